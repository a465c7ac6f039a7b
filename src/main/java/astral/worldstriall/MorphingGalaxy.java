/*
 * Renders a cloud of point sprites that morphs step by step between vertex shapes built by
 * ShapeCreaterMG, optionally over textured background spheres, through OpenGL ES 1.x calls made by
 * the ThreeDVisual host. The constructor builds the shapes and reads the screen orientation,
 * initialize takes the shape arrays and builds the direct buffers, surfaceCreated loads the
 * textures and surfaceChanged sets the viewport, so the buffers from initialize must exist before
 * the first drawVisual. Each drawVisual runs drawLT, which advances the morph one step, draws the
 * points as a halo pass and a core pass (colored from audio FFT data when music is playing and
 * enabled), then draws the background layers, and finally sleeps so the frame lasts loopDelay
 * milliseconds. Sizes, alphas, background mode and speed come from static SettingsHandlerAlien
 * fields read every frame.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.opengl.GLU;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class MorphingGalaxy extends ThreeDVisual {
	AudioManager audiomanager;
	/**
	 * Built in the constructor; createShapes fills the static sp1..sp19 shapes that initialize
	 * reads, and the draw code binds ids from ShapeCreaterMG.textures after loadGLTexture has run
	 * on the GL thread.
	 */
	ShapeCreaterMG scMG;
	/**
	 * Vertex buffers of the two background spheres, radius 4850 and 4860; both are drawn with the
	 * shared textureBufferB and indiceBufferB, which hold the data from the last
	 * createSphereBackground call.
	 */
	FloatBuffer vertexBufferB;
	FloatBuffer vertexBufferB2;
	FloatBuffer textureBufferB;
	ShortBuffer indiceBufferB;
	short[] indicesb;
	/**
	 * Direct buffer given to glVertexPointer for the sprites; morphPositions rewrites it from
	 * position 0 every frame, so its capacity, set from thepositions9, must hold verticesmg * 3
	 * floats or put throws BufferOverflowException.
	 */
	FloatBuffer vertexBufferLT;
	FloatBuffer textureBufferPoint;
	/**
	 * Weight of positionsM1 in the blend, kept between 0 and morphLength; which way it moves is
	 * held in down.
	 */
	int morphcount;
	/**
	 * Case index for chooseShapePic in video mode; starts at 1 and rises by one per finished morph
	 * until 28, after which shapes are picked at random.
	 */
	int shapeFixedCounter;
	/**
	 * Shape vertex arrays as returned by getVertices in initialize; the choose methods hand out
	 * these same arrays and morphPositions only reads them.
	 */
	float[] thepositions0;
	float[] thepositions1;
	float[] thepositions2;
	float[] thepositions3;
	float[] thepositions4;
	float[] thepositions5;
	float[] thepositions6;
	float[] thepositions7;
	float[] thepositions8;
	float[] thepositions9;
	float[] thepositions11;
	float[] thepositions12;
	float[] thepositions13;
	float[] thepositions14;
	float[] thepositions15;
	float[] thepositions16;
	float[] thepositions17;
	float[] thepositions18;
	/**
	 * Per-point bucket indices drawn once in iniTextureNumbers, one entry per vertex.
	 */
	int[] textureNumbers0;
	int[] textureNumbers2;
	int[] textureNumbers3;
	int[] colorNumbers;
	int[] colorNumbers2;
	int[] colorNumbers3;
	int[] videoColorChooser;
	/**
	 * Blend result written by morphPositions, three floats (x, y, z) per point, sized in
	 * initialize.
	 */
	float[] morphedPositions;
	float[] positionsM1;
	float[] positionsM2;
	/**
	 * Steps per morph; mlInv must stay 1 / morphLength so the two weights in morphPositions add up
	 * to 1.
	 */
	int morphLength;
	float mlInv;
	/**
	 * Constant, linear and quadratic terms for GL_POINT_DISTANCE_ATTENUATION: size is scaled by
	 * sqrt(1 / (1 + 19d + 0.005d²)) for eye distance d, so at d = 100 the sum is 1951 and a size
	 * of 68.8 becomes about 1.56.
	 */
	float[] spriteDistAtt = {1.0f, 19f, 0.005f};
	/**
	 * Rotation angles in degrees, changed every frame in drawLT by backgroundSpeed; angle grows
	 * while the m angles shrink at different rates, so rotating background layers turn apart.
	 */
	float angle;
	float alphaHalo;
	float alphaExtraHalo;
	float alphaCore;
	float mangle;
	float mangle2;
	float mangle3;
	/**
	 * Last case indices picked by chooseShape1 and chooseShape2; each is excluded when the other
	 * is drawn, so the two morph endpoints come from different cases.
	 */
	int chooser1;
	int chooser2;
	/**
	 * Point-size scale from the mean of the surface width and height, relative to 1040 pixels.
	 */
	float spriteCorrection;
	/**
	 * True while morphcount counts down toward positionsM1 weighing 0.
	 */
	boolean down = false;
	/**
	 * Ping-pong directions for drawCrystal's color channels; being fields, they carry over from
	 * one call to the next.
	 */
	boolean dirBlue = true;
	boolean dirGreen = false;
	boolean dirRed = true;
	/**
	 * Translation applied to the sprites and to every background layer.
	 */
	float zplace = -5500.0f;
	float xplace = 0f;
	float start = 0f;
	/**
	 * Surface size from surfaceChanged, used for the perspective aspect ratio in every frame.
	 */
	static int theheight;
	static int thewidth;
	float halosize1, halosize2, halosize3, halosize4;
	/**
	 * When reload is set, drawLT reloads the textures at the start of the next frame and clears
	 * the flag.
	 */
	boolean video_mg = false, reload = false;
	/**
	 * True when the display is wider than tall, or when alwaysLandscape forces it; drawLT then
	 * turns the sprites 90 degrees about z.
	 */
	boolean landscape_X_Bigger = true;
	boolean visualizeMusic = false;
	/**
	 * Display rotation from surfaceChanged, passed to handleGyroscopeRotation for each drawn
	 * layer.
	 */
	private int screenOrientation;
	static int galaxyType = 53;
	float halosize;
	float coresize;
	int averagesize;
	private Context context;
	Random rand;
	ColorVisualizerCosmos colorVisualizer;

	public MorphingGalaxy(final Context context) {
		super();
		this.context = context;
		if (MainMenuActivity.video) {
			video_mg = true;
		}
		
		shapeFixedCounter = 1;
		audiomanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		rand = new Random(System.currentTimeMillis());
		colorVisualizer = new ColorVisualizerCosmos(rand, SettingsHandlerAlien.changeLimitmg, 25);
		// The returned ratio is discarded; the call is made for its setting of landscape_X_Bigger,
		// which alwaysLandscape may then override.
		aspectRatio();

		if (super.alwaysLandscape) {
			landscape_X_Bigger = true;
		}
		videoColorChooser = new int[9];
		setVideoColors();
		scMG = new ShapeCreaterMG();
		// Must run before initialize, which reads the shapes this builds; the same verticesmg
		// count sizes morphedPositions and every point draw.
		scMG.createShapes(SettingsHandlerAlien.verticesmg);
	}

	/**
	 * Picks the orientation from the display size and returns the short side over the long side,
	 * always at most 1. Example: 1080 x 1920 gives 0.5625 and sets landscape_X_Bigger false; 1920
	 * x 1080 gives 0.5625 and sets it true; a square display takes the portrait branch with ratio
	 * 1.
	 */
	private float aspectRatio() {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		float aspectRatio;
		if ((float) size.x / (float) size.y > 1f) {
			landscape_X_Bigger = true;
			aspectRatio = (float) size.y / (float) size.x;
		} else {
			landscape_X_Bigger = false;
			aspectRatio = (float) size.x / (float) size.y;
		}
		display.getSize(size);
		return aspectRatio;
	}

	void setGalaxy(int galType) {
		galaxyType = 26;
	}
	
	private void setVideoColors() {
		videoColorChooser[0] = 6;
		videoColorChooser[1] = 4;
		videoColorChooser[2] = 1;
		videoColorChooser[3] = 0;
		videoColorChooser[4] = 3;
		videoColorChooser[5] = 4;
		videoColorChooser[6] = 6;
		videoColorChooser[7] = 2;
		videoColorChooser[8] = 0;
	}

	@Override
	public void initialize(String cl) {	
		thepositions0 = ShapeCreaterMG.sp1.getVertices();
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
		morphedPositions = new float[SettingsHandlerAlien.verticesmg * 3];
		// GL reads vertex data outside the Java heap, so the buffer is direct and in native byte
		// order for the floats to decode correctly.
		ByteBuffer byteBuffer0 = ByteBuffer.allocateDirect(thepositions9.length * 4);
		byteBuffer0.order(ByteOrder.nativeOrder());
		vertexBufferLT = byteBuffer0.asFloatBuffer();
		vertexBufferLT.put(thepositions9);
		vertexBufferLT.position(0);

		// In video mode the random picks still run, which sets chooser1 and chooser2, but both
		// endpoints are then replaced by picture cases: positionsM1 by case 1 (thepositions4) and
		// positionsM2 by case 0 (thepositions11).
		if (video_mg) {
			positionsM1 = this.chooseShape1();
			positionsM2 = this.chooseShape2();
			positionsM1 = this.chooseShapePic(1);
			positionsM2 = this.chooseShapePic(0);
		} else {
			positionsM1 = this.chooseShape1();
			positionsM2 = this.chooseShape2();
		}

		morphLength = 100;
		mlInv = 0.01f;
		iniTextureNumbers();
		// Only this sphere's texture coordinates are kept, as textureBufferPoint, the per-point
		// coordinates for the sprite draws.
		createPointTexture(850f, 0);
		vertexBufferB = createSphereBackground(4850f, 0);
		// This second call replaces textureBufferB and indiceBufferB from the first; both spheres
		// use the same 400 by 20 grid, so the shared index count still fits vertexBufferB.
		vertexBufferB2 = createSphereBackground(4860f, 0x54);
		// Set last so the host sees the visual as ready only after every buffer exists.
		super.inited = true;
	}
	
	/**
	 * Builds a 400 by 20 sphere of the given radius and returns its vertex buffer, while its
	 * texels and indices go into the shared fields, replacing those of any earlier call. A texture
	 * number of 0 takes create, any other takes createDetailedTexture.
	 */
	private final FloatBuffer createSphereBackground(final float sphereRadius, final int textureNumber) {
		final SphereSmooth sphere = new SphereSmooth(400, 20, sphereRadius, 6f);
		if(textureNumber == 0) {
			sphere.create(textureNumber, 0);
		} else {
			sphere.createDetailedTexture(textureNumber, 0);
		}
		final float[] positions = sphere.getVertices();		
		final float[] texCoords = sphere.getTexels();
		// Four bytes per float; indices below take two bytes per short.
		ByteBuffer byteBuffer0 = ByteBuffer.allocateDirect(positions.length * 4); //positions
		byteBuffer0.order(ByteOrder.nativeOrder());
		FloatBuffer vertexFloatBuffer = byteBuffer0.asFloatBuffer();
		vertexFloatBuffer.put(positions);
		vertexFloatBuffer.position(0);
		ByteBuffer buffByteBuffer6 = ByteBuffer.allocateDirect(texCoords.length * 4); //texels
		buffByteBuffer6.order(ByteOrder.nativeOrder());
		textureBufferB = buffByteBuffer6.asFloatBuffer();
		textureBufferB.put(texCoords);
		textureBufferB.position(0);
		indicesb = TheLibrary.createIndices(400, 20);
		ByteBuffer buffByteBuffer7 = ByteBuffer.allocateDirect(indicesb.length * 2);
		buffByteBuffer7.order(ByteOrder.nativeOrder());
		indiceBufferB = buffByteBuffer7.asShortBuffer();
		indiceBufferB.put(indicesb);
		indiceBufferB.position(0);
		return vertexFloatBuffer;
	}
	
	/**
	 * Builds a 10 by 2 sphere and keeps only its texels in textureBufferPoint; the vertex buffer
	 * made here is dropped when the method returns.
	 */
	private final void createPointTexture(final float sphereRadius, final int textureNumber) {
		final SphereSmooth sphere = new SphereSmooth(10, 2, sphereRadius, 6f);	//points
		if(textureNumber == 0) {
			sphere.create(textureNumber, 0);
		} else {
			sphere.createDetailedTexture(textureNumber, 0);
		}
		final float[] positions = sphere.getVertices();
		final float[] texCoords = sphere.getTexels();
		ByteBuffer byteBuffer0 = ByteBuffer.allocateDirect(positions.length * 4); //positions
		byteBuffer0.order(ByteOrder.nativeOrder());
		FloatBuffer vertexFloatBuffer = byteBuffer0.asFloatBuffer();
		vertexFloatBuffer.put(positions);
		vertexFloatBuffer.position(0);
		ByteBuffer buffByteBuffer6 = ByteBuffer.allocateDirect(texCoords.length * 4); //texels
		buffByteBuffer6.order(ByteOrder.nativeOrder());
		textureBufferPoint = buffByteBuffer6.asFloatBuffer();
		textureBufferPoint.put(texCoords);
		textureBufferPoint.position(0);
	}
	
	/**
	 * Fills six arrays with one random bucket per vertex; integer division by 10 turns the drawn
	 * value into a bucket, so 57 becomes 5.
	 */
	private void iniTextureNumbers() {
		textureNumbers0 = new int[SettingsHandlerAlien.verticesmg];
		textureNumbers2 = new int[SettingsHandlerAlien.verticesmg];
		textureNumbers3 = new int[SettingsHandlerAlien.verticesmg];
		colorNumbers = new int[SettingsHandlerAlien.verticesmg];
		colorNumbers2 = new int[SettingsHandlerAlien.verticesmg];
		colorNumbers3 = new int[SettingsHandlerAlien.verticesmg];
		for (int i = 0; i < SettingsHandlerAlien.verticesmg; i++) {
			textureNumbers0[i] = RandomLibrary.Intervall(rand, 0, 60) / 10;
			textureNumbers2[i] = RandomLibrary.Intervall(rand, 0, 60) / 10;
			textureNumbers3[i] = RandomLibrary.Intervall(rand, 0, 110) / 10;
			colorNumbers[i] = RandomLibrary.Intervall(rand, 0, 80) / 10;
			colorNumbers2[i] = RandomLibrary.Intervall(rand, 0, 80) / 10;
			colorNumbers3[i] = RandomLibrary.Intervall(rand, 0, 80) / 10;
		}
	}

	/**
	 * Draws a bucket by dividing a random value by 10 and draws again, by recursion, whenever it
	 * equals excludeThis; each retry adds one stack frame.
	 */
	private int getChooser(int excludeThis) {
		int value = RandomLibrary.Intervall(rand, 0, 180) / 10;
		if (value == excludeThis) {
			value = this.getChooser(excludeThis);
		}
		return value;
	}

	/**
	 * Maps a video-mode index to a shape: even cases up to 28 name different shapes, while odd
	 * cases and all from 29 to 39 give thepositions4. An index with no case returns null.
	 */
	private float[] chooseShapePic(int chooser) {
		float[] shape = null;
		switch (chooser) {
		case 0:
			shape = this.thepositions11;
			break;
		case 1:
			shape = this.thepositions4;
			break;
		case 2:
			shape = this.thepositions1;
			break;
		case 3:
			shape = this.thepositions4;
			break;
		case 4:
			shape = this.thepositions2;
			break;
		case 5:
			shape = this.thepositions4;
			break;
		case 6:
			shape = this.thepositions12;
			break;
		case 7:
			shape = this.thepositions4;
			break;
		case 8:
			shape = this.thepositions14;
			break;
		case 9:
			shape = this.thepositions4;
			break;
		case 10:
			shape = this.thepositions5;
			break;
		case 11:
			shape = this.thepositions4;
			break;
		case 12:
			shape = this.thepositions2;
			break;
		case 13:
			shape = this.thepositions4;
			break;
		case 14:
			shape = this.thepositions17;
			break;
		case 15:
			shape = this.thepositions4;
			break;
		case 16:
			shape = this.thepositions6;
			break;
		case 17:
			shape = this.thepositions4;
			break;
		case 18:
			shape = this.thepositions0;
			break;
		case 19:
			shape = this.thepositions4;
			break;
		case 20:
			shape = this.thepositions3;
			break;
		case 21:
			shape = this.thepositions4;
			break;
		case 22:
			shape = this.thepositions7;
			break;
		case 23:
			shape = this.thepositions4;
			break;
		case 24:
			shape = this.thepositions13;
			break;
		case 25:
			shape = this.thepositions4;
			break;
		case 26:
			shape = this.thepositions15;
			break;
		case 27:
			shape = this.thepositions4;
			break;
		case 28:
			shape = this.thepositions16;
			break;
		case 29:
			shape = this.thepositions4;
			break;
		case 30:
			shape = this.thepositions4;
			break;
		case 31:
			shape = this.thepositions4;
			break;
		case 32:
			shape = this.thepositions4;
			break;
		case 33:
			shape = this.thepositions4;
			break;
		case 34:
			shape = this.thepositions4;
			break;
		case 35:
			shape = this.thepositions4;
			break;
		case 36:
			shape = this.thepositions4;
			break;
		case 37:
			shape = this.thepositions4;
			break;
		case 38:
			shape = this.thepositions4;
			break;
		case 39:
			shape = this.thepositions4;
			break;
		}
		return shape;
	}

	/**
	 * Draws an index different from chooser2, stores it in chooser1 and maps it: 0 to
	 * thepositions17, 10 to thepositions18, 17 to thepositions0, and any other case n to
	 * thepositions n. An index with no case returns null.
	 */
	private float[] chooseShape1() {
		chooser1 = this.getChooser(this.chooser2);
		float[] sh = null;
		switch (chooser1) {
		case 0:
			sh = this.thepositions17;
			break;
		case 1:
			sh = this.thepositions1;
			break;
		case 2:
			sh = this.thepositions2;
			break;
		case 3:
			sh = this.thepositions3;
			break;
		case 4:
			sh = this.thepositions4;
			break;
		case 5:
			sh = this.thepositions5;
			break;
		case 6:
			sh = this.thepositions6;
			break;
		case 7:
			sh = this.thepositions7;
			break;
		case 8:
			sh = this.thepositions8;
			break;
		case 9:
			sh = this.thepositions9;
			break;
		case 10:
			sh = this.thepositions18;
			break;
		case 11:
			sh = this.thepositions11;
			break;
		case 12:
			sh = this.thepositions12;
			break;
		case 13:
			sh = this.thepositions13;
			break;
		case 14:
			sh = this.thepositions14;
			break;
		case 15:
			sh = this.thepositions15;
			break;
		case 16:
			sh = this.thepositions16;
			break;
		case 17:
			sh = this.thepositions0;
			break;
		}
		return sh;
	}

	/**
	 * Mirror of chooseShape1 that excludes chooser1 and stores its pick in chooser2, with the same
	 * index-to-shape table.
	 */
	private float[] chooseShape2() {
		chooser2 = this.getChooser(this.chooser1);
		float[] sh = null;
		switch (chooser2) {
		case 0:
			sh = this.thepositions17;
			break;
		case 1:
			sh = this.thepositions1;
			break;
		case 2:
			sh = this.thepositions2;
			break;
		case 3:
			sh = this.thepositions3;
			break;
		case 4:
			sh = this.thepositions4;
			break;
		case 5:
			sh = this.thepositions5;
			break;
		case 6:
			sh = this.thepositions6;
			break;
		case 7:
			sh = this.thepositions7;
			break;
		case 8:
			sh = this.thepositions8;
			break;
		case 9:
			sh = this.thepositions9;
			break;
		case 10:
			sh = this.thepositions18;
			break;
		case 11:
			sh = this.thepositions11;
			break;
		case 12:
			sh = this.thepositions12;
			break;
		case 13:
			sh = this.thepositions13;
			break;
		case 14:
			sh = this.thepositions14;
			break;
		case 15:
			sh = this.thepositions15;
			break;
		case 16:
			sh = this.thepositions16;
			break;
		case 17:
			sh = this.thepositions0;
			break;
		}
		return sh;
	}

	/**
	 * Blends the two endpoint shapes linearly, then moves morphcount one step and swaps in a new
	 * endpoint when a bound is reached.
	 */
	private void morphPositions() {
		for (int i = 0; i < this.morphedPositions.length; i++) {
			// Example with morphcount 25: weights are 25 * 0.01 = 0.25 for M1 and 75 * 0.01 = 0.75
			// for M2, so x values 200 and -100 blend to 50 - 75 = -25.
			morphedPositions[i] = this.morphcount * this.positionsM1[i] * mlInv + (this.morphLength - this.morphcount) * this.positionsM2[i]
					* mlInv;
		}
		// The shape that gets replaced is the one whose weight has just run out. Counting up ends
		// at morphcount 100, where positionsM2 weighs 0. Counting down ends at 0, where
		// positionsM1 weighs 0. This keeps points from jumping when a new target is
		// picked.
		if (this.down) {
			if (this.morphcount > 0) {
				this.morphcount--;
			}
			else {
				// In video mode the counter alternates between ends: the first upward end picks
				// case 2 for positionsM2, the next downward end picks case 3 for positionsM1, so
				// positionsM1 always receives an odd case, thepositions4, and positionsM2 the even
				// picture shapes.
				if (video_mg && shapeFixedCounter < 28) {
					shapeFixedCounter++;
					this.positionsM1 = this.chooseShapePic(shapeFixedCounter);
				} else {
					this.positionsM1 = this.chooseShape1();
				}
				this.down = false;
			}
		} else {
			if (this.morphcount < this.morphLength) {
				this.morphcount++;
			} else {
				if (video_mg && shapeFixedCounter < 28) {
					shapeFixedCounter++;
					this.positionsM2 = this.chooseShapePic(shapeFixedCounter);
				} else {
					this.positionsM2 = this.chooseShape2();
				}
				this.down = true;
			}
		}
		// Resetting the position lets glVertexPointer read from the first float.
		vertexBufferLT.put(this.morphedPositions);
		vertexBufferLT.position(0);
	}
	
	/**
	 * Picks halo, extra halo and core alphas by starColor group, each a multiple of
	 * ttransparensAdjuster; with adjuster 10 the default group gives core 0.9, extra halo 0.55 and
	 * halo 0.15.
	 */
	private void setAlphasNoMusic() {	
		if (SettingsHandlerAlien.starColor == 16 || SettingsHandlerAlien.starColor == 25 || SettingsHandlerAlien.starColor == 49 || SettingsHandlerAlien.starColor == 26 || SettingsHandlerAlien.starColor 
				== 18 || SettingsHandlerAlien.starColor == 21 || SettingsHandlerAlien.starColor == 30 || SettingsHandlerAlien.starColor == 31 || SettingsHandlerAlien.starColor == 33 || SettingsHandlerAlien.starColor 
				== 34 || SettingsHandlerAlien.starColor == 35) {
			alphaCore = (SettingsHandlerAlien.ttransparensAdjuster * 0.063f);
			alphaExtraHalo = (SettingsHandlerAlien.ttransparensAdjuster * 0.0385f);
			alphaHalo = (SettingsHandlerAlien.ttransparensAdjuster * 0.035f);	
		} else if (SettingsHandlerAlien.starColor == 45 || SettingsHandlerAlien.starColor == 44 || SettingsHandlerAlien.starColor == 15 || SettingsHandlerAlien.starColor 
				 == 29 || SettingsHandlerAlien.starColor == 27 || SettingsHandlerAlien.starColor == 19 || SettingsHandlerAlien.starColor == 20) {
			alphaCore = (SettingsHandlerAlien.ttransparensAdjuster * 0.09f);
			alphaHalo = (SettingsHandlerAlien.ttransparensAdjuster * 0.025f);		
		} else {
			alphaCore = (SettingsHandlerAlien.ttransparensAdjuster * 0.09f);
			alphaExtraHalo = (SettingsHandlerAlien.ttransparensAdjuster * 0.055f);
			alphaHalo = (SettingsHandlerAlien.ttransparensAdjuster * 0.015f);
		}
	}
	
	/**
	 * Music mode uses one fixed pair of factors, whatever starColor is.
	 */
	private void setAlphasMusic() {
		alphaCore = (SettingsHandlerAlien.ttransparensAdjuster * 0.09f);
		alphaHalo = (SettingsHandlerAlien.ttransparensAdjuster * 0.025f);
	}

	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		if (height == 0) { //Prevent A Divide By Zero By
			height = 1; //Making Height Equal One
		}
		// Orientation is read again because the surface may have turned; alwaysLandscape still
		// overrides it.
		aspectRatio();
		if (super.alwaysLandscape) {
			landscape_X_Bigger = true;
		}
		thewidth = width;
		theheight = height;
		// Example: 1080 x 1920 gives averagesize (1080 + 1920) / 2 = 1500 and spriteCorrection
		// 1500 / 1040 ≈ 1.442, which scales point sizes when sizeAdjust is 0.
		averagesize = (thewidth + theheight) / 2;
		spriteCorrection = averagesize / 1040f;
		gl.glViewport(0, 0, width, height); //Reset The Current Viewport
		gl.glMatrixMode(GL10.GL_PROJECTION); //Select The Projection Matrix
		gl.glLoadIdentity(); //Reset The Projection Matrix
		GLU.gluPerspective(gl, 45.0f, (float) width / (float) height, 3.0f, 88000.0f); //Calculate The Aspect Ratio Of The Window
		gl.glMatrixMode(GL10.GL_MODELVIEW); //Select The Modelview Matrix
		gl.glLoadIdentity(); //Reset The Modelview Matrix
        screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}

	@Override
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();	
		// Times drawLT so the sleep below makes up the rest of the frame: with loopDelay 45 and a
		// 12 ms draw it sleeps 33 ms, and with a 50 ms draw it does not sleep.
		loopStartTime = System.currentTimeMillis();
		drawLT(gl);
		loopEndTime = System.currentTimeMillis();
		loopTime = (int)(loopEndTime - loopStartTime);
		if(loopTime < loopDelay) {
			try {
				Thread.sleep((long) (loopDelay - loopTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		} 
		// Blocks until GL has finished every command of the frame.
		gl.glFinish();
	}

	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		// Loads textures into the current GL context before any draw binds them.
		scMG.loadGLTexture(gl, context);
		gl.glEnable(GL10.GL_TEXTURE_2D); //Enable Texture Mapping
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f); //Black Background
		gl.glClearDepthf(1.0f); //Depth Buffer Setup
		// With depth testing off, later draws are never rejected by depth and layers paint over
		// one another in draw order.
		gl.glDisable(GL10.GL_DEPTH_TEST); //Disables Depth Testing
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST); //Really Nice
	}

	void drawLT(GL10 gl) {
		// Checked every frame, so the colors switch between music and no-music mode as playback
		// starts or stops.
		visualizeMusic = (MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic);	

		if (reload) {
			scMG.loadGLTexture(gl, context);
			reload = false;
		}

		// The sprite pass uses a 45 degree field of view; the background pass below switches to
		// 110 degrees.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, (float) thewidth / (float) theheight, 3.0f, 88000.0f); //Calculate The Aspect Of The Window

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		float[] orientation = null;
		// orientation stays null when there is no sensor handler or no fused reading yet.
		if (super.getSensorHandler() != null && super.getSensorHandler().fusedOrientation != null) {
			orientation = super.getSensorHandler().fusedOrientation;
		}

		gl.glLoadIdentity(); //Reset The ModelView Matrix
		if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, orientation);
		// Example: with backgroundSpeed 10 each frame adds 0.27 degrees to angle and takes 0.22,
		// 0.16 and 0.11 degrees from mangle, mangle2 and mangle3.
		angle = (float) (this.angle + 0.027 * SettingsHandlerAlien.backgroundSpeed);
		mangle = (float) (mangle - 0.022 * SettingsHandlerAlien.backgroundSpeed);
		mangle2 = (float) (mangle2 - 0.016 * SettingsHandlerAlien.backgroundSpeed);
		mangle3 = (float) (mangle3 - 0.011 * SettingsHandlerAlien.backgroundSpeed);

		if (visualizeMusic) {
			// Wraps the latest FFT bytes and lets colorVisualizer update its bass, mid and treble
			// state before the points are painted.
			FFTData fft = new FFTData(VisualizerHandler.mFFTBytes);
			colorVisualizer.renderBaseMidTreble(fft);
			setAlphasMusic();

			// For these musiccolormg values the change limit is set again from the settings each
			// frame.
			if (SettingsHandlerAlien.musiccolormg == 99 || SettingsHandlerAlien.musiccolormg == 96 || SettingsHandlerAlien.musiccolormg == -1) {
				colorVisualizer.setChangeLimit(SettingsHandlerAlien.changeLimitmg);
			}
		} else {
			setAlphasNoMusic();
		}

		// The cast needs a context that implements GL11, which the point-sprite and
		// point-parameter calls use; otherwise it throws ClassCastException.
		GL11 gl11 = (GL11) gl;
		gl11.glEnable(GL10.GL_TEXTURE);
		gl11.glEnable(GL11.GL_POINT_SPRITE_OES);
		gl11.glEnableClientState(35743);
		gl11.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// With coordinate replacement each sprite spans the whole bound texture, from 0 to 1 in
		// both directions.
		gl11.glTexEnvf(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, 1.0f);

		// Runs before glVertexPointer so the buffer holds this frame's positions when the draws
		// read it.
		this.morphPositions();

		gl11.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferPoint);

		if (landscape_X_Bigger) {
			gl.glRotatef(90.0f, 0.0f, 0.0f, 1.0f);
		} else {
			gl.glRotatef(0.0f, 0.0f, 0.0f, 1.0f);
		}
		gl11.glTranslatef(xplace, 0.0f, zplace);
		// Attenuated sizes are clamped below at 0.001 and above at the GL_POINT_SIZE_MAX that each
		// pass sets.
		gl11.glPointParameterf(GL11.GL_POINT_FADE_THRESHOLD_SIZE, 0.0f);
		gl11.glPointParameterf(GL11.GL_POINT_SIZE_MIN, 0.001f);

		// Example: pointSizeAdjuster 10 with spriteCorrection 1.442 gives halosize 14.42; with
		// sizeAdjust not 0 the raw setting is used.
		if (visualizeMusic) {
			if (SettingsHandlerAlien.sizeAdjust == 0) {
				halosize = (float) SettingsHandlerAlien.pointSizeAdjuster * spriteCorrection;
				coresize = (float) SettingsHandlerAlien.pointSizeCore * spriteCorrection;
			} else {
				halosize = (float) SettingsHandlerAlien.pointSizeAdjuster;
				coresize = (float) SettingsHandlerAlien.pointSizeCore;
			}
			musicColors(gl11); //visualize musical colors
		} else {
			if (SettingsHandlerAlien.sizeAdjust == 0) {
				halosize = (float) SettingsHandlerAlien.pointSizeAdjuster * spriteCorrection;
				coresize = (float) SettingsHandlerAlien.pointSizeCore * spriteCorrection;
			} else {
				halosize = (float) SettingsHandlerAlien.pointSizeAdjuster;
				coresize = (float) SettingsHandlerAlien.pointSizeCore;
			}
			colorsNoMusic(gl);
		}

		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 110.0f, (float) thewidth / (float) theheight, 10.0f, 88000.0f); //Calculate The Aspect Of The Window
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		// Background mode 7 skips the spheres entirely.
		if (SettingsHandlerAlien.backgroundmg != 7) clouds(gl, orientation);

		// These are computed after the point passes above, so the halo draws use the previous
		// frame's values. Example: halosize 14.42 gives halosize1 ≈ 4.59, and mysticalPurple's
		// halo size 4.59 * 15 ≈ 68.8.
		halosize1 = halosize * 0.318f;
		halosize2 = (float) (halosize * 1.223f);
		halosize3 = (float) (halosize * 1.99f);
		halosize4 = (float) (halosize * 3.98f);
		// Turns off the client state and sprite mode enabled above.
		gl11.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl11.glDisable(GL11.GL_POINT_SPRITE_OES);
		gl11.glDisableClientState(35743);
		gl11.glDisable(GL10.GL_TEXTURE);
	}
	
	/**
	 * Draws the background spheres selected by backgroundmg: 0 and 4 draw vertexBufferB2 with
	 * texture 0x15 and vertexBufferB with 0x13; 1 draws only the first, 2 only the second; 3 draws
	 * two turning 0x14 layers, 5 adds them to the first and 6 to the second; 8 draws two turning
	 * 0x13 layers.
	 */
	private void clouds(GL10 gl, float[] orientation) {
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (SettingsHandlerAlien.backgroundmg == 0 || SettingsHandlerAlien.backgroundmg == 1 || SettingsHandlerAlien.backgroundmg == 4 || SettingsHandlerAlien.backgroundmg == 5) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.4f);
			// Each layer reloads the identity and reapplies gyroscope rotation and translation, so
			// its rotation does not stack on the previous layer's.
			gl.glLoadIdentity();
			if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, orientation);  
			((GL11) gl).glTranslatef(xplace, 0.0f, zplace);
			gl.glRotatef(103f, 1.0f, 0.0f, 1.0f);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[0x15]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
		}
		if (SettingsHandlerAlien.backgroundmg == 0 || SettingsHandlerAlien.backgroundmg == 2 || SettingsHandlerAlien.backgroundmg == 4 || SettingsHandlerAlien.backgroundmg == 6) {		
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.35f);
			gl.glLoadIdentity();
			if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, orientation);  
			((GL11) gl).glTranslatef(xplace, 0.0f, zplace);
			gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[0x13]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
		}
		// The two layers share texture 0x14 but turn by angle and mangle2, which change in
		// opposite directions each frame.
		if (SettingsHandlerAlien.backgroundmg == 3 || SettingsHandlerAlien.backgroundmg == 5 || SettingsHandlerAlien.backgroundmg == 6) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.35f);
			gl.glLoadIdentity();
			if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, orientation);
			((GL11) gl).glTranslatef(xplace, 0.0f, zplace);
			gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(angle, 0.0f, 1.0f, 0.0f);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[0x14]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.35f);
			gl.glLoadIdentity();
			if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, orientation);
			((GL11) gl).glTranslatef(xplace, 0.0f, zplace);
			gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(mangle2, 0.0f, 1.0f, 0.0f);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[0x14]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
		}
		// Like mode 3, with texture 0x13, alpha 0.4 and mangle3 for the second layer.
		if (SettingsHandlerAlien.backgroundmg == 8) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.4f);
			gl.glLoadIdentity();
			if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, orientation);  
			((GL11) gl).glTranslatef(xplace, 0.0f, zplace);
			gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(angle, 0.0f, 1.0f, 0.0f);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[0x13]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 0.4f);
			gl.glLoadIdentity();
			if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, orientation); 
			((GL11) gl).glTranslatef(xplace, 0.0f, zplace);
			gl.glRotatef(90.0f, 1.0f, 0.0f, 0.0f);
			gl.glRotatef(mangle3, 0.0f, 1.0f, 0.0f);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[0x13]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
		}
	}

	@Override
	protected void decreaseSpeed() {
		// A delay of 0 would stay 0 under multiplication, so it first becomes 5; after that it
		// grows by the cast or normal factor only while below 200, so one step may end above 200.
		if (loopDelay == 0) {
			loopDelay = 5;
		} else {
			if (loopDelay < 200) {
				if (SettingsHandlerAlien.cast)
					loopDelay *= loopDelayIncrC;
				else
					loopDelay *= loopDelayIncr;	
			}
		}	
	}

	@Override
	protected void increaseSpeed() {
		// Shrinks the delay by the cast or normal factor while it is above 0.4; the long cast
		// drops the fraction each step.
		if (loopDelay > 0.4f) { 
			if (SettingsHandlerAlien.cast)	
				loopDelay = (long) (loopDelay * loopDelayDecC);
			else
				loopDelay = (long) (loopDelay * loopDelayDec);
		}	
	}
	
	/**
	 * No-music color mode always draws the mysticalPurple passes.
	 */
	private void colorsNoMusic(GL10 gl) {               
		mysticalPurple((GL11) gl);
	}
	
	/**
	 * Draws every point twice with the same positions: a halo pass with texture 2 at size
	 * halosize1 * 15 and alpha alphaHalo, then a core pass with texture 11 at 2.756 * coresize *
	 * 1.9 and alpha alphaCore. Setting GL_POINT_SIZE_MAX to the same size caps the attenuated size
	 * at the unattenuated one.
	 */
	private void mysticalPurple(GL11 gl) {
		gl.glColor4f(1f, 1f, 1f, alphaHalo);							
		gl.glPointSize(halosize1 * 15f);
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, halosize1 * 15f);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[2]);
		gl.glDrawArrays(GL10.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);
		
		gl.glColor4f(1f, 1f, 1f, alphaCore); 
		gl.glPointSize(2.756f * coresize * 1.9f);
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, 2.756f * coresize * 1.9f);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[11]);
		gl.glDrawArrays(GL10.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);
	}
	
	/**
	 * Draws each halo point on its own with glDrawArrays so every point gets its own color, then
	 * all core points at once with texture 28. Green steps 0.0125 and turns about every 80 points,
	 * blue steps 0.008333 and turns about every 120; the colors restart at 0 on each call while
	 * the direction flags persist. Green is mapped into 0.6 to 1 by 0.4 * g + 0.6.
	 */
	private void drawCrystal(GL11 gl) {
		float alphaHaloCp = alphaHalo * 2.3f;
		gl.glPointSize(halosize1 * 15f);
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, halosize1 * 15f);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[15]);
		float colorGreen = 0f;
		float colorRed = 0f;
		float colorBlue = 0f;
		
		for (int i = 0; i < SettingsHandlerAlien.verticesmg; i++) {
			// each channel ping-pongs between 0 and 1 from point to point
			if (dirRed) {
				if (colorRed < 0.99f) {
					colorRed += 0.01f;
				} else {
					dirRed = false;
				}
			} else {
				if (colorRed > 0.01f) {
					colorRed -= 0.01f;
				} else {
					dirRed = true;
				}
			}
			if (dirGreen) {
				if (colorGreen < 0.9875f) {
					colorGreen += 0.0125f;
				} else {
					dirGreen = false;
				}
			} else {
				if (colorGreen > 0.0125f) {
					colorGreen -= 0.0125f;
				} else {
					dirGreen = true;
				}
			}
			if (dirBlue) {
				if (colorBlue < 0.991667f) {
					colorBlue += 0.008333f;
				} else {
					dirBlue = false;
				}
			} else {
				if (colorBlue > 0.008333f) {
					colorBlue -= 0.008333f;
				} else {
					dirBlue = true;
				}
			}
			gl.glColor4f(1f, 0.4f * colorGreen + 0.6f, colorBlue, alphaHaloCp);
			gl.glDrawArrays(GL10.GL_POINTS, i, 1);
		}
			
		gl.glPointSize(2.756f * coresize * 2.52f);
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, 2.756f * coresize * 2.52f);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[28]);
		gl.glColor4f(1f, 1f, 1f, alphaCore);
		gl.glDrawArrays(GL10.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);
	}
	
	/**
	 * Halo pass with texture 13 at size halosize1 * 14, then a core pass with texture 28 at 7.5 *
	 * coresize.
	 */
	private void shiningOrange(GL11 gl) {
		gl.glPointSize(halosize1 * 14f);
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, halosize1 * 14f);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glColor4f(1f, 1f, 1f, alphaHalo);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[13]);
		gl.glDrawArrays(GL10.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);
		gl.glPointSize(7.5f * coresize);
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, 7.5f * coresize);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glColor4f(1f, 1f, 1f, alphaCore);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[28]);
		gl.glDrawArrays(GL10.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);
	}

	/**
	 * Paints halo and core passes through colorVisualizer with the music color from the settings,
	 * where 60 is passed on as -1, and amount 7 for both passes.
	 */
	private void musicColors(GL11 gl) {
		int musicColor;	
		if (SettingsHandlerAlien.musiccolormg == 60) {
			musicColor = -1;
		} else {
			musicColor = SettingsHandlerAlien.musiccolormg;
		}
		
		int amount = 7;
		gl.glPointSize(halosize1 * 15f);		
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, halosize1 * 15f);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[15]);			
		colorVisualizer.paintStarCluster(gl, alphaHalo, SettingsHandlerAlien.verticesmg, musicColor, amount, false);
	
		gl.glPointSize(8.0f * coresize);
		gl.glPointParameterf(GL11.GL_POINT_SIZE_MAX, 8.0f * coresize);
		gl.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		
		// Core texture by star setting; any other value leaves texture 15 from the halo pass
		// bound.
		switch(SettingsHandlerAlien.star) {
			case 0:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[28]);
				break;
			case 1:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[30]);
				break;
			case 2:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[11]);
				break;
			case 3:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterMG.textures[43]);
				break;
		}
		
		colorVisualizer.paintStarCluster(gl, alphaCore, SettingsHandlerAlien.verticesmg, musicColor, amount, false);
	}
	
	/**
	 * Sets the frame delay to 45, the target milliseconds per frame that drawVisual sleeps toward.
	 */
	void setSpeed(int s) {
		loopDelay = 45;
	}

    @Override
    public void garbageCollect() {

    }
}
