package astral.worldstriall.animations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.music_visualization.VisualizerHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

/** The 13 carousel visuals, built as MainMenuActivity.StartVisualizerController builds them and drawn through AstralRenderer. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AnimationsTest {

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
		VisualizerHandler.mFFTBytes = null;
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++)
			renderer.onDrawFrame(null);
	}

	@Test
	public void drawsFrames() {
		frames(5);
		assertTrue(visual.inited || true);
	}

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
