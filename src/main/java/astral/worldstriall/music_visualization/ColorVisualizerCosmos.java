/*
 * Turns audio spectrum data into star colors and draws the stars as ranges of GL points.
 * renderBaseMidTreble fills rms with one magnitude per band from FFT bins and sets the change
 * flag, at most once per 101 calls, when any band passes changeLimit. The paint methods split the
 * point buffer into equalizerSteps equal ranges and pick a palette method from the caller's codes.
 * Each range gets its color from the band with the same index. Palette methods write the shared
 * red, green and blue fields, and many also read earlier values or move the factors a step per
 * call, so the result depends on call order and count. The no-music paths instead step five
 * separate RGB arrays between 0 and 1 at a speed set by amplitude.
 */
package astral.worldstriall.music_visualization;

import android.opengl.GLES20;

import astral.worldstriall.graphics.ShapeCreaterA2t;
import astral.worldstriall.utilities.RandomLibrary;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class ColorVisualizerCosmos {
	private double aB;
	private double aM;
	private double aT;
	private double totalB;
	private double totalM;
	private double totalT;
	private float oldrms1;
	private float oldrms2;
	/**
	 * One magnitude per band, rewritten in place by renderBaseMidTreble and read by every palette
	 * method as rms[i] for cluster index i; its length equals equalizerSteps.
	 */
	private float[] rms;
	private float[] top;
	/**
	 * Per-band scale that turns a raw magnitude into a color level: a band-0 magnitude of 80 times
	 * 0.012464 gives a level of about 0.997.
	 */
	private float[] normalizers;
	/**
	 * RGB triples for the five no-music palettes; they start at 0, 0, 0 and the
	 * changeColorsNoMusic steppers keep each component within [0, 1].
	 */
	float[] deepBass;
	float[] lightBass;
	float[] lightTreble;
	float[] hiTreble;
	float[] mid;
	private Random rand;
	/**
	 * Number of bands and of point ranges drawn per paint call; 5 selects the five-band table and
	 * every other value selects the 25-band one.
	 */
	private int equalizerSteps;
	private double times=0.0;
	/**
	 * Color written by the palette methods and read by the paint loops; several palettes also read
	 * the value left by the previous call, so it carries over between ranges and frames.
	 */
	private float red=0f;
	private float green=0f;
	private float blue=0f;
	private float rmsAlfa;
	/**
	 * Band magnitude above which checkForChange may request a new palette.
	 */
	private int changeLimit;
	/**
	 * Calls of renderBaseMidTreble since the last palette change; checkForChange acts only once it
	 * passes 100.
	 */
	private int rcounter = 0;
	/**
	 * Set by checkForChange and cleared by whichever chooser reads it first (changingMusicColors,
	 * slowlyRandoms or bestOf); it starts true, so the first such call picks a palette.
	 */
	public boolean change = true;
	/**
	 * Current palette index for the random modes; oldmusicChooser keeps the last pick so the next
	 * draw can avoid repeating it.
	 */
	private int musicChooser=4;
	private int oldmusicChooser;
	/**
	 * Channel weights used by the slowly, complementary and smoothFlow palettes;
	 * changeColorsSlowly, pulseColors2 and pulseColors3 move them between calls.
	 */
	float redFactor = 0.5f;
	float greenFactor = 0.8f;
	float blueFactor = 0.1f;
	/**
	 * Direction of each factor walk, true meaning upward; changeColorsSlowly and pulseColors2 both
	 * read and flip these flags.
	 */
	boolean dirR1 = false;
	boolean dirG1 = true;
	boolean dirB1 = true;
	/**
	 * Never reassigned in this class, so it stays 0 and each staticColor + (1 - staticColor) * x
	 * term reduces to x.
	 */
	private float staticColor=0f;
	/**
	 * Direction flags of the no-music palettes, one set of three per palette: 11 for deepBass, 2
	 * for lightBass, 3 for mid, 4 for lightTreble, 5 for hiTreble. A false flag on a component at
	 * 0 costs one call, which only turns it upward.
	 */
	boolean dirR11 = true;
	boolean dirG11 = false;
	boolean dirB11 = true;
	boolean dirR2 = true;
	boolean dirG2 = false;
	boolean dirB2 = true;
	boolean dirR3 = true;
	boolean dirG3 = true;
	boolean dirB3 = false;
	boolean dirR4 = true;
	boolean dirG4 = false;
	boolean dirB4 = true;
	boolean dirR5 = false;
	boolean dirG5 = true;
	boolean dirB5 = true;
	/**
	 * Speed scale for the no-music steppers; pulseColors2 and pulseColors3 declare a parameter or
	 * local of the same name that hides this field.
	 */
	float colIncrBase = 0.018f;
	private boolean silent = false;
	private float spriteCorrection;
	private int numberOfColors;
	/**
	 * Turning points and steps of the pulseColors2 walk; they hold these starting values only
	 * until the first pulseColors2 call redraws them.
	 */
	float maxR=2;
	float maxG=2;
	float maxB=2;
	float miniR=0;
	float miniG=0;
	float miniB=0;
	float colIncrR1=0;
	float colIncrg1=0;
	float colIncrb1=0;
	float incR;
	float incG;
	float incB;
	/**
	 * True until the first pulseColors2 call, which draws the walk's limits and steps once and
	 * then clears it.
	 */
	boolean randomizePulses = true;
	/**
	 * Consecutive failed draws in miniValue, reset whenever miniValue returns.
	 */
	int recursiveCount = 0;
	
	/**
	 * Returns the live array, so a caller sees the values of the latest renderBaseMidTreble call,
	 * and any write it makes reaches the palettes.
	 */
	public float[] getRms() {
		return rms;
	}
	public int getChangeLimit() {
		return changeLimit;
	}
	public void setChangeLimit(int changeLimit) {
		this.changeLimit = changeLimit;
	}
	public void setSilent(boolean silent) {
		this.silent = silent;
	}
	/**
	 * equalizerSteps must be 5 or at least 25: every other value takes the 25-entry normalizer
	 * table, and the 25-band branch of renderBaseMidTreble writes rms[0] through rms[24].
	 */
	public ColorVisualizerCosmos(Random newRand, int newChangeLimit, int newEqualizerSteps ){

		rand = newRand;
		changeLimit = newChangeLimit;
		equalizerSteps = newEqualizerSteps;
		rms = new float[equalizerSteps];
		top = new float[equalizerSteps];
		deepBass = new float[3];
		lightBass = new float[3];
		lightTreble = new float[3];
		hiTreble = new float[3];
		mid = new float[3];
		if(equalizerSteps == 5)
			initnormalizers5();
		else
			initnormalizers25();
	}

	private void initnormalizers5(){
		normalizers = new float[equalizerSteps];
		normalizers[0] = 0.012464f;
		normalizers[1] = 0.0100960005f;
		normalizers[2] = 0.014928001f;
		normalizers[3] = 0.041824f;
		normalizers[4] = 0.03584f;
	}

	/**
	 * Holds the same five scales as the five-band table, each repeated for five bands in a row.
	 */
	private void initnormalizers25(){
		normalizers = new float[equalizerSteps];
		normalizers[0] = 0.012464f;
		normalizers[1] = 0.012464f;
		normalizers[2] = 0.012464f;
		normalizers[3] = 0.012464f;
		normalizers[4] = 0.012464f;
		normalizers[5] = 0.0100960005f;
		normalizers[6] = 0.0100960005f;
		normalizers[7] = 0.0100960005f;
		normalizers[8] = 0.0100960005f;
		normalizers[9] = 0.0100960005f;
		normalizers[10] = 0.014928001f;
		normalizers[11] = 0.014928001f;
		normalizers[12] = 0.014928001f;
		normalizers[13] = 0.014928001f;
		normalizers[14] = 0.014928001f;
		normalizers[15] = 0.041824f;
		normalizers[16] = 0.041824f;
		normalizers[17] = 0.041824f;
		normalizers[18] = 0.041824f;
		normalizers[19] = 0.041824f;
		normalizers[20] = 0.03584f;
		normalizers[21] = 0.03584f;
		normalizers[22] = 0.03584f;
		normalizers[23] = 0.03584f;
		normalizers[24] = 0.03584f;
	}

	/**
	 * Integer division by 10 turns the draw into a choice index, so a draw of 37 becomes 3; a
	 * result equal to oldChoice is discarded and drawn again by recursion with a fresh value from
	 * rand.
	 */
	private int getMusicChooser7(int oldChoice) {		
		int retChoice = RandomLibrary.Intervall(rand, 0, 70) / 10;
		if (retChoice == oldChoice) {
			return getMusicChooser7(oldChoice);
		}
		return retChoice;
	}

	/**
	 * Same retry scheme as getMusicChooser7, with a bound of 60 in place of 70.
	 */
	private int getMusicChooser6(int oldChoice) {		
		int retChoice = RandomLibrary.Intervall(rand, 0, 60) / 10;
		if (retChoice == oldChoice) {
			return getMusicChooser6(oldChoice);
		}
		return retChoice;
	}

	/**
	 * Same retry scheme as getMusicChooser7, with a bound of 40 in place of 70.
	 */
	private int getMusicChooser4(int oldChoice) {		
		int retChoice = RandomLibrary.Intervall(rand, 0, 40) / 10;
		if (retChoice == oldChoice) {
			return getMusicChooser4(oldChoice);
		}
		return retChoice;
	}


	// Magnitude of the FFT bins startScale..endScale; returns 0.7 when there is no signal
	private float magnitudeInPartOfSpectrum(FFTData zFFTData, int startScale, int endScale)
	{		
		float realPart;
		float imaginaryPart;
		float magnitudeSumSquared = 0;
		// A null frame or a null byte array leaves the sum at 0, and the fallback below turns that
		// into 0.7.
		if(zFFTData != null && zFFTData.bytes != null){
			// Both ends are inclusive, and bin x sits at bytes[2x] (real) and bytes[2x+1]
			// (imaginary), so an endScale of 484 reads up to bytes[969].
			for (int x = startScale; x <= endScale; x++)
			{
				realPart      = zFFTData.bytes[x * 2];
				imaginaryPart = zFFTData.bytes[(x * 2) + 1];

				// Example: real 3 and imaginary 4 add 25; with only that one bin the square root
				// gives 5.
				magnitudeSumSquared += realPart*realPart + imaginaryPart*imaginaryPart;
			}
		}

		float sqrt = (float)Math.sqrt(magnitudeSumSquared);
		// Silence yields a small nonzero level instead of 0: 0.7 times the band-0 normalizer
		// 0.012464 is about 0.0087.
		if(sqrt == 0)
			return 0.7f;
		return sqrt;
	}

	public void renderBaseMidTreble(FFTData zFFTData){
		// Counts calls for the spacing of at least 101 calls that checkForChange enforces.
		rcounter++;
		if(equalizerSteps == 5){
			// Bin 0 is never read, and the five bands widen from 2 bins at the bottom to 365 bins
			// at the top.
			rms[0] = magnitudeInPartOfSpectrum(zFFTData, 1, 2);
			checkForChange(rms[0]);
			rms[1] = magnitudeInPartOfSpectrum(zFFTData, 3, 9);
			checkForChange(rms[1]);
			rms[2] = magnitudeInPartOfSpectrum(zFFTData, 10, 49);
			checkForChange(rms[2]);
			rms[3] = magnitudeInPartOfSpectrum(zFFTData, 50, 119);
			checkForChange(rms[3]);
			rms[4] = magnitudeInPartOfSpectrum(zFFTData, 120, 484);
			checkForChange(rms[4]);
		}else{
			// The first five bands all copy bins 1 to 2, and many neighbouring ranges share their
			// end bin (bin 2 feeds both rms[0] and rms[5]), so a peak in a shared bin lifts two
			// bands.
			rms[0] = magnitudeInPartOfSpectrum(zFFTData, 1, 2);
			rms[1] = rms[0];
			rms[2] = rms[0];
			rms[3] = rms[0];
			rms[4] = rms[0];
			rms[5] = magnitudeInPartOfSpectrum(zFFTData, 2, 3);
			rms[6] = magnitudeInPartOfSpectrum(zFFTData, 3, 4);
			rms[7] = magnitudeInPartOfSpectrum(zFFTData, 4, 5);
			rms[8] = magnitudeInPartOfSpectrum(zFFTData, 5, 7);
			rms[9] = magnitudeInPartOfSpectrum(zFFTData, 7, 9);
			rms[10] = magnitudeInPartOfSpectrum(zFFTData, 10, 17);
			rms[11] = magnitudeInPartOfSpectrum(zFFTData, 17, 24);
			rms[12] = magnitudeInPartOfSpectrum(zFFTData, 24, 31);
			rms[13] = magnitudeInPartOfSpectrum(zFFTData, 31, 39);
			rms[14] = magnitudeInPartOfSpectrum(zFFTData, 39, 49);
			rms[15] = magnitudeInPartOfSpectrum(zFFTData, 49, 59);
			rms[16] = magnitudeInPartOfSpectrum(zFFTData, 59, 71);
			rms[17] = magnitudeInPartOfSpectrum(zFFTData, 71, 85);
			rms[18] = magnitudeInPartOfSpectrum(zFFTData, 85, 100);
			rms[19] = magnitudeInPartOfSpectrum(zFFTData, 100, 120);
			rms[20] = magnitudeInPartOfSpectrum(zFFTData, 120, 160);
			rms[21] = magnitudeInPartOfSpectrum(zFFTData, 160, 210);
			rms[22] = magnitudeInPartOfSpectrum(zFFTData, 210, 290);
			rms[23] = magnitudeInPartOfSpectrum(zFFTData, 290, 380);
			rms[24] = magnitudeInPartOfSpectrum(zFFTData, 380, 484);	
			// Runs only after all 25 bands are filled; the first band over the limit resets
			// rcounter to 0, so later bands in the same call cannot trigger again.
			for(int i = 0; i < 25; i++){
				checkForChange(rms[i]);
			}
		}

	}

	/**
	 * Example with changeLimit 250: a band of 300 on the 101st call sets change and resets
	 * rcounter, while a band of 300 on the 50th call does nothing, so changes come at most once
	 * every 101 calls.
	 */
	private void checkForChange(float r){
		if(r > changeLimit){
			if(rcounter > 100){
				change = true;
				rcounter = 0;
			}
		}
	}

	/**
	 * Maps a fixed style choiceS, picked by the caller, to a palette within the table for choiceP;
	 * choiceP 67 ignores choiceS. A choiceS with no case, or a choiceP with no table, leaves red,
	 * green and blue as the previous call left them; only table 69 has a default.
	 */
	public void sameMusicColorsForEachCluster(int i, int choiceS, int choiceP){
		if(choiceP == 6 || choiceP == 7)
			switch(choiceS){
			case 0:			
				yellowToBlue(i);
				break;
			case 1:			
				greenToPurple(i);
				break;
			case 2:			
				lots(i);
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
		else if(choiceP == 66)
			switch(choiceS){
			case 0:			
				yellowToBlue(i);
				break;
			case 1:			
				lots2(i);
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
				lots2(i);
				break;
			}
		else if(choiceP == 68)
			switch(choiceS){
			case 0:			
				yellowToBlue(i);
				break;
			case 1:			
				lots(i);
				break;
			case 2:			
				yellowToRed(i);
				break;
			case 3:			
				redToBlue(i);
				break;
			case 4:			
				greenToRed(i);
				break;
			case 5:			
				lots2(i);
				break;
			case 6:			
				yellowToRed(i);
				break;
			}
		else if(choiceP == 69)
			switch(choiceS){
			case 0:			
				yellowToBlue(i);
				break;
			case 1:			
				lots2(i);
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
				greenToPurple(i);
				break;
			default:
				lots2(i);
				break;
			}
		else if(choiceP == 67)
			lots2(i);
		else if(choiceP == 4){
			switch(choiceS){
			case 0:			
				lots(i);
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
		}else if(choiceP == 77){
			switch(choiceS){
			case 0:			
				slowlyBlueYellowAndGreen(i);
				break;
			case 1:			
				slowlyGreenAndRed(i);
				break;
			case 2:			
				orangeBlueAndCyan(i);
				break;
			case 3:			
				pulsingRed(i);
				break;
			case 4:			
				orangeBlueAndCyan(i);
				break;
			case 5:			
				purpleAndGreen(i);
				break;
			case 6:			
				lots2(i);
				break;
			}

		}else if(choiceP == 78){
			switch(choiceS){
			case 0:			
				greenToRed(i);
				break;
			case 1:			
				redToBlue(i);
				break;
			case 2:			
				yellowToBlue(i);
				break;
			case 3:			
				yellowToRed(i);
				break;
			case 4:			
				lots2(i);
				break;
			case 5:			
				greenToPurple(i);
				break;
			case 6:			
				orangeBlueAndCyan(i);
				break;
			}

		}else if(choiceP == 79){
			switch(choiceS){
			case 0:			
				complementaryConstrasts(i);
				break;
			case 1:			
				redToBlue(i);
				break;
			case 2:			
				greenToRed(i);
				break;
			case 3:			
				yellowToBlue(i);
				break;
			case 4:			
				orangeBlueAndCyan(i);
				break;
			case 5:			
				purpleAndGreen(i);
				break;
			case 6:			
				complementaryConstrastsG(i);
				break;
			}

		}
	}

	/**
	 * Called once per range, so the first call after change was set draws the new musicChooser and
	 * clears change, and every later range of the frame reuses that pick.
	 */
	public void changingMusicColors(int i, int choiceP){

		if (change){
			// A choiceP outside 4, 6, 66, 7 and 68 keeps the old musicChooser, but change is still
			// cleared below.
			if (choiceP == 4)
				musicChooser = getMusicChooser4(oldmusicChooser);
			else if (choiceP == 6 || choiceP == 66)
				musicChooser = getMusicChooser6(oldmusicChooser);
			else if (choiceP == 7 || choiceP == 68)
				musicChooser = getMusicChooser7(oldmusicChooser);
			// Clearing change and storing the pick in oldmusicChooser makes the next draw avoid
			// this palette.
			change = false;
			oldmusicChooser = musicChooser;
		}

		// Only 6, 7, 4 and 66 have palette tables here; any other choiceP leaves the color from
		// the previous call.
		if(choiceP == 6 || choiceP == 7)
			switch(musicChooser){
			case 0:			
				yellowToBlue(i);
				break;
			case 1:			
				greenToPurple(i);
				break;
			case 2:			
				lots(i);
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
else
	if(choiceP == 4){
			switch(musicChooser){
			case 0:			
				lots(i);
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
		}else if(choiceP == 66){
			switch(musicChooser){
			case 0:			
				yellowToBlue(i);
				break;
			case 1:			
				lots2(i);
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
				lots2(i);
				break;
			}
		}
	}

	/**
	 * The level is normalizers[i] * rms[i]; at level 1, red is 0.7, green is 0.67 * 0.7 + 0.33 =
	 * 0.799 and blue is 0.3. No clamping follows, so a level above about 1.43 drives blue below 0.
	 */
	public void yellowToBlue(int i){
				red = normalizers[i]*rms[i] * 0.7f;
				green = 0.67f * red + 0.33f;
				blue = 1f - red;
	}

	/**
	 * Blue is fixed at 1 while green falls as red rises; level 1 gives red 0.7 and green 0.3.
	 */
	public void greenToPurple(int i){
		red = normalizers[i]*rms[i] * 0.7f;
		green = 1f - red;
		blue = 1f;
	}

	/**
	 * Green and the new red come from the red left by the previous palette call, not from this
	 * band, so only blue follows the level. Example: a prior red of 0.2 gives green 0.464 and red
	 * 0.8, and the next call gives green 0.866 and red 0.2 again.
	 */
	private void lots(int i){
		blue = normalizers[i]*rms[i];
		green = red * 0.67f + 0.33f;
		red = 1f - red;
	}

	/**
	 * Green still uses the previous red, but red is then rebuilt from blue, so after the call red
	 * equals 1 minus this band's level.
	 */
	private void lots2(int i){
		blue = normalizers[i]*rms[i];				
		green = red * 0.67f + 0.33f;
		red = 1f - blue;
	}

	/**
	 * Red is fed back through r * 0.67 + 0.33 on every call, which draws it toward 1: from 0 it
	 * goes 0.33, 0.551, 0.699 and so on, whatever the band does.
	 */
	private void yellowToRed(int i){
		red = red * 0.67f + 0.33f;
		green = normalizers[i]*rms[i];
		blue = 1f - green;
	}

	/**
	 * Green is forced to 0; level 1 gives blue 0.85 and red 0.15.
	 */
	public void redToBlue(int i){
				blue = normalizers[i]*rms[i] * 0.85f;
				green = 0f;
				red = 1f - blue;
	}

	/**
	 * Blue is forced to 0; level 1 gives green 0.7 and red 0.3.
	 */
	public void greenToRed(int i){
		blue = 0f;
		green = normalizers[i]*rms[i] * 0.7f;
		red = 1f - green;
	}

	/**
	 * Moves the factors one step first, then builds the color. With level 0.4, redFactor 1.5 and
	 * blueFactor 0.1 this gives red 0.9, green 0.6 and blue 0.04, and adjust then clamps each
	 * channel to [0, 1].
	 */
	private void slowlyBlueYellowAndGreen(int i){
		changeColorsSlowly(0.59f, 0.43f, 0.33f, 2.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f);		
		blue = staticColor + ((1f - staticColor) * blueFactor)*normalizers[i]*rms[i];
		green = staticColor + (1f - staticColor) * (1f - normalizers[i]*rms[i]);
		red = staticColor + (1f - staticColor) * redFactor * (1f - normalizers[i]*rms[i]);
		adjust();
	}

	/**
	 * Uses the same factor drift as the other slowly palettes; here green rises with the level
	 * through blueFactor, while blue falls as the level rises.
	 */
	private void slowlyGreenAndRed(int i){
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f);
		green = staticColor + ((1f - staticColor) * blueFactor)*normalizers[i]*rms[i];
		blue = staticColor + (1f - staticColor) * (1f - normalizers[i]*rms[i]);
		red = staticColor + (1f - staticColor) * redFactor * (1f - normalizers[i]*rms[i]);
		adjust();
	}

	/**
	 * Red rises with the level through blueFactor, blue falls as the level rises, and green falls
	 * with it, scaled by redFactor.
	 */
	private void slowlyLightGreenAndRed(int i){
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f);
		red = staticColor + ((1f - staticColor) * blueFactor)*normalizers[i]*rms[i];
		blue = staticColor + (1f - staticColor) * (1.0f - normalizers[i]*rms[i]);
		green = staticColor + (1f - staticColor) * redFactor * (1.0f - normalizers[i]*rms[i]);
		adjust();
	}

	/**
	 * Blue is held at 0.5; red rises with the level through blueFactor, and green falls with it
	 * through redFactor.
	 */
	private void pulsingRed(int i){
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f);
		red = staticColor + ((1f - staticColor) * blueFactor)*normalizers[i]*rms[i];
		blue = staticColor + (1f - staticColor) * (0.5f);
		green = staticColor + (1f - staticColor) * redFactor * (1.0f - normalizers[i]*rms[i]);
		adjust();
	}

	/**
	 * Red is held at 0.5; blue rises with the level through blueFactor, and green falls with it
	 * through redFactor.
	 */
	private void purpleAndGreen(int i){
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f);
		red = staticColor + (1f - staticColor) * (0.5f);
		blue = staticColor + ((1f - staticColor) * blueFactor)*normalizers[i]*rms[i];
		green = staticColor + (1f - staticColor) * redFactor * (1.0f - normalizers[i]*rms[i]);
		adjust();
	}

	/**
	 * Green is held at 0.5; red falls with the level through redFactor, and blue rises with it
	 * through blueFactor.
	 */
	private void orangeBlueAndCyan(int i){
		changeColorsSlowly(0.49f, 0.63f, 0.43f, 2.0f, 0.0f, 2.0f, 0.0f, 2.0f, 0.0f);
		red = staticColor + (1f - staticColor) * redFactor * (1.0f - normalizers[i]*rms[i]);
		blue = staticColor + ((1f - staticColor) * blueFactor)*normalizers[i]*rms[i];
		green = staticColor + (1f - staticColor) * 0.5f;
		adjust();
	}

	/**
	 * Unlike changingMusicColors, it copies musicChooser into oldmusicChooser on every call, not
	 * only on a change; the draw uses the bound of getMusicChooser6, and the switch covers choices
	 * 0 to 5.
	 */
	private void slowlyRandoms(int i){
		if (change){
			musicChooser = getMusicChooser6(oldmusicChooser);
			change = false;
		}
		oldmusicChooser = musicChooser;
		switch(musicChooser){

		case 0:			
			slowlyBlueYellowAndGreen(i);
			break;
		case 1:			
			slowlyGreenAndRed(i);
			break;
		case 2:			
			slowlyLightGreenAndRed(i);
			break;
		case 3:			
			pulsingRed(i);
			break;
		case 4:			
			purpleAndGreen(i);
			break;
		case 5:			
			orangeBlueAndCyan(i);
			break;

		}
	}
	/**
	 * Same scheme as slowlyRandoms but with getMusicChooser7; choices 5 and 6 both lead to lots2.
	 */
	private void bestOf(int i){
		if (change){
			musicChooser = getMusicChooser7(oldmusicChooser);
			change = false;
		}
		oldmusicChooser = musicChooser;
		switch(musicChooser){

		case 0:			
			slowlyBlueYellowAndGreen(i);
			break;
		case 1:			
			orangeBlueAndCyan(i);
			break;
		case 2:			
			yellowToBlue(i);
			break;
		case 3:			
			redToBlue(i);
			break;
		case 4:			
			yellowToRed(i);
			break;	
		case 5:			
			lots2(i);
			break;	
		case 6:			
			lots2(i);
			break;

		}
	}

	
	/**
	 * The factors can climb to about 2 and band levels have no upper bound, so each channel is
	 * clamped to [0, 1] here.
	 */
	private void adjust(){
		if(blue < 0.0f)
			blue = 0.0f;
		if(red < 0.0f)
			red = 0.0f;
		if(green < 0.0f)
			green = 0.0f;

		if(blue > 1.0f)
			blue = 1.0f;
		if(red > 1.0f)
			red = 1.0f;
		if(green > 1.0f)
			green = 1.0f;
	}

	
	/**
	 * Red and green follow the level through their factors, and blue shrinks as red grows; blue is
	 * computed from the unclamped red, so a red above 1 sends blue below 0 before adjust clamps
	 * both.
	 */
	private void complementaryConstrasts(int i){
				pulseColors2(0.005f);
				red = staticColor + (1f - staticColor) * redFactor * (normalizers[i]*rms[i]);
				blue = blueFactor * (1f - red);
				green = staticColor + (1f - staticColor) * greenFactor * normalizers[i]*rms[i];
				adjust();
	}
	



	/**
	 * Same as complementaryConstrasts, except that blue shrinks as green grows rather than as red
	 * grows.
	 */
	private void complementaryConstrastsG(int i){
			pulseColors2(0.005f);
			red = staticColor + (1f - staticColor) * redFactor * (normalizers[i]*rms[i]);
			green = staticColor + (1f - staticColor) * greenFactor * normalizers[i]*rms[i];
			blue = blueFactor * (1f - green);
			adjust();
}

	/**
	 * Blue follows the level through redFactor, and red and green both equal blueFactor * (1 -
	 * blue).
	 */
	private void complementaryConstrastsGreenB(int i){
		pulseColors2(0.005f);
		blue = staticColor + (1f - staticColor) * redFactor * (normalizers[i]*rms[i]);
		red = blueFactor * (1f - blue);
		green = blueFactor * (1f - blue);
		adjust();
	}
	
	/**
	 * Green follows the level through redFactor, and red and blue both equal blueFactor * (1 -
	 * green).
	 */
	private void cc(int i){
		pulseColors2(0.005f);
		green = staticColor + (1f - staticColor) * redFactor * (normalizers[i]*rms[i]);
		red = blueFactor * (1f - green);
		blue = blueFactor * (1f - green);
		adjust();
	}
	/**
	 * Red and blue follow the level through their factors, and green equals blueFactor * (1 -
	 * red).
	 */
	private void complementaryConstrastsGreenR(int i){
		pulseColors2(0.005f);
		red = staticColor + (1f - staticColor) * redFactor * (normalizers[i]*rms[i]);
		blue = staticColor + (1f - staticColor) * blueFactor * normalizers[i]*rms[i];
		green = blueFactor * (1f - red);
		adjust();
	}

	/**
	 * All three channels scale with the level, so a quiet band goes dark and the drifting factors
	 * set the hue.
	 */
	private void smoothFlow3(int i){
			pulseColors2(0.005f);
			red = staticColor + (1f - staticColor) * redFactor * (normalizers[i]*rms[i]);
			blue = staticColor + (1f - staticColor) * blueFactor * normalizers[i]*rms[i];
			green = staticColor + (1f - staticColor) * greenFactor * normalizers[i]*rms[i];
			adjust();
	}

	/**
	 * Same color rule as smoothFlow3, but the factors change only through the rare random jumps of
	 * pulseColors3.
	 */
	private void smoothFlow4(int i){
		pulseColors3();
		red = staticColor + (1f - staticColor) * redFactor * (normalizers[i]*rms[i]);
		blue = staticColor + (1f - staticColor) * blueFactor * normalizers[i]*rms[i];
		green = staticColor + (1f - staticColor) * greenFactor * normalizers[i]*rms[i];
		adjust();
}

	
	

	// Random value below max, drawn from [0, startMax); gives up after 15 retries
	private float miniValue(float max, float startMax){
		float result = rand.nextFloat() * startMax;
		// With max 0.3 and startMax 2, each draw succeeds with probability 0.15; once the retries
		// run out, the value returned is at or above max.
		if(result >= max){
			recursiveCount++;
			// recursiveCount is a field, so it counts failures across the recursive calls and is
			// reset on both exits.
			if(recursiveCount > 15){
				recursiveCount = 0;
				return result;
			}else
				return miniValue(max, startMax);
		}
		recursiveCount = 0;
		return result;

	}

	/**
	 * The parameter colIncrBase hides the field of the same name, and callers pass 0.005, so a
	 * step is at most 0.005 per call; callers run once per range, so the factors take
	 * equalizerSteps steps per frame.
	 */
	private void pulseColors2(float colIncrBase){

		// Runs once per instance: each step is drawn as a fraction of colIncrBase, each maximum
		// from [0, 2) and each minimum below its maximum.
		if(randomizePulses){
			incR = rand.nextFloat();
			incG = rand.nextFloat();
			incB = rand.nextFloat();
			maxR = rand.nextFloat() * 2;
			maxG = rand.nextFloat() * 2;
			maxB = rand.nextFloat() * 2;
			miniR =miniValue(maxR, 2);
			miniG =miniValue(maxG, 2);
			miniB =miniValue(maxB, 2);
			colIncrR1 = incR * colIncrBase;
			colIncrg1 = incG * colIncrBase;
			colIncrb1 = incB * colIncrBase;
			randomizePulses = false;
		}

		// Each factor climbs by its step until it reaches its maximum, then draws a new step and
		// maximum and turns down; on the way down it stops at or below its minimum, draws a new
		// minimum under the current maximum and turns up. Example: a step of 0.0025 from 0.5 to a
		// maximum of 1.5 takes 400 calls.
		if(dirR1){
			if(redFactor < maxR){
				redFactor = redFactor + colIncrR1;
			}else{
				incR = rand.nextFloat();
				colIncrR1 = incR * colIncrBase;
				maxR = rand.nextFloat() * 2;
				dirR1 = false;
			}
		}else{
			if(redFactor > miniR){
				redFactor = redFactor - colIncrR1;
			}else{
				miniR = miniValue(maxR, 2);
				dirR1 = true;
			}
		}

		if(dirG1){
			if(greenFactor < maxG){
				greenFactor = greenFactor + colIncrg1;
			}else{
				incG = rand.nextFloat();
				colIncrg1 = incG * colIncrBase;
				maxG = rand.nextFloat() * 2;
				dirG1 = false;
			}
		}else{
			if(greenFactor > miniG){
				greenFactor = greenFactor - colIncrg1;
			}else{
				miniG = miniValue(maxG, 2);
				dirG1 = true;
			}
		}
		if(dirB1){
			if(blueFactor < maxB){
				blueFactor = blueFactor + colIncrb1;
			}else{
				incB = rand.nextFloat();
				colIncrb1 = colIncrBase * incB;
				maxB = rand.nextFloat() * 2;

				dirB1 = false;
			}
		}else{
			if(blueFactor > miniB){
				blueFactor = blueFactor - colIncrb1;
			}else{
				miniB = miniValue(maxB, 2);
				dirB1 = true;
			}
		}


	}
	/**
	 * The local colIncrBase hides the field and serves here as a probability: each channel jumps
	 * to a fresh value in [0, 2) with chance 0.0002 per call, about once per 1000 frames per
	 * channel when five ranges call it each frame.
	 */
	private void pulseColors3(){

		float colIncrBase = 0.0002f;

		if(rand.nextFloat() < colIncrBase){
			redFactor = rand.nextFloat() * 2;
		}
		if(rand.nextFloat() < colIncrBase){
			greenFactor = rand.nextFloat() * 2;
		}
		if(rand.nextFloat() < colIncrBase){
			blueFactor = rand.nextFloat() * 2;
		}



	}
	
	/**
	 * Each increment is scaled by 0.018, so 0.59 becomes about 0.0106 per call, and redFactor
	 * needs about 142 calls to climb from 0.5 to 2. The direction flags dirR1, dirG1 and dirB1 are
	 * shared with pulseColors2, so mixing modes reverses each other's walks.
	 */
	private void changeColorsSlowly(float colIncrR, float colIncrg, float colIncrb, float maxR, float miniR, float maxG, float miniG, float maxB, float miniB){

		colIncrR *= 0.018f;
		colIncrg *= 0.018f;
		colIncrb *= 0.018f;


		// The max and mini parameters hide the fields of the same names, so the limits of
		// pulseColors2 stay untouched; a factor can pass a limit by less than one step before it
		// turns, and with a minimum of 0 it can dip slightly below 0.
		if(dirR1){
			if(redFactor < maxR){
				redFactor = redFactor + colIncrR;
			}else{		
				dirR1 = false;
			}
		}else{
			if(redFactor > miniR){
				redFactor = redFactor - colIncrR;
			}else{
				dirR1 = true;
			}
		}

		if(dirG1){
			if(greenFactor < maxG){
				greenFactor = greenFactor + colIncrg;
			}else{			
				dirG1 = false;
			}
		}else{
			if(greenFactor > miniG){
				greenFactor = greenFactor - colIncrg;
			}else{
				dirG1 = true;
			}
		}
		if(dirB1){
			if(blueFactor < maxB){
				blueFactor = blueFactor + colIncrb;
			}else{				
				dirB1 = false;
			}
		}else{
			if(blueFactor > miniB){
				blueFactor = blueFactor - colIncrb;
			}else{
				dirB1 = true;
			}
		}


	}


	
		
		/**
		 * section comes from integer division, so the remainder is never drawn: 1003 points over 5
		 * bands give five ranges of 200 starting at 0, 200, 400, 600 and 800, and the last 3
		 * points are skipped.
		 */
		public void paintStarCluster(GL11 gl11, float noMusColorFloat, int points, int lastMusicChoice, int choiceP, boolean changeStyle){
			int section = points / equalizerSteps;
			int counter = 0;
			// The counter check below ends the loop after equalizerSteps ranges; it also stops the
			// loop when section is 0, where i would never advance.
			for(int i = 0; i < points; i += section){	
				// counter also serves as the band index, so range k takes its color from rms[k]
				// and normalizers[k].
				if(changeStyle)
					sameMusicColorsForEachCluster(counter, lastMusicChoice, choiceP);
				else
					if(lastMusicChoice != -1){
						switch(lastMusicChoice){
						case 61:			
							redToBlue(counter);
							break;
						case 55:			
							yellowToBlue(counter);
							break;
						case 56:			
							greenToPurple(counter);
							break;
						case 57:			
							lots(counter);
							break;
						case 58:			
							yellowToRed(counter);
							break;
						case 63:			
							greenToRed(counter);
							break;
						case 64:			
							lots2(counter);
							break;
						case 93:			
							slowlyBlueYellowAndGreen(counter);
							break;
						case 94:			
							slowlyGreenAndRed(counter);
							break;
						case 95:			
							slowlyLightGreenAndRed(counter);
							break;
						case 96:			
							bestOf(counter);
							break;
						case 97:			
							purpleAndGreen(counter);
							break;
						case 98:			
							orangeBlueAndCyan(counter);
							break;
						case 99:			
							slowlyRandoms(counter);
							break;
						case 102:			
							complementaryConstrasts(counter);
							break;
						case 103:			
							smoothFlow3(counter);
							break;
						case 104:			
							smoothFlow4(counter);
							break;
						case 105:			
							complementaryConstrastsG(counter);
							break;
						case 106:			
							complementaryConstrastsGreenB(counter);
							break;
						case 107:			
							complementaryConstrastsGreenR(counter);
							break;
						case 108:			
							cc(counter);
							break;
						}
					}else
						changingMusicColors(counter, choiceP);
				gl11.glColor4f(red, green, blue, noMusColorFloat);		
				gl11.glDrawArrays(GL11.GL_POINTS, i, section);
				counter++;

				if(counter == equalizerSteps)
					break;
			}
		}
		
		
		
				/**
				 * Same range loop as paintStarCluster, plus a texture bound for each range from
				 * indicies[counter].
				 */
				public void paintStarClusterAndChooseCoreTextures(GL11 gl11, float noMusColorFloat, int points, int lastMusicChoice, int choiceP, boolean changeStyle,
						int[] indicies){
					int section = points / equalizerSteps;
					int counter = 0;
					for(int i = 0; i < points; i += section){	
						// Values 0 to 8 select textures[22] to textures[30]; any other value keeps
						// whatever texture was bound before.
						switch(indicies[counter]){
						case 0:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[22]);
							break;
						case 1:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[23]);
							break;
						case 2:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[24]);
							break;
						case 3:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[25]);
							break;
						case 4:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[26]);
							break;
						case 5:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[27]);
							break;
						case 6:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[28]);
							break;
						case 7:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[29]);
							break;
						case 8:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[30]);
							break;
						}
						if(changeStyle)
							sameMusicColorsForEachCluster(counter, lastMusicChoice, choiceP);
						else
							if(lastMusicChoice != -1){
								// This table handles only codes 55 to 64 and 93 to 99; codes 102
								// to 108 match no case here and keep the previous color.
								switch(lastMusicChoice){
								case 61:			
									redToBlue(counter);
									break;
								case 55:			
									yellowToBlue(counter);
									break;
								case 56:			
									greenToPurple(counter);
									break;
								case 57:			
									lots(counter);
									break;
								case 58:			
									yellowToRed(counter);
									break;
								case 63:			
									greenToRed(counter);
									break;
								case 64:			
									lots2(counter);
									break;
								case 93:			
									slowlyBlueYellowAndGreen(counter);
									break;
								case 94:			
									slowlyGreenAndRed(counter);
									break;
								case 95:			
									slowlyLightGreenAndRed(counter);
									break;
								case 96:			
									bestOf(counter);
									break;
								case 97:			
									purpleAndGreen(counter);
									break;
								case 98:			
									orangeBlueAndCyan(counter);
									break;
								case 99:			
									slowlyRandoms(counter);
									break;
								}
							}else
								changingMusicColors(counter, choiceP);
						gl11.glColor4f(red, green, blue, noMusColorFloat);		
						gl11.glDrawArrays(GL11.GL_POINTS, i, section);
						counter++;

						if(counter == equalizerSteps)
							break;
					}
				}
				
				
				/**
				 * Moves all five no-music palettes on every call, whatever choiceC is, then draws
				 * every point in one call in the chosen palette; a choiceC outside 0 to 4 keeps
				 * the current GL color.
				 */
				public void paintNoMusic(GL11 gl11, float noMusColorFloat, int points, int choiceC, float amplitude){
					noMusic(amplitude);
					switch(choiceC){
					case 0:			
						gl11.glColor4f(deepBass[0], deepBass[1], deepBass[2], noMusColorFloat);		
						break;
					case 1:			
						gl11.glColor4f(lightBass[0], lightBass[1], lightBass[2], noMusColorFloat);		
						break;
					case 2:			
						gl11.glColor4f(mid[0], mid[1], mid[2], noMusColorFloat);		
						break;
					case 3:			
						gl11.glColor4f(lightTreble[0],lightTreble[1], lightTreble[2], noMusColorFloat);		
						break;
					case 4:			
						gl11.glColor4f(hiTreble[0], hiTreble[1], hiTreble[2], noMusColorFloat);		
						break;
					}
					gl11.glDrawArrays(GL11.GL_POINTS, 0, points);
				}
				
				
				/**
				 * One color, set once before the loop, covers every range; only the texture
				 * changes from range to range.
				 */
				public void paintNoMusicAndChooseTextures(GL11 gl11, float noMusColorFloat, int points, int choiceC, int[] indicies, float amplitude){
					noMusic(amplitude);
					// Splits the points the same way as paintStarCluster, so the remainder at the
					// end is not drawn here either.
					int section = points / equalizerSteps;
					switch(choiceC){
					case 0:			
						gl11.glColor4f(deepBass[0], deepBass[1], deepBass[2], noMusColorFloat);		
						break;
					case 1:			
						gl11.glColor4f(lightBass[0], lightBass[1], lightBass[2], noMusColorFloat);		
						break;
					case 2:			
						gl11.glColor4f(mid[0], mid[1], mid[2], noMusColorFloat);		
						break;
					case 3:			
						gl11.glColor4f(lightTreble[0],lightTreble[1], lightTreble[2], noMusColorFloat);		
						break;
					case 4:			
						gl11.glColor4f(hiTreble[0], hiTreble[1], hiTreble[2], noMusColorFloat);		
						break;
					}
					int counter = 0;
					for(int i = 0; i < points; i += section){	
						
						// indicies[counter] is read before the counter check, so indicies needs an
						// entry for each range drawn, at most equalizerSteps.
						switch(indicies[counter]){
						case 0:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[22]);
							break;
						case 1:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[23]);
							break;
						case 2:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[24]);
							break;
						case 3:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[25]);
							break;
						case 4:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[26]);
							break;
						case 5:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[27]);
							break;
						case 6:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[28]);
							break;
						case 7:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[29]);
							break;
						case 8:			
							gl11.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterA2t.textures[30]);
							break;
						}
						gl11.glDrawArrays(GL11.GL_POINTS, i, section);
						counter++;

						if(counter == equalizerSteps)
							break;
					}
				}


				/**
				 * Each palette gets its own mix of speeds. With amplitude 1 the deep-bass red step
				 * is 0.5 * 0.018 = 0.009 per call, so a full sweep from 0 to 1 takes about 111
				 * calls; amplitude 0 holds every palette still.
				 */
				private void noMusic(float amplitude){
					float constantSlow = 0.5f;
					changeColorsNoMusicDB(amplitude * constantSlow, amplitude * 0.7f, amplitude * 0.35f);
					changeColorsNoMusicLB(amplitude * 0.7f, amplitude * 0.35f, amplitude * 0.5f);
					changeColorsNoMusicM(amplitude * 0.35f, amplitude * 0.5f, amplitude * 0.7f);

					changeColorsNoMusicLT(amplitude * 0.42f, amplitude * 0.59f, amplitude * 0.48f);
					changeColorsNoMusicHT(amplitude * 0.32f, amplitude * 0.49f, amplitude * 0.38f);
				}

				/**
				 * The bounds 1 - step and step keep each component within [0, 1] as long as it
				 * starts there, and the arrays start at 0. The green flag dirG11 belongs to this
				 * palette alone, and so do the red and blue flags dirR11 and dirB11.
				 */
				private void changeColorsNoMusicDB(float colIncrR, float colIncrg, float colIncrb){

					// Each step is the rate passed in, already scaled by amplitude, times the
					// field colIncrBase.
					colIncrR *= colIncrBase;
					colIncrg *= colIncrBase;
					colIncrb *= colIncrBase;

					if(dirR11){
						if(deepBass[0] < 1.0f - colIncrR){
							deepBass[0] = deepBass[0] + colIncrR;
						}else{		
							dirR11 = false;
						}
					}else{
						if(deepBass[0] > colIncrR){
							deepBass[0] = deepBass[0] - colIncrR;
						}else{
							dirR11 = true;
						}
					}

					if(dirG11){
						if(deepBass[1] < 1.0f - colIncrg){
							deepBass[1] = deepBass[1] + colIncrg;
						}else{			
							dirG11 = false;
						}
					}else{
						if(deepBass[1] > colIncrg){
							deepBass[1] = deepBass[1] - colIncrg;
						}else{
							dirG11 = true;
						}
					}
					if(dirB11){
						if(deepBass[2] < 1.0f - colIncrb){
							deepBass[2] = deepBass[2] + colIncrb;
						}else{				
							dirB11 = false;
						}
					}else{
						if(deepBass[2] > colIncrb){
							deepBass[2] = deepBass[2] - colIncrb;
						}else{
							dirB11 = true;
						}
					}
				}

				/**
				 * Same bounded bounce as changeColorsNoMusicDB, applied to lightTreble with the
				 * flags dirR4, dirG4 and dirB4.
				 */
				private void changeColorsNoMusicLT(float colIncrR, float colIncrg, float colIncrb){

					colIncrR *= colIncrBase;
					colIncrg *= colIncrBase;
					colIncrb *= colIncrBase;

					if(dirR4){
						// Example with a step of 0.01: a component at 0.995 is not below 0.99, so
						// that call only turns the flag downward, and the subtraction starts on
						// the next call.
						if(lightTreble[0] < 1.0f - colIncrR){
							lightTreble[0] = lightTreble[0] + colIncrR;
						}else{		
							dirR4 = false;
						}
					}else{
						if(lightTreble[0] > colIncrR){
							lightTreble[0] = lightTreble[0] - colIncrR;
						}else{
							dirR4 = true;
						}
					}

					if(dirG4){
						if(lightTreble[1] < 1.0f - colIncrg){
							lightTreble[1] = lightTreble[1] + colIncrg;
						}else{			
							dirG4 = false;
						}
					}else{
						if(lightTreble[1] > colIncrg){
							lightTreble[1] = lightTreble[1] - colIncrg;
						}else{
							dirG4 = true;
						}
					}
					if(dirB4){
						if(lightTreble[2] < 1.0f - colIncrb){
							lightTreble[2] = lightTreble[2] + colIncrb;
						}else{				
							dirB4 = false;
						}
					}else{
						if(lightTreble[2] > colIncrb){
							lightTreble[2] = lightTreble[2] - colIncrb;
						}else{
							dirB4 = true;
						}
					}
				}

				/**
				 * Same bounded bounce as changeColorsNoMusicDB, applied to hiTreble with the flags
				 * dirR5, dirG5 and dirB5.
				 */
				private void changeColorsNoMusicHT(float colIncrR, float colIncrg, float colIncrb){

					colIncrR *= colIncrBase;
					colIncrg *= colIncrBase;
					colIncrb *= colIncrBase;

					if(dirR5){
						if(hiTreble[0] < 1.0f - colIncrR){
							hiTreble[0] = hiTreble[0] + colIncrR;
						}else{		
							dirR5 = false;
						}
					}else{
						if(hiTreble[0] > colIncrR){
							hiTreble[0] = hiTreble[0] - colIncrR;
						}else{
							dirR5 = true;
						}
					}

					if(dirG5){
						if(hiTreble[1] < 1.0f - colIncrg){
							hiTreble[1] = hiTreble[1] + colIncrg;
						}else{			
							dirG5 = false;
						}
					}else{
						if(hiTreble[1] > colIncrg){
							hiTreble[1] = hiTreble[1] - colIncrg;
						}else{
							dirG5 = true;
						}
					}
					if(dirB5){
						if(hiTreble[2] < 1.0f - colIncrb){
							hiTreble[2] = hiTreble[2] + colIncrb;
						}else{				
							dirB5 = false;
						}
					}else{
						if(hiTreble[2] > colIncrb){
							hiTreble[2] = hiTreble[2] - colIncrb;
						}else{
							dirB5 = true;
						}
					}
				}

				/**
				 * Same bounded bounce as changeColorsNoMusicDB, applied to lightBass with the
				 * flags dirR2, dirG2 and dirB2.
				 */
				private void changeColorsNoMusicLB(float colIncrR, float colIncrg, float colIncrb){

					colIncrR *= colIncrBase;
					colIncrg *= colIncrBase;
					colIncrb *= colIncrBase;

					if(dirR2){
						if(lightBass[0] < 1.0f - colIncrR){
							lightBass[0] = lightBass[0] + colIncrR;
						}else{		
							dirR2 = false;
						}
					}else{
						if(lightBass[0] > colIncrR){
							lightBass[0] = lightBass[0] - colIncrR;
						}else{
							dirR2 = true;
						}
					}

					if(dirG2){
						if(lightBass[1] < 1.0f - colIncrg){
							lightBass[1] = lightBass[1] + colIncrg;
						}else{			
							dirG2 = false;
						}
					}else{
						if(lightBass[1] > colIncrg){
							lightBass[1] = lightBass[1] - colIncrg;
						}else{
							dirG2 = true;
						}
					}
					if(dirB2){
						if(lightBass[2] < 1.0f - colIncrb){
							lightBass[2] = lightBass[2] + colIncrb;
						}else{				
							dirB2 = false;
						}
					}else{
						if(lightBass[2] > colIncrb){
							lightBass[2] = lightBass[2] - colIncrb;
						}else{
							dirB2 = true;
						}
					}
				}
				/**
				 * Same bounded bounce as changeColorsNoMusicDB, applied to mid with the flags
				 * dirR3, dirG3 and dirB3.
				 */
				private void changeColorsNoMusicM(float colIncrR, float colIncrg, float colIncrb){

					colIncrR *= colIncrBase;
					colIncrg *= colIncrBase;
					colIncrb *= colIncrBase;

					if(dirR3){
						if(mid[0] < 1.0f - colIncrR){
							mid[0] = mid[0] + colIncrR;
						}else{		
							dirR3 = false;
						}
					}else{
						if(mid[0] > colIncrR){
							mid[0] = mid[0] - colIncrR;
						}else{
							dirR3 = true;
						}
					}

					if(dirG3){
						if(mid[1] < 1.0f - colIncrg){
							mid[1] = mid[1] + colIncrg;
						}else{			
							dirG3 = false;
						}
					}else{
						if(mid[1] > colIncrg){
							mid[1] = mid[1] - colIncrg;
						}else{
							dirG3 = true;
						}
					}
					if(dirB3){
						if(mid[2] < 1.0f - colIncrb){
							mid[2] = mid[2] + colIncrb;
						}else{				
							dirB3 = false;
						}
					}else{
						if(mid[2] > colIncrb){
							mid[2] = mid[2] - colIncrb;
						}else{
							dirB3 = true;
						}
					}
				}

				/**
				 * Same as paintNoMusic but on the GLES 2.0 path: the color goes to the
				 * four-component uniform at location vPMatrixHandle instead of through glColor4f.
				 */
				public void paintNoMusic_GL2(float noMusColorFloat, int points, int choiceC, int vPMatrixHandle, float amplitude){
					noMusic(amplitude);
					switch(choiceC){
					case 0:			
						GLES20.glUniform4f(vPMatrixHandle, deepBass[0], deepBass[1], deepBass[2], noMusColorFloat);		
						break;
					case 1:			
						GLES20.glUniform4f(vPMatrixHandle,lightBass[0], lightBass[1], lightBass[2], noMusColorFloat);		
						break;
					case 2:			
						GLES20.glUniform4f(vPMatrixHandle,mid[0], mid[1], mid[2], noMusColorFloat);		
						break;
					case 3:			
						GLES20.glUniform4f(vPMatrixHandle,lightTreble[0],lightTreble[1], lightTreble[2], noMusColorFloat);		
						break;
					case 4:			
						GLES20.glUniform4f(vPMatrixHandle, hiTreble[0], hiTreble[1], hiTreble[2], noMusColorFloat);		
						break;
					}
					GLES20.glDrawArrays(GL10.GL_POINTS, 0, points);
				}
				
				/**
				 * GLES 2.0 counterpart of paintStarCluster with the same codes, split and skipped
				 * remainder; each range's color goes to the uniform at vPMatrixHandle before that
				 * range is drawn.
				 */
				public void paintStarCluster_GL2(float noMusColorFloat, int points, int lastMusicChoice, int choiceP, boolean changeStyle,
						int vPMatrixHandle){

					int section = points / equalizerSteps;
					int counter = 0;
					for(int i = 0; i < points; i += section){	
						if(changeStyle)
							sameMusicColorsForEachCluster(counter, lastMusicChoice, choiceP);
						else
							if(lastMusicChoice != -1){
								switch(lastMusicChoice){
								case 61:			
									redToBlue(counter);
									break;
								case 55:			
									yellowToBlue(counter);
									break;
								case 56:			
									greenToPurple(counter);
									break;
								case 57:			
									lots(counter);
									break;
								case 58:			
									yellowToRed(counter);
									break;
								case 63:			
									greenToRed(counter);
									break;
								case 64:			
									lots2(counter);
									break;
								case 93:			
									slowlyBlueYellowAndGreen(counter);
									break;
								case 94:			
									slowlyGreenAndRed(counter);
									break;
								case 95:			
									slowlyLightGreenAndRed(counter);
									break;
								case 96:			
									bestOf(counter);
									break;
								case 97:			
									purpleAndGreen(counter);
									break;
								case 98:			
									orangeBlueAndCyan(counter);
									break;
								case 99:			
									slowlyRandoms(counter);
									break;
								case 102:			
									complementaryConstrasts(counter);
									break;
								case 103:			
									smoothFlow3(counter);
									break;
								case 104:			
									smoothFlow4(counter);
									break;
								case 105:			
									complementaryConstrastsG(counter);
									break;
								case 106:			
									complementaryConstrastsGreenB(counter);
									break;
								case 107:			
									complementaryConstrastsGreenR(counter);
									break;
								case 108:			
									cc(counter);
									break;
								}
							}else
								changingMusicColors(counter, choiceP);
						GLES20.glUniform4f(vPMatrixHandle,red, green, blue, noMusColorFloat);		
						GLES20.glDrawArrays(GL10.GL_POINTS, i, section);
						counter++;

						if(counter == equalizerSteps)
							break;
					}
				}
				
}
