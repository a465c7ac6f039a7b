/*
 * Builds eighteen spiral shapes and uploads thirteen decoded drawables as OpenGL ES textures. Both
 * are kept in static fields, so every instance sees the same shapes and texture names.
 * createShapes only constructs objects and needs no GL context. loadGLTexture must run while the
 * given GL context is current, because it generates the texture names, binds each one and uploads
 * its pixels. Its order is fixed: decode every bitmap, generate the names, then for each name bind
 * it, upload the image if decoding worked and set filters, and at the end drop every bitmap
 * reference.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class ShapeCreaterMG {
	/**
	 * These bitmaps hold pixels only while loadGLTexture runs, and each is set back to null at its
	 * end.
	 */
	Bitmap  bitmap28,bitmap21,bitmap20,bitmap19,bitmapx,bitmap16,bitmap3,bitmap13,bitmap14,bitmap12,bitmap15,bitmap30,bitmap43;

	/**
	 * These are static, so each call to createShapes replaces the shapes seen by all instances;
	 * there is no sp11.
	 */
	static Spiral2AllpointIncluded sp1,sp2,sp3,
	sp4,sp5,sp6,sp7,sp8,sp9,
	sp10,sp12,sp13,sp14,sp15,sp16,
	sp17,sp18,sp19;

	/**
	 * glGenTextures fills all 62 entries. Each bitmap goes to the slot one below its number,
	 * except bitmap28, bitmap30 and bitmap43, which use slots 28, 30 and 43, and bitmapx, which
	 * uses slot 21.
	 */
	static int[] textures = new int[62];

	/**
	 * Every shape gets the same vertex count and the same last argument, 1; only the second and
	 * third arguments differ between shapes.
	 */
	void createShapes(int vertices){
		sp1=new Spiral2AllpointIncluded(vertices,8.0f,0.0069999998f,1);
		sp2=new Spiral2AllpointIncluded(vertices,44.0f,0.0010500001f,1);
		sp3=new Spiral2AllpointIncluded(vertices,46.0f,0.0010500001f,1);
		sp4=new Spiral2AllpointIncluded(vertices,11.0f,0.00315f,1);
		sp5=new Spiral2AllpointIncluded(vertices,50.0f,0.0010500001f,1);
		sp6=new Spiral2AllpointIncluded(vertices,15.0f,0.0010500001f,1);
		sp7=new Spiral2AllpointIncluded(vertices,16.0f,0.00031499998f,1);
		sp8=new Spiral2AllpointIncluded(vertices,17.0f,0.105000004f,1);
		sp9=new Spiral2AllpointIncluded(vertices,21.0f,0.00315f,1);
		sp10=new Spiral2AllpointIncluded(vertices,20.0f,0.0105f,1);
		sp12=new Spiral2AllpointIncluded(vertices,12.0f,0.0010500001f,1);
		sp13=new Spiral2AllpointIncluded(vertices,13.0f,0.00315f,1);
		sp14=new Spiral2AllpointIncluded(vertices,22.0f,0.00315f,1);
		sp15=new Spiral2AllpointIncluded(vertices,29.0f,0.00315f,1);
		sp16=new Spiral2AllpointIncluded(vertices,7.0f,0.0021000002f,1);
		sp17=new Spiral2AllpointIncluded(vertices,42.0f,0.0010500001f,1);
		sp18=new Spiral2AllpointIncluded(vertices,43.0f,0.0010500001f,1);
		sp19=new Spiral2AllpointIncluded(vertices,47.0f,0.0010500001f,1);
	}
	
	void loadGLTexture(GL10 gl, Context context) {
		// The cast needs a GL object that implements GL11; otherwise it throws ClassCastException
		// before any state is set.
		GL11 gl11 = (GL11)gl;
		gl11.glEnable(GL11.GL_BLEND);
		// Source colour times its alpha is added to what is already drawn, so overlapping shapes
		// brighten instead of covering each other.
		gl11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		// MODULATE multiplies each texel by the incoming colour, so vertex colours and alpha tint
		// the textures.
		gl11.glTexEnvx(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);

		// loading texture
		bitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.trance1);
		bitmap13 = BitmapFactory.decodeResource(context.getResources(), R.drawable.s7);
		bitmap14 = BitmapFactory.decodeResource(context.getResources(), R.drawable.yel);
		bitmap15 = BitmapFactory.decodeResource(context.getResources(), R.drawable.wwf);
		bitmap16 = BitmapFactory.decodeResource(context.getResources(), R.drawable.indexs);
		bitmap12 = BitmapFactory.decodeResource(context.getResources(), R.drawable.s6);
		bitmap19 = BitmapFactory.decodeResource(context.getResources(), R.drawable.sp1);
		bitmap20 = BitmapFactory.decodeResource(context.getResources(), R.drawable.sp3);
		bitmap21 = BitmapFactory.decodeResource(context.getResources(), R.drawable.space2);
		// This decodes the same drawable as bitmap19, so textures[18] and textures[21] end up
		// holding the same image.
		bitmapx = BitmapFactory.decodeResource(context.getResources(), R.drawable.sp1);

		bitmap28 = BitmapFactory.decodeResource(context.getResources(), R.drawable.s17);

		bitmap30= BitmapFactory.decodeResource(context.getResources(), R.drawable.star1);

		bitmap43= BitmapFactory.decodeResource(context.getResources(), R.drawable.star2c);
	
		// generate textures 
		gl.glGenTextures(62, textures,0);	
		
				// If decoding returned null, the upload is skipped, but the name is still bound
				// and still given filters, which leaves it a texture with no image.
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);  
		if(bitmap3 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0);
				// A non-mipmap minification filter is needed because only level 0 is uploaded;
				// with the default mipmap filter, the texture would be incomplete and would not
				// sample.
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
			
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[11]);  
		if(bitmap12 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap12, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);   
		if(bitmap13 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap13, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);               
		if(bitmap14 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap14, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);             
		if(bitmap15 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap15, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[15]);              
		if(bitmap16 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap16, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

	

		// Each pair of glTexParameterf calls affects only the texture bound just before it, so the
		// bind must come first in every block.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[18]);              
		if(bitmap19 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap19, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]);              
		if(bitmap20 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap20, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);              
		if(bitmap21 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap21, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[21]);              
		if(bitmapx !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmapx, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

				
				
			
				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[28]);               
		if(bitmap28 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap28, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

	

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[30]);                
		if(bitmap30 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap30, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

	

				gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[43]);               
		if(bitmap43 !=null)
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap43, 0);

				gl.glTexParameterf(GL10.GL_TEXTURE_2D,  GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

				

		// GL keeps its own copy of the pixels after texImage2D, so the Java bitmaps can be
		// released. Every field is cleared whether or not its upload ran.
		bitmap3 = null;
			bitmap12 = null;
			bitmap13 = null;
			bitmap14 = null;
			bitmap15 = null;
			bitmap16 = null;
			bitmap19 = null;
			bitmap20 = null;
			bitmap21 = null;
	bitmapx = null;

			bitmap28 = null;
			bitmap30 = null;
			bitmap43 = null;
			// This only asks the runtime to collect the now unreferenced bitmaps; it does not
			// force them to be freed at once.
			System.gc();
	}
	
}
