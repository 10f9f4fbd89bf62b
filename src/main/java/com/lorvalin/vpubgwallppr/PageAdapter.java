/*
 * Supplies the tabbed pager with its pages. Positions 0, 1 and 2 map to new Firstfragment,
 * SecondFragment and FavoriteFragment instances. The page count is whatever value the caller
 * passes in.
 */
package com.lorvalin.vpubgwallppr;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PageAdapter extends FragmentPagerAdapter {
    private int numofTab;
    private Context myContext;

    public PageAdapter(Context context,  FragmentManager fm, int numofTab) {
        super(fm);
        this.myContext = context;
        this.numofTab = numofTab;
    };

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment; the pager adapter decides when to call it.
        switch (position) {
            case 0:
               return new Firstfragment();
            case 1:
                return new SecondFragment();
            case 2:
                return new FavoriteFragment();
            default:
                // Positions above 2 return null, so numofTab must be at most 3.
                return null;

        }
    }

    @Override
    public int getCount() {
        return numofTab;
    }
}
