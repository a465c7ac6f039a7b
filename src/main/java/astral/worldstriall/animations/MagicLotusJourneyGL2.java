/*
 * Renders a flight through a tunnel of twenty funnel meshes placed end to end along z, 177.86716
 * units apart. All of them share one translation, zplace, which grows by zspeed each frame and
 * wraps back, and one spin about z, angle. drawVisual runs drawGL and then sleeps so the frame
 * lasts at least loopDelay milliseconds. drawGL draws the meshes first and only afterwards
 * advances fog colors, rotation and music colors, so those changes show on the next frame. While
 * music plays, a program multiplies each texel by per-vertex colors derived from FFT data;
 * otherwise a fog program with drifting color and density is used. Drawing needs initialize for
 * the buffers and surfaceCreated for the programs and textures, and zspeed, colIncr and
 * shiftingColors are static, so every instance shares them.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.WindowManager;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.FunnelShapeThin;
import astral.worldstriall.music_visualization.ColorVisualizerMorphs;
import astral.worldstriall.music_visualization.FFTData;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.TheLibrary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

/**
 * Extends GL2Visual, from which it takes the matrices, attribute and uniform handles, texture
 * handle arrays and loop timing fields that it uses without declaring them here.
 */
public class MagicLotusJourneyGL2 extends GL2Visual {
    
   
    /**
     * Vertex count handed with kmax to TheLibrary.createIndices and, together with its half 3 *
     * total / 6 = 300, to the pattern calls that fill colors1.
     */
    private final int total = 6 * 100;
    private final int wayLength;
    /**
     * Set to 30 in the constructor, the same value as the second FunnelShapeThin argument; it and
     * kmax are passed to every pattern call that fills colors1.
     */
    private final int jMax;
    /**
     * Fog channel levels that fogWithNoSound moves back and forth inside 0 to 1, each at its own
     * step; handleFog builds the fog color from them according to the mode.
     */
    private float redf = 0.5f;
    /**
     * Fog density factor that fogWithNoSound moves by 0.0005 per frame between about 0.001 and
     * 0.9995; it only reaches the shader when SettingsHandlerAlien.fog is -1.
     */
    private float fdens = 0.5f;
    private float greenf = 0.5f;
    private float bluef = 0.5f;
    private final Context context;
    /**
     * Degrees subtracted from angle each frame, but only while positive; under rotSpeed 0 it ramps
     * between -0.5 and 1.15, otherwise determineRotationSpeed sets it from a table.
     */
    private float rotspeedReal = -0.001f;
    /**
     * Non-cast speed factors: increaseSpeed multiplies zspeed by 1.35 and loopDelay by 0.7, while
     * decreaseSpeed multiplies zspeed and rotspeedReal by 0.7 and loopDelay by 1.35.
     */
    private final float loopDelayIncr = 1.350f;
    private final float loopDelayDec = 0.7f;
    /**
     * Distance zplace moves per frame; being static it is shared by all instances, and each
     * constructor resets it from SettingsHandlerAlien.cast.
     */
    private static float zspeed;
    /**
     * Set to 20 in initializeLT, before createIndices and the color routines use it.
     */
    private int kmax;

    private ColorVisualizerMorphs colorVisualizer;

    /**
     * RGBA sent as u_Fog_Color; handleFog rewrites only the first three entries, so alpha stays
     * 1.0.
     */
    private final float[] fogColor = {1.0f, 0.0f, 0.0f, 1.0f};
    private FloatBuffer fogColorsBuffer;

    /**
     * One entry per track strip, each RandomLibrary.Intervall(rand, 0, 20) / 10 with integer
     * division; determineMusic reads an entry by zplace, and choosemusicPattern acts on the values
     * 0 and 1.
     */
    private int[] musicThemes;
    
    /**
     * 2400 floats, four RGBA values for each of 600 vertices, filled by colorVisualizer and copied
     * into colorBuffer on every music frame.
     */
    private float[] colors1;
    /**
     * Starts with the colors of the funnel at shift 0 and is then overwritten from colors1; it is
     * read as four floats per vertex with a 16-byte stride.
     */
    private FloatBuffer colorBuffer;
    /**
     * One index list shared by all twenty meshes, which works because every funnel is built with
     * the same counts and only its z shift differs.
     */
    private ShortBuffer indiceBuffer;

    /**
     * Funnel vertex buffers, numbered out of z order: LT18, LT19 and LT20 sit at -711.47, -533.60
     * and -355.73, LT1 at -177.87, LT2 at 0, and LT3 through LT17 run from 177.87 to 2668.01.
     */
    private FloatBuffer vertexBufferLT1;
    private FloatBuffer vertexBufferLT2;
    private FloatBuffer vertexBufferLT3;
    private FloatBuffer vertexBufferLT4;
    private FloatBuffer vertexBufferLT5;
    private FloatBuffer vertexBufferLT6;
    private FloatBuffer vertexBufferLT7;
    private FloatBuffer vertexBufferLT8;
    private FloatBuffer vertexBufferLT9;
    private FloatBuffer vertexBufferLT10;
    private FloatBuffer vertexBufferLT11;
    private FloatBuffer vertexBufferLT12;
    private FloatBuffer vertexBufferLT13;
    private FloatBuffer vertexBufferLT14;
    private FloatBuffer vertexBufferLT15;
    private FloatBuffer vertexBufferLT16;
    private FloatBuffer vertexBufferLT17;
    private FloatBuffer vertexBufferLT18;
    private FloatBuffer vertexBufferLT19;
    private FloatBuffer vertexBufferLT20;
    /**
     * Three texel layouts built from one shape; makeTexturesDetailRandom picks which one feeds
     * a_TexCoordinates for each draw.
     */
    private FloatBuffer texBufferLT1;
    private FloatBuffer texBufferLT2;
    private FloatBuffer texBufferLT3;
    private short[] indicesLT;
    /**
     * Per-shape texel layout choice for textureDetail 20, each RandomLibrary.Intervall(rand, 0,
     * 30) / 10; 0 selects texBufferLT1, 1 selects texBufferLT2 and anything else texBufferLT3.
     */
    private int[] texturer;
    /**
     * Rotation about z in degrees; it is only ever decreased and then reduced by % 360, so it
     * stays in (-360, 0].
     */
    private float angle = 0.0f;
    /**
     * Shared z translation of the whole tunnel; it grows by zspeed each frame and drops to -5343
     * once past 482.1, and determineMusic and determineColorThemes read it to choose colors by
     * strip.
     */
    private float zplace;
    /**
     * Seeded with the current time, so texture layouts, music themes and the start position differ
     * between runs.
     */
    private final Random rand = new Random(System.currentTimeMillis());
    /**
     * Recomputed at the start of every drawGL; it decides which program is used and whether
     * drawMusic or handleFog runs.
     */
    private boolean visualizeMusic = false;

    /**
     * Size of texturer, musicThemes and the generated texture name array, 18 here; placeShapes
     * indexes texturer up to 16.
     */
    private final int numberOfShapes;
    
    private final float[] nowMusic = {1.0f, 1.0f, 1.0f};

    /**
     * Direction of the colIncr ramp in shiftingFogColors: true while growing toward 0.2, false
     * while falling toward 0.001.
     */
    private boolean dirCC = true;
    /**
     * Per-frame step of the red fog channel, with green using 0.8 and blue 1.2 times it;
     * shiftingFogColors ramps it, and being static it is shared by all instances.
     */
    private static float colIncr = 0.004f;
    private int counter = 0;
    /**
     * Set by fogWithNoSound on each fog frame: true when fog is automatic (-1), and only then does
     * shiftingFogColors change colIncr.
     */
    private static boolean shiftingColors = true;
    /**
     * Two triangles, 0-1-2 and 0-2-3, covering the four corners of the background quad.
     */
    private final short[] indicesb = {0, 1, 2, 0, 2, 3};
    /**
     * Direction flags: dirRSpeed for the automatic rotation ramp, dirR, dirG and dirB for the fog
     * channels, and dirD for fog density, each flipped when its value reaches a bound.
     */
    private boolean dirRSpeed = true;
    private boolean dirR = true;
    private boolean dirG = false;
    private boolean dirB = true;
    private boolean dirD = true;

    /**
     * Program whose fragment shader multiplies the texture by the per-vertex color when u_Boolean
     * is above 0.5.
     */
    private int mProgramMusic;
    private int mDensityUniformHandler;
    /**
     * Program that mixes the texture with u_Fog_Color by an exponential depth factor.
     */
    private int fogProgram;
    private int mFogColorHandler;
    /**
     * Display rotation from WindowManager, refreshed in surfaceChanged and passed to
     * handleGyroscopeRotation.
     */
    private int screenOrientation;

    /**
     * Fixes the counts and sets zplace and zspeed; buffers wait for initialize, and GL objects for
     * surfaceCreated.
     */
    public MagicLotusJourneyGL2(Context context) {
        // wayLength is half of total, 300.
        wayLength = total / 2;
        jMax = 5 * 6;
        numberOfShapes = 18;
        this.context = context;
        // Called before SettingsHandlerAlien.cast is read below to choose zspeed.
        SettingsHandlerAlien.setDefaultValuesMLJ();
        // Random starting position from RandomLibrary.Intervall with bounds 0 and -5000; drawGL
        // later keeps zplace between -5343 and 482.1.
        zplace = (RandomLibrary.Intervall(rand, 0, -5000));
        // Cast mode starts at 0.04 units per frame and the normal mode at 0.78; with the 23 ms
        // loopDelay that is at most about 1.7 and 34 units per second.
        if (SettingsHandlerAlien.cast) {
            zspeed = 0.04f;
        } else {
            zspeed = 0.78f;
        }
        Random rn = new Random();
        // The visualizer uses its own unseeded Random rather than the time-seeded rand field.
        colorVisualizer = new ColorVisualizerMorphs(rn, 160, 66, 56, false);
        
    }

    @Override
    public void initialize() {
       // Minimum frame time in milliseconds, enforced by drawVisual; the speed methods scale it
       // afterwards.
       loopDelay = 23;
        inited = true;
        // All geometry buffers are built here, so placeShapes relies on initialize having run
        // before the first drawGL.
        initializeLT();
    }

    /**
     * Builds the funnel vertex, texel, index and color buffers and the fog
     * color buffer. The fog color array starts red but is overwritten by the
     * fog handling.
     */
     private void initializeLT() {
         texturer = new int[numberOfShapes];
         musicThemes = new int[numberOfShapes];
        for (int i = 0; i < musicThemes.length; i++) {
            musicThemes[i] = RandomLibrary.Intervall(rand, 0, 20) / 10;
        }

        for (int i = 0; i < texturer.length; i++) {
            int number = RandomLibrary.Intervall(rand, 0, 30) / 10;
            texturer[i] = number;
        }
        
        kmax = 20;
        
        // rotspeedReal is an instance field, so this only matters if initialize runs again after
        // determineRotationSpeed has set it to 0 for rotSpeed 1.
        if(rotspeedReal == 0.0f){
            rotspeedReal = -0.001f;
        }
  

        // Direct-buffer copy of the fog color; handleFog keeps its first three entries in step
        // with fogColor.
        fogColorsBuffer = makeFloatBuffer(fogColor);
        // 2400 = 600 vertices times four color components.
        colors1 = new float[2400];


        
        // The same index list is drawn for every funnel, and its length is the element count each
        // glDrawElements call uses.
        indicesLT = TheLibrary.createIndices(total, kmax);

        // Two bytes per short; GLES20 reads client-side arrays from direct buffers in native byte
        // order, and position(0) makes the read start at the first index.
        ByteBuffer ibbLT = ByteBuffer.allocateDirect(indicesLT.length * 2);
        ibbLT.order(ByteOrder.nativeOrder());
        indiceBuffer = ibbLT.asShortBuffer();
        indiceBuffer.put(indicesLT);
        indiceBuffer.position(0);

        // Shifts are whole multiples of 177.86716, from -4 to 15 times, twenty funnels in all:
        // 177.86716 × 15 = 2668.0074, the last offset, so the offsets span about 3379.5 units in
        // z.
        float shiftZ = -711.4686f;

        // Every funnel gets identical arguments apart from shiftZ, which keeps the shared index
        // list, texel buffers and color buffer matching all of them.
        FunnelShapeThin shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT18 = createVertexBuffer(shapeX);

        shiftZ = -533.60144f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT19 = createVertexBuffer(shapeX);

        shiftZ = -355.7343f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT20 = createVertexBuffer(shapeX);

        shiftZ = -177.86716f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT1 = createVertexBuffer(shapeX);
        // The funnel at -177.87 is kept to generate the three texel layouts used by all meshes.
        FunnelShapeThin texShape = shapeX;

        shiftZ = 0.0f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT2 = createVertexBuffer(shapeX);
        // The funnel at 0 supplies the starting per-vertex colors.
        FunnelShapeThin colorShape = shapeX;

        shiftZ = 177.86716f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT3 = createVertexBuffer(shapeX);

        shiftZ = 355.7343f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT4 = createVertexBuffer(shapeX);

        shiftZ = 533.60144f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT5 = createVertexBuffer(shapeX);

        shiftZ = 711.4686f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT6 = createVertexBuffer(shapeX);

        shiftZ = 889.3358f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT7 = createVertexBuffer(shapeX);

        shiftZ = 1067.2029f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT8 = createVertexBuffer(shapeX);

        shiftZ = 1245.0701f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT9 = createVertexBuffer(shapeX);

        shiftZ = 1422.9373f;

        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT10 = createVertexBuffer(shapeX);
        
        shiftZ = 1600.8043f;
        
        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT11 = createVertexBuffer(shapeX);
        
        shiftZ = 1778.6716f;
        
        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT12 = createVertexBuffer(shapeX);
        
        shiftZ = 1956.5388f;
        
        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT13 = createVertexBuffer(shapeX);
        
        shiftZ = 2134.4058f;
        
        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT14 = createVertexBuffer(shapeX);
        
        shiftZ = 2312.273f;
        
        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT15 = createVertexBuffer(shapeX);

        shiftZ = 2490.1401f;
        
        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT16 = createVertexBuffer(shapeX);
        
         shiftZ = 2668.0073f;
        
        shapeX = new FunnelShapeThin(600, 3 * 10, 1, 1, 2.7299998f, 6.0f, 0.17f, shiftZ);
        shapeX.CreateGeometry();
        vertexBufferLT17 = createVertexBuffer(shapeX);

        // Each call regenerates the texels inside texShape and copies them, so the three buffers
        // hold different layouts even though the same shape object is reused.
        texBufferLT1 = createTexBuffer(texShape, 0);
        texBufferLT2 = createTexBuffer(texShape, 1);
        texBufferLT3 = createTexBuffer(texShape, 2);

        createBackground();

        // colorBuffer is sized from this array, and drawMusic later puts all 2400 floats of
        // colors1 into it, so the array must hold at least that many or the put overflows.
        float[] colors = colorShape.getColors();

        ByteBuffer cbb1 = ByteBuffer.allocateDirect(colors.length * 4);
        cbb1.order(ByteOrder.nativeOrder());
        colorBuffer = cbb1.asFloatBuffer();
        colorBuffer.put(colors);
        colorBuffer.position(0);

    }

    /**
     * Fills local direct buffers for a 200 by 200 quad at z = -3600, with one texel pair per
     * corner and the two triangles in indicesb.
     */
    private void createBackground() {

        float[] texArray = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

        ByteBuffer bb1 = ByteBuffer.allocateDirect(texArray.length * 4);
        bb1.order(ByteOrder.nativeOrder());
        FloatBuffer texBuffer = bb1.asFloatBuffer();
        texBuffer.put(texArray);
        texBuffer.position(0);

        ByteBuffer ibb1 = ByteBuffer.allocateDirect(indicesb.length * 2);
        ibb1.order(ByteOrder.nativeOrder());
        ShortBuffer indicesBuffer = ibb1.asShortBuffer();
        indicesBuffer.put(indicesb);
        indicesBuffer.position(0);


        float colf = 100f;
        // Corners run top-left, bottom-left, bottom-right, top-right, so triangle 0-1-2 winds
        // counter-clockwise as seen from the camera, matching the GL_CCW front faces set in
        // drawGL.
        float[] verticesb = {-colf, colf, -3600f, -colf, -colf, -3600f, colf, -colf, -3600f, colf, colf, -3600f};

        ByteBuffer vbb = ByteBuffer.allocateDirect(verticesb.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(verticesb);
        vertexBuffer.position(0);


    }



    @Override
    public void drawVisual() {
        // drawGL also clears at its start, and the measured time covers drawGL only.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        loopStartTime = System.currentTimeMillis();
        drawGL();
        loopEndTime = System.currentTimeMillis();

        // Worked example: with loopDelay 23 and drawGL taking 8 ms, the thread sleeps 15 ms; a
        // frame slower than loopDelay returns at once.
        loopTime = (int) (loopEndTime - loopStartTime);

        if (loopTime < loopDelay) {
            try {
                Thread.sleep((long) loopDelay - loopTime);
            } catch (InterruptedException e) {
                // An interrupt just ends this frame's wait early after printing the trace.
                e.printStackTrace();
            }
        }

    }

    /**
     * Asks the shape for one of three texel layouts, then copies its texel array into a new
     * native-order direct buffer; a number outside 0 to 2 copies whatever texels the shape already
     * holds.
     */
    private FloatBuffer createTexBuffer(FunnelShapeThin shape, int number) {

        if (number == 0) {
            shape.createTexels20RowsWith4();
        } else if (number == 1) {
            shape.createTexels20RowsWith6();
        } else if (number == 2) {
            shape.createTexels20RowsWith3();
        }
        
        float[] texSLT5 = shape.getTexels();
        ByteBuffer texVBB = ByteBuffer.allocateDirect(texSLT5.length * 4);
        texVBB.order(ByteOrder.nativeOrder());
        FloatBuffer texBuffer1 = texVBB.asFloatBuffer();
        texBuffer1.put(texSLT5);
        texBuffer1.position(0);

        return texBuffer1;

    }

    /**
     * Applies mentalColors with pattern 19 for 0 or pattern 20 for 1, the same as mtheme 5 and 6;
     * any other number leaves colors1 with the last frame's colors.
     */
    private void choosemusicPattern(int number) {
        switch (number) {
            case 0:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 19, 1.0f, colors1, 3 * total / 6, total, false);
                break;

            case 1:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 20, 1.0f, colors1, 3 * total / 6, total, false);
                break;
        }

    }

    /**
     * Maps rotSpeed 1 to 13 to a fixed per-frame step; 1 gives 0, which stops rotation because
     * rotations only subtracts positive steps. rotSpeed 0 and unlisted values leave rotspeedReal
     * unchanged, and rotations handles 0 with its own ramp.
     */
    private void determineRotationSpeed() {
        switch (SettingsHandlerAlien.rotSpeed) {
       
            case 1:
                rotspeedReal = 0.0f;
                break;
            case 2:
                rotspeedReal = 0.3000f;
                break;
            case 3:
                rotspeedReal = 0.6000f;
                break;
            case 4:
                rotspeedReal = 0.72f;
                break;
            case 5:
                rotspeedReal = 1.5f;
                break;
            case 6:
                rotspeedReal = 2.0f;
                break;
            case 7:
                rotspeedReal = 3.0f;
                break;
            case 8:
                rotspeedReal = 4.0f;
                break;
            case 9:
                rotspeedReal = 5.5f;
                break;
            case 10:
                rotspeedReal = 7.0f;
                break;
            case 11:
                rotspeedReal = 8.0f;
                break;
              case 12:
                rotspeedReal = 9.0f;
                break;
              case 13:
                rotspeedReal = 11.0f;
                break;
            case 0:
                break;
        }
    }

    private void placeShapes() {
	

        // The model matrix is rebuilt each frame: translateM followed by rotateM makes it T·R, so
        // the tunnel spins about its own axis before being moved to zplace.
        Matrix.setIdentityM(mModelMatrix, 0);

		// With the gyroscope enabled, handleGyroscopeRotation runs after the reset and before the
		// translation and rotation.
		if (GLActivity.enableGyroscope) {
			handleGyroscopeRotation(30.3f, screenOrientation);
		}

        Matrix.translateM(mModelMatrix, 0, 0.0f, 0.0f, zplace);

		Matrix.rotateM(mModelMatrix, 0, angle, 0f, 0f, 1f);

		// Called once the model matrix is complete and before any draw call; every funnel shares
		// this matrix because the funnel offsets are baked into the vertex data.
		fixMatrices();

        // Each draw repeats the same steps: bind a texture, point a_Position at one funnel's
        // vertices (stride 12, three floats), set the texel pointer, then draw the shared index
        // list.
        chooseTexture(1);

        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT1);
        // The argument indexes texturer, which only matters for textureDetail 20.
        makeTexturesDetailRandom(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

        chooseTexture(1);

        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT2);
        makeTexturesDetailRandom(1);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

        chooseTexture(2);
 
        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT3);
        makeTexturesDetailRandom(2);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

        chooseTexture(3);
        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT4);
        makeTexturesDetailRandom(3);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

        chooseTexture(4);
        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT5);
        makeTexturesDetailRandom(5);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

        chooseTexture(5);
        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT6);
        makeTexturesDetailRandom(6);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesLT.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

        
         chooseTexture(6);

        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT7);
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

        // The last three funnels reuse texture and texel choices from earlier draws: LT17 matches
        // LT1, and LT18 to LT20 match LT14 to LT16.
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
        
        

        // Attribute arrays are disabled after the draws and depth testing is turned off; drawGL
        // enables them again at the start of the next frame.
        GLES20.glDisableVertexAttribArray(mPositionHandler);

        // In music mode the color array read by the draws above was enabled by drawMusic on an
        // earlier frame; it is turned off here, and drawMusic re-enables it after the draws.
        if (visualizeMusic) {
            GLES20.glDisableVertexAttribArray(pSizeHandler);
        }

        GLES20.glDisableVertexAttribArray(mAlphaHandler);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

    }

    /**
     * Setting 0 gives each funnel its own texture through the id passed in; any other setting
     * binds the single texture chosen by setTextures for every funnel.
     */
    private void chooseTexture(int texID) {
        if (SettingsHandlerAlien.texture == 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[texID]);
        } else {
            setTextures();
        }
    }

    /**
     * textureDetail 1 to 3 puts every funnel on the same texel layout, 20 picks per funnel from
     * texturer, and 0 or any other value leaves whatever texel pointer was set last. For example,
     * with detail 20 and texturer[5] equal to 1, LT2 is used.
     */
    private void makeTexturesDetailRandom(int number) {
        switch (SettingsHandlerAlien.textureDetail) {
            case 0:
                break;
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
                if (texturer[number] == 0) {
                    GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1);
                } else if (texturer[number] == 1) {
                    GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT2);
                } else {
                    GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT3);
                }
                break;

        }
    }

    /**
     * Setting n binds texture handle n - 1 for 2 to 9 and 11 to 16, and 18 binds handle 9; 1, 10,
     * 17 and other unlisted values leave the current binding in place.
     */
    private void setTextures() {
        switch (SettingsHandlerAlien.texture) {
            case 0:
                break;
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

    private void handleFog() {
        // Advances the drifting channels and uploads the density first, so the color below uses
        // this frame's redf, greenf and bluef.
        fogWithNoSound();
        // Each mode builds RGB from the drifting channels and constants; for example, mode 1 with
        // redf 0.7 gives (0.7, 0.0, 0.3). Mode 10 and modes above 12 keep the previous color.
        switch (SettingsHandlerAlien.fogMode) {
            case 0:
                fogColor[0] = 0.0f;
                fogColor[1] = 1.0f - redf;
                fogColor[2] = redf;
                break;
            case 1:
                fogColor[0] = redf;
                fogColor[1] = 0.0f;
                fogColor[2] = 1.0f - redf;
                break;
             case 2:
                fogColor[0] = redf;
                fogColor[1] = 1.0f - redf;
                fogColor[2] = 0.0f;
                break;
                
            case 3:
                fogColor[0] = 0.5f;
                fogColor[1] = bluef;
                fogColor[2] = greenf;
                break;
            case 4:
                fogColor[0] = redf;
                fogColor[1] = 0.5f;
                fogColor[2] = bluef;
                break;
            case 5:
                fogColor[0] = redf;
                fogColor[1] = greenf;
                fogColor[2] = 0.5f;
                break;
                 case 6:
                fogColor[0] = redf;
                fogColor[1] = redf;
                fogColor[2] = 0.35f;
                break;
         case 7:
                fogColor[0] = 0.3f;
                fogColor[1] = greenf;
                fogColor[2] = greenf;
                break;
         case 8:
                fogColor[0] = bluef;
                fogColor[1] = 0.3f;
                fogColor[2] = bluef;
                break;
            case 9:
                fogColor[0] = redf;
                fogColor[1] = 0.2f;
                fogColor[2] = 0.2f;
                break;
            case 11:
                fogColor[0] = 0.2f;
                fogColor[1] = 0.2f;
                fogColor[2] = bluef;
                break;
            case 12:
                fogColor[0] = 0.2f;
                fogColor[1] = greenf;
                fogColor[2] = 0.2f;
                break;
        }

        fogColorsBuffer.put(0, fogColor[0]);
        fogColorsBuffer.put(1, fogColor[1]);
        fogColorsBuffer.put(2, fogColor[2]);

      

        // handleFog only runs when visualizeMusic is false, so fogProgram is the program in use
        // and receives the color.
        GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);

    }

    private void fogWithNoSound() {
        
        // Each channel rises until one more step would reach 1, then falls until one more step
        // would reach 0, and the frame that flips direction leaves the value unchanged. With
        // colIncr 0.004, red climbs from 0.5 to just under 1 in about 125 frames, about 2.9 s at
        // 23 ms per frame.
        float incrementR = colIncr;
        float incrementG = colIncr * 0.8f;
        float incrementB = colIncr * 1.2f;
            
        if(dirR){
            if(redf < 1.0f - incrementR){
                redf += incrementR;
            } else {
                dirR = false;
                }
        } else {
           if(redf > incrementR){
               redf -= incrementR;
               } else {
               dirR = true;
               } 
        }
        if(dirG){
            if(greenf < 1.0f - incrementG){
                greenf += incrementG;
            } else {
                dirG = false;
                }
        } else {
           if(greenf > incrementG){
               greenf -= incrementG;
               } else {
               dirG = true;
               } 
        }
        
        if(dirB){
            if(bluef < 1.0f - incrementB){
                bluef += incrementB;
            } else {
                dirB = false;
                }
        } else {
           if(bluef > incrementB){
               bluef -= incrementB;
               } else {
               dirB = true;
               } 
        }
        
        
        // Density moves 0.0005 per frame, so one sweep from 0.001 to 0.9995 takes about 2000
        // frames, roughly 46 s at 23 ms.
        if(dirD){
            if(fdens < 0.9995f){
                fdens += 0.0005f;
            } else {
            dirD = false;
           }
        } else {
           if(fdens > 0.001f){
               fdens -= 0.0005f;  
            } else {
              dirD = true;
              } 
        }
         
        // Fog -1 is the automatic mode: density is 0.01 × fdens, floored at 0.001, so it varies
        // between 0.001 and about 0.01. Otherwise the setting gives a fixed density; for example,
        // fog 5 gives 0.005.
        if(SettingsHandlerAlien.fog == -1){
        shiftingColors = true;
        float dDen = 0.01f * fdens;
        if(dDen < 0.001f) dDen = 0.001f;

        GLES20.glUniform1f(mDensityUniformHandler, dDen); 
        } else {
        shiftingColors = false;
        GLES20.glUniform1f(mDensityUniformHandler, 0.001f * SettingsHandlerAlien.fog);
        }
    
    }

    private void shiftingFogColors() {
       // Only every eighth call while automatic fog is active changes colIncr, and the step is
       // bigger the bigger colIncr already is. For example, starting from 0.004 with steps of
       // 0.000016, reaching 0.01 takes 375 steps, or 3000 frames.
       if(shiftingColors){  
        counter += 1;
        if ((counter % 8) == 0) {
          
            float incrementValue;

            if (colIncr <= 0.01f) {
                incrementValue = 0.000016f;
            } else if ((colIncr > 0.01f) && (colIncr <= 0.02f)) {
                incrementValue = 0.0004f;
            } else if ((colIncr > 0.02f) && (colIncr <= 0.06f)) {
                incrementValue = 0.005f;
            } else {
                incrementValue = 0.007f;
            }


            // Growth continues until colIncr is at least 0.2, and shrinking until it is at most
            // 0.001; the last step may carry it past either bound before the direction flips.
            if (dirCC) {
                if (colIncr < 0.2f) {
                    colIncr = colIncr + incrementValue;
                } else {
                    dirCC = false;
                }

            } else {
                if (colIncr > 0.001) {
                    colIncr = colIncr - incrementValue;
                } else {
                    dirCC = true;
                }
            }

        }
       }

    }

    @Override
    protected void drawGL() {
       
        // Music mode needs both isMusicActive on MainMenuActivity.audiomanager and the
        // musicAllowed setting.
        visualizeMusic = (MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed );
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Uniform locations are queried every frame; u_Texture, u_Fog_Color and u_Density come
        // from fogProgram.
        mTextureUniformHandler = GLES20.glGetUniformLocation(fogProgram, "u_Texture");
        mFogColorHandler = GLES20.glGetUniformLocation(fogProgram, "u_Fog_Color");
        mDensityUniformHandler = GLES20.glGetUniformLocation(fogProgram, "u_Density");
        // Textures are loaded here only if surfaceCreated has not already done it.
        if(mTextureDataHandler == null){
        mTextureDataHandler = loadGLTexture(); 
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        if (visualizeMusic) {
            GLES20.glUseProgram(mProgramMusic);
        } else {
            GLES20.glUseProgram(fogProgram);
        }

        // The MVP location comes from whichever program is in use. The attribute locations can be
        // read from mProgramMusic for both programs because setUpShadersColorsTextures binds the
        // same indices 0, 1 and 2 in each before linking.
        mMVPMatrixHandle = GLES20.glGetUniformLocation(visualizeMusic ? mProgramMusic : fogProgram, "u_MVPMatrix");
        mColorSwitchHandler = GLES20.glGetUniformLocation(mProgramMusic, "u_Boolean");
        mPositionHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Position");
        pSizeHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Color_Buffer");
        mAlphaHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_TexCoordinates");

        GLES20.glEnableVertexAttribArray(mAlphaHandler);
        GLES20.glEnableVertexAttribArray(mPositionHandler);

       // Wrap worked out: the jump from 482.1 to -5343 sends the tunnel back 5825.1 units, so at
       // the default 0.78 per frame one pass lasts about 7468 frames, near 172 s at 23 ms.
       zplace = zplace + zspeed;

        if (zplace > 482.1) {
            zplace = -5343.0f;
        }

        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glUniform1i(mTextureUniformHandler, 0);

        // Draws happen first; the fog color ramp, rotation and music colors are updated afterwards
        // and take effect on the next frame.
        placeShapes();
        shiftingFogColors();
        rotations();
        drawMusic();

    }

    /**
     * Example under rotSpeed 0: after peaking at 1.15 the step falls by 0.001 per frame. Once it
     * is at or below 0 the tunnel stands still until the step climbs back above 0, about 1000
     * frames including the dip to -0.5.
     */
    private void rotations() {


        if (rotspeedReal > 0.0f) {
            angle = angle - rotspeedReal;
        }



        // Java's % keeps the sign of angle, so this bounds it without making it positive.
        angle = angle % 360.0f;

        if (SettingsHandlerAlien.rotSpeed == 0) {
            if (dirRSpeed) {
                if (rotspeedReal < 1.15f) {
                    rotspeedReal = rotspeedReal + 0.001f;
                } else {
                    dirRSpeed = false;
                }
            } else {
                if (rotspeedReal > -0.5f) {
                    rotspeedReal = rotspeedReal - 0.001f;
                } else {
                    dirRSpeed = true;
                }

            }
        } else {
            determineRotationSpeed();
        }


    }

    /**
     * In music mode, wraps the current FFT bytes, derives bass, mid and treble levels, picks a
     * color scheme (99 chooses one by strip) and a pattern (0 to 7 fixed, 100 by strip), then
     * uploads colors1 as the per-vertex color array. An mtheme outside those values reuses the
     * last frame's colors1. Without music, the fog path runs instead.
     */
    private void drawMusic() {
        
        if (visualizeMusic) {
            FFTData fftwave = new FFTData(VisualizerHandler.mFFTBytes);
            // colordens is scaled by 0.01, so a setting of 50 passes 0.5.
            colorVisualizer.setStaticColor(SettingsHandlerAlien.colordens * 0.01f);
            colorVisualizer.renderBaseMidTreble(fftwave);
            colorVisualizer.calculateBassMidTrebleColors(0);

            if (SettingsHandlerAlien.mcolors == 99) {
                determineColorThemes();
            } else {
                colorVisualizer.setColorScheme(SettingsHandlerAlien.mcolors);
            }

            switch (SettingsHandlerAlien.mtheme) {
                case 0:
                    colorVisualizer.infraColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 1.0f, colors1);
                    break;
                case 1:
                    colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 3, 1.0f, colors1, 3 * total / 6, total, false);
                    break;
                case 2:
                    colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 7, 1.0f, colors1, 3 * total / 6, total, false);
                    break;
                case 3:
                    colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 11, 1.0f, colors1, 3 * total / 6, total, false);
                    break;
                case 4:
                    colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 12, 1.0f, colors1, 3 * total / 6, total, false);
                    break;
                case 5:
                    colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 19, 1.0f, colors1, 3 * total / 6, total, false);
                    break;
                case 6:
                    colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 20, 1.0f, colors1, 3 * total / 6, total, false);
                    break;
                case 7:
                    colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jMax, kmax, 5, 1.0f, colors1, 3 * total / 6, total, false);
                    break;
                case 100:
                    determineMusic();
                    break;

            }

            // put starts at position 0, where the previous upload left it, and position(0) again
            // makes GL read from the first color.
            colorBuffer.put(colors1);
            colorBuffer.position(0);

            // u_Boolean 1.0 makes the music fragment shader multiply the texture by the vertex
            // color.
            GLES20.glUniform1f(mColorSwitchHandler, 1.0f);

            GLES20.glVertexAttribPointer(pSizeHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);

            GLES20.glEnableVertexAttribArray(pSizeHandler);
        } else {
            handleFog();
        }

    }

    @Override
    public void surfaceChanged(int width, int height) {
        // Example: a 1080 by 1920 portrait surface gives ratio 0.5625, and the far plane at 10000
        // covers the deepest funnel offset, -5343 - 711.47 = -6054.47. A height of 0 makes the
        // float ratio infinite.
        GLES20.glViewport(0, 0, width, height);
        float ratio = (float) width / height;
       Matrix.perspectiveM(mProjectionMatrix, 0, 45, ratio, 0.1f, 10000);
       
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // A null WindowManager leaves the previous orientation in place.
            screenOrientation = wm.getDefaultDisplay().getRotation();
        }

    }

    @Override
    public void surfaceCreated() {

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // LEQUAL lets a fragment at equal depth still pass the depth test.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        setUpShadersColorsTextures();

        mTextureDataHandler = loadGLTexture();

        // The eye sits at the origin looking toward (0, 0, -500) with y up, straight down the
        // tunnel.
        Matrix.setLookAtM(mViewMatrix, 0, 0.0f, 0.0f, 0.0f, 0f, 0f, -500f, 0.0f, 1.0f, 0.0f);

    }

    private void setUpShadersColorsTextures() {
        // One vertex shader serves both programs: it passes color and texture coordinates through
        // and multiplies the position by u_MVPMatrix.
        final String vertexShader = "uniform mat4 u_MVPMatrix;"
                + "attribute vec3 a_Position;" 
                + "attribute vec4 a_Color_Buffer;" 
                + "attribute vec2 a_TexCoordinates;"
                + "varying vec2 v_TexCoordinates;"
                + "varying vec4 v_Color_Buffer;"
                + "void main() {"
                + "v_Color_Buffer = a_Color_Buffer;" 
                + "v_TexCoordinates = a_TexCoordinates;" 
                + "gl_Position= u_MVPMatrix* vec4(a_Position,1.0);" 
                + "}";

         final String vmusicFrag = "precision mediump float;" 
                + "uniform sampler2D u_Texture;" 
                + "uniform float u_Boolean;"
                + "varying vec2 v_TexCoordinates;" 
                + "varying vec4 v_Color_Buffer;" 
                + "void main() {"
                + "vec4 frag_color;"
                + "if(u_Boolean > 0.5){" 
                + "frag_color = v_Color_Buffer * (texture2D(u_Texture, v_TexCoordinates)  );" 
                + "} else {"
                + "frag_color = (texture2D(u_Texture, v_TexCoordinates)  );"
                + "}  " 
                + "gl_FragColor = frag_color;" 
                + "}";

        // The fog factor is exp2(-d² z² · 1.442695), which equals e^(-(d z)²). For example,
        // density 0.005 at eye distance 200 gives e^-1 ≈ 0.37, so the fragment is 37% texture and
        // 63% fog color.
        final String fragmentShaderFog = "precision mediump float;"
                + "uniform sampler2D u_Texture;" 
                + "uniform float u_Density;" 
                + "uniform vec4 u_Fog_Color;" 
                + "uniform float u_Alpha;"
                + "varying vec2 v_TexCoordinates;"
                + "void main() {"
                + "vec4 frag_color;"
                + "const float LOG2 = 1.442695;" 
                + "float z = gl_FragCoord.z / gl_FragCoord.w;" 
                + "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);"
                + "fogFactor = clamp(fogFactor, 0.0, 1.0);"
                + "frag_color = (texture2D(u_Texture, v_TexCoordinates));"
                + "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
                + "gl_FragColor.a *= u_Alpha;" 
                + "}";

        int vertexShaderHandle = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int musicFragmentHandle = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, vmusicFrag);
        int fragmentShaderFogHandle = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderFog);

        fogProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(fogProgram, vertexShaderHandle);
        GLES20.glAttachShader(fogProgram, fragmentShaderFogHandle);

        mProgramMusic = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramMusic, vertexShaderHandle);
        GLES20.glAttachShader(mProgramMusic, musicFragmentHandle);

        // Attribute indices must be bound before glLinkProgram to take effect, and using the same
        // three in both programs lets drawGL share one set of attribute locations.
        GLES20.glBindAttribLocation(fogProgram, 0, "a_Position");
        GLES20.glBindAttribLocation(fogProgram, 1, "a_Color_Buffer");
        GLES20.glBindAttribLocation(fogProgram, 2, "a_TexCoordinates");

        GLES20.glBindAttribLocation(mProgramMusic, 0, "a_Position");
        GLES20.glBindAttribLocation(mProgramMusic, 1, "a_Color_Buffer");
        GLES20.glBindAttribLocation(mProgramMusic, 2, "a_TexCoordinates");

        GLES20.glLinkProgram(fogProgram);
        GLES20.glLinkProgram(mProgramMusic);

        // One status slot per program; a failed link deletes that program and zeroes its handle.
        final int[] linkStatus = new int[2];
        GLES20.glGetProgramiv(fogProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
        GLES20.glGetProgramiv(mProgramMusic, GLES20.GL_LINK_STATUS, linkStatus, 1);

        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(fogProgram);
            fogProgram = 0;
        } else if (linkStatus[1] == 0) {
            GLES20.glDeleteProgram(mProgramMusic);
            mProgramMusic = 0;
        }

    }
    
        @Override
        protected int[] loadGLTexture() {
       
        // Generates 18 texture names and fills slots 1 to 16 from drawables through makeTexture;
        // placeShapes and setTextures then bind them by index, and slots 5 and 16 use the same
        // drawable. Nothing is loaded when the first generated name is 0.
        textureHandler = new int[numberOfShapes];
        GLES20.glGenTextures(numberOfShapes, textureHandler, 0);

        if (textureHandler[0] != 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;   
            
            makeTexture(1, R.drawable.l11l, null, context);
            makeTexture(2, R.drawable.s14, null, context);
            makeTexture(3, R.drawable.pn6l, null, context);
            makeTexture(4, R.drawable.pn5l, null, context);
            makeTexture(5, R.drawable.l6l, null, context);
            makeTexture(6, R.drawable.s11, null, context);
            makeTexture(7, R.drawable.b16, null, context);
            makeTexture(8, R.drawable.pn3, null, context);
            makeTexture(9, R.drawable.l6mt_not_mg, null, context);
            makeTexture(10, R.drawable.s7l, null, context);
            makeTexture(11, R.drawable.s8, null, context);
            makeTexture(12, R.drawable.s9, null, context);
            makeTexture(13, R.drawable.s2l, null, context);
            makeTexture(14, R.drawable.s13, null, context);
            makeTexture(15, R.drawable.b19, null, context);
            makeTexture(16, R.drawable.l6l, null, context);

            System.gc();
        }
        return textureHandler;

    }

    /**
     * The cast branch rounds loopDelay up to a whole number: 23 × 1.15 = 26.45 becomes 27.
     * Otherwise 23 × 1.35 = 31.05. Motion speeds stop shrinking once at or below 0.02, loopDelay
     * stops growing at 200, and a delay of 0 restarts at 5.
     */
    @Override
    public void decreaseSpeed() {

        // Cast mode uses gentler factors, 0.9 for speeds and 1.15 for the delay, so each press
        // changes less than the normal 0.7 and 1.35.
        if (SettingsHandlerAlien.cast) {
            if (zspeed > 0.02f) {
                zspeed = zspeed * 0.9f;
            }

            // rotspeedReal keeps the scaled value only under rotSpeed 0, because other settings
            // reload it from determineRotationSpeed each frame; a negative step from the automatic
            // ramp is not scaled.
            if (rotspeedReal > 0.02f) {
                rotspeedReal = rotspeedReal * 0.9f;
            }

            if (loopDelay == 0.0f) {
                loopDelay = 5.0f;
            } else if (loopDelay < 200.0f) {
                loopDelay = (long) Math.ceil(loopDelay * 1.15f);
            }
        } else {
            // Example: from the default 0.78, eleven presses bring zspeed to about 0.0154 (0.78 ×
            // 0.7^11), after which it stays there.
            if (zspeed > 0.02f) {
                zspeed = zspeed * loopDelayDec;
            }

            if (rotspeedReal > 0.02f) {
                rotspeedReal = rotspeedReal * loopDelayDec;
            }

            if (loopDelay == 0.0f) {
                loopDelay = 5.0f;
            } else if (loopDelay < 200.0f) {
                // Example: from 23 the delay reaches about 188 after seven presses and about 254
                // after the eighth, then stops growing.
                loopDelay *= loopDelayIncr;
            }
        }
    }

    @Override
    public void increaseSpeed() {
        // Cast mode raises zspeed by 1.15 and lowers the delay by 0.9; rotation speed is left as
        // it is in both modes.
        if (SettingsHandlerAlien.cast) {

            if (zspeed < 8) {
                zspeed = zspeed * 1.15f;
            }

            if (loopDelay > 0.4f) {
                loopDelay *= 0.9f;
            }
        } else {

            // The guard tests before multiplying, so zspeed can pass 8: from 0.78 the normal mode
            // gives about 6.37 after seven presses and 8.60 after the eighth.
            if (zspeed < 8) {
                zspeed = zspeed * loopDelayIncr;
            }

            // The delay shrinks by 0.7 per press until it is at or below 0.4; drawVisual then
            // casts it to long and sleeps 0 ms.
            if (loopDelay > 0.4f) {
                loopDelay *= loopDelayDec;
            }

        }
    }

    /**
     * Splits the zplace track into strips of about 365 units, each with its own musicThemes entry.
     * Bounds are strict, so a zplace exactly on a bound such as -5309 matches nothing and colors1
     * keeps the last frame's pattern. Above -575 the last branch applies.
     */
    private void determineMusic() {
    
        // Example: zplace -1500 lies between -1666 and -1300, so musicThemes[11] chooses the
        // pattern.
        if(zplace < -5309){
            choosemusicPattern(musicThemes[0]);
        } else if(zplace < -4943 && zplace > -5309){
            choosemusicPattern(musicThemes[1]);
        } else if(zplace < -4579 && zplace > -4943){
            choosemusicPattern(musicThemes[2]);
        } else if(zplace < -4212 && zplace > -4579){
            choosemusicPattern(musicThemes[3]);
        }  else if(zplace < -3850 && zplace > -4212){
            choosemusicPattern(musicThemes[4]);
        } else if(zplace < -3486 && zplace > -3850){
            choosemusicPattern(musicThemes[5]);
        } else if(zplace < -3122 && zplace > -3486){
            choosemusicPattern(musicThemes[6]);
        } else if(zplace < -2758 && zplace > -3122){
            choosemusicPattern(musicThemes[7]);
        } else if(zplace < -2393 && zplace > -2758){
            choosemusicPattern(musicThemes[8]);
        }  else if(zplace < -2029 && zplace > -2393){
            choosemusicPattern(musicThemes[10]);
        } else if(zplace < -1666 && zplace > -2029){
            choosemusicPattern(musicThemes[9]);
        } else if(zplace < -1300 && zplace > -1666){
            choosemusicPattern(musicThemes[11]);
        } else if(zplace < -936 && zplace > -1300){
            choosemusicPattern(musicThemes[12]);
        }  else if(zplace < -575 && zplace > -936){
            choosemusicPattern(musicThemes[13]);
        }  else if (zplace > -575){
             choosemusicPattern(musicThemes[14]);
         } 
     
    }

    /**
     * Chooses a color scheme by the same zplace strips as determineMusic plus a split at -208,
     * using only schemes 55, 56 and 58; a zplace exactly on a bound leaves the previous scheme.
     * Example: zplace -1500 falls between -1666 and -1300 and selects 55.
     */
    private void determineColorThemes() {
    
         if(zplace < -5309){
            colorVisualizer.setColorScheme(58);
        } else if(zplace < -4943 && zplace > -5309){
            colorVisualizer.setColorScheme(58);
        } else if(zplace < -4579 && zplace > -4943){
            colorVisualizer.setColorScheme(58);
        } else if(zplace < -4212 && zplace > -4579){
            colorVisualizer.setColorScheme(58);
        }  else if(zplace < -3850 && zplace > -4212){
            colorVisualizer.setColorScheme(58);
        } else if(zplace < -3486 && zplace > -3850){
            colorVisualizer.setColorScheme(58);
        } else if(zplace < -3122 && zplace > -3486){
            colorVisualizer.setColorScheme(56);
        } else if(zplace < -2758 && zplace > -3122){
            colorVisualizer.setColorScheme(56);
        } else if(zplace < -2393 && zplace > -2758){
            colorVisualizer.setColorScheme(58);
        }  else if(zplace < -2029 && zplace > -2393){
            colorVisualizer.setColorScheme(58);
        } else if(zplace < -1666 && zplace > -2029){
            colorVisualizer.setColorScheme(56);
        } else if(zplace < -1300 && zplace > -1666){
            colorVisualizer.setColorScheme(55);
        } else if(zplace < -936 && zplace > -1300){
            colorVisualizer.setColorScheme(56);
        }  else if(zplace < -575 && zplace > -936){
            colorVisualizer.setColorScheme(55);
        }  else if(zplace < -208 && zplace > -575){
            colorVisualizer.setColorScheme(58);
        } else if(zplace > -208){
            colorVisualizer.setColorScheme(58);
        }
      
        
    }

}
