/*
 * Runs the pro-upgrade purchase flow as a dialog-style screen. onCreate creates a BillingProcessor
 * with this activity as its handler. The upgrade and restorePurchases click handlers start a
 * purchase or a reload of owned purchases. Billing results come back through the handler
 * callbacks: a confirmed product shows a dialog that restarts the app, and an error shows a dialog
 * that closes this screen.
 */
package com.belvitia.materiallauncher.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvitia.materiallauncher.R;
import com.jakewharton.processphoenix.ProcessPhoenix;

public class PurchaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    private BillingProcessor billingProcessor;

    public PurchaseActivity() {
    }



    /**
     * Shared entry point, used by SettingsActivity, so callers need no Intent of their own.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PurchaseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Both window settings come before super.onCreate and setContentView; a window feature has
        // to be requested before content is added.
        setFinishOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);

        billingProcessor = new BillingProcessor(this, getString(R.string.license_key), getString(R.string.merchant_id), this);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // Rechecks ownership of the configured product instead of trusting productId, so the
        // restart dialog appears only when the pro product is owned.
        Boolean isProUser=billingProcessor.isPurchased(getString(R.string.product_id));

        if(isProUser) {

            new AlertDialog.Builder(PurchaseActivity.this)
                    .setTitle(R.string.purchase_completed)
                    .setMessage(R.string.access_pro_feat)
                    .setPositiveButton(R.string.restart_app, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Restarting the process lets the app start over with the purchase in
                            // effect.
                            ProcessPhoenix.triggerRebirth(getApplicationContext());

                        }
                    })
                    .show();
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

        new AlertDialog.Builder(PurchaseActivity.this)
                .setTitle(R.string.purchase_error)
                .setMessage(R.string.error_try_again)
                .setPositiveButton(R.string.conti, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Continuing after an error closes the purchase screen and returns to the
                        // caller.
                        finish();

                    }
                })
                .show();

    }

    @Override
    public void onBillingInitialized() {

    }

    /**
     * Opens the billing flow for the pro product; the result arrives later in onProductPurchased
     * or onBillingError.
     */
    public void upgrade(View view) {
        billingProcessor.purchase(this,  getString(R.string.product_id));

    }

    public void restorePurchases(View view) {
        // Refreshes the library's owned-purchase records from Google Play.
        billingProcessor.loadOwnedPurchasesFromGoogle();

    }


}
