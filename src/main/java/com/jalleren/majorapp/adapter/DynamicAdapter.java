/*
 * Shows a list of dynamic entries, each with an avatar, content text and a relative time. The
 * adapter keeps the caller's list reference, so the caller edits that list and then calls
 * notifyDataSetChanged. Avatars load through Picasso from a URL built on the app base URL from
 * ApiUrls.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.model.dynamic.DynamicItem;
import com.jalleren.majorapp.utils.TimeFormatUtils;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseAdapter {

    private Context context ;
    /**
     * The constructor replaces this with the caller's list. That list must be non-null, because
     * getCount calls size on it.
     */
    private List<DynamicItem> dynamics = new ArrayList<DynamicItem>();

    public DynamicAdapter(Context context, List<DynamicItem> dynamics) {
        this.context = context ;
        this.dynamics = dynamics ;
    }

    public DynamicItem getDynamic(int position) {
        return dynamics.get(position);
    }

    public List<DynamicItem> getDynamics() {
        return dynamics;
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return getDynamic(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicHolder holder = null ;
        if (convertView == null) {
            holder = new DynamicHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic, null);
            holder.avatarImage = (ImageViewPlus) convertView.findViewById(R.id.img_item_friend_header);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_friend_name);
            holder.actionText = (TextView) convertView.findViewById(R.id.tv_item_friend_action);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_item_friend_content);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_friend_time);
            convertView.setTag(holder);
        } else {
            holder = (DynamicHolder) convertView.getTag();
        }
        // The default avatar is set before any load, so rows without an image show it.
        holder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        DynamicItem item = dynamics.get(position);
        if (!TextUtils.isEmpty(item.getImg())) {
            // The URL is the app base URL, then "photo/", then the image name; for example, img
            // "a.jpg" gives the base URL plus "photo/a.jpg". The same drawable is used as
            // placeholder and on error.
            Picasso.with(context)
                    .load(ApiUrls.getAppUrl() + "photo/" + item.getImg())
                    .placeholder(R.drawable.total_rank_user_header)
                    .error(R.drawable.total_rank_user_header)
                    .tag(context)
                    .into(holder.avatarImage);
        }
        holder.contentText.setText(item.getContent());
        // A creation date that is not a decimal long is logged, and the row still binds with
        // the time cleared.
        try {
            holder.timeText.setText(TimeFormatUtils.formatTimeAgo(Long.parseLong(item.getCreate_date())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.timeText.setText("");
        }
        return convertView;
    }

    class DynamicHolder {
        private ImageViewPlus avatarImage;
        private TextView nameText;
        private TextView actionText;
        private TextView contentText;
        private TextView timeText;
    }
}
