package com.veltelix.jinbu.server;

/**
 * The one in-process server of a test run: the app's base URLs are read once per class loader, so every test class
 * that talks to the server through the app's clients must share it. Robolectric's sandbox loads its own copy of
 * this class (and of the app's clients), so each call points the setting at this copy's server again.
 */
public final class InProcessServer {
	private static StubServer server;

	private InProcessServer() {
	}

	public static synchronized StubServer get() {
		if (server == null) {
			server = StubServer.start(0);
		}
		System.setProperty("jinbu.server", server.url());
		return server;
	}

	/** A new user with a token, as sign-up leaves one. */
	public static String signedUp(String nickname) {
		Store store = get().store();
		synchronized (store) {
			User u = store.createUser();
			u.nickname = nickname;
			return store.issueToken(u);
		}
	}
}
