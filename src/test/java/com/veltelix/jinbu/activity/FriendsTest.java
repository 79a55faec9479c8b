/*
 * Drives the friend features of MyFriendListActivity and UserInfoDialog in Robolectric against one
 * in-process server store, and checks the outcome both on screen and in the server's own friend
 * rows. The store is fetched once per class. Before each test, clicks are rearmed and the static
 * friend list and refresh flag are cleared. Each test signs up fresh users, switches the signed-in
 * user with SignedIn.as, and builds the activity or pop-up. It then hands SignedIn.await a
 * condition on a button text, toast or view before asserting. status reads the raw relation by
 * reflection, and clickable with find locate the first shown view with an id inside one pager
 * page.
 */
package com.veltelix.jinbu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.dialog.UserInfoDialog;
import com.veltelix.jinbu.fragment.MyFriendFragment;
import com.veltelix.jinbu.fragment.RecommendFriendFragment;
import com.veltelix.jinbu.fragment.RequestFriendFragment;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.Store;
import com.veltelix.jinbu.server.User;
import com.veltelix.jinbu.util.db.ContactsDBHelper;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.server.SignedIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Friends through the profile pop-up and the own friend list, two users on the in-process server. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	/**
	 * Set once in startServer; status and userByToken read it in every test.
	 */
	private static Store store;

	@BeforeClass
	public static void startServer() {
		store = SignedIn.server();
	}

	@Before
	public void rearm() throws Exception {
		SignedIn.rearmClicks();
		// Without this, a test would start with the friend list left by the previous test.
		DalriTixApp.MY_FRIEND_LIST = null;
		MyFriendListActivity.isRefresh = false;
	}

	/**
	 * Returns the code stored in a's row for b, or null when a has no row or no entry for b. The
	 * tests expect 1 in the receiver's row after a request, 2 in both rows after acceptance, and
	 * null in both after deletion.
	 */
	private static Integer status(User a, User b) {
		java.util.Map<String, Integer> m = friendRows().get(a.id);
		return m == null ? null : m.get(b.id);
	}

	@SuppressWarnings("unchecked")
	private static java.util.Map<String, java.util.Map<String, Integer>> friendRows() {
		try {
			Class<?> routes = Class.forName("com.veltelix.jinbu.server.FriendRoutes");
			java.lang.reflect.Method state = routes.getDeclaredMethod("state", Store.class);
			state.setAccessible(true);
			Object friends = state.invoke(null, store);
			java.lang.reflect.Field rows = friends.getClass().getDeclaredField("rows");
			rows.setAccessible(true);
			return (java.util.Map<String, java.util.Map<String, Integer>>) rows.get(friends);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static TextView friendButton(Dialog d) {
		// The text of this view carries the friend state the tests wait on: 친구추가 add, 친구요청됨
		// requested, 친구수락 accept, 친구끊기 end the friendship.
		return d.findViewById(R.id.tv_friend_status);
	}

	private static void confirm() {
		// The cast fails unless the latest dialog is a support AlertDialog, such as the
		// confirmation that deleting a friend raises.
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void requestAcceptAndDeleteAFriend() throws Exception {
		String tokenA = InProcessServer.signedUp("ann");
		String tokenB = InProcessServer.signedUp("bob");
		final User a = SignedIn.as(tokenA);
		final User b = store.userByToken(tokenB);

		// ann opens bob's profile and asks him to be a friend
		MyFriendListActivity own = Robolectric.buildActivity(MyFriendListActivity.class).setup().get();
		// ann's own friend list serves as the host activity the pop-up needs.
		final UserInfoDialog profile = new UserInfoDialog(own, b.id, "bob");
		profile.show();
		// The text is awaited, not asserted, because the button gets its state only after the
		// pop-up has loaded it.
		SignedIn.await(() -> "친구추가".contentEquals(friendButton(profile).getText()));
		friendButton(profile).performClick();
		SignedIn.await(() -> "친구요청됨".contentEquals(friendButton(profile).getText()));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.friend_add_done_msg), ShadowToast.getTextOfLatestToast());
		// A pending request sits in the receiver's row: bob's row holds ann with 1, and ann's row
		// holds nothing for bob.
		assertEquals(Integer.valueOf(1), status(b, a));
		profile.dismiss();

		// bob sees the request on the request page and accepts it
		SignedIn.as(tokenB);
		// The extra postion 2 opens the list on the page that RequestFriendFragment fills.
		final MyFriendListActivity list = Robolectric.buildActivity(MyFriendListActivity.class, new Intent().putExtra("postion", 2)).setup().get();
		SignedIn.await(() -> clickable(list, RequestFriendFragment.class, R.id.rl_add_friend) != null);
		// The request list is the activity's static field, filled by the load the await above
		// waited for.
		assertEquals("ann", MyFriendListActivity.mRequestList.get(0).nickname);
		clickable(list, RequestFriendFragment.class, R.id.rl_add_friend).performClick();
		// the server holds the friendship before its answer reaches the app
		final String accepted = RuntimeEnvironment.getApplication().getString(R.string.friend_request_done_msg);
		// The toast is awaited first, so the reads below see the server after it handled the
		// accept.
		SignedIn.await(() -> accepted.equals(ShadowToast.getTextOfLatestToast()));
		// Acceptance sets 2 in both directions, bob's row and ann's row.
		assertEquals(Integer.valueOf(2), status(b, a));
		assertEquals(Integer.valueOf(2), status(a, b));

		// ann now is on bob's friend page, and he deletes her after confirming
		((android.support.v4.view.ViewPager) list.findViewById(R.id.vp_friend)).setCurrentItem(0, false);
		// After the pager moves to page 0, MyFriendFragment's row must be shown, because find
		// skips views that are not shown.
		SignedIn.await(() -> clickable(list, MyFriendFragment.class, R.id.rl_delete_friend) != null);
		// Runs the pending main-thread tasks so the page settles before the click.
		shadowOf(Looper.getMainLooper()).idle();
		clickable(list, MyFriendFragment.class, R.id.rl_delete_friend).performClick();
		// Deleting asks first, and the click only takes effect after the positive button.
		confirm();
		final String deleted = RuntimeEnvironment.getApplication().getString(R.string.friend_delete_done_msg);
		SignedIn.await(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
		// Deletion removes both entries rather than storing another code, so both reads give null.
		assertNull(status(b, a));
		assertNull(status(a, b));
	}

	@Test
	public void thePagesReloadWhenThePopupChangedAFriendship() throws Exception {
		String tokenA = InProcessServer.signedUp("eve");
		String tokenB = InProcessServer.signedUp("fay");
		// eve's request to fay goes straight through the API, with fay's id as the target and
		// eve's token as the sender. The body's result must be true.
		assertTrue(DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postAddFriendAPI(store.userByToken(tokenB).id, tokenA).execute().body().isResult());
		SignedIn.as(tokenB);

		// fay accepts eve's request in the pop-up her request row opens, and closes it
		final MyFriendListActivity list = Robolectric.buildActivity(MyFriendListActivity.class, new Intent().putExtra("postion", 2)).setup().get();
		// Clicking the request row itself opens the requester's profile pop-up, which then is the
		// latest dialog.
		SignedIn.await(() -> clickable(list, RequestFriendFragment.class, R.id.rl_default_item) != null);
		clickable(list, RequestFriendFragment.class, R.id.rl_default_item).performClick();
		final UserInfoDialog profile = (UserInfoDialog) ShadowDialog.getLatestDialog();
		SignedIn.await(() -> "친구수락".contentEquals(friendButton(profile).getText()));
		friendButton(profile).performClick();
		SignedIn.await(() -> "친구끊기".contentEquals(friendButton(profile).getText()));
		profile.dismiss();

		// Once the pop-up closes, the pages reload: eve leaves the request list, heads the friend
		// list and sets the title count to 1, and shouldRefreshFriend ends up false.
		SignedIn.await(() -> MyFriendListActivity.mRequestList.isEmpty());
		assertEquals("eve", MyFriendListActivity.mMyFriendList.get(0).nickname);
		assertEquals(list.getString(R.string.myfeed_friend_count, "1"), ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
		assertTrue(!DalriTixApp.shouldRefreshFriend);
	}

	@Test
	@Config(qualifiers = "h800dp") // a phone tall enough to show the rows under the page's connect options
	public void aPhoneBookNumberIsRecommendedAndAnAddAnsweredAfterLeavingIsKept() throws Exception {
		String tokenB = InProcessServer.signedUp("hal");
		User b = store.userByToken(tokenB);
		// hal's phone is changed while this thread holds the store's monitor, the same lock taken
		// around the click below.
		synchronized (store) {
			// Stored without a country code. The phone book below holds +886 912345678, and the
			// test expects both forms to match as one number.
			b.phone = "0912345678";
		}
		User a = SignedIn.as(InProcessServer.signedUp("gil"));
		// gil's phone book holds hal's number as the phone wrote it, and its source is on
		new ContactsDBHelper(RuntimeEnvironment.getApplication(), null).insert(1, "hal", "+886 912345678", 1);
		// Turns on the contacts source, as the comment above requires, before the recommend page
		// is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IS_CONTACTS_CONNECT", true).commit();
		// The controller is kept so the activity can be torn down later. postion 1 opens the page
		// that RecommendFriendFragment fills.
		ActivityController<MyFriendListActivity> controller = Robolectric.buildActivity(MyFriendListActivity.class, new Intent().putExtra("postion", 1)).setup();
		SignedIn.await(() -> clickable(controller.get(), RecommendFriendFragment.class, R.id.rl_add_friend) != null);
		assertEquals("hal", MyFriendListActivity.mRecommendResultList.get(0).nickname);

		// gil asks hal and leaves the screen before the server answers
		synchronized (store) {
			clickable(controller.get(), RecommendFriendFragment.class, R.id.rl_add_friend).performClick();
			controller.pause().stop().destroy();
		}
		final String added = RuntimeEnvironment.getApplication().getString(R.string.friend_add_done_msg);
		// The done toast still appears after the screen is gone, and the request then sits in
		// hal's row as 1.
		SignedIn.await(() -> added.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Integer.valueOf(1), status(b, a));
	}

	/** The first shown view with this id on one of the friend pages (the request rows have a delete button too). */
	private static View clickable(MyFriendListActivity activity, Class<? extends Fragment> page, int id) {
		// Only the first fragment that is an instance of page and has a view is searched. A later
		// instance is never tried, even when the first holds no match.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f) && f.getView() != null) {
				return find(f.getView(), id);
			}
		}
		// null when no such page has a view yet, which the await conditions treat as not ready.
		return null;
	}

	/**
	 * Depth-first search in child order. A matching id that is not shown is passed over, but its
	 * children are still searched. Returns null when nothing matches.
	 */
	private static View find(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View f = find(((android.view.ViewGroup) v).getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void theProfileButtonFollowsTheFriendState() throws Exception {
		String tokenA = InProcessServer.signedUp("cat");
		String tokenB = InProcessServer.signedUp("dan");
		User a = SignedIn.as(tokenA);
		User b = store.userByToken(tokenB);
		// the pop-up opens over the own friend list, which has loaded the (empty) list
		MyFriendListActivity host = Robolectric.buildActivity(MyFriendListActivity.class).setup().get();
		// Waits until the host has loaded the list, which is empty because cat has no friends yet.
		SignedIn.await(() -> DalriTixApp.MY_FRIEND_LIST != null);

		// one's own profile has no friend button
		UserInfoDialog own = new UserInfoDialog(host, a.id, "cat");
		own.show();
		// The nickname is awaited so the GONE check runs on a pop-up that has finished loading.
		SignedIn.await(() -> "cat".contentEquals(((TextView) own.findViewById(R.id.tv_nickname)).getText()));
		assertEquals(View.GONE, friendButton(own).getVisibility());
		own.dismiss();

		// dan has asked cat: she sees "accept"
		SignedIn.as(tokenB);
		// dan, now signed in, asks cat through the API, with cat's id as the target and dan's
		// token as the sender.
		assertTrue(DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postAddFriendAPI(a.id, tokenB).execute().body().isResult());
		SignedIn.as(tokenA);
		// Cleared so no list loaded before dan's request remains when the next pop-up opens.
		DalriTixApp.MY_FRIEND_LIST = null;
		UserInfoDialog toAccept = new UserInfoDialog(host, b.id, "dan");
		toAccept.show();
		SignedIn.await(() -> "친구수락".contentEquals(friendButton(toAccept).getText()));
		friendButton(toAccept).performClick();
		SignedIn.await(() -> "친구끊기".contentEquals(friendButton(toAccept).getText()));
		// Accepting from the pop-up stores 2 in dan's row for cat, and the button turns to end the
		// friendship.
		assertEquals(Integer.valueOf(2), status(b, a));
		toAccept.dismiss();

		// a friend's profile offers to end the friendship, after a confirmation
		DalriTixApp.MY_FRIEND_LIST = null;
		// Called again mid-test to rearm clicks and clear the cached list and refresh flag before
		// the third pop-up.
		rearm();
		UserInfoDialog again = new UserInfoDialog(host, b.id, "dan");
		again.show();
		SignedIn.await(() -> "친구끊기".contentEquals(friendButton(again).getText()));
		friendButton(again).performClick();
		confirm();
		SignedIn.await(() -> "친구추가".contentEquals(friendButton(again).getText()));
		// Ending the friendship after the confirmation removes cat's entry for dan, and the button
		// returns to add.
		assertNull(status(a, b));
	}
}
