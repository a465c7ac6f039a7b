/*
 * Builds a point grid of ytimes rows by N/ytimes columns, shaped by a vertex type from 0 to 12,
 * and flattens it into a float array of x,y,z triples. Type 10's lobe counts can be set through
 * setCurves. Each create overload decides whether to allocate colors and which inherited texel
 * builder to call, then hands off to CreateGeometry. That method runs setXYZ over every grid
 * point, reading the shared x, y, z fields after each call, scaling or swapping them into coords,
 * and finally copying coords into vertices. setManualMod and setCurves only affect the geometry if
 * called before create, and verticeCounter is never reset, so a second create continues indexing
 * past the first grid.
 */
package astral.worldstriall.graphics;

import java.util.Random;

public class DiffShapeN extends AstralShape
{
    private int counter;
    double dmod;
    double raise;
    private double row, column;
    private final int ytimes;
    private final float adjust;
    private final double radieMin;
    private final float  radieAjust;
    private final int xmax; 
    private final boolean rotation;
    private int verticeCounter = 0;
    private double mod;

    private final float[][]  coords;


    public DiffShapeN(int number, int yt,
                      float adj, double radieM, float radaj, boolean r) {
        this.ytimes = yt;
        this.adjust = adj;
        this.N = number;
        this.radieMin = radieM;
        this.radieAjust = radaj;
        // Integer division: N=600, yt=20 gives 30 columns; any remainder points stay at 0,0,0, and
        // yt of 0 throws ArithmeticException.
        this.xmax = N / this.ytimes;
        this.rotation = r;
        Random rand = new Random(System.currentTimeMillis());

        this.texels = new float[N * 2];
        this.coords = new float[N][3];
        this.vertices = new float[N * 3];
    }

    /**
     * Lobe counts for the cosine and sine terms of type 10; the default of 3 gives cos 3θ + sin
     * 3θ.
     */
    private int curve1 = 3;
    private int curve2 = 3;

    /**
     * Only read by type 10 in setXYZ, so it must precede create to change the shape.
     */
    public void setCurves(int cu1, int cu2) {
        curve1 = cu1;
        curve2 = cu2;
    }

    @Override
    public float[] getColors() {
        return colors;
    }

    public void setManualMod(int mo) {
        // Period in rows for types 5 and 11: 0, 1, 2 give 5, 10, 15. Without this call mod is 0.0,
        // row % 0.0 is NaN, and those types yield NaN coordinates.
        mod = 5 + (mo * 5);
    }

    private double x;
    private double y;
    private double z;
    private double xxmax;
    private double yymax;
    private double maxx;
    private double maxy;
    private double maxz;

    private void setXYZ(int t) {
        ++counter;
        // tmod counts rows within the current period, so types 5 and 11 repeat their radius
        // pattern every mod rows.
        double tmod = (row % mod);
        switch (t) {
            case 0:
                double rad = (float) ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin);
                x = (float) ((float) adjust * Math.sin(2 * Math.PI * column / (float) xmax)) * rad;
                y = (float) ((float) adjust * Math.cos(2 * Math.PI * column / (float) xmax)) * rad;
                z = rad * (float) ((float) adjust * Math.cos(2 * Math.PI * column / (float) xmax) + adjust * row);
                break;
            case 1:
                double rad1 = (float) ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * 1.5);
                x = (float) ((float) adjust * Math.sin(2 * Math.PI * column / (float) xmax)) * rad1;
                y = rad1 * (float) ((float) adjust * Math.cos(2 * Math.PI * column / (float) xmax));
                z = 1.63f * row * (float) ((float) adjust * Math.sin(2 * Math.PI * row / (float) ytimes));
                break;
            case 2:

                double rad2 = (float) ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * 2.5);
                x = (float) ((float) adjust * Math.sin(2 * Math.PI * column / (float) xmax)) * rad2;
                y = rad2 * (float) ((float) adjust * Math.cos(2 * Math.PI * column / (float) xmax));
                z = (float) ((float) adjust * Math.cos(2 * Math.PI * row / (float) ytimes));
                break;
            case 3:

                double rad3 = (float) ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * 2.5);
                x = (float) ((float) adjust * Math.sin(2 * Math.PI * column / (float) xmax)) * rad3;
                y = (float) ((float) adjust * Math.cos(2 * Math.PI * column / (float) xmax)) * rad3;
                // Uses z from the previous point, so results depend on call order, starting from 0
                // on a fresh instance.
                z = rad3 * (float) (adjust * Math.cos(2 * Math.PI * z / (float) ytimes));
                break;
            case 4:
                // (column*row)%26 is 0 on row 0, column 0 and products like 2*13, giving those
                // points the 1.9 radius instead of 0.5.
                double rad4 = (float) (column * row % 26 == 0 ? ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * 1.9)
                        : ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * .5));
                x = (float) ((float) adjust * Math.sin(2 * Math.PI * column / (float) xmax)) * rad4;
                y = rad4 * (float) ((float) adjust * Math.cos(2 * Math.PI * column / (float) xmax));
                z = adjust * row;
                break;
            case 5:

                // tan grows without bound near a quarter period (mod 20, tmod 5 gives π/2); the
                // clamps keep the radius within 2 to 5.
                double nrd = (float) ((float) radieAjust * (0.7 * Math.sin(2 * Math.PI * tmod / mod)
                        + 0.3 * Math.tan(2 * Math.PI * tmod / mod)) + radieMin);
                if (nrd > 5) {
                    nrd = 5;
                }
                if (nrd < 2) {
                    nrd = 2;
                }
                double fin = nrd <= 2 ? 2.0f : nrd;
                x = (float) (2.0f * fin * adjust * Math.sin(2 * Math.PI * column / xmax));
                y = (float) (2.0f * fin * adjust * Math.cos(2 * Math.PI * column / xmax));
                z = 0.9f * adjust * row;
                break;

            case 6:
                double rad6 = (float) (column * row % 24 == 0 ? ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * 2.0f)
                        : ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * .5f));
                x = (float) ((float) adjust * Math.sin(2 * Math.PI * column / (float) xmax)) * rad6;
                y = rad6 * (float) (adjust * Math.cos(2 * Math.PI * column / (float) xmax));
                z = adjust * row;
                break;
            case 7:
                double rad7 = (float) (column * row % 36 == 0 ? ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * 1.0f)
                        : ((float) radieAjust * Math.sin(2 * Math.PI * row / (float) ytimes) + radieMin * .5f));
                x = (float) ((float) adjust * Math.sin(2 * Math.PI * column / (float) xmax)) * rad7;
                y = rad7 * (float) (adjust * Math.cos(2 * Math.PI * column / (float) xmax));
                z = adjust * row;
                break;
            // No assignment, so the previous point's x, y, z repeat; unknown types behave the
            // same.
            case 8:

                break;

            case 9:
                float cosines9 = (float) Math.cos(2 * Math.PI * column / xmax);
                float sines9 = (float) Math.sin(2 * Math.PI * column / xmax);
                // Without radieMin, with yt 20 the radius is 0 on rows 0 and 10 and negative on
                // rows 11 to 19, mirroring those rows through the axis.
                double weder9 = (float) ((float) radieAjust * Math.sin(2 * Math.PI * row / ytimes));
                x = (float) ((float) adjust * weder9 * cosines9);
                y = (float) (weder9 * (float) adjust * sines9);
                z = (float) (adjust * row);
                break;
            case 10:
                float cosines = (float) Math.cos(2 * Math.PI * column / xmax);
                float sines = (float) Math.sin(2 * Math.PI * column / xmax);
                // With curve1 4 and curve2 2, the term is cos 4θ + sin 2θ, so the two lobe counts
                // mix.
                float moder = (float) Math.cos(2 * Math.PI * column / xmax * curve1)
                        + (float) Math.sin(2 * Math.PI * column / xmax * curve2);
                double weder = (float) (radieAjust * Math.sin(2 * Math.PI * row / ytimes));
                x = (float) ((float) adjust * weder * cosines * moder +
                        (float) adjust * (3 * weder) * cosines);
                y = (float) ((float) adjust * weder * sines * moder
                        + adjust * (3 * weder) * sines);
                // The second multiply by cos and sin makes x a cos² term and y a sin² term.
                x = (float) (x * cosines);
                y = (float) (y * sines);
                z = (float) (adjust * row);
                break;

            case 11:

                double nrd1 = (float) ((float) radieAjust * (0.7 * Math.sin(2 * Math.PI * tmod / mod)
                        + 0.24 * Math.tan(2 * Math.PI * tmod / mod)) + radieMin);
                if (nrd1 > 5) {
                    nrd1 = 5;
                }
                if (nrd1 < 2) {
                    nrd1 = 2;
                }
                double fin1 = nrd1 <= 2 ? 2.0f : nrd1;
                x = (float) (2.0f * fin1 * adjust * Math.sin(2 * Math.PI * column / xmax));
                y = (float) (2.0f * fin1 * adjust * Math.cos(2 * Math.PI * column / xmax));
                z = adjust * row;
                break;

            case 12:
                // Centred flat grid; xmax/2 truncates, so 30 columns run from −15 to 14 times
                // adjust.
                x = (float) (adjust * (column - xmax / 2));
                y = (float) (adjust * (row - ytimes / 2));
                z = 0.0;

                if (x > maxx) maxx = x;
                if (y > maxy) maxy = y;
                if (z > maxz) maxz = z;
                break;
        }
        maxz++;
    }

    @Override
    public float[] getVertices() {
        return vertices;
    }

    @Override
    public float[] getTexels() {
        return texels;
    }


    public void create(int type, int type2, float[] pos, float[] colArr) {
        // Four floats per point for types 1, 2 and 8; other types leave colors unassigned here.
        if (type == 1 || type == 2 || type == 8) {
            colors = new float[N * 4];
        }
        // Type 8 uses createTexels_10, type 2 skips texels here, and every other type uses
        // createTexels20RowsWith6.
        if (type == 8) {
            createTexels_10();
        } else if (type != 2) {
            createTexels20RowsWith6();
        }

        CreateGeometry(type2, type);
    }

    public void create(int coltype, int ver, float x1, float y1) {		
		colors = new float[N*4];	
		// Sets each point's four color floats to 1, 1, 1, 0.5.
		for (int i = 0; i < colors.length; i += 4) {
            if (i + 3 < colors.length) {
                colors[i] = 1.0f;
            }
            colors[i + 1] = 1.0f;
            colors[i + 2] = 1.0f;
            colors[i + 3] = 0.5f;
        }
		// Texels come from the x1, y1 pair, and geometry then uses ver as the vertex type.
		createTexelsForSingleBig(x1, y1);
		CreateGeometry(ver, coltype);
	}

    public void create2(int hasC, int ver, float[] pos, float[] nno, float[] txt,
                        float[] colArr) {
        // Unlike create, there is no type-8 branch here: colors only for 1 or 2, texels from
        // createTexels20RowsWith6 unless hasC is 2.
        if (hasC == 1 || hasC == 2) {
            colors = new float[N * 4];
        }
        if (hasC != 2) {
            createTexels20RowsWith6();
        }
        CreateGeometry(ver, hasC);
    }

    /**
     * Always uses createTexels_10 and leaves colors as they were.
     */
    public void create(int hasC, int ver, byte[] pos, byte[] nin) {
        createTexels_10();
        CreateGeometry(ver, hasC);
    }

    /**
     * Same path as the four-argument byte overload.
     */
    public void create(int type, int ver, byte[] pos, byte[] nin, byte[] led) {
        createTexels_10();
        CreateGeometry(ver, type);
    }

    private void CreateGeometry(int ver, int type) {

        // Same value as the field; the loop needs xmax*ytimes ≤ N or coords overflows.
        int xmax = this.xmax;
        row = 0;
        while (row < ytimes) {
            column = 0;
            while (column < xmax) {
                setXYZ(ver);
                // Rotation puts z (the row axis for most types) in the second component; adjust is
                // applied again, with an extra 1.2 on the first and third.
                if (rotation) {
                    coords[verticeCounter][0] = (float) (x) * adjust * 1.2f; //x coord
                    coords[verticeCounter][1] = (float) (z) * adjust;//y coord !
                    coords[verticeCounter][2] = (float) y * adjust * 1.2f;
                } else {
                    coords[verticeCounter][0] = (float) (x) * adjust * 1.2f; //x coord
                    coords[verticeCounter][1] = (float) (y) * adjust;//y coord !
                    coords[verticeCounter][2] = (float) z * adjust * 1.2f;
                }
                verticeCounter++;
                column++;
            }
            row++;
        }
        int nv = 0;
        for (int i = 0; i < N; ++i) {
            // xxmax and yymax are multiplied by 0, so the vertices equal coords, three floats per
            // point.
            vertices[nv++] = (float) (coords[i][0] - adjust * xxmax * 0 / 100); //vertex x          
            vertices[nv++] = (float) (coords[i][1] - adjust * yymax * 0 / 100); //vertex y
            vertices[nv++] = coords[i][2]; //vertex z  
        }
    }
}
