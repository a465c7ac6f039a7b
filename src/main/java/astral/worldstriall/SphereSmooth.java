/*
 * Generates a grid of points on a sphere for a textured shape. The constructor sizes the arrays
 * from the vertex and row counts. Each create variant first fills texels through an inherited
 * routine; CreateGeometry then walks rows and columns, asks setVertices for each point, and
 * flattens the result into the array that getVertices returns.
 */
package astral.worldstriall;

public class SphereSmooth extends AstralShape{
	float[] vertices;
	float[][] coords;
	int turnIncr;
	int turnMin;
	float radieAjust;
	double x, y, z,radie,colIndex,rowIndex,radieMin;
	double mod;
	float adjust;
	double raise;
	double maxz = 0;
	int ytimes;
	int verticeCounter=0;
	int xmax;

	@Override
	public float[] getVertices() {
		
		return vertices;
	}

	@Override
	public float[] getTexels() {
	
		return texels;
	}


	public SphereSmooth(int vertices,int ytimes,float adjust,float radieAjust) {
		this.ytimes=ytimes;
	
		this.adjust=adjust;
		N=vertices;
		this.radieAjust=radieAjust;
		// Integer division: 400 vertices with ytimes 20 gives 20 columns, and 410 also gives 20,
		// leaving the last 10 points at zero. A ytimes of 0 throws ArithmeticException.
		xmax=N/this.ytimes;
		
		coords = new float[N][3];
		this.vertices=new float[N * 3];
		texels=new float[N * 2];

		
	}

	
	// point on a sphere of radius radieAjust for the current row and column
	public void setVertices(int Type) {
		// The column angle goes round a full circle over xmax columns, and the row angle is
		// rowIndex*2π/ytimes. With ytimes 4, row 1 gives π/2, so z is 0 and the point lies on the
		// equator.
		double cossix=(Math.cos(colIndex*2*Math.PI/ xmax));
		double sintiy= Math.sin( rowIndex*2*Math.PI / ytimes);
		double cossy=(Math.sin(colIndex*2*Math.PI / xmax));
		double costiy= Math.cos( rowIndex*2*Math.PI / ytimes);
		
		x=(radieAjust*cossix*sintiy);
		y=(radieAjust*cossy*sintiy);
		z=(radieAjust*costiy);

	}

	public void setMod(){
		mod=turnMin+turnIncr;

		
	}
	public void setManualMod(int modi){
		mod=modi;

		
	}

	
	public void createDetailedTexture(int adjust,int colorOrder){
		
		createTexels20();
		CreateGeometry(colorOrder,adjust);
		}
	public void createVeryDetailedTexture(int adjust,int colorOrder){
		
		createTexels20RowsWith6();
		CreateGeometry(colorOrder,adjust);
		}	
	
	public void create(float[] vals,float[] valcolor,float[] valsi,float[] valsj,int getColor,int colorOrder) {

		createTexels20RowsWith4();
		
		 // Colours are allocated and filled only when getColor is 0; otherwise the colors field
		 // keeps whatever it held.
		 if(getColor==0){
			colors=new float[N*4];
			createColors_1(vals,valcolor,3,ytimes,xmax);}
		
		CreateGeometry(colorOrder,getColor);
		
		
		}
	
	public void create(int adjust,int colorOrder){
		createTexels20RowsWith4();
		CreateGeometry(colorOrder,adjust);
		}

	public void createDetailedTex(int adjust,int colorOrder){
		
		createBigTexels20();
		CreateGeometry(colorOrder,adjust);
		}
	

	/**
	 * verticeCounter is reset at the start, so each create call refills coords from the first
	 * point. Points are scaled by radieAjust and then by adjust.
	 */
	private final void CreateGeometry(int adjust,int colorOrder) {
		verticeCounter = 0;
		rowIndex = 0;
		while (rowIndex < ytimes) {
			
			colIndex = 0;
			while (colIndex < xmax) {
				setVertices(adjust);
				coords[verticeCounter][0] = (float) x*this.adjust;
				   coords[verticeCounter][1] = (float) y*this.adjust;
				   coords[verticeCounter][2] = (float) z*this.adjust;
				 
				   verticeCounter++;
				colIndex++;
			}

			rowIndex++;
		}
		double minX = 0;
		double maxX = 0;
		double minY = 0;
		double maxY = 0;
		double minZ = 0;
		int i=0;
		for (int t = 0;t<N; t++) {
			vertices[i]=coords[t][0];
			if(vertices[i]<minX)
				minX=vertices[i];
			if(vertices[i]>maxX)
				maxX=vertices[i];
			i++;
			vertices[i]=coords[t][1];
			if(vertices[i]<minY)
				minY=vertices[i];
			if(vertices[i]>maxY)
				maxY=vertices[i];
			i++;
			vertices[i]=coords[t][2];
			if(vertices[i]<minZ)
				minZ=vertices[i];
			// maxz is a field that starts at 0 and is only ever raised, so across calls it holds
			// the largest z produced. The local minimums and maximums are discarded when the
			// method returns.
			if(vertices[i]>maxz)
				maxz=vertices[i];
			i++;
		}
		
	}

}
