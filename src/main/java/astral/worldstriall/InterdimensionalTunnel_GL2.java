/*
 * Renders an OpenGL ES 2.0 tunnel whose camera moves back and forth along the z axis while its
 * vertex positions and per-vertex colors morph between eight precomputed RoundShape meshes. The
 * constructor builds the shapes, the shared index and texture-coordinate buffers, and the first
 * pair of morph targets. The surface-created callbacks compile the two shader programs and load
 * the single texture; both must have run before drawGL. Each drawGL call blends positions and
 * colors, optionally passes FFT audio data to colorVisualizer, steps the camera between zStart and
 * zEnd, binds textures, and then draw() uploads attributes and issues one indexed triangle draw.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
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

public class InterdimensionalTunnel_GL2 extends GL2Visual implements Drawer
{

/**
 * Vertex count shared by every RoundShape and by the morph arrays, so morphedPositions holds
 * 3000*3 floats and morphedColors 3000*4.
 */
static final int numberOfVertexes=3000;
/**
 * Only one texture name is generated, so chooserTexture1 and chooserTexture2 can only index slot 0
 * of textureHandler.
 */
static final int numberOfTextures=1;

int chooserTexture1=0;
int chooserTexture2=0;

/**
 * True while the camera moves toward zEnd (zplace grows); false while it moves back toward zStart.
 */
boolean zFront=false;

boolean dirR=true;
boolean dirG=false;
boolean dirB=true;
boolean dirD=true;
float radie=6;


/**
 * Base of the camera range: zStart and zEnd are both this value plus offsets derived from
 * tunnelLength.
 */
float zTunnelStart=25;
/**
 * With 220, correctZend adds 220*0.65 = 143 plus an offset bounded by 220*3/4 = 165, and
 * correctZstart adds only the 0..165 offset.
 */
int tunnelLength=220;

int angle=0;

float redf=0.5f;
/**
 * Fog density; draw uploads fdens*0.6 = 0.0024 as u_Density.
 */
float fdens=0.004f;

float greenf=0.5f;
float bluef=0.5f;
float colIncr=0.069f;

int xmax=10;
/**
 * ytimes times xmax gives 300 × 10 = 3000, the value of numberOfVertexes; both are passed to the
 * colorVisualizer routines.
 */
static final int ytimes=300;
/**
 * Overwritten with 1.5 in the constructor before the shapes are built.
 */
float factor=1.0f;

/**
 * Direction of the position morph: true counts morphcount down, false counts it up.
 */
boolean down=false;

private int mColorHandler;
private int mProgram;
private int mPositionHandler;

private int mFogColorHandler;
private int mDensityUniformHandler;
private int mMVPMatrixHandle;

private int mTextureUniformHandler;
private int mTextureCoordinateHandler;
private int mTextureCoordinateHandler2;
private int mTextureHandler2;
private int mAlphaValueHandler;
private int mTextureHandler;

private int mAlphaValueHandler2;
private int mTextureUniformHandler2;


private int mMVPMatrixHandle2;
private int mPositionHandler2;
private int colorProgram;

private Bitmap photo;

protected double rms;

byte[] texels;

Context context;
private int screenOrientation;

boolean visualizer;
int randomConstant;
Random rand;
ColorVisualizerMorphs colorVisualizer;

boolean downc=false;

float[] colors;
/**
 * Opaque red in RGBA, uploaded as u_Fog_Color in draw.
 */
float [] fogColor={1.0f,0,0,1.0f};

private final float[] mMVPMatrix = new float[16];
private final float[] mProjectionMatrix = new float[16];
private final float[] mViewMatrix = new float[16];
/**
 * Starts at minus a quarter cycle; Java's % keeps negative values negative, so fade treats it as
 * below t1 and alphaC1 is 1 until it turns positive.
 */
private int paintcounter=-SettingsHandlerAlien.cycleLength/4;
/**
 * Blend weight between the two sampled textures: 0 shows only u_Texture, 1 shows only the second
 * sampler.
 */
private float alphaC1=0.0f;
/**
 * Texture names from glGenTextures, filled in loadGLTexture and indexed by chooserTexture1 and
 * chooserTexture2.
 */
private int[] textureHandler;

int videoCounter=0;

boolean visualizeMusic=false;

boolean video_mt=false;

/**
 * Timestamps used only in video mode, to switch mcolorsinter once 10 seconds after the first
 * frame.
 */
long loopStartTime;
long loopEndTime;
int loopTime;
long firstTime;

boolean firstChange=true;

boolean firstDraw=true;

/**
 * Triangle indices from createIndices; draw passes indices.length as the element count, so every
 * index must fit an unsigned short.
 */
short[] indices;
ShortBuffer indiceBuffer;

/**
 * Builds everything that needs no GL context: random generator, eight colored shapes, shared
 * buffers, morph targets, camera range and speed.
 */
public InterdimensionalTunnel_GL2 (Context context)
{
	this.context = context;
	this.context=context;
	visualizer=visualizer;
	randomConstant=0;
	videoCounter=0;
	
	if (MainMenuActivity.video)
	{
		video_mt=true;
		
	}
	
	// Must be set before the RoundShape constructors below, which receive it.
	factor=1.5f;
	// loopDelay is not declared in this class; decreaseSpeed and increaseSpeed scale it from this
	// starting value.
	loopDelay=20;
	
	rand=new Random(System.currentTimeMillis());

	
	colorVisualizer = new ColorVisualizerMorphs(rand, 180, 7, 99, true);
	colorVisualizer.setStaticColor(0);
	
	float [] colorA =  {1.0f,0.0f,0.0f};
	float [] colorB= {0.0f,1.0f,0.0f};
	float [] colorC={0.0f,0.0f,1.0f};
	float [] color = {1.0f,1.0f,0.0f};
	float[] colorP={0.0f,1.0f,1.0f};
	float[] colorQ={1.0f,0.0f,1.0f};
	
	// Each channel is 0.35 + 0.65*nextFloat(), so it lies in [0.35, 1.0) and the two random shape
	// colors are never dark.
	float [] color1 =  {0.35f+0.65f*rand.nextFloat(),0.35f+0.65f*rand.nextFloat(),0.35f+0.65f*rand.nextFloat()};
	float [] color2= {0.35f+0.65f*rand.nextFloat(),0.35f+0.65f*rand.nextFloat(),0.35f+0.65f*rand.nextFloat()};

	// zEnd is set first because zStart is still 0 here; correctZstart then redraws until zStart
	// lies below the zEnd already chosen.
	correctZend();
	
	correctZstart();
	
	indices=TheLibrary.createIndices(3000,xmax);

	// Two bytes per short, in native order so GL reads the indices correctly.
	ByteBuffer dlb = ByteBuffer.allocateDirect(indices.length * 2);
	dlb.order(ByteOrder.nativeOrder());
	indiceBuffer = dlb.asShortBuffer();
	indiceBuffer.put(indices);
	indiceBuffer.position(0);
	
	// The eight shapes receive 38, 34, 30 and so on down to 10, stepping by 4.
	int minRadie=38;
	
	s1=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie,125f);
	s2=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie-4,125f);
	s3=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie-8,125f);
	s4=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie-12,125f);
	s5=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie-16,125f);
	s6=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie-20,125f);
	s7=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie-24,125f);
	s8=new RoundShape(numberOfVertexes, ytimes, factor, 0.152f, 0.1f, minRadie-28,125f);
	
	// Each shape gets one solid color, repeated for all four color arguments.
	s1.create(colorA,colorA,colorA,colorA,2,0);
	s2.create(color,color,color,color,2,0);
	s3.create(colorC,colorC,colorC,colorC,2,0);
	s4.create(colorP,colorP,colorP,colorP,2,0);
	s5.create(colorB,colorB,colorB,colorB,2,0);
	s6.create(colorQ,colorQ,colorQ,colorQ,2,0);
	s7.create(color1,color1,color1,color1,2,0);
	s8.create(color2,color2,color2,color2,2,0);
	
	// Texture coordinates and the vertex buffer come from s1 only, so every shape shares them;
	// vertexBufferLT1 is overwritten each frame by morphPositions.
	if (texelsDetailes==null)
		texelsDetailes=s1.createTexelsReal_10();
	if (texelsSmooth==null)
		texelsSmooth=s1.createBigTexelsReal();
	if (vertexBufferLT1==null)
		vertexBufferLT1=createVertexBuffer(s1);
	if (texBufferDetailed==null)

		texBufferDetailed=createTexBuffer(texelsDetailes);
	if (texBufferSmooth==null)
	{
		texBufferSmooth=createTexBuffer(texelsSmooth);
	}

	
	// These are references into the shapes; the morph code reads them and never writes them.
	positions1=s1.getVertices();
	positions2=s2.getVertices();
	positions3=s3.getVertices();
	positions4=s4.getVertices();
	positions5=s5.getVertices();
	positions6=s6.getVertices();
	positions7=s7.getVertices();
	positions8=s8.getVertices();
	
	colors1=s1.getColors();
	colors2=s2.getColors();
	colors3=s3.getColors();
	colors4=s4.getColors();
	colors5=s5.getColors();
	colors6=s6.getColors();
	colors7=s7.getColors();
	colors8=s8.getColors();
	
	
	// Four bytes per float; morphColors puts numberOfVertexes*4 floats into this buffer each
	// frame, so colors1 must be at least that long or put overflows.
	ByteBuffer b2 = ByteBuffer.allocateDirect(colors1.length * 4);
	b2.order(ByteOrder.nativeOrder());
	colorBuffer = b2.asFloatBuffer();
	colorBuffer.put(colors1);
	colorBuffer.position(0);
	
	morphedPositions=new float[numberOfVertexes*3];
	morphedColors=new float[numberOfVertexes*4];

	
	// chooser2 is still 0 here, so shape 1 is never index 0 on the first pick; chooseShape2 then
	// picks an index different from shape 1.
	positionsM1=chooseShape1();
	positionsM2=chooseShape2();
	
	
	colorsM1=choosecolors1();
	colorsM2=choosecolors2();

	// Positions sweep over 50 frames (mlInv = 0.02) and colors over 20 frames (mlInvc = 0.05).
	morphLength=50;
	mlInv=1.0f/(float) morphLength;
	
	morphLengthc=20;
	mlInvc=1.0f/(float) morphLengthc;
	
	// visualizeMusic is still false here, so zspeed is (0.04 to 1.04) times speedIncr.
	if (!visualizeMusic) zspeed=(rand.nextFloat()+0.04f)*SettingsHandlerAlien.speedIncr;
	
	// Integer arithmetic: 220*5/4 = 275, so the camera starts at z = 300 moving toward zStart.
	zplace=zTunnelStart+tunnelLength*5/4;
	
	chooserTexture2=0;
	
	// Video mode begins with color routine 2; drawGL switches it to 12 after 10 seconds.
	if (MainMenuActivity.video)
	{

		SettingsHandlerAlien.mcolorsinter=2;
	}
	
	}

@Override

	public void initialize(String displayWidthHeight) {
	// Only marks the visual as initialized; the display string is ignored.
	inited=true;
	}

@Override

public void initialize() {

}

@Override

public void drawLT(GL10 gl) {

}

@Override

public void garbageCollect() {

}

@Override
public void surfaceChanged(GL10 gl, int width, int height) 
	{
    // Aspect ratio for the frustum, e.g. 1080×1920 gives 0.5625; height must be nonzero.
    final float ratio = (float) width / height;
    // Near plane 0.11 and far plane 650 keep the whole camera range (z up to about 333) inside the
    // view volume.
    Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1f, 1f, 0.11f, 650f);
    
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
   
    // Stored for handleGyroscopeRotation in draw.
    screenOrientation=display.getRotation();
	} 
	
@Override
public void surfaceCreated(GL10 gl, EGLConfig config) 
	{
	
    // Set the background frame color
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
    // Culling is off so triangles draw whatever their winding, and depth testing orders the nested
    // shapes.
    GLES20.glDisable(GLES20.GL_CULL_FACE);
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    
    

    // Programs must exist before the texture is loaded and before drawGL queries uniform
    // locations.
    setUpTunnle();
    loadGLTexture();
    
	}

@Override
protected void decreaseSpeed()
	{
		// Cast mode uses the C variants of the scaling factors; zspeed scales only while above
		// 0.02, and loopDelay restarts at 5 from zero and scales only while below 200.
		if (SettingsHandlerAlien.cast)
		{
			if (zspeed>0.02f)
				zspeed=zspeed*loopDelayDecC;
			
			if (loopDelay==0)
			{
				loopDelay=5;
			}
			else
			{
				if (loopDelay<200)
				{
					loopDelay=loopDelay*loopDelayIncrC;
				}
			}
		}
		else
		{
			if (zspeed>0.02f)
				zspeed=zspeed*loopDelayDec;
			
			if (loopDelay==0)
			{
				loopDelay=5;
			}
			else
			{
				if (loopDelay<200)
				{
					loopDelay=loopDelay*loopDelayIncr;
				}
			}
		}
	}

@Override
protected void increaseSpeed()
	{
		if (SettingsHandlerAlien.cast)
		{
			// zspeed scales only while below 1.0; loopDelay is scaled only when nonzero, because
			// zero times any factor stays zero.
			if (zspeed<1.0f)
				zspeed=zspeed*loopDelayIncrC;
			if (loopDelay!=0)
			{
				loopDelay=loopDelay*loopDelayDecC;
			}
		}
		else
		{
			if (zspeed<1.0f)
				zspeed=zspeed*loopDelayIncr;
			if (loopDelay!=0)
			{
				loopDelay=loopDelay*loopDelayDec;
			}
		}
	}

@Override
public void onSurfaceChanged (GL10 gl, int width, int height)
	{
    // Same projection and rotation setup as surfaceChanged, for the other callback entry point.
    final float ratio = (float) width / height;
    Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1f, 1f, 0.11f, 650f);
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    screenOrientation=display.getRotation();
	} 
	
@Override
public void onSurfaceCreated (GL10 gl, EGLConfig config)
	{
    // Set the background frame color
    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
    GLES20.glDisable(GLES20.GL_CULL_FACE);
    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    
    

    setUpTunnle();
    loadGLTexture();
    
	}

@Override
protected void drawGL()
	{
	if (MainMenuActivity.video)
	{
	// Records the first frame time once; after 10000 ms mcolorsinter is set to 12, and firstChange
	// keeps that from repeating.
	if (firstDraw){firstTime=System.currentTimeMillis();firstDraw=false;}
	loopEndTime=System.currentTimeMillis();
	if (loopEndTime-firstTime>10000&&firstChange){SettingsHandlerAlien.mcolorsinter=12;firstChange=false;}
	}
	
	GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	// Recomputed each frame, so visualization stops as soon as playback stops or music is
	// disabled.
	if (MainMenuActivity.audiomanager.isMusicActive()&&MainMenuActivity.enableMusic)
		visualizeMusic=true;
	else 
		visualizeMusic=false;
	
	
	
	
	
    // Positions and colors are blended before the music branch, which then receives the blended
    // morphedColors.
    morphPositions();
    morphColors();
    
    if (visualizeMusic)
	{
		
		
	    FFTData fftData = new FFTData(VisualizerHandler.mFFTBytes);
	    colorVisualizer.renderBaseMidTreble(fftData);
	    colorVisualizer.calculateBassMidTrebleColors(0);
	    
	     // mcolorsinter picks the color routine; cases 8 to 14 call mentalColors with different
	     // integer arguments, case 7 also passes true as the last flag, and any other value leaves
	     // the morphed colors unchanged.
	     switch (SettingsHandlerAlien.mcolorsinter)
			{
			case 1: 
				colorVisualizer.moreInfra(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,  ytimes, xmax, 1.0f, morphedColors);
				break;
			case 2: 
				colorVisualizer.transcendent (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,  ytimes, xmax, 1.0f, morphedColors);
				break;
			case 3: 
				colorVisualizer.hypno (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,  ytimes, xmax, 1.0f, morphedColors);
				break;
			case 4: 
				
				colorVisualizer.infraColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,colorVisualizer.lightTreble,  ytimes, xmax, 1.0f, morphedColors);
				break;
			case 5: 
				colorVisualizer.shiningEctoplasma (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax, 1.0f, morphedColors);
				break;
			case 6:
				colorVisualizer.underThePyramids (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax, 1.0f, morphedColors);
				break;
			case 7:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,100, 1.0f, morphedColors,2000,3000,true);
				break;
			case 8:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,3, 1.0f, morphedColors,2000,3000,false);
				break;
			case 9:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,7, 1.0f, morphedColors,2000,3000,false);
				break;
			case 10:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,11, 1.0f, morphedColors,2000,3000,false);
				break;
			case 11:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,12, 1.0f, morphedColors,2000,3000,false);
				break;
			case 12:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,19, 1.0f, morphedColors,2000,3000,false);
				break;
			case 13:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,20, 1.0f, morphedColors,2000,3000,false);
				break;
			case 14:
				colorVisualizer.mentalColors (colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, ytimes, xmax,5, 1.0f, morphedColors,2000,3000,false);
				break;
			default:
				
				break;
			}
	
	}
	
    
    
    // Camera ping-pong: zplace moves by zspeed per frame, scaled by 0.55 in cast or video mode
    // (zspeed 0.5 gives 0.275), until it passes the current end of the range.
    if (zFront)
	{
		if (zplace<=zEnd)
		{
			if ((!SettingsHandlerAlien.cast)&&(!MainMenuActivity.video))
				zplace=zplace+zspeed;
			else
				zplace=zplace+(zspeed*0.55f);
		}
		else
		{
			// At the far end a new zStart is drawn below the current zEnd and, without music, a
			// new speed, so every pass covers a different stretch.
			correctZstart();
			
			if (!visualizeMusic) {
				zspeed = (rand.nextFloat() + 0.04f) * SettingsHandlerAlien.speedIncr;
			}
			zFront=false;
		}
	}
	else
	{
		if (zplace>zStart)
		{
			if ((!SettingsHandlerAlien.cast&&(!MainMenuActivity.video)))
				zplace=zplace-zspeed;
			else
				zplace=zplace-(zspeed*0.55f);
		}
		else
		{
			// At the near end a new zEnd is drawn above the current zStart before the direction
			// flips.
			correctZend(); 
			
			if (!visualizeMusic) {
				zspeed = (rand.nextFloat() + 0.04f) * SettingsHandlerAlien.speedIncr;
			}
			zFront=true;
		}
	}
	
    // Eye at (0, 0, zplace) looking at the origin with +y up, so only the camera's z changes
    // between frames.
    Matrix.setLookAtM(mViewMatrix, 0, 0, 0, zplace, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
    
    
	// Locations are queried again every frame from mProgram.
	mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVPMatrix");
    mPositionHandler = GLES20.glGetAttribLocation(mProgram, "a_Position");
    mFogColorHandler = GLES20.glGetUniformLocation(mProgram, "u_Fog_Color");

    mDensityUniformHandler = GLES20.glGetUniformLocation(mProgram, "u_Density");
    mTextureUniformHandler = GLES20.glGetUniformLocation(mProgram, "u_Texture");
    
    mTextureCoordinateHandler = GLES20.glGetAttribLocation(mProgram, "a_TexCoordinates");
    mAlphaValueHandler=GLES20.glGetUniformLocation(mProgram, "alpha_value");
    mTextureHandler=GLES20.glGetUniformLocation(mProgram, "texture2");
    
    // Texture unit 0 gets chooserTexture1 and unit 1 gets chooserTexture2; the sampler uniforms
    // are set to those unit numbers.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture1]);    
	GLES20.glUniform1i(mTextureUniformHandler, 0);
	
	
	GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture2]);
	GLES20.glUniform1i(mTextureHandler, 1);
	
	// Same lookups for colorProgram, whose second sampler is named u_Texture2.
	mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram, "u_MVPMatrix");
    mPositionHandler2 = GLES20.glGetAttribLocation(colorProgram, "a_Position");
    mTextureUniformHandler2 = GLES20.glGetUniformLocation(colorProgram, "u_Texture");
    
    mColorHandler = GLES20.glGetAttribLocation(colorProgram, "a_Color");
    mTextureCoordinateHandler2 = GLES20.glGetAttribLocation(colorProgram, "a_TexCoordinates");
    mAlphaValueHandler2=GLES20.glGetUniformLocation(colorProgram, "alpha_value");
    mTextureHandler2=GLES20.glGetUniformLocation(colorProgram, "u_Texture2");
    
    
    
    
    
    
    
    
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture1]);    
	GLES20.glUniform1i(mTextureUniformHandler2, 0);
	
	
	GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[chooserTexture2]);
	GLES20.glUniform1i(mTextureHandler2, 1);
	
	
    // draw uses the handles fetched above, so it must follow them.
    draw();

	
	

	
	}




/**
 * Picks a color index different from chooserc2 and returns the matching array: 0 to 7 map to
 * colors1 to colors8, and any other value returns null.
 */
private float[] choosecolors1()
{
	float[] sel = null;
	chooserc1 = getChooser(chooserc2);
	switch (chooserc1)
	{
	case 0:
		sel=colors1;
		
		break;
	case 1:
		sel=colors2;
		
		break;
	case 2:
		sel=colors3;
		break;
	case 3:
		sel=colors4;
		break;
	case 4:
		sel=colors5;
		
		break;
	case 5:
		sel=colors6;
		
		break;
	case 6:
		sel=colors7;

		break;
	case 7:
		sel=colors8;
		break;
	default:
		break;
	}
	
	return sel;
	
	
}
/**
 * Mirror of choosecolors1: the index must differ from chooserc1.
 */
private float[] choosecolors2()
{
	float[] sel = null;
	chooserc2=getChooser(chooserc1);
	switch (chooserc2)
	{
	case 0:
		sel=colors1;
		
		break;
	case 1:
		sel=colors2;
		
		break;
	case 2:
		sel=colors3;
		break;
	case 3:
		sel=colors4;
		break;
	case 4:
		sel=colors5;
		
		break;
	case 5:
		sel=colors6;
		
		break;
	case 6:
		sel=colors7;

		break;
	case 7:
		sel=colors8;
		break;
	default:
		break;
	}
	
	return sel;
	
	
}
/**
 * Picks a shape index different from chooser2 and returns positions1 to positions8 for 0 to 7, or
 * null for any other value.
 */
private float[] chooseShape1()
{
	chooser1 = getChooser(chooser2);
	float[] sel = null;
	switch (chooser1)
	{
	case 0:
		sel=positions1;
		break;
	case 1:
		sel=positions2;
		break;
	case 2:
		sel=positions3;
		break;
	case 3:
		sel=positions4;
		break;
	case 4:
		sel=positions5;
		break;
	case 5:
		sel=positions6;
		break;
	case 6:
		sel=positions7;
		break;
	case 7:
		sel=positions8;
		break;
	default:
		break;
	}
	return sel;
	
}

// picks a random index that differs from the given one
private int getChooser(int otherChooser)
	{
	// Integer division by 10 buckets the interval, e.g. 47 gives 4; a match with otherChooser
	// draws again by recursion.
	int randomChooser = RandomLibrary.Intervall(rand, 0, 80)/10;
	if(randomChooser == otherChooser) {
		randomChooser = getChooser(otherChooser);
	}
	return randomChooser;
}
/**
 * Mirror of chooseShape1: the index must differ from chooser1.
 */
private float[] chooseShape2()
{
	chooser2=getChooser(chooser1);
	float[] sel = null;
	switch (chooser2)
	{
	case 0:
		sel=positions1;
		break;
	case 1:
		sel=positions2;
		break;
	case 2:
		sel=positions3;
		break;
	case 3:
		sel=positions4;
		break;
	case 4:
		sel=positions5;
		break;
	case 5:
		sel=positions6;
		break;
	case 6:
		sel=positions7;
		break;
	case 7:
		sel=positions8;
		break;
	default:
		break;
	}
	return sel;
	
}

/**
 * Linear blend: morphed = (c/L)*M1 + ((L-c)/L)*M2, with c = morphcount and L = 50; c = 20 gives
 * 0.4*M1 + 0.6*M2.
 */
private void morphPositions()
{
	int i=0;
	for (i=0;i<morphedPositions.length;i++)
	{
		morphedPositions[i]=((float) morphcount)*positionsM1[i]*mlInv+((float) (morphLength-morphcount))*positionsM2[i]*mlInv;
	}
	
	if (down==true)
	{
		if (morphcount>0)
		{
			morphcount--;
		}
		else
		{
			// M1 is replaced only when morphcount is 0, where its weight is zero, so the swap
			// causes no visible jump.
			positionsM1=chooseShape1();
			down=false;
		}
	}
	else
	{
		if (morphcount<morphLength)
		{
			morphcount++;
		}
		else
		{
			// At morphcount == morphLength, M2 has weight zero, so replacing it is seamless; the
			// new M2 differs from the current M1.
			positionsM2=chooseShape2();
			down=true;
		}
	}
	
	// Copies into the shared vertex buffer and rewinds it so glVertexAttribPointer reads from the
	// first vertex.
	vertexBufferLT1.put(morphedPositions);
	vertexBufferLT1.position(0);
}



/**
 * Same ping-pong blend as morphPositions, over 20 frames and 4 floats per vertex.
 */
private void morphColors()
{
	int i=0;
	for (i=0;i<morphedColors.length;i++)
	{
		morphedColors[i]=((float) morphcountc)*colorsM1[i]*mlInvc+((float) (morphLengthc-morphcountc))*colorsM2[i]*mlInvc;
	}
	
	if (downc==true)
	{
		if (morphcountc>0)
		{
			morphcountc--;
		}
		else
		{
			colorsM1=choosecolors1();
			downc=false;
		}
	}
	else
	{
		if (morphcountc<morphLengthc)
		{
			morphcountc++;
		}
		else
		{
			colorsM2=choosecolors2();
			downc=true;
		}
	}
	
	// Rewound so the buffer is read from the start; draw refills it once more later in the frame.
	colorBuffer.put(morphedColors);
	colorBuffer.position(0);
}




/**
 * Without music, zStart is 25 plus an offset bounded by 0 and 165; with music it is fixed at 25.
 * It redraws until zStart < zEnd.
 */
void correctZstart()
	{
		if (!visualizeMusic)
		{
			zStart=zTunnelStart+RandomLibrary.Intervall(rand, 0, ((tunnelLength*3)/4));
		}
		else
		{
			zStart=zTunnelStart;
		}
		if (zStart>=zEnd)
		{
			correctZstart();
		}
	}
	
void correctZend()
	{
		if (!visualizeMusic)
		{
			// zEnd is at least 25 + 143 = 168, while zStart can reach 190, so a draw such as 170
			// against zStart 180 triggers a retry.
			zEnd=zTunnelStart+((float) tunnelLength)*0.65f+RandomLibrary.Intervall(rand, 0, ((tunnelLength*3)/4));
		}
		else
		{
			// With music the range is fixed: 25 + 143 + 165 = 333.
			zEnd=zTunnelStart+((float) tunnelLength)*0.65f+((tunnelLength*3)/4);
		}
		if (zEnd<=zStart)
		{
			correctZend();
		}
	}

/**
 * Uploads every attribute and uniform for the frame and draws the tunnel with colorProgram.
 */
void draw()
	{
	
		
		
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    GLES20.glDisable(GLES20.GL_BLEND);
    
    // Setting 1 selects the smooth coordinates and 2 the detailed ones; any other value keeps
    // whatever pointer was last set. Stride 8 is two floats of four bytes.
    if (SettingsHandlerAlien.textureDetailinter==1)
	{
		texBufferSmooth.position(0);
         GLES20.glVertexAttribPointer(mTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false,8, texBufferSmooth);
         GLES20.glVertexAttribPointer(mTextureCoordinateHandler2, 2, GLES20.GL_FLOAT, false,8, texBufferSmooth);
	}
	else
	{
		if (SettingsHandlerAlien.textureDetailinter==2)
		{
	        texBufferDetailed.position(0);
         GLES20.glVertexAttribPointer(mTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false,8, texBufferDetailed);
          GLES20.glVertexAttribPointer(mTextureCoordinateHandler2, 2, GLES20.GL_FLOAT, false,8, texBufferDetailed);
		}
	}
    GLES20.glEnableVertexAttribArray(mTextureCoordinateHandler);
    GLES20.glEnableVertexAttribArray(mTextureCoordinateHandler2);
    
    vertexBufferLT1.position(0);
    
    // Stride 12 is three floats; both programs read the same morphed vertex buffer.
    GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,12, vertexBufferLT1);
    GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false,12, vertexBufferLT1);
    
    
    
    GLES20.glEnableVertexAttribArray(mPositionHandler);
    GLES20.glEnableVertexAttribArray(mPositionHandler2);
    GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);

	GLES20.glUniform1f(mDensityUniformHandler,fdens*0.6f);
    
    // Refilled after the music branch in drawGL, so the buffer matches morphedColors as it stands
    // at draw time.
    colorBuffer.put(morphedColors);
    
    
    colorBuffer.position(0);
    // Stride 16 is four floats per RGBA color.
    GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false,16, colorBuffer);
    GLES20.glEnableVertexAttribArray(mColorHandler);

    GLES20.glUseProgram(colorProgram);

    // MVP = projection × view × model, computed in place across the two calls.
    Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
	Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
	
    GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
    GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);

	
	// fade computes alphaC1 from paintcounter; the counter advances only when background_lotust is
	// 100, otherwise the blend stays fixed.
	fade();
	if (SettingsHandlerAlien.background_lotust==100){paintcounter++;}
	GLES20.glUniform1f(mAlphaValueHandler, alphaC1);
	
	GLES20.glUniform1f(mAlphaValueHandler2, alphaC1);
	
	
    if (GLActivity.enableGyroscope)
    {

		// The model matrix is reset and rotated after this frame's MVP has been uploaded, so any
		// rotation shows on the following frame.
		Matrix.setIdentityM(mModelMatrix, 0);
		handleGyroscopeRotation(15f,screenOrientation);
	}
	
    // A single indexed draw of every triangle, reading indices as unsigned shorts from
    // indiceBuffer.
    GLES20.glDrawElements(GLES20.GL_TRIANGLES,indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
  
	}

/**
 * Current shape and color indices; each pair is kept distinct by getChooser.
 */
int chooserc1;
int chooser1;
int chooser2;
int chooserc2;

// cross-fades the two textures over one cycle of paintcounter
private void fade()
	{
	// The pause is fade percent of cycleLength, e.g. 400 and 25 give 100, so stepLength =
	// (1000/100)*0.001 = 0.01; the pause must be nonzero.
	int calculatedPausetime=(int) ((float) (SettingsHandlerAlien.cycleLength)*SettingsHandlerAlien.fade*0.01f);
	float stepLength=((float) (1000/calculatedPausetime))*0.001f;
	     int t1=SettingsHandlerAlien.cycleLength/2-calculatedPausetime;
	     int t2=SettingsHandlerAlien.cycleLength/2;
	     int t3=SettingsHandlerAlien.cycleLength-calculatedPausetime;
	     // Keeps the counter within one cycle; alpha holds 1 until t1, ramps to 0 by t2, holds 0
	     // until t3, then ramps back toward 1.
	     paintcounter=paintcounter%SettingsHandlerAlien.cycleLength;
	     
	     if (paintcounter<t1)
	     {
	         alphaC1=1;
	         }
	         else if (paintcounter>=t1&&paintcounter<t2)
	         {
	           // With t1 = 100 and t2 = 200, paintcounter 150 gives 0.01*50 = 0.5.
	           alphaC1=stepLength*((float) (t2-paintcounter));
	         }
	         else if (paintcounter>=t2&&paintcounter<t3)
	         {
	           alphaC1=0;
	         }
	         else if (paintcounter>=t3&&paintcounter<SettingsHandlerAlien.cycleLength)
	         {
	           alphaC1=stepLength*((float) (paintcounter-t3));
	         }
	         else if (paintcounter==t2)
	         {
	           chooserTexture2=0;
	          
	         }
	         else if (paintcounter==0)
	         {
	           chooserTexture1=0; 
	          
	         }
	             

	}






















/**
 * Both programs share one vertex shader; each program's attribute locations are bound to 0, 1 and
 * 2 before linking so both agree.
 */
private void setUpTunnle()
{

    Matrix.setIdentityM(mModelMatrix, 0);

    String vertexShaderCode2 = "uniform mat4 u_MVPMatrix;"
    		+"attribute vec4 a_Position;"
    		+ "attribute vec2 a_TexCoordinates;"
    		+"attribute vec4 a_Color;"
    		+ "varying vec2 v_TexCoordinates;"
    		+"varying vec4 v_Color;"
    		
        + "void main() {"
    	+ "v_Color= a_Color;"
		+ "v_TexCoordinates = a_TexCoordinates;"
		
        +"gl_Position= u_MVPMatrix* a_Position;"

        +"}";

    // Fog factor exp2(-d²z²·LOG2) equals e^(-(d·z)²); with d = 0.0024 and z = 300, d·z = 0.72,
    // giving about 0.60 of the texture color.
    String fragmentShaderCode2= "precision mediump float;"
    		+"uniform sampler2D u_Texture;"
    		+ "uniform sampler2D texture2;"
    		+ "uniform float alpha_value;"
    		+ "uniform float u_Density;"
    		+"uniform vec4 u_Fog_Color;"
    		+"varying vec4 v_Color;"
    		+"varying vec2 v_TexCoordinates;"
        + "void main() {"
        + "const float LOG2 = 1.442695;"
        + "float z = gl_FragCoord.z / gl_FragCoord.w;"
        + "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2 );"
        + "fogFactor = clamp(fogFactor, 0.0, 1.0);"
        +"vec4 frag_color = ((texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value)) + (texture2D(texture2, v_TexCoordinates) * alpha_value) );  "
        + "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
        + "}";
 
    
    // Multiplies the vertex color by the blend of the two textures; this program applies no fog.
    String fragmentShader3= "precision mediump float;"
    	+"uniform sampler2D u_Texture;"
    	+"uniform sampler2D u_Texture2;"
    	+"uniform float alpha_value;"
    	+"varying vec4 v_Color;"
    	+"varying vec2 v_TexCoordinates;"
    	+"void main() {"
    	
    	+"vec4 frag_color;"
    	+"frag_color = v_Color* (texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value) +(texture2D(u_Texture2, v_TexCoordinates) * alpha_value));"
    	+"gl_FragColor = frag_color;"
    	+"}";
    
    
    
    
    
    
    int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode2);
    int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode2);
    int cfragmentShader= loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader3);
    
    mProgram = GLES20.glCreateProgram();             // create empty OpenGL Program
    GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
    GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
    // Attribute bindings take effect only at link time, so they must precede glLinkProgram.
    GLES20.glBindAttribLocation(mProgram, 0, "a_Position");
    GLES20.glBindAttribLocation(mProgram, 1, "a_Color");
    GLES20.glBindAttribLocation(mProgram, 2, "a_TexCoordinates");
    GLES20.glLinkProgram(mProgram);     
    
    
    
    colorProgram= GLES20.glCreateProgram();             // create empty OpenGL Program
    GLES20.glAttachShader(colorProgram, vertexShader);   // add the vertex shader to program
    GLES20.glAttachShader(colorProgram, cfragmentShader); // add the fragment shader to program
    GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
    GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");
    GLES20.glBindAttribLocation(colorProgram, 2, "a_TexCoordinates");
    GLES20.glLinkProgram(mProgram);     
    GLES20.glLinkProgram(colorProgram);  
    
    
    // Slot 0 receives mProgram's link status and slot 1 colorProgram's.
    final int[] programObject = new int[2];

    GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, programObject, 0);
    
    GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, programObject, 1);

    if (programObject[0] == 0)
    {

        GLES20.glDeleteProgram(mProgram);
        mProgram = 0;
    }
    else if (programObject[1] == 0)
    {

        GLES20.glDeleteProgram(colorProgram);
        colorProgram = 0;
    }
    
    if (mProgram == 0||colorProgram==0)
    {
        // Any link failure ends setup with an exception instead of drawing with an invalid
        // program.
        throw new RuntimeException("Error creating program.");
    }
}

/**
 * Compiles one shader; on failure it deletes the shader and throws with the source text in the
 * message.
 */
static int loadShader(int type, String shaderCode){

    int shader = GLES20.glCreateShader(type);

    GLES20.glShaderSource(shader, shaderCode);
    GLES20.glCompileShader(shader);
    final int[] compileStatus = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
    if (compileStatus[0] == 0)
    {

        GLES20.glDeleteShader(shader);
        throw new RuntimeException("Error creating shader. " +shaderCode);
    }
    return shader;
}

/**
 * Uses the given bitmap, or decodes the drawable resource when it is null, and uploads it as level
 * 0 of the given texture slot.
 */
private void makeTexture (int textureNum, int id, Bitmap photo2)
{
if (photo2==null)
{
	photo2=BitmapFactory.decodeResource(context.getResources(), id);
}


GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[textureNum]);
GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, photo2, 0);
// Linear filtering with clamp-to-edge needs no mipmaps, which ES 2.0 also requires for
// non-power-of-two images.
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
              
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);


}

@Override
protected int[] loadGLTexture() 
{

      // Generates one texture name; photo is never assigned in this class, so makeTexture decodes
      // the drawable resource.
      textureHandler = new int[numberOfTextures];

      GLES20.glGenTextures(numberOfTextures, textureHandler, 0);

 

      if (textureHandler[0] != 0)
      {

           final BitmapFactory.Options options = new BitmapFactory.Options();

           options.inScaled = false;   // No pre-scaling

           

           makeTexture(0,R.drawable.b4,this.photo);
           
           
           System.gc();
      }

 

      // A zero name means glGenTextures failed, and setup stops with an exception.
      if (textureHandler[0] == 0)
      {
            throw new RuntimeException("Error loading texture.");
      }

      return textureHandler;

}

/**
 * Built in the constructor; after that only their vertex and color arrays are used.
 */
RoundShape s1;
RoundShape s2;
RoundShape s3;
RoundShape s4;
RoundShape s5;
RoundShape s6;
RoundShape s7;
RoundShape s8;

float[] texelsDetailes;

float[] texelsSmooth;

/**
 * Created from s1, then overwritten every frame with morphed positions.
 */
FloatBuffer vertexBufferLT1;
FloatBuffer texBufferDetailed;

FloatBuffer texBufferSmooth;

float[] positions1;
float[] positions2;
float[] positions3;
float[] positions4;
float[] positions5;
float[] positions6;
float[] positions7;
float[] positions8;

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
 * The two current morph endpoints, each a reference to one of positions1 to positions8.
 */
float[] positionsM1;
float[] positionsM2;

float[] colorsM1;
float[] colorsM2;

/**
 * Stays within 0..morphLength; the value is the weight numerator for positionsM1.
 */
int morphcount;
int morphLength;

float mlInv;

int morphcountc;
int morphLengthc;
float mlInvc;

/**
 * correctZstart and correctZend keep zStart < zEnd.
 */
float zStart;
float zEnd;

float zplace;
/**
 * Per-frame z step, random after each pass unless music is visualized, and scaled by increaseSpeed
 * and decreaseSpeed.
 */
float zspeed;

}
