/*
 * Builds the settings screen for whichever visualizer MainMenuView.currentTVisual holds, and gates
 * its options behind payment or a per-visual rewarded-ad unlock. onCreate picks one preference
 * layout and title from the visual's class, choosing the full layout when MainMenuActivity.paid or
 * that visual's ad flag is set and the alternative layout otherwise, then wires the purchase and
 * watch-ad entries. A rewarded ad sets the matching ad flag and recreates the activity so the full
 * layout loads, while a purchase stores a paid preference and returns to the main menu. Preference
 * changes go to SettingsHandlerAlien, and the pause and resume hooks stop and restart radio
 * playback through static state shared with MainMenuActivity, MusicHandlerRadio and GLActivity.
 */
package astral.worldstriall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class ExtraSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, RewardedVideoAdListener, PurchaseListener {
    /**
     * Set in onCreate for unpaid users when the FTUE state is null, SETTINGS or PAID, and cleared
     * in onBackPressed; being static, it is visible to other classes after this activity finishes.
     */
    static boolean settingsStarted;
    SettingsHandlerAlien settingshandler;
    Preference getPref, getVideo;
    Boolean watched = true;
    InappHandler inappHandler;
    /**
     * Set only by onBackPressed and reset in onResume; onPause checks it so that leaving this
     * screen with back does not pause the radio music.
     */
    boolean backChosen = false;
    String visual;

    /**
     * The Firebase Analytics singleton.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * An event bundle.
     */
    Bundle bundle;

    /**
     * Android lifecycle method called when the activity is created.
     *
     * @param savedInstanceState State saved from a previous instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The FTUE state is read before anything else so that settingsStarted can be decided
        // first; a null state counts as started, just as SETTINGS or PAID do.
        String ftueState = MainMenuActivity.currentFtueState;
        SettingsHandlerAlien.currentActivity = 6;
        MainMenuActivity.startOtherActivities = false;
        if(!MainMenuActivity.paid) {
            if (ftueState != null) {
                if (ftueState.equals(MainMenuActivity.FTUEStates.SETTINGS.name()) || ftueState.equals(MainMenuActivity.FTUEStates.PAID.name()))
                    settingsStarted = true;
            } else {
                settingsStarted = true;
            }
        }
        // One bundle is shared by every analytics event on this screen, so each event overwrites
        // the item_name and content_type keys left by the previous one.
        bundle = new Bundle();
        // The rewarded-ad callbacks come to this activity only when the shared ad object exists;
        // if it is null, the reward flags below can never be set from this screen.
        if(MainMenuActivity.mAd!=null) {
            MainMenuActivity.mAd.setRewardedVideoAdListener(this);
        }
        super.onCreate(savedInstanceState);
        // The settings handler is created after super.onCreate and loads the stored values before
        // any preference layout is added.
        settingshandler = new SettingsHandlerAlien(this, ExtraSettings.this, false);
        settingshandler.valuesOnCreate();

        if(!MainMenuActivity.paid) {
            // Billing is set up only for unpaid users, so inappHandler stays null once paid, and
            // the later null checks depend on that.
            inappHandler = new InappHandler(this);
            inappHandler.SetPurchaseListener(this);
        }
        // The branches are tested in order. Cosmic_Journey_GL2, Dimension_Shift_GL2,
        // Telepathic_Propeller_GL2, Leaf_Morph_GL2, Pulsating_Galaxy_GL2 and a null visual all
        // fall to the final else and share the Cosmic Journey layout. For example, a
        // Leaf_Morph_GL2 visual with adCJ false loads cjsettingsfree. Any other class that none of
        // the four inner checks match adds no layout and keeps the default title.
        if (MainMenuView.currentTVisual instanceof MorphingTunnelVisualizer) {
            if (MainMenuActivity.paid || MainMenuActivity.adMT) {
            addPreferencesFromResource(R.xml.mtsettings);
        } else {
            addPreferencesFromResource(R.xml.mtsettingsgrey);
        }
            setTitle("Settings -> Morphing Tunnels");
        } else if (MainMenuView.currentTVisual instanceof Morphing_Galaxy_GL2) {
            if (MainMenuActivity.paid||MainMenuActivity.adMG) {
            addPreferencesFromResource(R.xml.mgsettings);
        } else {
            addPreferencesFromResource(R.xml.mgsettingsgrey);
        }
            setTitle("Settings -> Morphing Galaxy");
        } else if (MainMenuView.currentTVisual instanceof ShapeshiftingBlob) {
            if (MainMenuActivity.paid||MainMenuActivity.adSH) {
            addPreferencesFromResource(R.xml.shsettings);
        } else {
            addPreferencesFromResource(R.xml.shsettingsgrey);
        }
            setTitle("Settings -> Shapeshifting Blob");
        } else if (MainMenuView.currentTVisual instanceof MagicLotusJourneyGL2) {
            if (MainMenuActivity.paid||MainMenuActivity.adMLJ) {
            addPreferencesFromResource(R.xml.mljsettings);
        } else {
            addPreferencesFromResource(R.xml.mljsettingsgrey);
        }
            setTitle("Settings -> Magic Lotus Journey");
        } else if (!(MainMenuView.currentTVisual instanceof Cosmic_Journey_GL2) && !(MainMenuView.currentTVisual instanceof Dimension_Shift_GL2) && !(MainMenuView.currentTVisual instanceof Telepathic_Propeller_GL2) && !(MainMenuView.currentTVisual instanceof Leaf_Morph_GL2) && !(MainMenuView.currentTVisual instanceof Pulsating_Galaxy_GL2) && MainMenuView.currentTVisual != null) {
            if (MainMenuView.currentTVisual instanceof Radio_Wave_Flight_GL2) {
                if (MainMenuActivity.paid||MainMenuActivity.adRW) {
                addPreferencesFromResource(R.xml.rwsettings);
            } else {
                addPreferencesFromResource(R.xml.rwsettingsfree);
            }
                setTitle("Settings -> Radio Wave Flight");
            } else if (MainMenuView.currentTVisual instanceof InterdimensionalTunnel_GL2) {
                if (MainMenuActivity.paid||MainMenuActivity.adIT) {
                addPreferencesFromResource(R.xml.itunnelsettings);
            } else {
                addPreferencesFromResource(R.xml.itunnelsettingsfree);
            }
                setTitle("Settings -> Interdimensional Tunnel");
            } else if (MainMenuView.currentTVisual instanceof Runner_In_The_UFO_GL2) {
                if (MainMenuActivity.paid||MainMenuActivity.adRUFO) {
                addPreferencesFromResource(R.xml.irufo);
            } else {
                addPreferencesFromResource(R.xml.irufofree);
            }
                setTitle("Settings -> Runner In The UFO Tunnel");
            } else if (MainMenuView.currentTVisual instanceof Alien_Hypnotizer_GL2) {
                if (MainMenuActivity.paid || MainMenuActivity.adAlien) {
                addPreferencesFromResource(R.xml.ialien);
            } else {
                addPreferencesFromResource(R.xml.ialienfree);
            }
                setTitle("Settings -> Alien Hypnotizer");
            }
        } else {
            if (MainMenuActivity.paid||MainMenuActivity.adCJ) {
            addPreferencesFromResource(R.xml.cjsettings);
        } else {
            addPreferencesFromResource(R.xml.cjsettingsfree);
        }
            setTitle("Settings -> Cosmic Journey");
        }

        if(!MainMenuActivity.paid) {
            // findPreference returns null when the loaded layout has no "purchaseApp" entry, so
            // the listener is attached only where that entry exists.
            getPref = getPreferenceManager().findPreference("purchaseApp");
            if (getPref != null) {
                getPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    public boolean onPreferenceClick(Preference arg0) {
                        // Paid is checked again at click time because a purchase can set it after
                        // this listener was attached.
                        if (!MainMenuActivity.paid && inappHandler != null) {
                            // The test flag sends the click to the simulated purchase path instead
                            // of a real billing request.
                            if (MainMenuActivity.test) {
                                inappHandler.simulatePurchase(ExtraSettings.this);
                            } else {
                                inappHandler.purchaseRequest(ExtraSettings.this);
                            }

                            if (MainMenuView.currentTVisual != null) {
                                if (bundle != null) {
                                    // The class name of the current visual goes into the event,
                                    // which is logged only when a visual is present.
                                    bundle.putString("item_name", MainMenuView.currentTVisual.getClass().getName());
                                    bundle.putString("content_type", "Buy from Settings MainG");
                                }
                                if (mFirebaseAnalytics != null && bundle != null) {
                                    mFirebaseAnalytics.logEvent("select_content", bundle);
                                }
                            }
                        }
                        // Returning true marks the click as handled, so the preference performs no
                        // default action.
                        return true;
                    }
                });
            }
        }


        // The condition is true whenever any one of these flags is false, so the watch-ad listener
        // is skipped only when the app is paid and every per-visual ad flag is already set.
        if(!MainMenuActivity.paid || !MainMenuActivity.adMT  || !MainMenuActivity.adMG || !MainMenuActivity.adMLJ || !MainMenuActivity.adSH || !MainMenuActivity.adCJ || !MainMenuActivity.adRW || !MainMenuActivity.adIT || !MainMenuActivity.adRUFO|| !MainMenuActivity.adAlien) {
            getVideo = getPreferenceManager().findPreference("watchAd");

            if (getVideo != null) {
                getVideo.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    public boolean onPreferenceClick(Preference arg0) {
                        if (MainMenuActivity.mAd != null) {
                            // When the ad is not ready, a load is requested and the user is told;
                            // the user has to tap again once it has loaded, because nothing here
                            // shows the ad on its own when loading ends.
                            if (MainMenuActivity.mAd.isLoaded()) {
                                MainMenuActivity.mAd.show();
                            } else {
                                MainMenuActivity.mAd.loadAd(MainMenuActivity.videoadID, new AdRequest.Builder()
                                        .build());
                                showToast();
                            }
                            if (MainMenuView.currentTVisual != null) {
                                if (bundle != null) {
                                    bundle.putString("item_name", MainMenuView.currentTVisual.getClass().getName());
                                    bundle.putString("content_type", "Video from Settings MainG");
                                }
                                if (mFirebaseAnalytics != null && bundle != null) {
                                    mFirebaseAnalytics.logEvent("select_content", bundle);
                                }
                            }
                        }
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Show a toast telling that ads couldn't be loaded.
     */
    public void showToast() {
        Toast.makeText(this, "Couldn't load ads, check your internet connection.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences arg0, String arg1) {
        if (MainMenuView.currentTVisual instanceof MorphingTunnelVisualizer) {
        settingshandler.onChangeLotust(arg0);
    } else if (MainMenuView.currentTVisual instanceof Morphing_Galaxy_GL2) {
        settingshandler.onChangemg(arg0);
    } else if (MainMenuView.currentTVisual instanceof MagicLotusJourneyGL2) {
        settingshandler.onChangeMLJ(arg0);
    } else if (MainMenuView.currentTVisual instanceof ShapeshiftingBlob) {
        settingshandler.onChangesh(arg0);
    } else if (MainMenuView.currentTVisual instanceof Radio_Wave_Flight_GL2) {
        settingshandler.onChangeRW(arg0);
    } else if (!(MainMenuView.currentTVisual instanceof Cosmic_Journey_GL2) && !(MainMenuView.currentTVisual instanceof Dimension_Shift_GL2) && !(MainMenuView.currentTVisual instanceof Telepathic_Propeller_GL2) && !(MainMenuView.currentTVisual instanceof Leaf_Morph_GL2) && !(MainMenuView.currentTVisual instanceof Pulsating_Galaxy_GL2) && MainMenuView.currentTVisual != null) {
        if (MainMenuView.currentTVisual instanceof InterdimensionalTunnel_GL2) {
            settingshandler.onChangeInter(arg0);
        } else if (MainMenuView.currentTVisual instanceof Runner_In_The_UFO_GL2) {
            settingshandler.onChange_rufo(arg0);
        } else if (MainMenuView.currentTVisual instanceof Alien_Hypnotizer_GL2) {
            settingshandler.onChange_alien(arg0);
        }
    } else {
        settingshandler.onChangeCj(arg0);
    }


        if(bundle!=null) {
            // The class name is resolved step by step so that a null visual logs a null item_name
            // instead of throwing.
            Class classTVisual = null;
            if(MainMenuView.currentTVisual!=null){
                classTVisual = MainMenuView.currentTVisual.getClass();
            }
            String className = null;
            if(classTVisual!=null){
                className = classTVisual.getName();
            }
            bundle.putString("item_name", className);
            bundle.putString("content_type", "Changing settings");
        }
        if(mFirebaseAnalytics!=null && bundle!=null) {
            mFirebaseAnalytics.logEvent("select_content", bundle);
        }
    }







    @Override
    public void onRewardedVideoAdLoaded() { }

    @Override
    public void onRewardedVideoAdOpened() {

    }
    /**
     * A new ad is requested as soon as playback starts, so the next one can be loading while this
     * one plays.
     */
    @Override
    public void onRewardedVideoStarted() {
         MainMenuActivity.mAd.loadAd(MainMenuActivity.videoadID, new AdRequest.Builder()
                .build());
    }

    @Override
    public void onRewardedVideoAdClosed() {
         // Closing the ad also requests a new one, so the next tap on watch-ad may find a loaded
         // ad.
         MainMenuActivity.mAd.loadAd(MainMenuActivity.videoadID, new AdRequest.Builder()
                .build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The unlock is stored per visual, using the same class grouping as onCreate. For example,
        // a Radio_Wave_Flight_GL2 visual sets adRW, and recreate() then runs onCreate again, which
        // now picks rwsettings instead of rwsettingsfree. The grouped classes and a null visual
        // set adCJ.
        if (MainMenuView.currentTVisual instanceof MorphingTunnelVisualizer) {
            MainMenuActivity.adMT=true;
        } else if (MainMenuView.currentTVisual instanceof Morphing_Galaxy_GL2) {
            MainMenuActivity.adMG=true;
        } else if (MainMenuView.currentTVisual instanceof MagicLotusJourneyGL2) {
            MainMenuActivity.adMLJ=true;
        } else if (MainMenuView.currentTVisual instanceof ShapeshiftingBlob) {
            MainMenuActivity.adSH=true;
        } else if (!(MainMenuView.currentTVisual instanceof Cosmic_Journey_GL2) && !(MainMenuView.currentTVisual instanceof Dimension_Shift_GL2) && !(MainMenuView.currentTVisual instanceof Telepathic_Propeller_GL2) && !(MainMenuView.currentTVisual instanceof Leaf_Morph_GL2) && !(MainMenuView.currentTVisual instanceof Pulsating_Galaxy_GL2) && MainMenuView.currentTVisual != null) {
            if (MainMenuView.currentTVisual instanceof Radio_Wave_Flight_GL2) {
                MainMenuActivity.adRW=true;
            } else if (MainMenuView.currentTVisual instanceof InterdimensionalTunnel_GL2) {
                MainMenuActivity.adIT=true;
            } else if (MainMenuView.currentTVisual instanceof Runner_In_The_UFO_GL2) {
                MainMenuActivity.adRUFO=true;
            } else if (MainMenuView.currentTVisual instanceof Alien_Hypnotizer_GL2) {
                MainMenuActivity.adAlien=true;
            }
        } else {
            MainMenuActivity.adCJ=true;
        }
        // recreate() is needed because the layout is chosen only in onCreate; without it the
        // locked options would stay on screen until the user reopens settings.
        recreate();
    }

    /**
     * Called when the video ad leaves the application.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
         MainMenuActivity.mAd.loadAd(MainMenuActivity.videoadID, new AdRequest.Builder()
                .build());
    }

    /**
     * Called when the video ad fails to load.
     *
     * @param i The error code.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A failed load starts another request at once, with no delay or limit, and the error code
        // is not used.
        MainMenuActivity.mAd.loadAd(MainMenuActivity.videoadID, new AdRequest.Builder()
                .build());
    }

    /**
     * Called when the video ad is completed.
     */
    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Android lifecycle method called when the result activity returns.
     *
     * @param requestCode Request code to identify the result activity.
     * @param resultCode  Result code to identify the result state.
     * @param result      Intent with result information.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results are passed on only while unpaid, the only state in which a billing handler was
        // created.
        if(!(MainMenuActivity.paid)) {
            if (inappHandler != null)
                inappHandler.onActivityResult(requestCode, resultCode, result);
        }
    }

    /**
     * Android lifecycle method called when activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Billing is cleaned up first, and then the listener is removed so that no purchase
        // callback reaches this destroyed activity.
        super.onDestroy();

        // close down in-app purchases
        if (inappHandler != null)
            inappHandler.cleanUp();
        if (inappHandler != null)
            inappHandler.SetPurchaseListener(null);
    }

    /**
     * Called after billing client setup finished.
     */
    @Override
    public void onBillingClientSetupFinished() {

    }


    /**
     * Purchases have been updated.
     *
     * @param purchases Thelist of purchases.
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // An app that is already paid ignores further purchase updates, so the paid preference is
        // not written again.
        if(MainMenuActivity.paid){
            return;
        }
        // Any entry in the list marks the app as paid, and an empty list changes nothing. The
        // static flag is set along with the preference, so running code sees the change at once,
        // while apply() writes to storage in the background.
        for (Purchase purchase : purchases) {
            // Save the purchased preference.
            SharedPreferences.Editor prefsEditor = getSharedPreferences("com.example.android.glwallpaperexample", 0).edit();
            prefsEditor.putBoolean("PREFERENCE_PAID", true);
            prefsEditor.apply();

            MainMenuActivity.paid = true;

            // Go back to the main menu.
            startActivity(new Intent(this, MainMenuActivity.class));
        }
    }

    @Override
    public void simulatePurchase() {
        // Does the same as a real purchase, but without a purchase list, for the test path chosen
        // in the purchase click handler.
        if(MainMenuActivity.paid){
            return;
        }

            // Save the purchased preference.
            SharedPreferences.Editor prefsEditor = getSharedPreferences("com.example.android.glwallpaperexample", 0).edit();
            prefsEditor.putBoolean("PREFERENCE_PAID", true);
            prefsEditor.apply();

            MainMenuActivity.paid = true;

            // Go back to the main menu.
            startActivity(new Intent(this, MainMenuActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes radio playback only if it exists, the user did not press pause, and its state is
        // 6, which onPause below sets after pausing it. Starting sets state 5, and the play button
        // shows the pause icon only when a file is playing.
        if(MainMenuActivity.musicHandlerRadio!=null && !GLActivity.pressedPause){
            if (MusicHandlerRadio.state==6 && MainMenuActivity.musicHandlerRadio.mediaPlayer!=null){
                try {
                    MainMenuActivity.musicHandlerRadio.mediaPlayer.start();
                    MusicHandlerRadio.state=5;
                    if(MainMenuActivity.musicHandlerRadio.filePlaying && GLActivity.imgBtnPlay!=null) {
                        GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_pause);
                    }
                } catch(IllegalStateException e) {
                    // A media player in the wrong state throws IllegalStateException; state 8 is
                    // recorded instead, so later pause and resume checks skip it.
                    MusicHandlerRadio.state=8;
                }
            }
        }
        // Cleared on every resume, so a later pause, for example when the app goes to the
        // background, pauses the music again.
        backChosen=false;

    }

    @Override
    protected void onPause() {

        super.onPause();

        // Music is paused only when leaving by some way other than back, and only from state 5,
        // which is the state onResume sets after starting playback.
        if ((!backChosen)) {
            if ((MainMenuActivity.musicHandlerRadio!=null  && !GLActivity.pressedPause && MusicHandlerRadio.state==5) && MainMenuActivity.musicHandlerRadio.mediaPlayer!=null){
                try {
                    MainMenuActivity.musicHandlerRadio.mediaPlayer.pause();
                    MusicHandlerRadio.state=6;
                    if(GLActivity.imgBtnPlay!=null) {
                        GLActivity.imgBtnPlay.setImageResource(R.drawable.btn_play);
                    }
                } catch(IllegalStateException e) {
                    MusicHandlerRadio.state=8;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but onPause runs only later in the lifecycle,
        // so backChosen is already true when onPause checks it.
        super.onBackPressed();
        settingsStarted=false;
        backChosen = true;
    }
}
