/*
 * Exercises wallimageActivity under Robolectric. open builds it from an intent carrying the image
 * URL under id and the uid under uid. openLoaded first writes a PNG to a temporary file and waits
 * until the progress bar is gone, and tap clicks a view and drains the looper. The tests read the
 * activity's progressBar, fullImageview, Favourite and isFav fields directly, and check toasts,
 * the favourites table, the wallpaper manager, saved files and started intents.
 */
package com.lorvalin.vpubgwallppr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.lorvalin.vpubgwallppr.data.DatabaseHandler;
import com.lorvalin.vpubgwallppr.data.Favrite;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WallimageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private wallimageActivity open(String url, String uid) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent().putExtra("id", url).putExtra("uid", uid);
        return Robolectric.buildActivity(wallimageActivity.class, intent).setup().get();
    }

    /** Opens the screen on a local image and waits until Picasso has shown it. */
    private wallimageActivity openLoaded(String uid) throws Exception {
        File png = folder.newFile(uid + ".png");
        // A blank 40x60 RGB image is enough for Picasso to decode and for the scaling to be
        // checked against the screen.
        ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        wallimageActivity activity = open(png.toURI().toString(), uid);
        // Picasso delivers its results in batches after a delay, on the host's paused clock.
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() != View.GONE; i++) {
            // The real sleep gives Picasso's worker threads time to run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    private static void tap(wallimageActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheImageAndGivesTouchesBack() throws Exception {
        wallimageActivity activity = openLoaded("u1");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertNotNull(activity.fullImageview.getDrawable());
        // FLAG_NOT_TOUCHABLE is clear, so the window accepts touches again once the image is
        // shown.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void withoutAnUrlSaysTheImageDidNotLoad() {
        // A null URL makes the activity report the failed load by toast.
        open(null, "u1");
        assertEquals("Image not load..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void heartStoresAndRemovesTheFavourite() throws Exception {
        wallimageActivity activity = openLoaded("u1");
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The first tap stores the uid with the opened URL and swaps in the filled heart. The
        // second tap removes the row and restores the outline.
        tap(activity, R.id.fab_favourite);
        assertTrue(db.CheckIsDataAlreadyInDBorNot("u1"));
        assertEquals(activity.getIntent().getStringExtra("id"), db.getAllFavorites().get(0).getUrl());
        assertEquals(R.drawable.ic_action_name_favorite,
                shadowOf(activity.Favourite.getDrawable()).getCreatedFromResId());
        tap(activity, R.id.fab_favourite);
        assertFalse(db.CheckIsDataAlreadyInDBorNot("u1"));
        assertEquals(R.drawable.ic_action_name_favoriteborder,
                shadowOf(activity.Favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void heartStartsMarkedForAStoredWallpaper() {
        Favrite favrite = new Favrite();
        favrite.setUid("u2");
        favrite.setUrl("file:///walls/u2.png");
        // Stored before the screen opens, so the heart's first state comes from the table, not
        // from a tap.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addFavorite(favrite);
        wallimageActivity activity = open("file:///walls/u2.png", "u2");
        assertTrue(activity.isFav);
        assertEquals(R.drawable.ic_action_name_favorite,
                shadowOf(activity.Favourite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void setsTheWallpaperScaledToTheScreen() throws Exception {
        wallimageActivity activity = openLoaded("u1");
        // Plus is tapped first so the action rows are shown, as they would be for a user.
        tap(activity, R.id.fab_pluse);
        tap(activity, R.id.fab_set);
        // The shadow records the bitmap handed to the system wallpaper. It matches the display in
        // both dimensions, so the 40x60 image was scaled to the screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, wallpaper.getWidth());
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, wallpaper.getHeight());
        assertEquals("Wallpaper set successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesAPngInItsFolder() throws Exception {
        wallimageActivity activity = openLoaded("u1");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(activity, R.id.fab_pluse);
        tap(activity, R.id.fab_download);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PubgWallpaper").listFiles();
        assertEquals(1, saved.length);
        // The pattern accepts vmwallpp-, an optional second dash, digits and .png, so both
        // vmwallpp-42.png and vmwallpp--42.png match, the latter from a negative number.
        assertTrue(saved[0].getName().matches("vmwallpp--?\\d+\\.png"));
        // A non-empty file shows that image bytes were written.
        assertTrue(saved[0].length() > 0);
        assertEquals("Wallpaper Saved! at PhoneStorage/PubgWallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadThatCannotWriteAsksForThePermission() throws Exception {
        wallimageActivity activity = openLoaded("u1");
        // A file where the folder should be makes every write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PubgWallpaper").createNewFile());
        tap(activity, R.id.fab_pluse);
        tap(activity, R.id.fab_download);
        // The failed write ends in the storage-permission toast rather than the saved message.
        assertEquals("Required Storage permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForThePermissionThenSendsTheImage() throws Exception {
        wallimageActivity activity = openLoaded("u1");
        tap(activity, R.id.fab_pluse);
        tap(activity, R.id.fab_shar);
        // Without the permission, the first share tap only requests it, with request code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the same tap sends the image through a chooser wrapping
        // an ACTION_SEND of a JPEG stream.
        tap(activity, R.id.fab_shar);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void plusShowsAndHidesTheActionRowsAndBackFinishes() throws Exception {
        wallimageActivity activity = openLoaded("u1");
        int[] rows = {R.id.learfab_set, R.id.linearfab_share, R.id.linearfab_download};
        tap(activity, R.id.fab_pluse);
        for (int row : rows) {
            assertEquals(View.VISIBLE, activity.findViewById(row).getVisibility());
        }
        tap(activity, R.id.fab_pluse);
        for (int row : rows) {
            // Hidden rows are INVISIBLE, not GONE, so they keep their place in the layout.
            assertEquals(View.INVISIBLE, activity.findViewById(row).getVisibility());
        }
        tap(activity, R.id.lLBack);
        // The back control finishes the activity rather than navigating elsewhere.
        assertTrue(activity.isFinishing());
    }
}
