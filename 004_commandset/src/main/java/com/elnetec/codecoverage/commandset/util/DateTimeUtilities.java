package com.elnetec.codecoverage.commandset.util;

import com.elnetec.frameworks.hostservices.common.logging.HostServicesLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class provides methods for manipulating dates and times for Code Coverage.
 */
public class DateTimeUtilities
{
	private static final HostServicesLogger m_logger = new HostServicesLogger(DateTimeUtilities.class);
	public static final String DATE_FORMAT_MM_DD_YY = "MM/dd/yy";
	public static final String DATE_FORMAT_HH_MM_SS = "HH:mm:ss";
	public static final String DATE_FORMAT_MM_DD_YY_HH_MM_SS = DATE_FORMAT_MM_DD_YY + " " + DATE_FORMAT_HH_MM_SS;
	public static final String DATE_FORMAT_ISO = "yyyy-MM-dd";
	
	/**
	 * Private constructor to prevent this class from being instantiated.
	 */
	private DateTimeUtilities()
	{
		throw new IllegalAccessError("Construction of this utility class is not allowed.");
	}

	/**
	 * Converts the given compile date and compile time strings to a Date. The compile date must be in the format mm/dd/yy, and the
	 * compile time must be in the format HH:MM or HH:MM:SS.
	 * @param date The date in the format mm/dd/yy.
	 * @param time The time in the format HH:MM or HH:MM:SS.
	 * @return A Date representing the given date and time.
	 */
	public static Date convertToDateTime(String date, String time)
	{
		// Normalising the time lets one pattern parse both HH:mm and HH:mm:ss, for example
		// "01/02/17" and "13:45" become "01/02/17 13:45:00". The date and time must be non-null.
		String dateTimeText = String.format("%s %s", date.trim(), getDisplayTime(time));

		// A new formatter is built for each call because SimpleDateFormat is not thread-safe. It
		// is lenient by default, so out-of-range fields roll over instead of failing.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT_MM_DD_YY_HH_MM_SS);

		try
		{
			return dateFormatter.parse(dateTimeText);
		}
		catch (ParseException e)
		{
			// A parse failure becomes an unchecked exception that keeps the ParseException as its
			// cause.
			throw new IllegalArgumentException("Unable to parse date and time.", e);
		}
	}
		
	/**
	 * Converts the given date/time string to ISO standard date format YYYY-MM-DD.
	 * @param dateToConvert A string representing the date to convert.
	 * @param dateFormat A string representing the date format of the given date.
	 * @return A string representing the date in ISO format.
	 */
	public static String convertToISODate(String dateToConvert, String dateFormat)
	{
		String formattedDate = dateToConvert.trim();
		SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
		
		try
		{
			Date compDate = dateFormatter.parse(formattedDate);
			SimpleDateFormat isoFormatter = new SimpleDateFormat(DATE_FORMAT_ISO);
			formattedDate = isoFormatter.format(compDate);
		}
		catch (ParseException e)
		{
			// Unlike convertToDateTime, a failure only logs a warning and returns the trimmed
			// input unchanged, so the result may not be in ISO form.
			m_logger.warn(e.getMessage());
		}
		
        return formattedDate;
	}
	
	/**
	 * Pads the given time to be suitable for display purposes.
	 * @param time The time to format for display.
	 * @return The formatted time.
	 */
	public static String getDisplayTime(String time)
	{
		String formattedTime = time.trim();

		// Only a trimmed length of exactly five is treated as HH:mm, so "13:45" becomes
		// "13:45:00". Other lengths are returned trimmed as they are.
		if (formattedTime.length() == 5)
		{
			formattedTime = formattedTime + ":00";
		}

		return formattedTime;
	}

}
