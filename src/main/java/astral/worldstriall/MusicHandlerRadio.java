/*
 * Plays either a song from the device media store or the stream at SettingsHandlerAlien.radioLink,
 * through the MediaPlayerT returned by MediaPlayerT.getMediaPlayerT(), with one shared instance
 * per process. Each start spawns a thread that releases the previous player and quits the previous
 * looper, prepares its own Looper, requests audio focus and calls prepareAsync. onPrepared then
 * posts to the UI thread, builds a VisualizerHandler and starts playback when the flags
 * filePlaying, startPlay and GLActivity.pressedPause allow it. The static state field tracks the
 * player lifecycle by hand. initializePaidVersion must run first for file playback, because it
 * fills songsList.
 */
package astral.worldstriall;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class MusicHandlerRadio implements OnPreparedListener, OnErrorListener, OnBufferingUpdateListener, Serializable, AudioManager.OnAudioFocusChangeListener {
    
	/**
	 * Shared instance, created on the first getMusicHandlerRadio call.
	 */
	private static MusicHandlerRadio musicHandlerRadio;
    VisualizerHandler visualizerHandler;
    MediaPlayerT mediaPlayer;
    Equalizer mEqualizer;
    
    AudioManager am;
    
    /**
     * Looper of the current player thread. It is written on that thread and read by releasePlayer
     * on the next one, hence volatile.
     */
    transient volatile Looper playerLooper;
    
    /**
     * Set by StartFileThread after its setup attempt, even when focus was refused or preparation
     * failed.
     */
    int currentSongIndex = 0;
    /**
     * Each map holds songArtist, songTitle and songPath, where songPath is the media store _ID as
     * a decimal string.
     */
    ArrayList<HashMap<String, String>> songsList;
    
    boolean filePlaying = false;
    boolean startPlay = false;
    boolean startRadio = false;
    
	static final int	NOT_CREATED	= 0;
	static final int	IDLE		= 1;
	static final int	INITIALIZED	= 2;
	static final int	PREPARING	= 3;
	static final int	PREPARED	= 4;
	static final int	STARTED		= 5;
	static final int	PAUSED		= 6;
	static final int	STOPPED		= 7;
	static final int	ERROR		= 8;
	static final int	END			= 9;
		
	/**
	 * Static, so it is shared across the process. releasePlayer and changeChannel read it to
	 * decide whether stop() may be called.
	 */
	static int state = NOT_CREATED;
	
	transient Activity activity;

	/**
	 * Synchronized, so concurrent first calls still create only one instance. Later calls ignore
	 * their activity argument, and the instance keeps the first Activity it was given.
	 */
	static synchronized MusicHandlerRadio getMusicHandlerRadio(Activity activity) {
		if (musicHandlerRadio == null) {
			musicHandlerRadio = new MusicHandlerRadio(activity);
		} 
		return musicHandlerRadio;
	}
	
	private MusicHandlerRadio (Activity activity) {
		this.activity = activity;
        am = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Builds a fresh list, so the previous songsList is replaced rather than appended to.
     */
    void initializePaidVersion() {
    	//create the playlist
    	songsList = new ArrayList<HashMap<String, String>>();
    	
    	addAndSortSongs();
    }
    
    //Load the songs from the media store and order them by artist
    private long addAndSortSongs() {
    	// Clearing first keeps a repeated load from duplicating entries.
    	songsList.clear();
    	
    	ContentResolver musicResolver = activity.getContentResolver();   
    	Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;   
    	long currentSongId = 0;
	    // A null projection, selection and sort order return every column of every audio row in
	    // the store's default order.
	    Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);  
	    //iterate over results if valid   
	    if(musicCursor!=null && musicCursor.moveToFirst()){    	
	    	//get columns		                	    	
	    	int titleColumn = musicCursor.getColumnIndex    
	        	(MediaStore.Audio.Media.TITLE);   
	        int idColumn = musicCursor.getColumnIndex    
	        	(MediaStore.Audio.Media._ID);   
	        int artistColumn = musicCursor.getColumnIndex    
	        	(MediaStore.Audio.Media.ARTIST);       		        	    	
	        //add songs to list
	        do {   	  	
	        	currentSongId = musicCursor.getLong(idColumn);   
	        	String thisTitle = musicCursor.getString(titleColumn);   
	        	String thisArtist = musicCursor.getString(artistColumn); 
	        	HashMap<String, String> song = new HashMap<String, String>();
	        	song.put("songArtist", thisArtist);
	        	song.put("songTitle", thisTitle);
	        	// StartFileThread parses this string back with Long.parseLong to rebuild the
	        	// content URI.
	        	song.put("songPath", "" + currentSongId);
	        	
	        	// Adding each song to SongList
	        	songsList.add(song);
	        }   
	        while (musicCursor.moveToNext());  
	        
	        // Collections.sort can throw IllegalArgumentException when it detects an inconsistent
	        // comparator. Here it is only printed.
	        try {
	        	// Entries with a null artist are placed after all entries that have an artist.
	        	Collections.sort(songsList, new Comparator<HashMap<String, String>>() {
	        		@Override
	        		public int compare(HashMap<String, String> one, HashMap<String, String> other) {
	        			String s1 = one.get("songArtist");
	        			String s2 = other.get("songArtist");
	        			if (s1 != null && s2 != null) {
	        				// String.compareTo is case-sensitive, so "Zed" sorts before "abba".
	        				return s1.compareTo(s2);
	        			} else {
	        				return s1 != null ? -1 : (s2 != null ? 1 : 0);
	        			}
	        		}
	        	});
	        } catch (IllegalArgumentException i) {
	        	i.printStackTrace();
	        }
	    }

	    // Closed whether or not any rows were read.
	    if (musicCursor != null) {
	    	musicCursor.close();
	    }

        // ID of the last row read, or 0 when the cursor is null or empty.
        return currentSongId;
    }
    
    /**
     * currentSongIndex must lie within songsList. Setting startPlay makes onPrepared start the
     * song even if pressedPause is set.
     */
    void prepareFilePlaying(int currentSongIndex) {
    	filePlaying = true;
    	startPlay = true;	
    	musicHandlerRadio.startRadio = false;
    	new StartFileThread("paid", currentSongIndex).start();
    }
    class StartFileThread extends Thread implements Serializable {
    	int songIndex;
    	public StartFileThread(String name, int songIndex) {
    		super(name);
    		this.songIndex = songIndex;
    	}
		/**
		 * Stops and releases the previous player, and quits its thread's looper, before asking for
		 * focus again.
		 */
		public void run() {
			// Must run before Looper.prepare, because it quits the looper of the previous player
			// thread, not of this one.
			releasePlayer();
			Looper.prepare(); 
			// Kept so a later releasePlayer can quit this looper and end this thread.
			playerLooper = Looper.myLooper();
			if (am == null) {
				am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			}
            int result = am.requestAudioFocus(MusicHandlerRadio.this,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);

            // Without focus no player is set up, and the thread still waits in Looper.loop until
            // the next releasePlayer quits it.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				MainMenuActivity.visualStarted = true;
				mediaPlayer = MediaPlayerT.getMediaPlayerT();
				state = IDLE;
		    	mediaPlayer.setOnPreparedListener(MusicHandlerRadio.this);
		    	mediaPlayer.setOnErrorListener(MusicHandlerRadio.this);
		    	mediaPlayer.setOnBufferingUpdateListener(MusicHandlerRadio.this);
		    	
	    		try {
	    			mediaPlayer.reset();
		    		if (songsList != null) {
		    			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			    		String currentSongPath = songsList.get(songIndex).get("songPath");
			    		// A null path falls back to ID 0.
			    		long currentSongId = currentSongPath != null ? Long.parseLong(currentSongPath) : 0;
			    		
						Uri trackUri = ContentUris.withAppendedId(      
								android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,      
								currentSongId);      
						mediaPlayer.setDataSource(activity.getApplicationContext(), trackUri);
						state = INITIALIZED;
						// Returns at once; onPrepared continues once preparation completes.
						mediaPlayer.prepareAsync();
						state = PREPARING; 
		    		}
				}
				catch (IllegalStateException e) {
					state = ERROR;
					e.printStackTrace();
				}
				catch (IOException e) {
					state = ERROR;
					e.printStackTrace();
				}
	    	}

			currentSongIndex = songIndex;
			// Blocks until releasePlayer quits this looper.
			Looper.loop(); 
		}
	}
    
    /**
     * Only a STARTED player is stopped before release. It then gives up audio focus and quits the
     * player thread's looper. With no player, only the looper is quit.
     */
    void releasePlayer() {
    	if (mediaPlayer != null) {
    		if (state == STARTED) {
    			try {
    				mediaPlayer.stop();
    				state = STOPPED;
    			} catch (IllegalStateException i) {
    				state = ERROR;
    			}
    		}
			mediaPlayer.release();
			state = END;
			mediaPlayer.removePlayer();
			
			if (am != null) {
				am.abandonAudioFocus(this);
			}
		}
		if (playerLooper != null) {
			playerLooper.quit();
			playerLooper = null;
		}
	}
    
    /**
     * Acts only while startRadio is true. A playing or paused player is stopped here, and the new
     * radio thread then releases it.
     */
    void changeChannel() {
    	if (startRadio) {
			startPlay = true;
			if (mediaPlayer != null) {
				if (state == STARTED || state == PAUSED) {
	    			try {
	    				mediaPlayer.stop();
	    				state = STOPPED;
	    			} catch (IllegalStateException i) {
	    				state = ERROR;
	    			}
	    		}
			}
    		startRadioLinkPlayer();
			GLActivity.pressedPause = false;
		}
    }
	
	@Override
	public void onPrepared(final MediaPlayer mediaPlayer) {
		// Captured because inside the Runnable, this refers to the Runnable.
		MusicHandlerRadio current = this;
		activity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
	    		// Android invoked a state change to prepared so inform mediaPlayerT
	    		state = PREPARED;
		       
				if (SettingsHandlerAlien.musicAllowed) {
					// A new VisualizerHandler is made on every preparation while music is allowed.
					visualizerHandler = new VisualizerHandler((MediaPlayerT) mediaPlayer, current, activity);
				} 

		    	if ((filePlaying && !GLActivity.pressedPause) || startPlay) {  		
		    		try { 	    			
			    		if (SettingsHandlerAlien.currentActivity != 0) {
				    		mediaPlayer.start();
				    		state = STARTED;
			    		} 
		    		} catch (IllegalStateException i) {
						state = ERROR;
					}	
		    	}
		    }
		});	
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Log the error
		state = ERROR;
		Log.e("ContentValues", "onError");
		if (MediaPlayer.MEDIA_ERROR_UNKNOWN == what) {
			Log.d("ContentValues", "MEDIA_ERROR_UNKNOWN");
			// The extra codes are checked only under MEDIA_ERROR_UNKNOWN.
			if (-1007 == extra) {
				Log.e("ContentValues", "MEDIA_ERROR_MALFORMED");
			}
	
			if (-1010 == extra) {
				Log.e("ContentValues", "MEDIA_ERROR_UNSUPPORTED");
			}
	
			if (-110 == extra) {
				Log.e("ContentValues", "MEDIA_ERROR_TIMED_OUT");
			}
		} else if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what) {
			Log.e("ContentValues", "MEDIA_ERROR_SERVER_DIED");
		}
		
		return true;
	}
	
	@Override
	public void onAudioFocusChange(int focusChange) {
	    if(focusChange != AudioManager.AUDIOFOCUS_GAIN) {
	        switch (focusChange) {
	        case AudioManager.AUDIOFOCUS_LOSS:
                musicHandlerRadio.startRadio = false;
    			releasePlayer();
                filePlaying = false;
				if (am != null) {
					am.abandonAudioFocus(this);
				} else {
					am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
					am.abandonAudioFocus(this);
				}
	            break;
	        }
	    }
	}
	
	/**
	 * Prepares the radio stream without releasing a previous player or requesting focus. Clearing
	 * startPlay means onPrepared starts it only when filePlaying holds and pause is not pressed.
	 */
	void initializeFromMain() {
		new InitThread().start();
		startPlay = false;
	}
	
	/**
	 * Clearing filePlaying makes startPlay the only trigger for onPrepared to start the stream.
	 */
	void startRadioLinkPlayer() {
	   	new StartRadioThread().start();
	   	filePlaying = false;
    	GLActivity.setPlay = true;
    	startPlay = true; 
	}
	
	class StartRadioThread extends Thread implements Serializable {

		public StartRadioThread() {
			super();
		}
		public void run() {
			releasePlayer();
			Looper.prepare(); 
			playerLooper = Looper.myLooper();
			if (am == null) {
				am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			}
            int result = am.requestAudioFocus(MusicHandlerRadio.this,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				mediaPlayer = MediaPlayerT.getMediaPlayerT();
				state = IDLE;
				// Unlike StartFileThread, this thread tolerates a null player and then just waits
				// in its loop.
				if (mediaPlayer != null) {
			    	mediaPlayer.setOnPreparedListener(MusicHandlerRadio.this);
			    	mediaPlayer.setOnErrorListener(MusicHandlerRadio.this);
			    	mediaPlayer.setOnBufferingUpdateListener(MusicHandlerRadio.this);
			    	
	    			try {
	    				mediaPlayer.reset();
	    				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);    			 
	    				mediaPlayer.setDataSource(SettingsHandlerAlien.radioLink);	
	    				state = INITIALIZED;
	    				mediaPlayer.prepareAsync();
	    				state = PREPARING; 
	    			}
	    			catch (IllegalStateException e) {
	    				state = ERROR;
	    				e.printStackTrace();
	    			}
	    			catch (IOException e) {
	    				state = ERROR;
	    				e.printStackTrace();
	    			}
				}
	    	}

			Looper.loop(); 
		}
	}
	
    /**
     * Unlike the other two threads, it neither releases an earlier player nor asks for audio
     * focus.
     */
    class InitThread extends Thread implements Serializable {
    	    	
		public InitThread() {
			super();
		}
		public void run() {
			Looper.prepare(); 
			playerLooper = Looper.myLooper();
			mediaPlayer = MediaPlayerT.getMediaPlayerT();
			state = IDLE;
	    	mediaPlayer.setOnPreparedListener(MusicHandlerRadio.this);
	    	mediaPlayer.setOnErrorListener(MusicHandlerRadio.this);
	    	mediaPlayer.setOnBufferingUpdateListener(MusicHandlerRadio.this);
	    	
    		try {
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);	
				mediaPlayer.setDataSource(SettingsHandlerAlien.radioLink);	
				state = INITIALIZED;
				mediaPlayer.prepareAsync();
				state = PREPARING; 
			}
			catch (IllegalStateException e) {
				state = ERROR;
				e.printStackTrace();
			}
			catch (IOException e) {
				state = ERROR;
				e.printStackTrace();
			}
			Looper.loop(); 
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
	}
	
}
