/*
 * Drives the installed app from the host. start builds the manifest's launcher activity and dumps
 * it. If an item is given, it swipes the carousel until that item is in front, taps the middle,
 * and follows the first explicit intent the app starts into the next activity, which is then
 * dumped too. Renderers run on a separate thread created for each call to frames, and main-looper
 * work runs only when idle is called. Private renderer fields are reached through field, views
 * through a depth-first find, and each screen is written to a PNG and printed as a flat list of
 * visible texts and buttons.
 */
package astral.worldstriall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import astral.worldstriall.activities.GLActivity;

import com.zallazo.libcarouesel.CaroueselSurfaceView;
import com.zallazo.libcarouesel.ICaroueselScene;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program the way the device would, with Robolectric as the host (no test: the name does not end in Test):
 * the manifest's launcher activity, its window drawn to target/launcher.png and what the screen shows printed.
 * With -Ditem=N it then taps carousel item N, draws the frames the host would draw, grants the permissions the app
 * asks for and shows the screen that opens the same way (target/visualizer.png).
 *   mvn -q test -Dtest=StartExample -Ditem=3 -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		// The launch intent is resolved from the manifest, and its component class is then loaded
		// by name, so the run follows whichever activity is declared as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("astral.worldstriall");
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		idle();
		show(a, "target/launcher.png");
		String item = System.getProperty("item");
		// With no -Ditem, or an empty value, the run stops after the launcher dump.
		if (item == null || item.isEmpty()) return;

		CaroueselSurfaceView carousel = find(a.getWindow().getDecorView(), CaroueselSurfaceView.class);
		// The carousel draws only through its private renderer; frames with a count of 0 creates
		// and sizes the surface, which the carousel's layout needs before any touch.
		GLSurfaceView.Renderer r = (GLSurfaceView.Renderer) field(carousel, "mRenderer");
		frames(r, carousel.getWidth(), carousel.getHeight(), 0);
		// One item spans a third of the width divided by the acceleration multiplier: with a width
		// of 1080 and a multiplier of 1.5 that is 240 px. With front 5 and n 3, drag is 480 and
		// step is +40, so moves go up to x = 520, the first value not below 500, which is 13
		// moves.
		int n = Integer.parseInt(item), front = ((ICaroueselScene) a).GetMiddleIndex();
		float itemPx = carousel.getWidth() / 3f / ((ICaroueselScene) a).GetAccelerationMultipler();
		System.out.println("TAP carousel item " + n + " (front item " + front + ")");
		float drag = (front - n) * itemPx, x = 0, step = Math.signum(drag) * 40; // a drag to the right brings the left item forward
		long t = SystemClock.uptimeMillis();
		float y = carousel.getHeight() / 2f, mid = carousel.getWidth() / 2f;
		// When the item is already in front, the step would be 0 and the move loop would never
		// end, so the swipe is skipped.
		if (drag != 0) {
			carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
			while (Math.abs(x) < Math.abs(drag) + 20) carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x += step, y, 0));
			carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		}
		// Tapping the centre picks whatever is now the front item.
		carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mid, y, 0));
		carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, mid, y, 0));
		frames(r, carousel.getWidth(), carousel.getHeight(), 1);
		idle();

		ShadowActivity sa = shadowOf(a);
		ShadowActivity.PermissionsRequest asked = sa.getLastRequestedPermission();
		// The tap may ask for permissions; they are granted in the shadow application and
		// delivered to the activity as if the user had allowed them.
		if (asked != null) {
			System.out.println("GRANT " + String.join(", ", asked.requestedPermissions));
			shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
			int[] granted = new int[asked.requestedPermissions.length];
			java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
			idle();
		}
		Intent next;
		// Implicit intents have no component, so the loop takes the first started intent that
		// names an activity, or null when there is none.
		do next = sa.getNextStartedActivity(); while (next != null && next.getComponent() == null);
		if (next == null) { System.out.println("NOTHING OPENED"); return; }
		Activity v = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		idle();
		System.out.println("VISUAL " + (GLActivity.currentTVisual == null ? "none" : GLActivity.currentTVisual.getClass().getSimpleName()));
		GLSurfaceView gl = find(v.getWindow().getDecorView(), GLSurfaceView.class);
		// Thirty frames at about 16 ms each give the visual roughly half a second of animation
		// before the dump.
		if (gl != null && v instanceof GLActivity) frames((GLSurfaceView.Renderer) field(v, "renderer"), gl.getWidth(), gl.getHeight(), 30);
		show(v, "target/visualizer.png");
	}

	static void idle() {
		// Runs the main-looper tasks that are due now, without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Object field(Object o, String name) throws Exception {
		// Searches from the runtime class up through its superclasses, so a subclass field hides a
		// superclass field of the same name; NoSuchFieldException is thrown only when no class
		// declares it.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException ignored) {
			}
		throw new NoSuchFieldException(name);
	}

	/** The host's GL thread: surface created and sized, then the frames. */
	static void frames(GLSurfaceView.Renderer r, int w, int h, int frames) throws Exception {
		// A failure on the GL thread is stored and rethrown as an AssertionError on the calling
		// thread after join, so it stops the run.
		Throwable[] failed = new Throwable[1];
		Thread gl = new Thread(() -> {
			try {
				if (frames == 0 || !(r instanceof CaroueselSurfaceView.MyGLRenderer)) { r.onSurfaceCreated(null, null); r.onSurfaceChanged(null, w, h); }
				for (int i = 0; i < frames; i++) { r.onDrawFrame(null); Thread.sleep(16); }
			} catch (Throwable e) { failed[0] = e; }
		}, "GLThread");
		gl.start();
		gl.join();
		if (failed[0] != null) throw new AssertionError(failed[0]);
		System.out.println("GL drew " + frames + " frame(s) of " + r.getClass().getSimpleName() + " at " + w + "x" + h);
	}

	static <T extends View> T find(View v, Class<T> type) {
		// Pre-order depth-first search that can return the root itself and returns null when no
		// view matches.
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) return t;
			}
		return null;
	}

	/** Draws the window (and a dialog over it, if one shows) into png and prints the visible texts and buttons. */
	static void show(Activity a, String png) throws Exception {
		View root = a.getWindow().getDecorView();
		// The bitmap takes the decor view's size, and createBitmap throws on a width or height of
		// 0.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		Dialog d = ShadowDialog.getLatestDialog();
		try (FileOutputStream out = new FileOutputStream(png)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
		System.out.println("SCREEN " + a.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
		print(root, "  ");
		// Only a dialog that is still showing is printed beneath the screen.
		if (d != null && d.isShowing()) {
			System.out.println("DIALOG over it:");
			print(d.getWindow().getDecorView(), "  ");
		}
	}

	static void print(View v, String indent) {
		// An invisible view is skipped along with its whole subtree; children are printed at the
		// same indent, giving a flat list.
		if (v.getVisibility() != View.VISIBLE) return;
		// Only positive ids are looked up; image views without a resource name are not printed.
		String id = v.getId() > 0 ? name(v) : "";
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + v.getClass().getSimpleName() + " " + id + " \"" + ((TextView) v).getText().toString().replace('\n', ' ') + "\"" + (v.isEnabled() ? "" : " (disabled)"));
		else if (v instanceof ImageView && !id.isEmpty())
			System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v.isClickable() ? (v.isEnabled() ? " [button]" : " [button, disabled]") : ""));
		else if (v instanceof GLSurfaceView)
			System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " (GL, drawn by its renderer)");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
	}

	static String name(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			// Ids that have no resource entry raise a RuntimeException here, which is turned into
			// an empty name.
			return "";
		}
	}
}
