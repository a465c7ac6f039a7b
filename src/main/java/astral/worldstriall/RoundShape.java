package astral.worldstriall;

/**Generates the shape of the TDObject
 * 
 *
 */
public class RoundShape extends AstralShape
{
	private double radie;
	private double x;
	private double y;
	private double z;

	private float zadjust=1;

	private float adjust;
	
	private double radieMin;
	private float radieAjust;
	
	
	private int ytimes;
	private int xmax;
	
	private double mod;
	

	private int verticeCounter = 0;
	private float[][] coords;
	private float[] vertices;
	
	private float radieAdjustForMIDP;
	/**Constructor
	 * 
	 * @param N - number of polygons
	 * @param ytimes - length
	 * @param adjust - size of y,x plane
	 * @param radieMin - minimum radius
	 * @param radieAjust - maximum radius
	 * @param mod - noise mode
	 * @param radieAdjustForMIDP - scale for midp devices 
	 */
	public RoundShape(int N, int ytimes,
			final float adjust, final double radieMin, final float radieAjust, final int mod, float radieAdjustForMIDP) 
	{
		super();

		this.ytimes = ytimes;

		this.adjust = adjust;

		this.N = N;

		this.mod = mod;
		this.radieMin = radieMin;
		this.radieAjust = radieAjust;

		// Integer division: N 120 with ytimes 20 gives 6 vertices per ring. Any remainder of N
		// stays at the origin.
		xmax = N / this.ytimes;

		coords = new float[N][3];
		vertices = new float[3 * N];
		this.radieAdjustForMIDP = radieAdjustForMIDP;
	}
	
	/**Augments or diminishes the height of the shape
	 * 
	 * @param adjust - height
	 */
	void setZadjust(float adjust) 
	{
		zadjust = adjust;

	}

	private double j;
	private double k;
	private final void setXYZ(int mode) {

		

		if (mode < 100)
		{
			// The radius follows a sine over the ring index with period mod rings. For mod 4, ring
			// 1 gives radieMin+radieAjust and ring 3 gives radieMin-radieAjust, both times
			// radieAdjustForMIDP.
			radie = radieAdjustForMIDP*(radieMin+ radieAjust*Math.sin((j%mod)*Math.PI*2/mod));
				
			// Mode 0 collapses the first ring to a point, which closes that end.
			if(mode == 0)
			{
				if(j < 1)
					radie = 0;
			}
				
			// Vertex k sits at angle 2πk/xmax around the ring.
			x = (radie*adjust)*(Math.sin((k * Math.PI * 2) / ((double) xmax)));
			y = (radie*adjust)*(Math.cos((k * Math.PI * 2) / ((double) xmax)));
			z = (adjust)*(j) *zadjust;
			
			
		}
		else if(mode == 103)
		{
			x = j;
			y = k;
			z = 0;
		}
		else if(mode < 104)
		{
			
				radie = radieAdjustForMIDP*(radieMin+ radieAjust*Math.sin((j%mod)*Math.PI*2/mod));
				
			x = (radie*adjust)*(Math.sin((k * Math.PI * 2) / ((double) xmax)));
			y = (radie*adjust)*(Math.cos((k * Math.PI * 2) / ((double) xmax)));
			z = 0;
		}
	

	}

	/**Creates one of the shapes
	 * 
	 * @param mode - selects how colors and texels are created
	 * @param ttextureMode - mode used for the geometry
	 */
	void create(float[] c1, float[] c2,int mode, int ttextureMode) 
	{

		if(mode==0)
		{
			colors = new float[4*N];
			//special texture mapping for mode 0
			texels = new float[2*N];
			createTexels20RowsWith6();
			
		}
		else if(mode ==2)
		{
			colors = new float[4*N];
			createColors_2(c1,c2,0,ytimes,xmax);
			texels = new float[2*N];
			createTexels20_3();
			
		}
		else
		{
			texels = new float[2*N];
			colors = new float[4*N];
			createTexels20_3();
		}
		
		// ttextureMode picks the geometry, and mode picks the colors and texels.
		CreateGeometry(ttextureMode, mode);
		
		
	}
	
	/** Creates all shapes with one at a time, to the first shape as a bottom or top
	 * 
	 * @param mode - selects how colors and texels are created
	 * @param ttextureMode - mode used for the geometry
	 */
	void create(float[] hslHigh, float[] hslLow, float[] c1, float[] c2,int mode, int ttextureMode) 
	{
		
		
		// Modes 0 and 2 allocate no texels here, so the existing texel array is kept.
		if(mode==0)
		{
			colors = new float[4*N];
			createColors_4jk52(hslHigh,hslLow,c1,c2,ytimes,xmax);			
		}
		else if(mode ==2)
		{
			colors = new float[4*N];
			createColors_1(hslHigh, hslLow, 0, ytimes, xmax);			

			
		}
		else
		{
			texels = new float[2*N];
			createTexels20_3();

		}

		CreateGeometry(ttextureMode, mode);
		
	}
	private final void CreateGeometry(int ttextureMode, int mode)
	{
		verticeCounter = 0;
		j=0;
		while(j<ytimes)
		{
			k=0;
			
			while(k<xmax)
			{
				setXYZ(ttextureMode);
	
				// x, y and z already contain adjust, so vertices end up scaled by adjust squared.
				coords[verticeCounter][0] = (float) x*adjust;
				coords[verticeCounter][1] = (float) y*adjust;
				coords[verticeCounter][2] = (float) z*adjust;
	
				verticeCounter++;
				
				k++;
			}
			
			j++;
		}

		

		// Flattens the coordinates into consecutive x, y, z triplets for drawing.
		int counter = 0;
		for (int i = 0; i < N; i++) 
		{
			vertices[counter] = coords[i][0];
			counter++;
			vertices[counter] = coords[i][1];
			counter++;
			vertices[counter] = coords[i][2];
			counter++;
		}
		
	}

	@Override
	float[] getVertices() 
	{
		return vertices;
	}

}
