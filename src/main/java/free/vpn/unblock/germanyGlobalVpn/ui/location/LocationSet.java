/*
 * Location picker screen. It lists the locations held in ApplicationConstant.locationSets, filled
 * by Launcher, and fetches them from the server only when that list is null or empty. Tapping a
 * row is handled by LocationAdapter, which sets this activity's result and finishes it. The back
 * button finishes without a result.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.location;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;
import free.vpn.unblock.germanyGlobalVpn.retrofit.retrofitCommon;
import free.vpn.unblock.germanyGlobalVpn.utils.ApplicationConstant;
import free.vpn.unblock.germanyGlobalVpn.utils.VpnCommonUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSet extends AppCompatActivity {
    RecyclerView recyclerViewLocation;
    LinearLayout liear_back;
    LocationAdapter locationAdapter;
    private AdView mAdView;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING,
            WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat
                .getColor(this, R.color.colorStatus));

    }

    setContentView(R.layout.activity_location);
    mAdView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
    recyclerViewLocation=findViewById(R.id.recyview_location);
    liear_back=findViewById(R.id.liear_back);
    liear_back.setOnClickListener(v ->{ finish();

    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(LocationSet.this, LinearLayoutManager.VERTICAL, false);
    recyclerViewLocation.setLayoutManager(layoutManager);
    // The cached list is used only when it has at least one item. Otherwise a network request
    // fills the list when it returns.
    if (ApplicationConstant.locationSets!=null&&ApplicationConstant.locationSets.size()>0) {
        locationAdapter = new LocationAdapter(LocationSet.this, ApplicationConstant.locationSets);
        recyclerViewLocation.setAdapter(locationAdapter);

    }else {
        getApiLocations(this);
    }
}
    /**
     * Unlike Launcher's version, the result is not stored in ApplicationConstant. So each time
     * this screen opens with an empty cache, it fetches again.
     */
    private void getApiLocations(Context context) {
        if (VpnCommonUtils.isConnectingToInternet(context)) {

            SetLocalPreferences setLocalPreferences=new SetLocalPreferences(context);
            retrofitCommon.getAPIService( setLocalPreferences.getBaseUrl()).getLocation().enqueue(new Callback<LocationMain>() {
                @Override
                public void onResponse(Call<LocationMain> call, Response<LocationMain> response) {
                    // An unsuccessful response, an empty body or an empty list leaves the
                    // RecyclerView without an adapter and shows no message.
                    if (response.isSuccessful()) {

                        if(response !=null && response.body()!=null) {
                            try {
                                if(response.body().getData()!=null && !response.body().getData().isEmpty()) {
                                    List<LocationItem> locationSets = response.body().getData();
                                    Log.e("locationSets","locationSets"+locationSets.size());
                                    // The adapter is set in the callback, which Retrofit delivers
                                    // on the main thread, so the views can be touched here.
                                    locationAdapter = new LocationAdapter(LocationSet.this, locationSets);
                                    recyclerViewLocation.setAdapter(locationAdapter);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<LocationMain> call, Throwable t) {
                    // onFailure covers network and parsing errors. Any of them shows the same
                    // "connect to internet" message.
                    Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(context, "please connect to internet", Toast.LENGTH_SHORT).show();
        }
    }
}
