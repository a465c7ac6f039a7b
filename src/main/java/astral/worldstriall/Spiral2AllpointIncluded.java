/*
 * Samples n points by calling the inherited setCoordinates at every step-th index, copying the x,
 * y, z it leaves in inherited fields into coords, then flattening them into vertices as x,y,z
 * triples.
 */
package astral.worldstriall;

import java.util.Random;

public class Spiral2AllpointIncluded extends Spiral2{
	     float[] vertices;
	     int verticeCounter = 0;   
		 byte[] texels;
		 int texelLength;  
		 int totalN ;
		 float[][] coords; 
		 Random rand;   
	  public Spiral2AllpointIncluded(int n, double shape, float radius, int step) { 
		  	totalN = n; 
		  	coords = new float[totalN][3];  
		   
		  	rand = new Random(System.currentTimeMillis());  
		  	 
			texelLength = totalN * 8;   
			vertices = new float[totalN * 3];
			texels = new byte[texelLength];
			for(int j = 0; j < 1; j++){
				// Visits i = 0, step, 2·step, … below n·step, so exactly n indices for a positive
				// step; for example n = 3, step = 4 gives 0, 4, 8.
				for(int i = 0;i < n*step; i+=step){
					setCoordinates(n, shape, radius, i);     
					if(verticeCounter < totalN){
						coords[verticeCounter][0] = (float) x; 
						coords[verticeCounter][1] = (float) y;                  
			            coords[verticeCounter][2] = (float) z; 
			            verticeCounter++;
					}
				} 
			 }
				int h = 0;
				for(int i = 0; i < totalN; i++){   
					vertices[h++] = (float) coords[i][0];          
					vertices[h++] = (float) coords[i][1]; 
					vertices[h++] = (float) coords[i][2]; 
				} 	
	  }  

	  public float[] getVertices() {
	 	   return vertices;
	  }
	  
	  
}
