/*
 * Renders a flight through a tunnel whose geometry and colors keep morphing between eight
 * precomputed RoundShape meshes. The constructor builds the shapes, the shared index buffer and
 * the direct vertex and color buffers. surfaceCreated compiles the color shader program and
 * surfaceChanged sets the projection, so both must run on the GL thread before drawGL. Each drawGL
 * blends two chosen meshes into morphedPositions and morphedColors, uploads them, moves the camera
 * along z between zStart and zEnd, and issues one indexed draw. While music plays, FFT band levels
 * tint the colors and the camera bounds and speed stop being re-randomized.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Dimension_Shift_GL2 extends GL2Visual{

	Context context;
	
	protected double rms;
	int videoCounter=0;
	/**
	 * Vertex count of each RoundShape; the morph arrays hold three position floats and four RGBA
	 * color floats per vertex.
	 */
	static final int numberOfVertexes=3000;
	static final int ytimes=300;	
	private final float[] mMVPMatrix = new float[16];
	private final float[] mProjectionMatrix = new float[16];
	private final float[] mViewMatrix = new float[16];

	float[] fogColor = {1,0,0,1};
	   
	private int mPositionHandler2;
	private int mMVPMatrixHandle2;
	private int mColorHandler;		

	private int colorProgram;
    short[] indices ;        
    ShortBuffer indiceBuffer;
    
    FloatBuffer vertexBufferLT1;// directly buffered vertex array
    
    float[] positions1;
    float[] positions2;
    float[] positions3;
    float[] positions4;
    float[] positions5;
    float[] positions6;
    float[] positions7;
    float[] positions8;
    
    float radie = 6;
    
    RoundShape s1;
    RoundShape s2;
    RoundShape s3;
    RoundShape s4;
    RoundShape s5;
    RoundShape s6;
    RoundShape s7;
    RoundShape s8;
    
    float factor=1;
    boolean zFront = false;
    boolean visualizeMusic =false;
    float zStart;
    float zEnd;
    float zTunnelStart=35;
    boolean video_mt = false;
    int tunnelLength =220;
    long loopStartTime;
    long loopEndTime;
    int loopTime;
    
    int angle=0;
	int xmax=10;
	float[] colors;

	float[] texelsDetailes;
	float[] texelsSmooth;    
	float[] colors1;
	float[] colors2;
	float[] colors3;
	float[] colors4;
	float[] colors5;
	float[] colors6;
	float[] colors7;
	float[] colors8;
	
	private FloatBuffer colorBuffer;
	float[] morphedPositions;
	float[] morphedColors;
	/**
	 * Camera z step per frame; it is scaled by 0.55 when casting or recording video, and
	 * re-randomized at each turnaround unless music drives the visual.
	 */
	float zspeed;

	byte[] texels;
	private Bitmap photo;
	
	Random rand;
	float zplace;
	boolean firstChange=true;    
	boolean firstDraw = true;
	ColorVisualizerMorphs colorVisualizer;
	boolean  visualizer;
	int morphLength;
	/**
	 * Reciprocal of morphLength (0.02 for 50), so the blend can multiply instead of divide; it
	 * must change together with morphLength.
	 */
	float morphLengthInverted;
	/**
	 * Weight of the slot 1 arrays out of morphLength; it ping-pongs between 0 and morphLength, and
	 * down gives the direction.
	 */
	int morphcount;
	int morphcountc;
	int morphLengthc;
	float[] positionsM1;
	float[] positionsM2;
	float[] colorsM1;
	float[] colorsM2;
	boolean down = false;
	/**
	 * Indices 0..7 of the shapes and color sets currently in the two morph slots; getChooser keeps
	 * each pair distinct.
	 */
	int chooser1,chooser2, chooserc1,chooserc2;
	long firstTime;
	 
	public Dimension_Shift_GL2(Context context){
		super();
		this.context=context;
		this.context=context;
		visualizer=visualizer;			
		videoCounter=0;
		if(MainMenuActivity.video){
			video_mt=true;
		}
		factor=1.5f;
		loopDelay=20;
		float f1=1;
		float f2=1;
		double ratio1=0.152f;  
		float ratio2=0.1f;       
		rand = new Random(System.currentTimeMillis());
		colorVisualizer = new ColorVisualizerMorphs(rand, 180,7,99,true);
		colorVisualizer.setStaticColor(0);
		

		float[] c1 = {f1,0,0};
		float[] c2 = {0,f2,0};
		float[] c3 = {f2,f2,0};
		float[] c4 = {0,0,f1};
		float[] c5 = {0,f2,f2};
		float[] c6 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] c7 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] c8 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca1 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca2 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca3 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca4 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca5 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca6 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca7 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] ca8 = {rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
	
		
		 
		 // zEnd is chosen first so that correctZstart, which retries until zStart is below zEnd,
		 // has a bound to compare against; zStart is still 0 here, so correctZend accepts its
		 // first draw.
		 correctZend();
		 correctZstart();

		// Create indices
	    indices = TheLibrary.createIndices(numberOfVertexes, 10); 
	    
	    // Two bytes per short index, in native byte order so GL reads the values as the device
	    // expects.
	    ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);
	    
		
		// All eight meshes get the same vertex count and constructor arguments except the one
		// stepping from 38 down to 10, so their vertex arrays line up index for index and can be
		// blended linearly.
		s1=new RoundShape(numberOfVertexes, ytimes,factor,
				ratio1, ratio2,38,125);
	    s2=new RoundShape(numberOfVertexes, ytimes,factor,
	    			ratio1, ratio2,34,125);
	    s3=new RoundShape(numberOfVertexes, ytimes,factor,ratio1, ratio2,30,125);
	    s4=new RoundShape(numberOfVertexes, ytimes,factor,ratio1, ratio2,26,125);
	    s5=new RoundShape(numberOfVertexes, ytimes,factor,ratio1, ratio2,22,125);
	    s6=new RoundShape(numberOfVertexes, ytimes,factor,ratio1, ratio2,18,125);
	    s7=new RoundShape(numberOfVertexes, ytimes,factor,ratio1, ratio2,14,125);
	    s8=new RoundShape(numberOfVertexes, ytimes,factor,ratio1, ratio2,10,125);
		 
			
	  
		s1.create(c1, c6,ca6,ca1, 0, 0);
		s2.create(c3, ca1,ca7,ca5, 0, 0);
		s3.create(ca6, c2,c3,ca4, 0, 0);
		s4.create(c7, c8,c3,ca1, 0, 0);
		s5.create(c4, ca2,c4,ca7, 0, 0);
		
		s6.create(ca3, ca4,ca6,c2, 0, 0);
		s7.create(ca5, c5,c5,c1, 0, 0);
		s8.create(ca7, ca8,c7,c8, 0, 0);
		
		
       if(texelsDetailes==null){
    	   texelsDetailes = s1.createTexelsReal_10();
       }
      
       if(texelsSmooth==null){
    	   texelsSmooth = s1.createBigTexelsReal();
       }
   
		if(vertexBufferLT1 == null)
		vertexBufferLT1 = createVertexBuffer(s1);				    
        
		// These per-shape vertex and color arrays are what the chooser methods hand out as morph
		// endpoints.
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
		
		
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();					
		 
		// Scratch arrays that morphPositions rewrites every frame before copying them into the
		// direct buffers.
		morphedPositions = new float[numberOfVertexes*3];
		morphedColors = new float[numberOfVertexes*4];

		colorBuffer.put(morphedColors);
		colorBuffer.position(0);
		
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();
		 // With 50 frames and 0.02 as its reciprocal, a full morph from one endpoint to the other
		 // takes 50 frames.
		 morphLength = 50;
		morphLengthInverted = 0.02f;
		
		
		
		
		// The speed factor rand.nextFloat()+0.02 lies in [0.02, 1.02), so the start speed is never
		// zero.
		if(!visualizeMusic)
		zspeed = SettingsHandlerAlien.speedIncr*(rand.nextFloat()+0.02f);
		
		
		 // With integer arithmetic this is 35 + 1100/4 = 35 + 275 = 310, and since zFront is false
		 // the camera first moves toward zStart.
		 zplace = zTunnelStart + tunnelLength*5/4;
		
	}
		
	@Override
	public void initialize(String str) {
		inited=true;
	}		
	protected int[] loadGLTexture() {
		
		return new int[0];
	}
	private int screenOrientation;
	public void surfaceChanged(GL10 unused, int width, int height){
		
		// The aspect ratio comes from the new surface size; the near plane is 0.1 and the far
		// plane is 650.
		Matrix.perspectiveM(mProjectionMatrix, 0, 500, (float) width / height, 0.1f, 650);	
		WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display rotation is kept for handleGyroscopeRotation in draw.
		screenOrientation = mgr.getDefaultDisplay().getRotation();
	}

	public void surfaceCreated(GL10 unused, EGLConfig config) {
		
		GLES20.glClearColor(0f, 0f, 0f, 0.5f);
		// Culling is off so triangles draw whichever way they wind, while the depth test sorts
		// overlapping tunnel layers.
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);	
		// The program has to be built here, with a live GL context, before drawGL uses
		// colorProgram.
		setUpTunnle();
	}

	@Override
	protected void decreaseSpeed() {
		
		// Cast mode uses its own multiplier constants; otherwise the logic is the same. Speed only
		// drops while above 0.02, a loopDelay of 0 is set to 5 because multiplying zero would
		// leave it stuck, and growth stops once loopDelay reaches 200.
		if(SettingsHandlerAlien.cast){	
			if(zspeed>0.02f)
				zspeed*=loopDelayDecC;
			if(loopDelay==0)
				loopDelay=5;
			else
				if(loopDelay<200)
				loopDelay=loopDelay*loopDelayIncrC;
				}
			else{			
			if(zspeed>0.02f)
				zspeed*=loopDelayDec;
			if(loopDelay==0)
				loopDelay=5;
				else
				if(loopDelay<200)
				loopDelay=loopDelay*loopDelayIncr;	
				}
				}
	@Override
	protected void increaseSpeed()
	{
		// Mirrors decreaseSpeed: zspeed only grows while below 1, and loopDelay only shrinks when
		// it is nonzero.
		if(SettingsHandlerAlien.cast){	
		if(zspeed<1)
			zspeed*=loopDelayIncrC;
		if(loopDelay!=0)
			loopDelay=loopDelay*loopDelayDecC;
			}
		else{
		if(zspeed<1)
			zspeed*=loopDelayIncr;
		if(loopDelay!=0)
			loopDelay=loopDelay*loopDelayDec;
			}
		
	}		
	@Override
	protected void drawGL() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);	
		// Music mode is checked again every frame, so the bound and speed choices follow playback
		// as it starts or stops.
		visualizeMusic = MainMenuActivity.audiomanager.isMusicActive()&&MainMenuActivity.enableMusic;
		// Morphing runs before the camera update, so the buffers are filled when draw reads them.
		morphPositions();
		// The camera ping-pongs: forward adds to zplace until it passes zEnd, then a new zStart is
		// drawn and the direction flips. Example: moving back at zspeed 2 from 200 with zStart
		// 150, it reaches 150 after 25 frames and turns on the next one.
		if(zFront){
			if(zplace<=zEnd){
				if(SettingsHandlerAlien.cast||MainMenuActivity.video)					
					zplace+=zspeed*0.55f;				
				else
					zplace+=zspeed;
			}else{
				// Only the bound the camera now heads toward is redrawn, and correctZstart retries
				// until it lies below the current zEnd.
				correctZstart();
				if(!visualizeMusic)
			    zspeed = SettingsHandlerAlien.speedIncr*(rand.nextFloat()+0.02f); 
				zFront=false;
			}
		}else{
			if(zplace>zStart){
				if(SettingsHandlerAlien.cast||MainMenuActivity.video)					
					zplace-=zspeed*0.55f;	
				else
					zplace-=zspeed;
			}else{
				correctZend();
				if(!visualizeMusic)
				zspeed = SettingsHandlerAlien.speedIncr*(rand.nextFloat()+0.02f);
				zFront=true;
			}
		}
	
		// The eye sits on the z axis at zplace, looks at the origin and has +y up, so changing
		// zplace alone slides the view through the tunnel.
		Matrix.setLookAtM(mViewMatrix, 0,0f, 0f, zplace, 0f, 0f, 0f,0f, 1.0f, 0.0f); 	
		
		// The uniform and attribute handles are looked up from colorProgram every frame, before
		// draw uses them.
		mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram, "u_MVPMatrix");
		mPositionHandler2 = GLES20.glGetAttribLocation(colorProgram, "a_Position");
        mColorHandler = GLES20.glGetAttribLocation(colorProgram, "a_Color");
		draw();
	}
	
	/**
	 * Picks a color set for slot 1 whose index differs from slot 2's current choice, and stores it
	 * in chooserc1 so choosecolors2 can avoid it.
	 */
	private float[] choosecolors1(){
		chooserc1 = getChooser(chooserc2);
		float[] cx=null;
		switch (chooserc1) {
        case 0:  
        		cx=colors1;
        	break;
        case 1: 
        		cx=colors2;
        	break;
        case 2:  
        		cx=colors3;
        	break;
        case 3:  
        		cx=colors4;
        	break;
        case 4:  
        		cx=colors5;
         	break;
        case 5:  
        		cx=colors6;
         	break;
        case 6:  
        		cx=colors7;
         	break;
        case 7:  
        		cx=colors8;
         	break;
		}
	
		return cx;
	}


	
	/**
	 * Counterpart for slot 2; it avoids chooserc1.
	 */
	private float[] choosecolors2(){
		chooserc2 = getChooser(chooserc1);
		float[] cx=null;
		switch (chooserc2) {
        case 0:  
        		cx=colors1;
        	break;
        case 1: 
        		cx=colors2;
        	break;
        case 2:  
        		cx=colors3;
        	break;
        case 3:  
        		cx=colors4;
        	break;
        case 4:  
        		cx=colors5	;
         	break;
        case 5:  
        		cx=colors6	;
         	break;
        case 6:  
        		cx=colors7	;
         	break;
        case 7:  
        		cx=colors8;
         	break;
		}
	
		return cx;
	}
	
	
	/**
	 * Same selection for vertex arrays; chooser1 is recorded so chooseShape2 picks a different
	 * mesh index.
	 */
	private float[] chooseShape1(){
		chooser1 = getChooser(chooser2);		
		float[] positions=null;
		switch (chooser1) {
        case 0:  
        		positions=positions1;
        	break;
        case 1: 
        		positions=positions2;
        	break;
        case 2:  
        		positions=positions3;
        	break;
        case 3:  
        		positions=positions4;
        	break;
        case 4:  
        		positions=positions5	;
         	break;
        case 5:  
        		positions=positions6	;
         	break;
        case 6:  
        		positions=positions7	;
         	break;
        case 7:  
        		positions=positions8;
         	break;
		}
	
		return positions;
	}
	
	/**
	 * Takes RandomLibrary.Intervall(rand, 0, 80) and integer-divides it by 10 to get a bucket
	 * index, so 47 becomes 4 and selects the fifth shape. If the bucket equals choos, it recurses
	 * and draws again, so the result differs from the other slot's index.
	 */
	private int getChooser(int choos){
		
		int chooser = RandomLibrary.Intervall(rand, 0, 80);
		
		chooser = chooser/10;
		
		if(chooser==choos){
			chooser=getChooser(choos);
		}
		return chooser;
	}
	/**
	 * Slot 2 counterpart; it avoids chooser1.
	 */
	private float[] chooseShape2(){
		chooser2 = getChooser(chooser1);
		float[] positions=null;
		switch (chooser2) {
        case 0:  
        		positions=positions1;
        	break;
        case 1: 
        		positions=positions2;
        	break;
        case 2:  
        		positions=positions3;
        	break;
        case 3:  
        		positions=positions4;
        	break;
        case 4:  
        		positions=positions5	;
         	break;
        case 5:  
        		positions=positions6	;
         	break;
        case 6:  
        		positions=positions7	;
         	break;
        case 7:  
        		positions=positions8;
         	break;
		}
	
		return positions;
	}
	/**
	 * Builds this frame's blended mesh and colors, advances the morph counter, and copies the
	 * results into the direct GL buffers.
	 */
	private void morphPositions(){
	
		float red =0,green=0,blue=0;
		// Each band level x becomes a gain of 0.6 + 0.4x, so for levels of zero or above colors
		// keep at least 60% of their value, and a level of 1 leaves them unchanged.
		if(visualizeMusic){
			FFTData mMusicData = new FFTData(VisualizerHandler.mFFTBytes);						
			colorVisualizer.renderBaseMidTreble(mMusicData);
			red = colorVisualizer.getNormalizers()[0]*colorVisualizer.getRms()[0]*1.3f;
			green = colorVisualizer.getNormalizers()[1]*colorVisualizer.getRms()[1]*2.19f;
			blue = colorVisualizer.getNormalizers()[2]*colorVisualizer.getRms()[2]*2.29f;
	
			red = 0.6f+red*0.39999998f;
			green=0.6f+green*0.39999998f;
			blue=0.6f+blue*0.39999998f;
		}
		
		// One loop covers both arrays: colors take four floats per vertex and positions three, so
		// positions stop at their shorter length.
		for(int i=0;i<morphedColors.length;i++){
			// Linear blend (morphcount*M1 + (morphLength-morphcount)*M2)/morphLength. Example: M1
			// 0.8, M2 0.2 and morphcount 25 give 0.4 + 0.1 = 0.5.
			if(i<morphedPositions.length)
			morphedPositions[i]=(morphcount*(positionsM1[i])*morphLengthInverted) + ((morphLength-morphcount)*positionsM2[i]*morphLengthInverted);			
			morphedColors[i]=(morphcount*(colorsM1[i])*morphLengthInverted) + ((morphLength-morphcount)*colorsM2[i]*morphLengthInverted);

			if(visualizeMusic){
			// i%4 selects the RGBA channel; channels 0 to 2 get the band gains and are clamped
			// above 1, while alpha (3) keeps its blended value.
			switch(i%4){
				case 0: morphedColors[i]*=red;
							if(morphedColors[i]>1)
								morphedColors[i] = 1;
							if(morphedColors[i]<0)
								morphedColors[i] = 1;
							break;
				
				case 1: morphedColors[i]*=green;
							if(morphedColors[i]>1)
								morphedColors[i] = 1;
							if(morphedColors[i]<0)
								morphedColors[i] = 1;
							break;
					
				case 2: morphedColors[i]*=blue;
							if(morphedColors[i]>1)
								morphedColors[i] = 1;
							if(morphedColors[i]<0)
								morphedColors[i] = 1;
							break;
			}
			}
		}
				
			// When morphcount reaches 0 the output is entirely slot 2, so slot 1 can be swapped
			// with no visible jump; slot 2 is swapped in the same way when morphcount reaches
			// morphLength. The counter then reverses.
			if(down){
				if(morphcount>0){
					morphcount--;
				}else{
					positionsM1 = chooseShape1();
					colorsM1 = choosecolors1();
					down =  false;
				}
			}else{
				if(morphcount<morphLength){
					morphcount++;
				}else{
					positionsM2 = chooseShape2();
					colorsM2 = choosecolors2();
					down =  true;
				}
			}
			

		// put writes from the buffer's current position, so position(0) rewinds it for
		// glVertexAttribPointer.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);
		
    	colorBuffer.put(morphedColors);
		colorBuffer.position(0);
	}
	/**
	 * Outside music mode zStart is zTunnelStart plus a random offset from Intervall(rand, 0, 165);
	 * in music mode it is 35. The method recurses until zStart is below zEnd.
	 */
	void correctZstart(){
		if(!visualizeMusic)
			zStart = zTunnelStart+RandomLibrary.Intervall(rand, 0, tunnelLength*3/4);
		else
			zStart = zTunnelStart;
			if(zStart>=zEnd)
			correctZstart();
	}
	/**
	 * zEnd is 35 + 143 (tunnelLength*0.65) plus a random offset of up to 165, or the fixed 343 in
	 * music mode; the method recurses until zEnd exceeds zStart.
	 */
	void correctZend(){
		
		if(!visualizeMusic)
			zEnd = zTunnelStart+tunnelLength*0.65f+RandomLibrary.Intervall(rand, 0, tunnelLength*3/4);
		else
			zEnd = zTunnelStart+tunnelLength*0.65f+tunnelLength*3/4;
			if(zEnd<=zStart)
			correctZend();
	}
	
	@Override
	public void garbageCollect() {
		
		
	}
	/**
	 * Draws to the default framebuffer with blending off; stride 12 is three floats per position
	 * and stride 16 is four floats per color.
	 */
	void draw(){
		  GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		  GLES20.glDisable(GLES20.GL_BLEND);

         vertexBufferLT1.position(0);
         // Positions are attached both to the inherited mPositionHandler and to this program's
         // a_Position handle.
         GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT1);
         GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT1);

         GLES20.glEnableVertexAttribArray(mPositionHandler);
         GLES20.glEnableVertexAttribArray(mPositionHandler2);
         GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false,16, colorBuffer);
         
 		GLES20.glEnableVertexAttribArray(mColorHandler);             
		GLES20.glUseProgram(colorProgram);    
		
		// MVP is projection * view * model, built in two steps that reuse mMVPMatrix for the
		// intermediate product.
		Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);  
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);   
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);   

		// The gyroscope changes mModelMatrix after this frame's MVP was uploaded, so its rotation
		// shows from the next frame on.
		if(GLActivity.enableGyroscope){
			Matrix.setIdentityM(mModelMatrix, 0);	
			handleGyroscopeRotation(15.0f,screenOrientation);
		}
		
		// One indexed draw of all triangles through the index buffer built in the constructor.
		GLES20.glDrawElements (GLES20.GL_TRIANGLES, indices.length , GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}
    private void setUpTunnle(){
     	
        // The model matrix starts as identity; only the gyroscope path in draw changes it.
        Matrix.setIdentityM(mModelMatrix, 0);
		
        
      //Basic shaders
        
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, 
                "uniform mat4 u_MVPMatrix;" +
                "attribute vec4 a_Position;"+
                "attribute vec4 a_Color;" +
                "varying vec4 v_Color;"+
                "void main() {" +
                "v_Color= a_Color;"+
                "gl_Position= u_MVPMatrix" +
                "* a_Position;" +
                "}");
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER,               		
                "precision mediump float;"+
                "varying vec4 v_Color;" +
                "void main() {" +
                "vec4 frag_color;"+
                "frag_color = v_Color;"+
                "gl_FragColor = frag_color;" +
                "}");

        // create empty OpenGL ES Program
        colorProgram = GLES20.glCreateProgram(); 
        // add the vertex shader to colorProgram
        GLES20.glAttachShader(colorProgram, vertexShader);   
     
        // add the fragment shader to colorProgram
        GLES20.glAttachShader(colorProgram, fragmentShader);  
     
        // binds these inputs to our shader
        GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
        // Attribute bindings take effect at link time, so they must come before glLinkProgram;
        // a_Position gets slot 0 and a_Color slot 1.
        GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");
       
        // creates OpenGL ES program executable
        GLES20.glLinkProgram(colorProgram);                  
  
        // Get the link status.
        int[] linkStatus = new int[2];
        // The status goes into element 1 (offset 1), which is the element checked below.
        GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, linkStatus, 1);
   
        // If the link failed, delete the program.
        if (linkStatus[1] == 0)
        {                
            GLES20.glDeleteProgram(colorProgram);
            colorProgram = 0;
        }   
        if (colorProgram == 0)
        {
            // A failed link leaves colorProgram at 0, and the exception stops setup there.
            throw new RuntimeException("Error creating program.");
        }
       
    }  
    /**
     * Compiles one shader stage and returns its handle; if compiling fails, the shader is deleted
     * and a RuntimeException with the source text is thrown.
     */
    static int loadShader(int type, String shaderCode){

        int shader = GLES20.glCreateShader(type);

        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

		// Get the compilation status.
		final int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

		// If the compilation failed, delete the shader.
		if (compileStatus[0] == 0) 
		{
			GLES20.glDeleteShader(shader);
            throw new RuntimeException("Error creating shader. " + shaderCode);
		}   
        return shader;
    }	

	
	
}
