package com.veltelix.jinbu.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.RemoteMessage;
import com.veltelix.jinbu.MyFirebaseMessagingService;
import com.veltelix.jinbu.server.InProcessServer;
import com.veltelix.jinbu.server.SignedIn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The start: the host's part and no more. Starts the stand-in server on a free loopback port, points the app at it
 * (jinbu.server), starts the manifest's launcher activity under Robolectric as a tap on the app icon would, follows
 * the activities and services the app starts, and carries out the actions given in -Dlaunch.actions, separated by
 * spaces, printing after each the current activity, any dialog or toast, and the views on screen:
 * tap:ID[n]  type:ID=TEXT (URL-encoded)  page:ID=N (swipe a pager to page N)  item:ID=N (tap a list's N-th item)  drawer:ID (open a drawer)  back  wait[:MS]  shot:FILE.png  allow (grant the asked permissions)
 * deny  restart (close the app and tap its icon again)  sms:ID (type the code of the last SMS into ID)
 * pick:FILE (the picker answers with this file)  screenoff  steps:N (step counter and step detector)  push:key=value,key=value (a push message to the messaging service)
 * line:NAME (the phone's LINE app is signed in as NAME: the LINE stand-in signs in that account)
 * google:NAME (the phone's Google account is NAME: the Google SDK's sign-in screen is answered as its service would)
 * facebook:NAME (the phone's Facebook account is NAME: the Facebook SDK's login screen is answered as its service would)
 * copy:ID (the user notes the text shown in ID)  paste:ID (and types it into ID)
 * screenon  notification (tap the last notification shown)  notification:ID (press button ID in its view)  open:URI (another app starts a VIEW intent of this URI for a result)
 * swipe:ID (a finger drags across the view, side to side from its top to its bottom)
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Service> services = new ArrayList<>();
	/** Activities stopped while still in the stack (under another, or the screen is off). */
	private final List<Activity> stopped = new ArrayList<>();
	private final Map<Activity, Intent> requests = new HashMap<>();
	private String lastToast;
	/** The last request to another app that waits for a result, and who asked: pick answers it. */
	private Intent waiting;
	private Activity waitingFor;
	/** The notifications printed so far; the last one shown, whoever posted it. */
	private final List<Notification> seen = new ArrayList<>();
	private Notification lastNotification;
	/** Activities another app started through open:, whose result goes back to that app. */
	private final List<Activity> external = new ArrayList<>();
	private int stepCounter = 0;
	/** The phone's Google account (google:NAME): the sign-in service, not rebuilt, answers the SDK's screen for it. */
	private String googleAccount;
	/** The phone's Facebook account (facebook:NAME): Facebook's service, not rebuilt, answers the SDK's screen for it. */
	private String facebookAccount;

	public static void main(String[] args) {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true) {
			@Override
			public void println(String line) {
				if (line != null && line.startsWith("SMS code for ")) {
					// the code of the last SMS the server sent, as the phone would show it (the test runs in another class loader)
					System.setProperty("launch.sms", line.substring(line.lastIndexOf(' ') + 1));
				}
				super.println(line);
			}
		});
		System.out.println("server: " + InProcessServer.get().url());
		Result result = new JUnitCore().run(Request.method(AppLauncher.class, "launch"));
		result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Retrofit hands its answers to the main thread only on a VM named Dalvik, as a device's is
		SignedIn.server();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
		SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
		System.out.println("application: " + app.getClass().getName());
		// As the device does at the app's start, and Robolectric doesn't: create the manifest's content providers.
		for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
			Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
		}
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launcher, null);
		settle();
		print("start");
		String actions = System.getProperty("launch.actions", "");
		for (String action : actions.trim().split("\\s+")) {
			if (action.isEmpty()) {
				continue;
			}
			try {
				act(action);
			} catch (NoScreenShown e) {
				System.out.println("no screen of the app is shown: " + action + " skipped");
			}
			settle();
			print(action);
		}
	}

	private void act(String action) throws Exception {
		String[] a = action.split(":", 2);
		String arg = a.length > 1 ? a[1] : "";
		switch (a[0]) {
			case "tap":
				// as on a device, a disabled view takes no tap, nor one the app made unclickable
				View tapped = find(arg);
				if (!tapped.isEnabled()) {
					System.out.println("disabled: " + arg + " does nothing");
					break;
				}
				if (!tapped.isClickable()) {
					System.out.println("not clickable: " + arg + " does nothing");
					break;
				}
				tapped.performClick();
				break;
			case "type":
				String[] kv = arg.split("=", 2);
				((TextView) find(kv[0])).setText(URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
				break;
			case "tab":
				// a tap on the N-th button of a tab bar whose buttons have no ids
				String[] tv = arg.split("=", 2);
				((ViewGroup) find(tv[0])).getChildAt(Integer.parseInt(tv[1])).performClick();
				break;
			case "search":
				// the keyboard's action key in that field: it sends the field's own IME action
				TextView field = (TextView) find(arg);
				field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
				break;
			case "back":
				if (dialog() != null) {
					dialog().onBackPressed();
				} else {
					current().onBackPressed();
				}
				break;
			case "item":
				// a tap on the N-th item of a list or grid
				String[] iv = arg.split("=", 2);
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) find(iv[0]);
				int pos = Integer.parseInt(iv[1]);
				list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
				break;
			case "drawer":
				// a swipe in from the screen's left edge opens the drawer
				((android.support.v4.widget.DrawerLayout) find(arg)).openDrawer(android.view.Gravity.START, false);
				break;
			case "page":
				// a swipe that settles the pager on page N: it scrolls there as the screen draws
				String[] pv = arg.split("=", 2);
				android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) find(pv[0]);
				pager.setCurrentItem(Integer.parseInt(pv[1]), true);
				for (int i = 0; i < 100; i++) {
					pager.computeScroll();
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				}
				if (shadowOf(current()).isTaskMovedToBack()) {
					System.out.println("task moved to back: the home screen shows");
				}
				break;
			case "swipe":
				// a finger drags across the view, side to side from its top to its bottom (e.g. scratching a card)
				View sv = find(arg);
				int[] at = new int[2];
				sv.getLocationInWindow(at);
				long down = android.os.SystemClock.uptimeMillis();
				int rows = 8;
				for (int i = 0; i <= rows * 10 + 1; i++) {
					int row = Math.min(i / 10, rows - 1), step = i % 10;
					float x = at[0] + sv.getWidth() * (row % 2 == 0 ? step + 0.5f : 9.5f - step) / 10;
					float y = at[1] + sv.getHeight() * (row + 0.5f) / rows;
					int what = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == rows * 10 + 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
					android.view.MotionEvent e = android.view.MotionEvent.obtain(down, down + i * 16L, what, x, y, 0);
					sv.getRootView().dispatchTouchEvent(e);
					e.recycle();
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				}
				break;
			case "wait":
				long until = System.currentTimeMillis() + (arg.isEmpty() ? 2000 : Long.parseLong(arg));
				while (System.currentTimeMillis() < until) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					follow();
				}
				break;
			case "shot":
				shot(arg);
				break;
			case "allow":
			case "deny":
				ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
				if (asked != null) {
					int[] results = new int[asked.requestedPermissions.length];
					for (int i = 0; i < results.length; i++) {
						results[i] = a[0].equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
					}
					if (a[0].equals("allow")) {
						shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
					} else {
						// as a device after a first "deny": the app may explain and ask again
						for (String p : asked.requestedPermissions) {
							shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
						}
					}
					// the request is answered, so the activity may ask again (as Activity.dispatchRequestPermissionsResult does)
					ReflectionHelpers.setField(Activity.class, current(), "mHasCurrentPermissionsRequest", false);
					current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
				}
				break;
			case "restart":
				// the user closes the app and taps its icon again
				clearTask();
				start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()), null);
				break;
			case "copy":
				// e.g. a code shown on one user's screen that another user types in
				System.setProperty("launch.copied", ((TextView) find(arg)).getText().toString());
				break;
			case "paste":
				((TextView) find(arg)).setText(System.getProperty("launch.copied", ""));
				break;
			case "line":
				// the user signs the phone's LINE app into this account (read by the LINE stand-in)
				System.setProperty("line.account", arg);
				break;
			case "google":
				googleAccount = arg;
				break;
			case "facebook":
				facebookAccount = arg;
				break;
			case "sms":
				// the user reads the SMS the phone got and types its code
				((TextView) find(arg)).setText(System.getProperty("launch.sms"));
				break;
			case "pick":
				// the gallery/file picker answers with the file given
				answer(new Intent().setData(Uri.fromFile(new File(URLDecoder.decode(arg, "UTF-8")))));
				break;
			case "screenoff":
				// the activity on screen is paused and stopped as the display goes off
				if (!stack.isEmpty() && !stopped.contains(current())) {
					stack.get(stack.size() - 1).pause().stop();
					stopped.add(current());
				}
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
				break;
			case "screenon":
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
				if (!stack.isEmpty() && stopped.remove(current())) {
					stack.get(stack.size() - 1).restart().resume();
				}
				break;
			case "steps":
				SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Application.SENSOR_SERVICE);
				Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
				if (stepCounter == 0) {
					stepCounter = 10000;
					shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{stepCounter}).build(), sensor);
				}
				int steps = Integer.parseInt(arg);
				stepCounter += steps;
				shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{stepCounter}).build(), sensor);
				// the step detector reports each step, one event a step
				Sensor detector = sm.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
				for (int i = 0; i < steps; i++) {
					shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(detector, new float[]{1}).build(), detector);
				}
				break;
			case "push":
				Map<String, String> data = new HashMap<>();
				for (String pair : arg.split(",")) {
					String[] p = pair.split("=", 2);
					data.put(p[0], URLDecoder.decode(p.length > 1 ? p[1] : "", "UTF-8"));
				}
				Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
				break;
			case "notification":
				if (lastNotification == null) {
					System.out.println("no notification shown");
				} else if (arg.isEmpty()) {
					lastNotification.contentIntent.send();
				} else {
					// a button in the notification's own view: the system sends the PendingIntent set on it
					Application shade = RuntimeEnvironment.getApplication();
					lastNotification.contentView.apply(shade, new android.widget.FrameLayout(shade))
							.findViewById(shade.getResources().getIdentifier(arg, "id", shade.getPackageName())).performClick();
				}
				break;
			case "open":
			case "websearch":
				// a link opened from another app, or the system's web search (e.g. the search key)
				Intent view = a[0].equals("open") ? new Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(arg, "UTF-8")))
						: new Intent(Intent.ACTION_WEB_SEARCH);
				ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
				if (target == null) {
					throw new IllegalArgumentException("no activity takes " + arg);
				}
				view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
				start(view, null);
				external.add(current());
				break;
			default:
				throw new IllegalArgumentException("unknown action " + action);
		}
	}

	/** Finishes every activity of the task, top first. */
	private void clearTask() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			stack.get(i).get().finish();
			if (i == stack.size() - 1 && !stopped.contains(stack.get(i).get())) {
				stack.get(i).pause().stop();
			}
			stack.get(i).destroy();
		}
		stack.clear();
		stopped.clear();
	}

	private void answer(Intent data) {
		shadowOf(waitingFor).receiveResult(waiting, Activity.RESULT_OK, data);
		waiting = null;
	}

	/** Runs what is due on the main thread and follows the activities and services the app started. */
	private void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!follow()) {
				break;
			}
		}
		// the screen draws its frames, as a device's does, which moves on the animations that scroll while drawing
		// (a drawer sliding open or shut), until it asks for no new frame (at most half a second)
		if (!stack.isEmpty()) {
			View screen = current().getWindow().getDecorView();
			if (screen.getWidth() > 0 && screen.getHeight() > 0) {
				Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
				for (int i = 0; i < 30; i++) {
					screen.draw(new Canvas(frame));
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
					if (!screen.isDirty()) {
						break;
					}
				}
			}
		}
	}

	private boolean follow() {
		boolean moved = false;
		Application app = RuntimeEnvironment.getApplication();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (service.getComponent() == null) {
				System.out.println("service intent to another app: " + service);
				continue;
			}
			try {
				// a service that runs already gets the new start command, as the system does
				Service running = null;
				for (Service s : services) {
					if (s.getClass().getName().equals(service.getComponent().getClassName())) {
						running = s;
					}
				}
				if (running != null) {
					running.onStartCommand(service, 0, services.size() + 1);
					continue;
				}
				Service s = (Service) Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service).create().startCommand(0, 1).get();
				services.add(s);
				System.out.println("service started: " + s.getClass().getName());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			moved = true;
		}
		// Robolectric logs each start in both lists: take it from both, so it is started once.
		Intent plain = shadowOf(app).getNextStartedActivity();
		ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
		if (next != null || plain != null) {
			Intent intent = next != null ? next.intent : plain;
			if (intent.getComponent() == null) {
				System.out.println("intent to another app: " + intent);
				if (next != null && next.requestCode >= 0 && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
					waiting = intent;
					waitingFor = current();
				}
			} else if (next != null && googleAccount != null && intent.getComponent().getClassName().equals(SignInHubActivity.class.getName())) {
				// the SDK's sign-in screen needs Google Play services: the service's answer stands in for it
				shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, googleSignIn(googleAccount));
			} else if (next != null && facebookAccount != null && intent.getComponent().getClassName().equals(FacebookActivity.class.getName())) {
				// Facebook's login screen answered as its service would; then the profile the SDK fetches from
				// Facebook's graph for the new token (Profile.fetchProfileForCurrentAccessToken) arrives
				String id = accountId(facebookAccount);
				shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, facebookLogin(intent, id));
				Profile.setCurrentProfile(new Profile(id, facebookAccount, null, null, facebookAccount, null));
			} else {
				start(intent, next != null && next.requestCode >= 0 ? current() : null);
			}
			moved = true;
		}
		while (!stack.isEmpty() && current().isFinishing()) {
			ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
			Activity finished = done.get();
			if (!stopped.remove(finished)) {
				done.pause().stop();
			}
			done.destroy();
			System.out.println("finished: " + finished.getClass().getName());
			if (external.remove(finished)) {
				Intent back = shadowOf(finished).getResultIntent();
				System.out.println("result to the calling app: " + shadowOf(finished).getResultCode() + " " + back
						+ (back != null && back.getExtras() != null ? " " + back.getExtras() : ""));
			}
			Activity parent = stack.isEmpty() ? null : current();
			if (parent != null) {
				Intent request = requests.remove(finished);
				if (request != null) {
					shadowOf(parent).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				}
				stopped.remove(parent);
				stack.get(stack.size() - 1).restart().resume();
			}
			moved = true;
		}
		return moved;
	}

	/** A sign-in service's user id for the account NAME: the same user each time. */
	private static String accountId(String name) {
		return Long.toString(UUID.nameUUIDFromBytes(name.getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
	}

	/** The sign-in service's answer for the account NAME (the same user each time), under the keys the SDK reads. */
	private static Intent googleSignIn(String name) {
		try {
			String id = accountId(name);
			// the SDK's own factory of an account from the JSON form it stores
			GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", id).put("email", name + "@example.com")
					.put("displayName", name).put("givenName", name).put("tokenId", UUID.randomUUID().toString())
					.put("serverAuthCode", "4/" + UUID.randomUUID()).put("obfuscatedIdentifier", id)
					.put("expirationTime", Long.toString(System.currentTimeMillis() / 1000 + 3600))
					.put("grantedScopes", new JSONArray().put("openid").put("profile").put("email")).toString());
			return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The login screen's answer to the request the intent carries: a new token of the user id, with the permissions asked. */
	public static Intent facebookLogin(Intent intent, String id) {
		Parcelable request = intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
		AccessToken token = new AccessToken(UUID.randomUUID().toString(), FacebookSdk.getApplicationId(), id,
				ReflectionHelpers.callInstanceMethod(request, "getPermissions"), null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
		try {
			// the SDK's own result of a login with a token, under the key it reads (its factory is package-private)
			Parcelable result = ReflectionHelpers.callStaticMethod(Class.forName("com.facebook.login.LoginClient$Result"), "createTokenResult",
					ReflectionHelpers.ClassParameter.from(request.getClass(), request), ReflectionHelpers.ClassParameter.from(AccessToken.class, token));
			return new Intent().putExtra("com.facebook.LoginFragment:Result", result);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, Activity forResultOf) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
				// as on a device, the task's old activities finish before the new one starts
				System.out.println("task cleared: " + stack.size() + " activities finished");
				clearTask();
			}
			// the launch modes the system keeps: a singleTask activity (or one started with CLEAR_TOP) that is
			// running comes to the top with the new intent; a singleTop one on top gets it where it is
			int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
			boolean clearTop = mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
			boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
			int running = -1;
			for (int i = 0; i < stack.size(); i++) {
				if (stack.get(i).get().getClass() == cls) {
					running = i;
				}
			}
			if (running >= 0 && (clearTop || running == stack.size() - 1) && singleTop) {
				while (stack.size() > running + 1) {
					ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
					if (!stopped.remove(above.get())) {
						above.pause().stop();
					}
					above.destroy();
				}
				// a resumed activity is paused for its new intent; a stopped one restarts after it
				boolean wasStopped = stopped.remove(stack.get(running).get());
				if (!wasStopped && running < stack.size() - 1) {
					wasStopped = true;
				}
				if (!wasStopped) {
					stack.get(running).pause();
				}
				stack.get(running).newIntent(intent);
				if (wasStopped) {
					stack.get(running).restart();
				}
				stack.get(running).resume();
				System.out.println("activity brought to front: " + cls.getName());
				return;
			}
			if (!stack.isEmpty() && !stopped.contains(current())) {
				stack.get(stack.size() - 1).pause().stop();
				stopped.add(current());
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			stack.add(controller);
			if (forResultOf != null) {
				requests.put(controller.get(), intent);
			}
			controller.setup();
			System.out.println("activity started: " + cls.getName());
		} catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private Activity current() {
		if (stack.isEmpty()) {
			// the phone shows its home screen: no view of the app to act on
			throw new NoScreenShown();
		}
		return stack.get(stack.size() - 1).get();
	}

	private static class NoScreenShown extends RuntimeException {
	}

	private Dialog dialog() {
		// the last one shown that still shows (a confirmation closed over a pop-up leaves the pop-up on top)
		Dialog d = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			d = shown.isShowing() ? shown : d;
		}
		if (d == null) {
			return null;
		}
		// a dialog of an activity under the one on top, or of a task that has closed, is not on screen
		android.content.Context owner = d.getContext();
		while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
			owner = ((android.content.ContextWrapper) owner).getBaseContext();
		}
		return !(owner instanceof Activity) || (!stack.isEmpty() && owner == current()) ? d : null;
	}

	/** The view with this id name (ID[n]: the n-th, from 0), in the dialog on top first, then in the activity. */
	private View find(String spec) {
		int n = 0;
		String name = spec;
		if (spec.endsWith("]")) {
			name = spec.substring(0, spec.indexOf('['));
			n = Integer.parseInt(spec.substring(spec.indexOf('[') + 1, spec.length() - 1));
		}
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
		if (id == 0) {
			// the platform's own ids, e.g. button1 (an AlertDialog's positive button)
			id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android");
		}
		List<View> found = new ArrayList<>();
		if (dialog() != null) {
			collect(dialog().getWindow().getDecorView(), id, found);
		}
		collect(current().getWindow().getDecorView(), id, found);
		if (found.size() <= n) {
			throw new IllegalArgumentException("no view " + spec + " on screen");
		}
		return found.get(n);
	}

	private void collect(View v, int id, List<View> found) {
		if (v.getId() == id && v.isShown()) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, found);
			}
		}
	}

	private void print(String action) {
		System.out.println(">>> " + action);
		System.out.println("activity: " + (stack.isEmpty() ? "none" : current().getClass().getName()));
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast)) {
			System.out.println("toast: " + toast);
			lastToast = toast;
		}
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Application.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (!seen.contains(n)) {
				seen.add(n);
				lastNotification = n;
				System.out.println("notification on channel " + n.getChannelId() + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT)
						+ " -> " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
			}
		}
		if (!stack.isEmpty()) {
			dump(current().getWindow().getDecorView(), "  ");
		}
		if (dialog() != null) {
			System.out.println("dialog: " + dialog().getClass().getName());
			dump(dialog().getWindow().getDecorView(), "  ");
		}
	}

	private void dump(View v, String indent) {
		if (!v.isShown()) {
			return;
		}
		String id = "";
		if (v.getId() != View.NO_ID) {
			try {
				id = " #" + v.getResources().getResourceEntryName(v.getId());
			} catch (Exception e) {
				id = "";
			}
		}
		String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + v.getClass().getSimpleName() + id + text);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), indent + " ");
			}
		}
	}

	private void shot(String file) throws Exception {
		View root = dialog() != null ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView();
		View screen = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (root != screen) {
			canvas.drawARGB(128, 0, 0, 0);
			canvas.translate((screen.getWidth() - root.getWidth()) / 2f, (screen.getHeight() - root.getHeight()) / 2f);
			root.draw(canvas);
		}
		File out = new File(file);
		if (out.getParentFile() != null) {
			out.getParentFile().mkdirs();
		}
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("screenshot: " + out.getAbsolutePath());
	}
}
