/*
 * Builds a single-armed spiral point cloud of totalN points as a flat vertex array, using a fixed
 * 2-degree angle step and no texels. setValues must run first, because countArrayindices reads
 * theDistance and calculateRotatedCLSpiralPoints sizes its array by nuSpirals. The constructor
 * then lays out the points, rotates them, assigns z, optionally lifts outer points, and adds a
 * uniform jitter to the inner seventh. Coordinates are finally cut to short values and written in
 * the axis order chosen by axisUpsideDown.
 */
package astral.worldstriall.graphics;

import java.util.Random;

class Spiral3dFixedGJ
{

    private double theDistance;
    private int nuSpirals;

    private final float[] vertices;
    private final int totalN;

    public Spiral3dFixedGJ(int totalN, float scale,
                            int spiralNumber,
                            float mydiffWinkel,
                            double zstepLength,
                            float RandomDistortion,
                            int axisUpsideDown,
                           boolean valueCircleY5)
    {
        this.totalN = totalN;
        float[][] xyz = new float[totalN][3];
        // Seeded from the clock in milliseconds, so two instances built within the same
        // millisecond produce the same cloud.
        Random random = new Random(System.currentTimeMillis());

        setValues();

        double[][] nupoints = new double[2][totalN];

        // The polyfactor totalN+40 scales the radius. For totalN 1000 this gives radius
        // 1040*i*0.00015225, about 15.83 at i=100, at an angle of 2*i degrees, so 180 points make
        // one turn.
        countArrayindices(totalN+40, nupoints);

        // With nuSpirals 1 the rotation angle is 0, so only spiralNumber 0 indexes points without
        // throwing ArrayIndexOutOfBoundsException.
        double[][][] points = calculateRotatedCLSpiralPoints(nupoints);

        // go through to collect random points 0 .. N
        for (int n = 0; n < totalN; n++)
        {
            // random z is set in the range of -zstepLength/2 .. zstepLength/2
            double z = random.nextFloat() * zstepLength - zstepLength/2;

            double ofsX;
            double ofsY;

            // With valueCircleY5 set, the last tenth of the points is lifted by 10000 in z, with
            // probability 0.25, 0.5 and 0.75 in three bands. For totalN 1000 these bands are about
            // n 901..930, 931..965 and 966..999.
            if (valueCircleY5 && n>totalN*0.9 && n<=totalN*0.93)
            {
                float likelihood=random.nextFloat();
                if (likelihood<0.25f)
                {
                    z=z+10000;
                }
            }
            else if (valueCircleY5 && n>totalN*0.93 && n<=totalN*0.965)
            {
                float likelihood=random.nextFloat();
                if (likelihood<0.5f)
                {
                    z=z+10000;
                }
            }
            else if (valueCircleY5 && n>totalN*0.965)
            {
                float likelihood=random.nextFloat();
                if (likelihood<0.75f)
                {
                    z=z+10000;
                }
            }

            // totalN/7 is integer division. For totalN 1000 the cutoff is 142, so n 0..142 get the
            // jitter and later points sit exactly on the arm.
            if (n>totalN/7)
            {
                ofsX = (scale * mydiffWinkel) * points[0][spiralNumber][n];
                ofsY = (scale * mydiffWinkel) * points[1][spiralNumber][n];
                xyz[n][0] = (float) ofsX;
                xyz[n][1] = (float) ofsY;

            }
            else
            {

                // Each axis gets an independent uniform offset in [-RandomDistortion/2,
                // RandomDistortion/2), because nextFloat returns values in [0,1).
                ofsX = (scale * mydiffWinkel) * points[0][spiralNumber][n]+ (random.nextFloat()*RandomDistortion-RandomDistortion/2);
                ofsY = (scale * mydiffWinkel) * points[1][spiralNumber][n]+ (random.nextFloat()*RandomDistortion-RandomDistortion/2);
                xyz[n][0] = (float) ofsX;
                xyz[n][1] = (float) ofsY;
            }

            xyz[n][2] = (float) z;
        }

        vertices = new float[totalN*3];
        int vIndex=0;
        for (int i=0;i<totalN;i++)
        {
            if (axisUpsideDown==0)
            {
                // The short cast drops the fraction toward zero. Since a float goes through int to
                // short, values outside -32768..32767 wrap. axisUpsideDown values other than 0 to
                // 3 leave vertices all 0.
                vertices[vIndex]=(short)xyz[i][0];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][1];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][2];
                vIndex++;
            }
            else if (axisUpsideDown==1)
            {
                vertices[vIndex]=(short)xyz[i][0];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][2];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][1];
                vIndex++;
            }
            else if (axisUpsideDown==2)
            {
                vertices[vIndex]=(short)xyz[i][1];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][0];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][2];
                vIndex++;

            }
            else if (axisUpsideDown==3)
            {
                vertices[vIndex]=(short)xyz[i][2];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][1];
                vIndex++;
                vertices[vIndex]=(short)xyz[i][0];
                vIndex++;

            }
        }
    }


    private void countArrayindices(double polyfactor, double[][] points) {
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
            mytangle += theDistance;
            myrangle += 0.00015225;
        }

    }

   

    /**
     * Sets one spiral and a 2-degree step. It must run before both layout methods, since nuSpirals
     * 0 would make 360/nuSpirals throw ArithmeticException.
     */
    private void setValues() {
       
       nuSpirals=1;
       theDistance=(double) 2;
    }
    /**
     * Rotates copy o by o*360/nuSpirals degrees about the origin; with nuSpirals 1 the angle is 0
     * and the values pass through unchanged.
     */
    private double[][][] calculateRotatedCLSpiralPoints(double[][] mypoints) {
        double theta;
        double mywinkl;
        double mysinsw;
        double mycossw;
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


    public float[] getVertices() {
        return vertices;
    }

}
