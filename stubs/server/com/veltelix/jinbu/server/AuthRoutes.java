// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * SMS verification (GET and PUT auth/sms) and the webtoon partner token (GET auth/encrypt/toomics). The console stands in for the SMS
 * gateway: the code is printed as "SMS code for &lt;phone&gt;: &lt;code&gt;".
 */
final class AuthRoutes {
	/** A code lives 300 s, as long as the app's countdown. */
	static final long LIFETIME_MS = 300_000;

	private AuthRoutes() {
	}

	static final class Sms {
		final String requestId;
		final String userId;
		final String phone;
		final String code;
		final long expires;

		Sms(String requestId, String userId, String phone, String code, long expires) {
			this.requestId = requestId;
			this.userId = userId;
			this.phone = phone;
			this.code = code;
			this.expires = expires;
		}
	}

	/** Pending verifications by request id. */
	static final class State {
		final Map<String, Sms> requests = new HashMap<>();
	}

	static void register(StubServer s) {
		s.api("GET", "auth/sms", AuthRoutes::send);
		s.api("PUT", "auth/sms", AuthRoutes::verify);
		s.api("GET", "auth/encrypt/toomics", req -> partnerCode(req.user().id));
	}

	private static Object send(Request req) throws ApiError {
		User u = req.user();
		String phone = req.param("phone");
		if (phone == null || !phone.matches("\\d{8,15}")) {
			throw new ApiError(324, "InvalidPhoneError", "invalid phone number");
		}
		State state = req.store().part(State.class);
		long now = System.currentTimeMillis();
		state.requests.values().removeIf(r -> r.expires <= now);
		for (Sms r : state.requests.values()) {
			if (r.phone.equals(phone)) {
				throw new ApiError(325, "SmsNotExpiredError", "the previous code has not expired yet");
			}
		}
		Store store = req.store();
		Sms sms = new Sms(store.newId(), u.id, phone, store.randomString("0123456789", 6), now + LIFETIME_MS);
		state.requests.put(sms.requestId, sms);
		System.out.println("SMS code for " + phone + ": " + sms.code);
		return Raw.result(true, "requestId", sms.requestId);
	}

	/** Right code: smsAuth and the phone are set, true; wrong code: false; unknown or expired request: 100. */
	private static Object verify(Request req) throws ApiError {
		User u = req.user();
		State state = req.store().part(State.class);
		Sms sms = state.requests.get(req.param("request_id"));
		if (sms == null || !sms.userId.equals(u.id) || sms.expires <= System.currentTimeMillis()) {
			throw new ApiError(100, "InvalidRequestError", "unknown or expired verification request");
		}
		if (!sms.code.equals(req.param("code"))) {
			return false;
		}
		state.requests.remove(sms.requestId);
		u.smsAuth = true;
		u.phone = sms.phone;
		return true;
	}

	/** An opaque code per user, stable across calls. */
	static String partnerCode(String userId) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(("toomics:" + userId).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 16; i++) {
				sb.append(String.format("%02x", d[i]));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
