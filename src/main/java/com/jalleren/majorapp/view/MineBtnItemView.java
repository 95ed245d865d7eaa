/*
 * A LinearLayout that stores a title, a count text and an icon resource id through plain getters
 * and setters. The setters only store the values; nothing in the class applies them to child
 * views. Only the attribute-taking constructor is declared.
 */
package com.jalleren.majorapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 我的页面中按钮的自定义View，（包括图标，标题，内容）
 */

public class MineBtnItemView extends LinearLayout {
    private String titleText;
    private String countText;
    private int iconId;

    public String getCountText() {
        return countText;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public MineBtnItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
