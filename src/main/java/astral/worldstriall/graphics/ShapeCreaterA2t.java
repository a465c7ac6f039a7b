/*
 * Holds bitmap slots and three spiral shape references, but createSpirals builds only sgal2;
 * textures is a static array of 48 ints shared by every instance.
 */
package astral.worldstriall.graphics;

import android.graphics.Bitmap;

public class ShapeCreaterA2t {

	Bitmap bitmapstar2, bitmapstarr;
	Bitmap bitmapblinkingred ,bitmapbrightred;

	Bitmap bitmapblinkingdeepblue, bitmapsirblue;
	Bitmap bitmapsir4;
	Bitmap bitmaps17, bitmaps21;
	Bitmap bitmap20;


	public Spiral3dFixedA2T sgal,sgal2, sgal3;

	public static int[] textures = new int[48];

	int adjvertNumber;


	public void createSpirals() {

		sgal2=  new Spiral3dFixedA2T(6000,70F,0,0.1F, 6600F,14000F,0,0.42D);

	}

	public ShapeCreaterA2t() {

	}
}
