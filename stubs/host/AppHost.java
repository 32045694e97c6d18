/*
 * The host that runs the app here, in place of an Android device: Robolectric starts the launcher
 * activity with the replacements from stubs/ running (the API server on this machine, the realtime
 * database holding its host, the VPN service bound), and plays Android's part where Robolectric
 * only records it (starting the VPN service, granting the VPN permission).
 * main() starts the app and prints what the home screen shows after the splash.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import free.vpn.unblock.germanyGlobalVpn.R;
import free.vpn.unblock.germanyGlobalVpn.api.GrantPermissionsActivity;
import free.vpn.unblock.germanyGlobalVpn.core.OpenVpnService;
import free.vpn.unblock.germanyGlobalVpn.ui.home.VPNHome;
import free.vpn.unblock.germanyGlobalVpn.ui.launcher.Launcher;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    public static ApiServer server;
    public static OpenVpnService vpnService;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void startApp() throws IOException {
        startHost();
        Robolectric.buildActivity(Launcher.class).setup();
        runUntil(() -> server.requests.contains("/servers.php"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        VPNHome home = open(VPNHome.class);
        idle();
        System.out.println("API server: " + server.host());
        System.out.println("Home screen: " + text(home, R.id.txt_mode) + " | button: " + text(home, R.id.btn_state));
    }

    // Android's side before the app starts: the API server, the realtime database's "name",
    // Picasso's provider, a VPN permission already granted, and the VPN service ready to bind.
    public static void startHost() throws IOException {
        if (server == null) {
            server = new ApiServer();
        }
        FirebaseDatabase.reset();
        FirebaseDatabase.getInstance().getReference("name").setValue(server.host());
        Robolectric.setupContentProvider(PicassoProvider.class, "free.vpn.unblock.germanyGlobalVpn.com.squareup.picasso");
        ShadowVpnService.setPrepareResult(null);
        Application app = RuntimeEnvironment.getApplication();
        vpnService = Robolectric.buildService(OpenVpnService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class),
                vpnService.onBind(new Intent(app, OpenVpnService.class)));
    }

    // Starts the activity the app asked for last, as Android would.
    public static <T extends Activity> T open(Class<T> activityClass) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(activityClass.getName())) {
            throw new AssertionError("expected a start of " + activityClass.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    // The VPN permission screen the app opened, then the VPN service starts it asked for
    // (Robolectric records the connectors' binds among them; the service ignores those).
    public static void grantAndStartVpn() {
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(GrantPermissionsActivity.class);
        Intent start;
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            vpnService.onStartCommand(start, 0, 1);
        }
    }

    // Hands an activity's result back to the one that asked for it.
    public static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper, its clock too, until the condition holds (network and VPN work happen on other threads).
    public static void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
