/*
 * Abstract base for a GL-driven visual: subclasses supply the surface callbacks, drawing, setup
 * and speed controls. The base keeps loop-timing fields, an inited flag, the landscape preference
 * and a SensorHandlerGL2 passed in through its setter.
 */
package astral.worldstriall.animations;

import astral.worldstriall.utilities.SensorHandlerGL2;

public abstract class ThreeDVisualAFX {

	ThreeDVisualAFX() {
	}

	public abstract void surfaceCreated();

	public abstract void surfaceChanged(int width, int height);

	public abstract void drawVisual();

	public abstract void initialize();

	public abstract void increaseSpeed();

	public abstract void decreaseSpeed();
	
	boolean alwaysLandscape = false;

	long loopStartTime;
	long loopEndTime;
	int loopTime;
	float loopDelay = 0;
	float loopDelayIncr = 1.3f, loopDelayDec = 0.8f;
	public boolean inited = false;

	final float loopDelayIncrC = 1.15f, loopDelayDecC = 0.9f;
	
	public void setAlwaysLandscape(boolean b) {
		alwaysLandscape = b;
	}

	SensorHandlerGL2 sensorHandlerGL2;

	public void setSensorHandlerGL2(SensorHandlerGL2 handler) {
		sensorHandlerGL2 = handler;
	}
}
