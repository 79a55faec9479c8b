// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

/**
 * A user as the app reads it (the "owner" or "result" object of the user calls); Gson writes the non-transient fields, nulls left out.
 * Transient fields are the server's own.
 */
public class User {
	public String id;
	public String uid;
	public String nickname;
	public String profileUrl;
	public String bgImageUrl;
	public String coachImageUrl;
	public String gender;
	public String birth;
	public int height;
	public int weight;
	public int point;
	public String createdAt;
	public String code;
	public int recommendPoint;
	public String recommender;
	public String kakao;
	public String line;
	public String fb;
	public String google;
	public boolean smsAuth;
	public boolean friendInvite;
	public int requestCount;
	public int friendCount;
	public String phone;
	public String countryCode;
	public String pushId;
	public String team;
	public String teamName;

	public transient String token;
	public transient String adId;
	public transient String androidID;
	public transient String sn;
	public transient String playerId;
	/** Minutes east of UTC as the app last sent it ("timezone"); null = this machine's zone. */
	public transient Integer timezone;

	/** The offset of the user's local day. */
	public ZoneOffset zone() {
		if (timezone != null) {
			return ZoneOffset.ofTotalSeconds(timezone * 60);
		}
		return ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
	}

	public ZonedDateTime now() {
		return ZonedDateTime.now(zone());
	}

	/** Today in the user's local calendar. */
	public LocalDate today() {
		return now().toLocalDate();
	}

	/** A social id or, failing that, nothing: a user with only "uid" is a guest. */
	public boolean hasSocialId() {
		return notEmpty(kakao) || notEmpty(line) || notEmpty(fb) || notEmpty(google);
	}

	static boolean notEmpty(String s) {
		return s != null && !s.isEmpty();
	}
}
