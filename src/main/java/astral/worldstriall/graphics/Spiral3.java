/*
 * Builds, in its constructor, a flat array of 3D points that trace one of many parametric curves,
 * and hands it out through getVertices. The constructor steps a parameter n3 from 0 toward length
 * in strides of n. It picks the formula for x, y and z by comparing iscale against fixed whole
 * values and stores each point as one row of coords. It then copies the rows, in order, into
 * vertices as x, y, z triples, so point t sits at indices 3t to 3t + 2.
 */
package astral.worldstriall.graphics;

import java.lang.reflect.Array;

/**
 * Only the constructor writes the fields; getVertices reads vertices and changes nothing.
 */
public class Spiral3 {

    /**
     * Flat copy of coords, 3 * stepCount floats long, filled by the last loop of the constructor;
     * getVertices returns this array.
     */
    private float[] vertices;
    /**
     * Row count of coords, equal to stepCount; it limits both the row writes and the flattening
     * loop.
     */
    private int totalN;
    /**
     * Rows the loop never reaches keep the default 0.0f. With length = -100 and n = -30, stepCount
     * is 3 but no step runs, so all three rows stay zero.
     */
    private float[][] coords;

    /**
     * Index of the next coords row to fill. When length and n are both positive, it ends equal to
     * stepCount.
     */
    private int verticeCounter = 0;

    //n = resolution
    //iscale selects which curve formula generates the points
    public Spiral3(int length, double iscale, float scale, int n) {

        // finalN is the outer loop's bound and also the divisor in branch 36. At 1 it gives a
        // single pass and leaves length / finalN equal to length.
        int finalN = 1;
        // For positive arguments this is ceil(length / n) in integer math: length = 90, n = 30
        // gives 3 + 0 = 3. The remainder test adds a step only when n does not divide length.
        int stepCount = length / n + (length % n > 0 ? 1 : 0);

        totalN = stepCount;

        // These starting values are what every point gets when iscale matches no branch, for
        // example 35, 63, 0 or 1.5. No assignment runs then, so each row stores (0, 0, 0.4).
        double x = 0;
        double y = 0;
        double z = 0.4;

        // j is never changed, so in branches 59 to 61 its terms are constants: sine and tangent of
        // 0 give 0, and cosine of 0 gives 1.
        int j = 0;
        int i = 0;

        // Same shape as new float[stepCount][3], one row of x, y, z per kept point. stepCount rounds
        // up, and n = 0 throws ArithmeticException there. A negative stepCount (for
        // example length = 100, n = -10) throws NegativeArraySizeException. length = 0 gives empty
        // arrays and no points.
        coords = (float[][]) Array.newInstance(float.class, stepCount, 3);

        // Three floats per point, so the flattening loop writes exactly 3 * totalN entries.
        vertices = new float[3*stepCount];

        // finalN is 1, so this outer loop runs once with i = 1. The formulas that use i see 1.
        for (i = 1; i <= finalN; i++){
            // n3 takes ceil(length / n) values, which is stepCount: for length = 100 and n = 30,
            // n3 runs 0, 30, 60, 90 and all four points are kept.
            for (int n3= 0; n3 < length; n3+=n) {
                // iscale is a double compared with ==, so only an exact whole value selects a
                // branch. The branches are not in numeric order (57 comes before 54 and 52), but
                // each tests a distinct value, so the order never changes which branch runs.
                if (iscale == 1) {
                    // With i = 1 and iscale = 1 the radius factor is 5 - 0.01 * n3. At n3 = 100 it
                    // is 4, at n3 = 500 it is 0, and after that it turns negative, which carries
                    // points through the axis. z and y use the same sine term, so they are always
                    // equal here.
                    z = Math.sin(n3 * 2 * Math.PI / 50) * scale * (5 - 0.01 * i * iscale * n3);
                    x = Math.cos(n3 * 2 * Math.PI / 50) * scale * (5 - 0.01 * i * iscale * n3);
                    y = Math.sin(n3 * 2 * Math.PI / 50) * scale * (5 - 0.01 * i * iscale * n3);
                } else if (iscale == 2) {
                    // Most trigonometric branches use the angle n3 * 2π / 50, which makes one full
                    // turn every 50 units of n3; with n = 5 that is ten points per turn. Tangent
                    // terms grow very large near n3 = 12.5 and 37.5, where the angle reaches a
                    // quarter and three quarters of a turn.
                    z = Math.sin(n3 * 2 * Math.PI / 50) * scale * i;
                    x = Math.cos(n3 * 2 * Math.PI / 50) * scale * i;
                    y = Math.tan(n3 * 2 * Math.PI / 50) * scale * i;
                } else if (iscale == 3) {
                    z = Math.sin(n3 * 2 * Math.PI / 50) * scale * i;
                    x = Math.cos(n3 * 2 * Math.PI / 50) * scale * i;
                    y = Math.cos(n3 * 2 * Math.PI / 50) * scale * i;
                } else if (iscale == 4) {
                    z = Math.sin(n3 * 2 * Math.PI / 50) * scale * i;
                    x = Math.tan(n3 * 2 * Math.PI / 50) * scale * i;
                    y = Math.tan(n3 * 2 * Math.PI / 50) * scale * i;
                } else if (iscale == 5) {
                    z = Math.sin(n3 * 2 * Math.PI / 50) * scale * i;
                    x = Math.cos(n3 * 2 * Math.PI / 50) * scale * i;
                    y = Math.sin(n3 * 2 * Math.PI / 50) * scale * i;
                } else if (iscale == 6) {
                    // These products use int arithmetic before scale is applied. Example for n3 =
                    // 2: z = (36 - 6) * scale = 30 * scale, x = 15 * scale, y = 9 * scale. The 9 *
                    // n3 * n3 term stays within int range only while n3 is at most 15446.
                    z = (9 * n3 * n3 - 3 * n3) * scale;
                    x = (9 * n3 - 3) * scale;
                    y = (3 * n3 * n3 - 3) * scale;
                } else if (iscale == 7) {
                    z = (9 * n3 - 3 * n3 * n3) * scale * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 8) {
                    // The quadratic 9 * n3 - 3 * n3 * n3, shared by many branches below, is int
                    // arithmetic that stays in range while n3 is at most 26754. It is zero at n3 =
                    // 0 and n3 = 3, so z starts and returns to 0 there.
                    z = (9 * n3 - 3 * n3 * n3) * scale;
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 9) {
                    // Dividing by length instead of 50 makes one turn over the whole curve. For
                    // length = 100 and n3 = 50 the angle is π, so x = -50 * scale while y and z
                    // are close to 0.
                    z = scale * n3 * Math.tan(n3 * 2 * Math.PI / length);
                    x = scale * n3 * Math.cos(n3 * 2 * Math.PI / length);
                    y = scale * n3 * Math.sin(n3 * 2 * Math.PI / length);
                } else if (iscale == 10) {
                    z = scale * n3 * Math.tan(n3 * 2 * Math.PI / length);
                    x = scale * n3 * Math.cos(n3 * 2 * Math.PI / length);
                    y = scale * n3 * Math.cos(n3 * 2 * Math.PI / length);
                } else if (iscale == 11) {
                    z = (9 * n3 - 3 * n3 * n3) * scale;
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 12) {
                    z = (9 * n3 - 3 * n3 * n3) * scale * 3;
                    x = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 13) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 14) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 15) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * 2 * n3 * length * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * 2 * n3 * length * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 16) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * 75 * n3 * length * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * 75 * n3 * length * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 17) {
                    z = scale * 100 * n3 * Math.tan(n3 * 2 * Math.PI / length);
                    x = scale * 50 * n3 * Math.cos(n3 * 2 * Math.PI / length);
                    y = scale * 50 * n3 * Math.tan(n3 * 2 * Math.PI / length);
                } else if (iscale == 18) {
                    z = scale * n3 * Math.tan(n3 * 2 * Math.PI / length);
                    x = scale * n3 * Math.sin(n3 * 2 * Math.PI / length);
                    y = scale * n3 * Math.sin(n3 * 2 * Math.PI / length);
                } else if (iscale == 19) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 20) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 21) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 22) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * 0.3 * n3 * length * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                } else if (iscale == 23) {
                    // n3 * n3 * n3 is long arithmetic, because 1291³ is greater than 2³¹ − 1.
                    z = scale * ((long) n3 * n3 * n3 - 3L * n3 * n3);
                    // Example for n3 = 10: z = scale * (1000 - 300) = 700 * scale. x and y then
                    // trace one turn over length with a radius of 1000000 * scale * n3.
                    x = scale * 1000000 * n3 * Math.sin(n3 * 2 * Math.PI / length);
                    y = scale * 1000000 * n3 * Math.cos(n3 * 2 * Math.PI / length);
                } else if (iscale == 24) {
                    z = scale * ((long) n3 * n3 * n3 - 3L * n3 * n3);
                    x = scale * (3 * n3 * n3 - 6 * n3);
                    y = scale * 100000 * n3 * Math.sin(n3 * 2 * Math.PI / length);
                } else if (iscale == 25) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 26) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 27) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                } else if (iscale == 28) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 29) {
                    z = 2 * scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 30) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                } else if (iscale == 31) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 32) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 33) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                } else if (iscale == 34) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 36) {
                    z = scale * ((long) n3 * n3 * n3 - 3L * n3 * n3);
                    x = scale * (3 * n3 * n3 - 6 * n3);
                    // Because finalN is 1, the integer division length / finalN is just length. y
                    // therefore uses the same angle as branch 24, with cosine in place of sine.
                    y = scale * 100000 * n3 * Math.cos(n3 * 2 * Math.PI / (length/finalN));
                } else if (iscale == 37) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 38) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 42) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 43) {
                    z = scale * (6 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 44) {
                    z = scale * (6 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 45) {
                    z = scale * (6 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 46) {
                    z = scale * (6 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 47) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * 3.5 * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * 3.5 * n3 * length * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 48) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * length * n3 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 49) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 50) {
                    z = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * (9 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 51) {
                    z = scale * (9L * n3 - 3L * n3 * n3 + (long) n3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = scale * (9 * n3 - 3 * n3 * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 53) {
                    // A helix along z with radius 10 * scale. At n3 = 25 the angle is π, so x ≈ 0,
                    // y = -10 * scale and z = 25 * scale.
                    z = scale * n3;
                    x = scale * 10 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * 10 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 55) {
                    z = scale * n3;
                    x = scale * 10 * Math.sin(n3 * 2 * Math.PI / 50);
                    y = scale * 10 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 56) {
                    z = scale * n3;
                    x = scale * 10 * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * 10 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 57) {
                    z = scale * n3;
                    x = scale * 10 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * 10 * Math.tan(n3 * 2 * Math.PI / 50);
                } else if (iscale == 54) {
                    z = scale * n3 * Math.cos(n3 * 2 * Math.PI / 50);
                    x = scale * 100 * Math.tan(n3 * 2 * Math.PI / 50);
                    y = scale * 100 * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 52) {
                    z = scale * n3;
                    x = 10 * scale * (Math.sin(n3 * 2 * Math.PI / 50) + Math.tan(n3 * 2 * Math.PI / 50));
                    y = 10 * scale * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 58) {
                    z = scale * n3;
                    x = 10 * scale * (Math.sin(n3 * 2 * Math.PI / 50) + 0.3 * Math.tan(n3 * 2 * Math.PI / 50));
                    y = 10 * scale * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 59) {
                    z = scale * n3;
                    // With j at 0 this reduces to x = 100 * scale * sin(angle) and y = 100 * scale
                    // * (cos(angle) + 3). That is a circle of radius 100 * scale, shifted by 300 *
                    // scale along y, making one turn over length.
                    x = 100 * scale * (Math.sin(n3 * 2 * Math.PI / length) + 3 * Math.sin(j * 2 * Math.PI / 50));
                    y = 100 * scale * (Math.cos(n3 * 2 * Math.PI / length) + 3 * Math.cos(j * 2 * Math.PI / 50));
                } else if (iscale == 60) {
                    z = scale * n3;
                    x = 100 * scale * (Math.sin(n3 * 2 * Math.PI / length) + 3 * Math.cos(j * 2 * Math.PI / 50));
                    y = 100 * scale * (Math.cos(n3 * 2 * Math.PI / length) + 3 * Math.tan(j * 2 * Math.PI / 50));
                } else if (iscale == 61) {
                    z = scale * n3;
                    x = 100 * scale * (Math.sin(n3 * 2 * Math.PI / length) + 3 * Math.sin(j * 2 * Math.PI / 50));
                    y = 100 * scale * (Math.cos(n3 * 2 * Math.PI / length));
                } else if (iscale == 62) {
                    z = scale * n3;
                    x = 10 * scale * Math.sin(n3 * 2 * Math.PI / 50);
                    y = 10 * scale * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 64) {
                    // With i = 1 and iscale = 64 the factor is 5 - 0.64 * n3. It is 1.8 at n3 = 5,
                    // 0.52 at n3 = 7 and -0.12 at n3 = 8, so the sign flips after the first few
                    // points.
                    z = scale * (5 - 0.01 * i * iscale * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                    x = scale * (5 - 0.01 * i * iscale * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * (5 - 0.01 * i * iscale * n3) * Math.sin(n3 * 2 * Math.PI / 50);
                } else if (iscale == 65) {
                    z = (9 * n3 - 3 * n3 * n3) * scale * Math.sin(n3 * 2 * Math.PI / 50);
                    // Matches branch 42 except that x is negated, mirroring the curve across the
                    // y–z plane. Branch 66 relates to branch 43 in the same way.
                    x = -scale * n3 * length * Math.cos(n3 * 2 * Math.PI / 50);
                    y = (9 * n3 - 3 * n3 * n3) * scale * Math.cos(n3 * 2 * Math.PI / 50);
                } else if (iscale == 66) {
                    z = scale * (6 * n3 - 3 * n3 * n3) * Math.tan(n3 * 2 * Math.PI / 50);
                    x = -scale * n3 * length * Math.cos(n3 * 2 * Math.PI / 50);
                    y = scale * (9 * n3 - 3 * n3 * n3) * Math.cos(n3 * 2 * Math.PI / 50);
                }

                //coordinates
                if (verticeCounter < totalN) {
                    // Casting narrows each double to float, so very large coordinates keep fewer
                    // significant digits. The guard caps writes at totalN rows, so any extra
                    // points are dropped instead of indexing past coords.
                    coords[verticeCounter][0] = (float) x;
                    coords[verticeCounter][1] = (float) y;
                    coords[verticeCounter][2] = (float) z;
                    verticeCounter++;
                }

            }
        }

        // Copies the rows in order: row t fills vertices[3t], vertices[3t + 1] and vertices[3t +
        // 2] with its x, y and z.
        int m = 0;
        for (int t=0;t<totalN;t++) {
            vertices[m++] = coords[t][0];
            vertices[m++] = coords[t][1];
            vertices[m++] = coords[t][2];
        }
    }

    /**
     * Returns the field itself rather than a copy, so a caller's writes change what later calls
     * return.
     */
    public float[] getVertices() {
        return vertices;
    }
}
