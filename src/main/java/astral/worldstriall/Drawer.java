/*
 * Renderer contract: one-time initialize, per-frame drawLT, and the GL surface creation and resize
 * callbacks.
 */
package astral.worldstriall;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface Drawer {
	
	public void initialize();
	public void drawLT(GL10 unused);
	public void onSurfaceCreated(GL10 unused, EGLConfig config);
	public void onSurfaceChanged(GL10 gl, int width, int height);
	
	
	
}
