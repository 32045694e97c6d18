/*
 * Shows saved app shortcuts and saved links, with a name search over installed apps. onCreate
 * starts two background loads. getLocalData reads saved apps and links from the local database and
 * binds them to a four-column grid and a vertical list, each with an empty placeholder entry
 * appended. getLoadData scans installed apps into static lists that outlive this activity and
 * binds the search list. Tapping a saved app launches it, tapping the placeholder opens a
 * full-screen picker dialog, and long-pressing deletes the entry from the database and the grid.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.shortcut;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnAppItem;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnLinkAddress;
import free.vpn.unblock.germanyGlobalVpn.localData.VpnSetDataBase;
import free.vpn.unblock.germanyGlobalVpn.utils.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ShortActivity extends AppCompatActivity implements ItemClickListener {
    LinearLayout liear_back;
    ImageView img_clear;
    EditText edt_search;
    TextView txt_app;
    RecyclerView gridViewAppList;
    RecyclerView recyclerViewSearch;
    SearchListAdapter searchListAdapter;
    /**
     * Installed apps, kept across activity instances; getLoadData rescans only while this list is
     * empty.
     */
    public static ArrayList<ShortCutAppItem> onLoadItem = new ArrayList<>();
    /**
     * After the first scan this refers to the same list object as onLoadItem; both search paths
     * filter from it.
     */
    public static ArrayList<ShortCutAppItem> onLoadItemTemp = new ArrayList<>();
    RecyclerView recyview_link;
    /**
     * Saved apps plus the trailing placeholder; positions passed to linkItemClick and
     * linkItemLongClick index into this list.
     */
    public static List<VpnAppItem> vpnAppItemsList = new ArrayList<>();
    public static List<VpnLinkAddress> vpnLinkItemsList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    LinkListAdapter linkListAdapter;
    AppShortcutRecycleAdapter addAppAdapter;
    ProgressBar progress_circular;
    /**
     * Adapter of the most recently opened add-app dialog; each call to addApplist replaces it.
     */
    SearchListAdapter dialogsearchListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING, WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(ShortActivity.this, R.color.colorStatus));
        }
        setContentView(R.layout.activity_shortcut);
        // Initializes the ads SDK before the banner on this screen requests an ad.
        MobileAds.initialize(ShortActivity.this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        liear_back = findViewById(R.id.liear_back);
        img_clear = findViewById(R.id.img_clear);
        gridViewAppList = findViewById(R.id.grid_favourite);
        recyclerViewSearch = findViewById(R.id.recyview_search);
        recyview_link = findViewById(R.id.recyview_link);
        edt_search = findViewById(R.id.edt_search);
        txt_app = findViewById(R.id.txt_app_link);
        progress_circular = findViewById(R.id.progress_circular);
        // Both loads finish asynchronously, so no adapter exists until its onPostExecute runs;
        // searchApp null-checks searchListAdapter for that reason.
        getLocalData();
        getLoadData();
        ViewCompat.setNestedScrollingEnabled(recyview_link, false);
        liear_back.setOnClickListener(v -> ShortActivity.this.finish());
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only input counts as empty: "  " trims to length 0, which hides the
                // results and the clear button.
                if (s.toString().trim().length() > 0) {
                    recyclerViewSearch.setVisibility(View.VISIBLE);
                    img_clear.setVisibility(View.VISIBLE);
                    if (s.length() != 0) {
                        searchApp(s.toString());
                    } else {
                        if (onLoadItemTemp != null && !onLoadItemTemp.isEmpty()) {
                            searchListAdapter.updateList(onLoadItemTemp);
                        }
                    }
                } else {
                    recyclerViewSearch.setVisibility(View.GONE);

                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_clear.setOnClickListener(view -> {
            recyclerViewSearch.setVisibility(View.GONE);
            img_clear.setVisibility(View.GONE);
            // Setting empty text fires onTextChanged again, which also hides both views.
            edt_search.setText("");
        });
    }

    /**
     * Builds one entry per installed application with its label, package name and icon; it is
     * called from doInBackground, off the UI thread.
     */
    private ArrayList<ShortCutAppItem> getInstalledApps(Context context) {
        final PackageManager pm = getPackageManager();
        ArrayList<ShortCutAppItem> apps = new ArrayList<>();
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            ShortCutAppItem item = new ShortCutAppItem();
            item.appName = packageInfo.loadLabel(context.getPackageManager()).toString();
            item.packageName = packageInfo.packageName;
            item.icon = packageInfo.loadIcon(context.getPackageManager());
            apps.add(item);
        }
        return apps;
    }

    private void searchApp(String search_text) {
        ArrayList<ShortCutAppItem> searchtext = new ArrayList<>();

        if (onLoadItemTemp != null && !onLoadItemTemp.isEmpty()) {
            for (ShortCutAppItem app : onLoadItemTemp) {
                // Case-insensitive substring match, e.g. typing "map" keeps an app labelled
                // "Maps".
                if (app.getAppName().toLowerCase().contains(search_text.toLowerCase())) {
                    searchtext.add(app);
                }
            }
            // Typing before getLoadData finishes reaches this with no adapter; the onPostExecute
            // there re-runs the search with the current text.
            if (searchListAdapter != null) {
                searchListAdapter.updateList(searchtext);
            }
        }
    }

    private void searchAppDialog(String search_text) {
        ArrayList<ShortCutAppItem> searchtext = new ArrayList<>();

        if (onLoadItemTemp != null && !onLoadItemTemp.isEmpty()) {
            for (ShortCutAppItem app : onLoadItemTemp) {
                if (app.getAppName().toLowerCase().contains(search_text.toLowerCase())) {
                    searchtext.add(app);
                }
            }
            // Only reached from the dialog's watcher, which is attached after
            // dialogsearchListAdapter is assigned.
            dialogsearchListAdapter.updateList(searchtext);
        }
    }

    /**
     * Opens a full-screen dialog listing applist with its own search box; the dialog is passed to
     * the adapter, and dismissing it makes the grid redraw from its current list.
     */
    private void addApplist(Context context, ArrayList<ShortCutAppItem> applist) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_app);
        dialog.setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = dialog.getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(context, R.color.colorStatus));
        }
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.dialog_bg));
        // This makes the dialog fill the whole screen
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        RecyclerView recyAddItem = dialog.findViewById(R.id.recyAddItem);
        EditText edt_search = dialog.findViewById(R.id.edt_search);
        AdView adView = dialog.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        dialogsearchListAdapter = new SearchListAdapter(ShortActivity.this, dialog, applist, false);
        recyAddItem.setLayoutManager(new LinearLayoutManager(ShortActivity.this, LinearLayoutManager.VERTICAL, false));
        recyAddItem.setAdapter(dialogsearchListAdapter);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text restores the full installed-app list instead of filtering.
                if (s.length() != 0) {
                    searchAppDialog(s.toString());
                } else {
                    if (onLoadItemTemp != null && !onLoadItemTemp.isEmpty()) {
                        dialogsearchListAdapter.updateList(onLoadItemTemp);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
        // Registered after show(), but it still runs whenever the dialog is later dismissed,
        // including by a touch outside.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                addAppAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getLocalData() {
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
                progress_circular.setVisibility(View.VISIBLE);
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                // Database reads run here on the background thread; the lists are replaced
                // wholesale, not merged.
                VpnSetDataBase vpnSetDataBase = VpnSetDataBase.getDataBaseValue(ShortActivity.this);
                vpnAppItemsList = vpnSetDataBase.appListDao().getAllAppList();
                vpnLinkItemsList = vpnSetDataBase.appLinkDao().getAllLinkAddress();

                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                progress_circular.setVisibility(View.GONE);
                // Appends an entry with empty name and package as the last grid cell;
                // linkItemClick treats an empty package as the request to open the add-app dialog.
                VpnAppItem item = new VpnAppItem();
                item.setAppName("");
                item.setAppPackage("");
                vpnAppItemsList.add(item);
                addAppAdapter = new AppShortcutRecycleAdapter(ShortActivity.this, vpnAppItemsList, ShortActivity.this);
                // Four columns, so e.g. three saved apps plus the placeholder fill exactly one
                // row.
                gridViewAppList.setLayoutManager(new GridLayoutManager(ShortActivity.this, 4));
                gridViewAppList.setAdapter(addAppAdapter);
                // The link list gets a matching empty placeholder with type false at its end.
                VpnLinkAddress linkitem = new VpnLinkAddress();
                linkitem.setLinkAddress("");
                linkitem.setType(false);
                vpnLinkItemsList.add(linkitem);
                linkListAdapter = new LinkListAdapter(ShortActivity.this, vpnLinkItemsList);

                linearLayoutManager = new LinearLayoutManager(ShortActivity.this, LinearLayoutManager.VERTICAL, false);
                recyview_link.setLayoutManager(linearLayoutManager);
                recyview_link.setAdapter(linkListAdapter);
                // The label appears only once saved data has been bound.
                txt_app.setVisibility(View.VISIBLE);

            }
        };
        task.execute();
    }

    private void getLoadData() {
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(Void... voids) {
                // The static list persists, so reopening the screen skips the slow scan and reuses
                // the earlier result.
                if (onLoadItem.size() <= 0) {
                    onLoadItem = getInstalledApps(ShortActivity.this);
                    // Aliases the same list rather than copying, so both fields stay identical
                    // after a scan.
                    onLoadItemTemp = onLoadItem;
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // The adapter starts with the full installed-app list; the search view stays
                // hidden until text is entered.
                searchListAdapter = new SearchListAdapter(ShortActivity.this, onLoadItem, true);
                linearLayoutManager = new LinearLayoutManager(ShortActivity.this, LinearLayoutManager.VERTICAL, false);
                recyclerViewSearch.setLayoutManager(linearLayoutManager);
                recyclerViewSearch.setAdapter(searchListAdapter);
                // what was typed while the apps were loading
                searchApp(edt_search.getText().toString());
            }
        };
        task.execute();
    }

    @Override
    public void linkItemClick(int position) {

        if (vpnAppItemsList.get(position).getAppPackage() != null && !vpnAppItemsList.get(position).getAppPackage().trim().isEmpty()) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(vpnAppItemsList.get(position).getAppPackage());
            if (launchIntent != null) {
                startActivity(launchIntent);//null pointer check in case package name was not found
            } else {
                Toast.makeText(ShortActivity.this, "App not found", Toast.LENGTH_SHORT).show();
            }
        } else {
            addApplist(ShortActivity.this, onLoadItem);
        }
    }

    @Override
    public void linkItemLongClick(int position) {

        if (!vpnAppItemsList.get(position).getAppPackage().isEmpty()) {
            VpnSetDataBase vpnSetDataBase = VpnSetDataBase.getDataBaseValue(ShortActivity.this);
            vpnSetDataBase.appListDao().deleteAppItem(vpnAppItemsList.get(position).getAppPackage());
            vpnAppItemsList.remove(position);
        }

        // Runs even when nothing was removed, so the grid always redraws after a long-press.
        addAppAdapter.notifyDataSetChanged();
    }
}
