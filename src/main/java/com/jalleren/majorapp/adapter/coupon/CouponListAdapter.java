/*
 * Binds a list of coupon entries, each a parent record plus a list of child records, to an
 * ExpandableListView, with one styled group row per coupon and one fixed-text row per child. Each
 * group row is colored by the parent's use flag, and its checkbox shows the parent's expanded
 * flag. Clicking the checkbox flips that flag and expands or collapses the group through the
 * stored listView. Clicking the row body selects that coupon alone, or deselects it, and passes
 * the whole list to the registered listener. Both click handlers change flags on the shared entity
 * list and then call notifyDataSetChanged, so every visible row is redrawn from those flags.
 */
package com.jalleren.majorapp.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.coupon.CouponPCEntity;

import java.util.List;

/**
 * ExpandableListView的数据适配器(优惠券可使用状态)
 */
public class CouponListAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<CouponPCEntity> coupons;
    /**
     * Holds only the holder of the row bound most recently; getGroupView reassigns it on every
     * call, so it carries no state between rows.
     */
    private GroupHolder groupHolder;
    private ChildHolder childHolder;
    private ExpandableListView listView;

    /**
     * Gray marks unselected coupons; checkedColor marks the money and currency of the selected
     * coupon; darkColor marks the name and requirement text of the selected coupon.
     */
    private int grayColor = Color.rgb(136, 136, 136);
    private int checkedColor = Color.rgb(255, 91, 70);
    private int darkColor = Color.rgb(50, 50, 50);

    /**
     * Must be set before any row body is clicked, because CouponSelectClickListener calls it
     * directly.
     */
    private OnCouponCheckedListener listener;

    public CouponListAdapter(Context context, List<CouponPCEntity> coupons, ExpandableListView listView){
        this.context = context;
        // The list is stored by reference, so the flags the click handlers set on its entries are
        // visible to the caller.
        this.coupons = coupons;
        this.listView = listView;
    }

    public void setOnCouponCheckedListener(OnCouponCheckedListener listener){
        this.listener = listener;
    }

    public interface OnCouponCheckedListener{
        /**
         * isChecked is the new state of the clicked coupon; after a check, the clicked parent is
         * the only one in the list with its use flag set.
         */
        void onCouponChecked(boolean isChecked, List<CouponPCEntity> coupons);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return coupons.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which hasStableIds reports as stable.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_coupon_child, null);
            childHolder = new ChildHolder();
            childHolder.text = (TextView)convertView.findViewById(R.id.tv_item_ctx);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildHolder)convertView.getTag();
        }
        // Every child row shows the same fixed text and reads nothing from the child entity.
        childHolder.text.setText("满0.1元可用。");
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_coupon_parent_useful, null);
            groupHolder = new GroupHolder();
            groupHolder.money = (TextView)convertView.findViewById(R.id.tv_coupon_money);
            groupHolder.name = (TextView)convertView.findViewById(R.id.tv_coupon_name);
            groupHolder.request = (TextView)convertView.findViewById(R.id.tv_coupon_request);
            groupHolder.currency = (TextView)convertView.findViewById(R.id.renminbi);
            groupHolder.date = (TextView)convertView.findViewById(R.id.tv_coupon_date);
            groupHolder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_coupon_rule);
            groupHolder.selectedIcon = (ImageView)convertView.findViewById(R.id.img_coupon);
            groupHolder.itemLayout = (RelativeLayout)convertView.findViewById(R.id.rl_item);
            groupHolder.tabIcon = (ImageView)convertView.findViewById(R.id.img_coupon_tab_off);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (GroupHolder)convertView.getTag();
        }
        // Every styled property is set in both branches, because a recycled view may still carry
        // the colors, icon visibility and tab image of another coupon.
        if (coupons.get(groupPosition).getParent().isUseCouponChecked()){
            groupHolder.money.setTextColor(checkedColor);
            groupHolder.currency.setTextColor(checkedColor);
            groupHolder.selectedIcon.setVisibility(View.VISIBLE);
            groupHolder.name.setTextColor(darkColor);
            groupHolder.request.setTextColor(darkColor);
            groupHolder.tabIcon.setImageResource(R.drawable.coupon_tab_no);
        }else {
            groupHolder.money.setTextColor(grayColor);
            groupHolder.currency.setTextColor(grayColor);
            groupHolder.selectedIcon.setVisibility(View.GONE);
            groupHolder.name.setTextColor(grayColor);
            groupHolder.request.setTextColor(grayColor);
            groupHolder.tabIcon.setImageResource(R.drawable.coupon_tab_off);
        }
        groupHolder.money.setText(coupons.get(groupPosition).getParent().getMoney());
        groupHolder.name.setText(coupons.get(groupPosition).getParent().getName());
        // A limit of "50" gives "满50元可用". An empty or null limit clears the text, so a recycled
        // row cannot keep the previous coupon's requirement.
        if(!TextUtils.isEmpty(coupons.get(groupPosition).getParent().getOrderPriceLimit())){
            groupHolder.request.setText("满"+coupons.get(groupPosition).getParent().getOrderPriceLimit()+"元可用");
        }else{
            groupHolder.request.setText("");
        }
        groupHolder.date.setText("有效期至"+coupons.get(groupPosition).getParent().getDate());
        groupHolder.checkBox.setVisibility(View.VISIBLE);
        groupHolder.checkBox.setChecked(coupons.get(groupPosition).getParent().isParentIsChecked());
        // New listeners are attached on every bind so they capture this groupPosition; a recycled
        // view may have shown a different group before.
        groupHolder.checkBox.setOnClickListener(new CouponExpandClickListener(groupPosition));
        groupHolder.itemLayout.setOnClickListener(new CouponSelectClickListener(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 父Item展开按钮监听器
     */
    class CouponExpandClickListener implements View.OnClickListener{
        private int position;

        public CouponExpandClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Keeps the parent's expanded flag and the list's real expansion in step: an unset
            // flag is set and the group expands, and a set flag is cleared and the group
            // collapses.
            if (!coupons.get(position).getParent().isParentIsChecked()){
                coupons.get(position).getParent().setParentIsChecked(true);
                listView.expandGroup(position);
            }else {
                coupons.get(position).getParent().setParentIsChecked(false);
                listView.collapseGroup(position);
            }
            notifyDataSetChanged();
        }
    }

    class CouponSelectClickListener implements View.OnClickListener{
        private int position;

        public CouponSelectClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the already selected coupon deselects it, and the listener gets false with
            // the updated list.
            if (coupons.get(position).getParent().isUseCouponChecked()){
                coupons.get(position).getParent().setUseCouponChecked(false);
                listener.onCouponChecked(false, coupons);
            }else {
                // Enforces single selection. With three coupons, clicking position 1 leaves the
                // use flags as false, true, false, whatever they were before.
                for (int i = 0; i < coupons.size(); i++){
                    if (position == i){
                        coupons.get(i).getParent().setUseCouponChecked(true);
                    }else {
                        coupons.get(i).getParent().setUseCouponChecked(false);
                    }
                }
                // Told once the other flags are cleared, so the listener sees only this coupon checked.
                listener.onCouponChecked(true, coupons);
            }
            // Redraws all rows so the colors and icons of the coupon selected before also change
            // back.
            notifyDataSetChanged();
        }
    }

    /**
     * 父布局ViewHolder
     */
    class GroupHolder{
        TextView money;
        TextView name;
        TextView request;
        TextView currency;
        CheckBox checkBox;
        ImageView selectedIcon;
        TextView date;
        ImageView tabIcon;
        RelativeLayout itemLayout;
    }

    /**
     * 子布局ViewHolder
     */
    class ChildHolder{
        TextView text;
    }
}
