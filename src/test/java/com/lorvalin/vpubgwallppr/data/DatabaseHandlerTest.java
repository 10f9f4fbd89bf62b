/*
 * Checks DatabaseHandler against a fresh Robolectric database. Counts start at zero, and adds are
 * seen by both the uid check and the count. The first listed row carries its url and a date, and
 * removing one uid leaves the other untouched.
 */
package com.lorvalin.vpubgwallppr.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private static Favrite favrite(String uid) {
        Favrite favrite = new Favrite();
        favrite.setUid(uid);
        favrite.setUrl("file:///walls/" + uid + ".png");
        return favrite;
    }

    @Test
    public void keepsCountsAndRemovesFavouritesByUid() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertEquals(0, db.getFavoritesCount());
        db.addFavorite(favrite("a"));
        // A uid with an apostrophe shows that the bound query arguments need no escaping.
        db.addFavorite(favrite("it's"));
        assertTrue(db.CheckIsDataAlreadyInDBorNot("a"));
        assertFalse(db.CheckIsDataAlreadyInDBorNot("unknown"));
        assertEquals(2, db.getFavoritesCount());

        List<Favrite> all = db.getAllFavorites();
        assertEquals("a", all.get(0).getUid());
        assertEquals("file:///walls/a.png", all.get(0).getUrl());
        assertNotNull(all.get(0).getDateItemAdded());

        db.removeFavorite("a");
        assertFalse(db.CheckIsDataAlreadyInDBorNot("a"));
        assertTrue(db.CheckIsDataAlreadyInDBorNot("it's"));
        assertEquals(1, db.getFavoritesCount());
    }
}
