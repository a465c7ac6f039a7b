/*
 * Connects to Play Billing as soon as it is constructed; when setup succeeds it tells the listener
 * and then queries owned in-app purchases. Results from that query and from onPurchasesUpdated
 * both pass through handlePurchases, which acknowledges each purchased but unacknowledged item and
 * then hands the whole list to the listener. purchaseRequest fetches the product details for
 * FULL_VERSION_ID and launches the purchase flow on the given activity's UI thread. The listener
 * is set separately, so it only receives setup and purchase callbacks that arrive after
 * SetPurchaseListener has been called.
 */
package com.zallazo.libiap.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Collections;
import java.util.List;

/**
 * Wraps the Play Billing client for the single full-version in-app product and
 * hands its answers to a {@link PurchaseListener}.
 */
public class InappHandler implements PurchasesUpdatedListener {

    /**
     * The only product id queried and bought; it has to match the in-app product defined for the
     * app on Google Play.
     */
    public static final String FULL_VERSION_ID = "full_version";

    private final BillingClient billingClient;
    private PurchaseListener listener;

    public InappHandler(Activity activity) {
        // Built on the application context, so the client keeps no reference to the activity
        // passed in; the library requires enablePendingPurchases before build().
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener(this)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup leaves the listener uninformed and the purchases unqueried.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    return;
                if (listener != null)
                    listener.onBillingClientSetupFinished();
                // Queried after the setup notice, so the listener learns that billing is ready
                // before any purchase list reaches it.
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void SetPurchaseListener(PurchaseListener purchaseListener) {
        listener = purchaseListener;
    }

    private void queryPurchases() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, purchases) -> {
                    // A non-OK query result is dropped, and the listener is not called.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        handlePurchases(purchases);
                });
    }

    public void purchaseRequest(final Activity activity) {
        // Before setup completes, the request returns without any message or flow.
        if (!billingClient.isReady())
            return;
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(FULL_VERSION_ID)
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                (billingResult, productDetailsList) -> {
                    // An empty or null list means Play does not know the product, so no flow
                    // starts.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                            || productDetailsList == null || productDetailsList.isEmpty())
                        return;
                    ProductDetails details = productDetailsList.get(0);
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(
                                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                            .build();
                    // The details callback may run off the main thread, and launchBillingFlow has
                    // to be called on the UI thread.
                    activity.runOnUiThread(() -> billingClient.launchBillingFlow(activity, flowParams));
                });
    }

    public void simulatePurchase(Activity activity) {
        if (listener != null)
            listener.simulatePurchase();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing 5 returns its results through PurchasesUpdatedListener.
    }

    public void cleanUp() {
        billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed purchase returns a non-OK code, so the listener hears nothing in
        // that case.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            handlePurchases(purchases);
    }

    private void handlePurchases(List<Purchase> purchases) {
        // The library can report OK with a null list, for example when nothing is owned.
        if (purchases == null)
            return;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped; Play refunds purchases that are not acknowledged
            // within a few days.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged())
                billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        billingResult -> { });
        }
        // The listener receives every purchase, pending ones included, right after the acknowledge
        // requests are sent rather than after they complete.
        if (listener != null)
            listener.onPurchasesUpdated(purchases);
    }
}
