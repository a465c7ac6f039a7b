package astral.worldstriall.animations;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.WindowManager;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.RoundShapeNotZero;
import astral.worldstriall.graphics.SphereSmooth;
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
 * Draws a blob that morphs between eight generated shapes inside two textured background spheres.
 */
public class ShapeshiftingBlob extends GL2Visual {

	boolean blend = true;

	float mangle = 0;
	float angleIncr = 0.2f;
	float mangleIncr = 0.9f;

	float angle = 0;

	boolean down = false;

	
	float zplace;

	short[] indices;
	ShortBuffer indiceBuffer;
	private FloatBuffer colorBuffer;

	private final Context context;

	static final int ytimes = 90;
	static final int numberOfVertexes = 1800;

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

	float[] colors1;
	float[] colors2;
	float[] colors3;
	float[] colors4;
	float[] colors5;
	float[] colors6;
	float[] colors7;
	float[] colors8;

	float[] colorsM1;
	float[] colorsM2;

	FloatBuffer vertexBufferLT1;
	short[] indicesb2;
	ShortBuffer indiceBufferB;

	FloatBuffer textureBufferLT;
	FloatBuffer textureBufferB;

	Random rand;

	float[] morphedPositions;
	float[] morphedColors;

	RoundShapeNotZero s1;

	RoundShapeNotZero s2;

	RoundShapeNotZero s3;

	RoundShapeNotZero s4;
	RoundShapeNotZero s5;
	RoundShapeNotZero s6;
	RoundShapeNotZero s7;
	RoundShapeNotZero s8;

	int morphcount;

	int morphLength;

	float mlInv;

	FloatBuffer vertexBufferB2;
	FloatBuffer vertexBufferB3;

	int chooser1;
	int chooser2;

	int chooserc1;
	int chooserc2;

	private int mProgramBlob, mProgramSphere, mAlphaUniformHandler, screenOrientation, paintcounter;
	private boolean visualizeMusic;
	private ColorVisualizerMorphs colorVisualizer;
	private final float rotationSpeed = 50f;

	public ShapeshiftingBlob(Context context) {
		this.context = context;
		zplace = (float) -10;
		SettingsHandlerAlien.setDefaultValuessh();
	}

	@Override
	public void initialize() {
		loopDelay = 23;
		float[] c1 = { 1, 0, 0 };
		float[] c5 = { 0, 1, 0 };
		float[] c3 = { 0, 0, 1 };
		float[] c2 = { 1, 1, 0 };
		float[] c4 = { 0, 1, 1 };
		float[] c6 = { 1, 0, 1 };
		rand = new Random(System.currentTimeMillis());
		// colorsh (6) is private in SettingsHandlerAlien, so its default is written here.
		colorVisualizer = new ColorVisualizerMorphs(rand, SettingsHandlerAlien.changeLimitsh, 6, SettingsHandlerAlien.musicColorsh, true);
		// Each channel lies in [0.35, 1.0).
		float[] c7 = {0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f };
		float[] c8 = {0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f, 0.35f+rand.nextFloat()*0.65f };
		int turnMin = 20;
		int radieMin = 9;
		float radieadjust = 4.3f;

		float allAdjust = 0.41f;

		// textureDetailsh 2 takes the smoothest texels, anything else the 20-row ones.
		int type = SettingsHandlerAlien.textureDetailsh == 2 ? 3 : 2;
		int morphtype = 28;
		
		// initialize runs before the surface exists, so the ratio comes from the display the
		// surface fills. Width 1920 and height 1080 give 1.78, so widthAdjuster is 0.85 * 1.78 *
		// 1.78, about 2.69.
		float aspectRatio = (float) context.getResources().getDisplayMetrics().widthPixels
				/ context.getResources().getDisplayMetrics().heightPixels;
		float widthAdjuster = 0.85f*aspectRatio*1.7777778f;
		
		// The eight shapes share every setting except the eighth argument.
		s1 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 14, widthAdjuster);
		
		s2 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f,
				allAdjust, radieMin, radieadjust, turnMin, 18, widthAdjuster);
		s3 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 22, widthAdjuster);
		s4 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 28, widthAdjuster);
		s5 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 34, widthAdjuster);
		s6 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f,
				allAdjust, radieMin, radieadjust, turnMin, 40, widthAdjuster);
		s7 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f,
				allAdjust, radieMin, radieadjust, turnMin, 50, widthAdjuster);
		s8 = new RoundShapeNotZero(numberOfVertexes, ytimes, 1.7f, 
				allAdjust, radieMin, radieadjust, turnMin, 80, widthAdjuster);
		
		s1.create(c1, type, morphtype);
		s2.create(c2, type, morphtype);
		s3.create(c3, type, morphtype);
		s4.create(c4, type, morphtype);
		s5.create(c5, type, morphtype);
		s6.create(c6, type, morphtype);
		s7.create(c7, type, morphtype);
		s8.create(c8, type, morphtype);

		positions1 = s1.getVertices();
		float[] texels = s1.getTexels();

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

		// Direct buffers in native order, rewound to 0 because GL starts reading at the current
		// position.
		colorBuffer = makeFloatBuffer(colors1);
		vertexBufferLT1 = makeFloatBuffer(positions1);
		textureBufferLT = makeFloatBuffer(texels);

		indices = TheLibrary.createIndices(numberOfVertexes, 20);

		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);

		// 5400 is 1800 vertices x 3 floats, and morphedColors is 1800 x 4 = 7200, matching the
		// 3-float a_Position and the 4-float a_Color_Buffer. positions1 and colors1 size the GL buffers, so
		// they must hold at least 5400 and 7200 floats, or put in morphPositions overflows.
		morphedPositions = new float[5400];

		// The chooser fields start at 0, so the first chooseShape1 never returns positions1.
		// chooseShape2 then excludes whatever chooseShape1 picked.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();

		morphLength = 100;
		// 1 / 100 = 0.01, so a morphcount of 25 blends 0.25 of M1 with 0.75 of M2.
		mlInv = 1 / (float) morphLength;
		morphedColors = new float[7200];

		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();

		vertexBufferB2 = createSphereBackground(1.7f);
		vertexBufferB3 = createSphereBackground(1.8f);
		
		// Set last, once every buffer exists.
		inited = true;
	}

	/**
	 * Shape and color indices are drawn separately, so a shape need not keep its own colors.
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
	 * Also overwrites textureBufferB, indicesb2 and indiceBufferB. Both spheres share these, which
	 * holds only because the radius f is the sole difference between calls.
	 */
	private final FloatBuffer createSphereBackground(float f) {

		int vertices2 = 400;
		int ymax = 20;
		float adjust = 6.0f;
		SphereSmooth BP = new SphereSmooth(vertices2, ymax, f, adjust);
		
		BP.createDetailedTex();

		FloatBuffer vertexBufferX = createVertexBuffer(BP);
		textureBufferB = createTexBuffer(BP);

		indicesb2 = TheLibrary.createIndices(vertices2, ymax);
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb2.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBufferB = ibb.asShortBuffer();
		indiceBufferB.put(indicesb2);
		indiceBufferB.position(0);
		
		return vertexBufferX;
	}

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

	// Random index that differs from chooserCompare
	private int getChooser(int chooserCompare) {
		// Terminates only if the draw can yield some value other than chooserCompare; each retry
		// is an independent draw.
		int chooserX = RandomLibrary.Intervall(rand, 0, 80) / 10;
		int theChooser = 0;
		if (chooserX != chooserCompare) {
			theChooser = chooserX;
		} else {
			theChooser = getChooser(chooserCompare);
		}

		return theChooser;
	}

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

	// Blends the two current shapes; at each end of the blend the shape
	// that is no longer visible is replaced and the direction flips.
	private void morphPositions() {
		for (int i = 0; i < morphedPositions.length; i++) {

			morphedPositions[i] = morphcount * positionsM1[i] * mlInv
					+ (morphLength - morphcount) * positionsM2[i] * mlInv;
		}
		for (int i = 0; i < morphedColors.length; i++) {
			morphedColors[i] = morphcount * colorsM1[i] * mlInv
					+ (morphLength - morphcount) * colorsM2[i] * mlInv;
		}
		// At morphcount == morphLength only M1 contributes, so M2 is replaced while hidden. On the
		// way down, M1 is replaced once the count reaches 0.
		if (!down) {
			if (morphcount < morphLength) {
				morphcount++;
			} else {
				positionsM2 = chooseShape2();
				colorsM2 = choosecolors2();

				down = true;
			}
		} else {
			if (morphcount > 0) {
				morphcount--;
			} else {
				positionsM1 = chooseShape1();
				colorsM1 = choosecolors1();

				down = false;
			}

		}
		// With music the colours come from the spectrum: 90 columns of 20 cells, 4 floats each,
		// fill all 7200 colours.
		if (visualizeMusic) {
			colorVisualizer.setColorScheme(SettingsHandlerAlien.musicColorsh);
			colorVisualizer.renderBaseMidTreble(new FFTData(VisualizerHandler.mFFTBytes));
			colorVisualizer.calculateBassMidTrebleColors(0);
			colorVisualizer.moreInfra(colorVisualizer.deepBass, colorVisualizer.lightBass, colorVisualizer.mid,
					colorVisualizer.lightTreble, ytimes, 20, 1.0f, morphedColors);
		}
		// put fills from the current position, which the previous frame's position(0) reset.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);

		colorBuffer.put(morphedColors);
		colorBuffer.position(0);

	}


	@Override
	protected void drawGL() {
		// Loads the textures here if surfaceCreated has not filled mTextureDataHandler yet.
		if (mTextureDataHandler == null) {
			mTextureDataHandler = loadGLTexture();
		}

		angle += angleIncr;
		mangle += mangleIncr;

		useProgram(mProgramBlob, "a_TexCoordinates");
		// u_Boolean above 0.5 multiplies the texture by the vertex colours.
		GLES20.glUniform1f(mColorSwitchHandler, 1f);
		GLES20.glEnableVertexAttribArray(pSizeHandler);

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		GLES20.glFrontFace(GLES20.GL_CCW);

		resetModel();

		Matrix.translateM(mModelMatrix, 0, 0, 3.67f, zplace);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[0]);

		Matrix.rotateM(mModelMatrix, 0, 180, 0, 1, 1);
		Matrix.rotateM(mModelMatrix, 0, 180, 1, 1, 0);

		Matrix.rotateM(mModelMatrix, 0, mangle, 0, 0, 1);
		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferLT1);
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBufferLT);
		GLES20.glVertexAttribPointer(pSizeHandler, 4, GLES20.GL_FLOAT, false, 4 * 4, colorBuffer);
		fixMatrices();

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length,
				GLES20.GL_UNSIGNED_SHORT, indiceBuffer);

		// The spheres have no colour array and take a constant alpha from u_Alpha: 0.51 and 0.61
		// at backgroundA and backgroundB 100, the inner one also faded over the cycle.
		GLES20.glDisableVertexAttribArray(pSizeHandler);
		useProgram(mProgramSphere, "a_TexCoordinate");
		resetModel();
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace);
		Matrix.rotateM(mModelMatrix, 0, 103f, 1, 0, 1);

		if (blend) {
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			GLES20.glUniform1f(mAlphaUniformHandler, 0.51f * SettingsHandlerAlien.backgroundA * 0.01f);
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[1]);

		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB3);
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBufferB);
		fixMatrices();

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb2.length,
				GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

		if (blend) {
			GLES20.glUniform1f(mAlphaUniformHandler, 0.61f * SettingsHandlerAlien.backgroundB * 0.01f * fade());
		}

		// Applied on top of the 103° tilt, so only the inner sphere spins.
		Matrix.rotateM(mModelMatrix, 0, angle, 1, 0, 1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);

		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferB2);
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 2 * 4, textureBufferB);
		fixMatrices();

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb2.length,
				GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

		GLES20.glDisableVertexAttribArray(mPositionHandler);
		GLES20.glDisableVertexAttribArray(mAlphaHandler);

		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

	}

	/**
	 * Makes program current and looks up the locations the next draws use; texCoord is the name of
	 * its texture-coordinate attribute. The sampler reads texture unit 0.
	 */
	private void useProgram(int program, String texCoord) {
		GLES20.glUseProgram(program);
		mMVPMatrixHandle = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
		mPositionHandler = GLES20.glGetAttribLocation(program, "a_Position");
		mAlphaHandler = GLES20.glGetAttribLocation(program, texCoord);
		mTextureUniformHandler = GLES20.glGetUniformLocation(program, "u_Texture");
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1i(mTextureUniformHandler, 0);
		GLES20.glEnableVertexAttribArray(mPositionHandler);
		GLES20.glEnableVertexAttribArray(mAlphaHandler);
	}

	// The model matrix starts each object at identity, turned by the gyroscope when it is on.
	private void resetModel() {
		Matrix.setIdentityM(mModelMatrix, 0);
		if (GLActivity.enableGyroscope) {
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		}
	}

	/**
	 * Inner-sphere alpha over a cycle of cycleLengthsh frames: 1, falling to 0 over the fadesh
	 * percent before half the cycle, 0, then rising to 1 over the fadesh percent before its end.
	 * For example cycle 2000 and fade 25: 1 until 500, down to 0 at 1000, 0 until 1500, up to 1.
	 */
	private float fade() {
		int cycle = SettingsHandlerAlien.cycleLengthsh, half = cycle / 2;
		int fadeLength = (int) (cycle * SettingsHandlerAlien.fadesh * 0.01f);
		paintcounter = (paintcounter + 1) % cycle;
		if (paintcounter < half - fadeLength) return 1f;
		if (paintcounter < half) return (half - paintcounter) / (float) fadeLength;
		if (paintcounter < cycle - fadeLength) return 0f;
		return (paintcounter - cycle + fadeLength) / (float) fadeLength;
	}


	@Override
	public void surfaceChanged(int width, int height) {
		if (height == 0) {
			height = 1; // To prevent divide by zero
		}
		GLES20.glViewport(0, 0, width, height);
		// The near plane is 5 and the far plane 1000; the blob and spheres sit at z = -10. The
		// view matrix stays identity.
		Matrix.perspectiveM(mProjectionMatrix, 0, 45.0f, (float) width / (float) height, 5.0f,
				1000.0f);
		// The rotation is kept for handleGyroscopeRotation on every draw.
		screenOrientation = ((WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE)))
				.getDefaultDisplay().getRotation();
	}


	@Override
	public void surfaceCreated() {
		if (blend) {
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}

		setUpShaders();
		mTextureDataHandler = loadGLTexture();
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		GLES20.glClearDepthf(1.0f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);

	}

	// The blob program tints its texture with the vertex colours; the sphere program scales the
	// texture alpha by u_Alpha.
	private void setUpShaders() {
		mProgramBlob = linkProgram(ShaderLibrary.vertexShaderCode, ShaderLibrary.FRAGMENT_SHADER_TEXTURES_COLORS2);
		mProgramSphere = linkProgram(ShaderLibrary.V_SHADER__TEXTURES, ShaderLibrary.F_SHADER__TEXTURES);
		pSizeHandler = GLES20.glGetAttribLocation(mProgramBlob, "a_Color_Buffer");
		mColorSwitchHandler = GLES20.glGetUniformLocation(mProgramBlob, "u_Boolean");
		mAlphaUniformHandler = GLES20.glGetUniformLocation(mProgramSphere, "u_Alpha");
	}

	private static int linkProgram(String vertexShader, String fragmentShader) {
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader));
		GLES20.glAttachShader(program, ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
		GLES20.glLinkProgram(program);
		return program;
	}

	@Override
	protected int[] loadGLTexture() {
		textureHandler = new int[3];
		GLES20.glGenTextures(3, textureHandler, 0);
		// makeTexture decodes each image, uploads it and recycles the bitmap; the textures stay in GL.
		makeTexture(0, R.drawable.a1, null, context);
		makeTexture(1, R.drawable.bg2, null, context);
		makeTexture(2, R.drawable.alien_cellsb, null, context);
		return textureHandler;
	}

	@Override
	public void drawVisual() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		// Music colours need active playback and musicAllowed, both checked on every frame.
		visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;
		morphPositions();
		// Only drawGL is timed, and the sleep pads it to loopDelay ms. For example, a draw taking
		// 8 ms sleeps 23 - 8 = 15 ms.
		loopStartTime = System.currentTimeMillis();
		drawGL();
		loopEndTime = System.currentTimeMillis();
		loopTime = (int)(loopEndTime-loopStartTime);
		if(loopTime< loopDelay){
			try {
				Thread.sleep((long) loopDelay-loopTime);
			} catch (InterruptedException e) {
				// An interrupt only shortens the pause; the frame still finishes.
				e.printStackTrace();
			}
		}
		GLES20.glFinish();
	}

	@Override
	public void decreaseSpeed() {
		// Scales only while above 0.02, so it can end one step below that.
		if(mangleIncr>0.02f){
			mangleIncr *= loopDelayDec;
		}
		// A zero delay stays zero under multiplication, so it restarts at 5.
		if(loopDelay ==0) loopDelay = 5;
		else  loopDelay *= loopDelayIncr;

	}

	@Override
	public void increaseSpeed() {
		// Scales only while below 2.0, so it can end one step above that.
		if(mangleIncr<2.0f){
			mangleIncr *= loopDelayIncr;
		}
		// Once zero, loopDelay stays zero here; only decreaseSpeed raises it again.
		if(loopDelay !=0){
			loopDelay *= loopDelayDec;
		}

	}

}
