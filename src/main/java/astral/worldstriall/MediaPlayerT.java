/*
 * Keeps a single lazily built MediaPlayer subclass behind a synchronized getter; removePlayer
 * drops the reference so the next call builds another.
 */
package astral.worldstriall;

import android.media.MediaPlayer;

import java.io.Serializable;

public class MediaPlayerT extends MediaPlayer implements Serializable {

	private static MediaPlayerT mediaPlayerT;

	
	private MediaPlayerT(){
		
	}
	
	static synchronized MediaPlayerT getMediaPlayerT(){
		if(mediaPlayerT==null)
			mediaPlayerT = new MediaPlayerT();
		return mediaPlayerT;
	}
	

	void removePlayer(){
		mediaPlayerT = null;
	}
	
}
