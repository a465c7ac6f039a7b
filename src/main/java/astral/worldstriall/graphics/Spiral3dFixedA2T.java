/*
 * Builds a single-armed spiral point cloud of totalN points and exposes it as a flat xyz vertex
 * array plus a per-point texel array. The constructor lays out raw spiral positions with
 * countArrayindices and passes them through calculateRotatedCLSpiralPoints. It then walks the
 * points in order and places each one by how far along the spiral it is: inner points get a fixed
 * sideways offset, middle points sit on the arm, and outer points are scattered with growing
 * probability. Finally the xyz triples are copied into vertices in an axis order chosen by
 * axisUpsideDown, and createTexels fills texels. All of this work happens in the constructor; the
 * getters only hand out the finished arrays.
 */
package astral.worldstriall.graphics;

import astral.worldstriall.utilities.RandomLibrary;

import java.util.Random;

public class Spiral3dFixedA2T
{

    private final float[] vertices;
    private final float[] texels;
    private final int totalN;
    private final int texelLength;
    /**
     * Angle step in degrees that countArrayindices adds per point; for example 2 puts consecutive
     * points 2 degrees apart, so 180 points make one full turn.
     */
    private final double spiralArms;
    int adjvertNumber;
    double distance;
    double[][] polysX;
    int[][]   polysY;
    int pointCount;

    boolean SpiralIn=false;

    public Spiral3dFixedA2T(int totalN, float scale,
                            int spiralNumber,
                            float UVcurve,
                            double zSeparation,
                            float randomDeviation,
                            int axisUpsideDown,
                            double spiralArms)
    {
        this.totalN = totalN;
        this.spiralArms =spiralArms;
        // Working buffer of x, y, z per point; the vertex loop near the end reorders it into the
        // flat vertices array.
        float[][] xyz = new float[totalN][3];
        // Seeded uniquely per instance, so instances built in quick succession produce different
        // point clouds.
        Random random = new Random();

        // Eight floats per point, which createTexels fills in groups of eight, so the length is
        // always a multiple of eight.
        texelLength=totalN*8;
        texels = new float[texelLength];

        double[][] nupoints = new double[2][totalN];

        // countArrayindices fills nupoints in place and returns the same array. The polyfactor
        // totalN+40 scales the radius, so for totalN 1000, point i lies at radius
        // 1040*i*0.00015225, about 15.83 at i=100.
        nupoints=countArrayindices(totalN+40, nupoints);

        // With nuSpirals fixed at 1, the only rotation angle is 0, so points holds the same values
        // as nupoints, shaped [2][1][totalN]. Only spiralNumber 0 is a valid index below; any
        // other value throws ArrayIndexOutOfBoundsException.
        double[][][] points = calculateRotatedCLSpiralPoints(nupoints);

        // go through to collect random points 0 .. N
        for (int n = 0; n < totalN; n++)
        {
            // random z is set in the range of -zSeparation/2 .. zSeparation/2
            double z = random.nextFloat() * zSeparation - zSeparation/2;


            float randX=0;
            float randY=0;

            // twistFactor equals UVcurve, so the branches below that use one or the other apply
            // the same scale.
            float twistFactor= UVcurve;

            // Bands are fractions of totalN. Points between 30% and 70% keep randX and randY at 0
            // and sit exactly on the arm.
            if (n>totalN*0.3)
            {
                // beyond 70% points get scattered in x, y and z with rising likelihood
                if (n>totalN*0.7 && n<=totalN*0.76)
                {
                    // For totalN 1000 the scatter bands are roughly n 701..760, 761..820,
                    // 821..880, 881..920 and 921..999, and a point is moved with probability 0.25,
                    // 0.45, 0.6, 0.75 and 0.85 respectively.
                    int deltaZ=-2500000+RandomLibrary.Intervall(random,0,5000000);
                    float likelihood=random.nextFloat();
                    if (likelihood<0.25f)
                    {
                        // A moved point gets x and y offsets of -100000 plus a
                        // RandomLibrary.Intervall draw with bounds 0 and 200000. Its z is shifted
                        // by deltaZ, which is built the same way from -2500000 and bounds 0 and
                        // 5000000.
                        randX=-100000+RandomLibrary.Intervall(random,0,200000);
                        randY=-100000+RandomLibrary.Intervall(random,0,200000);
                        z=z+deltaZ;
                    }
                }
                else if (n>totalN*0.76 && n<=totalN*0.82)
                {
                    float likelihood=random.nextFloat();
                    if (likelihood<0.45)
                    {
                        int deltaZ=-2500000+RandomLibrary.Intervall(random,0,5000000);
                        randX=-100000+RandomLibrary.Intervall(random,0,200000);
                        randY=-100000+RandomLibrary.Intervall(random,0,200000);
                        z=z+deltaZ;
                    }
                }
                else if (n>totalN*0.82 && n<=totalN*0.88)
                {
                    float likelihood=random.nextFloat();
                    if (likelihood<0.6)
                    {
                        int deltaZ=-2500000+RandomLibrary.Intervall(random,0,5000000);
                        randX=-100000+RandomLibrary.Intervall(random,0,200000);
                        randY=-100000+RandomLibrary.Intervall(random,0,200000);
                        z=z+deltaZ;
                    }
                }
                else if (n>totalN*0.88 && n<=totalN*0.92)
                {
                    float likelihood=random.nextFloat();
                    if (likelihood<0.75f)
                    {
                        int deltaZ=-2500000+RandomLibrary.Intervall(random,0,5000000);
                        randX=-100000+RandomLibrary.Intervall(random,0,200000);
                        randY=-100000+RandomLibrary.Intervall(random,0,200000);
                        z=z+deltaZ;
                    }
                }
                else if (n>totalN*0.92)
                {
                    float likelihood=random.nextFloat();
                    if (likelihood<0.85)
                    {
                        int deltaZ=-2500000+RandomLibrary.Intervall(random,0,5000000);
                        randX=-100000+RandomLibrary.Intervall(random,0,200000);
                        randY=-100000+RandomLibrary.Intervall(random,0,200000);
                        z=z+deltaZ;
                    }
                }

                // Both on-arm and scattered points are scaled by scale*UVcurve here. z is not
                // written in this branch; it is written after the branch chain, at the final
                // jitter step.
                double ofsX = (scale * UVcurve) * points[0][spiralNumber][n]+randX;
                double ofsY = (scale * UVcurve) * points[1][spiralNumber][n]+randY;

                xyz[n][0] = (float) ofsX;
                xyz[n][1] = (float) ofsY;

            }
            else if (n<=totalN*0.3 && n>totalN*0.25)
            {
                // shift x and y by +- randomDeviation * 0.04
                boolean right=random.nextBoolean();
                float xScale=0.04f;
                float yScale=0.04f;
                if (right)
                {
                    // Each inner band flips two coins, one per axis, so a point lands on one of
                    // four diagonal offsets of size randomDeviation times the band factor. For
                    // example, randomDeviation 1000 at factor 0.04 moves x and y by ±40 each.
                    xyz[n][0] = (float) ((scale * UVcurve) * points[0][spiralNumber][n]+randomDeviation*xScale);
                }
                else
                {
                    xyz[n][0] = (float) ((scale * twistFactor) * points[0][spiralNumber][n]-randomDeviation*xScale);
                }
                boolean up=random.nextBoolean();
                if (up)
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]+randomDeviation*yScale);
                }
                else
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]-randomDeviation*yScale);
                }

            }
            else if (n<=totalN*0.25 && n>totalN*0.2)
            {
                // shift x and y by +- randomDeviation * 0.08
                boolean right=random.nextBoolean();
                // For totalN 1000 this band covers about n 201..250. The factor grows toward the
                // centre: 0.04, then 0.08, then 0.13, then 0.2 for every n up to about 150.
                float xScale=0.08f;
                float yScale=0.08f;
                if (right)
                {
                    xyz[n][0] = (float) ((scale * UVcurve) * points[0][spiralNumber][n]+randomDeviation*xScale);
                }
                else
                {
                    xyz[n][0] = (float) ((scale * twistFactor) * points[0][spiralNumber][n]-randomDeviation*xScale);
                }
                boolean up=random.nextBoolean();
                if (up)
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]+randomDeviation*yScale);
                }
                else
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]-randomDeviation*yScale);
                }

            }
            else if (n<=totalN*0.2 && n>totalN*0.15)
            {
                // shift x and y by +- randomDeviation * 0.13
                boolean right=random.nextBoolean();
                float xScale=0.13f;
                float yScale=0.13f;
                if (right)
                {
                    xyz[n][0] = (float) ((scale * UVcurve) * points[0][spiralNumber][n]+randomDeviation*xScale);
                }
                else
                {
                    xyz[n][0] = (float) ((scale * twistFactor) * points[0][spiralNumber][n]-randomDeviation*xScale);
                }
                boolean up=random.nextBoolean();
                if (up)
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]+randomDeviation*yScale);
                }
                else
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]-randomDeviation*yScale);
                }

            }
            else if (n<=totalN*0.15 && n>totalN*0.1)
            {
                // shift x and y by +- randomDeviation * 0.2
                boolean right=random.nextBoolean();
                float xScale=0.2f;
                float yScale=0.2f;
                if (right)
                {
                    xyz[n][0] = (float) ((scale * UVcurve) * points[0][spiralNumber][n]+randomDeviation*xScale);
                }
                else
                {
                    xyz[n][0] = (float) ((scale * twistFactor) * points[0][spiralNumber][n]-randomDeviation*xScale);
                }
                boolean up=random.nextBoolean();
                if (up)
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]+randomDeviation*yScale);
                }
                else
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]-randomDeviation*yScale);
                }

            }
            else if (n<=totalN*0.1 && n>totalN*0.05)
            {
                // shift x and y by +- randomDeviation * 0.2
                boolean right=random.nextBoolean();
                float xScale=0.2f;
                float yScale=0.2f;
                if (right)
                {
                    xyz[n][0] = (float) ((scale * UVcurve) * points[0][spiralNumber][n]+randomDeviation*xScale);
                }
                else
                {
                    xyz[n][0] = (float) ((scale * twistFactor) * points[0][spiralNumber][n]-randomDeviation*xScale);
                }
                boolean up=random.nextBoolean();
                if (up)
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]+randomDeviation*yScale);
                }
                else
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]-randomDeviation*yScale);
                }

            }
            else
            {
                // shift x and y by +- randomDeviation * 0.2
                boolean right=random.nextBoolean();
                // This branch takes n up to 5% of totalN.
                float xScale=0.2f;
                float yScale=0.2f;
                if (right)
                {
                    xyz[n][0] = (float) ((scale * UVcurve) * points[0][spiralNumber][n]+randomDeviation*xScale);
                }
                else
                {
                    xyz[n][0] = (float) ((scale * twistFactor) * points[0][spiralNumber][n]-randomDeviation*xScale);
                }
                boolean up=random.nextBoolean();
                if (up)
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]+randomDeviation*yScale);
                }
                else
                {
                    xyz[n][1] = (float) ((scale * twistFactor) * points[1][spiralNumber][n]-randomDeviation*yScale);
                }

            }




            // Reached only when x and y are both exactly 0. For n 0, whose spiral radius is 0,
            // this happens when randomDeviation is 0. The z computed from zSeparation is then
            // replaced by another Intervall draw.
            if (xyz[n][0] == 0 && xyz[n][1] == 0)
            {
                // points at the center get made-up coordinates
                xyz[n][0] = RandomLibrary.Intervall(random,0,25000);
                xyz[n][1] = RandomLibrary.Intervall(random,0,25000);
                xyz[n][2] = RandomLibrary.Intervall(random,0,25000);
            }
            else
            {
                // Every other point gets an extra Intervall draw with bounds 0 and 2600 on x and
                // y, and takes the z worked out by the band logic above.
                xyz[n][0]=xyz[n][0]+RandomLibrary.Intervall(random,0,2600);
                xyz[n][1]=xyz[n][1]+RandomLibrary.Intervall(random,0,2600);
                xyz[n][2] = (float) z;
            }
        }

        vertices = new float[totalN*3];
        int vIndex=0;
        for (int i=0;i<totalN;i++)
        {
            // axisUpsideDown picks the output order: 0 keeps x,y,z, 1 gives x,z,y, 2 gives y,x,z
            // and 3 gives z,y,x. Any other value matches no branch, so vertices stays all 0.
            if (axisUpsideDown==0)
            {
                vertices[vIndex]=xyz[i][0];
                vIndex++;
                vertices[vIndex]=xyz[i][1];
                vIndex++;
                vertices[vIndex]=xyz[i][2];
                vIndex++;
            }
            else if (axisUpsideDown==1)
            {
                vertices[vIndex]=xyz[i][0];
                vIndex++;
                vertices[vIndex]=xyz[i][2];
                vIndex++;
                vertices[vIndex]=xyz[i][1];
                vIndex++;
            }
            else if (axisUpsideDown==2)
            {
                vertices[vIndex]=xyz[i][1];
                vIndex++;
                vertices[vIndex]=xyz[i][0];
                vIndex++;
                vertices[vIndex]=xyz[i][2];
                vIndex++;

            }
            else if (axisUpsideDown==3)
            {
                vertices[vIndex]=xyz[i][2];
                vIndex++;
                vertices[vIndex]=xyz[i][1];
                vIndex++;
                vertices[vIndex]=xyz[i][0];
                vIndex++;

            }
        }

        createTexels();
    }

    /**
     * Writes the eight-value pattern 0,0, 1,0, 0,1, 1,1 for each point, read as pairs these are
     * the four corners of a unit square. Because texelLength is totalN*8, each pass writes a whole
     * group and the bounds checks inside never cut a group short. For totalN 2 it fills 16 floats
     * with two copies of the pattern.
     */
    private void createTexels() {
        int count=0;
        while (count<texelLength) {
            texels[count] = 0.0f;
            count=count+1;
            if(count<texelLength) {
                texels[count] = 0.0f;
            }
            count=count+1;
            if(count<texelLength) {
                texels[count] = 1.0f;
            }
            count=count+1;
            if(count<texelLength) {
                texels[count] = 0.0f;
            }
            count=count+1;
            if(count<texelLength) {
                texels[count] = 0.0f;
            }
            count=count+1;
            if(count<texelLength) {
                texels[count] = 1.0f;
            }
            count=count+1;
            if(count<texelLength) {
                texels[count] = 1.0f;
            }
            count=count+1;
            if(count<texelLength) {
                texels[count] = 1.0f;
            }
            count=count+1;
        }

    }
    /**
     * Returns the field's own array, so changes a caller makes show up in later calls.
     */
    public float[] getTexels()
    {
        return texels;
    }

    /**
     * Lays out a linear spiral: point i sits at angle i*spiralArms degrees, converted to radians
     * as PI*angle/180, and at radius polyfactor*i*0.00015225. Both counters grow by repeated
     * addition, so the values carry floating-point accumulation. Only the first totalN slots of
     * each row are written, so the caller's array must be at least that long.
     */
    private double[][] countArrayindices(double polyfactor, double[][] points) {
        double mytangle;
        double myrangle;

        int i;

        double angleRad;
        double multRad=Math.PI;
        double crad = 360.0;
        double multval = 1.0/(crad/2);
        mytangle = 0.0;
        myrangle=0.0;
        for (i=0; i<totalN; i++) {
            angleRad=multRad*mytangle*multval;
            points[0][i] = polyfactor*myrangle*Math.cos(angleRad);
            points[1][i] = polyfactor*myrangle*Math.sin(angleRad);
            mytangle += spiralArms;
            myrangle += 0.00015225;
        }
        return points;

    }

    /**
     * Rotates each spiral copy o by o*360/nuSpirals degrees about the origin using the 2D rotation
     * (x cos - y sin, x sin + y cos). With nuSpirals 1 the only angle is 0, so cos is 1 and sin is
     * 0, and the values pass through unchanged.
     */
    private double[][][] calculateRotatedCLSpiralPoints(double[][] mypoints) {
        double theta;
        int nuSpirals=1;
        double mywinkl;
        double mysinsw;
        double mycossw;
        // 360/nuSpirals is integer division, done before the result widens to double.
        double thesubAngel=360/nuSpirals;
        double[][][] nopoints = new double[2][nuSpirals][totalN];
        double angleRad;
        double multRad=Math.PI;
        double crad = 360.0;
        double multval = 1.0/(crad/2);

        for (int o=0;o<nuSpirals;o++) {
            mywinkl = thesubAngel * o;

            for (int i = 0; i < totalN; i++) {

                angleRad=multRad*mywinkl*multval;

                mycossw = Math.cos( angleRad );
                mysinsw = Math.sin( angleRad );

                theta = mypoints[0][i];
                nopoints[0][o][i]=theta*mycossw-mypoints[1][i]*mysinsw;
                nopoints[1][o][i]=theta*mysinsw+mypoints[1][i]*mycossw;
            }
        }
        return nopoints;
    }


    /**
     * Three floats per point, in the order set by axisUpsideDown; the field's own array is
     * returned.
     */
    public float[] getVertices() {
        return vertices;
    }

}
