/*
 * Drives the app's screens under Robolectric to check how a purchase or a rewarded ad unlocks
 * content. It reads the outcome from static flags on MainMenuActivity and from the PREFERENCE_PAID
 * boolean in shared preferences. Tests build each screen, hand it Purchase objects or reward
 * callbacks directly, and advance the main looper by set amounts so delayed set-up and failed ad
 * loads get to run. CountingHandler and CountingAd subclass the billing handler and the rewarded
 * ad to count calls while still delegating to them. The flags and the rewarded ad instance live in
 * static fields that building a new activity does not reset, so the @Before method clears them
 * before every test.
 */
package com.zallazo.libiap.billing;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import astral.worldstriall.R;
import astral.worldstriall.activities.ExtraSettings;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.GyroSettings;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.chromecast.FirstScreenPresentation;
import astral.worldstriall.chromecast.SettingsActivityCast;
import astral.worldstriall.utilities.Promoter;
import astral.worldstriall.utilities.PrefsFragment;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** Full-version purchase and rewarded-ad unlock, as the launcher and the settings screens join them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Name of the shared-preferences file storedPaid reads; the assertions that expect true rely
     * on it matching the file the screens write PREFERENCE_PAID to.
     */
    private static final String PREFS = "net.example.android.glwallpaperexample";

    /**
     * Runs before each test, so a paid or unlocked state left by an earlier test cannot make a
     * later "stays free" check pass or fail for the wrong reason.
     */
    @Before
    public void free() {
        MainMenuActivity.paid = false;
        MainMenuActivity.mAd = null;
        MainMenuActivity.adCJ = false;
        MainMenuActivity.adLM = false;
        GLActivity.currentTVisual = null; // the settings screens then show Cosmic Journey's
        FirstScreenPresentation.choosenVisual = 0; // and the cast one Leaf Morph's
        // the stand-in's ad is one per process: drop a listener left by an earlier test's screen
        MobileAds.getRewardedVideoAdInstance(RuntimeEnvironment.getApplication()).setRewardedVideoAdListener(null);
    }

    /** The launcher as the user starts it, past its 300 ms billing and 600 ms ad set-up, tutorial done. */
    private static MainMenuActivity launcher() {
        MainMenuActivity launcher = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // 700 ms is past both delayed set-up steps (300 and 600 ms), so billing and the ad exist
        // before a test touches them; idling less than 600 would leave mAd unset.
        ShadowLooper.idleMainLooper(700, MILLISECONDS);
        // Set after setup, so it overrides whatever tutorial state start-up chose, and the tests
        // act on a launcher whose tutorial is over.
        MainMenuActivity.currentFtueState = MainMenuActivity.FTUEStates.END_TUTORIAL.name();
        return launcher;
    }

    /** A purchase as Play Billing hands it in: purchaseState 0 is PURCHASED, 4 is PENDING. */
    private static List<Purchase> purchase(int state) throws Exception {
        // The JSON the Purchase constructor parses, which is why this helper throws; for example,
        // state 4 yields ..."purchaseState":4} and the purchase reads as pending.
        return Collections.singletonList(new Purchase(
                "{\"productId\":\"full_version\",\"purchaseToken\":\"token\",\"purchaseState\":" + state + "}", "signature"));
    }

    /**
     * Absent key reads as false, so a cleared preferences file counts as unpaid.
     */
    private static boolean storedPaid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("PREFERENCE_PAID", false);
    }

    /** The screen's own InappHandler, counting the purchase requests that reach it. */
    private static class CountingHandler extends InappHandler {
        /**
         * Purchase requests that reached this handler, whether from the menu or from a Promoter
         * dialog.
         */
        int requests;

        CountingHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void purchaseRequest(Activity activity) {
            // Counted before delegating, so a request still counts when the real request finds no
            // store to answer it.
            requests++;
            super.purchaseRequest(activity);
        }
    }

    @Test
    public void launcherMenuPurchaseGoesThroughInappHandlerAndStaysFree() {
        MainMenuActivity launcher = launcher();
        assertNotNull("the free launcher sets up billing", launcher.inappHandler);
        CountingHandler handler = new CountingHandler(launcher);
        // The replacement must report to the launcher as the handler it replaces does, or a result
        // would never reach onPurchasesUpdated.
        handler.SetPurchaseListener(launcher);
        launcher.inappHandler = handler;

        // clickMenuItem returns whether the item was handled, so true also shows that the free
        // menu contains menu_FullVers.
        assertTrue(shadowOf(launcher).clickMenuItem(R.id.menu_FullVers));
        // Gives posted billing work a second to run, so a late answer would show up in the flags
        // checked below.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);

        assertEquals(1, handler.requests);
        assertFalse("no store here: the answer is unpaid", MainMenuActivity.paid);
        assertFalse(storedPaid());
    }

    @Test
    public void completedPurchaseRestartsTheLauncherPaid() throws Exception {
        MainMenuActivity launcher = launcher();

        // Called directly, as Play Billing would call it after a completed purchase; state 0 is
        // PURCHASED.
        launcher.onPurchasesUpdated(purchase(0));

        assertTrue(storedPaid());
        assertTrue(MainMenuActivity.paid);
        // Robolectric records the restart instead of performing it, so the test builds the paid
        // launcher from that intent itself.
        Intent restart = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), restart.getComponent().getClassName());
        MainMenuActivity paidLauncher = Robolectric.buildActivity(MainMenuActivity.class, restart).setup().get();
        assertNull("paid layout has no tutorial hint", paidLauncher.findViewById(R.id.tutorialImg1));
        // MenuBuilder is a real menu that onCreateOptionsMenu can fill without an action bar.
        Menu menu = new MenuBuilder(paidLauncher);
        paidLauncher.onCreateOptionsMenu(menu);
        assertNull("paid menu offers no full version", menu.findItem(R.id.menu_FullVers));
        assertNotNull(menu.findItem(R.id.menu_Setting));
    }

    /** Each listening screen: a pending purchase changes nothing, a completed one stores paid and restarts the launcher. */
    @Test
    public void screensUnlockOnlyOnACompletedPurchase() throws Exception {
        // The launcher takes part only in the pending check; see the continue below.
        Class<?>[] screens = {MainMenuActivity.class, ExtraSettings.class, GyroSettings.class, SettingsActivityCast.class};
        for (Class<?> screen : screens) {
            // Reset for each screen, because the previous screen's completed purchase left paid
            // true and PREFERENCE_PAID stored.
            MainMenuActivity.paid = false;
            RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            PurchaseListener listener = (PurchaseListener) activity;
            // Drops activities started during setup, so the null check below sees only what the
            // pending purchase starts.
            shadowOf(activity).clearNextStartedActivities();

            listener.onPurchasesUpdated(purchase(4));
            assertFalse(screen.getSimpleName(), MainMenuActivity.paid);
            assertFalse(screen.getSimpleName(), storedPaid());
            assertNull(screen.getSimpleName(), shadowOf(activity).getNextStartedActivity());

            if (screen == MainMenuActivity.class) continue; // the launcher's completed purchase has its own test
            listener.onPurchasesUpdated(purchase(0));
            assertTrue(screen.getSimpleName(), MainMenuActivity.paid);
            assertTrue(screen.getSimpleName(), storedPaid());
            assertEquals(screen.getSimpleName(), MainMenuActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The rewarded ad that the launcher loads through the ads stand-in, counting its loads. */
    private static class CountingAd extends RewardedVideoAd {
        int loads;

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            loads++;
            // Delegating keeps the delayed failed-load callback, which the screen answers with
            // another load.
            super.loadAd(adUnitId, request);
        }
    }

    @Test
    public void watchAdWithNoAdShowsToastAndUnlocksNothing() {
        launcher();
        assertSame("the launcher loads its ad through the stand-in",
                MobileAds.getRewardedVideoAdInstance(RuntimeEnvironment.getApplication()), MainMenuActivity.mAd);
        for (Class<? extends Activity> screen : List.of(ExtraSettings.class, SettingsActivityCast.class)) {
            // A failure still queued on the earlier ad then finds no listener when it fires, so it
            // cannot reach the earlier screen.
            MainMenuActivity.mAd.setRewardedVideoAdListener(null); // the earlier screen stops listening
            CountingAd ad = new CountingAd();
            // Assigned before the screen is built, so the screen loads through this counting ad.
            MainMenuActivity.mAd = ad;
            Robolectric.buildActivity(screen).setup();
            // Taken after setup, so only the toast from the click below is counted.
            int toasts = ShadowToast.shownToastCount();

            // m_currentInstance is the preference fragment of the screen just built.
            PrefsFragment.m_currentInstance.findPreference("watchAd").performClick();
            assertEquals(1, ad.loads);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast1), ShadowToast.getTextOfLatestToast());

            // Idling exactly 1000 ms lets the first failure fire once; the reload it triggers
            // schedules its own failure 1000 ms later, so loads is 2, not 3.
            ShadowLooper.idleMainLooper(MobileAds.LOAD_FAILURE_DELAY_MS, MILLISECONDS);
            assertEquals(screen.getSimpleName() + " heard the failed load and asked again", 2, ad.loads);
            assertNotNull(PrefsFragment.m_currentInstance.findPreference("watchAd"));
        }
        // A failed load grants no reward, so no unlock flag may be set by either screen.
        assertFalse(MainMenuActivity.adCJ || MainMenuActivity.adLM || MainMenuActivity.paid);
    }

    /** A reward (the path a watched ad takes) unlocks the shown visual's settings, in both settings screens. */
    @Test
    public void rewardUnlocksTheVisualsFullSettings() {
        ActivityController<ExtraSettings> extra = Robolectric.buildActivity(ExtraSettings.class).setup();
        assertNotNull(PrefsFragment.m_currentInstance.findPreference("watchAd"));
        // onRewarded is called directly, with no reward item.
        extra.get().onRewarded(null);
        ShadowLooper.idleMainLooper(); // the recreate the screen asked for
        // ExtraSettings sets adCJ here, while SettingsActivityCast below sets adLM, matching the
        // visuals free() selected.
        assertTrue(MainMenuActivity.adCJ);
        // Read from the fragment of the recreated screen; watchAd being gone means the full
        // preference set replaced the locked one.
        assertNull("full settings after the reward", PrefsFragment.m_currentInstance.findPreference("watchAd"));

        ActivityController<SettingsActivityCast> cast = Robolectric.buildActivity(SettingsActivityCast.class).setup();
        assertNotNull(PrefsFragment.m_currentInstance.findPreference("watchAd"));
        cast.get().onRewarded(null);
        ShadowLooper.idleMainLooper();
        assertTrue(MainMenuActivity.adLM);
        assertNull("full settings after the reward", PrefsFragment.m_currentInstance.findPreference("watchAd"));
    }

    @Test
    public void promoterDialogsOfferThePurchase() {
        MainMenuActivity launcher = launcher();
        CountingHandler handler = new CountingHandler(launcher);
        launcher.inappHandler = handler;
        // Expected message for ad index 0, 1 and 2.
        int[] messages = {R.string.dialog_message2, R.string.dialog_message3, R.string.dialog_message4};
        for (int ad = 0; ad < 3; ad++) {
            Promoter promoter = new Promoter();
            promoter.setCurrentAd(ad);
            promoter.setActivity(launcher);
            promoter.show(launcher.getSupportFragmentManager(), "promoter");
            // show commits a fragment transaction, and idling lets the dialog actually be created.
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(launcher.getString(messages[ad]),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // The dialog's custom slot holds the promoter's own layout as its first child.
            assertTrue("its layout", ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0) instanceof ViewGroup);

            // Ads 0 and 1 offer the purchase on the positive button, while ad 2 is clicked on its
            // negative one.
            dialog.getButton(ad == 2 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The count runs 1, 2, 2: ad 2's negative button sends no request.
            assertEquals(ad == 2 ? 2 : ad + 1, handler.requests);
            // Every button closes its dialog, whether or not it requests a purchase.
            assertFalse(dialog.isShowing());
        }
        // No store answers any request, so the three offers leave the app unpaid.
        assertFalse(MainMenuActivity.paid);
    }
}
