/*
 * Builds totalN points along the same flat spiral as Spiral3dFixedGS, scaled by radieAdjust*diff
 * and given a uniform random depth, with no depth scattering or sideways jitter. The constructor
 * runs setValues, countArrayindices and calculateRotatedCLSpiralPoints in that order. It then
 * moves any point inside a square around the centre far out and packs the result into vertices in
 * the axis order zTurn selects. Texels of eight floats per point are filled last.
 */
package astral.worldstriall;

import java.util.Random;

public class Spiral3dFixedIGJ {
	 int adjvertNumber;
	 Random rand;
	 double angle;
	 int rotAngle;
	 boolean edgeRemove=true;
	 double angleConstant;
	 double distance ;
	 int nuSpirals ;
	 float radieAdjust;
	 float innerAdjust;	
	 float notToNear=0;
	 float corRemove=10000;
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
		  * As in Spiral3dFixedGS, rot_ang must be 0 because nuSpirals is 1. The clock-seeded
		  * Random repeats its output for builds started in the same millisecond.
		  */
		 public  Spiral3dFixedIGJ(int nu_vertices,float diff,int rot_ang, float radAdjust, double zadjust, float innerAdjust1, int zturn, boolean edgeRemove1) 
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
			 setValues();
			 texelLength=totalN*8;
				texels= new float[texelLength];
				
			     paints1=new double[2][totalN];			
			    paints1=countArrayindices(totalN+40,paints1);
				polys1=calculateRotatedCLSpiralPoints(paints1);
			for (int j = 0; j < totalN; j++)            
			{
				// Every point gets only this uniform depth in [-zAdjust/2, zAdjust/2).
				double Z=(zAdjust*rand.nextFloat())-(zAdjust/2);
				 double X;
				 double Y;
				X=radieAdjust*diff*polys1[0][rotAngle][j];;
				Y=radieAdjust*diff*polys1[1][rotAngle][j];;
				
				// points too close to the centre are pushed far away
				double sepNum=800;
				// The test is a square, not a circle: both |X| and |Y| must be under 800. Adding
				// 100 before multiplying by corRemove means a point at the origin still moves. For
				// example, (50, -30) becomes (1,500,000, 700,000).
				if(Math.abs(X)<sepNum&&Math.abs(Y)<sepNum)
				{
					X=(X+100)*corRemove;
					Y=(Y+100)*corRemove;
				}
				if(j<coords.length)
				 {
				 coords[j][0] = (float) X;
				 coords[j][1] = (float) Y;
				 coords[j][2] = (float) Z;
				 }
			}
			
			 // zTurn 0 to 3 orders each point as x,y,z; x,z,y; y,x,z; or z,y,x. Any other value
			 // leaves vertices all zero.
			 vertices = new float[totalN*3];
				int vCount=0;
				for(int i=0;i<totalN;i++)
				{
					if(zTurn==0)
					{
				// The int cast truncates toward zero and keeps coordinates pushed out by corRemove.
				vertices[vCount++]=(int) coords[i][0];
				vertices[vCount++]=(int) coords[i][1];
				vertices[vCount++]=(int) coords[i][2];
					}
					else if(zTurn==1)
					{
						vertices[vCount++]=(int) coords[i][0];
						vertices[vCount++]=(int) coords[i][2];
						vertices[vCount++]=(int) coords[i][1];
					}
					else if(zTurn==2)
					{
						vertices[vCount++]=(int) coords[i][1];
						vertices[vCount++]=(int) coords[i][0];
						vertices[vCount++]=(int) coords[i][2];
					}
					else if(zTurn==3)
					{
						vertices[vCount++]=(int) coords[i][2];
						vertices[vCount++]=(int) coords[i][1];
						vertices[vCount++]=(int) coords[i][0];
					}
					
					
				}
				createTexels();
		 }
		 public void setEven(boolean even1)
			{
				even=even1;
			}
		 /**
		  * Repeats 0,0,1,0,0,1,1,1 once per point across totalN*8 floats.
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
				  * Point i lies at radius r1*i*0.00015225 and angle 2*i degrees, converted with
				  * the 1/180 factor. Row 0 receives x and row 1 receives y.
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
		  * With nuSpirals 1 the single rotation is 0 degrees, so countArray is copied into
		  * [axis][0][point].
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
		  * Returns the array itself rather than a copy.
		  */
		 public float[] getVertices()
			{
			 return vertices;
			}

}
