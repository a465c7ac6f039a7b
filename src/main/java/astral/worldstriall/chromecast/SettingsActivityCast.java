/*
 * Shows the settings screen for the visual picked in FirstScreenPresentation.choosenVisual (0 to
 * 12), choosing a full or a restricted preference XML depending on whether the app is paid or that
 * visual was unlocked by a rewarded video. It hosts PrefsFragment in a container built in code,
 * opens nested preference screens as new fragments, and wires the "purchaseApp" and "watchAd"
 * entries once the fragment reports its preferences are created. While the activity is resumed,
 * preference changes go to the SettingsHandlerAlien method for the current visual, and each user
 * action logs a SELECT_CONTENT analytics event. A rewarded video sets the visual's unlock flag in
 * MainMenuActivity and recreates the activity so the full XML loads. A completed purchase stores
 * the paid flag and returns to the main menu.
 */
package astral.worldstriall.chromecast;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import astral.worldstriall.R;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.utilities.MyService;
import astral.worldstriall.utilities.PrefsFragment;
import astral.worldstriall.utilities.RestAPI;

import com.android.billingclient.api.Purchase;
import com.zallazo.libiap.billing.InappHandler;
import com.zallazo.libiap.billing.PurchaseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class SettingsActivityCast extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PrefsFragment.OnPreferenceCreated, RewardedVideoAdListener, PurchaseListener {

    /**
     * Id generated at runtime for the container view; the first fragment and every nested screen
     * are placed with replace() into this same slot.
     */
    private int m_fragmentID;

    /**
     * Holds the per-visual change handlers that onSharedPreferenceChanged dispatches to.
     */
    private SettingsHandlerAlien settingshandler;

    /**
     * One Bundle is reused for every analytics event; ITEM_NAME and CONTENT_TYPE are overwritten
     * before each log, so each event carries only the latest values.
     */
    private Bundle bundle;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Created only when the app is unpaid, so it stays null for paid users and every use is
     * null-checked.
     */
    private InappHandler inappHandler;

    /**
     * Static flag that is true from onCreate until Back is pressed; package-visible so other
     * classes in this package can read it.
     */
    static boolean settingsStarted = false;

    protected void onCreate(Bundle savedInstanceState) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // These static assignments run before super.onCreate, so they are already in place when
        // the fragment manager restores fragments during that call.
        SettingsHandlerAlien.currentActivity = 8;

        MainMenuActivity.startOtherActivities = false;

        settingsStarted = true;

        bundle = new Bundle();

        // Routes rewarded-video callbacks from the shared ad object to this screen so onRewarded
        // unlocks the visual shown here; skipped if that object has not been created yet.
        if (MainMenuActivity.mAd != null)
            MainMenuActivity.mAd.setRewardedVideoAdListener(SettingsActivityCast.this);

        super.onCreate(savedInstanceState);

        // valuesOnCreate runs before any fragment is committed below, so the handler is set up
        // before preferences are shown or changed.
        settingshandler = new SettingsHandlerAlien(this, false);

        settingshandler.valuesOnCreate();

        // Billing is set up only for unpaid users; for paid users onActivityResult and onDestroy
        // skip the handler.
        if(!MainMenuActivity.paid) {
            inappHandler = new InappHandler(this);
            inappHandler.SetPurchaseListener(this);
        }


        // The root view is a plain LinearLayout made in code and filling the window; it exists
        // only to host the preference fragment.
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // generateViewId returns an id that does not clash with ids from the app's XML layouts,
        // which the fragment transactions need as a target.
        m_fragmentID = View.generateViewId();
        container.setId(m_fragmentID);
        setContentView(container);

        // Each case picks the unlocked XML when the app is paid or the visual's flag is set,
        // otherwise the restricted one. For example, choosenVisual 3 with paid and adRUFO both
        // false loads irufofree; after a reward sets adRUFO, recreate() runs this again and loads
        // irufo. A value outside 0 to 12 commits no fragment and sets no title.
        switch(FirstScreenPresentation.choosenVisual)
        {
            case 0:
                if(MainMenuActivity.paid || MainMenuActivity.adLM)
                    getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Morphing Leaf", R.xml.mlsettings)).commit();
                else
                    getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Morphing Leaf", R.xml.mlsettingsgrey)).commit();
                setTitle("Morphing Leaf");
                break;
            case 1:
                if(MainMenuActivity.paid || MainMenuActivity.adMLJ)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Magic Lotus Journey", R.xml.mljsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Magic Lotus Journey", R.xml.mljsettingsgrey)).commit();
                }
                setTitle("Space Lotus Journey");
                break;
            case 2:
                if(MainMenuActivity.paid || MainMenuActivity.adSH)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Shapeshifter", R.xml.shsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Shapeshifter", R.xml.shsettingsgrey)).commit();
                }
                setTitle("Shapeshifter");
                break;
            case 3:
                if(MainMenuActivity.paid || MainMenuActivity.adRUFO)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Runner in the UFO", R.xml.irufo)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Runner in the UFO", R.xml.irufofree)).commit();
                }
                setTitle("Runner in the UFO");
                break;
            case 4:
                if(MainMenuActivity.paid || MainMenuActivity.adMG)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Morphing Galaxy", R.xml.mgsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Morphing Galaxy", R.xml.mgsettingsgrey)).commit();
                }
                setTitle("Morphing Galaxy");
                break;
            case 5:
                if(MainMenuActivity.paid || MainMenuActivity.adIT)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Interdimensional Tunnel", R.xml.itunnelsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Interdimensional Tunnel", R.xml.itunnelsettingsfree)).commit();
                }
                setTitle("Interdimensional Tunnel");
                break;
            case 6:
                if(MainMenuActivity.paid || MainMenuActivity.adPG)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Pulsating Galaxy", R.xml.pgsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Pulsating Galaxy", R.xml.pgsettingsfree)).commit();
                }
                setTitle("Pulsating Galaxy");
                break;
            case 7:
                if(MainMenuActivity.paid || MainMenuActivity.adAlien)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Alien Hypnotizer", R.xml.ialien)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Alien Hypnotizer", R.xml.ialienfree)).commit();
                }
                setTitle("Alien Hypnotizer");
                break;
            case 8:
                if(MainMenuActivity.paid || MainMenuActivity.adRW)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Radio Wave Flight", R.xml.rwsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Radio Wave Flight", R.xml.rwsettingsfree)).commit();
                }
                setTitle("Radio Wave Flight");
                break;
            case 9:
                if(MainMenuActivity.paid || MainMenuActivity.adCJ)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Cosmic Journey", R.xml.cjsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Cosmic Journey", R.xml.cjsettingsfree)).commit();
                }
                setTitle("Cosmic Journey");
                break;
            case 10:
                if(MainMenuActivity.paid || MainMenuActivity.adTP)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Telepathic Propeller", R.xml.tpsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Telepathic Propeller", R.xml.tpsettingsgrey)).commit();
                }
                setTitle("Telepathic Propeller");
                break;
            case 11:
                if(MainMenuActivity.paid || MainMenuActivity.adDS)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Dimension Shift", R.xml.dssettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Dimension Shift", R.xml.dssettingsfree)).commit();
                }
                setTitle("Dimension Shift");
                break;
            case 12:
                if(MainMenuActivity.paid || MainMenuActivity.adMT)
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Morphing Tunnels", R.xml.mtsettings)).commit();
                }
                else
                { getSupportFragmentManager().beginTransaction().replace(m_fragmentID, PrefsFragment.newInstance("Morphing Tunnels", R.xml.mtsettingsgrey)).commit();
                }
                setTitle("Morphing Tunnels");
                break;
        }

    }

    /**
     * Handles taps on a nested PreferenceScreen. It creates a fragment rooted at that screen's key
     * through ARG_PREFERENCE_ROOT, swaps it into the same container and adds it to the back stack,
     * so Back returns to the parent screen. Returning true marks the navigation as handled.
     */
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        // Instantiate the new PreferenceFragment
        PrefsFragment fragment = new PrefsFragment();

        Bundle args = new Bundle();
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);

        // Replace the existing Fragment with the new Fragment and add it to backstack so we can navigate back
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment,
                pref.getKey()).addToBackStack(null).commit();
        return true;
    }

    /**
     * Callback from PrefsFragment.OnPreferenceCreated. It reads the static
     * PrefsFragment.m_currentInstance and does nothing if there is no current fragment or no
     * preference manager. Otherwise it attaches click listeners to whichever of "purchaseApp" and
     * "watchAd" the loaded XML contains.
     */
    public void postPreferenceCreation()
    {
        if(PrefsFragment.m_currentInstance == null)
            return;

        PreferenceManager preferenceManager = PrefsFragment.m_currentInstance.getPreferenceManager();

        if(preferenceManager == null)
            return;

        // The purchase entry is wired only for unpaid users, and findPreference may return null
        // because not every XML contains it.
        if(!MainMenuActivity.paid) {
            Preference purchase = preferenceManager.findPreference("purchaseApp");
            if(purchase!=null)
            {
                purchase.setOnPreferenceClickListener(preference -> {
                    // Paid is checked again at click time because a purchase can finish while this
                    // screen stays open. The click returns true either way, so the preference does
                    // nothing further.
                    if (!MainMenuActivity.paid) {
                        if (inappHandler != null) {
                            inappHandler.purchaseRequest(SettingsActivityCast.this);
                            if(bundle!=null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + FirstScreenPresentation.choosenVisual);
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings Cast");
                            }

                            // Add the analytics input.
                            if(mFirebaseAnalytics!=null && bundle!=null)
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        }
                    }

                    return true;
                });
            }
        }

        // This is true whenever the app is unpaid or any visual's unlock flag is false. It is
        // false only when the app is paid and every flag is set, and then the video entry gets no
        // listener.
        if(!MainMenuActivity.paid ||!MainMenuActivity.adRUFO || !MainMenuActivity.adRW || !MainMenuActivity.adDS || !MainMenuActivity.adSH ||
                !MainMenuActivity.adMLJ || !MainMenuActivity.adAlien || !MainMenuActivity.adTP || !MainMenuActivity.adRW || !MainMenuActivity.adMG || !MainMenuActivity.adCJ ||
                !MainMenuActivity.adLM || !MainMenuActivity.adMT || !MainMenuActivity.adPG || !MainMenuActivity.adIT) {
            Preference watchAd = preferenceManager.findPreference("watchAd");
            if (watchAd != null) {
                watchAd.setOnPreferenceClickListener(preference -> {
                    // If a video is loaded it is shown. Otherwise a load is requested and a toast
                    // is shown, and the user must tap again once loading finishes. In both cases
                    // first use is recorded and the tap is logged.
                    if (MainMenuActivity.mAd != null) {
                        if (MainMenuActivity.mAd.isLoaded()) {
                            MainMenuActivity.mAd.show();
                        } else {
                            MainMenuActivity.mAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                                    new AdRequest.Builder().build());
                            showToast();
                        }

                        // Runs on every tap, but it writes the flag and calls the server only the
                        // first time.
                        sharedprefHasUsedVideoads();

                        if(bundle!=null) {
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + FirstScreenPresentation.choosenVisual);
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Video from Settings Cast");
                        }

                        // Add the analytics input.
                        if(mFirebaseAnalytics!=null && bundle!=null)
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    }

                    return true;
                });
            }
        }
    }

    /**
     * Long toast with the toast1 string, shown when the user asks for a video that has not loaded
     * yet.
     */
    private void showToast()
    {
        Context context = SettingsActivityCast.this;
        CharSequence text = context.getResources().getString(R.string.toast1);
        int duration = Toast.LENGTH_LONG;

        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }

    // Listener that handles arbitrary preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key argument is ignored; the handler for the current visual gets the whole
        // SharedPreferences and reads what it needs. Every change, whatever the key, is then
        // logged as "Changing settings cast".
        switch(FirstScreenPresentation.choosenVisual)
        {
            case 0:
                settingshandler.onChange_LM(sharedPreferences);
                break;
            case 1:
                settingshandler.onChangeMLJ(sharedPreferences);
                break;
            case 2:
                settingshandler.onChangesh(sharedPreferences);
                break;
            case 3:
                settingshandler.onChange_rufo(sharedPreferences);
                break;
            case 4:
                settingshandler.onChangemg(sharedPreferences);
                break;
            case 5:
                settingshandler.onChangeInter(sharedPreferences);
                break;
            case 6:
                settingshandler.onChange_PG(sharedPreferences);
                break;
            case 7:
                settingshandler.onChange_alien(sharedPreferences);
                break;
            case 8:
                settingshandler.onChangeRW(sharedPreferences);
                break;
            case 9:
                settingshandler.onChangeCj(sharedPreferences);
                break;
            case 10:
                settingshandler.onChange_TP(sharedPreferences);
                break;
            case 11:
                settingshandler.onChange_DS(sharedPreferences);
                break;
            case 12:
                settingshandler.onChangeLotust(sharedPreferences);
                break;
        }

        if(bundle!=null) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + FirstScreenPresentation.choosenVisual);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Changing settings cast");
        }

        // Add the analytics input.
        if(mFirebaseAnalytics!=null && bundle!=null)
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }


    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * A new load is requested as soon as playback starts, so another video can be ready by the
     * next tap.
     */
    @Override
    public void onRewardedVideoStarted() {
        MainMenuActivity.mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    /**
     * Closing the video without a reward also starts loading the next one.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        MainMenuActivity.mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    /**
     * Sets the unlock flag for the visual shown here, then recreates the activity so onCreate runs
     * again and loads the full XML. The flags are static fields of MainMenuActivity and nothing
     * here writes them to storage.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        switch(FirstScreenPresentation.choosenVisual)
        {
            case 0:
                MainMenuActivity.adLM = true;
                break;
            case 1:
                MainMenuActivity.adMLJ = true;
                break;
            case 2:
                MainMenuActivity.adSH = true;
                break;
            case 3:
                MainMenuActivity.adRUFO = true;
                break;
            case 4:
                MainMenuActivity.adMG = true;
                break;
            case 5:
                MainMenuActivity.adIT = true;
                break;
            case 6:
                MainMenuActivity.adPG = true;
                break;
            case 7:
                MainMenuActivity.adAlien = true;
                break;
            case 8:
                MainMenuActivity.adRW = true;
                break;
            case 9:
                MainMenuActivity.adCJ = true;
                break;
            case 10:
                MainMenuActivity.adTP = true;
                break;
            case 11:
                MainMenuActivity.adDS = true;
                break;
            case 12:
                MainMenuActivity.adMT = true;
                break;
        }
        this.recreate();
    }

    /**
     * Leaving the app from the ad also starts loading the next video.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        MainMenuActivity.mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    /**
     * After a failed load the request is issued again at once.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        MainMenuActivity.mAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Billing results are passed to the in-app handler only while the app is unpaid and the
     * handler exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (!MainMenuActivity.paid) {
            if(inappHandler != null)
                inappHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * cleanUp runs first, then this activity is detached as the purchase listener.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(inappHandler != null)
            inappHandler.cleanUp();
        if(inappHandler != null)
            inappHandler.SetPurchaseListener(null);
    }


    /**
     * Entries not in the PURCHASED state are skipped. For each purchased entry, PREFERENCE_PAID is
     * saved in the app's preferences file, the static paid flag is set, and the main menu is
     * started. An empty list changes nothing. The early return stops a second unlock once the app
     * is already paid.
     */
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if(MainMenuActivity.paid)
            return;

        for ( Purchase purchase : purchases ) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;
            SharedPreferences prefs = getSharedPreferences(
                    "net.example.android.glwallpaperexample", 0);
            SharedPreferences.Editor prefEditor = prefs.edit();
            prefEditor.putBoolean("PREFERENCE_PAID", true);
            prefEditor.apply();
            MainMenuActivity.paid = true;

            Intent intent = new Intent(this, MainMenuActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Gives the same result as a completed purchase (stored flag, static flag, main menu) without
     * going through billing; it does nothing if the app is already paid.
     */
    public void simulatePurchase()
    {
        if(MainMenuActivity.paid)
            return;

        SharedPreferences prefs = getSharedPreferences(
                "net.example.android.glwallpaperexample", 0);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putBoolean("PREFERENCE_PAID", true);
        prefEditor.apply();
        MainMenuActivity.paid = true;

        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
    }

    /**
     * Billing setup completion needs no action on this screen.
     */
    public void onBillingClientSetupFinished() {
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so preference changes are
        // handled only while the screen is in the foreground.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        // Registration happens on every resume because onPause removes it each time.
        super.onResume();
        // Set up a listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // activityChanging is set before the back navigation runs, and settingsStarted is cleared
        // only after super.onBackPressed returns.
        MyService.activityChanging = true;
        super.onBackPressed();
        settingsStarted = false;
    }

    /**
     * Records first use of video ads in the app's private preferences file under
     * "videoads_in_the_hood". Only when that flag was still false does it set the flag and call
     * the server, so the call happens at most once per install unless the stored data is cleared.
     */
    private void sharedprefHasUsedVideoads()
    {
        SharedPreferences sharedPref = this.getSharedPreferences(
                "net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (sharedPref != null && editor != null) {
            if (!sharedPref.getBoolean("videoads_in_the_hood", false)) {
                editor.putBoolean("videoads_in_the_hood", true);
                editor.apply();
                call_REST_HasUsedVideoads();
            }
        }
    }

    /**
     * Reads the Firebase token stored under "FireBaseToken" in the same preferences file, falling
     * back to the given default when no token has been saved.
     */
    public String GetToken() {
        SharedPreferences sharedPref = this.getSharedPreferences(
                "net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        return sharedPref.getString("FireBaseToken", "");
    }

    /**
     * Sends the stored token to RestAPI.IsAdOnVarEnable; runs only from sharedprefHasUsedVideoads
     * on first video use.
     */
    private void call_REST_HasUsedVideoads() {
        RestAPI rest=new RestAPI();
        rest.IsAdOnVarEnable(GetToken());
    }

}
