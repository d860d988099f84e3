/*
 * Keeps image addresses in static fields shared across the process, so every screen reads the last
 * values written. The three lists start empty rather than null, and each single url_ field is null
 * until assigned.
 */
package com.sytalix.finance.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * /app/init 返回的图片地址，登录时填入，各界面直接读取。
 * banner：首页轮播；kt_banner：金融课堂轮播；url_30：供应商首页轮播；
 * url_8..11 / url_19..22：底部四个标签的普通 / 选中图标；url_23：首页底部图片。
 */
public class ImageUrlBean {
	public static List<String> banner = new ArrayList<String>();
	public static List<String> kt_banner = new ArrayList<String>();
	public static List<String> url_30 = new ArrayList<String>();
	public static String url_5;
	public static String url_6;
	public static String url_7;
	public static String url_8;
	public static String url_9;
	public static String url_10;
	public static String url_11;
	public static String url_19;
	public static String url_20;
	public static String url_21;
	public static String url_22;
	public static String url_23;
}
