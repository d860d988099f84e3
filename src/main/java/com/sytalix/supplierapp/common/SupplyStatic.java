/*
 * Process-wide static fields for the current supplier. Every field starts null except supply_id,
 * which starts as an empty string.
 */
package com.sytalix.supplierapp.common;

public class SupplyStatic {
	public static String id = null;
	public static String corp_name = null;
	public static String corp_long_name = null;
	public static String supply_id = "";
	public static String corp_id = null;
	public static String supply_name = null;
	public static String invname = null;
}
