/*
 * Fills each grid cell with a picture loaded through Picasso. The picture comes either from a
 * local file or from a server URL built by ImageUrls.getFullUrl, depending on the flag fixed at
 * construction.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Grid of a dynamic's pictures. Items are server paths, or local file paths when local is true.
 */
public class ImageGridAdapter extends ArrayAdapter<String> {

    private boolean local;

    public ImageGridAdapter(Context context, boolean local) {
        // The layout resource passed here is 0 because getView inflates item_image_grid itself;
        // items are added through the ArrayAdapter methods.
        super(context, 0);
        this.local = local;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are recycled, and a reused cell's ImageView gets a new Picasso request that
        // replaces any still pending for it. Tagging requests with the context lets them be paused
        // or cancelled together.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.item_grid_image);
        String path = getItem(position);
        // default_image shows while loading and stays on failure.
        (local ? Picasso.with(getContext()).load(new File(path)) : Picasso.with(getContext()).load(ImageUrls.getFullUrl(path)))
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .tag(getContext())
                .into(image);
        return convertView;
    }
}
