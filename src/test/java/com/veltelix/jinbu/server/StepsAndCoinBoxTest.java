package com.veltelix.jinbu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.EventAPI;
import com.dalritix.util.network.api.PointAPI;
import com.dalritix.util.network.model.Point;
import com.dalritix.util.network.model.RafflePopup;
import com.dalritix.util.network.model.ReturnBoolean;
import com.veltelix.jinbu.util.retrofit.RecordAPI;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/** Steps, the coin box and its raffle offer, through the app's Retrofit clients against the in-process server. */
public class StepsAndCoinBoxTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = InProcessServer.get();
	}

	private static String signedUp() {
		return InProcessServer.signedUp("walker");
	}

	private static Map<String, String> form(String token) {
		Map<String, String> m = new HashMap<>();
		m.put("access_token", token);
		m.put("midnight", "0");
		m.put("timezone", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
		return m;
	}

	private static Point click(String token) throws IOException {
		Map<String, Object> m = new HashMap<>();
		m.put("access_token", token);
		m.put("point", 0);
		m.put("treasureBoxSchedule", "0");
		return API.getRetrofit().create(PointAPI.class).putPoint(m).execute().body();
	}

	@Test
	public void stepsBuyCoinsUpToTheDailyCap() throws IOException {
		String token = signedUp();
		RecordAPI records = API.getRetrofit().create(RecordAPI.class);
		assertTrue(records.putStep(120, form(token)).execute().body().isResult());
		// a lower running total sent again after a failure does not lower the day
		assertTrue(records.putStep(60, form(token)).execute().body().isResult());

		Point first = click(token);
		assertEquals(1, first.getResult().getPoint());
		assertEquals(1, first.getResult().getCoinboxCnt());
		assertEquals(1, first.getUser().getPoint());
		assertFalse(first.getResult().getTreasureBoxSchedule().isEmpty());
		assertEquals(2, click(token).getUser().getPoint());

		assertTrue(records.putStep(20000, form(token)).execute().body().isResult());
		Point last = null;
		for (int i = 2; i < 300; i++) {
			last = click(token);
		}
		assertEquals(300, last.getResult().getCoinboxCnt());
		assertEquals(300, last.getUser().getPoint());
		assertEquals("LimitPointError", click(token).getError().getType());
	}

	@Test
	public void daySyncNeedsTwentyFourHoursAndATokenIsChecked() throws IOException {
		String token = signedUp();
		RecordAPI records = API.getRetrofit().create(RecordAPI.class);
		Map<String, String> day = form(token);
		day.put("date", "2024-05-01");
		day.put("total", "2400");
		day.put("list", "0,0,0,0,0,0,0,0,100,200,300,400,500,600,300,0,0,0,0,0,0,0,0,0");
		assertTrue(records.postDayStepSync(day).execute().body().isResult());
		day.put("list", "1,2,3");
		ReturnBoolean bad = records.postDayStepSync(day).execute().body();
		assertFalse(bad.isResult());
		assertEquals("400", bad.getError().getCode());
		assertEquals("InvalidAccessTokenError", records.putStep(10, form("nobody")).execute().body().getError().getType());
	}

	@Test
	public void coinBoxRaffleOfferIsFreeAndPaidOfferCosts() throws IOException {
		String token = signedUp();
		Raffles.Prize cheapest = server.store().part(Raffles.class).prizes.get(0);
		EventAPI events = API.getRetrofit().create(EventAPI.class);
		RafflePopup free = events.getRafflePopup(token, "RAFFLE", "unknown," + cheapest.id).execute().body();
		assertTrue(free.getResult().isShowEvent());
		assertEquals(cheapest.id, free.getResult().getPrize().getId());
		assertEquals(0, free.getResult().getPrize().getPoint());
		RafflePopup paid = events.getRafflePopup(token, "DOUBLE_RAFFLE", cheapest.id).execute().body();
		assertEquals(cheapest.point, paid.getResult().getPrize().getPoint());
		assertFalse(events.getRafflePopup(token, "RAFFLE", "unknown").execute().body().getResult().isShowEvent());
	}
}
