/*
 * Renders HotMajor items from the ArrayAdapter's list as rows of three text views for the city,
 * college and major names. Rows are recycled through a holder stored in the view tag, and all
 * three texts are set on every bind so recycled rows never show stale values.
 */
package com.jalleren.majorapp.adapter.aim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.HotMajor;

public class HotMajorAdapter extends ArrayAdapter<HotMajor> {

	private Context context;

	public HotMajorAdapter(Context context) {

		// Resource id 0 is unused by the base class since getView inflates item_aim_show1 itself.
		super(context, 0);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HotMajorViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_aim_show1, null);
			holder = new HotMajorViewHolder();
			holder.areaView = (TextView) convertView
					.findViewById(R.id.item_aim_area);
			holder.schoolView = (TextView) convertView
					.findViewById(R.id.item_aim_school);
			holder.majorView = (TextView) convertView
					.findViewById(R.id.item_aim_major);
			convertView.setTag(holder);
		} else {
			holder = (HotMajorViewHolder) convertView.getTag();
		}
		// getItem reads the ArrayAdapter's internal list, which callers fill through add or
		// addAll.
		HotMajor hotMajor = getItem(position);
		holder.areaView.setText(hotMajor.cityName);
		holder.schoolView.setText(hotMajor.collegeName);
		holder.majorView.setText(hotMajor.majorName);
		return convertView;
	}

	class HotMajorViewHolder {
		TextView areaView;
		TextView schoolView;
		TextView majorView;
	}
}
