package astral.worldstriall.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import astral.worldstriall.music_visualization.ColorVisualizerCosmos;
import astral.worldstriall.music_visualization.ColorVisualizerMorphs;
import astral.worldstriall.music_visualization.FFTData;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Random;

/** The shape arrays and FFT colour rules the visuals draw from (plain JVM). */
public class ShapesTest {

	private static void assertIn(String what, float[] a, float min, float max) {
		for (int i = 0; i < a.length; i++)
			assertTrue(what + "[" + i + "]=" + a[i], a[i] >= min && a[i] <= max);
	}

	/** As Dimension_Shift_GL2 builds its tunnel rings: N xyz vertices and N rgba colours in [0, 1]. */
	@Test
	public void roundShapeHasOneVertexAndColourPerPoint() {
		RoundShape s = new RoundShape(3000, 300, 1.5f, 0.152f, 0.1f, 38, 125);
		float[] red = { 1, 0, 0 }, c = { 0.2f, 0.5f, 0.9f };
		s.create(red, c, c, red, 0, 0);
		assertEquals(3000 * 3, s.getVertices().length);
		assertEquals(3000 * 4, s.getColors().length);
		for (int i = 0; i < s.getColors().length; i++) // rgb; alpha is the shape's alfa (255 unless a builder set it)
			assertTrue("colors[" + i + "]", i % 4 == 3 || s.getColors()[i] >= 0 && s.getColors()[i] <= 1);
		assertIn("vertices", s.getVertices(), -1e6f, 1e6f);
	}

	/** As Alien_Hypnotizer_GL2 builds its funnels (600 points, 60 rings): N vertices and N texels in [0, 1]. */
	@Test
	public void funnelHasOneVertexAndTexelPerPoint() {
		FunnelShapeReal s = new FunnelShapeReal(600, 60, 1, 1, 4.2f, 6.0f, 30f, true);
		s.create(1);
		assertEquals(600 * 3, s.getVertices().length);
		assertEquals(600 * 2, s.getTexels().length);
		assertIn("texels", s.getTexels(), 0, 1);
		assertIn("vertices", s.getVertices(), -1e6f, 1e6f);
	}

	/** As Cosmic_Journey_GL2 builds its background sphere: N vertices on the sphere's radius, N texels in [0, 1]. */
	@Test
	public void sphereHasOneVertexAndTexelPerPoint() {
		for (int texture = 0; texture < 2; texture++) {
			SphereSmoothNew s = new SphereSmoothNew(400, 20, 1000f, 6f);
			if (texture == 0) s.create(0, 0); else s.createDetailedTexture(texture, 0);
			float[] v = s.getVertices();
			assertEquals(400 * 3, v.length);
			assertEquals(400 * 2, s.getTexels().length);
			assertIn("texels", s.getTexels(), 0, 1);
			for (int i = 0; i < v.length; i += 3)
				assertEquals(6f * 1000f, Math.sqrt(v[i] * v[i] + v[i + 1] * v[i + 1] + v[i + 2] * v[i + 2]), 1);
		}
	}

	/** Curves 1 to 5 are drawn around the centre, not all at it. */
	@Test
	public void spiralCurvesLeaveTheCentre() {
		for (int curve = 1; curve <= 5; curve++) {
			float far = 0;
			for (float f : new Spiral3(100, curve, 1f, 10).getVertices()) far = Math.max(far, Math.abs(f));
			assertTrue("curve " + curve + " stays at the centre", far > 0.5f);
		}
	}

	/** FFT bytes with bins from..to (inclusive) at level, two bytes (re, im) a bin, 1024 bytes. */
	private static FFTData fft(int from, int to, int level) {
		byte[] b = new byte[1024];
		for (int j = from; j <= to; j++) {
			b[2 * j] = (byte) level;
			b[2 * j + 1] = (byte) -level;
		}
		return new FFTData(b);
	}

	/** A louder bass raises the bass band's level alone, and scheme 64 (lots2) paints that band (deepBass) bluer. */
	@Test
	public void louderBandGivesBrighterMorphColour() {
		ColorVisualizerMorphs v = new ColorVisualizerMorphs(new Random(1), 10000, 5, 64, false);
		v.renderBaseMidTreble(fft(1, 484, 10));
		float[] rmsQuiet = v.getRms().clone();
		v.calculateBassMidTrebleColors(0);
		float blueQuiet = v.deepBass[2];
		v.renderBaseMidTreble(with(fft(1, 484, 10), 1, 2, 100));
		assertTrue(v.getRms()[0] > rmsQuiet[0]);
		for (int i = 1; i < 5; i++)
			assertEquals(rmsQuiet[i], v.getRms()[i], 0);
		v.calculateBassMidTrebleColors(0);
		assertTrue(v.deepBass[2] > blueQuiet);
	}

	private static FFTData with(FFTData d, int from, int to, int level) {
		for (int j = from; j <= to; j++) {
			d.bytes[2 * j] = (byte) level;
			d.bytes[2 * j + 1] = (byte) -level;
		}
		return d;
	}

	/** Cosmos (5 bands): a louder treble raises only the treble band, and redToBlue gives it more blue. */
	@Test
	public void louderBandGivesBluerCosmosColour() throws Exception {
		ColorVisualizerCosmos v = new ColorVisualizerCosmos(new Random(1), 10000, 5);
		Field blue = ColorVisualizerCosmos.class.getDeclaredField("blue");
		blue.setAccessible(true);
		v.renderBaseMidTreble(fft(1, 484, 5));
		float[] rmsQuiet = v.getRms().clone();
		v.redToBlue(4);
		float quiet = blue.getFloat(v);
		v.renderBaseMidTreble(with(fft(1, 484, 5), 120, 484, 10));
		for (int i = 0; i < 4; i++)
			assertEquals(rmsQuiet[i], v.getRms()[i], 0);
		v.redToBlue(4);
		assertTrue(blue.getFloat(v) > quiet);
	}
}
