/*
 * Pins AppUtils' formats and region codes under a fixed US locale and Perth time zone, so results
 * don't depend on the machine; tearDown restores the defaults setUp saved, as both are JVM-wide.
 */
package com.tortevex.SevenRacing.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** AppUtils' rules: the date, time and duration formats and the region codes. */
public class AppUtilsTest {
	private Locale locale;
	private TimeZone zone;

	@Before
	public void setUp() {
		locale = Locale.getDefault();
		zone = TimeZone.getDefault();
		Locale.setDefault(Locale.US);
		// Perth is UTC+8 without daylight saving, so every instant shifts by exactly eight hours.
		TimeZone.setDefault(TimeZone.getTimeZone("Australia/Perth"));
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
		TimeZone.setDefault(zone);
	}

	@Test
	public void formats() {
		// 1500000000 s is 14 July 2017 02:40 UTC, 10:40 in Perth.
		assertEquals("14 July 2017, 10:40", AppUtils.formatDateTime(1500000000L));
		assertEquals("10:40am", AppUtils.formatClockTimeSeconds(1500000000L));
		// 40000 s is 11 h 6 min 40 s after 10:40am, giving 9:46:40pm with the seconds dropped.
		assertEquals("9:46pm", AppUtils.formatClockTimeSeconds(1500040000L));

		Calendar time = Calendar.getInstance();
		time.clear();
		time.set(2017, Calendar.JULY, 4, 19, 5);
		assertEquals("7:05pm", AppUtils.formatClockTime(time));
		assertEquals("Tuesday 04 July 07:05pm", AppUtils.formatLongDate(time));
		time.set(Calendar.HOUR_OF_DAY, 9);
		assertEquals("9:05am", AppUtils.formatClockTime(time));

		assertEquals("01:02:05", AppUtils.formatDuration(3725000L));
		// 125999 ms is 2 min 5.999 s, the fraction dropped; hours show only from one hour up.
		assertEquals("02:05", AppUtils.formatDuration(125999L));
		assertEquals("00:00", AppUtils.formatDuration(0L));
	}

	@Test
	public void regionCodes() {
		assertEquals("s1", AppUtils.regionCode("VIC"));
		assertEquals("s1", AppUtils.regionCode("tas"));
		assertEquals("s2", AppUtils.regionCode("NSW"));
		assertEquals("s3", AppUtils.regionCode("Qld"));
		assertEquals("s4", AppUtils.regionCode("SA"));
		assertEquals("s4", AppUtils.regionCode("NT"));
		assertEquals("s5", AppUtils.regionCode("WA"));
		// Case is ignored, and ACT shares s2 with NSW.
		assertEquals("s2", AppUtils.regionCode("ACT"));
	}
}
