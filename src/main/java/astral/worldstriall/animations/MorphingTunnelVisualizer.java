package astral.worldstriall.animations;

import android.content.Context;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Delegates the GL lifecycle and drawing to a MorphingTunnel and adds frame pacing and speed
 * control on top.
 */
public class MorphingTunnelVisualizer extends GL2Visual {
	
	MorphingTunnel morphingTunnel;
	
	public MorphingTunnelVisualizer(Context context) {
		this.context = context;
		morphingTunnel = new MorphingTunnel(context, true, this);
	}

	@Override
	public void initialize(String playerName) {
		morphingTunnel.initialize();
		inited = true;
	}
	
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {
		morphingTunnel.onSurfaceCreated(gl, config);
	}

	@Override
	public void surfaceChanged(GL10 gl, int width, int height) {
		morphingTunnel.onSurfaceChanged(gl, width, height);
	}
	
	@Override
	public void drawVisual(GL10 gl) {
		// Frame pacing. If drawing took less than loopDelay ms, the thread sleeps for the rest.
		// For example, with loopDelay 40 and a 15 ms draw it sleeps 25 ms; a slow frame gets no
		// sleep.
		loopStartTime = System.currentTimeMillis();
		
		morphingTunnel.drawLT(gl);
		
		loopEndTime = System.currentTimeMillis();
		loopTime = (int)(loopEndTime - loopStartTime);
		if (loopTime < loopDelay) {
			try {
				Thread.sleep((long)(loopDelay - loopTime));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
	}
	
	@Override
	protected void drawGL() {}

	@Override
	public void garbageCollect() {}
	
	@Override
	protected int[] loadGLTexture() {
		return new int[0];
	}
	
	@Override
	protected void decreaseSpeed() {
		if (SettingsHandlerAlien.cast) {
			// The speed only shrinks while it is above 0.02, so it never drops much under that
			// floor.
			if (SettingsHandlerAlien.zspeedC > 0.02f) {
				SettingsHandlerAlien.zspeedC *= loopDelayDecC;
		    } 
 
			if (loopDelay == 0f) {
				loopDelay = 5f;
			} else if (loopDelay < 100f){
				loopDelay *= loopDelayIncrC;
			}
		} else {
			if (SettingsHandlerAlien.zspeed > 0.02f) {
				SettingsHandlerAlien.zspeed *= loopDelayDec;
		    } 
		}
			
		// A zero delay cannot grow by multiplying, so it is first set to 5 ms. Growth stops once
		// the delay reaches 100 ms.
		if (loopDelay == 0f) {
			loopDelay = 5f;
		} else if (loopDelay < 100f){
			loopDelay *= loopDelayIncr;
		}
	}
	
	@Override
	protected void increaseSpeed() {
		if (SettingsHandlerAlien.cast) {
			// The speed is only scaled up while it is below 1.
			if (SettingsHandlerAlien.zspeedC < 1) {
				SettingsHandlerAlien.zspeedC *= loopDelayIncrC;
		    } 

			// A zero delay stays zero, since scaling cannot change it.
			if (loopDelay != 0f){
				loopDelay *= loopDelayDecC;
			}
		} else {
			if (SettingsHandlerAlien.zspeed < 1) {
				SettingsHandlerAlien.zspeed *= loopDelayIncr;
		    } 

			if (loopDelay != 0f){
				loopDelay *= loopDelayDec;
			}
		}
	}
}
