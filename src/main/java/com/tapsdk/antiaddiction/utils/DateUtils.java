/*
 * Stateless date and time helpers for the play-time rules. They test a timestamp against a fixed
 * list of month.day dates and compare calendar days in the default time zone. They also count
 * seconds until a "yyyy-MM-dd HH:mm" moment or until a daily HH:mm window opens, pick a child's
 * play-time limit and round seconds up to minutes. remainingSecondsInRange builds a date string
 * and hands it to secondsUntil, which parses it back.
 */
package com.tapsdk.antiaddiction.utils;

import android.text.format.DateFormat;

import com.tapsdk.antiaddiction.entities.ChildProtectedConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import sdk.antiaddiction.core.calendar.HolidayHelper;

public class DateUtils {
        /**
         * Removes one leading '0' only when the string has two or more characters, so "05" becomes
         * "5" while "0" stays "0".
         */
        private static String stripLeadingZero(String s) {
            if (s != null && s.length() > 1 && s.startsWith("0")) {
                return s.substring(1);
            }
            return s;
        }

        public static boolean isSpecialDate(long timeStamp) {
            // timeStamp is in seconds here, so it is multiplied by 1000 before being formatted as
            // "MM:dd" in the default zone.
            String date = new SimpleDateFormat("MM:dd", Locale.getDefault()).format(timeStamp * 1000);
            int month = Integer.parseInt(stripLeadingZero(date.substring(0, 2)));
            int day =Integer.parseInt(stripLeadingZero(date.substring(3)));
            // Builds the key with the month unpadded and the day padded to two digits. For
            // example, 4 May gives "5.04", which is then matched as a substring of the list.
            String formatDate = month + "." + (day > 9? day : ("0" + day));
            String SPECIAL_DATE_SET = "1.01,2.12,2.13,2.14,4.04,4.05,4.06,5.01,5.02,5.03,5.04,5.056.25,10.01,10.02,10.03";
            return SPECIAL_DATE_SET.contains(formatDate);
        }

        private static long dayIndex(long timeStamp){
            TimeZone tz = TimeZone.getDefault();
            int offset = tz.getOffset(timeStamp);
            // Counts whole local days since the epoch by adding the zone offset at that instant to
            // the UTC milliseconds, then dividing by 86,400,000.
            return (timeStamp + offset) / (1000 * 60 * 60 * 24);
        }

        public static boolean isSameDay(long thisTimeStamp, long thatTimeStamp) {
            long millisDiff = thisTimeStamp - thatTimeStamp;
            // Both tests must hold: the two millisecond timestamps are less than one day apart,
            // and they share the same local day index.
            return millisDiff < 1000 * 60 * 60 * 24 && millisDiff > -1000 * 60 * 60 * 24
                    && dayIndex(thisTimeStamp) == dayIndex(thatTimeStamp);
        }

        public static Date nextDay(Date date) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The Calendar is lenient, so day+1 rolls over the month and year, e.g. 31 Jan becomes
            // 1 Feb.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
            return cal.getTime();
        }

        public static int secondsUntil(String date, long timeStamp)  {
            SimpleDateFormat template = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dstDate = null;
            try {
                dstDate = template.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A string that fails to parse is printed and mapped to Integer.MAX_VALUE instead of
            // throwing.
            if (dstDate == null) {
                return Integer.MAX_VALUE;
            }
            Date currentDate = new Date(timeStamp);
            // The result is in seconds and is negative once the target has passed. timeStamp here
            // is in milliseconds, unlike in isSpecialDate.
            return (int) ((dstDate.getTime() - currentDate.getTime()) / 1000);
        }

        // returns seconds after now considering current time range for curfew
        // e.g. time range: 17:00 - 19:00 (current time 10:00) -> seconds until 17:00 today
        public static int remainingSecondsInRange(String from, String to, long timeStamp) {
            Date currentDate = new Date(timeStamp);
            String clockString = new SimpleDateFormat("HH:mm").format(currentDate);
            // Compares zero-padded 24-hour "HH:mm" strings as text, which orders them correctly by
            // clock time.
            int fromRelation = clockString.compareTo(from);
            int toRelation = clockString.compareTo(to);
            // curfew active
            if (fromRelation * toRelation <= 0 && toRelation < 0) {
                return 0;
            }
            SimpleDateFormat ymdFormat = new SimpleDateFormat("yyyy-MM-dd");

            // Before "from", the target is "from" today. At or after "to", it is "from" on the
            // next day, e.g. 20:00 with 17:00-19:00 targets 17:00 tomorrow, about 75,600 seconds
            // away.
            String dateStr = (fromRelation < 0) ?ymdFormat.format(currentDate)
                    : ymdFormat.format(nextDay(currentDate));
            return secondsUntil(dateStr + " " + from, timeStamp);
        }

    public static String formatTime(long confirmTime){
        String dateTime = "";
        try{
            // Formats a millisecond timestamp as "yyyy-MM-dd HH:mm:ss" in the device's zone. The
            // empty string comes back only if a NumberFormatException is thrown.
            dateTime = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date(confirmTime)).toString();
        }catch (NumberFormatException e){
        }
        return dateTime;
    }

    public static int getChildTimeLimit(int age, ChildProtectedConfig childProtectedConfig, long currentTimeStamp) {
        //年龄未知
        if (age < 0) {
            return childProtectedConfig.noIdentifyTime;
        }
        Date currentDate = new Date(currentTimeStamp);
        //节假日
        if (HolidayHelper.getInstance().isHoliday(currentDate.getTime())) {
            return childProtectedConfig.childHolidayTime;
        } else {
            return childProtectedConfig.childCommonTime;
        }
    }

    /**
     * 秒数转换为分钟，向上取整
     */
    public static int minutesRoundUp(int seconds) {
        // Integer division truncates, so any leftover seconds add one minute: 61 seconds gives 2,
        // and 120 gives 2.
        int minutesValue = seconds / 60;
        return (seconds % 60 != 0) ? minutesValue + 1 : minutesValue;
    }

}
