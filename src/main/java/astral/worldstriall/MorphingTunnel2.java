/*
 * Renders a textured, fogged tube whose vertex positions and colors are continuously blended
 * between eight RoundShape variants while the tube slides back and forth along the z axis.
 * initialize builds the shapes and the index, texture-coordinate and color buffers once. Each
 * drawVisual call advances the position morph and the color morph by one step, writes the blended
 * arrays into shared direct buffers, and hands them to drawLT for a single glDrawElements call.
 * drawLT also moves the depth between two random bounds and swings fog density and fog color up
 * and down. Each frame is padded with a sleep so it lasts at least loopDelay milliseconds.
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
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.graphics.RoundShape;
import astral.worldstriall.utilities.TheLibrary;

public class MorphingTunnel2 extends ThreeDVisual {
	 float zspeed=0.1f;
	 /**
	  * Direction of the depth sweep: true while zplace rises toward zEnd, false while it falls
	  * back toward zStart.
	  */
	 boolean zFront=true;

	 /**
	  * Per-channel and fog-density bounce directions used by drawLT; each flips when its value
	  * reaches a limit.
	  */
	 boolean dirR=true;
	 boolean dirG=false;
	 boolean dirB=true;
	 boolean dirD=true;

	 
	 float thinness = 0.13f;
	 int jmax = 30;
	 
	 float alladjust = 2.7299998f;
	 float start = 0.0f;
	 float radie = 6;
	 /**
	  * Depth range for the sweep: zStart and zEnd are drawn relative to zTunnelStart, using
	  * tunnelLength to size the random offsets.
	  */
	 float zTunnelStart = -330;
	 int tunnelLength = 220;
	 int tunnelStartMax = 102;
	 int angle = 0;

	private FloatBuffer colorBuffer;

	ShortBuffer indiceBuffer;
	private Context context = null;
	private int[] textures;

	ShortBuffer indiceBufferb;
	FloatBuffer vertexBufferb;

	FloatBuffer textureBufferb;

	FloatBuffer texBufferSmooth;

	FloatBuffer vertexBufferLT1;

	FloatBuffer texBufferLT2;
	FloatBuffer texBufferLT3;
	FloatBuffer texBufferLT4;
	FloatBuffer texBufferLT5;

	Bitmap bitmap1;
	byte texels[];
	int cwidth ;
	int cheight;
	RoundShape s1;
	RoundShape s2;
	RoundShape s3;
	RoundShape s4;
	RoundShape s5;
	RoundShape s6;
	RoundShape s7;
	RoundShape s8;
	float[] colors;
	float[] colors1;
	float[] colors2;
	float[] colors3;
	float[] colors4;
	float[] colors5;
	float[] colors6;
	float[] colors7;
	float[] colors8;
	 short indices[];
	 static final int numberOfVertexes = 3000;
	 float[] positions1;
	 float[] positions2;
	 float[] positions3;
	 float[] positions4;
	 float[] positions5;
	 float[] positions6;
	 float[] positions7;
	 float[] positions8;
	 float[] morphedPositions;
	 float[] morphedColors;
	 float[] positionsM1;
	 float[] positionsM2;
	 float[] colorsM1;
	 float[] colorsM2;
	 /**
	  * morphcount runs from 0 to morphLength and back, and mlInv caches 1/morphLength so the blend
	  * multiplies instead of divides; the fields ending in c do the same for colors.
	  */
	 int morphLength;
	 float mlInv;
	 int morphcount;
	 int morphLengthc;
	 float mlInvc;
	 int morphcountc;
	 float zplace;
     
     static final float alpha = 0.5f;
     /**
      * Direction of each morph: false counts toward the M1 array, true counts back toward the M2
      * array.
      */
     boolean down = false;
     boolean downc = false;
     /**
      * chooser1/chooser2 and chooserc1/chooserc2 hold the current source and target indices, so a
      * new pick can avoid repeating the other end of the blend.
      */
     int chooser;
     int chooser1;
     int chooser2;
    int chooserc1;
    int chooserc2;
    int oldchooser;
 double maxrms;
 double minrms;
 Random rand;
 float zStart;
 float zEnd;
 float redf=0.5f;
 float fdens = 0.004f;
 float fogdensVar;
 float greenf=0.5f;
 float bluef=0.5f;
 float colIncr=0.069f;

 static float fogDens=0.004f;
 final float dfactor = 2;
 static final int xmax = 300;
 float factor = 1f;
 float speedIncr = 0.45f;
 static int fogMode = 4;
 float[] fogColor = {1.0f,0.0f,0.0f,1.0f};
FloatBuffer fogColorsBuffer;
private int screenOrientation;
	
	public MorphingTunnel2(Context context){
	
		super();
		this.context=context;
		// The tube starts at the near end of its depth range until drawLT begins moving it.
		zplace=zTunnelStart;
	}

	@Override
	public void initialize(String visualName) {
		
		loopDelay = 20;
		  int modus = 2;
		  int formula = 0;
     float cvar = 0.1f;
     float radieMin = 0.152f;
     factor = 1.5f;
     float radieAdjusterr=125.0f;
    
		textures=new int[17];
		 rand = new Random(System.currentTimeMillis());
		float[] c1 =   { 1.0f,0.0f,0.0f };
		float[] c5 =   { 0.0f,1.0f,0.0f };
		float[] c3 =   { 0.0f,0.0f,1.0f };
		float[] c2 =   { 1.0f,1.0f,0.0f };
		float[] c4 =   { 0.0f,1.0f,1.0f };
		float[] c6 =   { 1.0f,0.0f,1.0f };
		
		// Two colors are random, with each channel in [0.35, 1.0), so they never get close to
		// black.
		float[] c7 =   { 0.35f + (0.65f * rand.nextFloat()),0.35f + (0.65f * rand.nextFloat()),0.35f + (0.65f * rand.nextFloat()) };
		float[] c8 =   { 0.35f + (0.65f * rand.nextFloat()),0.35f + (0.65f * rand.nextFloat()),0.35f + (0.65f * rand.nextFloat()) };
		
		 // zEnd is still 0 here, so this first zStart only has to lie below 0; correctZend then
		 // retries until zEnd is above that zStart.
		 correctZstart();
		 
		 correctZend();

			fogColorsBuffer = makeFloatBuffer(fogColor);
			
		// One index set is shared by all eight shapes, so they must all produce vertices in the
		// same order and count for blending to be valid.
		indices = TheLibrary.createIndices(numberOfVertexes,10);
		 ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indiceBuffer= ibb.asShortBuffer();
		indiceBuffer.put(indices);
		((Buffer) indiceBuffer).position(0);
		// The eight shapes differ only in the sixth constructor argument, which steps down from 38
		// to 10.
		s1=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,38,radieAdjusterr);
		s2=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,34,radieAdjusterr);
		s3=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,30,radieAdjusterr);
		s4=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,26,radieAdjusterr);
		s5=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,22,radieAdjusterr);
		s6=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,18,radieAdjusterr);
		s7=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,14,radieAdjusterr);
		s8=new RoundShape(numberOfVertexes,xmax,factor,radieMin,cvar,10,radieAdjusterr);
		
		s1.create(c1, c1, c1, c1, modus, formula);
		s2.create(c2, c2, c2, c2, modus, formula);
		s3.create(c3, c3, c3, c3, modus, formula);
		s4.create(c4, c4, c4, c4, modus, formula);
		s5.create(c5, c5, c5, c5, modus, formula);
		s6.create(c6, c6, c6, c6, modus, formula);
		s7.create(c7, c7, c7, c7, modus, formula);
		s8.create(c8, c8, c8, c8, modus, formula);
		
		 // Only allocates the buffer at s1's vertex size; morphPositions fills it before every
		 // draw.
		 vertexBufferLT1=this.createVertexBuffer(s1);
		float[] texelsSmooth = s1.createBigTexelsReal();
		 texBufferSmooth=this.createTexBuffer(texelsSmooth);
		positions1=s1.getVertices();
		positions2=s2.getVertices();
		positions3=s3.getVertices();
		positions4=s4.getVertices();
		positions5=s5.getVertices();
		positions6=s6.getVertices();
		positions7=s7.getVertices();
		positions8=s8.getVertices();
		
		colors1=s1.getColors();
		
		colors2=s2.getColors();
		colors3=s3.getColors();
		colors4=s4.getColors();
		colors5=s5.getColors();
		colors6=s6.getColors();
		colors7=s7.getColors();
		colors8=s8.getColors();
		// Sized from colors1 but later refilled from morphedColors, which holds numberOfVertexes*4
		// floats; the color arrays must have at least that many entries.
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer= cbb.asFloatBuffer();
		colorBuffer.put(colors1);
		((Buffer) colorBuffer).position(0);
		morphedPositions=new float[numberOfVertexes*3];
		morphedColors= new float[numberOfVertexes*4];
		 // chooser2 is still 0 on this first call, so the first source shape is never index 0.
		 positionsM1=chooseShape1();
		 positionsM2=chooseShape2();
		 colorsM1=choosecolors1();
		 colorsM2=choosecolors2();
		 // Positions take 50 frames per leg and colors 20, so the two morphs drift out of step
		 // with each other.
		 morphLength = 50;
		 mlInv=1f/morphLength;
		 morphLengthc = 20;
		 mlInvc=1f/morphLengthc;
		 
		 // Speed is speedIncr times a value in [0.04, 1.04), i.e. about 0.018 to 0.468 units per
		 // frame with speedIncr 0.45.
		 zspeed=speedIncr*(0.04f+ rand.nextFloat());
		inited=true;
	}
	
	
	private FloatBuffer createTexBuffer(float[] thetexels) {
    	ByteBuffer byteBuffer = ByteBuffer.allocateDirect(thetexels.length * Float.SIZE / 8);
    	byteBuffer.order(ByteOrder.nativeOrder());
    	FloatBuffer textureBufferLT = byteBuffer.asFloatBuffer();
    	textureBufferLT.put(thetexels);
    	((Buffer) textureBufferLT).position(0);
    	return textureBufferLT;
	}

    protected static FloatBuffer makeFloatBuffer(float[] arr) {
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(arr);
        ((Buffer) fb).position(0);
        return fb;
    }
	 private float[] choosecolors1() {
		 float[] colorsM = null;
		 // Compares against the current target index so the new source never equals it.
		 chooserc1 = getChooser(chooserc2);
		 switch(chooserc1)
			{

			case 0: colorsM=colors1;
			
			break;
			case 1: colorsM=colors2;
			
			break;
			case 2: colorsM=colors3;
			
			break;
			case 3: colorsM=colors4;
			
			break;
			case 4: colorsM=colors5;
			
			break;
			case 5: colorsM=colors6;
			
			break;
			case 6: colorsM=colors7;
			
			break;
			case 7: colorsM=colors8;
			
			break;
			}
		 return colorsM;
		 
	}

		 
	 private float[] choosecolors2() {
		 float[] colorsM = null;
		 chooserc2 = getChooser(chooserc1);
		 switch(chooserc2)
			{

			case 0: colorsM=colors1;
			
			break;
			case 1: colorsM=colors2;
			
			break;
			case 2: colorsM=colors3;
			
			break;
			case 3: colorsM=colors4;
			
			break;
			case 4: colorsM=colors5;
			
			break;
			case 5: colorsM=colors6;
			
			break;
			case 6: colorsM=colors7;
			
			break;
			case 7: colorsM=colors8;
			
			break;
			}
		 return colorsM;
		 
	}
	 private float[] chooseShape1() {
		 float[] positionsM = null;
		 // Compares against the current target so source and target differ whenever a leg starts.
		 chooser1 = getChooser(chooser2);
		 switch(chooser1)
			{

			case 0: positionsM=positions1;
			
			break;
			case 1: positionsM=positions2;
			
			break;
			case 2: positionsM=positions3;
			
			break;
			case 3: positionsM=positions4;
			
			break;
			case 4: positionsM=positions5;
			
			break;
			case 5: positionsM=positions6;
			
			break;
			case 6: positionsM=positions7;
			
			break;
			case 7: positionsM=positions8;
			
			break;
			}
		 return positionsM;
		 
	}

	// Picks a random index that differs from chooserCompare.
	private int getChooser(int chooserCompare) {
		// Integer division by 10 turns the interval result into a switch index; an equal result
		// makes the method call itself again until it differs.
		int chooserX = RandomLibrary.Intervall(rand, 0, 80)/10;
		int theChooser;
		 if (chooserX !=chooserCompare) theChooser=chooserX;
		 else theChooser =getChooser(chooserCompare);
		return theChooser;
	}

	private float[] chooseShape2() {
		float[] positionsM = null;
		 chooser2 = getChooser(chooser1);
		 switch(chooser2)
			{

			case 0: positionsM=positions1;
			
			break;
			case 1: positionsM=positions2;
			
			break;
			case 2: positionsM=positions3;
			
			break;
			case 3: positionsM=positions4;
			
			break;
			case 4: positionsM=positions5;
			
			break;
			case 5: positionsM=positions6;
			
			break;
			case 6: positionsM=positions7;
			
			break;
			case 7: positionsM=positions8;
			
			break;
			}
		 return positionsM;
	}

	private void morphPositions() {
		  for (int i=0;i<morphedPositions.length;i++) {
             // Linear blend weighted by morphcount: at morphcount=morphLength the output equals
             // positionsM1, at 0 it equals positionsM2. With length 50, morphcount 10, M1 2 and M2
             // 7: 10*2/50 + 40*7/50 = 0.4 + 5.6 = 6.0.
             morphedPositions[i]=morphcount*positionsM1[i]*mlInv
             +(morphLength-morphcount)*positionsM2[i]*mlInv;	
		  }
		  // The blend is written before the counter moves. An end array is replaced only when its
		  // weight is zero, M1 at count 0 and M2 at count morphLength, so the swap causes no
		  // visible jump.
		  if (down) {
		  if (morphcount>0) morphcount--;
		 else {
		   positionsM1=chooseShape1();
		     down=false;
		      }
		    }	else {
		    	if (morphcount<morphLength) morphcount++;
		     else {
		    	 positionsM2=chooseShape2();
		  	   down=true;
		      }
		    }
		      
		 // The put leaves the position at the end, so it is reset to 0 before glVertexPointer
		 // reads the buffer.
		 vertexBufferLT1.put(morphedPositions);
	  	((Buffer) vertexBufferLT1).position(0);
			
	}

	private void morphColors() {
		  for (int i=0;i<morphedColors.length;i++) {
			  // Same ping-pong blend as morphPositions, over morphLengthc steps and four
			  // components per vertex.
			  morphedColors[i]=morphcountc*colorsM1[i]*mlInvc
              +(morphLengthc-morphcountc)*colorsM2[i]*mlInvc;	
		  }
		  if (downc) {
		  if (morphcountc>0) morphcountc--;
		 else {
		   colorsM1=choosecolors1();
		     downc=false;
		      }
		    }	else {
		    	if (morphcountc<morphLengthc) morphcountc++;
		     else {
		    	 colorsM2=choosecolors2();
		  	   downc=true;
		      }
		    }
		      
		  colorBuffer.put(morphedColors);
	  	  ((Buffer) colorBuffer).position(0);
	}
    private FloatBuffer createVertexBuffer(RoundShape funnelshape) {
    	float[] positionsB = funnelshape.getVertices();
    	 // The buffer is left empty and at position 0; callers must put data into it before
    	 // drawing.
    	 ByteBuffer byteBuffer = ByteBuffer.allocateDirect( positionsB.length * Float.SIZE / 8);
         byteBuffer.order(ByteOrder.nativeOrder());
         FloatBuffer vertexBufferLT = byteBuffer.asFloatBuffer();
		return vertexBufferLT;
    }
        private FloatBuffer texBufferSmooth(RoundShape funnelshape) {
        float[] texelsB = funnelshape.getTexels();
    	 ByteBuffer byteBuffer = ByteBuffer.allocateDirect( texelsB.length * Float.SIZE / 8);
    	byteBuffer.order(ByteOrder.nativeOrder());
    	FloatBuffer textureBufferLT =  byteBuffer.asFloatBuffer();
    	textureBufferLT.put(texelsB);
    	((Buffer) textureBufferLT).position(0);
		return textureBufferLT;
    }
    @Override
    public void drawVisual(GL10 gl) {	
    	gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
       
        gl.glLoadIdentity();
        
        morphPositions();
        morphColors();
        // Timing starts after the morph steps, so only drawLT counts against loopDelay.
        loopStartTime = System.currentTimeMillis();
        
		drawLT(gl);
		
	   	loopEndTime = System.currentTimeMillis();
    	loopTime  = (int) (loopEndTime - loopStartTime);
    	// Sleeps for the rest of loopDelay, e.g. a 6 ms draw with loopDelay 20 sleeps 14 ms; a
    	// draw longer than loopDelay gets no sleep.
    	if (loopTime < loopDelay) {
    		
    		try {
				Thread.sleep((long)(loopDelay - loopTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
        gl.glFinish();
    }

	private void correctZstart() {
		 
		 // zStart lies at zTunnelStart plus up to 165 units, three quarters of tunnelLength; the
		 // method recurses until zStart is below zEnd.
		 zStart=zTunnelStart + RandomLibrary.Intervall(rand, 0, (tunnelLength*3)/4);
		 if (zStart >=zEnd) correctZstart();
		
	}
	private void correctZend() {
		 // zEnd starts 154 units (0.7 of tunnelLength) past zTunnelStart plus a random offset, and
		 // is redrawn until it is above zStart.
		 zEnd=zTunnelStart+(tunnelLength*0.7f)+ RandomLibrary.Intervall(rand, 0, (tunnelLength*3)/4);
		 if (zEnd <=zStart) correctZend();
		
	}

    public void drawLT(GL10 gl){
    	// loadGLTexture recycles the bitmap but leaves the field set, so this loads the texture
    	// only when surfaceCreated has not already done so.
    	if (bitmap1==null) loadGLTexture( gl, this.context);
		
        if(zFront){
				// When a bound is passed, the opposite bound and a fresh speed are drawn before
				// reversing, so each sweep has its own length and speed.
				if (zplace<= zEnd) zplace=zplace+zspeed;
				else {
					correctZstart();
					zspeed=speedIncr*(0.04f+ rand.nextFloat());
					zFront=false;
								   }
			}else{
			    if(zplace>zStart){
			    	zplace=zplace-zspeed;
			    }else {
			    	correctZend();
			    	zspeed=speedIncr*(0.04f + rand.nextFloat());
			    	zFront=true;
			    	   }
			     }
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		
        gl.glEnable(GL10.GL_DEPTH_TEST);
    	gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
       gl.glFrontFace(GL10.GL_CCW);
        float densIncr = 0.0015f;
        float fogMini = 0.001f;
			 if (dirD==true) {
			    			
		   // Fog density moves by 0.0015 per frame and turns at about 0.0305 at the top and 0.001
		   // at the bottom.
		   if (fdens <0.0305) fdens =fdens + densIncr;
	   	             else dirD=false;
		              }
	  		                 else {
		  		        if (fdens > fogMini) fdens = fdens-densIncr;
		  		            else dirD=true;
		            }
	   	// Green and blue step at 0.7 and 0.85 of the red step, so the three channels fall out of
	   	// phase and the hue keeps shifting.
	   	float colIncrg = colIncr*0.7f;
	   	float colIncrb = colIncr*0.85f;
	   			
	   			
	   			 if (dirR==true) {
		               // Each channel stays within about [colIncr, 1 - colIncr] and reverses
		               // direction at either edge.
		               if (redf <1f-colIncr) redf =redf + colIncr;
	   	             else dirR=false;
		              }
	  		                 else {
		  		        if (redf > colIncr) redf = redf-colIncr;
		  		            else dirR=true;
		            }
	   			if (dirG==true) {
		               if (greenf <1f-colIncrg) greenf =greenf + colIncrg;
	   	             else dirG=false;
		              }
	  		                 else {
		  		        if (greenf > colIncrg) greenf = greenf-colIncrg;
		  		            else dirG=true;
		            }
	   			if (dirB==true) {
		               if (bluef <1f-colIncrb) bluef =bluef + colIncrb;
	   	             else dirB=false;
		              }
	  		                 else {
		  		        if (bluef > colIncrb) bluef = bluef-colIncrb;
		  		            else dirB=true;
		            }
    		      gl.glEnable(GL10.GL_FOG);
  	       gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_EXP );
  	     gl.glFogf(GL10.GL_FOG_DENSITY, fdens);
  	   fogColor[0]=redf;
  	   // Green in the fog color is held at 0.5; only red and blue follow their bouncing values.
  	   fogColor[1]=0.5f;
  	   fogColor[2]=bluef;
  	    // Absolute puts leave the buffer position at 0, so glFogfv reads from the start without a
  	    // reset.
  	    fogColorsBuffer.put(0,fogColor[0]);
  	    fogColorsBuffer.put(1,fogColor[1]);
  	    fogColorsBuffer.put(2,fogColor[2]);
  	     gl.glFogfv(GL10.GL_FOG_COLOR, fogColorsBuffer);

	
			// Resets the modelview so the gyroscope rotation and translation below start fresh
			// each frame.
			gl.glLoadIdentity();
			
			if(super.getSensorHandler() != null) {
				// The rotation is applied before the translation, so the tube is turned about the
				// eye rather than about its own center.
				super.getSensorHandler().handleGyroscopeRotation(gl, screenOrientation, 0, 36, null);
			}
			gl.glTranslatef(0, 0, zplace);
			   int howMuchToDraw=indices.length;
			 // Positions, texture coordinates and colors are read per vertex through the same
			 // index buffer, so all three arrays must cover every index.
			 gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferLT1);
		     
		     
		        gl.glTexCoordPointer(2 , GL10.GL_FLOAT, 0, texBufferSmooth );
		        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		        gl.glDrawElements(GL10.GL_TRIANGLES, howMuchToDraw, GL10.GL_UNSIGNED_SHORT, indiceBuffer);
		      
			    	// Every state enabled for this draw is disabled again, so later GL calls do
			    	// not inherit fog, texturing or client arrays.
			    	gl.glDisable(GL10.GL_FOG);
			    	gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		    	     gl.glDisable(GL10.GL_TEXTURE_2D);
		    	    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
					gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			    	gl.glDisable(GL10.GL_DEPTH_TEST);
			    	
			    
	}
    @Override
    public void surfaceChanged(GL10 gl, int width, int height) {
        // Guards the aspect-ratio division in gluPerspective against a zero height.
        if(height == 0) height = 1;
        cwidth=width;
        cheight=height;
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        
        // A 170-degree field of view with a far plane at 650 keeps the sweep range, which starts
        // at -330, inside the frustum.
        GLU.gluPerspective(gl, 170.0f, (float)width / (float)height, 0.11f , 650.0f);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // The display rotation is stored for the gyroscope handler in drawLT, so it is refreshed
        // whenever the surface changes.
        screenOrientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        
    }

    @Override
    public void surfaceCreated(GL10 gl, EGLConfig config) {
    	loadGLTexture( gl, this.context);
    	gl.glEnable(GL10.GL_TEXTURE_2D);

        gl.glClearColor(0, 0, 0, 0.5f);
        gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
      
    }


	
	public void loadGLTexture(GL10 gl, Context context) {
		 bitmap1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.b13);
		    // Seventeen names are generated but only textures[0] receives image data and is bound
		    // for drawing.
		    gl.glGenTextures(17, textures, 0);
		    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap1, 0);
		    // Minification uses GL_NEAREST, which needs no mipmap levels, so the single uploaded
		    // level is enough.
		    gl.glTexParameterf(
		        GL10.GL_TEXTURE_2D,
		        GL10.GL_TEXTURE_MIN_FILTER,
		        GL10.GL_NEAREST);
		    gl.glTexParameterf(
		        GL10.GL_TEXTURE_2D,
		        GL10.GL_TEXTURE_MAG_FILTER,
		        GL10.GL_LINEAR);
		        // Safe to recycle after texImage2D because the pixels now live in the GL texture.
		        bitmap1.recycle();
		    
	}
	@Override
	public void garbageCollect() {
		 // After this, drawVisual must not run, since the morph steps and drawLT dereference
		 // several of these fields.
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
	@Override
	protected void decreaseSpeed() {
		// Slowing stops once zspeed drops to 0.02 or below.
		if (zspeed > 0.02f) zspeed *= loopDelayDec;
		// A zero delay is reset to 5 because scaling zero by any factor would leave it at zero.
		if (loopDelay == 0) loopDelay = 5;
		else loopDelay *= loopDelayIncr;
		
	}
	@Override
	protected void increaseSpeed() {
		  zspeed *= loopDelayIncr;
		// A zero delay is left unchanged, so it is not scaled.
		if (loopDelay != 0)	loopDelay *= loopDelayDec;

		
	}

}
