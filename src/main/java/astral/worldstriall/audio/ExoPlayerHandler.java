/*
 * A process-wide audio player holder that builds, prepares, pauses, resumes and releases one
 * ExoPlayer for the radio screens. initializeExoPlayer builds the player, first releasing any old
 * one and noting its position and play state so the same stream can be restored. setupExoplayer
 * then prepares a URI on it. A busy flag and the delayedStart flag turn away overlapping calls,
 * and a failed step is tried again after a delay. While a radio station is chosen, stream metadata
 * split as "artist - title" is sent to the service's song info.
 */
package astral.worldstriall.audio;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import astral.worldstriall.R;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.activities.RadioActivity;
import astral.worldstriall.utilities.MyService;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;


/**
 * Reached through GetExoplayerhandler, which creates the single instance lazily on first call.
 */
public class ExoPlayerHandler {
	private MetadataOutput metadataListener;
	private static ExoPlayerHandler m_exoplayerHandler;
	private SimpleExoPlayer exoPlayer;
	/**
	 * False while setExoplayer runs, so setupExoplayer returns 0 instead of starting a second
	 * setup.
	 */
	private boolean mSetUpReady;

	private long m_currentPosition;
	public boolean m_toBeInitialized = false;
	/**
	 * The URI last prepared; setExoplayer compares against it to decide whether to resume from
	 * m_currentPosition.
	 */
	Uri m_currentUri;
	private boolean delayedStart = false; // when there is delay to resolve inner issue
	public ExoPlayerHandler(){
		mSetUpReady = true;
	}
	public static ExoPlayerHandler GetExoplayerhandler()
	{
		if (m_exoplayerHandler == null) m_exoplayerHandler = new ExoPlayerHandler();
		return m_exoplayerHandler;
	}

	private void InitExoplayer()
	{
		// -1 means nothing to restore, 1 means it was playing, 0 means it was paused.
		int previousMusicHandlerState = -1;
		if (exoPlayer != null)
		{
			if (MusicHandlerRadio.state == MusicHandlerRadio.STARTED)
			{
				previousMusicHandlerState = 1;
			}
			else if (MusicHandlerRadio.state == MusicHandlerRadio.PAUSED)
			{
				previousMusicHandlerState = 0;
			}
			// The position is kept only when no radio station is chosen.
			if (MainMenuActivity.musicHandlerRadio !=null && !RadioActivity.radioChosen) m_currentPosition = exoPlayer.getCurrentPosition();
			ReleaseExoplayer();
		}
		metadataListener = new MetadataOutput()
		{
			@Override
			public void onMetadata(Metadata metadata) {
				if (RadioActivity.radioChosen)
				{
					String title = "";
					String artist = "";
					String icyHeaderInfoArr[] = null;
					if (metadata.length() > 0) {
						for (int i = 0; i < metadata.length(); i++) {
							Metadata.Entry entry = metadata.get(i);
							if (entry instanceof IcyInfo) {
								IcyInfo icyInfo = (IcyInfo) entry;
								// ICY text is split on " - ": "A - B" gives artist "A" and title
								// "B". Text with no separator leaves both values as they were.
								icyHeaderInfoArr = icyInfo.title != null ? icyInfo.title.split(" - ") : null;
								if (icyHeaderInfoArr != null && icyHeaderInfoArr.length > 1) {
									title = icyHeaderInfoArr[1];
									artist = icyHeaderInfoArr[0];
								}
							}
							// Header names are parsed the same way, and a later entry overwrites
							// values from an earlier one.
							if (entry instanceof IcyHeaders) {
								IcyHeaders icyHeaders = (IcyHeaders) entry;
								icyHeaderInfoArr = icyHeaders.name != null ? icyHeaders.name.split(" - ") : null;
								if (icyHeaderInfoArr != null && icyHeaderInfoArr.length > 1) {
									title = icyHeaderInfoArr[1];
									artist = icyHeaderInfoArr[0];
								}
							}
						}
					}
					// Defaults fill anything no entry supplied.
					if (title.isEmpty()) title = "Untitled";
					if (artist.isEmpty()) artist = "Not available";
					MyService.instance.UpdateSongInfo(title, artist);
				}
			}
		};
		if (MainMenuActivity.g_BaseActivity!=null) {
			Context c = MainMenuActivity.g_BaseActivity.getContext();
			if (c != null) {
				exoPlayer = new SimpleExoPlayer.Builder(c).build();
				exoPlayer.addMetadataOutput(metadataListener);
			}
		}
		// delayedStart is cleared only on this branch, so without a radio handler,
		// initializeExoPlayer keeps returning early.
		if (MainMenuActivity.musicHandlerRadio !=null)
		{
			MainMenuActivity.musicHandlerRadio.setTrackChangedListener();
			if (previousMusicHandlerState > -1)
			{
				// m_currentUri is passed back unchanged, so setExoplayer sees the same URI and
				// resumes from the saved m_currentPosition; STARTED replays with playback on,
				// PAUSED paused.
				setupExoplayer(m_currentUri, previousMusicHandlerState == 1 ? true : false);
			}
			delayedStart = false;
		}
	}
	public void initializeExoPlayer()
	{
		// While a delayed init is pending, further calls are ignored so that only one rebuild
		// runs.
		if (delayedStart) return;
		try
		{
			InitExoplayer();
		}
		catch (Exception e)
		{
			delayedStart = true;
			// Retries once after one second on the calling thread's looper; this retry has no
			// catch of its own.
			new Handler().postDelayed(() -> {
				InitExoplayer();
			}, 1000);
		}
	}
	private int setExoplayer(Uri uri, Boolean shouldPlay)
	{
		mSetUpReady = false;
		boolean hasSameUriAsBefore = false;
		if (uri.equals(m_currentUri)) hasSameUriAsBefore = true;
		else m_currentUri = uri;

		Context context = MainMenuActivity.g_BaseActivity.getContext();
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
				Util.getUserAgent(context, context.getString(R.string.app_name)));
		// If the context is not an Activity this cast throws, and setupExoplayer catches it and
		// schedules a retry.
		Activity activity = (Activity)context;
		activity.getWindow().getDecorView()
				.findViewById(android.R.id.content);

		ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).
				createMediaSource(uri);

		boolean isSourceReady = false;
		if (exoPlayer != null && mediaSource != null)
		{
			exoPlayer.prepare(mediaSource);
			isSourceReady = true;
		}

		// For the same URI, it seeks back to the saved position and pauses, then shouldPlay
		// decides below whether playback resumes.
		if (hasSameUriAsBefore) {
			if (exoPlayer != null) {
				// m_currentPosition is to continue where paused
				// do not use unless _uri_ is the same as before
				exoPlayer.seekTo(m_currentPosition);
				PauseExoplayer();
			}
		}
		if (exoPlayer != null && shouldPlay) ResumeExoplayer();
		else PauseExoplayer();
		mSetUpReady = true;
		// 1 means a source was prepared; 0 means there was no player to prepare it on.
		int result = isSourceReady? 1 : 0;
		return result;
	}
	/**
	 * Returns 0 if a setup is running or nothing was prepared, 1 if prepared, 2 if it threw and a
	 * retry in 2 s was scheduled, 3 if a delayed init is pending and a retry in 1.5 s was
	 * scheduled.
	 */
	public int setupExoplayer(Uri uri, Boolean shouldPlay) {
		if (!mSetUpReady) return 0;
		int result = 0;
		if (!delayedStart) {
			try {
				result = setExoplayer(uri, shouldPlay);
			} catch (Exception e) {
				result = 2;
				retrySetExoplayer(uri, shouldPlay, 2000);
			}
		} else {
			// delay already exists
			result = 3;
			retrySetExoplayer(uri, shouldPlay, 1500);
		}
		return result;
	}
	/** Runs setExoplayer again after the delay; if it throws again, setup is marked ready so later calls are not refused. */
	private void retrySetExoplayer(Uri uri, Boolean shouldPlay, long delayMillis) {
		new Handler().postDelayed(() -> {
			try {
				setExoplayer(uri, shouldPlay);
			} catch (Exception retryException) {
				mSetUpReady = true;
			}
		}, delayMillis);
	}
	public void PauseExoplayer()
	{
		if (exoPlayer!=null) exoPlayer.setPlayWhenReady(false);
	}
	public void ResumeExoplayer()
	{
		if (exoPlayer!=null) exoPlayer.setPlayWhenReady(true);
	}
	public void StopExoplayer()
	{
		if (exoPlayer!=null) exoPlayer.stop();
	}
	public void ReleaseExoplayer()
	{
		StopExoplayer();
		if (exoPlayer!=null)
		{
			exoPlayer.removeMetadataOutput(metadataListener);
			exoPlayer.release();
			exoPlayer = null;
		}
		// Stops the service even when no player existed, so MyService.instance must already be
		// set.
		MyService.instance.StopMyService();
	}
	public boolean isPlaying() {
		// False while buffering or idle, even if playback has been requested.
		return exoPlayer != null
				&& exoPlayer.getPlaybackState() == Player.STATE_READY
				&& exoPlayer.getPlayWhenReady();
	}

	public SimpleExoPlayer exoPlayerInstance()
	{
		return exoPlayer;
	}
}
