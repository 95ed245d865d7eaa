/*
 * Shows a per-subject overview of a test paper: a row of subject tabs, a column chart of scores by
 * question type, and front and back answer-card images. loadSubjects fetches the subjects, and
 * bindSubjects builds one radio tab per subject and loads the first. Each later tab change goes
 * through the checked-change listener to loadReviewData, which sends the score request and the
 * answer-card request side by side. selectedSubjectId lets each callback drop replies for a
 * subject that is no longer selected. answerCardUrls and hasBackCard pass the latest card result
 * to the two card click handlers.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.Column;
import com.jalleren.majorapp.model.response.AnswerCardResponse;
import com.jalleren.majorapp.model.response.TestBackSubjectResponse;
import com.jalleren.majorapp.model.response.TestReviewScoresResponse;
import com.jalleren.majorapp.model.response.vo.TestReviewScore;
import com.jalleren.majorapp.model.response.vo.TestReviewSubject;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.HorizontalColumnView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

public class TestPaperOverviewActivity extends BaseActivity {

    @Bind(R.id.test_paper_header)
    View header;
    @Bind(R.id.text_head_title)
    TextView headertitle;
    @Bind(R.id.btn_image)
    ImageView backImage;
    @Bind(R.id.test_paper_subjects)
    RadioGroup subjects;
    @Bind(R.id.test_paper_column)
    HorizontalColumnView columnView;
    @Bind(R.id.test_paper_answer_card_front)
    ImageView frontAnswerCard;
    @Bind(R.id.test_paper_answer_card_back)
    ImageView backAnswerCard;

    /**
     * Id of the checked tab, which is the subject's own id because bindSubjects sets each tab's
     * view id to it; it stays 0 until subjects arrive.
     */
    int selectedSubjectId;
    /**
     * Relative card URLs in display order, front first; rebuilt on each answer-card response and
     * expanded to full URLs only when the preview opens.
     */
    List<String> answerCardUrls;
    /**
     * Whether the latest answer-card response had a non-empty back card URL.
     */
    boolean hasBackCard;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TestPaperOverviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends an analytics event, then opens the question review list for the subject that is
     * currently selected.
     */
    @OnClick(R.id.test_paper_child_btn)
    public void testChild() {
        MobclickAgent.onEvent(this, "PaperGeneral_XiaoTi");
        QuestionReviewListActivity.start(this, selectedSubjectId);
    }

    @OnClick(R.id.test_paper_answer_card_front)
    public void frontCardBtn() {
        MobclickAgent.onEvent(this, "PaperGeneral_Pic");
        // The preview opens at item 0, which is the front card when one exists; with only a back
        // card, the list holds just that one image.
        if (answerCardUrls != null && !answerCardUrls.isEmpty()) {
            // The raw ArrayList cast needs ImageUrls.getFullUrls to return an ArrayList at
            // runtime, or it throws ClassCastException.
            PhotoPreview.builder()
                    .setPhotos((ArrayList) ImageUrls.getFullUrls(this.answerCardUrls))
                    .setCurrentItem(0)
                    .setShowDeleteButton(false).start(this);
        }
    }

    @OnClick(R.id.test_paper_answer_card_back)
    public void backCardBtn() {
        MobclickAgent.onEvent(this, "PaperGeneral_Pic");
        // The back card, when present, is always the last item in the list.
        if (answerCardUrls != null && hasBackCard) {
            // With both cards the list is [front, back] and the index is 2 - 1 = 1; with only a
            // back card it is [back] and the index is 0.
            PhotoPreview.builder()
                    .setPhotos((ArrayList) ImageUrls.getFullUrls(this.answerCardUrls))
                    .setCurrentItem(answerCardUrls.size() - 1)
                    .setShowDeleteButton(false).start(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper_overview);
        initTitle("考卷概况");
        initBackBtn();
        header.setBackgroundColor(getResources().getColor(R.color.color_c14));
        headertitle.setTextColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.white_back);
        // The listener is registered before loadSubjects adds any tabs, and bindSubjects never
        // calls check, so the first load does not pass through it.
        subjects.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Storing the id before loading lets the callbacks in loadReviewData compare
                // against it and ignore replies for a previously checked tab.
                selectedSubjectId = checkedId;
                loadReviewData(checkedId);
                // highlight the checked subject tab
                for (int i = 0; i < subjects.getChildCount(); i++) {
                    // Every child of the group is cast to RadioButton, so the group must hold only
                    // radio buttons.
                    RadioButton radioButton = (RadioButton) subjects.getChildAt(i);
                    if (checkedId == subjects.getChildAt(i).getId()) {
                        radioButton.setTextColor(getResources().getColor(R.color.color_c1));
                    } else {
                        radioButton.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });
        initColumnView();
        loadSubjects();

    }

    private void initColumnView() {
        columnView.setAxisLabel("分");
        columnView.setValueTitle("得分/总分");
        columnView.setRateTitle("得分率");
    }

    public void loadSubjects() {
        showLoading(null);
        // On success, bindSubjects hides the loading indicator; on failure, it is hidden here and
        // the server message is shown.
        ApiClient.getInstance().getTestSubjects(TestPaperOverviewActivity.this, new ResponseListener<TestBackSubjectResponse>() {
            @Override
            public void onSuccess(TestBackSubjectResponse response) {
                bindSubjects(response);

            }

            @Override
            public void onFailed(Request request, String code, String errorMessage) {
                hideLoading();

                showToast(errorMessage);
            }
        });
    }

    public void bindSubjects(TestBackSubjectResponse response) {
        hideLoading();
        if (response != null && response.subjects != null) {
            for (TestReviewSubject subject : response.subjects) {
                RadioButton subjectTab = new RadioButton(this);
                // Zero width with weight 1 makes the tabs share the row equally; for example, four
                // subjects each get a quarter.
                subjectTab.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
                // A BitmapDrawable with no bitmap replaces the radio circle, leaving only the
                // centered text.
                subjectTab.setButtonDrawable(new BitmapDrawable((Bitmap) null));
                subjectTab.setGravity(Gravity.CENTER);
                subjectTab.setTextColor(getResources().getColor(R.color.white));
                subjectTab.setText(subject.name);
                // Using the subject id as the view id is what makes checkedId in the listener
                // equal to a subject id.
                subjectTab.setId(subject.id);
                subjects.addView(subjectTab);
            }
            // The first tab is highlighted and selected by hand rather than checked, so the
            // listener does not fire and the first subject's data is loaded directly below.
            if (subjects.getChildCount() != 0) {
                RadioButton subjectTab = (RadioButton) subjects.getChildAt(0);
                subjectTab.setTextColor(getResources().getColor(R.color.color_c1));
                selectedSubjectId = response.subjects.get(0).id;
            }
            // An empty subject list leaves nothing selected and makes no further requests.
            if (!response.subjects.isEmpty()) {
                loadReviewData(response.subjects.get(0).id);
            }
        }
    }

    private void loadReviewData(final int subjectId) {
        // One loading indicator covers both requests; whichever of them binds or fails first hides
        // it.
        showLoading(null);
        ApiClient.getInstance().getTestReviewScores(this, subjectId, new ResponseListener<TestReviewScoresResponse>() {
            @Override
            public void onSuccess(TestReviewScoresResponse response) {
                // A reply for a subject that is no longer selected is discarded, so quick tab
                // switching cannot show an older subject's scores.
                if (subjectId != selectedSubjectId) return;
                bindScores(response);
            }

            @Override
            public void onFailed(Request request, String code, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        });
        ApiClient.getInstance().getAnswerCards(this, subjectId, new ResponseListener<AnswerCardResponse>() {
            @Override
            public void onSuccess(AnswerCardResponse response) {
                // The same stale check applies to the cards, so answerCardUrls is only replaced
                // for the selected subject.
                if (subjectId != selectedSubjectId) return;
                bindAnswerCard(response);
            }

            @Override
            public void onFailed(Request request, String code, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }
        });
    }

    private void bindAnswerCard(AnswerCardResponse response) {
        hideLoading();
        if (response != null) {
            Log.d("TPOA", String.valueOf(response.anscardUrl1));
            // Both URLs are handed to the image loader even when empty, each with default_image as
            // its drawable argument.
            ImageLoader.getInstance().loadImage(this, response.anscardUrl1, R.drawable.default_image, frontAnswerCard);
            ImageLoader.getInstance().loadImage(this, response.anscardUrl2, R.drawable.default_image, backAnswerCard);
            // The list is rebuilt rather than appended to, and empty URLs are skipped, so when the
            // front card is absent the back card, if any, sits at index 0.
            answerCardUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(response.anscardUrl1))
                answerCardUrls.add(response.anscardUrl1);
            // hasBackCard is reset on every non-null response, so a missing back card disables
            // backCardBtn even if an earlier subject had one.
            hasBackCard = !TextUtils.isEmpty(response.anscardUrl2);
            if (hasBackCard)
                answerCardUrls.add(response.anscardUrl2);
        }
    }

    private void bindScores(TestReviewScoresResponse response) {
        hideLoading();
        if (response != null && response.scores != null) {
            List<Column> columns = new ArrayList<>();
            // maxVal tracks the largest perfect score to scale the chart; for perfect scores 40,
            // 60 and 100 it ends at 100, and an empty list leaves it at 0.
            float maxVal = 0;
            for (TestReviewScore score : response.scores) {
                Column column = new Column();
                column.setTitle(score.typeName);
                column.setTotalValue(score.perfectScore);
                column.setValue(score.score);
                // The rate is stored as text: its string form followed by a percent sign.
                column.setRateValue(score.scoreRate + "%");
                columns.add(column);
                maxVal = score.perfectScore > maxVal ? score.perfectScore : maxVal;
            }
            columnView.setMaxColumnValue(maxVal);
            columnView.setColumnData(columns);
        }
    }
}
