package astral.worldstriall;

import java.util.Random;

/**Creates Donut like shapes 
 * 
 */
public class RoundShapeNotZero extends AstralShape 
{
	float[][] coords;
	int ytimes;
	int xmax;
	float zmax;
	float[] vertices;
	Random rand;

	float radieAjust;
	float widthAdjuster;
	float adjust;
	float radie;
	float x,y,z,j,k,mod;
	float radieMin;
	int turnMin;
	
	/**Constructor
	 * 
	 * @param N - amount of polygons
	 * @param ytimes - length
	 * @param radius - radius for width
	 * @param adjust - size of y,z plane
	 * @param radieMin - minimum radius
	 * @param radieAjustFactor - radius variation, scaled by widthAdjuster
	 * @param turnMin - rounds for width
	 * @param mod - noise mode
	 * @param widthAdjuster - affecting the radius for width
	 */
	public RoundShapeNotZero(int N, int ytimes, float radius, final float adjust, float radieMin, final float radieAjustFactor, final int turnMin, final int mod, float widthAdjuster)
	{
		super();
		
		this.turnMin = turnMin;
		this.ytimes = ytimes;
		this.adjust = adjust;
		
		this.N = N;
		this.radieMin = radieMin;
	
		this.widthAdjuster = widthAdjuster;
		// The radius variation is scaled once here, not per vertex.
		radieAjust = radieAjustFactor* this.widthAdjuster;
		xmax = N / this.ytimes;

		rand = new Random(System.currentTimeMillis());


		// Overwritten per vertex in CreateGeometry.
		this.radie = radius;
		
		this.mod = mod;
		
		coords = new float[N][3];
		
		vertices = new float[3*N];
		texels = new float[2*N];
		
	}
	
	/**
	 * @return - vertices positions
	 */
	@Override
	float[] getVertices()
	{
		return vertices;
	}

	/**Creates just the shape
	 * @param changeMode - selects the kind of shape
	 * @param ttextureMode - texture mode
	 */
	void create(int changeMode, int ttextureMode)
	{
		createTexels20RowsWith3();
		
		CreateGeometry(ttextureMode, changeMode);

	}

	/**Creates the shape with texels and one color for all vertices
	 * @param color - color for the vertices
	 * @param changeMode - selects how the texels are created
	 * @param ttextureMode - texture mode
	 */
	void create(float[] color, int changeMode, int ttextureMode)
	{
		// Modes other than 1 to 3 only rebuild the geometry.
		if(changeMode == 1)
		{
			createTexels_10();
			createColors_1(color, color, 0, ytimes, xmax);
		}
		else if(changeMode == 2)
		{
			colors = new float[4*N];
			createTexels20RowsWith3();
			createColors_1(color, color, 0, ytimes, xmax);
		}
		else if(changeMode == 3)
		{
			colors = new float[4*N];
			ccreateTexelsSmoothest();
			createColors_1(color, color, 0, ytimes, xmax);
		}
		
		CreateGeometry(ttextureMode, changeMode);
	}

	private final void CreateGeometry(int ttextureMode, int changeMode)
	{
		j=0;
		// The counter is local, so each call fills the arrays from index 0 again.
		int verticeCounter = 0;
		
		while(j<ytimes)
		{
			k=0;
			
			while(k<xmax)
			{
				// Ring 0 has radius radieMin, since sin(0) is 0. Further rings vary by radieAjust
				// with a period of mod rings.
				radie = (float) (radieAjust*Math.sin((j%mod)*Math.PI*2/mod) + radieMin);
				
				x = (float) ((radie*adjust)*(Math.sin((k * Math.PI * 2) / ((double) xmax))));
				y = (float) ((radie*adjust)*(Math.cos((k * Math.PI * 2) / ((double) xmax))));
				z = adjust*j;
					
				coords[verticeCounter][0] = x*adjust;
				coords[verticeCounter][1] = y*adjust;
				coords[verticeCounter][2] = z*adjust;
					
				// zmax keeps the largest z before the final scaling. It starts at 0 and is never
				// reset between calls.
				if(z > zmax) 
					zmax = z;
	
				verticeCounter++;
	
				k++;
			}
				
			j++;
		}
		
		// Flattens the coordinates into x, y, z triplets. Vertices past ytimes*xmax stay at the
		// origin.
		int counter2 = 0;
		for (int i = 0; i < N; i++) 
		{
			vertices[counter2] = coords[i][0];
			counter2++;
			vertices[counter2] = coords[i][1];
			counter2++;
			vertices[counter2] = coords[i][2];
			counter2++;
		}
		
	}
}
