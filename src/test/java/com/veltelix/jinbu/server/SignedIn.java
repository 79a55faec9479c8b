package com.veltelix.jinbu.server;

import android.preference.PreferenceManager;

import com.dalritix.util.network.api.PointAPI;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.util.retrofit.API;
import com.veltelix.jinbu.util.retrofit.AuthAPI;
import com.veltelix.jinbu.util.retrofit.RecordAPI;
import com.veltelix.jinbu.util.retrofit.UserAPI;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A user signed in through LINE as the app's sign-in leaves one (the preferences LoginActivity writes and
 * DalriTixApp.token), who verifies the phone and earns points through the server's own routes.
 */
public final class SignedIn {
	public final String token;
	public final User user;

	public SignedIn(String nickname) throws IOException {
		token = InProcessServer.signedUp(nickname);
		user = InProcessServer.get().store().userByToken(token);
		Map<String, String> line = new HashMap<>();
		line.put("access_token", token);
		line.put("line", "line-" + user.id);
		API.getRetrofit().create(UserAPI.class).putUser(line).execute();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("TOKEN", token).putString("USER_ID", user.id).putString("NICKNAME", nickname)
				.putString("CREATED_DATETIME", user.createdAt).putString("CODE", user.code)
				.putBoolean("IS_LOGIN", true).putInt("POINT", 0).commit();
		DalriTixApp.token = token;
	}

	/** The phone verified with the code the server "sends". */
	public SignedIn smsVerified() throws IOException {
		AuthAPI auth = API.getRetrofit().create(AuthAPI.class);
		String phone = String.format("0912%06d", Math.abs(user.id.hashCode()) % 1000000);
		String requestId = auth.getTaiwanAuthSmsCodeAPI(token, phone, "test").execute().body().getRequestId();
		String code;
		synchronized (InProcessServer.get().store()) {
			code = InProcessServer.get().store().part(AuthRoutes.State.class).requests.get(requestId).code;
		}
		auth.putTaiwanAuthCodeAPI(token, code, requestId).execute();
		return this;
	}

	/** Walks 50 steps a point and opens the coin box once a point, as the lock screen does. */
	public SignedIn earn(int points) throws IOException {
		Map<String, String> walk = new HashMap<>();
		walk.put("access_token", token);
		walk.put("midnight", "0");
		walk.put("timezone", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000));
		API.getRetrofit().create(RecordAPI.class).putStep(points * 50, walk).execute();
		for (int i = 0; i < points; i++) {
			Map<String, Object> click = new HashMap<>();
			click.put("access_token", token);
			click.put("point", 0);
			click.put("treasureBoxSchedule", "0");
			com.dalritix.util.network.api.API.getRetrofit().create(PointAPI.class).putPoint(click).execute();
		}
		return this;
	}
}
