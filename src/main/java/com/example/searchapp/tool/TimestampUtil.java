package com.example.searchapp.tool;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimestampUtil {

	/** Fields by length: 1 year, 2 month, 3 day, 4 hour, 5 minute, 6 second. */
	private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };

	/**
	 * ts (now when null) as its first len fields of yyyyMMddHHmmss; 6 gives all 14 digits.
	 */
	public static String getTimestampString(Timestamp ts, int len) {
		if (ts == null) {
			ts = getSysTimestamp();
		}
		return new SimpleDateFormat("yyyyMMddHHmmss".substring(0, 2 * len + 2)).format(ts);
	}

	public static Timestamp getSysTimestamp() {
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * ts moved by n of the field len names; 6 adds n seconds.
	 */
	public static Timestamp getTiemstamp(Timestamp ts, int len, int n) {
		Calendar c = Calendar.getInstance();
		c.setTime(ts);
		c.add(FIELDS[len - 1], n);
		return new Timestamp(c.getTimeInMillis());
	}
}
