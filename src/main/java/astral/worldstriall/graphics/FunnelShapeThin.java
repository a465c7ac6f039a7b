/*
 * Builds a tapered tube of jmax rings with xmax points each. Ring radius is thinness times the
 * ring index, with a floor, and each ring sits 3*adj higher than the last. CreateGeometry tracks
 * the highest ring while filling coords, then writes vertices shifted down by adj*zmax/4. All
 * arrays are allocated in the constructor.
 */
package astral.worldstriall.graphics;

public class FunnelShapeThin extends AstralShape{
	private final int jmax; 
	private final int ymode;
	private final int xmode;
	private final float zadjust;
	private final float thinness;
	private final float adj;
	private final float radie;
	
	private final float[][] coords;	
	private final float[] vertices;	
	private final int xmax;

	private int verticeCounter=0;
	private float zmax;
	
	public FunnelShapeThin(int ncount,int jmax_in,int xmode_in,int ymode_in,float adj_in,float scaler,float thinness_in,float zadjust_in){	
		N=ncount;
		thinness=thinness_in;
		radie=scaler;
		jmax=jmax_in;
		ymode=ymode_in;
		xmode=xmode_in;
		zadjust=zadjust_in;
		adj=adj_in;
		xmax=N/jmax;
		
		texels = new float[N*2];
		coords = new float[N][3];	
		vertices = new float[N*3];		
		colors =  new float[N*4];
	}


 @Override
 public float[] getVertices(){return vertices;}
 float[][] getCoords(){return coords;}
 @Override
 public float[] getTexels(){return texels;}
 @Override
 public float[] getColors(){return colors;}
 
 public final void CreateGeometry(){	
	 	for(int j=0;j<jmax;j++){
	 		for(int k=0;k<xmax;k++){
	 			// the radius never drops below 0.3
	 			float jthinness=0.3f;
	 			float j_thin=thinness*j;
	 			// With thinness 0.1, ring 2 gives 0.2 and is raised to 0.3, while ring 5 gives
	 			// 0.5.
	 			if(!(j_thin<0.3f)){
	 				jthinness=j_thin;
	 			}
	 			float xcoord=(float)(xmode*0.3*adj*jthinness*radie*Math.cos(k*2*Math.PI/xmax));
				float ycoord=(float)(ymode*0.3*adj*jthinness*radie*Math.sin(k*2*Math.PI/xmax));
				float zcoord = j*adj*3+zadjust;

				// xcoord and ycoord already include adj, so stored x and y carry adj squared.
				coords[verticeCounter][0]=ycoord*adj;
				coords[verticeCounter][1]=xcoord*adj;
				coords[verticeCounter][2]=adj*zcoord;
				
				if(zcoord>zmax){
					zmax=zcoord;
				}
				
				verticeCounter++;
	 		}
	 	}
		 	int n=0;
			for(int m=0;m<N;m++){
				vertices[n]=coords[m][0];n++;
				vertices[n]=coords[m][1];n++;
				// With jmax=4, adj=1 and zadjust=0, zcoord runs 0, 3, 6, 9, so zmax is 9 and z
				// spans -2.25 to 6.75.
				vertices[n]=coords[m][2]-(adj*zmax/4);n++;
			}
			
		}		

}
