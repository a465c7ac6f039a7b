package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import astral.worldstriall.graphics.AstralShape;
import astral.worldstriall.utilities.SensorHandlerGL2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base for the GLES 2 visuals that load their textures through loadGLTexture() and pace their own
 * drawVisual(). Holds the texture names, the attribute/uniform locations the subclasses look up,
 * the four matrices (identity at start) and the gyroscope rotation.
 */
public abstract class GL2Visual extends ThreeDVisualAFX {

	protected int[] mTextureDataHandler;
	protected int[] textureHandler;
	protected int mPositionHandler, mAlphaHandler, pSizeHandler, mColorSwitchHandler, mTextureUniformHandler, mMVPMatrixHandle;
	protected float[] mModelMatrix = identity(), mViewMatrix = identity(), mProjectionMatrix = identity(), mMVPMatrix = identity();

	protected abstract void drawGL();

	protected abstract int[] loadGLTexture();

	public SensorHandlerGL2 getSensorHandlerGL2() {
		return sensorHandlerGL2;
	}

	/** Uploads bmp (or, if null, the decoded resource resId) into the texture name textureHandler[slot]. */
	protected void makeTexture(int slot, int resId, Bitmap bmp, Context ctx) {
		texture(textureHandler[slot], resId, bmp, ctx);
	}

	protected FloatBuffer createVertexBuffer(AstralShape shape) {
		return makeFloatBuffer(shape.getVertices());
	}

	protected FloatBuffer createTexBuffer(AstralShape shape) {
		return makeFloatBuffer(shape.getTexels());
	}

	/** Direct, native-order copy of arr, rewound to 0. */
	protected static FloatBuffer makeFloatBuffer(float[] arr) {
		FloatBuffer fb = ByteBuffer.allocateDirect(arr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

	/** MVP = projection x view x model, uploaded to mMVPMatrixHandle. */
	protected void fixMatrices() {
		multiply(mMVPMatrix, mProjectionMatrix, mViewMatrix, mModelMatrix);
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mMVPMatrix, 0);
	}

	/** Turns mModelMatrix by the device orientation times speed; screenRotation is a Surface.ROTATION_* value. */
	protected void handleGyroscopeRotation(float speed, int screenRotation) {
		if (sensorHandlerGL2 != null)
			sensorHandlerGL2.rotate(mModelMatrix, speed, alwaysLandscape ? android.view.Surface.ROTATION_90 : screenRotation);
	}

	static float[] identity() {
		float[] m = new float[16];
		Matrix.setIdentityM(m, 0);
		return m;
	}

	/** result = p x v x m, through a temporary so that result may be any of the operands. */
	static void multiply(float[] result, float[] p, float[] v, float[] m) {
		float[] vm = new float[16];
		Matrix.multiplyMM(vm, 0, v, 0, m, 0);
		Matrix.multiplyMM(result, 0, p, 0, vm, 0);
	}

	/** Binds name, uploads the bitmap (decoding resId when bmp is null) with LINEAR filters and CLAMP_TO_EDGE, then recycles it. */
	static void texture(int name, int resId, Bitmap bmp, Context ctx) {
		if (bmp == null)
			bmp = BitmapFactory.decodeResource(ctx.getResources(), resId);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, name);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		bmp.recycle();
	}
}
