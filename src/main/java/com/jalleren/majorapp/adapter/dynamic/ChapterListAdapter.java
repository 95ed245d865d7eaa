/*
 * Backs an expandable list of course chapters whose children are their videos. Rows at both levels
 * share item_text_row through bindRow. Group rows show the chapter number and name, and child rows
 * show the video number and title plus a lock label driven by buyFlag. The setters only swap
 * fields, so the list redraws after the caller's next notifyDataSetChanged.
 */
package com.jalleren.majorapp.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.CourseChapter;
import com.jalleren.majorapp.model.response.vo.Videos;

import java.util.List;

/**
 * A course's chapters with their videos. Until buyFlag is "1" only the first video of the first
 * chapter is open, as a trial.
 */
public class ChapterListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CourseChapter> chapters;
    /**
     * Null until setBuyFlag is called; any value other than "1", null included, counts as not
     * bought.
     */
    private String buyFlag;

    public ChapterListAdapter(Context context, List<CourseChapter> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setChapters(List<CourseChapter> chapters) {
        this.chapters = chapters;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    @Override
    public int getGroupCount() {
        // A null chapter list shows no groups, and a null videos list shows no children.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Videos> videos = chapters.get(groupPosition).videos;
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).videos.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the chapter and video records, but hasStableIds is false, so the list does
        // not rely on them across changes.
        return chapters.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).videos.get(childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseChapter chapter = chapters.get(groupPosition);
        // Sequence 3 with the name "Intro" gives the title "第3章  Intro".
        return bindRow(convertView, parent, "第" + chapter.sequence + "章  " + chapter.name, "");
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Videos video = chapters.get(groupPosition).videos.get(childPosition);
        String info = "";
        if (!"1".equals(buyFlag)) {
            // Only group 0, child 0 is marked as a trial; group 1, child 0, for example, reads
            // "购买后观看". A bought course gets an empty label on every row.
            info = groupPosition == 0 && childPosition == 0 ? "试看" : "购买后观看";
        }
        return bindRow(convertView, parent, video.sequence + ". " + video.title, info);
    }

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
