/*
 * Runs when the alarm broadcast fires: starts the FCMNotification service with an extra, then
 * posts a notification from the title and body that FCMNotification last stored in its static
 * fields.
 */
package astral.worldstriall.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DelayBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent background = new Intent(context, FCMNotification.class);
        background.putExtra("KEY1", "Value to be used by the service");
        context.startService(background);
        FCMNotification.CreateNotification(context,FCMNotification.Title,FCMNotification.Body);
    }
}
