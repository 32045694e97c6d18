/*
 * Drives the Launcher splash. It reads the API host from the realtime database value "name" into
 * SetLocalPreferences, loads servers.php once into ApplicationConstant.locationSets and then opens
 * VPNHome after a delay. A blank value keeps the stored host. Offline, it shows a toast, sends no
 * requests and opens nothing.
 */
package free.vpn.unblock.germanyGlobalVpn;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import free.vpn.unblock.germanyGlobalVpn.localData.SetLocalPreferences;
import free.vpn.unblock.germanyGlobalVpn.ui.home.VPNHome;
import free.vpn.unblock.germanyGlobalVpn.ui.launcher.Launcher;
import free.vpn.unblock.germanyGlobalVpn.ui.location.LocationSet;
import free.vpn.unblock.germanyGlobalVpn.utils.ApplicationConstant;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void splashReadsHostAndServersThenOpensHome() {
        Robolectric.buildActivity(Launcher.class).setup();
        // Three locations arrive from servers.php; index 1 is "us".
        AppHost.runUntil(() -> ApplicationConstant.locationSets.size() == 3);
        assertEquals(AppHost.server.host(), new SetLocalPreferences(context).getBaseUrl());
        assertEquals("us", ApplicationConstant.locationSets.get(1).getLocation());
        // Four seconds of main-looper time is enough for the delayed start of home to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppHost.open(VPNHome.class);

        // the location list then shows the cached servers without asking again
        LocationSet locations = Robolectric.buildActivity(LocationSet.class).setup().get();
        // The chooser reuses the cached list, so servers.php has been requested only once.
        assertEquals(3, list(locations, R.id.recyview_location).getAdapter().getItemCount());
        assertEquals(1, Collections.frequency(AppHost.server.requests, "/servers.php"));

        // a later change of the value opens home no second time
        FirebaseDatabase.getInstance().getReference("name").setValue("localhost:1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Nothing further is started after the later change.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyDatabaseValueKeepsStoredHost() {
        // A value of only whitespace is not used as a host.
        FirebaseDatabase.getInstance().getReference("name").setValue(" ");
        Robolectric.buildActivity(Launcher.class).setup();
        AppHost.idle();
        // The base URL held before the launcher ran is kept.
        assertEquals("localhost:8443", new SetLocalPreferences(context).getBaseUrl());
    }

    @Test
    public void offlineShowsToastAndAsksNothing() {
        shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int before = AppHost.server.requests.size();
        Robolectric.buildActivity(Launcher.class).setup();
        // Five seconds is longer than the four that opened home above, so the missing start is not
        // a matter of timing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("please connect to internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The request count is unchanged, so nothing was sent to the server.
        assertEquals(before, AppHost.server.requests.size());
        assertFalse(ApplicationConstant.locationSets.size() > 0);
    }
}
