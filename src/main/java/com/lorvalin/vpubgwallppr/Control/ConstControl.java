/*
 * Writes a bitmap to a folder on external storage, or scales it to the screen and sets it as the
 * device wallpaper, reporting each outcome with a toast. Both operations use the Context given to
 * the constructor, which they need for toasts, the media scanner and the system services.
 */
package com.lorvalin.vpubgwallppr.Control;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class ConstControl {
    private Context context;

    public ConstControl(Context context) {
        this.context=context;
    }

    /**
     * Saves the bitmap as a PNG with a random name in the PubgWallpaper folder on external
     * storage. It then asks the media scanner to index that path so gallery apps can list it.
     */
    public void SaveWallpaper(final Bitmap wallpaperBitmap)
    {
        File mediaStorage = new File(Environment.getExternalStorageDirectory(), "PubgWallpaper");
        // The result of mkdirs is not checked, so a folder that already exists is simply reused.
        mediaStorage.mkdirs();

        // nextInt spans the whole int range, so the name can carry a minus sign; for example, n =
        // -42 gives vmwallpp--42.png.
        int n = new Random().nextInt();
        String fnamunique = "vmwallpp-"+n+".png";

        final File destinationFile = new File(mediaStorage, fnamunique);

        // A repeated random number would land on an existing file, so that file is deleted and the
        // new image replaces it.
        if (destinationFile.exists()) {
            destinationFile.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destinationFile);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            wallpaperBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Toast.makeText(context, "Wallpaper Saved! at PhoneStorage/PubgWallpaper", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            // If the stream was opened before the failure, it is closed here; a close error is
            // dropped because the failure toast follows anyway.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(context, "Required Storage permission", Toast.LENGTH_LONG).show();
        }
        // The scan runs after the try/catch in both the success and failure paths, and its
        // listener only logs the scanned path and content URI.
        MediaScannerConnection.scanFile(context, new String[] { destinationFile.toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener()
                {
                    @Override
                    public void onScanCompleted(String path, Uri uri)
                    {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }
    public void SetAsWallpaper(Bitmap bitmap)
    {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        // Stretches the bitmap to exactly the screen size without keeping its aspect ratio; for
        // example, a 2000x1000 image on a 1080x1920 screen is squeezed horizontally and stretched
        // vertically. Passing true turns on filtering for smoother scaling.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth , screenHeight, true);
        if (null != resizedBitmap) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            try {
                wallpaperManager.setBitmap(resizedBitmap);
                Toast.makeText(context,"Wallpaper set successfully!",Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context,"sorry!Unable to set Wallpaper"+e,Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Try Again", Toast.LENGTH_LONG).show();
        }
    }
}
