/*
 * Keeps one Visualizer on the static sessionId and stores each waveform and FFT capture into
 * static byte arrays that other code reads. The constructor nulls both arrays and calls link. link
 * rebuilds the visualizer and registers a listener that feeds the two update methods.
 */
package astral.worldstriall.music_visualization;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.audiofx.Visualizer;

import androidx.core.app.ActivityCompat;

import java.io.Serializable;

/**
 * Manages a Visualizer capturing waveform and FFT data of the output mix (audio session 0)
 */
public class VisualizerHandler implements Serializable {

    Context context;
	/**
	 * Latest FFT capture, replaced by reference on each callback and shared by every instance;
	 * null until the first capture arrives.
	 */
	public static byte[] mFFTBytes;
	Visualizer mVisualizer;
	public static byte[] mBytes;

	public static int sessionId;
	
    public VisualizerHandler(Activity activity) {
    	 mBytes = null;
    	 this.context = activity;
    	 
    	 mFFTBytes = null;
        link();

    }
	public void link()
	{
		// Without a context or RECORD_AUDIO permission, any existing visualizer and captured
		// arrays stay as they are.
		if(context == null || ActivityCompat.checkSelfPermission( context, Manifest.permission.RECORD_AUDIO) !=
				PackageManager.PERMISSION_GRANTED) return;
	
 	        if (mVisualizer != null) {
 	            mVisualizer.release();
 	        }
 	        mVisualizer = null;

				// Attaches to the static sessionId (0: the output mix).
				mVisualizer = new Visualizer(sessionId);

		     mVisualizer.setEnabled(false);
		     try{
		        // Index 1 of the capture size range is the largest size. The size can only be set
		        // while disabled, and an IllegalStateException leaves the default size.
		        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
 		     }catch( IllegalStateException e){
 		     }
		        
		        Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener()
		        {
		            @Override
		            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
		                                              int samplingRate)
		            {
		            	updateVisualizer(bytes);
		            }

		            @Override
		            public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
		                                         int samplingRate)
		            {
		            	updateVisualizerFFT(bytes);
		            }
		        };

		        // Both true flags request waveform and FFT callbacks, at half the maximum capture
		        // rate.
		        mVisualizer.setDataCaptureListener(captureListener,  
		                Visualizer.getMaxCaptureRate() / 2, true, true);
		        mVisualizer.setEnabled(true);
	}

    public void updateVisualizer(byte[] bytes) {
    	
    	mBytes = bytes;
    
    }

	public void updateVisualizerFFT(byte[] bytes) {
		mFFTBytes = bytes;

	}
	
	public void release(){
		if (mVisualizer != null){
			mVisualizer.release();
		}
	}
  
}
