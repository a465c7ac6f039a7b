/*
 * Wraps a RadioWave animation for the GL renderer. The constructor builds it with the shared
 * ShapeCreaterRW, surfaceCreated loads that creator's texture, and drawVisual draws one frame and
 * paces frames to loopDelay. increaseSpeed and decreaseSpeed change both the wave's per-frame step
 * and that delay.
 */
package astral.worldstriall;

import android.content.Context;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Creates the radio wave visualizer class which includes the ShapeCreaterRW and the RadioWave Class
 * 
 *
 */
public class RadioWaveVisualizer extends ThreeDVisual 
{
	ShapeCreaterRW sc;
	RadioWave lotus;
	
	/** Constructor takes the context and creates the ShapeCreaterRW and the RadioWave Class
	 * @param context
	 */
	public RadioWaveVisualizer(Context context) {
		super();

		this.context = context;

		sc = ShapeCreaterRW.getCreator();

		lotus = new RadioWave(context, this, sc);
	}

	public void initialize(String moodCombination) {

		lotus.initialize();
		
		inited = true;

	}

	public void surfaceChanged(GL10 gl, int width, int height) {
		
		lotus.onSurfaceChanged(gl, width, height);
		
	}

	/**Draws the ThreeD Object
	 * 
	 * 
	 * @param gl
	 */
	public void drawVisual(GL10 gl) {
		
		
		
		
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		

		
		loopStartTime = System.currentTimeMillis();
		
		lotus.drawLT(gl);
		
		loopEndTime = System.currentTimeMillis();

		loopTime = (int) (loopEndTime - loopStartTime);
		
		// Sleeps away whatever is left of the frame budget: with loopDelay 30 and a draw taking 12
		// ms, the thread sleeps 18 ms. A slower draw is not made up for.
		if (loopTime < loopDelay) {
			try
			{
				Thread.sleep((long) (loopDelay - loopTime));
			}
			catch (java.lang.InterruptedException e) {
				e.printStackTrace();
			}
		}
		}

	public void surfaceCreated(GL10 gl, EGLConfig config) {
		sc.loadGLTexture(gl, context);
		
	}

	/**Speeds up the animation
	 * 
	 * 
	 */
	protected void increaseSpeed() 
	{
		if(SettingsHandlerAlien.cast)
		{
			lotus.frameIncr *= loopDelayIncrC;
			// The product is truncated to a long, so with loopDelay 0 the delay stays 0.
			loopDelay = (long) (loopDelay * lotus.loopDelayDec2);

		}
		else
		{
			lotus.frameIncr *= loopDelayIncr;
			loopDelay = (long) (loopDelay * lotus.loopDelayDec2);

		}
	}
	/**Slows down the animation
	 * 
	 * 
	 */
	protected void decreaseSpeed() 
	{
		if(SettingsHandlerAlien.cast)
		{
			// A zero step would stay zero under multiplication, so it is reset to 1 first.
			if (lotus.frameIncr == 0)
				lotus.frameIncr = 1;
			else
				lotus.frameIncr *= loopDelayDecC;
		
		

			// The delay grows only while it is under 100, and by at least 1 per call, because the
			// truncated product alone could leave it unchanged. For example, 0 becomes 1, and 99
			// becomes at least 100, after which it stops growing.
			if (loopDelay < 100)
				loopDelay = Math.max(loopDelay + 1, (long) (loopDelay * lotus.loopDelayIncr2));
		}
		else
		{
			if (lotus.frameIncr == 0)
				lotus.frameIncr = 1;
			else
				lotus.frameIncr *= loopDelayDec;
		
		

			if (loopDelay < 100)
				loopDelay = Math.max(loopDelay + 1, (long) (loopDelay * lotus.loopDelayIncr2));

		}
	}
	public void garbageCollect()
	{
		
	}
}
