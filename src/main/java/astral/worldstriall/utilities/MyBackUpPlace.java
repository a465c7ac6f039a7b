/*
 * Registers the shared-preferences file also used for the FCM tokens with Android's backup
 * framework, under the key "backup", so it is backed up and restored.
 */
package astral.worldstriall.utilities;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class MyBackUpPlace extends BackupAgentHelper {

    private static final String PREFS_BACKUP_KEY = "backup";

    @Override public void onCreate() {
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, "net.example.android.glwallpaperexample");
        addHelper(PREFS_BACKUP_KEY, helper);
    }
}
