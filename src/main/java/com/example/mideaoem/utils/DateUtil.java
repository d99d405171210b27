/*
 * Date and time helpers built on Calendar, Date and SimpleDateFormat in the default time zone:
 * padding of H:m strings, month arithmetic on yyyy-MM-dd strings, timestamps and weekday, and
 * conversion of HH:mm times between local and UTC by adding or removing the zone offset. Most
 * parse failures are printed or swallowed, and a fallback value is returned instead of an
 * exception.
 */
package com.example.mideaoem.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * 确保时间格式的正确性
     * <p>
     * 例如：4：3改为04：03
     *
     * @param _str
     */
    private static String enSureFormat(String _str) {
        String str = null;
        try {
            StringBuilder builder = new StringBuilder();
            // 4:3 becomes 04:03; input without a colon throws on STRS[1], and the catch falls back
            // to the current hour and minute, padded by a recursive call.
            String[] STRS = _str.split(":");
            if (STRS[0].length() == 1) {
                builder.append("0");
            }
            builder.append(STRS[0] + ":");
            if (STRS[1].length() == 1) {
                builder.append("0");
            }
            builder.append(STRS[1]);
            str = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Date date = new Date(System.currentTimeMillis());
            str = enSureFormat(date.getHours() + ":" + date.getMinutes());
        }
        return str;
    }

    /*格式化日期*/
    private static String formatDate(final int time) {
        String value = "";
        // Pads values below 10, so 7 gives 07 and 12 stays 12.
        if (time < 10) {
            value = "0" + time;
        } else {
            value = "" + time;
        }
        return value;
    }

    /**
     * 获取某年某月之中天数
     */
    public static int getDayOfMonth(String DAY_TIME) {
        int days = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(DAY_TIME);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // A June input gives 30; an unparseable string gives 0.
            days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 获取下一个月TIME
     *
     * @param DAY_TIME
     */
    public static String getNextMonth(String DAY_TIME) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(DAY_TIME));
            calendar.add(Calendar.MONTH, 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The month is not zero-padded, so a December input yields the next year followed by
        // -1-01. If parsing fails the add is skipped and the first of the current month is
        // returned.
        String time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-01";
        Log.d("DateUtil", "getNextMonth " + time);
        return time;
    }

    /**
     * 获取两个时间相差的分钟数
     *
     * @param firstTime
     * @param lastTime
     */
    public static int getTimeSheetinMinutes(String firstTime, String lastTime) {
        int time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long br = format.parse(firstTime).getTime();
            long ytt = format.parse(lastTime).getTime();
            // First minus last, truncated toward zero: 90 seconds apart gives 1, and a later
            // firstTime gives a positive result; any parse failure gives 0.
            time = (int) ((br - ytt) / 60000);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 获取当前时间
     */
    public static String getTimeStamp() {
        StringBuilder builder = new StringBuilder();
        /*当前日期*/
        Date date = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
		/*装配日期字符串*/
        builder.append(cal.get(Calendar.YEAR));
        builder.append(formatDate(cal.get(Calendar.MONTH) + 1));
        builder.append(formatDate(cal.get(Calendar.DAY_OF_MONTH)));
        builder.append(formatDate(cal.get(Calendar.HOUR_OF_DAY)));
        builder.append(formatDate(cal.get(Calendar.MINUTE)));
        builder.append(formatDate(cal.get(Calendar.SECOND)));
        return builder.toString();
    }

    /**
     * 获取循环时间：周日，周一，周二，周三，周四，周五，周六
     */
    public static int getWeekType() {
        int weekType = 0;
        // 生成日历控件
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // 获取当前是星期几
        weekType = calendar.get(Calendar.DAY_OF_WEEK);
        return weekType;
    }

    /**
     * 判断设定时间是否早于当前时间
     *
     * @param date
     */
    public static boolean isBeforeCurrTime(String date) {
        boolean isBeforeCurrent = false;
        Date currentDate = new Date(System.currentTimeMillis());
        Date targetDate = new Date(System.currentTimeMillis());

        try {
            // The target keeps today's date and the current seconds, so a time in the current
            // minute is not reported as earlier; if nothing can be parsed the target stays at now
            // and the result is false.
            targetDate.setHours(Integer.valueOf(date.split(":")[0]));
            targetDate.setMinutes(Integer.valueOf(date.split(":")[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("DateUtil", "timeStr = " + date);
        Log.e("DateUtil", "currentDate = " + currentDate.toString());
        Log.e("DateUtil", "targetDate = " + targetDate.toString());
        long deltaTime = currentDate.getTime() - targetDate.getTime();

        if (deltaTime > 0) {
            isBeforeCurrent = true;
        }
        return isBeforeCurrent;
    }

    /**
     * 将时间与本地时区挂钩
     *
     * @param dateStr
     */
    public static String toLOCALTime(String dateStr) {
        String newStr;
        dateStr = enSureFormat(dateStr);
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            // HH:mm parses to the epoch day, so the zone and daylight offsets read below are those
            // in force on that day, not today. If parsing fails ca stays at the current time.
            ca.setTime(sdf.parse(dateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int offefet = ca.get(Calendar.ZONE_OFFSET) + ca.get(Calendar.DST_OFFSET);
        // Adding the offset maps UTC to local: in a zone at UTC+8, 01:30 becomes 09:30 and 20:00
        // wraps to 04:00.
        ca.add(Calendar.MILLISECOND, offefet);
        newStr = sdf.format(ca.getTime());
        return newStr;
    }

    /**
     * 返回一个用于发送的时间，去掉本地时区后的时间
     *
     * @param dateStr
     */
    public static String toUTCTime(String dateStr) {
        String newStr;
        dateStr = enSureFormat(dateStr);
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            ca.setTime(sdf.parse(dateStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int offefet = ca.get(Calendar.ZONE_OFFSET) + ca.get(Calendar.DST_OFFSET);
        // Subtracting the offset reverses toLOCALTime: at UTC+8, 09:30 becomes 01:30.
        ca.add(Calendar.MILLISECOND, -offefet);
        newStr = sdf.format(ca.getTime());
        return newStr;
    }

}
