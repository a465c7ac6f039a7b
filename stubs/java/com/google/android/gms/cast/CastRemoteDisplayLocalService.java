// Stand-in for Google Play services cast: the remote-display service of a cast session. No cast network here:
// the "TV" is the last display DisplayManager knows (a second display when one is attached, else the default one).
package com.google.android.gms.cast;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.common.api.Status;

/**
 * Unlike Play services, which reports failed sessions through onRemoteDisplaySessionError, this
 * stub never calls that method: onCreate synchronously calls onServiceCreated, creates the
 * presentation, then calls onRemoteDisplaySessionStarted.
 */
public abstract class CastRemoteDisplayLocalService extends Service {

    public interface Callbacks {
        void onServiceCreated(CastRemoteDisplayLocalService service);

        void onRemoteDisplaySessionStarted(CastRemoteDisplayLocalService service);

        void onRemoteDisplaySessionError(Status errorReason);

        default void onRemoteDisplaySessionEnded(CastRemoteDisplayLocalService service) {}
    }

    public static class NotificationSettings {
        private PendingIntent pendingIntent;
        private String title;
        private String text;

        public static final class Builder {
            private final NotificationSettings settings = new NotificationSettings();

            public Builder setNotificationPendingIntent(PendingIntent pendingIntent) {
                settings.pendingIntent = pendingIntent;
                return this;
            }

            public Builder setNotificationTitle(String title) {
                settings.title = title;
                return this;
            }

            public Builder setNotificationText(String text) {
                settings.text = text;
                return this;
            }

            public NotificationSettings build() {
                return settings;
            }
        }
    }

    private static CastRemoteDisplayLocalService instance;

    // The session the last startService asked for; the service created by that start takes it over.
    private static String sApplicationId;
    private static CastDevice sDevice;
    /**
     * Kept but never read: this stub posts no notification, while Play services' service shows one
     * built from these settings.
     */
    private static NotificationSettings sNotificationSettings;
    private static Callbacks sCallbacks;

    private CastDevice castDevice;
    private Callbacks callbacks;

    public static void startService(Context activityContext,
                                    Class<? extends CastRemoteDisplayLocalService> serviceClass,
                                    String applicationId, CastDevice device,
                                    NotificationSettings notificationSettings, Callbacks callbacks) {
        synchronized (CastRemoteDisplayLocalService.class) {
            sApplicationId = applicationId;
            sDevice = device;
            sNotificationSettings = notificationSettings;
            sCallbacks = callbacks;
        }
        activityContext.startService(new Intent(activityContext, serviceClass));
    }

    /** The running service, or null when no session runs. */
    public static CastRemoteDisplayLocalService getInstance() {
        return instance;
    }

    public static void stopService() {
        CastRemoteDisplayLocalService service = instance;
        if (service != null) {
            service.endSession();
            service.stopSelf();
        }
    }

    public abstract void onCreatePresentation(Display display);

    public abstract void onDismissPresentation();

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (CastRemoteDisplayLocalService.class) {
            castDevice = sDevice;
            callbacks = sCallbacks;
        }
        instance = this;
        if (callbacks != null) callbacks.onServiceCreated(this);
        onCreatePresentation(remoteDisplay());
        if (callbacks != null) callbacks.onRemoteDisplaySessionStarted(this);
    }

    @Override
    public void onDestroy() {
        endSession();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Display remoteDisplay() {
        Display[] displays = ((DisplayManager) getSystemService(Context.DISPLAY_SERVICE)).getDisplays();
        if (displays.length > 0) return displays[displays.length - 1];
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private void endSession() {
        if (instance != this) return;
        instance = null;
        onDismissPresentation();
        if (callbacks != null) callbacks.onRemoteDisplaySessionEnded(this);
    }
}
