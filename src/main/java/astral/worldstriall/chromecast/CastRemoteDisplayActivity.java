/*
 * Runs the cast control screen, which registers itself as the app-wide base activity with
 * currentActivity 2 in both onCreate and onResume, and puts the menu view into cast mode. When the
 * launch intent carries a CastDevice and no remote display service is running, it starts
 * PresentationService for that device with a notification that reopens this screen, and it
 * finishes itself if the session reports an error. DestroyActivity ends casting through static
 * state only: it stops the service, releases the player of the running MyService, and finishes
 * whichever cast screen is currently registered as the base activity.
 */
package astral.worldstriall.chromecast;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import astral.worldstriall.R;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.utilities.IBaseActivity;
import astral.worldstriall.utilities.MyService;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.google.android.gms.common.api.Status;

/**
 * Cast control screen: starts the remote display for the chosen device and shows the visual list
 * in cast mode, so a tapped row plays on the TV. Its options menu opens the cast radio and
 * gyroscope screens.
 */
public class CastRemoteDisplayActivity extends AppCompatActivity implements IBaseActivity {

    /**
     * Static, so other classes read the artist setting without holding this activity; onCreate
     * refreshes it from the default preferences and falls back to true when the key is absent.
     */
    public static boolean showArtist411 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set again in onResume because another screen may have replaced the shared base activity
        // while this one was in the background.
        MainMenuActivity.g_BaseActivity = this;
        SettingsHandlerAlien.currentActivity = 2;
        showArtist411 = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(SettingsHandlerAlien.PREFERENCE_ARTISTS, true);

        setContentView(R.layout.activity_cast_remote_display);
        ((MainMenuView) findViewById(R.id.castMenuView)).setCast(true, this);

        // Started without a device (back from the TV), the running session is kept.
        CastDevice castDevice = getIntent().getParcelableExtra("CastDevice");
        // The second condition keeps a running remote display service from being started a second
        // time for a new intent.
        if (castDevice != null && CastRemoteDisplayLocalService.getInstance() == null) {
            Intent intent = new Intent(this, CastRemoteDisplayActivity.class);
            // Tapping the cast notification reopens this activity with no CastDevice extra, which
            // lands in the branch that keeps the running session; FLAG_IMMUTABLE is needed because
            // newer Android versions require an explicit mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            CastRemoteDisplayLocalService.NotificationSettings settings =
                    new CastRemoteDisplayLocalService.NotificationSettings.Builder()
                            .setNotificationPendingIntent(pendingIntent).build();

            CastRemoteDisplayLocalService.startService(this, PresentationService.class,
                    "YOUR_CAST_APP_ID", castDevice, settings,
                    new CastRemoteDisplayLocalService.Callbacks() {
                        @Override
                        public void onServiceCreated(CastRemoteDisplayLocalService service) {
                        }

                        @Override
                        public void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service) {
                        }

                        @Override
                        public void onRemoteDisplaySessionError(Status errorReason) {
                            // A failed session closes the screen, while the service-created and
                            // session-started callbacks do nothing.
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainMenuActivity.g_BaseActivity = this;
        SettingsHandlerAlien.currentActivity = 2;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.castmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item opens the cast variant of its screen; any other id goes to the default
        // handling, which covers the home or up item.
        switch (item.getItemId()) {
            case R.id.menu_radio:
                startActivity(new Intent(this, RadioActivityCast.class));
                return true;
            case R.id.menu_gyro:
                startActivity(new Intent(this, GyroSettingsCast.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Stops casting and playback and closes the cast screen. It may run on a fresh instance, so it
     * acts on static state only.
     */
    public void DestroyActivity() {
        // The service is stopped before the player is released, so the remote display is torn down
        // before playback ends.
        CastRemoteDisplayLocalService.stopService();
        if (MyService.instance != null)
            MyService.instance.ReleaseExoplayer();
        // Finishes the registered instance, which can differ from the object this method was
        // called on.
        if (MainMenuActivity.g_BaseActivity instanceof CastRemoteDisplayActivity)
            ((CastRemoteDisplayActivity) MainMenuActivity.g_BaseActivity).finish();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as its Context for IBaseActivity callers.
        return this;
    }
}
