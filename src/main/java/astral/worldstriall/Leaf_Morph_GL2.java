/*
 * Renders a leaf-like mesh that morphs between eight precomputed shapes and colour sets, in front
 * of a spinning background sphere drawn in the inverted colours, using OpenGL ES 2.0. initialize
 * builds the shapes, the index buffers and the sphere; surfaceCreated compiles the one colour
 * shader; surfaceChanged sets the projection. Each frame, drawGL calls morphPositions, which
 * blends two chosen endpoints into shared arrays and copies them into vertexBufferLT1, colorBuffer
 * and colorBuffer2; draw then issues two indexed draws. The blend step morphcount bounces between
 * zero and morphLength, and an endpoint is swapped for a new random one only while it has zero
 * weight. When music is playing and enabled, FFT levels scale the mesh's red, green and blue
 * channels.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Leaf_Morph_GL2 extends GL2Visual
{
	/**
	 * Holds the inverted morphed colours, 1 minus each channel, which the background sphere is
	 * drawn with.
	 */
	private FloatBuffer colorBuffer2;
	/**
	 * Only LT1 feeds the draw path; morphPositions overwrites it every frame with the blended
	 * positions, so it must hold 3 * numberOfVertexes floats.
	 */
	FloatBuffer vertexBufferLT1;
	FloatBuffer vertexBufferLT2;
	FloatBuffer vertexBufferLT3;
	FloatBuffer vertexBufferLT4;
	FloatBuffer vertexBufferLT5;
	FloatBuffer vertexBufferLT6;
	FloatBuffer vertexBufferLT7;
	FloatBuffer vertexBufferLT8;
	FloatBuffer textureBufferB;
	FloatBuffer vertexBufferB;
	ShortBuffer indiceBuffer;
	ShortBuffer indiceBufferB;
	/**
	 * Vertex arrays of the eight shapes; the blend pairs them index by index, so all must share
	 * one layout.
	 */
	float[] positions1;
	float[] positions2;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;
	/**
	 * Per-vertex RGBA colours of the eight shapes; morphPositions reads each chosen set up to
	 * index 4 * numberOfVertexes - 1.
	 */
	float[] colors1;
	float[] colors2;
	float[] colors3;
	float[] colors4;
	float[] colors5;
	float[] colors6;
	float[] colors7;
	float[] colors8;
	/**
	 * The two blend endpoints; M1 is weighted by morphcount and M2 by morphLength minus
	 * morphcount.
	 */
	float[] positionsM1;
	float[] positionsM2;
	float[] morphedPositions;
	private FloatBuffer colorBuffer;
	private int colorProgram;
	/**
	 * Vertices per leaf mesh; it sizes the morph arrays, and 3600 / xmax gives the 180 used for
	 * ytimes and for the index grid.
	 */
	static final int numberOfVertexes = 3600;
	private int mPositionHandler2;
	private int mMVPMatrixHandle2;
	private int mColorHandler;
	LeafShapeS s1, s2, s3, s4, s5, s6, s7, s8;
	protected double rms;
	short indices[];
	short indicesb2[];
	int rotDir = 0;
	int ytimes;
	float mangle = 0;
	float radie = 6f;
	float factor = 1.0f;
	boolean visualizeMusic;
	boolean visualizer;
	long loopStartTime;
	long loopEndTime;
	int loopTime;
	/**
	 * Current blend step, kept between 0 and morphLength; it starts at 0, which gives M2 full
	 * weight.
	 */
	int morphcount;
	Context context;
	byte texels[];
	float zplace;
	/**
	 * Indices 0..7 of the current shape and colour endpoints; getChooser keeps each pair distinct.
	 */
	int chooser1;
	int chooser2;
	int chooserc1;
	int chooserc2;
	private int screenOrientation;
	boolean landscape_X_Bigger;
	float aspectRatio;
	Random rand;
	float angle = 0;
	int xmax = 20;

	float[] morphedColors;
	float[] morphedColors2;
	float[] colorsM1;
	float[] colorsM2;
	ColorVisualizerMorphs colorVisualizer;
	float[] c1 = { 0.49f, 0.04f, 0.46f };
	float[] c6 = { 0f, 1f, 0f };
	float[] c3 = { 1f, 1f, 0f };
	float[] c9 = { 0f, 0f, 1f };
	float[] c14 = { 0f, 1f, 1f };
	/**
	 * Weight per step; with initialize's values, 200 steps of .005, the two weights add to 1.
	 */
	float mlInv;
	int morphLength;
	float morphLengthInverted;
	/**
	 * Direction of morphcount: true counts down to 0, false counts up to morphLength.
	 */
	boolean down;
	float mlInvc;

	@Override
	public void garbageCollect() {
	}

	/**
	 * context must be assigned before aspectRatio() runs, since that reads the window service from
	 * it; the blend settings set here are replaced in initialize.
	 */
	public Leaf_Morph_GL2(Context context)
	{
		this.context = context;
		this.context = context;
		factor = 1.5f;
		visualizeMusic = false;
		landscape_X_Bigger = true;
		down = false;
		angle = 0;
		loopDelay = 20f;
		rand = new Random(System.currentTimeMillis());
		// Replaced by a new visualizer in initialize.
		colorVisualizer = new ColorVisualizerMorphs(rand, 180, 7,99, true);
		colorVisualizer.setStaticColor(0f);
		visualizer = visualizer;
		aspectRatio = aspectRatio();
		mlInv = .02f;
		morphLength = 20;
		morphLengthInverted = .05f;
		mlInvc = .05f;

	}

	/**
	 * Builds the background sphere and returns its vertex buffer; as a side effect it fills
	 * textureBufferB and indiceBufferB, which draw relies on. A radie of 0 selects the four-colour
	 * create path with c1, c6, c3 and c9; any other value takes createDetailedTexture. Every
	 * buffer is direct and in native byte order, as GLES20 client arrays require, and is rewound
	 * to position 0 so GL reads from the start.
	 */
	private final FloatBuffer createSphereBackground(float size,int radie)
	{
		SphereSmooth spheres = new SphereSmooth(1600, 40, size, 6f);
		if (radie == 0)
			spheres.create(c1, c6, c3, c9,radie, 0);
		else
			spheres.createDetailedTexture(radie, 0);
		float[] verts = spheres.getVertices();
		float[] texels = spheres.getTexels();

		ByteBuffer vbba = ByteBuffer.allocateDirect(verts.length * 4);
		vbba.order(ByteOrder.nativeOrder());
		FloatBuffer vBuff = vbba.asFloatBuffer();
		vBuff.put(verts);
		((Buffer) vBuff).position(0);

		ByteBuffer tbba = ByteBuffer.allocateDirect(texels.length * 4);
		tbba.order(ByteOrder.nativeOrder());
		textureBufferB = tbba.asFloatBuffer();
		textureBufferB.put(texels);
		((Buffer) textureBufferB).position(0);

		indicesb2 = TheLibrary.createIndices(1600, 40);
		// Two bytes per short index, against four per float above.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb2.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBufferB = ibb.asShortBuffer();
		indiceBufferB.put(indicesb2);
		((Buffer) indiceBufferB).position(0);

		return vBuff;
	}
	/**
	 * Returns the short screen side over the long one, so the result is at most 1, and records in
	 * landscape_X_Bigger whether width exceeds height. Example: 1920 by 1080 gives 1.777, above 1,
	 * so 1080 / 1920 = 0.5625 is returned and the flag set true; 1080 by 1920 gives 0.5625
	 * directly with the flag false, as does a square screen with 1.
	 */
	private float aspectRatio()
	{
		WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display d = w.getDefaultDisplay();
		Point size = new Point();
		d.getSize(size);
		float screenwidth = size.x;
		float screenheight = size.y;
		float aspectRatio = (screenwidth / screenheight);
		float upright = (float) screenheight / screenwidth;
		if (aspectRatio > 1.0)
		{
			aspectRatio = upright;
			landscape_X_Bigger = true;

		} else
		{
			landscape_X_Bigger = false;
		}
		d.getSize(size);
		return aspectRatio;
	}

	/**
	 * Must run before the first frame: morphPositions and draw read every array and buffer it
	 * sets.
	 */
	@Override
	public void initialize(String spritename)
	{
		rand = new Random(System.currentTimeMillis());
		colorVisualizer = new ColorVisualizerMorphs(rand,120, 5,95, true);
		angleIncr = .045f;
		loopDelay = 10f;
		// 3600 / 20 = 180, the same row count passed to createIndices below.
		ytimes = 3600 / xmax;

		float[] color1 = { 1.0F, 0.0F, 0.0F };
		float[] color2 = { 0.0F, 1.0F, 0.0F };
		float[] color3 = { 1.0F, 1.0F, 0.0F };
		float[] color4 = { 0.890294F, 0.047064F, 0.643208F };
		float[] color5 = { 0.219632F, 0.756946F, 0.278462F };
		float[] color6 = { 0.56084603F, 0.756946F, 0.219632F };
		float[] color7 = { 0.050986F, 0.78832203F, 0.070596F };
		float[] color8 = { 0.050986F, 0.41181F, 0.070596F };
		float[] color9 = { 0.396122F, 0.86676204F, 0.396122F };
		float[] color10 = { 0.878528F, 0.454952F, 0.258852F };
		float[] color11 = { 0.878528F, 0.18041201F, 0.67458403F };
		float[] color12 = { 0.654974F, 0.188256F, 0.17649001F };
		float[] color13 = { 0.84323F, 0.776556F, 0.243164F };
		float[] color14 = { 0.729492F, 0.7844F, 0.33729202F };
		float[] color15 = { 0.894216F, 0.73733604F, 0.011766F };
		float[] color16 = { 0.619676F, 0.011766F, 0.874606F };
		double b = .5;

		// All eight shapes share numberOfVertexes and xmax, so their vertex and colour arrays line
		// up index for index, as the blend in morphPositions requires.
		s1 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, .787050F * .5f, b * 0, 3, 6, 0);
		s2 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, .891f * .5f, b * 0, 3, 4, 0);
		s3 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, .891f * .5f, b * 0, 3, 4, 0);
		s4 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, .893970F * .5f, b * 0, 3, 4, 0);
		s5 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, .900900F * .5f, b * 0, 3, 4, 0);
		s6 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, .970200F * .5f, b * 0, 3, 3, 0);
		s7 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, .970200F * .5f, b * 0, 3, 3, 0);
		s8 = new LeafShapeS(numberOfVertexes, xmax, 1.7f, 1.009800F * .5f, b * 0, 3, 2.5, 0);
		s1.create(1, 5, color1, color2, color3, 13);
		s2.create(1, 5, color4, color5, color6, 8);
		s3.create(1, 5, color7, color8, color9, 6);
		s4.create(1, 5, color2, color3, color10, 12);
		s5.create(1, 5, color2, color5, color8, 10);
		s6.create(1, 5, color1, color4, color7, 10);
		s7.create(1, 5, color11, color12, color13, 8);
		s8.create(1, 5, color14, color15, color16, 6);
		vertexBufferLT1 = createVertexBuffer(s1);
		vertexBufferLT2 = createVertexBuffer(s2);
		vertexBufferLT3 = createVertexBuffer(s3);
		vertexBufferLT4 = createVertexBuffer(s4);
		vertexBufferLT5 = createVertexBuffer(s5);
		vertexBufferLT6 = createVertexBuffer(s6);
		vertexBufferLT7 = createVertexBuffer(s7);
		vertexBufferLT8 = createVertexBuffer(s8);

		positions1 = s1.getVertices();
		positions2 = s2.getVertices();
		positions3 = s3.getVertices();
		positions4 = s4.getVertices();
		positions5 = s5.getVertices();
		positions6 = s6.getVertices();
		positions7 = s7.getVertices();
		positions8 = s8.getVertices();
		colors1 = s1.getColors();
		colors2 = s2.getColors();
		colors3 = s3.getColors();
		colors4 = s4.getColors();
		colors5 = s5.getColors();
		colors6 = s6.getColors();
		colors7 = s7.getColors();
		colors8 = s8.getColors();

		// Initial contents are overwritten on the first morphPositions call; what matters is
		// capacity, so colors1 and colors2 must be at least 4 * numberOfVertexes long.
		ByteBuffer cbb1 = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb1.order(ByteOrder.nativeOrder());
		colorBuffer = cbb1.asFloatBuffer();
		colorBuffer.put(colors1);
		((Buffer) colorBuffer).position(0);

		ByteBuffer cbb2 = ByteBuffer.allocateDirect(colors2.length * 4);
		cbb2.order(ByteOrder.nativeOrder());
		colorBuffer2 = cbb2.asFloatBuffer();
		colorBuffer2.put(colors2);
		((Buffer) colorBuffer2).position(0);

	
		indices = TheLibrary.createIndices(numberOfVertexes, 180);
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		((Buffer) indiceBuffer).position(0);

		// Three floats per vertex for positions, 10800 in all. Colours are RGBA, four floats per
		// vertex, and the morph loop runs over the colour length.
		morphedPositions = new float[3 * numberOfVertexes];
		morphedColors = new float[4 * numberOfVertexes];
		morphedColors2 = new float[4 * numberOfVertexes];
		// chooser2 is still 0 here, so the first shape index falls in 1..7; chooseShape2 then
		// avoids whatever was picked.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();
		// With 200 steps and mlInv = 1/200 the two weights add to 1; morphcount 50 gives 0.25 of
		// M1 and 0.75 of M2.
		morphLength = 200;
		mlInv = .005f;

		// Size 90 with radie 0 takes the plain four-colour sphere path.
		vertexBufferB = createSphereBackground(90,0);
		inited = true;

	}

	@Override
	public void surfaceChanged(GL10 gl, int width, int height)
	{
		// A zero height would make the ratio below divide by zero.
		if (height == 0)
		{ 
			height = 1; 
		}

		// Near plane 10 and far 30000 with a 45 degree vertical field of view; the camera sits 140
		// units out, well inside this range.
		float back = 30000f;
		float front = 10f;
		float ratio = (float) width / height;
		aspectRatio = aspectRatio();
		if (alwaysLandscape)
			landscape_X_Bigger = true;
		// this projection matrix is applied to object coordinates
		// in the onDrawFrame() method
		Matrix.perspectiveM(mProjectionMatrix, 0, 45f, ratio, front, back);
		// The rotation is kept for the gyroscope handling in draw.
		WindowManager w = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		Display d = w.getDefaultDisplay();
		screenOrientation = d.getRotation();

	}

	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config)
	{
		// Runs once a GL context exists; colorProgram built by setUpTunnle is what drawGL queries.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		setUpTunnle();
	}

	@Override
	protected void decreaseSpeed()
	{
		// The cast flag only chooses which pair of scaling factors applies. angleIncr is scaled
		// only while above .01 and loopDelay only while below 200, which bounds how far repeated
		// calls move them.
		if (SettingsHandlerAlien.cast == false)
		{
			if (angleIncr > .01f)
				angleIncr *= loopDelayDec;

			// Scaling a zero delay would leave it zero, so it is reset to 5 instead.
			if (loopDelay == 0)
			{
				loopDelay = 5;
			}

			else if (loopDelay < 200)
				loopDelay *= (loopDelayIncr);
		}
		else
		{
			if (angleIncr > .01f)
				angleIncr *= loopDelayDecC;

			if (loopDelay == 0)
			{
				loopDelay = 5;
			}

			else if (loopDelay < 200)
				loopDelay *= (loopDelayIncrC);

		}

	}

	@Override
	protected void increaseSpeed()
	{

		// Same shape as decreaseSpeed with the factors swapped; angleIncr is scaled only while
		// below .6 and loopDelay only while above .4.
		if (SettingsHandlerAlien.cast == false)
		{
			if (angleIncr < .6f)
				angleIncr *= (loopDelayIncr);

			if (loopDelay > .4f)
				loopDelay *= (loopDelayDec);
		}

		else
		{
			if (angleIncr < .6f)
				angleIncr *= (loopDelayIncrC);
			if (loopDelay > .4f)
				loopDelay *= (loopDelayDecC);

		}

	}

	@Override
	protected void drawGL()
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		visualizeMusic = (MainMenuActivity.audiomanager.isMusicActive()&&MainMenuActivity.enableMusic);
		
		// morphPositions must refresh the buffers before draw binds them.
		morphPositions();
		// Eye on the z axis at 140 + zplace, looking at the origin with y up.
		Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 140f + zplace, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
		// Handles are looked up each frame from colorProgram, so they follow any program rebuilt
		// by surfaceCreated.
		mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram, "u_MVPMatrix");

		mPositionHandler2 = GLES20.glGetAttribLocation(colorProgram, "a_Position");
		mColorHandler = GLES20.glGetAttribLocation(colorProgram, "a_Color");
		draw();

	}

	@Override
	protected int[] loadGLTexture()
	{
		// No textures; the mesh and sphere are coloured per vertex.
		return new int[] {};
	}

	private float[] choosecolors1()
	{
		float[] res = null;
		chooserc1 = getChooser(chooserc2);
		switch (chooserc1)
		{
			case 0:
				res = colors1;
				break;
			case 1:
				res = colors2;
				break;
			case 2:
				res = colors3;
				break;
			case 3:
				res = colors4;
				break;
			case 4:
				res = colors5;
				break;
			case 5:
				res = colors6;
				break;
			case 6:
				res = colors7;
				break;
			case 7:
				res = colors8;
				break;
			default:
				break;
		}
		return res;
	}

	private float[] choosecolors2()
	{
		float[] res = null;
		chooserc2 = getChooser(chooserc1);
		switch (chooserc2)
		{
			case 0:
				res = colors1;
				break;
			case 1:
				res = colors2;
				break;
			case 2:
				res = colors3;
				break;
			case 3:
				res = colors4;
				break;
			case 4:
				res = colors5;
				break;
			case 5:
				res = colors6;
				break;
			case 6:
				res = colors7;
				break;
			case 7:
				res = colors8;
				break;
			default:
				break;
		}
		return res;
	}

	private float[] chooseShape1()
	{
		float[] res = null;
		chooser1 = getChooser(chooser2);
		switch (chooser1)
		{
			case 0:
				res = positions1;
				break;
			case 1:
				res = positions2;
				break;
			case 2:
				res = positions3;
				break;
			case 3:
				res = positions4;
				break;
			case 4:
				res = positions5;
				break;
			case 5:
				res = positions6;
				break;
			case 6:
				res = positions7;
				break;
			case 7:
				res = positions8;
				break;
			default:
				break;
		}
		return res;
	}

	// Picks a random index 0..7 that differs from the given one.
	private int getChooser(int f)
	{
		int res = rand.nextInt(8);
		// Retries by recursion on each match; each draw matches with probability 1/8, so deep
		// recursion is unlikely.
		if (res == f)
			res = getChooser(f);
		return res;
	}

	private float[] chooseShape2()
	{
		float[] res = null;
		chooser2 = getChooser(chooser1);
		switch (chooser2)
		{
			case 0:
				res = positions1;
				break;
			case 1:
				res = positions2;
				break;
			case 2:
				res = positions3;
				break;
			case 3:
				res = positions4;
				break;
			case 4:
				res = positions5;
				break;
			case 5:
				res = positions6;
				break;
			case 6:
				res = positions7;
				break;
			case 7:
				res = positions8;
				break;
			default:
				break;
		}
		return res;
	}

	private void morphPositions()
	{
		float rmsr = 0.0f;
		float rmsg = 0.0f;
		float rmsb = 0.0f;
		// Each band's level is scaled by its own gain and mapped to a multiplier of .4 + .6 *
		// level, so a level of 0.5 gives 0.7; without music the multipliers stay 0 and are not
		// applied.
		if (visualizeMusic)
		{
			FFTData fftData = new FFTData(VisualizerHandler.mFFTBytes);
			colorVisualizer.renderBaseMidTreble(fftData);
			float int1 = colorVisualizer.getNormalizers()[0] * colorVisualizer.getRms()[0];
			int1 *= 1.3f;
			float int2 = colorVisualizer.getNormalizers()[1] * colorVisualizer.getRms()[1];
			int2 *= 2.19f;
			float int3 = colorVisualizer.getNormalizers()[2] * colorVisualizer.getRms()[2];
			int3 *= 2.29f;
			rmsr = .4f + .6f * int1;
			rmsg = .4f + .6f * int2;
			rmsb = .4f + .6f * int3;
		}

		for (int i = 0; i < morphedColors.length; i++)
		{
			if (i < morphedPositions.length)
				morphedPositions[i] = morphcount * positionsM1[i] * mlInv + (morphLength - morphcount) * positionsM2[i] * mlInv;
			morphedColors[i] = morphcount * colorsM1[i] * mlInv + (morphLength - morphcount) * colorsM2[i] * mlInv;
			// Inverted before the music scaling below, so the sphere colours do not follow the
			// audio; alpha becomes 1 minus the blended alpha.
			morphedColors2[i] = 1 - morphedColors[i];

			if (visualizeMusic)
			{
				// The index modulo 4 selects R, G or B; alpha at 3 is left unscaled. Results are
				// clamped to 0..1 because a multiplier can exceed 1.
				int select = i % 4;
				if (select == 0)
				{
					morphedColors[i] *= rmsr;
					if (morphedColors[i] > 1f)
						morphedColors[i] = 1f;

					if (morphedColors[i] < 0f)
						morphedColors[i] = 0f;
				} else if (select == 1)
				{
					morphedColors[i] *= rmsg;
					if (morphedColors[i] > 1f)
						morphedColors[i] = 1f;

					if (morphedColors[i] < 0f)
						morphedColors[i] = 0f;
				} else if (select == 2)
				{
					morphedColors[i] *= rmsb;
					if (morphedColors[i] > 1f)
						morphedColors[i] = 1f;

					if (morphedColors[i] < 0f)
						morphedColors[i] = 0f;
				}
			}
		}
		// morphcount bounces between morphLength and 0. Each endpoint is replaced while the other
		// one fully dominates.
		if (down == true)
		{
			if (morphcount > 0)
				morphcount -= 1;
			else
			{
				// M1 is swapped only once morphcount has reached zero. By then M1 contributes
				// nothing to the blend.
				positionsM1 = chooseShape1();
				colorsM1 = choosecolors1();

				down = false;
			}

		} else
		{
			if (morphcount < morphLength)
				morphcount += 1;
			else
			{
				positionsM2 = chooseShape2();
				colorsM2 = choosecolors2();

				down = true;

			}

		}


		// Each buffer is rewound after its put so GL reads from element 0; each must hold the full
		// array or put throws BufferOverflowException.
		vertexBufferLT1.put(morphedPositions);
		((Buffer) vertexBufferLT1).position(0);
		colorBuffer.put(morphedColors);
		((Buffer) colorBuffer).position(0);
		colorBuffer2.put(morphedColors2);
		((Buffer) colorBuffer2).position(0);

	}

	private void changeRot()
	{
		// rotDir gets a random draw from RandomLibrary.Intervall over 0..20, cut down by integer
		// division by 10.
		rotDir = RandomLibrary.Intervall(rand, 0, 20) / 10;

	}

	void draw()
	{

		// Draws the morphing leaf, then the background sphere, with one program, rebuilding the
		// model matrix for each before fixMatrices and the MVP upload.
		fixRotation();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		// Attribute pointers are vertex-array state, not program state, so setting them before
		// glUseProgram works; stride 12 is three floats, 16 is four.
		GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT1);
		GLES20.glEnableVertexAttribArray(mPositionHandler2);

		GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);
		GLES20.glEnableVertexAttribArray(mColorHandler);

		GLES20.glUseProgram(colorProgram);
		Matrix.setIdentityM(mModelMatrix, 0);
		if (GLActivity.enableGyroscope)
		{
			handleGyroscopeRotation(95f, screenOrientation);
		}
		// The leaf is moved 44 units down and turned 45 degrees about z.
		Matrix.translateM(mModelMatrix, 0, 0.0f, -44f, zplace);
		Matrix.rotateM(mModelMatrix, 0, 45f, 0.0f, 0.0f, 1.0f);
		fixMatrices();
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

		// second object
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		// Background sphere positions and inverted colors
		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferB);
		// The sphere reuses the colour attribute, now pointed at the inverted colours.
		GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer2);
		Matrix.setIdentityM(mModelMatrix, 0);
		if (GLActivity.enableGyroscope)
		{
			handleGyroscopeRotation(95f, screenOrientation);
		}
		Matrix.translateM(mModelMatrix, 0, 0.0f, 0f, zplace);
		// A fixed tilt of 103 degrees about the (1, 0, 1) axis, then a spin by angle about y,
		// which fixRotation advances by angleIncr each frame.
		Matrix.rotateM(mModelMatrix, 0, 103f, 1f, 0f, 1f);
		Matrix.rotateM(mModelMatrix, 0, angle, 0.0f, 1.0f, 0.0f);
		fixMatrices();
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb2.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
		// Disable vertex arrays

		GLES20.glDisableVertexAttribArray(mPositionHandler2);
		GLES20.glDisableVertexAttribArray(mColorHandler);

	}

	
	private void fixRotation()
	{
		// mangle wraps at 360; changeRot runs only on frames where it lands strictly between 0 and
		// .59 after wrapping.
		mangle += mangleIncr;
		mangle = mangle % 360;

		if (mangle > 0 && mangle < .59)
		{
			changeRot();
		}
		
		angle += angleIncr;

	}

	private void setUpTunnle()
	{

		// Builds the one shader pair used for both objects: positions are transformed by
		// u_MVPMatrix and the per-vertex colour passes unchanged to the fragment. Locations 0 and
		// 1 are bound before glLinkProgram because attribute bindings take effect only at link
		// time.
		final String vertexShader =
			"uniform mat4 u_MVPMatrix;"
				+"attribute vec4 a_Position;"
				+"attribute vec4 a_Color;"
				+ "varying vec4 v_Color;"
				+ "void main() {"
				+ "v_Color= a_Color;"
				+ "gl_Position= u_MVPMatrix* a_Position;"

				+ "}";

		// Fragment shader passing the vertex color through.
		final String fragmentShader =
			"precision mediump float;"
				+ "varying vec4 v_Color;"
				+ "void main() {"
				+ "vec4 frag_color;"
				+ "frag_color = v_Color;"
				+ "gl_FragColor = frag_color;"
				+ "}";

		int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);

		int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);

		colorProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(colorProgram, vs);
		GLES20.glAttachShader(colorProgram, fs);

		GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
		GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");

		GLES20.glLinkProgram(colorProgram);

		int[] linkStatus = new int[2];
		// The status is written at offset 1, so index 1 holds the result.
		GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, linkStatus, 1);

		// A failed link deletes the program and zeroes the handle, which the check below turns
		// into an exception.
		if (linkStatus[1] == 0)
		{
			GLES20.glDeleteProgram(colorProgram);
			colorProgram = 0;
		}

		if (colorProgram == 0)
		{
			throw new RuntimeException("Error creating program.");
		}

	}

	

	
	static int loadShader(int type, String shaderCode)
	{
		// Returns the compiled shader handle; on a compile failure the shader is deleted and the
		// exception message carries the source text.
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);

		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);

		if (compiled[0] == 0)
		{
			GLES20.glDeleteShader(shader);
			throw new RuntimeException("Error creating shader. " + shaderCode);
		}
		return shader;

	}

}
