// Part of the stand-in for the maker's servers (stubs/server): not the maker's code.
package com.veltelix.jinbu.server;

import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The state shared by all parts, in memory. Every request runs while holding this object's lock
 * (StubServer serialises them), so routes need no locking of their own.
 * Parts keep their own state in their own classes keyed by user id and reach it through {@link #part}.
 */
public class Store {
	public static final String[] SOCIAL = {"kakao", "line", "fb", "google"};

	public final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, User> byToken = new HashMap<>();
	/** "kakao:…", "line:…", "fb:…", "google:…", "uid:…" → user. */
	final Map<String, User> bySocial = new HashMap<>();
	/** Called on a user before it is sent (e.g. to fill friendCount, team). */
	public final List<Consumer<User>> beforeSend = new ArrayList<>();
	private final Map<Class<?>, Object> parts = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private long counter = System.currentTimeMillis() / 1000;

	/** A 24-hex-digit id (the app expects Mongo-ObjectId-like user ids). */
	public String newId() {
		counter++;
		StringBuilder sb = new StringBuilder(String.format("%08x", counter & 0xffffffffL));
		while (sb.length() < 24) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}

	/** A random string of the given length from the alphabet. */
	public String randomString(String alphabet, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		return sb.toString();
	}

	public int randomInt(int bound) {
		return random.nextInt(bound);
	}

	/** The state object of one part, created on first use (the class needs a no-argument constructor). */
	@SuppressWarnings("unchecked")
	public synchronized <T> T part(Class<T> type) {
		Object o = parts.get(type);
		if (o == null) {
			try {
				o = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			parts.put(type, o);
		}
		return (T) o;
	}

	public User user(String id) {
		return id == null ? null : users.get(id);
	}

	public User userByToken(String token) {
		return token == null ? null : byToken.get(token);
	}

	/** The user holding that social id ("kakao", "line", "fb", "google" or "uid"). */
	public User userBySocial(String kind, String value) {
		return value == null || value.isEmpty() ? null : bySocial.get(kind + ":" + value);
	}

	public void linkSocial(User u, String kind, String value) {
		if (value != null && !value.isEmpty()) {
			bySocial.put(kind + ":" + value, u);
		}
	}

	public User userByCode(String code) {
		for (User u : users.values()) {
			if (code != null && code.equalsIgnoreCase(u.code)) {
				return u;
			}
		}
		return null;
	}

	public User createUser() {
		User u = new User();
		u.id = newId();
		u.createdAt = now();
		do {
			u.code = randomString("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 7);
		} while (userByCode(u.code) != null);
		users.put(u.id, u);
		return u;
	}

	/** Issues a new token for the user (older ones stay valid: the app may hold one on each device). */
	public String issueToken(User u) {
		String token = randomString("abcdefghijklmnopqrstuvwxyz0123456789", 40);
		byToken.put(token, u);
		u.token = token;
		return token;
	}

	public void deleteUser(User u) {
		users.remove(u.id);
		byToken.values().removeIf(x -> x == u);
		bySocial.values().removeIf(x -> x == u);
	}

	/** The user as sent: {@link #beforeSend} applied. */
	public User view(User u) {
		for (Consumer<User> c : beforeSend) {
			c.accept(u);
		}
		return u;
	}

	/** ISO-8601 with offset and milliseconds, as Joda's new DateTime(String) reads it. */
	public static String now() {
		return iso(OffsetDateTime.now());
	}

	public static String iso(OffsetDateTime t) {
		return t.truncatedTo(ChronoUnit.MILLIS).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
	}
}
