/*
 * Feeds a list-style view with one image cell per favorite, loading each favorite's URL into its
 * cell with Picasso. The list passed to the constructor is held by reference, so a caller that
 * changes it must notify the adapter before the view will reflect the change.
 */
package com.lorvalin.vpubgwallppr.Control;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.lorvalin.vpubgwallppr.R;
import com.lorvalin.vpubgwallppr.data.Favrite;

import java.util.List;
import java.util.Objects;

public class FavoritAdapter extends BaseAdapter{

    private Context context;
    private List<Favrite> favrites;

    public FavoritAdapter(Context context,List<Favrite> favrites)
    {
        this.context=context;
        this.favrites=favrites;
    }

    @Override
    public int getCount() {
        return favrites.size();
    }

    @Override
    public Object getItem(int position) {
        return favrites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an item's id changes if the list is reordered.
        return position;
    }

    /**
     * Sizes every cell to half the screen in each dimension; for example, a 1080x2340 display
     * gives 540x1170 cells.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width=size.x/2;
        int height=size.y/2;

        Favrite favrite=favrites.get(position);
        // A recycled view is reused as it is, and the imageborder layout is inflated only when
        // none is offered; requireNonNull fails at once if the inflater service is missing.
        if(convertView ==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = Objects.requireNonNull(inflater).inflate(R.layout.imageborder, null);
        }
        ImageView imageView = convertView.findViewById(R.id.itemimage);
        ProgressBar progressBar = convertView.findViewById(R.id.progessbars);


        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Layout params are set on every call, so recycled views also pick up the current
        // screen-based size.
        convertView.setLayoutParams(new AbsListView.LayoutParams(width,height));
        convertView.setPadding(1, 1, 1, 1);

        // Picasso loads the image asynchronously, and both callbacks are empty, so success and
        // failure trigger no extra work here.
        Picasso.get().load(favrite.getUrl()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });

        return convertView;
    }
}
