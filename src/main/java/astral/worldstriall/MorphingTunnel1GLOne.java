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
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.graphics.RoundShape;
import astral.worldstriall.utilities.TheLibrary;

/**
 * Renders one textured, fogged mesh whose vertex positions and colours are blended each frame
 * between two of eight precomputed shapes, while the camera offset along z drifts back and forth
 * between randomly chosen limits.
 */
public class MorphingTunnel1GLOne extends ThreeDVisual {
	
	static final float alpha = 0.5f;
	
	/**
	 * Shared by the index list and all eight shapes; morphedPositions (9000 = 3000 * 3) and
	 * morphedColors (12000 = 3000 * 4, RGBA) are sized from it.
	 */
	static final int numberOfVertexes = 3000;
	
	static final int xmax = 300;
	FloatBuffer vertexBufferLT1;
	FloatBuffer texBufferSmooth;
	RoundShape s1;
	RoundShape s2;
	RoundShape s3;
	RoundShape s4;
	RoundShape s5;
	RoundShape s6;
	RoundShape s7;
	RoundShape s8;
	float[] positions1;
	float[] positions2;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;
	
	float[] colors1;
	float[] colors2;
	float[] colors3;
	float[] colors4;
	float[] colors5;
	float[] colors6;
	float[] colors7;
	float[] colors8;
	
	/**
	 * Scratch arrays refilled on every frame and copied into vertexBufferLT1 and colorBuffer, so
	 * the GL buffers always hold the latest blend.
	 */
	float[] morphedPositions;
	float[] morphedColors;
	float[] positionsM1;
	float[] positionsM2;
	float[] colors;
	/**
	 * Frames for one position morph; mlInv is its reciprocal, so the blend multiplies instead of
	 * dividing per element.
	 */
	int morphLength;
	float mlInv;
	int morphLengthc;
	float mlInvc;
	/**
	 * Weight of positionsM1 in the blend, stepping between 0 and morphLength; down tells which way
	 * it is moving.
	 */
	int morphcount;
	int morphcountc;
	int chooser;
	int chooser1;
	int chooser2;
	int chooserc1;
	int chooserc2;
	int oldchooser;
	float[] colorsM1;
	float[] colorsM2;
	private FloatBuffer colorBuffer;
	float speedIncr = 0.45f;

	private int[] textures;
	private Context mContext;
	byte[] texels;
	

	/**
	 * Randomised bounds for zplace, kept so that zStart < zEnd by correctZstart and correctZend.
	 */
	float zStart;
	float zEnd;
	float zspeed = 0.1f;
	boolean zFront = true;
	boolean dirR = true;
	boolean dirG = false;
	boolean dirB = true;
	boolean dirD = true;
	Bitmap bitmap1;

	int cwidth;
	int cheight;

	float zplace;

	static float fogDens = .004f;
	static int fogMode = 4;
	
	
	Random rand;
	
	float thinness = .13f;
	int jmax = 30;
	float alladjust = 2.73f;
	
	float start = 0;
	float radie = 6f;
	float zTunnelStart = -330f;
	int tunnelLength = 220;
	int tunnelStartMax = 102;
	int angle = 0;
	ShortBuffer indiceBuffer;
	ShortBuffer indiceBufferb;
	short[] indices;
	FloatBuffer vertexBufferb;
	FloatBuffer textureBufferb;
	
	/**
	 * Current fog density and colour channels, each bounced up and down between fixed limits by
	 * drawLT.
	 */
	float redf = .5f;
	float fdens = .004f;
	float greenf = .5f;
	float bluef = .5f;
	float colIncr = .069f;
	final float dfactor = 2;
	
	private int screenOrientation;
	FloatBuffer texBufferLT2;
	FloatBuffer texBufferLT3;
	FloatBuffer texBufferLT4;
	FloatBuffer texBufferLT5;
	
	double minrms;
	double maxrms;
	float factor = 1;
	boolean down;
	boolean downc;

	/**
	 * RGBA fog colour; red and blue are rewritten each frame, and index 3 stays 1.
	 */
	float[] fogColor = {1f, 0f, 0f, 1f};

	FloatBuffer fogColorsBuffer;

	float fogdensVar;
	
	public MorphingTunnel1GLOne(Context pContext) {
		
		this.mContext = pContext;
		
		// The camera starts at the tunnel's base, below any zStart or zEnd, so on the first frames
		// zplace climbs until it passes zEnd.
		zplace = zTunnelStart;
		
	}

	
	public void initialize(String chars) {
		
		int type = 2;
		int formula = 0;
		float radieAdjust = .1f;
		float radieMin = .152f;
		factor = 1.5f;
		float radieAdjusterr = 125f;
		
		// Target frame time in milliseconds; drawVisual sleeps for whatever part of it drawing did
		// not use.
		loopDelay = 20;
		
		//room for 17 textures
		textures = new int[17];
		
		rand = new Random(System.currentTimeMillis());
		
		float red = 1f;
		float green = 0f;
		float blue = 0f;
		
		float red2 = 1f;
		float green2 = 1f;
		float blue2 = 0f;
		
		float red3 = 0.0f;
		float green3 = 0f;
		float blue3 = 1f;
		
		float red4 = 0.0f;
		float green4 = 1f;
		float blue4 = 1f;
		
		float red5 = 0f;
		float green5 = 1f;
		float blue5 = 0f;
		
		float red6 = 1f;
		float green6 = 0f;
		float blue6 = 1f;
		
		// Colours 1 to 6 are fixed; 7 and 8 take each channel at random in [0.35, 1.0), so they
		// are never very dark.
		float red7 = 0.35f + (rand.nextFloat() * .65f);
		float green7 = 0.35f + (rand.nextFloat() * .65f);
		float blue7 = 0.35f + (rand.nextFloat() * .65f);
		
		float red8 = 0.35f + (rand.nextFloat() * .65f);
		float green8 = 0.35f + (rand.nextFloat() * .65f);
		float blue8 = 0.35f + (rand.nextFloat() * .65f);
		
	
		// zEnd is still 0 here and every zStart is at most -330 + 165, so the first call cannot
		// recurse; correctZend then picks an end above that start.
		correctZstart();
		correctZend();

		fogColorsBuffer = makeFloatBuffer(fogColor);
		
		indices = TheLibrary.createIndices(numberOfVertexes,10);

		// GL reads indices straight from memory, so the buffer must be direct and in native byte
		// order, 2 bytes per short, and rewound to position 0.
		ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer = ibb.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);
		// All eight shapes share every argument but the sixth (38 down to 10 in steps of 4), which
		// is the only thing that tells them apart.
		s1 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,38,radieAdjusterr);
		s2 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,34,radieAdjusterr);
		s3 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,30,radieAdjusterr);
		s4 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,26,radieAdjusterr);
		s5 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,22,radieAdjusterr);
		s6 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,18,radieAdjusterr);
		s7 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,14,radieAdjusterr);
		s8 = new RoundShape(numberOfVertexes,xmax,factor,radieMin,radieAdjust,10,radieAdjusterr);
		
		float[] c1 = {red,green,blue};
		float[] c2 = {red2,green2,blue2};
		float[] c3 = {red3,green3,blue3};
		float[] c4 = {red4,green4,blue4};
		float[] c5 = {red5,green5,blue5};
		float[] c6 = {red6,green6,blue6};
		float[] c7 = {red7,green7,blue7};
		float[] c8 = {red8,green8,blue8};


		
		// Each shape gets one colour in all four colour slots, so every shape is a single flat
		// tint and morphing colours fades between tints.
		s1.create(c1,c1,c1,c1,type,formula);
		s2.create(c2,c2,c2,c2,type,formula);
		s3.create(c3,c3,c3,c3,type,formula);
		s4.create(c4,c4,c4,c4,type,formula);
		s5.create(c5,c5,c5,c5,type,formula);
		s6.create(c6,c6,c6,c6,type,formula);
		s7.create(c7,c7,c7,c7,type,formula);
		s8.create(c8,c8,c8,c8,type,formula);
		
		// Only allocated here; morphPositions fills it on every frame, so its capacity from s1
		// must hold the 9000 floats written there.
		vertexBufferLT1 = createVertexBuffer(s1);
		
		// Texture coordinates come from s1 alone and are never morphed, so every shape must share
		// s1's vertex layout.
		float[] texelsSmooth =s1.createBigTexelsReal();
		texBufferSmooth = createTexBuffer(texelsSmooth);
		
		positions1 = s1.getVertices();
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
		
		
		
		// Seeded with colors1 so the buffer holds valid data before the first morph; morphColors
		// later writes 12000 floats into it.
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();
		colorBuffer.put(colors1);
		colorBuffer.position(0);
		
		morphedPositions = new float[9000];
		morphedColors = new float[12000];
		
		// chooser2 is still 0 here, so the first shape is never index 0; chooseShape2 then picks
		// one different from it, and the colours follow the same order.
		positionsM1 = chooseShape1();
		positionsM2 = chooseShape2();
		colorsM1 = choosecolors1();
		colorsM2 = choosecolors2();
		
		// Positions take 50 frames per leg and colours 20, so the two cycles drift out of step and
		// shape and tint pair up differently over time.
		morphLength = 50;
		mlInv = 1f/50f;
		morphLengthc = 20;
		mlInvc = 1f/20f;
		
		// A speed between 0.45 * 0.04 = 0.018 and 0.45 * 1.04 = 0.468 units per frame.
		zspeed = speedIncr * (0.04f + rand.nextFloat());
		
		inited = true;
		
	}
	
	private FloatBuffer createTexBuffer(float[] thetexels) {
	    float[] textures = thetexels;

	    // float is 4 bytes, therefore we multiply the number of
	    // texels with 4.
	    ByteBuffer byteBuf = ByteBuffer.allocateDirect(thetexels.length * 4);
	    // Native order and position 0 are needed so GL reads the floats correctly from the start
	    // of the buffer.
	    byteBuf.order(ByteOrder.nativeOrder());
	    FloatBuffer textureBufferLT = byteBuf.asFloatBuffer();
	    textureBufferLT.put(textures);
	    textureBufferLT.position(0);
		return textureBufferLT;
	}
	
	protected static FloatBuffer makeFloatBuffer(float[] arr) {
	// 4 bytes per float; the absolute puts on fogColorsBuffer in drawLT leave its position at 0,
	// which glFogfv relies on.
	ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
	bb.order(ByteOrder.nativeOrder());
	FloatBuffer fb = bb.asFloatBuffer();
	fb.put(arr);
	fb.position(0);
	return fb;
	}
	
	private float[] choosecolors1() {
		
		float[] colorsM = null;
		
		// Passing the other slot's index keeps both colour endpoints of a morph distinct.
		chooserc1 = getChooser(chooserc2);
		
		switch(chooserc1){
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
		
		switch(chooserc2){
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
	
	
	
	private float[] chooseShape1() {

		float[] positionsM = null;

		chooser1 = getChooser(chooser2);
		
		switch(chooser1){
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
	
	// picks a random index that differs from chooserCompare
	private int getChooser(int chooserCompare) {
		
		int theChooser;
		
		// Integer division keeps only the tens, mapping the random value onto the 0 to 7 case
		// labels of the chooser switches; on a match with chooserCompare it simply draws again.
		int chooserX = RandomLibrary.Intervall(rand,0,80);
		
		chooserX/=10;
		
		if (chooserX == chooserCompare) theChooser = getChooser(chooserCompare);
		else theChooser = chooserX;
		
		
		
		return theChooser;
	}



	private float[] chooseShape2() {
		float[] positionsM = null;

		chooser2 = getChooser(chooser1);
		
		switch(chooser2){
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


		for (int i=0; i<morphedPositions.length;i++) {
	
			// Linear blend where M1 has weight morphcount / 50 and M2 the rest; with morphcount
			// 10, each value is 0.2 * M1 + 0.8 * M2.
			morphedPositions[i] = (positionsM1[i] * (morphcount)) * mlInv + (positionsM2[i] * (morphLength-morphcount)) * mlInv;
		
		}
		
		
		// The counter ping-pongs; a new shape is picked only for the endpoint whose weight has
		// just reached 0, so the swap never makes the mesh jump.
		if (down)
		{
			if (morphcount > 0)
			{
				morphcount--;
			
			}
			else
			{
				// At morphcount 0 the blend equals positionsM2 exactly, so replacing positionsM1
				// is invisible.
				positionsM1 =  chooseShape1();
				down = false;
			}
		}
		else
		{
			if (morphcount < morphLength){
				
				morphcount++;
			
			}
			else
			{
				// At morphcount == morphLength the blend equals positionsM1, so replacing
				// positionsM2 is invisible.
				positionsM2 = chooseShape2();
				down = true;
			}

		}
		

		// A relative put advances the position, so it must be reset to 0 before glVertexPointer
		// reads the buffer.
		vertexBufferLT1.put(morphedPositions);
		vertexBufferLT1.position(0);
		
	
	}
	
	private void morphColors() {

		for (int i=0; i<morphedColors.length;i++) {
	
			// Same scheme as morphPositions over 20 frames; with morphcountc 5, each channel is
			// 0.25 * M1 + 0.75 * M2.
			morphedColors[i] = (colorsM1[i] * (morphcountc)) * mlInvc + (colorsM2[i] * (morphLengthc-morphcountc)) * mlInvc;
				
		}

		// As with positions, only the colour set whose weight is 0 is replaced.
		if (downc)
		{
			if (morphcountc > 0){
				morphcountc--;
			
			}
			else
			{
				colorsM1 =  choosecolors1();
				downc = false;
			}
		}
		else
		{
			if (morphcountc < morphLengthc){
				
				morphcountc++;
			
			}
			else
			{
				colorsM2 = choosecolors2();
				downc = true;
			}

		}
		
		colorBuffer.put(morphedColors);
		colorBuffer.position(0);
	
	}

		
	
	
	
	

	private FloatBuffer createVertexBuffer(RoundShape funnelshape) {
		
		float[] positionsB = funnelshape.getVertices();

		// float is 4 bytes, therefore we multiply the number of
		// vertices with 4.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(positionsB.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferLT = byteBuf.asFloatBuffer();
		
		return vertexBufferLT;
	}

	private FloatBuffer texBufferSmooth(RoundShape funnelshape) {
		float[] texelsB =funnelshape.getTexels();

		// float is 4 bytes, therefore we multiply the number of
		// texels with 4.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(texelsB.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer textureBufferLT = byteBuf.asFloatBuffer();
		textureBufferLT.put(texelsB);
		textureBufferLT.position(0);
		return textureBufferLT;
	}	
	
	public void drawVisual(GL10 gl) {
		 // Both morphs run before drawing, so each frame shows the state already advanced by one
		 // step.
		 gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		 gl.glLoadIdentity();
		 morphPositions();
		 morphColors();
		 // Only drawLT is timed, so the morph work does not count against loopDelay.
		 loopStartTime = System.currentTimeMillis();
		 drawLT(gl);
		 loopEndTime = System.currentTimeMillis();
		 loopTime = (int) (loopEndTime-loopStartTime);
		 if (loopTime < loopDelay) {
				try {
					Thread.sleep((long)(loopDelay - loopTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		 }
		 // flush GL to screen
		 gl.glFinish();
	}
	
	private void correctZstart() {
		// tunnelLength * 3 / 4 is integer maths: 220 * 3 / 4 = 165, so zStart lies in -330 to -165
		// before the retry check.
		zStart = zTunnelStart + RandomLibrary.Intervall(rand,0,tunnelLength * 3/4);
		if (zStart >= zEnd) correctZstart();
		
	}
	
	private void correctZend() {
		// The end lies 154 units (0.7 * 220) above the tunnel base plus up to 165 more, so it
		// usually sits above zStart; the loop retries when it does not.
		zEnd = zTunnelStart + tunnelLength * .7f + RandomLibrary.Intervall(rand,0,tunnelLength * 3/4);
		if (zEnd <= zStart) correctZend();
		
	}
	
	public void drawLT(GL10 gl) {
	
		
		// loadGLTexture leaves bitmap1 non-null even after recycling it, so this loads the texture
		// only when surfaceCreated has not run.
		if ( bitmap1 == null ) {
			loadGLTexture(gl, this.mContext);
        }
	
		
		// zplace climbs to zEnd, then falls to zStart; at each turn the far bound is re-picked and
		// the speed re-drawn, so no two sweeps are alike.
		if (zFront){
			if (zplace <= zEnd){
				zplace+=zspeed;
			}
			else{ 
				correctZstart();
				zspeed = speedIncr * (0.04f + rand.nextFloat());
				zFront = false;
			}
		}
		else{
			if (zplace > zStart){
				zplace-=zspeed;
			}
			else {
				correctZend();
				zspeed = speedIncr * (0.04f + rand.nextFloat());
				zFront = true;
			}
		}
		
		
		

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D,textures[0]);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		    //Front face in counter-clockwise orientation
		gl.glFrontFace(GL10.GL_CCW);

		float densIncr = .0015f;
		float fogMini = .001f;
		
		// Fog density rises by 0.0015 per frame until about 0.0305, then falls until 0.001, giving
		// a pulse about 20 frames each way.
		if (dirD){ 
			if (fdens < .0305) fdens +=densIncr;
			else dirD = false;
				}
		else{
			if (fdens > fogMini) fdens -= densIncr;
			else dirD = true;
		}
		float colIncrg = colIncr * .7f;
		float colIncrb = colIncr * .85f;
		
		// A triangle wave: red steps by 0.069 and turns round near 0 and 1, so it never leaves [0,
		// 1].
		if (dirR){ 
			if (redf < 1-colIncr) redf +=colIncr;
			else dirR = false;
				}
		else{
			if (redf > colIncr) redf -= colIncr;
			else dirR = true;
		}
		if (dirG){ 
			if (greenf < (1-colIncrg)) greenf +=colIncrg;
			else dirG = false;
				}
		else{
			if (greenf > colIncrg) greenf -= colIncrg;
			else dirG = true;
		}
		if (dirB){ 
			if (bluef < (1-colIncrb)) bluef +=colIncrb;
			else dirB = false;
				}
		else{
			if (bluef > colIncrb) bluef -= colIncrb;
			else dirB = true;
		}

			   // GL_EXP fog gives a factor of e^(-density * distance), so with density 0.0305 and
			   // a depth of 100 the factor is about 0.05 and the mesh is almost all fog colour.
			   gl.glEnable(GL10.GL_FOG);
			   gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_EXP);
		
				gl.glFogf(GL10.GL_FOG_DENSITY,fdens);
				
				fogColor[0]=redf;
				fogColor[1]=.5f;
				fogColor[2]=bluef;
				
				// Absolute puts update the values without moving the buffer position, which must
				// stay at 0 for glFogfv.
				fogColorsBuffer.put(0,fogColor[0]);
				fogColorsBuffer.put(1,fogColor[1]);
				fogColorsBuffer.put(2,fogColor[2]);
				
				gl.glFogfv(GL10.GL_FOG_COLOR, fogColorsBuffer);
	   	
	   	// The modelview is reset again here because drawLT builds its own transform of gyroscope
	   	// rotation then z offset.
	   	gl.glLoadIdentity();
	   
	   	if (super.getSensorHandler() != null)
	   		super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, null);
	    gl.glTranslatef(0f, 0f, zplace);
	    

	    int howMuchToDraw = indices.length;
	    	
	    // Strides of 0 mean tightly packed data: 3 floats per vertex, 2 per texture coordinate and
	    // 4 (RGBA) per colour, matching the 9000 and 12000 float blends.
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferSmooth);
	    gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
	    gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

	    // Every state enabled above is turned off again, so later drawing starts clean.
	    gl.glDisable(GL10.GL_FOG);
	    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	    gl.glDisable(GL10.GL_TEXTURE_2D);
	    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_DEPTH_TEST);

	}
	

	public void surfaceChanged(GL10 gl, int width, int height) {
		if(height == 0) { 						//Prevent A Divide By Zero By
			height = 1; 						//Making Height Equal One
		}

		cwidth = width;
		cheight = height;	

		gl.glViewport(0, 0, width, height); 	//Reset The Current Viewport
		gl.glMatrixMode(GL10.GL_PROJECTION); 	//Select The Projection Matrix
		gl.glLoadIdentity(); 					//Reset The Projection Matrix

		//Calculate The Aspect Ratio Of The Window
		GLU.gluPerspective(gl, 170.0f, (float)width / (float)height, 0.11f, 650.0f);

		gl.glMatrixMode(GL10.GL_MODELVIEW); 	//Select The Modelview Matrix
		gl.glLoadIdentity();					//Reset The ModelView Matrix
		// The display rotation is cached for handleGyroscopeRotation in drawLT.
		WindowManager wMgr = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		screenOrientation = wMgr.getDefaultDisplay().getRotation();
	}

	public void surfaceCreated(GL10 gl, EGLConfig config) {
		// The texture must be loaded again here, since texture names and data belong to the GL
		// context and are lost when it is recreated.
		loadGLTexture(gl, this.mContext);
        gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f); 	//Black Background
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
         
        //Enables Depth Testing
        gl.glEnable(GL10.GL_DEPTH_TEST);
         
        //The Type Of Depth Testing To Do
        gl.glDepthFunc(GL10.GL_LEQUAL);
         
        //Really Nice Perspective Calculations
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

	}
	

	public void loadGLTexture(GL10 gl, Context context) {
		//Get the texture from the Android resource directory
         bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.b4);
         
         // Seventeen texture names are made, but only textures[0] gets an image and is bound when
         // drawing.
         gl.glGenTextures(17, textures, 0);
         gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
         GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);
         
         // GL_NEAREST for minification needs no mipmaps, which texImage2D at level 0 alone would
         // not supply.
         gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
         gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
     	//Clean up
         bitmap1.recycle();

	}
	
	@Override
	public void garbageCollect() {

		
		//leftovers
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
		morphedColors = null;
		fogColor = null;
		fogColorsBuffer = null;
		
	}
	
	protected void decreaseSpeed() {
		
		// Speed is only cut while above 0.02, which keeps the drift from stalling; a loopDelay of
		// 0 becomes 5 because scaling 0 would leave it 0.
		if (zspeed > .02f) zspeed *= loopDelayDec;
		 	if (loopDelay == 0){
		 		loopDelay = 5;
		 	}
			else{
				// The compound assignment truncates the result back to an int.
				loopDelay *= loopDelayIncr;
				
			}
		
	}

	@Override
	protected void increaseSpeed() {
		
			// A loopDelay of 0 is left alone, since scaling it would give 0 again.
			zspeed *= loopDelayIncr;
			if (loopDelay != 0){
				loopDelay *= loopDelayDec;
				
			}
		
	}

}
