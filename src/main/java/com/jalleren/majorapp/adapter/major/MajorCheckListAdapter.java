/*
 * Shows groups of majors in an ExpandableListView, with a checkbox row for each child, and lets
 * the user tick at most three children across all groups. The group checkbox flips the parent's
 * expanded flag and expands or collapses the group through the stored listView. A child checkbox
 * flips the child's flag and updates a running count of ticks. It then tells the listener whether
 * any tick remains. The entity flags are the source of truth: each click changes them and calls
 * notifyDataSetChanged, which rebuilds every checkbox from them.
 */
package com.jalleren.majorapp.adapter.major;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.major.MajorPCCBEntity;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.util.List;

/**
 * ExpandableListView的数据适配器
 */
public class MajorCheckListAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<MajorPCCBEntity> majors;
    private ParentCheckHolder parentHolder;
    private ChildCheckHolder childHolder;
    private ExpandableListView listView;

    /**
     * Must be set before any child checkbox is clicked, because ChildClickListener calls it on
     * every click.
     */
    private OnSelectionChangedListener listener;

    /**
     * Starts at zero and changes only in ChildClickListener, so children already flagged in the
     * supplied list are not counted toward the limit of three.
     */
    private int checkedCount = 0;

    public MajorCheckListAdapter(Context context, List<MajorPCCBEntity> majors, ExpandableListView listView){
        this.context = context;
        this.majors = majors;
        this.listView = listView;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener){
        this.listener = listener;
    }

    public interface OnSelectionChangedListener{
        /**
         * isChecked is true while the running count is above zero; the full list is passed so the
         * receiver can read which children are flagged.
         */
        void onSelectionChanged(boolean isChecked, List<MajorPCCBEntity> majors);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return majors.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_major_child_cb, null);
            childHolder = new ChildCheckHolder();
            childHolder.checkBox = (CheckBox)convertView.findViewById(R.id.item_cb_major_child);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildCheckHolder)convertView.getTag();
        }
        // The checked state is set in both directions because a recycled checkbox may still show
        // another child's state.
        if (majors.get(groupPosition).getChild().get(childPosition).isChildIsChecked()){
            childHolder.checkBox.setChecked(true);
        }else {
            childHolder.checkBox.setChecked(false);
        }
        // The four leading spaces move the name away from the checkbox mark.
        childHolder.checkBox.setText("    "+majors.get(groupPosition).getChild().get(childPosition).getName());
        // A fresh listener per bind captures the current positions, since recycled views move
        // between children.
        childHolder.checkBox.setOnClickListener(new ChildClickListener(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return majors.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return majors.get(groupPosition).getParent();
    }

    @Override
    public int getGroupCount() {
        return majors.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_major_parent, null);
            parentHolder = new ParentCheckHolder();
            parentHolder.checkBox = (CheckBox)convertView.findViewById(R.id.item_cb_major_parent);
            convertView.setTag(parentHolder);
        }else {
            parentHolder = (ParentCheckHolder)convertView.getTag();
        }
        // The group checkbox mirrors the expanded flag rather than any selection, because
        // ParentClickListener sets it together with expandGroup.
        if (majors.get(groupPosition).getParent().isParentIsChecked()){
            parentHolder.checkBox.setChecked(true);
        }else {
            parentHolder.checkBox.setChecked(false);
        }
        parentHolder.checkBox.setOnClickListener(new ParentClickListener(groupPosition));
        parentHolder.checkBox.setText(majors.get(groupPosition).getParent().getName());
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
    class ParentClickListener implements View.OnClickListener{
        private int position;

        public ParentClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // An unset flag is set and the group expands; a set flag is cleared and the group
            // collapses. The redraw then shows the new checkbox state.
            if (!majors.get(position).getParent().isParentIsChecked()){
                majors.get(position).getParent().setParentIsChecked(true);
                listView.expandGroup(position);
            }else {
                majors.get(position).getParent().setParentIsChecked(false);
                listView.collapseGroup(position);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 子Item点击监听器
     */
    class ChildClickListener implements View.OnClickListener{
        private int groupPosition;
        private int childPosition;

        public ChildClickListener(int groupPosition, int childPosition){
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            // With the count at 3, ticking a fourth child raises it to 4, shows the limit toast,
            // clears that child's flag and returns the count to 3. The listener is still called
            // with true.
            if (!majors.get(groupPosition).getChild().get(childPosition).isChildIsChecked()){
                majors.get(groupPosition).getChild().get(childPosition).setChildIsChecked(true);
                checkedCount++;
                // at most three majors may be selected
                if (checkedCount > 3){
                    ToastUtil.show(context, "最多选三个专业");
                    majors.get(groupPosition).getChild().get(childPosition).setChildIsChecked(false);
                    checkedCount--;
                }
                Log.e("取消", checkedCount + "");
            }else {
                majors.get(groupPosition).getChild().get(childPosition).setChildIsChecked(false);
                checkedCount--;
                Log.e("取消", checkedCount + "");
            }
            // The listener runs after every child click, including a rejected fourth tick, with
            // false only when no counted tick remains.
            if (checkedCount == 0){
                listener.onSelectionChanged(false, majors);
            }else {
                listener.onSelectionChanged(true, majors);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 父布局ViewHolder
     */
    class ParentCheckHolder{
        CheckBox checkBox;
    }

    /**
     * 子布局ViewHolder
     */
    class ChildCheckHolder{
        CheckBox checkBox;
    }
}
