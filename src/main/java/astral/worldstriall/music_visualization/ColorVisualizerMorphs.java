/*
 * Turns FFT byte data into per-band colour values and writes them into flat grid colour buffers.
 * renderBaseMidTreble fills rms with five band magnitudes and may raise the changeColors or
 * changeTunnels flags, while renderOne fills only rms[0]. calculateBassMidTrebleColors or
 * calculateOneColors then maps those magnitudes through a palette formula into the public deepBass
 * to highTreble triples or into allSounds. The layout methods (moreInfra, mentalColors and the
 * single patterns) copy caller-supplied RGB triples plus the neb value into the buffer, four
 * floats per grid cell. The palette formulas share the red, green and blue fields as scratch
 * registers and several read the previous value, and the slow and pulse modes move the same factor
 * and direction fields, so call order matters.
 */
package astral.worldstriall.music_visualization;

import astral.worldstriall.utilities.RandomLibrary;

import java.util.Random;

public class ColorVisualizerMorphs {

    /**
     * Scales the loudest-band amplitude in red(), green() and amplitude(); for example an
     * amplitude of 50 becomes 50 * 0.013 = 0.65 on the affected channels.
     */
    private final float normalizationConstant = 0.013f;
    /**
     * Number of frequency bands: it sizes rms and normalizers and bounds the band loop in
     * calculateBassMidTrebleColors, where index 0 to 4 is copied into deepBass, lightBass, mid,
     * lightTreble and highTreble in that order.
     */
    private final int equalizerSteps = 5;
    /**
     * When true, a loud band triggers either a palette change or a layout change, chosen by a
     * random draw against colorChangeHowOften and followed by a 100-frame cool-down; when false,
     * only palette changes are raised.
     */
    private final boolean colorsAndTunnels;
    /**
     * Band magnitudes written by renderBaseMidTreble (indices 0 to 4) or by renderOne (index 0
     * only); each is the square root of a summed power, not an average, and feeds every palette
     * formula through normalizers or normalizer.
     */
    private final float[] rms;
    /**
     * Each triple holds red, green and blue at indices 0, 1 and 2; the references are final, so
     * callers may keep them and read the values refreshed by each calculate call. allSounds is
     * written by the single-band path, the other five by the band loop.
     */
    public final float[] deepBass, lightBass, allSounds, mid, lightTreble, highTreble;
    /**
     * Selects both the range of the random palette pick in changingMusicColors and the lookup
     * table in sameMusicColorsForEachCluster; the accepted values are the ones those two methods
     * test for.
     */
    private final int numberOfColors;
    /**
     * The old choosers remember the previous random pick so the next one differs;
     * colorschemeMental keeps the mentalColors layout between calls when no change is pending;
     * colorScheme is the palette key read by calculateBassMidTrebleColors.
     */
    private int oldcolorChooser, oldtunnelChooser, colorschemeMental, colorScheme;
    private float normalizers[];
    /**
     * Scratch colour registers: every palette method writes them and the caller copies them out,
     * and some formulas read the value left by the previous band or call. amplitude keeps the
     * largest band magnitude of the last renderBaseMidTreble.
     */
    private float red = 0.0f, green = 0.0f, blue = 0.0f, amplitude;
    /**
     * Frames since the last change in colorsAndTunnels mode; checkForChange only acts once it
     * exceeds 100.
     */
    private int rcounter = 0;
    /**
     * Both start true, so the first moreInfra call and the first random palette call each make a
     * fresh pick instead of using the defaults below.
     */
    private boolean changeTunnels = true, changeColors = true;
    /**
     * Starting palette index; it stays in use when changingMusicColors has no chooser branch for
     * numberOfColors.
     */
    private int colorChooser = 3;
    private int tunnelChooser = 3;
    /**
     * Weights that drift over time, moved by changeColorsSlowly or pulseColors2 and multiplied
     * into the slow and complementary palettes; the colIncr fields are the per-step increments
     * kept only by pulseColors2.
     */
    private float redFactor = 0.5f, greenFactor = 0.8f, blueFactor = 0.1f, colIncrR1, colIncrg1, colIncrb1;
    /**
     * Direction of each factor's drift, true meaning rising; changeColorsSlowly and pulseColors2
     * flip the same flags.
     */
    private boolean dirR1 = false, dirG1 = true, dirB1 = true;
    /**
     * Floor mixed into most palettes as staticColor + (1 - staticColor) * x; with 0.2 and x = 0.5
     * the channel becomes 0.2 + 0.8 * 0.5 = 0.6, and with 0 the formula reduces to x.
     */
    private float staticColor = 0.0f;
    /**
     * Threshold for the 0 to 100 draw in checkForChange: draws below it raise changeColors, all
     * others raise changeTunnels.
     */
    private int colorChangeHowOften = 50;
    /**
     * Scale for the single-band path, applied to rms[0]; a magnitude of 120 gives 120 * 0.005 =
     * 0.6.
     */
    private final float normalizer = 0.005f;
    /**
     * Makes pulseColors2 seed its random bounds and increments on its first call only.
     */
    private boolean randomizePulses = true;
    /**
     * Upper and lower bounds for the pulseColors2 drift, redrawn at random whenever a factor
     * reaches one of them.
     */
    private float maxR = 2.0f, maxG = 2.0f, maxB = 2.0f;
    private float miniR = 0.0f, miniG = 0.0f, miniB = 0.0f;
    /**
     * Shared random source, passed to RandomLibrary.Intervall for every chooser draw and used
     * directly for the nextFloat draws in pulseColors2.
     */
    private final Random rand;
    /**
     * Band magnitude that must be exceeded before checkForChange raises a change flag.
     */
    private final int changeLimit;

    /**
     * Allocates every buffer once, so later calls only overwrite values and the public triples
     * keep their identity.
     */
    public ColorVisualizerMorphs(Random rand, int changeLimit, int numberOfColors, int colorScheme, boolean colorsAndTunnels) {
        this.rand = rand;
        this.changeLimit = changeLimit;
        this.colorScheme = colorScheme;
        this.numberOfColors = numberOfColors;
        this.colorsAndTunnels = colorsAndTunnels;
        rms = new float[equalizerSteps];
        deepBass = new float[3];
        lightBass = new float[3];
        allSounds = new float[3];
        mid = new float[3];
        lightTreble = new float[3];
        highTreble = new float[3];
        // Must run before any palette method, since all band palettes index normalizers.
        initnormalizers();
    }

    /**
     * Returns the internal array rather than a copy, so its values change with each render call
     * and writes by the caller alter the palette input.
     */
    public float[] getRms() {
        return rms;
    }

    public void setColorChangeHowOften(int colorChangeHowOften) {
        this.colorChangeHowOften = colorChangeHowOften;
    }

    /**
     * Values between 0 and 1 keep the mix inside the range; above 1 the (1 - staticColor) term
     * turns negative and louder input lowers the channel.
     */
    public void setStaticColor(float staticColor) {
        this.staticColor = staticColor;
    }

    /**
     * Per-band scales that bring each raw magnitude toward the 0 to 1 range; for example a
     * deep-bass magnitude of 160 gives 160 * 0.006227 ≈ 0.996.
     */
    private void initnormalizers() {
        normalizers = new float[equalizerSteps];
        normalizers[0] = 0.006227f;//deep bass
        normalizers[1] = 0.004823f;//light bass
        normalizers[2] = 0.0065f;//mid
        normalizers[3] = 0.028782f;//light treble
        normalizers[4] = 0.02652f;//high treble
    }

    /**
     * Returns the internal array, so a caller can retune the band scales in place.
     */
    public float[] getNormalizers() {
        return normalizers;
    }

    /**
     * Integer division by 10 groups the random draw into tens, so a draw of 37 gives 3. If the
     * result equals the previous choice the method recurses for a new draw, so two consecutive
     * picks never match.
     */
    private int getMusicChooser7(int oldcolorChooser) {
        int colorChooser = (RandomLibrary.Intervall(rand, 0, 70)) / 10;
        if (colorChooser == oldcolorChooser) {
            colorChooser = getMusicChooser7(oldcolorChooser);
        }
        return colorChooser;
    }

    /**
     * Same retry scheme as the seven-way picker, with 60 as the upper draw bound.
     */
    private int getMusicChooser6(int oldcolorChooser) {
        int colorChooser = (RandomLibrary.Intervall(rand, 0, 60)) / 10;
        if (colorChooser == oldcolorChooser) {
            colorChooser = getMusicChooser6(oldcolorChooser);
        }
        return colorChooser;
    }

    /**
     * Same retry scheme with 30 as the upper draw bound.
     */
    private int getMusicChooser3(int oldcolorChooser) {
        int colorChooser = (RandomLibrary.Intervall(rand, 0, 30)) / 10;
        if (colorChooser == oldcolorChooser) {
            colorChooser = getMusicChooser3(oldcolorChooser);
        }
        return colorChooser;
    }

    /**
     * Same retry scheme with 40 as the upper draw bound.
     */
    private int getMusicChooser4(int oldcolorChooser) {
        int colorChooser = (RandomLibrary.Intervall(rand, 0, 40)) / 10;
        if (colorChooser == oldcolorChooser) {
            colorChooser = getMusicChooser4(oldcolorChooser);
        }
        return colorChooser;
    }

    /**
     * Same retry scheme with 50 as the upper draw bound.
     */
    private int getMusicChooser5(int oldcolorChooser) {
        int colorChooser = (RandomLibrary.Intervall(rand, 0, 50)) / 10;
        if (colorChooser == oldcolorChooser) {
            colorChooser = getMusicChooser5(oldcolorChooser);
        }
        return colorChooser;
    }

    /**
     * Treats bytes 2j and 2j+1 as the two parts of bin j, sums their squares over bins start to
     * end inclusive and returns the square root of the total. A single bin holding 3 and 4 gives
     * 25, so 5; null bytes give 0. The array needs at least 2 * end + 2 entries.
     */
    private float magnitudeInPartOfSpectrum(FFTData fft, int start, int end) {
        float mag = 0;
        if (fft.bytes != null) {
            for (int j = start; j <= end; j++) {
                byte rfk = fft.bytes[2 * j];
                byte ifk = fft.bytes[2 * j + 1];
                // Java promotes the signed bytes to int before multiplying, so even -128 squares
                // to 16384 without overflow before the sum is added to the float.
                mag += (rfk * rfk + ifk * ifk);
            }
            mag = (float) Math.sqrt(mag);
        }
        return mag;
    }

    /**
     * Splits bins 1 to 484 into five contiguous bands (1-2, 3-9, 10-49, 50-119, 120-484), skipping
     * bin 0, and checks each band against the change threshold right after computing it.
     */
    public void renderBaseMidTreble(FFTData fft) {
        // Counted once per frame before the band checks, so the 100-frame gate in checkForChange
        // measures frames, not bands.
        rcounter++;
        rms[0] = magnitudeInPartOfSpectrum(fft, 1, 2);
        checkForChange(rms[0]);
        // amplitude starts at the deep-bass value and each later band replaces it only if larger,
        // leaving the maximum of the five.
        amplitude = rms[0];
        rms[1] = magnitudeInPartOfSpectrum(fft, 3, 9);
        checkForChange(rms[1]);
        if (rms[1] > amplitude) {
            amplitude = rms[1];
        }
        rms[2] = magnitudeInPartOfSpectrum(fft, 10, 49);
        checkForChange(rms[2]);
        if (rms[2] > amplitude) {
            amplitude = rms[2];
        }
        rms[3] = magnitudeInPartOfSpectrum(fft, 50, 119);
        checkForChange(rms[3]);
        if (rms[3] > amplitude) {
            amplitude = rms[3];
        }
        rms[4] = magnitudeInPartOfSpectrum(fft, 120, 484);
        checkForChange(rms[4]);
        if (rms[4] > amplitude) {
            amplitude = rms[4];
        }
    }

    /**
     * Collapses the whole range 1 to 484 into rms[0] alone; it does not touch rcounter, amplitude
     * or the change flags, so only the five-band path triggers palette or layout changes.
     */
    public void renderOne(FFTData fft) {
        rms[0] = magnitudeInPartOfSpectrum(fft, 1, 484);
    }

    private void checkForChange(float rms0) {
        // Both conditions are required: with changeLimit 200, a band at 250 acts only after more
        // than 100 frames since the last reset.
        if ((rms0 > changeLimit) && (rcounter > 100)) {
            if (colorsAndTunnels) {
                // A draw below colorChangeHowOften asks for a new palette, any other draw for a
                // new layout; both are consumed by their next user.
                int change = RandomLibrary.Intervall(rand, 0, 100);
                if (change < colorChangeHowOften) {
                    changeColors = true;
                } else {
                    changeTunnels = true;
                }
                // Resetting here makes the next change wait another 100 frames, and it also means
                // later bands in the same frame cannot pass the gate.
                rcounter = 0;
            } else {
                // This branch leaves rcounter unchanged, so once past 100 frames every loud band
                // sets the flag again.
                changeColors = true;
            }
        }
    }

    /**
     * Changes the palette used by calculateBassMidTrebleColors; calculateOneColors takes its
     * scheme as an argument and ignores this field.
     */
    public void setColorScheme(int i) {
        this.colorScheme = i;
    }

    /**
     * Picks a new layout only when changeTunnels is pending, then fills colors with it; colD is
     * read only by the four-colour layouts.
     */
    public void moreInfra(float[] colA, float[] colB, float[] colC, float[] colD,
            int numberCellsWide, int numberCellsLong, float neb,
            float[] colors) {

        if (changeTunnels) {
            // The new pick is guaranteed to differ from the previous layout, and clearing the flag
            // keeps this layout until the next loud trigger.
            tunnelChooser = getMusicChooser6(oldtunnelChooser);
            oldtunnelChooser = tunnelChooser;
            changeTunnels = false;
        }

        // Choices 2 and 3 both select infraColors; any other value leaves the buffer untouched.
        switch (tunnelChooser) {
            case 0:
                transcendent(colA, colB, colC, numberCellsWide, numberCellsLong, neb, colors);
                break;
            case 1:
                hypno(colA, colB, colC, numberCellsWide, numberCellsLong, neb, colors);
                break;
            case 2:
                infraColors(colA, colB, colC, colD, numberCellsWide, numberCellsLong, neb, colors);
                break;
            case 3:
                infraColors(colA, colB, colC, colD, numberCellsWide, numberCellsLong, neb, colors);
                break;
            case 4:
                shiningEctoplasma(colA, colB, colC, colD, numberCellsWide, numberCellsLong, neb, colors);
                break;
            case 5:
                underThePyramids(colA, colB, colC, colD, numberCellsWide, numberCellsLong, neb, colors);
                break;
        }
    }

    /**
     * Looks up which palette formula to run for band i from numberOfColors and the chooser index;
     * a pair not listed here runs no formula and leaves red, green and blue holding the previous
     * values. For example numberOfColors 3 with chooser 1 runs greenToRed.
     */
    private void sameMusicColorsForEachCluster(int i, int colorChooser) {
        // Six and seven colours share one table; index 6 is reached only through the seven-way
        // picker and repeats lots2.
        if ((numberOfColors == 6) || (numberOfColors == 7)) {
            switch (colorChooser) {
                case 0:
                    yellowToBlue(i);
                    break;
                case 1:
                    greenToPurple(i);
                    break;
                case 2:
                    lots2(i);
                    break;
                case 3:
                    yellowToRed(i);
                    break;
                case 4:
                    redToBlue(i);
                    break;
                case 5:
                    greenToRed(i);
                    break;
                case 6:
                    lots2(i);
                    break;
            }
        } else if ((numberOfColors == 3)) {
            switch (colorChooser) {
                case 0:
                    greenToPurple(i);
                    break;
                case 1:
                    greenToRed(i);
                    break;
                case 2:
                    yellowToRed(i);
                    break;
            }
        } else if ((numberOfColors == 4)) {
            switch (colorChooser) {
                case 0:
                    lots2(i);
                    break;
                case 1:
                    yellowToRed(i);
                    break;
                case 2:
                    redToBlue(i);
                    break;
                case 3:
                    greenToRed(i);
                    break;
                case 4:
                    lots2(i);
                    break;
            }
        } else if ((numberOfColors == 65)) {
            switch (colorChooser) {
                case 0:
                    yellowToBlue(i);
                    break;
                case 1:
                    greenToPurple(i);
                    break;
                case 2:
                    lots2(i);
                    break;
                case 3:
                    yellowToRed(i);
                    break;
                case 4:
                    lots2(i);
                    break;
                case 5:
                    greenToRed(i);
                    break;
            }
        } else if ((numberOfColors == 67)) {
            lots2(i);
        } else if ((numberOfColors == 68)) {
            switch (colorChooser) {
                case 0:
                    yellowOpt2(i);
                    break;
                case 1:
                    yellowOpt2(i);
                    break;
                case 2:
                    greenToPurple(i);
                    break;
                case 3:
                    greenToRed(i);
                    break;
                case 4:
                    yellowToRed(i);
                    break;
                case 5:
                    yellowToRed(i);
                    break;
            }
        } else if ((numberOfColors == 71)) {
            switch (colorChooser) {
                case 0:
                    yellowOpt2(i);
                    break;
                case 1:
                    greenToPurple(i);
                    break;
                case 2:
                    greenToRed(i);
                    break;
                case 3:
                    yellowToRed(i);
                    break;
                case 4:
                    yellowToRed(i);
                    break;
                case 5:
                    lots2(i);
                    break;
                case 6:
                    redToBlue(i);
                    break;
            }
        } else if ((numberOfColors == 66)) {
            switch (colorChooser) {
                case 0:
                    yellowToBlue(i);
                    break;
                case 1:
                    lots2(i);
                    break;
                case 2:
                    greenToRed(i);
                    break;
                case 3:
                    yellowToRed(i);
                    break;
                case 4:
                    redToBlue(i);
                    break;
                case 5:
                    lots2(i);
                    break;
            }
        }
    }

    /**
     * Draws a new palette only while changeColors is set and clears the flag at once, so every
     * band of one calculate pass, and all later passes until the next trigger, share the same
     * chooser.
     */
    private void changingMusicColors(int i) {

        if (changeColors) {
            // A numberOfColors with no branch here, such as 67, keeps the previous
            // colorChooser.
            if ((numberOfColors == 6)) {
                colorChooser = getMusicChooser6(oldcolorChooser);
            } else if ((numberOfColors == 3)) {
                colorChooser = getMusicChooser3(oldcolorChooser);
            } else if ((numberOfColors == 4)) {
                colorChooser = getMusicChooser4(oldcolorChooser);
            } else if ((numberOfColors == 5)) {
                colorChooser = getMusicChooser5(oldcolorChooser);
            } else if ((numberOfColors == 65)) {
                colorChooser = getMusicChooser6(oldcolorChooser);
            } else if ((numberOfColors == 66)) {
                colorChooser = getMusicChooser6(oldcolorChooser);
            } else if ((numberOfColors == 68)) {
                colorChooser = getMusicChooser6(oldcolorChooser);
            } else if ((numberOfColors == 7) || (numberOfColors == 71)) {
                colorChooser = getMusicChooser7(oldcolorChooser);
            }

            // Recording the pick makes the next draw differ from it.
            oldcolorChooser = colorChooser;
            changeColors = false;
        }
        sameMusicColorsForEachCluster(i, colorChooser);
    }

    /**
     * Red follows the band level, green moves with red from a 0.33 base and blue is the
     * complement. With staticColor 0 and deep-bass magnitude 100: red = 0.6227 * 0.7 ≈ 0.436,
     * green ≈ 0.33 + 0.292 = 0.622, blue ≈ 0.564. No clamping follows, so a level above about 1.43
     * gives red over 1 and blue below 0.
     */
    private void yellowToBlue(int i) {
        red = staticColor + ((1.0f - staticColor) * normalizers[i] * rms[i] * 0.7f);
        green = staticColor + ((1.0f - staticColor) * 0.33f) + (red * 0.67f);
        blue = staticColor + ((1.0f - staticColor) - red);
    }

    /**
     * Ignores staticColor: red and green rise together from 0.2 by 0.56 per unit of band level,
     * and blue is their complement.
     */
    private void yellowOpt(int i) {
        red = ((normalizers[i] * rms[i] * 0.7f * 0.8f) + 0.2f);
        green = red;
        blue = 1.0f - red;
    }

    /**
     * Like yellowOpt but the result is scaled by 1.2 and blue is pinned at 0.8; a band level of
     * 0.5 gives (0.28 + 0.2) * 1.2 = 0.576 on red and green.
     */
    private void yellowOpt2(int i) {
        red = ((normalizers[i] * rms[i] * 0.7f * 0.8f) + 0.2f) * 1.2f;
        green = red;
        blue = 0.8f;
    }

    /**
     * Reads amplitude instead of band i, so all five bands get the same colour in one pass.
     */
    private void red() {
        red = amplitude * normalizationConstant;
        green = 0.5f;
        blue = 0.5f;
    }

    /**
     * Red and green both follow amplitude, so every band gets the same yellow-to-grey tone over a
     * fixed blue.
     */
    private void green() {
        red = amplitude * normalizationConstant;
        green = amplitude * normalizationConstant;
        blue = 0.7f;
    }

    /**
     * Blue follows the band level unclamped while red and green stay at 0.6.
     */
    private void blue(int i) {
        red = 0.6f;
        green = 0.6f;
        blue = normalizers[i] * rms[i];
    }

    /**
     * blue is staticColor + (1 - staticColor), which equals 1 for any floor, so only red and green
     * vary, green falling as red rises.
     */
    private void greenToPurple(int i) {
        red = staticColor + ((1.0f - staticColor) * normalizers[i] * rms[i] * 0.7f);
        green = staticColor + ((1.0f - staticColor) - red);
        blue = staticColor + ((1.0f - staticColor));
    }

    /**
     * Blue is set first, green then reads the red left by the previous band or call, and only
     * after that is red replaced by the complement of blue, so green lags one step. With
     * staticColor 0, level 0.4 and previous red 0.9: blue 0.4, green 0.33 + 0.603 = 0.933, red
     * 0.6.
     */
    private void lots2(int i) {
        blue = staticColor + ((1.0f - staticColor) * normalizers[i] * rms[i]);
        green = staticColor + ((1.0f - staticColor) * 0.33f) + (red * 0.67f);
        red = staticColor + ((1.0f - staticColor - blue));
    }

    /**
     * Offsets each channel and wraps it with float %, which keeps the sign of the dividend, so a
     * green base under 0.7 stays negative. A band level of 0.3 gives blue (0.3 + 0.54) % 1 = 0.84,
     * then red (0.16 + 0.5) % 1 = 0.66; green again reads the previous red.
     */
    private void lots3(int i) {
        blue = normalizers[i] * rms[i];
        blue = (blue + 0.54f) % 1.0f;
        green = (red * 0.67f) + 0.33f;
        green = (green - 0.7f) % 1.0f;
        red = 1.0f - blue;
        red = (red + 0.5f) % 1.0f;
    }

    /**
     * Same wrap scheme as lots3 with other offsets; red = (1 - blue - 0.72) % 1 is negative
     * whenever blue exceeds 0.28.
     */
    private void lots4(int i) {
        blue = normalizers[i] * rms[i];
        blue = (blue + 0.54f) % 1.0f;
        green = (red * 0.67f) + 0.33f;
        green = (green + 0.44f) % 1.0f;
        red = 1.0f - blue;
        red = (red - 0.72f) % 1.0f;
    }

    /**
     * Same wrap scheme, with offsets 0.54 for blue, 0.335 for green and 0.37 for red.
     */
    private void alienAmbience(int i) {
        blue = normalizers[i] * rms[i];
        blue = (blue + 0.54f) % 1.0f;
        green = (red * 0.67f) + 0.33f;
        green = (green + 0.335f) % 1.0f;
        red = 1.0f - blue;
        red = (red + 0.37f) % 1.0f;
    }

    /**
     * Blue is shifted down by 0.1, so a band level below 0.1 leaves it negative, and red is the
     * unwrapped complement; a level of 0.05 gives blue -0.05 and red 1.05.
     */
    private void alienRainbow(int i) {
        blue = normalizers[i] * rms[i];
        blue = (blue - 0.1f) % 1.0f;
        green = (red * 0.67f) + 0.33f;
        green = (green - 0.28f) % 1.0f;
        red = 1.0f - blue;
    }

    /**
     * Large offsets make every channel wrap: with a previous red of 0, green is (0.89 + 0.335) % 1
     * = 0.225.
     */
    private void streamingCandy(int i) {
        blue = normalizers[i] * rms[i];
        blue = (blue + 0.92f) % 1.0f;
        green = (red * 0.67f) + 0.89f;
        green = (green + 0.335f) % 1.0f;
        red = 1.0f - blue;
        red = (red + 0.86f) % 1.0f;
    }

    /**
     * A band level of 0.2 gives blue (0.2 - 0.73) % 1 = -0.53, red 1.53, then (1.53 + 0.12) % 1 =
     * 0.65.
     */
    private void alienRasta(int i) {
        blue = normalizers[i] * rms[i];
        blue = (blue - 0.73f) % 1.0f;
        green = (red * 0.67f) + 0.33f;
        green = (green + 0.77f) % 1.0f;
        red = 1.0f - blue;
        red = (red + 0.12f) % 1.0f;
    }

    /**
     * Advances the drift factors before computing band i, so in band mode the factors move five
     * steps per calculate pass. The local speeds and bounds set how fast and how far each factor
     * swings.
     */
    private void slowly(int i) {
        float redSpeed = 0.38f;
        float blueSpeed = 0.47f;
        float greenSpeed = 0.63f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        // Blue rises with the band level weighted by blueFactor; red and green fall with it,
        // weighted by their own factors.
        blue = blueFactor * normalizers[i] * rms[i];
        green = greenFactor * (1.0f - (normalizers[i] * rms[i]));
        red = redFactor * (1.0f - (normalizers[i] * rms[i]));
        // Clamping is needed because the factors can reach 2 and push channels above 1.
        adjust();
    }

    /**
     * Blue is pinned at 1 and red and green keep a 0.3 floor, falling from there as the band gets
     * louder.
     */
    private void slowly2(int i) {
        float redSpeed = 0.59f;
        float blueSpeed = 0.43f;
        float greenSpeed = 0.33f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        blue = 1.0f;
        green = greenFactor * 0.7f * (1.0f - (normalizers[i] * rms[i])) + 0.3f;
        red = redFactor * 0.7f * (1.0f - (normalizers[i] * rms[i])) + 0.3f;

        adjust();
    }

    /**
     * Despite the name, blue gets blueFactor times the band level, green the inverse level and red
     * redFactor times the inverse level, all lifted by the staticColor floor.
     */
    private void slowlyBlue(int i) {
        float redSpeed = 0.59f;
        float blueSpeed = 0.43f;
        float greenSpeed = 0.33f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        blue = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * (normalizers[i] * rms[i]));
        green = staticColor + ((1.0f - staticColor) * (1.0f - (normalizers[i] * rms[i])));
        red = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (normalizers[i] * rms[i])));
        adjust();
    }

    /**
     * Swaps the roles of the blue variant: green carries blueFactor times the band level and blue
     * the inverse level.
     */
    private void slowlyGreen(int i) {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        green = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * (normalizers[i] * rms[i]));
        blue = staticColor + ((1.0f - staticColor) * (1.0f - (normalizers[i] * rms[i])));
        red = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (normalizers[i] * rms[i])));
        adjust();
    }

    /**
     * Red carries blueFactor times the band level, blue the inverse level, and green uses
     * redFactor times the inverse level.
     */
    private void slowlyRed(int i) {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * (normalizers[i] * rms[i]));
        blue = staticColor + ((1.0f - staticColor) * (1.0f - (normalizers[i] * rms[i])));
        green = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (normalizers[i] * rms[i])));
        adjust();
    }

    /**
     * Blue sits halfway between the floor and 1 while red follows the band level and green its
     * inverse.
     */
    private void pulsingRed(int i) {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * (normalizers[i] * rms[i]));
        blue = staticColor + ((1.0f - staticColor) * 0.5f);
        green = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (normalizers[i] * rms[i])));
        adjust();
    }

    /**
     * Red sits halfway between the floor and 1, blue follows the band level and green its inverse.
     */
    private void slowly7(int i) {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 0.5f);
        blue = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * (normalizers[i] * rms[i]));
        green = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (normalizers[i] * rms[i])));
        adjust();
    }

    /**
     * Green sits halfway between the floor and 1, red follows the inverse band level and blue the
     * level itself.
     */
    private void redAndBlue(int i) {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (normalizers[i] * rms[i])));
        blue = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * (normalizers[i] * rms[i]));
        green = staticColor + ((1.0f - staticColor) * 0.5f);
        adjust();
    }

    /**
     * Clamps each scratch channel to the range 0 to 1, so red 1.4 becomes 1 and blue -0.4 becomes
     * 0; unlike adjust1 it writes no output array.
     */
    private void adjust() {
        if (blue < 0.0f) {
            blue = 0.0f;
        }
        if (red < 0.0f) {
            red = 0.0f;
        }
        if (green < 0.0f) {
            green = 0.0f;
        }
        if (blue > 1.0f) {
            blue = 1.0f;
        }
        if (red > 1.0f) {
            red = 1.0f;
        }
        if (green > 1.0f) {
            green = 1.0f;
        }
    }

    /**
     * Red is a running blend with its previous value; with staticColor 0 repeated calls go 0,
     * 0.33, 0.551, 0.699 and approach 1. Green follows the band level and blue is its complement.
     */
    private void yellowToRed(int i) {
        red = staticColor + ((1.0f - staticColor) * 0.33f) + (red * 0.67f);
        green = staticColor + ((1.0f - staticColor) * normalizers[i] * rms[i]);
        blue = staticColor + ((1.0f - staticColor) - green);
    }

    /**
     * Green is forced to 0, blue follows the band level scaled by 0.85 and red is its complement.
     */
    private void redToBlue(int i) {
        blue = staticColor + ((1.0f - staticColor) * normalizers[i] * rms[i] * 0.85f);
        green = 0.0f;
        red = staticColor + ((1.0f - staticColor) - blue);
    }

    /**
     * Blue is forced to 0, green follows the band level scaled by 0.7 and red is its complement.
     */
    private void greenToRed(int i) {
        blue = 0.0f;
        green = staticColor + ((1.0f - staticColor) * normalizers[i] * rms[i] * 0.7f);
        red = staticColor + ((1.0f - staticColor) - green);
    }

    /**
     * Grey level equal to the raw band level, without floor or clamp.
     */
    private void noColors(int i) {
        blue = normalizers[i] * rms[i];
        green = normalizers[i] * rms[i];
        red = normalizers[i] * rms[i];
    }

    /**
     * Grey level from amplitude, identical for all bands in one pass.
     */
    private void amplitude() {
        blue = amplitude * normalizationConstant;
        green = amplitude * normalizationConstant;
        red = amplitude * normalizationConstant;
    }

    /**
     * Chooses among the six slow variants with the same chooser field and flag as
     * changingMusicColors, so a pick made here also changes their palette and the reverse.
     */
    private void slowlyRandoms(int i) {
        if (changeColors) {
            colorChooser = getMusicChooser6(oldcolorChooser);
        }
        // These two lines run on every call, not only after a new pick, so a pending changeColors
        // is consumed by the first band.
        oldcolorChooser = colorChooser;
        changeColors = false;

        switch (colorChooser) {
            case 0:
                slowlyBlue(i);
                break;
            case 1:
                slowlyGreen(i);
                break;
            case 2:
                slowlyRed(i);
                break;
            case 3:
                pulsingRed(i);
                break;
            case 4:
                slowly7(i);
                break;
            case 5:
                redAndBlue(i);
                break;
        }
    }

    /**
     * Single-band mode: expects rms[0] from renderOne, scales it by normalizer and leaves the
     * result in allSounds through adjust1 or complementaryConstrasts1. A scheme not listed leaves
     * allSounds unchanged, and the slow schemes step their drift once per call instead of five
     * times.
     */
    public void calculateOneColors(int colorScheme) {
        switch (colorScheme) {
            case 55:
                yellowToBlue1();
                break;
            case 56:
                greenToPurple1();
                break;
            case 58:
                yellowToRed1();
                break;
            case 61:
                redToBlue1();
                break;
            case 63:
                greenToRed1();
                break;
            case 64:
                lots21();
                break;
            case 85:
                lots21();
                break;
            case 91:
                slowly1();
                break;
            case 93:
                slowlyBlue1();
                break;
            case 94:
                slowlyGreen1();
                break;
            case 95:
                slowlyRed1();
                break;
            case 96:
                pulsingRed1();
                break;
            case 97:
                slowly71();
                break;
            case 98:
                redAndBlue1();
                break;
            case 99:
                complementaryConstrasts1();
                break;
        }
    }

    /**
     * With rms[0] at 120: green = 120 * 0.005 * 0.7 = 0.42, red = 0.58, blue 0.
     */
    private void greenToRed1() {
        blue = 0.0f;
        green = rms[0] * normalizer * 0.7f;
        red = 1.0f - green;
        adjust1();
    }

    /**
     * Red follows the same running blend toward 1 as yellowToRed, green follows the level and blue
     * is its complement.
     */
    private void yellowToRed1() {
        red = red * 0.67f + 0.33f;
        green = rms[0] * normalizer;
        blue = 1.0f - green;
        adjust1();
    }

    /**
     * Red follows the scaled level, green rises with red from 0.33 and blue is red's complement; a
     * level of 0.6 gives red 0.42, green ≈ 0.611 and blue 0.58.
     */
    private void yellowToBlue1() {
        red = rms[0] * normalizer * 0.7f;
        green = 0.67f * red + 0.33f;
        blue = 1.0f - red;
        adjust1();
    }

    /**
     * Green is 0, blue follows the level scaled by 0.85 and red is its complement.
     */
    private void redToBlue1() {
        blue = rms[0] * normalizer * 0.85f;
        green = 0.0f;
        red = 1.0f - blue;
        adjust1();
    }

    /**
     * Blue is fixed at 1 and green is the complement of red.
     */
    private void greenToPurple1() {
        red = rms[0] * normalizer * 0.7f;
        green = 1 - red;
        blue = 1f;
        adjust1();
    }

    /**
     * Green reads red before red is replaced by the complement of blue, so it reflects the
     * previous call.
     */
    private void lots21() {
        blue = rms[0] * normalizer;
        green = (red * 0.67f) + 0.33f;
        red = 1.0f - blue;
        adjust1();
    }

    /**
     * Single-band version of slowly: one drift step per call, then channels from rms[0] *
     * normalizer, clamped and published by adjust1.
     */
    private void slowly1() {
        float redSpeed = 0.38f;
        float blueSpeed = 0.47f;
        float greenSpeed = 0.63f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        blue = blueFactor * normalizer * rms[0];
        green = greenFactor * (1.0f - (rms[0] * normalizer));
        red = redFactor * (1.0f - (rms[0] * normalizer));
        adjust1();
    }

    /**
     * Single-band version of slowlyBlue, with the same channel roles.
     */
    private void slowlyBlue1() {
        float redSpeed = 0.59f;
        float blueSpeed = 0.43f;
        float greenSpeed = 0.33f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        blue = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * normalizer * rms[0]);
        green = staticColor + ((1.0f - staticColor) * (1.0f - (rms[0] * normalizer)));
        red = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (rms[0] * normalizer)));
        adjust1();
    }

    /**
     * Single-band version of slowlyGreen, with the same channel roles.
     */
    private void slowlyGreen1() {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        green = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * normalizer * rms[0]);
        blue = staticColor + ((1.0f - staticColor) * (1.0f - (rms[0] * normalizer)));
        red = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (rms[0] * normalizer)));
        adjust1();
    }

    /**
     * Single-band version of slowlyRed, with the same channel roles.
     */
    private void slowlyRed1() {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * normalizer * rms[0]);
        blue = staticColor + ((1.0f - staticColor) * (1.0f - (rms[0] * normalizer)));
        green = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (rms[0] * normalizer)));
        adjust1();
    }

    /**
     * Single-band version of pulsingRed: blue halfway between floor and 1.
     */
    private void pulsingRed1() {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * normalizer * rms[0]);
        blue = staticColor + ((1.0f - staticColor) * 0.5f);
        green = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (rms[0] * normalizer)));
        adjust1();
    }

    /**
     * Single-band version of slowly7: red halfway between floor and 1.
     */
    private void slowly71() {
        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 0.5f);
        blue = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * normalizer * rms[0]);
        green = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (rms[0] * normalizer)));
        adjust1();
    }

    /**
     * Single-band version of redAndBlue: green halfway between floor and 1.
     */
    private void redAndBlue1() {

        float redSpeed = 0.49f;
        float blueSpeed = 0.63f;
        float greenSpeed = 0.43f;
        float redMax = 2.0f;
        float redMin = 0.0f;
        float blueMax = 2.0f;
        float blueMin = 0.0f;
        float greenMax = 2.0f;
        float greenMin = 0.0f;

        changeColorsSlowly(redSpeed, blueSpeed, greenSpeed, redMax, redMin, blueMax, blueMin, greenMax, greenMin);

        red = staticColor + ((1.0f - staticColor) * 1.0f * (redFactor) * (1.0f - (rms[0] * normalizer)));
        blue = staticColor + ((1.0f - staticColor) * 1.0f * (blueFactor) * (rms[0] * normalizer));
        green = staticColor + ((1.0f - staticColor) * 0.5f);
        adjust1();
    }

    /**
     * Clamps like adjust and then copies the channels into allSounds, so every single-band palette
     * that ends here publishes its result.
     */
    private void adjust1() {
        if (blue < 0.0f) {
            blue = 0.0f;
        }

        if (red < 0.0f) {
            red = 0.0f;
        }

        if (green < 0.0f) {
            green = 0.0f;
        }

        if (blue > 1.0f) {
            blue = 1.0f;
        }

        if (red > 1.0f) {
            red = 1.0f;
        }

        if (green > 1.0f) {
            green = 1.0f;
        }
        // This copy is the only way the single-band result reaches callers; the scratch fields are
        // private.
        allSounds[0] = red;
        allSounds[1] = green;
        allSounds[2] = blue;
    }

    /**
     * Steps the random pulse first, then derives red from redFactor and the level, blue from
     * blueFactor times red's complement (ignoring the floor) and green from greenFactor. With
     * floor 0, redFactor 1, rms[0] 120 and blueFactor 0.5: red 0.6, blue 0.2. When reached through
     * scheme 102 it also feeds every band and pulses five times per pass.
     */
    private void complementaryConstrasts1() {
        pulseColors2(normalizer);
        red = staticColor + (1.0f - staticColor) * (redFactor) * (rms[0] * normalizer);
        blue = (blueFactor) * (1.0f - red);
        green = staticColor + (1.0f - staticColor) * (greenFactor) * normalizer * rms[0];
        // Clamps without publishing; the lines below write allSounds by hand.
        adjust();
        allSounds[0] = red;
        allSounds[1] = green;
        allSounds[2] = blue;
    }

    /**
     * Drives the three factors between random bounds: each factor moves by its increment toward
     * the current bound, and on reaching the top it draws a new increment below amapliModi and a
     * new maximum below 2 before turning down. On reaching the bottom it derives a new minimum
     * from the current maximum before turning up.
     */
    private void pulseColors2(float amapliModi) {
        float incrR = 0, incrG = 0, incrB = 0, divisor;

        // nextFloat lies in [0, 1), so the seeded increments stay below amapliModi and the maxima
        // below 2.
        if (randomizePulses) {
            incrR = rand.nextFloat();
            incrG = rand.nextFloat();
            incrB = rand.nextFloat();

            maxR = rand.nextFloat() * 2.0f;
            maxG = rand.nextFloat() * 2.0f;
            maxB = rand.nextFloat() * 2.0f;

            // Integer division happens before adding 2: a draw of 47 gives 4 + 2 = 6, so a maximum
            // of 1.2 yields a minimum of 0.2.
            divisor = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
            miniR = maxR / divisor;
            divisor = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
            miniG = maxG / divisor;
            divisor = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
            miniB = maxB / divisor;

            colIncrR1 = (incrR * amapliModi);
            colIncrg1 = (incrG * amapliModi);
            colIncrb1 = (incrB * amapliModi);

            // Nothing in this class sets the flag back to true, so the seeding above happens on
            // the first call only.
            randomizePulses = false;
        }

        if (dirR1) {
            // The bound is tested before the step, so a factor can pass its maximum by up to one
            // increment before it turns.
            if (redFactor < (maxR)) {
                redFactor += colIncrR1;
            } else {
                colIncrR1 = rand.nextFloat() * amapliModi;
                maxR = rand.nextFloat() * 2.0f;
                dirR1 = false;
            }
        } else {
            if (redFactor > miniR) {
                redFactor -= colIncrR1;
            } else {
                // The new minimum is taken from the current maximum, which may itself have been
                // redrawn at the last upper turn.
                divisor = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
                miniR = maxR / divisor;

                dirR1 = true;
            }
        }

        // Green follows the same rise-and-fall rules as red, with its own bounds and increment.
        if (dirG1) {
            if (greenFactor < (maxG)) {
                greenFactor += colIncrg1;
            } else {
                colIncrg1 = rand.nextFloat() * amapliModi;
                maxG = rand.nextFloat() * 2.0f;
                dirG1 = false;
            }
        } else {
            if (greenFactor > miniG) {
                greenFactor -= colIncrg1;
            } else {
                divisor = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
                miniG = maxG / divisor;

                dirG1 = true;
            }
        }

        // Blue follows the same rules; these factors and direction flags are also stepped by
        // changeColorsSlowly.
        if (dirB1) {
            if (blueFactor < (maxB)) {
                blueFactor += colIncrb1;
            } else {
                colIncrb1 = amapliModi * rand.nextFloat();
                maxB = rand.nextFloat() * 2.0f;
                dirB1 = false;
            }
        } else {
            if (blueFactor > miniB) {
                blueFactor -= colIncrb1;
            } else {
                divisor = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
                miniB = maxB / divisor;

                dirB1 = true;
            }
        }
    }

    /**
     * For each band, runs the palette chosen by the colorScheme field and copies red, green and
     * blue into that band's public triple. musicChooser matters only for scheme 60. An unmatched
     * scheme computes nothing, so each band receives whatever the scratch channels last held.
     */
    public void calculateBassMidTrebleColors(int musicChooser) {
        for (int i = 0; i < equalizerSteps; i++) {
            switch (colorScheme) {
                case 55:
                    yellowToBlue(i);
                    break;
                case 56:
                    greenToPurple(i);
                    break;
                case 58:
                    yellowToRed(i);
                    break;
                case 60:
                    // A positive musicChooser fixes the palette index, while 0 or below falls back
                    // to the random changing palette, so index 0 cannot be fixed through this
                    // argument.
                    if (musicChooser > 0) {
                        sameMusicColorsForEachCluster(i, musicChooser);
                    } else {
                        changingMusicColors(i);
                    }
                    break;
                case 61:
                    redToBlue(i);
                    break;
                case 63:
                    greenToRed(i);
                    break;
                case 64:
                    lots2(i);
                    break;
                case 65:
                    // Ignores the band index, so all five triples get the same grey.
                    amplitude();
                    break;
                case 66:
                    noColors(i);
                    break;
                case 67:
                    lots2(i);
                    break;
                case 68:
                    lots2(i);
                    break;
                case 69:
                    lots2(i);
                    break;
                case 70:
                    lots2(i);
                    break;
                case 71:
                    lots2(i);
                    break;
                case 72:
                    lots2(i);
                    break;
                case 73:
                    lots2(i);
                    break;
                case 74:
                    lots2(i);
                    break;
                case 79:
                    lots2(i);
                    break;
                case 80:
                    lots2(i);
                    break;
                case 81:
                    lots2(i);
                    break;
                case 82:
                    lots2(i);
                    break;
                case 83:
                    lots2(i);
                    break;
                case 84:
                    lots2(i);
                    break;
                case 85:
                    lots2(i);
                    break;
                case 86:
                    yellowOpt(i);
                    break;
                case 87:
                    yellowOpt2(i);
                    break;
                case 88:
                    red();
                    break;
                case 89:
                    green();
                    break;
                case 90:
                    blue(i);
                    break;
                case 91:
                    slowly(i);
                    break;
                case 92:
                    slowly2(i);
                    break;
                case 93:
                    slowlyBlue(i);
                    break;
                case 94:
                    slowlyGreen(i);
                    break;
                case 95:
                    slowlyRed(i);
                    break;
                case 96:
                    pulsingRed(i);
                    break;
                case 97:
                    slowly7(i);
                    break;
                case 98:
                    redAndBlue(i);
                    break;
                case 99:
                    slowlyRandoms(i);
                    break;
                case 101:
                    changingMusicColors(i);
                    break;
                case 102:
                    // Also overwrites allSounds and steps the pulse once per band.
                    complementaryConstrasts1();
                    break;
                default:
                    break;
            }
            // Band index i selects the output triple; copying after each band is needed because
            // the next band overwrites the scratch channels.
            switch (i) {
                case 0:
                    deepBass[0] = red;
                    deepBass[1] = green;
                    deepBass[2] = blue;
                    break;
                case 1:
                    lightBass[0] = red;
                    lightBass[1] = green;
                    lightBass[2] = blue;
                    break;
                case 2:
                    mid[0] = red;
                    mid[1] = green;
                    mid[2] = blue;
                    break;
                case 3:
                    lightTreble[0] = red;
                    lightTreble[1] = green;
                    lightTreble[2] = blue;
                    break;
                case 4:
                    highTreble[0] = red;
                    highTreble[1] = green;
                    highTreble[2] = blue;
                    break;
            }
        }
    }

    /**
     * Writes numberCellsWide * numberCellsLong cells in x-major order, four floats per cell
     * (colour then neb), so colors needs at least 4 * wide * long entries. Even columns alternate
     * A and B down y, odd columns alternate C and A; in a 2 x 2 grid the cells are A, B, C, A.
     */
    public void transcendent(float[] colA, float[] colB, float[] colC, int numberCellsWide, int numberCellsLong, float neb, float[] colors) {
        int i = 0;
        for (int x = 0; x < numberCellsWide; x++) {
            for (int y = 0; y < numberCellsLong; y++) {
                if (x % 2 == 0) {
                    if (y % 2 == 0) {
                        colors[i] = colA[0];
                        colors[i + 1] = colA[1];
                        colors[i + 2] = colA[2];
                        colors[i + 3] = neb;
                    } else {
                        colors[i] = colB[0];
                        colors[i + 1] = colB[1];
                        colors[i + 2] = colB[2];
                        colors[i + 3] = neb;
                    }
                } else if (y % 2 == 0) {
                    colors[i] = colC[0];
                    colors[i + 1] = colC[1];
                    colors[i + 2] = colC[2];
                    colors[i + 3] = neb;
                } else {
                    colors[i] = colA[0];
                    colors[i + 1] = colA[1];
                    colors[i + 2] = colA[2];
                    colors[i + 3] = neb;
                }
                i += 4;
            }
        }
    }

    /**
     * Even columns repeat A, B, C down y and odd columns C, B, A, so B rows line up across columns
     * while A and C swap.
     */
    public void hypno(float[] colA, float[] colB, float[] colC, int numberCellsWide, int numberCellsLong, float neb, float[] colors) {
        int i = 0;
        for (int x = 0; x < numberCellsWide; x++) {
            for (int y = 0; y < numberCellsLong; y++) {
                if (x % 2 == 0) {
                    switch (y % 3) {
                        case 0:
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                            break;
                        case 1:
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                            break;
                        default:
                            colors[i] = colC[0];
                            colors[i + 1] = colC[1];
                            colors[i + 2] = colC[2];
                            colors[i + 3] = neb;
                            break;
                    }
                } else {
                    switch (y % 3) {
                        case 0:
                            colors[i] = colC[0];
                            colors[i + 1] = colC[1];
                            colors[i + 2] = colC[2];
                            colors[i + 3] = neb;
                            break;
                        case 1:
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                            break;
                        default:
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                            break;
                    }
                }
                i += 4;
            }
        }
    }

    /**
     * Same checkerboard as transcendent, except that every column with x % 5 == 2 (x = 2, 7, 12,
     * ...) is painted entirely B; the overwrite runs after the checkerboard choice, so it wins.
     */
    public void underworld(float[] colA, float[] colB, float[] colC, int numberCellsWide, int numberCellsLong, float neb, float[] colors) {
        int i = 0;
        for (int x = 0; x < numberCellsWide; x++) {
            for (int y = 0; y < numberCellsLong; y++) {
                if (x % 2 == 0) {
                    if (y % 2 == 0) {
                        colors[i] = colA[0];
                        colors[i + 1] = colA[1];
                        colors[i + 2] = colA[2];
                        colors[i + 3] = neb;
                    } else {
                        colors[i] = colB[0];
                        colors[i + 1] = colB[1];
                        colors[i + 2] = colB[2];
                        colors[i + 3] = neb;
                    }
                    if (x % 5 == 2) {
                        colors[i] = colB[0];
                        colors[i + 1] = colB[1];
                        colors[i + 2] = colB[2];
                        colors[i + 3] = neb;
                    }
                } else {
                    if (y % 2 == 0) {
                        colors[i] = colC[0];
                        colors[i + 1] = colC[1];
                        colors[i + 2] = colC[2];
                        colors[i + 3] = neb;
                    } else {
                        colors[i] = colA[0];
                        colors[i + 1] = colA[1];
                        colors[i + 2] = colA[2];
                        colors[i + 3] = neb;
                    }
                    if (x % 5 == 2) {
                        colors[i] = colB[0];
                        colors[i + 1] = colB[1];
                        colors[i + 2] = colB[2];
                        colors[i + 3] = neb;
                    }
                }
                i += 4;
            }
        }
    }

    /**
     * Depends only on y: rows cycle A, D, B, C, and x just advances the buffer index.
     */
    public void infraColors(float[] colA, float[] colB, float[] colC, float[] colD,
            int numberCellsWide, int numberCellsLong, float neb, float[] colors) {
        int i = 0;
        for (int x = 0; x < numberCellsWide; x++) {
            for (int y = 0; y < numberCellsLong; y++) {
                switch (y % 4) {
                    case 0:
                        colors[i] = colA[0];
                        colors[i + 1] = colA[1];
                        colors[i + 2] = colA[2];
                        colors[i + 3] = neb;
                        break;
                    case 1:
                        colors[i] = colD[0];
                        colors[i + 1] = colD[1];
                        colors[i + 2] = colD[2];
                        colors[i + 3] = neb;
                        break;
                    case 2:
                        colors[i] = colB[0];
                        colors[i + 1] = colB[1];
                        colors[i + 2] = colB[2];
                        colors[i + 3] = neb;
                        break;
                    case 3:
                        colors[i] = colC[0];
                        colors[i + 1] = colC[1];
                        colors[i + 2] = colC[2];
                        colors[i + 3] = neb;
                        break;
                }
                i += 4;
            }
        }
    }

    /**
     * Even columns cycle A, B, C down y and odd columns D, A, B.
     */
    public void shiningEctoplasma(float[] colA, float[] colB, float[] colC, float[] colD,
            int numberCellsWide, int numberCellsLong, float neb, float[] colors) {
        int i = 0;
        for (int x = 0; x < numberCellsWide; x++) {
            for (int y = 0; y < numberCellsLong; y++) {
                if (x % 2 == 0) {
                    switch (y % 3) {
                        case 0:
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                            break;
                        case 1:
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                            break;
                        default:
                            colors[i] = colC[0];
                            colors[i + 1] = colC[1];
                            colors[i + 2] = colC[2];
                            colors[i + 3] = neb;
                            break;
                    }
                } else {
                    switch (y % 3) {
                        case 0:
                            colors[i] = colD[0];
                            colors[i + 1] = colD[1];
                            colors[i + 2] = colD[2];
                            colors[i + 3] = neb;
                            break;
                        case 1:
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                            break;
                        default:
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                            break;
                    }
                }
                i += 4;
            }
        }
    }

    /**
     * Fills the whole buffer with one colour, stepping by four over colors.length, so the length
     * must be a multiple of four or the last step indexes past the end.
     */
    public void nebColors(float[] colors, float[] colNeb, float neb) {
        for (int i = 0; i < colors.length; i += 4) {
            colors[i] = colNeb[0];
            colors[i + 1] = colNeb[1];
            colors[i + 2] = colNeb[2];
            colors[i + 3] = neb;
        }
    }

    /**
     * Even columns cycle A, B, C, D down y and odd columns run the reverse, D, C, B, A.
     */
    public void underThePyramids(float[] colA, float[] colB, float[] colC, float[] colD,
            int numberCellsWide, int numberCellsLong, float neb, float[] colors) {
        int i = 0;
        for (int x = 0; x < numberCellsWide; x++) {
            for (int y = 0; y < numberCellsLong; y++) {
                if (x % 2 == 0) {
                    switch (y % 4) {
                        case 0:
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                            break;
                        case 1:
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                            break;
                        case 2:
                            colors[i] = colC[0];
                            colors[i + 1] = colC[1];
                            colors[i + 2] = colC[2];
                            colors[i + 3] = neb;
                            break;
                        case 3:
                            colors[i] = colD[0];
                            colors[i + 1] = colD[1];
                            colors[i + 2] = colD[2];
                            colors[i + 3] = neb;
                            break;
                    }
                } else {
                    switch (y % 4) {
                        case 0:
                            colors[i] = colD[0];
                            colors[i + 1] = colD[1];
                            colors[i + 2] = colD[2];
                            colors[i + 3] = neb;
                            break;
                        case 1:
                            colors[i] = colC[0];
                            colors[i + 1] = colC[1];
                            colors[i + 2] = colC[2];
                            colors[i + 3] = neb;
                            break;
                        case 2:
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                            break;
                        case 3:
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                            break;
                    }
                }
                i += 4;
            }
        }
    }

    /**
     * Maps a seven-way random pick, never equal to the previous one, to one of the mentalColors
     * layouts 3, 7, 11, 12, 19, 20 or 5. It writes the shared chooser and clears changeColors, so
     * it also sets the palette index later used by changingMusicColors and consumes a pending
     * palette change.
     */
    private int randomMental() {
        int mentChooser = 0;
        colorChooser = getMusicChooser7(oldcolorChooser);
        oldcolorChooser = colorChooser;
        changeColors = false;
        switch (colorChooser) {
            case 0:
                mentChooser = 3;
                break;
            case 1:
                mentChooser = 7;
                break;
            case 2:
                mentChooser = 11;
                break;
            case 3:
                mentChooser = 12;
                break;
            case 4:
                mentChooser = 19;
                break;
            case 5:
                mentChooser = 20;
                break;
            case 6:
                mentChooser = 5;
                break;
        }
        return mentChooser;
    }

    /**
     * Chooses a layout (random, kept or given), then walks the grid in x-major order with a cell
     * counter o and a slower counter k that rises every second cell and wraps at half the column
     * height. Layouts gated by k < SwitchPoint leave cells with larger k unchanged, keeping
     * whatever the buffer already held.
     */
    public void mentalColors(float[] colA, float[] colB, float[] colC, float[] colD,
            int numberCellsWide, int numberCellsLong, int tieruuberscheme, float neb,
            float[] colors, int colHeightInPixel, int SwitchPoint, boolean changeTierUberColors) {
        int i = 0, n = 0, o = 0, k = 0;

        // Integer halving; colHeightInPixel below 2 gives 0, and the k %= columnHeight step below
        // then throws ArithmeticException.
        int columnHeight = colHeightInPixel / 2;

        // With changeTierUberColors set, a new random layout is drawn only while changeColors is
        // pending, otherwise colorschemeMental keeps its value from the previous call; without it
        // the caller's tieruuberscheme is used directly.
        if (changeTierUberColors) {
            if (changeColors) {
                colorschemeMental = randomMental();
            }
        } else {
            colorschemeMental = tieruuberscheme;
        }

        for (int x = 0; x < numberCellsWide; x++) {
            for (int y = 0; y < numberCellsLong; y++) {

                // Values above 28 match no case, so every cell keeps its previous contents.
                switch (colorschemeMental) {
                    // Cases 0, 1, 2 and 6 paint the same thing: A on even k and B on odd k, only
                    // while k is below SwitchPoint. Since k changes every second cell, the run is
                    // A, A, B, B, A, A.
                    case 0:
                        if (k % 2 == 0) {
                            if (k < SwitchPoint) {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            }
                        } else if (k < SwitchPoint) {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }
                        break;
                    case 1:
                        if (k % 2 == 0) {
                            if (k < SwitchPoint) {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            }
                        } else if (k < SwitchPoint) {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }
                        break;
                    case 2:
                        if (k % 2 == 0) {
                            if (k < SwitchPoint) {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            }
                        } else if (k < SwitchPoint) {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }
                        break;
                    // Cases 3 and 4 use k % 3 to give A, B, A, so two of every three k steps are
                    // A, again only below SwitchPoint.
                    case 3:
                        switch (k % 3) {
                            case 0:
                                if (k < SwitchPoint) {
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                            case 1:
                                if (k < SwitchPoint) {
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                            default:
                                if (k < SwitchPoint) {
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                        }
                        break;
                    case 4:
                        switch (k % 3) {
                            case 0:
                                if (k < SwitchPoint) {
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                            case 1:
                                if (k < SwitchPoint) {
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                            default:
                                if (k < SwitchPoint) {
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                        }
                        break;
                    // n rises once per cell plus once more when k % 3 == 0, and its parity picks
                    // the colour; tracing the first cells gives A, A, B, A, B, A, A, A.
                    // SwitchPoint is not checked here.
                    case 5:
                        n++;
                        if (k % 3 == 0) {
                            n++;
                        }
                        if (n % 2 == 0) {
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                        } else {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }
                        break;
                    case 6:
                        if (k % 2 == 0) {
                            if (k < SwitchPoint) {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            }
                        } else if (k < SwitchPoint) {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }

                        break;
                    // n rises only on cells where k % 3 == 0, which happens on two cells per such
                    // k, and n % 3 picks A, B, A; the first two cells get n = 1 then 2, painting B
                    // then A.
                    case 7:
                        if (k % 3 == 0) {
                            n++;
                        }
                        switch (n % 3) {
                            case 0:
                                if (k < SwitchPoint) {
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                            case 1:
                                if (k < SwitchPoint) {
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                            default:
                                if (k < SwitchPoint) {
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                }
                                break;
                        }
                        break;
                    // Cases 8 and 9 fill every cell with A regardless of SwitchPoint.
                    case 8:
                        colors[i] = colA[0];
                        colors[i + 1] = colA[1];
                        colors[i + 2] = colA[2];
                        colors[i + 3] = neb;
                        break;
                    case 9:
                        colors[i] = colA[0];
                        colors[i + 1] = colA[1];
                        colors[i + 2] = colA[2];
                        colors[i + 3] = neb;
                        break;
                    // Same alternation by k parity as case 0, but without the SwitchPoint gate.
                    case 10:
                        if (k % 2 == 0) {
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                        } else {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }

                        break;
                    // Same A, B, A pattern by k % 3 as case 3, but ungated.
                    case 11:
                        switch (k % 3) {
                            case 0:
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                            case 1:
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                                break;
                            default:
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                        }
                        break;
                    // Even columns cycle A, B, C, D down y and odd columns C, A, D, B.
                    case 12:
                        if (x % 2 == 0) {
                            switch (y % 4) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 2:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 3:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 4) {
                                case 0:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 2:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 3:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Same layout as underThePyramids.
                    case 13:
                        if (x % 2 == 0) {
                            switch (y % 4) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 2:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 3:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 4) {
                                case 0:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 2:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 3:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Five-row cycle: even columns A, B, C, D, D and odd columns D, C, B, A, A.
                    case 14:
                        if (x % 2 == 0) {
                            switch (y % 5) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 2:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 3:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 4:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 5) {
                                case 0:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 2:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 3:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 4:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Same layout as shiningEctoplasma.
                    case 15:
                        if (x % 2 == 0) {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colD[0];
                                    colors[i + 1] = colD[1];
                                    colors[i + 2] = colD[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Even columns cycle A, B, C down y and odd columns C, A, B.
                    case 16:
                        if (x % 2 == 0) {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Even columns cycle A, B, C, and odd columns alternate C and B by y parity.
                    case 17:
                        if (x % 2 == 0) {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                            // Only even columns are checked here, so x = 2, 12, 22 and so on
                            // become solid D.
                            if (x % 5 == 2) {
                                colors[i] = colD[0];
                                colors[i + 1] = colD[1];
                                colors[i + 2] = colD[2];
                                colors[i + 3] = neb;
                            }
                        } else {
                            switch (y % 2) {
                                case 0:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Same layout as underworld, including the B columns at x % 5 == 2.
                    case 18:
                        if (x % 2 == 0) {
                            if (y % 2 == 0) {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            } else {
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                            }
                            if (x % 5 == 2) {
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                            }
                        } else {
                            if (y % 2 == 0) {
                                colors[i] = colC[0];
                                colors[i + 1] = colC[1];
                                colors[i + 2] = colC[2];
                                colors[i + 3] = neb;
                            } else {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            }
                            if (x % 5 == 2) {
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                            }
                        }
                        break;
                    // Whole columns alternate: A on even x, B on odd x.
                    case 19:
                        if (x % 2 == 0) {
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                        } else {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }
                        break;
                    // Whole rows alternate: A on even y, B on odd y.
                    case 20:
                        if (y % 2 == 0) {
                            colors[i] = colA[0];
                            colors[i + 1] = colA[1];
                            colors[i + 2] = colA[2];
                            colors[i + 3] = neb;
                        } else {
                            colors[i] = colB[0];
                            colors[i + 1] = colB[1];
                            colors[i + 2] = colB[2];
                            colors[i + 3] = neb;
                        }
                        break;
                    // Same checkerboard as transcendent.
                    case 21:
                        if (x % 2 == 0) {
                            if (y % 2 == 0) {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            } else {
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                            }
                        } else {
                            if (y % 2 == 0) {
                                colors[i] = colC[0];
                                colors[i + 1] = colC[1];
                                colors[i + 2] = colC[2];
                                colors[i + 3] = neb;
                            } else {
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                            }
                        }
                        break;
                    // Depends only on y: A, B, A repeating.
                    case 22:
                        switch (y % 3) {
                            case 0:
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                            case 1:
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                                break;
                            default:
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                        }
                        break;
                    // Five-row cycle in which rows 1 and 2 mix channels: row 1 takes red and blue
                    // from B with green from A, row 2 takes red and blue from A with green from B.
                    case 23:
                        switch (y % 5) {
                            case 0:
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                            case 1:
                                colors[i] = colB[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                                break;
                            case 2:
                                colors[i] = colA[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                            case 3:
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                                break;
                            default:
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                        }
                        break;
                    // Even columns run A, B, A down y and odd columns B, A, B.
                    case 24:
                        if (x % 2 == 0) {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Cases 25 and 26 paint the same layout as hypno.
                    case 25:
                        if (x % 2 == 0) {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    case 26:
                        if (x % 2 == 0) {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        } else {
                            switch (y % 3) {
                                case 0:
                                    colors[i] = colC[0];
                                    colors[i + 1] = colC[1];
                                    colors[i + 2] = colC[2];
                                    colors[i + 3] = neb;
                                    break;
                                case 1:
                                    colors[i] = colB[0];
                                    colors[i + 1] = colB[1];
                                    colors[i + 2] = colB[2];
                                    colors[i + 3] = neb;
                                    break;
                                default:
                                    colors[i] = colA[0];
                                    colors[i + 1] = colA[1];
                                    colors[i + 2] = colA[2];
                                    colors[i + 3] = neb;
                                    break;
                            }
                        }
                        break;
                    // Same row cycle as infraColors: A, D, B, C.
                    case 27:
                        switch (y % 4) {
                            case 0:
                                colors[i] = colA[0];
                                colors[i + 1] = colA[1];
                                colors[i + 2] = colA[2];
                                colors[i + 3] = neb;
                                break;
                            case 1:
                                colors[i] = colD[0];
                                colors[i + 1] = colD[1];
                                colors[i + 2] = colD[2];
                                colors[i + 3] = neb;
                                break;
                            case 2:
                                colors[i] = colB[0];
                                colors[i + 1] = colB[1];
                                colors[i + 2] = colB[2];
                                colors[i + 3] = neb;
                                break;
                            case 3:
                                colors[i] = colC[0];
                                colors[i + 1] = colC[1];
                                colors[i + 2] = colC[2];
                                colors[i + 3] = neb;
                                break;
                        }
                        break;
                    // Solid A over the whole grid.
                    case 28:
                        colors[i] = colA[0];
                        colors[i + 1] = colA[1];
                        colors[i + 2] = colA[2];
                        colors[i + 3] = neb;
                        break;
                }

                // k is not reset per column, so gated and k-based patterns run on across column
                // boundaries; with colHeightInPixel 20, columnHeight is 10 and k returns to 0
                // every 20 cells.
                i += 4;
                o++;
                if ((o % 2) == 0) {
                    k++;
                }

                k %= columnHeight;
            }
        }
    }

    // the second speed and the sixth/seventh bounds drive greenFactor, the third speed and the last two bounds drive blueFactor
    private void changeColorsSlowly(float redSpeed, float blueSpeed, float greenSpeed, float redMax, float redMin, float blueMax, float blueMin, float greenMax, float greenMin) {
        // Speeds are scaled per call: 0.38 becomes 0.00684, so a factor rising from 0.5 needs
        // about 220 calls to pass 2.0. Each factor is compared with its bound before stepping, so
        // it can overshoot by one step, and then its direction flips. pulseColors2 moves the same
        // factors and flags.
        redSpeed *= 0.018f;
        blueSpeed *= 0.018f;
        greenSpeed *= 0.018f;
        // Red swings between redMin and redMax using redSpeed; the other two blocks use the
        // argument pairs noted above the method.
        if (dirR1) {
            if (redFactor < redMax) {
                redFactor += redSpeed;
            } else {
                dirR1 = false;
            }
        } else {
            if (redFactor > redMin) {
                redFactor -= redSpeed;
            } else {
                dirR1 = true;
            }
        }

        if (dirG1) {
            if (greenFactor < blueMax) {
                greenFactor += blueSpeed;
            } else {
                dirG1 = false;
            }
        } else {
            if (greenFactor > blueMin) {
                greenFactor -= blueSpeed;
            } else {
                dirG1 = true;
            }
        }

        if (dirB1) {
            if (blueFactor < greenMax) {
                blueFactor += greenSpeed;
            } else {
                dirB1 = false;
            }
        } else {
            if (blueFactor > greenMin) {
                blueFactor -= greenSpeed;
            } else {
                dirB1 = true;
            }
        }
    }

}
