/*
 * Shows a course's chapters and their videos in an expandable list and asks the server whether a
 * tapped video may play. onActivityCreated runs initView, which reads the token and the classId,
 * subjectId and name arguments and installs the adapter and click listeners, then loadData.
 * loadData posts for the last test info, which fills number and paperId, and fetches the chapters
 * through ApiClient behind a loading dialog. Each onResume posts getCourse, which sets buyFlag and
 * useAuditionUrl; the click listeners read both. A tapped video goes through checkVideoPermission,
 * whose reply code decides whether the host's VideoListener.playVideo is called.
 */
package com.jalleren.majorapp.fragment.Classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.adapter.dynamic.ChapterListAdapter;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.fragment.BaseFragment;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.CourseChapterListResponse;
import com.jalleren.majorapp.model.response.vo.CourseChapter;
import com.jalleren.majorapp.view.CustomExpandableListView;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：课程目录
 */
public class ClassCtxFragment extends BaseFragment {

    /**
     * Cached by initView and used as the context for every post and toast. onResume follows
     * onActivityCreated, so it is set before loadCourseInfo runs.
     */
    private Activity activity;
    //item列表选中的
    private int selectedGroup = 0;
    /**
     * Filled when ButterKnife.bind runs in onCreateView; the binder's unbind sets it back to null.
     */
    @Bind(R.id.course_chapter_list)
    CustomExpandableListView courseListView;
    /**
     * supplierId, price, discountPrice, teacher and minutes are written from the getCourse reply
     * in loadCourseInfo and are not read in this class.
     */
    private String supplierId;
    private String classId;
    private String price;
    private String discountPrice;
    private String subjectId;
    private String courseName;
    private String number;
    /**
     * number and paperId come only from the loadLastTestInfo reply and are sent with each
     * permission check. Until that reply arrives they are null, and JSONObject.put with a null
     * value leaves the key out of the request.
     */
    private String paperId;
    /**
     * Read by the child click listener: "1" sends any tapped video to the permission check. Any
     * other value, including null before getCourse answers, limits this to the first video of the
     * first chapter.
     */
    private String buyFlag;
    private String teacher;
    /**
     * Shared by the request methods, and each one replaces it with a new object before filling it.
     */
    private JSONObject requestJson;
    /**
     * Stays null when reading the current user throws. The request bodies then carry no token key.
     */
    private String token;
    private UserDao userDao;
    /**
     * Built in initView over the chapters list. handleChapters later hands it the replacement
     * list.
     */
    private ChapterListAdapter chapterAdapter;
    /**
     * Set in onAttach from the host activity; checkVideoPermission calls it once the server allows
     * playback.
     */
    VideoListener videoListener;
    private String minutes;
    /**
     * The click listener indexes this list by group and child position. handleChapters swaps in
     * response.data, so the list must match what the adapter shows.
     */
    private ArrayList<CourseChapter> chapters = new ArrayList<>();
    /**
     * Set from the getCourse reply. The group click listener returns it, so while it is true a tap
     * on a chapter header is consumed and the chapter does not expand or collapse.
     */
    private boolean useAuditionUrl;
    /**
     * Holds at most one dialog: showLoading dismisses any previous one, and hideLoading clears the
     * reference.
     */
    private Dialog loadingDialog;

    /**
     * Needs the activity attached and arguments present. subjectId must be non-null, because
     * loadLastTestInfo calls equals on it.
     */
    private void initView() {
        activity = getActivity();
        userDao = new UserDao(activity);
        try {
            // Any exception while reading the user is swallowed and leaves token null.
            token = userDao.getCurrentUser().getToken();
        } catch (Exception e) {
        }

        Bundle bundle = getArguments();
        classId = bundle.getString("classId");
        subjectId = bundle.getString("subjectId");
        courseName = bundle.getString("name");
        // An empty default keeps a name key in every permission request even when no name argument
        // was passed.
        if (courseName == null)
            courseName = "";
        chapterAdapter = new ChapterListAdapter(getActivity(), chapters);
        // A null indicator removes the default expand arrow from the chapter headers.
        courseListView.setGroupIndicator(null);
        // 为列表显示Adapter
        courseListView.setAdapter(chapterAdapter);

        courseListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // When the course is bought, the tap is consumed even if the video has no URL. In
                // that case nothing plays and no request is sent.
                if ("1".equals(buyFlag)) {
                    String id1 = chapters.get(groupPosition).videos.get(childPosition).id + "";
                    String videoUrl = chapters.get(groupPosition).videos.get(childPosition).videoUrl;
                    if (!TextUtils.isEmpty(videoUrl)) {
                        checkVideoPermission(id1, videoUrl);

                    }
                    return true;

                } else {
                    // When the course is not bought, only chapter 0, video 0 goes to the
                    // permission check. Returning false for the others hands the tap back to the
                    // list's default handling.
                    if (childPosition == 0 && groupPosition == 0) {
                        String id1 = chapters.get(groupPosition).videos.get(childPosition).id + "";
                        String videoUrl = chapters.get(groupPosition).videos.get(childPosition).videoUrl;
                        if (!TextUtils.isEmpty(videoUrl)) {
                            checkVideoPermission(id1, videoUrl);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        });
        courseListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true means the header tap is handled here, so ExpandableListView skips
                // its own expand/collapse.
                return useAuditionUrl;

            }
        });
    }

    /**
     * The host activity implements this. checkVideoPermission passes (url, 1, 0) on code "0" and
     * (url, 0, freeTime) on code "3".
     */
    public interface VideoListener {
        void playVideo(String url, int IsOrNoPlay, int Minute);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement VideoListener, otherwise this cast throws ClassCastException
        // when the fragment attaches.
        videoListener = (VideoListener) getActivity();
    }

    /**
     * Builds the request from the chapter id, the token, courseName, number, paperId and the
     * host's product id. The reply's "code" field then picks the outcome.
     */
    private void checkVideoPermission(final String id, final String videoUrl) {

        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            requestJson.put("chapterId", id);
            requestJson.put("name", courseName);
            requestJson.put("number", number);
            requestJson.put("paperId", paperId);
            // The host must be a CourseDetailActivity for this cast to succeed.
            requestJson.put("productId", ((CourseDetailActivity) (getActivity())).getProductId());

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/videoPermission", requestJson.toString(), new ResponseHandler() {


                @Override
                public void onFailureMessage(String content) {
                    Log.e("content", content);

                    try {
                        // The body is parsed again for each field. If "code" or "message" is
                        // missing, a JSONException lands in the catch below and nothing plays.
                        String code = (new JSONObject(content)).get("code").toString();
                        String msg = (new JSONObject(content)).get("message").toString();

                        if ("0".equals(code)) {
                            videoListener.playVideo(videoUrl, 1, 0);

                        } else if ("3".equals(code)) {

                            JSONObject tempFreeTime = (JSONObject) (new JSONObject(content)).get("data");
                            int freeTime = Integer.parseInt(tempFreeTime.getString("freeTime"));
                            if (freeTime > 0) {
                                ToastUtil.showToast(activity, "您可以试看" + freeTime + "分钟");
                                videoListener.playVideo(videoUrl, 0, freeTime);
                            } else {
                                ToastUtil.showToast(activity, msg);
                            }
                        } else if ("1".equals(code)) {

                        } else {
                            ToastUtil.showToast(activity, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException exception) {
                    ToastUtil.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + exception);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the last-test request before the chapter request. checkVideoPermission depends on the
     * number and paperId that the first reply fills.
     */
    private void loadData() {
        loadLastTestInfo();
        loadChapters();
    }

    /**
     * Receives the chapter fetch started by loadChapters. Both callbacks end with hideLoading, so
     * the non-cancelable dialog closes on success and on failure.
     */
    class CourseHomeRequestListen implements ResponseListener {

        @Override
        public void onFailed(Request request, String stautsCode, String errorMsg) {
            hideLoading();
        }

        @Override
        public void onSuccess(Object responseModel) {
            // A null response still hides the dialog but leaves the chapters unchanged.
            CourseChapterListResponse response = (CourseChapterListResponse) responseModel;

            if (response != null) {
                handleChapters(response);
            }
            hideLoading();
        }
    }

    /**
     * The field reference is replaced rather than refilled. setChapters gives the adapter the new
     * list, and notifyDataSetChanged redraws the rows from it.
     */
    private void handleChapters(CourseChapterListResponse response) {
        if (response != null)
            chapters = response.data;
        chapterAdapter.setChapters(chapters);
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Posts only the token. On code "0" the reply sets number and picks paperId from
     * data.subjectInfoList.
     */
    private void loadLastTestInfo() {
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/Homepage/getLastTestInfo", requestJson.toString(), new ResponseHandler() {

                @Override
                public void onFailureMessage(String content) {

                    try {
                        String code = (new JSONObject(content)).get("code").toString();
                        String msg = (new JSONObject(content)).get("message").toString();

                        if ("0".equals(code)) {
                            JSONObject object = (JSONObject) (new JSONObject(content)).get("data");
                            // Stored as a string, whatever JSON type the server sends.
                            number = object.get("number").toString();

                            //paperId
                            JSONArray subjectInfoList = object.getJSONArray("subjectInfoList");
                            // The first entry whose subjectId matches wins. For example, with
                            // entries {subjectId "7", paperId "p1"} and {subjectId "7", paperId
                            // "p2"} and subjectId "7", paperId becomes "p1". With no match,
                            // paperId keeps its earlier value, which is null on the first load.
                            if (subjectInfoList != null && subjectInfoList.length() > 0) {
                                for (int i = 0; i < subjectInfoList.length(); i++) {
                                    JSONObject itemObject = (JSONObject) (subjectInfoList.get(i));
                                    if (subjectId.equals(itemObject.getString("subjectId"))) {
                                        paperId = itemObject.getString("paperId");
                                        break;
                                    }
                                }
                            }

                        } else if ("1".equals(code)) {

                        } else {
                            ToastUtil.showToast(activity, msg);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException exception) {
                    ToastUtil.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + exception);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts courseId to getCourse and copies the reply's fields. buyFlag reaches the adapter,
     * which redraws. Every getString/getBoolean throws when its key is missing, so a missing key
     * skips all the assignments after it, including buyFlag.
     */
    private void loadCourseInfo() {
        try {
            requestJson = new JSONObject();
            requestJson.put("courseId", classId);

            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/getCourse", requestJson.toString(), new ResponseHandler() {

                @Override
                public void onFailureMessage(String content) {
                    Log.e("content", content);

                    try {
                        String code = (new JSONObject(content)).get("code").toString();
                        String msg = (new JSONObject(content)).get("message").toString();

                        if ("0".equals(code)) {
                            JSONObject object = (new JSONObject(content)).getJSONObject("data");
                            minutes = object.getString("minutes");
                            supplierId = object.getString("supplier_id");
                            teacher = object.getString("teacher");
                            price = object.getString("price");
                            discountPrice = object.getString("discountPrice");
                            useAuditionUrl = object.getBoolean("useAuditionUrl");
                            buyFlag = object.getString("buyFlag");

                            // The adapter gets the purchase state as well, and
                            // notifyDataSetChanged redraws the rows with it.
                            chapterAdapter.setBuyFlag(buyFlag);
                            chapterAdapter.notifyDataSetChanged();

                        } else if ("1".equals(code)) {

                        } else {
                            ToastUtil.showToast(activity, msg);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException exception) {
                    ToastUtil.showToast(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + exception);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

/**
 * Runs on every resume, so buyFlag and useAuditionUrl are fetched again each time the page comes
 * back.
 */
@Override
public void onResume() {
    super.onResume();

    loadCourseInfo();
}

    /**
     * Binds the views and registers this page's root at position 1 of the host's view pager.
     * ClassInfoFragment uses position 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_ctx, container, false);
        ButterKnife.bind(this, view);
        ((CourseDetailActivity) getActivity()).getViewPager().setViewForPosition(view, 1);
        return view;
    }

    /**
     * initView must come before loadData, because the requests use activity, token, classId and
     * subjectId, which it sets.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    /**
     * The title this page shows in the host's tabs.
     */
    @Override
    public String getTitle() {
        return "课程目录";
    }

    /**
     * A null title keeps whatever text the dialog layout has.
     */
    @Override
    public synchronized void showLoading(String title) {

        // 防止出现两个对话框
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.dialog_loading_title);
        if (title != null)
            tvTitle.setText(title);
        loadingDialog = new Dialog(getActivity(), R.style.dialog_loading);
        // The user cannot cancel the dialog, so only hideLoading closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(contentView);
        loadingDialog.show();
    }

    /**
     * Returns at once when no dialog exists. An IllegalArgumentException from dismiss is printed
     * and swallowed, and the reference is cleared either way.
     */
    @Override
    public synchronized void hideLoading() {
        if (loadingDialog == null)
            return;
        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        loadingDialog = null;
    }

    /**
     * Opens the loading dialog before the request. CourseHomeRequestListen closes it on both
     * outcomes.
     */
    private void loadChapters() {
        showLoading(null);
        ApiClient.getInstance().getCourseChapters(getActivity(),  classId, new CourseHomeRequestListen());

    }

}
