/*
 * Creates a set of flat spirals that keep all of their points; each spiral has its own pair of
 * shape parameters, and all share the same vertex count.
 */
package astral.worldstriall.graphics;

public class ShapeCreaterMG {

    static int[] textures = new int[62];

    /**
     * These are public static fields, so every caller reads the spirals from the most recent
     * createShapes call.
     */
    public static Spiral2AllpointIncluded sp13,sp12,sp7,
            sp17,sp19,sp8,sp16,sp15;

    public static Spiral2AllpointIncluded sp1,sp2,sp4,sp5,sp6,sp10,sp3,sp9,sp14,sp18;



    /**
     * Nothing here checks for null, so each call replaces every static spiral with a new one;
     * objects already read from these fields keep the old shapes, while the fields point at the
     * new ones.
     */
    public void createShapes(int vertices){
        sp1 = new Spiral2AllpointIncluded(vertices, 8.0, 0.007f, 1);

        sp2 = new Spiral2AllpointIncluded(vertices, 44.0, 0.00105f, 1);

        sp3 = new Spiral2AllpointIncluded(vertices, 46.0, 0.00105f, 1);

        sp4 = new Spiral2AllpointIncluded(vertices, 11.0, 0.00315f, 1);

        sp5 = new Spiral2AllpointIncluded(vertices, 50.0, .00105f, 1);

        sp6 = new Spiral2AllpointIncluded(vertices, 15.0, 0.00105f, 1);

        sp7 = new Spiral2AllpointIncluded(vertices, 16.0, 0.000315f, 1);

        sp8 = new Spiral2AllpointIncluded(vertices, 17.0, 0.105f, 1);

        sp9 = new Spiral2AllpointIncluded(vertices, 21.0, 0.00315f, 1);

        sp10 = new Spiral2AllpointIncluded(vertices, 20.0, 0.0105f, 1);

        sp12 = new Spiral2AllpointIncluded(vertices, 12.0, 0.00105f, 1);

        sp13 = new Spiral2AllpointIncluded(vertices,13.0,0.00315f,1);

        sp14 = new Spiral2AllpointIncluded(vertices, 22.0, 0.00315f, 1);

        sp15 = new Spiral2AllpointIncluded(vertices, 29.0, 0.00315f, 1);

        sp16 = new Spiral2AllpointIncluded(vertices, 7.0, 0.00210f, 1);

        sp17 = new Spiral2AllpointIncluded(vertices, 42.0, 0.00105f, 1);
        sp18 = new Spiral2AllpointIncluded(vertices, 43.0, 0.00105f, 1);
        sp19 = new Spiral2AllpointIncluded(vertices, 47.0, 0.00105f, 1);

    }

}
