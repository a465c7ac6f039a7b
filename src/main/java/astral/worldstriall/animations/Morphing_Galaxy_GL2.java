/*
 * Draws a cloud of textured point sprites that morphs smoothly between precomputed shapes, over
 * optional textured background spheres, with OpenGL ES 2.0. The constructor sets default settings
 * and has ShapeCreaterMG build the shapes. initialize copies their vertex arrays, picks the first
 * pair of shapes and builds the sphere buffers. surfaceCreated compiles both shader programs,
 * looks up their handles and loads the textures, and surfaceChanged stores the surface size. Each
 * drawGL call blends the next morph step into vertexBufferLT, draws core and halo points in fixed
 * or FFT-driven colours, then draws the background layers in clouds(), all sharing the inherited
 * model, view, projection and MVP matrices.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.ShapeCreaterMG;
import astral.worldstriall.graphics.SphereSmooth;
import astral.worldstriall.music_visualization.ColorVisualizerCosmos;
import astral.worldstriall.music_visualization.FFTData;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.TheLibrary;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Objects;
import java.util.Random;

/**
 * Morphing point-cloud visualization; the superclass supplies the matrices, texture handles,
 * loopDelay, makeTexture and the gyroscope rotation used here.
 */
public class Morphing_Galaxy_GL2 extends GL2VisualAlien {

    static boolean first = true;
    /**
     * Static, so every instance shares the last size passed to surfaceChanged; drawGL divides
     * width by height when it rebuilds the projection.
     */
    private static int theheight, thewidth; // Width and height of the gl surface view.
    private final float sizeAdjustM = 0.6f;
    // Needed to apply gyroscope rotation to the layers of the visualization:
    private final float rotationSpeed = 75;
    // Determines if the morphing should be in descending or ascending order:
    private boolean down = false;
    /**
     * Depth at which the point cloud and every background sphere are placed, in front of a camera
     * that looks down the negative Z axis.
     */
    private final float zplace = -5500f;
    // Shape array definitions for position calculations:
    private float[] morphedPositions, positionsM1, positionsM2,
            thepositions0, thepositions1, thepositions2, thepositions3, thepositions4, thepositions5, thepositions6,
            thepositions7, thepositions8, thepositions9, thepositions11, thepositions12, thepositions13, thepositions14,
            thepositions15, thepositions16, thepositions17, thepositions18;
    private float angle, mangle, mangle2, mangle3; // Rotation angles of the background layers
    private float coresize, halosize, halosize1;
    private float alphaCore, alphaHalo; // Alpha values for paint.
    /**
     * morphLength is the number of steps in one morph; morphcount is the current step and moves
     * between 0 and morphLength.
     */
    private int morphLength, morphcount;
    /**
     * Holds 1 / morphLength, so that each morph step multiplies instead of divides.
     */
    private float mlInv;
    private boolean video_mg = false, reload = false;
    // True -> the surface view is in landscape mode and not portrait mode
    private boolean landscape_X_Bigger = true;

    // Shader IDs:
    private int mProgramTextures;
    private int tMVPMatrixHandle;
    private int tAlphaHandler;
    private int tPositionHandlerReal;
    private int tTextureCoordinateHandler;
    private int tSamplerLoc;
    private int mProgramPointSprites;
    private int mColorHandler;
    private int mSamplerLoc;
    private int mTextureCoordinateHandler;
    private int mPositionHandlerReal;
    private int mPointSizeHandler;
    private int mMVPMatrixHandle2;
    private int heightOfNearPlaneHandler;
    // The buffers needed to pass the necessary data to the shaders:
    private FloatBuffer vertexBufferLT;
    private FloatBuffer vertexBufferB, vertexBufferB2, textureBufferB;
    // The necessary data for the background skysphere:
    private short[] indicesb;
    private ShortBuffer indiceBufferB;
    private final Context context;
    // The random object to determine the shapes for morphing
    private Random rand;
    private final ColorVisualizerCosmos colorVisualizer;
    /**
     * chooser1 and chooser2 hold the shape indices behind positionsM1 and positionsM2, so a new
     * pick can exclude the other slot's shape; shapeFixedCounter walks the fixed video sequence.
     */
    private int shapeFixedCounter, chooser1, chooser2;

    /**
     * Display rotation read in surfaceChanged and passed to the gyroscope handler, so device tilt
     * maps onto the rotated screen axes.
     */
    private int screenOrientation;

    /**
     * Must run before initialize: it fills the settings defaults and makes ShapeCreaterMG build
     * the static shapes that initialize later reads.
     */
    public Morphing_Galaxy_GL2(Context context) {
        this.context = context;

        // Defaults come first because changeLimitmg and verticesmg are read just below.
        SettingsHandlerAlien.setDefaultValuesmg();

        rand = new Random(System.currentTimeMillis());
        loopDelay = 25f;
        shapeFixedCounter = 1;

        AudioManager mAudioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        rand = new Random(System.currentTimeMillis());
        // The colour visualizer shares this class's Random and starts with the configured change
        // limit.
        colorVisualizer = new ColorVisualizerCosmos(rand, SettingsHandlerAlien.changeLimitmg, 25);
        // Builds shapes sized by the configured vertex count and keeps them in static fields of
        // ShapeCreaterMG, which initialize reads back.
        new ShapeCreaterMG().createShapes(SettingsHandlerAlien.verticesmg);
    }

    /** Loads the textures that are used in this visualization. */
    private int[] loadGLTexture() {
        // Generate Textures
        // The number of textures needed:
        int nr = 44;

        // Reserves 44 texture names but fills only some slots, each through makeTexture at a fixed
        // index; the draw code binds those slots by the same indices (2, 11, 15, 19, 20, 21, 28,
        // 30, 43).
        textureHandler = new int[nr];
        GLES20.glGenTextures(nr, textureHandler, 0);

        // Only load when texture names were generated
        if (textureHandler[0] != 0) {
            final BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inScaled = false;

            // The textures must be initiated:

            makeTexture(2, R.drawable.trance1, null, context);
            makeTexture(12, R.drawable.s7, null, context);
            makeTexture(13, R.drawable.yel, null, context);
            makeTexture(14, R.drawable.wwf, null, context);
            makeTexture(15, R.drawable.indexs, null, context);
            makeTexture(11, R.drawable.s6, null, context);
            // Universe Sphere
            makeTexture(18, R.drawable.sp1, null, context);
            makeTexture(19, R.drawable.sp3, null, context);
            makeTexture(20, R.drawable.space2, null, context);
            makeTexture(21, R.drawable.sp1, null, context);
            makeTexture(28, R.drawable.s17, null, context);
            // "30" is used to store the texture for a small single star.
            makeTexture(30, R.drawable.star1, null, context);
            makeTexture(43, R.drawable.star2c, null, context);

            System.gc(); // Force garbage collection at this time.

        } else
            return textureHandler;
        // Both branches return the same array, so a caller cannot tell a failed glGenTextures
        // apart except by finding a zero name in it.
        return textureHandler;
    }
    /**
     * Thinner Sphere created for background use with bigger radius.
     */
    private FloatBuffer createSphereBackground(float radius, int phir) {
        // Builds a 400 by 20 sphere grid of the given radius; the index buffer below is made for
        // the same grid size, so the two sizes must change together.
        SphereSmooth glSkySphere = new SphereSmooth(400, 20, radius, 6);

        // A phir of 0 builds the plain sphere, and any other value builds the detailed-texture
        // variant.
        if (phir == 0)
            glSkySphere.create();
        else
            glSkySphere.createDetailedTexture();

        float[] vertices = glSkySphere.getVertices();

        // Vertices, the order of vertex rows is important when using indices
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // GL reads client-side arrays as raw memory, so the buffer must be direct and in the
        // platform's native byte order.
        vbb.order(ByteOrder.nativeOrder());

        // Rewinding through the Buffer type keeps the call linked to the Java 8 signature, because
        // newer JDKs return FloatBuffer from position; without the rewind, GL would read from the
        // end of the data.
        FloatBuffer mFVertexBuffer = vbb.asFloatBuffer();
        mFVertexBuffer.put(vertices);
        ((Buffer) mFVertexBuffer).position(0);

        // Side effect: textureBufferB, and below indicesb and indiceBufferB, are overwritten on
        // every call, so after initialize they hold the values from its last call (radius 4860,
        // detailed texture), and clouds() uses those for every sphere.
        textureBufferB = createTexBuffer(glSkySphere);

        // Indices, Note that it is not necessary to supply an array
        // of vertices in proper order or even all starting vertices:
        // you may specify only those that are needed.
        indicesb = TheLibrary.createIndices(400, 20);

        // Two bytes per short index, as GL_UNSIGNED_SHORT in glDrawElements expects.
        ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb.length * 2);
        ibb.order(ByteOrder.nativeOrder());

        indiceBufferB = ibb.asShortBuffer();
        indiceBufferB.put(indicesb);
        ((Buffer) indiceBufferB).position(0);

        // Only the vertex buffer is returned; the texture and index buffers are shared through
        // fields.
        return mFVertexBuffer;
    }


    private void createPointTexture() {
        // Builds a small 10 by 2 sphere of radius 850 and copies its vertices and texels into
        // direct buffers kept only in local variables.
        SphereSmooth glSkySphere = new SphereSmooth(10, 2, 850, 6);
        glSkySphere.create();

        float[] vertices = glSkySphere.getVertices(); // verticies
        float[] texels = glSkySphere.getTexels(); // texture

        // VERTICES             -- NOT NEEDED for PointSprites
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());

        FloatBuffer mFVertexBuffer = vbb.asFloatBuffer();
        mFVertexBuffer.put(vertices);
        ((Buffer) mFVertexBuffer).position(0);

        // TEXTURES
        ByteBuffer tbb = ByteBuffer.allocateDirect(texels.length * 4);
        tbb.order(ByteOrder.nativeOrder());

        FloatBuffer mFTextureBuffer = tbb.asFloatBuffer();
        mFTextureBuffer.put(texels);
        ((Buffer) mFTextureBuffer).position(0);
    }



    /**
     * Determines the number of the next shape to morph to.
     *
     * @param a number of the actual chosen shape, to exclude to choose the same shape
     * @return number of the next shape to morph to
     */
    private int getChooser(int a) {
        // Integer division groups the random value into buckets of ten, so 57 gives shape index 5.
        int i = RandomLibrary.Intervall(rand, 0, 180) / 10;

        // A pick that equals the excluded index is retried recursively until it differs, so two
        // shapes that are morphed between never share an index.
        if (i == a) {
            i = getChooser(a);
        }

        return i;
    }

    /**
     * Shape choices for the video mode, taken in a fixed order.
     *
     * @param choose number of the shape
     * @return the shape positions, or null for an unknown number
     */
    private float[] chooseShapePic(int choose) {
        // Indices 30 and above, and every odd index, give thepositions4, so the fixed sequence
        // alternates other shapes with that one; an index outside 0 to 39 returns null.
        float[] chooser = null;
        switch (choose) {
            case 0:
                chooser = thepositions11;
                break;
            case 1:
                chooser = thepositions4;
                break;
            case 2:
                chooser = thepositions1;
                break;
            case 3:
                chooser = thepositions4;
                break;
            case 4:
                chooser = thepositions2;
                break;
            case 5:
                chooser = thepositions4;
                break;
            case 6:
                chooser = thepositions12;
                break;
            case 7:
                chooser = thepositions4;
                break;
            case 8:
                chooser = thepositions14;
                break;
            case 9:
                chooser = thepositions4;
                break;
            case 10:
                chooser = thepositions5;
                break;
            case 11:
                chooser = thepositions4;
                break;
            case 12:
                chooser = thepositions2;
                break;
            case 13:
                chooser = thepositions4;
                break;
            case 14:
                chooser = thepositions17;
                break;
            case 15:
                chooser = thepositions4;
                break;
            case 16:
                chooser = thepositions6;
                break;
            case 17:
                chooser = thepositions4;
                break;
            case 18:
                chooser = thepositions0;
                break;
            case 19:
                chooser = thepositions4;
                break;
            case 20:
                chooser = thepositions3;
                break;
            case 21:
                chooser = thepositions4;
                break;
            case 22:
                chooser = thepositions7;
                break;
            case 23:
                chooser = thepositions4;
                break;
            case 24:
                chooser = thepositions13;
                break;
            case 25:
                chooser = thepositions4;
                break;
            case 26:
                chooser = thepositions15;
                break;
            case 27:
                chooser = thepositions4;
                break;
            case 28:
                chooser = thepositions16;
                break;
            case 29:
                chooser = thepositions4;
                break;
            case 30:
                chooser = thepositions4;
                break;
            case 31:
                chooser = thepositions4;
                break;
            case 32:
                chooser = thepositions4;
                break;
            case 33:
                chooser = thepositions4;
                break;
            case 34:
                chooser = thepositions4;
                break;
            case 35:
                chooser = thepositions4;
                break;
            case 36:
                chooser = thepositions4;
                break;
            case 37:
                chooser = thepositions4;
                break;
            case 38:
                chooser = thepositions4;
                break;
            case 39:
                chooser = thepositions4;
            default:
                break;
        }
        return chooser;
    }

    /**
     * Chooser that determines next shapes, that are used for morphing.
     *
     * @return the new shape that is used for morphing to/from.
     */
    private float[] chooseShape1() {
        // Stores its pick in chooser1 so that the next chooseShape2 call can avoid it; an index
        // with no case leaves the result null.
        float[] chooser = null;
        // Excluding chooser2 keeps the new source shape different from the target it will blend
        // against.
        chooser1 = getChooser(chooser2);

        switch (chooser1) {
            case 0:
                chooser = thepositions17;
                break;
            case 1:
                chooser = thepositions1;
                break;
            case 2:
                chooser = thepositions2;
                break;
            case 3:
                chooser = thepositions3;
                break;
            case 4:
                chooser = thepositions4;
                break;
            case 5:
                chooser = thepositions5;
                break;
            case 6:
                chooser = thepositions6;
                break;
            case 7:
                chooser = thepositions7;
                break;
            case 8:
                chooser = thepositions8;
                break;
            case 9:
                chooser = thepositions9;
                break;
            case 10:
                chooser = thepositions18;
                break;
            case 11:
                chooser = thepositions11;
                break;
            case 12:
                chooser = thepositions12;
                break;
            case 13:
                chooser = thepositions13;
                break;
            case 14:
                chooser = thepositions14;
                break;
            case 15:
                chooser = thepositions15;
                break;
            case 16:
                chooser = thepositions16;
                break;
            case 17:
                chooser = thepositions0;
                break;
            default:
                break;
        }
        return chooser;
    }

    /**
     * Mirror of chooseShape1 with the same index table, but for the second slot: it records
     * chooser2 and excludes chooser1.
     */
    private float[] chooseShape2() {
        float[] chooser = null;
        chooser2 = getChooser(chooser1);
        switch (chooser2) {
            case 0:
                chooser = thepositions17;
                break;
            case 1:
                chooser = thepositions1;
                break;
            case 2:
                chooser = thepositions2;
                break;
            case 3:
                chooser = thepositions3;
                break;
            case 4:
                chooser = thepositions4;
                break;
            case 5:
                chooser = thepositions5;
                break;
            case 6:
                chooser = thepositions6;
                break;
            case 7:
                chooser = thepositions7;
                break;
            case 8:
                chooser = thepositions8;
                break;
            case 9:
                chooser = thepositions9;
                break;
            case 10:
                chooser = thepositions18;
                break;
            case 11:
                chooser = thepositions11;
                break;
            case 12:
                chooser = thepositions12;
                break;
            case 13:
                chooser = thepositions13;
                break;
            case 14:
                chooser = thepositions14;
                break;
            case 15:
                chooser = thepositions15;
                break;
            case 16:
                chooser = thepositions16;
                break;
            case 17:
                chooser = thepositions0;
                break;
            default:
                break;
        }
        return chooser;
    }

    /**
     * Morph from one shape to another.
     */
    private void morphPositions() {
        // Linear blend with weights morphcount/morphLength and (morphLength -
        // morphcount)/morphLength. For example, at morphcount 25 of 100, a value of 8 in
        // positionsM1 and 4 in positionsM2 gives 0.25*8 + 0.75*4 = 5. Both source arrays must be
        // non-null and hold at least 5400 values.
        for (int j = 0; j < morphedPositions.length; j++)
            // Amount of Morph:
            // Morphed Shape->[Positions1 + Positions2]
            morphedPositions[j] = ((morphcount * positionsM1[j]) * mlInv
                    + (morphLength - morphcount) * positionsM2[j] * mlInv);

        // Counting down moves the result toward positionsM2; at 0 the weight of positionsM1 is
        // zero, so it can be replaced without a visible jump.
        if (down) {
            if (morphcount > 0) {
                morphcount--;
            } else {
                // Create new "position1":
                if (video_mg && shapeFixedCounter < 28) {
                    // In video mode the counter is incremented before the lookup, so starting from
                    // 1 the first fixed pick is index 2; once it reaches 28, picks fall back to
                    // random.
                    shapeFixedCounter++;
                    positionsM1 = chooseShapePic(shapeFixedCounter);
                } else {
                    positionsM1 = chooseShape1();
                }
                // The step count stays at 0 this frame, so the pure positionsM2 shape is drawn on
                // two frames before the count starts rising.
                down = false;

            }
        } else {
            // Counting up moves the result toward positionsM1; at morphLength positionsM2 has zero
            // weight and is replaced in the branch below.
            if (morphcount < morphLength) {
                morphcount++;
            } else {
                // Create new "position2":
                if (video_mg && shapeFixedCounter < 28) {
                    shapeFixedCounter++;
                    positionsM2 = chooseShapePic(shapeFixedCounter);
                } else {
                    positionsM2 = chooseShape2();
                }
                // The direction flips only after a replacement, so the morph keeps running back
                // and forth between the two slots.
                down = true;
            }
        }
        // put() throws BufferOverflowException unless vertexBufferLT has room for all 5400 values;
        // the rewind lets glVertexAttribPointer read from the start.
        vertexBufferLT.put(morphedPositions);
        ((Buffer) vertexBufferLT).position(0);
    }

    /**
     * Transparency (Alpha) adjustment for paint.
     */
    private void setAlphasNoMusic() {
        // Alphas scale linearly with the transparency setting; an adjuster of 10 gives 0.63 for
        // cores and 0.35 for halos.
        alphaCore = 0.063f * SettingsHandlerAlien.ttransparensAdjuster;
        alphaHalo = 0.035f * SettingsHandlerAlien.ttransparensAdjuster;
    }

    /**
     * Transparency (Alpha) adjustment for paint.
     */
    private void setAlphasMusic() {
        // With music the cores are brighter and the halos fainter than without; an adjuster of 10
        // gives 0.90 and 0.25.
        alphaCore = 0.090f * SettingsHandlerAlien.ttransparensAdjuster;
        alphaHalo = 0.025f * SettingsHandlerAlien.ttransparensAdjuster;
    }

    @Override
    public void initialize() {

        // create spiral sphere positions
        thepositions0 = ShapeCreaterMG.sp1.getVertices();
        // These arrays are the ones ShapeCreaterMG keeps, not copies made here; the morph only
        // reads them, and writes only to morphedPositions.
        thepositions1 = ShapeCreaterMG.sp2.getVertices();
        thepositions2 = ShapeCreaterMG.sp3.getVertices();
        thepositions3 = ShapeCreaterMG.sp4.getVertices();
        thepositions4 = ShapeCreaterMG.sp5.getVertices();
        thepositions5 = ShapeCreaterMG.sp6.getVertices();
        thepositions6 = ShapeCreaterMG.sp7.getVertices();
        thepositions7 = ShapeCreaterMG.sp8.getVertices();
        thepositions8 = ShapeCreaterMG.sp9.getVertices();
        thepositions9 = ShapeCreaterMG.sp10.getVertices();
        thepositions11 = ShapeCreaterMG.sp12.getVertices();
        thepositions12 = ShapeCreaterMG.sp13.getVertices();
        thepositions13 = ShapeCreaterMG.sp14.getVertices();
        thepositions14 = ShapeCreaterMG.sp15.getVertices();
        thepositions15 = ShapeCreaterMG.sp16.getVertices();
        thepositions16 = ShapeCreaterMG.sp17.getVertices();
        thepositions17 = ShapeCreaterMG.sp18.getVertices();
        thepositions18 = ShapeCreaterMG.sp19.getVertices();



        // Create "morphedPositions" array to size of vertices.
        morphedPositions = new float[5400];

        // Initialization of initial morphedPositions,
        // so morphing starts from the first shape:
        ByteBuffer bb = ByteBuffer.allocateDirect(thepositions9.length * 4);
        // vertexBufferLT is sized from thepositions9, and morphPositions writes 5400 values into
        // it each frame, so that shape must hold at least that many.
        bb.order(ByteOrder.nativeOrder());
        // The first upload is thepositions9 itself; from the first drawGL call on, morphPositions
        // overwrites it with the blended values.
        vertexBufferLT = bb.asFloatBuffer();
        vertexBufferLT.put(thepositions9);
        ((Buffer) vertexBufferLT).position(0);

        // In video mode the random pickers still run first so that chooser1 and chooser2 hold
        // indices used later for exclusion; the fixed picks 1 and 0 then replace the arrays.
        if (video_mg) {
            positionsM1 = chooseShape1();
            positionsM2 = chooseShape2();

            positionsM1 = chooseShapePic(1);
            positionsM2 = chooseShapePic(0);

        } else {
            positionsM1 = chooseShape1();
            positionsM2 = chooseShape2();
        }

        // 100 steps per direction; each frame advances one step, so one full morph takes about 100
        // frames.
        morphLength = 100;

        // Must stay in step with morphLength, because morphPositions uses both; changing one alone
        // makes the blend weights sum to something other than 1.
        mlInv = 1f / morphLength;

        // Runs the point-sphere buffer setup; its buffers stay in local variables, and the point
        // cloud draws from vertexBufferLT.
        createPointTexture();
        // Two background spheres of radius 4850 and 4860, just inside the 88000 far plane and
        // centred on the cloud's depth; the second uses the detailed-texture variant.
        vertexBufferB = createSphereBackground(4850, 0);
        vertexBufferB2 = createSphereBackground(4860, 84);

        // Set last, once every array and buffer that drawGL reads exists.
        inited = true;
    }


    /**
     * Compiles the shaders and links the point sprite and the texture programs.
     */
    private void setUpShaders() {
        // The point-sprite fragment shader samples the texture at gl_PointCoord across each
        // point's square and tints the sample by u_color.
        String fragmentShaderCode_PS =
                "precision mediump float;                             \n" +
                        "uniform vec4 u_color;                                \n" +
                        "uniform sampler2D s_texture;                         \n" +
                        "varying vec2 v_TexCoordinate;" +
                        "void main()                                          \n" +
                        "{                                                    \n" +
                        "  vec4 texColor;                                     \n" +
                        "  texColor = texture2D( s_texture, gl_PointCoord );  \n" +
                        "  gl_FragColor = vec4( u_color ) * texColor;         \n" +
                        "}       \n";

        // The point size is divided by clip-space w, so sprites shrink with distance;
        // heightOfNearPlane turns the size setting into pixels.
        String vertexShaderCode_PS = "attribute float pointSize;                          \n"
                + "uniform float heightOfNearPlane;"
                + "uniform mat4 u_MVPMatrix;"
                + "attribute vec4 a_Position;"
                + "uniform float psize_value;"
                + "attribute vec2 a_TexCoordinate;"
                + "varying vec2 v_TexCoordinate;"
                + "void main()                                          \n"
                + "{                                                    \n"
                + "gl_Position= u_MVPMatrix* a_Position;"
                + "  gl_PointSize = ( psize_value*heightOfNearPlane/ gl_Position.w) ; "
                + "gl_Position = u_MVPMatrix * a_Position;"
                + "}";

        // Compiled through the shared ShaderLibrary; the returned handles are attached to the
        // programs below.
        int fragmentShaderSnow = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode_PS);
        int vertexShaderSnow = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode_PS);


        /**
         * Shader to scale the texture alpha
         */
        String fragmentShaderCodeCR = "precision mediump float;\n"
                + "uniform sampler2D u_Texture;\n"
                + "uniform float u_Alpha;"
                + "varying vec2 v_TexCoordinate;\n"
                + "\n"
                + "void main()\n"
                + "{\n"
                + "     gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n"
                + "gl_FragColor.a *= u_Alpha;"
                + "}";


        // The plain texture pair passes texture coordinates through, and its fragment shader
        // scales the sampled alpha by u_Alpha, which clouds() sets per layer.
        String vertexShaderCodeCR = "uniform mat4 u_MVPMatrix; //model/view/projection matrix.\n"
                + "                      \n"
                + "attribute vec4 a_Position; //Per-vertex position information we will pass in.\n"
                + "attribute vec2 a_TexCoordinate;// Per-vertex texture coordinate information we will pass in.\n"
                + "                                        \n"
                + "varying vec2 v_TexCoordinate; //This will be passed into the fragment shader.\n"
                + "\n"
                + "void main()\n"
                + "{                                                         \n"
                + "    // Pass through the texture coordinate.\n"
                + "    v_TexCoordinate = a_TexCoordinate;\n"
                + "          \n"
                + "    // multiply the vertex by the matrix to get the normalized screen coordinates.\n"
                + "    gl_Position = u_MVPMatrix * a_Position;\n"
                + "} ";

        // Shader handles for the textured background spheres.
        int fragmentShaderForTexture = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCodeCR);
        int vertexShaderForTexture = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCodeCR);

        // Create and attach before linking; a program is usable only after glLinkProgram succeeds.
        mProgramPointSprites = GLES20.glCreateProgram();             // create empty OpenGL Program
        GLES20.glAttachShader(mProgramPointSprites, vertexShaderSnow); // add the vertex shader to program
        GLES20.glAttachShader(mProgramPointSprites, fragmentShaderSnow);   // add the fragment shader to program
        // Binding a_Position to location 0 must happen before linking to take effect. Both
        // programs use location 0, so clouds() can rely on the attribute array that drawGL
        // enables.
        GLES20.glBindAttribLocation(mProgramPointSprites, 0, "a_Position");
        GLES20.glLinkProgram(mProgramPointSprites);                  // creates OpenGL program executables

        mProgramTextures = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramTextures, vertexShaderForTexture);
        GLES20.glAttachShader(mProgramTextures, fragmentShaderForTexture);
        GLES20.glBindAttribLocation(mProgramTextures, 0, "a_Position");
        GLES20.glLinkProgram(mProgramTextures);

        // One slot per program, so each link result is read and checked on its own.
        int[] linkStatus = new int[2];
        GLES20.glGetProgramiv(mProgramPointSprites, GLES20.GL_LINK_STATUS, linkStatus, 0);
        GLES20.glGetProgramiv(mProgramTextures, GLES20.GL_LINK_STATUS, linkStatus, 1);


        // If the link failed, delete the programs.
        if (linkStatus[0] == 0) {
            // A program that failed to link is deleted and its handle set to 0, so later
            // glUseProgram calls fall back to no program.
            GLES20.glDeleteProgram(mProgramPointSprites);
            mProgramPointSprites = 0;
        }

        // Same handling for the texture program.
        if (linkStatus[1] == 0) {
            GLES20.glDeleteProgram(mProgramTextures);
            mProgramTextures = 0;
        }
    }


    @Override
    public void surfaceChanged(int width, int height) {
        // A height of 0 would make the aspect ratio width/0 infinite, so it is raised to 1.
        if (height == 0) {
            height = 1; // To prevent a divide by zero
        }
        // Stored in the static fields because drawGL rebuilds the projection every frame from
        // these values.
        thewidth = width;
        theheight = height;

        // Drives the 90 degree Z rotation of the point cloud in drawGL; a square surface counts as
        // portrait.
        landscape_X_Bigger = thewidth > theheight;

        // The viewport covers the whole surface with the original height.
        GLES20.glViewport(0, 0, width, height);

        // Set the projection matrix.
        Matrix.perspectiveM(mProjectionMatrix, 0, 45, ((float) width) / height, 3f, 88000f);

        // requireNonNull throws at once if the window service is missing, rather than failing
        // later at getDefaultDisplay.
        WindowManager wm = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();
        // Kept so that handleGyroscopeRotation can match sensor axes to the current display
        // rotation.
        screenOrientation = display.getRotation();

    }


    @Override
    public void surfaceCreated() {
        // Clears to black. With additive blending only the added colour shows, and the clear alpha
        // has no effect on the blend result.
        GLES20.glClearColor(0.00f, 0.00f, 0.00f, .5f);

        // The programs must be linked before the handle lookups below, or every location comes
        // back as -1. After these lookups the method loads the textures (which needs the live GL
        // context), sets the camera at the origin looking down -Z, and turns on additive blending
        // (source alpha, one) with depth testing off, so overlapping sprites brighten and draw
        // order, not depth, decides layering.
        setUpShaders();

        // Handles for the point-sprite program; their names must match the uniform and attribute
        // names in the shader strings above.
        mSamplerLoc = GLES20.glGetUniformLocation(mProgramPointSprites, "s_texture");
        mTextureCoordinateHandler = GLES20.glGetAttribLocation(mProgramPointSprites, "a_TexCoordinate");
        mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites, "a_Position");
        mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "psize_value");
        mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "u_color");
        mMVPMatrixHandle2 = GLES20.glGetUniformLocation(mProgramPointSprites, "u_MVPMatrix");
        heightOfNearPlaneHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "heightOfNearPlane");

        // Handles for the texture program, used by clouds().
        tSamplerLoc = GLES20.glGetUniformLocation(mProgramTextures, "s_texture");
        tTextureCoordinateHandler = GLES20.glGetAttribLocation(mProgramTextures, "a_TexCoordinate");
        tPositionHandlerReal = GLES20.glGetAttribLocation(mProgramTextures, "a_Position");
        tMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramTextures, "u_MVPMatrix");
        tAlphaHandler = GLES20.glGetUniformLocation(mProgramTextures, "u_Alpha");


        // texture handler
        mTextureDataHandler = loadGLTexture();
        // Set the camera position (View matrix)
        Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 0, 0, 0, -500.0f, 0, 1.0f, 0);
        // Enable blending:
        GLES20.glEnable(GLES20.GL_BLEND);
        // Additive blending
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        //So if sphere is in background
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

    }


    /**
     * Per-frame rendering: the point cloud first with the 45 degree projection, then the
     * background with a 110 degree projection left in mProjectionMatrix; the next frame restores
     * 45 degrees before drawing the points.
     */
    @Override
    protected void drawGL() {
        // Clear buffers
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);


        //	 ***************THE POINT PROCESS***************
        // Add program to OpenGL environment
        GLES20.glUseProgram(mProgramPointSprites);


        // Enable a handle to the point vertices
        GLES20.glEnableVertexAttribArray(mPositionHandlerReal);

        // Texture unit 0 stays active for the whole frame, so every glBindTexture below, including
        // those in clouds(), targets that unit.
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(mSamplerLoc, 0);

        // Music colours are used only when audio is playing and the setting allows it; otherwise
        // fixed colours are used.
        boolean musicAllowedAndPlaying = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;

        // halosize is assigned further down in this method, so halosize1 uses the value from the
        // previous frame, and 0 on the first frame.
        halosize1 = halosize * 0.318f;


        // Create Texture
        if (reload) {
            // A pending reload reloads the textures on the GL thread, the only thread where GL
            // calls are valid.
            loadGLTexture();
            reload = false;
        }

        // Restores the 45 degree projection, because the previous frame ended by replacing it with
        // the 110 degree background projection.
        Matrix.perspectiveM(mProjectionMatrix, 0, 45, ((float) thewidth) / theheight, 3f, 88000f);
        // Height of the near plane in pixels, so point sizes scale with the distance
        float heightOfNearPlane = (float) (theheight / (2 * Math.tan(Math.PI / 8)));

        // Divides the surface height by 2*tan(22.5 degrees), half of the 45 degree field of view.
        // For a height of 1000 this gives about 1207, so with a point size of 10 at w = 5500 a
        // sprite covers about 10*1207/5500 = 2.2 pixels.
        GLES20.glUniform1f(heightOfNearPlaneHandler, heightOfNearPlane);

        // Background layer angles grow without bound at rates set by backgroundSpeed; clouds()
        // uses angle, mangle2 and mangle3 as rotations about Y.
        float speedFactor = SettingsHandlerAlien.backgroundSpeed;
        angle += speedFactor * 0.027;
        mangle -= speedFactor * 0.022;
        mangle2 -= speedFactor * 0.016;
        mangle3 -= speedFactor * 0.011;

        if (musicAllowedAndPlaying) {

            // Builds the FFT view of the bytes VisualizerHandler holds, and the colour
            // visualizer's base, mid and treble state is updated from it before musicColors paints
            // with it.
            final FFTData mFFTData = new FFTData(VisualizerHandler.mFFTBytes);

            colorVisualizer.renderBaseMidTreble(mFFTData);

            setAlphasMusic();

            // Only for these colour modes is the change limit set again from the settings each
            // frame.
            if (SettingsHandlerAlien.musiccolormg == 99 || SettingsHandlerAlien.musiccolormg == 96 || SettingsHandlerAlien.musiccolormg == -1)
                colorVisualizer.setChangeLimit(SettingsHandlerAlien.changeLimitmg);

        } else {
            setAlphasNoMusic();
        }

        // Advances the morph one step and uploads the result before the attribute pointer below
        // reads vertexBufferLT.
        morphPositions();
        /**
         * handler int
         *      size (float data), always 3 coordinates
         *      data type (float)
         *      false (normalized)
         *      stride of 3 floats, 4 bytes each
         */
        GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferLT);

        // The model matrix is rebuilt from identity each frame: an orientation rotation, then the
        // optional gyroscope rotation, then the push to zplace.
        Matrix.setIdentityM(mModelMatrix, 0);

        // In landscape the cloud is turned 90 degrees about Z; in portrait the rotation is 0
        // degrees, which leaves the identity unchanged.
        if (landscape_X_Bigger) {
            Matrix.rotateM(mModelMatrix, 0, 90.0f, 0f, 0f, 1f);
        }else{
            Matrix.rotateM(mModelMatrix, 0, 0.0f, 0f, 0f, 1f);
        }
        // Applied after the orientation rotation and before the translation, so the cloud turns
        // about its own centre instead of about the camera.
        if (GLActivity.enableGyroscope) {
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);
        // Combine the rotation matrix with the projection and camera view
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);

        // MVP = projection * view * model; multiplyMM is given mMVPMatrix as both input and output
        // here.
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);


        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);


        if (musicAllowedAndPlaying) {

            // Both branches read the same settings, so halosize and coresize follow the current
            // size settings whatever sizeAdjust holds.
            if (SettingsHandlerAlien.sizeAdjust == 0) {
                halosize = SettingsHandlerAlien.pointSizeAdjuster;
                coresize = SettingsHandlerAlien.pointSizeCore;
            } else {
                halosize = SettingsHandlerAlien.pointSizeAdjuster;
                coresize = SettingsHandlerAlien.pointSizeCore;

            }
			// Draws halos, then cores, with FFT-driven colours through the colour visualizer.
			musicColors();

        } else {

            if (SettingsHandlerAlien.sizeAdjust == 0) {
                halosize = SettingsHandlerAlien.pointSizeAdjuster;
                coresize = SettingsHandlerAlien.pointSizeCore;
            } else {
                halosize = SettingsHandlerAlien.pointSizeAdjuster;
                coresize = SettingsHandlerAlien.pointSizeCore;
            }

            colorsNoMusic();

        }

        // Wider 110 degree field of view with a near plane of 10, used for every background sphere
        // in clouds().
        Matrix.perspectiveM(mProjectionMatrix, 0, 110, ((float) thewidth) / theheight, 10f, 88000f);
        // Background mode 7 skips all sphere layers; any other mode goes to clouds(), which draws
        // the layers that match it.
        if (SettingsHandlerAlien.backgroundmg != 7) {

            clouds();

        }

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandlerReal);

        // Disabling the position array here, after clouds(), matters because clouds() reuses the
        // same attribute location 0 and relies on it staying enabled.
        GLES20.glDisable(GLES20.GL_TEXTURE_2D);

    }

    /**
     * Draws the textured background spheres with the texture program. Background mode 0 draws the
     * tilted layer and the single globe, 1 the tilted layer, 2 the single globe, 3 the double
     * globes, 4 tilted plus single, 5 tilted plus double, 6 single plus double, and 8 a rotating
     * pair with texture 19.
     */
    private void clouds() {
        // Layer alphas scale with bgalpha; a value of 100 gives 0.35, 0.35 and 0.40.
        float alpha1 = SettingsHandlerAlien.bgalpha * 0.0035f;
        float alpha2 = SettingsHandlerAlien.bgalpha * 0.0035f;
        float alpha3 = SettingsHandlerAlien.bgalpha * 0.0040f;

        //ENABLE Textures
        GLES20.glUseProgram(mProgramTextures);

        // Sampler uniform set to unit 0, which drawGL left active.
        GLES20.glUniform1i(tSamplerLoc, 0);

        // One texture-coordinate buffer serves every sphere, since both spheres come from the same
        // 400 by 20 grid; the position attribute at location 0 is still enabled from drawGL.
        GLES20.glEnableVertexAttribArray(tTextureCoordinateHandler);
        GLES20.glVertexAttribPointer(
                tTextureCoordinateHandler, 2,
                GLES20.GL_FLOAT, false,
                2 * 4, textureBufferB);

        // Tilted layer: texture 21 on the detailed 4860 sphere, turned 103 degrees about an axis
        // between X and Z.
        if (SettingsHandlerAlien.backgroundmg == 0 || SettingsHandlerAlien.backgroundmg == 1 || SettingsHandlerAlien.backgroundmg == 4 || SettingsHandlerAlien.backgroundmg == 5) {
            GLES20.glUniform1f(tAlphaHandler, alpha3);
            // The bound texture slot comes from loadGLTexture's index layout.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[21]);

            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB2);

            // Each layer rebuilds the model matrix from identity, so rotations set for the point
            // cloud or an earlier layer do not carry over.
            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }
            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);

            // Matrix.rotateM normalizes the (1, 0, 1) axis, so the turn is about the diagonal
            // between X and Z.
            Matrix.rotateM(mModelMatrix, 0, 103.0f, 1.0f, 0.0f, 1.0f);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);
            // Draw Triangles
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, indicesb.length,
                    GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
        }
        // The SINGLE globes
        if (SettingsHandlerAlien.backgroundmg == 0 || SettingsHandlerAlien.backgroundmg == 2 || SettingsHandlerAlien.backgroundmg == 4 || SettingsHandlerAlien.backgroundmg == 6) {
            // Single globe: texture 19 on the 4850 sphere, stood upright by a 90 degree turn about
            // X, with no animated spin.
            GLES20.glUniform1f(tAlphaHandler, alpha1);

            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }
            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);

            // The 90 degree X turn puts the sphere's poles along the view axis.
            Matrix.rotateM(mModelMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);

            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);
            // Draw Triangles
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, indicesb.length,
                    GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
        }

        // The DOUBLE globes
        if (SettingsHandlerAlien.backgroundmg == 3 || SettingsHandlerAlien.backgroundmg == 5 || SettingsHandlerAlien.backgroundmg == 6) {
            // Double globes: two passes with texture 20 on the 4860 sphere, spinning about Y by
            // angle and by mangle2 at different rates and opposite signs.
            GLES20.glUniform1f(tAlphaHandler, alpha2);

            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }
            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);

            Matrix.rotateM(mModelMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
            // The Y spin comes after the X turn, so it spins the sphere about its own pole axis,
            // which the X turn has aligned with the view axis.
            Matrix.rotateM(mModelMatrix, 0, angle, 0.0f, 1.0f, 0.0f);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[20]);

            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB2);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);
            // Draw Triangles
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, indicesb.length,
                    GLES20.GL_UNSIGNED_SHORT, indiceBufferB);


            // Second pass of the pair, drawn additively over the first.
            GLES20.glUniform1f(tAlphaHandler, alpha2);

            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }
            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);

            Matrix.rotateM(mModelMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
            // mangle2 decreases while angle increases, so the two passes turn against each other.
            Matrix.rotateM(mModelMatrix, 0, mangle2, 0.0f, 1.0f, 0.0f);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[20]);

            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB2);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);
            // Draw Triangles
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, indicesb.length,
                    GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
        }

        // Mode 8: two passes with texture 19 on the 4850 sphere, spinning by angle and mangle3.
        if (SettingsHandlerAlien.backgroundmg == 8) {
            GLES20.glUniform1f(tAlphaHandler, alpha3);

            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }
            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);

            Matrix.rotateM(mModelMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
            Matrix.rotateM(mModelMatrix, 0, angle, 0.0f, 1.0f, 0.0f);
            // Same texture and sphere for both passes; only the spin angle differs.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);

            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);
            // Draw Triangles
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, indicesb.length,
                    GLES20.GL_UNSIGNED_SHORT, indiceBufferB);


            GLES20.glUniform1f(tAlphaHandler, alpha3);
            Matrix.setIdentityM(mModelMatrix, 0);
            if (GLActivity.enableGyroscope) {
                handleGyroscopeRotation(rotationSpeed, screenOrientation);
            }
            Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);

            Matrix.rotateM(mModelMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
            // mangle3 changes at the slowest of the background rates, so this pass drifts against
            // the first.
            Matrix.rotateM(mModelMatrix, 0, mangle3, 0.0f, 1.0f, 0.0f);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);

            GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB);

            Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
            Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);

            GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);
            // Draw Triangles
            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, indicesb.length,
                    GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
        }

        //-- Disable vertex array
        GLES20.glDisableVertexAttribArray(tTextureCoordinateHandler);
    }

    /**
     * Colour path used when music is off or not allowed.
     */
    private void colorsNoMusic() {
        mysticalPurple();
    }

    /**
     * Draws every point twice from the current vertexBufferLT: small cores with texture 11, then
     * larger, fainter halos with texture 2, both in white with only alpha set. The point count
     * comes from verticesmg and must not exceed the points held in vertexBufferLT.
     */
    private void mysticalPurple() {

        // Cores
        GLES20.glUniform4f(mColorHandler, 1f, 1f, 1f, alphaCore);
        // The core size scales the coresize setting by a fixed factor; the shader then divides by
        // depth.
        GLES20.glUniform1f(mPointSizeHandler, coresize * 0.09426001f);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[11]);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);

        // Halos
        GLES20.glUniform4f(mColorHandler, 1f, 1f, 1f, alphaHalo);
        // The halo size uses halosize1, which drawGL derives as 0.318 times halosize.
        GLES20.glUniform1f(mPointSizeHandler, halosize1 * 0.27f);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);
    }

    /**
     * Music colour path: halos with texture 15, then cores with a texture chosen by the star
     * setting, each coloured by the colour visualizer.
     */
    private void musicColors() {
        final int nr;
        // Colour mode 60 is passed to the visualizer as -1; any other value is passed through
        // unchanged.
        if (SettingsHandlerAlien.musiccolormg == 60)
            nr = -1;
        else
            nr = SettingsHandlerAlien.musiccolormg;

        // Halos
        GLES20.glUniform1f(mPointSizeHandler, halosize1 * 0.27f);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[15]);

        // The visualizer sets the colour uniform and issues the draws for the halo pass.
        colorVisualizer.paintStarCluster_GL2(alphaHalo, SettingsHandlerAlien.verticesmg, nr, 7, false, mColorHandler);

        // Cores
        GLES20.glUniform1f(mPointSizeHandler, coresize * 0.14400001f);

        // A star value outside 0 to 3 binds nothing new, so the cores are drawn with texture 15,
        // which is still bound from the halo pass.
        switch (SettingsHandlerAlien.star) {
            case 0:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[28]);
                break;
            case 1:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[30]);
                break;
            case 2:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[11]);
                break;
            case 3:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[43]);
                break;
            default:
                break;
        }

        // Core pass with the core alpha, over the same vertex positions as the halo pass.
        colorVisualizer.paintStarCluster_GL2(alphaCore, SettingsHandlerAlien.verticesmg, nr, 7, false, mColorHandler);
    }

    /**
     * Makes loopDelay larger: multiplied by 1.15 when casting, otherwise by the inherited
     * loopDelayIncr, and only while it is below 200, so one step can overshoot (190 * 1.15 =
     * 218.5).
     */
    @Override
	public void decreaseSpeed() {
        // Multiplying 0 would leave 0 forever, so a delay of 0 is first reset to 5.
        if (loopDelay == 0) {
            loopDelay = 5;
        } else if (loopDelay < 200) {
            if (SettingsHandlerAlien.cast)
                loopDelay *= 1.15f;
            else
                loopDelay *= loopDelayIncr;
        }
    }

    /**
     * Makes loopDelay smaller, truncated to a whole number: with a factor of 0.9, 25 becomes 22
     * (22.5 truncated). Values at or below 0.4 are left alone.
     */
    @Override
	public void increaseSpeed() {
        // Truncation can drive the delay to 0 (1 * 0.9 = 0.9 becomes 0), after which only
        // decreaseSpeed's reset to 5 moves it again.
        if (loopDelay > 0.4f) {
            if (SettingsHandlerAlien.cast)
                loopDelay = (long) (loopDelay * 0.9f);
            else
                loopDelay = (long) (loopDelay * loopDelayDec);
        }
    }


	public void setSpeed(int progress) {
		loopDelay = 45;
	}

	void setGalaxy(int position) {

	}
}
