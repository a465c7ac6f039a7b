/*
 * Renders an endless flight through a row of textured funnel meshes with OpenGL ES 2.0. Each mesh
 * sits in a numbered slot along negative z, and all slots slide toward the camera as zplace grows
 * each frame. surfaceCreated compiles a fog program and a music program and loads textures,
 * initialize builds the vertex, texel and index buffers, and drawVisual runs drawGL, which picks a
 * program and calls draw. draw advances zplace and hands off to drawStandard, which draws an
 * opaque pass and then a translucent pass, with the meshes chosen by
 * SettingsHandlerAlien.shape_alien. Without music the passes drive the fog uniforms through
 * fixFog, and with music handleMusic turns FFT bytes into per-vertex colors. increaseSpeed and
 * decreaseSpeed scale zspeed and the loopDelay that drawVisual sleeps against.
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
import astral.worldstriall.graphics.FunnelShapeReal;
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

public class Alien_Hypnotizer_GL2 extends GL2Visual
{
	private final Context context;
	/**
	 * Static, so every instance shares it; initializeRUFO resets it to 1.2 or 2.0 and the speed
	 * methods scale it.
	 */
	private static float zspeed;
	/**
	 * Scroll offset added to every slot's z each frame; draw wraps it to 0 once it passes 49930.
	 */
	private float zplace;
	private short[] indices;
	/**
	 * Set to 10 in initializeRUFO and passed to TheLibrary.createIndices and to the color fill
	 * calls in handleMusic.
	 */
	private int kmax;
	private short[] indicess;
	private ShortBuffer indiceBuffers;
	private FloatBuffer texBufferLT1s;
	private FloatBuffer vbOvalHorisonts;
	private FloatBuffer vbOvalVerticals;
	private FloatBuffer fogColorsBuffer;
	private FloatBuffer colorBuffer;
	private int screenOrientation;
	/**
	 * Index counts per draw call, set in draw each frame: the full length of indicess, and 70% of
	 * that.
	 */
	private int howMuchToDraws;
	private int howMuchToDrawss;
	private final float[] positionspOrig;
	private final int numberOfVertices;
	private final int jmax;
	private final float radie;
	private final float alladjust;
	private int mAlphaUniformHandler;
	private float alphaOPaque;
	private float alphaTransparent;
	private ShortBuffer indiceBuffer;
	private FloatBuffer texBufferLT1;
	private final int numberOfVerticess;
	private FloatBuffer vertexBufferRound;
	private FloatBuffer vbOvalHorisont;
	private FloatBuffer vertexBufferLTRounds;
	/**
	 * Full length of indices, used by insteadOfCombos.
	 */
	private int howMuchToDraw;
	private float greenf;
	private boolean dirB;
	private float bluef;
	/**
	 * RGBA color sent to u_Fog_Color; fixFog rewrites red, green and blue, and alpha stays 1.
	 */
	private final float[] fogColor;
	private boolean dirR;
	private boolean dirG;
	/**
	 * Density for the shader's exp2 fog formula; at a distance of about 435 units density times
	 * distance is near 1, giving a fog factor near e^-1, about 0.37.
	 */
	private final static float FOGDENSITY = 0.0023f;
	private final float loopDelayIncr;
	private final float loopDelayDec;
	private float redf;
	private final int rotationSpeed = 100;
	/**
	 * Z spacing between slots: slot n is placed at zplace + start - n × distance. With zplace 0,
	 * slot 0 sits at -1265 and slot 39 at -52550, far past the 4550 far plane set in
	 * surfaceChanged.
	 */
	private final float distance;
	private final float start;
	/**
	 * Per-vertex RGBA scratch array of 4 × 600 = 2400 floats that handleMusic fills and copies
	 * into colorBuffer.
	 */
	private float[] colors1;

	private final Random rand = new Random(System.currentTimeMillis());
	private ColorVisualizerMorphs colorVisualizer;
	/**
	 * Set in draw from the audio manager and the musicAllowed setting. drawGL reads the value
	 * stored by the previous frame to choose a program, so a change in music state swaps programs
	 * one frame later.
	 */
	private boolean visualizeMusic = false;
	private int mProgramFog;
	private int mProgramMusic;
	private int mDensityUniformHandler;
	private int mFogColorHandler;

	/**
	 * Fixes the geometry and fog constants and builds a first ColorVisualizerMorphs at 0.40 static
	 * color. initializeRUFO later replaces that visualizer and builds all GPU-side buffers, so
	 * none of them exist after construction alone.
	 */
	public Alien_Hypnotizer_GL2(final Context context)
	{
		dirR = true;
		dirG = false;
		dirB = true;
		alladjust = 4.2f;
		radie = 6.0f;
		redf = 0.5f;
		greenf = 0.5f;
		bluef = 0.5f;
		positionspOrig = new float[] {0, 0, 0};
		numberOfVertices = 600;
		jmax = 60;
		numberOfVerticess = 600;
		distance = 1315.f;
		start = -1265f;
		fogColor = new float[] {1f, 0f, 0f, 1f};
		loopDelayIncr = 1.2f;
		loopDelayDec = 0.83f;
		this.context = context;
		SettingsHandlerAlien.setDefaultValues_alien();
		colorVisualizer = new ColorVisualizerMorphs(rand, 160, 66, 97, false);
		colorVisualizer.setStaticColor(0.40f);
		aspectRatio();
	}
	@Override
	public void initialize()
	{
		inited = true;
		initializeRUFO();
	}
	/**
	 * Builds every buffer the draw methods read: vertex buffers from createFunnel (planeratio/kmax
	 * 1/1 and 1/4) and createFunnels (1/1, 1/4 and 4/1), two index buffers, two texel buffers, and
	 * the color buffer that music mode overwrites. It also picks a random starting zplace and
	 * resets zspeed from the cast setting.
	 */
	private void initializeRUFO()
	{
		colorVisualizer = new ColorVisualizerMorphs(rand, 120, 65, 93, true);
		// Starts the tunnel at a random offset inside the 0 to 49930 cycle that draw wraps.
		zplace = RandomLibrary.Intervall(rand, 0, 36000);
		kmax = 10;
		colors1 = new float[4 * numberOfVertices];

		fogColorsBuffer = makeFloatBuffer(fogColor);

		final int planeratio = 1;
		final int kmax = 1;
		FunnelShapeReal vbround = createFunnel(planeratio, kmax);
		vertexBufferRound = createVertexBuffer(vbround);
		vbOvalHorisont = createVertexBuffer(createFunnel(planeratio, 4));
		createFunnel(4, kmax);
		vertexBufferLTRounds = createVertexBuffer(createFunnels(planeratio, kmax));
		FunnelShapeReal vbOval = createFunnels(planeratio, 4);
		vbOvalHorisonts = createVertexBuffer(vbOval);
		vbOvalVerticals = createVertexBuffer(createFunnels(4, kmax));
		// Uses the field this.kmax (10), not the local kmax of 1 declared above, which only feeds
		// the funnel constructors.
		indices = TheLibrary.createIndices(numberOfVertices, this.kmax);

		//Indices
		final ByteBuffer indiceBuf = ByteBuffer.allocateDirect(indices.length * 2);
		// GL reads client-side arrays directly, so the buffer is direct and in native byte order.
		// It takes 2 bytes per short, and position(0) makes reads start at the first index.
		indiceBuf.order(ByteOrder.nativeOrder());
		indiceBuffer = indiceBuf.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);
		texBufferLT1 = createTexBuffer(vbround);
		indicess = TheLibrary.createIndices(numberOfVerticess, this.kmax);
		final ByteBuffer indicesb = ByteBuffer.allocateDirect(indicess.length * 2);
		indicesb.order(ByteOrder.nativeOrder());
		indiceBuffers = indicesb.asShortBuffer();
		indiceBuffers.put(indicess);
		indiceBuffers.position(0);
		texBufferLT1s = createTexBuffer(vbOval);
		final short[] iscube = TheLibrary.createQuadIndices(4);
		final ByteBuffer ibb = ByteBuffer.allocateDirect(iscube.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		final ShortBuffer ibbs = ibb.asShortBuffer();
		ibbs.put(iscube);
		ibbs.position(0);

		final float[] tvert = TheLibrary.createQuadTexels(4);
		final ByteBuffer vbc = ByteBuffer.allocateDirect(tvert.length * 4);
		vbc.order(ByteOrder.nativeOrder());
		final FloatBuffer quadTexBuffer = vbc.asFloatBuffer();
		quadTexBuffer.put(tvert);
		quadTexBuffer.position(0);

		final short max = 600;
		planeInits(max, positionspOrig);
		final float[] colorstatics = vbround.getColors();
		final ByteBuffer cb = ByteBuffer.allocateDirect(colorstatics.length * 4 );
		cb.order(ByteOrder.nativeOrder());
		colorBuffer = cb.asFloatBuffer();
		colorBuffer.put(colorstatics);
		colorBuffer.position(0);
		// Cast mode starts slower: 1.2 units per frame instead of 2.0.
		if(SettingsHandlerAlien.cast)
			zspeed = 1.2f;
		else
			zspeed = 2.0f;
	}
	/**
	 * Builds a FunnelShapeReal with 600 vertices, jmax 60 and the fixed radius and adjust values,
	 * varying only planeratio and kmax. createFunnels below constructs it the same way.
	 */
	private FunnelShapeReal createFunnel(final int planeratio, final int kmax)
	{
		FunnelShapeReal vbround = new FunnelShapeReal(numberOfVertices, jmax, planeratio, kmax, alladjust, radie, 30f,true);
		vbround.create(1);
		return vbround;
	}
	private FunnelShapeReal createFunnels(final int planeratio, final int kmax)
	{
		FunnelShapeReal vbround;
		vbround = new FunnelShapeReal(numberOfVertices, jmax, planeratio, kmax, alladjust, radie, 30f,true);
		vbround.create(1);
		return vbround;
	}
	/**
	 * Expands each xyz point into four corners offset by ±max in x and y, keeping z. The output is
	 * 4 times the input length, 12 floats per point, so the input length must be a multiple of 3.
	 * For (0,0,0) with max 600 the corners are (-600,600,0), (-600,-600,0), (600,-600,0),
	 * (600,600,0).
	 */
	private float[] planeInits(final short max, final float[] pointsQuadHori)
	{
		final float reso = max;
		final int numberOfSides = pointsQuadHori.length * 4;
		final float[] pointsQuad = new float[numberOfSides];
		// one quad per point: top left, bottom left, bottom right, top right
		for(int i = 0, j=0; j < pointsQuad.length;j+=12, i+= 3)
		{
			pointsQuad[ j+0]= pointsQuadHori[i+0] - reso ; // 1st point in the square x
			pointsQuad[ j+1]= pointsQuadHori[i+1] + reso  ;  //   y
			pointsQuad[ j+2]= pointsQuadHori[i+2] ;  //   z
			pointsQuad[ j+3]= pointsQuadHori[i+0] - reso ; // 2nd point in the square x
			pointsQuad[ j+4]= pointsQuadHori[i+1] - reso   ;  //      y
			pointsQuad[ j+5]= pointsQuadHori[i+2] ;  //   z
			pointsQuad[ j+6]= pointsQuadHori[i+0] + reso  ; // 3rd point in the square x
			pointsQuad[ j+7]= pointsQuadHori[i+1] - reso  ;  //        y
			pointsQuad[ j+8]= pointsQuadHori[i+2] ;  //   z
			pointsQuad[ j+9]= pointsQuadHori[i+0] + reso  ; // 4th point in the square x
			pointsQuad[ j+10]= pointsQuadHori[i+1] + reso  ;  //    y
			pointsQuad[ j+11]= pointsQuadHori[i+2] ;  //   z
		}

		return pointsQuad;
	}
	/**
	 * Wraps the float array in a direct native-order buffer sized for i floats (i × 4 bytes). i
	 * must be at least pointsQuadHori.length, or put throws BufferOverflowException.
	 */
	private FloatBuffer createPlane(final int i, final float[] pointsQuadHori) {
		final ByteBuffer vbb = ByteBuffer.allocateDirect(i * 4); // (# of coordinate values) * 4 bytes per float
		vbb.order(ByteOrder.nativeOrder());
		final FloatBuffer vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(pointsQuadHori);
		vertexBuffer.position(0);
		return vertexBuffer;

	}
	/**
	 * Binds one shared texture for every mesh when texture_alien is nonzero. Values 4 to 9 pick a
	 * different slot while music is visualized, and 1 to 3 and 12 ignore music. Any other value
	 * binds nothing and leaves the previous binding in place.
	 */
	private void setTextures()
	{
		switch (SettingsHandlerAlien.texture_alien) {  // graphics
			case 1:
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[12]);
				break;
			case 2:
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[11]);
				break;
			case 3:
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);
				break;
			case 4:
				if(visualizeMusic)
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[15]);
				else
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
				break;
			case 5:
				if(visualizeMusic)
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[16]);
				else
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[4]);
				break;
			case 6:
				if(visualizeMusic)
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[26]);
				else
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[5]);
				break;
			case 7:
				if(visualizeMusic)
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[27]);
				else
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[6]);
				break;
			case 8:
				if(visualizeMusic)
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[2]);
				else
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[7]);
				break;
			case 9:
				if(visualizeMusic)
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[28]);
				else
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[8]);
				break;
			case 12:
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[10]);
				break;
		}
	}
	/**
	 * Generates 29 texture names into both textureHandler and the returned array, then fills slots
	 * 1, 2, 3, 4, 11 and 12 from drawables through makeTexture; no call in this method fills the
	 * other slots. Loading runs only if the first generated name is nonzero.
	 */
	@Override
	protected int[] loadGLTexture() {
		final int[] textureHandle = new int[29];
		textureHandler = textureHandle;
		GLES20.glGenTextures(29, textureHandle, 0);
		if (textureHandle[0] != 0) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;   // No pre-scaling
			makeTexture(1, R.drawable.a4, null, context);
			makeTexture(2, R.drawable.interf, null, context);
			makeTexture(3, R.drawable.a5, null, context);
			makeTexture(4, R.drawable.a3, null, context);
			makeTexture(11,R.drawable.alien00, null, context);
			makeTexture(12,R.drawable.bluealien, null, context);
			System.gc();
		}
		return textureHandle;
	}
	/**
	 * Per-frame body, run after drawGL has bound a program and enabled the position and texel
	 * arrays. It sets blend and depth state, advances zplace, computes the index counts and
	 * alphas, runs drawStandard, then adjusts the fog and disables the arrays.
	 */
	private void draw()
	{
		visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && SettingsHandlerAlien.musicAllowed;
		if(visualizeMusic)
		{
			// Music mode feeds colorBuffer as the 4-float a_Color_Buffer attribute (16-byte
			// stride). It sets u_Boolean to 1 so the fragment shader multiplies the texture by
			// that color; handleMusic rewrites the same buffer during drawStandard.
			GLES20.glEnableVertexAttribArray(pSizeHandler);
			GLES20.glUniform1f(mColorSwitchHandler, 1f);
			colorBuffer.position(0);
			GLES20.glVertexAttribPointer(pSizeHandler, 4, GLES20.GL_FLOAT, false,  16, colorBuffer);
		}
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glFrontFace(GLES20.GL_CCW);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// The sampler reads texture unit 0, the unit drawGL activates.
		GLES20.glUniform1i(mTextureUniformHandler, 0);
		zplace += zspeed;
		final float zmax = 49930f;
		// At zspeed 2.0, one full cycle from 0 to 49930 takes about 24965 frames.
		if(zplace > zmax)
			zplace = 0;

		howMuchToDraw = indices.length;
		howMuchToDraws = indicess.length;
		// Integer math with the multiply first: 1000 indices give 1000 × 7 / 10 = 700.
		howMuchToDrawss = howMuchToDraws  * 7 / 10;
		alphaOPaque = 1f;
		alphaTransparent = 0.7f;
		// With an adjuster of 1 the translucent pass uses 0.7; with 0.5 it uses 0.35.
		alphaTransparent *= SettingsHandlerAlien.transparensalienAdjuster;
		drawStandard();
		if(!visualizeMusic)
		{
			// Applies only without music and with shape_alien 0. This frame's draws are already
			// issued, so the density takes effect on the next frame. At exactly 34149 neither
			// branch runs and the previous density stays.
			if(zplace > 34149f && SettingsHandlerAlien.shape_alien == 0)
				fixFog(FOGDENSITY);
			else if(zplace < 34149f && SettingsHandlerAlien.shape_alien == 0)
				fixFog(0);
		}

		GLES20.glDisableVertexAttribArray(mPositionHandler);
		if(visualizeMusic)
			GLES20.glDisableVertexAttribArray(pSizeHandler);
		GLES20.glDisableVertexAttribArray(mAlphaHandler);
		// In music mode blending stays enabled after the frame ends.
		if(!visualizeMusic)
			GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	}
	/**
	 * Computes this pass's per-vertex colors from the current FFT bytes and copies them into
	 * colorBuffer. In music mode the pass alpha goes into these colors rather than into u_Alpha.
	 */
	private void handleMusic(final float alpha)
	{
		// With transparensalien 3 the factor is 1 - 0.3 = 0.7, so alpha 1 becomes 0.7 and alpha
		// 0.7 becomes 0.49. Values above 10 make it negative; there is no lower clamp.
		final float translucency = 1f * (1f - SettingsHandlerAlien.transparensalien * 0.1f);
			float alphaAdjustedTranslucency = alpha * translucency;
			// Written as !(x < 1) so that a NaN also becomes 1.
			if(!(alphaAdjustedTranslucency < 1f))
			{
				alphaAdjustedTranslucency = 1f;
			}
			// For example, colordens_alien 40 gives 0.40.
			colorVisualizer.setStaticColor(SettingsHandlerAlien.colordens_alien * 0.01f);

			// Builds a new FFTData from VisualizerHandler.mFFTBytes on each call, then derives the
			// deepBass, lightBass, mid and lightTreble values that the fills below read.
			FFTData fftMusicData = new FFTData(VisualizerHandler.mFFTBytes);
			colorVisualizer.renderBaseMidTreble(fftMusicData);
			colorVisualizer.calculateBassMidTrebleColors(0);
			// An mcolors_alien value not listed leaves colors1 as last filled (all zeros before the
			// first fill), and that is still uploaded below.
			switch (SettingsHandlerAlien.mcolors_alien)
			{
				case 0:
					colorVisualizer.infraColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, alphaAdjustedTranslucency,  colors1);
					break;
				case 1:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 3, alphaAdjustedTranslucency,   colors1, 400, 600, false);
					break;
				case 2:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 7, alphaAdjustedTranslucency,   colors1, 400, 600, false);
					break;
				case 3:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 11, alphaAdjustedTranslucency,   colors1, 400, 600, false);
					break;
				case 4:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 12, alphaAdjustedTranslucency,   colors1, 400, 600, false);
					break;
				case 5:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 19, alphaAdjustedTranslucency,   colors1, 400, 600, false);
					break;
				case 6:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 20, alphaAdjustedTranslucency,   colors1, 400, 600, false);
					break;
				case 7:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 5, alphaAdjustedTranslucency,   colors1, 400, 600, false);
					break;
				case 100:
					colorVisualizer.mentalColors(colorVisualizer.deepBass,
							colorVisualizer.lightBass,
							colorVisualizer.mid,
							colorVisualizer.lightTreble,
							jmax, kmax, 100, alphaAdjustedTranslucency,   colors1, 400, 600, true);
					break;
			}
			// Rewinding first makes put write from index 0. colorBuffer must hold at least
			// colors1.length (2400) floats, or put throws BufferOverflowException.
			colorBuffer.position(0);
			colorBuffer.put(colors1);
	}
	/**
	 * Each call steps red, green and blue by one increment, each channel bouncing between its own
	 * bounds, then uploads the density and fog color. It runs several times per frame (from
	 * drawStandard, drawBackgrounds and draw), so the color moves that many steps per frame. It
	 * must run while mProgramFog is in use, since its uniform locations come from that program.
	 */
	private void fixFog(final float densityness)
	{

		if(dirR)
		{
			// A call that finds a channel at its bound only flips the direction and does not step.
			// Red starting at 0.5 and rising climbs in 0.015 steps to about 0.995, and the next
			// call turns it downward.
			if (redf < 0.985f)
			{
				redf += 1f * 0.015f;
			}
			else
				dirR = false;
		}
		else
		{
			if (redf > 0.015f)
			{
				redf -= 1f * 0.015f;
			}
			else dirR = true;
		}
		if(dirG)
		{
			if (greenf < 0.988f)
			{
				greenf += 1f * 0.012f;
			}
			else
				dirG = false;
		}
		else
		{
			if (greenf > 0.012f)
			{
				greenf -= 1f * 0.012f;
			}
			else dirG = true;
		}
		if(dirB)
		{
			if (bluef < 0.982f)
			{
				bluef += 1f * 0.018000001f;
			}
			else
				dirB = false;
		}
		else
		{
			if (bluef > 0.018000001f)
			{
				bluef -= 1f * 0.018000001f;
			}
			else dirB = true;
		}
		// Only red and blue follow the cycle here; green is held at 0.5.
		fogColor[0]=redf;
		fogColor[1]=0.5f;
		fogColor[2]=bluef;
		fogColorsBuffer.put(0,fogColor[0]);
		fogColorsBuffer.put(1,fogColor[1]);
		fogColorsBuffer.put(2,fogColor[2]);
		// Density 0 makes the shader's fog factor exactly 1, so fragments show the plain texture.
		GLES20.glUniform1f(mDensityUniformHandler, densityness);
		GLES20.glUniform4fv(mFogColorHandler, 1, fogColor, 0);
	}
	/**
	 * Loads textures if surfaceCreated has not, binds the fog or music program according to
	 * visualizeMusic, and looks up its matrix and attribute locations before draw runs. The fog
	 * program declares no a_Color_Buffer, so pSizeHandler holds -1 in fog mode; draw enables it
	 * only under music.
	 */
	@Override
	protected void drawGL()
	{
		if(mTextureDataHandler == null)
			mTextureDataHandler = loadGLTexture();
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		if(visualizeMusic)
		{
			GLES20.glUseProgram(mProgramMusic);
			mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramMusic, "u_MVPMatrix");
			mPositionHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Position");
			pSizeHandler = GLES20.glGetAttribLocation(mProgramMusic, "a_Color_Buffer");
			mAlphaHandler =  GLES20.glGetAttribLocation(mProgramMusic,"a_TexCoordinates");
		}
		else
		{
			GLES20.glUseProgram(mProgramFog);
			mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgramFog, "u_MVPMatrix");
			mPositionHandler = GLES20.glGetAttribLocation(mProgramFog, "a_Position");
			pSizeHandler = GLES20.glGetAttribLocation(mProgramFog, "a_Color_Buffer");
			mAlphaHandler =  GLES20.glGetAttribLocation(mProgramFog,"a_TexCoordinates");
		}
		GLES20.glEnableVertexAttribArray(mAlphaHandler);
		GLES20.glEnableVertexAttribArray(mPositionHandler);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		draw();
	}
	/**
	 * Translucent pass for every shape except 2. It covers the even slots 0 to 24, and for shapes
	 * 1 and 3 the even slots 26 to 40 as well, all with texBufferLT1 texels.
	 */
	private void drawBackgrounds()
	{
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1);
		ovalHorisontBackgrounds(11,11, 0);
		ovalHorisontBackgrounds(11,11, 2);
		ovalHorisontBackgrounds(2,2, 4);
		ovalHorisontBackgrounds(4,4, 6);
		roundBackgrounds(3,3,8);
		roundBackgrounds(12,12,10);
		roundBackgrounds(11,11,12);
		roundBackgrounds(11,11,14);
		roundBackgrounds(4,4,16);
		roundBackgrounds(4,4,18);
		roundBackgrounds(11,11,20);
		roundBackgrounds(12,12,22);
		roundBackgrounds(1,1,24);
		// fixFog(0) turns fog off for the far slots; the call also advances the fog color.
		if(SettingsHandlerAlien.shape_alien == 1 || SettingsHandlerAlien.shape_alien == 3)
		{
			if(!visualizeMusic)
				fixFog(0f);
			insteadOfCombos(2,2,26);
			insteadOfCombos(11,11,28);
			insteadOfCombos(12,12,30);
			insteadOfCombos(11,11,32);
			insteadOfCombos(11,11,34);
			insteadOfCombos(4,4,36);
			insteadOfCombos(11,11,38);
			insteadOfCombos(12,12,40);
		}
	}
	/**
	 * Draws two passes in order, first at full alpha and then at alphaTransparent; the alpha goes
	 * to u_Alpha without music and through handleMusic with it. Shape 2 uses drawOnlyCombos for
	 * slots 0 to 25. Other shapes use drawMostOpaqueObjs in the first pass and drawBackgrounds in
	 * the second.
	 */
	private void drawStandard()
	{
		if(visualizeMusic)
			handleMusic(alphaOPaque);
		else
			GLES20.glUniform1f(mAlphaUniformHandler, alphaOPaque);
		// shape_alien 2 replaces drawMostOpaqueObjs with 26 horizontal-oval slices at slots 0..25,
		// each drawn with 70% of the indices.
		if(SettingsHandlerAlien.shape_alien == 2)
		{
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
			if(!visualizeMusic)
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
		}
		else
		drawMostOpaqueObjs();
		// Slots 26..39 get the full index count for shape_alien 0 and 2.
		if(SettingsHandlerAlien.shape_alien == 0 || SettingsHandlerAlien.shape_alien == 2)
		{
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
			drawCombinations(11, 26, vbOvalHorisonts);
			drawCombinations(12, 27, vbOvalHorisonts);
			drawCombinations(11, 28, vbOvalHorisonts);
			drawCombinations(4, 29, vbOvalHorisonts);
			drawCombinations(11, 30, vbOvalHorisonts);
			drawCombinations(11, 31, vbOvalHorisonts);
			drawCombinations(11, 32, vbOvalHorisonts);
			drawCombinations(12, 33, vbOvalHorisonts);
			drawCombinations(4, 34, vbOvalHorisonts);
			drawCombinations(4, 35, vbOvalHorisonts);
			drawCombinations(11, 36, vbOvalHorisonts);
			drawCombinations(11, 37, vbOvalHorisonts);
			drawCombinations(11, 38, vbOvalHorisonts);
			drawCombinations(11, 39, vbOvalHorisonts);
		}
		// Second pass: the colors or u_Alpha are recomputed at the translucent level, so
		// everything drawn after this is see-through by that factor.
		if(visualizeMusic)
			handleMusic(alphaTransparent);
		else
			GLES20.glUniform1f(mAlphaUniformHandler, alphaTransparent);
		if(SettingsHandlerAlien.shape_alien == 2)
		{
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
			if(!visualizeMusic)
				fixFog(FOGDENSITY);
			drawOnlyCombos(11, 0, vbOvalVerticals);
			drawOnlyCombos(11, 1, vbOvalVerticals);
			drawOnlyCombos(11, 2, vbOvalVerticals);
			drawOnlyCombos(2, 3, vbOvalVerticals);
			drawOnlyCombos(11, 4, vbOvalVerticals);
			drawOnlyCombos(4, 5, vbOvalVerticals);
			drawOnlyCombos(11, 6, vbOvalVerticals);
			drawOnlyCombos(12, 7, vbOvalVerticals);
			drawOnlyCombos(11, 8, vbOvalVerticals);
			drawOnlyCombos(12, 9, vbOvalVerticals);
			drawOnlyCombos(11, 10, vbOvalVerticals);
			drawOnlyCombos(11, 11, vbOvalVerticals);
			drawOnlyCombos(12, 12, vbOvalVerticals);
			drawOnlyCombos(4, 13, vbOvalVerticals);
			drawOnlyCombos(11, 14, vbOvalVerticals);
			drawOnlyCombos(12, 15, vbOvalVerticals);
			drawOnlyCombos(4, 16, vbOvalVerticals);
			drawOnlyCombos(12, 17, vbOvalVerticals);
			drawOnlyCombos(11, 18, vbOvalVerticals);
			drawOnlyCombos(4, 19, vbOvalVerticals);
			drawOnlyCombos(2, 20, vbOvalVerticals);
			drawOnlyCombos(11, 21, vbOvalVerticals);
			drawOnlyCombos(12, 22, vbOvalVerticals);
			drawOnlyCombos(4, 23, vbOvalVerticals);
			drawOnlyCombos(11, 24, vbOvalVerticals);
			drawOnlyCombos(12, 25, vbOvalVerticals);
		}
		else
			drawBackgrounds();
		if(SettingsHandlerAlien.shape_alien == 0 || SettingsHandlerAlien.shape_alien == 2)
		{
			GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
			drawCombinations(12, 26, vbOvalVerticals);
			drawCombinations(12, 27, vbOvalVerticals);
			drawCombinations(12, 28, vbOvalVerticals);
			drawCombinations(12, 29, vbOvalVerticals);
			drawCombinations(12, 30, vbOvalVerticals);
			drawCombinations(11, 31, vbOvalVerticals);
			drawCombinations(12, 32, vbOvalVerticals);
			drawCombinations(12, 33, vbOvalVerticals);
			drawCombinations(12, 34, vbOvalVerticals);
			drawCombinations(12, 35, vbOvalVerticals);
			drawCombinations(12, 36, vbOvalVerticals);
			drawCombinations(12, 37, vbOvalVerticals);
			drawCombinations(11, 38, vbOvalVerticals);
			drawCombinations(11, 39, vbOvalVerticals);
		}
	}
	/**
	 * Opaque pass for every shape except 2. It draws the odd slots 1 to 25: three with full
	 * indices on texBufferLT1 and ten roundTransparent calls at 70% on texBufferLT1s. For shapes 1
	 * and 3 it adds the odd slots 27 to 41. Together with the even slots of drawBackgrounds, this
	 * alternates opaque and translucent meshes along z.
	 */
	private void drawMostOpaqueObjs()
	{
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1);
		ovalHorisontTransparent(11,11, 1);
		ovalHorisontTransparent(12,12, 3);
		ovalHorisontTransparent(12,12, 5);
		GLES20.glVertexAttribPointer(mAlphaHandler, 2, GLES20.GL_FLOAT, false, 8, texBufferLT1s);
		roundTransparent(12,12,7);
		roundTransparent(12,12,9);
		roundTransparent(12,12,11);
		roundTransparent(11,11,13);
		roundTransparent(11,11,15);
		roundTransparent(4,4,17);
		roundTransparent(4,4,19);
		roundTransparent(4,4,21);
		roundTransparent(11,11,23);
		roundTransparent(11,11,25);
		if(SettingsHandlerAlien.shape_alien == 1 || SettingsHandlerAlien.shape_alien == 3)
		{
			insteadOfCombos(12,12,27);
			insteadOfCombos(12,12,29);
			insteadOfCombos(4,4,31);
			insteadOfCombos(12,12,33);
			insteadOfCombos(12,12,35);
			insteadOfCombos(12,12,37);
			insteadOfCombos(11,11,39);
			insteadOfCombos(12,12,41);
		}
	}
	/**
	 * Draws one slot of the given vertex buffer using indicess at 70% of its length. It binds
	 * texture slot i directly, so texture_alien has no effect here.
	 */
	private void drawOnlyCombos(final int i, final int n, final FloatBuffer vertexBuffers)
	{
		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		// Slot 5 with zplace 10000 lands at 10000 - 1265 - 6575 = 2160, which is behind the eye at
		// the origin and out of view.
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace + start -(n*distance));
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[i]);
		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBuffers);
		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);

	}
	/**
	 * Same placement as drawOnlyCombos, but it draws all of indicess and picks the texture through
	 * chooseTexture.
	 */
	private void drawCombinations(final int i, final int n, final FloatBuffer vertexBuffers)
	{

		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace + start -(n*distance));
		chooseTexture(i, i);
		GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBuffers);
		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraws, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);

	}

	/**
	 * Draws one slot with the full indices buffer. Only shapes 1 and 3 set a position pointer
	 * here, and both callers invoke it only under those shapes.
	 */
	private void insteadOfCombos(final int i, final int i2, final int n)
	{
		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace + start -(n*distance));
		chooseTexture(i, i2);
		// Any other shape would leave the position pointer from the previous draw in place.
		if(SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);
		else if(SettingsHandlerAlien.shape_alien == 1)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferRound);

		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDraw, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}
	/**
	 * Draws one slot from indicess at 70% of its length. Shape 3 uses the horizontal oval and
	 * every other shape the LTRounds mesh.
	 */
	private void roundTransparent(final int i, final int i2, final int n)
	{
		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace + start -(n*distance));
		chooseTexture(i, i2);
		if(SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vbOvalHorisont);
		else
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vertexBufferLTRounds);

		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, howMuchToDrawss, GLES20.GL_UNSIGNED_SHORT, indiceBuffers);
	}
	/**
	 * Draws one slot with the full indices buffer: the horizontal oval for shapes 0 and 3, the
	 * round mesh for shape 1. Shape 2 has no branch; drawMostOpaqueObjs, the only caller, runs
	 * only when the shape is not 2.
	 */
	private void ovalHorisontTransparent(final int i, final int i2,final int n)
	{
		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace + start -(n*distance));
		chooseTexture(i, i2);

		if(SettingsHandlerAlien.shape_alien == 0)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vbOvalHorisont);
		else if(SettingsHandlerAlien.shape_alien == 1)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vertexBufferRound);
		else if(SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vbOvalHorisont);

		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}
	/**
	 * With texture_alien 0 each mesh keeps its own slot, i under music and i2 without; every
	 * caller passes equal values, so music does not change the slot. Any other value defers to
	 * setTextures.
	 */
	private void chooseTexture(final int i, final int i2)
	{
		if (SettingsHandlerAlien.texture_alien == 0)
		{
			if(visualizeMusic)
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[i]);
			else
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[i2]);

		}
		else { //graphics
			setTextures();
		}
	}
	/**
	 * Same mesh choice and index count as ovalHorisontTransparent. Its only caller,
	 * drawBackgrounds, runs only when the shape is not 2.
	 */
	private void ovalHorisontBackgrounds(final int i, final int i2,final int n)
	{
		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace + start -(n*distance));
		chooseTexture(i, i2);

		if(SettingsHandlerAlien.shape_alien == 0)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vbOvalHorisont);
		else if(SettingsHandlerAlien.shape_alien == 1)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vertexBufferRound);
		else if(SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vbOvalHorisont);

		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}
	/**
	 * Binding the texture before the matrix setup has the same effect as after it, since the
	 * texture binding and the model matrix are independent state. Shape 3 draws the horizontal
	 * oval and the other shapes the round mesh, with the full indices count.
	 */
	private void roundBackgrounds(final int i, final int i2, final int n)
	{
		chooseTexture(i, i2);
		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope)
			handleGyroscopeRotation(rotationSpeed, screenOrientation);
		Matrix.translateM(mModelMatrix, 0, 0, 0, zplace + start -(n*distance));
		if(SettingsHandlerAlien.shape_alien == 3)
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vbOvalHorisont);
		else
			GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12,
					vertexBufferRound);
		final int triangles = indices.length;
		fixMatrices();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, triangles, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	}
	/**
	 * Sets the viewport and an 85° perspective with near plane 3 and far plane 4550, so slots
	 * outside eye-space z -3 to -4550 are clipped. On a 1080 × 1920 surface the aspect is 0.5625.
	 */
	@Override
	public void surfaceChanged(final int width, final int height) {
		int height2 = height;
		if (height2 == 0) {                       // Prevent A Divide By Zero By
			height2 = 1;                          // Making Height Equal One
		}

		GLES20.glViewport(0, 0, width, height2);                       // Reset The Current Viewport

		// Set the projection matrix.
		// This projection matrix applies a perspective view.
		Matrix.perspectiveM(mProjectionMatrix, 0, 85.0f, (float) width / (float) height2, 3f, 4550.0f);
		// Stores the current display rotation for handleGyroscopeRotation.
		final WindowManager windowManager = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
		screenOrientation = windowManager.getDefaultDisplay().getRotation();
	}
	/**
	 * Clears color and depth, draws, then sleeps out the rest of loopDelay milliseconds so each
	 * frame takes at least that long. With loopDelay 20, an 8 ms draw sleeps 12 ms and a 25 ms
	 * draw does not sleep.
	 */
	@Override
	public void drawVisual()
	{

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);     // Clear Screen And Depth Buffer
		loopStartTime = System.currentTimeMillis();
		drawGL();
		loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);
		// An interrupt only prints the stack trace, and the frame still returns normally.
		if (loopTime < loopDelay) {
			try {
					Thread.sleep((long) loopDelay - loopTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	private void aspectRatio()
	{
		final Display display = Objects.requireNonNull((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		display.getSize(size);
	}
	/**
	 * Compiles two programs: fog, which mixes the texture toward u_Fog_Color by distance and
	 * scales alpha by u_Alpha, and music, which can tint the texture by per-vertex colors. It
	 * fixes attribute slots before linking, reads the uniform locations, loads textures and sets
	 * the camera.
	 */
	@Override
	public void surfaceCreated()
	{
		GLES20.glClearColor(0, 0, 0, 0.5f);                      // Black Background
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		// Depth testing stays off here; draw enables it each frame and disables it at the end.
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		final int vertexShaderHandleMusic;
		vertexShaderHandleMusic = ShaderLibrary.loadShader( GLES20.GL_VERTEX_SHADER,
				"uniform mat4 u_MVPMatrix;"			// A constant representing the combined model/view/projection matrix.
						+ "attribute vec3 a_Position;"		// Per-vertex position information we will pass in.
						+ "attribute vec4 a_Color_Buffer;"		// Per-vertex color information we will pass in.
						+ "attribute vec2 a_TexCoordinates;"
						+ "varying vec2 v_TexCoordinates;"
						+ "varying vec4 v_Color_Buffer;"		// This will be passed into the fragment shader.

						+ "void main() "						// The entry point for our vertex shader.
						+ "{"
						+ "v_Color_Buffer = a_Color_Buffer;"			// Pass the color through to the fragment shader.
						+ "v_TexCoordinates = a_TexCoordinates;"
						// It will be interpolated across the triangle.
						+ "gl_Position= u_MVPMatrix* vec4(a_Position,1.0);"
						+ "}" );
		final int vertexShaderHandle;
		vertexShaderHandle = ShaderLibrary.loadShader( GLES20.GL_VERTEX_SHADER,
				"uniform mat4 u_MVPMatrix;"			// A constant representing the combined model/view/projection matrix.
						+ "attribute vec3 a_Position;"		// Per-vertex position information we will pass in.
						+ "attribute vec2 a_TexCoordinates;"
						+ "varying vec2 v_TexCoordinates;"
						+ "varying vec4 v_Color_Buffer;"		// This will be passed into the fragment shader.

						+ "void main() "						// The entry point for our vertex shader.
						+ "{"
						+ "v_Color_Buffer = vec4(1.0,1.0,1.0,1.0);"			// Pass the color through to the fragment shader.
						+ "v_TexCoordinates = a_TexCoordinates;"
						// It will be interpolated across the triangle.
						+ "gl_Position= u_MVPMatrix* vec4(a_Position,1.0);"
						+ "}" );
		// The fog factor is exp2(-d²z²·LOG2), with LOG2 = log2(e), which equals exp(-(d·z)²). It
		// is 1 with no fog and falls toward 0 with distance, and mix then moves the color from the
		// texture toward the fog color.
		final int fragmentShaderHandle = ShaderLibrary.loadShader( GLES20.GL_FRAGMENT_SHADER,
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
						+ "}" );
		// u_Boolean above 0.5 multiplies the texture by the interpolated vertex color; otherwise
		// the texture shows unchanged. This program has no fog and no u_Alpha.
		final int fragmentShaderHandleMusic = ShaderLibrary.loadShader( GLES20.GL_FRAGMENT_SHADER,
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
						+ "}"
						+ "  gl_FragColor = frag_color;}" );
		mProgramFog = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgramFog, vertexShaderHandle);
		GLES20.glAttachShader(mProgramFog, fragmentShaderHandle);
		mProgramMusic = GLES20.glCreateProgram();
		GLES20.glAttachShader(mProgramMusic, vertexShaderHandleMusic);
		GLES20.glAttachShader(mProgramMusic, fragmentShaderHandleMusic);
		// Locations must be bound before glLinkProgram to take effect; position and texels use
		// locations 0 and 2 in both programs.
		GLES20.glBindAttribLocation(mProgramFog, 0, "a_Position");
		GLES20.glBindAttribLocation(mProgramFog, 2, "a_TexCoordinates");
		GLES20.glBindAttribLocation(mProgramMusic, 0, "a_Position");
		GLES20.glBindAttribLocation(mProgramMusic, 1, "a_Color_Buffer");
		GLES20.glBindAttribLocation(mProgramMusic, 2, "a_TexCoordinates");
		GLES20.glLinkProgram(mProgramFog);
		GLES20.glLinkProgram(mProgramMusic);
		final int[] linkStatus = new int[2];
		GLES20.glGetProgramiv(mProgramFog, GLES20.GL_LINK_STATUS, linkStatus, 0);
		GLES20.glGetProgramiv(mProgramMusic, GLES20.GL_LINK_STATUS, linkStatus, 1);
		// A failed link deletes that program and zeroes its handle. The music status is checked
		// only if the fog program linked.
		if (linkStatus[0] == 0)
		{
			GLES20.glDeleteProgram(mProgramFog);
			mProgramFog = 0;
		}else
		{
			if (linkStatus[1] == 0)
			{
				GLES20.glDeleteProgram(mProgramMusic);
				mProgramMusic = 0;
			}
		}
		// u_Boolean is looked up on the music program; the texture, fog color, density and alpha
		// uniforms are looked up on the fog program.
		mColorSwitchHandler = GLES20.glGetUniformLocation(mProgramMusic, "u_Boolean");
		mTextureUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Texture");
		mFogColorHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Fog_Color");
		mDensityUniformHandler = GLES20.glGetUniformLocation(mProgramFog, "u_Density");
		mAlphaUniformHandler = GLES20.glGetUniformLocation( mProgramFog, "u_Alpha");
		mTextureDataHandler = loadGLTexture();
		// Puts the eye at the origin, looking toward (0,0,-500) with y up, so the slots ahead are
		// at negative z.
		Matrix.setLookAtM(mViewMatrix, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -500.0f, 0.0f, 1.0f,
				0.0f);                          // default location and direction
	}
	/**
	 * Slows the flight. While zspeed is above 0.04 it shrinks by 10% in cast mode and 17%
	 * otherwise. loopDelay jumps from 0 to 5 ms, then while below 100 grows by 15% or 20%, rounded
	 * up.
	 */
	@Override
	public void decreaseSpeed() {
		if(SettingsHandlerAlien.cast)
		{
			if (zspeed > 0.04f)
				zspeed *= 0.9f;
			if (loopDelay == 0) {
				loopDelay = 5;
			} else {
				if (loopDelay < 100) {
					// Rounding up makes each step add at least 1 ms, e.g. 5 → 6 → 7. The last step
					// can pass 100, e.g. 99 → 114.
					loopDelay = (long) Math.ceil(loopDelay * 1.15f);
				}
			}
		}
		else
		{
			if (zspeed > 0.04f)
				zspeed *= 0.83f;
			if (loopDelay == 0)
				loopDelay = 5;
			else if (loopDelay < 100) {
				loopDelay = (long) Math.ceil(loopDelay * 1.2f);
			}
		}
	}
	/**
	 * Speeds up the flight. While zspeed is below 20 it grows by 15% in cast mode and 20%
	 * otherwise, so one step can pass 20 (19 → about 21.85 in cast mode).
	 */
	@Override
	public void increaseSpeed()
	{
		if(SettingsHandlerAlien.cast)
		{
			if (zspeed < 20.0f)
				zspeed *= 1.15f;
			// Truncation shrinks loopDelay to zero in a few steps (cast mode 5 → 4 → 3 → 2 → 1 →
			// 0), after which the test fails and it stays 0.
			if (loopDelay > 0.4f) {
				loopDelay = (long) (loopDelay * 0.9f);
			}
		}
		else
		{
			if (zspeed < 20.0f)
				zspeed *= 1.2f;
			if (loopDelay > 0.4f) {
				loopDelay = (long) (loopDelay * 0.83f);
			}
		}
	}
}
