/*
 * Handles Firebase Cloud Messaging for the app. When a new token arrives, it is stored in shared
 * preferences with a device identifier, and setUser then registers both with a server over HTTP.
 * Incoming messages copy their title and body into the static Title and Body fields. The
 * notification paths, and DelayBroadCast when Alarm's timer fires, read those fields. Network work
 * runs on plain threads through SendReq, which returns the string "error" instead of throwing.
 * GetIp waits for its lookup thread before setUser builds the registration URL.
 */
package astral.worldstriall.utilities;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import astral.worldstriall.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMNotification extends FirebaseMessagingService {

    public static String Token;
    /**
     * Title and body of the latest received message; DelayBroadCast and both showNotification
     * paths post these statics instead of per-call values.
     */
    public static String Title ;
    public static String Body ;
    /**
     * Holds the m_id entry of the most recent data message, set in the data-message
     * showNotification.
     */
    public static  String mid="";

    @Override
    public void onNewToken(String sr) {
        super.onNewToken(sr);
        SharedPreferences preferences = getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String T = preferences.getString("FireBaseToken", "");
        // T still holds the previously stored token because the editor has not been applied yet,
        // so UpdateTime runs only for the first token this install receives.
        if(T.equals("")) {
            new RestAPI().UpdateTime(sr);
        }
        editor.putString("FireBaseToken",sr);
        T = preferences.getString("PurchaseToken", "");
        if(T.equals("")) {
             editor.putString("PurchaseToken", GetUniqueString());
        }
        // apply updates the in-memory preferences at once, so setUser, which reads both keys back,
        // sees the values written here.
        editor.apply();
        setUser();
    }

    /**
     * Returns the platform ANDROID_ID, used as the fallback device identifier when PurchaseToken
     * is empty.
     */
    public String GetUniqueString() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Written by setUser and read inside its worker Runnable; kept as a field so the anonymous
     * class can reach it.
     */
    private String URL_ADDR;
    /**
     * Probes the current RestAPI.IP. If that request yields "error", it fetches a JSON object from
     * RestAPI.ServerHostIP and stores its "ip" field back into RestAPI.IP. The caller is blocked
     * by join until the worker ends, and RestAPI.IP is returned even when both lookups fail.
     */
    String GetIp()
    {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // SendReq reports any failure as the literal "error", which is the only case
                    // that triggers the fallback lookup.
                    String temp = SendReq(RestAPI.IP);

                    if (temp.equals("error")) {
                        Log.e("loading ~~~~~~","json");
                        try {
                            JSONObject jsonObject = new JSONObject( SendReq(RestAPI.ServerHostIP));
                            RestAPI.IP = jsonObject.getString("ip");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e) {

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }});
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the method still returns whatever
            // RestAPI.IP holds at that moment.
            Thread.currentThread().interrupt();
        }
        return RestAPI.IP;
    }


    /**
     * Reads the stored token and identifier, falling back to ANDROID_ID when the identifier is
     * empty, and builds the registration URL. It then fires the request on a new thread without
     * waiting for or checking the response.
     */
    public void setUser() {

        SharedPreferences preferences = getSharedPreferences("net.example.android.glwallpaperexample", 0);
        String T = preferences.getString("FireBaseToken", "");
        String UniqueString = preferences.getString("PurchaseToken", "");
        if(UniqueString.equals("")) {
            UniqueString  = GetUniqueString();
        }
        // GetIp joins its worker thread, so this line blocks the calling thread until the address
        // lookup finishes.
        URL_ADDR="http://"+ GetIp()+"/FireBase/AlienWorld/api.php?User=new&Token=" + T+"&UToken=" + UniqueString  ;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SendReq(URL_ADDR);
                } catch (Exception e) {

                }
            }});
        thread.start();
    }



    /**
     * Opens the URL through the Firebase Performance wrapper and reads the whole body line by
     * line, adding a newline after each line. For example, two lines "a" and "b" come back as
     * "a\nb\n". Any exception is logged and turned into the string "error".
     */
    public String SendReq(String Url) throws UnsupportedEncodingException {
        String myResult;

        try {
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(new URL(Url).openConnection());
            try (BufferedReader d = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = d.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                myResult = stringBuilder.toString();
                Log.e("output from server", myResult);
                return (myResult);
            }
        } catch (Exception e) {
            Log.e("failed result",e.toString());
            return "error";
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        if(remoteMessage.getData().isEmpty()) {
            Title=  remoteMessage.getNotification().getTitle() ;
            Body=remoteMessage.getNotification().getBody() ;
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

        } else {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            String action = null;
            // A data message may arrive without a notification part; Title and Body then keep
            // their previous values and action stays null.
            if (notification != null) {
                Title= notification.getTitle() ;
                Body= notification.getBody() ;
                action = notification.getClickAction();
            }
            showNotification(remoteMessage.getData(),action);
        }
    }

    /**
     * Tapping the notification opens the app's launch activity through an immutable PendingIntent
     * with request code 0.
     */
    public static void CreateNotification(Context Main, String Tit , String Bod) {
        CreateNotification(Main, Tit, Bod, PendingIntent.getActivity(Main, 0, Main.getPackageManager().getLaunchIntentForPackage(Main.getPackageName()), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * On API 26 and later the channel is registered before building, because the builder posts to
     * that channel id; registering the same id again does not add a second channel. Each
     * notification gets a random id, so it normally appears alongside earlier ones rather than
     * replacing them.
     */
    private static void CreateNotification(Context Main, String Tit , String Bod, PendingIntent contentIntent) {
        NotificationManager notificationManager = (NotificationManager) Main.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("example.firepush.Service.test", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("title");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableLights(true);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(Main, "example.firepush.Service.test");

       // The later setWhen call overrides the earlier one, and setShowWhen(false) keeps the time
       // from being displayed.
       notificationBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(Tit)
                .setContentText(Bod)
                .setContentIntent(contentIntent)
               .setWhen(System.currentTimeMillis() + 10*1000)
               .setShowWhen((false))
                .setContentInfo("Info");
        notificationManager.notify(new Random().nextInt(), notificationBuilder.build());

    }


    /**
     * Schedules a one-shot broadcast to DelayBroadCast, which re-posts the stored Title and Body.
     * The alarm uses the elapsed-realtime clock with wakeup, so wall-clock changes do not move it.
     */
    public void Alarm() {
        Intent myIntent = new Intent(this, DelayBroadCast.class);
        myIntent.putExtra("data", "Alarm manager example");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, PendingIntent.FLAG_ONE_SHOT);
        // Fire in 10 seconds
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        long when = SystemClock.elapsedRealtime() + 10*1000;
        // From API 23 the idle-tolerant exact variant is used so the alarm still fires while the
        // device is in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,when,pendingIntent);
        }
        else {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,when,pendingIntent);
        }
    }

    /**
     * Records m_id, targets the click action if one was given or else the launch intent, and
     * attaches m_id as an extra. The notification is posted only while the local hour is 9 through
     * 16: at 8:59 (hour 8) or 17:00 (hour 17) nothing is shown.
     */
    private void showNotification(Map<String, String> data,String action) {
        Calendar c = Calendar.getInstance();

        mid = data.get("m_id").toString();

        Intent intent1 = action != null ? new Intent(action) : getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent1.putExtra("m_id",data.get("m_id"));

        // FLAG_ONE_SHOT lets the tap intent be sent at most once.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),0,intent1, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            if(c.get(Calendar.HOUR_OF_DAY) < 17 && c.get(Calendar.HOUR_OF_DAY) > 8)
            {

                        CreateNotification( this,Title, Body, pendingIntent);

            }
    }

    /**
     * Ignores its parameters and posts the static Title and Body, which onMessageReceived assigns
     * just before calling it.
     */
    private void showNotification(String title, String body) {
        CreateNotification(  this,Title, Body);
    }


}
