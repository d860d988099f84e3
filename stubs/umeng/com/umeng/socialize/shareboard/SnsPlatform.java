// Stand-in for com.umeng.socialize.shareboard.SnsPlatform of the umeng share SDK (not served).
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mShowWord;
    public String mKeyword;
}
