package free.vpn.unblock.germanyGlobalVpn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;
import free.vpn.unblock.germanyGlobalVpn.ui.home.VPNHome;
import free.vpn.unblock.germanyGlobalVpn.utils.ApplicationConstant;
import host.AppHost;

import static host.AppHost.runUntil;
import static host.AppHost.text;

// The app as its host runs it: API server, realtime database and VPN service in place before each test.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startHost() throws Exception {
        // This list is static. It is reset so that servers cached by an earlier test don't stop
        // this one from asking servers.php.
        ApplicationConstant.locationSets = new ArrayList<>();
        AppHost.startHost();
    }

    // as after the splash: the API host read from the realtime database
    protected VPNHome home() {
        // Stores the stub server's host:port where the splash would have put it.
        new SetLocalPreferences(context).setBaseUrl(AppHost.server.host());
        VPNHome home = Robolectric.buildActivity(VPNHome.class).setup().get();
        AppHost.idle();
        return home;
    }

    // Connect button -> connect.php -> permission -> VPN service connected
    protected VPNHome connectedHome() {
        VPNHome home = home();
        home.findViewById(R.id.btn_state).performClick();
        AppHost.grantAndStartVpn();
        // The connection completes asynchronously, so the test waits for the button text to
        // change.
        runUntil(() -> text(home, R.id.btn_state).equals("Disconnect"));
        return home;
    }

    protected SharedPreferences preferences() {
        return context.getSharedPreferences("vpn_local_preferences", Context.MODE_PRIVATE);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // A row of a list, laid out as on a screen.
    protected static View item(RecyclerView list, int position) {
        // With no window, nothing is laid out by itself, and an unlaid list has no view holders.
        // Rows below 4000 px are still not laid out and give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
