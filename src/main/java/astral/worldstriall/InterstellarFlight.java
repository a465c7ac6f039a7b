/*
 * Renders a looping forward flight through point clusters with OpenGL ES 1.x. initialize builds
 * thirteen spiral point sets, turns every point into a textured square and copies each set into a
 * direct float buffer, then initShapes lays out 42 clusters along negative z, each with a random
 * shape and color. Each frame, drawVisual calls drawLT, which drifts the camera in x and y and
 * moves it forward in z. drawLT then draws every cluster within range in two additive passes,
 * followed by two textured spheres centred on the camera, and drawVisual sleeps to keep a minimum
 * frame time. When the camera passes a limit it jumps back exactly 32 cluster spacings, and
 * clusters 32 to 41 copy clusters 0 to 9, so the view before and after the jump is the same.
 * Textures come from surfaceCreated, or lazily from drawLT, and surfaceChanged stores the size
 * that drawLT uses for its aspect ratio.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Overrides the ThreeDVisual hooks; loopDelayIncr and loopDelayDec are assigned here but not
 * declared in this class.
 */
public class InterstellarFlight extends ThreeDVisual
{
	Bitmap bitmap2;
	Bitmap bitmap3;
	Bitmap bitmap4;
	Bitmap bitmap7;
	Bitmap bitmap8;
	Bitmap bitmap15;
	Bitmap bitmap16;
	/**
	 * glGenTextures fills all 33 names, but loadGLTexture uploads images only into slots 1, 2, 3,
	 * 6, 7, 14 and 15, and only those slots are bound for drawing.
	 */
	private int[] textures = new int[33];

	int smoothAdjuster = 3;

	FloatBuffer vertexBufferLT2;
	FloatBuffer vertexBufferLT3;
	FloatBuffer vertexBufferLT4;
	FloatBuffer vertexBufferLT5;
	FloatBuffer vertexBufferLT6;
	FloatBuffer vertexBufferLT7;
	FloatBuffer vertexBufferLT8;
	FloatBuffer vertexBufferLT9;
	FloatBuffer vertexBufferLT11;
	FloatBuffer vertexBufferLT12;
	FloatBuffer vertexBufferLT13;
	FloatBuffer vertexBufferLTp;
	FloatBuffer vertexBufferLT16;
	FloatBuffer vertexBufferLT18;
	FloatBuffer vertexBufferLT19;

	ShortBuffer indiceBuffer;
	ShortBuffer indiceBufferB;
	ShortBuffer indiceBufferp;
	short[] indices;
	short[] indicesb;
	short[] indicesp;
	FloatBuffer textureBufferS;
	FloatBuffer textureBufferp;
	FloatBuffer textureBufferB;
	/**
	 * Shape index per cluster, resolved to geometry by chooseBuffer and getShapeLength.
	 */
	int[] randomizedpositions;
	/**
	 * Color mode per cluster, read by setUpGfx to pick the texture and alpha.
	 */
	int[] colorMode;
	/**
	 * Minimum frame time in milliseconds. It is static, so it is shared by every instance and
	 * scaled by the speed methods.
	 */
	static long loopDelay = 30;
	/**
	 * Spacing between consecutive clusters along z; initShapes also derives the clusters' common x
	 * and y offsets from it.
	 */
	static int distance = 5500;
	Spiral2 up9;
	static int colorVariation = 0;
	long loopStartTime;
	long loopEndTime;
	int loopTime;

	static int background = 0;
	static int shape = 0;
	/**
	 * Scales cluster alpha in setUpGfx: at 10 the standard alpha is 0.07 × 10 = 0.7 and the orange
	 * one is 0.38.
	 */
	static int ttransparensAdjuster = 10;
	/**
	 * World units the camera moves toward negative z each frame.
	 */
	static float frameIncr = 150;

	float xplace;
	float yplace;
	float zplace;
	int distanceO;
	int rowsy;

	int posStart;
	/**
	 * One x, y, z translation per cluster, written by initShapes and applied by drawLT.
	 */
	float[][] positionsForEachCluster;

	float[] positions2;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;
	float[] positions9;
	float[] positions12;
	float[] positions19;
	float[] positions13;
	float[] positions16;
	float[] positions18;

	float[] thepositions1;
	float[] thepositions2;
	float[] thepositions3;
	float[] thepositions4;
	float[] thepositions5;
	float[] thepositions6;
	float[] thepositions7;
	float[] thepositions8;
	float[] thepositions15;
	float[] thepositions17;
	float[] thepositions18;
	float[] thepositions11;
	float[] thepositions12;
	int numberOfQuadVertices;
	int adjvertNumber;

	float angle1;
	float mangle, mangle2;

	/**
	 * Camera eye position, updated by drawLT every frame.
	 */
	float cx;
	float cy;
	float cz;

	int chooser1;
	int chooser2;

	/**
	 * Drift direction and current amplitude for the camera's wander in x and y.
	 */
	boolean dirX = true;
	boolean dirY = true;
	int yVar = 400;
	int xVar = 400;
	float xIncr = 5;
	float yIncr = 5;
	int rowx;
	int rowsz;
	/**
	 * Far clip plane for the cluster pass, and also the largest distance ahead at which a cluster
	 * is drawn.
	 */
	int optimZLimit = 60000;

	/**
	 * Point count given to each Spiral2, and the length of the flag array built by calcRand.
	 */
	int vertices = 2000;
	float zadjuster = 600;
	boolean color4f = true;
	static Random rand;

	int theheight, thewidth;
	private Context context;

	public InterstellarFlight(Context context)
	{
		this.context = context;
		// rand is static, so each new instance reseeds the generator that every instance shares.
		rand = new Random(System.currentTimeMillis());
	}
	
	@Override
	public void initialize(String test){
		// 3.5 × 100 = 350. Each spiral's scale constant is multiplied by it, e.g. 0.000006 × 350 =
		// 0.0021.
		final float adjustC = (float) (3.5f * 100f);
		final int notAsManyPoints = 1;
		// Starts the camera on the clusters' common x and y (-2750, -4125) and 750 units beyond
		// the nearest cluster, which sits at z -8250.
		cx = -2750;
		cy = -4125;
		cz = -9000;
		// Multipliers read by increaseSpeed and decreaseSpeed.
		loopDelayIncr = 1.9f;
		loopDelayDec = 0.5f;
		final short planeSize = 40;
		setDefaultValues();

		// calculate rand()
		final boolean[] rbcoords = calcRand();

		// Every spiral gets the same point count, flags and flag count; only the second argument
		// and the scale factor differ.
		final Spiral2 sp16 = new Spiral2(vertices, 7, 0.000006F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp4 = new Spiral2(vertices, 11, 0.000009F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp12 = new Spiral2(vertices, 12, 0.000003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp13 = new Spiral2(vertices, 13, 0.000009F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp6 = new Spiral2(vertices, 15, 0.000003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp7 = new Spiral2(vertices, 16, 0.0000009F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp9 = new Spiral2(vertices, 21, 0.000009F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp8 = new Spiral2(vertices, 29, 0.0003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp18 = new Spiral2(vertices, 42, 0.000003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);

		final Spiral2 sp2 = new Spiral2(vertices, 44, 0.000003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp3 = new Spiral2(vertices, 46, 0.000003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp19 = new Spiral2(vertices, 47, 0.000003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);
		final Spiral2 sp5 = new Spiral2(vertices, 50, 0.000003F
				* adjustC, notAsManyPoints, rbcoords, adjvertNumber);

		// Only the point arrays are kept; the Spiral2 objects are not stored.
		thepositions1 = sp2.getVertices();
		thepositions2 = sp3.getVertices();
		thepositions3 = sp4.getVertices();
		thepositions4 = sp5.getVertices();
		thepositions5 = sp6.getVertices();
		thepositions6 = sp7.getVertices();
		thepositions7 = sp8.getVertices();
		thepositions8 = sp9.getVertices();
		thepositions11 = sp12.getVertices();
		thepositions12 = sp13.getVertices();
		thepositions15 = sp16.getVertices();
		thepositions17 = sp18.getVertices();
		thepositions18 = sp19.getVertices();

		// Each point becomes a square with a half-width of 40, so each array grows fourfold.
		positions2 = planeInits(planeSize, thepositions1);
		positions3 = planeInits(planeSize, thepositions2);
		positions4 = planeInits(planeSize, thepositions3);
		positions5 = planeInits(planeSize, thepositions4);
		positions6 = planeInits(planeSize, thepositions5);
		positions7 = planeInits(planeSize, thepositions6);
		positions8 = planeInits(planeSize, thepositions7);
		positions9 = planeInits(planeSize, thepositions8);
		positions12 = planeInits(planeSize, thepositions11);
		positions13 = planeInits(planeSize, thepositions12);
		positions16 = planeInits(planeSize, thepositions15);
		positions18 = planeInits(planeSize, thepositions17);
		positions19 = planeInits(planeSize,
				thepositions18);

		// Length of the longest quad array. Vertex, index and texel buffers are all sized from it,
		// so one index buffer and one texel buffer serve every shape.
		int maxLength = positions2.length;

		if (positions3.length > maxLength)
		{
			maxLength = positions3.length;
		}

		if (positions4.length > maxLength)
		{
			maxLength = positions4.length;
		}

		if (positions5.length > maxLength)
		{
			maxLength = positions5.length;
		}

		if (positions6.length > maxLength)
		{
			maxLength = positions6.length;
		}

		if (positions7.length > maxLength)
		{
			maxLength = positions7.length;
		}

		if (positions8.length > maxLength)
		{
			maxLength = positions8.length;
		}

		if (positions9.length > maxLength)
		{
			maxLength = positions9.length;
		}

		if (positions12.length > maxLength)
		{
			maxLength = positions12.length;
		}

		if (positions13.length > maxLength)
		{
			maxLength = positions13.length;
		}

		if (positions16.length > maxLength)
		{
			maxLength = positions16.length;
		}

		if (positions18.length > maxLength)
		{
			maxLength = positions18.length;
		}

		if (positions19.length > maxLength)
		{
			maxLength = positions19.length;
		}

		// maxLength / 3 is the vertex count of the largest shape. Smaller shapes draw only the
		// first part of this index buffer, with the count taken from getShapeLength.
		indices = TheLibrary.createQuadIndices(maxLength / 3);

		// Two bytes per short. Native order is used because GL reads the buffer memory directly.
		ByteBuffer indiceByteBuffer = ByteBuffer.allocateDirect(indices.length
				* 2);

		indiceByteBuffer.order(ByteOrder.nativeOrder());

		indiceBuffer = indiceByteBuffer.asShortBuffer();

		indiceBuffer.put(indices);

		// put advances the position and GL reads from the current position, so the buffer must be
		// rewound to 0 before use.
		indiceBuffer.position(0);

		// textures
		float[] texels = TheLibrary.createQuadTexels(maxLength / 3);

		// Four bytes per float.
		ByteBuffer texelByteBuffer = ByteBuffer
				.allocateDirect(texels.length * 4);

		texelByteBuffer.order(ByteOrder.nativeOrder());

		textureBufferS = texelByteBuffer.asFloatBuffer();

		textureBufferS.put(texels);

		textureBufferS.position(0);

		// Every vertex buffer holds maxLength floats, so whichever quad array it receives fits
		// without overflow.
		ByteBuffer byteBuff1 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff1.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff2 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff2.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff3 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff3.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff4 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff4.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff5 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff5.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff6 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff6.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff7 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff7.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff8 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff8.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff9 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff9.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff10 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff10.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff12 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff12.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff13 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff13.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff14 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff14.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff15 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff15.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff16 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff16.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff17 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff17.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff18 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff18.order(ByteOrder.nativeOrder());

		ByteBuffer byteBuff19 = ByteBuffer.allocateDirect(maxLength * 4);

		byteBuff19.order(ByteOrder.nativeOrder());

		// Each quad array is copied into its own buffer and rewound so glVertexPointer starts at
		// its first vertex.
		vertexBufferLT2 = byteBuff2.asFloatBuffer();

		vertexBufferLT2.put(positions2);

		vertexBufferLT2.position(0);

		vertexBufferLT3 = byteBuff3.asFloatBuffer();

		vertexBufferLT3.put(positions3);

		vertexBufferLT3.position(0);

		vertexBufferLT4 = byteBuff4.asFloatBuffer();

		vertexBufferLT4.put(positions4);

		vertexBufferLT4.position(0);

		vertexBufferLT5 = byteBuff5.asFloatBuffer();

		vertexBufferLT5.put(positions5);

		vertexBufferLT5.position(0);

		vertexBufferLT6 = byteBuff6.asFloatBuffer();

		vertexBufferLT6.put(positions6);

		vertexBufferLT6.position(0);

		vertexBufferLT7 = byteBuff7.asFloatBuffer();

		vertexBufferLT7.put(positions7);

		vertexBufferLT7.position(0);

		vertexBufferLT8 = byteBuff8.asFloatBuffer();

		vertexBufferLT8.put(positions8);

		vertexBufferLT8.position(0);

		vertexBufferLT9 = byteBuff9.asFloatBuffer();

		vertexBufferLT9.put(positions9);

		vertexBufferLT9.position(0);

		vertexBufferLT12 = byteBuff12.asFloatBuffer();

		vertexBufferLT12.put(positions12);

		vertexBufferLT12.position(0);

		vertexBufferLT13 = byteBuff13.asFloatBuffer();

		vertexBufferLT13.put(positions13);

		vertexBufferLT13.position(0);

		vertexBufferLT16 = byteBuff16.asFloatBuffer();

		vertexBufferLT16.put(positions16);

		vertexBufferLT16.position(0);

		vertexBufferLT18 = byteBuff18.asFloatBuffer();

		vertexBufferLT18.put(positions18);

		vertexBufferLT18.position(0);

		vertexBufferLT19 = byteBuff19.asFloatBuffer();

		vertexBufferLT19.put(positions19);

		vertexBufferLT19.position(0);

		// Index and texel buffers for a single quad of four vertices.
		indicesp = TheLibrary.createQuadIndices(4);

		ByteBuffer indiceByteBufferP = ByteBuffer.allocateDirect(indicesp.length
				* 2);

		indiceByteBufferP.order(ByteOrder.nativeOrder());

		indiceBufferp = indiceByteBufferP.asShortBuffer();

		indiceBufferp.put(indicesp);

		indiceBufferp.position(0);

		// textures
		float[] texelsp = TheLibrary.createQuadTexels(4);

		ByteBuffer texelByteBufferP = ByteBuffer
				.allocateDirect(texelsp.length * 4);

		texelByteBufferP.order(ByteOrder.nativeOrder());

		textureBufferp = texelByteBufferP.asFloatBuffer();

		textureBufferp.put(texelsp);

		textureBufferp.position(0);

		initShapes();
		// The two spheres differ only in the size argument. The second call runs last, so its
		// texel and index buffers are left in the shared fields that drawLT uses for both spheres.
		vertexBufferBS = createSphereBackground(850.0f, 0);
		vertexBufferBS2 = createSphereBackground(860.0f, 0);
	}

	/**
	 * Builds one flag per spiral point and adds the count of true flags to adjvertNumber. Points
	 * in the first 70% are flagged with chance 0.4. Later points get a second draw only if the
	 * first draw is at least 0.4, giving chances of 0.6 × 0.2 = 0.12 for 70–80%, 0.06 for 80–90%
	 * and 0.03 for the rest. With 2000 points that is about 560 + 24 + 12 + 6 = 602 flags.
	 */
	private boolean[] calcRand()
	{
		final float quadShare = 0.4f;

		final boolean[] coords = new boolean[vertices];

		for (int i = 0; i < vertices; i++)
		{
			if (rand.nextFloat() < quadShare)
			{
				// Past the 70% mark, a first draw below 0.4 leaves the flag false and skips the
				// second draw.
				if (i < (vertices * 0.7))
				{
					coords[i] = true;
					adjvertNumber++;
				}
			}
			else
			{
				if (i >= vertices * 0.7 && i < vertices * 0.8)
				{
					if (rand.nextFloat() < 0.5f * quadShare)
					{
						coords[i] = true;
						adjvertNumber++;
					}
					else
					{
						coords[i] = false;
					}
				}
				else if (i >= vertices * 0.8 && i < vertices * 0.9)
				{
					if (rand.nextFloat() < 0.25f * quadShare)
					{
						coords[i] = true;
						adjvertNumber++;
					}
					else
					{
						coords[i] = false;
					}
				}
				else if (i >= vertices * 0.9 && i < vertices)
				{
					if (rand.nextFloat() < 0.125f * quadShare)
					{
						coords[i] = true;
						adjvertNumber++;
					}
					else
					{
						coords[i] = false;
					}
				}
			}
		}

		return coords;
	}

	/**
	 * Restores the shared static settings, such as speed, frame delay and transparency; being
	 * static, the change reaches every instance.
	 */
	public void setDefaultValues()
	{
		frameIncr = 150;
		loopDelay = 30;
		colorVariation = 0;
		ttransparensAdjuster = 10;
		background = 6;
		shape = 0;
	}

	/**
	 * Wraps a float array in a native-order direct buffer. planes is a float count and must be at
	 * least plane.length, or put throws BufferOverflowException.
	 */
	private FloatBuffer createPlane(int planes, float[] plane)
	{
		ByteBuffer byteBuff = ByteBuffer.allocateDirect(planes * 4);
		byteBuff.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = byteBuff.asFloatBuffer();

		vertexBuffer.put(plane);

		vertexBuffer.position(0);

		return vertexBuffer;
	}

	/**
	 * positions must hold x, y, z triples. For point (0, 0, -100) and size 40 the corners are
	 * (-40, 40), (-40, -40), (40, -40) and (40, 40) at z -100: top-left, bottom-left,
	 * bottom-right, top-right, which runs counter-clockwise seen from positive z. Each call also
	 * overwrites numberOfQuadVertices.
	 */
	private float[] planeInits(short size, float positions[])
	{
		int pcounter = 0;

		// Four corners of three floats for every three input floats, so the float count is the
		// input length × 4.
		numberOfQuadVertices = positions.length * 4;

		float[] positionsQuad = new float[numberOfQuadVertices];

		// every point becomes the four corners of a square around it
		for (int i = 0; i < numberOfQuadVertices; i += 12)
		{
			positionsQuad[i] = positions[pcounter] - size;
			positionsQuad[i + 1] = positions[pcounter + 1] + size;
			positionsQuad[i + 2] = positions[pcounter + 2];

			positionsQuad[i + 3] = positions[pcounter] - size;
			positionsQuad[i + 4] = positions[pcounter + 1] - size;
			positionsQuad[i + 5] = positions[pcounter + 2];

			positionsQuad[i + 6] = positions[pcounter] + size;
			positionsQuad[i + 7] = positions[pcounter + 1] - size;
			positionsQuad[i + 8] = positions[pcounter + 2];

			positionsQuad[i + 9] = positions[pcounter] + size;
			positionsQuad[i + 10] = positions[pcounter + 1] + size;
			positionsQuad[i + 11] = positions[pcounter + 2];

			pcounter += 3;
		}

		return positionsQuad;

	}

	/**
	 * Builds a 400-vertex SphereSmooth and returns its positions in a direct buffer; type 0 calls
	 * create and any other type calls createDetailedTexture. As side effects it replaces
	 * textureBufferB, indicesb and indiceBufferB.
	 */
	private final FloatBuffer createSphereBackground(float adjust, int type)
	{
		int formula = 0;
		int sphereVertices = 400;
		int k = 20;
		float adjusterA = 6f;

		SphereSmooth sphere = new SphereSmooth(sphereVertices, k, adjust,
				adjusterA);

		if (type == 0)
		{
			sphere.create(type, formula);
		}
		else
		{
			sphere.createDetailedTexture(type, formula);
		}

		float[] positionsa = sphere.getVertices();

		float[] texels = sphere.getTexels();

		ByteBuffer byteBuff = ByteBuffer.allocateDirect(positionsa.length * 4);

		byteBuff.order(ByteOrder.nativeOrder());

		FloatBuffer vertexBufferX = byteBuff.asFloatBuffer();

		vertexBufferX.put(positionsa);

		vertexBufferX.position(0);

		// textures
		byteBuff = ByteBuffer.allocateDirect(texels.length * 4);

		byteBuff.order(ByteOrder.nativeOrder());

		textureBufferB = byteBuff.asFloatBuffer();

		textureBufferB.put(texels);

		textureBufferB.position(0);

		// Built from the same vertex count, with the literal 20 equal to k above.
		indicesb = TheLibrary.createIndices(sphereVertices, 20);

		ByteBuffer indiceByteBufferB = ByteBuffer.allocateDirect(indicesb.length * 2);

		indiceByteBufferB.order(ByteOrder.nativeOrder());

		indiceBufferB = indiceByteBufferB.asShortBuffer();

		indiceBufferB.put(indicesb);

		indiceBufferB.position(0);

		return vertexBufferX;
	}

	FloatBuffer vertexBufferBS;
	FloatBuffer vertexBufferBS2;

	/**
	 * Places one cluster per 5500-unit step, from z = 42 × -5500 up to but not including 0, which
	 * gives clusters 0 to 41, and picks each cluster's shape and color. Cluster k sits at x -2750,
	 * y -4125, z -233750 + 5500k, so cluster 41 is nearest at -8250. The arrays have 43 slots, one
	 * more than the loop fills.
	 */
	public void initShapes()
	{

		int[] dims = new int[2];

		{
			rowx = 0;
			rowsy = 0;
			rowsz = 42;

			posStart = distance * -1;
			// Integer division: 5500 / 2 / 2 = 1375, so clusters sit at y 1375 - 5500 = -4125, the
			// camera's starting y.
			yplace = distance / 2 / 2;
			xplace = distance / 2;
			distanceO = distance / 100;
			zplace = (distance / 2) * -1;
			randomizedpositions = new int[(rowsz) + 1];
			colorMode = new int[(rowsz) + 1];
			dims[0] = (rowsz - 0) + 1;

			dims[1] = 3;

			positionsForEachCluster = new float[dims[0]][dims[1]];
		}

		int tcounter = 0;
		int xi = posStart;
		int yi = posStart;

		// Six preset shape and color pairs, one for each pair of clusters that must match below.
		final int shapeAtTheEnd1 = (RandomLibrary.Intervall(rand, 0, 150) / 10);
		final int shapeAtTheEnd2 = (RandomLibrary.Intervall(rand, 0, 150) / 10);
		final int shapeAtTheEnd3 = (RandomLibrary.Intervall(rand, 0, 150) / 10);
		final int shapeAtTheEnd4 = (RandomLibrary.Intervall(rand, 0, 150) / 10);
		final int shapeAtTheEnd5 = (RandomLibrary.Intervall(rand, 0, 150) / 10);
		final int shapeAtTheEnd6 = (RandomLibrary.Intervall(rand, 0, 150) / 10);

		final int colorMode1 = (RandomLibrary.Intervall(rand, 0, 30) / 10);
		final int colorMode2 = (RandomLibrary.Intervall(rand, 0, 30) / 10);
		final int colorMode3 = (RandomLibrary.Intervall(rand, 0, 30) / 10);
		final int colorMode4 = (RandomLibrary.Intervall(rand, 0, 30) / 10);
		final int colorMode5 = (RandomLibrary.Intervall(rand, 0, 30) / 10);
		final int colorMode6 = (RandomLibrary.Intervall(rand, 0, 30) / 10);

		for (int zi = rowsz * posStart; zi < 0; zi += distance)
		{
			positionsForEachCluster[tcounter][0] = xplace + xi;
			positionsForEachCluster[tcounter][1] = yplace + yi;
			positionsForEachCluster[tcounter][2] = zplace + zi - distance
					* (0);

			// clusters at both ends share the same shape and color
			if (tcounter != 42 && tcounter != 10)
			{
				if (tcounter != 41 && tcounter != 9)
				{
					if (tcounter != 40 && tcounter != 8)
					{
						if (tcounter != 39 && tcounter != 7)
						{
							if (tcounter != 38 && tcounter != 6)
							{
								if (tcounter != 37 && tcounter != 5)
								{
									randomizedpositions[tcounter] = (RandomLibrary
											.Intervall(rand, 0, 150) / 10);
									colorMode[tcounter] = (RandomLibrary
											.Intervall(rand, 0, 30) / 10);
								}
								else
								{
									randomizedpositions[tcounter] = shapeAtTheEnd6;
									colorMode[tcounter] = colorMode6;
								}
							}
							else
							{
								randomizedpositions[tcounter] = shapeAtTheEnd5;
								colorMode[tcounter] = colorMode5;
							}
						}
						else
						{
							randomizedpositions[tcounter] = shapeAtTheEnd4;
							colorMode[tcounter] = colorMode4;
						}
					}
					else
					{
						randomizedpositions[tcounter] = shapeAtTheEnd3;
						colorMode[tcounter] = colorMode3;
					}
				}
				else
				{
					randomizedpositions[tcounter] = shapeAtTheEnd2;
					colorMode[tcounter] = colorMode2;
				}
			}
			else
			{
				randomizedpositions[tcounter] = shapeAtTheEnd1;
				colorMode[tcounter] = colorMode1;
			}

			// The camera jumps from below -184250 back to -8250, a shift of 176000 = 32 × 5500, so
			// cluster k + 32 must match cluster k for the view to stay the same. This copies
			// clusters 0–9 into 32–41, replacing the fresh draws made above for 32–36.
			if (tcounter >= 32)
			{
				randomizedpositions[tcounter] = randomizedpositions[tcounter - 32];
				colorMode[tcounter] = colorMode[tcounter - 32];
			}

			tcounter++;
		}

	}

	/**
	 * Draws one cluster twice over the same geometry, using the vertex and texel pointers that
	 * drawLT has already set. The first pass binds the cluster's color texture with reduced alpha;
	 * for modes other than 0, 1 or 2 nothing is bound here, so the previously bound texture is
	 * used. The second pass draws at full alpha with one of two star textures.
	 */
	private void setUpGfx(GL10 gl, int clusterIndex)
	{
		float alphaOrange = (0.038f * ttransparensAdjuster);
		float alphaStandard = (0.07f * ttransparensAdjuster);

		if (colorMode[clusterIndex] == 0)
		{
			if (color4f)// alpha is set for every texture
			{
				gl.glColor4f(1, 1, 1, alphaStandard);
			}

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		}
		else if (colorMode[clusterIndex] == 1)
		{
			if (color4f)
			{
				gl.glColor4f(1, 1, 1, alphaOrange);
			}

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
		}
		else if (colorMode[clusterIndex] == 2)
		{
			if (color4f)// alpha is set for every texture
			{
				gl.glColor4f(1, 1, 1, alphaStandard);
			}

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
		}

		gl.glDrawElements(GL10.GL_TRIANGLES,
				getShapeLength(randomizedpositions[clusterIndex]),
				GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		// Resets to opaque white, so the second pass and later draws don't carry the first pass's
		// alpha.
		if (color4f)
		{
			gl.glColor4f(1, 1, 1, 1);
		}

		// && binds tighter than ||, so this means (mode 3 and variation 0) or variation 3 or
		// variation 9 or (mode 8 and variation 0). With variation 0, only modes 3 and 8 select
		// textures[6].
		if (colorMode[clusterIndex] == 3
				&& colorVariation == 0 || colorVariation == 3 || colorVariation == 9 || colorMode[clusterIndex] == 8
				&& colorVariation == 0)
		{
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
		}
		else
		{
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
		}

		gl.glDrawElements(GL10.GL_TRIANGLES,
				getShapeLength(randomizedpositions[clusterIndex]),
				GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		gl.glDisable(GL10.GL_ALPHA_TEST);
	}

	/**
	 * Maps a cluster's shape index to its vertex buffer: 0 and 1 both give LT2, 11 and 13 both
	 * give LT18, and any other index gives null. getShapeLength must keep exactly the same
	 * mapping, or the draw count will not match the bound buffer.
	 */
	private FloatBuffer chooseBuffer(int chooser)
	{
		FloatBuffer buffer = null;

		switch (chooser)
		{
			case 0:
			{
				buffer = vertexBufferLT2;
				break;
			}

			case 1:
			{
				buffer = vertexBufferLT2;
				break;
			}

			case 2:
			{
				buffer = vertexBufferLT3;
				break;
			}

			case 3:
			{
				buffer = vertexBufferLT4;
				break;
			}

			case 4:
			{
				buffer = vertexBufferLT5;
				break;
			}

			case 5:
			{
				buffer = vertexBufferLT6;
				break;
			}

			case 6:
			{
				buffer = vertexBufferLT7;
				break;
			}

			case 7:
			{
				buffer = vertexBufferLT8;
				break;
			}

			case 8:
			{
				buffer = vertexBufferLT9;
				break;
			}

			case 9:
			{
				buffer = vertexBufferLT12;
				break;
			}

			case 10:
			{
				buffer = vertexBufferLT13;
				break;
			}

			case 11:
			{
				buffer = vertexBufferLT18;
				break;
			}

			case 12:
			{
				buffer = vertexBufferLT16;
				break;
			}

			case 13:
			{
				buffer = vertexBufferLT18;
				break;
			}

			case 14:
			{
				buffer = vertexBufferLT19;

				break;
			}
		}

		return buffer;
	}

	/**
	 * Returns the vertex count (floats / 3) of the quad array behind the same index chooseBuffer
	 * uses. setUpGfx passes it to glDrawElements as the index count, and an unknown index gives 0,
	 * which draws nothing.
	 */
	private int getShapeLength(int chooser)
	{
		int length = 0;

		switch (chooser)
		{
			case 0:
			{
				length = positions2.length / 3;
				break;
			}

			case 1:
			{
				length = positions2.length / 3;
				break;
			}

			case 2:
			{
				length = positions3.length / 3;
				break;
			}

			case 3:
			{
				length = positions4.length / 3;
				break;
			}

			case 4:
			{
				length = positions5.length / 3;
				break;
			}

			case 5:
			{
				length = positions6.length / 3;
				break;
			}

			case 6:
			{
				length = positions7.length / 3;
				break;
			}

			case 7:
			{
				length = positions8.length / 3;
				break;
			}

			case 8:
			{
				length = positions9.length / 3;
				break;
			}

			case 9:
			{
				length = positions12.length / 3;

				break;
			}

			case 10:
			{
				length = positions13.length / 3;
				break;
			}

			case 11:
			{
				length = positions18.length / 3;
				break;
			}

			case 12:
			{
				length = positions16.length / 3;
				break;
			}

			case 13:
			{
				length = positions18.length / 3;

				break;
			}

			case 14:
			{
				length = positions19.length / 3;
				break;
			}
		}

		return length;
	}

	public void drawLT(GL10 gl)
	{
		// The bitmap fields stay set after loading, even once recycled, so this reloads only while
		// one of them is still null.
		if (bitmap2 == null || bitmap3 == null || bitmap4 == null || bitmap7 == null
				|| bitmap8 == null || bitmap15 == null || bitmap16 == null)
		{
			loadGLTexture(gl, context);
		}

		// The sphere pass below replaces the projection with a farther clip plane, so the cluster
		// projection is rebuilt each frame from the size stored by surfaceChanged.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, (float) thewidth / (float) theheight, 0.1f, optimZLimit);
		// setup the drawing area and shape positions
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		gl.glEnable(GL10.GL_TEXTURE);

		gl.glEnable(GL10.GL_BLEND);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// Enable the texture state
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glFrontFace(GL10.GL_CCW);

		int clusterCounter = 0;
		angle1 += 0.025;

		mangle -= 0.12;
		mangle2 -= 0.13;
		gl.glLoadIdentity();

		// x moves 5 units per frame between -2750 - xVar and xVar - 2750, and xVar is redrawn at
		// each turn. With xVar 400, cx climbs to -2350, turns, and then heads toward -2750 minus
		// the new amplitude.
		if (dirX)
		{
			if (cx < xVar - 2750)
			{
				cx += xIncr;
			}
			else
			{
				dirX = false;
				xVar = RandomLibrary.Intervall(rand, 0, 800);
			}
		}
		else
		{
			if (cx > -2750 - xVar)
			{
				cx -= xIncr;
			}
			else
			{
				dirX = true;
				xVar = RandomLibrary.Intervall(rand, 0, 800);
			}

		}

		if (dirY)
		{
			if (cy < yVar - 4125)// reallocate x,y variations
			{
				cy += yIncr;
			}
			else
			{
				dirY = false;
				yVar = RandomLibrary.Intervall(rand, 0, 800);
			}
		}
		else
		{
			if (cy > -4125 - yVar)
			{
				cy -= yIncr;
			}
			else
			{
				dirY = true;
				yVar = RandomLibrary.Intervall(rand, 0, 800);
			}
		}

		// Moves the camera frameIncr units toward negative z each frame. Past -184250 it jumps
		// back 176000 units (32 spacings), which lines up with the repeated clusters set in
		// initShapes.
		if (cz < -(184250))
		{
			cz = -8250;
		}
		else
		{
			cz -= frameIncr;
		}

		// Looks straight along negative z from the eye, with +y as up.
		GLU.gluLookAt(gl, cx, cy, cz, cx, cy, cz - 500, 0, 1, 0);

		int posStart = this.posStart;
		int posStart1 = this.posStart;

		// Same bounds as initShapes: rowx is 0, so the loop stops below 0 and visits clusters 0 to
		// 41; zi only counts iterations.
		for (int zi = rowsz * posStart; zi < distance * rowx; zi +=
				distance)
		{
			// Each cluster's translation is undone by the pop below, so the next one starts again
			// from the camera matrix.
			gl.glPushMatrix();

			float zForStar = positionsForEachCluster[clusterCounter][2];

			gl.glTranslatef(positionsForEachCluster[clusterCounter][0],
					positionsForEachCluster[clusterCounter][1], zForStar);

			// cz minus the cluster's z is its distance ahead. Clusters from 10000 behind to 60000
			// ahead are drawn; e.g. camera at -9000 and cluster 40 at -13750 gives 4750, so it is
			// drawn.
			if (cz - positionsForEachCluster[clusterCounter][2] < optimZLimit
					&& cz - positionsForEachCluster[clusterCounter][2] > -10000)
			{
				// draw object and check distance
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, chooseBuffer(randomizedpositions[clusterCounter]));

				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferS);

				setUpGfx(gl, clusterCounter);

			}

			clusterCounter++;

			gl.glPopMatrix();

		}

		gl.glPopMatrix();

		// change perspective
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The spheres get a far plane of 108800 instead of the cluster limit.
		GLU.gluPerspective(gl, 45.0f, (float) thewidth / (float) theheight, 0.1f, 108800);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// draw the spheres

		float alpbas = 0.29f;// backsphere adjuster

		// Both spheres are drawn faintly at alpha 0.29, modulated into their textures.
		if (color4f)// alpha is set for every texture
		{
			gl.glColor4f(1, 1, 1, alpbas);

		}

		gl.glPushMatrix();

		// translate
		gl.glTranslatef(cx, cy, cz);

		// rotate
		gl.glRotatef(103, 1.0f, 0.0f, 1.0f);
		// Only the first sphere spins, by mangle, which drops 0.12 degrees per frame.
		gl.glRotatef(mangle, 0.0f, 1.0f, 0.0f);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferBS);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT,
				indiceBufferB);

		gl.glPopMatrix();

		if (color4f)// alpha is set for every texture
		{
			gl.glColor4f(1, 1, 1, alpbas);
		}
		gl.glPushMatrix();

		// translate
		gl.glTranslatef(cx, cy, cz);

		// rotate
		gl.glRotatef(103, 1.0f, 0.0f, 1.0f);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[15]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferBS2);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT,
				indiceBufferB);

		gl.glPopMatrix();

		// Turns off the states enabled at the top of drawLT, so other drawing starts without them.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}

	public void loadGLTexture(GL10 gl, Context context)
	{
		// Source alpha times the incoming color is added to the framebuffer, so overlapping quads
		// and spheres brighten each other.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// MODULATE multiplies the texture by the current glColor4f, which is how the alpha values
		// in setUpGfx and drawLT take effect.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yel);
		bitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.wwf);
		bitmap4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.whiyy50);
		bitmap7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.starr);
		bitmap8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star2);
		bitmap15 = BitmapFactory.decodeResource(context.getResources(), R.drawable.space2fd);
		bitmap16 = BitmapFactory.decodeResource(context.getResources(), R.drawable.space2f);

		// Make Texture
		gl.glGenTextures(33, textures, 0);

		// Create Nearest Filtered Texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);
		// The minification filter doesn't use mipmaps, so uploading level 0 alone is enough for
		// the texture to be sampled.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap4, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap7, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap8, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap15, 0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[15]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap16, 0);

		// texImage2D has already copied the pixels into GL, so the bitmaps can be recycled; the
		// fields still point to them, which keeps drawLT from reloading.
		bitmap2.recycle();
		bitmap3.recycle();
		bitmap4.recycle();
		bitmap7.recycle();
		bitmap8.recycle();
		bitmap15.recycle();
		bitmap16.recycle();
	}

	/**
	 * Sets the viewport and an initial projection, and stores the size that drawLT uses for its
	 * aspect ratio each frame.
	 */
	@Override
	public void surfaceChanged(GL10 gl, int width, int height)
	{

		// Keeps the aspect-ratio division below from dividing by zero.
		if (height == 0)
		{
			height = 1;
		}
		gl.glViewport(0, 0, width, height);
		// setup the drawing area and shape positions
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 0.1f, optimZLimit);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		thewidth = width;
		theheight = height;
	}

	@Override
	public void drawVisual(GL10 gl)
	{
		// Clears color and depth before drawing each frame.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		loopStartTime = System.currentTimeMillis();

		drawLT(gl);

		loopEndTime = System.currentTimeMillis();

		loopTime = (int) (loopEndTime - loopStartTime);

		// Frame pacing: with loopDelay 30 and a 12 ms draw, the thread sleeps 18 ms; a draw that
		// takes longer than loopDelay causes no sleep.
		if (loopTime < loopDelay)
		{
			try
			{
				Thread.sleep(loopDelay - loopTime);

			}
			catch (InterruptedException e)
			{

				e.printStackTrace();
			}
		}

		// Blocks until GL has finished all the commands issued for this frame.
		gl.glFinish();
	}

	/**
	 * Uploads textures and sets the fixed state that drawLT relies on.
	 */
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config)
	{
		loadGLTexture(gl, context);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		// Background-color
		gl.glClearColor(0, 0, 0, 0.5f);
		gl.glClearDepthf(1.0f); // sets the depth buffer
		// With depth testing off, draw order and additive blending alone decide what shows.
		gl.glDisable(GL10.GL_DEPTH_TEST);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	@Override
	public void garbageCollect()
	{
	}

	/**
	 * With the factors from initialize, frameIncr goes 150 → 285, and loopDelay, a long, goes 30 →
	 * 15 → 7 → 3 → 1 → 0 as the result is truncated.
	 */
	@Override
	protected void increaseSpeed()
	{
		frameIncr *= loopDelayIncr;

		loopDelay *= loopDelayDec;
	}

	@Override
	protected void decreaseSpeed()
	{
		// A zero step would stay zero under multiplication, so it is set to 1 instead. Otherwise
		// the step is halved, and loopDelay grows by 1.9, e.g. 30 → 57.
		if (frameIncr == 0) {
			frameIncr = 1;
		} else {
			frameIncr *= loopDelayDec;
		}

		loopDelay *= loopDelayIncr;
	}
}
