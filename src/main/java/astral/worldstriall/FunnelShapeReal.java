package astral.worldstriall;

public class FunnelShapeReal extends AstralShape {

    float zadjuster;
    float[] c1, c2;
    float[] vertices;
    float adj;
    float radie;
    int jmax;
    int kmax;
    float[][] coords;
    int verticeCounter = 0;
    int ymode, xmode;


    /**
     * Vertices setup for real funnel
     *
     * @param N         Number of setup vertice
     * @param jmax      number of circle layers
     * @param xmode     xhor mode
     * @param ymode     yvert mode
     * @param adj       adjuster size
     * @param radie     circle size
     * @param zadjuster z axis step factor
     * @param color     whether a color buffer is allocated
     */
    public FunnelShapeReal(int N, int jmax, int xmode, int ymode, float adj, float radie, float zadjuster, boolean color) {



        this.N = N;
        this.radie = radie;
        this.jmax = jmax;
        this.zadjuster = zadjuster;
        this.ymode = ymode;
        this.xmode = xmode;
        this.adj = adj;

        coords = new float[N][3];
        // Integer division: N = 100 and jmax = 8 give kmax = 12, so 96 points are built and the
        // last 4 vertices stay (0,0,0). jmax of 0 throws ArithmeticException.
        kmax = N / jmax;

        if (color)
            colors = new float[N * 4];


    }

    @Override
    float[] getTexels() {
        return this.texels;
    }


    @Override
    float[] getVertices() {
        return this.vertices;
    }

    /**
     * Builds one ring of kmax points per layer j, with z rising by adj*zadjuster per layer.
     * verticeCounter is never reset, so this must run only once per instance.
     */
    private final void CreateGeometry() {

        this.vertices = new float[N * 3];

        for (int j = 0; j < (float) jmax; j++) {

            for (int k = 0; k < (float) kmax; k++) {

                // the two innermost layers share the radius of layer 2
                int ring = j < 2 ? 2 : j;

                float angle2 = (float) ((float) xmode * 0.3 * adj * ring * radie * Math.cos((float) k * Math.PI * 2 / (float) kmax));
                float angle1 = (float) ((float) ymode * 0.3 * adj * ring * radie * Math.sin((float) k * Math.PI * 2 / (float) kmax));

                float z = (float) ((float) (adj * (float) j * zadjuster));

                // Index 0 takes the sine term scaled by ymode, and index 1 takes the cosine term
                // scaled by xmode.
                coords[verticeCounter][0] = (float) (angle1);
                coords[verticeCounter][1] = (float) (angle2);
                coords[verticeCounter][2] = (float) (z);

                verticeCounter += 1;


            }
        }

        int counter = 0;
        for (int count = 0; count < N; count++) {

            vertices[counter] = coords[count][0];
            counter += 1;
            vertices[counter] = coords[count][1];
            counter += 1;
            vertices[counter] = coords[count][2];
            counter += 1;
        }
    }


    /**
     * texels is allocated before createTexels_10 runs. vertices stays null until create() is
     * called.
     */
    void create() {


        texels = new float[N * 2];
        createTexels_10();
        CreateGeometry();

    }
}
