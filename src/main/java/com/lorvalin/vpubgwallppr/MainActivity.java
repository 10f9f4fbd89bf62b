/*
 * Builds the home screen: a pager holding PageAdapter's three pages and a tab strip, tied together
 * by two listeners. A swipe moves the tab indicator and a tab tap moves the pager. The options
 * menu's privacy item starts the policy screen.
 */
package com.lorvalin.vpubgwallppr;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Launcher: the three tabs over a pager of PageAdapter's fragments, and the privacy policy in the
 * options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = findViewById(R.id.tablayout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Three pages for the layout's tabs, paired by position; no tabs are added in code.
        viewPager.setAdapter(new PageAdapter(this, getSupportFragmentManager(), 3));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.privacy_policy) {
            startActivity(new Intent(this, privacyPolicy.class));
            return true;
        }
        // Any other item gets the superclass's default handling.
        return super.onOptionsItemSelected(item);
    }
}
