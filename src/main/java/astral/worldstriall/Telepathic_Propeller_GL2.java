/*
 * Renders an animated OpenGL ES 2.0 scene in which one mesh keeps morphing between eight
 * precomputed leaf shapes and their color sets, drawn in front of a large sphere colored with the
 * complement of the mesh colors. initialize builds the shapes, the direct vertex, color and index
 * buffers and the sphere, and surfaceCreated compiles the single color shader program. On each
 * drawGL frame, morphPositions blends two chosen targets into the shared buffers, and then draw
 * issues one indexed draw call for the mesh and one for the sphere. While music plays, FFT band
 * levels from the color visualizer scale the red, green and blue channels. Both initialize and
 * surfaceCreated must have run before the first drawGL, because a frame reads the arrays and the
 * program they create.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Telepathic_Propeller_GL2 extends GL2Visual {
	boolean visualizer;
	/**
	 * Eight shapes built with identical arguments except the seventh (11, 5, 7, 9, 4, 6, 8, 10 for
	 * shapes one to eight); their vertices and colors are the candidates for the morph targets.
	 */
	LeafShapeSymmetric leafShape1,leafShape2,leafShape3,leafShape4,leafShape5,leafShape6,leafShape7,leafShape8;
	/**
	 * colorBuffer carries the mesh colors and colorBuffer2 their complements for the sphere;
	 * morphPositions overwrites both on every frame.
	 */
	private FloatBuffer colorBuffer,colorBuffer2;
	FloatBuffer vertexBufferLT1,vertexBufferB,textureBufferB;
	int rotDir = 0;
	ShortBuffer indiceBuffer,indiceBufferB;
private int
mMVPMatrixHandle2,mPositionHandler2,mColorHandler,screenOrientation,colorProgram;
	short[] indices,indicesb2;
	float[] colors,colors1,colors8,colors2,colors3,colors4,colors5,colors6,colors7,positionsM1,positionsM2,colorsM1,colorsM2,
	positions1,positions2,positions3,positions4,positions5,positions6,positions7,positions8,morphedPositions,morphedColors,
	morphedColors2;
/**
 * mangle is the mesh's rotation about Y in degrees, kept in [0, 360) by the modulo in draw.
 */
float mangle = 0,radie = 6,angle = 0;
int xmax=30;
float factor = 1;
protected double rms;
/** for knowing whether a music is playing*/
boolean down = false,visualizeMusic = false;
boolean landscape_X_Bigger = true;
/** the maximum number of vertexes for each part of the model*/
static final int numberOfVertexes = 3600;
byte[] texels;
float[] c1 = { 0.49f,0.04f,0.46f},
c6 = { 0.0f,1.0f,0.0f },
c3 ={ 1,1,0},
c9 ={ 0,0,1},
c14 = { 0.0f,1,1};
/** via how much vertexes the pieces of the shape will be indexed*/
int toIndices;
long loopEndTime,loopStartTime;
int loopTime;
float aspectRatio;
Random	rand;
/**
 * chooser1 and chooser2 are the switch indices of the position targets M1 and M2, and chooserc1
 * and chooserc2 those of the color targets; each new pick differs from its partner's current
 * index.
 */
int chooser1,chooser2,chooserc1,chooserc2;
ColorVisualizerMorphs colorVisualizer;
/**
 * The aspect ratio is read through the context. The morph settings here (20 steps at 0.02 per
 * step) are replaced by initialize with 250 steps at 0.004.
 */
public Telepathic_Propeller_GL2(Context context) {
	this.context = context;
	this.context = context;
	this.visualizer = visualizer;
	aspectRatio = aspectRatio();
	factor = 1.5f;
	loopDelay = 20;
	rand =  new Random(System.currentTimeMillis());
	colorVisualizer = new ColorVisualizerMorphs(rand,180,7,99,true);
	colorVisualizer.setStaticColor(0);
	mlInv = 0.02f;
	morphLength = 20;
	morphLengthInverted = 0.05f;
	mlInvc = 0.05f;
	zplace = 0;
}
Context context;
@Override
protected void decreaseSpeed(){
	// The cast flag selects the C-suffixed scaling constants; otherwise both branches do the same
	// thing. mangleIncr is scaled only while above 0.02, and loopDelay only while below 100.
	if(SettingsHandlerAlien.cast){
		if(mangleIncr>0.02f)	mangleIncr*=loopDelayDecC;
		// Scaling a delay of zero by any factor leaves it at zero, so a zero delay is reset to 5
		// to let it grow again.
		if(loopDelay==0){
			loopDelay = 5;
			}
		else if(loopDelay<100)loopDelay=(long)Math.ceil(loopDelay*loopDelayIncrC);
	}else{
	if(mangleIncr>0.02f)	mangleIncr*=loopDelayDec;
	if(loopDelay==0){
	loopDelay = 5;
	}
else if(loopDelay<100)loopDelay=(long)Math.ceil(loopDelay*loopDelayIncr);}
}
@Override
protected void increaseSpeed(){
	if(SettingsHandlerAlien.cast){
		if(mangleIncr<2f)	mangleIncr*=loopDelayIncrC;
		// loopDelay is a long, so the test against .4 means a delay of at least 1. The cast
		// truncates the scaled delay toward zero.
		if(loopDelay>.4f)loopDelay=(long)(loopDelay*loopDelayDecC);
	}else{
		if(mangleIncr<2f)	mangleIncr*=loopDelayIncr;
	if(loopDelay>.4f)loopDelay=(long)(loopDelay*loopDelayDec);}
}
float mlInv;
int morphLength;
float morphLengthInverted;
float mlInvc;
@Override
public void initialize(String colorhandlerPreferences){
	inited = true;
	rand =  new Random(System.currentTimeMillis());
	colorVisualizer = new ColorVisualizerMorphs(rand,120,7,93,true);
	colorVisualizer.setStaticColor(0);
	mangleIncr = .59f;
	angleIncr = .084f;
	loopDelay = 15;
	// With 3600 vertexes and xmax 30, toIndices is 120.
	toIndices = numberOfVertexes/xmax;
	// Eighteen random RGB triples with each component in [0, 1), combined with the fixed colors
	// c1, c3, c6, c9 and c14 as the three color arguments of each create call.
	float[] repell = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell1 = {  rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell2 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell3 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell4 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell5 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell6 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell7 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell8 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell9 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell10 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell11 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell12 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell13 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell14 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell15 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell16 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell17 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	float[] repell18 = { rand.nextFloat(),rand.nextFloat(),rand.nextFloat(), };
	leafShape1 = new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,11,2,4);
	leafShape2 = new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,5,2,4);
	leafShape3 = new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,7,2,4);
	leafShape4= new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,9,2,4);
	leafShape5 = new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,4,2,4);
	leafShape6 = new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,6,2,4);
	leafShape7 = new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,8,2,4);
	leafShape8 = new LeafShapeSymmetric(numberOfVertexes,xmax,1.7f,1.99f,9*.5f,5.3f,10,2,4);
	leafShape1.setManualMod(6);

	// Inverting a portrait ratio makes it at least 1, so h is at most 1. For a 1920x1080 display
	// the ratio is 1.778, and h = sqrt(0.5625) = 0.75.
	if(aspectRatio<1)aspectRatio = 1/aspectRatio;
		float h = (float)Math.pow(1/aspectRatio,.5f);
		leafShape1.setaspectRatio(h);
		leafShape2.setaspectRatio(h);
		leafShape3.setaspectRatio(h);
		leafShape4.setaspectRatio(h);
		leafShape5.setaspectRatio(h);
		leafShape6.setaspectRatio(h);
		leafShape7.setaspectRatio(h);
		leafShape8.setaspectRatio(h);
	leafShape1.create(c1,repell,repell11,0,0,1);
	leafShape2.create(c3,repell3,repell12,0,0,1);
	leafShape3.create(repell8,c6,repell13,0,0,1);
	leafShape4.create(repell1,repell2,repell14,0,0,1);
	leafShape5.create(c9,repell4,repell15,0,0,1);
	leafShape6.create(repell5,repell6,repell16,0,0,1);
	leafShape7.create(repell7,c14,repell17,0,0,1);
	leafShape8.create(repell9,repell10,repell18,0,0,1);
	positions1 = leafShape1.getVertices();
	positions2 = leafShape2.getVertices();
	positions3 = leafShape3.getVertices();
	positions4 = leafShape4.getVertices();
	positions5 = leafShape5.getVertices();
	positions6 = leafShape6.getVertices();
	positions7 = leafShape7.getVertices();
	positions8 = leafShape8.getVertices();
	
	colors1 = leafShape1.getColors();
	colors2 = leafShape2.getColors();
	colors3 = leafShape3.getColors();
	colors4 = leafShape4.getColors();
	colors5 = leafShape5.getColors();
	colors6 = leafShape6.getColors();
	colors7 = leafShape7.getColors();
	colors8 = leafShape8.getColors();
	// Each frame, morphPositions puts numberOfVertexes*4 floats into this buffer. colors1 and
	// colors2 must therefore hold at least that many, or put throws BufferOverflowException; the
	// same holds for positions1 with 3 floats per vertex.
	ByteBuffer bba = ByteBuffer.allocateDirect(colors1.length * 4);
    bba.order(ByteOrder.nativeOrder());
    colorBuffer = bba.asFloatBuffer();
    colorBuffer.put(colors1);
    colorBuffer.position(0);
    
    ByteBuffer bba2 = ByteBuffer.allocateDirect(colors2.length * 4);
    bba2.order(ByteOrder.nativeOrder());
    colorBuffer2 = bba2.asFloatBuffer();
    colorBuffer2.put(colors2);
    colorBuffer2.position(0);

	
    ByteBuffer bb = ByteBuffer.allocateDirect(positions1.length * 4);
	    bb.order(ByteOrder.nativeOrder());
	    vertexBufferLT1 = bb.asFloatBuffer();
	    vertexBufferLT1.put(positions1);
	    vertexBufferLT1.position(0);
	    indices = TheLibrary.createIndices(numberOfVertexes,toIndices);
	    ByteBuffer bbi = ByteBuffer.allocateDirect(indices.length * 2);
	    bbi.order(ByteOrder.nativeOrder());
	    indiceBuffer = bbi.asShortBuffer();
	    indiceBuffer.put(indices);
	    indiceBuffer.position(0);
	    // Scratch arrays for the blended output: 3 floats per vertex for positions and 4 for
	    // colors.
	    morphedPositions = new float[numberOfVertexes*3];
	    morphedColors = new float[numberOfVertexes*4];
	    morphedColors2 = new float[numberOfVertexes*4];
	    // On the first call chooser2 is still 0, so the first M1 is never the index-0 shape.
	    positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();

		// 250 * 0.004 = 1, so the two morph weights always add up to one.
		morphLength = 250;
	    	mlInv =0.004f;
// Only type 0 is used here, which colors the sphere from c1, c6, c3 and c9.
vertexBufferB = createSphereBackground(50,0);
inited = true;
}
float zplace;

/**
 * Builds a sphere of radius 50. It fills textureBufferB, indicesb2 and indiceBufferB as side
 * effects and returns only the position buffer.
 */
private final FloatBuffer createSphereBackground(float radius,int type){
	SphereSmooth sphere = new SphereSmooth(1600,40,radius,6);
	if(type==0)sphere.create(c1,c6,c3,c9,type,0);
	else sphere.createDetailedTexture(type,0);
	float[] SpherePositions = sphere.getVertices();
	// This local shadows the texels field, which stays unset.
	float[] texels = sphere.getTexels();
	ByteBuffer bb = ByteBuffer.allocateDirect(SpherePositions.length * 4);
    bb.order(ByteOrder.nativeOrder());
    FloatBuffer sphereBuffer = bb.asFloatBuffer();
    sphereBuffer.put(SpherePositions);
    sphereBuffer.position(0);
    
    ByteBuffer bbT = ByteBuffer.allocateDirect(texels.length * 4);
    bbT.order(ByteOrder.nativeOrder());
    textureBufferB = bbT.asFloatBuffer();
    textureBufferB.put(texels);
    textureBufferB.position(0);
    
    // These index arguments match the 1600 and 40 given to SphereSmooth.
    indicesb2 = TheLibrary.createIndices(1600,40);
	    ByteBuffer bbb = ByteBuffer.allocateDirect(indicesb2.length * 2);
	    bbb.order(ByteOrder.nativeOrder());
	    indiceBufferB = bbb.asShortBuffer();
	    indiceBufferB.put(indicesb2);
	    indiceBufferB.position(0);
	return sphereBuffer;
}

/**
 * Sets itself to landscape_X_Bigger orientation if the aspectratio is bigger than 1*/
private float aspectRatio(){
	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);

    // Width over height; for example 1080x1920 gives 0.5625, so landscape_X_Bigger becomes false.
    float h = (float)size.x/(float)size.y;
    if(h>1){
    	landscape_X_Bigger = true;
    }else landscape_X_Bigger = false;
    display.getSize(size);
    return h;
}

/**
 * Returns a switch index that differs from counter, drawing again by recursion whenever it hits
 * counter.
 */
private int getChooser(int counter){
	int chooser1 = RandomLibrary.Intervall(rand, 0, 80);
	// Integer division buckets the draw: 0-9 become 0, 10-19 become 1, 37 becomes 3, and so on.
	chooser1/=10;
	if(chooser1==counter)chooser1 = getChooser(counter);
	return chooser1;
}
@Override
public void surfaceChanged(GL10 unused, int width, int height) {
	    if (height == 0) height = 1;  // To prevent divide by zero
		aspectRatio = aspectRatio();
	    if(alwaysLandscape)landscape_X_Bigger = true;
		// Projection with a 45-degree vertical field of view, the surface's aspect ratio and a
		// depth range from 1 to 3900, which contains the camera distance of 240 set in drawGL.
		Matrix.perspectiveM(mProjectionMatrix, 0, 45, (float)width / (float)height, 1.f, 3900.0f);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    // The display rotation is kept for handleGyroscopeRotation in draw.
	    screenOrientation = wm.getDefaultDisplay().getRotation();
	}
@Override
protected void drawGL(){
	GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	// Re-evaluated on every frame, so music scaling starts and stops without reinitializing.
	visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic;
	morphPositions();
	// The camera sits on the Z axis at 240+zplace, looks at the origin and has Y as up.
	Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 240+zplace, 0, 0, 0, 0, 1, 0);
	// These handles come from the program built in setUpTunnle, so surfaceCreated must run before
	// the first frame.
	mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram, "u_MVPMatrix");
	mPositionHandler2 = GLES20.glGetAttribLocation(colorProgram, "a_Position");
	mColorHandler = GLES20.glGetAttribLocation(colorProgram, "a_Color");
	draw();
}
/**
 * Picks the next position target M1, avoiding the index currently used by M2. The three methods
 * below follow the same pattern for M2 and the two color targets.
 */
private float[] chooseShape1(){
	 chooser1 = getChooser(chooser2);
	 float[] ret=null;
		switch(chooser1){
		case 0: ret= positions1;break;
		case 1: ret= positions2;break;
		case 2: ret= positions3;break;
		case 3: ret= positions4;break;
		case 4: ret= positions5;break;
		case 5: ret= positions6;break;
		case 6: ret= positions7;break;
		case 7: ret= positions8;break;
		}
	 return ret;
}private float[] chooseShape2(){
	 chooser2 = getChooser(chooser1);
	 float[] ret=null;
		switch(chooser2){
		case 0: ret= positions1;break;
		case 1: ret= positions2;break;
		case 2: ret= positions3;break;
		case 3: ret= positions4;break;
		case 4: ret= positions5;break;
		case 5: ret= positions6;break;
		case 6: ret= positions7;break;
		case 7: ret= positions8;break;
		}
	 return ret;
}
private float[] choosecolors1(){
	 chooserc1 = getChooser(chooserc2);
	 float[] ret=null;
		switch(chooserc1){
		case 0: ret= colors1;break;
		case 1: ret= colors2;break;
		case 2: ret= colors3;break;
		case 3: ret= colors4;break;
		case 4: ret= colors5;break;
		case 5: ret= colors6;break;
		case 6: ret= colors7;break;
		case 7: ret= colors8;break;
		}
	 return ret;
}
private float[] choosecolors2(){
	 chooserc2 = getChooser(chooserc1);
	 float[] ret=null;
		switch(chooserc2){
		case 0: ret= colors1;break;
		case 1: ret= colors2;break;
		case 2: ret= colors3;break;
		case 3: ret= colors4;break;
		case 4: ret= colors5;break;
		case 5: ret= colors6;break;
		case 6: ret= colors7;break;
		case 7: ret= colors8;break;
		}
	 return ret;
}
/**
 * Blends the M1 and M2 targets into the morph arrays, optionally scales the colors by music
 * levels, advances the morph counter and copies the results into the GPU-side buffers.
 */
private void morphPositions(){
	//adding all data from the visualizer
	float mlInvM=0,mlInvB=0,mlInvT=0;
	if(visualizeMusic){
		FFTData fft = new FFTData(VisualizerHandler.mFFTBytes);
		colorVisualizer.renderBaseMidTreble(fft);
		// Each band level is its normalizer times its RMS times a per-band gain: 1.3 for bass,
		// 2.19 for mid and 2.29 for treble.
		mlInvB = (colorVisualizer.getNormalizers()[0]*(colorVisualizer.getRms()[0]))*1.3f;
		mlInvM= (colorVisualizer.getNormalizers()[1]*(colorVisualizer.getRms()[1]))*2.19f;
		mlInvT =(colorVisualizer.getNormalizers()[2]*(colorVisualizer.getRms()[2]))*2.29f;
		// This remaps each level to 0.4 + 0.6 * level, so silence (level 0) dims a channel to 40%
		// and level 1 keeps it unchanged.
		mlInvB = 0.4f+0.6f*mlInvB;
		mlInvM = 0.4f+0.6f*mlInvM;
		mlInvT = 0.4f+0.6f*mlInvT;
	}
	// The loop runs over the longer color array, and the guard keeps the position writes within
	// the 3-per-vertex array.
	for(int i = 0;i<morphedColors.length;i++){
		// Weights are morphcount*mlInv on M1 and the rest on M2; for example, at morphcount 100 of
		// 250, M1 gets 0.4 and M2 gets 0.6.
		if(i<morphedPositions.length)morphedPositions[i] =(float)  ((float)morphcount*positionsM1[i]*mlInv+(float)(morphLength-morphcount)*positionsM2[i]*mlInv);
		morphedColors[i] =(float)  ((float)morphcount*colorsM1[i]*mlInv+(float)(morphLength-morphcount)*colorsM2[i]*mlInv);
		// The complement is taken before any music scaling, so the sphere's colors are scaled
		// separately from their unscaled mesh colors.
		morphedColors2[i] = 1- morphedColors[i];
		//colors as of a fast fourier transformation
		if(visualizeMusic){
		// j is the channel within each RGBA quadruple: red follows bass, green mid, blue treble,
		// and alpha (j == 3) is left unscaled.
		int j = i%4;
			if(j==0){
				morphedColors[i]=(float)  ((morphedColors[i])*mlInvB);
				// Clamping keeps boosted channels within the [0, 1] color range.
				if(morphedColors[i]>1)morphedColors[i]=1;
				if(morphedColors[i]<0)morphedColors[i]=0;
			}
			else if(j==1){
				morphedColors[i]=(float)  ((morphedColors[i])*mlInvM);
				if(morphedColors[i]>1)morphedColors[i]=1;
				if(morphedColors[i]<0)morphedColors[i]=0;
			}
			else if(j==2){
				morphedColors[i]=(float)  ((morphedColors[i])*mlInvT);	
				if(morphedColors[i]>1)morphedColors[i]=1;
				if(morphedColors[i]<0)morphedColors[i]=0;
			}
			if(j==0){
				morphedColors2[i]=(float)  ((morphedColors2[i])*mlInvB);
				if(morphedColors2[i]>1)morphedColors2[i]=1;
				if(morphedColors2[i]<0)morphedColors2[i]=0;
			}
			else if(j==1){
				morphedColors2[i]=(float)  ((morphedColors2[i])*mlInvM);
				if(morphedColors2[i]>1)morphedColors2[i]=1;
				if(morphedColors2[i]<0)morphedColors2[i]=0;
			}
			else if(j==2){
				morphedColors2[i]=(float)  ((morphedColors2[i])*mlInvT);
				if(morphedColors2[i]>1)morphedColors2[i]=1;
				if(morphedColors2[i]<0)morphedColors2[i]=0;
			}
			
		}
	}
	// The two targets alternate. Counting up moves weight onto M1, and M2 is replaced only at the
	// top, where its weight is zero. Counting down moves weight back onto M2, and M1 is replaced
	// at the bottom, where its weight is zero. This way a new shape or color never appears with a
	// visible jump.
	if(down){
		if(morphcount>0){
			morphcount--;
		}else{
		positionsM1 = chooseShape1();
		colorsM1 = choosecolors1();
		down=false;}
	}else{
		if(morphcount<morphLength)morphcount++;
		else{
		positionsM2 = chooseShape2();
		colorsM2 = choosecolors2();
		down=true;
		}
	}
		// put advances the buffer position, so each buffer is rewound to let glVertexAttribPointer
		// read from the first element.
		vertexBufferLT1.put(morphedPositions);
	vertexBufferLT1.position(0);
	colorBuffer.put(morphedColors);
    colorBuffer.position(0);
    colorBuffer2.put(morphedColors2);
    colorBuffer2.position(0);
}
int morphcount=0;
private void changeRot(){
	rotDir = RandomLibrary.Intervall(rand, 0, 20)/10;
}
/**
 * Draws the morphing mesh with the current rotation, then the sphere with the complementary
 * colors, reusing the same program and MVP uniform.
 */
void draw(){
	// Binding framebuffer 0 renders to the default window surface.
	GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

	GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT1);
	GLES20.glEnableVertexAttribArray(mPositionHandler2);
	GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false,  16, colorBuffer);
	GLES20.glEnableVertexAttribArray(mColorHandler);
	GLES20.glUseProgram(colorProgram);
	Matrix.setIdentityM(mModelMatrix,0);
	if(GLActivity.enableGyroscope)handleGyroscopeRotation(95,screenOrientation);
	Matrix.translateM(mModelMatrix,0,0, 0f,zplace);
	// The mesh spins about the Y axis by mangle degrees.
	Matrix.rotateM(mModelMatrix, 0, mangle, 0, 1, 0);
	fixMatrices();
	GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
	// mangle wraps at 360; changeRot runs only on frames whose wrapped angle lands in (0, 0.59),
	// just after a full turn.
	mangle+=mangleIncr;mangle%=360f;
	if(mangle>0&&mangle<0.59){changeRot();}
	
	   // angle drives the sphere's own spin about Z and grows by angleIncr per frame without
	   // wrapping.
	   angle+=angleIncr;
	   GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, indiceBuffer);
	   	GLES20.glVertexAttribPointer(mPositionHandler, 3, GLES20.GL_FLOAT, false, 12, vertexBufferB);
		GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false,  16, colorBuffer2);
		// The sphere's model matrix is rebuilt from identity: a fixed 103-degree tilt about the
		// (1, 0, 1) axis, then the spin about Z.
		Matrix.setIdentityM(mModelMatrix,0);
		if(GLActivity.enableGyroscope)handleGyroscopeRotation(95,screenOrientation);
		Matrix.translateM(mModelMatrix,0,0, 0f,zplace);
		Matrix.rotateM(mModelMatrix, 0, 103, 1, 0,1);
		Matrix.rotateM(mModelMatrix, 0, angle, 0, 0, 1);
		fixMatrices();
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb2.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
	GLES20.glDisableVertexAttribArray(mPositionHandler2);
	GLES20.glDisableVertexAttribArray(mColorHandler);	
}
@Override
public void surfaceCreated(GL10 unused, EGLConfig config) {

		// Set the background frame color
		GLES20.glClearColor(0f, 0f, 0f, 0.5f);
		// LEQUAL also lets fragments pass at equal depth, not only nearer ones.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		 GLES20.glDepthFunc(GLES20.GL_LEQUAL);
	    setUpTunnle();
}
	/**
	 * Compiles and links the pass-through color shader: the vertex stage multiplies positions by
	 * u_MVPMatrix and forwards a_Color, and the fragment stage writes that color unchanged.
	 */
	private void setUpTunnle() {
	    final String vertexalpha =
				"uniform mat4 u_MVPMatrix;"+
 "attribute vec4 a_Position;"+
 "attribute vec4 a_Color;"+
 "varying vec4 v_Color;"+
 "void main() {"+
 "v_Color= a_Color;"+
             "gl_Position= u_MVPMatrix*"+
 " a_Position;"+
					"}";
	    final String fragment =
	    		"precision mediump float;" +
	    		"varying vec4 v_Color;" +
	    		"void main() {" +
 "vec4 frag_color;"+
			"frag_color = v_Color;"+
			"gl_FragColor = frag_color;}";
		
		int vertexShaderHandle = loadShader(GLES20.GL_VERTEX_SHADER, vertexalpha);
		int fragmentShaderHandle = loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
		colorProgram = GLES20.glCreateProgram();             // create empty OpenGL Program
		GLES20.glAttachShader(colorProgram, vertexShaderHandle);   // add the vertex shaderto program
		GLES20.glAttachShader(colorProgram, fragmentShaderHandle); // add the fragment shaderto program
		// Attribute locations take effect only at link time, so they are bound before
		// glLinkProgram.
		GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
		GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");
		// Link the two shaders together into a program.
		GLES20.glLinkProgram(colorProgram);
		final int[] linkStatus = new int[2];
		// The status is written at offset 1, which is the element checked below.
		GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, linkStatus, 1);

		// If the link failed, delete the program.
		if (linkStatus[1] == 0)
		{				
			GLES20.glDeleteProgram(colorProgram);
			colorProgram= 0;
		}                                 
		// A failed link has already reset colorProgram to 0 above, so this throws for both a link
		// failure and a zero handle from glCreateProgram.
		if (colorProgram== 0)
		{	throw new RuntimeException("Error creating program.");}

	}


/**
 * Compiles one shader of the given type and returns its handle, deleting the shader and throwing
 * with its source on a compile failure.
 */
static int loadShader(int type, String shaderCode){
	   
    // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
    // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
    int shader = GLES20.glCreateShader(type);

    // add the source code to the shader and compile it
    GLES20.glShaderSource(shader, shaderCode);
    GLES20.glCompileShader(shader);

    
    final int[] compileStatus = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
    
    /* If the compilation failed, delete the shader. */
    if (compileStatus[0] == 0)
    {				
        GLES20.glDeleteShader(shader);
		throw new RuntimeException("Error creating shader. " + shaderCode);
	}
    
    return shader;
}
@Override
protected int[] loadGLTexture() {
	// The scene uses only vertex colors, so it loads no textures and returns an empty array.
	return new int[0];
}

@Override
public void garbageCollect() {
	
}

}
