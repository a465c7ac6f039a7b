/*
 * Exercises the settings activities under Robolectric. ExtraSettings shows the screen that matches
 * GLActivity.currentTVisual, gated by the free, rewarded-ad or paid state. A change made there is
 * stored in the default shared preferences, copied into SettingsHandlerAlien's statics and used by
 * the next GL frame. GyroSettings sets the gyroscope flag that GLActivity reads on resume, and
 * Preferences lists store links. Shared state lives in statics on MainMenuActivity and GLActivity,
 * so resetProcess clears them before and after each test. Several tests reuse GLActivityTest to
 * keep a running visualizer under the settings screen.
 */
package astral.worldstriall.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import astral.worldstriall.R;
import astral.worldstriall.animations.*;
import astral.worldstriall.utilities.PrefsFragment;
import astral.worldstriall.utilities.SensorHandlerGL2;

import com.google.android.gms.ads.MobileAds;
import com.zallazo.libiap.billing.InappHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.Function;

/** The settings screens as the user opens them: ExtraSettings, GyroSettings, Preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The app-wide file holding PREFERENCE_PAID and videoads_in_the_hood; it is separate from the
     * default shared preferences where the screens store their values.
     */
    private static final String APP_PREFS = "net.example.android.glwallpaperexample";

    /** Visual as StartVisualizerController builds it, a key only its screen holds, its rewarded-ad flag, the title. */
    private static final Object[][] VISUALS = {
            {(Function<Context, ThreeDVisualAFX>) Dimension_Shift_GL2::new, "dscolor", "adDS", "Dimension Shift"},
            {(Function<Context, ThreeDVisualAFX>) ShapeshiftingBlob::new, "backgroundA", "adSH", "Shapeshifting Blob"},
            {(Function<Context, ThreeDVisualAFX>) MagicLotusJourneyGL2::new, "rotspeed", "adMLJ", "Space lotus Journey"},
            {(Function<Context, ThreeDVisualAFX>) Alien_Hypnotizer_GL2::new, "mcolors_alien", "adAlien", "Alien Hypnotizer"},
            {(Function<Context, ThreeDVisualAFX>) Telepathic_Propeller_GL2::new, "tpcolor", "adTP", "Telepathic Propeller"},
            {(Function<Context, ThreeDVisualAFX>) Radio_Wave_Flight_GL2::new, "tranceif", "adRW", "Radio Wave Flight"},
            {(Function<Context, ThreeDVisualAFX>) Morphing_Galaxy_GL2::new, "pointSize", "adMG", "Morphing Galaxy"},
            {(Function<Context, ThreeDVisualAFX>) Runner_In_The_UFO_GL2::new, "mcolors_rufo", "adRUFO", "Runner In The UFO"},
            {(Function<Context, ThreeDVisualAFX>) Cosmic_Journey_GL2::new, "distatt3", "adCJ", "Cosmic Journey"},
            {(Function<Context, ThreeDVisualAFX>) Leaf_Morph_GL2::new, "lmcolor", "adLM", "Leaf Morph"},
            {(Function<Context, ThreeDVisualAFX>) MorphingTunnelVisualizer::new, "background_lotust", "adMT", "Morphing Tunnels"},
            {(Function<Context, ThreeDVisualAFX>) Pulsating_Galaxy_GL2::new, "pgbright", "adPG", "Pulsating Galaxy"},
            {(Function<Context, ThreeDVisualAFX>) InterdimensionalTunnel_GL2::new, "thinnessinter", "adIT", "Interdimensional Tunnel"},
            {(Function<Context, ThreeDVisualAFX>) c -> null, "distatt3", "adCJ", "Cosmic Journey"},
    };

    /**
     * The application context, used for preferences, system services and building visuals.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Sets the launcher's static audio manager, because these tests open screens without
        // starting the launcher first.
        MainMenuActivity.audiomanager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        resetProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting again afterwards keeps these statics from carrying into later test classes in
        // the same run.
        resetProcess();
    }

    /** What a new process starts with: free, no ad reward, no visual, no ad object. */
    private static void resetProcess() throws Exception {
        MainMenuActivity.paid = false;
        MainMenuActivity.mAd = null;
        MainMenuActivity.currentFtueState = null;
        GLActivity.currentTVisual = null;
        GLActivity.enableGyroscope = false;
        // Each VISUALS row's third entry names a public static boolean on MainMenuActivity, and
        // reflection clears it.
        for (Object[] v : VISUALS) MainMenuActivity.class.getField((String) v[2]).set(null, false);
    }

    /** The launcher started once after the test stored PREFERENCE_PAID: it reads the paid state. */
    private void startLauncherPaid() {
        // commit stores the flag before create runs the launcher's onCreate, where the assertion
        // below expects it to be read.
        ctx.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).edit().putBoolean("PREFERENCE_PAID", true).commit();
        // create alone is enough, since the assertion only needs what onCreate sets.
        Robolectric.buildActivity(MainMenuActivity.class).create();
        assertTrue("launcher did not read PREFERENCE_PAID", MainMenuActivity.paid);
    }

    private static <T extends AppCompatActivity> T open(Class<T> cls) {
        // A full setup followed by an idle lets the preference fragment's transaction run, so
        // screen finds it.
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PrefsFragment screen(AppCompatActivity a) {
        // Assumes the preference screen is the first fragment in the support fragment manager.
        return (PrefsFragment) a.getSupportFragmentManager().getFragments().get(0);
    }

    /** Picks an entry of a list setting as the user does: tap the row, tap the entry in the dialog. */
    private static void choose(ListPreference p, String value) {
        // The tap opens the list dialog, and the idle lets it show before the entry is clicked.
        p.performClick();
        idle();
        // Maps the stored value to its row; a value not in the list gives -1.
        int i = p.findIndexOfValue(value);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        idle();
    }

    private static Intent nextStarted(Activity a) {
        // Pops the next started intent, or returns null when none is queued.
        return shadowOf(a).getNextStartedActivity();
    }

    // Job 1: the screen that fits the visual and the state.
    @Test
    public void extraSettingsShowsTheScreenOfTheVisualAndState() throws Exception {
        for (int state = 0; state < 3; state++) {        // 0 free, 1 unlocked by a rewarded ad, 2 paid
            // The paid flag is set once and stays on for every row of state 2, so this state has
            // to come last.
            if (state == 2) startLauncherPaid();
            for (Object[] v : VISUALS) {
                // The last row's factory returns null: with no visual, ExtraSettings is expected
                // to show the Cosmic Journey screen.
                @SuppressWarnings("unchecked")
                ThreeDVisualAFX visual = ((Function<Context, ThreeDVisualAFX>) v[0]).apply(ctx);
                GLActivity.currentTVisual = visual;
                // Only this visual's rewarded flag is set, and the clear at the end of the loop
                // keeps it from leaking into the next row.
                if (state == 1) MainMenuActivity.class.getField((String) v[2]).set(null, true);
                ExtraSettings s = open(ExtraSettings.class);
                String what = v[3] + " state " + state;
                assertEquals(what, v[3], s.getTitle().toString());
                PrefsFragment f = screen(s);
                // The key exists only on this visual's screen, so finding it shows the right
                // screen was built.
                Preference key = f.findPreference((String) v[1]);
                assertNotNull(what + ": not its screen", key);
                boolean free = state == 0;
                // Free shows the purchase and watch-ad entries with settings disabled; an ad
                // unlock or paid removes both and enables the settings.
                assertEquals(what + ": purchaseApp", free, f.findPreference("purchaseApp") != null);
                assertEquals(what + ": watchAd", free, f.findPreference("watchAd") != null);
                assertEquals(what + ": settings enabled", !free, key.isEnabled());
                MainMenuActivity.class.getField((String) v[2]).set(null, false);
            }
        }
    }

    // Job 1: a change, made above the visualizer screen, is stored, reaches SettingsHandlerAlien, and the visual draws with it.
    @Test
    public void changingASettingReachesTheVisualOnItsNextFrame() throws Exception {
        ActivityController<GLActivity> gl = new GLActivityTest().open(true, 0);   // Dimension Shift
        // The settings button queues an intent. The visualizer is then paused, as it would be
        // under a new activity, and ExtraSettings is built from that same intent.
        gl.get().findViewById(R.id.imgBtnSettings).performClick();
        gl.pause();
        ExtraSettings s = Robolectric.buildActivity(ExtraSettings.class, nextStarted(gl.get())).setup().get();
        idle();

        choose(screen(s).findPreference("dspersp"), "30");

        assertEquals("30", PreferenceManager.getDefaultSharedPreferences(ctx).getString("dspersp", null));
        // The stored string "30" arrives in the static as the int 30.
        assertEquals(30, SettingsHandlerAlien.dspersp);
        GLActivityTest.glFrames(gl.get(), 1);
        float[] projection = (float[]) GLActivityTest.field(GLActivity.currentTVisual, Dimension_Shift_GL2.class, "mProjectionMatrix");
        // In a perspective matrix element 5 is 1/tan(fovy/2), so a 30 degree field of view gives
        // 1/tan(15°), about 3.732.
        assertEquals("frame not drawn with the new field of view", 1 / Math.tan(Math.toRadians(15)), projection[5], 1e-4);
    }

    // Job 1: purchaseApp asks the store (none here): the app stays free.
    @Test
    public void purchaseAppStartsThePurchaseRequestAndStaysFree() {
        ExtraSettings s = open(ExtraSettings.class);
        // The entry must have a click listener, yet with no store in the test the purchase never
        // completes.
        assertTrue(screen(s).findPreference("purchaseApp").getOnPreferenceClickListener() != null);
        screen(s).findPreference("purchaseApp").performClick();
        idle();
        // Neither the static nor the stored paid flag changes, and no activity is started.
        assertFalse(MainMenuActivity.paid);
        assertFalse(ctx.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).getBoolean("PREFERENCE_PAID", false));
        assertNull(nextStarted(s));
    }

    // Job 1: watchAd while no ad is loaded: loads one and tells the user.
    @Test
    public void watchAdWithNoAdLoadedShowsToast1() {
        // A rewarded-ad instance with nothing loaded, so the click takes the not-loaded path.
        MainMenuActivity.mAd = MobileAds.getRewardedVideoAdInstance(ctx);
        ExtraSettings s = open(ExtraSettings.class);
        screen(s).findPreference("watchAd").performClick();
        assertEquals(ctx.getString(R.string.toast1), ShadowToast.getTextOfLatestToast());
        // The flag is written to the app-wide file even though no ad was shown.
        assertTrue(ctx.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).getBoolean("videoads_in_the_hood", false));
        // With no visual set the screen is the Cosmic Journey one, whose reward flag must stay off
        // because no reward was earned.
        assertFalse(MainMenuActivity.adCJ);
    }

    // Job 2: the gyroscope switch, ticked above the visualizer screen, turns its sensor on and off; the launcher reads it back.
    @Test
    public void gyroscopeSwitchAboveTheVisualizerTurnsItsSensorOnAndOffAndIsReadAtTheNextLauncherStart() throws Exception {
        SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // The shadow sensor manager starts with no rotation sensor, so one is added for the
        // handler to find.
        shadowOf(sm).addSensor(rotation);
        ActivityController<GLActivity> gl = new GLActivityTest().open(true, 0);
        // The visual's private sensor handler, used below as the listener to look for.
        SensorHandlerGL2 sensors = (SensorHandlerGL2) GLActivityTest.field(GLActivity.currentTVisual, ThreeDVisualAFX.class, "sensorHandlerGL2");
        // The first pass ticks the switch on and the second ticks it off.
        for (boolean on : new boolean[] {true, false}) {
            gl.get().findViewById(R.id.imageButton).performClick();
            gl.pause();
            ActivityController<GyroSettings> g = Robolectric.buildActivity(GyroSettings.class, nextStarted(gl.get())).setup();
            idle();
            screen(g.get()).findPreference("gyroscope").performClick();
            idle();
            assertEquals(on, GLActivity.enableGyroscope);
            // Pausing GyroSettings and resuming the visualizer is what makes the visualizer
            // register or drop its listener according to the flag.
            g.pause();
            gl.resume();
            assertEquals(on, shadowOf(sm).hasListener(sensors));
            if (on) {
                // A zero rotation event is enough to show that events reach the handler's
                // orientation field.
                shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[] {0, 0, 0}).build());
                assertNotNull("rotation events do not reach the visual", sensors.fusedOrientation);
                Robolectric.buildActivity(MainMenuActivity.class).create();   // the launcher's next start reads it back
                assertTrue(GLActivity.enableGyroscope);
            }
        }
    }

    // Job 2: the free gyro screen's purchase reaches a listener that sets the app paid.
    @Test
    public void gyroPurchaseAppHandsAListener() throws Exception {
        GyroSettings g = open(GyroSettings.class);
        // In the free state the switch is disabled.
        assertFalse(screen(g).findPreference("gyroscope").isEnabled());
        screen(g).findPreference("purchaseApp").performClick();
        idle();
        assertFalse(MainMenuActivity.paid);

        Field f = GyroSettings.class.getDeclaredField("inappHandler");
        f.setAccessible(true);
        ((InappHandler) f.get(g)).simulatePurchase(g);   // the store's answer, test only
        assertTrue(MainMenuActivity.paid);
        assertTrue(ctx.getSharedPreferences(APP_PREFS, Context.MODE_PRIVATE).getBoolean("PREFERENCE_PAID", false));
        // After the purchase the launcher is started again.
        assertEquals(MainMenuActivity.class.getName(), nextStarted(g).getComponent().getClassName());
    }

    // Job 3: each Download entry opens its market page; with no app for market: links a tap leaves the screen up.
    @Test
    public void moreAppsDownloadEntriesOpenMarketLinks() {
        Preferences p = open(Preferences.class);
        String[] keys = {"Download13", "Download", "Download2", "Download3", "Download4", "Download5", "Download6", "Download9"};
        for (String key : keys) {
            screen(p).findPreference(key).performClick();
            Intent i = nextStarted(p);
            assertNotNull(key, i);
            assertEquals(key, Intent.ACTION_VIEW, i.getAction());
            assertTrue(key + " " + i.getData(), i.getData().toString().startsWith("market://details?id="));
        }
        // From here on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the second loop passes only if the screen handles that
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String key : keys) screen(p).findPreference(key).performClick();
    }

    // Job 4: a value written by the settings screen is read back when the visualizer starts again.
    @Test
    public void settingsSurviveARestart() throws Exception {
        GLActivity.currentTVisual = new Cosmic_Journey_GL2(ctx);
        // Setting the Cosmic Journey reward flag enables its settings, so the list can be changed.
        MainMenuActivity.adCJ = true;
        ExtraSettings s = open(ExtraSettings.class);
        choose(screen(s).findPreference("color"), "6");
        assertEquals(6, SettingsHandlerAlien.color);

        SettingsHandlerAlien.color = 1;               // a new process
        // A fresh GLActivity create reads the stored value back into the static.
        Robolectric.buildActivity(GLActivity.class).create();
        assertEquals(6, SettingsHandlerAlien.color);
    }

    // Rule: with nothing stored each field gets its real default, and the screens' own defaults say the same.
    @Test
    public void absentValuesGetTheDefaultsTheScreensShow() throws Exception {
        // Paid, so no screen is gated.
        MainMenuActivity.paid = true;
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(ctx);
        for (Object[] v : VISUALS) {
            @SuppressWarnings("unchecked")
            ThreeDVisualAFX visual = ((Function<Context, ThreeDVisualAFX>) v[0]).apply(ctx);
            // The null row has no visual to read settings for.
            if (visual == null) continue;
            GLActivity.currentTVisual = visual;
            // Clearing the defaults leaves every key absent, so the next create falls back to the
            // code's defaults.
            defaults.edit().clear().commit();
            Robolectric.buildActivity(GLActivity.class).create();
            // A snapshot of the statics as the code fills them with nothing stored.
            String absent = fields();
            open(ExtraSettings.class);                 // stores the screen's defaults
            assertFalse(v[3] + ": screen stored nothing", defaults.getAll().isEmpty());
            // A second read, now from what the screen stored, must give the same snapshot.
            Robolectric.buildActivity(GLActivity.class).create();
            assertEquals(v[3] + ": screen default differs from the code's", absent, fields());
        }
        defaults.edit().clear().commit();
        GLActivity.currentTVisual = new Morphing_Galaxy_GL2(ctx);
        // Values different from the expected ones are set first, so the assertions below show that
        // the read replaced them.
        SettingsHandlerAlien.ttransparensAdjuster = 4;
        SettingsHandlerAlien.pointSizeAdjuster = 3000;
        Robolectric.buildActivity(GLActivity.class).create();
        assertEquals(10, SettingsHandlerAlien.ttransparensAdjuster);     // read with marker "11"
        assertEquals(6000, SettingsHandlerAlien.pointSizeAdjuster, 0);   // read with marker "10"
    }

    /** Every non-final static number or flag of SettingsHandlerAlien, as one string. */
    private static String fields() throws IllegalAccessException {
        // The result is name=value; pairs, for example color=6; for each matching field.
        StringBuilder sb = new StringBuilder();
        for (Field f : SettingsHandlerAlien.class.getDeclaredFields()) {
            int mod = f.getModifiers();
            Class<?> t = f.getType();
            // Only static, non-final int, float or boolean fields count; constants and other types
            // are left out.
            if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || !(t == int.class || t == float.class || t == boolean.class)) continue;
            f.setAccessible(true);
            sb.append(f.getName()).append('=').append(f.get(null)).append(';');
        }
        return sb.toString();
    }
}
