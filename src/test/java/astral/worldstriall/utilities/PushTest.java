/*
 * Robolectric tests of push messaging: token handling and notifications in FCMNotification, the
 * RestAPI queries, the backup agent's preference file and a launcher analytics event. Before each
 * test, a loopback HttpServer takes the push server's place: RestAPI's static IP and ServerHostIP
 * are pointed at it and restored afterwards. Its api.php handler records each decoded query, and
 * tests poll that list with awaitQuery, since the requests can arrive after the call returns.
 * clockAt moves the default time zone to put the wall clock at a chosen hour, and stopServer
 * restores it.
 */
package astral.worldstriall.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.backup.BackupAgentHelper;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import astral.worldstriall.R;
import astral.worldstriall.activities.MainMenuActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The preference file the app keeps its state in; both the token test and the backup test read
     * it.
     */
    private static final String PREFS = "net.example.android.glwallpaperexample";
    private static final String CHANNEL = "example.firepush.Service.test";

    /**
     * Synchronized because server threads add queries while the test thread checks them.
     */
    private final List<String> queries = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String savedIp, savedHostIp;
    /**
     * Captured when the test object is built, before any clockAt call changes the default.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push server on an ephemeral loopback port: api.php keeps its decoded queries, /ip answers its address. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String addr = "127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/FireBase/AlienWorld/api.php", ex -> {
            // Decoding lets the assertions compare plain text, such as "Token=t 1" with its space.
            queries.add(URLDecoder.decode(ex.getRequestURI().getRawQuery(), "UTF-8"));
            reply(ex, "OK");
        });
        // Answers with a JSON object whose ip field is this server's own host and port.
        server.createContext("/ip", ex -> reply(ex, "{\"ip\": \"" + addr + "\"}"));
        server.start();
        savedIp = RestAPI.IP;
        savedHostIp = RestAPI.ServerHostIP;
        RestAPI.IP = addr;
        RestAPI.ServerHostIP = "http://" + addr + "/ip";
    }

    @After
    public void stopServer() {
        server.stop(0);
        RestAPI.IP = savedIp;
        RestAPI.ServerHostIP = savedHostIp;
        TimeZone.setDefault(savedZone);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        // Sends a fixed content length, then the body; closing the stream ends the exchange.
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private void awaitQuery(String q) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, so each query gets about 5 seconds to arrive.
        for (int i = 0; i < 100 && !queries.contains(q); i++) Thread.sleep(50);
        assertTrue("server never got " + q + " in " + queries, queries.contains(q));
    }

    private FCMNotification service() {
        return Robolectric.buildService(FCMNotification.class).create().get();
    }

    private static RemoteMessage message(Map<String, String> data, String title, String body) {
        return new RemoteMessage(data, new RemoteMessage.Notification(title, body, null));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Job 1: a new token is stored, the first time sent as UpdateTime, and the device registered with the server. */
    @Test
    public void newTokenIsStoredAndRegisteredWithThePushServer() throws Exception {
        // The device id ends up stored as PurchaseToken and sent as UToken.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
        FCMNotification service = service();

        service.onNewToken("tok-1");
        SharedPreferences prefs = app.getSharedPreferences(PREFS, 0);
        assertEquals("tok-1", prefs.getString("FireBaseToken", ""));
        assertEquals("dev-42", prefs.getString("PurchaseToken", ""));
        awaitQuery("Time=update&Token=tok-1");
        awaitQuery("User=new&Token=tok-1&UToken=dev-42");

        // a later token: registered again, but no second UpdateTime
        service.onNewToken("tok-2");
        awaitQuery("User=new&Token=tok-2&UToken=dev-42");
        // Gives a stray UpdateTime request time to arrive before the test asserts that none was
        // sent for the second token.
        Thread.sleep(300);
        assertFalse(queries.toString(), queries.contains("Time=update&Token=tok-2"));
        assertEquals("tok-2", prefs.getString("FireBaseToken", ""));
    }

    /** Job 2a: each notification message is shown with its own title and body, on the app's channel, opening the app. */
    @Test
    public void notificationMessageShowsItsOwnTitleAndBody() {
        FCMNotification service = service();
        service.onMessageReceived(message(Collections.emptyMap(), "First", "first body"));
        service.onMessageReceived(message(Collections.emptyMap(), "Second", "second body"));

        ShadowNotificationManager nm = notifications();
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(CHANNEL));
        List<Notification> shown = nm.getAllNotifications();
        // Two messages give two separate notifications, each keeping its own title and body.
        assertEquals(2, shown.size());
        Map<String, String> titleToBody = new HashMap<>();
        for (Notification n : shown) {
            titleToBody.put(n.extras.getString(Notification.EXTRA_TITLE), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals(CHANNEL, n.getChannelId());
            assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
            assertNotNull("no tap intent", n.contentIntent);
            // The tap intent must start MainMenuActivity.
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertTrue(shadowOf(n.contentIntent).isActivityIntent());
            assertEquals(MainMenuActivity.class.getName(), tap.getComponent().getClassName());
        }
        assertEquals("first body", titleToBody.get("First"));
        assertEquals("second body", titleToBody.get("Second"));
    }

    /** Sets the default time zone so that the wall clock the code reads (Calendar.getInstance()) shows this hour. */
    private static void clockAt(int hour) {
        // Example: at 14:00 UTC with target 9, (9-14)%24 is -5, which becomes 19, and 19 is over
        // 12, so the offset is -5 and UTC-5 shows 09:00.
        int off = ((hour - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(off > 12 ? off - 24 : off)));
    }

    /** Job 2b: a data message, with or without a notification part, shows one only from 09:00 to 16:59; a tap opens the app with its id. */
    @Test
    public void dataMessageShowsOnlyDuringTheDay() {
        FCMNotification service = service();
        Map<String, String> data = Collections.singletonMap("m_id", "7");
        int[] hours = {8, 9, 16, 17};
        // Counts are cumulative: 08:00 shows nothing, 09:00 and 16:00 each add one, and 17:00 adds
        // none.
        int[] expected = {0, 1, 2, 2};
        for (int i = 0; i < hours.length; i++) {
            clockAt(hours[i]);
            service.onMessageReceived(message(data, "At " + hours[i], "day body"));
            assertEquals("at " + hours[i] + ":xx", expected[i], notifications().size());
        }
        // The service keeps the last message's m_id in a static field.
        assertEquals("7", FCMNotification.mid);
        clockAt(10);
        // A data message with no notification part still shows one during the day.
        service.onMessageReceived(new RemoteMessage(data, null));
        assertEquals(3, notifications().size());
        for (Notification n : notifications().getAllNotifications()) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainMenuActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("7", tap.getStringExtra("m_id"));
        }
    }

    /** Job 3: every RestAPI call reaches the push server's api.php with the token. */
    @Test
    public void restApiCallsReachThePushServer() throws Exception {
        RestAPI api = new RestAPI();
        api.UpdateTime("t 1");
        api.IsExtPlrVarEnable("t 1");
        api.IsAdOnVarEnable("t 1");
        api.IsRadBgVarEnable("t 1");
        // The extra argument is sent as the Value parameter.
        api.isWatchedAllAnimVarEnable("t 1", 3);
        awaitQuery("Time=update&Token=t 1");
        awaitQuery("Var=ExtPlr&Token=t 1");
        awaitQuery("Var=AdOn&Token=t 1");
        awaitQuery("Var=RadBg&Token=t 1");
        awaitQuery("Var=WatchedAllAnim&Value=3&Token=t 1");
    }

    /** Job 4: the backup agent's one helper backs up the preference file the app writes its state to. */
    @Test
    public void backupAgentBacksUpTheAppsPreferenceFile() throws Exception {
        service().onNewToken("tok-b");
        // apply() writes are queued, so waiting on QueuedWork makes sure the preference file
        // exists on disk before the agent reads it.
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");

        BackupAgentHelper agent = Robolectric.buildBackupAgent(MyBackUpPlace.class).create().get();
        // BackupAgentHelper keeps its helpers in a private dispatcher map, read here by
        // reflection.
        Object dispatcher = ReflectionHelpers.getField(agent, "mDispatcher");
        Map<String, Object> helpers = ReflectionHelpers.getField(dispatcher, "mHelpers");
        assertEquals(Collections.singleton("backup"), helpers.keySet());
        String[] groups = ReflectionHelpers.getField(helpers.get("backup"), "mPrefGroups");
        assertEquals(1, groups.length);
        // Maps the helper's preference group name to the file path the agent backs up.
        File file = ReflectionHelpers.callInstanceMethod(agent, "getSharedPrefsFile",
                ReflectionHelpers.ClassParameter.from(String.class, groups[0]));
        assertTrue(file + " missing", file.exists());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("tok-b"));
    }

    /** Job 5: a launcher button's logEvent reaches analytics with its bundle. */
    @Test
    public void launcherButtonLogsItsEvent() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        List<FirebaseAnalytics.LoggedEvent> events = FirebaseAnalytics.getInstance(activity).events;
        int before = events.size();
        // One click adds exactly one SELECT_CONTENT event, whose content type is "FB".
        activity.findViewById(R.id.btnFB).performClick();
        assertEquals(before + 1, events.size());
        FirebaseAnalytics.LoggedEvent e = events.get(before);
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, e.name);
        Bundle params = e.params;
        assertEquals("FB", params.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
    }
}
