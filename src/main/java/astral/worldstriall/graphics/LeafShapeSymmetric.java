/*
 * This leaf variant sets curve1 and curve2 to valleyMax. Each create overload first sets the
 * curves, then fills colors from two, three or four glow maps through inherited routines, then
 * runs the inherited CreateGeometry. CreateGeometry calls this setXYZ override once per vertex,
 * with the stripe value as the mode. Colors are allocated here because the base constructor used
 * does not allocate them.
 */
package astral.worldstriall.graphics;

public class LeafShapeSymmetric extends LeafShapeXX{
	
	private float Phase;
	private float aspectRatio;

	public LeafShapeSymmetric(int ncount, int ytimes_in,float radie_in,float adjust_in,double radie_min_in, float radie_ajust_in, int valleyMax_in,int valleyMin_in, float thickness_in){
		super(ncount,ytimes_in,radie_in,adjust_in,radie_min_in,radie_ajust_in,valleyMax_in,valleyMin_in,thickness_in);	
		colors=new float[N*4];	
	}
	public LeafShapeSymmetric(int ncount, int ytimes_in,float radie_in,float adjust_in,double radie_min_in, float radie_ajust_in, int valleyMax_in,int valleyMin_in, float thickness_in,double leaf_depth_in){
		super(ncount,ytimes_in,radie_in,adjust_in,radie_min_in,radie_ajust_in,valleyMax_in,valleyMin_in,thickness_in);	
		colors=new float[N*4];	
	}
	
	/**
	 * Call this before create, because every posY is multiplied by this value and the field starts
	 * at 0.
	 */
	public void setaspectRatio(float aspectRatio_in){
		aspectRatio = aspectRatio_in;
	}
	
	public void create(float[] glowmap1_in,float[] glowmap2_in, int colorful_in,int stripe_in,int colour_mode_in){
		createCurve();
		// Only this two-map overload forwards colour_mode_in to its color routine.
		createColors_2(glowmap1_in,glowmap2_in,colour_mode_in,ytimes,xmax);
				
		CreateGeometry(stripe_in);
		
	}
	
	public void create(float[] glowmap1_in,float[] glowmap2_in,float[] glowmap3_in,float[] glowmap4_in, int colorful_in,int stripe_in,int colour_mode_in){
		createCurve();
		createColors_4jk(glowmap1_in,glowmap2_in,glowmap3_in,glowmap4_in,ytimes,xmax);
						
		CreateGeometry(stripe_in);	
		
	}
	
	public void create(float[] glowmap1_in,float[] glowmap2_in,float[] glowmap3_in, int colorful_in,int stripe_in,int colour_mode_in){
		createCurve();
		createColors_3jk(glowmap1_in,glowmap2_in,glowmap3_in, ytimes, xmax);
			
		CreateGeometry(stripe_in);	
	}
		
	private void createCurve(){
		curve1=valleyMax;
		curve2=valleyMax;
						
	}	
	
	@Override
	public float[] getColors(){ return colors;}
	@Override
	public float[] getTexels(){return texels;}

	
	@Override
	public void setXYZ(int a){

		double s2=0,cs2=0,s3,cs3;
		
		if(a==0){
			posZ = adjust*rowIndex;
		}
		
	
		// Modes 0–3 and 6 share the base profile. At colIndex 0 with Phase 0, s3=1 and cs3=0, so
		// must_exist is 1 and posX is adjust*radie*(1+Thickness).
		if(a<4 || a==6){
			s2=Math.cos(Phase+colIndex*2*Math.PI/xmax);
			cs2=Math.sin(Phase+colIndex*2*Math.PI/xmax);
		
			s3=Math.cos(colIndex*2*Math.PI*curve1/xmax);
			cs3=Math.sin(colIndex*2*Math.PI*curve1/xmax);	
						
			double must_exist=s3+cs3;
	
			radie=radieAjust*Math.sin(rowIndex*2*Math.PI/ytimes);
	
			posX = adjust*(radie)*(s2)*(must_exist)+Thickness*(radie)*adjust*s2;
			posY = adjust*(radie)*(cs2)*(must_exist)+Thickness*(radie)*adjust*cs2;	

		}	
		
		// Modes 2 and 3 scale the base result again by s2 and cs2, with mode 3 squaring them. At
		// 45° mode 2 shrinks both coordinates by about 0.71 and mode 3 by 0.5.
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
			 s2=Math.cos(colIndex*2*Math.PI/xmax);
			 cs2=Math.sin(colIndex*2*Math.PI/xmax);
		
			double s2a=Math.cos(colIndex*2*Math.PI/xmax*curve1);

			radie=radieAjust*Math.sin(rowIndex*2*Math.PI/ytimes);
	
			posX = adjust*(radie)*(s2)*(s2a)+Thickness*(radie)*adjust*s2;
			posY = adjust*(radie)*(cs2)*(s2a)+Thickness*(radie)*adjust*cs2;	
			posZ = adjust*rowIndex;
		}
		// Mode 5 tilts the leaf: posZ follows the cosine of the column angle, so column 0 sits at
		// adjust*rowIndex and the column halfway round sits at its negative.
		if(a==5){
			s2=Math.cos(colIndex*2*Math.PI/xmax);
			cs2=Math.sin(colIndex*2*Math.PI/xmax);	
			s3=Math.cos(colIndex*2*Math.PI/xmax*curve1);
			cs3=Math.sin(colIndex*2*Math.PI/xmax*curve2);		
						
			radie=radieAjust*Math.sin(rowIndex*2*Math.PI/ytimes);
	
			posX = adjust*(radie)*(s2)*(s3)+Thickness*(radie)*adjust*s2 ;
			posY = adjust*(radie)*(cs2)*(cs3)+Thickness*(radie)*adjust*cs2;	
			posZ = adjust*rowIndex*s2;
		}
		posY*=aspectRatio;
	}

	
}
