/*
 * Main screen: it hosts the ProfileSettings fragment in frameLayout under tag "test12", a drawer
 * of menu entries that open other screens, and a connection-mode label. Each onResume builds a
 * VPNConnector whose onUpdate feeds updateUI, which records the service state in mConnectionState,
 * and onPause unbinds it, so the two stay paired. That state decides whether Back asks before
 * exiting and whether opening settings resets the fast switch. OK results from the location and
 * settings screens are passed on to the tagged fragment, and through DataCommunication code can
 * change the mode label and location image.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.core.OpenVpnService;
import free.vpn.unblock.germanyGlobalVpn.core.VPNConnector;
import free.vpn.unblock.germanyGlobalVpn.fragments.ProfileSettings;
import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;
import free.vpn.unblock.germanyGlobalVpn.ui.fragmentDataSet.FragmentDataActivity;
import free.vpn.unblock.germanyGlobalVpn.ui.location.LocationSet;
import free.vpn.unblock.germanyGlobalVpn.ui.shortcut.ShortActivity;

@SuppressLint("NonConstantResourceId")
public class VPNHome extends Activity implements View.OnClickListener, DataCommunication {

    /**
     * setLocationimage loads the selected location's picture into this view.
     */
    public ImageView image_logout;
    private DrawerLayout menuDrawer;
    private LinearLayout linearMenu, linearMenu_favorite, linearMenu_graph, linearMenu_about
            , linearMenu_share, linearMenu_location, linear_setting, linear_fast;

    private TextView txt_mode;

    /**
     * Rebuilt on every onResume and unbound in onPause; null before the first onResume.
     */
    private VPNConnector mConn;
    /**
     * Last connection state seen from the service, DISCONNECTED until the first update arrives;
     * gotoSettings and onBackPressed branch on it.
     */
    private int mConnectionState = OpenVpnService.STATE_DISCONNECTED;
    /**
     * Built and loaded once in init, then placed into the exit dialog, so an ad can already be
     * loaded when the dialog appears.
     */
    private AdView adViewDialog;

    /**
     * Request codes for the settings and location screens; onActivityResult forwards them
     * unchanged, so the hosted fragment can tell which screen answered.
     */
    private static final int RESTART_VPN_PROFILE = 80;
    private static final int RESTART_VPN_LOCATION = 83;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // The fragment is placed before init; because savedInstanceState is not checked, a
        // recreated activity also replaces any restored fragment with a new ProfileSettings.
        loadFragment(new ProfileSettings());
        // init must run first, because clickListener uses the views init looks up.
        init();
        clickListener();

    }

    private void init() {
        linearMenu = findViewById(R.id.linear_menu);
        menuDrawer = findViewById(R.id.drawer_homevpn);
        linearMenu_favorite = findViewById(R.id.linear_add_favorite);
        linearMenu_graph = findViewById(R.id.linearmenu_graph);
        linearMenu_location = findViewById(R.id.linear_location);
        linearMenu_share = findViewById(R.id.linear_share);
        linearMenu_about = findViewById(R.id.linear_about);
        linear_setting = findViewById(R.id.linear_setting);
        linear_fast = findViewById(R.id.linear_fast);
        image_logout = findViewById(R.id.image_logout);
        txt_mode = findViewById(R.id.txt_mode);
        // Created in code and attached to no layout, so exitDialog can add it to its own
        // container.
        adViewDialog = new AdView(this);
        adViewDialog.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adViewDialog.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewDialog.loadAd(adRequest);

        SetLocalPreferences localPreferences_switch = new SetLocalPreferences(VPNHome.this);
        // The label starts from the saved fast-switch flag: Fast is shown in green through
        // fromHtml, otherwise plain Normal.
        boolean fastSwitch = localPreferences_switch.getFastSwitch();
        if (fastSwitch) {
            String htmlString = "Connection Mode: <font color=\"#10c755\">Fast</font>";
            txt_mode.setText(fromHtml(htmlString));
        } else {
            String normalString = "Connection Mode: Normal";
            txt_mode.setText(normalString);
        }


    }


    /**
     * Called by the connector on every update. startActiveDialog is invoked each time, while the
     * label and mConnectionState change only when the state differs from the last one seen.
     */
    private void updateUI(OpenVpnService srv) {
        int connectionState = srv.getConnectionState();
        srv.startActiveDialog(VPNHome.this);
        if (mConnectionState != connectionState) {
            if (connectionState == OpenVpnService.STATE_CONNECTED) {
                // The label is only shown here, on reaching CONNECTED, and never hidden; hiding
                // goes through setModeVisible.
                txt_mode.setVisibility(View.VISIBLE);
            }
            mConnectionState = connectionState;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh connector per resume, because onPause unbinds the previous one.
        mConn = new VPNConnector(this, true) {
            @Override
            public void onUpdate(OpenVpnService service) {
                updateUI(service);
            }
        };

    }

    @Override
    protected void onPause() {
        // Relies on onResume having created mConn; the dialog is stopped before unbinding from the
        // service.
        mConn.stopActiveDialog();
        mConn.unbind();
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        // Drawer entries open their screen and then close the drawer, while linear_fast and
        // txt_mode open their screen without touching it.
        switch (v.getId()) {
            case R.id.linear_add_favorite:
                gotoAddFavourite();
                closeNavDrawer();
                break;
            case R.id.linearmenu_graph:
                gotoCheckUsage();
                closeNavDrawer();
                break;
            case R.id.linear_location:
                gotoLocation();
                closeNavDrawer();
                break;
            case R.id.linear_share:
                gotoShare();
                closeNavDrawer();
                break;
            case R.id.linear_about:
                gotoAbout();
                closeNavDrawer();
                break;
            case R.id.linear_setting:
                gotoSettings();
                closeNavDrawer();
                break;
            case R.id.linear_menu:
                // The menu button toggles the drawer from the start edge.
                if (menuDrawer.isDrawerOpen(Gravity.START)) menuDrawer.closeDrawers();
                else menuDrawer.openDrawer(Gravity.START);
                break;
            case R.id.linear_fast:
                gotoLocation();
                break;
            case R.id.txt_mode:
                gotoSettings();
                break;

        }
    }

    private void clickListener() {
        linearMenu.setOnClickListener(this);
        linearMenu_favorite.setOnClickListener(this);
        linearMenu_about.setOnClickListener(this);
        linearMenu_graph.setOnClickListener(this);
        linearMenu_share.setOnClickListener(this);
        linearMenu_location.setOnClickListener(this);
        linear_setting.setOnClickListener(this);
        linear_fast.setOnClickListener(this);
        txt_mode.setOnClickListener(this);
    }

    private void loadFragment(Fragment frag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace drops whatever sits in frameLayout; the "test12" tag is how onActivityResult
        // finds this fragment again.
        transaction.replace(R.id.frameLayout, frag, "test12");
        transaction.commit();
    }

    private void closeNavDrawer() {
        if (menuDrawer.isDrawerOpen(Gravity.START)) menuDrawer.closeDrawers();
        else return;
    }


    private void gotoCheckUsage() {

        Intent intent = new Intent(VPNHome.this, FragmentDataActivity.class);
        intent.putExtra("pageSet", 1);
        startActivity(intent);
    }

    private void gotoLocation() {
        // Opened for a result, so a location picked there reaches the hosted fragment through
        // onActivityResult.
        startActivityForResult(
                new Intent(VPNHome.this, LocationSet.class), RESTART_VPN_LOCATION);
    }


    private void gotoAddFavourite() {
        startActivity(new Intent(VPNHome.this, ShortActivity.class));
    }


    private void gotoShare() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share text carries a store link built from this app's own package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Please install Germany VPN " +
                " at: https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

    }

    private void gotoAbout() {
        Intent intent = new Intent(VPNHome.this, FragmentDataActivity.class);
        intent.putExtra("pageSet", 2);
        startActivity(intent);
    }

    private void gotoSettings() {
        // While disconnected, opening settings first resets the saved fast switch to false; in any
        // other state the saved choice is kept.
        if (mConnectionState == OpenVpnService.STATE_DISCONNECTED) {
            SetLocalPreferences localPreferences_switch = new SetLocalPreferences(VPNHome.this);
            localPreferences_switch.setFastSwitch(false);
        }

        Intent intent = new Intent(VPNHome.this, FragmentDataActivity.class);
        intent.putExtra("pageSet", 3);
        startActivityForResult(intent, RESTART_VPN_PROFILE);

    }


    @Override
    public void onBackPressed() {
        // Any state other than DISCONNECTED takes the default Back behaviour; only when
        // disconnected does the exit confirmation appear.
        if (mConnectionState != OpenVpnService.STATE_DISCONNECTED) super.onBackPressed();
        else exitDialog();
    }

    private void exitDialog() {

        // Reuses the disconnect dialog layout with new texts: the btnCancel button reads Yes and
        // finishes the activity, and btnReconnect reads No and only dismisses.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disconnect);
        dialog.setCanceledOnTouchOutside(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(VPNHome.this, R.color.colorStatus));
        }

        dialog.getWindow().setBackgroundDrawable(
                ContextCompat.getDrawable(VPNHome.this, R.drawable.dialog_bg));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);


        TextView textView_head = dialog.findViewById(R.id.txt_head);
        textView_head.setText("Exit");

        TextView textView_center = dialog.findViewById(R.id.txt_center);
        textView_center.setText("Do you want to exit?");

        Button button_cancel = dialog.findViewById(R.id.btnCancel);
        button_cancel.setText("Yes");

        Button button_reconnect = dialog.findViewById(R.id.btnReconnect);
        button_reconnect.setText("No");

        LinearLayout linearAdView = dialog.findViewById(R.id.linear_adView);
        AdView adviewDialog = dialog.findViewById(R.id.adView);

        // A View can have only one parent, so once adViewDialog sits in an earlier dialog's
        // container, addView throws. The catch then hides that container and loads an ad into the
        // layout's own AdView instead.
        try {
            linearAdView.addView(adViewDialog);
            linearAdView.setVisibility(View.VISIBLE);
            adviewDialog.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("eeere", "errror");
            linearAdView.setVisibility(View.GONE);
            adviewDialog.loadAd(new AdRequest.Builder().build());
            adviewDialog.setVisibility(View.VISIBLE);
            adviewDialog.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    Log.e("load", "load");
                }


                public void onAdFailedToLoad(int errorCode) {
                    Log.e("errorCode", "errorCode" + errorCode);

                }


                public void onAdOpened() {
                    Log.e("open", "open");
                }


                public void onAdClicked() {
                }


                public void onAdLeftApplication() {
                }


                public void onAdClosed() {
                }
            });

        }
        button_cancel.setOnClickListener(v -> {
            // The dialog is dismissed before finish, so its window is not left attached to a
            // finishing activity.
            dialog.dismiss();
            VPNHome.this.finish();
        });
        button_reconnect.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, with the original request code, to the fragment
        // tagged "test12"; if no such fragment exists the result is dropped.
        if (requestCode == RESTART_VPN_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                Fragment fragmentById = getFragmentManager().findFragmentByTag("test12");
                if (fragmentById != null) {
                    fragmentById.onActivityResult(requestCode, resultCode, data);
                }
            }

        } else if (requestCode == RESTART_VPN_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                // Exceptions thrown by the fragment while handling a location result are swallowed
                // here.
                try {
                    Fragment fragmentById = getFragmentManager().findFragmentByTag("test12");
                    if (fragmentById != null) {
                        fragmentById.onActivityResult(requestCode, resultCode, data);
                    }
                } catch (Exception e) {
                }

            }
        }
    }


    @Override
    public void setMode(String mode) {
        // Null or blank input leaves the label untouched. "fast" in any case is shown in green,
        // and any other value is printed as given, so "normal" gives "Connection Mode: normal".
        // Either way the label becomes visible.
        if (mode == null || mode.trim().isEmpty()) {
            return;
        } else {
            if (mode.equalsIgnoreCase("fast")) {
                String htmlString = "Connection Mode: <font color=\"#10c755\">Fast</font>";

                txt_mode.setText(fromHtml(htmlString));
            } else {
                txt_mode.setText("Connection Mode: " + mode);
            }
            txt_mode.setVisibility(View.VISIBLE);
            Log.e("setModeCall ", "--------");
        }

    }

    @Override
    public String getMode() {

        return null;
    }

    @Override
    public void setModeVisible(boolean visible) {
        Log.e("setModeVisibleCall ", "///----");
        // GONE rather than INVISIBLE, so the hidden label also gives up its layout space.
        if (visible)
            txt_mode.setVisibility(View.VISIBLE);
        else
            txt_mode.setVisibility(View.GONE);
    }

    @Override
    public void setLocationimage(String locationimage) {

        Log.e("..location.", ".." + locationimage);
        if (locationimage == null || locationimage.isEmpty()) {
            Picasso.get().load(R.drawable.ic_globe_location).into(image_logout);
        } else {
            Log.e("..location.", ".." + locationimage);
            SetLocalPreferences localPreferencesBaseUrl = new SetLocalPreferences(this);
            String baseUrl = "https://" + localPreferencesBaseUrl.getBaseUrl() + locationimage;
            Picasso.get().load(baseUrl).into(image_logout);
        }

    }

    /**
     * Html.fromHtml with a mode flag exists from API 24; older versions use the one-argument form,
     * which parses the same legacy way.
     */
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }


}
