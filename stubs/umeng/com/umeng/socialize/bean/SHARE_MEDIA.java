// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the umeng share SDK (not served): the platforms the code names.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈"),
    QQ("QQ");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public SnsPlatform toSnsPlatform() {
        SnsPlatform snsPlatform = new SnsPlatform();
        snsPlatform.mPlatform = this;
        snsPlatform.mShowWord = showWord;
        snsPlatform.mKeyword = name();
        return snsPlatform;
    }
}
