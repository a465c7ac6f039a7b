package astral.worldstriall;

import java.util.Random;

/**
 * Spiral with ten rotated copies. The inner 45% of the points by index are left out of the output.
 */
public class Spiral3dNotClose {
	
	Random rand;
	float [] vertices;
	

	float radieAdjust; // adjusting the farther, swipe of big spiral arm out from the center.
	float innerAdjust; // adjusting width of inner circle if point origins from inner core than from the big spiral arm
	double zAdjust; // adjusting the star cloud height in Z - axis
	
	boolean SpiralIn = false;
	boolean even = true;
	double distance;
	double r;
	double angle;
	double angleDistance;
	double angleConstant;
	int pointCount;
	int adjvertNumber;
	int nuSpirals;
	double[][] polysX;
	int[][] polysY;
	double theDistance;
	
	
	int totalN ;
	int rotAngle;
	float [][] coords; // the visible stars, spots on the scene - only the stars outside the inner "close" fraction
	float [] texels;
	int texelLength;
	
	// spiral points and their rotated copies
	double [][] paints1;
	double [][][] polys1;
	
	// fraction of the stars nearest the center that is left out
	float close = (float) 0.45;
	
	/**
	 * rotationAngle selects one of the ten copies, so it must be 0 to 9. Copy k is turned by k *
	 * 36 degrees.
	 */
	public Spiral3dNotClose(int stars, float radieAdjustIn, int rotationAngle, float radieAdjustIn2, double zAdjustIn, float innerAdjustIn) 
	{
		
		totalN = stars;
		zAdjust = zAdjustIn;
		
		// coords will be the output values : x,y,z coordinates for each star (rows)
		coords = new float[(int)((totalN)*(1-close))][3];
		
		// start the pseudo randoms..
		rand = new Random(System.currentTimeMillis());
		
		rotAngle = rotationAngle;
		radieAdjust = radieAdjustIn2;
		innerAdjust = innerAdjustIn;
		
		// spiral parameters
        setValues();		
		
        // coords, texels and vertices are all sized for (int)(totalN * (1 - close)) stars, about
        // 550 of 1000, with 8 texel values per kept star.
        texelLength = (int)((totalN)*(1-close))*8;       

		// 8 texel values per star
		texels = new float[texelLength];
		createTexels();

		paints1 = new double[2][totalN];
		// A fixed size of 1240 keeps the radius independent of the star count: point 999 lies at
		// 1240 * 999 * 0.00015225 ≈ 188.6. theDistance of 2 turns it 2 degrees per point.
		paints1 = countArrayindices(1240.0, paints1); // calculate spiral points
		polys1 = calculateRotatedCLSpiralPoints(paints1);
		// and now, the coordinates are calculated here and put in coords
		int a = 0;
		// All totalN spiral points are computed and draw from rand. a only advances for i above
		// close * totalN, so rows fill in order from the first kept star.
		for(int i=0; i< totalN; i++) // create and add coordinates
		{			
			// random height within zAdjust
		    double z = zAdjust * rand.nextFloat()-(zAdjust / 2);
		    double x;
		    double y;
	       
			if(i > (totalN / 7))
		    {  
				 x = radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] ;
				 y = radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] ;
		    }
		    else
		    {  
		    	 // inner core stars get a random offset
		    	 x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i])  + (innerAdjust * rand.nextFloat() - innerAdjust / 2);
				 y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i]) +   (innerAdjust * rand.nextFloat() - innerAdjust / 2) ;
		    }
			    
			    // only the stars past the close fraction are kept
			    if (i > (close * totalN) && a < coords.length) {coords[a][0] = (float) x; coords[a][1] = (float) y; coords[a][2] = (float) z; a++;}
        }   
	    //============================   Do the Vertices for Strips and Faces  =====================================================================
	      vertices = new float[(int)((totalN)*(1-close))*3];
	      int c = 0;
	      for (int i = 0; i <  coords.length ; i++){
	        // The (short)(int) cast drops the fraction and wraps values beyond -32768..32767, so
	        // scaled coordinates must stay within that range.
	        vertices[c] = (short) (int) coords[i][0]; c++;
	        vertices[c] = (short) (int) coords[i][1]; c++;
		vertices[c] = (short) (int) coords[i][2]; c++;
	         
	      }
	
	} // end of constructor	
	
	
	public void setEven(boolean even) { 	this.even = even;  }
	
	private final void createTexels() 
	{		
		// texel format  (8 strides per vertex, or in this case one texel coord)
		for (int i=0; i < texelLength; i+=8) { // + to skip to next Texel Vertex in this loop itself
	          
			if (i < texelLength)  { 
				texels[i + 0] = 0;
			}
			if (i+1 < texelLength) 
				texels[i + 1] = 0;

			if (i+2 < texelLength)
				texels[i + 2] = 1;

			if (i+3 < texelLength)
				texels[i + 3] = 0;

			if (i+4 < texelLength)
				texels[i + 4] = 0;

			if (i+5 < texelLength)
				texels[i + 5] = 1;

			if (i+6 < texelLength)
				texels[i + 6] = 1;

			if (i+7 < texelLength)
				texels[i + 7] = 1;
	          
	      } // i	
		
}
	/**
	 * Returns the internal array itself, so a caller's changes show up here.
	 */
	public float[] getTexels()
	{
		return texels;
	}

	
	////  ===========================   spiral shape code   ================================================
	
			// spiral arrays, helps to spread the stars on x/y spiral 
			public double[][] countArrayindices(double size, double [][] polysX) 
			{     
		    	angle = 0;
		        angleDistance = 8.0;
		        r =	0;
		               
			    double distanceX = 0.0;
				
			    for (int i = 0; i < totalN; i++) { 
			    	
	        	 r = size * distanceX;
	        	 polysX[0][i] = r * Math.cos(angle * Math.PI * 0.005555555555555556);
	        	 polysX[1][i] = r * Math.sin(angle * Math.PI * 0.005555555555555556);
   
	        	 // the angle step sets how the spiral arms wind
	        	 angleDistance = theDistance;
		            
	        	 angle += angleDistance;
				        	 distanceX += 0.00015225;
			    }	
			    return polysX;
			}
			
		    protected void setValues() {	
		        
		    	angleConstant = 0.02222222222;
		
		    	nuSpirals = 10; // number of rotated spiral copies
		    	
		    	theDistance = 2.0;
		    	
		    }	    
			
			
			    public  double[][][] calculateRotatedCLSpiralPoints(double [][] paint)
				{
					double polysCos, polysSin, paintCos, paintSin;
					//Construct the array with adjustable dimensions
					double[][][] newPointSet = new double[2][nuSpirals][totalN];
					
					for(int spNum = 0; spNum < nuSpirals; spNum++) {						
						double theta = spNum * 360 / nuSpirals;
						for(int i = 0; i < totalN; i++) {
							polysCos = Math.cos(Math.PI * theta * 0.005555555555555556 );
							paintCos = paint[0][i] * polysCos;
							polysSin = Math.sin(Math.PI * theta * 0.005555555555555556 );
							paintSin = paint[1][i] * polysSin;
							newPointSet[0][spNum][i] = paintCos - paintSin;
							
							polysCos = Math.sin(Math.PI * theta * 0.005555555555555556 );
							paintSin = paint[0][i] * polysCos;
							polysSin = Math.cos(Math.PI * theta * 0.005555555555555556 );
							paintCos = paint[1][i] * polysSin;
							newPointSet[1][spNum][i] = paintSin + paintCos;
						}
					}
					return newPointSet;
				}	
			    
			       	
				// ============================================  Access methods ===============================================
				
				public float[] getVertices()
				{
					return vertices;
				}
				
	
				
} // end of class Spiral3dNotClose
