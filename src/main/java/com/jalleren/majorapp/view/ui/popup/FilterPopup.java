/*
 * Drop-down list that writes the picked row's text into a target TextView and then dismisses
 * itself. Both public constructors chain into the private one, which makes the ListView the
 * popup's content. onPicked decides what a tap does by checking type and showingMajors. With type
 * 1 the first tap picks a category: it saves the row index, rebuilds items from responseBody,
 * swaps the adapter and leaves the popup open. The second tap writes the text. Any other type
 * writes the text on the first tap.
 */
package com.jalleren.majorapp.view.ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.majorapp.adapter.aim.AimPositionAdapter;
import com.jalleren.majorapp.adapter.aim.AimTextAdapter;
import com.jalleren.majorapp.model.AimSelectEntity;
import com.jalleren.majorapp.utils.PrefsUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选下拉框：列出选项（当前文字高亮），点选后把文字写到筛选项上（由其TextWatcher重新查询）。
 * type为1时是专业：先列专业门类（高亮上次点的门类 "major_position"），点门类后从专业列表的应答
 * （data[].majorCatalog / majorInfoList[].majorName）中列出该门类的专业
 */
public class FilterPopup extends PopupWindow {
    private final String selected;
    private final TextView target;
    private final Context context;
    private final int type;
    private final String responseBody;
    private final ListView listView;
    /**
     * Rows shown now. onPicked reads the tapped row from this list, so it has to be replaced
     * together with the adapter.
     */
    private List<AimSelectEntity> items;
    /**
     * Set after the category step and never reset, so a type 1 popup switches to majors only once.
     */
    private boolean showingMajors;

    public FilterPopup(String selected, TextView target, Context context, List<AimSelectEntity> entities,
                       int type, String responseBody) {
        // Keeps type and responseBody and uses an opaque white background colour.
        this(selected, target, context, entities, type, responseBody, 0xffffffff);
    }

    public FilterPopup(String selected, TextView target, Context context, List<AimSelectEntity> entities,
                       int color) {
        // Plain lists get type 0 and no response, so onPicked always writes the tapped text at
        // once.
        this(selected, target, context, entities, 0, null, color);
    }

    private FilterPopup(String selected, TextView target, Context context, List<AimSelectEntity> entities,
                        int type, String responseBody, int color) {
        // The ListView made here becomes the content view. Focusable is true. The height is half
        // the screen, so a 1920 px screen gives 960 px.
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2, true);
        this.selected = selected;
        this.target = target;
        this.context = context;
        this.type = type;
        this.responseBody = responseBody;
        items = entities;
        listView = (ListView) getContentView();
        // Type 1 starts with AimPositionAdapter for the categories. The majors step and every
        // other type use AimTextAdapter.
        listView.setAdapter(type == 1 ? new AimPositionAdapter(context, entities) : new AimTextAdapter(selected, context, entities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPicked(position);
            }
        });
        setBackgroundDrawable(new ColorDrawable(color));
        // Together with the background set above, this lets a touch outside the window dismiss it.
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    private void onPicked(int position) {
        // Read before items is replaced, because the category text is the key matched in the
        // response below.
        String text = items.get(position).getCtx();
        if (type == 1 && !showingMajors) {
            showingMajors = true;
            // Saves the category's row index, not its name.
            PrefsUtils.putInt(context, "major_position", position);
            items = new ArrayList<>();
            try {
                // Every entry of data whose majorCatalog equals the tapped text adds all of its
                // majorInfoList names. Duplicate catalogs are merged, and no match leaves an empty
                // list.
                JSONArray catalogs = new JSONObject(responseBody).getJSONArray("data");
                for (int i = 0; i < catalogs.length(); i++) {
                    if (text.equals(catalogs.getJSONObject(i).getString("majorCatalog"))) {
                        JSONArray majors = catalogs.getJSONObject(i).getJSONArray("majorInfoList");
                        for (int j = 0; j < majors.length(); j++) {
                            AimSelectEntity major = new AimSelectEntity();
                            major.setCtx(majors.getJSONObject(j).getString("majorName"));
                            items.add(major);
                        }
                    }
                }
            } catch (JSONException e) {
                // On malformed JSON the trace is printed and the majors added before the error are
                // kept. The adapter is still swapped.
                e.printStackTrace();
            }
            // The popup stays open. The next tap skips the branch above because showingMajors is
            // now true.
            listView.setAdapter(new AimTextAdapter(selected, context, items));
            return;
        }
        target.setText(text);
        dismiss();
    }
}
