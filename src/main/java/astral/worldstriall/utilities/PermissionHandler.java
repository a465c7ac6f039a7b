package astral.worldstriall.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionHandler
{
    public static final int MY_REQUEST_CODE = 200;
    private final Activity activity;

    public PermissionHandler(Activity activityToUse) {
        this.activity = activityToUse;
    }

    /**
     * Needed permissions.
     * In this case Read external storage (Read media audio from Android 13) and Record audio
     */
    public final String[] PERMISSIONS_BOTH = {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * This is used to check version and then if both
     * permissions are granted. If not then it's asking
     * permission.
     * @return true for granted or false not granted.
     */
    public boolean checkPermissions()
    {
        if (!alreadyGranted(activity, PERMISSIONS_BOTH))
        {
            // If not granted ask it.
            makeRequest(activity, PERMISSIONS_BOTH);
            return false;
        }
        else
            return true;
    }

    public void makeRequest(Activity activity, String[] permissions_array) {
        activity.requestPermissions(permissions_array, MY_REQUEST_CODE);
    }

    private boolean alreadyGranted(Activity context, String... permissions)
    {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (context != null && permissions != null)
            {
                for (String permission : permissions) {
                    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                    }
                }
            }
        }
        return result;
    }
}
