/*
 * Shows launcher apps in a grid, a search box that narrows them by label, and four recent-app
 * slots kept in SuperPrefs. onCreateView binds the views, wires the listeners and starts
 * LoadPackages. Its worker thread reads the package manager and icons, and onPostExecute then
 * stores the result in apps, fills the grid and refreshes the recent slots. A broadcast receiver
 * reloads the list on package changes until onDestroyView unregisters it. Tapping an app records
 * it with saveRecent and launches it, a long press opens its system details page, and a search can
 * be sent to the Play Store.
 */
package com.belvitia.materiallauncher.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitia.materiallauncher.Helper.Constants;
import com.belvitia.materiallauncher.Helper.ExpandableHeightGridView;
import com.belvitia.materiallauncher.Helper.FastBitmapView;
import com.belvitia.materiallauncher.Helper.LinkHelper;
import com.belvitia.materiallauncher.Helper.PackageHelper;
import com.belvitia.materiallauncher.Helper.SuperPrefs;
import com.belvitia.materiallauncher.Helper.TypeFaceHelper.FontTextView;
import com.belvitia.materiallauncher.MaterialApplication;
import com.belvitia.materiallauncher.Models.AppDetail;
import com.belvitia.materiallauncher.R;

import java.util.ArrayList;
import java.util.List;

public class AppsListFragment extends Fragment implements Constants {

    private EditText searchBox;
    private GridView search_grid;

    /**
     * Package read from a slot at tap time; because it is static, all instances share it.
     */
    private static String recentPName = null;
    private Activity curr_activity;
    private SuperPrefs superPrefs;
    /**
     * Set only by loadApps on the worker thread; it is null until the first load runs, which
     * setRecent and onRecentAppClick check for.
     */
    private PackageManager manager;
    @Bind(R.id.ll_search_error)
    LinearLayout llSearchError;
    @Bind(R.id.ll_search_play)
    LinearLayout llSearchPlay;

    /**
     * apps is the list from the latest load and the one the main grid shows, so grid positions
     * index it; search_apps is the filtered subset the search grid shows, cleared and refilled in
     * place.
     */
    private List<AppDetail> search_apps, apps;
    private ExpandableHeightGridView list;

    /**
     * Lower-cased query from the last nonblank search; it is also the query handed to the Play
     * Store search.
     */
    private String search_pattern;

    int theme = 0;

    public static AppsListFragment newInstance() {
        AppsListFragment f = new AppsListFragment();
        return f;
    }

    /**
     * Each layout is one recent slot: recentLayout4 launches the package under key r4 and
     * recentLayout1 the one under r1, and the icons and labels follow the same numbering.
     */
    private LinearLayout recentLayout4;
    private LinearLayout recentLayout3;
    private LinearLayout recentLayout2;
    private LinearLayout recentLayout1;

    private ImageView item_app_icon4;
    private ImageView item_app_icon3;
    private ImageView item_app_icon2;
    private ImageView item_app_icon1;

    private ImageView ivClose;
    @Bind(R.id.pb_apps)
    ProgressBar pbApps;

    /**
     * Snapshot of keys r1 to r4 that saveRecent takes before shifting, so each slot can be moved
     * without reading a value it has just overwritten.
     */
    private static String recentPname1;
    private static String recentPname2;
    private static String recentPname3;
    private static String recentPname4;

    @Bind(R.id.item_app_label4)
    FontTextView itemAppLabel4;
    @Bind(R.id.item_app_label3)
    FontTextView itemAppLabel3;
    @Bind(R.id.item_app_label2)
    FontTextView itemAppLabel2;
    @Bind(R.id.item_app_label1)
    FontTextView itemAppLabel1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_apps_list, container, false);
        // Binding comes first: the watcher, beginLoadingAppsAsync and the receiver's reloads all
        // touch pbApps or llSearchError.
        ButterKnife.bind(this, view);

        recentLayout1 = (LinearLayout) view.findViewById(R.id.recentLayout1);
        recentLayout2 = (LinearLayout) view.findViewById(R.id.recentLayout2);
        recentLayout3 = (LinearLayout) view.findViewById(R.id.recentLayout3);
        recentLayout4 = (LinearLayout) view.findViewById(R.id.recentLayout4);

        item_app_icon1 = (ImageView) view.findViewById(R.id.item_app_icon1);
        item_app_icon2 = (ImageView) view.findViewById(R.id.item_app_icon2);
        item_app_icon3 = (ImageView) view.findViewById(R.id.item_app_icon3);
        item_app_icon4 = (ImageView) view.findViewById(R.id.item_app_icon4);

        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        searchBox = (EditText) view.findViewById(R.id.searchBox);
        search_grid = (GridView) view.findViewById(R.id.search_grid);
        list = (ExpandableHeightGridView) view.findViewById(R.id.apps_list);

        curr_activity = getActivity();

        superPrefs = SuperPrefs.newInstance(MaterialApplication.instance);

        // Created before the watcher is added, since the watcher's blank-text branch clears it.
        search_apps = new ArrayList<>();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only text counts as empty, so "  " takes the else branch. Nonblank
                // text is passed untrimmed, so " cam" only matches labels containing a space
                // before cam.
                if (searchBox.getText().toString().trim().length() > 0) {
                    ivClose.setVisibility(View.VISIBLE);
                    setSearchPattern(searchBox.getText().toString());
                } else {
                    // Blank text hides the no-result row and empties the search grid without
                    // filtering.
                    llSearchError.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);
                    search_apps.clear();
                    loadSearchApps();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        searchBox.addTextChangedListener(textWatcher);

        // Cache of the four slot packages in reverse order: index 0 holds r4 and index 3 holds r1.
        // setRecent fills it and saveRecent's fill step compares against it.
        recentApps = new String[4];

        // Needs pbApps bound, since it shows the progress bar at once.
        beginLoadingAppsAsync();

        // Package broadcasts carry a package: URI as their data, so the filter must accept that
        // scheme or none of these actions would match.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");

        // Registered on the activity for each created view and unregistered in onDestroyView, so
        // the two calls stay paired.
        getActivity().registerReceiver(the_receiver, intentFilter);

        // Each slot reads its key at tap time rather than caching it, and ignores an empty slot.
        recentLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recentPName = superPrefs.getString("r4");

                if (recentPName != null && !recentPName.isEmpty())
                    onRecentAppClick(recentPName, "r4");
            }
        });

        recentLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recentPName = superPrefs.getString("r3");

                if (recentPName != null && !recentPName.isEmpty())
                    onRecentAppClick(recentPName, "r3");
            }
        });

        recentLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recentPName = superPrefs.getString("r2");

                if (recentPName != null && !recentPName.isEmpty())
                    onRecentAppClick(recentPName, "r2");
            }
        });

        recentLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recentPName = superPrefs.getString("r1");

                if (recentPName != null && !recentPName.isEmpty())
                    onRecentAppClick(recentPName, "r1");
            }
        });
        return view;
    }

    /**
     * Launches the app in a slot without calling saveRecent, so tapping a slot leaves the slot
     * order unchanged.
     */
    private void onRecentAppClick(String recentPName, String keyRecent) {
        // Before the first load sets manager, or once the app is uninstalled, there is no intent.
        Intent i = manager == null ? null : manager.getLaunchIntentForPackage(recentPName);
        if (i != null)
            curr_activity.startActivity(i);
    }

    /**
     * Any add, install, replace, change or remove of a package reloads the whole list and, through
     * onPostExecute, the recent slots.
     */
    private BroadcastReceiver the_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent i) {
            AppsListFragment.this.beginLoadingAppsAsync();
        }
    };

    // Fills the empty recent slots first, then shifts them so the latest app sits in r4.
    private void saveRecent(String packagename) {
        // Fill step: the first slot, in the order r4, r3, r2, r1, whose flag is still 0 takes the
        // package, unless recentApps shows it already in another slot. One call fills at most one
        // slot.
        if (superPrefs.getInt("r4Key", 0) == 0) {
            if (packagename.equals(recentApps[1]))
                ;
            else if (packagename.equals(recentApps[2]))
                ;
            else if (packagename.equals(recentApps[3]))
                ;
            else {
                superPrefs.setString("r4", packagename);
                superPrefs.setInt("r4Key", 1);
            }
        } else if (superPrefs.getInt("r3Key", 0) == 0) {
            if (packagename.equals(recentApps[0]))
                ;
            else if (packagename.equals(recentApps[2]))
                ;
            else if (packagename.equals(recentApps[3]))
                ;
            else {
                superPrefs.setString("r3", packagename);
                superPrefs.setInt("r3Key", 1);
            }
        } else if (superPrefs.getInt("r2Key", 0) == 0) {
            if (packagename.equals(recentApps[0]))
                ;
            else if (packagename.equals(recentApps[1]))
                ;
            else if (packagename.equals(recentApps[3]))
                ;
            else {
                superPrefs.setString("r2", packagename);
                superPrefs.setInt("r2Key", 1);
            }
        } else if (superPrefs.getInt("r1Key", 0) == 0) {
            if (packagename.equals(recentApps[0]))
                ;
            else if (packagename.equals(recentApps[1]))
                ;
            else if (packagename.equals(recentApps[2]))
                ;
            else {
                superPrefs.setString("r1", packagename);
                superPrefs.setInt("r1Key", 1);
            }
        }


        // Shift step, once r4 is flagged: the package moves to r4, and the slots between its old
        // place and r4 each move one step toward r1. With r1..r4 = A, B, C, D, launching B gives
        // A, C, D, B; launching E gives B, C, D, E and drops A; launching D changes nothing. On
        // the first call ever, the fill step has just written r4, so the equality check leaves it
        // alone.
        if (superPrefs.getInt("r4Key", 0) == 1) {
            recentPname1 = superPrefs.getString("r1");
            recentPname2 = superPrefs.getString("r2");
            recentPname3 = superPrefs.getString("r3");
            recentPname4 = superPrefs.getString("r4");

            if (packagename.equals(recentPname4))
                ;
            else {
                superPrefs.setString("r4", packagename);
                if (packagename.equals(recentPname3))
                    superPrefs.setString("r3", recentPname4);
                else {
                    superPrefs.setString("r3", recentPname4);

                    if (packagename.equals(recentPname2)) {
                        superPrefs.setString("r2", recentPname3);
                    }

                    else {
                        superPrefs.setString("r2", recentPname3);
                        superPrefs.setString("r1", recentPname2);
                    }


                }
            }
        }

        // Refreshes the slot labels, the icons and the recentApps cache from the values just
        // written.
        setRecent();
    }

    String recentApps[];

    /**
     * Shows each flagged slot's app label and icon, read from the package manager, and caches its
     * package in recentApps. Does nothing before the first load sets manager; a slot whose flag is
     * 0 keeps whatever it showed before.
     */
    public void setRecent() {
        if (manager != null) {
            if (superPrefs.getInt("r4Key", 0) == 1) {
                recentApps[0] = superPrefs.getString("r4");

                try {
                    // getApplicationInfo throws NameNotFoundException when the package is gone,
                    // which skips the icon and lands in the catch.
                    itemAppLabel4.setText(manager.getApplicationLabel(manager.getApplicationInfo(recentApps[0], PackageManager.GET_META_DATA)).toString());
                    item_app_icon4.setImageDrawable(manager.getApplicationIcon(recentApps[0]));

                } catch (PackageManager.NameNotFoundException e) {
                    superPrefs.setInt("r4Key", 0);
                    e.printStackTrace();
                }
            }

            if (superPrefs.getInt("r3Key", 0) == 1) {
                recentApps[1] = superPrefs.getString("r3");

                try {

                    itemAppLabel3.setText(manager.getApplicationLabel(manager.getApplicationInfo(recentApps[1], PackageManager.GET_META_DATA)).toString());
                    item_app_icon3.setImageDrawable(manager.getApplicationIcon(recentApps[1]));

                } catch (PackageManager.NameNotFoundException e) {
                    superPrefs.setInt("r3Key", 0);
                    e.printStackTrace();
                }
            }
            if (superPrefs.getInt("r2Key", 0) == 1) {
                recentApps[2] = superPrefs.getString("r2");

                try {
                    itemAppLabel2.setText(manager.getApplicationLabel(manager.getApplicationInfo(recentApps[2], PackageManager.GET_META_DATA)).toString());
                    item_app_icon2.setImageDrawable(manager.getApplicationIcon(recentApps[2]));

                } catch (PackageManager.NameNotFoundException e) {
                    superPrefs.setInt("r2Key", 0);
                    e.printStackTrace();
                }
            }
            if (superPrefs.getInt("r1Key", 0) == 1) {
                recentApps[3] = superPrefs.getString("r1");

                try {
                    itemAppLabel1.setText(manager.getApplicationLabel(manager.getApplicationInfo(recentApps[3], PackageManager.GET_META_DATA)).toString());
                    item_app_icon1.setImageDrawable(manager.getApplicationIcon(recentApps[3]));
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package clears its slot's flag, so the next saveRecent refills it
                    // in the fill step.
                    superPrefs.setInt("r1Key", 0);
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Runs on the AsyncTask worker thread. onPostExecute stores the list in apps when it gives it
     * to the adapter, so click positions index into the list on screen.
     */
    private List<AppDetail> loadApps() {
        // Assigned here, off the main thread; reads on the main thread see it once onPostExecute
        // has run.
        manager = MaterialApplication.instance.getPackageManager();
        List<AppDetail> loaded = new ArrayList<AppDetail>();
        List<ResolveInfo> availableActivities = PackageHelper.getLauncherApps(manager);

        AppDetail app;
        for (ResolveInfo ri : availableActivities) {
            app = new AppDetail();
            app.label = ri.loadLabel(manager);
            // name holds the package name, which the click handlers use for launch intents,
            // recents and the settings page.
            app.name = ri.activityInfo.packageName;
            app.icon = ri.activityInfo.loadIcon(manager);
            // The grids draw bitmaps, so an adaptive or vector icon is drawn into one here.
            if (!(app.icon instanceof BitmapDrawable)) {
                Bitmap bitmap = Bitmap.createBitmap(app.icon.getIntrinsicWidth(), app.icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                app.icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                app.icon.draw(new Canvas(bitmap));
                app.icon = new BitmapDrawable(MaterialApplication.instance.getResources(), bitmap);
            }
            loaded.add(app);
        }
        return loaded;
    }

    /**
     * Called from onCreateView and from each package broadcast; every call starts a new task, and
     * the progress bar stays up until loadListView hides it.
     */
    private void beginLoadingAppsAsync() {
        pbApps.setVisibility(View.VISIBLE);
        LoadPackages loadPackages = new LoadPackages();
        loadPackages.execute();
    }

    /**
     * doInBackground runs loadApps off the main thread; onPostExecute runs on the main thread,
     * where the views may be touched.
     */
    public class LoadPackages extends AsyncTask<Object, Object, List<AppDetail>> {

        @Override
        protected List<AppDetail> doInBackground(
                final Object... params) {
            return loadApps();
        }

        @Override
        protected void onPostExecute(final List<AppDetail> appsList) {
            // Assigned before the adapter is built, so item clicks and the search filter use the
            // same list the grid shows.
            apps = appsList;
            loadListView(appsList);
            // After onDestroyView, unbind has cleared the recent slots' labels.
            if (pbApps != null)
                setRecent();
        }
    }

    /**
     * Builds a new adapter over appsList and swaps it into the main grid, then re-attaches the
     * grid and close-icon listeners and hides the progress bar.
     */
    private void loadListView(final List<AppDetail> appsList) {

        ArrayAdapter<AppDetail> adapter = new ArrayAdapter<AppDetail>(MaterialApplication.instance, R.layout.list_item, appsList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    // Reuses a recycled row when the grid supplies one; only a null convertView
                    // inflates a new row.
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item, null);
                }

                FastBitmapView appIcon = (FastBitmapView)convertView.findViewById(R.id.item_app_icon);
                // Every icon is a BitmapDrawable: loadApps draws any other kind into one.
                appIcon.setBitmap(((BitmapDrawable) appsList.get(position).icon).getBitmap(), 55);

                TextView appLabel = (TextView) convertView.findViewById(R.id.item_app_label);
                appLabel.setText(appsList.get(position).label);

                return convertView;
            }
        };
        list.setExpanded(true);
        list.setAdapter(adapter);
        // Re-registers the listeners on every load; each new listener replaces the previous one on
        // the same view.
        addClickListener();

        // After onDestroyView the bound progress bar is null, so a load that finishes late skips
        // it.
        if (pbApps != null)
            pbApps.setVisibility(View.GONE);
    }

    /**
     * Wraps search_apps itself, so callers change that list first and then call this to rebuild
     * the search grid; an empty list clears the grid.
     */
    private void loadSearchApps() {

        ArrayAdapter<AppDetail> adapter = new ArrayAdapter<AppDetail>(MaterialApplication.instance, R.layout.list_item, search_apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.list_item, null);
                }

                FastBitmapView appIcon = (FastBitmapView)convertView.findViewById(R.id.item_app_icon);
                appIcon.setBitmap(((BitmapDrawable) search_apps.get(position).icon).getBitmap(), 55);

                TextView appLabel = (TextView) convertView.findViewById(R.id.item_app_label);
                appLabel.setText(search_apps.get(position).label);
                return convertView;
            }
        };
        search_grid.setAdapter(adapter);
    }

    /**
     * Lower-cases with the default locale, so the match in filterListByPattern ignores case.
     */
    public void setSearchPattern(String pattern) {

        search_pattern = pattern.toLowerCase();
        filterListByPattern();
    }

    private void filterListByPattern() {
        search_apps.clear();

        // Before the first load finishes, apps is null, so every search shows the no-result row.
        if (apps != null && !apps.isEmpty()) {
            for (int pos = 0; pos < apps.size(); pos++) {

                boolean add = false;

                if (search_pattern != null && !search_pattern.isEmpty()) {

                    // Substring match on the lower-cased label: pattern "cal" keeps Calculator and
                    // Calendar but not Clock.
                    if (apps.get(pos).label.toString().toLowerCase().contains(search_pattern)) {
                        add = true;
                    }
                }

                if (add) {
                    search_apps.add(apps.get(pos));
                }
            }
        }

        // The no-result row shows exactly when nothing matched.
        if (search_apps.isEmpty()) {
            llSearchError.setVisibility(View.VISIBLE);
        } else {
            llSearchError.setVisibility(View.GONE);
        }

        loadSearchApps();
    }

    private void addClickListener() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // Records the package before launching, so the slots are already updated when the
                // user returns. pos indexes apps, the list the grid was built from.
                saveRecent(apps.get(pos).name.toString());
                Intent i;
                i = manager.getLaunchIntentForPackage(apps.get(pos).name.toString());
                curr_activity.startActivity(i);
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press opens the system details page for the package, passed as a package:
                // URI.
                String packageName = apps.get(position).name.toString();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
                return true;
            }
        });

        search_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // Works like the main grid, but positions index search_apps, the list behind the
                // search grid.
                saveRecent(search_apps.get(pos).name.toString());
                Intent i;
                i = manager.getLaunchIntentForPackage(search_apps.get(pos).name.toString());
                curr_activity.startActivity(i);
            }
        });

        search_grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String packageName = search_apps.get(position).name.toString();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
                return true;
            }
        });

        // Hides the keyboard, then empties the box; setText also fires the watcher's blank branch,
        // which hides the close icon and the no-result row.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager in = (InputMethodManager) MaterialApplication.instance
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(searchBox.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                searchBox.setText("");
                search_apps.clear();
                loadSearchApps();
                ivClose.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields, which the pbApps null checks in the load path detect; the
        // receiver is unregistered here to match its registration in onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(the_receiver);
    }

    /**
     * Reached through the debounced listener that the view binder attaches to ll_search_play; it
     * searches with the last nonblank query.
     */
    @OnClick(R.id.ll_search_play)
    public void onClick() {
        LinkHelper.searchPlayStore(curr_activity, search_pattern);
    }
}
