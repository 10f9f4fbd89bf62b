/*
 * Selects each tab in turn and idles the main looper so posted deliveries land. It then prints the
 * tab's title followed by one line per grid item with its uid and URL. grids pairs tab i with its
 * grid's id. Unless firebase.database.file is supplied from outside, DatabaseReference reads an
 * empty tree, so the two data grids stay empty and only stored favourites can appear.
 */
package com.lorvalin.vpubgwallppr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorvalin.vpubgwallppr.data.Favrite;
import com.lorvalin.vpubgwallppr.model.Upload;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app under Robolectric, the host here, and prints each
 * tab with the items of its grid. Not one of the tests (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Android creates the manifest's providers when the app starts; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        int[] grids = {R.id.gridviewft, R.id.gridviewsec, R.id.gridviewfv};
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[" + tabs.getTabAt(i).getText() + "]");
            ListAdapter items = ((GridView) activity.findViewById(grids[i])).getAdapter();
            // A grid that never received data has no adapter, which the null check skips.
            for (int j = 0; items != null && j < items.getCount(); j++) {
                Object item = items.getItem(j);
                // Data grids hold Upload and the favourites grid holds Favrite; any other item
                // type would fail the cast.
                System.out.println(item instanceof Upload
                        ? "  " + ((Upload) item).getUid() + "  " + ((Upload) item).getImageurl()
                        : "  " + ((Favrite) item).getUid() + "  " + ((Favrite) item).getUrl());
            }
            TextView empty = activity.findViewById(R.id.nofavitemtext);
            // The empty text is printed only on the third tab, the favourites.
            if (i == 2 && empty.getVisibility() == View.VISIBLE) {
                System.out.println("  " + empty.getText());
            }
        }
    }
}
