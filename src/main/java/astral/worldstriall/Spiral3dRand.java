package astral.worldstriall;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Creates the vertices of a spiral point cloud with randomized depth.
 */
public class Spiral3dRand {

	float[] vertices;
 
	int nuSpirals;
	double angleConstant;
	double zAdjust;
	float radieAdjust;
	float innerAdjust;
 	int pointCount;
	double distance;
	double theDistance;
	double[][] paints1;
	double polysX[][];
	int polysY[][];
	double[][][] polys1;
	int totalN;
	Random rand;
	int rotAngle;
	 float[][] coords;
	 boolean[] rcoords;
	 double angle;
	 int adjvertNumber;
	 double angleDistance;
	 boolean SpiralIn = false;
	 boolean even = true;
	 float close = .45f;
	 double r;
	/**
	 * Keeps one of the nuSpirals rotated spirals, so rotAngle must be 0 to nuSpirals-1 and rcoords
	 * needs at least totalN entries. A point is kept only when its rcoords flag is set and its
	 * index is above close * totalN.
	 */
	public Spiral3dRand(int totalN, float radius, int rotAngle, float radieAdjust, double zAdjust,float innerAdjust, boolean[] rcoords, int adjvertNumber) {
        this.rcoords = rcoords;
        this.adjvertNumber = adjvertNumber;
		this.totalN = totalN;
		this.zAdjust = zAdjust;

		coords = new float[this.totalN][3];
		rand = new Random(System.currentTimeMillis());
		this.rotAngle = rotAngle;
		this.radieAdjust = radieAdjust;
		this.innerAdjust = innerAdjust;
		setValues();
 		paints1 = new double[2][this.totalN];

		// The radius grows by 1240 * 0.00015225 ≈ 0.1888 per point, so point 1000 lies about 188.8
		// units out before radius and radieAdjust scale it.
		paints1 = countArrayindices(1240,  paints1);
		polys1 = calculateRotatedCLSpiralPoints( paints1);
		 int ver = 0;
		for (int i=0; i < this.totalN; i++) { 
			// Depth is uniform in [-zAdjust/2, zAdjust/2).
			double r = zAdjust * rand.nextFloat() - zAdjust/2;
			double x;
			double y;
			// totalN/7 is integer division, so with totalN = 100 the jittered points are indices 0
			// to 14.
			if (i > this.totalN/7) {
				 x = radieAdjust * radius * polys1[0][this.rotAngle][i];
				 y = radieAdjust * radius * polys1[1][this.rotAngle][i];
			}else {
			// jitter the inner points
			double xRand = (innerAdjust *  rand.nextFloat() - innerAdjust/2);
			double yRand = (innerAdjust *  rand.nextFloat() - innerAdjust/2);				 x = radieAdjust * radius *  polys1[0][this.rotAngle][i]  + (float)xRand;
				 y = radieAdjust * radius *  polys1[1][this.rotAngle][i]  + (float)yRand ;
			}
	// ver counts only kept points, so coords is filled from the front and rows past ver stay zero.
	if (this.rcoords[i] && i > close * this.totalN) {	
			coords[ver][0] =   (float)(x);
			coords[ver][1] = (float)(y);
			coords[ver][2] = (float)(r);
			
			ver++;
 	}

		}
		// Three floats (x, y, z) per kept point.
		vertices = new float[ver * 3 ];
		int vc = 0;
		for (int i = 0; i < ver; i++) {
			// The short cast truncates each coordinate toward zero to a whole number before it is
			// stored as a float.
			vertices[vc] = (short) coords[i][0];
			vc++;
			vertices[vc] = (short) coords[i][1];
			vc++;
			vertices[vc] = (short) coords[i][2];
			vc++; 
		}
	}


	   public void setEven( boolean even) {
		   this.even = even;
	   }
 
	   /**
	    * Runs before the spiral arrays are built, so an override must set nuSpirals and
	    * theDistance here.
	    */
	   protected void setValues(){
		   angleConstant = 0.02222222222;
  		   nuSpirals    = 10;
   		   theDistance = 2;
		   
	   }

	   /**
		 * Counts positions in array which represent spiral.
		 */
		public double[][] countArrayindices(double scaleFactor, double[][] inputdata) {

			//Initialising 'angle' variable for circular coordinates.
			    angle = 0;

			//Initialising distance variable for cartesian coordinates.
			    angleDistance = 8;  
		       r = 0;
		     
		       double max = 0;
		       double constant = 0.00015225;
			//For loop to add values to input data, assigning coordinates of the spiral
			for(int i = 0; i < ( totalN); i++){
			    //Converting all coordinates to cartesian 'r'-is radius of circle, t is angle.
				  r = scaleFactor * max;
				  // Degrees to radians. With theDistance = 2 the angle advances 2 degrees per
				  // point, so one full turn takes 180 points.
				  double t = Math.PI * angle  *0.005555555555555556;
			    double localX = r * Math.cos(t);
			    double localY = r * Math.sin(t);

			    //Assigning local coordinates to the data array
			    inputdata[0][i] = localX;
			    inputdata[1][i] = localY;

			// The step is reread from theDistance on every point.
			angleDistance = theDistance;
			   angle += angleDistance;

				max += constant;
	    }
		
		 return inputdata;
	}
	
	/**
	   * Counts positions in multidimensional array which represent nuSpirals spirals.
	   */
	  public double[][][] calculateRotatedCLSpiralPoints(double[][] inputdata) {
	    // Indexed as [axis 0=x, 1=y][spiral][point].
	    double[][][] outputdata = new double[2][nuSpirals][totalN];
   	    double convertedangle = 0;   //Shorthand for radian coverted angle
	    double cosa = 0, sina = 0;   //Buffer variables for cosine and sine
	    double localX,localY;        //Buffer variables for X and Y
	    //For loops for calculationg positions of different spirals.
	    //i - is the number of spiral
	    //j - is the k-th position of spiral
	    for (int i = 0; i < nuSpirals; i++){
	    	// Integer division. With nuSpirals = 10 the spirals start at 0, 36, ... 324 degrees.
	    	// nuSpirals = 0 throws ArithmeticException.
	    	double angle = i*360/nuSpirals;
	        int j=0;
	        //Main coordinate transform for each point.
	        while(j < totalN){
	            //Converting angle degrees to radian;
	            convertedangle =   Math.PI  * angle * 0.005555555555555556;
	            
	            //Getting Cosa and Sina values
	            cosa = Math.cos(convertedangle);
	            sina = Math.sin(convertedangle);
	            //Calculating point coordinates using a rotation around the origin
	            localX = (cosa * inputdata[0][j]) + (-sina * inputdata[1][j]);
	            localY = (sina * inputdata[0][j]) + (cosa * inputdata[1][j]);
	            //assigning local coordinates to multidimensional array. first index - x or y, i - number of spiral, j - point;
	            outputdata[0][i][j] =  localX;
	            outputdata[1][i][j] =  localY;           
	            j++;
	        }
	    }
	    return outputdata;
	}

	  public float[] getVertices(){
		  return vertices;
	  }
	
}
