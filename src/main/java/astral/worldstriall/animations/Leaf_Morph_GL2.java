/*
 * Renders a leaf-like mesh in OpenGL ES 2.0 that keeps blending between eight precomputed shapes
 * and colour sets, in front of a sphere that spins and takes the inverse colours. initialize
 * builds the shapes, keeps their vertex and colour arrays, and allocates direct buffers for the
 * leaf and the sphere. surfaceCreated links the shader program and surfaceChanged sets the
 * projection. On each drawVisual frame, morphPositions blends the two current targets into the
 * shared buffers, then draw issues two indexed draws with the one program. initialize and
 * surfaceCreated must both run before the first drawVisual, because drawing reads the buffers and
 * the program they create.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.LeafShapeS;
import astral.worldstriall.graphics.SphereSmooth;
import astral.worldstriall.music_visualization.ColorVisualizerMorphs;
import astral.worldstriall.music_visualization.FFTData;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.TheLibrary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Objects;
import java.util.Random;

public class Leaf_Morph_GL2 extends GL2VisualAFX {

	/**
	 * Set by aspectRatio() when the display is wider than tall, and forced to true in
	 * surfaceChanged when alwaysLandscape is set.
	 */
	private boolean landscape_X_Bigger = true;
	/**
	 * Surface height from surfaceChanged, clamped to at least 1; drawVisual divides thewidth by it
	 * every frame.
	 */
	private int theheight;
	

	private int thewidth;
	
	/**
	 * Leaf position buffer, first filled from shape1, then overwritten each frame with the blended
	 * positions; it must hold numberOfVertexes * 3 floats.
	 */
	private FloatBuffer vertexBufferLT1;
	/**
	 * Leaf colours blended each frame; colorBuffer2 receives their complement and colours the
	 * sphere.
	 */
	private FloatBuffer colorBuffer;
	/**
	 * Sphere vertices from createSphereBackground, drawn with indiceBufferB in the second pass of
	 * draw.
	 */
	private FloatBuffer vertexBufferB;
	private FloatBuffer colorBuffer2;
	private ShortBuffer indiceBufferB;
	
	private ShortBuffer indiceBuffer;
	
	/**
	 * Vertex count of every leaf shape; it sizes the morph arrays, so each shape's arrays must be
	 * at least this many vertices long.
	 */
	private static final int numberOfVertexes = 3600;
	float radie = 6f;

	private int colorProgram;

	private short[] indices;

	/**
	 * Advances 0.4 per frame, wrapped at 360, and gates the call to changeRot in fixRotation.
	 */
	private float mangle = 0f;
	/**
	 * Kept equal to 1 / morphLength so the two blend weights sum to 1; with morphLength 200 and
	 * mlInv 0.005, morphcount 200 gives weight 1.0 to the first target.
	 */
	private float mlInv;
	@SuppressWarnings("unused")
	private boolean visualizer;
	
	float[] colors;
	private short[] indicesb2;
	byte[] texels;
	/**
	 * Never assigned here, so it stays 0: the camera sits at z = 140 and both models are placed at
	 * z = 0.
	 */
	private float zplace;
	private Random rand;
	private int mMVPMatrixHandle2;

	private int mPositionHandler2;

	private int mColorHandler;
	private boolean visualizeMusic = false;

	private float aspectRatio;

	

	/**
	 * Current blend endpoints; positionsM1 is weighted by morphcount and positionsM2 by
	 * morphLength - morphcount.
	 */
	private float[] positionsM1;
	private float[] positionsM2;
	/**
	 * morphLength is the number of frames in one transition; morphcount runs between 0 and
	 * morphLength.
	 */
	private int morphLength;
	private int morphcount;

	/**
	 * Indices 0..7 of the current shape and colour targets; getChooser keeps each pair from
	 * picking the same index.
	 */
	private int chooser1;
	private int chooser2;
	private int chooserc1;
	private int chooserc2;
	
	private float[] positions1;
	private float[] positions2;
	private float[] positions3;
	private float[] positions4;
	private float[] positions5;
	private float[] positions6;
	private float[] positions7;
	private float[] positions8;
	private float[] morphedPositions;
	/**
	 * Degrees added each frame to the sphere's spin; the speed methods scale it.
	 */
	private float angleIncr;

	
	
	private float[] colorsM1;
	private float[] colorsM2;
	
	private float[] colors1;
	private float[] colors2;
	private float[] colors3;
	private float[] colors4;
	private float[] colors5;
	private float[] colors6;
	private float[] colors7;
	private float[] colors8;

	
	private float[] morphedColors;
	private float[] morphedColors2;
	/**
	 * Accumulated sphere spin in degrees; it is not wrapped.
	 */
	private float angle = 0;

	/**
	 * Direction of morphcount: true counts down towards 0, false counts up towards morphLength.
	 */
	private boolean down = false;
	private ColorVisualizerMorphs colorVisualizer;
	protected double rms;
	

	long loopStartTime;
	long loopEndTime;
	int loopTime;
	
	float[] c1 = new float[]{0.49f,0.04f,0.46f};
	float[] c6 = new float[]{0f,1f,0f};
	private final Context context;
	
	/**
	 * Stores the context first because aspectRatio() reads the window service through it.
	 * loopDelay, morphLength, mlInv and the colour visualizer set here are replaced in initialize.
	 */
	public Leaf_Morph_GL2(Context context) {
	    this.context = context;	
	    aspectRatio = aspectRatio();	    
	    loopDelay =  20f;
	    rand = new Random(System.currentTimeMillis());
	    colorVisualizer = new ColorVisualizerMorphs(rand, 180,7,99, true);
	    colorVisualizer.setStaticColor(0f);
	    mlInv = 0.02f;
	    morphLength = 20;
	}


	
	/**
	 * Returns the sphere's vertex buffer and, as a side effect, fills indicesb2 and indiceBufferB,
	 * which the second pass in draw needs.
	 */
	private FloatBuffer createSphereBackground() {
						SphereSmooth sphere = new SphereSmooth(1600, 40, 90, 6);
						sphere.create();

						float[] vertexPositions = sphere.getVertices();
						float[] texelsPositions = sphere.getTexels();

						//Create a buffer for vertex data
						ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertexPositions.length * 4);
						// Native byte order is required because GL reads the raw memory of a
						// direct buffer in platform order; 4 bytes per float and 2 per short set
						// the allocation sizes.
						byteBuf.order(ByteOrder.nativeOrder()); 
						FloatBuffer vertexpositionBuffer = byteBuf.asFloatBuffer();
						vertexpositionBuffer.put(vertexPositions);
						// Rewinds after put, since GL reads from the buffer's current position.
						vertexpositionBuffer.position(0);
						
						ByteBuffer byteBuf2 = ByteBuffer.allocateDirect(texelsPositions.length * 4);
						byteBuf2.order(ByteOrder.nativeOrder()); 
						FloatBuffer texelBufferDisk = byteBuf2.asFloatBuffer();
						texelBufferDisk.put(texelsPositions);
						texelBufferDisk.position(0);
						
						
						indicesb2 = TheLibrary.createIndices(1600, 40);

					    ByteBuffer ib2 = ByteBuffer.allocateDirect(indicesb2.length * 2);
					    ib2.order(ByteOrder.nativeOrder());
					    indiceBufferB = ib2.asShortBuffer();
					    indiceBufferB.put(indicesb2);
					    indiceBufferB.position(0);

						
						return vertexpositionBuffer;
	}
	
	/**
	 * Returns the short side over the long side, so the result is at most 1. For 1920x1080,
	 * 1920/1080 = 1.78 > 1, so it returns 1080/1920 = 0.5625 and marks landscape; for 1080x1920 it
	 * returns 0.5625 and clears the flag; a square screen gives 1 and clears it.
	 */
	private float aspectRatio() {
		 Display display = ((WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
		 Point outSize = new Point();
		 display.getSize(outSize);		 		 		 
		 float ratio = (float)outSize.x/outSize.y;
		 float inv = (float)outSize.y/outSize.x;
		 if (ratio > 1) {
			 landscape_X_Bigger = true;
			 ratio = inv; 
		 }else {
			 landscape_X_Bigger = false;
		 }
		 display.getSize(outSize); 
		 
		 return ratio;
	}




	@Override
	public void initialize() {
		// Builds a fresh random source and a visualizer with other band settings, then sets the
		// frame timing and spin speed.
		rand = new Random(System.currentTimeMillis());
		colorVisualizer = new ColorVisualizerMorphs(rand, 120,5,95, true);
	    angleIncr = 0.045f;
	    
		loopDelay = 10f;
		float[] color1 = new float[]{1f,0f,0f};
		float[] color2 = new float[]{0f,1f,0f};
		float[] color3 = new float[]{1f,1f,0f};
		
		float[] color4 = new float[]{0.890294f,0.047064f,0.643208f};
		float[] color5 = new float[]{0.219632f,0.756946f,0.278462f};
		float[] color6 = new float[]{0.56084603f,0.756946f,0.219632f};
		float[] color7 = new float[]{0.050986f,0.78832203f,0.070596f};
		float[] color8 = new float[]{0.050986f,0.41181f,0.070596f};
		float[] color9 = new float[]{0.396122f,0.86676204f,0.396122f};
		float[] color10 = new float[]{0.878528f,0.454952f,0.258852f};
		float[] color11 = new float[]{0.878528f,0.18041201f,0.67458403f};
		float[] color12 = new float[]{0.654974f,0.188256f,0.17649001f};
		float[] color13 = new float[]{0.84323f,0.776556f,0.243164f};
		float[] color14 = new float[]{0.729492f,0.7844f,0.33729202f};
		float[] color15 = new float[]{0.894216f,0.73733604f,0.011766f};
		float[] color16 = new float[]{0.619676f,0.011766f,0.874606f};

		
		double stdAngle1 = 0*0.5;
		float a = 1.7f;
		float r = 3.0f;
		int v = 5;
		float degreeV1 = 0.393525f;
		
		float degreeV2 = 0.4455f;
		float degreeV3 = 0.4455f;
		float degreeV4 = 0.446985f;
		float degreeV5 = 0.45045f;
		float degreeV6 = 0.4851f;
		float degreeV7 = 0.4851f;
		float degreeV8 = 0.5049f;
		
		// All eight shapes share numberOfVertexes and the same a, r and angle, and differ in the
		// degree value and the sixth argument; morphPositions blends them index by index, so all
		// must yield arrays of the same layout.
		LeafShapeS shape1 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV1, stdAngle1, r, 6.0, 0);
		LeafShapeS shape2 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV2, stdAngle1, r, 4.0, 0);
		LeafShapeS shape3 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV3, stdAngle1, r, 4.0, 0);
		LeafShapeS shape4 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV4, stdAngle1, r, 4.0, 0);
		LeafShapeS shape5 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV5, stdAngle1, r, 4.0, 0);
		LeafShapeS shape6 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV6, stdAngle1, r, 3.0, 0);
		LeafShapeS shape7 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV7, stdAngle1, r, 3.0, 0);
		LeafShapeS shape8 =  new LeafShapeS(numberOfVertexes, 20, a, degreeV8, stdAngle1, r, 2.5, 0);
		
		shape1.create(1,v,color1,color2,color3,13);
		shape2.create(1,v,color4,color5,color6,8);
		shape3.create(1,v,color7,color8,color9,6);
		shape4.create(1,v,color2,color3,color10,12);   
		shape5.create(1,v,color2,color5,color8,10);   
		shape6.create(1,v,color1,color4,color7,10);   
		shape7.create(1,v,color11,color12,color13,8);
		shape8.create(1,v,color14,color15,color16,6);




		// Only shape1's buffer is kept, and its size carries the blended positions written every
		// frame.
		vertexBufferLT1 = createVertexBuffer(shape1);    
		createVertexBuffer(shape2);
		createVertexBuffer(shape3);
		createVertexBuffer(shape4);
		createVertexBuffer(shape5);
		createVertexBuffer(shape6);
		createVertexBuffer(shape7);
		createVertexBuffer(shape8);
		
		positions1 = shape1.getVertices();
		positions2 = shape2.getVertices();
		positions3 = shape3.getVertices();
		positions4 = shape4.getVertices();
		positions5 = shape5.getVertices();
		positions6 = shape6.getVertices();
		positions7 = shape7.getVertices();
		positions8 = shape8.getVertices();

		
		colors1 = shape1.getColors();
		colors2 = shape2.getColors();
		colors3 = shape3.getColors();
		colors4 = shape4.getColors();
		colors5 = shape5.getColors();
		colors6 = shape6.getColors();
		colors7 = shape7.getColors();
		colors8 = shape8.getColors();

		// colorBuffer is sized from colors1 and colorBuffer2 from colors2; each later receives
		// numberOfVertexes * 4 floats, so both arrays must be at least that long or put throws
		// BufferOverflowException.
		ByteBuffer byteBuf2 = ByteBuffer.allocateDirect(colors1.length * 4);
		byteBuf2.order(ByteOrder.nativeOrder()); 
		colorBuffer = byteBuf2.asFloatBuffer();
		colorBuffer.put(colors1);
		colorBuffer.position(0);
		
		ByteBuffer byteBuf3 = ByteBuffer.allocateDirect(colors2.length * 4);
		byteBuf3.order(ByteOrder.nativeOrder()); 
		colorBuffer2 = byteBuf3.asFloatBuffer();
		colorBuffer2.put(colors2);
		colorBuffer2.position(0);
		
		// Index list for the leaf mesh; draw uses its length as the element count.
		indices = TheLibrary.createIndices(numberOfVertexes,  180);

	    ByteBuffer ib3 = ByteBuffer.allocateDirect(indices.length * 2);
	    ib3.order(ByteOrder.nativeOrder());
	    indiceBuffer = ib3.asShortBuffer();
	    indiceBuffer.put(indices);
	    indiceBuffer.position(0);


		// Three floats per vertex for positions, four (RGBA) for colours; morphPositions refills
		// these every frame.
		morphedPositions = new float[numberOfVertexes * 3];
		morphedColors = new float[numberOfVertexes * 4];
		morphedColors2= new float[numberOfVertexes * 4];
		// Shape 1 is chosen before shape 2, so chooser2 then avoids chooser1. In random mode
		// chooser2 is still 0 at this call, so the first target is never shape index 0.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		
		// Colour targets use their own choosers, independent of the shape indices.
		colorsM1 =choosecolors1();
		colorsM2 = choosecolors2();
		// 200 frames per transition with mlInv 0.005 = 1/200, so the weights still sum to 1.
		morphLength = 200;
		mlInv = 0.005f;
		
		vertexBufferB = createSphereBackground();
		
		// Marks initialization complete only after every buffer and target exists.
		inited = true;
	}
	
	

	@Override
	public void decreaseSpeed() {	
		// In cast mode fixed factors apply: angleIncr shrinks 10% while above 0.01, and loopDelay
		// grows 15% until it reaches 200 (10 becomes 11.5). A loopDelay of 0 jumps to 5, since
		// multiplying 0 would keep it at 0. Otherwise the inherited factors loopDelayDec and
		// loopDelayIncr are used.
		if (SettingsHandlerAlien.cast) {
			if (angleIncr > 0.01f) angleIncr *= 0.9f;
			if (loopDelay == 0) {
		    	loopDelay = 5f;
		    }else
		    if (loopDelay < 200f)loopDelay *= 1.15f; 	
		}else {
			if (angleIncr > 0.01f) angleIncr *= loopDelayDec;
			if (loopDelay == 0) {
		    	loopDelay = 5f;
		    }else
		    if (loopDelay < 200f)loopDelay *= loopDelayIncr; 	
		}
	}

	@Override
	public void surfaceChanged(int width, int height) {
		if(height == 0) {
	        height = 1;  // To prevent divide by zero
	    }
		thewidth = width;
		theheight = height;		
		// Recomputes the aspect and landscape flag, since the display may have rotated.
		aspectRatio = aspectRatio();
		if (alwaysLandscape) {
			landscape_X_Bigger = true;
		}
		// Near plane 10 and far plane 30000 enclose the camera's 140-unit distance; the field of
		// view comes from settings.
		Matrix.perspectiveM(mProjectionMatrix,  0, SettingsHandlerAlien.lmpersp, (float)width / (float)height, 10f, 30000);
		((WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getRotation();

	}

	
	/**
	 * Runs on the GL thread once a context exists, which shader compilation in setUpTunnle needs.
	 * LEQUAL lets fragments at equal depth pass.
	 */
	@Override
	public void surfaceCreated() {
		
		GLES20.glClearColor(0f, 0f, 0f, 0.5f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	    GLES20.glDepthFunc(GLES20.GL_LEQUAL);
	    setUpTunnle();	    
	}

    
	@Override
	public void increaseSpeed() {
		// In cast mode angleIncr grows 15% while below 0.60 (0.045 becomes 0.05175) and loopDelay
		// shrinks 10% while above 0.4; otherwise the inherited factors are used.
		if (SettingsHandlerAlien.cast) {
			if (angleIncr < 0.60f) angleIncr *= 1.15f;
			if (loopDelay > 0.4f) loopDelay *= 0.9f;	
		}else {
			if (angleIncr < 0.60f) angleIncr *= loopDelayIncr;
			if (loopDelay > 0.4f) loopDelay *= loopDelayDec;	
		}
		
	}

	@Override
	public void drawVisual() {		
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Decided again every frame, so music reaction starts and stops while drawing without a
		// restart.
		visualizeMusic =  MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;
		// The projection is rebuilt every frame from the stored size, so a change to lmpersp takes
		// effect without a surface change.
		Matrix.perspectiveM(mProjectionMatrix,  0, SettingsHandlerAlien.lmpersp, (float)thewidth / (float)theheight, 10f, 30000);
		// Must come before draw, which reads the buffers this fills.
		morphPositions();
		// Camera on the z axis at zplace + 140, looking at the origin with y up.
		Matrix.setLookAtM(mViewMatrix, 0, 0, 0f, 0f+ zplace+140f, 0f, 0f, (float) 0, 0f, 1.0f, 0.0f);
        // Handles are looked up again each frame from colorProgram, which setUpTunnle must have
        // linked.
        mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram, "u_MVPMatrix");
        mPositionHandler2 = GLES20.glGetAttribLocation(colorProgram, "a_Position");
        mColorHandler = GLES20.glGetAttribLocation(colorProgram, "a_Color");
		draw();
		
	}
	
	
	/**
	 * Picks a colour set whose index differs from chooserc2. getChooser returns only 0..7 and the
	 * switch covers all eight, so the result is never null.
	 */
	private float[] choosecolors1() {
		float[] thepositions = null;
		chooserc1 = getChooser(chooserc2);
		switch (chooserc1) {
	    case 0:
	        thepositions = colors1;
	        break;
	    case 1:
	    	thepositions = colors2;
	        break;
	    case 2:
	    	thepositions =	colors3;
	        break;
	    case 3:
	    	thepositions = colors4;
	        break;
	    case 4:
	    	thepositions = colors5;
	        break;
	    case 5:
	    	thepositions = colors6;
	        break;
	    case 6:
	    	thepositions = colors7;	        
	        break;
	    case 7:
	    	thepositions = colors8;	        
	        break;
		}
		return thepositions;
	}
	
	private float[] choosecolors2() {
		float[] thepositions = null;
		chooserc2 = getChooser(chooserc1);
		switch (chooserc2) {
	    case 0:
	        thepositions = colors1;
	        break;
	    case 1:
	    	thepositions = colors2;
	        break;
	    case 2:
	    	thepositions =	colors3;
	        break;
	    case 3:
	    	thepositions = colors4;
	        break;
	    case 4:
	    	thepositions = colors5;
	        break;
	    case 5:
	    	thepositions = colors6;
	        break;
	    case 6:
	    	thepositions = colors7;	        
	        break;
	    case 7:
	    	thepositions = colors8;	        
	        break;
		}
		return thepositions;
	}
	
	
	/**
	 * lmtunnel 101 means a random shape; any other value fixes the index, so both targets become
	 * the same shape and only the colours morph. A value outside 0..7 other than 101 matches no
	 * case and returns null.
	 */
	private float[] chooseShape1() {
		float[] thepositions = null;
	
			if (SettingsHandlerAlien.lmtunnel == 101) {
				chooser1 = getChooser(chooser2);
			}else {
				chooser1 = SettingsHandlerAlien.lmtunnel;
			}
		switch (chooser1) {
	    case 0:
	        thepositions = positions1;
	        break;
	    case 1:
	    	thepositions = positions2;
	        break;
	    case 2:
	    	thepositions =	positions3;
	        break;
	    case 3:
	    	thepositions = positions4;
	        break;
	    case 4:
	    	thepositions = positions5;
	        break;
	    case 5:
	    	thepositions = positions6;
	        break;
	    case 6:
	    	thepositions = positions7;	        
	        break;
	    case 7:
	    	thepositions = positions8;	        
	        break;
		}
		return  thepositions;
	}
	
	// Picks a random index 0..7 that differs from the given one
	private int getChooser(int firstchooser) {
		// The recursion keeps the two morph targets from coinciding.
		int number = rand.nextInt(8);
		if (number == firstchooser) {
			number = getChooser(firstchooser);
		}
		return number;
	}
	
	
	
	
	private float[] chooseShape2() {
		float[] thepositions = null;
		
			if (SettingsHandlerAlien.lmtunnel == 101) {
				chooser2 = getChooser(chooser1);
			}else {
				chooser2 = SettingsHandlerAlien.lmtunnel;
			}
		
		switch (chooser2) {
	    case 0:
	        thepositions = positions1;
	        break;
	    case 1:
	    	thepositions = positions2;
	        break;
	    case 2:
	    	thepositions =	positions3;
	        break;
	    case 3:
	    	thepositions = positions4;
	        break;
	    case 4:
	    	thepositions = positions5;
	        break;
	    case 5:
	    	thepositions = positions6;
	        break;
	    case 6:
	    	thepositions = positions7;	        
	        break;
	    case 7:
	    	thepositions = positions8;	        
	        break;
		}
		return  thepositions;
	}
	
	/**
	 * Blends positions and colours for the current frame, applies the music colour scheme if any,
	 * advances morphcount and copies the results into the GL buffers.
	 */
	private void morphPositions() {		
		float colorMod0 = 0f;
		float colorMod1 = 0f;
		float colorMod2 = 0f;
		if (visualizeMusic) {
			// Rebuilt each frame from the latest FFT bytes; the visualizer splits them into bass,
			// mid and treble levels.
			FFTData currentData = new FFTData(VisualizerHandler.mFFTBytes);
			colorVisualizer.renderBaseMidTreble(currentData);
			
			colorMod0 = 1.3f* colorVisualizer.getNormalizers()[0] * colorVisualizer.getRms()[0];
			colorMod1 = 2.19f* colorVisualizer.getNormalizers()[1] * colorVisualizer.getRms()[1];
			colorMod2 = 2.29f* colorVisualizer.getNormalizers()[2] * colorVisualizer.getRms()[2];
			// Maps each band level into a scale factor with 0.4 as its floor. A bass level of 0.5
			// gives 1.3 * 0.5 = 0.65, then 0.4 + 0.6 * 0.65 = 0.79.
			colorMod0 = 0.4f+0.6f*(colorMod0);
			colorMod1 = 0.4f+0.6f*(colorMod1);
			colorMod2 = 0.4f+0.6f*(colorMod2);
		}
		// Shapes are indexed up to numberOfVertexes * 3 and colors up to numberOfVertexes * 4, so
		// each must be at least that long.
		for (int i = 0; i < morphedColors.length; i++) {
			// The loop runs over the colour length, 4 per vertex, so this bound stops the position
			// index at 3 per vertex.
			if (i < morphedPositions.length)
				morphedPositions[i] = (morphcount*positionsM1[i])*mlInv+((morphLength-morphcount)*positionsM2[i])*mlInv;
			morphedColors[i] = (morphcount*colorsM1[i])*mlInv +((morphLength-morphcount)*colorsM2[i])*mlInv;
			// The sphere's colours are the complement of the leaf's, every component included,
			// alpha too.
			morphedColors2[i] = 1 - morphedColors[i];
			if (visualizeMusic) {
				// Scheme 1 scales only morphedColors after the complement is taken, so the sphere
				// keeps the plain complement; schemes 2, 3 and 5 scale both arrays; any other
				// value leaves the colours unscaled.
				switch(SettingsHandlerAlien.lmcolor) {
					case 1:
						applyMusicColorsMod4(i, colorMod0, colorMod1, colorMod2);
						break;
					case 2:
						applyMusicColorsBothMod3(i, colorMod0, colorMod1, colorMod2);
						break;
					case 3:
						applyMusicColorsWhiteMod3(i, colorMod0, colorMod1, colorMod2);
						break;
					case 5:
						applyMusicColorsWhiteMod5(i, colorMod0, colorMod1, colorMod2);
				}
			}
		}
		
		// The blend ping-pongs between the two targets. Counting up, positionsM2 is swapped once
		// morphcount reaches morphLength, where its weight is zero. Counting down, positionsM1 is
		// swapped once morphcount reaches zero, where its weight has run out. Swapping a target
		// that carries no weight keeps the change from showing as a jump.
		if (down) {
			if (morphcount > 0) {
				morphcount --;
			}else {
				positionsM1 = chooseShape1();
				
				colorsM1 = choosecolors1();
				down = false;
			}
		}else {
			if (morphcount < morphLength) {
				morphcount ++;
			}else {
				positionsM2 = chooseShape2();
				colorsM2 = choosecolors2();
				down = true;
			}
		}	
		// Writes from index 0 and rewinds, since GL reads from the buffer's current position. The
		// vertex buffer must hold numberOfVertexes * 3 floats, the colour buffers * 4.
		vertexBufferLT1.put(morphedPositions);
	    vertexBufferLT1.position(0);
	    
	    colorBuffer.put(morphedColors);
	    colorBuffer.position(0);
	    colorBuffer2.put(morphedColors2);
	    colorBuffer2.position(0);
	    
	}
	
	
	private void applyMusicColorsMod4(int i, float colorMod0, float colorMod1,
                                      float colorMod2) {
		// i % 4 matches the RGBA layout: red is scaled by bass, green by mid and blue by treble,
		// and alpha is left alone. Results above 1.0 are clamped to 1.0, and results below 0 are
		// also set to 1.0.
		if (i%4 == 0) {
			morphedColors[i] = morphedColors[i]  * colorMod0;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
		}else
		if (i%4 == 1) { 
			morphedColors[i] = morphedColors[i] * colorMod1;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f; 
		}else
		if (i%4 == 2) { 
			morphedColors[i] = morphedColors[i] * colorMod2;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f; 
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
		}
		
	}
	
	
	
	private void applyMusicColorsBothMod3(int i, float colorMod0, float colorMod1,
                                          float colorMod2) {
		// Steps by 3 over 4-component colours, so the band per channel shifts from vertex to
		// vertex: vertex 0 has R bass, G mid, B treble and A bass, while vertex 1's red (i = 4)
		// gets mid.
		if (i%3 == 0) {
			morphedColors[i] = morphedColors[i]  * colorMod0;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
		}else
		if (i%3 == 1) { 
			morphedColors[i] = morphedColors[i] * colorMod1;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f; 
		}else
		if (i%3 == 2) { 
			morphedColors[i] = morphedColors[i] * colorMod2;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f; 
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
		}
		
		if (i%3 == 0) {
			morphedColors2[i] = morphedColors2[i]  * colorMod0;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f;
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f;
		}else
		if (i%3 == 1) { 
			morphedColors2[i] = morphedColors2[i] * colorMod1;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f;
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f; 
		}else
		if (i%3 == 2) { 
			morphedColors2[i] = morphedColors2[i] * colorMod2;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f; 
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f;
		}
		
	}
	
	

	private void applyMusicColorsWhiteMod3(int i, float colorMod0, float colorMod1,
                                           float colorMod2) {
		// As in the previous scheme, with every third component forced to 1 in both arrays instead
		// of being scaled by treble.
		if (i%3 == 0) {
			morphedColors[i] = morphedColors[i]  * colorMod0;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
		}else
		if (i%3 == 1) { 
			morphedColors[i] = morphedColors[i] * colorMod1;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f; 
		}else
		if (i%3 == 2) { 
			morphedColors[i]  = 1f ;  
		}
		
		if (i%3 == 0) {
			morphedColors2[i] = morphedColors2[i]  * colorMod0;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f;
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f;
		}else
		if (i%3 == 1) { 
			morphedColors2[i] = morphedColors2[i] * colorMod1;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f;
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f; 
		}else
		if (i%3 == 2) { 
			morphedColors2[i] = 1f ;
		}
		
	}
	
	private void applyMusicColorsWhiteMod5(int i, float colorMod0, float colorMod1,
                                           float colorMod2) {
		// Period 5 over 4-component colours. In morphedColors, positions 0 and 3 take bass, 1 mid
		// and 2 treble, and 4 is forced to 1. In morphedColors2, position 3 takes mid instead of
		// bass.
		if (i%5 == 0) {
			morphedColors[i] = morphedColors[i]  * colorMod0;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
		}else
		if (i%5 == 1) { 
			morphedColors[i] = morphedColors[i] * colorMod1;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f;
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f; 
		}else
		if (i%5 == 2) { 
			morphedColors[i] = morphedColors[i] * colorMod2;
			if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f; 
			if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
			}else
			if (i%5 == 3) { 
				morphedColors[i] = morphedColors[i] * colorMod0;
				if (morphedColors[i] > 1.0f) morphedColors[i] = 1.0f; 
				if (morphedColors[i] < 0.0f) morphedColors[i] = 1.0f;
		}else
		if (i%5 == 4) { 
			morphedColors[i] = 1;  
		}
		
		if (i%5 == 0) {
			morphedColors2[i] = morphedColors2[i]  * colorMod0;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f;
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f;
		}else
		if (i%5 == 1) { 
			morphedColors2[i] = morphedColors2[i] * colorMod1;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f;
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f; 
		}else
		if (i%5 == 2) { 
			morphedColors2[i] = morphedColors2[i] * colorMod2;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f; 
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f;
		}else
		if (i%5 == 3) { 
			morphedColors2[i] = morphedColors2[i] * colorMod1;
			if (morphedColors2[i] > 1.0f) morphedColors2[i] = 1.0f; 
			if (morphedColors2[i] < 0.0f) morphedColors2[i] = 1.0f;
	}else
		if (i%5 == 4) { 			
			morphedColors2[i] = 1 ;  
		}
		
	}
	

	private void changeRot() {
		int number = RandomLibrary.Intervall(rand, 0, 20) / 10;
	}
	
	
	
	private void draw() {
		// Advances the sphere spin before either pass builds its model matrix.
		fixRotation();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);        
        
        // Attribute pointers are not program state, so setting them before glUseProgram is valid;
        // the stride is 12 bytes for 3 floats and 16 bytes for 4.
        GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT1);
        GLES20.glEnableVertexAttribArray(mPositionHandler2);
        GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);
        GLES20.glEnableVertexAttribArray(mColorHandler);
        
                
        GLES20.glUseProgram(colorProgram);
        
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
			handleGyroscopeRotation(95f);
		}
        // The leaf sits 44 units below the origin, rotated 45 degrees about the view axis.
        Matrix.translateM(mModelMatrix, 0, 0.0f, -44f, zplace);
        Matrix.rotateM(mModelMatrix, 0, 45f, 0f, 0f, 1.0f);
        
        
        fixMatrices();
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
        // Unsigned short indices limit a mesh to 65536 vertices; 3600 fits.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT,indiceBuffer);
        

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);        
        
        // The attribute arrays enabled in the first pass stay enabled; only their pointers switch
        // to the sphere vertices and the complement colours.
        GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false, 12, vertexBufferB);
        GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer2);
        
        Matrix.setIdentityM(mModelMatrix, 0);
		
        if (GLActivity.enableGyroscope) {
			handleGyroscopeRotation(95f);
		}
		
		Matrix.translateM(mModelMatrix, 0, 0.0f, 0.0f, zplace);

		// A fixed 103-degree tilt about the (1,0,1) axis, then the accumulated spin about y.
		Matrix.rotateM(mModelMatrix, 0, 103f, 1f, 0f, 1.0f);
		Matrix.rotateM(mModelMatrix, 0, angle, 0f, 1.0f, 0.0f);
		

		
		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb2.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);		
	    
		// Disabled only after both passes, because both passes share the two attribute arrays.
		GLES20.glDisableVertexAttribArray(mPositionHandler2);
		GLES20.glDisableVertexAttribArray(mColorHandler);
	}
	
	/**
	 * Builds view times model, then projection times that, so a vertex is transformed by the model
	 * first. glUniform writes to the program in use, so this must run after glUseProgram.
	 */
	private void fixMatrices() {
		Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
	}
	private void fixRotation() {
		mangle += 0.4f;
		mangle %= 360;
		// 0.4 per step puts mangle inside this window about once every 900 frames.
		if (mangle > 0.0 && mangle < 0.59) {
			changeRot();
		}
		angle += angleIncr;
	}
	
	/**
	 * The vertex shader passes a_Color through and transforms a_Position by u_MVPMatrix; the
	 * fragment shader outputs the interpolated colour.
	 */
	private void setUpTunnle() {
	    int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER,
	                "uniform mat4 u_MVPMatrix;attribute vec4 a_Position;attribute vec4 a_Color;varying vec4 v_Color;void main() {v_Color= a_Color;gl_Position= u_MVPMatrix* a_Position;}");
	            
	    int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,
	                "precision mediump float;varying vec4 v_Color;void main() {vec4 frag_color;frag_color = v_Color;gl_FragColor = frag_color;}");		
        colorProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(colorProgram, vertexShader);
        GLES20.glAttachShader(colorProgram, fragmentShader);
        // Attribute bindings take effect only at link time, so they must come before
        // glLinkProgram.
        GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
        GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");
        GLES20.glLinkProgram(colorProgram);
        int[] linkStatus = new int[2];
        GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, linkStatus, 1);
        // On link failure the program is deleted and colorProgram becomes 0.
        if(linkStatus[1] == 0) {
               GLES20.glDeleteProgram(colorProgram);
               colorProgram = 0;
        } 
	}
	
	private static int loadShader(int type, String shaderCode){
		 
	    // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
	    // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
	    int shader = GLES20.glCreateShader(type);
	 
	    // add the source code to the shader and compile it
	    GLES20.glShaderSource(shader, shaderCode);
	    GLES20.glCompileShader(shader);

        int[] compilestatus = new int[1];
        // Checks the compile result and deletes the shader object when compilation failed.
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compilestatus,0);
        if(compilestatus[0] == 0){ 
        	GLES20.glDeleteShader(shader);
    }	 	    
	    return shader;
	}
	
	private int[] loadGLTexture() {
		return new int[0];
		
	}
}
