/*
 * Plays either an internet radio stream or songs from the device's media store through a shared
 * ExoPlayer reached via ExoPlayerHandler and MyService, and tracks a coarse playback state code,
 * audio focus and stream metadata. One static instance is kept current; getMusicHandlerRadio
 * replaces it and moves the player listener to the new one. prepareFilePlaying and
 * startRadioLinkPlayer each start a helper thread that posts to the main looper, releases current
 * playback, asks for audio focus on another background thread, then posts the player setup back to
 * the main thread. Player callbacks update the state, resume playback once the player is ready and
 * push title and artist to the service. Losing audio focus stops playback and, the first time
 * only, sets a preference flag and makes a REST call.
 */
package astral.worldstriall.audio;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.activities.RadioActivity;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.RestAPI;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

/**
 * Acts as both the audio focus listener and the ExoPlayer event listener, so the instance that
 * requests focus is also the one that receives focus changes and player callbacks. The activity
 * field is transient, so Java serialization skips it.
 */
@SuppressWarnings("FieldCanBeLocal")
public class MusicHandlerRadio implements Serializable, AudioManager.OnAudioFocusChangeListener, Player.EventListener {

    /**
     * When true, extra diagnostic toasts appear in releasePlayer and changeChannel for cases that
     * are otherwise silent. While it is false, releasePlayer never takes a branch that sets its
     * result to 0.
     */
    public static boolean testToast;
    /**
     * Source of every system service, the content resolver, the preferences and the string
     * resources this handler uses.
     */
    private final transient Activity activity;
    /**
     * If this is null, the worker threads and the focus-loss handler fetch it again before use.
     */
    private AudioManager am;
    /**
     * The handler returned most recently by getMusicHandlerRadio.
     */
    private static MusicHandlerRadio musicHandlerRadio;
    /**
     * Context for the diagnostic toasts. It stays null until setRadioActivity is called, and the
     * toasts guarded by a null check are skipped until then.
     */
    private RadioActivity radioActivity;
    /**
     * Static, so every instance shares it. Each map holds the keys songArtist, songTitle and
     * songPath, where songPath is the media store _ID written as a decimal string.
     */
    static public ArrayList<HashMap<String, String>> songsList;

    //state - int
    private static final int IDLE = 1;
    /**
     * These codes follow the player lifecycle in order. Other classes read only the public ones,
     * through the static state field.
     */
    private static final int INITIALIZED = 2;
    private static final int PREPARING = 3;
    private static final int PREPARED = 4;
    public static final int STARTED = 5; //not 0
    public static final int PAUSED = 6;
    public static final int STOPPED = 7;
    public static final int ERROR = 8;
    private static final int END = 9;

    /**
     * StartFileThread sets this once its focus request has returned, whether or not focus was
     * granted.
     */
    public int currentSongIndex = 0;
    /**
     * setStates overwrites this text label on every player state change.
     */
    private String stateString;
    /**
     * Static and shared by all instances. It is written both on the caller's thread
     * (prepareFilePlaying, releasePlayer) and inside blocks posted to the main thread.
     */
    public static int state;
    /**
     * When true, onPlayerStateChanged resumes playback once the player is ready, even if a radio
     * is chosen or pause was pressed. prepareFilePlaying, changeChannel and startRadioLinkPlayer
     * set it to true; initializeFromMain clears it.
     */
    private boolean startPlay = false;

    /**
     * Editor for settingsreal. It is used only to store the "external" flag.
     */
    SharedPreferences.Editor editor;
    private SharedPreferences settingsreal;
    /**
     * Starts true and becomes false only when an AUDIOFOCUS_GAIN callback arrives; AUDIOFOCUS_LOSS
     * sets it back to true.
     */
    public static boolean audiofocus_loss = true;

    /**
     * Private, so instances come only from getMusicHandlerRadio. The audio service and the
     * preferences are fetched here, up front.
     */
    private MusicHandlerRadio(Activity activity) {
        this.activity = activity;
        am = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
        settingsreal = this.activity.getSharedPreferences("net.example.android.glwallpaperexample", Activity.MODE_PRIVATE);
        editor = settingsreal.edit();
    }

    /**
     * Creates a new instance and stores it as the current one.
     */
    public synchronized static MusicHandlerRadio getMusicHandlerRadio(Activity activity) {
        // Every call builds a new handler and replaces the stored one. The earlier instance hands
        // over its ExoPlayer listener and gives up its audio focus, so callers should keep using
        // the instance returned last.
        com.google.android.exoplayer2.SimpleExoPlayer player = ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
        if (musicHandlerRadio != null) { musicHandlerRadio.closeFocus(); if (player != null) player.removeListener(musicHandlerRadio); }
        musicHandlerRadio = new MusicHandlerRadio(activity);
        // The player can still be null if ExoPlayerHandler has not built it yet. In that case no
        // listener is attached here, and setTrackChangedListener has to be called once the player
        // exists.
        if (player != null) musicHandlerRadio.setTrackChangedListener();
        return musicHandlerRadio;
    }

    /** Set a (context) activity for Toasts.
     */
    public void setRadioActivity(RadioActivity radioActivity){
        this.radioActivity = radioActivity;
    }

    /**
     * Initialise the list of songs
     */
    public void initializeFilePlaying() {
        // Assigns a new list to the static field, so anyone holding the old list reference no
        // longer sees updates.
        songsList = new ArrayList<>();
        addAndSortSongs();
    }

    /** Handle (new) songs addition and sorting.
     */
    private void addAndSortSongs() {
        // Clearing first means a repeated scan replaces the list instead of appending duplicate
        // songs.
        songsList.clear();
        // Retrieve song info
        ContentResolver musicResolver = activity.getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // With a null projection and a null selection, the query returns every column of every
        // audio row on external storage. The resolver may return null, which both null checks
        // below handle.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, null);
        // An empty result makes moveToFirst return false, so the list stays empty and sorting is
        // skipped.
        if (musicCursor != null && musicCursor.moveToFirst()) {
            //get columns
            int titleColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            //add songs to list
            do {
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                HashMap<String, String> song = new HashMap<>();
                song.put("songArtist", thisArtist);
                song.put("songTitle", thisTitle);
                // Example: a row with _ID 42 is stored as "42", which StartFileThread later parses
                // and appends to the audio content URI.
                song.put("songPath", thisId + "");
                songsList.add(song);
            }
            while (musicCursor.moveToNext());

            // Sorts by artist only. Collections.sort is stable, so songs by the same artist keep
            // the order the query returned them in.
            try {
                Collections.sort(songsList, (a, b) -> {
                    String a1 = a.get("songArtist");
                    String a2 = b.get("songArtist");
                    // A null artist sorts before every non-null artist, and two null artists
                    // compare equal, so the ordering stays consistent.
                    if (a1 == null || a2 == null) {
                        return a1 == null ? (a2 == null ? 0 : -1) : 1;
                    } else {
                        return a1.compareTo(a2);
                    }
                });
            } catch (IllegalArgumentException e) {
                //test
                if (radioActivity != null) {
                    Toast toast = Toast.makeText(radioActivity,"IllegalArgumentException addand", Toast.LENGTH_SHORT);
                    toast.show();
                }
                e.printStackTrace();
            }
        }
        // Closed whether or not any rows were read.
        if (musicCursor != null) {
            musicCursor.close();
        }
    }

    /** Prepare a file for playing. (selected in the list)
     */
    public void prepareFilePlaying(int songIndex, Boolean prepForFile) {
        // Set before either branch, so a resume and a new file both count as an explicit request
        // to play.
        startPlay = true;
        // True starts a new song asynchronously through StartFileThread. False resumes the current
        // item through the service and sets the state to STARTED at once, without waiting for a
        // player callback.
        if (prepForFile) {
            Thread thread = new StartFileThread(songIndex);
            thread.start();
        } else {
            MyService.instance.ResumeExoplayer();
            state = STARTED;
        }
    }

    /**
     * Stops ExoPlayer playback and abandons audio focus.
     *
     */
    public int releasePlayer() {
        // Stays 1 unless testToast is on and either the player is missing or the state was not
        // STARTED.
        int result = 1;
        if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
            // Only STARTED triggers a stop. In any other state, including PAUSED, playback is not
            // stopped here, but the state still becomes END and focus is still abandoned below.
            if (state == STARTED) {
                try {
                    MyService.instance.StopExoplayer();
                    state = STOPPED;
                } catch (IllegalStateException e) {
                    //test
                    if (radioActivity != null) {
                        Toast toast = Toast.makeText(radioActivity,"IllegalStateException releasePlayer", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    state = ERROR;
                }
            } else if (testToast) {
                Toast toast = Toast.makeText(radioActivity,"state not started", Toast.LENGTH_SHORT);
                toast.show();
                result = 0;
            }
            // Overrides the STOPPED or ERROR value set just above, so a caller reading state
            // afterwards always sees END whenever the player exists.
            state = END;
            // Abandoning focus here stops further focus callbacks to this instance until a worker
            // thread requests focus again.
            if (am != null) {
                am.abandonAudioFocus(this);
            } else {
                if (testToast) {
                    Toast toast = Toast.makeText(radioActivity,"audiomanager null", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } else if (testToast) {
            Toast toast = Toast.makeText(radioActivity,"exoPlayerInstance null", Toast.LENGTH_SHORT);
            toast.show();
            result = 0;
        }
        return result;
    }

    public void changeChannel() {
        // Switching channels does anything only when a radio is chosen; otherwise this method does
        // nothing, or only shows a toast when testToast is on.
        if (RadioActivity.radioChosen)
        {
            startPlay = true;
            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                // Stops the player from STARTED or PAUSED. Even if the stop fails, or the player
                // is null, startRadioLinkPlayer still runs below.
                if (state == STARTED || state == PAUSED) {
                    try {
                        MyService.instance.StopExoplayer();
                        state = STOPPED;
                    } catch (IllegalStateException e) {
                        //test
                        if (radioActivity != null) {
                            Toast toast = Toast.makeText(radioActivity,"IllegalStateException changechannel", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        state = ERROR;
                    }
                } else if (testToast){
                    Toast toast = Toast.makeText(radioActivity,"not STARTED or paused changechannel", Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (testToast) {
                Toast toast = Toast.makeText(radioActivity,"exoPlayerInstance null", Toast.LENGTH_SHORT);
                toast.show();
            }
            // Starts the new stream asynchronously. That thread releases the player again and
            // requests focus before setting the stream up.
            startRadioLinkPlayer();
            GLActivity.pressedPause = false;
        } else if (testToast){
            Toast toast = Toast.makeText(radioActivity,"radioChosen false", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Starts playing the radio stream.
     */
    public void startRadioLinkPlayer() {
        // start returns at once, so both flags below are set before the stream has actually been
        // set up.
        Thread thread = new StartRadioThread();
        thread.start();
        GLActivity.setPlay = true;
        startPlay = true;
    }

    /** Sets (for later information) the state of the music player.
     */
    private void setStates(int playbackState) {
        // Only builds a readable label; it has no effect on the numeric state field.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                stateString = "ExoPlayer.STATE_BUFFERING -";
                break;
            case Player.STATE_ENDED:
                stateString = "ExoPlayer.STATE_ENDED     -";
                break;
            case Player.STATE_IDLE:
                stateString = "ExoPlayer.STATE_IDLE      -";
                break;
            case Player.STATE_READY:
                stateString = "ExoPlayer.STATE_READY     -";
                break;
            default:
                stateString = "UNKNOWN_STATE             -";
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        setStates(playbackState);
        // Acts only when the player is ready and set to play when ready. Buffering, idle and ended
        // only update the label.
        if (playWhenReady && playbackState == Player.STATE_READY) {
            ((Activity)(MainMenuActivity.g_BaseActivity)).runOnUiThread( () -> {
                state = PREPARED;
                ExoPlayerHandler.GetExoplayerhandler().m_toBeInitialized=false;
                // Resumes when no radio is chosen and pause was not pressed, or when startPlay
                // forces it. Example: radio chosen with startPlay false gives false || false, so
                // the state stays PREPARED without resuming.
                if ((!RadioActivity.radioChosen && !GLActivity.pressedPause) || startPlay) {
                    try {
                        // When SettingsHandlerAlien.currentActivity is 0, the resume is skipped
                        // and the state stays PREPARED.
                        if (SettingsHandlerAlien.currentActivity != 0) {
                            MyService.instance.ResumeExoplayer();
                            state = STARTED;
                        }
                    } catch (IllegalStateException e) {
                        //test
                        if (radioActivity != null) {
                            Toast toast = Toast.makeText(radioActivity,"IllegalStateException onplayerstatechanged", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        state = ERROR;
                    }
                }
            });
        }
    }

    /**
     * Registers this handler as a listener of the ExoPlayer to receive the metadata of the radio
     * and the onPlayerError event.
     *
     */
    public void setTrackChangedListener(){
        // Needs a player that already exists; getMusicHandlerRadio checks for null before calling
        // this.
        ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance().addListener(this);
    }

    /**
     * Used for initialization successfully from MainMenu.
     */
    public void initializeFromMain() {
        // Player setup happens later, on the main thread. startPlay is cleared right away, so when
        // the player becomes ready, onPlayerStateChanged resumes only if no radio is chosen and
        // pause was not pressed.
        Thread thread = new InitThread();
        thread.start();
        startPlay = false;
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Title and artist are gathered only while no radio is chosen. Otherwise the service is
        // not updated from this callback.
        if (!RadioActivity.radioChosen) {
            String songName = "";
            String artistName = "";
            for (int i = 0; i < trackGroups.length; i++) {
                TrackGroup trackGroup = trackGroups.get(i);
                for (int j = 0; j < trackGroup.length; j++) {
                    Format trackFormat = trackGroup.getFormat(j);
                    if (trackFormat.metadata != null) {
                        for (int k = 0; k < trackFormat.metadata.length(); k++) {
                            Metadata.Entry entry = trackFormat.metadata.get(k);
                            Log.i("Meta Check", "Meta check... " + entry.toString());
                            // The limit of 3 keeps any further ": " inside the value part instead
                            // of splitting it again.
                            String[] tmp = entry.toString().split(": ", 3);
                            // Each metadata entry string is split at ": " into a frame id, an
                            // optional description and the value, and the text after the first
                            // "=" of the last part is kept. For example "TIT2: description=null:
                            // value=Song" gives "Song", and a value that itself contains "=" is
                            // cut at it. Only the first matching entry is used, because of the
                            // isEmpty() guard.
                            if ((tmp[0].contains("TIT2") || tmp[0].contains("TT2") || tmp[0].contains("TSOT")) && tmp.length > 1 && songName.isEmpty()) {
                                String[] parts = tmp[tmp.length - 1].split("=");
                                if (parts.length > 1) {
                                    songName = parts[1];
                                }
                            }
                            // Artist frames are parsed the same way as title frames, and only the
                            // first match is kept.
                            if ((tmp[0].contains("TPE1") || tmp[0].contains("TP1") || tmp[0].contains("TPE2")) && tmp.length > 1 && artistName.isEmpty()) {
                                String[] parts = tmp[tmp.length - 1].split("=");
                                if (parts.length > 1) {
                                    artistName = parts[1];
                                }
                            }
                        }
                    } else {
                        Log.i("Meta Check", "No Metadata found");
                    }
                }
            }
            // Falls back to fixed defaults so the service never receives empty text from this
            // method.
            if (songName.isEmpty()) {
                songName = "Untitled";
            }
            if (artistName.isEmpty()) {
                artistName = "Not available";
            }
            Log.i("Meta Check", "Title is: " + songName);
            Log.i("Meta Check", "Artist is: " + artistName);
            // The service gets exactly one update per track change, after every metadata entry has
            // been scanned.
            MyService.instance.UpdateSongInfo (songName,artistName);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Order: set the preference flag and REST call once, mark focus lost, blank the
            // displayed song info, then stop playback through releasePlayer. releasePlayer sets
            // END and already abandons focus when the player exists; the abandon below covers the
            // case where it does not.
            case AudioManager.AUDIOFOCUS_LOSS:
                sharedprefHasUsedExternal();
                audiofocus_loss = true;
                MyService.instance.UpdateSongInfo ("","");//audio player has gone and the title won't be seen anymore
                releasePlayer(); //AUDIOFOCUS_LOSS: another player took the audio focus
                if (am != null) {
                    am.abandonAudioFocus(this);
                } else {
                    am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    Objects.requireNonNull(am).abandonAudioFocus(this);
                }
                // If the player is waiting to be initialised, it is rebuilt on the current URI
                // with false as the second argument, and the flag is cleared. onPlayerStateChanged
                // also clears this flag once the player is ready.
                if (ExoPlayerHandler.GetExoplayerhandler().m_toBeInitialized) {
                    ExoPlayerHandler.GetExoplayerhandler().setupExoplayer(ExoPlayerHandler.GetExoplayerhandler().m_currentUri, false);
                    state = PREPARING;
                    ExoPlayerHandler.GetExoplayerhandler().m_toBeInitialized = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                audiofocus_loss = false;
                break;
            // A transient loss leaves playback as it is. Any other focus change code matches no
            // case and is ignored.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        String msg = "";
        // A type not listed leaves msg empty, so the toast below shows empty text.
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                msg = this.activity.getResources().getString(R.string.ex1);
                break;
            case ExoPlaybackException.TYPE_REMOTE:
                msg = this.activity.getResources().getString(R.string.ex5);
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                msg = this.activity.getResources().getString(R.string.ex2);
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                msg = this.activity.getResources().getString(R.string.ex3);
                break;
            default:
                break;
        }
        // Every error type sets ERROR, whether or not a toast can be shown.
        state = ERROR;
        //test
        if (radioActivity != null) {
            Toast toast = Toast.makeText(radioActivity,msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /** radioLink; the setting "radio.host" (scheme://host:port), when set, replaces its scheme, host and port. */
    static Uri radioUri() {
        String host = System.getProperty("radio.host");
        return Uri.parse(host == null ? SettingsHandlerAlien.radioLink : host + Uri.parse(SettingsHandlerAlien.radioLink).getPath());
    }

    /**
     * getMusicHandlerRadio calls this on the instance it replaces, so that instance stops
     * receiving focus callbacks.
     */
    public void closeFocus() {
        if (am !=null) {
            am.abandonAudioFocus(this);
        }
    }

    private void sharedprefHasUsedExternal() {
        // Returns quietly if the context or the preferences are not available.
        if (activity==null) {
            return;
        }
        SharedPreferences sh = this.settingsreal;
        if (sh==null|| editor==null) {
            return;
        }
        boolean beenthere_external = sh.getBoolean("external", false);

        // Once the flag is stored as true this branch is skipped, so the REST call happens at most
        // once while the flag stays stored.
        if (!beenthere_external) {
            editor.putBoolean("external", true);
            // apply writes in the background, and the in-memory value updates at once, so a second
            // focus loss straight after still sees true.
            editor.apply();
            call_REST_HasUsedExternal();
        }
    }
    public String GetToken() {
        // Reads the same preferences file again on every call and returns an empty string when no
        // token is stored.
        return activity.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE).getString("FireBaseToken","");
    }
    private void call_REST_HasUsedExternal(){
        RestAPI r = new RestAPI();
        r.IsExtPlrVarEnable(GetToken());
    }

    /**
     * run only posts work to the main looper and then ends, so the setup below always runs on the
     * main thread. Code on the main thread sees only the last state written in the block.
     */
    class InitThread extends Thread implements Serializable {
        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                state = IDLE;
                try {
                    state = INITIALIZED;
                    // Passes false as the second argument, while both start threads pass true.
                    ExoPlayerHandler.GetExoplayerhandler().setupExoplayer(radioUri(), false);
                    state = PREPARING;
                } catch (IllegalStateException e) {
                    //test
                    if (radioActivity != null) {
                        Toast toast = Toast.makeText(radioActivity,"IllegalStateException initthread", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    state = ERROR;
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Three hops: post to main to release the player, request focus on a fresh background thread,
     * then post the result back to main to set up the stream.
     */
    class StartRadioThread extends Thread implements Serializable {
        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                releasePlayer(); //releasePlayer() when stream radio
                // The focus request runs off the main thread, and its result returns through the
                // same main-looper handler.
                Thread thread = new Thread(() -> {
                    if (am ==null) {
                        am = Objects.requireNonNull((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE));
                    }
                    // A permanent GAIN request on the music stream. Later focus changes go to
                    // onAudioFocusChange on this same instance.
                    int result = am.requestAudioFocus(MusicHandlerRadio.this,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
                    int finalResult = result;
                    handler.post(() -> {
                        // If focus is granted but no player exists, nothing is set up and the
                        // state stays IDLE.
                        if (finalResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            state = IDLE;
                            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                                try {
                                    MyService.instance.StopExoplayer();
                                    int resultSetup = ExoPlayerHandler.GetExoplayerhandler().setupExoplayer(radioUri(), true);
                                    // Any return value other than 1 only shows a toast; the state
                                    // below still ends up STARTED.
                                    if (resultSetup != 1) {
                                        //test
                                        if (radioActivity != null) {
                                            Toast toast = Toast.makeText(radioActivity,"resultSetup " + resultSetup, Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    }
                                    // The three assignments run back to back in one block, so any
                                    // later reader sees only STARTED.
                                    state = INITIALIZED;
                                    state = PREPARING;
                                    state = STARTED;
                                } catch (Exception e) {
                                    state = ERROR;
                                    //test
                                    if (radioActivity != null) {
                                        Toast toast = Toast.makeText(radioActivity,"Exception startradio", Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    e.printStackTrace();
                                }

                            }
                        } else if (finalResult == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                            //test
                            if (radioActivity != null) {
                                Toast toast = Toast.makeText(radioActivity,"AUDIOFOCUS_REQUEST_FAILED", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            //test
                            if (radioActivity != null) {
                                Toast toast = Toast.makeText(radioActivity,"AUDIOFOCUS_other state", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    });
                });
                thread.start();
            });
        }
    }

    /**
     * Works like StartRadioThread, but plays the media store entry at songIndex in songsList.
     */
    class StartFileThread extends Thread implements Serializable {
        final int songIndex;
        StartFileThread(int songIndex) {
            super("thread");
            this.songIndex = songIndex;
        }
        @Override
        public void run() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                releasePlayer(); //release the current playback before a new file is started
                Thread thread = new Thread(() -> {
                    if (am ==null) {
                        am = Objects.requireNonNull((AudioManager)activity.getSystemService(Context.AUDIO_SERVICE));
                    }
                    int result = am.requestAudioFocus(MusicHandlerRadio.this,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN);
                    int finalResult = result;
                    handler.post(() -> {
                        if (finalResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                            MainMenuActivity.visualStarted = true;
                            state = IDLE;
                            try {
                                String str;
                                // If the list was never built, nothing is set up and the state
                                // stays IDLE.
                                if (songsList!=null) {
                                        str = songsList.get(songIndex).get("songPath");
                                        long id;
                                        //a missing path falls back to id 0
                                        if (str==null) {
                                            id = 0;
                                        } else {
                                            id = Long.parseLong(str);
                                        }
                                        // Example: songPath "42" is parsed to 42 and appended to
                                        // the external audio content URI as its last path segment.
                                        Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                                        ExoPlayerHandler.GetExoplayerhandler().setupExoplayer(trackUri,true);
                                        state = INITIALIZED;
                                        state = PREPARING;
                                        state = STARTED;
                                }
                            } catch (IllegalStateException e) {
                                //test
                                if (radioActivity != null) {
                                    Toast toast = Toast.makeText(radioActivity,"IllegalStateException startfile", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                                state = ERROR;
                                e.printStackTrace();
                            }
                        }
                        // Runs whatever the focus result was, so the index moves even when the
                        // song did not start.
                        currentSongIndex = songIndex;
                    });
                });
                thread.start();
            });
        }
    }
}
