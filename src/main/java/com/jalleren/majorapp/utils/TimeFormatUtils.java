/*
 * Turns an epoch-millisecond timestamp into a relative Chinese label: minutes or hours ago for
 * today, yesterday or the day before with a time, or month-day and time for older dates.
 * SimpleDateFormat is not thread-safe, so each pattern lives in a ThreadLocal that gives every
 * thread its own instance.
 */
package com.jalleren.majorapp.utils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 转换时间格式
 */
public class TimeFormatUtils {
	private static final NumberFormat numberFormat = NumberFormat
			.getNumberInstance();
	static {
		numberFormat.setMaximumIntegerDigits(9);
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
	}

	private final static ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	private final static ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("HH:mm");
		}
	};

	private final static ThreadLocal<SimpleDateFormat> monthDayTimeFormat = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return createFormat();
		}

		protected SimpleDateFormat createFormat() {
			return new SimpleDateFormat("MM-dd HH:mm");
		}
	};

	public static String formatTimeAgo(long time) {
		Date date = new Date(time);
		if (date == null)
			return "Unknown";
		final Calendar currentCal = Calendar.getInstance();

		// Detects the same calendar day in the default time zone by comparing the "yyyy-MM-dd"
		// prefix of both formatted dates.
		final boolean todayFlag = dateTimeFormat.get().format(currentCal.getTime()).substring(0, 10)
				.equals(dateTimeFormat.get().format(date).substring(0, 10));
		if (todayFlag) {
			// Example: 90 minutes ago gives 5,400,000 / 3,600,000 = 1 hour. 30 seconds ago gives 0
			// hours and 0 minutes, which Math.max raises to 1 minute.
			int hours = (int) ((currentCal.getTimeInMillis() - date.getTime()) / (3600 * 1000));
			if (hours == 0) {
				long s = (currentCal.getTimeInMillis() - date.getTime()) / (60 * 1000);
				return Math.max(s, 1) + "分钟前";
			}
			return hours + "小时前";
		}
		// Counts whole days since the epoch in UTC rather than local midnights, so near midnight
		// this count can differ from the local-date test above.
		long c = currentCal.getTimeInMillis() / (24 * 60 * 60 * 1000);
		long t = date.getTime() / (24 * 60 * 60 * 1000);

		int day = (int) (c - t);
		if (day == 0) {
			int hours = (int) ((currentCal.getTimeInMillis() - date.getTime()) / (3600 * 1000));
			if (hours == 0) {
				long s = (currentCal.getTimeInMillis() - date.getTime()) / (60 * 1000);
				return Math.max(s, 1) + "分钟前";
			}
			return hours + "小时前";

		}
		if (day == 1)
			return "昨天 " + timeFormat.get().format(date);
		if (day == 2)
			return "前天 " + timeFormat.get().format(date);
		if (day > 2)
			return monthDayTimeFormat.get().format(date);
		// Reached only when day is negative, meaning the timestamp falls on a later UTC day than
		// now.
		return "";
	}
}
