/*
 * Shows one question fetched from the server by planQuestionId and, for children that have
 * choices, collects the user's picks and submits them. onCreate wires the header, the pager
 * navigation and the play button, then calls loadQuestionDetail. Its callback chooses, from typeId
 * and detailTypeId, either the single-question view or a pager with one page per child, and builds
 * choice rows whose click handlers edit three index-aligned selection lists. The confirm button
 * either submits those lists through submitAnswer, which reports the elapsed whole minutes, or
 * opens QuestionAnalysisActivityNew. When detailTypeId is 9, an audio clip is prepared and a
 * CountDownTimer mirrors its position on a SeekBar until onDestroy releases it.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.CustomPagerAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.events.DragEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.QuestionDetailResponse;
import com.jalleren.majorapp.model.response.vo.QuestionDetail;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.utils.DurationUtils;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * showLoading, hideLoading and showToast are inherited, not defined in this class.
 */
public class QuestionDetailActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.question_detail_parent_context)
    WebView parentContextView;
    @Bind(R.id.question_detail_confirm)
    TextView confirmView;
    @Bind(R.id.question_detail_child_viewpager)
    ViewPager viewPager;
    /**
     * Container of the paged layout. It is made visible only for typeId 2 questions whose
     * detailTypeId is neither 12 nor 17.
     */
    @Bind(R.id.drawLayout)
    View drawLayout;
    @Bind(R.id.question_detail_child_next)
    View nextChildView;
    @Bind(R.id.question_detail_child_previous)
    View previousChildView;
    @Bind(R.id.question_detail_child_current_count)
    TextView childCurrentCountView;
    @Bind(R.id.question_detail_child_total_count)
    TextView childTotalCountView;

    /**
     * Container of the single-question layout. It is used for typeId 2 with detailTypeId 12 or 17,
     * and for every question whose typeId is not 2.
     */
    @Bind(R.id.ll_question_detail_content_single)
    View singleQuestionView;
    @Bind(R.id.question_detail_parent_context_single)
    WebView singleParentContextView;
    @Bind(R.id.question_detail_child_context)
    WebView childContextView;
    @Bind(R.id.question_detail_choices_calendar_single)
    LinearLayout singleCalendarView;
    @Bind(R.id.tv_hint_single)
    TextView singleHintView;


    /**
     * Listening controls. They are made visible and the audio is prepared only when detailTypeId
     * is 9 in the paged layout.
     */
    @Bind(R.id.question_parent_listening)
    LinearLayout questionListening;
    @Bind(R.id.question_play)
    CheckBox questionPlayBtn;
    @Bind(R.id.question_listening_progress)
    SeekBar questionListeningProgress;
    @Bind(R.id.question_listening_duration)
    TextView listeningDuration;
    @Bind(R.id.question_listening_total_time)
    TextView listeningTotalTime;


    /**
     * Holds the activity itself. The anonymous listeners use it for inflating, toasts and starting
     * the analysis screen.
     */
    private Context context;
    private String questionId;
    /**
     * Key sent with both server requests and passed on to the analysis screen. It is 0 when the
     * intent carries no PLAN_QUESTION_ID extra.
     */
    private int planQuestionId;
    /**
     * The three lists are parallel: index i in each describes the same picked choice. Every add
     * appends to all three, and every remove drops the same index from all three, so they always
     * have equal length.
     */
    private ArrayList<String> selectedChoiceTexts = new ArrayList<>();//存取选择答案的文本
    private ArrayList<Integer> selectedQuestionIds = new ArrayList<>();//存取选择答案父题id
    private ArrayList<Integer> selectedChoiceIds = new ArrayList<>();//存取选择答案id
    /**
     * webSettings and encodedContext are scratch values. They are overwritten for each WebView
     * that gets content and hold nothing between loads.
     */
    private WebSettings webSettings;
    private String encodedContext;
    private CustomPagerAdapter pagerAdapter;
    /**
     * One inflated page per child, in the server's child order, so a page's index equals its
     * ViewPager position.
     */
    private List<View> childViews = new ArrayList<>();
    /**
     * Follows the pager position. It is written by onPageSelected, by the previous and next
     * buttons, and by the auto-advance in the single-choice handler.
     */
    private int currentChildIndex = 0;

    private MediaPlayer mediaPlayer;
    /**
     * Stays null until the audio has been prepared. The play listener treats a non-null timer as
     * the sign that playback can start.
     */
    private CountDownTimer progressTimer;
    /**
     * Clip length in milliseconds, cut down to whole seconds in onPrepared.
     */
    private int listeningDurationMs;

    /**
     * startTime is set when the screen is created and endTime when an answer is submitted. Their
     * difference gives the minutes sent to the server.
     */
    private long startTime;
    private long endTime;

    /**
     * Set from the response before prepareListening runs, because prepareListening reads
     * listeningUrl from it.
     */
    QuestionDetail question;

    /**
     * Entry point for other screens. The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context,String id, int planQuestionId) {
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("QUESTION_ID", id);
        intent.putExtra("PLAN_QUESTION_ID", planQuestionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Timing starts when the screen is created, so the time spent waiting for the question to
        // load counts toward the submitted minutes.
        startTime = System.currentTimeMillis();
        context = this;
        btnBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText("题目详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionDetailActivity.this.finish();
            }
        });
        // Only planQuestionId is used for the requests below. When the extra is missing it falls
        // back to 0.
        questionId = getIntent().getStringExtra("QUESTION_ID");
        planQuestionId = getIntent().getIntExtra("PLAN_QUESTION_ID",0);
        // The adapter starts with no pages. The load callback appends one page per child to
        // childViews and notifies the adapter after each.
        pagerAdapter = new CustomPagerAdapter(childViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentChildIndex = i;
                // The last page shows confirm instead of next. With three children, i = 2 gives 2
                // + 1 == 3, so confirm appears; i = 1 shows next instead.
                if(i+1 == childViews.size()){
                    confirmView.setVisibility(View.VISIBLE);
                    nextChildView.setVisibility(View.GONE);
                }else{
                    confirmView.setVisibility(View.GONE);
                    nextChildView.setVisibility(View.VISIBLE);
                }
                if (i == 0){
                    previousChildView.setVisibility(View.GONE);
                }else{
                    previousChildView.setVisibility(View.VISIBLE);
                }
                // i + 1 is added as an int before the string concatenation, so the first page
                // shows "1", not "01".
                childCurrentCountView.setText(i + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        nextChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next button is hidden on the last page, so the index does not pass the end
                // through normal use. setCurrentItem then fires onPageSelected, which resyncs the
                // index and the button visibility.
                currentChildIndex ++;
                viewPager.setCurrentItem(currentChildIndex);
            }
        });
        previousChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the next button. The previous button is hidden on page 0, which keeps
                // the index from going below zero through normal use.
                currentChildIndex --;
                viewPager.setCurrentItem(currentChildIndex);
            }
        });
        // Playback starts only through this listener. The timer stays null until onPrepared has
        // run, so a tap before preparation is undone without playing. Unchecking never plays. The
        // button is then made unclickable, so a tap cannot start it a second time. mediaPlayer
        // exists only after prepareListening, which runs only for the listening layout.
        questionPlayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    return;
                }
                if (progressTimer == null) {
                    questionPlayBtn.setChecked(false);
                    return;
                }
                mediaPlayer.start();
                progressTimer.start();
                questionPlayBtn.setClickable(false);
            }
        });
        // Called last, so the adapter and every listener exist before the callback fills in the
        // views.
        loadQuestionDetail();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released. Its onTick reads mediaPlayer's
        // position, and a tick arriving after release would touch a released player.
        super.onDestroy();
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            // Setting the field to null makes any later null check skip the released player.
            mediaPlayer = null;
        }
    }

    /**
     * Requests the question for planQuestionId and builds the whole screen inside the response
     * callback. The layout is chosen from typeId and detailTypeId, and the confirm button's action
     * from the children's typeIds.
     */
    private void loadQuestionDetail(){
        // The loading indicator is shown here and hidden at the end of both the success path and
        // the failure path.
        showLoading(null);
        ApiClient.getInstance().getQuestionDetail(this, planQuestionId, new ResponseListener() {
            public void onQuestionDetailLoaded(QuestionDetailResponse resp) {
               // With a null response nothing is built, but loading is still hidden at the end of
               // this method.
               if(resp!=null){
                   question = resp.question;
                   if(2 == resp.question.typeId){
                       // This is the default action for typeId 2. In the paged layout, the choice
                       // loops below replace it with submitAnswer as soon as any child with
                       // choices has at least one choice.
                       confirmView.setText("查看答案");
                       confirmView.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               QuestionAnalysisActivityNew.start(context,planQuestionId);
                               finish();
                           }
                       });

                       // detailTypeId 12 or 17 shows the parent text and the first child's text in
                       // the single-question view, with no choices. children must hold at least
                       // one entry, since get(0) is read.
                       if(12 == resp.question.detailTypeId || 17 == resp.question.detailTypeId){
                           singleQuestionView.setVisibility(View.VISIBLE);
                           confirmView.setVisibility(View.VISIBLE);
                           singleHintView.setVisibility(View.VISIBLE);
                           //解析父题html
                           if(resp.question.context.contains("base64")){
                               webSettings = singleParentContextView.getSettings();
                               webSettings.setDefaultTextEncodingName("utf-8");
                               encodedContext = Base64.encodeToString(resp.question.context.getBytes(), Base64.DEFAULT);//encode context
                               singleParentContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                           }else{
                               singleParentContextView.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.context),"text/html", "UTF-8", null);
                           }

                           if(resp.question.children.get(0).context.contains("base64")){
                               webSettings = childContextView.getSettings();
                               webSettings.setDefaultTextEncodingName("utf-8");
                               encodedContext = Base64.encodeToString(resp.question.children.get(0).context.getBytes(), Base64.DEFAULT);//encode context
                               childContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                           }else{
                               childContextView.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.children.get(0).context),"text/html", "UTF-8", null);
                           }
                       }else{
                           // Every other typeId 2 question uses the pager: the parent text sits
                           // above a ViewPager with one page per child.
                           drawLayout.setVisibility(View.VISIBLE);
                           //解析父题html
                           if(resp.question.context.contains("base64")){
                               webSettings = parentContextView.getSettings();
                               webSettings.setDefaultTextEncodingName("utf-8");
                               encodedContext = Base64.encodeToString(resp.question.context.getBytes(), Base64.DEFAULT);//encode context
                               parentContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                           }else{
                               parentContextView.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.context),"text/html", "UTF-8", null);
                           }
                           //解析听力
                           if(9 == resp.question.detailTypeId){
                               // The controls are shown before the audio is ready.
                               // prepareListening only starts asynchronous preparation, so the
                               // play button does nothing until onPrepared has created the timer.
                               questionListening.setVisibility(View.VISIBLE);
                               prepareListening();
                           }
                           //解析子题
                           for (int i=0;i<resp.question.children.size();i++){
                               // The loop index is copied into a final local because the anonymous
                               // click listeners below must capture a final variable.
                               final int n = i;
                               // Each child gets its own inflated page. The local childContextView
                               // here hides the field of the same name, so the field is not
                               // touched in this loop.
                               View childView = LayoutInflater.from(context).inflate(R.layout.item_question_children, null);
                               WebView childContextView = (WebView)childView.findViewById(R.id.question_children_context);
                               final LinearLayout choicesCalendar = (LinearLayout)childView.findViewById(R.id.question_detail_choices_calendar);
                               TextView childHintView = (TextView)childView.findViewById(R.id.tv_children_hint);
                               // A child with null or empty context has its WebView hidden instead
                               // of loading blank content.
                               if(!TextUtils.isEmpty(resp.question.children.get(i).context)){
                                   if(resp.question.children.get(i).context.contains("base64")){
                                       webSettings = childContextView.getSettings();
                                       webSettings.setDefaultTextEncodingName("utf-8");
                                       encodedContext = Base64.encodeToString(resp.question.children.get(i).context.getBytes(), Base64.DEFAULT);//encode context
                                       childContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                   }else{
                                       childContextView.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.children.get(i).context),"text/html", "UTF-8", null);
                                   }
                               }else{
                                   childContextView.setVisibility(View.GONE);
                               }

                               // Only children whose typeId is 1, 6, 7 or 9 get a choice list. Any
                               // other child shows its hint text and no choices.
                               if(1 == resp.question.children.get(i).typeId || 6 == resp.question.children.get(i).typeId || 7 == resp.question.children.get(i).typeId || 9 == resp.question.children.get(i).typeId){
                                   choicesCalendar.setVisibility(View.VISIBLE);
                                   // Clearing the container first makes getChildAt(j) below return
                                   // exactly the j-th row added in this loop.
                                   choicesCalendar.removeAllViews();
                                   //解析选项
                                   if(9 == resp.question.children.get(i).typeId){
                                       // For typeId 9, each tap toggles one choice on its own, so
                                       // several choices of the same child can be selected at
                                       // once.
                                       for(int j=0;j<resp.question.children.get(i).choices.size();j++){
                                           final View calendarItem = LayoutInflater.from(context).inflate(R.layout.item_question_multiple_choices, null);
                                           final TextView choiceText = (TextView)calendarItem.findViewById(R.id.choices_tv);
                                           final WebView choiceWeb = (WebView)calendarItem.findViewById(R.id.choices_web);
                                           final int m = j;
                                           choiceText.setText(resp.question.children.get(n).choices.get(j).choice);
                                           if(resp.question.children.get(n).choices.get(j).content.contains("base64")){
                                               webSettings = choiceWeb.getSettings();
                                               webSettings.setDefaultTextEncodingName("utf-8");
                                               encodedContext = Base64.encodeToString(resp.question.children.get(n).choices.get(j).content.getBytes(), Base64.DEFAULT);//encode context
                                               choiceWeb.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                           }else{
                                               choiceWeb.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.children.get(n).choices.get(j).content),"text/html", "UTF-8", null);
                                           }
                                           choicesCalendar.addView(calendarItem);
                                           // Toggle rule: an id that is not yet selected is
                                           // appended to all three lists; an id that is already
                                           // selected is removed at its index. With choice ids 11
                                           // and 12: tap 11 gives [11], tap 12 gives [11, 12], tap
                                           // 11 again gives [12]. This handler does not advance
                                           // the pager.
                                           choicesCalendar.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   if(selectedChoiceIds.size()==0){
                                                       selectedQuestionIds.add(resp.question.children.get(n).id);
                                                       selectedChoiceTexts.add(resp.question.children.get(n).choices.get(m).choice);
                                                       selectedChoiceIds.add(resp.question.children.get(n).choices.get(m).id);
                                                       choiceText.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                       choiceText.setTextColor(getResources().getColor(R.color.white));
                                                   }else{
                                                       if(selectedChoiceIds.contains(resp.question.children.get(n).choices.get(m).id)){
                                                           int choiceIndex = selectedChoiceIds.indexOf(resp.question.children.get(n).choices.get(m).id);
                                                           // choiceIndex is a primitive int, so
                                                           // ArrayList.remove(int) removes by position. For the
                                                           // Integer list this avoids remove(Object), which
                                                           // would search for a matching value.
                                                           selectedQuestionIds.remove(choiceIndex);
                                                           selectedChoiceTexts.remove(choiceIndex);
                                                           selectedChoiceIds.remove(choiceIndex);
                                                           choiceText.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                                                           choiceText.setTextColor(getResources().getColor(R.color.color_c1));
                                                       }else{
                                                           selectedQuestionIds.add(resp.question.children.get(n).id);
                                                           selectedChoiceTexts.add(resp.question.children.get(n).choices.get(m).choice);
                                                           selectedChoiceIds.add(resp.question.children.get(n).choices.get(m).id);
                                                           choiceText.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                           choiceText.setTextColor(getResources().getColor(R.color.white));
                                                       }
                                                   }

                                               }
                                           });
                                           // This listener is set again on every pass with the
                                           // same body, so the last assignment is the one that
                                           // takes effect. From here on, confirm submits answers
                                           // instead of opening the analysis screen.
                                           confirmView.setText("提交");
                                           confirmView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   // Submitting with nothing selected only shows a
                                                   // toast. Any single pick from any child is enough to
                                                   // submit.
                                                   if(selectedChoiceTexts.size()==0){
                                                       showToast("请选择");
                                                   }else{
                                                       submitAnswer();
                                                   }
                                               }
                                           });
                                       }
                                   }else{
                                       // Collects this child's choice labels so a new pick can
                                       // reset every label of the same child at once.
                                       final List<TextView> choiceTexts = new ArrayList<>();
                                       for(int j=0;j<resp.question.children.get(i).choices.size();j++){
                                           final View calendarItem = LayoutInflater.from(context).inflate(R.layout.item_question_choices, null);
                                           final TextView choiceText = (TextView)calendarItem.findViewById(R.id.choices_tv);
                                           final WebView choiceWeb = (WebView)calendarItem.findViewById(R.id.choices_web);
                                           final int m = j;
                                           choiceText.setText(resp.question.children.get(n).choices.get(m).choice);
                                           choiceTexts.add(choiceText);
                                           if(resp.question.children.get(n).choices.get(j).content.contains("base64")){
                                               webSettings = choiceWeb.getSettings();
                                               webSettings.setDefaultTextEncodingName("utf-8");
                                               encodedContext = Base64.encodeToString(resp.question.children.get(n).choices.get(j).content.getBytes(), Base64.DEFAULT);//encode context
                                               choiceWeb.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                           }else{
                                               choiceWeb.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.children.get(n).choices.get(j).content),"text/html", "UTF-8", null);
                                           }
                                           choicesCalendar.addView(calendarItem);
                                           // Single-pick rule per child. Tapping the selected
                                           // choice clears it. Tapping a different choice first
                                           // removes this child's earlier entry, found by its
                                           // child id in selectedQuestionIds, and resets all of
                                           // its labels, then appends the new pick. Entries of
                                           // other children are left alone. Example: children A
                                           // and B hold [A1, B2]; tapping A3 gives [B2, A3].
                                           choicesCalendar.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   if(selectedChoiceIds.size()==0){
                                                       selectedQuestionIds.add(resp.question.children.get(n).id);
                                                       selectedChoiceTexts.add(resp.question.children.get(n).choices.get(m).choice);
                                                       selectedChoiceIds.add(resp.question.children.get(n).choices.get(m).id);
                                                       choiceText.setBackgroundResource(R.drawable.bg_round);
                                                       choiceText.setTextColor(getResources().getColor(R.color.white));
                                                   }else{
                                                       if(selectedChoiceIds.contains(resp.question.children.get(n).choices.get(m).id)){
                                                           int choiceIndex = selectedChoiceIds.indexOf(resp.question.children.get(n).choices.get(m).id);
                                                           selectedQuestionIds.remove(choiceIndex);
                                                           selectedChoiceTexts.remove(choiceIndex);
                                                           selectedChoiceIds.remove(choiceIndex);
                                                           choiceText.setBackgroundResource(R.drawable.bg_round_empty);
                                                           choiceText.setTextColor(getResources().getColor(R.color.color_c1));
                                                       }else{
                                                           // Found by child id, not by choice id, because the
                                                           // earlier pick belongs to a different choice of the
                                                           // same child.
                                                           if(selectedQuestionIds.contains(resp.question.children.get(n).id)){
                                                               int index = selectedQuestionIds.indexOf(resp.question.children.get(n).id);
                                                               selectedQuestionIds.remove(index);
                                                               selectedChoiceTexts.remove(index);
                                                               selectedChoiceIds.remove(index);
                                                               for(int k=0;k<choiceTexts.size();k++){
                                                                   choiceTexts.get(k).setBackgroundResource(R.drawable.bg_round_empty);
                                                                   choiceTexts.get(k).setTextColor(getResources().getColor(R.color.color_c1));
                                                               }
                                                           }
                                                           selectedQuestionIds.add(resp.question.children.get(n).id);
                                                           selectedChoiceTexts.add(resp.question.children.get(n).choices.get(m).choice);
                                                           selectedChoiceIds.add(resp.question.children.get(n).choices.get(m).id);
                                                           choiceText.setBackgroundResource(R.drawable.bg_round);
                                                           choiceText.setTextColor(getResources().getColor(R.color.white));

                                                       }
                                                   }
                                                   //未到最后一题时自动翻到下一题
                                                   if(currentChildIndex+1!=childViews.size()){
                                                       // The auto-advance runs after every tap on a
                                                       // single-pick child, including a tap that clears a
                                                       // pick, unless the current page is already the last
                                                       // one.
                                                       currentChildIndex++;
                                                       viewPager.setCurrentItem(currentChildIndex);
                                                       // The buttons are updated here as well as in
                                                       // onPageSelected, so they are correct even before
                                                       // the pager's page-change callback runs.
                                                       if(currentChildIndex+1==childViews.size()){
                                                           confirmView.setVisibility(View.VISIBLE);
                                                           nextChildView.setVisibility(View.GONE);
                                                       }else{
                                                           confirmView.setVisibility(View.GONE);
                                                           nextChildView.setVisibility(View.VISIBLE);
                                                       }
                                                   }

                                               }
                                           });
                                           confirmView.setText("提交");
                                           confirmView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   if(selectedChoiceTexts.size()==0){
                                                       showToast("请选择");
                                                   }else{
                                                       submitAnswer();
                                                   }
                                               }
                                           });
                                       }
                                   }

                               }else{
                                   childHintView.setVisibility(View.VISIBLE);
                                   choicesCalendar.setVisibility(View.GONE);
                               }
                               // The page is appended and the adapter notified once per child, so
                               // the pager grows one page at a time while the loop runs.
                               childViews.add(childView);
                               pagerAdapter.notifyDataSetChanged();
                           }
                           // Shows the total after the loop, for example "/3" for three children,
                           // next to the current page number.
                           childTotalCountView.setText("/" + childViews.size());
                           // With exactly one child, the first page is also the last, so confirm
                           // replaces next right away.
                           if (childViews.size() == 1){
                               confirmView.setVisibility(View.VISIBLE);
                               nextChildView.setVisibility(View.GONE);
                           }
                       }

                   }else{
                       // Any typeId other than 2 uses the single-question view. Only the first
                       // child is read, so children must hold at least one entry.
                       singleQuestionView.setVisibility(View.VISIBLE);
                       confirmView.setVisibility(View.VISIBLE);

                       //解析父题html
                       if(resp.question.context.contains("base64")){
                           webSettings = singleParentContextView.getSettings();
                           webSettings.setDefaultTextEncodingName("utf-8");
                           encodedContext = Base64.encodeToString(resp.question.context.getBytes(), Base64.DEFAULT);//encode context
                           singleParentContextView.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                       }else{
                           singleParentContextView.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.context),"text/html", "UTF-8", null);
                       }

                       // Uses the same typeId set as the paged layout, but only the first child's
                       // choices are shown, in singleCalendarView.
                       if(1 == resp.question.children.get(0).typeId || 6 == resp.question.children.get(0).typeId || 7 == resp.question.children.get(0).typeId || 9 == resp.question.children.get(0).typeId){
                           confirmView.setText("提交");
                           confirmView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   if(selectedChoiceTexts.size()==0){
                                       showToast("请选择");
                                   }else{
                                       submitAnswer();
                                   }
                               }
                           });
                           if(9 == resp.question.children.get(0).typeId){
                               for(int j=0;j<resp.question.children.get(0).choices.size();j++){
                                   final View calendarItem = LayoutInflater.from(context).inflate(R.layout.item_question_multiple_choices, null);
                                   final TextView choiceText = (TextView)calendarItem.findViewById(R.id.choices_tv);
                                   final WebView choiceWeb = (WebView)calendarItem.findViewById(R.id.choices_web);
                                   final int m = j;
                                   choiceText.setText(resp.question.children.get(0).choices.get(m).choice);
                                   if(resp.question.children.get(0).choices.get(j).content.contains("base64")){
                                       webSettings = choiceWeb.getSettings();
                                       webSettings.setDefaultTextEncodingName("utf-8");
                                       encodedContext = Base64.encodeToString(resp.question.children.get(0).choices.get(j).content.getBytes(), Base64.DEFAULT);//encode context
                                       choiceWeb.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                   }else{
                                       choiceWeb.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.children.get(0).choices.get(j).content),"text/html", "UTF-8", null);
                                   }
                                   // singleCalendarView is not cleared first, so getChildAt(j)
                                   // matches row j only while the container starts out empty.
                                   singleCalendarView.addView(calendarItem);
                                   singleCalendarView.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           // Same toggle rule as the typeId 9 handler in the paged
                                           // layout, applied to the first child only.
                                           if(selectedChoiceIds.size()==0){
                                               selectedQuestionIds.add(resp.question.children.get(0).id);
                                               selectedChoiceTexts.add(resp.question.children.get(0).choices.get(m).choice);
                                               selectedChoiceIds.add(resp.question.children.get(0).choices.get(m).id);
                                               choiceText.setBackgroundResource(R.drawable.bg_multiple_choices);
                                               choiceText.setTextColor(getResources().getColor(R.color.white));
                                           }else{
                                               if(selectedChoiceIds.contains(resp.question.children.get(0).choices.get(m).id)){
                                                   int choiceIndex = selectedChoiceIds.indexOf(resp.question.children.get(0).choices.get(m).id);
                                                   selectedQuestionIds.remove(choiceIndex);
                                                   selectedChoiceTexts.remove(choiceIndex);
                                                   selectedChoiceIds.remove(choiceIndex);
                                                   choiceText.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                                                   choiceText.setTextColor(getResources().getColor(R.color.color_c1));
                                               }else{
                                                   selectedQuestionIds.add(resp.question.children.get(0).id);
                                                   selectedChoiceTexts.add(resp.question.children.get(0).choices.get(m).choice);
                                                   selectedChoiceIds.add(resp.question.children.get(0).choices.get(m).id);
                                                   choiceText.setBackgroundResource(R.drawable.bg_multiple_choices);
                                                   choiceText.setTextColor(getResources().getColor(R.color.white));
                                               }
                                           }

                                       }
                                   });

                               }
                           }else{
                               final List<TextView> choiceTexts = new ArrayList<>();
                               for(int j=0;j<resp.question.children.get(0).choices.size();j++){
                                   final View calendarItem = LayoutInflater.from(context).inflate(R.layout.item_question_choices, null);
                                   final TextView choiceText = (TextView)calendarItem.findViewById(R.id.choices_tv);
                                   final WebView choiceWeb = (WebView)calendarItem.findViewById(R.id.choices_web);
                                   final int m = j;
                                   choiceText.setText(resp.question.children.get(0).choices.get(m).choice);
                                   choiceTexts.add(choiceText);
                                   if(resp.question.children.get(0).choices.get(j).content.contains("base64")){
                                       webSettings = choiceWeb.getSettings();
                                       webSettings.setDefaultTextEncodingName("utf-8");
                                       encodedContext = Base64.encodeToString(resp.question.children.get(0).choices.get(j).content.getBytes(), Base64.DEFAULT);//encode context
                                       choiceWeb.loadData(encodedContext, "text/html; charset=utf-8", "base64");
                                   }else{
                                       choiceWeb.loadDataWithBaseURL(null, DialogUtils2.formatHtml(resp.question.children.get(0).choices.get(j).content),"text/html", "UTF-8", null);
                                   }
                                   singleCalendarView.addView(calendarItem);
                                   singleCalendarView.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           if(selectedChoiceIds.size()==0){
                                               selectedQuestionIds.add(resp.question.children.get(0).id);
                                               selectedChoiceTexts.add(resp.question.children.get(0).choices.get(m).choice);
                                               selectedChoiceIds.add(resp.question.children.get(0).choices.get(m).id);
                                               choiceText.setBackgroundResource(R.drawable.bg_round);
                                               choiceText.setTextColor(getResources().getColor(R.color.white));
                                           }else{
                                               if(selectedChoiceIds.contains(resp.question.children.get(0).choices.get(m).id)){
                                                   int choiceIndex = selectedChoiceIds.indexOf(resp.question.children.get(0).choices.get(m).id);
                                                   selectedQuestionIds.remove(choiceIndex);
                                                   selectedChoiceTexts.remove(choiceIndex);
                                                   selectedChoiceIds.remove(choiceIndex);
                                                   choiceText.setBackgroundResource(R.drawable.bg_round_empty);
                                                   choiceText.setTextColor(getResources().getColor(R.color.color_c1));
                                               }else{
                                                   // Only one child exists in this layout, so clearing
                                                   // all three lists drops exactly its earlier pick
                                                   // before the new one is added.
                                                   selectedQuestionIds.clear();
                                                   selectedChoiceTexts.clear();
                                                   selectedChoiceIds.clear();
                                                   for(int k=0;k<choiceTexts.size();k++){
                                                       choiceTexts.get(k).setBackgroundResource(R.drawable.bg_round_empty);
                                                       choiceTexts.get(k).setTextColor(getResources().getColor(R.color.color_c1));
                                                   }
                                                   selectedQuestionIds.add(resp.question.children.get(0).id);
                                                   selectedChoiceTexts.add(resp.question.children.get(0).choices.get(m).choice);
                                                   selectedChoiceIds.add(resp.question.children.get(0).choices.get(m).id);
                                                   choiceText.setBackgroundResource(R.drawable.bg_round);
                                                   choiceText.setTextColor(getResources().getColor(R.color.white));
                                               }
                                           }

                                       }
                                   });

                               }
                           }
                       }else{
                           // A first child without choices gets the hint text, and confirm opens
                           // the analysis screen.
                           singleHintView.setVisibility(View.VISIBLE);
                           confirmView.setText("查看答案");
                           confirmView.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   QuestionAnalysisActivityNew.start(context,planQuestionId);
                                   finish();
                               }
                           });
                       }
                   }
               }
               // Reached whether or not resp was null, so the loading indicator never stays up
               // after a successful response.
               hideLoading();
            }

            @Override
            public void onFailed(Request request, String code, String err) {
                // On failure the loading indicator is hidden and the error message is shown.
                hideLoading();
                ToastUtil.show(context, err);
            }

            @Override
            public void onSuccess(Object o) {
                // The result is cast to QuestionDetailResponse. Any other object type makes the
                // cast throw before the screen is built.
                onQuestionDetailLoaded((QuestionDetailResponse) o);
            }
        });

    }

    /**
     * 提交答案
     */
    private void submitAnswer(){
        // Whole minutes, rounded down, with a minimum of 1. For example, 150000 ms gives 150 s and
        // then 2 minutes; 45000 ms gives 0, which is raised to 1.
        endTime = System.currentTimeMillis();
        int mins = (int) ((endTime - startTime)/1000) / 60;
        if(mins==0){
            mins = 1;
        }
        // Sends the picked choice texts and their child ids, in selection order. selectedChoiceIds
        // is not sent; it serves only for the toggle lookups in the click handlers.
        ApiClient.getInstance().finishChoiceQuestion(this, planQuestionId, selectedChoiceTexts, mins, selectedQuestionIds, new ResponseListener() {
            // After a successful submit, the analysis screen opens and this one finishes, so going
            // back does not return to the answered question.
            public void onAnswerSubmitted(BaseResponse response) {
                hideLoading();
                ToastUtil.show(context, "答案提交成功");
                QuestionAnalysisActivityNew.start(context,planQuestionId);
                finish();
            }

            @Override
            public void onFailed(Request request, String code, String err) {
                hideLoading();
                ToastUtil.show(context, err);
            }

            @Override
            public void onSuccess(Object o) {
                onAnswerSubmitted((BaseResponse) o);
            }
        });
    }

    /**
     * Sets up the audio in three steps. Preparation runs asynchronously; onPrepared records the
     * duration, sizes the SeekBar and creates the timer; the play listener in onCreate then starts
     * the player and the timer together.
     */
    public void prepareListening() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(question.listeningUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once. Until onPrepared runs, progressTimer stays null and a
            // tap on play is undone.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The parameter hides the field of the same name, so the field is reached
                    // through QuestionDetailActivity.this. Both refer to the same player here.
                    listeningDurationMs = QuestionDetailActivity.this.mediaPlayer.getDuration();
                    // Integer division drops the milliseconds: 83456 becomes 83 and then 83000.
                    // The timer, the SeekBar maximum and the shown total all use this value.
                    listeningDurationMs = listeningDurationMs / 1000 * 1000;//去除毫秒位
                    String totalTime = DurationUtils.formatDuration(listeningDurationMs);
                    listeningTotalTime.setText("/" + totalTime);
                    questionListeningProgress.setMax(listeningDurationMs);
                    // Runs for the truncated length and ticks once per second. Each tick reads the
                    // player's real position instead of counting the ticks.
                    progressTimer = new CountDownTimer(listeningDurationMs, 1000) {
                        @Override
                        public void onTick(long l) {
                            // The SeekBar maximum is in milliseconds, so the position in
                            // milliseconds maps onto it directly.
                            questionListeningProgress.setProgress(QuestionDetailActivity.this.mediaPlayer.getCurrentPosition());
                            listeningDuration.setText(DurationUtils.formatDuration(QuestionDetailActivity.this.mediaPlayer.getCurrentPosition()));
                        }

                        @Override
                        public void onFinish() {
                            // When the timer ends, the progress and the elapsed time are reset.
                            // Unchecking the button calls the play listener with false, and it
                            // returns without playing.
                            questionListeningProgress.setProgress(0);
                            listeningDuration.setText("00:00");
                            questionPlayBtn.setChecked(false);
                        }
                    };
                }
            });
            // The error toast is shown and false is returned, which tells MediaPlayer that the
            // error was not handled here.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Toast.makeText(context, "音频文件异常", Toast.LENGTH_LONG).show();
                    return false;
                }
            });
        } catch (IOException e) {
            // If setDataSource throws, prepareAsync never runs, so progressTimer stays null and
            // play taps are undone.
            e.printStackTrace();
            Toast.makeText(context, "音频文件异常", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When a DragEvent is delivered, it is handled on the main thread and sets the pager's height
     * to the event's value, which lets the pager area be resized.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DragEvent event) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = event.getHigh();
        viewPager.setLayoutParams(params);
    }
}
