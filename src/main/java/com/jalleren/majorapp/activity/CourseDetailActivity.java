/*
 * Shows one course: a video player above three tabs (info, content, teacher), plus buttons to buy
 * or join for free. onCreate starts a chain of POST requests, and each reply starts the next one:
 * loadTestInfo, then loadVideoList, then loadCourseDetail, and sometimes checkVideoPermission. The
 * chain ends in playVideo2. playVideo2 destroys any old player, sets the audition limit and the
 * saved start position, and builds a new SurfaceView. Its surfaceCreated callback either
 * reattaches the existing player or creates one with startPlay. Player listeners, the seek bar and
 * lifecycle methods share the player, playState and autoPaused. A separate path captures a
 * screenshot, saves it and shares it.
 */
package com.jalleren.majorapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.player.PlayerCallback;
import com.jalleren.majorapp.activity.player.PlayerStatusListener;
import com.jalleren.majorapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.RateDao;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.db.entity.RateEntity;
import com.jalleren.majorapp.fragment.BaseFragment;
import com.jalleren.majorapp.fragment.Classes.ClassCtxFragment;
import com.jalleren.majorapp.fragment.Classes.ClassInfoFragment;
import com.jalleren.majorapp.fragment.Classes.ClassTeacherInfoFragment;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.jalleren.majorapp.view.ui.tabstrip.PagerSlidingTabStrip;
import com.jalleren.majorapp.view.ui.viewpagerheight.MyViewPager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content tab calls playVideo through ClassCtxFragment.VideoListener to switch the video shown
 * in this activity's player.
 */
public class CourseDetailActivity extends FragmentActivity implements ClassCtxFragment.VideoListener {

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;//返回
    @Bind(R.id.video_title)
    TextView video_title;
    @Bind(R.id.include)
    RelativeLayout include;

    /**
     * Hidden when entering full screen and shown again when leaving it.
     */
    private RelativeLayout partTwoLayout;
    /**
     * Created in initViews and null until then. It runs progressRunnable and seekRunnable and
     * handles the player command messages. onPrepared posts to it, so initViews must run before
     * any playback.
     */
    Handler p_handler = null;
    /**
     * Filled by loadTestInfo from the first subject whose subjectId equals this page's subjectId.
     * It stays null when no subject matches, and is sent with both permission requests.
     */
    private String paperId;
    /**
     * The number field of the last-test reply. It stays null if that request did not return code
     * 0.
     */
    private String number;
    private UserDao accountDao;
    /**
     * token comes from the current user in initData. productId comes from the getCourse reply.
     * submitOrder parses it as an int and tvPay passes it on, so both depend on the course reply
     * having arrived.
     */
    private String token, productId;
    /**
     * Shared by every request method. Each method replaces it with a new object before posting, so
     * it holds only the most recent request.
     */
    private JSONObject requestBody;
    @Bind(R.id.class_detail_pay)
    TextView pay;
    /**
     * 课程id
     */
    private String courseId, subjectId, knowledgePoint, discountPrice, buyFlag, payedSuccess = "";
    private String courseImg;
    /**
     * Read from the plan_course_Id extra, defaulting to 0 when the activity was opened without it.
     * reportStudyTime sends it.
     */
    private int planCourseId;

    private RateDao rateDao;//播放设置信息dao类
    private LinearLayout containerLayout;
    private ImageView bgCourseImage;
    private int screenHeight = 0;

    ShareManager shareManager;

    /**
     * Reused analytics maps. Each click or destroy overwrites their single key before the event is
     * sent.
     */
    HashMap<String, String> priceEventParams = new HashMap<>();
    HashMap<String, String> buyStatusEventParams = new HashMap<>();

    @Bind(R.id.fl_mine_message1)
    FrameLayout fl_mine_message;

    @Bind(R.id.lr_pay)
    View payView;
    /**
     * URL of the first video in the list reply. loadVideoList stores it before asking for course
     * details.
     */
    private String videoUrl = "";
    /**
     * 三个fragment
     */
    private BaseFragment infoFragment, contextFragment, teacherFragment;

    /**
     * Uses views bound by ButterKnife and the activity field, so onCreate must call it after
     * ButterKnife.bind and after activity is assigned.
     */
    private void initData() {
        shareManager = new ShareManager(this, viewPager);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored only, and not read elsewhere in this class.
        screenHeight = dm.heightPixels;
        accountDao = new UserDao(activity);
        token = accountDao.getCurrentUser().getToken();
        tvHeadTitle.setText("课程详情");
        btnBack.setVisibility(View.VISIBLE);
        courseId = getIntent().getStringExtra("course_id");
        subjectId = getIntent().getStringExtra("subject_id");
        knowledgePoint = getIntent().getStringExtra("knowledge_point");
        planCourseId = getIntent().getIntExtra("plan_course_Id", 0);
        courseImg = getIntent().getStringExtra("course_img");

        // Defaulting to "" means the fragments' name argument and the permission request's name
        // are never null.
        if (knowledgePoint == null) {
            knowledgePoint = "";
        }

        // payedSuccess decides later whether a bought course plays at once (startPlay uses
        // prepareAndPlay) or goes through the permission check.
        if (getIntent().getStringExtra("payed_success") != null) {
            payedSuccess = getIntent().getStringExtra("payed_success");
        }

        // The order added fixes the tab order: index 0 is info, 1 is content, 2 is teacher.
        // setCurrentItem(0) below therefore opens the info tab.
        ArrayList fragmentList = new ArrayList<>();
        infoFragment = new ClassInfoFragment();
        contextFragment = new ClassCtxFragment();
        teacherFragment = new ClassTeacherInfoFragment();
        // The same Bundle instance is set on all three fragments, so each one reads the same
        // classId, subjectId and name.
        Bundle bundle = new Bundle();
        bundle.putString("classId", courseId);
        bundle.putString("subjectId", subjectId);
        bundle.putString("name", knowledgePoint);
        infoFragment.setArguments(bundle);
        contextFragment.setArguments(bundle);
        teacherFragment.setArguments(bundle);
        fragmentList.add(infoFragment);
        fragmentList.add(contextFragment);
        fragmentList.add(teacherFragment);
        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);//默认显示信息
        // The join button is only made visible by loadCourseDetail for unbought courses whose
        // discountPrice is "0.0". The click logs a free-price event and then submits a zero-amount
        // order.
        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                priceEventParams.put("价格", "免费");
                MobclickAgent.onEvent(CourseDetailActivity.this, "CurDetail_click_Buy", priceEventParams);
                submitOrder();
            }
        });

        //背景图图片设置
        bgCourseImage = (ImageView) findViewById(R.id.bg_course);
        // Only launchWithPlan and launchWithCover pass course_img. With plain launch the
        // background image stays as the layout left it.
        if (!TextUtils.isEmpty(courseImg)) {
            Picasso.with(activity).load(ImageUrls.getFullUrl(courseImg)).tag(activity).into(bgCourseImage);
        }
    }

    /**
     * Selecting a page sets the pager's current item to it, which keeps the pager in step with the
     * tab strip. The other two callbacks only call super.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            super.onPageScrolled(arg0, arg1, arg2);
        }

        @Override
        public void onPageSelected(int arg0) {
            viewPager.setCurrentItem(arg0);
        }
    };

    /**
     * Set together when a bought course starts full playback. The first resumePlayer sends the
     * videoPermission report for this chapter and clears the flag, so the report is sent once.
     * playVideo clears the flag without sending it.
     */
    private String pendingChapterId = "";
    private boolean needVideoPermission = false;

    /**
     * 打开课程详情页
     */
    public static void launch(Context context, String subjectId, String courseId, String knowledgePoint, String payedSuccess) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("knowledge_point", knowledgePoint);
        intent.putExtra("payed_success", payedSuccess);
        context.startActivity(intent);
    }

    /**
     * Used when the course belongs to a plan, so reportStudyTime reports against a real
     * planCourseId instead of 0.
     */
    public static void launchWithPlan(Context context, String subjectId, String courseId, String knowledgePoint, String payedSuccess, int planCourseId, String courseImg) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("knowledge_point", knowledgePoint);
        intent.putExtra("payed_success", payedSuccess);
        intent.putExtra("plan_course_Id", planCourseId);
        intent.putExtra("course_img", courseImg);
        context.startActivity(intent);
    }

    /**
     * Like launch, but also passes the cover image, so initData loads the background picture.
     */
    public static void launchWithCover(Context context, String subjectId, String courseId, String knowledgePoint, String payedSuccess, String courseImg) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("knowledge_point", knowledgePoint);
        intent.putExtra("payed_success", payedSuccess);
        intent.putExtra("course_img", courseImg);
        context.startActivity(intent);
    }

    /**
     * Writes bitmap as PNG to storageDir/subDir/fileName: on external storage when it is mounted,
     * otherwise under the app's files directory. Sets storageDir as a side effect, which
     * shareScreenshot relies on.
     */
    private void saveBitmap(Bitmap bitmap, String subDir, String fileName) {
        // Logs whether a bitmap was received. A null bitmap reaches compress below and throws
        // there.
        Log.e("CourseDetailActivity", bitmap == null ? "null" : "bitmap");

        if (isSdCardMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = getFilesDir();
        }

        // Called with saveDir, which starts and ends with a separator, so the directory is
        // storageDir followed by eduapp/img.
        File path = new File(storageDir + File.separator + subDir);

        if (!path.exists()) {
            path.mkdirs();
        }

        Log.e("CourseDetailActivity", path.getPath());
        File file = new File(path.getPath() + File.separator + fileName);
        Log.e("CourseDetailActivity", file.getPath());
        // Deletes any earlier copy so the new screenshot replaces the previous one under the same
        // fixed name.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (out != null) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, the partly written file is removed. shareScreenshot's existence
            // check then fails and it shows the save-failed toast.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts chapterId, token, name, number and paperId to the videoPermission endpoint with an
     * empty handler, so the reply is not acted on. resumePlayer calls this once after a bought
     * course starts full playback.
     */
    private void requestVideoPermission(String chapterId) {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);
            requestBody.put("chapterId", chapterId);
            requestBody.put("name", knowledgePoint);
            requestBody.put("number", number);
            requestBody.put("paperId", paperId);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/videoPermission",
                    requestBody.toString(), new ResponseHandler() {

                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the course and then decides which buy buttons are shown and how playback starts.
     * videoId and videoUrl come from loadVideoList and are both "" when the list reply had code 1.
     */
    private void loadCourseDetail(final String videoId, final String videoUrl) {

        try {
            requestBody = new JSONObject();
            requestBody.put("courseId", courseId);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/getCourse",
                    requestBody.toString(), new ResponseHandler() {

                        @Override
                        public void onFailureMessage(String responseString) {
                            Log.e("content", responseString);
                            String code, message;
                            try {
                                // The reply is handled in onFailureMessage, which branches on the
                                // code field. Code 0 carries data, code 1 is ignored silently, and
                                // any other code shows the server message.
                                code = new JSONObject(responseString).get("code").toString();
                                message = new JSONObject(responseString).get("message").toString();
                                if ("0".equals(code)) {
                                    JSONObject data = new JSONObject(responseString).getJSONObject("data");
                                    productId = data.getString("productId");
                                    discountPrice = data.getString("discountPrice");
                                    // Button rules: unbought with discountPrice exactly "0.0"
                                    // shows only join. Unbought at any other price string,
                                    // including "0" or "0.00", shows only pay. A bought course
                                    // shows neither.
                                    if ("0".equals(data.getString("buyFlag"))) {
                                        if ("0.0".equals(discountPrice)) {
                                            pay.setVisibility(View.GONE);
                                            tv_join.setVisibility(View.VISIBLE);
                                        } else {
                                            pay.setVisibility(View.VISIBLE);
                                            tv_join.setVisibility(View.GONE);
                                        }
                                    } else {
                                        pay.setVisibility(View.GONE);
                                        tv_join.setVisibility(View.GONE);
                                    }
                                    buyFlag = data.getString("buyFlag");
                                    // A bought course reached without a payedSuccess extra either
                                    // opens the audition URL page and closes this one, or plays
                                    // the full video and defers the permission report to the first
                                    // resume.
                                    if (data.getString("buyFlag").equals("1") && payedSuccess.equals("")) {
                                        //加载精华页面
                                        if (data.getBoolean("useAuditionUrl")) {
                                            JingHuaWebActivity.start(activity, data.getString("courseUrl"), "精华优课");
                                            finish();
                                        } else {
                                            pendingChapterId = videoId;
                                            needVideoPermission = true;
                                            playVideo2(videoUrl, 1, 0);
                                        }
                                    } else {
                                        if (data.getBoolean("useAuditionUrl")) {
                                            // For example, auditionMins "5" shows a five-minute
                                            // trial toast and plays auditionUrl with freeTime 5,
                                            // which gives a 300000 ms limit. An empty value counts
                                            // as 0, and then only the server message is shown and
                                            // nothing plays.
                                            String auditionMinutesStr = data.getString("auditionMins");
                                            int auditionMinutes = 0;
                                            if (!TextUtils.isEmpty(auditionMinutesStr)) {
                                                auditionMinutes = Integer.parseInt(auditionMinutesStr);
                                            }
                                            String auditionUrl = data.getString("auditionUrl");
                                            if (auditionMinutes > 0) {
                                                ToastUtil.show(activity, "您可以试看" + auditionMinutes + "分钟");
                                                playVideo2(auditionUrl, 0, auditionMinutes);
                                            } else {
                                                ToastUtil.show(activity, message);
                                            }
                                        }
                                        else {
                                            // With no audition URL, the server decides through
                                            // checkVideoPermission whether the video plays in full
                                            // or as a trial.
                                            checkVideoPermission(videoId, videoUrl);
                                        }
                                    }
                                } else if (!"1".equals(code)) {
                                    ToastUtil.show(activity, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            // The same toast and log appear on network errors for every request in
                            // this class.
                            ToastUtil.show(activity,"服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //显示播放器错误信息
    private void showPlayerError(String errorInfo, boolean visible) {
        if (errorInfoText.getVisibility() != View.GONE || visible) {
            errorInfoText.setVisibility(visible ? View.VISIBLE : View.GONE);
            errorInfoText.setText(errorInfo);
            errorInfoText.setTextColor(getResources().getColor(R.color.gray3));
        }
    }

    /**
     * The tip text is reset every call, so anything else written into tipText is overwritten on
     * the next show or hide.
     */
    private void showLoadingTip(boolean visible) {
        tipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        tipText.setVisibility(visible ? View.VISIBLE : View.GONE);
        tipText.setText("正在载入视频...");
    }

    /**
     * The control bar is shown if either flag is true. Only progressVisible controls the pause
     * button, so playControlVisible affects only the bar. Every shown caller passes false for it.
     */
    private void setControlsVisible(boolean progressVisible, boolean playControlVisible) {
        LinearLayout controlLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        if (progressVisible || playControlVisible) {
            controlLayout.setVisibility(View.VISIBLE);
        } else {
            controlLayout.setVisibility(View.GONE);
        }
        ImageView pauseButton = (ImageView) findViewById(R.id.pause_button);
        pauseButton.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Skipped while allowProgressUpdate is false, that is, from onStartTrackingTouch until the
     * player reports the seek completed. This keeps polling from fighting the user's drag.
     */
    private void updateProgress(int currentPosition) {
        if (allowProgressUpdate) {
            progressBar.setProgress(currentPosition);
        }
    }

    private  Dialog loadingDialog;

    /**
     * Any dialog already shown is dismissed and replaced, so only one exists. The dialog cannot be
     * cancelled by the user. It closes after 1500 ms through a Handler on the calling thread, or
     * earlier when reportStudyTime gets a reply.
     */
    private synchronized void showLoadingDialog(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_loading, null);
        TextView tv = (TextView) view
                .findViewById(R.id.dialog_loading_title);
        // A null msg keeps the title text from the dialog_loading layout.
        if (msg != null) {
            tv.setText(msg);
        }
        loadingDialog = new Dialog(this, R.style.dialog_loading);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(view);
        loadingDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 1500);
    }

    /**
     * Safe to call repeatedly: after the first call the field is null and later calls do nothing.
     * An IllegalArgumentException from dismiss is logged, and the field is cleared anyway.
     */
    private synchronized void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            loadingDialog = null;
        }
    }

    public MyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Closes the page through ActivityStack instead of calling finish() directly. onCreate
     * registered this activity with ActivityStack.
     */
    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout layout) {
        ActivityStack.getInstance().finishActivityOfClass(CourseDetailActivity.class);
    }

    /**
     * Order matters here. Views are bound before initData uses them. activity is set before
     * initData passes it to UserDao. initViews creates p_handler and the player views before
     * loadTestInfo starts the request chain that ends in playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Start of the study time that reportStudyTime sends when the activity is destroyed.
        startTime = System.currentTimeMillis();
        showLoadingDialog(null);
        IntentFilter m_filter = new IntentFilter();
        m_filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy. The receiver may destroy the player when the device drops
        // from Wi-Fi to mobile data.
        registerReceiver(connectionReceiver, m_filter);
        activity = CourseDetailActivity.this;
        rateDao = new RateDao(activity);
        //播放进度时，将sharepreference中表示播放中还是播放完毕的标志位播放中
        PrefsUtils.putInt(activity.getApplicationContext(), "drop_po_flag", 0);
        initData();
        initViews();
        // Starts the request chain that leads, through loadVideoList and loadCourseDetail, to the
        // first playVideo2 call.
        loadTestInfo();
        ActivityStack.getInstance().addActivity(this);

    }
    /**
     * isAudition 1 means the full video. Anything else is a trial limited to freeTime minutes:
     * freeTime 3 gives auditionLimitMs = 3*60*1000 = 180000. Any old player is fully destroyed, so
     * the new surface's surfaceCreated finds player null and startPlay builds a fresh one for
     * currentVideoUrl.
     */
    private void playVideo2(final String url, int isAudition, int freeTime) {
        //播放设置
        if (isAudition == 1) {
            fullVersion = true;
        } else {
            fullVersion = false;
        }
        auditionLimitMs = freeTime * 60 * 1000;
        currentVideoUrl = url;
        if (player != null) {
            player.releaseVideoSurface();
            player.stop();
            player.destroy();
            player = null;
        }
        // A position saved earlier for this URL becomes pendingSeekPosition. seekRunnable applies
        // it once after prepare or resume.
        if (rateDao.queryForUrl(currentVideoUrl)!=null){
            pendingSeekPosition = rateDao.queryForUrl(currentVideoUrl).getPosition();
        }

        // resetPlayer needs progressBar and errorInfoText, so initViews must have run.
        // setupVideoSurface then swaps in a new SurfaceView, whose creation triggers startPlay.
        resetPlayer();
        setupVideoSurface();
    }

    /**
     * 请求播放权限
     *
     * @param videoId 视频id
     */
    private void checkVideoPermission(final String videoId, final String videoUrl) {
        try {
            requestBody = new JSONObject();
            requestBody.put("videoId", videoId);
            requestBody.put("number", number);
            requestBody.put("paperId", paperId);
            requestBody.put("productId", productId);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/videoPermission",
                    requestBody.toString(), new ResponseHandler() {

                        @Override
                        public void onFailureMessage(String responseString) {
                            Log.e("content", responseString);
                            String code, message;
                            try {
                                code = new JSONObject(responseString).get("code")
                                        .toString();
                                message = new JSONObject(responseString).get("message")
                                        .toString();
                                if ("0".equals(code)) {
                                    // 开始播放视频
                                    playVideo2(videoUrl, 1, 0);
                                } else if ("3".equals(code)) {
                                    JSONObject data = (JSONObject) new JSONObject(responseString).get("data");
                                    int freeTime = Integer.parseInt(data
                                            .getString("freeTime"));
                                    if (freeTime > 0) {
                                        ToastUtil.show(activity, "您可以试看" + freeTime + "分钟");
                                        playVideo2(videoUrl, 0, freeTime); //未支付该视频，以"试看"的方式播放。
                                    } else {
                                        ToastUtil.show(activity, message);
                                    }
                                } else if (!"1".equals(code)) {
                                    ToastUtil.show(activity, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            ToastUtil.show(activity,"服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private TextView tipText;             //"缓冲中..."控件
    private TextView currentDurationText; //表示时间的textview控件
    private TextView errorInfoText;       //"播放错误信息"控件
    private LinearLayout tipLayout;       //缓冲提示的容器
    private SeekBar progressBar;        //表示进度条
    private ImageView fullScreenButton;
    /**
     * Set to false while the user drags the seek bar and back to true only in
     * SeekCompleteListener.
     */
    private boolean allowProgressUpdate = true;  //自定义seekbar中是否允许更新
    private int pendingState = -1;
    /**
     * The request code matched in onRequestPermissionsResult for the storage request made by
     * checkStoragePermission.
     */
    private final int permissionRequestCode = 123;//自定义请求码
    private String shareImageName = "myshareImage.png";
    /**
     * Begins and ends with a separator, so it joins directly between storageDir's path and
     * shareImageName in saveBitmap and shareScreenshot.
     */
    private String saveDir = File.separator + "eduapp" + File.separator + "img" + File.separator;
    /**
     * 是否可观看完整视频
     * true：完整播放；
     * false：试看时长结束后停止
     */
    private boolean fullVersion = false;
    /**
     * Trial length in milliseconds. It is overwritten by every playVideo2 call and checked by the
     * seek bar only when fullVersion is false.
     */
    private int auditionLimitMs = 3 * 60 * 1000;
    /**
     * 当前播放的视频地址
     */
    private String currentVideoUrl = "";
    /**
     * startPlay passes 0 to setDefaultDecoder when this is true and 1 when it is false.
     */
    private boolean useHardwareDecoder = true; //是否使用硬解码
    /**
     * 0 means there is no pending seek. seekRunnable consumes a non-zero value and resets it to 0.
     */
    private int pendingSeekPosition = 0; //开始播放seek位置
    private int defaultVolume = 50;
    /**
     * Notified only when non-null. The state codes passed are 1 on start, 2 on stop, 3 on pause
     * and 4 on resume, the same numbers p_handler uses for those commands.
     */
    private PlayerCallback playerCallback = null;
    private PlayerStatusListener statusListener = null;
    private final String TAG = "CourseDetailActivity";
    private AliVcMediaPlayer player = null;           //播放器
    private SurfaceHolder surfaceHolder = null;
    /**
     * 1：尚未开始播放；2：已开始播放
     */
    private int playState = 1;
    //表示开始播放和暂停播放按钮
    private CheckBox mediaCheckBox;
    //播放surfaceview
    private SurfaceView surfaceView = null;


    /**
     * Once the stream is prepared, hides the loading tip and shows the pause button and progress
     * bar. It sizes the seek bar to the duration, starts the one-second progress polling, and
     * posts seekRunnable five seconds later to jump to the saved position.
     */
    private class PreparedListener implements MediaPlayer.MediaPlayerPreparedListener {

        @Override
        public void onPrepared() {
            showLoadingTip(false);
            setControlsVisible(true, false);
            Log.d(TAG, "onPrepared");
            if (player != null) {
                setupSeekBar(player.getDuration());
                p_handler.postDelayed(progressRunnable, 1000);
                setProgressVisible(true);
                p_handler.postDelayed(seekRunnable, 5 * 1000);
            }
        }
    }

    /**
     * Ignores the what and extra arguments and switches on player.getErrorCode(). Codes not listed
     * only hide the loading tip, and the error text stays as it was.
     */
    private class ErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            showLoadingTip(false);
            if (player != null) {
                switch (player.getErrorCode()) {
                    case 400:
                        showPlayerError("illegal call", true);
                        break;
                    case 401:
                        showPlayerError("视频资源或者网络不可用", true);
                        break;
                    case 402:
                        showPlayerError("no priority", true);
                        break;
                    case 501:
                        showPlayerError("unknown error", true);
                        break;
                    case 502:
                        showPlayerError("no input file", true);
                        break;
                    case 503:
                        showPlayerError("no surface", true);
                        break;
                    case 504:
                        showPlayerError("视频资源或者网络不可用", true);
                        break;
                    case 505:
                        showPlayerError("no codec", true);
                        break;
                    case 509:
                        showPlayerError("auth failed", true);
                        break;
                    case 510:
                        showPlayerError("资源访问失败,请重试", true);
                        break;
                    case 511:
                        showPlayerError("缓冲超时,请确认网络连接正常后重试", true);
                        break;
                }
            }
        }
    }

    private class InfoListener implements MediaPlayer.MediaPlayerInfoListener {
        @Override
        public void onInfo(int what, int extra) {
            Log.d(TAG, "onInfo what = " + what + " extra = " + extra);
            // Only these what values are handled. 101 shows the loading tip, 102 hides it, 104
            // shows a network error, and 3 logs the difference of two player properties. Others
            // are only logged.
            switch (what) {
                case 3:
                    if (player != null) {
                        Log.d(TAG, "on Info first render start : " + ((long) player.getPropertyDouble(18004, -1.0) - (long) player.getPropertyDouble(18003, -1.0)));
                    }
                    break;
                case 101:
                    showLoadingTip(true);
                    break;

                case 102:
                    showLoadingTip(false);
                    break;

                case 104:
                    showPlayerError("网络异常，请重试", true);
                    break;
            }
        }
    }

    private class SeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener {

        @Override
        public void onSeekCompleted() {
            // Progress polling may move the seek bar again now that the player has reached the
            // dragged position.
            allowProgressUpdate = true;
        }

    }


    private class CompletionListener implements MediaPlayer.MediaPlayerCompletedListener {

        @Override
        public void onCompleted() {
            Log.d(TAG, "onCompleted.");
            // Builds a new SurfaceView. Because the player still exists, surfaceCreated reattaches
            // it instead of starting a new one. The end-of-playback dialog is then shown.
            setupVideoSurface();
            AlertDialog.Builder builder = new AlertDialog.Builder(CourseDetailActivity.this);
            builder.setMessage("播放结束");
            builder.setTitle("提示");
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    private class VideoSizeListener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {

        @Override
        public void onVideoSizeChange(int width, int height) {
            Log.e("zyzyz", "onVideoSizeChange width = " + width + " height = " + height);
        }
    }

    private class BufferingListener implements MediaPlayer.MediaPlayerBufferingUpdateListener {
        @Override
        public void onBufferingUpdateListener(int value) {
        }
    }

    private class StopListener implements MediaPlayer.MediaPlayerStopedListener {

        @Override
        public void onStopped() {
            Log.d("zyzyzyzyzyz", "onVideoStopped.");
        }
    }


    //网络状态变化监听
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context
                    .CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            Log.d(TAG, "mobile " + (mobNetInfo != null && mobNetInfo.isConnected()) + " wifi " + wifiNetInfo.isConnected());
            if (wifiConnected == false && wifiNetInfo.isConnected()) {
                wifiConnected = true;
            }

            if (wifiConnected == true && (mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected())) {
                wifiConnected = false;
                if (player != null) {
                    player.releaseVideoSurface();
                    player.stop();
                    player.destroy();
                    player = null;
                }
                // Confirming the dialog calls setupVideoSurface. With player now null,
                // surfaceCreated calls startPlay, which rebuilds the player for currentVideoUrl.
                showResumeDialog();
            }
        }
    };

    private boolean wifiConnected = false;
    /**
     * backPressed is set by onKeyDown for back in portrait, so onPause skips pausing. autoPaused
     * is set by pausePlayer and checked by onPause and onResume. appInForeground is recorded in
     * onStop and read in onStart.
     */
    private boolean backPressed = false;
    private boolean autoPaused = false;
    private boolean appInForeground = true;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each new SurfaceView from setupVideoSurface gets this callback. Creation reattaches an
     * existing player or starts a new one. Destruction releases only the surface, so the player
     * survives and can be attached to the next surface.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d(TAG, "onSurfaceChanged is valid ? " + holder.getSurface().isValid());
            if (player != null) {
                player.setSurfaceChanged();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            /**
             * 常亮
             */
            holder.setKeepScreenOn(true);
            Log.d(TAG, "AlivcPlayer onSurfaceCreated.");
            if (player != null) {
                player.setVideoSurface(surfaceView.getHolder().getSurface());
                showLoadingTip(false);
            } else
            {
                // With no player, this is the point where playback is first built. playVideo2 and
                // the Wi-Fi prompt depend on this path.
                startPlay();
            }
            if (playerCallback != null) {
                playerCallback.onSurfaceReady();
            }
            Log.d(TAG, "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceDestroy.");
            if (player != null) {
                player.releaseVideoSurface();
            }
        }
    };

    /**
     * 初始化SeekBar
     *
     * @param durationMs
     */
    private void setupSeekBar(int durationMs) {
        int s = (int) (durationMs / 1000f + (float) 0.5);
        int m = s / 60;

        s = s % 60;

        //总时长textview
        TextView durationText = (TextView) findViewById(R.id.total_duration);
        durationText.setText(String.format("%1$02d:%2$02d", m, s));

        //SeekBar
        SeekBar progressBar = (SeekBar) findViewById(R.id.progress);
        progressBar.setMax(durationMs);
        progressBar.setKeyProgressIncrement(10 * 1000);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, including polling, so while playState is still 1
                // any change starts playback.
                resumeIfReady();
                int s = (int) (progress / 1000f + (float) 0.5);
                int m = s / 60;
                s = s % 60;
                String durationTimeStr = String.format("%1$02d:%2$02d", m, s);
                currentDurationText.setText(durationTimeStr);
                int sk_progress = seekBar.getProgress();
                // A trial stops when progress lands in the one-second window just past the limit.
                // For a 180000 ms limit that is 180001 to 180999. The player then seeks to 0, the
                // controls reset, a new surface is built, playback pauses and a toast asks the
                // user to buy.
                if (!fullVersion && sk_progress > auditionLimitMs && sk_progress < (auditionLimitMs + 1 * 1000)) {
                    player.seekTo(0);
                    resetPlayer();
                    setupVideoSurface();
                    pausePlayer();
                    ToastUtil.show(activity,"试听结束，请购买后观看完整视频");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops polling from moving the thumb while the user drags. It is re-enabled only
                // when the player reports the seek completed.
                allowProgressUpdate = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                // In a trial, dropping the thumb at or beyond the limit sends the player back to 0
                // and pauses it. A drop before the limit, or any drop in full mode, seeks to the
                // dropped position.
                int sk_progress = s.getProgress();
                if (!fullVersion) {
                    if (sk_progress >= auditionLimitMs) {
                        player.seekTo(0);
                        setupVideoSurface();
                        pausePlayer();
                        ToastUtil.show(activity,"想要学习更多内容，请购买该视频。");
                    } else {
                        player.seekTo(sk_progress);
                    }
                } else {
                    player.seekTo(sk_progress);
                }
            }
        });

    }

    /**
     * 更新播放进度条
     */
    private Runnable progressRunnable = new Runnable() {

        // Polls the player every 1000 ms and moves the seek bar unless the user is dragging it. It
        // reposts itself even while no player exists. onDestroy removes it.
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                int position = player.getCurrentPosition();

                updateProgress(position);
            }
            p_handler.postDelayed(progressRunnable, 1000);
        }
    };

    /**
     * Applies a saved position once and clears it, so the later posts (1 s after resume, 5 s after
     * prepare, 7 s after a long press) do nothing until playVideo2 sets a new one.
     */
    Runnable seekRunnable = new Runnable() {

        @Override
        public void run() {
            if (pendingSeekPosition != 0 && player != null) {
                player.seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;

            }
        }
    };

    /**
     * 启动播放器并进入播放状态
     */
    private boolean startPlay() {
        Log.d(TAG, "start play.");
        resetPlayer();
        if (player == null) {
            player = new AliVcMediaPlayer(CourseDetailActivity.this, surfaceView);
            player.setPreparedListener(new PreparedListener());
            player.setErrorListener(new ErrorListener());
            player.setInfoListener(new InfoListener());
            player.setSeekCompleteListener(new SeekCompleteListener());
            player.setCompletedListener(new CompletionListener());
            player.setVideoSizeChangeListener(new VideoSizeListener());
            player.setBufferingUpdateListener(new BufferingListener());
            player.setStopedListener(new StopListener());
            player.setDefaultDecoder(useHardwareDecoder ? 0 : 1);
            player.enableNativeLog();
        }

        // After prepareToPlay, playback starts only through resumePlayer: the checkbox, a tap on a
        // paused video, a seek-bar change while playState is 1, or full screen.
        if (payedSuccess.equals("1")) {
            player.prepareAndPlay(currentVideoUrl);
            payedSuccess = "";
        } else {
            player.prepareToPlay(currentVideoUrl);
        }
        if (statusListener != null) {
            statusListener.onStateChanged(1);
        }
        return true;
    }

    /**
     * 重置SeekBar，进度条
     */
    private void resetPlayer() {
        progressBar.setProgress(0);

        setControlsVisible(false, false);
        setProgressVisible(false);

        errorInfoText.setText("");
    }

    /**
     * The checkbox has already toggled when the click arrives, so unchecked means the user asked
     * to pause.
     */
    CheckBox.OnClickListener checkboxListener = new CheckBox.OnClickListener() {
        @Override
        public void onClick(View v) {


            if (!mediaCheckBox.isChecked()) {
                pausePlayer();
            } else {
                resumePlayer();
            }

        }
    };
    /**
     * Replaces whatever is in GLViewContainer with a new full-size SurfaceView. The loading tip
     * stays up until the player reports it is prepared, or until an existing player is
     * reattached. Every call produces a new surfaceCreated,
     * which either reattaches the player or starts a new one.
     */
    private boolean setupVideoSurface() {
        showLoadingTip(true);
        glViewContainer = (FrameLayout) findViewById(R.id.GLViewContainer);
        surfaceView = new SurfaceView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);
        glViewContainer.removeAllViews();
        glViewContainer.addView(surfaceView);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            private long time = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN is consumed so that UP is delivered, and the press time is recorded for the
                // hold check.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    time = System.currentTimeMillis();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release: a paused, prepared player (duration > 0) resumes. Otherwise a
                    // press longer than 100 ms shows the progress row and schedules seekRunnable
                    // in 7 s, for example a 250 ms hold. A shorter tap pauses a prepared player.
                    if (player != null && !player.isPlaying() && player.getDuration() > 0) {
                        resumePlayer();
                    } else {
                        if (System.currentTimeMillis() - time > 100) {
                            setProgressVisible(true);
                            p_handler.postDelayed(seekRunnable, 7 * 1000);
                            return true;
                        } else {
                            if (player != null && player.getDuration() > 0) {
                                pausePlayer();
                            }
                        }

                    }

                }
                return false;
            }
        });
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        return true;
    }

    /**
     * Resumes only while playState is 1, that is, before the first resumePlayer. After that it
     * does nothing.
     */
    private void resumeIfReady() {
        if (playState == 1) {
            resumePlayer();
        }
    }

    /**
     * 暂停播放器
     */
    private void pausePlayer() {

        if (player != null) {
            mediaCheckBox.setChecked(false);
            player.pause();
            autoPaused = true;
            if (statusListener != null) {
                statusListener.onStateChanged(3);
            }
            setControlsVisible(true, false);
            setProgressVisible(true);
        }
    }

    /**
     * 恢复播放器
     */
    private void resumePlayer() {

        if (player != null) {
            playState = 2;
            mediaCheckBox.setChecked(true);
            player.play();
            if (needVideoPermission) {
                requestVideoPermission(pendingChapterId);
                needVideoPermission = false;
            }
            if (statusListener != null) {
                statusListener.onStateChanged(4);
            }
            setControlsVisible(false, false);
            p_handler.postDelayed(seekRunnable, 1 * 1000);

        }
    }

    /**
     * 停止播放器，并销毁
     */
    private void stopPlayer() {
        Log.d(TAG, "AudioRender: stop play");
        if (player != null) {
            player.stop();
            if (statusListener != null) {
                statusListener.onStateChanged(2);
            }
            player.destroy();
            player = null;
        }
    }

    /**
     * 保存播放进度
     */
    private void savePlayProgress() {
        if (PrefsUtils.getInt(getApplicationContext(), "drop_po_flag") == 0) {
            int position = player.getCurrentPosition();
            RateEntity rateEntity=new RateEntity();
            rateEntity.setUrl(currentVideoUrl);
            rateEntity.setPosition(position);
            rateDao.updatePosition(currentVideoUrl,rateEntity);
        }
    }

    /**
     * 改变屏幕为横屏
     */
    private void enterFullScreen() {
        resumeIfReady();
        include.setVisibility(View.GONE);
        partTwoLayout.setVisibility(View.GONE);
        /* 当切换为全屏时，屏幕的旋转方式切换为横向，并且让播放容器充满屏幕 */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerLayout.setLayoutParams(params1);
        payView.setVisibility(View.GONE);
        bgCourseImage.setVisibility(View.GONE);//背景图不可见
    }

    /**
     * 恢复竖直性
     */
    private void exitFullScreen() {
        resumeIfReady();
        include.setVisibility(View.VISIBLE);
        partTwoLayout.setVisibility(View.VISIBLE);
        /* 当切换为竖屏时，屏幕的旋转方式切换为竖向，并且把播放容器恢复为切换为全屏之前的尺寸 */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(normalWidth, normalHeight);
        containerLayout.setLayoutParams(params);
        payView.setVisibility(View.VISIBLE);
        bgCourseImage.setVisibility(View.VISIBLE);//背景图可见
    }

    private FrameLayout glViewContainer;
    //竖直方向布局的尺寸
    int normalWidth = 0;
    int spareSize = 0;
    int normalHeight = 0;

    /**
     * Runs after initData and before any request. It looks up the player views, records the
     * container's portrait size, wires the full-screen button and the checkbox, and creates
     * p_handler.
     */
    private void initViews() {

        mediaCheckBox = (CheckBox) findViewById(R.id.cb_media);

        containerLayout = (LinearLayout) findViewById(R.id.container);
        partTwoLayout = (RelativeLayout) findViewById(R.id.part_two);
        tipLayout = (LinearLayout) findViewById(R.id.LayoutTip);
        progressBar = (SeekBar) findViewById(R.id.progress);//进度条
        tipText = (TextView) findViewById(R.id.text_tip);
        currentDurationText = (TextView) findViewById(R.id.current_duration);//时间
        errorInfoText = (TextView) findViewById(R.id.error_info);
        fullScreenButton = (ImageView) findViewById(R.id.img_full);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        normalWidth = p.width;
        normalHeight = p.height;
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当点击了全屏按钮，此时按钮显示的效果应该是再点击时恢复竖直的情况
                final int ori = getRequestedOrientation();
                // Before the first play, switching to full screen also starts playback through
                // resumeIfReady, so the user is asked to confirm first.
                if (playState == 1) {
                    SheetDialog sheetDialog = new SheetDialog(CourseDetailActivity.this).builder();
                    sheetDialog.setTitle("即将播放该视频，是否继续？");
                    sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                        @Override
                        public void onClick(int which) {
                            if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || ori == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                                enterFullScreen();
                            } else if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                exitFullScreen();
                            }
                        }
                    }).show();
                } else {
                    if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || ori == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        enterFullScreen();
                    } else if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        exitFullScreen();
                    }
                }

            }
        });
        // Created on the thread running onCreate, so it uses that thread's looper. Messages 1 to 4
        // map to start, stop, pause and resume. Message 6 seeks to arg1 and needs a non-null
        // player.
        p_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        startPlay();
                        break;
                    case 2:
                        stopPlayer();
                        break;
                    case 3:
                        pausePlayer();
                        break;
                    case 4:
                        resumePlayer();
                        break;
                    case 6:
                        int progress = msg.arg1;
                        player.seekTo(progress);
                        break;
                }

            }
        };
        mediaCheckBox.setOnClickListener(checkboxListener);
    }


    /**
     * 显示或隐藏进度条
     * @param visible
     */
    private void setProgressVisible(boolean visible)
    {
        LinearLayout bottom = (LinearLayout)findViewById(R.id.progress_layout);
        if (visible)
        {
            bottom.setVisibility(View.VISIBLE);
            video_title.setVisibility(View.GONE);
        }
        else
        {
            bottom.setVisibility(View.INVISIBLE);
            video_title.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses playback before the permission check and the screenshot share.
     */
    @OnClick(R.id.fl_mine_message1)
    public void showSharePop() {
        pausePlayer();
        checkStoragePermission();
    }

    /**
     * Submits an order with a zero amount for productId. productId must already hold an integer
     * string from the course reply. Code 0 closes this page, code 2 says the order was already
     * submitted, and code 3 shows the message and reloads the video list, which re-runs the course
     * request and refreshes the buttons.
     */
    private void submitOrder() {
        try {
            requestBody = new JSONObject();
            requestBody.put("amount", DialogUtils2.formatPrice(Double.valueOf(0.0)));
            requestBody.put("productId", Integer.parseInt(productId));
            HttpHelper.postString(this, true, ApiUrls.getAppUrl() + "api/order/submit/v3", requestBody.toString(),
                    new ResponseHandler() {

                        @Override
                        public void onFailureMessage(String content) {
                            Log.i("content", "content:" + content);
                            try {
                                String code = new JSONObject(content).get("code").toString();
                                String message = new JSONObject(content).get("message").toString();

                                if ("0".equals(code)) {
                                    ActivityStack.getInstance()
                                            .finishActivityOfClass(CourseDetailActivity.class);
                                    JSONObject data = (JSONObject) new JSONObject(content)
                                            .get("data");
                                    final String no = data.getString("no");
                                    String orderInfo = data.getString("payInfo");
                                } else if ("2".equals(code)) {
                                    ToastUtil.show(activity,"订单已提交，请在“我的订单——待支付”中查看");
                                } else if ("3".equals(code)) {
                                    ToastUtil.show(activity,message);
                                    loadVideoList();
                                } else if ("4".equals(code)) {
                                    ToastUtil.show(activity,message);
                                } else {
                                    ToastUtil.show(activity,"提交失败，请稍后重试~");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.show(activity,"网络错误，请稍后重试");
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            ToastUtil.show(activity,"服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity,"网络错误，请稍后重试");
        }

    }

    /**
     * Only the first video in data is used. Its id and URL go to loadCourseDetail. An empty array
     * ends the chain without a message. Code 1 still loads the course with an empty id and URL, so
     * the buy buttons are set.
     */
    private void loadVideoList() {
        try {
            requestBody = new JSONObject();
            requestBody.put("courseId", courseId);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/videoList",
                    requestBody.toString(), new ResponseHandler() {

                        @Override
                        public void onFailureMessage(String responseString) {
                            Log.e("content", responseString);
                            String code, message;
                            try {
                                code = new JSONObject(responseString).get("code")
                                        .toString();
                                message = new JSONObject(responseString)
                                        .get("message").toString();
                                if ("0".equals(code)) {
                                    JSONArray videoList = new JSONObject(responseString)
                                            .getJSONArray("data");
                                    // For example, a list of three videos passes item 0's id and
                                    // videoUrl. The other two are left for the content tab.
                                    if (videoList != null && videoList.length() > 0) {// 有视频
                                        JSONObject item1 = (JSONObject) videoList.get(0);
                                        videoUrl = item1.getString("videoUrl");
                                        String videoId = item1.getString("id");
                                        loadCourseDetail(videoId, videoUrl);
                                    }

                                } else if ("1".equals(code)) {
                                    loadCourseDetail("", "");
                                } else {
                                    ToastUtil.show(activity, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            ToastUtil.show(activity,"服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the user's last test info for number and paperId, which the permission requests
     * send. Codes 0 and 1 both continue to loadVideoList. Any other code ends the chain silently.
     */
    private void loadTestInfo() {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/Homepage/getLastTestInfo",
                    requestBody.toString(), new ResponseHandler() {

                        @Override
                        public void onFailureMessage(String responseString) {
                            String code, message;
                            try {
                                code = new JSONObject(responseString).get("code")
                                        .toString();
                                message = new JSONObject(responseString)
                                        .get("message").toString();
                                if ("0".equals(code)) {
                                    JSONObject data = (JSONObject) new JSONObject(
                                            responseString).get("data");
                                    number = data.get("number").toString();
                                    JSONArray subjectList = data
                                            .getJSONArray("subjectInfoList");
                                    if (subjectList != null && subjectList.length() > 0) {
                                        // Stops at the first subject whose subjectId matches, so
                                        // with duplicates the earliest paperId is used.
                                        for (int k = 0; k < subjectList.length(); k++) {
                                            JSONObject item = (JSONObject) subjectList.get(k);
                                            String subject_id = item.getString("subjectId");
                                            if (subjectId.equals(subject_id)) {
                                                paperId = item.getString("paperId");
                                                break;
                                            }
                                        }

                                    }
                                    loadVideoList();
                                } else if ("1".equals(code)) {
                                    loadVideoList();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            ToastUtil.show(activity,"服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        Log.e(TAG, "onStart.");

        super.onStart();

        // appInForeground is false here only if onStop found the app's process was not in the
        // foreground.
        if (appInForeground == false) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
        }
    }

    /**
     * Unless back was pressed, a player that has moved past position 0 and was not already paused
     * automatically is paused, and autoPaused is set.
     */
    @Override
    protected void onPause() {
        Log.e(TAG, "onPause.");
        super.onPause();
        if (backPressed == false) {
            if (autoPaused == false && player != null) {
                if (this.progressBar.getProgress() != 0) {
                    pausePlayer();
                    autoPaused = true;
                }
            }

        }
    }

    /**
     * After an automatic pause, the flag is cleared and the player is kept paused with the
     * controls shown, so playback resumes only when the user acts.
     */
    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();

        if (player != null) {
            if (backPressed == false && autoPaused == true) {
                if (this.progressBar.getProgress() != 0) {
                    autoPaused = false;
                    player.pause();
                    setControlsVisible(true, false);
                    setProgressVisible(true);
                }
            }
        }

    }

    /**
     * Pauses whenever progress is non-zero, even after back was pressed, and records whether the
     * app process is still in the foreground.
     */
    @Override
    protected void onStop() {
        Log.e(TAG, "onStop.");

        super.onStop();

        appInForeground = isAppForeground();
        {
            if (player != null) {
                if (this.progressBar.getProgress() != 0) {
                    pausePlayer();
                    autoPaused = true;
                }
            }
        }
    }


    /**
     * Scans the running processes for one with this app's process name at IMPORTANCE_FOREGROUND.
     * It returns false when none matches.
     */
    public boolean isAppForeground()
    {
        boolean isForeground =  false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : apps) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    info.processName.equals(getApplicationInfo().processName))
            {
                Log.d(TAG, "EntryActivity isRunningForeGround");
                isForeground = true;
                break;
            }
        }
        if (isForeground == false)
        {
            Log.d(TAG, "EntryActivity isRunningBackGround");
        }

        return isForeground;
    }

    /**
     * Polling stops before the player is torn down. The progress save comes before stopPlayer
     * because it reads the live position. The study time is reported after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Log.e(TAG, "AudioRender: onDestroy.");
        if (p_handler != null) {
            p_handler.removeCallbacks(progressRunnable);
        }

        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        if (player != null )
        {
            savePlayProgress();
            stopPlayer();
            if (playerCallback != null)
            {
                playerCallback.onPlayerRelease();
            }
        }

        // Anything other than "1", including a buyFlag that was never set, is reported as not
        // bought.
        if ("1".equals(buyFlag)) {
            buyStatusEventParams.put("购买状态", "已购买");
            MobclickAgent.onEvent(CourseDetailActivity.this, "CurList_click_Curriculum", buyStatusEventParams);
        } else {
            buyStatusEventParams.put("购买状态", "未购买");
            MobclickAgent.onEvent(CourseDetailActivity.this, "CurList_click_Curriculum", buyStatusEventParams);
        }



        super.onDestroy();
        reportStudyTime();
    }


    /**
     * Back in landscape only leaves full screen and is consumed. In any other orientation it marks
     * backPressed, so onPause does not pause, and the default handling closes the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode== KeyEvent.KEYCODE_BACK){
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                exitFullScreen();
                return true;
            }else{
                backPressed = true;
            }
        }

        return super.onKeyDown(keyCode,event);
    }

    /**
     * Asks only for external storage write access. If it is granted already, the share goes ahead
     * at once. Otherwise onRequestPermissionsResult continues with permissionRequestCode.
     */
    private void checkStoragePermission() {
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                 };

        //检测是否有写的权限
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(CourseDetailActivity.this, PERMISSIONS_STORAGE, permissionRequestCode);
        } else {
            shareScreenshot();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                // Only one permission was requested, so the first result decides the outcome. An
                // empty result, as when the request is interrupted, counts as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                } else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public boolean isSdCardMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    File storageDir;
    private void shareScreenshot() {
        // Rebuilds the video surface before capturing, and reattaches the existing player. If the
        // player is null, this starts a new one.
        setupVideoSurface();
        Bitmap bitmap = captureScreen(CourseDetailActivity.this);
        // saveBitmap sets storageDir, so it has to run before the share path is built below.
        saveBitmap(bitmap, saveDir, shareImageName);
        // The same storageDir + saveDir + name path that saveBitmap wrote is checked, so a failed
        // write shows a toast instead of sharing a missing file.
        if (!new File(storageDir.getPath() + saveDir + shareImageName).exists()) {
            ToastUtil.show(activity, "图片保存失败");
            return;
        }
        shareManager.showImageShareDialog(fl_mine_message, "知行课堂", "我的课程!", storageDir.getPath() + saveDir + shareImageName);
    }

    /**
     * Called by the connectivity receiver after it destroys the player. Confirming builds a new
     * surface, and since player is null that starts playback again from currentVideoUrl. Choosing
     * exit leaves the player stopped.
     */
    protected void showResumeDialog() {
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认继续播放吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    setupVideoSurface();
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
    }

    /**
     * Reports whole minutes, rounded down, with a minimum of one. For example, 150 s gives 2
     * minutes and 40 s gives 1. The minutes are sent against planCourseId, and the loading dialog
     * is dismissed when the reply or the failure arrives.
     */
    private void reportStudyTime(){
        endTime = System.currentTimeMillis();

        int timeSecond = (int) ((endTime - startTime) / 1000);
        int timeMinute = timeSecond / 60;
        if (timeMinute == 0){
            timeMinute = 1;
        }
        ApiClient.getInstance().finishCourse(activity, planCourseId, timeMinute, new ResponseListener() {


            @Override
            public void onSuccess(Object obj) {
                onResponse((BaseResponse) obj);
            }

            public void onResponse(BaseResponse response) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(Request request,String code, String message) {
                dismissLoadingDialog();
                ToastUtil.show(activity,message);
            }
        });
    }
    /**
     * startTime is set in onCreate and endTime in reportStudyTime. Their difference is the study
     * time sent to the server.
     */
    long startTime;
    long endTime;

    //截取屏幕
    public Bitmap captureScreen(Activity activity) {

        View cv = activity.getWindow().getDecorView();

        cv.buildDrawingCache();

        Rect frame = new Rect();

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        int statusBarHeight = frame.top;

        // 获取屏幕长和高
        Display display = activity.getWindowManager().getDefaultDisplay();

        int width = display.getWidth();

        int height = display.getHeight();
        // 允许当前窗口保存缓存信息
        cv.setDrawingCacheEnabled(true);

        Bitmap bmp = cv.getDrawingCache();

        if (bmp.getHeight() < height) {
            statusBarHeight = 0;
            height = bmp.getHeight();
        } else {
            height = height - statusBarHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height);

        // 销毁缓存信息
        cv.destroyDrawingCache();

        return bitmap;

    }

    /**
     * @return productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Called by the content tab. It refuses while the URL is empty or no player exists yet. Before
     * switching, it saves the current video's position and drops the deferred permission report,
     * so only the first video sends it.
     */
    @Override
    public void playVideo(String url, int isAudition, int freeTime) {
        if (TextUtils.isEmpty(url) || player == null) {
            ToastUtil.show(activity, "请等待视频加载完成");
            return;
        }

        Toast.makeText(this, "正在加载视频...", Toast.LENGTH_SHORT).show();
        needVideoPermission = false;
        savePlayProgress();//保存播放进度
        playVideo2(url, isAudition, freeTime);
    }

    // 收费逻辑
    @OnClick(R.id.class_detail_pay)
    public void tvPay(TextView tv) {
        priceEventParams.put("价格", "收费");
        MobclickAgent.onEvent(CourseDetailActivity.this, "CurDetail_click_Buy", priceEventParams);
        BalanceActivity.start(CourseDetailActivity.this, Double.parseDouble(discountPrice),
                productId);
    }

    /**
     * These fields are bound by ButterKnife in onCreate and read by initData, so the bind has to
     * come first.
     */
    @Bind(R.id.class_detail_join)
    TextView tv_join;
    @Bind(R.id.my_viewpager)
    MyViewPager viewPager;
    @Bind(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;

    /**
     * Assigned in onCreate before initData. It serves as the context for requests, toasts, the
     * DAOs and image loading.
     */
    private Activity activity;
}
