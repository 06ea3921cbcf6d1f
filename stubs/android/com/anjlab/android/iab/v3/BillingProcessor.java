// Stand-in for the in-app billing library (billing is a service, not rebuilt): it always answers
// unpaid, and a purchase reports a billing error. Only a test's own call to markOwnedForTest makes a
// product owned.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {

    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> ownedForTest = new HashSet<String>();

    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.handler = handler;
    }

    public static void markOwnedForTest(String productId, boolean owned) {
        if (owned)
            ownedForTest.add(productId);
        else
            ownedForTest.remove(productId);
    }

    public boolean isPurchased(String productId) {
        return ownedForTest.contains(productId);
    }

    public boolean purchase(Activity activity, String productId) {
        if (handler != null)
            handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
        return false;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
