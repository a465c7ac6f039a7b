package astral.worldstriall;

import android.content.Context;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import astral.worldstriall.music_visualization.FFTData;

/**
 * Base for GL visuals. The sensor handler is static, so every visual shares one instance.
 */
public abstract class ThreeDVisual { 
	static boolean anyVisualStarted;
	long loopStartTime;
	long loopEndTime;
	int loopTime;
	float loopDelay  =  0;
	float loopDelayIncr = 1.30f;
	float loopDelayDec =  .8f;
	float loopDelayIncrC = 1.04f;
	float loopDelayDecC =  .975f;
	float angleIncr;
	float mangleIncr;
 	boolean inited = false;
 	protected Context context;
	protected double rms;
	private static SensorHandler sensorHandler;
	protected boolean alwaysLandscape = false;


	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public abstract void drawVisual(GL10 gl);
	public abstract void surfaceCreated(GL10 gl, EGLConfig config);
	public abstract void surfaceChanged(GL10 gl, int width, int height);

	protected  void setAlwaysLandscape(boolean isAlways){
 		alwaysLandscape = isAlways;
	}

	java.util.Random rand = new java.util.Random(System.currentTimeMillis());
	public ThreeDVisual() {
		// Set by constructing any visual and never cleared here.
		anyVisualStarted = true;
	}

	public abstract void initialize(String args);
	public abstract void garbageCollect();
	protected abstract void increaseSpeed();
	protected abstract void decreaseSpeed();

	public synchronized SensorHandler getSensorHandler(){
	    return sensorHandler;
	}
	public  synchronized void setSensorHandler(SensorHandler sensorHandler1){
		sensorHandler = sensorHandler1;
	}

	/**
	 * Calculates the magnitude total of the FFT data array and stores its square root in rms.
	 * This is often used for determining the "amplitude" of the signal at the time of sampling.
	 *
	 * @param bytes FFT data of the audio stream
	 */
	public void renderMagnitudeTotal(FFTData bytes)
	{
		// Bytes are read as real/imaginary pairs. An odd trailing byte is ignored, and an empty
		// array gives rms 0.
		float total = 0;
		for(int i = 0; i < bytes.bytes.length / 2; i++)
		{
			//Real and imaginary parts; add the squared magnitude
			byte real = bytes.bytes[2 * i];
			byte imaginary = bytes.bytes[2 * i + 1];
			// The product is computed in int, so one pair adds at most 2 * 128² = 32768. The
			// result is the root of the sum, not of a mean.
			total += (float) (real * real + imaginary * imaginary);
		}
		rms = Math.sqrt(total);
	}
}
