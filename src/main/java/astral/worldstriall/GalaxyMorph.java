/*
 * Renders an animated point-sprite figure that morphs between randomly chosen spiral shapes over
 * textured background spheres, using OpenGL ES 1.x. initialize builds every spiral vertex array
 * and both sphere meshes once. After that, each drawVisual call clears the frame, optionally
 * sleeps, and calls drawLT, which advances the morph, rewrites the shared vertex buffer and issues
 * the point and sphere draws. The morph state (positionsM1, positionsM2, morphcount, down) changes
 * only inside morphPositions, and the static background field selects which sphere layers are
 * drawn. initialize must run before the first frame, because drawLT reads the buffers it fills.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.graphics.SphereSmoothNew;
import astral.worldstriall.graphics.Spiral3;
import astral.worldstriall.utilities.TheLibrary;

public class GalaxyMorph extends ThreeDVisual {
	
	/**
	 * GL texture names. All 22 are generated, but only slots 13, 14, 17, 19 and 20 receive images
	 * in loadGLTexture.
	 */
	private int[] textures = new int[22];
	private Context context;
	/**
	 * Direct buffer handed to glVertexPointer for the point sprites. morphPositions overwrites it
	 * every frame from morphedPositions, so its capacity (taken from thepositions9.length) must
	 * hold vertices*3 floats.
	 */
	FloatBuffer vertexBufferLT;
	float[] thepositions9;
	/**
	 * The two shapes being blended. Whichever one currently has zero weight is the one replaced
	 * when the morph reverses.
	 */
	float[] positionsM1;
	float[] positionsM2;
	float[] morphedPositions;
	/**
	 * Blend step, kept between 0 and morphLength. The weight of positionsM1 is
	 * morphcount/morphLength.
	 */
	int morphcount;
	int morphLength;
	/**
	 * Precomputed 1/morphLength, so the per-float blend multiplies instead of dividing; with
	 * morphLength 100 it is 0.01.
	 */
	float mlInv;
	int pointSizeAdjuster;
	/**
	 * Morph direction: false counts morphcount up toward positionsM1, true counts it down toward
	 * positionsM2.
	 */
	boolean down = false;
	FloatBuffer vertexBufferB;
	FloatBuffer vertexBufferB2;
	FloatBuffer textureBufferB;
	FloatBuffer textureBufferB2;
	/**
	 * Index buffer shared by both background spheres. Each createSphereBackground call replaces it
	 * with indices built from the same counts.
	 */
	ShortBuffer indiceBufferB;
	float[] thepositions0;
	float[] thepositions1;
	float[] thepositions2;
	float[] thepositions3;
	float[] thepositions4;
	float[] thepositions5;
	float[] thepositions6;
	float[] thepositions7;
	float[] thepositions8;	
	short[] indicesb;
	float[] thepositions11;
	float[] thepositions12;
	float[] thepositions13;
	float[] thepositions14;
	float[] thepositions15;
	float[] thepositions16;
	float[] thepositions17;
	float[] thepositions18;
	float[] thepositions19;
	float[] thepositions20;
	float[] thepositions21;
	float[] thepositions22;
	int cheight;
	int cwidth;
	Bitmap bitmap14;
	Bitmap bitmap15;
	float angle;
	float mangle;	
	float mangle2;
	/**
	 * Static so setBackground can change it without an instance. It chooses which sphere layers
	 * drawLT renders.
	 */
	static int background = 0;
	/**
	 * Point count of every spiral. Each morph array is read as vertices*3 floats (1800*3 = 5400).
	 */
	int vertices = 1800;		
	Random rand;
	int chooser1;
	int chooser2;
	Bitmap bitmap20;
	Bitmap bitmap21;
	Bitmap bitmap18;
	
	/**
	 * Offset along z applied before every draw, placing the figure and the spheres 5500 units in
	 * front of the eye.
	 */
	float zplace = -5500;
	float xplace = 0;
	float start = 0;
	
	public GalaxyMorph(Context context) {
		
	  this.context = context;
	  // Seeding from the clock gives each run a different sequence of morph pairs.
	  rand = new Random(System.currentTimeMillis());
	}		
	
	public void setDefaultValues() {
		
		
		// Multiplier for every sprite size in drawLT; with 30 the largest layer gets a maximum
		// size of 450*30 = 13500.
		pointSizeAdjuster = 30;
		background = 0; 		
	}
	
	@Override
	public void initialize(String args) {
	
		setDefaultValues();
		
		// With a zero delay drawVisual does not pause between frames until decreaseSpeed raises
		// it.
		loopDelay = 0;		
		float adjustC = 350;
		int notAsManyPoints = 1;
	
		// Every spiral uses the same point count, so any two can be blended index by index; only
		// the second and third arguments differ between them.
		Spiral3 sp1 = new Spiral3(vertices, 8, 0.00002f*adjustC, notAsManyPoints);
		Spiral3 sp2 = new Spiral3(vertices, 44, 0.000003f*adjustC, notAsManyPoints); 
		Spiral3 sp3 = new Spiral3(vertices, 46, 0.000003f*adjustC, notAsManyPoints);
		Spiral3 sp4 = new Spiral3(vertices, 11, 0.000009f*adjustC, notAsManyPoints); 
		Spiral3 sp5 = new Spiral3(vertices, 50, 0.000003f*adjustC, notAsManyPoints); 
		Spiral3 sp6 = new Spiral3(vertices, 15, 0.000003f*adjustC, notAsManyPoints); 
		Spiral3 sp7 = new Spiral3(vertices, 16, 0.0000009f*adjustC, notAsManyPoints);
		Spiral3 sp8 = new Spiral3(vertices, 17, 0.0003f*adjustC, notAsManyPoints);
		Spiral3 sp9 = new Spiral3(vertices, 21, 0.000009f*adjustC, notAsManyPoints);
		Spiral3 sp10 = new Spiral3(vertices, 20, 0.00003f*adjustC, notAsManyPoints);
		Spiral3 sp12 = new Spiral3(vertices, 12, 0.000003f*adjustC, notAsManyPoints);
		Spiral3 sp13 = new Spiral3(vertices, 13, 0.000009f*adjustC, notAsManyPoints);
		Spiral3 sp14 = new Spiral3(vertices, 22, 0.000009f*adjustC, notAsManyPoints);
		Spiral3 sp15 = new Spiral3(vertices, 29, 0.000009f*adjustC, notAsManyPoints);
		Spiral3 sp16 = new Spiral3(vertices, 7, 0.000006f*adjustC, notAsManyPoints);
		Spiral3 sp17 = new Spiral3(vertices, 42, 0.000003f*adjustC, notAsManyPoints);
		Spiral3 sp18 = new Spiral3(vertices, 43, 0.000003f*adjustC, notAsManyPoints);
		Spiral3 sp19 = new Spiral3(vertices, 47, 0.000003f*adjustC, notAsManyPoints);
	
			
		thepositions0 = sp1.getVertices();
		thepositions1 = sp2.getVertices();
		thepositions2 = sp3.getVertices();
		thepositions3 = sp4.getVertices();
		thepositions4 = sp5.getVertices();
		thepositions5 = sp6.getVertices();
		thepositions6 = sp7.getVertices();
		thepositions7 = sp8.getVertices();
		thepositions8 = sp9.getVertices();
		thepositions9 = sp10.getVertices();
		thepositions11 = sp12.getVertices();
		thepositions12 = sp13.getVertices();
		thepositions13 = sp14.getVertices();
		thepositions14 = sp15.getVertices();
		thepositions15 = sp16.getVertices();
		thepositions16 = sp17.getVertices();
		thepositions17 = sp18.getVertices();
		thepositions18 = sp19.getVertices();
		
		// Holds one blended frame; its length is what bounds the blend loop in morphPositions.
		morphedPositions = new float[vertices*3];
		ByteBuffer byteBuf4 = ByteBuffer.allocateDirect(thepositions9.length * 4);
	    byteBuf4.order(ByteOrder.nativeOrder());
	    vertexBufferLT = byteBuf4.asFloatBuffer();
				
	    // chooseShape1 runs while chooser2 still has its default 0, so the first pick avoids
	    // choice 0. chooseShape2 then avoids whatever chooseShape1 took, so the two endpoints
	    // never share a choice.
	    positionsM1 = chooseShape1();
	    positionsM2 = chooseShape2();
	    
	    morphLength = 100;
	    mlInv = 1f / (float)(morphLength);
	    
	    // Order matters: createSphereBackground overwrites textureBufferB on every call, so the
	    // first sphere's texels are saved into textureBufferB2 before the second call replaces the
	    // field.
	    vertexBufferB2 = createSphereBackground(4860, 84);
	    textureBufferB2 = textureBufferB;
	    vertexBufferB = createSphereBackground(4850, 0);
	
	}	
	
	/**
	 * Builds one sphere mesh and returns its vertex buffer, and as side effects writes its texels
	 * into textureBufferB and its indices into indicesb and indiceBufferB. A trype of 0 uses
	 * create; any other value uses createDetailedTexture. Each buffer is direct and in native byte
	 * order because GL reads it from native memory. Each buffer is rewound to position 0 after put
	 * so that GL starts at the first element.
	 */
	private final FloatBuffer createSphereBackground(float adjust, int trype) {
		
		ByteBuffer byteBuf;
			
		int formula = 0;
		int vertices2 = 400;
		int kmaxb = 20;
		float radieAdjust = 6;
		
		SphereSmoothNew BP = new SphereSmoothNew(vertices2, kmaxb, adjust, radieAdjust);	
		if (trype == 0)
			BP.create(trype, formula);
		else
			BP.createDetailedTexture(trype, formula);
	
		float[] positionsB = BP.getVertices();		
		float[] texelsB = BP.getTexels();				
		
		byteBuf = ByteBuffer.allocateDirect(positionsB.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    FloatBuffer vertexBufferX = byteBuf.asFloatBuffer();
	    vertexBufferX.put(positionsB);
	    vertexBufferX.position(0);
	    
	    byteBuf = ByteBuffer.allocateDirect(texelsB.length * 4);
	    byteBuf.order(ByteOrder.nativeOrder());
	    textureBufferB = byteBuf.asFloatBuffer();
	    textureBufferB.put(texelsB);
	    textureBufferB.position(0);
		
		// The index list is built from vertices2 and kmaxb alone, and every call passes the same
		// values, so both spheres can be drawn with whichever index buffer was built last.
		indicesb = TheLibrary.createIndices(vertices2, kmaxb);
		
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb.length * 2);
	    ibb.order(ByteOrder.nativeOrder());
	    indiceBufferB = ibb.asShortBuffer();
	    indiceBufferB.put(indicesb);
	    indiceBufferB.position(0);		
	   
	    return vertexBufferX;
	
	}	
		
	/**
	 * Picks a shape index that differs from chooserCompare, retrying by recursion until the draw
	 * differs. The integer division groups the random value into buckets of ten: for example, 47
	 * gives 4 and 172 gives 17.
	 */
	private int getChooser(int chooserCompare) {
		
		int theChooser;
		int chooserX = RandomLibrary.Intervall(rand, 0, 180) / 10;
		if (chooserX != chooserCompare)
			theChooser = chooserX;
		else
			theChooser = getChooser(chooserCompare);
		return theChooser;
	}
	
	/**
	 * Maps chooser1 to a spiral array. The mapping is not in order: 0 gives thepositions17, 10
	 * gives thepositions18 and 17 gives thepositions0. A chooser with no matching case returns
	 * null.
	 */
	private float[] chooseShape1() {
		
		float[] positionsM = null;
		
		chooser1 = getChooser(chooser2);
		
		switch (chooser1) {
		
		case 0: positionsM = thepositions17;
		break;
		case 1: positionsM = thepositions1;
		break;
		case 2: positionsM = thepositions2;
		break;
		case 3: positionsM = thepositions3;
		break;
		case 4: positionsM = thepositions4;
		break;
		case 5: positionsM = thepositions5;
		break;
		case 6: positionsM = thepositions6;
		break;
		case 7: positionsM = thepositions7;
		break;
		case 8: positionsM = thepositions8;
		break;
		case 9: positionsM = thepositions9;
		break;
		case 10: positionsM = thepositions18;
		break;
		case 11: positionsM = thepositions11;
		break;
		case 12: positionsM = thepositions12;
		break;
		case 13: positionsM = thepositions13;
		break;
		case 14: positionsM = thepositions14;
		break;
		case 15: positionsM = thepositions15;
		break;
		case 16: positionsM = thepositions16;
		break;
		case 17: positionsM = thepositions0;
		break;
		}
		return positionsM;
	}
	
	/**
	 * Uses the same mapping as chooseShape1 but stores its pick in chooser2, which is chosen to
	 * differ from chooser1.
	 */
	private float[] chooseShape2() {
		
		float[] positionsM = null;
		
		chooser2 = getChooser(chooser1);
		
		switch (chooser2) {
		
		case 0: positionsM = thepositions17;
		break;
		case 1: positionsM = thepositions1;
		break;
		case 2: positionsM = thepositions2;
		break;
		case 3: positionsM = thepositions3;
		break;
		case 4: positionsM = thepositions4;
		break;
		case 5: positionsM = thepositions5;
		break;
		case 6: positionsM = thepositions6;
		break;
		case 7: positionsM = thepositions7;
		break;
		case 8: positionsM = thepositions8;
		break;
		case 9: positionsM = thepositions9;
		break;
		case 10: positionsM = thepositions18;
		break;
		case 11: positionsM = thepositions11;
		break;
		case 12: positionsM = thepositions12;
		break;
		case 13: positionsM = thepositions13;
		break;
		case 14: positionsM = thepositions14;
		break;
		case 15: positionsM = thepositions15;
		break;
		case 16: positionsM = thepositions16;
		break;
		case 17: positionsM = thepositions0;
		break;
		}
		return positionsM;
	}
	
	/**
	 * Blends the two shapes linearly and copies the result into vertexBufferLT. With morphLength
	 * 100 and morphcount 25, each float is 0.25 of positionsM1 plus 0.75 of positionsM2.
	 */
	private void morphPositions() {
		
		for (int i = 0; i < morphedPositions.length; i++) {
					
			morphedPositions[i] = morphcount*positionsM1[i]*mlInv + (morphLength-morphcount)*positionsM2[i]*mlInv;				
		}
		
		// At each end, the shape that has zero weight is swapped for a new one and the direction
		// flips, so the visible figure never jumps. At 100, positionsM2 is replaced while its
		// weight is 0; at 0, positionsM1 is. morphcount does not move on the turning frame, so
		// that pose is shown twice.
		if (down)
			if (morphcount > 0) {
				
				morphcount--;
			}
			else {
				
				positionsM1 = chooseShape1();
				down = false;
			}
		else
			if (morphcount < morphLength) {
				
				morphcount++;
			}
			else {
				
				positionsM2 = chooseShape2();
				down = true;
			}
		
		vertexBufferLT.put(morphedPositions);
	    // Rewinding after put makes glVertexPointer read from the first point.
	    vertexBufferLT.position(0);		
			
	}
	
	/**
	 * The value 10 is treated as 0. drawLT draws sphere B for 0, 2, 4 and 6, draws the three
	 * rotating B2 layers for 0, 3, 5 and 6, and draws no sphere for any other value.
	 */
	public static void setBackground(int _background) {
		
		if (_background == 10)
			background = 0;
		else
			background = _background;		
	
	}

	/**
	 * Draws one frame: two additive point-sprite passes of the morphed figure, then the sphere
	 * layers picked by background. It expects the modelview matrix to be identity on entry, which
	 * drawVisual provides. Bitmaps are recycled but never set to null, so the reload at the top
	 * only runs while loadGLTexture has not yet run.
	 */
	public void drawLT(GL10 gl) {	
			 
		if (bitmap14 == null || bitmap15 == null || bitmap20 == null || bitmap18 == null || bitmap21 == null)
			loadGLTexture(gl, context);
		
		// The three B2 layer angles advance by a fixed step per frame, so their speed depends on
		// the frame rate and on loopDelay.
		angle += 0.107;
		mangle -= 0.112;
		mangle2 -= 0.092;
		float layer2alpha = 0.55f;
		float layer3alpha = 0.9f;
		
		gl.glEnable(GL10.GL_TEXTURE_2D);  
		gl.glEnable(GL11.GL_POINT_SPRITE_OES); 
		gl.glEnableClientState(35743);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glTexEnvf(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES, GL10.GL_TRUE);
											
		// Runs before glVertexPointer reads vertexBufferLT, so that this frame's blend is what
		// gets drawn.
		morphPositions();
	
		// current vertex pointer and color values
		gl.glVertexPointer(3, GL11.GL_FLOAT, 0, vertexBufferLT); 
		
		gl.glTranslatef(xplace, 0f, zplace);
		
		float f = (80 * pointSizeAdjuster);
		float f1 = (150 * pointSizeAdjuster);
		
		((GL11) gl).glPointParameterf(GL11.GL_POINT_FADE_THRESHOLD_SIZE, 0f);
		((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MIN, 0.001f);			
		// By the GL point-parameter formula, the size is divided by sqrt(1 + 19d + 0.005d²). At an
		// eye distance d of 5500 that is sqrt(255751), about 506, so a size of 13500 shrinks to
		// about 27 pixels before clamping to the minimum and maximum.
		float spriteDistAtt[] = {1.0f, 19.0f, 0.005f};					
		float maxSpriteSize2 = 200 * pointSizeAdjuster;					
		float f2 = 300 * pointSizeAdjuster;					
		float maxSpriteSizeBiggest = 450 * pointSizeAdjuster;
		
		gl.glColor4f(255, 255, 255, layer2alpha);
		gl.glPointSize(maxSpriteSizeBiggest);
		((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MAX, maxSpriteSizeBiggest);
		((GL11) gl).glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
		// The same vertex buffer is drawn twice. The second pass uses a smaller size, a different
		// texture and a higher alpha, and the additive blend set in loadGLTexture layers the two
		// passes.
		gl.glDrawArrays(GL11.GL_POINTS, 0, vertices);	
		
		gl.glColor4f(255, 255, 255, layer3alpha);
		gl.glPointSize(maxSpriteSize2 * 1.3f);
		((GL11) gl).glPointParameterf(GL11.GL_POINT_SIZE_MAX, 1.1f * maxSpriteSize2);
		((GL11) gl).glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION, spriteDistAtt, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
		gl.glDrawArrays(GL11.GL_POINTS, 0, vertices);	
		
		float alpbab = 0.49f;
		float alpbab3 = 0.49f;
	
		
		// Texture coordinates are used only by the sphere meshes, so this array is enabled after
		// the point passes.
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); 

		if (background == 0 || background == 2 || background == 4 || background == 6) {
			
			gl.glColor4f(1f, 1f, 1f, alpbab);
			// Each layer reloads identity and reapplies the translation, so its rotations do not
			// pile onto the previous layer's.
			gl.glLoadIdentity();
			gl.glTranslatef(xplace, 0f, zplace);
			
			// Rotating 90 degrees about x points the sphere's own y axis along the view axis, so
			// the later y rotations spin the B2 layers around the line of sight.
			gl.glRotatef(90, 1f, 0f, 0f);
		
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]);
			
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);	
	        
	        gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
		}     
		
		// The same B2 mesh and texture are drawn three times with angle, mangle and mangle2, which
		// change at different rates and in opposite directions, giving overlapping
		// counter-rotating copies.
		if (background == 0 || background == 3 || background == 5 || background == 6) {
			
						
			gl.glColor4f(1f, 1f, 1f, alpbab3);
			gl.glLoadIdentity();
			gl.glTranslatef(xplace, 0f, zplace);
			
			gl.glRotatef(90, 1f, 0f, 0f);
			gl.glRotatef(angle, 0f, 1, 0f);
		
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
			
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB2);					
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
						
			gl.glColor4f(1f, 1f, 1f, alpbab3);
			gl.glLoadIdentity();
			gl.glTranslatef(xplace, 0f, zplace);
			
			gl.glRotatef(90, 1f, 0f, 0f);
			gl.glRotatef(mangle, 0f, 1, 0f);
		
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
			
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB2);					
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);				
			
			gl.glColor4f(1f, 1f, 1f, alpbab3);
			gl.glLoadIdentity();
			gl.glTranslatef(xplace, 0f, zplace);
			
			gl.glRotatef(90, 1f, 0f, 0f);
			gl.glRotatef(mangle2, 0f, 1, 0f);
		
					
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
			
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
	        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB2);					
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
		}     
	 
	        
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL11.GL_POINT_SPRITE_OES);
		gl.glDisableClientState(35743);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
		
	/**
	 * Besides storing the size in cwidth and cheight, it sets a 45-degree projection with near
	 * plane 3 and far plane 108800. surfaceChanged differs in these planes (0.1 and 88000) and
	 * does not store the size.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		if (height == 0) { 						//Prevent A Divide By Zero By
			height = 1; 						//Making Height Equal One
		}
		
		cwidth = width;							//width of screen
		cheight = height;						//hight of screen
		gl.glViewport(0, 0, width, height);		//Reset The Current Viewport
		gl.glMatrixMode(GL10.GL_PROJECTION); 	//Select The Projection Matrix
		gl.glLoadIdentity();					//Reset The Projection Matrix		
		
		GLU.gluPerspective(gl, 45.0f, (float)width /(float)height, 3f, 108800.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW); 	//Select The Modelview Matrix
		gl.glLoadIdentity();					//Reset The Modelview Matrix
	}
	
	/**
	 * Depth testing stays off, so with additive blending the draw order does not hide any layer
	 * behind another.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {   
		
		//loading textures
		loadGLTexture(gl, context);   
		gl.glEnable(GL10.GL_TEXTURE_2D);		//enabling 2D textures		
		gl.glClearColor(0,0,0,0.5f);			//background color, in this case black
	    gl.glClearDepthf(1.0f);					//depth buffer setup
	    gl.glDisable(GL10.GL_DEPTH_TEST);		//Disables Depth Testing
	    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST); //correction
	}
	
	/**
	 * Enables additive blending (the source is scaled by its alpha and the destination is kept)
	 * and modulate mode, so the alpha passed to glColor4f scales each texture. It then decodes
	 * five drawables and uploads them into slots 13, 14, 17, 19 and 20, using nearest filtering
	 * for minification and linear for magnification. GL holds its own copy after texImage2D, which
	 * is why three of the bitmaps can be recycled right after upload.
	 */
	public void loadGLTexture(GL10 gl, Context context) {
		
			
	    //setting blend
	    ((GL11) gl).glEnable(GL11.GL_BLEND);
		((GL11) gl).glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		((GL11) gl).glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		
		bitmap14 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yel);
		bitmap15 = BitmapFactory.decodeResource(context.getResources(), R.drawable.wwf);	
		bitmap18 = BitmapFactory.decodeResource(context.getResources(), R.drawable.images5);
		bitmap20 = BitmapFactory.decodeResource(context.getResources(), R.drawable.sp3);
		bitmap21 = BitmapFactory.decodeResource(context.getResources(), R.drawable.space2);
		
		// All 22 names are generated on every call, so a reload writes fresh names into the
		// textures array.
		gl.glGenTextures(22, textures, 0);
	    
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
				
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap14, 0);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);	 
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);	
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap15, 0);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);	 
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);	
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap18, 0);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);	 
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);	
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]);			
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap20, 0);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);	 
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);	
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);			
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap21, 0);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);	 
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);	
		
		bitmap14.recycle();
		bitmap15.recycle();
		bitmap18.recycle();
		
	}
	
	public void release() {
		
	
	}
	
	/**
	 * Sets the same 45-degree projection as onSurfaceChanged, but with near plane 0.1 and far
	 * plane 88000, and leaves cwidth and cheight untouched.
	 */
	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		
		 if(height == 0) { 
			 height = 1;
		 }

		 gl.glViewport(0, 0, width, height);
		 gl.glMatrixMode(GL10.GL_PROJECTION); 
		 gl.glLoadIdentity();
		 GLU.gluPerspective(gl, 45.0f, (float)width /(float)height, 0.1f, 88000.0f);
		 gl.glMatrixMode(GL10.GL_MODELVIEW); 
		 gl.glLoadIdentity();					 	
	}	
	
	/**
	 * Clears the frame and resets the modelview to identity, then sleeps loopDelay milliseconds on
	 * the rendering thread to slow the animation before drawing. An interrupt only prints the
	 * stack trace, and the frame is still drawn.
	 */
	@Override
	public void drawVisual(GL10 gl) {
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		
		try {
			Thread.sleep( (long)loopDelay );
				
		} catch (InterruptedException e) {
			e.printStackTrace();
		}				
		
		drawLT(gl);
			
	}	
	
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		
		//loading textures
		loadGLTexture(gl, context);
		gl.glEnable(GL10.GL_TEXTURE_2D); //enabling 2D textures		
		gl.glClearColor(0, 0, 0, 0.5f); //background color, in this case black
	    gl.glClearDepthf(1.0f); //depth buffer setup
	    gl.glDisable(GL10.GL_DEPTH_TEST); //Disables Depth Testing
	    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST); //correction		 			
	}
	
	@Override
	public void garbageCollect() {
		
		
	}
	
	/**
	 * Slows the animation: a zero delay jumps to 5 ms, and any other delay is multiplied by
	 * loopDelayIncr.
	 */
	@Override
	protected void decreaseSpeed() {
		
		if (loopDelay == 0)
			loopDelay = 5;
		else
			loopDelay *= loopDelayIncr;
	}
	
	/**
	 * Speeds up by multiplying the delay by loopDelayDec. A zero delay stays zero, so no pause at
	 * all is the fastest this can reach.
	 */
	@Override
	protected void increaseSpeed() {
		
		if (loopDelay != 0)
			loopDelay *= loopDelayDec;
	}
	
}
