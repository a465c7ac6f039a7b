/*
 * Samples the spiral like the all-points variant, but keeps a point only when its flag is set and
 * it passes a filter. The kept points are compacted by secounter into an array of exactly their
 * size.
 */
package astral.worldstriall.graphics;

// to create 3 dimensional points along spiral paths, with randomly selected
// items excluded for asymmetry
public class Spiral2RandomPointsExcluded extends Spiral2 {
    private final float[] vertices;

    public Spiral2RandomPointsExcluded(int vertices, double shape, float scale, int skip, boolean[] booleans, int secount) {
        final int totalN = vertices;
        // secount must be at least the number of kept points, or the write at secounter throws
        // ArrayIndexOutOfBoundsException.
        float[][] coords = new float[secount][3];
        for (int i = 0; i < totalN * skip; i += skip) {
            setCoordinates(vertices, shape, scale, i);
            // booleans is read at indexes 0 to totalN − 1, so it needs totalN entries. t = 0,
            // every multiple of 50, and any point with a zero coordinate are always dropped.
            if (booleans[bcounter]) {
                if (x != 0 && y != 0 && z != 0 && i % 50 != 0 && i % 100 != 0) {
                    coords[secounter][0] = (float) x;
                    coords[secounter][1] = (float) y;
                    coords[secounter][2] = (float) z;
                    secounter++;
                }
            }
            bcounter++;
        }

        this.vertices = new float[secounter * 3];
        int vert = 0;
        for (int i = 0; i < secounter; i++) {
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
