/*
 * Builds a cloud of totalN points along one flat spiral and gives each a random depth. The
 * constructor runs every step in order. setValues fixes the spiral constants, countArrayindices
 * lays out the raw spiral, and calculateRotatedCLSpiralPoints produces the rotated copy that
 * rotAngle selects. Each point is then scaled by radieAdjust*diff, given a depth and possibly
 * jittered sideways. Finally the points are packed into vertices in the axis order zTurn picks,
 * and texels are filled; callers read both through the getters.
 */
package astral.worldstriall;

import java.util.Random;
import astral.worldstriall.utilities.RandomLibrary;

public class Spiral3dFixedGS {
	 int adjvertNumber;
	 Random rand;
	 double angle;
	 int rotAngle;
	 boolean edgeRemove=false;
	 double angleConstant;
	 double distance ;
	 int nuSpirals ;
	 float radieAdjust;
	 float innerAdjust;
	 int totalN;
	 float[][] coords;
	 float[] texels;
		int texelLength;
		 double angleDistance;
		 double theDistance;
		 double r;
		 double[][] paints1;

		 double[][][] polys1;
		 int pointCount;
		 int zTurn=0;
		 boolean SpiralIn=false;
		 double zAdjust;
		 double[][] polysX;
		 int[][]  polysY;
		 boolean even=true;
		 float[] vertices;
		 /**
		  * rot_ang must be 0, because setValues makes nuSpirals 1 and polys1 holds that many
		  * rotated copies; any other value throws ArrayIndexOutOfBoundsException in the loop
		  * below. The Random is seeded from the clock, so two instances built in the same
		  * millisecond produce the same cloud.
		  */
		 public  Spiral3dFixedGS(int nu_vertices,float diff,int rot_ang, float radAdjust, double zadjust, float innerAdjust1, int zturn, boolean edgeRemove1) 
		 {
			 
			 totalN=nu_vertices;
			 zAdjust=zadjust;
			 coords = new float[totalN][3];
			 rand = new Random(System.currentTimeMillis());
			 rotAngle= rot_ang; 
			 edgeRemove=edgeRemove1;
			 radieAdjust=  radAdjust;
			 innerAdjust=  innerAdjust1;
			 zTurn=zturn;
			 // Must run before countArrayindices and calculateRotatedCLSpiralPoints, which read
			 // theDistance and nuSpirals.
			 setValues();
			 texelLength=totalN*8;
				texels= new float[texelLength];
				
			     paints1=new double[2][totalN];			
			    // The radius factor is totalN+40. With 1000 points, the last point (index 999)
			    // lies at 1040*999*0.00015225, about 158 units before scaling.
			    paints1=countArrayindices(totalN+40,paints1);
				polys1=calculateRotatedCLSpiralPoints(paints1);
			for (int j = 0; j < totalN; j++)            
			{
				// Base depth is uniform in [-zAdjust/2, zAdjust/2); with zAdjust 200 it falls
				// between -100 and 100.
				double Z=(zAdjust*rand.nextFloat())-(zAdjust/2);
				 double X;
				 double Y;
				 // outer points are scattered in depth with rising probability
				 if(j>totalN*.75&&j<=totalN*.8)
				 {
					// Past 75% of the index, a point gets an extra depth of
					// Intervall(rand,0,50000)-25000, with a chance per five-percent band of 25%,
					// 45%, 60%, 75%, then 85% above 95%. The first band is a separate if, but its
					// range does not overlap the chain that follows, so a point falls in at most
					// one band.
					int zT=(RandomLibrary.Intervall(rand,0, 50000))-25000;
					float w=rand.nextFloat();
					if(w<.25)
					{
						Z=Z+zT;
					
					}
				 }
				 if(j>totalN*.8&&j<=totalN*.85)
				 {
					 float w=rand.nextFloat();
						if(w<.45)
					{
						Z=Z+((RandomLibrary.Intervall(rand,0, 50000))-25000);
					}
				 }
				 else if(j>totalN*.85&&j<=totalN*.9)
				 {
					 float w=rand.nextFloat();
					 if(w<.6)
					{
						 Z=Z+((RandomLibrary.Intervall(rand,0, 50000))-25000);
							
					}
				 }
				 else if(j>totalN*.9&&j<=totalN*.95)
				 {
					 float w=rand.nextFloat();
						if(w<.75)
					{
						 Z=Z+((RandomLibrary.Intervall(rand,0, 50000))-25000);
							
					}
				 }
				 else if(j>totalN*.95)
				 {
					 float w=rand.nextFloat();
					 if(w<.85)
					{
						 Z=Z+((RandomLibrary.Intervall(rand,0, 50000))-25000);
							
					}
				 }
				 
				
				
				 
				 
				 // inner points are jittered sideways, more towards the centre
				 if(j>totalN*.30)
				 {
					 X=radieAdjust*diff*polys1[0][rotAngle][j];;
					 Y=radieAdjust*diff*polys1[1][rotAngle][j];;
				
				
				 }
				 else if(j<=totalN*.30&&j>totalN*.25)
				 {
					 // Each axis moves by exactly plus or minus innerAdjust times a band factor,
					 // on its own coin flip, so the point lands on one of four diagonal offsets.
					 // The factor is 0.04 here, 0.08 up to 25%, 0.13 up to 20%, and 0.2 at or
					 // below 15%. With innerAdjust 1000, a point at 22% moves by 80 on each axis.
					 if(rand.nextBoolean())
					 {
					  X=radieAdjust*diff*polys1[0][rotAngle][j]+(innerAdjust*.04f);
					 }
					 else
					 {
						 X=radieAdjust*diff*polys1[0][rotAngle][j]-(innerAdjust*.04f);
					 }
					 if(rand.nextBoolean())
					 {
					 Y=radieAdjust*diff*polys1[1][rotAngle][j]+(innerAdjust*.04f);
					 }
					 else
					 {
						 Y=radieAdjust*diff*polys1[1][rotAngle][j]-(innerAdjust*.04f);
					 }
					 
				 }
				 else if(j<=totalN*.25&&j>totalN*.2)
				 {
					 if(rand.nextBoolean())
					 {
					  X=radieAdjust*diff*polys1[0][rotAngle][j]+(innerAdjust*.08f);
					 }
					 else
					 {
						 X=radieAdjust*diff*polys1[0][rotAngle][j]-(innerAdjust*.08f);
					 }
					 if(rand.nextBoolean())
					 {
					 Y=radieAdjust*diff*polys1[1][rotAngle][j]+(innerAdjust*.08f);
					 }
					 else
					 {
						 Y=radieAdjust*diff*polys1[1][rotAngle][j]-(innerAdjust*.08f);
					 }
					 
				 }
				 else if(j<=totalN*.2&&j>totalN*.15)
				 {
					 if(rand.nextBoolean())
					 {
					  X=radieAdjust*diff*polys1[0][rotAngle][j]+(innerAdjust*.13f);
					 }
					 else
					 {
						 X=radieAdjust*diff*polys1[0][rotAngle][j]-(innerAdjust*.13f);
					 }
					 if(rand.nextBoolean())
					 {
					 Y=radieAdjust*diff*polys1[1][rotAngle][j]+(innerAdjust*.13f);
					 }
					 else
					 {
						 Y=radieAdjust*diff*polys1[1][rotAngle][j]-(innerAdjust*.13f);
					 }
					  
				 }
				 else if(j<=totalN*.15&&j>totalN*.1)
				 {
					 if(rand.nextBoolean())
					 {
					  X=radieAdjust*diff*polys1[0][rotAngle][j]+(innerAdjust*.2f);
					 }
					 else
					 {
						 X=radieAdjust*diff*polys1[0][rotAngle][j]-(innerAdjust*.2f);
					 }
					 if(rand.nextBoolean())
					 {
					 Y=radieAdjust*diff*polys1[1][rotAngle][j]+(innerAdjust*.2f);
					 }
					 else
					 {
						 Y=radieAdjust*diff*polys1[1][rotAngle][j]-(innerAdjust*.2f);
					 }
					 
				 }
				 else if(j<=totalN*.1&&j>totalN*.05)
				 {
					 if(rand.nextBoolean())
					 {
					  X=radieAdjust*diff*polys1[0][rotAngle][j]+(innerAdjust*.2f);
					 }
					 else
					 {
						 X=radieAdjust*diff*polys1[0][rotAngle][j]-(innerAdjust*.2f);
					 }
					 if(rand.nextBoolean())
					 {
					 Y=radieAdjust*diff*polys1[1][rotAngle][j]+(innerAdjust*.2f);
					 }
					 else
					 {
						 Y=radieAdjust*diff*polys1[1][rotAngle][j]-(innerAdjust*.2f);
					 }
					 
				 }
				 else
				 {
					 if(rand.nextBoolean())
					 {
					  X=radieAdjust*diff*polys1[0][rotAngle][j]+(innerAdjust*.2f);
					 }
					 else
					 {
						 X=radieAdjust*diff*polys1[0][rotAngle][j]-(innerAdjust*.2f);
					 }
					 if(rand.nextBoolean())
					 {
					 Y=radieAdjust*diff*polys1[1][rotAngle][j]+(innerAdjust*.2f);
					 }
					 else
					 {
						 Y=radieAdjust*diff*polys1[1][rotAngle][j]-(innerAdjust*.2f);
					 }
					 
				 }
				
				 if(j<coords.length)
				 {
				 coords[j][0] = (float) X;
				 coords[j][1] = (float) Y;
				 coords[j][2] = (float) Z;
				 }
			}
			
			 // Three floats per point. zTurn 0 keeps x,y,z; 1 gives x,z,y; 2 gives y,x,z; 3 gives
			 // z,y,x. Any other zTurn leaves vertices all zero.
			 vertices = new float[totalN*3];
				int vCount=0;
				for(int i=0;i<totalN;i++)
				{
					if(zTurn==0)
					{
				// The short cast drops the fraction and keeps only the low 16 bits, so only values
				// from -32768 to 32767 come through unchanged.
				vertices[vCount++]=(short) coords[i][0];
				vertices[vCount++]=(short) coords[i][1];
				vertices[vCount++]=(short) coords[i][2];
					}
					else if(zTurn==1)
					{
						vertices[vCount++]=(short) coords[i][0];
						vertices[vCount++]=(short) coords[i][2];
						vertices[vCount++]=(short) coords[i][1];
					}
					else if(zTurn==2)
					{
						vertices[vCount++]=(short) coords[i][1];
						vertices[vCount++]=(short) coords[i][0];
						vertices[vCount++]=(short) coords[i][2];
					}
					else if(zTurn==3)
					{
						vertices[vCount++]=(short) coords[i][2];
						vertices[vCount++]=(short) coords[i][1];
						vertices[vCount++]=(short) coords[i][0];
					}
					
					
				}
				createTexels();
		 }
		 public void setEven(boolean even1)
			{
				even=even1;
			}
		 /**
		  * Writes the same eight values 0,0,1,0,0,1,1,1 for each point; texelLength is totalN*8,
		  * so the index checks inside always pass.
		  */
		 private final void createTexels() 
			{
			    for (int i = 0; i < texelLength; i+=8) 
			    {
			    	if((i < texelLength))
			      texels[i + 0] = 0.0f;
			    	if((i+1 < texelLength))
			      texels[i + 1] = 0.0f;    
			    	if((i+2 < texelLength))
			      texels[i + 2] = 1.0f;
			    	if((i+3 < texelLength))
			      texels[i + 3] = 0.0f;
			    	if((i+4 < texelLength))
			      texels[i + 4] = 0.0f;
			    	if((i+5 < texelLength))
			      texels[i + 5] = 1.0f;
			    	if((i+6 < texelLength))
			      texels[i + 6] = 1.0f;
			    	if((i+7 < texelLength))
			      texels[i + 7] = 1.0f;
			    }
			}
		 public float[]  getTexels()
			{
				return texels;
			}
				 /**
				  * Lays out an Archimedean spiral. Point i sits at radius r1*i*0.00015225 and
				  * angle 2*i degrees, since angle starts at 0 and grows by theDistance after each
				  * point; the 1/180 factor turns degrees into radians. The starting angleDistance
				  * of 8 is overwritten before use. For example, i=90 gives 180 degrees, which puts
				  * the point on the negative x axis.
				  */
				 public double [][] countArrayindices(double r1,double[][] countArray)   
				 {
					 double j=0;
					 angle=0;
					 angleDistance=8;
					r=0;
					for(int i=0;i<totalN;i++)
					{
						r=r1*j;
						double rAngle1=(angle *Math.PI*0.005555555555555556);
					countArray[0][i]=r *Math.cos(rAngle1);
					countArray[1][i]=r * Math.sin(rAngle1);
					angleDistance=theDistance;
					angle=angle+angleDistance;
				 j=j+0.00015225;
					}
				return countArray;
				 }
		 protected void setValues() 
			{
				angleConstant=0.02222222222;
				nuSpirals=1;
				theDistance=2;
				
			}
		 /**
		  * Rotates each copy by poly1*360/nuSpirals degrees (integer division first) with x cos -
		  * y sin and x sin + y cos. With nuSpirals 1 the only rotation is 0, so the points are
		  * copied unchanged into the [axis][copy][point] layout.
		  */
		 public double[][][]  calculateRotatedCLSpiralPoints(double[][] countArray)
		    {
		    	 double[][][] fivePolyArray1=new double[2][nuSpirals][totalN];
		    	
		    	 for(int poly1=0;poly1<nuSpirals;poly1++)
		    	 {
		    		 double rotate=(poly1*360)/nuSpirals;
		    	 for(int i=0;i<totalN;i++)
		         {
		    	 double rAngle=(rotate*Math.PI*0.005555555555555555555555);
		    	 double val1=Math.cos(rAngle);
		    	 double val2=Math.sin(rAngle);
		    	 double val3=countArray[0][i]* val1;
		    	 double val4=countArray[1][i] * val2;
		    	 double val5=countArray[0][i]* val2;
		    	 double val6=countArray[1][i] * val1;
		    	 fivePolyArray1[0][poly1][i]=val3-val4;
		    	 fivePolyArray1[1][poly1][i]=val5+val6;
		         }
		    	 }
		    	 return fivePolyArray1;
		    }
		 /**
		  * Returns the array itself, so a caller's changes show up in this object.
		  */
		 public float[] getVertices()
			{
			 return vertices;
			}

}
