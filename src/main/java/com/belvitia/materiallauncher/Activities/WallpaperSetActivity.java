/*
 * Shows a screen of five wallpaper choices. Each tap starts WallpaperActivity and passes the
 * chosen wallpaper's drawable id in the "wallId" extra. onCreate must set the layout before
 * ButterKnife.bind, because binding looks up the five buttons in that layout. The activity also
 * creates a billing processor and registers itself as that processor's callback handler.
 */
package com.belvitia.materiallauncher.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;

public class WallpaperSetActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler
{

    @Bind(R.id.tv_set) FontTextView tvSet;
    @Bind(R.id.tv_set2) FontTextView tvSet2;
    @Bind(R.id.tv_set3) FontTextView tvSet3;
    @Bind(R.id.tv_set4) FontTextView tvSet4;
    @Bind(R.id.tv_set5) FontTextView tvSet5;

    private BillingProcessor billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_set);
        // Binding needs the content view to be set already. If it ran before setContentView, the
        // required views would not be found and binding would throw.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        toolbar.setTitle("Wallpaper");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);

        setupPro();
    }

    @Override public void onBillingInitialized()
    {

    }

    @Override public void onProductPurchased(String productId, TransactionDetails details)
    {

    }

    @Override public void onPurchaseHistoryRestored()
    {

    }

    @Override public void onBillingError(int errorCode, Throwable error)
    {

    }

    /**
     * Builds the billing processor from the license key and merchant id string resources, with
     * this activity as the handler for the billing callbacks. It then queries the purchase state
     * of the product_id resource.
     */
    private void setupPro()
    {
        billingProcessor = new BillingProcessor(this, getString(R.string.license_key), getString(R.string.merchant_id), this);
        billingProcessor.isPurchased(getString(R.string.product_id));
    }


    @OnClick({ R.id.tv_set, R.id.tv_set2, R.id.tv_set3, R.id.tv_set4, R.id.tv_set5 })
    public void onClick(View view)
    {
        // Each case maps a button id to one wallpaper drawable. An id that is not listed matches
        // no case, and nothing opens.
        switch (view.getId())
        {
            case R.id.tv_set:
                openWall(R.drawable.icer);
                break;
            case R.id.tv_set2:
                openWall(R.drawable.grasser);
                break;
            case R.id.tv_set3:
                openWall(R.drawable.dark_night);
                break;
            case R.id.tv_set4:
                openWall(R.drawable.wall_heart);
                break;
            case R.id.tv_set5:
                openWall(R.drawable.wall_crystal);
                break;
        }
    }

    /**
     * wallId is a drawable resource id, such as R.drawable.icer for the first button. It travels
     * under the key "wallId", so a receiver must read it under that same key.
     */
    private void openWall(int wallId)
    {
        Intent intent = new Intent(WallpaperSetActivity.this, WallpaperActivity.class);
        intent.putExtra("wallId", wallId);
        startActivity(intent);
    }


    /**
     * Opens a store listing page with an ACTION_VIEW intent. Its View argument is not used.
     */
    public void openApp(View v)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
        startActivity(browserIntent);
    }
}
