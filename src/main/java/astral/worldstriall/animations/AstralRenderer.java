package astral.worldstriall.animations;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the GLSurfaceView callbacks to the current visual. A visual set after the surface exists
 * gets surfaceCreated() and surfaceChanged() replayed before its first frame. Pacing is left to
 * the visuals.
 */
public class AstralRenderer implements GLSurfaceView.Renderer {

	private volatile ThreeDVisualAFX visual;
	/** The visual that got surfaceCreated() on the current surface (GL thread only). */
	private ThreeDVisualAFX prepared;
	private boolean surfaceExists;
	private int width, height;

	public AstralRenderer() {
	}

	public AstralRenderer(ThreeDVisualAFX visual) {
		this.visual = visual;
	}

	public void setCurrentVisual(ThreeDVisualAFX visual) {
		this.visual = visual;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		surfaceExists = false;
		ThreeDVisualAFX v = prepared = visual;
		if (v != null)
			v.surfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		surfaceExists = true;
		ThreeDVisualAFX v = visual;
		if (v != null && v != prepared) {
			prepared = v;
			v.surfaceCreated();
		}
		if (v != null)
			v.surfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		ThreeDVisualAFX v = visual;
		if (v == null)
			return;
		if (v != prepared && surfaceExists) {
			prepared = v;
			v.surfaceCreated();
			v.surfaceChanged(width, height);
		}
		v.drawVisual();
	}
}
