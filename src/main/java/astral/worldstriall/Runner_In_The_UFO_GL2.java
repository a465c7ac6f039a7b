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

/**
 * Class for the Runner in the UFO visualizer. These routines
 * set up and draw the visualization.
 */

public class Runner_In_The_UFO_GL2 extends GL2Visual {
    //positions for shader buffers
    ShortBuffer indiceBuffer, indiceBuffers, indiceBufferp;
    short[] indices, indicess, indicesp;
    boolean visualizeMusic;
    FloatBuffer vbOvalHorisont, vertexBufferRound, vbOvalVertical, vbOvalHorisonts, vbOvalVerticals,
            vertexBufferLTp, vertexBufferLTRounds;
    // round, horisontal and vertical shapes
    FunnelShapeReal funnelRound, funnelHorisont, funnelVertical;
    //same as above only with alternative vertex count values
    FunnelShapeReal funnelHorisontAlt, funnelVerticalAlt, funnelRoundAlt;
    protected double rms;
    float[] positionsp, positions1; // the shapes
    FloatBuffer texBufferLT1, texBufferLT1s; // texture buffers
    static FloatBuffer textureBufferp; // buffers for the textures
    ColorVisualizerMorphs colorVisualizer; // the part for the visualization
    boolean dirR = true, dirG = false, dirB = true; // booleans determining of a rgb color should go up or down
    float[] colors1;
    Random rand = new Random(System.currentTimeMillis()); // needed by ColorVisualizerMorphs
    boolean down = false; // for alphas
    boolean landscape_X_Bigger = true; // is currently landscape
    float zplace; // determines where in the loop we are
    // gl fog stuff
    static final float FOGDENSITY = 0.0023F;
    int mProgramMusic; // the programs used to draw this visual, includes the shaders
    byte[] texels; // unused
    float alphaOPaque, alphaTransparent; // how opaque or transparent the objects should be
    private int mProgramFog;
    private static int[] textures = new int[129]; // holds the textures used
    private int mDensityUniformHandler, mFogColorHandler, mAlphaUniformHandler;
    float min = 0.0F; // color variables for color visualizer
    float color1[] = {1, min, min}; //color 1 for smoothstep color changer
    float color2[] = {min, 1, min}; // color 2 for smoothstep color changer
    int rotationSpeed = 100; // basic stuff, rotation speed
    float alientrance = -2; // speed of first alien entrance
    float alienincr = 0.005F; // speed increase of alien entrance
    float alladjust = 4.2F; // original size adjustment of alien
    float radie = 6; // radius in middle around where interpolation is done
    float redf = 0.5F,  greenf = 0.5F, bluef = 0.5F ;
    float[] positionspOrig = {0, 0, 0}; // position for surface plane
    float distance = 1315; // distance between backgrounds and aliens
    float start = -1265; // start position of aliens and backgrounds
    float zplacealien = 0; // where in loop aliens start to get visible
    float alienNotVisibleTime = -6; // where in loop aliens get invisible again for a while
    float[] fogColor = {1, 0, 0, 1}; // the fog color
    int alienChooser; // randomly selected type of alien
    int kmax;
    int numberOfVertices = 600; // number of vertices
    int jmax = 60;
    int numberOfVerticess = 600; // number of vertices for the alternative shapes
    int jmaxs = 60;
    boolean visualizer;  // unused boolean
    int cwidth, cheight; // width and height of view
    private FloatBuffer colorBuffer; // colors for the music visualizer
    static float zspeed; // the speed
    int howMuchToDraw, howMuchToDraws,howMuchToDrawss; // how much to draw for 3D objects
    FloatBuffer fogColorsBuffer; // for smooth fog transition
    float colIncr = 0.015F; // color increase per loop time
    float loopDelayIncr = 1.2F;  // speed in , normal drawing
    float loopDelayDec = 0.83F;  // speed out, normal drawing
    private Context context; // context of activity
    private int screenOrientation; // get screen orientation



    public Runner_In_The_UFO_GL2(Context context) {
        // the default constructor. Just make a color visualizer instance and determine if we are landscape or portrait
        this.context = context;
        colorVisualizer = new ColorVisualizerMorphs(rand, 160, 66, 97, false); // the color visualizer class
        colorVisualizer.setStaticColor(0.4F);
        aspectRatio();

        // always draw in landscape?
        if (alwaysLandscape)
            landscape_X_Bigger = true;
    }

    // when visual is first created
    @Override
    public void initialize(String conf) {
        inited = true;
        initializeRUFO();
    }

    public void initializeRUFO() {
        // Replaces the instance made in the constructor, with different parameters and the last
        // flag true.
        colorVisualizer = new ColorVisualizerMorphs(rand, 120, 65, 93, true);
        // Video mode starts at a fixed point, 34 * 1315 = 44710, which puts object 34 where object
        // 0 would be at zplace 0. Otherwise the start is picked at random between 0 and 36000.
        if (MainMenuActivity.video)
            zplace = distance * 34;
        else
            zplace = RandomLibrary.Intervall(rand, 0, 36000);
        // kmax = 600 / 60 = 10. jmax and kmax go together to the color visualizer, and colors1
        // holds four floats (RGBA) per vertex.
        kmax = numberOfVertices / jmax;
        colors1 = new float[numberOfVertices * 4];
        // Integer division by 10 of a value between 0 and 20.
        alienChooser = RandomLibrary.Intervall(rand, 0, 20) / 10;
        fogColorsBuffer = makeFloatBuffer(fogColor);


        // round
        funnelRound = createFunnel(1, 1);
        vertexBufferRound = createVertexBuffer(funnelRound);

        // Horisont
        funnelHorisont = createFunnel(1, 4);
        vbOvalHorisont = createVertexBuffer(funnelHorisont);
        // vertical
        funnelVertical = createFunnel(4, 1);
        vbOvalVertical = createVertexBuffer(funnelVertical);

        // alternate jmax/kmax

        // round
        funnelRoundAlt = createFunnels(1, 1);
        vertexBufferLTRounds = createVertexBuffer(funnelRoundAlt);

        // do the same for the other two
        // horisontal
        funnelHorisontAlt = createFunnels(1, 4);
        vbOvalHorisonts = createVertexBuffer(funnelHorisontAlt);
        // vertical
        funnelVerticalAlt = createFunnels(4, 1);
        vbOvalVerticals = createVertexBuffer(funnelVerticalAlt);

        // do the same thing for corrsponding indices - for the big shapes

        //1
        indices = TheLibrary.createIndices(numberOfVertices, 10);
        // Two bytes per short, in native byte order, and the position is reset so that GL reads
        // the indices from the start.
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(
                indices.length * 2);
        byteBuf.order(ByteOrder.nativeOrder());
        indiceBuffer = byteBuf.asShortBuffer();
        indiceBuffer.put(indices);
        indiceBuffer.position(0);
        // do the same for the textures
        texBufferLT1 = createTexBuffer(funnelRound);
        // same thing for alternative shapes

        //another set of indices
        indicess = TheLibrary.createIndices(numberOfVerticess, 10);
        ByteBuffer byteBufs = ByteBuffer.allocateDirect(
                indicess.length * 2);
        byteBufs.order(ByteOrder.nativeOrder());
        indiceBuffers = byteBufs.asShortBuffer();
        indiceBuffers.put(indicess);
        indiceBuffers.position(0);
        // do the same for the textures - texure buffer
        texBufferLT1s = createTexBuffer(funnelHorisontAlt);

        //indices for the plane used for backgrounds
        indicesp = TheLibrary.createQuadIndices(4);
        // buffer for these
        ByteBuffer byteBufp = ByteBuffer.allocateDirect(
                indicesp.length * 2);
        byteBufp.order(ByteOrder.nativeOrder());
        indiceBufferp = byteBufp.asShortBuffer();
        indiceBufferp.put(indicesp);
        indiceBufferp.position(0);
        float[] quadTexels = TheLibrary.createQuadTexels(4);
        ByteBuffer byteBufp3 = ByteBuffer.allocateDirect(
                quadTexels.length * 4);
        byteBufp3.order(ByteOrder.nativeOrder());
        textureBufferp = byteBufp3.asFloatBuffer();
        textureBufferp.put(quadTexels);
        textureBufferp.position(0); // finished buffers for plane
        // and another for the shape that the plane has
        positionsp = planeInits((short) 600, positionspOrig);
        // finally there we go
        vertexBufferLTp = createPlane(12, positionsp);

        // the static color buffer
        float[] colors = funnelRound.getColors();
        ByteBuffer colorBuffb = ByteBuffer.allocateDirect(
                colors.length * 4);
        colorBuffb.order(ByteOrder.nativeOrder());
        colorBuffer = colorBuffb.asFloatBuffer();
        colorBuffer.put(colors);
        colorBuffer.position(0);

        // speed of alien

        zspeed = 2.7F;
        if (SettingsHandlerAlien.cast || MainMenuActivity.video)
            zspeed = 1.3F;

    }

    //createFunnel routine

    private FunnelShapeReal createFunnel(int shapeA, int shapeB) {
        /* create a funnel shape with the standard number of vertices */
        FunnelShapeReal funnelShape;
        // The two builders differ only in which vertex-count and jmax fields they read. With both
        // pairs at 600 and 60 they produce equal geometry.
        funnelShape = new FunnelShapeReal(numberOfVertices, jmax, shapeA, shapeB, alladjust, radie, 20, true);
        funnelShape.create(); // generate geometry
        return funnelShape;
    }

    private FunnelShapeReal createFunnels(int shapeA, int shapeB) {
        /* create a funnel shape with the alternative number of vertices */
        FunnelShapeReal funnelShape;
        funnelShape = new FunnelShapeReal(numberOfVerticess, jmaxs, shapeA, shapeB, alladjust, radie, 20, true);
        funnelShape.create(); // generate geometry
        return funnelShape;
    }

    /**
     * Builds a quad of four corners around every xyz triple in position, so position.length must
     * be a multiple of three, and the result holds four times as many floats. Corners run
     * top-left, bottom-left, bottom-right, top-right, all at the triple's own z. With planesize
     * 600 and position {0, 0, 0} the result is (-600, 600, 0), (-600, -600, 0), (600, -600, 0),
     * (600, 600, 0).
     */
    private float[] planeInits(short planesize, float[] position) {
        // the four corners of a quad around each position
        // add 3 to k per quad (x, y and z of a position)
        int size = position.length;
        int jj, k = 0;
        float mul = planesize, bring[] = new float[size * 4];
        // first corner
        for (int i = 0; i < bring.length; i = i + 12, k = k + 3) {
            bring[i] = position[k] - mul;
            bring[i + 1] = position[k + 1] + mul;
            bring[i + 2] = position[k + 2];
            // second corner, z stays the same
            jj = k;
            jj++;
            bring[i + 3] = position[k] - mul;
            bring[i + 4] = position[jj] - mul;
            bring[i + 5] = position[jj + 1];
            jj = k;
            //third corner, x increased
            bring[i + 6] = position[k] + mul;
            bring[i + 7] = position[jj + 1] - mul;
            bring[i + 8] = position[jj + 2];
            jj = k;
            // fourth corner, both increased
            bring[i + 9] = position[k] + mul;
            bring[i + 10] = position[jj + 1] + mul;
            bring[i + 11] = position[jj + 2];
        }
        return bring;

    }

    // make vertex buffer for plane
    private FloatBuffer createPlane(int size, float[] texels) {
        ByteBuffer byteBufp = ByteBuffer.allocateDirect(
                size * 4);
        byteBufp.order(ByteOrder.nativeOrder());
        FloatBuffer fb = byteBufp.asFloatBuffer();
        fb.put(texels);
        fb.position(0);
        return fb;
    }

    /**
     * Picks a texture by texture_rufo, with a music-mode alternative for most cases. Cases 3 and
     * 12 ignore music mode. Values with no case, 10 and 11 among them, bind nothing and leave the
     * last bound texture in place. Every index used here must be one filled in loadGLTexture.
     */
    void setTextures() { // for browsing thru textures

        switch (SettingsHandlerAlien.texture_rufo) {
            case 1:
                if (visualizeMusic) {

                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[13]);

                } else
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[0]);
                break;
            case 2:
                if (visualizeMusic)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[14]);
                else
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[1]);
                break;
            case 3:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);
                break;
            case 4:
                if (visualizeMusic)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[15]);
                else
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[3]);
                break;
            case 5:
                if (visualizeMusic)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[16]);
                else
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);
                break;
            case 6:
                if (visualizeMusic)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);
                else
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);
                break;
            case 7:
                if (visualizeMusic)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[27]);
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
                if (visualizeMusic)
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[28]);
                else
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
                break;
            case 12:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[10]);
                break;
        }
    }

    @Override
// load textures into an array
    protected int[] loadGLTexture() {
        // Generates 107 names, so slots up to 106 exist. Only the listed slots get an image;
        // binding any other slot samples a texture with no image loaded.
        int length = 107;
        textureHandler = new int[length]; // the array

        GLES20.glGenTextures(length, textureHandler, 0); // generate textures

        // glGenTextures never hands out 0 as a name, so 0 in the first slot means generation
        // failed; the exception below is thrown in that case.
        if (textureHandler[0] != 0) { // loads textures into gl

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            makeTexture(0, R.drawable.sp3, null, context);
            makeTexture(1, R.drawable.nebula03blue, null, context);
            makeTexture(2, R.drawable.yperoom, null, context);
            makeTexture(3, R.drawable.mcolors, null, context);
            makeTexture(4, R.drawable.n19, null, context);
            makeTexture(5, R.drawable.nebula03red, null, context);
            makeTexture(6, R.drawable.starfield, null, context);
            makeTexture(7, R.drawable.ss075, null, context);
            makeTexture(8, R.drawable.ss174, null, context);
            makeTexture(10, R.drawable.ten, null, context);
            makeTexture(11, R.drawable.alien00, null, context);
            makeTexture(12, R.drawable.bluealien, null, context);
            makeTexture(13, R.drawable.nebula04pink, null, context);
            makeTexture(14, R.drawable.nebula04red, null, context);
            makeTexture(15, R.drawable.nebula08pink, null, context);
            makeTexture(16, R.drawable.helix2, null, context);
            makeTexture(18, R.drawable.nebula08red, null, context);
            makeTexture(20, R.drawable.neb3, null, context);
            makeTexture(26, R.drawable.twentysevem, null, context);
            makeTexture(27, R.drawable.twentyeigt, null, context);
            makeTexture(28, R.drawable.nebula07red, null, context);
            makeTexture(29, R.drawable.fourteen, null, context);
            makeTexture(30, R.drawable.nebula05red, null, context);
            makeTexture(31, R.drawable.g16, null, context);
            makeTexture(105, R.drawable.space12, null, context);
            makeTexture(101, R.drawable.ss046, null, context);
            makeTexture(104, R.drawable.space, null, context);
            makeTexture(106, R.drawable.lava, null, context);
            System.gc();

        }   // end of if textureHandler[0] != 0
        if (textureHandler[0] == 0)
            throw new RuntimeException("Error loading texture.");

        return textureHandler;

    }

    public void draw() {

        if (visualizeMusic) {
            GLES20.glEnableVertexAttribArray(pSizeHandler); // enable color buffer
            // u_Boolean 1 makes the music shader multiply the color buffer with the texture.
            GLES20.glUniform1f(mColorSwitchHandler, 1); // make it true
            // put in handleMusic leaves the position at the end of the buffer, and GL reads client
            // arrays from the current position, so it is reset before the pointer is set. Stride
            // 16 is four floats of RGBA per vertex. Because GL reads this client-side array at
            // each glDrawElements, colors written later in the frame by handleMusic are used by
            // the draws that follow.
            colorBuffer.position(0);
            GLES20.glVertexAttribPointer(pSizeHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);

        }



        // Blending and depth testing are enabled every frame; surfaceCreated leaves depth testing
        // off and sets the LEQUAL depth function.
        GLES20.glEnable(GL10.GL_BLEND);
        GLES20.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glFrontFace(GL10.GL_CCW);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
        GLES20.glUniform1i(mTextureUniformHandler, 0); // textures in slot 0

        // draw them all
        zplace += zspeed;
        // zplace grows by zspeed every frame and wraps to 0 once it passes 49930, so every
        // object's z restarts its run together.
        if (zplace > 49930)
            zplace = 0;

        // howMuchToDrawss is 70% of the alternative index count, using integer division.
        // drawOnlyCombos and roundTransparent pass it, so they draw only the first part of the
        // index list.
        howMuchToDraw = indices.length;
        howMuchToDraws = indicess.length;
        howMuchToDrawss = howMuchToDraws * 7 / 10;

        // multiply with the adjust Alpha form settings
        alphaOPaque = 0.8F * SettingsHandlerAlien.transparensAdjuster;
        alphaTransparent = 0.7F * SettingsHandlerAlien.transparensAdjuster;
        float origAlpha = alientrance; // unused

        float initalpha = alphaOPaque; // unused
        //first draw opaque objects, then transparents

        drawStandard();
        if (!visualizeMusic) {
            // Fog uniforms live in the program object, so a density set here after drawStandard
            // applies to the next frame's draws until it is changed. When zplace is exactly 34149
            // neither branch runs, and the previous density stays. This handles only shape 0:
            // shape 2 sets fog inside drawStandard, and shapes 1 and 3 turn it off in
            // drawBackgrounds.
            if (zplace > 34149 && SettingsHandlerAlien.shape_rufo == 0) {
                fixFog(FOGDENSITY);
            } else if (zplace < 34149 && SettingsHandlerAlien.shape_rufo == 0)
                fixFog(0);
        }

        // Attributes enabled in drawGL are disabled at the end of every frame, and drawGL enables
        // them again before the next. After a music frame, blending stays on.
        GLES20.glDisableVertexAttribArray(mPositionHandler); // disable vertex array
        if (visualizeMusic)
            GLES20.glDisableVertexAttribArray(pSizeHandler);
        GLES20.glDisableVertexAttribArray(mAlphaHandler);

        if (!visualizeMusic)
            GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);


    } // end of draw routine

    //handle music with ColorVisualizerMorphs class
    private void handleMusic(float initalpha) {
        // Scales alpha down by the transparency setting, 10% per step. For example, transparens 3
        // with initalpha 0.8 gives 0.7 * 0.8 = 0.56.
        float initalphaFixed = (1 - (SettingsHandlerAlien.transparens * 0.1F)) * initalpha;
        // The negated test clamps NaN as well as values of 1 or more to 1.
        if (!(initalphaFixed < 1))
            initalphaFixed = 1;
        colorVisualizer.setStaticColor(SettingsHandlerAlien.colordens_rufo * 0.01F);

        // the actual rendering parts. Base mid treble is three selections of data form entire spectrum.
        // MentalColors render the colors in the colors1 array, which converts
        // into colorbuffer after this.
        FFTData mFFTData = new FFTData(VisualizerHandler.mFFTBytes);

        colorVisualizer.renderBaseMidTreble(mFFTData);
        colorVisualizer.calculateBassMidTrebleColors(0);

        // An mcolors_rufo value with no case leaves colors1 as it was after the previous call.
        switch (SettingsHandlerAlien.mcolors_rufo ) {
            case 0:
                colorVisualizer.infraColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, initalphaFixed, colors1);
                break;
            case 1:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 3, initalphaFixed, colors1, 400, numberOfVertices, false);
                break;
            case 2:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 7, initalphaFixed, colors1, 400, numberOfVertices, false);
                break;
            case 3:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 11, initalphaFixed, colors1, 400, numberOfVertices, false);
                break;
            case 4:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 12, initalphaFixed, colors1, 400, numberOfVertices, false);
                break;
            case 5:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 19, initalphaFixed, colors1, 400, numberOfVertices, false);
                break;
            case 6:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 20, initalphaFixed, colors1, 400, numberOfVertices, false);
                break;
            case 7:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 5, initalphaFixed, colors1, 400, numberOfVertices, false);
                break;
            case 100:
                colorVisualizer.mentalColors(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid, colorVisualizer.lightTreble, jmax, kmax, 100, initalphaFixed, colors1, 400, numberOfVertices, true);
                break;


        }
        // now convert colors array into colorbuffer float array
        colorBuffer.position(0);
        colorBuffer.put(colors1);

    }

    /**
     * Each call moves red, green and blue one step along a triangle wave: red by 0.015, green by
     * 0.012 and blue by 0.018, turning when the next step would leave the 0 to 1 range. Only red
     * and blue reach the fog color; green is held at 0.5 and alpha stays 1. The uniforms go to
     * whichever program is current, and every caller checks visualizeMusic so that this is the fog
     * program.
     */
    private void fixFog(float fLOGDENSITY) {
        // values used in gradual transition for fog , for all three colors
        float colIncr2 = 0.8F * colIncr;
        float colIncr3 = 1.2F * colIncr; //try not to have certain color totally dominate
        // flip-flop guys are different for every color
        // checks if in range and if so increase or decrease, jump to false or true if at limit
        if (dirR) {
            // Rises while below 0.985 and falls while above 0.015, so redf stays roughly within 0
            // to 1. Starting at 0.5 and rising, it peaks near 0.995 after about 33 calls.
            if (redf < (1 - colIncr))
                redf += colIncr;
            else
                dirR = false;

        } else if (!dirR) {
            if (redf > colIncr)
                redf -= colIncr;
            else
                dirR = true;
        }

        // same for all three colors
        //G
        if (dirG) {
            if (greenf < (1 - colIncr2))
                greenf += colIncr2;
            else
                dirG = false;
        } else if (!dirG) {
            if (greenf > colIncr2)
                greenf -= colIncr2;
            else
                dirG = true;
        }
        //B
        if (dirB) {
            if (bluef < (1 - colIncr3))
                bluef += colIncr3;
            else
                dirB = false;
        } else if (!dirB) {
            if (bluef > colIncr3)
                bluef -= colIncr3;
            else
                dirB = true;
        }

        fogColor[0] = redf;
        fogColor[1] = 0.5f; // green stays fixed
        fogColor[2] = bluef;

        // fogColorsBuffer mirrors the first three components; the uniform below is read from the
        // fogColor array itself.
        fogColorsBuffer.put(0, fogColor[0]);
        fogColorsBuffer.put(1, fogColor[1]);
        fogColorsBuffer.put(2, fogColor[2]);
        // put density and fog color in shader
        GLES20.glUniform1f(mDensityUniformHandler, fLOGDENSITY);
        GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);
    }

    @Override
    protected void drawGL() {
        // Loads the textures on first draw if surfaceCreated has not already filled the handler.
        if (mTextureDataHandler == null)
            mTextureDataHandler = loadGLTexture();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);// use texture handler 0
        // Uniform locations differ between the two programs, so they are looked up again each
        // frame for whichever program is put in use. Music mode is re-evaluated first.
        visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic;
        if (visualizeMusic) {
            GLES20.glUseProgram(mProgramMusic);
            // shader used with music visualizer
            mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramMusic, "u_MVPMatrix");
            mColorSwitchHandler = GLES20.glGetUniformLocation(mProgramMusic, "u_Boolean");
            mPositionHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Position");
            pSizeHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Color_Buffer");
            mAlphaHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_TexCoordinates");
        } else {
            GLES20.glUseProgram(mProgramFog);
            // a different shader is used depending on if in music mode or not
            mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramFog, "u_MVPMatrix");
            mTextureUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Texture");
            mPositionHandler = GLES20.glGetAttribLocation(mProgramFog, "a_Position");
            pSizeHandler = GLES20.glGetAttribLocation(mProgramFog, "a_Color_Buffer");
            mAlphaHandler = GLES20.glGetAttribLocation(mProgramFog, "a_TexCoordinates");
            mFogColorHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Fog_Color");
            mDensityUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Density");
            mAlphaUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Alpha");
        }
// enable the texture coordinate array (all the time)
        GLES20.glEnableVertexAttribArray(mAlphaHandler); // enable texture coordinate buffer (always needed)
        GLES20.glEnableVertexAttribArray(mPositionHandler);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        draw();

    } // end of drawGL function

    /**
     * All background shapes use texBufferLT1 and the full index list. For shapes 1 and 3, fog is
     * turned off before the extra objects at num 26 to 40.
     */
    private void drawBackgrounds() { // draws the background shapes
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1); // use different tex buffers
        ovalHorisontBackgrounds(18, 105, 0);
        ovalHorisontBackgrounds(28, 106, 2);
        ovalHorisontBackgrounds(26, 101, 4);
        ovalHorisontBackgrounds(14, 104, 6);
        roundBackgrounds(13, 101, 8);
        roundBackgrounds(16, 106, 10);
        roundBackgrounds(28, 105, 12);
        roundBackgrounds(27, 27, 14);
        roundBackgrounds(10, 10, 16);
        ovalVerticalBackgrounds(26, 5, 18);
        ovalVerticalBackgrounds(28, 1, 20);
        ovalVerticalBackgrounds(14, 8, 22);
        ovalVerticalBackgrounds(26, 10, 24);
        if (SettingsHandlerAlien.shape_rufo == 1 || SettingsHandlerAlien.shape_rufo == 3) {
            if (!visualizeMusic)
                fixFog(0);
            insteadOfCombos(13,1,26);
            insteadOfCombos(28,6,28);
            insteadOfCombos(18,8,30);
            insteadOfCombos(16,5,32);
            insteadOfCombos(10,10,34);
            insteadOfCombos(18,8,36);
            insteadOfCombos(16,5,38);
            insteadOfCombos(6,6,40);
        }
    }



    /**
     * Draws in two passes: first at alphaOPaque, then at alphaTransparent with blending on, so the
     * later shapes blend over what is already drawn. In music mode handleMusic recomputes the
     * color buffer for each pass instead of setting u_Alpha.
     */
    private void drawStandard() { // extruded shapes and aliens in 3D
        if (visualizeMusic)
            handleMusic(alphaOPaque);
        else
            if (alphaOPaque <= 1)
                GLES20.glUniform1f(mAlphaUniformHandler, alphaOPaque);
            else
                GLES20.glUniform1f(mAlphaUniformHandler, 1);
        // Shape 2 draws the alternative horizontal shapes at num 0 to 25, one per step of
        // distance, with the partial index count.
        if (SettingsHandlerAlien.shape_rufo == 2) { // drawing with squares
            GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s); // add the texture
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

        } else // the most opaque objects
            drawMostOpaqueObjs();
        if (SettingsHandlerAlien.shape_rufo == 0 || SettingsHandlerAlien.shape_rufo == 2) { // render the combinations
            GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
            drawCombinations(27, 104, 26, vbOvalHorisonts);
            drawCombinations(7, 0, 27, vbOvalHorisonts);
            drawCombinations(10, 104, 28, vbOvalHorisonts);
            drawCombinations(7, 7, 29, vbOvalHorisonts);
            drawCombinations(3, 7, 30, vbOvalHorisonts);
            drawCombinations(31, 0, 31, vbOvalHorisonts);
            drawCombinations(0, 104, 32, vbOvalHorisonts);
            drawCombinations(31, 31, 33, vbOvalHorisonts);
            drawCombinations(13, 104, 34, vbOvalHorisonts);
            drawCombinations(7, 7, 35, vbOvalHorisonts);
            drawCombinations(3, 3, 36, vbOvalHorisonts);
            drawCombinations(7, 6, 37, vbOvalHorisonts);
            drawCombinations(18, 18, 38, vbOvalHorisonts);
            drawCombinations(18, 18, 39, vbOvalHorisonts);
        }
        if (visualizeMusic)
            handleMusic(alphaTransparent);
        else
            GLES20.glUniform1f(mAlphaUniformHandler, alphaTransparent);
        if (SettingsHandlerAlien.shape_rufo == 2) { // drawing with squares
            GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s); // add the texture

            if (!visualizeMusic)
                fixFog(FOGDENSITY);
            drawOnlyCombos(2, 0, vbOvalVerticals);
            drawOnlyCombos(5, 1, vbOvalVerticals);
            drawOnlyCombos(5, 2, vbOvalVerticals);
            drawOnlyCombos(1, 3, vbOvalVerticals);
            drawOnlyCombos(0, 4, vbOvalVerticals);
            drawOnlyCombos(5, 5, vbOvalVerticals);
            drawOnlyCombos(2, 6, vbOvalVerticals);
            drawOnlyCombos(5, 7, vbOvalVerticals);
            drawOnlyCombos(5, 8, vbOvalVerticals);
            drawOnlyCombos(1, 9, vbOvalVerticals);
            drawOnlyCombos(0, 10, vbOvalVerticals);
            drawOnlyCombos(5, 11, vbOvalVerticals);
            drawOnlyCombos(2, 12, vbOvalVerticals);
            drawOnlyCombos(5, 13, vbOvalVerticals);
            drawOnlyCombos(5, 14, vbOvalVerticals);
            drawOnlyCombos(1, 15, vbOvalVerticals);
            drawOnlyCombos(0, 16, vbOvalVerticals);
            drawOnlyCombos(5, 17, vbOvalVerticals);
            drawOnlyCombos(2, 18, vbOvalVerticals);
            drawOnlyCombos(5, 19, vbOvalVerticals);
            drawOnlyCombos(5, 20, vbOvalVerticals);
            drawOnlyCombos(1, 21, vbOvalVerticals);
            drawOnlyCombos(0, 22, vbOvalVerticals);
            drawOnlyCombos(5, 23, vbOvalVerticals);
            drawOnlyCombos(2, 24, vbOvalVerticals);
            drawOnlyCombos(5, 25, vbOvalVerticals);

        } else
            // render backgrounds based on selected shape
            drawBackgrounds();
        if (SettingsHandlerAlien.shape_rufo == 0 || SettingsHandlerAlien.shape_rufo == 2) { // render the combinations
            GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
            drawCombinations(2, 2, 26, vbOvalVerticals);
            drawCombinations(105, 105, 27, vbOvalVerticals);
            drawCombinations(105, 105, 28, vbOvalVerticals);
            drawCombinations(1, 1, 29, vbOvalVerticals);
            drawCombinations(0, 0, 30, vbOvalVerticals);
            drawCombinations(15, 15, 31, vbOvalVerticals);
            drawCombinations(2, 2, 32, vbOvalVerticals);
            drawCombinations(1, 1, 33, vbOvalVerticals);
            drawCombinations(15, 15, 34, vbOvalVerticals);
            drawCombinations(1, 1, 35, vbOvalVerticals);
            drawCombinations(10, 10, 36, vbOvalVerticals);
            drawCombinations(0, 0, 37, vbOvalVerticals);
            drawCombinations(18, 18, 38, vbOvalVerticals);
            drawCombinations(18, 18, 39, vbOvalVerticals);

        }

    }

    /**
     * The texture-coordinate buffer is switched to the alternative set before the round and
     * vertical shapes, whose vertices mostly come from the alternative buffers.
     */
    private void drawMostOpaqueObjs() { // used when not drawing with squares
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1);
        ovalHorisontTransparent(15, 0, 1);
        ovalHorisontTransparent(3, 7, 3);
        ovalHorisontTransparent(10, 2, 5);
        GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
        roundTransparent(2, 0, 7);
        roundTransparent(10, 10, 9);
        roundTransparent(2, 7, 11);
        roundTransparent(15, 4, 13);
        roundTransparent(3, 6, 15);
        ovalVerticalTransparent(3, 0, 17);
        ovalVerticalTransparent(3, 0, 19);
        ovalVerticalTransparent(3, 0, 21);
        ovalVerticalTransparent(3, 0, 23);
        ovalVerticalTransparent(3, 0, 25);

        if (SettingsHandlerAlien.shape_rufo == 1 || SettingsHandlerAlien.shape_rufo == 3) {
            insteadOfCombos(27,0,27);
            insteadOfCombos(2,7,29);
            insteadOfCombos(2,2,31);
            insteadOfCombos(27,0,33);
            insteadOfCombos(2,4,35);
            insteadOfCombos(13,6,37);
            insteadOfCombos(27,0,39);
            insteadOfCombos(2,7,41);
        }
    }



    private void drawOnlyCombos(int tex, int num, FloatBuffer distance_positionBuf) {
        // sets texture and pos
        Matrix.setIdentityM(mModelMatrix, 0);
        // The gyroscope rotation is applied after the identity reset and before the translation;
        // doing it before setIdentityM would discard it.
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        // Each object sits at z = start + zplace - num * distance. With zplace 0, object 0 is at
        // -1265 and each higher num lies 1315 further back. For example, num 26 at zplace 34149
        // gives -1265 + 34149 - 34190 = -1306.
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[tex]);
        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, distance_positionBuf);
        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
    }

    private void drawCombinations(int musictex, int standardtexture, int num, FloatBuffer distance_positionBuf) {
        // sets texture and pos
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other
// set texture depending on if in music mode, and if not which of standardtexture and musictex should be used
        // standardexture is used when texture_rufo == 0
        if (SettingsHandlerAlien.texture_rufo == 0) {
            if (visualizeMusic)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictex]);
            else
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[standardtexture]);
        } else
            setTextures(); // browse texture if not 0

        GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, distance_positionBuf);
        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraws, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);

    }

    /**
     * Sets a position pointer only for shapes 1 and 3; with any other shape the previously bound
     * pointer would be drawn, so callers use this only for those two.
     */
    private void insteadOfCombos(int musictex, int standardtexture, int num) {
        // sets texture and pos
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other

        if (SettingsHandlerAlien.texture_rufo == 0) {
            if (visualizeMusic)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictex]);
            else
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[standardtexture]);
        } else
            setTextures(); // browse texture if not 0
        if (SettingsHandlerAlien.shape_rufo == 3)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);
        else if (SettingsHandlerAlien.shape_rufo == 1)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferRound);

        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraw, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

    }


    // the different fuctions used to draw objects


    private void ovalVerticalTransparent(int musictex, int standardtexture, int num) {
        // sets texture and pos
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other

        if (SettingsHandlerAlien.texture_rufo == 0) {
            if (visualizeMusic)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictex]);
            else
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[standardtexture]);
        } else
            setTextures();// browse texture if not 0
        if (SettingsHandlerAlien.shape_rufo == 0)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalVerticals);
        else if (SettingsHandlerAlien.shape_rufo == 1)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLTRounds);
        else if (SettingsHandlerAlien.shape_rufo == 3)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalVerticals);
        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraws, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);

    }

    private void roundTransparent(int musictex, int standardtexture, int num) {
        // sets texture and pos

        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other
        if (SettingsHandlerAlien.texture_rufo == 0) {
            if (visualizeMusic)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictex]);
            else
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[standardtexture]);
        } else
            setTextures();   // browse texture if not 0

        // Shape 3 takes the standard horizontal vertices but still draws with the alternative
        // index buffer and the partial count.
        if (SettingsHandlerAlien.shape_rufo == 3)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);
        else
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLTRounds);

        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
    }

    private void ovalHorisontTransparent(int musictex, int standardtexture, int num) {
        // sets texture and pos
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other

        if (SettingsHandlerAlien.texture_rufo == 0) {
            if (visualizeMusic)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictex]);
            else
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[standardtexture]);
        } else
            setTextures();  // browse texture if not 0
        if (SettingsHandlerAlien.shape_rufo == 0)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);
        else if (SettingsHandlerAlien.shape_rufo == 1)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferRound);
        else if (SettingsHandlerAlien.shape_rufo == 3)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);

        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
    }


    private void ovalVerticalBackgrounds(int musictex, int standardtexture, int num) {
        // sets texture and pos
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other

        if (SettingsHandlerAlien.texture_rufo == 0) {
            if (visualizeMusic)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictex]);
            else
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[standardtexture]);
        } else
            setTextures(); // browse texture if not 0
        if (SettingsHandlerAlien.shape_rufo == 0)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalVertical);
        else if (SettingsHandlerAlien.shape_rufo == 1)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferRound);
        else if (SettingsHandlerAlien.shape_rufo == 3)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalVertical);

        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

    }

    private void chooseTexture(int musictex, int standardtexture){
        if (SettingsHandlerAlien.texture_rufo == 0) {
            if (visualizeMusic)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[musictex]);
            else
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[standardtexture]);
        } else
            setTextures();
    }

    private void ovalHorisontBackgrounds(int musictex, int standardtexture, int num) {

        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other
        chooseTexture(musictex,standardtexture);
        if (SettingsHandlerAlien.shape_rufo == 0)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);
        else if (SettingsHandlerAlien.shape_rufo == 1)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferRound);
        else if (SettingsHandlerAlien.shape_rufo == 3)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);

        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

    }

    private void roundBackgrounds(int musictex, int standardtexture, int num) {
        // sets texture and pos

        chooseTexture(musictex, standardtexture);
        Matrix.setIdentityM(mModelMatrix, 0);
        if (GLActivity.enableGyroscope)
            handleGyroscopeRotation(rotationSpeed, screenOrientation);
        Matrix.translateM(mModelMatrix, 0, 0, 0, start + zplace - num * distance);
        // determines where objects should start and at what intervalls each other

        if (SettingsHandlerAlien.shape_rufo == 3)
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);
        else
            GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferRound);

        int order = indices.length;
        fixMatrices(); // matrices fixed here
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, order, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
    }

    @Override
    public void surfaceChanged(GL10 glUnused, int width, int height) {
        if (height == 0) {                       //Prevent A Divide By Zero By
            height = 1;                        // Making Height Equal One
        }
        this.cwidth = width;
        this.cheight = height;
        GLES20.glViewport(0, 0, width, height);

        // 105 degree field of view
        Matrix.perspectiveM(mProjectionMatrix, 0, 105.0F, ((float) width / height), 3, 4550);
        // The rotation is read on every surface change and passed to the gyroscope handling in
        // each draw routine.
        screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

    }

    /**
     * Returns the short side over the long side, so the result is at most 1, and records landscape
     * when the width exceeds the height. For example, 1920 x 1080 gives 0.5625 and landscape,
     * while a square screen gives 1 and portrait.
     */
    private float aspectRatio() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        float aspectRatio = width / (float) height;
        float reversedAspectRatio = height / (float) width;
        if (aspectRatio > 1) {
            landscape_X_Bigger = true;
            aspectRatio = reversedAspectRatio;
        }
        else
            landscape_X_Bigger = false;

        display.getSize(size);
        return aspectRatio;
    }

    @Override
    public void surfaceCreated(GL10 glUnused, EGLConfig config) {

        GLES20.glClearColor(0.0F, 0.0f, 0.0f, 0.5f);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);

        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        // Shaders are built before the textures are loaded, both on this GL context.
        setUpShaders();
        mTextureDataHandler = loadGLTexture();
        // The eye sits at the origin looking toward negative z with y up. With the far plane of
        // 4550 set in surfaceChanged, an object at z -1265 is drawn while one at -5210 is clipped.
        Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 0f, 0f, 0f, -500f, 0f, 1.0f, 0.0f);
    } // end surfacecreated routine

    // two programs: one with fog for textures only, one that mixes
    // the color buffer with the texture when music is visualized
    protected void setUpShaders() {
        // The fog factor works out to e^(-(u_Density * z)^2), since exp2(x * LOG2) equals e^x.
        // With density 0.0023, a fragment 435 units away keeps about 37% of its texture color, and
        // one 1000 units away keeps about 0.5%. Density 0 gives a factor of 1 and no fog. Only the
        // fog program reads u_Alpha; the music shader ignores both fog and u_Alpha.
        final String vertexShaderSource =
                "uniform mat4 u_MVPMatrix;"
                        + "attribute vec4 a_Position;"
                        + "attribute vec4 a_Color_Buffer;"
                        + "attribute vec2 a_TexCoordinates;"
                        + "varying vec2 v_TexCoordinates;"
                        + "varying vec4 v_Color_Buffer;"
                        + "void main() {"
                        + "v_Color_Buffer = a_Color_Buffer;"
                        + "v_TexCoordinates = a_TexCoordinates;"
                        + "gl_Position= u_MVPMatrix* a_Position;"
                        + "}";
        // fog shader
        final String fragmentShaderSource =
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
                        + "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);"
                        + "fogFactor = clamp(fogFactor, 0.0, 1.0);"
                        + "frag_color = (texture2D(u_Texture, v_TexCoordinates));"
                        + "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
                        + "gl_FragColor.a *= u_Alpha;"
                        + "}";

        // music shader
        final String fragmentShaderSource2 =
                "precision mediump float;"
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

        final int vertexShader = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
        final int fragmentShader = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
        final int fragmentShaderMusic = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource2);
        mProgramFog = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramFog, vertexShader);
        GLES20.glAttachShader(mProgramFog, fragmentShader);

        mProgramMusic = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgramMusic, vertexShader);
        GLES20.glAttachShader(mProgramMusic, fragmentShaderMusic);
        // bind attributes
        GLES20.glBindAttribLocation(mProgramFog, 0, "a_Position");
        GLES20.glBindAttribLocation(mProgramFog, 1, "a_Color_Buffer");
        GLES20.glBindAttribLocation(mProgramFog, 2, "a_TexCoordinates");

        GLES20.glBindAttribLocation(mProgramMusic, 0, "a_Position");
        GLES20.glBindAttribLocation(mProgramMusic, 1, "a_Color_Buffer");
        GLES20.glBindAttribLocation(mProgramMusic, 2, "a_TexCoordinates");
        // link both programs
        GLES20.glLinkProgram(mProgramFog);
        GLES20.glLinkProgram(mProgramMusic);
        // Slot 0 holds the fog program's link status and slot 1 the music program's. A failure in
        // either ends in the exception below.
        final int[] linkStatus = new int[2];
        GLES20.glGetProgramiv(mProgramFog, GLES20.GL_LINK_STATUS, linkStatus, 0);
        GLES20.glGetProgramiv(mProgramMusic, GLES20.GL_LINK_STATUS, linkStatus, 1);
        // If the link failed, delete the program.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(mProgramFog);
            mProgramFog = 0;
        } else if (linkStatus[1] == 0) {
            GLES20.glDeleteProgram(mProgramMusic);
            mProgramMusic = 0;
        }
        // check that both programs work
        if (mProgramFog == 0 || mProgramMusic == 0) {
            throw new RuntimeException("Error creating program.");
        }
    }


    /**
     * In normal mode, slowing down scales zspeed by 0.83 while it is above 0.04, and stretches
     * loopDelay by 1.2 while it is under 100, starting it at 5 when it is 0. The long cast
     * truncates: 5, 6, 7, 8, 9, 10 (7.2 becomes 7, 8.4 becomes 8, 9.6 becomes 9, 10.8 becomes 10).
     * Cast mode uses the C factors instead.
     */
    @Override
    protected void decreaseSpeed() {
        if (SettingsHandlerAlien.cast) {
            if (zspeed > 0.04F)
                zspeed *= loopDelayDecC;
            if (loopDelay == 0F)
                loopDelay = 5;
            else if (loopDelay < 100)
                loopDelay = (long) Math.max(loopDelay + 1, loopDelay * loopDelayIncrC);
        } else {
            if (zspeed > 0.04F)
                zspeed *= loopDelayDec;
            if (loopDelay == 0F)
                loopDelay = 5;
            else if (loopDelay < 100)
                loopDelay = (long) Math.max(loopDelay + 1, loopDelay * loopDelayIncr);
        }

    }

    /**
     * zspeed grows by 1.2 while it is under 20, so it can overshoot once; 19 becomes 22.8. In
     * normal mode loopDelay shrinks by 0.83 with truncation: 5, 4, 3, 2, 1, 0. It then stays at 0,
     * since 0 is not above 0.4, until decreaseSpeed restarts it at 5.
     */
    @Override
    protected void increaseSpeed() {
        if (SettingsHandlerAlien.cast) {
            if (zspeed < 20)
                zspeed *= loopDelayIncrC;
            if (loopDelay > 0.4F)
                loopDelay = (long) (loopDelay * loopDelayDecC);
        } else {
            if (zspeed < 20)
                zspeed *= loopDelayIncr;
            if (loopDelay > 0.4F)
                loopDelay = (long) (loopDelay * loopDelayDec);
        }

    }


    @Override
    public void garbageCollect() {

    }

}
