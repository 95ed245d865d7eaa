/*
 * Shows the answer analysis of one child question. onActivityCreated reads the question JSON, the
 * parent's detailTypeId and an isSingle flag from the arguments. It then fills the knowledge
 * points, optionally the stem and marked choice rows, the solution, a difficulty image and the
 * analysis text, and finally sets the answer label. Each HTML field is loaded base64-encoded
 * through loadData when it contains the text "base64", and otherwise through
 * DialogUtils2.formatHtml. Views must be bound in onCreateView before onActivityCreated runs.
 */
package com.jalleren.majorapp.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.QuestionChildren;
import com.jalleren.majorapp.utils.DialogUtils2;

import java.util.ArrayList;

public class ChildAnalysisFragment extends BaseFragment {

    //题目
    @Bind(R.id.analysis_child_topic)
    WebView childTopic;

    //选择
    @Bind(R.id.analysis_child_selection)
    LinearLayout childSelections;

    //分割线
    @Bind(R.id.analysis_child_divider)
    View childDivider;

    //答案显示
    @Bind(R.id.answer_label)
    TextView answerLabel;

    //正确答案
    @Bind(R.id.analysis_correct_answer)
    WebView correctAnswer;

    //难度
    @Bind(R.id.analysis_difficult)
    ImageView difficultStar;

    //知识点
    @Bind(R.id.analysis_knowledge_point)
    TextView knowledgePoints;

    //答案解析
    @Bind(R.id.analysis_summary)
    WebView analysisSummary;

    //题目数据
    QuestionChildren question;

    View rootView;

    //HTML转base64
    private String encodedHtml;

    //设置
    private WebSettings settings;

    int questionId;
    /**
     * The parent question's type, taken from the arguments; getInt yields 0 when the key is
     * absent.
     */
    int detailTypeId;

    private ArrayList<String> tags = new ArrayList<>();
    //是否单独
    boolean isSingle;

    private ArrayList<Integer> questionIds = new ArrayList<>();
    private long startTime;



    public ChildAnalysisFragment() {
    }

    //设置星级
    private void setDifficultyStar(double difficulty, ImageView vg) {
        // Lower difficulty maps to higher-numbered images in steps of 0.1. For example, 0.05 gives
        // star10, 0.35 gives star7 and anything from 0.9 up gives star1. A negative value matches
        // no branch and leaves the image unchanged.
        if (difficulty >= 0 && difficulty < 0.1) {
            vg.setImageResource(R.drawable.star10);
        } else if (difficulty >= 0.1 && difficulty < 0.2) {
            vg.setImageResource(R.drawable.star9);
        } else if (difficulty >= 0.2 && difficulty < 0.3) {
            vg.setImageResource(R.drawable.star8);
        } else if (difficulty >= 0.3 && difficulty < 0.4) {
            vg.setImageResource(R.drawable.star7);
        } else if (difficulty >= 0.4 && difficulty < 0.5) {
            vg.setImageResource(R.drawable.star6);
        } else if (difficulty >= 0.5 && difficulty < 0.6) {
            vg.setImageResource(R.drawable.star5);
        } else if (difficulty >= 0.6 && difficulty < 0.7) {
            vg.setImageResource(R.drawable.star4);
        } else if (difficulty >= 0.7 && difficulty < 0.8) {
            vg.setImageResource(R.drawable.star3);
        } else if (difficulty >= 0.8 && difficulty < 0.9) {
            vg.setImageResource(R.drawable.star2);
        } else if (difficulty >= 0.9)
            vg.setImageResource(R.drawable.star1);

    }

    /**
     * 页面加载时显示加载框
     */
    private WebViewClient pageClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Shared by the stem and every choice WebView. Each start replaces the single base
            // dialog and each finish hides it, whichever of these WebViews is loading.
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading(null);
        }
    };

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        startTime = System.currentTimeMillis();
        //获取参数数据
        question = JSON.parseObject(getArguments().getString("data"),QuestionChildren.class);
        questionId = getArguments().getInt("questionId");
        // When isSingle is true, the stem, choices and divider are hidden, leaving only the
        // answer, difficulty, knowledge points and analysis.
        isSingle = getArguments().getBoolean("isSingle");
        detailTypeId = getArguments().getInt("detailTypeId");

        questionIds.add(question.id);


        //显示知识点
        knowledgePoints.setText(question.knowledgepointNames);

        //显示题目
        if (!isSingle) {
            // All three parts start visible; the type check below may hide the stem and divider
            // again while keeping the choices.
            childTopic.setVisibility(View.VISIBLE);
            childSelections.setVisibility(View.VISIBLE);
            childDivider.setVisibility(View.VISIBLE);
            childTopic.setWebViewClient(pageClient);
            // For parent types 11, 12, 13 and 17 the stem is hidden and never loaded. For example,
            // detailTypeId 12 skips the load while choice rows can still be built below.
            if (11 == detailTypeId || 12 == detailTypeId || 13 == detailTypeId || 17 == detailTypeId) {
                childTopic.setVisibility(View.GONE);
                childDivider.setVisibility(View.GONE);
            }else {
                if (question.context.contains("base64")) {
                    settings = childTopic.getSettings();
                    settings.setDefaultTextEncodingName("utf-8");
                    //转换HTML代码为base64
                    encodedHtml = Base64.encodeToString(question.context.getBytes(), Base64.DEFAULT);
                    childTopic.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                } else {
                    childTopic.loadDataWithBaseURL(null, DialogUtils2.formatHtml(question.context), "text/html", "UTF-8", null);
                }
            }

            //显示选项
            if (1 == question.typeId || 7 == question.typeId || 9 == question.typeId){
                // Only child typeIds 1, 7 and 9 get choice rows, and other types hide the
                // container. Old rows are removed first so a rerun adds no duplicates.
                childSelections.setVisibility(View.VISIBLE);
                childSelections.removeAllViews();
                for (int i = 0; i < question.choices.size(); i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_question_choices, null);
                    TextView tv = (TextView) view.findViewById(R.id.choices_tv);
                    WebView tvContent = (WebView) view.findViewById(R.id.choices_web);
                    tv.setText(question.choices.get(i).choice);
                    // typeId 9 uses the multiple-choice shapes and the other types use round ones.
                    if (9 == question.typeId)
                        tv.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                    else
                        tv.setBackgroundResource(R.drawable.bg_round_empty);
                    // The picked choice is painted red and the correct check runs after it. A
                    // choice that is both picked and correct ends with the correct background, a
                    // wrong pick stays red, and an unpicked correct choice still gets the correct
                    // background.
                    if (question.choices.get(i).answer) {
                        if (9 == question.typeId){
                            tv.setBackgroundResource(R.drawable.bg_multiple_choices_red);
                            tv.setTextColor(Color.WHITE);
                        }else{
                            tv.setBackgroundResource(R.drawable.bg_round_red);
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                    if (question.choices.get(i).correct) {
                        if (9 == question.typeId){
                            tv.setBackgroundResource(R.drawable.bg_multiple_choices);
                            tv.setTextColor(Color.WHITE);
                        }else{
                            tv.setBackgroundResource(R.drawable.bg_round);
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                    // Each choice WebView also opens and hides the shared loading dialog through
                    // pageClient.
                    tvContent.setWebViewClient(pageClient);
                    if (question.choices.get(i).content.contains("base64")){
                        settings = tvContent.getSettings();
                        settings.setDefaultTextEncodingName("utf-8");
                        //转换HTML代码为base64
                        encodedHtml = Base64.encodeToString(question.choices.get(i).content.getBytes(), Base64.DEFAULT);
                        tvContent.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                    }else {
                        tvContent.loadDataWithBaseURL(null,DialogUtils2.formatHtml(question.choices.get(i).content), "text/html", "UTF-8", null);
                    }
                    childSelections.addView(view);
                }
            }else
                childSelections.setVisibility(View.GONE);
        }else {
            childTopic.setVisibility(View.GONE);
            childSelections.setVisibility(View.GONE);
            childDivider.setVisibility(View.GONE);
        }

        //显示答案
        if (question.solution.contains("base64")){
            // The solution and analysis WebViews get no pageClient, so loading them does not show
            // the dialog.
            settings = correctAnswer.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            //转换HTML代码为base64
            encodedHtml = Base64.encodeToString(question.solution.getBytes(), Base64.DEFAULT);
            correctAnswer.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        }else
            correctAnswer.loadDataWithBaseURL(null,DialogUtils2.formatHtml(question.solution),"text/html","UTF-8",null);

        //显示难度
        setDifficultyStar(question.difficulty, difficultStar);


        //显示答案解析
        if (question.analysis.contains("base64")){
            settings = analysisSummary.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            //转换HTML代码为base64
            encodedHtml = Base64.encodeToString(question.analysis.getBytes(), Base64.DEFAULT);
            analysisSummary.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
        }else {
            analysisSummary.loadDataWithBaseURL(null,DialogUtils2.formatHtml(question.analysis),"text/html","UTF-8",null);
        }

        // Child typeId 4 gets the first label and every other type gets the second.
        if (4 == question.typeId)
            answerLabel.setText("范文");
        else
            answerLabel.setText("正确答案");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_child_analysis, container, false);
        // Fills the bound fields that onActivityCreated reads, so this must run first.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment is torn down so it does not stay on screen.
        // Unbinding afterwards clears the view fields.
        hideLoading();
        super.onDestroy();
        ButterKnife.unbind(this);

    }

}
