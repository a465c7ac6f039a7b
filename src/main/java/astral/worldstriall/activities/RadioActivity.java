/*
 * Hosts the radio settings screen. It builds a bare layout and fills it with a preference
 * fragment. Once the fragment reports its preferences exist, it wires two switches: one turns
 * radio playback on and off through the main menu's radio handler, and the other, on API 26 to 29,
 * moves playback into a foreground service holding Wi-Fi and wake locks. Cross-screen state lives
 * in the static flags, in MusicHandlerRadio.state and in a private preferences file the switches
 * write to. onPause and onResume pause and resume the player around this screen, and correctState
 * then makes the switches match whether the player is actually playing.
 */
package astral.worldstriall.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import astral.worldstriall.R;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.audio.MusicHandlerRadio;
import astral.worldstriall.utilities.IBaseActivity;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PrefsFragment;
import astral.worldstriall.utilities.RestAPI;
import astral.worldstriall.utilities.StatisticsHandler;

/**
 * Serves as the global base activity through MainMenuActivity.g_BaseActivity. It opens nested
 * screens requested by the preference fragment and, while resumed, passes changes in the default
 * shared preferences to the settings handler.
 */
public class RadioActivity extends AppCompatActivity implements IBaseActivity,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Static so the radio handler and other screens can read it. It is mirrored to the
     * "radio_chosen_in_the_hood" key and reloaded from it in onResume, defaulting to true.
     */
    public static boolean radioChosen;
    /**
     * True while playback is routed through the foreground service. It makes onPause and onResume
     * leave the player alone and outlives this activity instance.
     */
    public static boolean radioBackground;
    /**
     * Set just before changeChannel whenever the background switch flips with radio on; nothing in
     * this class sets it back to false.
     */
    public static boolean bgChange;

    /**
     * A private preferences file, separate from the default preferences the change listener
     * watches; the editor below writes every key this class saves into it.
     */
    private SharedPreferences settingsreal;
    SharedPreferences.Editor editor;
    private SettingsHandlerAlien settingshandler;
    /**
     * Generated in onCreate and used as the container id that every fragment transaction replaces
     * into.
     */
    private int m_fragmentID;
    private PreferenceScreen radioact_tut;
    private ListPreference channels;
    private SwitchPreference switchPreference;
    private SwitchPreference switchPreference2;
    private PowerManager.WakeLock wakeLock;
    /**
     * Static, so a lock taken by lock() on one instance can still be seen and released by another;
     * wakeLock is per instance.
     */
    private static WifiManager.WifiLock wifiLock;
    /**
     * Set by onBackPressed so onPause skips pausing, and cleared in onResume when background mode
     * is off.
     */
    private boolean backChosen = false;
    private StatisticsHandler statisticsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statisticsHandler = new StatisticsHandler(this);
        //IBaseActivity
        MainMenuActivity.g_BaseActivity = this;
        settingshandler = new SettingsHandlerAlien(this, true);
        settingshandler.valuesOnCreate();
        SettingsHandlerAlien.currentActivity = 3;
        // Lets the radio handler call back into this activity; when the handler does not exist
        // yet, the switch listeners take their handler-null branches.
        if (MainMenuActivity.musicHandlerRadio != null)
            MainMenuActivity.musicHandlerRadio.setRadioActivity(this);
        settingsreal = RadioActivity.this.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        editor = settingsreal.edit();
        // The layout is built in code with a generated id as the fragment container, so no layout
        // resource is needed.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_fragmentID = View.generateViewId();
        linearLayout.setId(m_fragmentID);


        setContentView(linearLayout);
        // The commit runs asynchronously, so preferences are looked up later in
        // postPreferenceCreation rather than here.
        getSupportFragmentManager().beginTransaction().
                replace(m_fragmentID, PrefsFragment.newInstance(R.xml.radio_paid)).commit();
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        // Opens a nested screen by rooting a new fragment at the tapped screen's key and tagging
        // it with that key. Adding it to the back stack lets Back return to the parent screen, and
        // returning true marks the navigation as handled.
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().
                replace(m_fragmentID, fragment, pref.getKey()).addToBackStack(null).commit();
        return true;
    }

    // using OnPreferenceCreate to make sure preferences has been created and are not null
    @Override
    public void postPreferenceCreation() {
        // Every lookup below goes through this static fragment reference, so nothing is wired when
        // it is absent.
        if (PrefsFragment.m_currentInstance == null) return;
        switchPreference = PrefsFragment.m_currentInstance.findPreference("switch_preference_1");
        channels = PrefsFragment.m_currentInstance.findPreference("channel");
        radioact_tut = PrefsFragment.m_currentInstance.findPreference("radioact_tut");
        switchPreference2 = PrefsFragment.m_currentInstance.findPreference("switch_preference_2");
        Integer SDK_INT = Build.VERSION.SDK_INT;
        // Background playback is offered only on API 26 through 29; on API 30, for example, the
        // switch is hidden and disabled.
        if ((SDK_INT < 26) || (SDK_INT > 29)) {
            if (switchPreference2 != null) {
                switchPreference2.setEnabled(false);
                switchPreference2.setVisible(false);
            }
        }
        if (switchPreference != null) {
            // isChecked still holds the old value here, so unchecked means the user is turning
            // radio on. The listener always returns false, so the framework never stores newValue
            // itself; the switch is checked only after the handler exists, and stays off
            // otherwise.
            switchPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                boolean b;
                if (preference != null) {
                    SwitchPreference preference1 = (SwitchPreference) preference;
                    if (!preference1.isChecked()) {
                        radioChosen = true;
                        editor.putBoolean("radio_chosen_in_the_hood", true);
                        editor.apply();
                        if (MainMenuActivity.musicHandlerRadio != null) {
                            MainMenuActivity.musicHandlerRadio.changeChannel();
                            settingshandler.call_REST_RadioUsed(18);
                            sharedprefHasUsedradio();
                            preference.setTitle(R.string.radiob2);
                            ((SwitchPreference) preference).setChecked(true);
                            if (channels != null) channels.setEnabled(true);
                            // The background switch is re-enabled only inside the supported API
                            // range.
                            if ((SDK_INT >= 26) && (SDK_INT <= 29)) {
                                if (switchPreference2 != null) switchPreference2.setEnabled(true);
                            }
                        } else {
                            if (MusicHandlerRadio.testToast)
                                Toast.makeText(RadioActivity.this, "musichandler null", Toast.LENGTH_SHORT).show();
                        }
                        // For unpaid users with a tutorial state, turning radio on advances the
                        // tutorial if it currently sits on the radio step.
                        if ((!MainMenuActivity.paid)) {
                            if (MainMenuActivity.currentFtueState != null)
                                anotherStep();
                        }
                    } else {
                        if (MainMenuActivity.musicHandlerRadio != null) {
                            if (radioChosen) {
                                // Only a return of 1 from releasePlayer turns the switch off,
                                // clears the service's song info and saves false; any other value
                                // leaves everything unchanged.
                                if (MainMenuActivity.musicHandlerRadio.releasePlayer() == 1) {
                                    MyService.instance.UpdateSongInfo("", "");
                                    preference.setTitle(R.string.radiob);
                                    ((SwitchPreference) preference).setChecked(false);
                                    if (channels != null) channels.setEnabled(false);
                                    if (switchPreference2 != null) switchPreference2.setEnabled(false);
                                    radioChosen = false;
                                    editor.putBoolean("radio_chosen_in_the_hood", false);
                                    editor.apply();
                                }
                            } else {
                                if (MusicHandlerRadio.testToast)
                                    Toast.makeText(RadioActivity.this, "radioChosen false", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (MusicHandlerRadio.testToast)
                                Toast.makeText(RadioActivity.this, "musicHandlerRadio null", Toast.LENGTH_SHORT).show();
                        }
                    }
                    b = false;
                } else {
                    b = false;
                }
                return b;
            });
        }
        switchPreference2.setOnPreferenceChangeListener((preference, newValue) -> {
            if (preference != null) {
                SwitchPreference switchPreference2 = (SwitchPreference) preference;
                if (!switchPreference2.isChecked()) {
                    // Repeats the API check for this action; outside the range it returns without
                    // changes.
                    if ((SDK_INT < 26) || (SDK_INT > 29)) return false;
                    // Locks are taken and radioBackground is set before the service starts and the
                    // channel restarts, so both run with background mode already on.
                    lock();
                    MyService.instance.ReleaseExoplayer();
                    radioBackground = true;
                    // startForegroundService exists from API 26, which the guard above ensures.
                    startForegroundService(new Intent(RadioActivity.this, MyService.class));
                    // The channel restarts only if radio is on, and bgChange marks that restart as
                    // caused by the mode switch.
                    if ((MainMenuActivity.musicHandlerRadio != null) && radioChosen) {
                        bgChange = true;
                        MainMenuActivity.musicHandlerRadio.changeChannel();
                    }
                    switchPreference2.setChecked(true);
                    editor.putBoolean("radio_bg5", true);
                    editor.apply();
                    sharedprefHasUsedBackgroundradio();
                } else {
                    // wakeLock stays null if lock() never ran on this instance; each lock is
                    // released only when it is held.
                    if ((wakeLock != null) && (wakeLock.isHeld())) {
                        wakeLock.release();
                    }
                    if ((wifiLock != null) && (wifiLock.isHeld())) {
                        wifiLock.release();
                    }
                    MyService.instance.ReleaseExoplayer();
                    radioBackground = false;
                    // Without background mode, the service is started as a plain service rather
                    // than a foreground one.
                    startService(new Intent(RadioActivity.this, MyService.class));
                    if ((MainMenuActivity.musicHandlerRadio != null) && radioChosen) {
                        bgChange = true;
                        MainMenuActivity.musicHandlerRadio.changeChannel();
                    }
                    ((SwitchPreference) preference).setChecked(false);
                    editor.putBoolean("radio_bg5", false);
                    editor.apply();
                }
            }
            // Returning false keeps the framework from storing the value; the listener sets the
            // checked state and "radio_bg5" itself.
            return false;
        });
        // The tutorial entry is kept only for unpaid users whose saved state equals
        // RADIO_ACTIVITY; in every other case it is removed.
        PreferenceScreen preferenceScreen = PrefsFragment.m_currentInstance.getPreferenceScreen();
        if ((!MainMenuActivity.paid)) {
            if (MainMenuActivity.currentFtueState != null) {
                if ((!MainMenuActivity.currentFtueState.equals(MainMenuActivity.FTUEStates.RADIO_ACTIVITY.name())) && (preferenceScreen != null) && (radioact_tut != null)) {
                    preferenceScreen.removePreference(radioact_tut);
                }
            } else {
                if ((preferenceScreen != null) && (radioact_tut != null))
                    preferenceScreen.removePreference(radioact_tut);
            }
        } else {
            if ((preferenceScreen != null) && (radioact_tut != null))
                preferenceScreen.removePreference(radioact_tut);
        }
    }

    private void lock() {
        // The Wi-Fi lock uses a high-performance mode and is obtained through the application
        // context.
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MyWifiLock");
            if ((wifiLock != null) && (!wifiLock.isHeld())) {
                wifiLock.acquire();
            }
        }
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
            if ((wakeLock != null) && (!wakeLock.isHeld())) {
                // The wake lock times out after 500 ms, while the Wi-Fi lock has no timeout and
                // stays held until the background switch is turned off.
                wakeLock.acquire(500);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // The key is ignored, and the whole preferences object goes to the settings handler; this
        // fires only between onResume and onPause.
        settingshandler.valuesOnChange(sp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // Defaults to true when the key was never saved.
        radioChosen = getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE).getBoolean("radio_chosen_in_the_hood", true);
        // In background mode the player is left alone, and backChosen is not cleared.
        if (!radioBackground) {
            if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                // A pause the user made in GLActivity is respected, so playback is not resumed
                // automatically.
                if (!GLActivity.pressedPause) {
                    // Only PAUSED, set by onPause after pausing, is resumed here. Success sets
                    // STARTED and an IllegalStateException sets ERROR, so the player is resumed
                    // at most once per pause.
                    if (MusicHandlerRadio.state == MusicHandlerRadio.PAUSED) {//onpause ran
                        try {
                            MyService.instance.ResumeExoplayer();
                            MusicHandlerRadio.state = MusicHandlerRadio.STARTED;
                        } catch (IllegalStateException e) {
                            Toast.makeText(this, "IllegalStateException onresume", Toast.LENGTH_SHORT).show();
                            MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
                        }
                    } else {
                        // Clears the flag onBackPressed set when the player was not paused by this
                        // screen.
                        MyService.activityChanging = false;
                    }
                }
            }
            backChosen = false;
        }
        // Runs in every case, so the switches match the player each time the screen returns.
        correctState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        // Back navigation sets backChosen, and background mode sets radioBackground. Either one
        // skips the pause, so playback carries on past this screen. Pausing happens only from
        // STARTED, and then sets PAUSED for onResume to find.
        if ((!backChosen) & (!radioBackground) && ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null
                && (!GLActivity.pressedPause && MusicHandlerRadio.state == MusicHandlerRadio.STARTED)) {
            try {
                MyService.instance.PauseExoplayer();
                MusicHandlerRadio.state = MusicHandlerRadio.PAUSED;
            } catch (IllegalStateException e) {
                // ERROR is neither STARTED nor PAUSED, so neither lifecycle method touches the
                // player again after a failure.
                Toast.makeText(this, "IllegalStateException onpause", Toast.LENGTH_SHORT).show();
                MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, so the onPause that follows skips pausing and playback
        // continues.
        backChosen = true;
        MyService.activityChanging = true;
        // Unpaid users advance the tutorial before leaving; both branches then go back the same
        // way.
        if (!MainMenuActivity.paid) {
            anotherStep();
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    // advances the first-time tutorial past the radio step
    private void anotherStep() {
        if (MainMenuActivity.currentFtueState != null) {
            if ((MainMenuActivity.currentFtueState.equals(MainMenuActivity.FTUEStates.RADIO_ACTIVITY.name()))) {
                // Removes the tutorial entry from the currently shown fragment's screen.
                if (radioact_tut != null)
                    PrefsFragment.m_currentInstance.getPreferenceScreen().removePreference(radioact_tut);

                // This drops the head of the queue, and the new head becomes the current state,
                // saved under "Ftue139". If the queue is now empty, nothing is saved and
                // currentFtueState keeps its old value.
                MainMenuActivity.FTUEStates currentState = MainMenuActivity.statesQueue.peek();
                // For example, the queue [RADIO_ACTIVITY, X] becomes [X], and X is saved and
                // becomes the current state.
                MainMenuActivity.statesQueue.remove(currentState);
                MainMenuActivity.FTUEStates state = MainMenuActivity.statesQueue.peek();
                String stateName = "";
                if (state != null) {
                    stateName = state.name();
                    MainMenuActivity.editor.putString(MainMenuActivity.sharedPrefName, stateName);
                }
                // apply also runs when nothing was put, committing whatever edits are pending on
                // the shared editor.
                MainMenuActivity.editor.apply();
                if (state != null) {
                    MainMenuActivity.currentFtueState = stateName;
                }
            }
        }
    }

    private boolean correctState() {
        boolean state = false;
        // The switch shows on only when the player is playing and radio is chosen; playing with
        // radioChosen false still shows it off.
        if (ExoPlayerHandler.GetExoplayerhandler().isPlaying() && radioChosen) {
            state = true;
        }
        if (state) {
            if (switchPreference != null) {
                switchPreference.setTitle(R.string.radiob2);
                switchPreference.setChecked(true);
            }
            if (channels != null) channels.setEnabled(true);
        } else {
            if (switchPreference != null) {
                switchPreference.setTitle(R.string.radiob);
                switchPreference.setChecked(false);
            }
            // The off case disables the background switch, while the on case leaves its enabled
            // state unchanged.
            if (switchPreference2 != null) {
                switchPreference2.setEnabled(false);
            }
            if (channels != null) channels.setEnabled(false);
        }
        return state;
    }

    //statistics start
    private void sharedprefHasUsedBackgroundradio() {
        // Reports the first background use only once, guarded by the "bgradio_used" flag, and also
        // sends the token through the REST call.
        if ((settingsreal != null) && (editor != null)) {
            if (!settingsreal.getBoolean("bgradio_used", false)) {
                statisticsHandler.statistics("Has used backgroundradio");
                editor.putBoolean("bgradio_used", true);
                editor.apply();
                call_REST_HasUsedBackgroundradio();

            }
        }
    }

    public String GetToken() {
        SharedPreferences pref = getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        // Returns an empty string when no token was saved.
        return pref.getString("FireBaseToken", "");
    }

    private void call_REST_HasUsedBackgroundradio() {
        RestAPI restAPI = new RestAPI();
        // Sends the stored token with the background-radio REST call.
        restAPI.IsRadBgVarEnable(GetToken());
    }

    private void sharedprefHasUsedradio() {
        if ((settingsreal != null) && (editor != null)) {
            // Same one-time pattern as the background version, guarded by "radio_usedzfd", but
            // without the REST call.
            if (!settingsreal.getBoolean("radio_usedzfd", false)) {
                statisticsHandler.statistics("Has used radio");
                editor.putBoolean("radio_usedzfd", true);
                editor.apply();
            }
        }
    }
    //statistics end

//IBaseActivity

    @Override
    public Context getContext() {
        // Gives IBaseActivity users this activity itself as the context.
        return this;
    }

}
