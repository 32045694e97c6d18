/*
 * Drives VPNHome through the host that AppTest starts before each test. Covered: a connect that
 * goes through connect.php to a connected service with traffic shown, the byte-count unit
 * switching, an offline connect, the disconnect dialog's two buttons, a wrong profile password,
 * back-press handling and the drawer's share action. Most tests start from home() or
 * connectedHome() and then wait with runUntil for the screen to reach the expected text.
 */
package free.vpn.unblock.germanyGlobalVpn;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import free.vpn.unblock.germanyGlobalVpn.core.OpenVpnService;
import free.vpn.unblock.germanyGlobalVpn.core.ProfileManager;
import free.vpn.unblock.germanyGlobalVpn.core.VPNConnector;
import free.vpn.unblock.germanyGlobalVpn.ui.home.VPNHome;
import free.vpn.unblock.germanyGlobalVpn.utils.ApplicationConstant;
import host.AppHost;

import static host.AppHost.runUntil;
import static host.AppHost.text;
import static host.AppHost.vpnService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void connectUsesTheServersProfileAndShowsTraffic() {
        VPNHome home = connectedHome();
        // With no location or mode chosen, the request carries loc=def and mode=normal.
        assertTrue(AppHost.server.requests.contains("/connect.php?loc=def&mode=normal"));
        // Connecting leaves the profile user name in a static field and exactly one profile
        // stored.
        assertEquals("de-vpn", ApplicationConstant.PROFILE_USERNAME);
        assertEquals(1, ProfileManager.getProfiles().size());
        // The reconnect name is the server host plus mode and country, here /normal/de.
        assertEquals(AppHost.server.host() + "/normal/de", vpnService.getReconnectName());
        assertEquals(5, vpnService.getConnectionState());
        assertEquals("Connection Mode: Normal", text(home, R.id.txt_mode));
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_mode).getVisibility());
        assertEquals(R.drawable.ic_connect_profile,
                shadowOf(((android.widget.ImageView) home.findViewById(R.id.img_connect)).getDrawable()).getCreatedFromResId());
        // Nonzero counts keep the display checks below from passing on zeros; the "B" unit shows
        // the host's traffic stays small enough to be shown in bytes.
        assertTrue(vpnService.getRxBytes() > 0 && vpnService.getTxBytes() > 0);
        assertEquals(String.valueOf(vpnService.getRxBytes()), text(home, R.id.txt_download_1));
        assertEquals("B", text(home, R.id.txt_download_2));
        assertEquals(String.valueOf(vpnService.getTxBytes()), text(home, R.id.txt_upload_1));
    }

    @Test
    public void byteCountSwitchesUnits() {
        // No service is assigned yet, so getByteCount reports zero bytes for both directions.
        VPNConnector connector = new VPNConnector(context, false) {
            @Override
            public void onUpdate(OpenVpnService service) {
            }
        };
        assertEquals("0-B-0-B", connector.getByteCount());
        // The service field is assigned directly, bypassing binding, so the counts come only from
        // these two overrides.
        connector.service = new OpenVpnService() {
            @Override
            public long getRxBytes() {
                return 1536;
            }

            @Override
            public long getTxBytes() {
                return 5L << 20;
            }
        };
        // 1536 / 1024 = 1.5 gives "1.5-KB"; 5 << 20 = 5242880 bytes = 5 × 1024 × 1024 gives
        // "5.0-MB"; KB and MB carry one decimal place.
        assertEquals("1.5-KB-5.0-MB", connector.getByteCount());
    }

    @Test
    public void offlineConnectBeforeAnyConnectionSaysSo() throws Exception {
        // as in a new process: the field's starting value, from a copy of the class the app never touched
        ApplicationConstant.TURBO_PROFILE = (String) ClassLoader.getSystemClassLoader()
                .loadClass(ApplicationConstant.class.getName()).getField("TURBO_PROFILE").get(null);
        // Home is built after the reset so it starts from the field's starting value.
        VPNHome home = home();
        // A null active network makes the app see no connection at all.
        shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_state).performClick();
        AppHost.idle();
        assertEquals("please connect to internet", ShadowToast.getTextOfLatestToast());
        // Nothing is started, not even a permission request, and the button keeps its Connect
        // text.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Connect", text(home, R.id.btn_state));
    }

    @Test
    public void disconnectDialogStopsOrKeepsTheVpn() {
        VPNHome home = connectedHome();
        home.findViewById(R.id.btn_state).performClick();
        // Cancel leaves the service in the same state it reached on connecting.
        dialog().findViewById(R.id.btnCancel).performClick();
        assertEquals(5, vpnService.getConnectionState());

        // Fast mode is switched on first so the test can see that disconnecting clears it.
        preferences().edit().putBoolean("fast_switch", true).apply();
        home.findViewById(R.id.btn_state).performClick();
        // In this dialog btnReconnect is the button that disconnects.
        dialog().findViewById(R.id.btnReconnect).performClick();
        runUntil(() -> text(home, R.id.btn_state).equals("Connect"));
        // 6 is also the state seen after the failed login below.
        assertEquals(6, vpnService.getConnectionState());
        assertFalse(preferences().getBoolean("fast_switch", true));
        // The mode label is hidden once disconnected.
        assertEquals(View.GONE, home.findViewById(R.id.txt_mode).getVisibility());
    }

    @Test
    public void wrongPasswordStaysDisconnectedAndSaysWhy() {
        VPNHome home = home();
        home.findViewById(R.id.btn_state).performClick();
        // Waits for the app's first started activity before changing the password, so the service
        // started next logs in with the wrong value.
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ApplicationConstant.PROFILE_PASSWORD = "wrong";
        AppHost.grantAndStartVpn();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The failure reaches the user as an alert whose message contains 401, and the button goes
        // back to Connect.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("401"));
        assertEquals(6, vpnService.getConnectionState());
        assertEquals("Connect", text(home, R.id.btn_state));
    }

    @Test
    public void backAsksBeforeExitUnlessConnected() {
        VPNHome home = home();
        home.onBackPressed();
        assertEquals("Do you want to exit?", ((android.widget.TextView) dialog().findViewById(R.id.txt_center)).getText().toString());
        // In the exit dialog btnReconnect keeps the app open and btnCancel finishes it.
        dialog().findViewById(R.id.btnReconnect).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        dialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(home.isFinishing());

        VPNHome connected = connectedHome();
        // While connected, back finishes at once, with no dialog.
        connected.onBackPressed();
        assertTrue(connected.isFinishing());
    }

    @Test
    public void drawerOpensClosesAndShares() {
        VPNHome home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_homevpn);
        home.findViewById(R.id.linear_menu).performClick();
        // the drawer slides on screen redraws, which run here by hand
        runUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });
        // Share closes the drawer and sends ACTION_SEND text ending in this app's store page id.
        home.findViewById(R.id.linear_share).performClick();
        runUntil(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(Gravity.START);
        });
        // The share intent is read only after the drawer has stopped being visible.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=free.vpn.unblock.germanyGlobalVpn"));
    }
}
