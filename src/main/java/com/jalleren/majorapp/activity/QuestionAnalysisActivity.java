/*
 * Shows a study-plan question with its answers and analysis and, while the item is not finished,
 * lets the user grade the hand-scored parts and submit those scores. onCreate reads the plan
 * question id and the finished flag from the intent and starts the detail request. The success
 * callback renders the stem, solutions and analyses into WebViews, inflating one block per option
 * or per child, and attaches watchers to the score inputs. Those watchers keep two parallel lists,
 * questionIds and scores, in which the same index pairs a child id with its typed score. The
 * confirm button sends both lists together with the time spent since onCreate.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.QuestionDetailResponse;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.util.ArrayList;

import okhttp3.Request;

public class QuestionAnalysisActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous callbacks can use it as the context for inflation and
     * toasts.
     */
    private Context context;
    private String questionId;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    // 父题的题干
    @Bind(R.id.question_detail_parent_context)
    WebView parentContextView;
    // 确定按钮
    @Bind(R.id.question_detail_confirm)
    TextView confirmView;
    // 选择题选项
    @Bind(R.id.question_detail_choices_calendar)
    LinearLayout calendarView;
    // 正确答案
    @Bind(R.id.tv_correct_answer)
    WebView correctAnswerView;
    // 得分分析
    @Bind(R.id.tv_score_analyse)
    TextView scoreAnalyseView;
    // 题目分析
    @Bind(R.id.tv_question_analysis)
    WebView questionAnalysisView;
    // 无子题时的解析区域
    @Bind(R.id.question_detail_no_child_analysis)
    LinearLayout noChildAnalysisView;
    @Bind(R.id.question_detail_score)
    EditText score;
    // 知识点
    @Bind(R.id.tv_knowledge_point)
    TextView knowledgePointView;
    // 计时器
    private long startTime;
    /**
     * Set only when scores are submitted; together with startTime from onCreate it gives the time
     * spent on the screen.
     */
    private long endTime;
    /**
     * Id of the plan question this screen shows. It is sent with both the detail request and the
     * score submission, and is 0 when the intent carries none.
     */
    private int planQuestionId;
    /**
     * Type of the loaded top-level question, recorded when the detail arrives.
     */
    private int questionType;
    /**
     * Scores typed by the user, stored as trimmed strings. Index k belongs to the question id at
     * index k of questionIds, and every watcher branch that adds or removes an entry changes both
     * lists together.
     */
    private ArrayList<String> scores = new ArrayList<>();
    private ArrayList<Integer> questionIds = new ArrayList<>();
    /**
     * True when the intent marks the plan question as done; score inputs and the confirm button
     * are then hidden, so nothing more is graded.
     */
    private boolean finished = false;
    /**
     * Scratch holders reused for every WebView load. Each base64 branch overwrites them before
     * use, so they carry nothing from one load to the next.
     */
    private WebSettings webSettings;
    private String encodedContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_analysis);
        // Starting the clock here means the submitted duration covers the whole time the screen
        // was open, loading included.
        startTime = System.currentTimeMillis();
        context = QuestionAnalysisActivity.this;
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("题目详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionAnalysisActivity.this.finish();
            }
        });
        // The extras are read before the request starts because the callback reads planQuestionId
        // and finished. A missing PLAN_QUESTION_ID becomes 0, and a missing finished flag leaves
        // grading open.
        questionId = getIntent().getStringExtra("QUESTION_ID");
        planQuestionId = getIntent().getIntExtra("PLAN_QUESTION_ID", 0);
        finished = getIntent().getBooleanExtra("PLAN_QUESTION_FINISFED", false);
        loadQuestionDetail();
        // Confirm submits whatever the score watchers have gathered so far; if no valid input was
        // entered, both lists go out empty.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitScores();
            }
        });
    }

    /**
     * Requests the detail for planQuestionId and renders it on success. On failure the confirm
     * button is hidden and the server message is shown, so no scores can be submitted for a
     * question that never loaded.
     */
    private void loadQuestionDetail() {
        ApiClient.getInstance().getQuestionDetail(QuestionAnalysisActivity.this, planQuestionId, new ResponseListener() {

            @Override
            public void onSuccess(Object response) {
                showQuestionDetail((QuestionDetailResponse) response);
            }

            // Renders the response by question type. Type 1 fills the screen's own views from the
            // first child, and type 2 inflates one analysis block per child into calendarView.
            // Other types only get the stem shown, and a null response leaves the screen empty.
            public void showQuestionDetail(final QuestionDetailResponse response) {
                if (response != null) {
                    questionType = response.question.typeId;
                    // Content that mentions base64 is re-encoded whole and loaded with loadData in
                    // base64 mode and a UTF-8 charset. Other content goes through
                    // DialogUtils2.formatHtml and loadDataWithBaseURL with no base URL. The same
                    // pattern repeats for every HTML field below.
                    if (response.question.context.contains("base64")) {
                        webSettings = parentContextView.getSettings();
                        webSettings.setDefaultTextEncodingName("utf-8");
                        encodedContent = Base64.encodeToString(response.question.context.getBytes(), Base64.DEFAULT);
                        parentContextView.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                    } else {
                        String context = DialogUtils2.formatHtml(response.question.context);
                        parentContextView.loadDataWithBaseURL(null, context, "text/html", "UTF-8", null);
                    }
                    // For type 1 only the first child is used: its solution, analysis, knowledge
                    // points and options fill the top-level views, and its id is the one recorded
                    // with the score.
                    if (1 == response.question.typeId) {
                        if (response.question.children.get(0).solution.contains("base64")) {
                            webSettings = correctAnswerView.getSettings();
                            webSettings.setDefaultTextEncodingName("utf-8");
                            encodedContent = Base64.encodeToString(response.question.children.get(0).solution.getBytes(), Base64.DEFAULT);
                            correctAnswerView.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                        } else {
                            String solution = DialogUtils2.formatHtml(response.question.children.get(0).solution);
                            correctAnswerView.loadDataWithBaseURL(null, solution, "text/html", "UTF-8", null);
                        }

                        // Shows the total and earned score straight from the response; with
                        // perfectScore 10 and answerScore 6 it reads as total 10, your score 6.
                        scoreAnalyseView.setText("总分" + response.question.perfectScore + "你的分数为" + response.question.answerScore);
                        knowledgePointView.setText(response.question.children.get(0).knowledgepointNames);
                        if (response.question.children.get(0).analysis.contains("base64")) {

                            webSettings = questionAnalysisView.getSettings();
                            webSettings.setDefaultTextEncodingName("utf-8");
                            encodedContent = Base64.encodeToString(response.question.children.get(0).analysis.getBytes(), Base64.DEFAULT);
                            questionAnalysisView.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                        } else {
                            String analysis = DialogUtils2.formatHtml(response.question.children.get(0).analysis);
                            questionAnalysisView.loadDataWithBaseURL(null, analysis, "text/html", "UTF-8", null);

                        }
                        // A finished item hides both the input and confirm; otherwise both are
                        // shown, though a choice child hides them again further down.
                        if (finished) {
                            confirmView.setVisibility(View.GONE);

                            score.setVisibility(View.GONE);
                        } else {
                            confirmView.setVisibility(View.VISIBLE);
                            score.setVisibility(View.VISIBLE);
                        }
                        // Records a value already in the input when the data arrives, so it is
                        // submitted even if it is never edited.
                        if (!TextUtils.isEmpty(score.getText().toString().trim())) {
                            questionIds.add(response.question.children.get(0).id);
                            scores.add(score.getText().toString().trim());
                        }
                        score.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Validates each edit against the question's perfect score. With
                                // perfectScore 10, typing 7 stores "7", replacing an earlier entry
                                // for this child or appending a new pair. Typing 12 or -1 shows
                                // the over-limit toast and clears the field.
                                if (!TextUtils.isEmpty(score.getText().toString().trim())) {
                                    if (Integer.parseInt(score.getText().toString().trim()) <= response.question.perfectScore && Integer.parseInt(score.getText().toString().trim()) >= 0) {
                                        int index = questionIds.indexOf(response.question.children.get(0).id);
                                        if (index >= 0) {
                                            scores.set(index, score.getText().toString().trim());
                                        } else {
                                            questionIds.add(response.question.children.get(0).id);
                                            scores.add(score.getText().toString().trim());
                                        }
                                    } else {
                                        QuestionAnalysisActivity.this.showToast("得分不能超过本题总分");
                                        // Clearing the field runs afterTextChanged again with
                                        // empty text, which takes the removal branch below. A
                                        // rejected value therefore also removes any earlier score
                                        // for this child.
                                        score.setText("");
                                    }

                                } else if (questionIds.size() != 0) {
                                    // On this path only the first child's id is ever added, so
                                    // when it is present it sits at index 0, and removing index 0
                                    // drops its pair.
                                    if (questionIds.contains(response.question.children.get(0).id)) {
                                        questionIds.remove(0);
                                        scores.remove(0);
                                    }
                                }
                            }
                        });

                        // When the first child is itself a choice question (type 1), its score
                        // input and confirm are hidden and its options are drawn instead.
                        if (1 == response.question.children.get(0).typeId) {
                            score.setVisibility(View.GONE);
                            confirmView.setVisibility(View.GONE);
                            // Cleared first so that the options appended below are the only
                            // children of the container.
                            calendarView.removeAllViews();
                            for (int j = 0; j < response.question.children.get(0).choices.size(); j++) {
                                final View childView = LayoutInflater.from(context).inflate(R.layout.item_question_choices, null);
                                TextView choicesView = (TextView) childView.findViewById(R.id.choices_tv);
                                WebView choicesWeb = (WebView) childView.findViewById(R.id.choices_web);
                                choicesView.setText(response.question.children.get(0).choices.get(j).choice);
                                // The user's pick gets the red background and the correct option
                                // the other one. Correct is applied second, so a picked correct
                                // option ends up with the correct background.
                                if (response.question.children.get(0).choices.get(j).answer) {
                                    choicesView.setBackgroundResource(R.drawable.bg_round_red);
                                }
                                if (response.question.children.get(0).choices.get(j).correct) {
                                    choicesView.setBackgroundResource(R.drawable.bg_round);
                                }
                                if (response.question.children.get(0).choices.get(j).content.contains("base64")) {
                                    webSettings = choicesWeb.getSettings();
                                    webSettings.setDefaultTextEncodingName("utf-8");
                                    encodedContent = Base64.encodeToString(response.question.children.get(0).choices.get(j).content.getBytes(), Base64.DEFAULT);
                                    choicesWeb.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                                } else {
                                    String content = DialogUtils2.formatHtml(response.question.children.get(0).choices.get(j).content);
                                    choicesWeb.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

                                }
                                calendarView.addView(childView);
                            }
                        }
                    } else if (2 == response.question.typeId) {
                        //复合题
                        noChildAnalysisView.setVisibility(View.GONE);
                        // The single-question analysis area is hidden and calendarView is reused
                        // as the list of per-child blocks, cleared so that only this response's
                        // children appear.
                        calendarView.removeAllViews();
                        // Becomes true once any child needs manual scoring, and stops a later
                        // choice child from hiding the confirm button again. For children [essay,
                        // choice], the essay shows confirm and sets the flag, and the choice
                        // leaves it shown. For [choice, essay], the choice hides it and the essay
                        // shows it again.
                        boolean hasScoreChild = false;
                        for (int i = 0; i < response.question.children.size(); i++) {
                            final View childView = LayoutInflater.from(context).inflate(R.layout.item_question_children_analysis, null);
                            WebView childContextView = (WebView) childView.findViewById(R.id.question_children_context);
                            LinearLayout childCalendarView = (LinearLayout) childView.findViewById(R.id.question_detail_choices_calendar);
                            WebView childCorrectAnswerView = (WebView) childView.findViewById(R.id.tv_correct_answer);
                            TextView childScoreAnalyseView = (TextView) childView.findViewById(R.id.tv_score_analyse);
                            WebView childQuestionAnalysisView = (WebView) childView.findViewById(R.id.tv_question_analysis);
                            EditText childScore = (EditText) childView.findViewById(R.id.question_children_score);
                            TextView childKnowledgePoint = (TextView) childView.findViewById(R.id.tv_children_knowledge_point);

                            // Each child block shows that child's own total and earned score and
                            // its knowledge points, then its stem, solution and analysis, loaded
                            // the same base64-or-formatted way as above.
                            childScoreAnalyseView.setText("当前题目总分为" + response.question.children.get(i).perfectScore + "  你的得分为" + response.question.children.get(i).answerScore);
                            childKnowledgePoint.setText(response.question.children.get(i).knowledgepointNames);
                            if (response.question.children.get(i).context.contains("base64")) {
                                webSettings = childContextView.getSettings();
                                webSettings.setDefaultTextEncodingName("utf-8");
                                encodedContent = Base64.encodeToString(response.question.children.get(i).context.getBytes(), Base64.DEFAULT);
                                childContextView.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                            } else {
                                String context = DialogUtils2.formatHtml(response.question.children.get(i).context);
                                childContextView.loadDataWithBaseURL(null, context, "text/html", "UTF-8", null);
                            }
                            if (response.question.children.get(i).solution.contains("base64")) {
                                webSettings = childCorrectAnswerView.getSettings();
                                webSettings.setDefaultTextEncodingName("utf-8");
                                encodedContent = Base64.encodeToString(response.question.children.get(i).solution.getBytes(), Base64.DEFAULT);
                                childCorrectAnswerView.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                            } else {
                                String solution = DialogUtils2.formatHtml(response.question.children.get(i).solution);
                                childCorrectAnswerView.loadDataWithBaseURL(null, solution, "text/html", "UTF-8", null);
                            }
                            if (response.question.children.get(i).analysis.contains("base64")) {
                                webSettings = childQuestionAnalysisView.getSettings();
                                webSettings.setDefaultTextEncodingName("utf-8");
                                encodedContent = Base64.encodeToString(response.question.children.get(i).analysis.getBytes(), Base64.DEFAULT);
                                childQuestionAnalysisView.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                            } else {
                                String analysis = DialogUtils2.formatHtml(response.question.children.get(i).analysis);
                                childQuestionAnalysisView.loadDataWithBaseURL(null, analysis, "text/html", "UTF-8", null);
                            }
                            // A finished item hides every child's input and the shared confirm
                            // button.
                            if (finished) {
                                childScore.setVisibility(View.GONE);
                                QuestionAnalysisActivity.this.confirmView.setVisibility(View.GONE);
                            }

                            // Copy of the loop index for the watcher. The watcher runs later,
                            // after i has moved on, and must still read this child's perfect score
                            // and id.
                            final int position = i;
                            childScore.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (!TextUtils.isEmpty(childScore.getText().toString().trim())) {
                                        // Same range check as the single-question watcher, but
                                        // against this child's perfectScore and id, so each child
                                        // keeps its own pair in the shared lists.
                                        if (Integer.parseInt(childScore.getText().toString().trim()) <= response.question.children.get(position).perfectScore && Integer.parseInt(childScore.getText().toString().trim()) >= 0) {
                                            int index = questionIds.indexOf(response.question.children.get(position).id);
                                            if (index >= 0) {
                                                scores.set(index, childScore.getText().toString().trim());
                                            } else {
                                                questionIds.add(response.question.children.get(position).id);
                                                scores.add(childScore.getText().toString().trim());
                                            }
                                        } else {
                                            QuestionAnalysisActivity.this.showToast("得分不能超过本题总分");
                                            childScore.setText("");
                                        }
                                    } else {
                                        // An emptied input removes only this child's pair, found
                                        // by its index, and leaves the other children's scores
                                        // intact.
                                        if (questionIds.size() != 0) {
                                            if (questionIds.contains(response.question.children.get(position).id)) {
                                                int i = questionIds.indexOf(response.question.children.get(position).id);
                                                questionIds.remove(i);
                                                scores.remove(i);

                                            }
                                        }
                                    }
                                }
                            });

                            // Child types 1, 6 and 7 are rendered as option lists without a score
                            // input; every other child type is scored by hand.
                            if (1 == response.question.children.get(i).typeId || 6 == response.question.children.get(i).typeId || 7 == response.question.children.get(i).typeId) {
                                childCalendarView.setVisibility(View.VISIBLE);
                                childScore.setVisibility(View.GONE);
                                if (!hasScoreChild) {
                                    QuestionAnalysisActivity.this.confirmView.setVisibility(View.GONE);
                                }
                                childCalendarView.removeAllViews();
                                for (int j = 0; j < response.question.children.get(i).choices.size(); j++) {
                                    final View grandChildView = LayoutInflater.from(context).inflate(R.layout.item_question_choices, null);
                                    TextView choicesView = (TextView) grandChildView.findViewById(R.id.choices_tv);
                                    WebView choicesWeb = (WebView) grandChildView.findViewById(R.id.choices_web);
                                    choicesView.setText(response.question.children.get(i).choices.get(j).choice);
                                    // Same highlighting rule as for the single question: the
                                    // picked option is red, and the correct option is applied last
                                    // so its background overrides.
                                    if (response.question.children.get(i).choices.get(j).answer) {
                                        choicesView.setBackgroundResource(R.drawable.bg_round_red);
                                    }
                                    if (response.question.children.get(i).choices.get(j).correct) {
                                        choicesView.setBackgroundResource(R.drawable.bg_round);
                                    }

                                    if (response.question.children.get(i).choices.get(j).content.contains("base64")) {
                                        webSettings = choicesWeb.getSettings();
                                        webSettings.setDefaultTextEncodingName("utf-8");
                                        encodedContent = Base64.encodeToString(response.question.children.get(i).choices.get(j).content.getBytes(), Base64.DEFAULT);
                                        choicesWeb.loadData(encodedContent, "text/html; charset=utf-8", "base64");
                                    } else {
                                        String content = DialogUtils2.formatHtml(response.question.children.get(i).choices.get(j).content);
                                        choicesWeb.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                                    }
                                    childCalendarView.addView(grandChildView);
                                }
                            } else {
                                // For a hand-scored child in an unfinished item, the input,
                                // confirm and flag are all switched on and its option area is
                                // hidden. In a finished item only confirm is hidden, since the
                                // input was already hidden above.
                                if (finished) {
                                    QuestionAnalysisActivity.this.confirmView.setVisibility(View.GONE);
                                } else {
                                    childScore.setVisibility(View.VISIBLE);
                                    QuestionAnalysisActivity.this.confirmView.setVisibility(View.VISIBLE);
                                    hasScoreChild = true;
                                    childCalendarView.setVisibility(View.GONE);
                                }

                            }
                            // Each block is appended in response order, so the order on screen
                            // matches the children list.
                            calendarView.addView(childView);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                confirmView.setVisibility(View.GONE);
                ToastUtil.show(context, message);
            }
        });
    }

    /**
     * Sends the collected scores with their question ids and the time spent, in whole minutes, for
     * planQuestionId. Success closes the screen; failure keeps it open.
     */
    private void submitScores() {
        endTime = System.currentTimeMillis();
        // Elapsed seconds are floored to minutes with a minimum of one: 150 s gives 2, and 59 s
        // gives 0, which is then raised to 1.
        int recordTime = (int) ((endTime - startTime) / 1000);
        int duration = recordTime / 60;
        if (duration == 0) {
            duration = 1;
        }
        // The two lists are passed as they stand, so their paired order is what the request
        // carries.
        ApiClient.getInstance().finishNonChoiceQuestion(context, planQuestionId, scores, duration, questionIds, new ResponseListener() {
            // Not one of the listener's overrides; onSuccess below casts the response and forwards
            // it here.
            public void onSubmitSucceeded(BaseResponse response) {
                QuestionAnalysisActivity.this.hideLoading();
                ToastUtil.show(context, "分数提交成功");
                QuestionAnalysisActivity.this.finish();
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                // On failure the screen stays open and the server's message is shown.
                QuestionAnalysisActivity.this.hideLoading();
                ToastUtil.show(context, message);
            }

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the submission answers with a BaseResponse.
                onSubmitSucceeded((BaseResponse) response);
            }
        });
    }


}
