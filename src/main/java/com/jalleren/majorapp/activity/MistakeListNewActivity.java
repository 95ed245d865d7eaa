/*
 * Shows a two-page pager under a two-tab radio bar whose labels carry counts, all taken from
 * values given to start(). start puts the completed count, total, subject id and number into the
 * Intent, and onCreate reads them back under the same keys. initViews sets the labels and the
 * pager, then adds two listeners that keep the checked tab and the current page in step. subjectId
 * and number are exposed through public getters.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.MistakeFragmentAdapter;
import com.umeng.analytics.MobclickAgent;

public class MistakeListNewActivity extends BaseActivity {

    @Bind(R.id.mistake_tab)
    RadioGroup tabGroup;
    @Bind(R.id.mistake_tab_new)
    RadioButton tabNew;
    @Bind(R.id.mistake_tab_complete)
    RadioButton tabComplete;
    @Bind(R.id.mistake_indicator)
    View indicator;
    @Bind(R.id.mistake_view_pager)
    ViewPager viewPager;
    @Bind(R.id.btn_back)
    View btnBack;

    private MistakeFragmentAdapter pagerAdapter;

    private String completeCount;
    private String total;
    private String subjectId;
    /**
     * Returns the subject id read from the launching Intent, or null if the Intent had none.
     */
    public String getSubjectId() {
        return subjectId;
    }

    public String getNumber() {
        return number;
    }

    private String number;

    /**
     * The counts travel as strings, and initViews parses completeCount and total as integers, so
     * both must hold numbers.
     */
    public static void start(Context context, String completeCount, String total, String subjectId, String number){
        Intent intent = new Intent(context, MistakeListNewActivity.class);
        intent.putExtra("completeCount", completeCount);
        intent.putExtra("total", total);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("number", number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_list_new);
        completeCount = getIntent().getStringExtra("completeCount");
        total =  getIntent().getStringExtra("total");
        subjectId = getIntent().getStringExtra("subjectId");
        // Extras are read before initViews, which needs the two counts for the tab labels.
        number =  getIntent().getStringExtra("number");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }

    private void initViews() {

        // The first label's count is total minus completeCount: total "10" and completeCount "4"
        // give (6); a null or non-numeric value makes parseInt throw NumberFormatException.
        tabNew.setText("未掌握"+"("+(Integer.parseInt(total) - Integer.parseInt(completeCount))+")");
        // The second label shows completeCount as passed, without parsing.
        tabComplete.setText("已掌握"+"("+completeCount+")");
        pagerAdapter = new MistakeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab check logs an analytics event and moves the pager; checks made by the
                // pager listener below also pass through here, so swipes log events too.
                switch (checkedId) {
                    case R.id.mistake_tab_new:
                        MobclickAgent.onEvent(MistakeListNewActivity.this, "Mistake_WeiZhangWo");
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.mistake_tab_complete:
                        MobclickAgent.onEvent(MistakeListNewActivity.this, "Mistake_ZhangWo");
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 2 is ViewPager.SCROLL_STATE_SETTLING, when getCurrentItem already holds
                // the destination page, so the matching tab is checked as the page settles;
                // checking an already checked button fires no change, so a tab tap does not log
                // twice.
                if (state == 2) {
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            tabNew.setChecked(true);
                            break;
                        case 1:
                            tabComplete.setChecked(true);
                            break;
                    }
                }
            }
        });
    }
}
