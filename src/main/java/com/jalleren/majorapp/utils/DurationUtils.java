/*
 * Formats a millisecond duration as a clock string, "HH:mm:ss" once it reaches one hour and
 * "mm:ss" below that, with each field zero-padded to two digits.
 */
package com.jalleren.majorapp.utils;

public class DurationUtils {

	public static int MILLIS_PER_HOUR = 3600 * 1000;
	public static int MILLIS_PER_MINUTE = 60 * 1000;
	
	
	public static String formatDuration(int duration) {
		
		String timeString = null;
		int hour;
		
		int minute;
		
		int second;
		// Example: 3,725,000 ms gives hour 1, minute 125,000 / 60,000 = 2 and second 5, so
		// "01:02:05". Below an hour, 65,000 ms gives "01:05". Leftover milliseconds are truncated.
		if (duration >= MILLIS_PER_HOUR){
			hour = duration / MILLIS_PER_HOUR;
			timeString = hour < 10 ? "0" + hour : "" + hour;
			
			minute = (duration % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
			
			timeString += ":" + (minute < 10 ? "0" + minute : "" + minute);
			second = ((duration % MILLIS_PER_HOUR) % MILLIS_PER_MINUTE) / 1000;
			
			timeString += ":" + (second < 10 ? "0" + second : "" + second);
			
			
		} else {
			minute = duration / MILLIS_PER_MINUTE;
			
			timeString = minute < 10 ? "0" + minute : "" + minute;
			second = (duration % MILLIS_PER_MINUTE) / 1000;
			timeString += ":" + (second < 10 ? "0" + second : "" + second);
			
			
		}
		
		return timeString;
	}
}
