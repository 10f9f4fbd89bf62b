/*
 * Shows one wallpaper full screen, loaded by URL from the launching intent, with a floating menu
 * to set it as wallpaper, share it or save it, plus a favorite toggle backed by the database. The
 * intent extras "id" (the image URL) and "uid" (the favorite key) are read in onCreate and read
 * again in the favorite handler. Touch input stays blocked until Picasso reports a successful
 * load. The set, share and save actions all take the bitmap currently shown in the image view and
 * pass it to ConstControl or MediaStore.
 */
package com.lorvalin.vpubgwallppr;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lorvalin.vpubgwallppr.Control.ConstControl;
import com.lorvalin.vpubgwallppr.data.DatabaseHandler;
import com.lorvalin.vpubgwallppr.data.Favrite;

public class wallimageActivity extends AppCompatActivity {
    FloatingActionButton fab,set,share,download,Favourite;
    ImageView fullImageview;
    LinearLayout llback,ll_set,ll_share,ll_download;
    ProgressBar progressBar;
    /**
     * Tracks whether the set, share and download rows are showing; each tap on the plus button
     * flips it.
     */
    Boolean isOpen=false;
    Animation fabopenanim,fabcloseanim,forwardanim,backwordanim;
    private DatabaseHandler db;
    /**
     * Mirrors whether uid is stored as a favorite, and decides whether the next tap on the heart
     * removes it or adds it.
     */
    Boolean isFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallimage);
        // block touches until the image has loaded
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        progressBar = findViewById(R.id.progressFab);
        set = findViewById(R.id.fab_set);
        share = findViewById(R.id.fab_shar);
        download = findViewById(R.id.fab_download);
        Favourite = findViewById(R.id.fab_favourite);

        ll_set = findViewById(R.id.learfab_set);
        ll_share = findViewById(R.id.linearfab_share);
        ll_download = findViewById(R.id.linearfab_download);

        llback = findViewById(R.id.lLBack);

        // Built on the application context, so its toasts and system-service lookups are not tied
        // to this activity's lifetime.
        final ConstControl constControl = new ConstControl(getApplicationContext());

        fullImageview = findViewById(R.id.full_image);
        Intent intent = getIntent();
        // The url drives the image load and the favorite record, and the uid is the key used for
        // the database lookup, add and remove.
        String url = intent.getExtras().getString("id");
        String uid = intent.getExtras().getString("uid");
        try {

            if (url != null) {
                // The progress bar is hidden and the touch block lifted only on success; on error
                // the bar stays visible and the window keeps ignoring touches.
                Picasso.get().load(url).into(fullImageview, new Callback() {
                    @Override
                    public void onSuccess() {

                        progressBar.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "Image not load..", Toast.LENGTH_LONG).show();
            }
            // These animations are loaded once here and reused on every tap of the plus button.
            fabopenanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            fabcloseanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            forwardanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.roated_forwardanim);
            backwordanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.roated_backwordanim);

        db = new DatabaseHandler(getApplicationContext());
        try {
            // Sets the initial heart icon and isFav according to whether uid already has a row in
            // the database.
            if(db.CheckIsDataAlreadyInDBorNot(uid)) {
                Favourite.setImageResource(R.drawable.ic_action_name_favorite);
                isFav=true;
            }
            else
            {
                Favourite.setImageResource(R.drawable.ic_action_name_favoriteborder);
                isFav=false;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        Favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The extras are read again from the same intent instead of being captured from
                // onCreate, so they hold the same values.
                Intent intent = getIntent();
                String url = intent.getExtras().getString("id");
                String uid = intent.getExtras().getString("uid");
                    // Flips the favorite state: an existing favorite is removed by uid, otherwise
                    // a new Favrite holding uid and url is added. The icon, the snackbar text and
                    // isFav are then changed to match.
                    if (isFav) {
                        Favourite.setImageResource(R.drawable.ic_action_name_favoriteborder);
                        db.removeFavorite(uid);
                        Snackbar.make(view, "Remove from Favorite!", Snackbar.LENGTH_LONG).show();
                        isFav=false;
                    } else {
                        Favourite.setImageResource(R.drawable.ic_action_name_favorite);
                        Favrite favrite = new Favrite();
                        favrite.setUid(uid);
                        favrite.setUrl(url);
                        db.addFavorite(favrite);
                        Snackbar.make(view, "Added to Favorite!", Snackbar.LENGTH_LONG).show();
                        isFav=true;
                    }
                }
        });

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Takes the bitmap from the drawable currently shown, so the cast depends on
                    // the image view holding a bitmap-backed drawable.
                    Bitmap bitmap = ((BitmapDrawable) fullImageview.getDrawable()).getBitmap();
                    constControl.SetAsWallpaper(bitmap);
            }
        });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bitmap bitmap = ((BitmapDrawable) fullImageview.getDrawable()).getBitmap();
                    // Without write permission, this tap only starts the permission request with
                    // code 101 and shares nothing, so the user must tap again after granting.
                    if (ActivityCompat.checkSelfPermission(wallimageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(wallimageActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                101);
                    } else {
                        // insertImage stores the bitmap in the shared image collection and returns
                        // its content URI as a string, or null when the insert fails, in which
                        // case "Try Again" is shown.
                        String path=MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Image Description", null);
                        if (path == null) {
                            Toast.makeText(wallimageActivity.this, "Try Again", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Uri uri=Uri.parse(path);
                        // An ACTION_SEND intent with EXTRA_STREAM, wrapped in a chooser, lets the
                        // user pick any app that accepts images.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_STREAM,uri);
                        startActivity(Intent.createChooser(intent,"Share Image"));
                    }
                }
            });
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bitmap bitmap = ((BitmapDrawable) fullImageview.getDrawable()).getBitmap();
                    // The save is attempted in both branches, both right after the permission
                    // request and when permission is already held; ConstControl shows its own
                    // toast for either outcome.
                    if (ActivityCompat.checkSelfPermission(wallimageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(wallimageActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                101);
                        constControl.SaveWallpaper(bitmap);
                    } else {

                        constControl.SaveWallpaper(bitmap);

                    }
                }
            });
      //pluse button
            fab = findViewById(R.id.fab_pluse);
         fab.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Closing animates the three rows out, rotates the plus button back and then
                 // hides the rows; opening does the reverse, and isOpen records the new state.
                 if (isOpen) {

                     ll_download.startAnimation(fabcloseanim);
                     ll_share.startAnimation(fabcloseanim);
                     ll_set.startAnimation(fabcloseanim);
                     fab.startAnimation(backwordanim);
                     ll_download.setVisibility(View.INVISIBLE);
                     ll_share.setVisibility(View.INVISIBLE);
                     ll_set.setVisibility(View.INVISIBLE);
                     isOpen = false;


                 } else {
                     ll_set.startAnimation(fabopenanim);
                     ll_share.startAnimation(fabopenanim);
                     ll_download.startAnimation(fabopenanim);
                     fab.startAnimation(forwardanim);
                     ll_set.setVisibility(View.VISIBLE);
                     ll_share.setVisibility(View.VISIBLE);
                     ll_download.setVisibility(View.VISIBLE);
                     isOpen = true;
                 }
             }
         }
         );
        // This layout control behaves like the system back key.
        llback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Only delegates to the default back handling, which finishes this activity.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

}
