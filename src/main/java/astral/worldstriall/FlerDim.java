/*
 * Samples a height field z = f(x, y) on a grid with spacing 4 over [-xmax, xmax) by [-ymax, ymax),
 * once per height layer, with the formula chosen by mode. The constructor does all the work in a
 * fixed order. It sizes every buffer from totalN, then fills coords with one row per (x, y, h)
 * step. It then flattens coords into vertices as x, y, z triples and writes the fixed texel
 * pattern. The getters hand out the internal arrays, and colors exists only after createColors has
 * filled it.
 */
package astral.worldstriall;

import java.util.Random;

public class FlerDim {

    /**
     * Flat copy of coords, three floats per point in x, y, z order, filled after the grid loops
     * end.
     */
    float[] vertices;
    /**
     * Three-byte color entries, allocated only inside createColors.
     */
    byte[] colors;
    byte[] texels;
    /**
     * Next free row of coords, and so also the count of points actually stored, capped at totalN.
     */
    int verticeCounter = 0;
    int totalN;
    /**
     * One row per kept point, already scaled by adj; rows never reached stay (0, 0, 0).
     */
    float[][] coords;
    Random rand;
    int colorsLength;
    int texelLength;

    /**
     * mode is matched by exact double comparison, so a value outside 1 to 73, or a fraction,
     * matches no branch and leaves z at its start value for every point.
     */
    public FlerDim(int xmax, int ymax, int height, double mode, float adj) {
        int faces = 4;
        float width = 4f;

        // In int arithmetic this is xmax*ymax/4 per h layer, times the layer count: xmax = ymax = 8
        // gives x and y each in {-8,-4,0,4}, so 16 points per layer.
        totalN = xmax * faces * ymax / 16 * Math.max(1, height);
        // Sized to totalN. When a bound is not a multiple of 4 the grid can hold more points than
        // this: xmax = ymax = 5 gives totalN = 100 / 16 = 6 against 3 * 3 = 9 grid points, and the
        // last 3 in loop order are dropped below.
        coords = new float[totalN][3];
        // Seeded from the current time, so any sequence drawn from it differs between runs.
        rand = new Random(System.currentTimeMillis());
        // Twelve bytes per point, which createColors fills as four three-byte entries.
        colorsLength = totalN * 4 * 3;
        // Eight bytes per point, matching the 8-byte block createTexels writes per point.
        texelLength = totalN * 2 * 4;
        vertices = new float[totalN * 3];
        texels = new byte[texelLength];

        //vertices
        double z = 0.4f;
        // z lives outside the loops and carries over between points, so a mode with no branch
        // reuses the start value (about 0.4) or the last value written. The x loop runs ceil(2 *
        // xmax / 4) times and the y loop ceil(2 * ymax / 4) times.
        for (double x = -xmax; x < xmax; x += width) {
            for (double y = -ymax; y < ymax; y += width) {
                // h takes 0, 10, 20 and so on, so this loop runs height times, and not at all when
                // height is 0 or less, leaving every coords row at zero. Only mode 2 reads h, so
                // for every other mode each layer repeats the same points.
                for (double h = 0; h < height * 10; h += 10) {
                    if (mode == 1) {
                        // Saddle: at x = -8, y = 4 this gives 0.3 * -32 = -9.6.
                        z = 0.3 * x * y;
                    } else if (mode == 2) {
                        // Each layer lowers the cone by subtracting h under the root. max(0, ...)
                        // clamps the inside, so points with x*x + y*y below h get z = 0 rather
                        // than the root of a negative number; at x = 4, y = 0, h = 10 the result
                        // is sqrt(6), about 2.45.
                        z = Math.pow(Math.max(0, (x * x) + (y * y) - h), 0.5);
                    } else if (mode == 3) {
                        z = Math.pow(((x * x) + (y * y) + 14), 0.5);
                    } else if (mode == 4) {
                        // keeps the previous z
                    } else if (mode == 5) {
                        z = 1 * (x * y * y - 10 * x * y) * 0.01;
                    } else if (mode == 6) {
                        // floor turns the paraboloid into terraces: at x = y = 4, 0.1 * 32 = 3.2
                        // floors to 3.
                        z = Math.floor(0.1 * (x * x + y * y));
                    } else if (mode == 7) {
                        z = (x * x - y * y);
                    } else if (mode == 8) {
                        z = 10 * Math.atan(y / x);
                    } else if (mode == 9) {
                        // keeps the previous z
                    } else if (mode == 10) {
                        z = 0.1 * Math.cos(x * y * y / (xmax * xmax * xmax)) * y * y;
                    } else if (mode == 11) {
                        z = Math.sin(x / xmax) * y - 1 / (Math.sin(x / xmax) * x);
                    } else if (mode == 12) {
                        z = (x * x + y * y) * Math.exp(-(x * x + y * y) * 0.01);
                    } else if (mode == 13) {
                        z = (x + 2 * y) * Math.cos((2 * x + 3 * y) / xmax);
                    } else if (mode == 14) {
                        z = 0.1 * (x * x - y) * Math.exp(-(x * y) * 0.01);
                    } else if (mode == 15) {
                        z = 0.1 * (x * y + y * y) * Math.exp(-(x * y + y * y) * 0.01);
                    } else if (mode == 16) {
                        z = 0.1 * (x * y + y) * Math.exp(-(x * x + y) * 0.01);
                    } else if (mode == 17) {
                        z = (x * x + y * y) * Math.exp(-(1.7 * x * x + y * y) * 0.01);
                    } else if (mode == 18) {
                        z = 0.1 * (x * x * x + y * y) * Math.exp(-(x * x * x + y * y) * 0.003);
                    } else if (mode == 19) {
                        z = (x * x + y * y) * Math.exp(-(0.6 * x * x + y * y) * 0.01);
                    } else if (mode == 20) {
                        z = (x * x + y * y) * Math.exp(-(0.5 * x * x + y * y) * 0.01);
                    } else if (mode == 21) {
                        z = (x * x + y * y) * Math.exp(-(0.4 * x * x + y * y) * 0.01);
                    } else if (mode == 22) {
                        z = (x * x + y * y) * Math.exp(-(0.93 * x * x + y * y) * 0.01);
                    } else if (mode == 23) {
                        z = (x * x + y * y) * Math.exp(-(1.09 * x * x + y * y) * 0.01);
                    } else if (mode == 24) {
                        z = (x * x + y * y) * Math.exp(-(1.0 * x * x + y * y) * 0.01);
                    } else if (mode == 25) {
                        z = (x * x + y * y) * Math.exp(-(x * x + y * y) * 0.01);
                    } else if (mode == 26) {
                        z = (x * x + y * y) * Math.exp(-(0.47 * x * x + y * y) * 0.01);
                    } else if (mode == 27) {
                        z = (x * x + y * y) * Math.exp(-(1.6 * x * x + y * y) * 0.01);
                    } else if (mode == 28) {
                        z = (x * x + y * y) * Math.exp(-(1.5 * x * x + y * y) * 0.01);
                    } else if (mode == 29) {
                        z = (x * x + y * y) * Math.exp(-(1.4 * x * x + y * y) * 0.01);
                    } else if (mode == 30) {
                        z = (x * x + y * y) * Math.exp(-(1.3 * x * x + y * y) * 0.01);
                    } else if (mode == 31) {
                        z = (x * x + y * y) * Math.exp(-(1.2 * x * x + y * y) * 0.01);
                    } else if (mode == 32) {
                        z = (x * x + y * y) * Math.exp(-(1.1 * x * x + y * y) * 0.01);
                    } else if (mode == 33) {
                        z = (x * x + y * y) * Math.exp(-(0.9 * x * x + y * y) * 0.01);
                    } else if (mode == 34) {
                        z = (x * x + y * y) * Math.exp(-(0.7 * x * x + y * y) * 0.01);
                    } else if (mode == 35) {
                        // The + 0.25 keeps the root positive at the origin, where it is 0.5, so
                        // the second term is 2 * PI and z = height + 2 * PI.
                        z = height * Math.cos(Math.pow(x * x + y * y, 0.5)) + Math.abs(Math.PI / Math.pow(x * x + y * y + 0.25, 0.5));
                    } else if (mode == 36) {
                        z = height * Math.ceil(x * x + y * y);
                    } else if (mode == 37) {
                        // The ternary returns 0 at the origin, where the fraction would divide
                        // zero by zero.
                        z = (x * x + y * y) == 0 ? 0 : (x * x - y * y) * x * y / (x * x + y * y);
                    } else if (mode == 38) {
                        z = Math.log(x * x + y * y) * 100;
                    } else if (mode == 39) {
                        z = (Math.log(x * 30 * x + y * y) * 100);
                    } else if (mode == 40) {
                        z = Math.sin(x + y);
                    } else if (mode == 41) {
                        // Math.abs before the root keeps the power defined for points outside the
                        // circle x*x + y*y = xmax * ymax, mirroring them upward instead of giving
                        // NaN. At xmax = ymax = 8, x = y = 4 the inside is 64 - 32 = 32 and z is
                        // about 5.66.
                        z = Math.pow(Math.abs(xmax * ymax - x * x - y * y), 0.5);
                    } else if (mode == 42) {
                        z = Math.pow(Math.abs(x * x * x + y * y - xmax * xmax * ymax), 0.5);
                    } else if (mode == 43) {
                        z = Math.pow(Math.abs(x * x * x + y * y - xmax * ymax), 0.5);
                    } else if (mode == 44) {
                        z = Math.pow(Math.abs(xmax * ymax - 2 * x * x - y * y), 0.5);
                    } else if (mode == 45) {
                        z = Math.pow(Math.abs(xmax * ymax - 0.2 * x * x - y * y), 0.5);
                    } else if (mode == 46) {
                        z = Math.pow(Math.abs(xmax * ymax - 5 * x * x - y * y), 0.5);
                    } else if (mode == 47) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x * 25 - y * y), 0.5);
                    } else if (mode == 48) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x - 5 * y * y), 0.5);
                    } else if (mode == 49) {
                        z = 0.0;
                    } else if (mode == 50) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x * 55 - y * y * 5), 0.5);
                    } else if (mode == 51) {
                        // keeps the previous z
                    } else if (mode == 52) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x - y * y), 0.8);
                    } else if (mode == 53) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x + y * y), 0.5);
                    } else if (mode == 54) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x * x + y * y), 0.5);
                    } else if (mode == 55) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x + y * y * y), 0.5);
                    } else if (mode == 56) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x - y), 0.5);
                    } else if (mode == 57) {
                        z = Math.pow(Math.abs(xmax - 25 * x - 5 * y), 0.5);
                    } else if (mode == 58) {
                        z = Math.pow(Math.abs(xmax * ymax - x * x * x + x * x - y * y), 0.5);
                    } else if (mode == 59) {
                        // Uses the z left by the previous point, about 0.4 for the very first, in
                        // place of y, so each height depends on the point computed just before it;
                        // modes 61 and 69 do the same.
                        z = Math.pow(Math.abs((xmax * ymax - x * x - z * z)), 0.5);
                    } else if (mode == 60) {
                        // keeps the previous z
                    } else if (mode == 61) {
                        z = 0.1 * Math.pow(Math.abs(xmax * ymax - x * x - y * y + z * z), 0.5);
                    } else if (mode == 62) {
                        z = 5 * Math.pow(Math.abs(xmax * ymax - x * x - y * y)
                                / Math.abs(xmax * ymax - x * x + y), 0.8);
                    } else if (mode == 63) {
                        z = 5 * Math.pow(Math.abs(xmax * ymax - x * x + y * y)
                                / Math.abs(xmax * ymax + x * x * x - x * x), 0.5);
                    } else if (mode == 64) {
                        // keeps the previous z
                    } else if (mode == 65) {
                        // keeps the previous z
                    } else if (mode == 66) {
                        z = 30 * Math.pow(Math.abs(xmax * ymax - x * x - y)
                                / Math.abs(xmax * ymax - x * x + y), 0.5);
                    } else if (mode == 67) {
                        // keeps the previous z
                    } else if (mode == 68) {
                        z = 10 * Math.pow(Math.abs(xmax * ymax - x * x * x + x * x - y * y)
                                / Math.abs(xmax * ymax + x * x * x - x * x + y * y), 0.5);
                    } else if (mode == 69) {
                        z = 28 * Math.pow(Math.abs(xmax * ymax - x * x - z * z)
                                / Math.abs(xmax * ymax - x * x + z * z), 0.5);
                    } else if (mode == 70) {
                        z = 7 * Math.pow(Math.abs(xmax * ymax - x * x - y * y)
                                / Math.abs(xmax * ymax - x * x + y * y), 0.8);
                    } else if (mode == 71) {
                        // Built in steps: at x = 4, y = 0, 16 squared is 256, times 0.0000005 is
                        // 0.000128, and minus 16 gives about -15.9999. The fourth-power term only
                        // matters far from the origin.
                        z = Math.pow(x * x + y * y, 2);
                        z *= 0.0000005;
                        z = z - x * x + y * y;
                    } else if (mode == 72) {
                        z = x * x * x * x;
                        z *= 0.0000005;
                        z = z - x * x + y * y;
                    } else if (mode == 73) {
                        // At x = 4, y = 0: 16 - 80 = -64, squared 4096, times 0.00000005 is about
                        // 0.0002, minus 8 * 16 gives about -127.9998.
                        z = x * x + y * y;
                        z = z - 20 * x;
                        z = Math.pow(z, 2);
                        z *= 0.00000005;
                        z = z - 8 * (x * x + y * y);
                    }

                    // Points past totalN are dropped. totalN counts every h layer, so with bounds
                    // divisible by 4 every point is kept.
                    if (verticeCounter < totalN) {
                        // x and y get an extra factor 1.2 that z does not, stretching the grid
                        // sideways relative to height; with adj = 0.5, x = 4 becomes 2.4 while z =
                        // 4 becomes 2.
                        coords[verticeCounter][0] = ((float) x) * adj * 1.2f;
                        coords[verticeCounter][1] = ((float) y) * adj * 1.2f;
                        coords[verticeCounter][2] = ((float) z) * adj;
                        verticeCounter += 1;
                    }
                }


            }
        }


        //create vertices ... [ x , y , z ..
        int count = 0;
        // Copies row k to vertices[3k] through vertices[3k + 2], for all totalN rows, including
        // any left at zero.
        for (int k = 0; k < totalN; k++) {
            vertices[count] = coords[k][0];
            count += 1;
            vertices[count] = coords[k][1];
            count += 1;
            vertices[count] = coords[k][2];
            count += 1;
        }

        // Runs after the vertices are filled, but depends only on texelLength and the texels array
        // set above.
        createTexels();

    }

    /**
     * Writes the same 8 bytes per block, which read as pairs give (0,0), (1,0), (0,1), (1,1), the
     * corners of a unit square. texelLength is totalN * 8, always a multiple of 8, so the bounds
     * checks never skip a byte.
     */
    private final void createTexels() {
        for (int i = 0; i < texelLength; i += 8) {
            if (i < texelLength) texels[i + 0] = 0;
            if (i + 1 < texelLength) texels[i + 1] = 0;
            if (i + 2 < texelLength) texels[i + 2] = 1;
            if (i + 3 < texelLength) texels[i + 3] = 0;
            if (i + 4 < texelLength) texels[i + 4] = 0;
            if (i + 5 < texelLength) texels[i + 5] = 1;
            if (i + 6 < texelLength) texels[i + 6] = 1;
            if (i + 7 < texelLength) texels[i + 7] = 1;
        }
    }

    /**
     * Returns the field itself, not a copy, so writes by the caller change this object's data; the
     * other getters behave the same way.
     */
    public byte[] getTexels() {
        return texels;
    }

    public float[] getVertices() {
        return vertices;
    }

    /**
     * Null until createColors has run, since the constructor never allocates colors.
     */
    public byte[] getColors() {
        return colors;

    }


    /**
     * Replaces colors with a fresh array of colorsLength bytes. i advances by 3 for each k while k
     * runs up to colorsLength, so only the first colorsLength / 3 passes write and the rest fail
     * every bounds check. With totalN = 1 there are 12 bytes, and the entries at 0, 3, 6 and 9 get
     * color1, color2, color1, color2. Each input must hold at least three elements.
     */
    private final void createColors(byte[] color1, byte[] color2) {

        colors = new byte[colorsLength];
        int i = 0;
        for (int k = 0; k < colorsLength; k++) {

            // The parity of k picks the source, so consecutive three-byte entries alternate
            // between the two colors.
            if (k % 2 == 0) {

                if (i + 0 < colorsLength) colors[i + 0] = color1[0];
                if (i + 1 < colorsLength) colors[i + 1] = color1[1];
                if (i + 2 < colorsLength) colors[i + 2] = color1[2];
            } else {

                if (i + 0 < colorsLength) colors[i + 0] = color2[0];
                if (i + 1 < colorsLength) colors[i + 1] = color2[1];
                if (i + 2 < colorsLength) colors[i + 2] = color2[2];
            }


            i += 3;
        }
    }


}
