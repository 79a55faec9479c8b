// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Steps per user per local day: the day's total and 24 hourly counts. Other parts read {@link #total}. */
public class Records {
	public static final class Day {
		public int total;
		public final int[] hourly = new int[24];
	}

	final Map<String, TreeMap<LocalDate, Day>> days = new HashMap<>();
	final Map<String, String> updated = new HashMap<>();

	public TreeMap<LocalDate, Day> days(User u) {
		return days.computeIfAbsent(u.id, k -> new TreeMap<>());
	}

	/** The user's step total of that day (0 when none was sent). */
	public int total(User u, LocalDate date) {
		Day d = days(u).get(date);
		return d == null ? 0 : d.total;
	}

	/** When the user last sent steps (ISO), or null. */
	public String updatedAt(User u) {
		return updated.get(u.id);
	}

	/** The day's running total as sent: kept as the larger of the held and the sent value; a rise counts for the hour. */
	void putTotal(User u, LocalDate date, int total, int hour) {
		Day d = days(u).computeIfAbsent(date, k -> new Day());
		if (total > d.total) {
			if (hour >= 0) {
				d.hourly[hour] += total - d.total;
			}
			d.total = total;
		}
		updated.put(u.id, Store.now());
	}

	/** A whole day's hourly counts (the sync of a closed day): they replace the held ones. */
	void putDay(User u, LocalDate date, int[] hourly, int total) {
		Day d = days(u).computeIfAbsent(date, k -> new Day());
		int sum = 0;
		for (int i = 0; i < 24; i++) {
			d.hourly[i] = hourly[i];
			sum += hourly[i];
		}
		d.total = Math.max(d.total, Math.max(total, sum));
		updated.put(u.id, Store.now());
	}

	/** Today's step total summed over all users (for the config's totalStep). */
	long allSteps() {
		long sum = 0;
		for (TreeMap<LocalDate, Day> m : days.values()) {
			for (Day d : m.values()) {
				sum += d.total;
			}
		}
		return sum;
	}
}
