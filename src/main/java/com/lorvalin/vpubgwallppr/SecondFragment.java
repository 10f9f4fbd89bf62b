/*
 * Streams wallpaper records from the Firebase Realtime Database node "threedw" into a two-column
 * grid, with a banner ad below and an interstitial ad tied to taps. Each child delivered by the
 * listener is appended to uploads in arrival order, and the adapter is rebuilt from that list. The
 * tap handler reads the same list by grid position and opens wallimageActivity with the image URL
 * and uid. onDestroyView detaches the listener and destroys both ads, so no callbacks reach the
 * views after they are destroyed.
 */
package com.lorvalin.vpubgwallppr;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lorvalin.vpubgwallppr.Control.GridAdapeter;
import com.lorvalin.vpubgwallppr.model.Upload;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SecondFragment extends Fragment {
    private GridView gridView, catgridr;
    private ProgressBar mainprogress;
    private FirebaseDatabase mdatabase;
    private DatabaseReference mdatabaseRef;
    private ImageView imagecard;
    private GridAdapeter gridAdapeter;
    /**
     * Written by the child listener and read by the tap handler; it is the list passed to each new
     * adapter.
     */
    private List<Upload> uploads;
    private CardView cardView;
    private Animation zoomanim, gridclick;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Stored so that onDestroyView can remove this exact listener.
     */
    private ChildEventListener childEventListener;

    public SecondFragment() {


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        mdatabase = FirebaseDatabase.getInstance();
        gridView = view.findViewById(R.id.gridviewsec);

        gridView.setNumColumns(2);
        mainprogress = view.findViewById(R.id.progessbars);
        gridclick = AnimationUtils.loadAnimation(getContext(), R.anim.gallery_item_clicked);
        zoomanim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom);
        uploads = new ArrayList<>();

        // Each onCreateView call starts a fresh uploads list and attaches a child listener here,
        // which onDestroyView removes.
        mdatabaseRef = mdatabase.getReference().child("threedw");

        // The banner is created, starts loading and is placed in its container.
        adView = new AdView(Objects.requireNonNull(getContext()), "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_containers);

        adView.loadAd();
        adContainer.addView(adView);
        interstitialAd = new InterstitialAd(Objects.requireNonNull(getContext()), "YOUR_INTERSTITIAL_PLACEMENT_ID" );

            // No try/catch surrounds this call, so an exception here propagates out of
            // onCreateView.
            childEventListener = mdatabaseRef.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

                    // The spinner hides on the first child and stays hidden.
                    mainprogress.setVisibility(View.GONE);
                    Upload upload = dataSnapshot.getValue(Upload.class);
                    // Items are appended without reordering, so grid position i is the i-th child
                    // delivered.
                    uploads.add(upload);
                    // A new adapter is built for each child, so the grid redraws from the whole
                    // list every time.
                    gridAdapeter = new GridAdapeter(getContext(), uploads);
                    gridView.setAdapter(gridAdapeter);
                    gridAdapeter.notifyDataSetChanged();
                }

                // Updates, removals and moves are ignored, so uploads only grows while the
                // listener is attached.
                @Override
                public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {
                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // On failure the spinner is hidden and a toast is shown; there is no retry,
                    // and items already received stay in the grid.
                    mainprogress.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Wallpapers not load..", Toast.LENGTH_LONG).show();


                }
            });


         gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation( gridclick);
                // Because items are only appended in order, the position maps directly to the item
                // shown in that cell.
                Upload currentupload = uploads.get(position);
                String uid = currentupload.getUid();
                String imageUrl = currentupload.getImageurl();

                Intent intent = new Intent(getContext(), wallimageActivity.class);
                intent.putExtra("id", imageUrl);
                intent.putExtra("uid", uid);
                startActivity(intent);
                // A loaded ad is shown at once. Otherwise a new ad is created and starts loading,
                // so it can be shown only on a later tap.
                if (interstitialAd != null && interstitialAd.isAdLoaded()){
                    interstitialAd.show();
                }else {
                    interstitialAd = new InterstitialAd(Objects.requireNonNull(getContext()), "YOUR_PLACEMENT_ID");
                    InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (interstitialAd != null) {

                                // Once the field is null, the next tap creates and loads a fresh
                                // ad.
                                interstitialAd = null;
                            }
                        }
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                        }
                        @Override
                        public void onAdLoaded(Ad ad) {
                        }
                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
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
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener stops child events from reaching a grid that no longer exists.
        mdatabaseRef.removeEventListener(childEventListener);
        adView.destroy();
        // The field can be null after a dismissal, hence the check before destroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
