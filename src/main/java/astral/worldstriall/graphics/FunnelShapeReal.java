/*
 * Builds a funnel mesh of jmax stacked rings with kmax points each, where ring radius and height
 * both grow linearly with the ring index. The constructor fixes the sizes and optionally allocates
 * colors. create(mode) fills texels through an inherited routine, then builds coords and copies
 * them into the flat vertices array.
 */
package astral.worldstriall.graphics;

public class FunnelShapeReal extends AstralShape{
	private final int jmax; 
	private final float zadjuster;
	private final int ymode;
	private final int xmode;

	private final float adj;
	private final float radie;
	
	private final float[][] coords;
	private final int kmax;	

	private int verticeCounter=0;
	
	public FunnelShapeReal(int ncount,int jmax_in,int xmode_in,int ymode_in,float adj_in,float scaler,float zadjuster_in,boolean colors_in){	
		N=ncount;

		radie=scaler;
		jmax=jmax_in;
		zadjuster=zadjuster_in;
		ymode=ymode_in;
		xmode=xmode_in;
		adj=adj_in;
	
		coords = new float[N][3];	
		// Points per ring: N=100 with jmax=10 gives 10 points. When N is not a multiple of jmax,
		// the leftover coords entries stay zero but are still copied into vertices.
		kmax=N/jmax;
				
		if(colors_in){
			colors = new float[N*4];
		}
	}

	private void CreateGeometry(){
		
		vertices = new float[N*3];		
		
		 	for(int j=0;j<jmax;j++){
		 		for(int k=0;k<kmax;k++){
		 			// the first ring uses the radius of the second
		 			int j_correct=j;
		 			// Without this clamp ring 0 would collapse to a single point at the origin.
		 			if(j_correct<1){j_correct=1;}
		 			float xcoord=(float)(xmode*0.3*adj*j_correct*radie*Math.cos(k*2*Math.PI/kmax));
					float ycoord=(float)(ymode*0.3*adj*j_correct*radie*Math.sin(k*2*Math.PI/kmax));
					float zcoord=adj*j*zadjuster;

					// The y value goes into slot 0 and x into slot 1.
					coords[verticeCounter][0]=ycoord;
					coords[verticeCounter][1]=xcoord;
					coords[verticeCounter][2]=zcoord;
					
					verticeCounter++;
		 		}
		 	}
				int n=0;
				for(int m=0;m<N;m++){
					vertices[n]=coords[m][0];
					n++;
					vertices[n]=coords[m][1];
					n++;
					vertices[n]=coords[m][2];
					n++;
				}
	
	}	

	public void create(int mode_in){
		texels = new float[N*2];
		
		if(mode_in==0){
			createTexels_10Smooth2();	
		}
		else if (mode_in==1){
			createTexels_10();
		}
		CreateGeometry();	
	
	}

}
