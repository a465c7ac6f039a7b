/*
 * Builds the same sphere grid as SphereSmooth, but its create methods take an increment and a
 * start turn, and it exposes a public maxz that callers can read after creation. Each create
 * method fills the inherited texels and then calls CreateGeometry. CreateGeometry sets points from
 * the rowIndex and columnIndex fields through setVertices and copies them as x, y, z triplets into
 * vertices. The mod value is set separately from creation, through setMod or setManualMod.
 */
package astral.worldstriall.graphics;

public class SphereSmoothNew extends AstralShape {

    private final float[][] coords ;
    private final float[] vertices;
    private final int ytimes;
    private final int xmax;
    /**
     * This is public and not reset here, so after creation it holds the highest z written by any
     * call, at least 0; with radieAjust 1 and adjust 2, row 0 makes it 2.
     */
    public double maxz=0;
    private double z ,y ,x;
    private final float adjust;
    private final float radieAjust;
    private int verticeCounter=0;
    private double columnIndex, rowIndex;
    double radieMin,radie,raise;
    private int turnMin;
    private double mod;
    private int turnIncr;

    public SphereSmoothNew(int n, int ytimes, float triangleSize, float triangleAjust){


        this.ytimes = ytimes;
        adjust = triangleSize;
        this.N=n;
        this.radieAjust=triangleAjust;
        // This is integer division: with n = 401 and ytimes = 20, xmax is 20, the grid fills 400
        // points, and the last coords entry stays at zero.
        xmax = n / (ytimes);
        coords = new float[n][3];
        vertices=new float[n*3];
        texels = new float[N*2];


    }

    @Override
    public float[] getVertices() {
        return vertices;
    }



    @Override
    public float[] getTexels() {
        return texels;
    }


    private void setVertices(int turn) {

        double cosXRadie = Math.cos(2 * Math.PI * columnIndex / xmax);
        double sinYRadie = Math.sin(2 * Math.PI * rowIndex / ytimes);
        double sinXRadie = Math.sin(2 * Math.PI * columnIndex / xmax);
        double cosYRadie = Math.cos(2 * Math.PI * rowIndex / ytimes);

        x = radieAjust * cosXRadie * sinYRadie;
        y = radieAjust * sinXRadie * sinYRadie;
        z = radieAjust * cosYRadie;

    }

    /**
     * Two ints are added before the result is widened to double; whichever of setMod or
     * setManualMod runs last decides mod.
     */
    public void setMod(){

        mod = turnMin+turnIncr;

    }

    public void setManualMod(int mod){

        this.mod=mod;
    }

    public void createDetailedTexture(int incr, int startTurn) {

        createTexels20();
        CreateGeometry(startTurn,incr);

    }

    public void createVeryDetailedTexture(int incr, int startTurn) {

        createTexels20RowsWith6();
        CreateGeometry(startTurn,incr);

    }

    public void create(int incr, int startTurn) {

        createTexels20RowsWith4();
        CreateGeometry(startTurn,incr);

    }


    public void createDetailedTex(int incr, int startTurn) {

        createBigTexels20();
        CreateGeometry(startTurn,incr);

    }


    /**
     * verticeCounter is reset at the start, so each create call refills coords from the first point.
     */
    private void CreateGeometry(int incr, int startTurn) {
        verticeCounter = 0;
        for ( rowIndex = 0 ; rowIndex< ytimes; rowIndex++) {
            for ( columnIndex = 0; columnIndex < xmax; columnIndex += 1) {

                setVertices(incr);

                coords[verticeCounter][0] = (float) x * adjust;
                coords[verticeCounter][1] = (float) y * adjust;
                coords[verticeCounter][2] = (float) z * adjust;
                verticeCounter += 1;
            }

        }

        // The local min and max bounds start at 0 and are dropped when the method ends; only maxz
        // is kept.
        double minX=0,maxX=0,maxy=0,miny=0,minz=0;
        int index=0;

        for ( int i=0; i<N; i++) {

            vertices[index] = coords[i][0];
            if (vertices[index] < minX)
                minX = vertices[index];

            if (vertices[index] > maxX)
                maxX = vertices[index];
            index += 1;
            vertices[index] = coords[i][1];
            if (vertices[index] < miny)
                miny = vertices[index];


            if (vertices[index] > maxy)
                maxy = vertices[index];
            index += 1;
            vertices[index] = coords[i][2];
            if (vertices[index] < minz)
                minz = vertices[index];

            if (vertices[index] > maxz)
                maxz = vertices[index];

            index += 1;
        }


    }

}
