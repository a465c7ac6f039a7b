/*
 * Renders an endless flight through a row of twenty textured funnel meshes with OpenGL ES 2.0, as
 * a subclass of GL2Visual. initialize() builds one shared index buffer, twenty vertex buffers
 * spaced 177.86716 apart along z, three texture-coordinate layouts and a colour buffer.
 * surfaceCreated() compiles two shader programs and loads the textures. Each frame, drawGL() picks
 * the fog program or, while music plays, the colour-tinting program. draw() then advances the z
 * offset, rotation and colour increment, fills colorBuffer from FFT-driven colours or animates the
 * fog, and placeShapes() issues one indexed draw per funnel. Static setters and the speed methods
 * change shared state that the next frame reads.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.WindowManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Static fields such as zspeed, fogDens, colIncr and rotspeedReal are shared by every instance,
 * and both the static setters and the per-frame animation write them.
 */
public class MagicLotusJourneyGL2 extends GL2Visual{

	/**
	 * leftFunnel supplies the texels for all three texture-coordinate buffers and the vertices of
	 * vertexBufferLT1; rightFunnel supplies vertexBufferLT2 and the initial colour array.
	 */
	FunnelShapeThin leftFunnel;
	FunnelShapeThin rightFunnel;


	/**
	 * One index buffer drawn for all twenty funnels, filled once in initializeLT() and rewound to
	 * position 0 so GL reads from the first index.
	 */
	ShortBuffer indiceBuffer;    // buffer holding the indices
	/**
	 * Index buffer for the background quad, holding triangles 0-1-2 and 0-2-3.
	 */
	ShortBuffer indiceBufferb;
	private Context context;
/**
 * Z translation applied to the whole funnel row each frame; it starts at 455, grows by zspeed and
 * wraps from above 482.1 to -5343.
 */
float zplace;

/**
 * Passed with jMax to the colour routines; initializeLT() sets it to total / jMax = 600 / 30 = 20.
 */
int kmax;
ColorVisualizerMorphs colorVisualizer;


	/**
	 * Camera eye for surfaceCreated(); cz defaults to 0, so the eye sits at the origin.
	 */
	float cx=0, cy=0,cz;

	/**
	 * Z step per frame, static so it outlives an instance; the constructor sets 0.04 in cast mode
	 * and 0.78 otherwise.
	 */
	static float zspeed;


	/**
	 * When true, draw() ramps rotspeedReal back and forth between -0.5 and 1.15.
	 */
	static boolean changingRotation=true;

	/**
	 * Rewritten by drawGL() every frame from the audio state; it selects the music program and
	 * colour path instead of the fog path.
	 */
	boolean visualizeMusic=false;
	/**
	 * Flat band level used for all four bands when no music plays.
	 */
	float[] nowMusic = {1f,1f,1f};
	/**
	 * Size of texturer, musicThemes and the texture name array.
	 */
	private int numberOfShapes=18;


	private FloatBuffer colorBuffer;

	/**
	 * RGBA colours, four floats for each of the total entries (2400 floats), filled by the colour
	 * visualizer and copied into colorBuffer.
	 */
	float[] colors1;
	
	private int mProgramMusic;
	private int screenOrientation;
	private boolean visualizer;

	/**
	 * Three texture-coordinate layouts built from leftFunnel; makeTexturesDetailRandom() chooses
	 * among them.
	 */
	FloatBuffer texBufferLT1;
	FloatBuffer texBufferLT2;
	FloatBuffer texBufferLT3;
	FloatBuffer textureBufferb;
	FloatBuffer vertexBufferb;

	/**
	 * Funnel vertex buffers LT1 to LT20; LT18 to LT20 sit behind LT1 at z offsets -711.47, -533.60
	 * and -355.73.
	 */
	FloatBuffer vertexBufferLT1;
	FloatBuffer vertexBufferLT2;
	FloatBuffer vertexBufferLT3;
	FloatBuffer vertexBufferLT4;
	FloatBuffer vertexBufferLT5;
	FloatBuffer vertexBufferLT6;
	FloatBuffer vertexBufferLT7;
	FloatBuffer vertexBufferLT8;
	FloatBuffer vertexBufferLT9;
	FloatBuffer vertexBufferLT10;
	FloatBuffer vertexBufferLT11;
	FloatBuffer vertexBufferLT12;
	FloatBuffer vertexBufferLT13;
	FloatBuffer vertexBufferLT14;
	FloatBuffer vertexBufferLT15;
	FloatBuffer vertexBufferLT16;
	FloatBuffer vertexBufferLT17;
	FloatBuffer vertexBufferLT18;
	FloatBuffer vertexBufferLT19;
	FloatBuffer vertexBufferLT20;
	FloatBuffer vertexBufferLT21;
	FloatBuffer vertexBufferLT22;
	FloatBuffer vertexBufferLT23;
	FloatBuffer vertexBufferLT24;
	FloatBuffer vertexBufferLT25;
	FloatBuffer vertexBufferLT26;

	/**
	 * Non-cast speed factors: decreaseSpeed() multiplies the speeds by loopDelayDec and loopDelay
	 * by loopDelayIncr, and increaseSpeed() does the reverse.
	 */
	float loopDelayIncr = 1.35f;
	float loopDelayDec = 0.7f;

	
private int mDensityUniformHandler;

private int mFogColorHandler;
private FloatBuffer fogColorsBuffer;
private int fogProgram;



static float fogDens =100;	
static boolean shiftingColors=true;
/**
 * colIncr is the step of the fog colour ping-pong in fogWithNoSound(); while shiftingColors is
 * true, draw() also ramps colIncr itself.
 */
static float colIncr = 0.004f;
/**
 * Rotation step per frame; angle only advances while this is positive.
 */
static float rotspeedReal = -0.001f;


/**Creates the visual
 * @param c	the context used for resources and the window service
 */
public MagicLotusJourneyGL2(Context c) {
	// Kept for texture loading and for the window service in surfaceChanged().
	context=c;
	
	zplace=455;

if(SettingsHandlerAlien.cast)zspeed=0.04f;
else zspeed=0.78f;

// This visualizer lasts only until initializeLT() replaces it with one built from rand and
// different settings.
colorVisualizer = new ColorVisualizerMorphs(random,160,66,97,false);
colorVisualizer.setStaticColor(0.4f);


	}

/**
 * Initializes the vertex-, texture- and colour-buffers.
 */
@Override
public void initialize(String context){
	// Starting delay that decreaseSpeed() and increaseSpeed() later scale.
	loopDelay = 23;
	inited=true;
		
			initializeLT();


	}//end initialize()

float angle =0.0f; 

/**
 * Seeded from the clock, so the theme and texture layouts chosen in initializeLT() differ between
 * runs.
 */
Random rand = new Random(System.currentTimeMillis());


	private int[] textures = new int[17];
    /**
     * Direction of the colIncr ramp in draw(): true climbs toward 0.2, false falls toward 0.001.
     */
    boolean dirCC=true;
    /**
     * Frame counter; colIncr changes only on frames where counter is a multiple of 8.
     */
    int counter=0;
  
    float moveLimit=-5701.016f;
    byte[] c3={124,123,9};
    

	void initializeLT(){
		// One entry per shape slot (18); placeShapes() reads texturer up to index 16, and
		// determineMusic() reads musicThemes up to index 14.
		texturer = new int[numberOfShapes];
		musicThemes = new int[numberOfShapes];
		for(int i=0;i<musicThemes.length;i++){
			// In video mode every band uses theme 3 except index 8, which uses theme 0; otherwise
			// each theme is a draw between 0 and 60 divided by ten with integer division, so 47
			// gives 4.
			if(MainMenuActivity.video){
				if(i==8)musicThemes[i]=0;
				else musicThemes[i]=3;
			}else musicThemes[i]=RandomLibrary.Intervall(rand, 0, 60)/10;
		}
		for(int i=0;i<texturer.length;i++){
			// Same integer division: a draw of 25 gives 2, and makeTexturesDetailRandom() treats
			// every value above 1 like 2.
			int detail = RandomLibrary.Intervall(rand, 0, 30)/10;
			texturer[i]=detail;
		}
		colorVisualizer = new ColorVisualizerMorphs(rand,170,65,99,true);
		colorVisualizer.setColorChangeHowOften(22);
		colorVisualizer.setStaticColor(0f);
		kmax = total/jMax;
		// Replaces an exact zero with -0.001, the initial value of the static.
		if(rotspeedReal==0)rotspeedReal=-0.001f;
		// fogColorsBuffer wraps the four fogColor components; handleFog() updates the first three
		// in place.
		fogColorsBuffer = makeFloatBuffer(fogColor);

		colors1 = new float[total*4];
		
		// Indices for one funnel of total entries, drawn as GL_UNSIGNED_SHORT, so every index must
		// stay below 65536.
		indicesLT = TheLibrary.createIndices(total,20);	
		// Two bytes per short; GLES20 client-side pointers read a direct buffer in native byte
		// order.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesLT.length * 2);
	    ibb.order(ByteOrder.nativeOrder());
	    indiceBuffer = ibb.asShortBuffer();
	    indiceBuffer.put(indicesLT);
	    indiceBuffer.position(0);
		
		 // Each funnel sits at k times 177.86716, with k running from -4 for LT18 through 15 for
		 // LT17, so the row spans -711.47 to 2668.01 before the zplace translation.
		 vertexBufferLT18 = createVertexBuffer(createFunnel(-711.4686f, 1,1, radie));
		 vertexBufferLT19 = createVertexBuffer(createFunnel(-533.60144f, 1,1, radie));
		 vertexBufferLT20 = createVertexBuffer(createFunnel(-355.7343f, 1,1, radie));
		 
		 // leftFunnel and rightFunnel are kept in fields because their texels and colours are
		 // reused below.
		 leftFunnel = createFunnel(-177.86716f, 1,1, radie);
		vertexBufferLT1 = createVertexBuffer(leftFunnel);
		 rightFunnel =createFunnel(0,1,1, radie);	 
		vertexBufferLT2 = createVertexBuffer(rightFunnel);
		 

		 vertexBufferLT3 = createVertexBuffer(createFunnel(177.86716f, 1,1,	radie)); 
		 vertexBufferLT4 = createVertexBuffer(createFunnel(355.7343f, 1,1, radie));
		 vertexBufferLT5 = createVertexBuffer(createFunnel(533.60144f, 1,1,radie));
		 vertexBufferLT6 = createVertexBuffer(createFunnel(711.4686f, 1,1,radie));
		 vertexBufferLT7 = createVertexBuffer(createFunnel(889.3358f, 1,1,radie));
		 vertexBufferLT8 = createVertexBuffer(createFunnel(1067.2029f, 1,1,radie));
		 vertexBufferLT9 = createVertexBuffer(createFunnel(1245.0701f, 1,1,radie));
		 vertexBufferLT10 = createVertexBuffer(createFunnel(1422.9373f, 1,1,radie));
		 vertexBufferLT11 = createVertexBuffer(createFunnel(1600.8043f, 1,1,radie));
		 vertexBufferLT12 = createVertexBuffer(createFunnel(1778.6716f, 1,1,radie));
		 vertexBufferLT13 = createVertexBuffer(createFunnel(1956.5388f, 1,1,radie));
		 vertexBufferLT14 = createVertexBuffer(createFunnel(2134.4058f, 1,1,radie));
		 vertexBufferLT15 = createVertexBuffer(createFunnel(2312.273f, 1,1,radie));
		 vertexBufferLT16 = createVertexBuffer(createFunnel(2490.1401f, 1,1,radie));
		 vertexBufferLT17 = createVertexBuffer(createFunnel(2668.0073f, 1,1,radie));


	// All three layouts come from leftFunnel; each createTexBuffer() call regenerates that
	// funnel's texel array before copying it.
	FloatBuffer rightTextBuffer	 = createTexBuffer(leftFunnel,0);
	texBufferLT1 =rightTextBuffer;
	FloatBuffer leftTextBuffer = createTexBuffer(leftFunnel,1);
	texBufferLT2 = leftTextBuffer;
	
	rightTextBuffer	 = createTexBuffer(leftFunnel,2);
	texBufferLT3 =rightTextBuffer;
	
	
	 createBackground();

	 
	 // colorBuffer's capacity is the length of rightFunnel's colour array, and the later puts of
	 // colors1 (total*4 floats) starting at position 0 must fit in it.
	 float[] color =  rightFunnel.getColors();
	    ByteBuffer cbb = ByteBuffer.allocateDirect(color.length * 4);
	    cbb.order(ByteOrder.nativeOrder());
	    colorBuffer = cbb.asFloatBuffer();
	    colorBuffer.put(color);
	    colorBuffer.position(0);

	}
	    /**
	     * Shape parameters passed to every FunnelShapeThin along with thinness, so all funnels
	     * share one layout.
	     */
	    float alladjust =2.7299998f;
	    float start=0;
	    float radie=6;

	    /**
	     * Path length passed to mentalColors in choosemusic() and draw(); drawGL() passes a
	     * literal 300 instead.
	     */
	    int wayLength = 300;
	    /**
	     * The zplace parameter shadows the field: it is the funnel's fixed z offset built into its
	     * geometry, not the animated translation. CreateGeometry() runs before the funnel is
	     * returned, so callers can read its vertices at once.
	     */
	    private FunnelShapeThin createFunnel(float zplace, int counter3, int counter2, float radie) {
		FunnelShapeThin funnel = new FunnelShapeThin(total,jMax ,counter3, counter2,alladjust, radie, thinness,
				 zplace);
		funnel.CreateGeometry();
		return funnel;
	}
	    
	    private void createBackground() {

			// Texture coordinates for the four corners of the background quad.
			float[] bTexCoords = {
					0.0f, 0.0f,
					1.0f, 0.0f,
					0.0f, 1.0f,
					1.0f, 1.0f
			};
		     
			ByteBuffer bbb = ByteBuffer.allocateDirect(bTexCoords.length*4);			
			bbb.order(ByteOrder.nativeOrder());
			textureBufferb = bbb.asFloatBuffer();
			textureBufferb.put(bTexCoords);
			textureBufferb.position(0);
			
		    ByteBuffer ibbb = ByteBuffer.allocateDirect(indicesb.length * 2);
		    ibbb.order(ByteOrder.nativeOrder());
		    indiceBufferb = ibbb.asShortBuffer();
		    indiceBufferb.put(indicesb);
		    indiceBufferb.position(0);
		    

		    // A 200 by 200 square centred on the z axis at z = -3600, ordered top-left,
		    // bottom-left, bottom-right, top-right; indicesb makes triangles 0-1-2 and 0-2-3, both
		    // counter-clockwise when seen from +z.
		    float[] vCoordsb = {
		    		-100.0f,  100.0f, -3600.0f,
		    		-100.0f, -100.0f, -3600.0f,
		    		 100.0f, -100.0f, -3600.0f,
		    		 100.0f,  100.0f, -3600.0f
		    };
		     

			ByteBuffer bb = ByteBuffer.allocateDirect(vCoordsb.length*4);			
			// use the device hardware's native byte order
			bb.order(ByteOrder.nativeOrder());
			vertexBufferb = bb.asFloatBuffer();
			vertexBufferb.put(vCoordsb);
			vertexBufferb.position(0);	     

	}
	

	    short [] indicesb = {0, 1, 2, 0, 2, 3};
	    short[] indicesLT;


	/**
	 * total / jMax is integer division, so any remainder is dropped from kmax.
	 */
	int jMax=30;
	/**
	 * Direction of the rotspeedReal ramp: true climbs toward 1.15, false falls toward -0.5.
	 */
	boolean dirRSpeed=true;
	
	
    /**
     * Maps settings 0 to 8 onto fog densities, from 100 for setting 0 and 0 for setting 1 up to
     * 0.025; any other number leaves fogDens unchanged.
     */
    static void setFog(int number){
    	switch (number){
    	case 0:
    		fogDens=100;
    		break;
    	case 1:
    		fogDens=0f;
    		break;
    	case 2:
    		fogDens=0.001f;
    		break;
    	case 3:
    		fogDens=0.0025f;
    		break;
    	case 4:
    		fogDens=0.004f;
    		break;
    	case 5:
    		fogDens=0.006f;
    		break;
    	case 6:
    		fogDens=0.01f;
    		break;
    	case 7:
    		fogDens=0.016f;
    		break;
    	case 8:
    		fogDens=0.025f;
    		break; 
    	 
    	}
    }
	
	/**
	 * Numbers 0, 1 and 2 regenerate the funnel's texels with the 4, 6 or 3 variant; any other
	 * number copies whatever texels the funnel already holds. The result is four bytes per float,
	 * read later as two floats per vertex with an 8-byte stride.
	 */
	private FloatBuffer createTexBuffer(FunnelShapeThin funnel, int number){
		if(number==0)
			funnel.createTexels20RowsWith4();
		else if(number==1)
			funnel.createTexels20RowsWith6();
		else if(number==2)
			funnel.createTexels20RowsWith3();
		float tBuffer[] = funnel.getTexels();

		ByteBuffer tbb = ByteBuffer.allocateDirect(tBuffer.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		FloatBuffer texBuffer = tbb.asFloatBuffer();
		texBuffer.put(tBuffer);
		texBuffer.position(0);
		return texBuffer;
	}

	/**
	 * Clears shiftingColors first, so only setting 0 turns the automatic ramp on. Settings 1 to 8
	 * fix colIncr with the ramp off, and other numbers only turn the ramp off. With setting 1
	 * (colIncr 4), neither the rise test nor the fall test in fogWithNoSound() passes, so the
	 * channels stay put while their direction flags flip.
	 */
	static void setColChange(int number){
		shiftingColors=false;
		switch (number){
		case 0:
			shiftingColors=true;
			break;
		case 1:
			colIncr=4;			
			break;
		case 2:
			colIncr=0.001f;			
			break;
		case 3:
			colIncr=0.002f;			
			break;
		case 4:
			colIncr=0.004f;			
			break;
		case 5:
			colIncr=0.006f;			
			break;
		case 6:
			colIncr=0.01f;			
			break;
		case 7:
			colIncr=0.15f;			
			break;
		case 8:
			colIncr=0.20f;			
			break;
		 
		 
		}
		
		
	}

/**
 * Maps 1 to 10 onto colIncr from 0.13 to 0.2 in steps of 0.01, with 8, 9 and 10 all giving 0.2;
 * other numbers change nothing, and shiftingColors is left as it is.
 */
static void colChange(int no){

		
			switch (no){
			case 1:			
				colIncr=0.13f;
					break;
			case 2:			
				colIncr=0.14f;
					break;
			case 3:			
				colIncr=0.15f;
					break;
			case 4:			
				colIncr=0.16f;
					break;
			case 5:			
				colIncr=0.17f;
					break;
			case 6:			
				colIncr=0.18f;
					break;
			case 7:			
				colIncr=0.19f;
					break;
			case 8:			
				colIncr=0.2f;
					break;
			case 9:
				colIncr=0.2f;
					break;
			case 10:
				colIncr=0.2f;
					break;
			}
		}
	 float min=0; 
	    float[] c1 = new float[]{1,min,min}; 
	    float[] c2 = new float[]{min,1,min}; 
	
	  /**
	   * Used by the constructor, before initializeLT() switches the visualizer to rand.
	   */
	  Random random = new Random();  
	  
	  /**
	   * Per-shape texture-coordinate layout choices from 0 to 3, read when textureDetail is 20.
	   */
	  int [] texturer; 	
	  /**
	   * Per-band colour themes, read by determineMusic() through choosemusic().
	   */
	  int [] musicThemes; 	
	  
	       
	    
		/**
		 * Writes the colours for a theme number into colors1. Theme 0 uses infraColors, and themes
		 * 1 to 5 use mentalColors with modes 11, 12, 19, 20 and 5; any other number writes
		 * nothing, so colors1 keeps its last values.
		 */
		private void choosemusic(int number){
			switch(number){
			case 0:
				colorVisualizer.infraColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,
						1f, 
						colors1);
				break;
			case 1:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,11,1f, 
						colors1, wayLength,total,false);
				break;
			case 2:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,12,1f, 
						colors1, wayLength,total,false);
				break;
			case 3:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,19,1f, 
						colors1, wayLength,total,false);
				break;
			case 4:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,20,1f, 
						colors1, wayLength,total,false);
				break;
			case 5:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,5,1f, 
						colors1, wayLength,total,false);
				break;
			
			}
		}
	    
	/**
	 * Animated fog channels and density, each bounced within 0..1 by fogWithNoSound().
	 */
	float redf=0.5f;
	float fdens=0.5f;		
	float greenf=0.5f;
	float bluef=0.5f;		
	    /**
	     * Updates colours, fog and motion and draws the shapes
	     */
	    boolean dirD=true;
		 

		/**
		 * Per-frame update and draw, called by drawGL() after a program is in use and the position
		 * and texture attributes are enabled. Colours are stored and bound, and zplace and angle
		 * are advanced, before placeShapes() builds the model matrix from them.
		 */
		public void draw() {
			
		float[] quatFused;
		if(getSensorHandlerGL2()!=null){
		quatFused = getSensorHandlerGL2().fusedOrientation;
		if(quatFused!=null){
		float[] orientation = getSensorHandlerGL2().fusedOrientation;
		
			
			
			}
		}	
		
		// Recomputes band levels from the current FFT bytes, then fills colors1 by mtheme: 100
		// follows zplace through determineMusic(), 0 to 7 each use one fixed theme, and any other
		// value keeps the previous colours.
		if(visualizeMusic){			

			FFTData fftData = new FFTData(VisualizerHandler.mFFTBytes);
			// colordens is scaled by 0.01, so a setting of 50 gives a static colour of 0.5.
			colorVisualizer.setStaticColor(SettingsHandlerAlien.colordens*0.01f);
			colorVisualizer.renderBaseMidTreble(fftData);
			colorVisualizer.calculateBassMidTrebleColors(0);
			colorVisualizer.setColorScheme(SettingsHandlerAlien.mcolors);
			switch(SettingsHandlerAlien.mtheme){
			
			

case 100:
	determineMusic();				
				break;
case 0:
				colorVisualizer.infraColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,
						1f, 
						colors1);
				break;
case 1:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,3,1f, 
						colors1, wayLength,total,false);
				break;
case 2:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,7,1f, 
						colors1, wayLength,total,false);
				break;
case 3:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,11,1f, 
						colors1, wayLength, total,false);
				break;
case 4:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,12,1f, 
						colors1, wayLength,total,false);
				break;

case 5:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,19,1f, 
						colors1, wayLength,total,false);
				break;
case 6:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,20,1f, 
						colors1, wayLength,total,false);
				break;
case 7:
				colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
						colorVisualizer.mid,
						colorVisualizer.lightTreble,
						jMax, kmax,5,1f, 
						colors1, wayLength,total,false);
				break;


			}

			// put() advances the position; rewinding it makes the attribute pointer start at the
			// first colour.
			colorBuffer.put(colors1);
    		colorBuffer.position(0);
			}

// Every eighth frame colIncr moves by a step that depends on its current size, bouncing between
// about 0.001 and 0.2. From 0.004 the step is 0.000016, so reaching 0.01 takes 375 steps, or 3000
// frames; above 0.06 each step is 0.007.
if(shiftingColors){

		counter++;

	if(counter%8==0){
		float colorIncrAdjust=1;
		
		if(colIncr<=0.01f){colorIncrAdjust=0.000016f;}
		else if(colIncr>0.01f&&colIncr<=0.02f){colorIncrAdjust=0.0004f;}
		else if(colIncr>0.02f&&colIncr<=0.06f){colorIncrAdjust=0.005f;}
		else colorIncrAdjust=0.007f;

		
	if(dirCC){
	if(colIncr<0.2f)colIncr=colIncr+colorIncrAdjust;
	else dirCC=false;
	}else{
		if(colIncr>0.001)colIncr=colIncr-colorIncrAdjust;
		else dirCC=true;
	}
	}
}
		// angle only advances while rotspeedReal is positive, and then it decreases; the modulo
		// keeps angle within -360..360.
		if(rotspeedReal>0) 	
		angle-=rotspeedReal;
		angle= angle%360;

		// With zspeed 0.78 and a start of 455, zplace passes 482.1 after 35 frames (482.3) and
		// jumps back to -5343, a loop of about 5825 units that determineMusic()'s bands divide up.
		zplace+=zspeed;

		if(zplace>482.1)zplace = -5343;
		
		
		
		
// u_Boolean set to 1 makes the music fragment shader multiply each texel by its vertex colour; the
// colour attribute reads four floats per vertex with a 16-byte stride.
if(visualizeMusic){
	 GLES20.glUniform1f(mColorSwitchHandler,1f);
	colorBuffer.position(0);
	GLES20.glVertexAttribPointer(pSizeHandler, 4, GLES20.GL_FLOAT, false, 4*4, colorBuffer);
	GLES20.glEnableVertexAttribArray(pSizeHandler);
	}
		
		
		GLES20.glFrontFace(GLES20.GL_CCW);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);	

		   // Use texture unit 0 for the sampler
	    GLES20.glUniform1i(mTextureUniformHandler, 0);


		// Moves rotspeedReal by 0.001 per frame, so it takes 1650 frames to go from -0.5 to 1.15
		// and as many to come back.
		if(changingRotation){
		
			if(dirRSpeed){
				if(rotspeedReal<1.15f)rotspeedReal=rotspeedReal+0.001f;
				else dirRSpeed=false;
			}else{
				if(rotspeedReal>-0.5f)rotspeedReal=rotspeedReal-0.001f;
				else dirRSpeed=true;				
				
			}			
		}
		
		// The fog colour and density uniforms exist only in fogProgram, so they are updated only
		// while that program is in use.
		if(!visualizeMusic)handleFog();

		placeShapes();
		
	}



	/**
	 * Builds one model matrix for all funnels: identity, optional gyroscope rotation, translation
	 * by zplace, then rotation by angle about z, so the vertices spin about the z axis before they
	 * are moved. Each funnel then gets a texture bind, its vertex pointer with a 12-byte stride
	 * (three floats), a texture-coordinate pointer and one indexed draw.
	 */
	private void placeShapes() {

		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope){
			float axs = 30.3f;
			handleGyroscopeRotation(axs,screenOrientation);
			}
		Matrix.translateM(mModelMatrix, 0, 0.0f, 0.0f, zplace);
	    Matrix.rotateM(mModelMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
	   
	    // Runs after the model matrix is final and before the first draw call.
	    fixMatrices();
	    
        chooseTexture(1);
	    // Every funnel reuses indiceBuffer and indicesLT.length; this holds because all of them
	    // are built from the same total, jMax, alladjust, radie and thinness and differ only in z
	    // offset.
	    GLES20.glVertexAttribPointer(mPositionHandler, 3,GLES20.GL_FLOAT, false, 12, vertexBufferLT1);
	    makeTexturesDetailRandom(0);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
		
	    chooseTexture(2);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT2);
	    makeTexturesDetailRandom(1);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(3);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT3);
	    makeTexturesDetailRandom(2);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(4);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT4);
	    makeTexturesDetailRandom(3);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	
	    // The texture and layout indices do not run in sequence: texture 4 is bound twice, layout
	    // 4 is skipped, and LT17 to LT20 reuse textures 1, 13, 14 and 15 with layouts 0, 14, 15
	    // and 16.
	    chooseTexture(4);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT5);
	    makeTexturesDetailRandom(5);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(6);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3,GLES20.GL_FLOAT, false, 12, vertexBufferLT6);
	    makeTexturesDetailRandom(6);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
		
	    chooseTexture(5);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3,GLES20.GL_FLOAT, false, 12, vertexBufferLT7);
	    makeTexturesDetailRandom(7);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	
	    chooseTexture(7);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT8);
	    makeTexturesDetailRandom(8);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(8);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT9);
	    makeTexturesDetailRandom(9);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(9);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT10);
	    makeTexturesDetailRandom(10);	 
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

	    chooseTexture(10);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT11);
	    makeTexturesDetailRandom(11);	 
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(11);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT12);
	    makeTexturesDetailRandom(12);	 	    
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

	    chooseTexture(12);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT13);
	    makeTexturesDetailRandom(13);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(13);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT14);
	    makeTexturesDetailRandom(14);	 	    
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	
	    chooseTexture(14);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT15);
	    makeTexturesDetailRandom(15);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(15);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT16);
	    makeTexturesDetailRandom(16);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	
	    chooseTexture(1);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT17);
	    makeTexturesDetailRandom(0);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    
	    chooseTexture(13);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT18);
	    makeTexturesDetailRandom(14);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	    
	    chooseTexture(14);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT19);
	    makeTexturesDetailRandom(15);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
		
	    chooseTexture(15);
	    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT20);
	    makeTexturesDetailRandom(16);
	    GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	  
// Turns off the attributes drawGL() enabled and the depth test; drawGL() enables the attributes
// again on the next frame.
GLES20.glDisableVertexAttribArray(mPositionHandler);
if(visualizeMusic)GLES20.glDisableVertexAttribArray(pSizeHandler);
GLES20.glDisableVertexAttribArray(mAlphaHandler);
GLES20.glDisable(GLES20.GL_DEPTH_TEST);	

	    
	}

	/**
	 * Texture setting 0 binds the per-shape texture; any other setting binds the single texture
	 * chosen by setTextures(), the same one for every funnel.
	 */
	private void chooseTexture(int index) {
		
		if(SettingsHandlerAlien.texture==0)GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,mTextureDataHandler[index]);
    	else setTextures();
	}

	/**
	 * textureDetail 1, 2 or 3 gives every funnel the same layout, and 20 uses the shape's random
	 * texturer entry. Any other value sets no pointer, so the attribute keeps the pointer that was
	 * set last.
	 */
	private void makeTexturesDetailRandom(int which) {
		switch (SettingsHandlerAlien.textureDetail) {		
		
		case 1:
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1);
			break;	
		case 2:
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT2);
			break;
		case 3:
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT3);
			break;
		case 20:
			if(texturer[which]==0)GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1);
			else if(texturer[which]==1)GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT2);
			else GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT3);
			break;
		}

	}
    
	    /**
	     * Texture settings 2 to 9 and 11 to 16 bind the name at the setting minus one, and 18
	     * binds name 9; settings 1, 10 and 17, and unlisted values, bind nothing and leave the
	     * previous binding in place.
	     */
	    private void setTextures(){       
	    	switch (SettingsHandlerAlien.texture){ 
	       	case 2:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[1]);
	        	break;  
		
	       	case 3:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);
	        	break;  
	       	case 4:
	       		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[3]);
	        	break; 
	       	case 5:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);
	        	break;
	    
	       	case 6:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);
	        	break; 
	    	
	       	case 7:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
	        	break; 
	       	case 8:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
	        	break; 
	    		case 9:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
	        	break; 
	       	case 11:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[10]);
	        	break;
	       	case 12:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[11]);
	        	break;
	       	case 13:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);
	        	break;
	       	case 14:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[13]);
	        	break;
	       	case 15:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[14]);
	        	break;
	       	case 16:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[15]);
	        	break;  
	    	
	    	case 18:
	    		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[9]);
	        	break;  
	    	 	
	       	}
	    }
	    /**
	     * Direction flags for the red, green and blue fog ramps; green starts out falling while
	     * red and blue rise.
	     */
	    boolean dirR=true,dirG=false,dirB=true;
	    /**
	     * RGBA fog colour; handleFog() rewrites the first three components, and alpha stays 1.
	     */
	    float fogColor[] = {1.0f, 0.0f, 0.0f, 1.0f};
	/**
	 * Advances the colour ramps, then builds the fog colour from them by fogMode; for example,
	 * mode 0 with redf 0.3 gives (0, 0.7, 0.3). Modes 10, above 12 or unlisted keep last frame's
	 * colour. The uniform is uploaded from the array itself.
	 */
	private void handleFog() {
		
		fogWithNoSound();
		
		   switch(SettingsHandlerAlien.fogMode){
	    case 0:
	    	fogColor[0]=0.0f;
	    	fogColor[1]=1-redf;	    	
	    	fogColor[2]=redf;
	    	break;
	    case 1:
	    	fogColor[0]=redf;
	    	fogColor[1]=0.0f;	    	
	    	fogColor[2]=1-redf;	
	    	break;
	    case 2:
	    	fogColor[0]=redf;
	    	fogColor[1]=1-redf;	    	
	    	fogColor[2]=0.0f;	
	    	break;
	    case 3:
	    	fogColor[0]=0.5f;
	    	fogColor[1]=bluef;	    	
	    	fogColor[2]=greenf;	
	    	break;
	    case 4:
	    	fogColor[0]=redf;
	    	fogColor[1]=0.5f;	    	
	    	fogColor[2]=bluef;	
	    	break;
	    case 5:
	    	fogColor[0]=redf;
	    	fogColor[1]=greenf;	    	
	    	fogColor[2]=0.5f;	
	    	break;
	    case 6:
	    	fogColor[0]=redf;
	    	fogColor[1]=redf;	    	
	    	fogColor[2]=0.35f;	
	    	break;
	    case 7:
	    	fogColor[0]=0.3f;
	    	fogColor[1]=greenf;	    	
	    	fogColor[2]=greenf;	
	    	break;
	    case 8:
	    	fogColor[0]=bluef;
	    	fogColor[1]=0.3f;	    	
	    	fogColor[2]=bluef;	
	    	break;
	    case 9:
	    	fogColor[0]=redf;
	    	fogColor[1]=0.2f;	    	
	    	fogColor[2]=0.2f;	
	    	break;
	    case 11:
	    	fogColor[0]=0.2f;
	    	fogColor[1]=0.2f;	    	
	    	fogColor[2]=bluef;	
	    	break;
	    case 12:
	    	fogColor[0]=0.2f;
	    	fogColor[1]=greenf;	    	
	    	fogColor[2]=0.2f;	
	    	break;
	   }
	  	fogColorsBuffer.put(0, fogColor[0]); 
	    fogColorsBuffer.put(1, fogColor[1]); 
	    fogColorsBuffer.put(2, fogColor[2]); 

	    
	    GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);

	}

	/**
	 * Bounces each channel between 0 and 1 by colIncr, with green at 0.8 times and blue at 1.2
	 * times that step, so the channels drift out of phase. fdens moves 0.0005 per frame and needs
	 * about 2000 frames to cross its range.
	 */
	private void fogWithNoSound() {
		float incrGreen= colIncr*0.8f;
		float incrBlue=colIncr*1.2f;
		if(dirR){
			if(redf<(1-colIncr)) redf+=colIncr;
			else dirR=false;
		}else{
			if(redf>colIncr)redf-=colIncr;
			else dirR=true;
		}
		if(dirG){
			if(greenf<(1-incrGreen)) greenf+=incrGreen;
			else dirG=false;
		}else{
			if(greenf>incrGreen)greenf-=incrGreen;
			else dirG=true;
		}
		if(dirB){
			if(bluef<(1-incrBlue)) bluef+=incrBlue;
			else dirB=false;
		}else{
			if(bluef>incrBlue)bluef-=incrBlue;
			else dirB=true;
		}
		if(dirD){
			if(fdens<0.9995f) fdens+=0.0005f;
			else dirD=false;
		}else{
			if(fdens>0.001f)fdens-=0.0005f;
			else dirD=true;
		}
		// Fog setting 0 scales fdens down to at most 0.01 with a floor of 0.001; fdens 0.5 gives
		// 0.005, and since the shader's factor is exp(-(density*z)^2), a fragment 200 units away
		// keeps about 37% of its texel. Other settings pass fdens itself, so at 0.5 a fragment 4
		// units away keeps under 2%.
		if(SettingsHandlerAlien.fog==0){
			float den = 0.010000001f*fdens;
			
			if(den<0.001f)den=0.001f;
		GLES20.glUniform1f(mDensityUniformHandler, den);
		}else GLES20.glUniform1f(mDensityUniformHandler, fdens);

	}

	float thinness = 0.17f;
    /**
     * Per-funnel size passed to FunnelShapeThin and createIndices; it also sizes colors1.
     */
    int total=600;
	/**
	 * Picks the theme for the band that holds zplace. The bands are about 365 units wide from
	 * -5309 to -575; below -5309 uses index 0 and above -575 uses index 14, while the tenth and
	 * eleventh bands use indices 10 then 9. A value exactly on a boundary, such as -4943, matches
	 * no branch and leaves colors1 unchanged. For example, zplace -3000 lies between -3122 and
	 * -2758 and uses musicThemes[7].
	 */
	private void determineMusic() {
		if(zplace < -5309f) choosemusic(musicThemes[0]);
    	else if(zplace < -4943f&&zplace > -5309f) choosemusic(musicThemes[1]);
    	else if(zplace < -4579f&&zplace > -4943f) choosemusic(musicThemes[2]);
    	else if(zplace < -4212f&&zplace > -4579f)choosemusic(musicThemes[3]);
    	else if(zplace < -3850f&&zplace > -4212f)choosemusic(musicThemes[4]);
    	else if(zplace < -3486f&&zplace > -3850f )choosemusic(musicThemes[5]);
    	else if(zplace < -3122f&&zplace > -3486f )choosemusic(musicThemes[6]);
    	else if(zplace < -2758f&&zplace > -3122f )choosemusic(musicThemes[7]);
    	else if(zplace < -2393f&&zplace > -2758f )choosemusic(musicThemes[8]);
    	else if(zplace < -2029f&&zplace > -2393f )choosemusic(musicThemes[10]);
    	else if(zplace < -1666f&&zplace > -2029f )choosemusic(musicThemes[9]);
    	else if(zplace < -1300f&&zplace > -1666f )choosemusic(musicThemes[11]);
    	else if(zplace < -936f&&zplace > -1300f )choosemusic(musicThemes[12]);
   
    	else if(zplace < -575f&&zplace > -936f )choosemusic(musicThemes[13]);
   
    	else if(zplace > -575f) choosemusic(musicThemes[14]);
    
    	
    	}

/**
 * Runs each frame: chooses between the music and fog programs, looks up handles, makes sure
 * textures exist, calls draw(), and then prepares colours for the next frame.
 */
@Override
protected void drawGL(){
	  
	boolean enableMusic = MainMenuActivity.enableMusic;
	// Music colouring needs both the enableMusic setting and audio that is actually playing.
	visualizeMusic = (MainMenuActivity.audiomanager.isMusicActive()&&enableMusic);
	// Texture, fog colour and density locations come from fogProgram; the matrix location comes
	// from the bound program, and the switch and attribute locations come from mProgramMusic.
	mTextureUniformHandler = GLES20.glGetUniformLocation(fogProgram,"u_Texture");
	mFogColorHandler = GLES20.glGetUniformLocation(fogProgram,"u_Fog_Color");
	mDensityUniformHandler = GLES20.glGetUniformLocation(fogProgram,"u_Density");
	
	// Loads the textures here if surfaceCreated() has not already done so.
	if(mTextureDataHandler==null)
	mTextureDataHandler = loadGLTexture();
	// Texture unit 0 matches the sampler value 0 that draw() sets.
	GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	if(visualizeMusic){
	GLES20.glUseProgram(mProgramMusic);
	}else{
	GLES20.glUseProgram(fogProgram);
	}
	mMVPMatrixHandle = GLES20.glGetUniformLocation(visualizeMusic ? mProgramMusic : fogProgram, "u_MVPMatrix");
	// u_Boolean exists only in the music fragment shader.
	mColorSwitchHandler = GLES20.glGetUniformLocation(mProgramMusic,"u_Boolean");

	// Attribute handles are read from mProgramMusic even while fogProgram is in use; this works
	// because setUpShadersColorsTextures() binds a_Position, a_Color_Buffer and a_TexCoordinates
	// to 0, 1 and 2 in both programs before linking.
	mPositionHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Position");
	pSizeHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Color_Buffer");
	mAlphaHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_TexCoordinates");
	
	GLES20.glEnableVertexAttribArray(mAlphaHandler);
	GLES20.glEnableVertexAttribArray(mPositionHandler);
	draw();
	 
	// Runs after draw(), so it cannot change the frame already submitted. It refreshes colors1 and
	// colorBuffer with mode 100 for the next frame, using live band levels while music plays and
	// the flat nowMusic levels otherwise.
	if(visualizeMusic){
	 FFTData fftData = new FFTData(VisualizerHandler.mFFTBytes);		
 colorVisualizer.renderBaseMidTreble(fftData);
		colorVisualizer.calculateBassMidTrebleColors(0);
		colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass,
				colorVisualizer.mid,
				colorVisualizer.lightTreble,
				jMax, kmax,100,0.173f, 
				colors1, 300, total,true);
	} else {
		colorVisualizer.mentalColors(nowMusic,
				nowMusic,
				nowMusic,
				nowMusic, jMax, kmax,100,0.173f,
				colors1, 300, total,true);	
	}

		colorBuffer.put(colors1);
		colorBuffer.position(0);
	
		
}

@Override
public void surfaceChanged(GL10 arg0, int width, int height) {
	// A 1080 by 1920 portrait surface gives a ratio of 0.5625; the 45-degree frustum reaches from
	// 0.1 to 10000, deep enough for the farthest funnel at about -6054 (LT18 at -711.47 with
	// zplace at -5343).
	GLES20.glViewport(0, 0, width, height);

    float ratio = (float) width / height;

    // this projection matrix is applied to object coordinates
    Matrix.perspectiveM(mProjectionMatrix, 0, 45, ratio, 0.1f, 10000);
    // The display rotation is cached for handleGyroscopeRotation() in placeShapes().
    screenOrientation = ((WindowManager) context
			.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
			.getRotation();
}
@Override
public void surfaceCreated(GL10 arg0, EGLConfig arg1) {
	GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);

    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
   // LEQUAL lets fragments at equal depth pass.
   GLES20.glDepthFunc( GLES20.GL_LEQUAL);	
	// Programs must be linked before drawGL() looks up handles and uses them.
	setUpShadersColorsTextures();
	
	mTextureDataHandler = loadGLTexture();
	
	
 	// The eye sits at (cx, cy, cz), looking 500 units down -z with +y up; the funnels move through
 	// zplace while the camera stays fixed.
 	Matrix.setLookAtM(mViewMatrix, 0, cx, cy, cz, cx, cy, cz-500.0f, 0f, 1.0f, 0.0f);
}

protected void setUpShadersColorsTextures(){
    
    // One vertex shader serves both programs: it transforms a_Position by u_MVPMatrix and passes
    // the colour and texture coordinates through.
    int vertexShader = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER,
    		"uniform mat4 u_MVPMatrix;attribute vec4 a_Position;attribute vec4 a_Color_Buffer;attribute vec2 a_TexCoordinates;varying vec2 v_TexCoordinates;varying vec4 v_Color_Buffer;void main() {v_Color_Buffer = a_Color_Buffer;v_TexCoordinates = a_TexCoordinates;gl_Position= u_MVPMatrix* a_Position;}");
    int fragmentShaderTex = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER,
    		"precision mediump float;uniform sampler2D u_Texture;uniform float u_Boolean;varying vec2 v_TexCoordinates;varying vec4 v_Color_Buffer;void main() {vec4 frag_color;if(u_Boolean > 0.5){frag_color = v_Color_Buffer * (texture2D(u_Texture, v_TexCoordinates)  );} else {frag_color = (texture2D(u_Texture, v_TexCoordinates)  );}  gl_FragColor = frag_color;}");
    // With z = gl_FragCoord.z / gl_FragCoord.w, the factor exp2(-d*d*z*z*LOG2) equals
    // exp(-(d*z)^2). It is clamped to 0..1 and moves the colour from fog toward texel as it nears
    // 1, and the result's alpha is scaled by u_Alpha.
    int fragmentShaderTex1 = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER,
    		"precision mediump float;uniform sampler2D u_Texture;uniform float u_Density;uniform vec4 u_Fog_Color;uniform float u_Alpha;varying vec2 v_TexCoordinates;void main() {vec4 frag_color;const float LOG2 = 1.442695;float z = gl_FragCoord.z / gl_FragCoord.w;float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);fogFactor = clamp(fogFactor, 0.0, 1.0);frag_color = (texture2D(u_Texture, v_TexCoordinates));gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);gl_FragColor.a *= u_Alpha;}"); //fogging
    
    fogProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
    GLES20.glAttachShader(fogProgram, vertexShader);   // add the vertex shader to program    
    GLES20.glAttachShader(fogProgram, fragmentShaderTex1);

    mProgramMusic = GLES20.glCreateProgram();
    GLES20.glAttachShader(mProgramMusic, vertexShader);
    GLES20.glAttachShader(mProgramMusic, fragmentShaderTex);
   
    // Locations must be bound before glLinkProgram to take effect, and the identical 0, 1, 2
    // layout in both programs lets one set of attribute handles serve either program.
    GLES20.glBindAttribLocation(fogProgram, 0, "a_Position");
	GLES20.glBindAttribLocation(fogProgram, 1, "a_Color_Buffer");
	GLES20.glBindAttribLocation(fogProgram, 2, "a_TexCoordinates");
	
	GLES20.glBindAttribLocation(mProgramMusic, 0, "a_Position");
	GLES20.glBindAttribLocation(mProgramMusic, 1, "a_Color_Buffer");
	GLES20.glBindAttribLocation(mProgramMusic, 2, "a_TexCoordinates");

	GLES20.glLinkProgram(fogProgram);  
	GLES20.glLinkProgram(mProgramMusic); 

	// Slot 0 holds fogProgram's status and slot 1 holds mProgramMusic's; a program that fails to
	// link is deleted and zeroed, and a zero program aborts setup with an exception.
	final int[] linkStatus = new int[2];
	GLES20.glGetProgramiv(fogProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
	GLES20.glGetProgramiv(mProgramMusic, GLES20.GL_LINK_STATUS, linkStatus, 1);


    if (linkStatus[0] == 0)
    {
    	GLES20.glDeleteProgram(fogProgram);
        fogProgram = 0;
    }else if (linkStatus[1] == 0)
    {
    	
    	GLES20.glDeleteProgram(mProgramMusic);
        mProgramMusic = 0;
    }


    if (fogProgram == 0 || mProgramMusic == 0)
    {
        throw new RuntimeException("Error creating program.");
    }
    
   
    
}



@Override
protected int[] loadGLTexture() {
	 
	// Names are generated for all 18 slots but only 0 to 15 get images; placeShapes() and
	// setTextures() use indices up to 15.
	textureHandler = new int[numberOfShapes];
	GLES20.glGenTextures(numberOfShapes, textureHandler, 0);		

	if (textureHandler[0] != 0){
		
		boolean noScaled = false;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = noScaled;
		
		makeTexture(0, R.drawable.pn6l,null, context);
		makeTexture(1, R.drawable.s14,null, context);
		makeTexture(2, R.drawable.pn6l,null, context);
		makeTexture(3, R.drawable.pn5l,null, context);
		makeTexture(4, R.drawable.l6l,null, context);
		makeTexture(5, R.drawable.s11,null, context);
		makeTexture(6, R.drawable.b16,null, context);
		makeTexture(7, R.drawable.pn3,null, context);
		makeTexture(8, R.drawable.l6mt_not_mg,null, context);
		makeTexture(9, R.drawable.s7l, null, context);
		makeTexture(10, R.drawable.s8, null, context);
		makeTexture(11, R.drawable.s9, null, context);
		makeTexture(12, R.drawable.yrplotus, null, context);
		makeTexture(13, R.drawable.s13, null, context);
		makeTexture(14, R.drawable.b19,null, context);

		makeTexture(15, R.drawable.l6l,null, context);
		 
		System.gc();
	}
	
	
	// A zero first name means generation failed, and setup stops with an exception.
	if (textureHandler[0] == 0){
		throw new RuntimeException("Error loading texture.");
	}

	return textureHandler;
}

/**
 * Slows the flight and rotation by the cast or non-cast factor and lengthens loopDelay. Speeds are
 * scaled only while above 0.02, so in the non-cast path zspeed never drops below 0.014 and never
 * reaches zero; for example, 0.78 becomes 0.546 and then 0.382. loopDelay jumps from 0 to 5, then
 * grows by the factor until it reaches 200, as in 23 to 31.05.
 */
@Override
protected void decreaseSpeed(){
	

		
			if(SettingsHandlerAlien.cast){
				
				if(zspeed>0.02f)
				zspeed=zspeed*loopDelayDecC;
				if(rotspeedReal>0.02f)
					rotspeedReal=rotspeedReal*loopDelayDecC;
				
				if(loopDelay==0){loopDelay=5;}
				else if(loopDelay<200){
					loopDelay=(long)(loopDelay*loopDelayIncrC);}
			}else{
					
				if(zspeed>0.02f)
					zspeed=zspeed*loopDelayDec;
					if(rotspeedReal>0.02f)
						rotspeedReal=rotspeedReal*loopDelayDec;
			
			
			
			
				if(loopDelay==0){loopDelay=5;}
				else if(loopDelay<200)loopDelay =loopDelay*loopDelayIncr;
			}

		}
/**
 * Speeds up the flight and shortens loopDelay, leaving rotspeedReal unchanged. zspeed grows only
 * while below 8, so one more step can reach just under 10.8 in the non-cast path; for example,
 * 0.78 becomes 1.053. loopDelay shrinks while above 0.4, as in 23 to 16.1.
 */
@Override
protected void increaseSpeed(){

		
		if(SettingsHandlerAlien.cast){
			if(zspeed<8)
			zspeed=zspeed*loopDelayIncrC;			
			if(loopDelay>0.4f){
				
				loopDelay=loopDelay*loopDelayDecC;
				
			}
		}else{
			
			
			if(zspeed<8)
			zspeed=zspeed*loopDelayIncr;
		
			if(loopDelay>0.4f){
			
				loopDelay=loopDelay*loopDelayDec;
				
			}
		}

}

/**
 * Empty override: nothing is released here.
 */
@Override
public void garbageCollect() {
}
}
