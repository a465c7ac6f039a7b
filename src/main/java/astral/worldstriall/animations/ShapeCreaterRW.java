/*
 * Builds, once per process, thirteen Cluster objects that share one random mask of marked
 * vertices, and loads ten drawable bitmaps into OpenGL ES 1 textures. getCreator creates the
 * single instance on its first call, seeds a Random with the current time, has calcRand fill the
 * mask and count its marked entries, and then createShapes hands the same mask and count to every
 * Cluster constructor. The Cluster fields stay null until getCreator has run. loadGLTexture works
 * apart from the shapes: it sets blending and the texture environment on a GL10 context and fills
 * slots of the shared textures array.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import astral.worldstriall.R;
import astral.worldstriall.graphics.Cluster;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

class ShapeCreaterRW {
	
    /**
     * The single instance; once it is non-null, createShapes is not run again.
     */
    private static ShapeCreaterRW shapeCreater;
    
    /**
     * Vertex count given to every Cluster and length of the mask built by calcRand.
     */
    private final static int vertices = 3000;

    /**
     * Number of true entries in the mask; it is static and only ever increased, so it matches the
     * mask only because calcRand runs once per process.
     */
    private static int adjvertNumber = 0;
    
    /**
     * glGenTextures fills only the first 64 of these 68 slots, so indices 0 to 63 hold generated
     * names; the indices used here, 3 to 26, all fall in that range.
     */
    private final static int[] textures = new int[68];
      
    public static Cluster sp18;

    public static Cluster sp4;
    public static Cluster sp16;
  
    public static Cluster sp12;
    public static Cluster sp13;
    public static Cluster sp6;
    public static Cluster sp7;
    public static Cluster sp9;
    public static Cluster sp8;
    public static Cluster sp2;
    public static Cluster sp3;
    public static Cluster sp19;
    public static Cluster sp5;
    

    private  ShapeCreaterRW() {

    }

    /**
     * Returns nothing: the first call builds the mask and all clusters, and later calls do
     * nothing.
     */
    public static void getCreator() {        
        if (shapeCreater == null) {
            shapeCreater = new ShapeCreaterRW();
            // Seeding from the clock gives a different mask on each launch, so the shapes are not
            // reproducible between runs.
            Random c = new Random(System.currentTimeMillis());
            createShapes(c);
        }
    }
    
    // marks vertices as adjusted: dense in the first 70%, increasingly sparse towards the end
    private static boolean[] calcRand(Random c){
	    boolean[] vertPoints = new boolean[vertices];
	    
	    // Later indices draw a second float only when the first is at least 0.40, so the effective
	    // odds are 40% below index 2100, 0.6 × 0.20 = 12% for 2100 to 2399, 0.6 × 0.10 = 6% for
	    // 2400 to 2699 and 0.6 × 0.05 = 3% for 2700 to 2999. That averages 840 + 36 + 18 + 9,
	    // about 903 marked entries out of 3000.
	    for(int i = 0; i < vertices; i++){
	    	float a1 = c.nextFloat();
	    	// A first float below 0.40 at index 2100 or later leaves the entry false and skips the
	    	// later bands, which is what lowers their odds.
	    	if(a1 < 0.40f){
	    		if(i < vertices*(7.0/10)){
	    		vertPoints[i] = true;
	    		adjvertNumber++;
	    		}
	    	} else if(i >= vertices*(7.0/10.0) && i < vertices*(8.0/10.0)){
	    		if((a1 = c.nextFloat()) < 0.20f){
	    			vertPoints[i] = true;	  
	    			adjvertNumber++;
	    		} else {
	    			vertPoints[i] = false;	    			
	    		}
	    	} else if(i >= vertices*(8.0/10.0) && i < vertices*(9.0/10.0)){
	    		if((a1 = c.nextFloat()) < 0.10f){
	    			vertPoints[i] = true;	
	    			adjvertNumber++;	   
	    		} else {
	    			vertPoints[i] = false;	    			
	    		}
	    	} else if(i >= vertices*(9.0/10.0)){
	    		if((a1 = c.nextFloat()) < 0.05f){
	    			vertPoints[i] = true;		    		
	    			adjvertNumber++;
	    		} else {
	    			vertPoints[i] = false;	    			
	    		}
	    	}
	    }
	    return vertPoints;
    }
    
    /**
     * Every Cluster gets the same vertPoints array and the same count; the calls differ only in
     * their second (double) and third (float) arguments, and the fourth is 1 in every call.
     */
    private static void createShapes(Random c){
    	// Must come first, because each constructor below takes both the mask and adjvertNumber,
    	// which calcRand sets.
    	boolean[] vertPoints = calcRand(c);

    	sp16 = new Cluster(vertices, 7.0,  0.006f,  1, vertPoints, adjvertNumber);
    	sp4 = new Cluster(vertices, 11.0,  0.009000001f,  1, vertPoints, adjvertNumber);
     	sp12 = new Cluster(vertices, 12.0,  0.003f, 1, vertPoints, adjvertNumber);
     	sp13 = new Cluster(vertices, 13.0,  0.009000001f,  1, vertPoints, adjvertNumber);
     	sp6 = new Cluster(vertices, 15.0,  0.003f, 1, vertPoints, adjvertNumber);     	
     	sp7 = new Cluster(vertices, 16.0,  0.0009f, 1, vertPoints, adjvertNumber);
     	sp9 = new Cluster(vertices, 21.0,  0.009000001f,  1, vertPoints, adjvertNumber); 
     	
     	sp8 = new Cluster(vertices, 29.0,  0.3f, 1, vertPoints, adjvertNumber);     	
     	sp18 = new Cluster(vertices, 42.0,  0.003f, 1, vertPoints, adjvertNumber);
     	sp2 = new Cluster(vertices, 44.0,  0.003f, 1, vertPoints, adjvertNumber);
     	sp3 = new Cluster(vertices, 46.0,  0.003f, 1, vertPoints, adjvertNumber);     	
     	sp19 = new Cluster(vertices, 47.0,  0.003f, 1, vertPoints, adjvertNumber);
     	sp5 = new Cluster(vertices, 50.0,  0.003f, 1, vertPoints, adjvertNumber);     	
    }
	
    /**
     * Needs the GL10 context current on the calling thread; the blend function and texture
     * environment set here stay in effect for later drawing on that context.
     */
    public void loadGLTexture(GL10 gl, Context context) {
    	// GL_SRC_ALPHA, GL_ONE blends additively: each fragment adds its color times its alpha to
    	// the frame buffer, so overlapping drawing only brightens.
    	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        
        // GL_MODULATE multiplies each texel by the current fragment color, so that color tints the
        // texture and its alpha scales the texel alpha.
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV , GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
    	// decodeResource returns null when a resource cannot be decoded; each upload below checks
    	// for this and leaves that texture without image data instead of failing.
    	Bitmap bitmap3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.indexs);  
   	
   	 Bitmap bitmap16 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cc1);     	
   	 Bitmap bitmap17 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cc2); 
   	 
   	 Bitmap bitmap20 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c4);  
   	 Bitmap bitmap22 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c10); 
   	 
   	 Bitmap bitmap28 = BitmapFactory.decodeResource(context.getResources(), R.drawable.star2c);   
   	 
   	 Bitmap bitmap33 = BitmapFactory.decodeResource(context.getResources(), R.drawable.cc9);  
 	 
 	Bitmap bitmap31 = BitmapFactory.decodeResource(context.getResources(), R.drawable.s17);
 	
 	Bitmap bitmap23 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c6); 	
 	Bitmap bitmap24 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c8);
   	              
   	// Generates 64 names (68 - 4) into textures from index 0; this has to come before the binds,
   	// which use those names.
   	gl.glGenTextures(textures.length - 4, textures, 0);
   
    	// Each slot gets the same steps: bind, upload level 0 from its bitmap, set filters.
    	// GL_NEAREST is a non-mipmap minification filter, so one level is enough for the texture
    	// to be complete.
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
    	if(bitmap3 != null){
     		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap3, 0); 
    	}
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            
           	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[6]);
           	if(bitmap16 != null){
            	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap16, 0);              
           	}
               gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
               gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
               
              	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
              	if(bitmap17 != null){
               	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap17, 0);              
              	}
                  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                  
                   	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);
                   	if(bitmap20 != null){
                    	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap20, 0);              
                   	}
                       gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                       gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                   
                       	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[9]);
                       	if(bitmap22 != null){
                        	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap22, 0);              
                       	}
                           gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                           gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                       
                           	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);
                           	if(bitmap28 != null){
                            	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap28, 0);              
                           	}
                           	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                               gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                                            
                      	// From here on the filters are set before the upload; glTexParameter
                      	// applies to the bound texture either way, so the result is the same.
                      	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[16]);
                          gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                          gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                      	if(bitmap33 != null){
                       	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap33, 0);              
                      	}
                                      
                        	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[20]);
                            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                        	if(bitmap31 != null){
                         	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap31, 0);              
                        	}
                                                                    
                        	  gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[25]);
                        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                        	  if(bitmap23 != null){
                        		  GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap23, 0);              
                        	  }

                        	  gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[26]);
                        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
                        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                        	  if(bitmap24 != null){
                        		  GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap24, 0);              
                        	  }

  // Requests a collection once the decoded bitmaps are no longer needed, since texImage2D has
  // already copied their pixels into GL.
  System.gc();
	}
  
}
