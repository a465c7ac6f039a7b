/*
 * Shows the radio settings screen from R.xml.radio_paid and drives the shared radio handler held
 * in MainMenuActivity.musicHandlerRadio. The switch turns playback on or off, and the channel list
 * is enabled only while the radio is on. Playback is paused in onPause and restarted in onResume
 * through MusicHandlerRadio.state, unless the back button set backChosen first. In the free
 * version the screen also takes part in a first-run tutorial: its tutorial entry is shown only
 * while the stored step is RADIO_ACTIVITY, and anotherStep moves the step queue forward.
 */
package astral.worldstriall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

/**Creates radio activity and handles the option for turning the radio on and off
 * 
 *
 */
public class RadioActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	/**
	 * Set by onBackPressed so the onPause that follows leaves playback running; onResume clears it
	 * again.
	 */
	boolean backChosen=false;
	/**
	 * Static, so the last created switch stays reachable through the class after this activity
	 * instance is gone.
	 */
	static SwitchPreference switchPreference;
	PreferenceScreen radioact_tut;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		SettingsHandlerAlien.currentActivity=3;		
		
		addPreferencesFromResource(R.xml.radio_paid); 
		
		
		radioact_tut = (PreferenceScreen) findPreference("radioact_tut");
				
		
		final SwitchPreference sw1Pref = (SwitchPreference) findPreference("switch_preference_1");
		switchPreference=sw1Pref;
		
		final ListPreference channels = (ListPreference) findPreference("channel");

		
		SharedPreferences prefs = getSharedPreferences("net.markguerra.android.glwallpaperexample", 0);
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		// The switch is kept inverted: with the radio on it is unchecked and titled "Turn off
		// radio", and with the radio off it is checked and titled "Turn on radio". If the handler
		// is null, the switch is left as loaded from the resource.
		if(MainMenuActivity.musicHandlerRadio!=null)
		{
			if(MainMenuActivity.musicHandlerRadio.startRadio)
			{
				if(sw1Pref!=null)
				{
					sw1Pref.setTitle("Turn off radio");
					sw1Pref.setChecked(false);

				}
				if(channels!=null)
					channels.setEnabled(true);
			}
			else
			{
				if(sw1Pref!=null)
				{
					sw1Pref.setTitle("Turn on radio");
					sw1Pref.setChecked(true);

				}
				if(channels!=null)
				channels.setEnabled(false);
			}
		}
		
		if(sw1Pref!=null)
		sw1Pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() 
		{

				public boolean onPreferenceChange(
						Preference preference, Object newValue) 
				{
				if(preference!=null)
				{
					final SwitchPreference sw1Pref1 = (SwitchPreference) preference;
					// isChecked still gives the state from before the click, so checked means the
					// radio was off and this branch turns it on.
					if(sw1Pref1.isChecked())
					{
						if(MainMenuActivity.musicHandlerRadio!=null)
						{
						 MainMenuActivity.musicHandlerRadio.startRadio=true;
						 
						 MainMenuActivity.musicHandlerRadio.changeChannel();
						 
						 if(preference!=null)
						 {
							sw1Pref1.setTitle("Turn off radio");
							sw1Pref1.setChecked(false);
						 }
						 if(channels!=null)
								channels.setEnabled(true);
						}
					
						// In the free version, switching the radio on counts as finishing this
						// tutorial step; anotherStep only advances when the current step is
						// RADIO_ACTIVITY.
						if(!MainMenuActivity.paid)
						{
							if(MainMenuActivity.currentFtueState!=null)
							{
							anotherStep();
							}
						}
					}
					else
					{
						if(MainMenuActivity.musicHandlerRadio!=null)
						{
							MainMenuActivity.musicHandlerRadio.startRadio=false;
							
							// The player is released only when no file is playing, so a playing
							// file is not cut off by turning the radio off.
							if(!MainMenuActivity.musicHandlerRadio.filePlaying)
								MainMenuActivity.musicHandlerRadio.releasePlayer();
							
								if(preference!=null)
								{
									sw1Pref1.setTitle("Turn on radio");
									
									sw1Pref1.setChecked(true);


								}
								if(channels!=null)
								channels.setEnabled(false);
						}
					}
				
					
				}
					
					// Returning false rejects the change, so the framework neither flips nor
					// stores the switch; the title and checked state set above are the only
					// update.
					return false;
				}
		  }
		);
			
		if(!MainMenuActivity.paid)
		{
			if(MainMenuActivity.currentFtueState!=null)
			{
				// The tutorial entry stays only in the free version and only while the current
				// step is RADIO_ACTIVITY; in every other case it is removed from the screen.
				boolean equals=MainMenuActivity.currentFtueState.equals(MainMenuActivity.FTUEStates.RADIO_ACTIVITY.name());
	
					
				if (!equals)
					getPreferenceScreen().removePreference(radioact_tut);
			}
			else
				getPreferenceScreen().removePreference(radioact_tut);
		}
		else
			getPreferenceScreen().removePreference(radioact_tut);
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters from the same named preferences file that onCreate registered with.
		SharedPreferences prefs = getSharedPreferences("net.markguerra.android.glwallpaperexample", 0);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		
	}
	/**Resumes the radio playback if it was paused when this screen was left
	 * 
	 */
    @Override
    protected void onResume() 
    {
    	super.onResume();
    	
    	if(MainMenuActivity.musicHandlerRadio!=null)
    	{
	    	// Playback is resumed only if the user did not pause it from GLActivity and onPause
	    	// left it in state 6; a successful start sets state 5, the state that onPause pauses
	    	// from.
	    	if(!GLActivity.pressedPause)
	    	{
		    	if(MusicHandlerRadio.state==6)
				{ 
					if(MainMenuActivity.musicHandlerRadio.mediaPlayer!=null)
					{
						try
						{
						MainMenuActivity.musicHandlerRadio.mediaPlayer.start();
						MusicHandlerRadio.state = 5;
				    	if(MainMenuActivity.musicHandlerRadio.filePlaying)
				    	{
				    		if(GLActivity.imgBtnPlay != null)
				        		GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_pause);
				    	}
						}
						catch(IllegalStateException illegal)
						{
							// An IllegalStateException from the player moves the state to 8, and
							// neither onPause nor onResume acts on the player while it stays
							// there.
							MusicHandlerRadio.state = 8;
						}

					}
				}
	    	}
    	}
    	// Cleared here so that a later onPause, such as when leaving the app, pauses playback
    	// again.
    	backChosen=false;
    }
    
    @Override
    protected void onPause() 
    {
    	super.onPause();
    	
    	// Skipped after the back button, so returning to the previous screen keeps the radio
    	// playing; otherwise a playing radio in state 5 is paused, set to state 6, and the play
    	// button icon is switched to play.
    	if(!backChosen)
    	{
	    	if(MainMenuActivity.musicHandlerRadio!=null)
	    	{
	    		
	    		if(!GLActivity.pressedPause)
	        	{
		    		if(MusicHandlerRadio.state==5)
					{
    					if(MainMenuActivity.musicHandlerRadio.mediaPlayer!=null)
    					{

	    					try
		    				{
    							MainMenuActivity.musicHandlerRadio.mediaPlayer.pause();
		    					MusicHandlerRadio.state = 6;
		    					
				    			if(GLActivity.imgBtnPlay != null)
				            		GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_play);
		    				}
		    				catch(IllegalStateException illegal)
		    				{
		    					MusicHandlerRadio.state = 8;
		    				}
    					}
					}
	        	}
	    	}
    	}
    }
    
    @Override
	public void onBackPressed() 
	{
	      // Set before super.onBackPressed, which finishes the activity and so leads to onPause.
	      backChosen=true;
	      if(!MainMenuActivity.paid)
	      {
	    	  // In the free version, leaving the screen also advances the tutorial if it is on the
	    	  // radio step.
	    	  anotherStep();
	      		super.onBackPressed();
	      		}
	      
	      else
	      super.onBackPressed();
	}
    
    /**
     * Advances the first-run tutorial only while currentFtueState names RADIO_ACTIVITY. It removes
     * the tutorial entry, drops the head of statesQueue, stores the name of the new head under
     * "Ftue139" and makes that name the current step. If the queue is then empty, nothing is
     * stored and currentFtueState keeps RADIO_ACTIVITY.
     */
    private void anotherStep() 
    {
    	String nextName="";

		
    	if(MainMenuActivity.currentFtueState!=null)
		{
    		boolean equals = MainMenuActivity.currentFtueState.equals(MainMenuActivity.FTUEStates.RADIO_ACTIVITY.name());
    		if(equals)
    		{
    			if(radioact_tut!=null)
	    			getPreferenceScreen().removePreference(radioact_tut);
				MainMenuActivity.FTUEStates curState = MainMenuActivity.statesQueue.peek();
				MainMenuActivity.statesQueue.remove(curState);

				MainMenuActivity.FTUEStates nextObj = MainMenuActivity.statesQueue.peek();
				
				if(nextObj!=null)
				{
					nextName = nextObj.name();
					
					if(nextName!=null)
					{
						MainMenuActivity.editor.putString("Ftue139", nextName);
					}
					
				}
				// apply writes the change in the background without blocking the UI thread.
				MainMenuActivity.editor.apply();
				
				if(nextObj!=null)
				{
					MainMenuActivity.currentFtueState = nextName;
				}
			}
		}
	}
    
}
