/*
 * Builds a funnel of jmax stacked rings, each of N / jmax points spaced evenly around a circle,
 * first into coords and then into the flat vertices array. The constructor only allocates buffers,
 * and CreateGeometry fills them in one pass. During that pass it tracks the highest layer height
 * in zmax, and at the end it lowers every vertex by adj * zmax / 4. verticeCounter is never reset,
 * so geometry is built once per object.
 */
package astral.worldstriall;

import java.util.Random;

public class FunnelShapeThin extends AstralShape {
    float thinness;
    int jmax;
    int xmax;
    float radie = 0f, x = 0f, y, z, zmax;
    Random rand;
    double raise;
    float[][] coords;
    int verticeCounter = 0;
    int ymode, xmode;
    float zadjust, adj;
    int xmaxDubbled;
    float[] vertices;

    /**
     * Funnel shaped geometry.
     *
     * @param N        amount of vertices
     * @param jmax     iteration count vertical
     * @param xmode    x axis stretch mode
     * @param ymode    y axis stretch mode
     * @param adj      adjuster size
     * @param radie    geometry size factor
     * @param thinness add / sub increment.
     * @param zadjust  z axis adjustment for geometry
     */
    public FunnelShapeThin(int N, int jmax, int xmode, int ymode, float adj, float radie, float thinness, float zadjust) {

        this.N = N;
        this.thinness = thinness;
        this.radie = radie;
        this.jmax = jmax;
        this.ymode = ymode;
        this.xmode = xmode;
        this.zadjust = zadjust;
        this.adj = adj;

        // Points per ring, by integer division: N = 100 and jmax = 8 give 12, so 96 rows are
        // filled and the last 4 stay zero. jmax must be nonzero.
        xmax = N / jmax;

        rand = new Random(System.currentTimeMillis());

        texels = new float[N * 2];

        coords = new float[N][3];
        vertices = new float[N * 3];

        this.colors = new float[N * 4];
    }

    @Override
    float[] getVertices() {
        return this.vertices;
    }

    float[][] getCoords() {
        return this.coords;
    }

    @Override
    float[] getTexels() {
        return this.texels;
    }

    final void CreateGeometry() {

        for (int j = 0; j < jmax; j++) {

            for (int k = 0; k < xmax; k++) {
                // The ring radius factor is thinness * j, raised to at least 0.3; with thinness =
                // 0.5, layers 0, 1 and 2 get 0.3, 0.5 and 1.0.
                float thin = 0.3f;
                if (!(thinness * (float) j < 0.3f))
                    thin = thinness * (float) j;

                // The cos term scaled by xmode goes to y and the sin term scaled by ymode goes to
                // x; both are multiplied by adj once more when stored.
                y = (float) (xmode * 0.3 * adj * thin * radie * Math.cos(k * Math.PI * 2 / xmax));
                x = (float) (ymode * 0.3 * adj * thin * radie * Math.sin(k * Math.PI * 2 / xmax));


                z = (float) ((float) (adj * (float) j * 3.0f) + zadjust);

                coords[verticeCounter][0] = x * adj;
                coords[verticeCounter][1] = y * adj;
                coords[verticeCounter][2] = z * adj;

                if (z > zmax)
                    zmax = z;
                verticeCounter += 1;


            }
        }

        int counter = 0;
        for (int count = 0; count < N; count++) {

            vertices[counter] = coords[count][0];
            counter += 1;
            vertices[counter] = coords[count][1];
            counter += 1;
            // zmax holds the largest z before the final adj factor and starts at 0. With adj = 1,
            // zadjust = 0 and five layers, z runs from 0 to 12, so 3 is subtracted.
            vertices[counter] = coords[count][2] - ( adj * zmax )/4f;
            counter += 1;
        }
    }
}
