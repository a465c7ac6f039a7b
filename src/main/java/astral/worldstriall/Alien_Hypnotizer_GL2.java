/*
 * Renders a looping flight through a tunnel of textured, funnel-shaped rings with OpenGL ES 2.0.
 * Each ring sits at a z offset that slides toward and past the camera as zplace grows every frame.
 * surfaceCreated builds a fog program and a music program and loads textures, and surfaceChanged
 * sets the projection. drawGL then picks a program, looks up its attribute and uniform locations
 * and calls draw. draw advances zplace and runs drawStandard, which draws an opaque pass over odd
 * ring slots and a lower-alpha pass over even ones, choosing meshes from
 * SettingsHandlerAlien.shape_rufo and shape_alien. While music plays, handleMusic fills a
 * per-vertex color buffer from FFT data; otherwise fixFog cycles the fog color and density, and
 * every draw helper relies on the handle fields drawGL has just filled.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Alien_Hypnotizer_GL2 extends GL2Visual {

	/**
	 * Index counts refreshed every frame in draw(): the full large-funnel count, the full
	 * small-funnel count, and 70% of the small-funnel count for the partial rings.
	 */
	int howMuchToDraw, howMuchToDraws, howMuchToDrawss; 
	private static int[] textures = new int[129];
	Random r2 = new Random(System.currentTimeMillis());

	/**
	 * Distance added to zplace each frame. It is static, so every instance shares it;
	 * initializeRUFO sets it to 1.2 or 2.0, and increaseSpeed and decreaseSpeed scale it.
	 */
	static float zspeed;  
    
	/**
	 * These three locations are only queried while the fog program is active in drawGL, and fixFog
	 * and drawStandard write to them.
	 */
	private int mFogColorHandler;
	private int mDensityUniformHandler;
	private int mAlphaUniformHandler;
	private int mProgramFog;
	/**
	 * Program used while music is visualised; its fragment shader tints the texture with the
	 * per-vertex color from colorBuffer.
	 */
	int mProgramMusic;
	/**
	 * Direct buffer sized from the round funnel's color array. handleMusic overwrites it from
	 * colors1, so colors1 must not be longer than its capacity or put throws
	 * BufferOverflowException.
	 */
	private FloatBuffer colorBuffer;
	
	/**
	 * RGBA per vertex: numberOfVertices * 4 = 2400 floats, filled by the colorVisualizer calls in
	 * handleMusic.
	 */
	float[] colors1;
	float[] positions1;
	/**
	 * Rows per funnel, numberOfVertices / jmax = 600 / 60 = 10, passed to the color routines.
	 */
	int rowsMax;

	private int screenOrientation;
	int alienChooser;

	/**
	 * Per-frame alpha for the two passes: 0.8 and 0.7 times the user transparency adjuster.
	 */
	float alphaOPaque, alphaTransparent; 

	short[] indices, indicess, indicesp; 
	
	
	float min = 0;
	float[] redColor = { 1.0f, min, min }; 
	float[] greenColor = { min, 1.0f, min };

	int rotationSpeed = 100;
	boolean down = false;  

	boolean dirR = true, dirG = false, dirB = true;
	
	ColorVisualizerMorphs colorVisualizer;

	boolean landscape_X_Bigger = true;

	boolean visualizeMusic = false;

	/**
	 * alladjust and radie are passed to every FunnelShapeReal; redf, greenf and bluef are the
	 * channels that fixFog moves up and down.
	 */
	float alientrance = -2.0f, alienincr = 0.005f,
			alladjust = 4.2f,
			radie = 6.0f, redf = 0.5f, greenf = 0.5f, bluef = 0.5f; 

	/**
	 * Large funnels draw with indiceBuffer and the small ones with indiceBuffers; all six are
	 * built from 600 vertices and jmax 60.
	 */
	FunnelShapeReal roundFunnel, horisontalFunnel, verticalFunnel, 
		roundSmallFunnel, horisontalSmallFunnel, verticalSmallFunnel;
	FloatBuffer vertexBufferLTRounds; // Buffer for vertices
	FloatBuffer vbOvalHorisont;
	FloatBuffer vbOvalVertical;
	FloatBuffer vbOvalHorisonts;
	FloatBuffer vbOvalVerticals;
	ShortBuffer indiceBuffer, indiceBuffers, indiceBufferp;
	FloatBuffer texBufferLT1, texBufferLT1s;
	static FloatBuffer textureBufferp;
	FloatBuffer vertexBufferRound, vertexBufferLTp;

	float[] positionspOrig = {0,0,0};

	float[] positionsp;

	float  colIncr = .015f;

	/**
	 * The large and small counts must stay equal. roundTransparent pairs a large vertex buffer
	 * with the small index buffer, which only works while both meshes share this layout.
	 */
	int numberOfVertices = 600, jmax = 60,
			numberOfVerticess = 600, jmaxs = 60;
														
	protected double rms;
	/**
	 * Ring slot n sits at z = start + zplace - n * distance. Example: zplace 10000 and slot 7 give
	 * -1265 + 10000 - 9205 = -470, inside the 3 to 4550 depth range set in surfaceChanged, so that
	 * ring is visible ahead of the camera.
	 */
	float distance = 1315.0f, start = -1265.f, zplace = 0, zplacealien = 0,  alienNotVisibleTime = -4.0f;
	byte[] texels;
	
	FloatBuffer fogColorsBuffer;
	/**
	 * RGBA fog color; fixFog rewrites the first three channels on each call.
	 */
	float fogColor[] = { 1.0f, 0, 0, 1.0f };
	/**
	 * Density fixFog uploads when fog is on; the fog shader turns it into a distance falloff.
	 */
	static final float FOGDENSITY = 0.0023f;
	
	private Context context ; 	
		
	
	boolean visualizer;
	
	/**
	 * Multipliers used by increaseSpeed and decreaseSpeed outside cast mode.
	 */
	float loopDelayIncr = 1.2f, loopDelayDec = .83f;
	
	/**
	 * Surface size recorded by surfaceChanged.
	 */
	int cwidth, cheight;// gl dimensions 

	
	 
	/**
	 * Builds a first color visualiser and records whether the display is wider than tall;
	 * initializeRUFO replaces this visualiser, and alwaysLandscape from the superclass overrides
	 * the measured orientation.
	 */
	public Alien_Hypnotizer_GL2(Context context) {

		 
		this.context = context;
		
	 
		colorVisualizer = new ColorVisualizerMorphs(r2, 160, 66, 97, false);
		colorVisualizer.setStaticColor(.4f); 
		// The return value is dropped; the call is made for the landscape_X_Bigger flag it sets.
		aspectRatio();
		
		if (alwaysLandscape)
			landscape_X_Bigger = true;
	}

	/**
	 * Marks the visual as set up and builds all buffers; the string argument is not used.
	 */
	@Override
	public void initialize(String s) {
		inited = true;
		initializeRUFO();
	}
	
 

	/**
	 * Builds all CPU-side geometry into direct, native-order buffers, the form GL client arrays
	 * require. It must run before the first draw, since draw reads indices, indicess and
	 * colorBuffer.
	 */
	public void initializeRUFO() {
 
		colorVisualizer = new ColorVisualizerMorphs(r2, 120, 65, 93, true);

 
		// In video mode the flight always starts at the same depth; otherwise it starts at a
		// random point from RandomLibrary.Intervall.
		if (MainMenuActivity.video)
			zplace = 33451.f;
		else
			zplace = RandomLibrary.Intervall(r2, 0, 36000);

	
		rowsMax = (numberOfVertices / jmax);
		colors1 = new float[numberOfVertices * 4];
		
		// Integer division keeps the tens digit of the random draw, e.g. 17 becomes 1.
		alienChooser = RandomLibrary.Intervall(r2, 0, 20) / 10; 

	    fogColorsBuffer = makeFloatBuffer(fogColor);

		// The (in, out) pairs (1,1), (1,4) and (4,1) give the round, horizontal and vertical
		// variants, once at each size.
		roundFunnel = createFunnel(1, 1);
		vertexBufferRound = createVertexBuffer(roundFunnel);
		
		horisontalFunnel = createFunnel(1, 4);
		vbOvalHorisont = createVertexBuffer(horisontalFunnel);
		
		verticalFunnel = createFunnel(4, 1);
		vbOvalVertical = createVertexBuffer(verticalFunnel);

		roundSmallFunnel = createFunnels(1, 1);
		vertexBufferLTRounds = createVertexBuffer(roundSmallFunnel);
		
		horisontalSmallFunnel = createFunnels(1, 4);
		vbOvalHorisonts = createVertexBuffer(horisontalSmallFunnel);
		
		verticalSmallFunnel = createFunnels(4, 1);
		vbOvalVerticals = createVertexBuffer(verticalSmallFunnel);
		
		// Two bytes per short index; position is reset to 0 after put so GL reads from the first
		// index.
		indices = TheLibrary.createIndices(numberOfVertices, 10);
		ByteBuffer ibbIndexes = ByteBuffer.allocateDirect(indices.length * 2);
		ibbIndexes.order(ByteOrder.nativeOrder());
		indiceBuffer = ibbIndexes.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);
		
		// Texture coordinates of the round funnel, used by drawBackgrounds and the first three
		// opaque rings.
		texBufferLT1 = createTexBuffer(roundFunnel); 

		indicess = TheLibrary.createIndices(numberOfVerticess, 10);
		ByteBuffer ibbIndexess = ByteBuffer.allocateDirect(indicess.length * 2);
		ibbIndexess.order(ByteOrder.nativeOrder());
		indiceBuffers = ibbIndexess.asShortBuffer();
		indiceBuffers.put(indicess);
		indiceBuffers.position(0);
	
		// Texture coordinates of the small horizontal funnel, used for every ring drawn from
		// drawStandard except those noted above.
		texBufferLT1s = createTexBuffer(horisontalSmallFunnel);
		
		indicesp= TheLibrary.createQuadIndices(4);
		ByteBuffer ibbIndexesp = ByteBuffer.allocateDirect(indicesp.length * 2);
		ibbIndexesp.order(ByteOrder.nativeOrder());
		indiceBufferp = ibbIndexesp.asShortBuffer();
		indiceBufferp.put(indicesp);
		indiceBufferp.position(0);
		
		// Four bytes per float texel, same pattern as the index buffers.
		float[] texelsQuads = TheLibrary.createQuadTexels(4);
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(texelsQuads.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBufferp = byteBuf.asFloatBuffer();
		textureBufferp.put(texelsQuads);
		textureBufferp.position(0); 
		
		final short size= 600;
 
			// One centre at the origin with size 600 becomes a 1200 by 1200 square of 12 floats.
			positionsp = planeInits(size,positionspOrig)	;
			vertexBufferLTp = createPlane(12, positionsp);
  
		
		// Until the first music frame, colorBuffer holds the round funnel's own colors.
		float[] rainbowColors = roundFunnel.getColors();
		ByteBuffer colorBbuf = ByteBuffer.allocateDirect(rainbowColors.length * 4);
		colorBbuf.order(ByteOrder.nativeOrder());
		colorBuffer = colorBbuf.asFloatBuffer();
		colorBuffer.put(rainbowColors);
		colorBuffer.position(0);
		
	 
		// Cast mode starts slower: 1.2 units per frame instead of 2.0.
		if (SettingsHandlerAlien.cast)
			zspeed = 1.2f;
		else
			zspeed = 2.0f;
	 
	}


	/**
	 * Builds a large funnel from in and out plus the shared radius settings; create() fills its
	 * vertex data before it is returned.
	 */
	private FunnelShapeReal createFunnel(int in, int out){
		  
		FunnelShapeReal funn = new FunnelShapeReal(numberOfVertices, jmax,
				in, out, alladjust, radie, 20.0f, true);

		funn.create();
		return funn;
	}
	
	/**
	 * Same as createFunnel but sized by numberOfVerticess and jmaxs.
	 */
	private FunnelShapeReal createFunnels(int in, int out){
	  
		FunnelShapeReal funn = new FunnelShapeReal(numberOfVerticess, jmaxs,
				in, out, alladjust, radie, 20.0f, true);

		funn.create();
		return funn;
	}
	/**
	 * Expands each xyz centre into the four corners of a square of half-width size on the XY plane
	 * at the centre's z: top-left, bottom-left, bottom-right, top-right, which winds
	 * counter-clockwise seen from +z. The output is four times as long, so the input length must
	 * be a multiple of 3. Example: centre (0,0,0) with size 600 gives (-600,600,0), (-600,-600,0),
	 * (600,-600,0), (600,600,0).
	 */
	private float[] planeInits(short size,float[] positionspOrig){

		float[] positionini = new float[positionspOrig.length * 4];
  int oofs = 0;
 
	for (int i = 0; i < positionini.length; i = i + 12) {

	 
		{

			positionini[i] = positionspOrig[oofs]  -size;
			positionini[i + 1] = positionspOrig[oofs + 1] + size;
			positionini[i + 2] = positionspOrig[oofs + 2];

			
			positionini[i + 3] = positionspOrig[oofs] -size;
			positionini[i + 4] = positionspOrig[oofs + 1] -size;
			positionini[i + 5] = positionspOrig[oofs + 2];

			positionini[i + 6] = positionspOrig[oofs] +size;
			positionini[i + 7] = positionspOrig[oofs + 1] -size;
			positionini[i + 8] = positionspOrig[oofs + 2];
			
			positionini[i + 9] = positionspOrig[oofs] + size;
			positionini[i + 10] = positionspOrig[oofs + 1] + size;
			positionini[i + 11] = positionspOrig[oofs + 2];
 
			
			
			// oofs moves one centre (3 floats) in the input while i moves one quad (12 floats) in
			// the output.
			oofs = oofs + 3;
		}
		 
	}

	return positionini;
}
 	/**
 	 * Allocates size floats (size * 4 bytes), so positionsp must hold at most size values; the
 	 * 12-float plane needs size 12.
 	 */
 	private FloatBuffer createPlane(int size,float[] positionsp){

		ByteBuffer bb = ByteBuffer.allocateDirect(size * 4); 
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(positionsp);
		vertexBuffer.position(0);
		return vertexBuffer;
}
 
	
	/**
	 * Used when texture_alien is non-zero. It binds one fixed texture for every ring, whatever
	 * per-ring texture the caller asked for. Case 8 picks a different texture while music is
	 * visualised.
	 */
	void setTextures() {
		// bind the texture
		switch (SettingsHandlerAlien.texture_alien) {

		// A texture_alien value with no case (0, 10, 11 or above 12) binds nothing, so the texture
		// bound last stays in use.
		case 1: 
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);

				break;

		case 2:
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[11]);

			break;

		case 3:
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);

			break;
			
		case 4:

			if (visualizeMusic)
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
			else
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
			break;

		case 5:

			if (visualizeMusic){
			
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);
			
				}
			else
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);
			break;

		case 6:
			if (visualizeMusic){
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);
				}
			else
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);
			break;
				
		case 7:
			if (visualizeMusic)
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
			else
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
			break;
				 
		case 8:
			if (visualizeMusic)
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);
			else
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
			break;

		case 9:
			
			if (visualizeMusic){
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
				}
			else
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
			break;
			 
		case 12:
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[10]);

 
		}

	}


	/**
	 * Creates 13 texture names and fills them through makeTexture with ids 1 to 4, 11 and 12; the
	 * returned array becomes mTextureDataHandler. A zero first name from glGenTextures raises
	 * RuntimeException.
	 */
	@Override
	protected int[]  loadGLTexture() {

		textureHandler = new int[13];
		
		GLES20.glGenTextures(13, textureHandler, 0);

		if (textureHandler[0] != 0) {
			
			final BitmapFactory.Options lOptionsRGB_565 = new BitmapFactory.Options();
		    
	    lOptionsRGB_565.inScaled = false; 
		    final int lTextureId = 1;
			makeTexture(lTextureId, R.drawable.a4, null, context);
		

			makeTexture(lTextureId + 1, R.drawable.interf, null, context);
			makeTexture(lTextureId + 2, R.drawable.a5, null, context);

			makeTexture(lTextureId + 3, R.drawable.a3, null, context);

			makeTexture(lTextureId + 10, R.drawable.alien00, null, context);
			makeTexture(lTextureId + 11, R.drawable.bluealien, null, context);
			  
			System.gc(); 

		}

		if (textureHandler[0] == 0)
			throw new RuntimeException("Error loading texture.");
		
	
		return textureHandler;
	}

 
	/**
	 * Per-frame body, called from drawGL once the program and handles are set. It refreshes
	 * visualizeMusic, advances zplace, draws through drawStandard, then disables the arrays and
	 * states it turned on.
	 */
	public void draw() { 
		
		// Music mode needs both active playback and the user's music switch.
		visualizeMusic = (MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic);
	
		if (visualizeMusic){

			// The color attribute is only fed in music mode: four floats per vertex with a 16-byte
			// stride, and u_Boolean set to 1 so the shader multiplies the texture by that color.
			GLES20.glEnableVertexAttribArray(pSizeHandler);
 
			GLES20.glUniform1f(mColorSwitchHandler, 1.0f);
	
			colorBuffer.position(0);
			GLES20.glVertexAttribPointer(pSizeHandler, 4, GLES20.GL_FLOAT,
					false, 16, colorBuffer);
	
		}

	    // Standard alpha blending, so the alpha from u_Alpha or from the color buffer lets farther
	    // rings show through nearer ones.
	    GLES20.glEnable(GLES20.GL_BLEND);
	    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		GLES20.glFrontFace(GLES20.GL_CCW);
 			  GLES20.glEnable(GLES20.GL_DEPTH_TEST); 
		
			// The sampler reads texture unit 0, the unit drawGL activates.
			GLES20.glUniform1i(mTextureUniformHandler, 0);
		 
		// Wraps at 49930 to restart the flight; at 2.0 per frame one loop takes about 24965
		// frames.
		zplace = zplace + zspeed;

		if (zplace > 49930.0f)
						   
			zplace = 0;
		
		 howMuchToDraw = indices.length;
		 howMuchToDraws = indicess.length; 	 
		 // Integer arithmetic: 1000 indices would give 700. Helpers using this count draw only the
		 // first 70% of the small funnel's index list.
		 howMuchToDrawss = (7 * howMuchToDraws)/10;
	 
		 // Example: adjuster 1.5 gives 1.2 and 1.05; drawStandard caps the opaque value at 1
		 // before uploading it outside music mode.
		 alphaOPaque = 0.8f * SettingsHandlerAlien.transparensalienAdjuster;
 		 alphaTransparent = 0.7f * SettingsHandlerAlien.transparensalienAdjuster;
		
		float lowerAlphaTexBg = alientrance;
		 
		float higherAlphaTexBg = alphaOPaque;
		
		drawStandard();


		// Runs after all rings are drawn, so the density set here is what the fog program holds
		// when the next frame starts. With shape_rufo 0, fog turns on past z 34149 and off before
		// it; at exactly 34149 neither branch runs.
		if (!visualizeMusic){
		if (zplace > 34149.0f && SettingsHandlerAlien.shape_rufo == 0)
			fixFog(FOGDENSITY);
		else
		 if (zplace < 34149.0f && SettingsHandlerAlien.shape_rufo == 0)
			fixFog(0);}
 
   		// Undo the enables from drawGL and draw so later drawing doesn't inherit these arrays.
   		GLES20.glDisableVertexAttribArray(mPositionHandler);  
   		
   		if (visualizeMusic)
   		GLES20.glDisableVertexAttribArray(pSizeHandler);
   	 
   	 
		GLES20.glDisableVertexAttribArray(mAlphaHandler); 
 		
		// Blending stays on after music frames and is turned off otherwise.
		if (!visualizeMusic)
	    	GLES20.glDisable(GLES20.GL_BLEND);

	    
		GLES20.glDisable(GLES20.GL_DEPTH_TEST); 
	   
} 


	/**
	 * Turns the current FFT bytes into per-vertex colors and writes them into colorBuffer, which
	 * draw() has already bound to the color attribute. alpha is scaled by the transparency setting
	 * and capped at 1; for example alpha 0.8 with transparensalien 3 gives 0.8 * 0.7 = 0.56.
	 * drawStandard calls it once per pass, so it runs twice per music frame.
	 */
	private void handleMusic(float alpha) {
		
		
		// Passed to mentalColors along with the vertex count.
		final int  section = 400;
		
		alpha = (1- (.1f  * SettingsHandlerAlien.transparensalien))* alpha; 		
		
		if (alpha < 1)
		alpha = alpha;
		else alpha = 1;
		
		colorVisualizer.setStaticColor(SettingsHandlerAlien.colordens_rufo * .01f);
  
			// Wraps the FFT bytes as they stand at this call; each call reads them again.
			FFTData mBytes = new FFTData(VisualizerHandler.mFFTBytes);
  
		colorVisualizer.renderBaseMidTreble(mBytes);
		colorVisualizer.calculateBassMidTrebleColors(0);
 
		// Mode 0 uses infraColors, modes 1 to 7 call mentalColors with different mode numbers, and
		// 100 is the controlled mode with the last flag true. Any other value leaves colors1 as
		// the previous call left it, and it is still uploaded below.
		switch (SettingsHandlerAlien.mcolors_rufo) {
		
		case 0:
			   
		colorVisualizer.infraColors(colorVisualizer.deepBass,
				colorVisualizer.lightBass, colorVisualizer.mid,
				colorVisualizer.lightTreble, jmax, rowsMax, alpha, colors1); 
		break;
	
		case 1: 
			
			 
			colorVisualizer.mentalColors(colorVisualizer.deepBass,
						colorVisualizer.lightBass, colorVisualizer.mid,
						colorVisualizer.lightTreble, jmax, rowsMax, 3, alpha, colors1, section, numberOfVertices, false);  
			break;
		
		case 2: 
		   
			 
			colorVisualizer.mentalColors(colorVisualizer.deepBass,
						colorVisualizer.lightBass, colorVisualizer.mid,
						colorVisualizer.lightTreble, jmax, rowsMax, 7, alpha, colors1, section, numberOfVertices, false);  
			break;
			
		case 3:  
			  
			colorVisualizer.mentalColors(colorVisualizer.deepBass,
						colorVisualizer.lightBass, colorVisualizer.mid,
						colorVisualizer.lightTreble, jmax, rowsMax, 11, alpha, colors1, section, numberOfVertices, false); 
 
			break;

		case 4: 
			  
			colorVisualizer.mentalColors(colorVisualizer.deepBass,
					colorVisualizer.lightBass, colorVisualizer.mid,
					colorVisualizer.lightTreble, jmax, rowsMax, 12, alpha, colors1, section, numberOfVertices, false); 

			break;
			
			
		case 5:    
			colorVisualizer.mentalColors(colorVisualizer.deepBass,
					colorVisualizer.lightBass, colorVisualizer.mid,
					colorVisualizer.lightTreble, jmax, rowsMax, 19, alpha, colors1, section, numberOfVertices, false);
			break;

		case 6: 
			  
			colorVisualizer.mentalColors(colorVisualizer.deepBass,
					colorVisualizer.lightBass, colorVisualizer.mid,
					colorVisualizer.lightTreble, jmax, rowsMax, 20, alpha, colors1, section, numberOfVertices, false); 

			break;
			
			
		case 7:   
			   
			colorVisualizer.mentalColors(colorVisualizer.deepBass,
					colorVisualizer.lightBass, colorVisualizer.mid,
					colorVisualizer.lightTreble, jmax, rowsMax, 5, alpha, colors1, section, numberOfVertices, false);
			
			break;
								
		case 100: //controlledVisualises
	 
		colorVisualizer.mentalColors(colorVisualizer.deepBass,
				colorVisualizer.lightBass, colorVisualizer.mid,
				colorVisualizer.lightTreble, jmax, rowsMax, 100, alpha, colors1, section, numberOfVertices, true);
			
			 
		}		
		
		// Rewrites from index 0. The attribute pointer set in draw() refers to this buffer, and GL
		// reads client arrays at glDrawElements time, so the new colors reach the following draws.
		colorBuffer.position(0);
		colorBuffer.put(colors1);	 
		
		
	}

	
	/**
	 * Moves each fog channel by a fixed step in its current direction and reverses at the bounds,
	 * giving a triangle wave, then uploads density and color to the fog program. It advances once
	 * per call, and drawStandard, drawBackgrounds and draw can each call it in one frame, so the
	 * cycle speed depends on the active shapes.
	 */
	private void fixFog(float fogDensity) {
		
		// Green steps 0.012 and blue 0.018 per call, against red's 0.015.
		float greenColIncr = colIncr * .8f, fogColIncr = colIncr * 1.2f;
		
		// Example: redf 0.98 with dirR true is not below 0.985, so this call only flips dirR and
		// the next call starts lowering it; each channel stays between 0 and 1.
		if (dirR) {
			if (redf < (1.0f - colIncr))
				redf = redf + colIncr;
			else
				dirR = false;
		} else {
			if (redf > colIncr)
				redf = redf - colIncr;
			else
				dirR = true;
		}
		if (dirG) {
			if (greenf < (1.0f - greenColIncr))
				greenf = greenf + greenColIncr;
			else
				dirG = false;
		} else {
			if (greenf > greenColIncr)
				greenf = greenf - greenColIncr;
			else
				dirG = true;
		}
		if (dirB) {
			if (bluef < (1.0f - fogColIncr))
				bluef = bluef + fogColIncr;
			else
				dirB = false;
		} else {
			if (bluef > fogColIncr)
				bluef = bluef - fogColIncr;
			else
				dirB = true;
		}
 
		fogColor[0] = redf ; 
		fogColor[1] = .5f ;
		fogColor[2] = bluef ;

	// fogColorsBuffer mirrors the color; the uniform below is uploaded from the array.
	fogColorsBuffer.put(0, fogColor[0]);
	fogColorsBuffer.put(1, fogColor[1]);
	fogColorsBuffer.put(2, fogColor[2]);
 	// Density 0 makes the shader's fog factor 1, so only the texture shows.
 	GLES20.glUniform1f(mDensityUniformHandler, fogDensity);
	GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);

}
 
	/**
	 * Frame entry point. Loads textures if they are absent, then activates one program and queries
	 * its locations again, because both programs store their locations in the same fields. The
	 * choice uses visualizeMusic from the previous frame, since draw() updates it afterwards.
	 */
	@Override
	protected void drawGL() {

		if (mTextureDataHandler == null)
			mTextureDataHandler = loadGLTexture();
 	    
		   GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		if (visualizeMusic){
		    GLES20.glUseProgram(mProgramMusic);
 
		    mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramMusic, "u_MVPMatrix");
		    mColorSwitchHandler = GLES20.glGetUniformLocation(mProgramMusic, "u_Boolean");
		    mPositionHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Position");
		    pSizeHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Color_Buffer");
		    mAlphaHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_TexCoordinates");
			}
		else {

		    GLES20.glUseProgram(mProgramFog);
	
		    mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramFog, "u_MVPMatrix");
		    mTextureUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Texture");
		    mPositionHandler = GLES20.glGetAttribLocation(mProgramFog, "a_Position");
		    pSizeHandler = GLES20.glGetAttribLocation(mProgramFog, "a_Color_Buffer");
		    mAlphaHandler = GLES20.glGetAttribLocation(mProgramFog, "a_TexCoordinates");
		    
			mFogColorHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Fog_Color");	
			mDensityUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Density");
			mAlphaUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Alpha");
		}


		// mAlphaHandler holds the a_TexCoordinates location; both arrays are disabled again at the
		// end of draw().
		GLES20.glEnableVertexAttribArray(mAlphaHandler);

		GLES20.glEnableVertexAttribArray(mPositionHandler);
  
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		draw();

	}

 	/**
 	 * Lower-alpha pass for the even slots 0 to 24, plus 26 to 40 when shape_alien is 1 or 3, all
 	 * with the round funnel's texture coordinates. drawMostOpaqueObjs draws the odd slots, so the
 	 * two passes interleave one distance apart.
 	 */
 	private void drawBackgrounds() {

		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT,
				false, 8, texBufferLT1);
	
		ovalHorisontBackgrounds(11, 11, 0);
 		ovalHorisontBackgrounds(11, 11, 2);
		ovalHorisontBackgrounds(2, 2, 4);
		ovalHorisontBackgrounds(4, 4, 6);
		
		roundBackgrounds(3, 3, 8); 
	   	roundBackgrounds(12, 12, 10); 
		roundBackgrounds(11, 11, 12);
  		roundBackgrounds(11, 11, 14);
   		roundBackgrounds(4, 4, 16);
		roundBackgrounds(4, 4, 18);
		roundBackgrounds(11, 11, 20);
		roundBackgrounds(12, 12, 22);
	 	roundBackgrounds(1, 1, 24);

		if (SettingsHandlerAlien.shape_alien == 1
				|| SettingsHandlerAlien.shape_alien == 3) { 
			// In fog mode the fog is switched off before these larger rings.
			if (!visualizeMusic)
				fixFog(0);
			
			insteadOfCombos(2, 2, 26); 
			insteadOfCombos(11, 11, 28);
			insteadOfCombos(12, 12, 30); 
			insteadOfCombos(11, 11, 32);
			insteadOfCombos(11, 11, 34);
			insteadOfCombos(4, 4, 36);
			insteadOfCombos(11, 11, 38);                                                                                              
			insteadOfCombos(12, 12, 40);    
		}
	}


	/**
	 * Draws the opaque pass, then the lower-alpha pass. Each pass first sets alpha (u_Alpha in fog
	 * mode, baked into the colors in music mode), then draws either the shape_rufo 2 rings or the
	 * standard rings, then the entrance rings 26 to 39 when shape_rufo is 0 or 2.
	 */
	private void drawStandard() {

		// Example: opaque alpha 1.2 is uploaded as 1.
		if (visualizeMusic) 
			handleMusic(alphaOPaque);		
		else 
			if (alphaOPaque <= 1.f)
				GLES20.glUniform1f(mAlphaUniformHandler, alphaOPaque);
			 else
				GLES20.glUniform1f(mAlphaUniformHandler, 1.f);
		

		// shape_rufo 2 replaces the standard rings with 26 partial small horizontal rings at slots
		// 0 to 25. Their textures are bound directly, so texture_alien has no effect on them.
		if (SettingsHandlerAlien.shape_rufo == 2) {
			
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT,
					false, 8, texBufferLT1s);
			
		if (!visualizeMusic)
					fixFog(FOGDENSITY);
		 
			drawOnlyCombos(4, 0, vbOvalHorisonts);
			drawOnlyCombos(0, 1, vbOvalHorisonts);
			
			drawOnlyCombos(4, 2, vbOvalHorisonts);
			drawOnlyCombos(7, 3, vbOvalHorisonts);

			drawOnlyCombos(7, 4, vbOvalHorisonts);     
			drawOnlyCombos(0, 5, vbOvalHorisonts);
   
			drawOnlyCombos(4, 6, vbOvalHorisonts);     
			drawOnlyCombos(0, 7, vbOvalHorisonts);
   
			drawOnlyCombos(4, 8, vbOvalHorisonts);     
			drawOnlyCombos(7, 9, vbOvalHorisonts);

			drawOnlyCombos(7, 10, vbOvalHorisonts);      
			drawOnlyCombos(0, 11, vbOvalHorisonts);
   
			drawOnlyCombos(4, 12, vbOvalHorisonts);      
			drawOnlyCombos(0, 13, vbOvalHorisonts);

			drawOnlyCombos(4, 14, vbOvalHorisonts);     
			drawOnlyCombos(7, 15, vbOvalHorisonts);

			drawOnlyCombos(7, 16, vbOvalHorisonts);    
			drawOnlyCombos(0, 17, vbOvalHorisonts);
   
			drawOnlyCombos(4, 18, vbOvalHorisonts);     
			drawOnlyCombos(0, 19, vbOvalHorisonts);

			drawOnlyCombos(4, 20, vbOvalHorisonts);     
			drawOnlyCombos(7, 21, vbOvalHorisonts);

			drawOnlyCombos(7, 22, vbOvalHorisonts);      
			drawOnlyCombos(0, 23, vbOvalHorisonts);
   
			drawOnlyCombos(4, 24, vbOvalHorisonts);      
			drawOnlyCombos(0, 25, vbOvalHorisonts);
   
		}
	else
			drawMostOpaqueObjs();

 
		// Entrance rings at slots 26 to 39, overlapping most of the slots the large rings use when
		// shape_alien is 1 or 3.
		if (SettingsHandlerAlien.shape_rufo == 0
				|| SettingsHandlerAlien.shape_rufo == 2) {
 

			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT,
					false, 8, texBufferLT1s);
			
			//entrence
			drawCombinations(11, 26, vbOvalHorisonts);
			drawCombinations(12, 27, vbOvalHorisonts);
			drawCombinations(11, 28, vbOvalHorisonts);
			drawCombinations(4 , 29, vbOvalHorisonts);
			
			drawCombinations(11, 30, vbOvalHorisonts);
			drawCombinations(11, 31, vbOvalHorisonts);
			drawCombinations(11, 32, vbOvalHorisonts);
			drawCombinations(12, 33, vbOvalHorisonts);
			
			drawCombinations(4, 34, vbOvalHorisonts);
			drawCombinations(4, 35, vbOvalHorisonts);
			drawCombinations(11, 36, vbOvalHorisonts);
			drawCombinations(11, 37, vbOvalHorisonts);
			
			drawCombinations(11, 38, vbOvalHorisonts);
			drawCombinations(11, 39, vbOvalHorisonts);
   			
		}
	 
		// The second pass uses the lower alpha; in music mode the colors are recomputed for it.
		if (visualizeMusic)
			handleMusic(alphaTransparent);
		else 
			GLES20.glUniform1f(mAlphaUniformHandler, alphaTransparent);

		// The shape_rufo 2 second pass reuses slots 0 to 25 with the vertical meshes, so both
		// orientations share each position.
		if (SettingsHandlerAlien.shape_rufo == 2) {

			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT,
					false, 8, texBufferLT1s);
 
				if (!visualizeMusic)
					fixFog(FOGDENSITY); 

				drawOnlyCombos(11, 0, vbOvalVerticals);
				drawOnlyCombos(11, 1, vbOvalVerticals);
				drawOnlyCombos(11, 2, vbOvalVerticals);
				drawOnlyCombos(2 , 3, vbOvalVerticals);
			
				drawOnlyCombos(11, 4, vbOvalVerticals);
				drawOnlyCombos(4, 5, vbOvalVerticals);
				drawOnlyCombos(11, 6, vbOvalVerticals);
				drawOnlyCombos(12, 7, vbOvalVerticals);
			
				drawOnlyCombos(11, 8, vbOvalVerticals);
				drawOnlyCombos(12, 9, vbOvalVerticals);
				drawOnlyCombos(11, 10, vbOvalVerticals);
				drawOnlyCombos(11, 11, vbOvalVerticals);
			
				drawOnlyCombos(12, 12, vbOvalVerticals);
				drawOnlyCombos(4, 13, vbOvalVerticals);
				drawOnlyCombos(11, 14, vbOvalVerticals);
				drawOnlyCombos(12, 15, vbOvalVerticals);
			
				drawOnlyCombos(4, 16, vbOvalVerticals);
				drawOnlyCombos(12, 17, vbOvalVerticals);
				drawOnlyCombos(11, 18, vbOvalVerticals);
				drawOnlyCombos(4, 19, vbOvalVerticals);
				
				drawOnlyCombos(2, 20, vbOvalVerticals);
				drawOnlyCombos(11, 21, vbOvalVerticals);
				drawOnlyCombos(12, 22, vbOvalVerticals);
				drawOnlyCombos(4, 23, vbOvalVerticals);
				drawOnlyCombos(11, 24, vbOvalVerticals);
				drawOnlyCombos(12, 25, vbOvalVerticals);
			} 
		else 
			drawBackgrounds(); 
 

		// Vertical entrance rings at the same slots as the horizontal ones above.
		if (SettingsHandlerAlien.shape_rufo == 0
				|| SettingsHandlerAlien.shape_rufo == 2) { 

			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT,
					false, 8, texBufferLT1s); 
				
			  //entrence
			drawCombinations(12, 26, vbOvalVerticals);
			drawCombinations(12, 27, vbOvalVerticals);
			drawCombinations(12, 28, vbOvalVerticals);
			drawCombinations(12 , 29, vbOvalVerticals);
			
			drawCombinations(12, 30, vbOvalVerticals);
			drawCombinations(11, 31, vbOvalVerticals);
			drawCombinations(12, 32, vbOvalVerticals);
			drawCombinations(12, 33, vbOvalVerticals);
			
			drawCombinations(12, 34, vbOvalVerticals);
			drawCombinations(12, 35, vbOvalVerticals);
			drawCombinations(12, 36, vbOvalVerticals);
			drawCombinations(12, 37, vbOvalVerticals);
			
			drawCombinations(11, 38, vbOvalVerticals);
			drawCombinations(11, 39, vbOvalVerticals);
   			
		}
	
	 
		
	}

	/**
	 * Opaque pass for the odd slots 1 to 25, plus 27 to 41 when shape_alien is 1 or 3. The first
	 * three rings use the round funnel's texture coordinates and the full large index count; the
	 * rest switch to the small funnel's coordinates.
	 */
	private void drawMostOpaqueObjs() { 
		
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT,
				false, 8, texBufferLT1);
		 
		ovalHorisontTransparent(11, 11, 1);  
		ovalHorisontTransparent(12, 12, 3); 
		ovalHorisontTransparent(12, 12, 5); 
	   
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT,
				false, 8, texBufferLT1s);  
		roundTransparent(12, 12, 7); 
		roundTransparent(12, 12, 9); 
		roundTransparent(12, 12, 11); 
		roundTransparent(11, 11, 13); 
		roundTransparent(11, 11, 15); 
		roundTransparent(4, 4, 17); 
		roundTransparent(4, 4, 19);   
		roundTransparent(4, 4, 21); 
		roundTransparent(11, 11, 23); 
		roundTransparent(11, 11, 25);   
	 
 		
		if (SettingsHandlerAlien.shape_alien == 1
				|| SettingsHandlerAlien.shape_alien == 3) {
			insteadOfCombos(12, 12, 27); 
			insteadOfCombos(12, 12, 29); 
			insteadOfCombos(4, 4, 31); 
			insteadOfCombos(12, 12, 33); 
			insteadOfCombos(12, 12, 35); 
			insteadOfCombos(12, 12, 37); 
			insteadOfCombos(11, 11, 39);
			insteadOfCombos(12, 12, 41);  
			  
		}			
	}

	/**
	 * Draws one partial small ring at a slot. Unlike the other helpers it binds
	 * mTextureDataHandler[textSide] directly, bypassing chooseTexture and texture_alien. The
	 * parameter hides the field of the same name.
	 */
	private void drawOnlyCombos(int textSide, int upDown,
			FloatBuffer vertexBufferLTRounds) {
	    
		// mModelMatrix is shared by every helper, so it is reset before each ring; otherwise each
		// translation would add to the last ring's.
		Matrix.setIdentityM(mModelMatrix, 0);

		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));

		// Choose texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[textSide]);

		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
				false, 12, vertexBufferLTRounds);

		fixMatrices();

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
	}

	
	/**
	 * Draws a full small ring at a slot, textured through chooseTexture with the same index for
	 * both arguments.
	 */
	private void drawCombinations(int textSide, int upDown,
			FloatBuffer vertexBufferLTRounds) {
	    
		Matrix.setIdentityM(mModelMatrix, 0);
	
		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));

		// Choose texture

		chooseTexture(textSide, textSide);

		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
				false, 12, vertexBufferLTRounds);
		fixMatrices();

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraws,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
}

	
	/**
	 * Draws a full large ring: the horizontal oval for shape_alien 3, the round funnel for 1. Any
	 * other value sets no position pointer and leaves the previous one bound; both callers here
	 * only call it for 1 or 3.
	 */
	private void insteadOfCombos(int textSide, int textSideFallBack, int upDown) {
		 
		Matrix.setIdentityM(mModelMatrix, 0);

		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));

		chooseTexture(textSide, textSideFallBack); 
		
		 
		if (SettingsHandlerAlien.shape_alien == 3)
		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
				false, 12, vbOvalHorisont);
		else if (SettingsHandlerAlien.shape_alien == 1)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vertexBufferRound);
 
		fixMatrices();
	
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraw,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	} 


	/**
	 * Draws a full small ring chosen by shape_alien 0, 1 or 3; other values keep the previously
	 * bound positions.
	 */
	private void ovalVerticalTransparent(int textSide, int textSideFallBack, int upDown) {
	
		Matrix.setIdentityM(mModelMatrix, 0);
	
		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));

		chooseTexture(textSide, textSideFallBack);
		 
		if (SettingsHandlerAlien.shape_alien  == 0)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalVerticals);
		else if (SettingsHandlerAlien.shape_alien  == 1)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vertexBufferLTRounds);
		else if (SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalVerticals);

		fixMatrices();
	
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraws,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
	}
	 

	/**
	 * Draws 70% of the small index list. For shape_alien 3 it pairs the large horizontal oval with
	 * the small index buffer, which relies on both meshes having 600 vertices.
	 */
	private void roundTransparent(int textSide, int textSideFallBack, int upDown) {
 
		Matrix.setIdentityM(mModelMatrix, 0);

		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));

		chooseTexture(textSide, textSideFallBack); 
		
		
		if (SettingsHandlerAlien.shape_alien == 3)
		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
				false, 12, vbOvalHorisont);
		else
		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
				false, 12, vertexBufferLTRounds); 
 
		fixMatrices();
	
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
		
	}
		
	/**
	 * Large ring with the full index count; shape_alien 0 and 3 both give the horizontal oval, 1
	 * the round funnel.
	 */
	private void ovalHorisontTransparent(int textSide, int textSideFallBack, int upDown) {
		
		Matrix.setIdentityM(mModelMatrix, 0);

		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));

		chooseTexture(textSide, textSideFallBack);
		 
		 
		if (SettingsHandlerAlien.shape_alien  == 0)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalHorisont);
		else if (SettingsHandlerAlien.shape_alien  == 1)
				GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
						false, 12, vertexBufferRound);
		else if (SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalHorisont);

		fixMatrices();

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

	}

	/**
	 * Same as ovalHorisontBackgrounds but with the vertical oval for shapes 0 and 3.
	 */
	private void ovalVerticalBackgrounds(int textSide, int textSideFallBack, int upDown) {
	
		Matrix.setIdentityM(mModelMatrix, 0);
	
		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));

		chooseTexture(textSide, textSideFallBack);
		 
		
 
		
		if (SettingsHandlerAlien.shape_alien  == 0)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalVertical);
		else if (SettingsHandlerAlien.shape_alien  == 1)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vertexBufferRound);
		else if (SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalVertical);

		fixMatrices();
	
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}

	/**
	 * With texture_alien 0 the per-ring index is used, and the music flag chooses between the two
	 * arguments; any other value defers to setTextures, which ignores both. Every call in this
	 * file passes the same index twice.
	 */
	private void chooseTexture(int textSide, int textSideFallBack) {
		
		if (SettingsHandlerAlien.texture_alien == 0) {
			if (visualizeMusic)			
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[textSide]);
			else			
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[textSideFallBack]);
			
		} else
			setTextures();
	}
	
	/**
	 * Large ring drawn with the full index count; shape_alien picks the mesh as in
	 * ovalHorisontTransparent.
	 */
	private void ovalHorisontBackgrounds(int textSide, int textSideFallBack, int upDown) {
		
		Matrix.setIdentityM(mModelMatrix, 0);
	
		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace - (upDown * distance));
	
		chooseTexture(textSide, textSideFallBack);
		 
		 
		 
		if (SettingsHandlerAlien.shape_alien  == 0)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalHorisont);
		else if (SettingsHandlerAlien.shape_alien  == 1)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vertexBufferRound);
		else if (SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalHorisont);

		fixMatrices();
	 
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffer);


	}


	/**
	 * Binds the texture before building the matrix; neither step depends on the other, so the
	 * order doesn't matter.
	 */
	private void roundBackgrounds(int textSide, int textSideFallBack, int upDown) {

		chooseTexture(textSide, textSideFallBack);
		
		Matrix.setIdentityM(mModelMatrix, 0);

		if (GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);

		Matrix.translateM(mModelMatrix, 0, 0.f, 0.0f,
				start + zplace + -(upDown * distance));
		
		if (SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
					false, 12, vbOvalHorisont);
			else
				GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT,
						false, 12, vertexBufferRound); 
		// Full large-funnel index count.
		int lengt = indices.length;
		
		fixMatrices();

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, lengt,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
			
	}


	
	@Override
	public void surfaceChanged(GL10 unused, int width, int height) {
		
		// A zero height would make the aspect ratio below infinite.
		if (height == 0)
			height = 1;

 
		this.cwidth = width;
		this.cheight = height;


		GLES20.glViewport(0, 0, width, height);


		// Setup our projection matrix
		float aspectRatio = (float) width / (float) height;
		
		 // 105 degree vertical field of view; anything nearer than 3 or farther than 4550 units is
		 // clipped, so at 1315 per slot about three and a half slots are in view at a time.
		 Matrix.perspectiveM(mProjectionMatrix, 0, 105.0f, aspectRatio, 3f, 4550f);
		 // Display rotation, handed to handleGyroscopeRotation for every ring.
		 screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		 } 

	
	/**
	 * Returns the short side over the long side and sets landscape_X_Bigger when width exceeds
	 * height. Example: 1920 x 1080 gives 1.78 > 1, so the flag is true and 1080 / 1920 = 0.5625 is
	 * returned; 1080 x 1920 returns the same 0.5625 with the flag false.
	 */
	private float aspectRatio() {

		float h = 0;
		WindowManager wm = (WindowManager) (context
				.getSystemService(Context.WINDOW_SERVICE));
		Display d = wm.getDefaultDisplay();
		Point size = new Point();

		d.getSize(size);
		float w2 = size.x;
		float h2 = size.y;

		h = (w2 / h2);
		float h4 = h2 / w2;
		if (h > 1) {
			landscape_X_Bigger = true;
			h = h4;
		} else
			landscape_X_Bigger = false;
	
		d.getSize(size);

		return h;
	}


	/**
	 * Builds programs and textures for a new context. The view puts the eye at the origin looking
	 * down -z with +y up, matching rings placed at negative z.
	 */
	@Override
	public void surfaceCreated(GL10 unused, EGLConfig config) {

		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
 
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	    // LEQUAL also passes fragments at the same depth as one already drawn; draw() turns the
	    // depth test on itself.
	    GLES20.glDepthFunc(GLES20.GL_LEQUAL);
	    
		setUpShaders();
		
		mTextureDataHandler = loadGLTexture();
	
		Matrix.setLookAtM(mViewMatrix, 0, 0.0f, 0.0f, 0.0f, 
				0.0f, 0.0f, -500.0f, 0.0f, 1.0f, 0.0f);		 

	} 

	/**
	 * Both programs share one vertex shader that passes texture coordinates and vertex color
	 * through. Attribute locations are bound to 0, 1 and 2 before linking, since
	 * glBindAttribLocation only takes effect at link time.
	 */
	protected void setUpShaders() {
		   
		final String vertexShader = "uniform mat4 u_MVPMatrix;"      	+ "attribute vec4 a_Position;"     + "attribute vec4 a_Color_Buffer;" + "attribute vec2 a_TexCoordinates;"
										+ "varying vec2 v_TexCoordinates;" + "varying vec4 v_Color_Buffer;" 
																			+ "void main() {"
																			+ "v_Color_Buffer = a_Color_Buffer;"
																			
																			+ "v_TexCoordinates = a_TexCoordinates;"
																			+ "gl_Position= u_MVPMatrix* a_Position;}";  
																 

		// With LOG2 = log2(e), exp2(-d*d*z*z*LOG2) equals exp(-(d*z)^2). With density 0.0023, z
		// 500 leaves about 0.27 texture against 0.73 fog color and z 1000 about 0.005, so far
		// rings fade into the fog color. The result's alpha is then scaled by u_Alpha.
		final String fragmentShaderFogging =  "precision mediump float;"                                          																												 			
										+ "uniform sampler2D u_Texture;"	 	+ "uniform float u_Density;" + "uniform vec4 u_Fog_Color;" + "uniform float u_Alpha;" 
										+ "varying vec2 v_TexCoordinates;" + "void main() {vec4 frag_color;const float LOG2 = 1.442695;float z = gl_FragCoord.z / gl_FragCoord.w;"  
										+ "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);"
										+ "fogFactor = clamp(fogFactor, 0.0, 1.0);"  
										+ "frag_color = (texture2D(u_Texture, v_TexCoordinates));"										 
        								 + "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
										+ "gl_FragColor.a *= u_Alpha;}";    

		
	// u_Boolean above 0.5 multiplies the texture by the interpolated vertex color; otherwise the
	// texture is used as is. This shader has no alpha uniform, so transparency comes from the
	// color buffer's alpha.
	final String musicBlending =  "precision mediump float;"                                          																												 
										+ "uniform sampler2D u_Texture;"   + "uniform float u_Boolean;"   
										+ "varying vec2 v_TexCoordinates;" + "varying vec4 v_Color_Buffer;"  
										+ "void main() {vec4 frag_color;if(u_Boolean > 0.5){" 
       								 	+ "frag_color = v_Color_Buffer * (texture2D(u_Texture, v_TexCoordinates)  );"
       								 			+ "} else {frag_color = (texture2D(u_Texture, v_TexCoordinates)  );} " 
									    + " gl_FragColor = frag_color;}";
	    	
	final int vertexShaderHandle = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
	final int fragmentShadeHandler  = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderFogging);
	final int fragmentShadeHandler2  = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, musicBlending);
     
	    mProgramFog = GLES20.glCreateProgram();
	    
	    GLES20.glAttachShader(mProgramFog, vertexShaderHandle);
	    
	    GLES20.glAttachShader(mProgramFog, fragmentShadeHandler);
	    
    	mProgramMusic = GLES20.glCreateProgram();
	    
	    GLES20.glAttachShader(mProgramMusic, vertexShaderHandle);
	    
	    GLES20.glAttachShader(mProgramMusic, fragmentShadeHandler2);
	     
	    GLES20.glBindAttribLocation(mProgramFog, 0, "a_Position");
	    
	    GLES20.glBindAttribLocation(mProgramFog, 1, "a_Color_Buffer");
	    
	    GLES20.glBindAttribLocation(mProgramFog, 2, "a_TexCoordinates");

	    GLES20.glBindAttribLocation(mProgramMusic, 0, "a_Position");
	    
	    GLES20.glBindAttribLocation(mProgramMusic, 1, "a_Color_Buffer");
	    
	    GLES20.glBindAttribLocation(mProgramMusic, 2, "a_TexCoordinates"); 
	    
        GLES20.glLinkProgram(mProgramFog);
        
        GLES20.glLinkProgram(mProgramMusic);
	    
	    // One slot per program: 0 for fog, 1 for music.
	    final int[] linkStatus = new int[2];
	    
        GLES20.glGetProgramiv(mProgramFog, GLES20.GL_LINK_STATUS, linkStatus, 0);
         
        GLES20.glGetProgramiv(mProgramMusic, GLES20.GL_LINK_STATUS, linkStatus, 1);

 	    
        if (linkStatus[0] == 0)
        {                
 
            GLES20.glDeleteProgram(mProgramFog);
            mProgramFog = 0;	           
        }
        else 
            if (linkStatus[1] == 0)
            { 	                 
                GLES20.glDeleteProgram(mProgramMusic);
                mProgramMusic = 0;          
            }        
            
        // If either program handle is 0, setup stops with RuntimeException.
        if (mProgramFog == 0 || mProgramMusic == 0)
        {
            throw new RuntimeException("Error creating program.");
        }
		 
			}

	/**
	 * Slows the flight: zspeed shrinks while above 0.04, and loopDelay grows while below 100,
	 * restarting from 5 when it is 0. The long cast truncates, so under the 1.2 factor the steps
	 * go 5, 6, 7, 8, 9, 10, 12, and values 1 to 4 round back to themselves.
	 */
	@Override
	protected void decreaseSpeed() {
		
		if (SettingsHandlerAlien.cast) {
			
			if (zspeed > 0.04f)
				zspeed = zspeed * loopDelayDecC;

			if (loopDelay == 0)
				loopDelay = 5;
			else if (loopDelay < 100)
				loopDelay = (long) (loopDelay * loopDelayIncrC);

		} else {
			if (zspeed > 0.04f)
				zspeed = zspeed * loopDelayDec;

			if (loopDelay == 0)
				loopDelay = 5;
			else if (loopDelay < 100)
				loopDelay = (long) (loopDelay * loopDelayIncr);

		}
		 
	}

	/**
	 * Speeds the flight: zspeed grows while below 20, so one step can pass it (19 * 1.2 = 22.8
	 * outside cast mode). loopDelay shrinks while above 0.4: 5, 4, 3, 2, 1, 0 under 0.83 with
	 * truncation; at 0 it stays until decreaseSpeed restarts it at 5.
	 */
	@Override
	protected void increaseSpeed() {

		if (SettingsHandlerAlien.cast) {
			if (zspeed < 20)
				zspeed = zspeed * loopDelayIncrC;

			if (loopDelay > 0.4f)
				loopDelay = (long) (loopDelay * loopDelayDecC);
		} else {

			if (zspeed < 20)
				zspeed = zspeed * loopDelayIncr;

			if (loopDelay > 0.4f)
				loopDelay = (long) (loopDelay * loopDelayDec);
		}

	}
	
	@Override
	public void garbageCollect() {

	}

}
