/*
 * Builds a shared set of spiral point clouds that all leave out the same randomly chosen vertices.
 * createShapes first draws one exclusion mask through calcRand, which also raises adjvertNumber
 * once per excluded vertex. It then passes that mask and count to each spiral it still has to
 * create. The spirals live in static fields, so once built they are shared by every instance and
 * later calls leave them in place.
 */
package astral.worldstriall.graphics;

import android.graphics.Bitmap;

import java.util.Random;

public class ShapeCreaterCJ {
    private static final int vertices = 3000;
    private static final int notAsManyPoints = 1;

    /**
     * These are static and created only while null, so the first createShapes call to reach each
     * one fixes its mask; later calls still draw a mask, but existing spirals keep theirs.
     */
    public static Spiral2RandomPointsExcluded up9,p2,p6,tp6,tp7,
    up,up38,p7,p8,p10;

    /**
     * Counts excluded vertices; calcRand adds to it without clearing it, so a second call on the
     * same instance starts from the earlier total.
     */
    private int adjvertNumber = 0;
    private Bitmap  bitmap2,  bitmap3,  bitmap4,  bitmap5,  bitmap6,
            bitmap8,  bitmap9,  bitmap10,  bitmap11,  bitmap12,  bitmap13,
            bitmap14,  bitmap15,  bitmap16,  bitmap17,  bitmap18,  bitmap19,
         bitmap22,   bitmap24,  bitmap25,
            bitmap26,  bitmap27 , bitmap29,
            bitmap32,  bitmap33,  bitmap34,  bitmap35,  bitmap36,  bitmap37,  bitmap38,  bitmap39;



    public void createShapes(Random rand){


        // This must run before the constructors below, because it sets the adjvertNumber they
        // receive.
        boolean[] exclusion = calcRand(rand);

        if(up9==null) {
            up9 = new Spiral2RandomPointsExcluded(vertices, 7.0, 0.007f, notAsManyPoints, exclusion, adjvertNumber);
        }
        if(p2==null) {
            p2 = new Spiral2RandomPointsExcluded(vertices, 44.0, 0.00105f, notAsManyPoints, exclusion, adjvertNumber);
        }

        if(p6==null) {
            p6 = new Spiral2RandomPointsExcluded(vertices, 50.0, .00105f, notAsManyPoints, exclusion, adjvertNumber);
        }
        if(tp6==null){
            tp6 = new Spiral2RandomPointsExcluded(vertices, 21.0, 0.00315f, notAsManyPoints, exclusion, adjvertNumber);
        }

        if(tp7==null) {
            tp7 = new Spiral2RandomPointsExcluded(vertices, 7, 0.0105f, notAsManyPoints, exclusion, adjvertNumber);
        }
        if(up==null) {
            up = new Spiral2RandomPointsExcluded(vertices, 11.0, 0.00315f, notAsManyPoints, exclusion, adjvertNumber);
        }

        if(up38==null) {
            up38 = new Spiral2RandomPointsExcluded(vertices, 13.0, 0.00315f, notAsManyPoints, exclusion, adjvertNumber);
        }

        if(p7 ==null) {
            p7 = new Spiral2RandomPointsExcluded(vertices, 46.0, 0.00315f, notAsManyPoints, exclusion, adjvertNumber);
        }


        if(p8==null) {
            p8 = new Spiral2RandomPointsExcluded(vertices, 29.0, 0.00315f, notAsManyPoints, exclusion, adjvertNumber);
        }

        if(p10 ==null) {
            p10 = new Spiral2RandomPointsExcluded(vertices, 42.0, 0.00105f, notAsManyPoints, exclusion, adjvertNumber);
        }

    }


    // Marks vertices to exclude; later vertices are excluded less often.
    private boolean[] calcRand(Random rand) {
        boolean[] exclusion = new boolean[vertices];

        for (int i=0; i<vertices; i++) {
            // For indices from 2100 up, a draw below 0.4 marks nothing and skips every branch;
            // only a draw of 0.4 or more reaches the range checks below, which draw a second time.
            if (rand.nextFloat()< 0.4f) {

                if (i < 2100.0) {
                    exclusion[i] = true;
                    adjvertNumber++;
                }
            } else if (i >= 2100.0 && i < 2400.0) {

                // The exclusion chance here is 0.6 × 0.2 = 0.12, against 0.4 before index 2100;
                // the next two ranges give 0.6 × 0.1 = 0.06 and 0.6 × 0.05 = 0.03.
                if (rand.nextFloat()< 0.2f) {
                    exclusion[i] = true;
                    adjvertNumber++;
                } else {
                    exclusion[i]=false;
                }



            } else if (i >= 2400.0 && i < 2700.0) {

                if (rand.nextFloat()< 0.1f) {
                    exclusion[i] = true;
                    adjvertNumber++;
                } else {
                    exclusion[i] = false;
                }


            } else if (i >= 2700.0) {

                if (rand.nextFloat()< 0.05f) {
                    exclusion[i] = true;
                    adjvertNumber++;
                } else {
                    exclusion[i] = false;
                }


            }
        }
        return exclusion;
    }

}
