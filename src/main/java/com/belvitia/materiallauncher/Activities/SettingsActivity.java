/*
 * Presents the settings list and routes each row to its own screen. onCreate styles the toolbar,
 * then checks the pro purchase through a BillingProcessor. For users without pro, it loads an
 * interstitial ad about half the time. Row clicks go through select, whose indices follow the
 * order of settingsItems. The options menu opens the notification screen, and the ad is shown as
 * soon as it loads and released in onDestroy.
 */
package com.belvitia.materiallauncher.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvitia.materiallauncher.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SettingsActivity extends AppCompatActivity
        implements BillingProcessor.IBillingHandler, InterstitialAdListener{
    ListView listView;
    /**
     * Row positions here are the indices select switches on, so reordering this array changes
     * which screen each row opens.
     */
    String[] settingsItems = {
            "Select Floating Button Color",
            "Scrolling Animation",
            "Choose Wallpaper",
            "Remove Ads(PRO)",
            "About"
    };

    public InterstitialAd interstitialAd;

    private BillingProcessor billingProcessor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        // Status-bar color exists only from API 21, so older devices keep their default bar.
        if(android.os.Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark));




        Toolbar toolbar= (Toolbar) findViewById(R.id.tool);
        toolbar.setTitle(getString(R.string.settings));
        toolbar.setTitleTextColor(getResources().getColor(R.color.textGray));
        setSupportActionBar(toolbar);

        setupPro();

        listView=(ListView)findViewById(R.id.setlist);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(this,
                R.layout.simple_selectable_list_item, settingsItems));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {

                select(index);

            }
        });


    }

    private void setupPro() {


        // Kept as a field because select checks ownership again for the Remove Ads row.
        billingProcessor=new BillingProcessor(this, getString(R.string.license_key), getString(R.string.merchant_id), this);
        Boolean isProUser=billingProcessor.isPurchased(getString(R.string.product_id));

        if(!isProUser){
           // Math.random() returns values from 0 up to below 1, so at least 0.5 holds for about
           // half of the openings.
           if(Math.random()>=0.5)
            loadInterstitialAd();
        }
    }



    /**
     * This activity is the listener, so loading ends in onAdLoaded, where the ad is shown.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this,"YOUR_PLACEMENT_ID");

        interstitialAd.setAdListener(this);

        interstitialAd.loadAd();


    }
    /**
     * Opens the store page through a web URL, which the system hands to the Play Store or a
     * browser.
     */
    public  void openApp(View v)
    {
        final String appName = "com.belvitia.materiallwallpapershd";//From Google Play

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
        startActivity(browserIntent);
    }

    private void select(int index) {
        switch (index){
            case 0:
                Intent intent=new Intent(this, FabColorSelector.class);
                startActivity(intent);
                break;

            case 1:
                Intent intent1=new Intent(this, ScrollAnimationSelector.class);
                startActivity(intent1);
                break;

            case 2:
                Intent intent2=new Intent(this, WallpaperSetActivity.class);
                startActivity(intent2);
                break;

            // An owner of the pro product gets no response from this row, because the purchase
            // screen opens only while the product is not owned.
            case 3:

                if(!billingProcessor.isPurchased(getString(R.string.product_id))) {
                    PurchaseActivity.startActivity(this);
                }
                break;

            case 4:
                Intent intent3=new Intent(this, About.class);
                startActivity(intent3);

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = false;
        switch(item.getItemId())
        {
            case R.id.noti:
                // Started without "key_notif_item", so NotificationActivity shows its card hidden.
                Intent intent=new Intent(this,NotificationActivity.class);
                startActivity(intent);
                handled = true;
                break;
            default:
                // Items not handled here go to the default handling, whose result is returned.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // The interstitial holds this activity as its listener, so it is released with it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {



    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {


        // Compared by identity, so only the interstitial this activity created gets shown.
        if (ad == interstitialAd) {

            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }


}
