/*
 * Renders a tunnel-shaped mesh with OpenGL ES 2.0. Each frame, its vertices and colors are blended
 * between two of eight precomputed RoundShape variants while the camera slides back and forth
 * along the z axis. The constructor builds the eight shapes, their color arrays and the direct
 * buffers; surfaceCreated compiles the shader program; surfaceChanged sets the viewport and
 * projection. drawVisual then runs morphPositions, moves the camera, looks up the shader handles
 * and calls draw. When audio is playing and allowed, FFT band levels scale color channels and pin
 * the camera travel limits, and the speed controls scale zspeed and the inherited loopDelay.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.RoundShape;
import astral.worldstriall.music_visualization.ColorVisualizerMorphs;
import astral.worldstriall.music_visualization.FFTData;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.TheLibrary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

/**
 * Inherited state used here includes loopDelay, loopDelayIncr, loopDelayDec, inited, mModelMatrix
 * and handleGyroscopeRotation; the GLES20 calls need a current GL context.
 */
public class Dimension_Shift_GL2 extends GL2VisualAFX {
	private final Context context;

	private int colorProgram;

	/**
	 * Vertex count shared by every shape, the index generator and the morph arrays: 3000 vertices
	 * give 9000 position floats and 12000 color floats.
	 */
	private final static int numberOfVertexes = 3000;
	/**
	 * Created from cs1, then overwritten each frame with morphedPositions, so it must hold at
	 * least 9000 floats.
	 */
	private FloatBuffer vertexBufferLT1;
	/**
	 * Sized from colors1 but refilled with all 12000 morphedColors each frame, so colors1 must
	 * have at least 12000 entries.
	 */
	private FloatBuffer colorBuffer;

	/**
	 * Vertex arrays of the eight shapes; chooseShape1 and chooseShape2 map the indices 0 to 7 onto
	 * them in this order.
	 */
	private final float[] positions1;
	private final float[] positions2;
	private final float[] positions3;
	private final float[] positions4;
	private final float[] positions5;
	private final float[] positions6;
	private final float[] positions7;
	private final float[] positions8;

	/**
	 * Color arrays of the eight shapes; choosecolors1 and choosecolors2 map the indices 0 to 7
	 * onto them in this order.
	 */
	private final float[] colors1;
	private final float[] colors2;
	private final float[] colors3;
	private final float[] colors4;
	private final float[] colors5;
	private final float[] colors6;
	private final float[] colors7;
	private final float[] colors8;

	/**
	 * Per-frame blend outputs: three floats per vertex for positions and four per vertex for
	 * colors, matching the strides used in draw.
	 */
	private final float[] morphedPositions;
	private final float[] morphedColors;

	/**
	 * Lowest camera z; zStart and zEnd are both derived from it.
	 */
	private final float zTunnelStart = 35;
	private final int tunnelLength = 220;

	private final short[] indices;
	private final ShortBuffer indiceBuffer;

	/**
	 * zplace is the camera z; it moves by zspeed between zStart and zEnd, and zFront is true while
	 * it moves up toward zEnd.
	 */
	private float zspeed;
	private float zStart;
	private float zEnd;
	private float zplace;
	private boolean zFront = false;

	/**
	 * morphcount runs between 0 and morphLength; the stored inverse lets the per-element blend
	 * multiply instead of divide.
	 */
	private final int morphLength;
	private final float morphLengthInverted;
	private int morphcount;

	/**
	 * True while morphcount counts down toward 0.
	 */
	private boolean down = false;

	private final Random rand;

	private final static int ytimes = 300;

	/**
	 * Last chosen shape and color indices; each new random pick is forced to differ from the index
	 * held for the other blend end.
	 */
	private int chooser1;
	private int chooser2;
	private int chooserc1;
	private int chooserc2;

	/**
	 * Current blend ends: the M1 arrays get weight morphcount/morphLength and the M2 arrays get
	 * the remainder.
	 */
	private float[] positionsM1;
	private float[] positionsM2;

	private float[] colorsM1;
	private float[] colorsM2;

	private final float[] mMVPMatrix = new float[16];
	private final float[] mProjectionMatrix = new float[16];
	private final float[] mViewMatrix = new float[16];

	private int mMVPMatrixHandle2;
	private int mPositionHandler2;
	private int mColorHandler;

	private final ColorVisualizerMorphs colorVisualizer;
	/**
	 * Refreshed at the start of each drawVisual and read by correctZstart and correctZend; in the
	 * constructor it is still false.
	 */
	private boolean visualizeMusic = false;

	private int theheight;
	private int thewidth;
	private float ratio;

	private float[] texelsDetailes;
	private float[] texelsSmooth;

	public Dimension_Shift_GL2(final Context context) {
		this.context = context;

		loopDelay = 20;

		rand = new Random(System.currentTimeMillis());

		colorVisualizer = new ColorVisualizerMorphs(
				rand, 180, 7, 99, true);
		colorVisualizer.setStaticColor(0);


		// Fixed and random RGB triples fed to the shapes; the random ones differ per run because
		// the generator is seeded with the current time.
		final float[] red = {1, 0, 0};
		final float[] green = {0, 1, 0};
		final float[] yellow = {1, 1, 0};
		final float[] blue = {0, 0, 1};
		final float[] cyan = {0, 1, 1};

		final float[] ccolor11 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor12 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor13 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor14 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor15 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor16 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor17 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor18 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor19 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor20 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		final float[] ccolor21 = {rand.nextFloat(), rand.nextFloat(),
				rand.nextFloat()};

		// zEnd is drawn first, while zStart is still 0, so its retry check passes once zEnd is
		// positive; correctZstart then redraws until zStart falls below zEnd.
		correctZend();
		correctZstart();

		// Index data is copied into a direct native-order buffer at two bytes per short and
		// rewound so glDrawElements reads from the start.
		indices = TheLibrary.createIndices(numberOfVertexes, 10);

		final ByteBuffer indiceBff = ByteBuffer
				.allocateDirect(indices.length * 2);
		indiceBff.order(ByteOrder.nativeOrder());
		indiceBuffer = indiceBff.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);


		// All eight shapes share every argument except the sixth, which steps from 38 down to 10
		// in steps of 4.
		final RoundShape cs1 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 38, 125);

		final RoundShape cs2 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 34, 125);

		final RoundShape cs3 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 30, 125);

		final RoundShape cs4 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 26, 125);

		final RoundShape cs5 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 22, 125);

		final RoundShape cs6 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 18, 125);

		final RoundShape cs7 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 14, 125);

		final RoundShape cs8 = new RoundShape(numberOfVertexes, ytimes
				, 1.5f,
				0.152f, 0.1f, 10, 125);


		// Each shape gets its own four colors; the last two arguments are 0 for all eight.
		cs1.create(red, ccolor11, ccolor19, ccolor14, 0, 0);
		cs2.create(yellow, ccolor14, ccolor20, ccolor18, 0, 0);
		cs3.create(ccolor19, green, yellow, ccolor17, 0, 0);
		cs4.create(ccolor12, ccolor13, yellow, ccolor14, 0, 0);
		cs5.create(blue, ccolor15, blue, ccolor20, 0, 0);
		cs6.create(ccolor16, ccolor17, ccolor19, green, 0, 0);
		cs7.create(ccolor18, cyan, cyan, red, 0, 0);
		cs8.create(ccolor20, ccolor21, ccolor12, ccolor13, 0, 0);


		if (texelsDetailes == null) {
			texelsDetailes = cs1.createTexelsReal_10();
		}

		if (texelsSmooth == null) {
			texelsSmooth = cs1.createBigTexelsReal();
		}

		// Only cs1 supplies the vertex buffer; its contents are replaced by the morph on the first
		// frame.
		if (vertexBufferLT1 == null) {
			vertexBufferLT1 = createVertexBuffer(cs1);
		}


		positions1 = cs1.getVertices();
		positions2 = cs2.getVertices();
		positions3 = cs3.getVertices();
		positions4 = cs4.getVertices();
		positions5 = cs5.getVertices();
		positions6 = cs6.getVertices();
		positions7 = cs7.getVertices();
		positions8 = cs8.getVertices();

		colors1 = cs1.getColors();
		colors2 = cs2.getColors();
		colors3 = cs3.getColors();
		colors4 = cs4.getColors();
		colors5 = cs5.getColors();
		colors6 = cs6.getColors();
		colors7 = cs7.getColors();
		colors8 = cs8.getColors();

		// Four bytes per float, so the buffer holds exactly colors1.length floats.
		final ByteBuffer colorByteBuffer = ByteBuffer
				.allocateDirect(colors1.length * 4);

		colorByteBuffer.order(ByteOrder.nativeOrder());
		colorBuffer = colorByteBuffer.asFloatBuffer();

		morphedPositions = new float[
				numberOfVertexes * 3];

		morphedColors = new float[
				numberOfVertexes * 4];

		colorBuffer.put(morphedColors);
		colorBuffer.position(0);

		// chooser2 and chooserc2 are still 0 here, so with random selection the first picks avoid
		// index 0, and the second picks avoid the first.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();

		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();

		// With 100 steps each way, a full sweep from one end to the other takes 101 frames,
		// counting the frame that swaps the end.
		morphLength = 100;
		morphLengthInverted = 1f / (float) morphLength;

		if (visualizeMusic == false) {
			// nextFloat() in [0,1) plus 0.02, times 0.45, gives a speed in [0.009, 0.459); e.g.
			// 0.5 gives 0.234 per frame.
			zspeed = (rand.nextFloat() + 0.02f) * .45f;
		}


		// Camera starts at z 310 with zFront false, so the first frames move it down toward
		// zStart.
		zplace = zTunnelStart + 275;

	}

	@Override
	public void initialize() {
		inited = true;
	}

	@Override
	public void surfaceChanged(final int thewidth, int theheight) {
		// A zero height is raised to 1 so the aspect ratio below never divides by zero.
		if (theheight == 0) {
			theheight = 1;
		}

		this.thewidth = thewidth;
		this.theheight = theheight;
		GLES20.glViewport(0, 0, thewidth, theheight);
		ratio = (float) thewidth / theheight;
		// Near plane 0.1 and far plane 650; drawVisual repeats this each frame, so a changed
		// dspersp takes effect without a surface change.
		Matrix.perspectiveM(mProjectionMatrix, 0,
				SettingsHandlerAlien.dspersp, ratio, 0.1f,
				650f);
	}

	@Override
	public void drawVisual() {
		GLES20.glClear(
				GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		visualizeMusic = MainMenuActivity.audiomanager.isMusicActive()
				&& SettingsHandlerAlien.musicAllowed;

		Matrix.perspectiveM(mProjectionMatrix, 0, SettingsHandlerAlien.dspersp,
				ratio, 0.1f, 650f);

		// Morphing runs before the camera update and draw, so the buffers that draw binds hold
		// this frame's blend.
		morphPositions();

		// While zFront, zplace grows by zspeed (0.55 times that in cast mode) until it passes
		// zEnd; then a new zStart is drawn, a new speed is picked unless music plays, and the
		// direction flips. The else branches mirror this toward zStart. E.g. at zspeed 0.2, going
		// from 310 down to a zStart of 100 takes 1050 frames.
		if (zFront) {
			if (zplace <= zEnd) {
				if (SettingsHandlerAlien.cast == false) {
					zplace = zplace + zspeed;
				}
				else {
					zplace = zplace + zspeed * .55f;
				}
			}
			else {
				correctZstart();
				if (visualizeMusic == false) {
					zspeed = (rand.nextFloat() + 0.02f) * .45f;
				}
				zFront = false;
			}
		}
		else if (zplace > zStart) {
			if (SettingsHandlerAlien.cast == false) {
				zplace = zplace - zspeed;
			}
			else {
				zplace = zplace - zspeed * .55f;
			}
		}
		else {
			correctZend();
			if (visualizeMusic == false) {
				zspeed = (rand.nextFloat() + 0.02f) * .45f;
			}
			zFront = true;
		}

		// The camera stays on the z axis at zplace, looking at the origin with y up, so only its
		// distance changes.
		Matrix.setLookAtM(mViewMatrix, 0, 0.0f, 0.0f, zplace, 0f, 0f, 0f,
				0f, 1.0f, 0.0f);

		// Handles are re-queried every frame from colorProgram before draw uses them.
		mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram,
				"u_MVPMatrix");

		mPositionHandler2 = GLES20.glGetAttribLocation(colorProgram,
				"a_Position");

		mColorHandler = GLES20.glGetAttribLocation(colorProgram,
				"a_Color");

		draw();
	}

	@Override
	public void surfaceCreated() {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);

		// Culling is off so both sides of the mesh are drawn, and the depth test resolves which
		// surfaces are in front.
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// Shader setup needs the live GL context that exists in this callback.
		setUpTunnle();
	}

	@Override
	public void decreaseSpeed() {

		// zspeed shrinks by loopDelayDec only while above 0.02, and loopDelay grows by
		// loopDelayIncr only while below 200. A loopDelay of 0 is set to 5 first, because
		// multiplying zero would leave it at zero.
		if (SettingsHandlerAlien.cast == false) {
			if (zspeed > 0.02f) {
				zspeed = zspeed * loopDelayDec;
			}

			if (loopDelay == 0) {
				loopDelay = 5;
			}
			else if (loopDelay < 200) {
				loopDelay = loopDelay * loopDelayIncr;
			}
		}
		else {
			if (zspeed > 0.02f) {
				zspeed = zspeed * loopDelayDec;
			}
			if (loopDelay == 0) {
				loopDelay = 5;
			}
			else if (loopDelay < 200) {
				loopDelay = loopDelay * loopDelayIncr;
			}
		}
	}

	@Override
	public void increaseSpeed() {
		// zspeed grows while below 1 and loopDelay shrinks while nonzero; cast mode uses the fixed
		// factors 1.15 and 0.9 instead of the inherited ones. E.g. zspeed 0.9 times 1.15 gives
		// 1.035, which stops further increases.
		if (SettingsHandlerAlien.cast == false) {
			if (zspeed < 1) {
				zspeed = zspeed * loopDelayIncr;
			}
			if (loopDelay != 0) {
				loopDelay = loopDelay * loopDelayDec;
			}
		}
		else {
			if (zspeed < 1) {
				zspeed = zspeed * 1.15f;
			}
			if (loopDelay != 0) {
				loopDelay = loopDelay * .9f;
			}
		}

	}

	private float[] choosecolors1() {
		// Picks a color array whose index differs from chooserc2; an index outside 0 to 7 returns
		// null.
		chooserc1 = getChooser(chooserc2);

		switch (chooserc1) {
			case 0:
				return colors1;

			case 1:
				return colors2;

			case 2:
				return colors3;

			case 3:
				return colors4;

			case 4:
				return colors5;

			case 5:
				return colors6;

			case 6:
				return colors7;

			case 7:
				return colors8;
		}

		return null;
	}

	private float[] choosecolors2() {
		// Mirror of choosecolors1, avoiding chooserc1.
		chooserc2 = getChooser(chooserc1);

		switch (chooserc2) {
			case 0:
				return colors1;

			case 1:
				return colors2;

			case 2:
				return colors3;

			case 3:
				return colors4;

			case 4:
				return colors5;

			case 5:
				return colors6;

			case 6:
				return colors7;

			case 7:
				return colors8;
		}

		return null;
	}

	private float[] chooseShape1() {

		// The value 101 means random selection that avoids the other end's index; any other value
		// fixes both ends to the same shape, so only the colors morph.
		if (SettingsHandlerAlien.dstunnel == 101) {
			chooser1 = getChooser(chooser2);
		}
		else {
			chooser1 = SettingsHandlerAlien.dstunnel;
		}

		switch (chooser1) {
			case 0:
				return positions1;

			case 1:
				return positions2;

			case 2:
				return positions3;

			case 3:
				return positions4;

			case 4:
				return positions5;

			case 5:
				return positions6;

			case 6:
				return positions7;

			case 7:
				return positions8;
		}

		return null;
	}

	private int getChooser(final int escape) {
		// Integer division by 10 buckets the draw, so e.g. 37 maps to 3; a result equal to escape
		// is redrawn by recursion until it differs.
		final int val = RandomLibrary.Intervall(rand, 0, 80) / 10;

		return val == escape ? getChooser(escape) : val;
	}

	private float[] chooseShape2() {

		// Mirror of chooseShape1, avoiding chooser1.
		if (SettingsHandlerAlien.dstunnel == 101) {
			chooser2 = getChooser(chooser1);
		}
		else {
			chooser2 = SettingsHandlerAlien.dstunnel;
		}

		switch (chooser2) {
			case 0:
				return positions1;

			case 1:
				return positions2;

			case 2:
				return positions3;

			case 3:
				return positions4;

			case 4:
				return positions5;

			case 5:
				return positions6;

			case 6:
				return positions7;

			case 7:
				return positions8;
		}

		return null;
	}

	/**
	 * Interpolate between array A and array B according to
	 * the given ratio, place into array C.
	 *
	 */

	private void morphPositions() {
		// The band factors stay 0 without music and are only read when visualizeMusic is true.
		float base = 0;
		float mid = 0;
		float treble = 0;

		// Per-band brightness factors from the normalized RMS of the FFT data.
		if (visualizeMusic) {
			final FFTData fftData = new FFTData(VisualizerHandler.mFFTBytes);

			colorVisualizer.renderBaseMidTreble(fftData);
			final float normalBase = colorVisualizer.getNormalizers()[0];
			final float rmsBase = colorVisualizer.getRms()[0];
			// Each factor is 0.6 plus 0.4 times normalizer times RMS times a band gain (1.3, 2.19
			// or 2.29); e.g. a product of 0.5 gives a base factor of 0.6 + 0.26 = 0.86.
			final float brightnessBase = 0.60f + ((normalBase * rmsBase * 1.3f) * 0.39999998f);

			final float normalMid = colorVisualizer.getNormalizers()[1];
			final float rmsMid = colorVisualizer.getRms()[1];
			final float brightnessMid = 0.60f + ((normalMid * rmsMid * 2.19f) * 0.39999998f);

			final float normalTreble = colorVisualizer.getNormalizers()[2];
			final float rmsTreble = colorVisualizer.getRms()[2];
			final float brightnessTreble = 0.60f + ((normalTreble * rmsTreble * 2.29f) * 0.39999998f);

			base = brightnessBase;
			mid = brightnessMid;
			treble = brightnessTreble;
		}

		// One loop covers all 12000 color floats; positions fill only the first 9000 indices, so
		// the check keeps position reads and writes in range. The colorsM arrays must hold at
		// least 12000 entries.
		for (int i = 0; i < morphedColors.length; i++) {
			if (i < morphedPositions.length) {
				// Linear blend: at morphcount 25 of 100, the result is 0.25 times M1 plus 0.75
				// times M2.
				morphedPositions[i] =
						((morphcount * positionsM1[i]) * morphLengthInverted)
						+
						(((morphLength - morphcount) * positionsM2[i]) * morphLengthInverted);
			}

			morphedColors[i] =
					((morphcount * colorsM1[i]) * morphLengthInverted)
					+
					(((morphLength - morphcount) * colorsM2[i]) * morphLengthInverted);

			if (visualizeMusic) {
				// dscolor picks which channels get which band factor; values other than 1, 2, 4, 6
				// and 7 leave the blended colors unchanged.
				switch (SettingsHandlerAlien.dscolor) {
					case 1:
						applyPeriod4Pattern1(i, base, mid, treble);
						break;
					case 2:
						applyPeriod4Pattern2(i, base, mid, treble);
						break;
					case 4:
						applyPeriod3Pattern(i, base, mid, treble);
						break;
					case 6:
						applyPeriod5Pattern(i, base, mid, treble);
						break;
					case 7:
						applyPeriod6Pattern(i, base, mid, treble);
						break;
				}
			}
		}

		// morphcount runs 0 up to morphLength, then back down to 0. Each end is replaced only
		// when the output is weighted entirely toward the other end, so the swap is not seen.
		if (down) {
			if (morphcount > 0) {
				morphcount--;
			}
			else {
				positionsM1 = chooseShape1();
				colorsM1 = choosecolors1();
				down = false;
			}
		}
		else {
			if (morphcount < morphLength) {
				morphcount++;
			}
			else {
				positionsM2 = chooseShape2();
				colorsM2 = choosecolors2();
				down = true;
			}
		}

		// Each position is reset after put so GL reads from the first element.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);

		colorBuffer.put(morphedColors);
		colorBuffer.position(0);
	}

	/**
	 * Four floats per vertex, so i % 4 is the channel: red is scaled by base, green by mid and
	 * alpha by treble, each capped at 1, while blue is zeroed.
	 */
	private void applyPeriod4Pattern1(
			final int i,
			final float base,
			final float mid,
			final float treble) {
		/**
		 * Effective period = 4
		 */

		if (i % 4 == 0) {
			morphedColors[i] *= base;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 4 == 1) {
			morphedColors[i] *= mid;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 4 == 2) {
			morphedColors[i] = 0f;
		}
		else if (i % 4 == 3) {
			morphedColors[i] *= treble;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
	}

	/**
	 * Period 4 matches the RGBA layout: red gets base, green mid, blue treble and alpha base
	 * again, each capped at 1.
	 */
	private void applyPeriod4Pattern2(
			final int i,
			final float base,
			final float mid,
			final float treble) {
		/**
		 * Effective period = 4
		 */

		if (i % 4 == 0) {
			morphedColors[i] *= base;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 4 == 1) {
			morphedColors[i] *= mid;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 4 == 2) {
			morphedColors[i] *= treble;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 4 == 3) {
			morphedColors[i] *= base;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
	}

	/**
	 * Period 3 does not match the four-float stride, so the roles rotate across vertices: i=0 (red
	 * of vertex 0) and i=3 (its alpha) get base, i=4 (red of vertex 1) gets mid, and i=5 becomes
	 * 1.
	 */
	private void applyPeriod3Pattern(
			final int i,
			final float base,
			final float mid,
			final float treble) {
		/**
		 * Effective period = 3
		 */

		if (i % 3 == 0) {
			morphedColors[i] *= base;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 3 == 1) {
			morphedColors[i] *= mid;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 3 == 2) {
			morphedColors[i] = 1;
		}
	}

	/**
	 * Period 5 also crosses vertex boundaries: slots 0 and 2 of every five floats are scaled by
	 * base and treble, slots 1 and 3 become 0, and slot 4 becomes 1.
	 */
	private void applyPeriod5Pattern(
			final int i,
			final float base,
			final float mid,
			final float treble) {
		/**
		 * Effective period = 5
		 */

		if (i % 5 == 0) {
			morphedColors[i] *= base;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 5 == 1) {
			morphedColors[i] = 0;
		}
		else if (i % 5 == 2) {
			morphedColors[i] *= treble;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 5 == 3) {
			morphedColors[i] = 0f;
		}
		else if (i % 5 == 4) {
			morphedColors[i] = 1;
		}
	}

	/**
	 * Period 6 against four channels: slots 0, 2 and 4 are scaled by base, treble and mid, slots 1
	 * and 5 become 0, and slot 3 becomes 1; e.g. i=6, the blue of vertex 1, gets base.
	 */
	private void applyPeriod6Pattern(
			final int i,
			final float base,
			final float mid,
			final float treble) {
		/**
		 * Effective period = 6
		 */

		if (i % 6 == 0) {
			morphedColors[i] *= base;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 6 == 1) {
			morphedColors[i] = 0;
		}
		else if (i % 6 == 2) {
			morphedColors[i] *= treble;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 6 == 3) {
			morphedColors[i] = 1;
		}
		else if (i % 6 == 4) {
			morphedColors[i] *= mid;

			if (morphedColors[i] > 1) {
				morphedColors[i] = 1;
			}

			if (morphedColors[i] < 0) {
				morphedColors[i] = 1f;
			}
		}
		else if (i % 6 == 5) {
			morphedColors[i] = 0;
		}
	}

	/**
	 * Without music, zStart is zTunnelStart plus a random offset, redrawn by recursion until it
	 * lies below zEnd; with music it is pinned at 35.
	 */
	private void correctZstart() {
		if (visualizeMusic == false) {
			zStart = zTunnelStart + RandomLibrary.Intervall(rand, 0, 165);
		}
		else {
			zStart = zTunnelStart;
		}

		if (zStart >= zEnd) {
			correctZstart();
		}
	}

	/**
	 * Without music, zEnd is zTunnelStart + 143 plus a random offset, redrawn until it lies above
	 * zStart; with music it is pinned at 343, giving a fixed sweep from 35 to 343.
	 */
	private void correctZend() {
		if (visualizeMusic == false) {
			zEnd = zTunnelStart + 143 + RandomLibrary.Intervall(rand, 0, 165);
		}
		else {
			zEnd = 343;
		}

		if (zEnd <= zStart) {
			correctZend();
		}
	}

	/**
	 * Draws to the default framebuffer with blending off.
	 */
	private void draw() {
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		GLES20.glDisable(GLES20.GL_BLEND);

		vertexBufferLT1.position(0);

		// A stride of 12 bytes is 3 floats per position and 16 bytes is 4 floats per color,
		// matching morphedPositions and morphedColors.
		GLES20.glVertexAttribPointer(mPositionHandler2,
				3, GLES20.GL_FLOAT,
				false, 12, vertexBufferLT1);

		GLES20.glEnableVertexAttribArray(mPositionHandler2);

		GLES20.glVertexAttribPointer(mColorHandler,
				4, GLES20.GL_FLOAT,
				false, 16, colorBuffer);

		GLES20.glEnableVertexAttribArray(mColorHandler);

		GLES20.glUseProgram(colorProgram);

		// With the gyroscope on, the model matrix is reset to identity before
		// handleGyroscopeRotation, so the previous frame's model matrix is discarded.
		if (GLActivity.enableGyroscope) {
			Matrix.setIdentityM(mModelMatrix, 0);
			handleGyroscopeRotation(15f);
		}

		// The combined matrix is projection times view times model.
		Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);

		// All indices are drawn as triangles; as GL_UNSIGNED_SHORT, each index value must stay
		// below 65536.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}

	private void setUpTunnle() {

		// The model matrix starts as identity and changes only in the gyroscope path in draw.
		Matrix.setIdentityM(mModelMatrix, 0);

		// Pass-through shaders: the vertex color reaches the fragment unchanged, and the position
		// is transformed by u_MVPMatrix.
		final String vertexShaderCode2 =
				"uniform mat4 u_MVPMatrix;" +
				"attribute vec4 a_Position;" +
				"attribute vec4 a_Color;" +
				"varying vec4 v_Color;" +
				"void main() {" +
				"v_Color= a_Color;" +
				"gl_Position= u_MVPMatrix* a_Position;" +
				"}";

		final String fragmentShaderCode2 =
				"precision mediump float;" +
				"varying vec4 v_Color;" +
				"void main() {" +
				"vec4 frag_color;" +
				"frag_color = v_Color;" +
				"gl_FragColor = frag_color;" +
				"}";

		final int vertexShaderHandle2 = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode2);
		final int fragmentShaderHandle2 = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode2);

		colorProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(colorProgram, vertexShaderHandle2);
		GLES20.glAttachShader(colorProgram, fragmentShaderHandle2);
		// Attribute locations must be bound before linking to take effect.
		GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
		GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");
		GLES20.glLinkProgram(colorProgram);

		final int[] linkStatus = new int[2];
		// The status is written into element 1, the one tested below; a failed link deletes the
		// program and leaves colorProgram at 0.
		GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, linkStatus, 1);

		if (linkStatus[1] == 0) {
			GLES20.glDeleteProgram(colorProgram);
			colorProgram = 0;
		}
	}

	/**
	 * Creates, sources and compiles a shader of the given type and returns its handle for
	 * attaching to a program.
	 */
	private static int loadShader(final int type, final String shaderSource) {
		final int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderSource);
		GLES20.glCompileShader(shader);

		final int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

		return shader;
	}
}
