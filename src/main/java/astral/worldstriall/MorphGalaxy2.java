/*
 * Animates a galaxy of textured particle quads with OpenGL ES 1.0, blending between spiral point
 * sets and drawing rotating textured sphere layers behind them. initialize must run before any
 * frame: it builds the point sets, expands each point into a quad, and fills the direct buffers
 * handed to GL. Each frame, drawVisual sleeps loopDelay milliseconds and calls drawLT, which lets
 * morphPositions re-blend the two current shapes into vertexBufferLT before drawing. The surface
 * callbacks load textures into fixed slots of textures and set up the projection. The position
 * arrays, buffers, background and context are static, so every instance shares them and the last
 * initialize or constructor call wins.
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
import java.util.Iterator;
import java.util.Random;
import java.util.TreeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.graphics.SphereSmoothNew;
import astral.worldstriall.graphics.Spiral3;
import astral.worldstriall.utilities.TheLibrary;

public class MorphGalaxy2 extends ThreeDVisual{
	
	/**
	 * Static, so constructing a second instance replaces the Context used by every instance for
	 * resources and the window service.
	 */
	private static Context context;
	/**
	 * Display rotation read in onSurfaceChanged and passed to the gyroscope handler so sensor
	 * rotation matches screen orientation.
	 */
	private int screenOrientation;
	
	/**
	 * Spin angles of the three background sphere layers, advanced once per frame in drawLT.
	 */
	float angle;
	float mangle, mangle2;
	
	/**
	 * Scene offset along z applied after the gyroscope rotation, placing the galaxy and spheres in
	 * front of the camera.
	 */
	float zplace = -5500;
	float  xplace = 0.0f;
	static float[] positions1;	
	static float[] positions12;
	static float [] positions13;
	static float [] positions14;
	static float [] positions15;
	static float [] positions16;
	static float [] positions17;
	static float [] positions18;
	static float [] positions19;
	
	static float [] positions20n;
	static float [] positions21n;
	static float [] positions22n;
	static float [] positions23n;

	
	/**
	 * Morph weight in 0..morphLength, giving the share of positionsM1 in the blend; the rest goes
	 * to positionsM2.
	 */
	int morphcount;
	
	int morphLength;
	float mlInv;
	boolean down=false;
    float start=0;
    int cwidth, cheight;
    
	int pointSizeAdjuster;

    float [] positionsM1,positionsM2,morphedPositions;
    float [] thepositions0,thepositions1,thepositions2,thepositions3,
	           thepositions4,thepositions5, thepositions6,thepositions7,thepositions8,
	           thepositions11, thepositions12,thepositions13, thepositions14,thepositions15,thepositions16,
	           thepositions17,thepositions18,thepositions19,thepositions20,thepositions21,thepositions22;
	static float [] positions2,positions3,positions4,positions5,
    positions6,positions7,positions8,positions9;
	
	static FloatBuffer 	textureBufferp,vertexBufferp,vertexBufferB,vertexBufferB2,vertexBufferLT;	
	
	static FloatBuffer 	textureBufferB,textureBufferB2,textureBufferS;
	
	/**
	 * Holds 22 GL texture names, but only slots 13, 17, 19 and 20 receive images in loadGLTexture.
	 */
	private int[] textures = new int[22];	

	/**
	 * Static, so setBackground on any instance decides whether every instance draws the sphere
	 * layers.
	 */
	static int background=0;
	int [] textureNumbers0, textureNumbers2;
	int [] colorNumbers, colorNumbers2, colorNumbers3;
	
	Bitmap bitmap14, bitmap18,bitmap20,bitmap21;	

	static ByteBuffer ibp;
	static ShortBuffer 	indexBuffep,
					indiceBuffer,indiceBufferB;	

	int numberOfQuadVertices;
	int notAsManyPoints=1;
	
	/**
	 * Preallocated quads refilled every frame, so morphPositions creates no new objects per frame.
	 */
	Quadhtc mQuad []    ;
    TreeSet<Quadhtc> treeset       ;
    short[] indices,indicesb;
	
	/**
	 * Number of spiral points; with notAsManyPoints at 1 this also sets how many quads are morphed
	 * and drawn.
	 */
	int vertices = 1200;
	Random rand;
	int chooser1,chooser2;
	
	public MorphGalaxy2(Context _context){
		context = _context;
		rand  = new Random(System.currentTimeMillis());
	}

	public void setDefaultValues(){
	pointSizeAdjuster = 30;	
	}

	@Override
	public void initialize(String args){


		setDefaultValues();
		float adjustC = 350;
		short planeSize  =44;
		
		// Frame pause in milliseconds used by drawVisual and scaled by the speed methods.
		loopDelay = 25;

	 	treeset       =new TreeSet<Quadhtc>();        

	    // Holds one Quadhtc per drawn point; morphPositions indexes it up to vertices /
	    // notAsManyPoints.
	    mQuad  = new  Quadhtc [vertices / notAsManyPoints];
	    for(int i=0;i<vertices / notAsManyPoints;i++) {
	    	mQuad [i] =new Quadhtc();
	     }



		
		// Builds 17 point sets with the same point count and different numeric arguments; the last
		// argument is adjustC times a factor, for example 350 * 0.00002 = 0.007.
		Spiral3 sp1 = new Spiral3(vertices,8.0,(adjustC*0.00002f),notAsManyPoints);
		Spiral3 sp2 = new Spiral3(vertices,44.0,(adjustC*0.000003f),notAsManyPoints);
		Spiral3 sp3 = new Spiral3(vertices,46.0,(adjustC*0.000003f),notAsManyPoints);
		Spiral3 sp4 = new Spiral3(vertices,11.0,(adjustC*0.000009f),notAsManyPoints);
		Spiral3 sp5 = new Spiral3(vertices,50.0,(adjustC*0.000003f),notAsManyPoints);
		Spiral3 sp6 = new Spiral3(vertices,15.0,(adjustC*0.000003f),notAsManyPoints);
		Spiral3 sp7 = new Spiral3(vertices,16.0,(adjustC*0.0000009f),notAsManyPoints);
		Spiral3 sp8 = new Spiral3(vertices,17.0,(adjustC*0.0003f),notAsManyPoints);
		Spiral3 sp9 = new Spiral3(vertices,21.0,(adjustC*0.000009f),notAsManyPoints);
		Spiral3 sp12 = new Spiral3(vertices,12.0,(adjustC*0.000003f),notAsManyPoints);
		Spiral3 sp13 = new Spiral3(vertices,13.0,(adjustC*0.000009f),notAsManyPoints);
		Spiral3 sp14 = new Spiral3(vertices,22.0,(adjustC*0.000009f),notAsManyPoints);
		Spiral3 sp15 = new Spiral3(vertices,29.0,(adjustC*0.000009f),notAsManyPoints);
		Spiral3 sp16 = new Spiral3(vertices,7.0,(adjustC*0.000006f),notAsManyPoints);
		Spiral3 sp17 = new Spiral3(vertices,42.0,(adjustC*0.000003f),notAsManyPoints);
		Spiral3 sp18 = new Spiral3(vertices,43.0,(adjustC*0.000003f),notAsManyPoints);
		Spiral3 sp19 = new Spiral3(vertices,47.0,(adjustC*0.000003f),notAsManyPoints);
		
	thepositions0 = sp1.getVertices();
	thepositions1 = sp2.getVertices();
	thepositions2 = sp3.getVertices();
	thepositions3 = sp4.getVertices();
	thepositions4 = sp5.getVertices();
	thepositions5 = sp6.getVertices();
	thepositions6 = sp7.getVertices();
	thepositions7 = sp8.getVertices();
	thepositions8 = sp9.getVertices();
	thepositions11 = sp12.getVertices();
	thepositions12 = sp13.getVertices();
	thepositions13 = sp14.getVertices();
	thepositions14 = sp15.getVertices();
	thepositions15 = sp16.getVertices();
	thepositions16 = sp17.getVertices();
	thepositions17 = sp18.getVertices();
	thepositions18 = sp19.getVertices();	
	
	// Expands each spiral into 44-unit quads; all shapes must keep the same length because
	// morphPositions blends them element by element.
	positions1 = planeInits(planeSize,thepositions0);
	positions2 = planeInits(planeSize,thepositions1);
	positions3 = planeInits(planeSize,thepositions2);
	positions4 = planeInits(planeSize,thepositions3);
	positions5 = planeInits(planeSize,thepositions4);
	positions6 = planeInits(planeSize,thepositions5);
	positions7 = planeInits(planeSize,thepositions6);
	positions8 = planeInits(planeSize,thepositions7);
	positions9 = planeInits(planeSize,thepositions8);
	positions12 = planeInits(planeSize,thepositions11);
	positions13 = planeInits(planeSize,thepositions12);
	positions14 = planeInits(planeSize,thepositions13);
	positions15 = planeInits(planeSize,thepositions14);
	positions16 = planeInits(planeSize,thepositions15);
	positions17 = planeInits(planeSize,thepositions16);
	positions18 = planeInits(planeSize,thepositions17);
	positions19 = planeInits(planeSize,thepositions18);

	
	// Index and texel buffers are built once from positions1, whose length / 3 is the quad vertex
	// count, and are reused for whichever shapes are blended.
	indices   =  TheLibrary.createQuadIndices(positions1.length/3);		
	// GL reads client arrays outside the Java heap, so each buffer is direct, in native byte order
	// and rewound to position 0 after the put.
	ByteBuffer ibb  = ByteBuffer.allocateDirect(indices.length * 2);
	ibb.order(ByteOrder.nativeOrder());
	indiceBuffer = ibb.asShortBuffer();
	indiceBuffer.put (indices);
	indiceBuffer.position(0);	
	
	float [] texelsB  =   TheLibrary.createQuadTexels(positions1.length/3);
	
	ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
	byteBuffer.order(ByteOrder.nativeOrder());
	textureBufferS = byteBuffer.asFloatBuffer();
	textureBufferS.put(texelsB);
	textureBufferS.position(0);	
		
	// Scratch array that morphPositions fills in sorted quad order before it is copied into
	// vertexBufferLT.
	morphedPositions = new float[positions1.length];
	byteBuffer = ByteBuffer.allocateDirect(positions1.length * 4);
	byteBuffer.order(ByteOrder.nativeOrder());
	// Starts out holding positions1; from the first drawLT on, morphPositions overwrites it every
	// frame.
	vertexBufferLT = byteBuffer.asFloatBuffer();
	vertexBufferLT.put(positions1);
	vertexBufferLT.position(0);


	// chooseShape1 runs first while chooser2 is still 0, so the first shape is never index 0;
	// chooseShape2 then avoids chooser1.
	positionsM1 = chooseShape1();
	positionsM2 = chooseShape2();
	morphLength = 100;
	// Must equal 1 / morphLength so the two weights in morphPositions add up to 1 and the blend
	// stays between the shapes.
	mlInv = 0.01f;
	
	// Each call overwrites textureBufferB, indicesb and indiceBufferB, so after initialize those
	// fields hold the data from the second call.
	vertexBufferB  =  createSphereBackground(4850f,0);
	vertexBufferB2 =  createSphereBackground(4860f,84);

	}
	
	  /**
	   * Turns each xyz point into four corners offset by size in x and y, with z unchanged, giving
	   * 12 floats per point; for (100, 50, 0) and size 44 the corners are (56, 94), (56, 6), (144,
	   * 6), (144, 94). As a side effect it also sets numberOfQuadVertices.
	   */
	  private float[] planeInits  (short size,float thepositions[]) {	
		  
		  	int pcounter=0;	  
			// Three input floats per point become twelve output floats, hence length * 4.
			numberOfQuadVertices = thepositions.length*4;
			float [] positionsQuad  =new float  [numberOfQuadVertices];
		
			for(int i=0;i<numberOfQuadVertices;i+=12){
				
				 positionsQuad[i] = thepositions[pcounter]-size;
				 positionsQuad[i+1] = thepositions[pcounter+1]+size;
				 positionsQuad[i+2] = thepositions[pcounter+2];
				 positionsQuad[i+3] = thepositions[pcounter]-size;
				 positionsQuad[i+4] = thepositions[pcounter+1]-size;
				 positionsQuad[i+5] = thepositions[pcounter+2];
				 positionsQuad[i+6] = thepositions[pcounter]+size;
				 positionsQuad[i+7] = thepositions[pcounter+1]-size;
				 positionsQuad[i+8] = thepositions[pcounter+2];
				 positionsQuad[i+9] = thepositions[pcounter]+size;
				 positionsQuad[i+10] = thepositions[pcounter+1]+size;
				 positionsQuad[i+11] = thepositions[pcounter+2];
				 pcounter+=3;
				
			 }
			return positionsQuad;
			}

		/**
		 * Builds a sphere mesh through SphereSmoothNew and returns its vertex buffer; trype 0
		 * selects create, any other value selects createDetailedTexture.
		 */
		private final FloatBuffer createSphereBackground(float adjust,int trype){

		int formula =0;
		int vertices2 = 400;
		int kmaxb = 20;
		float radieAdjust = 6f;
		SphereSmoothNew BP = new SphereSmoothNew(vertices2,kmaxb,adjust,radieAdjust);

		if(trype==0)
		BP.create(trype,formula);
		else
		BP.createDetailedTexture(trype,formula);


		float [] positionsB  =  BP.getVertices(); 
		float [] texelsB  = BP.getTexels();
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer  vertexBufferX = byteBuffer.asFloatBuffer();
		vertexBufferX.put(positionsB);
		vertexBufferX.position(0);	

		byteBuffer = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		textureBufferB = byteBuffer.asFloatBuffer();
		textureBufferB.put(texelsB);
		textureBufferB.position(0);


		// Index count depends only on vertices2 and kmaxb, which are fixed here, so both sphere
		// meshes produce the same number of indices.
		indicesb   = TheLibrary.createIndices(vertices2,kmaxb);
		ByteBuffer ibb  = ByteBuffer.allocateDirect(indicesb.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBufferB = ibb.asShortBuffer();
		indiceBufferB.put (indicesb);
		indiceBufferB.position(0);
		return vertexBufferX;
		}
		// Picks a random shape index in 0..15 that differs from chooserCompare
		private int getChooser (int chooserCompare){
			// Integer division by 10 folds each run of ten values from Intervall into a single
			// shape index.
			int chooserX = RandomLibrary.Intervall(rand,0,160)/10;
			int theChooser;
			// A value equal to chooserCompare makes the method recurse and draw again until the
			// two differ.
			if(chooserX!=chooserCompare)
			theChooser=chooserX;
			else
			theChooser=getChooser(chooserCompare);
			return theChooser;
		}
/**
 * Stores the new index in chooser1 so the next chooseShape2 avoids it; indices 10 and 11 both map
 * to positions18, so distinct indices can still give the same array, and any index outside 0..15
 * leaves the result null.
 */
private float [] chooseShape1 (){
	float [] positionsM = null;
	chooser1 = getChooser(chooser2);

		switch(chooser1){

		case 0:
			positionsM=positions19;
			break;
		case 1:
			positionsM=positions1;
			break;	
		case 2:
			positionsM=positions2;
			break;
		case 3:
			positionsM=positions3;
			break;
		case 4:
			positionsM=positions4;
			break;
		case 5:
			positionsM=positions5;
			break;
		case 6:
			positionsM=positions6;
			break;
		case 7:
			positionsM=positions17;
			break;

		case 8:
			positionsM=positions8;
			break;
		case 9:
			positionsM=positions9;
			break;
		case 10:
			positionsM=positions18;
			break;
		case 11:
			positionsM=positions18;
			break;
		case 12:
			positionsM=positions16;
			break;
		case 13:
			positionsM=positions13;
			break;
		case 14:
			positionsM=positions14;
			break;
		case 15:
			positionsM=positions15;
			break;
		}
	return positionsM;

}

/**
 * Mirror of chooseShape1 for the second shape, storing its index in chooser2.
 */
private float [] chooseShape2 (){
	float [] positionsM = null;
	chooser2 = getChooser(chooser1);

	switch(chooser2){
	case 0:
		positionsM=positions19;
		break;	
	case 1:
		positionsM=positions1;
		break;
	case 2:
		positionsM=positions2;
		break;
	case 3:
		positionsM=positions3;
		break;
	case 4:
		positionsM=positions4;
		break;
	case 5:
		positionsM=positions5;
		break;
	case 6:
		positionsM=positions6;
		break;
	case 7:
		positionsM=positions17;
		break;
	case 8:
		positionsM=positions8;
		break;
	case 9:
		positionsM=positions9;
		break;
	case 10:
		positionsM=positions18;
		break;
	case 11:
		positionsM=positions18;
		break;
	case 12:
		positionsM=positions16;
		break;
	case 13:
		positionsM=positions13;
		break;
	case 14:
		positionsM=positions14;
		break;
	case 15:
		positionsM=positions15;
		break;
	}
	return positionsM;
}

/**
 * Per frame, writes each quad as a linear blend of the two shapes, steps the morph counter, and
 * copies the quads into vertexBufferLT in TreeSet order.
 */
private void morphPositions(){

	int quadcount=0;
	treeset.clear();

	// Walks 12 floats per quad, for 1200 quads with the defaults.
	for(int i=0;i<vertices*12 / notAsManyPoints;i+=12) {
		// Weight is morphcount / 100 on M1; with morphcount 25, M1 x 200 and M2 x -100 the result
		// is 25*200*0.01 + 75*(-100)*0.01 = -25.
		mQuad [quadcount].positionsQuad [0]  =(morphcount*positionsM1[i+0]*mlInv)+((morphLength-morphcount)*positionsM2[i+0]*mlInv);
	    mQuad [quadcount].positionsQuad [1]  =(morphcount*positionsM1[i+1]*mlInv)+((morphLength-morphcount)*positionsM2[i+1]*mlInv);
	    mQuad [quadcount].positionsQuad [2]  =(morphcount*positionsM1[i+2]*mlInv)+((morphLength-morphcount)*positionsM2[i+2]*mlInv);
	    mQuad [quadcount].positionsQuad [3]  =(morphcount*positionsM1[i+3]*mlInv)+((morphLength-morphcount)*positionsM2[i+3]*mlInv);
	   	mQuad [quadcount].positionsQuad [4]  =(morphcount*positionsM1[i+4]*mlInv)+((morphLength-morphcount)*positionsM2[i+4]*mlInv);
	    mQuad [quadcount].positionsQuad [5]  =(morphcount*positionsM1[i+5]*mlInv)+((morphLength-morphcount)*positionsM2[i+5]*mlInv);
	    mQuad [quadcount].positionsQuad [6]  =(morphcount*positionsM1[i+6]*mlInv)+((morphLength-morphcount)*positionsM2[i+6]*mlInv);
	    mQuad [quadcount].positionsQuad [7]  =(morphcount*positionsM1[i+7]*mlInv)+((morphLength-morphcount)*positionsM2[i+7]*mlInv);
	    mQuad [quadcount].positionsQuad [8]  =(morphcount*positionsM1[i+8]*mlInv)+((morphLength-morphcount)*positionsM2[i+8]*mlInv);
	    mQuad [quadcount].positionsQuad [9]  =(morphcount*positionsM1[i+9]*mlInv)+((morphLength-morphcount)*positionsM2[i+9]*mlInv);
	    mQuad [quadcount].positionsQuad [10]  =(morphcount*positionsM1[i+10]*mlInv)+((morphLength-morphcount)*positionsM2[i+10]*mlInv);
	    mQuad [quadcount].positionsQuad [11]  =(morphcount*positionsM1[i+11]*mlInv)+((morphLength-morphcount)*positionsM2[i+11]*mlInv);
		// TreeSet orders quads by Quadhtc's comparison; two quads that compare equal keep only one
		// entry, so fewer quads are copied and the tail of morphedPositions keeps earlier values.
		treeset.add(mQuad [quadcount]);
	 quadcount++;	
	}
		// The count moves back and forth. Counting up to morphLength shifts the weight onto M1.
		// Then M2, now weightless, is replaced and the count runs back down. Once the count reaches
		// zero, M1 is replaced and the count rises again. Only the shape at zero
		// weight is swapped, so a new target fades in instead of jumping.
		if(down){
			// The counter changes after this frame's blend, so a replaced shape is still at zero
			// weight when it arrives.
			if(morphcount>0  )morphcount --;
				else {positionsM1 = chooseShape1();
		        down=false;}
			}
			else
			{
				if(morphcount<morphLength)morphcount++;
				else {positionsM2 = chooseShape2();
				 down=true;}
			}
		
		int icount=0;
	    Iterator<Quadhtc> iter = treeset.iterator();
	  while(iter.hasNext()){
		  Quadhtc theQuad =  iter.next();
	    morphedPositions[icount] = theQuad.positionsQuad [0] ;
	    morphedPositions[icount+1] = theQuad.positionsQuad [1] ;
	    morphedPositions[icount+2] = theQuad.positionsQuad [2] ;
	    morphedPositions[icount+3] = theQuad.positionsQuad [3] ;
	    morphedPositions[icount+4] = theQuad.positionsQuad [4] ;
	    morphedPositions[icount+5] = theQuad.positionsQuad [5] ;
	    morphedPositions[icount+6] = theQuad.positionsQuad [6] ;
	    morphedPositions[icount+7] = theQuad.positionsQuad [7] ;
	    morphedPositions[icount+8] = theQuad.positionsQuad [8] ;
	    morphedPositions[icount+9] = theQuad.positionsQuad [9] ;
	    morphedPositions[icount+10] = theQuad.positionsQuad [10] ;
	    morphedPositions[icount+11] = theQuad.positionsQuad [11] ;
	    icount+=12;
	 }
	  
	// put writes from the current position, so the rewind after it keeps the next frame's put
	// inside the buffer's capacity.
	vertexBufferLT.put(morphedPositions);
	vertexBufferLT.position(0);	

}

	/**
	 * A value of 10 is stored as 0; any other value is stored unchanged.
	 */
	public static void setBackground(int _background){
		if(_background==10)background=0;
		else background=_background;
	}


	
	/**
	 * Draws the morphing particle galaxy and its rotating background spheres.
	 */
	
	public void drawLT(GL10 gl) {

		// Fused orientation is passed only when the sensor handler and its array both exist;
		// otherwise null goes to the rotation call.
		float[] myFusedOrientation = null;
		if(super.getSensorHandler()!=null && super.getSensorHandler().fusedOrientation!=null)myFusedOrientation = super.getSensorHandler().fusedOrientation;

				gl.glLoadIdentity();
			if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation,0,36,myFusedOrientation);
				// loadGLTexture recycles the bitmaps but leaves the fields set, so this reload
				// runs only while a bitmap was never decoded.
				if(bitmap14==null||bitmap20==null||bitmap18==null||bitmap21==null)loadGLTexture(gl, context);
				angle+=0.107;
				mangle-=0.112;
				mangle2-=0.092;

				gl.glEnable(GL10.GL_TEXTURE);  	    			    		    		    		
				gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

				// Runs before the draw calls so the vertex buffer holds this frame's blend.
				morphPositions();

				gl.glEnable(GL10.GL_TEXTURE_2D);
				gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);	
				gl.glFrontFace(GL10.GL_CCW);
				gl.glEnable(GL10.GL_BLEND);
				// Additive blending makes overlapping particles brighten instead of hiding each
				// other, and it ignores draw order.
				gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);	
		    	gl.glTranslatef(xplace,0.0f, zplace);
		

		    	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferS);
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT);
				gl.glColor4f(1.0f, 1.0f,1.0f,0.5f);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);	
				// 6 indices per quad, two triangles, so 1200 quads need 7200 indices; the same
				// quads are drawn twice, with textures 13 and 17 layered.
				gl.glDrawElements(GL10.GL_TRIANGLES, vertices*6 / notAsManyPoints, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);	
				gl.glDrawElements(GL10.GL_TRIANGLES, vertices*6 / notAsManyPoints, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
				gl.glDisable(GL10.GL_ALPHA_TEST);

				float alpbab3=0.49f;
				// Sphere layers are drawn only for background values 0, 3, 5 and 6.
				if((background==0)||(background==3)||(background==5)||(background==6)){
					gl.glColor4f(1.0f, 1.0f,1.0f,alpbab3);
					// Each layer rebuilds its matrix from identity so its rotation replaces the
					// previous layer's instead of adding to it.
					gl.glLoadIdentity();	
					if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation,0,36,myFusedOrientation);
			    	gl.glTranslatef(xplace,0.0f, zplace);				
					// Tilts the sphere 90 degrees about x, then spins it about its own axis by
					// angle; the three layers use angle (+0.107), mangle (-0.112) and mangle2
					// (-0.092), so they turn at different rates and directions.
					gl.glRotatef(90, 1,0,0);	
					gl.glRotatef(angle,0,1,0);				
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);						   
				gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);   	 
				gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
				gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);		
					
				gl.glColor4f(1.0f, 1.0f,1.0f,alpbab3);
				gl.glLoadIdentity();	
				if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation,0,36,myFusedOrientation);
		    	gl.glTranslatef(xplace,0.0f, zplace);					
				gl.glRotatef(90, 1,0,0);	
				gl.glRotatef(mangle,0,1,0);			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);						   
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);   	 
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);		

				gl.glColor4f(1.0f, 1.0f,1.0f,alpbab3);
				gl.glLoadIdentity();	
				if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation,0,36,myFusedOrientation);
		    	gl.glTranslatef(xplace,0.0f, zplace);					
				gl.glRotatef(90, 1,0,0);	
				gl.glRotatef(mangle2,0,1,0);			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);						   
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);   	 
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);		
							
				}

				// Client state and blending are turned off at the end so later drawing starts from
				// a known GL state.
				gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);

				
				gl.glDisable(GL10.GL_TEXTURE);
				gl.glDisable(GL10.GL_TEXTURE_2D);
				gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				gl.glDisableClientState (GL10.GL_VERTEX_ARRAY);
				gl.glDisable(GL10.GL_BLEND);

	}
	
	/**
	 * Called when the GL surface where this visual is drawn has changed
	 */	
	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
		// A zero height is raised to 1 so the aspect ratio below never divides by zero.
		if (height == 0) { 						
			height = 1;   						
		}
		
		cwidth=width;
		cheight=height;
		
		gl.glViewport(0, 0, width, height); 	
		gl.glMatrixMode(GL10.GL_PROJECTION); 	
		gl.glLoadIdentity(); 					

		// Far plane 108800 comfortably contains the scene set at z -5500; near plane 3.
		GLU.gluPerspective(gl, 45.0f, ((float)width / (float)height), 3.0f, 108800.0f);			
		gl.glMatrixMode(GL10.GL_MODELVIEW); 	
		gl.glLoadIdentity(); 					

		// Only this callback refreshes screenOrientation, cwidth and cheight; surfaceChanged does
		// not.
		screenOrientation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}

	/**
	 *  Called when the GL surface where this visual is drawn was created
	 */
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Texture upload needs a current GL context, so it happens here and not in initialize.
		loadGLTexture(gl, context);
	
	    gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);							
		// Depth testing is off; with additive blending, output does not depend on draw order.
		gl.glDisable(GL10.GL_DEPTH_TEST);						
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST );			
	}
	
	/**
	 * Loads the textures used by this visual
	 */
	
	public void loadGLTexture(GL10 gl, Context context) {              
	gl.glEnable(GL10.GL_BLEND);
	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);		
	// MODULATE multiplies texel colour by glColor4f, which is how the 0.5 and 0.49 alphas in
	// drawLT fade the textures.
	gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

	bitmap14 = BitmapFactory.decodeResource(context.getResources(), R.drawable.mag);				
	bitmap18  = BitmapFactory.decodeResource(context.getResources(), R.drawable.star2);		 
	bitmap20  = BitmapFactory.decodeResource(context.getResources(), R.drawable.sp3);
	bitmap21  = BitmapFactory.decodeResource(context.getResources(), R.drawable.space2);	
	
	// Generates 22 names at once so fixed slots can be addressed by index.
	gl.glGenTextures(22, textures, 0);							
		
	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
	// GLUtils copies the pixels into the bound texture, so the bitmaps can be recycled once all
	// uploads are done.
	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap14, 0); 
	// No mipmaps are generated, so minification uses NEAREST.
	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);	
				
	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap18, 0); 
	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);						

	// Binds slot 17 again and repeats the same upload as the block above.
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

	
	// Recycling must come after every texImage2D, since an upload from a recycled bitmap fails.
	bitmap14.recycle();
	bitmap18.recycle();
	bitmap20.recycle();
	bitmap21.recycle();

	}
	
	public void release() {
	}

	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		if (height == 0) { 						
			height = 1;   						
		}

		gl.glViewport(0, 0, width, height); 	
		gl.glMatrixMode(GL10.GL_PROJECTION); 	
		gl.glLoadIdentity(); 					

		// Resets the projection like onSurfaceChanged, but with near 0.1 and far 88000.
		GLU.gluPerspective(gl, 45.0f, ((float)width / (float)height), 0.1f, 88000.0f);			
		gl.glMatrixMode(GL10.GL_MODELVIEW); 	
		gl.glLoadIdentity(); 					

	}

	@Override
	public void drawVisual(GL10 gl) {
		// The depth bit is cleared even though depth testing is disabled.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);		
		gl.glLoadIdentity();		
		
		try {
			// Sleeping on the render thread sets the frame pace; a larger loopDelay makes the
			// morph and rotations slower.
			Thread.sleep((long)loopDelay);
		} catch (InterruptedException e) {
			// An interrupt only prints a stack trace; the frame is still drawn.
			e.printStackTrace();
		}
		drawLT(gl);	
	}

	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		loadGLTexture(gl, context);
	
	    gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);							
		gl.glDisable(GL10.GL_DEPTH_TEST);						
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST );			
	}

	@Override
	public void garbageCollect() {}

	@Override
	protected void decreaseSpeed(){
		// Multiplying zero would leave it at zero, so a zero delay is restarted at 5 ms.
		if(loopDelay==0)loopDelay=5;
		else
		loopDelay=(long)(loopDelay*loopDelayIncr);
	}
	
	@Override
	protected void increaseSpeed(){
		// A zero delay is left unchanged; otherwise it is scaled by loopDelayDec and truncated.
		if(loopDelay!=0)loopDelay=(long)(loopDelay*loopDelayDec);
	}
		
}
