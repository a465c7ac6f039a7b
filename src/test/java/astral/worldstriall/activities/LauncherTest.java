/*
 * Drives the launcher activity under Robolectric the way a user starts and taps it. It checks the
 * layout for each paid flag, which visual a carousel pick builds, the permission round trip before
 * the visualizer starts, the options menu, the buttons, the rating and promotion dialogs, and
 * back. The launcher and visualizer keep state in static fields, so resetStatics puts them back
 * before each test. launch stores the paid flag before setup so onCreate can read it. pick runs
 * one renderer pass with a surface, drags and taps the carousel, then draws one more frame and
 * idles the main looper so posted work runs.
 */
package astral.worldstriall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.mediarouter.app.MediaRouteActionProvider;
import org.robolectric.RuntimeEnvironment;

import astral.worldstriall.R;
import astral.worldstriall.RaterFragment;
import astral.worldstriall.animations.*;
import astral.worldstriall.utilities.Promoter;

import com.zallazo.libcarouesel.CaroueselSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The launcher (MainMenuActivity) as the user starts it: layout, carousel pick, permissions, menu, buttons, rater, promoter, back. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/** The carousel's item order (the cast code's): what a pick at each position must build. */
	static final Class<?>[] ORDER = { Dimension_Shift_GL2.class, ShapeshiftingBlob.class, MagicLotusJourneyGL2.class,
			Alien_Hypnotizer_GL2.class, Telepathic_Propeller_GL2.class, Radio_Wave_Flight_GL2.class, Morphing_Galaxy_GL2.class,
			Runner_In_The_UFO_GL2.class, Cosmic_Journey_GL2.class, Leaf_Morph_GL2.class, MorphingTunnelVisualizer.class,
			Pulsating_Galaxy_GL2.class, InterdimensionalTunnel_GL2.class };
	/**
	 * Image name stems expected from GetButtonImages, indexed like ORDER: position n has its stem
	 * at index 2n and the stem plus "_click" at 2n+1, so the 13 positions fill 26 slots.
	 */
	static final String[] IMAGES = { "ds", "sh", "mlj", "ah", "tp", "rw", "mg", "rufo", "cj", "lm", "mt", "pg", "inter" };
	/**
	 * Used only by the denial test, whose answers array grants the first of these and denies the
	 * second.
	 */
	static final String[] PERMS = { Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO };

	/**
	 * These statics live on the classes rather than on an activity, so a value one test leaves
	 * behind would otherwise be seen by the next.
	 */
	@Before
	public void resetStatics() {
		MainMenuActivity.statesQueue.clear();
		MainMenuActivity.mCurrentCaroueselIndex = 7;
		MainMenuActivity.mediateCounter = -2;
		MainMenuActivity.startOtherActivities = false;
		GLActivity.currentTVisual = null;
		SettingsHandlerAlien.cast = false;
		ExtraSettings.settingsStarted = false;
		GLActivity.pressedPause = false;
	}

	/**
	 * The app-wide preferences file: the launcher's paid flag goes in here and the stored
	 * permission result comes out of it. Opening it by name through the application context
	 * reaches the same file the activity uses.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
	}

	static ActivityController<MainMenuActivity> launch(boolean paid) {
		// commit writes synchronously, so the flag is stored before setup runs onCreate, which
		// reads it.
		settings().edit().putBoolean("PREFERENCE_PAID", paid).commit();
		// setup takes the activity through create, start, resume and visible; once visible the
		// views are laid out, and pick needs the carousel's measured width.
		ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class).setup();
		// Runs the tasks queued on the main looper during startup, so tests see the settled
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** A finger gesture on the carousel: down at x0, moves by step to x1, up there. */
	static void gesture(View v, float x0, float x1, float step) {
		// One timestamp serves as both down time and event time for every event of the gesture.
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		// Each pass moves step px until x reaches x1, and the last move can overshoot x1 by up to
		// one step. For example, x0 0, x1 140 and step 40 give moves to 40, 80, 120 and 160. A
		// negative step walks leftward while x > x1, and step 0 sends no moves at all, which makes
		// a plain tap.
		for (float x = x0; step != 0 && (step > 0 ? x < x1 : x > x1); x += step)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + step, y, 0));
		// The up event lands exactly on x1, so the net drag is x1 - x0 whatever the last move
		// overshot.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
	}

	/** What the GL thread does: surface size (first time), then one frame; then the UI thread runs what was posted. */
	static void glFrames(CaroueselSurfaceView v, boolean surface) throws Exception {
		// The renderer is read from the view's private field so the test can call its callbacks
		// directly, without a real GL context.
		Field f = CaroueselSurfaceView.class.getDeclaredField("mRenderer");
		f.setAccessible(true);
		GLSurfaceView.Renderer r = (GLSurfaceView.Renderer) f.get(v);
		// A lambda may capture only effectively final locals, so this one-slot array carries a
		// failure out of the thread.
		Throwable[] failed = new Throwable[1];
		// The callbacks run on a thread other than the main one, as GLSurfaceView calls them; the
		// GL10 and EGLConfig arguments are passed as null.
		Thread gl = new Thread(() -> {
			try {
				// The surface callbacks run only when surface is true (pick's first call), with
				// the view's laid-out size.
				if (surface) { r.onSurfaceCreated(null, null); r.onSurfaceChanged(null, v.getWidth(), v.getHeight()); }
				r.onDrawFrame(null);
			} catch (Throwable e) { failed[0] = e; }
		}, "GLThread");
		gl.start();
		gl.join();
		// Rethrowing as AssertionError turns a renderer failure on the other thread into a test
		// failure.
		if (failed[0] != null) throw new AssertionError(failed[0]);
		// Lets the main looper run whatever the renderer posted during its frame before the caller
		// looks at the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pick(MainMenuActivity a, int n) throws Exception {
		pick(a, n, 40);
	}

	/** Taps carousel position n: drags (step px a move) so that n comes to the front, then taps the middle. */
	static void pick(MainMenuActivity a, int n, float step) throws Exception {
		CaroueselSurfaceView v = a.mGLView;
		glFrames(v, true); // Init: the front item is GetMiddleIndex()
		// Drag length that moves the carousel by one item: a third of the view width divided by
		// the acceleration multiplier. For example, a width of 1080 with a multiplier of 2 gives
		// 180 px per item.
		float itemPx = v.getWidth() / 3f / a.GetAccelerationMultipler();
		int turns = a.GetMiddleIndex() - n; // a drag to the right brings the left neighbour to the front
		// The drag goes 20 px past the exact distance in its own direction. For example, turns 3
		// with 180 px per item drags from 0 to 560 in 40 px moves: 14 moves, the last one landing
		// at 560.
		if (turns != 0) gesture(v, 0, turns * itemPx + Math.signum(turns) * 20, Math.signum(turns) * step);
		// A zero-length gesture in the middle of the view is a tap on the front item.
		gesture(v, v.getWidth() / 2f, v.getWidth() / 2f, 0);
		// One more frame without surface callbacks; the tap is expected to be handled during it,
		// and the idle afterwards runs what it posted.
		glFrames(v, false);
	}

	/** The class name of the next activity started, passing over the permission request's. */
	static String started(Activity a) {
		Intent i;
		// Intents with no component, such as the permission request's, are skipped. The loop stops
		// at the first explicit intent or returns null when none is left.
		do i = shadowOf(a).getNextStartedActivity(); while (i != null && i.getComponent() == null);
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void startFreeShowsCarouselTutorialWithButtonsDisabled() {
		MainMenuActivity a = launch(false).get();
		assertNotNull(a.findViewById(R.id.tutorialImg1)); // main_normal (main_normalp has no hint)
		assertEquals(View.VISIBLE, a.carouselTutorial.getVisibility());
		assertNotNull(a.carouselTutorial.getAnimation());
		assertTrue(a.mGLView.getParent() != null && a.mGLView.getWidth() > 0);
		for (int id : new int[] { R.id.btnFB, R.id.btnYT, R.id.btnGplus, R.id.btnRate, R.id.btnShare, R.id.btnTwitt, R.id.btnVideo, R.id.browserbtn, R.id.checkout })
			assertFalse(a.findViewById(id).isEnabled());
		// Tests the fullscreen bit through a mask, since the window flags hold other bits too.
		assertTrue((a.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("CAROUSEL_TUTORIAL", MainMenuActivity.currentFtueState);
	}

	@Test
	public void startPaidUsesPaidLayoutWithButtonsEnabled() {
		MainMenuActivity a = launch(true).get();
		assertNull(a.findViewById(R.id.tutorialImg1));
		assertTrue(a.findViewById(R.id.btnFB).isEnabled() && a.findViewById(R.id.checkout).isEnabled());
		assertNotNull(a.mGLView.getParent());
	}

	@Test
	public void carouselPickFollowsCastOrderAndStartsVisualizerOnceGranted() throws Exception {
		MainMenuActivity a = launch(false).get();
		pick(a, 4);
		// The tutorial state is stored in the activity's own preferences, not in the app-wide
		// file, under the key Ftue139.
		assertEquals("TOUCHSCREEN_TUTORIAL", a.getPreferences(Activity.MODE_PRIVATE).getString("Ftue139", null));
		assertEquals(ORDER[4], GLActivity.currentTVisual.getClass());
		ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
		// The same code 200 is handed back to onRequestPermissionsResult below.
		assertEquals(200, req.requestCode);
		// Nothing starts before the permission answer arrives.
		assertNull(started(a));
		// the platform's answers from SDK 33: storage reads are denied without asking, audio ones the user grants
		int[] answers = new int[req.requestedPermissions.length];
		// PERMISSION_GRANTED is 0, so each entry left at its default counts as granted; it is also
		// granted in the shadow app so later checks see it.
		for (int i = 0; i < answers.length; i++)
			if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(req.requestedPermissions[i])) answers[i] = PackageManager.PERMISSION_DENIED;
			else shadowOf(a.getApplication()).grantPermissions(req.requestedPermissions[i]);
		// Robolectric shows no system dialog, so the answer is delivered by calling the callback
		// directly.
		a.onRequestPermissionsResult(200, req.requestedPermissions, answers);
		assertEquals(GLActivity.class.getName(), started(a));
		assertTrue(settings().getBoolean("PREFERENCE_ALLOW", false));
		pick(a, 10); // now granted: straight to the visualizer
		assertEquals(ORDER[10], GLActivity.currentTVisual.getClass());
		assertEquals(GLActivity.class.getName(), started(a));
	}

	@Test
	public void everyCarouselPositionBuildsItsVisual() throws Exception {
		MainMenuActivity a = launch(true).get();
		String[] images = a.GetButtonImages();
		// Walks all 13 positions; each pick starts from wherever the previous one left the
		// carousel.
		for (int n = 0; n < 13; n++) {
			assertEquals(IMAGES[n], images[2 * n]);
			assertEquals(IMAGES[n] + "_click", images[2 * n + 1]);
			pick(a, n, 5); // a slow drag: each move under the 10 px threshold
			assertEquals("position " + n, ORDER[n], GLActivity.currentTVisual.getClass());
		}
	}

	@Test
	public void deniedPermissionStoresNotAllowedAndStartsNothing() throws Exception {
		MainMenuActivity a = launch(false).get();
		pick(a, 7);
		// One grant and one denial: this case expects the denial alone to store not-allowed and
		// start nothing.
		a.onRequestPermissionsResult(200, PERMS, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		assertFalse(settings().getBoolean("PREFERENCE_ALLOW", true));
		assertNull(started(a));
	}

	@Test
	public void optionsMenuItems() throws Exception {
		MainMenuActivity a = launch(false).get();
		ShadowActivity s = shadowOf(a);
		assertFalse(a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rate))); // ignored during the carousel hint
		assertNull(s.getNextStartedActivity());
		gesture(a.mGLView, 10, 10, 0); // the first carousel touch ends that step
		MenuBuilder m = new MenuBuilder(a);
		// Inflates the options menu into a MenuBuilder so its items can be found by id and passed
		// to onOptionsItemSelected.
		a.onCreateOptionsMenu(m);
		assertFalse(((MediaRouteActionProvider) MenuItemCompat.getActionProvider(m.findItem(R.id.media_route_menu_item))).getRouteSelector().isEmpty());
		a.onOptionsItemSelected(m.findItem(R.id.menu_Instruction));
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		// The dialog's content view holds a group whose child 0 is the title text and child 1 is
		// the view whose click closes it.
		ViewGroup ll = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(a.getString(R.string.help), ((TextView) ll.getChildAt(0)).getText().toString());
		ll.getChildAt(1).performClick();
		assertFalse(d.isShowing());
		a.onOptionsItemSelected(m.findItem(R.id.menu_Setting));
		assertEquals(ExtraSettings.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
		a.onOptionsItemSelected(m.findItem(R.id.menu_gyro));
		assertEquals(GyroSettings.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
		a.onOptionsItemSelected(m.findItem(R.id.menu_rate));
		// Rate opens the store page for the app's package.
		assertEquals("market://details?id=astral.worldstriall", s.getNextStartedActivity().getDataString());
		a.onOptionsItemSelected(m.findItem(R.id.menu_share));
		Intent chooser = s.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text sits in the intent wrapped inside the chooser and ends with the package
		// name.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("astral.worldstriall"));
		a.onOptionsItemSelected(m.findItem(R.id.menu_vidoes));
		assertEquals(MainMenuActivity.URL_VIDEO, s.getNextStartedActivity().getDataString());
		a.onOptionsItemSelected(m.findItem(R.id.menu_moreWallpaper));
		assertTrue(s.getNextStartedActivity().getDataString().startsWith("market://search"));
		a.onOptionsItemSelected(m.findItem(R.id.menu_menu_TV));
		ll = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(a.getString(R.string.TV), ((TextView) ll.getChildAt(0)).getText().toString());
	}

	@Test
	public void buttonsOpenSocialPagesVideoShareAndSettings() {
		MainMenuActivity a = launch(true).get();
		int[] ids = { R.id.btnFB, R.id.btnYT, R.id.btnTwitt, R.id.btnGplus, R.id.browserbtn, R.id.btnVideo };
		// Expected URI hosts, paired by index with ids.
		String[] hosts = { "pages.example", "video.example", "social.example", "community.example", "www.example-studio.example", "www.youtube.com" };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent in = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, in.getAction());
			assertEquals(hosts[i], in.getData().getHost());
		}
		a.findViewById(R.id.btnShare).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
		// started is used here because it skips implicit intents on its way to the settings
		// activity.
		a.findViewById(R.id.checkout).performClick();
		assertEquals(ExtraSettings.class.getName(), started(a));
	}

	@Test
	public void rateButtonOpensRaterWhoseAnswerIsStored() {
		MainMenuActivity a = launch(true).get();
		a.findViewById(R.id.btnRate).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The rater dialog is looked up in the platform fragment manager under the tag "promoter".
		RaterFragment f = (RaterFragment) a.getFragmentManager().findFragmentByTag("promoter");
		((androidx.appcompat.app.AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A positive answer stores dontshowagain in the rater's own preferences file.
		assertTrue(a.getSharedPreferences(AppRaterTime.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("dontshowagain", false));
		assertEquals("market://details?id=astral.worldstriall", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void appRaterShowsOnlyWhenLaunchesAndDaysReachThresholds() {
		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences(AppRaterTime.PREFS_NAME, Context.MODE_PRIVATE);
		// The count is set two below the threshold and the first launch four days back. The launch
		// below adds one, leaving it one short, and app_launched then reaches the threshold.
		rater.edit().putLong("launch_count", AppRaterTime.LAUNCHES_UNTIL_PROMPT - 2).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * 86400000L).commit();
		MainMenuActivity a = launch(true).get(); // one launch short
		assertNull(a.getFragmentManager().findFragmentByTag("rater"));
		new AppRaterTime(a).app_launched();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(a.getFragmentManager().findFragmentByTag("rater"));
		// Fifty launches with only one day elapsed: the count passes the threshold but the days do
		// not.
		rater.edit().putLong("launch_count", 50).putLong("date_firstlaunch", System.currentTimeMillis() - 86400000L).commit();
		a = launch(true).get(); // enough launches, too few days
		assertNull(a.getFragmentManager().findFragmentByTag("rater"));
		// First launch at 1 ms after the epoch, so enough days have passed; dontshowagain must
		// still hold the dialog back.
		rater.edit().putBoolean("dontshowagain", true).putLong("date_firstlaunch", 1).commit();
		a = launch(true).get();
		assertNull(a.getFragmentManager().findFragmentByTag("rater"));
		// The second launch raised 50 to 51 and the third left it there, so with dontshowagain set
		// a launch is not counted.
		assertEquals(51, rater.getLong("launch_count", 0));
	}

	@Test
	public void promoterOnEveryFifthStartFromTheSixthWithAnotherDialog() throws Exception {
		// The launch itself is start 1; the loop then makes starts 2 through 11.
		ActivityController<MainMenuActivity> c = launch(false);
		// The promoter's private index of the ad it shows, read to check that consecutive dialogs
		// differ.
		Field ad = Promoter.class.getDeclaredField("currentAd");
		ad.setAccessible(true);
		int last = -1;
		for (int start = 2; start <= 11; start++) {
			// Pause, stop, restart and resume count as a new start without recreating the
			// activity.
			c.pause().stop().restart().resume();
			shadowOf(Looper.getMainLooper()).idle();
			DialogFragment p = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("promoter");
			assertEquals("start " + start, start == 6 || start == 11, p != null);
			if (p != null) {
				assertTrue(p.getDialog().isShowing());
				assertTrue(ad.getInt(p) != last);
				last = ad.getInt(p);
				// Dismissing and idling removes the fragment, so the next start begins with no
				// promoter present.
				p.dismiss();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
	}

	@Test
	public void backFinishes() {
		MainMenuActivity a = launch(true).get();
		// The flag is set so the test can check that back clears it.
		RadioActivity.radioChosen = true;
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertFalse(RadioActivity.radioChosen);
	}
}
