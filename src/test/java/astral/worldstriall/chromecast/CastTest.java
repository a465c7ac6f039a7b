/*
 * Robolectric tests of the cast flow: the launcher sees a TV media route and, once permissions are
 * granted, starts CastRemoteDisplayActivity, which in turn starts PresentationService to show a
 * FirstScreenPresentation on a second display. The tests check what the TV shows and renders, and
 * how the control screen, the cast menu's settings screens and the TV's BACK key steer it. Much of
 * the app's state is held in static fields, which outlive a single test, so setUp resets them and
 * tearDown stops the cast service. The helpers replay what the system would do: select the route,
 * build the service from the intent the activity started, open menu screens, and press BACK on the
 * TV.
 */
package astral.worldstriall.chromecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.animations.AstralRenderer;
import astral.worldstriall.audio.RadioTest;
import astral.worldstriall.animations.Cosmic_Journey_GL2;
import astral.worldstriall.animations.Dimension_Shift_GL2;
import astral.worldstriall.animations.GL2Visual;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PrefsFragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /** the radio host setting the build gives every test (pom.xml: radio.host, this machine) */
    private static final String SETTING_RADIO_HOST = System.getProperty("radio.host");

    /**
     * The same device goes into the route's extras and into the cast screen's intent, so the tests
     * can check that its id "tv-1" survives the whole path.
     */
    private static final CastDevice TV = new CastDevice("tv-1", "Living room TV");
    private Application app;
    private int tvDisplayId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Adds a second display with the given size qualifiers; the presentation must end up on
        // this id, not on the default display.
        tvDisplayId = ShadowDisplayManager.addDisplay("w960dp-h540dp"); // the TV
        // These statics keep whatever the previous test left in them, so each one starts from a
        // known value here.
        MainMenuActivity.paid = false;
        MainMenuActivity.g_BaseActivity = null;
        GLActivity.enableGyroscope = false;
        SettingsHandlerAlien.cast = false;
        ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null); // its framework router does not outlive a test
    }

    @After
    public void tearDown() {
        // Stops any remote display service a test started, so getInstance() does not return the
        // previous test's service.
        CastRemoteDisplayLocalService.stopService();
        // Undoes the override castMenuRadio_stationPlaysOnTv_backOnTvReturns makes.
        System.setProperty("radio.host", SETTING_RADIO_HOST);
    }

    /** A cast receiver as a media route provider publishes it: the cast category, the device in the extras. */
    private static class TvRouteProvider extends MediaRouteProvider {
        TvRouteProvider(Context context) {
            // Publishes one route whose control filter carries the cast category and whose extras
            // hold TV's bundle, so it looks like a route a cast receiver publishes.
            super(context);
            IntentFilter filter = new IntentFilter();
            filter.addCategory(CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID"));
            Bundle extras = new Bundle();
            TV.putInBundle(extras);
            setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(
                    new MediaRouteDescriptor.Builder("tv", "Living room TV")
                            .addControlFilter(filter).setExtras(extras).build()).build());
        }

        @Override
        public RouteController onCreateRouteController(String routeId) {
            // A controller with no overrides; MediaRouter asks the provider for one when the route
            // is selected, and nothing more is needed here.
            return new RouteController() { };
        }
    }

    private static void idle() {
        // MediaRouter posts provider changes and selection callbacks to the main looper, so
        // nothing reaches listeners until the queued tasks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher and picks the TV in the cast chooser. */
    private MainMenuActivity launcherWithTvSelected(MediaRouter router) {
        MainMenuActivity launcher = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The provider is added after setup, so the route appears while the launcher is already
        // running.
        router.addProvider(new TvRouteProvider(app));
        // Lets the router publish the provider's descriptor; without this, getRoutes() would not
        // yet list the TV.
        idle();
        for (MediaRouter.RouteInfo route : router.getRoutes())
            if (route.getName().equals("Living room TV"))
                route.select();
        // Delivers the selection callback before the caller checks its effects.
        idle();
        return launcher;
    }

    /** The cast screen as the launcher starts it; the service it starts is created on the TV display. */
    private PresentationService startCasting(int carouselIndex) {
        // The cast screen reads this static to choose the TV visual: the tests show index 0 giving
        // visual 11 (Dimension_Shift_GL2) and index 2 giving visual 1.
        MainMenuActivity.mCurrentCaroueselIndex = carouselIndex;
        Robolectric.buildActivity(CastRemoteDisplayActivity.class,
                new Intent(app, CastRemoteDisplayActivity.class).putExtra("CastDevice", TV)).setup();
        // The cast screen may start other services first, so queued service intents are skipped
        // until PresentationService's appears.
        Intent started = shadowOf(app).getNextStartedService();
        while (!PresentationService.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedService();
        // Building from the started intent hands the service the extras the activity put in it.
        return Robolectric.buildService(PresentationService.class, started).create().get();
    }

    private static void tap(View v, float x, float y) {
        // A DOWN and an UP at the same point, 50 ms apart, form a tap; the last argument of obtain
        // is the meta state.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void routeSelected_castScreenStartsWithDeviceAfterPermissions() {
        // Selecting the route sets the cast flag and makes the launcher ask for permissions; the
        // test reads which ones it asked for.
        MainMenuActivity launcher = launcherWithTvSelected(MediaRouter.getInstance(app));
        assertTrue(SettingsHandlerAlien.cast);
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;

        shadowOf(app).grantPermissions(asked);
        // Answers with request code 200 and two grants, as the system would after the user
        // accepted.
        launcher.onRequestPermissionsResult(200, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent toTv = shadowOf(launcher).getNextStartedActivity();
        // Skips any other activity the launcher started until the cast screen's intent appears;
        // null means it never started.
        while (toTv != null && !CastRemoteDisplayActivity.class.getName().equals(toTv.getComponent().getClassName()))
            toTv = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(toTv);
        assertEquals("tv-1", ((CastDevice) toTv.getParcelableExtra("CastDevice")).getDeviceId());
        // The launcher finishes itself once it hands over to the cast screen.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void routeUnselected_stopsTheCastService() {
        MediaRouter router = MediaRouter.getInstance(app);
        launcherWithTvSelected(router);
        PresentationService service = startCasting(7);
        assertNotNull(service.getmPresentation());

        // Disconnecting the route must stop the remote display service and clear the presentation.
        router.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        idle();

        assertNull(CastRemoteDisplayLocalService.getInstance());
        assertNull(service.getmPresentation());
    }

    @Test
    public void castScreen_showsCarouselVisualOnTv_rendersIt_withSongLabels() {
        Robolectric.buildActivity(MainMenuActivity.class).setup(); // the launcher comes first
        // Creates the song service so that UpdateSongInfo has something to push the labels
        // through.
        MyService songs = Robolectric.buildService(MyService.class).create().get();
        PresentationService service = startCasting(0); // the carousel's Dimension Shift

        // The cast screen registers itself as the base activity and sets currentActivity to 2.
        assertTrue(MainMenuActivity.g_BaseActivity instanceof CastRemoteDisplayActivity);
        assertEquals(2, SettingsHandlerAlien.currentActivity);
        FirstScreenPresentation tv = service.getmPresentation();
        assertTrue(tv.isShowing());
        assertEquals(tvDisplayId, tv.getDisplay().getDisplayId());
        assertEquals(11, FirstScreenPresentation.choosenVisual);
        assertTrue(tv.getChoosenTVisual() instanceof Dimension_Shift_GL2);

        // The GL thread's calls on the renderer the TV's GLSurfaceView holds.
        ViewGroup content = tv.findViewById(android.R.id.content);
        // No GL thread runs under Robolectric, so the renderer is taken from the GLSurfaceView's
        // private field and its callbacks are called by hand with null GL handles.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(content.getChildAt(0), "mRenderer");
        assertTrue(renderer instanceof AstralRenderer);
        renderer.onSurfaceCreated(null, null);
        // Sized to 1920×1080, then drawn twice, so both the first frame and a following one run.
        renderer.onSurfaceChanged(null, 1920, 1080);
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);

        songs.UpdateSongInfo("Song", "Band");
        // The song labels are the content view's second child: a layout holding the title and then
        // the artist.
        LinearLayout labels = (LinearLayout) content.getChildAt(1);
        assertEquals(View.VISIBLE, labels.getVisibility());
        // Each label is its string resource followed by the value passed to UpdateSongInfo.
        assertEquals(app.getString(R.string.hhh1) + "Song", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.hhh2) + "Band", ((TextView) labels.getChildAt(1)).getText().toString());
    }

    @Test
    public void artistsSettingOff_hidesSongLabels() {
        // commit() writes synchronously, so the preference is already off when the presentation is
        // built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(SettingsHandlerAlien.PREFERENCE_ARTISTS, false).commit();
        FirstScreenPresentation tv = startCasting(7).getmPresentation();
        ViewGroup content = tv.findViewById(android.R.id.content);
        assertEquals(View.INVISIBLE, content.getChildAt(1).getVisibility());
    }

    @Test
    public void controlScreen_rowChangesTvVisual_footerSpeeds_headerOpensSettings() {
        PresentationService service = startCasting(7);
        CastRemoteDisplayActivity control = (CastRemoteDisplayActivity) MainMenuActivity.g_BaseActivity;
        // The rows are found by recomputing the menu's layout from its size: tall or wide menus
        // use normal type at h/28, others bold at h/20.
        MainMenuView menu = control.findViewById(R.id.castMenuView);
        int w = menu.getWidth(), h = menu.getHeight();
        menu.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888))); // first frame lays out the rows
        Paint p = new Paint();
        boolean big = w >= 300 && h >= 350;
        p.setTypeface(Typeface.create("", big ? 0 : 1));
        p.setTextSize(big ? h / 28 : h / 20);
        // Row height is 1.6 times the font's top extent. For example, a top of -20 gives a row of
        // 32, so row 9's middle is at 32×9+16 = 304.
        int row = -(int) (p.getFontMetrics().top * 16) / 10;
        p.setTextSize(h / 18);
        // The header starts after 13 rows, and its height is twice the top extent at size h/18,
        // plus 2.
        int headerTop = row * 13, header = -(int) (p.getFontMetrics().top * 2) + 2;

        // Tapping row 9 changes the TV visual to 9, which is Cosmic_Journey_GL2.
        tap(menu, 10, row * 9 + row / 2); // "Cosmic Journey"
        assertEquals(9, FirstScreenPresentation.choosenVisual);
        assertTrue(service.getmPresentation().getChoosenTVisual() instanceof Cosmic_Journey_GL2);

        // frameIncr is a private static float, so it is read by reflection before and after each
        // footer tap.
        float speed = ReflectionHelpers.getStaticField(SettingsHandlerAlien.class, "frameIncr");
        // Just below the header, a tap in the left tenth raises the speed and one in the right
        // tenth lowers it.
        tap(menu, w / 10, headerTop + header + 2);
        float faster = ReflectionHelpers.getStaticField(SettingsHandlerAlien.class, "frameIncr");
        assertTrue(faster > speed);
        tap(menu, w * 9 / 10, headerTop + header + 2);
        assertTrue((float) ReflectionHelpers.getStaticField(SettingsHandlerAlien.class, "frameIncr") < faster);

        // A tap one pixel inside the header opens the cast settings screen.
        tap(menu, w / 2, headerTop + 1);
        assertEquals(SettingsActivityCast.class.getName(),
                shadowOf(control).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsCast_free_purchaseAndWatchAd() {
        startCasting(8); // Cosmic Journey on the TV
        // Gives the settings screen a rewarded ad instance to use when watchAd is clicked.
        MainMenuActivity.mAd = MobileAds.getRewardedVideoAdInstance(app);
        Robolectric.buildActivity(SettingsActivityCast.class).setup();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // Remembers the count, so the purchase click's event is the one found at this index.
        int logged = analytics.events.size();

        PrefsFragment.m_currentInstance.findPreference("purchaseApp").performClick();
        assertEquals("Buy from Settings Cast",
                analytics.events.get(logged).params.getString(FirebaseAnalytics.Param.CONTENT_TYPE));

        PrefsFragment.m_currentInstance.findPreference("watchAd").performClick();
        assertEquals(app.getString(R.string.toast1), ShadowToast.getTextOfLatestToast());
        // Watching the ad sets this flag in the app's preference file.
        assertTrue(app.getSharedPreferences("net.example.android.glwallpaperexample", 0)
                .getBoolean("videoads_in_the_hood", false));
    }

    @Test
    public void castMenuRadio_stationPlaysOnTv_backOnTvReturns() throws Exception {
        // Runs the station as a single-file Java program; port argument 0 lets it choose a free
        // port.
        Process station = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/servers/RadioStation.java", "0").start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(station.getInputStream()));
            // Takes the fourth word of the first output line and drops its trailing slash.
            System.setProperty("radio.host", out.readLine().split(" ")[3].replaceAll("/$", "")); // "radio station on URL/ ..."
            List<String> requests = new CopyOnWriteArrayList<>();
            // The station prints each request line it gets; a background thread collects them into
            // a list the test thread may read while it grows.
            new Thread(() -> out.lines().forEach(requests::add)).start();
            MainMenuActivity launcher = Robolectric.buildActivity(MainMenuActivity.class).setup().get(); // holds the radio handler
            // Starts the music service from the intent the launcher started; 0 is the flags and 1
            // the start id.
            Robolectric.buildService(MyService.class, shadowOf(launcher).getNextStartedService()).create().startCommand(0, 1);
            FirstScreenPresentation tv = startCasting(7).getmPresentation();
            fromCastMenu(RadioActivityCast.class, R.id.menu_radio);
            // The radio screen sets currentActivity to 4.
            assertEquals(4, SettingsHandlerAlien.currentActivity);

            PrefsFragment.m_currentInstance.findPreference("switch_preference_1").performClick();
            Thread.sleep(150); // the user's pause between two taps (changes closer than 100 ms are dropped)
            ((ListPreference) PrefsFragment.m_currentInstance.findPreference("channel")).setValue("0");
            TextView song = (TextView) ((LinearLayout) ((ViewGroup) tv.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(0);
            // Both the HTTP request and the label update happen off the test thread, so the test
            // waits for both.
            RadioTest.until(() -> requests.contains("GET /astra HTTP/1.1") && song.getText().toString().endsWith("Silent Song"));
            assertTrue(requests.contains("GET /astra HTTP/1.1"));
            assertEquals(app.getString(R.string.hhh1) + "Silent Song", song.getText().toString());
            backOnTvOpensCastScreen(tv);
        } finally {
            // Releases the player and kills the station process even if an assertion failed.
            if (MyService.instance != null) MyService.instance.ReleaseExoplayer();
            station.destroy();
        }
    }

    @Test
    public void castMenuGyro_followsOnTv_backOnTvReturns_backThereEndsCasting() {
        MainMenuActivity.paid = true;
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A rotation-vector sensor must exist for the visual to build a sensor handler.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        FirstScreenPresentation tv = startCasting(2).getmPresentation();
        GL2Visual lotus = (GL2Visual) tv.getChoosenTVisual();
        assertEquals(1, FirstScreenPresentation.choosenVisual);
        assertNotNull(lotus.getSensorHandlerGL2());

        fromCastMenu(GyroSettingsCast.class, R.id.menu_gyro);
        CheckBoxPreference gyro = PrefsFragment.m_currentInstance.findPreference("gyroscope");
        // Checking the box turns the gyroscope flag on and registers the visual's handler with the
        // sensor manager.
        gyro.performClick();
        assertTrue(GLActivity.enableGyroscope);
        assertTrue(shadowOf(sensors).hasListener(lotus.getSensorHandlerGL2()));

        CastRemoteDisplayActivity control = backOnTvOpensCastScreen(tv);
        // BACK on the TV while the cast screen is the base ends casting and finishes that screen.
        tv.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(CastRemoteDisplayLocalService.getInstance());
        assertTrue(control.isFinishing());
    }

    /** Picks an item of the cast screen's options menu and starts the screen it opens, as the system does. */
    private <T extends Activity> T fromCastMenu(Class<T> screen, int item) {
        Activity control = (Activity) MainMenuActivity.g_BaseActivity;
        // Fills a MenuBuilder through the activity's own callback, so findItem returns the real
        // menu item it inflated.
        MenuBuilder menu = new MenuBuilder(control);
        control.onCreateOptionsMenu(menu);
        control.onOptionsItemSelected(menu.findItem(item));
        Intent open = shadowOf(control).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** BACK on the TV while another screen is the base opens the cast screen again. */
    private CastRemoteDisplayActivity backOnTvOpensCastScreen(FirstScreenPresentation tv) {
        Activity other = (Activity) MainMenuActivity.g_BaseActivity;
        // onKeyDown must report the key as handled; the screen it opens is started from the
        // current base activity.
        assertTrue(tv.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(CastRemoteDisplayActivity.class.getName(), open.getComponent().getClassName());
        // Building the intent's activity makes the cast screen the base again, as the system
        // would.
        return Robolectric.buildActivity(CastRemoteDisplayActivity.class, open).setup().get();
    }
}
