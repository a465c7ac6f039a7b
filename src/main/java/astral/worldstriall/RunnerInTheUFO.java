/*
 * Renders a tunnel of textured funnel meshes that keeps moving toward the viewer, along with an
 * alien billboard that fades in and out, for a GL10 render loop driven by the ThreeDVisual base
 * class. initialize builds every vertex, texture-coordinate and index buffer once from
 * FunnelShapeReal and TheLibrary and then sets inited; drawLT reads those buffers, so initialize
 * must run before the first drawVisual. surfaceCreated uploads the textures and surfaceChanged
 * sets the projection and the screen rotation; drawLT reloads textures itself if any bitmap
 * reference is still null. Each drawVisual frame clears the screen, calls drawLT and sleeps so
 * that a frame lasts at least loopDelay milliseconds. drawLT advances shared fields every frame:
 * zplace moves all segments, the fog colour drifts, and alientrance fades the alien once zplace
 * passes a threshold. decreaseSpeed and increaseSpeed scale the travel speed and the frame delay
 * in opposite directions.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RunnerInTheUFO extends ThreeDVisual {
	/**
	 * Display rotation read in surfaceChanged and handed to the sensor handler on every draw; it
	 * stays 0 until surfaceChanged has run.
	 */
	private int screenOrientation;
	private Context context;
	/**
	 * Direct native-order copy of fogColorsVfa used by glFogfv; FloatBuffer.put copies values, so
	 * drawLT must write each changed channel into both the array and this buffer.
	 */
	FloatBuffer fogColorsfa;
	int chooser1;
	int chooser2;
	int alienChooser;
	int alienHeads;
	/**
	 * GL texture names filled by glGenTextures in loadGLTexture; drawLT binds slots 0 to 8 for the
	 * tunnel, 10 for the tunnel as well, and 11 or 12 for the alien.
	 */
	private int[] textures = new int[17];
	FloatBuffer texBufferLT1, texBufferLT1s;
	/**
	 * One vertex buffer per funnel built in initialize; names ending in s come from createFunnels
	 * with the second vertex and ring counts, and vertexBufferLTp holds the four alien quad
	 * corners.
	 */
	FloatBuffer vertexBufferLT44, vertexBufferLT15, vertexBufferLT51, vertexBufferLT15s, vertexBufferLT44s, vertexBufferLT51s, vertexBufferLTp;
	FloatBuffer textureBufferp, vertexBufferb, textureBufferb;
	float zspeed = 3f;
	boolean zFront = true;
	/**
	 * Triangle index arrays: indices serves funnels from createFunnel, indicess serves funnels
	 * from createFunnels, and indicesp serves the alien quad.
	 */
	short indices[], indicess[], indicesp[];
	ShortBuffer indiceBuffer, indiceBuffers, indiceBufferp;
	ShortBuffer indiceBufferb;
	boolean dirR = true;
	boolean dirG = false;
	boolean dirB = true;
	boolean dirD = true;
	boolean down = false;
	/**
	 * Per-layer alpha and colour values that drawLT resets every frame before drawing.
	 */
	float trance0, trance1, trance2, trancer, tranceg;
	/**
	 * Alpha of the alien quad, stepped by alienincr each frame; it moves between a floor of -7 or
	 * -1.5 and about 1.49, and while it is below zero the alien image is re-picked.
	 */
	float alientrance = -2f;
	/**
	 * Per-frame change of alientrance; at 0.005 a rise from -1.5 to 1.49 takes about 598 frames.
	 */
	float alienincr = .005f;
	/**
	 * Selects the mesh set in drawLT: 0 and 1 pick between funnel geometries for the two
	 * interleaved tunnel groups, and any value other than 1 also draws the fogged far layer.
	 */
	int shape = 0;
	/**
	 * Distance travelled, added to every segment's z offset so that segments approach the viewer;
	 * drawLT wraps it to 0 above 49930.
	 */
	float zplace = 0.0f;
	float zStart, zEnd;
	float thinness = .13f;
	FunnelShapeReal f44, f44s, f15, f15s, f51, f51s;
	/**
	 * Scale factors passed unchanged to every FunnelShapeReal constructor in createFunnel and
	 * createFunnels.
	 */
	float alladjust = 4.2f;
	float radie = 6.0f;
	byte[] texels; // the texture pixels
	int angle = 0;
	int cwidth, cheight;
	float redf = 0.5f;
	/**
	 * Exponential fog density for the far layer; see the GL_EXP worked numbers in drawLT.
	 */
	float fdens = .0045f;
	float greenf = 0.5f;
	float bluef = 0.5f;
	/**
	 * positionspOrig is the alien quad's centre; planeInits expands it into positionsp, the twelve
	 * floats of the four corners.
	 */
	float[] positionsp, positionspOrig = { 0f, 0f, 0f };
	float[] positions1;
	/**
	 * Per-frame step of the red fog channel; green uses 0.8 times this step and blue uses 1.2
	 * times it, so the channels drift out of phase.
	 */
	float colIncr = .015f;
	Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7,
			bitmap8, bitmap9, bitmap11, bitmap12, bitmap13;
	Random rand;
	/**
	 * Vertex and ring counts for funnels from createFunnel; the s pair below feeds createFunnels,
	 * and changing either pair changes the matching index and texel buffers.
	 */
	int numberOfVertices = 600;
	int kmax = 60;
	int numberOfVerticess = 600;
	int kmaxs = 60;
	/**
	 * Element counts for glDrawElements, recomputed every frame from the index array lengths.
	 */
	int howMuchToDraw, howMuchToDraws, howMuchToDrawss;
	float tranceb = 1.0f;
	/**
	 * Spacing between tunnel segments along z; segment k is drawn at start + zplace - k *
	 * distance, so at zplace 0 segment 1 sits at -1265 - 1315 = -2580.
	 */
	float distance = 1315.0f;
	float start = -1265.0f;
	/**
	 * Extra z offset for the alien quad, which stays at start - 2 * distance = -3895 while this
	 * value is 0.
	 */
	float zplacealien = 0.0f;
	public boolean tchanged = false;
	/**
	 * Lower bound for the alien fade-out: -7 before zplace reaches the threshold and -1.5 after
	 * it.
	 */
	float alienNotVisibleTime = 0.0f;
	/**
	 * RGBA fog colour; drawLT rewrites red and blue every frame, holds green at 0.5, and never
	 * touches alpha, which stays 1.
	 */
	float[] fogColorsVfa = { 1.0f, 0.0f, 0.0f, 1.0f };
	static int fogMode = 4;

	/**
	 * Seeds the generator from the clock so each instance starts at a different tunnel position
	 * and alien choice, and keeps the context for resource decoding and the window service.
	 */
	public RunnerInTheUFO(Context context) {
		this.context = context;
		rand = new Random(System.currentTimeMillis());
	}

	/**
	 * Builds every buffer that drawLT reads; none of this touches GL, so it can run before a
	 * surface exists, and the String argument is not read.
	 */
	public void initialize(String dummy) {
		// Random starting travel distance between 0 and 36000; since this range reaches past the
		// alien threshold of 32875, some runs start with the alien about to fade in.
		zplace = RandomLibrary.Intervall(rand, 0, 36000);
		// Integer division maps a draw of 0 to 9 to image 0 and a draw of 10 to 19 to image 1.
		alienChooser = RandomLibrary.Intervall(rand, 0, 20) / 10;		
		// Wraps the fog colour array in a direct buffer once so that drawLT can update it in place
		// instead of allocating a new buffer every frame.
		fogColorsfa = makeFloatBuffer(fogColorsVfa);
		// Three mode pairs, (1,1), (1,4) and (4,1), each give a differently shaped funnel; every
		// pair is built at both vertex counts.
		f44 = createFunnel(1, 1);
		vertexBufferLT44 = createVertexBuffer(f44);		
		f15 = createFunnel(1, 4);
		vertexBufferLT15 = createVertexBuffer(f15);
		f51 = createFunnel(4, 1);		
		vertexBufferLT51 = createVertexBuffer(f51);
		f44s = createFunnels(1, 1);
		vertexBufferLT44s = createVertexBuffer(f44s);
		f15s = createFunnels(1, 4);
		vertexBufferLT15s = createVertexBuffer(f15s);
		f51s = createFunnels(4, 1);
		vertexBufferLT51s = createVertexBuffer(f51s);		
		// The index array is built from numberOfVertices and a fixed 10, and its length becomes
		// howMuchToDraw every frame.
		indices = TheLibrary.createIndices(numberOfVertices, 10);
		// GL reads client arrays from native memory, so the buffer is direct, in native byte
		// order, and 2 bytes per short; position is reset to 0 afterwards because put advances it
		// and glDrawElements reads from the current position.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);
		// Texture coordinates from f44 are shared by every funnel built with createFunnel, since
		// all of them use the same numberOfVertices and kmax.
		texBufferLT1 = createTexBuffer(f44);
		indicess = TheLibrary.createIndices(numberOfVerticess, 10);		
		ByteBuffer ibbs = ByteBuffer.allocateDirect(indicess.length * 2);
		ibbs.order(ByteOrder.nativeOrder());
		indiceBuffers = ibbs.asShortBuffer();
		indiceBuffers.put(indicess);
		indiceBuffers.position(0);
		// Texture coordinates from f15s are likewise shared by every funnel built with
		// createFunnels.
		texBufferLT1s = createTexBuffer(f15s);
		// Half-width of the alien quad, so the quad spans 1200 units on each axis around its
		// centre.
		short alienSize = 600;
		// Float count of the alien quad: 4 corners times 3 coordinates, which must equal the
		// length planeInits returns.
		int planes = 12;
		indicesp = TheLibrary.createQuadIndices(4);
		ByteBuffer ibp = ByteBuffer.allocateDirect(indicesp.length * 2);
		ibp.order(ByteOrder.nativeOrder());
		indiceBufferp = ibp.asShortBuffer();
		indiceBufferp.put(indicesp);
		indiceBufferp.position(0);
		// Texture coordinates for the quad, copied into a direct float buffer with 4 bytes per
		// float, the same way as the index buffers.
		float[] texelsp = TheLibrary.createQuadTexels(4);
		ByteBuffer byteBufferp = ByteBuffer.allocateDirect(texelsp.length * 4);
		byteBufferp.order(ByteOrder.nativeOrder());
		textureBufferp = byteBufferp.asFloatBuffer();
		textureBufferp.put(texelsp);
		textureBufferp.position(0);
		// With size 600 and centre (0,0,0) this gives corners (-600,600,0), (-600,-600,0),
		// (600,-600,0) and (600,600,0).
		positionsp = planeInits(alienSize, positionspOrig);
		vertexBufferLTp = createPlane(planes, positionsp);
		// Overrides the field's initial 3 so that travel starts at 6 units per frame; about 8322
		// frames pass before zplace wraps at 49930.
		zspeed = 6.0f;
		// Flag in the base class that marks the buffers as ready.
		inited = true;
	}

	/**
	 * Copies a float array into a direct, native-order buffer with 4 bytes per float and rewinds
	 * it to position 0 so GL reads from the first element.
	 */
	protected static FloatBuffer makeFloatBuffer(float[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

	/**
	 * Expands each 3-float centre in positions into a square of four corners, written top-left,
	 * bottom-left, bottom-right, top-right; this order runs counterclockwise seen from +z, which
	 * matches glFrontFace(GL_CCW) in drawLT.
	 */
	private float[] planeInits(short size, float[] positions) {
		int pcounter = 0;
		// Each centre of 3 floats becomes 12 floats, so the output is four times the input length;
		// a 3-float input gives 12.
		int numberOfQuadVertices = positions.length * 4;
		float[] positionsQuad = new float[numberOfQuadVertices];
		// i walks 12 output floats per square while pcounter walks 3 input floats per centre, and
		// both reach their ends together.
		for (int i = 0; i < numberOfQuadVertices; i += 12, pcounter += 3) {
			positionsQuad[i] = positions[pcounter] - size;
			positionsQuad[i + 1] = positions[pcounter + 1] + size;
			positionsQuad[i + 2] = positions[pcounter + 2];
			positionsQuad[i + 3] = positions[pcounter] - size;
			positionsQuad[i + 4] = positions[pcounter + 1] - size;
			positionsQuad[i + 5] = positions[pcounter + 2];
			positionsQuad[i + 6] = positions[pcounter] + size;
			positionsQuad[i + 7] = positions[pcounter + 1] - size;
			positionsQuad[i + 8] = positions[pcounter + 2];
			positionsQuad[i + 9] = positions[pcounter] + size;
			positionsQuad[i + 10] = positions[pcounter + 1] + size;
			positionsQuad[i + 11] = positions[pcounter + 2];
		}
		return positionsQuad;
	}

	/**
	 * Allocates planes * 4 bytes, that is, room for exactly planes floats; a plane array longer
	 * than planes makes put throw BufferOverflowException, so planes must match planeInits' output
	 * length (12 here).
	 */
	private FloatBuffer createPlane(int planes, float[] plane) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(planes * 4); // float
																		// has
																		// 4
																		// bytes.
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(plane);
		vertexBuffer.position(0);
		return vertexBuffer;
	}

	/**
	 * Builds and fills a funnel using the first vertex and ring counts; zadjuster is fixed at 20
	 * for every funnel.
	 */
	private FunnelShapeReal createFunnel(int xmode, int ymode) {
		float zadjuster = 20.0f;
		FunnelShapeReal funnelshape = new FunnelShapeReal(numberOfVertices, kmax, xmode, ymode, alladjust, radie,
				zadjuster);
		funnelshape.create();
		return funnelshape;
	}
	
	/**
	 * Same as createFunnel but with numberOfVerticess and kmaxs, so the s buffers can be sized
	 * independently of the others.
	 */
	private FunnelShapeReal createFunnels(int xmode, int ymode) {
		float zadjuster = 20.0f;
		FunnelShapeReal funnelshape = new FunnelShapeReal(numberOfVerticess, kmaxs, xmode, ymode, alladjust, radie,
				zadjuster);
		funnelshape.create();
		return funnelshape;
	}
	
	/**
	 * Copies the funnel's vertices into a direct, native-order buffer rewound to 0, ready for
	 * glVertexPointer with 3 floats per vertex.
	 */
	private FloatBuffer createVertexBuffer(FunnelShapeReal funnelshape) {
		float[] positionsB = funnelshape.getVertices();
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4); // float
																// has
																// 4
																// bytes.
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferLT = byteBuffer.asFloatBuffer();
		vertexBufferLT.put(positionsB);
		vertexBufferLT.position(0);
		return vertexBufferLT;
	}

	/**
	 * Copies the funnel's texture coordinates in the same way, ready for glTexCoordPointer with 2
	 * floats per vertex.
	 */
	private FloatBuffer createTexBuffer(FunnelShapeReal funnelshape) {
		float[] texelsB = funnelshape.getTexels();
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4); // float
																// has
																// 4
																// bytes.
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer textureBufferLT = byteBuffer.asFloatBuffer();
		textureBufferLT.put(texelsB);
		textureBufferLT.position(0);
		return textureBufferLT;
	}

	/**
	 * Clears the colour and depth buffers, draws one frame, and then pads the frame so it lasts at
	 * least loopDelay milliseconds.
	 */
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		loopStartTime = System.currentTimeMillis();
		drawLT(gl);		
		loopEndTime = System.currentTimeMillis();
		// Only drawLT's CPU time is measured here; GL may still be working, which glFinish below
		// waits for.
		loopTime = (int) (loopEndTime - loopStartTime);
		// Example: with loopDelay 20 and a drawLT that took 8 ms, the thread sleeps 12 ms; if
		// drawLT took 20 ms or more, there is no sleep.
		if (loopTime < loopDelay) {
			try {
				Thread.sleep(loopDelay - loopTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Blocks until GL has executed every queued command, so the next frame's timing starts
		// from a finished frame.
		gl.glFinish();
	}

	/**
	 * Draws the alien and then up to three tunnel layers, each a list of funnel segments placed
	 * along z by multiples of distance; all per-frame animation state is also advanced here, once
	 * per call.
	 */
	public void drawLT(GL10 gl) {
		// Passed to the sensor handler for every draw, so every segment gets the same rotation
		// rate.
		int rotationSpeed = 90;
		float[] myFusedOrientation = null;
		// Reads the fused orientation once per frame so every segment is rotated by the same
		// value; it stays null when there is no handler or no orientation yet.
		if (super.getSensorHandler() != null && super.getSensorHandler().fusedOrientation != null) myFusedOrientation = super.getSensorHandler().fusedOrientation;
		// Loads the textures if any bitmap reference is still null; loadGLTexture sets all twelve,
		// and recycling leaves the references non-null, so after one load this check does not
		// reload.
		if(bitmap1 == null || bitmap2 == null || bitmap3 == null || bitmap4 == null || bitmap5 == null || bitmap6 == null || bitmap7 == null || bitmap8 == null || bitmap9 == null || bitmap11 == null || bitmap12 == null || bitmap13 == null) loadGLTexture(gl, context);
		// Moves every segment closer by zspeed units; at zspeed 6 the 49930 wrap comes after about
		// 8322 frames, and the whole tunnel then jumps back to its zplace-0 layout.
		zplace += zspeed;
		if (zplace > 49930f) {
			zplace = 0.0f;
		}
		// 32875 equals 25 * 1315, the point where segment 25 sits at z = start; crossing it lifts
		// a deeply faded alien straight to -1.5 and starts the fade-in from there.
		if(zplace > 32875f && alientrance < -1.5) {
			alientrance = -1.5f;
			down = false;
		}
		// The fade-out floor is deep (-7) before the threshold and shallow (-1.5) after it, so
		// past the threshold the alien cycles in and out more quickly.
		if(zplace < 32875f) alienNotVisibleTime = -7.0f;
		else alienNotVisibleTime = -1.5f;
		// Turns on the client arrays and the texturing, blending, depth and alpha-test state that
		// every draw below needs; the cleanup at the end turns most of this off again.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(gl.GL_TEXTURE_2D);
		gl.glEnable(gl.GL_BLEND);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(gl.GL_DEPTH_TEST);		
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glFrontFace(gl.GL_CCW);			
		// Green and blue steps are derived from colIncr: 0.015 * 0.8 = 0.012 and 0.015 * 1.2 =
		// 0.018.
		float colIncrg = colIncr * .8f;
		float colIncrb = colIncr * 1.2f;

		// Each channel ping-pongs between about 0 and 1; red rising from 0.5 reaches about 0.995
		// after 33 frames, then spends one frame only flipping direction because 0.995 is not
		// below 1 - 0.015.
		if (dirR) {
			if (redf < 1.0f - colIncr) {
				redf += colIncr;
			} else {
				dirR = false;
			}
		} else {
			if (redf > colIncr) {
				redf -= colIncr;
			} else {
				dirR = true;
			}
		}
		if (dirG) {
			if (greenf < 1.0f - colIncrg) {
				greenf += colIncrg;
			} else {
				dirG = false;
			}
		} else {
			if (greenf > colIncrg) {
				greenf -= colIncrg;
			} else {
				dirG = true;
			}
		}
		if (dirB) {
			if (bluef < 1.0f - colIncrb) {
				bluef += colIncrb;
			} else {
				dirB = false;
			}
		} else {
			if (bluef > colIncrb) {
				bluef -= colIncrb;
			} else {
				dirB = true;
			}
		}
		// Fog colour takes red and blue from the drifting channels and holds green at 0.5.
		fogColorsVfa[0] = redf;
		fogColorsVfa[1] = .5f;
		fogColorsVfa[2] = bluef;
		// Absolute puts leave the buffer position at 0, which glFogfv needs to read the colour
		// from the first element.
		fogColorsfa.put(0, fogColorsVfa[0]);
		fogColorsfa.put(1, fogColorsVfa[1]);
		fogColorsfa.put(2, fogColorsVfa[2]);

		// These values are reset every frame: full white tint, and three alpha levels (0.50 for
		// odd segments, 0.49 for even segments, 0.48 for the fogged layer).
		trancer = 1.0f;
		tranceg = 1.0f;
		tranceb = 1.0f;
		howMuchToDraw = indices.length;
		howMuchToDraws = indicess.length;
		// Integer arithmetic draws the first 70% of the s indices; for 1000 indices this would be
		// 7000 / 10 = 700.
		howMuchToDrawss = (howMuchToDraws*7)/10;
		trance0 = .48f;
		trance1 = .50f;
		trance2 = .49f;
		// Standard alpha blending, so each layer's alpha below decides how much of the segments
		// behind it shows through.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// fade the alien in and out
		if (down) {
			// Falling: step down until alientrance drops below the floor, then switch to rising on
			// the next frame.
			if (alientrance >= alienNotVisibleTime) {
				alientrance -= alienincr;
			} else {
				down = false;
			}
		} else {
			// Rising only happens past the threshold; before it, this branch flips straight back
			// to falling, so alientrance hovers just around -7 until zplace reaches 32875.
			if (alientrance < 1.49) {
				// From -1.5, 300 frames at 0.005 pass before alpha even reaches 0, so each
				// reappearance starts with a hidden delay.
				if(zplace > 32875f) alientrance += alienincr;
				else down = true;
			} else {
				down = true;
			}
		}
		// Re-picks the alien image on every frame while it is faded below zero, so the image shown
		// can change only between appearances.
		if(alientrance < 0.0f) {
			alienChooser = RandomLibrary.Intervall(rand, 0, 20) / 10;
		}
		// The alien is drawn first, from a fresh identity matrix with the sensor rotation, at a
		// fixed depth behind the nearby segments.
		if (alienHeads == 0) {
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			// With start -1265, zplacealien 0 and distance 1315, the quad sits at -1265 - 2630 =
			// -3895, inside the 4550 far plane set in surfaceChanged.
			gl.glTranslatef(0.0f, 0.0f, start + zplacealien - ((float) (2.0f) * distance));
			gl.glColor4f(1.0f, 1.0f, 1.0f, alientrance);
			// Image 0 uses texture slot 11 and image 1 uses slot 12, the two alien bitmaps
			// uploaded in loadGLTexture.
			if (alienChooser == 0) gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[11]);
			else if (alienChooser == 1) gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLTp);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferp);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesp.length, GL10.GL_UNSIGNED_SHORT, indiceBufferp);
		}
		// The first group covers the odd multiples of distance (1 to 25, plus 27 to 41 when shape
		// is 1) at alpha trance1, and the second covers the even multiples 0 to 24 at trance2.
		if (shape < 2) {
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			// Every segment repeats identity, rotation, translate; matrix calls post-multiply, so
			// vertices are translated first and then rotated, which turns the whole tunnel about
			// the viewer rather than about each segment.
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			// At zplace 0 this segment sits at -1265 - 1315 = -2580; it passes the viewer once
			// zplace exceeds 2580.
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float) (1.0f) * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - (3.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - (5.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)7.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			// Segment 7 always uses the s funnel with the shared s texture coordinates, and draws
			// only the first 70% of its indices.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDrawss, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)9.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)11.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)13.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)15.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)17.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			// Segment 17 draws the full s index count, with the (4,1) s funnel for shape 0 and the
			// (1,1) s funnel for shape 1.
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44s);			
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)19.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)21.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)23.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance1);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)25.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			// This block runs only when shape is 1, so every shape test inside it selects
			// vertexBufferLT44, or the s version at segment 33.
			if (shape == 1) {
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)27.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
				if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
				else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)29.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
				if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
				else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)31.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
				if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
				else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)33.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44s);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDrawss, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)35.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)37.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)39.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
				if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
				else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glColor4f(trancer, tranceg, tranceb, trance1);
				gl.glLoadIdentity();
				handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
				gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)41.0f * distance));
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
				if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
				else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
				gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			}
			// The even group starts at segment 0, placed at start + zplace, and uses the slightly
			// lower alpha trance2.
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - (distance * (0.0f)));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)2.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)4.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)6.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			// From segment 8 to 16 the even group uses the (1,1) funnel whatever the shape; from
			// 18 to 24 shape again chooses between the (4,1) and (1,1) funnels.
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)8.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)10.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)12.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)14.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)16.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[10]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)18.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)20.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)22.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
			gl.glColor4f(trancer, tranceg, tranceb, trance2);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)24.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[10]);
			if (shape == 0) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51);
			else if (shape == 1) gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT44);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		}
		// The fogged far layer covers segments 26 to 39 and draws two s funnels, (1,4) and (4,1),
		// at each step, one over the other, using exponential fog.
		if (shape != 1) {
			gl.glEnable(GL10.GL_FOG);
			// GL_EXP fog uses f = exp(-density * depth); with density 0.0045 a surface 500 units
			// away gets f = exp(-2.25), about 0.105, so it is roughly 89% fog colour.
			gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_EXP);
			gl.glFogf(GL10.GL_FOG_DENSITY, fdens);
			gl.glFogfv(GL10.GL_FOG_COLOR, fogColorsfa);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)26.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
			// Segments 26 and 32 in this layer draw only the first 70% of their s indices; the
			// others draw the full count.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDrawss, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)26.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDrawss, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)27.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)27.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)28.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)28.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)29.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)29.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)30.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)30.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)31.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)31.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)32.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDrawss, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)32.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDrawss, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)33.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)33.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)34.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)34.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)35.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)35.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)36.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)36.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)37.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)37.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)38.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)38.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)39.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
			gl.glColor4f(trancer, tranceg, tranceb, trance0);
			gl.glLoadIdentity();
			handleGyroscopeRotation(gl, rotationSpeed, myFusedOrientation);
			gl.glTranslatef(0.0f, 0.0f, start + zplace - ((float)39.0f * distance));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT51s);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1s);
			gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraws, GL10.GL_UNSIGNED_SHORT, indiceBuffers);
		}
		// Restores the GL state that later drawing expects; fog is disabled unconditionally, which
		// also covers frames where it was never enabled.
		gl.glDisable(GL10.GL_FOG);
		gl.glDisable(gl.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(gl.GL_BLEND);
		gl.glDisable(gl.GL_DEPTH_TEST);
	}
	
	/**
	 * Applies the sensor-driven rotation to the current modelview matrix using the stored screen
	 * rotation; with no sensor handler nothing is applied, so the segment is placed only by its
	 * translation.
	 */
	private void handleGyroscopeRotation(GL10 gl, int rotationSpeed, float[] myFusedOrientation) {
		if (super.getSensorHandler() != null) super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, rotationSpeed, myFusedOrientation);		
	}
	
	/**
	 * Decodes twelve drawable resources, uploads each one into its own texture slot with nearest
	 * minification and linear magnification, and then frees the bitmaps; it must run on the GL
	 * thread with a current context.
	 */
	public void loadGLTexture(GL10 gl, Context context) {
		bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.sp3);
		bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ss046);
		bitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yperoom);
		bitmap4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.starfield);
		bitmap5 = BitmapFactory.decodeResource(context.getResources(), R.drawable.space);
		bitmap6 = BitmapFactory.decodeResource(context.getResources(), R.drawable.space12);
		bitmap7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.lava);
		bitmap8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ss075);
		bitmap9 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ss174);
		bitmap11 = BitmapFactory.decodeResource(context.getResources(), R.drawable.twerte);		
		bitmap12 = BitmapFactory.decodeResource(context.getResources(), R.drawable.alien00);
		bitmap13 = BitmapFactory.decodeResource(context.getResources(), R.drawable.bluealien);
		// Generates 17 names in one call, more than the twelve images loaded below.
		gl.glGenTextures(17, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);
		// The GL default minification filter uses mipmaps, which are not uploaded here, so setting
		// GL_NEAREST is needed for these textures to sample at all.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap4, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap5, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap6, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap7, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap8, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap9, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Bitmaps 11, 12 and 13 go into slots 10, 11 and 12, so each bitmap number is one above
		// its slot from here on.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[10]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap11, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Slots 11 and 12 hold the two alien images chosen by alienChooser in drawLT.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[11]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap12, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap13, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// texImage2D has already copied the pixels into GL, so the Java bitmaps can be freed; the
		// fields still hold the recycled objects, which keeps drawLT's null check from reloading.
		bitmap1.recycle();
		bitmap2.recycle();
		bitmap3.recycle();
		bitmap4.recycle();
		bitmap5.recycle();
		bitmap6.recycle();
		bitmap7.recycle();
		bitmap8.recycle();
		bitmap9.recycle();
		bitmap11.recycle();
		bitmap12.recycle();
		bitmap13.recycle();
	}
	
	/**
	 * Slows travel by scaling zspeed with loopDelayDec and lengthens frames by scaling loopDelay
	 * with loopDelayIncr, the reverse of increaseSpeed.
	 */
	protected void decreaseSpeed() {
		// Speed is scaled only while it is above 0.02, so repeated calls stop shrinking it once it
		// reaches that level.
		if (zspeed > .02f) {
			zspeed *= loopDelayDec;
		}
		// A zero delay would stay zero when multiplied, so the first slowdown from 0 sets it to 5
		// ms instead.
		if (loopDelay == 0) {
			loopDelay = 5;
		} else {
			loopDelay *= loopDelayIncr;
		}
	}

	/**
	 * Speeds travel up with loopDelayIncr and shortens frames with loopDelayDec; a delay that is
	 * already 0 is left alone and only the speed changes.
	 */
	protected void increaseSpeed() {
		zspeed *= loopDelayIncr;
		if (loopDelay != 0) {
			loopDelay *= loopDelayDec;
		}
	}
	
	public void garbageCollect() {
		
	}
	
	/**
	 * Resets the viewport and the perspective projection for the new size, then leaves the
	 * modelview matrix active with identity, which is what drawLT expects.
	 */
	public void surfaceChanged(GL10 gl, int width, int height) {
		// A zero height would make the aspect ratio divide by zero, so it is clamped to 1.
		if (height == 0) {
			height = 1;
		}
		cwidth = width;
		cheight = height;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// 105 degree vertical field of view, near plane 3 and far plane 4550; a 1080 by 1920
		// surface gives aspect 0.5625, and at zplace 0 only segment centres 0, 1 and 2 (at -1265,
		// -2580 and -3895) fall within the far plane.
		GLU.gluPerspective(gl, 105.0f, (float) width / (float) height, 3.0f, 4550.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();		
		// Reads the current display rotation so that the gyroscope handling in drawLT can account
		// for how the screen is turned.
		screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}
	
	/**
	 * Runs for each new GL context, whose textures start empty, so textures are uploaded here
	 * before any frame is drawn.
	 */
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		loadGLTexture(gl, context);
		gl.glEnable(gl.GL_TEXTURE_2D);
		// Black clear colour; glClear in drawVisual uses it at the start of every frame.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// GL_LEQUAL lets a fragment at the same depth as one already drawn still pass, so
		// overlapping segments at equal depth both show.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
}
