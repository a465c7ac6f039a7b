/*
 * Renders an animated OpenGL ES 1.x flight through a field of star clusters, which are drawn as
 * textured point sprites, together with textured nebula quads and slowly rotating background
 * spheres. The constructor seeds the shared Random and the shape generator, surfaceCreated loads
 * textures and surfaceChanged sets the projection and a screen-size sprite scale. initialize must
 * run before the first frame, because it builds the direct vertex buffers, the cluster positions
 * and the first camera leg that drawLT reads. Each drawVisual call runs drawLT and then sleeps so
 * that a frame lasts at least loopDelay milliseconds. drawLT moves the camera one step along a
 * straight leg between a start point and a target chosen by chooseNextMove, then draws the
 * clusters, the extra clusters, the nebulas and the backgrounds, while the speed methods scale the
 * step size frameIncr.
 */
package astral.worldstriall;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLU;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class CosmicJourneyPE extends ThreeDVisual {
	boolean orbitDecrease = false;
	/**
	 * Minimum length of one frame in milliseconds; drawVisual sleeps away whatever part of it
	 * drawLT did not use, and setSpeed replaces it.
	 */
	long loopDelay = 12;
	private Context context;
	FloatBuffer vertexBufferB;
	FloatBuffer textureBufferB;
	FloatBuffer textureBufferB2;
	FloatBuffer textureBufferLT;
	FloatBuffer vertexBufferLT2;
	FloatBuffer vertexBufferLT1;
	FloatBuffer vertexBufferLT4;
	FloatBuffer vertexBufferLT5;
	FloatBuffer vertexBufferLT6;
	FloatBuffer vertexBufferLT7;
	FloatBuffer vertexBufferLT3;
	FloatBuffer vertexBufferLT8;
	FloatBuffer vertexBufferLT9;
	FloatBuffer vertexBufferLT10;
	
	/**
	 * alphaHalo and alphaCore are recomputed from trance at the start of every drawLT, so values
	 * set here do not last past one frame.
	 */
	float alphaHalo;
	float alphaCore;
	/**
	 * Screen-size factor, set in surfaceChanged, that scales every point sprite so sprites keep a
	 * similar share of the screen across resolutions.
	 */
	float spriteCorrection;
	/**
	 * Base sprite size in pixels, recomputed in each drawLT; halos and cores multiply it by
	 * halosize and coresize.
	 */
	float maxSpriteSizeBig;
	FloatBuffer vertexBufferLTp;
	ShortBuffer indiceBufferp;
	ShortBuffer indiceBufferB;
	short[] indicesp;
	FloatBuffer textureBufferp;
	FloatBuffer vertexBufferB2;
	int thewidth;
	int theheight;
	private int screenOrientation;

	int[] reds;

	int[] greens;

	int[] blues;

	int[] colorCore;
	float alphaNebula = 0.34f;
	float angle1;
	float angleIncr;
	float mangle;
	float mangle2;
	float normalizedRms;
			
	/**
	 * color, background, shape and core are selectors read by the drawing switches, and trance
	 * scales every alpha; for example trance 7 gives alphaCore 0.7 in drawLT.
	 */
	int speed = 4, moveCounter = -1, particleSize = 40, color = 0, trance = 7, background = 6, shape = 0, core = 0, pointAttenuation = 0, changeLimit = 120;
	boolean shapeChanged = false, down = false;
	float mangleIncr;
	int look = 0;
	int distanceO;
	int optimZLimit;
	FloatBuffer vertexBufferLTp2;
	FloatBuffer vertexBufferLTp3;
	FloatBuffer vertexBufferLTp4;
	FloatBuffer vertexBufferLTp5;
	FloatBuffer vertexBufferLTp6;
	FloatBuffer vertexBufferLTp7;
	FloatBuffer vertexBufferLTp8;
	FloatBuffer vertexBufferLTp9;
	FloatBuffer vertexBufferLTp10;
	FloatBuffer vertexBufferLTp11;
	/**
	 * Depths and spacings used to place the nebula quad centres in the positionspOrig arrays
	 * below; those initializers read these fields, so these declarations must stay above them.
	 */
	float galdist = -40000f;
	float nebdist =  -40000f;
	float bxdist=5000f;
	float bydist=5000f;
	
	FloatBuffer vertexBufferLTp12;
	FloatBuffer vertexBufferLTp13;
	AudioManager audiomanager;
	float origSpeed = 0.5f;
	/**
	 * Amount added to frame on each move call; the camera covers one leg of the tour in framecount
	 * / frameIncr frames, 90 / 0.5 = 180 frames at the start value.
	 */
	float frameIncr = origSpeed;

	float zview;
	float xadj,yadj;
	float xviewDist;

	int moves = 0;

	float viewDistLook;
	long loopStartTime, loopEndTime;
	int loopTime;
	int chooser1,chooser2,lower,upper,averagesize,averagesizeAdjusted;
	float xmi,xm,ymi,ym,zmi,zm;

	/**
	 * Static, so each new instance reseeds the one generator that every instance shares.
	 */
	static Random rand;
	int numberOfVertices;
	int[] colorNumbers;
	int[] colorNumbers2;
	int[] colorNumbers3;
	float[] positionsM1;
	float[] positionsM2;
	int rowx;
	int rowsy;
	int rowsz;
	/**
	 * Spacing between cluster grid cells in world units; initShapes, drawLT and paintBackgrounds
	 * all derive positions from it.
	 */
	int distance = 11000;
	int rows = 0;
	int[] musicColor;

	float[] positions1;
	float[] positions2;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;
	float[] positions9;
	float[] positions10;
	float coresize = 2.5f, halosize = 8;
	float xplace;
	boolean color4f = true;
	short[] indicesb;
	ShapeCreaterCJ sc;
	int[] textureNumbers0;
	int[] textureNumbers1;
	int[] textureNumbers2;
	/**
	 * frame runs from 0 up to framecount within one leg and is reset by move when it reaches
	 * framecount.
	 */
	float frame = 0.0f, framecount = 90.0f;
	/**
	 * cx, cy and cz are the current camera position; cx1, cy1 and cz1 hold the target of the leg
	 * and cx2, cy2 and cz2 its start.
	 */
	float cx,cy,cz,cx1,cx2,cy1,cy2,cz1,cz2;
	int movecount = 0;
	float zadjuster = 600.0f;
	/**
	 * Shape index per cluster, from 0 to 8, used by both chooseBuffer and getShapeLength so that
	 * the vertex buffer and the point count agree.
	 */
	int[] randomizedpositions;
	float viewDist = 1800.0f, yplace, zplace;
	/**
	 * Centres of single nebula quads in world coordinates; planeInits expands each one into four
	 * corners, so these arrays must hold exactly three floats.
	 */
	float[] positionspOrig = { 0,0,galdist};
	float[] positionspOrig2 = { -6*bxdist,0,galdist};
	float[] positionspOrig3 = { -4*bxdist,-3*bydist,galdist};
	float[] positionspOrig4 = { 0,-4*bydist,galdist};
	float[] positionspOrig5 = { 0,-6*bydist,galdist};
	float[] positionspOrig6 = { -bxdist,-bydist,nebdist};
	float[] positionspOrig7 = { bxdist,bydist,nebdist+1000f};
	float[] positionspOrig8 = { bxdist,0,nebdist-1000f};
	float[] positionspOrig9 = { 0,0,nebdist};
	float[] positionspOrig10 = { -bxdist,0,nebdist-1000f};
	float[] positionspOrig11 = { bxdist,-4*bydist,nebdist};
	float[] positionspOrig12 = { -bxdist,-4*bydist,nebdist};
	float[] positionspOrig13 = { 0,-2*bydist,nebdist};
	float[] positionsp2;
	float[] positionsp;

	/**
	 * World position of each cluster, filled by initShapes for the six grid cells that its loops
	 * visit; chooseNextMove and drawLT index only rows 0 to 5.
	 */
	float[][] positionsForEachCluster;
	int posStart;
	float[] positionsp3;
	float[] positionsp4;
	float[] positionsp5;
	float[] positionsp6;
	float[] positionsp7;
	float[] positionsp8;
	float[] positionsp9;
	float[] positionsp10;
	float[] positionsp11;
	float[] positionsp12;
	float[] positionsp13;
	float[] transperices1;

	float[] transperices2;

	int spriteDistAtt2 = 19;
	/**
	 * Constant, linear and quadratic distance-attenuation terms for the point sprites; GL ES
	 * scales the point size by 1 / sqrt(1 + 19d + 0.05d²) at eye distance d.
	 */
	float[] spriteDistAtt = { 1.0f, 19.0f, 0.05f };
	/**
	 * Halo colour choice per cluster, from 0 to 10, filled in initialize and read by
	 * alfaTextures4Halo when color is 0.
	 */
	int[] colorMode = new int[170];
	
	/**
	 * Shapes are generated here from the fresh Random, and the tour starts at a random leg from 0
	 * to 29, because the float product is truncated toward zero.
	 */
	public CosmicJourneyPE(Context context){
		this.context = context;
		sc = new ShapeCreaterCJ();
		rand = new Random(System.currentTimeMillis());
		sc.createShapes(rand);
		movecount = (int) ((float) 30 * rand.nextFloat());
	}

	/**
	 * Called when the surface size changes; it rebuilds the projection and the sprite scale and
	 * reads the display rotation used for the gyroscope view.
	 */
	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		// Guards the aspect-ratio division below against a zero height.
		if (height == 0) {
			height = 1;
		}
		upper = height /3;
		lower = height*2 /3 ;
		thewidth = width;
		theheight = height;
		// For example, a 1080 by 1920 surface gives averagesize 1500 and spriteCorrection 1500 /
		// 1040 ≈ 1.44, so sprites grow by about 44 percent over a 1040 baseline.
		averagesize = (this.thewidth + theheight) / 2;
		spriteCorrection = (float) averagesize / 1040;
			
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The far plane of 108800 is set well past the nebula quads near z = -40000 and the large
		// background spheres, so none of them is clipped by depth.
		GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 0.1f,
				108800.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// The rotation is stored for drawLT, which hands it to the sensor handler's gyroscope
		// rotation.
		screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}

	/**
	 * Clears the frame, draws it, and then pads the frame time out to loopDelay.
	 */
	@Override
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		loopStartTime = System.currentTimeMillis();
		drawLT(gl);
		loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);
		// For example, with loopDelay 12 and a 5 ms draw, the thread sleeps 7 ms; a draw longer
		// than loopDelay leaves no sleep at all.
		if (loopTime < loopDelay) {
			try {
				Thread.sleep(loopDelay - loopTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Blocks until GL has run every command issued in this frame.
		gl.glFinish();

	}

	/**
	 * Loads textures into the new GL context and sets the fixed state that every frame relies on.
	 */
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		this.sc.loadGLTexture(gl, context);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		// Depth testing is off, and drawLT uses additive blending, so the result does not depend
		// on the order in which sprites and quads are drawn.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, GL11.GL_NICEST);
	}

	/**
	 * Sets the core colour to white at alphaCore and binds a core texture; when core is 0 the
	 * texture follows the cluster's colorCore entry, otherwise core selects one texture for every
	 * cluster.
	 */
	private void chooseCoreColor(GL10 gl, int ccounter) {
		gl.glColor4f(1.0f, 1.0f, 1.0f, alphaCore);

		if (core == 0) {
			// A colorCore value with no case leaves the texture that was bound before in place.
			switch (colorCore[ccounter]) {
			case 0:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[7]);
				break;
			case 1:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[7]);
				break;
			case 2:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[34]);
				break;
			case 3:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[35]);
				break;
			case 4:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[36]);
				break;
			case 5:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[37]);
				break;
			case 6:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[38]);
				break;
			case 7:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[39]);
				break;

			}
		} else if (core == 1) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[6]);
		} else if (core == 2) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[7]);
		} else if (core == 3) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[34]);
		} else if (core == 4) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[35]);
		} else if (core == 5) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[36]);
		} else if (core == 6) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[37]);
		} else if (core == 7) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[38]);
		} else if (core == 8) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[39]);
		} 
	}
	
	

	@Override
	public void garbageCollect() {		
	}

	/**
	 * Multiplies the step by 1.2 each call, so 0.5 becomes 0.6 and then 0.72.
	 */
	@Override
	protected void increaseSpeed() {
		frameIncr = frameIncr * loopDelayIncr;
	}
	float loopDelayIncr = 1.2f;
	
	/**
	 * Multiplies the step by 0.83, so 0.5 becomes 0.415; since multiplying can never lift a zero
	 * step, zero is reset to 0.5 instead.
	 */
	@Override
	protected void decreaseSpeed() {
		if (frameIncr == 0){
			frameIncr = 0.5f;
		}else{
			frameIncr = frameIncr * this.loopDelayDec;
		}
	}
	float loopDelayDec = 0.83f;

	
	/**
	 * Builds all geometry and randomized state and must run before the first drawLT. The order is
	 * fixed: initShapes fills positionsForEachCluster before chooseNextMove reads it, and the
	 * sphere buffers are built last.
	 */
	public void initialize( String args) {
		// 11000 * 18 = 198000.
		optimZLimit = distance * 18;
		positions1 = ShapeCreaterCJ.tp6.getVertices();
		positions2 = ShapeCreaterCJ.tp7.getVertices();
		positions3 = ShapeCreaterCJ.up.getVertices();
		positions4 = ShapeCreaterCJ.up38.getVertices();
		positions5 = ShapeCreaterCJ.p2.getVertices();
		positions6 = ShapeCreaterCJ.up9.getVertices();
		positions7 = ShapeCreaterCJ.p6.getVertices();
		positions8 = ShapeCreaterCJ.p7.getVertices();
		positions9 = ShapeCreaterCJ.p8.getVertices();
		positions10 = ShapeCreaterCJ.p10.getVertices();

		// Twelve floats make one quad: four corners of three coordinates each, which is what
		// planeInits produces from one centre.
		int planes = 3*4;
		int planeSizen = 1300;
		int planeSizeg = 1800;
		short s = (short) particleSize;
		
		// Nebula quads get a half-width of 1300 and the quads around the outer centres a
		// half-width of 1800.
		positionsp = planeInits((short)planeSizen, positionspOrig);
		positionsp2 = planeInits((short)planeSizeg, positionspOrig2);
		positionsp3 = planeInits((short)planeSizeg, positionspOrig3);
		positionsp4 =planeInits((short)planeSizeg, positionspOrig4);
		positionsp5 =planeInits((short)planeSizeg, positionspOrig5);
		positionsp6 =planeInits((short)planeSizen, positionspOrig6);
		positionsp7 =planeInits((short)planeSizen, positionspOrig7);
		positionsp8 =planeInits((short)planeSizen, positionspOrig8);
		positionsp9 =planeInits((short)planeSizen, positionspOrig9);
		positionsp10 =planeInits((short)planeSizen, positionspOrig10);
		positionsp11 =planeInits((short)planeSizen, positionspOrig11);
		positionsp12=planeInits((short)planeSizen, positionspOrig12);
		positionsp13 =planeInits((short)planeSizen, positionspOrig13);
		
		
		//Create a new buffer for destinations
		ByteBuffer byteBufferr1 = ByteBuffer.allocateDirect(positions1.length * 4);
		// GL reads these buffers directly, so they must be direct and in the platform's native
		// byte order.
		byteBufferr1.order(ByteOrder.nativeOrder());

		//Create a new buffer 2 for destinations
		ByteBuffer byteBufferr2 = ByteBuffer.allocateDirect(positions2.length * 4);
		byteBufferr2.order(ByteOrder.nativeOrder());

		//Create a new buffer 3 for destinations
		ByteBuffer byteBufferr3 = ByteBuffer.allocateDirect(positions3.length * 4);
		byteBufferr3.order(ByteOrder.nativeOrder());

		//Create a new buffer 4 for destinations
		ByteBuffer byteBufferr4 = ByteBuffer.allocateDirect(positions4.length * 4);
		byteBufferr4.order(ByteOrder.nativeOrder());
		
		//Create a new buffer 5 for destinations
		ByteBuffer byteBufferr5 = ByteBuffer.allocateDirect(positions5.length * 4);
		byteBufferr5.order(ByteOrder.nativeOrder());

		//Create a new buffer 6 for destinations
		ByteBuffer byteBufferr6 = ByteBuffer.allocateDirect(positions6.length * 4);
		byteBufferr6.order(ByteOrder.nativeOrder());

		//Create a new buffer 7 for destinations
		ByteBuffer byteBufferr7 = ByteBuffer.allocateDirect(positions7.length * 4);
		byteBufferr7.order(ByteOrder.nativeOrder());

		//Create a new buffer 8 for destinations
		ByteBuffer byteBufferr8 = ByteBuffer.allocateDirect(positions8.length * 4);
		byteBufferr8.order(ByteOrder.nativeOrder());

		//Create a new buffer 9 for destinations
		ByteBuffer byteBufferr9 = ByteBuffer.allocateDirect(positions9.length * 4);
		byteBufferr9.order(ByteOrder.nativeOrder());

		//Create a new buffer 10 for destinations
		ByteBuffer byteBufferr10 = ByteBuffer.allocateDirect(positions10.length * 4);
		byteBufferr10.order(ByteOrder.nativeOrder());


		vertexBufferLT1 = byteBufferr1.asFloatBuffer();
		vertexBufferLT1.put(positions1);
		vertexBufferLT1.position(0);

		vertexBufferLT2 = byteBufferr2.asFloatBuffer();
		vertexBufferLT2.put(positions2);
		vertexBufferLT2.position(0);

		vertexBufferLT3 = byteBufferr3.asFloatBuffer();
		vertexBufferLT3.put(positions3);
		vertexBufferLT3.position(0);

		vertexBufferLT4 = byteBufferr4.asFloatBuffer();
		vertexBufferLT4.put(positions4);
		vertexBufferLT4.position(0);

		vertexBufferLT5 = byteBufferr5.asFloatBuffer();
		vertexBufferLT5.put(positions5);
		vertexBufferLT5.position(0);

		vertexBufferLT6 = byteBufferr6.asFloatBuffer();
		vertexBufferLT6.put(positions6);
		vertexBufferLT6.position(0);

		vertexBufferLT7 = byteBufferr7.asFloatBuffer();
		vertexBufferLT7.put(positions7);
		vertexBufferLT7.position(0);

		vertexBufferLT8 = byteBufferr8.asFloatBuffer();
		vertexBufferLT8.put(positions8);
		vertexBufferLT8.position(0);

		vertexBufferLT9 = byteBufferr9.asFloatBuffer();
		vertexBufferLT9.put(positions9);
		vertexBufferLT9.position(0);

		vertexBufferLT10 = byteBufferr10.asFloatBuffer();
		vertexBufferLT10.put(positions10);
		vertexBufferLT10.position(0);
		

		// A single index and texel set is shared by every nebula quad, since each quad holds
		// exactly one set of four corners.
		indicesp = TheLibrary.createQuadIndices(4);
//Initialize indices
		ByteBuffer ibp = ByteBuffer.allocateDirect(indicesp.length * 2);
		ibp.order(ByteOrder.nativeOrder());
		indiceBufferp = ibp.asShortBuffer();
		indiceBufferp.put(indicesp);
		indiceBufferp.position(0);
		float[] texelsp = TheLibrary.createQuadTexels(4);
///Buffers to be passed to gl*Pointer() functions
//must be direct, i.e., they must be placed on the
//native heap where the garbage collector cannot
//work on them.
		ByteBuffer byteBufferp = ByteBuffer.allocateDirect(texelsp.length * 4);
		byteBufferp.order(ByteOrder.nativeOrder());
		textureBufferp = byteBufferp.asFloatBuffer();
		textureBufferp.put(texelsp);
		textureBufferp.position(0);
		// Each createPlane call copies one twelve-float quad into its own direct buffer.
		vertexBufferLTp=createPlane(planes, positionsp);
		vertexBufferLTp2=createPlane(planes, positionsp2);
		vertexBufferLTp3=createPlane(planes, positionsp3);
		vertexBufferLTp4=createPlane(planes, positionsp4);
		vertexBufferLTp5=createPlane(planes, positionsp5);
		vertexBufferLTp6=createPlane(planes, positionsp6);
		
		vertexBufferLTp7=createPlane(planes, positionsp7);
		vertexBufferLTp8=createPlane(planes, positionsp8);
		vertexBufferLTp9=createPlane(planes, positionsp9);
		vertexBufferLTp10=createPlane(planes, positionsp10);
		vertexBufferLTp11=createPlane(planes, positionsp11);
		vertexBufferLTp12=createPlane(planes, positionsp12);
		vertexBufferLTp13=createPlane(planes, positionsp13);
		
		// Each entry becomes a halo colour index for alfaTextures4Halo.
		for (int i = 0; i < colorMode.length; i++) {
			colorMode[i] = RandomLibrary.Intervall(rand, 0, 110) / 10;
		}
		initShapes();
		
		// Each call also overwrites textureBufferB, indicesb and indiceBufferB, so after the
		// second call those fields hold the texels and indices of the detailed-texture sphere, and
		// paintBackgrounds draws both vertex buffers with them.
		vertexBufferB = createSphereBackground(4850.0f, 0);
		vertexBufferB2 = createSphereBackground(4860.0f, 84);
		
		// Since first is still true here, this call also sets the start point of the opening leg
		// through chooseSecondValues.
		chooseNextMove();
		
		

	}

	/**
	 * Allocates planes * 4 bytes, which is room for exactly planes floats; a longer array would
	 * throw BufferOverflowException on put.
	 */
	private FloatBuffer createPlane(int planes, float[] plane) {
		ByteBuffer byteBufferrp = ByteBuffer.allocateDirect(planes * 4);
		byteBufferrp.order(ByteOrder.nativeOrder());
		
		FloatBuffer vertexBuffe = byteBufferrp.asFloatBuffer();
		vertexBuffe.put(plane);
		vertexBuffe.position(0);
		return vertexBuffe;
	}
	/**
	 * Turns each xyz centre into a square of four corners at the same z, ordered top-left,
	 * bottom-left, bottom-right, top-right. For example, centre (0, 0, -40000) with size 1300
	 * gives corners (-1300, 1300), (-1300, -1300), (1300, -1300) and (1300, 1300), all at z =
	 * -40000.
	 */
	private float[] planeInits(short size, float[] positions) {
		int pcounter = 0;
		// Four corners per centre means four times as many floats; the count is also left in the
		// numberOfVertices field.
		numberOfVertices = positions.length * 4;
		float[] positionsQuad = new float[numberOfVertices];
		for (int i = 0; i < numberOfVertices; i = i + 12) {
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
			pcounter = pcounter + 3;
		}
		return positionsQuad;
	}
	
	/**
	 * Builds a textured sphere of the given radius and returns its vertex buffer; trype 0 takes
	 * the plain texture path and any other value the detailed one. Texels and indices are stored
	 * in the shared fields rather than returned.
	 */
	private final FloatBuffer createSphereBackground(float adjust, int trype) {
		float[] positionsB;
		float[] texelsB;

		int vertices2 = 400;
		int formula = 0;
		int kmaxb = 20;
		float radieAdjust = 6;
		SphereSmooth sphere = new SphereSmooth(vertices2, kmaxb, adjust,
				radieAdjust);

		if (trype == 0) {
			sphere.create(trype, formula);
		} else {
			sphere.createDetailedTexture(trype, formula);
		}

		positionsB = sphere.getVertices();
		texelsB = sphere.getTexels();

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

		// The index count depends only on the fixed 400 and 20 here, so both spheres built by
		// initialize get the same index layout.
		indicesb = TheLibrary.createIndices(vertices2, 20);
		// Initialize indices
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBufferB = ibb.asShortBuffer();
		indiceBufferB.put(indicesb);
		indiceBufferB.position(0);

		return vertexBufferX;
	}

	
	/**
	 * Lays out the clusters on a grid and rolls each cluster's shape, music colour and core
	 * colour. The arrays hold 27 entries, but the loops fill only the first six.
	 */
	public void initShapes() {
		int numberShapes = 27;
		randomizedpositions = new int[numberShapes];
		musicColor = new int[numberShapes];
		colorCore = new int[numberShapes];
		
		// With these row counts and posStart = -11000, x takes -11000 and 0, y takes only -11000,
		// and z takes -11000, 0 and 11000, for 2 * 1 * 3 = 6 clusters.
		rowx = 1; rowsy =0; rowsz = 2;
		posStart = -distance;		
		yplace = distance/4;
		xplace = distance/2;
		distanceO= distance/100;
		zplace = -distance/2;
		positionsForEachCluster = new float [numberShapes][3];
		int tcounter=0;
		// local extents, the fields are set in chooseNextMove
		float xm=0, ym=0, zm =0, xmi=0, ymi=0, zmi=0;
		// With xplace 5500, yplace 2750 and zplace -5500, cluster 0 sits at (-5500, -8250, -16500)
		// and cluster 5 at (5500, -8250, 5500); z varies fastest, so clusters 0 to 2 share x =
		// -5500 and clusters 3 to 5 share x = 5500. drawLT repeats these loops, so the two must
		// stay identical.
		for (int xi = posStart; xi < distance*rowx; xi +=distance) {
			for (int yi = posStart; yi <distance*rowsy; yi += distance) {
				for (int zi = posStart; zi < distance*rowsz; zi += distance) {
					positionsForEachCluster[tcounter][0]=xplace+xi;
					if (positionsForEachCluster[tcounter][0]>xm){
						xm = positionsForEachCluster[tcounter][0];
					}
					if (positionsForEachCluster[tcounter][0]<xmi){
						xmi = positionsForEachCluster[tcounter][0];
					}
					positionsForEachCluster[tcounter][1]=yplace+yi;
					if (positionsForEachCluster[tcounter][1]>ym){
						ym = positionsForEachCluster[tcounter][1];
					}
					if (positionsForEachCluster[tcounter][1]<ymi){
						ymi = positionsForEachCluster[tcounter][1];
					}					
					positionsForEachCluster[tcounter][2]=zplace+zi;
					if (positionsForEachCluster[tcounter][2]>zm){
						zm = positionsForEachCluster[tcounter][2];
					}
					if (positionsForEachCluster[tcounter][2]<zmi){
						zmi = positionsForEachCluster[tcounter][2];
					}										
					// Dividing the random value by 10 reduces it to small indices for the shape,
					// colour and core switches.
					randomizedpositions[tcounter] = RandomLibrary.Intervall(rand, 0, 90) / 10;
					musicColor[tcounter] = RandomLibrary.Intervall(rand, 0, 70) / 10;
					colorCore[tcounter] = RandomLibrary.Intervall(rand, 0, 80) / 10;
					tcounter++;
				}
			}		
		}			
	}
	/**
	 * Rerolls every music colour, using the same range as initShapes.
	 */
	public void newColors(){
		for (int i = 0; i < musicColor.length; i++) {
			musicColor[i] = RandomLibrary.Intervall(rand, 0, 70) / 10;	
		}
	}

	/**
	 * Sets the halo colour and binds the halo texture for one cluster. When color is 0, the
	 * cluster's colorMode entry picks the texture; any other listed color picks one texture for
	 * every cluster. Modes that use the orange textures take alphaOrange, and all others take
	 * alphaStandard.
	 */
	private void alfaTextures4Halo(GL10 gl, int ccounter, float alphaStandard, float alphaOrange) {
		
		// A color value with no case changes neither the colour nor the texture, so whatever was
		// bound before stays in effect.
		switch (color) {
		case 0:
			// When color4f is off, only the texture changes and the earlier glColor4f stays in
			// effect.
			if (colorMode[ccounter] == 0) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[1]);
			} else if (colorMode[ccounter] == 1) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[8]);
			} else if (colorMode[ccounter] == 2) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaOrange);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[2]);
			} else if (colorMode[ccounter] == 3) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[3]);
			} else if (colorMode[ccounter] == 4) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[18]);
			} else if (colorMode[ccounter] == 5) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[5]);
			} else if (colorMode[ccounter] == 6) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaOrange);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[19]);
			} else if (colorMode[ccounter] == 7) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[1]);
			} else if (colorMode[ccounter] == 8) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[17]);
			} else if (colorMode[ccounter] == 9) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[11]);
			} else if (colorMode[ccounter] == 10) {
				if (color4f) {
					gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
				}
				gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[12]);
			}
			break;
		case 1:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[1]);
			break;
		case 2:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[1]);
			break;
		case 3:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaOrange);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[2]);
			break;
		case 4:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[3]);
			break;
		case 6:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[5]);
			break;
		case 7:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[8]);
			break;
		case 11:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[12]);
			break;
		case 12:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[17]);
			break;
		case 13:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[18]);
			break;
		case 14:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[19]);
			break;
		case 15:
			gl.glColor4f(1.0f, 1.0f, 1.0f, alphaStandard);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[11]);
			break;
		}
	}
	
	/**
	 * Draws one cluster twice from the vertex pointer its caller set: first as large halo sprites,
	 * then as smaller core sprites on top of them, so the additive blend brightens the centre of
	 * each star.
	 */
	private void drawStars(GL10 gl, int ccounter) {

		// Halo pass: sprites are halosize (8) times the base size, and the maximum is raised to
		// 100 times that so the point-size limit does not clamp them before attenuation does.
		alfaTextures4Halo(gl, ccounter, alphaHalo, alphaOrange);
			((GL11) gl).glPointSize(maxSpriteSizeBig * halosize);
			((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MAX,
					maxSpriteSizeBig * halosize * 100);
			((GL11) gl).glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,
					spriteDistAtt, 0);
			((GL11) gl).glDrawArrays(GL10.GL_POINTS, 0,  getShapeLength(randomizedpositions[ccounter]));				
		
		// Core pass: the same points drawn at coresize (2.5) times the base size with the core
		// texture and alphaCore.
		chooseCoreColor(gl, ccounter);
			((GL11) gl).glPointSize(maxSpriteSizeBig * coresize);
			((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MAX,
					maxSpriteSizeBig * coresize * 100);
			((GL11) gl).glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,
					spriteDistAtt, 0);
			((GL11) gl).glDrawArrays(GL10.GL_POINTS, 0,  getShapeLength(randomizedpositions[ccounter]));				
		
		gl.glDisable(GL10.GL_ALPHA_TEST);
	}

	/**
	 * Binds no texture of its own, so alfaTextures4Halo must run first. The point count comes from
	 * randomizedpositions at the given index.
	 */
	private void halos(GL10 gl, int shchooser) {

			((GL11) gl).glPointSize(maxSpriteSizeBig * halosize);
			((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MAX,
					maxSpriteSizeBig * halosize * 100);
			((GL11) gl).glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,
					spriteDistAtt, 0);
			((GL11) gl).glDrawArrays(GL10.GL_POINTS, 0,
					getShapeLength(randomizedpositions[shchooser]));
		}
	

	/**
	 * Like the core pass of drawStars, but the caller supplies the index that both chooseCoreColor
	 * and the point count use.
	 */
	private void cores(GL10 gl, int ccounter) {
		chooseCoreColor(gl, ccounter);
			((GL11) gl).glPointSize(maxSpriteSizeBig * coresize);
			((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MAX,
					maxSpriteSizeBig * coresize * 100);
			((GL11) gl).glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,
					spriteDistAtt, 0);
			((GL11) gl).glDrawArrays(GL10.GL_POINTS, 0,
					getShapeLength(randomizedpositions[ccounter]));
		}

	/**
	 * Places the camera by linear interpolation between the leg start (cx2) at frame 0 and the
	 * target (cx1) at frame = framecount. For example, with frame 45 of 90, cx = (45 * cx1 + 45 *
	 * cx2) / 90, the midpoint.
	 */
	private void move() {
		cx = (frame * cx1 + (framecount - frame) * cx2) / framecount;
		cy = (frame * cy1 + (framecount - frame) * cy2) / framecount;
		cz = (frame * cz1 + (framecount - frame) * cz2) / framecount;
		// The position is computed before the step, so every frame draws with frame below
		// framecount.
		frame = frame + frameIncr;
		// At the end of a leg, the old target becomes the new start, so the next leg begins
		// exactly where the camera is.
		if (frame >= framecount) {
			frame = 0;
			cx2 = cx1;
			cy2 = cy1;
			cz2 = cz1;
			// movecount advances first, so chooseNextMove picks the target of the next leg.
			movecount++;
			moves++;
			// The first leg keeps its initial step; the second leg runs at five times origSpeed
			// (2.5) and every later leg falls back to origSpeed, which also replaces any speed set
			// before the second leg ended.
			if (moves < 2) {
				frameIncr = origSpeed * 5f;
			} else if (moves == 2){
				frameIncr = origSpeed;
			}
			// The tour has legs 0 to 32; after leg 32 it starts over at 0.
			if (movecount > 32) {
				movecount = 0;
			}
			chooseNextMove();
		}
	}

	/**
	 * Sets the target of the next leg from movecount, either relative to a cluster in
	 * positionsForEachCluster or from the fixed extents. Every call resets look to 0, and only
	 * legs 12 to 14 turn it to 1.
	 */
	private void chooseNextMove() {
	
		// Fixed bounds the tour moves within: x from -2850 to 2950, y from -4225 to 100 and z from
		// -8650 to 3650.
		xmi = -2850f;		
		ymi = -4225f;
		zmi = -8650f;
		xm= 2950f;
		ym = 100f;
		zm = 3650f;
		zview = 100f;
		xadj= 100f;
		xviewDist = 2000f;
		viewDistLook= 1500f;
		yadj =380;
		look = 0;
		// For example, case 0 aims at cluster 1 (-5500, -8250, -5500) but 3600 units nearer on z,
		// at cz1 = -1900, while case 7 gives cx1 = (2950 - 2850) / 2 = 50.
		switch (movecount) {
		case 0:
			cx1 = positionsForEachCluster[1][0];
			cy1 = positionsForEachCluster[1][1];
			cz1 = positionsForEachCluster[1][2]+viewDist*2f ;
			break;
		case 1:
			cx1 = positionsForEachCluster[1][0];
			cy1 = positionsForEachCluster[1][1];
			cz1 = positionsForEachCluster[1][2];
			break;
		case 2:			
			cx1 = positionsForEachCluster[0][0];
			cy1 = positionsForEachCluster[0][1]-yadj;
			cz1 = positionsForEachCluster[0][2]+1.5f*viewDist;
			break;
		case 3:
			cx1 = positionsForEachCluster[3][0];
			cy1 = positionsForEachCluster[3][1]+yadj;
			cz1 = positionsForEachCluster[3][2]+1.5f*viewDist;
			break;
		case 4:
			cx1 = positionsForEachCluster[4][0];
			cy1 = positionsForEachCluster[4][1];
			cz1 = positionsForEachCluster[4][2];
			break;
		case 5:
			cx1 = positionsForEachCluster[5][0];
			cy1 = positionsForEachCluster[5][1];
			cz1 = positionsForEachCluster[5][2]+viewDist;
			break;	
		case 6:
			cx1 = positionsForEachCluster[5][0]+xviewDist;
			cy1 = positionsForEachCluster[5][1];
			cz1 = positionsForEachCluster[5][2]+viewDist*2f;
			break;
		case 7:
			cx1 = (xm+xmi)/2;
			cy1 = positionsForEachCluster[2][1];
			cz1 = positionsForEachCluster[5][2]+xviewDist*2f;
			break;
		case 8:
			cx1 = positionsForEachCluster[2][0]-xviewDist;
			cy1 = positionsForEachCluster[2][1];
			cz1 = positionsForEachCluster[2][2]+viewDist*2f;
			break;
		case 9:
			cx1 = positionsForEachCluster[3][0]+xviewDist;
			cy1 = positionsForEachCluster[3][1]-yadj;
			cz1 = positionsForEachCluster[3][2]+viewDist;
			break;
		case 10:
			cx1 = (xm+xmi)/2;
			cy1 = positionsForEachCluster[2][1]+yadj;
			cz1 = positionsForEachCluster[2][2]+viewDist;
			break;
		case 11:
			cx1 = positionsForEachCluster[0][0]-xviewDist;
			cy1 = positionsForEachCluster[0][1]-yadj;
			cz1 = positionsForEachCluster[0][2]-viewDist;
			break;
		case 12:	
			// look 1 makes drawLT aim the camera diagonally toward -x and -z while it passes these
			// clusters.
			look = 1;
			cx1 = positionsForEachCluster[5][0]+xviewDist;
			cy1 = positionsForEachCluster[5][1];
			cz1 = positionsForEachCluster[5][2]+viewDistLook;			
			break;
		case 13:
			look = 1;
			cx1 = positionsForEachCluster[4][0]+xviewDist;
			cy1 = positionsForEachCluster[4][1];
			cz1 = positionsForEachCluster[4][2]+viewDistLook;
			break;
		case 14:
			look = 1;
			cx1 = positionsForEachCluster[3][0]+xviewDist;
			cy1 = positionsForEachCluster[3][1];
			cz1 = positionsForEachCluster[3][2]+viewDistLook;
			break;
			
		// For example, case 15 targets (50, -2062.5, 3650): the x and y midpoints of the extents
		// and the near z bound.
		case 15:		
			cx1 = (xm+xmi)/2;
			cy1 = (ym+ymi)/2;
			cz1 = zm;
			break;
		case 16:
			cx1 = xmi;
			cy1 = (ym+ymi)/2;
			cz1 = zmi;
			break;
		case 17:	
			cx1 = xmi;
			cy1 = (ym+ymi)/3;
			cz1 = zm;
			break;
		case 18:
			cx1 = xm;
			cy1 = (ym+ymi)*2/3;
			cz1 = zmi;
			break;
		case 19:
			cx1 = xm;
			cy1 = (ym+ymi)/4;
			cz1 = zm;
			break;
		case 20:
			cx1 = (xm+xmi)/2;
			cy1 = (ym+ymi)/4;
			cz1 = (zm+zmi)/2;
			break;
		case 21:
			cx1 = (xm+xmi)/4;
			cy1 = (ym+ymi)/2;
			cz1 = zm;
			break;
		case 22:
			cx1 = (xm+xmi)/2;
			cy1 = (ym+ymi)*3/4;
			cz1 = zmi;
			break;
			
		case 23:
			cx1 = positionsForEachCluster[3][0];
			cy1 = positionsForEachCluster[3][1];
			cz1 = positionsForEachCluster[3][2];
			break;
		case 24:
			cx1 = positionsForEachCluster[4][0];
			cy1 = positionsForEachCluster[4][1];
			cz1 = positionsForEachCluster[4][2];
			break;
		case 25:
			cx1 = positionsForEachCluster[5][0];
			cy1 = positionsForEachCluster[5][1];
			cz1 = positionsForEachCluster[5][2]+viewDist;
			break;
		case 26:
			cx1 = positionsForEachCluster[2][0]-2*xadj;
			cy1 = positionsForEachCluster[2][1]-yadj;
			cz1 = positionsForEachCluster[2][2]+viewDist*2f;
			break;
		case 27:
			cx1 = positionsForEachCluster[1][0]+xadj;
			cy1 = positionsForEachCluster[1][1]+yadj;
			cz1 = positionsForEachCluster[1][2];
			break;
		case 28:
			cx1 = positionsForEachCluster[0][0]-xadj;
			cy1 = positionsForEachCluster[0][1]-yadj;
			cz1 = positionsForEachCluster[0][2]+viewDist/2f;
			break;
		case 29:
			cx1 = (3*(xm+xmi)/4);
			cy1 = (ym+ymi)/2;
			cz1 = zm+viewDist*2f;
			break;
		case 30:
			cx1 = xm;
			cy1 = ymi;
			cz1 = zmi;
			break;
		case 31:
			cx1 = xmi;
			cy1 = ym;
			cz1 = zm;
			break;	
		case 32:
			cx1 = (xm+xmi)/2;
			cy1 = ymi;
			cz1 = zmi;
			break;
		}
		// Only the first call gives the opening leg a start point; later legs start from the
		// previous target, which move copies into cx2.
		if (first){
			chooseSecondValues();
		}
	}

	/**
	 * Sets the start of the opening leg to the target that case movecount - 1 of chooseNextMove
	 * would set, with case 0 taking case 32's target, so the first leg looks like any other leg of
	 * the tour. Cases 13 to 15 also set look to 1, which overrides the look chooseNextMove just
	 * chose.
	 */
	private void chooseSecondValues() {
		first = false;
		switch (movecount) {
		case 0:
			cx2 = (xm+xmi)/2;
			cy2 = ymi;
			cz2 = zmi;
			break;
		case 1:
			cx2 = positionsForEachCluster[1][0];
			cy2 = positionsForEachCluster[1][1];
			cz2 = positionsForEachCluster[1][2]+viewDist*2f ;
			break;
		case 2:
			cx2 = positionsForEachCluster[1][0];
			cy2 = positionsForEachCluster[1][1];
			cz2 = positionsForEachCluster[1][2];
			break;
			
		case 3:			
			cx2 = positionsForEachCluster[0][0];
			cy2 = positionsForEachCluster[0][1]-yadj;
			cz2 = positionsForEachCluster[0][2]+1.5f*viewDist;
			break;
		case 4:
			cx2 = positionsForEachCluster[3][0];
			cy2 = positionsForEachCluster[3][1]+yadj;
			cz2 = positionsForEachCluster[3][2]+1.5f*viewDist;
			break;
		case 5:
			cx2 = positionsForEachCluster[4][0];
			cy2 = positionsForEachCluster[4][1];
			cz2 = positionsForEachCluster[4][2];
			break;
		case 6:
			cx2 = positionsForEachCluster[5][0];
			cy2 = positionsForEachCluster[5][1];
			cz2 = positionsForEachCluster[5][2]+viewDist;
			break;	
		case 7:
			cx2 = positionsForEachCluster[5][0]+xviewDist;
			cy2 = positionsForEachCluster[5][1];
			cz2 = positionsForEachCluster[5][2]+viewDist*2f;
			break;
		case 8:
			cx2 = (xm+xmi)/2;
			cy2 = positionsForEachCluster[2][1];
			cz2 = positionsForEachCluster[5][2]+xviewDist*2f;
			break;
		case 9:
			cx2 = positionsForEachCluster[2][0]-xviewDist;
			cy2 = positionsForEachCluster[2][1];
			cz2 = positionsForEachCluster[2][2]+viewDist*2f;
			break;
		case 10:
			cx2 = positionsForEachCluster[3][0]+xviewDist;
			cy2 = positionsForEachCluster[3][1]-yadj;
			cz2 = positionsForEachCluster[3][2]+viewDist;
			break;
		case 11:
			cx2 = (xm+xmi)/2;
			cy2 = positionsForEachCluster[2][1]+yadj;
			cz2 = positionsForEachCluster[2][2]+viewDist;
			break;
		case 12:
			cx2 = positionsForEachCluster[0][0]-xviewDist;
			cy2 = positionsForEachCluster[0][1]-yadj;
			cz2 = positionsForEachCluster[0][2]-viewDist;
			break;
		case 13:	
			look = 1;
			cx2 = positionsForEachCluster[5][0]+xviewDist;
			cy2 = positionsForEachCluster[5][1];
			cz2 = positionsForEachCluster[5][2]+viewDistLook;			
			break;
		case 14:
			look = 1;
			cx2 = positionsForEachCluster[4][0]+xviewDist;
			cy2 = positionsForEachCluster[4][1];
			cz2 = positionsForEachCluster[4][2]+viewDistLook;
			break;
		case 15:
			look = 1;
			cx2 = positionsForEachCluster[3][0]+xviewDist;
			cy2 = positionsForEachCluster[3][1];
			cz2 = positionsForEachCluster[3][2]+viewDistLook;
			break;
		case 16:
			cx2 = (xm+xmi)/2;
			cy2 = (ym+ymi)/2;
			cz2 = zm;
			break;
		case 17:
			cx2 = xmi;
			cy2 = (ym+ymi)/2;
			cz2 = zmi;
			break;
		case 18:	
			cx2 = xmi;
			cy2 = (ym+ymi)/3;
			cz2 = zm;
			break;
		case 19:
			cx2 = xm;
			cy2 = (ym+ymi)*2/3;
			cz2 = zmi;
			break;
		case 20:
			cx2 = xm;
			cy2 = (ym+ymi)/4;
			cz2 = zm;
			break;
		case 21:
			cx2 = (xm+xmi)/2;
			cy2 = (ym+ymi)/4;
			cz2 = (zm+zmi)/2;
			break;
		case 22:
			cx2 = (xm+xmi)/4;
			cy2 = (ym+ymi)/2;
			cz2 = zm;
			break;
		case 23:
			cx2 = (xm+xmi)/2;
			cy2 = (ym+ymi)*3/4;
			cz2 = zmi;
			break;
		case 24:
			cx2 = positionsForEachCluster[3][0];
			cy2 = positionsForEachCluster[3][1];
			cz2 = positionsForEachCluster[3][2];
			break;
		case 25:
			cx2 = positionsForEachCluster[4][0];
			cy2 = positionsForEachCluster[4][1];
			cz2 = positionsForEachCluster[4][2];
			break;
		case 26:
			cx2 = positionsForEachCluster[5][0];
			cy2 = positionsForEachCluster[5][1];
			cz2 = positionsForEachCluster[5][2]+viewDist;
			break;	
		case 27:
			cx2 = positionsForEachCluster[2][0]-2*xadj;
			cy2 = positionsForEachCluster[2][1]-yadj;
			cz2 = positionsForEachCluster[2][2]+viewDist*2f;
			break;	
		case 28:
			cx2 = positionsForEachCluster[1][0]+xadj;
			cy2 = positionsForEachCluster[1][1]+yadj;
			cz2 = positionsForEachCluster[1][2];
			break;	
		case 29:
			cx2 = positionsForEachCluster[0][0]-xadj;
			cy2 = positionsForEachCluster[0][1]-yadj;
			cz2 = positionsForEachCluster[0][2]+viewDist/2f;
			break;
		case 30:
			cx2 = (3*(xm+xmi)/4);
			cy2 = (ym+ymi)/2;
			cz2 = zm+viewDist*2f;
			break;
		case 31:
			cx2 = xm;
			cy2 = ymi;
			cz2 = zmi;
			break;
		case 32:
			cx2 = xmi;
			cy2 = ym;
			cz2 = zm;
			break;	
		}
	}

	/**
	 * Makes chooseSecondValues run exactly once, on the call from initialize.
	 */
	boolean first = true;

	/**
	 * Draws one frame. It sets alphas and blending, applies the gyroscope rotation, advances the
	 * camera and sets the view, and then draws the grid clusters, extra clusters, nebulas and
	 * backgrounds in that order.
	 */
	public void drawLT(GL10 gl) {
		// reload the textures if any bitmap is missing
		if (sc.bitmap2 ==null || sc.bitmap3 ==null || sc.bitmap4 ==null || sc.bitmap5 ==null || sc.bitmap6 ==null || sc.bitmap7 ==null 
				|| sc.bitmap8 ==null	|| sc.bitmap9 ==null || sc.bitmap10 ==null || sc.bitmap11 ==null || sc.bitmap12 ==null || sc.bitmap13 ==null
				|| sc.bitmap14 ==null	|| sc.bitmap15 ==null || sc.bitmap16 ==null || sc.bitmap17 ==null || sc.bitmap18 ==null || sc.bitmap19 ==null
				|| sc.bitmap20 ==null|| sc.bitmap21 ==null || sc.bitmap22 ==null 
				|| sc.bitmap24 ==null|| sc.bitmap25 ==null || sc.bitmap26 ==null || sc.bitmap27 ==null 
				|| sc.bitmap28 ==null|| sc.bitmap29 ==null 
				|| sc.bitmap31 ==null|| sc.bitmap32 ==null 
				|| sc.bitmap33 ==null){
			sc.loadGLTexture(gl, context);
		}

		// With trance 7 these give alphaOrange 0.21, alphaHalo 0.294 and alphaCore 0.7.
		alphaOrange = 0.03f * trance;
		alphaHalo = 0.042f * trance;
		alphaCore = 0.1f * trance;
		gl.glEnable(GL10.GL_BLEND);
		// Source alpha plus destination makes blending additive, so overlapping sprites and quads
		// add up in brightness.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		
		
		
		// The rotation angles change by a fixed amount per frame, not per unit of time, so the
		// background spin rate follows the frame rate.
		angle1 = (float) (angle1 + 0.025);
		mangle = (float) (mangle - 0.2);
		mangle2 = (float) (mangle2 - 0.17);
		alphaNebula = 0.0485f * trance;
		
		
		// The fused orientation is passed only when the handler has one; otherwise the gyroscope
		// call receives null.
		float[] myFusedOrientation=null;
		if (super.getSensorHandler()!=null && super.getSensorHandler().fusedOrientation!=null) {
			myFusedOrientation=super.getSensorHandler().fusedOrientation;
		}
		gl.glLoadIdentity();
		if (super.getSensorHandler()!=null) {
			// Issued after the identity load and before gluLookAt, so any matrix it applies is
			// combined ahead of the camera transform for this frame.
			super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, myFusedOrientation);
		}
		// move must run before gluLookAt so the view uses this frame's camera position.
		move();
		// The eye always looks 500 units down -z, with an added sideways offset when look is not
		// 0.
		if (look ==0){
			GLU.gluLookAt(gl,
					cx, cy, cz, 
					cx, cy, cz-500,   
					0, 1, 0);
		}else if (look==1){
			GLU.gluLookAt(gl,
					cx, cy, cz, 
					cx-500, cy, cz-500,   
					0, 1, 0);
		}else if (look==2){
			GLU.gluLookAt(gl,
					cx, cy, cz, 
					cx+500, cy, cz-500,   
					0, 1, 0);
		}

		gl.glEnable(GL10.GL_TEXTURE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				
	
		((GL11) gl).glEnable(GL11.GL_POINT_SPRITE_OES);
		((GL11) gl).glEnableClientState(GL11.GL_POINT_SIZE_ARRAY_BUFFER_BINDING_OES);
		((GL11) gl).glTexEnvf(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, 1.0f);
		
		
		// Point sprites are enabled just above with coordinate replacement, so each point shows
		// the whole bound texture; halosize is reset to 8 on every frame.
		halosize = 8f;
		int scounter = 0;
		// For example, with particleSize 40 and spriteCorrection 1.0 the base is 6680, a halo is
		// 53440 and a core 16700; at eye distance 10000 the attenuation divisor is sqrt(5190001) ≈
		// 2278, which gives about 23 and 7 pixels.
		maxSpriteSizeBig = particleSize * 167 * spriteCorrection;
		((GL11) gl).glPointParameterf(GL11.GL_POINT_FADE_THRESHOLD_SIZE, 0);
		((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MIN, .001f);

		gl.glFrontFace(GL10.GL_CCW);
		FloatBuffer temp;
		float zForStar;
		
		// These loops must match initShapes so that scounter runs over the same six clusters in
		// the same order as positionsForEachCluster.
		for (int xi = posStart; xi < distance*rowx; xi += distance) {
			for (int yi = posStart; yi < distance*rowsy; yi += distance) {
				for (int zi = posStart; zi < distance*rowsz; zi += distance) {							
					gl.glPushMatrix();
					// Clusters 1 and 4 always draw from vertexBufferLT9, whatever their randomized
					// shape index; the point count in drawStars still comes from that index.
					if (scounter ==1){
					temp = vertexBufferLT9;
					} else if (scounter ==4){
						temp = vertexBufferLT9;
					} else{
						temp = chooseBuffer(randomizedpositions[scounter]);
					}
					gl.glVertexPointer(3, GL10.GL_FLOAT, 0, temp);
					// Each cluster's points are stored around the origin, so the translation
					// inside push/pop places them without touching the camera matrix.
					zForStar = positionsForEachCluster[scounter][2];
					gl.glTranslatef(positionsForEachCluster[scounter][0], positionsForEachCluster[scounter][1], zForStar);  
					drawStars(gl, scounter);
					scounter++;
					gl.glPopMatrix();
				}
			}		
		}		
	
	
		
		// Point sprites stay on until paintExtraClusters ends, so it must run before the nebula
		// and background quads.
		paintExtraClusters(gl);

		paintNebulas(gl);
		paintBackgrounds(gl);
	}


	/**
	 * Draws six more clusters at fixed spots in two rows, at z = -13000 and z = -18500, using
	 * shapes 1 to 6 and then turning point sprites off.
	 */
	private void paintExtraClusters(GL10 gl) {
		int starClusterShapeChooser;
		FloatBuffer temp;
		
		int extracounter = 0;
		float xtraxplace = 5500f;

		// extracounter is raised only after the second call, so the six halos read colorMode
		// entries 0, 0, 1, 2, 3 and 4.
		alfaTextures4Halo(gl, extracounter, alphaHalo, alphaOrange);
		gl.glPushMatrix();
		starClusterShapeChooser = 1;
		temp = chooseBuffer(starClusterShapeChooser);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, temp);
		gl.glTranslatef(-xtraxplace, -2500, -13000);
		halos(gl, starClusterShapeChooser);
		// The shape index also serves as the cluster index, so cores reads colorCore and
		// randomizedpositions at that position.
		cores(gl, starClusterShapeChooser);
		gl.glPopMatrix();
		
		alfaTextures4Halo(gl, extracounter, alphaHalo, alphaOrange);
		extracounter++;
		gl.glPushMatrix();
		starClusterShapeChooser = 2;
		temp = chooseBuffer(starClusterShapeChooser);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, temp);
		gl.glTranslatef(0, -2000, -13000);
		halos(gl, starClusterShapeChooser);
		cores(gl, starClusterShapeChooser);
		gl.glPopMatrix();
		
		
		alfaTextures4Halo(gl, extracounter, alphaHalo, alphaOrange);
		extracounter++;
		gl.glPushMatrix();
		starClusterShapeChooser = 3;
		temp = chooseBuffer(starClusterShapeChooser);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, temp);
		gl.glTranslatef(xtraxplace, -1500, -13000);
		halos(gl, starClusterShapeChooser);
		cores(gl, starClusterShapeChooser);
		gl.glPopMatrix();

			alfaTextures4Halo(gl, extracounter, alphaHalo, alphaOrange);
		extracounter++;
		gl.glPushMatrix();
		starClusterShapeChooser = 4;
		temp = chooseBuffer(starClusterShapeChooser);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, temp);
		gl.glTranslatef(-xtraxplace, -2000, -13000-xtraxplace);
		halos(gl, starClusterShapeChooser);
		cores(gl, starClusterShapeChooser);
		gl.glPopMatrix();
		
		alfaTextures4Halo(gl, extracounter, alphaHalo, alphaOrange);
		extracounter++;
		gl.glPushMatrix();
		starClusterShapeChooser = 5;
		temp = chooseBuffer(starClusterShapeChooser);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, temp);
		gl.glTranslatef(0, -1500, -13000-xtraxplace);
		halos(gl, starClusterShapeChooser);
		cores(gl, starClusterShapeChooser);
		gl.glPopMatrix();
		
		alfaTextures4Halo(gl, extracounter, alphaHalo, alphaOrange);
		extracounter++;
		gl.glPushMatrix();
		starClusterShapeChooser = 6;
		temp = chooseBuffer(starClusterShapeChooser);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, temp);
		gl.glTranslatef(xtraxplace, -2500, -13000-xtraxplace);
		halos(gl, starClusterShapeChooser);
		cores(gl, starClusterShapeChooser);
		gl.glPopMatrix();
		
		
		((GL11) gl).glDisable(GL11.GL_POINT_SPRITE_OES);
		((GL11) gl).glDisableClientState(GL11.GL_POINT_SIZE_ARRAY_BUFFER_BINDING_OES);
	}

	/**
	 * Draws nine of the nebula quads, each with its own texture, the shared indices and the shared
	 * texels, all at alphaNebula. The quad corners are already in world coordinates, so no
	 * translation is needed.
	 */
	private void paintNebulas(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(0, 0, 0);
		gl.glColor4f(1.0f, 1.0f, 1.0f, alphaNebula);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[20]);
		// The texture coordinate pointer set here stays in effect for the following quads, since
		// all of them share the same texels.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBufferp);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[22]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp3);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[25]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp6);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[26]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp7);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[27]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp8);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[28]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp9);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[29]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp10);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[31]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp12);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[32]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp13);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
	
		gl.glPopMatrix();
	}

	/**
	 * Draws the background spheres picked by background, with alphas 0.39 and 0.24, and then turns
	 * off the arrays, texturing and blending that drawLT enabled. Each sphere is drawn with the
	 * shared texel and index buffers.
	 */
	private void paintBackgrounds(GL10 gl) {
		float angle = 103.0f;
		float alpbab = 0.39f;
		float alpbab3 = 0.24f;

		// background acts as a set of combinations: 0 draws all three groups, and the default 6
		// draws the second and third groups.
		if (background == 0 || background == 1 || background == 4 || background == 5) {
			if (color4f) {
				gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab);
			}
			gl.glPushMatrix();

			// A fixed 103-degree tilt about (1, 0, 1), followed by a spin of -angle1 about y,
			// makes this sphere turn slowly over time.
			gl.glTranslatef(0, 0, zplace);
			gl.glRotatef(angle, 1, 0, 1);
			gl.glRotatef(-angle1, 0, 1, 0);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[13]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			gl.glPopMatrix();
		}

		if (background == 0 || background == 2 || background == 4 || background == 6) {
			if (color4f) {
				gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab);
			}
			gl.glPushMatrix();
			// distance * 0.32 puts this sphere at x = 3520 with the default spacing.
			gl.glTranslatef(distance * 0.32f, 0, zplace);
			gl.glRotatef(90.0f, 1, 0, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[14]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			gl.glPopMatrix();
		}

		// Three spheres sharing texture 15, placed at (11000, 0, -5500) twice and at (0, 0,
		// -16500), spin at the different rates angle1, mangle and mangle2 so that their layers
		// drift against each other.
		if (background == 0 || background == 3 || background == 5 || background == 6) {
			if (color4f) {
				gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab3);
			}
			gl.glPushMatrix();
			gl.glTranslatef(distance * 1.0f, 0, zplace);
			gl.glRotatef(90.0f, 1, 0, 0);
			gl.glRotatef(angle1, 0, 1, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[15]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			gl.glPopMatrix();

			if (color4f) {
				gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab3);
			}
			gl.glPushMatrix();
			gl.glTranslatef(distance * 1.0f, 0, zplace);
			gl.glRotatef(90.0f, 1, 0, 0);
			gl.glRotatef(mangle, 0, 1, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[15]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			gl.glPopMatrix();

			if (color4f) {
				gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab3);
			}
			gl.glPushMatrix();
			gl.glTranslatef(distance * 0.0f, 0, zplace - distance * 1.0f);
			gl.glRotatef(90.0f, 1, 0, 0);
			gl.glRotatef(mangle2, 0, 1, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.sc.textures[15]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			gl.glPopMatrix();
		}

		// These states are turned off at the end of every frame, which is why drawLT turns them
		// back on each time.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
	}
	

	/**
	 * Returns the vertex buffer for a shape index. When shape is 0 the index chooses the buffer,
	 * with 2, 7 and 8 all sharing vertexBufferLT10; shape 1 to 10 fixes one buffer for every
	 * caller, and any other value returns null.
	 */
	private FloatBuffer chooseBuffer(int chooserX) {
		FloatBuffer positionsM = null;
		if (shape == 0) {
			switch (chooserX) {
			case 0:
				positionsM = vertexBufferLT1;
				break;
			case 1:
				positionsM = vertexBufferLT2;
				break;
			case 2:
				positionsM = vertexBufferLT10;
				break;
			case 3:
				positionsM = vertexBufferLT4;
				break;
			case 4:
				positionsM = vertexBufferLT5;
				break;
			case 5:
				positionsM = vertexBufferLT6;
				break;
			case 6:
				positionsM = vertexBufferLT7;
				break;
			case 7:
				positionsM = vertexBufferLT10;
				break;
			case 8:
				positionsM = vertexBufferLT10;
				break;
			}
		} else if (shape == 1) {
			positionsM = vertexBufferLT1;
		} else if (shape == 2) {
			positionsM = vertexBufferLT2;
		} else if (shape == 3) {
			positionsM = vertexBufferLT3;
		} else if (shape == 4) {
			positionsM = vertexBufferLT4;
		} else if (shape == 5) {
			positionsM = vertexBufferLT5;
		} else if (shape == 6) {
			positionsM = vertexBufferLT6;
		} else if (shape == 7) {
			positionsM = vertexBufferLT7;
		} else if (shape == 8) {
			positionsM = vertexBufferLT8;
		} else if (shape == 9) {
			positionsM = vertexBufferLT9;
		} else if (shape == 10) {
			positionsM = vertexBufferLT10;
		}
		return positionsM;
	}

	/**
	 * Returns the point count for a shape index, as floats / 3, using the same index-to-array
	 * mapping as chooseBuffer with shape 0. An index outside 0 to 8 returns 0, so nothing is
	 * drawn.
	 */
	private int getShapeLength(int chooserX) {
		int slength = 0;
		switch (chooserX) {
		case 0:
			slength = positions1.length / 3;
			break;
		case 1:
			slength = positions2.length / 3;
			break;
		case 2:
			slength = positions10.length / 3;
			break;
		case 3:
			slength = positions4.length / 3;
			break;
		case 4:
			slength = positions5.length / 3;
			break;
		case 5:
			slength = positions6.length / 3;
			break;
		case 6:
			slength = positions7.length / 3;
			break;
		case 7:
			slength = positions10.length / 3;
			break;
		case 8:
			slength = positions10.length / 3;
			break;
		}
		return slength;
	}

	/**
	 * Set each frame from trance in drawLT and passed to alfaTextures4Halo for the orange halo
	 * textures.
	 */
	float alphaOrange;
	
	
	public void release() {

	}

	
	public void setShapeChanged(boolean _shapeChanged) {
		this.shapeChanged = _shapeChanged;
	}

	/**
	 * Sets the camera step and minimum frame time for levels 0 to 10; other values change nothing.
	 * For example, level 5 gives 90 / 0.5 = 180 frames of at least 50 ms, about 9 s per leg, and
	 * level 0 gives 900 frames of 1 s each. move resets frameIncr at the end of the first two
	 * legs.
	 */
	public void setSpeed(int _speed) {
		switch (_speed) {
		case 0:frameIncr=0.1f;
			loopDelay = 1000;
			break;
		case 1:
			frameIncr = 0.1f;
			loopDelay = 100;
			break;
		case 2:
			frameIncr = 0.2f;
			loopDelay = 88;
			break;
		case 3:
			frameIncr = 0.3f;
			loopDelay = 74;
			break;
		case 4:
			loopDelay = 60;
			frameIncr = 0.4f;
			break;
		case 5:
			frameIncr = 0.5f;
			loopDelay = 50;
			break;
		case 6:
			frameIncr = 0.9f;
			loopDelay = 30;
			break;
		case 7:
			frameIncr = 1.8f;
			loopDelay = 15;
			break;
		case 8:
			frameIncr = 3.0f;
			loopDelay = 0;
			break;
		case 9:
			frameIncr = 5f;
			loopDelay = 0;
			break;		
		case 10:
			frameIncr = 8f;
			loopDelay = 0;
			break;
		}
	}
}
