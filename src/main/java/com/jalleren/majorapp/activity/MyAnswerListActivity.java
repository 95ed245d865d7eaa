/*
 * Shows a two-page pager with a matching two-tab radio bar and opens on the page the caller chose.
 * start() passes a boolean under the ANSWERED key, and onCreate picks page 1 with the second tab
 * checked when it is true, or page 0 otherwise. Tab checks move the pager, and the pager checks
 * the matching tab as it settles, so the two stay in step.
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
import com.jalleren.majorapp.adapter.SeniorAnswerFragmentAdapter;

public class MyAnswerListActivity extends BaseActivity {

    @Bind(R.id.answer_view_pager)
    ViewPager viewPager;
    @Bind(R.id.answer_tab)
    RadioGroup tabGroup;
    @Bind(R.id.answer_tab_no_answer)
    RadioButton tabNoAnswer;
    @Bind(R.id.answer_tab_answered)
    RadioButton tabAnswered;
    @Bind(R.id.btn_back)
    View btnBack;

    private SeniorAnswerFragmentAdapter pagerAdapter;

    /**
     * From the ANSWERED extra, defaulting to false, so an Intent without it opens the first page.
     */
    private boolean answered;

    public static void start(Context context, boolean answered){
        Intent intent = new Intent(context, MyAnswerListActivity.class);
        intent.putExtra("ANSWERED", answered);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        answered = getIntent().getBooleanExtra("ANSWERED", false);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pagerAdapter = new SeniorAnswerFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Runs after setAdapter so the pager has pages to select, and before the tab listener is
        // attached, so checking tabAnswered here does not call setCurrentItem a second time.
        if(answered) {
            viewPager.setCurrentItem(1);
            tabAnswered.setChecked(true);
        } else {
            // No tab is checked in code on this path.
            viewPager.setCurrentItem(0);
        }

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.answer_tab_no_answer:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.answer_tab_answered:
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
                // State 2 is ViewPager.SCROLL_STATE_SETTLING, when getCurrentItem already names
                // the destination page; checking the matching tab then points the pager at the
                // page it is already heading for, and a tab that is already checked fires no
                // change.
                if (state == 2) {
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            tabNoAnswer.setChecked(true);
                            break;
                        case 1:
                            tabAnswered.setChecked(true);
                            break;
                    }
                }
            }
        });
    }
}
