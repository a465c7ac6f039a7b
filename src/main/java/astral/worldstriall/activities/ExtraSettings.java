/*
 * Shows the settings screen for whichever visual `GLActivity.currentTVisual` holds. Each visual
 * has its own preference XML, and a locked or free layout is used when the app is unpaid and that
 * visual's ad-unlock flag on `MainMenuActivity` is false. A `PrefsFragment` is placed in a
 * container created in code, and calls `postPreferenceCreation` back so the purchase and watch-ad
 * entries get click handlers. Preference edits go to `SettingsHandlerAlien` for the current visual
 * and are logged to Firebase Analytics. A rewarded ad sets that visual's flag and recreates the
 * screen, while a purchase stores a paid flag and returns to the main menu. `onResume` and
 * `onPause` register the preference listener and resume or pause radio playback through
 * `MyService` and `MusicHandlerRadio.state`.
 */
package astral.worldstriall.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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
import astral.worldstriall.animations.Alien_Hypnotizer_GL2;
import astral.worldstriall.animations.Cosmic_Journey_GL2;
import astral.worldstriall.animations.Dimension_Shift_GL2;
import astral.worldstriall.animations.InterdimensionalTunnel_GL2;
import astral.worldstriall.animations.Leaf_Morph_GL2;
import astral.worldstriall.animations.MagicLotusJourneyGL2;
import astral.worldstriall.animations.MorphingTunnelVisualizer;
import astral.worldstriall.animations.Morphing_Galaxy_GL2;
import astral.worldstriall.animations.Pulsating_Galaxy_GL2;
import astral.worldstriall.animations.Radio_Wave_Flight_GL2;
import astral.worldstriall.animations.Runner_In_The_UFO_GL2;
import astral.worldstriall.animations.SettingsHandlerAlien;
import astral.worldstriall.animations.ShapeshiftingBlob;
import astral.worldstriall.animations.Telepathic_Propeller_GL2;
import astral.worldstriall.audio.ExoPlayerHandler;
import astral.worldstriall.audio.MusicHandlerRadio;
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

/**
 * Callbacks arrive from several sources: the preference library for changes and nested screens,
 * `PrefsFragment` once its preferences exist, the rewarded-video SDK, and the in-app billing
 * handler for purchases.
 */
public class ExtraSettings extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener
        , PreferenceFragmentCompat.OnPreferenceStartScreenCallback
        , PrefsFragment.OnPreferenceCreated
        , RewardedVideoAdListener, PurchaseListener {

    /**
     * Static, so its value outlives this instance. `onCreate` sets it true only when the app is
     * unpaid and the FTUE state is null, SETTINGS or PAID, and `onBackPressed` clears it.
     */
    static boolean settingsStarted = false;

    /**
     * Set by `onBackPressed` so that the `onPause` that follows skips pausing the radio.
     * `onResume` resets it, but only when the radio is not marked as running in the background.
     */
    private boolean backChosen = false;
    private SettingsHandlerAlien settingshandler;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One `Bundle` reused for every analytics event, with keys overwritten in place. A "Has used
     * video ads" event therefore carries whatever item_name was stored last.
     */
    private Bundle bundle;
    /**
     * Created only when the app is unpaid and stays null otherwise, which is why every use checks
     * it first.
     */
    private InappHandler inappHandler;
    /**
     * Runtime-generated id of the container view. Both the first fragment and nested preference
     * screens are placed into it.
     */
    private int m_fragmentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Analytics and the shared static state are set up before `super.onCreate`, so they are in
        // place before any fragment or callback can run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String currentState = MainMenuActivity.currentFtueState;
        SettingsHandlerAlien.currentActivity = 6;
        MainMenuActivity.startOtherActivities = false;

        // Paid users never change the flag here. Unpaid with state "SETTINGS" or "PAID" gives
        // true, a null state also gives true, and any other state leaves it as it was.
        if (!MainMenuActivity.paid) {
            if (currentState != null) {
                if (currentState.equals(MainMenuActivity.FTUEStates.SETTINGS.name()) || currentState.equals(MainMenuActivity.FTUEStates.PAID.name())) {
                    settingsStarted = true;
                }
            }
            else
                settingsStarted = true;
        }
        bundle = new Bundle();

        // Routes rewarded-ad callbacks to this activity. When `mAd` is null nothing is registered,
        // so the reward callbacks below only fire after a successful registration here.
        if(MainMenuActivity.mAd != null){
            MainMenuActivity.mAd.setRewardedVideoAdListener(this);
        }
        //Preparing wallpaper settings

        super.onCreate(savedInstanceState);
        // `valuesOnCreate` runs here, before the change listener is registered in `onResume`, so
        // no change callback can reach the handler earlier.
        settingshandler = new SettingsHandlerAlien(this, false);
        settingshandler.valuesOnCreate();

        if (!MainMenuActivity.paid) {
            // Makes this activity the target for `onPurchasesUpdated`, `simulatePurchase` and
            // `onBillingClientSetupFinished`.
            inappHandler = new InappHandler(this);
            inappHandler.SetPurchaseListener(this);
        }

        // The full-screen container is built in code instead of from a layout, and its generated
        // id is used for every fragment transaction.
        LinearLayout temp = new LinearLayout(this);
        temp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m_fragmentID = View.generateViewId();
        temp.setId(m_fragmentID);

        setContentView(temp);

        // Each branch picks an XML by visual type: the free or grey variant when unpaid and that
        // visual's ad flag is false, otherwise the full one, with a matching title. For example,
        // unpaid with `Radio_Wave_Flight_GL2` and `adRW` false loads `rwsettingsfree`; once
        // `onRewarded` sets `adRW` and recreates, `rwsettings` loads. A visual of any unlisted
        // type adds no fragment, leaving the container empty.
        if (GLActivity.currentTVisual instanceof Radio_Wave_Flight_GL2) {
            if (!MainMenuActivity.paid && !MainMenuActivity.adRW)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Radio Wave Flight",R.xml.rwsettingsfree))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Radio Wave Flight",R.xml.rwsettings))
                        .commit();
            setTitle("Radio Wave Flight");
        }
        else if(GLActivity.currentTVisual instanceof  MagicLotusJourneyGL2) {

            if (!MainMenuActivity.paid && !MainMenuActivity.adMLJ)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Space lotus Journey",R.xml.mljsettingsgrey))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Space lotus Journey",R.xml.mljsettings))
                        .commit();
            setTitle("Space lotus Journey");
        }
        else if (GLActivity.currentTVisual instanceof Alien_Hypnotizer_GL2) {
            if (!MainMenuActivity.paid && !MainMenuActivity.adAlien)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Alien Hypnotizer",R.xml.ialienfree))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Alien Hypnotizer",R.xml.ialien))
                        .commit();
            setTitle("Alien Hypnotizer");
        }
        else if (GLActivity.currentTVisual instanceof InterdimensionalTunnel_GL2) {

            if (!MainMenuActivity.paid && !MainMenuActivity.adIT)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Interdimensional Tunnel",R.xml.itunnelsettingsfree))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Interdimensional Tunnel",R.xml.itunnelsettings))
                        .commit();
            setTitle("Interdimensional Tunnel");

        }
        else if (GLActivity.currentTVisual instanceof MorphingTunnelVisualizer) {
            if (!MainMenuActivity.paid && !MainMenuActivity.adMT)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Morphing Tunnels",R.xml.mtsettingsgrey))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Morphing Tunnels",R.xml.mtsettings))
                        .commit();
            setTitle("Morphing Tunnels");

        }
        else if (GLActivity.currentTVisual instanceof Morphing_Galaxy_GL2) {

            Log.i("CHECK", "Morphing Galaxy");

            if (!MainMenuActivity.paid && !MainMenuActivity.adMG)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Morphing Galaxy",R.xml.mgsettingsgrey))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Morphing Galaxy",R.xml.mgsettings))
                        .commit();
            setTitle("Morphing Galaxy");

        }
        else if (GLActivity.currentTVisual instanceof ShapeshiftingBlob) {
            if (!MainMenuActivity.paid && !MainMenuActivity.adSH)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Shapeshifting Blob",R.xml.shsettingsgrey))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Shapeshifting Blob",R.xml.shsettings))
                        .commit();
            setTitle("Shapeshifting Blob");
        }
        else if (GLActivity.currentTVisual instanceof Runner_In_The_UFO_GL2) {
            if (!MainMenuActivity.paid && !MainMenuActivity.adRUFO)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Runner In The UFO",R.xml.irufofree))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Runner In The UFO",R.xml.irufo))
                        .commit();
            setTitle("Runner In The UFO");
        }
        else if (GLActivity.currentTVisual instanceof Dimension_Shift_GL2) {
            if (!MainMenuActivity.paid && !MainMenuActivity.adDS)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Dimension Shift",R.xml.dssettingsfree))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Dimension Shift",R.xml.dssettings))
                        .commit();
            setTitle("Dimension Shift");
        }
        else if (GLActivity.currentTVisual instanceof Pulsating_Galaxy_GL2) {
            if (!MainMenuActivity.paid && !MainMenuActivity.adPG)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Pulsating Galaxy",R.xml.pgsettingsfree))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Pulsating Galaxy",R.xml.pgsettings))
                        .commit();
            setTitle("Pulsating Galaxy");
        }
        else if (GLActivity.currentTVisual instanceof Leaf_Morph_GL2) {

            if (!MainMenuActivity.paid && !MainMenuActivity.adLM)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Leaf Morph",R.xml.mlsettingsgrey))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Leaf Morph",R.xml.mlsettings))
                        .commit();
            setTitle("Leaf Morph");
        }

        else if (GLActivity.currentTVisual instanceof Telepathic_Propeller_GL2) {

            if (!MainMenuActivity.paid && !MainMenuActivity.adTP)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Telepathic Propeller",R.xml.tpsettingsgrey))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Telepathic Propeller",R.xml.tpsettings))
                        .commit();
            setTitle("Telepathic Propeller");
        }
        else if (GLActivity.currentTVisual instanceof Cosmic_Journey_GL2 || GLActivity.currentTVisual == null) {
            Log.i("CHECK", "Here.....");

            if (!MainMenuActivity.paid && !MainMenuActivity.adCJ)
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Cosmic Journey",R.xml.cjsettingsfree))
                        .commit();
            else
                getSupportFragmentManager().beginTransaction()
                        .replace(m_fragmentID, PrefsFragment.newInstance("Cosmic Journey",R.xml.cjsettings))
                        .commit();
            setTitle("Cosmic Journey");
        }
    }

    /**
     * Opens a nested preference screen. A new `PrefsFragment` is rooted at the tapped screen's key
     * through `ARG_PREFERENCE_ROOT` and tagged with that key. It goes on the back stack so Back
     * returns to the parent list, and returning true tells the library the navigation is handled.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        Log.i("LISTENER", "Preference Start screen");
        PrefsFragment fragment = new PrefsFragment();
        Bundle args = new Bundle();
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(m_fragmentID, fragment, pref.getKey()).addToBackStack(null).commit();
        return true;
    }

    /**
     * Called back by `PrefsFragment` once its preferences are built. It reads the fragment through
     * the static `m_currentInstance`, so it returns early when no instance or no preference
     * manager exists yet.
     */
    @Override
    public void postPreferenceCreation() {

        if(PrefsFragment.m_currentInstance == null) return;

        PreferenceManager manager = PrefsFragment.m_currentInstance.getPreferenceManager();

        if (manager == null) return;

        if (!MainMenuActivity.paid) {
            // Only some XML variants contain this entry, so the null check skips layouts without a
            // purchase row.
            Preference purchase = manager.findPreference("purchaseApp");
            if (purchase != null) {
                purchase.setOnPreferenceClickListener(preference -> {
                    // `paid` is checked again at click time because a purchase may have completed
                    // after the listener was attached.
                    if (!MainMenuActivity.paid) {
                        if (inappHandler != null) {
                            inappHandler.purchaseRequest(this);
                            // The purchase flow is started first, and the event is logged only
                            // when a visual is active, so item_name is never left null.
                            if (GLActivity.currentTVisual != null && bundle != null) {
                                bundle.putString("item_name", GLActivity.currentTVisual.getClass().getName());
                                bundle.putString("content_type", "Buy from Settings MainG");
                                if (mFirebaseAnalytics != null && bundle != null)
                                    mFirebaseAnalytics.logEvent("select_content", bundle);
                            }
                        }
                    }
                    return true;
                });
            }
        }

        // True whenever the app is unpaid or any one of the thirteen per-visual ad flags is false.
        // The watch-ad entry goes without a handler only when the app is paid and every flag is
        // true.
        if (!MainMenuActivity.paid || !MainMenuActivity.adMG || !MainMenuActivity.adMLJ || !MainMenuActivity.adSH
                || !MainMenuActivity.adMT || !MainMenuActivity.adCJ || !MainMenuActivity.adRW || !MainMenuActivity.adIT
                || !MainMenuActivity.adRUFO || !MainMenuActivity.adAlien || !MainMenuActivity.adLM
                || !MainMenuActivity.adTP || !MainMenuActivity.adDS || !MainMenuActivity.adPG) {
            Preference watchAd = manager.findPreference("watchAd");
            if (watchAd != null) {
                watchAd.setOnPreferenceClickListener(preference -> {
                    // A loaded ad is shown, and the reward is handled later in `onRewarded`.
                    // Otherwise a load is requested and a long toast is shown, so the user has to
                    // tap again once loading finishes.
                    if (MainMenuActivity.mAd != null) {
                        if (MainMenuActivity.mAd.isLoaded()) {
                            MainMenuActivity.mAd.show();
                        } else {
                            MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
                            showToast();
                        }

                        // Runs on every tap, whether or not an ad was shown, but the helper acts
                        // only the first time per install.
                        sharedprefHasUsedVideoads();

                        if (GLActivity.currentTVisual != null && bundle != null) {
                            bundle.putString("item_name", GLActivity.currentTVisual.getClass().getName());
                            bundle.putString("content_type", "Video from Settings MainG");
                            if (mFirebaseAnalytics != null && bundle != null)
                                mFirebaseAnalytics.logEvent("select_content", bundle);
                        }
                    }
                    return true;
                });
            }
        }
    }

    /**
     * Long toast shown when the user taps watch-ad before an ad has loaded.
     */
    private void showToast() {
        Toast.makeText(this, R.string.toast1, Toast.LENGTH_LONG).show();
    }

    /**
     * Active only between `onResume` and `onPause`, because that is when the listener is
     * registered. Any changed key hands the whole preferences object to the handler method for the
     * current visual; the key itself is not used to choose.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

        if (GLActivity.currentTVisual instanceof MorphingTunnelVisualizer) {
            settingshandler.onChangeLotust(prefs);
        } else if (GLActivity.currentTVisual instanceof Morphing_Galaxy_GL2) {
            settingshandler.onChangemg(prefs);
        } else if (GLActivity.currentTVisual instanceof MagicLotusJourneyGL2) {
            settingshandler.onChangeMLJ(prefs);
        } else if (GLActivity.currentTVisual instanceof ShapeshiftingBlob) {
            settingshandler.onChangesh(prefs);
        } else if (GLActivity.currentTVisual instanceof Radio_Wave_Flight_GL2) {
            settingshandler.onChangeRW(prefs);
        } else if (GLActivity.currentTVisual instanceof Cosmic_Journey_GL2 || GLActivity.currentTVisual == null) {
            settingshandler.onChangeCj(prefs);
        } else if (GLActivity.currentTVisual instanceof Dimension_Shift_GL2) {
            settingshandler.onChange_DS(prefs);
        }else if (GLActivity.currentTVisual instanceof Telepathic_Propeller_GL2) {
            settingshandler.onChange_TP(prefs);
        }else if (GLActivity.currentTVisual instanceof Leaf_Morph_GL2) {
            settingshandler.onChange_LM(prefs);
        }  else if (GLActivity.currentTVisual instanceof Pulsating_Galaxy_GL2) {
            settingshandler.onChange_PG(prefs);
        }else if (GLActivity.currentTVisual instanceof InterdimensionalTunnel_GL2) {
            settingshandler.onChangeInter(prefs);
        }else if (GLActivity.currentTVisual instanceof Runner_In_The_UFO_GL2) {
            settingshandler.onChange_rufo(prefs);
        }else if (GLActivity.currentTVisual instanceof Alien_Hypnotizer_GL2) {
            settingshandler.onChange_alien(prefs);
        }

        // item_name falls back to null when no visual is set, so the event is still logged with
        // only the content type.
        if (bundle != null) {

            Class category = null;
            if (GLActivity.currentTVisual != null) {
                category = GLActivity.currentTVisual.getClass();
            }
            String name = null;
            if (category != null) {
                name = category.getName();
            }
            bundle.putString("item_name", name);
            bundle.putString("content_type", "Changing settings");
        }

        if (mFirebaseAnalytics != null && bundle != null)
            mFirebaseAnalytics.logEvent("select_content", bundle);

    }

    /**
     * Requests the next ad as soon as one starts playing, so another can be ready by the time this
     * one finishes.
     */
    @Override
    public void onRewardedVideoStarted() {
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    /**
     * Each way an ad ends or fails to load (closed, left the app, failed) asks for a new one,
     * keeping an ad in the loading pipeline.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    /**
     * Marks the current visual as unlocked in the static flags on `MainMenuActivity`. `recreate()`
     * then reruns `onCreate`, which now picks the full XML. These flags are not written to storage
     * here.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (GLActivity.currentTVisual instanceof MorphingTunnelVisualizer) {
            MainMenuActivity.adMT = true;
        } else if (GLActivity.currentTVisual instanceof Morphing_Galaxy_GL2) {
            MainMenuActivity.adMG = true;
        } else if (GLActivity.currentTVisual instanceof MagicLotusJourneyGL2) {
            MainMenuActivity.adMLJ = true;
        } else if (GLActivity.currentTVisual instanceof ShapeshiftingBlob) {
            MainMenuActivity.adSH = true;
        } else if (GLActivity.currentTVisual instanceof Cosmic_Journey_GL2 || GLActivity.currentTVisual == null) {
            MainMenuActivity.adCJ = true;
        } else if (GLActivity.currentTVisual instanceof Radio_Wave_Flight_GL2) {
            MainMenuActivity.adRW = true;
        }else if (GLActivity.currentTVisual instanceof InterdimensionalTunnel_GL2) {
            MainMenuActivity.adIT = true;
        }  else if (GLActivity.currentTVisual instanceof Runner_In_The_UFO_GL2) {
            MainMenuActivity.adRUFO = true;
        } else if (GLActivity.currentTVisual instanceof Alien_Hypnotizer_GL2) {
            MainMenuActivity.adAlien = true;
        } else if (GLActivity.currentTVisual instanceof Leaf_Morph_GL2) {
            MainMenuActivity.adLM = true;
        } else if (GLActivity.currentTVisual instanceof Telepathic_Propeller_GL2) {
            MainMenuActivity.adTP = true;
        } else if (GLActivity.currentTVisual instanceof Pulsating_Galaxy_GL2) {
            MainMenuActivity.adPG = true;
        } else if (GLActivity.currentTVisual instanceof Dimension_Shift_GL2) {
            MainMenuActivity.adDS = true;
        }

        recreate();
    }

    /**
     * Load completion needs no action, because the watch-ad handler checks `isLoaded()` when
     * tapped.
     */
    @Override
    public void onRewardedVideoAdLoaded() { }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        MainMenuActivity.mAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * Billing results reach the activity through this method and are forwarded to the in-app
     * handler while the app is unpaid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!MainMenuActivity.paid)
            if (inappHandler != null)
                inappHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Releases the billing handler and detaches this activity as its listener, so no purchase
     * callback targets a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (inappHandler != null) {
            inappHandler.cleanUp();
        }

        if (inappHandler != null)
            inappHandler.SetPurchaseListener(null);
    }

    /**
     * Ignored once paid. Entries that are null or not in the PURCHASED state, such as pending
     * ones, are skipped. A purchased entry writes `PREFERENCE_PAID`, sets the static `paid` flag
     * and opens `MainMenuActivity`.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchaseList) {

        if (MainMenuActivity.paid) return;

        for (Purchase purch : purchaseList) {
            if (purch == null || purch.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;

            // `apply()` writes asynchronously, so the in-memory `MainMenuActivity.paid` assignment
            // below is what the rest of the app sees right away.
            SharedPreferences prefs = getSharedPreferences("net.example.android.glwallpaperexample", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            boolean PREF_PAID = true;

            editor.putBoolean("PREFERENCE_PAID", PREF_PAID);
            editor.apply();

            MainMenuActivity.paid = PREF_PAID;

            Intent intent = new Intent(this, MainMenuActivity.class);
            this.startActivity(intent);

        }
    }

    @Override
    public void onBillingClientSetupFinished() {
    }

    /**
     * Same unlock path as a real purchase, but without checking any purchase list: it persists the
     * flag, sets `paid` and opens the main menu.
     */
    @Override
    public void simulatePurchase() {
        if (MainMenuActivity.paid) return;

        SharedPreferences prefs = getSharedPreferences("net.example.android.glwallpaperexample", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        boolean PREF_PAID = true;

        editor.putBoolean("PREFERENCE_PAID", PREF_PAID);
        editor.apply();

        MainMenuActivity.paid = PREF_PAID;

        Intent intent = new Intent(this, MainMenuActivity.class);
        this.startActivity(intent);
    }

    /**
     * Registers the change listener while the screen is visible. Unless the radio runs in the
     * background or the user paused it, playback paused earlier is resumed; if the radio was not
     * paused, `activityChanging` is simply cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        if (!RadioActivity.radioBackground) {
            if (MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == MusicHandlerRadio.PAUSED) {
                    if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                        try {
                            // A failure to resume raises `IllegalStateException`, which sets the
                            // shared state to ERROR so later checks for PAUSED or STARTED no
                            // longer match.
                            MyService.instance.ResumeExoplayer();
                            MusicHandlerRadio.state = MusicHandlerRadio.STARTED;
                        } catch (IllegalStateException e) {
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

    /**
     * Unregisters the listener to mirror `onResume`. The radio is paused only when the screen is
     * left by something other than Back, it is not in background mode and the user has not paused
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);

        if (!RadioActivity.radioBackground) {
            if (!backChosen && MainMenuActivity.musicHandlerRadio != null && !GLActivity.pressedPause) {
                if (MusicHandlerRadio.state == MusicHandlerRadio.STARTED) {
                    if (ExoPlayerHandler.GetExoplayerhandler().exoPlayerInstance() != null) {
                        try {
                            // Records PAUSED so that the next `onResume` on this or another screen
                            // knows to resume, or ERROR if the player rejects the call.
                            MyService.instance.PauseExoplayer();
                            MusicHandlerRadio.state = MusicHandlerRadio.PAUSED;
                        } catch (IllegalStateException e) {
                            MusicHandlerRadio.state = MusicHandlerRadio.ERROR;
                        }
                    }
                }
            }
        }
    }

    /**
     * `activityChanging` is set before `super` so the service sees the transition. `onPause` runs
     * after this method returns, so setting `backChosen` after `super` still keeps the radio
     * playing. Both fields change whether `super` pops a nested screen or finishes the activity.
     */
    @Override
    public void onBackPressed() {
        MyService.activityChanging = true;
        super.onBackPressed();
        settingsStarted = false;
        backChosen = true;
    }

    /**
     * One-time marker. The first call logs a "Has used video ads" event, stores the boolean so
     * later calls skip everything, and then notifies the server; every later call does nothing.
     */
    private void sharedprefHasUsedVideoads() {
        SharedPreferences prefs = getSharedPreferences("net.example.android.glwallpaperexample", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs == null || editor == null)
            return;

        if (!prefs.getBoolean("videoads_in_the_hood", false)) {
            if (bundle != null)
                bundle.putString("content_type", "Has used video ads");
            if (mFirebaseAnalytics != null && bundle != null)
                mFirebaseAnalytics.logEvent("select_content", bundle);

            editor.putBoolean("videoads_in_the_hood", true);
            editor.apply();

            call_REST_HasUsedVideoads();
        }
    }

    /**
     * Returns the stored Firebase token, or an empty string when none has been saved.
     */
    public String GetToken() {
        SharedPreferences prefs = getSharedPreferences("net.example.android.glwallpaperexample", MODE_PRIVATE);
        String token = prefs.getString("FireBaseToken", "");

        return token;
    }

    /**
     * Sends the stored token to the `RestAPI` method. It is called only once per install, from the
     * first-use branch above.
     */
    private void call_REST_HasUsedVideoads() {
        RestAPI ractive = new RestAPI();
        ractive.IsAdOnVarEnable(GetToken());
    }

}
