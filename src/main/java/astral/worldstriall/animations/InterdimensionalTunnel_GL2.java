/*
 * Renders a camera moving back and forth along the z axis through a textured, fogged tube of
 * vertices that morphs continuously between eight prebuilt round shapes and their flat colours.
 * The constructor builds the shapes and all direct buffers once. surfaceCreated compiles two
 * shader programs and uploads the texture, and surfaceChanged sets the projection; drawVisual
 * reads the programs, textureHandler and projection these create, so both must run on the GL
 * thread first. Each drawVisual call steps the position and colour morphs, may replace the morphed
 * colours with music-driven ones from FFT data, moves zplace toward zStart or zEnd, rebuilds the
 * view and hands off to draw, which binds the buffers and issues one indexed triangle draw.
 * increaseSpeed and decreaseSpeed rescale zspeed and the inherited loopDelay between frames.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.WindowManager;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.RoundShape;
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

// Tunnel of morphing round shapes, textured, fogged and optionally coloured by the music
public class InterdimensionalTunnel_GL2 extends GL2VisualAFX {

	/**
	 * Bounds of the camera's travel along z. correctZstart and correctZend redraw each one until
	 * zStart < zEnd, and drawVisual reverses direction when zplace passes either.
	 */
	private float zStart, zEnd;
	float colIncr;
	private float[] positionsM1;
	private float[] colorsM1;
	private float[] positionsM2;
	private float[] colorsM2;
	private FloatBuffer vertexBufferLT1; 
	private FloatBuffer texBufferDetailed, texBufferSmooth;
	private float[] texelsDetailes, texelsSmooth;
	/**
	 * Frames per half morph; mlInv (0.02) is hard-coded as its reciprocal, so changing one means
	 * changing the other.
	 */
	private final int morphLength;
	/**
	 * morphcount sets the blend weights for both positions and colours; morphcountc only decides
	 * when a colour source is swapped.
	 */
	private int morphcount, morphcountc;
	/**
	 * chooser1/chooser2 and chooserc1/chooserc2 hold the indices of the current source shapes and
	 * colour sets; each new pick differs from its partner, so a morph never runs from a set to
	 * itself. chooserTexture1 and chooserTexture2 index textureHandler and are only ever set to 0.
	 */
	private int chooser1, chooser2, chooserc1, chooserc2, chooserTexture1 = 0, paintcounter, chooserTexture2;
	/**
	 * Per-frame scratch arrays, 3 floats per vertex and 4 per colour (9000 and 12000 floats),
	 * rewritten every frame and then copied into the direct buffers.
	 */
	private final float[] morphedPositions, morphedColors;
	private int colorProgram;
	private int mPositionHandler2;
	private int mColorHandler;
	private int mMVPMatrixHandle;
	private int mMVPMatrixHandle2;
	private int mTextureCoordinateHandler;
	private int mAlphaValueHandler;
	private int mTextureCoordinateHandler2;
	private int mAlphaValueHandler2;
	private int mPositionHandler;
	private int mProgram;
	private final int tunnelLength = 220;
	private final FloatBuffer colorBuffer;
	/**
	 * down and downc give the direction of the morph counters; zFront is true while zplace is
	 * climbing toward zEnd.
	 */
	private boolean down = false, downc = false, zFront = false;
	private final float mlInv, mlInvc, zTunnelStart = 25.0f;
	float[] colors;
	/**
	 * Opaque red; mProgram's fragment shader mixes fragments toward it with distance.
	 */
	private final float[] fogColor = new float[] { 1.0f, 0.0f, 0.0f, 1f };
	private final float[] mMVPMatrix = new float[16];
	private final float[] mProjectionMatrix = new float[16];
	private final float[] mViewMatrix = new float[16];
	private final ColorVisualizerMorphs colorVisualizer;
	protected double rms;
	private float alphaC1;
	/**
	 * ytimes is also the starting zplace (300) and is passed to every colour visualizer call;
	 * numberOfTextures makes textureHandler hold one handle.
	 */
	private static final int numberOfVertexes = 3000, ytimes = 300, numberOfTextures = 1;
	private long loopEndTime, loopStartTime, firstTime;
	int loopTime;
	private Bitmap photo;
	private boolean visualizer = false, visualizeMusic = false, firstChange = true, firstDraw = true;
	byte[] texels;
	private int[] textureHandler;	
	/**
	 * zspeed is the z step per frame (scaled by 0.55 when cast is set); zplace is the eye's z
	 * position.
	 */
	private float zspeed, zplace;
	private int mDensityUniformHandler;
	private int mFogColorHandler;
	private final Context context;
	private final short[] indices;
	private final ShortBuffer indiceBuffer;
	boolean dirR = true, dirG = false, dirB = true, dirD = true;
    float redf=0.5f, greenf=0.5f, bluef=0.5f, radie=6f;
    int angle;
	public InterdimensionalTunnel_GL2(Context c)
	{ 
	  super();

	  alphaC1 = 0;
	  angle = 0;

	  redf=0.5f; greenf=0.5f; bluef=0.5f; colIncr=0.069f; 

	  // Starts a quarter cycle before zero. Java's % keeps the sign, so with cycleLength 400 fade
	  // sees -100, which falls in the first branch and holds the alpha at 1 until the counter
	  // climbs past 0.
	  paintcounter = -SettingsHandlerAlien.cycleLength/4;			  
	  visualizeMusic = false; firstChange=true; firstDraw=true;
	  context = c;		   
	  SettingsHandlerAlien.setDefaultValues_inter();
	  loopDelay=20;	  
	  rand = new Random(System.currentTimeMillis());
	  colorVisualizer = new ColorVisualizerMorphs(rand, 180, 7, 99, true);
	  colorVisualizer.setStaticColor(0.0f);
	  final float red[] = {1,0,0} ,green[] = {0,1,0}, blue[] = {0,0,1}, yellow[] = {1,1,0}, cyan[] = {0,1,1}, magenta[] = {1,0, 1};
	  // Each channel is nextFloat() in [0,1) scaled by 0.65 and shifted by 0.35, so it lies in
	  // [0.35, 1.0) and the two random shapes are never close to black.
	  final float randcolor1[] = {rand.nextFloat()*0.65f+0.35f,rand.nextFloat()*0.65f+0.35f,rand.nextFloat()*0.65f+0.35f}, 
			      randcolor2[] = {rand.nextFloat()*0.65f+0.35f,rand.nextFloat()*0.65f+0.35f,rand.nextFloat()*0.65f+0.35f};
	           
      // zEnd is drawn first: with zStart still 0 its check passes at once, and correctZstart then
      // redraws zStart until it lies below that zEnd.
      correctZend();
      correctZstart(); 

      // GL reads indices as native-order shorts, 2 bytes each, so the buffer is direct,
      // native-ordered and rewound to 0.
      indices =  TheLibrary.createIndices(numberOfVertexes, 10);
      ByteBuffer indiesbuffer = ByteBuffer.allocateDirect(indices.length * 2);
      indiesbuffer.order(ByteOrder.nativeOrder());
      indiceBuffer = indiesbuffer.asShortBuffer();
      indiceBuffer.put(indices);
      indiceBuffer.position(0); 

      // The eight shapes differ only in the sixth argument, 38 down to 10 in steps of 4.
      // morphPositions blends any two of them element by element, so each vertex array must hold
      // at least numberOfVertexes*3 floats.
      RoundShape rs1 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,38, 125f); 
      RoundShape rs2 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,34, 125f);
      RoundShape rs3 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,30, 125f);
      RoundShape rs4 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,26, 125f);
      RoundShape rs5 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,22, 125f);
      RoundShape rs6 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,18, 125f);
      RoundShape rs7 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,14, 125f);
      RoundShape rs8 = new RoundShape(numberOfVertexes, ytimes, 1.5f, 0.152f, 0.1f,10, 125f);                               
      
      rs1.create(red, red, red, red, 2, 0);
      rs2.create(yellow, yellow, yellow, yellow, 2, 0);
      rs3.create(blue,blue, blue, blue, 2, 0);
      rs4.create(cyan, cyan, cyan, cyan, 2, 0);
      rs5.create(green, green, green, green , 2, 0);
      rs6.create(magenta, magenta, magenta, magenta, 2, 0);
      rs7.create(randcolor1, randcolor1, randcolor1, randcolor1, 2, 0);
      rs8.create(randcolor2, randcolor2, randcolor2, randcolor2, 2, 0);      

	  // Texture coordinates come from rs1 alone and are paired by index with whatever morphed
	  // positions vertexBufferLT1 holds.
	  if (texelsDetailes == null) {
		  texelsDetailes = rs1.createTexelsReal_10();
	  }
	  if (texelsSmooth == null) {
		  texelsSmooth = rs1.createBigTexelsReal();
	  }
	  // Starts with rs1's vertices, but morphPositions overwrites its contents every frame before
	  // draw reads it.
	  if (vertexBufferLT1 == null) {
		  vertexBufferLT1 = createVertexBuffer(rs1);
	  }
	  if (texBufferDetailed == null) {
		  texBufferDetailed = createTexBuffer(texelsDetailes);
	  }
	  if (texBufferSmooth == null) {
		  texBufferSmooth = createTexBuffer(texelsSmooth);
	  }
	  
	  positions1 = rs1.getVertices(); 
	  positions2 = rs2.getVertices(); 
	  positions3 = rs3.getVertices(); 
	  positions4 = rs4.getVertices();
	  positions5 = rs5.getVertices();
	  positions6 = rs6.getVertices();
	  positions7 = rs7.getVertices();
	  positions8 = rs8.getVertices();

	  colors1 = rs1.getColors(); 
	  colors2 = rs2.getColors(); 
	  colors3 = rs3.getColors(); 
	  colors4 = rs4.getColors();
	  colors5 = rs5.getColors();
	  colors6 = rs6.getColors();
	  colors7 = rs7.getColors();
	  colors8 = rs8.getColors();

      // Sized from colors1 but refilled with morphedColors (12000 floats) every frame, so colors1
      // must hold at least that many values.
      ByteBuffer bb3 = ByteBuffer.allocateDirect(
      colors1.length * 4);   
      bb3.order(ByteOrder.nativeOrder());
      colorBuffer = bb3.asFloatBuffer();
      colorBuffer.put(colors1);
      colorBuffer.position(0); 		  

	  morphedPositions = new float[numberOfVertexes*3];
	  morphedColors = new float[numberOfVertexes*4];
	  // Order matters: chooseShape1 avoids chooser2, still 0 here, so the first shape is never
	  // index 0; chooseShape2 then avoids chooser1. The colour pair follows the same pattern.
	  positionsM1 = chooseShape1();
	  positionsM2 = chooseShape2();
	  colorsM1 = choosecolors1();
	  colorsM2 = choosecolors2();
	  morphLength = 50;
	  // 1/morphLength, so the two weights in each blend add up to 1.
	  mlInv = 0.02f;
	  mlInvc = 0.05f;

	  if (!visualizeMusic) {
			  // visualizeMusic was just set false, so this always runs: (nextFloat() + 0.04) ×
			  // 0.195 gives a speed in [0.0078, 0.2028), and the 0.04 keeps it above zero.
			  zspeed = ((rand.nextFloat()+0.04f))*0.195f;
	  }	  	  
	  // The camera starts at z 300 with zFront false, so it first travels down toward zStart.
	  zplace = ytimes + 0;
	  chooserTexture2 = 0;	  
	}
	@Override
	public void initialize() {				
		
		// All GL work waits for surfaceCreated, which has a current context; this only records
		// that setup was requested.
		inited = true;
	}

    private final float[] positions1, positions2, positions3, positions4, positions5, positions6, positions7, positions8, colors1,
    colors2, colors3, colors4, colors5, colors6, colors7, colors8;


	@Override
	public void surfaceCreated() { 
		// Culling is off so the tube's triangles render whatever their winding; depth testing
		// keeps nearer walls in front.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);		
	    GLES20.glDisable(GLES20.GL_CULL_FACE);
	    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// GL objects belong to the context, so programs and the texture are rebuilt on every
		// surface creation.
		setUpTunnle();
		loadGLTexture();
	}

	@Override
	public void surfaceChanged(int w, int h) { 
		// With a 1080×1920 surface the ratio is 0.5625, so the near plane spans x ±0.5625 and y
		// ±1; geometry nearer than 0.11 or farther than 650 is clipped.
		float ratio = (float) w / h;
		Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 0.11f, 650f);
	    WindowManager manager = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
	    int rotation = manager.getDefaultDisplay().getRotation();

	}

	/**
	 * Copies a float array into a direct, native-ordered, rewound buffer, the form
	 * glVertexAttribPointer reads from.
	 */
	private FloatBuffer createTexBuffer(float[] texelsDetailed) {

		ByteBuffer bb1 = ByteBuffer.allocateDirect(texelsDetailed.length*4);
		bb1.order(ByteOrder.nativeOrder());
		FloatBuffer texBuffer = bb1.asFloatBuffer();
		texBuffer.put(texelsDetailed);
		texBuffer.position(0); 
		
		return texBuffer;
	}
	  @Override
	  public void decreaseSpeed() {		    
		  // When cast is set, fixed factors of 0.9 and 1.15 apply; otherwise the inherited ones
		  // do. zspeed only shrinks while above 0.02 and loopDelay only grows while below 200. A
		  // loopDelay of 0 cannot grow by multiplying, so it jumps to 5; 20 becomes 23.
		  if (SettingsHandlerAlien.cast) {  			
			  if (zspeed > 0.02f) {
				 zspeed  = zspeed  * 0.90f;
			 }				    	
			 if (loopDelay == 0) {
				 loopDelay =5;
			 }
			 else if (loopDelay < 200) {
		 		 loopDelay = loopDelay * 1.15f;
			}			   	 
		  }
		  else {
			  if (zspeed > 0.02f) {
					 zspeed  = zspeed  * super.loopDelayDec;
			  }				    	
			  if (loopDelay == 0) {
				  loopDelay = 5;
			  }		  
			  else if (loopDelay < 200) {
		 		 loopDelay = loopDelay * super.loopDelayIncr;
			  }
		  }
	  }	  
	  @Override
	  public void increaseSpeed()	{	    	
		  if (SettingsHandlerAlien.cast) {  			
			  // zspeed grows only while below 1.0, so it can overshoot slightly (0.99 becomes
			  // 1.1385). A loopDelay of 0 is left at 0.
			  if (zspeed < 1.0f) {
				  zspeed  = zspeed  * 1.15f;  		    	
			  }
			  if (loopDelay != 0) {
					loopDelay  = loopDelay  * 0.9f;
				}
		  } 
		  else {  		    	
			  if (zspeed < 1.0f) {
				  zspeed  = zspeed  * super.loopDelayIncr; 		    	
			  }
			  if (loopDelay != 0) {
				  loopDelay  = loopDelay  * super.loopDelayDec;
			  }
		  }
	  }
	  private final Random rand;
	 @Override
	 public void drawVisual() {		  

		  GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT
                  | GLES20.GL_DEPTH_BUFFER_BIT);

		  // Re-evaluated every frame, so the z bounds and speed rules switch mode as soon as music
		  // starts or stops.
		  visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed; //Music if running and allowed 

		  // The morphs run first so the music branch below works on colours computed this frame.
		  morphPositions();
		  morphColors();	 

		  if (visualizeMusic) {			 
				
				// The visualizer calls receive morphedColors after morphColors has copied it into
				// colorBuffer; draw copies the array again, so its contents at draw time are what
				// is shown. Values of mcolorsinter outside 1 to 14 leave the morphed colours.
				FFTData fftData = new FFTData(VisualizerHandler.mFFTBytes);
				colorVisualizer.renderBaseMidTreble(fftData);
				colorVisualizer.calculateBassMidTrebleColors(0);			
				
				switch (SettingsHandlerAlien.mcolorsinter) {
				  
				  case 1 : colorVisualizer.moreInfra(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes, 10, 1.0f, morphedColors);
				      break;
				      
				  case 2 : colorVisualizer.transcendent(colorVisualizer.deepBass,
				    		colorVisualizer.lightBass, colorVisualizer.mid, ytimes, 10, 1.0f, morphedColors);
				    
				      break;
				      
				  case 3: colorVisualizer.hypno(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		ytimes, 10, 1.0f, morphedColors);
				   
				      break;
				      
				  case 4: colorVisualizer.infraColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes, 10, 1.0f, morphedColors);
				   
				      break;
				      
				  case 5: colorVisualizer.shiningEctoplasma(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes, 10, 1.0f, morphedColors);
				   
				      break;
				      
				  case 6: colorVisualizer.underThePyramids(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes, 10, 1.0f, morphedColors);
				   
				      break;
				  // Cases 7 to 14 all call mentalColors and differ only in the third numeric
				  // argument and the final flag.
				  case 7: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 100, 1f, morphedColors, 2000, 3000, true);
				      break;
				  case 8: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 3, 1.0f, morphedColors, 2000, 3000, false);
				      break;
				  case 9: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 7, 1.0f, morphedColors, 2000, 3000, false);
				      break;
				  case 10: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 11, 1.0f, morphedColors, 2000, 3000, false);
				      break;
				  case 11: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 12, 1.0f, morphedColors, 2000, 3000, false);
				      break;
				  case 12: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 19, 1.0f, morphedColors, 2000, 3000, false);
				      break;
				  case 13: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 20, 1.0f, morphedColors, 2000, 3000, false);
				      break;
				  case 14: colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
				    		colorVisualizer.lightTreble, ytimes,  10, 5, 1.0f, morphedColors, 2000, 3000, false);
				      break;     
				}
		  }

		  // Ping-pong motion: move forward until zplace passes zEnd, then draw a new zStart, pick
		  // a new random speed unless music plays, and reverse. With zspeed 0.1 and cast set, the
		  // step is 0.055 per frame.
		  if (zFront) {

			  if (zplace <= zEnd)  {
				  if (!SettingsHandlerAlien.cast) {
					  zplace = zplace + zspeed;
				  } else {
					  zplace = zplace + zspeed*0.55f;
				  }

			  } else {			  
				  // zEnd stays where it is, so the new zStart is drawn below it.
				  correctZstart();

				  if (!visualizeMusic) {
					  zspeed = ((rand.nextFloat()+0.04f))*0.195f;
				  }

				  zFront = false;
			  }

		  }
		  else {

			  if (zplace > zStart) {
				  if (!SettingsHandlerAlien.cast) {
					  zplace = zplace - zspeed;
				  } else {
					  zplace = zplace - zspeed*0.55f;
				  }

			  } else {
				  correctZend();

				  if (!visualizeMusic) {
					  zspeed = ((rand.nextFloat()+0.04f))*0.195f;
				  }

				  zFront = true;
			  }
		  }

		  // The eye sits on the z axis at zplace, looking at the origin with y up, so only its
		  // distance changes.
		  Matrix.setLookAtM(mViewMatrix, 0, 0, 0.0f, zplace, 0, 0, 0, 0.0f,
                  1.0f, 0.0f);

		// Locations are queried every frame. Both programs bind a_Position, a_Color and
		// a_TexCoordinates to 0, 1 and 2 before linking, so the matching handles from the two
		// programs hold the same numbers.
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVPMatrix");
		mPositionHandler = GLES20.glGetAttribLocation(mProgram, "a_Position");

		mFogColorHandler = GLES20.glGetUniformLocation(mProgram, "u_Fog_Color");
		mDensityUniformHandler = GLES20.glGetUniformLocation(mProgram, "u_Density");

		int uTextureHandle = GLES20.glGetUniformLocation(mProgram, "u_Texture");
		mTextureCoordinateHandler = GLES20.glGetAttribLocation(mProgram, "a_TexCoordinates");

		mAlphaValueHandler = GLES20.glGetUniformLocation(mProgram, "alpha_value");
		int uTextureHandle2 = GLES20.glGetUniformLocation(mProgram, "texture2");

		// glUniform calls write to the program chosen by the last glUseProgram, which draw sets to
		// colorProgram. Both texture indices are only ever 0, so units 0 and 1 hold the same
		// single texture.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture1]);
		GLES20.glUniform1i(uTextureHandle, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture2]);
		GLES20.glUniform1i(uTextureHandle2, 1);

		mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram,
                "u_MVPMatrix");
		mPositionHandler2 = GLES20.glGetAttribLocation(colorProgram,
                "a_Position");
		int uTextureHandle_b = GLES20.glGetUniformLocation(colorProgram,
                "u_Texture");

		mColorHandler = GLES20.glGetAttribLocation(colorProgram, "a_Color");
		mTextureCoordinateHandler2 = GLES20.glGetAttribLocation(colorProgram,
                "a_TexCoordinates");

		mAlphaValueHandler2 = GLES20.glGetUniformLocation(colorProgram, "alpha_value");
		int uTextureHandle2_b = GLES20.glGetUniformLocation(colorProgram, "u_Texture2");

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture1]);
		GLES20.glUniform1i(uTextureHandle_b, 0);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture2]);
		GLES20.glUniform1i(uTextureHandle2_b, 1);

		draw();
	}

	/**
	 * Picks a colour-set index different from chooserc2 and maps it to its array; an index outside
	 * 0 to 7 leaves the result null.
	 */
	private float[] choosecolors1() {

		chooserc1 = getChooser(chooserc2);

		float [] returnval = null;

		switch(chooserc1) {
		case 0 : returnval = colors1;
			break;
		case 1 : returnval = colors2;
			break;
		case 2 : returnval = colors3;
			break;
		case 3 : returnval = colors4;
			break;
		case 4 : returnval = colors5;
			break;
		case 5 : returnval = colors6;
			break;
		case 6 : returnval = colors7;
			break;
		case 7 : returnval = colors8;
			break;
		}
		return returnval;
	}
	private float[] choosecolors2() {

		chooserc2 = getChooser(chooserc1);

		float [] returnval = null;

		switch(chooserc2) {
		case 0 : returnval = colors1;
			break;
		case 1 : returnval = colors2;
			break;
		case 2 : returnval = colors3;
			break;
		case 3 : returnval = colors4;
			break;
		case 4 : returnval = colors5;
			break;
		case 5 : returnval = colors6;
			break;
		case 6 : returnval = colors7;
			break;
		case 7 : returnval = colors8;
			break;
		}
		return returnval;
	}
	/**
	 * Same scheme as choosecolors1, applied to vertex arrays and kept apart from chooser2.
	 */
	private float[] chooseShape1() {

		chooser1 = getChooser(chooser2);

		float[] returnval = null;
		switch (chooser1) {
		case 0 : returnval = positions1;
			break;
		case 1 : returnval = positions2;
			break;
		case 2 : returnval = positions3;
			break;
		case 3 : returnval = positions4;
			break;
		case 4 : returnval = positions5;
			break;
		case 5 : returnval = positions6;
			break;
		case 6 : returnval = positions7;
			break;
		case 7 : returnval = positions8;
			break;
		} 
		return returnval;
	}

	// random index 0..8 that differs from the given one
	private int getChooser(int values) {

		// Integer division groups the drawn value in tens: 37 gives 3 and 9 gives 0. A draw equal
		// to values is retried by recursion.
		int chooser = RandomLibrary.Intervall(rand, 0, 80) /10;

		if (chooser == values)
			return getChooser(values);
		else 
			return chooser;
	}

	private float[] chooseShape2() {

		chooser2 = getChooser(chooser1);

		float[] returnval = null;
		switch (chooser2) {
		case 0 : returnval = positions1;
			break;
		case 1 : returnval = positions2;
			break;
		case 2 : returnval = positions3;
			break;
		case 3 : returnval = positions4;
			break;
		case 4 : returnval = positions5;
			break;
		case 5 : returnval = positions6;
			break;
		case 6 : returnval = positions7;
			break;
		case 7 : returnval = positions8;
			break;
		} 
		return returnval;
	}

	/**
	 * Blends the two source shapes into morphedPositions, steps morphcount, swaps a source whose
	 * weight has reached zero, then uploads the result.
	 */
	private void morphPositions() {  	

		for (int i = 0; i < morphedPositions.length; i++) {		
			// mlInv is 1/morphLength, so the two weights add up to 1: at morphcount 10 a vertex is
			// 0.2·M1 + 0.8·M2. The counter climbs to 50, then falls to 0. M2 is replaced at 50
			// and M1 at 0, each where its weight is 0.
			morphedPositions[i] = (morphcount * (positionsM1[i]))* mlInv + ((morphLength - morphcount)
					* (positionsM2[i]))* mlInv;
		}

		// At each end the branch swaps instead of stepping, so the counter holds there for a
		// second frame: 49 to 50, then a frame at 50 that replaces M2, then down to 49.
		if (down) {

		if (morphcount > 0 ) {
				morphcount--;
			} 
		else {  		
				positionsM1 = chooseShape1();
				down = false;
			}	   
		} 
		else { 

		if (morphcount < morphLength)  {
				morphcount++;
			} 
		else {  
				positionsM2 = chooseShape2();
				down = true;  
			}
		}

		// put writes from the buffer's current position, so rewinding keeps the next frame's put
		// and draw's attribute pointer at element 0.
		vertexBufferLT1.put(morphedPositions); 
		vertexBufferLT1.position(0); 
	}  

	/**
	 * The weights use morphcount, which morphPositions has already stepped this frame, while
	 * morphcountc schedules the swaps. On the first frame the weights use 1 while morphcountc
	 * moves from 0 to 1.
	 */
	private void morphColors() {  

		for (int i = 0; i < morphedColors.length; i++) {
			// These weights add up to 50 × 0.02 = 1, so at morphcount 0 every colour value is
			// colorsM2.
			morphedColors[i] = ((morphcount * colorsM1[i]))* mlInv + ((morphLength - morphcount)
					* colorsM2[i])* mlInv ;

		}

		if (downc) {

		if (morphcountc > 0 ) {
				morphcountc--;
			} 
		else {  		
				colorsM1 = choosecolors1(); 
				downc = false;
			}	  
		} 
		else { 
		if (morphcountc < morphLength) {
				morphcountc++;
			} 
		else {  
				colorsM2 = choosecolors2();
				downc = true;  
			}
		}

		// draw copies morphedColors into this buffer again before drawing.
		colorBuffer.put(morphedColors); 
		colorBuffer.position(0); 
	}
	private void correctZstart() {
		
		if (!visualizeMusic) {
			// Without music the random part is offset by 25; with music zStart is fixed at 25. The
			// recursion repeats the draw until zStart is below zEnd.
			zStart = RandomLibrary.Intervall(rand, 0, 165) + zTunnelStart;
		} else {
			zStart = zTunnelStart;
		}
		
		if (zStart >= zEnd) correctZstart(); 
	}
	
	private void correctZend() {
		
		if (!visualizeMusic) {
			// Without music the random part is offset by 220 − 52 = 168; with music zEnd is fixed
			// at 333. The recursion repeats until zEnd is above zStart.
			zEnd = RandomLibrary.Intervall(rand, 0, 165) + tunnelLength-52;
		} else {
			zEnd = 111 * 3;
		}
		
		if (zEnd <= zStart) correctZend();  
	}

	private void draw()
	{	  
	   // Renders to the default framebuffer with blending off, so the shader's alpha output does
	   // not mix with earlier pixels.
	   GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);   

	   GLES20.glDisable(GLES20.GL_BLEND);

	   // Setting 1 selects the smooth coordinates and 2 the detailed ones; any other value leaves
	   // the pointers from an earlier frame. The stride of 8 bytes is two floats per vertex.
	   if (SettingsHandlerAlien.textureDetailinter == 1) {

		   texBufferSmooth.position(0);
		   GLES20.glVertexAttribPointer(mTextureCoordinateHandler, 2,
                   GLES20.GL_FLOAT, false, 2 * 4, texBufferSmooth);
		   GLES20.glVertexAttribPointer(mTextureCoordinateHandler2,2,
                   GLES20.GL_FLOAT, false, 2 * 4, texBufferSmooth);

	   }

       else if (SettingsHandlerAlien.textureDetailinter == 2) {

		   texBufferDetailed.position(0);
		   GLES20.glVertexAttribPointer(mTextureCoordinateHandler, 2,
                   GLES20.GL_FLOAT, false, 2 * 4, texBufferDetailed);
		   GLES20.glVertexAttribPointer(mTextureCoordinateHandler2,2,
                   GLES20.GL_FLOAT, false, 2 * 4, texBufferDetailed);
	   }
	   
	   GLES20.glEnableVertexAttribArray(mTextureCoordinateHandler);	   
	   GLES20.glEnableVertexAttribArray(mTextureCoordinateHandler2);
	   
	   vertexBufferLT1.position(0);


	   // The same position buffer feeds both programs' handles, 12 bytes (three floats) per
	   // vertex.
	   GLES20.glVertexAttribPointer(mPositionHandler, 3,
               GLES20.GL_FLOAT, false, 3 * 4, vertexBufferLT1);
	   GLES20.glVertexAttribPointer(mPositionHandler2,3,
               GLES20.GL_FLOAT, false, 3 * 4, this.vertexBufferLT1);	   
	   
	   GLES20.glEnableVertexAttribArray(mPositionHandler);
	   GLES20.glEnableVertexAttribArray(mPositionHandler2);

	   // u_Fog_Color and u_Density are declared only in mProgram's fragment shader.
	   GLES20.glUniform4fv(mFogColorHandler,	1,	fogColor, 0);

	   GLES20.glUniform1f(mDensityUniformHandler, .0024f);
	   
	   // Re-uploaded because the music branch in drawVisual runs after morphColors has already
	   // filled the buffer.
	   colorBuffer.put(morphedColors);
	   colorBuffer.position(0);   
	   
	   GLES20.glVertexAttribPointer(mColorHandler, 4,
               GLES20.GL_FLOAT, false,		       
	                           4 * 4, colorBuffer);
	   
	   GLES20.glEnableVertexAttribArray(mColorHandler);

	   // The draw call runs with colorProgram, which multiplies the vertex colour by the texture
	   // blend; mProgram is linked but not selected here.
	   GLES20.glUseProgram(colorProgram);

		if (GLActivity.enableGyroscope) {
			// Resetting to identity first keeps gyroscope rotations from piling up frame after
			// frame.
			Matrix.setIdentityM(mModelMatrix, 0);
			handleGyroscopeRotation(15);
		}

		// Computes MVP = projection × view × model; android.opengl.Matrix uses column-major order,
		// so the operands must stay in this order.
		Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

	   GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
	   GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix,  0);  
	   
		fade();

		// paintcounter advances only when background_lotust is 100; otherwise alphaC1 stays at its
		// current value.
		if (SettingsHandlerAlien.background_lotust == 100) {
			paintcounter++;
		}
 
		GLES20.glUniform1f(mAlphaValueHandler, alphaC1);  	
		GLES20.glUniform1f(mAlphaValueHandler2, alphaC1);

		// Indices are unsigned shorts, so no vertex index may exceed 65535; 3000 vertices fit.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
                GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

   } 
	// blend value between the two textures over one cycle
	private void fade () {
		
		final int cycleAlphaStartDown = SettingsHandlerAlien.cycleLength/2; 
		final int cycleAlphaEndDown = SettingsHandlerAlien.cycleLength;
		final int cycleAlphaEndUp = SettingsHandlerAlien.cycleLength/2;
		
		// fade is a percentage of the cycle. With cycleLength 400 and fade 25, fadeLength is 100:
		// counters 0 to 99 give alpha 1, 100 to 199 fall from 1.0 to 0.01, 200 to 299 give 0, and
		// 300 to 399 rise from 0 to 0.99.
		int fadeLength = (int) (SettingsHandlerAlien.cycleLength*SettingsHandlerAlien.fade*0.01f);
		// 1000/fadeLength is integer division, so this only approximates 1/fadeLength: 300 gives
		// 0.003, not 0.00333, and fadeLength must be at least 1.
		final float fadeInDiv = (1000/fadeLength) *0.001f;
		
		final int fadeUpNtill = cycleAlphaEndUp-fadeLength;
		final int fadeUpStarting = cycleAlphaEndUp; 
		final int fadeUpNtillClear = fadeUpNtill; final int fadeUpStartingC = fadeUpStarting; 
		
		final int fadeDownNtill = cycleAlphaEndDown-fadeLength;
		final int fadeDownStarting = cycleAlphaEndDown; 
		final int fadeDownNtillClear = fadeDownNtill; final int fadeDownStartingC = fadeDownStarting; 
		
		// Wraps the counter into the cycle; a negative counter keeps its sign.
		paintcounter = (paintcounter %SettingsHandlerAlien.cycleLength);   	 

		if (paintcounter < fadeUpNtillClear) alphaC1 = 1f; 
		else if (paintcounter >= fadeUpNtillClear && paintcounter < fadeUpStartingC) {   	   
			alphaC1 =  (fadeUpStarting-paintcounter)*fadeInDiv;

		} 
		else if (paintcounter >= cycleAlphaStartDown  && paintcounter < fadeDownNtillClear) alphaC1 = 0f;  
		else if (paintcounter >= fadeDownNtillClear && paintcounter < fadeDownStartingC) {	  	    	   
			alphaC1 =   (paintcounter-fadeDownNtill)*fadeInDiv;
		} 
		else if (paintcounter == cycleAlphaStartDown) {

			chooserTexture2 = 0;

		} else if (paintcounter == 0) {

			chooserTexture1 = 0;

		}
	}
	
	private void setUpTunnle() {
		
		Matrix.setIdentityM(mModelMatrix, 0);		

		// Vertex shader shared by both programs; it passes colour and texture coordinates through
		// and applies the MVP matrix.
		String vertexShaderCodeb2 =
		"uniform mat4 u_MVPMatrix;"+
	    "attribute vec4 a_Position;"+
	    "attribute vec2 a_TexCoordinates;"+
	    "attribute vec4 a_Color;"+
		"varying vec2 v_TexCoordinates;"+		
	    "varying vec4 v_Color;"+
	    "void main() {"+
	   
	    "v_Color= a_Color;"+	    
	    "v_TexCoordinates = a_TexCoordinates;"+
	    "gl_Position= u_MVPMatrix* a_Position;"+
	    "}";

		// Exponential-squared fog: LOG2 is log2(e), so the factor equals exp(−(density·z)²). At
		// density 0.0024 and distance 300 that is about 0.60, keeping 60% of the texture colour
		// and 40% of the fog colour.
		String fragmentShaderCodeb =
		"precision mediump float;"+
	    "uniform sampler2D u_Texture;"+
	    "uniform sampler2D texture2;"+
	    "uniform float alpha_value;"+
	    "uniform float u_Density;"+
	    "uniform vec4 u_Fog_Color;"+
	    "varying vec4 v_Color;" +  
	    "varying vec2 v_TexCoordinates;"+
				

		"void main() {"+
		"const float LOG2 = 1.442695;"+
		"float z = gl_FragCoord.z / gl_FragCoord.w;"+
		"float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2 );" +
		"fogFactor = clamp(fogFactor, 0.0, 1.0);"+
		
		
		"vec4 frag_color = ((texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value)) + (texture2D(texture2, v_TexCoordinates) * alpha_value) );"+
	    "  gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"+		
	    "}";	
		
		// Multiplies the vertex colour by a blend of two samplers: alpha_value 1 shows only
		// u_Texture2, and 0 only u_Texture.
		String fragementShaderCodeMorph = 
		"precision mediump float;" + 
	    "uniform sampler2D u_Texture;"+
	    "uniform sampler2D u_Texture2;"+
	    "uniform float alpha_value;"+
	    "varying vec4 v_Color;" +  
	    "varying vec2 v_TexCoordinates;"+
		
	    "void main() {"+
	    "vec4 frag_color;"+
	    "frag_color = v_Color*" + 
	    " (texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value)" +
		" +" +
		"(texture2D(u_Texture2, v_TexCoordinates) * alpha_value));"+
			"gl_FragColor = frag_color;" +
		"}";

		
		int vShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCodeb2);

		int fShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCodeb);
		int fShader2 = loadShader(GLES20.GL_FRAGMENT_SHADER, fragementShaderCodeMorph);


		mProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgram, vShader);
		GLES20.glAttachShader(mProgram, fShader);

		// Attribute locations take effect at link time, so they must be bound before
		// glLinkProgram.
		GLES20.glBindAttribLocation(mProgram, 0, "a_Position");
		GLES20.glBindAttribLocation(mProgram, 1,	"a_Color");	  
		GLES20.glBindAttribLocation(mProgram, 2,"a_TexCoordinates");
		GLES20.glLinkProgram(mProgram);
		
		colorProgram = GLES20.glCreateProgram();
		GLES20.glAttachShader(colorProgram, vShader);
		GLES20.glAttachShader(colorProgram, fShader2);
		GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
		GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");	  
		GLES20.glBindAttribLocation(colorProgram, 2,"a_TexCoordinates");

		GLES20.glLinkProgram(mProgram);
		GLES20.glLinkProgram(colorProgram);

	    // Slot 0 receives mProgram's status and slot 1 colorProgram's status.
	    int[] linkStatus = new int[2];
	    // Get the link status.
	    GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
	    GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, linkStatus, 1);
	    // If the link failed, delete the program.
	    if (linkStatus[0] == 0)
	    {
	        GLES20.glDeleteProgram(mProgram);
	        mProgram = 0;
	    }
		// If the link failed, delete the program.
	    else if (linkStatus[1] == 0) {
	        GLES20.glDeleteProgram(colorProgram);
	        colorProgram = 0;
	    }
	}  

	private static int loadShader(int type, String shaderCode) {

		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		// The compile status goes into a temporary array and is never read; a compile failure
		// shows up later as a failed link.
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, new int[1], 0);

		return shader;
	}

	private void makeTexture(Bitmap photo) {

		Bitmap scaledphoto = null;

		// A null photo falls back to the bundled drawable; inScaled false stops BitmapFactory from
		// resizing it for screen density.
		if (photo == null) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			scaledphoto = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.b4, options); 
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[0]);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, scaledphoto, 0); 
		} else {
			scaledphoto = photo;

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[0]);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, scaledphoto, 0);

		}

		// Linear filtering without mipmaps and clamp-to-edge wrapping make the texture complete
		// without a mipmap chain; OpenGL ES 2.0 also requires these settings for non-power-of-two
		// sizes.
		GLES20.glTexParameteri(  
		GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
		GLES20.GL_LINEAR);

		GLES20.glTexParameteri(  
		GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
		GLES20.GL_LINEAR);
		
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,
		GLES20.GL_CLAMP_TO_EDGE);

		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
		GLES20.GL_CLAMP_TO_EDGE);
	  }

	private void loadGLTexture()	{
	    
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inScaled = false;    
	    
	    textureHandler = new int[numberOfTextures];
	    GLES20.glGenTextures(numberOfTextures, textureHandler, 0);
	    // glGenTextures leaves 0 when no name was produced; in that case nothing is uploaded.
	    if (textureHandler[0] != 0)
	    {		

		makeTexture(photo);
	       
	      System.gc();         
	    } 
	 } 
}
