/*
 * Shows Topics items from the ArrayAdapter's own list as rows with an image, a title wrapped in #
 * marks, content text and a dynamic-count line. Items are added through the inherited ArrayAdapter
 * methods, and getView recycles rows through a holder kept in the view tag.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.Topics;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

public class TopicAdapter extends ArrayAdapter<Topics> {

	private Context context;
	
	public TopicAdapter(Context context) {
		// The resource id 0 is never used by the base class because getView is overridden and
		// inflates its own layout.
		super(context, 0);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_topic_list, null);
			holder = new TopicViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.item_topic_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_topic_content);
			holder.dynamicCountView = (TextView)convertView.findViewById(R.id.item_topic_dynamic_count);
			holder.imageView = (ImageView)convertView.findViewById(R.id.item_topic_img);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();

		}

		Topics topics = getItem(position);
		// The image URL is built by ImageUrls.getFullUrl from topics.img; default_image shows
		// while loading and on failure, and tagging with the context lets this screen's Picasso
		// requests be paused or cancelled together.
		Picasso.with(getContext()).load(ImageUrls.getFullUrl(topics.img)).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(holder.imageView);
		// For a title "Math" the row shows "#Math#".
		holder.titleView.setText("#"+topics.title+ "#");
		holder.contentView.setText(topics.content);
		holder.dynamicCountView.setText(topics.dynamicCount+"条动态");
		return convertView;  
	}

	class TopicViewHolder {
		TextView titleView;
		TextView contentView;
		TextView dynamicCountView;
		ImageView imageView;
	}
}
