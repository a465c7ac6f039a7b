/*
 * Animates a burst of textured squares for a GL10 renderer. initialize builds three spiral point
 * sets, turns each point into a square, and uploads the index, texel and vertex buffers plus two
 * background sphere meshes. Each frame, drawVisual calls drawLT, which loads textures if needed,
 * blends the squares between two spiral shapes in morphPositions, draws them twice (a halo
 * texture, then a core texture), and then draws up to five sphere layers selected by background. A
 * fade value, trance, rises and falls; when it bottoms out the halo, the core and the morph width
 * are re-rolled, so the swaps happen while the squares are invisible. Static fields act as
 * settings shared by every instance, and initialize must run before the first frame because the
 * draw code uses the buffers it fills.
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
import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.graphics.SphereSmoothNew;
import astral.worldstriall.graphics.Spiral3;
import astral.worldstriall.utilities.TheLibrary;

public class GammaRayBurst extends ThreeDVisual {
	/**
	 * Multiplies trance to give the squares' alpha; with trance at most 0.4 and this at 5, the
	 * product reaches 1 once trance passes 0.2.
	 */
	static public int ttransparensAdjuster = 5;
	/**
	 * -1 lets halochooser pick the halo texture each fade cycle; 0 to 8 fix it to one texture, and
	 * any other value binds nothing, leaving whatever texture was bound last.
	 */
	static public int colorMode = -1;
	static public int speedMode = 2;
	/**
	 * Selects which sphere layers drawLT adds: ground for 0, 1, 4, 5; inside for 0, 2, 4, 6; the
	 * three rotating outside shells for 0, 3, 5, 6. The default 3 draws only the outside shells.
	 */
	static public int background = 3;
	/**
	 * Copied into mWidth each frame, where it divides morphLength to cap morphcount; -1 uses the
	 * randomly picked rWidth instead.
	 */
	static public int backgroundSpeed = 4;
	/**
	 * Scales the half side of every square through planeSize = (short)(size * 13.75), so 4 gives
	 * 55 units.
	 */
	static public int size = 4;
	/**
	 * -1 lets corechooser pick the core texture each fade cycle; 0 to 4 fix it to one texture.
	 */
	static public int core = -1;

	Bitmap indexBitmap, trance1Bitmap, l11Bitmap, magBitmap,
			particle3Bitmap, pn6Bitmap, wwfBitmap, yelBitmap, star2Bitmap,
			sp1Bitmap, sp3Bitmap, space2Bitmap, s17Bitmap, s6Bitmap,
			core5redBitmap, gr1Bitmap, core5magblueBitmap;
	float[] planePositions12, planePositions6, planePositions1,
			planePositions19, planePositions18, planePositions13,
			planePositions7, planePositions8, planePositions9;
	float[] planePositions5, spiral4Quads, planePositions2, planePositions3,
			planePositions16, planePositions15, planePositions14,planePositions17;

	float angle;
	int numberOfQuadVertices;
	FloatBuffer quadVertexBuffer, vertexBuffer3, quadTexelBuffer, textureBuffer3;
	FloatBuffer sphereVertexBuffer, sphereTexelBuffer;
	FloatBuffer sphereVertexBuffer2, sphereTexelBuffer2;

	ShortBuffer quadIndexBuffer, sphereIndexBuffer, indexBuffer2;
	short[] quadIndices, sphereIndices;

	/**
	 * morphTarget1 and morphTarget2 are the two quad arrays being blended; morphedPositions
	 * receives the blended quads in set order before they are uploaded.
	 */
	float[] morphTarget1, morphTarget2, morphedPositions;
	/**
	 * morphcount is the weight numerator for morphTarget1 and moves between 0 and morphLength /
	 * mWidth.
	 */
	int morphLength, morphcount;
	float mlInv;
	Random rand;
	private Context context;
	int cwidth;
	int cheight;

	/**
	 * Reused every frame: mQuad holds one preallocated Quadhtc per square, and treeset orders them
	 * before they are copied out.
	 */
	TreeSet<Quadhtc> treeset;
	Quadhtc[] mQuad;

	float mangle, mangle2;
	ByteBuffer backingBuffer;
	/**
	 * Holds 29 GL texture names; loadGLTexture fills slots 0-6, 13, 17-20 and 22-26 with images.
	 */
	private int[] textures = new int[29];
	/**
	 * Stays true until the first fade-out finishes; while it is true, the halo uses textures[6]
	 * and the core uses textures[17], whatever the choosers hold.
	 */
	boolean first = true;

	int[] textureNumbers0, colorNumbers, textureNumbers2, colorNumbers2,
			colorNumbers3;
	int mWidth = 8;
	int chooser1, chooser2;
	/**
	 * Number of squares: 1200 Quadhtc objects, 1200 * 12 floats blended each frame and 1200 * 6
	 * indices drawn per pass, each count divided by notAsManyPoints.
	 */
	int vertices = 400 * 3;
	/**
	 * Divisor applied to every count derived from vertices; at 1, all squares are used.
	 */
	int notAsManyPoints = 1;
	float trance;
	private boolean down = false;

	public GammaRayBurst(Context context) {
		this.context = context;
		rand = new Random(System.currentTimeMillis());
	}

	/**
	 * Centre of the scene; every draw starts by translating to (xplace, 0, zplace), which places
	 * it 5500 units down the negative z axis.
	 */
	float zplace = -5500, xplace = 0, start = 0;
	/**
	 * Random morph width picked at the bottom of each fade; it is used as mWidth only when
	 * backgroundSpeed is -1.
	 */
	int rWidth = 5;
	int halochooser = 0;
	int corechooser = 0;
	float[] spiralVertices3, spiralVertices0, spiralVertices1, spiralVertices2,
			spiralVertices5, spiralVertices4, spiralVertices7, spiralVertices6,
			spiralVertices8, spiralVertices12, spiralVertices13,
			spiralVertices14, spiralVertices15, spiralVertices16,
			spiralVertices17, spiralVertices18, spiralVertices19,
			spiralVertices20, spiralVertices21, spiralVertices22;

	@Override
	public void initialize(String args) {
		float adjustC = 350;
		loopDelay = 30;
		// Starting at tranceMax with up false makes the first cycle a fade-out from full strength.
		trance = tranceMax;

		// Computed once here, so later changes to size take effect only at the next initialize.
		short planeSize = (short) (size * 13.75f);
		
		treeset = new TreeSet<Quadhtc>();
		mQuad = new Quadhtc[this.vertices / notAsManyPoints];
		for (int i = 0; i < this.vertices / notAsManyPoints; i++) {
			mQuad[i] = new Quadhtc();
		}

		// The three spirals share the point count and the scale adjustC * 9e-06 and differ only in
		// the second argument.
		Spiral3 sp4 = new Spiral3(vertices, 11, adjustC * 9e-06f,
				notAsManyPoints);
		
		Spiral3 sp14 = new Spiral3(vertices, 22, adjustC * 9e-06f,
				notAsManyPoints);
		
		Spiral3 sp15 = new Spiral3(vertices, 29, adjustC * 9e-06f,
				notAsManyPoints);

		spiralVertices3 = sp4.getVertices();
		
		spiralVertices13 = sp14.getVertices();
		spiralVertices14 = sp15.getVertices();

		// Each spiral point becomes a square; spiral4Quads seeds the vertex buffer and, together
		// with planePositions14 and planePositions15, serves as a morph target.
		spiral4Quads = planeInits(planeSize, spiralVertices3);
	
		planePositions14 = planeInits(planeSize, spiralVertices13);
		planePositions15 = planeInits(planeSize, spiralVertices14);

		// spiral4Quads.length / 3 is the corner count, four per square; it sizes the index and
		// texel data, which stay fixed while the positions change.
		quadIndices = TheLibrary.createQuadIndices(spiral4Quads.length / 3);
		// GL reads these buffers in place, so they are direct and in native byte order, sized at 2
		// bytes per short and 4 per float.
		ByteBuffer ibb = ByteBuffer.allocateDirect(quadIndices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		quadIndexBuffer = ibb.asShortBuffer();
		quadIndexBuffer.put(quadIndices);
		((java.nio.Buffer) quadIndexBuffer).position(0);
		float[] texelsB = TheLibrary.createQuadTexels(spiral4Quads.length / 3);
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		quadTexelBuffer = byteBuffer.asFloatBuffer();
		quadTexelBuffer.put(texelsB);
		((java.nio.Buffer) quadTexelBuffer).position(0);

		// Same length as the quad array, so one frame's blend overwrites the whole vertex buffer.
		morphedPositions = new float[spiral4Quads.length];

		byteBuffer = ByteBuffer.allocateDirect(spiral4Quads.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		quadVertexBuffer = byteBuffer.asFloatBuffer();
		quadVertexBuffer.put(spiral4Quads);
		((java.nio.Buffer) quadVertexBuffer).position(0);

		// Must come after planeInits, because the choosers return those arrays by reference.
		morphTarget1 = chooseShape1();
		morphTarget2 = chooseShape2();
		// With morphLength 100 and mlInv 0.01, a count c gives weight c/100 to target1 and (100 -
		// c)/100 to target2.
		morphLength = 100;
		mlInv = 1f / morphLength;

		// Both calls write the shared sphereTexelBuffer, sphereIndices and sphereIndexBuffer, so
		// after the second call those hold the trype 84 data and both spheres draw with it; only
		// the vertex buffers stay separate.
		sphereVertexBuffer = createSphereBackground(4850, 0);
		sphereVertexBuffer2 = createSphereBackground(4860, 84);
	}

	/**
	 * Expands each xyz point into four corners of an axis-aligned square of half side size in the
	 * XY plane at the point's z, ordered top-left, bottom-left, bottom-right, top-right. It also
	 * overwrites numberOfQuadVertices with this call's length.
	 */
	private float[] planeInits(short size, float[] positions) {
		int pcounter = 0;
		this.numberOfQuadVertices = positions.length * 4;
		float[] positionsQuad = new float[numberOfQuadVertices];
		for (int i = 0; i < numberOfQuadVertices; i += 12) {
			
			// Example: the point (10, 20, -3) with size 55 gives the corners (-45, 75, -3), (-45,
			// -35, -3), (65, -35, -3) and (65, 75, -3).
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
	 * Builds a sphere mesh of 400 points with kmaxb 20 and returns its vertex buffer. As a side
	 * effect it replaces the shared sphere texel and index buffers. trype 0 uses create; any other
	 * value uses createDetailedTexture.
	 */
	private final FloatBuffer createSphereBackground(float adjust, int trype) {
		int formula = 0;
		int vertices2 = 400;
		int kmaxb = 20;
		float radieAdjust = 6;

		SphereSmoothNew BP = new SphereSmoothNew(vertices2, kmaxb, adjust, radieAdjust);

		if (trype == 0) {
			BP.create(trype, formula);
		} else {
			BP.createDetailedTexture(trype, formula);
		}

		float[] positionsB = BP.getVertices();
		float[] texelsB = BP.getTexels();

		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferX = byteBuffer.asFloatBuffer();
		vertexBufferX.put(positionsB);
		((java.nio.Buffer) vertexBufferX).position(0);
		byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		sphereTexelBuffer = byteBuffer.asFloatBuffer();
		sphereTexelBuffer.put(texelsB);
		((java.nio.Buffer) sphereTexelBuffer).position(0);
		// Called with the same arguments (400 and 20) on every call, independent of adjust and
		// trype.
		sphereIndices = TheLibrary.createIndices(vertices2, 20);
		ByteBuffer ibb = ByteBuffer.allocateDirect(sphereIndices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		sphereIndexBuffer = ibb.asShortBuffer();
		sphereIndexBuffer.put(sphereIndices);
		((java.nio.Buffer) sphereIndexBuffer).position(0);
		return vertexBufferX;
	}

	/**
	 * Draws Intervall(rand, 0, 160) / 10 and retries by recursion until the value differs from
	 * chooserCompare; for example, a draw of 87 gives 8.
	 */
	private int getChooser(int chooserCompare) {
		int chooserX = RandomLibrary.Intervall(rand, 0, 160) / 10;
		int theChooser;

		if (chooserX != chooserCompare) {
			theChooser = chooserX;
		} else {
			theChooser = getChooser(chooserCompare);
		}
		return theChooser;
	}

	boolean up = false;

	/**
	 * Stores the new pick in chooser1 after rejecting chooser2's value; for picks 0 to 15, even
	 * values return spiral4Quads and odd values return planePositions14.
	 */
	private float[] chooseShape1() {
		float[] positionsM = null;
			this.chooser1 = getChooser(this.chooser2);

				switch (this.chooser1) {
		
		case 0:
			positionsM =  spiral4Quads;
			break;
		case 1:
			positionsM =  planePositions14;
			break;
		case 2:
			positionsM =  spiral4Quads;
			break;
		case 3:
			positionsM =  planePositions14;
			break;
		case 4:
			positionsM =  spiral4Quads;
			break;
		case 5:
			positionsM =  planePositions14;
			break;
		case 6:
			positionsM =  spiral4Quads;
			break;
		case 7:
			positionsM =  planePositions14;
			break;
		case 8:
			positionsM =  spiral4Quads;
			break;	
		case 9:
			positionsM =  planePositions14;
			break;
		case 10:
			positionsM =  spiral4Quads;
			break;
		case 11:
			positionsM =  planePositions14;
			break;
		case 12:
			positionsM =  spiral4Quads;
			break;
		case 13:
			positionsM =  planePositions14;
			break;
		case 14:
			positionsM =  spiral4Quads;
			break;
		case 15:
			positionsM =  planePositions14;
			break;
		}
		return positionsM;
	}

	/**
	 * Always returns planePositions15, so the second target is the same array every time.
	 */
	private float[] chooseShape2() {
		
		return planePositions15;
	}

	/**
	 * Blends the two targets into mQuad, advances the morph counter, then copies the quads out in
	 * treeset order into morphedPositions and uploads them to quadVertexBuffer. Each target needs
	 * at least vertices * 12 / notAsManyPoints floats.
	 */
	private void morphPositions() {

		int quadcount = 0;

		treeset.clear();
		// Each step handles one square of 12 floats. Example with mWidth 4: morphcount climbs from
		// 0 to 25, so at 25 a coordinate is 0.25 * target1 + 0.75 * target2, and target1 never
		// gets more than a quarter of the weight.
		for (int i = 0; i < this.vertices * 12 / notAsManyPoints; i += 12) {
			mQuad[quadcount].positionsQuad[0] = morphcount * morphTarget1[i + 0] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 0] * mlInv;
			mQuad[quadcount].positionsQuad[1] = morphcount * morphTarget1[i + 1] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 1] * mlInv;
			mQuad[quadcount].positionsQuad[2] = morphcount * morphTarget1[i + 2] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 2] * mlInv;
			mQuad[quadcount].positionsQuad[3] = morphcount * morphTarget1[i + 3] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 3] * mlInv;
			mQuad[quadcount].positionsQuad[4] = morphcount * morphTarget1[i + 4] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 4] * mlInv;
			mQuad[quadcount].positionsQuad[5] = morphcount * morphTarget1[i + 5] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 5] * mlInv;
			mQuad[quadcount].positionsQuad[6] = morphcount * morphTarget1[i + 6] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 6] * mlInv;
			mQuad[quadcount].positionsQuad[7] = morphcount * morphTarget1[i + 7] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 7] * mlInv;
			mQuad[quadcount].positionsQuad[8] = morphcount * morphTarget1[i + 8] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 8] * mlInv;
			mQuad[quadcount].positionsQuad[9] = morphcount * morphTarget1[i + 9] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 9] * mlInv;
			mQuad[quadcount].positionsQuad[10] = morphcount * morphTarget1[i + 10] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 10]
					* mlInv;
			mQuad[quadcount].positionsQuad[11] = morphcount * morphTarget1[i + 11] * mlInv
					+ (morphLength - morphcount) * morphTarget2[i + 11]
					* mlInv;
			// treeset was cleared above, so it holds only this frame's quads, ordered by Quadhtc's
			// comparison.
			treeset.add(mQuad[quadcount]);
			quadcount++;
		}

		// The counter moves after this frame's blend, so the new value shows next frame. Going
		// down it stops at 0 (target2 weight 1), and target1 is re-picked while its weight is 0,
		// which hides the swap.
		if (down) {

			if (morphcount > 0) {

				morphcount--;

			} else {
				morphTarget1 = chooseShape1();
				down = false;
			}
		} else {
			// The cap is integer division, so 100 / 3 gives 33; target2 is re-picked at the top,
			// where chooseShape2 returns the same array.
			if (morphcount < morphLength / mWidth) {
				morphcount++;
			} else {
				morphTarget2 = chooseShape2();
				down = true;
			}
		}

		int icount = 0;
		Quadhtc theQuad;
		// Iteration follows the set's ordering, so morphedPositions may list squares in a
		// different order from mQuad, while each square's 12 floats stay together.
		Iterator<Quadhtc> iter = treeset.iterator();
		while (iter.hasNext()) {
			theQuad = iter.next();

			morphedPositions[icount] = theQuad.positionsQuad[0];
			morphedPositions[icount + 1] = theQuad.positionsQuad[1];
			morphedPositions[icount + 2] = theQuad.positionsQuad[2];
			morphedPositions[icount + 3] = theQuad.positionsQuad[3];
			morphedPositions[icount + 4] = theQuad.positionsQuad[4];
			morphedPositions[icount + 5] = theQuad.positionsQuad[5];
			morphedPositions[icount + 6] = theQuad.positionsQuad[6];
			morphedPositions[icount + 7] = theQuad.positionsQuad[7];
			morphedPositions[icount + 8] = theQuad.positionsQuad[8];
			morphedPositions[icount + 9] = theQuad.positionsQuad[9];
			morphedPositions[icount + 10] = theQuad.positionsQuad[10];
			morphedPositions[icount + 11] = theQuad.positionsQuad[11];

			icount += 12;
		}

		// The rewind to 0 is required because glVertexPointer in drawLT reads from the buffer's
		// current position.
		quadVertexBuffer.put(morphedPositions);
		((java.nio.Buffer) quadVertexBuffer).position(0);
	}

	/**
	 * Maps 10 to 6 (ground off, inside and outside on); every other value is stored as given.
	 */
	public static void setBackground(int _background) {
		if (_background == 10) {
			background = 6;
		} else {
			background = _background;
		}
	}

	/**
	 * trance rises and falls by 0.0045 per frame between 0 and 0.4, about 89 frames each way; at
	 * no less than 30 ms per frame, a full cycle lasts at least about 5.3 seconds.
	 */
	float tranceMax = 0.4f;
	float tranceIncr = 0.0045f;

	public void drawLT(GL10 gl) {

		// Reloads every texture if any bitmap is missing; BitmapFactory returns null for a
		// resource it cannot decode, in which case the load repeats on the next frame.
		if ((indexBitmap == null) || (trance1Bitmap == null) || (l11Bitmap == null)
				|| (magBitmap == null) || (particle3Bitmap == null)
				|| (pn6Bitmap == null) || (wwfBitmap == null)
				|| (yelBitmap == null) || (star2Bitmap == null)
				|| (sp1Bitmap == null) || (sp3Bitmap == null)
				|| (space2Bitmap == null) || (s17Bitmap == null)
				|| (s6Bitmap == null) || (core5redBitmap == null)
				|| (gr1Bitmap == null) || (core5magblueBitmap == null)) {
			loadGLTexture(gl, context);
		}

		// Three rotation speeds for the outside shells: angle grows while both mangle values
		// shrink, so the layers turn opposite ways at different rates.
		angle += 0.207;
		mangle -= 0.232;
		mangle2 -= 0.182;

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Runs before glVertexPointer is set, so this frame's blend is what gets drawn.
		morphPositions();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
		// Additive blending: each fragment adds its colour times its alpha to the framebuffer, so
		// overlapping squares brighten rather than hide each other.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		gl.glTranslatef(xplace, 0, zplace);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, quadTexelBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, quadVertexBuffer);

		// mWidth is set after morphPositions has already used it, so a change here caps morphcount
		// from the next frame on.
		if (backgroundSpeed == -1) {
			mWidth = rWidth;

		} else {
			mWidth = backgroundSpeed;
		}

		// A chooser or mode value without a case binds nothing, so the squares use whatever
		// texture the previous draw left bound.
		if (colorMode == -1) {
			if (first) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
			} else {
				switch (halochooser) {
				case 0:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]); // yel
					break;
				case 1:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]); // index
					break;
				case 2:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]); // tran
					break;
				case 3:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);// l11
					break;
				case 4:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);// mag
					break;
				case 5:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);// part3
					break;
				case 6:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]); // pn6
					break;
				case 7:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);// wwf
					break;
				case 8:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[25]); // gr1
					break;
				}
			}
		} else {
			if (colorMode == 0) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]); // yel
			} else {
				if (colorMode == 1) {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]); // index
				} else {
					if (colorMode == 2) {
						gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]); // tran
					} else {
						if (colorMode == 3) {
							gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);// l11
						} else {
							if (colorMode == 4) {
								gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);// mag
							} else {
								if (colorMode == 5) {
									gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);// part3
								} else {
									if (colorMode == 6) {
										gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]); // pn6
									} else {
										if (colorMode == 7) {
											gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);// wwf
										} else {
											if (colorMode == 8) {
												gl.glBindTexture(
														GL10.GL_TEXTURE_2D,
														textures[25]); // gr1
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// The up branch raises trance to tranceMax and then flips direction. The down branch
		// lowers trance to 0 or just below, and only there re-rolls the halo, core and width, so
		// each swap happens while the squares are transparent.
		if (up) {
			if (trance < tranceMax) {
				trance += tranceIncr;
			} else {
				up = false;
			}
		} else {
			if (trance > 0) {
				trance -= tranceIncr;
			} else {
				// getColor and getRay reject the current choice, so the halo and core change every
				// cycle; getWidth rejects mWidth, not rWidth.
				halochooser = getColor(halochooser);
				corechooser = getRay(corechooser);
				rWidth = getWidth(mWidth);
				up = true;
				first = false;
			}
		}

		// GL_MODULATE multiplies the texture by this colour, so trance fades the squares; for
		// example, trance 0.1 gives alpha 0.5.
		gl.glColor4f(1, 1, 1, trance * ttransparensAdjuster);
		// vertices * 6 indices means 1200 squares times two triangles times three indices.
		gl.glDrawElements(GL10.GL_TRIANGLES, (this.vertices * 6 / notAsManyPoints),
				GL10.GL_UNSIGNED_SHORT, quadIndexBuffer);
		// Point Core
		if (core == -1) {
			// The same squares are drawn again with a core texture and the same glColor alpha;
			// with additive blending, the two passes add together.
			if (first) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
			} else {
				switch (corechooser) {
				case 0:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
					break;
				case 1:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[22]);
					break;
				case 2:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[23]);
					break;
				case 3:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[24]);
					break;
				case 4:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[26]);
					break;
				case 5:
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[22]);
					break;
				}
			}
		} else {
			if (core == 0) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
			} else {
				if (core == 1) {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[22]);
				} else {
					if (core == 2) {
						gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[23]);
					} else {
						if (core == 3) {
							gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[24]);
						} else {
							if (core == 4) {
								gl.glBindTexture(GL10.GL_TEXTURE_2D,
										textures[26]);
							}
						}
					}
				}
			}
		}

		gl.glDrawElements(GL10.GL_TRIANGLES,
				(this.vertices * 6 / notAsManyPoints), GL10.GL_UNSIGNED_SHORT,
				quadIndexBuffer);

		// sphere

		gl.glDisable(GL10.GL_ALPHA_TEST);

		float alpbab = 0.49f;

		float alpbab3 = 0.49f;

		// Each sphere layer starts from glLoadIdentity and re-applies the scene translation;
		// without the reset, the -5500 offset and the rotations would pile onto earlier ones.
		if ((background == 0) || (background == 1) || (background == 4)
				|| (background == 5)) {
			// GROUND
			gl.glColor4f(1, 1, 1, alpbab);
			gl.glLoadIdentity();

			((GL11) gl).glTranslatef(xplace, 0, zplace);
			// The ground layer uses sphereVertexBuffer2, the detailed-texture mesh, tilted 103
			// degrees about the (1, 0, 1) axis.
			gl.glRotatef(103, 1, 0, 1);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[18]);// sp1
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphereVertexBuffer2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sphereTexelBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, sphereIndices.length,
					GL10.GL_UNSIGNED_SHORT, sphereIndexBuffer);

		}

		if ((background == 0) || (background == 2) || (background == 4)
				|| (background == 6)) {

			// INSIDE
			gl.glColor4f(1, 1, 1, alpbab);
			gl.glLoadIdentity();

			gl.glTranslatef(xplace, 0, zplace);
			gl.glRotatef(90, 1, 0, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]);// sp3
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphereVertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sphereTexelBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, sphereIndices.length,
					GL10.GL_UNSIGNED_SHORT, sphereIndexBuffer);
		}

		// The same sphere and texture are drawn three times, rotated by angle, mangle and mangle2,
		// so the copies drift against each other.
		if ((background == 0) || (background == 3) || (background == 5)
				|| (background == 6)) {
			// OUTSIDE
			gl.glColor4f(1, 1, 1, alpbab3);
			gl.glLoadIdentity();
			gl.glTranslatef(xplace, 0, zplace);
			gl.glRotatef(90, 1, 0, 0);
			gl.glRotatef(angle, 0, 1, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);// space
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphereVertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sphereTexelBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, sphereIndices.length,
					GL10.GL_UNSIGNED_SHORT, sphereIndexBuffer);

			gl.glColor4f(1, 1, 1, alpbab3);
			gl.glLoadIdentity();
			gl.glTranslatef(xplace, 0, zplace);
			gl.glRotatef(90, 1, 0, 0);
			gl.glRotatef(mangle, 0, 1, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);// space
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphereVertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sphereTexelBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, sphereIndices.length,
					GL10.GL_UNSIGNED_SHORT, sphereIndexBuffer);

			gl.glColor4f(1, 1, 1, alpbab3);
			gl.glLoadIdentity();
			gl.glTranslatef(xplace, 0, zplace);
			gl.glRotatef(90, 1, 0, 0);
			gl.glRotatef(mangle2, 0, 1, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);// space
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sphereVertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sphereTexelBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, sphereIndices.length,
					GL10.GL_UNSIGNED_SHORT, sphereIndexBuffer);
		}

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * Returns a new halo index from Intervall(rand, 0, 90) / 10, redrawing by recursion until it
	 * differs from oldColor; for example, with old value 3, a draw of 35 gives 3 again and
	 * triggers another draw.
	 */
	private int getColor(int oldColor) {
		int colort = RandomLibrary.Intervall(rand, 0, 90) / 10;

		if (oldColor == colort) {
			colort = getColor(colort);
		}
		return colort;
	}

	/**
	 * Uses the same scheme for the core index with Intervall(rand, 0, 60) / 10; corechooser 5 maps
	 * to the same texture as 1.
	 */
	private int getRay(int oldRay) {
		int rayt = RandomLibrary.Intervall(rand, 0, 60) / 10;

		if (oldRay == rayt) {
			rayt = getRay(rayt);
		}
		return rayt;
	}

	/**
	 * Width is Intervall(rand, 0, 70) / 10 + 2, so it is never below 2; for example, a draw of 45
	 * gives 6, which caps morphcount at 100 / 6 = 16.
	 */
	private int getWidth(int oldW) {
		int wt = RandomLibrary.Intervall(rand, 0, 70) / 10 + 2;

		if (oldW == wt) {
			wt = getWidth(wt);
		}
		return wt;
	}

	/**
	 * Decodes 17 bitmaps from resources and uploads each one to its own texture slot; each call
	 * generates fresh names and uploads again.
	 */
	public void loadGLTexture(GL10 gl, Context context) {

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// MODULATE makes the colour set by glColor4f scale each texture, which is how trance and
		// the sphere alphas take effect.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);

		indexBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.indexs);

			trance1Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.trance1);
			l11Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.l11);
			magBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.mag);
			particle3Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.particle3);
			pn6Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pn6);
			wwfBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.wwf);

		yelBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.yel);

		star2Bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.star2);
	
		sp1Bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sp1);
		sp3Bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.sp3);
		space2Bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.space2);
		s17Bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s17);
		s6Bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s6);
		core5redBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.core5red1002);
		gr1Bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.gr1);
		core5magblueBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.core5magblue100);

		// Names are generated for all 29 entries; only the 17 slots below receive images, and they
		// are the slot numbers drawLT binds.
		gl.glGenTextures(29, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, indexBitmap, 0);
		// NEAREST minification needs no mipmaps, and none are uploaded here; magnification is
		// smoothed with LINEAR.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, trance1Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, l11Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, magBitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, particle3Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, pn6Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, wwfBitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, yelBitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, star2Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[18]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, sp1Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, sp3Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, space2Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[22]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, s17Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[23]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, s6Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[24]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, core5redBitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[25]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, gr1Bitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[26]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, core5magblueBitmap, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

	}

	@Override
	protected void increaseSpeed() {
	}

	@Override
	protected void decreaseSpeed() {
	}

	public void release() {
	}

	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		// A zero height would make the aspect ratio width / 0; clamping it to 1 keeps it finite.
		if (height == 0) {
			height = 1;
		}

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// A 45 degree field of view; the 88000 far plane leaves wide depth room beyond the scene
		// at z -5500.
		GLU.gluPerspective(gl, 45.0f, (float) width / height, 0.1f, 88000);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		// Timing covers only drawLT; the sleep below pads each frame to at least loopDelay, which
		// initialize sets to 30 ms.
		loopStartTime = System.currentTimeMillis();

		drawLT(gl);

		loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);

		// Example: a 12 ms draw sleeps 18 ms, while a draw of 30 ms or more does not sleep at all.
		if (loopTime < loopDelay) {
			try {
				Thread.sleep((long)(loopDelay - loopTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Blocks until GL has finished every command issued for this frame.
		gl.glFinish();
	}

	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		// Loads textures here so the first frame finds them; drawLT reloads them only if a bitmap
		// is still null.
		this.loadGLTexture(gl, this.context);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1f);
		// Depth testing is off, so nothing is hidden by depth, and with additive blending all
		// layers add together.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	@Override
	public void garbageCollect() {
	}

}
