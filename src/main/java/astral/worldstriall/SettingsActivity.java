/*
 * Shows the wallpaper settings screen as a PreferenceActivity, picking one of three preference XML
 * layouts from the static flags MainMenuActivity.paid and SettingsHandlerAlien.cast. For unpaid
 * users it also loads an interstitial ad and wires nine purchase preference keys to an
 * InappHandler. Each click starts a real or simulated purchase and logs a Firebase SELECT_CONTENT
 * event. The activity is the handler's PurchaseListener: onPurchasesUpdated and simulatePurchase
 * store a PREFERENCE_PAID flag, set MainMenuActivity.paid and open MainMenuActivity. Preference
 * edits are passed to a SettingsHandlerAlien, and onDestroy releases the billing handler.
 */
package astral.worldstriall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Random;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, PurchaseListener {
    /**
     * Created and loading only in the unpaid branch, through admobInit; it stays null when the app
     * is already paid.
     */
    private InterstitialAd interstitial;
    static int adCounter = 0;
    SettingsHandlerAlien settingshandler;
    /**
     * Ad unit id handed to the interstitial in admobInit.
     */
    String MY_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    boolean show = false;
    static int randomAd = 0;
    static int oldAd = -1;
    /**
     * Created in onCreate and read by getAd.
     */
    Random random;


    /**
     * Purchase entries looked up by key in onCreate, and only assigned when the app is unpaid.
     */
    Preference getPrefAlien;
    Preference getPrefRUFO;
    Preference getPrefMT;
    Preference getPrefmg;
    Preference getPrefa2t;
    Preference getPrefgj;
    Preference getPrefCj;
    Preference getPrefRw;
    Preference getPrefIt;

    /**
     * Billing helper created only in the unpaid branch. It is null when paid, which the null
     * checks in onActivityResult and onDestroy allow for.
     */
    InappHandler inappHandler;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Writes 7 into a static field of SettingsHandlerAlien that is shared across activities.
        // SettingsActivityCast writes 8 into the same field, so the value from the activity
        // created last stays.
        SettingsHandlerAlien.currentActivity = 7;
        random = new Random();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The handler is built and valuesOnCreate is called before any preference layout is added.
        settingshandler = new SettingsHandlerAlien(this,this,true);
        settingshandler.valuesOnCreate();

        // Paid users get the paid layout and no ads. Otherwise the cast flag picks between the two
        // free layouts, and only then is the interstitial set up.
        if(MainMenuActivity.paid==true) {
            addPreferencesFromResource(R.xml.preferencesettings_paid);
        }else{
            if (SettingsHandlerAlien.cast) {
                addPreferencesFromResource(R.xml.preferencessettings_free_cast);
            } else {
                addPreferencesFromResource(R.xml.preferencessettings);
            }
            admobInit();
        }

        // The purchase wiring repeats the paid check. Every key looked up below must exist in
        // whichever free layout was loaded: findPreference returns null for a missing key, and the
        // following setOnPreferenceClickListener call would then throw.
        if(MainMenuActivity.paid==false) {

            // One Bundle is captured by every click listener. Each click overwrites the same two
            // keys just before logging, so an event carries the values of the click that sent it.
            final Bundle bundle = new Bundle();

            // The activity registers itself as purchase listener, so billing results reach
            // onPurchasesUpdated.
            inappHandler = new InappHandler(this);
            inappHandler.SetPurchaseListener(this);

            // Every purchase preference below follows these same steps and differs only in its key
            // and the ITEM_NAME it logs.
            getPrefAlien = (Preference) this.getPreferenceManager().findPreference("purchaseAppAlien");
            getPrefAlien.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    // Checked again at click time because paid can turn true while this screen
                    // stays open, for example after simulatePurchase. In that case the click does
                    // nothing but still returns true.
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            // The static test flag chooses the handler's simulatePurchase over a
                            // real purchaseRequest. Both receive this activity.
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "alien");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            // The event is logged right after the purchase flow is started,
                            // whatever that flow's outcome turns out to be.
                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    // Returning true marks the click as handled, so no default preference action
                    // follows.
                    return true;
                }
            });

            // Same flow as above, logged as rufo.
            getPrefRUFO = (Preference) this.getPreferenceManager().findPreference("purchaseAppRUFO");
            getPrefRUFO.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rufo");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }

                        }
                    }
                    return true;
                }
            });

            // Same flow, logged as mt.
            getPrefMT = (Preference) this.getPreferenceManager().findPreference("purchaseAppMT");
            getPrefMT.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "mt");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    return true;
                }
            });

            // Same flow, logged as mg.
            getPrefmg = (Preference) this.getPreferenceManager().findPreference("purchaseAppmg");
            getPrefmg.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "mg");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    return true;
                }
            });

            // The key purchaseAppmlj is stored in getPrefa2t and logged as mlj.
            getPrefa2t = (Preference) this.getPreferenceManager().findPreference("purchaseAppmlj");
            getPrefa2t.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "mlj");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }

                    return true;
                }
            });

            // The key purchaseAppsh is stored in getPrefgj and logged as sh.
            getPrefgj = (Preference) this.getPreferenceManager().findPreference("purchaseAppsh");
            getPrefgj.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "sh");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    return true;
                }
            });

            // Same flow, logged as cj.
            getPrefCj = (Preference) this.getPreferenceManager().findPreference("purchaseAppCj");
            getPrefCj.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "cj");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    return true;
                }
            });

            // Same flow, logged as rw.
            getPrefRw = (Preference) this.getPreferenceManager().findPreference("purchaseAppRw");
            getPrefRw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "rw");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }
                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    return true;
                }
            });

            // Same flow, logged as it.
            getPrefIt = (Preference) this.getPreferenceManager().findPreference("purchaseAppIt");
            getPrefIt.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "it");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    return true;
                }
            });

            // Looks up purchaseAppAlien again and sets a listener identical to the first one. A
            // Preference keeps a single click listener, so this one replaces the earlier one and
            // behaves the same way.
            getPrefAlien = (Preference) this.getPreferenceManager().findPreference("purchaseAppAlien");
            getPrefAlien.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    if(MainMenuActivity.paid==false) {
                        if (inappHandler != null) {
                            if(MainMenuActivity.test){
                                inappHandler.simulatePurchase(SettingsActivity.this);
                            }else {
                                inappHandler.purchaseRequest(SettingsActivity.this);
                            }

                            if (bundle != null) {
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "alien");
                                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy from Settings MainA");
                            }

                            if (mFirebaseAnalytics != null && bundle != null) {
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }


    /**
     * Builds a default AdRequest and starts loading the interstitial. The listener attached
     * afterwards has an empty onAdLoaded, so load completion triggers nothing here.
     */
    private void admobInit() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(MY_INTERSTITIAL_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
    }

    /**
     * Buckets the value from RandomLibrary.Intervall into tens; for example, r = 37 gives 3. If
     * the bucket equals old, it draws again recursively, so a returned value always differs from
     * old.
     */
    private int getAd(int old){
        int r =RandomLibrary.Intervall(random,0,50);
        int an = r/10;
        if(an==old){
            return getAd(old);
        }
        return an;
    }


    /**
     * Every change is handed in full to settingshandler.valuesOnChange. The changed key itself is
     * not used.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        settingshandler.valuesOnChange(sharedPreferences);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Required by PurchaseListener. Nothing happens when billing setup finishes.
     */
    @Override
    public void onBillingClientSetupFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        // Results are forwarded only while unpaid and once the handler exists. In the paid case
        // the handler was never created, and it is not consulted.
        super.onActivityResult(requestCode, resultcode, data);
        if(MainMenuActivity.paid==false) {
            if (inappHandler != null) {
                inappHandler.onActivityResult(requestCode, resultcode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cleanUp runs first, then the listener reference is cleared so the handler no longer
        // points back at this destroyed activity. Both steps are skipped when no handler was
        // created.
        if (inappHandler != null) inappHandler.cleanUp();
        if (inappHandler != null) inappHandler.SetPurchaseListener(null);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Purchases arriving when the app is already marked paid are ignored.
        if(MainMenuActivity.paid)
            return;

        // The loop body runs once per list entry, and the Purchase fields are not read. An empty
        // list changes nothing. Any entry writes PREFERENCE_PAID, sets the static flag and starts
        // MainMenuActivity.
        for (Purchase purchase : purchases) {
            // Uses the same private preferences file and key as simulatePurchase. apply writes to
            // disk asynchronously, while the in-memory paid flag is set at once on the next line.
            SharedPreferences sharedPreferences = this.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            sharedPreferencesEditor.putBoolean("PREFERENCE_PAID", true);
            sharedPreferencesEditor.apply();
            MainMenuActivity.paid = true;
            Intent i = new Intent(this, MainMenuActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void simulatePurchase(){

        if(MainMenuActivity.paid)
            return;

        SharedPreferences sharedPreferences = this.getSharedPreferences("net.example.android.glwallpaperexample", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean("PREFERENCE_PAID", true);
        sharedPreferencesEditor.apply();
        MainMenuActivity.paid = true;
        Intent i = new Intent(this, MainMenuActivity.class);
        startActivity(i);
    }
}
