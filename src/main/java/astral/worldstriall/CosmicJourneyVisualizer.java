/*
 * Wraps a CosmicJourney scene in the ThreeDVisual GL lifecycle. The constructor builds and seeds a
 * ShapeCreaterCJ and hands that same creator to the CosmicJourney. surfaceCreated loads the
 * creator's textures, and surfaceChanged passes on the viewport size. drawVisual clears the
 * buffers, draws, and then sleeps so each frame takes at least loopDelay milliseconds.
 * increaseSpeed and decreaseSpeed scale the shared SettingsHandlerAlien.frameIncr step and
 * loopDelay together, with one multiplier pair when SettingsHandlerAlien.cast is set and another
 * otherwise.
 */
package astral.worldstriall;

import android.content.Context;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CosmicJourneyVisualizer extends ThreeDVisual {

	public CosmicJourneyVisualizer(Context context) {
		this.context=context;
		shapeCreator=new ShapeCreaterCJ();
	    rand= new Random(System.currentTimeMillis());
	    // The shapes must exist before CosmicJourney is built, because it receives this same
	    // creator.
	    shapeCreator.createShapes(rand);
	    lotus = new CosmicJourney(context,true,this, shapeCreator);
	    loopDelay=50;
	}
	
	@Override
	public void initialize(String renderer) {
		lotus.initialize();
		inited =true;
	}

	@Override
	public void surfaceChanged(GL10 gl,int width, int height) {
		lotus.onSurfaceChanged(gl,width,height);		
	}
	
	@Override
	public void drawVisual(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);		
		// Only drawLT is timed, so a 20 ms draw with loopDelay 50 sleeps 30 ms.
		loopStartTime = System.currentTimeMillis();
		lotus.drawLT(gl);	
		loopEndTime = System.currentTimeMillis();
	    loopTime = (int) (loopEndTime-loopStartTime);
		  if (loopTime < loopDelay) { // if faster than specified loop Time should run, then pause until loopTime reached
  			try { 
				Thread.sleep((long)(loopDelay-loopTime));
				} catch (InterruptedException e) {
				e.printStackTrace();
		       }
		     } 
		  gl.glFinish();
	}
	

	@Override
	 public void surfaceCreated(GL10 gl,EGLConfig config) {
		shapeCreator.loadGLTexture(gl,context);
		
     } 
	@Override
	protected void increaseSpeed() {
		if (SettingsHandlerAlien.cast) {
			// frameIncr grows only while below 3.0 and loopDelay shrinks only while above 0.4, so
			// repeated calls stop near those bounds, though one step can pass them.
			if (SettingsHandlerAlien.frameIncr<3.0f) SettingsHandlerAlien.frameIncr*=loopDelayIncrC;
			if (loopDelay>0.4f) loopDelay*=loopDelayDecC;
		} else {
			if (SettingsHandlerAlien.frameIncr<3.0f) SettingsHandlerAlien.frameIncr*=loopDelayIncr;
			if (loopDelay>0.4f) loopDelay*=loopDelayDec;
		}
	}

	@Override
	protected void decreaseSpeed() {
		if (SettingsHandlerAlien.cast) {
			// A zero value would stay zero under multiplication, so it is reset to a start value
			// instead.
			if (SettingsHandlerAlien.frameIncr==0.0f) SettingsHandlerAlien.frameIncr=0.5f;
			else {
				if (SettingsHandlerAlien.frameIncr>0.01f) SettingsHandlerAlien.frameIncr*=loopDelayDecC;
			}
			if (loopDelay==0.0f) loopDelay=5.0f;
			else {
				if (loopDelay<200.0f) loopDelay*=loopDelayIncrC;
			}
		} else {
			if (SettingsHandlerAlien.frameIncr==0.0f) SettingsHandlerAlien.frameIncr=0.5f;
			else {
				if (SettingsHandlerAlien.frameIncr>0.01f) SettingsHandlerAlien.frameIncr*=loopDelayDec;
			}
			if (loopDelay==0.0f) loopDelay=5.0f;
			else {
				if (loopDelay<200.0f) loopDelay*=loopDelayIncr;
			}
		}
	}
	/**
	 * One non-cast increaseSpeed takes loopDelay from 50 to 41.5, and a following decreaseSpeed
	 * brings it to 49.8, not back to 50.
	 */
	float loopDelayIncr=1.2f;
	float loopDelayDec=0.83f;
	CosmicJourney lotus;
	ShapeCreaterCJ shapeCreator;
	Random rand;

	@Override
	public void garbageCollect() {
	}
}
