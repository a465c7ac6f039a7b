/*
 * Runs audio playback through the ExoPlayerHandler singleton. When RadioActivity.radioBackground
 * is true, the service also stays in the foreground with a notification showing the current song.
 * Each start command initializes the player. Activities use the static instance to pause, resume,
 * stop or release playback, and the static activityChanging flag lets one pause or resume be
 * skipped. Song text comes in through UpdateSongInfo, appears in any TextViews attached with
 * SetTextViews, and is re-posted under the same notification id, with placeholders filled in by
 * setInfoForNotification when title or artist is empty.
 */
package astral.worldstriall.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.res.ResourcesCompat;

import astral.worldstriall.R;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.activities.RadioActivity;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.audio.MusicHandlerRadio;

public class MyService extends Service
{
    /**
     * Supplied by SetTextViews; while null, SetTextToViews skips updating them.
     */
    private TextView titleView = null;
    private TextView artistView = null;
    private static final String TAG = "MyService";
    private String currentTitle = "";
    private String currentArtist = "";
    /**
     * Assigned at the end of onCreate so other classes can call into the running service.
     */
    public static MyService instance = null;
    /**
     * When true, the next PauseExoplayer or ResumeExoplayer call only clears it and does nothing
     * else; onStartCommand also resets it.
     */
    public static boolean activityChanging = false;
    /**
     * onCreate and SetTextToViews share this channel and the id below. Reusing id 30013 makes each
     * update replace the foreground notification instead of adding a second one.
     */
    private final String CHANNEL_ID = "alien_channel_01";
    private final int notificationID = 30013;
    /**
     * Notification text, copied from currentTitle and currentArtist and replaced with placeholder
     * strings by setInfoForNotification when empty.
     */
    private String currentTitleNotif;
    private String currentArtistNotif;


    public MyService()
    {
    }

    /**
     * The resulting back stack holds MainMenuActivity's declared parents, then MainMenuActivity,
     * with RadioActivity on top. Tapping the notification therefore opens the radio screen, and
     * Back leads to the main menu. Request code 0 with FLAG_UPDATE_CURRENT reuses one
     * PendingIntent across calls.
     */
    private PendingIntent createIntent()
    {
        Intent resultIntent = new Intent(this, MainMenuActivity.class);
        // Create the TaskStackBuilder
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        // Add the parents of MainMenuActivity to the stack
        stackBuilder.addParentStack(MainMenuActivity.class);

        // Add the MainMenuActivity intent
        stackBuilder.addNextIntent(resultIntent);

        // Create second Intent, to Radio activity
        Intent resultIntent1 = new Intent(this, RadioActivity.class);
        // Pass it to Radio activity
        stackBuilder.addNextIntent(resultIntent1);

        // Get the PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        return resultPendingIntent;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The service promotes itself to the foreground only in background-radio mode; otherwise
        // it runs as an ordinary started service.
        if (RadioActivity.radioBackground)
        {
            // Fills empty notification text with placeholders before the builder reads the two
            // fields.
            setInfoForNotification();
            PendingIntent pi = createIntent();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(currentTitleNotif)
                    .setContentText(currentArtistNotif)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(currentArtistNotif))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pi)
                    .setAutoCancel(true);
            CharSequence c_name = getString(R.string.channel_name);
            String c_description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel must exist before startForeground posts on CHANNEL_ID.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, c_name, importance);
            channel.setDescription(c_description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen with its contents
            // hidden.
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            startForeground(notificationID,builder.build());
        }
        Log.i(TAG, "MyService onCreate");
        MyService.instance = this;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        Log.i(TAG, "Service onBind");
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(TAG, "Service onStartCommand");
        InitializeExoplayer();
        activityChanging = false;
        return Service.START_STICKY;
    }

    private void InitializeExoplayer()
    {
        Log.i(TAG, "Service Initialize exoplayer..");
        ExoPlayerHandler temp = ExoPlayerHandler.GetExoplayerhandler();
        temp.initializeExoPlayer();
    }

    public void PauseExoplayer()
    {
        Log.i(TAG, "Service Pause exoplayer.." + MyService.activityChanging);
        if (MyService.activityChanging)
        {
            MyService.activityChanging = false;
            return;
        }
        ExoPlayerHandler temp = ExoPlayerHandler.GetExoplayerhandler();
        temp.PauseExoplayer();
    }

    public void ResumeExoplayer()
    {
        Log.i(TAG, "Service Resume exoplayer.." + MyService.activityChanging);
        if (MyService.activityChanging)
        {
            MyService.activityChanging = false;
            return;
        }
        ExoPlayerHandler temp = ExoPlayerHandler.GetExoplayerhandler();
        temp.ResumeExoplayer();
    }

    public void StopExoplayer()
    {
        Log.i(TAG, "Service Stop exoplayer..");
        ExoPlayerHandler temp = ExoPlayerHandler.GetExoplayerhandler();
        temp.StopExoplayer();
    }

    public void ReleaseExoplayer()
    {
        Log.i(TAG, "Service Release exoplayer..");
        ExoPlayerHandler temp = ExoPlayerHandler.GetExoplayerhandler();
        temp.ReleaseExoplayer();
    }

    public void StopMyService()
    {
        if (RadioActivity.radioBackground)
            stopForeground(true);
        stopSelf();
    }

    public void SetTextViews(TextView title, TextView artist)
    {
        titleView = title;
        artistView = artist;
        titleView.setTypeface(ResourcesCompat.getFont(MainMenuActivity.g_BaseActivity.getContext(), R.font.carter_one));
        artistView.setTypeface(ResourcesCompat.getFont(MainMenuActivity.g_BaseActivity.getContext(), R.font.carter_one));
        SetTextToViews();
    }

    public void UpdateSongInfo(String title, String artist)
    {
        currentTitle = title;
        if (!title.isEmpty())
            currentTitle = getResources().getString(R.string.hhh1) + currentTitle;
        currentArtist = artist;
        if (!artist.isEmpty())
            currentArtist = getResources().getString(R.string.hhh2) + currentArtist;
        currentTitleNotif = currentTitle;
        currentArtistNotif = currentArtist;
        SetTextToViews();
    }

    private void SetTextToViews()
    {
        if (titleView != null && currentTitle != null)
            titleView.setText(currentTitle);
        if (artistView != null && currentArtist != null)
            artistView.setText(currentArtist);
        setInfoForNotification();
        if (RadioActivity.radioBackground)
        {
            PendingIntent pi = createIntent();
            Notification notification= new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(currentTitleNotif)
                .setContentText(currentArtistNotif)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(currentArtistNotif))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pi)
                .setAutoCancel(true).build();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            if (notification != null)
                notificationManager.notify(notificationID, notification);
        }
    }

    private void setInfoForNotification()
    {
        if (currentTitleNotif == null)
            currentTitleNotif = "";
        if (currentArtistNotif == null)
            currentArtistNotif = "";
        if (!MusicHandlerRadio.audiofocus_loss) {
            if (currentTitleNotif.length() < 1)
                currentTitleNotif = getResources().getString(R.string.yy1);
            if (currentArtistNotif.length() < 1)
                currentArtistNotif = getResources().getString(R.string.yy2);
        } else {
            if (currentTitleNotif.length() < 1)
                currentTitleNotif = getResources().getString(R.string.yy3);
            if (currentArtistNotif.length() < 1)
                currentArtistNotif = getResources().getString(R.string.yy4);
        }
    }

    @Override
    public void onDestroy()
    {
        Log.i(TAG, "Service onDestroy");
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "Service onTaskRemoved/ Exoplayer release");
        ExoPlayerHandler temp = ExoPlayerHandler.GetExoplayerhandler();
        temp.ReleaseExoplayer();
        if (RadioActivity.radioBackground) {
            // Let the music handler give up audio focus
            if (MainMenuActivity.musicHandlerRadio != null)
                MainMenuActivity.musicHandlerRadio.closeFocus();
            stopForeground(true);
        }
        stopSelf();
    }
}
