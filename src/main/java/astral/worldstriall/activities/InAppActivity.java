/*
 * Billing callbacks for an activity that unlocks the paid version. A purchase in PURCHASED state,
 * or a simulated purchase, stores PREFERENCE_PAID in the private preference file, sets
 * MainMenuActivity.paid and starts MainMenuActivity. getContext exposes the activity through
 * IBaseActivity.
 */
package astral.worldstriall.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import astral.worldstriall.utilities.IBaseActivity;

import com.android.billingclient.api.Purchase;
import com.zallazo.libiap.billing.InappHandler;
import com.zallazo.libiap.billing.PurchaseListener;

import java.util.List;

public class InAppActivity extends AppCompatActivity
        implements PurchaseListener, IBaseActivity {

    public InappHandler inappHandler;
    /**
     * onPurchasesUpdated calls Destroy on this field without a null check, so it must be assigned
     * before a purchase arrives.
     */
    MainMenuActivity mActivity;

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        if (MainMenuActivity.paid)
            return;

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;

            SharedPreferences settings = getSharedPreferences("net.example.android.glwallpaperexample", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("PREFERENCE_PAID", true);
            editor.apply();

            MainMenuActivity.paid = true;

            // Only the real purchase path destroys the stored main menu before starting a new one;
            // simulatePurchase skips this step.
            mActivity.Destroy();

            startActivity(new Intent(this, MainMenuActivity.class));
        }
    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    @Override
    public void simulatePurchase() {
        if (MainMenuActivity.paid)
            return;

        SharedPreferences settings = getSharedPreferences("net.example.android.glwallpaperexample", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("PREFERENCE_PAID", true);
        editor.apply();

        MainMenuActivity.paid = true;

        startActivity(new Intent(this, MainMenuActivity.class));
    }

    @Override
    public Context getContext(){
        return this;
    }
}
