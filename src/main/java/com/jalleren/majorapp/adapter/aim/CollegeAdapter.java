/*
 * Renders Colleges items from the ArrayAdapter's list as cards. Each card has a logo loaded by
 * Picasso from an address built with the college id, plus the name, city, nature, a minimum-score
 * line, an overall-rank line and the special attributes joined into one string. Rows are recycled
 * through a holder in the view tag, so every text is set on each bind, including the empty and
 * placeholder cases.
 */
package com.jalleren.majorapp.adapter.aim;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.Colleges;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

public class CollegeAdapter extends ArrayAdapter<Colleges> {

	private Context context;

	public CollegeAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollegeViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_aim_college, null);
			holder = new CollegeViewHolder();
			holder.logoView = (ImageViewPlus) convertView
					.findViewById(R.id.item_img_attention_header);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_tv_attention_name);
			holder.cityView = (TextView) convertView
					.findViewById(R.id.item_tv_attention_city);
			holder.natureView = (TextView) convertView
					.findViewById(R.id.item_tv_attention_nature);
			holder.minScoreView = (TextView) convertView
					.findViewById(R.id.item_tv_attention_minScore);
			holder.specialAttributesView = (TextView) convertView
					.findViewById(R.id.item_tv_attention_special_attributes);
			holder.rankView = (TextView) convertView
					.findViewById(R.id.item_tv_attention_rank);
			convertView.setTag(holder);
		} else {
			holder = (CollegeViewHolder) convertView.getTag();

		}

		Colleges college = getItem(position);
		holder.nameView.setText(college.name);
		// The logo address is built from college.id; attention_header shows while loading and on
		// failure, and the context tag groups these requests for pausing or cancelling.
		Picasso.with(context)
				.load("http://www.collegelogos.example/static/collegelogo/logo"
						+ college.id + ".jpg")
				.placeholder(R.drawable.attention_header)
				.error(R.drawable.attention_header).tag(context)
				.into(holder.logoView);
		holder.cityView.setText(college.cityName);
		holder.natureView.setText(college.nature);
		
		// The text is cleared when both minScore and minScoreYear are 0.
		if (college.minScore != 0 || college.minScoreYear != 0) {
			// Example: minScoreYear 0 with minScore 550 still passes the test above and shows "
			// 0年最低录取分数：550"; only when both are zero is the line cleared.
			holder.minScoreView.setText("  "+college.minScoreYear + "年最低录取分数："
					+ college.minScore);
		} else {
			holder.minScoreView.setText("");
		}
		// TextUtils.isEmpty treats null and "" alike, so both show "-" in place of a rank.
		if (!TextUtils.isEmpty(college.rank)) {
			holder.rankView.setText("综合排名:"+college.rank+" ");
		}else {
			holder.rankView.setText("综合排名:-"+" ");
		}
		
		//综合招生特色
		StringBuffer sb=new StringBuffer();
		// Each attribute is followed by two spaces, so ["A", "B"] shows "A  B  "; an empty list
		// gives empty text, and a null list throws.
		for (int i = 0; i < college.specialAttributes.size(); i++) {
			sb.append(college.specialAttributes.get(i)+"  ");
		}
		holder.specialAttributesView.setText(sb);
		return convertView;
	}

	class CollegeViewHolder {
		ImageViewPlus logoView;
		TextView nameView;
		TextView cityView;
		TextView natureView;
		TextView minScoreView;
		TextView specialAttributesView;
		TextView rankView;
	}
}
