/*
 * Backs an expandable list of weak knowledge points. setData swaps in the group list and refreshes
 * the view, and each group's child list of question types is read straight from its
 * MistakeKnowledge. Group and child rows share one two-line layout, filled by bindRow. Counts
 * treat a missing list as empty, so the view shows nothing before setData, and no children for a
 * group whose child list is still null.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.MistakeKnowledge;
import com.jalleren.majorapp.model.response.vo.MistakeName;

import java.util.List;

/**
 * Weak knowledge points as groups. A group's children are its question types, filled in by the
 * screen once the group is opened.
 */
public class MistakeListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Null until setData is called; getGroupCount guards against this.
     */
    private List<MistakeKnowledge> knowledges;

    public MistakeListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MistakeKnowledge> knowledges) {
        this.knowledges = knowledges;
        notifyDataSetChanged();
    }

    /**
     * A direct list lookup, so the position must be below getGroupCount.
     */
    public MistakeKnowledge getGroupItem(int groupPosition) {
        return knowledges.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return knowledges == null ? 0 : knowledges.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MistakeName> child = getGroupItem(groupPosition).child;
        // A null child list counts as zero, so the list asks for no child rows until the screen
        // fills that list and refreshes.
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getGroupItem(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the ids identify nothing across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MistakeKnowledge knowledge = getGroupItem(groupPosition);
        // With itemCount 12 and doPercent 60, the info line reads "错题12道  得分率 60%".
        return bindRow(convertView, parent, knowledge.knowledgePointName,
                "错题" + knowledge.itemCount + "道  得分率 " + knowledge.doPercent + "%");
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MistakeName name = (MistakeName) getChild(groupPosition, childPosition);
        return bindRow(convertView, parent, name.name, "得分率 " + name.scorePer + "%");
    }

    /**
     * Group and child rows use the same item_text_row layout, so a recycled view of either kind
     * can be refilled here.
     */
    private View bindRow(View convertView, ViewGroup parent, String title, String info) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.item_text_info)).setText(info);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
