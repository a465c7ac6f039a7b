/*
 * Renders an OpenGL ES 2.0 flight through 27 star clusters, with nebula meshes far along negative
 * z and optional background spheres. The constructor makes the cluster shapes and picks a starting
 * tour step. initialize builds direct buffers, the cluster grid and the first camera target.
 * surfaceCreated links both shader programs and loads textures, and surfaceChanged stores the
 * surface size. Each drawGL call advances the camera with move, hands every cluster to the color
 * visualizer for a core pass and a halo pass, then draws the nebulas and backgrounds with the
 * textured program.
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
import astral.worldstriall.graphics.DiffShapeN;
import astral.worldstriall.graphics.ShapeCreaterCJ;
import astral.worldstriall.graphics.SphereSmoothNew;
import astral.worldstriall.music_visualization.ColorVisualizerCosmos;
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

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the GL handles, buffers and camera state for one animation. musicColor, movecount,
 * distance and the nebula index and texel buffers are static, so every instance in the process
 * shares them. drawGL needs three things first: initialize must have filled the buffers and
 * cluster grid, surfaceCreated must have set the program handles and texture slots, and
 * surfaceChanged must have set thewidth and theheight. Until surfaceChanged runs, the aspect ratio
 * is 0/0.
 */
public class Cosmic_Journey_GL2 extends GL2VisualAlien {
    private final Context context;

    /**
     * Generator of the star-cluster point sets. Its createShapes call in the constructor fills the
     * static shapes that initialize reads through ShapeCreaterCJ, so that call must come first.
     */
    ShapeCreaterCJ sc;
    Random rand;

    /**
     * Vertex count passed to every background sphere and to TheLibrary.createIndices, so the index
     * list matches the sphere mesh.
     */
    int vertices2 = 400;
    int kmaxb = 20;
    /**
     * Two background sphere meshes: B has radius 17909 and B2 has 17926. Both are drawn with
     * textureBufferB and indiceBufferB, which hold whatever the last createSphereBackground call
     * wrote.
     */
    FloatBuffer vertexBufferB;
    FloatBuffer vertexBufferB2;
    FloatBuffer textureBufferB;
    ShortBuffer indiceBufferB;
    short[] indicesb;
    int optimZLimit;

    /**
     * All-white input given to nebColors in place of the live sound levels when screenshot is set.
     */
    float[] test = {1, 1, 1};

    int moves = 0;
    boolean visualizeMusic = false;
    boolean visualizer;
    /**
     * frame runs from 0 up to framecount during one camera leg and is the weight on the target in
     * move. viewDist is the z distance the tour keeps in front of a cluster and is multiplied per
     * step, for example 1800 * 2 = 3600.
     */
    float frame=0,framecount=90, viewDist=1800f;

    int look=0;
    float alphaOrange;
    long loopStartTime, loopEndTime;
    int loopTime;
    /**
     * Per-cluster random picks made in initShapes, indexed by cluster number 0 to 26: the shape
     * band for chooseBuffer and getShapeLength, the music color band, and the core texture band.
     */
    int[] randomizedpositions;
    static int[] musicColor;
    int[] colorCore;
    /**
     * Background spin angle in degrees. drawGL adds 0.012 to it each frame unless
     * SettingsHandlerAlien.cast is set.
     */
    float angle1;

    /**
     * Palette size passed to the visualizer. drawGL sets 7 for music color 60 and 79 for 71; any
     * other setting keeps the last value, which starts at 0.
     */
    int numberOfColors = 0;
    /**
     * Overwritten each frame in drawGL with 0.0485 times the background trance setting, before the
     * nebulas read it.
     */
    float alphaNebulaWithoutMusic = 0.285f;

    /**
     * Direct, native-order copies of the ten cluster shapes, made once in initialize. drawGL
     * points the position attribute at one of them per cluster, with a 12-byte stride.
     */
    FloatBuffer vertexBufferLT10;
    FloatBuffer vertexBufferLT1;
    FloatBuffer vertexBufferLT2;
    FloatBuffer vertexBufferLT5;
    FloatBuffer vertexBufferLT6;
    FloatBuffer vertexBufferLT3;
    FloatBuffer vertexBufferLT4;
    FloatBuffer vertexBufferLT7;
    FloatBuffer vertexBufferLT8;
    FloatBuffer vertexBufferLT9;

    /**
     * Handles starting with m belong to the point-sprite program and those starting with t to the
     * textured program. All are looked up in surfaceCreated after setUpShaders links both
     * programs.
     */
    private int mColorHandler;
    private int mPositionHandlerReal;
    private int mProgramPointSprites;
    private int mProgramTextures;
    private int mSamplerLoc;
    private int mPointSizeHandler;
    private int mMVPMatrixHandle2;
    private int tPositionHandlerReal;
    float alphaHalo;
    float alphaCore;
    private int tTextureCoordinateHandler;
    private int tSamplerLoc;
    private int tMVPMatrixHandle;
    private int tAlphaHandler;
    private int tColorHandler;
    float coresize;

    float halosize;
    /**
     * Raw xyz float arrays of the cluster shapes. Each length divided by 3 gives the vertex count
     * that getShapeLength returns.
     */
    float[] positions1;
    float[] positions2;
    float[] positions3;
    float[] positions4;
    float[] positions5;
    float[] positions6;
    float[] positions7;
    float[] positions8;
    float[] positions9;
    float[] positions10;
    float xadj;
    float xviewDist;
    float viewDistLook;

    float yadj;
    float zview;
    /**
     * Texel and index data for a four-quad layout, built in initialize.
     */
    FloatBuffer textureBufferp;
    short[] indicesp;
    ShortBuffer indiceBufferp;
    boolean down = false;

    /**
     * Grid layout set in initShapes. rowx and rowsz give the x and z extent in multiples of
     * distance, posStart is the first z, and xplace, yplace and zplace are added to every cluster.
     */
    int rowx, rowsy, rowsz, posStart, distanceO;
    float xplace, yplace, zplace;
    /**
     * Spacing between neighbouring clusters. It also scales the nebula and background offsets, so
     * changing it moves the whole scene and changes how many grid cells the loops visit.
     */
    static int distance = 20000;
    /**
     * World position of each of the 27 clusters. initShapes writes it; drawGL, the tour targets
     * and paintNebulas read it. The first index follows the x-then-z loop order.
     */
    float[][] positionsForEachCluster;

    /**
     * Nebula mesh source. makeNeb creates it, and initialize then reads its colors.
     */
    DiffShapeN nebulaShape;
    FloatBuffer vertexBufferNeb1;
    private FloatBuffer colorBuffer;

    int verticesNeb = 400;
    int kmaxNeb = 20;
    /**
     * Nebula size argument, 36 or 41, set in the constructor before initialize builds the mesh.
     */
    float nebSize;

    short[] indicesNeb;
    /**
     * Static nebula index and texel buffers, so a later instance's makeNeb replaces them for every
     * instance. Every nebula draw in paintNebulas shares them.
     */
    static ShortBuffer indiceBufferNeb;
    static FloatBuffer textureBufferNeb;

    /**
     * colors1 holds 400 * 4 = 1600 ones, meaning opaque white, and is copied into colorBuffer on
     * frames without music. colorsNeb holds the nebula shape's own colors.
     */
    float[] colors1;
    float[] colorsNeb;
    private FloatBuffer colorBufferNeb;
    /**
     * World z of every nebula: 20000 * 8 = 160000, used as -160000. That is far ahead of the
     * camera, which always looks toward negative z.
     */
    float nebdistanceZ;

    /**
     * Receives FFT data and the point-sprite color uniform handle in drawStars. colorVisualizerM
     * produces the per-vertex nebula colors.
     */
    ColorVisualizerCosmos colorVisualizer;
    /**
     * Per-vertex RGBA colors filled by nebColors while music plays. It has 1600 floats to match
     * colorBuffer.
     */
    float[] morphedColors;
    ColorVisualizerMorphs colorVisualizerM;
    /**
     * Index of the next tour step, 0 to 27. It is static, so it persists across instances, and
     * move wraps it back to 0 after 27.
     */
    static int movecount;
    static boolean first=true;
    /**
     * Halo texture choice per cluster for color setting 0. It has 170 entries, but
     * alfaTextures4Halo only reads indices 0 to 26.
     */
    int [] colorMode;
    /**
     * Background spin angles that drawGL lowers by 0.01 and 0.008 per frame, unless casting.
     */
    float mangle;
    float mangle2;
    /**
     * Passed to handleGyroscopeRotation each time a model matrix is built.
     */
    int rotationSpeed = 70;
    float sphereSize;

    /**
     * cx, cy, cz is the eye position given to setLookAtM. cx1, cy1, cz1 is the target of the
     * current leg and cx2, cy2, cz2 its start; move blends the two.
     */
    float cx,cy,cz,cx1,cy1,cz1,cx2,cy2,cz2;
    float zm,xm,ym,xmi,ymi,zmi;

    /**
     * When set, the nebula size becomes 41, the fifth nebula copy is skipped, and the music colors
     * receive the white test input.
     */
    boolean screenshot = false;
    /**
     * Display rotation read in surfaceChanged and passed to handleGyroscopeRotation.
     */
    private int screenOrientation;

    int numberOfQuadVertices;

    /**
     * True when the display is wider than tall. It picks the 25-degree or 45-degree field of view
     * in surfaceChanged. alwaysLandscape forces it true after each aspectRatio call.
     */
    boolean landscape_X_Bigger = true;
    protected boolean alwaysLandscape = false;

    /**
     * Initialize the model data.
     */
    public Cosmic_Journey_GL2(final Context context) {
        // Kept for the window service query and for texture loading.
        this.context = context;
        sc = new ShapeCreaterCJ();
        rand = new Random(System.currentTimeMillis());
        // Fills the static shapes that initialize later reads, so they exist before any vertex
        // buffer is made.
        sc.createShapes(rand);
        // Surface size saved by surfaceChanged. drawGL divides width by height every frame for the
        // projection; the height is never 0 because surfaceChanged clamps it to 1.
        loopDelay = 50f;
        loopDelayIncr = 1.2f;
        loopDelayDec = 0.83f;
        if (false) {
            screenshot = false;
        }
        nebdistanceZ = 20000f*8f;

        if (screenshot) {
            nebSize = 41f;
        } else {
            nebSize = 36f;
        }

        // Reseeded from the clock before the visualizers receive it. Both color visualizers and
        // the random picks in initialize draw from this generator.
        rand = new Random(System.currentTimeMillis());
        colorVisualizer = new ColorVisualizerCosmos(rand,16000, 5);

        // Called for its effect on landscape_X_Bigger; the returned ratio is not kept here.
        aspectRatio();

        if (alwaysLandscape) {landscape_X_Bigger = true; };

        // Sized to the 400-vertex nebula color layout, 400 * 4 = 1600 floats. That matches
        // colorBuffer, so a full put fits.
        morphedColors = new float[vertices2 * 4];
        colorVisualizerM = new ColorVisualizerMorphs(rand, 170, 65, 99,true);
        colorVisualizerM.setStaticColor(0f);

        // A saved move counter of -1 means there is no saved position, so a random step from 0 to
        // 26 is drawn. Otherwise the tour resumes at the saved step.
        if (SettingsHandlerAlien.moveCounter==-1) {
            this.movecount = rand.nextInt(27);
        } else {
            this.movecount = SettingsHandlerAlien.moveCounter;
        }

        // About three starts in ten are sent to step 24, whatever the saved or random step was.
        if (rand.nextFloat() < 0.3f ) {
            this.movecount = 24;
        }

        if(false) {
            movecount = 24;
        }
    }

    /**
     * Returns the short side over the long side, so the result is at most 1, and records the
     * orientation. For 1920 x 1080, 1920/1080 ≈ 1.78 > 1, so landscape_X_Bigger becomes true and
     * 1080/1920 = 0.5625 is returned. For 1080 x 1920 it returns 0.5625 with the flag false. A
     * square display counts as not landscape.
     */
    private float aspectRatio() {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point size = new Point();
        float aspectRatio;
        display.getSize(size);
        aspectRatio = ((float) size.x / (float) size.y);
        float aspectRatio2 = ((float) size.y / (float) size.x);
        if (aspectRatio > 1) {
            landscape_X_Bigger = true;
            aspectRatio = aspectRatio2;
        } else {
            landscape_X_Bigger = false;
        }
        display.getSize(size);
        return aspectRatio;
    }

    /**
     * Creates 41 texture names and fills selected slots through makeTexture. The draw methods
     * index mTextureDataHandler by these slot numbers, so any slot they use must be filled here.
     * Slots 0, 6, 16, 20, 21, 23, 28, 30 and 31 get names but no image in this method.
     */
    protected int [] loadGLTexture(){
        textureHandler = new int[41];
        GLES20.glGenTextures(41, textureHandler,0 );

        // A first name of 0 is the array's initial value and means generation produced nothing. In
        // that case loading is skipped and the check after the block throws.
        if (textureHandler[0] != 0){
            final  BitmapFactory.Options options = new  BitmapFactory.Options();
            options.inScaled = false;   // No pre-scaling

            makeTexture( 1, R.drawable.yel, null,context);
            makeTexture( 2, R.drawable.wwf, null,context);
            makeTexture( 3, R.drawable.whiyy50, null,context);
            makeTexture( 4, R.drawable.yelr100, null,context);
            makeTexture( 5, R.drawable.magr50, null,context);
            makeTexture( 7, R.drawable.star2c, null,context);
            makeTexture( 8, R.drawable.magy100, null,context);
            makeTexture( 9, R.drawable.orayg, null,context);
            makeTexture( 10, R.drawable.whir50, null,context);

            makeTexture( 11, R.drawable.whir100, null,context);
            makeTexture( 12, R.drawable.whiy75, null,context);

            makeTexture( 19, R.drawable.yel100r50, null,context);

            makeTexture( 17, R.drawable.yel100r100, null,context);

            makeTexture( 18, R.drawable.yelr50, null,context);

            // nebula textures
            makeTexture( 22, R.drawable.n13, null,context);

            makeTexture( 24, R.drawable.c8, null,context);

            makeTexture( 25, R.drawable.n10, null,context);
            makeTexture( 26, R.drawable.n5, null,context);
            makeTexture( 27, R.drawable.n2, null,context);
            makeTexture( 29, R.drawable.n3, null,context);

            makeTexture( 32, R.drawable.n0, null,context);

            // background sphere textures
            makeTexture( 13, R.drawable.sp1, null,context);
            makeTexture( 14, R.drawable.sp3, null,context);

            makeTexture( 15, R.drawable.space2, null,context);

            // core textures
            makeTexture( 33, R.drawable.indexs, null,context);
            makeTexture( 34, R.drawable.c10, null,context);
            makeTexture( 35, R.drawable.c6, null,context);
            makeTexture( 36, R.drawable.cc1, null,context);
            makeTexture( 37, R.drawable.c4, null,context);
            makeTexture( 38, R.drawable.s17, null,context);
            makeTexture( 39, R.drawable.cc2, null,context);

            makeTexture( 40, R.drawable.n19, null,context);

            // Asks the runtime to collect garbage after decoding the bitmaps; the runtime may
            // ignore the request.
            System.gc();
        }

        if (textureHandler[0] == 0) {throw new RuntimeException(
        "Error loading texture.");}

        return textureHandler;
    }

    float sizeHalo;

    /**
     * Builds the buffers in a fixed order, ending with the first tour target. The cluster and quad
     * buffers come first, then the nebula mesh, the shared color buffer and the per-cluster color
     * modes. initShapes lays out the grid next, then the two background spheres are built.
     * chooseNextMove runs last because it reads the grid.
     */
    @Override
    public void initialize() {
        colorMode = new int[170];

        optimZLimit = distance*18;

        // These static shapes exist only after the constructor's createShapes call.
        positions1 = ShapeCreaterCJ.tp6.getVertices();
        positions2 = ShapeCreaterCJ.tp7.getVertices();
        positions3 = ShapeCreaterCJ.up.getVertices();
        positions4 = ShapeCreaterCJ.up38.getVertices();
        positions5 = ShapeCreaterCJ.p2.getVertices();
        positions6 = ShapeCreaterCJ.up9.getVertices();
        positions7 = ShapeCreaterCJ.p6.getVertices();
        positions8 = ShapeCreaterCJ.p7.getVertices();
        positions9 = ShapeCreaterCJ.p8.getVertices();
        positions10 = ShapeCreaterCJ.p10.getVertices();

        // GLES20 reads vertex arrays from direct buffers in native byte order; each float takes 4
        // bytes.
        ByteBuffer spiralPointsFar = ByteBuffer.allocateDirect(positions1.length*4);
        spiralPointsFar.order(ByteOrder.nativeOrder());

        ByteBuffer spiralPoints2 = ByteBuffer.allocateDirect(positions2.length*4);
        spiralPoints2.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints3 = ByteBuffer.allocateDirect(positions3.length*4);
        spiralPoints3.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints4 = ByteBuffer.allocateDirect(positions4.length*4);
        spiralPoints4.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints5 = ByteBuffer.allocateDirect(positions5.length*4);
        spiralPoints5.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints6 = ByteBuffer.allocateDirect(positions6.length*4);
        spiralPoints6.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints7 = ByteBuffer.allocateDirect(positions7.length*4);
        spiralPoints7.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints8 = ByteBuffer.allocateDirect(positions8.length*4);
        spiralPoints8.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints9 = ByteBuffer.allocateDirect(positions9.length*4);
        spiralPoints9.order(ByteOrder.nativeOrder());
        ByteBuffer spiralPoints10 = ByteBuffer.allocateDirect(positions10.length*4);
        spiralPoints10.order(ByteOrder.nativeOrder());

        // put advances the buffer position, so position(0) rewinds it; GL reads from the current
        // position when the pointer is set.
        vertexBufferLT1 = spiralPointsFar.asFloatBuffer();
        vertexBufferLT1.put(positions1);
        vertexBufferLT1.position(0);

        vertexBufferLT2 = spiralPoints2.asFloatBuffer();
        vertexBufferLT2.put(positions2);
        vertexBufferLT2.position(0);

        vertexBufferLT3 = spiralPoints3.asFloatBuffer();
        vertexBufferLT3.put(positions3);
        vertexBufferLT3.position(0);

        vertexBufferLT4 = spiralPoints4.asFloatBuffer();
        vertexBufferLT4.put(positions4);
        vertexBufferLT4.position(0);

        vertexBufferLT5 = spiralPoints5.asFloatBuffer();
        vertexBufferLT5.put(positions5);
        vertexBufferLT5.position(0);

        vertexBufferLT6 = spiralPoints6.asFloatBuffer();
        vertexBufferLT6.put(positions6);
        vertexBufferLT6.position(0);

        vertexBufferLT7 = spiralPoints7.asFloatBuffer();
        vertexBufferLT7.put(positions7);
        vertexBufferLT7.position(0);

        vertexBufferLT8 = spiralPoints8.asFloatBuffer();
        vertexBufferLT8.put(positions8);
        vertexBufferLT8.position(0);

        vertexBufferLT9 = spiralPoints9.asFloatBuffer();
        vertexBufferLT9.put(positions9);
        vertexBufferLT9.position(0);

        vertexBufferLT10 = spiralPoints10.asFloatBuffer();
        vertexBufferLT10.put(positions10);
        vertexBufferLT10.position(0);

        // Four-quad index and texel data from TheLibrary, kept in indiceBufferp and
        // textureBufferp.
        indicesp = TheLibrary.createQuadIndices(4);
        ByteBuffer iBuffer2p = ByteBuffer.allocateDirect(indicesp.length*2);
        iBuffer2p.order(ByteOrder.nativeOrder());
        indiceBufferp = iBuffer2p.asShortBuffer();
        indiceBufferp.put(indicesp);
        indiceBufferp.position(0);

        float texelsp [] = TheLibrary.createQuadTexels(4);
        ByteBuffer byteBufp = ByteBuffer.allocateDirect(texelsp.length * 4);
        byteBufp.order(ByteOrder.nativeOrder());
        textureBufferp = byteBufp.asFloatBuffer();
        textureBufferp.put(texelsp);
        textureBufferp.position(0);

        // nebulas
        vertexBufferNeb1 = makeNeb();

        // makeNeb has already created nebulaShape, which getColors below needs.
        colors1 = new float[verticesNeb*4];

        colorsNeb = nebulaShape.getColors();

        ByteBuffer cBuffer2 = ByteBuffer.allocateDirect(colors1.length*4);
        cBuffer2.order(ByteOrder.nativeOrder());
        colorBuffer = cBuffer2.asFloatBuffer();

        // Every component is 1.0, so on frames without music the textured program multiplies each
        // texel by opaque white. The texture shows unchanged apart from the u_Alpha scale.
        for (int i =0; i< colors1.length; i++){
            colors1[i]= 1.0f;
        }

        colorBuffer.put(colors1);
        colorBuffer.position(0);

        // shares the memory of colorBuffer
        colorBufferNeb = cBuffer2.asFloatBuffer();
        // Writes the nebula colors over the ones just written, through the second view. put throws
        // BufferOverflowException if the shape returns more than 1600 floats. drawGL rewrites
        // colorBuffer on frames with FFT data and on frames without music, which replaces these
        // values.
        colorBufferNeb.put(colorsNeb);
        colorBufferNeb.position(0);

        // Integer division by 10 turns the draw from 0 to 110 into a band number.
        // alfaTextures4Halo maps bands 0 to 10 to textures; any other value leaves the current
        // texture bound.
        for (int i = 0; i<colorMode.length; i++) {
            int o = RandomLibrary.Intervall(rand, 0, 110)/10;
            colorMode[i]=o;
        }

        initShapes();

        // Both calls overwrite textureBufferB, indicesb and indiceBufferB, so both vertex buffers
        // are drawn with the texels of the second call, built with texture mode 84. The index list
        // is identical for both, since it depends only on the vertex count.
        vertexBufferB = createSphereBackgroundOld(17909f, 0);
        vertexBufferB2 = createSphereBackgroundOld(17926f, 84);

        // Sets the first tour target. cx2, cy2 and cz2 are still 0, so the first leg starts at the
        // origin.
        chooseNextMove();
    }

    /**
     * Lays out the 27 clusters with the same nested x-then-z loop that drawGL repeats, so cluster
     * index i means the same grid cell in both. x runs from -80000 to 80000 in steps of 20000,
     * giving 9 values, and z takes -20000, 0 and 20000, giving 3. That makes 9 * 3 = 27 cells,
     * exactly the array sizes. Changing rowx, rowsz, posStart or distance without resizing the
     * arrays overflows them.
     */
    void initShapes() {
        randomizedpositions = new int[27];
        musicColor = new int[27];
        colorCore = new int[27];

        rowx = 4;
        rowsy = 0;
        rowsz = 2;
        posStart = -distance;                   // start of z-point
        yplace = distance / 4;
        xplace = distance / 2;
        distanceO = distance / 100;

        zplace = -distance / 2;

        int i = 0;

        // each line stands for a cluster of many stars
        int[] dimensions = {27, 3};
        positionsForEachCluster = new float[dimensions[0]][dimensions[1]];

        // Running minimum and maximum per axis, seeded with 0 and local to this method.
        float endx = 0, endy = 0, endz = 0, startx = 0, starty = 0, startz = 0;

        for (int posx = -distance * rowx; posx < distance * (rowx+1);) {
            // Worked example for i = 0: posx -80000 gives x = -80000 + 10000 = -70000, and posz
            // -20000 gives z = -10000 - 20000 = -30000. i = 1 has z = -10000, and i = 3 starts the
            // next x column at -50000.
            for (int posz = posStart; posz < distance * rowsz;) {

                // record positions
                positionsForEachCluster[i][0] = posx + xplace;
                if (positionsForEachCluster[i][0] > endx) {
                    endx = positionsForEachCluster[i][0];
                }
                if (positionsForEachCluster[i][0] < startx) {
                    startx = positionsForEachCluster[i][0];
                }

                // y adds posStart rather than a loop variable, so before jitter every cluster sits
                // at y = 5000 - 20000 = -15000.
                positionsForEachCluster[i][1] = yplace + posStart;
                if (positionsForEachCluster[i][1] > endy) {
                    endy = positionsForEachCluster[i][1];
                }
                if (positionsForEachCluster[i][1] < starty) {
                    starty = positionsForEachCluster[i][1];
                }

                positionsForEachCluster[i][2] = zplace + posz;
                if (positionsForEachCluster[i][2] > endz) {
                    endz = positionsForEachCluster[i][2];
                }
                if (positionsForEachCluster[i][2] < startz) {
                    startz = positionsForEachCluster[i][2];
                }

                // Each pick divides a RandomLibrary.Intervall draw by 10, turning ranges up to 90,
                // 50 and 80 into small band numbers. chooseBuffer handles shape bands 0 to 8, and
                // chooseCoreColor handles core bands 0 to 7.
                randomizedpositions[i] = RandomLibrary.Intervall(rand, 0, 90)/10;

                musicColor[i] = RandomLibrary.Intervall(rand, 0, 50)/10;
                colorCore[i] = RandomLibrary.Intervall(rand, 0, 80)/10;

                // Clusters 9 to 14 and 18 to 23 get a random offset in [0, 5000) on each axis and
                // core band 0. This breaks up the regular spacing for those cells.
                if(i==9 || i==10 || i ==11|| i==12|| i==13|| i==14||i==18||i==19||i==20||i==21||i==22||i==23) {
                    positionsForEachCluster[i][0] += rand.nextFloat()*5000f;
                    positionsForEachCluster[i][1] += rand.nextFloat()*5000f;
                    positionsForEachCluster[i][2] += 5000f*rand.nextFloat();
                    colorCore[i] = 0;
                }

                i++;
                // The step is added here because the for statements have no update part.
                posz = posz + distance;
            }               // end of z
            posx = posx + distance;
        } // end of x

    }

    /**
     * Builds a sphere exactly as createSphereBackgroundOld does, and also records the mesh's
     * maximum z in sphereSize. Texture mode 0 uses the plain texel layout; any other value uses
     * the detailed one. Like the other builder, it overwrites the shared textureBufferB, indicesb
     * and indiceBufferB.
     */
    private final FloatBuffer createSphereBackgroundNew(float size, int texture) {
        SphereSmoothNew sinslib;
        sinslib = new SphereSmoothNew(vertices2, kmaxb, size, 6f);
        if (texture == 0 ) {
            sinslib.create(texture, 0);
        } else {
            sinslib.createDetailedTexture(texture, 0);
        }

        float [] vertices = sinslib.getVertices();
        float [] texels = sinslib.getTexels();

        ByteBuffer vBuffer= ByteBuffer.allocateDirect(vertices.length*4);
        vBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        ByteBuffer byteBufG = ByteBuffer.allocateDirect(texels.length * 4);
        byteBufG.order(ByteOrder.nativeOrder());
        textureBufferB = byteBufG.asFloatBuffer();
        textureBufferB.put(texels);
        textureBufferB.position(0);

        indicesb = TheLibrary.createIndices(vertices2, 20);

        ByteBuffer iBufferb = ByteBuffer.allocateDirect(indicesb.length*2);
        iBufferb.order(ByteOrder.nativeOrder());

        indiceBufferB = iBufferb.asShortBuffer();
        indiceBufferB.put(indicesb);
        indiceBufferB.position(0);

        //get max z for this sphere:
        sphereSize = (float) sinslib.maxz;

        return vertexBuffer;
    }

    /**
     * Builds a SphereSmoothNew mesh with radius argument size and returns its vertices as a direct
     * buffer. The texels and indices go into shared fields rather than the return value, so the
     * last call decides them for every sphere drawn.
     */
    private final FloatBuffer createSphereBackgroundOld(float size, int texture) {
        SphereSmoothNew sinslib;
        sinslib = new SphereSmoothNew(vertices2, kmaxb, size, 6f);
        if (texture == 0 ) {
            sinslib.create(texture, 0);
        } else {
            sinslib.createDetailedTexture(texture, 0);
        }

        float [] vertices = sinslib.getVertices();
        float [] texels = sinslib.getTexels();

        ByteBuffer vBuffer= ByteBuffer.allocateDirect(vertices.length*4);
        vBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer = vBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        ByteBuffer byteBufG = ByteBuffer.allocateDirect(texels.length * 4);
        byteBufG.order(ByteOrder.nativeOrder());
        textureBufferB = byteBufG.asFloatBuffer();
        textureBufferB.put(texels);
        textureBufferB.position(0);

        // The indices depend only on the vertex count 400 and on 20, not on size, so each sphere
        // call produces the same list.
        indicesb = TheLibrary.createIndices(vertices2, 20);

        ByteBuffer iBufferb = ByteBuffer.allocateDirect(indicesb.length*2);
        iBufferb.order(ByteOrder.nativeOrder());

        indiceBufferB = iBufferb.asShortBuffer();
        indiceBufferB.put(indicesb);
        indiceBufferB.position(0);

        return vertexBuffer;
    }

    /**
     * Sets the target cx1, cy1, cz1 of the next camera leg from the current movecount, 0 to 27.
     * The target is a cluster position pushed toward +z by a multiple of viewDist, sometimes
     * shifted along x by xviewDist or along y by yadj. Example, case 0: cluster 1 sits at (-70000,
     * -15000, -10000), so the target is (-70000, -15000, -10000 + 3600 = -6400). A movecount
     * outside 0 to 27 falls to default and keeps the previous target.
     */
    private void chooseNextMove() {
        // These values are reset on every call; of them, only xviewDist and yadj feed the targets
        // below.
        xmi = -2850;
        ymi = -4225;
        zmi = -8650;
        look = 0;

        xm = 2950;
        ym = 100;
        zm = 3650;
        zview = 100;
        xadj = 100;
        xviewDist = 2000f;
        viewDistLook = 1500f;
        yadj = 380;

        switch (movecount) {
            case 0:
                cx1 = positionsForEachCluster[1][0];
                cy1 = positionsForEachCluster[1][1];
                cz1 = positionsForEachCluster[1][2] + viewDist *2f;
                break;

            case 24:
                cx1 = positionsForEachCluster[7][0];
                cy1 = positionsForEachCluster[7][1];
                cz1 = positionsForEachCluster[7][2] + viewDist *2f;
                break;

            case 1:
                cx1 = positionsForEachCluster[1][0];
                cy1 = positionsForEachCluster[1][1];
                cz1 =	positionsForEachCluster[1][2];
                break;

            case 2:
                cx1 = positionsForEachCluster[0][0];
                cy1 = positionsForEachCluster[0][1]-yadj;
                cz1 =  positionsForEachCluster[0][2]+viewDist * 1.5f;
                break;

            case 3:
                cx1 = positionsForEachCluster[3][0];
                cy1 = positionsForEachCluster[3][1]+yadj;
                cz1 =  positionsForEachCluster[3][2]+viewDist * 1.5f;
                break;

            case 4:
                cx1 = positionsForEachCluster[4][0];
                cy1 = positionsForEachCluster[4][1];
                cz1 =  positionsForEachCluster[4][2];
                break;

            case 5:
                cx1 = positionsForEachCluster[5][0];
                cy1 = positionsForEachCluster[5][1];
                cz1 =  positionsForEachCluster[5][2]+viewDist;
                break;

            case 6:
                cx1 = positionsForEachCluster[6][0]+xviewDist;
                cy1 = positionsForEachCluster[6][1];
                cz1 = positionsForEachCluster[6][2]+viewDist * 6f;
                break;

            case 7:
                cx1 = positionsForEachCluster[9][0]+xviewDist;
                cy1 = positionsForEachCluster[9][1];
                cz1 = positionsForEachCluster[9][2]+viewDist * 6f;
                break;

            case 8:
                cx1 = positionsForEachCluster[12][0]+xviewDist;
                cy1 = positionsForEachCluster[12][1];
                cz1 = positionsForEachCluster[12][2]+viewDist * 7f;
                break;

            case 9:
                cx1 = positionsForEachCluster[15][0]+xviewDist;
                cy1 = positionsForEachCluster[15][1];
                cz1 = positionsForEachCluster[15][2] +viewDist *5f;
                break;

            case 10:
                cx1 = positionsForEachCluster[18][0]+xviewDist;
                cy1 = positionsForEachCluster[18][1];
                cz1 = positionsForEachCluster[18][2]+viewDist *6f;
                break;

            case 11:
                cx1 = positionsForEachCluster[21][0]+xviewDist;
                cy1 = positionsForEachCluster[21][1];
                cz1 = positionsForEachCluster[21][2]+viewDist *5;
                break;

            case 12:
                cx1 = positionsForEachCluster[24][0]+xviewDist;
                cy1 = positionsForEachCluster[24][1];
                cz1 = positionsForEachCluster[24][2]+viewDist *6;
                break;

            case 13:
                cx1 = positionsForEachCluster[25][0]+xviewDist;
                cy1 = positionsForEachCluster[25][1];
                cz1 = positionsForEachCluster[25][2] + viewDist *2;
                break;

            case 14:
                cx1 = positionsForEachCluster[26][0]+xviewDist;
                cy1 = positionsForEachCluster[26][1];
                cz1 = positionsForEachCluster[26][2]+viewDist *2;
                break;

            case 15:
                cx1 = positionsForEachCluster[23][0]+xviewDist;
                cy1 = positionsForEachCluster[23][1];
                cz1 = positionsForEachCluster[23][2] + viewDist *2f;
                break;

            case 16:
                cx1 = positionsForEachCluster[20][0]+xviewDist;
                cy1 = positionsForEachCluster[20][1];
                cz1 = positionsForEachCluster[20][2]+ viewDist *2f;
                break;

            case 17:
                cx1 = positionsForEachCluster[17][0];
                cy1 = positionsForEachCluster[17][1];
                cz1 = positionsForEachCluster[17][2]+ viewDist * 2f ;
                break;

            case 18:
                cx1 = positionsForEachCluster[16][0];
                cy1 = positionsForEachCluster[16][1];
                cz1 = positionsForEachCluster[16][2] + viewDist *2f  ;
                break;

            case 19:
                cx1 = positionsForEachCluster[15][0];
                cy1 = positionsForEachCluster[15][1];
                cz1 = positionsForEachCluster[15][2] +viewDist *2f;
                break;

            case 20:
                cx1 = positionsForEachCluster[13][0]+xviewDist;
                cy1 = positionsForEachCluster[13][1];
                cz1 = positionsForEachCluster[13][2]+ viewDist *2f;
                break;

            case 21:
                cx1 = positionsForEachCluster[14][0]+xviewDist;
                cy1 = positionsForEachCluster[14][1];
                cz1 =  positionsForEachCluster[14][2]+ viewDist *2f;
                break;

            case 22:
                cx1 = positionsForEachCluster[11][0]+xviewDist;
                cy1 = positionsForEachCluster[11][1];
                cz1 = positionsForEachCluster[11][2]+ viewDist *2f;
                break;

            case 23:
                cx1 = positionsForEachCluster[8][0];
                cy1 = positionsForEachCluster[8][1];
                cz1 = positionsForEachCluster[8][2]+ viewDist *2f;
                break;
            case 25:
                cx1 = positionsForEachCluster[3][0]+xviewDist;
                cy1 = positionsForEachCluster[3][1];
                cz1 = positionsForEachCluster[3][2]+ viewDist *2f;
                break;
            case 26:
                cx1 = positionsForEachCluster[2][0]+xviewDist;
                cy1 = positionsForEachCluster[2][1];
                cz1 = positionsForEachCluster[2][2]+viewDist *2f;
                break;
            case 27:
                cx1 = positionsForEachCluster[2][0]+xviewDist;
                cy1 = positionsForEachCluster[2][1];
                cz1 = positionsForEachCluster[2][2] + viewDist *10f;
                break;

            default:
                break;
        }

        // SettingsHandlerAlien.first is shared, so only the first call made while it is set takes
        // this path.
        if (SettingsHandlerAlien.first) {
            chooseSecondValues();
        }
    }

    // starting targets on the first run
    private void chooseSecondValues() {
        // Clears the flag first so later calls skip this method. Each case picks the cluster that
        // chooseNextMove uses for movecount - 1, with case 0 wrapping to case 27's target. Some z
        // offsets differ; for example, case 7 here uses 2 * viewDist where chooseNextMove's case 6
        // uses 6. When the first leg ends, move calls chooseNextMove again with the same
        // movecount. So the first leg stops one step early and the second leg moves on to that
        // step's cluster instead of repeating a target.
        SettingsHandlerAlien.first = false;
        switch (movecount) {
            case 0:
                cx1 = positionsForEachCluster[2][0]+xviewDist;
                cy1 = positionsForEachCluster[2][1];
                cz1 = positionsForEachCluster[2][2] + viewDist *10f;
                break;
            case 1:
                cx1 = positionsForEachCluster[1][0];
                cy1 = positionsForEachCluster[1][1];
                cz1 =	positionsForEachCluster[1][2]+viewDist * 2f ;
                break;
            case 2:
                cx1 = positionsForEachCluster[1][0];
                cy1 = positionsForEachCluster[1][1];
                cz1 =	positionsForEachCluster[1][2];
                break;

            case 3:
                cx1 = positionsForEachCluster[0][0];
                cy1 = positionsForEachCluster[0][1]-yadj;
                cz1 =  positionsForEachCluster[0][2]+viewDist * 1.5f;
                break;

            case 4:
                cx1 = positionsForEachCluster[3][0];
                cy1 = positionsForEachCluster[3][1]+yadj;
                cz1 =  positionsForEachCluster[3][2]+viewDist * 1.5f;
                break;
            case 5:
                cx1 = positionsForEachCluster[4][0];
                cy1 = positionsForEachCluster[4][1];
                cz1 = positionsForEachCluster[4][2];
                break;
            case 6:
                cx1 = positionsForEachCluster[5][0];
                cy1 = positionsForEachCluster[5][1];
                cz1 = positionsForEachCluster[5][2]+ viewDist * 1f;
                break;

            case 7:
                cx1 = positionsForEachCluster[6][0]+xviewDist;
                cy1 = positionsForEachCluster[6][1];
                cz1 = positionsForEachCluster[6][2]+ viewDist * 2f;
                break;

            case 8:
                cx1 = positionsForEachCluster[9][0]+xviewDist;
                cy1 = positionsForEachCluster[9][1];
                cz1 = positionsForEachCluster[9][2] + viewDist * 2f ;
                break;

            case 9:
                cx1 = positionsForEachCluster[12][0]+xviewDist;
                cy1 = positionsForEachCluster[12][1];
                cz1 = positionsForEachCluster[12][2]+ viewDist * 2f;
                break;

            case 10:
                cx1 = positionsForEachCluster[15][0]+xviewDist;
                cy1 = positionsForEachCluster[15][1];
                cz1 =  positionsForEachCluster[15][2] + viewDist * 2f ;
                break;

            case 11:
                cx1 = positionsForEachCluster[18][0]+xviewDist;
                cy1 = positionsForEachCluster[18][1];
                cz1 =  positionsForEachCluster[18][2]+ viewDist * 2f ;
                break;

            case 12:
                cx1 = positionsForEachCluster[21][0]+xviewDist;
                cy1 = positionsForEachCluster[21][1];
                cz1 = positionsForEachCluster[21][2]+ viewDist * 2f ;
                break;

            case 13:
                cx1 = positionsForEachCluster[24][0]+xviewDist;
                cy1 = positionsForEachCluster[24][1];
                cz1 =  positionsForEachCluster[24][2]+ viewDist * 2f ;
                break;

            case 14:
                cx1 = positionsForEachCluster[25][0]+xviewDist;
                cy1 = positionsForEachCluster[25][1];
                cz1 =  positionsForEachCluster[25][2]+ viewDist * 2f ;
                break;

            case 15:
                cx1 = positionsForEachCluster[26][0]+xviewDist;
                cy1 = positionsForEachCluster[26][1];
                cz1 =  positionsForEachCluster[26][2]+ viewDist * 2f ;
                break;

            case 16:
                cx1 = positionsForEachCluster[23][0]+xviewDist;
                cy1 = positionsForEachCluster[23][1];
                cz1 =  positionsForEachCluster[23][2]+ viewDist * 2f ;
                break;

            case 17:
                cx1 = positionsForEachCluster[20][0]+xviewDist;
                cy1 = positionsForEachCluster[20][1];
                cz1 =  positionsForEachCluster[20][2]+ viewDist * 2f ;
                break;

            case 18:
                cx1 = positionsForEachCluster[17][0];
                cy1 = positionsForEachCluster[17][1];
                cz1 =  positionsForEachCluster[17][2]+ viewDist * 2f ;
                break;

            case 19:
                cx1 = positionsForEachCluster[16][0];
                cy1 = positionsForEachCluster[16][1];
                cz1 =  positionsForEachCluster[16][2]+ viewDist * 2f ;
                break;

            case 20:
                cx1 = positionsForEachCluster[15][0];
                cy1 = positionsForEachCluster[15][1];
                cz1 =  positionsForEachCluster[15][2]+ viewDist * 2f ;
                break;

            case 21:
                cx1 = positionsForEachCluster[13][0]+xviewDist;
                cy1 = positionsForEachCluster[13][1];
                cz1 =  positionsForEachCluster[13][2]+ viewDist * 2f;
                break;

            case 22:
                cx1 = positionsForEachCluster[14][0]+xviewDist;
                cy1 = positionsForEachCluster[14][1];
                cz1 =  positionsForEachCluster[14][2]+ viewDist * 2f ;
                break;

            case 23:
                cx1 = positionsForEachCluster[11][0]+xviewDist;
                cy1 = positionsForEachCluster[11][1];
                cz1 =  positionsForEachCluster[11][2]+ viewDist * 2f ;
                break;
            case 24:
                cx1 = positionsForEachCluster[8][0];
                cy1 = positionsForEachCluster[8][1];
                cz1 =  positionsForEachCluster[8][2]+ viewDist * 2f ;
                break;
            case 25:
                cx1 = positionsForEachCluster[7][0];
                cy1 = positionsForEachCluster[7][1];
                cz1 =  positionsForEachCluster[7][2]+ viewDist * 2f ;
                break;
            case 26:
                cx1 = positionsForEachCluster[3][0]+xviewDist;
                cy1 = positionsForEachCluster[3][1];
                cz1 =  positionsForEachCluster[3][2]+ viewDist * 2f ;
                break;

            case 27:
                cx1 = positionsForEachCluster[2][0]+xviewDist;
                cy1 = positionsForEachCluster[2][1];
                cz1 =  positionsForEachCluster[2][2]+ viewDist * 2f ;
                break;
        }

    }

    //nebula
    private FloatBuffer makeNeb() {
        // Builds a nebula mesh of 400 vertices and 20 steps at nebSize and returns its vertex
        // buffer. The texels and indices go into the static fields that paintNebulas reads.
        nebulaShape = new DiffShapeN(verticesNeb, kmaxNeb, nebSize, 1.0, 1f, false);
        nebulaShape.create(1, 12, kmaxNeb, kmaxNeb);
        final float [] vertices = nebulaShape.getVertices();

        ByteBuffer vBuffer= ByteBuffer.allocateDirect(vertices.length*4);
        vBuffer.order(ByteOrder.nativeOrder());
        final FloatBuffer vertexBuffer = vBuffer.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        float texels [] = nebulaShape.getTexels();

        ByteBuffer byteBuf2 = ByteBuffer.allocateDirect(texels.length * 4);
        byteBuf2.order(ByteOrder.nativeOrder());
        textureBufferNeb = byteBuf2.asFloatBuffer();
        textureBufferNeb.put(texels);
        textureBufferNeb.position(0);

        // Tunnel-style indices for the same 400 by 20 layout; paintNebulas draws 95 percent of
        // them.
        indicesNeb = TheLibrary.createIndicesTunnel(verticesNeb, kmaxNeb);

        ByteBuffer iBuffer3 = ByteBuffer.allocateDirect(indicesNeb.length*2);
        iBuffer3.order(ByteOrder.nativeOrder());
        indiceBufferNeb = iBuffer3.asShortBuffer();
        indiceBufferNeb.put(indicesNeb);
        indiceBufferNeb.position(0);

        return vertexBuffer;
    }

    /**
     * Picks the vertex buffer for a cluster. With shape setting 0, the cluster's random band
     * decides: bands 2, 7 and 8 all map to LT10, and LT3, LT8 and LT9 are never chosen there.
     * Settings 1 to 9 and 11 force one shape for every cluster. Any other setting, or a band
     * outside 0 to 8 under setting 0, returns null.
     */
    private FloatBuffer chooseBuffer(int i) { // i = randomized shape of the cluster
        FloatBuffer vertexBufferBuffer = null;

        if (SettingsHandlerAlien.shape == 0) {

            switch (i) {
                case 0:
                    vertexBufferBuffer = vertexBufferLT1;
                    break;
                case 1:
                    vertexBufferBuffer = vertexBufferLT2;
                    break;

                case 2:
                    vertexBufferBuffer = vertexBufferLT10;
                    break;

                case 3:
                    vertexBufferBuffer = vertexBufferLT4;
                    break;
                case 4:
                    vertexBufferBuffer = vertexBufferLT5;
                    break;
                case 5:
                    vertexBufferBuffer = vertexBufferLT6;
                    break;
                case 6:
                    vertexBufferBuffer = vertexBufferLT7;
                    break;
                case 7:
                    vertexBufferBuffer = vertexBufferLT10;
                    break;
                case 8:
                    vertexBufferBuffer = vertexBufferLT10;
                    break;
            }
        } else if (SettingsHandlerAlien.shape==1) {
            vertexBufferBuffer=vertexBufferLT1;
        } else if (SettingsHandlerAlien.shape==2) {
            vertexBufferBuffer=vertexBufferLT2;
        } else if (SettingsHandlerAlien.shape==3) {
            vertexBufferBuffer=vertexBufferLT3;
        } else if (SettingsHandlerAlien.shape==4) {
            vertexBufferBuffer=vertexBufferLT4;
        } else if (SettingsHandlerAlien.shape==5) {
            vertexBufferBuffer=vertexBufferLT5;
        } else if (SettingsHandlerAlien.shape==6) {
            vertexBufferBuffer=vertexBufferLT6;
        } else if (SettingsHandlerAlien.shape==7) {
            vertexBufferBuffer=vertexBufferLT7;
        } else if (SettingsHandlerAlien.shape==8) {
            vertexBufferBuffer=vertexBufferLT8;
        } else if (SettingsHandlerAlien.shape==9) {
            vertexBufferBuffer=vertexBufferLT9;
        } else if (SettingsHandlerAlien.shape==11) {
            vertexBufferBuffer=vertexBufferLT10;
        }

        return vertexBufferBuffer;
    }

    /**
     * Returns the vertex count for a shape band, the float count divided by 3, using the same
     * band-to-shape map as chooseBuffer's setting 0. Example: if positions10 held 3000 floats,
     * bands 2, 7 and 8 would each return 1000. Bands outside 0 to 8 give 0. Callers pass
     * randomizedpositions[i], so the count follows the cluster's random band.
     */
    private int getShapeLength(int i) { // i = randomized shape of the cluster
        int length;
        if (i==0) {
            length = positions1.length/3;
        } else if (i == 1) {
            length = positions2.length/3;
        } else if (i == 2) {
            length = positions10.length/3;
        } else if (i ==3) {
            length = positions4.length/3;
        } else if (i ==4) {
            length = positions5.length/3;
        } else if (i ==5) {
            length = positions6.length/3;
        } else if (i==6) {
            length = positions7.length/3;
        } else if (i ==7) {
            length = positions10.length/3;
        } else if (i==8) {
            length = positions10.length/3;
        } else {
            length = 0;
        }

        return length;
    }

    /**
     * Blends linearly from the leg start (cx2, cy2, cz2) at frame 0 to the target (cx1, cy1, cz1)
     * at frame = framecount. With framecount 90 and frame 45, each coordinate is (45 * target + 45
     * * start) / 90, the midpoint. frame grows by the shared frameIncr on each call: 1.0 gives 90
     * frames per leg, and 0 freezes the camera. At the end of a leg, the old target becomes the
     * new start and chooseNextMove picks the next target before movecount advances.
     */
    private void move() {
        cx = ((frame * cx1) + ((framecount - frame) * cx2)) / framecount;
        cy = ((frame * cy1) + ((framecount - frame) * cy2)) / framecount;
        cz = ((frame * cz1) + ((framecount - frame) * cz2)) / framecount;

        frame = frame + SettingsHandlerAlien.frameIncr;

        // frame can overshoot framecount by a fraction. It is reset to 0 instead of carrying the
        // remainder, and the blend above was computed before the increment.
        if (frame >= framecount) {
            frame = 0;
            cx2 = cx1;
            cy2 = cy1;
            cz2 = cz1;

            chooseNextMove();

            movecount = movecount + 1;
            moves = moves + 1;

            // Keeps movecount within the 28 cases, 0 to 27, that chooseNextMove handles.
            if (movecount > 27) {
                movecount = 0;
            }
        }
    }

    //shaders

    protected void setUpShaders() {
        // Point-sprite fragment shader. Each sprite samples the bound texture at gl_PointCoord and
        // multiplies by the u_color uniform, so one color and alpha apply to a whole draw.
        final String psfs_string =
                "precision mediump float;                             \n"+
                        "uniform vec4 u_color;                                \n"+
                        "uniform sampler2D s_texture;                         \n"+
                        "varying vec2 v_TexCoordinate;"+

                        "void main()                                          \n"+
                        "{                                                    \n"+
                        "  vec4 texColor;                                     \n"+
                        "  texColor = texture2D( s_texture, gl_PointCoord );  \n"+
                        "  gl_FragColor = vec4( u_color ) * texColor;         \n"+
                        "}       \n";

        // Point-sprite vertex shader. Every point gets the uniform size psize_value and the
        // MVP-transformed position.
        final String psvs_string =
                "attribute float pointSize;                          \n"
                        + "uniform mat4 u_MVPMatrix;"+
                        "attribute vec4 a_Position;"+
                        "uniform float psize_value;"+
                        "attribute vec2 a_TexCoordinate;"+
                        "varying vec2 v_TexCoordinate;"+

                        "void main()                                          \n"+
                        "{                                                    \n"+
                        "gl_Position=" +
                        " u_MVPMatrix" +
                        "* a_Position;"+
                        "  gl_PointSize = psize_value; \n"
                        + "gl_Position = u_MVPMatrix * a_Position;" +
                        "}";

        int psfs = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, psfs_string);
        int psvs = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, psvs_string);

        // Textured fragment shader. It multiplies the texel by the interpolated per-vertex color,
        // then scales only the alpha by u_Alpha, which paintNebulas and paintBackgrounds set.
        final String vsfstexture_string =
                "precision mediump float;\n"+
                        "uniform sampler2D u_Texture;\n"+
                        "uniform float u_Alpha;"+
                        "varying vec2 v_TexCoordinate;\n"+
                        "varying vec4 v_Color_Buffer;\n"+
                        "void main()\n"+
                        "{\n"+
                        "     gl_FragColor = v_Color_Buffer *(texture2D(u_Texture, v_TexCoordinate));\n"+
                        "gl_FragColor.a *= u_Alpha;"+
                        "}";

        // Textured vertex shader that passes the per-vertex color and texture coordinate through
        // to the fragment stage.
        final String vsvstexture_string =
                "uniform mat4 u_MVPMatrix; \n                      "+
                        "\n"+
                        "attribute vec4 a_Position; \n"+
                        "attribute vec4 a_Color_Buffer;"+
                        "attribute vec2 a_TexCoordinate;\n"+
                        "varying vec4 v_Color_Buffer;                                        \n"+
                        "varying vec2 v_TexCoordinate; \n" +

                        "\n"+
                        "void main()\n"+
                        "{                                                         \n"+
                        "     v_Color_Buffer = a_Color_Buffer;    v_TexCoordinate = a_TexCoordinate;\n"+
                        "          \n" +
                        "    // multiply the vertex by the matrix to get the normalized screen coordinates.\n" +
                        "    gl_Position = u_MVPMatrix * a_Position;"+
                        "\n" +
                        "} ";

        int vsfstexture = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, vsfstexture_string);
        int vsvstexture = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vsvstexture_string);

        // Create the programs.
        mProgramPointSprites = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramPointSprites, psvs);
        GLES20.glAttachShader(mProgramPointSprites, psfs);
        // Binding a_Position to location 0 before linking fixes it at 0 in both programs. That
        // lets the single glEnableVertexAttribArray on mPositionHandlerReal in drawGL also enable
        // the textured program's position input.
        GLES20.glBindAttribLocation(mProgramPointSprites, 0,"a_Position");
        GLES20.glLinkProgram(mProgramPointSprites);

        mProgramTextures = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramTextures, vsvstexture);
        GLES20.glAttachShader(mProgramTextures, vsfstexture);
        // Same location 0 as the point-sprite program, set before the link so it takes effect.
        GLES20.glBindAttribLocation(mProgramTextures, 0, "a_Position");
        GLES20.glLinkProgram(mProgramTextures);

        // The link status of both programs is read into one array, slot 0 for point sprites and
        // slot 1 for textures. A failed program is deleted and its handle zeroed, so the checks
        // below throw.
        final int[] programSuccess = new int[2];
        GLES20.glGetProgramiv(mProgramPointSprites, GLES20.GL_LINK_STATUS, programSuccess, 0);
        GLES20.glGetProgramiv(mProgramTextures, GLES20.GL_LINK_STATUS, programSuccess, 1);

        if (programSuccess[0] == 0)
        {   GLES20.glDeleteProgram(mProgramPointSprites);
        mProgramPointSprites = 0;
        }

        if (programSuccess[1] == 0)
        {   GLES20.glDeleteProgram(mProgramTextures);
            mProgramTextures = 0; }

        if (mProgramPointSprites == 0) { throw new RuntimeException("Error creating point sprites program."); }
        if (mProgramTextures == 0) { throw new RuntimeException("Error creating textures program."); }
    }

    int thewidth, theheight;

    @Override
    public void surfaceChanged(final int width, final int height){
        // Set the OpenGL viewport to the same size as the surface.
        int height2 = height;
        if(height2 == 0) // Prevent A Divide By Zero Error
        {
            height2 = 1;
        }

        theheight = height2;
        thewidth = width;
        // Refreshes landscape_X_Bigger from the current display before the field of view is
        // chosen.
        aspectRatio();
        if (alwaysLandscape) {landscape_X_Bigger = true; };

        thewidth=width;
        theheight = height2;

        GLES20.glViewport(0, 0, width, height2);

        // The far plane at 608800 reaches well past the nebulas at z -160000. Example: a 1080 x
        // 1920 portrait surface gives aspect 0.5625 and a 45-degree field of view. drawGL rebuilds
        // this matrix with 25 degrees on every frame, so the portrait value lasts only until the
        // next draw.
        if (landscape_X_Bigger) {
            Matrix.perspectiveM(mProjectionMatrix, 0, 25, (float)thewidth / (float)theheight, 0.1f, 608800.0f);
        } else {
            // portrait
            Matrix.perspectiveM(mProjectionMatrix, 0, 45, (float)thewidth / (float)theheight, 0.1f, 608800.0f);
        }

        // Read here so the per-frame gyroscope calls need no display query.
        screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
    }

    @Override
    public void surfaceCreated(){
        // Set the background clear color to black.
        GLES20.glClearColor(0.00f, 0.00f, 0.00f, 0.5f);

        // Both programs must be linked before their uniform and attribute locations are looked up
        // below.
        setUpShaders();

        // Set program handles.
        mSamplerLoc = GLES20.glGetUniformLocation(mProgramPointSprites, "s_texture");
        mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites, "a_Position");
        mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "psize_value");
        mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "u_color");
        mMVPMatrixHandle2 = GLES20.glGetUniformLocation(mProgramPointSprites, "u_MVPMatrix");

        tSamplerLoc = GLES20.glGetUniformLocation(mProgramTextures, "s_texture");
        tTextureCoordinateHandler = GLES20.glGetAttribLocation(mProgramTextures, "a_TexCoordinate");
        tPositionHandlerReal = GLES20.glGetAttribLocation(mProgramTextures, "a_Position");
        tMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramTextures, "u_MVPMatrix");
        tAlphaHandler = GLES20.glGetUniformLocation(mProgramTextures, "u_Alpha");
        tColorHandler= GLES20.glGetAttribLocation(mProgramTextures, "a_Color_Buffer");

        // Load the textures
        mTextureDataHandler = loadGLTexture();

        // Set the camera position (View matrix)
        Matrix.setLookAtM(mViewMatrix,0, 0f, 0f, 0f, 0f, 0f, -500f, 0.0f, 1.0f, 0.0f);

        // Depth testing is off and blending is additive (source alpha, one). Overlapping stars,
        // nebulas and backgrounds brighten each other regardless of draw order, and alpha only
        // scales how much each adds.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        GLES20.glFrontFace(GLES20.GL_CCW);

        sizeHalo = 35f;
    }

    /**
     * Sets the halo color uniform to white with alpha halo and binds a halo texture. Color setting
     * 0 chooses per cluster from colorMode[i]; modes 2 and 6, and color setting 3, use halo2
     * instead. drawGL passes tranceHalo * 0.05 and tranceHalo * 0.038, so a setting of 10 gives
     * 0.5 and 0.38. A mode or setting without a branch binds nothing, so the core texture bound
     * just before stays in use.
     */
    private void alfaTextures4Halo(int i, float halo, float halo2) {
        GLES20.glUniform4f(mColorHandler, 1.0f, 1.0f, 1.0f, halo);

        if ( SettingsHandlerAlien.color == 0 ) {
            if (colorMode[i]==0) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[1]);

            } else if (colorMode[i]==1) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);

            } else if (colorMode[i]==2) {
                GLES20.glUniform4f(mColorHandler, 1.0f, 1.0f, 1.0f, halo2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);

            }  else if (colorMode[i]==3) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[3]);

            }  else if (colorMode[i]==4) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[18]);

            }  else if (colorMode[i]==5) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);

            }  else if (colorMode[i]==6) {
                GLES20.glUniform4f(mColorHandler, 1.0f, 1.0f, 1.0f, halo2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);
            }  else if (colorMode[i]==7) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[1]);
            }  else if (colorMode[i]==8) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[17]);

            }  else if (colorMode[i]==9) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[11]);
            }  else if (colorMode[i]==10) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);
            }
        } else if (SettingsHandlerAlien.color==1) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[33]);
        } else if (SettingsHandlerAlien.color==3) {
            GLES20.glUniform4f(mColorHandler, 1.0f, 1.0f, 1.0f, halo2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[1]);
        }  else if (SettingsHandlerAlien.color==4) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[3]);
        } else if (SettingsHandlerAlien.color==6) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);
        } else if (SettingsHandlerAlien.color==7) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
        } else if (SettingsHandlerAlien.color==11) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);
        } else if (SettingsHandlerAlien.color==12) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[17]);
        } else if (SettingsHandlerAlien.color==13) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[18]);
        }
        else if (SettingsHandlerAlien.color==14) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);
        }
        else if (SettingsHandlerAlien.color==15) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[11]);
        }
    }

    @Override
    protected void drawGL() {
        // Reset to a 25-degree field of view every frame, because the end of the previous frame
        // narrowed it to 12.5 degrees for the backgrounds.
        Matrix.perspectiveM(mProjectionMatrix, 0, 25, (float)thewidth / (float)theheight, 0.1f, 608800.0f);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Location 0 is the position input of both programs, so this one enable covers clusters,
        // nebulas and backgrounds.
        GLES20.glEnableVertexAttribArray( mPositionHandlerReal);

        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        // All sampling uses texture unit 0; each glBindTexture below changes what unit 0 holds.
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        GLES20.glUniform1i( mSamplerLoc, 0 );

        // Read once per frame; the star, nebula and color-buffer branches below all follow this
        // value.
        visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;
        GLES20.glUseProgram(mProgramPointSprites );

        // Worked example with trance settings of 10 and size settings of 10: alphaOrange 0.38,
        // alphaHalo 0.5, alphaCore 1.0, halo point size 10 and core point size 4.
        alphaOrange = SettingsHandlerAlien.tranceHalo * 0.038f;

        alphaHalo = SettingsHandlerAlien.tranceHalo * 0.05f;

        alphaCore = SettingsHandlerAlien.tranceCore * 0.1f;

        halosize = SettingsHandlerAlien.particleSizeHalo * 1f;
        coresize = SettingsHandlerAlien.particleSizeCore * 0.4f;

        if(SettingsHandlerAlien.musiccolor==60)  {
            numberOfColors=7;
        } else if(SettingsHandlerAlien.musiccolor==71) {
            numberOfColors=79;
        }

        FFTData lastFFTData;
        // Feeds the latest FFT bytes to the cosmos visualizer before the stars are drawn, so their
        // colors follow this frame. Without bytes, the previous colors remain.
        if(visualizeMusic && VisualizerHandler.mFFTBytes!= null) {
            lastFFTData = new FFTData(VisualizerHandler.mFFTBytes);
            colorVisualizer.renderBaseMidTreble(lastFFTData);
        }

        if (!SettingsHandlerAlien.cast) {
            angle1 += 0.012;
            mangle -= 0.01;
            mangle2 -= 0.008;
        }

        alphaNebulaWithoutMusic = 0.0485f * SettingsHandlerAlien.btrance;

        // move must run before the view matrix is built so the eye uses this frame's position.
        move();

        // The eye is at (cx, cy, cz), looking 500 units toward negative z with y up, so the camera
        // only translates along the tour and never turns.
        Matrix.setLookAtM(mViewMatrix,0, cx, cy, cz,cx,cy,cz-500f,
                0.0f, 1.0f, 0.0f);

        int i = 0;

        int x = -distance * rowx;
        // Same bounds and order as the loop in initShapes, so i walks clusters 0 to 26 and ends at
        // 27.
        while (x < distance * (rowx + 1)) {
            int z = posStart;

            while (z < distance*rowsz) {
                Matrix.setIdentityM(mModelMatrix, 0);
                // Clusters 1, 4, 7 and 16 always use LT9, and 2, 5, 8 and 17 use LT10. The rest go
                // through chooseBuffer with their random band.
                FloatBuffer correctVBuffer = i == 1 || i == 4 || i == 7 || i == 16
                        ? vertexBufferLT9
                        : (i == 2 || i == 5 || i == 8 || i ==17) ?
                        vertexBufferLT10
                        : chooseBuffer(randomizedpositions[i]);

                // Three floats per vertex, a stride of 3 * 4 = 12 bytes.
                GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, correctVBuffer);

                // The model matrix was reset just above, so no transform carries over from the
                // previous cluster.
                Matrix.translateM(mModelMatrix, 0, positionsForEachCluster[i][0], positionsForEachCluster[i][1], positionsForEachCluster[i][2]);

                // Runs after the translation and before the MVP product, so whatever it does to
                // the matrices is included in this cluster's MVP.
                if (GLActivity.enableGyroscope) {
                    handleGyroscopeRotation(rotationSpeed, screenOrientation);
                }

                Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);

                // This multiplies the view matrix by the projection matrix,
                // and stores the result in the MVP matrix
                // (which currently contains model * view).
                Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
                GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);

                // The MVP uniform must be set before drawStars, whose core and halo passes both
                // use it.
                drawStars(i);

                i++;
                z += distance;
            }
            x += distance;
        }

        // Switches to the textured program, whose position input shares the already enabled
        // location 0.
        GLES20.glUseProgram(mProgramTextures);

        // With music playing but no FFT bytes, colorBuffer keeps whatever it held before.
        if(visualizeMusic) {
            if(VisualizerHandler.mFFTBytes!= null) {
                lastFFTData = new FFTData(VisualizerHandler.mFFTBytes);
                colorVisualizer.renderBaseMidTreble(lastFFTData);

                colorVisualizerM.renderOne(lastFFTData);
                colorVisualizerM.calculateOneColors(56);
                if (screenshot){
                    // Screenshot mode passes the white test input and the other path passes the
                    // visualizer's sound levels. The third argument is 0.0885 times the background
                    // trance setting, for example 0.885 for a setting of 10.
                    colorVisualizerM.nebColors(morphedColors,test, (0.0885f * SettingsHandlerAlien.btrance));

                } else {
                    colorVisualizerM.nebColors(morphedColors,colorVisualizerM.allSounds, (0.0885f * SettingsHandlerAlien.btrance));

                }
                // put moves the position to the end, so position(0) is needed before the pointer
                // below reads from the start.
                colorBuffer.put(morphedColors);
                colorBuffer.position(0);
            }

        } else {
            colorBuffer.put(colors1) ;
            colorBuffer.position(0);
        }

        GLES20.glEnableVertexAttribArray( tColorHandler);
        // Four RGBA floats per vertex with a 16-byte stride; the 1600 floats cover 400 vertices.
        GLES20.glVertexAttribPointer( tColorHandler, 4, GLES20.GL_FLOAT, false, 4*4, colorBuffer);

        GLES20.glEnableVertexAttribArray(tTextureCoordinateHandler);

        // Receives i = 27, the cluster count; the nebulas are placed relative to cluster 0.
        paintNebulas(i);

        // Narrowing the field of view to 12.5 degrees magnifies the background spheres relative to
        // the stars and nebulas; the next frame restores 25.
        Matrix.perspectiveM(mProjectionMatrix, 0, 12.5f, (float) thewidth / (float) theheight, 0.1f, 608800.0f);

        paintBackgrounds();

        GLES20.glDisableVertexAttribArray( mPositionHandlerReal);

        GLES20.glDisable(GLES20.GL_TEXTURE_2D);

        GLES20.glDisableVertexAttribArray( tColorHandler);
        GLES20.glDisableVertexAttribArray( tTextureCoordinateHandler );
    }

    /**
     * Binds the core texture for cluster i. Core setting 0 uses the cluster's own colorCore band 0
     * to 7, where clusters 9 to 14 and 18 to 23 were forced to band 0. Settings 1 to 8 use one
     * texture for every cluster, in the same order as bands 0 to 7. Any other value binds nothing
     * and leaves the current texture bound.
     */
    private void chooseCoreColor (int i) {

        if (SettingsHandlerAlien.core == 0) { //colorful mix

            switch(colorCore[i]) {
                case 0:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[24]);
                    break;
                case 1:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
                    break;
                case 2:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[34]);
                    break;
                case 3:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[35]);
                    break;
                case 4:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[36]);
                    break;
                case 5:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[37]);
                    break;
                case 6:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[38]);
                    break;
                case 7:
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[39]);
            }

        } else if (SettingsHandlerAlien.core == 1) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[24]);
        } else if (SettingsHandlerAlien.core == 2) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
        } else if (SettingsHandlerAlien.core == 3) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[34]);
        } else if (SettingsHandlerAlien.core == 4) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[35]);
        } else if (SettingsHandlerAlien.core == 5) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[36]);
        } else if (SettingsHandlerAlien.core == 6) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[37]);
        } else if (SettingsHandlerAlien.core == 7) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[38]);
        } else if (SettingsHandlerAlien.core == 8) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[39]);
        }
    }

    /**
     * Hands one cluster to the cosmos visualizer twice with the same vertex buffer and MVP. The
     * first pass uses the core alpha, texture and point size; the second uses the halo ones. With
     * music, color setting 60 or 71 passes the cluster's musicColor band in multi-color mode; any
     * other setting passes the setting itself as the color index. Without music, paintNoMusic_GL2
     * is called with 0.40 for the core pass and 0.1 for the halo pass.
     */
    private void drawStars(int i) {
        // core stars
        GLES20.glUniform4f(mColorHandler, 1.0f, 1.0f, 1.0f, alphaCore);

        chooseCoreColor(i);
        // A setting of 102 is rewritten to 71 in the shared settings, so from then on it behaves
        // as 71 everywhere.
        if (SettingsHandlerAlien.musiccolor==102) {
            SettingsHandlerAlien.musiccolor=71;
        }
        GLES20.glUniform1f(mPointSizeHandler, coresize);

        if (visualizeMusic) {
            if (SettingsHandlerAlien.musiccolor==60 || SettingsHandlerAlien.musiccolor==71) {
                colorVisualizer.paintStarCluster_GL2(alphaCore, getShapeLength(randomizedpositions[i]), musicColor[i], numberOfColors, true,
                        mColorHandler);
            } else {
                colorVisualizer.paintStarCluster_GL2(alphaCore, getShapeLength(randomizedpositions[i]), SettingsHandlerAlien.musiccolor, numberOfColors, false,
                        mColorHandler);
            }
        } else {
            colorVisualizer.paintNoMusic_GL2(alphaCore, getShapeLength(randomizedpositions[i]), 1, mColorHandler,0.40f);
        }

        // draw halo stars around galaxy
        if (visualizeMusic) {
            GLES20.glUniform4f(mColorHandler, 1.0f, 1.0f, 1.0f, alphaHalo);
            // While music plays, every halo uses texture slot 33 whatever the color setting.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[33]);
        } else {
            alfaTextures4Halo(i, alphaHalo, alphaOrange);
        }

        GLES20.glUniform1f(mPointSizeHandler, halosize);

        if (visualizeMusic) {
            if (SettingsHandlerAlien.musiccolor==60 || SettingsHandlerAlien.musiccolor==71) {
                colorVisualizer.paintStarCluster_GL2(alphaHalo, getShapeLength(randomizedpositions[i]), musicColor[i], numberOfColors, true
                        , mColorHandler);
            } else {
                colorVisualizer.paintStarCluster_GL2(alphaHalo, getShapeLength(randomizedpositions[i]), SettingsHandlerAlien.musiccolor, numberOfColors, false
                        , mColorHandler);
            }
        } else {
            colorVisualizer.paintNoMusic_GL2(alphaHalo, getShapeLength(randomizedpositions[i]), 1, mColorHandler,0.1f);
        }
    }

    /**
     * Draws six or seven copies of one nebula mesh at z -160000, each with its own texture and an
     * offset from cluster 0. With cluster 0 at (-70000, -15000), the first copy lies at (-70000,
     * -15000) and the second at about (60000, -3300). Each copy draws indicesNeb.length * 95 / 100
     * indices in integer arithmetic, for example 950 of 1000. u_Alpha is set only without music;
     * with music, whatever u_Alpha value was set last stays in effect.
     */
    private void paintNebulas(int i) {
        // Texels and positions are set once here; each copy below changes only the model matrix
        // and the texture.
        GLES20.glVertexAttribPointer( tTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false, 2*4, textureBufferNeb);
        GLES20.glVertexAttribPointer( tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferNeb1);
        Matrix.setIdentityM(mModelMatrix, 0);

        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }

        // Placed at world z -160000 whatever cluster 0's z is, so the nebulas stay far ahead of
        // the whole tour.
        Matrix.translateM(mModelMatrix, 0,positionsForEachCluster[0][0] , positionsForEachCluster[0][1], -nebdistanceZ);

        if (!visualizeMusic) {
            GLES20.glUniform1f(tAlphaHandler, alphaNebulaWithoutMusic);
        }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[32]);

        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);

        // This multiplies the view matrix by the projection matrix, and stores the result in the MVP matrix
        // (which currently contains model * view).
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

        // Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

        GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesNeb.length*95/100, GLES20.GL_UNSIGNED_SHORT, indiceBufferNeb);


        Matrix.setIdentityM(mModelMatrix, 0);

        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }

        Matrix.translateM(mModelMatrix, 0,  positionsForEachCluster[0][0]+129999.99f,  positionsForEachCluster[0][1]+(distance*0.585f), -nebdistanceZ);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);

        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
        GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

        GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesNeb.length*95/100, GLES20.GL_UNSIGNED_SHORT, indiceBufferNeb);

        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }

        // An x offset of 20000 * 10.14 = 202800 puts this copy near (132800, -26700).
        Matrix.translateM(mModelMatrix, 0,  positionsForEachCluster[0][0]+(distance*10.14f),  positionsForEachCluster[0][1]-11700f, -nebdistanceZ);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[25]);

        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
        GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

        GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesNeb.length*95/100, GLES20.GL_UNSIGNED_SHORT, indiceBufferNeb);

        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }

        // Near (26200, -26700).
        Matrix.translateM(mModelMatrix, 0,  positionsForEachCluster[0][0]+96200f,  positionsForEachCluster[0][1]-11700f, -nebdistanceZ);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[27]);

        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
        GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

        GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesNeb.length*95/100, GLES20.GL_UNSIGNED_SHORT, indiceBufferNeb);

        // Screenshot mode leaves this copy out, so six are drawn instead of seven.
        if (!screenshot){
            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            // Near (-5000, -5640), since 20000 * 0.468 = 9360 above cluster 0's y.
            Matrix.translateM(mModelMatrix, 0,  positionsForEachCluster[0][0]+64999.996f,  positionsForEachCluster[0][1]+(distance*0.468f), -nebdistanceZ);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[29]);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesNeb.length*95/100, GLES20.GL_UNSIGNED_SHORT, indiceBufferNeb);
        }

        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }

        // Near (112000, -3820).
        Matrix.translateM(mModelMatrix, 0,  positionsForEachCluster[0][0]+182000f,  positionsForEachCluster[0][1]+11180f, -nebdistanceZ);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[40]);

        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
        GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

        GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesNeb.length*95/100, GLES20.GL_UNSIGNED_SHORT, indiceBufferNeb);

        Matrix.setIdentityM(mModelMatrix, 0);

        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }

        // Offsets of -39000 and -23400 put this copy near (-109000, -38400).
        Matrix.translateM(mModelMatrix, 0,  positionsForEachCluster[0][0]+(-distance*1.95f),  positionsForEachCluster[0][1]+(-distance*1.17f), -nebdistanceZ);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[22]);

        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
        GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

        GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesNeb.length*95/100, GLES20.GL_UNSIGNED_SHORT, indiceBufferNeb);
    }

    /**
     * Draws the background spheres chosen by the background setting. Each sphere is centered at z
     * = zplace (-10000) plus any x offset, tilted, and spun by the shared angles. Setting 0 draws
     * four passes, settings 1 to 6 draw one to three, settings 8 and 9 draw two, and 7 or any
     * value above 9 draws none. With a trance setting of 10, the bright passes use alpha 0.58 and
     * the darker slot-15 passes use 0.36.
     */
    private void paintBackgrounds() {
        float alphaBrightering = (0.058f * SettingsHandlerAlien.btrance);
        float alphaDarkering = (0.036f* SettingsHandlerAlien.btrance);

        // Every sphere uses textureBufferB, the texels left by the last sphere built in
        // initialize.
        GLES20.glVertexAttribPointer(tTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false, 2*4, textureBufferB);

        if (SettingsHandlerAlien.background == 0 || SettingsHandlerAlien.background==1 || SettingsHandlerAlien.background==4 || SettingsHandlerAlien.background==5) {

            GLES20.glUniform1f(tAlphaHandler, alphaBrightering);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[13]);
            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB2);

            Matrix.setIdentityM(mModelMatrix, 0);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            // translateM followed by rotateM right-multiplies, so the rotations act in the
            // sphere's own frame and the sphere stays centered where it was translated. It turns
            // first 103 degrees about the (1, 0, 1) axis, then about y by an angle that changes
            // each frame.
            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 103f, 1f,0f,1f);
            Matrix.rotateM(mModelMatrix, 0, -angle1, 0f,1f,0f);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
        }

        if (SettingsHandlerAlien.background==8) {
            GLES20.glUniform1f(tAlphaHandler, alphaBrightering);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[13]);
            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB2);

            Matrix.setIdentityM(mModelMatrix, 0);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 103f, 1f,0f,1f);
            Matrix.rotateM(mModelMatrix, 0, -angle1, 0f,1f,0f);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

            // Second mesh with slot 13 still bound, spinning by mangle instead of -angle1.
            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB);
            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 103f, 1f,0f,1f);
            Matrix.rotateM(mModelMatrix, 0, mangle, 0f,1f,0f);
            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

        }

        if (SettingsHandlerAlien.background==9){
            GLES20.glUniform1f(tAlphaHandler, alphaBrightering);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[13]);
            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB2);

            Matrix.setIdentityM(mModelMatrix, 0);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 103f, 1f,0f,1f);

            Matrix.rotateM(mModelMatrix, 0, mangle2, 0f,1f,0f);
            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

            //vertical
            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB);
            // Second pass of setting 9, on mesh B with slot 14, turned 90 degrees about x and not
            // spun.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[14]);

            Matrix.setIdentityM(mModelMatrix, 0);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 90f, 1f,0f,0f);
            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

        }

        if (SettingsHandlerAlien.background==0 || SettingsHandlerAlien.background==2 || SettingsHandlerAlien.background==4 || SettingsHandlerAlien.background==6 ) {
            GLES20.glUniform1f(tAlphaHandler, alphaBrightering);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[14]);
            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB2);

            Matrix.setIdentityM(mModelMatrix, 0);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            // Shifted 20000 * 0.32 = 6400 along x.
            Matrix.translateM(mModelMatrix, 0, distance*0.32f, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 90f, 1f,0f,0f);

            Matrix.rotateM(mModelMatrix, 0, mangle2, 0f,1f,0f);
            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
        }

        if (SettingsHandlerAlien.background==0 || SettingsHandlerAlien.background==3 || SettingsHandlerAlien.background==5 || SettingsHandlerAlien.background==6 ) {
            // The slot-15 passes use the lower alpha, 0.036 rather than 0.058 per trance step, and
            // sit 20000 along x.
            GLES20.glUniform1f(tAlphaHandler, alphaDarkering);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[15]);
            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB2);

            Matrix.setIdentityM(mModelMatrix, 0);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            Matrix.translateM(mModelMatrix, 0, distance*1, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 90f, 1f,0f,0f);
            Matrix.rotateM(mModelMatrix, 0, angle1, 0f,1f,0f);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3*4, vertexBufferB);

            Matrix.setIdentityM(mModelMatrix, 0);

            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }

            Matrix.translateM(mModelMatrix, 0, distance*1, 0, zplace);
            Matrix.rotateM(mModelMatrix, 0, 90f, 1f,0f,0f);
            Matrix.rotateM(mModelMatrix, 0, mangle, 0f,1f,0f);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

            GLES20.glDrawElements( GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

        }
    }

    @Override
    public void increaseSpeed() {
        // Casting uses the base class's C factors; otherwise each call multiplies frameIncr by 1.2
        // and loopDelay by 0.83. The limits are checked before scaling, so frameIncr can end above
        // 3, for example 2.9 * 1.2 = 3.48, and loopDelay can end just below 0.4.
        if (SettingsHandlerAlien.cast) {
            if (SettingsHandlerAlien.frameIncr < 3f) {
                SettingsHandlerAlien.frameIncr *= loopDelayIncrC;
            }

            if (loopDelay > 0.4f)
                loopDelay *= loopDelayDecC;
        } else {
            if (SettingsHandlerAlien.frameIncr < 3f) {
                SettingsHandlerAlien.frameIncr *= loopDelayIncr;
            }

            if (loopDelay > 0.4f)
                loopDelay *= loopDelayDec;
        }
    }

    @Override
    public void decreaseSpeed() {
        // Zero cannot be scaled, so a zero frameIncr restarts at 0.5 and a zero loopDelay at 5.
        // Otherwise frameIncr shrinks by 0.83 while above 0.01, and loopDelay grows by 1.2 while
        // below 200; casting uses the C factors instead. Example: frameIncr 1.0 becomes 0.83, and
        // loopDelay 50 becomes 60.
        if (SettingsHandlerAlien.cast) {
            if (SettingsHandlerAlien.frameIncr == 0f) {
                SettingsHandlerAlien.frameIncr = 0.5f;
            } else if (SettingsHandlerAlien.frameIncr > 0.01f) {
                SettingsHandlerAlien.frameIncr *= loopDelayDecC;
            }

            if (loopDelay == 0) {
                loopDelay = 5f;
            } else if (loopDelay < 200f)
                loopDelay *= loopDelayIncrC;
        } else {
            if (SettingsHandlerAlien.frameIncr == 0f) {
                SettingsHandlerAlien.frameIncr = 0.5f;
            } else if (SettingsHandlerAlien.frameIncr > 0.01f) {
                SettingsHandlerAlien.frameIncr *= loopDelayDec;
            }

            if (loopDelay == 0) {
                loopDelay = 5f;
            } else if (loopDelay < 200f)
                loopDelay *= loopDelayIncr;
        }
    }

    /**
     * Has no body, so calling it does nothing.
     */
    public void garbageCollect() {
    }
}
