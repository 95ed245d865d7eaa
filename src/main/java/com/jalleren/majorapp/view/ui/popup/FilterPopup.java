package com.jalleren.majorapp.view.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.majorapp.model.AimSelectEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 筛选下拉框：列出选项，当前选中的高亮，点选后把文字写到筛选项上（由其TextWatcher重新查询）。
 * type为1时是专业：先列专业门类，点门类后从专业列表的应答（data[].majorCatalog / majorInfoList[].majorName）中列出该门类的专业
 */
public class FilterPopup extends PopupWindow {
    private static final int SELECTED_COLOR = 0xff0fcbc8;

    private final String selected;
    private final TextView target;
    private final int type;
    private final String responseBody;
    private final ArrayAdapter<String> adapter;
    private boolean showingMajors;

    public FilterPopup(String selected, TextView target, Context context, List<AimSelectEntity> entities,
                       int type, String responseBody) {
        this(selected, target, context, entities, type, responseBody, 0xffffffff);
    }

    public FilterPopup(String selected, TextView target, Context context, List<AimSelectEntity> entities,
                       int color) {
        this(selected, target, context, entities, 0, null, color);
    }

    private FilterPopup(String selected, TextView target, Context context, List<AimSelectEntity> entities,
                        int type, String responseBody, int color) {
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2, true);
        this.selected = selected;
        this.target = target;
        this.type = type;
        this.responseBody = responseBody;
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(getItem(position).equals(FilterPopup.this.selected) ? SELECTED_COLOR : 0xff333333);
                return view;
            }
        };
        for (AimSelectEntity entity : entities) {
            adapter.add(entity.getCtx());
        }
        ListView listView = (ListView) getContentView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicked(adapter.getItem(position));
            }
        });
        setBackgroundDrawable(new ColorDrawable(color));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    private void onPicked(String text) {
        if (type == 1 && !showingMajors) {
            showingMajors = true;
            adapter.clear();
            try {
                JSONArray catalogs = new JSONObject(responseBody).getJSONArray("data");
                for (int i = 0; i < catalogs.length(); i++) {
                    if (text.equals(catalogs.getJSONObject(i).getString("majorCatalog"))) {
                        JSONArray majors = catalogs.getJSONObject(i).getJSONArray("majorInfoList");
                        for (int j = 0; j < majors.length(); j++) {
                            adapter.add(majors.getJSONObject(j).getString("majorName"));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        target.setText(text);
        dismiss();
    }
}
