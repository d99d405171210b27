/*
 * Formats and converts clock values with Calendar and SimpleDateFormat in the device's default
 * zone: compact timestamps, relative "ago" text, minute differences, month arithmetic, and HH:mm
 * shifts between local time and UTC. Parse failures are caught and yield a fallback (0, the
 * current time or a partly set date) instead of an exception. toUTCTime and toLOCALTime first
 * normalise their input through enSureFormat.
 */
package com.branoro.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	
	/**
	 * Pads to two digits: 7 gives "07", and 12 stays "12".
	 */
	private static String formatDate(int time) {
		String str = "";
		if (time < 10) {
			str = "0" + time;
		} else {
			str = "" + time;
		}
		return str;
	}

   /**
    * Builds a 14-digit yyyyMMddHHmmss string in local time, with each field zero-padded by
    * formatDate.
    */
   public static String getTimeStamp(){
	   StringBuilder sb = new StringBuilder();
	   Date nowDate = new Date(System.currentTimeMillis());
	   Calendar calendar = Calendar.getInstance();
	   calendar.setTime(nowDate);
	   sb.append(calendar.get(Calendar.YEAR));
	   sb.append(formatDate(calendar.get(Calendar.MONTH) + 1));
	   sb.append(formatDate(calendar.get(Calendar.DAY_OF_MONTH)));
	   sb.append(formatDate(calendar.get(Calendar.HOUR_OF_DAY)));
	   sb.append(formatDate(calendar.get(Calendar.MINUTE)));
	   sb.append(formatDate(calendar.get(Calendar.SECOND)));
	   return sb.toString();
   }

	public static int getWeekType(){
		Calendar calendar = Calendar.getInstance();
		Date nowDate = new Date(System.currentTimeMillis());
		calendar.setTime(nowDate);
		// Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public static boolean isBeforeCurrTime(String timeStr){
		
		Date currentDate =new Date(System.currentTimeMillis());
		
		// Target keeps today's date and the current seconds and milliseconds, replacing only the
		// hour and minute. It is built after currentDate, so a timeStr equal to the current minute
		// returns false. A malformed string leaves any field already set, e.g. "9" changes only
		// the hour.
		Date targetDate =new Date(System.currentTimeMillis());
		try {
			targetDate.setHours(Integer.valueOf((timeStr.split(":"))[0]));
			targetDate.setMinutes(Integer.valueOf((timeStr.split(":"))[1]));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		Log.e("DateUtil", "timeStr = "+timeStr);
		Log.e("DateUtil", "currentDate = "+currentDate.toString());
		Log.e("DateUtil", "targetDate = "+targetDate.toString());
		
		long currentLong = currentDate.getTime();
		long targetLong = targetDate.getTime();
		return currentLong-targetLong > 0;
	}
	
	public static String getStandardDate(long timeStamp) {

        StringBuffer sb = new StringBuffer();

        long t = System.currentTimeMillis()-timeStamp;
        // Only seconds uses integer division; the others divide as floats and round up. For 90
        // minutes ago this gives seconds 5400, minutes 90, hours 2 and day 1, which produces "2
        // hours ago".
        long seconds = (long) Math.ceil((t/1000));
        long minutes = (long) Math.ceil((t/60/1000.0f));
        long hours = (long) Math.ceil((t/60/60/1000.0f));
        long day = (long) Math.ceil((t/24/60/60/1000.0f));

        // Each "x-1 > 0" test needs a rounded-up value of at least 2. So 30 seconds ago has
        // minutes 1 and falls through to "30 seconds ago", while anything under 2 seconds,
        // including a future timeStamp, gives " now".
        if (day-1 > 0) {
            sb.append(day+" days");
        }else if (hours-1 > 0) {
            if (hours>=24) {
                sb.append(" 1 day");
            }else  {
                sb.append(hours+" hours");
            }
        } else if (minutes-1 > 0) {
            if (minutes == 60) {
                sb.append(" 1 hour");
            } else {
                sb.append(minutes + " minutes");
            }
        } else if (seconds-1 > 0) {
            if (seconds == 60) {
                sb.append(" 1 minute");
            } else {
                sb.append(seconds + " seconds");
            }
        } else {
            sb.append(" now");
        }

        // The exact " now" text is the only result left without the " ago" suffix.
        if (!sb.toString().equals(" now")) {
            sb.append(" ago");
        }
        return sb.toString();
    }

	public static int getTimeSheetinMinutes(String sourceTime,String targetTime){
		int difference = 0;
		SimpleDateFormat smf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		try {
			Date d1=smf.parse(sourceTime); 
			Date d2=smf.parse(targetTime); 
			// Positive when sourceTime is later and truncated toward zero; if either string fails
			// to parse, the result stays 0.
			difference = (int) ((d1.getTime() - d2.getTime())/1000L/60);
		} catch (Exception e) {
		}
		return difference;
	}
	
	public static int getDayOfMonth(String date){
		int day =0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date1 = sdf.parse(date);
			Calendar c = Calendar.getInstance();
			c.setTime(date1);
			// Gives the number of days in that date's month, e.g. 29 for a February date in a leap
			// year, or 0 if parsing fails.
			day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;
	}
	
	public static String getNextMonth(String date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		Date date1;
		try {
			date1 = sdf.parse(date);
			calendar.setTime(date1);
			// Rolls December into January of the next year. If parsing fails this step is skipped,
			// so the first day of the current month is returned. The month in the result is not
			// zero-padded, e.g. "-3-01".
			calendar.add(Calendar.MONTH, 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.MONTH is zero-based
		String str=calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-01";
		Log.d("DateUtil","getNextMonth "+str);
		return str;
	}
	
	public static String toUTCTime(String timeStr){
		String time = enSureFormat(timeStr);
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		try {
			// A parse failure leaves the calendar at the current time, which is then converted
			// instead.
			calendar.setTime(simpleDateFormat.parse(time));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// HH:mm parses onto the epoch day, so these are the offsets in force on that day, not
		// today. In a zone eight hours ahead, "08:30" becomes "00:30".
		calendar.add(Calendar.MILLISECOND,
				-(calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)));
		time = simpleDateFormat.format(calendar.getTime());
		return time;
	}
	
	
	public static String toLOCALTime(String timeStr){
		String time = enSureFormat(timeStr);
		
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
		try {
			calendar.setTime(simpleDateFormat.parse(time));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Reverses toUTCTime and wraps past midnight: eight hours ahead, "23:00" becomes "07:00".
		calendar.add(Calendar.MILLISECOND,
				+(calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)));
		time = simpleDateFormat.format(calendar.getTime());
		return time;
	}
	
	
	private static String enSureFormat(String timeStr) {
		StringBuilder sb;
		String fomatTime = null;
		try {
			sb = new StringBuilder();
			// Pads each part to two digits, so "9:5" becomes "09:05". Input without a colon, or
			// null, throws inside the try and falls back to the current hour and minute. That
			// fallback string always contains a colon, so the recursive call returns on its first
			// pass.
			String[] times = timeStr.split(":");
			if (times[0].length() == 1) {
				sb.append("0");
			}
			sb.append(times[0] + ":");

			if (times[1].length() == 1) {
				sb.append("0");
			}
			sb.append(times[1]);
			fomatTime = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			Date currentDate = new Date(System.currentTimeMillis());
			int hour = currentDate.getHours();
			int minute = currentDate.getMinutes();
			StringBuilder builder = new StringBuilder();
			builder.append(hour + ":" + minute);
			fomatTime = enSureFormat(builder.toString());
		}
		return fomatTime;
	}
}
