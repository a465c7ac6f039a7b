/*
 * Shows a preference screen loaded from the radio_paid XML and lets the user switch radio playback
 * on or off, enabling the channel list only while radio is on. Once the fragment reports its
 * preferences are built, postPreferenceCreation wires the switch listener. Each toggle saves
 * "radio_chosen_in_the_hood" to a private SharedPreferences file, sets the static
 * RadioActivity.radioChosen flag and drives the shared radio handler on MainMenuActivity. onResume
 * reads the flag back and calls correctState so the switch and channel list match the player.
 * Changes to the default SharedPreferences reach the settings handler only between onResume and
 * onPause.
 */
package astral.worldstriall.chromecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import astral.worldstriall.R;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.activities.RadioActivity;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.utilities.IBaseActivity;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PrefsFragment;

public class RadioActivityCast extends AppCompatActivity implements IBaseActivity, PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated, SharedPreferences.OnSharedPreferenceChangeListener {

    private SwitchPreference switchPreference;
    private ListPreference channels;
    private SharedPreferences settingsreal;
    /**
     * Container id created in onCreate; the first fragment and every nested screen are placed in
     * this same container.
     */
    private  int m_fragmentID;

    private SettingsHandlerAlien settingshandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainMenuActivity.g_BaseActivity = this;
        settingshandler = new SettingsHandlerAlien(this, true);
        settingshandler.valuesOnCreate();
        SettingsHandlerAlien.currentActivity = 4;
        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout is built in code with no XML id, so a unique id is generated for the fragment
        // transactions to target.
        m_fragmentID = View.generateViewId();
        ll.setId(m_fragmentID);
        setContentView(ll);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(m_fragmentID, PrefsFragment.newInstance(R.xml.radio_paid))
                .commit();
    }

    /**
     * Opens a nested PreferenceScreen as a new PrefsFragment rooted at that screen's key, on the
     * back stack so Back returns to the parent screen; returning true tells the library the
     * navigation is handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);
        getSupportFragmentManager()
                .beginTransaction()

                .replace(m_fragmentID, fragment, pref.getKey())
                .addToBackStack(null)
                .commit();
        return true;
    }

    @Override
    public void postPreferenceCreation() {
        // With no current fragment, switchPreference and channels stay unset and correctState
        // skips them.
        if(PrefsFragment.m_currentInstance == null)
            return;
        switchPreference = PrefsFragment.m_currentInstance.findPreference("switch_preference_1");
        channels = PrefsFragment.m_currentInstance.findPreference("channel");
        settingsreal= this.getSharedPreferences(
                "net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settingsreal.edit();
        if(switchPreference!=null)
            switchPreference.setOnPreferenceChangeListener(
                    ( preference,  newValue)-> {

                        if(preference!=null){
                            SwitchPreference sw = (SwitchPreference) preference;
                            // isChecked still holds the value from before the click, so unchecked
                            // here means the user is turning radio on.
                            if(!sw.isChecked()){
                                RadioActivity.radioChosen =true;
                                editor.putBoolean("radio_chosen_in_the_hood", true);
                                editor.apply();

                                // Without a radio handler the flag is still saved but the switch
                                // and channel list are left as they were.
                                if(MainMenuActivity.musicHandlerRadio!=null) {
                                    MainMenuActivity.musicHandlerRadio.changeChannel();

                                    preference.setTitle(R.string.radiob2);
                                    ((SwitchPreference) preference).setChecked(true);
                                    if(channels!=null)
                                        channels.setEnabled(true);
                                }

                            }else{
                                if(MainMenuActivity.musicHandlerRadio!=null) {
                                    MyService.instance.UpdateSongInfo("","");
                                    // The player is released only if radio was chosen before this
                                    // click.
                                    if(RadioActivity.radioChosen)
                                        MainMenuActivity.musicHandlerRadio.releasePlayer();
                                    RadioActivity.radioChosen = false;
                                    editor.putBoolean("radio_chosen_in_the_hood", false);
                                    editor.apply();

                                    preference.setTitle(R.string.radiob);
                                    ((SwitchPreference) preference).setChecked(false);
                                    if(channels!=null)
                                        channels.setEnabled(false);
                                }
                            }
                        }
                        // Returning false rejects the library's own change, so the switch moves
                        // only through the setChecked calls above.
                        return false;
                    });


    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every change in the default preferences to the settings handler, whatever the
        // key.
        settingshandler.valuesOnChange(sharedPreferences);
    }



    @Override
    protected void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);


        // Defaults to true when the key has never been written, so radio counts as chosen on first
        // use.
        RadioActivity.radioChosen = this.getSharedPreferences(
                "net.example.android.glwallpaperexample", Context.MODE_PRIVATE)
                .getBoolean("radio_chosen_in_the_hood", true);

        correctState();
    }
    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onBackPressed(){
        // Sets the static flag before the normal back navigation runs.
        MyService.activityChanging = true;
        super.onBackPressed();
    }

    private boolean correctState(){
        // Both conditions must hold: with the player playing but radioChosen false, the switch
        // shows off and the channel list is disabled.
        boolean playing = ExoPlayerHandler.GetExoplayerhandler().isPlaying() && RadioActivity.radioChosen;
        if(playing){
            if(switchPreference!=null) {
                switchPreference.setTitle(R.string.radiob2);
                switchPreference.setChecked(true);
            }
            if(channels!=null)
                channels.setEnabled(true);

        }else{
            if(switchPreference!=null) {
                switchPreference.setTitle(R.string.radiob);
                switchPreference.setChecked(false);
            }
            if(channels!=null)
                channels.setEnabled(false);
        }
        return playing;
    }

    /**
     * Supplies this activity as the Context required by IBaseActivity.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
