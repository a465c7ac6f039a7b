/*
 * Scatters ncount_in points at random in a cube centered on the origin and flattens them into an
 * x, y, z vertex array.
 */
package astral.worldstriall.graphics;

import astral.worldstriall.utilities.RandomLibrary;

import java.util.Random;

class RandomFormation {
	private final float[] vertices;
	public RandomFormation(int ncount_in){
		float[][] coords = new float[ncount_in][3];	
		// Seeding from the clock gives a different formation on each run. Subtracting 242500
		// centers the 0 to 485000 draw range on zero.
		Random randomFloat = new Random(System.currentTimeMillis());
		for(int i=0;i<ncount_in;i++){
			coords[i][0]=(((RandomLibrary.Intervall(randomFloat,0,485000)-242500)));
			coords[i][1]=(((RandomLibrary.Intervall(randomFloat,0,485000)-242500)));
			coords[i][2]=(((RandomLibrary.Intervall(randomFloat,0,485000)-242500)));
		}
		vertices = new float[ncount_in*3];
		
		
		int n=0;
		for(int m=0;m<ncount_in;m++){
			vertices[n]=coords[m][0];
			n++;
			vertices[n]=coords[m][1];
			n++;
			vertices[n]=coords[m][2];
			n++;
		}
	}
	
	public float[] getVertices(){return vertices;}
	

}
