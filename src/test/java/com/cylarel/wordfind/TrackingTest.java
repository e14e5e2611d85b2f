/*
 * Checks event tracking from the native side. trackEvent parses its JSON extra and, after about
 * one and a half seconds, logs the event to Answers and Facebook with typed parameters.
 * trackEventDDNA records straight to deltaDNA. The cross-promotion events carry UTC timestamps.
 */
package com.cylarel.wordfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TrackingTest extends GameCase {

	@Test
	public void trackEventSendsTypedParametersAfterDelay() {
		JNIHelper.trackEvent("Level", "{\"name\":\"forest\",\"level\":3,\"score\":2.5,\"hard\":true,\"big\":12345678901,\"none\":null}");
		pass(1.4);
		// Nothing at 1.4 s; the event is logged by 1.6 s.
		assertEquals(Collections.emptyList(), log("Answers"));
		pass(0.2);
		// Answers takes strings and numbers and gets true as 1; big, 12345678901 and thus beyond
		// the int range, and the null none reach neither service.
		assertEquals(Arrays.asList("logCustom Level {name=forest, level=3, score=2.5, hard=1}"), log("Answers"));
		String facebook = log("Facebook").get(0);
		for (String parameter : new String[] {"name=forest", "level=3", "score=2.5", "hard=true"}) {
			assertTrue(facebook, facebook.contains(parameter));
		}
		// Facebook gets the boolean as true but likewise has neither big nor none.
		assertTrue(facebook, !facebook.contains("big") && !facebook.contains("none"));
	}

	@Test
	public void trackEventWithEmptyExtraHasNoParametersAndMalformedLogsNothing() {
		JNIHelper.trackEvent("Open", "");
		// Malformed JSON drops the whole event from both services.
		JNIHelper.trackEvent("Broken", "{level:");
		pass(2);
		assertEquals(Arrays.asList("logEvent Open"), log("Facebook"));
		assertEquals(Arrays.asList("logCustom Open {}"), log("Answers"));
	}

	@Test
	public void trackEventDDNARecordsParametersNoneOrStillTheEventWhenMalformed() {
		JNIHelper.trackEventDDNA("levelUp", "{\"level\":4,\"words\":[\"cat\"]}");
		JNIHelper.trackEventDDNA("opened", "");
		JNIHelper.trackEventDDNA("broken", "{level:");
		pass(0);
		// Valid JSON passes through as is; an empty and even a malformed extra still record the
		// event with {}.
		assertEquals(Arrays.asList("recordEvent levelUp {\"level\":4,\"words\":[\"cat\"]}", "recordEvent opened {}",
				"recordEvent broken {}"), log("deltaDNA").subList(1, 4));
	}

	@Test
	public void crossPromotionEventsCarryUtcTimestamps() throws Exception {
		// A default zone hours away from UTC makes a timestamp written in local time fail the
		// one-minute check.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		JNIHelper.trackCMShown();
		JNIHelper.trackCMButtonClick("wordfind://daily");
		pass(0);
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		String events = log("deltaDNA").toString();
		Matcher shown = Pattern.compile("recordEvent cmShown \\{\"cmShownTimestamp\":\"([^\"]+)\"\\}").matcher(events);
		// The link's slashes appear escaped as \/ inside the event's JSON.
		Matcher click = Pattern.compile("recordEvent cmButtonClick \\{\"cmClickTimestamp\":\"([^\"]+)\",\"cmDeepLink\":\"wordfind:\\\\/\\\\/daily\"\\}").matcher(events);
		assertTrue(events, shown.find() && click.find());
		// Parsed as UTC, the shown timestamp must lie within a minute of now.
		assertTrue(Math.abs(utc.parse(shown.group(1)).getTime() - System.currentTimeMillis()) < 60000);
	}
}
