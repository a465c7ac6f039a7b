/*
 * Draws a field of about 1200 textured quads that slowly morph between star-spiral shapes over
 * rotating textured background spheres, using OpenGL ES 1.x. initialize builds every spiral shape,
 * expands each point into a square with planeInits, and fills the shared static index, texel,
 * vertex and sphere buffers. drawVisual sleeps for loopDelay and then calls drawLT, which calls
 * morphPositions each frame to blend two chosen shapes, order the quads through a TreeSet and
 * write them into vertexBufferLT before drawing. initialize must run before the first frame,
 * because morphPositions and drawLT read arrays and buffers that only it creates. Textures are
 * loaded in the surface-created callbacks, and drawLT also loads them if any bitmap field is still
 * null.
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

public class MorphGalaxy extends ThreeDVisual  {
	private static Context context;
	/**
	 * Twenty-two texture names are generated, but only slots 13, 17, 19 and 20 are ever filled and
	 * bound.
	 */
	private int textures[] = new int[22];
	static FloatBuffer vertexBufferp;
	static FloatBuffer textureBufferp;
	static ShortBuffer indexBuffep;
	static ByteBuffer ibp;

	/**
	 * Divisor on the quad count: with 1200 vertices and a value of 1, morphPositions and drawLT
	 * work on 1200 quads.
	 */
	int notAsManyPoints=1;

	/**
	 * Number of spiral points and therefore of quads; mQuad, the morph loop bound and the draw
	 * count in drawLT are all derived from it.
	 */
	int vertices=1200;
	static FloatBuffer vertexBufferLT;
	static FloatBuffer textureBufferS;
	static float [] positions1;
	static float [] positions2;
	static float [] positions12;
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

	static float [] positions3;
	static float [] positions4;
	static float [] positions5;
	static float [] positions6;
	static float [] positions7;
	static float [] positions8;
	static float [] positions9;
	static int background=0;
	int[] colorNumbers3;
	int[] colorNumbers2;
	float mlInv;
	short []indices ;
	short [] indicesb;
	int[] colorNumbers;
	static ShortBuffer indiceBufferB;
	static ShortBuffer indiceBuffer;

	private int screenOrientation;
	int[] textureNumbers0;
	int[] textureNumbers2 ;
	boolean down=false;
	int chooser1;
	int chooser2;
	/**
	 * drawLT translates everything by this amount along z, so the scene sits 5500 units in front
	 * of the camera.
	 */
	float zplace=-5500;
	float xplace=0;
	Random rand;
	static FloatBuffer vertexBufferB;
	static FloatBuffer vertexBufferB2;
	static FloatBuffer textureBufferB;
	static FloatBuffer textureBufferB2;
	float angle;
	float mangle;
	float mangle2;
	int cwidth;
	int cheight;
	Bitmap bitmap14;
	Bitmap bitmap20;
	Bitmap bitmap18;
	Bitmap bitmap21;

	float start=0;
	int pointSizeAdjuster;
	float[] positionsM1;
	float[] positionsM2;
	/**
	 * Length of one morph in frames; morphcount runs between 0 and this value.
	 */
	int morphLength;
	int morphcount;

	float[] thepositions0;
	float[] thepositions1;
	float[] thepositions2;
	float[] thepositions3;
	float[] thepositions4;
	float[] thepositions5;
	float[] thepositions6;
	float[] thepositions7;
	float[] thepositions8;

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

	float [] morphedPositions;
	int numberOfQuadVertices;

	/**
	 * Rebuilt every frame to put the quads in Quadhtc's ordering before they are copied to the
	 * vertex buffer.
	 */
	TreeSet<Quadhtc> treeset;
	Quadhtc[] mQuad;

	/**
	 * The context goes into a static field, so every instance uses the context of the most
	 * recently constructed one.
	 */
	public MorphGalaxy(Context _context) {
		super();
context=_context;

// The random source is seeded with the current time, so shape choices differ from run to run.
rand= new Random(System.currentTimeMillis());
}


public void setDefaultValues() {
	pointSizeAdjuster=30;
	background=0;
}
/**
 * Builds all geometry once: spiral point sets, their quad expansions, shared index and texel
 * buffers, the morph buffer, the first two shapes and the background spheres.
 */
@Override
public void initialize(String args) {
	setDefaultValues();

	// Scale factor multiplied into each Spiral3's third argument, for example 350 × 0.00002 =
	// 0.007 for the first spiral.
	float adjustC=350;
	// Half the side of each quad, so every quad is 110 units square.
	short planeSize=55;

// Milliseconds drawVisual sleeps before each frame.
this.loopDelay=15;

//--------------------------------------------
treeset =new TreeSet<Quadhtc>();
// One reusable Quadhtc per quad; morphPositions overwrites their coordinates every frame instead
// of allocating.
mQuad=new Quadhtc[(vertices/notAsManyPoints)];
for(int i=0;i<(vertices/notAsManyPoints);i++){
	mQuad[i]=new Quadhtc();
}


Spiral3 sp1 =new Spiral3(vertices,8,adjustC*(float)(0.00002),notAsManyPoints);

Spiral3 sp2 =new Spiral3(vertices,44,(adjustC*(float)(0.000003)),notAsManyPoints);
Spiral3 sp3 =new Spiral3(vertices,46,(adjustC*(float)(0.000003)),notAsManyPoints);
Spiral3 sp4 =new Spiral3(vertices,11,(adjustC*(float)(0.000009)),notAsManyPoints);
Spiral3 sp5 =new Spiral3(vertices,50,(adjustC*(float)(0.000003)),notAsManyPoints);

Spiral3 sp6 =new Spiral3(vertices,15,(adjustC*(float)(0.000003)),notAsManyPoints);
Spiral3 sp7 =new Spiral3(vertices,16,(adjustC*(float)(0.0000009)),notAsManyPoints);
Spiral3 sp8 =new Spiral3(vertices,17,(adjustC*(float)(0.0003)),notAsManyPoints);
Spiral3 sp9 =new Spiral3(vertices,21,(adjustC*(float)(0.000009)),notAsManyPoints);

Spiral3 sp12 =new Spiral3(vertices,12,(adjustC*(float)(0.000003)),notAsManyPoints);
Spiral3 sp13 =new Spiral3(vertices,13,(adjustC*(float)(0.000009)),notAsManyPoints);
Spiral3 sp14 =new Spiral3(vertices,22,(adjustC*(float)(0.000009)),notAsManyPoints);
Spiral3 sp15 =new Spiral3(vertices,29,(adjustC*(float)(0.000009)),notAsManyPoints);

Spiral3 sp16 =new Spiral3(vertices,7,(adjustC*(float)(0.000006)),notAsManyPoints);
Spiral3 sp17 =new Spiral3(vertices,42,(adjustC*(float)(0.000003)),notAsManyPoints);
Spiral3 sp18 =new Spiral3(vertices,43,(adjustC*(float)(0.000003)),notAsManyPoints);
Spiral3 sp19 =new Spiral3(vertices,47,(adjustC*(float)(0.000003)),notAsManyPoints);

// getVertices is used as a flat x,y,z array, three floats per point, which is the layout
// planeInits expects.
thepositions0 =sp1.getVertices();
thepositions1 =sp2.getVertices();
thepositions2 =sp3.getVertices();
thepositions3 =sp4.getVertices();
thepositions4 =sp5.getVertices();
thepositions5 =sp6.getVertices();
thepositions6=sp7.getVertices();
thepositions7=sp8.getVertices();
thepositions8=sp9.getVertices();

thepositions11=sp12.getVertices();
thepositions12=sp13.getVertices();
thepositions13=sp14.getVertices();
thepositions14=sp15.getVertices();

thepositions15=sp16.getVertices();
thepositions16=sp17.getVertices();
thepositions17=sp18.getVertices();
thepositions18=sp19.getVertices();

//--------------------------------------------------------------

positions1=planeInits(planeSize,thepositions0);
// Like positions1 above, each shape becomes 12 floats per point. morphPositions reads vertices*12
// = 14400 floats from whichever two arrays it blends, so every array must hold at least that many.
positions2=planeInits(planeSize,thepositions1);
positions3=planeInits(planeSize,thepositions2);
positions4=planeInits(planeSize,thepositions3);
positions5=planeInits(planeSize,thepositions4);
positions6=planeInits(planeSize,thepositions5);
positions7=planeInits(planeSize,thepositions6);
positions8=planeInits(planeSize,thepositions7);
positions9=planeInits(planeSize,thepositions8);


positions12=planeInits(planeSize,thepositions11);
positions13=planeInits(planeSize,thepositions12);
positions14=planeInits(planeSize,thepositions13);
positions15=planeInits(planeSize,thepositions14);
positions16=planeInits(planeSize,thepositions15);
positions17=planeInits(planeSize,thepositions16);
positions18=planeInits(planeSize,thepositions17);
positions19=planeInits(planeSize,thepositions18);




//-------indices-------------------------------------------------------------
indices=TheLibrary.createQuadIndices(positions1.length /3);
// Indices come from the vertex count of positions1 (4 per point); drawLT draws vertices*6 = 7200
// of them, two triangles per quad. The buffer is direct and in native byte order because GL reads
// it as a client-side pointer.
ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length*2);
ibb.order(ByteOrder.nativeOrder());
indiceBuffer= ibb.asShortBuffer();
indiceBuffer.put(indices);			
indiceBuffer.position(0);
//---------------------------------------------------------------------
float[] texelsB= TheLibrary.createQuadTexels(positions1.length /3);

// Four bytes per float; the same texel buffer serves every shape because all shapes share the quad
// layout.
ByteBuffer tbbS = ByteBuffer.allocateDirect(texelsB.length*4);
tbbS.order(ByteOrder.nativeOrder());
textureBufferS= tbbS.asFloatBuffer();
textureBufferS.put(texelsB);			
textureBufferS.position(0);	


// vertexBufferLT is created at the size of positions1 and starts with its data; morphPositions
// later overwrites the whole buffer from morphedPositions.
morphedPositions=new float[positions1.length];
ByteBuffer vbb = ByteBuffer.allocateDirect(positions1.length*4);
vbb.order(ByteOrder.nativeOrder());
vertexBufferLT = vbb.asFloatBuffer();
vertexBufferLT.put(positions1);
vertexBufferLT.position(0);

// chooser2 is still 0 here, so getChooser never gives index 0 for the first shape, and
// chooseShape2 then excludes whatever chooser1 became.
positionsM1=chooseShape1();
positionsM2=chooseShape2();
morphLength=100;
// Reciprocal of morphLength, 0.01 for 100, so the blend in morphPositions uses multiplications
// instead of divisions.
mlInv=(float)1/morphLength;
//	-----------------------------------------------------------------------------------------------------------------
vertexBufferB=createSphereBackground(4850,0);
vertexBufferB2=createSphereBackground(4860,84);
   }
/**
 * Turns each x,y,z point into four corners of a square in the xy plane at the same z, in the order
 * (x−s,y+s), (x−s,y−s), (x+s,y−s), (x+s,y+s). Point (100,0,−20) with s=55 gives (45,55), (45,−55),
 * (155,−55) and (155,55), all at z −20.
 */
private float [] planeInits( short size,float [] positions){
	int pcounter = 0;
	// This sets the shared field as a side effect: it is a float count, four times the input
	// length, and it is rewritten on every call.
	numberOfQuadVertices=positions.length  * 4;


	float [] positionsQuad=new float[numberOfQuadVertices];
	// Each pass writes 12 output floats and consumes 3 input floats, so pcounter runs through the
	// input at a quarter of i's rate.
	for (int i=0; i < numberOfQuadVertices;i+=12){

		// 1		
		positionsQuad[i]=positions[pcounter]-size;
		positionsQuad[i + 1]=positions[pcounter +1]+size;			
		positionsQuad[i + 2]=positions[pcounter +2];
		// 2
		positionsQuad[i + 3]=positions[pcounter]-size;
		positionsQuad[i + 4]=positions[pcounter +1]-size;			
		positionsQuad[i + 5]=positions[pcounter +2];
		// 3
		positionsQuad[i + 6]=positions[pcounter ]+size;
		positionsQuad[i + 7]=positions[pcounter +1]-size;			
		positionsQuad[i + 8]=positions[pcounter +2];
		//4
		positionsQuad[i + 9]=positions[pcounter ]+size;
		positionsQuad[i + 10]=positions[pcounter +1]+size;			
		positionsQuad[i + 11]= positions[pcounter +2];
		pcounter+=3;			

	}

	return positionsQuad;

}

/**
 * Builds a 400-vertex sphere through SphereSmoothNew. Type 0 uses create and any other type uses
 * createDetailedTexture. Only the vertex buffer is returned; the texels and indices land in shared
 * fields.
 */
private final FloatBuffer createSphereBackground(float adjust,int trype){
	int formula=0;
	
	// This local shadows the 1200-vertex field, so the sphere and its indices use 400.
	int vertices=400;
	int kmaxb=20;
	float radieAdjust=(float)6;
	SphereSmoothNew BP =new SphereSmoothNew(vertices,kmaxb,adjust,radieAdjust);
	if(trype==0){
		BP.create(trype,formula);
	}else{
		BP.createDetailedTexture(trype, formula);
	}
	float [] positionsB =BP.getVertices();
	float[] texelsB= BP.getTexels();

	ByteBuffer vbb = ByteBuffer.allocateDirect(positionsB.length*4);
	vbb.order(ByteOrder.nativeOrder());
	FloatBuffer vertexBufferX = vbb.asFloatBuffer();
	vertexBufferX.put(positionsB);
	vertexBufferX.position(0);
	//------textures background----------------------------------------------------
	ByteBuffer tbbB = ByteBuffer.allocateDirect(texelsB.length*4);
	tbbB.order(ByteOrder.nativeOrder());
	textureBufferB= tbbB.asFloatBuffer();
	textureBufferB.put(texelsB);			
	textureBufferB.position(0);	
	//------------indices-----------------------
	indicesb=TheLibrary.createIndices(vertices,kmaxb);

	ByteBuffer ibb = ByteBuffer.allocateDirect(indicesb.length*2);
	ibb.order(ByteOrder.nativeOrder());
	indiceBufferB= ibb.asShortBuffer();
	indiceBufferB.put(indicesb);			
	indiceBufferB.position(0);

	return vertexBufferX;
}

// picks a random shape index that differs from chooserCompare
private int getChooser(int chooserCompare){
	// Integer division by 10 groups ten drawn values to one index, for example 37 becomes 3. On a
	// match the method calls itself again until the values differ.
	int chooserX=RandomLibrary.Intervall(rand,0,160)/10;
	int theChooser;
	if(chooserX!=chooserCompare){
		theChooser=chooserX;
	}else{
		theChooser=getChooser(chooserCompare);
	}
	return theChooser;
}

/**
 * Picks a new first morph target and records its index in chooser1. Excluding chooser2 keeps its
 * index apart from the current second target. Any index the switch does not cover leaves the
 * result null.
 */
private float [] chooseShape1(){
	float[] positionsM=null;

	chooser1=getChooser(chooser2); 
	switch(chooser1)
	{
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
 * Mirror of chooseShape1 for the second target: it updates chooser2 and excludes chooser1.
 */
private float [] chooseShape2(){
	float[] positionsM=null;

	chooser2=getChooser(chooser1); 
	switch(chooser2)
	{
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
 * Blends the two targets linearly: each coordinate is morphcount/100 × M1 + (100 − morphcount)/100
 * × M2. With morphcount 25, an M1 x of 200 and an M2 x of 0, the result is 50; at 100 the quads
 * show pure M1, and at 0 pure M2.
 */
private void morphPositions(){
	int quadcount=0;

	// The set is emptied before the quads are changed, so no element is mutated while it sits in
	// the set, where its position depends on its coordinates.
	treeset.clear();

	// The step of 12 covers one quad per pass, so quadcount ends at vertices/notAsManyPoints, the
	// length of mQuad.
	for(int i=0;i<vertices*12/notAsManyPoints;i+=12){
		//------morphing quads----


		mQuad[quadcount].positionsQuad[0]=((morphcount*positionsM1[i+0]*mlInv)+((morphLength-morphcount)*positionsM2[i+0]*mlInv));
		mQuad[quadcount].positionsQuad[1]=((morphcount*positionsM1[i+1]*mlInv)+((morphLength-morphcount)*positionsM2[i+1]*mlInv));
		mQuad[quadcount].positionsQuad[2]=((morphcount*positionsM1[i+2]*mlInv)+((morphLength-morphcount)*positionsM2[i+2]*mlInv));
		
		mQuad[quadcount].positionsQuad[3]=((morphcount*positionsM1[i+3]*mlInv)+((morphLength-morphcount)*positionsM2[i+3]*mlInv));
		mQuad[quadcount].positionsQuad[4]=((morphcount*positionsM1[i+4]*mlInv)+((morphLength-morphcount)*positionsM2[i+4]*mlInv));
		mQuad[quadcount].positionsQuad[5]=((morphcount*positionsM1[i+5]*mlInv)+((morphLength-morphcount)*positionsM2[i+5]*mlInv));
		
		mQuad[quadcount].positionsQuad[6]=((morphcount*positionsM1[i+6]*mlInv)+((morphLength-morphcount)*positionsM2[i+6]*mlInv));
		mQuad[quadcount].positionsQuad[7]=((morphcount*positionsM1[i+7]*mlInv)+((morphLength-morphcount)*positionsM2[i+7]*mlInv));
		mQuad[quadcount].positionsQuad[8]=((morphcount*positionsM1[i+8]*mlInv)+((morphLength-morphcount)*positionsM2[i+8]*mlInv));
		
		mQuad[quadcount].positionsQuad[9]=((morphcount*positionsM1[i+9]*mlInv)+((morphLength-morphcount)*positionsM2[i+9]*mlInv));
		mQuad[quadcount].positionsQuad[10]=((morphcount*positionsM1[i+10]*mlInv)+((morphLength-morphcount)*positionsM2[i+10]*mlInv));
		mQuad[quadcount].positionsQuad[11]=((morphcount*positionsM1[i+11]*mlInv)+((morphLength-morphcount)*positionsM2[i+11]*mlInv));

		// Order comes from Quadhtc's comparison; a quad comparing equal to one already present is
		// not added, so fewer than 1200 may be copied out and later slots keep their earlier
		// values.
		treeset.add(mQuad[quadcount]);
		quadcount++;
	}

	// Ping-pong counter: a target is replaced only when its weight has reached zero (M2 at count
	// 100, M1 at count 0), so a swap never makes the visible shape jump.
	if(down){				
		if(morphcount>0){
			morphcount--;
		}else{
			positionsM1=chooseShape1();

			down=false;
		}

	}else{
		if(morphcount<morphLength){
			morphcount++;
		}else{ 
			positionsM2=chooseShape2();

			down=true;

		}
	}
	// Copies the quads in the set's iteration order, so the draw order of the quads follows
	// Quadhtc's comparison.
	int icount=0;
	Iterator<Quadhtc> iter= treeset.iterator();
	while (iter.hasNext()) {
		Quadhtc theQuad=iter.next();
		morphedPositions[icount+0]=theQuad.positionsQuad[0];
		morphedPositions[icount+1]=theQuad.positionsQuad[1];
		morphedPositions[icount+2]=theQuad.positionsQuad[2];
		morphedPositions[icount+3]=theQuad.positionsQuad[3];
		morphedPositions[icount+4]=theQuad.positionsQuad[4];
		morphedPositions[icount+5]=theQuad.positionsQuad[5];			            		    	          
		morphedPositions[icount+6]=theQuad.positionsQuad[6];
		morphedPositions[icount+7]=theQuad.positionsQuad[7];
		morphedPositions[icount+8]=theQuad.positionsQuad[8];
		morphedPositions[icount+9]=theQuad.positionsQuad[9];
		morphedPositions[icount+10]=theQuad.positionsQuad[10];
		morphedPositions[icount+11]=theQuad.positionsQuad[11];

		icount+=12;
	}
	// put writes from the current position, which the previous frame reset to 0. The second reset
	// lets glVertexPointer read from the start.
	vertexBufferLT.put(morphedPositions);
	vertexBufferLT.position(0);
}
/**
 * Static, so it affects every instance. Value 10 maps to 0. In drawLT, 0 and 6 draw both sphere
 * layers, 2 and 4 only the first, 3 and 5 only the second, and any other value neither.
 */
public static void setBackground(int _background){
	if(_background==10){
		background=0;
	}else{
		background=_background;
	}
}
/**
 * Draws one frame: device rotation, then the morphed quads twice with additive blending, then the
 * background sphere layers selected by background. Each sphere pass resets the matrix and
 * reapplies rotation and translation so transforms do not pile up.
 */
public void drawLT(GL10 gl){
	float[] myFusedOrientation=null;

// The fused orientation stays null when there is no sensor handler or no data; it is passed on as
// is.
if(super.getSensorHandler()!=null&&super.getSensorHandler().fusedOrientation!=null){
	myFusedOrientation=super.getSensorHandler().fusedOrientation;
}

	gl.glLoadIdentity();

	if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation, 0,36,myFusedOrientation);
	
	// loadGLTexture leaves these fields set even after recycling, so this reload only happens when
	// no load has completed yet.
	if(bitmap14==null||bitmap20==null||bitmap18==null||bitmap21==null){
		loadGLTexture(gl, context);
	}
	// The background spin advances a fixed number of degrees per frame, so its speed follows
	// loopDelay and the frame rate.
	angle +=0.107;
	mangle-=0.112;
	mangle2-=0.092;
//	-----------------------------------------------------------------------------------------------------------------
	gl.glEnable(GL10.GL_TEXTURE);
	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	// Morphing runs before glVertexPointer so the buffer already holds this frame's coordinates
	// when drawing starts.
	morphPositions();
	gl.glEnable(GL10.GL_TEXTURE_2D);
	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	gl.glFrontFace(GL10.GL_CCW);
	gl.glEnable(GL10.GL_BLEND);
	// Additive blending (source alpha, one) makes overlapping quads brighten instead of covering
	// each other.
	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	gl.glTranslatef(xplace, 0, zplace);
	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferS);
	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT);
	// The same quads are drawn twice, with textures 13 and 17, and the two images add together;
	// 7200 indices means two triangles for each of the 1200 quads.
	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
	gl.glDrawElements(GL10.GL_TRIANGLES, vertices*6/notAsManyPoints, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
	gl.glDrawElements(GL10.GL_TRIANGLES, vertices*6/notAsManyPoints, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
	gl.glDisable(GL10.GL_ALPHA_TEST);
	float alpbab=0.49f;
	float alpbab3=0.49f;
	//------background spheres----
	if(background==0||background==2||background==4||background==6){
		gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab);
		gl.glLoadIdentity();
		if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation, 0,36,myFusedOrientation);
		gl.glTranslatef(xplace, 0, zplace);
		gl.glRotatef(90, 1, 0, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
	}
	// Three passes of texture 20 at angles angle, mangle and mangle2, which change at +0.107,
	// −0.112 and −0.092 degrees per frame, so the layers drift against each other.
	if(background==0||background==3||background==5||background==6){
		gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab3);
		gl.glLoadIdentity();
		if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation, 0,36,myFusedOrientation);
		gl.glTranslatef(xplace, 0, zplace);
		gl.glRotatef(90, 1, 0, 0);
		gl.glRotatef(angle, 0, 1, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);

		gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab3);
		gl.glLoadIdentity();
		if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation, 0,36,myFusedOrientation);
		gl.glTranslatef(xplace, 0, zplace);
		gl.glRotatef(90, 1, 0, 0);
		gl.glRotatef(mangle, 0, 1, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);

		gl.glColor4f(1.0f, 1.0f, 1.0f, alpbab3);
		gl.glLoadIdentity();
		if(super.getSensorHandler()!=null)super.getSensorHandler().handleGyroscopeRotation(gl,screenOrientation, 0,36,myFusedOrientation);
		gl.glTranslatef(xplace, 0, zplace);
		gl.glRotatef(90, 1, 0, 0);
		gl.glRotatef(mangle2, 0, 1, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferB);
	}
	// Restores the client states and caps enabled above so later drawing starts from a known
	// state.
	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	gl.glDisable(GL10.GL_TEXTURE);
	gl.glDisable(GL10.GL_TEXTURE_2D);
	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	gl.glDisable(GL10.GL_BLEND);
}


	/**
	 * Height 0 is raised to 1 so the aspect ratio never divides by zero. The display rotation read
	 * here is what drawLT passes to the gyroscope handling.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		if(height==0){
			height=1;
		}
		cwidth=width;
		cheight=height;

		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// The far plane of 108800 leaves room for the scene at z −5500 and the background spheres.
		GLU.gluPerspective(gl, 45.0f, ((float)width/(float)height), 3.0f, 108800.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

	}


	/**
	 * Same steps as surfaceCreated: textures are loaded and depth testing is turned off, so the
	 * blended quads never hide each other through depth.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		loadGLTexture(gl, context);
		gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}	
	/**
	 * Decodes four drawables, creates 22 texture names and uploads the bitmaps into slots 13, 17,
	 * 19 and 20, with nearest minification and linear magnification.
	 */
	public void loadGLTexture(GL10 gl, Context context) {

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Modulate mode multiplies texture color by the current glColor4f, which is how drawLT's
		// 0.49 alpha dims the sphere layers.
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE); 
		bitmap14=BitmapFactory.decodeResource(context.getResources(), R.drawable.yel);
		bitmap18 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star2);
		bitmap20 = BitmapFactory.decodeResource(context.getResources(), R.drawable.sp3);
		bitmap21 = BitmapFactory.decodeResource(context.getResources(), R.drawable.space2);


		gl.glGenTextures(22, textures, 0); 

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap14, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]); 
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap18, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]); 
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap18, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]); 
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap20, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR  );

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]); 
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap21, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );

		// GLUtils.texImage2D has copied the pixels into GL by now, so the bitmaps' memory can be
		// freed; the fields still point at them, which is what stops drawLT from reloading.
		bitmap14.recycle();
		bitmap18.recycle();
		bitmap20.recycle();
		bitmap21.recycle();
	}
	public void release() {

	}
	/**
	 * Unlike onSurfaceChanged, this sets near 0.1 and far 88000 and does not update
	 * screenOrientation, cwidth or cheight.
	 */
	@Override
	public void surfaceChanged(GL10 gl, int w, int h) {

		if(h==0){
			h=1;
		}
		gl.glViewport(0, 0, w, h);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		GLU.gluPerspective(gl, 45.0f, ((float)w/(float)h), 0.1f, 88000.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();


	}
	/**
	 * The sleep runs on the rendering thread before drawing, so loopDelay sets both the frame rate
	 * and the speed of the morph and spin animations.
	 */
	@Override
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		try{
			Thread.sleep((long)loopDelay);
		}catch (InterruptedException e){
			e.printStackTrace();
		}

		drawLT(gl);



	}
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		loadGLTexture(gl, context);
		gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glClearDepthf(1.0f);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

	}
	@Override
	public void garbageCollect() {

	}
	/**
	 * From 0 the delay jumps to 5, because multiplying 0 by loopDelayIncr would leave it at 0.
	 */
	@Override
	protected void decreaseSpeed() {
		if(loopDelay==0){
			loopDelay=5;
		}else{
			loopDelay*=loopDelayIncr;
		}
	}
	@Override
	protected void increaseSpeed() {
		// A delay of 0 stays 0, because multiplying by loopDelayDec cannot change it.
		if(loopDelay!=0){
			loopDelay*=loopDelayDec;
		}
	}

}
