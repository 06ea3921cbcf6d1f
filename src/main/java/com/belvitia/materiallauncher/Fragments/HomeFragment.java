/*
 * Runs the launcher home screen: after ButterKnife binding, init wires swipes, long-press menus,
 * the widget host, seven hidden quick-launch buttons and a background scan of launchable apps into
 * a grid. Each button maps to a preference key; clickApp launches the saved package or falls back,
 * while appChooser stores the key in KEY_APP and shows the grid, whose item click saves a package
 * under that key and redraws icons. Widgets pass through selectWidget, onActivityResult,
 * configureWidget and createWidget in that order. setupPro checks a billing purchase and otherwise
 * fetches a custom ad, with an AdMob view as fallback.
 */
package com.belvitia.materiallauncher.Fragments;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvitia.materiallauncher.Activities.CustomSearchActivity;
import com.belvitia.materiallauncher.Activities.FabColorSelector;
import com.belvitia.materiallauncher.Activities.SettingsActivity;
import com.belvitia.materiallauncher.Activities.WallpaperSetActivity;
import com.belvitia.materiallauncher.ChromeTabs.CustomTabActivityHelper;
import com.belvitia.materiallauncher.ChromeTabs.WebviewFallback;
import com.belvitia.materiallauncher.Helper.Constants;
import com.belvitia.materiallauncher.Helper.LinkHelper;
import com.belvitia.materiallauncher.Helper.SimpleGestureFilter;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.MaterialApplication;
import com.belvitia.materiallauncher.Models.AppDetail;
import com.belvitia.materiallauncher.R;
import com.belvitia.materiallauncher.retrofit.api.ApiClient;
import com.belvitia.materiallauncher.retrofit.api.MainRetrofitCallback;
import com.belvitia.materiallauncher.retrofit.models.MainResponseModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends Fragment implements SimpleGestureFilter.SimpleGestureListener, Constants, BillingProcessor.IBillingHandler {
    @Bind(R.id.ll_news)
    LinearLayout llNews;
    @Bind(R.id.ll_customad)
    LinearLayout llCustomAds;
    @Bind(R.id.iv_ad)
    ImageView ivAd;
    /**
     * Filled by loadApps on the background task and read by the grid adapter and its item click.
     * It is replaced wholesale on each load, and grid positions index straight into it.
     */
    private List<AppDetail> apps;
    private RelativeLayout homescreen;
    @Bind(R.id.bdial)
    Button bdial;
    @Bind(R.id.bgal)
    Button bgal;
    @Bind(R.id.bbrow)
    Button bbrow;
    @Bind(R.id.apps_button)
    Button bapps;
    @Bind(R.id.button4)
    Button button4;
    @Bind(R.id.button5)
    Button button5;
    @Bind(R.id.button6)
    Button button6;
    @Bind(R.id.button7)
    Button button7;
    private Context curr_context;
    private ScrollView settingsLayout;
    /**
     * Static, so the most recently created view is shared across instances and reachable from
     * other classes. It is the app grid overlay that appChooser shows and that the item click or
     * the back key hides.
     */
    public static FrameLayout flAppList;
    private GridView list;
    private LinearLayout linearLayout;
    private Activity curr_activity;
    /**
     * Request codes that let onActivityResult tell the widget picker result (100) from the widget
     * configuration result (101).
     */
    private final int REQUEST_PICK_APPWIDGET = 100, REQUEST_CREATE_APPWIDGET = 101;
    private PackageManager manager;
    private ImageView fab, hotSeatCircle;
    /**
     * Static handle to the hamburger image, assigned in onCreateView just before SetHamClick is
     * posted.
     */
    public static ImageView ivHam;
    @Bind(R.id.fl_homefragment)
    FrameLayout flHomefragment;
    private AppWidgetHost mAppWidgetHost;
    private AppWidgetManager mAppWidgetManager;
    private AppWidgetHostView hostView;
    private SuperPrefs superPrefs;
    /**
     * Static and overwritten by both clickApp and loaderApp, so it only holds the package from the
     * most recent lookup.
     */
    private static String packName;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.ll_ad_layout)
    LinearLayout llAdLayout;
    /**
     * The quick-button preference key waiting for an app choice. appChooser sets it, and a tap on
     * a grid item reads it.
     */
    private String KEY_APP;
    private ToggleButton toggleButton;
    private SimpleGestureFilter detector;
    private LinearLayout llLoadindApps;
    private NativeExpressAdView adView;
    private BillingProcessor billingProcessor;

    /**
     * EventBus delivers this only while the fragment is registered, from onStart until onDestroy.
     * It re-applies the saved fab color to the toggle.
     */
    @Subscribe
    public void onFabColorSet(FabColorSelector.FabColorSet event) {
        setbut();
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_home, container, false);

        // Binding must happen before init, which touches the bound buttons; onDestroyView undoes
        // it.
        ButterKnife.bind(this, view);
        homescreen = (RelativeLayout) view.findViewById(R.id.homescreen);
        linearLayout = (LinearLayout) view.findViewById(R.id.widgetlayout);
        llLoadindApps = (LinearLayout) view.findViewById(R.id.ll_app_loading);
        adView = (NativeExpressAdView) view.findViewById(R.id.adView);
        flAppList = (FrameLayout) view.findViewById(R.id.fl_app_list);
        list = (GridView) view.findViewById(R.id.apps_list);
        settingsLayout = (ScrollView) view.findViewById(R.id.settingsLayout);
        fab = (ImageView) view.findViewById(R.id.fab);
        hotSeatCircle = (ImageView) view.findViewById(R.id.hot_seat_circle);
        ivHam = (ImageView) view.findViewById(R.id.ivHam);
        // Posted right after ivHam is assigned, so any subscriber reading the static field gets
        // this view. This fragment itself is not registered yet at this point, because onStart
        // does that.
        EventBus.getDefault().post(new SetHamClick("click"));
        toggleButton = (ToggleButton) view.findViewById(R.id.toggleButton1);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleClicked(v);
            }
        });
        // init must follow the lookups above, since it uses homescreen, the buttons and the widget
        // layout.
        init();
        setupSearch();
        return view;
    }

    /**
     * The search box and the news strip react the same way: each reports a click to the server and
     * then opens CustomSearchActivity.
     */
    private void setupSearch() {
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendClickResponse();
                startActivity(new Intent(curr_context, CustomSearchActivity.class));
            }
        });
        llNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MaterialApplication.hasNetwork()) {

                }
                sendClickResponse();
                startActivity(new Intent(curr_context, CustomSearchActivity.class));
            }
        });
    }

    /**
     * Fire-and-forget report of a news or search tap. The request is queued with Retrofit and its
     * result is not used. An exception while building the call is printed, and the caller carries
     * on.
     */
    private void sendClickResponse() {
        ApiClient objApi = ApiClient.getInstance();
        try {
            Call objCall = objApi.getApi(curr_context).setNewsClick();
            if (objCall != null) {
                objCall.enqueue(new MainRetrofitCallback<MainResponseModel>(curr_activity) {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    protected void onRawResponse(Call call, Response response) {
                        if (!response.isSuccessful()) {

                        }
                    }

                    @Override
                    protected void onResponseObject(Call call, MainResponseModel response) {

                    }

                    @Override
                    protected void common() {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The seven buttons start hidden to match the collapsed toggle. The
     * activity and PackageManager are cached before anything reads them, and superPrefs is created
     * before setbut and loadQuickApps read it. The widget host is built here because onStart,
     * which runs after onCreateView, calls startListening on it.
     */
    private void init() {
        bdial.setVisibility(View.GONE);
        bgal.setVisibility(View.GONE);
        bbrow.setVisibility(View.GONE);
        button4.setVisibility(View.GONE);
        button5.setVisibility(View.GONE);
        button6.setVisibility(View.GONE);
        button7.setVisibility(View.GONE);
        curr_activity = getActivity();
        curr_context = getActivity();
        manager = curr_activity.getPackageManager();
        // The gesture filter reports swipes back to this fragment through onSwipe.
        detector = new SimpleGestureFilter(curr_activity, HomeFragment.this);
        homescreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Not consumed, so the home screen's own long press still works.
                detector.onTouchEvent(event);
                return false;
            }
        });
        mAppWidgetManager = AppWidgetManager.getInstance(curr_context);
        mAppWidgetHost = new AppWidgetHost(curr_context, R.id.APPWIDGET_HOST_ID);
        mAppWidgetHost.startListening();
        superPrefs = SuperPrefs.newInstance(curr_context);
        // Starts the app scan first. setbut, loadQuickApps and the rest then run on the UI thread
        // while the scan is in progress.
        loadAllAppsinBackground();
        setbut();
        loadQuickApps();
        setUpLongClicks();
        setupPro();
    }

    /**
     * Shows the loading strip while LoadPackages scans packages; loadListView hides it again once
     * the grid is filled.
     */
    private void loadAllAppsinBackground() {
        llLoadindApps.setVisibility(View.GONE);
        LoadPackages loadPackages = new LoadPackages();
        loadPackages.execute();
        llLoadindApps.setVisibility(View.VISIBLE);
    }

    /**
     * Runs loadApps off the UI thread, since querying every launcher app and loading its icon is
     * slow. It then builds the grid adapter back on the UI thread.
     */
    public class LoadPackages extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadApps();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            curr_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadListView();
                }
            });

        }
    }

    /**
     * Billing callbacks required by BillingProcessor.IBillingHandler. The purchase state is read
     * in setupPro through isPurchased.
     */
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

    /**
     * Queries every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER and sorts them by
     * display label. Each label, package name and icon goes into a fresh list. An app with two
     * launcher activities yields two entries with the same package name.
     */
    private void loadApps() {
        manager = curr_context.getPackageManager();
        apps = new ArrayList<AppDetail>();

        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> availableActivities = manager.queryIntentActivities(i, 0);
        Collections.sort(availableActivities, new ResolveInfo.DisplayNameComparator(manager));
        for (ResolveInfo ri : availableActivities) {

            AppDetail app = new AppDetail();
            app.label = ri.loadLabel(manager);
            // Only the package name is kept. A later pick therefore launches the package's default
            // launch intent through getLaunchIntentForPackage, not this particular activity.
            app.name = ri.activityInfo.packageName;
            app.icon = ri.activityInfo.loadIcon(manager);
            apps.add(app);
        }
    }

    /**
     * Must run after loadApps has finished, because the adapter and the click handler read apps by
     * position.
     */
    private void loadListView() {
        ArrayAdapter<AppDetail> adapter = new ArrayAdapter<AppDetail>(curr_context, R.layout.set_list_item_app, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the grid offers one and inflates a new row only when
                // it does not.
                if (convertView == null) {
                    convertView = curr_activity.getLayoutInflater().inflate(R.layout.set_list_item_app, null);
                }

                ImageView appIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);
                appIcon.setImageDrawable(apps.get(position).icon);

                TextView appLabel = (TextView) convertView.findViewById(R.id.item_app_label);
                appLabel.setText(apps.get(position).label);
                return convertView;
            }
        };

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int pos, long arg3) {
                // Example: after appChooser("key5"), tapping position 3 saves the package of
                // apps.get(3) under "key5". loadQuickApps then redraws button5 with that app's
                // icon.
                superPrefs.setString(KEY_APP, apps.get(pos).name.toString());
                llLoadindApps.setVisibility(View.GONE);
                flAppList.setVisibility(View.GONE);
                loadQuickApps();
            }
        });
        llLoadindApps.setVisibility(View.GONE);
    }

    /**
     * The settings panel and the home screen open the same three-option dialog. A long press on a
     * quick button reopens the app grid for that button's own key.
     */
    private void setUpLongClicks() {
        settingsLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The order of this array fixes the indices checked below: 0 is wallpaper, 1 is
                // settings and 2 is adding a widget.
                final CharSequence[] options = {getString(R.string.set_wallpaper), getString(R.string.settings), getString(R.string.add_widget)};
                AlertDialog.Builder builder = new AlertDialog.Builder(curr_activity);
                builder.setTitle(R.string.options);
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        if (position == 0) {
                            curr_activity.startActivity(new Intent(curr_activity, WallpaperSetActivity.class));
                        } else if (position == 1) {
                            curr_activity.startActivity(new Intent(curr_activity, SettingsActivity.class));
                        } else if (position == 2) {
                            selectWidget();
                        }

                    }
                });
                builder.show();

                // Returns false, so the long click is reported as not consumed.
                return false;
            }
        });

        homescreen.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final CharSequence[] options = {getString(R.string.set_wallpaper), getString(R.string.settings), getString(R.string.add_widget)};
                AlertDialog.Builder builder = new AlertDialog.Builder(curr_activity);
                builder.setTitle("Options");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        if (position == 0) {
                            curr_activity.startActivity(new Intent(curr_activity, WallpaperSetActivity.class));
                        } else if (position == 1) {
                            curr_activity.startActivity(new Intent(curr_activity, SettingsActivity.class));
                        } else if (position == 2) {
                            selectWidget();
                        }

                    }
                });
                builder.show();

                return false;
            }
        });
        bdial.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appChooser("key");
                // Returning true consumes the long press, so releasing the button does not also
                // fire onClick and launch the current app.
                return true;
            }
        });
        bgal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appChooser("key1");
                return true;
            }
        });
        bbrow.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appChooser("key2");
                return true;
            }
        });
        button4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appChooser("key4");
                return true;
            }
        });
        button5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appChooser("key5");
                return true;
            }
        });
        button6.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appChooser("key6");
                return true;
            }
        });
        button7.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                appChooser("key7");
                return true;
            }
        });
    }

    /**
     * Reached through ButterKnife's listeners. The switch maps each button's id to the same
     * preference key that its long press uses.
     */
    @OnClick({R.id.bgal, R.id.bbrow, R.id.button4, R.id.button5, R.id.bdial, R.id.button7, R.id.button6})
    public void onClick(View view) {
        {
            switch (view.getId()) {
                case R.id.bgal: {
                    clickApp("key1");
                    break;
                }
                case R.id.bbrow: {
                    clickApp("key2");
                    break;
                }
                case R.id.button4: {
                    clickApp("key4");
                    break;
                }
                case R.id.button5: {
                    clickApp("key5");
                    break;
                }
                case R.id.bdial: {
                    clickApp("key");
                    break;
                }
                case R.id.button7: {
                    clickApp("key7");
                    break;
                }
                case R.id.button6: {
                    clickApp("key6");
                    break;
                }

            }

        }

    }


    /**
     * A saved package is launched if it still has a launch intent; otherwise the app grid opens
     * for that key. With nothing saved, "key" opens the dialer, "key1" the internal image store
     * and "key2" a browser on a blank page. Every other key opens the grid.
     */
    private void clickApp(String KEY) {
        packName = superPrefs.getString(KEY);
        if (packName != null) {
            Intent i = manager.getLaunchIntentForPackage(packName);
            if (i == null) {
                appChooser(KEY);
            } else
                startActivity(i);
        } else {
            if (KEY.equals("key")) {
                //PHONE CLICKED
                Intent sendIntent = new Intent(Intent.ACTION_DIAL);
                startActivity(sendIntent);

            } else if (KEY.equals("key1")) {
                //PICTURE CLICKED
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                        startActivity(intent);
            } else if (KEY.equals("key2")) {
                //Browser clicked
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("about:blank"));
                        startActivity(browserIntent);
            } else {
                appChooser(KEY);
            }


        }
    }

    /**
     * Opens url in a Custom Tab with a blue toolbar, a title, a share item and slide animations.
     * WebviewFallback is handed to CustomTabActivityHelper for the case where the tab cannot be
     * opened.
     */
    private void openCustomTabs(String url) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(getResources().getColor(R.color.blue));
        intentBuilder.setSecondaryToolbarColor(getResources().getColor(R.color.blue));
        intentBuilder.setShowTitle(true);
        intentBuilder.addDefaultShareMenuItem();
        intentBuilder.setStartAnimations(curr_context, R.anim.slide_in_right, R.anim.slide_out_left);
        intentBuilder.setExitAnimations(curr_context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        CustomTabActivityHelper.openCustomTab(curr_activity, intentBuilder.build(), Uri.parse(url), new WebviewFallback());
    }

    public static HomeFragment newInstance() {
        HomeFragment f = new HomeFragment();
        return f;
    }

    /**
     * Only records the key and shows the grid. The choice itself is saved later by the grid's item
     * click.
     */
    public void appChooser(String KEY) {
        KEY_APP = KEY;
        flAppList.setVisibility(View.VISIBLE);
    }

    /**
     * Allocates a widget id from this host before asking the system picker. The id travels with
     * the pick intent and has to be released if the user backs out.
     */
    public void selectWidget() {
        int appWidgetId = mAppWidgetHost.allocateAppWidgetId();
        Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
        pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        addEmptyData(pickIntent);
        startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
    }

    /**
     * Empty lists under the custom info and custom extras keys tell the picker there are no extra
     * entries beyond the installed providers.
     */
    void addEmptyData(Intent pickIntent) {
        ArrayList customInfo = new ArrayList();
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
        ArrayList customExtras = new ArrayList();
        pickIntent.putParcelableArrayListExtra(AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick goes to configureWidget, and a successful configuration goes to
        // createWidget.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK_APPWIDGET) {
                configureWidget(data);
            } else if (requestCode == REQUEST_CREATE_APPWIDGET) {
                createWidget(data);
            }
        } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (appWidgetId != -1) {
                mAppWidgetHost.deleteAppWidgetId(appWidgetId);
            }
        }
    }

    /**
     * Providers that declare a configuration activity are sent there first with the same id, and
     * createWidget runs when that activity returns RESULT_OK. Other providers go straight to
     * createWidget.
     */
    private void configureWidget(Intent data) {
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(appWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
        } else {
            createWidget(data);
        }
    }

    /**
     * Builds the host view for the id, appends it to the widget layout and gives it a long-press
     * popup.
     */
    public void createWidget(Intent data) {
        Bundle extras = data.getExtras();
        int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);

        hostView = mAppWidgetHost.createView(curr_context, appWidgetId, appWidgetInfo);
        hostView.setAppWidget(appWidgetId, appWidgetInfo);
        linearLayout.addView(hostView);
        hostView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                PopupMenu popup = new PopupMenu(curr_context, v);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.popup, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    // Any item in the popup removes the widget: its id is released from the host,
                    // and the view is taken out of the layout.
                    public boolean onMenuItemClick(MenuItem item) {
                        mAppWidgetHost.deleteAppWidgetId(((AppWidgetHostView) v).getAppWidgetId());
                        linearLayout.removeView(v);
                        Toast.makeText(curr_context, "Widget Removed", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });

                popup.show();
                return true;
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Colors the toggle's background from the "fab" preference, parsed with Color.parseColor, or
     * from the fab_orange resource when nothing is saved. The background must be a
     * GradientDrawable for the cast to succeed.
     */
    public void setbut() {
        String fabColor = superPrefs.getString("fab");
        GradientDrawable bgShape = (GradientDrawable) toggleButton.getBackground();
        if (fabColor != null) {
            bgShape.setColor(Color.parseColor(fabColor));
        } else {
            bgShape.setColor(getResources().getColor(R.color.fab_orange));
        }
    }

    /**
     * Vibrates for 5 ms, then the toggle's checked state picks the direction. Checked swaps the
     * fab icon to close, shows the hot-seat circle, hides the news strip and animates the seven
     * buttons in, using three animations grouped by position. Unchecked reverses each of these
     * steps and sets the buttons to GONE.
     */
    public void onToggleClicked(View view) {
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(5);
        boolean on = ((ToggleButton) view).isChecked();
        if (on) {
            Animation anim0 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_shake);
            fab.startAnimation(anim0);
            Drawable drawable;
            // The icon is looked up by name at runtime through getIdentifier rather than by a
            // resource constant.
            int resourceId = getResources().getIdentifier("ic_action_close",
                    "drawable", curr_activity.getPackageName());
            drawable = getResources().getDrawable(resourceId);
            fab.setBackgroundDrawable(drawable);
            hotSeatCircle.setVisibility(View.VISIBLE);
            llNews.setVisibility(View.GONE);
            Animation anim1 = AnimationUtils.loadAnimation(curr_context, R.anim.anin_trans);
            bdial.startAnimation(anim1);
            bdial.setVisibility(View.VISIBLE);
            button7.startAnimation(anim1);
            button7.setVisibility(View.VISIBLE);
            Animation anim4 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_trans1);
            bgal.startAnimation(anim4);
            bgal.setVisibility(View.VISIBLE);
            button5.startAnimation(anim4);
            button5.setVisibility(View.VISIBLE);
            button6.startAnimation(anim4);
            button6.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_trans2);
            bbrow.startAnimation(anim2);
            bbrow.setVisibility(View.VISIBLE);
            button4.startAnimation(anim2);
            button4.setVisibility(View.VISIBLE);
        } else {

            Animation anim0 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_rotate_rev);
            fab.startAnimation(anim0);
            Drawable drawable;
            int resourceId = getResources().getIdentifier("ic_action_add",
                    "drawable", curr_activity.getPackageName());
            drawable = getResources().getDrawable(resourceId);
            fab.setBackgroundDrawable(drawable);
            hotSeatCircle.setVisibility(View.GONE);
            llNews.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(curr_context, R.anim.anin_rev_trans);
            bdial.startAnimation(anim);
            button7.startAnimation(anim);
            Animation anim1 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_rev_trans1);
            bgal.startAnimation(anim1);
            button5.startAnimation(anim1);
            button6.startAnimation(anim1);
            Animation anim2 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_rev_trans2);
            bbrow.startAnimation(anim2);
            button4.startAnimation(anim2);
            bdial.setVisibility(View.GONE);
            bgal.setVisibility(View.GONE);
            bbrow.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            button5.setVisibility(View.GONE);
            button6.setVisibility(View.GONE);
            button7.setVisibility(View.GONE);


        }
    }

    /**
     * Runs the same button and fab animations as onToggleClicked, but without the vibration. It
     * leaves the hot-seat circle and the news strip as they are.
     */
    public void onToggleClicked_no_vib(View view) {
        boolean on = ((ToggleButton) view).isChecked();


        if (on) {
            Animation anim0 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_shake);
            fab.startAnimation(anim0);
            Drawable drawable;
            int resourceId = getResources().getIdentifier("ic_action_close",
                    "drawable", curr_activity.getPackageName());
            drawable = getResources().getDrawable(resourceId);
            fab.setBackgroundDrawable(drawable);
            Animation anim1 = AnimationUtils.loadAnimation(curr_context, R.anim.anin_trans);
            bdial.startAnimation(anim1);
            bdial.setVisibility(View.VISIBLE);
            button7.startAnimation(anim1);
            button7.setVisibility(View.VISIBLE);
            Animation anim4 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_trans1);
            bgal.startAnimation(anim4);
            bgal.setVisibility(View.VISIBLE);
            button5.startAnimation(anim4);
            button5.setVisibility(View.VISIBLE);
            button6.startAnimation(anim4);
            button6.setVisibility(View.VISIBLE);
            Animation anim2 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_trans2);
            bbrow.startAnimation(anim2);
            bbrow.setVisibility(View.VISIBLE);
            button4.startAnimation(anim2);
            button4.setVisibility(View.VISIBLE);
        } else {
            Animation anim0 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_rotate_rev);
            fab.startAnimation(anim0);
            Drawable drawable;
            int resourceId = getResources().getIdentifier("ic_action_add",
                    "drawable", curr_activity.getPackageName());
            drawable = getResources().getDrawable(resourceId);
            fab.setBackgroundDrawable(drawable);
            Animation anim = AnimationUtils.loadAnimation(curr_context, R.anim.anin_rev_trans);
            bdial.startAnimation(anim);
            button7.startAnimation(anim);
            Animation anim1 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_rev_trans1);
            bgal.startAnimation(anim1);
            button5.startAnimation(anim1);
            button6.startAnimation(anim1);
            Animation anim2 = AnimationUtils.loadAnimation(curr_context, R.anim.anim_rev_trans2);
            bbrow.startAnimation(anim2);
            button4.startAnimation(anim2);
            bdial.setVisibility(View.GONE);
            bgal.setVisibility(View.GONE);
            bbrow.setVisibility(View.GONE);
            button4.setVisibility(View.GONE);
            button5.setVisibility(View.GONE);
            button6.setVisibility(View.GONE);
            button7.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupPro runs again on every resume, so a purchase made in the meantime hides the ads.
        // Each call creates a new BillingProcessor.
        setupPro();
        // Key events reach this listener only while flAppList has focus. Releasing the back key
        // closes the grid without picking an app.
        flAppList.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean handled = false;
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            flAppList.setVisibility(View.GONE);
                            handled = true;
                            break;
                    }
                }
                return handled;
            }
        });
    }

    /**
     * Refreshes all seven button icons from their keys. This runs at startup and after every pick
     * from the grid.
     */
    private void loadQuickApps() {
        loaderApp("key", bdial);
        loaderApp("key1", bgal);
        loaderApp("key2", bbrow);
        loaderApp("key4", button4);
        loaderApp("key5", button5);
        loaderApp("key6", button6);
        loaderApp("key7", button7);
    }

    /**
     * If a saved package no longer resolves to a launch intent, as with an uninstalled app, its
     * key is cleared and the button gets the add placeholder. Otherwise the app's icon becomes the
     * button background.
     */
    private void loaderApp(String KEY, Button button) {
        Drawable drawable;
        try {
            packName = superPrefs.getString(KEY);
            if (packName == null || manager.getLaunchIntentForPackage(packName) == null) {
                superPrefs.setString(KEY, null);
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_add_circle_trans));
            } else {
                drawable = manager.getApplicationIcon(packName);
                button.setBackgroundDrawable(drawable);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the raw direction as a toast. Only SWIPE_DOWN does anything.
     */
    @Override
    public void onSwipe(int direction) {
        Toast.makeText(curr_activity, "" + direction, Toast.LENGTH_SHORT).show();
        switch (direction) {
            case SimpleGestureFilter.SWIPE_DOWN:
                expand();
                break;
            default:
                break;
        }
    }

    /**
     * Opens search and then reports the click; setupSearch does the same steps in the opposite
     * order, with the same outcome.
     */
    public void expand() {
        startActivity(new Intent(curr_context, CustomSearchActivity.class));
        sendClickResponse();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment stops referencing the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }


    /**
     * Event object posted on EventBus. It carries a single string, which is "click" when posted
     * from onCreateView.
     */
    public class SetHamClick {
        public String str;

        public SetHamClick(String str) {
            this.str = str;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground. The check avoids registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        // The widget host listens only between onStart and onStop, so widgets receive updates only
        // while the screen is visible.
        mAppWidgetHost.startListening();

    }

    @Override
    public void onStop() {
        mAppWidgetHost.stopListening();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters once, matching the single registration that onStart guards.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called from network callbacks, so UI work is posted to the UI thread. A non-empty name shows
     * the custom ad in place of the AdMob view. Its icon is loaded with Glide, and a tap opens the
     * link in the Play Store. A null response or an empty name hides the custom ad and falls back
     * to the AdMob view.
     */
    private void setupCustomAd(final com.belvitia.materiallauncher.retrofit.models.Response response) {
        Log.d("ad", "" + response);
        curr_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    if (!response.getName().equals("")) {
                        llCustomAds.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.GONE);
                        adView.setEnabled(false);
                        // Until Glide delivers the icon, ivAd has no click listener, so a tap on
                        // the ad area does nothing.
                        Glide.with(curr_activity)
                                .load(response.getIcon())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        ivAd.setImageDrawable(resource);
                                        ivAd.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                LinkHelper.openPlayStore(curr_activity, response.getLink());
                                            }
                                        });
                                    }
                                });
                    } else {
                        llCustomAds.setVisibility(View.GONE);
                        setupAdmob();
                    }
                } else {
                    llCustomAds.setVisibility(View.GONE);
                    setupAdmob();
                }
            }
        });
    }

    /**
     * A purchased product hides and disables both ad containers. Otherwise GetCustomAds asks the
     * server for a custom ad.
     */
    private void setupPro() {
        billingProcessor = new BillingProcessor(curr_context, getString(R.string.license_key), getString(R.string.merchant_id), this);
        boolean val = billingProcessor.isPurchased(getString(R.string.product_id));
        if (!val) {
            GetCustomAds getCustomAds = new GetCustomAds();
            getCustomAds.execute();
        } else {
            adView.setVisibility(View.GONE);
            adView.setEnabled(false);
            llAdLayout.setVisibility(View.GONE);
            llAdLayout.setEnabled(false);
        }
    }

    /**
     * doInBackground only queues the Retrofit call, and the callbacks below carry the result. A
     * transport failure and a non-successful HTTP status both end in setupCustomAd(null), which
     * shows the AdMob fallback.
     */
    private class GetCustomAds extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ApiClient objApi = ApiClient.getInstance();
            try {
                Call objCall = objApi.getApi(curr_context).getCustomAds();
                if (objCall != null) {
                    objCall.enqueue(new MainRetrofitCallback<MainResponseModel>(curr_activity) {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                            llCustomAds.setVisibility(View.GONE);
                            setupCustomAd(null);
                        }

                        @Override
                        protected void onRawResponse(Call call, Response response) {
                            if (!response.isSuccessful()) {
                                llCustomAds.setVisibility(View.GONE);
                                setupCustomAd(null);
                            }
                        }

                        @Override
                        protected void onResponseObject(Call call, MainResponseModel response) {
                            // Only the first entry is shown; an empty array falls back as a
                            // failure does.
                            com.belvitia.materiallauncher.retrofit.models.Response[] responses = response.getResponses();
                            setupCustomAd(responses.length > 0 ? responses[0] : null);

                        }

                        @Override
                        protected void common() {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Acts only when the AdMob view is not already on screen. The view stays hidden until an ad
     * loads, becomes visible on success and is hidden again on failure.
     */
    private void setupAdmob() {
        if (!adView.isShown()) {
            adView.setVisibility(View.GONE);


            if (adView != null) {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        adView.setVisibility(View.GONE);
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
