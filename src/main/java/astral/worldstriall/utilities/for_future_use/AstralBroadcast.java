/*
 * Broadcast receiver that only logs what it receives: the intent action with its command extra,
 * then the artist, album and track string extras.
 */
package astral.worldstriall.utilities.for_future_use;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AstralBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        String cmd = intent.getStringExtra("command");

        Log.v("tag ", action + " / " + cmd);

        String artist = intent.getStringExtra("artist");
        String album = intent.getStringExtra("album");
        String track = intent.getStringExtra("track");

        // Extras missing from the intent come back as null and are logged as the text null.
        Log.v("tag", artist+":"+album+":"+track);

    }

}
