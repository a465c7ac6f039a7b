/*
 * Generates n points from one of many numbered curve formulas and packs them into a flat float
 * array, plus a fixed byte pattern per point. The constructor does all the work in one pass. For
 * each sampled index i it picks the formula whose code equals shape and stores the point in
 * coords. It then copies coords into vertices and fills texels. createColors can fill an RGB byte
 * array from two colors, and the getters hand back the arrays themselves.
 */
package astral.worldstriall;

import java.util.Random;

public class Spiral2MG {
	     float[] vertices;
		 byte[] colors;
	     int verticeCounter = 0;   
		 byte[] texels;
		 int texelLength;  
		 int totalN ;
		 /**
		  * One x,y,z row per point, filled in index order through verticeCounter and then
		  * flattened into vertices.
		  */
		 float[][] coords; 
		 int colorsLength; 
		 Random rand;   
	  public Spiral2MG(int n, double shape, float radius, int step) { 
		  	totalN = n; 
		  	coords = new float[totalN][3];  
		   
		  	rand = new Random(System.currentTimeMillis()); 
			// Twelve bytes per point, which is four RGB triples as createColors writes them.
			colorsLength = totalN * 12; 
			texelLength = totalN * 8;   
			vertices = new float[totalN * 3];
			texels = new byte[texelLength];
			// Runs once with j = 0, so every j term below is zero: j*radius gives 0, and
			// cos(2π·j/50) gives 1.
			for(int j = 0; j < 1; j++){
				// i advances by step, so a positive step visits exactly n indices; n = 4, step = 5
				// gives i = 0, 5, 10, 15.
				for(int i = 0;i < n*step; i+=step){
					// These are the values kept when shape matches no case, such as 35 or 1.5,
					// because each test is exact double equality; every such point lands at (0, 0,
					// 0.4).
					double x = 0;
					double z = 0.4f;
					double y = 0;
					// shape selects which formula places the point
					if(shape == 1.0){
						// With j = 0 this is x = 5*radius, so points go round a loop of that size
						// with y equal to z; the angle 2πi/50 repeats every 50 indices.
						x = radius*(5-j*shape*0.01*i);
						z = Math.sin(2*Math.PI * i/50)*x;
						y = Math.sin(2*Math.PI * i/50)*x;
						x = Math.cos(2*Math.PI * i/50)*x;
					}else
					if(shape == 2.0){  
						// j*radius is 0 in the single pass, so this case and the next three place
						// every point at the origin.
						x = j*radius;
						z = Math.sin(2*Math.PI*i/50)*x;
						y = x*Math.tan(2*Math.PI*i/50); 
						x = Math.cos(2*Math.PI*i/50)*x;
					}else
					if(shape == 3.0){
						x = j*radius;
						z = Math.sin(2*Math.PI*i/50)*x;
						y = x*Math.cos(2*Math.PI*i/50); 
						x = Math.cos(2*Math.PI*i/50)*x;
					}else	
					if(shape == 4.0){
						x = j*radius;
						z = Math.sin(2*Math.PI*i/50)*x; 
						y = x*Math.tan(2*Math.PI*i/50); 	 
						x = Math.tan(2*Math.PI*i/50)*x;
					}else	
					if(shape == 5.0){
						x = j*radius; 
						z = Math.sin(2*Math.PI*i/50)*x; 
						y = x*Math.sin(2*Math.PI*i/50); 		
						x = Math.cos(2*Math.PI*i/50)*x;
					}else	
					if(shape == 6.0){ 
						// Pure polynomial in i with no angle: i = 0 gives (-3r, -3r, 0) and i = 1
						// gives (6r, 0, 6r), where r is radius.
						x = ((i*9)-3)*radius;
						y = ((3*i*i)-3)*radius;
						z = ((9*i*i)-(3*i))*radius;
					}else
					if(shape == 7.0){
						// The factor 9i-3i² is 0 at i = 0 and i = 3 and negative beyond, so z
						// changes sign after i = 3; x grows with both i and totalN.
						z = ((9*i)-(3*i*i))*radius*Math.sin(2*Math.PI*i/50);
						x = i*radius*totalN;
						y = x*Math.cos(2*Math.PI*i/50);  
						x *= Math.sin(2*Math.PI*i/50);
					}else
					if(shape == 8.0){ 	
						z = ((9*i)-(3*i*i))*radius; 
						x = i*radius*totalN; 
						y = x*Math.cos(2*Math.PI*i/50);   
						x *= Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 9.0){ 	 
					    x = i*radius;  
						// The period here is totalN, not 50, so with step 1 the n points make one
						// turn. tan grows without bound near a quarter turn, so i close to
						// totalN/4 gives a very large z.
						z = x*Math.tan(2*Math.PI*i/totalN);
						y = x*Math.sin(2*Math.PI*i/totalN); 
						x = x*Math.cos(2*Math.PI*i/totalN);
					}else 
					if (shape == 10.0){ 	 
					    x = i*radius; 
					    z = x*Math.tan(2*Math.PI*i/totalN);
						y = x*Math.cos(2*Math.PI*i/totalN);  
						x = x*Math.cos(2*Math.PI*i/totalN);
					}else 
					if(shape == 11.0){ 	
						z = ((9*i)-(3*i*i))*radius; 
						x = i*radius*totalN;
						y = x*Math.tan(2*Math.PI*i/50);   
						x *= Math.sin(2*Math.PI*i/50);
					}else 
					if(shape == 12.0){	 	
						z = ((9*i)-(3*i*i))*radius;
						x = i*radius*totalN;						
						y = x*Math.cos(2*Math.PI*i/50);   
						x *= Math.tan(2*Math.PI*i/50);
					}else 
					if(shape == 13.0){
						// x first holds the angle only to build z, then is overwritten with the
						// radial size; several cases below reuse x the same way.
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.cos(x); 
						x = i*radius*totalN;  						 
						y = x*Math.cos(2*Math.PI*i/50);
						x = x*Math.sin(2*Math.PI*i/50);    
					}else 
					if(shape == 14.0){	 	 	
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius * Math.tan(x); 
						x = i*radius*totalN;  
						y = x*Math.cos(2*Math.PI*i/50);
						x = x*Math.sin(2*Math.PI*i/50);    
					}else	
					if(shape == 15.0){	 	 	
						x = 2*Math.PI*i/50; 
						z = ((9*i)-(3*i*i))*radius * Math.cos(x); 
						x = i*radius*totalN;
						y = x*Math.cos(2*Math.PI*i/50); 
						x = x*Math.tan(2*Math.PI*i/50); 
					}else 
					if(shape == 16.0){	 		 
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius * Math.tan(x); 
						x = i*radius*totalN;
						y = x*Math.cos(2*Math.PI*i/50); 
						x = x*Math.tan(2*Math.PI*i/50); 
					}else	
					if(shape == 17.0){ 				  
						x = (i)*radius; 
						z = x*Math.cos(2*Math.PI*i/totalN);
						y = x*Math.tan(2*Math.PI*i/totalN);
						x = x*Math.tan(2*Math.PI*i/totalN); 
					}else	
					if(shape == 18.0){					 
						x = (i)*radius;
						z = x*Math.tan(2*Math.PI*i/totalN);
						y = x*Math.sin(2*Math.PI*i/totalN);
						x = x*Math.sin(2*Math.PI*i/totalN); 
					}else 
					if(shape == 19.0){  
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.cos(x); 
						x = i*radius*totalN;  						
						y = x*Math.tan(2*Math.PI*i/50);
						x *= Math.sin(2*Math.PI*i/50);     
					}else 
					if(shape == 20.0){  	 	 	
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.tan(x); 
						x = i*radius*totalN;  
						y = x*Math.tan(2*Math.PI*i/50);
						x *= Math.sin(2*Math.PI*i/50);     
					}else 
					if(shape == 21.0){  
				  		x = 2*Math.PI*i/50;
				  		z = ((9*i)-(3*i*i))*radius*Math.sin(x); 
				   		x = i*radius*totalN;  
						y = x*Math.cos(2*Math.PI*i/50);
						x *= Math.tan(2*Math.PI*i/50);     
					}else 
					if(shape == 22.0){  	 	 	
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.sin(x); 
						x = i*radius*totalN;  
						y = x*Math.sin(2*Math.PI*i/50);
						x *= Math.tan(2*Math.PI*i/50);     
					}else
					if (shape == 23.0){   
						// The (long) casts keep i³ in long arithmetic, so the cube does not wrap
						// for i above 1290 as int would.
						x = 1000000f*radius*i;
						y = x*Math.cos(2*Math.PI*i/totalN);   	 	 	
						x *= Math.sin(2*Math.PI*i/totalN);
						z = (((long)i*i*i)-(3L*i*i))*radius;  
					}else
					if(shape == 24.0){			
						// y swings with a sine over a totalN period, while x follows the parabola
						// 3i²-6i, which is 0 at i = 0 and i = 2.
						y = 100000f*radius*i*Math.sin(2*Math.PI*i/totalN);
						z = (((long)i*i*i)-(3L*i*i))*radius;  
						x = (3*i*i)-6*i;	
						x = x*radius;		   
					}else
					if (shape == 25.0){   
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.sin(x); 
						x = i*radius*totalN;
						y = x*Math.cos(2*Math.PI*i/50);   	 	 	
						x *= Math.cos(2*Math.PI*i/50);
					}else
					if (shape == 26.0){  
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.sin(x); 
						x = i*radius*totalN; 	 	 		 
						y = x*Math.tan(2*Math.PI*i/50);
						x *= Math.tan(2*Math.PI*i/50);   	 	 	
					}else
					if (shape == 27.0){  
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.sin(x); 
						x = i*radius*totalN;  	  	 	 		  
						y = x*Math.sin(2*Math.PI*i/50);
						x *= Math.sin(2*Math.PI*i/50);   	 	 	
					}else
					if (shape == 28.0){  
						z = ((9*i)-(3*i*i))*radius;  	 	 
						y = z*Math.cos(2*Math.PI*i/50);
						x = i*radius*totalN;
						x *= Math.sin(2*Math.PI*i/50);
						z *= Math.sin(2*Math.PI*i/50);
					}else
					if (shape == 29.0){  
						x = 2*Math.PI*i/50;	 	 	
						z = ((9*i)-(3*i*i))*radius*Math.cos(x); 
						x = i*radius*totalN; 	 	 		  
						y = x*Math.tan(2*Math.PI*i/50);
						x *= Math.tan(2*Math.PI*i/50);   	 	 	
					}else 
					if (shape == 30.0){  
						x = 2*Math.PI*i/50;	 	 	
						z = ((9*i)-(3*i*i))*radius*Math.cos(x); 
						x = i*radius*totalN;  	  	 	 		 
						y = x*Math.sin(2*Math.PI*i/50);
						x *= Math.sin(2*Math.PI*i/50);   	 	 	
					}else
					if (shape == 31.0){  
						x = 2*Math.PI*i/50;	 	 	
						z = ((9*i)-(3*i*i))*radius*Math.cos(x); 
						x = i*radius*totalN;  	  	 	 		  
						y = x*Math.cos(2*Math.PI*i/50);
						x *= Math.cos(2*Math.PI*i/50);   	 	 	
					}else
					if (shape == 32.0){  
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.tan(x); 
						x = i*radius*totalN;  	  	 	 	  
						y = x*Math.tan(2*Math.PI*i/50);
						x *= Math.tan(2*Math.PI*i/50);   	 	 	
					}else 
					if (shape == 33.0){  
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.tan(x); 
						x = i*radius*totalN;  	  	 	 	  
						y = x*Math.sin(2*Math.PI*i/50);
						x *= Math.sin(2*Math.PI*i/50);   	 	 	
					}else
					if (shape == 34.0){   
						x = 2*Math.PI*i/50;
						z = ((9*i)-(3*i*i))*radius*Math.tan(x); 
						x = i*radius*totalN;  	  	 	 	  
						y = x*Math.cos(2*Math.PI*i/50);
						x *= Math.cos(2*Math.PI*i/50);   	 	 	
					}else
					if(shape == 36.0){			
						y = 100000f*radius*i*Math.cos(2*Math.PI*i/totalN);
						z = ((i*i*i)-(3*i*i))*radius;  
						x = (3*i*i)-6*i;	
						x = x*radius;		   
					}else 
					if (shape == 37.0) {   	 	 	 	  
						z = ((9*i)-(3*i*i))*radius;  
						x = i*radius*totalN;
						x *= Math.sin(2*Math.PI*i/50);
						y = z*Math.cos(2*Math.PI*i/50);  
						z = z*Math.tan(2*Math.PI*i/50);
					}else 
					if (shape == 38.0) {   	 	 	 	  
						z = ((9*i)-(3*i*i))*radius;  
						x = i*radius*totalN;
						x *= Math.sin(2*Math.PI*i/50);
						y = z*Math.cos(2*Math.PI*i/50);  
						z = z*Math.cos(2*Math.PI*i/50);
					}else 
					if (shape == 42.0) {   	 	 	 	  
						z = ((9*i)-(3*i*i))*radius;  
						x = i*radius*totalN;
						x *= Math.cos(2*Math.PI*i/50);
						y = z*Math.cos(2*Math.PI*i/50);  
						z = z*Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 43.0) {   	 	 	 	  
						z = (6*i-3*i*i)*radius;  
						x = i*radius*totalN;
						x *= Math.cos(2*Math.PI*i/50);
						y = (9*i-3*i*i)*radius*Math.cos(2*Math.PI*i/50); 
						z *= Math.tan(2*Math.PI*i/50); 
					}else 
					if (shape == 44.0) {   	 	 	 	  
						z = (6*i-3*i*i)*radius;  
						x = i*radius*totalN;
						x *= Math.cos(2*Math.PI*i/50);
						y = (9*i-3*i*i)*radius * Math.tan(2*Math.PI*i/50);
						z = z*Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 45.0) {   	 	 	 	  
						z = (6*i-3*i*i)*radius;  
						x = i*radius*totalN;
						x *= Math.tan(2*Math.PI*i/50);
						y = (9*i-3*i*i)*radius*Math.cos(2*Math.PI*i/50);
						z = z*Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 46.0) {   	 	 	 	  
						z = (6*i-3*i*i)*radius;  
						x = i*radius*totalN;
						x *= Math.tan(2*Math.PI*i/50);
						y = (9*i-3*i*i)*radius*Math.cos(2*Math.PI*i/50);
						z = z*Math.tan(2*Math.PI*i/50);
					}else 
					if (shape == 47.0) {   	 	 	 	  
						z = ((9*i)-(3*i*i))*radius;  
						x = i*radius*totalN;
						x *= Math.tan(2*Math.PI*i/50);
						y = z*Math.cos(2*Math.PI*i/50);  
						z = z*Math.cos(2*Math.PI*i/50);
					}else 
					if (shape == 48.0) {   	 	 	 	  
						z = ((9*i)-(3*i*i))*radius;  
						x = i*radius*totalN;
						x *= Math.tan(2*Math.PI*i/50);
						y = z*Math.tan(2*Math.PI*i/50); 
						z = z*Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 49.0) {   	 	 	 	  
						z = ((9*i)-(3*i*i))*radius;  
						// z is computed first and serves as the scale of x and y before it is
						// rescaled itself, so these three lines must keep this order.
						x = z*Math.tan(2*Math.PI*i/50);
						y = z*Math.cos(2*Math.PI*i/50);  
						z = z*Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 50.0) {   	 	 	 	  
						z = ((9*i)-(3*i*i))*radius;  
						x = z*Math.tan(2*Math.PI*i/50);
						y = z*Math.cos(2*Math.PI*i/50);  
						z = z*Math.tan(2*Math.PI*i/50);
					}else 
					if (shape == 51.0) {   	 	 	 	  
						z = ((i*i*i)-3*i*i+9*i) * radius * Math.tan(2*Math.PI*i/50);  
						x = ((9*i)-((3*i)*i))*radius; 
						y = x*Math.cos(2*Math.PI*i/50);    
						x *= Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 53.0) {   	 	 	 	  
						// Helix: x and y stay on a circle of size 10*radius (y = 10r·cos, x =
						// 10r·sin) while z rises by radius per index; i = 0 gives (0, 10r, 0).
						z = i * radius;  
						x = radius*10; 
						y = x*Math.cos(2*Math.PI*i/50);    
						x *= Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 55.0) {   	 	 	 	  
						z = i * radius;  
						x = radius*10; 
						y = x*Math.tan(2*Math.PI*i/50);    
						x *= Math.sin(2*Math.PI*i/50);
					}else 
					if (shape == 56.0) {   	 	 	 	  
						z = i * radius;  
						x = radius*10; 
						y = x*Math.tan(2*Math.PI*i/50);    
						x *= Math.cos(2*Math.PI*i/50);
					}else 
					if (shape == 57.0) {   	 	 	 	  
						z = i * radius;  
						x = radius*10; 
						y = x*Math.tan(2*Math.PI*i/50);    
						x *= Math.tan(2*Math.PI*i/50);
					}else 
					if (shape == 54.0) {   	 	 	 	  
						x = 2*Math.PI*i/50;
						z = i * radius*Math.cos(x);  
						// The circle here is 100*radius across instead of 10*radius.
						x = radius*100; 
						y = x*Math.cos(2*Math.PI*i/50);    
						x *= Math.tan(2*Math.PI*i/50);
					}else 
					if (shape == 52.0) {   	 	 	 	  
						z = i * radius;  
						x = radius*10; 
						y = x*Math.cos(2*Math.PI*i/50);    
						// x adds tan to sin of the same angle, so it spikes near i = 12 and 13,
						// where tan is about 15.9 and -15.9.
						x *= Math.sin(2*Math.PI*i/50)+Math.tan(2*Math.PI*i/50);
					}else 
					if (shape == 58.0) {   	 	 	 	  
						z = i * radius;  
						x = radius*10; 
						y = x*Math.cos(2*Math.PI*i/50);    
						x *= Math.sin(2*Math.PI*i/50)+(0.3*Math.tan(2*Math.PI*i/50));
					}else 
					if (shape == 59.0) {    
						x = radius*100; 
						// With j = 0, cos(2π·j/50) is 1, so y = 100r·(cos(2πi/totalN) + 3); in x
						// the added sine term is 0.
						y = x*(Math.cos(2*Math.PI*i/totalN)+3*Math.cos(2*Math.PI*j/50));
						x *= Math.sin(2*Math.PI*i/totalN)+3*Math.sin(2*Math.PI*j/50);
						z = i * radius; 
					}else 
					if (shape == 60.0) {     
						x = radius*100; 
						y = x*(Math.cos(2*Math.PI*i/totalN)+3*Math.tan(2*Math.PI*j/50));
						x *= Math.sin(2*Math.PI*i/totalN)+3*Math.cos(2*Math.PI*j/50);
						z = i * radius; 
					}else 
					if (shape == 61.0) {     
						x = radius*100;
						y = x*Math.cos(2*Math.PI*i/totalN);
						x *= Math.sin(2*Math.PI*i/totalN)+3*Math.sin(2*Math.PI*j/50); 
						z = i * radius; 
					}else 
					if (shape == 62.0) {     
						x = radius*10;
						y = x*Math.cos(2*Math.PI*i/50); 
						x *= Math.sin(2*Math.PI*i/50);
						z = i * radius; 
					}else
					if(shape == 64.0){			
						// While j is 0 this produces the same points as shape 1.
						x = radius*(5-j*shape*0.01*i);
						z = Math.sin(2*Math.PI*i/50)*x;
						y = x*Math.sin(2*Math.PI*i/50);  
						x = Math.cos(2*Math.PI*i/50)*x;
					}
					 
					// Caps writes at totalN rows so coords is never indexed past its end.
					if(verticeCounter < totalN){
						coords[verticeCounter][0] = (float) x; 
						coords[verticeCounter][1] = (float) y;                  
			            coords[verticeCounter][2] = (float) z; 
			            verticeCounter++;
					}
				} 
			 } 
				// Point k lands at vertices[3k], [3k+1] and [3k+2]; h ends at 3*totalN.
				int h = 0;
				for(int i = 0; i < totalN; i++){   
					vertices[h++] = coords[i][0];          
					vertices[h++] = coords[i][1]; 
					vertices[h++] = coords[i][2]; 
				}
				 
				createTexels();
	  } 
	 /**
	  * Writes the same eight bytes for every point, the pairs (0,0), (1,0), (0,1), (1,1); with
	  * totalN = 2 the 16 bytes are that pattern twice.
	  */
	 private final void createTexels() {
			for (int i = 0; i < texelLength; i+=8) {
				 	if (i  < texelLength) {
						texels[i] = 0; 
					} 
					if (i + 1 < texelLength) {
						texels[i + 1] = 0; 
					}
					if (i + 2 < texelLength) {
						texels[i + 2] =1; 
					}  
					if (i + 3 < texelLength) {
						texels[i + 3] = 0; 
					}	
					if (i + 4 < texelLength) {
						texels[i + 4] = 0; 
					} 
					if (i + 5 < texelLength) {
						texels[i + 5] = 1; 
					}
					if (i + 6 < texelLength) {
						texels[i + 6] = 1;
					} 
					if (i + 7< texelLength) {
						texels[i + 7] = 1; 
					}			
				}  
	      }
	 /**
	  * Builds a new colors array of alternating RGB triples. Even i copies c1[0..2] and odd i
	  * copies c0[0..2], and h moves three bytes per i. Writes stop once h reaches colorsLength,
	  * which gives four triples per point; with totalN = 1 the 12 bytes are c1, c0, c1, c0. Both
	  * c1 and c0 need at least three entries, and any earlier colors array is replaced.
	  */
	 private final void createColors(byte[] c1, byte[] c0) {
			colors = new byte[colorsLength]; 
			int h = 0;
			for (int i = 0; i < colorsLength; i+=1) {
				if( i % 2 == 0 ){
				 	if (h + 0 < colorsLength) {
						colors[h + 0] = c1[0]; 
					} 
					if (h + 1 < colorsLength) {
						colors[h + 1] = c1[1]; 
					}
					if (h + 2 < colorsLength) {
						colors[h + 2] = c1[2]; 
					} 
				}else{
					if (h + 0 < colorsLength) {
						colors[h + 0] = c0[0]; 
					} 
					if (h + 1 < colorsLength) {
						colors[h + 1] = c0[1]; 
					}
					if (h + 2 < colorsLength) {
						colors[h + 2] = c0[2]; 
					} 
				}
				h+=3;
			}  
	      }
	  
	  /**
	   * Returns the field itself rather than a copy, so callers share the array with this object;
	   * the other getters do the same.
	   */
	  public byte[] getTexels() {
		   return texels;
	  }  
	  public float[] getVertices() {
	 	   return vertices;
	  }
	  public byte[] getColors() {
		   return colors;
	  }
}
