/*
 * ListView with pull-to-refresh whose pull header is the list's first header view. It scrolls with
 * the rows instead of sitting above the list. Only the header and the list go into the layout, and
 * the base footer is never added. A separate text row, added by initLoadMoreView, shows the load
 * state below the rows.
 */
package com.jalleren.majorapp.view.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 可下拉刷新的ListView。下拉提示是列表的第一个头部（其后才是调用方加的头部），列表底部的提示行显示加载状态
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView loadMoreView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    @Override
    protected void addRefreshableView(ListView view) {
        // AbsListView params are needed because the header lives inside the list. Zero height
        // hides it until it is pulled.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable. This runs in the base constructor, before a caller can add
        // headers of its own.
        view.addHeaderView(header, null, false);
        addViewInternal(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Must be called before any of the setLoadMoreViewText methods and updateLoadMoreViewText,
     * because they all write to loadMoreView.
     */
    public void initLoadMoreView() {
        loadMoreView = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(pad, pad, pad, pad);
        loadMoreView.setGravity(Gravity.CENTER);
        getRefreshableView().addFooterView(loadMoreView, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setLoadMoreViewTextLoading() {
        loadMoreView.setText("正在加载...");
    }

    public void setLoadMoreViewTextError(String message) {
        loadMoreView.setText(message);
    }

    public void setLoadMoreViewTextNoNetwork() {
        loadMoreView.setText("网络错误，请稍后重试");
    }

    public void updateLoadMoreViewText(List<?> list) {
        // An empty list shows that there is no data; a non-empty one shows that everything has
        // been loaded.
        loadMoreView.setText(list.isEmpty() ? "暂无数据" : "已全部加载");
    }
}
