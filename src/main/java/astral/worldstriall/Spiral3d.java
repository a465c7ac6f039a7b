/*
 * Builds a cloud of star points laid out along a flat spiral and returns it as an interleaved
 * x,y,z vertex array plus per-point texture coordinates. The constructor does everything in a
 * fixed order: setValues fixes the arm count and angular step, countArrayindices traces one
 * spiral, calculateRotatedCLSpiralPoints copies it into evenly rotated arms, and the chosen arm is
 * scaled, jittered near the centre and given random depth. The Random is seeded with the current
 * time, so each instance differs.
 */
package astral.worldstriall;

import java.util.Random;

public class Spiral3d {
	boolean SpiralIn=false;
	int totalN; double zAdjust; 
	int rotAngle;
	float radieAdjust, innerAdjust;
	int texelLength;
	float[] vertices, texels;
	float[][] coords;
	int nuSpirals, pointCount,adjvertNumber;
	double theDistance, angleDistance, distance, r, angle, angleConstant;
	double[][] polysX;
	int[][] polysY;
	
	double[][] paints1;
	Random rand;
	
	boolean even=true;
	public void setEven(boolean even){
		this.even=even;
	}
	
	
	public Spiral3d(int totalN, float scale, int rotAngle, float radieAdjust, 
						double zAdjust, float innerAdjust) {
		this.totalN=totalN;	
		this.zAdjust=zAdjust;
		
		coords=new float[totalN][3];
		
		rand=new Random(System.currentTimeMillis());
		
		this.rotAngle=rotAngle;
		this.radieAdjust=radieAdjust;
		this.innerAdjust=innerAdjust;
	    
		
		// Must run before the spiral methods, which read theDistance and nuSpirals.
		setValues();		
						    
		texelLength=this.totalN * 8;
		
		texels= new float[texelLength];
		
		paints1=new double[2][this.totalN];
		paints1=countArrayindices(1240,paints1);
		polys1=calculateRotatedCLSpiralPoints(paints1);
		
		// calculating the vertices
		for(int i=0;i<totalN;i++){
			// Depth is uniform in [-zAdjust/2, zAdjust/2). For the last ten percent of indices, a
			// growing share (25%, then 50%, then 75%) is pushed 10000 further along z.
			double z=(this.zAdjust*rand.nextFloat()-this.zAdjust/2.0);
			
			// spreading of some stars accross the z-axis
			if((double)i > (0.90*this.totalN) && (double)i <= (0.93*this.totalN)){
				if(rand.nextFloat()<0.25){
					z=z+10000;
				}
			}
			else if((double)i > (0.93*this.totalN) && (double)i <= (0.965*this.totalN)){
				if(rand.nextFloat()<0.5){
					z=z+10000;
				}
			}
			else if((double)i > (0.965*this.totalN)){
				if(rand.nextFloat()<0.75){
					z=z+10000;
				}
			}
		
			double x,y;
			// rotAngle picks one of the ten arms, so it must lie in 0..9. Indices up to totalN/7
			// in integer division (0..100 for 700 points) also get uniform jitter within
			// ±innerAdjust/2 on x and y.
			if(i>this.totalN/7){
				x=radieAdjust*scale*polys1[0][this.rotAngle][i];
				y=radieAdjust*scale*polys1[1][this.rotAngle][i];
			}else{
				x=radieAdjust*scale*polys1[0][this.rotAngle][i]+(innerAdjust*rand.nextFloat()-innerAdjust/2.0f);
				y=radieAdjust*scale*polys1[1][this.rotAngle][i]+(innerAdjust*rand.nextFloat()-innerAdjust/2.0f);
			}
			if(i<coords.length){
				coords[i][0]=(float)x;
				coords[i][1]=(float)y;
				coords[i][2]=(float)z;
			}
		}
		
		vertices=new float[this.totalN*3];
		// The header and the two inner increments together advance i by three per point. The short
		// cast drops each coordinate's fractional part.
		for(int i=0,j=0;i<vertices.length;i++){
			vertices[i]=(short)coords[j][0];
			i++;
			vertices[i]=(short)coords[j][1];
			i++;
			vertices[i]=(short)coords[j][2];
			j++;
		}		
		createTexels();		
	}
	
	// creates the texture coordinates
	private final void createTexels(){
		// Each point gets four u,v pairs: (0,0), (1,0), (0,1), (1,1).
		for (int i = 0; i < texelLength; i+=8) {			
			if (i < texelLength)
				texels[i + 0] = 0.0f;
			if (i + 1 < texelLength)
				texels[i + 1] = 0.0f;
			if (i + 2 < texelLength)
				texels[i + 2] = 1.0f;
			if (i + 3 < texelLength)
				texels[i + 3] = 0.0f;
			if (i + 4 < texelLength) 
				texels[i + 4] = 0.0f;
			if (i + 5 < texelLength)
				texels[i + 5] = 1.0f;
			if (i + 6 < texelLength)
				texels[i + 6] = 1.0f;
			if (i + 7 < texelLength)
				texels[i + 7] = 1.0f;
		}
	}
		
	//method to return the texels
	public float[] getTexels(){
		return texels;
	}
	
	public double[][] countArrayindices(double spread,
			double[][] paints){
		// Traces an Archimedean spiral. Point i sits at angle 2*i degrees and radius
		// spread*0.00015225*i. With spread 1240, i=180 completes one full turn at radius about 34.
		angle = 0;
		angleDistance = 8;
		r = (double) 0;
		double factor = 0;
		
		for (int i = 0; i < totalN; i++) {
			r =  spread *factor;
			// degrees to radians
			double radians = angle * Math.PI * (1.0 / 180.0);
			paints[0][i] = r * Math.cos(radians);
			paints[1][i] = r * Math.sin(radians);
			angleDistance = theDistance;	
			angle = angle + angleDistance;
			factor=factor + 0.00015225;	
		}
		
		return paints;
	}
	
	double[][][] polys1;
	protected void setValues(){
		angleConstant = 0.02222222222;
		nuSpirals = 10;
		theDistance = 2;
	}
	
    public double[][][] calculateRotatedCLSpiralPoints(double[][] s){
		int numofpoints=totalN;
		double[][][] polys = new double[2][nuSpirals][totalN];
		for (int a = 0; a < nuSpirals; a++) {
			// The angle is computed in integer arithmetic before widening. With ten arms, arm a is
			// rotated by 36*a degrees.
			double ang = a * 360 / nuSpirals;
			for (int i = 0; i < numofpoints; i++) {
				double radians = Math.PI * ang * (1.0 / 180.0);
				polys[0][a][i] = Math.cos(radians) * s[0][i]
						- Math.sin(radians) * s[1][i];
				polys[1][a][i] = Math.sin(radians) * s[0][i]
						+ Math.cos(radians) * s[1][i];
			}
		}
		return polys;
	}	
    
	//method to return the vertices
	public float[] getVertices(){
		return vertices;
	}
}
