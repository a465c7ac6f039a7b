package astral.worldstriall.animations;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.RoundShape;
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
 * A tunnel that morphs between eight round shapes and eight colour sets. It travels back and forth
 * along z under pulsing, colour-cycling fog, and cross-fades two textures (the GLES 2 port of the
 * GLES1 morphing tunnels, with frame pacing and speed control).
 */
public class MorphingTunnelVisualizer extends GL2VisualAFX {

	private static final int numberOfVertexes = 3000, ytimes = 300, morphLength = 50, tunnelLength = 220;
	private static final float mlInv = 1f / 50f, mlInvc = 1f / 20f, zTunnelStart = -330f, colIncr = .069f;
	// mentalColors tier schemes for mcolorsmt 7 to 14
	private static final int[] mentalTiers = { 100, 3, 7, 11, 12, 19, 20, 5 };
	// Unit 0 and unit 1; alpha_value 1 shows unit 1, so b4 shows first.
	private static final int[] textureResources = { R.drawable.b13, R.drawable.b4 };

	private final Context context;
	private final Random rand;
	private final ColorVisualizerMorphs colorVisualizer;
	private final float[][] positions = new float[8][], colors = new float[8][];
	private final float[] morphedPositions = new float[numberOfVertexes * 3], morphedColors = new float[numberOfVertexes * 4];
	private final float[] fogColor = { 1f, .5f, 0f, 1f };
	private final FloatBuffer vertexBufferLT1, colorBuffer, texBufferSmooth, texBufferDetailed;
	private final ShortBuffer indiceBuffer;
	private final int indexCount;
	private float[] positionsM1, positionsM2, colorsM1, colorsM2;
	private int morphcount, morphcountc, chooser1, chooser2, chooserc1, chooserc2;
	private boolean down, downc, zFront = true, dirR = true, dirB = true, dirD = true, visualizeMusic;
	private float zStart, zEnd, zplace, zrand, fdens = .004f, redf = .5f, bluef = .5f, alphaC1;
	private int paintcounter;
	private final int[] programs = new int[3], mMVPMatrixHandle = new int[3], mAlphaValueHandler = new int[3],
			mDensityUniformHandler = new int[3], mFogColorHandler = new int[3];
	private int[] textureHandler;

	public MorphingTunnelVisualizer(Context context) {
		this.context = context;
		SettingsHandlerAlien.setDefaultValues_lotust();
		loopDelay = 20;
		rand = new Random(System.currentTimeMillis());
		colorVisualizer = new ColorVisualizerMorphs(rand, 180, 7, 99, true);
		// Starts a quarter cycle below zero, so the first texture holds for an extra quarter cycle.
		paintcounter = -SettingsHandlerAlien.cycleLength / 4;
		zplace = zTunnelStart;

		correctZstart();
		correctZend();

		short[] indices = TheLibrary.createIndices(numberOfVertexes, 10);
		indexCount = indices.length;
		// Two bytes per short index; 3000 vertices stay well under the unsigned short limit.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);

		// The random shapes' colours start at 0.35 in every channel, so they are never near black.
		float[][] shapeColors = { { 1f, 0f, 0f }, { 1f, 1f, 0f }, { 0f, 0f, 1f }, { 0f, 1f, 1f }, { 0f, 1f, 0f }, { 1f, 0f, 1f },
				{ .35f + rand.nextFloat() * .65f, .35f + rand.nextFloat() * .65f, .35f + rand.nextFloat() * .65f },
				{ .35f + rand.nextFloat() * .65f, .35f + rand.nextFloat() * .65f, .35f + rand.nextFloat() * .65f } };
		RoundShape s1 = null;
		for (int i = 0; i < 8; i++) {
			// The shapes differ only in the sixth argument, 38 down to 10 in steps of 4.
			RoundShape s = new RoundShape(numberOfVertexes, ytimes, 1.5f, .152f, .1f, 38 - 4 * i, 125f);
			float[] c = shapeColors[i];
			s.create(c, c, c, c, 2, 0);
			positions[i] = s.getVertices();
			colors[i] = s.getColors();
			if (i == 0) s1 = s;
		}
		vertexBufferLT1 = createVertexBuffer(s1);
		texBufferSmooth = GL2Visual.makeFloatBuffer(s1.createBigTexelsReal());
		texBufferDetailed = GL2Visual.makeFloatBuffer(s1.createTexelsReal_10());
		// Sized from colors1 (3000 × 4 floats) and refilled with morphedColors every frame.
		colorBuffer = GL2Visual.makeFloatBuffer(colors[0]);

		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();
		zrand = SettingsHandlerAlien.speedIncr * (0.04f + rand.nextFloat());
	}

	@Override
	public void initialize() {
		inited = true;
	}

	@Override
	public void surfaceCreated() {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		setUpTunnle();
		loadGLTexture();
	}

	@Override
	public void surfaceChanged(int width, int height) {
		if (height == 0) height = 1;
		GLES20.glViewport(0, 0, width, height);
		// The GLES1 perspective: 170° field of view, near 0.11, far 650.
		Matrix.perspectiveM(mProjectionMatrix, 0, 170.0f, (float) width / height, 0.11f, 650.0f);
	}

	@Override
	public void drawVisual() {
		// Frame pacing. If drawing took less than loopDelay ms, the thread sleeps for the rest.
		loopStartTime = System.currentTimeMillis();

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;

		morphPositions();
		morphColors();
		if (visualizeMusic) musicColors();
		colorBuffer.put(morphedColors);
		colorBuffer.position(0);
		moveTunnel();
		pulseFog();
		draw();

		loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);
		if (loopTime < loopDelay) {
			try {
				Thread.sleep((long) (loopDelay - loopTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void decreaseSpeed() {
		// The speed only shrinks while it is above 0.02. A zero delay cannot grow by multiplying,
		// so it is first set to 5 ms; growth stops once the delay reaches 100 ms.
		if (SettingsHandlerAlien.cast) {
			if (SettingsHandlerAlien.zspeedC > 0.02f) {
				SettingsHandlerAlien.zspeedC *= loopDelayDecC;
			}
			if (loopDelay == 0f) {
				loopDelay = 5f;
			} else if (loopDelay < 100f) {
				loopDelay *= loopDelayIncrC;
			}
		} else {
			if (SettingsHandlerAlien.zspeed > 0.02f) {
				SettingsHandlerAlien.zspeed *= loopDelayDec;
			}
			if (loopDelay == 0f) {
				loopDelay = 5f;
			} else if (loopDelay < 100f) {
				loopDelay *= loopDelayIncr;
			}
		}
	}

	@Override
	public void increaseSpeed() {
		// The speed is only scaled up while it is below 1. A zero delay stays zero.
		if (SettingsHandlerAlien.cast) {
			if (SettingsHandlerAlien.zspeedC < 1) {
				SettingsHandlerAlien.zspeedC *= loopDelayIncrC;
			}
			if (loopDelay != 0f) {
				loopDelay *= loopDelayDecC;
			}
		} else {
			if (SettingsHandlerAlien.zspeed < 1) {
				SettingsHandlerAlien.zspeed *= loopDelayIncr;
			}
			if (loopDelay != 0f) {
				loopDelay *= loopDelayDec;
			}
		}
	}

	// picks a random index 0..7 that differs from chooserCompare
	private int getChooser(int chooserCompare) {
		// Integer division turns the random value into a bucket of ten; % 8 folds the rare 80.
		int chooserX = RandomLibrary.Intervall(rand, 0, 80) / 10 % 8;
		return chooserX == chooserCompare ? getChooser(chooserCompare) : chooserX;
	}

	private float[] chooseShape1() {
		chooser1 = getChooser(chooser2);
		return positions[chooser1];
	}

	private float[] chooseShape2() {
		chooser2 = getChooser(chooser1);
		return positions[chooser2];
	}

	private float[] choosecolors1() {
		chooserc1 = getChooser(chooserc2);
		return colors[chooserc1];
	}

	private float[] choosecolors2() {
		chooserc2 = getChooser(chooserc1);
		return colors[chooserc2];
	}

	private void morphPositions() {
		for (int i = 0; i < morphedPositions.length; i++) {
			// Linear blend weighted by morphcount out of morphLength: at 10 each value is 0.2 of
			// positionsM1 plus 0.8 of positionsM2.
			morphedPositions[i] = (positionsM1[i] * morphcount) * mlInv + (positionsM2[i] * (morphLength - morphcount)) * mlInv;
		}
		// The counter ping-pongs. A shape is swapped only at the end where its weight is zero, so
		// the swap causes no visible jump.
		if (down) {
			if (morphcount > 0) {
				morphcount--;
			} else {
				positionsM1 = chooseShape1();
				down = false;
			}
		} else {
			if (morphcount < morphLength) {
				morphcount++;
			} else {
				positionsM2 = chooseShape2();
				down = true;
			}
		}
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);
	}

	private void morphColors() {
		for (int i = 0; i < morphedColors.length; i++) {
			// The weights add up to 50 / 20 = 2.5, which brightens the colour sets.
			morphedColors[i] = (colorsM1[i] * morphcount) * mlInvc + (colorsM2[i] * (morphLength - morphcount)) * mlInvc;
		}
		if (downc) {
			if (morphcountc > 0) {
				morphcountc--;
			} else {
				colorsM1 = choosecolors1();
				downc = false;
			}
		} else {
			if (morphcountc < morphLength) {
				morphcountc++;
			} else {
				colorsM2 = choosecolors2();
				downc = true;
			}
		}
	}

	// overwrites morphedColors with the music colours of the scheme mcolorsmt (1 to 14)
	private void musicColors() {
		colorVisualizer.setStaticColor(SettingsHandlerAlien.visdens * 0.01f);
		colorVisualizer.renderBaseMidTreble(new FFTData(VisualizerHandler.mFFTBytes));
		colorVisualizer.calculateBassMidTrebleColors(0);
		final float[] a = colorVisualizer.deepBass, b = colorVisualizer.lightBass, c = colorVisualizer.mid, d = colorVisualizer.lightTreble;
		final int scheme = SettingsHandlerAlien.mcolorsmt;
		switch (scheme) {
			case 1: colorVisualizer.moreInfra(a, b, c, d, ytimes, 10, 1.0f, morphedColors);
				break;
			case 2: colorVisualizer.transcendent(a, b, c, ytimes, 10, 1.0f, morphedColors);
				break;
			case 3: colorVisualizer.hypno(a, b, c, ytimes, 10, 1.0f, morphedColors);
				break;
			case 4: colorVisualizer.infraColors(a, b, c, d, ytimes, 10, 1.0f, morphedColors);
				break;
			case 5: colorVisualizer.shiningEctoplasma(a, b, c, d, ytimes, 10, 1.0f, morphedColors);
				break;
			case 6: colorVisualizer.underThePyramids(a, b, c, d, ytimes, 10, 1.0f, morphedColors);
				break;
			default:
				// Values outside 1 to 14 leave the morphed colours.
				if (scheme >= 7 && scheme <= 14) {
					colorVisualizer.mentalColors(a, b, c, d, ytimes, 10, mentalTiers[scheme - 7], 1.0f, morphedColors, 2000, 3000, scheme == 7);
				}
		}
	}

	/**
	 * On the first call zEnd is still 0. zStart falls between -330 and -165, so it is always below
	 * zEnd and no retry happens.
	 */
	private void correctZstart() {
		zStart = zTunnelStart + RandomLibrary.Intervall(rand, 0, tunnelLength * 3 / 4);
		if (zStart >= zEnd) correctZstart();
	}

	private void correctZend() {
		// zEnd falls between about -176 and -11; the retry keeps zStart strictly below zEnd.
		zEnd = zTunnelStart + tunnelLength * .7f + RandomLibrary.Intervall(rand, 0, tunnelLength * 3 / 4);
		if (zEnd <= zStart) correctZend();
	}

	// zplace travels between zStart and zEnd; at each end the opposite bound and the speed are redrawn
	private void moveTunnel() {
		// zspeed (zspeedC when casting) scales the GLES1 step; at the default 0.1 it is that step.
		final float zstep = zrand * (SettingsHandlerAlien.cast ? SettingsHandlerAlien.zspeedC : SettingsHandlerAlien.zspeed) * 10f;
		if (zFront) {
			if (zplace <= zEnd) {
				zplace += zstep;
			} else {
				correctZstart();
				zrand = SettingsHandlerAlien.speedIncr * (0.04f + rand.nextFloat());
				zFront = false;
			}
		} else {
			if (zplace > zStart) {
				zplace -= zstep;
			} else {
				correctZend();
				zrand = SettingsHandlerAlien.speedIncr * (0.04f + rand.nextFloat());
				zFront = true;
			}
		}
	}

	private void pulseFog() {
		// Fog density bounces between about .001 and .0305 in steps of .0015.
		if (dirD) {
			if (fdens < .0305) fdens += .0015f;
			else dirD = false;
		} else {
			if (fdens > .001f) fdens -= .0015f;
			else dirD = true;
		}
		final float colIncrb = colIncr * .85f;
		// Red and blue are triangle waves that reverse before they can leave 0 to 1; green stays .5.
		if (dirR) {
			if (redf < 1 - colIncr) redf += colIncr;
			else dirR = false;
		} else {
			if (redf > colIncr) redf -= colIncr;
			else dirR = true;
		}
		if (dirB) {
			if (bluef < 1 - colIncrb) bluef += colIncrb;
			else dirB = false;
		} else {
			if (bluef > colIncrb) bluef -= colIncrb;
			else dirB = true;
		}
		fogColor[0] = redf;
		fogColor[2] = bluef;
	}

	private void draw() {
		// With music the music colours tint the textures; otherwise the morphed colours
		// (textureDetailmt 0) or the textures (1 smooth, 2 detailed) are drawn in fog.
		final int p = visualizeMusic ? 0 : SettingsHandlerAlien.textureDetailmt == 0 ? 1 : 2;
		GLES20.glUseProgram(programs[p]);

		GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBufferLT1);
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glVertexAttribPointer(1, 4, GLES20.GL_FLOAT, false, 4 * 4, colorBuffer);
		GLES20.glEnableVertexAttribArray(1);
		FloatBuffer texels = SettingsHandlerAlien.textureDetailmt == 2 ? texBufferDetailed : texBufferSmooth;
		texels.position(0);
		GLES20.glVertexAttribPointer(2, 2, GLES20.GL_FLOAT, false, 2 * 4, texels);
		GLES20.glEnableVertexAttribArray(2);

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[0]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandler[1]);

		// The sensor rotation comes before the translation, so the tunnel turns around the viewer.
		Matrix.setIdentityM(mModelMatrix, 0);
		if (GLActivity.enableGyroscope) {
			handleGyroscopeRotation(36);
		}
		Matrix.translateM(mModelMatrix, 0, 0f, 0f, zplace);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mModelMatrix, 0);
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle[p], 1, false, mMVPMatrix, 0);

		fade();
		// paintcounter advances only when background_lotust is 100, after fade().
		if (SettingsHandlerAlien.background_lotust == 100) {
			paintcounter++;
		}
		GLES20.glUniform1f(mAlphaValueHandler[p], alphaC1);
		// fogDens (fogmt) is the floor; fogModemt 4 adds the GLES1 pulse. Missing uniforms are -1
		// and ignored.
		GLES20.glUniform1f(mDensityUniformHandler[p], SettingsHandlerAlien.fogDens + (SettingsHandlerAlien.fogModemt == 4 ? fdens : 0f));
		GLES20.glUniform4fv(mFogColorHandler[p], 1, fogColor, 0);

		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}

	// blend value between the two textures over one cycle
	private void fade() {
		// Example with cycleLength 1000 and fade 25: fadeLength 250. Counter 0–249 gives alpha 1,
		// 250–499 falls to 0, 500–749 gives 0 and 750–999 rises back towards 1.
		final int cycle = SettingsHandlerAlien.cycleLength, half = cycle / 2;
		final int fadeLength = Math.max(1, (int) (cycle * SettingsHandlerAlien.fade * 0.01f));
		final float fadeInDiv = 1f / fadeLength;
		// Java's % keeps the sign, so the negative start stays below the first threshold.
		paintcounter = paintcounter % cycle;
		if (paintcounter < half - fadeLength) alphaC1 = 1f;
		else if (paintcounter < half) alphaC1 = (half - paintcounter) * fadeInDiv;
		else if (paintcounter < cycle - fadeLength) alphaC1 = 0f;
		else alphaC1 = (paintcounter - (cycle - fadeLength)) * fadeInDiv;
	}

	private void setUpTunnle() {
		final String[] fragmentShaders = { ShaderLibrary.fragmentShaderColorCode, ShaderLibrary.fragmentShaderFogColors,
				ShaderLibrary.FRAGMENT_SHADER_FOG_TEXTURES };
		final int vShader = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, ShaderLibrary.vertexShaderCodeMTSameAsAboveExcept4Names4ColorVars);
		for (int i = 0; i < programs.length; i++) {
			final int program = GLES20.glCreateProgram();
			GLES20.glAttachShader(program, vShader);
			GLES20.glAttachShader(program, ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaders[i]));
			// The same slots in every program, so draw() sets the pointers once for all of them.
			GLES20.glBindAttribLocation(program, 0, "a_Position");
			GLES20.glBindAttribLocation(program, 1, "a_Color");
			GLES20.glBindAttribLocation(program, 2, "a_TexCoordinates");
			GLES20.glLinkProgram(program);
			programs[i] = program;
			mMVPMatrixHandle[i] = GLES20.glGetUniformLocation(program, "u_MVPMatrix");
			mAlphaValueHandler[i] = GLES20.glGetUniformLocation(program, "alpha_value");
			mDensityUniformHandler[i] = GLES20.glGetUniformLocation(program, "u_Density");
			mFogColorHandler[i] = GLES20.glGetUniformLocation(program, "u_Fog_Color");
			// The first sampler reads unit 0, the second (u_Texture2 or texture2) unit 1.
			GLES20.glUseProgram(program);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture"), 0);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "u_Texture2"), 1);
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "texture2"), 1);
		}
	}

	private void loadGLTexture() {
		textureHandler = new int[textureResources.length];
		GLES20.glGenTextures(textureHandler.length, textureHandler, 0);
		for (int i = 0; i < textureHandler.length; i++) {
			GL2Visual.texture(textureHandler[i], textureResources[i], null, context);
		}
	}
}
