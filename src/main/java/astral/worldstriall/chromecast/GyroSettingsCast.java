/*
 * Settings screen for the gyroscope options while casting, built as one code-made container that
 * hosts PrefsFragment pages. onCreate registers the activity as MainMenuActivity.g_BaseActivity,
 * loads settings and fills the container with the paid or free preference XML; nested screens are
 * pushed as further fragments on the back stack. While the activity is resumed, every preference
 * change is forwarded to SettingsHandlerAlien.valuesOnChange. Once a preference page is created,
 * an analytics event is logged, and for unpaid users the purchase preference is wired to start an
 * in-app purchase.
 */
package astral.worldstriall.chromecast;

import android.content.Context;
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
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.utilities.IBaseActivity;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PrefsFragment;

import com.zallazo.libiap.billing.InappHandler;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

public class GyroSettingsCast extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, IBaseActivity, PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated {
    /**
     * Generated view id of the container that every PrefsFragment page is replaced into.
     */
    private int m_fragmentID;
    private SettingsHandlerAlien settingshandler;
    private InappHandler inappHandler;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainMenuActivity.g_BaseActivity = this;
        SettingsHandlerAlien.currentActivity = 10;
        settingshandler = new SettingsHandlerAlien(this, false);
        settingshandler.valuesOnCreate();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        LinearLayout viewLinear = new LinearLayout(this);
        viewLinear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The id is generated at runtime because the container is built in code, not from a
        // layout.
        m_fragmentID = View.generateViewId();
        viewLinear.setId(m_fragmentID);
        setContentView(viewLinear);

        // Paid users get gyrosettings, others get gyrosettingsfree.
        if (MainMenuActivity.paid)
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.gyrosettings)).commit();
        else
            getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance(R.xml.gyrosettingsfree)).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered only between onResume and onPause, so changes made while the
        // screen is hidden are not forwarded.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        Log.i("Check", "GyroSettings back");
        // Raised before the default back handling finishes the activity or pops a nested page.
        MyService.activityChanging = true;
        super.onBackPressed();
    }

    // Nested Fragment
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        // Opens a nested PreferenceScreen as a new PrefsFragment rooted at that screen's key,
        // tagged with the key and added to the back stack so back returns to the parent page.
        // Returning true tells the fragment the screen was handled.
        Log.i("LISTENER", "Preference Start screen");
        final PrefsFragment prefsFragment = new PrefsFragment();
        Bundle currentPage = new Bundle();
        currentPage.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, preferenceScreen.getKey());
        prefsFragment.setArguments(currentPage);
        getSupportFragmentManager().beginTransaction()
                .replace(m_fragmentID, prefsFragment, preferenceScreen.getKey())
                .addToBackStack(null)
                .commit();
        return true;
    }

    @Override
    public void postPreferenceCreation() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Gyro");
        if (mFirebaseAnalytics != null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Only unpaid users get a purchase handler and a click action on the purchaseApp
        // preference; requireNonNull throws if the current page has no such preference.
        if (!MainMenuActivity.paid) {
            inappHandler = new InappHandler(this);
            ((Preference) Objects.requireNonNull(PrefsFragment.m_currentInstance.getPreferenceManager().findPreference("purchaseApp"))).setOnPreferenceClickListener(preference -> {
                if (!MainMenuActivity.paid) {
                    if (inappHandler != null) {
                        inappHandler.purchaseRequest(this);
                        // Reuses the bundle from the page-created event, overwriting its content
                        // type before the purchase click is logged.
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buying from Gyro");
                        if (mFirebaseAnalytics != null)
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }
                }
                return true;
            });
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every change is passed to the settings handler together with the preferences that
        // changed.
        settingshandler.valuesOnChange(sharedPreferences);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
