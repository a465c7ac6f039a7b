/*
 * Builds a point grid of ytimes rows by N/ytimes columns, shaped by a vertex type from 0 to 12,
 * and stores it as a flat x,y,z float array. A create overload first allocates colors and picks an
 * inherited texel builder, then CreateGeometry walks the grid row by row. For each point it calls
 * setXYZ, which leaves its result in the shared x, y, z fields, then scales that result
 * (optionally swapping y and z) into coords. Finally it copies coords into vertices.
 * verticeCounter starts at 0 and is never reset, so a second create call continues writing from
 * where the first stopped.
 */
package astral.worldstriall.graphics;

class DiffShape extends AstralShape
{
	private double x, y, z; 
	private int counter;
	private double row, column;
	private final int ytimes;
	private final float adjust;
	private final double radieMin;
	private final float  radieAjust;
	private final int xmax;
	/**
	 * One triple per point, filled in grid order so index = row*xmax + column; points past
	 * ytimes*xmax keep 0,0,0.
	 */
	private final float[][]  coords;
	private final boolean rotation;
	private  double maxx, maxy, maxz;

	private int verticeCounter = 0;

	/**
	 * Period in rows for types 5 and 11; it stays 0.0 until setManualMod runs, and row % 0.0 is
	 * NaN, which turns those types' coordinates into NaN.
	 */
	private double mod;

	public DiffShape(int number, int ytimes, 
			float adjust, double radieMin, float  radieAjust, boolean rotation)
	{
		this.ytimes = ytimes;
		this.adjust = adjust;
		this.N      = number;
		this.radieMin = radieMin;
		this.radieAjust = radieAjust;
		// Integer division: N=600 with ytimes=20 gives 30 columns, and N=610 also gives 30,
		// leaving the last 10 points at the origin; ytimes of 0 throws ArithmeticException here.
		this.xmax = N/this.ytimes;	
		this.rotation = rotation;
		this.texels = new float[N*2]; 
		this.coords = new float[N][3];
		this.vertices    = new float[N*3];      
	}

	public void setManualMod(int mod) {
		// Maps 0, 1, 2 to periods of 5, 10, 15 rows.
		this.mod = 5+(mod*5);
	}

	private void setXYZ(int Type)
	{
		++counter;
		double tmod = (row%this.mod);
		switch (Type)
		{
		case 0:		
			// Radius swings by radieAjust around radieMin once over the ytimes rows, while column
			// sets the angle around the axis.
			double rad =(float) ((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin);
			x = (float)((float) adjust*Math.sin(2*Math.PI*column/(float)xmax))*rad; 
			y = (float)((float)adjust*Math.cos(2*Math.PI*column/(float)xmax))*rad;
			z = rad*(float)((float)adjust*Math.cos(2*Math.PI*column/(float)xmax)+adjust*row);
			break;
		case 1:
			double rad1 =(float) ((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*1.5);
			x = (float)((float) adjust*Math.sin(2*Math.PI*column/(float)xmax))*rad1; 
			y = rad1*(float)((float)adjust*Math.cos(2*Math.PI*column/(float)xmax));
			z = 1.63f*row*(float)((float)adjust*Math.sin(2*Math.PI*row/(float) ytimes));
			break;
		case 2:

			double rad2 =(float) ((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*2.5);
			x = (float)((float) adjust*Math.sin(2*Math.PI*column/(float)xmax))*rad2; 
			y = rad2*(float)((float)adjust*Math.cos(2*Math.PI*column/(float)xmax));
			z = (float)((float)adjust*Math.cos(2*Math.PI*row/(float)ytimes));
			break;
		case 3:		

			double rad3 =(float) ((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*2.5);
			x = (float)((float) adjust*Math.sin(2*Math.PI*column/(float)xmax))*rad3; 
			y = (float)((float) adjust*Math.cos(2*Math.PI*column/(float)xmax))*rad3;
			// Reads z as left by the previous point, so each value depends on the one before; a
			// fresh instance starts from z = 0.
			z = rad3*(float) (adjust*Math.cos(2*Math.PI*z/(float)ytimes));
			break;
		case 4:
			// (column*row)%26 is 0 on row 0, column 0 and products such as 2*13, which get the 1.9
			// radius; every other point uses 0.5.
			double   rad4 =(float) (column*row%26 == 0?((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*1.9)
					:((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*.5));
			x = (float)((float) adjust*Math.sin(2*Math.PI*column/(float)xmax))*rad4; 
			y = rad4*(float)((float) adjust*Math.cos(2*Math.PI*column/(float)xmax));
			z = adjust*row;
			break;
		case 5:	   

			// tmod repeats every mod rows; tan grows without bound near a quarter period (mod 20,
			// tmod 5 gives angle π/2), so the clamp below holds the radius between 2 and 5.
			double  nrd =(float) ((float) radieAjust*( 0.7*Math.sin(2*Math.PI*tmod/mod) 
					+ 0.3*Math.tan(2*Math.PI*tmod/mod))+radieMin);
			if (nrd > 5) {nrd = 5;}
			if (nrd < 2) {nrd = 2;}
			double  fin = nrd <= 2 ? 2.0f : nrd;	
			x = (float) ( 2.0f*fin*adjust*Math.sin(2*Math.PI*column/xmax));
			y = (float) ( 2.0f*fin*adjust*Math.cos(2*Math.PI*column/xmax));
			z = 0.9f*adjust*row;		 	
			break;

		case 6:		  
			double  rad6 =(float) (column*row%24 == 0?((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*2.0f)
					:((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*.5f));
			x = (float)((float) adjust*Math.sin(2*Math.PI*column/(float)xmax))*rad6; 
			y = rad6*(float) (adjust*Math.cos(2*Math.PI*column/(float)xmax));
			z = adjust*row;
			break;
		case 7:		  
			double  rad7 =(float) (column*row%36 == 0?((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*1.0f)
					:((float) radieAjust*Math.sin(2*Math.PI*row/(float) ytimes)+radieMin*.5f));
			x = (float)((float) adjust*Math.sin(2*Math.PI*column/(float)xmax))*rad7; 
			y = rad7*(float) (adjust*Math.cos(2*Math.PI*column/(float)xmax));
			z = adjust*row;
			break;	
		// No assignment, so each point repeats x, y, z from the previous call; any type outside 0
		// to 12 behaves the same.
		case 8:

			break;	

		case 9:	 
			float	cosines9    = (float)    Math.cos(2*Math.PI*column/xmax);
			float	sines9      = (float)    Math.sin(2*Math.PI*column/xmax);
			// No radieMin term: with ytimes 20 the radius is 0 on rows 0 and 10 and negative on
			// rows 11 to 19, mirroring those points through the axis.
			double 	weder9      = (float) ((float)  radieAjust                                *Math.sin(2*Math.PI*row/ytimes));
			x = (float) ( (float)  adjust               *weder9*cosines9);
			y = (float) ( weder9*(float) adjust             *sines9);
			z = (float) (         adjust                          *row);
			break;
		case 10:	 
			float	cosines    = (float)  Math.cos      (2*Math.PI*column/xmax);
			float	sines      = (float)  Math.sin      (2*Math.PI*column/xmax);
			// cos 3θ + sin 3θ adds three lobes around the ring and ranges from −√2 to √2.
			float	moder      = (float) Math.cos      (2*Math.PI*column/xmax*3)
					+ (float) Math.sin      (2*Math.PI*column/xmax*3);
			double weder      = (float) (      radieAjust*Math.sin      (2*Math.PI*row/ytimes));
			x = (float) ( (float)  adjust*weder*cosines*moder+
					(float)  adjust*(3*weder)*cosines);
			y = (float) ( (float)  adjust*weder*sines*moder
					+adjust*(3*weder)*sines);
			// Since moder + 3 is always positive, after this step x and y take the sign of weder
			// alone.
			x = (float) (x*cosines);
			y = (float) (y*sines);
			z = (float) (          adjust                           *row);
			break;

		case 11:	 

			double  nrd1 =(float) ((float) radieAjust*( 0.7*Math.sin(2*Math.PI*tmod/mod) 
					+ 0.24*Math.tan(2*Math.PI*tmod/mod))+radieMin);
			if (nrd1 > 5) {nrd1 = 5;}
			if (nrd1 < 2) {nrd1 = 2;}
			double  fin1 = nrd1 <= 2 ? 2.0f : nrd1;	
			x = (float) ( 2.0f*fin1*adjust*Math.sin(2*Math.PI*column/xmax));
			y = (float) ( 2.0f*fin1*adjust*Math.cos(2*Math.PI*column/xmax));
			z = adjust*row;		 	
			break;

		case 12:		  
			// Flat grid centred on the origin; xmax/2 is integer division, so 30 columns run from
			// −15 to 14 times adjust.
			x = (float) (adjust*(column-xmax/2));
			y = (float) (adjust*(row-ytimes/2));
			z = 0.0;

			if(x >maxx)maxx = x;
			if(y >maxy)maxy = y;
			if(z >maxz)maxz = z;
			break;
		}	
		maxz++;
	}

	public void create(int colorType, int vertexType)
	{
		if (colorType == 1 || colorType == 2 || colorType == 8) {
			colors = new float[N * 4];
		}
		// Type 8 uses createTexels_10, type 2 builds no texels here, and any other type uses
		// createTexels20RowsWith6.
		if (colorType == 8) {
			createTexels_10();
		} else if (colorType != 2) {
			createTexels20RowsWith6();
		}
		CreateGeometry(vertexType);       
	}

	public void create(int ver, float x1, float y1) {
		colors = new float[N*4];
		createTexelsForSingleBig(x1, y1);
		CreateGeometry(ver);
	}


	private void CreateGeometry(int vertexType)
	{  
		row   = 0;
		while(row < ytimes)
		{
			column = 0;
			while(column < xmax)
			{
				setXYZ(vertexType);
				// With rotation the row axis (z for most types) becomes the second component;
				// adjust is applied a second time, with an extra 1.2 on the first and third
				// components.
				if (rotation) {
					coords[verticeCounter][0] = (float) (x)*adjust*1.2f; //x coord
					coords[verticeCounter][1] = (float) (z)*adjust;//y coord !
					coords[verticeCounter][2] = (float) y*adjust*1.2f;
				} else {
					coords[verticeCounter][0] = (float) (x)*adjust*1.2f; //x coord
					coords[verticeCounter][1] = (float) (y)*adjust;//y coord !
					coords[verticeCounter][2] = (float) z*adjust*1.2f;
				}

				verticeCounter++;
				column++;
			}
			row++;
		}        
		int nv = 0;
		for (int i = 0; i < N; ++i) {
			// adjust*0/100 is zero, so vertices hold coords unchanged, three floats per point in
			// index order.
			vertices[nv++] = (coords[i][0]-adjust*0/100); //vertex x
			vertices[nv++] = (coords[i][1]-adjust*0/100); //vertex y
			vertices[nv++] = coords[i][2]; //vertex z
		}    
	}
}
