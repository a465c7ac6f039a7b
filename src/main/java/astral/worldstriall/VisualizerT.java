/*
 * Subclasses the Android Visualizer to mark it Serializable, passing the audio session straight
 * through.
 */
package astral.worldstriall;

import android.media.audiofx.Visualizer;

import java.io.Serializable;

public class VisualizerT extends Visualizer implements Serializable{

	public VisualizerT(int audioSession)
			throws UnsupportedOperationException, RuntimeException {
		super(audioSession);
	}

}
