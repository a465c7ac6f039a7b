/*
 * Renders a shape that morphs endlessly between eight precomputed leaf-like meshes, drawn inside
 * two textured spheres. initialize builds the eight vertex and colour arrays, the index buffer and
 * both sphere meshes, and surfaceCreated uploads the textures. Each drawVisual call first runs
 * morphPositions, which blends two target arrays by morphcount into direct buffers and replaces a
 * target once its weight reaches zero. drawLT then issues the three draws. getChooser keeps the
 * two shape targets different from each other, and separately the two colour targets. The speed
 * methods scale the rotation step and the frame delay that drawVisual pads each frame to.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TelepathicPropeller extends ThreeDVisual {

    static final int xmax = 30;
    /**
     * Vertex count per leaf mesh. morphedPositions is sized from it at three floats per vertex, so
     * every shape's vertex array must hold at least numberOfVertexes * 3 floats for the morph
     * loop.
     */
    static final int numberOfVertexes = 3600;
    /**
     * Z-axis spin of the translucent sphere in degrees; it grows by angleIncr each frame and is
     * never wrapped.
     */
    float angle = 0;
    /**
     * Y-axis spin of the morphing shape in degrees, kept in [0, 360) by drawLT.
     */
    float mangle = 0;
    /**
     * Re-randomised by changeRot once per full turn of mangle.
     */
    int rotDir = 0;
    /**
     * Eye-space depth shared by all three draws (-249), which lies within the 1 to 3900 clip range
     * set in surfaceChanged; moved is added to it.
     */
    float zplace = -121 - 128, xplace = 0;
    /**
     * Direction of the morph count: false counts up toward morphLength, true counts down toward 0.
     */
    boolean down = false;
    /**
     * mlInv must equal 1 / morphLength (0.01 for 100) so that the two morph weights sum to one.
     */
    float moved, mlInv;
    private Context context;
    private int[] textures;
    Random rand;
    int toIndices;
    int cheight;
    int cwidth;
    float[] positions1;
    float[] positions2;
    float[] positions3;
    float[] positions4;
    float[] positions5;
    float[] positions6;
    float[] positions7;
    float[] positions8;
    float[] positionsM1;
    float[] positionsM2;
    float[] colors1, colors2, colors3, colors4, colors5, colors6, colors7, colors8;
    float[] colorsM1, colorsM2;
    LeafShapeSymmetric s1, s2, s3, s4, s5, s6, s7, s8;
    short[] indices, indicesb, indicesb2;
    private FloatBuffer colorBuffer;
    FloatBuffer vertexBufferLT1, vertexBufferB, vertexBufferB2, textureBufferLT, textureBufferB, textureBufferB2;
    ShortBuffer indiceBuffer;
    ShortBuffer indiceBufferB;
    Bitmap bitmap1, bitmap2, bitmap3;
    float[] morphedPositions;
    float[] morphedColors;
    /**
     * Weight of positionsM1 and colorsM1, in steps out of morphLength. It starts at 0, so the
     * first frame shows only the M2 targets.
     */
    int morphcount;
    int morphLength;
    /**
     * Index of the current first shape target, selecting a switch case from 0 to 7. chooser2 and
     * the two colour indices work the same way, and getChooser keeps each pair unequal.
     */
    int chooser1;
    int chooser2;
    int chooserc1;
    int chooserc2;
    int chooser;
    int oldchooser;

    public TelepathicPropeller(Context context) {

        this.context = context;

    }

    /**
     * Builds a SphereSmooth mesh and copies its vertices into the returned direct buffer and its
     * texture coordinates into textureBufferB. It also builds a fresh index set into indicesb2 and
     * indiceBufferB. A trype of 0 uses create; any other value uses createDetailedTexture.
     */
    private final FloatBuffer createSphereBackground(float adjust, int trype) {

        int kmax = 20;
        int formula = 0;

        // The 400 here and the kmax of 20 match the arguments passed to createIndices below, which
        // builds the triangle list for this mesh.
        SphereSmooth BP = new SphereSmooth(400, kmax, adjust, 6.0f);

        if (trype == 0) {
            BP.create(trype, formula);
        } else {

            BP.createDetailedTexture(trype, formula);

        }
        float[] positionsB = BP.getVertices();
        float[] texelsB = BP.getTexels();
        // Four bytes per float, in native byte order, which is how GL reads direct buffers.
        ByteBuffer vbb = ByteBuffer.allocateDirect(positionsB.length * 4);

        vbb.order(ByteOrder.nativeOrder());

        FloatBuffer vertexBufferX = vbb.asFloatBuffer();

        // put leaves the position at the end, so the next line resets it to 0 and GL reads from
        // the first float. The cast makes the call bind to Buffer.position, so it does not depend
        // on the FloatBuffer override that newer Java versions add.
        vertexBufferX.put(positionsB);
        ((Buffer) vertexBufferX).position(0);

        vbb = ByteBuffer.allocateDirect(texelsB.length * 4);
        vbb.order(ByteOrder.nativeOrder());

        textureBufferB = vbb.asFloatBuffer();
        textureBufferB.put(texelsB);
        ((Buffer) textureBufferB).position(0);

        //createIndices
        indicesb2 = TheLibrary.createIndices(400, 20);
        // Two bytes per short index.
        ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb2.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indiceBufferB = ibb.asShortBuffer();
        indiceBufferB.put(indicesb2);
        ((Buffer) indiceBufferB).position(0);

        return vertexBufferX;

    }

    /**
     * Same as createSphereBackground, except that texture coordinates go to textureBufferB2. It
     * also rebuilds indicesb2 and indiceBufferB with identical arguments, so both spheres share
     * one index buffer in drawLT.
     */
    private final FloatBuffer createSphereBackground2(float adjust, int trype) {

        int kmax = 20;
        int formula = 0;

        SphereSmooth BP = new SphereSmooth(400, kmax, adjust, 6.0f);

        if (trype == 0) {
            BP.create(trype, formula);
        } else {

            BP.createDetailedTexture(trype, formula);

        }
        float[] positionsB = BP.getVertices();
        float[] texelsB = BP.getTexels();
        ByteBuffer vbb = ByteBuffer.allocateDirect(positionsB.length * 4);

        vbb.order(ByteOrder.nativeOrder());

        FloatBuffer vertexBufferX = vbb.asFloatBuffer();

        vertexBufferX.put(positionsB);
        ((Buffer) vertexBufferX).position(0);

        vbb = ByteBuffer.allocateDirect(texelsB.length * 4);
        vbb.order(ByteOrder.nativeOrder());

        textureBufferB2 = vbb.asFloatBuffer();
        textureBufferB2.put(texelsB);
        ((Buffer) textureBufferB2).position(0);

        //createIndices
        indicesb2 = TheLibrary.createIndices(400, 20);
        ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb2.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indiceBufferB = ibb.asShortBuffer();
        indiceBufferB.put(indicesb2);
        ((Buffer) indiceBufferB).position(0);

        return vertexBufferX;

    }

    @Override
    public void initialize(String filepath) {

        // Seeded from the clock, so the random colours and the sequence of morph targets differ
        // from run to run.
        rand = new Random(System.currentTimeMillis());
        //create texture ids
        textures = new int[3];

        // These are the per-frame steps for mangle and angle in degrees, and the target frame time
        // in milliseconds that drawVisual pads to.
        mangleIncr = 0.29f;
        angleIncr = 0.084f;
        loopDelay = 15;
        toIndices = 120;

        float alladjust = 1.745f;

        int colorScheme = 1;
        int shape = 0;
        int type = 0;
        float d1 = 5.3f;
        int ad1 = 9;

        int ad2 = 2;
        float ld1 = 1.7f;

        float ad3 = 2;

        float[] c1 = {0.49f, 0.04f, 0.46f};
        // Colours c1, c3, c6, c9 and c14 are fixed. Every other colour is random in [0, 1) per
        // component, and c17 to c24 supply each shape's third colour.
        float[] c2 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};

        float[] c3 = {1.0f, 1.0f, 0.0f};
        float[] c4 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};

        float[] c5 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c6 = {0.0f, 1.0f, 0.0f};

        float[] c7 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c8 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};

        float[] c9 = {0.0f, 0.0f, 1.0f};
        float[] c10 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};

        float[] c11 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c12 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};

        float[] c13 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c14 = {0.0f, 1.0f, 1.0f};
        float[] c15 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c16 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};

        float[] c17 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c18 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c19 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c20 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c21 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c22 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c23 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        float[] c24 = {rand.nextFloat(), rand.nextFloat(), rand.nextFloat()};
        // The eight meshes share every argument except the seventh, which takes 3, 5, 7, 9, 4, 6,
        // 8 and 10 so that each target differs in form. ad1 * 0.5 passes 4.5.
        s1 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 3, ad2, 0);
        s2 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 5, ad2, 0);
        s3 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 7, ad2, 0);
        s4 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 9, ad2, 0);
        s5 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 4, ad2, 0);
        s6 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 6, ad2, 0);
        s7 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 8, ad2, 0);
        s8 = new LeafShapeSymmetric(numberOfVertexes, xmax, ld1, alladjust, ad1 * 0.5, d1, 10, ad2, 0);

        s1.setThickness(ad3);
        // Only s1 gets setManualMod(6); the others keep whatever LeafShapeSymmetric uses by
        // default.
        s1.setManualMod(6);

        // Multiplying by 100 before the division and by 0.01 after gives the height-to-width ratio
        // to about two decimals. For example, height 1920 and width 1080 give about 1.78. The
        // ratio is set on each shape before create builds its vertices.
        float aspectRatio = 0.01f * (MainMenuView.mCanvasHeight * 100 / MainMenuView.mCanvasWidth);


        s1.setaspectRatio(aspectRatio);
        s2.setaspectRatio(aspectRatio);
        s3.setaspectRatio(aspectRatio);
        s4.setaspectRatio(aspectRatio);
        s5.setaspectRatio(aspectRatio);
        s6.setaspectRatio(aspectRatio);
        s7.setaspectRatio(aspectRatio);
        s8.setaspectRatio(aspectRatio);

        s1.create(c1, c2, c17, type, shape, colorScheme);
        s2.setThickness(ad3);
        s2.create(c3, c4, c18, type, shape, colorScheme);

        s3.setThickness(ad3);
        s3.create(c5, c6, c19, type, shape, colorScheme);

        s4.setThickness(ad3);
        s4.create(c7, c8, c20, type, shape, colorScheme);

        s5.setThickness(ad3);
        s5.create(c9, c10, c21, type, shape, colorScheme);

        s6.setThickness(ad3);
        s6.create(c11, c12, c22, type, shape, colorScheme);

        s7.setThickness(ad3);
        s7.create(c13, c14, c23, type, shape, colorScheme);

        s8.setThickness(ad3);
        s8.create(c15, c16, c24, type, shape, colorScheme);

        positions1 = s1.getVertices();
        positions2 = s2.getVertices();
        positions3 = s3.getVertices();
        positions4 = s4.getVertices();
        positions5 = s5.getVertices();
        positions6 = s6.getVertices();
        positions7 = s7.getVertices();
        positions8 = s8.getVertices();

        colors1 = s1.getColors();
        colors2 = s2.getColors();
        colors3 = s3.getColors();
        colors4 = s4.getColors();
        colors5 = s5.getColors();
        colors6 = s6.getColors();
        colors7 = s7.getColors();
        colors8 = s8.getColors();

        // colorBuffer is sized from colors1 but left empty here. drawVisual runs morphPositions
        // before drawLT, so the buffer is filled before the first draw.
        ByteBuffer cbb = ByteBuffer.allocateDirect(colors1.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        colorBuffer = cbb.asFloatBuffer();
        ((Buffer) colorBuffer).position(0);

        // Holds positions1 until the first morph overwrites it. Its capacity must fit the
        // numberOfVertexes * 3 floats written each frame, or put throws.
        ByteBuffer vbb = ByteBuffer.allocateDirect(positions1.length * 4);

        vbb.order(ByteOrder.nativeOrder());
        vertexBufferLT1 = vbb.asFloatBuffer();
        vertexBufferLT1.put(positions1);
        ((Buffer) vertexBufferLT1).position(0);

        //createIndices

        indices = TheLibrary.createIndices(numberOfVertexes, toIndices);
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indiceBuffer = ibb.asShortBuffer();
        indiceBuffer.put(indices);
        ((Buffer) indiceBuffer).position(0);


        // Scratch arrays for the morph, three floats per vertex for positions, four for colours.
        morphedPositions = new float[numberOfVertexes * 3];
        // Sized from colors1, so every colour array must be at least this long.
        morphedColors = new float[colors1.length];
        // Shape 1 is chosen while chooser2 is still 0, so its index is never 0. Shape 2 is then
        // forced to differ from shape 1.
        positionsM1 = chooseShape1();
        positionsM2 = chooseShape2();
        colorsM1 = choosecolors1();
        colorsM2 = choosecolors2();
        // If morphLength changes, mlInv must change to its reciprocal.
        morphLength = 100;
        mlInv = 0.01f;
        // Both calls build indices with the same arguments, so the index buffer left by the second
        // call also fits the first sphere.
        vertexBufferB = createSphereBackground(50.0f, 0);
        vertexBufferB2 = createSphereBackground2(60.0f, 84);

        inited = true;

    }

    /**
     * Picks one of the eight colour arrays with an index that differs from chooserc2 and stores
     * that index in chooserc1. It returns the array reference itself, so the morph reads the
     * shape's own data.
     */
    private float[] choosecolors1() {

        float[] colorsM = null;

        chooserc1 = getChooser(chooserc2);

        switch (chooserc1) {
            case 0:
                colorsM = colors1;

                break;
            case 1:
                colorsM = colors2;

                break;
            case 2:
                colorsM = colors3;

                break;
            case 3:
                colorsM = colors4;

                break;
            case 4:
                colorsM = colors5;


                break;
            case 5:
                colorsM = colors6;


                break;

            case 6:
                colorsM = colors7;


                break;
            case 7:
                colorsM = colors8;

                break;


        }

        return colorsM;
    }

    /**
     * Mirror of choosecolors1: it chooses chooserc2 unequal to chooserc1.
     */
    private float[] choosecolors2() {

        float[] colorsM = null;

        chooserc2 = getChooser(chooserc1);

        switch (chooserc2) {
            case 0:
                colorsM = colors1;

                break;
            case 1:
                colorsM = colors2;

                break;
            case 2:
                colorsM = colors3;

                break;
            case 3:
                colorsM = colors4;

                break;
            case 4:
                colorsM = colors5;


                break;
            case 5:
                colorsM = colors6;


                break;

            case 6:
                colorsM = colors7;


                break;
            case 7:
                colorsM = colors8;

                break;


        }

        return colorsM;
    }

    /**
     * Same selection for vertex arrays, storing chooser1 and avoiding chooser2.
     */
    private float[] chooseShape1() {

        float[] positionsM = null;

        chooser1 = getChooser(chooser2);

        switch (chooser1) {
            case 0:
                positionsM = positions1;

                break;
            case 1:
                positionsM = positions2;

                break;
            case 2:
                positionsM = positions3;

                break;
            case 3:
                positionsM = positions4;

                break;
            case 4:
                positionsM = positions5;


                break;
            case 5:
                positionsM = positions6;


                break;

            case 6:
                positionsM = positions7;


                break;
            case 7:
                positionsM = positions8;

                break;

        }

        return positionsM;
    }

    //get the different chooser to avoid cases where the shape does not alter !
    private int getChooser(int chooserCompare) {

        // Integer division by ten groups the random value into buckets of ten, and the bucket
        // number picks a case in the switches.
        int chooserX = RandomLibrary.Intervall(rand, 0, 80) / 10;


        int theChooser;
        // On a match it recurses until a different value comes up, so the result never equals
        // chooserCompare.
        if (chooserX != chooserCompare) {
            theChooser = chooserX;
        } else {
            theChooser = getChooser(chooserCompare);//retry until the value differs

        }
        return theChooser;

    }

    /**
     * Picks the second shape target with an index unequal to chooser1.
     */
    private float[] chooseShape2() {

        float[] positionsM = null;

        chooser2 = getChooser(chooser1);
        switch (chooser2) {
            case 0:
                positionsM = positions1;

                break;
            case 1:
                positionsM = positions2;

                break;
            case 2:
                positionsM = positions3;

                break;
            case 3:
                positionsM = positions4;

                break;
            case 4:
                positionsM = positions5;


                break;
            case 5:
                positionsM = positions6;


                break;

            case 6:
                positionsM = positions7;


                break;
            case 7:
                positionsM = positions8;

                break;


        }

        return positionsM;
    }

    /**
     * Interpolates linearly between the two targets. With morphcount at 25, each value is 0.25 *
     * M1 + 0.75 * M2. The blend uses the count before this frame's step, and the results are then
     * written into the direct buffers that drawLT points GL at.
     */
    private void morphPositions() {


        // The loop runs over the scratch length, not the target length, so the targets only need
        // to be at least this long.
        for (int i = 0; i < morphedPositions.length; i++) {
            morphedPositions[i] = (morphcount * positionsM1[i] * mlInv) + ((morphLength - morphcount) * positionsM2[i] * mlInv);
        }
        for (int i = 0; i < morphedColors.length; i++) {
            morphedColors[i] = (morphcount * colorsM1[i] * mlInv) + ((morphLength - morphcount) * colorsM2[i] * mlInv);
        }
        // morphcount swings between 0 and morphLength. A target is replaced only at the end where
        // its weight is zero: M1 after counting down, M2 after counting up. That way the swap never
        // makes the shape jump.
        if (down) {
            if (morphcount > 0) {
                morphcount--;
            } else {
                positionsM1 = chooseShape1();
                colorsM1 = choosecolors1();
                down = false;
            }
        } else {
            if (morphcount < morphLength) {
                morphcount++;
            } else {
                positionsM2 = chooseShape2();
                colorsM2 = choosecolors2();
                down = true;
            }

        }

        // put moves the position to the end. Resetting it to 0 is needed because GL reads from the
        // current position, and the next frame's put would otherwise overflow.
        vertexBufferLT1.put(morphedPositions);
        ((Buffer) vertexBufferLT1).position(0);
        colorBuffer.put(morphedColors);
        ((Buffer) colorBuffer).position(0);

    }

    @Override
    public void drawVisual(GL10 gl) {
        // Clears the screen and depth buffer.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // Runs before timing starts, so the padded frame time covers only drawLT.
        morphPositions();

        loopStartTime = System.currentTimeMillis();


        drawLT(gl);


        loopEndTime = System.currentTimeMillis();
        loopTime = (int) (loopEndTime - loopStartTime);


        // With loopDelay at 15 and a draw taking 6 ms, the thread sleeps 9 ms. A slower draw gets
        // no sleep.
        if (loopTime < loopDelay) {
            try {
                Thread.sleep(loopDelay - loopTime);

            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }

        gl.glFinish();

    }

    private void changeRot() {
        // Groups the random value by tens, the same way getChooser does.
        rotDir = RandomLibrary.Intervall(rand, 0, 20) / 10;
    }

    public void drawLT(GL10 gl) {

        // loadGLTexture recycles the bitmaps but leaves these fields set. This reload therefore
        // runs only if drawing starts before surfaceCreated has loaded the textures.
        if (bitmap1 == null || bitmap2 == null || bitmap3 == null) {

            loadGLTexture(gl, context);
        }

        // Wrapping at 360 keeps the value bounded. The next check fires on the frame just after a
        // wrap, because a step of 0.29 lands below 0.59, so rotDir changes once per turn. A step
        // larger than 0.59 could skip the check.
        mangle += mangleIncr;
        mangle %= 360;
        if (mangle > 0 && mangle < 0.59) {
            changeRot();
        }

        // angle is not wrapped; glRotatef accepts any number of degrees.
        angle += angleIncr;

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glFrontFace(GL10.GL_CCW);

        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glLoadIdentity();

        gl.glTranslatef(0, 0, zplace + moved);
        gl.glRotatef(mangle, 0, 1, 0);

        // A stride of 0 means the data is tightly packed: three floats per vertex and four per
        // colour.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);

        // The shape is drawn before blending is enabled, so it is opaque. It also fills the depth
        // buffer that the spheres are then tested against.
        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // With the colour array off, glColor4f sets the colour for the sphere draws, and
        // GL_MODULATE multiplies that colour into the texture.
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);


        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.f);
        gl.glLoadIdentity();

        gl.glTranslatef(0, 0, zplace + moved);

        // This sphere keeps a fixed 103-degree tilt about the (1, 0, 1) axis and uses textures[1].
        gl.glRotatef(103.0f, 1.0f, 0.0f, 1.0f);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB2);
        gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);

        // Alpha 0.2, modulated into the texture, makes this sphere mostly transparent under the
        // blend function set above.
        gl.glColor4f(1.0f, 1.0f, 1.0f, .2f);
        gl.glLoadIdentity();

        gl.glTranslatef(0, 0, zplace + moved);

        // Turned 90 degrees about Y, then spun by angle about its own Z axis.
        gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);

        gl.glRotatef(angle, 0.0f, 0.0f, 1.0f);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
        // Reuses indicesb2 and indiceBufferB, which were built with the same mesh arguments as
        // this sphere.
        gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);


        gl.glDisable(GL10.GL_TEXTURE_2D);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);


        // Leaves depth test and blending off, so the next frame starts from a known state.
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_BLEND);

    }

    @Override
    public void surfaceChanged(GL10 gl, int width, int height) {


        if (height == 0) {
            height = 1; // To prevent divide by zero
        }
        cwidth = width;
        cheight = height;


        float aspect = (float) width / height;

        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        // 45-degree vertical field of view, with the near plane at 1 and the far plane at 3900.
        GLU.gluPerspective(gl, 45.0f, aspect, 1.0f, 3900.0f);

        gl.glMatrixMode(GL10.GL_MODELVIEW);

        gl.glLoadIdentity();
    }

    @Override
    public void surfaceCreated(GL10 gl, EGLConfig config) {

        gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);//for blending textures

        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);

        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

        // Loading here supplies the textures to a new GL context. drawLT then skips its own load
        // because the bitmap fields are set.
        loadGLTexture(gl, context);
    }

    public void loadGLTexture(GL10 gl, Context context) {
        // GL_MODULATE multiplies the texture by the current colour; this is how the 0.2 alpha in
        // drawLT fades the outer sphere.
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

        bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.water6);
        bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.water10);
        bitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cryst3);

        // Each call generates three new texture names into textures, replacing the earlier ones in
        // the array.
        gl.glGenTextures(3, textures, 0);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        // NEAREST minification needs no mipmaps, so only level 0 is uploaded.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);

        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0);

        // texImage2D has already copied the pixels to GL, so the bitmap memory can be freed right
        // away.
        bitmap1.recycle();
        bitmap2.recycle();
        bitmap3.recycle();

    }

    @Override
    public void garbageCollect() {

        // Drops references for the garbage collector. drawVisual would fail after this until
        // initialize rebuilds the morph arrays and the random source.
        textures = null;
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
        morphedColors = null;


    }

    @Override
    protected void decreaseSpeed() {
        // The thresholds are checked before scaling, so mangleIncr can end up slightly past them.
        if (mangleIncr > 0.02f) {
            mangleIncr *= loopDelayDec;
        }
        // Multiplication cannot move a delay of zero, so a zero delay restarts at 5.
        if (loopDelay == 0) {
            loopDelay = 5;
        } else {
            loopDelay *= loopDelayIncr;

        }

    }

    @Override
    protected void increaseSpeed() {
        if (mangleIncr < 2.0f) {
            mangleIncr *= loopDelayIncr;
        }
        // A zero delay is left as it is, so drawVisual never sleeps while it stays zero.
        if (loopDelay != 0) {
            loopDelay *= loopDelayDec;

        }
    }

}
