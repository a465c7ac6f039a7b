/*
 * Turns FFT spectrum data into per-band RGB colors and writes those colors into RGBA particle
 * buffers in repeating spatial patterns. renderBaseMidTreble (or renderOne for a single band)
 * fills rms with band magnitudes and, through checkForChange, raises the changeColors and
 * changeTunnels flags when the input is loud. calculateBassMidTrebleColors or calculateOneColors
 * then turns rms into red, green and blue through the selected color function and copies the
 * result into the deepBass to highTreble arrays or into allSounds. A pattern method such as
 * changingColorSchemes, moreInfra, noInfra or mentalColors finally writes those colors into the
 * caller's particle buffer. The red, green and blue fields are one scratch register shared by
 * every color function, so a few functions read the value the previous call left there.
 */
package astral.worldstriall;

import java.util.Random;

public class ColorVisualizerMorphs {
	/**
	 * Base scale for the band magnitudes. initnormalizers multiplies it into the per-band
	 * normalizers once, from the constructor, so changing it later does not rebuild them; red(),
	 * green() and amplitude(i) read it directly on every call.
	 */
	float normalizationConstant = 0.013f;
	/**
	 * One magnitude per band, indexed 0 to 4. renderBaseMidTreble writes all five entries, while
	 * renderOne writes only index 0 and leaves the others at their last values.
	 */
	private float[] rms;
	private float[] normalizers;
	/**
	 * Largest of the five band magnitudes from the latest renderBaseMidTreble call. It is read by
	 * red(), green() and amplitude(i); renderOne does not update it.
	 */
	float amplitude;
	/**
	 * Sizes rms and top. renderBaseMidTreble writes indices 0 to 4 and initnormalizers builds
	 * exactly five entries, so a value below 5 would make those writes run past the array end.
	 */
	private int equalizerSteps = 5;
	/**
	 * red, green and blue form the scratch color that every color function writes and
	 * calculateBassMidTrebleColors or adjust1 then copies out. They persist between calls, which
	 * lots2, yellowToRed, lots21 and yellowToRed1 rely on because they read red before assigning
	 * it.
	 */
	private float red = 0.0f;
	private float green = 0.0f;
	private float blue = 0.0f;
	/**
	 * Counts renderBaseMidTreble calls since the last reset. checkForChange only lets a change
	 * through once it exceeds 100, and it is reset only when colorsAndTunnels is set.
	 */
	private int rcounter = 0;
	/**
	 * Both flags start true, so the first call to a tunnel or color selector draws a fresh choice
	 * instead of using the initial chooser values. Each selector clears its flag after drawing.
	 */
	boolean changeTunnels = true;
	boolean changeColors = true;
	private Random rand;
	/**
	 * Current scheme index for the music color tables and for slowlyRandoms and randomMental,
	 * which all share it and oldcolorChooser, so choosing in one affects which index the next draw
	 * in another must avoid.
	 */
	private int colorChooser = 3;
	private int tunnelChooser = 3;
	/**
	 * oldcolorChooser and oldtunnelChooser start at 0, so the first draw through a getMusicChooser
	 * method can never return 0.
	 */
	private int oldcolorChooser; 
	private int oldtunnelChooser;
	/**
	 * Per-channel multipliers used by the slowly, pulsing and complementary color functions.
	 * changeColorsSlowly and pulseColors2 move them up and down on every call, so each call of
	 * those color functions sees slightly different factors.
	 */
	float redFactor = 0.5f;
	float greenFactor = 0.8f;
	float blueFactor = 0.1f;	
	/**
	 * Direction of each factor's movement: true means the factor is rising toward its maximum,
	 * false means it is falling toward its minimum. Both changeColorsSlowly and pulseColors2 read
	 * and flip the same flags.
	 */
	boolean dirR1 = false;
	boolean dirG1 = true;
	boolean dirB1 = true;
	/**
	 * Magnitude threshold compared with each band magnitude (checkForChange) or the supplied
	 * amplitude (checkForChangeNoMusic); only values strictly above it can trigger a change.
	 */
	private int changeLimit;
	/**
	 * Floor mixed into most color functions as staticColor + (1 - staticColor) * x, which maps x
	 * in 0..1 onto staticColor..1. With staticColor 0.2 and x = 0.5 the channel becomes 0.2 + 0.8
	 * * 0.5 = 0.6.
	 */
	private float staticColor = 0.0f;
	/**
	 * Threshold for the random draw in checkForChange: draws below it change colors, the others
	 * change tunnels, so a larger value favors color changes.
	 */
	int colorChangeHowOften = 50;
	/**
	 * Code selecting the color function in calculateBassMidTrebleColors. numberOfColors, set
	 * below, picks which table sameMusicColorsForEachCluster uses and which chooser range
	 * changingMusicColors draws from.
	 */
	int colorScheme;
	private int numberOfColors;
	/**
	 * When true, a trigger changes either colors or tunnels and resets rcounter; when false, a
	 * trigger only changes colors and leaves rcounter counting.
	 */
	boolean colorsAndTunnels;
	/**
	 * Single scale used by the one-band color functions in place of the per-band normalizers; with
	 * rms[0] = 100 it gives 0.5 before any channel factor.
	 */
	float normalizer = 0.005f;
	/**
	 * Set to false by the first pulseColors2 call, so its random initialization of steps and
	 * limits happens only once per instance.
	 */
	boolean randomizePulses = true;
	/**
	 * Pulse parameters for pulseColors2: inc is a step size drawn from nextFloat, max a ceiling
	 * drawn in [0, 2), rel a divisor and mini = max / rel the floor. The literal values here only
	 * matter until the first pulseColors2 call overwrites them.
	 */
	float incR = (float) 0.1;
	float incG = (float) 0.1;
	float incB = (float) 0.1;
	float maxR = (float) 2.0;
	float maxG = (float) 2.0;
	float maxB = (float) 2.0;
	float relR = (float) 2.0;
	float relG = (float) 2.0;
	float relB = (float) 2.0;
	float miniR = (float) 0.0;
	float miniG = (float) 0.0;
	float miniB = (float) 0.0;
	/**
	 * Actual per-call step of each factor in pulseColors2, computed as inc times the step constant
	 * passed in.
	 */
	float colIncrR1;
	float colIncrb1;
	float colIncrg1;
	/**
	 * pulseColors2 takes a parameter and changeColorsSlowly declares a local with this same name,
	 * and both hide this field inside those methods.
	 */
	float changeConstant = (float) 0.05;
	/**
	 * Scheme index used by mentalColors; it persists between calls, so with randomize set and no
	 * pending change the previous pick is reused.
	 */
	int colorschemeMental;
	
	/**
	 * Stores the shared Random, the change threshold and the scheme settings, then allocates the
	 * band arrays, each holding three floats for red, green and blue, and builds the normalizers.
	 * The arrays are created once and overwritten in place afterwards.
	 */
	public ColorVisualizerMorphs(Random rand, int soundChangeLimit, int numberOfColorsIn, int colorSchemeIn, boolean colorsAndTunnelsIn) {
		this.rand = rand;
		changeLimit = soundChangeLimit;
		colorScheme = colorSchemeIn;
		numberOfColors = numberOfColorsIn;
		colorsAndTunnels = colorsAndTunnelsIn;
		rms = new float[equalizerSteps];
		top = new float[equalizerSteps];
		deepBass = new float[3];
		lightBass = new float[3];
		allSounds = new float[3];
		mid = new float[3];
		lightTreble = new float[3];
		highTreble = new float[3];
		// Runs after normalizationConstant has its initial value, so the normalizers use 0.013 as
		// the base.
		initnormalizers();
	}
	/**
	 * Returns the field itself, so the caller sees every later update and any write through the
	 * returned array changes the values the color functions read.
	 */
	public float[] getRms() {
		return rms;
	}
	public void setColorScheme(int colorChooserIn) {
		colorScheme = colorChooserIn;
	}
	public void setStaticColor(float staticColorIn) {
		staticColor = staticColorIn;
	}
	public void setColorChangeHowOften(int how) {
		colorChangeHowOften = how;
	}
	// normalizers are used as a static per-band scaling of the spectrum magnitudes
	private void initnormalizers() {
		normalizers = new float[5];
		// Each band gets its own scale: for band 0, 0.013 * 0.479 is about 0.00623, so a band-0
		// magnitude of 100 becomes about 0.62 before the color function's own factors.
		normalizers[0] = normalizationConstant * (float) 0.479;
		normalizers[1] = normalizationConstant * (float) 0.371;
		normalizers[2] = normalizationConstant * (float) 0.500;
		normalizers[3] = normalizationConstant * (float) 2.214;
		normalizers[4] = normalizationConstant * (float) 2.040;
	}
	public float[] getNormalizers() {
		return normalizers;
	}	
	// the getMusicChooser methods pick a random index that differs from the previous one
	private int getMusicChooser7(int oldcolorChooser) {
		// Integer division by 10 groups the random draw into buckets of ten, so a draw of 47 gives
		// 4. If the bucket equals the previous choice the method calls itself for a new draw, so
		// consecutive choices always differ; the other getMusicChooser methods work the same way
		// and differ only in the upper bound passed to Intervall.
		int bChooser = (RandomLibrary.Intervall(rand, 0, 70) / 10);
		if (bChooser != oldcolorChooser) {
			return bChooser;
		}
		else {
			return getMusicChooser7(oldcolorChooser);
		}
	}
	private int getMusicChooser6(int oldcolorChooser) {
		int bChooser = (RandomLibrary.Intervall(rand, 0, 60) / 10);
		if (bChooser != oldcolorChooser) {
			return bChooser;
		}
		else {
			return getMusicChooser6(oldcolorChooser);
		}
	}
	private int getMusicChooser3(int oldcolorChooser) {
		int bChooser = (RandomLibrary.Intervall(rand, 0, 30) / 10);
		if (bChooser != oldcolorChooser) {
			return bChooser;
		}
		else {
			return getMusicChooser3(oldcolorChooser);
		}
	}
	private int getMusicChooser4(int oldcolorChooser) {
		int bChooser = (RandomLibrary.Intervall(rand, 0, 40) / 10);
		if (bChooser != oldcolorChooser) {
			return bChooser;
		}
		else {
			return getMusicChooser4(oldcolorChooser);
		}
	}
	private int getMusicChooser5(int oldcolorChooser) {
		int bChooser = (RandomLibrary.Intervall(rand, 0, 50) / 10);
		if (bChooser != oldcolorChooser) {
			return bChooser;
		}
		else {
			return getMusicChooser5(oldcolorChooser);
		}
	}
	private float magnitudeInPartOfSpectrum(FFTData data, int begin, int end) {
		float magnitude = 0;
		// The bytes are read as interleaved pairs, bin k occupying indices 2k and 2k + 1, and each
		// pair is treated as the two components of one complex value.
		byte[] d = data.bytes; // that's the FFT representation
		if (d != null) {
			// Both bounds are inclusive. With end 484 the loop reads index 2 * 484 + 1 = 969, so
			// the byte array must hold at least 970 entries for the widest range used here.
			for (int the = begin; the <= end; the++) {
				// Each byte is promoted to int before multiplying, so values are signed -128..127
				// and the squares cannot overflow a byte. Bins (3, 4) and (6, 8) add 25 + 100 =
				// 125, and the square root below gives about 11.18.
				magnitude += d[the * 2] * d[the * 2] + d[the * 2 + 1] * d[the * 2 + 1];
			}
			// The square root is taken of the summed squares of all bins in the range, not of each
			// bin separately. When bytes is null the loop and the root are skipped and the method
			// returns 0.
			magnitude = (float) Math.sqrt(magnitude);
		}
		return magnitude;
	}
	private float[] top;
	public void renderBaseMidTreble(FFTData data) {
		// Advanced once per analysed frame; checkForChange compares it with 100, so at least 101
		// frames must pass after a reset before another change can fire.
		rcounter = rcounter + 1;
		// The five bin ranges 1-2, 3-9, 10-49, 50-119 and 120-484 are contiguous and do not
		// overlap; bin 0 is never read. Each band is checked for a change right after it is
		// measured.
		rms[0] = magnitudeInPartOfSpectrum(data, 1, 2);
		// Any single band above the limit can trigger. In colorsAndTunnels mode the first trigger
		// resets rcounter to 0, so the remaining bands of the same frame cannot fire again;
		// otherwise every loud band in the frame sets changeColors again.
		checkForChange(rms[0]);
		// amplitude keeps the running maximum: band magnitudes 30, 80, 50, 20 and 10 leave it at
		// 80 after the fifth band.
		amplitude = rms[0];
		rms[1] = magnitudeInPartOfSpectrum(data, 3, 9);
		checkForChange(rms[1]);
		if (rms[1] > amplitude) {
			amplitude = rms[1]; 
		}
		rms[2] = magnitudeInPartOfSpectrum(data, 10, 49);
		checkForChange(rms[2]);
		if (rms[2] > amplitude) {
			amplitude = rms[2]; }
		rms[3] = magnitudeInPartOfSpectrum(data, 50, 119);
		checkForChange(rms[3]);
		if (rms[3] > amplitude) {
			amplitude = rms[3]; }
		rms[4] = magnitudeInPartOfSpectrum(data, 120, 484);
		checkForChange(rms[4]);
		if (rms[4] > amplitude) {
			amplitude = rms[4]; }		
	}
	void renderOne(FFTData data) {
		// Measures bins 1 to 484 as one band into rms[0] only. It neither updates amplitude nor
		// calls checkForChange, so in this mode changes must come from checkForChangeNoMusic.
		rms[0] = magnitudeInPartOfSpectrum(data, 1, 484);
	}
	// compares current amplitude with level of change
	// and determines if new color scheme is to be applied
	void checkForChange(float amplitude) {
		// The parameter named amplitude hides the field, so the value compared is the band
		// magnitude passed in. Both conditions are needed: loud input alone does nothing until
		// more than 100 frames have passed since the last reset.
		if (amplitude > changeLimit && rcounter > 100) {
			if (colorsAndTunnels) {
				// The draw is compared with colorChangeHowOften, so raising that setting sends
				// more triggers to colors and fewer to tunnels.
				if (RandomLibrary.Intervall(rand, 0, 100) < colorChangeHowOften) {
					changeColors = true;
				}
				else {
					changeTunnels = true;
				}
				// Resetting here starts the 100-frame wait again; in the else branch the counter
				// is left alone and keeps growing.
				rcounter = 0;
			}
			else {
				changeColors = true;
			}
		}
	}
	// same without music
	public void checkForChangeNoMusic(float amplitudeIn) {
		// Unlike checkForChange there is no rcounter wait, so every call above the limit triggers,
		// and the split between colors and tunnels uses a fixed threshold of 50 instead of
		// colorChangeHowOften.
		if (amplitudeIn > changeLimit) {
			if (colorsAndTunnels) {
				if (RandomLibrary.Intervall(rand, 0, 100) < 50) {
					changeColors = true;
				}
				else {
					changeTunnels = true;
				}
				// This reset also delays the next music-driven trigger in checkForChange by
				// another 100 frames.
				rcounter = 0;
			}
			else {
				changeColors = true;
			}
		}
	}
	float[] deepBass;
	float[] lightBass;
	float[] allSounds;
	float[] mid;
	float[] lightTreble;
	float[] highTreble;	
	// uses the band colors held by this object, not the passed color arrays
	public void changingColorSchemes(float[] deepBass, float[] lightBass, float[] mid,
			float[] lightTreble, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors) {
		
		// tunnelChooser, oldtunnelChooser and changeTunnels are shared with moreInfra and noInfra,
		// so a choice drawn by one of them is reused by the others until the next trigger.
		if (changeTunnels) {
			// The cases below cover indices 0 to 5; the new choice is remembered so the next draw
			// avoids it.
			tunnelChooser = getMusicChooser6(oldtunnelChooser);
			oldtunnelChooser = tunnelChooser;
			changeTunnels = false;
		}		
		// Pattern per tunnel index. The arrays handed on are the band colors: deepBass for band 0,
		// lightBass for band 1, mid for band 2 and lightTreble for band 3.
		switch(tunnelChooser) {
		case 0:
			// The band arrays must already hold this frame's colors, so
			// calculateBassMidTrebleColors has to run before this method; otherwise the pattern
			// uses the colors of the previous frame.
			transcendent(this.deepBass, this.lightBass, this.mid, particlesPerColumn, particlesPerRow, alpha, particleColors); 
			break;
		case 1: 
			// Three-color patterns take bands 0 to 2, so the lightTreble and highTreble colors do
			// not appear in cases 0 to 2.
			hypno(this.deepBass, this.lightBass, this.mid, particlesPerColumn, particlesPerRow, alpha, particleColors); 
			break;
		case 2: 
			underworld(this.deepBass, this.lightBass, this.mid, particlesPerColumn, particlesPerRow, alpha, particleColors);
			break;	
		case 3: 
			infraColors(this.deepBass, this.lightBass, this.mid, this.lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors);
			break;	
		case 4: 
			shiningEctoplasma(this.deepBass, this.lightBass, this.mid, this.lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors);
			break;	
		case 5: 
			underThePyramids(this.deepBass, this.lightBass, this.mid, this.lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors);
			break;			
		}			
	}
	// tunnel choice with the infra pattern on two of six slots
	public void moreInfra(float[] deepBass, float[] lightBass, float[] mid,
			float[] lightTreble, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors2) {
		// Same shared tunnel state as changingColorSchemes, drawn from the same range.
		if (changeTunnels) {
			tunnelChooser = getMusicChooser6(oldtunnelChooser);
			oldtunnelChooser = tunnelChooser;
			changeTunnels = false;
		}		
		// Cases 2 and 3 both select infraColors, so when the draw is uniform over the six indices
		// the infra pattern comes up about twice as often as each other pattern.
		switch(tunnelChooser) {
		case 0:
			// Unlike changingColorSchemes and noInfra, this method uses the arrays passed in, so
			// the caller decides which colors feed the patterns.
			transcendent(deepBass, lightBass, mid, particlesPerColumn, particlesPerRow, alpha, particleColors2); 
			break;
		case 1: 
			hypno(deepBass, lightBass, mid, particlesPerColumn, particlesPerRow, alpha, particleColors2); 
			break;
		case 2: 
			infraColors(deepBass, lightBass, mid, lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors2);
			break;	
		case 3: 
			infraColors(deepBass, lightBass, mid, lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors2);
			break;				
		case 4: 
			shiningEctoplasma(deepBass, lightBass, mid, lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors2);
			break;	
		case 5: 
			underThePyramids(deepBass, lightBass, mid, lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors2);
			break;				
		}		
	}	
	/* no Infra! uses the band colors held by this object, not the passed color arrays */
	public void noInfra(float[] deepBass, float[] lightBass, float[] mid,
			float[] lightTreble, int particlesPerColumn, int particlesPerRow,
			float alpha, float[] particleColors2) {
		if (changeTunnels) {
			// Draws from the smaller five-choice range; the switch covers 0 to 4. A tunnelChooser
			// of 5 left by another selector while changeTunnels is false matches no case, and the
			// buffer is left as it was.
			tunnelChooser = getMusicChooser5(oldtunnelChooser);
			oldtunnelChooser = tunnelChooser;
			changeTunnels = false;
		}		
		switch(tunnelChooser) {
		case 0:
			transcendent(this.deepBass, this.lightBass, this.mid, particlesPerColumn, particlesPerRow, alpha, particleColors2); 
			break;
		case 1: 
			hypno(this.deepBass, this.lightBass, this.mid, particlesPerColumn, particlesPerRow, alpha, particleColors2); 
			break;
		case 2: 
			underworld(this.deepBass, this.lightBass, this.mid, particlesPerColumn, particlesPerRow, alpha, particleColors2);
			break;	
		case 3: 
			underThePyramids(this.deepBass, this.lightBass, this.mid, this.lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors2);
			break;	
		case 4: 
			shiningEctoplasma(this.deepBass, this.lightBass, this.mid, this.lightTreble, particlesPerColumn, particlesPerRow, alpha, particleColors2);
			break;				
		}
	}
	/*
	 *  colors band i with the color function selected by colorScheme for the current numberOfColors
	 */	
	public void sameMusicColorsForEachCluster(int i, int colorScheme) {
		// numberOfColors picks the table and colorScheme the entry in it. A colorScheme outside a
		// table's cases, or a count with no branch here such as 5, runs no color function, so red,
		// green and blue keep what the previous call set.
		if (numberOfColors == 6 || numberOfColors == 7) {		
			switch (colorScheme) {
			case 0: yellowToBlue(i); break;
			case 1: greenToPurple(i); break;
			case 2: lots2(i); break;
			case 3: yellowToRed(i); break;
			case 4: redToBlue(i); break;
			case 5: greenToRed(i); break;
			case 6: lots2(i); break;
			}
		}
		else if (numberOfColors == 65) {
			switch (colorScheme) {
			case 0: yellowToBlue(i); break;
			case 1: greenToPurple(i); break;
			case 2: lots2(i); break;
			case 3: yellowToRed(i); break; 
			case 4: lots2(i); break; 
			case 5: greenToRed(i); break;
			}
		}
		else if (numberOfColors == 66) {
			switch (colorScheme) {
			case 0: yellowToBlue(i); break;
			case 1: lots2(i); break;
			case 2: greenToRed(i); break;
			case 3: yellowToRed(i); break;
			case 4: redToBlue(i); break;
			case 5: lots2(i); break;
			}
		}
		else if (numberOfColors == 68) {
			switch (colorScheme) {
			case 0: yellowOpt2(i); break; 
			case 1: yellowOpt2(i); break;
			case 2: greenToPurple(i); break;
			case 3: greenToRed(i); break;
			case 4: yellowToRed(i); break;
			case 5: yellowToRed(i); break;
			}
		}
		else if (numberOfColors == 71) {
			switch (colorScheme) {
			case 0: yellowOpt2(i); break;
			case 1: greenToPurple(i); break;
			case 2: greenToRed(i); break;
			case 3: yellowToRed(i); break;
			case 4: yellowToRed(i); break;
			case 5: lots2(i); break;
			case 6: redToBlue(i); break;
			}
		}
		else if (numberOfColors == 3) {
			switch (colorScheme) {
			case 0: greenToPurple(i); break;
			case 1: greenToRed(i); break;
			case 2: yellowToRed(i); break;
			}			
		}
		else if (numberOfColors == 67) {
			// For 67 the scheme index is ignored and every band uses lots2.
			lots2(i);
		}
		else if (numberOfColors == 4) {
			switch (colorScheme) {
			case 0: lots2(i); break;
			case 1: yellowToRed(i); break;
			case 2: redToBlue(i); break;
			case 3: greenToRed(i); break;
			case 4: lots2(i); break;
			}
		}		
	}
	// picks a new color scheme when a change is pending, then colors band i with it
	public void changingMusicColors(int i) {
		if (changeColors) {
			// The chooser range follows numberOfColors so the drawn index stays inside the table
			// sameMusicColorsForEachCluster uses for that count. For a count not listed here
			// colorChooser keeps its old value, although the flag is still cleared below.
			if (numberOfColors == 3) {
				colorChooser = getMusicChooser3(oldcolorChooser); // for contrast
			}
			else if (numberOfColors == 4) {
				colorChooser = getMusicChooser4(oldcolorChooser); // for contrast				
			}
			else if (numberOfColors == 5) {
				colorChooser = getMusicChooser5(oldcolorChooser); // for contrast				
			}
			else if (numberOfColors == 6 || numberOfColors == 65 || numberOfColors == 66 || numberOfColors == 68) {
				colorChooser = getMusicChooser6(oldcolorChooser); // for contrast				
			}
			else if (numberOfColors == 7 || numberOfColors == 71) {
				colorChooser = getMusicChooser7(oldcolorChooser); // for contrast
			}
			// Clearing the flag here matters because this method runs once per band: band 0 draws
			// the new scheme and bands 1 to 4 of the same frame reuse it, so all bands change
			// together.
			oldcolorChooser = colorChooser;
			changeColors = false;
		}
		// Passes colorChooser as the scheme argument, so the table lookup uses the drawn index
		// rather than the colorScheme field.
		sameMusicColorsForEachCluster(i, colorChooser);
	}
	// GENERIC COLOR SCHEMES (RMS) - dependent
	// "i" is the frequency band, a number between 0 and 4
	public void yellowToBlue(int i) {
		// With staticColor 0, band 0 and rms 100: 0.00623 * 100 * 0.7 gives red of about 0.436. No
		// clamping is applied in this function, so large magnitudes can push red above 1 and blue
		// below 0.
		red = staticColor + (1 - staticColor) * (normalizers[i] * rms[i]) * 0.7f;
		// Green follows red: 0.33 + 0.436 * 0.67 is about 0.62 in the example above, so green
		// ranges from 0.33 up as red grows.
		green = staticColor + ((1 - staticColor) * 0.33f  + (red * 0.67f));
		// Blue is the complement of red, about 0.564 in the example, so loud bands shift from blue
		// toward red and green.
		blue = staticColor + ((1 - staticColor) * 1.0f - red);
	}
	public void yellow(int i) {
		red = 1.0f; 
		green = 1.0f; 
		blue = 0;
	}
	void yellowOpt (int i) {
		// Magnitude scaled by 0.56 plus a floor of 0.2: a silent band gives red and green 0.2 and
		// blue 0.8, and a scaled magnitude of 1 gives 0.76 for red and green and 0.24 for blue.
		red = ((normalizers[i] * (float) rms[i] * 0.7f * 0.8f) + 0.2f);
		green = red;
		blue = (1 - red);
	}
	void yellowOpt2 (int i) {
		// Same as yellowOpt but 20 percent brighter and with blue fixed at 0.8; silence gives red
		// and green 0.24.
		red = ((normalizers[i] * (float) rms[i] * 0.7f * 0.8f) + 0.2f)*1.2f;
		green = red;
		blue = 0.8f;
	}
	void red() {
		// Uses the frame maximum rather than a band value, so every band colored this way gets the
		// same red: an amplitude of 50 gives 50 * 0.013 = 0.65.
		red = amplitude * normalizationConstant; 
		green = 0.5f; 
		blue = 0.5f;
	}
	void green() {
		red = amplitude * normalizationConstant;
		green = amplitude * normalizationConstant; 
		blue = 0.7f;
	}
	void blue(int i) {
		red = 0.6f; 
		green = 0.6f; 
		// The band value is not scaled further and not clamped, so blue exceeds 1 once the
		// normalized magnitude does.
		blue = normalizers[i] * (float) rms[i];
	}
	void greenToPurple(int i) {
		// Red rises with the band magnitude and green falls by the same amount, while blue stays
		// at its maximum of 1.
		red = staticColor + (1 - staticColor) * (normalizers[i] * (float) rms[i]) * 0.7f;
		green = staticColor + ((1 - staticColor) * 1.0f - red);
		blue = staticColor + (1 - staticColor) * 1.0f;
	}
	private void lots2(int i) {
		// Blue is computed first and red last, so green here reads the red left by the previous
		// color computation, usually the previous band's, not this band's red.
		blue = staticColor + (1 - staticColor) * normalizers[i] * rms[i];
		green = staticColor + ((1 - staticColor) * 0.33f + (red * 0.67f));
		red = staticColor + ((1 - staticColor) * 1.0f - blue);
	}
	private void slowly(int i) {
		// Steps the three factors once before computing, so the factors move on every band:
		// calculateBassMidTrebleColors calls this five times per frame, five steps in all.
		changeColorsSlowly((float) 0.38, (float) 0.47, (float) 0.63, 2, 0, 2, 0, 2, 0);
		// Blue rises with magnitude while green and red fall, each scaled by its moving factor;
		// adjust then clamps the results to 0..1.
		blue = blueFactor * normalizers[i] * (float)rms[i];
		green = greenFactor * (1.0f - (normalizers[i] * (float)rms[i]));
		red = redFactor * (1.0f - (normalizers[i] * (float)rms[i]));
		adjust();
	}	
	private void slowly2(int i) {
		changeColorsSlowly((float) 0.59, (float) 0.43, (float) 0.33, 2, 0, 2, 0, 2, 0);
		blue = 1;
		// Blue is fixed at full and green and red never drop below 0.3 as long as their factor and
		// the term in parentheses stay non-negative; adjust clamps the rest.
		green = greenFactor * 0.7f * (1.0f - (normalizers[i] * (float)rms[i])) + 0.3f;
		red = redFactor * 0.7f * (1.0f - (normalizers[i] * (float)rms[i])) + 0.3f;
		adjust();
	}	
	private void slowlyBlue(int i) {
		changeColorsSlowly((float) 0.59, (float) 0.43, (float) 0.33, 2, 0, 2, 0, 2, 0);		
		// The factor applied to each channel does not follow its name: here blueFactor scales blue
		// and redFactor scales red, and green has no factor, so greenFactor only moves without
		// affecting this color.
		blue = staticColor + (1 - staticColor) * blueFactor * normalizers[i] * (float)rms[i];
		green = staticColor + (1 - staticColor) * (1.0f - (normalizers[i] * (float)rms[i]));
		red = staticColor + (1 - staticColor) * redFactor * (1.0f - (normalizers[i] * (float)rms[i]));
		adjust();
	}
	private void slowlyGreen(int i) {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		// blueFactor scales green and redFactor scales red here, while blue gets the unscaled
		// falling term.
		green = staticColor + (1 - staticColor) * blueFactor * normalizers[i] * (float)rms[i];
		blue = staticColor + (1 - staticColor) * (1.0f - (normalizers[i] * (float)rms[i]));
		red = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizers[i] * (float)rms[i]));
		adjust();
	}
	private void slowlyRed(int i) {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		// blueFactor scales red here, redFactor scales green and blue takes the unscaled falling
		// term.
		red = staticColor + (1 - staticColor) * blueFactor * normalizers[i] * (float)rms[i];
		blue = staticColor + (1 - staticColor) * (1.0f - (normalizers[i] * (float)rms[i]));
		green = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizers[i] * (float)rms[i]));
		adjust();
	}
	private void pulsingRed(int i) {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		// Blue sits at the midpoint between staticColor and 1, while red rises with magnitude and
		// green falls.
		red =  staticColor + (1 - staticColor) * blueFactor * normalizers[i] * (float)rms[i];
		blue = staticColor + (1 - staticColor) * 0.5f;
		green = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizers[i] * (float)rms[i])); 
		adjust();
	}
	
	private void slowly7(int i) {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		// Red sits at the midpoint between staticColor and 1 while blue rises and green falls with
		// the band magnitude.
		red = staticColor + (1 - staticColor) * 0.5f;
		blue =  staticColor + (1 - staticColor) * blueFactor * normalizers[i] * (float)rms[i];
		green = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizers[i] * (float)rms[i])); 
		adjust();
	}
	private void redAndBlue(int i) {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		// Red falls and blue rises with the band magnitude, and green is held at the midpoint.
		red = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizers[i] * (float)rms[i]));
		blue =  staticColor + (1 - staticColor) * blueFactor * normalizers[i] * (float)rms[i];
		green = staticColor + (1 - staticColor) * 0.5f; 
		adjust();
	}
	// clamps the current color to [0, 1]
	private void adjust() {
		// Checks each channel against 0 and 1 independently, so each channel lands in 0..1 and the
		// others are unaffected. Unlike adjust1 it does not copy the color anywhere.
		if (blue < 0) {
			blue = 0;
		}
		if (red < 0) {
			red = 0;
		}
		if (green < 0) {
			green = 0;
		}
		if (blue > 1) {
			blue = 1;
		}
		if (red > 1) {
			red = 1;
		}
		if (green > 1) {
			green = 1;
		}
	}
	
	private void yellowToRed(int i) {
		// Red does not depend on the band: it blends 0.33 with its previous value, so with
		// staticColor 0 a start of 0 moves to 0.33, then about 0.55, then 0.70, approaching 1 over
		// repeated calls.
		red = staticColor + ((1 - staticColor) * 0.33f  + (red * 0.67f));
		green = staticColor + (1 - staticColor) * normalizers[i] * (float)rms[i];
		blue = staticColor + ((1 - staticColor) * 1.0f - green);
	}
	public void redToBlue(int i) {
		// Green stays 0, so only red and blue vary: a scaled magnitude of 0.5 gives blue 0.425 and
		// red 0.575 with staticColor 0.
		blue = staticColor + (1 - staticColor) * (normalizers[i] * (float)rms[i]) * 0.85f;
		// we keep it stable so as to create contrast
		green = 0;
		red = staticColor + ((1 - staticColor) * 1.0f - blue);
	}
	
	public void greenToRed(int i) {
		// Blue stays 0; green rises with the band magnitude and red is its complement.
		blue = 0;
		green = staticColor + (1 - staticColor) * normalizers[i] * (float)rms[i] * 0.7f;
		red = staticColor + ((1 - staticColor) * 1.0f - green);
	}
	
	private void noColors(int i) {
		// All three channels get the same normalized band magnitude, giving grey levels; values
		// are not clamped.
		blue = (normalizers[i] * (float)rms[i]);
		green = (normalizers[i] * (float)rms[i]);
		red = (normalizers[i] * (float)rms[i]);
	}
	private void amplitude(int i) {
		// The band index is ignored; every band gets the same grey from the frame maximum, so all
		// five band arrays end up equal.
		blue = amplitude * normalizationConstant; 
		green =  amplitude * normalizationConstant;
		red =  amplitude * normalizationConstant;
	}
	/*
	 * picks one of the slowly changing schemes at random when a change is pending
	 */
	private void slowlyRandoms(int i) {
		// oldcolorChooser and the flag are updated on every call, not only when a new choice is
		// drawn; the new index avoids the previous one either way.
		if (changeColors) {
			colorChooser = getMusicChooser6(oldcolorChooser); // for contrast
		}
		oldcolorChooser = colorChooser;
		changeColors = false;
		// Indices 0 to 5 map to the six slowly changing functions; each of them also steps the
		// color factors.
		switch (colorChooser) {
		case 0: slowlyBlue(i); break;
		case 1: slowlyGreen(i); break;
		case 2: slowlyRed(i); break;
		case 3: pulsingRed(i); break;
		case 4: slowly7(i); break;
		case 5: redAndBlue(i); break;
		}
	}	
	void calculateOneColors(int colorSchemeIn) {
		// Single-band counterpart of calculateBassMidTrebleColors. It reads rms[0], so renderOne
		// or renderBaseMidTreble must run first, and the result goes into allSounds through
		// adjust1. Codes not listed leave red, green, blue and allSounds unchanged.
		switch (colorSchemeIn) {
		case 55: yellowToBlue1(); break;
		case 56: greenToPurple1(); break;
		case 58: yellowToRed1(); break;
		case 61: redToBlue1(); break;
		case 63: greenToRed1(); break;
		case 64: lots21(); break;
		case 85: lots21(); break;
		case 91: slowly1(); break;
		case 93: slowlyBlue1(); break;
		case 94: slowlyGreen1(); break;
		case 95: slowlyRed1(); break;
		case 96: pulsingRed1(); break;
		case 97: slowly71(); break;
		case 98: redAndBlue1(); break;
		case 99: complementaryConstrasts1(); break;
		}
	}
	void greenToRed1() {
		blue = 0;
		// Uses the normalizer field instead of a per-band normalizer: rms[0] = 100 gives green
		// 0.005 * 100 * 0.7 = 0.35 and red 0.65. staticColor has no effect on this function.
		green = (normalizer * rms[0] * 0.7f);
		red = 1 - green;
		adjust1();
	}
	private void yellowToRed1() {
		// Red is a running blend toward 1: from 0 it goes 0.33, about 0.55, about 0.70, and so on.
		red = red * 0.67f  + 0.33f;
		green = (normalizer * rms[0]);
		blue = 1 - green;
		adjust1();
	}
	void yellowToBlue1() {
		// With rms[0] = 100, red is 0.35, green 0.35 * 0.67 + 0.33, about 0.56, and blue 0.65.
		red = (normalizer * rms[0] * 0.7f);
		green = red * 0.67f  + 0.33f;
		blue = 1 - red;
		adjust1();
	}
	
	void redToBlue1() {
		blue = normalizer * rms[0] * 0.85f;
		green = 0; 
		red = 1 - blue;
		adjust1();	
	}	
	void greenToPurple1() {
		// Red rises with rms[0] and green is its complement, while blue stays at 1.
		red = (normalizer * rms[0] * 0.7f);
		green = 1 - red;
		blue = 1;
		adjust1();		
	}	
	private void lots21() {
		blue = normalizer * rms[0];
		// Green is computed from the red set by the previous call, because red is reassigned only
		// on the next line.
		green = red * 0.67f  + 0.33f;
		red = 1 - blue;
		adjust1();		
	}
	private void slowly1() {
		// Steps the factors once per call, then applies the same formulas as slowly with the
		// normalizer field and rms[0].
		changeColorsSlowly((float) 0.38, (float) 0.47, (float) 0.63, 2, 0, 2, 0, 2, 0);
		blue = blueFactor * normalizer * (float)rms[0];
		green = greenFactor * (1.0f - (normalizer * (float)rms[0]));
		red = redFactor * (1.0f - (normalizer * (float)rms[0]));
		adjust1();		
	}
	private void slowlyBlue1() {
		changeColorsSlowly((float) 0.59, (float) 0.43, (float) 0.33, 2, 0, 2, 0, 2, 0);		
		// The single-band functions below mirror their per-band namesakes with the normalizer
		// field in place of normalizers[i] and rms[0] in place of rms[i].
		blue = staticColor + (1 - staticColor) * blueFactor * normalizer * (float)rms[0];
		green = staticColor + (1 - staticColor) * (1.0f - (normalizer * (float)rms[0]));
		red = staticColor + (1 - staticColor) * redFactor * (1.0f - (normalizer * (float)rms[0]));		
		adjust1();
	}
	private void slowlyGreen1() {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		green = staticColor + (1 - staticColor) * blueFactor * normalizer * (float)rms[0];
		blue = staticColor + (1 - staticColor) * (1.0f - (normalizer * (float)rms[0]));
		red = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizer * (float)rms[0]));
		adjust1();
	}
	private void slowlyRed1() {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		red = staticColor + (1 - staticColor) * blueFactor * normalizer * (float)rms[0];
		blue = staticColor + (1 - staticColor) * (1.0f - (normalizer * (float)rms[0]));
		green = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizer * (float)rms[0]));
		adjust1();
	}
	private void pulsingRed1() {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		red =  staticColor + (1 - staticColor) * blueFactor * normalizer * (float)rms[0];
		blue = staticColor + (1 - staticColor) * 0.5f;
		green = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizer * (float)rms[0])); 
		adjust1();
	}
	private void slowly71() {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		red = staticColor + (1 - staticColor) * 0.5f;
		blue =  staticColor + (1 - staticColor) * blueFactor * normalizer * (float)rms[0];
		green = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizer * (float)rms[0])); 
		adjust1();
	}
	private void redAndBlue1() {
		changeColorsSlowly((float) 0.49, (float) 0.63, (float) 0.43, 2, 0, 2, 0, 2, 0);
		red = staticColor + (1 - staticColor) * redFactor * (1.f - (normalizer * (float)rms[0]));
		blue =  staticColor + (1 - staticColor) * blueFactor * normalizer * (float)rms[0];
		green = staticColor + (1 - staticColor) * 0.5f; 
		adjust1();
	}
	// clamps the current color to [0, 1] and stores it in allSounds
	private void adjust1() {
		// Clamps each channel to 0..1 and then copies the clamped color into allSounds, which is
		// where the single-band functions deliver their result.
		if (blue < 0) {
			blue = 0;
		}
		if (red < 0) {
			red = 0;
		}
		if (green < 0) {
			green = 0;
		}
		if (blue > 1) {
			blue = 1;
		}
		if (red > 1) {
			red = 1;
		}
		if (green > 1) {
			green = 1;
		}
		// allSounds holds red, green and blue at indices 0, 1 and 2, like the band arrays.
		allSounds[0] = red;
		allSounds[1] = green;
		allSounds[2] = blue;
	}
	private void complementaryConstrasts1() {
		// Moves the factors with randomized steps and limits before the color is computed; the
		// argument sets the step scale.
		pulseColors2((float) 0.005);
		// Red and green both rise with rms[0], scaled by their factors, and blue takes the
		// complement of red scaled by blueFactor. With staticColor 0, redFactor 1, blueFactor 0.5
		// and a scaled magnitude of 0.4, red is 0.4 and blue 0.5 * 0.6 = 0.3.
		red = staticColor + (1 - staticColor) * redFactor * (normalizer * (float)rms[0]);
		blue = blueFactor * (1.f - red);
		green = staticColor + (1 - staticColor) * greenFactor * normalizer * (float)rms[0];
		// adjust only clamps, so the copy into allSounds is done by hand below.
		adjust();
		allSounds[0] = red;
		allSounds[1] = green;
		allSounds[2] = blue;
	}
	/*
	 * moves each color factor up and down between randomized limits with randomized steps
	 */
	private void pulseColors2(float changeConstant) {			
		// Runs once: picks a random step in [0, 1), a ceiling in [0, 2) and a divisor for each
		// channel, derives each floor as ceiling / divisor and turns the steps into per-call
		// increments.
		if (randomizePulses) {
			incR = rand.nextFloat();
			incG = rand.nextFloat();
			incB = rand.nextFloat();
			maxR = rand.nextFloat() * 2;
			maxG = rand.nextFloat() * 2;
			maxB = rand.nextFloat() * 2;
			// The division by 10 is integer division before 2 is added, so a draw of 45 gives 4 +
			// 2 = 6; with maxR 1.2 the floor miniR becomes 0.2.
			relR = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
			relG = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
			relB = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
			miniR = maxR / relR;
			miniG = maxG / relG;
			miniB = maxB / relB;
			// With incR 0.4 and the constant 0.005 passed by complementaryConstrasts1, redFactor
			// moves by 0.002 per call.
			colIncrR1 = incR * changeConstant;
			colIncrg1 = incG * changeConstant;
			colIncrb1 = incB * changeConstant;
			randomizePulses = false;
		}
		// Each channel moves independently. On reaching the ceiling it draws a new step and a new
		// ceiling before turning down, so every rise ends at a different height; on reaching the
		// floor it draws a new divisor and recomputes the floor from the current ceiling before
		// turning up.
		if (dirR1) {
			if (redFactor < maxR) {
				// The check runs before the step, so the factor can end up to one step past the
				// ceiling before the direction flips on the next call.
				redFactor = redFactor + colIncrR1;
			}
			else {
				incR = rand.nextFloat();
				colIncrR1 = incR * changeConstant;
				maxR = rand.nextFloat() * 2;
				dirR1 = false;
			}
		}
		else {
			if (redFactor > miniR) {
				// Likewise the factor can dip up to one step below the floor before the next call
				// turns it around.
				redFactor = redFactor - colIncrR1;
			}
			else {
				relR = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
				miniR = maxR / relR;
				dirR1 = true;
			}
		}
		if (dirG1) {
			if (greenFactor < maxG) {
				greenFactor= greenFactor + colIncrg1;
			}
			else {
				incG = rand.nextFloat();
				colIncrg1 = incG * changeConstant;
				maxG = rand.nextFloat() * 2;
				dirG1 = false;
			}
		}
		else {
			if (greenFactor > miniG) {
				greenFactor = greenFactor - colIncrg1;
			}
			else {
				relG = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
				miniG = maxG / relG;
				dirG1 = true;
			}
		}
		if (dirB1) {
			if (blueFactor < maxB) {
				blueFactor = blueFactor + colIncrb1;
			}
			else {
				incB = rand.nextFloat();
				colIncrb1 = changeConstant * incB;
				maxB = rand.nextFloat() * 2;						
				dirB1 = false;
			}
		}
		else {
			if (blueFactor > miniB) {
				blueFactor = blueFactor - colIncrb1;
			}
			else {
				relB = RandomLibrary.Intervall(rand, 0, 90) / 10 + 2;
				miniB = maxB / relB;
				dirB1 = true;
			}
		}
	}
	/*
	 * computes the color of each of the 5 frequency bands with the current color scheme
	 */
	void calculateBassMidTrebleColors(int colorSchemeMode) {
		// Computes one color per band into red, green and blue and then copies it into that band's
		// array, so the band arrays always reflect the color function chosen by the colorScheme
		// field.
		for (int i = 0; i < 5; i++) {// each level has its own color
			// The switch uses the colorScheme field; colorSchemeMode matters only for code 60. For
			// an unlisted code no function runs, and each band array receives the color left over
			// from before.
			switch (colorScheme) {
			case 55: yellowToBlue(i); break;
			case 56: greenToPurple(i); break;
			case 58: yellowToRed(i); break;
			// A positive mode fixes the table entry for every band; zero or below hands the choice
			// to changingMusicColors, which draws a new entry whenever a change is pending.
			case 60: if (colorSchemeMode > 0) {
				sameMusicColorsForEachCluster(i, colorSchemeMode);			
			}
			else {
				changingMusicColors(i);
			}; break; 
			case 61: redToBlue(i); break;
			case 63: greenToRed(i); break;
			case 64: lots2(i); break; 			
			// amplitude(i) and red() and green() use the frame maximum, so all five bands get the
			// same color under codes 65, 88 and 89.
			case 65: amplitude(i); break;
			case 66: noColors(i); break;
			case 67: lots2(i); break;
			case 68: lots2(i); break; 			
			case 69: lots2(i); break; 
			case 70: lots2(i); break;
			case 71: lots2(i); break;
			case 72: lots2(i); break;	
			case 73: lots2(i); break;
			case 74: lots2(i); break;
			case 79: lots2(i); break; 
			case 80: lots2(i); break; 
			case 81: lots2(i); break; 
			case 82: lots2(i); break; 
			case 83: lots2(i);break;
			case 84: lots2(i);break;				
			case 85: lots2(i);break;	
			case 86: yellowOpt(i); break;
			case 87: yellowOpt2(i); break;
			case 88: red(); break;
			case 89: green(); break;
			case 90: blue(i); break;
			// The slowly functions step the shared factors once per band, so one frame advances
			// them five steps and bands computed later in the loop see slightly different factors.
			case 91: slowly(i); break;
			case 92: slowly2(i); break;
			case 93: slowlyBlue(i); break;
			case 94: slowlyGreen(i); break;
			case 95: slowlyRed(i); break;
			case 96: pulsingRed(i); break;
			case 97: slowly7(i);break;
			case 98: redAndBlue(i);break;
			// slowlyRandoms draws once per pending change, so all five bands of a frame use the
			// same randomly chosen function.
			case 99: slowlyRandoms(i);break; 
			// Code 101 always uses the changing music colors, whatever colorSchemeMode is.
			case 101: changingMusicColors(i); break;
			// complementaryConstrasts1 ignores the band index and reads rms[0], so all five bands
			// get colors from band 0, and the factors pulse five times per frame; it also writes
			// allSounds.
			case 102: complementaryConstrasts1();
			}
			// Band 0 goes to deepBass, 1 to lightBass, 2 to mid, 3 to lightTreble and 4 to
			// highTreble. The pattern methods read these arrays, so changing this mapping changes
			// which band drives which color.
			switch (i) { // store the band color
			case 0: deepBass[0] = red; deepBass[1] = green; deepBass[2] = blue; break;
			case 1: lightBass[0] = red; lightBass[1] = green; lightBass[2] = blue; break;
			case 2: mid[0] = red; mid[1] = green; mid[2] = blue; break;
			case 3: lightTreble[0] = red; lightTreble[1] = green; lightTreble[2] = blue; break;
			case 4: highTreble[0] = red; highTreble[1] = green; highTreble[2] = blue;
			}
		}
	}
	// 4 colors cycling per row, odd rows shifted
	public void createColors_T(float[] color1, float[] color2, float[] color3, float[] color4, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors) {
		// Each particle takes four consecutive floats (red, green, blue, alpha) in row-major
		// order, so particleColors needs at least 4 * particlesPerColumn * particlesPerRow
		// entries. With 10 particles per row, particle x = 2, y = 1 starts at (1 * 10 + 2) * 4 =
		// 48.
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				// Even rows run color1, color2, color3, color4; odd rows run color3, color1,
				// color4, color2, so vertically adjacent particles differ in color.
				if (y % 2 == 0) {
					if (x % 4 == 0) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 1) { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 2) { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 3) { particleColors[renderOffset + 0] = color4[0]; 
					particleColors[renderOffset + 1] = color4[1];
					particleColors[renderOffset + 2] = color4[2];
					particleColors[renderOffset + 3] = alpha;	}			                
				}
				else {
					if (x % 4 == 0) { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 1) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 2) { particleColors[renderOffset + 0] = color4[0]; 
					particleColors[renderOffset + 1] = color4[1];
					particleColors[renderOffset + 2] = color4[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 3) { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}			    						
				}
				// The offset advances by four per particle, whichever branch wrote it.
				renderOffset = renderOffset + 4;             
			}
		} 
	}
	// 2 alternating colors per row; odd rows use color3 and color1
	void transcendent(float[] color1, float[] color2, float[] color3, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors) {
		// Even rows alternate color1 and color2; odd rows alternate color3 and color1, so color1
		// forms a diagonal checkerboard.
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				if (y % 2 == 0) {
					if (x % 2 == 0) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
				}
				else {
					if (x % 2 == 0) { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}			    						
				}
				renderOffset = renderOffset + 4;             
			}
		} 
	}
	// hypno pattern: 3 colors cycling per row, reversed on odd rows
	void hypno(float[] color1, float[] color2, float[] color3, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors) {
		// Even rows cycle color1, color2, color3 and odd rows reverse the cycle, so color2 lines
		// up in columns where x % 3 == 1 on every row.
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				if (y % 2 == 0) {
					if (x % 3 == 0) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 3 == 1) { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}			                
				}
				else {
					if (x % 3 == 0) { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 3 == 1) { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}			    						
				}
				renderOffset = renderOffset + 4;             
			}
		} 
	}	
	// underworld pattern: like transcendent, with every row where y % 5 == 2 in colorA
	public void underworld(float[] colorNeutral, float[] colorA,	float[] colorB,	int particlesPerColumn,	int particlesPerRow,
			float alpha, float[] particleColors) {
		// Even rows alternate colorNeutral and colorA, odd rows colorB and colorNeutral. The y % 5
		// check runs after the base color is written and repaints the whole row, so rows 2, 7, 12
		// and so on are solid colorA whether even or odd.
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				if (y % 2 == 0) {
					if (x % 2 == 0) { particleColors[renderOffset + 0] = colorNeutral[0]; 
					particleColors[renderOffset + 1] = colorNeutral[1];
					particleColors[renderOffset + 2] = colorNeutral[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = colorA[0]; 
					particleColors[renderOffset + 1] = colorA[1];
					particleColors[renderOffset + 2] = colorA[2];
					particleColors[renderOffset + 3] = alpha;	}
					if (y % 5 == 2) { particleColors[renderOffset + 0] = colorA[0]; 
					particleColors[renderOffset + 1] = colorA[1];
					particleColors[renderOffset + 2] = colorA[2];
					particleColors[renderOffset + 3] = alpha;	}
				}
				else {
					if (x % 2 == 0) { particleColors[renderOffset + 0] = colorB[0]; 
					particleColors[renderOffset + 1] = colorB[1];
					particleColors[renderOffset + 2] = colorB[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = colorNeutral[0]; 
					particleColors[renderOffset + 1] = colorNeutral[1];
					particleColors[renderOffset + 2] = colorNeutral[2];
					particleColors[renderOffset + 3] = alpha;	}
					if (y % 5 == 2) { particleColors[renderOffset + 0] = colorA[0];
					particleColors[renderOffset + 1] = colorA[1];
					particleColors[renderOffset + 2] = colorA[2];
					particleColors[renderOffset + 3] = alpha;	}
				}
				renderOffset = renderOffset + 4;             
			}
		} 
	}
	// **********************************************
	// InfraColors
	// a cycle of colors is 4 discrete (different) particles, the same on every row
	public float[] infraColors(float[] color1, float[] color2, float[] color3, float[] color4, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors) {
		// Every row is identical, so the pattern forms vertical stripes.
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
					// The order across a row is color1, color4, color2, color3 for x % 4 = 0, 1,
					// 2, 3, because the final else catches x % 4 == 1.
					if (x % 4 == 0) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 2) { particleColors[renderOffset + 0] = color2[0];
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 3) { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = color4[0];
					particleColors[renderOffset + 1] = color4[1];
					particleColors[renderOffset + 2] = color4[2];
					particleColors[renderOffset + 3] = alpha;	}
				renderOffset = renderOffset + 4;             
			}
		}
		// Returns the same array it was given, already filled, for chaining.
		return particleColors;
	}
	// **********************************************
	// Ectoplasma
	// a cycle of colors is 3 discrete (different) particles, shifted on odd rows
	public void shiningEctoplasma(float[] color1, float[] color2, float[] color3, float[] color4, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors) {
		// Even rows cycle color1, color2, color3; odd rows cycle color4, color1, color2, so color4
		// appears only on odd rows, every third particle.
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				if (y % 2 == 0) {
					if (x % 3 == 0) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 3 == 1) { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}		
				}
				else {
					if (x % 3 == 0) { particleColors[renderOffset + 0] = color4[0]; 
					particleColors[renderOffset + 1] = color4[1];
					particleColors[renderOffset + 2] = color4[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 3 == 1) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}			    						
				}
				renderOffset = renderOffset + 4;             
			}
		}
	}	   
	//************************************************
	/* 
	 * Type : nebular, one color for every particle
	 */ 
	void nebColors(float[] todo, float[] source, float alpha) {
		// Ignores rows and columns and fills every particle in the array with one color. The
		// length must be a multiple of 4, or the last pass writes past the end.
		for (int x = 0; x < todo.length; x = x + 4) {
			todo[x + 0] = source[0];
			todo[x + 1] = source[1];
			todo[x + 2] = source[2];
			todo[x + 3] = alpha;	
		}
	}
	// **********************************************
	// Type : UnderThePyramids
	// a cycle of colors is 4 discrete (different) particles, reversed on odd rows
	void underThePyramids(float[] color1, float[] color2, float[] color3, float[] color4, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors) {
		// Even rows run color1 to color4 and odd rows run color4 to color1, so the pattern mirrors
		// between consecutive rows.
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				if (y % 2 == 0) {
					if (x % 4 == 0) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 1) { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 2) { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 3) { particleColors[renderOffset + 0] = color4[0]; 
					particleColors[renderOffset + 1] = color4[1];
					particleColors[renderOffset + 2] = color4[2];
					particleColors[renderOffset + 3] = alpha;	}			                
				}
				else {
					if (x % 4 == 0) { particleColors[renderOffset + 0] = color4[0]; 
					particleColors[renderOffset + 1] = color4[1];
					particleColors[renderOffset + 2] = color4[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 1) { particleColors[renderOffset + 0] = color3[0]; 
					particleColors[renderOffset + 1] = color3[1];
					particleColors[renderOffset + 2] = color3[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 2) { particleColors[renderOffset + 0] = color2[0]; 
					particleColors[renderOffset + 1] = color2[1];
					particleColors[renderOffset + 2] = color2[2];
					particleColors[renderOffset + 3] = alpha;	}
					else if (x % 4 == 3) { particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	}			    						
				}
				renderOffset = renderOffset + 4;             
			}
		}	
	}
	// like hypno, but writes only below sizeColor
	public void telepathicColors (float[] color1, float[] color2, float[] color3, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors, int sizeColor) {
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				if (y % 2 == 0) {
					if (x % 3 == 0) { 
						// Each float is written only if its index is below sizeColor, so a grid
						// larger than the buffer is cut off instead of writing past it. With
						// sizeColor 10, particles 0 and 1 are fully written (indices 0 to 7) and
						// particle 2 gets only red and green at indices 8 and 9.
						if (renderOffset + 0 < sizeColor) {
							particleColors[renderOffset + 0] = color1[0];  }
						if (renderOffset + 1 < sizeColor) { 
							particleColors[renderOffset + 1] = color1[1]; }
						if (renderOffset + 2 < sizeColor) { 
							particleColors[renderOffset + 2] = color1[2]; }
						if (renderOffset + 3 < sizeColor) { 
							particleColors[renderOffset + 3] = alpha;	} }
					else if (x % 3 == 1) { 
						if (renderOffset + 0 < sizeColor) {
							particleColors[renderOffset + 0] = color2[0]; 	}
						if (renderOffset + 1 < sizeColor) {
							particleColors[renderOffset + 1] = color2[1]; }
						if (renderOffset + 2 < sizeColor) {
							particleColors[renderOffset + 2] = color2[2]; }
						if (renderOffset + 3 < sizeColor) {
							particleColors[renderOffset + 3] = alpha;	}		}
					else { 
						if (renderOffset + 0 < sizeColor) {
							particleColors[renderOffset + 0] = color3[0];  }
						if (renderOffset + 1 < sizeColor) {
							particleColors[renderOffset + 1] = color3[1];  }
						if (renderOffset + 2 < sizeColor) {
							particleColors[renderOffset + 2] = color3[2];  }
						if (renderOffset + 3 < sizeColor) {
							particleColors[renderOffset + 3] = alpha;	}	}		
				}
				else {
					// Odd rows reverse the cycle to color3, color1, color2, which is not the same
					// order hypno uses for its odd rows.
					if (x % 3 == 0) { 
						if (renderOffset + 0 < sizeColor) {
							particleColors[renderOffset + 0] = color3[0]; 	}
						if (renderOffset + 1 < sizeColor) {
							particleColors[renderOffset + 1] = color3[1]; }
						if (renderOffset + 2 < sizeColor) {
							particleColors[renderOffset +  2] = color3[2];	}
						if (renderOffset + 3 < sizeColor) {
							particleColors[renderOffset + 3] = alpha; }	}
					else if (x % 3 == 1) { 
						if (renderOffset + 0 < sizeColor) {
							particleColors[renderOffset + 0] = color1[0]; }
						if (renderOffset + 1 < sizeColor) {
							particleColors[renderOffset + 1] = color1[1]; }
						if (renderOffset + 2 < sizeColor) {
							particleColors[renderOffset + 2] = color1[2]; }
						if (renderOffset + 3 < sizeColor) {
							particleColors[renderOffset + 3] = alpha;	} }
					else { 
						if (renderOffset + 0 < sizeColor) {
							particleColors[renderOffset + 0] = color2[0];  }
						if (renderOffset + 1 < sizeColor) {
							particleColors[renderOffset + 1] = color2[1];  }
						if (renderOffset + 2 < sizeColor) {
							particleColors[renderOffset + 2] = color2[2];  }
						if (renderOffset + 3 < sizeColor) {
							particleColors[renderOffset + 3] = alpha;	}	}		    						
				}
				renderOffset = renderOffset + 4;             
			}
		} 
	}
	// like underworld, but writes only below sizeCOlor
	public void leafColors (float[] color1, float[] color2, float[] color3, int particlesPerColumn,
			int particlesPerRow, float alpha, float[] particleColors, int sizeCOlor) {
		int renderOffset = 0;
		for (int y = 0; y < particlesPerColumn; y++) {
			for (int x = 0; x < particlesPerRow; x++) {          
				if (y % 2 == 0) {
					// Same guarded writes as telepathicColors. Even rows alternate color1 and
					// color2, odd rows color3 and color1.
					if (x % 2 == 0) { 
						if (renderOffset + 0 < sizeCOlor) {
							particleColors[renderOffset + 0] = color1[0]; }
						if (renderOffset + 1 < sizeCOlor) {
							particleColors[renderOffset + 1] = color1[1]; }
						if (renderOffset + 2 < sizeCOlor) {
							particleColors[renderOffset + 2] = color1[2]; }
						if (renderOffset + 3 < sizeCOlor) {
							particleColors[renderOffset + 3] = alpha;	} }
					else { 
						if (renderOffset + 0 < sizeCOlor) {
							particleColors[renderOffset + 0] = color2[0]; }
						if (renderOffset + 1 < sizeCOlor) {
							particleColors[renderOffset + 1] = color2[1]; }
						if (renderOffset + 2 < sizeCOlor) {
							particleColors[renderOffset + 2] = color2[2]; }
						if (renderOffset + 3 < sizeCOlor) {
							particleColors[renderOffset + 3] = alpha;	} }
					// Rows where y % 5 == 2 are overwritten with color2 after the base color, on
					// even and odd rows alike, within the same sizeCOlor limit.
					if (y % 5 == 2) { 
						if (renderOffset + 0 < sizeCOlor) {
							particleColors[renderOffset + 0] = color2[0];  }
						if (renderOffset + 1 < sizeCOlor) {
							particleColors[renderOffset + 1] = color2[1];  }
						if (renderOffset + 2 < sizeCOlor) {
							particleColors[renderOffset + 2] = color2[2];  }
						if (renderOffset + 3 < sizeCOlor) {
							particleColors[renderOffset + 3] = alpha;	}	}
				}
				else {
					if (x % 2 == 0) { 
						if (renderOffset + 0 < sizeCOlor) {
							particleColors[renderOffset + 0] = color3[0];  }
						if (renderOffset + 1 < sizeCOlor) {
							particleColors[renderOffset + 1] = color3[1];  }
						if (renderOffset + 2 < sizeCOlor) {
							particleColors[renderOffset + 2] = color3[2];  }
						if (renderOffset + 3 < sizeCOlor) {
							particleColors[renderOffset + 3] = alpha;	}	}
					else { 
						if (renderOffset + 0 < sizeCOlor) {
							particleColors[renderOffset + 0] = color1[0];  }
						if (renderOffset + 1 < sizeCOlor) {
							particleColors[renderOffset + 1] = color1[1];  }
						if (renderOffset + 2 < sizeCOlor) {
							particleColors[renderOffset + 2] = color1[2];  }
						if (renderOffset + 3 < sizeCOlor) {
							particleColors[renderOffset + 3] = alpha;	}	}
					if (y % 5 == 2) { 
						if (renderOffset + 0 < sizeCOlor) {
							particleColors[renderOffset + 0] = color2[0];  }
						if (renderOffset + 1 < sizeCOlor) {
							particleColors[renderOffset + 1] = color2[1];  }
						if (renderOffset + 2 < sizeCOlor) {
							particleColors[renderOffset + 2] = color2[2];  }
						if (renderOffset + 3 < sizeCOlor) {
							particleColors[renderOffset + 3] = alpha;	}	}
				}
				renderOffset = renderOffset + 4;             
			}
		} 
	}
	// picks a random mental color scheme, different from the previous one
	private int randomMental() {
		// Uses the same colorChooser, oldcolorChooser and changeColors as the music color
		// selection, so a mental pick also clears a pending music color change.
		colorChooser = getMusicChooser7(oldcolorChooser); // for contrast
		oldcolorChooser = colorChooser;
		int colorComputed = 0;
		changeColors = false;
		switch (colorChooser) {
		// Each chooser index maps to a scheme number handled by mentalColors; indices outside 0 to
		// 6 leave the result at 0, which is also a valid scheme.
		case 0: colorComputed = 3; break;
		case 1: colorComputed = 7; break;
		case 2: colorComputed = 11; break;
		case 3: colorComputed = 12; break;
		case 4: colorComputed = 19; break;
		case 5: colorComputed = 20; break;
		case 6: colorComputed = 5; break;
		}
		return colorComputed;
	}
	protected void mentalColors (float[] color1, float[] color2, float[] color3, float[] color4, int particlesPerColumn,
			int particlesPerRow, int colorSchemeMental, float alpha, float[] particleColors, int sizeCOlor, int limit,
			boolean randomize) {
		// Wrap size for index below. sizeCOlor must be at least 2, otherwise this is 0 and the
		// modulo at the end of the inner loop throws ArithmeticException.
		int diminuendoFactor = sizeCOlor / 2;
		// pick one from the list
		if (randomize) {
			if (changeColors) {
			this.colorschemeMental = randomMental();
			}
		}
		else {
			this.colorschemeMental = colorSchemeMental;
		}
		int renderOffset = 0;
		// index advances every second particle and wraps at half of sizeCOlor
		int index = 0;
		// j is used only by schemes 5 and 7 and counter only to pace index; neither is reset
		// between rows.
		int j = 0;
		int counter = 0;
		// i is the row and k the column; some schemes color by these, others by the wrapping
		// index, which runs on across row ends.
		for (int i = 0; (float) i < particlesPerColumn; i++) {
			for (int k = 0; (float) k < particlesPerRow; k++) {
				// Schemes 0, 1, 2 and 6 are the same: alternate color1 and color2 by index parity,
				// writing only while index is below limit, so particles at or past the limit keep
				// whatever the buffer held.
				if (colorschemeMental == 0) {
					if (index % 2 == 0) { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else { if (index < limit) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	} }
				}
				else if (colorschemeMental == 1) {
					if (index % 2 == 0) { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else { if (index < limit) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	} }
				}
				else if (colorschemeMental == 2) {
					if (index % 2 == 0) { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else { if (index < limit) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	} }
				}
				else if (colorschemeMental == 3) {
					// Schemes 3 and 4 are the same: a three-step cycle of color1, color2, color1
					// by index, also limited by limit.
					if (index % 3 == 0) { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else if (index % 3 == 1) { if (index < limit) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}	}
				}	
				else if (colorschemeMental == 4) {
					if (index % 3 == 0) { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else if (index % 3 == 1) { if (index < limit) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}	}
				}							
				else if (colorschemeMental == 5) {
					// j grows by one every particle and by one more when index % 3 == 0, so its
					// parity flips irregularly; this scheme ignores limit.
					j = j + 1;
					if (index % 3 == 0) {
						j = j + 1;
					}
					if (j % 2 == 0) { 
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;		}
					else {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;		}
				}
				else if (colorschemeMental == 6) {
					if (index % 2 == 0) { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	} }
					else { if (index < limit) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	} }
				}
				else if (colorschemeMental == 7) {
					// j grows only when index % 3 == 0, and since index holds each value for two
					// particles, j advances about once every six particles; j % 3 then picks
					// color1, color2, color1.
					if (index % 3 == 0) {
						j = j + 1;
					}
					if (j % 3 == 0) { if (index < limit) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;		} }
					else if (j % 3 == 1) { if (index < limit) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;		} }
					else {
						if (index < limit) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;		} }
				}
				else if (colorschemeMental == 8) {
					// Schemes 8, 9 and 28 paint every particle with color1.
					particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;
				}
				else if (colorschemeMental == 9) {
					particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;		
				}
				else if (colorschemeMental == 10) {
					// Like scheme 0 but without the limit check, so every particle is written.
					if (index % 2 == 0) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;		}
					else {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;		}
				}
				else if (colorschemeMental == 11) {
					// Like schemes 3 and 4 but without the limit check.
					if (index % 3 == 0) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;		}
					else if (index % 3 == 1) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;		}
					else {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;		}
				}
				else if (colorschemeMental == 12) {
					// Same row and column layout as createColors_T, using the row i and column k
					// instead of index.
					if (i % 2 == 0) {
						if (k % 4 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 2) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 3) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}			                
					}
					else {
						if (k % 4 == 0) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 1) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 2) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 3) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}						    						
					}
				}
				else if (colorschemeMental == 13) {
					// Same layout as underThePyramids: even rows color1 to color4, odd rows
					// reversed.
					if (i % 2 == 0) {
						if (k % 4 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 2) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 3) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}			                
					}
					else {
						if (k % 4 == 0) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 1) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 2) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 4 == 3) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}						    						
					}
				}
				else if (colorschemeMental == 14) { 
					// A five-step cycle in which the last slot repeats the previous color: even
					// rows color1, color2, color3, color4, color4; odd rows color4, color3,
					// color2, color1, color1.
					if (i % 2 == 0) {
						if (k % 5 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 5 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 5 == 2) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 5 == 3) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}			                
					}
					else {
						if (k % 5 == 0) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 5 == 1) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 5 == 2) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 5 == 3) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}						    						
					}
				}			
				else if (colorschemeMental == 15) { 
					// Even rows cycle color1, color2, color3; odd rows cycle color4, color1,
					// color2, the same layout as shiningEctoplasma.
					if (i % 2 == 0) {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}			                
					}
					else {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}						    						
					}
				}			
				else if (colorschemeMental == 16) { 
					// Even rows cycle color1, color2, color3; odd rows cycle color3, color1,
					// color2.
					if (i % 2 == 0) {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}			                
					}
					else {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}						    						
					}
				}			
				else if (colorschemeMental == 17) { 
					// The i % 5 override sits inside the even-row branch, so only even rows with i
					// % 5 == 2 (rows 2, 12, 22 and so on) turn solid color4.
					if (i % 2 == 0) {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}	
						if (i % 5 == 2) {
							particleColors[renderOffset + 0] = color4[0]; 
							particleColors[renderOffset + 1] = color4[1];
							particleColors[renderOffset + 2] = color4[2];
							particleColors[renderOffset + 3] = alpha;	}	
					}
					else {
						// Odd rows alternate color3 and color2 by column parity; k % 2 is always 0
						// or 1 for the non-negative k here, so the last branch is never reached.
						if (k % 2 == 0) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 2 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}					    						
					}
				}			
				else if (colorschemeMental == 18) { 
					// Even rows alternate color1 and color2, odd rows color3 and color1, and every
					// row with i % 5 == 2 is repainted color2, the layout of leafColors without
					// the size limit.
					if (i % 2 == 0) {
						if (k % 2 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						if (i % 5 == 2) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}	
					}
					else {
						if (k % 2 == 0) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						if (i % 5 == 2) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
					}
				}
				else if (colorschemeMental == 19) {
					// Whole rows alternate: even rows color1, odd rows color2.
					if (i % 2 == 0) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;		}
					else {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;		}
				}
				// 2 planes : color1, color2
				else if (colorschemeMental == 20) { 
					// Whole columns alternate, giving vertical stripes of color1 and color2 on
					// every row.
					if (k % 2 == 0) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;		}
					else {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;		}
				}
				else if (colorschemeMental == 21) {	
					// Same layout as transcendent: even rows color1 and color2, odd rows color3
					// and color1.
					if (i % 2 == 0) {
						if (k % 2 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;		}
						else {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}			                
					}
					else {
						if (k % 2 == 0) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;		}
						else {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;		}						  						
					}
				}
				else if (colorschemeMental == 22) {	
					// Every row runs color1, color2, color1 by column, so color1 takes two of
					// every three columns.
					if ((k % 3) == 0) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}
					else if ((k % 3) == 1) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	}
					else {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}				  						
				}
				// mixes the channels of color1 and color2
				else if (colorschemeMental == 23) {	
					// Slots 1 and 2 swap single channels: slot 1 takes red and blue from color2
					// and green from color1, slot 2 the reverse. The five-column cycle is color1,
					// mixed, mixed, color2, color1.
					if ((k % 5) == 0) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}
					else if ((k % 5) == 1) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	}
					else if ((k % 5) == 2) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}				
					else if ((k % 5) == 3) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	}
					else {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}
											
				}		
				else if (colorschemeMental == 24) {	
					// Even rows run color1, color2, color1 by column; odd rows swap the two colors
					// to color2, color1, color2.
					if ((i % 2) == 0) {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}					
						else {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
					}
					else {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}					
						else {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}					}
											
				}	
				else if (colorschemeMental == 25) {	
					// Schemes 25 and 26 are the same and match hypno: even rows color1, color2,
					// color3 and odd rows reversed.
					if ((i % 2) == 0) { // 2 planes
						if (k % 3 == 0) { // 3 colors
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}					
						else {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
					}
					else {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}					
						else {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}					}
											
				}	
				else if (colorschemeMental == 26) {	
					if ((i % 2) == 0) {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}					
						else {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
					}
					else {
						if (k % 3 == 0) {
							particleColors[renderOffset + 0] = color3[0]; 
							particleColors[renderOffset + 1] = color3[1];
							particleColors[renderOffset + 2] = color3[2];
							particleColors[renderOffset + 3] = alpha;	}
						else if (k % 3 == 1) {
							particleColors[renderOffset + 0] = color2[0]; 
							particleColors[renderOffset + 1] = color2[1];
							particleColors[renderOffset + 2] = color2[2];
							particleColors[renderOffset + 3] = alpha;	}					
						else {
							particleColors[renderOffset + 0] = color1[0]; 
							particleColors[renderOffset + 1] = color1[1];
							particleColors[renderOffset + 2] = color1[2];
							particleColors[renderOffset + 3] = alpha;	}					}
											
				}	
				else if (colorschemeMental == 27) {	
					// Same column order as infraColors, with the final else catching k % 4 == 1,
					// so rows run color1, color4, color2, color3.
					if ((k % 4) == 0) {
						particleColors[renderOffset + 0] = color1[0]; 
						particleColors[renderOffset + 1] = color1[1];
						particleColors[renderOffset + 2] = color1[2];
						particleColors[renderOffset + 3] = alpha;	}
					else if ((k % 4) == 2) {
						particleColors[renderOffset + 0] = color2[0]; 
						particleColors[renderOffset + 1] = color2[1];
						particleColors[renderOffset + 2] = color2[2];
						particleColors[renderOffset + 3] = alpha;	}
					else if ((k % 4) == 3) {
						particleColors[renderOffset + 0] = color3[0];
						particleColors[renderOffset + 1] = color3[1];
						particleColors[renderOffset + 2] = color3[2];
						particleColors[renderOffset + 3] = alpha;	}	
					else  {
						particleColors[renderOffset + 0] = color4[0]; 
						particleColors[renderOffset + 1] = color4[1];
						particleColors[renderOffset + 2] = color4[2];
						particleColors[renderOffset + 3] = alpha;	}							
				}	
				else if (colorschemeMental == 28) {	
					particleColors[renderOffset + 0] = color1[0]; 
					particleColors[renderOffset + 1] = color1[1];
					particleColors[renderOffset + 2] = color1[2];
					particleColors[renderOffset + 3] = alpha;	
				}
				// Runs for every particle, whether or not the scheme wrote it, so the offset stays
				// aligned with the grid even where limit blocked the write.
				renderOffset = renderOffset + 4;            
				counter = counter + 1;
				// index advances on every second particle, so each index value covers two
				// neighbours.
				if (counter % 2 == 0) {
					index = index + 1;
				}
				// Wraps index to half of sizeCOlor. With sizeCOlor 8 the wrap is 4 and successive
				// particles see index 0, 0, 1, 1, 2, 2, 3, 3, 0, 0 and so on.
				index = index % diminuendoFactor;
			}
		}
	}
	//----------------------TOOLS-----------------------------------------------------------
	// moves each color factor back and forth between its minimum and maximum
	private void changeColorsSlowly(float incR, float incG, float incB, float maxR, float miniR, float maxG, float miniG, float maxB, float miniB) {
		// The parameters and this local hide the fields of the same names, so the stored pulse
		// settings are not used here. With incR 0.38 redFactor moves by 0.38 * 0.018, about
		// 0.0068, per call.
		float changeConstant = (float) 0.018;
		float colIncrR = incR * changeConstant;
		float colIncrb = incB * changeConstant;
		float colIncrg = incG * changeConstant;			
		// Unlike pulseColors2, the limits and steps are fixed by the caller and nothing is
		// randomized. The check runs before the step, so a factor can pass its limit by up to one
		// step before turning; the two methods share the direction flags and factors, so calling
		// both interleaves their movements.
		if (dirR1) {
			if (redFactor < maxR) {
				redFactor = redFactor + colIncrR;
			}
			else {
				dirR1 = false;
			}
		}
		else {
			if (redFactor > miniR) {
				redFactor = redFactor - colIncrR;
			}
			else {
				dirR1 = true;
			}
		}
		if (dirG1) {
			if (greenFactor < maxG) {
				greenFactor= greenFactor + colIncrg;
			}
			else {
				dirG1 = false;
			}
		}
		else {
			if (greenFactor > miniG) {
				greenFactor = greenFactor - colIncrg;
			}
			else {
				dirG1 = true;
			}
		}
		if (dirB1) {
			if (blueFactor < maxB) {
				blueFactor = blueFactor + colIncrb;
			}
			else {
				dirB1 = false;
			}
		}
		else {
			if (blueFactor > miniB) {
				blueFactor = blueFactor - colIncrb;
			}
			else {
				dirB1 = true;
			}
		}
	}
}
