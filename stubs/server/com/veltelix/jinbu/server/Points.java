// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The points ledger: one balance per user (User.point), never negative; credits and debits by
 * category; credits expire at the end of the {@value #VALID_MONTHS}th month after the month they were earned,
 * oldest spent first. Other parts credit and debit through here (e.g. "teamRegister").
 */
public class Points {
	public static final int VALID_MONTHS = 6;

	public static final class Entry {
		public final LocalDate date;
		public final int delta;
		public final String category;
		final LocalDate expires;
		int remaining;

		Entry(LocalDate date, int delta, String category, LocalDate expires) {
			this.date = date;
			this.delta = delta;
			this.category = category;
			this.expires = expires;
			this.remaining = delta > 0 ? delta : 0;
		}
	}

	final Map<String, List<Entry>> ledger = new HashMap<>();
	/** Coin-box clicks per user per local day: "userId/yyyy-MM-dd". */
	final Map<String, Integer> clicks = new HashMap<>();

	public List<Entry> entries(User u) {
		settle(u);
		return ledger.computeIfAbsent(u.id, k -> new ArrayList<>());
	}

	public int clicks(User u, LocalDate day) {
		Integer n = clicks.get(u.id + "/" + day);
		return n == null ? 0 : n;
	}

	void click(User u, LocalDate day) {
		clicks.put(u.id + "/" + day, clicks(u, day) + 1);
	}

	public void credit(User u, int amount, String category) {
		LocalDate today = u.today();
		entries(u).add(new Entry(today, amount, category, YearMonth.from(today).plusMonths(VALID_MONTHS).atEndOfMonth()));
		u.point += amount;
	}

	/** Spends the oldest credits first; code 401 when the balance is short. */
	public void debit(User u, int amount, String category) throws ApiError {
		List<Entry> list = entries(u);
		if (amount > u.point) {
			throw new ApiError(401, "NotEnoughPointError", "not enough points");
		}
		spend(list, amount);
		list.add(new Entry(u.today(), -amount, category, null));
		u.point -= amount;
	}

	private static void spend(List<Entry> list, int amount) {
		for (Entry e : list) {
			if (amount == 0) {
				break;
			}
			int take = Math.min(amount, e.remaining);
			e.remaining -= take;
			amount -= take;
		}
	}

	/** Credits past their date expire now, as "expire" entries dated the day after. */
	void settle(User u) {
		List<Entry> list = ledger.computeIfAbsent(u.id, k -> new ArrayList<>());
		LocalDate today = u.today();
		List<Entry> expired = new ArrayList<>();
		for (Entry e : list) {
			if (e.remaining > 0 && e.expires.isBefore(today)) {
				expired.add(new Entry(e.expires.plusDays(1), -e.remaining, "expire", null));
				u.point -= e.remaining;
				e.remaining = 0;
			}
		}
		list.addAll(expired);
	}

	/** Points that expire at the end of this month. */
	int expiringThisMonth(User u) {
		LocalDate end = YearMonth.from(u.today()).atEndOfMonth();
		int sum = 0;
		for (Entry e : entries(u)) {
			if (e.remaining > 0 && e.expires.equals(end)) {
				sum += e.remaining;
			}
		}
		return sum;
	}

	/** Points that expired at the end of last month. */
	int expiredLastMonth(User u) {
		LocalDate first = YearMonth.from(u.today()).atDay(1);
		int sum = 0;
		for (Entry e : entries(u)) {
			if ("expire".equals(e.category) && e.date.equals(first)) {
				sum -= e.delta;
			}
		}
		return sum;
	}

	/** Credits (positive) or debits (positive numbers too) of one category. */
	int sum(User u, String category) {
		int sum = 0;
		for (Entry e : entries(u)) {
			if (e.category.equals(category)) {
				sum += Math.abs(e.delta);
			}
		}
		return sum;
	}

	long allCredits() {
		long sum = 0;
		for (List<Entry> list : ledger.values()) {
			for (Entry e : list) {
				if (e.delta > 0) {
					sum += e.delta;
				}
			}
		}
		return sum;
	}
}
