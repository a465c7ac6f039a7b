/*
 * Draws an OpenGL ES 1.0 scene: a textured mesh that morphs back and forth between randomly chosen
 * precomputed shapes, in front of two textured spheres, the last of which is drawn blended and
 * spinning. initialize builds every shape's vertex array and the direct buffers GL reads.
 * surfaceCreated and surfaceChanged set GL state, textures and projection. After that, drawVisual
 * runs once per frame: it interpolates the mesh, draws everything in drawLT, then sleeps to pad
 * the frame to loopDelay milliseconds. The speed methods rescale the inherited mesh rotation step
 * and loopDelay.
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

public class CrystalMorphGLOne extends ThreeDVisual {

	// my Context
	private Context context;
	
	// vertex buffers
	FloatBuffer vertexBufferLT1;
	FloatBuffer vertexBufferB2;
	FloatBuffer vertexBufferB3;
	FloatBuffer vertexBufferb;
	
	// buffers for the indices
	ShortBuffer indiceBuffer;
	ShortBuffer indiceBufferB;
	ShortBuffer indiceBufferb;
	
	//floatbuffers for the textures
	FloatBuffer texBufferLT5;
	FloatBuffer texBufferLT4;
	FloatBuffer texBufferLT3;
	FloatBuffer texBufferLT2;
	FloatBuffer texBufferLT1;
	FloatBuffer textureBufferB;
	FloatBuffer textureBufferb;
	
	FloatBuffer textureBufferLT;
	
	Bitmap bitmap1;		// textures
	Bitmap bitmap2;	
	Bitmap bitmap3;	
	
	boolean blend = true; // are we blending?
	
	/**
	 * Texture names filled by glGenTextures in loadGLTexture; drawLT binds entries 0, 1 and 2
	 * only.
	 */
	private int[] textures = new int[17];
	
	boolean zFront = true;
	
	// we store 2 positions - the shapes we morph between
	float[] positionsM1;
	float[] positionsM2;
	
	// the interpolated positions
	float[] morphedPositions;
	
	// number of positions
	static final int numberOfVertexes = 1800;
	static final int xmax = 90;
	static final int ytimes = 90;
	int jmax = 30;
	
	// positions used in temporary storage
	float[] positionsTemp;
	
	// morphing state
	int morphcount, morphLength;
	float mlInv;
	
	/**
	 * chooser1 and chooser2 hold the index of the shape currently in positionsM1 and positionsM2;
	 * each is redrawn so that it differs from the other.
	 */
	int chooser1, chooser2, oldchooser, chooser;
	
	
	Random rand;
		
	static float fogDens = 0.004f;
	
	static final float alpha = 0.5f;
	
	int[] fogColorsV;
	float[] fogColorsVf;
	float[] fogColorsVfa;
	
	boolean dirR = true;
	boolean dirG = false;
	boolean dirB = true;
	
	boolean dirD = true;
	
	float start = 0.0f;
	float radie = 6.0f;
	
	float angle = 0.0f;
	float mangle = 0.0f;
	
	float alladjust;
	
	final float dfactor = 2.0f;
	float factor = 1.0f;
	
	
	float zStart;
	float zEnd;
	float zplace;
	
	/**
	 * True while morphcount is counting down toward 0, false while it counts up toward
	 * morphLength.
	 */
	boolean down = false;
	
	int adcounter = 0;
	
	int cwidth;
	int cheight;
	
	// the objects
	
	DiffShape s1;
	RoundShapeNotZero s2;
	DiffShape s3;
	DiffShape s4;
	DiffShape s5;
	DiffShape s6;
	DiffShape s7;
	RoundShapeNotZero s8;
	
	
	// and here we store the returning values of the subclasses
	// about variables
	float[] positions1;
	float[] positions2;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;
	
	// indicies
	
	short[] indices;
	
	short[] indicesb2;
	
	byte[] texels;
	
	
	
	
	// the constructor
	
	public CrystalMorphGLOne(Context context) {
		
		this.context = context;
		
		// Depth along -z at which the mesh and the spheres are placed, inside the 1 to 1000 clip
		// range set in surfaceChanged.
		zplace = -10.0f;

	}

	@Override
	public void initialize(String args) {
		
		// Per-frame steps in degrees: mangle turns the morph mesh about z, angle turns the blended
		// sphere about y.
		mangleIncr = 0.11f;
		angleIncr = 0.28f;
		
		// randomize !
		
		rand = new Random(System.currentTimeMillis());
		
		// Target frame time in ms; drawVisual sleeps away whatever drawing leaves, so frames come
		// at most about every 23 ms, roughly 43 per second.
		loopDelay = 23;
		
		
		// things we might want to adjust
		int divmod1 = 9;
		int divmod2 = 0;
		int divmod3 = 7;
		
		int divmod4 = 1;
		int divmod5 = 28;
		
		int divmod0 = 20;
		int divmod6 = 9;
		float manualmod6 = 4.3f;
		float yadjust = 0.41f;
		
		// adjust Y settings - now we leave them to constant
		// adjustment - everything
		float adjust = 6.0f;
		float yadjust2 = 0.46f;
		

		float widthadjuster;
		// Reads static canvas sizes, so they must be set before initialize runs. For a 1920x1080
		// canvas, aspect is 1.778 and widthadjuster = 0.85 * 1.778 * 1.778 ≈ 2.69. A zero height
		// gives Infinity by float division.
		float aspectratio = (float)MainMenuView.mCanvasWidth / (float)MainMenuView.mCanvasHeight;
		widthadjuster = 0.85f * aspectratio * (16.0f/9.0f);
	

		
		// All eight shapes are built with the same vertex count and ytimes, so their vertex arrays
		// line up element by element for interpolation. They differ in class, in the third
		// constructor argument and in the manual modifier or last argument.
		s1=new DiffShape(numberOfVertexes,ytimes,1.7f,yadjust2,divmod1 * 0.5,adjust,widthadjuster);
		s1.setManualMod(0.04);
		s1.create(divmod2,divmod3);
		s2 = new RoundShapeNotZero(numberOfVertexes,ytimes,1.7f,yadjust,divmod6,manualmod6,divmod0, 14, widthadjuster);
		s2.create(divmod4,divmod5);
		s3=new DiffShape(numberOfVertexes,ytimes,0.7f,yadjust2,divmod1 * 0.5,adjust,widthadjuster);
		s3.setManualMod(0.03333);
		s3.create(divmod2,divmod3);
		s4=new DiffShape(numberOfVertexes,ytimes,1.7f,yadjust2,divmod1 * 0.5,adjust,widthadjuster);
		s4.setManualMod(0.029);
		s4.create(divmod2,divmod3);
		s5=new DiffShape(numberOfVertexes,ytimes,1.7f,yadjust2,divmod1 * 0.5,adjust,widthadjuster);
		s5.setManualMod(0.034);
		s5.create(divmod2,divmod3);
		s6=new DiffShape(numberOfVertexes,ytimes,1.7f,yadjust2,divmod1 * 0.5,adjust,widthadjuster);
		s6.setManualMod(0.022);
		s6.create(divmod2,divmod3);
		s7=new DiffShape(numberOfVertexes,ytimes,0.7f,yadjust2,divmod1 * 0.5,adjust,widthadjuster);
		s7.setManualMod(0.037);
		s7.create(divmod2,divmod3);
		s8 = new RoundShapeNotZero(numberOfVertexes,ytimes,1.7f,yadjust,divmod6,manualmod6,divmod0, 25, widthadjuster);
		s8.create(divmod4,divmod5);
		
		positions1 = s1.getVertices();
		// Only s1's texture coordinates are kept; the morph mesh uses them whatever shape it
		// shows.
		float[] texelsB = s1.getTexels();
		positions2 = s2.getVertices();
		positions3 = s3.getVertices();
		positions4 = s4.getVertices();
		positions5 = s5.getVertices();
		positions6 = s6.getVertices();
		positions7 = s7.getVertices();
		positions8 = s8.getVertices();
		
		
		// Direct buffer in native byte order, 4 bytes per float, as glVertexPointer needs.
		// position(0) rewinds after put so GL reads from the first vertex.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positions1.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBufferLT1 = byteBuffer.asFloatBuffer();
		vertexBufferLT1.put(positions1);
		vertexBufferLT1.position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBufferLT = byteBuffer.asFloatBuffer();
		textureBufferLT.put(texelsB);
		textureBufferLT.position(0);
		
		int maxi = 20;
		
		indices = TheLibrary.createIndices(numberOfVertexes, maxi);
				
		
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);
		
		
		// 1800 vertices times 3 coordinates. morphPositions loops over this length and writes it
		// into vertexBufferLT1, so every shape array and that buffer must hold at least 5400
		// floats.
		morphedPositions = new float[5400];
		
		// positions1 to positions8 must already be set here. chooseShape1 runs while chooser2 is
		// still 0, so the first pick is never index 0; chooseShape2 then avoids whatever chooser1
		// got.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		morphLength = 100;
		mlInv = 1.0f / morphLength;
		
		
		// Each call overwrites textureBufferB, indiceBufferB and indicesb2, so what remains comes
		// from the 2.0f call, and drawLT uses those for both spheres.
		vertexBufferB2 = createSphereBackground(1.9f);
		vertexBufferB3 = createSphereBackground(2.0f);
		
				
		inited = true;
				
	}
	
	
	
	/**
	 * Builds a SphereSmooth with 400 vertices and returns its vertices in a new direct buffer. As
	 * a side effect it replaces the shared sphere texture and index buffers.
	 */
	private final FloatBuffer createSphereBackground(float adjust) {
		
		// we just return one buffer where the vertices are stored;
		// texture coordinates and indices go to textureBufferB and indiceBufferB


	    FloatBuffer vertexBufferX;

		int divmode = 0;
		int divvar = 1;
	 
	    int m_numOfVertices = 400;
	    int kmaxb = 20;
	    float radieAdjust = 6.0f;
	    
	    SphereSmooth BP = new 
	    		
	    		SphereSmooth(m_numOfVertices, kmaxb, adjust, radieAdjust);
	    BP.create(divvar, divmode);
	    
	    float[] positionsB = BP.getVertices();
	    float[] texelsB = BP.getTexels();
	 
	    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4);
	    byteBuffer.order(ByteOrder.nativeOrder());
	    vertexBufferX = byteBuffer.asFloatBuffer();
	    vertexBufferX.put(positionsB);
	    vertexBufferX.position(0);
	    
	    byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBufferB = byteBuffer.asFloatBuffer();
		textureBufferB.put(texelsB);
		textureBufferB.position(0);
	    
	   
        // the indicies
		indicesb2 = TheLibrary.createIndices(m_numOfVertices, kmaxb);
		
		ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb2.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBufferB = ibb.asShortBuffer();
		indiceBufferB.put(indicesb2);
		indiceBufferB.position(0);
	    
		return vertexBufferX;

	}
	
	
	
	
	private float[] chooseShape1() {
		float[] positionsM = null;
		
		// pick a shape different from the current second one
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
	
	/**
	 * Integer division by 10 groups the random draws in tens, so draws 0 to 9 give 0 and 10 to 19
	 * give 1. On a match with chooserCompare it recurses for a fresh independent draw, so the
	 * depth is random.
	 */
	private int getChooser(int chooserCompare) {
		int theChooser;
		int chooserX;
		
		// draw again until the result differs from chooserCompare
		chooserX = RandomLibrary.Intervall(rand, 0, 80) / 10;
		
		if (chooserX != chooserCompare) {
			theChooser = chooserX; 
		}
		else {
			theChooser = getChooser(chooserCompare);
		}
		
		return theChooser;
	}
	
	private float[] chooseShape2() {
		
		float[] positionsM = null;
		
		// pick a shape different from the current first one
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
	
	

	private void morphPositions() {
		
		// we do a normal morphing:
		// interpolation between positionsM1 and positionsM2:
		
		for (int i = 0; i < morphedPositions.length; i++) {
			// Linear blend, in which morphcount/morphLength weights M1. With morphLength 100 and
			// morphcount 25, each coordinate is 0.25*M1 + 0.75*M2; at 0 it is pure M2, at 100 pure
			// M1.
			morphedPositions[i] = ((morphcount * positionsM1[i]) * mlInv) + (((morphLength - morphcount) * positionsM2[i]) * mlInv); 
			
		}
		
		// Ping-pong: the shape is only replaced when its weight is zero. M1 is swapped at
		// morphcount 0 and M2 at morphLength, so the mesh never jumps. Each end holds for one
		// extra frame while the swap happens.
		if (down) {
			if (morphcount > 0)
				morphcount--;
			else {
				positionsM1 = chooseShape1();
				down = false;
			}
		}
		else
			if (morphcount < morphLength)
				morphcount++;
			else {
				positionsM2 = chooseShape2();
				down = true;
			}
		
		// Copies the frame's shape into the buffer that drawLT hands to glVertexPointer, then
		// rewinds it for GL.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);
	}
	
	@Override
	public void drawVisual(GL10 gl) {
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		gl.glLoadIdentity();
		
		 morphPositions();
			
		// Timing starts after morphPositions, so only drawLT's time counts against loopDelay.
		loopStartTime = System.currentTimeMillis();
		
		drawLT(gl);
		
		
		loopEndTime = System.currentTimeMillis();
		
		loopTime = (int)(loopEndTime - loopStartTime);
		
		// Pads the frame to loopDelay; if drawing took longer, no sleep happens.
		if (loopTime < loopDelay) {
			try {
				Thread.sleep(loopDelay - loopTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Blocks until GL has finished every queued command for this frame.
		gl.glFinish();
		
	}

 
        public void drawLT(GL10 gl) {
                
                // Loads the textures if surfaceCreated has not yet done so. loadGLTexture recycles
                // the bitmaps but keeps the references non-null, so this does not repeat every
                // frame.
                if (bitmap1 == null || bitmap2 == null || bitmap3 == null) {
                		loadGLTexture(gl, context);
                }
                
                
                
                adcounter++;
                angle+= angleIncr;
                
                // Enable Vertex Buffer
                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnable(GL10.GL_TEXTURE_2D);
                        
                // Enable Texture Buffer
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                        
                gl.glEnable(GL10.GL_DEPTH_TEST);
                        
                        
                gl.glFrontFace(GL10.GL_CCW);
                        
                // Resets the modelview so that each object's transforms start fresh instead of
                // piling up across frames.
                gl.glLoadIdentity();

                // the morphing shape
                gl.glTranslatef(0.0f, 3.67f, zplace);

                if (blend) {
                    gl.glColor4f(1.0f,1.0f,1.0f,1.0f);      // Full Brightness
                }
                       
                       mangle+=mangleIncr;
                        
                        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
                        // Two fixed half-turns orient the mesh; the mangle rotation after them
                        // accumulates over frames into a steady spin about z.
                        gl.glRotatef(180.0f, 0.0f, 1.0f, 1.0f);
                        gl.glRotatef(180.0f, 1.0f, 1.0f, 0.0f);
                        
                        gl.glRotatef(mangle, 0.0f, 0.0f, 1.0f);
                        
                        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
                        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferLT);
                        
                        // Draws the morph mesh with the indices from TheLibrary.createIndices for
                        // 1800 vertices.
                        gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

                gl.glLoadIdentity();
                        
                 
                 gl.glTranslatef(0.0f,0.0f, zplace);
                		 
                		 // This tilt stays on the matrix for both spheres, since no glLoadIdentity
                		 // comes between them.
                		 gl.glRotatef(103.0f, 1.0f, 0.0f, 1.0f);
                		 
                		 if (blend) {
                         gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
                 }
                 
                		 gl.glRotatef(0.0f, 1.0f, 0.0f, 1.0f);
                	 gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
                		 
                    		 // Opaque sphere built with adjust 2.0f, drawn with the second
                    		 // texture.
                    		 gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB3);
                    		 gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
                    		 gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length, GL10.GL_UNSIGNED_SHORT,
                    				 indiceBufferB);
                		
                        if (blend) {
                                // Blending is disabled again at the end of drawLT, so from the
                                // second frame on only the following sphere is blended, at 17%
                                // alpha. It is drawn last so that what lies behind it is already
                                // in the colour and depth buffers.
                                gl.glEnable(GL10.GL_BLEND);    // Turn Blending On
                               gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                gl.glColor4f(1.0f,1.0f,1.0f,0.17f);      // Full Brightness, 17% Alpha
                                         }
                        
                                       // Composes onto the 103 degree tilt, so this sphere turns
                                       // about y by an angle that grows each frame.
                                       gl.glRotatef(-1 * angle,0.0f, 1.0f, 0.0f);
                        
                                        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
                                                				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
                                                                 gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0,textureBufferB);
                                                                 gl.glDrawElements(GL10.GL_TRIANGLES, indicesb2.length, GL10.GL_UNSIGNED_SHORT,
                                         indiceBufferB);
                                    
                        // disable everything:
                        
                        gl.glDisable(GL10.GL_TEXTURE_2D);
                        
                        // Turns off the arrays and capabilities enabled above so that no state
                        // carries into the next frame or other drawing.
                        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                     
                        gl.glDisable(GL10.GL_BLEND);
                        gl.glDisable(GL10.GL_DEPTH_TEST);
                        
        }

        
    	@Override
    	public void surfaceChanged(GL10 gl, int width, int height) {
    		
    		
    		// Keeps the aspect ratio passed to gluPerspective finite.
    		if(height == 0) { 						//Prevent A Divide By Zero By
    			height = 1; 						//Making Height Equal One
    		}
             
    		cwidth = width;
    		cheight = height;
    		gl.glViewport(0, 0, width, height);	//Reset The Current Viewport
    		gl.glMatrixMode(GL10.GL_PROJECTION); 	//Select The Projection Matrix
    		gl.glLoadIdentity(); 					//Reset The Projection Matrix
             
    		//Calculate The Aspect Ratio Of The Window
    		GLU.gluPerspective(gl, 45.0f, (float)width / (float)height, 1.0f, 1000.0f);
             
    		gl.glMatrixMode(GL10.GL_MODELVIEW); 	//Select The Modelview Matrix
    		gl.glLoadIdentity(); 					//Reset The ModalView Matrix
    		
    	}
     
    	@Override
    	public void surfaceCreated(GL10 gl, EGLConfig config) {
    		// Sets lasting GL state once per surface; the depth test, blending and texturing are
    		// later re-enabled or disabled per frame by drawLT.
    		if (blend) {
    			gl.glEnable(GL10.GL_BLEND);    // Turn Blending On
    			gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    		}
  
    		loadGLTexture(gl, context);
            gl.glEnable(GL10.GL_TEXTURE_2D);            //Enable Texture Mapping
    		
    		// Black clear colour with alpha 0.5 from the alpha constant.
    		gl.glClearColor(0.0f, 0.0f, 0.0f, alpha); 		//Black Background
			 
			gl.glClearDepthf(1.0f); 					//Depth Buffer Setup
			gl.glEnable(GL10.GL_DEPTH_TEST); 			//Enables Depth Testing
			// LEQUAL lets fragments at equal depth pass.
			gl.glDepthFunc(GL10.GL_LEQUAL); 			//The Type Of Depth 
	         
			gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);	//Select The Type Of Perspective
	                        
    	}
     
     // load our texture here.

    	public void loadGLTexture(GL10 gl, Context context) {

    		// loading texture

    		bitmap1 = BitmapFactory.decodeResource(context.getResources(),
    				R.drawable.cryst1);
    		bitmap2 = BitmapFactory.decodeResource(context.getResources(),
    				R.drawable.cryst2);
    		bitmap3 = BitmapFactory.decodeResource(context.getResources(),
    				R.drawable.cryst3);

    		// Reserves 17 texture names, but only entries 0 to 2 receive images below.
    		gl.glGenTextures(17, textures, 0);

    		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

   			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);

    		// texture parameters

    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
   					GL10.GL_NEAREST);
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
   					GL10.GL_LINEAR);

    		// bind the 2nd
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);

   			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);

    		// texture parameters
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
   					GL10.GL_NEAREST);
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
   					GL10.GL_LINEAR);
    		
    		// bind the 3rd
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);

    		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0);

    		// texture parameters
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
   					GL10.GL_NEAREST);
    		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
   					GL10.GL_LINEAR);

    		// The pixels have already been uploaded to GL by texImage2D, so the bitmaps' memory
    		// can be freed; the GL textures stay usable.
    		bitmap1.recycle();
    		bitmap2.recycle();
    		bitmap3.recycle();
    	}
    	
    	

	@Override
	public void garbageCollect() {
		
	    	// here we set the references to null and hope to make some space available
	    	    	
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
	    	
	    	
	}
	
	// some methods with increasing/decreasing of speed
	
	@Override
	protected void decreaseSpeed() {
		
		// Slows the mesh spin by the inherited loopDelayDec factor and stretches loopDelay by
		// loopDelayIncr. A delay of 0 cannot grow by scaling, so it is set to 5 instead. The cast
		// to long truncates.
		if (mangleIncr > 0.02f) {
			mangleIncr = mangleIncr * loopDelayDec;
		}
		
		//loopDelay
		if (loopDelay == 0)
			loopDelay = 5;
		else
			loopDelay = (long) (loopDelay * loopDelayIncr);		// means slower not lower
		
	}

	@Override
	protected void increaseSpeed()  {

			
		// The mirror of decreaseSpeed: spin grows while under 2 degrees per frame, and loopDelay
		// shrinks by truncating scaling. Once it reaches 0 it stays 0 here, until decreaseSpeed
		// resets it to 5.
		if (mangleIncr < 2.0f) {
			mangleIncr = mangleIncr * loopDelayIncr;
		}
		
		//loopDelay
		if (loopDelay != 0)
			loopDelay = (long) (loopDelay * loopDelayDec); 		// means faster not higher
		
	}
	

}
