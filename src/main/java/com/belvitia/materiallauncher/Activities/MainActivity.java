/*
 * Hosts the launcher's three-page swipe screen, or sends the user to AppIntroActivity depending on
 * the "new_user" preference. When that flag is true, onCreate inflates the layout, applies the
 * stored scroll transition and builds the pager. The pager shows cards, home and the apps list at
 * positions 0, 1 and 2 and opens on home. A scroll listener fades a background overlay while the
 * user moves off the first page. EventBus events from the animation selector and the home fragment
 * reapply the transition and wire the home menu icon; registration runs from onStart to onDestroy.
 */
package com.belvitia.materiallauncher.Activities;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvitia.materiallauncher.Fragments.AppsListFragment;
import com.belvitia.materiallauncher.Fragments.CardsFragmentNewTemp;
import com.belvitia.materiallauncher.Fragments.HomeFragment;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.Helper.WindowHelper;
import com.belvitia.materiallauncher.JazzyViewPager.JazzyViewPager;
import com.belvitia.materiallauncher.R;
import com.jakewharton.processphoenix.ProcessPhoenix;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity implements
        BillingProcessor.IBillingHandler {

    /**
     * Reused by the scroll listener to blend between the two entries of colors.
     */
    private ArgbEvaluator argbEvaluator=new ArgbEvaluator();
    private JazzyViewPager pager;
    private View bg_blur;
    /**
     * Index 0 is the translucent grey shown on the first page and index 1 is transparent; filled
     * in init.
     */
    private Integer colors[];
    /**
     * Holds the last blended overlay color and is rewritten on every scroll callback.
     */
    private Integer colorBg;

    /**
     * init must run before setScrollTransition and setupPagerView because it inflates the layout
     * and assigns pager. Both later steps install an adapter, so the one from setupPagerView is
     * the one that stays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //Check if user is new or not and taking action accordingly
        if(SuperPrefs.newInstance(this).getBool("new_user")){
            //Init
            init();

            //Setting effect
            setScrollTransition();

            //Pager Setup
            setupPagerView();


        }else{
            // When the flag is not true, the intro takes over and finish() removes this activity,
            // so back does not return to a screen that was never built.
            Intent intent=new Intent(this, AppIntroActivity.class);
            startActivity(intent);
            finish();
        }

    }

    private void init(){
        setContentView(R.layout.activity_main);
        bg_blur= findViewById(R.id.bg_blur);
        pager = (JazzyViewPager) findViewById(R.id.viewPager);
        // A status-bar color can only be set from API 21, so older devices keep their default bar.
        if(android.os.Build.VERSION.SDK_INT >= 21)
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        // getColor resolves both resources now, so the scroll listener only reads ready ARGB
        // values.
        colors = new Integer[] {getResources().getColor(R.color.grey_trans), getResources().getColor(android.R.color.transparent)};

    }

    private void setupPRO(){
        BillingProcessor bp=new BillingProcessor(this, getString(R.string.license_key), getString(R.string.merchant_id), MainActivity.this);
        Boolean isProUser=bp.isPurchased(getString(R.string.product_id));

        if(!isProUser){
        loadAds();
        }
    }

    /**
     * Replaces any adapter left by setScrollTransition and keeps three pages off screen, so all
     * three fragments stay alive. It starts on home at position 1 and links the dot indicator to
     * this pager.
     */
    private void setupPagerView(){
        pager.setPageMargin(30);
        pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(1, true);
        CircleIndicator inkPageIndicator = (CircleIndicator) findViewById(R.id.indicator);
        inkPageIndicator.setViewPager(pager);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends by how far the page has slid. At position 0, an offset of 0.5 gives the
                // color halfway between grey and transparent, and an offset near 1.0 gives
                // transparent.
                colorBg = (Integer) argbEvaluator.evaluate(positionOffset, colors[0], colors[1]);
                bg_blur.setBackgroundColor(colorBg);

                // Past the first page, the blended value is replaced by plain transparent, so only
                // the move between cards and home fades the overlay.
                if (position != 0) {
                    bg_blur.setBackgroundColor(colors[1]);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadAds(){
    }

    /**
     * Posted by ScrollAnimationSelector after it saves a new choice. It is delivered only while
     * this activity is registered, from onStart to onDestroy.
     */
    @Subscribe
    public void onSetScrollAnim(ScrollAnimationSelector.SetScrollAnim event) {
        setScrollTransition();
    }

    @Subscribe
    public void onSetHamClick(HomeFragment.SetHamClick event) {

        // ivHam is a static field of HomeFragment and may be null if that view does not exist yet,
        // so the listener is attached only when it is set. A tap slides to the cards page.
        if(HomeFragment.ivHam!=null)
        HomeFragment.ivHam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0,true);
            }
        });
    }

    /**
     * Reads the stored index, 0 by default, and maps 0 to 9 onto transition effects. Each case
     * clears any running animation and installs a fresh adapter before setting the effect. Any
     * other value, such as -1, leaves the pager and its effect unchanged.
     */
    private void setScrollTransition() {

        switch (SuperPrefs.newInstance(this).getInt("scrollEffect", 0))
        {
            case 0:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
                break;
            case 1:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
                break;
            case 2:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeIn);
                break;
            case 3:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
                break;
            case 4:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.FlipVertical);
                break;
            case 5:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.FlipHorizontal);
                break;
            case 6:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
                break;
            case 7:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.RotateUp);
                break;
            case 8:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.RotateDown);
                break;
            case 9:
                pager.clearAnimation();
                pager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
                pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Accordion);
                break;

            default:
                break;

        }


    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Lets the base class create or reuse the fragment, then records it on the pager under
            // its position before returning it.
            Object obj = super.instantiateItem(container, position);

            pager.setObjectForPosition(obj, position);
            return obj;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment=null;
            switch (pos) {
                case 0:
                    fragment= CardsFragmentNewTemp.newInstance();
                    break;
                case 1:
                    fragment= HomeFragment.newInstance();
                    break;
                case 2:
                    fragment= AppsListFragment.newInstance();
                    break;
                default:
                    fragment= HomeFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

    }

    /**
     * Its single View parameter fits an XML onClick binding; it slides to the apps list page.
     */
    public void showAppsList(View v) {
        pager.setCurrentItem(2,true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        WindowHelper.hideKeyborad(this);

    }

    @Override
    public void onBackPressed() {
        // Back does not leave the launcher, because super is never called. It returns to home and
        // hides HomeFragment's app-list overlay when that overlay is showing.
        pager.setCurrentItem(1,true);

        if(HomeFragment.flAppList!=null)
        if(HomeFragment.flAppList.getVisibility() == View.VISIBLE)
            HomeFragment.flAppList.setVisibility(View.GONE);

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // ProcessPhoenix starts the app again in a new process once a product is bought.
        ProcessPhoenix.triggerRebirth(this);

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
    public void onStart() {
        super.onStart();
        // The check stops a second registration, which EventBus rejects, when onStart runs again
        // after onStop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart, so the bus no longer holds this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }



}
