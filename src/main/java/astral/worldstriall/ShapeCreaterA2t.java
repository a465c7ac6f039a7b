/*
 * Keeps up to three spiral shapes, a static int table and bitmap fields; createSpirals builds only
 * the second spiral, from Pulsating_Galaxy_GL2's static vertices and structure size.
 */
package astral.worldstriall;

import android.graphics.Bitmap;

public class ShapeCreaterA2t {
	public Spiral3dFixedA2T sgal;
	public Spiral3dFixedA2T sgal2;
	public Spiral3dFixedA2T sgal3;
	
	/**
	 * Static, so every instance shares these 48 entries, which all start at zero.
	 */
	public static int[] textures = new int[48];

	Bitmap bitmaps17;
	Bitmap bitmapsir4;
	Bitmap bitmapsirblue;
	Bitmap bitmapstar2;
	Bitmap bitmapstarr;
	Bitmap bitmap20;
	Bitmap bitmapbrightred;
	Bitmap bitmapblinkingred;
	Bitmap bitmapblinkingdeepblue;
	Bitmap bitmaps21;
	public void createSpirals(){
		
		// Only sgal2 is assigned here; sgal and sgal3 are left as they were, null by default.
		sgal2=new Spiral3dFixedA2T(Pulsating_Galaxy_GL2.vertices, Pulsating_Galaxy_GL2.structureSize, 0, 0.1F, 6600.0, 14000.0F, 0 , 0.12);
	}

	int adjvertNumber;
}
