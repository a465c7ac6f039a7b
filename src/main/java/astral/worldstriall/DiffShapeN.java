/*
 * Builds a grid of 3D points, ytimes rows by xmax columns, shaped by a model number. The models
 * cover rings whose radius varies with the row, rings with a periodic clamped radius, lobed curves
 * tuned by setCurves, and a flat centred plane. Each create overload prepares colours and texture
 * coordinates through inherited helpers and then calls CreateGeometry. CreateGeometry loops over
 * the grid, lets setXYZ write x, y and z into shared fields, scales them, swaps y and z when
 * rotation is set, and flattens them into vertices. setManualMod should precede models 5 and 11,
 * since mod starts at 0.
 */
package astral.worldstriall;

import java.util.Random;

public class DiffShapeN extends AstralShape {

	int counter;
	double x, dmod;
	double y;
	double z;
	double row, column;
	int verticeCounter = 0;
	Random rand;
	int ytimes;
	int xmax;

	float adjust;
	double mod;
	double radie;
	double radieMin;
	int xmaxDubbled;
	
	float radieAjust;
	public float[][] coords;

	/**
	 * curve1 and curve2 set how many lobes model 10 puts around each ring; both start at 3.
	 */
	int curve1=3;
	int curve2=3;
	
	double xxmax, yymax, raise;
	/**
	 * maxx, maxy and maxz are written by model 12, and maxz also at the end of every setXYZ call.
	 */
	double maxx, maxy, maxz;

	float min;
	boolean rotation;


	public DiffShapeN(int n, int ytimes, float adjust, double radieMin, float radieAjust,boolean rotation) {
		this.ytimes = ytimes;
		this.adjust = adjust;
		this.N = n;

		this.radieMin = radieMin;
		this.radieAjust = radieAjust;
		
		this.rotation=rotation;

		// Integer division, so any N that is not a multiple of ytimes leaves the last coords
		// entries at zero.
		xmax = N / this.ytimes;
		rand = new Random(System.currentTimeMillis());
		texels = new float[N * 2];
		min = this.adjust * 8;

		coords = new float[N][3];
		vertices = new float[N * 3];

	}
	
	public void setCurves(int curve1, int curve2)	
	{
		this.curve1=curve1;
		this.curve2=curve2;
	}

	@Override
	public float[] getColors() {
		return colors;
	}

	/**
	 * The stored period is 5 + 5*mod rows, so 0 gives 5 and 2 gives 15; with a period of 5, row 7
	 * has phase 2 and sits two fifths through.
	 */
	public void setManualMod(int mod) {
		this.mod = 5 + 5 * mod;
	}

	/**
	 * Model numbers without a case, such as 8, leave x, y and z from the previous point.
	 */
	private final void setXYZ(int model) {

		counter++;
		double mm = row;
		// row position within the current period, used by the periodic models
		double phase = row % mod;

		switch (model) {

		case 0:

			radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin); 
			
			x = radie * (float) (adjust * Math.sin(column * 2.0 * Math.PI / (float) xmax));
			y = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax));
			
			z = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax) + adjust * row);
			
			break;

		case 1:

			radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 1.5);

			x = radie * (float) (adjust * Math.sin(column * 2.0 * Math.PI / (float) xmax));
			y = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax));
			z = row * 1.63f * (float) (adjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes));

			break;

		case 2:

			radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 2.5);

			x = radie * (float) (adjust * Math.sin(column * 2.0 * Math.PI / (float) xmax));
			y = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax));
			z = (float) (adjust * Math.cos(mm * 2.0 * Math.PI / (float) ytimes));

			break;

		case 3:

			radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 2.5);

			x = radie * (float) (adjust * Math.sin(column * 2.0 * Math.PI / (float) xmax));
			y = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax));
			// The z inside the cosine is the value left by the previous point, so each height
			// depends on the one before.
			z = radie * (float) (adjust * Math.cos(z * 2.0 * Math.PI / (float) ytimes));

			break;

		case 4:

			// This holds when row or column is 0 or their product is a multiple of 26; those
			// points get the wider radius.
			if (column * row % 26 == 0)
				radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 1.9);
			else
				radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 0.5);

			x = radie * (float) (adjust * Math.sin(column * 2.0 * Math.PI / (float) xmax));
			y = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax));
			z = adjust * row;
		
			break;

		case 5:

			radie = (float) (radieAjust
					* (Math.sin(2.0 * Math.PI * phase / mod) * 0.7 + Math.tan(2.0 * Math.PI * phase / mod) * 0.3)
					+ radieMin);

			// keep the radius within [2, 5]
			if (radie > 5)
				radie = 5;
			if (radie < 2)
				radie = 2;

			// After the clamp the radius is doubled, so each ring spans between 4 and 10 times
			// adjust before CreateGeometry scales it.
			x = (float) (radie * 2 * adjust * Math.sin(column * 2.0 * Math.PI / xmax));
			y = (float) (radie * 2 * adjust * Math.cos(column * 2.0 * Math.PI / xmax));
			z = adjust*0.9f * row;

			break;

		case 6:

			if (column * row % 24 == 0)
				radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 2.);
			else
				radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 0.5);

			x = radie * (float) (adjust * Math.sin(column * 2.0 * Math.PI / (float) xmax));
			y = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax));

			z = adjust * row;
		
			break;
			
		case 7:

			if (column * row % 36 == 0)
				radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 1.);
			else
				radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / (float) ytimes) + radieMin * 0.5);

			x = radie * (float) (adjust * Math.sin(column * 2.0 * Math.PI / (float) xmax));
			y = radie * (float) (adjust * Math.cos(column * 2.0 * Math.PI / (float) xmax));

			z = adjust * row;
		
			break;

		case 9:
			// The variable named cos0 holds a sine. With no radieMin term, the radius is 0 at row
			// 0 and row ytimes/2 and negative in the second half, which mirrors those rings
			// through the axis.
			float cos = (float) Math.cos(column * 2.0 * Math.PI / xmax);
			float cos0 = (float) Math.sin(column * 2.0 * Math.PI / xmax);
			
			radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes));
			x = (float) (radie * adjust * cos);

			y = (float) (radie * adjust * cos0);
			z = (float) (adjust * row);
			break;
			
		case 10:
			float cos2 = (float) Math.cos(column * 2.0 * Math.PI / (float) xmax);
			float cos3 = (float) Math.sin(column * 2.0 * Math.PI / (float) xmax);

			// Operator order makes this (column*2π/xmax)*curve1, so cos4 runs curve1 full periods
			// around the ring; with curve1 3 the ring gets three lobes.
			float cos4 = (float) Math.cos(column * 2.0 * Math.PI / (float) xmax*curve1);
			float sin5 = (float) Math.sin(column * 2.0 * Math.PI / (float) xmax*curve2);
			// cross lies between -2 and 2, so the factor cross+3 in the next two lines stays
			// between 1 and 5.
			float cross= cos4+sin5;
			radie = (float) (radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes));
			x = (float) (radie * adjust * cos2 * cross + radie * 3 * adjust * cos2);
			y = (float) (radie * adjust * cos3 * cross + 3 * radie * adjust * cos3);
			// Multiplying by cos2 and cos3 again squares them, so x and y keep the sign of
			// radie*adjust around the whole ring.
			x = (float) (x * cos2); y = (float) (y * cos3);
			z = (float) (adjust * row);
			break;

		case 11:

			radie = (float) (radieAjust
					* (Math.sin(2.0 * Math.PI * phase / mod) * 0.7 + Math.tan(2.0 * Math.PI * phase / mod) * 0.24)
					+ radieMin);

			// keep the radius within [2, 5]
			if (radie > 5)
				radie = 5;
			if (radie < 2)
				radie = 2;

			x = (float) (radie * 2 * adjust * Math.sin(column * 2.0 * Math.PI / xmax));
			y = (float) (radie * 2 * adjust * Math.cos(column * 2.0 * Math.PI / xmax));
			z = adjust * row;
			break;
			
			
			
		case 12:
			
			// xmax/2 is integer division, so with xmax 10 the columns run from -5 to 4 times
			// adjust; rows are centred the same way and z stays 0.
			x=((float)(column-xmax/2)*adjust);

			y=((float)(row-ytimes/2)*adjust);
			z=(0)*adjust;	
			
			if (x > maxx)
				maxx = x;
			if (y > maxy)
				maxy = y;
			if (z > maxz)
				maxz = z;
			break;
			
		}
		
		// This runs after every model, so maxz grows by 1 per point on top of any maximum model 12
		// records.
		maxz+=1.0;
		
	}

	@Override
	public float[] getVertices() {
		return vertices;
	}

	@Override
	public float[] getTexels() {
		return texels;
	}

	public void create( int channels, int model,float[] pattern,float[] rgb  ) {
		
		
		    // Channels 1, 2 and 8 get a colour array; 8 uses createTexels_10, 2 builds no texels,
		    // and every other count uses createTexels20RowsWith6.
		    if (channels == 1 || channels == 2 || channels==8 )
		    colors = new float[N * 4];
			if (channels == 8 ) createTexels_10();
			else
				if (channels != 2)createTexels20RowsWith6();
						
			CreateGeometry(model, channels);
	
	}
	
	public void create( int channels, int model,float sizeFactor,float redShift  ) {
			
		    // Every vertex gets white with alpha 0.5 before the single-texel setup runs.
		    colors = new float[N * 4];
			for (int c=0;c<colors.length;c+=4)
			{
				if ( c+3 < colors.length ) colors[c+0] = 1.0f;
				
				colors[c + 1] = 1.0f;
				colors[c + 2] = 1.0f;
				colors[c + 3] = 0.5f;
			
			}

			createTexelsForSingleBig(sizeFactor,redShift);
			CreateGeometry(model, channels);
				
	}
	

	public void create2( int channels, int model,float[] pattern1,float[] pattern2,float[] rgb1,float[] rgb2) {
		
		
	    // Same branching as the first create, without the channel 8 case.
	    if (channels == 1 || channels == 2  )
	    colors = new float[N * 4];
		if (channels != 2)createTexels20RowsWith6();
		
		CreateGeometry(model, channels);
	}

	public void create( int channels, int model, byte[] b1,byte[] b2  ) {
		
		createTexels_10();
		CreateGeometry(model, channels);
		
	}
	
	public void create( int channels, int model,byte[] b1,byte[] b2 ,byte[] b3 ) {

		createTexels_10();
		
		CreateGeometry(model, channels);
	}
/***************************************************************************************/

	private final void CreateGeometry(int model, int channels) {

		int counter = 0;

		xmaxDubbled = xmax * 2;

		// row and column are fields so that setXYZ can read them; verticeCounter continues from
		// its current value rather than restarting at 0.
		for (row = 0; row < ytimes; row++) {

			for (column = 0; column < xmax; column++) {

				setXYZ(model);

				// x always gets the extra 1.2 factor; of y and z, the 1.2 goes to whichever value
				// lands in the third slot.
				coords[verticeCounter][0] =  (float) x*adjust*1.2f;
				
				// with rotation the y and z axes are swapped
				if (rotation)
				{
				  coords[verticeCounter][1] = (float) z*adjust;
				  coords[verticeCounter][2] = (float) y*adjust*1.2f;
				}
				else 
				{
				  coords[verticeCounter][1] = (float) y*adjust;
				  coords[verticeCounter][2] = (float) z*adjust*1.2f;
				}
		  
				verticeCounter++;
			}
		}

		counter = 0;

		for (int i = 0; i < N; i++) {

			// The subtracted offset contains a factor of 0, so each vertex triple equals its
			// coords row.
			vertices[counter] = (float) (coords[i][0] - xxmax * adjust * 0 / 100);
			counter++;
			vertices[counter] = (float) (coords[i][1] - yymax * adjust * 0 / 100);
			counter++;
			vertices[counter] = (float) coords[i][2];
			counter++;
		}

	}

}
