package com.sytalix.finance.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTool {

	
	/**
	 * Read once when the class loads; getData takes its own instance at the time of each call.
	 */
	static Calendar calendar = Calendar.getInstance();
	
	public static String getData(int number) {
		String date = "";

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, number);
		int year = calendar.get(Calendar.YEAR);
		// The month offset is applied by Calendar.add, which carries into the year and keeps the day
		// within the target month.
		int month = calendar.get(Calendar.MONTH) + 1;
		int d = calendar.get(Calendar.DAY_OF_MONTH);

		date = year + "-" + BaseTool.addToZero(month) + "-"
				+ BaseTool.addToZero(d);

		return date;
	}
	
	/**
	 * 把日期字符串从一种格式转换为另一种格式
	 * 
	 * @param date
	 * @return
	 */
	public static String getDate(String date, String formate_sour,
			String formate_str_dis) {

		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat(formate_sour);
		Date date_sour = null;
		try {
			date_sour = sdf.parse(date);
			sdf = new SimpleDateFormat(formate_str_dis);
			result = sdf.format(date_sour);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}
}
