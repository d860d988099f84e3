/*
 * Static helpers that read the current clock or a given date and return day-of-month numbers or
 * formatted date and time strings. Each call builds its own SimpleDateFormat and Calendar, so the
 * methods share no state and can be called in any order.
 */
package com.sytalix.supplierapp.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class FormatDateUtil {

	public static String getFormatString() {
		Date date=new Date();
		SimpleDateFormat sdf=new SimpleDateFormat("dd");
		String format = sdf.format(date);
		return format;
	}
	//截取天
	@SuppressWarnings("deprecation")
	public static int subDateString(String startDate){
	// Returns 0 when the input does not match the pattern, because the parse exception is only
	// printed.
	int d=0;	
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	try {
		Date date = format.parse(startDate);
		d = date.getDate();
	} catch (ParseException e) {
		e.printStackTrace();
	}
	return d;
	
	}

	//当前系统日期中的天
	@SuppressWarnings("deprecation")
	public static int getCurSystemDate(){
		
		Date date = new Date();
		int dayOfMonth = date.getDate();
		
		return dayOfMonth;
	}
	//在此基础上+天数
	public static String getNewDate(Date date,int days){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adds one more day than requested, so days = 2 moves the date forward three calendar
		// days, and the result keeps only the date part.
		calendar.add(Calendar.DATE,days+1);
		
		return format.format(calendar.getTime());
		
	}
	/**
	 * 计算一个时间点向前或向后多少天的日期
	 */
	public static String aboutIncomeDateInfo(int num){
		
		Date date = new Date(System.currentTimeMillis());
		//返回指定日期的字符串表达式
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		// A negative num moves backward, and Calendar carries across month and year, so num = -1
		// on the first of a month gives the last day of the previous month.
		calendar.add(Calendar.DAY_OF_MONTH, num);
		
		date = calendar.getTime();
		
		return sdf.format(date);
	}
	//时间HH:mm
		public static String getTimeString() {
			Date date=new Date();
			SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
			String format = sdf.format(date);
			return format;
		}
}
