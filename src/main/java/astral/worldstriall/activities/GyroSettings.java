/*
 * Shows the gyro preference screen, loading the full or the reduced XML according to the static
 * MainMenuActivity.paid flag, and pauses the shared radio player while the screen is hidden and
 * resumes it when shown. Changes to the default SharedPreferences go to SettingsHandlerAlien and
 * are logged as statistics. The first visit and the first change are also recorded once, using
 * markers in a private preference file. For unpaid users, postPreferenceCreation wires the
 * "purchaseApp" item to a billing request, and a confirmed purchase ends in setPaid. onBackPressed
 * sets backChosen so that the pause that follows leaves the music playing.
 */
package astral.worldstriall.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import astral.worldstriall.R;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.audio.MusicHandlerRadio;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PrefsFragment;
import astral.worldstriall.utilities.StatisticsHandler;

import com.android.billingclient.api.Purchase;
import com.zallazo.libiap.billing.InappHandler;
import com.zallazo.libiap.billing.PurchaseListener;

import java.util.List;

public class GyroSettings extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
        PrefsFragment.OnPreferenceCreated, SharedPreferences.OnSharedPreferenceChangeListener, PurchaseListener {

    private InappHandler inappHandler;
    private int m_fragmentID;

    /**
     * Private preference file that holds PREFERENCE_PAID and the one-time statistics markers;
     * editor is the single editor that setPaid and both marker methods write through.
     */
    private SharedPreferences settingsreal;
    SharedPreferences.Editor editor;
    private SettingsHandlerAlien settingshandler;
    private StatisticsHandler statisticsHandler;

    /**
     * True from a back press until the next onResume; while it is set, onPause does not pause the
     * player.
     */
    private boolean backChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be created before any preference change arrives, because onSharedPreferenceChanged
        // uses it without a null check.
        settingshandler = new SettingsHandlerAlien(this, false);
        settingshandler.valuesOnCreate();

        MainMenuActivity.startOtherActivities = false;
        SettingsHandlerAlien.currentActivity = 9;

        statisticsHandler = new StatisticsHandler(this);

        settingsreal = getSharedPreferences("net.example.android.glwallpaperexample", MODE_PRIVATE);
        editor = settingsreal.edit();

        // Must run after statisticsHandler and editor exist, since sharedPrefGyro calls
        // statisticsHandler without a null check.
        sharedPrefGyro();

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // The generated id names the only fragment container; onPreferenceStartScreen swaps nested
        // screens into this same id.
        m_fragmentID = View.generateViewId();
        layout.setId(m_fragmentID);

        setContentView(layout);

        if (MainMenuActivity.paid)
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID,
            PrefsFragment.newInstance(R.xml.gyrosettings)).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID,
                    PrefsFragment.newInstance(R.xml.gyrosettingsfree)).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences configData;
        configData = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered here and removed in onPause, so changes are only handled while the screen is
        // in front; this listens on the default preferences, not on settingsreal.
        configData.registerOnSharedPreferenceChangeListener(this);

        // Resumes only when background radio is off, a radio handler exists, the user has not
        // pressed pause and the state is PAUSED; otherwise it clears the activityChanging flag set
        // by a back press.
        if (!RadioActivity.radioBackground) {
            if (MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == MusicHandlerRadio.PAUSED) {
                    if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                        try {
                            MyService.instance.ResumeExoplayer();
                            MusicHandlerRadio.state = MusicHandlerRadio.STARTED;
                        } catch (IllegalStateException e) {
                            // A failed resume leaves the state as ERROR, so later onPause calls,
                            // which need STARTED, do nothing.
                            MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
                        }
                    }
                } else {
                    MyService.activityChanging = false;
                }
            }
            backChosen = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences configData;
        configData = PreferenceManager.getDefaultSharedPreferences(this);
        configData.unregisterOnSharedPreferenceChangeListener(this);

        // Skipped after a back press so the music continues into the previous screen.
        if (!RadioActivity.radioBackground && !backChosen) {
            if (MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause &&
                    MusicHandlerRadio.state == MusicHandlerRadio.STARTED) {
                if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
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
        // Set before leaving; onResume of the next screen clears it when it does not resume the
        // player.
        MyService.activityChanging = true;

        super.onBackPressed();
        backChosen = true;
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        Log.i("LISTENER", "Preference Start screen");
        // A nested PreferenceScreen opens as a new PrefsFragment rooted at that screen's key and
        // is added to the back stack, so Back returns to the parent list; returning true marks the
        // request as handled.
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, pref.getKey())
                .addToBackStack(null).commit();
        return true;
    }

    @Override
    public void postPreferenceCreation() {
        // m_currentInstance is static and can be null before the fragment has been built.
        if (PrefsFragment.m_currentInstance == null) {
            return;
        }

        PreferenceManager prefMgr = PrefsFragment.m_currentInstance.getPreferenceManager();
        if (prefMgr == null) {
            return;
        }

        if (!MainMenuActivity.paid) {
            // The billing handler exists only for unpaid users; the click handler checks paid
            // again, so a purchase completed in the meantime does not start a second request.
            inappHandler = new InappHandler(this);
            inappHandler.SetPurchaseListener(this);

            Preference myPref = prefMgr.findPreference("purchaseApp");

            if (myPref != null) {
                myPref.setOnPreferenceClickListener(preference -> {
                    if (!MainMenuActivity.paid) {
                        if (inappHandler != null) {
                            inappHandler.purchaseRequest(this);

                            if (statisticsHandler != null)
                                statisticsHandler.statistics("Buy from Gyro");
                        }
                    }
                    return true;
                });
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key){
        // Runs for every key in the default preferences: each change logs "Gyro turned on or off",
        // while sharedPrefGyroChange logs its event only the first time.
        settingshandler.valuesOnChange(prefs);

        if (statisticsHandler != null)
            statisticsHandler.statistics("Gyro turned on or off");

        sharedPrefGyroChange();
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (MainMenuActivity.paid) return;

        // paid is checked only before the loop; each entry in PURCHASED state calls setPaid, and
        // null entries are skipped.
        for (Purchase purchase : purchases) {
            if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;
            setPaid();
        }
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    @Override
    public void simulatePurchase() {
        if (MainMenuActivity.paid) return;
        setPaid();
    }

    /**
     * Persists the paid flag, updates the static copy read by other screens and starts
     * MainMenuActivity.
     */
    private void setPaid() {
        editor.putBoolean("PREFERENCE_PAID", true);
        editor.apply();

        MainMenuActivity.paid = true;

        startActivity(new Intent(this, MainMenuActivity.class));
    }

    /**
     * One-time marker: on the first visit gyro_usedd is false, so the event is logged and true is
     * stored; later visits read true and log nothing.
     */
    private void sharedPrefGyro() {
        if (settingsreal != null && editor != null) {
            boolean usedTask = settingsreal.getBoolean("gyro_usedd", false);
            if (usedTask == false) {
                statisticsHandler.statistics("Has been to gyro");
                editor.putBoolean("gyro_usedd", true);
                editor.apply();
            }
        }
    }

    private void sharedPrefGyroChange() {
        if (settingsreal != null && editor != null) {
            boolean usedTask = settingsreal.getBoolean("gyro_changedd", false);
            if (usedTask == false) {
                statisticsHandler.statistics("Has changed gyro");
                editor.putBoolean("gyro_changedd", true);
                editor.apply();
            }
        }
    }
}
