/*
 * Callbacks for purchase-list updates, billing-client setup completion and a simulated purchase
 * request.
 */
package com.zallazo.libiap.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    public void onPurchasesUpdated(final List<Purchase> purchases);
    public void onBillingClientSetupFinished();
    public void simulatePurchase();
    }
