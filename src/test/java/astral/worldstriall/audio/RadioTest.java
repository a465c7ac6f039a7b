/*
 * Exercises the app's radio, device-song and visualizer paths under Robolectric against a local
 * loopback ICY station and an in-memory MediaStore audio provider. setUp resets the app's statics
 * and player singleton, registers the Songs provider and starts the station, then points the
 * radio.host property at it. Each test opens screens through the launcher and its service, taps
 * the real preferences and buttons, and waits with until, which pumps the main looper while the
 * player and server threads work. serve records request paths in requested and answers with silent
 * MP3 plus optional StreamTitle metadata; Songs answers queries and openFile with ID3-tagged
 * silent files.
 */
package astral.worldstriall.audio;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.activities.PlayListActivity;
import astral.worldstriall.activities.RadioActivity;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PrefsFragment;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Radio streaming, the device's songs and the FFT feed, driven from the screens the user opens. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /** the radio host setting the build gives every test (pom.xml: radio.host, this machine) */
    private static final String SETTING_RADIO_HOST = System.getProperty("radio.host");
    /**
     * Sent as the StreamTitle; the radio tests expect it shown split at " - " into "Artist:
     * Loopback Artist" and "Title: Silent Song".
     */
    private static final String TITLE = "Loopback Artist - Silent Song";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Written by the accept thread and read by tearDown, so a copy-on-write list keeps iteration
     * consistent while a late connection is still added.
     */
    private final List<Socket> listeners = new CopyOnWriteArrayList<>();
    /**
     * Request paths in arrival order, such as "/stream" or "/astra"; serve threads append while
     * the test thread reads the last entry inside until.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    /**
     * Bound to loopback on an ephemeral port in setUp; closing it ends the accept loop through the
     * IOException it raises.
     */
    private ServerSocket station;

    @Before
    public void setUp() throws IOException {
        // statics outlive a test in the shared sandbox
        MusicHandlerRadio.state = 0;
        MusicHandlerRadio.songsList = null;
        MusicHandlerRadio.audiofocus_loss = true;
        RadioActivity.radioChosen = RadioActivity.radioBackground = RadioActivity.bgChange = false;
        GLActivity.pressedPause = MainMenuActivity.visualStarted = MyService.activityChanging = false;
        MainMenuActivity.g_BaseActivity = null;
        MyService.instance = null;
        // Nulls the handler singleton so GetExoplayerhandler builds a fresh one instead of reusing
        // a player released by an earlier test.
        newPlayerHandler();
        // Rows are static, so earlier tests' songs would otherwise reach this test's queries and
        // IDs.
        Songs.rows.clear();
        // Registering under MediaStore.AUTHORITY makes every resolver call on MediaStore audio
        // URIs reach Songs instead of the platform.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        // Visualizer creation needs RECORD_AUDIO, and without it the visualizer screen cannot
        // build its handler.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE).edit()
                .putBoolean("PREFERENCE_ALLOW", true).commit();
        // Port 0 picks a free port and backlog 50 lets several reconnects queue while the player
        // retries or switches channel.
        station = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // One daemon accept loop hands each connection to its own thread, so a listener blocked in
        // serve never stops the next connection.
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = station.accept();
                    listeners.add(s);
                    new Thread(() -> serve(s)).start();
                }
            } catch (IOException closed) {
                // station closed
            }
        });
        accept.setDaemon(true);
        accept.start();
        // Overrides the build's value for this test only; tearDown puts SETTING_RADIO_HOST back.
        System.setProperty("radio.host", "http://127.0.0.1:" + station.getLocalPort());
    }

    @After
    public void tearDown() throws Exception {
        // Releases the player only when a test started the service, so tests that never launched
        // leave the handler untouched.
        if (MyService.instance != null) ExoPlayerHandler.GetExoplayerhandler().ReleaseExoplayer();
        station.close();
        // Closing the sockets ends each serve thread's blocking read loop.
        for (Socket s : listeners) s.close();
        System.setProperty("radio.host", SETTING_RADIO_HOST);
    }

    // ---- radio ----

    @Test
    public void radioSwitchStreamsStationAndShowsSongThenOffClears() throws Exception {
        openRadio();
        TextView title = new TextView(app), artist = new TextView(app);
        // Plain TextViews stand in for the screen's labels, so the metadata the service writes can
        // be read back directly.
        MyService.instance.SetTextViews(title, artist);

        SwitchPreference onOff = pref("switch_preference_1");
        onOff.performClick();
        // Waits on both conditions because the title arrives from ICY metadata while isPlaying
        // depends on the player reaching the ready state.
        until(() -> title.getText().toString().endsWith("Silent Song") && ExoPlayerHandler.GetExoplayerhandler().isPlaying());
        assertEquals("Title: Silent Song", title.getText().toString());
        assertEquals("Artist: Loopback Artist", artist.getText().toString());
        assertTrue(onOff.isChecked());
        assertEquals(MusicHandlerRadio.STARTED, MusicHandlerRadio.state);

        onOff.performClick();
        assertFalse(onOff.isChecked());
        // Turning the radio off must clear the title the metadata set.
        assertEquals("", title.getText().toString());
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
        assertEquals(app.getString(R.string.radiob), onOff.getTitle().toString());
        assertFalse(RadioActivity.radioChosen);
        assertFalse(app.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE)
                .getBoolean("radio_chosen_in_the_hood", true));
    }

    @Test
    public void firstChannelPickAboveTheVisualizerSwitchesTheStreamAndShowsItsSong() throws Exception {
        ActivityController<GLActivity> gl = openVisualizer();
        gl.get().findViewById(R.id.imageButtonRadio).performClick();
        gl.pause();
        Robolectric.buildActivity(RadioActivity.class, shadowOf(gl.get()).getNextStartedActivity()).setup();
        TextView title = new TextView(app), artist = new TextView(app);
        MyService.instance.SetTextViews(title, artist);
        this.<SwitchPreference>pref("switch_preference_1").performClick();
        until(() -> ExoPlayerHandler.GetExoplayerhandler().isPlaying());
        // The first switch-on requests the default channel path before any channel is chosen.
        assertEquals("/stream", requested.get(requested.size() - 1));

        Thread.sleep(150); // the user's pause between two taps (changes closer than 100 ms are dropped)
        this.<ListPreference>pref("channel").setValue("0");
        // Setting "0" must make the player reconnect on a new request whose path is "/astra".
        until(() -> requested.get(requested.size() - 1).equals("/astra") && ExoPlayerHandler.GetExoplayerhandler().isPlaying());
        assertEquals("/astra", ExoPlayerHandler.GetExoplayerhandler().m_currentUri.getPath());
        // Clearing first proves the next title comes from the new connection's metadata rather
        // than the old stream's.
        title.setText("");
        until(() -> title.getText().toString().endsWith("Silent Song"));
    }

    @Test
    public void unreachableStationShowsErrorToastAndLeavesStateError() throws Exception {
        openRadio();
        // The port just freed is reused, so the connect is refused instead of reaching another
        // server.
        int closedPort = station.getLocalPort();
        station.close();
        System.setProperty("radio.host", "http://127.0.0.1:" + closedPort);

        this.<SwitchPreference>pref("switch_preference_1").performClick();
        String ex1 = app.getString(R.string.ex1);
        until(() -> ex1.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MusicHandlerRadio.ERROR, MusicHandlerRadio.state);
    }

    @Test
    public void backgroundRadioIsHiddenAtThisSdkAndItsServiceNotifiesBackToRadio() throws Exception {
        openRadio();
        SwitchPreference background = pref("switch_preference_2");
        assertFalse(background.isVisible());
        // At the SDK Robolectric runs, the preference is hidden and its change listener rejects
        // true, so radioBackground stays false.
        assertFalse(background.callChangeListener(true));
        assertFalse(RadioActivity.radioBackground);

        // where the code offers it (API 26-29) the service runs in the foreground, its notification leading to the radio
        RadioActivity.radioBackground = true;
        // radioBackground is set directly to reach the foreground branch, whose notification
        // content intent is a back stack ending at RadioActivity.
        MyService service = Robolectric.buildService(MyService.class).create().get();
        Intent[] stack = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntents();
        assertEquals(RadioActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
    }

    @Test
    public void focusLossReleasesAndRecordsExternalWhileScreenPauseAndResumeFollowStateCodes() throws Exception {
        ActivityController<RadioActivity> radio = openRadio();
        this.<SwitchPreference>pref("switch_preference_1").performClick();
        until(() -> ExoPlayerHandler.GetExoplayerhandler().isPlaying());

        // Pausing the screen must move the state to PAUSED and stop playWhenReady without
        // releasing the player; resuming restores both.
        radio.pause();
        assertEquals(MusicHandlerRadio.PAUSED, MusicHandlerRadio.state);
        assertFalse(player().getPlayWhenReady());
        radio.resume();
        assertEquals(MusicHandlerRadio.STARTED, MusicHandlerRadio.state);
        assertTrue(player().getPlayWhenReady());

        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // Invokes the listener the app registered with its last focus request, as the system would
        // on a permanent focus loss.
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
        assertTrue(MusicHandlerRadio.audiofocus_loss);
        assertTrue(app.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE)
                .getBoolean("external", false));
    }

    // ---- songs on the device ----

    @Test
    public void songsAreListedByArtistAndNextPrevWrapAround() throws Exception {
        // Inserted out of artist order, so IDs are zed 1, abba 2, moby 3 while the sorted list is
        // Abba 0, Moby 1, Zed 2; Songs.query returns insertion order, so the sorting is done by
        // the code under test.
        long zed = song("Zed", "Last"), abba = song("Abba", "First"), moby = song("Moby", "Middle");
        GLActivity gl = openVisualizer().get();
        assertEquals(List.of("Abba", "Moby", "Zed"), artists());
        TextView title = new TextView(app), artist = new TextView(app);
        MyService.instance.SetTextViews(title, artist);

        // Prev from index 0 wraps to 2, so the player's URI ends in ID 1 (Zed).
        gl.findViewById(R.id.imgBtnPrev).performClick();   // from the first song to the last
        until(() -> MainMenuActivity.musicHandlerRadio.currentSongIndex == 2);
        assertEquals(trackUri(zed), ExoPlayerHandler.GetExoplayerhandler().m_currentUri);
        until(() -> title.getText().toString().equals("Title: Last"));   // as its ID3 tag says
        assertEquals("Artist: Zed", artist.getText().toString());

        // Next from index 2 wraps to 0, giving ID 2 (Abba); the following Next reaches index 1, ID
        // 3 (Moby).
        gl.findViewById(R.id.imgBtnNext).performClick();   // from the last song to the first
        until(() -> MainMenuActivity.musicHandlerRadio.currentSongIndex == 0);
        assertEquals(trackUri(abba), ExoPlayerHandler.GetExoplayerhandler().m_currentUri);
        until(() -> title.getText().toString().equals("Title: First"));
        assertEquals("Artist: Abba", artist.getText().toString());

        gl.findViewById(R.id.imgBtnNext).performClick();
        until(() -> trackUri(moby).equals(ExoPlayerHandler.GetExoplayerhandler().m_currentUri));
        assertEquals(1, MainMenuActivity.musicHandlerRadio.currentSongIndex);
    }

    @Test
    public void playListShowsTitleAndArtistAndATapPlaysThatSong() throws Exception {
        // Moby gets ID 1 and Abba ID 2, so the list's first row being Abba shows the playlist
        // follows the sorted songsList, not insertion order.
        song("Moby", "Porcelain");
        long abba = song("Abba", "Waterloo");
        ActivityController<GLActivity> gl = openVisualizer();
        gl.get().findViewById(R.id.imgBtnPlist).performClick();
        Intent open = shadowOf(gl.get()).getNextStartedActivityForResult().intent;
        PlayListActivity list = Robolectric.buildActivity(PlayListActivity.class, open).setup().get();
        ListView rows = list.getListView();
        shadowOf(rows).populateItems();
        assertEquals(2, rows.getChildCount());
        assertEquals("Waterloo", ((TextView) rows.getChildAt(0).findViewById(R.id.songTitle)).getText().toString());
        assertEquals("Abba", ((TextView) rows.getChildAt(0).findViewById(R.id.songArtist)).getText().toString());

        shadowOf(rows).performItemClick(0);
        assertTrue(list.isFinishing());
        // The test expects result code 999 with the tapped row's position as songIndex.
        assertEquals(999, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(0, result.getIntExtra("songIndex", -1));
        // Hands the result back to the visualizer screen, which must then play songIndex 0, the
        // URI with ID 2.
        shadowOf(gl.get()).receiveResult(open, 999, result);
        until(() -> trackUri(abba).equals(ExoPlayerHandler.GetExoplayerhandler().m_currentUri));
    }

    @Test
    public void playWithNoSongsShowsNoMusicFiles() throws Exception {
        // Rows were cleared in setUp, so the provider returns an empty cursor and Play has nothing
        // to start.
        GLActivity gl = openVisualizer().get();
        gl.findViewById(R.id.imgBtnPlay).performClick();
        assertEquals("No music files in sdcard", ShadowToast.getTextOfLatestToast());
    }

    // ---- music reaches the visual ----

    @Test
    public void visualizerScreenFeedsFftBytesAndReleasesWithItsLife() throws Exception {
        ActivityController<GLActivity> gl = openVisualizer();
        Object handler = field(gl.get(), "visualizerHandler");
        assertNotNull(handler);
        Visualizer visualizer = (Visualizer) field(handler, "mVisualizer");
        ShadowVisualizer shadow = shadowOf(visualizer);
        byte[] fft = {7, 3, 1, 0};
        // The source copies the four bytes into the start of the capture buffer and reports
        // success, so the handler's listener receives them on the next capture.
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getFft(byte[] out) {
                System.arraycopy(fft, 0, out, 0, fft.length);
                return Visualizer.SUCCESS;
            }
        });
        // A capture must land in the static mFFTBytes, from which the first two values are
        // checked.
        shadow.triggerDataCapture();
        assertEquals(7, VisualizerHandler.mFFTBytes[0]);
        assertEquals(3, VisualizerHandler.mFFTBytes[1]);

        // Pausing must drop the handler reference and release its Visualizer, after which
        // getEnabled throws IllegalStateException.
        gl.pause();
        assertEquals(null, field(gl.get(), "visualizerHandler"));
        assertThrows(IllegalStateException.class, visualizer::getEnabled);  // released
    }

    // ---- helpers ----

    /** The launcher as the user starts it, then the service it starts, as the system runs it. */
    private MainMenuActivity launch() {
        MainMenuActivity launcher = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The launcher's own service intent is used so MyService starts with the extras the app
        // sends.
        Intent service = shadowOf(launcher).getNextStartedService();
        Robolectric.buildService(MyService.class, service).create().startCommand(0, 1);
        // Runs work the service and launcher posted to the main thread before the caller opens
        // another screen.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private ActivityController<RadioActivity> openRadio() {
        launch();
        // Each open first launches the app, so the service is running before the screen is
        // created.
        return Robolectric.buildActivity(RadioActivity.class).setup();
    }

    private ActivityController<GLActivity> openVisualizer() {
        launch();
        return Robolectric.buildActivity(GLActivity.class).setup();
    }

    @SuppressWarnings("unchecked")
    private <T> T pref(String key) {
        // Reads the fragment of the last created settings screen; T is chosen at the call site, so
        // a wrong type fails there with ClassCastException.
        return (T) PrefsFragment.m_currentInstance.findPreference(key);
    }

    private static SimpleExoPlayer player() {
        return ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance();
    }

    private static List<String> artists() {
        List<String> a = new ArrayList<>();
        // Order is that of songsList after the code under test has loaded and sorted it.
        for (java.util.HashMap<String, String> s : MusicHandlerRadio.songsList) a.add(s.get("songArtist"));
        return a;
    }

    private long song(String artist, String title) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.ARTIST, artist);
        v.put(MediaStore.Audio.Media.TITLE, title);
        // The returned ID is the provider's 1-based row number, matching what trackUri and
        // openFile use.
        return ContentUris.parseId(app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v));
    }

    private static Uri trackUri(long id) {
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The player's singleton starts afresh, as in a new process. */
    private static void newPlayerHandler() {
        try {
            Field single = ExoPlayerHandler.class.getDeclaredField("m_exoplayerHandler");
            single.setAccessible(true);
            single.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's runtime class, so a field declared in a
        // superclass is not found.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Runs the main looper and advances the clock until done (the player and focus threads post back). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds, each advancing the looper clock 20 ms and sleeping 2 ms, so the
        // wait spans up to 30 s of looper time and at least 3 s of real time.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
        // Checks once more after the loop so a timeout fails with a message instead of passing
        // silently.
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Bytes from..from+length of a stream of silent 417-byte MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono). */
    private static byte[] silentMp3(int from, int length) {
        byte[] header = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4}, bytes = new byte[length];
        for (int j = 0; j < length; j++) {
            // The position within its 417-byte frame decides the byte: position 420 gives f = 3,
            // header[3]; 834 gives f = 0, header[0]; everything else is zero.
            int f = (from + j) % 417;
            bytes[j] = f < 4 ? header[f] : 0;
        }
        return bytes;
    }

    /** A loopback ICY station: silent MP3 frames, an icy-name header and StreamTitle blocks every 16000 bytes. */
    private void serve(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), ISO_8859_1));
            // Only the request line's path is kept, for example "/astra" from "GET /astra
            // HTTP/1.1".
            requested.add(in.readLine().split(" ")[1]);
            boolean meta = false;
            // Reads headers up to the blank line; spaces are stripped and case ignored, so
            // "Icy-MetaData: 1" also turns metadata on.
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                meta |= line.replace(" ", "").equalsIgnoreCase("icy-metadata:1");
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: Loopback FM\r\n"
                    + (meta ? "icy-metaint: 16000\r\n" : "") + "\r\n").getBytes(ISO_8859_1));
            // The title text is 44 bytes, so (44 + 15) / 16 = 3 and the block is one length byte
            // plus 48, zero-padded, as ICY metadata lengths count 16-byte units.
            byte[] text = ("StreamTitle='" + TITLE + "';").getBytes(UTF_8);
            byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
            block[0] = (byte) ((text.length + 15) / 16);
            System.arraycopy(text, 0, block, 1, text.length);
            // Each chunk continues the frame offsets from k * 16000, so frames stay aligned across
            // chunks, and when metadata was asked for, a block follows every 16000 audio bytes as
            // icy-metaint declares.
            for (int k = 0; k < 5; k++) {
                out.write(silentMp3(k * 16000, 16000));
                if (meta) out.write(block);
            }
            out.flush();
            while (in.read() != -1) ;  // on air until the listener goes
        } catch (IOException gone) {
            // listener or station gone
        }
    }

    /** MediaStore's audio table: rows inserted by a test. */
    public static class Songs extends ContentProvider {
        /**
         * IDs are row positions plus one; rows are only appended and cleared, so an ID stays valid
         * until the next setUp.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Projection, selection and sort order are ignored, so every query returns all rows in
            // insertion order.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST});
            for (int i = 0; i < rows.size(); i++) {
                c.addRow(new Object[]{i + 1L, rows.get(i).getAsString(MediaStore.Audio.Media.TITLE),
                        rows.get(i).getAsString(MediaStore.Audio.Media.ARTIST)});
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            rows.add(v);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /** The song's file: an ID3v2.3 tag with the row's title and artist, then about ten seconds of silent MP3 frames. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // ID 1 maps to rows index 0; an ID beyond the rows throws IndexOutOfBoundsException
            // rather than FileNotFoundException.
            ContentValues v = rows.get((int) ContentUris.parseId(uri) - 1);
            ByteArrayOutputStream tag = new ByteArrayOutputStream();
            for (String[] frame : new String[][]{{"TIT2", v.getAsString(MediaStore.Audio.Media.TITLE)},
                    {"TPE1", v.getAsString(MediaStore.Audio.Media.ARTIST)}}) {
                byte[] text = frame[1].getBytes(ISO_8859_1);
                tag.writeBytes(frame[0].getBytes(ISO_8859_1));
                // The size byte holds text length plus the encoding byte, so each text must stay
                // under 255 bytes; "Zed" gives size 4.
                tag.writeBytes(new byte[]{0, 0, 0, (byte) (text.length + 1), 0, 0, 0});  // size, flags, ISO-8859-1
                tag.writeBytes(text);
            }
            try {
                File file = File.createTempFile("song", ".mp3");
                try (OutputStream out = new FileOutputStream(file)) {
                    // "ID3" then version 3.0, no flags and a sync-safe size in 7-bit groups; title
                    // "Last" and artist "Zed" give frames of 15 and 14 bytes, so 29 is written as
                    // 0 and 29, and tags must stay under 16384 bytes.
                    out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (tag.size() >> 7), (byte) (tag.size() & 127)});
                    tag.writeTo(out);
                    out.write(silentMp3(0, 400 * 417));
                }
                // The temp file is opened read-only, matching the reading the player does.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
