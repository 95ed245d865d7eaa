/*
 * Shows the worked analysis of one parent question. The question JSON and a serializable load
 * observer come from the fragment arguments, and the stem HTML goes into a WebView. For certain
 * type combinations the first child's choices are built as marked rows. For detailTypeId 9 a
 * MediaPlayer streams detail.listeningUrl, and the play CheckBox, the SeekBar listener and a
 * one-second CountDownTimer share player, duration and progressTimer to drive playback and the
 * elapsed and total text. progressTimer is assigned only in onPrepared, so a non-null value tells
 * the other handlers the player is ready. Views are bound in onCreateView, which must come before
 * onActivityCreated.
 */
package com.jalleren.majorapp.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.listener.WebViewObserver;
import com.jalleren.majorapp.model.response.vo.QuestionDetail;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.utils.DurationUtils;

import java.io.IOException;

public class AnalysisParentTopicFragment extends BaseFragment {

    //题干
    @Bind(R.id.analysis_parent_topic)
    WebView analysisTopic;

    @Bind(R.id.analysis_intro)
    TextView analysisIntro;

    //选择
    @Bind(R.id.analysis_parent_selection)
    LinearLayout analysisSelection;

    //听力
    @Bind(R.id.analysis_parent_listening)
    LinearLayout analysisListening;

    //播放进度控制按钮
    @Bind(R.id.analysis_play)
    CheckBox analysisPlayBtn;

    //音频进度
    @Bind(R.id.analysis_listening_progress)
    SeekBar analysisListeningProgress;

    //已播放时间
    @Bind(R.id.analysis_listening_duration)
    TextView listeningDuration;

    //全部播放时间
    @Bind(R.id.analysis_listening_total_time)
    TextView listeningTotalTime;

    //题目数据
    QuestionDetail detail;

    /**
     * Holds the settings of whichever WebView was last switched to a UTF-8 default encoding; it is
     * reassigned for the stem and again for each base64 choice.
     */
    private WebSettings settings;

    //HTML转base64
    private String encodedTopic;

    //播放器
    private MediaPlayer player;

    //网页加载完成回调
    WebViewObserver listener;


    //总时长
    private int duration;

    //计时器
    private CountDownTimer progressTimer;

    public AnalysisParentTopicFragment() {
    }

    /**
     * 准备听力并相应事件
     */
    public void prepareListening(){
        // Creates a new player on every call; onActivityCreated calls this once, and only for
        // detail type 9.
        player = new MediaPlayer();
        try {
            // If setting the source throws IOException, the catch below only prints it. The
            // listener is then never attached, so progressTimer stays null and the play button
            // handler does nothing.
            player.setDataSource(detail.listeningUrl);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background, so everything that needs the audio length waits
            // for onPrepared below.
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = player.getDuration();
                    // Integer division drops the sub-second part: 83,456 ms becomes 83 * 1000 =
                    // 83,000 ms. This value is the seek bar maximum, the timer length and the
                    // threshold the seek listener uses to detect the end.
                    duration = (duration/1000)*1000;
                    listeningTotalTime.setText("/" + DurationUtils.formatDuration(duration));
                    analysisListeningProgress.setMax(duration);

                    // Ticks every 1000 ms for the truncated duration. Each tick reads the player's
                    // real position instead of counting down, so the bar shows where playback
                    // actually is, including after a pause or a seek.
                    progressTimer = new CountDownTimer(duration,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            //设置进度
                            analysisListeningProgress.setProgress(player.getCurrentPosition());
                            listeningDuration.setText(DurationUtils.formatDuration(player.getCurrentPosition()));
                        }

                        // Nothing happens when the countdown ends, because the end of playback is
                        // detected by the seek bar listener's position check.
                        @Override
                        public void onFinish() {

                        }
                    };
                    // Covers a press made while the audio was still preparing. The check listener
                    // skipped that press because progressTimer was still null, so playback starts
                    // here instead.
                    if (analysisPlayBtn.isChecked()) {
                        player.start();
                        progressTimer.start();
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //获取题目数据
        detail = JSON.parseObject(getArguments().getString("data"),QuestionDetail.class);
        // This observer is called from every finished page load below, so the arguments must
        // contain it.
        listener = (WebViewObserver) getArguments().getSerializable("listener");

        //显示题干
        if (detail.context.contains("base64")) {//判断是不是base64
            // Content that contains the text "base64" is encoded as a whole to Base64 and loaded
            // with loadData. String.getBytes uses the platform default charset, which is UTF-8 on
            // Android and matches the declared charset.
            settings = analysisTopic.getSettings();
            settings.setDefaultTextEncodingName("utf-8");
            //转换HTML代码为base64
            encodedTopic = Base64.encodeToString(detail.context.getBytes(), Base64.DEFAULT);
            analysisTopic.loadData(encodedTopic, "text/html; charset=utf-8", "base64");
        }else {
            // Any other content is passed through DialogUtils2.formatHtml and loaded as UTF-8 text
            // with no base URL.
            analysisTopic.loadDataWithBaseURL(null, DialogUtils2.formatHtml(detail.context),"text/html","UTF-8",null);
        }
        // Each page start opens the base fragment's loading dialog. Each finish hides the dialog
        // and notifies the observer taken from the arguments.
        analysisTopic.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                listener.onWebViewLoadFinish();
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading(null);
            }
        });
        //显示选择
        if ((1 == detail.typeId || 11 == detail.detailTypeId) && (1 == detail.children.get(0).typeId || 6 == detail.children.get(0).typeId || 6 == detail.children.get(0).typeId || 7 == detail.children.get(0).typeId || 9 == detail.children.get(0).typeId)) {
            // Rows are built when the parent typeId is 1 or detailTypeId is 11, and the first
            // child's typeId is 1, 6, 7 or 9. In that case children needs at least one entry,
            // since get(0) is evaluated. For example, detailTypeId 11 with a first child of typeId
            // 7 builds rows, while typeId 3 with detailTypeId 2 skips them. Old rows are removed
            // first so a rerun adds no duplicates.
            analysisSelection.removeAllViews();
            for (int i = 0; i < detail.children.get(0).choices.size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_question_choices, null);
                TextView tv = (TextView) view.findViewById(R.id.choices_tv);
                WebView tvContent = (WebView) view.findViewById(R.id.choices_web);
                tv.setText(detail.children.get(0).choices.get(i).choice);
                // detailTypeId 4 uses the multiple-choice shapes and every other type the round
                // ones. These empty backgrounds remain when a choice is neither picked nor
                // correct.
                if (4 == detail.detailTypeId){
                    tv.setBackgroundResource(R.drawable.bg_multiple_choices_empty);
                }else
                    tv.setBackgroundResource(R.drawable.bg_round_empty);
                // For detailTypeId 11 no choice is marked, so every row keeps the empty style.
                if (11 != detail.detailTypeId) {
                    // The picked answer is painted red first and the correct check runs after it.
                    // A choice that is both picked and correct therefore ends with the correct
                    // background, while a wrong pick stays red.
                    if (detail.children.get(0).choices.get(i).answer) {
                        if (4 == detail.detailTypeId){
                            tv.setBackgroundResource(R.drawable.bg_multiple_choices_red);
                            tv.setTextColor(Color.WHITE);
                        }else{
                            tv.setBackgroundResource(R.drawable.bg_round_red);
                            tv.setTextColor(Color.WHITE);
                        }

                    }
                    if (detail.children.get(0).choices.get(i).correct) {
                        if (4 == detail.detailTypeId){
                            tv.setBackgroundResource(R.drawable.bg_multiple_choices);
                            tv.setTextColor(Color.WHITE);
                        }else{
                            tv.setBackgroundResource(R.drawable.bg_round);
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                }
                // Applies the same base64 rule as the stem; encodedTopic and settings are
                // overwritten for each choice and used right after being set.
                if (detail.children.get(0).choices.get(i).content.contains("base64")) {
                    settings = tvContent.getSettings();
                    settings.setDefaultTextEncodingName("utf-8");
                    //转换HTML代码为base64
                    encodedTopic = Base64.encodeToString(detail.children.get(0).choices.get(i).content.getBytes(), Base64.DEFAULT);
                    tvContent.loadData(encodedTopic, "text/html; charset=utf-8", "base64");
                }else {
                    tvContent.loadDataWithBaseURL(null,DialogUtils2.formatHtml(detail.children.get(0).choices.get(i).content), "text/html", "UTF-8", null);
                }
                analysisSelection.addView(view);
            }
        }

        //显示听力
        if (9 == detail.detailTypeId){
            // Only detail type 9 shows the listening panel and creates a player; for every other
            // type, player and progressTimer stay null.
            analysisListening.setVisibility(View.VISIBLE);
            prepareListening();
        }else
            analysisListening.setVisibility(View.GONE);

        // Checking starts playback and the per-second timer once the player is prepared; a press
        // before that is honoured in onPrepared. Unchecking only pauses a prepared player and
        // leaves the timer ticking.
        analysisPlayBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    if (progressTimer != null) {
                        player.start();
                        // CountDownTimer.start restarts the countdown at the full duration, so
                        // resuming after a pause begins a fresh timer. The ticks still read the
                        // player's true position.
                        progressTimer.start();
                    }
                } else if (progressTimer != null) {
                    player.pause();
                }
            }
        });
        // This fires both for user drags and for the timer's setProgress calls. Seeking happens
        // only for user drags while the player is playing.
        analysisListeningProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    //改变播放位置

                    if (fromUser && player != null && player.isPlaying())
                        player.seekTo(progress);
                // The end is detected once the position reaches the truncated duration. Reaching it
                // rewinds the player and bar to 0 and unchecks the button, which pauses again
                // through the check listener.
                if (player.getCurrentPosition() >= duration){
                    // With a truncated duration of 83,000 ms, any position of 83,000 ms or more
                    // triggers this reset, which can come before the untruncated length of the
                    // audio is reached.
                    player.pause();
                    player.seekTo(0);
                    analysisListeningProgress.setProgress(0);
                    analysisPlayBtn.setChecked(false);
                }
                // Calling onTick directly refreshes the bar and the elapsed text from the player's
                // position at once; onTick ignores its argument.
                if (progressTimer != null)
                    progressTimer.onTick(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_analysis_parent_topic,container,false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A player exists only for listening questions, hence the null check before stopping and
        // releasing it.
        if (player != null) {
            player.stop();
            player.release();
        }

        if (progressTimer != null) {
            // onFinish is empty. cancel stops further ticks, each of which would otherwise read
            // the player's position again.
            progressTimer.onFinish();
            progressTimer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding a listening question pauses a prepared player and unchecks the button, so
        // switching away stops the audio.
        if (hidden && detail.detailTypeId == 9){
            if (progressTimer != null)
                player.pause();
            analysisPlayBtn.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume leaves a listening question paused with the button unchecked, so playback
        // does not continue by itself after returning.
        if (detail.detailTypeId == 9){
            if (progressTimer != null)
                player.pause();
            analysisPlayBtn.setChecked(false);
        }
    }
}
