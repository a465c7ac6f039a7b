/*
 * Lists the radio's songs by title and artist. A tap returns the row position to GLActivity as
 * result code 999 with the extra "songIndex", then sets GLActivity.newFile, clears pressedPause
 * and finishes. Like the settings screens, it resumes the shared player when shown and pauses it
 * when hidden, unless background radio is on or the user paused. It registers itself as
 * MainMenuActivity.g_BaseActivity.
 */
package astral.worldstriall.activities;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import astral.worldstriall.R;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.audio.MusicHandlerRadio;
import astral.worldstriall.utilities.IBaseActivity;
import astral.worldstriall.utilities.MyService;

import java.util.ArrayList;
import java.util.Map;

public class PlayListActivity extends ListActivity implements IBaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainMenuActivity.g_BaseActivity = this;
        SettingsHandlerAlien.currentActivity = 7;

        setContentView(R.layout.playlist);

		ArrayList<Map<String, ?>> songsListData = new ArrayList<>();

        // If there is no radio handler or no song list, the adapter receives an empty list and no
        // rows appear.
        if (MainMenuActivity.musicHandlerRadio != null && MusicHandlerRadio.songsList != null) {
            // Copies in the same order, so a row position is also the index into
            // MusicHandlerRadio.songsList.
            for (int i = 0; i < MusicHandlerRadio.songsList.size(); i++) {
                songsListData.add(MusicHandlerRadio.songsList.get(i));
            }
        }
        
        // Each song map's "songTitle" and "songArtist" values fill the matching TextViews of
        // playlist_item.
        ListAdapter adapter = new SimpleAdapter(this, songsListData,
                R.layout.playlist_item, new String[] { "songTitle", "songArtist" }, new int[] {
                R.id.songTitle, R.id.songArtist });
        
        setListAdapter(adapter);

        final ListView lv = getListView();
        
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // Result intent for GLActivity
            Intent in = new Intent(this, GLActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Sending songIndex back to GLActivity
            in.putExtra("songIndex", position);
            // 999 is the result code the caller must check before reading songIndex.
            setResult(999, in);
            GLActivity.pressedPause = false;
            GLActivity.newFile = true;
            // Closing PlayListView
            finish();
        });
	}

    @Override
    protected void onResume() {
        super.onResume();

        if (!RadioActivity.radioBackground) {
            // Here the check is on the player instance rather than on
            // MainMenuActivity.musicHandlerRadio; when the state is not PAUSED, it clears the flag
            // set by a back press.
            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null && !GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == MusicHandlerRadio.PAUSED) {
                    try {
                        MyService.instance.ResumeExoplayer();
                        MusicHandlerRadio.state = MusicHandlerRadio.STARTED;
                    } catch (IllegalStateException e) {
                        MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
                    }
                } else {
                    MyService.activityChanging = false;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // No backChosen flag exists here, so leaving with Back still pauses a playing player.
        if (!RadioActivity.radioBackground) {
            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null && !GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == MusicHandlerRadio.STARTED) {

                    try {
                        MyService.instance.PauseExoplayer();
                        MusicHandlerRadio.state = MusicHandlerRadio.PAUSED;
                    } catch (IllegalStateException e) {
                        MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        MyService.activityChanging = true;

        super.onBackPressed();
    }

    @Override
    public Context getContext(){
        return this;
    }
}
