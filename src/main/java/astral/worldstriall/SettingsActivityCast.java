/*
 * Shows the settings screen for the cast variant. onCreate writes 8 to
 * SettingsHandlerAlien.currentActivity, sets up the SettingsHandlerAlien, picks the paid layout or
 * one of the two free layouts, and loads an interstitial ad only when unpaid. Unlike
 * SettingsActivity, its onCreate creates no InappHandler and wires no purchase clicks. Its
 * PurchaseListener callbacks still store PREFERENCE_PAID, set MainMenuActivity.paid and open
 * MainMenuActivity.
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

public class SettingsActivityCast extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, PurchaseListener {
    private InterstitialAd interstitial;
    static int adCounter = 0;
    SettingsHandlerAlien settingshandler;
    String MY_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    boolean show = false;
    static int randomAd = 0;
    static int oldAd = -1;
    Random random;

    Preference getPrefcv;
    Preference getPrefMT;
    Preference getPrefmg;
    Preference getPrefa2t;
    Preference getPrefgj;
    Preference getPreflt;
    Preference getPrefmc;
    Preference getPrefif;
    Preference getPref3ds;
    Preference getPrefft;

    /**
     * Not assigned in this class's onCreate. The null checks in onActivityResult and onDestroy
     * cover a null handler.
     */
    InappHandler inappHandler;

    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Writes 8 where SettingsActivity writes 7, into the same static field.
        SettingsHandlerAlien.currentActivity = 8;
        random = new Random();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        settingshandler = new SettingsHandlerAlien(this, this, true);
        settingshandler.valuesOnCreate();

        // Same layout choice as SettingsActivity: the paid layout without ads, or a free layout
        // chosen by the cast flag followed by ad loading.
        if (MainMenuActivity.paid == true) {
            addPreferencesFromResource(R.xml.preferencesettings_paid);
        } else {
            if(SettingsHandlerAlien.cast) {
                addPreferencesFromResource(R.xml.preferencessettings_free_cast);
            }else{
                addPreferencesFromResource(R.xml.preferencessettings);
            }
            admobInit();
        }
    }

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
     * Tens bucket of a random draw, redrawn until it differs from old; for example, r = 42 gives
     * 4.
     */
    private int getAd(int old) {
        int r = RandomLibrary.Intervall(random, 0, 50);
        int an = r / 10;
        if (an == old) {
            return getAd(old);
        }
        return an;
    }


    /**
     * Hands the full preferences to the settings handler, ignoring the key.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        settingshandler.valuesOnChange(sharedPreferences);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        // Forwarded only while unpaid and when a handler has been set.
        if (MainMenuActivity.paid == false) {
            if (inappHandler != null) {
                inappHandler.onActivityResult(requestCode, resultcode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inappHandler != null) inappHandler.cleanUp();
        if (inappHandler != null) inappHandler.SetPurchaseListener(null);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Ignored once the app is marked paid. Otherwise each list entry stores PREFERENCE_PAID,
        // sets the static flag and opens MainMenuActivity, and an empty list does nothing.
        if (MainMenuActivity.paid)
            return;

        for (Purchase purchase : purchases) {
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
    public void simulatePurchase() {

        if (MainMenuActivity.paid)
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
