/*
 * Supplies a GridView with one cell per Upload. getView reuses or inflates the imageborder layout,
 * sizes it to half the screen each way and has Picasso fetch the upload's imageurl into it.
 * getItem returns the Upload itself, so callers can read its URL and uid.
 */
package com.lorvalin.vpubgwallppr.Control;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lorvalin.vpubgwallppr.R;
import com.lorvalin.vpubgwallppr.model.Upload;

import java.util.List;

/**
 * Grid adapter of the database tabs: each upload's image from its URL, in the same cells as
 * FavoritAdapter. The list is kept by reference.
 */
public class GridAdapeter extends BaseAdapter {

    private Context context;
    private List<Upload> uploads;

    public GridAdapeter(Context context, List<Upload> uploads) {
        this.context = context;
        this.uploads = uploads;
    }

    @Override
    public int getCount() {
        return uploads.size();
    }

    @Override
    public Object getItem(int position) {
        return uploads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params are dropped and have to be
            // set explicitly below.
            convertView = LayoutInflater.from(context).inflate(R.layout.imageborder, null);
        }
        ImageView imageView = convertView.findViewById(R.id.itemimage);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        convertView.setLayoutParams(new AbsListView.LayoutParams(size.x / 2, size.y / 2));
        convertView.setPadding(1, 1, 1, 1);
        Picasso.get().load(uploads.get(position).getImageurl()).into(imageView);
        return convertView;
    }
}
