/*
 * Robolectric tests that call each public repository of the com.dalritix.util library through its
 * CallbackListener, against the in-process server. answer hands a call a listener that records the
 * success value, the FAILED sentinel or the server's Error, and waits until one arrives. ok builds
 * on answer: it fails the test on a failure, an error or a null result, and otherwise casts the
 * value to the type the caller expects. The tests sign in users through SignedIn and check both
 * the results and how the repositories turn server errors into plain failures.
 */
package com.veltelix.jinbu.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.ad.AdRepo;
import com.dalritix.util.network.data.source.auth.AuthRepo;
import com.dalritix.util.network.data.source.banner.BannerRepo;
import com.dalritix.util.network.data.source.coupon.CouponRepo;
import com.dalritix.util.network.data.source.diet.DietRepo;
import com.dalritix.util.network.data.source.event.EventRepo;
import com.dalritix.util.network.data.source.inbody.CashInbodyRepo;
import com.dalritix.util.network.data.source.invite.InviteRepo;
import com.dalritix.util.network.data.source.lockscreen.LockScreenRepo;
import com.dalritix.util.network.data.source.news.NewsRepo;
import com.dalritix.util.network.data.source.point.PointRepo;
import com.dalritix.util.network.data.source.raffle.RaffleRepo;
import com.dalritix.util.network.data.source.s3Bucket.S3BucketRepo;
import com.dalritix.util.network.data.source.shop.ShopRepo;
import com.dalritix.util.network.data.source.tenor.TenorRepo;
import com.dalritix.util.network.data.source.user.UserRepo;
import com.dalritix.util.network.data.source.version.VersionRepo;
import com.dalritix.util.network.data.source.weather.WeatherRepo;
import com.dalritix.util.network.model.CashInbodyHomeData;
import com.dalritix.util.network.model.CashInbodyMeasureData;
import com.dalritix.util.network.model.CashInbodyRecord;
import com.dalritix.util.network.model.DietShortcut;
import com.dalritix.util.network.model.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Each public repository of the library com.dalritix.util, through its own callbacks, against the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRepositoriesTest {

	@BeforeClass
	public static void server() {
		SignedIn.server();
	}

	/**
	 * A sentinel compared by identity; its toString makes assertion messages read "failed".
	 */
	private static final Object FAILED = new Object() {
		@Override
		public String toString() {
			return "failed";
		}
	};

	/** What the call hands its listener: the result, or FAILED / the server's error. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static Object answer(Consumer<CallbackListener> call) throws InterruptedException {
		Object[] got = new Object[1];
		call.accept(new CallbackListener<Object>() {
			@Override
			public void onSuccess(Object t) {
				// A null result becomes the string "null", because null in got[0] means no answer
				// yet.
				got[0] = t == null ? "null" : t;
			}

			@Override
			public void onFailed() {
				got[0] = FAILED;
			}

			@Override
			public void onError(com.dalritix.util.network.model.Error error) {
				got[0] = error;
			}
		});
		// await gives up after 200 passes of 50 ms and fails the test.
		SignedIn.await(() -> got[0] != null);
		return got[0];
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static <T> T ok(Consumer<CallbackListener> call) throws InterruptedException {
		Object a = answer(call);
		// The message shows what actually came back when the check fails.
		assertFalse(String.valueOf(a), a == FAILED || a instanceof com.dalritix.util.network.model.Error || "null".equals(a));
		return (T) a;
	}

	@Test
	public void inbodyRecordsAMeasurementAndListsIt() throws Exception {
		SignedIn me = new SignedIn("measurer2");
		CashInbodyRepo inbody = CashInbodyRepo.getInstance();
		// Before any measurement, today is not checked.
		CashInbodyHomeData home = ok(l -> inbody.getHomeData(me.token, l));
		assertFalse(home.getHomeData().isTodayCheck());
		CashInbodyMeasureData measured = ok(l -> inbody.putMeasureData(me.token, true, 68.2, 30.1, 14, 20.5, 22.3, 1550, 20, 12, 32, 29, 31, "m", l));
		assertNotNull(measured);
		// After one measurement, today is checked, and the record list holds that single record
		// with its weight.
		assertTrue(LibraryRepositoriesTest.<CashInbodyHomeData>ok(l -> inbody.getHomeData(me.token, l)).getHomeData().isTodayCheck());
		ArrayList<CashInbodyRecord.Record> records = ok(l -> inbody.getRecordList(me.token, null, l));
		assertEquals(1, records.size());
		assertEquals(68.2f, records.get(0).getWeight(), 0.01f);
		// LocalDate's ISO form is yyyy-MM-dd, so its first seven characters give the yyyy-MM month
		// that the graph list takes.
		assertEquals(1, LibraryRepositoriesTest.<ArrayList<CashInbodyRecord.Record>>ok(l -> inbody.getRecordGraphList(me.token, java.time.LocalDate.now().toString().substring(0, 7), l)).size());
		// the repository turns the server's error into a plain failure
		assertEquals(FAILED, answer(l -> inbody.getHomeData("no-such-token", l)));
	}

	@Test
	public void theDietBoardIsLocal() throws Exception {
		ArrayList<DietShortcut> shortcuts = ok(l -> DietRepo.getInstance().getShortcuts(l));
		// The diet shortcuts come back without a token: there are twelve, and the popular posts
		// list is not empty.
		assertEquals(12, shortcuts.size());
		assertFalse(LibraryRepositoriesTest.<List<?>>ok(l -> DietRepo.getInstance().getPopularPosts(l)).isEmpty());
	}

	@Test
	public void everyOtherRepositoryAnswersForASignedInUser() throws Exception {
		// The phone is verified first, before these calls.
		SignedIn me = new SignedIn("library user").smsVerified();
		User user = ok(l -> UserRepo.getInstance().getUserAPI(me.token, l));
		assertEquals("library user", user.getResult().getNickname());
		Map<String, String> change = new HashMap<>();
		change.put("access_token", me.token);
		change.put("nickname", "renamed");
		// putUserAPI answers with the updated user, so the new nickname shows at once.
		assertEquals("renamed", LibraryRepositoriesTest.<User>ok(l -> UserRepo.getInstance().putUserAPI(change, l)).getResult().getNickname());

		assertNotNull(ok(l -> AuthRepo.getInstance().getWalkTalkToken(me.token, "walktalk", l)));
		assertNotNull(ok(l -> CouponRepo.getInstance().getMyCouponList(me.token, l)));
		assertNotNull(ok(l -> InviteRepo.getInstance().getInvite(me.token, l)));
		assertNotNull(ok(l -> S3BucketRepo.getInstance().getRecentVersion(l)));
		assertNotNull(ok(l -> VersionRepo.getInstance().getVersion(l)));
		assertNotNull(ok(l -> VersionRepo.getInstance().getDownloadVersionFileTW(l)));
		assertNotNull(ok(l -> ShopRepo.getInstance().getShopCategory(me.token, l)));
		assertNotNull(ok(l -> WeatherRepo.getInstance().getWeather(me.token, 25.03, 121.56, l)));
		assertNotNull(ok(l -> LockScreenRepo.getInstance().getRealTimeKeyword(l)));
		assertNotNull(ok(l -> LockScreenRepo.getInstance().getWinnerList(me.token, l)));
		assertNotNull(ok(l -> NewsRepo.getInstance().getLockScreenNews(l)));
		assertNotNull(ok(l -> BannerRepo.getInstance().getBanner("lock", l)));
		assertNotNull(ok(l -> AdRepo.getInstance().getAdPopup("coinbox", l)));
		assertNotNull(ok(l -> RaffleRepo.getInstance().getPrizeList(me.token, l)));
		assertNotNull(ok(l -> TenorRepo.getInstance().getTenorAnonId("test-key", l)));
		// 50 steps buy the coin the point call opens
		Map<String, String> walk = new HashMap<>();
		// The same walk request that SignedIn.earn sends. The timezone is the offset in minutes: a
		// +8 hour zone gives 28800000 ms / 60000 = 480.
		walk.put("access_token", me.token);
		walk.put("midnight", "0");
		walk.put("timezone", String.valueOf(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
		// Runs synchronously, so the steps are recorded before the point call that needs them.
		com.veltelix.jinbu.util.retrofit.API.getRetrofit().create(com.veltelix.jinbu.util.retrofit.RecordAPI.class).putStep(50, walk).execute();
		Map<String, Object> click = new HashMap<>();
		click.put("access_token", me.token);
		// Point 0 and box schedule "0" match what SignedIn.earn sends for each coin.
		click.put("point", 0);
		click.put("treasureBoxSchedule", "0");
		assertNotNull(ok(l -> PointRepo.getInstance().putPoint(click, l)));
		// answer is used instead of ok, so a failure or null result passes as long as the server
		// sent no Error.
		Object popup = answer(l -> EventRepo.getInstance().getEventPopup(me.token, "raffle", "", l));
		assertFalse(String.valueOf(popup), popup instanceof com.dalritix.util.network.model.Error);
	}
}
