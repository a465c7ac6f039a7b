/*
 * Renders a spiral point cloud as textured point sprites with OpenGL ES 2.0, tinted by a colour
 * visualizer that follows the music's FFT bands while audio is playing and music is allowed. The
 * constructor builds the spiral shape and picks a random start in the camera cycle. initialize
 * copies the vertices into a native buffer, surfaceCreated compiles the program and looks up its
 * handles and texture, and surfaceChanged sets the viewport and projection. drawGL relies on all
 * three having run. Each drawGL call advances the spin and tilt, moves the camera one frame along
 * a cyclic list of target positions, and uploads the combined matrix. increaseSpeed and
 * decreaseSpeed rescale the per-frame angle steps, the loop delay and the number of frames per
 * camera move.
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
import astral.worldstriall.graphics.ShapeCreaterA2t;
import astral.worldstriall.music_visualization.ColorVisualizerCosmos;
import astral.worldstriall.music_visualization.FFTData;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.RandomLibrary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Objects;
import java.util.Random;

public class Pulsating_Galaxy_GL2 extends GL2VisualAlien {
    public static final int vertices = 6000;
    public static final int structureSize = 70;

    private final ColorVisualizerCosmos colorVisualizer;

    private final Context context;

    private int mProgramPointSprites;

    private int mSamplerLoc;
    private int mPositionHandlerReal;
    private int mPointSizeHandler;
    private int mColorHandler;

    private int mMVPMatrixHandle2;
    private int heightOfNearPlaneHandler;

    /**
     * (cx1, cy1, cz1) is the target the current camera move heads toward and (cx2, cy2, cz2) the
     * point it started from; all start at the origin, so the first move stays still.
     */
    private float cx1;
    private float cy1;
    private float cz1;
    private float cx2;
    private float cy2;
    private float cz2;

    private int theheight;
    private boolean landscape_X_Bigger;
    private int thewidth;
    /**
     * Field-of-view multiplier: 1 when the display is wider than tall, 1.43 otherwise, which
     * widens the vertical angle in portrait.
     */
    private float landCorrection;
    /**
     * Vertex count of the galaxy buffer at three floats per vertex, passed to the colour calls.
     */
    private int slength;

    /**
     * Display rotation cached in surfaceChanged and passed to the gyroscope handler each frame.
     */
    private int screenOrientation;
    /**
     * Index into the camera target tables, advanced after each completed move and reset to 0 once
     * it passes 24.
     */
    private int movecount;

    private final ShapeCreaterA2t sc;
    private FloatBuffer vertexBufferSGal2;

    public Pulsating_Galaxy_GL2(Context context) {
        this.context = context;

        final Random rand = new Random(System.currentTimeMillis());
        // Random starting index in the camera cycle, so separate runs begin at different moves.
        movecount = RandomLibrary.Intervall(rand, 0, 230) / 10;

        aspectRatio();
        colorVisualizer = new ColorVisualizerCosmos(rand, 170, 25);

        sc = new ShapeCreaterA2t();
        sc.createSpirals();
    }

    /**
     * Only the landscape flag survives this method: e.g. 1920 x 1080 gives 1.78 and true, 1080 x
     * 1920 gives 0.56 and false.
     */
    private void aspectRatio() {
        final WindowManager wm = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
        final Display display = wm.getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        final float aspectRatio = (float) size.x / (float) size.y;
        final int height = size.y;
        final int width = size.x;
        landscape_X_Bigger = aspectRatio > 1;
        display.getSize(size);
    }

    //INITIALIZE TEXTURE
    private int[] loadGLTexture() {
        textureHandler = new int[1];
        // Generate ONE  texture, retrieving the texture name (ID) in our array
        GLES20.glGenTextures(1, textureHandler, 0);
        // GL returns 0 when it could not generate a name; makeTexture is reached only for a real
        // name, but the array is returned in both cases.
        if (textureHandler[0] != 0) {
            // Retrieve our image from resources.
            final BitmapFactory.Options options =
                    new BitmapFactory.Options();

            options.inScaled = false;   // No pre-scaling

            makeTexture(0, R.drawable.indexs, null,
                    context);
            System.gc();
        }
        return textureHandler;   // Return the texture handles
    }

    @Override
    public void initialize() {
        loopDelay = 18;

        final float[] vBuff;
        vBuff = sc.sgal2.getVertices();
        // Four bytes per float; glVertexAttribPointer reads client memory from a direct buffer in
        // native byte order.
        final ByteBuffer vbb3 = ByteBuffer.allocateDirect(vBuff.length * 4);
        vbb3.order(ByteOrder.nativeOrder());
        vertexBufferSGal2 = vbb3.asFloatBuffer();
        vertexBufferSGal2.put(vBuff);
        // Rewinds after put so GL starts reading at the first vertex.
        vertexBufferSGal2.position(0);
        // Three floats per vertex, so a 6000-float array gives 2000 vertices.
        slength = vBuff.length / 3;
        inited = true;
    }

    private boolean down = false;

    private float rangle = 50;

    /**
     * Spins by 3.5 * frameIncr degrees per frame and swings the tilt between about 10 and 50
     * degrees by frameIncr per frame; at the default 0.0525 that is about 0.18 degrees of spin and
     * roughly 760 frames per swing (40 / 0.0525).
     */
    private void rotate() {
        manglebg -= 3.5 * frameIncr;
        if (down) {
            // At a bound the direction flips instead of stepping, so the tilt can pass the bound
            // by at most one step.
            if (rangle >= 10) rangle -= frameIncr;
            else down = false;
        } else {
            if (rangle < 50) rangle += frameIncr;
            else down = true;
        }
    }

    private float manglebg;

    private void setUpShaders() {
        // Each point is drawn as a sprite: the texture is sampled at gl_PointCoord, the 0..1
        // position inside the sprite, and multiplied by the uniform colour.
        final String fragString = "precision mediump float;                             \n"
                + "uniform vec4 u_color;                                \n"
                + "uniform sampler2D s_texture;                         \n"
                + "varying vec2 v_TexCoordinate;"
                + "void main()                                          \n"
                + "{                                                    \n"
                + "  vec4 texColor;                                     \n"
                + "  texColor = texture2D( s_texture, gl_PointCoord );  \n"
                + "  gl_FragColor = vec4( u_color ) * texColor;         \n"
                + "}       \n";
        // Sprite size is psize_value * heightOfNearPlane / w, so sprites shrink with depth; e.g.
        // size 10, near-plane height 2318 and w 90000 give about 0.26 pixels.
        final String vertString = "attribute float pointSize;                          \n"
                + "uniform float heightOfNearPlane;"
                + "uniform mat4 u_MVPMatrix;"
                + "attribute vec4 a_Position;"
                + "uniform float psize_value;"
                + "attribute vec2 a_TexCoordinate;"
                + "varying vec2 v_TexCoordinate;"
                + "void main()                                          \n"
                + "{                                                    \n"
                + "gl_Position= u_MVPMatrix* a_Position;"
                + "  gl_PointSize = ( psize_value"
                + "*heightOfNearPlane/ gl_Position.w) ;"
                + " gl_Position = u_MVPMatrix * a_Position;"
                + "}";

        final int fragShader = ShaderLibrary.loadShader(
                GLES20.GL_FRAGMENT_SHADER, fragString);

        final int vertexShader = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER,
                vertString);

        mProgramPointSprites = GLES20.glCreateProgram();

        GLES20.glAttachShader(mProgramPointSprites, vertexShader);
        GLES20.glAttachShader(mProgramPointSprites, fragShader);

        // Attribute bindings take effect only when the program is linked, so this has to come
        // before glLinkProgram.
        GLES20.glBindAttribLocation(mProgramPointSprites, 0, "a_Position");

        GLES20.glLinkProgram(mProgramPointSprites);

        final int[] linkStatus = new int[2];
        GLES20.glGetProgramiv(mProgramPointSprites, GLES20.GL_LINK_STATUS,
                linkStatus, 0);

        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(mProgramPointSprites);
            mProgramPointSprites = 0;
        }
    }

    @Override
    public void surfaceChanged(final int w, int h) {
        // Keeps the w / h aspect ratio from dividing by zero.
        if (h == 0) h = 1;

        thewidth = w;
        theheight = h;
        aspectRatio();

        GLES20.glViewport(0, 0, w, h);

        if (landscape_X_Bigger) landCorrection = 1;
        else landCorrection = 1.43f;

        // Vertical angle is the user setting times landCorrection; near 3 and far 400000 leave
        // room for the 90000 push-back plus camera offsets of up to 140000 along z.
        Matrix.perspectiveM(mProjectionMatrix, 0,
                landCorrection * SettingsHandlerAlien.pgpersp, (float) w / h, 3, 400000);

        // Converts the vertical angle into a pixel scale, height / (2 tan(angle / 2)); for 1920
        // pixels at 45 degrees that is 1920 / (2 * 0.4142), about 2318. glUniform1f writes to the
        // program in use, which surfaceCreated selects.
        final float height_of_near_plane = (float) (theheight / (2 * Math.tan(0.5 * landCorrection * SettingsHandlerAlien.pgpersp * Math.PI / 180)));
        GLES20.glUniform1f(heightOfNearPlaneHandler, height_of_near_plane);

        screenOrientation = ((WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
                .getRotation();
    }

    @Override
    public void surfaceCreated() {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
        setUpShaders();

        mSamplerLoc = GLES20.glGetUniformLocation(mProgramPointSprites,
                "s_texture");

        mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites,
                "a_Position");

        mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites,
                "psize_value");

        mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites,
                "u_color");
        mMVPMatrixHandle2 = GLES20.glGetUniformLocation(mProgramPointSprites, "u_MVPMatrix");
        heightOfNearPlaneHandler = GLES20.glGetUniformLocation(mProgramPointSprites,
                "heightOfNearPlane");

        mTextureDataHandler = loadGLTexture();

        // Camera at the origin looking down -z with +y up; all motion comes from the model matrix.
        Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 0, 0, 0, -500, 0, 1, 0);

        // Selected once here and left in use, which the uniform writes in surfaceChanged and
        // drawGL depend on.
        GLES20.glUseProgram(mProgramPointSprites);
        // Additive blending: each sprite's colour, weighted by its alpha, is added to what is
        // already drawn, so overlapping stars brighten.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
    }

    /**
     * Angle in degrees used when the perspective setting is automatic; starts at 45 and first
     * moves down.
     */
    private float changePersp = 45;
    private boolean downPersp = true;

    /**
     * Called only when the perspective setting is -1: the angle drifts between about 3 and 70
     * degrees by 0.03 per frame (45 down to 3 takes about 1400 frames), and the projection and
     * near-plane height are rebuilt the same way as in surfaceChanged.
     */
    private void changePerspective() {
        if (downPersp) {
            if (changePersp >= 3) changePersp -= 0.03f;
            else downPersp = false;
        } else {
            if (changePersp < 70) changePersp += 0.03f;
            else downPersp = true;
        }

        GLES20.glViewport(0, 0, thewidth, theheight);

        if (landscape_X_Bigger) landCorrection = 1;
        else landCorrection = 1.43f;

        Matrix.perspectiveM(mProjectionMatrix, 0,
                landCorrection * changePersp, (float) thewidth / theheight, 3, 400000);

        final float height_of_near_plane = (float) (theheight / (2 * Math.tan(0.5 * changePersp * landCorrection
                * Math.PI / 180)));
        GLES20.glUniform1f(heightOfNearPlaneHandler, height_of_near_plane);
    }

    @Override
    protected void drawGL() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Music is visualized only while audio is playing and the setting allows it.
        visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;

        if (SettingsHandlerAlien.pgpersp == -1) changePerspective();

        FFTData audiodata;
        audiodata = null;
        if (visualizeMusic) // get audiodata
        {
            // Wraps the most recent FFT bytes held by VisualizerHandler.
            audiodata = new FFTData(VisualizerHandler.mFFTBytes);
        }

        if (visualizeMusic) colorVisualizer.renderBaseMidTreble(audiodata);

        // Brightness factor for the colour calls; a setting of 10 gives 0.48.
        final float colorchanger = 0.048f * SettingsHandlerAlien.pgbright;

        rotate();

        GLES20.glEnable(GLES20.GL_TEXTURE_2D);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glEnable(GLES20.GL_BLEND);

        GLES20.glEnableVertexAttribArray(mPositionHandlerReal);
        // Three floats per vertex with a 12-byte stride, read from the direct buffer.
        GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT,
                false, 3 * 4, vertexBufferSGal2);
        // The sampler reads texture unit 0, the unit activated above.
        GLES20.glUniform1i(mSamplerLoc, 0);
        GLES20.glUniform1f(mPointSizeHandler, SettingsHandlerAlien.pgsize);

        if (visualizeMusic) {
            // Both colour calls receive the colour uniform handle and the vertex count; the music
            // branch also passes the motion setting.
            colorVisualizer.paintStarCluster_GL2(colorchanger, slength, SettingsHandlerAlien.pgmv, 166, false, mColorHandler);
        } else colorVisualizer.paintNoMusic_GL2(colorchanger, slength, 1, mColorHandler, 1.0f);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[0]);
        // Rotation
        Matrix.setIdentityM(mModelMatrix, 0);

        // The model matrix is built by post-multiplying, so the steps act on vertices in reverse
        // order: spin about z, tilt about x, push 90000 back, gyroscope rotation, then the
        // camera-path offset from move().
        move();
        if (GLActivity.enableGyroscope) //
        {
            final float gyrospeed = 50;
            handleGyroscopeRotation(gyrospeed, screenOrientation);
        }
        Matrix.translateM(mModelMatrix, 0, 0, 0, -90000);
        Matrix.rotateM(mModelMatrix, 0, rangle, 1, 0, 0); // tilt
        Matrix.rotateM(mModelMatrix, 0, manglebg, 0, 0, 1); // spin around the z axis
        // MVP = projection * view * model.
        Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
        Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix,
                0);

        GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);

        // Texture, blending and the position array are switched off again at the end of every
        // frame.
        GLES20.glDisable(GLES20.GL_TEXTURE_2D);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(mPositionHandlerReal);
    }

    /**
     * Frames elapsed in the current camera move.
     */
    private float frame = 0;
    /**
     * Linear interpolation between the start and target points: with framecount 360, frame 180,
     * cx2 = 0 and cx1 = 10000 the x shift is -(180 * 10000 + 180 * 0) / 360 = -5000. frame steps
     * by 1 regardless of frameIncr, so only framecount sets how long a move lasts.
     */
    private void move() {
        float cring = frame;

        final float cxr = cx1;
        final float framestotal = framecount;

        final float cxr2 = cx2;

        final float cyr = cy1;
        final float cyr2 = cy2;

        final float czr = cz1;
        final float czr2 = cz2;

        // The camera sits cring/framestotal of the way from the last target to the next, so the
        // scene is shifted the other way.
        Matrix.translateM(mModelMatrix, 0, -(cring * cxr + (framestotal - cring) * cxr2) / framestotal,
                -(cring * cyr + (framestotal - cring) * cyr2) / framestotal,
                -(cring * czr + (framestotal - cring) * czr2) / framestotal);

        frame += 1;

        // On completion the reached target becomes the new start, a new target is chosen for the
        // current index, and the index advances, so the path cycles through 25 targets.
        if (frame >= framestotal) {
            frame = 0;

            cx2 = cxr;
            cy2 = cyr;
            cz2 = czr;

            chooseNextMove();

            movecount++;
            moves++;
            if (movecount > 24) movecount = 0;
        }
    }

    /**
     * Looks up the target for movecount; an index outside 0..24 matches no case and leaves the old
     * target, so the camera stays put for that move.
     */
    private void chooseNextMove() {
        switch (movecount) {
            case 0:
                cx1 = 0;
                cy1 = 0;
                cz1 = -15000;
                break;
            case 1:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 2:
                cx1 = 0;
                cy1 = 0;
                cz1 = 0;
                break;
            case 3:
                cx1 = 0;
                cy1 = 0;
                cz1 = -30000;
                break;
            case 4:
                cx1 = 10000;
                cy1 = 0;
                cz1 = -45000;
                break;
            case 5:
                cx1 = 0;
                cy1 = 10000;
                cz1 = -20000;
                break;
            case 6:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 7:
                cx1 = 0;
                cy1 = 0;
                cz1 = 75000;
                break;
            case 8:
                cx1 = 0;
                cy1 = 0;
                cz1 = 0;
                break;
            case 9:
                cx1 = 0;
                cy1 = 0;
                cz1 = 140000;
                break;
            case 10:
                cx1 = 0;
                cy1 = -5000;
                cz1 = -30000;
                break;
            case 11:
                cx1 = 8000;
                cy1 = -8000;
                cz1 = -10000;
                break;
            case 12:
                cx1 = 3000;
                cy1 = -3000;
                cz1 = -10000;
                break;
            case 13:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 14:
                cx1 = 0;
                cy1 = 0;
                cz1 = 20000;
                break;
            case 15:
                cx1 = 0;
                cy1 = 0;
                cz1 = 30000;
                break;
            case 16:
                cx1 = -5000;
                cy1 = 5000;
                cz1 = 10000;
                break;
            case 17:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 18:
                cx1 = 0;
                cy1 = 0;
                cz1 = 20000;
                break;
            case 19:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 20:
                cx1 = 10000;
                cy1 = 10000;
                cz1 = 0;
                break;
            case 21:
                cx1 = 0;
                cy1 = 0;
                cz1 = -20000;
                break;
            case 22:
                cx1 = 0;
                cy1 = 0;
                cz1 = 20000;
                break;
            case 23:
                cx1 = 0;
                cy1 = 0;
                cz1 = 75000;
                break;
            case 24:
                cx1 = 0;
                cy1 = 0;
                cz1 = 50000;
                break;
        }
        // Only on the very first choice does the second table replace the value just set.
        if (first) chooseSecondValues();
    }

    /**
     * Static, so all instances share it: once any instance has made its first choice, later
     * instances never reach chooseSecondValues.
     */
    private static boolean first = true;

    /**
     * Holds the same targets shifted one index: case n equals chooseNextMove's case n-1, and case
     * 0 equals its case 24, so the first move heads to the entry before movecount.
     */
    private void chooseSecondValues() {
        first = false;
        switch (movecount) {
            case 0:
                cx1 = 0;
                cy1 = 0;
                cz1 = 50000;
                break;
            case 1:
                cx1 = 0;
                cy1 = 0;
                cz1 = -15000;
                break;
            case 2:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 3:
                cx1 = 0;
                cy1 = 0;
                cz1 = 0;
                break;
            case 4:
                cx1 = 0;
                cy1 = 0;
                cz1 = -30000;
                break;
            case 5:
                cx1 = 10000;
                cy1 = 0;
                cz1 = -45000;
                break;
            case 6:
                cx1 = 0;
                cy1 = 10000;
                cz1 = -20000;
                break;
            case 7:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 8:
                cx1 = 0;
                cy1 = 0;
                cz1 = 75000;
                break;
            case 9:
                cx1 = 0;
                cy1 = 0;
                cz1 = 0;
                break;
            case 10:
                cx1 = 0;
                cy1 = 0;
                cz1 = 140000;
                break;
            case 11:
                cx1 = 0;
                cy1 = -5000;
                cz1 = -30000;
                break;
            case 12:
                cx1 = 8000;
                cy1 = -8000;
                cz1 = -10000;
                break;
            case 13:
                cx1 = 3000;
                cy1 = -3000;
                cz1 = -10000;
                break;
            case 14:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 15:
                cx1 = 0;
                cy1 = 0;
                cz1 = 20000;
                break;
            case 16:
                cx1 = 0;
                cy1 = 0;
                cz1 = 30000;
                break;
            case 17:
                cx1 = -5000;
                cy1 = 5000;
                cz1 = 10000;
                break;
            case 18:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 19:
                cx1 = 0;
                cy1 = 0;
                cz1 = 20000;
                break;
            case 20:
                cx1 = 0;
                cy1 = 0;
                cz1 = 10000;
                break;
            case 21:
                cx1 = 10000;
                cy1 = 10000;
                cz1 = 0;
                break;
            case 22:
                cx1 = 0;
                cy1 = 0;
                cz1 = -20000;
                break;
            case 23:
                cx1 = 0;
                cy1 = 0;
                cz1 = 20000;
                break;
            case 24:
                cx1 = 0;
                cy1 = 0;
                cz1 = 75000;
                break;
        }
    }
    
    /**
     * Cast mode uses fixed factors; otherwise the inherited loopDelayIncr and loopDelayDec apply.
     */
    @Override
    public void increaseSpeed() {
        if (SettingsHandlerAlien.cast) {
            // The per-frame angle step grows while below 1.8, e.g. 0.0525 becomes about 0.0604.
            if (frameIncr < 1.8f) frameIncr = frameIncr * 1.15f;
            // loopDelay is a long, so each step truncates: 18 becomes 16, 14, 12, 10, 9 and so on,
            // reaching 0 from 1; the > 0.01 test acts as > 0.
            if (loopDelay > 0.01) loopDelay = (long) (loopDelay * 0.90f);
            // Fewer frames per camera move: 360 becomes 324; shrinking stops at 36 or below.
            if (framecount > 36) framecount = (int) (framecount * 0.9f);
        } else {
            if (frameIncr < 1.8f) frameIncr = frameIncr * loopDelayIncr;
            if (loopDelay > 0.01) loopDelay = (long) (loopDelay * loopDelayDec);
            if (framecount > 36) framecount = (int) (framecount * loopDelayDec);
        }
    }

    /**
     * Degrees added per frame to the tilt and, times 3.5, to the spin.
     */
    private float frameIncr = 0.0525f;
    /**
     * Frames per camera move; the speed methods only ever assign it truncated whole numbers.
     */
    private float framecount = 360;
    /**
     * Counts completed camera moves.
     */
    private int moves = 0;

    @Override
    public void decreaseSpeed() {
        if (SettingsHandlerAlien.cast) {
            if (frameIncr > 0.015f) frameIncr *= 0.90f;
            // A zero delay would stay zero under multiplication, so it restarts at 5; in cast mode
            // the ceil makes each step grow, e.g. 5 becomes ceil(5.75) = 6.
            if (loopDelay == 0) loopDelay = 5;
            else if (loopDelay < 100) loopDelay = (long) Math.ceil(loopDelay * 1.15f);
            // More frames per camera move: 360 becomes 414; growth stops at 1800 or above.
            if (framecount < 1800) framecount = (int) (framecount * 1.15f);
        } else {
            if (frameIncr > 0.015f) frameIncr *= loopDelayDec;
            if (loopDelay == 0) loopDelay = 5;
            else if (loopDelay < 100) loopDelay = (long) (loopDelay * loopDelayIncr);
            if (framecount < 1800) framecount = (int) (framecount * loopDelayIncr);
        }
    }
}
