/*
 * Builds thirteen random Cluster shapes, once per process, that all share one random flag array,
 * and uploads ten drawables as OpenGL ES textures. getCreator creates the single instance and runs
 * createShapes. createShapes fills rands, then computes the flag array with calcRand, which also
 * sets adjvertNumber, and only then constructs the clusters with both values. Shapes, rands and
 * texture names are static, so they outlive the instance. loadGLTexture is called separately and
 * must run while the GL context is current.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ShapeCreaterRW {
	/**
	 * Holds 160 offsets, each a RandomLibrary.Intervall draw over 0 to 8000 shifted down by 4000.
	 */
	public static float[] rands;
	/**
	 * This is both the length of the flag array and the vertex count passed to every Cluster;
	 * calcRand's band limits are fractions of it.
	 */
	static final int vertices =3000; 
	Bitmap bitmap7,bitmap4,bitmap8,bitmap9,bitmap10,bitmap13,bitmap17,bitmap20,bitmap25,bitmap26;
	public static Cluster sp3,sp4,sp6,sp16,
	sp2,sp5,sp7,
	sp9,sp18,sp8,sp19,sp12,sp13;
	/**
	 * glGenTextures fills the first 64 entries; loadGLTexture puts images in slots 3, 6, 7, 8, 9,
	 * 12, 16, 20, 25 and 26.
	 */
	public static int[] textures = new int[68];

	private static ShapeCreaterRW shapeCreater;
	/**
	 * Creates the instance on first use and seeds a Random with the current time, so the shapes
	 * differ between runs. Later calls return the same instance and never rebuild the shapes.
	 */
	public static ShapeCreaterRW getCreator(){
		if(shapeCreater==null){
			shapeCreater=new ShapeCreaterRW();
			createShapes(new Random(System.currentTimeMillis()));
		}
		return shapeCreater;
	}
	private ShapeCreaterRW(){}
	/**
	 * Set only as a side effect of calcRand, which counts the flagged entries without resetting
	 * the count first; it must be read after calcRand runs, as createShapes does.
	 */
	static int adjvertNumber;
	static void createShapes(Random r){

		rands=new float[160];
		for(int i=0;i<rands.length;i++){
			rands[i]=RandomLibrary.Intervall(r, 0, 8000)-4000 ;
		}

		// calcRand must run before the Cluster constructors, because it also sets the
		// adjvertNumber they receive.
		boolean[] rand=calcRand(r);

		// All clusters share the same flag array and count. Only the second argument and the
		// third, a tripled base value, vary; for example, 0.0020f*3 is 0.006.
		sp16=new Cluster(vertices,7.0f,0.0020f*3,1,rand,adjvertNumber);
		sp4=new Cluster(vertices,11.0f,0.0030f*3,1,rand,adjvertNumber);
		sp12=new Cluster(vertices,12.0f,0.0010f*3,1,rand,adjvertNumber);
		sp13=new Cluster(vertices,13.0f,0.0030f*3,1,rand,adjvertNumber);
		sp6=new Cluster(vertices,15.0f,0.0010f*3,1,rand,adjvertNumber);
		sp7=new Cluster(vertices,16.0f,0.00030f*3,1,rand,adjvertNumber);
		sp9=new Cluster(vertices,21.0f,0.0030f*3,1,rand,adjvertNumber);
		sp8=new Cluster(vertices,29.0f,0.100f*3,1,rand,adjvertNumber);
		sp18=new Cluster(vertices,42.0f,0.0010f*3,1,rand,adjvertNumber);
		sp2=new Cluster(vertices,44.0f,0.0010f*3,1,rand,adjvertNumber);
		sp3=new Cluster(vertices,46.0f,0.0010f*3,1,rand,adjvertNumber);
		sp19=new Cluster(vertices,47.0f,0.0010f*3,1,rand,adjvertNumber);
		sp5=new Cluster(vertices,50.0f,0.0010f*3,1,rand,adjvertNumber);
	}

	// randomly flags vertices, with the chance falling off towards the end of the range
	private static boolean[] calcRand(Random r) {
		boolean borders[]=new boolean[vertices];

		for(int i=0;i<vertices;i++){
			// For indexes under 0.7*vertices (2100 of 3000), a first draw below 0.4 flags the
			// entry. For later indexes the same draw skips them unflagged, so a later index can
			// only be flagged after this draw reaches 0.4.
			if(r.nextFloat()<0.4f){
				if(i<0.7*vertices){
					borders[i]=true;adjvertNumber++;
				}
				continue;
			}else if(i>=0.7*vertices && i<0.8*vertices){
				if(r.nextFloat()<0.2f){
					borders[i]=true;adjvertNumber++;
				}
				else
					borders[i]=false;

				continue;
			}else if(i>=0.8*vertices && i<0.9*vertices){
				if(r.nextFloat()<0.1f){
					borders[i]=true;adjvertNumber++;
				}
				else
					borders[i]=false;
				continue;
			}
			else if(i>=0.9*vertices &&i<vertices){
				if(r.nextFloat()<0.05f){
					borders[i]=true;adjvertNumber++;
				}
				else
					borders[i]=false;
				continue;
			}

		}


		return borders;
	}


	public void loadGLTexture(GL10 gl, Context context) {

		// Additive blending, with each texel multiplied by the incoming colour.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		// loading texture

		bitmap4 = BitmapFactory.decodeResource(context.getResources(), R.drawable.indexs);
		bitmap7 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cc1);
		bitmap8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cc2);
		bitmap9 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c4);
		bitmap10= BitmapFactory.decodeResource(context.getResources(), R.drawable.c10);
		bitmap13= BitmapFactory.decodeResource(context.getResources(), R.drawable.star2c);
		bitmap17 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cc9);
		bitmap20 = BitmapFactory.decodeResource(context.getResources(), R.drawable.s17);
		bitmap25 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c6);
		bitmap26= BitmapFactory.decodeResource(context.getResources(), R.drawable.c8);

		// generate textures 
		gl.glGenTextures(64, textures,0);	

		// Every block below follows this pattern: bind the name, upload level 0 only if decoding
		// succeeded, then pick non-mipmap filters so the single-level texture is complete.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);               
		if(bitmap4 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap4, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);


		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
		if(bitmap7 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap7, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
		if(bitmap8 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap8, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);


		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);               
		if(bitmap9 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap9, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D,  textures[9]);             
		if(bitmap10 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap10, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

		// starry sky

	
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);             
		if(bitmap13 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap13, 0);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

	
		// Here the filters are set before the upload. The order does not matter, because
		// parameters belong to the bound texture object, not to the image.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[16]);              
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		if(bitmap17 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap17, 0);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);              
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		if(bitmap20 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap20, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[25]);              
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		if(bitmap25 !=null)
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap25, 0);
		
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[26]);              
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
			if(bitmap26 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap26, 0);
		
		
		
		// GL holds its own copy of the pixels after texImage2D, so the bitmaps can be released;
		// System.gc only requests a collection.
		bitmap4 = null;
		bitmap13=null;
		bitmap17 = null;
		bitmap7=null;
		bitmap8=null;
		bitmap9=null;
		bitmap10=null;
		bitmap20=null;
		bitmap25=null;
		bitmap26=null;
		System.gc();
	}
}
