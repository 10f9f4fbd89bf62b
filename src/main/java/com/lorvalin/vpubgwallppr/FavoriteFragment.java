/*
 * Shows the wallpapers saved as favorites in the local DatabaseHandler in a two-column grid, with
 * a banner ad below and an interstitial ad tied to taps. onCreateView builds the views, the ads
 * and the tap handler once. onStart runs every time the fragment becomes visible; it rereads all
 * favorites and rebuilds listItems and the adapter. The tap handler reads from the same listItems,
 * so grid positions and list indexes always match. A tap opens wallimageActivity with the image
 * URL and uid.
 */
package com.lorvalin.vpubgwallppr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.lorvalin.vpubgwallppr.Control.FavoritAdapter;
import com.lorvalin.vpubgwallppr.data.DatabaseHandler;
import com.lorvalin.vpubgwallppr.data.Favrite;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The list is rebuilt on each onStart, so favorites added or removed on the detail screen show up
 * on return.
 */
public class FavoriteFragment extends Fragment {
    private GridView gridView;
    private FavoritAdapter favoritAdapter;
    private TextView nofavte;
    /**
     * Raw rows as returned by db.getAllFavorites; the grid shows copies of them, not these
     * objects.
     */
    private List<Favrite> favriteList;
    private Animation gridclick;
    /**
     * Display copies shown by the adapter and indexed by the tap handler; written only in onStart.
     */
    private List<Favrite> listItems;
    /**
     * Replaced on a tap when it is not loaded, and set to null when the user dismisses it.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;
    private DatabaseHandler db;

    public FavoriteFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        gridclick = AnimationUtils.loadAnimation(getContext(), R.anim.gallery_item_clicked);
        db = new DatabaseHandler(getActivity());
       nofavte = view.findViewById(R.id.nofavitemtext);
       gridView = view.findViewById(R.id.gridviewfv);
       // Set in code, so it overrides any column count in the layout.
       gridView.setNumColumns(2);

        adView = new AdView(Objects.requireNonNull(getContext()), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_containerfv);

        adView.loadAd();
        adContainer.addView(adView);
        interstitialAd = new InterstitialAd(Objects.requireNonNull(getContext()), "YOUR_INTERSTITIAL_PLACEMENT_ID" );

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onStart runs after onCreateView and fills listItems, so the list exists before
                // any tap can arrive.
                Favrite currentfavrite = listItems.get(position);
                String uid = currentfavrite.getUid();
                String imageUrl = currentfavrite.getUrl();
                Intent intent = new Intent(getContext(), wallimageActivity.class);
                // The key "id" carries the image URL, not the uid; the detail screen reads both
                // keys.
                intent.putExtra("id", imageUrl);
                intent.putExtra("uid", uid);
                startActivity(intent);

                // A loaded ad is shown right away. Otherwise a new ad is created and starts
                // loading, so it can only be shown on a later tap once loading has finished.
                if (interstitialAd != null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else {
                    interstitialAd = new InterstitialAd(Objects.requireNonNull(getContext()), "YOUR_PLACEMENT_ID");
                    InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Clearing the field makes the next tap take the else branch and
                            // request a fresh ad.
                            if (interstitialAd != null) {
                                interstitialAd = null;
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialActivityDestroyed() {
                        }
                    };
                    interstitialAd.setAdListener(listener);
                    interstitialAd.loadAd();
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {

    // Toggles the empty-state text; with zero favorites the grid is empty and the text is visible.
    if( db.getFavoritesCount() > 0){

                nofavte.setVisibility(View.GONE);
       }else {
                nofavte.setVisibility(View.VISIBLE);
            }
            // Both lists are recreated, so repeated onStart calls do not add duplicate entries.
            favriteList = new ArrayList<>();
            listItems = new ArrayList<>();
            favriteList = db.getAllFavorites();
            for (Favrite favrite : favriteList) {
        Favrite listItem = new Favrite();
        listItem.setUid(favrite.getUid());
        listItem.setUrl(favrite.getUrl());
       // Only the display copy gets the prefix: a stored value x is shown as "Added on: x", and
       // the database row is left unchanged.
       listItem.setDateItemAdded("Added on: " + favrite.getDateItemAdded());
        listItems.add(listItem);

    }
        // The adapter is rebuilt rather than updated, so it always holds the new listItems
        // instance.
        favoritAdapter = new FavoritAdapter(getContext(), listItems);
        gridView.setAdapter(favoritAdapter);
        favoritAdapter.notifyDataSetChanged();
        super.onStart();
    }

}
