package astral.worldstriall;

import android.view.Surface;

import javax.microedition.khronos.opengles.GL10;

/**
 * Device orientation for the GLES1 visuals on ThreeDVisual: turns the current GL10 matrix by the
 * fused orientation (azimuth, pitch, roll in radians).
 */
public class SensorHandler {
	public volatile float[] fusedOrientation;

	/**
	 * Rotates the current matrix by the orientation, axes swapped for the screen rotation.
	 * @param fused orientation to use; null takes this handler's own fusedOrientation
	 */
	public void handleGyroscopeRotation(GL10 gl, int screenRotation, int offset, int speed, float[] fused) {
		float[] o = fused != null ? fused : fusedOrientation;
		if (o == null || o.length < 3) return;
		float deg = (float) (180.0 / Math.PI) * speed / 36f;
		float pitch = o[1] * deg, roll = o[2] * deg;
		if (screenRotation == Surface.ROTATION_90 || screenRotation == Surface.ROTATION_270) {
			float t = pitch; pitch = roll; roll = t;
		}
		gl.glRotatef(o[0] * deg + offset, 0, 1, 0);
		gl.glRotatef(pitch, 1, 0, 0);
		gl.glRotatef(roll, 0, 0, 1);
	}
}
