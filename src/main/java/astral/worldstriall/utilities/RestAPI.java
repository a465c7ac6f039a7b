package astral.worldstriall.utilities;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sets the per-user flags on the app's push server (api.php), in the form that
 * FCMNotification.setUser uses. Each call is fire-and-forget on its own thread, off the UI thread.
 */
public class RestAPI {

    /** host:port of the push server; a setting pointing at this machine (system property "push.server"). */
    public static String IP = System.getProperty("push.server", "127.0.0.1:8089");
    /** URL that answers JSON {"ip": "host:port"} with the push server's address (system property "push.hostip"). */
    public static String ServerHostIP = System.getProperty("push.hostip", "http://127.0.0.1:8089/ip");

    private static final String TAG = "RestAPI";

    public RestAPI() {
    }

    public void UpdateTime(String token) {
        send("Time=update", token);
    }

    public void IsExtPlrVarEnable(String token) {
        send("Var=ExtPlr", token);
    }

    public void IsAdOnVarEnable(String token) {
        send("Var=AdOn", token);
    }

    public void IsRadBgVarEnable(String token) {
        send("Var=RadBg", token);
    }

    public void isWatchedAllAnimVarEnable(String token, int channelIndex) {
        send("Var=WatchedAllAnim&Value=" + channelIndex, token);
    }

    private void send(String query, String token) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                String url = "http://" + IP + "/FireBase/AlienWorld/api.php?" + query
                        + "&Token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8");
                connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() != -1) ;
                }
                Log.i(TAG, url + " -> " + connection.getResponseCode());
            } catch (Exception e) {
                Log.e(TAG, "request failed: " + e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
