/*
 * Holds shared string constants: a version label, remote method names, message status labels and
 * the name of the configuration storage.
 */
package com.sytalix.supplierapp.constants;

public class WholeConstants {

	/**
	 * NC定义版本号
	 */
	public final static String NC_VERSION = "5.0";
	
	/**
	 * 调用NC系统方法
	 */
	public final static String NC_METHOD_INCOME = "getCurReceiptInfos";
	
	/**
	 * Further method-name strings grouped with NC_METHOD_INCOME.
	 */
	public final static String TEMP_INCOME = "getReceiptDetail";
	
	public final static String FIXED_INCOME = "getFixAccountInfo";
	
	public final static String TRANSFER_ACCOUNT = "getAccountAppDetail";

	/**
	 * 已接收
	 */
	public final static String STATUS_MSG_UNREAD = "已接收";
	/**
	 * 已查看
	 */
	public final static String STATUS_MSG_READ = "已查看";
	/**
	 * 全部
	 */
	public final static String STATUS_MSG_ALL = "all";

	/**
	 * 配置文件的名字
	 */
	public final static String STORAGE_NAME = "userInfo";
}
