/*
 * Builds an N-vertex tube of ytimes rings with xmax points each, whose radius follows a sine wave
 * over the row index as in RoundShape, but with no collapsed first ring, and fills inherited texel
 * and colour arrays. Either create overload first runs a texel and colour setup step.
 * CreateGeometry then writes coords and flattens them into vertices, also raising zmax to the
 * largest z seen before the final adjust multiply.
 */
package astral.worldstriall.graphics;

import java.util.Random;

public class RoundShapeNotZero extends AstralShapeAlien {



    private final int ytimes;
    private final float adjust;
    private float radie;
    private final float radieMin;

    private final float mod;
    private final float radieAjust;

    private final int xmax;
    private final float[][] coords;

    private final float[] vertices;

    private float zmax ;

    public RoundShapeNotZero(int N, int ytimes,
                             float radie,
                             float adjust,
                             float radieMin, float radieAdjust,
                             int mod, int rectWidth, float radieMIDP ){
        this.ytimes = ytimes;
        this.adjust = adjust;
        this.N = N;
        this.radieMin = radieMin;
        // The wave amplitude is multiplied by radieMIDP once here, so CreateGeometry uses it
        // directly.
        radieAjust = radieMIDP * radieAdjust;
        xmax = this.N / this.ytimes;
        this.radie = radie;
        new Random(System.currentTimeMillis());
        this.mod  = rectWidth;
        coords = new float[N][3];
        vertices  = new float[N*3];
        texels = new float[N * 2];
    }


    @Override
    public float[] getVertices() {
        return vertices;
    }


    public void create(int how, int how2){

        createTexels20RowsWith3();
        CreateGeometry(how2, how);
    }

    /**
     * how 2 and 3 allocate a fresh N*4 colour array before filling it, how 1 fills colors without
     * reallocating it here, and any other value skips texels and colours and builds only geometry.
     */
    public void create(float[] rgb, int how, int how2){

        if(how == 1) {
            createTexels_10();
            createColors_1(rgb ,rgb, ytimes, xmax);
        }
        else
        if(how == 2){
            colors = new float[N * 4];
            createTexels20RowsWith3();
            createColors_1(rgb,rgb, ytimes, xmax);
        }
        else
        if(how == 3){
            colors = new float[N * 4];
            ccreateTexelsSmoothest();
            createColors_1(rgb,rgb, ytimes, xmax);
        }
        CreateGeometry(how2, how);
    }

    private void CreateGeometry(int how, int how2) {
        int ic  = 0;
        for (float row = 0; row < ytimes; row += 1.0F) {
            for (float column = 0; column < xmax; column += 1.0F) {
                // Arc
                    radie = (float) (radieAjust *  Math.sin((row % mod * 2 * Math.PI) / mod)+ radieMin);

                //amplitude
                double zvx = (radie * adjust);
                double zaxv = (column * 2 * Math.PI);

                // x
                float zx = (float) (zvx *  Math.sin((zaxv / xmax)));

                // y
                float zy = (float) (radie * adjust * Math.cos((zaxv / xmax)));

                // z
                float zz =  adjust * row;
                // x Axis
                coords[ic][0] = zx * adjust; // x
                // y  Axis
                coords[ic][1] = zy * adjust; // y

                // z Axis
                coords[ic][2] = zz * adjust; // z
                // zmax is never reset, so over repeated create calls it keeps the largest value;
                // with a positive adjust it ends as adjust*(ytimes-1).
                if(zz > zmax) zmax = zz;

                ic++;
            }
        }

        ic = 0;
        for (int i = 0; i < N; i++) {
            vertices[ic++] = coords[i][0];
            vertices[ic++] = coords[i][1];
            vertices[ic++] = coords[i][2];
        }

    }


}
