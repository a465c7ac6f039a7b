/*
 * Samples a curve by calling the inherited setCoordinates for each i = 0, incrementi, 2·incrementi
 * and so on below n*incrementi, then reading the inherited x, y and z. Points whose zlist flag at
 * bcounter is set and that pass the filter are stored in coords at secounter, then flattened into
 * vertices, three floats each, for getVertices.
 */
package astral.worldstriall;

import java.util.Random;

public class Spiral2RandomPointsExcluded extends Spiral2{
	
	int totalN;
	int adjvertNumber;
	float[][] coords;
	Random rand;
	int colorsLength;
	int texelLength;
	float[] vertices;
	public Spiral2RandomPointsExcluded(int n,double stepd,float stepe,int incrementi,boolean zlist[],int adjvertNumber){
		totalN=n;
		rand=new Random(System.currentTimeMillis());
		this.adjvertNumber=adjvertNumber;
		// coords needs a row for every kept point, so an adjvertNumber below that count makes the
		// store throw ArrayIndexOutOfBoundsException.
		coords=new float[this.adjvertNumber][3];
		colorsLength=totalN*12;
		texelLength=totalN*8;
		for(int i=0;i<n*incrementi;i+=incrementi)
		{
			super.setCoordinates(n, stepd, stepe, i);
			// keep only enabled points that lie off the coordinate planes and off every 50th step
			if(zlist[bcounter]&&!(x==0||y==0||z==0)&&i%50!=0&&i%100!=0){
			coords[secounter][0] = (float)x;
			coords[secounter][1] = (float)y;
			coords[secounter][2] = (float)z;
			secounter++;
			}
			bcounter++;		
		}

		
		vertices=new float[secounter*3];
		int verticesDefaultCounter=0;
		for(int j=0;j<secounter;j++)
		{
			
			vertices[verticesDefaultCounter]=coords[j][0];
			verticesDefaultCounter++;
			vertices[verticesDefaultCounter]=coords[j][1];
			verticesDefaultCounter++;
			vertices[verticesDefaultCounter]=coords[j][2];
			verticesDefaultCounter++;	
		}
	}
	float[] getVertices(){
		return vertices;
	}
}
