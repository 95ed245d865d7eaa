/*
 * Drives an ExpandableListView of coupons, with one group row per CouponPCEntity parent and child
 * rows from its child list. Group rows use the useless-coupon layout and show money, name and
 * expiry, with the order-limit line kept blank; child rows show a fixed text in gray. The checkbox
 * mirrors the parent's parentIsChecked flag. Tapping it flips the flag, expands or collapses that
 * group through the stored ExpandableListView, then notifies the adapter so rows redraw.
 */
package com.jalleren.majorapp.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.coupon.CouponPCEntity;

import java.util.List;

public class UselessCouponAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<CouponPCEntity> coupons;
	/**
	 * Overwritten on each group bind; it holds only the holder of the row currently being bound.
	 */
	private UselessCouponGroupViewHolder groupHolder;
	private UselessCouponChildViewHolder childHolder;
	/**
	 * Kept so the checkbox listener can open or close its own group.
	 */
	private ExpandableListView listView;

	public UselessCouponAdapter(Context context, List<CouponPCEntity> coupons,
			ExpandableListView listView) {
		this.context = context;
		this.coupons = coupons;
		this.listView = listView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return coupons.get(groupPosition).getChild().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coupon_child, null);
			childHolder = new UselessCouponChildViewHolder();
			childHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_item_ctx);
			convertView.setTag(childHolder);
		} else {
			childHolder = (UselessCouponChildViewHolder) convertView.getTag();
		}
		childHolder.textView.setText("满0.1元可用。");
		// The gray color is set on every bind, so all child rows here are gray whether new or
		// recycled.
		childHolder.textView.setTextColor(Color.rgb(136, 136, 136));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A parent with an empty child list has nothing to show when expanded.
		return coupons.get(groupPosition).getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return coupons.get(groupPosition).getParent();
	}

	@Override
	public int getGroupCount() {
		return coupons.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_coupon_parent_useless, null);
			groupHolder = new UselessCouponGroupViewHolder();
			groupHolder.moneyView = (TextView) convertView
					.findViewById(R.id.tv_coupon_money);
			groupHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_coupon_name);
			groupHolder.requestView = (TextView) convertView
					.findViewById(R.id.tv_coupon_request);
			groupHolder.dateView = (TextView) convertView
					.findViewById(R.id.tv_coupon_date);
			groupHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_coupon_rule);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (UselessCouponGroupViewHolder) convertView.getTag();
		}

		// Both states are written because a recycled row may still show the checkbox of another
		// coupon.
		if (coupons.get(groupPosition).getParent().isParentIsChecked()) {
			groupHolder.checkBox.setChecked(true);
		} else {
			groupHolder.checkBox.setChecked(false);
		}
		groupHolder.moneyView.setText(coupons.get(groupPosition).getParent()
				.getMoney());
		groupHolder.nameView.setText(coupons.get(groupPosition).getParent()
				.getName());
		// The order-limit text is always blank here, unlike in NoUseCouponAdapter, which fills it
		// from getOrderPriceLimit.
		groupHolder.requestView.setText("" );

		// The date is appended as getDate returns it; through string concatenation a null date
		// shows as "有效期至null".
		groupHolder.dateView.setText("有效期至"
				+ coupons.get(groupPosition).getParent().getDate());

		// A new listener per bind carries the current groupPosition, so a recycled checkbox
		// toggles the coupon it now displays.
		groupHolder.checkBox
				.setOnClickListener(new UselessCouponCheckListener(
						groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class UselessCouponGroupViewHolder {
		TextView moneyView;
		TextView nameView;
		TextView requestView;
		TextView dateView;
		CheckBox checkBox;
	}

	class UselessCouponChildViewHolder {
		TextView textView;
	}

	class UselessCouponCheckListener implements View.OnClickListener {

		private int position;

		public UselessCouponCheckListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A tap on an unchecked coupon sets the flag and expands its group; a tap on a checked
			// one clears the flag and collapses the group.
			if (!coupons.get(position).getParent().isParentIsChecked()) {
				coupons.get(position).getParent().setParentIsChecked(true);
				listView.expandGroup(position);
			} else {
				coupons.get(position).getParent().setParentIsChecked(false);
				listView.collapseGroup(position);
			}
			// getGroupView then reads the new flag, so the checkbox and the expansion state stay
			// matched.
			notifyDataSetChanged();

		}
	}

}
