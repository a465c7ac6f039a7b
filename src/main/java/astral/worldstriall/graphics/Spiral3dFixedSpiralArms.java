/*
 * Builds a flat spiral cloud of stars with a jittered core and a scattered outer fringe, then
 * hands it out as a packed float vertex array and a per-star texel array. The constructor runs
 * every step in order: setValues fixes the copy count, countArrayindices lays the points on an
 * Archimedean spiral, and calculateRotatedCLSpiralPoints makes rotated copies of it. The main loop
 * then picks one copy by rotAngle, scales it, adds a random height and band-dependent offsets, and
 * stores the result in coords. Finally the coords rows are written into vertices in the axis order
 * chosen by zTurn, and createTexels fills texels. The fields x, y, z, angle and r serve as shared
 * working state between these steps instead of locals.
 */
package astral.worldstriall.graphics;

import astral.worldstriall.utilities.RandomLibrary;

import java.util.Random;

public class Spiral3dFixedSpiralArms {
	
	/**
	 * Seeded from the current time, so each instance yields a different cloud and runs are not
	 * reproducible.
	 */
	Random rand;
	float [] vertices;

	float radieAdjust; // adjusting the farther, swipe of big spiral arm out from the center.
	float innerAdjust; // adjusting width of inner circle if point origins from inner core than from the big spiral arm
	int zTurn = 0; // axis order of the output vertices (0: x,y,z  1: x,z,y  2: y,x,z  3: z,y,x)
	double zAdjust; // adjusting the star cloud height in Z - axis
	double spiralArms; // angle step between consecutive spiral points
	
	boolean SpiralIn = false;
	boolean even = true;
	double distance;
	/**
	 * Scratch values for the current star in the constructor loop; every core branch assigns x and
	 * y afresh, and z is reset for each star before any drift is added.
	 */
	double x=0;
	double y=0;
	double z=0;
	double r;
	double angle;
	double angleDistance;
	double angleConstant;
	int pointCount;
	int adjvertNumber;
	int nuSpirals;
	double[][] polysX;
	int[][] polysY;
	
	int totalN ;
	int rotAngle;
	float [][] coords; // the visible stars, spots on the scene
	float [] texels;
	int texelLength;
	
	// spiral points and their rotated copies
	double [][] paints1;
	double [][][] polys1;

	
	public Spiral3dFixedSpiralArms(int stars, float radieAdjustIn, int rotationAngle, float radieAdjustIn2, double zAdjustIn, float innerAdjustIn, int turnZin, double spiralArmsIn ) 
	{	
		
		totalN = stars;
		zAdjust = zAdjustIn;
		// countArrayindices reads this as the step in degrees between consecutive points; for
		// example 2.0 winds the spiral once every 180 stars.
		spiralArms = spiralArmsIn;
		
		// coords will be the output values : x,y,z coordinates for each star (rows)
		coords = new float[totalN][3];
		
		// start the pseudo randoms..
		rand = new Random(System.currentTimeMillis());
		
		// rotAngle indexes the copy dimension of polys1, so it must lie in 0..nuSpirals-1; with
		// nuSpirals set to 1, only 0 is in range, and any other value throws
		// ArrayIndexOutOfBoundsException at the first lookup.
		rotAngle = rotationAngle;
		radieAdjust = radieAdjustIn2;
		innerAdjust = innerAdjustIn;
		zTurn = turnZin;
		
		// spiral parameters
        setValues();		
		
        // Must be set before createTexels runs; being a multiple of 8, it lets every slot of
        // texels be written.
        texelLength = (totalN * 8 );       

		// 8 texel values per star
		texels = new float[(totalN * 8)*1];
		
		paints1 = new double[2][totalN];
		// The size grows with the star count, so the outermost radius is about
		// (totalN+40)*(totalN-1)*0.00015225 before scaling; for totalN 1000 that is
		// 1040*999*0.00015225, about 158.2.
		paints1 = countArrayindices(totalN + 40, paints1); // calculate spiral points
		polys1 = calculateRotatedCLSpiralPoints(paints1);
		// and now, the coordinates are calculated here and put in coords
		for(int i=0; i< totalN; i++) // create and add coordinates
		{			
			// random height within zAdjust
			z = zAdjust * rand.nextFloat()-(zAdjust / 2);
		
			// stars near the center are pushed off the spiral, the nearer the center the farther
				if(i > (0.3 * totalN))
				    {  
					// Points past 30% of the index range stay exactly on the spiral. Below that,
					// bands of 5% of totalN get a fixed offset of innerAdjust times 0.04, 0.08,
					// 0.13 or 0.20; with totalN 1000, indices 251 to 300 get 0.04 and 0 to 150 get
					// 0.20.
					x = radieAdjust * radieAdjustIn * polys1[0][rotAngle][i];
					y = radieAdjust * radieAdjustIn * polys1[1][rotAngle][i];
				    }
					else if(i <= (0.30 * totalN)  && i > (0.25 * totalN) )
					{ 
					    // Each axis picks its sign separately but always moves the full amount, so
					    // a core star lands on one of four diagonal corners around its spiral
					    // point, k times the square root of 2 away, rather than anywhere inside a
					    // disc.
					    if (rand.nextBoolean()) x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] + innerAdjust * 0.04f) ; else x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] - innerAdjust * 0.04f) ;		    
					    if (rand.nextBoolean()) y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] + innerAdjust * 0.04f) ; else y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] - innerAdjust * 0.04f) ;
					    }
						else if(i <= (0.25 * totalN)  && i > (0.2 * totalN) )
						{  
						    if (rand.nextBoolean()) x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] + innerAdjust * 0.08f) ; else x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] - innerAdjust * 0.08f) ;		    
						    if (rand.nextBoolean()) y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] + innerAdjust * 0.08f) ; else y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] - innerAdjust * 0.08f) ;
						    }
							else if(i <= (0.20 * totalN)  && i > (0.15 * totalN) )
							{  
							    if (rand.nextBoolean()) x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] + innerAdjust * 0.13f) ; else x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] - innerAdjust * 0.13f) ;		    
							    if (rand.nextBoolean()) y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] + innerAdjust * 0.13f) ; else y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] - innerAdjust * 0.13f) ;
							    }
							else if(i <= (0.15 * totalN) && i > (0.1 * totalN) )
								{  
								    if (rand.nextBoolean()) x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] + innerAdjust * 0.20f) ; else x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] - innerAdjust * 0.20f) ;		    
								    if (rand.nextBoolean()) y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] + innerAdjust * 0.20f) ; else y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] - innerAdjust * 0.20f) ;
								    }
								    else if(i <= (0.10 * totalN) && i > (0.05 * totalN) )
									{  
									    if (rand.nextBoolean()) x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] + innerAdjust * 0.20f) ; else x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] - innerAdjust * 0.20f) ;		    
									    if (rand.nextBoolean()) y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] + innerAdjust * 0.20f) ; else y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] - innerAdjust * 0.20f) ;
									    }
									    else 
									    {  
										    if (rand.nextBoolean()) x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] + innerAdjust * 0.20f) ; else x = (radieAdjust * radieAdjustIn * polys1[0][rotAngle][i] - innerAdjust * 0.20f) ;		    
										    if (rand.nextBoolean()) y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] + innerAdjust * 0.20f) ; else y = (radieAdjust * radieAdjustIn * polys1[1][rotAngle][i] - innerAdjust * 0.20f) ;
										    }

	    //============================    Drifting star dots spread out a bit if far from center  =====================================================================
			 // for outer folds, little randomization for gas clouds out from the dense area
			    	    if( i > totalN * 0.75 & i <= totalN * 0.80) {
			    		    
	    			    // Stars between 30% and 75% of the range get no drift. In this band, about
	    			    // a quarter of the stars move on all three axes by the value of
	    			    // RandomLibrary.Intervall with bounds 0 and 20000, minus 10000.
	    			    if (rand.nextFloat() < 0.25) { 
			    		
	    			        long[] test4 = new long[1]; test4[0] = (RandomLibrary.Intervall(rand, 0, 20000)-10000);
	    			        long[] test1 = new long[1];
	    			        test1[0] = (RandomLibrary.Intervall(rand, 0, 20000)-10000);                     
	    			        long[] test3 = new long[1];
	    			        test3[0] = (RandomLibrary.Intervall(rand, 0, 20000)-10000);
				   	 	z = z + (test4[0] * 1);
	    			        x += (test1[0] * 1);
				   	 	y += (test3[0] * 1);
				   	 	
	    			    }
			    	    }
				    else if(i > totalN * 0.80 & i <= totalN * 0.85) {
			    		    
	    			    // Each farther band raises both the chance and the spread: 45% with bounds
	    			    // 0 to 40000 here, then 60%, 75% and 85% with 80000, 160000 and 500000,
	    			    // each minus half its upper bound; the single & evaluates both sides but
	    			    // gives the same result as &&.
	    			    if (rand.nextFloat() < 0.45) { 
			    		
	    			        long[] test4 = new long[1]; test4[0] = (RandomLibrary.Intervall(rand, 0, 40000) - 20000);    
	    			    	z += (test4[0] * 1);
	    			        long[] test1 = new long[1];
	    			        test1[0] = (RandomLibrary.Intervall(rand, 0, 40000) - 20000);                     
	    			        x += (test1[0] * 1);
	    			       	long[] test3 = new long[1];
	    			        test3[0] = (RandomLibrary.Intervall(rand, 0, 40000) - 20000);
				   	 	y += (test3[0] * 1);
				   	 	
	    			    }
			    	    }
			    
				    else if(i > totalN * 0.85 & i <= totalN * 0.90) {
			    	    
			    	    	// Unlike the other bands, each axis is tested on its own here, so a
			    	    	// star may drift on none, some or all of z, x and y.
			    	    	if (rand.nextFloat() < 0.60) { 
			    	    		long[] test1 = new long[1];
			    	    		test1[0] = (RandomLibrary.Intervall(rand, 0, 80000) - 40000);
			    	    		z += (test1[0] * 1);
			    	    	}
			    	    	if (rand.nextFloat() < 0.60) { 
			    	    		long[] test = new long[1];
			    	    		test[0] = (RandomLibrary.Intervall(rand, 0, 80000) - 40000);
			    	    		x += (test[0] * 1);
			    	    	}
			    	    	if (rand.nextFloat() < 0.60) { 
			    	    		long[] test3 = new long[1];
			    	    		test3[0] = (RandomLibrary.Intervall(rand, 0, 80000) - 40000);
			    	    		y += (test3[0] * 1);
				    	 }
					
	    			 }
				    else if(i > totalN * 0.90 & i <= totalN * 0.95) {
				    
						if (rand.nextFloat() < 0.75) { 
				    	    	long[] test5 = new long[1];
				    		test5[0] = (RandomLibrary.Intervall(rand, 0, 160000) - 80000);
				    		z += (test5[0] * 1);
						    	long[] test1 = new long[1];
						    	test1[0] = (RandomLibrary.Intervall(rand, 0, 160000) - 80000);
							x += (test1[0] * 1);
						    	long[] test3 = new long[1];
						    	test3[0] = (RandomLibrary.Intervall(rand, 0, 160000) - 80000);
							y += (test3[0] * 1);
						}					
	                }
				    else if(i > totalN * 0.95) {
					
	    				// The last 5% of indices has no upper limit and gets the widest spread.
	    				if (rand.nextFloat() < 0.85) { 
						    	long[] test7 = new long[1];
						    	test7[0] = (RandomLibrary.Intervall(rand, 0, 500000) - 250000);
						    	z += test7[0] * 1;
	    			        
							long[] test9 = new long[1];
						    	test9[0] = (RandomLibrary.Intervall(rand, 0, 500000) - 250000);
						    	x += test9[0] * 1;
	    			        
							long[] test11 = new long[1];
						    	test11[0] = (RandomLibrary.Intervall(rand, 0, 500000) - 250000);
						    	y += test11[0] * 1;
					
	    				}
				    }            	

			    // coords has totalN rows, so this bound check passes for every i.
			    if (i < coords.length) {coords[i][0] = (float) x; coords[i][1] = (float) y; coords[i][2] = (float) z;}
		}   

	    //============================  Do the Vertices for Strips and Faces  =====================================================================
	      vertices = new float[totalN * 3];
	      int c = 0;
	      for (int i = 0; i <  totalN ; i++){
	    	 // A zTurn outside 0..3 matches no branch, so c never advances and vertices stays all
	    	 // zero.
	    	 if (zTurn == 0) {
	           vertices[c] = coords[i][0]; c++;
	           vertices[c] = coords[i][1]; c++;
		   vertices[c] = coords[i][2]; c++;
	    	 }
	    	 else if (zTurn == 1) {
		           vertices[c] = coords[i][0]; c++;
		           vertices[c] = coords[i][2]; c++;
			   vertices[c] = coords[i][1]; c++;
	    	 }
	    	 else if (zTurn == 2) {
		           vertices[c] = coords[i][1]; c++;
		           vertices[c] = coords[i][0]; c++;
			   vertices[c] = coords[i][2]; c++;
	    	 }
	    	 else if (zTurn == 3) {
		           vertices[c] = coords[i][2]; c++;
		           vertices[c] = coords[i][1]; c++;
			   vertices[c] = coords[i][0]; c++;
	    	 }
	         
	      }
	           
		// fill the texels with the default pattern
		createTexels();
	
	} // end of constructor	
	
	
	public void setEven(boolean even) { 	this.even = even;  }
	
	// called in constructor of this class
	private final void createTexels() 
	{		
		// texel format  (8 strides per vertex, or in this case one texel coord)
		for (int i=0; i < texelLength; i+=8) { // + to skip to next Texel Vertex in this loop itself
			
			// Every star gets the same eight values 0,0,1,0,0,1,1,1; since texelLength is
			// totalN*8, each of these bound tests is true.
			if (i < texelLength) {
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
	 * Returns the internal array itself, so a caller that writes into it changes this object's
	 * texels.
	 */
	public float[] getTexels()
	{
		return texels;
	}

	
	////  ===========================   spiral shape code   ================================================
	
			// spiral arrays, helps to spread the stars on x/y spiral 
			public double[][] countArrayindices(double size, double [][] polysX) 
			{     
		    	// angle and r are fields, so they are reset on each call; angle is kept in
		    	// degrees, and the factor 0.00555… is 1/180, which with Math.PI converts degrees
		    	// to radians.
		    	angle = 0;
		        angleDistance = 8;
		        r = 0;
		            
				// spiral values
			    double distanceX = 0.0;
				
			    for (int i = 0; i < totalN; i++) { 
			    	
	        	 // Radius and angle both grow linearly with i, which gives an Archimedean spiral:
	        	 // point i sits at radius size*i*0.00015225 and angle i*spiralArms degrees, so
	        	 // size 1040 and i 100 gives a radius of about 15.8.
	        	 r = size * distanceX;
	        	 polysX[0][i] = r * Math.cos(angle * Math.PI * 0.005555555555555556);
	        	 polysX[1][i] = r * Math.sin(angle * Math.PI * 0.005555555555555556);
   
	        	 // the angle step sets how the spiral arms wind
	        	 angleDistance = spiralArms;
		            
	        	 angle += angleDistance;
				        	 distanceX += 0.00015225;
			    }	
			    return polysX;
			}
			
		    protected void setValues() {	
		        
		    	angleConstant = 0.02222222222;
		
		    	// With one copy, calculateRotatedCLSpiralPoints only reproduces the unrotated
		    	// spiral, and rotAngle must be 0.
		    	nuSpirals = 1;
		    	
		    }	    
			
			
			    public  double[][][] calculateRotatedCLSpiralPoints(double [][] paint)
				{
					double polysCos, polysSin, paintCos, paintSin;
					//Construct the array with adjustable dimensions
					double[][][] newPointSet = new double[2][nuSpirals][totalN];
					
					for(int spNum = 0; spNum < nuSpirals; spNum++) {						
						// theta is computed in integer arithmetic before widening, so 10 copies
						// step by 36 degrees and counts that do not divide 360 are truncated; with
						// nuSpirals 1 the only theta is 0, an identity rotation.
						double theta = spNum * 360 / nuSpirals;
						for(int i = 0; i < totalN; i++) {
							// Computes x' = x cos θ − y sin θ and then y' = x sin θ + y cos θ, the
							// standard counterclockwise rotation, reusing the four temporaries for
							// both components.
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
					// Returns the internal array, ordered by zTurn, three floats per star.
					return vertices;
				}
				
	
				
} // end of class Spiral3dFixedSpiralArms
