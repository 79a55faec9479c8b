package com.veltelix.jinbu.data.room.coinbox.schedule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The coin box schedule as the lock screen stores and reads it, through the hand-written Room classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxScheduleDataBaseTest {

	private static BoxSchedule slot(int click, String type, String data) {
		BoxSchedule s = new BoxSchedule();
		s.setClick(click);
		s.setType(type);
		s.setData(data);
		return s;
	}

	@Test
	public void slotsComeBackInClickOrderAndAreReplacedAndCleared() {
		BoxScheduleDataBase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BoxScheduleDataBase.class)
				.allowMainThreadQueries().build();
		BoxScheduleDAO dao = db.DAO();
		dao.insert(slot(3, "NEWS", "{\"newsCount\":4}"));
		dao.insert(slot(1, "RAFFLE", "{\"body\":\"b\",\"buttonOk\":\"ok\",\"buttonCancel\":\"no\",\"targetIds\":[\"a\",\"b\"]}"));
		dao.insert(slot(3, "GAME", "{\"imageUrl\":\"http://i\",\"gameNo\":\"7\"}"));

		// the last slot must hold the highest click: the lock screen sizes its list by it
		List<BoxSchedule> slots = dao.getBoxSchedules();
		assertEquals(2, slots.size());
		assertEquals(1, slots.get(0).getClick());
		assertEquals(3, slots.get(1).getClick());
		assertEquals("GAME", slots.get(1).getType());

		BoxData raffle = new Gson().fromJson(slots.get(0).getData(), BoxData.class);
		assertEquals("b", raffle.getBody());
		assertEquals("ok", raffle.getButtonOk());
		assertEquals("no", raffle.getButtonCancel());
		assertArrayEquals(new String[]{"a", "b"}, raffle.getTargetIds());
		BoxData game = new Gson().fromJson(slots.get(1).getData(), BoxData.class);
		assertEquals("7", game.getGameNo());
		assertEquals("http://i", game.getImageUrl());

		dao.clear();
		assertTrue(dao.getBoxSchedules().isEmpty());
		db.close();
	}
}
