package com.veltelix.jinbu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritix.util.network.api.API;
import com.dalritix.util.network.api.AdAPI;
import com.dalritix.util.network.api.BannerAPI;
import com.dalritix.util.network.api.InbodyAPI;
import com.dalritix.util.network.api.LockScreenAPI;
import com.dalritix.util.network.api.NewsAPI;
import com.dalritix.util.network.api.TenorAPI;
import com.dalritix.util.network.model.Banner;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyRecord;
import com.dalritix.util.network.model.LockScreenNews;
import com.dalritix.util.network.model.RealTimeKeyword;
import com.dalritix.util.network.model.TenorCategoryDetail;
import com.dalritix.util.network.model.ZumNews;
import com.dalritix.util.network.model.ZumSearchWord;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.util.List;

/** The library's public calls of the ad center, news and search, inbody and Tenor, against the in-process server. */
public class LibraryCallsTest {
	private static final String KEY = "test-key";

	@BeforeClass
	public static void startServer() {
		InProcessServer.get();
	}

	@Test
	public void gifSearchPagesThroughTheCatalogue() throws IOException {
		TenorAPI tenor = API.getTenorRetrofit().create(TenorAPI.class);
		String anon = tenor.getTenorAnonId(KEY).execute().body().getAnon_id();
		assertFalse(anon.isEmpty());

		List<TenorCategoryDetail.Results> first = tenor.getTenorCategoryDetail("cat", KEY, anon, "ko", "2", "0").execute().body().getResults();
		List<TenorCategoryDetail.Results> second = tenor.getTenorCategoryDetail("cat", KEY, anon, "ko", "2", "2").execute().body().getResults();
		assertEquals(2, first.size());
		assertEquals(1, second.size());
		assertFalse(first.get(0).getMedia().get(0).getTinygif().getUrl().equals(second.get(0).getMedia().get(0).getTinygif().getUrl()));
		assertTrue(tenor.getTenorCategoryDetail("nothing-like-this", KEY, anon, "ko", "20", "0").execute().body().getResults().isEmpty());
		assertTrue(tenor.getTenorSearches(KEY, "do", anon, "ko", "50").execute().body().getResults().contains("dog"));

		assertNotNull(tenor.getTenorCategory(null, anon, "ko").execute().body().getError());
	}

	@Test
	public void lockScreenNewsAndSearchComeFromTheArticles() throws IOException {
		NewsAPI news = API.getImageBucketRetrofit().create(NewsAPI.class);
		List<LockScreenNews.News> lockScreen = news.getLockScreenNews().execute().body().getResult().getNews();
		assertFalse(lockScreen.isEmpty());
		ZumNews all = news.getNews().execute().body();
		assertTrue(all.getTab().getValue().contains("종합"));
		assertTrue(all.getResult().size() > lockScreen.size());

		String token = InProcessServer.signedUp("searcher");
		LockScreenAPI lock = API.getRetrofit().create(LockScreenAPI.class);
		List<ZumSearchWord.Result> words = lock.getSuggestWords(token, "마라톤").execute().body().getResult();
		assertFalse(words.isEmpty());
		for (ZumSearchWord.Result w : words) {
			assertTrue(w.getTitle().contains("마라톤"));
		}
		List<RealTimeKeyword.Result> keywords = lock.getRealTimeKeyword().execute().body().getResult();
		assertEquals("마라톤", keywords.get(0).getTitle());

		assertEquals("InvalidAccessTokenError", lock.getSuggestWords("no-such-token", "마라톤").execute().body().getError().getType());
	}

	@Test
	public void adCenterAnswersFromItsListAndCountsLogs() throws IOException {
		BannerAPI banners = API.getAdCenterRetrofit().create(BannerAPI.class);
		List<Banner.Result> lock = banners.getBanner("android", "lock").execute().body().getResult();
		assertFalse(lock.isEmpty());
		for (Banner.Result b : lock) {
			assertEquals("lock", b.getPosition());
		}
		assertTrue(banners.getBanner("android", "nowhere").execute().body().getResult().isEmpty());
		String id = lock.get(0).getId();
		int before = Integer.parseInt(banners.postBannerLog("click", id).execute().body().getResult());
		assertEquals(before + 1, Integer.parseInt(banners.postBannerLog("click", id).execute().body().getResult()));

		AdAPI ads = API.getAdCenterRetrofit().create(AdAPI.class);
		String shown = ads.getAdPopup("coinbox", "android", "c-1,c-2").execute().body().getResult().getId();
		ads.postAdLog(shown, "view", "android").execute();
		assertFalse(shown.equals(ads.getAdPopup("coinbox", "android", "c-1,c-2").execute().body().getResult().getId()));
		assertNotNull(ads.postAdLog(shown, "seen", "android").execute().body().getError());
	}

	@Test
	public void inbodyRecordsTheDaysMeasurement() throws IOException {
		String token = InProcessServer.signedUp("measurer");
		InbodyAPI inbody = API.getRetrofit().create(InbodyAPI.class);
		CashInbodyHomeData.HomeData home = inbody.getHomeData(token).execute().body().getHomeData();
		assertEquals(1, home.getQuestCount());
		assertFalse(home.isTodayCheck());

		assertEquals(0, inbody.putMeasureData(token, 1, 70.5, 22.1, 18, 1600, 30, 40, 5, 28, 11, 30, 31, "m")
				.execute().body().getMeasureData().getQuestCount());
		assertTrue(inbody.getHomeData(token).execute().body().getHomeData().isTodayCheck());
		List<CashInbodyRecord.Record> records = inbody.getRecordList(token, null).execute().body().getResult();
		assertEquals(1, records.size());
		assertEquals(70.5f, records.get(0).getWeight(), 0.01f);

		CashInbodyRecord error = inbody.getRecordList("no-such-token", null).execute().body();
		assertNull(error.getResult());
		assertEquals("103", error.getError().getCode());
	}
}
