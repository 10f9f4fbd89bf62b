/*
 * Drives MainActivity under Robolectric against a JSON file that DatabaseReference reads, written
 * fresh for each test. start writes the JSON, points the firebase.database.file property at it,
 * registers Picasso's provider, builds the activity and drains the main looper so posted child
 * deliveries reach the grids. clearDatabase removes the property afterwards. Tests switch pages
 * with selectTab or the pager, tap cells with tap, and check adapters, spinners, the empty text
 * and started intents.
 */
package com.lorvalin.vpubgwallppr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.GridView;

import com.lorvalin.vpubgwallppr.data.DatabaseHandler;
import com.lorvalin.vpubgwallppr.data.Favrite;
import com.lorvalin.vpubgwallppr.model.Upload;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity start(String database) throws Exception {
        File file = folder.newFile("database.json");
        Files.write(file.toPath(), database.getBytes(StandardCharsets.UTF_8));
        // Set before the activity is built, so any listener added while it starts reads this file.
        System.setProperty("firebase.database.file", file.getPath());
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the child deliveries posted to the main looper, so the grids are filled before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void selectTab(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(position).select();
        // Idling lets the page switch and anything it posted complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a cell and returns the wallpaper screen's intent that the tap started. */
    private static Intent tap(MainActivity activity, GridView grid, int position) {
        // The view is a freshly built cell, not one on screen, and both the id and the position
        // are the index.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Null if the click started nothing, which makes the next assertion throw.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(wallimageActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @After
    public void clearDatabase() {
        // Otherwise the property would leak into later tests in the same JVM. They would then read
        // this file after TemporaryFolder has deleted it, and DatabaseReference.read would throw.
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void startsWithThreeTabsAndChoosingOneShowsItsGrid() throws Exception {
        // An empty tree gives no children, so only the layout itself is checked.
        MainActivity activity = start("{}");
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("2D", tabs.getTabAt(0).getText());
        assertEquals("3D", tabs.getTabAt(1).getText());
        assertEquals("Favorites", tabs.getTabAt(2).getText());
        // The first page's grid is showing at launch without any tab being selected.
        assertTrue(activity.findViewById(R.id.gridviewft).isShown());

        selectTab(activity, 1);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.gridviewsec).isShown());
    }

    @Test
    public void firstGridShowsTheChildrenAndOpensTheTappedWallpaper() throws Exception {
        // Three children under twodw, delivered in key order k1, k2, k3, that is a, b, c.
        MainActivity activity = start("{\"twodw\": {"
                + "\"k1\": {\"imageurl\": \"file:///walls/a.png\", \"uid\": \"a\"},"
                + "\"k2\": {\"imageurl\": \"file:///walls/b.png\", \"uid\": \"b\"},"
                + "\"k3\": {\"imageurl\": \"file:///walls/c.png\", \"uid\": \"c\"}}}");
        GridView grid = activity.findViewById(R.id.gridviewft);
        assertEquals(View.GONE, activity.findViewById(R.id.progessbarf).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        HashSet<String> uids = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            uids.add(((Upload) grid.getAdapter().getItem(i)).getUid());
        }
        // Compared as a set first, so membership is checked apart from order. The next line then
        // pins c, from k3, to the last cell.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), uids);
        assertEquals("c", ((Upload) grid.getAdapter().getItem(2)).getUid());

        Upload tapped = (Upload) grid.getAdapter().getItem(1);
        Intent started = tap(activity, grid, 1);
        // The intent carries the tapped upload's URL under id and its uid under uid.
        assertEquals(tapped.getImageurl(), started.getStringExtra("id"));
        assertEquals(tapped.getUid(), started.getStringExtra("uid"));
    }

    @Test
    public void firstGridLeftBeforeItsChildrenArriveIsNotFilled() throws Exception {
        MainActivity activity = start("{\"twodw\": {"
                + "\"k1\": {\"imageurl\": \"file:///walls/a.png\", \"uid\": \"a\"}}}");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 2 is two pages away, so with the pager's default of one page kept on each side,
        // page 0 is torn down. The jump back builds its grid anew.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        GridView left = activity.findViewById(R.id.gridviewft);
        // Leaving again before idling means the deliveries posted for that grid never fill it. The
        // test requires the abandoned grid to stay without an adapter.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(left.getAdapter());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh visit, idled, gets the one child.
        assertEquals(1, ((GridView) activity.findViewById(R.id.gridviewft)).getAdapter().getCount());
    }

    @Test
    public void emptyNodeKeepsTheSpinnerUp() throws Exception {
        // twodw exists but has no children, so no delivery ever hides the spinner.
        MainActivity activity = start("{\"twodw\": {}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progessbarf).getVisibility());
    }

    @Test
    public void secondGridKeepsTheDeliveredOrder() throws Exception {
        // Keys appear as k2 then k1 in the file. They are delivered sorted by key, so x from k1 is
        // expected first.
        MainActivity activity = start("{\"threedw\": {"
                + "\"k2\": {\"imageurl\": \"file:///walls/y.png\", \"uid\": \"y\"},"
                + "\"k1\": {\"imageurl\": \"file:///walls/x.png\", \"uid\": \"x\"}}}");
        selectTab(activity, 1);
        GridView grid = activity.findViewById(R.id.gridviewsec);
        assertEquals(View.GONE, activity.findViewById(R.id.progessbars).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("x", ((Upload) grid.getAdapter().getItem(0)).getUid());
        assertEquals("y", ((Upload) grid.getAdapter().getItem(1)).getUid());

        Intent started = tap(activity, grid, 1);
        assertEquals("file:///walls/y.png", started.getStringExtra("id"));
        assertEquals("y", started.getStringExtra("uid"));
    }

    @Test
    public void favouritesTabListsTheStoredFavouritesAndOpensOne() throws Exception {
        Favrite favrite = new Favrite();
        favrite.setUid("f1");
        favrite.setUrl("file:///walls/f1.png");
        // Stored before start, so the favourites page finds it when built. Robolectric gives each
        // test a fresh database, so this is the only row.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addFavorite(favrite);
        MainActivity activity = start("{}");
        selectTab(activity, 2);
        GridView grid = activity.findViewById(R.id.gridviewfv);
        // The no-favourites text is hidden when at least one row exists.
        assertEquals(View.GONE, activity.findViewById(R.id.nofavitemtext).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());

        Intent started = tap(activity, grid, 0);
        // Favourite cells pass the stored url and uid under the same extras as the upload grids.
        assertEquals("file:///walls/f1.png", started.getStringExtra("id"));
        assertEquals("f1", started.getStringExtra("uid"));
    }

    @Test
    public void favouritesTabWithNoneShowsTheEmptyText() throws Exception {
        MainActivity activity = start("{}");
        selectTab(activity, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nofavitemtext).getVisibility());
        // The favourites grid still gets an adapter, just an empty one, while the text is shown.
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridviewfv)).getAdapter().getCount());
    }

    @Test
    public void menuOpensThePrivacyPolicyWithItsUpArrow() throws Exception {
        MainActivity activity = start("{}");
        // Clicking the item by id records the started intent instead of launching the screen.
        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(privacyPolicy.class.getName(), started.getComponent().getClassName());

        // Built from the captured intent, so the policy screen's action bar can be checked.
        privacyPolicy policy = Robolectric.buildActivity(privacyPolicy.class, started).setup().get();
        ActionBar actionBar = policy.getSupportActionBar();
        assertEquals("Privacy Policy", actionBar.getTitle());
        // The up arrow is on when the DISPLAY_HOME_AS_UP bit is set in the display options.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(policy).clickMenuItem(android.R.id.home);
        // Up navigation resolves to MainActivity as the parent.
        assertEquals(MainActivity.class.getName(),
                policy.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
