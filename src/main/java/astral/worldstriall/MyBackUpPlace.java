package astral.worldstriall;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/**
 * Backs up the shared preferences file named below under the key "backup". The name must match the
 * file the settings are written to.
 */
public class MyBackUpPlace extends BackupAgentHelper {
     // A key to uniquely identify the set of backup data
     static final String PREFS_BACKUP_KEY = "backup";
     
     // Allocate a helper and add it to the backup agent
     @Override
     public void onCreate() {
         SharedPreferencesBackupHelper helper = 
                 new SharedPreferencesBackupHelper(this,
                 "net.example.android.glwallpaperexample");
         addHelper(PREFS_BACKUP_KEY, helper);
     }
}
