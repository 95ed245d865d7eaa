/*
 * Shows the analysis of one practice question and lets the user grade their own answers to its
 * non-choice sub-questions. onCreate wires the header tabs, the child-question pager and the
 * previous/next buttons, then loadQuestion fetches the question detail and fills the tab
 * fragments, one ChildAnalysisFragment per child, and the score popup. Paging through children
 * calls updateScorePanel, which shows a fixed score, the submitted score or the score picker.
 * Picked scores are collected in childScores by child id, and submitScores sends them together
 * with the minutes elapsed since onCreate.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.AnalysisChildQuestionPageAdapter;
import com.jalleren.majorapp.adapter.AnalysisScoreAdapter;
import com.jalleren.majorapp.fragment.AnalysisParentTopicFragment;
import com.jalleren.majorapp.fragment.ChildAnalysisFragment;
import com.jalleren.majorapp.fragment.ListeningTextFragment;
import com.jalleren.majorapp.fragment.TranslationTextFragment;
import com.jalleren.majorapp.fragment.VideoAnalysisFragment;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.QuestionDetailResponse;
import com.jalleren.majorapp.model.response.vo.QuestionChildren;
import com.jalleren.majorapp.view.BottomDrawerView;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class QuestionAnalysisActivityNew extends BaseActivity {

    // detail types that show the translation tab
    public static final int[] translationDetailTypeIds = {
            10,
            11,
            12,
            13,
            14,
            17
    };

    @Bind(R.id.analysis_header_titles)
    RadioGroup headerTitles;
    @Bind(R.id.analysis_header_translation)
    RadioButton headerTranslation;
    @Bind(R.id.analysis_header_listening)
    RadioButton headerListening;
    @Bind(R.id.analysis_header_video)
    RadioButton headerVideo;
    @Bind(R.id.analysis_drawer)
    BottomDrawerView analysisDrawer;
    @Bind(R.id.analysis_scores_label)
    TextView scoreLabel;
    @Bind(R.id.analysis_score_btn)
    Button scoreBtn;
    @Bind(R.id.analysis_score_submit)
    Button scoreSubmit;

    /**
     * Created in onCreate over the shared fragments list, so adding fragments in loadQuestion and
     * calling notifyDataSetChanged is enough to make the pager show them.
     */
    private AnalysisChildQuestionPageAdapter pageAdapter;

    ListView scoreListView;// 选分数list
    AnalysisScoreAdapter scoreAdapter;
    PopupWindow scorePopup;
    /**
     * Number of children, used for the "n/count" label and to hide the next button on the last
     * page.
     */
    private int childCount;
    /**
     * Page index last reported by onPageSelected; the previous/next buttons move relative to it.
     */
    private int currentPosition;
    private AnalysisParentTopicFragment topicFragment = new AnalysisParentTopicFragment();
    private TranslationTextFragment translationFragment = new TranslationTextFragment();
    private ListeningTextFragment listeningFragment = new ListeningTextFragment();
    private VideoAnalysisFragment videoFragment = new VideoAnalysisFragment();
    /**
     * Fragment currently visible in the drawer_topic container; showFragment hides it before
     * showing another one.
     */
    Fragment currentFragment;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Keys are only the ids of children that need a self-entered score; a null value means no
     * score has been picked yet, and submitScores refuses to send while any value is null.
     */
    private Map<Integer, String> childScores = new HashMap<Integer, String>();
    private int questionId;
    /**
     * Id of the child the score panel currently refers to; the popup's item click stores its pick
     * under this id.
     */
    int currentChildId;
    List<QuestionChildren> children;

    /**
     * startTime is taken in onCreate and endTime at submit time, giving the elapsed time that is
     * sent with the scores.
     */
    private long startTime, endTime;
    String notChoiceFinished;// 是否有分数
    ArrayList<Integer> childIds = new ArrayList<Integer>();
    /**
     * Set only after a successful submit, so later page changes show the stored score instead of
     * the picker.
     */
    boolean scoresSubmitted = false;

    /**
     * Builds a "position/count" label with the position colored, e.g. count 5 and position 2 give
     * "2/5" with only the 2 in color.
     */
    private Spanned buildCountLabel(int count, int position) {
        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#10caca'>").append(position).append("</font>").append("/").append(count);
        return Html.fromHtml(sb.toString());
    }


    /**
     * Fetches the question detail asynchronously and, on success, sets up every part of the screen
     * that depends on it; on failure the server message is shown as a toast.
     */
    private void loadQuestion() {
        showLoading(null);
        ApiClient.getInstance().getQuestionDetail(this, questionId, new ResponseListener<QuestionDetailResponse>() {
            @Override
            public void onSuccess(QuestionDetailResponse response) {
                hideLoading();

                // Each fragment gets the question serialized as JSON under "data"; only the topic
                // fragment also receives the drawer as a "listener" argument.
                Bundle bundle1 = new Bundle();
                Bundle bundle2 = new Bundle();
                bundle1.putString("data", JSON.toJSONString(response.question));
                bundle2.putString("data", JSON.toJSONString(response.question));
                bundle2.putSerializable("listener", analysisDrawer);
                topicFragment.setArguments(bundle2);
                translationFragment.setArguments(bundle1);
                listeningFragment.setArguments(bundle1);
                videoFragment.setArguments(bundle1);

                // Arguments are set above before the topic fragment is first shown, so it can read
                // them when it is created.
                showFragment(topicFragment);
                notChoiceFinished = response.question.notchoiceFinished;

                // For typeId 1 the child counter indicator is hidden; otherwise the counter starts
                // at "1/count" and the previous button is hidden because the pager starts on the
                // first child.
                if (1 == response.question.typeId) {
                    analysisDrawer.indicator.setVisibility(View.GONE);
                } else {
                    analysisDrawer.indicator.setVisibility(View.VISIBLE);
                    childCount = response.question.children.size();
                    analysisDrawer.drawerCount.setText(buildCountLabel(childCount, 1));
                    analysisDrawer.previousBtn.setVisibility(View.GONE);

                }
                analysisDrawer.requestLayout();

                // The listening tab appears only for detailTypeId 9, the translation tab only for
                // the ids in translationDetailTypeIds, and the video tab only when the question
                // carries a video with a non-zero id.
                if (9 == response.question.detailTypeId) {
                    headerListening.setVisibility(View.VISIBLE);
                } else {
                    headerListening.setVisibility(View.GONE);
                }

                List<Integer> translations = new ArrayList<Integer>();
                for (int id : translationDetailTypeIds) {
                    translations.add(id);
                }
                if (translations.contains(response.question.detailTypeId)) {
                    headerTranslation.setVisibility(View.VISIBLE);
                } else {
                    headerTranslation.setVisibility(View.GONE);
                }

                if (0 == response.question.video.id) {
                    headerVideo.setVisibility(View.GONE);
                } else {
                    headerVideo.setVisibility(View.VISIBLE);
                }

                children = response.question.children;

                // Stays true only if every child has typeId 1, 6, 7 or 9; any other child is
                // registered in childScores with no score and needs a self-entered grade.
                boolean isChoice = true;
                //非选择结束的话显示分数
                for (QuestionChildren child:response.question.children){
                    ChildAnalysisFragment fragment = new ChildAnalysisFragment();
                    Bundle childBundle = new Bundle();
                    childBundle.putString("data", JSON.toJSONString(child));
                    childBundle.putInt("questionId", questionId);
                    childBundle.putBoolean("isSingle", response.question.typeId == 1);
                    childBundle.putInt("detailTypeId", response.question.detailTypeId);
                    fragment.setArguments(childBundle);
                    fragments.add(fragment);
                    //非选择简答分数
                    if (1 != child.typeId && 6 != child.typeId
                            && 7 != child.typeId && 9 != child.typeId) {
                        childScores.put(child.id, null);
                        isChoice = false;
                    }
                }

                // The submit button is visible only when notChoiceFinished is not "Y" and at least
                // one child needs a score.
                if ("Y".equals(notChoiceFinished)) {
                    scoreSubmit.setVisibility(View.INVISIBLE);
                } else {
                    if (isChoice) {
                        scoreSubmit.setVisibility(View.INVISIBLE);
                    } else {
                        scoreSubmit.setVisibility(View.VISIBLE);
                    }
                }

                // Must run after children and childScores are filled, because it ends by calling
                // updateScorePanel on the first child.
                setupScorePopup();

                analysisDrawer.fragments = fragments;
                pageAdapter.notifyDataSetChanged();

                // Keeps up to five neighbouring pages loaded; e.g. 8 fragments give min(7, 5) = 5
                // and 3 fragments give 2.
                analysisDrawer.contentPager.setOffscreenPageLimit(fragments.size() - 1 > 5 ? 5 : fragments.size() - 1);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                hideLoading();
                showToast(message);
            }
        });
    }

    /**
     * Opens the analysis screen for a question id, passed as the "PLAN_QUESTION_ID" extra that
     * onCreate reads.
     */
    public static void start(Context content, int questionId) {
        Intent intent = new Intent(content, QuestionAnalysisActivityNew.class);
        intent.putExtra("PLAN_QUESTION_ID", questionId);
        content.startActivity(intent);
    }

    /**
     * Same as start, but also adds a boolean extra under "PLAN_QUESTION_FINISFED".
     */
    public static void startWithFinishedFlag(Context content, int questionId, boolean finished) {
        Intent intent = new Intent(content, QuestionAnalysisActivityNew.class);
        intent.putExtra("PLAN_QUESTION_ID", questionId);
        intent.putExtra("PLAN_QUESTION_FINISFED", finished);
        content.startActivity(intent);
    }

    /**
     * Switches the drawer_topic container to the given fragment by hiding the current one and
     * adding the new one on its first use or showing it again later; asking for the fragment
     * already shown does nothing.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != currentFragment) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                trans.hide(currentFragment);
            }
            if (!fragment.isAdded()) {
                trans.add(R.id.drawer_topic, fragment).show(fragment);
            } else {
                trans.show(fragment);
            }
            trans.commit();
            currentFragment = fragment;
        }
    }

    /**
     * Chooses one of three panel states for the child now on screen. Children of typeId 1, 6, 7 or
     * 9, or any child once notChoiceFinished is "Y", show their server answerScore with no picker.
     * After a successful submit, the locally picked score is shown, with "0" if none is stored.
     * Otherwise the picker button is shown and the popup list is refilled for this child.
     */
    private void updateScorePanel(QuestionChildren child) {
        currentChildId = child.id;
        if (1 == child.typeId || 6 == child.typeId
                || 7 == child.typeId || 9 == child.typeId
                || "Y".equals(notChoiceFinished)) {
            scoreBtn.setVisibility(View.GONE);
            scoreLabel.setText("本题总共" + child.perfectScore + "分，你得到了：" + child.answerScore + "分");

        } else {
            if (scoresSubmitted) {
                scoreBtn.setVisibility(View.GONE);
                scoreSubmit.setVisibility(View.INVISIBLE);
                String score = childScores.get(currentChildId);
                if (score == null) {
                    score = "0";
                }
                scoreLabel.setText("本题总共" + child.perfectScore + "分，你得到了：" + score + "分");
            } else {
                scoreBtn.setVisibility(View.VISIBLE);
                scoreLabel.setText("本题总共" + child.perfectScore + "分，你得到了：");
                // An answerScore of 0 is treated as "no server score", so the button shows the
                // locally picked value, or "? 分" if nothing is picked yet.
                if (child.answerScore == 0) {
                    scoreBtn.setText(childScores.get(currentChildId) == null ? "? 分" : childScores.get(currentChildId) + "分");
                } else {
                    scoreBtn.setText(child.answerScore + "分");
                }
                // Lists for scores above 5 are capped at a height of 450 so the popup does not
                // grow with every entry.
                if (child.perfectScore > 5) {
                    scorePopup.setHeight(450);
                } else {
                    scorePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                }
                scoreAdapter.clear();
                // Fills the list from the full score down to zero, e.g. perfectScore 3 gives "3",
                // "2", "1", "0".
                for (int index = child.perfectScore; index >= 0; index--) {
                    scoreAdapter.add(index + "");
                }
            }
        }
    }

    /**
     * Builds the popup list of selectable scores once per load; picking an entry closes the popup
     * and records the score for whichever child currentChildId names at that moment.
     */
    private void setupScorePopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.view_analysis_scores, null);
        scoreListView = (ListView) popView.findViewById(R.id.analysis_scores_view);
        scoreAdapter = new AnalysisScoreAdapter(this);
        scoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scorePopup.dismiss();
                //设置数据
                childScores.put(currentChildId, scoreAdapter.getItem(position));
                scoreBtn.setText(scoreAdapter.getItem(position) + "分");

            }
        });

        scoreListView.setAdapter(scoreAdapter);

        scorePopup = new PopupWindow(popView);
        scorePopup.setWidth(300);
        // A background drawable plus outside-touchable lets a tap outside the popup dismiss it.
        scorePopup.setBackgroundDrawable(new BitmapDrawable());
        scorePopup.setOutsideTouchable(true);
        updateScorePanel(this.children.get(0));

    }

    /**
     * Sends every entry of childScores in one request, or stops with a toast if any child still
     * has no score.
     */
    private void submitScores() {
        endTime = System.currentTimeMillis();
        // Elapsed whole minutes by integer division, e.g. 150000 ms gives 150 s and then 2;
        // anything under a minute gives 0, which is raised to 1.
        int endTime = (int) ((this.endTime - this.startTime) / 1000) / 60;
        if (endTime == 0) {
            endTime = 1;
        }
        ArrayList<String> scores = new ArrayList<>();
        childIds.clear();
        // childIds and scores are filled in the same iteration, so each score sits at the same
        // index as its child id.
        for (Map.Entry<Integer, String> entry : childScores.entrySet()) {
            if (null == entry.getValue()) {
                showToast("请输入您的得分再提交");
                return;
            }
            childIds.add(entry.getKey());
            scores.add(entry.getValue());
        }

        ApiClient.getInstance().finishNonChoiceQuestion(this, questionId, scores, endTime, childIds, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse o) {
                // On success the picker and submit button are hidden and the current child's label
                // is rewritten with its picked score; scoresSubmitted makes later page changes do
                // the same.
                ToastUtil.show(QuestionAnalysisActivityNew.this, "分数提交成功");
                scoreBtn.setVisibility(View.GONE);
                scoreSubmit.setVisibility(View.INVISIBLE);
                for (QuestionChildren child : children) {
                    if (currentChildId == child.id) {
                        scoreLabel.setText("本题总共" + child.perfectScore + "分，你得到了：" + (childScores.get(currentChildId) == null ? 0 : childScores.get(currentChildId)) + "分");
                    }
                }
                scoresSubmitted = true;
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                ToastUtil.show(QuestionAnalysisActivityNew.this,message);
            }
        });

    }

    @OnClick(R.id.analysis_header_back)
    public void back() {
        finish();
    }

    /**
     * startTime is recorded before the layout is set, so the submitted duration counts from the
     * activity's creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        setContentView(R.layout.activity_question_analysis_new);
        questionId = getIntent().getIntExtra("PLAN_QUESTION_ID", 0);
        // The request is asynchronous, so pageAdapter below is created before its success callback
        // fills the fragments list.
        loadQuestion();

        pageAdapter = new AnalysisChildQuestionPageAdapter(getSupportFragmentManager(), fragments);

        headerTitles.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab shows its fragment in the shared container and tells the drawer whether
                // the video tab is the active one.
                switch (checkedId) {
                    case R.id.analysis_header_topic:
                        showFragment(topicFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_translation:
                        showFragment(translationFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_listening:
                        showFragment(listeningFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.analysis_header_video:
                        showFragment(videoFragment);
                        analysisDrawer.isVideoFragment = true;
                        break;
                }
            }
        });
        analysisDrawer.contentPager.setAdapter(pageAdapter);
        analysisDrawer.contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("QuestionAnalysis", "position:" + position);
                analysisDrawer.drawerCount.setText(buildCountLabel(childCount, position + 1));
                currentPosition = position;
                if (position == 0) {
                    analysisDrawer.previousBtn.setVisibility(View.GONE);
                } else {
                    analysisDrawer.previousBtn.setVisibility(View.VISIBLE);
                }
                if (position == childCount - 1) {
                    analysisDrawer.nextBtn.setVisibility(View.GONE);
                } else {
                    analysisDrawer.nextBtn.setVisibility(View.VISIBLE);
                }
                updateScorePanel(children.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Previous and next move the pager one page from currentPosition; each button is hidden at
        // its end of the list, so these clicks do not go past the first or last child.
        analysisDrawer.previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysisDrawer.contentPager.setCurrentItem(currentPosition - 1);
            }
        });
        analysisDrawer.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysisDrawer.contentPager.setCurrentItem(currentPosition + 1);
            }
        });
    }


    @OnClick(R.id.analysis_score_btn)
    public void selectScore() {
        // Opens the score list anchored to the bottom-right of the window, offset 60 horizontally
        // and 160 vertically.
        scorePopup.showAtLocation(scoreBtn, Gravity.BOTTOM | Gravity.RIGHT, 60, 160);
    }

    @OnClick(R.id.analysis_score_submit)
    public void submit() {
        submitScores();
    }
}
