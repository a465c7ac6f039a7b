/*
 * Builds eight leaf meshes, then each frame blends two randomly picked meshes and two picked color
 * sets into one mesh. The blended mesh is drawn three times at different depths, each with its own
 * back-and-forth rotation, followed by two textured, blended background spheres. initialize must
 * run before drawVisual, because it fills the arrays and buffers that morphPositions and drawLT
 * read. Textures are uploaded in surfaceCreated, or on the first drawLT if that has not happened
 * yet. The pacing fields (loopDelay, mangleIncr, angleIncr) come from ThreeDVisual and are scaled
 * by increaseSpeed and decreaseSpeed.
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
import astral.worldstriall.graphics.LeafShapeS;
import astral.worldstriall.graphics.LeafShapeXX;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.graphics.SphereSmoothNew;
import astral.worldstriall.utilities.TheLibrary;

public class LeafMorph extends ThreeDVisual {

	FloatBuffer textureBufferB;
	FloatBuffer textureBufferLT;
	FloatBuffer textureBufferb;

	/**
	 * Base depth for every draw; the leaves sit 20, 170 and 300 units further back from it, and
	 * both spheres sit at it.
	 */
	float zplace = -249.0f;
	float xplace = -249.0f;

	private int[] textures;
	Bitmap bitmap1;
	Bitmap bitmap2;
	int cwidth;
	int cheight;

	int chooser;
	int chooser1;
	int chooser2;
	int chooserc1;
	int chooserc2;
	Random rand;

	static final float alpha = 0.5f;

	/**
	 * Direction flags for the three oscillating angles: true while the matching angle grows toward
	 * 72, false while it shrinks toward -72.
	 */
	boolean dirM = true;
	boolean dirM2 = true;
	boolean dirM3 = true;
	float radie = 6.0f;
	float mangle1 = 0.0f;
	float mangle2 = 0.0f;
	float mangle3 = 0.0f;

	float speed2 = 31.0f;

	float[] colors1;
	float[] colors2;
	float[] colors3;
	float[] colors4;
	float[] colors5;
	float[] colors6;
	float[] colors7;
	float[] colors8;

	float[] positions1;
	float[] positions2;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;
	/**
	 * The two positions arrays and two color arrays currently being blended; they point at the
	 * positionsN and colorsN arrays and are never copies.
	 */
	float[] positionsM1;
	float[] positionsM2;
	float[] colorsM1;
	float[] colorsM2;

	private FloatBuffer colorBuffer;

	/**
	 * vertexBufferLT1 starts as leaf s1's geometry, but morphPositions overwrites it every frame,
	 * so it always holds the blended mesh. It is the only vertex buffer drawn.
	 */
	FloatBuffer vertexBufferLT1;
	FloatBuffer vertexBufferLT2;
	FloatBuffer vertexBufferLT3;
	FloatBuffer vertexBufferLT4;
	FloatBuffer vertexBufferLT5;
	FloatBuffer vertexBufferLT6;
	FloatBuffer vertexBufferLT7;
	FloatBuffer vertexBufferLT8;
	FloatBuffer vertexBufferB;
	FloatBuffer vertexBufferB2;
	FloatBuffer vertexBufferb;

	LeafShapeS s1;
	LeafShapeS s2;
	LeafShapeS s3;
	LeafShapeS s4;
	LeafShapeS s5;
	LeafShapeS s6;
	LeafShapeS s7;
	LeafShapeS s8;

	float mangleIncr2;
	float mangleIncr3;
	int numberOfVertexes = 3600;

	short[] indices;
	ShortBuffer indiceBuffer;
	ShortBuffer indiceBufferB;
	ShortBuffer indiceBufferb;
	short[] indicesb2;

	/**
	 * Per-frame blend output; it is copied into vertexBufferLT1 and colorBuffer.
	 */
	float[] morphedPositions;
	float[] morphedColors;

	/**
	 * mlInv must stay equal to 1 / morphLength so the two blend weights sum to exactly 1.
	 */
	int morphLength;
	float mlInv;

	/**
	 * Blend step from 0 to morphLength: 0 shows only positionsM2 and colorsM2, morphLength shows
	 * only positionsM1 and colorsM1.
	 */
	int morphcount;

	int oldchooser = -1;
	static final int xmax = 20;
	byte[] texels;
	float angle;

	/**
	 * True while morphcount is counting down toward 0, false while it counts up toward
	 * morphLength.
	 */
	boolean down = false;

	private Context context;

	public LeafMorph(Context contextx) {
		super();
		context = contextx;
	}

	@Override
	public void initialize(String DrawingObj) {
		// Seeding with the current time gives a different shape sequence on each run.
		rand = new Random(System.currentTimeMillis());
		textures = new int[17];
		float alladjust = 0.52f;
		int radieMin = 0;
		float adjust = 3;
		double leafDepth = 4d;
		int shape = 5;

		int type = 1;

		mangleIncr = 0.25725f;
		mangleIncr2 = 0.18865f;
		mangleIncr3 = 0.32585f;
		angleIncr = 0.10976F;

		loopDelay = 20;

		float[] c1 = { 1, 0, 0 };
		float[] c2 = { 0, 1, 0 };
		float[] c3 = { 1, 1f, 0 };
		float[] c4 = { 0.890294f, 0.047064f, 0.643208f };
		float[] c5 = { 0.219632f, 0.756946f, 0.278462f };
		float[] c6 = { 0.560846f, 0.756946f, 0.219632f };
		float[] c7 = { 0.050986f, 0.788322f, 0.070596f };
		float[] c8 = { 0.050986f, 0.411810f, 0.070596f };
		float[] c9 = { 0.396122f, 0.866762f, 0.396122f };
		float[] c10 = { 0.878528f, 0.454952f, 0.258852f };
		float[] c11 = { 0.878528f, 0.180412f, 0.674584f };
		float[] c12 = { 0.654974f, 0.188256f, 0.176490f };
		float[] c13 = { 0.843230f, 0.776556f, 0.243164f };
		float[] c14 = { 0.729492f, 0.784400f, 0.337292f };
		float[] c15 = { 0.894216f, 0.737336f, 0.011766f };
		float[] c16 = { 0.619676f, 0.011766f, 0.874606f };

		// All eight leaves share the vertex count and the fixed arguments, so their arrays have
		// matching layouts and can be blended element by element. Only the scale factor and the
		// depth argument differ between them.
		s1 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 0.795f * alladjust, radieMin * 0.5, adjust, 6.0d, 0);
		s2 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 0.9f * alladjust, radieMin * 0.5, adjust, leafDepth, 0);
		s3 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 0.9f * alladjust, radieMin * 0.5, adjust, leafDepth, 0);
		s4 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 0.903f * alladjust, radieMin * 0.5, adjust, leafDepth, 0);
		s5 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 0.91f * alladjust, radieMin * 0.5, adjust, leafDepth, 0);
		s6 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 0.98f * alladjust, radieMin * 0.5, adjust, 3.0d, 0);
		s7 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 0.98f * alladjust, radieMin * 0.5, adjust, 3.0d, 0);
		s8 = new LeafShapeS(numberOfVertexes, 20, 1.7f, 1.02f * alladjust, radieMin * 0.5, adjust, 2.5d, 0);

		// Each leaf gets its own three-color set and final argument, which is what makes the morph
		// targets look different.
		s1.create(type, shape, c1, c2, c3, 13);
		s2.create(type, shape, c4, c5, c6, 8);
		s3.create(type, shape, c7, c8, c9, 6);
		s4.create(type, shape, c2, c3, c10, 12);
		s5.create(type, shape, c2, c5, c8, 10);
		s6.create(type, shape, c1, c4, c7, 10);
		s7.create(type, shape, c11, c12, c13, 8);
		s8.create(type, shape, c14, c15, c16, 6);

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

		// The color buffer is seeded with leaf 1's colors so it has valid data before the first
		// morph overwrites it. Its size sets the length every colors array must reach.
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();
		colorBuffer.put(colors1);
		colorBuffer.position(0);

		// One index list serves all leaves, because only the blended mesh, which has the same
		// vertex count, is ever drawn.
		indices = TheLibrary.createIndices(numberOfVertexes, 180);
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);

		// Positions take three floats per vertex, colors four. Every array the choosers hand
		// out must be at least this long.
		morphedPositions = new float[(numberOfVertexes * 3)];
		morphedColors = new float[colors1.length];
		// chooser1 and chooser2, and likewise chooserc1 and chooserc2, start at 0. The first pick
		// therefore avoids index 0, and the second pick avoids whatever the first chose.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();
		morphLength = 100;
		mlInv = 0.01f;

		// The inner sphere (90) is drawn later as the rotating translucent layer, and the outer
		// sphere (100) as the fixed layer.
		vertexBufferB = createSphereBackground(90.0f);
		vertexBufferB2 = createSphereBackground(100.0f);

		inited = true;

	}

	/**
	 * Builds a sphere mesh and returns its vertex buffer, but writes its texels and indices into
	 * the shared fields textureBufferB, indicesb2 and indiceBufferB. Each call therefore replaces
	 * the previous sphere's texel and index data. Both spheres can reuse the last-written data
	 * only because they are built with the same vertex count and subdivision.
	 */
	private final FloatBuffer createSphereBackground(float adjust) {
		int formula = 0;
		int type = 1;
		int vertices2 = 400;
		int kmaxb = 20;
		float radieAdjust = 6.0f;
		SphereSmoothNew BP = new SphereSmoothNew(vertices2, kmaxb, adjust, radieAdjust);
		BP.create(type, formula);
		float positionsB[] = BP.getVertices();
		float texelsB[] = BP.getTexels();
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferX = byteBuffer.asFloatBuffer();
		vertexBufferX.put(positionsB);
		vertexBufferX.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBufferB = byteBuffer.asFloatBuffer();
		textureBufferB.put(texelsB);
		textureBufferB.position(0);

		indicesb2 = TheLibrary.createIndices(vertices2, 20);
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb2.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBufferB = ibb.asShortBuffer();
		indiceBufferB.put(indicesb2);
		indiceBufferB.position(0);
		return vertexBufferX;
	}

	/**
	 * Copies the mesh vertices into a direct buffer in native byte order, which is the form
	 * glVertexPointer reads. The source array itself is left unchanged.
	 */
	private FloatBuffer createVertexBuffer(LeafShapeXX funnelshape) {
		float positionsB[] = funnelshape.getVertices();
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferLT = byteBuffer.asFloatBuffer();
		vertexBufferLT.put(positionsB);
		vertexBufferLT.position(0);
		return vertexBufferLT;
	}

	private float[] choosecolors1() {
		float[] colorsM = null;
		// Excluding chooserc2, the index currently shown by the other color slot, guarantees the
		// new color target differs from the one it blends against.
		chooserc1 = getChooser(chooserc2);
		switch (chooserc1) {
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

	private float[] choosecolors2() {
		float[] colorsM = null;
		chooserc2 = getChooser(chooserc1);
		switch (chooserc2) {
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

	private float[] chooseShape1() {
		float[] positionsM = null;
		chooser1 = getChooser(chooser2);
		switch (chooser1) {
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

	// Picks a random index 0..7 (or 8) that differs from chooserCompare
	private int getChooser(int chooserCompare) {
		// Draws from a range ten times wider than needed and divides by 10 to get the index.
		int chooserX = RandomLibrary.Intervall(rand, 0, 8 * 10) / 10;
		int theChooser;
		if (chooserX != chooserCompare) {
			theChooser = chooserX;
		} else {
			// Retries by recursion until the draw differs. The depth stays small because most
			// draws already differ.
			theChooser = getChooser(chooserCompare);
		}
		return theChooser;
	}

	private float[] chooseShape2() {
		float[] positionsM = null;
		chooser2 = getChooser(chooser1);
		switch (chooser2) {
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
	 * Blends the two targets linearly, then advances morphcount, and swaps in a new target only
	 * when its weight has reached zero. Example with morphcount 25, M1 = 2 and M2 = 6: 25*2*0.01 +
	 * 75*6*0.01 = 0.5 + 4.5 = 5.0.
	 */
	private void morphPositions() {
		for (int i = 0; i < morphedPositions.length; i++) {
			// Loops over the length of morphedPositions, so every chosen positions array must have
			// at least numberOfVertexes * 3 entries.
			morphedPositions[i] = (morphcount * positionsM1[i] * mlInv)
					+ ((morphLength - morphcount) * positionsM2[i] * mlInv);
		}
		for (int i = 0; i < morphedColors.length; i++) {
			morphedColors[i] = (morphcount * colorsM1[i] * mlInv)
					+ ((morphLength - morphcount) * colorsM2[i] * mlInv);
		}

		// This blend has already been computed with the current count, so swapping a target that
		// now carries zero weight causes no visible jump.
		if (down) {
			if (morphcount > 0) {
				morphcount -= 1;
			} else {
				// At count 0, M1 has weight 0, so it is replaced. getChooser excludes chooser2, so
				// the new M1 always differs from the M2 now on screen.
				positionsM1 = chooseShape1();
				colorsM1 = choosecolors1();
				down = false;
			}
		} else {
			if (morphcount < morphLength) {
				morphcount += 1;
			} else {
				// At count morphLength, M2 has weight 0, so it is replaced with a shape that
				// differs from chooser1.
				positionsM2 = chooseShape2();
				colorsM2 = choosecolors2();
				down = true;
			}
		}
		// put writes from the buffer's start, which the previous position(0) guarantees. Resetting
		// the position afterwards lets the draw calls read from element 0 again.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);
		colorBuffer.put(morphedColors);
		colorBuffer.position(0);

	}

	@Override
	public void drawVisual(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// The morph runs before loopStartTime is taken, so its cost is not counted against
		// loopDelay.
		morphPositions();

		loopStartTime = System.currentTimeMillis();

		drawLT(gl);

		loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);
		// Sleeps only the remainder of the frame budget. For example, with loopDelay 20 and a draw
		// taking 7 ms, it sleeps 13 ms; a draw of 20 ms or more gets no sleep.
		if (loopTime < loopDelay) {
			try {
				Thread.sleep((long)(loopDelay - loopTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		gl.glFinish();

	}

	public void drawLT(GL10 gl) {

		// loadGLTexture recycles the bitmaps but keeps the references, so this fires only before
		// the first texture load.
		if (bitmap1 == null || bitmap2 == null) {
			loadGLTexture(gl, context);
		}

		// Each angle bounces between about -72 and 72. The limit is tested before stepping, so it
		// can overshoot by up to one increment before reversing.
		if (dirM) {
			if (mangle1 < 72f) {
				mangle1 += mangleIncr;
			} else {
				dirM = false;
			}
		} else {
			if (mangle1 > -72f) {
				mangle1 -= mangleIncr;
			} else {
				dirM = true;
			}
		}
		if (dirM2) {
			if (mangle2 < 72f) {
				mangle2 += mangleIncr2;
			} else {
				dirM2 = false;
			}
		} else {
			if (mangle2 > -72f) {
				mangle2 -= mangleIncr2;
			} else {
				dirM2 = true;
			}
		}
		if (dirM3) {
			if (mangle3 < 72f) {
				mangle3 += mangleIncr3;
			} else {
				dirM3 = false;
			}
		} else {
			if (mangle3 > -72f) {
				mangle3 -= mangleIncr3;
			} else {
				dirM3 = true;
			}
		}
		angle += angleIncr;

		// Leaves are drawn first, opaque and depth-tested, with per-vertex colors, so glColor4f
		// has no effect on them.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glColor4f(0.51f, 0.51f, 0.51f, 1.0f);
		gl.glLoadIdentity();

		// glLoadIdentity before each placement makes every copy's translate and rotate absolute,
		// not cumulative. All three copies reuse the same blended buffers and differ only in
		// position and angle.
		gl.glTranslatef(-35f, -68f, zplace - 20f);
		gl.glRotatef(mangle1, 1, 1, 0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		gl.glLoadIdentity();
		gl.glTranslatef(5f, 45f, (zplace - 170f));
		gl.glRotatef(mangle2, 1, 1, 0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		gl.glLoadIdentity();
		gl.glTranslatef(-90f, 115f, zplace - 300f);
		gl.glRotatef(mangle3, 1, 1, 0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		// Blending starts only after the opaque leaves are done. Turning off the color array makes
		// the following glColor4f apply to the whole sphere, and GL_MODULATE multiplies it into
		// the texture.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glColor4f(0.51f, 0.51f, 0.51f, 1.0f);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, zplace);

		// The outer sphere keeps a fixed 103-degree tilt and uses texture 1 at full alpha.
		gl.glRotatef(103f, 1, 0, 1);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);

		// The inner sphere uses alpha 0.28 and spins by angle, letting the outer sphere show
		// through it.
		gl.glColor4f(0.5f, 0.5f, 0.5f, 0.28f);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, zplace);

		gl.glRotatef(angle, 1, 0, 1);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);

		// Resetting the state here means the next frame's leaf pass starts without texturing or
		// blending.
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);

	}

	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		// Clamping height to 1 keeps the aspect-ratio division below from dividing by zero.
		if (height == 0)
			height = 1;

		cwidth = width;
		cheight = height;

		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// A far plane of 30000 keeps the deepest leaf, at zplace - 300, well within range.
		GLU.gluPerspective(gl, 45f, (float) width / height, 10f, 30000.0f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		// Clearing depth to 1.0 combined with GL_LEQUAL lets fragments at the far depth still
		// pass.
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		loadGLTexture(gl, context);
	}

	/**
	 * Uploads the first two generated texture names: texture 0 is used on the inner rotating
	 * sphere, texture 1 on the outer one. Each call generates fresh names into the same array.
	 */
	public void loadGLTexture(GL10 gl, Context context) {
		// loading texture
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.green014);
		bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.meltingglass);
		// Only slots 0 and 1 of the 17-slot textures array are read by drawLT.
		gl.glGenTextures(3, textures, 0);
		// ---------------------------------------------------------------texture#0
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		// nearest minification, linear magnification
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Use Android GLUtils to specify a two-dimensional texture image from
		// our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);
		// ---------------------------------------------------------------texture#1
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Use Android GLUtils to specify a two-dimensional texture image from
		// our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);

		// GLUtils.texImage2D has already copied the pixels to GL, so the bitmaps can be released.
		// The fields still point at the recycled objects.
		bitmap1.recycle();
		bitmap2.recycle();
	}

	/**
	 * Slows each rotation only while it is above 0.02, so repeated calls stop short of freezing
	 * it, and lengthens the frame delay. A delay of 0 is set to 5 because multiplying zero would
	 * keep it at zero.
	 */
	@Override
	protected void decreaseSpeed() {
		if (mangleIncr > 0.02f) {
			mangleIncr *= loopDelayDec;
		}
		if (mangleIncr2 > 0.02f) {
			mangleIncr2 *= loopDelayDec;
		}
		if (mangleIncr3 > 0.02f) {
			mangleIncr3 *= loopDelayDec;
		}

		if (loopDelay == 0) {
			loopDelay = 5;
		} else {
			loopDelay *= loopDelayIncr;
		}

	}

	/**
	 * Speeds each rotation only while it is below 4.0, and shortens the frame delay unless it is
	 * already 0.
	 */
	@Override
	protected void increaseSpeed() {
		if (mangleIncr < 4.0f) {
			mangleIncr *= loopDelayIncr;
		}
		if (mangleIncr2 < 4.0f) {
			mangleIncr2 *= loopDelayIncr;
		}
		if (mangleIncr3 < 4.0f) {
			mangleIncr3 *= loopDelayIncr;
		}

		if (loopDelay != 0) {
			loopDelay *= loopDelayDec;
		}
	}

	/**
	 * Releases nothing; GL textures and buffers stay alive until the GL context goes away.
	 */
	@Override
	public void garbageCollect() {
	}

}
