/*
 * Drives an ExpandableListView of coupons, where each CouponPCEntity supplies a group row from its
 * parent and child rows from its child list. A group row shows money, name, an order-limit line,
 * an expiry line and a checkbox whose state comes from the parent's parentIsChecked flag. Tapping
 * the checkbox flips that flag, expands or collapses the group in the list passed to the
 * constructor, and notifies the adapter so rows redraw from the flag. The flag thus governs both
 * the checkbox and whether the group is open.
 */
package com.jalleren.majorapp.adapter.coupon;

import android.content.Context;
import android.text.TextUtils;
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

public class NoUseCouponAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<CouponPCEntity> coupons;
	/**
	 * Reassigned on every group bind; it only holds the holder of the row being bound at that
	 * moment.
	 */
	private NoUseCouponGroupViewHolder groupHolder;
	private NoUseCouponChildViewHolder childHolder;
	/**
	 * Kept so the click listener can expand or collapse the group it belongs to.
	 */
	private ExpandableListView listView;

	public NoUseCouponAdapter(Context context, List<CouponPCEntity> coupons,
			ExpandableListView listView) {
		this.context = context;
		this.coupons = coupons;
		this.listView = listView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child entries are returned to callers of getChild, but getChildView does not read them.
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
			childHolder = new NoUseCouponChildViewHolder();
			childHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_item_ctx);
			convertView.setTag(childHolder);
		} else {
			childHolder = (NoUseCouponChildViewHolder) convertView.getTag();
		}
		// Every child row shows the same fixed text, whatever child entry it stands for.
		childHolder.textView.setText("满0.1元可用。");
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child row count equals the parent's child list size, so a group with an empty list
		// expands to nothing.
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
					R.layout.item_coupon_parent_no_use, null);
			groupHolder = new NoUseCouponGroupViewHolder();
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
			groupHolder = (NoUseCouponGroupViewHolder) convertView.getTag();
		}
		// Set both ways so a recycled group row never keeps the checkbox state of another coupon.
		if (coupons.get(groupPosition).getParent().isParentIsChecked()) {
			groupHolder.checkBox.setChecked(true);
		} else {
			groupHolder.checkBox.setChecked(false);
		}
		groupHolder.moneyView.setText(coupons.get(groupPosition).getParent()
				.getMoney());
		groupHolder.nameView.setText(coupons.get(groupPosition).getParent()
				.getName());
		if (!TextUtils.isEmpty(coupons.get(groupPosition).getParent()
				.getOrderPriceLimit())) {
			// Example: an order price limit "100" shows "满100元可用"; null or empty leaves the line
			// blank.
			groupHolder.requestView.setText("满"
					+ coupons.get(groupPosition).getParent()
							.getOrderPriceLimit() + "元可用");
		} else {
			groupHolder.requestView.setText("");
		}

		groupHolder.dateView.setText("有效期至"
				+ coupons.get(groupPosition).getParent().getDate());

		// A fresh listener is attached on each bind so a recycled checkbox acts on the group it
		// now shows, not the one it was inflated for.
		groupHolder.checkBox
				.setOnClickListener(new NoUseCouponCheckListener(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the plain positions returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class NoUseCouponGroupViewHolder {
		TextView moneyView;
		TextView nameView;
		TextView requestView;
		TextView dateView;
		CheckBox checkBox;
	}

	class NoUseCouponChildViewHolder {
		TextView textView;
	}

	class NoUseCouponCheckListener implements View.OnClickListener {

		private int position;

		public NoUseCouponCheckListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The flag is read before it is flipped, so the first tap on an unchecked coupon
			// checks it and expands its group, and the next tap unchecks it and collapses the
			// group.
			if (!coupons.get(position).getParent().isParentIsChecked()) {
				coupons.get(position).getParent().setParentIsChecked(true);
				listView.expandGroup(position);
			} else {
				coupons.get(position).getParent().setParentIsChecked(false);
				listView.collapseGroup(position);
			}
			// Redraws so getGroupView sets the checkbox from the new flag.
			notifyDataSetChanged();

		}
	}

}
