/*
 * Lists AimSelectEntity entries and marks one row as selected by its index, coloring that row's
 * text teal and the rest dark gray. The starting index comes from the "major_position" preference,
 * and setSelectedPosition replaces it and redraws. The check image is inflated but kept hidden in
 * every row.
 */
package com.jalleren.majorapp.adapter.aim;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.AimSelectEntity;
import com.jalleren.majorapp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class AimPositionAdapter extends BaseAdapter {

	private List<AimSelectEntity> items = new ArrayList<AimSelectEntity>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Index of the highlighted row; a value outside 0 to getCount() - 1 highlights nothing.
	 */
	private int selectedPosition = -1;

	public AimPositionAdapter(Context context, List<AimSelectEntity> items) {
		this.context = context;
		this.items = items;
		// The stored index is compared with list positions, so it points at the intended row only
		// if the list comes in the same order as when the index was saved.
		selectedPosition = PrefsUtils.getInt(context, "major_position");
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Makes visible rows rebind, so the old highlight turns gray and the new one teal.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AimPositionViewHolder mainViewHolder = null;
		if (convertView == null) {
			mainViewHolder = new AimPositionViewHolder();
			convertView = inflater.inflate(R.layout.item_aim_select, null);
			mainViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_item_ctx);
			mainViewHolder.checkView = (ImageView) convertView
					.findViewById(R.id.img_item_yes);
			convertView.setTag(mainViewHolder);
		} else {
			mainViewHolder = (AimPositionViewHolder) convertView.getTag();
		}
		mainViewHolder.nameView.setText(items.get(position).getCtx());
		// Selection here is shown by text color only; the check image is hidden whatever the
		// position.
		mainViewHolder.checkView.setVisibility(View.GONE);

		// Both branches set a color because a recycled row keeps the color of its previous
		// position.
		if (selectedPosition == position) {
			mainViewHolder.nameView.setTextColor(Color.rgb(15, 203, 200));
		} else {
			mainViewHolder.nameView.setTextColor(Color.rgb(50, 50, 50));
		}

		return convertView;
	}

	class AimPositionViewHolder {
		TextView nameView;
		ImageView checkView;
	}
}
