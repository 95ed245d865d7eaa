/*
 * Shows groups of majors in an ExpandableListView, with a plain text row for each child, and opens
 * MajorNameActivity for the child the user taps. Each group row has a checkbox that shows the
 * parent's expanded flag. Clicking it flips the flag, expands or collapses the group through the
 * stored listView, and redraws the rows. Child taps change no state and go straight to the
 * activity with the child's id and name. There is no listener, and nothing is counted.
 */
package com.jalleren.majorapp.adapter.major;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.MajorNameActivity;
import com.jalleren.majorapp.model.major.MajorChildEntity;
import com.jalleren.majorapp.model.major.MajorPCEntity;

import java.util.List;

/**
 * ExpandableListView的数据适配器
 */
public class MajorListAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<MajorPCEntity> majors;
    private ParentHolder parentHolder;
    private ChildHolder childHolder;
    private ExpandableListView listView;

    public MajorListAdapter(Context context, List<MajorPCEntity> majors, ExpandableListView listView){
        this.context = context;
        // The stored list is read at bind time and at click time, so changes the caller makes to
        // it show after the next redraw.
        this.majors = majors;
        this.listView = listView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return majors.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so two groups can share an id; hasStableIds
        // still returns true.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_major_child, null);
            childHolder = new ChildHolder();
            childHolder.nameView = (TextView)convertView.findViewById(R.id.item_tv_major_child);
            childHolder.clickLayout = (LinearLayout)convertView.findViewById(R.id.item_lr_major_click);
            convertView.setTag(childHolder);
        }else {
            childHolder = (ChildHolder)convertView.getTag();
        }
        // Each child element is cast to MajorChildEntity, so any other element type in a group's
        // child list throws ClassCastException here.
        childHolder.nameView.setText(((MajorChildEntity) majors.get(groupPosition).getChild().get(childPosition)).getName());
        // The click goes on the inner layout rather than the row, and a new listener per bind
        // captures this row's positions.
        childHolder.clickLayout.setOnClickListener(new ChildClickListener(groupPosition, childPosition));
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
            parentHolder = new ParentHolder();
            parentHolder.checkBox = (CheckBox)convertView.findViewById(R.id.item_cb_major_parent);
            convertView.setTag(parentHolder);
        }else {
            parentHolder = (ParentHolder)convertView.getTag();
        }
        // Set in both directions because a recycled checkbox may still show another group's state.
        if (majors.get(groupPosition).getParent().isParentIsChecked()){
            parentHolder.checkBox.setChecked(true);
        }else {
            parentHolder.checkBox.setChecked(false);
        }
        // A new listener per bind ties the checkbox to the group now shown, not the one the
        // recycled view held before.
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
            // collapses. The redraw then updates the checkbox.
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
            // The id and name are read when the tap happens, using the positions captured at bind
            // time, so they reflect the list as it is then.
            int majorId = ((MajorChildEntity) majors.get(groupPosition).getChild().get(childPosition)).getId();
            String majorName = ((MajorChildEntity) majors.get(groupPosition).getChild().get(childPosition)).getName();
            // The stored context starts the activity, so it must be able to launch one.
            MajorNameActivity.start(context, majorId, majorName);
        }
    }

    /**
     * 父布局ViewHolder
     */
    class ParentHolder{
        CheckBox checkBox;
    }

    /**
     * 子布局ViewHolder
     */
    class ChildHolder{
        /**
         * nameView shows the child's name, and clickLayout is the area that receives the tap.
         */
        TextView nameView;
        LinearLayout clickLayout;
    }
}
