/*
 * Runs a settings screen that connects and disconnects the VPN, shows live traffic counters and
 * places banner, dialog and interstitial ads. Connecting asks the server for a profile through
 * Retrofit, using the current location and mode. It saves the returned credentials in
 * SetLocalPreferences and in ApplicationConstant statics, deletes every stored VpnProfile, creates
 * one named after the returned domain, and opens GrantPermissionsActivity with its UUID. A
 * VPNConnector callback keeps the button label and counters in step with the service. Results from
 * other screens, keyed by request code, trigger a reconnect with a new mode or location, kept in
 * strLocation and strMode.
 */
package free.vpn.unblock.germanyGlobalVpn.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.VpnProfile;
import free.vpn.unblock.germanyGlobalVpn.api.GrantPermissionsActivity;
import free.vpn.unblock.germanyGlobalVpn.core.FragCache;
import free.vpn.unblock.germanyGlobalVpn.core.OpenVpnService;
import free.vpn.unblock.germanyGlobalVpn.core.ProfileManager;
import free.vpn.unblock.germanyGlobalVpn.core.VPNConnector;
import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;
import free.vpn.unblock.germanyGlobalVpn.retrofit.VPNProfileModel;
import free.vpn.unblock.germanyGlobalVpn.retrofit.retrofitCommon;
import free.vpn.unblock.germanyGlobalVpn.ui.fragmentDataSet.FragmentDataActivity;
import free.vpn.unblock.germanyGlobalVpn.ui.home.DataCommunication;
import free.vpn.unblock.germanyGlobalVpn.utils.ApplicationConstant;
import free.vpn.unblock.germanyGlobalVpn.utils.VpnCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The label of btnConnectState is the only record of whether a tunnel is up. reConnect and the
 * click handler read it, and only the VPNConnector callback changes it to "Connect" or
 * "Disconnect".
 */
public class ProfileSettings extends ListFragment {
    /**
     * Set in onAttach only when the host activity implements DataCommunication. Otherwise it stays
     * null, and each use below checks for that first.
     */
    DataCommunication mCallback;
    private AlertDialog mDialog;
    /**
     * Both dialog ad views are built and loaded once per onCreateView and then inserted into a
     * dialog's layout. A View can have only one parent, so the second insertion throws, and the
     * dialogs fall back to their own AdView.
     */
    public AdView adViewDialog;
    public AdView adViewDialogDisconnect;
    public AdView mAdView, adViewBottom;
    TextView downLoadBit;
    TextView downloadKb;
    TextView uploadBitSecond;
    TextView uploadKb;
    private Button btnConnectState;
    private VPNConnector mConn;
    private ImageView img_connect;
    private LinearLayout linear_graph;
    /**
     * Request codes handled in onActivityResult: a result under 80 carries a new mode, and a
     * result under 83 carries a new location.
     */
    private static final int RESTART_VPN_PROFILE = 80;
    private static final int RESTART_VPN_LOCATION = 83;
    /**
     * The last chosen location and mode. "def" and "normal" are the defaults sent to the profile
     * API. Changing one of them through onActivityResult keeps the other.
     */
    String strLocation = "def";
    String strMode = "normal";
    private EditText mDialogEntry;
    private InterstitialAd mInterstitialAd;
    Dialog dialogConnect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the dialog's text in FragCache under "VPNProfileList". When no dialog is open, it
        // stores null so an older entry is cleared.
        if (mDialog != null) {
            String txt = mDialogEntry.getText().toString();
            FragCache.put("VPNProfileList", "mDialogEntry", txt);
            mDialog.dismiss();
            mDialog = null;
        } else {
            FragCache.put("VPNProfileList", "mDialogEntry", null);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.frag_settings_profile, container, false);
        btnConnectState = rootview.findViewById(R.id.btn_state);
        uploadBitSecond = rootview.findViewById(R.id.txt_upload_1);
        uploadKb = rootview.findViewById(R.id.txt_upload_2);
        downLoadBit = rootview.findViewById(R.id.txt_download_1);
        downloadKb = rootview.findViewById(R.id.txt_download_2);
        img_connect = rootview.findViewById(R.id.img_connect);
        linear_graph = rootview.findViewById(R.id.linear_graph);

        mAdView = rootview.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        adViewBottom = rootview.findViewById(R.id.adViewBottom);
        adViewBottom.loadAd(new AdRequest.Builder().build());

        // One interstitial is shared by both dialogs and shown when either is dismissed.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close so the next dialog dismissal has an ad ready to show.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        adViewDialog = new AdView(getActivity());
        adViewDialog.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adViewDialog.setAdUnitId("ca-app-pub-0000000000000000/CONNECT_DIALOG_AD_UNIT_ID");
        adViewDialog.loadAd(new AdRequest.Builder().build());

        adViewDialogDisconnect = new AdView(getActivity());
        adViewDialogDisconnect.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adViewDialogDisconnect.setAdUnitId("ca-app-pub-0000000000000000/DISCONNECT_DIALOG_AD_UNIT_ID");
        adViewDialogDisconnect.loadAd(new AdRequest.Builder().build());


        btnConnectState.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The comparison ignores case, so any label other than "connect" counts as connected
              // and opens the disconnect dialog instead.
              if (btnConnectState.getText().toString().equalsIgnoreCase("Connect")) {
                  // The request is asynchronous. The connecting dialog opens at once and does not
                  // wait for the profile or the tunnel.
                  getApiProfile("def", "normal", getActivity());

                  // Resets both fields so a later mode or location change starts from the
                  // defaults, not from an earlier choice.
                  strLocation = "def";
                  strMode = "normal";
                  connectDialog(getActivity(), "Connecting with Normal Mode");
              } else {
                  DisconnectDialog(getActivity());
              }
          }
      });
//        Set Graph Click

        linear_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FragmentDataActivity.class);
                intent.putExtra("pageSet", 1);
                startActivity(intent);
            }
        });

        // The second argument is passed as false to the VPNConnector constructor. onUpdate
        // receives the service and acts only when it reports a reconnect name.
        mConn = new VPNConnector(getActivity(), false) {

            @Override
            public void onUpdate(OpenVpnService service) {
                if (service.getReconnectName() != null) {
                    // Only the connected and disconnected states change the label and icon. Other
                    // states leave them as they are, and updateUI then returns early because the
                    // state is not connected.
                    if (mConn.service.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
                        btnConnectState.setText("Disconnect");
                        img_connect.setImageResource(R.drawable.ic_connect_profile);

                    } else if (mConn.service.getConnectionState() == OpenVpnService.STATE_DISCONNECTED) {
                        btnConnectState.setText("Connect");
                        img_connect.setImageResource(R.drawable.ic_disconnect_profile);
                    }
                    updateUI(service);
                }
            }
        };
        return rootview;
    }


    @Override
    public void onDestroyView() {
        // Unbinds the connector created in onCreateView, so each view instance binds and unbinds
        // exactly once.
        mConn.unbind();
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        List<VpnProfile> allprofiles = ProfileManager.getProfiles();
        List<VpnProfile> sorted = new ArrayList<VpnProfile>(allprofiles);
        Collections.sort(sorted);
    }


    private void configNewVpnEntry(String name) {
        // Strips every whitespace character, so "de 1 server" becomes "de1server". A name that is
        // empty after stripping creates no profile and starts nothing.
        String preparedname = name.replaceAll("\\s", "");

        if (preparedname.equals(""))
            return;
        // The new profile is started right away. ConnectData has already deleted all older
        // profiles, so this one is the only profile stored.
        VpnProfile profile = ProfileManager.create(preparedname);
        startVPN(profile);

    }

    private void startVPN(VpnProfile profile) {
        Intent intent = new Intent(getActivity(), GrantPermissionsActivity.class);
        // The extra key is the package name followed by ".UUID", and its value is the profile's
        // UUID as text.
        intent.putExtra(getActivity().getPackageName() + ".UUID", profile.getUUID().toString());
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    /**
     * Counters are written only while connected. In any other state the previous values stay on
     * screen.
     */
    private synchronized void updateUI(OpenVpnService service) {
        if (service == null || service.getConnectionState() != OpenVpnService.STATE_CONNECTED)
            return;
        // Byte count comes as "download-downloadUnit-upload-uploadUnit"
        String data[] = mConn.getByteCount().split("-");
        // A byte-count string such as "12.5-KB-3.1-KB" splits into four parts: download value,
        // download unit, upload value and upload unit. With fewer than four parts the labels are
        // left unchanged.
        if (data.length >= 4) {
            downLoadBit.setText(data[0]);
            downloadKb.setText(data[1]);
            uploadBitSecond.setText(data[2]);
            uploadKb.setText(data[3]);
        }
    }


    /**
     * Fetches a profile for the given location and mode, stores it, then calls ConnectData.
     * Without network access it shows a toast and still calls ConnectData with whatever profile
     * name was stored before.
     */
    private void getApiProfile(String location, String mode, final Context mContext) {
        if (VpnCommonUtils.isConnectingToInternet(mContext)) {

            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(mContext);
            String baseurl = setLocalPreferences.getBaseUrl();
            // The base URL is read from preferences each call, so a changed server address takes
            // effect on the next request.
            Call<VPNProfileModel> call = retrofitCommon.getAPIService(baseurl).getProfile(location, mode);
            call.enqueue(new Callback<VPNProfileModel>() {
                @Override
                public void onResponse(Call<VPNProfileModel> call, Response<VPNProfileModel> response) {
                    // An unsuccessful HTTP status does nothing at all: no toast and no connection
                    // attempt.
                    if (response.isSuccessful()) {
                        // A successful response with an empty body still connects, reusing the
                        // earlier TURBO_PROFILE value.
                        if (response != null && response.body() != null) {
                            try {
                                SetLocalPreferences setLocalPreferences = new SetLocalPreferences(mContext);
                                setLocalPreferences.setUserName(response.body().getUsername());
                                setLocalPreferences.setUserPassword(response.body().getPassword());
                                setLocalPreferences.setProfileLocation(response.body().getServer());

                                // The fast switch is true only for mode "fast", in any letter
                                // case. Every other mode stores false.
                                if (mode.equalsIgnoreCase("fast")) {
                                    setLocalPreferences.setFastSwitch(true);

                                } else {
                                    setLocalPreferences.setFastSwitch(false);
                                }

                                // Failures in the host callback are only logged. They cannot stop
                                // the statics below from being written or ConnectData from
                                // running.
                                try {
                                    if (mCallback != null) {

                                        Log.e("..location.1111", ".." + response.body().getFlag());

                                        if (mode.equalsIgnoreCase("fast")) {

                                            mCallback.setMode("Fast");
                                        } else {
                                            mCallback.setMode("Normal");
                                        }
                                        // The flag image is sent only when the server returned a
                                        // non-empty flag. Otherwise the host keeps its previous
                                        // image.
                                        if (response.body().getFlag() != null && !response.body().getFlag().isEmpty()) {
                                            Log.e("..location.2222", ".." + response.body().getFlag());
                                            mCallback.setLocationimage(response.body().getFlag());
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("..locationererrrr.", ".." + response.body().getFlag());
                                }

                                // These statics must be written before ConnectData, which reads
                                // TURBO_PROFILE to name the new profile.
                                ApplicationConstant.TURBO_PROFILE = response.body().getDomain();
                                ApplicationConstant.PROFILE_USERNAME = response.body().getUsername();
                                ApplicationConstant.PROFILE_PASSWORD = response.body().getPassword();
                                // If anything in this block throws, the empty catch below swallows
                                // it and ConnectData is skipped for this response.
                                ConnectData();
                            } catch (Exception e) {
                            }

                        } else {
                            ConnectData();
                        }
                    }
                }

                @Override
                public void onFailure(Call<VPNProfileModel> call, Throwable t) {
                    // A network failure only shows the toast. Unlike the offline branch, it makes
                    // no connection attempt.
                    Toast.makeText(mContext, "please connect to internet", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(mContext, "please connect to internet", Toast.LENGTH_SHORT).show();
            ConnectData();
        }
    }

    private void stopVPN() {
        // Stops the service only when it exists and reports connected. Otherwise the call is a
        // no-op.
        if (mConn.service != null && mConn.service.getConnectionState() == OpenVpnService.STATE_CONNECTED) {
            mConn.service.stopVPN();
        }
    }

    private void ConnectData() {
        // The loop runs over a copy, so deletions made through ProfileManager cannot shift the
        // indexes being walked.
        List<VpnProfile> allprofiles = new ArrayList<VpnProfile>(ProfileManager.getProfiles());
        Collections.sort(allprofiles);
        for (int i = 0; i < allprofiles.size(); i++) {
            ProfileManager.delete(allprofiles.get(i).getUUID().toString());
        }
        configNewVpnEntry(ApplicationConstant.TURBO_PROFILE);

    }

    /**
     * Shows a full-screen connecting dialog with an ad that touches outside it cannot close. The
     * dialog closes itself after 12 seconds, and its dismissal triggers the interstitial.
     */
    private void connectDialog(Context context, String heading) {
        dialogConnect = new Dialog(context);
        dialogConnect.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConnect.setContentView(R.layout.dialog_connect);
        dialogConnect.setCanceledOnTouchOutside(false);
        // Status-bar window flags and colour exist only from API 21 (Lollipop), so older devices
        // skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            dialogConnect.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialogConnect.getWindow().setStatusBarColor(
                    ContextCompat.getColor(context, R.color.colorStatus));
        }
        dialogConnect.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context,
                R.drawable.dialog_bg));
        // The layout is applied after setContentView so the dialog window fills the screen.
        dialogConnect.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        dialogConnect.show();

        final LinearLayout linear_Ads = dialogConnect.findViewById(R.id.linear_Ads);

        TextView txt_heading = dialogConnect.findViewById(R.id.txt_head);
        AdView mAdView = dialogConnect.findViewById(R.id.adView);

        txt_heading.setText(heading);

        try {
            // On the first connect this attaches the shared preloaded ad. On later connects the
            // view already has a parent, addView throws, and the catch loads the layout's own
            // AdView instead.
            linear_Ads.addView(adViewDialog);
            linear_Ads.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("eeere", "errror");
            linear_Ads.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
        }


        // The timer holds this particular dialog rather than the field. A later connectDialog call
        // replaces dialogConnect, and without this the wrong dialog would be dismissed.
        final Dialog shownDialog = dialogConnect;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("dialogConnect", "dialogConnect");
                // After 12000 ms the fragment may have been detached. In that case the dismiss is
                // skipped.
                if (getActivity() != null) {
                    shownDialog.dismiss();
                }
            }

        }, 12000);

        // Each dismissal, whether by timer or otherwise, shows the interstitial if one has
        // finished loading. If not, it only logs.
        dialogConnect.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("Dismiss", "Dismiss");
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        });

    }

    /**
     * Builds the disconnect dialog. Cancel only closes it, while btnReconnect stops the VPN and
     * resets the mode state. Closing the dialog by any of these routes shows the interstitial.
     */
    private void DisconnectDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_disconnect);
        // Unlike the connecting dialog, a touch outside closes this one, which also fires the
        // dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(
                    ContextCompat.getColor(context, R.color.colorStatus));
        }
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context,
                R.drawable.dialog_bg));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Button btnReconnect = dialog.findViewById(R.id.btnReconnect);
        LinearLayout linear_adView = dialog.findViewById(R.id.linear_adView);
        AdView mAdView = dialog.findViewById(R.id.adView);


        try {
            // The same single-parent rule as in connectDialog applies: the second time the dialog
            // opens, the shared view is refused and the fallback AdView loads its own ad.
            linear_adView.addView(adViewDialogDisconnect);
            linear_adView.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("eeere", "errror");
            linear_adView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    Log.e("load", "load");
                }

                public void onAdFailedToLoad(int errorCode) {
                    Log.e("errorCode", "errorCode" + errorCode);

                }

                public void onAdOpened() {
                    Log.e("open", "open");
                }

                public void onAdLeftApplication() {
                }


                public void onAdClosed() {

                }

                public void onAdClicked() {
                }
            });

        }


        // Runs on every close, including cancel, the reconnect button and outside touches.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("Dismiss", "Dismiss");
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }

            }
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnReconnect.setOnClickListener(v -> {
            // Stops the tunnel and turns the fast switch off. It then tells the host to hide the
            // mode and clear the flag by passing an empty string. The label flips back to
            // "Connect" when the connector reports the disconnected state.
            mConn.service.stopVPN();
            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(context);
            setLocalPreferences.setFastSwitch(false);
            try {
                if (mCallback != null) {
                    mCallback.setModeVisible(false);
                    mCallback.setLocationimage("");
                }
            } catch (Exception ignored) {

            }


            dialog.dismiss();
        });

        dialog.show();

    }

    /**
     * Switches to a new location or mode. If the label says a tunnel is up, it stops the tunnel
     * and fetches the new profile 6000 ms later; otherwise it fetches at once. Either way the
     * connecting dialog opens immediately.
     */
    public void reConnect(String location, String strmode) {
        if (!btnConnectState.getText().toString().equalsIgnoreCase("Connect")) {
            try {
                mConn.service.stopVPN();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("dialogConnect", "dialogConnect");
                        if (getActivity() != null) {
                            // The fragment may have been detached during the six-second wait, so
                            // getActivity is checked before the fetch.
                            getApiProfile(location, strmode, getActivity());
                        }
                    }
                }, 6000);

                // Only "fast" (any case) gives the Fast heading. Every other mode, including
                // unknown values, shows Normal.
                if (strmode.equalsIgnoreCase("fast")) {
                    connectDialog(getActivity(), "Connecting with Fast Mode");

                } else {
                    connectDialog(getActivity(), "Connecting with Normal Mode");

                }

            } catch (Exception e) {

            }


        } else {
            getApiProfile(location, strmode, getActivity());
            if (strmode.equalsIgnoreCase("fast")) {
                connectDialog(getActivity(), "Connecting with Fast Mode");

            } else {
                connectDialog(getActivity(), "Connecting with Normal Mode");

            }

        }
    }

    /**
     * A result under RESTART_VPN_PROFILE supplies a new mode and keeps strLocation. A result under
     * RESTART_VPN_LOCATION supplies a new location and keeps strMode. A missing "result" string
     * falls back to "normal" or "def".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == RESTART_VPN_PROFILE) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If the returned intent has no extras, this throws, and the outer empty catch
                    // swallows the exception, so no reconnect happens.
                    String msg = data.getExtras().getString("result");
                    if (msg != null) {
                        // For example, with strLocation "de" and a result of "fast", this calls
                        // reConnect("de", "fast") and then stores "fast". reConnect uses its
                        // argument, so updating the field afterwards does not change what it
                        // sends.
                        reConnect(strLocation, msg);
                        strMode = msg;

                    } else {
                        reConnect(strLocation, "normal");
                        strMode = "normal";

                    }
                }
            } else {
                if (requestCode == RESTART_VPN_LOCATION) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String msg = data.getExtras().getString("result");
                        if (msg != null) {
                            reConnect(msg, strMode);
                            strLocation = msg;

                        } else {
                            reConnect("def", strMode);
                            strLocation = "def";

                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity does not implement DataCommunication, the cast throws
            // ClassCastException, which is ignored, and mCallback stays null.
            mCallback = (DataCommunication) context;
        } catch (Exception e) {

        }
    }
}
