package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import astral.worldstriall.graphics.AstralShape;

import java.nio.FloatBuffer;

/**
 * Base for the GLES 2 galaxy visuals: texture names, matrices, texture upload, gyroscope rotation
 * and a paced drawVisual() that runs drawGL() and sleeps the rest of loopDelay. The subclasses
 * keep their own (private) loadGLTexture() and setUpShaders().
 */
public abstract class GL2VisualAlien extends ThreeDVisualAFX {

	protected int[] mTextureDataHandler;
	protected int[] textureHandler;
	protected boolean visualizeMusic;
	protected float[] mModelMatrix = GL2Visual.identity(), mViewMatrix = GL2Visual.identity(), mProjectionMatrix = GL2Visual.identity(), mMVPMatrix = GL2Visual.identity();

	protected abstract void drawGL();

	@Override
	public void drawVisual() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		loopStartTime = System.currentTimeMillis();
		drawGL();
		loopEndTime = System.currentTimeMillis();
		loopTime = (int) (loopEndTime - loopStartTime);
		if (loopTime < loopDelay) {
			try {
				Thread.sleep((long) loopDelay - loopTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/** Uploads bmp (or, if null, the decoded resource resId) into the texture name textureHandler[slot]. */
	protected void makeTexture(int slot, int resId, Bitmap bmp, Context ctx) {
		GL2Visual.texture(textureHandler[slot], resId, bmp, ctx);
	}

	protected FloatBuffer createTexBuffer(AstralShape shape) {
		return GL2Visual.makeFloatBuffer(shape.getTexels());
	}

	/** Turns mModelMatrix by the device orientation times speed; screenRotation is a Surface.ROTATION_* value. */
	protected void handleGyroscopeRotation(float speed, int screenRotation) {
		if (sensorHandlerGL2 != null)
			sensorHandlerGL2.rotate(mModelMatrix, speed, alwaysLandscape ? android.view.Surface.ROTATION_90 : screenRotation);
	}
}
