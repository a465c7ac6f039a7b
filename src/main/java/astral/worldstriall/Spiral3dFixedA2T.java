/*
 * Generates the points of one spiral arm. countArrayindices places totalN points on a polar spiral
 * whose radius grows linearly with the index. calculateRotatedCLSpiralPoints rotates that single
 * arm. The constructor then scales each point, gives it a random z, jitters points in the first
 * 30% of indices and scatters some points beyond 70%. Finally it writes the points into vertices
 * in an axis order chosen by zTurn and fills texels with a fixed pattern. All of this runs in the
 * constructor, so the getters return finished arrays.
 */
package astral.worldstriall;

import java.util.Random;

/**
 * Builds one spiral arm of totalN points, with x/y from a polar spiral and a random z, then
 * flattens them into vertices (3 floats each) and texels (8 floats each). The random source is
 * seeded per instance, so instances built in quick succession produce different points.
 */
public class Spiral3dFixedA2T {

	int adjvertNumber,  pointCount;


	/**
	 * Only one rotated copy is built, so polys1 has a single entry in its middle dimension and
	 * rotAngle must be 0 for the polys1 lookups to stay in range.
	 */
	int nuSpirals = 1;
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
	double spiralArms;


	int rotAngle;
	boolean SpiralIn = false, even = true;Random rand;
	float innerAdjust;
	float[][] coords;
	float radieAdjust;
	double zAdjust;
	int zTurn = 0;
	/**
	 * radius and radieAdjust multiply every spiral coordinate, zAdjust sets the width of the
	 * random z band, and innerAdjust sets the size of the inner jitter.
	 */
	public Spiral3dFixedA2T(int total, float radius, int rot, float radieAdjust, double zAdjust, float innerAdjust, int zTurn, double spiralarms) {
		this.totalN = total;
		this.zAdjust = zAdjust;
		this.spiralArms = spiralarms;
		coords = new float[totalN][3];
		rand = new Random();

		rotAngle = rot;
		this.radieAdjust = radieAdjust;
		this.innerAdjust = innerAdjust;
		this.zTurn = zTurn;

		texelLength = totalN * 8;
		texels = new float[texelLength];


		paints1 = new double[2][totalN];

		// The radius factor passed in is totalN + 40, so for totalN = 1000 point i lies at r =
		// 1040 * 0.00015225 * i, about 15.8 at i = 100.
		paints1 = countArrayindices(totalN + 40, paints1);

		// With nuSpirals = 1 the single rotation angle is 0, so polys1 holds the same points as
		// paints1.
		polys1 = calculateRotatedCLSpiralPoints(paints1);


			for (int i = 0 ; i < totalN; i++) {
				// z is uniform in [-zAdjust/2, zAdjust/2); the outer bands below may add a large
				// extra offset to it.
				double z = zAdjust*rand.nextFloat() - zAdjust/2;

				double x, y;
				float addX=0,addY=0;
				// Between 30% and 70% of totalN no band matches, so those points stay on the
				// spiral.
				if(i > totalN * 0.30) {
					// outer points are scattered, more often the further out they lie
					if (i > totalN * 0.70 && i <= totalN * 0.76) {
						// This band draws lol before the 25% test, so rand advances even when the
						// point is not moved. The later bands draw it only inside their test.
						int lol = -2500000 + RandomLibrary.Intervall(rand,0, 5000000);
						if (rand.nextFloat() < 0.25) {

							addX = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							addY = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							z += lol;
						}
					}else if(i > totalN * 0.76&& i <= totalN * 0.82) {
						// The chance of scattering rises band by band: 25%, 45%, 60%, 75% and then
						// 85% beyond 92% of totalN.
						if( rand.nextFloat() < 0.45) {
							int lol = -2500000 + RandomLibrary.Intervall(rand,0, 5000000);
							addX = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							addY = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							z += lol;
						}
					}else if(i > totalN * 0.82&& i <= totalN * 0.88) {
						if( rand.nextFloat() < 0.6) {
							int lol = -2500000 + RandomLibrary.Intervall(rand,0, 5000000);
							addX = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							addY = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							z += lol;
						}
					}else if(i > totalN * 0.88&& i <= totalN * 0.92) {
						if( rand.nextFloat() < 0.75) {
							int lol = -2500000 + RandomLibrary.Intervall(rand,0, 5000000);
							addX = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							addY = -100000 + RandomLibrary.Intervall(rand,0, 200000);
							z += lol;
						}}else if(i > totalN * 0.92) {
							if( rand.nextFloat() < 0.85) {
								int lol = -2500000 + RandomLibrary.Intervall(rand,0, 5000000);
								addX = -100000 + RandomLibrary.Intervall(rand,0, 200000);
								addY = -100000 + RandomLibrary.Intervall(rand,0, 200000);
								z += lol;
							}}

					// The scatter offsets are added after scaling, so they are not affected by
					// radius or radieAdjust.
					x = radieAdjust*radius*polys1[0][rotAngle][i] + addX;
					y = radieAdjust*radius*polys1[1][rotAngle][i] + addY;
				}else if (i <= totalN * 0.30 && i > totalN * 0.25) {
					// In the inner bands each axis moves by plus or minus innerAdjust times a
					// factor, with the sign picked by a coin flip. The factor is 0.04 here, 0.08,
					// 0.13, and then 0.2 below 15%; for example, innerAdjust = 1000 at 22% of
					// totalN gives ±80.
					x = rand.nextBoolean() ? radieAdjust*radius*polys1[0][rotAngle][i] + innerAdjust * 0.04f : radieAdjust*radius*polys1[0][rotAngle][i] - innerAdjust * 0.04f;
					y = rand.nextBoolean() ? radieAdjust*radius*polys1[1][rotAngle][i] + innerAdjust * 0.04f : radieAdjust*radius*polys1[1][rotAngle][i] - innerAdjust * 0.04f;
				}else if (i <= totalN * 0.25 && i > totalN * 0.20) {
					x = rand.nextBoolean() ? radieAdjust*radius*polys1[0][rotAngle][i] + innerAdjust * 0.08f : radieAdjust*radius*polys1[0][rotAngle][i] - innerAdjust * 0.08f;
					y = rand.nextBoolean() ? radieAdjust*radius*polys1[1][rotAngle][i] + innerAdjust * 0.08f : radieAdjust*radius*polys1[1][rotAngle][i] - innerAdjust * 0.08f;
				}else if (i <= totalN * 0.20 && i > totalN * 0.15) {
					x = rand.nextBoolean() ? radieAdjust*radius*polys1[0][rotAngle][i] + innerAdjust * 0.13f : radieAdjust*radius*polys1[0][rotAngle][i] - innerAdjust * 0.13f;
					y = rand.nextBoolean() ? radieAdjust*radius*polys1[1][rotAngle][i] + innerAdjust * 0.13f : radieAdjust*radius*polys1[1][rotAngle][i] - innerAdjust * 0.13f;
				}else if (i <= totalN * 0.15 && i > totalN * 0.10) {
					x = rand.nextBoolean() ? radieAdjust*radius*polys1[0][rotAngle][i] + innerAdjust * 0.2f : radieAdjust*radius*polys1[0][rotAngle][i] - innerAdjust * 0.2f;
					y = rand.nextBoolean() ? radieAdjust*radius*polys1[1][rotAngle][i] + innerAdjust * 0.2f : radieAdjust*radius*polys1[1][rotAngle][i] - innerAdjust * 0.2f;
				}else if (i <= totalN * 0.10 && i > totalN * 0.05) {
					x = rand.nextBoolean() ? radieAdjust*radius*polys1[0][rotAngle][i] + innerAdjust * 0.2f : radieAdjust*radius*polys1[0][rotAngle][i] - innerAdjust * 0.2f;
					y = rand.nextBoolean() ? radieAdjust*radius*polys1[1][rotAngle][i] + innerAdjust * 0.2f : radieAdjust*radius*polys1[1][rotAngle][i] - innerAdjust * 0.2f;
				}else {
					x = rand.nextBoolean() ? radieAdjust*radius*polys1[0][rotAngle][i] + innerAdjust * 0.2f : radieAdjust*radius*polys1[0][rotAngle][i] - innerAdjust * 0.2f;
					y = rand.nextBoolean() ? radieAdjust*radius*polys1[1][rotAngle][i] + innerAdjust * 0.2f : radieAdjust*radius*polys1[1][rotAngle][i] - innerAdjust * 0.2f;
				}
				if (i < coords.length) {
					// The first point has radius 0, so this case happens there when innerAdjust is
					// 0. Such a point gets all three axes from Intervall(rand, 0, 25000) instead.
					if(x == 0 && y == 0) {
						coords[i][0] =  RandomLibrary.Intervall(rand,0, 25000);
						coords[i][1] =  RandomLibrary.Intervall(rand,0, 25000);
						coords[i][2] =  RandomLibrary.Intervall(rand,0, 25000);
					}else{
						// Every other point gets an extra Intervall(rand, 0, 2600) on x and y, but
						// z is kept as computed.
						coords[i][0] = (float) x + RandomLibrary.Intervall(rand,0, 2600);
						coords[i][1] = (float) y + RandomLibrary.Intervall(rand,0, 2600);
						coords[i][2] = (float) z;
					}
				}
			}



		vertices = new float[totalN*3];
		int vCounter = 0;

			// zTurn selects the order in which the axes are written out
			for (int i = 0; i < totalN; i++) {
				// A zTurn outside 0–3 writes nothing, so vertices stays all zeros.
				if(zTurn == 0) {
					vertices[vCounter] = coords[i][0];
					vCounter++;
					vertices[vCounter] = coords[i][1];
					vCounter++;
					vertices[vCounter] = coords[i][2];
					vCounter++;
				}else if(zTurn == 1) {
					vertices[vCounter] = coords[i][0];
					vCounter++;
					vertices[vCounter] = coords[i][2];
					vCounter++;
					vertices[vCounter] = coords[i][1];
					vCounter++;
				}else if(zTurn == 2) {
					vertices[vCounter] = coords[i][1];
					vCounter++;
					vertices[vCounter] = coords[i][0];
					vCounter++;
					vertices[vCounter] = coords[i][2];
					vCounter++;
				}else if (zTurn == 3) {
					vertices[vCounter] = coords[i][2];
					vCounter++;
					vertices[vCounter] = coords[i][1];
					vCounter++;
					vertices[vCounter] = coords[i][0];
					vCounter++;
				}
				}
			createTexels();
	}



	public void setEven(boolean even) {
		this.even = even;
	}
	private final void createTexels() {
			// texelLength is totalN * 8, so every guard below holds and each point gets the
			// pattern 0,0,1,0,0,1,1,1.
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
	/**
	 * Fills poly[0] with x and poly[1] with y for totalN points. It also resets and overwrites the
	 * shared angle, angleDistance and r fields.
	 */
	public  double[][] countArrayindices( double woof, double[][]poly){
		angle=0;
		angleDistance=8;
		r=0.0d;
		double distance=0.0f;

		for(int i=0;i<totalN;i++){

			r=woof *distance;


			// angle is kept in degrees and converted to radians here.
			poly[0][i]=(r*Math.cos( angle* Math.PI * (1.0 / 180)));
			poly[1][i]=(r*Math.sin( angle* Math.PI * (1.0 / 180)));

			angleDistance = spiralArms;
			// Each point turns by spiralArms degrees, so with spiralArms = 5 one full turn takes
			// 72 points.
			angle=angle+angleDistance;
			distance = distance + 0.00015225;

		}

		return poly;

	}


	/**
	 * Rotates every point by 360*i/nuSpirals degrees for each of the nuSpirals copies, giving
	 * polys[axis][copy][point].
	 */
	public double[][][] calculateRotatedCLSpiralPoints( double[][] poly){
		double[][][] polys=new double[2][nuSpirals][totalN];

		for(int i=0;i<nuSpirals;i++) {

			// This uses integer division before the conversion to double, so with 3 copies the
			// angles are 0, 120 and 240.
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
