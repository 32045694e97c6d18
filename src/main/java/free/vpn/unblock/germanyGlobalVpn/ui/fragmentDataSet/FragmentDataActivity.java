/*
 * Hosts one of three screens in R.id.container, chosen by the int extra "pageSet": 1 shows
 * GraphFragment, 2 AboutusFragment and 3 SettingsFragment. VPNHome sends 1 for usage, 2 for about
 * and 3 for settings, the last one started for a result.
 */
package free.vpn.unblock.germanyGlobalVpn.ui.fragmentDataSet;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.ui.itemFragment.AboutusFragment;
import free.vpn.unblock.germanyGlobalVpn.ui.itemFragment.SettingsFragment;
import free.vpn.unblock.germanyGlobalVpn.ui.map.GraphFragment;

public class FragmentDataActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // setStatusBarColor exists only from Lollipop, so the status bar is tinted only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.primary_dark));
        }
        // Only on first creation; after recreation the framework restores the fragment already
        // added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // A missing extra defaults to 1, the graph screen; any value outside 1 to 3 adds
            // nothing and leaves the container empty.
            int pageSet = getIntent().getIntExtra("pageSet", 1);
            switch (pageSet) {
                case 1:
                    getFragmentManager().beginTransaction().add(R.id.container, new GraphFragment()).commit();
                    break;
                case 2:
                    getFragmentManager().beginTransaction().add(R.id.container, new AboutusFragment()).commit();
                    break;
                case 3:
                    getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();

                    break;
            }

        }
    }



}
