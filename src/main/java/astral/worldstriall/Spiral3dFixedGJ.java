/*
 * Generates the points of one spiral arm with a fixed 2-degree step per point. setValues fixes the
 * constants, countArrayindices lays out the polar spiral, and calculateRotatedCLSpiralPoints
 * applies the rotation for the single copy. The constructor then adds random z, can lift part of
 * the outer edge, and jitters the innermost seventh. Vertices are written in the zTurn axis order
 * after each value is truncated to a 16-bit integer.
 */
package astral.worldstriall;

import java.util.Random;

public class Spiral3dFixedGJ {

	int adjvertNumber,  pointCount;


	int nuSpirals;
	int totalN;
	int texelLength;
	float[]texels;
	float[]vertices;

double[][][] polys1;


	double angle;
	double angleDistance;
	double r;
	double distance;
	double[][]polysX;
	int[][]polysY;
	double[][] paints1;
	double  theDistance, angleConstant;


	int rotAngle;
	boolean edgeRemove = false, SpiralIn = false, even = true;Random rand;
	float innerAdjust;
	float[][] coords;
	float radieAdjust;
	double zAdjust;
	int zTurn = 0;
	public Spiral3dFixedGJ(int total, float radius, int rot, float radieAdjust, double zAdjust, float innerAdjust, int zTurn, boolean edgeRemove) {
		this.totalN = total;
		this.zAdjust = zAdjust;
		coords = new float[totalN][3];
		// Seeding with the clock means two instances built in the same millisecond get identical
		// points.
		rand = new Random(System.currentTimeMillis());

		rotAngle = rot;
		this.edgeRemove = edgeRemove;
		this.radieAdjust = radieAdjust;
		this.innerAdjust = innerAdjust;
		this.zTurn = zTurn;





		// This must run before countArrayindices and calculateRotatedCLSpiralPoints, which read
		// theDistance and nuSpirals.
		setValues();
		texelLength = totalN * 8;
		texels = new float[texelLength];


		paints1 = new double[2][totalN];

		paints1 = countArrayindices(totalN + 40, paints1);

		polys1 = calculateRotatedCLSpiralPoints(paints1);


			for (int i = 0 ; i < totalN; i++) {
				double z = zAdjust*rand.nextFloat() - zAdjust/2;
				// The chance of adding 10000 to z is 25%, 50% and then 75% across the last 10% of
				// points.
				if(edgeRemove) {
					// push part of the outermost points away along z
					if(i > totalN * 0.90 && i <= totalN * 0.93) {
						if( rand.nextFloat() < 0.25) {
							z += 10000;
						}
					}else if(i > totalN * 0.93 && i <= totalN * 0.965) {
						if( rand.nextFloat() < 0.5) {
							z += 10000;
						}
					}else if(i > totalN * 0.965) {
						if( rand.nextFloat() < 0.75) {
							z += 10000;
						}
					}
				}
				double x, y;
				// totalN/7 is integer division, so with totalN = 1000 points 0–142 get jitter
				// uniform in [-innerAdjust/2, innerAdjust/2) on x and y.
				if(i > totalN/7) {
				x = radieAdjust*radius*polys1[0][rotAngle][i];
				y = radieAdjust*radius*polys1[1][rotAngle][i];
				}else {
					x = radieAdjust*radius*polys1[0][rotAngle][i] + (innerAdjust * rand.nextFloat() - innerAdjust/2);
					y = radieAdjust*radius*polys1[1][rotAngle][i] + (innerAdjust * rand.nextFloat() - innerAdjust/2);
				}

				if (i < coords.length) {
					coords[i][0] = (float) x;
					coords[i][1] = (float) y;
					coords[i][2] = (float) z;
				}
			}



		vertices = new float[totalN*3];
		int vCounter = 0;

			// zTurn selects the order in which the axes are written out
			for (int i = 0; i < totalN; i++) {
				if(zTurn == 0) {
					// Casting through int and then short truncates toward zero and wraps to 16
					// bits, so 40000.7 becomes -25536 while 1234.9 becomes 1234.
					vertices[vCounter] = (short)(int) coords[i][0];
					vCounter++;
					vertices[vCounter] = (short)(int) coords[i][1];
					vCounter++;
					vertices[vCounter] = (short)(int) coords[i][2];
					vCounter++;
				}else if(zTurn == 1) {
					vertices[vCounter] = (short) (int) coords[i][0];
					vCounter++;
					vertices[vCounter] = (short) (int) coords[i][2];
					vCounter++;
					vertices[vCounter] = (short) (int) coords[i][1];
					vCounter++;
				}else if(zTurn == 2) {
					vertices[vCounter] = (short) (int) coords[i][1];
					vCounter++;
					vertices[vCounter] = (short) (int) coords[i][0];
					vCounter++;
					vertices[vCounter] = (short) (int) coords[i][2];
					vCounter++;
				}else if (zTurn == 3) {
					vertices[vCounter] = (short) (int) coords[i][2];
					vCounter++;
					vertices[vCounter] = (short) (int) coords[i][1];
					vCounter++;
					vertices[vCounter] = (short) (int) coords[i][0];
					vCounter++;
				}
				}
			createTexels();
	}



	public void setEven(boolean even) {
		this.even = even;
	}
	private final void createTexels() {
			// Every guard holds because texelLength is a multiple of 8, so each point gets
			// 0,0,1,0,0,1,1,1.
			for (int i = 0; i < texelLength;i+=8 ) {

				if(i < texelLength)texels[i + 0] =0;
				if(i+1 < texelLength)  texels[i + 1] = 0;
				if(i+2 < texelLength)  texels[i + 2] = 1;
				if(i+3 < texelLength)  texels[i + 3] = 0;

				if(i+4 < texelLength)   texels[i + 4] = 0;
				if(i+5 < texelLength)   texels[i + 5] = 1;
				if(i+6 < texelLength)   texels[i + 6] = 1;
				if(i+7 < texelLength)   texels[i + 7] = 1;
			}


	}
	public float[] getTexels() {

		return texels;
	}
	public  double[][] countArrayindices( double woof, double[][]poly){
		angle=0;
		angleDistance=8;
		r=0.0d;
		double distance=0.0f;

		for(int i=0;i<totalN;i++){

			r=woof *distance;


			poly[0][i]=(r*Math.cos( angle* Math.PI * (1.0 / 180)));
			poly[1][i]=(r*Math.sin( angle* Math.PI * (1.0 / 180)));

			// theDistance is 2.0, so one turn takes 180 points; with totalN = 1000 the radius
			// after the first turn is 1040 * 0.00015225 * 180, about 28.5.
			angleDistance = theDistance;
			angle=angle+angleDistance;
			distance = distance + 0.00015225;

		}

		return poly;

	}


	protected void setValues() {

				    angleConstant =0.02222222222;
				    nuSpirals=1;
				    theDistance=2.0;
	}
	public double[][][] calculateRotatedCLSpiralPoints( double[][] poly){
		// nuSpirals is 1, so the only rotation is 0 degrees and rotAngle must be 0.
		double[][][] polys=new double[2][nuSpirals][totalN];

		for(int i=0;i<nuSpirals;i++) {

			double dimensionAngle=360*i/nuSpirals;

			for(int j=0;j<totalN;j++) {

				double angle=Math.PI * dimensionAngle * (1.0 / 180);
				polys[0][i][j] =((poly[0][j])*Math.cos(angle)-(poly[1][j])*Math.sin(angle));
				polys[1][i][j] =(poly[0][j]*Math.sin(angle)+poly[1][j]*Math.cos(angle));
			}
		}



		return polys;
	}
	public float[] getVertices() {
		return vertices;

	}







}
