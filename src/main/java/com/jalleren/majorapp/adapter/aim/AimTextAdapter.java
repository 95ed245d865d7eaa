/*
 * Lists AimSelectEntity entries and highlights every row whose ctx text equals the text given at
 * construction, with teal text and a visible check image. Other rows get gray text and a hidden
 * check. The selected text is fixed for the adapter's life, as there is no setter.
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

import java.util.ArrayList;
import java.util.List;

public class AimTextAdapter extends BaseAdapter {
	private List<AimSelectEntity> items = new ArrayList<AimSelectEntity>();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Compared with each row's getCtx(); a null value matches no row.
	 */
	private String selectedText;

	public AimTextAdapter(String text, Context context,
			List<AimSelectEntity> items) {
		this.context = context;
		this.items = items;
		selectedText = text;
		this.inflater = LayoutInflater.from(context);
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
		AimTextViewHolder mainViewHolder = null;
		if (convertView == null) {
			mainViewHolder = new AimTextViewHolder();
			convertView = inflater.inflate(R.layout.item_aim_select, null);
			mainViewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_item_ctx);
			mainViewHolder.checkView = (ImageView) convertView
					.findViewById(R.id.img_item_yes);
			convertView.setTag(mainViewHolder);
		} else {
			mainViewHolder = (AimTextViewHolder) convertView.getTag();
		}
		mainViewHolder.nameView.setText(items.get(position).getCtx());
		// equals is called on the row text, so a row whose getCtx() is null throws; if several
		// rows share the selected text, all of them are marked.
		if (items.get(position).getCtx().equals(selectedText)) {
			mainViewHolder.nameView.setTextColor(Color.rgb(15, 203, 200));
			mainViewHolder.checkView.setVisibility(View.VISIBLE);
		} else {
			mainViewHolder.nameView.setTextColor(Color.rgb(50, 50, 50));
			mainViewHolder.checkView.setVisibility(View.GONE);
		}

		return convertView;
	}

	class AimTextViewHolder {
		TextView nameView;
		ImageView checkView;
	}
}
