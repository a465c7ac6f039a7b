package astral.worldstriall.animations;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Surface;

import astral.worldstriall.graphics.AstralShape;

import java.nio.FloatBuffer;

/**
 * Base for the GLES 2 visuals that keep their own programs, textures and view/projection
 * matrices: it gives them the model matrix, vertex buffers and the gyroscope rotation. These
 * visuals do not pace drawVisual().
 */
public abstract class GL2VisualAFX extends ThreeDVisualAFX {

	protected float[] mModelMatrix = GL2Visual.identity(), mViewMatrix = GL2Visual.identity(), mProjectionMatrix = GL2Visual.identity(), mMVPMatrix = GL2Visual.identity();

	protected FloatBuffer createVertexBuffer(AstralShape shape) {
		return GL2Visual.makeFloatBuffer(shape.getVertices());
	}

	/**
	 * Turns mModelMatrix by the device orientation times speed. No display is at hand here, so the
	 * axes follow the configuration: landscape (or alwaysLandscape) as ROTATION_90, else ROTATION_0.
	 */
	protected void handleGyroscopeRotation(float speed) {
		if (sensorHandlerGL2 != null)
			sensorHandlerGL2.rotate(mModelMatrix, speed, alwaysLandscape
					|| Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? Surface.ROTATION_90 : Surface.ROTATION_0);
	}
}
