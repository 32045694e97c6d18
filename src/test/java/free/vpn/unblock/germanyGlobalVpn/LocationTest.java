/*
 * Drives the location chooser, LocationSet. With a network, the list comes from servers.php, and
 * tapping a row stores that location, finishes the chooser and lets home reconnect through
 * connect.php with the chosen location. Without a network, only a toast appears, no adapter is
 * set, and the back row finishes without a result.
 */
package free.vpn.unblock.germanyGlobalVpn;

import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import free.vpn.unblock.germanyGlobalVpn.ui.home.VPNHome;
import free.vpn.unblock.germanyGlobalVpn.ui.location.LocationSet;
import host.AppHost;

import static host.AppHost.runUntil;
import static host.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocationTest extends AppTest {

    @Test
    public void choosingALocationReconnectsHomeToIt() {
        VPNHome home = home();
        home.findViewById(R.id.linear_location).performClick();
        // AppHost.open picks up the activity that the click started.
        LocationSet locations = AppHost.open(LocationSet.class);
        RecyclerView list = list(locations, R.id.recyview_location);
        // nothing cached: the list comes from servers.php
        runUntil(() -> list.getAdapter() != null);
        // The host lists three locations; row 1 is United States, stored as "us".
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("United States", ((android.widget.TextView) item(list, 1).findViewById(R.id.txt_countryName)).getText().toString());

        // A row tap alone both finishes the chooser and saves user_location.
        item(list, 1).performClick();
        assertTrue(locations.isFinishing());
        assertEquals("us", preferences().getString("user_location", null));
        // Handing the result to home makes it connect again, now with loc=us and the /normal/us
        // profile.
        AppHost.returnResult(home, locations);
        AppHost.grantAndStartVpn();
        runUntil(() -> text(home, R.id.btn_state).equals("Disconnect"));
        assertTrue(AppHost.server.requests.contains("/connect.php?loc=us&mode=normal"));
        assertEquals(AppHost.server.host() + "/normal/us", AppHost.vpnService.getReconnectName());
    }

    @Test
    public void backRowReturnsNothingAndOfflineListSaysSo() {
        // Set before the activity is built, so its creation already sees no network.
        shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LocationSet locations = Robolectric.buildActivity(LocationSet.class).setup().get();
        assertEquals("please connect to internet", ShadowToast.getTextOfLatestToast());
        // No adapter is attached, so the list stays empty rather than showing stale rows.
        assertNull(list(locations, R.id.recyview_location).getAdapter());
        locations.findViewById(R.id.liear_back).performClick();
        assertTrue(locations.isFinishing());
        // A null result intent shows that the back row finishes without setResult data.
        assertNull(shadowOf(locations).getResultIntent());
    }
}
