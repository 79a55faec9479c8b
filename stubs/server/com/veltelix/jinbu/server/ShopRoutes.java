// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shop and coupons and the voucher page a coupon's voucherUrl opens. */
final class ShopRoutes {
	private ShopRoutes() {
	}

	static void register(StubServer s) {
		s.api("GET", "shop/category", ShopRoutes::categories);
		s.api("GET", "shop/list", req -> {
			req.user();
			Shop shop = req.store().part(Shop.class);
			List<Object> out = new ArrayList<>();
			for (Shop.Goods g : shop.goods) {
				if (g.category.equals(req.param("category"))) {
					out.add(shop.summary(g, req.base));
				}
			}
			return out;
		});
		s.api("GET", "shop/detail", ShopRoutes::detail);
		s.api("POST", "shop", ShopRoutes::purchase);
		s.api("GET", "coupon", req -> req.store().part(Shop.class).coupons(req.user()));
		s.host("voucher.stub", "GET", "{id}", req -> voucher(req, false));
		s.host("voucher.stub", "POST", "{id}", req -> voucher(req, true));
	}

	private static Object categories(Request req) throws ApiError {
		req.user();
		Shop shop = req.store().part(Shop.class);
		List<Object> result = new ArrayList<>();
		for (Shop.Category c : shop.categories) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("id", c.id);
			m.put("title", c.title);
			m.put("imageUrl", Shop.image(req.base, c.id));
			m.put("type", "goods");
			List<Object> affiliates = new ArrayList<>();
			for (String[] a : c.affiliates) {
				Map<String, Object> x = new LinkedHashMap<>();
				x.put("id", a[0]);
				x.put("title", a[1]);
				x.put("imageUrl", Shop.image(req.base, a[0]));
				affiliates.add(x);
			}
			m.put("affiliates", affiliates);
			result.add(m);
		}
		List<Object> best = new ArrayList<>();
		for (Shop.Goods g : shop.goods) {
			if (g.best) {
				Map<String, Object> m = shop.summary(g, req.base);
				m.put("type", "goods");
				best.add(m);
			}
		}
		return Raw.result(result, "bestGoods", best, "banners", new ArrayList<>(), "isOpen", shop.isOpen, "exchangeRate", "1");
	}

	private static Object detail(Request req) throws ApiError {
		req.user();
		Shop shop = req.store().part(Shop.class);
		Shop.Goods g = shop.goods(req.param("goodsId"));
		if (g == null) {
			throw new ApiError(404, "NotFoundError", "no such goods");
		}
		Map<String, Object> m = shop.summary(g, req.base);
		m.put("description", g.description);
		m.put("validity", g.validityDays + " days");
		m.put("expiredAt", Store.iso(OffsetDateTime.now().plusDays(g.delay + g.validityDays)));
		m.put("delay", g.delay);
		return m;
	}

	/** Checks the switch (227), SMS verification (322), the per-user limit (403) and the balance (401). */
	private static Object purchase(Request req) throws ApiError {
		User u = req.user();
		Store store = req.store();
		Shop shop = store.part(Shop.class);
		Shop.Goods g = shop.goods(req.param("goodsId"));
		if (g == null) {
			throw new ApiError(404, "NotFoundError", "no such goods");
		}
		if (!shop.isOpen) {
			throw new ApiError(227, "ShopClosedError", "purchases are closed");
		}
		if (!u.smsAuth) {
			throw new ApiError(322, "SmsAuthRequiredError", "phone verification required");
		}
		if (g.limit > 0) {
			int bought = 0;
			for (Shop.Coupon c : shop.coupons) {
				bought += c.userId.equals(u.id) && g.goodsId.equals(c.goodsId) ? 1 : 0;
			}
			if (bought >= g.limit) {
				throw new ApiError(403, "PurchaseLimitError", "purchase limit reached");
			}
		}
		store.part(Points.class).debit(u, g.price, "shopUsed");
		Shop.Coupon c = shop.issue(store, u, g.title, g.affiliate, g.description, Shop.image(req.base, g.goodsId),
				g.price, g.validityDays, g.delay, req.base);
		c.goodsId = g.goodsId;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("pinNo", c.pinNo);
		m.put("ctrId", c.trId);
		m.put("imageUrl", c.imageUrl);
		m.put("title", c.title);
		m.put("description", c.description);
		m.put("affiliate", c.affiliate);
		m.put("expiredAt", c.expiredAt);
		return m;
	}

	/** The voucher: its PIN and, while usable, a button that marks it used (status 4006). */
	private static Object voucher(Request req, boolean use) throws ApiError {
		Shop shop = req.store().part(Shop.class);
		Shop.Coupon c = shop.coupon(req.var("id"));
		User owner = c == null ? null : req.store().user(c.userId);
		if (owner == null) {
			return new Raw(404, "text/plain; charset=utf-8", "no such voucher".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		shop.coupons(owner);
		boolean usable = c.status != Shop.USED && c.status != Shop.EXPIRED && "0".equals(c.remain);
		if (use && usable) {
			c.status = Shop.USED;
			c.used = Store.now();
			usable = false;
		}
		String state = c.status == Shop.USED ? "Used " + c.used : c.status == Shop.EXPIRED ? "Expired"
				: usable ? "Valid until " + c.expiredAt : "Usable in " + c.remain + " days";
		String html = "<html><body><h2>" + esc(c.affiliate) + " – " + esc(c.title) + "</h2><p>PIN " + c.pinNo + "</p><p>" + state + "</p>"
				+ (usable ? "<form method=\"post\"><button>Use now</button></form>" : "") + "</body></html>";
		return new Raw(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;");
	}
}
