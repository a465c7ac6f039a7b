/*
 * Builds the vertex grid for a leaf-like surface of revolution. The constructors size the buffers
 * from N and ytimes. create then sets the curve frequency, fills colors through the inherited
 * color routine and calls CreateGeometry. CreateGeometry walks ytimes rows by xmax columns, has
 * setXYZ compute each point in the chosen style, stores it in coords, then flattens coords into
 * vertices. row, column, x, y, z, radie and Thickness are shared through fields, so setXYZ depends
 * on the loop in CreateGeometry having set row and column.
 */
package astral.worldstriall;

public class LeafShapeXX extends AstralShape {

    int curve1, curve12, curve2, curve22;
    double row, column;
    int vertexCount;
    double x, y, z;
    int verticeCounter = 0;
    int ytimes;
    float adjust;
    double mini;
    double radieMin;
    float radieAjust;
    int xmax;
    float[][] coords;
    float[] vertices;

    double radie;
    int valleyMax, valleyMin;

    float Thickness;

    public LeafShapeXX(int times, int ytimes, float radie, float adjust, double radieMin, float radieA) {
        this.ytimes = ytimes;
        this.adjust = adjust;
        this.N = times;

        mini = 20.0;
        this.radieMin = radieMin;
        // This constructor multiplies radieA by 20, while the other constructor stores its
        // radieAjust argument unchanged.
        radieAjust = radieA * 20.0f;

        // Columns per row by integer division: with N=100 and ytimes=3, xmax is 33, so only 99 of
        // the N coords slots are computed and the last one stays at zero.
        xmax = N / this.ytimes;

        colors = new float[4 * N];

        coords = new float[N][3];
        vertices = new float[N * 3];

        this.radie = radie;
        setValues();

        setMod();
    }

    public LeafShapeXX(int times, int ytimes, float radie, float adjust, double radieMin, float radieAjust, int valleyMax, int valleyMin, float ThicknessI) {
        this.ytimes = ytimes;
        this.adjust = adjust;
        this.valleyMax = valleyMax;
        this.valleyMin = valleyMin;

        this.Thickness = ThicknessI;

        this.N = times;

        mini = 20.0;
        this.radieMin = radieMin;
        this.radieAjust = radieAjust;

        xmax = N / this.ytimes;

        coords = new float[N][3];
        vertices = new float[N * 3];

        this.radie = radie;

        setMod();
    }

    @Override
    float[] getVertices() {
        return vertices;}

    @Override
    protected float[] getColors() {
        return colors;}

    @Override
    float[] getTexels() {
        return texels;}

    // Computes x, y, z for the current row/column according to the leaf style.
    void setXYZ(int manual) {
        double cos2 = 0.0, sin2 = 0.0, cos3 = 0.0;
        if(manual==0) {Thickness = 2.0f;
        z=adjust*row;}

        if(manual==1) {Thickness = 2.0f;
        }

        if(manual==2) {Thickness = 3.0f;
        }

        if(manual==3) {Thickness = 3.0f;
        }

        // styles 0-3 share the base ring shape
        if(manual<4){
        cos2 = Math.cos(2.0 * Math.PI * column / xmax);
        sin2 = Math.sin(2.0 * Math.PI * column / xmax);

            cos3 = Math.cos(2.0 * Math.PI * column / xmax * curve1) +
                    (Math.sin(2.0 * Math.PI * column / xmax * curve2));
        // The radius follows one full sine period across the rows: with ytimes=4, row 0 gives 0 (a
        // single point), row 1 gives radieAjust, row 2 gives 0 and row 3 gives -radieAjust, which
        // mirrors that ring through the axis.
        radie = radieAjust * Math.sin((2.0 * Math.PI * row) / ytimes);

        // This equals radie*adjust*cos2*(cos3+Thickness): the angle sets the direction, and cos3,
        // which lies between -2 and 2, ripples the radius around the Thickness baseline.
        x = ((radie*adjust) * cos2 * (cos3)) + (Thickness*radie*adjust*cos2);
        y = ((radie*adjust) * sin2 * (cos3)) + (Thickness*radie*adjust*sin2);
        }

        if(manual==2) {
            // With Thickness 3, cos3+Thickness is at least 1, so after this extra factor x and y
            // both carry the sign of radie and the ring folds into one quadrant.
            x=x*cos2;
            y=y*sin2;
            z=adjust*row;
        }

        if(manual==3) {
            // The angle terms now enter cubed, so each point keeps its quadrant but the ring is
            // pinched toward the axes.
            y=y*sin2*sin2;
            x = x * cos2 * cos2;
            z=adjust*row;
        }

        if(manual==4) {
            Thickness = 2.0f;
            cos2 = Math.cos(2.0 * Math.PI * column / xmax);
            sin2 = Math.sin(2.0 * Math.PI * column / xmax);
            cos3 = Math.cos(2.0 * Math.PI * column / xmax * curve1);
            Math.sin(2.0 * Math.PI * column / xmax * curve2);
            radie = radieAjust * Math.sin((2.0 * Math.PI * row) / ytimes);

            x = ((radie*adjust) * cos2 * cos3) + (Thickness*radie*adjust*cos2);
            y = ((radie*adjust) * sin2 * cos3) + (Thickness*radie*adjust*sin2);
            z=adjust*row;
            }

        if(manual==5) {
            Thickness = 4.0f;
            cos2 = Math.cos(2.0 * Math.PI * column / xmax);
            sin2 = Math.sin(2.0 * Math.PI * column / xmax);
            cos3 = Math.cos(2.0 * Math.PI * column / xmax * curve1);
            double sin3 = Math.sin(2.0 * Math.PI * column / xmax * curve2);
            radie = radieAjust * Math.sin((2.0 * Math.PI * row) / ytimes);

            x = ((radie*adjust) * cos2 * cos3) + (Thickness*radie*adjust*cos2);
            y = ((radie*adjust) * sin2 * sin3)+(Thickness*radie*adjust*sin2);
            // z swings with cos2, so each row tilts around the ring instead of lying at one
            // height.
            z=adjust*row*cos2;
        }
        }

    protected void setValues() {
        valleyMax=9;valleyMin=1;
        Thickness=3.0f;
        }

    private void createCurve(int min) {
        curve1=min;
        curve2=min;
    }


    void create(int xi, int manualMod, float[] RBGUP, float[] RBGDOWN, float[] RBGParamIIO, int curve12) {
        // curve1 and curve2 receive the same value, so the cosine and sine ripples in setXYZ share
        // one frequency.
        createCurve(curve12);
        this.createColors_2jkfix(RBGUP, RBGDOWN, RBGParamIIO, ytimes, xmax);
        CreateGeometry(manualMod);
    }

    void setMod(){}

    void setManualMod(int manualM)
    {
    }


    final void CreateGeometry(int manual)
    {
        // Rows run in the outer loop, so verticeCounter reaches row*xmax+column for each point.
        for(row=0;row<ytimes;row++)
        {for(column=0;column<xmax;column++){
setXYZ(manual);
                // x and y already include adjust from setXYZ, so the stored values scale by adjust
                // squared; z is scaled the same way for styles that set it from adjust.
                coords[verticeCounter][0]= (float)this.x*adjust;
                coords[verticeCounter][1]= (float)this.y*adjust;
                coords[verticeCounter][2]= (float)this.z*adjust;

                verticeCounter++;
            }
        }

        // flatten the coordinates into the vertex array
        for(int ind=0;ind<(N);ind++){
            // Each vertex takes three consecutive floats, x, y and z, starting at ind*3.
            this.vertices[ind*3+0]=(float) coords[ind][0];
            this.vertices[ind*3+1]=(float) coords[ind][1];
            this.vertices[ind*3+2]=(float) coords[ind][2];
        }
}
    }
