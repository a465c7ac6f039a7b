/*
 * Builds a tube-like mesh of N vertices laid out as ytimes rings of xmax points each. Each ring's
 * radius rises and falls along a sine wave over the row index, and the class hands out its flat
 * vertex array along with inherited colour or texel arrays. create picks the colour or texel fill
 * from its first mode argument, then runs CreateGeometry with the second. CreateGeometry calls
 * setXYZ for each vertex through the shared row, column and x, y, z fields, then copies coords
 * into vertices. Two further public methods rebuild the inherited texels array with fixed
 * repeating UV patterns.
 */
package astral.worldstriall.graphics;

public class RoundShape extends AstralShape {


    /**
     * Current ring index, kept as a field so setXYZ can read it while CreateGeometry loops over
     * it, without passing arguments.
     */
    private double row;
    private double column;
    /**
     * Output of setXYZ for the current row and column, read right after by CreateGeometry; when
     * how is 104 or more setXYZ writes nothing, so the previous vertex's values are reused.
     */
    private double x;
    private double y;
    private double z;

    /**
     * Index of the next vertex; CreateGeometry resets it, so create can run more than once.
     */
    private int verticeCounter = 0;
    private final int ytimes;
    private final float adjust;
    /**
     * Period of the radius wave in rows, taken from rect_width: with mod 20 the radius peaks at
     * row 5, is back at the base at row 10, bottoms out at row 15 and repeats from row 20.
     */
    private final double mod;
    private final double radieMin;
    private final float radieAjust;

    /**
     * Points per ring, N / ytimes with integer division; for N 600 and ytimes 20 this is 30, so
     * each ring steps 12 degrees. If N is not a multiple of ytimes, the trailing coords are never
     * written by the ring loops.
     */
    private final int xmax;
    private final float[][] coords;

    private final float[] vertices;
    private final float radieAdjustForMIDP;

    /**
     * N goes into the inherited N field; coords and vertices are sized once here and overwritten
     * in place by each create call.
     */
    public RoundShape(int N, int ytimes, float adjust, double radieMin , float rAj , int rect_width, float radieAdjustForMIDP){
        this.ytimes = ytimes;
        this.adjust = adjust;
        this.N = N;
        this.mod  = rect_width;
        this.radieMin = radieMin;
        this.radieAjust = rAj;
        // Throws ArithmeticException when ytimes is 0.
        xmax = this.N / this.ytimes;
        coords = new float[N][3];
        vertices  = new float[N*3];
        this.radieAdjustForMIDP = radieAdjustForMIDP;
    }

    private void setXYZ(int how) {
        // Arc
        if (how < 100) {
            // Radius is scale times (radieAjust times the sine of the row's phase within its
            // period, plus radieMin); e.g. scale 1, radieAjust 2, radieMin 3, mod 20 and row 5
            // give 1*(2*1+3) = 5.
            double radie =  (radieAdjustForMIDP * (radieAjust * Math.sin(row % mod * 2 * Math.PI / mod) + radieMin));
            // the first ring of shape 0 collapses to a point
            if (how == 0 && row < 1)
                radie = 0;

            // The angle is column*2π/xmax, so column 0 sits at x 0, y radie*adjust and the ring
            // stops one step short of 2π; z grows with the row so rings stack along the z axis.
            x = radie * adjust * Math.sin(((column * 2 * Math.PI)/ xmax));
            y = radie * adjust * Math.cos(((column * 2 * Math.PI)/ xmax));
            z = 1.0f * adjust * row;
        }
        // Point end
        else if (how == 103){
            // Mode 103 writes the raw row and column as x and y on the z 0 plane instead of a
            // ring.
            x = row;
            y = column;
            z = 0f;
        }
        // Rectagle end
        else if (how < 104){
            // Reached only for modes 100 to 102: the same sine-driven ring as the arc, but every
            // ring flattened onto z 0.
            double radie = (radieAdjustForMIDP * (( radieAjust * Math.sin(row % mod * 2 * Math.PI / mod)) + radieMin ) );
            x = radie * adjust * Math.sin(((column * 2 * Math.PI)/ xmax ));
            y = radie * adjust * Math.cos(((column * 2 * Math.PI)/ xmax ));
            z = 0f;
        }

    }


    @Override
    public float[] getColors() {
        return colors;
    }

    /**
     * Resets the vertex index, fills coords ring by ring so that index = row*xmax + column, then
     * flattens all N entries into vertices as x, y, z triples.
     */
    private void CreateGeometry(int how) {
        verticeCounter = 0;

        for (row = 0; row < ytimes; row++) {
            for (column = 0; column < xmax; column++) {
                // Each coordinate is multiplied by adjust once more below, so x and y end up as
                // radie*adjust² times the sine or cosine and z as adjust²*row; with adjust 2, row
                // 3 lands at z 12.
                setXYZ(how);
                // x Axis
                 coords[verticeCounter][0] = (float) x * adjust; // x
                // y  Axis
                 coords[verticeCounter][1] = (float) y * adjust; // y
                // z Axis
                 coords[verticeCounter][2] = (float) z * adjust; // z

                verticeCounter++;
            }
        }

        int ic = 0;

        // Copies all N coords, including any tail the ring loops did not reach, so vertices always
        // holds exactly N*3 floats.
        for (int i = 0; i < N; i++) {
            vertices[ic++] = coords[i][0];
            vertices[ic++] = coords[i][1];
            vertices[ic++] = coords[i][2];
        }

    }

    /**
     * how 0 allocates a fresh N*4 colour array filled from all four colours, and how 2 one filled
     * from rgb0 only; any other value leaves colors alone and allocates N*2 texels for
     * createTexels20_3. how2 becomes setXYZ's mode: 0 closes the first ring to a point, other
     * values below 100 keep it open, and 100 to 103 give flat shapes.
     */
    public void create (float[] rgb0 , float[] rgb1, float[] rgb2 , float[] rgb3 , int how, int how2){

        if(how == 0) {
            colors = new float[N * 4];
            createColors_4jk52(rgb0 , rgb1, rgb2 , rgb3 ,ytimes, xmax);
        }
        else
           if(how == 2) {
               colors = new float[N * 4];
               createColors_1(rgb0, ytimes, xmax);
           }
           else {
              texels = new float[N * 2];
              createTexels20_3();
           }
        CreateGeometry(how2);
    }

    @Override
    public float[] getVertices() {
        return vertices;
    }

    /**
     * Rebuilds texels from scratch in blocks of 40 floats, that is 20 texture coordinates: the
     * first ten alternate (0,0) and (1,0), the next ten (0,1) and (1,1). The block is written
     * without bounds checks, so N must be a multiple of 20 or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    public float[] createTexelsReal_10() {
        texels = new float[N * 2];
        int arrayLength = N * 2;
        for (int i = 0; i < arrayLength; i+=40) {
                texels[i] = 0.0F;
                texels[i + 1] = 0.0F;

                texels[i + 2] = 1.0F;
                texels[i + 3] = 0.0F;

                texels[i + 4] = 0.0F;
                texels[i + 5] = 0.0F;

                texels[i + 6] = 1.0F;
                texels[i + 7] = 0.0F;

                texels[i + 8] = 0.0F;
                texels[i + 9] = 0.0F;

                texels[i + 10] = 1.0F;
                texels[i + 11] = 0.0F;

                texels[i + 12] = 0.0F;
                texels[i + 13] = 0F;

                texels[i + 14] = 1.0F;
                texels[i + 15] = 0.0F;

                texels[i + 16] = 0.0F;
                texels[i + 17] = 0.0F;

                texels[i + 18] = 1.0F;
                texels[i + 19] = 0.0F;

                texels[i + 20] = 0.0F;
                texels[i + 21] = 1.0F;

                texels[i + 22] = 1.0F;
                texels[i + 23] = 1.0F;

                texels[i + 24] = 0.0F;
                texels[i + 25] = 1.0F;

                texels[i + 26] = 1.0F;
                texels[i + 27] = 1.0F;

                texels[i + 28] = 0.0F;
                texels[i + 29] = 1.0F;

                texels[i + 30] = 1.0F;
                texels[i + 31] = 1F;

                texels[i + 32] = 0.0F;
                texels[i + 33] = 1.0F;

                texels[i + 34] = 1.0F;
                texels[i + 35] = 1.0F;

                texels[i + 36] = 0.0F;
                texels[i + 37] = 1.0F;

                texels[i + 38] = 1.0F;
                texels[i + 39] = 1.0F;

        }


        // The returned array is the same one now held in the texels field.
        return texels;
    }

    /**
     * Builds texels in blocks of 80 floats, 40 coordinates in four groups of ten with v at 0, then
     * 0.5, then 1, then 0.5 again, while u runs 0, 0.5, 1, 0.5 repeatedly and the tenth u of each
     * group is 1. Every write after the first is guarded by arrayLength, so N need not be a
     * multiple of 40 and a final partial block is simply cut short.
     */
    public float[] createBigTexelsReal() {
        texels = new float[N * 2];
        int arrayLength = N * 2;
        for (int i = 0; i < arrayLength; i+=80) {
            texels[i] = 0.0F;if((i + 1) < arrayLength) {texels[i + 1] = 0.0F;}if((i + 2) < arrayLength) {texels[i + 2] = 0.5F;}if((i + 3) < arrayLength) {texels[i + 3] = 0.0F;}if((i + 4) < arrayLength) {texels[i + 4] = 1.0F;}if((i + 5) < arrayLength) {texels[i + 5] = 0.0F;}
            if((i + 6) < arrayLength) {texels[i+6] = 0.5F;}if((i + 7) < arrayLength) {texels[i + 7] = 0.0F;}if((i + 8) < arrayLength) {texels[i + 8] = 0.0F;}if((i + 9) < arrayLength) {texels[i + 9] = 0.0F;}
            if((i + 10) < arrayLength) {texels[i + 10] = 0.5F;}if((i + 11) < arrayLength) {texels[i + 11] = 0.0F;}if((i + 12) < arrayLength) {texels[i + 12] = 1.0F;}if((i + 13) < arrayLength){texels[i + 13] = 0.0F;}
            if((i + 14) < arrayLength) {texels[i + 14] = 0.5F;}if((i + 15) < arrayLength) {texels[i + 15] = 0.0F;}if((i + 16) < arrayLength) {texels[i + 16] = 0.0F;}if((i + 17) < arrayLength){texels[i + 17] = 0.0F;}
            if((i + 18) < arrayLength) {texels[i + 18] = 1.0F;}if((i + 19) < arrayLength) {texels[i + 19] = 0.0F;}if((i + 20) < arrayLength) {texels[i + 20] = 0.0F;}if((i + 21) < arrayLength){texels[i + 21] = 0.5F;}
            if((i + 22) < arrayLength) {texels[i + 22] = 0.5F;}if((i + 23) < arrayLength) {texels[i + 23] = 0.5F;}if((i + 24) < arrayLength){texels[i + 24] = 1F;}
            if((i + 25) < arrayLength) {texels[i + 25] = 0.5F;}if((i + 26) < arrayLength) {texels[i + 26] = 0.5F;}if((i + 27) < arrayLength){texels[i + 27] = 0.5F;}
            if((i + 28) < arrayLength) {texels[i + 28] = 0.0F;}if((i + 29) < arrayLength) {texels[i + 29] = 0.5F;}if((i + 30) < arrayLength){texels[i + 30] = 0.5F;}
            if((i + 31) < arrayLength) {texels[i + 31] = 0.5F;}if((i + 32) < arrayLength) {texels[i + 32] = 1.0F;}if((i + 33) < arrayLength) {texels[i + 33] = 0.5F;}
            if((i + 34) < arrayLength){texels[i + 34] = 0.5F;}if((i + 35) < arrayLength) {texels[i + 35] = 0.5F;}if((i + 36) < arrayLength) {texels[i + 36] = 0.0F;}            if((i + 37) < arrayLength) {texels[i + 37] = 0.5F;}if((i + 38) < arrayLength) {texels[i + 38] = 1.0F;}if((i + 39) < arrayLength) {texels[i + 39] = 0.5F;}
            if((i + 40) < arrayLength) {texels[i + 40] = 0.0F;}if((i + 41) < arrayLength) {texels[i + 41] = 1.0F;}if((i + 42) < arrayLength) {texels[i + 42] = 0.5F;}
            if((i + 43) < arrayLength) {texels[i + 43] = 1F;}if((i + 44) < arrayLength) {texels[i + 44] = 1.0F;}if((i + 45) < arrayLength) {texels[i + 45] = 1.0F;}if((i + 46) < arrayLength) {texels[i + 46] = 0.5F;}
            if((i + 47) < arrayLength) {texels[i + 47] = 1.0F;}if((i + 48)< arrayLength) {texels[i + 48] = 0.0F;}if((i + 49) < arrayLength){texels[i + 49] = 1.0F;}
            if((i + 50) < arrayLength) {texels[i + 50] = 0.5F;}if((i + 51) < arrayLength) {texels[i + 51] = 1F;}if((i + 52) < arrayLength) {texels[i + 52] = 1.0F;}
            if((i + 53) < arrayLength){texels[i+53] = 1.0F;}if((i + 54) < arrayLength) {texels[i + 54] = 0.5F;}if((i + 55) < arrayLength) {texels[i + 55] = 1.0F;}            if((i + 56) < arrayLength) {texels[i + 56] = 0.0F;}if((i + 57) < arrayLength) {texels[i + 57] = 1.0F;}if((i + 58) < arrayLength) {texels[i + 58] = 1.0F;}if((i + 59) < arrayLength) {texels[i + 59] = 1.0F;}
            if((i + 60) < arrayLength) {texels[i + 60] = 0.0F;}if((i + 61) < arrayLength) {texels[i + 61] = 0.5F;}if((i + 62) < arrayLength) {texels[i + 62] = 0.5F;}
            if((i + 63) < arrayLength) {texels[i + 63] = 0.5F;}if((i + 64) < arrayLength) {texels[i + 64] = 1F;}if((i + 65) < arrayLength) {texels[i + 65] = 0.5F;}
            if((i + 66) < arrayLength){texels[i+66] = 0.5F;}if((i + 67) < arrayLength) {texels[i + 67] = 0.5F;}if((i + 68) < arrayLength) {texels[i + 68] = 0.0F;}
            if((i + 69) < arrayLength) {texels[i + 69] = 0.5F;}if((i + 70) < arrayLength) {texels[i + 70] = 0.5F;}if((i + 71) < arrayLength) {texels[i+71] = 0.5F;}
            if((i + 72) < arrayLength) {texels[i + 72] = 1.0F;}if((i + 73)< arrayLength) {texels[i + 73] = 0.5F;}if((i + 74) < arrayLength) {texels[i + 74] = 0.5F;}
            if((i + 75) < arrayLength){texels[i+75] = 0.5F;}if((i + 76)< arrayLength) {texels[i + 76] = 0.0F;}if((i + 77) < arrayLength) {texels[i + 77] = 0.5F;}            if((i + 78) < arrayLength) {texels[i + 78] = 1.0F;}if((i + 79) < arrayLength) {texels[i + 79] = 0.5F;}
        }

        for(int i = 0; i <arrayLength; i++){
            if(texels[i] == 0.0F) {
                texels[i] = 0;
            }
        }
        return texels;
    }

}
