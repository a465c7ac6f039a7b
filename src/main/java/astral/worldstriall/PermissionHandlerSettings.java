/*
 * Checks the read-storage and record-audio permissions for the settings screen. When either still
 * needs asking, it asks for both with request code 201. If the system says a rationale should be
 * shown, a dialog explains the need first, and the request is made only when its positive button
 * is tapped. Otherwise the request is made at once. checkPermissions returns true only when both
 * are already granted. In every other case it returns false right away, even while the dialog is
 * still showing, and the answer arrives later in the activity's onRequestPermissionsResult. The
 * settingsActivity flag is stored but not read here.
 */
package astral.worldstriall;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;

public class PermissionHandlerSettings {

    /**
     * Differs from PermissionHandler's 200 so the activity can tell the two requests apart.
     */
    static final int MY_REQUEST_CODE = 201;
    Activity activity;
    boolean settingsActivity;

    public PermissionHandlerSettings(Activity activity, boolean settingsActivity) {
        this.activity = activity;
        this.settingsActivity = settingsActivity;
    }

    boolean checkPermissions() {
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        boolean alreadyGranted = alreadyGranted(activity, PERMISSIONS);

        if (!alreadyGranted) {
            boolean granted0 = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean granted2 = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO);

            // The rationale checks return true only after an earlier denial without "don't ask
            // again".
            if (granted0 || granted2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The record-audio message wins when both permissions need a rationale.
                if (granted2) {
                    builder.setMessage(R.string.perm1);
                } else {
                    builder.setMessage(R.string.perm2);
                }
                builder.setTitle(R.string.perm3);
                // The request waits for this button, so closing the dialog any other way makes no
                // request.
                builder.setPositiveButton(R.string.perm4, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        makeRequest(activity);
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                makeRequest(activity);
            }
        } else if (alreadyGranted) {
            return true;
        }

        return false;
    }

    /**
     * Activity.requestPermissions needs API 23. It is reached only when alreadyGranted returned
     * false, which requires SDK 23 or above.
     */
    @TargetApi(23)
    private void makeRequest(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                MY_REQUEST_CODE);
    }

    /**
     * ANDs over all permissions. A null activity, a null array or an empty array count as granted.
     */
    boolean alreadyGranted(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity == null || permissions == null) {
            // Granted when the build version is less 23, because it works like:
            // all permissions, that added into the 'AndroidManifest.xml', grants at installation time.
            return true;
        }
        boolean granted = true;
        for (String perm : permissions) {
            int checkResult = ActivityCompat.checkSelfPermission(activity, perm);
            boolean hasGranted = checkResult == PackageManager.PERMISSION_GRANTED;
            granted = granted && hasGranted;
        }

        return granted;
    }
}
