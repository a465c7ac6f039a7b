package astral.worldstriall.animations;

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
 * Draws a blob that morphs between eight generated shapes inside two textured background spheres.
 */
public  class ShapeshiftingBlobGLOne extends ThreeDVisual {

	boolean blend = true;

	float mangle = 0;
	float angleIncr = 0.2f;
	float mangleIncr = 0.9f;
	int jmax = 30;
	float radie = 6.0f;

	float angle = 0;

	boolean down = false;

	
	float zplace;

	short[] indices;
	ShortBuffer indiceBuffer;
	private FloatBuffer colorBuffer;
	private int[] textures;

	private Context context;
	static final int xmax = 300;

	static final int ytimes = 90;
	static final int numberOfVertexes = 1800;

	float[] colors;

	float[] positions1;
	float[] positions2;
	int cwidth, cheight;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;

	float[] positionsM1;
	float[] positionsM2;

	float[] colors1;
	float[] colors2;
	float[] colors3;
	float[] colors4;
	float[] colors5;
	float[] colors6;
	float[] colors7;
	float[] colors8;

	float[] colorsM1;
	float[] colorsM2;

	int[] fogColorsV;

	FloatBuffer vertexBufferLT1;
	FloatBuffer vertexBufferb;
	ShortBuffer indiceBufferb;
	short[] indicesb2;
	ShortBuffer indiceBufferB;

	FloatBuffer textureBufferLT;
	FloatBuffer texBufferLT1;
	FloatBuffer texBufferLT2;
	FloatBuffer texBufferLT3;
	FloatBuffer texBufferLT4;
	FloatBuffer texBufferLT5;
	FloatBuffer textureBufferB;
	FloatBuffer textureBufferb;

	byte[] texels;

	Bitmap bitmap1;

	Bitmap bitmap2;

	Bitmap bitmap3;

	Random rand;

	float[] morphedPositions;
	float[] morphedColors;

	RoundShapeNotZero s1;

	RoundShapeNotZero s2;

	RoundShapeNotZero s3;

	RoundShapeNotZero s4;
	RoundShapeNotZero s5;
	RoundShapeNotZero s6;
	RoundShapeNotZero s7;
	RoundShapeNotZero s8;

	int morphcount;

	int morphLength;

	float mlInv;

	FloatBuffer vertexBufferB2;
	FloatBuffer vertexBufferB3;

	int chooser;
	int chooser1;
	int chooser2;
	int oldchooser;

	int chooserc1;
	int chooserc2;

	public ShapeshiftingBlobGLOne(Context context) {
		this.context = context;
		zplace = (float) -10;
	}

	@Override
	public void initialize(String visualType) {
		loopDelay = 23;
		float[] c1 = { 1, 0, 0 };
		float[] c5 = { 0, 1, 0 };
		float[] c3 = { 0, 0, 1 };
		float[] c2 = { 1, 1, 0 };
		float[] c4 = { 0, 1, 1 };
		float[] c6 = { 1, 0, 1 };
		textures = new int[17];
		rand = new Random(System.currentTimeMillis());
		// Each channel lies in [0.35, 1.0).
		float[] c7 = {0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f };
		float[] c8 = {0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f };
		int turnMin = 20;
		int radieMin = 9;
		float radieadjust = 4.3f;

		float allAdjust = 0.41f;

		int type = 2;
		int morphtype = 28;
		
		// Cast before dividing so the ratio is not truncated. Width 1920 and height 1080 give
		// 1.78, so widthAdjuster is 0.85 * 1.78 * 1.78, about 2.69.
		float aspectRatio = (float)MainMenuView.mCanvasWidth/MainMenuView.mCanvasHeight;
		float widthAdjuster = 0.85f*aspectRatio*1.7777778f;
		
		// The eight shapes share every setting except the eighth argument.
		s1 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 14, widthAdjuster);
		
		s2 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f,
				allAdjust, radieMin, radieadjust, turnMin, 18, widthAdjuster);
		s3 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 22, widthAdjuster);
		s4 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 28, widthAdjuster);
		s5 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 34, widthAdjuster);
		s6 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f,
				allAdjust, radieMin, radieadjust, turnMin, 40, widthAdjuster);
		s7 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f,
				allAdjust, radieMin, radieadjust, turnMin, 50, widthAdjuster);
		s8 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 80, widthAdjuster);
		
		s1.create(c1, type, morphtype);
		s2.create(c2, type, morphtype);
		s3.create(c3, type, morphtype);
		s4.create(c4, type, morphtype);
		s5.create(c5, type, morphtype);
		s6.create(c6, type, morphtype);
		s7.create(c7, type, morphtype);
		s8.create(c8, type, morphtype);

		positions1 = s1.getVertices();
		float[] texels = s1.getTexels();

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

		// Direct buffers in native order take 4 bytes per float and 2 per short, as GL reads them.
		// Each position goes back to 0 after put because GL starts reading at the current
		// position.
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();
		colorBuffer.put(colors1);
		colorBuffer.position(0);

		ByteBuffer byteBuffer;

		byteBuffer = ByteBuffer.allocateDirect(positions1.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBufferLT1 = byteBuffer.asFloatBuffer();
		vertexBufferLT1.put(positions1);
		vertexBufferLT1.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texels.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBufferLT = byteBuffer.asFloatBuffer();
		textureBufferLT.put(texels);
		textureBufferLT.position(0);

		indices = TheLibrary.createIndices(numberOfVertexes, 20);

		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);

		// 5400 is 1800 vertices x 3 floats, and morphedColors is 1800 x 4 = 7200, matching
		// glVertexPointer(3) and glColorPointer(4). positions1 and colors1 size the GL buffers, so
		// they must hold at least 5400 and 7200 floats, or put in morphPositions overflows.
		morphedPositions = new float[5400];

		// The chooser fields start at 0, so the first chooseShape1 never returns positions1.
		// chooseShape2 then excludes whatever chooseShape1 picked.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();

		morphLength = 100;
		// 1 / 100 = 0.01, so a morphcount of 25 blends 0.25 of M1 with 0.75 of M2.
		mlInv = 1 / (float) morphLength;
		morphedColors = new float[7200];

		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();

		vertexBufferB2 = createSphereBackground(1.7f);
		vertexBufferB3 = createSphereBackground(1.8f);
		
		// Set last, once every buffer exists.
		inited = true;
	}

	/**
	 * Shape and color indices are drawn separately, so a shape need not keep its own colors.
	 */
	private float[] choosecolors1() {
		float[] colorsM = null;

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

	/**
	 * Also overwrites textureBufferB, indicesb2 and indiceBufferB. Both spheres share these, which
	 * holds only because the radius f is the sole difference between calls.
	 */
	private final FloatBuffer createSphereBackground(float f) {

		int formula = 0;
		int type = 1;
		int vertices2 = 400;
		int ymax = 20;
		float adjust = 6.0f;
		SphereSmooth BP = new SphereSmooth(vertices2, ymax, f, adjust);
		
		BP.createDetailedTex(type,formula);

		float[] positionsB = BP.getVertices();
		float[] texelsB = BP.getTexels();

		ByteBuffer byteBuffer;

		byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferX = byteBuffer.asFloatBuffer();
		vertexBufferX.put(positionsB);
		vertexBufferX.position(0);

		byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBufferB = byteBuffer.asFloatBuffer();
		textureBufferB.put(texelsB);
		textureBufferB.position(0);

		indicesb2 = TheLibrary.createIndices(vertices2, ymax);
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb2.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBufferB = ibb.asShortBuffer();
		indiceBufferB.put(indicesb2);
		indiceBufferB.position(0);
		
		return vertexBufferX;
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

	// Random index that differs from chooserCompare
	private int getChooser(int chooserCompare) {
		// Terminates only if the draw can yield some value other than chooserCompare; each retry
		// is an independent draw.
		int chooserX = RandomLibrary.Intervall(rand, 0, 80) / 10;
		int theChooser = 0;
		if (chooserX != chooserCompare) {
			theChooser = chooserX;
		} else {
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

	// Blends the two current shapes; at each end of the blend the shape
	// that is no longer visible is replaced and the direction flips.
	private void morphPositions() {
		for (int i = 0; i < morphedPositions.length; i++) {

			morphedPositions[i] = morphcount * positionsM1[i] * mlInv
					+ (morphLength - morphcount) * positionsM2[i] * mlInv;

			morphedColors[i] = morphcount * colorsM1[i] * mlInv
					+ (morphLength - morphcount) * colorsM2[i] * mlInv;
		}
		// At morphcount == morphLength only M1 contributes, so M2 is replaced while hidden. On the
		// way down, M1 is replaced once the count passes 0.
		if (!down) {
			if (morphcount < morphLength) {
				morphcount++;
			} else {
				positionsM2 = chooseShape2();
				colorsM2 = choosecolors2();

				down = true;
			}
		} else {
			if (morphcount >= 0) {
				morphcount--;
			} else {
				positionsM1 = chooseShape1();
				colorsM1 = choosecolors1();

				down = false;
			}

		}
		// put fills from the current position, which the previous frame's position(0) reset.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);

		colorBuffer.put(morphedColors);
		colorBuffer.position(0);

	}


	public void drawLT(GL10 gl) {
		// The bitmaps stay non-null after recycle, so this reloads only if no load has run on this
		// instance yet.
		if (bitmap1 == null || bitmap2 == null || bitmap3 == null) {
			loadGLTexture(gl, context);
		}

		angle += angleIncr;
		mangle += mangleIncr;

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(GL10.GL_DEPTH_TEST);

		gl.glFrontFace(GL10.GL_CCW);

		gl.glLoadIdentity();

		gl.glTranslatef(0, (float)3.67f, zplace);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		gl.glRotatef(180, 0, 1, 1);
		gl.glRotatef(180, 1, 1, 0);

		gl.glRotatef(mangle, 0, 0, 1);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferLT);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);


		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length,
				GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		// Without the color array, the spheres take the constant color from glColor4f, here with
		// alpha 0.51 and 0.61.
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, zplace);
		gl.glRotatef( (103f),1,0,1);

		if (blend) {
			gl.glColor4f(1, 1, 1, 0.51f);
		}

		gl.glRotatef( (00), 1,0, 1);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);


		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB3);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length,
				GL10.GL_UNSIGNED_SHORT, indiceBufferB);

		if (blend) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glColor4f(1, 1, 1, 0.61f);

		}

		// Applied on top of the 103° tilt, so only the inner sphere spins.
		gl.glRotatef(angle, 1, 0, 1);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length,
				GL10.GL_UNSIGNED_SHORT, indiceBufferB);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glDisable(GL10.GL_BLEND);
		gl.glDisable(GL10.GL_DEPTH_TEST);

	}


	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		if (height == 0) {
			height = 1; // To prevent divide by zero
		}
		cwidth = width;
		cheight = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The near plane is 5 and the far plane 1000; the blob and spheres sit at z = -10.
		GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 5.0f,
				1000.0f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

	}


	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		if (blend) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

		loadGLTexture(gl, context);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

	}

	public void loadGLTexture(GL10 gl, Context context) {
		bitmap1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.a1);
		bitmap2 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.bg2);
		bitmap3 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.alien_cellsb);

		gl.glGenTextures(17, textures, 0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		// Recycling frees only the bitmap pixels; the uploaded textures stay in GL.
		bitmap1.recycle(); // We are done with the bitmap now
		bitmap2.recycle(); // We are done with the bitmap now
		bitmap3.recycle(); // We are done with the bitmap now
	}

	@Override
	public void garbageCollect() {
		// After this, drawVisual fails on the nulled fields until initialize runs again.
		this.textures = null;
		this.rand = null;
		this.s1 = null;
		this.s2 = null;
		this.s3 = null;
		this.s4 = null;
		this.s5 = null;
		this.s6 = null;
		this.s7 = null;
		this.s8 = null;
		this.morphedPositions = null;

	}

	@Override
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		morphPositions();
		// Only drawLT is timed, and the sleep pads it to loopDelay ms. For example, a draw taking
		// 8 ms sleeps 23 - 8 = 15 ms.
		loopStartTime = System.currentTimeMillis();
		drawLT(gl);
		loopEndTime = System.currentTimeMillis();
		loopTime = (int)(loopEndTime-loopStartTime);
		if(loopTime< loopDelay){
			try {
				Thread.sleep(loopDelay-loopTime);
			} catch (InterruptedException e) {
				// An interrupt only shortens the pause; the frame still finishes.
				e.printStackTrace();
			}
		}
		gl.glFinish();		
	}

	@Override
	protected void decreaseSpeed() {
		// Scales only while above 0.02, so it can end one step below that.
		if(mangleIncr>0.02f){
			mangleIncr *= loopDelayDec;
		}
		// A zero delay stays zero under multiplication, so it restarts at 5.
		if(loopDelay ==0) loopDelay = 5;
		else  loopDelay *= loopDelayIncr;

	}

	@Override
	protected void increaseSpeed() {
		// Scales only while below 2.0, so it can end one step above that.
		if(mangleIncr<2.0f){
			mangleIncr *= loopDelayIncr;
		}
		// Once zero, loopDelay stays zero here; only decreaseSpeed raises it again.
		if(loopDelay !=0){
			loopDelay *= loopDelayDec;
		}

	}

}
