/*
 * Draws an endless flight through a column of point-cloud clusters for an OpenGL ES 1.x renderer.
 * Each cluster is one of the ShapeCreaterRW shapes, drawn as coloured halo sprites with textured
 * cores. initialize must run first. It derives the distance bands from
 * SettingsHandlerAlien.distanceif, copies the shape vertices into direct FloatBuffers and, through
 * initShapes, places 42 clusters along -z and rolls each one's shape, halo scheme and core
 * texture. onSurfaceChanged stores the viewport size for the aspect ratio and sprite scaling. Each
 * drawLT call then moves the camera, which wanders in x and y and steps down z before wrapping,
 * and draws every cluster within range using depth-based alphas, scaled by FFT magnitude from
 * VisualizerHandler while music plays.
 */
package astral.worldstriall;

import android.content.Context;
import android.opengl.GLU;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class RadioWave implements Drawer {

	/**
	 * optimZLimit is twice and optimZLimitHoriz three times clusterDistance; drawLT uses them as
	 * the bounds of its two draw bands, and optimZLimitHoriz is also the far clip plane and the
	 * fade length in setAlphas2.
	 */
	int optimZLimit, optimZLimitHoriz;
	int distanceO;
	/**
	 * Spacing along z between neighbouring clusters, set by initialize; it is static, so every
	 * instance shares the last value computed.
	 */
	static int clusterDistance;
	/**
	 * Static generator reseeded from the clock by each constructor; all random picks in this class
	 * draw from it.
	 */
	static Random rand;
	Context context;
	private int screenOrientation;

	int rowx;
	int rowsy;
	int rowsz;
	/**
	 * Camera eye position; drawLT drifts cx and cy around the cluster column and steps cz toward
	 * end.
	 */
	float cx, cy, cz;
	/**
	 * z bounds of one camera pass: cz starts at start and wraps back to it once it passes end.
	 */
	int end, start;

	float xplace, yplace, zplace;

	int posStart;

	/**
	 * x, y, z translation for each cluster, indexed by the same h counter in initShapes and
	 * drawLT.
	 */
	float[][] positionsForEachCluster ;
	/**
	 * Per-cluster shape index fed to chooseBuffer and getShapeLength when
	 * SettingsHandlerAlien.shapeif is 0.
	 */
	int[] randomizedpositions;
	int[] colorMode;
	/**
	 * Per-cluster halo colour scheme, read by shiftingColors only when SettingsHandlerAlien.shift
	 * is 100 or more.
	 */
	int[] shiftMode;
	/**
	 * Per-cluster core texture index, read by chooseCoreColor only when
	 * SettingsHandlerAlien.coreif is 0.
	 */
	int[] colorCore;

   	long loopStartTime; long loopEndTime; int loopTime;

   	/**
   	 * setAlphas2 recomputes both for each cluster just before it is drawn, so they hold the values
   	 * of the last cluster processed.
   	 */
   	float alphaCore = 1.0f;
	float alphaHalo;

   	static long loopDelay = 30; 
   	float loopDelayDec2;
   	float loopDelayIncr2;

    /**
     * Square root of the summed squared FFT magnitudes from renderMagnitudeTotalSuper;
     * normalizedRms is that value times 0.007.
     */
    protected double rms;
    float normalizedRms;

    int averagesize;

    /**
     * Ratio of the average screen side to 1040, set in onSurfaceChanged and multiplied into both
     * point sizes so sprites grow with the screen.
     */
    float spriteCorrection;

	int thewidth;
	int theheight;

	int maxLength;
	/**
	 * Raw x, y, z float triples of the 13 shapes; length/3 gives each shape's vertex count.
	 */
	float[] thepositions1;
	float[] thepositions2;
	float[] thepositions3;
	float[] thepositions4;
	float[] thepositions5;
	float[] thepositions6;
	float[] thepositions7;
	float[] thepositions8;
	float[] thepositions9;
	float[] thepositions10;
	float[] thepositions11;
	float[] thepositions12;
	float[] thepositions13;

	    /**
	     * Direct, native-order copies of the shape arrays for glVertexPointer; LT2 holds
	     * thepositions1, LT3 thepositions2, and so on in declaration order through LT19 holding
	     * thepositions13.
	     */
	    static FloatBuffer vertexBufferLT2;
	    static FloatBuffer vertexBufferLT3;
	    static FloatBuffer vertexBufferLT4;
	    static FloatBuffer vertexBufferLT5;
	    static FloatBuffer vertexBufferLT6;
	    static FloatBuffer vertexBufferLT7;
	    static FloatBuffer vertexBufferLT8;
	    static FloatBuffer vertexBufferLT9;
	    static FloatBuffer vertexBufferLT12;
	    static FloatBuffer vertexBufferLT13;
	    static FloatBuffer vertexBufferLT16;
	    static FloatBuffer vertexBufferLT18;
	    static FloatBuffer vertexBufferLT19;

	int totalsize;
	/**
	 * swing caps the random half-width of the x and y drift; xVar and yVar hold the current
	 * half-widths and start at the cap.
	 */
	int swing = 5000;
	int yVar = 5000;
	int xVar = 5000;

	/**
	 * Distance the camera moves toward -z each frame.
	 */
	static float frameIncr = 250;
	float xIncr = 20;
	float yIncr = 20;
	/**
	 * Point sizes for the core and halo passes; drawLT overwrites both every frame from the
	 * particle-size setting.
	 */
	float coresize = 8;
	float halosize = 12;
	
   	float angle1;
	float mangle, mangle2;

	float red = 0;
	float green = 0;
	float blue = 0;

	boolean visualizeMusic = false;

	/**
	 * Phase counters for the halo colour ramps. shiftingColors advances them on every call, so the
	 * colours move faster when more clusters are drawn in a frame.
	 */
	int counter1 = 0;
	int counter2 = 0;
	int counter3 = 0;
	
	int ttcounter = 0;
	
	int counter10=0;
	
	
	ShapeCreaterRW sc;

    ThreeDVisual threeDVisual;

	
	/**
	 * Only stores collaborators and reseeds the shared Random; the GL buffers and cluster layout
	 * are not built until initialize.
	 */
	public RadioWave (Context context, ThreeDVisual threeDVisual, ShapeCreaterRW sc) {
		
		this.context = context;
	    this.threeDVisual = threeDVisual;
		this.sc = sc;
		
		rand = new Random(System.currentTimeMillis());
		
	}

	@Override
	public void initialize() {
		
    	// Multiplication comes before the int division: a distanceif of 900 gives 1800/3 = 600, so
    	// the bands become 1200 and 1800.
    	clusterDistance = ((SettingsHandlerAlien.distanceif * 2/3));
	    optimZLimit = clusterDistance * 2;
	    optimZLimitHoriz = clusterDistance * 3;		

	    // With clusterDistance 600, end is -20100 and start is -900; the int cast truncates toward
	    // zero.
	    end = (int)(clusterDistance*-33.5); 
	    start = (int)(clusterDistance*-1.5);
	    
	    // cx and cy start close to the cluster column at x -2750, y -4125 set up in initShapes,
	    // which is also where the drift in drawLT centres.
	    cz = start;
		cx = -2650;
		cy = -4325;
		
		loopDelayIncr2 = (float) 1.2; 
		loopDelayDec2 = (float) 0.8;
		    
		// Shape vertices come from static ShapeCreaterRW members, which must already be built when
		// initialize runs.
		thepositions1 = ShapeCreaterRW.sp2.getVertices();
		thepositions2 = ShapeCreaterRW.sp3.getVertices();
		thepositions3 = ShapeCreaterRW.sp4.getVertices();
		thepositions4 = ShapeCreaterRW.sp5.getVertices();
		thepositions5 = ShapeCreaterRW.sp6.getVertices();
		thepositions6 = ShapeCreaterRW.sp7.getVertices();
		thepositions7 = ShapeCreaterRW.sp8.getVertices();
		thepositions8 = ShapeCreaterRW.sp9.getVertices();
		thepositions9 = ShapeCreaterRW.sp12.getVertices();
		thepositions10 = ShapeCreaterRW.sp13.getVertices();
		thepositions11 = ShapeCreaterRW.sp16.getVertices();
		thepositions12 = ShapeCreaterRW.sp18.getVertices();		
		thepositions13 = ShapeCreaterRW.sp19.getVertices();		

    	// Every buffer is sized for the longest shape, so each one has room for any of the shapes.
    	maxLength = thepositions1.length;

    	if (thepositions2.length>maxLength) maxLength = thepositions2.length;
    	if (thepositions3.length>maxLength) maxLength = thepositions3.length;
    	if (thepositions4.length>maxLength) maxLength = thepositions4.length;
    	if (thepositions5.length>maxLength) maxLength = thepositions5.length;
    	if (thepositions6.length>maxLength) maxLength = thepositions6.length;
    	if (thepositions7.length>maxLength) maxLength = thepositions7.length;
    	if (thepositions8.length>maxLength) maxLength = thepositions8.length;
    	if (thepositions9.length>maxLength) maxLength = thepositions9.length;
    	if (thepositions10.length>maxLength) maxLength = thepositions10.length;
    	if (thepositions11.length>maxLength) maxLength = thepositions11.length;
    	if (thepositions12.length>maxLength) maxLength = thepositions12.length;
    	if (thepositions13.length>maxLength) maxLength = thepositions13.length;
    	
        ByteBuffer.allocateDirect(maxLength * 4).order(ByteOrder.nativeOrder());
        // Four bytes per float; native byte order is needed because GL reads this memory directly.
        ByteBuffer vbb = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb.order(ByteOrder.nativeOrder());
        ByteBuffer vbb3 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb3.order(ByteOrder.nativeOrder());
        ByteBuffer vbb4 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb4.order(ByteOrder.nativeOrder());
        ByteBuffer vbb5 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb5.order(ByteOrder.nativeOrder());
        ByteBuffer vbb6 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb6.order(ByteOrder.nativeOrder());
        ByteBuffer vbb7 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb7.order(ByteOrder.nativeOrder());
        ByteBuffer vbb8 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb8.order(ByteOrder.nativeOrder());
        ByteBuffer vbb9 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb9.order(ByteOrder.nativeOrder());
        ByteBuffer.allocateDirect(maxLength * 4).order(ByteOrder.nativeOrder());
        ByteBuffer vbb10 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb10.order(ByteOrder.nativeOrder());
        ByteBuffer vbb11 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb11.order(ByteOrder.nativeOrder());
        ByteBuffer.allocateDirect(maxLength * 4).order(ByteOrder.nativeOrder());
        ByteBuffer.allocateDirect(maxLength * 4).order(ByteOrder.nativeOrder());
        ByteBuffer vbb12 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb12.order(ByteOrder.nativeOrder());
        ByteBuffer.allocateDirect(maxLength * 4).order(ByteOrder.nativeOrder());
        ByteBuffer vbb13 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb13.order(ByteOrder.nativeOrder());
        ByteBuffer vbb14 = ByteBuffer.allocateDirect(maxLength * 4);
       	vbb14.order(ByteOrder.nativeOrder());

        // After put the position sits at the end; rewinding it to 0 makes glVertexPointer start at
        // the first vertex.
        vertexBufferLT2 = vbb.asFloatBuffer();
        vertexBufferLT2.put(thepositions1);
        vertexBufferLT2.position(0);
        
        vertexBufferLT3 = vbb3.asFloatBuffer();
        vertexBufferLT3.put(thepositions2);
        vertexBufferLT3.position(0);
        
        vertexBufferLT4 = vbb4.asFloatBuffer();
        vertexBufferLT4.put(thepositions3);
        vertexBufferLT4.position(0);
        
        vertexBufferLT5 = vbb5.asFloatBuffer();
        vertexBufferLT5.put(thepositions4);
        vertexBufferLT5.position(0);
        
        vertexBufferLT6 = vbb6.asFloatBuffer();
        vertexBufferLT6.put(thepositions5);
        vertexBufferLT6.position(0);
        
        vertexBufferLT7 = vbb7.asFloatBuffer();
        vertexBufferLT7.put(thepositions6);
        vertexBufferLT7.position(0);
        
        vertexBufferLT8 = vbb8.asFloatBuffer();
        vertexBufferLT8.put(thepositions7);
        vertexBufferLT8.position(0);
        
        vertexBufferLT9 = vbb9.asFloatBuffer();
        vertexBufferLT9.put(thepositions8);
        vertexBufferLT9.position(0);
        
        vertexBufferLT12 = vbb10.asFloatBuffer();
        vertexBufferLT12.put(thepositions9);
        vertexBufferLT12.position(0);
        
        vertexBufferLT13 = vbb11.asFloatBuffer();
        vertexBufferLT13.put(thepositions10);
        vertexBufferLT13.position(0);

        vertexBufferLT16 = vbb12.asFloatBuffer();
        vertexBufferLT16.put(thepositions11);
        vertexBufferLT16.position(0);

        vertexBufferLT18 = vbb13.asFloatBuffer();
        vertexBufferLT18.put(thepositions12);
        vertexBufferLT18.position(0);

        vertexBufferLT19 = vbb14.asFloatBuffer();
        vertexBufferLT19.put(thepositions13);
        vertexBufferLT19.position(0);
        
       // The cluster layout depends on clusterDistance, so it has to run after clusterDistance is
       // set above.
       initShapes();
        
	}

	/**
	 * Lays out the clusters along z and assigns each one a random shape, colour scheme and core
	 * texture; calling it again rerolls all of them.
	 */
	public void initShapes() {

    	   rowx = 0;
	       rowsy = 0;
	       // rowsz sets the array size (rowsz+1) and the cluster count: the loop below runs rowsz
	       // times when clusterDistance is positive.
	       rowsz = 42;
	       
		   posStart= -5500; 

		   // Integer division gives yplace 1375 and xplace 2750, so every cluster sits at x =
		   // 2750-5500 = -2750 and y = 1375-5500 = -4125.
		   yplace = - (posStart/4);  
		   xplace = - (posStart/2);  

		   distanceO = clusterDistance/100;
		   // Unary minus applies before the division, so clusterDistance 600 gives -300.
		   zplace = - clusterDistance/2;
		   
		    randomizedpositions = new int[rowsz+1];
		    colorMode = new int[rowsz+1];
		    shiftMode = new int[rowsz+1];
		    colorCore = new int[rowsz+1];
		    
	        positionsForEachCluster = new float[rowsz+1][3] ;
		    
		    // Six shared draws per attribute. The /10 coarsens each draw to a small index that
		    // selects a case in the switch statements reading these arrays.
		    int derrandom1 = (RandomLibrary.Intervall(rand, 0, 150)/10);
		    int derrandom2 = (RandomLibrary.Intervall(rand, 0, 150)/10);
		    int derrandom3 = (RandomLibrary.Intervall(rand, 0, 150)/10);
			int derrandom4 = (RandomLibrary.Intervall(rand, 0, 150)/10);
			int derrandom5 = (RandomLibrary.Intervall(rand, 0, 150)/10);
			int derrandom6 = (RandomLibrary.Intervall(rand, 0, 150)/10);

			int derrandom7 = (RandomLibrary.Intervall(rand, 0, 30)/10);
			int derrandom8 = (RandomLibrary.Intervall(rand, 0, 30)/10);
			int derrandom9 = (RandomLibrary.Intervall(rand, 0, 30)/10);
			int derrandom10 = (RandomLibrary.Intervall(rand, 0, 30)/10);
			int derrandom11 = (RandomLibrary.Intervall(rand, 0, 30)/10);
			int derrandom12 = (RandomLibrary.Intervall(rand, 0, 30)/10);

			int derrandom13 = (RandomLibrary.Intervall(rand, 0, 50)/10);
			int derrandom14 = (RandomLibrary.Intervall(rand, 0, 50)/10);
			int derrandom15 = (RandomLibrary.Intervall(rand, 0, 50)/10);
			int derrandom16 = (RandomLibrary.Intervall(rand, 0, 50)/10);
			int derrandom17 = (RandomLibrary.Intervall(rand, 0, 50)/10);
			int derrandom18 = (RandomLibrary.Intervall(rand, 0, 50)/10);

			int derrandom19 = (RandomLibrary.Intervall(rand, 0, 110)/10);
			int derrandom20 = (RandomLibrary.Intervall(rand, 0, 110)/10);
			int derrandom21 = (RandomLibrary.Intervall(rand, 0, 110)/10);
			int derrandom22 = (RandomLibrary.Intervall(rand, 0, 110)/10);
			int derrandom23 = (RandomLibrary.Intervall(rand, 0, 110)/10);
			int derrandom24 = (RandomLibrary.Intervall(rand, 0, 110)/10);

			int h=0;
		    
        	// The counter rises from -rowsz*clusterDistance by clusterDistance while below 0,
        	// giving h = 0..41 for rowsz 42; a clusterDistance of zero or less skips the loop and
        	// leaves every entry 0.
        	int increasedClusterDistance = -rowsz*clusterDistance;

		    while (increasedClusterDistance<0) {
	   		  
			  positionsForEachCluster[h][0] = xplace + posStart;
			  positionsForEachCluster[h][1] = yplace + posStart;
			  // z = zplace + (h-42)*clusterDistance; with clusterDistance 600, h 0 lands at -25500
			  // and h 41 at -900, the nearest cluster to the camera's start.
			  positionsForEachCluster[h][2] = zplace + increasedClusterDistance-clusterDistance*(0);
				  
			  // Clusters 5 to 9 share their draws with 37 to 41, so those pairs look alike.
			  if ((h == 42) || (h == 10) ) {
				  randomizedpositions[h] = derrandom1;
				  colorMode[h]= derrandom7;
				  shiftMode[h]= derrandom13;
				  colorCore[h]= derrandom19;
			  }
			  else {
				  if ((h == 41) || (h == 9))  {
					  randomizedpositions[h] = derrandom2;
					  colorMode[h]= derrandom8;
					  shiftMode[h]= derrandom14;
					  colorCore[h]= derrandom20;
				  }
				  else {
					  if ((h == 40) || (h == 8))  {
						  randomizedpositions[h] = derrandom3;
						  colorMode[h]= derrandom9;
						  shiftMode[h]= derrandom15;
						  colorCore[h]= derrandom21;
					  }
					  else {
						  if ((h == 39) || (h == 7))  {
							  randomizedpositions[h] = derrandom4;
							  colorMode[h]= derrandom10;
							  shiftMode[h]= derrandom16;
							  colorCore[h]= derrandom22;
						  }
						  else {  
							  if ((h == 38) || (h == 6))  {
								  randomizedpositions[h] = derrandom5;
								  colorMode[h]= derrandom11;
								  shiftMode[h]= derrandom17;
								  colorCore[h]= derrandom23;
							  }
							  else {  
								  if ((h == 37) || (h == 5))  {
									  randomizedpositions[h] = derrandom6;
									  colorMode[h]= derrandom12;
									  shiftMode[h]= derrandom18;
									  colorCore[h]= derrandom24;
								  }
								  else {
									 // Every other cluster gets its own draws over the same
									 // ranges.
									 int r = (RandomLibrary.Intervall(rand, 0, 150)/10);
									  randomizedpositions[h] = r;

									  r = (RandomLibrary.Intervall(rand, 0, 30)/10);
									  colorMode[h]=r;

									  r = (RandomLibrary.Intervall(rand, 0, 50)/10);
									  shiftMode[h]=r;

									  r = (RandomLibrary.Intervall(rand, 0, 110)/10);
									  colorCore[h]=r; 
								  }
							  }
						  }
					  }
				  }	
			  }

			  increasedClusterDistance += clusterDistance;
			  
			  ++h;
			  
		    }


	}
	
	
	
	
	
	
	
    /**
     * Binds the core sprite texture for cluster a. coreif 0 picks from colorCore[a], with several
     * values mapping to the same texture, and coreif 1 to 9 forces one texture for all clusters.
     * Any other value binds nothing, so the halo texture bound earlier stays in use.
     */
    private void chooseCoreColor(GL10 gl, int a) {
    	
    	if (SettingsHandlerAlien.coreif == 0) {
    		
    	switch (colorCore[a]) {  	
    	case 0: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[6]); break;
    	case 1: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[7]); break;
    	case 2: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[7]); break;
    	case 3: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[26]); break;
    	case 4: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[16]); break;
    	case 5: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[8]); break;
    	case 6: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[12]); break;
    	case 7: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[12]); break;
    	case 8: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[26]); break;
    	case 9: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[20]); break;
    	case 10: gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[8]); break;
    	}
    	
    	} else {
    		if (SettingsHandlerAlien.coreif == 1) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[6]);
    			}  
    		else if (SettingsHandlerAlien.coreif == 2) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[7]);
    			} 
    		else if (SettingsHandlerAlien.coreif == 3) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[20]);
    			}
    		else if (SettingsHandlerAlien.coreif == 4) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[21]);
    			} 
    		else if (SettingsHandlerAlien.coreif == 5) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[22]);
    			} 
    		else if (SettingsHandlerAlien.coreif == 6) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[23]);
    			}
    		else if (SettingsHandlerAlien.coreif == 7) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[24]);
    			} 
    		else if (SettingsHandlerAlien.coreif == 8) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[25]);
    			} 
    		else if (SettingsHandlerAlien.coreif == 9) {
    			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[26]);
    			} 
    	}
	}



	/**
	 * Returns the vertex buffer for shape index a when shapeif is 0, and otherwise the buffer
	 * fixed by shapeif regardless of a. Its case mapping must stay in step with getShapeLength,
	 * which counts the vertices of the matching arrays; a mismatch would draw past a shape's data
	 * or cut it short.
	 */
	private FloatBuffer chooseBuffer(int a) {
    	FloatBuffer forReturnBuffer = null;
    	if (SettingsHandlerAlien.shapeif == 0) {
        	switch (a) {  	
        	case 0: forReturnBuffer = vertexBufferLT2; break;
        	case 1: forReturnBuffer = vertexBufferLT2; break;
        	case 2:  forReturnBuffer = vertexBufferLT3; break;
        	case 3: forReturnBuffer = vertexBufferLT4; break;
        	case 4: forReturnBuffer = vertexBufferLT5; break;
        	case 5: forReturnBuffer = vertexBufferLT6; break;
        	case 6: forReturnBuffer = vertexBufferLT7; break;
        	case 7:  forReturnBuffer = vertexBufferLT8; break;
        	case 8: forReturnBuffer = vertexBufferLT9; break;
        	case 9: forReturnBuffer = vertexBufferLT12; break;
        	case 10: forReturnBuffer = vertexBufferLT13; break;
        	// Indices 11 and 13 both give LT18, just as 0 and 1 both give LT2.
        	case 11: forReturnBuffer = vertexBufferLT18; break;
        	case 12: forReturnBuffer = vertexBufferLT16; break;
        	case 13: forReturnBuffer = vertexBufferLT18; break;
        	case 14: forReturnBuffer = vertexBufferLT19; break;
        	}
    	} else 
    	{
    		
    		if (SettingsHandlerAlien.shapeif == 1) {
    			forReturnBuffer = vertexBufferLT2;
    			}  
    		else if (SettingsHandlerAlien.shapeif == 2) {
    			forReturnBuffer = vertexBufferLT3;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 3) {
    			forReturnBuffer = vertexBufferLT4;
    			}
    		else if (SettingsHandlerAlien.shapeif == 4) {
    			forReturnBuffer = vertexBufferLT5;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 5) {
    			forReturnBuffer = vertexBufferLT6;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 6) {
    			forReturnBuffer = vertexBufferLT7;
    			}
    		else if (SettingsHandlerAlien.shapeif == 7) {
    			forReturnBuffer = vertexBufferLT8;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 8) {
    			forReturnBuffer = vertexBufferLT9;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 9) {
    			forReturnBuffer = vertexBufferLT12;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 11) {
    			forReturnBuffer = vertexBufferLT13;
    			}
    		else if (SettingsHandlerAlien.shapeif == 12) {
    			forReturnBuffer = vertexBufferLT16;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 13) {
    			forReturnBuffer = vertexBufferLT18;
    			} 
    		else if (SettingsHandlerAlien.shapeif == 14) {
    			forReturnBuffer = vertexBufferLT19;
    			} 
    		
    	}		
    	return forReturnBuffer;
    }
	
	

	/**
	 * Vertex count for the same selection as chooseBuffer: the float array length over three
	 * floats per vertex, so 900 floats give 300 vertices; 0 when nothing matches.
	 */
	private int getShapeLength(int a) {
    	int forReturn = 0;
 
    	if (SettingsHandlerAlien.shapeif == 0) {
        	switch (a) {  	
        	case 0: forReturn = thepositions1.length/3; break;
        	case 1:  forReturn = thepositions1.length/3; break;
        	case 2:  forReturn = thepositions2.length/3; break;
        	case 3: forReturn = thepositions3.length/3; break;
        	case 4: forReturn = thepositions4.length/3; break;
        	case 5: forReturn = thepositions5.length/3; break;
        	case 6: forReturn = thepositions6.length/3; break;
        	case 7:  forReturn = thepositions7.length/3; break;
        	case 8: forReturn = thepositions8.length/3; break;
        	case 9: forReturn = thepositions9.length/3; break;
        	case 10: forReturn = thepositions10.length/3; break;
        	// Case 11 reads thepositions12 and case 12 reads thepositions11, matching LT18 and
        	// LT16 in chooseBuffer.
        	case 11: forReturn = thepositions12.length/3; break;
        	case 12: forReturn = thepositions11.length/3; break;
        	case 13: forReturn = thepositions12.length/3; break;
        	case 14: forReturn = thepositions13.length/3; break;
        	}
    	} else 
    	{
        		if (SettingsHandlerAlien.shapeif == 1) {
        			forReturn = thepositions1.length/3;
        			}  
        		else if (SettingsHandlerAlien.shapeif == 2) {
        			forReturn = thepositions2.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 3) {
        			forReturn = thepositions3.length/3;
        			}
        		else if (SettingsHandlerAlien.shapeif == 4) {
        			forReturn = thepositions4.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 5) {
        			forReturn = thepositions5.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 6) {
        			forReturn = thepositions6.length/3;
        			}
        		else if (SettingsHandlerAlien.shapeif == 7) {
        			forReturn = thepositions7.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 8) {
        			forReturn = thepositions8.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 9) {
        			forReturn = thepositions9.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 11) {
        			forReturn = thepositions10.length/3;
        			}
        		else if (SettingsHandlerAlien.shapeif == 12) {
        			forReturn = thepositions11.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 13) {
        			forReturn = thepositions12.length/3;
        			} 
        		else if (SettingsHandlerAlien.shapeif == 14) {
        			forReturn = thepositions13.length/3;
        			} 
    	}
    	return forReturn;
	}

	
	
	/**
	 * Fades a cluster by depth: the factor is 1 at the camera and falls linearly to 0 at
	 * optimZLimitHoriz ahead. With optimZLimitHoriz 1800 and the cluster 900 ahead, the factor is
	 * 0.5.
	 */
	private void setAlphas2(float pos) {
    	
    	double distToFar;
    	float distFactor;

    	distToFar = cz-pos;
    	distFactor = (float) ((optimZLimitHoriz-distToFar)/optimZLimitHoriz);


    	// A cluster behind the camera gives a factor above 1, and one past the far band gives a
    	// factor below 0; clamping keeps alpha within the tranceif scale.
    	if (distFactor>1.0f) distFactor=1.0f;
    	if (distFactor<0.0f) distFactor=0.0f;

    	if (visualizeMusic) {
    		// With music the alpha also follows normalizedRms: tranceif 10, factor 0.5 and
    		// normalizedRms 0.7 give about 0.23. Without music, tranceif 10 and factor 0.5 give
    		// 0.3.
    		alphaHalo = 0.06667f*SettingsHandlerAlien.tranceif*distFactor * normalizedRms;
    		alphaCore = 0.06667f*SettingsHandlerAlien.tranceif*distFactor * normalizedRms;
    		} else {
    		alphaHalo = 0.06f*SettingsHandlerAlien.tranceif*distFactor;
    		alphaCore = 0.06f*SettingsHandlerAlien.tranceif*distFactor;
    	}

    	
    }	

    /**
     * Calls renderMagnitudeTotalSuper first so rms is current, then scales it: rms 100 gives 0.7.
     */
    public void renderMagnitudeTotal(FFTData fftData) {
        
        renderMagnitudeTotalSuper(fftData);
         
        normalizedRms =  ((float)rms*0.007f); 
                        
	}
	
    /**
     * Treats the bytes as interleaved real and imaginary pairs and sums their squared magnitudes;
     * each signed component squares to at most 16384. rms is the square root of the whole sum, not
     * of a mean. Null bytes leave rms at 0, and an odd trailing byte is ignored.
     */
    public void renderMagnitudeTotalSuper(FFTData fftData) {
    	
        float magnitudeSum = 0.0f;
        
        int n;
                
        byte fftBytes[] = fftData.bytes;
        
    	if (fftBytes != null) {
            for (n = 0; n < (fftData.bytes.length / 2); n++) {
                byte real = fftData.bytes[2*n];
                byte imag = fftData.bytes[2*n + 1];
                magnitudeSum += real * real + imag * imag;
            }
    	}

        rms = Math.sqrt(magnitudeSum);
	}
	
    /**
     * Sets an initial projection from optimZLimit, so initialize must have run; drawLT replaces
     * this projection every frame. It also records the size used for drawLT's aspect ratio and the
     * display rotation passed to the gyroscope handler.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
	{
		if (height == 0) { 						//Prevent A Divide By Zero By
			height = 1; 						//Making Height Equal One
		}

		gl.glViewport(0, 0, width, height); 	//Reset The Current Viewport

		gl.glMatrixMode(GL10.GL_PROJECTION); 	//Select The Projection Matrix
		gl.glLoadIdentity(); 					//Reset The Projection Matrix

		//Calculate The Aspect Ratio Of The Window
		GLU.gluPerspective(gl, 45.0f, (float)width / (float)height, 0.1f, optimZLimit);

		gl.glMatrixMode(GL10.GL_MODELVIEW); 	//Select The Modelview Matrix
		gl.glLoadIdentity(); 					//Reset The ModalView Matrix	
		
		thewidth= width;
		theheight = height;
		
    	// For a 1080x1920 screen averagesize is 1500 and spriteCorrection is 1500/1040, about
    	// 1.44.
    	totalsize=thewidth+theheight;
		averagesize =(thewidth+theheight)/2;

		spriteCorrection = ((float)(averagesize))/((float)(1040));

	      Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	      int rotation = display.getRotation();
	      this.screenOrientation = rotation;

		
	}
	
	/**
	 * Reused coefficient array for GL_POINT_DISTANCE_ATTENUATION, refilled before each upload.
	 */
	float[] spriteDistAtt = new float[3];
		
	/**
	 * Current drift direction on each axis; true moves the camera toward larger values.
	 */
	boolean dirX = true;
	boolean dirY = true;
	
	float loopDelayIncr = (float) 1.2; 
	float loopDelayDec = (float) 0.83;
	
	/**
	 * Vertices per halo draw call, so each pair of points gets its own colour.
	 */
	int mod = 2;

	/**
	 * Draws cluster a from the vertex pointer the caller set, in two passes: halo points with
	 * animated per-pair colours, then all points again as smaller textured cores. It then advances
	 * the shared colour counters, so the result depends on how many calls came earlier.
	 */
	private void shiftingColors(GL11 gl, int a) {    

			gl.glBindTexture (GL10.GL_TEXTURE_2D, ShapeCreaterRW.textures[3]); 

			gl.glPointSize(halosize);

    		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, halosize);

    		// OpenGL ES scales point size by 1/sqrt(a + b*d + c*d*d) for eye distance d, capped at
    		// the size max set above; here a is 1, b 19 and c 0.05.
    		spriteDistAtt[0] = 1.0f;
    		spriteDistAtt[1] = 19f; 
    		spriteDistAtt[2] = 0.05f; 

    		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,  spriteDistAtt, 0);
    		    		
			int howmuch = getShapeLength(randomizedpositions[a]);
			
			// Phase offsets for the three-channel ramp: a 300-vertex shape gives 100 and 200.
			int third = howmuch/3;
			int twothird = (2*howmuch)/3;
			
			for (int t=0; t<howmuch; t+=mod) {

				// A global shift below 100 picks the scheme for every cluster; otherwise each
				// cluster uses its shiftMode. The two switches number schemes differently:
				// per-cluster 3 and 4 equal global 4 and 5, and global 3 has no per-cluster case.
				// A value with no case keeps the colour left by the previous pair.
				if (SettingsHandlerAlien.shift<100) {
					switch (SettingsHandlerAlien.shift) {  	
		    		case 0: red = 0.002f*((counter3+t)%500); green = 0.002f*((counter2+t)%500); blue = 0.002f*((counter1+t)%500); break;
		    		// The figures are 0-255 values times 1/255: green runs from 72/255 up to about
		    		// 217/255 as the counter cycles through 250 steps.
		    		case 1: red = 0.9568627f; green = (((counter1+t)%250)*146*0.004f+72.0f)*0.0039215684f; blue = 0.0039215684f; break;
		    		case 2: red = 0.01f*((counter1+t)%100); green = 0.01f*((counter2+t)%10); blue = 0.01f*((counter3+t)%10); break;
		    		case 3: red = ((counter1+t)%250)*255*0.004f*0.0039215684f; green = ((counter1+t)%250)*255*0.004f*0.0039215684f; blue = 0; break;
		    		// With counter1 0, t 50 and third 100, red is 0.2, green 0.6 and blue
		    		// (250%250) gives 0, so the channels cycle out of phase along the shape.
		    		case 4: red = 0.004f*((counter1+t)%250); green = 0.004f*((counter1+t+third)%250); blue = 0.004f*((counter1+t+twothird)%250); break;
		    		case 5: red = 0.004f*((counter2+t)%250); green = 0.004f*((counter1+t)%250); blue = 0.004f*((counter3+t)%250);  break;
					}
				} else {
					switch (shiftMode[a]) {  	
		    		case 0: red = 0.002f*((counter3+t)%500); green = 0.002f*((counter2+t)%500); blue = 0.002f*((counter1+t)%500); break;
		    		case 1: red = 0.9568627f; green = (((counter1+t)%250)*146*0.004f+72.0f)*0.0039215684f; blue = 0.0039215684f; break;
		    		case 2: red = 0.01f*((counter1+t)%100); green = 0.01f*((counter2+t)%10); blue = 0.01f*((counter3+t)%10); break;
		    		case 3: red = 0.004f*((counter1+t)%250); green = 0.004f*((counter1+t+third)%250); blue = 0.004f*((counter1+t+twothird)%250); break;
		    		case 4: red = 0.004f*((counter2+t)%250); green = 0.004f*((counter1+t)%250); blue = 0.004f*((counter3+t)%250);  break;
					}
				}

				gl.glColor4f(red,  green,  blue,  alphaHalo);

				// Draws vertices t and t+1 in the colour just set.
				gl.glDrawArrays(GL10.GL_POINTS, t, mod);	

			}
		
			// The core reuses the last halo pair's colour with the core alpha; chooseCoreColor
			// then swaps in the core texture.
			if (color4f) gl.glColor4f(red,  green,  blue,  alphaCore);
			
			chooseCoreColor(gl, a);
			
			gl.glPointSize(coresize); 

	    	gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, coresize);

	    	spriteDistAtt[0] = 1.0f;
	    	spriteDistAtt[1] = 19f; 
	    	spriteDistAtt[2] = 0.05f; 

	    	gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,  spriteDistAtt, 0);
			
	        // The core pass draws the whole shape in one call.
	        gl.glDrawArrays(GL10.GL_POINTS, 0, getShapeLength(randomizedpositions[a]));

		    gl.glDisable (GL10.GL_ALPHA_TEST);     

		    // Each call advances counter1 by 2, counter2 by 4 and counter3 by 6; counter10 steps
		    // once every 90 calls.
		    ++ttcounter;
		    ++counter1;
		    counter2 = counter2+2;
		    counter3 = counter3+3;
		    
			++counter1;
		    counter2 = counter2+2;
		    counter3 = counter3+3;
			
			if ((ttcounter%90)==0) ++counter10;
		    
		    
	}
	
    /**
     * When false, cores keep whatever colour the last halo pair left, including its halo alpha.
     */
    boolean color4f = true;

	   
   /**
    * Per frame it rebuilds the projection, enables point sprites, updates the music level and
    * sprite sizes, applies sensor rotation, moves the camera, then walks the clusters and draws
    * those in range. It needs initialize and onSurfaceChanged first, since it reads the cluster
    * arrays and divides by theheight.
    */
   @Override
   public void drawLT(GL10 gl) {   
	   visualizeMusic = (MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic);

	   gl.glMatrixMode(GL10.GL_PROJECTION);
	      gl.glLoadIdentity(); 
	      // The far plane at optimZLimitHoriz matches the farthest band drawn below; this replaces
	      // the projection set in onSurfaceChanged.
	      GLU.gluPerspective
	      (gl, 45.0f, (float)thewidth / (float)theheight, 1.0f, optimZLimitHoriz);

	      gl.glMatrixMode(GL10.GL_MODELVIEW);
		  gl.glEnable (GL10.GL_TEXTURE);
	      
	      gl.glEnable (GL10.GL_BLEND);
	      gl.glEnableClientState (GL10.GL_VERTEX_ARRAY);
	      gl.glEnable(GL10.GL_TEXTURE_2D);
          gl.glEnableClientState (GL10.GL_TEXTURE_COORD_ARRAY);

          GL11 gl11 = (GL11) gl;
          // Point sprites with coordinate replace stretch the whole texture across each point's
          // square, which is how the halo and core textures appear.
          gl11.glEnable (GL11.GL_POINT_SPRITE_OES);
          gl11.glEnableClientState (35743);
          gl11.glTexEnvf (GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, 1f);	

          angle1 = (float) ((angle1+0.013));
          mangle = (float) ((mangle-0.06));
          mangle2 = (float) ((mangle2-0.07));

          // FFT data is only read while music is active; otherwise normalizedRms keeps its last
          // value and setAlphas2 ignores it.
          if (visualizeMusic) renderMagnitudeTotal(new FFTData(VisualizerHandler.mFFTBytes));

    	  gl.glFrontFace(GL10.GL_CCW);

        // With particleSizeif 2 and spriteCorrection 1.44, the halo is 34.6 and the core 14.4
        // pixels before distance attenuation.
        halosize= SettingsHandlerAlien.particleSizeif*12*spriteCorrection;
    	coresize= SettingsHandlerAlien.particleSizeif*5*spriteCorrection;

		mangle -= 0.04;
	    gl.glLoadIdentity ();

	    float[] rotationMatrix = null;
	    // fusedOrientation is passed only when the sensor handler has one; otherwise
	    // handleGyroscopeRotation receives null.
	    if ((threeDVisual.getSensorHandler() != null) && threeDVisual.getSensorHandler().fusedOrientation != null) {
	      rotationMatrix = threeDVisual.getSensorHandler().fusedOrientation; 
	    }
	    
	    gl.glLoadIdentity ();
	    
	    // Applied to the fresh modelview before gluLookAt, so the device orientation rotates the
	    // whole view.
	    if (threeDVisual.getSensorHandler() != null) threeDVisual.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, rotationMatrix);
	
	
			// The first else binds to the inner if and the second to dirX. So cx moves by xIncr
			// toward -2750 ± xVar and, on reaching the bound, flips direction and draws a new
			// half-width up to swing. Adding braces must keep that pairing. From -2650 rising by
			// 20 with xVar 5000, cx turns at 2250.
			if (dirX) 
		      if (cx<(-2750+xVar)) cx += xIncr;
		      else {dirX = false; xVar = (int)RandomLibrary.Intervall(rand, 0, swing);}
		    else 
		      if (cx>(-2750-xVar)) cx -= xIncr;
		      else {dirX = true; xVar = (int)RandomLibrary.Intervall(rand, 0, swing);}
		    
		    
		    // Same drift for cy around -4125, the clusters' y.
		    if (dirY) 
		      if (cy<(-4125+yVar)) cy += yIncr;
		      else {dirY = false; yVar = (int)RandomLibrary.Intervall(rand, 0, swing);}
		    else 
		      if (cy>(-4125-yVar)) cy -= yIncr;
		      else {dirY = true; yVar = (int)RandomLibrary.Intervall(rand, 0, swing);}	 
		    
    		// With clusterDistance 600, cz steps down from -900 by 250 until it passes -20100,
    		// after 77 steps at -20150, then jumps back to -900 on the next frame, so the flight
    		// loops.
    		if (cz<end) cz = start; else cz-= frameIncr;
   		
		    // Looks 500 units straight down -z from the eye, with +y up.
		    GLU.gluLookAt (gl, cx, cy, cz, cx, cy, cz-500, 0, 1, 0);   
    		
    		
    		// Same counter scheme as initShapes, so h visits the same clusters 0..41.
    		int increasedClusterDistance = -rowsz*clusterDistance;
		    
		    int h=0;
		    
		    while (increasedClusterDistance<0) {
		    	
		    	gl.glPushMatrix();  
		    	
			    	float tp = positionsForEachCluster[h][2];
			    
			    	// Alphas are set for every cluster, including ones the range test then skips.
			    	setAlphas2(tp);
			    	gl.glTranslatef (positionsForEachCluster[h][0], positionsForEachCluster[h][1], tp);
			    	
		    		// d = cz - z is the distance ahead; the two branches do the same work and
		    		// together draw clusters with -10000 < d < optimZLimitHoriz. With
		    		// clusterDistance 600 and cz -5000, cluster 33 at -5700 (d 700) is in the
		    		// first band, 32 at -6300 (d 1300) in the second, and 31 at -6900 (d 1900) is
		    		// skipped.
		    		if ((cz-positionsForEachCluster[h][2]<optimZLimit) && ((cz-positionsForEachCluster[h][2]>-10000)))   {

				    	// The vertex pointer must be set before shiftingColors, which draws from
				    	// it.
				    	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, chooseBuffer(randomizedpositions[h]));

					    shiftingColors(gl11, h);

		    		} else if (cz-positionsForEachCluster[h][2]<optimZLimitHoriz && ( cz-positionsForEachCluster[h][2]>=optimZLimit) ) {

				    	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, chooseBuffer(randomizedpositions[h]));

		    			shiftingColors(gl11, h);

		    			} 		    	
						
						    	h++;
		    	
		    	// Popping restores the look-at matrix so translations do not build up across
		    	// clusters.
		    	gl.glPopMatrix(); 
		   		increasedClusterDistance += clusterDistance;
		    } 
		    
		    
			// Leaves arrays, texturing and blending off for whatever draws next.
			gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState (GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE);
					       
			gl.glDisable(GL10.GL_TEXTURE_2D);
		    gl.glDisable (GL10.GL_BLEND);
		    gl.glDisable (GL10.GL_DEPTH_TEST); 	
		    gl.glDisable (GL10.GL_ALPHA_TEST); 

	 
   }

	
	   /**
	    * No GL setup happens here; buffers come from initialize and textures from ShapeCreaterRW.
	    */
	   @Override
	   public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

}
