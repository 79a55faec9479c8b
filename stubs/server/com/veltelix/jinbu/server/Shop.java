// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The shop's catalogue, the purchase switch and every user's coupons. */
public class Shop {
	public static final int USED = 4006;
	public static final int EXPIRED = 4007;

	static final class Category {
		final String id;
		final String title;
		final String[][] affiliates;

		Category(String id, String title, String[]... affiliates) {
			this.id = id;
			this.title = title;
			this.affiliates = affiliates;
		}
	}

	static final class Goods {
		final String goodsId;
		final String category;
		final String affiliate;
		final String title;
		final String description;
		final int price;
		final int validityDays;
		final int delay;
		/** Purchases per user (0 = no limit). */
		final int limit;
		final boolean best;

		Goods(String goodsId, String category, String affiliate, String title, String description, int price,
				int validityDays, int delay, int limit, boolean best) {
			this.goodsId = goodsId;
			this.category = category;
			this.affiliate = affiliate;
			this.title = title;
			this.description = description;
			this.price = price;
			this.validityDays = validityDays;
			this.delay = delay;
			this.limit = limit;
			this.best = best;
		}
	}

	/** A coupon as GET coupon sends it; the transient fields are the server's own. */
	public static final class Coupon {
		String id;
		String title;
		String affiliate;
		String description;
		String imageUrl;
		String pinNo;
		String trId;
		String prize;
		int price;
		int status;
		String date;
		String expiredAt;
		String used;
		String remain;
		String voucherUrl;
		transient String userId;
		transient String goodsId;
		transient OffsetDateTime usableFrom;
		transient OffsetDateTime expires;
	}

	public boolean isOpen = true;
	final List<Category> categories = new ArrayList<>();
	final List<Goods> goods = new ArrayList<>();
	final List<Coupon> coupons = new ArrayList<>();

	public Shop() {
		categories.add(new Category("cafe", "Cafe", new String[] {"brew", "Brew House"}, new String[] {"tea", "Tea Garden"}));
		categories.add(new Category("store", "Convenience store", new String[] {"corner", "Corner Mart"}));
		goods.add(new Goods("g-americano", "cafe", "Brew House", "Americano", "One hot or iced Americano", 30, 30, 0, 0, true));
		goods.add(new Goods("g-latte", "cafe", "Brew House", "Cafe latte", "One hot or iced cafe latte", 45, 30, 0, 0, false));
		goods.add(new Goods("g-milktea", "cafe", "Tea Garden", "Milk tea", "One milk tea, any size", 40, 30, 0, 0, true));
		goods.add(new Goods("g-snack", "store", "Corner Mart", "Snack set", "A snack and a drink", 100, 60, 3, 0, false));
		goods.add(new Goods("g-gift", "store", "Corner Mart", "Gift card 100", "A gift card worth 100", 500, 90, 0, 1, false));
	}

	Category category(String id) {
		for (Category c : categories) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	Goods goods(String id) {
		for (Goods g : goods) {
			if (g.goodsId.equals(id)) {
				return g;
			}
		}
		return null;
	}

	static String image(String base, String name) {
		return base + "/static.stub/img/" + name + ".png";
	}

	Map<String, Object> summary(Goods g, String base) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("goodsId", g.goodsId);
		m.put("title", g.title);
		m.put("price", String.valueOf(g.price));
		m.put("imageUrl", image(base, g.goodsId));
		m.put("category", g.category);
		m.put("affiliate", g.affiliate);
		return m;
	}

	/** A new coupon for the user, usable after delayDays, valid validityDays from then. */
	public Coupon issue(Store store, User u, String title, String affiliate, String description, String imageUrl,
			int price, int validityDays, int delayDays, String base) {
		Coupon c = new Coupon();
		c.id = store.newId();
		c.userId = u.id;
		c.title = title;
		c.affiliate = affiliate;
		c.description = description;
		c.imageUrl = imageUrl;
		c.price = price;
		c.pinNo = store.randomString("0123456789", 12);
		c.trId = store.newId();
		OffsetDateTime now = OffsetDateTime.now(u.zone());
		c.date = Store.iso(now);
		c.usableFrom = now.plusDays(delayDays);
		c.expires = c.usableFrom.plusDays(validityDays);
		c.expiredAt = Store.iso(c.expires);
		c.voucherUrl = base + "/voucher.stub/" + c.id;
		coupons.add(c);
		return c;
	}

	/** The user's coupons, newest first, with status and days left until usable brought up to date. */
	List<Coupon> coupons(User u) {
		OffsetDateTime now = OffsetDateTime.now(u.zone());
		List<Coupon> out = new ArrayList<>();
		for (Coupon c : coupons) {
			if (!c.userId.equals(u.id)) {
				continue;
			}
			if (c.status != USED && now.isAfter(c.expires)) {
				c.status = EXPIRED;
			}
			long days = java.time.Duration.between(now, c.usableFrom).toHours();
			c.remain = days > 0 ? String.valueOf((days + 23) / 24) : "0";
			out.add(0, c);
		}
		return out;
	}

	Coupon coupon(String id) {
		for (Coupon c : coupons) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}
}
