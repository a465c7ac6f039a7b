/*
 * Radio on/off screen for cast mode, built from the same R.xml.radio_paid layout as RadioActivity,
 * with the same inverted switch and channel-list handling. Its preferences are stored in a named
 * file, and every change to that file is passed to a SettingsHandlerAlien created in onCreate.
 */
package astral.worldstriall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;

/**Radio activity for the cast mode: turns the radio on and off and passes preference changes to the settings handler
 * 
 *
 */
public class RadioActivityCast extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	SettingsHandlerAlien settingshandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		SettingsHandlerAlien.currentActivity = 4;

		// The handler is created and given its starting values before the preference layout is
		// loaded, so it is ready when the listener first fires.
		settingshandler = new SettingsHandlerAlien(this, this, true);
		settingshandler.valuesOnCreate();

		// Must come before addPreferencesFromResource so that the loaded preferences read and
		// write this named file rather than the default one; the registration below uses the same
		// file.
		getPreferenceManager().setSharedPreferencesName(
				"net.markguerra.android.glwallpaperexample");
		
		addPreferencesFromResource(R.xml.radio_paid); 
		final SwitchPreference sw1Pref = (SwitchPreference) findPreference("switch_preference_1");

		final ListPreference channels = (ListPreference) findPreference("channel");
		
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// Same inversion as RadioActivity: with the radio on, the switch is unchecked and titled
		// "Turn off radio" and the channel list is enabled.
		if (MainMenuActivity.musicHandlerRadio.startRadio) 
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
		if(sw1Pref!=null)
		sw1Pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() 
		{

				public boolean onPreferenceChange(
						Preference preference, Object newValue) 
				{
					final SwitchPreference sw1Pref1 = (SwitchPreference) preference;
					// isChecked gives the old state, so checked means the radio was off and is now
					// started on the current channel.
					if(sw1Pref1.isChecked())
					{
						MainMenuActivity.musicHandlerRadio.startRadio = true;
						MainMenuActivity.musicHandlerRadio.changeChannel();
						if(preference!=null)
						{
							sw1Pref1.setTitle("Turn off radio");
							sw1Pref1.setChecked(false);

						}
						if(channels!=null)
						channels.setEnabled(true);

					}
					else
					{
						MainMenuActivity.musicHandlerRadio.startRadio = false;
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
					 
					// False keeps the framework from flipping and storing the switch, leaving the
					// settings made above in place.
					return false;
				}
		  }
		);
	}

	/**
	 * Handles the changing of the radio preference
	 * 
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) 
	{
		// Each change to the named file, whatever its key, is handed whole to the settings
		// handler.
		settingshandler.valuesOnChange(sharedPreferences);
	}

	/**
	 * unregisters preference
	 * 
	 */
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}
}
