/*
 * Generates a single-arm spiral of stars with a jittered core and an increasingly scattered outer
 * fringe. The result is a flat vertex array whose axis order is chosen by zTurn, plus per-point
 * texture coordinates. The constructor runs setValues, then countArrayindices traces the spiral
 * with spread totalN+40, and calculateRotatedCLSpiralPoints wraps it in the arm array. A per-point
 * loop then sets z and calls calculatePositions and spreadSomeStars, which share the x, y and z
 * fields as working state. Randomness comes from a time-seeded Random passed to
 * RandomLibrary.Intervall.
 */
package astral.worldstriall;

import java.util.Random;
import astral.worldstriall.utilities.RandomLibrary;

public class Spiral3dFixed {
	boolean SpiralIn=false;
	int totalN; double zAdjust; 
	int rotAngle, zTurn=0;
	float radieAdjust, innerAdjust;
	int texelLength;
	float[] vertices, texels;
	float[][] coords;
	int nuSpirals, pointCount,adjvertNumber;
	/**
	 * x, y and z hold the current point while the constructor loop runs and are overwritten for
	 * each index.
	 */
	double theDistance, angleDistance, distance, r, z=0, angle, x=0.0, y=0.0, angleConstant;
	double[][] polysX;
	int[][] polysY;
	
	double[][] paints1;
	Random rand;
	
	boolean even=true;
	public void setEven(boolean even){
		this.even=even;
	}
	
	
	public Spiral3dFixed(int totalN, float scale, int rotAngle, float radieAdjust, 
						double zAdjust, float innerAdjust, int zTurn) {
		this.totalN=totalN;	
		this.zAdjust=zAdjust;
		
		coords=new float[this.totalN][3];
		
		rand=new Random(System.currentTimeMillis());
		
		this.rotAngle=rotAngle;
		this.radieAdjust=radieAdjust;
		this.innerAdjust=innerAdjust;
		this.zTurn=zTurn;
	    
		
		setValues();		
						    
		texelLength=this.totalN * 8;
		
		texels= new float[texelLength];
		
		paints1=new double[2][this.totalN];
		paints1=countArrayindices(this.totalN+40,paints1);
		polys1=calculateRotatedCLSpiralPoints(paints1);
		
		// calculating the vertices
		for(int i=0;i<totalN;i++){
			// Depth starts uniform in [-zAdjust/2, zAdjust/2). calculatePositions must come before
			// spreadSomeStars, because it assigns x and y outright while spreadSomeStars only adds
			// to them.
			z=(this.zAdjust*rand.nextFloat()-this.zAdjust/2.0);
			
			// --- calculates the x and y position
			calculatePositions(i, scale);
			// ----
			
			// spreading of some stars across all three axes
			spreadSomeStars(i);
			
			if(i<coords.length){
				coords[i][0]=(float)x;
				coords[i][1]=(float)y;
				coords[i][2]=(float)z;
			}
		}
		
		vertices=new float[this.totalN*3];
		// zTurn selects the order in which the axes are written
		for(int i=0,j=0;j<totalN;j++){
			// Value 0 gives x,y,z; 1 gives x,z,y; 2 gives y,x,z; and 3 gives z,y,x. Any other
			// value writes nothing, so the array keeps its initial zeros.
			if(this.zTurn==0){
				vertices[i++]=coords[j][0];
				vertices[i++]=coords[j][1];
				vertices[i++]=coords[j][2];
			}
			else if(this.zTurn==1){
				vertices[i++]=coords[j][0];
				vertices[i++]=coords[j][2];
				vertices[i++]=coords[j][1];
			}
			else if(this.zTurn==2){
				vertices[i++]=coords[j][1];
				vertices[i++]=coords[j][0];
				vertices[i++]=coords[j][2];
			}
			else if(this.zTurn==3){
				vertices[i++]=coords[j][2];
				vertices[i++]=coords[j][1];
				vertices[i++]=coords[j][0];
			}
		}		
		createTexels();		
	}
	
	// method to calculate the position of the star
	private void calculatePositions(int i, float scale){
		
		// Indices above 30% of totalN take the arm point unchanged. Inner bands get a fixed-size
		// offset on each axis with an independent random sign: 0.04*innerAdjust for 25–30%, 0.08
		// for 20–25%, 0.13 for 15–20%, and 0.2 at or below 15%. With totalN=1000 and
		// innerAdjust=100, i=260 moves by exactly ±4 on x and on y.
		double position=i;
		
		// calculation the x and y position
		if(position> (0.30*this.totalN)){
			// With nuSpirals set to 1 the only arm index is 0, so any other rotAngle throws
			// ArrayIndexOutOfBoundsException.
			x=radieAdjust*scale*polys1[0][this.rotAngle][i];
			y=radieAdjust*scale*polys1[1][this.rotAngle][i];
		}else{
			if((position<=(0.30*this.totalN))
					&&(position>(0.25*this.totalN))){
				if(rand.nextBoolean()){
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]+(innerAdjust*0.04f);
				}
				else{
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]-(innerAdjust*0.04f);
				}
				if(rand.nextBoolean()){
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]+(innerAdjust*0.04f);
				}
				else{
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]-(innerAdjust*0.04f);
				}
			}
			else if((position<=(0.25*this.totalN))
					&&(position>(0.20*this.totalN))){
				if(rand.nextBoolean()){
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]+(innerAdjust*0.08f);
				}
				else{
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]-(innerAdjust*0.08f);
				}
				if(rand.nextBoolean()){
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]+(innerAdjust*0.08f);
				}
				else{
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]-(innerAdjust*0.08f);
				}
			}
			else if((position<=(0.20*this.totalN))
					&&(position>(0.15*this.totalN))){
				if(rand.nextBoolean()){
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]+(innerAdjust*0.13f);
				}
				else{
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]-(innerAdjust*0.13f);
				}
				if(rand.nextBoolean()){
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]+(innerAdjust*0.13f);
				}
				else{
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]-(innerAdjust*0.13f);
				}
			}
			else if((position<=(0.15*this.totalN))
					&&(position>(0.10*this.totalN))){
				if(rand.nextBoolean()){
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]+(innerAdjust*0.2f);
				}
				else{
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]-(innerAdjust*0.2f);
				}
				if(rand.nextBoolean()){
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]+(innerAdjust*0.2f);
				}
				else{
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]-(innerAdjust*0.2f);
				}
			}
			else if((position<=(0.10*this.totalN))
					&&(position>(0.05*this.totalN))){
				if(rand.nextBoolean()){
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]+(innerAdjust*0.2f);
				}
				else{
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]-(innerAdjust*0.2f);
				}
				if(rand.nextBoolean()){
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]+(innerAdjust*0.2f);
				}
				else{
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]-(innerAdjust*0.2f);
				}
			}
			else{
				if(rand.nextBoolean()){
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]+(innerAdjust*0.2f);
				}
				else{
					x=radieAdjust*scale*polys1[0][this.rotAngle][i]-(innerAdjust*0.2f);
				}
				if(rand.nextBoolean()){
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]+(innerAdjust*0.2f);
				}
				else{
					y=radieAdjust*scale*polys1[1][this.rotAngle][i]-(innerAdjust*0.2f);
				}
			}
		}
	}
	
	// method to spread some of the outer stars across all three axes
	private void spreadSomeStars(int i){
		// Only indices above 75% of totalN move, and both the chance and the reach grow outward.
		// Each offset is Intervall between 0 and an upper bound, minus half that bound, so it
		// spans about ±bound/2 when Intervall stays within its bounds.
		double position=i;
		
		if(position> (0.75*this.totalN) && 
				position <=(0.80*this.totalN) ){
				// 25% chance. On a hit, all three axes move by a draw with bound 20000, shifted by
				// -10000.
				if(rand.nextFloat()<0.25){
					int dotheZ=RandomLibrary.Intervall(rand, 0, 20000)-10000;
					int dotheX=RandomLibrary.Intervall(rand, 0, 20000)-10000;
					int dotheY=RandomLibrary.Intervall(rand, 0, 20000)-10000;
					z=z+(dotheZ*1);
					x=x+(dotheX*1);
					y=y+(dotheY*1);
				}
		}
		else if((position> (0.80*this.totalN)) 
			&& (position<=(0.85*this.totalN))){
				// 45% chance of moving all three axes, with bound 40000 shifted by -20000.
				if(rand.nextFloat()<0.45){
					int dotheZ=RandomLibrary.Intervall(rand, 0, 40000)-20000;
					z=z+(dotheZ*1);
					int dotheX=RandomLibrary.Intervall(rand, 0, 40000)-20000;
					x=x+(dotheX*1);
					int dotheY=RandomLibrary.Intervall(rand, 0, 40000)-20000;
					y=y+(dotheY*1);
				}
		}
		else if((position> (0.85*this.totalN)) 
				&& (position<=(0.90*this.totalN))){
				// Here each axis is tested on its own at 60%, so a point may move on none, some or
				// all axes.
				if(rand.nextFloat()<0.6){
					int dotheZ=RandomLibrary.Intervall(rand, 0, 80000)-40000;
					z=z+(dotheZ*1);
				}
				if(rand.nextFloat()<0.6){
					int dotheX=RandomLibrary.Intervall(rand, 0, 80000)-40000;
					x=x+(dotheX*1);
				}
				if(rand.nextFloat()<0.6){
					int dotheY=RandomLibrary.Intervall(rand, 0, 80000)-40000;
					y=y+(dotheY*1);
				}
		}
		else if((position> (0.90*this.totalN)) 
				&& (position<=(0.95*this.totalN))){
				// 75% chance, bound 160000 shifted by -80000.
				if(rand.nextFloat()<0.75){
					int dotheZ=RandomLibrary.Intervall(rand, 0, 160000)-80000; 
					z=z+(dotheZ*1);
					int dotheX=RandomLibrary.Intervall(rand, 0, 160000)-80000; 
					x=x+(dotheX*1);
					int dotheY=RandomLibrary.Intervall(rand, 0, 160000)-80000;
					y=y+(dotheY*1);
				}
		}
		else if((position> (0.95*this.totalN))){
				// Outermost 5%: 85% chance, bound 500000 shifted by -250000, the widest scatter.
				if(rand.nextFloat()<0.85){
					int dotheZ=RandomLibrary.Intervall(rand, 0, 500000)-250000;
					z=z+(dotheZ*1);
					int dotheX=RandomLibrary.Intervall(rand, 0, 500000)-250000;
					x=x+(dotheX*1);
					int dotheY=RandomLibrary.Intervall(rand, 0, 500000)-250000;
					y=y+(dotheY*1);
				}
		}
	}		
		
	
	
	//method to return the texels
	public float[] getTexels(){
		return texels;
	}
	
	public double[][] countArrayindices(double spread,
			double[][] paints){
		// The same spiral trace as Spiral3d, but with spread totalN+40. For totalN=1000, point 500
		// sits at angle 1000 degrees and radius 1040*0.076125 ≈ 79.2.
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
	
	// creates the texture coordinates
		private final void createTexels(){
			// Four u,v pairs per point: (0,0), (1,0), (0,1), (1,1).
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

	
		double[][][] polys1;
		protected void setValues(){
			angleConstant = 0.02222222222;
			// A single arm, so rotAngle can only index 0.
			nuSpirals = 1;
			theDistance = 2;
		}
		
		public double[][][] calculateRotatedCLSpiralPoints(double[][] s){
			int numofpoints=totalN;
			double[][][] polys = new double[2][nuSpirals][totalN];
			for (int a = 0; a < nuSpirals; a++) {
				// With one arm, a is only 0, so the rotation is by 0 degrees and polys1 matches
				// the traced spiral point for point.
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
