/*
 * Renders an animated OpenGL ES 2.0 scene: a textured mesh morphs back and forth between eight
 * precomputed vertex sets in front of two textured spheres. initialize builds the shapes and
 * CPU-side buffers, and surfaceCreated compiles the shader program and loads 17 textures. Each
 * drawVisual call advances the morph, then drawGL sets the matrices and calls draw for the mesh
 * (part 1), a point-drawn sphere (part 2) and a triangle sphere (part 3). State shared across
 * frames drives the animation: morphcount and down drive the shape ramp, paintcounter drives a
 * texture cross-fade through fade, and angle and mangle accumulate rotation. drawVisual uses the
 * buffers, program and texture names those setup calls create, so they must run first.
 */
package astral.worldstriall;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CrystalMorph extends ThreeDVisual {

	private Context context;
	

    /**
     * Vertex stage: passes texture coordinates and the per-vertex colour through unchanged and
     * places each vertex with u_MVPMatrix. The fragment stage below blends u_Texture and texture2
     * by alpha_value (0 gives only u_Texture, 1 only texture2). It tints the result with
     * v_Color_Buffer when u_Boolean is above 0.5 and with u_color otherwise, then mixes toward
     * u_Fog_Color by an exponential-squared fog factor.
     */
    private final String vertexShaderCode = 
	//Matrix transformation for the vertices 
    "uniform mat4 u_MVPMatrix;"+
	"attribute vec2 a_TexCoordinates;"+
	//Position information
	"attribute vec4 a_Position;" +
	"attribute vec4 a_Color_Buffer;" +
	"varying vec2 v_TexCoordinates;"+
	"varying vec4 v_Color_Buffer;" +
	// The entry point for our vertex shader. 
	"void main() " +
	"{"+
	"v_TexCoordinates = a_TexCoordinates;"+
	"v_Color_Buffer = a_Color_Buffer;" +
	//set position
	 "gl_Position= u_MVPMatrix* a_Position;"+   

	"}";  
 
	//basic fragment shader
	 private final String fragmentShaderCode = 

	      // Set the default precision to medium.
	      "precision mediump float;" 
	      // Input
	      + "uniform sampler2D u_Texture;"  
	      + "uniform sampler2D texture2;" 
	      + "uniform float alpha_value;" 
	      + "uniform float u_Density;" 
	      + "uniform vec4 u_Fog_Color;" 
	      + "uniform float u_Boolean;" 
	      + "varying vec2 v_TexCoordinates;"
	      + "varying vec4 v_Color_Buffer;"
	      + "uniform vec3 u_color;"
	      // Entry point
	      + "void main() " 
	      + "{"
	      + "vec4 frag_color;"
	      + "const float LOG2 = 1.442695;"
	      + "float z = gl_FragCoord.z / gl_FragCoord.w;"
	      + "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2 );"
	      + "fogFactor = clamp(fogFactor, 0.0, 1.0);"
	      + "if(u_Boolean > 0.5){"
	      + "frag_color = v_Color_Buffer * ((texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value)) + (texture2D(texture2, v_TexCoordinates) * alpha_value) );"
	      + "} else {"
	      + "frag_color = vec4(u_color,1)*(texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value) + (texture2D(texture2, v_TexCoordinates) * alpha_value) );"
	      + "} "
	      + " gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
	      + "}";

	  /**
	   * Location of the texture2 sampler; drawGL points it at texture unit 1 every frame.
	   */
	  private int mTextureHandler; 
	  /**
	   * Location of u_Boolean, which picks the shader's tint branch.
	   */
	  private int mColorSwitchHandler;
	  /**
	   * Location of u_Density, fed from fdens on every part drawn.
	   */
	  private int mDensityUniformHandler; 

	  /**
	   * Linked program name; setUpTunnle sets it to 0 on a failed link and then throws.
	   */
	  private int mProgram;
	  private int mMVPMatrixHandle;
	  /**
	   * Positions of the size-1.9 sphere, drawn as triangles in part 3.
	   */
	  FloatBuffer vertexBufferB2;
	  /**
	   * Texture coordinates taken from s1, used for whichever shapes are being morphed.
	   */
	  FloatBuffer textureBufferLT;
	  /**
	   * Positions of the size-2.0 sphere, drawn as points in part 2.
	   */
	  FloatBuffer vertexBufferB3;
	  private int mPositionHandler;
	  private int mTextureCoordinateHandler;
	  private int mTextureUniformHandler;
	  
	  /**
	   * Location of a_Color_Buffer; its array is enabled only in part 1 when music is visualised.
	   */
	  private int mColorHandler;
	  /**
	   * Per-vertex RGBA colours, four floats per vertex to match the 16-byte stride in draw.
	   */
	  private FloatBuffer colorBuffer;
	  float[] colors;
	  
	  private int mAlphaBackgroundValueHandler;
	  private int mAlphaValueHandler;
	  
	  /**
	   * Location of u_Fog_Color, loaded from fogColor on each part.
	   */
	  private int mFogColorHandler;

	  /**
	   * Fog target colour; fragments blend toward it as distance grows.
	   */
	  float [] fogColor = {1.0f, 0.0f, 0.0f, 1.0f};
	  float redf = 0.5f;
	  float bluef = 0.5f;
	  
	  float []colors1;
	  ShortBuffer indiceBuffer;
	  ShortBuffer indiceBufferB;
	  FloatBuffer textureBufferB;
	  /**
	   * Copy of the texture names returned by loadGLTexture; drawGL reloads textures while it is
	   * null.
	   */
	  private int[] mTextureDataHandler;
	  float []positions1;
	  float [] positions2;
	  float [] positions3;
	  float [] positions4;
	  float []positions5;
	  float []positions6;
	  float []positions7;
	  float []positions8;
	  /**
	   * The two morph targets hold references to positions arrays, not copies, and are swapped by
	   * chooseShape1 and chooseShape2.
	   */
	  float[] positionsM1;
	  float[] positionsM2;
	  /**
	   * Blended vertex positions, rewritten each frame and uploaded to vertexBufferLT1.
	   */
	  float []morphedPositions;
	  float []morphedColors;
	  FloatBuffer vertexBufferLT1;
	  /**
	   * Steps in one morph ramp; morphcount runs from 0 to this value and back.
	   */
	  int morphLength;
	  int morphcount;
	  /**
	   * Reciprocal of morphLength, so the per-vertex blend multiplies instead of dividing.
	   */
	  float mlInv;
	  short []indices;
	  short []indicesb2;
	  byte[] texels;
	  private Bitmap photo;
	  private Bitmap photo2;
	  private Bitmap photo3;
	  private Bitmap photo4;
	  private Bitmap photo5;
	  private Bitmap photo6;
	  private Bitmap photo7;
	  private Bitmap photo8;
	  private Bitmap photo9;
	  private Bitmap photo10;
	  private Bitmap photo11;
	  private Bitmap photo12;
	  private Bitmap photo13;
	  private Bitmap photo14;
	  private Bitmap photo15;
	  private Bitmap photo16;
	  private Bitmap photo17;
	  
	  /**
	   * GL texture names for the 17 loaded bitmaps; indices 0 to 16 are valid.
	   */
	  private int[] textureHandler;


	  /**
	   * Passed to the colour visualiser together with ytimes.
	   */
	  int xmax;
		/**
		 * Refreshed in drawGL from the audio state; chooses the music colour path in
		 * morphPositions and draw.
		 */
		boolean visualizeMusic=false;
		private float colorBoolean;
		ColorVisualizerMorphs colorVisualizer;
		Random rand ;
		/**
		 * Vertex count of every morph shape; morphedPositions holds 3 floats and morphedColors 4
		 * floats per vertex.
		 */
		static final int numberOfVertexes = 1800;
		DiffShape s1, s3,s4,s5,s6,s7;
		RoundShapeNotZero s2, s8;


  /**
   * Z translation shared by the mesh and sphere model matrices.
   */
  float zplace;
  /**
   * Set by aspectRatio; picks the mesh placement in drawGL.
   */
  boolean landscape_X_Bigger = true;
  boolean blend = true;
 
  float start = 0.0f; 
  float radie = 6.0f;
  float angle = 0.0f;


  /**
   * Direction of the morph ramp: true while morphcount counts down.
   */
  boolean down = false;
  
  //to change alpha
  private int paintcounter=0;
/**
 * Texture blend weight sent as alpha_value; fade recomputes it on each draw call.
 */
private float alphaC1=0.0f;

/**
 * Background alpha used for parts 1 and 2, with alpha17 used for part 3.
 */
float alphaOne =1.0f;
  float alpha17 = 0.17f;

  /**
   * Fog density: with LOG2 the shader's factor equals exp(-(fdens*z)^2), so at z = 10 it is
   * exp(-0.0016), about 0.998, leaving nearly no fog.
   */
  float fdens = 0.004f;

   /**
    * Passed to every shape constructor and to the colour visualiser.
    */
   static final int ytimes = 90;

/**
 * Indices (0 to 7) of the shapes behind positionsM1 and positionsM2; getChooser keeps the two
 * different.
 */
int chooser1;
int chooser2;

   /**
    * Accumulated spin of the mesh about z, in degrees, increased by mangleIncr each frame.
    */
   float mangle ;

/**
 * Textures bound to units 0 and 1 for the mesh; fade swaps each one while its weight is zero.
 */
int chooserTexture1;
int chooserTexture2;
/**
 * Source for randomTexture1 and randomTexture2 in fade.
 */
Random random;
	
	public CrystalMorph(Context cont)
	{
		random=new Random();
		context=cont;
		zplace = -10.0f;

		// Called only for its side effect on landscape_X_Bigger; the returned aspect is discarded.
		aspectRatio();

		// The inherited alwaysLandscape setting overrides the orientation just measured.
		if(alwaysLandscape)

			landscape_X_Bigger = true;
		chooserTexture1 = chooserTexture2 = 0;
	}
	
	/**
	 * Returns short side over long side, so the result is at most 1, and records whether the
	 * display is wider than tall. For 1920x1080 it returns 0.5625 and sets the flag true; a square
	 * display takes the else branch, giving 1 and false.
	 */
	private float aspectRatio() {

		WindowManager wm = (WindowManager)
				context.getSystemService(Context.WINDOW_SERVICE);
		
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		
		display.getSize(size);

		float aspect;
		if (size.x > size.y) {

			aspect = (float) size.y / (float) size.x;

			landscape_X_Bigger = true;
		}
		else{
			

			 aspect =  (float)size.x / (float)size.y ;
			 landscape_X_Bigger= false;
			 
		}
		
		display.getSize(size);

		return aspect;
	}
	
	/**
	 * Sets the speed and colour parameters, builds all eight shapes and the two spheres, and fills
	 * the direct buffers. It also picks the first pair of morph targets and the first textures.
	 * Must run before any frame is drawn.
	 */
	@Override
	public void initialize(String arg0) {


		mangleIncr=0.11f;
		// Music mode turns the mesh more slowly and uses a lower colour switch value.
		if(visualizeMusic){

			angleIncr = 0.18f;
			 colorBoolean = 0.30f;
		}
		else{

			angleIncr = 0.28f;
			 colorBoolean = 0.6f;
		}

		
		
		 
	        // Seeded from the clock, so shape and texture order differs per run; getChooser and
	        // getChooserTexture draw from it.
	        rand = new Random(System.currentTimeMillis());
		colorVisualizer = new ColorVisualizerMorphs(rand,120,7,64,true);
		colorVisualizer.setStaticColor(0.2f);

		// Minimum frame time in milliseconds; drawVisual sleeps off the remainder.
		loopDelay = 23;
		
	
		xmax=20;
		
		float[] color = {1.0f,0.0f,0.0f};

		float ratio = 1.0f;
		 // ratio ends up as long side over short side, so it is at least 1 whatever the
		 // orientation.
		 if (MainMenuView.mCanvasWidth < MainMenuView.mCanvasHeight)
	            ratio = (float) MainMenuView.mCanvasHeight
	                / (float) MainMenuView.mCanvasWidth;

	        else
	            ratio = (float) MainMenuView.mCanvasWidth
	                / (float) MainMenuView.mCanvasHeight;

        float ratioScaleOnlyLandscape = ratio;

					 // Inverts to short over long whenever the screen is not square, so a square
					 // screen keeps 1.
					 if(ratio >1 ){

	        	 ratioScaleOnlyLandscape = 1 / ratio;


	         }



        	 // Scales so a 16:9 screen gives exactly 0.85: 1080x1920 gives 0.5625 * 0.85 *
        	 // 1.7777778 = 0.85. A 4:3 screen gives 0.75 * 0.85 * 1.7777778, about 1.133.
        	 ratio = ratioScaleOnlyLandscape * 0.85f * 1.7777778f;

	

		
		// All eight shapes share numberOfVertexes and ytimes, so their vertex arrays line up index
		// by index. morphPositions depends on that and reads the first 5400 floats of every array.
		s1=new DiffShape(numberOfVertexes, ytimes,1.7f, 0.46f, 0.5f*9, 6.0f, ratio  );
		s1.setManualMod(0.04D);
		s1.create(color, 2, 7);

		s2 = new RoundShapeNotZero(numberOfVertexes, ytimes,1.7f, 0.41f, 9, 4.3f, 20,14, ratio);
		s2.create(color, 3, 28);
			
		s3=new DiffShape(numberOfVertexes, ytimes,0.7f, 0.46f, 0.5f*9, 6.0f, ratio  );
		s3.setManualMod(0.03333D);
		s3.create(color, 2, 7);
			
		s4=new DiffShape(numberOfVertexes, ytimes,1.7f, 0.46f, 0.5f*9, 6.0f, ratio  );
		s4.setManualMod(0.029D);
		s4.create(color, 2, 7);
		
		s5=new DiffShape(numberOfVertexes, ytimes,1.7f, 0.46f, 0.5f*9, 6.0f, ratio  );
		s5.setManualMod(0.034D);
		s5.create(color, 2, 7);
			
		s6=new DiffShape(numberOfVertexes, ytimes,1.7f, 0.46f, 0.5f*9, 6.0f, ratio  );
		s6.setManualMod(0.022D);
		s6.create(color, 2, 7);
			
		s7=new DiffShape(numberOfVertexes, ytimes,0.7f, 0.46f, 0.5f*9, 6.0f, ratio  );
		s7.setManualMod(0.037D);
		s7.create(color, 2, 7);
		
		s8 = new RoundShapeNotZero(numberOfVertexes, ytimes,1.7f, 0.41f, 9, 4.3f, 20,25, ratio);
		s8.create(color, 3, 28);

		
		// Only s1's texture coordinates are kept; every morph blend is drawn with them.
		positions1 = s1.getVertices();
		float[] texture = s1.getTexels();
		
		positions2 = s2.getVertices();
		
		positions3 = s3.getVertices();
		
		positions4 = s4.getVertices();
		
		positions5 = s5.getVertices();
		
		positions6 = s6.getVertices();
		
        positions7 = s7.getVertices();
        
        positions8 = s8.getVertices();
		
		ByteBuffer buffer;
		//Pass positions to newly generated float buffer
		buffer = ByteBuffer.allocateDirect(positions1.length* 4);
		buffer.order(ByteOrder.nativeOrder());
		vertexBufferLT1 = buffer.asFloatBuffer();
		vertexBufferLT1.put(positions1);
		vertexBufferLT1.position(0);		

		//Pass textures for the bitmap to newly generated float buffer
		buffer = ByteBuffer.allocateDirect(texture.length* 4);
		buffer.order(ByteOrder.nativeOrder());
		textureBufferLT = buffer.asFloatBuffer();
		textureBufferLT.put(texture);
		textureBufferLT.position(0);

		// One index list serves every shape, since they share vertex count and layout.
		indices= TheLibrary.createIndices(numberOfVertexes, 20);


		ByteBuffer indices2 = ByteBuffer.allocateDirect(indices.length * 2);
		indices2.order(ByteOrder.nativeOrder());
		indiceBuffer = indices2.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);


		// 1800 vertices times 3 coordinates; the morph loop runs over this length.
		morphedPositions = new float[5400];
		
        // chooser2 is still 0 here, so the first pick is never shape 0; chooseShape2 then excludes
        // whatever chooseShape1 took.
        positionsM1=chooseShape1();
        positionsM2=chooseShape2();
		
    	// At 200 steps each way, a full out-and-back morph takes 400 frames.
    	morphLength=200;
		mlInv = 1.0f / (float)morphLength;


	    // Both calls overwrite textureBufferB and indiceBufferB, so parts 2 and 3 draw with the
	    // buffers from the size-2.0 call.
	    vertexBufferB2 = createSphereBackground(1.9f);
		vertexBufferB3 =createSphereBackground(2.0f);		
		fogColorsBuffer = makeFloatBuffer(fogColor);
                inited=true;

	    chooserTexture2 = getChooserTexture(100);
		chooserTexture1 = getChooserTexture(100); 

		 randomTexture1 =getChooserTexture(100); 
		randomTexture2 =getChooserTexture(100); 

		
		   // Initial colours come from s2; each morphPositions call then overwrites the buffer
		   // from morphedColors.
		   colors1 = s2.getColors();
		 
		 ByteBuffer cd = ByteBuffer.allocateDirect(colors1.length * 4);
		 cd.order(ByteOrder.nativeOrder());
		 colorBuffer = cd.asFloatBuffer();
		 colorBuffer.put(colors1);
		 colorBuffer.position(0);
		 
		 // 1800 vertices times 4 colour components; it stays all zeros unless the music path
		 // writes into it.
		 morphedColors = new float[7200];
		 
	}

	/**
	 * Wraps an array in a direct, native-order buffer, which GLES20 pointer calls read from. The
	 * position is reset to 0 so GL starts at the first element.
	 */
	protected static FloatBuffer makeFloatBuffer(float[] arr) {
		
	 ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
	 bb.order(ByteOrder.nativeOrder());
	 FloatBuffer fb = bb.asFloatBuffer();
	 fb.put(arr);
	 fb.position(0);
	 return fb;
	 }

	/**
	 * Builds a sphere of the given size and returns its position buffer. As a side effect it
	 * replaces the shared sphere texture and index buffers in the fields.
	 */
	private final FloatBuffer createSphereBackground(float size) {

		SphereSmooth test = new SphereSmooth(400,20, size, 6.0f);
		test.create(1, 0);

		float [] cubePositionData=test.getVertices();
		float [] texture = test.getTexels();
				
		
		ByteBuffer buffer;


		//Pass positions to newly generated float buffer
		buffer = ByteBuffer.allocateDirect(cubePositionData.length* 4);
		buffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferL1 = buffer.asFloatBuffer();
		vertexBufferL1.put(cubePositionData);
		vertexBufferL1.position(0);		

		//Pass textures for the bitmap to newly generated float buffer
		buffer = ByteBuffer.allocateDirect(texture.length* 4);
		buffer.order(ByteOrder.nativeOrder());
		textureBufferB = buffer.asFloatBuffer();
		textureBufferB.put(texture);
		textureBufferB.position(0);

		// The 400 and 20 match the SphereSmooth counts above, so indices address the sphere's
		// vertices.
		indicesb2 = TheLibrary.createIndices(400, 20);
		
		ByteBuffer indices2 = ByteBuffer.allocateDirect(indicesb2.length * 2);
		indices2.order(ByteOrder.nativeOrder());
		indiceBufferB = indices2.asShortBuffer();
		indiceBufferB.put(indicesb2);
		indiceBufferB.position(0);
	

		
		return vertexBufferL1;
	}

	/**
	 * Picks a shape index different from chooser2, stores it in chooser1 and returns that shape's
	 * positions. The result is null if the index is outside 0 to 7.
	 */
	private float[] chooseShape1()
	{
		
		float[] shape = null;
		chooser1 = getChooser(chooser2);
		
		switch(chooser1)
		{
		
		case 0:
			shape = positions1;
			break;
			
		case 1:
			shape = positions2;
			break;
		case 2:
			shape = positions3;
			break;
		case 3:
			shape = positions4;
			break;
		case 4:
			shape = positions5;
			break;
		case 5:
			shape = positions6;
			break;
		case 6:
			shape = positions7;
			break;
		case 7:
			shape = positions8;
			break;

		}
		
		return shape;
	}
	
	/**
	 * Integer division by 10 turns the interval draw into a bucket index, so a draw of 137 gives
	 * 13. A result equal to x is drawn again.
	 */
	private int getChooserTexture(int x)
	{

		int c = RandomLibrary.Intervall(rand, 0, 170) / 10;
		// The recursive call already returns a value other than x, so this loop repeats at most
		// once per level.
		while(c == x)
			c = getChooserTexture(x);


		return c;

	}

	/**
	 * Same bucketing as getChooserTexture over the shape interval: a draw of 37 gives 3, redrawn
	 * if x is 3.
	 */
	private int getChooser(int x)
	{

		int c = RandomLibrary.Intervall(rand, 0, 80) / 10;
		while(c == x)
			c = getChooser(x);


		return c;
	}
	
	/**
	 * Mirror of chooseShape1: picks an index different from chooser1 and stores it in chooser2.
	 */
	private float[] chooseShape2()
	{
		float[] shape = null;
		chooser2 = getChooser(chooser1);

		switch(chooser2)
		{
		
		case 0:
			shape = positions1;
			break;
			
		case 1:
			shape = positions2;
			break;
		case 2:
			shape = positions3;
			break;
		case 3:
			shape = positions4;
			break;
		case 4:
			shape = positions5;
			break;
		case 5:
			shape = positions6;
			break;
		case 6:
			shape = positions7;
			break;
		case 7:
			shape = positions8;
			break;

		}
		
		return shape;
	}
	
	/**
	 * Linear blend: each coordinate is (morphcount*M1 + (morphLength-morphcount)*M2) /
	 * morphLength. At morphcount 50, with M1 = 2 and M2 = 6, it gives (100 + 900) / 200 = 5. At 0
	 * the result is pure M2, at 200 pure M1.
	 */
	private void morphPositions()
	{
		 for(int i=0;i<morphedPositions.length;i++){
		        	
		        	morphedPositions[i] = (morphcount * positionsM1[i] * mlInv)+
		        			(((morphLength - morphcount)*positionsM2[i])* mlInv); 

		        }
		        
				// morphcount ping-pongs between the ends of the ramp. A target is replaced only
				// after the ramp has driven its weight to zero: positionsM2 at the top, and
				// positionsM1 once the count reaches zero. This way a newly picked shape fades in
				// from nothing.
				if(down){
					if(morphcount>0)
						morphcount--;
					
					else{
						positionsM1=chooseShape1(); 
						down = false;                    
					}
				}
				else{
					if(morphcount<morphLength)
						morphcount++;
					else{
						positionsM2=chooseShape2(); 
						
					down = true;
					}
				}
				  
			// The visualiser fills morphedColors from the FFT bytes only while music is being
			// visualised.
			if(visualizeMusic)
			    {
				    
			    	FFTData fft = new FFTData(VisualizerHandler.mFFTBytes);
					colorVisualizer.renderBaseMidTreble(fft);
				    colorVisualizer.calculateBassMidTrebleColors(0);
				    colorVisualizer.infraColors(colorVisualizer.deepBass,colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax, 1.0f, morphedColors);
				
			    } 
		        	// Writes from position 0 each frame; rewinding afterwards lets the next GL
		        	// pointer call read from the start.
		        	vertexBufferLT1.put(morphedPositions);
		            vertexBufferLT1.position(0);
		            
		            colorBuffer.put(morphedColors);
		     		colorBuffer.position(0);
		    
	}

	/**
	 * Direct-buffer copy of fogColor; the draw calls pass the fogColor array itself.
	 */
	FloatBuffer fogColorsBuffer;
 
	/**
	 * Sphere textures: randomTexture1 feeds part 3 on unit 2 and randomTexture2 feeds part 2 on
	 * unit 1.
	 */
	int randomTexture1;

	int randomTexture2;
	
	/**
	 * Draws one part: 1 is the morphing mesh, 2 the point sphere, 3 the triangle sphere. Each call
	 * first runs fade and then advances paintcounter by one, so the three calls in a frame see
	 * successive counter values. It expects drawGL to have set the program, sampler locations and
	 * model matrix.
	 */
	void draw(int part) {

		fade();
		paintcounter++;
		
		int mp;

		checkGLError("Draw " + part + " start");
		
		// Set before the switch so every part uses the weight fade just computed; the program is
		// already in use from drawGL.
		GLES20.glUniform1f(mAlphaValueHandler, alphaC1);
		 
		switch(part){

				case 1: 

					GLES20.glUseProgram(mProgram); 

					
					//TEXTURE0
				    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);  
					GLES20.glUniform1i(mTextureUniformHandler ,0); 
					// GL reads from the buffer's current position, so it is rewound before every
					// pointer call.
					textureBufferLT.position(0);
								
					//Pass texture coordinates information
					GLES20.glVertexAttribPointer ( mTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false,
							2*4, textureBufferLT);
					GLES20.glEnableVertexAttribArray ( mTextureCoordinateHandler );
					
					//Pass positions information
					vertexBufferLT1.position(0);
					// Three floats per vertex, packed: a 12-byte stride.
					GLES20.glVertexAttribPointer ( mPositionHandler, 3, GLES20.GL_FLOAT, false,
							3*4, vertexBufferLT1);
		        	GLES20.glEnableVertexAttribArray ( mPositionHandler ); 
		        	
		        	if (visualizeMusic) {

		        		// In the fragment shader, u_Boolean above 0.5 multiplies the texture blend
		        		// by the vertex colours. At or below 0.5 it is multiplied by u_color.
		        		GLES20.glUniform1f(mColorSwitchHandler, 1.0f);
		    		    colorBuffer.position(0);
		        		/* Pass in the color information */
		        		GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false,
		        				16, colorBuffer);

		        		GLES20.glEnableVertexAttribArray(mColorHandler);
		        	} else {
		        		
		        		GLES20.glUniform1f(mColorSwitchHandler, 0.0f);
		        		// White leaves the texture blend untinted when vertex colours are off.
		        		GLES20.glUniform3f(GLES20.glGetUniformLocation(mProgram, "u_color"), 1.0f, 1.0f, 1.0f);
		        	}

		        	GLES20.glUniform1f(mDensityUniformHandler, fdens);
		        	GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);
		        	
		        	if(blend)
		        	GLES20.glUniform4f(mAlphaBackgroundValueHandler, 1.0f, 1.0f, 1.0f, alphaOne);
	
					// Builds MVP as projection * view * model, so the model transform is applied
					// to vertices first.
					Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
			        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
			        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
			        
	        		GLES20.glDrawElements( GLES20.GL_TRIANGLES,indices.length,
							 GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
			        
					//Disable vertex array
					GLES20.glDisableVertexAttribArray(mPositionHandler);
					// Disabling here keeps the colour array from staying enabled into parts 2 and
					// 3.
					GLES20.glDisableVertexAttribArray(mColorHandler);
					GLES20.glDisableVertexAttribArray(mTextureCoordinateHandler);

				break;
				
				// The point sphere: randomTexture2 is bound to unit 1 and u_Texture is pointed
				// there. texture2 also reads unit 1, so both samplers see the same image and the
				// alpha blend leaves it unchanged.
				case 2:

					mp = 15;

					mTextureDataHandler[1] = textureHandler[mp]; 
					GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
	
			        
		        	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[randomTexture2]);
					GLES20.glUniform1i(mTextureUniformHandler ,1);
		        	
					GLES20.glEnableVertexAttribArray ( mTextureCoordinateHandler );
					textureBufferB.position(0);
					GLES20.glVertexAttribPointer ( mTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false,
							2*4, textureBufferB);									
			
					GLES20.glEnableVertexAttribArray ( mPositionHandler );
					vertexBufferB3.position(0);
					GLES20.glVertexAttribPointer ( mPositionHandler, 3, GLES20.GL_FLOAT, false,
							3*4, vertexBufferB3);	
				
	        
		        	
		        	GLES20.glUniform1f(mDensityUniformHandler, fdens);
			        GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);
			        
			        // 0.6 is above the shader's 0.5 threshold, so this part takes the
			        // a_Color_Buffer branch.
			        GLES20.glUniform1f(mColorSwitchHandler, 0.6f);
			        colorBoolean = 0.6f;
			        
			        if(blend)
		        	GLES20.glUniform4f(mAlphaBackgroundValueHandler, 1.0f, 1.0f, 1.0f, alphaOne);
		    		
					Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
			        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
			        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
		        	
			        // Drawn as points, so only the sphere's vertices appear.
			        GLES20.glDrawElements(
							GLES20.GL_POINTS, indicesb2.length,
							GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
					
					GLES20.glDisableVertexAttribArray(mPositionHandler);
					GLES20.glDisableVertexAttribArray ( mTextureCoordinateHandler );
				
				break;
				
				// The triangle sphere: u_Texture reads randomTexture1 on unit 2, while texture2
				// still reads unit 1, which part 2 left holding randomTexture2. The two cross-fade
				// by alphaC1.
				case 3:

					mTextureDataHandler[2] = textureHandler[16]; 
					GLES20.glActiveTexture(GLES20.GL_TEXTURE2); 
	
					
		        	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[randomTexture1]);
		        	

					GLES20.glUniform1i(mTextureUniformHandler ,2);
			
					GLES20.glEnableVertexAttribArray ( mTextureCoordinateHandler );
					textureBufferB.position(0);
					GLES20.glVertexAttribPointer ( mTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false,
							2*4, textureBufferB);									

					GLES20.glEnableVertexAttribArray ( mPositionHandler );
					vertexBufferB2.position(0);
					GLES20.glVertexAttribPointer ( mPositionHandler, 3, GLES20.GL_FLOAT, false,
							3*4, vertexBufferB2);
		       

		        	GLES20.glUniform1f(mDensityUniformHandler, fdens);
			        GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);
			        GLES20.glUniform1f(mColorSwitchHandler, 0.6f);
			        colorBoolean = 0.6f;
			        if(blend)
		        	GLES20.glUniform4f(mAlphaBackgroundValueHandler, 1.0f, 1.0f, 1.0f, alpha17);
	
					Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
			        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
			        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
					
			        // Drawn as triangles with the same sphere index list that part 2 draws as
			        // points.
			        GLES20.glDrawElements(
							GLES20.GL_TRIANGLES, indicesb2.length,
							GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
					GLES20.glDisableVertexAttribArray(mPositionHandler);
					GLES20.glDisableVertexAttribArray ( mTextureCoordinateHandler );
					
	
					break;


		 }
	
	}
	
	
	/**
	 * Runs a 2000-step cycle: weight 1 for steps 0 to 499, falling to 0 by 1000 (at 750 it is
	 * 0.002 * 250 = 0.5), 0 for 1000 to 1499, rising back toward 1 by 2000. Since draw calls it
	 * three times per frame, one cycle lasts about 667 frames.
	 */
	private void fade()
	{
		
		float incAlpha = 1.0f/500f;
		paintcounter %= 2000;
		
		if(paintcounter >= 0 && paintcounter < 500)
			alphaC1 = 1.0f;

		else if(paintcounter >= 500 && paintcounter < 1000)
		{

			alphaC1 = incAlpha * (1000-paintcounter);
		}
		else if (paintcounter >= 1000 && paintcounter < 1500)
		{
			alphaC1 = 0.0f;
		}
		else if (paintcounter >= 1500 && paintcounter < 2000)
		{
			alphaC1 = incAlpha * (paintcounter-1500);
		}
		// At step 1000 the weight is 0 so texture2 is not visible and can be replaced; at step 0
		// the weight is 1 so u_Texture's image can be replaced.
		if(paintcounter == 1000)
		{
			chooserTexture2 = getChooserTexture(chooserTexture1);
			// nextInt(17) yields 0 to 16, matching the 17 texture names.
			randomTexture2 = random.nextInt(17);
			

		}
		else if (paintcounter == 0)
		{
					chooserTexture1 = getChooserTexture(chooserTexture2);
				randomTexture1 =random.nextInt(17);
				// Redraws until the two sphere textures differ.
				while( randomTexture2==	randomTexture1){
			randomTexture1 =rand.nextInt(17);
				}
		}
	}

	  /**
	   * MVP scratch matrix and the projection, view and model matrices; surfaceChanged,
	   * surfaceCreated and drawGL fill them.
	   */
	  private final float[]         mMVPMatrix                     = new float[16];
	  private final float[]         mProjectionMatrix              = new float[16];
	  private final float[]         mViewMatrix                    = new float[16];
	  private final float[]         mModelMatrix                   = new float[16];
	  
	/**
	 * Per-frame scene setup: reads the music flag, reloads textures if needed and looks up all
	 * shader locations. It binds the mesh textures to units 0 and 1, then sets a model matrix
	 * before each of the three draw calls.
	 */
	private void drawGL() {

	    GLES20.glUseProgram ( mProgram );

		// Music colours are used only when audio is playing and the menu setting allows it.
		visualizeMusic = (MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic)?true:false;

		// Textures are loaded here if surfaceCreated has not yet produced them.
		if ( mTextureDataHandler == null ) {        	
			mTextureDataHandler = loadGLTexture ( context );
		}
		checkGLError("Draw GL start 0");
		mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVPMatrix");
		
		checkGLError("Draw GL start 0.5 "+mProgram);

		mTextureCoordinateHandler =  GLES20.glGetAttribLocation(mProgram, "a_TexCoordinates");
		
		mPositionHandler =  GLES20.glGetAttribLocation ( mProgram, "a_Position" );

		mFogColorHandler = GLES20.glGetUniformLocation(mProgram, "u_Fog_Color");

		mAlphaBackgroundValueHandler =  GLES20.glGetUniformLocation(mProgram, "alpha_Background_Value");
		mDensityUniformHandler = GLES20.glGetUniformLocation(mProgram, "u_Density");
		mTextureUniformHandler = GLES20.glGetUniformLocation(
				mProgram, "u_Texture");
		
		checkGLError("Draw GL start 1");

	    mColorHandler = GLES20.glGetAttribLocation(mProgram, "a_Color_Buffer");
		
		checkGLError("Draw GL start 1.5 "+ mColorHandler);
	  
		//getting the uniforms
		mAlphaValueHandler = GLES20.glGetUniformLocation(mProgram, "alpha_value");
	    mTextureHandler = GLES20.glGetUniformLocation(mProgram, "texture2");
	    mColorSwitchHandler = GLES20.glGetUniformLocation(mProgram, "u_Boolean");

	    // Unit 0 gets u_Texture and unit 1 gets texture2 for the mesh; parts 2 and 3 later rebind
	    // unit 1 and add unit 2.
	    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		
		GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture1] );
		
		GLES20.glUniform1i(mTextureUniformHandler ,0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1); 
		
		GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture2]);
		
		GLES20.glUniform1i(mTextureHandler, 1); 

		checkGLError("Draw GL start 2");
		// Both angles grow without bound; angle turns the outer sphere and mangle spins the mesh.
		angle += angleIncr;
		mangle += mangleIncr;
		
		Matrix.setIdentityM ( mModelMatrix, 0 );

		// Landscape shifts the mesh left and turns it 90 degrees about y; portrait shifts it up
		// and applies two 180-degree turns about tilted axes.
		if (landscape_X_Bigger){

			Matrix.translateM(mModelMatrix, 0, -6.035f, 0.0f, zplace );
			Matrix.rotateM(mModelMatrix, 0, (float) 90, 0.0f, 1.0f, 0.0f );
			Matrix.scaleM ( mModelMatrix, 0,  1.55f ,1.55f, 1.75f );
		}
		else{
			Matrix.translateM(mModelMatrix, 0, 0.0f, 3.67f, zplace );
			Matrix.rotateM(mModelMatrix, 0, (float) 180, 0.0f, 1.0f, 1.0f );
			Matrix.rotateM(mModelMatrix, 0, (float) 180, 1.0f, 1.0f, 0.0f );
		}

		// Spin about z comes last, so it happens in the mesh's own frame after placement.
		Matrix.rotateM(mModelMatrix, 0, (float) mangle, 0.0f, 0.0f, 1.0f);

	     draw(1);
	    
	   
	    // New model matrix for the spheres, tilted 103 degrees about the x-z diagonal.
	    Matrix.setIdentityM ( mModelMatrix, 0 );
	    Matrix.translateM(mModelMatrix, 0, 0.0f, 0.0f, zplace );
     	Matrix.rotateM ( mModelMatrix, 0, (float) 103, 1.0f, 0.0f, 1.0f );
     	
     	Matrix.rotateM ( mModelMatrix, 0, (float) 0, 1.0f, 0.0f, 1.0f);
	    draw(2);  
	    
	    // Added on top of part 2's matrix, so only part 3's sphere turns with angle.
	    Matrix.rotateM ( mModelMatrix, 0, (float) -angle, 0.0f, 1.0f, 0.0f);
	    draw(3);
		
	}

	/**
	 * Per-frame entry: clears, advances the morph, times drawGL and sleeps for the rest of
	 * loopDelay. With loopDelay 23 and an 8 ms drawGL it sleeps 15 ms; morphPositions runs before
	 * the timer starts and is not counted.
	 */
	@Override
	public void drawVisual(GL10 arg0) {

		
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );
		// The clear colour set here takes effect at the next frame's clear.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

		
		morphPositions();
		
		loopStartTime = System.currentTimeMillis();
		
		drawGL();

		loopEndTime = System.currentTimeMillis();

		loopTime = (int)(loopEndTime - loopStartTime);

		if(loopTime < loopDelay){
			try {
				Thread.sleep((long) (loopDelay - loopTime));
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

		};
	}

	/**
	 * Resets the viewport and projection for the new size, and rechecks orientation for the mesh
	 * placement.
	 */
	@Override
	public void surfaceChanged(GL10 arg0, int width, int height) {

		// Adjust the viewport based on geometry changes,

		// such as screen rotation
		GLES20.glViewport(0, 0, width, height);

		aspectRatio();

		
		if(alwaysLandscape)
			landscape_X_Bigger = true;

// For a 1080x1920 portrait surface this gives 0.5625, passed as the aspect to a 45-degree
// perspective with near 1 and far 1000.
float ratio = (float) width / height;

		// this projection matrix is applied to object coordinates

		Matrix.perspectiveM(mProjectionMatrix, 0, 45.0f, ratio, 1f, 1000f);

	}

	/**
	 * One-time GL setup: depth test with LEQUAL, standard alpha blending, shader program, textures
	 * and the fixed view matrix.
	 */
	@Override
	public void surfaceCreated(GL10 arg0, EGLConfig arg1) {

		// Set the background clear color to grey.
		GLES20.glClearColor(0.5f, 0.5f, 0.5f, 0.5f);

		GLES20.glEnable ( GLES20.GL_DEPTH_TEST );
		GLES20.glDepthFunc ( GLES20.GL_LEQUAL );
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	    
	   setUpTunnle();

	   mTextureDataHandler = loadGLTexture ( context );

	      // The eye sits at z -0.5 looking toward z -1 with y up, so the scene at zplace -10 lies
	      // ahead.
	      Matrix.setLookAtM ( mViewMatrix, 0, 0.0f, 0.0f, -0.5f, 0.0f, 0.0f,

	              -1.0f, 0.0f, 1.0f, 0.0f);

	      

	}
	
	
	/**
	 * Compiles both shaders, links them into mProgram and checks the link status. It throws if
	 * linking fails, so later GL calls never get a program name of 0.
	 */
	private void setUpTunnle()
    {
        	final int vertexShaderHandle = loadShader ( GLES20.GL_VERTEX_SHADER, vertexShaderCode );
        	

			checkGLError("vertexShader "+vertexShaderHandle);
      		final int fragmentShaderHandle = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
      	

			checkGLError("fragmentShader "+fragmentShaderHandle);

      		mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
			                             
		
			checkGLError("mProgram "+mProgram);
			
      			GLES20.glAttachShader(mProgram, vertexShaderHandle);   // add the vertex shader to program
      			GLES20.glAttachShader(mProgram, fragmentShaderHandle); // add the fragment shader to program
      			
			checkGLError("Attached shader "+mProgram);

      			GLES20.glLinkProgram(mProgram);  // creates OpenGL ES program executables
      			
			checkGLError("linked program "+mProgram);
  
  	         int[] linkStatus = new int[1];
  	         GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
  	         if (linkStatus[0] == 0)
  	           {
  	               GLES20.glDeleteProgram(mProgram);
  	               mProgram = 0;

			checkGLError("Shader linking failed " + mProgram);
  	           }

  	           if (mProgram == 0)
  	           {
  	               throw new RuntimeException("Error creating program.");
  	           }
			checkGLError("shader loaded  "+mProgram);

    
			
    }
    

    /**
     * Creates and compiles one shader of the given type and returns its handle. On a compile
     * failure it deletes the shader and throws with the source in the message.
     */
    static int loadShader(int type, String shaderCode)
    {
        final int handle = GLES20.glCreateShader(type);

        GLES20.glShaderSource(handle, shaderCode);              
        GLES20.glCompileShader(handle);    

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

        if (compileStatus[0] == 0)
          {
              GLES20.glDeleteShader( handle );

              throw new RuntimeException("Error creating shader. " + shaderCode);
          }

        return handle;
    }

	    /**
	     * Creates 17 texture names and uploads one bitmap into each: textureHandler[i] receives
	     * the (i+1)th decoded photo. Every texture gets linear filtering and edge clamping. A
	     * bitmap that fails to decode leaves its texture without an image.
	     */
	    int[] loadGLTexture(Context context) {

			textureHandler = new int[17];
			GLES20.glGenTextures(textureHandler.length, textureHandler, 0);

			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Turning off density scaling keeps the bitmaps at their stored pixel size.
			if (textureHandler[0] != 0) {

				options.inScaled = false;
			}

			photo = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.c1, options);

			photo2 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cc20, options);


			photo3 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.x16, options);

			photo4 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.x1, options);

			photo5 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.x18, options);

			photo6 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.x15, options);

			photo7 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.x17, options);

			photo8 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.x2, options);

			photo9 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.x11, options);

			photo10 = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.x7, options);

			photo11 = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.x8, options);

			photo12 = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.x13, options);

			photo13 = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.x12, options);

			photo14 = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.x5, options);

			photo15 = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.x6, options);

			photo16 = BitmapFactory.decodeResource(context.getResources(),
					R.drawable. cryst2, options);

			photo17 = BitmapFactory.decodeResource(context.getResources(), 
					R.drawable.x9, options);

			// Bind to the texture in OpenGL  	           
			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[0]);

			// Set filtering   

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );  

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.

			if(photo != null){
				GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo, 0 ); 

			}

			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[1]);

			// Set filtering    

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );  

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);


			// Load the bitmap into the bound texture.

			if(photo2 != null)
				GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo2, 0 );  


			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[2]);

			// Set filtering 

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.

			if(photo3 != null)
				GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo3, 0 );

			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler [3]);

			// Set filtering 

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.

			if(photo4 != null){
				GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo4, 0 );
			}

			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[4]);

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			if(photo5 != null){
				GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo5, 0 );
			}


			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[5]);

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			if(photo6 != null){
				GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo6, 0 );
			}


			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[6]);

			// Set filtering 

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			if(photo7 != null)
				GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo7, 0 );



			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[7]);

			// Set filtering    

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				
			// Load the bitmap into the bound texture.
			if(photo8 != null){
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo8, 0 );  
				
			}


			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D,textureHandler [8]);

			// Set filtering    

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				
			// Load the bitmap into the bound texture.
			if(photo9 != null){
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo9, 0 );  
				
			}

			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[9]);

			// Set filtering    

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				
			
			// Load the bitmap into the bound texture.
			if(photo10 != null)
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo10, 0 );  



			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[10]);

			// Set filtering  

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			if(photo11 != null)
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo11, 0 );  

			
			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[11]);

			// Set filtering 

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				
			// Load the bitmap into the bound texture.
			if(photo12 != null)
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo12, 0 );  
				
			
			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D,textureHandler[12]);

			// Set filtering    

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
				
			// Load the bitmap into the bound texture.
			if(photo13 != null)
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo13, 0 );  
				
			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D,textureHandler[13]);

			// Set filtering    

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			if(photo14 != null)
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo14, 0 );  

			
			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[14]);

			// Set filtering    

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			if(photo15 != null )
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo15, 0 );   


			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[15]);

			// Set filtering 

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);


			// Load the bitmap into the bound texture.
			if(photo16 != null)
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo16, 0 ); 

			
			GLES20.glBindTexture ( GLES20.GL_TEXTURE_2D, textureHandler[16]);

			// Set filtering  

			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );

			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

			// Load the bitmap into the bound texture.
			if(photo17 != null)
			GLUtils.texImage2D ( GLES20.GL_TEXTURE_2D, 0, photo17, 0 );   

		
			// Clearing the fields lets the decoded bitmaps be reclaimed now that GL holds the
			// pixel data.
			photo = null; 
			photo2 = null;
			photo3 = null;
			photo4 = null;
			photo5 = null; 
			photo6 = null;
			photo7 = null;
			photo8 = null;
			photo9 = null; 
			photo10 = null;
			photo11 = null;
			photo12 = null;
			photo13 = null; 
			photo14 = null;
			photo15 = null;
			photo16 = null;
			photo17 = null;
			System.gc();
			// Any name left at 0 means glGenTextures did not supply it, which is treated as fatal.
			for(int i = 0;i<=textureHandler.length-1;i++){
				if(textureHandler[i] == 0){

					throw new RuntimeException("Error loading texture.");

				}
			}

			// Returns a copy, so mTextureDataHandler and textureHandler are separate arrays with
			// the same names.
			return textureHandler.clone();

	    }

	/**
	 * Drops the shapes, random source and morph array; after this the visual cannot draw again
	 * until initialize rebuilds them.
	 */
	@Override
	public void garbageCollect() {
		rand = null; 
			s1 = null;
		s2 = null;
		s3 = null;
		s4 = null;
		s5 = null;
		s6 = null;
		s7 = null;
		s8 = null;
		morphedPositions = null;
		if(visualizeMusic){

			 fogColor = null;
			 fogColorsBuffer = null;
			fogColor = null;
			 colorBoolean = 0.3f;

		}
		else{

			
			 colorBoolean = 0.6f;
		}
		
	}

	/**
	 * Slows the animation: lowers mangleIncr only while it is above 0.3 and grows loopDelay up to
	 * about 200. A zero delay is first set to 5, because multiplying zero would keep it at zero.
	 */
	@Override
	protected void decreaseSpeed() {
		
		
		if(mangleIncr > 0.3f)
			mangleIncr *= loopDelayDec;
		
		if(loopDelay == 0)
			loopDelay = 5;
		else if(loopDelay < 200)
			loopDelay *= loopDelayIncr;
	}

	/**
	 * Speeds up: raises mangleIncr while under 2 and shrinks loopDelay while it exceeds 0.4.
	 */
	@Override
	protected void increaseSpeed() {
		
		if(mangleIncr < 2.0f)
			mangleIncr *= loopDelayIncr;
		
		if(loopDelay > 0.4f)
			loopDelay *= loopDelayDec;
	}

	/**
	 * glGetError returns one queued error per call, so the loop drains and logs them all in hex.
	 * When none were queued it logs one more read tagged the same way.
	 */
	private static void checkGLError(String tag) {
		boolean test = true;
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {

			Log.i(TAG, String.format("%s: EGL error: 0x%x", tag, error));


			test = false;
		}

		if (test) {

			error = GLES20.glGetError();


			Log.i(TAG, String.format("%s: EGL error: 0x%x", tag, error));
		}
	}
}
