/*
 * Shows a list of image URLs as 200 by 200 thumbnails loaded by Picasso and centred by one shared
 * LinearLayout.LayoutParams. A thumbnail becomes clickable only after its image loads, and the
 * click opens ImageGalleryActivity with the whole list and the tapped position.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.ImageGalleryActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends BaseAdapter{


    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty default is replaced by the constructor argument, which is held by reference and
     * also handed to the gallery.
     */
    private List<String> pictures = new ArrayList<>();
    LinearLayout.LayoutParams params;

    public PictureAdapter(Context context ,List<String> pictures) {
        this.pictures = pictures;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // One LayoutParams instance is built here and applied to every thumbnail in getView.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        class PictureHolder {
            protected ImageView image;

            public PictureHolder(ImageView image) {
                this.image = image;
            }
        }

        PictureHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer_picture, null);
            ImageView icon = (ImageView) convertView.findViewById(R.id.grid_icon);
            holder = new PictureHolder(icon);
            convertView.setTag(holder);
        }else{

            holder = (PictureHolder) convertView.getTag();
        }
        final PictureHolder clickHolder = holder;
        // Clears any listener left from the row's earlier bind, so a tap cannot open the gallery
        // at a stale position before this row's image has loaded.
        holder.image.setOnClickListener(null);
        // Picasso scales the image to 200 by 200, shows default_image while loading and load_error
        // on failure.
        Picasso.with(context)
                .load(pictures.get(position))
                .resize(200, 200)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.load_error)
                .into(holder.image, new Callback(){
                    @Override
                    public void onSuccess() {
                        Log.i("LT", "答案图片加载成功~");
                        // Set only on success, so a thumbnail whose load failed has no click
                        // action.
                        clickHolder.image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageGalleryActivity.start(context,pictures,position);
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        Log.i("LT", "答案图片加载失败！");
                    }
                });

        holder.image.setLayoutParams(params);

        return convertView;
    }

}
