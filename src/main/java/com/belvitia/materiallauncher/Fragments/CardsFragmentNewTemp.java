/*
 * Drives a fragment page of cards: a RAM gauge with a cleaner, cached and refreshed weather, four
 * speed-dial contact slots, a greeting with the saved name, an in-memory to-do list, recommended
 * apps and an ad. onCreateView binds the views and fills them from SuperPrefs, the shared store
 * for weather values, contact slots, the name and the search button color. It then wires the
 * listeners and starts two AsyncTasks for the recommended apps and the purchase check. Weather
 * flows from the refresh button through the permission check and a GPS lookup to WeatherDownloader
 * and on to onWeatherDownloadComplete, which shows and saves the values. Contact slots flow
 * through the picker and onActivityResult, with the num field carrying the slot across that round
 * trip.
 */
package com.belvitia.materiallauncher.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.belvitia.materiallauncher.Activities.FabColorSelector;
import com.belvitia.materiallauncher.Adapters.recyclerAdapters.ToDoRecyclerAdapter;
import com.belvitia.materiallauncher.Helper.AnimUtils;
import com.belvitia.materiallauncher.Helper.Constants;
import com.belvitia.materiallauncher.Helper.FastBitmapView;
import com.belvitia.materiallauncher.Helper.LinkHelper;
import com.belvitia.materiallauncher.Helper.RippleLoader;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.R;
import com.belvitia.materiallauncher.db.TodoItem;
import com.belvitia.materiallauncher.retrofit.api.ApiClient;
import com.belvitia.materiallauncher.retrofit.api.MainRetrofitCallback;
import com.belvitia.materiallauncher.retrofit.models.MainResponseModel;
import com.belvitia.materiallauncher.retrofit.models.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import studios.codelight.weatherdownloaderlibrary.WeatherDownloader;
import studios.codelight.weatherdownloaderlibrary.model.Weather;
import studios.codelight.weatherdownloaderlibrary.model.WeatherData;
import studios.codelight.weatherdownloaderlibrary.util.WeatherUnits;

/**
 * The fragment is its own listener for permission results, weather downloads and billing events,
 * so those callbacks arrive here; the four billing callbacks do nothing, as only isPurchased is
 * read.
 */
public class CardsFragmentNewTemp extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback, WeatherDownloader.WeatherDataDownloadListener, Constants, BillingProcessor.IBillingHandler {


    @Bind(R.id.ivClean)
    ImageView ivClean;
    @Bind(R.id.circleView)
    CircleProgressView circleView;
    @Bind(R.id.ram_layout)
    FrameLayout ramLayout;
    @Bind(R.id.ivRamBlade)
    ImageView ivRamBlade;
    @Bind(R.id.ll_more)
    LinearLayout llMore;
    @Bind(R.id.rca_img1)
    FastBitmapView rcaImg1;
    @Bind(R.id.rca_title1)
    FontTextView rcaTitle1;
    @Bind(R.id.rca_img2)
    FastBitmapView rcaImg2;
    @Bind(R.id.rca_title2)
    FontTextView rcaTitle2;
    @Bind(R.id.rca_img3)
    FastBitmapView rcaImg3;
    @Bind(R.id.rca_title3)
    FontTextView rcaTitle3;
    @Bind(R.id.rca_img4)
    FastBitmapView rcaImg4;
    @Bind(R.id.rca_title4)
    FontTextView rcaTitle4;
    @Bind(R.id.rca_img5)
    FastBitmapView rcaImg5;
    @Bind(R.id.rca_title5)
    FontTextView rcaTitle5;
    @Bind(R.id.recommended_card)
    LinearLayout recommendedCard;
    @Bind(R.id.tv_ram_free)
    FontTextView tvRamFree;
    /**
     * Banner shown by popRamToast after a clean; it stays until ivCloseRamToast hides it.
     */
    @Bind(R.id.ram_toast)
    RelativeLayout ramToast;
    @Bind(R.id.iv_close_ram_toast)
    ImageView ivCloseRamToast;

    /**
     * Extra weather rows that the llMore tap collapses and expands.
     */
    @Bind(R.id.ll_extraWeather)
    LinearLayout ll_extraWeather;
    @Bind(R.id.tvHumidity)
    TextView tvHumidity;
    @Bind(R.id.tvPressure)
    TextView tvPressure;
    @Bind(R.id.tvWind)
    TextView tvWind;
    @Bind(R.id.tvWindDeg)
    TextView tvWindDeg;
    @Bind(R.id.tvMessage)
    TextView tvMessage;
    @Bind(R.id.tv_clean)
    TextView tv_clean;


    /**
     * Name entry, shown in place of tvMessage when no name is saved or tbEdit is checked;
     * confirming it saves the name.
     */
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.ibMore)
    ImageView ibMore;
    @Bind(R.id.tbEdit)
    ToggleButton tbEdit;
    @Bind(R.id.ivSearch)
    ImageView ivSearch;

    @Bind(R.id.ibAdTodo)
    ImageButton ibAdTodo;
    @Bind(R.id.recyclerViewToDoList)
    RecyclerView recyclerViewToDoList;
    @Bind(R.id.ll_main_weather)
    LinearLayout llMainWeather;
    /**
     * Shown in place of llMainWeather while a weather download runs.
     */
    @Bind(R.id.loader)
    RippleLoader loader;
    /**
     * Holds the ad; CheckProVersion hides and disables it for a buyer.
     */
    @Bind(R.id.ll_ad_layout)
    LinearLayout llAdLayout;

    /**
     * Request code for the READ_CONTACTS prompt. getLocation passes it too, so both permission
     * prompts share this code and onRequestPermissionsResult cannot tell them apart.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Request code of the contact picker; onActivityResult acts only on this code.
     */
    private static final int PICK_CONTACT = 1;
    private NativeExpressAdView adView;
    /**
     * Kept so onDestroyView can cancel a clean animation that is still counting down.
     */
    private CountDownTimer ramTimer;
    /**
     * Flipped on each llMore tap; it starts false, so the first tap collapses ll_extraWeather and
     * the second expands it again.
     */
    private boolean isExtraShowing = false;

    /**
     * Set once in init; onResume reads its hour, so the greeting uses the time captured when the
     * view was created.
     */
    private Calendar calendar;


    private ImageView contact1, contact2, contact3, contact4;
    private ImageView imageView;
    private ImageView weatherBg;
    private TextView temperature;
    private TextView location;
    private TextView condition;
    private Button refresh;
    private LinearLayout errorLayout;
    private LinearLayout ll_Todo;
    private LinearLayout ll_todoPop;
    private SuperPrefs superPrefs;
    /**
     * Contact slot, 1 to 4, that the current pick fills. The slot's listener sets it before
     * openContacts, and retrieveContactNumber and retrieveContactName read it after the picker
     * returns. Any other value, including the initial 0, stores nothing.
     */
    private int num = 0;
    private String query;
    /**
     * Both this and curr_activity hold the host activity, set in onCreateView before anything
     * reads them; much of the later code, including the callbacks, uses these fields.
     */
    private Context curr_context;
    private Activity curr_activity;
    /**
     * Created by setupPro on CheckProVersion's worker thread.
     */
    private BillingProcessor billingProcessor;
    /**
     * Created by setupAds and read again inside its load callback.
     */
    private NativeAd nativeAd;





    /**
     * Runs for each FabColorSet event posted while registered, that is from onStart to onDestroy,
     * and repaints the search button from whatever color is stored under "fab".
     */
    @Subscribe
    public void onFabColorSet(FabColorSelector.FabColorSet event) {
        setbut();
    }

    /**
     * The order matters: ButterKnife.bind must come first, and superPrefs and the findViewById
     * views must be set before setText, setbut, setContacts and the listeners use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_cards_temp_new, container, false);
        ButterKnife.bind(this, view);

        superPrefs = SuperPrefs.newInstance(getContext());

        imageView = (ImageView) view.findViewById(R.id.weather_icon);
        contact1 = (ImageView) view.findViewById(R.id.contact1);
        contact2 = (ImageView) view.findViewById(R.id.contact2);
        contact3 = (ImageView) view.findViewById(R.id.contact3);
        contact4 = (ImageView) view.findViewById(R.id.contact4);

        temperature = (TextView) view.findViewById(R.id.temp);
        location = (TextView) view.findViewById(R.id.location);
        condition = (TextView) view.findViewById(R.id.condition);

        errorLayout = (LinearLayout) view.findViewById(R.id.errorLayout);
        ll_Todo = (LinearLayout) view.findViewById(R.id.ll_Todo);
        ll_todoPop = (LinearLayout) view.findViewById(R.id.ll_todoPop);
        refresh = (Button) view.findViewById(R.id.refresh);
        adView = (NativeExpressAdView) view.findViewById(R.id.adView_card);

        errorLayout.setVisibility(View.GONE);

        curr_activity = getActivity();
        curr_context = getActivity();

        // dataSaved is set only after a download has stored every weather key, so these eight
        // reads find values; on first launch the layout defaults stay.
        if (superPrefs.getBool("dataSaved")) {
            String temp = superPrefs.getString("temperature");
            String loc = superPrefs.getString("location");
            String cond = superPrefs.getString("condition");
            String humidity = superPrefs.getString("humidity");
            String pressure = superPrefs.getString("pressure");
            String windSpeed = superPrefs.getString("windSpeed");
            String windDeg = superPrefs.getString("windDeg");
            String iconID = superPrefs.getString("iconID");
            setText(temp, loc, cond, humidity, pressure, windSpeed, windDeg, iconID);
        }

        // A missing name shows the entry field; onResume repeats this check and also sets the
        // greeting.
        if (superPrefs.getString("savedName") == null) {
            tvMessage.setVisibility(View.GONE);
            etName.setVisibility(View.VISIBLE);
        }




        // Must run here, because onResume reads calendar.
        init();

        setbut();
        setClickListeners();

        final ArrayList<TodoItem> todoItems = new ArrayList<>();
        final ToDoRecyclerAdapter toDoAdapter = new ToDoRecyclerAdapter(curr_activity, curr_context, todoItems);
        recyclerViewToDoList.setLayoutManager(new LinearLayoutManager(curr_context));
        recyclerViewToDoList.setAdapter(toDoAdapter);
        ibAdTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                todoItems.add(new TodoItem(""));
                toDoAdapter.notifyDataSetChanged();
            }
        });
        // Sets both the tap and the long-press listeners of the four contact slots.
        setLongClickListeners();
        setContacts();

        setRam();

        // Started last, once every view the two tasks touch has been bound.
        runInBackground();
        return view;

    }

    /**
     * Both tasks use AsyncTask's default serial executor, so CheckProVersion's doInBackground
     * starts after GetHotApps' returns, which is quick because that one only enqueues a request.
     * GetHotApps fills the recommended card and CheckProVersion chooses between ads and no ads.
     */
    private void runInBackground() {

        GetHotApps obj = new GetHotApps();
        obj.execute();

        CheckProVersion checkProVersion = new CheckProVersion();
        checkProVersion.execute();

    }



    private void init() {

        calendar = Calendar.getInstance();
    }





    /**
     * responses must hold at least five entries, indexes 0 to 4, or an
     * ArrayIndexOutOfBoundsException is thrown inside the Runnable. The work is posted to the UI
     * thread because it touches views and is called from the network callback. Each title is set
     * at once, while its icon arrives later from Glide, and the tap listener is attached only in
     * onResourceReady, so a slot whose icon never loads shows its name but does not open its store
     * link.
     */
    private void setupRecommendedApps(final Response[] responses) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                recommendedCard.setVisibility(View.VISIBLE);
                rcaTitle1.setText(responses[0].getName());
                Glide.with(curr_activity).load(responses[0].getIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        // The cast requires Glide to deliver a BitmapDrawable; any other drawable
                        // type throws ClassCastException here.
                        rcaImg1.setBitmap(((BitmapDrawable) resource).getBitmap(),56);

                        rcaImg1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // responses is final, so each listener keeps the array and reads
                                // its slot's link at tap time.
                                LinkHelper.openPlayStore(curr_activity, responses[0].getLink());
                            }
                        });
                    }
                });


                rcaTitle2.setText(responses[1].getName());
                Glide.with(curr_activity).load(responses[1].getIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        rcaImg2.setBitmap(((BitmapDrawable) resource).getBitmap(),56);
                        rcaImg2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LinkHelper.openPlayStore(curr_activity, responses[1].getLink());
                            }
                        });
                    }
                });

                rcaTitle3.setText(responses[2].getName());
                Glide.with(curr_activity).load(responses[2].getIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        rcaImg3.setBitmap(((BitmapDrawable) resource).getBitmap(),56);
                        rcaImg3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LinkHelper.openPlayStore(curr_activity, responses[2].getLink());
                            }
                        });
                    }
                });


                rcaTitle4.setText(responses[3].getName());
                Glide.with(curr_activity).load(responses[3].getIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        rcaImg4.setBitmap(((BitmapDrawable) resource).getBitmap(),56);
                        rcaImg4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LinkHelper.openPlayStore(curr_activity, responses[3].getLink());
                            }
                        });
                    }
                });


                rcaTitle5.setText(responses[4].getName());
                Glide.with(curr_activity).load(responses[4].getIcon()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                        rcaImg5.setBitmap(((BitmapDrawable) resource).getBitmap(),56);
                        rcaImg5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LinkHelper.openPlayStore(curr_activity, responses[4].getLink());
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Draws the gauge at once; each tap on the RAM area then runs a full clean through
     * taskManager.
     */
    private void setRam() {
        updateRamUI();

        ramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskManager();
            }
        });
    }



    /**
     * isPurchased runs in doInBackground, off the UI thread. onPostExecute, on the UI thread, then
     * loads an AdMob ad for a non-buyer, or hides and disables the ad layout for a buyer.
     */
    private class CheckProVersion extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected Boolean doInBackground(Object... params) {
            return setupPro();
        }

        @Override
        protected void onPostExecute(Boolean aVoid) {
            super.onPostExecute(aVoid);

            if (!aVoid) {
               setupAdmob();
            } else {
                llAdLayout.setVisibility(View.GONE);
                llAdLayout.setEnabled(false);
            }

        }
    }

    /**
     * Builds a BillingProcessor from the license key and merchant id resources, with this fragment
     * as its handler, keeps it in billingProcessor and asks whether the product_id item is
     * purchased.
     */
    private boolean setupPro() {
        billingProcessor = new BillingProcessor(curr_context, getString(R.string.license_key), getString(R.string.merchant_id), this);
        boolean val = billingProcessor.isPurchased(getString(R.string.product_id));

        return val;
    }

    /**
     * The ad view stays hidden until onAdLoaded, so a pending or failed load leaves no empty
     * space; the listener is set before loadAd so either outcome reaches it.
     */
    private void setupAdmob() {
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

            adView.loadAd(new AdRequest.Builder()
                            .build());
        }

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

    /**
     * Shows llAdLayout and loads a com.facebook.ads native ad. Once loaded, the ad is rendered
     * with the app colors into the HEIGHT_120 template and replaces anything llAdLayout already
     * holds, so the layout contains one ad view. onError does nothing, so the layout stays shown.
     */
    private void setupAds() {
        llAdLayout.setVisibility(View.VISIBLE);
        llAdLayout.setEnabled(true);

        nativeAd = new NativeAd(curr_context, "YOUR_FACEBOOK_PLACEMENT_ID");

        if (nativeAd != null) {

            nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (ad != null) {


                        NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes()
                                .setBackgroundColor(ContextCompat.getColor(curr_context, R.color.white))
                                .setTitleTextColor(ContextCompat.getColor(curr_context, R.color.textGray))
                                .setButtonColor(ContextCompat.getColor(curr_context, R.color.blue_app))
                                .setButtonTextColor(ContextCompat.getColor(curr_context, R.color.white))
                                .setDescriptionTextColor(ContextCompat.getColor(curr_context, R.color.textGray));

                        // This local adView hides the NativeExpressAdView field of the same name
                        // within this callback.
                        View adView = NativeAdView.render(curr_context, nativeAd, NativeAdView.Type.HEIGHT_120, nativeAdViewAttributes);

                        if (llAdLayout.getChildCount() > 0) {
                            llAdLayout.removeAllViews();
                        }

                        llAdLayout.addView(adView);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            });

            nativeAd.loadAd();
        }
    }





    /**
     * A tap dials the slot's saved number when its cN flag is true, and otherwise opens the picker
     * for that slot; a long press always opens the picker, so a filled slot can be replaced. num
     * is set before openContacts because the result arrives later in onActivityResult, which reads
     * it.
     */
    private void setLongClickListeners() {


        // One ACTION_DIAL intent is shared by all four listeners; each tap overwrites its data
        // with tel: plus that slot's number before starting it. ACTION_DIAL opens the dialer with
        // the number filled in and does not place the call.
        final Intent intent = new Intent(Intent.ACTION_DIAL);
        contact1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!superPrefs.getBool("c1")) {
                    num = 1;
                    openContacts();
                } else {
                    intent.setData(Uri.parse("tel:" + superPrefs.getString("phone1")));
                    startActivity(intent);
                }

            }
        });

        contact2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!superPrefs.getBool("c2")) {
                    num = 2;
                    openContacts();
                } else {
                    intent.setData(Uri.parse("tel:" + superPrefs.getString("phone2")));
                    startActivity(intent);
                }

            }
        });

        contact3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!superPrefs.getBool("c3")) {
                    num = 3;
                    openContacts();
                } else {
                    intent.setData(Uri.parse("tel:" + superPrefs.getString("phone3")));
                    startActivity(intent);
                }

            }
        });

        contact4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!superPrefs.getBool("c4")) {
                    num = 4;
                    openContacts();
                } else {
                    intent.setData(Uri.parse("tel:" + superPrefs.getString("phone4")));
                    startActivity(intent);
                }

            }
        });

        contact1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                num = 1;
                openContacts();

                return true;
            }
        });

        contact2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                num = 2;
                openContacts();
                return true;
            }
        });

        contact3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                num = 3;
                openContacts();
                return true;
            }
        });

        contact4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                num = 4;
                openContacts();
                return true;
            }
        });

    }

    /**
     * From API 23 READ_CONTACTS is a runtime permission: if it is held the picker opens, otherwise
     * a dialog explains it and its positive button requests it with REQUEST_CODE. Below 23 the
     * permission is granted at install, so the picker opens directly.
     */
    private void openContacts() {

        if (Build.VERSION.SDK_INT >= 23) {

            if (curr_context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED) {
                intentContacts();
            } else {


                new AlertDialog.Builder(curr_context).setTitle("Grant Permission").setMessage(Html.fromHtml("To use this feature <font color='#4CAF50'>READ CONTACTS</font>  permission is required"))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(curr_activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                }).show();

            }
        } else {
            intentContacts();
        }

    }

    /**
     * ACTION_PICK on Contacts.CONTENT_URI returns the chosen contact's URI in the result Intent,
     * which arrives in onActivityResult with PICK_CONTACT.
     */
    private void intentContacts() {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
    }

    private void setClickListeners() {


        // Every tap goes through the permission check again, then fetches a location and the
        // weather.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocation();
            }
        });

        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isExtraShowing) {
                    AnimUtils.collapse(ll_extraWeather);
                } else {
                    AnimUtils.expand(ll_extraWeather);

                }

                isExtraShowing = !isExtraShowing;




            }
        });



        // Accepts the search or done IME action, or a hardware Enter key-down. It saves the typed
        // text under savedName and swaps the field for a Welcome greeting, which onResume later
        // replaces with the time-of-day one. Returning true consumes the action; false leaves
        // other keys to the system.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {


                    tvMessage.setVisibility(View.VISIBLE);
                    // Appending "" turns the CharSequence into the String the store takes.
                    superPrefs.setString("savedName",v.getText()+"");
                    etName.setVisibility(View.GONE);
                    tvMessage.setText("Welcome " + v.getText() + "!");
                    handled = true;
                }
                return handled;

            }
        });

        // Checked shows the name field for editing and unchecked goes back to the greeting; the
        // saved name itself changes only through the editor action.
        tbEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (tbEdit.isChecked()) {
                    tvMessage.setVisibility(View.GONE);
                    etName.setVisibility(View.VISIBLE);
                } else {
                    tvMessage.setVisibility(View.VISIBLE);
                    etName.setVisibility(View.GONE);
                }
            }
        });


        ivCloseRamToast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ramToast.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Starts the spinning blade and a 700 ms swing, then measures free memory before and after
     * killBackgroundProcesses; the gain is shown when the timer ends. For example 1.20 GB free
     * before and 1.45 GB after gives 0.25 GB, while a drop in free memory gives a negative value.
     */
    public void taskManager() {


        ivRamBlade.setVisibility(View.VISIBLE);
        Animation myRotation = AnimationUtils.loadAnimation(curr_context, R.anim.anim_rotate_cleaner);
        ivRamBlade.startAnimation(myRotation);


        YoYo.with(Techniques.Swing)
                .duration(700)
                .playOn(ivClean);


        ActivityManager am = (ActivityManager) curr_activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // The same MemoryInfo is filled twice, so availMem is copied out here before the second
        // getMemoryInfo call overwrites it.
        Long releasedMem = mi.availMem;
        killBackgroundProcesses();
        am.getMemoryInfo(mi);
        releasedMem = mi.availMem - releasedMem;

        // The anonymous timer can read only a final local, hence this copy.
        final Long finalReleasedMem = releasedMem;
        // Only onFinish matters; the 1000 ms interval drives an empty onTick. onDestroyView
        // cancels it, as onFinish needs the bound views.
        ramTimer = new CountDownTimer(5500, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                ivRamBlade.clearAnimation();
                ivRamBlade.setVisibility(View.GONE);

                updateRamUI();
                popRamToast(finalReleasedMem);

            }

        }.start();


    }

    /**
     * Any gain above zero is turned into a size with units by Formatter.formatFileSize for the
     * current locale; zero or less shows the fully optimised text.
     */
    private void popRamToast(Long finalReleasedMem) {

        if (finalReleasedMem > 0) {
            String ar = Formatter.formatFileSize(curr_context, finalReleasedMem);
            tvRamFree.setText(ar + " RAM cleaned!");
        } else {
            tvRamFree.setText("Fully Optimised!");
        }

        ramToast.setVisibility(View.VISIBLE);


    }

    /**
     * Used share = (totalMem - availMem) / totalMem * 100 in float; for example 4 GiB total with 1
     * GiB available gives 75. MemoryInfo.totalMem needs API 16. Called at view creation and again
     * when each clean finishes.
     */
    private void updateRamUI() {
        ActivityManager activityManager = (ActivityManager) curr_activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        float x = memoryInfo.totalMem - memoryInfo.availMem;


        float usedPercent = (x / (float) memoryInfo.totalMem) * 100;

        circleView.setValueAnimated(usedPercent);

    }

    /**
     * Asks the system to kill the background processes of up to 100 running tasks, by base
     * activity package, and up to 100 running services, by client package. ActivityManager's
     * killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and leaves foreground
     * processes alone.
     */
    private void killBackgroundProcesses() {
        ActivityManager am = (ActivityManager) curr_activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running process names against launcher entries; the kills below go by task and
        // service packages instead.
        Map<String, ResolveInfo> laucherResolveInfoByPackageName = getAvailableActivityLaunchersMap();

        // so you can get all runnings app service and process.
        List<ActivityManager.RunningAppProcessInfo> runningProcessInfos = am.getRunningAppProcesses();
        List<ResolveInfo> resolveInfoList = new ArrayList<ResolveInfo>(runningProcessInfos.size());

        for (ListIterator<ActivityManager.RunningAppProcessInfo> rpi = runningProcessInfos.listIterator(); rpi.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo myAppProcessInfo = rpi.next();
            ResolveInfo appResolveInfo = laucherResolveInfoByPackageName.get(myAppProcessInfo.processName);
            if (null != appResolveInfo) {
                resolveInfoList.add(appResolveInfo);
            }
        }

        // kill the base package of each running task
        List<ActivityManager.RunningTaskInfo> lt = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo listT : lt) {
            am.killBackgroundProcesses(listT.baseActivity.getPackageName());
        }

        // kill the client package of each running service
        List<ActivityManager.RunningServiceInfo> lr = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo listServices : lr) {
            am.killBackgroundProcesses(listServices.clientPackage);
        }

    }

    /**
     * Keys each launcher entry by its activityInfo.processName, the same kind of name as
     * RunningAppProcessInfo.processName; when two entries share a process name, the later one
     * overwrites the earlier.
     */
    private Map<String, ResolveInfo> getAvailableActivityLaunchersMap() {
        List<ResolveInfo> laucherResolveInfoList = getAvailableActivityLaunchers();
        Map<String, ResolveInfo> laucherResolveInfoByPackageName = new HashMap<String, ResolveInfo>(laucherResolveInfoList.size());
        for (ListIterator<ResolveInfo> rli = laucherResolveInfoList.listIterator(); rli.hasNext(); ) {
            ResolveInfo myResolveInfo = rli.next();
            laucherResolveInfoByPackageName.put(myResolveInfo.activityInfo.processName, myResolveInfo);
        }

        return laucherResolveInfoByPackageName;
    }

    /**
     * Lists every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, that is each entry an
     * app offers to a launcher; flags 0 adds no further filter.
     */
    private List<ResolveInfo> getAvailableActivityLaunchers() {
        PackageManager packageManager = curr_activity.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        return packageManager.queryIntentActivities(mainIntent, 0);
    }


    /**
     * Only a successful PICK_CONTACT result is handled, and a cancelled pick changes nothing. The
     * number is read before the name, both into slot num, then setContacts redraws all four slots.
     * For a contact with no mobile number only the name is stored: an empty slot keeps showing +
     * and reopens the picker on tap, while a filled slot keeps its old number under the new name.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();

                    // number part
                    retrieveContactNumber(contactData);

                    // name part
                    retrieveContactName(contactData);

                    setContacts();


                }
                break;
        }
    }

    /**
     * Two queries: the picked URI yields the contact's _ID, then the phone table yields the
     * numbers whose CONTACT_ID equals it and whose TYPE is mobile, and only the first is kept. The
     * ID goes in as a selection argument, while the type constant is joined into the selection
     * text.
     */
    private void retrieveContactNumber(Uri uriContact) {
        String contactID = null;

        // getting contacts ID
        Cursor cursorID = getActivity().getContentResolver().query(uriContact,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        if (cursorID != null) {
            if (cursorID.moveToFirst()) {
                contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
            }

            cursorID.close();
        }



        // Using the contact ID now we will get contact phone number
        Cursor cursorPhone = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

                new String[]{contactID},
                null);

        // With no mobile number the cursor is empty, so neither phoneN nor cN is written.
        if (cursorPhone.moveToFirst()) {
            String contactNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            switch (num) {
                case 1:
                    superPrefs.setString("phone1", contactNumber);
                    superPrefs.setBool("c1", true);
                    break;
                case 2:
                    superPrefs.setString("phone2", contactNumber);
                    superPrefs.setBool("c2", true);
                    break;
                case 3:
                    superPrefs.setString("phone3", contactNumber);
                    superPrefs.setBool("c3", true);
                    break;
                case 4:
                    superPrefs.setString("phone4", contactNumber);
                    superPrefs.setBool("c4", true);
                    break;
            }
        }

        cursorPhone.close();
    }

    /**
     * Reads DISPLAY_NAME from the first row of the picked contact's URI and stores it under nameN
     * for slot num.
     */
    private void retrieveContactName(Uri uriContact) {
        // querying contact data store
        Cursor cursor = getActivity().getContentResolver().query(uriContact, null, null, null, null);

        if (cursor.moveToFirst()) {

            // DISPLAY_NAME = The display name for the contact.

            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            switch (num) {
                case 1:
                    superPrefs.setString("name1", contactName);
                    break;
                case 2:
                    superPrefs.setString("name2", contactName);
                    break;
                case 3:
                    superPrefs.setString("name3", contactName);
                    break;
                case 4:
                    superPrefs.setString("name4", contactName);
                    break;
            }

        }

        cursor.close();
    }

    /**
     * Each slot shows the initials of nameN when both phone and name are saved, # when only a
     * phone is saved, and + when no phone is saved, which marks an empty slot. The pos argument
     * keeps the color of each slot fixed.
     */
    private void setContacts() {
        TextDrawable drawable;
        String phone1 = superPrefs.getString("phone1");
        String name1 = superPrefs.getString("name1");
        if (phone1 != null) {
            if (name1 != null) {
                drawable = getTextDrawable(name1, 1);
            } else {
                drawable = getTextDrawable("#", 1);

            }

        } else {
            drawable = getTextDrawable("+", 1);
        }
        contact1.setImageDrawable(drawable);

        String phone2 = superPrefs.getString("phone2");
        String name2 = superPrefs.getString("name2");
        if (phone2 != null) {

            if (name2 != null) {
                drawable = getTextDrawable(name2, 2);
            } else {
                drawable = getTextDrawable("#", 2);
            }
        } else {
            drawable = getTextDrawable("+", 2);
        }
        contact2.setImageDrawable(drawable);

        String phone3 = superPrefs.getString("phone3");
        String name3 = superPrefs.getString("name3");
        if (phone3 != null) {

            if (name3 != null) {
                drawable = getTextDrawable(name3, 3);
            } else {
                drawable = getTextDrawable("#", 3);
            }
        } else {
            drawable = getTextDrawable("+", 3);
        }
        contact3.setImageDrawable(drawable);

        String phone4 = superPrefs.getString("phone4");
        String name4 = superPrefs.getString("name4");
        if (phone4 != null) {

            if (name4 != null) {
                drawable = getTextDrawable(name4, 4);
            } else {
                drawable = getTextDrawable("#", 4);
            }
        } else {
            drawable = getTextDrawable("+", 4);
        }
        contact4.setImageDrawable(drawable);
    }

    /**
     * Builds a round badge with white bold initials; pos 1, 2 and 3 pick their own color
     * resources, and any other value gets md_light_blue_A400.
     */
    private TextDrawable getTextDrawable(String name, int pos) {

        TextDrawable drawable;
        if (pos == 1) {
            drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(56)
                    .bold()
                    .endConfig()
                    .buildRound(getInitials(name), curr_activity.getResources().getColor(R.color.md_teal_A400));
        } else if (pos == 2) {

            drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(56)
                    .bold()
                    .endConfig()

                    .buildRound(getInitials(name), curr_activity.getResources().getColor(R.color.md_purple));
        } else if (pos == 3) {
            drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(56)
                    .bold()
                    .endConfig()

                    .buildRound(getInitials(name), curr_activity.getResources().getColor(R.color.md_red_A400));
        } else {

            drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .fontSize(56)
                    .bold()
                    .endConfig()
                    .buildRound(getInitials(name), curr_activity.getResources().getColor(R.color.md_light_blue_A400));
        }
        return drawable;
    }


    /**
     * Takes the first character of each space-separated word, so "Ada King Lovelace" gives "AKL"
     * and a one-word name gives one letter; the StringBuilder grows past its starting capacity of
     * 2 as needed. "#" and "+" come back unchanged.
     */
    private String getInitials(String name1) {
        String[] splitStringArray = name1.split(" ");
        StringBuilder builder = new StringBuilder(2);
        for (int i = 0; i < splitStringArray.length; i++) {
            // A leading or doubled space leaves an empty word, which has no initial.
            if (!splitStringArray[i].isEmpty())
                builder.append(splitStringArray[i].substring(0, 1));
        }
        return builder.toString();
    }

    /**
     * REQUEST_CODE is used by both the contacts and the location prompts. A grant triggers no
     * action, so the user repeats the tap; other codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_CODE) {

            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Repeats the name check from onCreateView and, for a saved name, picks a greeting by hour: 0
     * to 11 morning, 12 to 15 afternoon, 16 to 20 evening and 21 to 23 night, which covers all 24
     * hours. The resource text is joined straight to the name, so any space between them must come
     * from the string resource.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (superPrefs.getString("savedName") == null) {
            tvMessage.setVisibility(View.GONE);
            etName.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            etName.setVisibility(View.GONE);

            int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            if (timeOfDay >= 0 && timeOfDay < 12) {
                tvMessage.setText(getString(R.string.good_morning) + superPrefs.getString("savedName"));
            } else if (timeOfDay >= 12 && timeOfDay < 16) {
                tvMessage.setText(getString(R.string.good_after) + superPrefs.getString("savedName"));
            } else if (timeOfDay >= 16 && timeOfDay < 21) {
                tvMessage.setText(getString(R.string.good_eve) + superPrefs.getString("savedName"));
            } else if (timeOfDay >= 21 && timeOfDay < 24) {
                tvMessage.setText(getString(R.string.good_night) + superPrefs.getString("savedName"));
            }


        }


    }

    public static CardsFragmentNewTemp newInstance() {
        CardsFragmentNewTemp f = new CardsFragmentNewTemp();
        return f;
    }


    /**
     * Writes the values with their unit suffixes, so humidity "63" shows as "63%" and wind "4.1"
     * as "4.1m/s" with no space, then sets the icon; used both for cached and for freshly
     * downloaded values.
     */
    private void setText(@NonNull String temp, String loc, String cond, String humidity, String pressure, String windSpeed, String windDeg, String iconID) {

        temperature.setText(temp);
        location.setText(loc);
        condition.setText(cond);

        tvHumidity.setText(humidity + "%");
        tvPressure.setText(pressure + " hPa");
        tvWind.setText(windSpeed + "m/s");
        tvWindDeg.setText(windDeg + "\u00b0");

        setWeatherIcon(iconID);
    }

    /**
     * iconID must not be null, as a switch on a null String throws NullPointerException. Codes 01,
     * 02, 03 and 50 have separate day (d) and night (n) drawables, 04, 09, 10, 11 and 13 share one
     * drawable for both, and any other code shows the na drawable.
     */
    private void setWeatherIcon(String iconID) {

        switch (iconID) {

            case "01d":
                imageView.setBackgroundResource(R.drawable.sunny); //01d :Clear Sky
                break;
            case "01n":

                imageView.setBackgroundResource(R.drawable.clear_night);
                break;
            case "02d":
                imageView.setBackgroundResource(R.drawable.partially_cloudy_day); //02d :Partly Cloudy,Few clouds
                break;
            case "02n":
                imageView.setBackgroundResource(R.drawable.partially_cloudy_night);
                break;
            case "03d":
                imageView.setBackgroundResource(R.drawable.mostly_cloudy_day); //03d  :Mostly Cloudy
                break;

            case "03n":
                imageView.setBackgroundResource(R.drawable.mostly_cloudy_night);
                break;
            case "04d":
            case "04n":
                imageView.setBackgroundResource(R.drawable.cloudy); //04d :Broken Cloudy
                break;

            case "09d":
            case "09n":
                imageView.setBackgroundResource(R.drawable.showers); //09d :Showers
                break;

            case "10d":
            case "10n":
                imageView.setBackgroundResource(R.drawable.rain); //10d: Rainy
                break;
            case "11d":
            case "11n":
                imageView.setBackgroundResource(R.drawable.thunderstorm); //11d :Thunderstorm
                break;
            case "13d":
            case "13n":
                imageView.setBackgroundResource(R.drawable.snow); //13d : Snow
                break;
            case "50d":
                imageView.setBackgroundResource(R.drawable.dust_fog_day); //50d: Mist(Fog)
                break;
            case "50n":
                imageView.setBackgroundResource(R.drawable.dust_fog_night); //50n: Mist(Fog)
                break;
            default:
                imageView.setBackgroundResource(R.drawable.na); //na : Not Available

        }

    }

    /**
     * The location actually used comes from getLastKnownLocation in execLocationFetch, so the
     * updates are only needed until the first fix, and stop there.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            ((LocationManager) curr_activity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };


    /**
     * Same permission flow as openContacts, for ACCESS_FINE_LOCATION, with REQUEST_CODE.
     */
    private void getLocation() {

        if (Build.VERSION.SDK_INT >= 23) {

            if (curr_context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                execLocationFetch();
            } else {


                new AlertDialog.Builder(curr_context).setTitle("Grant Permission").setMessage(Html.fromHtml("To use this feature <font color='#4CAF50'>ACCESS FINE LOCATION</font>  permission is required"))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(curr_activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
                            }
                        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                }).show();

            }
        } else {
            execLocationFetch();
        }

    }

    /**
     * MissingPermission is suppressed because, from API 23, getLocation checks the permission
     * before calling here. Registering GPS updates with 0 ms and 0 m lets the first fix reach
     * mLocationListener, while the weather uses the last known GPS fix at this moment. With no fix
     * yet, only the fetching toast shows, and a later refresh tap picks up the newer fix.
     */
    @SuppressWarnings("MissingPermission")
    private void execLocationFetch() {

        final LocationManager locationManager = (LocationManager) curr_activity.getSystemService(Context.LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);

        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gps_enabled) {
            errorLayout.setVisibility(View.GONE);


            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                getWeatherDetails(location);
            } else {

                Toast.makeText(curr_context, R.string.fetching_location, Toast.LENGTH_LONG).show();

            }
        } else {
            Toast.makeText(curr_context, R.string.fetching_location, Toast.LENGTH_LONG).show();

            // Offered only when GPS is off; the positive button opens the system location
            // settings, and this screen does not refresh itself on return.
            new AlertDialog.Builder(curr_context).setTitle(R.string.switch_on_location).setMessage(Html.fromHtml("To get <font color='#4CAF50'>WEATHER</font>  you need to switch on the location."))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            // Launch settings, allowing user to make a change
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // errorLayout appears only when no cached weather exists to show instead.
                    if (!superPrefs.getBool("dataSaved")) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    dialog.cancel();
                }
            }).show();

        }

    }

    /**
     * Asks WeatherDownloader, in coordinate mode, for the current weather at "latitude:longitude",
     * for example "48.2:16.37". llMainWeather goes INVISIBLE, keeping its space, and the loader
     * shows until one of the two download callbacks swaps them back.
     */
    private void getWeatherDetails(Location location) {
        WeatherDownloader wd = new WeatherDownloader(this, WeatherDownloader.Mode.COORDINATES);
        wd.getCurrentWeatherData(getResources().getString(R.string.weather_api_key), location.getLatitude() + ":" + location.getLongitude());

        llMainWeather.setVisibility(View.INVISIBLE);
        loader.setVisibility(View.VISIBLE);

    }

    /**
     * The views are restored first, so the loader stops even when the data is unusable. The
     * temperature is converted to Celsius and truncated by intValue, so 21.8 becomes "21 °C". An
     * exception thrown before setText, such as from an empty weather array, is printed and leaves
     * both the screen and the cache as they were.
     */
    @Override
    public void onWeatherDownloadComplete(WeatherData weatherData, WeatherDownloader.Mode mode) {

        llMainWeather.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);

        if (weatherData != null) {
            try {

                String temp = WeatherUnits.convertToCelsius(weatherData.getMain().getTemp()).intValue() + " \u00b0C";

                String loc = weatherData.getName();
                Weather[] wdl = weatherData.getWeather();
                String cond = wdl[0].getMain();
                String humidity = weatherData.getMain().getHumidity();
                String pressure = weatherData.getMain().getPressure();
                String windSpeed = weatherData.getWind().getSpeed();
                String windDeg = weatherData.getWind().getDeg();
                String iconID = wdl[0].getIcon();

                setText(temp, loc, cond, humidity, pressure, windSpeed, windDeg, iconID);
                superPrefs.setString("temperature", temp);
                superPrefs.setString("location", loc);
                superPrefs.setString("condition", cond);
                superPrefs.setString("humidity", humidity);
                superPrefs.setString("pressure", pressure);
                superPrefs.setString("windSpeed", windSpeed);
                superPrefs.setString("windDeg", windDeg);
                superPrefs.setString("iconID", iconID);
                // Set only once every value is stored, which view creation reads back.
                superPrefs.setBool("dataSaved", true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The cached values stay on screen after a failure.
     */
    @Override
    public void onWeatherDownloadFailed(Exception e) {

        llMainWeather.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }


    /**
     * Paints the search button's background shape with the "fab" color when one is saved, else
     * with fab_orange. The background must be a GradientDrawable, and the stored string must be in
     * a form Color.parseColor accepts, such as #RRGGBB, or it throws IllegalArgumentException.
     */
    public void setbut() {

        String fabColor = superPrefs.getString("fab");

        GradientDrawable bgShape = (GradientDrawable) ivSearch.getBackground();

        if (fabColor != null) {
            bgShape.setColor(Color.parseColor(fabColor));
        } else {
            bgShape.setColor(getResources().getColor(R.color.fab_orange));

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ramTimer != null)
            ramTimer.cancel();
        ButterKnife.unbind(this);

    }


    /**
     * The isRegistered guard keeps a repeated onStart from registering twice, which EventBus
     * rejects with an exception; the registration lasts until onDestroy, not onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        //Register Event Bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters from EventBus and releases the AdMob view found in onCreateView before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

    }


    /**
     * doInBackground only builds the call and enqueues it, and enqueue returns at once. The
     * response arrives later in the callback, where onResponseObject hands its array to
     * setupRecommendedApps, which posts to the UI thread. An unsuccessful response returns from
     * onRawResponse with no further action here, and an exception while building the call is
     * printed.
     */
    private class GetHotApps extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ApiClient objApi = ApiClient.getInstance();
            try {
                Call objCall = objApi.getApi(curr_context).getAllApps();

                // With no call object, nothing is requested and the recommended card keeps its
                // layout state.
                if (objCall != null) {
                    objCall.enqueue(new MainRetrofitCallback<MainResponseModel>(curr_activity) {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        protected void onRawResponse(Call call, retrofit2.Response response) {

                            if (!response.isSuccessful()) {
                                return;
                            }
                        }

                        @Override
                        protected void onResponseObject(Call call, MainResponseModel response) {

                            Response[] responses = response.getResponses();

                            setupRecommendedApps(responses);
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



}
