/*
 * Drives ShortActivity: the favourite-app grid filled through an add dialog, the search box over
 * installed apps and the saved-link list. Before each test, freshProcess closes and clears the
 * database singleton, resets the static onLoadItem list and installs one extra package, Notes.
 * Later calls to closeDatabase in a test make the next screen() read everything back from disk.
 * Each new screen is only used after both of its lists have adapters, since loading is
 * asynchronous.
 */
package free.vpn.unblock.germanyGlobalVpn;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import free.vpn.unblock.germanyGlobalVpn.localData.VpnSetDataBase;
import free.vpn.unblock.germanyGlobalVpn.ui.shortcut.ShortActivity;

import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShortcutTest extends AppTest {
    /**
     * Package of the extra app installed in the shadow PackageManager.
     */
    private static final String NOTES = "org.example.notes";

    // a new app process: no open database, installed apps read anew; one more app installed
    @Before
    public void freshProcess() throws Exception {
        // Runs before screen() opens the database, so each test starts with nothing left open from
        // the last one.
        closeDatabase();
        ShortActivity.onLoadItem = new ArrayList<>();
        PackageInfo notes = new PackageInfo();
        notes.packageName = NOTES;
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = NOTES;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(context.getPackageManager()).installPackage(notes);
    }

    /**
     * Reads the private static dataBase field by reflection, closes any open instance and sets the
     * field to null, so the next getDataBaseValue opens the database again.
     */
    private static void closeDatabase() throws Exception {
        Field field = VpnSetDataBase.class.getDeclaredField("dataBase");
        field.setAccessible(true);
        VpnSetDataBase dataBase = (VpnSetDataBase) field.get(null);
        if (dataBase != null) {
            dataBase.close();
        }
        field.set(null, null);
    }

    private ShortActivity screen() {
        ShortActivity screen = Robolectric.buildActivity(ShortActivity.class).setup().get();
        // The link and search adapters are set after loading, so the screen is returned only once
        // both exist.
        runUntil(() -> list(screen, R.id.recyview_link).getAdapter() != null && list(screen, R.id.recyview_search).getAdapter() != null);
        return screen;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.txt_app_name)).getText().toString();
    }

    private static Intent nextStarted() {
        // Takes the next started intent off the queue, so each one is seen once; null when nothing
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void favouritesAreAddedOpenedAndRemoved() throws Exception {
        RecyclerView grid = list(screen(), R.id.grid_favourite);
        // With an empty database the grid holds only the Add tile.
        assertEquals("Add", name(grid, 0));
        item(grid, 0).performClick();
        EditText search = dialog().findViewById(R.id.edt_search);
        RecyclerView apps = dialog().findViewById(R.id.recyAddItem);
        // "germ" leaves one match, this app itself, which appears below as "Germany VPN".
        search.setText("germ");
        assertEquals(1, apps.getAdapter().getItemCount());
        item(apps, 0).performClick();
        // The second pick goes through the tile at position 0 again, this time choosing Notes.
        item(grid, 0).performClick();
        ((EditText) dialog().findViewById(R.id.edt_search)).setText("notes");
        item(dialog().findViewById(R.id.recyAddItem), 0).performClick();

        // After the reopen the grid keeps the order in which apps were added, with Add last: three
        // tiles.
        closeDatabase();
        grid = list(screen(), R.id.grid_favourite);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Germany VPN", name(grid, 0));
        assertEquals("Notes", name(grid, 1));
        assertEquals("Add", name(grid, 2));

        item(grid, 0).performClick();
        // Tapping this app's tile starts an intent aimed at this app's own package.
        assertEquals(context.getPackageName(), nextStarted().getComponent().getPackageName());
        shadowOf(context.getPackageManager()).removePackage(NOTES);
        item(grid, 1).performClick();
        // Once Notes is uninstalled its tile still shows, but tapping it gives the "App not found"
        // toast.
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());

        // A long press removes both the tile and its row: two tiles remain but one database row,
        // as the Add tile is not stored.
        item(grid, 1).performLongClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(1, VpnSetDataBase.getDataBaseValue(context).appListDao().getAllAppList().size());
    }

    @Test
    public void searchBoxFiltersOpensAndClears() {
        ShortActivity screen = screen();
        RecyclerView results = list(screen, R.id.recyview_search);
        ((EditText) screen.findViewById(R.id.edt_search)).setText("NOT");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Notes", name(results, 0));
        item(results, 0).performClick();
        // Tapping the result here reports "App not found" for this package.
        assertEquals("App not found", ShadowToast.getTextOfLatestToast());
        // The clear icon both empties the box and hides the results.
        screen.findViewById(R.id.img_clear).performClick();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_search)).getText().toString());

        // opened again, typed into before the loaded apps reach the screen
        PausedExecutorService loading = new PausedExecutorService();
        // AsyncTask work now waits on this executor until runAll, so the text below is typed
        // before the loaded apps arrive.
        ShadowPausedAsyncTask.overrideExecutor(loading);
        ShortActivity again = Robolectric.buildActivity(ShortActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.edt_search)).setText("NOT");
        // After loading, the earlier text is still applied: a single match, Notes.
        loading.runAll();
        runUntil(() -> list(again, R.id.recyview_search).getAdapter() != null);
        assertEquals("Notes", name(list(again, R.id.recyview_search), 0));
        assertEquals(1, list(again, R.id.recyview_search).getAdapter().getItemCount());
    }

    @Test
    public void linksAreAddedOpenedAndRemoved() throws Exception {
        RecyclerView links = list(screen(), R.id.recyview_link);
        View addRow = item(links, 0);
        // Pressing add with an empty field adds nothing; the list keeps only its add row.
        addRow.findViewById(R.id.btn_add).performClick();
        assertEquals(1, links.getAdapter().getItemCount());
        ((EditText) addRow.findViewById(R.id.edt_link)).setText("example.org");
        addRow.findViewById(R.id.btn_add).performClick();

        closeDatabase();
        links = list(screen(), R.id.recyview_link);
        // After the reopen the saved link is at position 0 and the add row follows.
        assertEquals(2, links.getAdapter().getItemCount());
        assertEquals("example.org", ((TextView) item(links, 0).findViewById(R.id.txt_link)).getText().toString());
        item(links, 0).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.org", open.getDataString());

        // A long press removes the link from the list and the database and starts nothing.
        item(links, 0).performLongClick();
        assertEquals(1, links.getAdapter().getItemCount());
        assertTrue(VpnSetDataBase.getDataBaseValue(context).appLinkDao().getAllLinkAddress().isEmpty());
        assertNull(nextStarted());
    }
}
