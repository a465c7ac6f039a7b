/*
 * Renders a music-reactive flight past 42 particle clusters strung along the negative z axis, each
 * drawn as textured, additively blended GL points. The constructor applies default settings and
 * seeds the random source. initialize copies the shape vertices into native float buffers, and
 * initShapes gives each cluster a position, shape, colour mode and core texture; both must run
 * before drawing, since drawGL reads clusterDistance and these arrays. surfaceCreated builds the
 * point-sprite program and textures, and surfaceChanged sizes the viewport and the point-size
 * uniform. Each frame, drawVisual calls drawGL, which drifts the camera, steps it along z, and
 * calls shiftingColors for each cluster in range to draw a halo pass and a core pass through
 * colorsModes; loopDelay, frameIncr, clusterDistance and the vertex buffers are static, so every
 * instance shares them.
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
import astral.worldstriall.music_visualization.ColorVisualizerCosmos;
import astral.worldstriall.music_visualization.FFTData;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.RandomLibrary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Objects;
import java.util.Random;

public class Radio_Wave_Flight_GL2 extends GL2Visual {

    /**
     * Used to load drawable resources as textures and to reach the window service for the display
     * rotation.
     */
    private final Context context;
    /**
     * Seeded from the clock in the constructor; drives every random choice in initShapes and the
     * camera drift bounds in drawGL.
     */
    private final Random rand;

    /**
     * Vertex arrays copied from the shape creator, three floats (x, y, z) per point;
     * getShapeLength divides their lengths by 3 to get point counts, so each must stay in step
     * with the buffer chooseBuffer returns for the same index.
     */
    private float[] thepositions1, thepositions2, thepositions3, thepositions4, thepositions5, thepositions6,
            thepositions7, thepositions8, thepositions9, thepositions10, thepositions11, thepositions12, thepositions13;

    /**
     * One x, y, z row per cluster, sized rowsz + 1; initShapes fills rows 0 to 41 and drawGL reads
     * them as each cluster's translation.
     */
    private float[][] positionsForEachCluster;
    /**
     * Spacing along z between neighbouring clusters, derived from the distance setting; static, so
     * a later instance's initialize overwrites it for every instance.
     */
    private static int clusterDistance;

    /**
     * Last colour computed by colorsModes; it persists between calls, so a mode that hits a switch
     * default reuses the previous colour.
     */
    private float red = 0f, green = 0f, blue = 0f;
    private float alphaHalo; // transparency value for halo clusters points
    private float alphaCore = 1f; // transparency value for core clusters points

    /**
     * The magnitude of the music that is being played.
     */
    private double rms;
    /**
     * rms scaled by 0.007 in renderMagnitudeTotal and multiplied into both alphas in setAlphas2
     * while music is shown; it keeps its last value when music stops, but the non-music branch
     * does not read it.
     */
    private float normalizedRms;
    /**
     * Camera position: cx and cy drift back and forth around the cluster column, and cz advances
     * toward negative z each frame.
     */
    private float cx, cy, cz;
    /**
     * cz wraps from below end back to start; with clusterDistance 2000, start is -3000 and end is
     * -67000.
     */
    private int end, start; //for moving in z
    /**
     * Rotation angles advanced every frame.
     */
    private float angle1, mangle, mangle2;
    /**
     * Number of clusters; the per-cluster arrays are one longer than this.
     */
    private int rowsz;

    /**
     * Target frame time in milliseconds; drawVisual sleeps for whatever part of it drawGL leaves.
     * Static, so speed changes carry over to later instances.
     */
    private static long loopDelay = 30;
    /**
     * Distance cz moves toward negative z each frame; increaseSpeed and decreaseSpeed scale it.
     */
    private static float frameIncr = 550f;

    /**
     * Set each frame in drawGL; true only while music plays and the settings allow it.
     */
    private boolean visualizeMusic = false;
    /**
     * Factors that decreaseSpeed and increaseSpeed apply to loopDelay when the cast setting is
     * off.
     */
    private float loopDelayIncr2, loopDelayDec2;
    /**
     * Per-frame point sizes for the halo and core passes, passed to the shader's psize_value.
     */
    private float halosize, coresize;
    /**
     * Distance thresholds ahead of the camera, two and three cluster spacings; optimZLimitHoriz is
     * both the draw cutoff and the fade length in setAlphas2.
     */
    private int optimZLimit, optimZLimitHoriz;
    /**
     * Per-cluster shape index that chooseBuffer and getShapeLength read when the shape setting is
     * 0.
     */
    private int[] randomizedpositions;
    float[] spriteDistAtt = {1.0f, 19.0f, 0.05f};

    /**
     * Native-order float buffers, one per shape, each rewound to position 0 so
     * glVertexAttribPointer reads from the first vertex; static and shared across instances.
     */
    private static FloatBuffer vertexBufferLT2;
    private static FloatBuffer vertexBufferLT3;
    private static FloatBuffer vertexBufferLT4;
    private static FloatBuffer vertexBufferLT5;
    private static FloatBuffer vertexBufferLT6;
    private static FloatBuffer vertexBufferLT7;
    private static FloatBuffer vertexBufferLT8;
    private static FloatBuffer vertexBufferLT9;
    private static FloatBuffer vertexBufferLT12;
    private static FloatBuffer vertexBufferLT13;
    private static FloatBuffer vertexBufferLT16;
    private static FloatBuffer vertexBufferLT18;
    private static FloatBuffer vertexBufferLT19;
    /**
     * Locations fetched in surfaceCreated after the program links; heightOfNearPlaneHandler is
     * written on each surface change.
     */
    private int mMVPMatrixHandle2, mSamplerLoc, mPositionHandlerReal, mPointSizeHandler, mColorHandler, heightOfNearPlaneHandler;
    /**
     * Display rotation read in surfaceChanged and passed to the gyroscope rotation in drawGL.
     */
    private int screenOrientation;
    private int theheight, thewidth; //screen height and width

    /**
     * Direction of the camera drift on each axis: true moves toward positive values.
     */
    private boolean dirX = true, dirY = true;
    private int mProgramPointSprites;
    /**
     * Per-cluster colour mode used by colorsModes when the shift setting is 100 or more.
     */
    private int[] shiftMode;
    /**
     * Per-cluster core texture choice, read by chooseCoreColor when the core setting is 0.
     */
    private int[] colorCore;

    /**
     * Colour phase counters that shiftingColors advances after each drawn cluster; counter1,
     * counter2 and counter3 grow by 2, 4 and 6 per cluster, so the channels drift apart.
     */
    private int counter1 = 0, counter2 = 0, counter3 = 0, ttcounter = 0, counter10 = 0;
    /**
     * Current drift amplitudes for cx and cy, redrawn with RandomLibrary.Intervall(rand, 0, 5000)
     * each time the camera turns on that axis.
     */
    private int xVar = 5000, yVar = 5000;

    public Radio_Wave_Flight_GL2(Context context) {
        this.context = context;
        // Defaults are applied here, before initialize reads the distance, shape and colour
        // settings.
        SettingsHandlerAlien.setDefaultValuesRW();
        ShapeCreaterRW.getCreator();
        // this will get a seed that is updated and away from a static seed value whenever a new
        // instance of this class is called
        rand = new Random(System.currentTimeMillis());
        new ColorVisualizerCosmos(rand, 170, 25);
    }

    @Override
    protected int[] loadGLTexture() {
        textureHandler = new int[27]; // 27 textures
        GLES20.glGenTextures(27, textureHandler, 0);
        // 0 is never a generated texture name, so a zero first entry means no names were made;
        // then no bitmaps are loaded and the array is returned as is.
        if (textureHandler[0] != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false; // load raw resource
            makeTexture(3, R.drawable.indexs, null, this.context);
            makeTexture(6, R.drawable.cc1, null, this.context);
            makeTexture(7, R.drawable.cc2, null, this.context);
            makeTexture(8, R.drawable.c4, null, this.context);
            makeTexture(9, R.drawable.c10, null, this.context);
            makeTexture(12, R.drawable.star2c, null, this.context);
            makeTexture(16, R.drawable.cc9, null, this.context);
            makeTexture(25, R.drawable.c6, null, this.context);
            makeTexture(26, R.drawable.c8, null, this.context);
            System.gc();
        }
        return textureHandler;
    }

    @Override
    public void initialize() {

        // Integer arithmetic: a distance setting of 3000 gives clusterDistance 2000, optimZLimit
        // 4000, optimZLimitHoriz 6000, end -67000 and start -3000.
        clusterDistance = (SettingsHandlerAlien.distanceif * 2) / 3;
        optimZLimit = clusterDistance * 2;
        optimZLimitHoriz = clusterDistance * 3;
        end = (int) (clusterDistance * -33.5);
        start = (int) (clusterDistance * -1.5);
        // cz begins at start, which equals the z of the last cluster (index 41, at -1.5
        // clusterDistance), so the flight starts beside the nearest cluster.
        cz = start;
        // Starts close to the cluster column at x -2750, y -4125, so the drift in drawGL begins
        // almost on that axis.
        cx = -2650;
        cy = -4325;

        loopDelayIncr2 = 1.2f;
        loopDelayDec2 = 0.8f;

        // Each shape's vertices are kept in a field so getShapeLength can compute point counts
        // later.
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

        // The float is 4 bytes long (32 bits = 4 bytes).
        int lengthTH;
        lengthTH = thepositions1.length;
        // get length for the model that has biggest value for distances.
        if (thepositions2.length > lengthTH)
            lengthTH = thepositions2.length;
        if (thepositions3.length > lengthTH)
            lengthTH = thepositions3.length;
        if (thepositions4.length > lengthTH)
            lengthTH = thepositions4.length;
        if (thepositions5.length > lengthTH)
            lengthTH = thepositions5.length;
        if (thepositions6.length > lengthTH)
            lengthTH = thepositions6.length;
        if (thepositions7.length > lengthTH)
            lengthTH = thepositions7.length;
        if (thepositions8.length > lengthTH)
            lengthTH = thepositions8.length;
        if (thepositions9.length > lengthTH)
            lengthTH = thepositions9.length;
        if (thepositions10.length > lengthTH)
            lengthTH = thepositions10.length;
        if (thepositions11.length > lengthTH)
            lengthTH = thepositions11.length;
        if (thepositions12.length > lengthTH)
            lengthTH = thepositions12.length;
        if (thepositions13.length > lengthTH)
            lengthTH = thepositions13.length;

        // Every buffer is sized for the largest shape so one byte count serves all; shorter shapes
        // leave zero-filled space after their points, which colorsModes does not reach because it
        // draws only getShapeLength points.
        int bytesTH = 4 * lengthTH;

        // Some of the allocated buffers are never used.
        ByteBuffer.allocateDirect(bytesTH).order(ByteOrder.nativeOrder());

        ByteBuffer bb2 = ByteBuffer.allocateDirect(bytesTH);
        bb2.order(ByteOrder.nativeOrder());

        ByteBuffer bb3 = ByteBuffer.allocateDirect(bytesTH);
        bb3.order(ByteOrder.nativeOrder());

        ByteBuffer bb4 = ByteBuffer.allocateDirect(bytesTH);
        bb4.order(ByteOrder.nativeOrder());

        ByteBuffer bb5 = ByteBuffer.allocateDirect(bytesTH);
        bb5.order(ByteOrder.nativeOrder());

        ByteBuffer bb6 = ByteBuffer.allocateDirect(bytesTH);
        bb6.order(ByteOrder.nativeOrder());

        ByteBuffer bb7 = ByteBuffer.allocateDirect(bytesTH);
        bb7.order(ByteOrder.nativeOrder());

        ByteBuffer bb8 = ByteBuffer.allocateDirect(bytesTH);
        bb8.order(ByteOrder.nativeOrder());

        ByteBuffer bb9 = ByteBuffer.allocateDirect(bytesTH);
        bb9.order(ByteOrder.nativeOrder());

        ByteBuffer.allocateDirect(bytesTH).order(ByteOrder.nativeOrder());

        ByteBuffer bb12 = ByteBuffer.allocateDirect(bytesTH);
        bb12.order(ByteOrder.nativeOrder());

        ByteBuffer bb13 = ByteBuffer.allocateDirect(bytesTH);
        bb13.order(ByteOrder.nativeOrder());

        ByteBuffer.allocateDirect(bytesTH).order(ByteOrder.nativeOrder());

        ByteBuffer.allocateDirect(bytesTH).order(ByteOrder.nativeOrder());

        ByteBuffer bb16 = ByteBuffer.allocateDirect(bytesTH);
        bb16.order(ByteOrder.nativeOrder());

        ByteBuffer.allocateDirect(bytesTH).order(ByteOrder.nativeOrder());

        ByteBuffer bb14 = ByteBuffer.allocateDirect(bytesTH);
        bb14.order(ByteOrder.nativeOrder());

        ByteBuffer bb15 = ByteBuffer.allocateDirect(bytesTH);
        bb15.order(ByteOrder.nativeOrder());

        // Buffer LTn receives shape spn's vertices (bb14 and bb15 feed LT18 and LT19); position(0)
        // rewinds after put so the attribute pointer starts at the first float.
        vertexBufferLT2 = bb2.asFloatBuffer();
        vertexBufferLT2.put(thepositions1);
        vertexBufferLT2.position(0);

        vertexBufferLT3 = bb3.asFloatBuffer();
        vertexBufferLT3.put(thepositions2);
        vertexBufferLT3.position(0);

        vertexBufferLT4 = bb4.asFloatBuffer();
        vertexBufferLT4.put(thepositions3);
        vertexBufferLT4.position(0);

        vertexBufferLT5 = bb5.asFloatBuffer();
        vertexBufferLT5.put(thepositions4);
        vertexBufferLT5.position(0);

        vertexBufferLT6 = bb6.asFloatBuffer();
        vertexBufferLT6.put(thepositions5);
        vertexBufferLT6.position(0);

        vertexBufferLT7 = bb7.asFloatBuffer();
        vertexBufferLT7.put(thepositions6);
        vertexBufferLT7.position(0);

        vertexBufferLT8 = bb8.asFloatBuffer();
        vertexBufferLT8.put(thepositions7);
        vertexBufferLT8.position(0);

        vertexBufferLT9 = bb9.asFloatBuffer();
        vertexBufferLT9.put(thepositions8);
        vertexBufferLT9.position(0);

        vertexBufferLT12 = bb12.asFloatBuffer();
        vertexBufferLT12.put(thepositions9);
        vertexBufferLT12.position(0);

        vertexBufferLT13 = bb13.asFloatBuffer();
        vertexBufferLT13.put(thepositions10);
        vertexBufferLT13.position(0);

        vertexBufferLT16 = bb16.asFloatBuffer();
        vertexBufferLT16.put(thepositions11);
        vertexBufferLT16.position(0);

        vertexBufferLT18 = bb14.asFloatBuffer();
        vertexBufferLT18.put(thepositions12);
        vertexBufferLT18.position(0);

        vertexBufferLT19 = bb15.asFloatBuffer();
        vertexBufferLT19.put(thepositions13);
        vertexBufferLT19.position(0);


        // Cluster layout needs clusterDistance, which is set at the top of this method.
        initShapes();
    }

    /**
     * Lays out the clusters along z and gives each a shape index, colour mode and core texture
     * index. Clusters with paired indices share six pre-drawn value sets, so they match in look,
     * and every other cluster draws its own.
     */
    private void initShapes() {
        rowsz = 42;// array size for the traversing through each x,y,z position
        int delta = clusterDistance / 100;
        // Shifts every cluster half a spacing further along negative z.
        int negTinyOffset = -clusterDistance / 2;

        // Arrays hold rowsz + 1 entries; the loop below fills indices 0 to 41.
        randomizedpositions = new int[rowsz + 1];
        shiftMode = new int[rowsz + 1];
        colorCore = new int[rowsz + 1];
        positionsForEachCluster = new float[rowsz + 1][3];

        int cluster_num = 0;// bubble number

        // creation of ordered random values for the shapes.
        int randomPos = RandomLibrary.Intervall(rand, 0, 150);
        int randomPos2 = RandomLibrary.Intervall(rand, 0, 150);
        int randomPos3 = RandomLibrary.Intervall(rand, 0, 150);
        int randomPos4 = RandomLibrary.Intervall(rand, 0, 150);
        int randomPos5 = RandomLibrary.Intervall(rand, 0, 150);
        int randomPos6 = RandomLibrary.Intervall(rand, 0, 150);
        // Integer division keeps whole tenths: a draw of 87 becomes shape index 8, which selects a
        // case in chooseBuffer.
        randomPos /= 10;
        randomPos2 /= 10;
        randomPos3 /= 10;
        randomPos4 /= 10;
        randomPos5 /= 10;
        randomPos6 /= 10;

        // creation of ordered random values for color modes.
        int randomMode, randomMode2, randomMode3, randomMode4,
                randomMode5, randomMode6, randomMode7, randomMode8, randomMode9, randomMode10,
                randomMode11, randomMode12;
        randomMode = RandomLibrary.Intervall(rand, 0, 30); // shiftMode[] for shift 100
        randomMode2 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode3 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode4 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode5 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode6 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode7 = RandomLibrary.Intervall(rand, 0, 30); // shiftMode[] for shift 100
        randomMode8 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode9 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode10 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode11 = RandomLibrary.Intervall(rand, 0, 30);
        randomMode12 = RandomLibrary.Intervall(rand, 0, 30);
        // Tenths again: a draw of 25 gives colour mode 2.
        randomMode /= 10;
        randomMode2 /= 10;
        randomMode3 /= 10;
        randomMode4 /= 10;
        randomMode5 /= 10;
        randomMode6 /= 10;
        randomMode7 /= 10;
        randomMode8 /= 10;
        randomMode9 /= 10;
        randomMode10 /= 10;
        randomMode11 /= 10;
        randomMode12 /= 10;

        // creation of ordered random values for color of particles core.
        int randomColorCore, randomColorCore2, randomColorCore3, randomColorCore4,
                randomColorCore5, randomColorCore6;
        randomColorCore = RandomLibrary.Intervall(rand, 0, 100);
        randomColorCore2 = RandomLibrary.Intervall(rand, 0, 100);
        randomColorCore3 = RandomLibrary.Intervall(rand, 0, 100);
        randomColorCore4 = RandomLibrary.Intervall(rand, 0, 100);
        randomColorCore5 = RandomLibrary.Intervall(rand, 0, 100);
        randomColorCore6 = RandomLibrary.Intervall(rand, 0, 100);
        // A draw of 64 gives core index 6, which chooseCoreColor maps to texture slot 12.
        randomColorCore /= 10;
        randomColorCore2 /= 10;
        randomColorCore3 /= 10;
        randomColorCore4 /= 10;
        randomColorCore5 /= 10;
        randomColorCore6 /= 10;

        // Runs 42 times: with clusterDistance 2000, twod_inc goes -84000, -82000 and so on up to
        // -2000, so cluster 0 sits at z -85000 and cluster 41 at z -3000.
        for (int twod_inc = -rowsz * clusterDistance; twod_inc < 0; twod_inc += clusterDistance) {
            //positions:
            positionsForEachCluster[cluster_num][0] = 2750f + -5500;
            // All clusters share x -2750 and y -4125, the centre that the camera drift swings
            // around.
            positionsForEachCluster[cluster_num][1] = 1375f + -5500;
            positionsForEachCluster[cluster_num][2] = twod_inc + negTinyOffset - 0.0f;

            // positioning clusters.
            if (cluster_num == 42 || cluster_num == 10) {
               // Clusters paired by index (10 and 42, 9 and 41, down to 5 and 37) take the same
               // pre-drawn shape, mode and core values.
               randomizedpositions[cluster_num] = randomPos;

               shiftMode[cluster_num] = randomMode7;

               colorCore[cluster_num] = randomColorCore;
            } else if (cluster_num == 41 || cluster_num == 9) {
               randomizedpositions[cluster_num] = randomPos2;

               shiftMode[cluster_num] = randomMode8;

               colorCore[cluster_num] = randomColorCore2;
            } else if (cluster_num == 40 || cluster_num == 8) {
               randomizedpositions[cluster_num] = randomPos3;

               shiftMode[cluster_num] = randomMode9;

               colorCore[cluster_num] = randomColorCore3;
            } else if (cluster_num == 39 || cluster_num == 7) {
               randomizedpositions[cluster_num] = randomPos4;

               shiftMode[cluster_num] = randomMode10;

               colorCore[cluster_num] = randomColorCore4;
            } else if (cluster_num == 38 || cluster_num == 6) {
               randomizedpositions[cluster_num] = randomPos5;

               shiftMode[cluster_num] = randomMode11;

               colorCore[cluster_num] = randomColorCore5;
            } else if (cluster_num == 37 || cluster_num == 5) {
               randomizedpositions[cluster_num] = randomPos6;

               shiftMode[cluster_num] = randomMode12;

               colorCore[cluster_num] = randomColorCore6;
            } else {
               // Unpaired clusters draw fresh values here, with the same scaling to tenths.
               randomizedpositions[cluster_num] = RandomLibrary.Intervall(rand, 0, 150) / 10;

               shiftMode[cluster_num] = RandomLibrary.Intervall(rand, 0, 30) / 10;

               colorCore[cluster_num] = RandomLibrary.Intervall(rand, 0, 100) / 10;
            }

            //jump up one id
            cluster_num += 1;
        }
    }

    /** Set up bright style rendering shader */
    private void setUpShaders() {
        // Program for drawing 3D objects as bright style

        final String fragmentShaderProgram =
                "precision mediump float;                             \n"
                        + "uniform vec4 u_color;                                \n"
                        + "uniform sampler2D s_texture;                         \n"
                        + "varying vec2 v_TexCoordinate;"
                        + "void main()                                          \n"
                        + "{                                                    \n"
                        + "  vec4 texColor;                                     \n"
                        + "  texColor = texture2D( s_texture, gl_PointCoord );  \n"
                        + "  gl_FragColor = vec4( u_color ) * texColor;         \n"
                        + "}       \n";

        // The vertex shader sets each point's size to psize_value * heightOfNearPlane / w, so
        // sprites shrink with distance like real geometry; the fragment shader tints the texture
        // sampled at gl_PointCoord by u_color.
        final String vertexShaderProgram = 
                "attribute float pointSize;                          \n"
                        + "uniform float heightOfNearPlane;"
                        + "uniform mat4 u_MVPMatrix;"
                        + "attribute vec4 a_Position;"
                        + "uniform float psize_value;"
                        + "attribute vec2 a_TexCoordinate;"
                        + "varying vec2 v_TexCoordinate;"
                        + "void main()                                          \n"
                        + "{                                                    \n"
                        + "gl_Position= u_MVPMatrix* a_Position;  "
                        + "gl_PointSize = ( psize_value*heightOfNearPlane"
                        + "/ gl_Position.w) ; gl_Position = u_MVPMatrix * a_Position;"
                        + "}";

        //setup star_Particles program handles
        int fragmentShaderStar = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderProgram);
        int vertexShaderStar = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderProgram);
        mProgramPointSprites = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramPointSprites, vertexShaderStar);
        GLES20.glAttachShader(mProgramPointSprites, fragmentShaderStar);
        // The attribute binding takes effect only at link time, so it must come before
        // glLinkProgram.
        GLES20.glBindAttribLocation(mProgramPointSprites, 0, "a_Position");
        GLES20.glLinkProgram(mProgramPointSprites);
        final int[] linkStatus = new int[2];
        GLES20.glGetProgramiv(mProgramPointSprites, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On a failed link the program is deleted and the handle set to 0, so nothing is drawn
        // with it.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(mProgramPointSprites);
            mProgramPointSprites = 0;
        }
    }

    @Override
    public void surfaceChanged(int w, int h) {
        // Set the OpenGL viewport to the same size as the surface.
        if (h == 0) {
            h = 1;
        }// prevent a divide by zero
        // Kept for the aspect ratio that drawGL rebuilds every frame.
        thewidth = w;
        theheight = h;
        GLES20.glViewport(0, 0, w, h);

        // Create a new perspective projection matrix. The height will stay the
        // same while the width will vary as per aspect ratio.

        Matrix.perspectiveM(mProjectionMatrix, 0, SettingsHandlerAlien.persp, (float) w / (float) h, 0.1f,
                optimZLimit);
        // heightX is the pixel height divided by 2 * tan(fov / 2), the projection scale in pixels
        // at unit depth; with persp 60 and a height of 1080 it is about 935, so a psize of 10 at w
        // 1000 draws about 9.4 pixels. The projection set just above is replaced every frame in
        // drawGL.
        double a = SettingsHandlerAlien.persp * (0.5 * Math.PI / 180.0);// half angle
        float heightX = (float) (theheight / (2.0 * Math.tan(a)));

        // glUniform1f writes to the program currently in use, so this relies on surfaceCreated
        // having already called glUseProgram.
        GLES20.glUniform1f(heightOfNearPlaneHandler, heightX);
        WindowManager windowManager = (WindowManager) Objects.requireNonNull(this.context.getSystemService(Context.WINDOW_SERVICE));
        // Cached for handleGyroscopeRotation in drawGL.
        screenOrientation = windowManager.getDefaultDisplay().getRotation();

    }

    @Override
    public void drawVisual() {
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        // Pads each frame to loopDelay milliseconds: if drawGL takes 12 ms with loopDelay 30, the
        // thread sleeps 18 ms, and a frame at or over budget is not padded.
        long start = System.currentTimeMillis(); // in ms unit
        drawGL();
        int timeoff = (int) (System.currentTimeMillis() - start);
        if (timeoff < loopDelay) {
            try {
                Thread.sleep(loopDelay - timeoff);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, and the frame ends early.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);

        // The program must exist before the location lookups below.
        setUpShaders();

        //Texture
        //get handle to the texture uniform in the shader
        mSamplerLoc = GLES20.glGetUniformLocation(mProgramPointSprites, "s_texture");
        mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites, "a_Position");
        mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "psize_value");
        mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "u_color");
        mMVPMatrixHandle2 = GLES20.glGetUniformLocation(mProgramPointSprites, "u_MVPMatrix");
        heightOfNearPlaneHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "heightOfNearPlane");
        // Textures are created after the program; both passes bind from this array.
        mTextureDataHandler = loadGLTexture();
        // Use shaders
        GLES20.glUseProgram(mProgramPointSprites);
        // Additive blending (source weighted by its alpha, destination kept) lets overlapping
        // points brighten, and with depth testing off the order in which clusters are drawn does
        // not change the result.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    protected void drawGL() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Decided once per frame, so every cluster in the frame uses the same alpha branch.
        visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;

        // Rebuilt every frame with near plane 1 and far plane optimZLimitHoriz, matching the draw
        // cutoff in the loop below.
        Matrix.perspectiveM(mProjectionMatrix, 0, SettingsHandlerAlien.persp, (float) thewidth / (float) theheight, 1.f, optimZLimitHoriz);

        angle1 += 0.013;
        mangle -= 0.06;
        mangle2 -= 0.07;

        /*FFT*/
        if (visualizeMusic) {
            // Updates rms and normalizedRms from the latest FFT bytes; without music both keep
            // their last values.
            renderMagnitudeTotal(new FFTData(VisualizerHandler.mFFTBytes));
        }

        // Both sizes follow the particle size setting; the halo is drawn at about 1.9 times the
        // core size.
        halosize = SettingsHandlerAlien.particleSizeif * 0.104f;
        coresize = SettingsHandlerAlien.particleSizeif * 0.055f;

        mangle -= 0.04;

        // camera view:
        if (dirX) {
            // Camera x moves 20 units per frame toward -2750 + xVar, turns, then heads toward
            // -2750 - xVar, drawing a new xVar at each turn; with xVar 5000, starting from -2650,
            // it takes about 245 frames to reach 2250.
            if (cx < xVar - 2750) {
                cx += 20;
            } else {
                dirX = false;
                xVar = RandomLibrary.Intervall(rand, 0, 5000);
            }
        } else {
            if (cx > (-2750 - xVar)) {
                cx -= 20;
            } else {
                dirX = true;
                xVar = RandomLibrary.Intervall(rand, 0, 5000);
            }
        }
        // Same drift for y, around -4125.
        if (dirY) {
            if (cy < yVar - 4125) {
                cy += 20;
            } else {
                dirY = false;
                yVar = RandomLibrary.Intervall(rand, 0, 5000);
            }
        } else {
            if (cy > (-4125 - yVar)) {
                cy -= 20;
            } else {
                dirY = true;
                yVar = RandomLibrary.Intervall(rand, 0, 5000);
            }
        }
        // The sign is minus because the values in the negative side: the larger
        // tunnels positive numbers go (in Z axis) the nearer it gets, and here the nearer gets with
        // the bigger the intervall numbers get.
        if (cz < end) {
            // Once cz passes end it jumps back to start, looping the flight; with start -3000, end
            // -67000 and frameIncr 550, a lap lasts about 117 frames.
            cz = start;
        } else
            cz -= frameIncr;

        /*
         * Set the camera position (View matrix): This matrix can be said to
         * represent the camera position. NOTE: In OpenGL 1, a ModelView matrix
         * is used which is a combination of a model and view matrix. In OpenGL
         * 2, we can keep track of these matrices separately if we choose.
         */
        Matrix.setLookAtM(mViewMatrix, 0, cx, cy, cz, cx, cy, cz - 500.0f, 0f, 1.0f, 0.0f);

        // rendering:
        // Position attribute
        GLES20.glEnableVertexAttribArray(mPositionHandlerReal);
        // blending is enabled
        GLES20.glEnable(GLES20.GL_BLEND);
        // texture is enabled
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // texture sampler location uniform is set.
        GLES20.glUniform1i(mSamplerLoc, 0);

        // drawing:
        for (int twod_inc = -rowsz * clusterDistance, one_bi = 0; twod_inc < 0; twod_inc += clusterDistance, one_bi++) {
            // The model matrix is reset for each cluster because the gyroscope rotation and
            // translateM build on it.
            Matrix.setIdentityM(mModelMatrix, 0);

            float okka = positionsForEachCluster[one_bi][2];
            // Alphas depend on this cluster's z, so they must be set before shiftingColors draws
            // it.
            setAlphas2(okka);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(29f, screenOrientation);
            }
            Matrix.translateM(mModelMatrix, 0, positionsForEachCluster[one_bi][0], positionsForEachCluster[one_bi][1], okka);
            // cz - okka is how far the cluster lies ahead of the camera along negative z; both
            // branches draw the same way, so together they cover -10000 < d < optimZLimitHoriz.
            // With clusterDistance 2000, cz -30000 and a cluster at -35000 give d 5000, drawn by
            // the second branch, while a cluster at -37000 (d 7000) is skipped.
            if (cz - okka < optimZLimit && cz - okka > -10000) {
                // Stride 12 bytes is three floats per point, matching the x, y, z layout of the
                // shape buffers.
                GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12, chooseBuffer(randomizedpositions[one_bi]));
                shiftingColors(one_bi);
            } else if (cz - okka < optimZLimitHoriz && cz - okka >= optimZLimit) {
                GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12, chooseBuffer(randomizedpositions[one_bi]));
                shiftingColors(one_bi);
            }
        } // for loop

        // Attribute array, blending and texturing are switched off after the last cluster and
        // switched on again at the start of the next frame's drawing.
        GLES20.glDisableVertexAttribArray(mPositionHandlerReal);
        // Disable blending after drawing the sprites.
        GLES20.glDisable(GLES20.GL_BLEND);
        // Disable texture
        GLES20.glDisable(GLES20.GL_TEXTURE_2D);
    }

    /**
     * Binds a cluster's core texture: with core setting 0 the cluster's colorCore picks the slot,
     * and otherwise the setting picks one slot for all clusters. Values with no branch bind
     * nothing, which leaves slot 3 from the halo pass bound for the core pass.
     */
    private void chooseCoreColor(int mColor_index) {
        if (SettingsHandlerAlien.coreif == 0) {
            switch (colorCore[mColor_index]) {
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
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
                    break;
                default:
                    break;
            }
        } else if (SettingsHandlerAlien.coreif == 1) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
        } else if (SettingsHandlerAlien.coreif == 2) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
        } else if (SettingsHandlerAlien.coreif == 4) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[16]);
        } else if (SettingsHandlerAlien.coreif == 5) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
        } else if (SettingsHandlerAlien.coreif == 6) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);
        } else if (SettingsHandlerAlien.coreif == 8) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[25]);
        } else if (SettingsHandlerAlien.coreif == 9) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);
        }
    }

    /**
     * Maps a shape index to a vertex buffer: with shape setting 0 the per-cluster index chooses,
     * and otherwise the setting chooses for every cluster. Indices 0 and 1 both give LT2, and 11
     * and 13 both give LT18; getShapeLength follows the same mapping so the point count fits the
     * buffer.
     */
    private FloatBuffer chooseBuffer(int mbubble_num) {
        FloatBuffer vertexBuffer = null;

        if (SettingsHandlerAlien.shapeif == 0) {
            switch (mbubble_num) {
                case 0:
                    vertexBuffer = vertexBufferLT2;
                    break;
                case 1:
                    vertexBuffer = vertexBufferLT2;
                    break;
                case 2:
                    vertexBuffer = vertexBufferLT3;
                    break;
                case 3:
                    vertexBuffer = vertexBufferLT4;
                    break;
                case 4:
                    vertexBuffer = vertexBufferLT5;
                    break;
                case 5:
                    vertexBuffer = vertexBufferLT6;
                    break;
                case 6:
                    vertexBuffer = vertexBufferLT7;
                    break;
                case 7:
                    vertexBuffer = vertexBufferLT8;
                    break;
                case 8:
                    vertexBuffer = vertexBufferLT9;
                    break;
                case 9:
                    vertexBuffer = vertexBufferLT12;
                    break;
                case 10:
                    vertexBuffer = vertexBufferLT13;
                    break;
                case 11:
                    vertexBuffer = vertexBufferLT18;
                    break;
                case 12:
                    vertexBuffer = vertexBufferLT16;
                    break;
                case 13:
                    vertexBuffer = vertexBufferLT18;
                    break;
                case 14:
                    vertexBuffer = vertexBufferLT19;
                default:
                    break;
            }
        } else if (SettingsHandlerAlien.shapeif == 1) {
            vertexBuffer = vertexBufferLT2;
        } else if (SettingsHandlerAlien.shapeif == 2) {
            vertexBuffer = vertexBufferLT3;
        } else if (SettingsHandlerAlien.shapeif == 3) {
            vertexBuffer = vertexBufferLT4;
        } else if (SettingsHandlerAlien.shapeif == 4) {
            vertexBuffer = vertexBufferLT5;
        } else if (SettingsHandlerAlien.shapeif == 5) {
            vertexBuffer = vertexBufferLT6;
        } else if (SettingsHandlerAlien.shapeif == 6) {
            vertexBuffer = vertexBufferLT7;
        } else if (SettingsHandlerAlien.shapeif == 7) {
            vertexBuffer = vertexBufferLT8;
        } else if (SettingsHandlerAlien.shapeif == 8) {
            vertexBuffer = vertexBufferLT9;
        } else if (SettingsHandlerAlien.shapeif == 9) {
            vertexBuffer = vertexBufferLT12;
        } else if (SettingsHandlerAlien.shapeif == 11) {
            vertexBuffer = vertexBufferLT13;
        } else if (SettingsHandlerAlien.shapeif == 12) {
            vertexBuffer = vertexBufferLT16;
        } else if (SettingsHandlerAlien.shapeif == 13) {
            vertexBuffer = vertexBufferLT18;
        } else if (SettingsHandlerAlien.shapeif == 14) {
            vertexBuffer = vertexBufferLT19;
        }
        return vertexBuffer;
    }

    /**
     * Returns the point count (floats divided by 3) of the buffer chooseBuffer picks for the same
     * index and setting; values with no branch return 0, so colorsModes draws nothing for them.
     */
    private int getShapeLength(int mbubble_num) {
        int length = 0;
        if (SettingsHandlerAlien.shapeif == 0) {
            switch (mbubble_num) {
                case 0:
                    length = thepositions1.length / 3;
                    break;
                case 1:
                    length = thepositions1.length / 3;
                    break;
                case 2:
                    length = thepositions2.length / 3;
                    break;
                case 3:
                    length = thepositions3.length / 3;
                    break;
                case 4:
                    length = thepositions4.length / 3;
                    break;
                case 5:
                    length = thepositions5.length / 3;
                    break;
                case 6:
                    length = thepositions6.length / 3;
                    break;
                case 7:
                    length = thepositions7.length / 3;
                    break;
                case 8:
                    length = thepositions8.length / 3;
                    break;
                case 9:
                    length = thepositions9.length / 3;
                    break;
                case 10:
                    length = thepositions10.length / 3;
                    break;
                case 11:
                    length = thepositions12.length / 3;
                    break;
                case 12:
                    length = thepositions11.length / 3;
                    break;
                case 13:
                    length = thepositions12.length / 3;
                    break;
                case 14:
                    length = thepositions13.length / 3;
                    break;
                default:
                    break;
            }
        } else if (SettingsHandlerAlien.shapeif == 1) {
            length = thepositions1.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 2) {
            length = thepositions2.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 3) {
            length = thepositions3.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 4) {
            length = thepositions4.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 5) {
            length = thepositions5.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 6) {
            length = thepositions6.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 7) {
            length = thepositions7.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 8) {
            length = thepositions8.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 9) {
            length = thepositions9.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 11) {
            length = thepositions10.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 12) {
            length = thepositions11.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 13) {
            length = thepositions12.length / 3;
        } else if (SettingsHandlerAlien.shapeif == 14) {
            length = thepositions13.length / 3;
       }
        return length;
    }

    private void setAlphas2(float z_point) {

        // fades the clusters out with their distance from the camera
        float lol = (float) ((double) (optimZLimitHoriz - (cz - z_point)) / optimZLimitHoriz);
        // lol runs from 1 at the camera to 0 at optimZLimitHoriz ahead: with optimZLimitHoriz 6000
        // and the cluster 1500 ahead it is 0.75, while clusters behind the camera give values
        // above 1 and are clamped.
        if (lol > 1.0f)
            lol = 1.0f;

        if (lol < 0.0f)
            lol = 0.0f;

        // With music, brightness follows normalizedRms and the core gets a larger factor than the
        // halo; without it, tranceif 10 and lol 0.75 give 0.45 for both.
        if (visualizeMusic) {
            alphaHalo = SettingsHandlerAlien.tranceif * 0.025f * lol * normalizedRms;
            alphaCore = SettingsHandlerAlien.tranceif * 0.067f * lol * normalizedRms;
        } else {
            alphaHalo = SettingsHandlerAlien.tranceif * 0.06f * lol;
            alphaCore = SettingsHandlerAlien.tranceif * 0.06f * lol;
        }
    }

    /**
     * Gets the magnitude for the whole FFTData array provided as a parameter.
     *
     * @param data The array of one block of FFTData.
     */
    private void renderMagnitudeTotal(FFTData data) {
        rms = renderMagnitudeTotalSuper(data);
        // An rms of 100 gives 0.7.
        normalizedRms = (float) rms * 0.007f;
    }

    /**
     * Returns the square root of the summed squared magnitudes of the FFTData.
     *
     * @param fft The block of FFTData.
     * @return The total magnitude of the FFTData.
     */
    private double renderMagnitudeTotalSuper(FFTData fft) {
        float magnitudes = 0f;

        // Reads the bytes as real and imaginary pairs; an odd trailing byte is skipped, and null
        // bytes give 0.
        if (fft.bytes != null) {
            for (int i = 0; i < fft.bytes.length / 2; i++) {
                byte rfk = fft.bytes[2 * i];
                byte ifk = fft.bytes[2 * i + 1];
                // Bytes widen to int before multiplying, so signed values square without overflow:
                // the pair (3, 4) adds 25, and that pair alone gives a result of 5.
                magnitudes += (rfk * rfk + ifk * ifk);
            }
        }

        return (rms = Math.sqrt(magnitudes));
    }

    /**
     * Draws one cluster in two passes over the same points: a halo with texture slot 3 at halosize
     * and alphaHalo, then a core with the texture from chooseCoreColor at coresize and alphaCore.
     */
    private void shiftingColors(int tmc_index) {
        // Combines model, view and projection as projection * view * model for the shader.
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

        GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
        // bind texture:
        if (mTextureDataHandler != null) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[3]);
        }

        // rendering halo
        GLES20.glUniform1f(mPointSizeHandler, halosize);
        colorsModes(tmc_index, alphaHalo);
        GLES20.glUniform4f(mColorHandler, red, green, blue, alphaCore);

        // bind texture:
        chooseCoreColor(tmc_index);
        // rendering core
        GLES20.glUniform1f(mPointSizeHandler, coresize);
        colorsModes(tmc_index, alphaCore);

        // advance the color counters
        ttcounter++;
        // Each drawn cluster moves counter1 by 2, counter2 by 4 and counter3 by 6, so colours
        // cycle faster when more clusters are in range.
        counter1++;
        counter2 += 2;
        counter3 += 3;
        counter1++;
        counter2 += 2;
        counter3 += 3;

        // counter10 ticks once every 90 drawn clusters.
        if (ttcounter % 90 == 0) {
            counter10++;
        }
    }

    private void colorsModes(int mode_index, float alpha) {
        // length is a point count; k_div_3 and k2_div_3 are a third and two thirds of it, the
        // phase offsets for green and blue in global mode 4 and per-cluster mode 1. With 300
        // points they are 100 and 200.
        int length = getShapeLength(randomizedpositions[mode_index]);
        int k_div_3 = length / 3;
        int k2_div_3 = 2 * length / 3;

        for (int c = 0; c < length; c += 2) { // draws the shape two points at a time
            // A shift setting below 100 applies one mode to every cluster; 100 or more uses each
            // cluster's own shiftMode.
            if (SettingsHandlerAlien.shift < 100) {
                switch (SettingsHandlerAlien.shift) {
                    case 0:
                        // Adding c gives each pair its own phase, so colour runs along the shape:
                        // counter3 1000 and c 10 give red (1010 % 500) * 0.002 = 0.02.
                        red = ((counter3 + c) % 500) * 0.002f;
                        green = ((counter2 + c) % 500) * 0.002f;
                        blue = ((counter1 + c) % 500) * 0.002f;
                        break;
                    case 1:
                        red = 0.9568627f;
                        // Green spans from 72 to about 217, divided by 255: a phase of 125 gives
                        // (73 + 72) / 255, about 0.57.
                        green = (((counter1 + c) % 250) * 146 * 0.004f + 72) * 0.0039215684f;
                        blue = (0.0039215684f);//1/255
                        break;
                    case 2:
                        // Red ramps over 100 steps while green and blue stay at or below 0.09.
                        red = ((counter1 + c) % 100) * 0.01f;
                        green = ((counter2 + c) % 10) * 0.01f;
                        blue = ((counter3 + c) % 10) * 0.01f;
                        break;
                    case 3:
                        // 255 * 0.004 * (1/255) reduces to 0.004, so red and green rise together
                        // from 0 to 0.996 and blue stays 0.
                        red = ((counter1 + c) % 250) * 255 * 0.004f * 0.0039215684f;
                        green = ((counter1 + c) % 250) * 255 * 0.004f * 0.0039215684f;
                        blue = 0;
                        break;
                    case 4:
                        // Three ramps of period 250, offset by a third and two thirds of the point
                        // count.
                        red = ((counter1 + c) % 250) * 0.004f;
                        green = ((counter1 + c + k_div_3) % 250) * 0.004f;
                        blue = ((counter1 + c + k2_div_3) % 250) * 0.004f;
                        break;
                    case 5:
                        red = ((counter2 + c) % 250) * 0.004f;
                        green = ((counter1 + c) % 250) * 0.004f;
                        blue = ((counter3 + c) % 250) * 0.004f;
                        break;
                    // Unlisted values keep the colour from the previous pair or call.
                    default:
                        break;
                }
            } else {

                // Per-cluster modes 0, 1 and 2 match global modes 0, 4 and 5; any other value
                // keeps the previous colour.
                switch (shiftMode[mode_index]) {
                    case 0:
                        red = ((counter3 + c) % 500) * 0.002f;
                        green = ((counter2 + c) % 500) * 0.002f;
                        blue = ((counter1 + c) % 500) * 0.002f;
                        break;
                    case 1:
                        red = ((counter1 + c) % 250) * 0.004f;
                        green = ((counter1 + c + k_div_3) % 250) * 0.004f;
                        blue = ((counter1 + c + k2_div_3) % 250) * 0.004f;
                        break;
                    case 2:
                        red = ((counter2 + c) % 250) * 0.004f;
                        green = ((counter1 + c) % 250) * 0.004f;
                        blue = ((counter3 + c) % 250) * 0.004f;
                        break;
                    default:
                        break;
                }
            }
            // points are blended with the halo's or the core's alpha.
            GLES20.glUniform4f(mColorHandler, red, green, blue, alpha);
            // Each call draws points c and c + 1 with the colour just set.
            GLES20.glDrawArrays(GLES20.GL_POINTS, c, 2);
        }
    }

    @Override
    public void increaseSpeed() {
        if (SettingsHandlerAlien.cast) {
            // Faster flight means a larger z step and a shorter frame delay. loopDelay is a long,
            // so *= truncates: 30 becomes 27 then 24 with 0.9, or 24 then 19 with 0.8, and once it
            // reaches 0 it stays there.
            frameIncr *= 1.2f;
            loopDelay *= 0.9f;
        } else {
            frameIncr *= 1.2f;
            loopDelay *= loopDelayDec2;
        }
    }

    @Override
    public void decreaseSpeed() {
        if (SettingsHandlerAlien.cast) {
            // frameIncr restarts from 1 if it is exactly 0, since scaling 0 would leave it at 0.
            if (frameIncr == 0.0f) {
                frameIncr = 1;
            } else
                frameIncr *= 0.9f;
            // loopDelay grows only while under 100. The +1 floor keeps small values moving: 5 *
            // 1.15 truncates back to 5, so the result is 6. One step from 99 can leave it above
            // 100, since 99 * 1.15 gives 113.
            if (loopDelay < 100)
                loopDelay = Math.max(loopDelay + 1, (long) (loopDelay * 1.15f));
        } else {
            // Same as the cast branch, but with 0.83 for frameIncr and loopDelayIncr2 (1.2) for
            // loopDelay.
            if (frameIncr == 0.0f) {
                frameIncr = 1;
            } else
                frameIncr *= 0.83f;
            if (loopDelay < 100)
                loopDelay = Math.max(loopDelay + 1, (long) (loopDelay * loopDelayIncr2));
        }
    }
}
