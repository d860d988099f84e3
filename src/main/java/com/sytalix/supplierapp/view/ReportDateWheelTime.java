/*
 * Drives two `WheelView`s. The first lists "year-month" entries covering last year and this year;
 * the second lists the days of the chosen month, led by a "本月" entry when `isShow` is false.
 * `setPicker` fills both wheels and restores the selections. A pick on the first wheel rebuilds
 * the day list, and every pick reports year, month and day strings to the listener. `setRangDate`
 * moves the start and end fields; `startYear` and `startMonth` decide which month the first year
 * begins at.
 */
package com.sytalix.supplierapp.view;

import android.content.Context;

import com.zyyoona7.wheel.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ReportDateWheelTime {
	/*** 当前选中 **/
	private int yearSelectIndex = 0;
	private int monthSelectIndex = 0;
	private int daySelectIndex = 0;

	private ArrayList<String> yearList = new ArrayList<>();
	private ArrayList<String> monthList = new ArrayList<>();
	private ArrayList<String> dayList = new ArrayList<>();

	/**
	 * Range bounds, changed through the setters and `setRangDate`.
	 */
	private int startYear = DEFAULT_START_YEAR;
	private int endYear = DEFAULT_END_YEAR;
	private int startMonth = DEFAULT_START_MONTH;
	private int endMonth = DEFAULT_END_MONTH;
	private int startDay = DEFAULT_START_DAY;
	private int endDay = DEFAULT_END_DAY;
	private static final int DEFAULT_START_YEAR = 1900;
	private static final int DEFAULT_END_YEAR = 2100;

	private static final int DEFAULT_START_MONTH = 1;
	private static final int DEFAULT_END_MONTH = 12;

	private static final int DEFAULT_START_DAY = 1;
	private static final int DEFAULT_END_DAY = 31;

	/**
	 * Today's date, with the month converted to 1-based.
	 */
	private int defaultYear;// 默认年
	private int defaultMonth;// 默认月
	private int defaultDay;// 默认日

	public static DateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");// 设置日期格式

	private int textSize;
	private int dividerColor;
	private float lineSpacingMultiplier;
	private int dividerType;
	private int textColorOut;
	private int textColorCenter;
	private WheelView wheel_year;
	private WheelView wheel_day;
	private OnItemSelectListener listener;
	/**
	 * When false, "本月" sits at day index 0 and shifts every real day one position later.
	 */
	private boolean isShow=false;
	public interface OnItemSelectListener {
		void onSelect(String year, String month, String day);
	}

	private final int currentYear;
	/**
	 * Zero-based, as returned by `Calendar.MONTH`.
	 */
	private final int currentMonth;
	private final int currentDay;

	private final String yearUnit;
	private final String monthUnit;
	private final String dayUnit;
	private boolean isLunarCalendar = false;

	public void setCyclic(boolean cyclic) {
		wheel_year.setCyclic(cyclic);
		wheel_day.setCyclic(cyclic);
	}

	/**
	 * `initEvent` runs before `isShow` is assigned; the listeners read `isShow` only when they
	 * fire, so they see the assigned value.
	 */
	public ReportDateWheelTime(Context context, WheelView wv_year,
			WheelView wv_day,boolean isShow) {
		wheel_year=wv_year;
		wheel_day=wv_day;
		Calendar todayCalender = Calendar.getInstance();
		currentYear = todayCalender.get(Calendar.YEAR);
		currentMonth = todayCalender.get(Calendar.MONTH);
		currentDay = todayCalender.get(Calendar.DAY_OF_MONTH);

		this.defaultYear=currentYear;
		this.defaultMonth=currentMonth+1;
		this.defaultDay=currentDay;
		yearUnit = "";
		monthUnit = "";
		dayUnit = "";

		initEvent();
		this.isShow=isShow;
	}

	private void initEvent() {
		wheel_year.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onWheelItemChanged(int oldPosition, int newPosition) {
			}

			@Override
			public void onWheelScroll(int scrollOffsetY) {
			}

			@Override
			public void onWheelSelected(int position) {
				yearSelectIndex = position;
				// Day 0 keeps the previous day index, clamped to the new month's length, e.g. day
				// 31 becomes 30 when switching to April.
				dayList=getDayList(0,dayUnit,isShow);
				wheel_day.setData(dayList);
				callBack();
			}

			@Override
			public void onWheelScrollStateChanged(int state) {
			}
		});
		
		wheel_day.setOnWheelChangedListener(new WheelView.OnWheelChangedListener() {
			@Override
			public void onWheelItemChanged(int oldPosition, int newPosition) {
			}

			@Override
			public void onWheelScroll(int scrollOffsetY) {
			}

			@Override
			public void onWheelSelected(int position) {
				daySelectIndex = position;
				callBack();
			}

			@Override
			public void onWheelScrollStateChanged(int state) {
			}
		});
	}

	private void callBack() {
		if (listener != null) {
			// The month is the entry text from index 5 on, e.g. "2024-3" gives "3"; the day may be
			// the "本月" label.
			String nowYear = yearList.get(yearSelectIndex).replace(yearUnit, "");
			String nowMonth = yearList.get(yearSelectIndex).substring(5).replace(monthUnit, "");
			String nowDay = dayList.get(daySelectIndex).replace(dayUnit, "");
			listener.onSelect(nowYear, nowMonth, nowDay);
		}
	}

	public void setPicker(int year, int month, int day,boolean isShow) {
		setSolar(year, month, day,isShow);
	}

	private void setSolar(int year, int month, int day,boolean isShow) {
		// Built first, because `getDayList` reads `yearList` at `yearSelectIndex` to find the
		// month's length.
		yearList = getYearList(currentYear-1, currentYear, year,month, yearUnit);
		wheel_year.setData(yearList);
		monthList = getMonthList(month,monthUnit);
		dayList = getDayList(day,dayUnit,isShow);
		wheel_day.setData(dayList);
		// Positions are applied after both data sets are in place.
		wheel_year.setSelectedItemPosition(yearSelectIndex);
		wheel_day.setSelectedItemPosition(daySelectIndex);

	}

	/**
	 * Each year contributes months 1..12, and startYear (a range's first year) months
	 * startMonth..12. For example, 2023..2024 with startMonth 1 gives "2023-1" through "2024-12".
	 * If year and month match no entry, yearSelectIndex keeps its previous value.
	 */
	private ArrayList<String> getYearList(int start, int end,
			int year, int month,String yearUnit) {
		ArrayList<String> list = new ArrayList<>();
		for (int i = start; i <= end; i++) {
			for (int j = i == startYear ? startMonth : 1;j<13; j++) {
				list.add(i + yearUnit+"-"+j);
				if (year==i&&month==j) {
					yearSelectIndex = list.size() - 1;
				}
			}
			
		}
		return list;
	}

	private ArrayList<String> getMonthList(int month,String monthUnit) {
		// A positive `month` maps to a zero-based index; otherwise it falls back to the zero-based
		// current month.
		monthSelectIndex = month > 0 ? month - 1 : currentMonth;
		ArrayList<String> list = new ArrayList<>();
		for (int i = 1; i <= DEFAULT_END_MONTH; i++) {
			list.add((i) + monthUnit);
		}
		return list;
	}

	private ArrayList<String> getDayList(int day,String dayUnit,boolean isShow) {
		// With `isShow`, day 15 becomes index 14; without it, the index is 15, because "本月"
		// occupies index 0. A day of 0 or less keeps the previous index.
		daySelectIndex = day > 0 ? (isShow ? day - 1 : day) : daySelectIndex;
		// Assumes a four-digit year, e.g. "2024-11" parses to year 2024 and month 11.
		int nowYear=Integer.valueOf(yearList.get(yearSelectIndex).substring(0, 4));
		int nowMonth=Integer.valueOf(yearList.get(yearSelectIndex).substring(5, yearList.get(yearSelectIndex).length()));
		ArrayList<String> dayList = new ArrayList<>();
		if (!isShow) {
			dayList.add(0,"本月");
		}
		if (!isLeapYear(nowYear)&&isFebruary(nowMonth)) {
			for (int i = 1; i <= 28; i++) {
				dayList.add((i) + dayUnit);
			}
		}else if (isLeapYear(nowYear)&&isFebruary(nowMonth)) {
			for (int i = 1; i <= 29; i++) {
				dayList.add((i) + dayUnit);
			}
		}else if (isHasThirtyDays(nowMonth)) {
			for (int i = 1; i <= 30; i++) {
				dayList.add((i) + dayUnit);
			}
		}else {
			for (int i = 1; i <= 31; i++) {
				dayList.add((i) + dayUnit);
			}
		}
		// Clamps a stale index, e.g. index 30 in a 30-day month (with `isShow`) becomes 29.
		if (daySelectIndex>dayList.size()-1) {
			daySelectIndex=dayList.size()-1;
		}
		return dayList;
	}

	private Boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	private Boolean isFebruary(int month) {
		return month == 2;
	}

	private Boolean isHasThirtyDays(int month){
		return month == 4 || month == 6 || month == 9 || month == 11;
	}

	public int getStartYear() {
		return startYear;
	}

	public void setStartYear(int startYear) {
		this.startYear = startYear;
	}

	public int getEndYear() {
		return endYear;
	}

	public void setEndYear(int endYear) {
		this.endYear = endYear;
	}

	/**
	 * An end date alone is accepted only if it is later than the current start, compared by year,
	 * then month, then day. A start date alone is accepted only if it is earlier than the current
	 * end. Both dates together are stored without any check, and two nulls change nothing. Months
	 * are stored 1-based.
	 */
	public void setRangDate(Calendar startDate, Calendar endDate) {
		if (startDate == null && endDate != null) {
			int year = endDate.get(Calendar.YEAR);
			int month = endDate.get(Calendar.MONTH) + 1;
			int day = endDate.get(Calendar.DAY_OF_MONTH);
			if (year > startYear) {
				this.endYear = year;
				this.endMonth = month;
				this.endDay = day;
			} else if (year == startYear) {
				if (month > startMonth) {
					this.endYear = year;
					this.endMonth = month;
					this.endDay = day;
				} else if (month == startMonth) {
					if (day > startDay) {
						this.endYear = year;
						this.endMonth = month;
						this.endDay = day;
					}
				}
			}
		} else if (startDate != null && endDate == null) {
			int year = startDate.get(Calendar.YEAR);
			int month = startDate.get(Calendar.MONTH) + 1;
			int day = startDate.get(Calendar.DAY_OF_MONTH);
			if (year < endYear) {
				this.startMonth = month;
				this.startDay = day;
				this.startYear = year;
			} else if (year == endYear) {
				if (month < endMonth) {
					this.startMonth = month;
					this.startDay = day;
					this.startYear = year;
				} else if (month == endMonth) {
					if (day < endDay) {
						this.startMonth = month;
						this.startDay = day;
						this.startYear = year;
					}
				}
			}
		} else if (startDate != null && endDate != null) {
			this.startYear = startDate.get(Calendar.YEAR);
			this.endYear = endDate.get(Calendar.YEAR);

			this.startMonth = startDate.get(Calendar.MONTH) + 1;
			this.endMonth = endDate.get(Calendar.MONTH) + 1;

			this.startDay = startDate.get(Calendar.DAY_OF_MONTH);
			this.endDay = endDate.get(Calendar.DAY_OF_MONTH);
		}
	}

	private void setContentTextSize() {
		wheel_day.setTextSize(textSize);
		wheel_year.setTextSize(textSize);
	}

	/**
	 * Stores the value, then applies it to both wheels.
	 */
	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		setDividerColor();
	}

	private void setDividerColor() {
		wheel_day.setDividerColor(dividerColor);
		wheel_year.setDividerColor(dividerColor);
	}

	public void setDividerType(int dividerType) {
		this.dividerType = dividerType;
		setDividerType();
	}

	private void setDividerType() {
		wheel_day.setDividerType(dividerType);
		wheel_year.setDividerType(dividerType);
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}
}
