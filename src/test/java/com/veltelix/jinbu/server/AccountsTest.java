package com.veltelix.jinbu.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalritix.util.network.api.WeatherAPI;
import com.dalritix.util.network.model.Weather;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.util.ImageUploader;
import com.veltelix.jinbu.util.network.ResponseParser;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.AuthAPI;
import com.veltelix.jinbu.util.retrofit.GameAPI;
import com.veltelix.jinbu.util.retrofit.GoogleOAuthAPI;
import com.veltelix.jinbu.util.retrofit.UserAPI;
import com.veltelix.jinbu.util.retrofit.model.ReturnBoolean;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Issue 7 (and Google's token exchange, issue 11): sign-in, SMS verification, the profile, uploads, weather. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	@BeforeClass
	public static void startServer() {
		SignedIn.server();
	}

	private static String smsCode(String requestId) {
		synchronized (InProcessServer.get().store()) {
			return InProcessServer.get().store().part(AuthRoutes.State.class).requests.get(requestId).code;
		}
	}

	private static ReturnBoolean verify(String token, String code, String requestId) throws Exception {
		return API.getRetrofit().create(AuthAPI.class).putTaiwanAuthCodeAPI(token, code, requestId).execute().body();
	}

	@Test
	public void googleSignInVerifiesThePhoneAndSavesTheProfile() throws Exception {
		GoogleOAuthAPI google = API.getOAuthRetrofit().create(GoogleOAuthAPI.class);
		String googleToken = google.requestTokenForm("4/auth-code", "client", "secret", null, "authorization_code", "offline")
				.execute().body().getAccess_token();
		assertFalse(googleToken.isEmpty());
		assertFalse(google.requestTokenForm(null, "client", "secret", null, "authorization_code", "offline").execute().isSuccessful());

		com.veltelix.jinbu.util.network.model.User login = new com.veltelix.jinbu.util.network.model.User();
		login.uid = "device-" + System.nanoTime();
		login.googleUid = "g-" + login.uid;
		login.token = googleToken;
		JSONObject first = Rc.send(h -> RestClient.createUser(login, "android-id", "sn", null, h)).getJSONObject("result");
		assertTrue(first.getBoolean("isNew"));
		String token = first.getString("token");
		com.veltelix.jinbu.util.network.model.User owner = ResponseParser.parseUser(first.getJSONObject("owner"));
		assertFalse(owner.code.isEmpty());

		// the day's steps come back on the next sign-in, from another device
		DalriTixApp.token = token;
		assertTrue(Rc.send(h -> RestClient.updateSteps(1250, false, h)).getBoolean("result"));
		login.uid = "device-" + System.nanoTime();
		JSONObject again = Rc.send(h -> RestClient.createUser(login, "android-id-2", "sn", null, h)).getJSONObject("result");
		assertFalse(again.getBoolean("isNew"));
		assertEquals(owner.uid, ResponseParser.parseUser(again.getJSONObject("owner")).uid);
		assertEquals(1250, again.getInt("step"));
		assertNotEquals(token, again.getString("token"));

		// SMS: one code at a time per phone, a wrong code is false, a used or expired request is code 100
		String phone = "886912" + String.format("%06d", System.nanoTime() % 1000000);
		JSONObject sent = Rc.send(h -> RestClient.sendSMS(phone, "NexmoVerifyText", h));
		assertTrue(sent.getBoolean("result"));
		String requestId = sent.getString("requestId");
		assertEquals(325, Rc.send(h -> RestClient.sendSMS(phone, "NexmoVerifyText", h)).getJSONObject("error").getInt("code"));
		assertEquals(324, Rc.send(h -> RestClient.sendSMS("88609-12", "NexmoVerifyText", h)).getJSONObject("error").getInt("code"));
		String code = smsCode(requestId);
		assertFalse(verify(token, code.equals("000000") ? "111111" : "000000", requestId).isResult());
		assertFalse(ResponseParser.parseUser(Rc.send(RestClient::getUser).getJSONObject("result")).smsAuth);
		assertTrue(verify(token, code, requestId).isResult());
		assertEquals("100", verify(token, code, requestId).getError().getCode());
		String otherPhone = phone.substring(0, phone.length() - 1) + (phone.endsWith("0") ? "1" : "0");
		String expiring = Rc.send(h -> RestClient.sendSMS(otherPhone, "NexmoVerifyText", h)).getString("requestId");
		synchronized (InProcessServer.get().store()) {
			Map<String, AuthRoutes.Sms> requests = InProcessServer.get().store().part(AuthRoutes.State.class).requests;
			AuthRoutes.Sms s = requests.get(expiring);
			requests.put(expiring, new AuthRoutes.Sms(s.requestId, s.userId, s.phone, s.code, System.currentTimeMillis() - 1));
		}
		assertEquals("100", verify(token, smsCode(expiring), expiring).getError().getCode());

		// the profile as sign-up sends it (JSON), then the ad id as the splash sends it (form)
		com.veltelix.jinbu.util.network.model.User profile = new com.veltelix.jinbu.util.network.model.User();
		profile.nickname = "Mei";
		profile.birthday = new DateTime(1990, 5, 17, 0, 0);
		profile.gender = "f";
		profile.height = 162;
		profile.weight = 51;
		assertEquals("19900517", Rc.send(h -> RestClient.setUser(profile, h)).getJSONObject("result").getString("birth"));
		Map<String, String> form = new HashMap<>();
		form.put("access_token", token);
		form.put("adId", "ad-1");
		assertEquals("Mei", API.getRetrofit().create(UserAPI.class).putUser(form).execute().body().getResult().getNickName());
		JSONObject read = Rc.send(RestClient::getUser).getJSONObject("result");
		com.veltelix.jinbu.util.network.model.User me = ResponseParser.parseUser(read);
		assertEquals("Mei", me.nickname);
		assertEquals("19900517", read.getString("birth"));
		assertEquals("f", me.gender);
		assertEquals(162, me.height);
		assertEquals(51, me.weight);
		assertTrue(me.smsAuth);
		assertEquals(phone, me.phone);

		// a deleted account's token is refused
		assertTrue(API.getRetrofit().create(UserAPI.class).deleteUser(again.getString("token")).execute().body().isResult());
		assertEquals("InvalidAccessTokenError", Rc.send(RestClient::getUser).getJSONObject("error").getString("type"));
	}

	private static List<String> upload(String type, File... files) throws Exception {
		List<List<String>> done = new ArrayList<>();
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			paths[i] = files[i].getPath();
		}
		new ImageUploader(type, paths).setOnUploadListener(new ImageUploader.OnUploadListener() {
			@Override
			public void onUploadStart() {
			}

			@Override
			public void onFinish(int status, ArrayList<String> result) {
				done.add(status == ImageUploader.STATUS_SUCCESS ? result : new ArrayList<>());
			}
		}).request();
		SignedIn.await(() -> !done.isEmpty());
		return done.get(0);
	}

	private static byte[] get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	@Test
	public void uploadsAreServedBackAtTheStoredUrl() throws Exception {
		DalriTixApp.token = new SignedIn("uploader").token;
		File a = File.createTempFile("upload-a", ".png");
		File b = File.createTempFile("upload-b", ".png");
		Files.write(a.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		Files.write(b.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5});

		String profileUrl = upload(ImageUploader.UPLOAD_TYPE_PROFILE, a).get(0);
		com.veltelix.jinbu.util.network.model.User change = new com.veltelix.jinbu.util.network.model.User();
		change.profileUrl = profileUrl;
		Rc.send(h -> RestClient.setUser(change, h));
		String stored = ResponseParser.parseUser(Rc.send(RestClient::getUser).getJSONObject("result")).profileUrl;
		assertArrayEquals(Files.readAllBytes(a.toPath()), get(AppConstants.AWS_S3_SECURITY_USER_BUCKET + stored));
		assertArrayEquals(Files.readAllBytes(a.toPath()), get(AppConstants.AWS_CLOUD_FRONT_IMG_URL + stored));

		List<String> timeline = upload(ImageUploader.UPLOAD_TYPE_TIMELINE, a, b);
		assertEquals(2, timeline.size());
		assertArrayEquals(Files.readAllBytes(b.toPath()), get(AppConstants.TIMELINE_DOWNLOAD_URL + timeline.get(1)));

		// the target takes only the signed PUT it handed out
		HttpURLConnection put = (HttpURLConnection) new URL(AppConstants.AWS_S3_SECURITY_USER_BUCKET + stored + "?sig=forged").openConnection();
		put.setDoOutput(true);
		put.setRequestMethod("PUT");
		put.getOutputStream().write(new byte[] {9});
		assertEquals(403, put.getResponseCode());
		assertArrayEquals(Files.readAllBytes(a.toPath()), get(AppConstants.AWS_S3_SECURITY_USER_BUCKET + stored));
	}

	@Test
	public void weatherComesFromTheNearestCityAndTheGameIdIsStable() throws Exception {
		String token = new SignedIn("walker").token;
		WeatherAPI weather = com.dalritix.util.network.api.API.getRetrofit().create(WeatherAPI.class);
		Weather.Result taipei = weather.getWeather(token, 25.04, 121.56).execute().body().getResult();
		assertEquals("臺北市", taipei.getGrid().getCity());
		assertFalse(taipei.getSky().getCode().isEmpty());
		assertTrue(taipei.getTemperature().getTempLow() <= taipei.getTemperature().getTempNow()
				&& taipei.getTemperature().getTempNow() <= taipei.getTemperature().getTempHigh());
		// the app's default location when it has none
		assertEquals("서울", weather.getWeather(token, 37.4943009, 127.0334199).execute().body().getResult().getGrid().getCity());
		assertTrue(weather.getWeather(token, 200, 0).execute().body().getResult() == null);

		GameAPI game = API.getRetrofit().create(GameAPI.class);
		String id = game.getMovigameId(token).execute().body().getResult();
		assertFalse(id.isEmpty());
		assertEquals(id, game.getMovigameId(token).execute().body().getResult());
	}
}
