/*
 * Builds the same sine-modulated tube as RoundShapeNotZero, but derives from AstralShape, takes
 * the wave period straight from its mod argument and fills colours with the single-colour
 * createColors_1 overload. create chooses the texel and colour setup by how, then CreateGeometry
 * writes ring points row by row into coords and copies them into vertices. zmax records the
 * largest z before the final adjust multiply.
 */
package astral.worldstriall.graphics;

public class RoundShapeNotZeroAFX extends AstralShape {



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

    public RoundShapeNotZeroAFX(int N, int ytimes,
                                float radie,
                                float adjust,
                                float radieMin, float radieAdjust,
                                int mod , float radieMIDP ){
        this.ytimes = ytimes;
        this.adjust = adjust;
        this.N = N;
        this.radieMin = radieMin;
        // The amplitude is multiplied by radieMIDP once here so every ring reuses it.
        radieAjust = radieMIDP * radieAdjust;
        xmax = this.N / this.ytimes;
        this.radie = radie;
        this.mod  = mod;
        coords = new float[N][3];
        vertices  = new float[N*3];
        texels = new float[N * 2];
    }

    @Override
    public float[] getColors() {
        return colors;
    }



    /**
     * how 2 and 3 allocate a new N*4 colour array first, how 1 fills colors without reallocating,
     * and any other value builds geometry only.
     */
    public void create(float[] rgb, int how){

        if(how == 1) {
            createTexels_10();
            createColors_1(rgb ,ytimes, xmax);
        }
        else
        if(how == 2){
            colors = new float[N * 4];
            createTexels20RowsWith3();
            createColors_1(rgb , ytimes, xmax);
        }
        else
        if(how == 3){
            colors = new float[N * 4];
            ccreateTexelsSmoothest();
            createColors_1(rgb, ytimes, xmax);
        }
        CreateGeometry(  );
    }

    private void CreateGeometry() {
        int ic  = 0;
        for (float row = 0; row < ytimes; row += 1.0F) {
            for (float column = 0; column < xmax; column += 1.0F) {
                // Example: with mod 4, row 1 gives sin(π/2) = 1 and a radius of radieAjust +
                // radieMin, while row 3 gives radieMin - radieAjust.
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
                // Never reset, so repeated create calls only keep the largest value.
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
