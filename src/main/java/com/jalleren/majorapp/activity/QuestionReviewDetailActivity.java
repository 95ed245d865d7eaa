/*
 * Shows the review of one test question. onCreate reads the question id from the intent, starts
 * the detail request, and wires the header tabs, the child-question pager in the bottom drawer and
 * the drawer's arrows. When the response arrives, onDetailLoaded gives the question JSON to the
 * four tab fragments, shows the topic tab, sets which tabs and buttons are visible, and appends
 * one ChildAnalysisFragment per child to the list that the pager adapter was built with. The
 * selected pager page is kept in currentPosition and drives the count label and the drawer arrows.
 * Moving to another question starts a new instance of this activity and finishes the current one.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.AnalysisChildQuestionPageAdapter;
import com.jalleren.majorapp.fragment.AnalysisParentTopicFragment;
import com.jalleren.majorapp.fragment.ChildAnalysisFragment;
import com.jalleren.majorapp.fragment.ListeningTextFragment;
import com.jalleren.majorapp.fragment.TranslationTextFragment;
import com.jalleren.majorapp.fragment.VideoAnalysisFragment;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.QuestionDetailResponse;
import com.jalleren.majorapp.model.response.vo.QuestionChildren;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.view.BottomDrawerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class QuestionReviewDetailActivity extends BaseActivity {
    /**
     * Detail type ids for which the translation tab is shown; onDetailLoaded copies them into a
     * list to test membership.
     */
    public static final int translationTypeIds[] = new int[]{10,11,12,13,14,17};

    @Bind(R.id.question_review_drawer)
    BottomDrawerView analysisDrawer;

    @Bind(R.id.question_review_header_titles)
    RadioGroup titlesRadio;
    @Bind(R.id.question_review_header_listening)
    RadioButton headerListening;
    @Bind(R.id.question_review_header_translation)
    RadioButton headerTranslation;
    @Bind(R.id.question_review_header_video)
    RadioButton headerVideo;
    @Bind(R.id.question_review_scores_label)
    TextView scoreLabel;
    @Bind(R.id.question_review_previous)
    TextView previousBtn;
    @Bind(R.id.question_review_next)
    TextView nextBtn;

    /**
     * The tab fragments are created once per activity and reused: showFragment hides and shows
     * them rather than replacing them, so each one keeps its view while another tab is on screen.
     */
    private AnalysisParentTopicFragment topicFragment = new AnalysisParentTopicFragment();
    private TranslationTextFragment translationFragment = new TranslationTextFragment();
    private ListeningTextFragment listeningFragment = new ListeningTextFragment();
    private VideoAnalysisFragment videoFragment = new VideoAnalysisFragment();

    /**
     * Fragment now shown in the drawer_topic container; it is null until the first showFragment
     * call, which therefore has nothing to hide.
     */
    Fragment currentFragment;
    private AnalysisChildQuestionPageAdapter pagerAdapter;
    /**
     * Passed to the pager adapter in onCreate and to the drawer once filled; onDetailLoaded
     * appends the child pages and then calls notifyDataSetChanged.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the selected pager page, set in onPageSelected; each drawer arrow moves one page
     * away from it.
     */
    private int currentPosition;
    /**
     * The neighbouring question ids come from the response, where 0 means there is no such
     * question.
     */
    private int previousQuestionId;
    private int nextQuestionId;
    /**
     * Stays 0 when typeId is 1, because only the other branch of onDetailLoaded assigns it.
     */
    private int childCount;
    /**
     * This is -1 when the intent carries no QUESTION_ID extra, and it is sent to the API
     * unchanged.
     */
    private int questionId;
    /**
     * Shows the loading indicator and requests the detail for questionId; both the success and the
     * failure path hide the indicator again.
     */
    private void loadQuestion() {
        showLoading(null);
        ApiClient.getInstance().getTestQuestionDetail(this, questionId, new ResponseListener() {
            @Override
            public void onSuccess(Object response) {
                QuestionDetailResponse questionDetailResponse = (QuestionDetailResponse) response;
                onDetailLoaded(questionDetailResponse);
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                // On failure only the indicator is removed; no tab fragment is added, so the
                // content area stays empty.
                hideLoading();
            }

            // A null response only hides loading. Otherwise response.question, its children and
            // its video are dereferenced throughout, so all three must be non-null. The method
            // also uses pagerAdapter, so it must run after onCreate has created the adapter.
            public void onDetailLoaded(QuestionDetailResponse response) {
                hideLoading();
                if (response != null) {
                    // The topic fragment gets its own bundle because only it also receives the
                    // drawer as a serializable listener; the other three tabs share one bundle.
                    Bundle bundle = new Bundle();
                    Bundle topicBundle = new Bundle();
                    bundle.putString("data", JSON.toJSONString(response.question));
                    topicBundle.putString("data", JSON.toJSONString(response.question));
                    topicBundle.putSerializable("listener",analysisDrawer);
                    topicFragment.setArguments(topicBundle);
                    translationFragment.setArguments(bundle);
                    listeningFragment.setArguments(bundle);
                    videoFragment.setArguments(bundle);
                    // Arguments are set before showFragment adds the topic fragment, since
                    // setArguments on an already-active fragment throws.
                    showFragment(topicFragment);
                    previousQuestionId = response.question.lastQuestionId;
                    nextQuestionId = response.question.nextQuestionId;
                    Log.d("qrda","previousId:"+previousQuestionId);
                    Log.d("qrda","nextId:"+nextQuestionId);
                    // typeId 1, which is also passed to children as isSingle, hides the drawer's
                    // count indicator. Any other type shows "1/n" and hides the drawer's previous
                    // arrow, because page 0 is selected first.
                    if(1 == response.question.typeId){
                        analysisDrawer.indicator.setVisibility(View.GONE);

                    }else{
                        analysisDrawer.indicator.setVisibility(View.VISIBLE);
                        childCount = response.question.children.size();
                        analysisDrawer.drawerCount.setText(buildCountText(childCount,1));
                        analysisDrawer.previousBtn.setVisibility(View.GONE);

                    }
                    analysisDrawer.requestLayout();

                    if(9 == response.question.detailTypeId){
                        headerListening.setVisibility(View.VISIBLE);
                    }else{
                        headerListening.setVisibility(View.GONE);
                    }
                    // The array is boxed into a list so that contains can be used; for example,
                    // detailTypeId 12 shows the translation tab and 9 hides it.
                    List<Integer> translationTypeIdList = new ArrayList<Integer>();
                    for(int translationTypeId : translationTypeIds){
                        translationTypeIdList.add(translationTypeId);
                    }
                    if(translationTypeIdList.contains(response.question.detailTypeId)){
                        headerTranslation.setVisibility(View.VISIBLE);
                    }else {
                        headerTranslation.setVisibility(View.GONE);
                    }

                    // A video id of 0 means no video, so the video tab is hidden.
                    if(response.question.video.id == 0){
                        headerVideo.setVisibility(View.GONE);
                    }else{
                        headerVideo.setVisibility(View.VISIBLE);
                    }

                    Log.d("qrda","lastId"+response.question.lastQuestionId);
                    Log.d("qrda","nextId"+response.question.nextQuestionId);
                    // The header navigation buttons follow the same rule as the stored ids: 0
                    // hides the button.
                    if(response.question.lastQuestionId == 0)
                        previousBtn.setVisibility(View.GONE);
                    else
                        previousBtn.setVisibility(View.VISIBLE);

                    if(response.question.nextQuestionId == 0)
                        nextBtn.setVisibility(View.GONE);
                    else
                        nextBtn.setVisibility(View.VISIBLE);

                    // The label states the question's full score (perfectScore) and the score
                    // obtained (answerScore).
                    scoreLabel.setText("本题总共"+response.question.perfectScore+"分，你得到了："+response.question.answerScore+"分");

                    // Adds one ChildAnalysisFragment per child to the list the pager adapter was
                    // built with. children must be non-null.
                    for (QuestionChildren child : response.question.children) {
                        ChildAnalysisFragment fragment = new ChildAnalysisFragment();
                        Bundle data = new Bundle();
                        data.putString("data", JSON.toJSONString(child));
                        data.putInt("questionId", questionId);
                        // Each child page also gets the parent questionId, the single-question
                        // flag and the detail type, next to its own JSON.
                        data.putBoolean("isSingle", response.question.typeId == 1);
                        data.putInt("detailTypeId",response.question.detailTypeId);
                        fragment.setArguments(data);
                        fragments.add(fragment);
                    }
                    analysisDrawer.fragments = fragments;
                    pagerAdapter.notifyDataSetChanged();
                    // Keeps up to five pages alive on each side of the current one: 3 children
                    // give a limit of 2, and 8 give 5. With no children the value is -1, which
                    // ViewPager replaces with its default of 1.
                    analysisDrawer.contentPager.setOffscreenPageLimit(fragments.size()-1>5?5:fragments.size()-1);
                }
            }
        });
    }

    /**
     * Passes the id as the QUESTION_ID extra, the key onCreate reads it back with.
     */
    public static void start(Context context, int questionId) {
        Intent intent = new Intent();
        intent.putExtra("QUESTION_ID", questionId);
        intent.setClass(context, QuestionReviewDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Switches the fragment shown in the topic container.
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        // Selecting the fragment already shown does nothing. Otherwise the old fragment is hidden,
        // not removed; the new one is added to drawer_topic on first use and only shown after
        // that.
        if (fragment != currentFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (!fragment.isAdded()) {
                transaction.add(R.id.drawer_topic, fragment).show(fragment);
            } else {
                transaction.show(fragment);
            }
            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved, but the change is lost if the activity is then recreated.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    /**
     * Builds the "current/total" label with the current index coloured; for example, a count of 4
     * and an index of 2 gives a coloured 2 followed by /4.
     */
    private Spanned buildCountText(int count, int currentIndex) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color='#10caca'>").append(currentIndex).append("</font>").append("/").append(count);
        return Html.fromHtml(buffer.toString());
    }

    @OnClick(R.id.question_review_header_back)
    public void back() {
        finish();
    }

    /**
     * Opens the previous question in a new detail activity and finishes this one, so detail
     * screens do not pile up on the back stack.
     */
    @OnClick(R.id.question_review_previous)
    public void previousQuestion() {
        start(this,previousQuestionId);
        finish();
    }

    /**
     * Same as previousQuestion, using the next question's id.
     */
    @OnClick(R.id.question_review_next)
    public void nextQuestion() {
        start(this,nextQuestionId);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_back_detail);
        questionId = getIntent().getIntExtra("QUESTION_ID", -1);
        // The request starts before pagerAdapter is created; the success callback uses the
        // adapter, so it must not run before onCreate returns.
        loadQuestion();
        pagerAdapter = new AnalysisChildQuestionPageAdapter(getSupportFragmentManager(), fragments);
        // Each header tab shows its fragment and tells the drawer whether the video tab is the
        // active one.
        titlesRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.question_review_header_topic:
                        showFragment(topicFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.question_review_header_listening:
                        showFragment(listeningFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.question_review_header_translation:
                        showFragment(translationFragment);
                        analysisDrawer.isVideoFragment = false;
                        break;
                    case R.id.question_review_header_video:
                        showFragment(videoFragment);
                        analysisDrawer.isVideoFragment = true;
                        break;
                }
            }
        });
        analysisDrawer.contentPager.setAdapter(pagerAdapter);
        analysisDrawer.contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("QuestionAnalysis", "position:" + position);
                analysisDrawer.drawerCount.setText(buildCountText(childCount, position + 1));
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
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        analysisDrawer.previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes through only when ClickThrottle allows it. setCurrentItem clamps
                // the target to the pager's range, so an index one step outside it selects the
                // first or last page.
                if (ClickThrottle.isClickAllowed()) {
                    analysisDrawer.contentPager.setCurrentItem(currentPosition - 1);
                }

            }
        });
        analysisDrawer.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isClickAllowed()) {
                    analysisDrawer.contentPager.setCurrentItem(currentPosition + 1);
                }
            }
        });
    }
}
