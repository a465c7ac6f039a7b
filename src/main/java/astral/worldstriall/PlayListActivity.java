/*
 * Shows the songs held by the shared MusicHandlerRadio as a list of title and artist. When one is
 * tapped, it returns its position to the caller as the songIndex extra with result code 999 and
 * closes. If no handler exists yet, it creates one, but the list then shows empty because nothing
 * has loaded its songs.
 */
package astral.worldstriall;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayListActivity extends ListActivity {
	
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	  //call superclass  
	  super.onCreate(savedInstanceState);      
	  // Marks this screen as current. MusicHandlerRadio.onPrepared starts playback only while this
	  // value is not 0.
	  SettingsHandlerAlien.currentActivity = 6;
	  
	  setContentView(R.layout.playlist);  
	  
	  // The copy holds the same map objects in the same order, so a list position is also an index
	  // into songsList.
	  ArrayList<HashMap<String, String>> songsListDisp = new ArrayList<HashMap<String, String>>();
	  
	  if (MainMenuActivity.musicHandlerRadio != null) {
		  if (MainMenuActivity.musicHandlerRadio.songsList != null) {
			  for (int i = 0; i < MainMenuActivity.musicHandlerRadio.songsList.size(); i++) {
	    			songsListDisp.add(MainMenuActivity.musicHandlerRadio.songsList.get(i));
	    	  }
		  }
	  } else {
		  // A freshly created handler has no songsList yet, so the list stays empty on this visit.
		  MainMenuActivity.musicHandlerRadio = MusicHandlerRadio.getMusicHandlerRadio(this);
	  }
	  	  
	  // For displaying the song list
	  ListAdapter adapter = new SimpleAdapter(this, songsListDisp, R.layout.playlist_item, new String[] { "songTitle", "songArtist" }, new int[] {
	      R.id.songTitle, R.id.songArtist });
	  
	  setListAdapter(adapter);

	  // Selecting single ListItem
	  ListView lv = getListView();
	  // The tapped position is passed on unchanged as the index for prepareFilePlaying.
	  lv.setOnItemClickListener(new OnItemClickListener() {
	   @Override
	   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	   // Getting listitem index
	   int songIndex = position;

	   // Returning the selected song to the caller
		   Intent startActivityIntent = new Intent(PlayListActivity.this, GLActivity.class);
		   startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		   startActivityIntent.putExtra("songIndex", songIndex);    
		   // The caller must check for 999 to read the songIndex extra.
		   setResult(999, startActivityIntent);
		   finish();
	   }
	  });
	}
}
