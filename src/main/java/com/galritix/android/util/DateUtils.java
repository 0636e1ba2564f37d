/*
 * Date helpers: ISO-8601 parsing with a numeric offset, full-length formatting in the locale named
 * by string resources, and a relative "today / days / weeks / months / years ago" label. Every
 * method is static synchronized, so calls lock on the class and run one at a time.
 */
package com.galritix.android.util;

import android.content.Context;

import com.galritix.android.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateUtils {
	private DateUtils() { }

	/**
	 * Clearing and then setting the time from the date gives back that date's epoch milliseconds.
	 */
	public static synchronized long toMillis(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.setTime(date);
		return cal.getTimeInMillis();
	}


	/**
	 * Only the form with seconds and a signed hh:mm offset matches. A "Z" suffix or fractional
	 * seconds do not match and raise ParseException.
	 */
	private static final Pattern isoDatePattern = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})T(\\d{2}):(\\d{2}):(\\d{2})([\\+\\-])(\\d{2}):(\\d{2})$");
	/**
	 * Parses ISO stamp like 1970-01-02T17:32:14+02:00
	 * @throws ParseException if the string does not match that format
	 */
	public static synchronized Date parseIsoDate(String dateStr) throws ParseException {
		Matcher matcher = isoDatePattern.matcher(dateStr);
		if (!matcher.matches()) {
			throw new ParseException("Date has an incorrect format: " + dateStr, 0);
		}
		Calendar cal = Calendar.getInstance();
		cal.clear();
		// Calendar months start at 0, so "01" becomes 0.
		cal.set(Integer.parseInt(matcher.group(1)),
				Integer.parseInt(matcher.group(2))-1,
				Integer.parseInt(matcher.group(3)),
				Integer.parseInt(matcher.group(4)),
				Integer.parseInt(matcher.group(5)),
				Integer.parseInt(matcher.group(6)));
		// The offset becomes milliseconds: "+02:30" gives (2*60+30)*60*1000 = 9,000,000, and the
		// "-" sign negates it.
		int tzOffset = (Integer.parseInt(matcher.group(8))*60+Integer.parseInt(matcher.group(9)))*60*1000;
		if (matcher.group(7).equals("-")) {
			tzOffset = 0 - tzOffset;
		}
		// The zone is set after the fields, so getTime reads the fields as local time at the
		// parsed offset.
		cal.setTimeZone(new SimpleTimeZone(tzOffset, "")); 
		return cal.getTime();
	}

	public static synchronized String formatDate(Context context, Date date) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, new Locale(context.getString(R.string.locale_language), context.getString(R.string.locale_country)));
		return df.format(date);
	}
	
	/**
	 * Both the given date and now are cut to local midnight and turned into a day number (millis
	 * divided by 86,400,000) and a month number (year*12+month). The day difference picks today,
	 * yesterday, days or weeks. The month difference picks months or years. For example, 20 days
	 * back gives 20/7 = 2 weeks. A date in the future gives a negative difference and returns an
	 * empty string.
	 */
	public static synchronized String formatRelativeDate(Context context, Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long millis = cal.getTimeInMillis();
		long date2 = millis / (1000*60*60*24);
		long month2 = cal.get(Calendar.YEAR)*12 + cal.get(Calendar.MONTH);
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		millis = cal.getTimeInMillis();
		long date1 = millis / (1000*60*60*24);
		long month1 = cal.get(Calendar.YEAR)*12 + cal.get(Calendar.MONTH);
		
		long day_delta = date1 - date2;
		long month_delta = month1 - month2;
		// From 28 days on, the label switches to the month difference. A month difference of 1 or
		// less reads as one month ago.
		if (day_delta >= 0 && month_delta >= 0) {
			String str = "";
			if (day_delta == 0) str = context.getString(R.string.date_today);
			else if (day_delta == 1) str = context.getString(R.string.date_yesterday);
			else if (day_delta < 7) str = context.getString(R.string.date_days_ago, day_delta);
			else if (day_delta < 14) str = context.getString(R.string.date_one_week_ago);
			else if (day_delta < 4*7) str = context.getString(R.string.date_weeks_ago, day_delta/7l);
			else if (month_delta <= 1) str = context.getString(R.string.date_one_month_ago);
			else if (month_delta < 12) str = context.getString(R.string.date_months_ago, month_delta);
			else if (month_delta < 24) str = context.getString(R.string.date_one_year_ago);
			else str = context.getString(R.string.date_years_ago, month_delta/12);
			return str;
		} else return "";
	}
}
