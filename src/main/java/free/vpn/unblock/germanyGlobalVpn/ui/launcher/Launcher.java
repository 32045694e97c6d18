/*
 * Splash activity. It shows a banner ad, reads the "name" value from Firebase Realtime Database
 * once and saves it as the API base URL. It then moves on through goToVpnHome, which starts the
 * location fetch and opens VPNHome after four seconds. Locations that arrive are placed in
 * ApplicationConstant.locationSets, which LocationSet reuses before making its own request. With
 * no connection, it only shows a toast and stays on this screen.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;
import free.vpn.unblock.germanyGlobalVpn.retrofit.retrofitCommon;
import free.vpn.unblock.germanyGlobalVpn.ui.home.VPNHome;
import free.vpn.unblock.germanyGlobalVpn.ui.location.LocationItem;
import free.vpn.unblock.germanyGlobalVpn.ui.location.LocationMain;
import free.vpn.unblock.germanyGlobalVpn.utils.ApplicationConstant;
import free.vpn.unblock.germanyGlobalVpn.utils.VpnCommonUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Launcher extends AppCompatActivity {
    private AdView mAdView;

 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         Window window = getWindow();
         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.setStatusBarColor(ContextCompat
                 .getColor(this, R.color.colorStatus));

     }
     // The Mobile Ads SDK is initialised before the first banner request below.
     MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
     mAdView = findViewById(R.id.adView);
     AdRequest adRequest = new AdRequest.Builder().build();
     mAdView.loadAd(adRequest);
     // Firebase is initialised before FirebaseDatabase.getInstance() is called below.
     FirebaseApp.initializeApp(Launcher.this);
        if (VpnCommonUtils.isConnectingToInternet(Launcher.this)) {
            try {
            FirebaseDatabase databaseName = FirebaseDatabase.getInstance();
            DatabaseReference myRef = databaseName.getReference("name");
            myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Removing the listener in its first callback makes the read happen only once.
                    // Otherwise a later change to "name" would call goToVpnHome again and start
                    // VPNHome a second time.
                    myRef.removeEventListener(this);
                    try {
                    String value = dataSnapshot.getValue(String.class);
                    // A null or blank value leaves the previously saved base URL unchanged.
                    if (value != null && !value.trim().isEmpty()){
                        SetLocalPreferences preferences = new SetLocalPreferences(Launcher.this);
                        preferences.setBaseUrl(value);
                    }
                    }catch (Exception e) {

                    }
                    // Continues whether the URL was saved or reading it threw an exception.
                    // Because this runs after setBaseUrl, the location request uses the new URL.
                    goToVpnHome();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Failed to read value
                    goToVpnHome();
                }
            });

        }catch (Exception ex) {
                // If setting up the database read throws, the app still moves on, using the base
                // URL saved earlier.
                goToVpnHome();
            }
        }else {
            // Offline, nothing moves on, so the user stays on the splash screen until it is
            // reopened.
            Toast.makeText(Launcher.this, "please connect to internet", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The location request is not awaited. VPNHome opens after a fixed 4000 ms, and a response
     * that arrives later still fills the shared static list.
     */
    private void goToVpnHome() {
        getApiLocations(this);
        Context context = this;
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            Intent intent = new Intent(context, VPNHome.class);
            startActivity(intent);
            finish();


        }, 4000);
    }

    private void getApiLocations(Context context) {
        if (VpnCommonUtils.isConnectingToInternet(context)) {

            SetLocalPreferences setLocalPreferences = new SetLocalPreferences(context);
            // Retrofit's enqueue runs the request in the background and, on Android, delivers the
            // callbacks on the main thread.
            retrofitCommon.getAPIService(setLocalPreferences.getBaseUrl()).getLocation().enqueue(new Callback<LocationMain>() {
                @Override
                public void onResponse(Call<LocationMain> call, Response<LocationMain> response) {
                    if (response.isSuccessful()) {

                        if (response != null && response.body() != null) {
                            try {
                                // Only a non-empty list replaces ApplicationConstant.locationSets.
                                // Errors, empty bodies and failures leave it as it was, so
                                // LocationSet then fetches the list itself.
                                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                                    List<LocationItem> locationSets = response.body().getData();
                                    Log.e("dsfghj", "dfghjk");
                                    ApplicationConstant.locationSets = locationSets;

                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<LocationMain> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }
}
