// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Steps: PUT record/walk/{n}, POST record/walk/sync, GET record/walk. */
final class RecordRoutes {
	static final int MAX_STEPS = 400000;

	private RecordRoutes() {
	}

	static void register(StubServer s) {
		s.api("PUT", "record/walk/{steps}", RecordRoutes::put);
		s.api("POST", "record/walk/sync", RecordRoutes::sync);
		s.api("GET", "record/walk", RecordRoutes::get);
	}

	static void readTimezone(Request req, User u) throws ApiError {
		if (req.param("timezone") != null) {
			int tz = req.intParam("timezone", 0);
			if (tz < -14 * 60 || tz > 14 * 60) {
				throw ApiError.badParam("timezone");
			}
			u.timezone = tz;
		}
	}

	/**
	 * {steps} is the day's running total. With midnight=1 it closes the user's last day with steps when that day
	 * is before today (the upload after the date changed); otherwise it is today's.
	 */
	private static Object put(Request req) throws ApiError {
		User u = req.user();
		int steps;
		try {
			steps = Integer.parseInt(req.var("steps"));
		} catch (NumberFormatException e) {
			throw ApiError.badParam("steps");
		}
		if (steps < 0 || steps > MAX_STEPS) {
			throw ApiError.badParam("steps");
		}
		readTimezone(req, u);
		Records records = req.store().part(Records.class);
		LocalDate today = u.today();
		LocalDate day = today;
		int hour = u.now().getHour();
		if ("1".equals(req.param("midnight")) || "true".equals(req.param("midnight"))) {
			LocalDate last = records.days(u).isEmpty() ? null : records.days(u).lastKey();
			if (last != null && last.isBefore(today)) {
				day = last;
				hour = 23;
			}
		}
		records.putTotal(u, day, steps, hour);
		return true;
	}

	/** A closed day: list = 24 hourly counts "h0,…,h23", total, date yyyy-MM-dd. */
	private static Object sync(Request req) throws ApiError {
		User u = req.user();
		LocalDate date = date(req.param("date"), "date");
		String[] parts = req.required("list").split(",");
		if (parts.length != 24) {
			throw ApiError.badParam("list");
		}
		int[] hourly = new int[24];
		for (int i = 0; i < 24; i++) {
			try {
				hourly[i] = Integer.parseInt(parts[i].trim());
			} catch (NumberFormatException e) {
				throw ApiError.badParam("list");
			}
			if (hourly[i] < 0 || hourly[i] > MAX_STEPS) {
				throw ApiError.badParam("list");
			}
		}
		int total = req.intParam("total", 0);
		if (total < 0 || total > MAX_STEPS) {
			throw ApiError.badParam("total");
		}
		req.store().part(Records.class).putDay(u, date, hourly, total);
		return true;
	}

	/** Days from "from" to "to" (default: from), those with steps; type=sum leaves out the hourly records. */
	private static Object get(Request req) throws ApiError {
		User u = req.user();
		LocalDate from = date(req.param("from"), "from");
		String toParam = req.param("to");
		// no "to" (the week chart of this week): every day from "from" on
		LocalDate to = toParam == null ? LocalDate.MAX : date(toParam.length() > 10 ? toParam.substring(0, 10) : toParam, "to");
		boolean sum = "sum".equals(req.param("type"));
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map.Entry<LocalDate, Records.Day> e : req.store().part(Records.class).days(u).subMap(from, true, to, true).entrySet()) {
			Map<String, Object> day = new LinkedHashMap<>();
			day.put("date", e.getKey().toString());
			day.put("totalScore", e.getValue().total);
			if (!sum) {
				day.put("records", e.getValue().hourly);
			}
			out.add(day);
		}
		return out;
	}

	static LocalDate date(String s, String name) throws ApiError {
		if (s == null) {
			throw ApiError.badParam(name);
		}
		try {
			return LocalDate.parse(s);
		} catch (DateTimeParseException e) {
			throw ApiError.badParam(name);
		}
	}
}
