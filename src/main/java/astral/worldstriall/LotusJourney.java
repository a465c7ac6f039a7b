/*
 * Renders a fly-through of twenty textured funnel segments set one after another along the z axis,
 * with animated fog colour, fog density and rotation. initialize builds every vertex, texel and
 * index buffer once; surfaceCreated uploads 17 textures and surfaceChanged sets the perspective
 * projection. Each frame, drawVisual calls drawLT, which advances the animation state kept in
 * fields, issues the draws, and then paces the frame to loopDelay. Speed, rotation, fog and colour
 * settings live in static fields, so the static setters affect every instance and take effect on
 * the next frame. initialize must run before the first draw, because drawLT reads the buffers and
 * the texturer array that it creates.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.view.WindowManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import astral.worldstriall.graphics.FunnelShapeThin;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.TheLibrary;

/**
 * Takes loopDelay, loopDelayDec, loopDelayIncr, inited and the sensor handler from ThreeDVisual,
 * since none of them is declared here.
 */
public class LotusJourney extends ThreeDVisual {
	
	/**
	 * When true, drawLT ramps colIncr up to 0.2 and back down to 0.001 on every eighth frame;
	 * setColChange(0) turns this on and every other argument turns it off.
	 */
	static boolean shiftingColors = true;
	/**
	 * When true, drawLT sweeps rotspeed between -0.5 and 1.15 by 0.001 per frame; setRotSpeed(0)
	 * enables the sweep and any other argument disables it.
	 */
	static boolean changingRotation = true;
	/**
	 * Units added to zplace each frame; setzspeed, increaseSpeed and decreaseSpeed change it.
	 */
	private static float zspeed=1.0f;
	/**
	 * Degrees subtracted from angle each frame, but only while the value is positive, so a
	 * negative value pauses the rotation instead of reversing it.
	 */
	private static float rotspeed=-0.001f;
	
	/**
	 * The value 100 is a sentinel: with it, drawLT derives the fog density from fdens instead of
	 * using this field directly.
	 */
	static float fogDens=100;
	/**
	 * Selects one of the six fog-colour formulas (0 to 5) in drawLT; any other value keeps the
	 * last colour.
	 */
	static int fogMode=1;
	static int colChange=0;
	/**
	 * Per-frame step for the red channel; green moves 0.8 times and blue 1.2 times this value.
	 */
	static float colIncr=0.004f;

	/**
	 * Pixel sources for the 17 textures. loadGLTexture fills them and then recycles them, and
	 * drawLT treats any null one as a sign that the textures still need loading.
	 */
	Bitmap bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7,bitmap8,bitmap9,bitmap10,
	bitmap11,bitmap12,bitmap13,bitmap14,bitmap15,bitmap16,bitmap17;
    
	ShortBuffer indiceBuffer,indiceBufferb;
	FunnelShapeThin s1,s2,s3,s4,s5,s6,s7,s8;
	FloatBuffer vertexBufferLT1,vertexBufferLT2,vertexBufferLT3,vertexBufferLT4,vertexBufferLT5,
	vertexBufferLT6,vertexBufferLT7,vertexBufferLT8,vertexBufferLT9,vertexBufferLT10,
	vertexBufferLT11,vertexBufferLT12,vertexBufferLT13,vertexBufferLT14,vertexBufferLT15,
	vertexBufferLT16,vertexBufferLT17,vertexBufferLT18,vertexBufferLT19,vertexBufferLT20;
	FloatBuffer texBufferLT1,texBufferLT2,texBufferLT3;
	/**
	 * One entry for each funnel from LT4 to LT15, choosing its texel layout: 0 means texBufferLT1,
	 * 1 means texBufferLT2, and anything else means texBufferLT3.
	 */
	int[] texturer;
	/**
	 * GL texture names filled by glGenTextures in loadGLTexture; index i holds the pixels of
	 * bitmap i+1.
	 */
	private int[] textures = new int[17];
	int cwidth,cheight;
	float[] positions1;
	float mlInv;
	short[] indices;
	FloatBuffer fogColorsBuffer;
	/**
	 * Direction of the colIncr ramp: true while colIncr is rising toward 0.2.
	 */
	boolean dirCC=true;
	int counter=0;
	/**
	 * Z position the scene restarts from once zplace passes 162.1. One loop spans 162.1 + 5801.016
	 * = 5963.116 units, about 5964 frames at zspeed 1.
	 */
	float moveLimit=-5801.016f;

    /**
     * Two triangles, 0-1-2 and 0-2-3, that together cover the four corners of the background quad.
     */
    short[] indicesb = { 0, 1, 2, 0, 2, 3 };
	public LotusJourney(Context context) {
		this.context=context;
		// Seeded from the clock, so each instance gets different texel choices and a different
		// starting position.
		rand=new Random(System.currentTimeMillis());
		// Picks the starting z from a random draw bounded by 0 and moveLimit; the cast truncates
		// moveLimit to -5801 before Intervall receives it.
		zplace=RandomLibrary.Intervall(rand, 0, (int)moveLimit);
	}
	
	/**
	 * Resets the shared statics to no rotation, unit forward speed, a constant fog density of
	 * 0.004, fog mode 4 and colChange 0. Because these fields are static, the reset affects every
	 * instance.
	 */
	public void setDefaultValues(){
		rotspeed=0.0f;
		zspeed=1.0f;
		fogDens=0.004f;
		fogMode=4;
		colChange=0;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void initialize(String VisualType){
		
		// Each random draw is integer-divided by 10 into a small bucket. drawLT maps bucket 0 to
		// texBufferLT1, 1 to texBufferLT2 and any other to texBufferLT3, which gives LT4 to LT15
		// random texel layouts.
		texturer=new int[12];
		for(int i=0;i<texturer.length;i++){
			int tt=RandomLibrary.Intervall(rand, 0, 30)/10;
			texturer[i]=tt;
		}
		rotspeed=-0.001f;
		setDefaultValues();
		// Segments are spaced zadjuster*distance = 0.96*191.255 = 183.6048 units apart; segment k
		// is built at k times that offset.
		float zadjuster=0.96f;
		float distance=191.255f;
		// Wraps fogColor in a direct buffer. drawLT overwrites the first three entries each frame
		// and leaves the alpha at 1.0.
		fogColorsBuffer=makeFloatBuffer(fogColor);
		int shape=1;

		// One index list serves all twenty funnels, which works because every funnel is built with
		// the same numberOfVertexes.
		indices=TheLibrary.createIndices(numberOfVertexes, 20);
		
		// A direct buffer of two bytes per short in native byte order, the form GL needs for
		// client-side arrays.
		ByteBuffer ibb=ByteBuffer.allocateDirect(indices.length*2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer=ibb.asShortBuffer();
		indiceBuffer.put(indices);
		// Rewinds the buffer so glDrawElements reads from the first index.
		indiceBuffer.position(0);
		
		// LT18 to LT20 sit at offsets -4, -3 and -2 times the spacing; for example, LT18 is at
		// -4*183.6048 = -734.42.
		FunnelShapeThin funnelshape18= createFunnel(-4.0f*zadjuster*distance, 1,1,radie);
		vertexBufferLT18 = createVertexBuffer(funnelshape18);
		
		
		FunnelShapeThin funnelshape19= createFunnel(-3.0f*zadjuster*distance, 1,1,radie);
		vertexBufferLT19 = createVertexBuffer(funnelshape19);
		
		
		FunnelShapeThin funnelshape20= createFunnel(-2.0f*zadjuster*distance, 1,1,radie);
		vertexBufferLT20 = createVertexBuffer(funnelshape20);
		
		// Only funnelshape1 supplies texels, and the three layouts built from it are reused by
		// every funnel in drawLT.
		FunnelShapeThin funnelshape1= createFunnel(-1.0f*zadjuster*distance,shape,1,radie);
		vertexBufferLT1 = createVertexBuffer(funnelshape1);
		// Each call regenerates the texels of funnelshape1 in a different layout and copies them
		// out, so the three buffers differ even though they come from one shape.
		texBufferLT1 = createTexBuffer(funnelshape1,0);
		texBufferLT2 = createTexBuffer(funnelshape1,1);
		texBufferLT3 = createTexBuffer(funnelshape1,2);
		
		// Offsets 0 through 15 continue the row: LT2 sits at 0 and LT17 at 15*183.6048 = 2754.07.
		FunnelShapeThin funnelshape2= createFunnel(0.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT2 = createVertexBuffer(funnelshape2);	
		
		FunnelShapeThin funnelshape3= createFunnel(1.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT3 = createVertexBuffer(funnelshape3);

		FunnelShapeThin funnelshape4= createFunnel(2.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT4 = createVertexBuffer(funnelshape4);		
		
		FunnelShapeThin funnelshape5= createFunnel(3.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT5 = createVertexBuffer(funnelshape5);

		FunnelShapeThin funnelshape6= createFunnel(4.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT6 = createVertexBuffer(funnelshape6);
		
		FunnelShapeThin funnelshape7= createFunnel(5.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT7 = createVertexBuffer(funnelshape7);
		

		FunnelShapeThin funnelshape8= createFunnel(6.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT8 = createVertexBuffer(funnelshape8);
		
		FunnelShapeThin funnelshape9= createFunnel(7.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT9 = createVertexBuffer(funnelshape9);
		
		FunnelShapeThin funnelshape10= createFunnel(8.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT10 = createVertexBuffer(funnelshape10);
		
		FunnelShapeThin funnelshape11= createFunnel(9.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT11 = createVertexBuffer(funnelshape11);
		
		FunnelShapeThin funnelshape12= createFunnel(10.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT12 = createVertexBuffer(funnelshape12);
		
		FunnelShapeThin funnelshape13= createFunnel(11.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT13 = createVertexBuffer(funnelshape13);
		
		FunnelShapeThin funnelshape14= createFunnel(12.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT14 = createVertexBuffer(funnelshape14);
		
		FunnelShapeThin funnelshape15= createFunnel(13.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT15 = createVertexBuffer(funnelshape15);
		
		FunnelShapeThin funnelshape16= createFunnel(14.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT16 = createVertexBuffer(funnelshape16);
		
		FunnelShapeThin funnelshape17= createFunnel(15.0f*zadjuster*distance, shape,1,radie);
		vertexBufferLT17 = createVertexBuffer(funnelshape17);
		
		// Builds the quad that drawLT draws after the funnels.
		createBackground();
		
		// Set last, so inited becomes true only after every buffer exists.
		inited=true;
		
	}
	
	/**
	 * Copies arr into a new direct, native-order buffer and rewinds it. Later changes to arr do
	 * not reach the buffer, which is why drawLT writes the fogColor values into fogColorsBuffer
	 * explicitly.
	 */
	protected static FloatBuffer makeFloatBuffer(float[] arr) {
		ByteBuffer bb=ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb=bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
	
	/**
	 * Builds one funnel from the shared shape fields, varying only the z offset, xmod, ymode and
	 * radius. CreateGeometry runs here so that getVertices has data when createVertexBuffer reads
	 * it.
	 */
	private FunnelShapeThin createFunnel(float zadjust,int xmod, int ymode,float radie){
		FunnelShapeThin funnelshape=new FunnelShapeThin(numberOfVertexes,jmax,xmod,ymode,alladjust,radie,thinness,zadjust);
		funnelshape.CreateGeometry();
		return funnelshape;
	}

	/**
	 * Copies the funnel's vertex array into a direct, native-order buffer at 4 bytes per float,
	 * rewound to position 0 for glVertexPointer.
	 */
	private FloatBuffer createVertexBuffer(FunnelShapeThin funnelshape){
		FloatBuffer vertexBufferLT;
        float[] positionsB= funnelshape.getVertices();
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(positionsB.length*4);
        byteBuffer.order(ByteOrder.nativeOrder());
        vertexBufferLT = byteBuffer.asFloatBuffer();
        vertexBufferLT.put(positionsB);
        vertexBufferLT.position(0);
        return vertexBufferLT;
	}
	
	/**
	 * tchooser 0, 1 or 2 picks which texel generator runs before getTexels is copied; any other
	 * value runs none of them before the copy.
	 */
	private FloatBuffer createTexBuffer(FunnelShapeThin funnelshape,int tchooser){
		FloatBuffer textureBufferLT;
		if(tchooser==0){
			funnelshape.createTexels20RowsWith4();
		}
		else if(tchooser==1){
			funnelshape.createTexels20RowsWith6();
		}
		else if(tchooser==2){
			funnelshape.createTexels20RowsWith3();
		}
		float[] texelsB= funnelshape.getTexels();
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(texelsB.length*4);
        byteBuffer.order(ByteOrder.nativeOrder());
        textureBufferLT = byteBuffer.asFloatBuffer();
        textureBufferLT.put(texelsB);
        textureBufferLT.position(0);
        return textureBufferLT;
	}
	
	FloatBuffer textureBufferb;
	FloatBuffer vertexBufferb;
	private void createBackground(){
		
		// Texel i pairs with vertex i of verticb, so (0,0) goes to the corner at (-size, size).
		float[] texelsb={
				0.0f,0.0f,
				1.0f,0.0f,
				0.0f,1.0f,
				1.0f,1.0f
				};
		
		ByteBuffer byteBufferb = ByteBuffer.allocateDirect(texelsb.length*4);
        byteBufferb.order(ByteOrder.nativeOrder());
        textureBufferb = byteBufferb.asFloatBuffer();
        textureBufferb.put(texelsb);
        textureBufferb.position(0);
        
        // Six indices at two bytes each, matching indicesb.length.
        ByteBuffer ibbb = ByteBuffer.allocateDirect(6*2);
        ibbb.order(ByteOrder.nativeOrder());
        indiceBufferb = ibbb.asShortBuffer();
        indiceBufferb.put(indicesb);
        indiceBufferb.position(0);
        
        
		// A 200 by 200 quad placed at z -3600 in model space, so the zplace translation moves it
		// together with the funnels.
		float zpos=-3600.0f;
		float size=100;
		//vertices
		float[] verticb={
				-size,size,zpos,
				-size,-size,zpos,
				size,-size,zpos,
				size,size,zpos};

        ByteBuffer byteBufferb3 = ByteBuffer.allocateDirect(verticb.length*4);
        byteBufferb3.order(ByteOrder.nativeOrder());
        vertexBufferb = byteBufferb3.asFloatBuffer();
        vertexBufferb.put(verticb);
        vertexBufferb.position(0);
	 
	}

	/**
	 * 0 selects 0.3 units per frame; any other integer is used as the speed as it is.
	 */
	public static void setzspeed(int _zspeed) {
		if(_zspeed==0){
			zspeed=0.3f;
		}
		else{
			zspeed=_zspeed;
		}
	}
	
	/**
	 * Clears changingRotation first, so only case 0 turns the automatic sweep back on. Cases 1 to
	 * 13 set a constant speed; values outside 0 to 13 leave rotspeed unchanged with the sweep off.
	 */
	public static void setRotSpeed(int _rotspeed){
		changingRotation=false;
		switch(_rotspeed){
		case 0:changingRotation=true;break;
		case 1:rotspeed=0.0f;break;
		case 2:rotspeed=0.3f;break;
		case 3:rotspeed=0.6f;break;
		case 4:rotspeed=1.0f;break;
		case 5:rotspeed=2.0f;break;
		case 6:rotspeed=3.0f;break;
		case 7:rotspeed=4.0f;break;
		case 8:rotspeed=5.0f;break;
		case 9:rotspeed=6.0f;break;
		case 10:rotspeed=7.0f;break;
		case 11:rotspeed=8.0f;break;
		case 12:rotspeed=9.0f;break;
		case 13:rotspeed=11.0f;break;
		}
	}
	
	/**
	 * 0 stores the sentinel 100, which makes drawLT animate the density from fdens. Cases 1 to 8
	 * set a constant GL_EXP density, from 0 (no fog) up to 0.025; other values are ignored.
	 */
	public static void setFog(int _fog){
		
		switch(_fog){
		case 0:fogDens=100;break;
		case 1:fogDens=0.000f;break;
		case 2:fogDens=0.001f;break;
		case 3:fogDens=0.0025f;break;
		case 4:fogDens=0.004f;break;
		case 5:fogDens=0.006f;break;
		case 6:fogDens=0.01f;break;
		case 7:fogDens=0.016f;break;
		case 8:fogDens=0.025f;break;
		}
	}
	
	/**
	 * Stored without a range check; values outside 0 to 5 make drawLT keep the last computed fog
	 * colour.
	 */
	public static void setfogMode(int _fogMode){
		fogMode=_fogMode;
	}
	
	/**
	 * As in setRotSpeed, case 0 turns the automatic colIncr ramp on and every other value turns it
	 * off. Cases 1 to 8 also set a constant step; other values keep the current colIncr.
	 */
	public static void setColChange(int _colChange){
		shiftingColors=false;
		switch(_colChange){
		case 0: shiftingColors=true;break;
		case 1: colIncr=4.0f;break;
		case 2: colIncr=0.001f;break;
		case 3: colIncr=0.002f;break;
		case 4: colIncr=0.004f;break;
		case 5: colIncr=0.006f;break;
		case 6: colIncr=0.01f;break;
		case 7: colIncr=0.15f;break;
		case 8: colIncr=0.2f;break;
		}
	}
	
	/**
	 * Sets a step between 0.13 and 0.2 without touching shiftingColors, so if the ramp is active,
	 * drawLT keeps adjusting colIncr from the new value.
	 */
	public static void colChange(int _colChange){
		switch(_colChange){
		case 1: colIncr=0.13f;break;
		case 2: colIncr=0.14f;break;
		case 3: colIncr=0.15f;break;
		case 4: colIncr=0.16f;break;
		case 5: colIncr=0.17f;break;
		case 6: colIncr=0.18f;break;
		case 7: colIncr=0.19f;break;
		case 8: colIncr=0.2f;break;
		case 9: colIncr=0.2f;break;
		case 10: colIncr=0.2f;break;
		}
	}
    boolean dirRSpeed=true;
	boolean dirR=true;
	boolean dirG=false;
	boolean dirB=true;
	boolean dirD=true;
	float xplace=moveLimit;
	Random rand;
	/**
	 * Translation along z applied to the whole scene, advanced by zspeed each frame.
	 */
	float zplace;
	/**
	 * Shape parameters passed to every FunnelShapeThin; numberOfVertexes also sizes the shared
	 * index list.
	 */
	float thinness=0.17f;
	int numberOfVertexes=600;
	int jmax=30;
	float alladjust=2.7299998f;
	float start=0.0f;
	float radie=6.0f;
	/**
	 * Scene rotation about z in degrees, kept inside (-360, 360) by the modulo in drawLT.
	 */
	float angle=0.0f;
	/**
	 * Colour channels that bounce between about 0 and 1; the fog-colour formulas mix them.
	 */
	float redf=0.5f;
	/**
	 * Drives the animated fog density when fogDens holds the sentinel 100.
	 */
	float fdens=0.5f;
	float greenf=0.5f;
	float bluef=0.5f;
	/**
	 * RGBA fog colour; drawLT updates only the RGB entries.
	 */
	float[] fogColor={1.0f,0.0f,0.0f,1.0f};
	/**
	 * Clears the buffers, draws one frame, then sleeps so the frame takes at least loopDelay ms.
	 * For example, with loopDelay 20 and a 6 ms draw, it sleeps 14 ms.
	 */
	@Override
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		long loopStartTime=System.currentTimeMillis();
		
		drawLT(gl);
		
		long loopEndTime=System.currentTimeMillis();
		int loopTime=(int)(loopEndTime-loopStartTime);
		if(loopTime<loopDelay){
			try{
				Thread.sleep((long)(loopDelay - loopTime));
			}
			catch(InterruptedException e){e.printStackTrace();}
		}
		
		// Blocks until GL has executed every queued command before returning.
		gl.glFinish();
	}


	/**
	 * Advances the animation in a fixed order: the colour-step ramp, the rotation, the forward
	 * motion, the colour channels, the fog density and the rotation-speed sweep. It then sets the
	 * fog and the modelview transform, and issues twenty funnel draws plus the background. All the
	 * state it changes persists in fields across frames.
	 */
	public void drawLT(GL10 gl){
		
		
		// Loads the textures if any bitmap field is still null. After loadGLTexture the fields
		// keep their recycled bitmaps, so this load does not repeat every frame.
		if(bitmap1==null||bitmap2==null||bitmap3==null||bitmap4==null||bitmap5
				==null||bitmap6==null||bitmap7==null||bitmap8==null||
				bitmap9==null||bitmap10==null||bitmap11==null||bitmap12==null||
				bitmap13==null||bitmap14==null||bitmap15==null||bitmap16==null||
				bitmap17==null){
			loadGLTexture(gl, context);
		}
		if(shiftingColors){
		counter++;
		// The step applied to colIncr grows with colIncr: 0.000016 up to 0.01, 0.0004 up to 0.02,
		// 0.005 up to 0.06, and 0.007 beyond. For example, going from 0.004 to 0.01 takes 375
		// steps, which is 3000 frames.
		if(counter%8==0){
		
		float colIncrIncr;
		if(colIncr<=0.01f){
			colIncrIncr=0.000016f;
		}
		else if(colIncr>0.01f&&colIncr<=0.02f){
			colIncrIncr=0.0004f;
		}
		else if(colIncr>0.02f&&colIncr<=0.06f){
			colIncrIncr=0.005f;
		}
		else{
			colIncrIncr=0.007f;
		}
		
		// Ping-pong: colIncr rises until it reaches 0.2, then falls until it is at most 0.001, and
		// dirCC flips at each end.
		if(dirCC){
			if(colIncr<0.2f){
				colIncr+=colIncrIncr;
			}
			else{
				dirCC=false;
			}
		}
		else{
			if(colIncr>0.001){
				colIncr-=colIncrIncr;
			}
			else{
				dirCC=true;
			}
		}
		}
		
		}
		
		// A negative rotspeed, which the sweep below produces for part of its cycle, leaves angle
		// unchanged rather than reversing it.
		if(rotspeed>0){
			angle-=rotspeed;
		}
		// Java's % keeps the sign, and angle starts at 0 and only decreases, so it stays within
		// (-360, 0].
		angle=angle%360;
		
		// When zplace passes 162.1, the scene jumps back to moveLimit and the fly-through starts
		// over.
		zplace+=zspeed;
		if(zplace>162.1){
			zplace=moveLimit;
		}
		// These caps and client states are enabled here and disabled again at the end of drawLT,
		// so they are on only while this visual draws.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(gl.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(gl.GL_DEPTH_TEST);
		gl.glFrontFace(gl.GL_CCW);
		
		// Green and blue move 0.8 and 1.2 times as fast as red, so the channels drift out of
		// phase.
		float colIncrg=colIncr*0.8f;
		float colIncrb=colIncr*1.2f;
		// Each channel steps toward 1 while its direction flag is set and flips once another step
		// would pass 1; on the way down it flips once it is no larger than the step. Example: red
		// at 0.5 with colIncr 0.004 climbs for about 124 frames to 0.996, then turns.
		if(dirR){
			if(redf<1.0f-colIncr){
				redf+=colIncr;
			}
			else{
				dirR=false;
			}
		}
		
		else{
			if(redf>colIncr){
				redf-=colIncr;
			}
			else{
				dirR=true;
			}
		}
		
		if(dirG){
			if(greenf<1.0f-colIncrg){
				greenf+=colIncrg;
			}
			else{
				dirG=false;
			}
		}
		
		else{
			if(greenf>colIncrg){
				greenf-=colIncrg;
			}
			else{
				dirG=true;
			}
		}
		
		if(dirB){
			if(bluef<1.0f-colIncrb){
				bluef+=colIncrb;
			}
			else{
				dirB=false;
			}
		}
		
		else{
			if(bluef>colIncrb){
				bluef-=colIncrb;
			}
			else{
				dirB=true;
			}
		}
		
		// fdens bounces between 0.001 and 1 in steps of 0.0005, roughly 2000 frames in each
		// direction.
		float densIncr=0.0005f;
		float fogMini=0.001f;
		if(dirD){
			if(fdens<1.0f-densIncr){
				fdens+=densIncr;
			}
			else{
				dirD=false;
			}
		}
		
		else{
			if(fdens>fogMini){
				fdens-=densIncr;
			}
			else{
				dirD=true;
			}
		}
		
		
		// Sweeps rotspeed up to 1.15 and down to -0.5 at 0.001 per frame; while it is negative,
		// the angle holds still.
		if(changingRotation){
			if(dirRSpeed){
				
				if(rotspeed<1.15f){
					rotspeed+=0.001f;
				}
				else{
					dirRSpeed=false;
				}
			}
			
			else{
				if(rotspeed>-0.5f){
					rotspeed-=0.001f;
				}
				else{
					dirRSpeed=true;
				}
			}
		}
		gl.glEnable(GL10.GL_FOG);
		// With GL_EXP fog, visibility falls as e^(-density*distance).
		gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_EXP);
		// Sentinel 100 from setFog(0): the density is 0.01*fdens with a floor of 0.001, so fdens
		// 0.5 gives 0.005.
		if(fogDens==100.0f){
			float fogdensVar=0.010000001f*fdens;
			if(fogdensVar<fogMini){
				fogdensVar=fogMini;
			}
			gl.glFogf(GL10.GL_FOG_DENSITY, fogdensVar);
		}
		else{
			gl.glFogf(GL10.GL_FOG_DENSITY, fogDens);
		}
		// Each mode either makes two channels complementary or pairs two animated channels with a
		// constant 0.5.
		switch(fogMode){

		case 0: fogColor[0]=0.0f;fogColor[1]=1.0f-redf;fogColor[2]=redf;break;
		case 1: fogColor[0]=redf;fogColor[1]=0.0f;fogColor[2]=1.0f-redf;break;
		case 2: fogColor[0]=redf;fogColor[1]=1.0f-redf;fogColor[2]=0.0f;break;
		case 3: fogColor[0]=0.5f;fogColor[1]=bluef;fogColor[2]=greenf;break;
		case 4: fogColor[0]=redf;fogColor[1]=0.5f;fogColor[2]=bluef;break;
		case 5: fogColor[0]=redf;fogColor[1]=greenf;fogColor[2]=0.5f;break;
	}
		// Absolute puts leave the buffer position at 0, so glFogfv reads from the start.
		fogColorsBuffer.put(0,fogColor[0]);
		fogColorsBuffer.put(1, fogColor[1]);
		fogColorsBuffer.put(2, fogColor[2]);

		gl.glFogfv(GL10.GL_FOG_COLOR, fogColorsBuffer);
		
		// The modelview is reset each frame, so the transforms below replace the previous frame's
		// instead of accumulating.
		gl.glLoadIdentity();
		
		// Whatever transform the sensor handler applies comes before the translate, so it acts on
		// the whole scene in eye space.
		if(super.getSensorHandler()!=null&&GLActivity.enableGyroscope){
			super.getSensorHandler().handleGyroscopeRotation(gl,
					screenOrientation, 0, 36, null);
		}

		gl.glTranslatef(0, 0, zplace);
		gl.glRotatef(angle, 0f, 0f, 1f);
		
		// Every funnel uses the same index buffer and the same count.
		int howMuchToDraw=indices.length;
		// LT1 to LT3 and LT16 to LT20 always use texBufferLT2; LT4 to LT15 use the layout chosen
		// by texturer.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT3);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT4);
		if(texturer[0]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[0]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT5);
		if(texturer[1]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[1]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT6);
		if(texturer[2]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[2]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT7);
		if(texturer[3]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[3]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT8);
		if(texturer[4]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[4]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT9);
		if(texturer[5]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[5]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[9]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT10);
		if(texturer[6]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[6]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[10]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT11);
		if(texturer[7]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[7]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[11]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT12);
		if(texturer[8]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[8]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT13);
		if(texturer[9]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[9]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT14);
		if(texturer[10]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[10]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT15);
		if(texturer[11]==0){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT1);         
		}
		else if(texturer[11]==1){
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		}
		else{
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT3);         
		}
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[15]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT16);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[16]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT17);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		// LT18 to LT20 reuse textures 16, 15 and 14, in reverse order.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[16]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT18);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[15]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT19);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT20);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBufferLT2);         
		gl.glDrawElements(GL10.GL_TRIANGLES,howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		
		//Background
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferb);
		// No texture is bound for the quad, so it is drawn with textures[14], the last one bound
		// above.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferb);         
		gl.glDrawElements(GL10.GL_TRIANGLES,indicesb.length, GL10.GL_UNSIGNED_SHORT, indiceBufferb);
		// Undoes the enables made at the start of drawLT.
		gl.glDisable(gl.GL_FOG);
		gl.glDisable(gl.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);  
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(gl.GL_DEPTH_TEST);
		
	}

	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		// A height of 0 is raised to 1 so the aspect ratio never divides by zero.
		if(height==0){height=1;}
		cwidth=width;
		cheight=height;
		
		gl.glViewport(0, 0, width, height);
		
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		
		// 45-degree vertical field of view, with the near plane at 3 and the far plane at 10000.
		GLU.gluPerspective(gl, 45.0f, ((float)width / (float)height),3.0f, 10000.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Caches the display rotation, which drawLT passes to the gyroscope handler.
		screenOrientation=
				((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).
				getDefaultDisplay().getRotation();
		
	}
	
	private int screenOrientation;
	//On create the surface
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		
		// Runs on each surface creation, giving the new context its textures before the first
		// frame.
		loadGLTexture(gl, context);
        
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		
		
		// When changingRotation is on, the sweep restarts just below zero, so the scene does not
		// turn until rotspeed climbs past 0.
		rotspeed=-0.001f;
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// GL_LEQUAL also lets fragments at equal depth pass.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,
		        GL10.GL_NICEST);
		
	}
	private Context context;
	/**
	 * Decodes 17 drawables, generates 17 texture names and uploads bitmap i+1 into textures[i],
	 * each with nearest minification and linear magnification. No mipmaps are built, so a
	 * mipmapped minification filter would leave the textures incomplete.
	 */
	public void loadGLTexture(GL10 gl, Context context) {    
		
		bitmap1 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.b16);
		
		bitmap2 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.l11l);
		
		bitmap3 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s14);
		
		bitmap4 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pn6l);
		
		bitmap5 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pn5l);
		
		bitmap6 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.l6l);
				
		bitmap7 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s11);
		
		bitmap8 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s12);
		
		bitmap9 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pn3);
		bitmap10 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s6l);
		
		bitmap11 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s7l);
	
		bitmap12 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s8);
		
		bitmap13 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s9);
		
		bitmap14 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s2l);
		
		bitmap15 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.s13);
		
		bitmap16 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.b19);
		
		bitmap17 = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.b16);
		
		// Texture names must exist before any bind; all 17 are generated in one call.
		gl.glGenTextures(17, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);  
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
				GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		 
		 gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]); 
		 
		 GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap2, 0);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		 
		 
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]); 
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap4, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
		
	
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap5, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
		
		
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap6, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap7, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
		
		

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap8, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);


		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap9, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[9]);
		
		
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap10, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[10]);
	
	
	
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap11, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[11]);
		
	
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap12, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);
		
	
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap13, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap14, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);
		
	
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap15, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[15]);
		
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap16, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[16]);
		
		
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap17, 0);
	
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,
			GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		
		
		// texImage2D has already copied the pixels into GL, so the bitmaps can be freed. The
		// fields still hold the recycled objects, which keeps the null check in drawLT from
		// reloading.
		bitmap1.recycle();  
		bitmap2.recycle();
		bitmap3.recycle();
		bitmap4.recycle();
		bitmap5.recycle();
		bitmap6.recycle();
		bitmap7.recycle();
		bitmap8.recycle();
		bitmap9.recycle();
		bitmap10.recycle();
		bitmap11.recycle();
		bitmap12.recycle();
		bitmap13.recycle();
		bitmap14.recycle();
		bitmap15.recycle();
		bitmap16.recycle();
		bitmap17.recycle();
		
	}
	



	public void release() {
		
		
	}

	@Override
	public void garbageCollect() {
		
		
	}

	/**
	 * Scales zspeed and rotspeed by loopDelayDec only while each is above 0.02, and scales
	 * loopDelay by loopDelayIncr.
	 */
	@Override
	protected void decreaseSpeed() {
		if(zspeed>0.02f){
			zspeed*=loopDelayDec;
		}
		if(rotspeed>0.02f){
			rotspeed*=loopDelayDec;
		}
		// A zero loopDelay cannot change under multiplication, so it is set to 5 instead.
		if(loopDelay==0){
			loopDelay=5;
		}
		else{
			loopDelay*=loopDelayIncr;
		}
	}

	/**
	 * Mirrors decreaseSpeed: the speeds are scaled by loopDelayIncr only while below 200 and 20,
	 * and loopDelay by loopDelayDec; a zero loopDelay stays at zero.
	 */
	@Override
	protected void increaseSpeed() {
		if(zspeed<200.0f){
			zspeed*=loopDelayIncr;
		}
		if(rotspeed<20.0f){
			rotspeed*=loopDelayIncr;
		}
		if(loopDelay!=0){
			loopDelay*=loopDelayDec;
		}
	}

}
