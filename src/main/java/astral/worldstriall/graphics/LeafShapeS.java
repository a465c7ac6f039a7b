/*
 * This leaf variant's setXYZ ignores its mode argument and always uses one profile: a circle
 * scaled by the row's sine radius, modulated by leafDepth plus a second wave at curve12 and
 * curve22 times the angle, then stretched on y by aspectRatio.
 */
package astral.worldstriall.graphics;

public class LeafShapeS extends LeafShapeXX{
	
	private float aspectRatio = 1f;	
	private final double leafDepth;
	
	public LeafShapeS(int ncount, int ytimes_in,float radie_in,float adjust_in,double radie_min_in, float radie_ajust_in, double leafDepth, int i){
		super(ncount,ytimes_in,radie_in,adjust_in,radie_min_in,radie_ajust_in);	
		
		this.leafDepth=leafDepth;
		Thickness=i;
		// LeafShapeXX.create replaces curve12 and curve22 with its inc argument before building
		// geometry, so these 4s apply only when geometry is built without that step.
		curve12=4;
		curve22=4;
	}
	
	public void setaspectRatio(float aspectRatio_in){
		aspectRatio = aspectRatio_in;
	}
	
	
	@Override
	public void setXYZ(int b){
	double s2=Math.cos(colIndex*2*Math.PI/xmax);
	double cs2=Math.sin(colIndex*2*Math.PI/xmax);
	
	double s3=Math.cos(colIndex*2*Math.PI/xmax*curve12);
	double cs3=Math.sin(colIndex*2*Math.PI/xmax*curve22);		
	
	double always_exist=leafDepth*s2+leafDepth*cs2+s3*2+cs3*2;

	radie=radieAjust*Math.sin(rowIndex*2*Math.PI/ytimes);
	posX = adjust*(radie)*(s2)*(always_exist)+Thickness*(radie)*adjust*s2;
	posY = adjust*(radie)*(cs2)*(always_exist)+Thickness*(radie)*adjust*cs2;		
	posZ = adjust*rowIndex*5;	
	
	vertexCount++;
	posY*=aspectRatio;
	}
}
