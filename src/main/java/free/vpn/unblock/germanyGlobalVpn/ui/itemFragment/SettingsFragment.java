/*
 * Shows the settings screen, with a fast-mode switch and a protocol radio group, and saves each
 * choice through SetLocalPreferences. Turning the switch on opens a confirmation dialog. Agreeing
 * saves fast mode, returns result "fast" to the host activity and finishes it. Declining or
 * cancelling turns the switch back off, and selectDialoge then stops the switch listener from
 * finishing the activity. Turning the switch off by hand returns "normal" and saves false. A
 * medium-rectangle ad is built and loaded in onCreateView so that it can be placed inside the
 * dialog later.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.itemFragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;

public class SettingsFragment extends Fragment {
    AdView adViewDialog;
    /**
     * Set to "true" just before the dialog turns the switch off in code, so the off branch of the
     * switch listener skips finishing. Set to "false" when the user agrees. Its starting value ""
     * also counts as not "true", so the first manual switch-off does finish.
     */
    String selectDialoge="";
    Switch simpleSwitch;
    SetLocalPreferences setLocalPreferences;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings,container,false);
        LinearLayout liear_back=view.findViewById(R.id.liear_back);
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Built and loaded here, before any dialog exists, so that the ad may already be filled
        // when fastModeDialog adds it to the dialog's container.
        adViewDialog = new AdView(getActivity());
        adViewDialog.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adViewDialog.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequestDialogue = new AdRequest.Builder().build();
        adViewDialog.loadAd(adRequestDialogue);

        RadioButton radioOpenvpn = view.findViewById(R.id.radioOpenvpn);
        RadioButton radioIpsec = view.findViewById(R.id.radioIpsec);
        setLocalPreferences=new SetLocalPreferences(getActivity());
        simpleSwitch =view.findViewById(R.id.switch_fast);
        Log.e("setLocalPreferences","---"+setLocalPreferences.getFastSwitch());
        // The saved state is applied before the listener is attached, so this setChecked call
        // neither opens the dialog nor finishes the activity.
        if (setLocalPreferences.getFastSwitch()) {
            simpleSwitch.setChecked(true);
        } else {

            simpleSwitch.setChecked(false);
        }
        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on saves nothing yet. The preference is only written when the
                // user presses Agree in the dialog.
                if (isChecked){
                    fastModeDialog(getActivity());
                }else {
                    // finish() does not stop this block from running, so setFastSwitch(false)
                    // still runs after the activity is asked to close.
                    if (!selectDialoge.equals("true")) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", "normal");
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                        setLocalPreferences.setFastSwitch(false);
                    }
                }

            }
        });

        RadioGroup radioButtonId = view.findViewById(R.id.radioButtonId);

        radioButtonId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // OpenVPN saves false and IPsec saves true through setUserSettings. Any other
                // checked id is ignored.
                switch (checkedId) {
                    case R.id.radioOpenvpn:
                        setLocalPreferences.setUserSettings(false);
                        break;
                    case R.id.radioIpsec:
                        setLocalPreferences.setUserSettings(true);
                        break;
                }


            }
        });
        // Going back this way finishes without calling setResult, so the caller gets no "fast" or
        // "normal" result.
        liear_back.setOnClickListener(v -> getActivity().finish());
        return view;
    }

    /**
     * Builds and shows a new full-screen dialog each time the switch is turned on. The dialog's
     * button listeners are what update the preference, the activity result and the switch.
     */
    private void fastModeDialog(Context c) {

        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_connectfast);
        dialog.setCanceledOnTouchOutside(true);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(ContextCompat
                    .getColor(c, R.color.colorStatus));
        }

            dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(
                    c, R.drawable.dialog_bg));

        // MATCH_PARENT on both axes makes the dialog window fill the screen. The dialog_bg
        // drawable set above gives it its look.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView txthead = dialog.findViewById(R.id.txt_head);
        txthead.setText("Fast Mode");
        TextView txt_center = dialog.findViewById(R.id.txt_center);
        txt_center.setText("Our fast data transfer methods may not be supported by all internet service providers (ISP). You have to check your internet speed after  successful connection. If speed is not improved or not working, please switch back to normal mode.");
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        // The layout's cancel button is relabelled as the confirming action, and the reconnect
        // button below is relabelled as the decline. Their listeners follow these new labels.
        btnCancel.setText("Agree");
        Button btnReconnect = dialog.findViewById(R.id.btnReconnect);
        btnReconnect.setText("No");
        LinearLayout linear_adView = dialog.findViewById(R.id.linear_adView);

        AdView adView = dialog.findViewById(R.id.adView);
        // The shared adViewDialog keeps the earlier dialog's layout as its parent. If the dialog
        // opens a second time, Android's addView throws IllegalStateException, so the catch path
        // runs.
        try {

            linear_adView.addView(adViewDialog);
            linear_adView.setVisibility(View.VISIBLE);
            adView.setVisibility(View.GONE);
        }catch (Exception e) {
            Log.e("eeere","errror");
            linear_adView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    Log.e("load","load");

                }
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("errorCode","errorCode"+errorCode);
                }
                public void onAdOpened() {
                    Log.e("open","open");

                }
                public void onAdClicked() {
                }
                public void onAdClosed() {
                }
                public void onAdLeftApplication() {
                }
            });
        }
        // Order of steps: set the result, finish, save fast mode, then clear the flag and close
        // the dialog. The activity closes after this handler returns, so all of these steps run.
        btnCancel.setOnClickListener(v -> {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("result", "fast");
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
            setLocalPreferences.setFastSwitch(true);
            selectDialoge="false";
            dialog.dismiss();
        });
        btnReconnect.setOnClickListener(v -> {
            // The flag must be set before setChecked(false), because setChecked calls the switch
            // listener at once. Without it, the off branch would return "normal" and finish the
            // activity.
            selectDialoge="true";
            simpleSwitch.setChecked(false);
            dialog.dismiss();
        });
        // Runs on back press or an outside touch, which setCanceledOnTouchOutside(true) allows,
        // but not on dismiss(). It turns the switch off the same way as the No button.
        dialog.setOnCancelListener(dialog1 -> {
            selectDialoge="true";
            simpleSwitch.setChecked(false);
        });
        dialog.show();
    }
}
