/*
 * Draws a fly-through scene of textured funnel meshes spaced along the negative z axis, moving
 * them toward the camera by adding zspeed to a shared offset zplace on every frame. drawVisual
 * times each frame and sleeps to pad it out to loopDelay. drawGL picks a fog shader program or a
 * music-colour program depending on whether music is playing and allowed, and re-reads its
 * attribute handles. draw then sets blend and depth state and runs an opaque pass and a
 * transparent pass; SettingsHandlerAlien.shape_rufo picks the mesh for each object and
 * texture_rufo picks its texture. surfaceCreated must run first, since it builds both programs,
 * looks up the uniforms and loads the textures; initialize builds the vertex, index and colour
 * buffers.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.FunnelShapeReal;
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

/**
 * mModelMatrix, mProjectionMatrix, mViewMatrix, loopDelay, mTextureDataHandler and the attribute
 * and uniform handles used here are inherited from GL2Visual and shared by every draw helper
 * below.
 */
public class Runner_In_The_UFO_GL2 extends GL2Visual {
    /**
     * In non-cast mode increaseSpeed multiplies zspeed by this factor; loopDelayDec scales
     * loopDelay down in increaseSpeed and zspeed down in decreaseSpeed.
     */
    private final float loopDelayIncr=1.2f;
    private final float loopDelayDec=0.83f;
    /**
     * Seeded from the clock, so the starting scroll position and the colour visualizer differ from
     * run to run.
     */
    private final Random rand = new Random(System.currentTimeMillis());

//The static int arrays that contains all the objects
    private static int[] textures = new int[129];

//General--------------------------------------------
    private static final float FOGDENSITY = 0.0023f;
    /**
     * Scroll offset added to every object's z translation; grows by zspeed once per frame in draw
     * and wraps to 0 after passing 49930.
     */
    private float zplace;
    /**
     * Display rotation, refreshed in surfaceChanged and passed to handleGyroscopeRotation for
     * every object.
     */
    private int screenOrientation;
//Matrix handlers
    private int mProgramFog;
    /**
     * The second linked program. Its fragment shader can tint texels by a per-vertex colour, and
     * it has no fog or u_Alpha.
     */
    private int mProgramMusic;
    /**
     * Location of u_Fog_Color in the fog program. It is uploaded only from fixFog, which runs only
     * when the fog program is current.
     */
    private int mFogColorHandler;
    private int mDensityUniformHandler;
    /**
     * u_Alpha in the fog program; the fragment shader multiplies the final alpha by it, so it sets
     * the opacity of each pass outside music mode.
     */
    private int mAlphaUniformHandler;
    /**
     * RGBA fog colour. fixFog overwrites red, green (always 0.5) and blue on each call; alpha
     * keeps its value of 1.
     */
    private final float[] fogColor={1,0,0,1};
    private FloatBuffer fogColorsBuffer;
//Alpha stuff
    private static float zspeed;
    /**
     * Recomputed at the start of each drawGL. It decides which program is current, whether the
     * colour attribute is enabled and which texture index chooseTexture and setTextures bind.
     */
    private boolean visualizeMusic=false;
    /**
     * Set in draw on every frame. The opaque value is always 1, and the transparent value is
     * SettingsHandlerAlien.transparensAdjuster × 0.7, e.g. 1.0 gives 0.7.
     */
    private float alphaOPaque, alphaTransparent;
//Rufo_Morphs
    protected double rms;
    private ColorVisualizerMorphs colorVisualizer;
    /**
     * Scratch array that the colour visualizer fills in handleMusic before it is copied into
     * colorBuffer; 2400 = 600 vertices × 4 RGBA floats.
     */
    private float [] colors1;
    /**
     * Direct, native-order buffer bound as the a_Color_Buffer attribute with a 4-float stride, in
     * music mode only.
     */
    private FloatBuffer colorBuffer;
    /**
     * Passed with jmax to every colour function in handleMusic.
     */
    private int kmax;

    /**
     * Sets inited, then builds all geometry, index and colour buffers; GL-side setup happens
     * separately in surfaceCreated.
     */
    @Override
	public void initialize() {
        inited=true;
		initializeRUFO();
	}

	private void initializeRUFO(){

        colorVisualizer=new ColorVisualizerMorphs(rand,120,65,93,true);
        colorVisualizer.setStaticColor(0.4f);
//Set it to somewhere random in the beginning
        zplace=RandomLibrary.Intervall(rand,0,36000);
        kmax=10;
        colors1=new float[2400];
        fogColorsBuffer=makeFloatBuffer(fogColor);
        // funnel1 supplies the round vertex buffer, the texture coordinates in texBufferLT1 and
        // the initial per-vertex colours copied into colorBuffer below.
        FunnelShapeReal funnel1=createFunnel(1,1);
        vertexBufferRound=createVertexBuffer(funnel1);
        // The (1,4) and (4,1) argument pairs build the meshes held in the horizontal and vertical
        // oval buffers; createFunnels builds the same three shapes again for the buffers drawn
        // with indiceBuffers.
        vbOvalHorisont=createVertexBuffer(createFunnel(1,4));
        vbOvalVertical=createVertexBuffer(createFunnel(4,1));
        vertexBufferLTRounds=createVertexBuffer(createFunnels(1,1));
        FunnelShapeReal spread1=createFunnels(1,4);
        vbOvalHorisonts=createVertexBuffer(spread1);
        vbOvalVerticals=createVertexBuffer(createFunnels(4,1));

        // Triangle indices for meshes of numberOfVertices vertices; drawn as GL_UNSIGNED_SHORT, so
        // every index must fit in a short.
        indices=TheLibrary.createIndices(numberOfVertices,10);
        // Two bytes per short. GL reads client-side arrays in native byte order, so the order is
        // set before the buffer is viewed as shorts.
        ByteBuffer indicesBuf=ByteBuffer.allocateDirect(indices.length*2);
        indicesBuf.order(ByteOrder.nativeOrder());
        indiceBuffer=indicesBuf.asShortBuffer();
        indiceBuffer.put(indices);
        // put leaves the position at the end; rewinding is required because GL reads from the
        // buffer's current position.
        indiceBuffer.position(0);


        //Create the textures to be used on the combo shapes
        texBufferLT1 = createTexBuffer(funnel1);

        // Second index set for meshes of numberOfVerticess vertices. It is used by every draw that
        // passes indiceBuffers and by the 70% draws that use howMuchToDrawss.
        indicess=TheLibrary.createIndices(numberOfVerticess,10);
        ByteBuffer indicesBufs=ByteBuffer.allocateDirect(indicess.length*2);
        indicesBufs.order(ByteOrder.nativeOrder());
        indiceBuffers=indicesBufs.asShortBuffer();
        indiceBuffers.put(indicess);
        indiceBuffers.position(0);

        texBufferLT1s = createTexBuffer(spread1);

        // Four bytes per float. colorBuffer starts out with funnel1's own colours, and handleMusic
        // overwrites it once music mode is on.
        float[] colorsBuf = funnel1.getColors();
        ByteBuffer colorBuf = ByteBuffer.allocateDirect(colorsBuf.length * 4);
        colorBuf.order(ByteOrder.nativeOrder());
        colorBuffer = colorBuf.asFloatBuffer();
        colorBuffer.put(colorsBuf);
        colorBuffer.position(0);


        // Cast mode starts more than twice as fast. zspeed is static, so this value applies to
        // every instance.
        if(SettingsHandlerAlien.cast){
            zspeed=2.7f;
        }else{  zspeed=1.3f;}
    }
//Helplibrary
    private FunnelShapeReal createFunnel(int tall, int small){
	    FunnelShapeReal temp=new FunnelShapeReal(numberOfVertices,jmax,tall,small,alladjust,
                                    radie,30f,true);

        temp.create(1);
        return temp;
    }
    /**
     * Same as createFunnel but sized by numberOfVerticess; both counts are 600, so both sets of
     * meshes currently have the same size.
     */
    private FunnelShapeReal createFunnels(int tall, int small){
        FunnelShapeReal temp=new FunnelShapeReal(numberOfVerticess,jmax,tall,small,alladjust,
                radie,30f,true);

        temp.create(1);
        return temp;
    }

//Alienexplosion stuff
    private float alientrance=-2f;
    float alienincr=0.005f;
    private FloatBuffer vbOvalHorisont;
    private FloatBuffer vbOvalVertical;
//Texuring
    private FloatBuffer texBufferLT1;
    private FloatBuffer texBufferLT1s;
//Indicies
    private short[] indices;
//Vertex buffers
    private FloatBuffer vertexBufferRound;
    private FloatBuffer vertexBufferLTRounds;
    private FloatBuffer vbOvalHorisonts;
    private FloatBuffer vbOvalVerticals;
//Variables to set the proportions
    private final float alladjust=4.2f;
    private final float radie=6;
//Boolean direction and movement
    private boolean dirR=true;
    private boolean dirG=false;
    private boolean dirB=true;

//------------------------------------------------------------------------------------------------
    private final int numberOfVertices=600;
    private final int jmax=60;
    private final int numberOfVerticess=600;
    /**
     * Spacing in z between object slots; slot pos sits at z = start + zplace − distance × pos.
     * With zplace 0, slot 0 is at −1265 and slot 10 at −1265 − 13150 = −14415.
     */
    private final float distance=1315;
    /**
     * Base z of slot 0. The camera at the origin looks down −z, so objects are visible while their
     * z is between −3 and −4550, the near and far planes.
     */
    private final float start=-1265;
    private ShortBuffer indiceBuffer;
    private ShortBuffer indiceBuffers;
    private short[] indicess;

    /**
     * Used for resource decoding in loadGLTexture and for WindowManager lookups.
     */
    private final Context context;

    /**
     * Calls aspectRatio and resets the shared SettingsHandlerAlien defaults on every construction.
     */
    public Runner_In_The_UFO_GL2(Context context){
        this.context=context;
        aspectRatio();
        SettingsHandlerAlien.setDefaultValues_rufo();
    }
//Visualizer test
    private final float min=0.0f;
    //music visualizer stuff
    float[] c1={1,0,0};
    float[] c2={0,1,0};

    /**
     * Passed to handleGyroscopeRotation by every draw helper when the gyroscope is enabled.
     */
    private final int rotationSpeed=100;

//Alien colouring

   private float redf=0.5f;
   private float greenf=0.5f;
   private float bluef=0.5f;

//Vertexbuffer chooser
    private int howMuchToDraw;
    private int howMuchToDraws;
    private int howMuchToDrawss;
//Positions************************************************************************************************

//Original position variables

    private final float[] positionspOrig={0,0,0};

//MISC
    float[] positions1;

//Sphere alien parameters
    boolean down=false;
    boolean visualizer;
    float zplacealien=0;
    float alienNotVisibleTime=-6;

//These are the new ones

    byte[] texels;

//-----------------------------------------------------------------------------------------------------
//Textures handler
private void setTextures(){
   // Used by chooseTexture whenever texture_rufo is nonzero, so every object binds the same
   // texture. Most cases swap to another index in music mode, while cases 3 and 12 ignore it. Any
   // value with no case (such as 10 or 11) binds nothing, so the texture bound last stays in use.
   switch (SettingsHandlerAlien.texture_rufo) {
    case 1:
        if(visualizeMusic){GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[13]);}
        else{GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[0]);}
        break;
    case 2:
       if(visualizeMusic){  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[14]);}
       else{ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[1]);}
        break;
    case 3:
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);
        break;
    case 4:
        if(visualizeMusic){  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[15]);}
        else{ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[3]);}
        break;
    case 5:
        if(visualizeMusic){  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[16]);}
        else{ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);}
        break;
    case 6:
        if(visualizeMusic){  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);}
        else{ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);}
        break;
    case 7:
        if(visualizeMusic){  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[27]);}
        else{ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);}
        break;
    case 8:
        if(visualizeMusic){  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);}
        else{ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);}
        break;
    case 9:
        if(visualizeMusic){  GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[28]);}
        else{ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);}
        break;
    case 12:
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[10]);
        break;
    default:
        break;
}
}

/**
 * Clears, draws, and then sleeps for the rest of loopDelay. For example, with loopDelay 16 and a 5
 * ms draw, it sleeps 11 ms; with loopDelay 0 it never sleeps.
 */
@Override
public void drawVisual() {
    GLES20. glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    loopStartTime = System.currentTimeMillis();
    drawGL();
    loopEndTime=System.currentTimeMillis();
    // Only the time spent in drawGL counts; the clear before it is not timed.
    loopTime= (int) (loopEndTime-loopStartTime);
    if (loopTime < loopDelay) {
        try {
            Thread.sleep((long) loopDelay - loopTime);
        } catch (InterruptedException e) {
            // An interrupt only prints the stack trace; the frame returns early without waiting
            // out the rest of the delay.
            e.printStackTrace();
        }
    }
}
//Loading  textures-------------------------------------------------------------------------------------
@Override
protected int[] loadGLTexture() {
    // 107 names are generated, so slots 0–106 are valid. Only the slots passed to makeTexture
    // below receive images, and every index used in the draw calls must be one of those slots.
    textureHandler=new int[107];
    GLES20.glGenTextures(107, textureHandler, 0);
    // A zero first name is taken to mean generation failed; in that case no image is loaded and
    // the array of names is still returned.
    if (textureHandler[0] != 0) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        makeTexture(0,R.drawable.sp3,null,context);
        makeTexture(1,R.drawable.nebula03blue,null,context);
        makeTexture(2,R.drawable.yperoom,null,context);
        makeTexture(3,R.drawable.mcolors,null,context);
        makeTexture(4,R.drawable.n19,null,context);
        makeTexture(5,R.drawable.nebula03red,null,context);
        makeTexture(6,R.drawable.starfield,null,context);
        makeTexture(7,R.drawable.ss075,null,context);
        makeTexture(8,R.drawable.ss174,null,context);
        makeTexture(10,R.drawable.ten,null,context);
        makeTexture(11,R.drawable.alien00,null,context);
        makeTexture(12,R.drawable.bluealien,null,context);
        makeTexture(13,R.drawable.nebula04pink,null,context);
        makeTexture(14,R.drawable.nebula04red,null,context);
        makeTexture(15,R.drawable.nebula08pink,null,context);
        makeTexture(16,R.drawable.helix2,null,context);
        makeTexture(18,R.drawable.nebula08red,null,context);
        makeTexture(20,R.drawable.neb3,null,context);
        makeTexture(26,R.drawable.twentysevem,null,context);
        makeTexture(27,R.drawable.twentyeigt,null,context);
        makeTexture(28,R.drawable.nebula07red,null,context);
        makeTexture(29,R.drawable.fourteen,null,context);
        makeTexture(30,R.drawable.nebula05red,null,context);
        makeTexture(31,R.drawable.g16,null,context);
        makeTexture(105,R.drawable.space12,null,context);
        makeTexture(101,R.drawable.ss046,null,context);
        makeTexture(104,R.drawable.space,null,context);
        makeTexture(106,R.drawable.lava,null,context);
        // Requests a collection after many bitmaps have been decoded.
        System.gc();
    }
    return textureHandler;
}
//-----------------------------------------------------------------------------------------------------
    private void draw(){
        // Music mode turns on the colour attribute and sets u_Boolean to 1, so the shader
        // multiplies each texel by its vertex colour. The stride is 4 floats × 4 bytes = 16.
        if(visualizeMusic) {
            GLES20.glEnableVertexAttribArray(pSizeHandler);
            GLES20.glUniform1f(mColorSwitchHandler, 1.0f);
            colorBuffer.position(0);
            // Because colorBuffer is a client-side array, GL reads its contents at each draw call.
            // That is why handleMusic can refill it between the two passes without binding it
            // again.
            GLES20.glVertexAttribPointer(pSizeHandler, 4, GLES20.GL_FLOAT, false,
                    4 * 4, colorBuffer);
        }
        // Standard alpha blending, needed for the transparent pass and for the alpha that
        // handleMusic feeds into the colours.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glFrontFace(GLES20.GL_CCW); // Front face in counter-clockwise orientation
        // Depth testing is on only while this frame draws; it is switched off again at the end of
        // draw and in surfaceCreated.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glUniform1i(mTextureUniformHandler, 0);

//Constantly adjust this
        zplace+=zspeed;
        // Wrap point: at 49930, slot 39 sits at −1265 + 49930 − 51285 = −2620.
        if(zplace>49930) {
            zplace=0;
        }
        howMuchToDraw=indices.length;
        howMuchToDraws=indicess.length;
        // Integer math; roundTransparent and drawOnlyCombos draw only this leading part of the
        // index list.
        howMuchToDrawss=indicess.length*7/10;

//Alpha channel
    alphaOPaque=1.0f;
    alphaTransparent=SettingsHandlerAlien.transparensAdjuster*0.7f;
//First draws the most solid shapes
	drawStandard();

	// Shape 0 only: fog turns on once zplace passes 34149. At that point slot 26, the first
	// combination object, is at −1265 + 34149 − 34190 = −1306. The uniform keeps its value in the
	// program, so the change takes effect on the next frame. At exactly 34149 neither branch runs
	// and the previous density stays.
	if(!visualizeMusic) {
        if (zplace > 34149 && SettingsHandlerAlien.shape_rufo == 0) {
            fixFog(FOGDENSITY);
        } else if (zplace < 34149 && SettingsHandlerAlien.shape_rufo == 0) {
            fixFog(0);
        }
    }
	// Undoes the attribute enables made in drawGL and at the top of this method.
	GLES20.glDisableVertexAttribArray(mPositionHandler);
    if(visualizeMusic) {
        GLES20.glDisableVertexAttribArray(pSizeHandler);
    }
        GLES20.glDisableVertexAttribArray(mAlphaHandler);
        // Blending is left on in music mode and turned off in fog mode.
        if(!visualizeMusic) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
	GLES20.glDisable(GLES20.GL_DEPTH_TEST);

}

/**
 * Rebuilds per-vertex colours from the current FFT data and copies them into colorBuffer; it runs
 * twice per frame, once for each pass.
 */
private void handleMusic(float alpha){
        // Scales the pass alpha by transparens: alpha 1 with transparens 3 gives 1 × (1 − 0.3) =
        // 0.7. The result is capped at 1.
        float alphaChoice=(alpha*(1-SettingsHandlerAlien.transparens*.1f));
        if(alphaChoice>=1){alphaChoice=1;}

        colorVisualizer.setStaticColor(SettingsHandlerAlien.colordens_rufo*0.01f);
        // Wraps the latest FFT bytes from VisualizerHandler, then derives bass, mid and treble
        // levels before any colour function reads them.
        FFTData fftdata=new FFTData(VisualizerHandler.mFFTBytes);
        colorVisualizer.renderBaseMidTreble(fftdata);
        colorVisualizer.calculateBassMidTrebleColors(0);
        // Picks a colour function by mcolors_rufo; the integer argument to mentalColors differs
        // per case. Any value with no case leaves colors1 as it was after the last call.
        switch (SettingsHandlerAlien.mcolors_rufo) {
            case  (0):
                colorVisualizer.infraColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, alphaChoice,colors1);
                break;
            case  (1):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 3, alphaChoice,colors1,400,600,false);
                break;
            case  (2):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 7, alphaChoice,colors1,400,600,false);
                break;
            case  (3):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 11, alphaChoice,colors1,400,600,false);
                break;
            case  (4):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 12, alphaChoice,colors1,400,600,false);
                break;
            case  (5):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 19, alphaChoice,colors1,400,600,false);
                break;
            case  (6):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 20, alphaChoice,colors1,400,600,false);
                break;
            case  (7):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 5, alphaChoice,colors1,400,600,false);
                break;

            case  (100):
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble,
                        jmax, kmax, 100, alphaChoice,colors1,400,600,true);
                break;
        }
        // Rewinds before the copy so the colours land at index 0; draw rewinds the buffer again
        // before binding it.
        colorBuffer.position(0);
        colorBuffer.put(colors1);
    }

    /**
     * Steps red by 0.015, green by 0.012 and blue by 0.018, reversing at the bounds, so the colour
     * cycles with the number of calls rather than with time. For example, red 0.98 rises to 0.995
     * and then starts falling on the next call.
     */
    private void fixFog(final float fogdens){
        if(dirR){
            if(redf<0.985f){
                redf+=0.015f;}else{dirR=false;
            }
        }else{
            if(redf>0.015f){
                redf-=(0.015f);}else{dirR=true;
            }
        }
        if(dirG){
            if(greenf<0.988f){
                greenf+=0.012f;}else{dirG=false;}
        }else{
            if(greenf>0.012f){
                greenf-=0.012f;}else{dirG=true;
            }
        }
        if(dirB){
            if(bluef<0.982f)
            {bluef+=0.018000001f;}else{dirB=false;
            }
        }else{
            if(bluef>0.018000001f){
                bluef-=0.018000001f;}else{dirB=true;
        }
        }
        // Green is fixed at 0.5 in the uploaded colour; greenf still bounces but is not used here.
        fogColor[0]=redf;fogColor[1]=0.5f;fogColor[2]=bluef;
        fogColorsBuffer.put(0,fogColor[0]);
        fogColorsBuffer.put(1,fogColor[1]);
        fogColorsBuffer.put(2,fogColor[2]);
        // The fog shader computes fogFactor = exp2(−d²z²·log2 e), which is exp(−(d·z)²). With d =
        // 0.0023 and z = 500 that is exp(−1.3225) ≈ 0.27, mostly fog colour; a density of 0 gives
        // factor 1 and no fog.
        GLES20.glUniform1f(mDensityUniformHandler,fogdens);
        GLES20.glUniform4fv(mFogColorHandler,1,fogColor,0);
    }
    @Override
    protected void drawGL() {
	if (mTextureDataHandler == null) {
        this.mTextureDataHandler = loadGLTexture();
	}
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Music mode needs both active playback and musicAllowed, and both are checked on every
        // frame, before the program is chosen.
        visualizeMusic=MainMenuActivity.audiomanager.isMusicActive()&& SettingsHandlerAlien.musicAllowed;
        // Handles are looked up again on every frame because the program can change between
        // frames. The locations were bound before linking, so both programs report the same slots
        // when the attribute is active.
        if(visualizeMusic) {
            GLES20.glUseProgram(mProgramMusic);
            mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramMusic, "u_MVPMatrix");
            mPositionHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Position");
            pSizeHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Color_Buffer");
            mAlphaHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_TexCoordinates");
        }else{
            GLES20.glUseProgram(mProgramFog);
            mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramFog, "u_MVPMatrix");
            mPositionHandler = GLES20.glGetAttribLocation(mProgramFog, "a_Position");
            pSizeHandler=GLES20.glGetAttribLocation(mProgramFog,"a_Color_Buffer");
            mAlphaHandler = GLES20.glGetAttribLocation(mProgramFog, "a_TexCoordinates");
        }
        // Texture coordinates and positions are enabled for both programs; the colour attribute is
        // enabled only in draw, and only in music mode.
        GLES20.glEnableVertexAttribArray(mAlphaHandler);

        GLES20.glEnableVertexAttribArray(mPositionHandler);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        draw();
    }

    /**
     * Transparent pass for shapes 0, 1 and 3: horizontal ovals, rounds and vertical ovals at the
     * even slots 0–24. Shapes 1 and 3 also draw fog-free objects at the even slots 26–40, which
     * interleave with drawMostOpaqueObjs' odd slots.
     */
    private void drawBackgrounds(){
    // Texture coordinates from the round funnel are used for every object in this pass.
    GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, texBufferLT1);
// MODOBJECT 1 Ovals background
    ovalHorisontBackgrounds(18, 105, 0);

    ovalHorisontBackgrounds(28, 106, 2);

    ovalHorisontBackgrounds(26,101,4);

    ovalHorisontBackgrounds(14,104,6);

//Background 2 Roundish
    roundBackgrounds(13,101,8);

//Background 3 Funnel
    roundBackgrounds(16,106,10);

//Background 4 space Hole
    roundBackgrounds(28,105,12);

//Background 5 Planets
    roundBackgrounds(27,27,14);

//Background 6 CellsA
    roundBackgrounds(10,10,16);


//MODOBJECT 2 Ovals vertical
    ovalVerticalBackgrounds(26,5,18);

    ovalVerticalBackgrounds(28,1,20);

    ovalVerticalBackgrounds(14,8,22);

    ovalVerticalBackgrounds(26,10,24);
    if (SettingsHandlerAlien.shape_rufo == 1 || SettingsHandlerAlien.shape_rufo == 3) {
        if(!visualizeMusic) {
            // Fog density is set to zero before the slot 26–40 objects, so they render without fog
            // in fog mode.
            fixFog(0);
        }

//MODCombine 1 Spacefog/ space pl
        insteadOfCombos(13,1,26);
//MODCombine 2 Nebula 04 yperspace
        insteadOfCombos(28, 6, 28);

//MODCombine 3 Eyered/Starfield
        insteadOfCombos(18, 8, 30);

//MODCombine 4 Helix/planet light
        insteadOfCombos(16, 5, 32);

//MODCombine 5 Cells
        insteadOfCombos(10, 10, 34);

//MODCombine 5 White/starfield
        insteadOfCombos(18, 8, 36);

//MODCombine 7 Anotherplanet
        insteadOfCombos(16, 5, 38);

//MODCombine 8 Redeye/redplanet
        insteadOfCombos(6,6,40);
    }
}

/**
 * Runs an opaque pass and then a transparent pass. Each pass sets its alpha (through handleMusic
 * in music mode, or u_Alpha otherwise), draws its main shapes, and then draws the slot 26–39
 * combination ovals for shapes 0 and 2.
 */
private void drawStandard() {
    if(visualizeMusic){handleMusic(alphaOPaque);
    }else{
    GLES20.glUniform1f(mAlphaUniformHandler, alphaOPaque);}
//Standard shape rufo 2
    if(SettingsHandlerAlien.shape_rufo==2){
        // Shape 2 draws 26 horizontal ovals at slots 0–25 with fog on. In drawOnlyCombos the first
        // argument is the texture index, bound in both modes, and the second is the z slot.
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, texBufferLT1s);
        if(!visualizeMusic) {
            fixFog(FOGDENSITY);
        }
        drawOnlyCombos(4,0,vbOvalHorisonts);
        drawOnlyCombos(0,1,vbOvalHorisonts);
        drawOnlyCombos(4,2,vbOvalHorisonts);
        drawOnlyCombos(7,3,vbOvalHorisonts);
        drawOnlyCombos(7,4,vbOvalHorisonts);
        drawOnlyCombos(0,5,vbOvalHorisonts);
        drawOnlyCombos(4,6,vbOvalHorisonts);
        drawOnlyCombos(0,7,vbOvalHorisonts);
        drawOnlyCombos(4,8,vbOvalHorisonts);
        drawOnlyCombos(7,9,vbOvalHorisonts);
        drawOnlyCombos(7,10,vbOvalHorisonts);
        drawOnlyCombos(0,11,vbOvalHorisonts);
        drawOnlyCombos(4,12,vbOvalHorisonts);
        drawOnlyCombos(0,13,vbOvalHorisonts);
        drawOnlyCombos(4,14,vbOvalHorisonts);
        drawOnlyCombos(7,15,vbOvalHorisonts);
        drawOnlyCombos(7,16,vbOvalHorisonts);
        drawOnlyCombos(0,17,vbOvalHorisonts);
        drawOnlyCombos(4,18,vbOvalHorisonts);
        drawOnlyCombos(0,19,vbOvalHorisonts);
        drawOnlyCombos(4,20,vbOvalHorisonts);
        drawOnlyCombos(7,21,vbOvalHorisonts);
        drawOnlyCombos(7,22,vbOvalHorisonts);
        drawOnlyCombos(0,23,vbOvalHorisonts);
        drawOnlyCombos(4,24,vbOvalHorisonts);
        drawOnlyCombos(0,25,vbOvalHorisonts);
    }
//Nonstandard shape rufo 2
    else{drawMostOpaqueObjs();}



//COMBO2 POINTS-----------------------------------------------------------------------------------------
    if (SettingsHandlerAlien.shape_rufo == 0 || SettingsHandlerAlien.shape_rufo == 2) {
        // Combination ovals at slots 26–39 using the horizontal oval mesh; the transparent pass
        // puts vertical ovals at the same slots.
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, texBufferLT1s);
//COMBO3 pointprint
        drawCombinations(27, 104, 26, vbOvalHorisonts);

//COMBO4 pointprint with planet
        drawCombinations(7, 0, 27, vbOvalHorisonts);

//COMBO5 pointprint
        drawCombinations(10, 104, 28, vbOvalHorisonts);

//COMBO6 pointprint with planetblue
        drawCombinations(7, 7, 29, vbOvalHorisonts);

//COMBO7 Burstred/planet
        drawCombinations(3, 7, 30, vbOvalHorisonts);

//COMBO8 dw 4 blue
        drawCombinations(31, 0, 31, vbOvalHorisonts);

//COMBO9 white/whiteblur
        drawCombinations(0, 104, 32, vbOvalHorisonts);

//Comnbo10 Dw4 pink
        drawCombinations(31, 31, 33, vbOvalHorisonts);

//COMBO11 Pink/starfield
        drawCombinations(13, 104, 34, vbOvalHorisonts);

//COMBO12 Purple planet
        drawCombinations(7, 7, 35, vbOvalHorisonts);

//COMBO13 Rededplan
        drawCombinations(3, 3, 36, vbOvalHorisonts);

//COMBO14 Odin
        drawCombinations(7, 6, 37, vbOvalHorisonts);

//COMBO15 Eyerd
        drawCombinations(18, 18, 38, vbOvalHorisonts);

//COMBO16 SolarA
        drawCombinations(18, 18, 39, vbOvalHorisonts);

    }
//TRANSPARENT OBJECTS-----------------------------------------------------------------------------------
    if(visualizeMusic){handleMusic(alphaTransparent);
    }else{
        GLES20.glUniform1f(mAlphaUniformHandler, alphaTransparent);}

//Standard shape rufo 2
    if(SettingsHandlerAlien.shape_rufo==2){
        // The transparent pass for shape 2 reuses slots 0–25, so its vertical ovals sit at the
        // same depths as the horizontal ovals drawn in the opaque pass.
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, texBufferLT1s);
        if(!visualizeMusic) {
            fixFog(FOGDENSITY);
        }
        drawOnlyCombos(2,0,vbOvalVerticals);
        drawOnlyCombos(5,1,vbOvalVerticals);
        drawOnlyCombos(5,2,vbOvalVerticals);
        drawOnlyCombos(1,3,vbOvalVerticals);
        drawOnlyCombos(0,4,vbOvalVerticals);
        drawOnlyCombos(5,5,vbOvalVerticals);
        drawOnlyCombos(2,6,vbOvalVerticals);
        drawOnlyCombos(5,7,vbOvalVerticals);
        drawOnlyCombos(5,8,vbOvalVerticals);
        drawOnlyCombos(1,9,vbOvalVerticals);
        drawOnlyCombos(0,10,vbOvalVerticals);
        drawOnlyCombos(5,11,vbOvalVerticals);
        drawOnlyCombos(2,12,vbOvalVerticals);
        drawOnlyCombos(5,13,vbOvalVerticals);
        drawOnlyCombos(5,14,vbOvalVerticals);
        drawOnlyCombos(1,15,vbOvalVerticals);
        drawOnlyCombos(0,16,vbOvalVerticals);
        drawOnlyCombos(5,17,vbOvalVerticals);
        drawOnlyCombos(2,18,vbOvalVerticals);
        drawOnlyCombos(5,19,vbOvalVerticals);
        drawOnlyCombos(5,20,vbOvalVerticals);
        drawOnlyCombos(1,21,vbOvalVerticals);
        drawOnlyCombos(0,22,vbOvalVerticals);
        drawOnlyCombos(5,23,vbOvalVerticals);
        drawOnlyCombos(2,24,vbOvalVerticals);
        drawOnlyCombos(5,25,vbOvalVerticals);
    }
//Traansparent objects SHRUF 0
    else{drawBackgrounds();}

//COMBO3 pointprint
    if (SettingsHandlerAlien.shape_rufo == 0 || SettingsHandlerAlien.shape_rufo == 2) {
        // Vertical combination ovals at the same slots 26–39 as the opaque horizontal ones.
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, texBufferLT1s);
//COMBO4 ElecpointDouble
        drawCombinations(2, 2, 26, vbOvalVerticals);

//COMBO5 ElectroSkull
        drawCombinations(105, 105, 27, vbOvalVerticals);

//COMBO6 Another electrodw
        drawCombinations(105, 105, 28, vbOvalVerticals);

//COMBO7 dw2
        drawCombinations(1, 1, 29, vbOvalVerticals);

//Combo8 Dw1
        drawCombinations(0, 0, 30, vbOvalVerticals);

//Combo9 plasma
        drawCombinations(15, 15, 31, vbOvalVerticals);

//Combo10 eletrodw3
        drawCombinations(2, 2, 32, vbOvalVerticals);

//Comnbo11 dw2 yellow on pl
        drawCombinations(1, 1, 33, vbOvalVerticals);

//COMBO12 Plasma on magnetic
        drawCombinations(15, 15, 34, vbOvalVerticals);

//COMBO13 dw2 gcolor
        drawCombinations(1, 1, 35, vbOvalVerticals);

//COMBO14 FirewithCells
        drawCombinations(10, 10, 36, vbOvalVerticals);

//COMBO15 Different Odin overlikeness
        drawCombinations(0, 0, 37, vbOvalVerticals);

//COMBO16 DoubleEye
        drawCombinations(18, 18, 38, vbOvalVerticals);

//COMBO17 Double pointprint
        drawCombinations(18, 18, 39, vbOvalVerticals);
    }
}

    /**
     * Opaque pass for shapes 0, 1 and 3: objects at the odd slots 1–25, plus odd slots 27–41 for
     * shapes 1 and 3, placed between drawBackgrounds' even slots.
     */
    private void drawMostOpaqueObjs() {
        // Only the three horizontal ovals use the round funnel's texture coordinates; the switch
        // below gives the rest of this pass the second set.
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, texBufferLT1);
        //------------------------------------------------------------------------------------------------
        ovalHorisontTransparent(15, 0, 1);

        ovalHorisontTransparent(3, 7, 3);

        ovalHorisontTransparent(10, 2, 5);
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, texBufferLT1s);
//TCross
        roundTransparent(2, 0, 7);

//WntTether
        roundTransparent(10, 10, 9);

//SculptureWorm
        roundTransparent(2, 7, 11);

//DoubleWing
        roundTransparent(15, 4, 13);

//48damage /toxic
        roundTransparent(3, 6, 15);

        // Each vertical object always goes through chooseTexture(3, 0), so these five differ only
        // in their slot.
        ovalVerticalTransparent(17);

        ovalVerticalTransparent(19);

        ovalVerticalTransparent(21);

        ovalVerticalTransparent(23);

        ovalVerticalTransparent(25);

        // Fog is not reset here, so these use whatever density was uploaded last.
        if (SettingsHandlerAlien.shape_rufo == 1 || SettingsHandlerAlien.shape_rufo == 3) {
//MODCombine 1 Spacefog/ dwspace
            insteadOfCombos(27, 0, 27);
//MODCombine 2 speckle/plasma
            insteadOfCombos(2, 7, 29);
//MODCombine 3 dw/dw
            insteadOfCombos(2, 2, 31);
//MODCombine 4 dw/dw EdgeSkull
            insteadOfCombos(27, 0, 33);
//MODCombine 5 electo/plasma
            insteadOfCombos(2, 4, 35);
//MODCombine 6 Edeye/eject
            insteadOfCombos(13, 6, 37);
            //MODCombine 7 DW/DW
            insteadOfCombos(27, 0, 39);
//MODCombine 8 Double Energy/Plasma
            insteadOfCombos(2, 7, 41);
        }
    }

    /**
     * Binds mTextureDataHandler[musictexture] directly, bypassing chooseTexture, so texture_rufo
     * and music mode do not change the texture; it draws only the first 70% of indicess.
     */
    private void drawOnlyCombos(int musictexture, int texture, FloatBuffer vrBufferRound){
    Matrix.setIdentityM(mModelMatrix, 0);
    if (GLActivity.enableGyroscope) {
        handleGyroscopeRotation(rotationSpeed, screenOrientation);
    }
    // The worked slot formula: slot 5 with zplace 10000 sits at −1265 + 10000 − 6575 = 2160,
    // behind the camera, so it is not drawn.
    Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * texture);

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictexture]);
        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 3 * 4, vrBufferRound);

        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
}
//Combinations ovals
    private void drawCombinations(int musictexture, int texture, int pos, FloatBuffer vrBuffer){
        // Draws one full oval at slot pos using the given vertex buffer and all of indicess.
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));

        chooseTexture(musictexture,texture);

        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                3 * 4, vrBuffer);
        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraws, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
    }
    private void insteadOfCombos(int musictexture, int text,int pos){
        // Draws one object at slot pos with indiceBuffer. It sets the position pointer only for
        // shapes 1 and 3; its callers run it only for those shapes.
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));
        chooseTexture(musictexture,text);
        if (SettingsHandlerAlien.shape_rufo == 3) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalHorisont);
        } else if(SettingsHandlerAlien.shape_rufo ==1){
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vertexBufferRound);
        }
        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraw, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
    }
//Special vertical ones
    private void ovalVerticalTransparent(int pos) {
        // Shapes 0 and 3 use the vertical oval mesh and shape 1 uses rounds; any other shape
        // leaves the position pointer from the previous draw.
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));
        chooseTexture(3,0);
        if (SettingsHandlerAlien.shape_rufo == 0) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalVerticals);
        } else if (SettingsHandlerAlien.shape_rufo == 1) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vertexBufferLTRounds);
        }else if (SettingsHandlerAlien.shape_rufo == 3) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalVerticals);
        }

        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraws, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
    }
//Rounds
    private void roundTransparent(int musictexture, int texture, int pos) {
    // Shape 3 swaps in the horizontal oval; every other shape uses rounds, drawn with only 70% of
    // the indices.
    Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
    Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));
    chooseTexture(musictexture,texture);

        if (SettingsHandlerAlien.shape_rufo == 3) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalHorisont);
        } else{
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vertexBufferLTRounds);
        }
        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
}
    private void ovalHorisontTransparent(int musictexture, int texture, int pos) {
        // Horizontal oval in shapes 0 and 3, round in shape 1; it is drawn with the full indices.
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));
        chooseTexture(musictexture,texture);
        if (SettingsHandlerAlien.shape_rufo == 0) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalHorisont);
        } else if (SettingsHandlerAlien.shape_rufo == 1) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vertexBufferRound);
        } else if (SettingsHandlerAlien.shape_rufo == 3) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalHorisont);
        }
        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
    }

    private void ovalVerticalBackgrounds( int texture,int loadedTexture,int pos){
        // The vertical counterpart of ovalHorisontBackgrounds, drawn with the full indices.
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));
        chooseTexture(texture,loadedTexture);
        if (SettingsHandlerAlien.shape_rufo == 0) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalVertical);
        }else if (SettingsHandlerAlien.shape_rufo == 1) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vertexBufferRound);
        }else if (SettingsHandlerAlien.shape_rufo == 3) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalVertical);
        }
        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
    }
    private void chooseTexture(int musictexture, int texture){
        // texture_rufo 0 means each object uses its own pair of textures, one for music mode and
        // one otherwise; any other value gives one shared texture through setTextures.
        if (SettingsHandlerAlien.texture_rufo == 0) {
           if(visualizeMusic){ GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictexture]);
           }else{GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[texture]);}
        } else{
            setTextures();
        }
    }
//Triangle shapes
    private void ovalHorisontBackgrounds(int musictexture, int texture, int pos){
        // Same layout as the other helpers: reset the model matrix, optionally rotate, translate
        // to the slot, bind, set the pointer, call fixMatrices, draw.
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));
        chooseTexture(musictexture,texture);
        if (SettingsHandlerAlien.shape_rufo == 0) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalHorisont);
        }else if (SettingsHandlerAlien.shape_rufo == 1) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vertexBufferRound);
        }else if (SettingsHandlerAlien.shape_rufo == 3) {
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalHorisont);
        }
        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
    }
    private void roundBackgrounds(int musictexture, int loadedTexture,int pos){
        // The texture is bound before the model matrix is built; the two steps do not depend on
        // each other.
        chooseTexture(musictexture,loadedTexture);

        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - distance * (pos));

        if(SettingsHandlerAlien.shape_rufo==3){
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                    3 * 4, vbOvalHorisont);
        }else {GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false,
                3 * 4, vertexBufferRound);
        }
        int howMuchToDraw2=indices.length;
        fixMatrices();
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraw2, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
    }
//Fix the situation
@Override
public void surfaceChanged(int width, int height) {
    // Guards the width / height division below.
    if (height == 0) {
        height = 1;
    }
    GLES20.glViewport(0, 0, width, height);
    // 85° vertical field of view with near 3 and far 4550; objects more than 4550 units in front
    // are clipped.
    Matrix.perspectiveM(mProjectionMatrix, 0, 85, (float) width / height, 3f, 4550);
      WindowManager wm;
      Display display;
      wm = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
      display = wm.getDefaultDisplay();
      // Re-read on each surface change so gyroscope rotation follows the current orientation.
      screenOrientation = display.getRotation();
}

private float aspectRatio(){
    // Returns the shorter side over the longer side: 1920×1080 gives 1080/1920 = 0.5625, and so
    // does 1080×1920; a square screen gives 1.
    WindowManager wm = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
    Display display = wm.getDefaultDisplay();
    final Point size = new Point();
    display.getSize(size);
    float aspectRatio;
    float aspectRatioInt;
    aspectRatio = (float)size.x / (float)size.y;
    aspectRatioInt = (float)size.y / (float)size.x;
    if (aspectRatio > 1) {
        aspectRatio = aspectRatioInt;
    } else {
        display.getSize(size);
    }
    return aspectRatio;
}

    //When surface is created
    @Override
    public void surfaceCreated() {
        // Black background; its alpha of 0.5 is what glClear writes to the alpha channel.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        // LEQUAL lets a fragment at equal depth pass, once draw turns depth testing on.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        // The programs must exist before the uniform lookups below.
        setUpShaders();
    // u_Alpha, u_Fog_Color, u_Density and u_Texture are looked up in the fog program and u_Boolean
    // in the music program; each is set only while its program is current.
    mAlphaUniformHandler=GLES20.glGetUniformLocation(mProgramFog,"u_Alpha");
    mColorSwitchHandler=GLES20.glGetUniformLocation(mProgramMusic,"u_Boolean");
    mFogColorHandler=GLES20.glGetUniformLocation(mProgramFog,"u_Fog_Color");
    mDensityUniformHandler=GLES20.glGetUniformLocation(mProgramFog,"u_Density");
    mTextureUniformHandler=GLES20.glGetUniformLocation(mProgramFog,"u_Texture");
    this.mTextureDataHandler = loadGLTexture();
        // Eye at the origin looking toward −z with y up, which is why every object is translated
        // along negative z.
        Matrix.setLookAtM(mViewMatrix, 0, 0,0,0, 0, 0, -500, 0, 1, 0);
}

    //Setup the shaders for the program.
    private void setUpShaders(){
        //Vertex shader
        final String vertexShader =
                "uniform mat4 u_MVPMatrix;"
                        +"attribute vec3 a_Position;"
                        + "attribute vec4 a_Color_Buffer;"
                        + "attribute vec2 a_TexCoordinates;"
                        + "varying vec2 v_TexCoordinates;"
                        + "varying vec4 v_Color_Buffer;"
                        + "void main() {"
                        + "v_Color_Buffer = a_Color_Buffer;"
                        + "v_TexCoordinates = a_TexCoordinates;"
                        + "gl_Position= u_MVPMatrix" +
                        "* vec4(a_Position,1.0);"
                        + "}";
        //fragment shader
        final String texShader =
                "precision mediump float;"
                        + "uniform sampler2D u_Texture;"
                        + "uniform float u_Density;"
                        + "uniform vec4 u_Fog_Color;"
                        + "uniform float u_Alpha;"
                        + "varying vec2 v_TexCoordinates;"
                        + "void main() {"
                        + "vec4 frag_color;"
                        + "const float LOG2 = 1.442695;"
                        + "float z = gl_FragCoord.z / gl_FragCoord.w;"
                        + "float fogFactor = exp2(-u_Density *"
                        + " u_Density * z * z * LOG2);"
                        + "fogFactor = clamp(fogFactor, 0.0, 1.0);"
                        + "frag_color = (texture2D(u_Texture, v_TexCoordinates));"
                        + "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
                        + "gl_FragColor.a *= u_Alpha;"
                        + "}";

        // Music fragment shader: when u_Boolean is above 0.5 it multiplies the texel by the vertex
        // colour. It has no fog and no u_Alpha, so transparency in this mode comes from the colour
        // alpha built by handleMusic.
        final String texShader2="precision mediump float;"
                + "uniform sampler2D u_Texture;"
                + "uniform float u_Boolean;"
                + "varying vec2 v_TexCoordinates;"
                + "varying vec4 v_Color_Buffer;"
                + "void main() {"
                + "vec4 frag_color;"
                + "if(u_Boolean > 0.5){"
                + "frag_color = v_Color_Buffer * (texture2D(u_Texture, v_TexCoordinates)  "
                + ");"
                + "} else {"
                + "frag_color = (texture2D(u_Texture, v_TexCoordinates)  "
                + ");"
                + "}  "
                + "gl_FragColor = frag_color;"
                + "}";
        //Load in the vertex shader
        int vertexShaderHandler= ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER,vertexShader);
        //Load in the fragment shaders
        int fragmentShaderHandler = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, texShader);
        int fragmentShaderHandler2= ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER,texShader2);
        //Create a GLES program
        mProgramFog = GLES20.glCreateProgram();
        //----------------------------------------------------------
        //Attach the vertex shader to the program
        GLES20.glAttachShader(mProgramFog, vertexShaderHandler);
        //Attach the fragment shader to program
        GLES20.glAttachShader(mProgramFog,fragmentShaderHandler);

        // Shares the same compiled vertex shader with the fog program.
        mProgramMusic = GLES20.glCreateProgram();
        //----------------------------------------------------------
        //Attach the vertex shader to the program
        GLES20.glAttachShader(mProgramMusic, vertexShaderHandler);
        //Attach the fragment shader to program
        GLES20.glAttachShader(mProgramMusic,fragmentShaderHandler2);
        //Bind the attributes
        GLES20.glBindAttribLocation(mProgramFog, 0, "a_Position");
        // Attribute locations take effect at link time, so these calls must come before
        // glLinkProgram.
        GLES20.glBindAttribLocation(mProgramFog,1,"a_Color_Buffer");
        GLES20.glBindAttribLocation(mProgramFog,2,"a_TexCoordinates");

        GLES20.glBindAttribLocation(mProgramMusic, 0, "a_Position");
        GLES20.glBindAttribLocation(mProgramMusic,1,"a_Color_Buffer");
        GLES20.glBindAttribLocation(mProgramMusic,2,"a_TexCoordinates");

        //Link the programs to OpenGL ES
        GLES20.glLinkProgram(mProgramFog);
        GLES20.glLinkProgram(mProgramMusic);
        //Check if linking was successful.
        final int[] linkStatus = new int[2];
        // Link results for the two programs are stored at indices 0 and 1.
        GLES20.glGetProgramiv(mProgramFog, GLES20.GL_LINK_STATUS, linkStatus, 0);
        GLES20.glGetProgramiv(mProgramMusic, GLES20.GL_LINK_STATUS, linkStatus, 1);
        //If there was a problem delete the program.
        if (linkStatus[0] == 0 ) {
            GLES20.glDeleteProgram(mProgramFog);
            mProgramFog = 0;
        }else if(linkStatus[1] == 0){
            GLES20.glDeleteProgram(mProgramMusic);
            mProgramMusic=0;
        }
    }

    /**
     * Slows the scroll. zspeed is scaled by 0.9 in cast mode, or by 0.83 otherwise, while it is
     * above 0.04. loopDelay jumps from 0 to 5 and then grows while it is under 100.
     */
    @Override
    public void decreaseSpeed(){
        if(SettingsHandlerAlien.cast) {
            if (zspeed > 0.04f) {
                zspeed *= 0.9f;
            }
            if (loopDelay == 0) {
                loopDelay = 5;
            } else if (loopDelay < 100) {
                // At least one step per call: 5 → max(6, 5.75) = 6; then 6 × 1.15 = 6.9, which
                // truncates to 6, so max(7, 6.9) = 7. Growth stops once loopDelay reaches 100.
                loopDelay = (long) Math.max(loopDelay + 1, loopDelay * 1.15f);
            }
        }else{
            if (zspeed > 0.04f) {
                zspeed *= loopDelayDec;
            }
            if (loopDelay == 0) {
                loopDelay = 5;
            } else if (loopDelay < 100) {
                // Non-cast step, 5 → max(6, 6.0) = 6, then 7.2 truncates to 7; 90 → 108, after
                // which the cap check stops further growth.
                loopDelay = (long) Math.max(loopDelay + 1, loopDelay * 1.2f);
            }
        }
    }

    /**
     * Speeds the scroll. zspeed grows by 1.15 or 1.2 while it is under 20, so it can overshoot,
     * e.g. 19 × 1.2 = 22.8. loopDelay shrinks with truncation.
     */
    @Override
    public void increaseSpeed(){
        if (SettingsHandlerAlien.cast) {
            if (zspeed < 20) {
                zspeed *= 1.15f;
            }
            if (loopDelay > 0.4f) {
                // Truncation drives small delays to 0: 1 × 0.9 = 0.9 becomes 0, after which the
                // 0.4 check stops further decreases.
                loopDelay = (long) (loopDelay * 0.9f);
            }
        }
        else{
            if (zspeed < 20) {
                zspeed *= loopDelayIncr;
            }
            if (loopDelay > 0.4f) {
                // 5 × 0.83 = 4.15 becomes 4, and 1 × 0.83 becomes 0.
                loopDelay = (long) (loopDelay * loopDelayDec);
            }
        }
    }
}
