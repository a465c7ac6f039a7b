/*
 * Builds a grid of 3D points, ytimes rows by xmax columns, whose shape is chosen by a model
 * number. Most models wrap each row into a ring whose radius varies with the row, and models 10 to
 * 12 lay out a wavy flat sheet. A create overload first prepares colours and texture coordinates
 * through inherited helpers. CreateGeometry then walks the grid, lets setXYZ write each point's x,
 * y and z into shared fields, and stores them scaled by adjust into coords and then the flat
 * vertices array. setManualMod should run before models 5 to 7, since mod starts at 0 and row % 0
 * on doubles is NaN.
 */
package astral.worldstriall;

import java.util.Random;

public class DiffShape extends AstralShape {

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
	float widthAdjuster;
	float radieAjust;
	float[][] coords;
	float[] vertices;
	double xxmax, yymax;
	float min;


	public DiffShape(int n, int ytimes, float radie, float adjust, double radieMin, float radieAjust, float widthAdjuster) {
		this.ytimes = ytimes;
		this.adjust = adjust;
		this.N = n;
		this.radieMin = radieMin;
		this.widthAdjuster = widthAdjuster;
		// radieAjust, the sine amplitude the ring models use, already includes the widthAdjuster
		// factor.
		this.radieAjust = radieAjust * this.widthAdjuster;

		// xmax is N / ytimes with integer division, so the grid holds ytimes*xmax points, at most
		// N; with N 100 and ytimes 3, xmax is 33 and coords[99] keeps its zeros.
		xmax = N / this.ytimes;
		this.radie = radie;
		rand = new Random(System.currentTimeMillis());
		texels = new float[N * 2];
		// min is the half-width of the box that model 7 clamps x and y into, so adjust 0.5 gives a
		// range of -4 to 4.
		min = this.adjust * 8;
		coords = new float[N][3];
		vertices = new float[N * 3];

	}

	/**
	 * mod is the row period of models 5 to 7 and dmod its inverse; setManualMod(0.25) gives mod 4,
	 * so row 5 has phase 1 and sits a quarter through its period.
	 */
	void setManualMod(double mod) {
		dmod = mod;
		this.mod = 1.0 / dmod;
	}

	/**
	 * Reads the row and column fields and writes x, y, z and often radie for the current point.
	 * Model numbers without a case, such as 8 and 9, leave the previous point's values in place.
	 */
	private final void setXYZ(int model) { 

		counter++;
		double mm = row;
		// row position within the current period, used by the periodic models
		double phase = row % mod;

		switch (model) {

		case 0:
		
			// The radius follows one full sine period over the ytimes rows around radieMin, and z
			// also rises by adjust per row before the shift of -84.
			radie = radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes) + radieMin;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);
			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax);
			z = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax) + adjust * row;
			z -= 84;

			break;

		case 1:

			radie = radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes) + radieMin * 2.5;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);
			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax);
			z = row * adjust * Math.sin(mm * 2.0 * Math.PI / ytimes);

			break;

		case 2:
			radie = radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes) + radieMin * 2.5;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);
			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax);
			z = adjust * Math.cos(mm * 2.0 * Math.PI / ytimes);

			break;

		case 3:
			
			radie = radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes) + radieMin * 2.5;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);
			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax);
			// The z on the right is the value left by the previous point, or 0 for the very first,
			// so each point's height depends on the one before it.
			z = radie * adjust * Math.cos(z * 2.0 * Math.PI / ytimes);

			break;

		case 4:
			
			// Both are doubles, so this holds whenever row or column is 0 or their product is a
			// multiple of 16, such as column 4 and row 4; those points get the wider radius.
			if (column * row % 16 == 0)
				radie = radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes) + radieMin * 2.5;
			else
				radie = radieAjust * Math.sin(mm * 2.0 * Math.PI / ytimes) + radieMin * 0.5;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);
			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax);

			z = adjust * row;

			break;

			
		case 5:

			// tan grows without bound as the phase nears a quarter or three quarters of the
			// period, so the radius spikes there and the cap below holds it at 5.
			radie = radieAjust * (Math.sin(2.0 * Math.PI * phase / mod) * 0.7 + Math.tan(2.0 * Math.PI * phase / mod) * 0.3) + radieMin;

			if (radie > 5)
				radie = 5;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);
			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax);

			z = adjust  * row;

			break;


		case 6:
			
			double r = radieAjust
					* (Math.sin(2.0 * Math.PI * phase / mod) * 0.7 + Math.tan(2.0 * Math.PI * phase / mod) * 0.3) + radieMin;

			radie = r;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);

			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax);

			z = adjust * row;
			
			// clamp x and y to a fixed box
			if (x > 8) x=8;
			
			if (y > 8) y=8;

			if (x < -8) x=-8;
			
			if (y < -8) y=-8;

			break;

		case 7:

			// phase * dmod equals phase / mod, since dmod is 1/mod.
			r = radieAjust
					* (Math.sin(2.0 * Math.PI * phase * dmod) * 0.7 + Math.tan(2.0 * Math.PI * phase * dmod) * 0.3)
					+ radieMin;

			radie = r;

			if (radie < 2)
				radie = 2;

			x = radie * adjust * Math.sin(column * 2.0 * Math.PI / xmax);
			y = radie * adjust * Math.cos(column * 2.0 * Math.PI / xmax) + 0;

			z = adjust  * row;

			if (x > min)
				x = min;
			if (y > min)
				y = min;
			if (y < -min)
				y = -min;
			if (x < -min)
				x = -min;

			// xxmax and yymax keep the largest clamped x and y seen across all points.
			if (x > xxmax)
				xxmax = x;
			if (y > yymax)
				yymax = y;

			break;
			
		case 10: 
			
			// Models 10 to 12 place points on a flat sheet spaced radieMin apart, with y as the
			// wave height; dividing by xmax*0.1 gives ten sine periods across one row.
			x = radieMin * column;
			y = radieAjust * Math.sin(column * 2.0 * Math.PI / (xmax*0.1));
			z = radieMin * row;
			break;
			
		case 11: 
			
			x = radieMin * column;
			y = radieAjust * (Math.sin(mm * 2.0*Math.PI	/ (ytimes*0.1))+ Math.sin(column * 2.0 * Math.PI / (xmax*0.1)));
			z = radieMin * row;
			break;

		case 12: 
			
			x = radieMin * column;
			y = radieAjust * (Math.sin(mm * 2.0*Math.PI	/ (ytimes*0.1)));
			z = radieMin * row;
			break;
		}
	}

	

	@Override
	float[] getVertices() {
		return vertices;
	}
	
	@Override
	float[] getTexels() {
		return texels;
	}
	
	void create(float[] pattern, int channels, int shape) {

		// Colours are only allocated and filled for two channels; the texel and geometry steps run
		// for any channel count.
		if (channels == 2)
		{
		    colors = new float[N * 4];
			createColors_1(pattern, pattern,0,ytimes,xmax); 
		}
		
		ccreateTexelsSmoothest();

		CreateGeometry(shape, channels );
	}

	
	void create(int channels, int shape ) {


		createTexels20RowsWith6();
		CreateGeometry(shape, channels);
		
	}


	void create( int channels, int shape, byte[] b1,byte[] b2  ) {
		
		createTexels_10(); 
		CreateGeometry(shape, channels);
	}
	
	void create( int channels, int shape, byte[] b1,byte[] b2 ,byte[] b3 ) {

		createTexels_10(); 
		CreateGeometry(shape, channels);
	}

	
	/***************************************************************************************/

	private final void CreateGeometry(int model, int channels) {

		int counter = 0;

		xmaxDubbled = xmax * 2;

		// row and column are fields so that setXYZ can read them; verticeCounter is not reset here
		// and continues from its current value.
		for (row = 0; row < ytimes; row++) {

			for (column = 0; column < xmax; column++) {

				setXYZ(model);

				// The values are multiplied by adjust again here, on top of the adjust most models
				// already apply inside setXYZ.
				coords[verticeCounter][0] = (float) x * adjust;
				coords[verticeCounter][1] = (float) y * adjust;
				coords[verticeCounter][2] = (float) z * adjust;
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
