package astral.worldstriall.animations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.audiofx.Visualizer;
import android.media.AudioManager;



import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.SensorHandlerGL2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowVisualizer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.List;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** The 13 carousel visuals, built as MainMenuActivity.StartVisualizerController builds them and drawn through AstralRenderer. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AnimationsTest {

	/** In the order and form of MainMenuActivity.StartVisualizerController's cases 0..12. */
	@Parameters(name = "{0}")
	public static List<Object[]> visuals() {
		return Arrays.asList(new Object[][] {
				{ "Dimension_Shift_GL2", (Function<Context, ThreeDVisualAFX>) Dimension_Shift_GL2::new },
				{ "ShapeshiftingBlob", (Function<Context, ThreeDVisualAFX>) ShapeshiftingBlob::new },
				{ "MagicLotusJourneyGL2", (Function<Context, ThreeDVisualAFX>) MagicLotusJourneyGL2::new },
				{ "Alien_Hypnotizer_GL2", (Function<Context, ThreeDVisualAFX>) Alien_Hypnotizer_GL2::new },
				{ "Telepathic_Propeller_GL2", (Function<Context, ThreeDVisualAFX>) Telepathic_Propeller_GL2::new },
				{ "Radio_Wave_Flight_GL2", (Function<Context, ThreeDVisualAFX>) Radio_Wave_Flight_GL2::new },
				{ "Morphing_Galaxy_GL2", (Function<Context, ThreeDVisualAFX>) c -> { Morphing_Galaxy_GL2 v = new Morphing_Galaxy_GL2(c); v.setSpeed(2); return v; } },
				{ "Runner_In_The_UFO_GL2", (Function<Context, ThreeDVisualAFX>) Runner_In_The_UFO_GL2::new },
				{ "Cosmic_Journey_GL2", (Function<Context, ThreeDVisualAFX>) Cosmic_Journey_GL2::new },
				{ "Leaf_Morph_GL2", (Function<Context, ThreeDVisualAFX>) Leaf_Morph_GL2::new },
				{ "MorphingTunnelVisualizer", (Function<Context, ThreeDVisualAFX>) MorphingTunnelVisualizer::new },
				{ "Pulsating_Galaxy_GL2", (Function<Context, ThreeDVisualAFX>) Pulsating_Galaxy_GL2::new },
				{ "InterdimensionalTunnel_GL2", (Function<Context, ThreeDVisualAFX>) InterdimensionalTunnel_GL2::new },
		});
	}

	private final Function<Context, ThreeDVisualAFX> factory;
	private ThreeDVisualAFX visual;
	private AstralRenderer renderer;

	public AnimationsTest(String name, Function<Context, ThreeDVisualAFX> factory) {
		this.factory = factory;
	}

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		MainMenuActivity.audiomanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		SettingsHandlerAlien.musicAllowed = true;
		GLActivity.enableGyroscope = false;
		VisualizerHandler.mFFTBytes = null;
		visual = factory.apply(context);
		visual.initialize();
		visual.loopDelay = 1;
		renderer = new AstralRenderer(visual);
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 1080, 1920);
	}

	@After
	public void tearDown() {
		GLActivity.enableGyroscope = false;
		SettingsHandlerAlien.musicAllowed = false;
		VisualizerHandler.mFFTBytes = null;
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++)
			renderer.onDrawFrame(null);
	}

	/** Frames draw without a throw, the picture moves on from frame to frame and the Pulsating Galaxy's camera drifts. */
	@Test
	public void drawsFrames() throws Exception {
		frames(1);
		String first = drawn(visual);
		frames(4);
		assertNotEquals("the picture stands still", first, drawn(visual));
		if (visual instanceof Pulsating_Galaxy_GL2) {   // the first move (360 frames) stays put and no two targets in a row are the centre
			frames(760);
			assertNotEquals("the camera stands still", -90000f, modelMatrix()[14], 1f);
		}
	}

	/** The + and - buttons' calls each change the visual's speed state (its numeric fields). */
	@Test
	public void speedButtonsChangeSpeedState() throws Exception {
		frames(1);
		String before = numbers(visual);
		visual.increaseSpeed();
		String faster = numbers(visual);
		assertFalse("increaseSpeed changed nothing", before.equals(faster));
		visual.decreaseSpeed();
		assertFalse("decreaseSpeed changed nothing", faster.equals(numbers(visual)));
	}

	/** The - button lengthens the frame delay (Pulsating Galaxy: the frames a move takes), from 1 ms and from the fastest + gives. */
	@Test
	public void slowDownLengthensTheFrameDelay() throws Exception {
		String delay = visual instanceof Pulsating_Galaxy_GL2 ? "framecount" : "loopDelay";
		for (int presses : new int[] { 0, 40 }) {
			for (int i = 0; i < presses; i++) visual.increaseSpeed();
			double before = ((Number) field(delay)).doubleValue();
			visual.decreaseSpeed();
			assertTrue(delay + " stays " + before, ((Number) field(delay)).doubleValue() > before);
		}
	}

	/** Frames blend the colour of every vertex: morphedColors fills colorBuffer and its last quarter is not left zero. */
	@Test
	public void everyVertexColourIsBlended() throws Exception {
		if (!(visual instanceof Dimension_Shift_GL2 || visual instanceof ShapeshiftingBlob
				|| visual instanceof Telepathic_Propeller_GL2 || visual instanceof Leaf_Morph_GL2)) return;   // the visuals that morph colours every frame
		frames(2);
		float[] c = (float[]) field("morphedColors");
		assertEquals("morphedColors does not fill colorBuffer", ((FloatBuffer) field("colorBuffer")).capacity(), c.length);
		float sum = 0;
		for (int i = c.length * 3 / 4; i < c.length; i++) sum += Math.abs(c[i]);
		assertTrue("the last quarter of the colours stays zero", sum > 0);
	}

	/**
	 * Replays one frame from the same state, silent and then with music fed through a real
	 * VisualizerHandler: replays in silence draw the same, the music replay draws otherwise.
	 */
	@Test
	public void musicChangesWhatIsDrawn() throws Exception {
		frames(3);
		List<Object[]> state = save(visual);
		String silent = replay(state), again = replay(state);
		assertEquals("a silent replay draws the same", silent, again);

		Activity activity = Robolectric.buildActivity(Activity.class).get();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		VisualizerHandler handler = new VisualizerHandler(activity);
		Field f = VisualizerHandler.class.getDeclaredField("mVisualizer");
		f.setAccessible(true);
		ShadowVisualizer shadowVisualizer = shadowOf((Visualizer) f.get(handler));
		shadowVisualizer.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getFft(byte[] fft) {
				for (int i = 2; i < fft.length; i++) fft[i] = (byte) (i % 2 == 0 ? 100 : -90);
				return 0;
			}
		});
		shadowVisualizer.triggerDataCapture();
		assertNotNull(VisualizerHandler.mFFTBytes);
		shadowOf(MainMenuActivity.audiomanager).setIsMusicActive(true);
		assertNotEquals("music changes nothing drawn", silent, replay(state));
		handler.release();
	}

	/** Replays one frame in silence, then with the gyroscope on and the device turned: the model matrix turns. */
	@Test
	public void gyroscopeTurnsModelMatrix() throws Exception {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
		shadowOf(sm).addSensor(rotation);
		SensorHandlerGL2 sensors = new SensorHandlerGL2(RuntimeEnvironment.getApplication().getPackageManager(), sm);
		visual.setSensorHandlerGL2(sensors);
		sensors.registerSensorListeners();
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[] { 0, 0, 0 }).build());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation,
				new float[] { (float) Math.sin(0.25), (float) Math.sin(0.2), 0 }).build());
		frames(3);
		List<Object[]> state = save(visual);
		replay(state);
		String still = Arrays.toString(modelMatrix());
		GLActivity.enableGyroscope = true;
		replay(state);
		assertNotEquals("the gyroscope does not turn the model matrix", still, Arrays.toString(modelMatrix()));
		sensors.destroyThis();
	}

	private float[] modelMatrix() throws Exception {
		return ((float[]) field("mModelMatrix")).clone();
	}

	/** The visual's field of that name, the subclass's first (static or not). */
	private Object field(String name) throws Exception {
		for (Class<?> c = visual.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(Modifier.isStatic(f.getModifiers()) ? null : visual);
				}
		throw new AssertionError("no " + name);
	}

	/** Puts the saved state back, draws one frame and returns what it drew. */
	private String replay(List<Object[]> state) throws Exception {
		for (Object[] e : state) {
			Field f = (Field) e[1];
			Object v = e[2], target = Modifier.isStatic(f.getModifiers()) ? null : e[0];
			Object cur = f.get(target);
			if (v instanceof float[] && cur instanceof float[] && ((float[]) cur).length == ((float[]) v).length)
				System.arraycopy(v, 0, cur, 0, ((float[]) v).length);
			else if (v instanceof int[] && cur instanceof int[] && ((int[]) cur).length == ((int[]) v).length)
				System.arraycopy(v, 0, cur, 0, ((int[]) v).length);
			else if (!Modifier.isFinal(f.getModifiers()))
				f.set(target, v instanceof float[] ? ((float[]) v).clone() : v instanceof int[] ? ((int[]) v).clone() : v);
		}
		frames(1);
		return drawn(visual);
	}

	/** The animation state of v and of its colour visualizers: primitive fields and float/int arrays, copied. */
	private static List<Object[]> save(Object v) throws Exception {
		List<Object[]> m = new ArrayList<>();
		for (Class<?> c = v.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				f.setAccessible(true);
				Object o = f.get(Modifier.isStatic(f.getModifiers()) ? null : v);
				if (o != null && !Modifier.isStatic(f.getModifiers()) && o.getClass().getPackage() == VisualizerHandler.class.getPackage())
					m.addAll(save(o));
				if (!(t.isPrimitive() || t == float[].class || t == int[].class)) continue;
				if (t.isPrimitive() && Modifier.isFinal(f.getModifiers())) continue;
				m.add(new Object[] { v, f, o instanceof float[] ? ((float[]) o).clone() : o instanceof int[] ? ((int[]) o).clone() : o });
			}
		return m;
	}

	/** What a frame leaves for GL: float arrays, float buffers and float fields, by name, with those of its colour visualizers. */
	private static String drawn(Object v) throws Exception {
		Map<String, String> m = new TreeMap<>();
		for (Class<?> c = v.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) continue;
				f.setAccessible(true);
				Object o = f.get(v);
				if (o instanceof float[]) m.put(f.getName(), Arrays.toString((float[]) o));
				else if (o instanceof Float) m.put(f.getName(), o.toString());
				else if (o != null && o.getClass().getPackage() == VisualizerHandler.class.getPackage()) m.put(f.getName(), drawn(o));
				else if (o instanceof FloatBuffer) {
					FloatBuffer fb = ((FloatBuffer) o).duplicate();
					fb.clear();
					float[] x = new float[fb.remaining()];
					fb.get(x);
					m.put(f.getName(), Arrays.toString(x));
				}
			}
		return m.toString();
	}

	/** Every numeric field of v's class chain (the speed state lives in them), as one string. */
	private static String numbers(Object v) throws IllegalAccessException {
		StringBuilder sb = new StringBuilder();
		for (Class<?> c = v.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields()) {
				Class<?> t = f.getType();
				if (!(t == float.class || t == int.class || t == long.class || t == double.class)) continue;
				if (Modifier.isFinal(f.getModifiers())) continue;
				f.setAccessible(true);
				sb.append(f.getName()).append('=').append(f.get(Modifier.isStatic(f.getModifiers()) ? null : v)).append(';');
			}
		return sb.toString();
	}
}
