/*
 * Builds a point cloud shaped like a single spiral arm with random scatter, and outputs it as a
 * flat vertex array plus a matching texture-coordinate array. The constructor does all the work in
 * a fixed order. setValues sets the step constants, countArrayindices lays points along a spiral
 * whose radius grows with angle, and calculateRotatedCLSpiralPoints rotates that arm. The
 * constructor then scales and jitters each point, gives it a z value and writes the axes into
 * vertices in the order zTurn selects, and createTexels fills the texture coordinates. The getters
 * hand back the arrays built there.
 */
package astral.worldstriall;

import java.util.Random;
import astral.worldstriall.utilities.RandomLibrary;

public class Spiral3dFixedS {
    double r;  
    /**
     * theDistance is the angle step in degrees between consecutive points; countArrayindices
     * copies it into angleDistance on every step.
     */
    double theDistance, angleDistance;  
    double angle, distance, angleConstant;  
    double zAdjust;
    /**
     * totalN is the point count; coords has totalN rows, vertices holds 3 floats per point and
     * texels holds 8.
     */
    int totalN, nuSpirals, pointCount, adjvertNumber; 
    int rotAngle;
    int texelLength;
    float[] texels;
    Random rand;
    boolean SpiralIn = false;
    int zTurn = 0;
    /**
     * Per-point x, y, z before zTurn permutes the axes into vertices.
     */
    float[][] coords;
    double[][] paints1; 
    double[][] polysX;
    int[][] polysY;
    double[][][] polys1;  
    float[] vertices;
    boolean even = true;
    float radieAdjust, innerAdjust;
    /**
     * rotAngle is used as the spiral index into polys1, so it must lie in 0..nuSpirals-1, which
     * with setValues' single arm means 0. zTurn values 0 to 3 pick an axis order; any other value
     * leaves vertices all zero.
     */
    public  Spiral3dFixedS(int numberOfV, float scale, 
                           int rotAngle,float radieAdjust, double zAdjust, float innerAdjust, int zTurn){
        this.totalN = numberOfV;
        this.zAdjust = zAdjust;
        coords  = new float [this.totalN][3];
        rand = new Random(System.currentTimeMillis());
        this.rotAngle = rotAngle;
        this.radieAdjust = radieAdjust;
        this.innerAdjust = innerAdjust;
        this.zTurn = zTurn;
        // Must run before countArrayindices, which reads theDistance for its angle step.
        setValues();        
        texelLength = this.totalN * 8;
        texels = new float[texelLength];
        paints1 = new double[2][this.totalN]; // arrays für x und y
        // The factor sets the radius scale: with totalN 960 the factor is 1000, and the last point
        // has rn = 959 * 0.00015225 ≈ 0.146, so r ≈ 146 before radieAdjust and scale are applied.
        paints1 = countArrayindices(this.totalN+40, paints1);
        polys1 = calculateRotatedCLSpiralPoints(paints1); 
        double z;
        double sign;
        for (int j=0; j<this.totalN; j++){
           // Base depth is uniform in [-zAdjust/2, zAdjust/2); the bands below may add innerRand
           // to it.
           z = zAdjust  * rand.nextFloat() - (zAdjust / 2.0);
           float xRand = 0.0f;
           float yRand = 0.0f;
           float innerRand = 0.0f;
           // outer points get scattered with a probability growing towards the rim
           if (j > (this.totalN * 0.35)){
               // In this band innerRand is drawn every time, but it and the xy jitter are applied
               // only with 25% probability.
               if (j > (this.totalN * 0.35) && j <= (this.totalN * 0.38)){ 
                 innerRand = RandomLibrary.Intervall(rand,0,500000) - 250000;
                 if (rand.nextFloat() < 0.25){
                    xRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                    yRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                    z = z  + innerRand;
                 }  
               }else if (j>(this.totalN * 0.38) && j <= (this.totalN * 0.41)){ 
                 if (rand.nextFloat() < 0.45){
                    innerRand = RandomLibrary.Intervall(rand,0,500000) - 250000;
                    xRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                    yRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                    z = z  + innerRand;
                 }  
               }else if (j>(this.totalN * 0.41) && j <= (this.totalN * 0.44)){
                  if (rand.nextFloat() < 0.60){
                    innerRand = RandomLibrary.Intervall(rand,0,500000) - 250000;
                    xRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                    yRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                    z = z  + innerRand;
                  }        
               } else if (j>(this.totalN * 0.44) && j <= (this.totalN * 0.47)){
                  if (rand.nextFloat() < 0.75){
                    innerRand = RandomLibrary.Intervall(rand,0,500000) - 250000;
                    xRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                    yRand = RandomLibrary.Intervall(rand,0,20000) - 10000;                  
                    z = z  + innerRand;  
                  }        
               } else if (j > (this.totalN * 0.46)) {
                    if (rand.nextFloat() < 0.85){
                        innerRand = RandomLibrary.Intervall(rand,0,500000) - 250000;
                        xRand = RandomLibrary.Intervall(rand,0,20000) - 10000;
                        yRand = RandomLibrary.Intervall(rand,0,20000) - 10000; 
                        z = z  + innerRand;
                   }      
               }
             // Scaled spiral position plus the xy jitter, which stays 0 when no scatter was
             // chosen.
             coords[j][0] = (float)(this.radieAdjust * scale * polys1[0][rotAngle][j] + xRand);   
             coords[j][1] = (float)(this.radieAdjust * scale * polys1[1][rotAngle][j] + yRand); 
           }else{
           // Inner points are not scattered at random but shifted by a fixed amount of plus or
           // minus on each axis. With innerAdjust 100 the shift is ±4, so each point lands on one
           // of four diagonal offsets around its spiral position.
           if (j <= (this.totalN *  0.35) && j>(this.totalN * 0.25)){
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[0][rotAngle][j] +  (this.innerAdjust * 0.04f)) : (this.radieAdjust * scale * polys1[0][rotAngle][j] -  (this.innerAdjust * 0.04f));
             coords[j][0] = (float)sign;
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[1][rotAngle][j] +  (this.innerAdjust * 0.04f)) : (this.radieAdjust * scale * polys1[1][rotAngle][j] -  (this.innerAdjust * 0.04f));
               coords[j][1] = (float)sign;
           } else if (j <=(this.totalN * 0.25) && j>(this.totalN * 0.2)){
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[0][rotAngle][j] +  (this.innerAdjust * 0.08f)) : (this.radieAdjust * scale * polys1[0][rotAngle][j] -  (this.innerAdjust * 0.08f));
               coords[j][0] = (float)(sign);
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[1][rotAngle][j] +  (this.innerAdjust * 0.08f)) : (this.radieAdjust * scale * polys1[1][rotAngle][j] -  (this.innerAdjust * 0.08f));
               coords[j][1] = (float)(sign);
           } else if (j <=(this.totalN * 0.2) && j>(this.totalN * 0.15)){
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[0][rotAngle][j] +  (this.innerAdjust * 0.13f)) : (this.radieAdjust * scale * polys1[0][rotAngle][j] -  (this.innerAdjust * 0.13f));
               coords[j][0] = (float)(sign);
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[1][rotAngle][j] +  (this.innerAdjust * 0.13f)) : (this.radieAdjust * scale * polys1[1][rotAngle][j] -  (this.innerAdjust * 0.13f));
               coords[j][1] = (float)(sign);
           } else if (j <=(this.totalN * 0.15) && j>(this.totalN * 0.1)){
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[0][rotAngle][j] +  (this.innerAdjust * 0.2f)) : (this.radieAdjust * scale * polys1[0][rotAngle][j] -  (this.innerAdjust * 0.2f));
               coords[j][0] = (float)(sign);
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[1][rotAngle][j] +  (this.innerAdjust * 0.2f)) : (this.radieAdjust * scale * polys1[1][rotAngle][j] -  (this.innerAdjust * 0.2f));
               coords[j][1] = (float)(sign);
           } else if (j <=(this.totalN * 0.1) && j >(this.totalN * 0.05)){
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[0][rotAngle][j] +  (this.innerAdjust * 0.2f)) : (this.radieAdjust * scale * polys1[0][rotAngle][j] -  (this.innerAdjust * 0.2f));
               coords[j][0] = (float)(sign);
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[1][rotAngle][j] +  (this.innerAdjust * 0.2f)) : (this.radieAdjust * scale * polys1[1][rotAngle][j] -  (this.innerAdjust * 0.2f));
               coords[j][1] = (float)(sign);
           } else  {
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[0][rotAngle][j] +  (this.innerAdjust * 0.2f)) : (this.radieAdjust * scale * polys1[0][rotAngle][j] -  (this.innerAdjust * 0.2f));
               coords[j][0] = (float)(sign);
             sign = rand.nextBoolean() ? (this.radieAdjust * scale * polys1[1][rotAngle][j] +  (this.innerAdjust * 0.2f)) : (this.radieAdjust * scale * polys1[1][rotAngle][j] -  (this.innerAdjust * 0.2f));
               coords[j][1] = (float)(sign);
           }           
         }    
         // z is stored here for every point, so it includes any innerRand added in the outer
         // bands.
         if (j<this.coords.length){
            coords[j][0] = (float)(coords[j][0]);   
            coords[j][1] = (float)(coords[j][1]);
            coords[j][2] = (float)(z);
         }  
        }
      int point = 0;
      // Interleaved x, y, z triples, one per point, in the order zTurn selects.
      vertices = new float[this.totalN*3];
      for (int m=0; m<this.totalN; m++){
        if (zTurn == 0){
          // The int cast truncates toward zero and keeps z shifted by innerRand.
          vertices[point] = (int)coords[m][0];  point=point+1; //x
          vertices[point] = (int)coords[m][1];  point=point+1; //y
          vertices[point] = (int)coords[m][2];  point=point+1; //z
        } else if (zTurn == 1){
           vertices[point] = (int)coords[m][0];  point=point+1; //x
           vertices[point] = (int)coords[m][2];  point=point+1; //y
           vertices[point] = (int)coords[m][1];  point=point+1; //z
        } else if (zTurn == 2){
            vertices[point] = (int)coords[m][1];  point=point+1; //x
           vertices[point] = (int)coords[m][0];  point=point+1; //y
           vertices[point] = (int)coords[m][2];  point=point+1; //z
        } else if (zTurn == 3){
            vertices[point] = (int)coords[m][2];  point=point+1; //x
           vertices[point] = (int)coords[m][1];  point=point+1; //y
           vertices[point] = (int)coords[m][0];  point=point+1; //z
        }
      }
      this.createTexels();
     
    }
     
    public void setEven(boolean even) {
        this.even = even;
    }

    private final void createTexels(){   
     // Each point gets 8 floats, read as four u,v pairs: (0,0), (1,0), (0,1), (1,1), the corners
     // of a unit square.
     for(int i=0; i<this.texelLength; i = i+8){
            if (i<texelLength){
                texels[i+0] = 0.0f;
            }
            if ((i+1)<this.texelLength){
                texels[i+1] = 0.0f;
            }
            if ((i+2)<this.texelLength){
               texels[i+2] = 1.0f;
            }
            if ((i+3)<this.texelLength){
               texels[i+3] = 0.0f; 
            }
            if ((i+4)<this.texelLength){
                texels[i+4] = 0.0f; 
            }
            
            if ((i+5)<this.texelLength){
               texels[i+5] = 1.0f; 
            }
            if ((i+6)<this.texelLength){
               texels[i+6] = 1.0f; 
            }
            if ((i+7)<this.texelLength){
               texels[i+7] = 1.0f; 
            }
        }
    }
    
    /**
     * @return the texels
     */
    public float[] getTexels() {
        // Returns the array the object holds, so callers that change it change this object's
        // texels.
        return texels;
    }    

    /**
     * Fills the first totalN columns of arrayXY with points on a spiral and returns the same
     * array. It also overwrites the angle, angleDistance and r fields as it goes.
     */
    public double[][] countArrayindices(double factor, double[][] arrayXY) { //statt array besser liste?
      double x;  
      double y;
      angle = 0;
      angleDistance = 8.0;
      r = 0; 
      double rn = 0.0;
      for(int k=0; k < this.totalN; k++){
           r = factor * rn;
           // Multiplying by PI/180 (0.00555… is 1/180) converts the angle from degrees to radians.
           x = r * Math.cos(angle * Math.PI * 0.005555555555555556);
           y = r *  Math.sin(angle * Math.PI  * 0.005555555555555556);
           arrayXY[0][k] = x; 
           arrayXY[1][k] = y;
           // With theDistance 2, point k sits at 2k degrees, so 960 points wind about 5.3 turns.
           angleDistance = theDistance;
           angle = angle + angleDistance;
           // rn grows by the same amount each step, so the radius grows in proportion to the
           // angle.
           rn = rn + 0.00015225;
      }    
      return arrayXY;
    }
    
    protected void setValues() { 
        // Sets one arm and a 2-degree step between points.
        angleConstant = 0.02222222222;
        nuSpirals = 1;
        theDistance = 2.0;
        }
     
    /**
     * @param sourceXY
     * @return array with x,y used to calculate rotated points
     */
    public double[][][] calculateRotatedCLSpiralPoints(double[][] sourceXY) { 
        double x; 
        double y;
        // Result layout is [axis][spiral][point], with axis 0 for x and axis 1 for y.
        double[][][] arrays = new double[2][nuSpirals][this.totalN];
        double checkAngle, rad;
        double sinu,cosx,siny,cosy,helx,hely;
         for (int j=0; j < nuSpirals; j++){
            // The division is done in int arithmetic before the value is stored as a double. With
            // nuSpirals 7 and j 1 this gives 51, not 51.43. With one arm only j = 0 runs, so the
            // rotation is by 0 and the output equals the input.
            checkAngle = 360 * j/nuSpirals;
            for (int i=0; i<this.totalN; i++){
                rad =  Math.PI *  checkAngle * 0.005555555555555556;
                sinu = Math.sin(rad);
                cosx = Math.cos(rad);    
                siny = Math.sin(rad);
                cosy = Math.cos(rad);
                helx = (cosx * sourceXY[0][i]);
                hely =  (siny * sourceXY[1][i]);
                // Standard 2D rotation: x' = x cos θ − y sin θ and y' = x sin θ + y cos θ. The sin
                // and cos pairs hold the same values.
                x = helx - hely; 
                helx = (sinu * sourceXY[0][i]);
                hely = (cosy * sourceXY[1][i]);
                y = helx + hely;
                arrays[0][j][i] = x; //statt array besser liste?
                arrays[1][j][i] = y;
             }  
        }    
        return arrays;
    }
     /**
     * @return the vertices
     */
    public float[] getVertices() {
        // Returns the array the object holds; it contains 3 * totalN floats built in the
        // constructor.
        return vertices;
    }
}
