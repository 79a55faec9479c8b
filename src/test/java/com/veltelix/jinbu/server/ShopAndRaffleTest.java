package com.veltelix.jinbu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritix.util.network.api.EventAPI;
import com.dalritix.util.network.model.Coupon;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.Invite;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.CouponAPI;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.InviteAPI;
import com.veltelix.jinbu.util.retrofit.PartnerAPI;
import com.veltelix.jinbu.util.retrofit.PointAPI;
import com.veltelix.jinbu.util.retrofit.RaffleAPI;
import com.veltelix.jinbu.util.retrofit.ShopAPI;
import com.veltelix.jinbu.util.retrofit.UserAPI;
import com.veltelix.jinbu.util.retrofit.model.PointHistory;
import com.veltelix.jinbu.util.retrofit.model.RafflePrize;
import com.veltelix.jinbu.util.retrofit.model.ShopItemPurchase;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 9: the shop's purchase rules, coupons, raffle entries and winners, invite and partner codes. */
@RunWith(RobolectricTestRunner.class)
public class ShopAndRaffleTest {
	@BeforeClass
	public static void startServer() {
		SignedIn.server();
	}

	private static ShopItemPurchase buy(String token, String goodsId) throws Exception {
		return API.getRetrofit().create(ShopAPI.class).postShopItemPurchase(token, Collections.singletonMap("goodsId", goodsId))
				.execute().body();
	}

	private static PointHistory.Result points(String token) throws Exception {
		return DalriTixAPI.mRetrofit.create(PointAPI.class).getPointHistory(token).execute().body().getResult();
	}

	private static List<Coupon.Result> coupons(String token) throws Exception {
		return API.getRetrofit().create(CouponAPI.class).getMyCoupon(token).execute().body().getResult();
	}

	@Test
	public void purchaseNeedsThePhoneAndThePointsAndGivesACoupon() throws Exception {
		SignedIn shopper = new SignedIn("shopper");
		assertEquals("322", buy(shopper.token, "g-americano").getError().getCode());
		shopper.smsVerified();
		assertEquals("401", buy(shopper.token, "g-americano").getError().getCode());
		shopper.earn(130);
		assertEquals("404", buy(shopper.token, "no-such-goods").getError().getCode());
		String pin = buy(shopper.token, "g-americano").getResult().getPinNo();
		assertFalse(buy(shopper.token, "g-snack").getResult().getPinNo().isEmpty());
		assertEquals("401", buy(shopper.token, "g-americano").getError().getCode());

		assertEquals("0", API.getRetrofit().create(UserAPI.class).getUserInfo(shopper.token).execute().body().getResult().getPoint());
		PointHistory.Result history = points(shopper.token);
		assertEquals(130, history.getShopUsed());
		assertEquals(0, history.getCurrentPoint());

		// newest first; the snack set is delivered in three days
		List<Coupon.Result> mine = coupons(shopper.token);
		assertEquals(2, mine.size());
		assertEquals("3", mine.get(0).getRemain());
		assertEquals(pin, mine.get(1).getPinNo());
		assertEquals("0", mine.get(1).getRemain());
		// the voucher page marks a usable coupon used, not one still on its way
		for (Coupon.Result c : mine) {
			HttpURLConnection use = (HttpURLConnection) new URL(c.getVoucherUrl()).openConnection();
			use.setRequestMethod("POST");
			assertEquals(200, use.getResponseCode());
		}
		mine = coupons(shopper.token);
		assertFalse(mine.get(0).getStatus() == Shop.USED);
		assertEquals(Shop.USED, mine.get(1).getStatus());
	}

	@Test
	public void raffleEntriesCostThePrizePointsOrAFreeTicket() throws Exception {
		SignedIn lucky = new SignedIn("lucky");
		DalriTixApp.token = lucky.token;
		Raffles.Prize coffee = InProcessServer.get().store().part(Raffles.class).prizes.get(0);
		JSONObject refused = Rc.send(h -> RestClient.getLottoResult(coffee.id, "", h));
		assertFalse(refused.has("result"));
		assertEquals(401, refused.getJSONObject("error").getInt("code"));
		assertEquals(402, Rc.send(h -> RestClient.getLottoResult(coffee.id, "COINBOX", h)).getJSONObject("error").getInt("code"));

		lucky.earn(coffee.point);
		assertTrue(Rc.send(h -> RestClient.getLottoResult(coffee.id, "", h)).getJSONObject("result").has("win"));
		assertEquals(coffee.point, points(lucky.token).getRaffleUsed());
		// free tickets from the coin box's raffle offers: one of the next winEvery entries wins
		EventAPI events = com.dalritix.util.network.api.API.getRetrofit().create(EventAPI.class);
		boolean won = false;
		for (int i = 0; i < coffee.winEvery && !won; i++) {
			events.getRafflePopup(lucky.token, "RAFFLE", coffee.id).execute();
			won = Rc.send(h -> RestClient.getLottoResult(coffee.id, "COINBOX", h)).getJSONObject("result").getBoolean("win");
		}
		assertTrue(won);
		assertEquals(0, points(lucky.token).getCurrentPoint());

		RaffleAPI raffles = API.getRetrofit().create(RaffleAPI.class);
		assertEquals("lucky", raffles.getRaffleWinners(lucky.token).execute().body().getResult().get(0).getNickname());
		for (RafflePrize.Result p : raffles.getRafflePrizes(lucky.token).execute().body().getResult()) {
			if (p.getId().equals(coffee.id)) {
				assertEquals("lucky", p.getWinners().get(0).getNickname());
			}
		}
		assertEquals(coffee.title, coupons(lucky.token).get(0).getPrize());
	}

	@Test
	public void inviteAndPartnerCodesAreCheckedOnce() throws Exception {
		SignedIn referrer = new SignedIn("referrer");
		SignedIn newcomer = new SignedIn("newcomer");
		DalriTixApp.token = newcomer.token;
		assertEquals(210, Rc.send(h -> RestClient.setInvite(newcomer.user.code, h)).getJSONObject("error").getInt("code"));
		assertEquals(210, Rc.send(h -> RestClient.setInvite("NO-SUCH", h)).getJSONObject("error").getInt("code"));
		assertTrue(Rc.send(h -> RestClient.setInvite(referrer.user.code, h)).getBoolean("result"));
		assertTrue(API.getRetrofit().create(UserAPI.class).getUserInfo(newcomer.token).execute().body().getResult().isFriendInvite());

		String another = new SignedIn("another").user.code;
		InviteAPI invites = API.getRetrofit().create(InviteAPI.class);
		assertEquals("228", invites.putInviteEvent(params(newcomer, another)).execute().body().getError().getCode());
		SignedIn late = new SignedIn("late");
		synchronized (InProcessServer.get().store()) {
			late.user.createdAt = Store.iso(OffsetDateTime.now().minusDays(3).minusMinutes(1));
		}
		assertEquals("323", invites.putInviteEvent(params(late, another)).execute().body().getError().getCode());

		DalriTixApp.token = referrer.token;
		Invite state = ResponseParser.parseInvite(Rc.send(RestClient::getInvite).getJSONObject("result"));
		assertEquals(1, state.count);
		assertEquals(InviteRoutes.RECOMMEND_POINT, state.point);
		assertEquals(referrer.user.code, state.code);

		// partner codes: unknown 100, one code per partner 232, a code once 233
		List<String> free = new ArrayList<>();
		synchronized (InProcessServer.get().store()) {
			InviteRoutes.Partners partners = InProcessServer.get().store().part(InviteRoutes.Partners.class);
			for (int i = 2; i < partners.partners[0].length; i++) {
				if (!partners.usedBy.containsKey(partners.partners[0][i])) {
					free.add(partners.partners[0][i]);
				}
			}
		}
		PartnerAPI partner = API.getRetrofit().create(PartnerAPI.class);
		assertEquals("100", partner.postCode(params(newcomer, "NO-SUCH")).execute().body().getError().getCode());
		assertTrue(partner.postCode(params(newcomer, free.get(0).toLowerCase())).execute().body().isResult());
		assertEquals("232", partner.postCode(params(newcomer, free.get(1))).execute().body().getError().getCode());
		assertEquals("233", partner.postCode(params(referrer, free.get(0))).execute().body().getError().getCode());
		assertEquals(free.get(0), partner.getCode(newcomer.token).execute().body().getResults().get(0).getCode());
	}

	private static Map<String, String> params(SignedIn who, String code) {
		Map<String, String> m = new HashMap<>();
		m.put("access_token", who.token);
		m.put("code", code);
		return m;
	}
}
