/*
 * Renders a tunnel of triangles that morphs between eight round shapes built once in initialize,
 * while sliding back and forth along z. Each drawVisual call runs morphPositions, which blends two
 * chosen position arrays and two chosen color arrays into direct buffers, then drawLT advances
 * zplace between zStart and zEnd and draws the indexed triangles from those buffers. initialize
 * must run before the first draw, because it creates the shapes, buffers, indices and first morph
 * endpoints. surfaceChanged sets the projection and records the display rotation that drawLT hands
 * to the gyroscope handler. The speed methods scale speedIncr, zspeed and loopDelay together.
 */
package astral.worldstriall;

import android.content.Context;
import android.opengl.GLU;
import android.view.Display;
import android.view.WindowManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.graphics.RoundShape;
import astral.worldstriall.utilities.TheLibrary;

/**
 * Draws a morphing tunnel effect.
 */
public class DimensionShift extends ThreeDVisual
{
	// number of vertexes per shape
	static final int numberOfVertexes = 6000;
	/**
	 * Passed unchanged to every RoundShape constructor in initialize.
	 */
	static final int xmax = 300;

	// Morphed position coords class wide for access by methods
	float[] morphedPositions;
	float[] morphedColors;
	FloatBuffer vertexBufferLT1;
	private FloatBuffer colorBuffer;
	Random rand;
	// indices represent the drawing path for the vertices
	short[] indices;
	ShortBuffer indiceBuffer;
	/**
	 * chooser1 and chooser2 hold the shape indices of the two morph endpoints, chooserc1 and
	 * chooserc2 the color indices; each new pick is drawn to differ from its partner's current
	 * index.
	 */
	int chooser, chooser1, chooser2, chooserc1, chooserc2, cheight, cwidth, morphcount, morphLength, oldchooser;

	float[] positionsM1, positionsM2, colorsM1, colorsM2, positions1, positions2, positions3, positions4, positions5, positions6, positions7, positions8, colors1, colors2, colors3,
	        colors4, colors5, colors6, colors7, colors8;

	RoundShape s1, s2, s3, s4, s5, s6, s7, s8;

	ShortBuffer indiceBufferb;
	FloatBuffer vertexBufferb, textureBufferb;
	/**
	 * Reciprocal of morphLength, so the blend multiplies instead of dividing; with morphLength 20
	 * it is 0.05.
	 */
	float mlInv;

	// byte buffer for texture
	byte[] texels;
	float[] fogColorsVf, fogColorsVfa;

	IntBuffer fogColors;
	FloatBuffer fogColorsf, fogColorsfa;
	int[] fogColorsV;

	static final float alpha = .5f;

	// current z position
	float zplace;

	// Z positions
	float zStart;
	float zEnd;

	// Z speed
	float zspeed = .1f;
	/**
	 * Base z from which correctZstart and correctZend derive both bounds of the back-and-forth
	 * travel.
	 */
	float zTunnelStart;

	float alladjust;
	float radie;

	boolean zFront = true;
	float colIncr = .069f;

	// the factor with which to enlarge the X-coord. positions
	float factor;
	int jmax;

	int tunnelLength, angle;
	private int screenOrientation;
	/**
	 * Multiplier on every freshly drawn random zspeed; the speed controls scale it, so it sets the
	 * pace of later trips along the tunnel.
	 */
	float speedIncr;

	// for handling red background color
	float red;

	// for handling fog
	static int fogMode = 4;

	float fdens; // density

	float redf;

	float greenf;

	float bluef;

	float fogdensVar;

	boolean down;

	boolean downc;

	boolean dirR;

	boolean dirG;

	boolean dirB;

	boolean dirD;

	/**
	 * Constructor
	 */
	public DimensionShift(Context context)
	{
		this.zTunnelStart = -339;
		jmax = 30;
		speedIncr = 1.029f;
		alladjust = 2.7299998f;
		radie = 6;
		zTunnelStart = -339;
		zFront = true;
		zspeed = .1f;
		tunnelLength = 224;
		angle = 0;
		factor = 1;
		down = false;
		speedIncr = 1.029f;
		red = 1;
		down = false;
		downc = false;
		redf = .5f;
		fdens = .004f;
		greenf = .5f;
		bluef = .5f;
		fogdensVar = .0f;
		dirR = true;
		down = false;
		dirG = false;
		dirB = true;
		dirD = true;
		this.context = context;
		// Movement starts at the tunnel base and goes forward first, because zFront starts true.
		this.zplace = zTunnelStart;

	}

	/**
	 * Initialize all necessary objects
	 */
	@Override
	public void initialize(String args)
	{
		/* different version for each subclass, creating looks from parameters */
		int type = 0;
		int formula = 0;
		float radieAdjust = 0.1f;
		float radieMin = .152f;
		// Overrides the constructor value before the shapes are built, so the shapes use 1.5.
		factor = 1.5f;

		float radieAdjustForMIDP = 125;

		// Target frame time in milliseconds; drawVisual sleeps away whatever drawing leaves of it.
		loopDelay = 40;
		rand = new Random(System.currentTimeMillis());
		// Some endpoint colors are fixed primaries and the rest are random per run, since rand is
		// seeded from the clock.
		float[] c1 =
		{
		        1, 0, 0
		};
		float[] c2 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c7 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c8 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c6 =
		{
		        0, 1, 0
		};
		float[] c3 =
		{
		        1, 1, 0
		};
		float[] c4 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c9 =
		{
		        0, 0, 1
		};
		float[] c10 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c11 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c12 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c13 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c5 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c14 =
		{
		        0, 1, 1
		};
		float[] c15 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		float[] c16 =
		{
		        rand.nextFloat(), rand.nextFloat(), rand.nextFloat()
		};
		zspeed = .1715f;
		// At this point zEnd is still 0, so correctZstart cannot recurse: tunnelLength*3/4 is 168
		// in integer math, so zStart lands between -339 and about -171, and correctZend then gives
		// -339 + 145.6 + 168 = -25.4.
		correctZstart();
		correctZend();

		fogColors = IntBuffer.allocate(9);
		fogColorsf = FloatBuffer.allocate(12);
		fogColorsfa = FloatBuffer.allocate(16);
		fogColorsV = new int[3];
		fogColorsVf = new float[3];
		fogColorsVfa = new float[4];

		fogColorsV[0] = 255;
		fogColorsV[1] = 100;
		fogColorsV[2] = 100;
		fogColors.put(fogColorsV);

		fogColorsVf[0] = 1f;
		fogColorsVf[1] = 0f;
		fogColorsVf[2] = 0f;
		fogColorsf.put(fogColorsVf);

		fogColorsVfa[0] = .71f;
		fogColorsVfa[1] = 0f;
		fogColorsVfa[2] = 0f;
		fogColorsVfa[3] = .5f;
		fogColorsfa.put(fogColorsVfa);

		// create an array of shorts for the indices to draw the vertices
		indices = TheLibrary.createIndices(numberOfVertexes, 20);

		// create a short buffer for the indices
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		// OpenGL reads client arrays from native memory, so the buffer is direct and in native
		// byte order; two bytes per short index.
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);
		/* different version for each subclass, creating looks from parameters */
		s1 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 38, radieAdjustForMIDP);
		s2 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 34, radieAdjustForMIDP);
		s3 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 30, radieAdjustForMIDP);
		s4 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 26, radieAdjustForMIDP);
		s5 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 22, radieAdjustForMIDP);
		s6 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 18, radieAdjustForMIDP);
		s7 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 14, radieAdjustForMIDP);
		s8 = new RoundShape(numberOfVertexes, xmax, factor, radieMin, radieAdjust, 10, radieAdjustForMIDP);
		s1.create(c1, c2, c5, c4, type, formula);
		s2.create(c3, c4, c15, c13, type, formula);
		s3.create(c5, c6, c3, c12, type, formula);
		s4.create(c7, c8, c3, c4, type, formula);
		s5.create(c9, c10, c9, c15, type, formula);
		s6.create(c11, c12, c5, c6, type, formula);
		s7.create(c13, c14, c14, c1, type, formula);
		s8.create(c15, c16, c7, c8, type, formula);
		// a float buffer for the vertex array
		vertexBufferLT1 = createVertexBuffer(s1);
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

		// create a float buffer for the color array
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();
		colorBuffer.put(colors1);
		colorBuffer.position(0);
		// make morphedPositions
		morphedPositions = new float[numberOfVertexes * 3];
		morphedColors = new float[colors1.length];
		// chooseShape1 runs first while chooser2 is still 0, so the first endpoint avoids index 0,
		// and chooseShape2 then avoids whatever chooser1 became.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();
		// initialize here, because sometimes creation of morphedPositions is
		// before initialization
		morphLength = 20;
		mlInv = 1f / morphLength;
		inited = true;
		// The random factor lies in [0.08, 1.08), so with speedIncr 1.029 the first speed is
		// between about 0.082 and 1.111 units per frame.
		zspeed = speedIncr * (0.08f + rand.nextFloat());
	}

	private float[] choosecolors1()
	{
		float[] colorsM = null;
		// Picks the first color endpoint, excluding the second endpoint's current color index so
		// the two never match.
		chooserc1 = getChooser(chooserc2);
		switch (chooserc1)
		{
		case 0:
			colorsM = colors1;
			break;
		case 1:
			colorsM = colors2;
			break;
		case 2:
			colorsM = colors3;
			break;
		case 3:
			colorsM = colors4;
			break;
		case 4:
			colorsM = colors5;
			break;
		case 5:
			colorsM = colors6;
			break;
		case 6:
			colorsM = colors7;
			break;
		case 7:
			colorsM = colors8;
			break;
		}
		return colorsM;
	}

	private float[] choosecolors2()
	{
		float[] colorsM = null;
		chooserc2 = getChooser(chooserc1);
		switch (chooserc2)
		{
		case 0:
			colorsM = colors1;
			break;
		case 1:
			colorsM = colors2;
			break;
		case 2:
			colorsM = colors3;
			break;
		case 3:
			colorsM = colors4;
			break;
		case 4:
			colorsM = colors5;
			break;
		case 5:
			colorsM = colors6;
			break;
		case 6:
			colorsM = colors7;
			break;
		case 7:
			colorsM = colors8;
			break;
		}
		return colorsM;
	}

	private float[] chooseShape1()
	{
		float[] positionsM = null;
		// Excluding chooser2 keeps the two morph endpoints on different shapes.
		chooser1 = getChooser(chooser2);
		switch (chooser1)
		{
		case 0:
			positionsM = positions1;
			break;
		case 1:
			positionsM = positions2;
			break;
		case 2:
			positionsM = positions3;
			break;
		case 3:
			positionsM = positions4;
			break;
		case 4:
			positionsM = positions5;
			break;
		case 5:
			positionsM = positions6;
			break;
		case 6:
			positionsM = positions7;
			break;
		case 7:
			positionsM = positions8;
			break;
		}
		return positionsM;
	}

	private int getChooser(int chooserCompare)
	{
		// The random value is divided by ten, so each run of ten values selects one index; the
		// switches map indices 0 to 7 onto the eight arrays.
		int chooserX = RandomLibrary.Intervall(rand, 0, 80) / 10;
		int theChooser;
		if (chooserX != chooserCompare)
		{
			theChooser = chooserX;
		}
		else
		{
			// Redraws until the value differs from chooserCompare, which is what keeps paired
			// endpoints distinct.
			theChooser = getChooser(chooserCompare);
		}
		return theChooser;
	}

	private float[] chooseShape2()
	{
		float[] positionsM = null;
		chooser2 = getChooser(chooser1);
		switch (chooser2)
		{
		case 0:
			positionsM = positions1;
			break;
		case 1:
			positionsM = positions2;
			break;
		case 2:
			positionsM = positions3;
			break;
		case 3:
			positionsM = positions4;
			break;
		case 4:
			positionsM = positions5;
			break;
		case 5:
			positionsM = positions6;
			break;
		case 6:
			positionsM = positions7;
			break;
		case 7:
			positionsM = positions8;
			break;
		}
		return positionsM;
	}

	/**
	 * Morph positions and colors between the two chosen shapes.
	 * 
	 */
	private void morphPositions()
	{
		for (int i = 0; i < morphedPositions.length; i++)
		{
			// Linear blend where positionsM1 gets weight morphcount/morphLength; with morphcount 5
			// and morphLength 20 each coordinate is 0.25*M1 + 0.75*M2.
			morphedPositions[i] = morphcount * positionsM1[i] * mlInv + (morphLength - morphcount) * positionsM2[i] * mlInv;
		}
		for (int i = 0; i < morphedColors.length; i++)
		{
			morphedColors[i] = morphcount * colorsM1[i] * mlInv + (morphLength - morphcount) * colorsM2[i] * mlInv;
		}
		// morphcount bounces between 0 and morphLength, and only the endpoint with zero weight is
		// replaced: at 0 the frame shows pure M2, so M1 can change unseen, and at morphLength the
		// frame shows pure M1, so M2 changes.
		if (down)
		{
			if (morphcount > 0)
			{
				morphcount--;
			}
			else
			{
				positionsM1 = chooseShape1();
				colorsM1 = choosecolors1();
				down = false;
			}
		}
		else
		{
			if (morphcount < morphLength)
			{
				morphcount++;
			}
			else
			{
				positionsM2 = chooseShape2();
				colorsM2 = choosecolors2();
				down = true;
			}
		}
		// put leaves the position at the end, so resetting it lets OpenGL read from the start and
		// keeps the next frame's put from overflowing.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);
		colorBuffer.put(morphedColors);
		colorBuffer.position(0);
	}

	/**
	 * Create a float buffer for the vertex array
	 * 
	 * @param funnelshape
	 *            necessary to get positions
	 */
	private FloatBuffer createVertexBuffer(RoundShape funnelshape)
	{
		float[] positionsB = funnelshape.getVertices();
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferLT = byteBuffer.asFloatBuffer();
		return vertexBufferLT;
	}

	/**
	 * Draw the visual
	 * 
	 * @param gl
	 *            GL10 handle
	 */
	@Override
	public void drawVisual(GL10 gl)
	{
		// Clear color and depth buffers

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Morphing before drawing ensures the buffers hold this frame's blend when drawLT hands
		// them to OpenGL.
		morphPositions();
		// Only drawLT is timed; if it takes 15 ms with loopDelay 40, the thread sleeps 25 ms.
		loopStartTime = System.currentTimeMillis();
		// draw the tunnel
		drawLT(gl);
		loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);
		if (loopTime < loopDelay)
		{
			try
			{
				Thread.sleep((long)(loopDelay - loopTime));
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		gl.glFinish();
	}

	private void correctZstart()
	{
		// A random point in the first 168 units past zTunnelStart; it redraws if it would reach
		// zEnd.
		zStart = zTunnelStart + RandomLibrary.Intervall(rand, 0, tunnelLength * 3 / 4);
		if (zStart >= zEnd)
		{
			correctZstart();
		}
	}

	private void correctZend()
	{
		// The result is fixed at about -25.4 with the current constants, so only zStart varies
		// between trips.
		zEnd = zTunnelStart + (tunnelLength * .65f) + tunnelLength * 3 / 4;
		if (zEnd <= zStart)
		{
			correctZend();
		}
	}

	public void drawLT(GL10 gl)
	{
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// Moving forward, zplace grows until it passes zEnd, then a new zStart and a new random
		// speed are chosen and direction flips; moving back, it shrinks until it reaches zStart,
		// then zEnd is recomputed and direction flips again.
		if (zFront)
		{
			if (zplace <= zEnd)
			{
				zplace += zspeed;
			}
			else
			{
				correctZstart();
				zspeed = speedIncr * (rand.nextFloat() + 0.08f);
				zFront = false;
			}
		}
		else
		{
			if (zplace > zStart)
			{
				zplace -= zspeed;
			}
			else
			{
				correctZend();
				zspeed = speedIncr * (rand.nextFloat() + 0.08f);
				zFront = true;
			}
		}
		// enable client state
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		// Set face rotation
		gl.glFrontFace(GL10.GL_CCW);
		// Reset matrix to the identity matrix
		gl.glLoadIdentity();

		// The gyroscope rotation is applied after the identity reset and before the translation,
		// so vertices are moved along z first and then rotated about the eye.
		if (super.getSensorHandler() != null)
		{
			super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, null);
		}
		gl.glTranslatef(0, 0, zplace);
		int howMuchToDraw = indices.length;

		// Three floats per vertex position and four per color, matching the morphed arrays.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		// disable the clientstate before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_DEPTH_TEST);
	}

	/**
	 * for fog (not used)
	 */
	private void fog(GL10 gl)
	{
		gl.glEnable(GL10.GL_FOG);
		gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_EXP);
		gl.glFogf(GL10.GL_FOG_DENSITY, fdens);
		fogColorsVf[0] = redf;
		fogColorsVf[1] = .5f;
		fogColorsVf[2] = bluef;
		fogColorsf.put(0, fogColorsVf[0]);
		fogColorsf.put(1, fogColorsVf[1]);
		fogColorsf.put(2, fogColorsVf[2]);
		gl.glFogfv(GL10.GL_FOG_COLOR, fogColorsf);
	}

	/**
	 * OpenGL method for changing view (resize without creating new textures)
	 */
	@Override
	public void surfaceChanged(GL10 gl, int width, int height)
	{
		// The aspect ratio below divides by height, so 0 becomes 1.
		if (height == 0)
		{ // Prevent a divide by zero

			// set height to one (so it is not equal 0)
			height = 1;
		}
		cwidth = width;
		cheight = height;
		// reset the current viewport
		gl.glViewport(0, 0, width, height);
		// select the projection matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// reset the projection matrix
		gl.glLoadIdentity();
		// calculate the aspect ratio of the window
		// (viewing angle, aspect ratio, distance from eye to start seeing, distance from eye to stop seeing)
		GLU.gluPerspective(gl, 170f, (float) width / (float) height, 0.1f, 650f);
		// select the modelview matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// reset the modelview matrix
		gl.glLoadIdentity();

		// The rotation is stored for drawLT, which passes it to the gyroscope handler each frame.
		WindowManager winMan = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = winMan.getDefaultDisplay();
		screenOrientation = display.getRotation();

	}

	/**
	 * OpenGL method for starting, only called at start
	 */
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config)
	{
		// set the background color to black
		gl.glClearColor(.0f, .0f, .0f, .5f);
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// LEQUAL lets fragments at equal depth still pass the depth test.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	/**
	 * Garbage collection 
	 */
	@Override
	public void garbageCollect()
	{
		// Drawing after this requires initialize again, since morphPositions reads
		// morphedPositions.
		rand = null;
		s1 = null;
		s2 = null;
		s3 = null;
		s4 = null;
		s5 = null;
		s6 = null;
		s7 = null;
		s8 = null;
		morphedPositions = null;
		morphedColors = null;
		fogColorsVf = null;
		fogColorsVfa = null;
	}

	/**
	 * Decrease the speed
	 */
	@Override
	protected void decreaseSpeed()
	{

		// speedIncr and zspeed are scaled only while above 0.02, which keeps them from shrinking
		// further.
		if (speedIncr > 0.02f)
		{
			speedIncr *= loopDelayDec;
		}
		if (zspeed > 0.02f)
		{
			zspeed *= loopDelayDec;
		}
		// A loopDelay of 0 would stay 0 under multiplication, so it restarts at 5.
		if (loopDelay == 0)
		{
			loopDelay = 5;
		}
		else
		{
			loopDelay *= loopDelayIncr;
		}
	}

	/**
	 * Increase the speed
	 */
	@Override
	protected void increaseSpeed()
	{

		// speedIncr stops growing at 60; zspeed is scaled regardless, but is redrawn from
		// speedIncr at each turnaround in drawLT.
		if (speedIncr < 60.0f)
		{
			speedIncr *= loopDelayIncr;
		}
		zspeed *= loopDelayIncr;
		// A zero loopDelay is left at zero here.
		if (loopDelay != 0)
		{
			loopDelay *= loopDelayDec;
		}
	}
}
