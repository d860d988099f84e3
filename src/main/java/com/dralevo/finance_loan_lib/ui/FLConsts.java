/*
 * Shared settings for the loan screens: server base URLs, a picture path and a page size, plus a
 * mutable user type, name and location that FLMainActivity overwrites.
 */
package com.dralevo.finance_loan_lib.ui;

public class FLConsts {
    public final static String FINANCELIB_HOST = "http://192.168.13.155:8810/api";
    public final static String _FINANCELIB_HOST = "http://192.168.13.155:8810";
    public final static String PICTURE_STR = "/wl/common-service/pic/picDownload?picUri=";
    public final static int PAGE_SIZE = 20;
    public static int USERTYPE = 2;
    public static String USERNAME = "ceshi";//用户唯一标识
    public static String LOCATION = "xx省xx市xx区xx路xx号";
}
