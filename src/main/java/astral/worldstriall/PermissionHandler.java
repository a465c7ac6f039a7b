/*
 * Checks whether read-storage and record-audio permissions are granted and, if not, asks the
 * system for both at once. checkPermissions returns true only when both are already granted.
 * Otherwise it starts the request and returns false, and the answer arrives later in the
 * activity's onRequestPermissionsResult with code 200.
 */
package astral.worldstriall;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionHandler {

    /**
     * Lets the activity tell this request's result apart; PermissionHandlerSettings uses 201.
     */
    static final int MY_REQUEST_CODE = 200;
    Activity activity;

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    boolean checkPermissions() {
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };

        boolean alreadyGranted = alreadyGranted(activity, PERMISSIONS);

        if (!alreadyGranted) {
            // True when the user denied earlier without choosing not to be asked again. Both
            // outcomes below make the same direct request, with no rationale shown.
            boolean granted0 = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean granted2 = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.RECORD_AUDIO);

            if (granted0 || granted2) {
                makeRequest(activity);
            } else {
                makeRequest(activity);
            }
        } else if (alreadyGranted) {
            return true;
        }

        return false;
    }

    /**
     * Activity.requestPermissions exists from API 23. It is reached only after alreadyGranted
     * returned false, which needs SDK 23 or above.
     */
    @TargetApi(23)
    private void makeRequest(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                MY_REQUEST_CODE);
    }

    /**
     * ANDs the result over every permission, so one denial makes it false. An empty list, a null
     * array or a null activity count as granted.
     */
    boolean alreadyGranted(Activity activity, String... permissions) {
        if (Build.VERSION.SDK_INT < 23 || activity == null || permissions == null) {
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
