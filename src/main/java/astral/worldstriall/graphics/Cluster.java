/*
 * Builds a point cloud from one of many parametric formulas and flattens it into an x,y,z float
 * array. The constructor steps a counter from 0 towards totalN*skip in strides of skip. At each
 * step calculatePositions writes posX/posY/posZ from the formula chosen by shapeType, and
 * spreadSomeStars may add large random offsets in the outer 40% of the range. The constructor then
 * keeps the point only if it passes a visibility and non-zero filter. The three position fields
 * are scratch state shared by these steps, so the steps must run in that order for each counter.
 * Kept points go into coords and are then copied into vertices, which getVertices returns.
 */
package astral.worldstriall.graphics;

import astral.worldstriall.utilities.RandomLibrary;

import java.util.Random;

public class Cluster {
	  /**
	   * Number of steps, and the angular period for the formulas that divide by it.
	   */
	  int totalN;
	 
	  
	/**
	 * show needs at least totalN entries, because number2 runs from 0 to totalN-1. adjvertNumber
	 * must be at least the number of kept points, or writing into coords throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Cluster(int totalN, double shapeType, float scale, int skip, boolean[] show, int adjvertNumber) {
	  	 this.totalN=totalN;
	  	 // Seeded from the clock, so two clusters built in the same millisecond draw the same
	  	 // random offsets.
	  	 rand= new Random(System.currentTimeMillis());
	  	 this.adjvertNumber=adjvertNumber;
	  	 // Only the first number3 rows of coords get filled.
	  	 coords=new float[adjvertNumber][3];
	  	 // Sized at twelve and eight floats for each of the totalN points.
	  	 colorsLength=12*totalN;
	  	 texelLength=8*totalN;
	  	 
	  			 
	  	 // totalN 100 with skip 3 gives counters 0, 3, …, 297, which is 100 steps, while number2
	  	 // indexes show from 0 to 99.
	  	 int max=totalN*skip;
	  	 int number2=0;
	  	 int number3=0; // How many calculated ?
	  	 for (int number=0;number<max;number+=skip,number2++) {
	  	
	  		 // The scatter adds to the values just computed, and the filter tests the sum, so this
	  		 // order matters.
	  		 calculatePositions(number, scale,totalN,shapeType);
	  		 spreadSomeStars(number, max);
	  		// Drops any point with a coordinate exactly 0 and any counter that is a multiple of
	  		// 50, which also covers multiples of 100, so counter 0 is never kept. With shapeType 6
	  		// and scale 1, counter 1 gives y = 3-3 = 0 and is dropped, while counter 2 gives x 15,
	  		// y 9, z 30. Formulas whose z factor is counter*9 - counter*3*counter give z 0 at
	  		// counter 3.
	  		if (show[number2] && posX!=0 && posY!=0 && posZ!=0 && number%50!=0 && number%100!=0) {
	  			coords[number3][0]=(float)posX;
	  			coords[number3][1]=(float)posY;
	  			coords[number3][2]=(float)posZ;
	  			number3++;
	  		}
	  	 }
	  	 // vertices holds exactly 3*number3 floats, x,y,z for each point in kept order, so 40 kept
	  	 // points give 120 floats.
	  	 vertices=new float[number3*3];
	  	 int number5=0;
	  	for (int number4=0;number4<number3;number4++) {
	  		vertices[number5]=coords[number4][0];
	  		number5++;
	  		vertices[number5]=coords[number4][1];
	  		number5++;
	  		vertices[number5]=coords[number4][2];
	  		number5++;
	  	  }
	  
	 }
	// shapeType selects the formula that places the point for this counter
	private void calculatePositions(int counter, float scale, int totalN,
			double shapeType) {
		// Branches are chosen by exact double comparison, so a fractional shapeType, a value below
		// 6 or above 62, or 35 or 39 to 41 sets nothing, and the fields keep what the previous
		// counter left in them. Products such as counter*9*counter are int arithmetic done before
		// scaling. The cubic terms in 23, 24, 36 and 51 therefore wrap once counter exceeds 1290:
		// 1290³ = 2,146,689,000 fits in an int and 1291³ does not.
		if (shapeType==6) {
  			posZ=(((counter*9*counter)-(counter*3))*scale);
  			posX=(((counter*9)-3)*scale);
  			posY=(((counter*3*counter)-3)*scale);
  			
  		} else
  		if (shapeType==7) {
  			// The angle counter*2π/50 repeats every 50 counter units whatever totalN is, while the
  			// radius counter*scale*totalN grows linearly. The z factor 3*counter*(3-counter) turns
  			// negative past 3, for example -210 at counter 10.
  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  			
  		} else
  		if (shapeType==8) {
  		
  			posZ=(((counter*9)-(counter*3*counter))*scale);
  			posX=(scale*counter*(totalN))*Math.sin(((counter)*(2.0*Math.PI))/50.0);
  			posY=(scale*counter*(totalN))*Math.cos(((counter)*(2.0*Math.PI))/50.0);
  					
  		}  else
  		if (shapeType==9) {
  			// Here the angle is counter*2π/totalN, giving one turn per totalN counter units, so
  			// with skip 2 the counter sweeps two full turns.
  			posZ=(scale*counter)*Math.tan((counter*2*Math.PI)/totalN);
  			posX=(scale*counter)*Math.cos((counter*2*Math.PI)/totalN);
  			posY=(scale*counter)*Math.sin((counter*2*Math.PI)/totalN);
  		} else
  		if (shapeType==10) {
  			posZ=(scale*counter)*Math.tan((counter*2*Math.PI)/totalN);
  			posX=(scale*counter)*Math.cos((counter*2*Math.PI)/totalN);
  			posY=(scale*counter)*Math.cos((counter*2*Math.PI)/totalN);
  		} else
  		if (shapeType==11) {
  			posZ=((counter*9)-(counter*3*counter))*scale;
  			posX=(counter*scale*(totalN))*Math.sin(((counter)*(2*Math.PI))/50);
  			posY=(counter*scale*(totalN))*Math.tan(((counter)*(2.0*Math.PI))/50.0);
  		} else
  		if (shapeType==12) {
  			posZ=3.0f*scale*((counter*9)-(counter*3*counter));
  			posX=((counter)*(scale)*(totalN))*Math.cos(((counter)*(2.0*Math.PI))/50);
  			posY=((counter)*(scale)*(totalN))*Math.tan(((counter)*(2.0*Math.PI))/50);
  		} else
  			if (shapeType==13) {
  	  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  	  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  	  			posY=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  	  			
  	  		} else
  	  		if (shapeType==14) {
  	  			// With period 50, tan is never taken exactly at a quarter turn, which would need
  	  			// counter 12.5. Counter 12 gives tan(86.4°) ≈ 15.9 and counter 13 gives about
  	  			// -15.9, so neighbouring points jump to opposite sides.
  	  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
  	  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  	  			posY=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  	  			
  	  		}  else
  	  		if (shapeType==15) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  			posX=(scale*2.0f*counter*(totalN))*Math.cos(((counter*2)*Math.PI)/50);
  			posY=(scale*2.0f*counter*(totalN)*Math.tan(((counter)*(2.0*Math.PI))/50.0));
  	  		} else
  	  		if (shapeType==16) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
  			posX=(scale*75.0f*counter*(totalN))*Math.tan(((counter)*(2.0*Math.PI))/50);
  			posY=(scale*75.0f*counter*(totalN))*Math.cos(((counter)*(2.0*Math.PI))/50);
  	  		} else
  	  		if (shapeType==17) {
  	  		
  			posX=(50.0f*scale*counter)*Math.cos(((counter)*(2.0*Math.PI))/totalN);
  			// Since tan grows without bound near a quarter turn of the totalN period, z and y
  			// spike there while x stays at the cosine radius.
  			posZ=((100.0f*scale*counter)*Math.tan(((counter)*(2.0*Math.PI))/totalN));
  			posY=(50.0f*scale*counter)*Math.tan(((counter)*(2.0*Math.PI))/totalN);
  	  		} else
  	  		if (shapeType==18) {
  	  	
  	  			posZ=(scale*counter)*Math.tan((counter*2*Math.PI)/totalN);
  	  			posX=(scale*counter)*Math.sin((counter*2*Math.PI)/totalN);
  	  			posY=(scale*counter)*Math.sin((counter*2*Math.PI)/totalN);
  	  		} else
  	  			if (shapeType==19) {
  			  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  			  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  			  			posY=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  			  			
  			  		} else
  				  		if (shapeType==20) {
  				  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
  				  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  				  			posY=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  				  			
  				  		} else
  			  		if (shapeType==21) {
  			  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
  			  			posX=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  			  			posY=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  			  			
  			  		}  else
  	  	  		if (shapeType==22) {
  	  	  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
  	  	  			posX=((totalN*(0.30*scale*counter))*Math.tan((counter*2*Math.PI)/50.0));
  	  	  			posY=((totalN*(scale*counter))*Math.sin((counter*2*Math.PI)/50.0));
  	  	  			
  	  	  		} else
  	  	  		
  	  	  		if (shapeType==23) {
  	  	  		posZ=((counter*counter*counter)-(counter*3*counter))*scale;
  	  			// The factor 1,000,000 puts these points far out: at scale 1, counter 10 already
  	  			// has radius 10,000,000.
  	  			posX=(1000000.0f*scale*counter)*Math.sin(((counter)*(2.0*Math.PI))/totalN);
  	  			posY=(1000000.0f*scale*counter)*Math.cos(((counter)*(2.0*Math.PI))/totalN);
  	  		}else 
  	  		
  	  		if (shapeType==24) {
  	  		posZ=((counter*counter*counter)-(counter*3*counter))*scale;
  			// In 24 and 36, x and z are polynomials in counter and only y carries a trig term.
  			posX=((counter*3*counter)-(counter*6))*scale;
  			posY=(100000.0f*scale*counter)*Math.sin(((counter)*(2.0*Math.PI))/totalN);
  	  		} else
  	  		if (shapeType==25) {
  	  			posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
  	  			posX=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  	  			posY=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  	  			
  	  		} else
  	  		if (shapeType==26) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  	  		} else
  	  		if (shapeType==27) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  	  		} else
  	  		if (shapeType==28) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  			posY=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  	  		} else
  	  		if (shapeType==29) {
  	  		posZ=2.0f*(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  	  		} else
  	  		if (shapeType==30) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  	  		}  else
  	  		if (shapeType==31) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  	  		}  else
  	  		if (shapeType==32) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
  	  		}  else
  	  		if (shapeType==33) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0);
  	  		} else
  	  		if (shapeType==34) {
  	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
  			posX=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  			posY=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
  	  		} 
  	  		else
  	  		if (shapeType==36) {
  	  		posZ=((counter*counter*counter)-(counter*3*counter))*scale;
  			posX=((counter*3*counter)-(counter*6))*scale;
  			posY=(100000.0f*scale*counter)*Math.cos(((counter)*(2.0*Math.PI))/totalN);
  	  		} else
       		if (shapeType==37) {
    	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
    			posX=((counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0));
    			posY=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
      		} else 
        		if (shapeType==38) {
      	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
      			posX=((counter*scale*(totalN))*Math.sin((counter*2*Math.PI)/50.0));
      			posY=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
        		} else
        			if (shapeType==42) {
          	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
          			posX=((counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0));
          			posY=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
            		} else 
        			if (shapeType==43) {
          	  		posZ=((counter*6)-(counter*3*counter))*scale*(Math.tan((counter*2*Math.PI)/50.0));
          			posX=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
          			posY=((counter*9)-(counter*3*counter))*scale*(Math.cos((counter*2*Math.PI)/50.0));
            		} else 
        			if (shapeType==44) {
          	  		posZ=((counter*6)-(counter*3*counter))*scale*(Math.sin((counter*2*Math.PI)/50.0));
          			posX=(counter*scale*(totalN))*Math.cos((counter*2*Math.PI)/50.0);
          			posY=((counter*9)-(counter*3*counter))*scale*(Math.tan((counter*2*Math.PI)/50.0));
            		} else 
        			if (shapeType==45) {
          	  		posZ=((counter*6)-(counter*3*counter))*scale*(Math.sin((counter*2*Math.PI)/50.0));
          			posX=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
          			posY=((counter*9)-(counter*3*counter))*scale*(Math.cos((counter*2*Math.PI)/50.0));
            		} else 
        			if (shapeType==46) {
        				
          	  		posZ=((counter*6)-(counter*3*counter))*scale*(Math.tan((counter*2*Math.PI)/50.0));
          			posX=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
          			posY=((counter*9)-(counter*3*counter))*scale*(Math.cos((counter*2*Math.PI)/50.0));
            		} else 
            			if (shapeType==47) {
            	  		
              			posZ=((counter*9)-(counter*3*counter))*scale*(Math.cos((counter*2*Math.PI)/50.0));
              			posY=(counter*(3.5*scale)*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
              			posX=((3.5*scale)*((counter*9)-(counter*3*counter)))*Math.cos((counter*2*Math.PI)/50.0);
                		} else 
                			if (shapeType==48) {
                   	  		posZ=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
                  			posX=(counter*scale*(totalN))*Math.tan((counter*2*Math.PI)/50.0);
                  			posY=(((counter*9)-(counter*3*counter))*scale)*(Math.tan((counter*2*Math.PI)/50.0));
                    		} else
                    			if(shapeType==49) {
                      	  			posZ=(scale*((counter*9)-(counter*3*counter)))*(Math.sin((counter*2*Math.PI)/50.0));
                      	  			posX=(scale*((counter*9)-(counter*3*counter)))*(Math.tan((counter*2*Math.PI)/50.0));
                      	  			posY=(scale*((counter*9)-(counter*3*counter)))*(Math.cos((counter*2*Math.PI)/50.0));
                        		} else
                        			if(shapeType==50) {
                              	  			posZ=(scale*((counter*9)-(counter*3*counter)))*(Math.tan((counter*2*Math.PI)/50.0));
                              	  			posX=(scale*((counter*9)-(counter*3*counter)))*(Math.tan((counter*2*Math.PI)/50.0));
                              	  			posY=(scale*((counter*9)-(counter*3*counter)))*(Math.cos((counter*2*Math.PI)/50.0));
                                		} else
                                    			if (shapeType==51){
                    	  		posZ=((counter*counter*counter)-(counter*3*counter)+(counter*9))*scale*(Math.tan((counter*2*Math.PI)/50.0));
                   			posX=(((counter*9)-(counter*3*counter))*scale)*(Math.sin((counter*2*Math.PI)/50.0));
                   			posY=(((counter*9)-(counter*3*counter))*scale)*(Math.cos((counter*2*Math.PI)/50.0));
                   			} else  
                   			if (shapeType==53) {
                   			// Helix branches advance z by scale per counter and move x/y on a
                   			// circle of radius 10*scale, one turn per 50 counter units. Counter
                   			// 25, for example, sits at about (0, -10*scale). Branch 62 repeats
                   			// this formula.
                   			posZ=((counter)*scale);
                	  			posX=(10.0f*scale)*(Math.sin((counter*2*Math.PI)/50.0));
                	  			posY=(10.0f*scale)*(Math.cos((counter*2*Math.PI)/50.0));
                	  			} else 
                       			if (shapeType==55) {
                    			posZ=((counter)*scale);
                 	  			posX=(10.0f*scale)*(Math.sin((counter*2*Math.PI)/50.0));
                 	  			posY=(10.0f*scale)*(Math.tan((counter*2*Math.PI)/50.0));
                 	  			} else
                           			if (shapeType==56) {
                       			posZ=((counter)*scale);
                    	  			posX=(10.0f*scale)*(Math.cos((counter*2*Math.PI)/50.0));
                    	  			posY=(10.0f*scale)*(Math.tan((counter*2*Math.PI)/50.0));
                    	  			} else
                              			if (shapeType==57) {
                          			posZ=((counter)*scale);
                       	  			posX=(10.0f*scale)*(Math.tan((counter*2*Math.PI)/50.0));
                       	  			posY=(10.0f*scale)*(Math.tan((counter*2*Math.PI)/50.0));
                       	  			} else
       	  			if (shapeType==54) {
         		posZ=((counter*scale)*(Math.cos((counter*2*Math.PI)/50.0)));
     			// Unlike the other helices, 54 uses radius 100*scale and scales its z by the
     			// cosine, so z swings between positive and negative.
     			posX=(100.0f*scale)*(Math.tan((counter*2*Math.PI)/50.0));
     			posY=(100.0f*scale)*(Math.cos((counter*2*Math.PI)/50.0));
     			}
       			else if (shapeType==52) {
            		posZ=((counter)*scale);
         	  		// 52 adds the full tangent to x and 58 adds 0.3 of it, stretching the circle
         	  		// sideways near the quarter turns.
         	  		posX=(10.0f*scale)*(Math.sin((counter*2*Math.PI)/50.0)+Math.tan((counter*2*Math.PI)/50.0));
         	  		posY=(10.0f*scale)*(Math.cos((counter*2*Math.PI)/50.0));
         	  			} else 
         	  			if (shapeType==58) {
         	            		posZ=((counter)*scale);
         	         	  		posX=(10.0f*scale)*(Math.sin((counter*2*Math.PI)/50.0)+0.3*Math.tan((counter*2*Math.PI)/50.0));
         	         	  		posY=(10.0f*scale)*(Math.cos((counter*2*Math.PI)/50.0));
         	         	  			} else
         	      			if (shapeType==59) {
                    			posZ=((counter)*scale);
                 	  			// The zero-angle terms are constants: sin 0 = 0, cos 0 = 1 and tan
                 	  			// 0 = 0. So 59 is a circle of radius 100*scale around (0,
                 	  			// 300*scale), 60 is one around (300*scale, 0), and 61 is one
                 	  			// around the origin.
                 	  			posX=((100.0f*scale)*(Math.sin((counter*2*Math.PI)/totalN))+3.0f*(Math.sin((0*2*Math.PI)/50.0))*((100.0f*scale)));
                 	  			posY=((100.0f*scale)*((Math.cos((counter*2*Math.PI)/totalN))+3.0f*(Math.cos((0*2*Math.PI)/50.0))));
        
                    	  			} else
       		    	  			if (shapeType==60) {
                      			posZ=((counter)*scale);
                   	  			posX=((100.0f*scale)*((Math.sin((counter*2*Math.PI)/totalN))+3.0f*(Math.cos((0*2*Math.PI)/50.0))));
                   	  			posY=((100.0f*scale)*((Math.cos((counter*2*Math.PI)/totalN))+3.0f*(Math.tan((0*2*Math.PI)/50.0))));
           
                      	  			} else
       		    	  			if (shapeType==61) {
                      			posZ=((counter)*scale);
                   	  			posX=((100.0f*scale)*(Math.sin((counter*2*Math.PI)/totalN))+3.0f*(Math.sin((0*2*Math.PI)/50.0))*((100.0f*scale)));
                   	  			posY=((100.0f*scale)*(Math.cos((counter*2*Math.PI)/totalN)));
                      			
                      	  			} else
       		    	  		if (shapeType==62) {
   		                  		posZ=((counter)*scale);
   		               	  		posX=(10.0f*scale)*(Math.sin((counter*2*Math.PI)/50.0));
   		               	  		posY=(10.0f*scale)*(Math.cos((counter*2*Math.PI)/50.0));
  		    	  			}
	}
	// randomly scatters points in the outer part of the range, the further out the wider
	private void spreadSomeStars(int counter, int max) {
		// Counters at or below 0.6*max are left alone. Each later band raises both the chance and
		// the spread: 25% within ±10,000, 45% within ±20,000, 60% per axis within ±40,000, 75%
		// within ±80,000, and 85% within ±250,000. Each offset is the Intervall result minus half
		// its upper bound. With max 1000 the first band is counters 601 to 650, and a counter
		// exactly on a boundary falls in the lower band because each test uses <=.
		if ((counter>(0.6*max))&&(counter<=(0.65*max))) {
			boolean art=rand.nextFloat()<0.25;
			if (art) {
				// In this band one draw decides all three axes together, so a point moves on every
				// axis or on none.
				int z=RandomLibrary.Intervall(rand,0,20000)-10000;
				int x=RandomLibrary.Intervall(rand,0,20000)-10000;
				int y=RandomLibrary.Intervall(rand,0,20000)-10000;
				// The offset is added to the formula position, so a point that would be dropped
				// for a zero coordinate usually becomes nonzero and is kept.
				posZ+=(float)z*(1.0f);
				posX+=(float)x*(1.0f);
				posY+=(float)y*(1.0f);
		  		}
		  }
		  else 
			  if ((counter>(0.65*max))&&(counter<=(0.7*max))) {
			boolean art=rand.nextFloat()<0.45;
			if (art) {
				int z=RandomLibrary.Intervall(rand,0,40000)-20000;
				posZ+=(float)z*(1.0f);
				int x=RandomLibrary.Intervall(rand,0,40000)-20000;
				posX+=(float)x*(1.0f);
				int y=RandomLibrary.Intervall(rand,0,40000)-20000;
				posY+=(float)y*(1.0f);
				}
		  }
		  else 
			  if ((counter>(0.7*max))&&(counter<=(0.75*max))) {
			boolean art=rand.nextFloat()<0.6;
			if (art) {
				int z=RandomLibrary.Intervall(rand,0,80000)-40000;
				posZ+=(float)z*(1.0f);
				
			 		}
			// Here each axis has its own 60% draw, so a point can shift on only one or two axes.
			art=rand.nextFloat()<0.6;
			if (art) {
			int x=RandomLibrary.Intervall(rand,0,80000)-40000;
			posX+=(float)x*(1.0f);
			}
			art=rand.nextFloat()<0.6;
			if (art) {
			int y=RandomLibrary.Intervall(rand,0,80000)-40000;
			posY+=(float)y*(1.0f);
			}
		  }
		  else 
			  if ((counter>(0.75*max))&&(counter<=(0.80*max))) {
			boolean art=rand.nextFloat()<0.75;
			if (art) {
				int z=RandomLibrary.Intervall(rand,0,160000)-80000;
				posZ+=(float)z*(1.0f);
				int x=RandomLibrary.Intervall(rand,0,160000)-80000;
				posX+=(float)x*(1.0f);
				int y=RandomLibrary.Intervall(rand,0,160000)-80000;
				posY+=(float)y*(1.0f);
				}
			
		}
		  else 
		if (counter>(0.80*max)){
			// This last band has no upper limit and covers every counter above 0.8*max.
			boolean art=rand.nextFloat()<0.85;
			if (art) {
				int z=RandomLibrary.Intervall(rand,0,500000)-250000;
				posZ+=(float)z*(1.0f);
				int x=RandomLibrary.Intervall(rand,0,500000)-250000;
				posX+=(float)x*(1.0f);
				int y=RandomLibrary.Intervall(rand,0,500000)-250000;
				posY+=(float)y*(1.0f);
				}
			
			}
		
	}
	/**
	 * Returns the array itself, so changes made by a caller show up in later calls.
	 */
	public float[] getVertices() {
		return vertices;
	}
	/**
	 * Starting values, used only until a matching branch first overwrites them.
	 */
	double posZ = (float) (0.4);
	double posX=0;
	double posY=0;
	Random rand;
	int adjvertNumber;
	float[][] coords;
	int colorsLength;
	int texelLength;
	float[] vertices;
}
