/*
 * Formats numeric strings for display: getNumStr yields two decimals, and showMoney chooses yuan
 * or ten-thousand units, using formateStr for the scaling.
 */
package com.sytalix.supplierapp.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumUtil {
	/**
	 * 将数字对象转换为保留两位小数的字符串
	 * @param str
	 * @return
	 */
	public static String getNumStr(String str){
		String result;
		try {
			// Null, blank or the literal "[]" become 0, and any unparseable text falls to the
			// catch and yields "0.00".
			if(str==null||str.trim().length()==0||str.equals("[]")){
				str = "0";
			}
			float fNum = Float.valueOf(str);
			// The pattern "0.00" keeps at least one integer digit, so 0.5 formats as "0.50".
			DecimalFormat df = new DecimalFormat("0.00");
			result = df.format(fNum);
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "0.00";
		}
		return result;
	}
	/**
	 * 参数过大自动转成万单位
	 * @param str
	 * @param s
	 * @return
	 */
	public static String showMoney(String str,int s){
		String result = "";
		if(str.contains(",")){
			str = str.replace(",", "");
		}
		// With s = 10000, "12,345" loses its comma and is not below 10000, so formateStr scales it
		// to 1.2345, floors it to "1.23", and the result is "1.23万"; values strictly between -s
		// and s keep their text plus 元.
		if(Float.valueOf(str) < s && Float.valueOf(str) > -s){
			result = str+"元";
		}else{
			result = formateStr(str)+"万";
		}
		return result;
	}
	private static String formateStr(String str){
		if(str.contains(",")){
			str = str.replace(",", "");
		}
		BigDecimal a = new BigDecimal(str).movePointLeft(4);
		DecimalFormat df = new DecimalFormat("0.00");
		df.setRoundingMode(RoundingMode.FLOOR);
		str = String.valueOf(df.format(a));
		if(str.contains(",")){
			str = str.replace(",", "");
		}
		return str;
	}
}
