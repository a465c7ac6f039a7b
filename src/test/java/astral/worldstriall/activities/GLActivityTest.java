/*
 * Robolectric tests for the visualizer screen, reached the way the launcher reaches it. open
 * grants LauncherTest.PERMS, launches MainMenuActivity as paid or free, picks a carousel item, and
 * builds GLActivity from the intent the launcher started. Renderer calls run on a separate thread
 * through glFrames, while clicks and timers run on the main looper, whose clock idleFor advances.
 * Tutorial progress is read back from the launcher's private preference key Ftue139, so the
 * launcher from the last open stays in a field.
 */
package astral.worldstriall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import astral.worldstriall.R;
import astral.worldstriall.animations.AstralRenderer;
import astral.worldstriall.animations.Dimension_Shift_GL2;
import astral.worldstriall.animations.ThreeDVisualAFX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;

/** The visualizer screen (GLActivity) as the launcher opens it: surface and renderer, overlay, controls, tutorial, back. */
@RunWith(RobolectricTestRunner.class)
public class GLActivityTest {

	/**
	 * Set by open and read by stored.
	 */
	MainMenuActivity launcher;

	@Before
	public void resetStatics() {
		// The tests read statics such as GLActivity.currentTVisual and
		// MainMenuActivity.statesQueue, so the launcher tests' reset runs before each one.
		new LauncherTest().resetStatics();
	}

	static Object field(Object o, Class<?> c, String name) throws Exception {
		// Looks only in class c, so c has to be the declaring class, for example AstralRenderer
		// for the field visual.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Launcher (permissions already granted), carousel pick of item, then the visualizer it opens. */
	ActivityController<GLActivity> open(boolean paid, int item) throws Exception {
		// Granted before launch, so the launcher does not ask and the pick goes straight on to the
		// visualizer.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(LauncherTest.PERMS);
		launcher = LauncherTest.launch(paid).get();
		LauncherTest.pick(launcher, item);
		Intent toGL = shadowOf(launcher).getNextStartedActivity();
		assertEquals(GLActivity.class.getName(), toGL.getComponent().getClassName());
		ActivityController<GLActivity> c = Robolectric.buildActivity(GLActivity.class, toGL).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** The GL thread: surface created and sized, then frames. */
	static void glFrames(GLActivity a, int frames) throws Exception {
		// The surface is sized as a 1080 by 1920 portrait screen.
		GLSurfaceView.Renderer r = a.renderer;
		Throwable[] failed = new Throwable[1];
		Thread gl = new Thread(() -> {
			try {
				r.onSurfaceCreated(null, null);
				r.onSurfaceChanged(null, 1080, 1920);
				for (int i = 0; i < frames; i++) r.onDrawFrame(null);
			} catch (Throwable e) { failed[0] = e; }
		}, "GLThread");
		gl.start();
		gl.join();
		if (failed[0] != null) throw new AssertionError(failed[0]);
	}

	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same instant and point count as a tap, not a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	static void idleFor(long ms) {
		// Moves the main looper's clock forward, running the delayed posts that fall due, such as
		// the overlay timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static String stored(MainMenuActivity launcher) {
		// Returns null until a tutorial step has been saved.
		return launcher.getPreferences(Activity.MODE_PRIVATE).getString("Ftue139", null);
	}

	@Test
	public void showsChosenVisualOnGLSurfaceWithOverlay() throws Exception {
		GLActivity a = open(true, 0).get();
		ThreeDVisualAFX v = GLActivity.currentTVisual;
		assertTrue(v instanceof Dimension_Shift_GL2);
		ViewGroup content = a.findViewById(android.R.id.content);
		assertSame(a.glSurfaceView, content.getChildAt(0));
		assertSame(v, field(a.renderer, AstralRenderer.class, "visual"));
		assertTrue(v.inited);
		assertNotNull(a.findViewById(R.id.imgBtnPlay));
		assertEquals(View.GONE, content.getChildAt(1).getVisibility()); // overlay hidden until a touch
		assertNotNull(field(v, ThreeDVisualAFX.class, "sensorHandlerGL2")); // paid: the gyro handler
		// The renderer has to draw three frames without throwing.
		glFrames(a, 3);
	}

	@Test
	public void touchShowsOverlayWhichHidesAfterFiveSecondsAndSpeedButtonsWork() throws Exception {
		GLActivity a = open(true, 0).get();
		glFrames(a, 1);
		View overlay = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(1);
		tap(a.glSurfaceView);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		float speed = (float) field(GLActivity.currentTVisual, Dimension_Shift_GL2.class, "zspeed");
		a.findViewById(R.id.imageButtonPlus).performClick();
		float faster = (float) field(GLActivity.currentTVisual, Dimension_Shift_GL2.class, "zspeed");
		assertTrue(faster > speed);
		a.findViewById(R.id.imageButtonMinus).performClick();
		assertTrue((float) field(GLActivity.currentTVisual, Dimension_Shift_GL2.class, "zspeed") < faster);
		// Still visible 4.9 s after the tap and gone at 5.1 s, so the overlay hides at about 5 s.
		idleFor(4900);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		idleFor(200);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void buttonsOpenTheirScreensAndBackReturns() throws Exception {
		GLActivity a = open(true, 3).get();
		int[] ids = { R.id.imgBtnSettings, R.id.imageButton, R.id.imageButtonRadio, R.id.imgBtnPlist };
		Class<?>[] screens = { ExtraSettings.class, GyroSettings.class, RadioActivity.class, PlayListActivity.class };
		HashMap<String, String> song = new HashMap<>();
		song.put("songTitle", "t");
		song.put("songArtist", "a");
		song.put("songPath", "1");
		astral.worldstriall.audio.MusicHandlerRadio.songsList.add(song);
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			// Each call consumes one started intent, so every click is checked against its own
			// screen.
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		a.findViewById(R.id.imgBtnBack).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void tutorialStepsAreStoredAndResumed() throws Exception {
		ActivityController<GLActivity> c = open(false, 7); // the carousel touch: CAROUSEL -> TOUCHSCREEN
		GLActivity a = c.get();
		assertEquals("TOUCHSCREEN_TUTORIAL", stored(launcher));
		a.onBackPressed();
		assertFalse(a.isFinishing()); // back is swallowed during the tutorial
		tap(a.glSurfaceView);
		assertEquals("RADIO_TUTORIAL", stored(launcher));
		LauncherTest.launch(false); // the launcher opened again in this process keeps each step once
		a.findViewById(R.id.imageButtonRadio).performClick();
		assertEquals("RADIO_ACTIVITY", stored(launcher));
		// the radio screen's back moves on to FILE_PLAYING
		Robolectric.buildActivity(RadioActivity.class).setup().get().onBackPressed();
		assertEquals("FILE_PLAYING", stored(launcher));
		c.pause().stop().restart().resume(); // back from the radio screen: the timed steps start
		idleFor(2000);
		c.pause().stop().restart().resume(); // left and back 2 s into a step: it starts again, none skipped
		// Step times are relative to the previous step: SPEED comes 4.5 s after the last resume,
		// and END_TUTORIAL comes 28 s after it. Each step is checked 100 ms early, when the
		// previous value is still stored, and again on time.
		String[] timed = { "SPEED", "EXTERNAL", "SETTINGS", "PAID", "END_TUTORIAL" };
		long[] after = { 4500, 4000, 9000, 5000, 5500 };
		for (int i = 0; i < timed.length; i++) {
			idleFor(after[i] - 100);
			assertEquals(i == 0 ? "FILE_PLAYING" : timed[i - 1], stored(launcher));
			idleFor(100);
			assertEquals(timed[i], stored(launcher));
		}
		a.onBackPressed();
		assertTrue(a.isFinishing());
		// With the static queue emptied, the fresh launcher's currentFtueState has to come from
		// the stored preference.
		MainMenuActivity.statesQueue.clear();
		assertEquals("END_TUTORIAL", LauncherTest.launch(false).get().currentFtueState); // a restart resumes it
	}
}
