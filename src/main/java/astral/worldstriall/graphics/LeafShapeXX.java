/*
 * Base class for parametric leaf meshes laid out as ytimes rows of xmax columns. CreateGeometry
 * steps rowIndex and colIndex and calls setXYZ(mode) for each vertex; setXYZ writes posX, posY and
 * posZ, which are scaled into coords and then copied into the flat vertices array. Subclasses
 * override setXYZ and reuse this loop, so these fields carry data between the two. verticeCounter
 * is never reset, so geometry is built once per instance.
 */
package astral.worldstriall.graphics;

public class LeafShapeXX extends AstralShape{

	  int curve1,curve2,curve12,curve22;
  	  double rowIndex,colIndex;
  	  int vertexCount;
	  double posX,posY,posZ;
	  
	  
	  private final float[][] coords;	
	  private final float[] vertices;	
	  
		 double radie; 
		 
		 int valleyMax; 
		 private int verticeCounter=0;

		 private int valleyMin;
		 final int ytimes;
		 final float adjust;

		 private final double mini;
		final private double radieMin; // min radius
		 float Thickness;//should be floating value

		 final float radieAjust;//correct calculated value to existing shape

		 final int xmax;

					
	LeafShapeXX(int ncount,int ytimes_in,float radie_in,float adjust_in,double radie_min_in,float radie_ajust_in){
		
		ytimes=ytimes_in;
		adjust=adjust_in;
		N=ncount;
		mini=20d;
		radieMin=radie_min_in;
		// The short constructor multiplies the radius adjustment by 20, allocates colors and sets
		// default valley and thickness values. The long constructor takes those values as given
		// and leaves colors to the subclass.
		radieAjust=radie_ajust_in*20f;

		// Columns per row: N=200 with ytimes=10 gives 20.
		xmax=N/ytimes;
		
		colors = new float[N*4];
		coords = new float[N][3];
		vertices = new float[N*3];
		radie=radie_in;
		setValues();
		
	}	
	
	  LeafShapeXX(int ncount,int ytimes_in,float radie_in,float adjust_in,double radie_min_in, float radie_ajust_in, int valleyMax_in,int valleyMin_in, float thickness_in){
		
		ytimes=ytimes_in;
		adjust=adjust_in;
		valleyMax=valleyMax_in;
		valleyMin=valleyMin_in;
		Thickness=thickness_in;
		N=ncount;
		mini=20d;
		radieMin=radie_min_in;
		radieAjust=radie_ajust_in;

		xmax=N/ytimes;
		coords = new float[N][3];
		vertices = new float[N*3];
		
		radie = radie_in;
		
	}	
	 @Override
	 public float[] getVertices(){return vertices;}

	 @Override
	 public float[] getColors(){return colors;}
	 @Override
	 public float[] getTexels(){return texels;}
	 
	/**
	 * Modes 0–5 overwrite Thickness, so for them the value from the constructor is replaced.
	 */
	void setXYZ(int a){
		double s2,cs2,s3,cs3;
		if(a==0){
			Thickness=2;
			posZ = adjust*rowIndex;
		}
		if(a==1){
			Thickness=2;
		}
		
		if(a==2){
			Thickness=3;
		}
		if(a==3){
			Thickness=3;
		}		
	
		s2=0;
		cs2=0;
		if(a<4){
			s2=Math.cos(colIndex*2*Math.PI/xmax);
			cs2=Math.sin(colIndex*2*Math.PI/xmax);
		
			s3=Math.cos(colIndex*2*Math.PI/xmax*curve1);
			cs3=Math.sin(colIndex*2*Math.PI/xmax*curve2);		
						
			double must_exist=s3+cs3;
	
			// The radius runs through one sine period over the rows. With ytimes=20, row 5 gives
			// radieAjust, row 10 gives 0 and row 15 gives -radieAjust, which mirrors that row's
			// points through the axis.
			radie=radieAjust*Math.sin(rowIndex*2*Math.PI/ytimes);
			// This equals adjust*radie*s2*(s3+cs3+Thickness). At colIndex 0 with Thickness 2 it is
			// 3*adjust*radie.
			posX = adjust*radie*s2*(must_exist)+Thickness*radie*adjust*s2;
			posY = adjust*radie*cs2*(must_exist)+Thickness*radie*adjust*cs2;		

		}			
		if(a==2){
			posX=posX*(s2);
			posY=posY*(cs2);
			posZ = adjust*rowIndex;
		}			
		if(a==3){
			posX=posX*(s2)*(s2);
			posY=posY*(cs2)*(cs2);
			posZ = adjust*rowIndex;
		}		
		if(a==4){
			Thickness=2;
			 s2=Math.cos(colIndex*2*Math.PI/xmax);
			 cs2=Math.sin(colIndex*2*Math.PI/xmax);
		
			s3=Math.cos(colIndex*2*Math.PI/xmax*curve1);
			radie=radieAjust*Math.sin(rowIndex*2*Math.PI/ytimes);
			posX = adjust*radie*s2*s3+Thickness*radie*adjust*s2;
			posY = adjust*radie*cs2*s3+Thickness*radie*adjust*cs2;		
			posZ = adjust*rowIndex;
		}
		if(a==5){
			Thickness=4;
			s2=Math.cos(colIndex*2*Math.PI/xmax);
			cs2=Math.sin(colIndex*2*Math.PI/xmax);
		
			s3=Math.cos(colIndex*2*Math.PI/xmax*curve1);
			cs3=Math.sin(colIndex*2*Math.PI/xmax*curve2);		
						
			radie=radieAjust*Math.sin(rowIndex*2*Math.PI/ytimes);
			posX = adjust*radie*s2*s3+Thickness*radie*adjust*s2;
			posY = adjust*radie*cs2*cs3+Thickness*radie*adjust*cs2;	
			posZ = adjust*rowIndex*s2;
		}
	}
		private void setValues(){
			valleyMax=9;
			valleyMin=1;
			Thickness=3;
		}
	private void createCurve(int t_in){
		
		// Only curve12 and curve22 change here: the base setXYZ reads curve1 and curve2, while the
		// LeafShapeS override reads these.
		curve12=t_in;
		curve22=t_in;
		
		
	}	
		public void create(int stripe_in,int type_in,float[] glowmap1_in,float[] glowmap2_in,float[] glowmap3_in, int inc_in){

		
			createCurve(inc_in);
			createColors_2jkfix(glowmap1_in,glowmap2_in,glowmap3_in,ytimes,xmax);
					
			CreateGeometry(type_in);
			
		}

		final void CreateGeometry(int b){
		 rowIndex=0d;
		while(rowIndex < ytimes)
			{
		 colIndex=0;
	
		 while(colIndex < xmax)
			 {
				setXYZ(b);//selects which leaf form is used
				
				// posX, posY and posZ already carry adjust from setXYZ, so stored positions scale
				// with adjust squared.
				coords[verticeCounter][0]= (float)posX*adjust;
				coords[verticeCounter][1]= (float)posY*adjust;
				coords[verticeCounter][2]= (float)posZ*adjust;
				
				verticeCounter++;
				colIndex++;
			 }
			 rowIndex++;	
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
}
