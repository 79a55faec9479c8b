package com.dalritix.util.network.data.source.tenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.model.Error;
import com.dalritix.util.network.model.TenorGifHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The GIFs used in posts: saved and reloaded through TenorRepo, the 20 last used are kept. */
@RunWith(RobolectricTestRunner.class)
public class GifHistoryTest {

	private static SimpleSize20LRUMap<String, TenorGifHistory.History> load() {
		final List<SimpleSize20LRUMap<String, TenorGifHistory.History>> got = new ArrayList<>();
		TenorRepo.getInstance().getHistory(new CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>>() {
			@Override
			public void onSuccess(SimpleSize20LRUMap<String, TenorGifHistory.History> item) {
				got.add(item);
			}

			@Override
			public void onError(Error error) {
			}

			@Override
			public void onFailed() {
			}
		});
		return got.get(0);
	}

	/** As the post screen saves a GIF it has used. */
	private static void use(SimpleSize20LRUMap<String, TenorGifHistory.History> history, String url) {
		TenorGifHistory.History h = new TenorGifHistory().getHistory();
		h.setUrl(url);
		h.setPreview("");
		history.remove(url);
		history.put(url, h);
		TenorGifHistory saved = new TenorGifHistory();
		saved.setGifHistory(history);
		TenorRepo.getInstance().setHistory(saved);
	}

	@Test
	public void theTwentyLastUsedGifsSurviveAReload() {
		SimpleSize20LRUMap<String, TenorGifHistory.History> history = new SimpleSize20LRUMap<>(20);
		for (int i = 0; i < 20; i++) {
			use(history, "gif" + i);
		}
		// used again: it becomes the most recent and is not dropped
		history = load();
		use(history, "gif0");
		history = load();
		use(history, "gif20");

		history = load();
		assertEquals(20, history.size());
		assertTrue(history.containsKey("gif0"));
		assertFalse(history.containsKey("gif1"));
		List<String> order = new ArrayList<>(history.keySet());
		assertEquals("gif2", order.get(0));
		assertEquals("gif20", order.get(19));
		assertEquals("gif20", history.get("gif20").getUrl());
	}
}
