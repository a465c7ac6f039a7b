/*
 * Computes one 3D point per call: setCoordinates picks a formula by the numeric shape code and
 * writes the result into the x, y and z fields, which callers read right after the call. Most
 * formulas pair a sine, cosine or tangent of an angle that steps with t, over a period of 50 or of
 * n, with a radius or height that grows with t or follows a polynomial in t such as 9t − 3t². The
 * fields are shared mutable state, so each call overwrites the previous point, and the subclasses
 * read them inside their constructors; bcounter and secounter are left for subclasses to use as
 * running counters.
 */
package astral.worldstriall.graphics;

// a class to create spiral "lines" equations
class Spiral2 {
    /**
     * Starts as the float 0.4f widened to double; together with x = 0 and y = 0 this is the point
     * a caller reads when shape matches no branch, because setCoordinates then leaves all three
     * fields untouched.
     */
    double z = 0.4f;
    double x = 0;
    double y = 0;
    /**
     * phase and spin start at 0 and below are only halved or tripled, so they stay 0 for the life
     * of the object.
     */
    private int phase = 0;
    private int spin = 0;
    int bcounter = 0;
    int secounter = 0;

    /**
     * Sets x, y and z to point t of the chosen shape (makes the spiral lines)
     * 
     * @param n is total count of vertices
     * @param shape is the shape that the points arrange themselves in as the
     *        count (t) increases
     * @param scale is the factor applied to the coordinates
     * @param t is the position of the point along the path
     */
    void setCoordinates(int n, double shape, float scale, int t) {
        // shape is a double compared with ==, so only the exact whole values 6 to 34, 36 to 38 and
        // 42 to 62 select a branch; any other value, such as 35 or 6.5, keeps the previous x, y
        // and z. Polynomial parts like 9 * t * t are computed in int before being scaled.
        if (shape == 6) {
            // Example with scale 1: t = 2 gives z = 36 − 6 = 30, x = 15 and y = 9, while t = 0
            // gives x = y = −3 and z = 0.
            z = (9 * t * t - 3 * t) * scale;
            x = (9 * t - 3) * scale;
            y = (3 * t * t - 3) * scale;
        } else if (shape == 7) {
            // The radius t * scale * n grows with both t and n, but the angle repeats every 50
            // steps of t whatever n is; t = 25 gives angle π, so x ≈ 0 and y ≈ −25 * n * scale.
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            // 9t − 3t² is 0 at t = 0 and t = 3 and negative after that (t = 10 gives −210), so z
            // swings with the sine at a growing, sign-flipped amplitude.
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 8) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale;
        } else if (shape == 9) {
            // Dividing by n makes one full turn as t goes from 0 to n. Tangent poles sit at
            // quarter turns: n = 100 and t = 25 give angle π/2, where Math.tan returns a very
            // large finite value near 1.6e16, so z spikes there.
            x = (t * scale) * Math.cos((2 * Math.PI * t) / n);
            y = (t * scale) * Math.sin((2 * Math.PI * t) / n);
            z = (t * scale) * Math.tan((2 * Math.PI * t) / n);
        } else if (shape == 10) {
            // x and y use the same formula, so every point lies in the plane x = y; the same holds
            // for shapes 17, 18, 25 to 27 and 29 to 34.
            x = (t * scale) * Math.cos((2 * Math.PI * t) / n);
            y = (t * scale) * Math.cos((2 * Math.PI * t) / n);
            z = (t * scale) * Math.tan((2 * Math.PI * t) / n);
        } else if (shape == 11) {
            // With period 50 the tangent poles fall at t = 12.5 + 25k, which an int t never hits,
            // but t = 12 already gives tan(12π/25) ≈ 15.9, so y jumps near every t that is 12 or
            // 13 mod 25.
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale;
        } else if (shape == 12) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale;
        } else if (shape == 13) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 14) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 15) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 16) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 17) {
            x = (t * scale) * Math.tan((2 * Math.PI * t) / (n));
            y = (t * scale) * Math.tan((2 * Math.PI * t) / (n));
            z = (t * scale) * Math.cos((2 * Math.PI * t) / (n));
        } else if (shape == 18) {
            x = (t * scale) * Math.sin((2 * Math.PI * t) / (n));
            y = (t * scale) * Math.sin((2 * Math.PI * t) / (n));
            z = (t * scale) * Math.tan((2 * Math.PI * t) / n);
        } else if (shape == 19) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 20) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 21) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 22) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 23) {
            // t*t*t is taken in long, as it passes int range past t = 1290. The 1000000 factor
            // makes x and y dwarf z for small t. Example: t = 3 gives z = (27 - 27)*scale = 0.
            x = (1000000.0f * scale * t) * Math.sin((2 * Math.PI * t) / n);
            y = (1000000.0f * scale * t) * Math.cos((2 * Math.PI * t) / n);
            z = ((long) t * t * t - 3L * t * t) * scale;
        } else if (shape == 24) {
            // 3t² − 6t is 0 at t = 0 and t = 2, so x grows quadratically after that, while y
            // swings with an amplitude of 100000 * scale per unit of t, one turn every n steps.
            x = (3 * t * t - 6 * t) * scale;
            y = (scale * 100000) * t * Math.sin((2 * Math.PI * t) / n);
            z = ((long) t * t * t - 3L * t * t) * scale;
        } else if (shape == 25) {
            x = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 26) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 27) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 28) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 29) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 30) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 31) {
            x = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 32) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 33) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 34) {
            x = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            y = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 36) {
            // Same layout as shape 24, with cosine instead of sine for y, so at t = 0 y is 0
            // because of the factor t rather than because of the sine.
            x = (3 * t * t - 6 * t) * scale;
            y = (scale * 100000) * t * Math.cos((2 * Math.PI * t) / n);
            z = (t * t * t - 3 * t * t) * scale;
        } else if (shape == 37) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 38) {
            x = (t * scale * n) * Math.sin((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 42) {
            x = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 43) {
            x = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            // 6t − 3t² is 0 at t = 0 and t = 2 and then negative (t = 4 gives −24), so this z
            // crosses zero earlier than the 9t − 3t² form.
            z = (6 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 44) {
            x = (t * scale * n) * Math.cos((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
            z = (6 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 45) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (6 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 46) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (6 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 47) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 48) {
            x = (t * scale * n) * Math.tan((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 49) {
            x = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
        } else if (shape == 50) {
            x = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            z = (9 * t - 3 * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 51) {
            x = (9 * t - 3 * t * t) * scale * Math.sin((2 * Math.PI * t) / 50);
            y = (9 * t - 3 * t * t) * scale * Math.cos((2 * Math.PI * t) / 50);
            // The cubic term keeps this height positive for t > 0, for example t = 2 gives 18 − 12
            // + 8 = 14, before the tangent is applied.
            z = (9 * t - 3 * t * t + t * t * t) * scale * Math.tan((2 * Math.PI * t) / 50);
        } else if (shape == 52) {
            // z rises by scale per step while x and y repeat every 50 steps, so the points climb
            // along z; adding the tangent to the sine stretches x near t = 12 and 13 mod 25.
            x = ((Math.sin((2 * Math.PI * t) / 50) + Math.tan((2 * Math.PI * t) / 50))) * (10.0f * scale);
            y = (10.0f * scale) * Math.cos((2 * Math.PI * t) / 50);
            z = (t * scale);
        } else if (shape == 53) {
            // A plain helix of radius 10 * scale around the z axis, one turn per 50 steps,
            // climbing scale per step; shape 62 uses the same formulas.
            x = (10.0f * scale) * Math.sin((2 * Math.PI * t) / 50);
            y = (10.0f * scale) * Math.cos((2 * Math.PI * t) / 50);
            z = (t * scale);
        } else if (shape == 54) {
            // Uses a 100 * scale factor for x and y, and the height t * scale is multiplied by the
            // same cosine, so z flips sign every half turn.
            x = (100.0f * scale) * Math.tan((2 * Math.PI * t) / 50);
            y = (100.0f * scale) * Math.cos((2 * Math.PI * t) / 50);
            z = (t * scale) * Math.cos((2 * Math.PI * t) / 50);
        } else if (shape == 55) {
            x = (10.0f * scale) * Math.sin((2 * Math.PI * t) / 50);
            y = (10.0f * scale) * Math.tan((2 * Math.PI * t) / 50);
            z = (t * scale);
        } else if (shape == 56) {
            x = (10.0f * scale) * Math.cos((2 * Math.PI * t) / 50);
            y = (10.0f * scale) * Math.tan((2 * Math.PI * t) / 50);
            z = (t * scale);
        } else if (shape == 57) {
            x = (10.0f * scale) * Math.tan((2 * Math.PI * t) / 50);
            y = (10.0f * scale) * Math.tan((2 * Math.PI * t) / 50);
            z = (t * scale);
        } else if (shape == 58) {
            // The sine is skewed by 0.3 times the tangent, so x mostly follows the circle but
            // bulges near the tangent poles.
            x = (10.0f * scale) * (Math.sin((2 * Math.PI * t) / 50) + (0.3 * Math.tan((2 * Math.PI * t) / 50)));
            y = (10.0f * scale) * Math.cos((2 * Math.PI * t) / 50);
            z = (t * scale);
        } else if (shape == 59) {
            // phase is 0, so the offsets reduce to 3 * sin(0) = 0 and 3 * cos(0) = 3: x = 100 *
            // scale * sin(2πt/n) and y = 100 * scale * (cos(2πt/n) + 3), a circle of radius 100 *
            // scale centred at y = 300 * scale, rising by scale per step.
            phase = phase / 2;
            x = (100.0f * scale) * (Math.sin((2 * Math.PI * t) / (n)) + 3.0 * Math.sin((2 * Math.PI * phase) / 50));
            y = (100.0f * scale) * (Math.cos((2 * Math.PI * t) / (n)) + 3.0 * Math.cos((2 * Math.PI * phase) / 50));
            z = t * scale;
        } else if (shape == 60) {
            // With phase at 0, 3 * cos(0) shifts x by 300 * scale and 3 * tan(0) adds nothing to
            // y, so the circle is centred at x = 300 * scale instead.
            phase = phase / 2;
            x = (100.0f * scale) * (Math.sin((2 * Math.PI * t) / (n)) + 3.0 * Math.cos((2 * Math.PI * phase) / 50));
            y = (100.0f * scale) * (Math.cos((2 * Math.PI * t) / (n)) + 3.0 * Math.tan((2 * Math.PI * phase) / 50));
            z = t * scale;
        } else if (shape == 61) {
            // spin stays 0, so the added sine term is 0 and the result is a circle of radius 100 *
            // scale around the z axis, one turn every n steps.
            spin = spin * 3;
            x = (100.0f * scale) * (Math.sin((2 * Math.PI * t) / (n)) + 3.0 * Math.sin((2 * Math.PI * (spin)) / 50));
            y = (100.0f * scale) * Math.cos((2 * Math.PI * t) / (n));
            z = t * scale;
        } else if (shape == 62) {
            x = (10.0f * scale) * Math.sin((2 * Math.PI * t) / 50);
            y = (10.0f * scale) * Math.cos((2 * Math.PI * t) / 50);
            z = (t * scale);
        }

    }

}
