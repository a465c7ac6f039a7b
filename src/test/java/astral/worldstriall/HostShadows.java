package astral.worldstriall;

import android.media.audiofx.Visualizer;
import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowVisualizer;

/** What a device gives and Robolectric's shadows lack; applied to every test by robolectric.properties. */
public class HostShadows {

	/** Robolectric's glGetProgramiv writes params[0] whatever the offset (Cosmic_Journey_GL2 asks at offset 1). */
	@Implements(GLES20.class)
	public static class LinkStatusAtOffset extends ShadowGLES20 {
		@Implementation
		protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
			if (pname == GLES20.GL_LINK_STATUS) params[offset] = GLES20.GL_TRUE;
		}
	}

	/** Robolectric's Visualizer has no capture size range (null) and a maximum capture rate of 0. */
	@Implements(Visualizer.class)
	public static class VisualizerRange extends ShadowVisualizer {
		@Implementation
		protected static int[] getCaptureSizeRange() {
			return new int[] {128, 1024};
		}

		@Implementation
		protected static int getMaxCaptureRate() {
			return 20000;
		}
	}
}
