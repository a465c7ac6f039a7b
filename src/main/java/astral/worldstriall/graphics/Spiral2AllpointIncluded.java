/*
 * Builds totalN spiral points by calling the inherited setCoordinates for t = 0, skip, 2 * skip
 * and so on, reading x, y and z after each call. It then flattens them into one array laid out as
 * x0, y0, z0, x1 and so on.
 */
package astral.worldstriall.graphics;

import java.util.Random;

// to create a spiral that includes all the points from the spiral equation

public class Spiral2AllpointIncluded extends Spiral2 {
    private int verticeCounter = 0;
    private final int totalN;
    private final float[][] coords;
    private final Random rand;
    private final int texelLength;
    private final float[] vertices;
    private final byte[] texels;

    public Spiral2AllpointIncluded(int vertices, double shape, float scale, int skip) {
        totalN = vertices;
        coords = new float[totalN][3];
        rand = new Random(System.currentTimeMillis());
        texelLength = totalN * 8;
        this.vertices = new float[totalN * 3];
        texels = new byte[texelLength];

        for (int j = 0; j < 1; j++) {
            // Runs totalN times when skip > 0, for example vertices = 4 and skip = 2 give t = 0,
            // 2, 4, 6. When skip ≤ 0 the loop body never runs and every vertex stays (0, 0, 0).
            for (int i = 0; i < totalN * skip; i += skip) {
                // The int parameter vertices, not the array field, is passed as n.
                setCoordinates(vertices, shape, scale, i);

                if (verticeCounter < totalN) {
                    coords[verticeCounter][0] = (float) x;
                    coords[verticeCounter][1] = (float) y;
                    coords[verticeCounter][2] = (float) z;
                    verticeCounter++;
                }
            }
        }

        int vert = 0;
        for (int i = 0; i < totalN; i++) {
            this.vertices[vert++] = coords[i][0];
            this.vertices[vert++] = coords[i][1];
            this.vertices[vert++] = coords[i][2];
        }
    }

    /**
     * Returns vertices
     * 
     * @return vertices
     */
    public float[] getVertices() {
        return vertices;
    }

}
