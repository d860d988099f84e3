// Stand-in for com.umeng.socialize.Config of the umeng share SDK (not served): the global debug flag only.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
