/*
 * Converts between second-based timestamps, Date objects and display strings. Most formatters
 * build a new SimpleDateFormat on each call, pinned to GMT+8, so their output does not follow the
 * device's zone. The parse methods and diffDateTimeMillis use the device's default zone instead.
 * formatRelativeTime and formatSmartTime choose a wording by how far the time lies from now, then
 * delegate to the fixed-pattern helpers.
 */
package com.quavozo.freshmall.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.Time;

import com.quavozo.freshmall.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * 格式化时间
     */
    public static String formatRelativeTime(Context context, Date date) {
        // Both instants are cut to whole seconds in an int before subtracting.
        int now = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        int time = (int) (date.getTime() / 1000);
        int between = (now - time);
        Resources res = context.getResources();
        // A future date gives a negative difference and also lands here. The thresholds then step
        // up: under an hour gives minutes, under a day gives hours, and under three days gives
        // days; for example, 7200 seconds gives hours_ago with 2.
        if (between < 60) {
            return res.getString(R.string.seconds_ago, between);
        }

        if (between < 3600) {
            return res.getString(R.string.minutes_ago, between / 60);
        }

        if (between < 24 * 3600) {
            return res.getString(R.string.hours_ago, between / 3600);
        }

        if (between < 3 * 24 * 3600) {
            return res.getString(R.string.days_ago, between / (24 * 3600));
        }

        // Under 336 days only the month and day are shown; anything older gets the full year.
        if (between < 336 * 24 * 3600) {
            return formatMonthDay(date);
        }

        return formatDate(date);
    }

    public static String formatSmartTime(Context context, long timeStampSec) {
        // Time uses the device's zone for year and yearDay, while the hour and minute text comes
        // from the GMT+8 formatters.
        Time time = new Time();
        time.set(timeStampSec * 1000);
        Time today = new Time();
        today.setToNow();
        String info;
        if (time.year == today.year && time.yearDay == today.yearDay) {
            info = formatHourMinute(timeStampSec);
        } else if (time.year == today.year && today.yearDay - time.yearDay == 1) {
            info = "昨天" + formatHourMinute(timeStampSec);
        } else {
            info = formatDateMinute(timeStampSec);
        }
        return info;
    }

    /**
     * 将时间戳格式化为的相对时间"XX分钟"、"XX小时"、"XX天"等XX时间之前。
     *
     * @param timeStampSec 10位秒级时间戳
     */
    public static String formatRelativeTimeString(Context context, String timeStampSec) {
        // The string holds seconds and is scaled to milliseconds; non-numeric text throws
        // NumberFormatException.
        Long millis = Long.parseLong(timeStampSec) * 1000;
        return formatRelativeTime(context, new Date(millis));
    }

    /**
     * 只格式化年月日
     */
    public static String formatDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String formatMonthDay(Date date) {
        return format(date, "MM-dd");
    }

    private static String format(Date date, String pattern) {
        SimpleDateFormat sdf;
        // 设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(tz);
        return sdf.format(date);
    }

    /**
     * 将时间戳格式化为"2013-09-09"
     */
    public static String formatDateString(String timeStampSec) {
        return formatTimestamp(timeStampSec, "yyyy-MM-dd");
    }

    /**
     * 格式化为yyyy.MM.dd
     */
    public static String formatDotDate(long timeStampSec) {
        SimpleDateFormat sdf;
        // 设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Long millis = timeStampSec * 1000;
        sdf = new SimpleDateFormat("yyyy.MM.dd");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(millis));
    }

    /**
     * 解析出年月日时分秒
     */
    public static String formatDateTime(String timeStampSec) {
        return formatTimestamp(timeStampSec, "yyyy-MM-dd HH:mm:ss");
    }

    /*
     * 解析出年月日时分秒
	 */
    public static Date parseDateTime(String timeStampSec) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // Parse failures are swallowed, so null means the text did not match the pattern.
            date = sdf.parse(timeStampSec);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 解析出年月日
     */
    public static Date parseDate(String timeStampSec) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(timeStampSec);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * 将时间戳格式化为"HH:mm"
     */
    public static String formatHourMinute(long timeStampSec) {
        SimpleDateFormat sdf;
        // 设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Long millis = timeStampSec * 1000;
        sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(millis));
    }

    /**
     * 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String formatFullDateTime(long timeStampSec) {
        SimpleDateFormat sdf;
        // 设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Long millis = timeStampSec * 1000;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(millis));
    }

    /**
     * 格式：yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(long timeStampSec) {
        SimpleDateFormat sdf;
        // 设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Long millis = timeStampSec * 1000;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(millis));
    }

    /**
     * 将时间戳格式化为的制定时间。
     *
     * @param timeStampSec 10位秒级时间戳
     */
    public static String formatTimestamp(String timeStampSec, String formatType) {
        // Empty or null input returns null rather than a string.
        if (TextUtils.isEmpty(timeStampSec)) {
            return null;
        }
        SimpleDateFormat sdf;
        // 设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Long millis = Long.parseLong(timeStampSec) * 1000;
        sdf = new SimpleDateFormat(formatType);
        sdf.setTimeZone(tz);

        return sdf.format(new Date(millis));
    }

    public static long diffDateTimeMillis(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long dateDiff = 0;
        try {
            Date startTime = sdf.parse(date1);
            Date endTime = sdf.parse(date2);
            // Returns the absolute difference, so argument order does not matter; 0 also comes
            // back when either string fails to parse.
            dateDiff = startTime.before(endTime) ? (endTime.getTime() - startTime.getTime())
                    : (startTime.getTime() - endTime.getTime());
        } catch (Exception e) {
        }
        return dateDiff;
    }

    public static long diffTimestampMillis(long timeStamp1InSeconds,
                                           long timeStamp2InSeconds) {
        // Both values make a round trip through second-precision text; for example, 100 and 160
        // seconds give 60000.
        String date1 = formatFullDateTime(timeStamp1InSeconds);
        String date2 = formatFullDateTime(timeStamp2InSeconds);
        return diffDateTimeMillis(date1, date2);
    }

    public static long diffMillis(long timeStamp1InSeconds,
                                  long timeStamp2InSeconds) {

        Date date1 = toDate(timeStamp1InSeconds);
        Date date2 = toDate(timeStamp2InSeconds);
        // Gives the same absolute difference straight from the timestamps, without the text step.
        long dateDiff = date1.before(date2) ? (date2.getTime() - date1.getTime())
                : (date1.getTime() - date2.getTime());
        return dateDiff;
    }

    public static Date toDate(long timestampInSeconds) {
        // Multiplies by 1000, so a value already in milliseconds would land far in the future.
        long millis = timestampInSeconds * 1000;
        return new Date(millis);
    }

    public static String formatTimestamp(long timeStampSec, String formatType) {
        SimpleDateFormat sdf;
        // 设置时区
        TimeZone tz = TimeZone.getTimeZone("GMT+8");
        Long millis = timeStampSec * 1000;
        sdf = new SimpleDateFormat(formatType);
        sdf.setTimeZone(tz);
        return sdf.format(new Date(millis));
    }

}
