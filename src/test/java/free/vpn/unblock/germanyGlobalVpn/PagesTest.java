/*
 * Drives the settings, usage and about pages of FragmentDataActivity, each opened either from home
 * or through page() with a "pageSet" extra. Covered: the fast-mode switch with its confirmation
 * dialog and the "fast" or "normal" result that home acts on, the protocol radio buttons stored in
 * user_settings, the usage page's live traffic and the about page's version text.
 */
package free.vpn.unblock.germanyGlobalVpn;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;

import free.vpn.unblock.germanyGlobalVpn.ui.fragmentDataSet.FragmentDataActivity;
import free.vpn.unblock.germanyGlobalVpn.ui.home.VPNHome;
import host.AppHost;

import static host.AppHost.runUntil;
import static host.AppHost.text;
import static host.AppHost.vpnService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// FragmentDataActivity's pages: usage (1), about (2), settings (3)
public class PagesTest extends AppTest {

    /**
     * Idling after setup lets work the page posts while starting finish before any assertion.
     */
    private FragmentDataActivity page(int pageSet) {
        Intent intent = new Intent(context, FragmentDataActivity.class).putExtra("pageSet", pageSet);
        FragmentDataActivity page = Robolectric.buildActivity(FragmentDataActivity.class, intent).setup().get();
        AppHost.idle();
        return page;
    }

    @Test
    public void agreeingToFastModeReconnectsFast() {
        // From a connected home, tapping the mode label opens the settings page.
        VPNHome home = connectedHome();
        home.findViewById(R.id.txt_mode).performClick();
        FragmentDataActivity settings = AppHost.open(FragmentDataActivity.class);
        ((Switch) settings.findViewById(R.id.switch_fast)).setChecked(true);
        // In this dialog btnCancel is the agreeing button: the page's result becomes "fast".
        dialog().findViewById(R.id.btnCancel).performClick();
        assertEquals("fast", shadowOf(settings).getResultIntent().getStringExtra("result"));

        // Home reacts to "fast" by reconnecting with mode=fast and the /fast/de profile, and keeps
        // fast_switch on.
        AppHost.returnResult(home, settings);
        AppHost.grantAndStartVpn();
        runUntil(() -> text(home, R.id.btn_state).equals("Disconnect"));
        assertTrue(AppHost.server.requests.contains("/connect.php?loc=def&mode=fast"));
        assertEquals(AppHost.server.host() + "/fast/de", vpnService.getReconnectName());
        assertTrue(preferences().getBoolean("fast_switch", false));
        assertTrue(text(home, R.id.txt_mode).endsWith("Fast"));
    }

    @Test
    public void declinedFastModeStaysAndSwitchingOffGoesNormal() {
        // Set before home is built, so the mode label already ends in Fast.
        preferences().edit().putBoolean("fast_switch", true).apply();
        VPNHome home = home();
        assertTrue(text(home, R.id.txt_mode).endsWith("Fast"));
        home.findViewById(R.id.linear_setting).performClick();
        // not connected: opening the settings clears fast mode
        assertFalse(preferences().getBoolean("fast_switch", true));
        FragmentDataActivity settings = AppHost.open(FragmentDataActivity.class);
        Switch fast = settings.findViewById(R.id.switch_fast);
        assertFalse(fast.isChecked());
        fast.setChecked(true);
        // btnReconnect declines here, and the switch turns back off.
        dialog().findViewById(R.id.btnReconnect).performClick();
        assertFalse(fast.isChecked());
        fast.setChecked(true);
        // Cancelling the dialog, as a back press would, also turns the switch off and leaves the
        // page open.
        dialog().cancel();
        AppHost.idle();
        assertFalse(fast.isChecked());
        assertFalse(settings.isFinishing());

        ((RadioButton) settings.findViewById(R.id.radioIpsec)).setChecked(true);
        // radioIpsec stores true in user_settings and radioOpenvpn stores false.
        assertTrue(preferences().getBoolean("user_settings", false));
        ((RadioButton) settings.findViewById(R.id.radioOpenvpn)).setChecked(true);
        assertFalse(preferences().getBoolean("user_settings", true));

        // Fast mode is switched on again so the page opens with the switch checked; switching it
        // off needs no dialog, returns "normal" and clears the preference.
        preferences().edit().putBoolean("fast_switch", true).apply();
        FragmentDataActivity again = page(3);
        ((Switch) again.findViewById(R.id.switch_fast)).setChecked(false);
        assertEquals("normal", shadowOf(again).getResultIntent().getStringExtra("result"));
        assertFalse(preferences().getBoolean("fast_switch", true));
    }

    @Test
    public void usagePageShowsTheSessionsTraffic() {
        VPNHome home = connectedHome();
        home.findViewById(R.id.linear_graph).performClick();
        FragmentDataActivity usage = AppHost.open(FragmentDataActivity.class);
        // Waits until the connector's update writes the current received count, then checks the
        // upload side, still in bytes.
        runUntil(() -> text(usage, R.id.txt_download_1).equals(String.valueOf(vpnService.getRxBytes())));
        assertEquals(String.valueOf(vpnService.getTxBytes()), text(usage, R.id.txt_upload_1));
        assertEquals("B", text(usage, R.id.txt_upload_2));
    }

    @Test
    public void aboutPageShowsVersion() {
        // The about page's version line is compared as exact text.
        assertEquals("Version 1.0", text(page(2), R.id.txt_version));
    }
}
