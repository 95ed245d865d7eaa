/*
 * Parses, compares and lists calendar days written as "yyyy-MM-dd" text. Every method uses one
 * shared static SimpleDateFormat. Parsed texts become midnight dates, so the comparisons work in
 * whole days.
 */
package com.jalleren.majorapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：关于日期的工具类
 */

public class DateUtils {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns the day-of-month number of the text, for example 15 for a text ending in "-15". It
     * returns 0 when the text does not parse.
     */
    public static int getDayOfMonth(String text) {
        int day = 0;
        try {
            Date date = dateFormat.parse(text);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return day;
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    /**
     * True when day1 is at least one whole day later than day2: day2 is moved forward one day, and
     * day1 must not fall before that. The next day therefore gives true and the same day gives
     * false. An unparsable text leaves its date null, and the calls after the catch then throw a
     * NullPointerException.
     */
    public static boolean isDayAfter(String day1, String day2) {
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = dateFormat.parse(day1);
            date2 = dateFormat.parse(day2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date2);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return !date1.before(calendar.getTime());
    }


    /**
     * Two texts are the same day when neither is a day or more after the other.
     */
    public static boolean isSameDay(String day1, String day2) {
        return !isDayAfter(day1, day2) && !isDayAfter(day2, day1);
    }

    public static String getWeekdayName(Date date) {
        String[] weekdays = { "日", "一", "二", "三", "四", "五", "六" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int day;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // from "日" to "六".
        day=calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if(day<0)day=0;
        return weekdays[day];
    }

    /**
     * Returns the start day, each day strictly between, then the end day, so a start and end three
     * days apart give four dates. Equal texts give the same day twice, and an end before the start
     * gives just the two dates.
     */
    public static List<Date> getDatesBetween(String startText, String endText) {
        Date start = null;
        Date end = null;
        try {
            start = dateFormat.parse(startText);
            end = dateFormat.parse(endText);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        List<Date> result = new ArrayList<>();
        result.add(start);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);

        while (true) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if (end.after(calendar.getTime())) {
                Date date = calendar.getTime();
                result.add(date);
            } else {
                break;
            }
        }
        result.add(end);
        return result;

    }
}
