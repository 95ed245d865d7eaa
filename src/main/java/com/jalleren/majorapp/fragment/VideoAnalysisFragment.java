/*
 * Plays the video attached to a question detail, which arrives as JSON in the fragment arguments,
 * inside a SurfaceView added to the layout. Creation parses the detail, restores any saved
 * position for the URL from RateDao, and builds a surface whose creation callback starts the Alivc
 * player. The player's prepared, info, error, seek and completion callbacks then drive the loading
 * tip, progress bar, controls and error text. A once-a-second ticker on messageHandler refreshes
 * progress, and resumeSeekRunnable jumps to the restored position once. onPause and onStop pause
 * playback when progress is nonzero, onDestroy saves the position, and a network receiver tears
 * the player down when Wi‑Fi gives way to mobile-only.
 */
package com.jalleren.majorapp.fragment;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.player.PlaybackStateListener;
import com.jalleren.majorapp.activity.player.PlayerCallback;
import com.jalleren.majorapp.db.dao.RateDao;
import com.jalleren.majorapp.db.entity.RateEntity;
import com.jalleren.majorapp.model.response.vo.QuestionDetail;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;

public class VideoAnalysisFragment extends Fragment {

    private static final String TAG = "VideoAnalysisFragment";
    View rootView;
    /**
     * Parsed from the "data" argument in onCreateView; its video URL and title feed loadVideo and
     * videoNameView, and onHiddenChanged reads it again.
     */
    QuestionDetail detail;

    /**
     * Bound in onCreateView; showProgressLayout is the only place that changes its visibility, and
     * it always sets GONE.
     */
    @Bind(R.id.video_title)
    TextView videoTitleView;

    @Bind(R.id.video_name)
    TextView videoNameView;

    /**
     * Current playback source, set by loadVideo before the surface exists so that startPlayback
     * and savePosition use the same URL as key.
     */
    private String url = "";
    /**
     * Null until surfaceCreated calls startPlayback; each teardown path releases the surface,
     * stops, destroys and nulls it, so the next surface creation builds a fresh player.
     */
    private AliVcMediaPlayer player = null;
    private RateDao rateDao;

    private SurfaceHolder surfaceHolder = null;
    private SurfaceView surfaceView = null;
    private SeekBar progressBar = null;
    private TextView tipView = null;
    private TextView currentDurationView = null;
    private TextView errorView = null;
    private FrameLayout glContainer;

    private ImageView fullScreenButton = null;
    private LinearLayout container;

    private LinearLayout tipLayout = null;
    /**
     * False while the user drags the seek bar, so the ticker does not move the thumb; it is set
     * back to true only when the player reports a completed seek.
     */
    private boolean progressUpdatable = true;
    /**
     * Selects the value passed to setDefaultDecoder: 0 when true, 1 when false.
     */
    private boolean hardwareDecoder = true;
    /**
     * Position to seek to once playback runs. It is loaded from RateDao for the URL, consumed and
     * zeroed by resumeSeekRunnable, and refreshed by savePosition.
     */
    private int position = 0;
    private PlayerCallback playerCallback = null;
    private PlaybackStateListener stateListener = null;
    /**
     * Latched to true once Wi‑Fi is seen connected; the receiver acts only on a later change from
     * Wi‑Fi to mobile-only.
     */
    private boolean wifiConnected = false;
    /**
     * When true, onPause and onResume skip their pause handling.
     */
    private boolean userPaused = false;
    /**
     * Set by every pausePlayback call, not only the lifecycle ones; onResume clears it, and
     * onPause skips pausing while it is true.
     */
    private boolean pausedByActivity = false;
    /**
     * Refreshed in onStop from isRunningForeground and read in onStart only to log a return to the
     * foreground.
     */
    private boolean appForeground = true;

    /**
     * Checks the mobile and Wi‑Fi network states on each broadcast. Example: a broadcast with
     * Wi‑Fi connected sets the latch; a later one with mobile connected and Wi‑Fi not clears it,
     * destroys the player and asks whether to continue.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            Log.d(TAG, "mobile " + mobileInfo.isConnected() + " wifi " + wifiInfo.isConnected());

            if (!wifiConnected && wifiInfo.isConnected()) {
                wifiConnected = true;
            }

            if (wifiConnected) {
                if (mobileInfo.isConnected() && !wifiInfo.isConnected()) {
                    wifiConnected = false;

                    // Same teardown order as loadVideo: the surface is detached before stop and
                    // destroy, then the field is nulled so that surfaceCreated will start a new
                    // player.
                    if (player != null) {
                        player.releaseVideoSurface();
                        player.stop();
                        player.destroy();
                        player = null;
                    }

                    // Confirming the dialog rebuilds the surface, and its creation callback
                    // restarts playback from the URL still held in url.
                    showContinueDialog();
                }
            }
        }
    };

    /**
     * Added to each new SurfaceView by createSurface. Playback starts from surface creation, so on
     * this path the player always has a surface to draw on.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            Log.d(TAG, "onSurfaceChanged is valid ? "
                    + holder.getSurface().isValid());

            if (player != null) {
                player.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            holder.setKeepScreenOn(true);
            Log.d(TAG, "AlivcPlayer onSurfaceCreated.");
            // An existing player, for example after CompletionListener calls createSurface, is
            // only pointed at the new surface; with no player, a new one is started.
            if (player != null) {
                player.setVideoSurface(surfaceView.getHolder().getSurface());
            } else {
                startPlayback();
            }

            if (playerCallback != null) {
                playerCallback.onSurfaceReady();
            }
            Log.d(TAG, "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceDestroy.");
            // Only detaches the surface; the player stays alive so the next surfaceCreated can
            // attach it again.
            if (player != null) {
                player.releaseVideoSurface();
            }
        }

    };

    /**
     * Starts as portrait and is changed only by resumePlayback, which sets it to landscape. After
     * the first resume, resumeIfPortrait does nothing and the full-screen button skips its
     * confirmation sheet.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private PlayerCallback.EmptyPlayerCallback nullCallback = new PlayerCallback.EmptyPlayerCallback() {
    };


    /**
     * Runs the ticker and seek runnables. Messages pick an action by what; what 6 seeks to arg1,
     * and values without a case are ignored.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startPlayback();
                    break;
                case 2:
                    stopPlayback();
                    break;
                case 3:
                    pausePlayback();
                    break;
                case 4:
                    resumePlayback();
                    break;
                case 6:
                    player.seekTo(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reposts itself every 1000 ms whether or not the player is playing, so it runs until
     * onDestroy removes it; onPrepared removes it before posting to keep only one chain.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                updateProgress(player.getCurrentPosition());
            }
            messageHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Posted 5 s after prepare, 1 s after each resume and 7 s after a long touch. Only the first
     * run that finds a nonzero position and a player seeks, because it then zeroes position.
     */
    Runnable resumeSeekRunnable = new Runnable() {

        @Override
        public void run() {
            if (position != 0 && player != null) {
                player.seekTo(position);
                position = 0;
            }
        }

    };

    private int playStateFlag = 1;
    private CheckBox mediaCheckBox;

    /**
     * 初始化进度条及总时长
     */
    private void setupProgressBar(int duration) {
        // Rounds milliseconds to whole seconds, then splits them into minutes and seconds.
        // Example: 125600 ms gives (int)(125.6 + 0.5) = 126 s, which is 2 min 6 s and shows as
        // 02:06.
        int totalSecond = (int) (duration / 1000f + 0.5f);
        int totalMin = totalSecond / 60;
        totalSecond = totalSecond % 60;
        TextView totalDuration = (TextView) rootView
                .findViewById(R.id.total_duration);
        totalDuration.setText(String.format("%1$02d:%2$02d", totalMin,
                totalSecond));

        SeekBar bar = (SeekBar) rootView.findViewById(R.id.progress);
        // The bar uses milliseconds like the player, so its progress goes straight to seekTo;
        // arrow keys step 10000 ms.
        bar.setMax(duration);
        bar.setKeyProgressIncrement(10000);
        bar.setProgress(0);
        bar.setSecondaryProgress(0);

        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // SeekBar also calls this for programmatic setProgress, so each ticker update also
                // runs resumeIfPortrait while orientation is still portrait.
                resumeIfPortrait();

                int totalSecond = (int) (progress / 1000f + 0.5f);
                int totalMin = totalSecond / 60;
                totalSecond = totalSecond % 60;
                String time = String.format("%1$02d:%2$02d", totalMin,
                        totalSecond);
                currentDurationView.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops ticker updates during the drag; SeekCompleteListener sets the flag back
                // after the seek issued on release.
                progressUpdatable = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = seekBar.getProgress();
                // Uses the live player; the bar's range was set from this player's duration in
                // setupProgressBar.
                player.seekTo(pos);
            }

        });
    }

    /**
     * Tears down any current player, restores the saved position for the URL, resets the controls
     * and builds a new surface; playback starts later, from surfaceCreated.
     */
    private void loadVideo(String url) {
        this.url = url;
        if (player != null) {
            player.releaseVideoSurface();
            player.stop();
            player.destroy();
            player = null;
        }
        // Queries twice, first to test for a stored row and then to read its position; if there is
        // no row, position keeps its current value.
        if (rateDao.queryForUrl(this.url) != null) {
            position = rateDao.queryForUrl(this.url).getPosition();
        }
        resetUi();
        createSurface();
    }


    private void showErrorInfo(String msg, boolean shouldPlaybackStop) {
        // Acts when the error text is already showing or a stop is requested. With
        // shouldPlaybackStop true the view becomes visible with msg; with false a showing view is
        // hidden. Every call in this file passes true.
        if (errorView.getVisibility() != View.GONE || shouldPlaybackStop) {
            errorView.setVisibility(shouldPlaybackStop ? View.VISIBLE
                    : View.GONE);
            errorView.setText(msg);
            errorView.setTextColor(getResources().getColor(R.color.gray3));
        }
    }

    private void showLoading(boolean show) {
        // The tip text is reset on every call, even when hiding.
        tipLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        tipView.setVisibility(show ? View.VISIBLE : View.GONE);
        tipView.setText("正在载入视频...");
    }

    private void updateControls(boolean showPause, boolean showPlay) {
        LinearLayout buttonLayout = (LinearLayout) rootView
                .findViewById(R.id.buttonLayout);
        // The button row is shown if either flag is set, but only the pause button is toggled
        // individually; showPlay affects only the row.
        if (showPause || showPlay) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        ImageView pauseButton = (ImageView) rootView
                .findViewById(R.id.pause_button);
        pauseButton.setVisibility(showPause ? View.VISIBLE : View.GONE);
    }

    private void updateProgress(int pos) {
        if (progressUpdatable) {
            progressBar.setProgress(pos);
        }
    }

    private void showProgressLayout(boolean show) {
        LinearLayout layout = (LinearLayout) rootView
                .findViewById(R.id.progress_layout);
        // Hiding uses INVISIBLE, so the layout keeps its space; the title view is hidden in both
        // branches.
        if (show) {
            layout.setVisibility(View.VISIBLE);
            videoTitleView.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.INVISIBLE);
            videoTitleView.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化view
     */
    private void initViews() {
        mediaCheckBox = (CheckBox) rootView.findViewById(R.id.cb_media);
        container = (LinearLayout) rootView.findViewById(R.id.container);

        tipLayout = (LinearLayout) rootView.findViewById(R.id.LayoutTip);
        progressBar = (SeekBar) rootView.findViewById(R.id.progress);
        tipView = (TextView) rootView.findViewById(R.id.text_tip);
        currentDurationView = (TextView) rootView
                .findViewById(R.id.current_duration);
        errorView = (TextView) rootView.findViewById(R.id.error_info);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.img_full);


        // Captures the container's portrait size from its inflated layout params before any
        // orientation switch, so switchToPortrait can restore it; the values may be the
        // MATCH_PARENT or WRAP_CONTENT constants rather than pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();

        portraitWidth = layoutParams.width;
        portraitHeight = layoutParams.height;

        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once per click and captured by the sheet listener, so the direction is
                // fixed before the sheet shows: portrait or unspecified goes to landscape,
                // landscape goes to portrait, and other values do nothing.
                int requestedOrientation = getActivity().getRequestedOrientation();
                // While the field still reads portrait (no resume yet), the switch waits for the
                // user to confirm in a sheet.
                if (VideoAnalysisFragment.this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    SheetDialog dialog = new SheetDialog(getActivity()).builder();
                    dialog.setTitle("即将播放该视频，是否继续？");
                    dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                        @Override
                        public void onClick(int which) {
                            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                                switchToLandscape();
                            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                switchToPortrait();
                            }
                        }
                    }).show();
                } else {
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        switchToLandscape();
                    } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        switchToPortrait();
                    }
                }
            }
        });

        mediaCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when the click arrives, so unchecked means
                // pause and checked means play.
                if (!mediaCheckBox.isChecked()) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
            }
        });
    }

    /**
     * Filled by initViews from the container's layout params and reused by switchToPortrait.
     */
    int portraitWidth = 0;
    int spare = 0;
    int portraitHeight = 0;

    /**
     * Must run after initViews and createSurface, because it uses surfaceView and the looked-up
     * views. Listeners are attached only when the player is first built and before prepareToPlay,
     * so they are in place for prepare and error events. It always returns true.
     */
    private boolean startPlayback() {
        Log.d(TAG, "start play.");
        // 注意，一定要在init View完成之后调用它，因为要用到surfaceView
        resetUi();
        if (player == null) {
            player = new AliVcMediaPlayer(getActivity(), surfaceView);
            player.setPreparedListener(new PreparedListener());
            player.setErrorListener(new ErrorListener());
            player.setInfoListener(new InfoListener());
            player.setSeekCompleteListener(new SeekCompleteListener());
            player.setCompletedListener(new CompletionListener());
            player.setVideoSizeChangeListener(new VideoSizeListener());
            player.setBufferingUpdateListener(new BufferingListener());
            player.setStopedListener(new StopListener());
            player.setDefaultDecoder(hardwareDecoder ? 0 : 1);
            player.enableNativeLog();
        }

        // 这个用来设置点播视频播放器的播放源
        player.prepareToPlay(url);

        if (stateListener != null) {
            // State codes sent to stateListener here and below: 1 for start, 2 for stop, 3 for
            // pause and 4 for resume.
            stateListener.onStateChanged(1);
        }

        return true;
    }

    /**
     * Returns progress, controls, the progress layout and the error text to their empty state
     * before a new load or start.
     */
    private void resetUi() {
        progressBar.setProgress(0);
        updateControls(false, false);
        showProgressLayout(false);
        errorView.setText("");
    }

    /**
     * Replaces any previous SurfaceView in the GL container with a fresh one. The holder callback
     * then fires surfaceCreated for the new surface, which starts or reattaches the player. The
     * loading tip shown first is hidden by PreparedListener, info 102 or an error.
     */
    private boolean createSurface() {
        showLoading(true);
        glContainer = (FrameLayout) rootView.findViewById(R.id.GLViewContainer);
        surfaceView = new SurfaceView(getContext());
        // 新建一个layoutParams用来设置FrameLayout
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(layoutParams);
        glContainer.removeAllViews();
        // 添加surfaceView到container中
        glContainer.addView(surfaceView);
        // 设置surfaceView的位置
        surfaceView.setZOrderOnTop(true);
        // On down, the time is recorded. On up, a paused player with a known duration resumes.
        // Otherwise a press longer than 100 ms shows the progress layout and schedules the restore
        // seek in 7 s, and a shorter tap pauses. Example: a 250 ms press while playing shows the
        // progress bar.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {

            private long downTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downTime = System.currentTimeMillis();
                    // Returning true on down is what makes the view receive the matching up event.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (player != null && !player.isPlaying()
                            && player.getDuration() > 0) {
                        resumePlayback();
                        return false;
                    } else if ((System.currentTimeMillis() - downTime) > 100) {
                        showProgressLayout(true);
                        // resume runnable
                        messageHandler.postDelayed(resumeSeekRunnable, 7000);
                        return true;
                    } else {
                        if (player != null && player.getDuration() > 0) {
                            pausePlayback();
                        }
                        return false;
                    }
                }

                return false;
            }
        });

        // 添加surfaceView的回调
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        return true;
    }

    /**
     * Resumes only while orientation still reads portrait. Because resumePlayback switches it to
     * landscape, this does nothing after the first resume that reached a live player.
     */
    private void resumeIfPortrait() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            resumePlayback();
        }

    }

    /**
     * Does nothing without a player. Otherwise it unchecks the media box, pauses, sets
     * pausedByActivity whoever asked, reports state 3, and shows the pause button and progress
     * layout.
     */
    private void pausePlayback() {
        if (player != null) {
            mediaCheckBox.setChecked(false);
            player.pause();
            pausedByActivity = true;
            if (stateListener != null) {
                stateListener.onStateChanged(3);
            }
            updateControls(true, false);
            showProgressLayout(true);
        }
    }

    /**
     * Also schedules resumeSeekRunnable 1 s later, so a pending restored position is applied once
     * playback is running.
     */
    private void resumePlayback() {
        if (player != null) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            mediaCheckBox.setChecked(true);
            player.play();
            if (stateListener != null) {
                stateListener.onStateChanged(4);
            }
            updateControls(false, false);
            messageHandler.postDelayed(resumeSeekRunnable, 1000);
        }
    }

    /**
     * Destroys and nulls the player after stopping; a caller that needs the position must read it
     * first, as onDestroy does through savePosition.
     */
    private void stopPlayback() {
        Log.d(TAG, "AudioRender: stop play");
        if (player != null) {
            player.stop();
            if (stateListener != null) {
                stateListener.onStateChanged(2);
            }
            player.destroy();
            player = null;
        }
    }

    /**
     * Needs a live player. Stores the current position under the current url so that loadVideo can
     * restore it next time.
     */
    private void savePosition() {
        position = player.getCurrentPosition();
        RateEntity rateEntity = new RateEntity();
        rateEntity.setUrl(url);
        rateEntity.setPosition(position);
        rateDao.updatePosition(url, rateEntity);

    }

    private class StopListener implements
            MediaPlayer.MediaPlayerStopedListener {

        @Override
        public void onStopped() {
            Log.d("zyzyzyzyzyz", "onVideoStopped.");
        }

    }

    private class BufferingListener implements
            MediaPlayer.MediaPlayerBufferingUpdateListener {

        @Override
        public void onBufferingUpdateListener(int precent) {
        }

    }

    private class VideoSizeListener implements
            MediaPlayer.MediaPlayerVideoSizeChangeListener {

        @Override
        public void onVideoSizeChange(int width, int height) {
            Log.e("zyzyz", "onVideoSizeChange width = " + width
                    + " height = " + height);
        }
    }

    /**
     * Builds a new surface, which surfaceCreated attaches to the still-alive player, then tells
     * the user that playback ended; the exit button only closes the dialog.
     */
    private class CompletionListener implements
            MediaPlayer.MediaPlayerCompletedListener {

        @Override
        public void onCompleted() {
            Log.d(TAG, "onCompleted.");


            createSurface();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("播放结束");
            builder.setTitle("提示");

            // 将dialog中的按钮设置为退出，并且提供监听
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }

    }

    /**
     * Turns back on the ticker updates that onStartTrackingTouch suspended.
     */
    private class SeekCompleteListener implements
            MediaPlayer.MediaPlayerSeekCompleteListener {

        @Override
        public void onSeekCompleted() {
            progressUpdatable = true;
        }

    }

    private class InfoListener implements MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {
            Log.d(TAG, "onInfo what = " + what + " extra = " + extra);
            // 101 and 102 show and hide the loading tip, 3 logs the difference between two player
            // properties, and 104 shows a network error; other codes are only logged.
            switch (what) {
                case 101:
                    showLoading(true);
                    break;
                case 102:
                    showLoading(false);
                    break;
                case 3:
                    if (player != null) {
                        long timeCost = (long) player.getPropertyDouble(18004, -1)
                                - (long) player.getPropertyDouble(18003, -1);
                        Log.d(TAG, "on Info first render start : " + timeCost);
                    }
                    break;
                case 104:
                    showErrorInfo("网络异常，请重试",
                            true);
                    break;
                default:
                    break;
            }
        }

    }

    private class ErrorListener implements
            MediaPlayer.MediaPlayerErrorListener {

        @Override
        public void onError(int what, int extra) {

            showLoading(false);

            if (player != null) {
                String error = null;
                // Reads the player's own error code rather than the callback arguments; a code
                // without a case leaves error null and shows nothing.
                switch (player.getErrorCode()) {
                    case 400:
                        error = "illegal call";
                        break;
                    case 401:
                        error = "视频资源或者网络不可用";
                        break;
                    case 402:
                        error = "no priority";
                        break;
                    case 501:
                        error = "unknown error";
                        break;
                    case 502:
                        error = "no input file";
                        break;
                    case 503:
                        error = "no surface";
                        break;
                    case 504:
                        error = "视频资源或者网络不可用";
                        break;
                    case 505:
                        error = "no codec";
                        break;
                    case 509:
                        error = "auth failed";
                        break;
                    case 510:
                        error = "资源访问失败,请重试";
                        break;
                    case 511:
                        error = "缓冲超时,请确认网络连接正常后重试";
                        break;
                    default:
                        break;
                }
                if (error != null) {
                    showErrorInfo(error, true);
                }
            }
        }
    }

    private class PreparedListener implements
            MediaPlayer.MediaPlayerPreparedListener {

        @Override
        public void onPrepared() {
            // Hides loading and shows the pause button before the null check. It then sizes the
            // bar to the duration, restarts the ticker 1 s out and schedules the restore seek 5 s
            // later.
            showLoading(false);
            updateControls(true, false);
            Log.d(TAG, "onPrepared");
            if (player == null) {
                return;
            }
            setupProgressBar(player.getDuration());
            messageHandler.removeCallbacks(progressTicker);
            messageHandler.postDelayed(progressTicker, 1000);
            showProgressLayout(true);
            // resume runnable
            messageHandler.postDelayed(resumeSeekRunnable, 5000);
        }
    }

    /**
     * Resumes first if still portrait, then requests landscape and stretches the container to fill
     * its parent.
     */
    private void switchToLandscape() {
        resumeIfPortrait();
        // 横屏
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 动态修改播放容器的大小
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        container.setLayoutParams(layoutParams2);
    }

    /**
     * Requests portrait and restores the container size captured in initViews.
     */
    private void switchToPortrait() {
        // 竖屏
        resumeIfPortrait();
        getActivity().setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 恢复竖屏时播放容器的原始大小
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                portraitWidth, portraitHeight);

        container.setLayoutParams(layoutParams2);
    }


    /**
     * Confirm rebuilds the surface. Since the receiver nulled the player first, surfaceCreated
     * then starts a new one on the same url. Exit only dismisses.
     */
    protected void showContinueDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认继续播放吗？");
        builder.setTitle("提示");


        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                createSurface();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Scans the running app processes for one whose name matches this app's process and whose
     * importance is foreground; returns false if none matches.
     */
    public boolean isRunningForeground() {
        boolean isAppRunningForeground = false;
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(getActivity().getApplicationInfo().processName)) {
                isAppRunningForeground = true;
                Log.d(TAG, "EntryActivity isRunningForeGround");
                break;
            }
        }
        if (!isAppRunningForeground) {
            Log.d(TAG, "EntryActivity isRunningBackGround");

        }
        return isAppRunningForeground;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views are bound and initViews runs before loadVideo, since loadVideo
        // and createSurface use progressBar, errorView and rootView.
        rootView = inflater.inflate(R.layout.fragment_video_analysis, container, false);

        ButterKnife.bind(this, rootView);

        // The "data" argument must hold a QuestionDetail as JSON; a missing video or empty URL
        // skips loading and leaves the name view unset.
        detail = JSON.parseObject(getArguments().getString("data"), QuestionDetail.class);

        this.rateDao = new RateDao(getActivity());

        initViews();

        //完成初始化之后再进行data的载入，以保证view不为null
        if (detail.video != null && !TextUtils.isEmpty(detail.video.videoUrl)) {
            loadVideo(detail.video.videoUrl);

            videoNameView.setText(detail.video.title);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "AudioRender: onDestroy.");
        // The ticker is removed first so it stops reposting. The position is saved before
        // stopPlayback, because stopPlayback nulls the player.
        messageHandler.removeCallbacks(progressTicker);
        if (player != null) {
            savePosition();
            stopPlayback();

            if (playerCallback != null) {
                playerCallback.onPlayerDestroy();
            }
        }
        super.onDestroy();
        // Clears the bound views after the superclass has run.
        ButterKnife.unbind(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the video, from any saved position, when the fragment becomes hidden.
        if (hidden && detail.video != null && !TextUtils.isEmpty(detail.video.videoUrl)) {
            loadVideo(detail.video.videoUrl);
        }
    }

    @Override
    public void onPause() {
        Log.e(TAG, "onPause.");
        super.onPause();
        // Pauses only when no pause is recorded and progress is past 0, so a player that has not
        // reported progress yet is left alone.
        if (!userPaused && !pausedByActivity && player != null) {
            if (progressBar.getProgress() != 0) {
                pausePlayback();
                pausedByActivity = true;
            }
        }
    }

    @Override
    public void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        if (player != null && !userPaused && pausedByActivity) {
            if (progressBar.getProgress() != 0) {
                pausedByActivity = false;
                // Clears the pause flag but keeps the player paused, showing the pause button and
                // progress layout so the user can resume by touch or the checkbox.
                player.pause();
                updateControls(true, false);
                showProgressLayout(true);
            }
        }
    }

    @Override
    public void onStart() {
        Log.e(TAG, "onStart.");
        super.onStart();
        if (!this.appForeground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    @Override
    public void onStop() {
        Log.e(TAG, "onStop.");
        super.onStop();
        // Records foreground status for the next onStart log, then pauses if playback has
        // progressed; pausePlayback itself already sets pausedByActivity.
        this.appForeground = isRunningForeground();
        if (player != null) {
            if (progressBar.getProgress() != 0) {
                pausePlayback();
                pausedByActivity = true;
            }
        }
    }
}
