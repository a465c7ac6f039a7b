/*
 * Renders a fly-through of a row of 42 point-sprite clusters laid along the negative z axis (for a
 * positive clusterDistance), each drawn as a textured halo pass and then a core pass with additive
 * blending. initialize builds one direct float buffer per source shape and calls initShapes, which
 * places the clusters one clusterDistance apart and picks each cluster's shape, color mode and
 * core texture. surfaceCreated builds the shader program, looks up its handles and loads textures,
 * which drawGL and shiftingColors rely on. Each drawGL call moves the camera down z, wanders it in
 * x and y, and for each cluster in range sets alpha by distance; shiftingColors then draws it and
 * advances the shared color counters.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Radio_Wave_Flight_GL2 extends GL2Visual
{	
	/**
	 * Used both to load the drawable textures and to reach the window service for the display
	 * rotation.
	 */
	private final Context context;
    /**
     * Viewport size stored by surfaceChanged; drawGL divides width by height for the aspect ratio
     * every frame, and height is never stored as 0.
     */
    int thewidth;
    int theheight;
    
    /**
     * Display rotation read in surfaceChanged and handed to handleGyroscopeRotation on every frame
     * and cluster.
     */
    private int screenOrientation;

    /**
     * Static, so every instance shares one spacing along z between consecutive clusters;
     * initialize sets it from the distance setting.
     */
    static int clusterDistance;
    /**
     * Distance ahead of the camera within which a cluster is drawn; surfaceChanged also uses it as
     * the far plane.
     */
    int optimZLimit;
    /**
     * Far plane of the per-frame projection in drawGL and the fade range in setAlphas2; initialize
     * sets it equal to optimZLimit.
     */
    int optimZLimitHoriz;

    private int mProgramPointSprites;
    private int mSamplerLoc;
    private int mPositionHandlerReal;
    private int mPointSizeHandler;
    private int mColorHandler;
    private int mMVPMatrixHandle2;

    /**
     * Speed factors applied to frameIncr outside cast mode: up by 1.2 in increaseSpeed, down by
     * 0.83 in decreaseSpeed.
     */
    float loopDelayIncr = 1.2f;
    float loopDelayDec = 0.83f;
    /**
     * Factors for loopDelay, set in initialize: multiplied by 0.8 when speeding up and grown by
     * 1.2 when slowing down.
     */
    float loopDelayIncr2;
    float loopDelayDec2;
    long loopStartTime;
    long loopEndTime;
    int loopTime;
       
 	/**
 	 * One direct buffer per source shape; being static, they are shared by all instances, and the
 	 * latest initialize call replaces them.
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
    
 	/**
 	 * Float count of the longest shape array; every byte buffer is sized 4 * maxLength so any
 	 * shape fits in any buffer.
 	 */
 	int maxLength;
 	
 	/**
 	 * Flat x, y, z float triples, so length / 3 is the vertex count that getShapeLength returns.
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
	 * Offsets added to each cluster's coordinates in initShapes.
	 */
	float zplace, yplace, xplace;

	float mangle2;
    /**
     * Rewritten by setAlphas2 for each cluster just before shiftingColors uploads them with the
     * halo and core colors.
     */
    float alphaHalo;
    float alphaCore = 1.0f;
	/**
	 * Point sizes in the vertex shader's psize_value, recomputed each frame from particleSizeif.
	 */
	float halosize;
	float coresize;

	float mangle;
    
	int distanceO;
   
    /**
     * Audio level scale, updated only while music is visualized; setAlphas2 multiplies alpha by it
     * only in that mode.
     */
    float normalizedRms;
    protected double rms;

    
    ShapeCreaterRW sc;
    Random rand;

    ColorVisualizerCosmos colorVisualizer;


    
   
	/**
	 * Only stores the context and creates the time-seeded random source and the color visualizer;
	 * all GL and geometry setup waits for initialize and surfaceCreated.
	 */
	public Radio_Wave_Flight_GL2(Context context)
	{
		this.context = context;	
    	 sc = ShapeCreaterRW.getCreator();
     	sc = ShapeCreaterRW.getCreator();
    	
     	//create a random number generator with the time as the seed
     	rand = new Random(System.currentTimeMillis());
     	 
     	//create a color visualizer
     	colorVisualizer = new ColorVisualizerCosmos(rand, 170, 25);  	
	}
	
    @Override
    protected int[] loadGLTexture()
    {
     	// Allocates 27 texture names, so slots 0 to 26 are valid indices into the returned array.
     	textureHandler = new int[27];                                	
     	GLES20.glGenTextures(27, textureHandler, 0);
	
     	// A nonzero first name is taken as the sign that generation succeeded before any bitmap is
     	// loaded.
     	if (textureHandler[0] != 0)
		{
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inScaled = false;	// No pre-scaling
		
		    // Each call pairs a slot index with a drawable; the slots filled here are the ones
		    // shiftingColors (slot 3) and chooseCoreColor bind later.
		    makeTexture(3, R.drawable.indexs, null, context);
		   
		    //cores
		    makeTexture(6, R.drawable.cc1, null, context);
		    makeTexture(7, R.drawable.cc2, null, context);
		    makeTexture(8, R.drawable.c4, null, context);
		    makeTexture(9, R.drawable.c10, null, context);
		    makeTexture(12, R.drawable.star2c, null, context);
		    makeTexture(16, R.drawable.cc9, null, context);
		    makeTexture(20, R.drawable.s17, null, context);
		    makeTexture(25, R.drawable.c6, null, context);
		    makeTexture(26, R.drawable.c8, null, context);
		    
		    // Asks for a collection after the bitmap decodes so their memory can be reclaimed
		    // early.
		    System.gc();
		}

		// Fails hard when no texture name was generated, since every draw binds textures from this
		// array.
		if (textureHandler[0] == 0)
		{
			throw new RuntimeException("Error loading texture.");
		}

		return textureHandler;
    }
    
    @Override
    public void initialize(String str){

    	// Integer arithmetic, e.g. a distance setting of 3000 gives (3000 * 2) / 3 = 2000.
    	clusterDistance = ((SettingsHandlerAlien.distanceif * 2) / 3);
 
    	// Camera z range: with clusterDistance 2000, end = -67000 and start = -3000, and the
    	// flight starts at start.
    	end =  (int) (clusterDistance * -33.5);
    	start =  (int) (clusterDistance * -1.5);
    	cz=start;
    	// Starts the camera at x = -2650, y = -4325, 100 units off the cluster axis at x = -2750,
    	// y = -4125 that initShapes sets up.
    	cx = (-3500 + 850);
    	cy = (-5175 + 850);
    	
		
    	// Both limits are twice the spacing, e.g. 4000 for clusterDistance 2000, so only a few
    	// clusters ahead are drawn at once.
    	optimZLimit = clusterDistance * 2;
		optimZLimitHoriz = clusterDistance * 2;
		
   
    	
    	loopDelayIncr2 = 1.2f;
		loopDelayDec2 = 0.8f; 	
		
		

    	
    	// The positions arrays are numbered one below their buffers: thepositions1 fills
    	// vertexBufferLT2 through thepositions8 into LT9, then 9 into LT12, 10 into LT13, 11 into
    	// LT16, 12 into LT18 and 13 into LT19.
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
    
    	
    	// Running maximum over all thirteen arrays so one size serves every buffer.
    	maxLength = thepositions1.length;
    	if(thepositions2.length > maxLength) maxLength = thepositions2.length;
    	if(thepositions3.length > maxLength) maxLength = thepositions3.length;
    	if(thepositions4.length > maxLength) maxLength = thepositions4.length;
    	if(thepositions5.length > maxLength) maxLength = thepositions5.length;
    	if(thepositions6.length > maxLength) maxLength = thepositions6.length;
    	if(thepositions7.length > maxLength) maxLength = thepositions7.length;
    	if(thepositions8.length > maxLength) maxLength = thepositions8.length;
    	if(thepositions9.length > maxLength) maxLength = thepositions9.length;
    	if(thepositions10.length > maxLength) maxLength = thepositions10.length;
    	if(thepositions11.length > maxLength) maxLength = thepositions11.length;
    	if(thepositions12.length > maxLength) maxLength = thepositions12.length;
    	if(thepositions13.length > maxLength) maxLength = thepositions13.length;
        	
		 // Four bytes per float in native byte order, as OpenGL reads client vertex arrays.
		 ByteBuffer bbLT1 = ByteBuffer.allocateDirect(4*maxLength);
		 bbLT1.order(ByteOrder.nativeOrder());
    	
		 ByteBuffer bbLT2 = ByteBuffer.allocateDirect(4*maxLength);
		 bbLT2.order(ByteOrder.nativeOrder());
		
 		ByteBuffer bbLT3 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT3.order(ByteOrder.nativeOrder());
 		
	    ByteBuffer bbLT4 = ByteBuffer.allocateDirect(4*maxLength);
	    bbLT4.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT5 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT5.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT6 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT6.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT7 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT7.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT8 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT8.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT9 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT9.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT10 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT10.order(ByteOrder.nativeOrder());
 		
	    ByteBuffer bbLT12 = ByteBuffer.allocateDirect(4*maxLength);
	    bbLT12.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT13 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT13.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT14 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT14.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT15 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT15.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT16 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT16.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT17 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT17.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT18 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT18.order(ByteOrder.nativeOrder());
 		
 		ByteBuffer bbLT19 = ByteBuffer.allocateDirect(4*maxLength);
 		bbLT19.order(ByteOrder.nativeOrder());
 		
        // Each buffer is filled from its array and then rewound to 0; without the rewind
        // glVertexAttribPointer would start reading after the last vertex.
        vertexBufferLT2 = bbLT2.asFloatBuffer();
        vertexBufferLT2.put(thepositions1);
        vertexBufferLT2.position(0);

		   		 
        vertexBufferLT3 = bbLT3.asFloatBuffer();
        vertexBufferLT3.put(thepositions2);
        vertexBufferLT3.position(0);
        
        vertexBufferLT4 = bbLT4.asFloatBuffer();
        vertexBufferLT4.put(thepositions3);
        vertexBufferLT4.position(0);
        
        vertexBufferLT5 = bbLT5.asFloatBuffer();
        vertexBufferLT5.put(thepositions4);
        vertexBufferLT5.position(0);
        
        vertexBufferLT6 = bbLT6.asFloatBuffer();
        vertexBufferLT6.put(thepositions5);
        vertexBufferLT6.position(0);        
        
        vertexBufferLT7 = bbLT7.asFloatBuffer();
        vertexBufferLT7.put(thepositions6);
        vertexBufferLT7.position(0);
        
        vertexBufferLT8 = bbLT8.asFloatBuffer();
        vertexBufferLT8.put(thepositions7);
        vertexBufferLT8.position(0);
        
        vertexBufferLT9 = bbLT9.asFloatBuffer();
        vertexBufferLT9.put(thepositions8);
        vertexBufferLT9.position(0);
        
        
        vertexBufferLT12 = bbLT12.asFloatBuffer();
        vertexBufferLT12.put(thepositions9);
        vertexBufferLT12.position(0);
        
        vertexBufferLT13 = bbLT13.asFloatBuffer();
        vertexBufferLT13.put(thepositions10);
        vertexBufferLT13.position(0);
        
        vertexBufferLT16 = bbLT16.asFloatBuffer();
        vertexBufferLT16.put(thepositions11);
        vertexBufferLT16.position(0);

        vertexBufferLT18 = bbLT18.asFloatBuffer();
        vertexBufferLT18.put(thepositions12);
        vertexBufferLT18.position(0);
        
        vertexBufferLT19 = bbLT19.asFloatBuffer();
        vertexBufferLT19.put(thepositions13);
        vertexBufferLT19.position(0);
        

    	
        // Must follow the clusterDistance assignment above, because cluster placement and the loop
        // bound both use it.
        initShapes();	
    }
    
    /**
     * Lays out the clusters and their random looks: for each row it stores a position and draws
     * indices for shape, color mode, shift mode and core texture.
     */
    public void initShapes(){
        rowx=0;
        rowsy=0;
        // 42 rows; the per-row arrays get rowsz + 1 = 43 slots.
        rowsz=42;
        posStart=-5500;
        yplace=1375;
        xplace=2750;
        
        distanceO=(clusterDistance/100);
        // Shifts every cluster back by half a spacing, e.g. -1000 for clusterDistance 2000.
        zplace=-(clusterDistance/2);
        
        int thisrowz =0;

        randomizedpositions = new int[rowsz+1];
        colorMode = new int[rowsz+1];
        shiftMode = new int[rowsz+1];
        colorCore = new int[rowsz+1];
         	
        positionsForEachCluster = new float[rowsz+1][3];
        
        int x;
        int y;
     	
		// The loop walks z from -42 * clusterDistance up to but not including 0 in clusterDistance
		// steps, giving 42 rows when the spacing is positive; a spacing of 0 would never end the
		// loop.
		int z = -rowsz * clusterDistance;
        


		// x and y stay fixed, so every cluster sits at x = 2750 - 5500 = -2750 and y = 1375 - 5500
		// = -4125, the same centre the camera wanders around in drawGL.
		x = posStart;
		y = posStart;
     	
		
		
     	// Picks drawn once and shared by paired rows below; integer division by 10 turns a draw
     	// into an index, e.g. 87 becomes 8. The b, c and d groups follow the same pattern with
     	// smaller ranges for colorMode, shiftMode and colorCore.
     	int a1 = RandomLibrary.Intervall(rand,0,150)/10;
     	int a2 = RandomLibrary.Intervall(rand,0,150)/10;
     	int a3 = RandomLibrary.Intervall(rand,0,150)/10;
     	int a4 = RandomLibrary.Intervall(rand,0,150)/10;
     	int a5 = RandomLibrary.Intervall(rand,0,150)/10;
     	int a6 = RandomLibrary.Intervall(rand,0,150)/10;

     	int b1 = RandomLibrary.Intervall(rand,0,30)/10;
     	int b2 = RandomLibrary.Intervall(rand,0,30)/10;
     	int b3 = RandomLibrary.Intervall(rand,0,30)/10;
     	int b4 = RandomLibrary.Intervall(rand,0,30)/10;
     	int b5 = RandomLibrary.Intervall(rand,0,30)/10;
     	int b6 = RandomLibrary.Intervall(rand,0,30)/10;

     	int c1 = RandomLibrary.Intervall(rand,0,50)/10;
     	int c2 = RandomLibrary.Intervall(rand,0,50)/10;
     	int c3 = RandomLibrary.Intervall(rand,0,50)/10;
     	int c4 = RandomLibrary.Intervall(rand,0,50)/10;
     	int c5 = RandomLibrary.Intervall(rand,0,50)/10;
     	int c6 = RandomLibrary.Intervall(rand,0,50)/10;

     	int d1 = RandomLibrary.Intervall(rand,0,110)/10;
     	int d2 = RandomLibrary.Intervall(rand,0,110)/10;
     	int d3 = RandomLibrary.Intervall(rand,0,110)/10;
     	int d4 = RandomLibrary.Intervall(rand,0,110)/10;
     	int d5 = RandomLibrary.Intervall(rand,0,110)/10;
     	int d6 = RandomLibrary.Intervall(rand,0,110)/10;
     	
        while(z < 0)
     	{
        	
        	// Example with clusterDistance 2000: row 0 gets z = -1000 - 84000 = -85000 and the
        	// last row gets -1000 - 2000 = -3000.
        	positionsForEachCluster[thisrowz][0] = (xplace + x);
        	positionsForEachCluster[thisrowz][1] = (yplace + y);
        	positionsForEachCluster[thisrowz][2] = (zplace+z-(clusterDistance * 0));
        	
        	// True for every row outside 5 to 10 and 37 to 42; those rows draw fresh values, while
        	// 10 pairs with 42, 9 with 41 and so on down to 5 with 37, sharing the picks made
        	// above.
        	if((thisrowz != 42 && thisrowz != 10) && (thisrowz != 41 && thisrowz != 9) && (thisrowz != 40 && thisrowz != 8) && (thisrowz != 39 && thisrowz != 7) && (thisrowz != 38 && thisrowz != 6) && (thisrowz != 37 && thisrowz != 5)){
            	randomizedpositions[thisrowz] = RandomLibrary.Intervall(rand,0,150)/10;
            	colorMode[thisrowz] = RandomLibrary.Intervall(rand,0,30)/10;
            	shiftMode[thisrowz] = RandomLibrary.Intervall(rand,0,50)/10;
            	colorCore[thisrowz] = RandomLibrary.Intervall(rand,0,110)/10;
        	}
        	else if(thisrowz == 42 || thisrowz == 10){
                	randomizedpositions[thisrowz] = a1;
                	colorMode[thisrowz] = b1;
                	shiftMode[thisrowz] = c1;
                	colorCore[thisrowz] = d1;
            }
        	else if(thisrowz == 41 || thisrowz == 9){
            	randomizedpositions[thisrowz] = a2;
            	colorMode[thisrowz] = b2;
            	shiftMode[thisrowz] = c2;
            	colorCore[thisrowz] = d2;
        	}
        	else if(thisrowz == 40 || thisrowz == 8){
            	randomizedpositions[thisrowz] = a3;
            	colorMode[thisrowz] = b3;
            	shiftMode[thisrowz] = c3;
            	colorCore[thisrowz] = d3;
        	}
        	else if(thisrowz == 39 || thisrowz == 7){
            	randomizedpositions[thisrowz] = a4;
            	colorMode[thisrowz] = b4;
            	shiftMode[thisrowz] = c4;
            	colorCore[thisrowz] = d4;
        	}
        	else if(thisrowz == 38 || thisrowz == 6){
            	randomizedpositions[thisrowz] = a5;
            	colorMode[thisrowz] = b5;
            	shiftMode[thisrowz] = c5;
            	colorCore[thisrowz] = d5;
        	}
        	else if(thisrowz == 37 || thisrowz == 5){
            	randomizedpositions[thisrowz] = a6;
            	colorMode[thisrowz] = b6;
            	shiftMode[thisrowz] = c6;
            	colorCore[thisrowz] = d6;
        	}

        	// The row index and z advance together; drawGL repeats the same walk so its row
        	// indices line up with these arrays.
        	thisrowz++;
        	z+=clusterDistance;
     	}
     	      	
    }

    
	/**
	 * Builds the point-sprite program and fails with an exception if linking does not succeed.
	 */
	protected void setUpShaders()
    {
        // Multiplies the uniform color by the texture sampled at gl_PointCoord, so each point
        // shows the bound sprite texture tinted and faded by u_color.
        final String fragmentShader =   
        		"precision mediump float;                             \n" +		                                                       
                "uniform vec4 u_color;                                \n" +		                
                "uniform sampler2D s_texture;                         \n" +		                                                        
                "void main()                                          \n" +
                "{                                                    \n" +
                "  vec4 texColor;                                     \n" +
                "  texColor = texture2D( s_texture, gl_PointCoord );  \n" +
                "  gl_FragColor = vec4( u_color ) * texColor;         \n" +                
                "}                                                    \n";

        int fragmentShaderHandle = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);

        // Transforms each vertex by the MVP matrix and gives every point the same size from the
        // psize_value uniform.
        final String vertexShader =
                
                "attribute float pointSize;                          \n" +
		       "uniform mat4 u_MVPMatrix;" + 		   
              "attribute vec4 a_Position;" +
                
             
                "uniform float psize_value;" +
                
                "void main()                                          \n" +
                "{                                                    \n" +                								
                "gl_Position= u_MVPMatrix* a_Position;  " +
                "gl_PointSize = psize_value; \n" +
                "}";
        int vertexShaderHandle = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);

        mProgramPointSprites = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramPointSprites, vertexShaderHandle);
        GLES20.glAttachShader(mProgramPointSprites, fragmentShaderHandle);
        // Binding the attribute location only takes effect when done before glLinkProgram.
        GLES20.glBindAttribLocation(mProgramPointSprites, 0, "a_Position");     
        GLES20.glLinkProgram(mProgramPointSprites);

        // A link status of 0 deletes the program and zeroes the handle, which the check below
        // turns into an exception.
        final int[] linkStatus = new int[2];
        
        GLES20.glGetProgramiv(mProgramPointSprites, GLES20.GL_LINK_STATUS, linkStatus, 0);
        
        if (linkStatus[0] == 0)
        {
            GLES20.glDeleteProgram(mProgramPointSprites);
            mProgramPointSprites = 0;
        }

        if (mProgramPointSprites == 0)
        {
            throw new RuntimeException("Error creating program.");
        }                       
    }
	
	@Override
	 public void surfaceChanged(GL10 unused, int width, int height)
	 {
	            
	     // Guards the aspect ratio division below against a zero height.
	     if (height == 0) height = 1;                                
	
	     thewidth = width;
	     theheight = height;
	
	     GLES20.glViewport(0, 0, width, height);
	
	     float ratio = (float) width / height;
	
	     final float far = (float)optimZLimit;
	     final float near = 0.1f;
	     
	     // Sets a projection with far plane optimZLimit; drawGL replaces it every frame with its
	     // own near and far values.
	     Matrix.perspectiveM(mProjectionMatrix, 0, SettingsHandlerAlien.persp, ratio, near, far);           
	     
	     // Stored for the gyroscope handling in drawGL.
	     screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	
	 }
	
	
	
	 @Override
	 public void surfaceCreated(GL10 glUnused, EGLConfig config)
	 {                             
	
	     GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
	                    
	     // The program has to be linked before the uniform and attribute lookups below can return
	     // valid locations.
	     setUpShaders();
	     mSamplerLoc=GLES20.glGetUniformLocation (mProgramPointSprites, "s_texture" );                
	     mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites, "a_Position");        
	     
	     mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "psize_value");
	     mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "u_color");                
	
	     mMVPMatrixHandle2 = GLES20.glGetUniformLocation(mProgramPointSprites, "u_MVPMatrix");
	 	
	     // Textures are loaded here, on the GL thread with a current context, after the program
	     // exists.
	     mTextureDataHandler = loadGLTexture();
	     
		   // This is the only program used, so every later uniform call in drawGL and
		   // shiftingColors targets it.
		   GLES20.glUseProgram(mProgramPointSprites);
	 	
	     // Additive blending: overlapping sprites brighten one another, and the result does not
	     // depend on draw order.
	     GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
	     // With depth testing off, clusters and points never hide each other; additive blending
	     // makes draw order irrelevant.
	     GLES20.glDisable(GLES20.GL_DEPTH_TEST);                    
	 }                        
	 
	 float angle1 ;
	 boolean visualizeMusic = false;

	boolean down = false;
	float red = 0f;
	float green = 0f;
	float blue = 0f;
	/**
	 * When true, the core pass uses the last halo pair's color with alphaCore.
	 */
	boolean color4f = true;
	float[] spriteDistAtt = {1.0f, 19.0f, 0.05f};

	int posStart;


	int rowx;
	int rowsy;
	int rowsz;
	
	/**
	 * One [x, y, z] triple per row, filled by initShapes and read by drawGL.
	 */
	float [][] positionsForEachCluster;
	
	/**
	 * Per-row picks indexed by row: shape index, shift color mode, color mode and core texture
	 * index.
	 */
	int[] randomizedpositions;
	int[] shiftMode;
	int[] colorMode;
	int[] colorCore;

	/**
	 * Camera z bounds from initialize: cz counts down from start and is reset to start once below
	 * end.
	 */
	int start;
	int end;
	
    /**
     * Returns the vertex buffer for a shape index; it must name the same shape that getShapeLength
     * measures or the draw count and data disagree.
     */
    private FloatBuffer chooseBuffer(int number){
     	
		FloatBuffer thebuffer = null;
		
     	// Setting 0 means each row uses its own random shape; cases 0 and 1 share a shape, as do
     	// 11 and 13.
     	if(SettingsHandlerAlien.shapeif==0){
                switch (number) {
                    case 0:  thebuffer=vertexBufferLT2;
                          break;
                    case 1:  thebuffer=vertexBufferLT2; 
                    break;                                   
                    case 2:  thebuffer=vertexBufferLT3; 
                  	  break;
                    case 3:  thebuffer=vertexBufferLT4; 
                  	  break;
                    case 4: thebuffer=vertexBufferLT5; 
                  	  break;
                    case 5: thebuffer=vertexBufferLT6;
                  	  break;
                    case 6: thebuffer=vertexBufferLT7;
                  	  break;
                    case 7: thebuffer=vertexBufferLT8; 
                  	  break;
                    case 8: thebuffer=vertexBufferLT9; 
                  	  break;
                    case 9: thebuffer=vertexBufferLT12; 
                  	  break;
                    case 10: thebuffer=vertexBufferLT13; 
                  	  break;
                    case 11: thebuffer=vertexBufferLT18; 
                	  break; 
                    case 12: thebuffer=vertexBufferLT16; 
                	  break; 
                     case 13: thebuffer=vertexBufferLT18; 
                     	  break; 
                     case 14: thebuffer=vertexBufferLT19; 
                     	  break; 
              } 
     	}         
     	else if(SettingsHandlerAlien.shapeif==1){
          	 thebuffer=vertexBufferLT2;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==2){
          	 thebuffer=vertexBufferLT3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==3){
          	 thebuffer=vertexBufferLT4;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==4){
          	 thebuffer=vertexBufferLT5;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==5){
          	 thebuffer=vertexBufferLT6;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==6){
          	 thebuffer=vertexBufferLT7;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==7){
          	 thebuffer=vertexBufferLT8;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==8){
          	 thebuffer=vertexBufferLT9;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==9){
          	 thebuffer=vertexBufferLT12;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==11){
          	 thebuffer=vertexBufferLT13;
          	 
     	}   
     	else if(SettingsHandlerAlien.shapeif==12){
          	 thebuffer=vertexBufferLT16;
          	 
     	} 	else if(SettingsHandlerAlien.shapeif==13){
          	 thebuffer=vertexBufferLT18;
          	 
     	} 	else if(SettingsHandlerAlien.shapeif==14){
          	 thebuffer=vertexBufferLT19;
          	 
     	}
      	    // Stays null when neither the setting nor the number matches a branch.
      	    return thebuffer;
 }
	
    /**
     * Vertex count for a shape index, mirroring chooseBuffer branch for branch so the count
     * matches the bound buffer.
     */
    private int getShapeLength(int number){
     	
		int len = 0;
		
     	if(SettingsHandlerAlien.shapeif==0){
                switch (number) {
                case 0:
              	  	len = thepositions1.length/3;
              	  	break;
                case 1:   
                      	len = thepositions1.length/3;
                        break;            
                    case 2:  
                    	len = thepositions2.length/3;
                      	break;
                    case 3:  
                    	len = thepositions3.length/3;
                      	break;
                    case 4:  
                    	len = thepositions4.length/3;
                      	break;
                    case 5: 
                    	len = thepositions5.length/3;
                        break;
                    case 6: 
                    	len = thepositions6.length/3;
                        break;
                    case 7: 
                    	len = thepositions7.length/3; 
                        break;
                    case 8: 
                    	len = thepositions8.length/3; 
                        break;
                    case 9:      
                    	len = thepositions9.length/3; 	
                    	  break;
                    
                    case 10:      
                    	len = thepositions10.length/3; 	
                    	  break; 
                    case 11:     
                    	// Case 11 measures thepositions12 because chooseBuffer returns
                    	// vertexBufferLT18 for it, which holds that array.
                    	len = thepositions12.length/3; 
                  	  	break;
                    case 12:      
                    	// Case 12 measures thepositions11, the array behind vertexBufferLT16.
                    	len = thepositions11.length/3; 
                      	break;
                    case 13:      
                    	len = thepositions12.length/3; 
                  	  break;
                    case 14:   
                    	len = thepositions13.length/3; 
                    	  break;
              } 
     	}         
     	else if(SettingsHandlerAlien.shapeif==1){
	    	len = thepositions1.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==2){
         	len = thepositions2.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==3){
        	len = thepositions3.length/3;
     	}
     	else if(SettingsHandlerAlien.shapeif==4){
         	len = thepositions4.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==5){
         	len = thepositions5.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==6){
         	len = thepositions6.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==7){
         	len = thepositions7.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==8){
         	len = thepositions8.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==9){
         	len = thepositions9.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==11){
         	len = thepositions10.length/3;
          	 
     	}
     	
     	else if(SettingsHandlerAlien.shapeif==12){
         	len = thepositions11.length/3;
          	 
     	}
   
     	else if(SettingsHandlerAlien.shapeif==13){
         	len = thepositions12.length/3;
          	 
     	}
     	else if(SettingsHandlerAlien.shapeif==14){
         	len = thepositions13.length/3;
          	 
     	}

      	    // A result of 0 means shiftingColors' halo loop does not run and the core draw covers
      	    // no points.
      	    return len;
 }
	
		/**
		 * Camera position; cx and cy wander while cz flies down the z axis.
		 */
		float cx,cy,cz;
		/**
		 * Points per halo draw call and the stride of the halo loop, so each color is applied to
		 * two points.
		 */
		int mod = 2;
		/**
		 * Current wander direction on each axis, flipped when the camera reaches its random
		 * target.
		 */
		boolean dirX = true;
		boolean dirY = true;
		/**
		 * Upper bound for the random excursion targets xVar and yVar.
		 */
		int swing = 5000;
		int xVar = 5000;
		int yVar = 5000;
		/**
		 * Per-frame wander step in x and y.
		 */
		float xIncr = 20f;
		float yIncr = 20f;
		

	    /**
	     * Renders one frame: updates audio level, sizes and camera, then draws each cluster within
	     * range.
	     */
	    @Override
	    protected void drawGL()
	    {                                                                                
	        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	        
	        // Music drives alpha only while audio is playing and the music option is on.
	        visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic;
	        
	        // Rebuilt every frame with near 1 and far optimZLimitHoriz, using the size stored by
	        // surfaceChanged.
	        Matrix.perspectiveM(mProjectionMatrix, 0, SettingsHandlerAlien.persp, (float) thewidth / theheight, 1f, optimZLimitHoriz);     
	        
	        angle1 += 0.013;
	        mangle -= 0.06;
	        mangle2 -= 0.07;
	        
	        if(visualizeMusic){
		    	
                   // Turns the latest FFT bytes into normalizedRms, which setAlphas2 uses later in
                   // this frame.
                   FFTData fftData = new FFTData(VisualizerHandler.mFFTBytes);
                   renderMagnitudeTotal(fftData);

	        }

            // Example: a particle size setting of 5000 gives a halo of 9 and a core of 3.75.
            halosize = 0.0018f * SettingsHandlerAlien.particleSizeif;
	    	coresize = 0.00075f * SettingsHandlerAlien.particleSizeif;

		    mangle -= 0.04;
        	if(GLActivity.enableGyroscope){
        		handleGyroscopeRotation(50f, screenOrientation);
        	}

            // Moves cx 20 per frame toward xVar - 2750; on reaching it, the direction flips and a
            // new target is drawn. With the initial xVar 5000, cx climbs from -2650 to 2250, then
            // falls toward -2750 minus the new xVar.
            if(dirX) {
            	
            	if(cx < xVar - 2750){
            		cx+=xIncr;
            	}
            	else{
                	dirX = false; 
                	xVar = RandomLibrary.Intervall(rand, 0, swing);
            	}
            }
            else{
            	if(cx > -2750-xVar){
            		cx-=xIncr;
            	}
            	else{
                	dirX = true;
                	xVar = RandomLibrary.Intervall(rand, 0, swing);
            	}
            }

            // Same wander for y around -4125: with yVar 5000, cy climbs from -4325 to 875 before
            // turning back.
            if(dirY) {
            	
            	if(cy < yVar - 4125){
            		cy+=yIncr;
            	}
            	else{
                	dirY = false;
                	yVar = RandomLibrary.Intervall(rand, 0, swing);
            	}
            }
            else{
            	if(cy > -4125-yVar){
            		cy-=yIncr;
            	}
            	else{
                	dirY = true; 
                	yVar = RandomLibrary.Intervall(rand, 0, swing);
            	}
            }
            
          // Example with frameIncr 250, start -3000, end -67000: after 257 steps cz reaches
          // -67250, below end, and the next call resets it to -3000.
          if(cz < end){
        	  cz=start;
          }
          else cz-=frameIncr;        
                   
	        // Looks 500 units further down negative z from the camera, with y as up, so the view
	        // always faces along the flight.
	        Matrix.setLookAtM(mViewMatrix, 0, cx, cy, cz, cx , cy, cz-500, 0.0f, 1.0f, 0.0f);
	                        
	        // Per-frame GL state for the cluster pass, undone after the loop.
	        GLES20.glEnableVertexAttribArray(mPositionHandlerReal);                                               
	        GLES20.glEnable(GLES20.GL_BLEND);
	    	
	    	GLES20.glEnable(GLES20.GL_TEXTURE_2D);
	        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	        
	        // The sampler reads texture unit 0, the unit made active above and used by every bind
	        // that follows.
	        GLES20.glUniform1i(mSamplerLoc, 0);
	        
	        int thisrowz = 0;

	        // Same walk as in initShapes, so thisrowz indexes the same rows.
	        int z = -rowsz * clusterDistance;
	        

	        while (z < 0)
        	 {     	
	            // The model matrix is reset per cluster so translations do not pile up from one
	            // cluster to the next.
	            Matrix.setIdentityM(mModelMatrix, 0);	            
	            
        		float thisZ = positionsForEachCluster[thisrowz][2];
           	// Must run before shiftingColors, which uploads alphaHalo and alphaCore.
           	setAlphas2(thisZ);     

              if(GLActivity.enableGyroscope){
              		handleGyroscopeRotation(29.0f, screenOrientation);
              	}
                       
                	Matrix.translateM(mModelMatrix, 0, positionsForEachCluster[thisrowz][0],positionsForEachCluster[thisrowz][1] , thisZ);

	            // d = cz - cluster z, positive when the cluster lies ahead. Example cz -10000,
	            // spacing 2000, limit 4000: clusters from -3000 to -13000 qualify (d from -7000 to
	            // 3000); -15000 gives d = 5000 and is skipped.
	            if((cz-positionsForEachCluster[thisrowz][2]) < optimZLimit && ((cz-positionsForEachCluster[thisrowz][2]) > -10000)) {
	            	  GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12, chooseBuffer(randomizedpositions[thisrowz]));
	                  shiftingColors(thisrowz);
	            }
	            else if((cz-positionsForEachCluster[thisrowz][2]) < optimZLimitHoriz && (cz-positionsForEachCluster[thisrowz][2]) >= optimZLimit){
                	  GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12, chooseBuffer(randomizedpositions[thisrowz]));
		              shiftingColors(thisrowz);
                	          
		        }

	            thisrowz++;
	            z+=clusterDistance; 
        	 }
	        
	        // Restores the state enabled before the loop.
	        GLES20.glDisableVertexAttribArray(mPositionHandlerReal);        
	        GLES20.glDisable(GLES20.GL_BLEND);
	        GLES20.glDisable(GLES20.GL_TEXTURE_2D);
	        
	    }

		/**
		 * Binds the core sprite texture: setting 0 picks by the row's random colorCore, other
		 * settings use one fixed texture for all rows.
		 */
		private void chooseCoreColor(int temp) {

			//variance
		    if(SettingsHandlerAlien.coreif==0) {
		        // Index from initShapes; several values share a texture, e.g. 1 and 2 both bind
		        // slot 7, 3 and 8 both bind slot 26.
		        switch(colorCore[temp]) {
		        
	                case 0:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
	                break;
	
		            case 1:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
		            break;
		            
		            case 2:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
		            break;
		            
		            case 3:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);
		            break;
		            
	                case 4:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[16]);
	                break;
		            
		            case 5:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
		            break;
		            
		            case 6:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);
		            break;
		            
		            case 7:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);
		            break;
		            
		            case 8:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);
		            break;
		            
		            case 9:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[20]);
		            break;
		            
		            case 10:      
		            	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
		            break;

		        }
		    }
		    
		    
			else if(SettingsHandlerAlien.coreif==1) {

		    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
 
		    }
		    else if(SettingsHandlerAlien.coreif==2) {
		     	
		    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
		    }
		    else if(SettingsHandlerAlien.coreif==3) {
		     	
		    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[20]);
		    }
		    else if(SettingsHandlerAlien.coreif==4) {
		    	
		    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[16]);

		    }
		    else if(SettingsHandlerAlien.coreif==5) {
		    				     	
		    	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);

		    }
		    else if(SettingsHandlerAlien.coreif==6) {
		    	
		     	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);

		    }
		    else if(SettingsHandlerAlien.coreif==7) {
		     	
		     	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[24]);

		    }
		    else if(SettingsHandlerAlien.coreif==8) {
		     	
		     	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[25]);

		    } 
		    else if(SettingsHandlerAlien.coreif==9) {
		     	
		     	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);

		    }
		   
		}

	        /**
	         * Fades a cluster by its distance ahead of the camera and sets both halo and core
	         * alpha from it.
	         */
	        private void setAlphas2(float value){
	            
	            // Linear fade clamped to 0..1. Example limit 4000, cz -10000: a cluster at -13000
	            // has d = 3000 and gets 0.25; one at -9000 has d = -1000, giving 1.25, clamped to
	            // 1.
	            float curAlp = (float) ((optimZLimitHoriz - (cz-value))/(double)optimZLimitHoriz);
	                    if(curAlp > 1){
	                        curAlp = 1;
	                    }
	                    if(curAlp < 0){
	                        curAlp = 0;
	                    }

	                    // Example without music: transparency setting 10 and curAlp 0.25 give 0.06
	                    // * 10 * 0.25 = 0.15; with music the factor is 0.06667 times
	                    // normalizedRms.
	                    if(visualizeMusic){
	                        alphaHalo = 0.06667f * SettingsHandlerAlien.tranceif*curAlp*normalizedRms;
	                        alphaCore = 0.06667f * SettingsHandlerAlien.tranceif*curAlp*normalizedRms;
	                    }
	                    else{
	                    	alphaHalo = 0.06f * SettingsHandlerAlien.tranceif*curAlp;
	                        alphaCore = 0.06f * SettingsHandlerAlien.tranceif*curAlp;
	                    }
                
	            
	        }
	    
                
                
       /**
        * Converts the FFT magnitude into normalizedRms, the alpha scale used in music mode.
        */
       @Override
       public void renderMagnitudeTotal(FFTData fftData) { 
            rms = renderMagnitudeTotalSuper(fftData);
            // Example: an rms of 5 gives 0.035.
            normalizedRms = (float)rms*0.007f;
       }
                	

    	/**
    	 * Static step that cz moves per frame, shared by all instances and scaled by increaseSpeed
    	 * and decreaseSpeed.
    	 */
    	static float frameIncr = (float) 250;
    	/**
    	 * Static, shared by all instances; only the speed methods change it here.
    	 */
    	static long loopDelay = 30;

        /**
         * Square root of the summed squares of the FFT values, taken two at a time; 0 when no
         * bytes are present. Also stores the result in rms.
         */
        public double renderMagnitudeTotalSuper(FFTData fftData) {
                float Rms = 0;
            			
            			double divideit2this = 2;

                if (fftData.bytes != null) {
                        // sum of squares over pairs of FFT bytes
                            for (int i = 0; i < (int) (fftData.bytes.length/divideit2this); i++) {
                    		  // Example: a pair 3 and 4 adds 9 + 16 = 25, so with only that pair
                    		  // the result is sqrt(25) = 5. An odd final byte falls outside the
                    		  // pairs and is not counted.
                    		  Rms += ((fftData.bytes[2*i])*(fftData.bytes[2*i]) + (fftData.bytes[2*i+1]*fftData.bytes[2*i+1]));
                    }
                }

				rms=Math.sqrt(Rms);
                return rms;
        }
	    
	    /**
	     * Example outside cast mode: frameIncr 250 becomes 300. loopDelay is long, so the product
	     * is truncated: 30 becomes 24, 1 becomes 0, and 0 stays 0.
	     */
	    @Override
	    protected void increaseSpeed(){
	    	if(SettingsHandlerAlien.cast){
	    		frameIncr*=loopDelayIncrC;
	    		loopDelay *= loopDelayDec2;
	    	}
	    	else{
	    		frameIncr*=loopDelayIncr;
	    		loopDelay *= loopDelayDec2;
	    	}
	    }
	    /**
	     * Example outside cast mode: frameIncr 250 becomes 207.5.
	     */
	    @Override
	    protected void decreaseSpeed(){
	    	if(SettingsHandlerAlien.cast){
	    		// A step of exactly 0 is reset to 1, since multiplying 0 by any factor would keep
	    		// it there.
	    		if(frameIncr == 0) frameIncr = 1;
	    		else{frameIncr*=loopDelayDecC;}
	    		// Grows only while below 100, e.g. 30 becomes 36, and by at least 1 so a delay
	    		// of 0 to 4 grows too.
	    		if(loopDelay < 100) loopDelay = Math.max(loopDelay + 1, (long) (loopDelay * loopDelayIncr2));
	    	}
	    	else{
	    		if(frameIncr == 0) frameIncr = 1;
	    		else{frameIncr*=loopDelayDec;}
	    		if(loopDelay < 100) loopDelay = Math.max(loopDelay + 1, (long) (loopDelay * loopDelayIncr2));
	    	}
	    }
	    
		/**
		 * Draws one cluster: uploads its MVP matrix, draws the halo two points at a time with
		 * colors shifting along the shape, then draws every point once more as a core.
		 */
		private void shiftingColors(int temp) {
		    // MVP = projection * view * model, built in two steps by reusing mMVPMatrix as the
		    // right operand.
		    Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
	        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
		    GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
		    
		    
		    // Set the texture for a particle halo                                                                                                                                           
		    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[3]);
		          
		    // The halo texture in slot 3 is bound just above; this size applies to every pair
		    // drawn in the loop.
		    GLES20.glUniform1f(mPointSizeHandler, halosize);                
		    
		    // Thirds of the vertex count offset the green and blue phases in the rainbow mode,
		    // e.g. 300 vertices give offsets 100 and 200.
		    int thisLength = getShapeLength(randomizedpositions[temp]);
		 	int length1 = thisLength/3;
		 	int length2 = (thisLength*2)/3;
		 	
		            // Steps i by mod, drawing points i and i + 1 with one color, so each pair's
		            // color depends on its position in the shape.
		            for (int i = 0; i < thisLength; i+=mod)
		            {
		            	// A global shift setting below 100 applies one color mode to all rows;
		            	// otherwise each row uses its own shiftMode from initShapes.
		            	if(SettingsHandlerAlien.shift < 100){
		                    switch(SettingsHandlerAlien.shift){
		                    case 0:
				            	 // Ramps from 0 to 0.998 across 500 steps, e.g. counter3 + i = 104
				            	 // gives red 0.208; each channel runs on its own counter.
				            	 red = ((counter3+i)%500) * (0.002f);
				            	 green = ((counter2+i)%500) * (0.002f);
				            	 blue = ((counter1+i)%500) * (0.002f);
		                    	break;
		                    case 1:
				                 // Red and blue are fixed; green runs from 72 / 255 = 0.282 when
				                 // (counter1 + i) % 250 is 0 up to (249 * 0.584 + 72) / 255 =
				                 // 0.853.
				                 red = 0.9568627f;
				                 green = (((counter1+i)%250) * 146 * 0.004f + 72f) * 0.0039215684f;
				                 blue = 0.0039215684f;
		                    	break;
		                    case 2:
		                    	// Red ramps 0 to 0.99 over 100 steps while green and blue stay at
		                    	// 0.09 or below.
		                    	red = ((counter1+i)%100) * (0.01f);
		                    	green = ((counter2+i)%10) * (0.01f);
		                    	blue = ((counter3+i)%10) * (0.01f);
		                    	break;
		                    case 3:
		                    	// The 255 and 1/255 cancel, so red = green = 0.004 * ((counter1 +
		                    	// i) % 250), e.g. 125 gives 0.5, with blue 0.
		                    	red = ((counter1+i)%250) * 255 * 0.004f * 0.0039215684f;
		                    	green = ((counter1+i)%250) * 255 * 0.004f * 0.0039215684f;
		                    	blue = 0f;
		                    	break;
		                    case 4:
				            	 // Three phase-shifted ramps: with 300 vertices and counter1 + i =
				            	 // 50, red = 0.2, green = 150 * 0.004 = 0.6, blue = 250 % 250 = 0.
				            	 red = ((counter1+i)%250) * (0.004f);
				            	 green = ((counter1+i+length1)%250) * (0.004f);
				            	 blue = ((counter1+i+length2)%250) * (0.004f);
		                    	break;
		                    case 5:
				            	 red = ((counter2+i)%250) * (0.004f);
				            	 green = ((counter1+i)%250) * (0.004f);
				            	 blue = ((counter3+i)%250) * (0.004f);
		                    	break;
		                    	
		                    }
		            	}
		            	else{
		                    // Per-row modes are the global modes without the single-counter mode:
		                    // case 3 matches global 4 and case 4 matches global 5. A value with no
		                    // case keeps the color left over from the previous pair or cluster.
		                    switch(shiftMode[temp]){
		                    case 0:
				            	 red = ((counter3+i)%500) * (0.002f);
				            	 green = ((counter2+i)%500) * (0.002f);
				            	 blue = ((counter1+i)%500) * (0.002f);
		                    	break;
		                    case 1:
				                 red = 0.9568627f;
				                 green = (((counter1+i)%250) * 146 * 0.004f + 72f) * 0.0039215684f;
				                 blue = 0.0039215684f;
		                    	break;
		                    case 2:
		                    	red = ((counter1+i)%100) * (0.01f);
		                    	green = ((counter2+i)%10) * (0.01f);
		                    	blue = ((counter3+i)%10) * (0.01f);
		                    	break;
		                    case 3:
				            	 red = ((counter1+i)%250) * (0.004f);
				            	 green = ((counter1+i+length1)%250) * (0.004f);
				            	 blue = ((counter1+i+length2)%250) * (0.004f);
		                    	break;
		                    case 4:
				            	 red = ((counter2+i)%250) * (0.004f);
				            	 green = ((counter1+i)%250) * (0.004f);
				            	 blue = ((counter3+i)%250) * (0.004f);
		                    	break;
		                    	
		                    }
		            		
		            	}
		                 
		                // Alpha comes from setAlphas2 for this cluster; red, green and blue are
		                // fields, so their values carry into the core pass.
		                GLES20.glUniform4f(mColorHandler, red, green, blue, alphaHalo);

			 	        GLES20.glDrawArrays(GLES20.GL_POINTS, i, mod);          	
		
		            	
		            	
		            }
		            // The core pass reuses the color of the last halo pair.
		            if(color4f) GLES20.glUniform4f(mColorHandler, red, green, blue, alphaCore);
		            
		            	// Set the texture for a particle core                                                                                                                                           
				           chooseCoreColor(temp);
				       	   
				       	// One draw covers every vertex of the shape at the smaller core size with
				       	// the core texture.
				       	GLES20.glUniform1f(mPointSizeHandler, coresize);               				
			       	   	GLES20.glDrawArrays(GLES20.GL_POINTS, 0, getShapeLength(randomizedpositions[temp]));
				    
				           
			// Each call advances counter1 by 2, counter2 by 4 and counter3 by 6, so the color
			// shift speed grows with the number of clusters drawn per frame.
			ttcounter++;
			counter1++;
			counter2+=2;
			counter3+=3;
			counter1++;
			counter2+=2;
			counter3+=3;
			// counter10 counts every 90th call.
			if(ttcounter % 90 == 0) counter10++;

		}
		


        
	    /**
	     * Color phase counters shared by all clusters, advanced only in shiftingColors.
	     */
	    int ttcounter = 0;
		int counter1 = 0;
		int counter2 = 0;
		int counter3 = 0;
		int counter10 = 0;


		/**
		 * Empty override: nothing here is released, so the static vertex buffers stay referenced
		 * after use.
		 */
		@Override
		public void garbageCollect() {
			
		}
}
