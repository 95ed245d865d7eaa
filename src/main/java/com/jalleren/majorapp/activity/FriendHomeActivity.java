/*
 * Shows another user's profile page: basic details, a few senior answers, a short list of
 * dynamics, and a comment board where the viewer can post, reply and delete. onCreate reads the
 * owner's id from the launch Intent. It then issues separate requests for basic info, comments,
 * senior answers and dynamics, and each callback fills its own part of the layout. initData loads
 * the token and the viewer's id from UserDao and must run before those loaders. The reply popup
 * and its PopupWindow are built on first use and shared between the new-message and reply flows.
 * Sharing is gated by a storage-write permission check that saves a screenshot before the share
 * dialog opens.
 */
package com.jalleren.majorapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.CommentAdapter;
import com.jalleren.majorapp.adapter.SeniorAnswerAdapter;
import com.jalleren.majorapp.adapter.dynamic.DynamicAdapter2;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.comment.Comment;
import com.jalleren.majorapp.model.comment.CommentItem;
import com.jalleren.majorapp.model.events.MessageEvent;
import com.jalleren.majorapp.model.response.AttentionFriendResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.DynamicResponse;
import com.jalleren.majorapp.model.response.SeniorAnswerResponse;
import com.jalleren.majorapp.model.response.vo.SeniorAnswer;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.ReplyPopWindow;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.majorapp.view.ui.pullloadmore.ListViewFooter;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the CommentAdapter's reply and delete listener, so taps inside comment
 * rows come back to onReplyTo and onDeleteReply below.
 */
public class FriendHomeActivity extends BaseActivity
        implements CommentAdapter.ReplyToListener, CommentAdapter.ReplyDeleteListener{
    @Bind(R.id.btn_added_friend) Button btnAddedFriend;
    @Bind(R.id.btn_add_friend) Button btnAddFriend;
    @Bind(R.id.iv_friend_user) ImageViewPlus ivFriendHeader;
    @Bind(R.id.tv_friend_attention) TextView tvFriendAttention;
    @Bind(R.id.tv_mine_friend_city) TextView tvFriendCity;
    @Bind(R.id.tv_friend_user_name) TextView tvUserName;
    /**
     * These two fields, together with ownerUserId and replyToUserId further down, hold the target
     * of the reply being written. onReplyTo sets them, and the reply listener reads them when the
     * text is sent, so a later onReplyTo call replaces them.
     */
    String replyCommentId;
    String replyRecordId;
    @Bind(R.id.store_house_ptr_frame)
    RelativeLayout mPtrFrame;
    @Bind(R.id.tv_friend_fans_count)
    TextView fansCountView;
    @Bind(R.id.tv_friend_introduction)
    TextView introductionView;
    @Bind(R.id.tv_mine_friend_division)
    TextView divisionView;
    @Bind(R.id.tv_mine_friend_target_college)
    TextView targetCollegeView;
    @Bind(R.id.all_dynamic_btn)
    View allDynamicBtn;

    @Bind(R.id.scroll_layout)
    ScrollView scrollLayout;
    @Bind(R.id.tv_mine_friend_division_layout)
    View divisionLayout;
    @Bind(R.id.tv_mine_friend_target_college_layout)
    View targetCollegeLayout;
    @Bind(R.id.all_senior_answer_btn)
    View allSeniorAnswerBtn;

    @Bind(R.id.friend_home_senior_answer_list)
    MyListView seniorAnswerList;
    @Bind(R.id.friend_home_friend_info_layout)
    View friendInfoLayout;
    @Bind(R.id.friend_home_senior_info_layout)
    View seniorInfoLayout;
    @Bind(R.id.friend_home_senior_answer_layout)
    View seniorAnswerLayout;
    @Bind(R.id.btn_message_ask)
    Button btnAsk;
    @Bind(R.id.tv_mine_senior_college)
    TextView seniorCollege;
    @Bind(R.id.tv_mine_senior_entry_year)
    TextView seniorEntryYear;
    @Bind(R.id.tv_mine_senior_major)
    TextView seniorMajor;
    @Bind(R.id.btn_layout)
    View btnLayout;
    @Bind(R.id.friend_home_senior_answer_hint)
    TextView seniorAnswerHint;
    @Bind(R.id.friend_home_dynamic_hint)
    TextView dynamicHint;

    /**
     * Both come from the "name" and "user_id" extras written by start. friendUserId goes into
     * every request on this page and must parse as an int for loadSeniorAnswers.
     */
    private String friendName;
    private String friendUserId;
    /**
     * This flag describes the viewer, read from the login data, not the profile owner.
     * loadBasicInfo compares it with the owner's own senior flag to decide whether btnAsk is
     * shown.
     */
    private boolean isSenior;
    MyListView dynamicListView;
    DynamicAdapter2 dynamicAdapter;
    /**
     * Set only when a non-empty answer list arrives. The answer list's item click indexes into it
     * by position.
     */
    private List<SeniorAnswer> seniorAnswers;
    private String myUserId;
    private String token;

    private UserDao userDao;

    /**
     * These dynamic views are found with findViewById in initDynamicList rather than bound, so
     * they stay null until that method runs.
     */
    TextView dynamicCountView;
    @Bind(R.id.btn_message_friend)
    Button btnMessage;

    @Bind(R.id.layout_view)
    RelativeLayout llView;

    @Bind(R.id.fl_mine_message)
    FrameLayout fl_mine_message;
    private CommentAdapter commentAdapter;
    ShareManager shareHelper;
    /**
     * Rebuilt on each loadBasicInfo call and holds that call's request body.
     */
    private JSONObject requestJson;
    /**
     * replyPopWindow and popupWindow are created once, by either btnMessage or onReplyTo, and are
     * then shared. Each of the two sets its own reply listener whenever it opens the popup.
     */
    private ReplyPopWindow replyPopWindow;
    private PopupWindow popupWindow = null;
    /**
     * The "name" and "user_id" extra keys must match what initData and initCommentList read back.
     */
    public static void start(Context context,String name,String userId) {
        Intent intent = new Intent(context, FriendHomeActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("user_id",userId);
        context.startActivity(intent);
    }
    @Bind(R.id.id_stickynavlayout_innerscrollview)
    MyListView commentListView;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }
    };
    private String TAG = "FriendHomeActivity";
    /**
     * MEDIA_MOUNTED means external storage is mounted with read and write access. saveBitmap falls
     * back to the app's internal files directory otherwise.
     */
    public boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Begins and ends with a separator, so it is concatenated directly between the storage root
     * and the file name, giving <root>/eduapp/img/myshareImage.png.
     */
    private String imageDir = File.separator+"eduapp"+File.separator+"img"+ File.separator;
    private String shareImageName = "myshareImage.png";
    /**
     * Null until saveBitmap first runs. shareScreenshot reads it right after saving to build the
     * path it hands to the share dialog.
     */
    File storageDir;
    //缓存照片
    private void saveBitmap(Bitmap backPicture,String shareImageDir,String shareImageName ){
        // Chooses a storage root and creates the image folder if missing. It deletes any earlier
        // share image and writes the bitmap as PNG, so each share overwrites the same file. IO
        // errors are printed and not rethrown, so the caller carries on either way.
        Log.e(TAG,backPicture==null?"null":"bitmap");
        if (isSdCardMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            storageDir = getFilesDir();
        }
        File imageDirFile = new File(storageDir + File.separator + shareImageDir);
        if (!imageDirFile.exists()) {
            imageDirFile.mkdirs();
        }
        Log.e(TAG,imageDirFile.getPath());
        // 在指定的文件夹中创建文件
        File backgroundPicture = new File(imageDirFile.getPath() +
                File.separator + shareImageName);
        Log.e(TAG,backgroundPicture.getPath());
        if (backgroundPicture.exists()) {
            backgroundPicture.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(
                    backgroundPicture);
            if (null != fileOutputStream) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                backPicture.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close inside the try. Closing a
            // FileOutputStream that is already closed has no further effect.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The order matters. Bound view fields are used only after setContentView. initData must
     * precede initCommentList and the loaders because it fills token, friendUserId and myUserId,
     * which they send.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置SystemBar 样式
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_friend_home_new);
        scrollLayout.smoothScrollTo(0, 20);
        initData();
        initCommentList();
        loadBasicInfo();
        loadSeniorAnswers();
        initDynamicList();
    }


    private void initData(){
        friendName = getIntent().getStringExtra("name");
        friendUserId = getIntent().getStringExtra("user_id");
        userDao = new UserDao(this);
        // The token and viewer id come from the DAO's current user, while the viewer's senior flag
        // comes from UserConfig's login data. Both are read once here and reused by the loaders.
        token = userDao.getCurrentUser().getToken();
        this.isSenior = UserConfig.getInstance(this).getLoginData().isSenior();
        myUserId = userDao.getCurrentUser().getUserId();
        // On the viewer's own profile the follow and message buttons are hidden. friendUserId is
        // the argument, so a missing "user_id" extra just makes the two unequal.
        if (myUserId.equals(friendUserId)){
            btnLayout.setVisibility(View.GONE);
        }
        allDynamicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-dynamics screen receives only the owner's id.
                AllDynamicActivity.start(FriendHomeActivity.this, friendUserId);
            }
        });
        allSeniorAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each Umeng event is reported before the next screen is started.
                MobclickAgent.onEvent(FriendHomeActivity.this,"Home_Click_MoreAnswer");
                MySeniorAnswerListActivity.start(FriendHomeActivity.this, "senior", friendUserId);
            }
        });

        seniorAnswerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(FriendHomeActivity.this,"Home_Click_AnswerDetail");
                // position indexes seniorAnswers, the same list handed to the adapter in
                // loadSeniorAnswers, so rows and entries line up.
                SeniorAnswerDetailActivity.launch(FriendHomeActivity.this,seniorAnswers.get(position).id);
            }
        });
        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FriendHomeActivity.this,"Home_Click_AskQuestion");
                // The ask screen is started with the owner's id and the mode string "ask".
                PublishAskAndAnswerActivity.start(FriendHomeActivity.this,friendUserId,"ask");
            }
        });
    }

    /**
     * Creates the footer on first use and adds it to commentListView once; later calls only change
     * its state. The footer acts as a button. In LOADING_MORE a click opens
     * MessageBoardListActivity for this user, in LOADING_FAILED it reloads the first page, and in
     * any other state it does nothing.
     */
    private void setFooterState(ListViewFooter.State state) {
        if (footerView == null) {
            footerView = new ListViewFooter(this);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerView != null) {
                        if (footerView.getState() == ListViewFooter.State.LOADING_MORE) {
                            MessageBoardListActivity.start(FriendHomeActivity.this,friendUserId);
                        } else if (footerView.getState() == ListViewFooter.State.LOADING_FAILED) {
                            loadComments("","0");
                        }
                    }
                }
            });
            commentListView.addFooterView(footerView);
        }
        footerView.setState(state);
    }

    private ListViewFooter footerView;
    /**
     * Builds the ShareManager around llView, then the CommentAdapter over commentItems with this
     * activity as both listeners, then requests the first page. friendUserId must already be set
     * because the adapter receives it here.
     */
    private void initCommentList(){
        this.friendName = getIntent().getStringExtra("name");
        shareHelper=new ShareManager(this,llView);
        commentAdapter = new CommentAdapter(this,this.friendUserId,commentItems ,this ,this,commentListView);
        commentListView.setAdapter(commentAdapter);
        loadComments("","0");
    }
    /**
     * Initialized at construction, before onCreate, so it is non-null when initCommentList hands
     * it to the adapter even though it is declared below that method.
     */
    private ArrayList<CommentItem> commentItems = new ArrayList<>();
    /**
     * preCommentId and loadFlag go to the server unchanged; every call in this class passes "" and
     * "0".
     */
    private void loadComments(final String preCommentId, String loadFlag) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token",this.token);
            jsonObject.put("ownerUserId",this.friendUserId);
            jsonObject.put("preCommentId",preCommentId);
            jsonObject.put("loadFlag",loadFlag);
            HttpHelper.postString(FriendHomeActivity.this,false, ApiUrls.getAppUrl() + "api/Comment/getCommentList", jsonObject.toString(),
                    new ResponseHandler() {
                        @Override
                        public void onFailureMessage(String content) {
                            // The body is parsed as a Comment. Code "0" replaces the list only
                            // when the new list has entries, so an empty list keeps what is shown,
                            // and the footer goes to LOADING_MORE. Code "1" gives NO_MORE. A null
                            // parse or any other code falls through to LOADING_FAILED. Example:
                            // code "0" with three comments clears the old rows, adds the three and
                            // refreshes.
                            Gson gson = new Gson();
                            try {
                                Comment messageBoard = gson.fromJson(content, Comment.class);
                                if (messageBoard != null) {
                                    if ("0".equals(messageBoard.code)) {
                                        if (messageBoard.getData().getCommentList().size() > 0) {
                                            commentAdapter.getComments().clear();
                                            commentAdapter.getComments().addAll(messageBoard.getData().getCommentList());
                                        }
                                        commentAdapter.notifyDataSetChanged();
                                        setFooterState(ListViewFooter.State.LOADING_MORE);
                                        return;
                                    } else if ("1".equals(messageBoard.code)) {
                                        setFooterState(ListViewFooter.State.NO_MORE);

                                        return;
                                    }
                                }
                                setFooterState(ListViewFooter.State.LOADING_FAILED);
                            } catch (JsonSyntaxException e) {
                                commentAdapter.getComments().clear();
                                commentAdapter.notifyDataSetChanged();
                                setFooterState(ListViewFooter.State.NO_MORE);

                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            // A network error keeps the current rows and shows the retry footer,
                            // whose click calls loadComments again.
                            setFooterState(ListViewFooter.State.LOADING_FAILED);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the token and friendUserId, then fills the header from the "data" object. Every value
     * is read with get, which throws JSONException for an absent key. The catch only prints that,
     * so views not yet reached keep their layout defaults.
     */
    private void loadBasicInfo() {
        // The token is logged only as "empty" or a mask, not its value.
        Log.i("LT","userToken:"+(TextUtils.isEmpty(token) ? "empty" : "***"));
        try {
            requestJson=new JSONObject();
            requestJson.put("token", token);
            requestJson.put("friendUserId",this.friendUserId);
            HttpHelper.postString(this,false, ApiUrls.getAppUrl()+"api/friend/getBasicInfo", this.requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    try {
                        JSONObject contentJson = new JSONObject(content);
                        String code = contentJson.get("code").toString();
                        String message = contentJson.get("message").toString();
                        Log.i("LT","content:"+content);
                        // Any code other than "0" shows the server message as a toast and leaves
                        // the header as laid out.
                        if("0".equals(code)){
                            JSONObject dataJson = contentJson.getJSONObject("data");
                            String head_img = dataJson.get("img").toString();
                            String province_name = dataJson.get("provinceName").toString();
                            String city_name = dataJson.get("cityName").toString();
                            String province_per = dataJson.get("provincePer").toString();
                            String attention_count = dataJson.get("friendCount").toString();
                            String school_name = dataJson.get("schoolName").toString();
                            String nickName = dataJson.get("nickName").toString();
                            String medal_num = dataJson.get("medalCount").toString();
                            String friend_num = dataJson.get("fansCount").toString();
                            String targetCollegeName = dataJson.get("targetCollegeName").toString();
                            String division = dataJson.get("division").toString();
                            String introduction = dataJson.get("introduction").toString();
                            String follow_status = dataJson.get("status").toString();

                            // Boolean.parseBoolean gives true only for "true" in any letter case;
                            // any other text, "1" included, selects the non-senior layout.
                            boolean isSenior = Boolean.parseBoolean(dataJson.get("senior").toString());
                            if(isSenior){
                                String collegeName = dataJson.get("collegeName").toString();
                                String collegeEntryYear = dataJson.get("collegeEntryYear").toString();
                                String majorName = dataJson.get("majorName").toString();
                                seniorCollege.setText(collegeName);
                                seniorEntryYear.setText(collegeEntryYear);
                                seniorMajor.setText(majorName);

                                // A senior profile swaps the regular info block for the college,
                                // entry year and major rows plus the answers block.
                                friendInfoLayout.setVisibility(View.GONE);
                                seniorInfoLayout.setVisibility(View.VISIBLE);
                                seniorAnswerLayout.setVisibility(View.VISIBLE);
                                // only users who are not seniors themselves may ask
                                if (!FriendHomeActivity.this.isSenior){
                                    btnAsk.setVisibility(View.VISIBLE);
                                }
                            } else {
                                friendInfoLayout.setVisibility(View.VISIBLE);
                                seniorInfoLayout.setVisibility(View.GONE);
                                seniorAnswerLayout.setVisibility(View.GONE);
                                btnAsk.setVisibility(View.GONE);
                            }

                            // An empty img string gets the default header directly. Otherwise
                            // Picasso loads the photo URL, using that same drawable as placeholder
                            // and error image, and tags the request with this activity.
                            if (!"".equals(head_img)){
                                Picasso.with(FriendHomeActivity.this).load(ImageUrls.getPhotoUrl(head_img))
                                        .placeholder(R.drawable.total_rank_user_header)
                                        .error(R.drawable.total_rank_user_header).tag(FriendHomeActivity.this)
                                        .into(ivFriendHeader);
                            }
                            else {
                                ivFriendHeader.setImageDrawable(getResources().getDrawable(R.drawable.total_rank_user_header));
                            }

                            // fansCount goes to fansCountView, while friendCount goes to
                            // tvFriendAttention.
                            fansCountView.setText(friend_num);
                            divisionView.setText(division);
                            introductionView.setText(introduction);
                            targetCollegeView.setText(targetCollegeName);

                            tvUserName.setText(nickName);
                            // Province and city are joined by two spaces, so "A" and "B" show as
                            // "A  B".
                            tvFriendCity.setText(province_name+"  "+city_name);
                            tvFriendAttention.setText(attention_count);

                            float percent = 0;
                            if(!"".equals(province_per)) {
                                percent = Float.parseFloat(province_per);
                                if(percent>0.000001) {
                                    percent = (float) Math.round(percent * 10000) / 100;
                                }
                            }

                            // Status "0" shows the followed button and "1" shows the follow
                            // button. Any other value leaves both buttons as the layout set them.
                            if ("0".equals(follow_status)){
                                btnAddFriend.setVisibility(View.GONE);
                                btnAddedFriend.setVisibility(View.VISIBLE);
                            }if ("1".equals(follow_status)){

                                btnAddFriend.setVisibility(View.VISIBLE);
                                btnAddedFriend.setVisibility(View.GONE);
                            }
                            // An empty target college or division hides its whole row instead of
                            // showing a blank. An empty introduction is replaced by a fixed line
                            // of text.
                            if(TextUtils.isEmpty(targetCollegeName)){
                                targetCollegeLayout.setVisibility(View.GONE);
                            }
                            if(TextUtils.isEmpty(division)){
                                divisionLayout.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(introduction)){
                                introductionView.setText("无需仰望别人，自己亦是风景");
                            }
                        } else {
                            ToastUtil.show(FriendHomeActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    // A network failure shows a fixed toast and logs the request and exception.
                    ToastUtil.show(FriendHomeActivity.this, "服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * friendUserId goes through Integer.parseInt, so a non-numeric id throws NumberFormatException
     * before any request is made. The adapter is created and attached only when answers arrive; an
     * empty list shows the hint instead, and a null response changes nothing.
     */
    private void loadSeniorAnswers() {
        ApiClient.getInstance().getSeniorAnswerList(FriendHomeActivity.this, 1, 3, 0, Integer.parseInt(friendUserId),"",true,false,new ResponseListener() {
            public void handleSeniorAnswerResponse(SeniorAnswerResponse response){
                if(response!=null){
                    if(response.userAnswers.size()!=0) {
                        SeniorAnswerAdapter adapter = new SeniorAnswerAdapter(FriendHomeActivity.this);
                        seniorAnswerList.setAdapter(adapter);
                        seniorAnswers = response.userAnswers;
                        adapter.addAll(response.userAnswers);
                        adapter.notifyDataSetChanged();
                    } else {
                        seniorAnswerHint.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(Object object) {
                // The cast assumes the client delivers a SeniorAnswerResponse for this call. The
                // handler is an ordinary method on the anonymous listener, reached only from here.
                handleSeniorAnswerResponse((SeniorAnswerResponse)object);
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                // Error code "-2" suppresses the toast.
                if(!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)){
                    ToastUtil.show(FriendHomeActivity.this, message);
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void btnBack(){
        // Closes this page without returning a result.
        finish();
    }

    /**
     * The order is required: saveBitmap assigns storageDir, and the path built next reads it. The
     * path, storageDir plus imageDir plus shareImageName, is the same file saveBitmap just wrote.
     */
    private void shareScreenshot(){
        saveBitmap(captureScreen(this), imageDir, shareImageName);
        shareHelper.showImageShareDialog(fl_mine_message,"穿杨同学","我的好友!", storageDir.getPath() + imageDir + shareImageName);
    }

    @OnClick(R.id.fl_mine_message)
    public void showSharePop(){
        // A click on the share frame always passes through the permission check first.
        checkStoragePermissionAndShare();
    }
    /**
     * Identifies this request when the answer comes back to onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 123;
    private void checkStoragePermissionAndShare(){
        // Without WRITE_EXTERNAL_STORAGE the share waits for the permission dialog; the grant
        // branch of onRequestPermissionsResult then calls shareScreenshot.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

        } else {
            shareScreenshot();
        }
    }

    /**
     * Draws the whole window through the decor view's drawing cache and crops off the area above
     * the visible frame. Example: a 1080x1920 display with frame.top at 72 gives a 1080x1848
     * bitmap taken from y=72 downward. The crop size comes from the display, so the cached bitmap
     * must be at least that large for createBitmap's bounds to fit.
     */
    public Bitmap captureScreen(Activity activity) {

        View view = activity.getWindow().getDecorView();

        // 强制构建绘图缓存

        view.buildDrawingCache();

        Rect frame = new Rect();

        view.getWindowVisibleDisplayFrame(frame);

        // frame.top is where the visible window area starts, and it is used as the vertical crop
        // offset.
        int stautsHeight = frame.top;



        Display display = activity.getWindowManager().getDefaultDisplay();

        int width = display.getWidth();

        int height = display.getHeight();

        // 设置是否可以进行绘图缓存

        view.setDrawingCacheEnabled(true);

        // 除去状态栏

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, stautsHeight, width, height - stautsHeight);



        //destroy

        view.destroyDrawingCache();



        return bitmap;



    }
    /**
     * The dynamic views are not bound fields, so they are looked up here, after setContentView.
     * The list is then wired up and the first page requested.
     */
    private void initDynamicList(){
        dynamicListView = (MyListView)findViewById(R.id.friend_home_dynamic_list);
        dynamicCountView = (TextView)findViewById(R.id.friend_home_dynamic_count);
        dynamicAdapter = new DynamicAdapter2(this);
        dynamicListView.setAdapter(dynamicAdapter);
        dynamicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // View type 0 opens the dynamic detail unless its detail is empty, and typeId "8"
                // skips that emptiness check. View type 1 opens an article only when type is "2"
                // and articleId is non-empty. The two checks are independent, and any other
                // combination does nothing.
                int itemViewType = dynamicAdapter.getItemViewType(position);
                if (itemViewType == 0){
                    if (!"8".equals(dynamicAdapter.getItem(position).showDetail.typeId)){
                        if (dynamicAdapter.getItem(position).showDetail.detail.empty){
                            return;
                        }
                    }
                    DynamicDetailActivity.start(FriendHomeActivity.this, dynamicAdapter.getItem(position).showDetail.typeId, dynamicAdapter.getItem(position).showDetail.dynamicId);
                }
                if (itemViewType == 1 && "2".equals(dynamicAdapter.getItem(position).type)){
                    if (!TextUtils.isEmpty(dynamicAdapter.getItem(position).showDetail.articleId)){
                        ArticleDetailActivity.launch(FriendHomeActivity.this,dynamicAdapter.getItem(position).showDetail.articleId);
                    }
                }
            }
        });
        loadDynamics();
    }
    /**
     * Requests page 1 with a page size of 3 for the owner, drops entries with certain type ids,
     * and hands the rest to the adapter.
     */
    private void loadDynamics() {
        JsonParams jsonParams = new JsonParams();
        jsonParams.put("pageNumber", 1);
        jsonParams.put("pageSize", 3);
        jsonParams.put("userId",friendUserId);
        HttpHelper.postJsonParams(this,true,ApiUrls.getAppUrl() + "api/dynamic/memberList", jsonParams, new ResponseHandler2(){
            public void handleDynamicResponse(DynamicResponse dynamicResponse){
                super.onSuccess(dynamicResponse);
                if(dynamicResponse!=null){
                    // After a removal, i is set to -1 so the loop restarts at index 0 after the
                    // increment. Example with typeIds [7, 3, 8]: 7 is removed, leaving [3, 8]; the
                    // scan restarts, keeps 3 and removes 8, leaving [3]; a final pass keeps 3 and
                    // ends.
                    for(int i=0;i<dynamicResponse.dynamics.size();i++){
                        if("7".equals(dynamicResponse.dynamics.get(i).showDetail.typeId)||"8".equals(dynamicResponse.dynamics.get(i).showDetail.typeId)
                        ||"12".equals(dynamicResponse.dynamics.get(i).showDetail.typeId)
                        ||"13".equals(dynamicResponse.dynamics.get(i).showDetail.typeId)
                        ||"15".equals(dynamicResponse.dynamics.get(i).showDetail.typeId)){
                            dynamicResponse.dynamics.remove(i);
                            i=-1;
                        }
                    }
                    dynamicAdapter.addAll(dynamicResponse.dynamics);
                    // Shows the server's totalCount, not the size of the filtered list.
                    dynamicCountView.setText(dynamicResponse.totalCount+"");
                    // Any non-null response hides the empty hint, even when the filter removed
                    // every entry.
                    dynamicHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Request request, String code, String message) {
                super.onFailure(request, code, message);
                // UNLOGIN_CODE suppresses all feedback. Code "1" shows the empty-dynamics hint and
                // still toasts the message, and other codes only toast.
                if(!UNLOGIN_CODE.equals(code)){
                    if("1".equals(code)){
                        dynamicHint.setVisibility(View.VISIBLE);
                    }
                    ToastUtil.show(FriendHomeActivity.this,message);
                }
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleDynamicResponse((DynamicResponse)baseResponse);
            }
        },DynamicResponse.class);
    }
    /**
     * ButterKnife.unbind clears the bound fields through the generated ViewBinder after the base
     * class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * With no logged-in user this opens login and finishes the page. Otherwise
     * ClickThrottle.isClickAllowed gates the request, and a false result returns before any call.
     * On success the follow button is swapped for the followed one without reloading basic info.
     */
    @OnClick(R.id.btn_add_friend) public void btnAddFriend(){

        if(!UserConfig.getInstance(FriendHomeActivity.this).hasLoginUser()){
            LoginAndRegisterActivity.start(FriendHomeActivity.this);
            finish();
        } else {
            if (!ClickThrottle.isClickAllowed()) {
                return;
            }
            ApiClient.getInstance().followFriend(FriendHomeActivity.this, friendUserId, new ResponseListener() {
                public void handleFollowResponse(AttentionFriendResponse attentionFriendResponse){
                    btnAddFriend.setVisibility(View.GONE);
                    btnAddedFriend.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Object object) {
                    handleFollowResponse((AttentionFriendResponse) object);
                }

                @Override
                public void onFailed(Request request, String errorCode, String message) {
                    // On failure the server message is shown and both buttons stay as they were.
                    ToastUtil.show(FriendHomeActivity.this, message);
                }
            });
        }
    }
    /**
     * Asks for confirmation in a bottom sheet, and only the sheet's single item calls unfollow.
     * Success swaps the buttons back; failure toasts the message.
     */
    @OnClick(R.id.btn_added_friend) public void btnAddedFriend(){
        if(!UserConfig.getInstance(FriendHomeActivity.this).hasLoginUser()){
            LoginAndRegisterActivity.start(FriendHomeActivity.this);
            finish();
        } else {
            SheetDialog dialog = new SheetDialog(this).builder();
            dialog.setTitle("确定不再关注此人？");
            dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                @Override
                public void onClick(int position) {
                    ApiClient.getInstance().unfollowFriend(FriendHomeActivity.this, friendUserId, new ResponseListener() {
                        public void handleUnfollowResponse(BaseResponse response){
                            btnAddedFriend.setVisibility(View.GONE);
                            btnAddFriend.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Object object) {
                            handleUnfollowResponse((BaseResponse) object);
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String message) {
                            ToastUtil.show(FriendHomeActivity.this, message);
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * Posts a new top-level message to the owner's board. The popup objects are created once and
     * reused, but the reply listener is replaced on every opening. Whichever of btnMessage or
     * onReplyTo opened the popup last therefore decides what sending does.
     */
    @OnClick(R.id.btn_message_friend)
    public void btnMessage(){
        if(!UserConfig.getInstance(FriendHomeActivity.this).hasLoginUser()){
            LoginAndRegisterActivity.start(FriendHomeActivity.this);
            finish();
        } else {
            if (replyPopWindow == null) {
                replyPopWindow = new ReplyPopWindow(this);
            }
                replyPopWindow.setReplyListener(new ReplyPopWindow.ReplyListener() {
                    @Override
                    public void reply(String replyContent) {
                        if (TextUtils.isEmpty(replyContent)) {
                            Toast.makeText(FriendHomeActivity.this, "留言内容为空", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // The token is read again from the DAO at send time rather than
                                // taken from the field set in initData.
                                UserDao userDao = new UserDao(FriendHomeActivity.this);
                                String token = userDao.getCurrentUser().getToken();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("token", token);
                                jsonObject.put("ownerUserId",friendUserId);
                                jsonObject.put("content", replyContent);
                                HttpHelper.postString(FriendHomeActivity.this, false, ApiUrls.getAppUrl() + "api/Comment/submit", jsonObject.toString(),
                                        new ResponseHandler() {
                                            @Override
                                            public void onFailureMessage(String content) {
                                                // Every parsed response re-enables the send button.
                                                // The popup closes only on code "0", and the
                                                // MessageEvent posted either way is the event
                                                // onEventMainThread subscribes to.
                                                replyPopWindow.btnEnable();
                                                Gson gson = new Gson();
                                                BaseResponse baseResponse = gson.fromJson(content, BaseResponse.class);
                                                Toast.makeText(FriendHomeActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                                                if ("0".equals(baseResponse.code)) {
                                                    popupWindow.dismiss();
                                                }
                                                EventBus.getDefault().post(new MessageEvent(System.currentTimeMillis()));
                                            }

                                            @Override
                                            public void onNetworkError(Request request, IOException e) {
                                                Toast.makeText(FriendHomeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                                replyPopWindow.btnEnable();
                                            }
                                        });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            // Built once with the reply view as content, full width and wrap height, and focusable
            // so its input can take the keyboard. The second setSoftInputMode call replaces the
            // first. Dismissing clears the text and focus so the next opening starts empty.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(replyPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        replyPopWindow.clearData();
                        replyPopWindow.clearFocus();
                    }
                });
                // 0000000000 is an octal literal equal to 0, a fully transparent color.
                ColorDrawable dw = new ColorDrawable(0000000000);
                popupWindow.setBackgroundDrawable(dw);
                //如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
                popupWindow.update();
            }
            // Anchored at the bottom of mPtrFrame, and focus is requested only after showing.
            popupWindow.showAtLocation(mPtrFrame, Gravity.BOTTOM, 0, 0);
            replyPopWindow.getFocus();
        }

    }

    /**
     * Stores the reply target in fields before showing the popup. The listener set here reads
     * these fields at send time.
     */
    @Override
    public void onReplyTo(final String ownerUserId, final String commentId, final String replyToUserId, final String replyRecordId) {
        // The parameters are copied into fields so the listener below can use them after the
        // response arrives. replyRecordId is not sent to the server; it is used only for the local
        // addReply.
        this.ownerUserId = ownerUserId;
        this.replyCommentId = commentId;
        this.replyToUserId = replyToUserId;
        this.replyRecordId = replyRecordId;
        if (replyPopWindow == null) {
            replyPopWindow = new ReplyPopWindow(this);
        }
            replyPopWindow.setReplyListener(new ReplyPopWindow.ReplyListener() {
                @Override
                public void reply(String replyContent) {
                    if (TextUtils.isEmpty(replyContent)) {
                        Toast.makeText(FriendHomeActivity.this, "留言内容为空", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            UserDao userDao = new UserDao(FriendHomeActivity.this);
                            String token = userDao.getCurrentUser().getToken();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", token);
                            jsonObject.put("content", replyContent);
                            // ownerUserId here is the final parameter captured from this call,
                            // while replyToUserId is read from the field.
                            jsonObject.put("ownerUserId",ownerUserId);
                            jsonObject.put("replyToUserId",FriendHomeActivity.this.replyToUserId);
                            jsonObject.put("commentId", replyCommentId);
                            HttpHelper.postString(FriendHomeActivity.this, false, ApiUrls.getAppUrl() + "api/Comment/reply", jsonObject.toString(),
                                    new ResponseHandler() {
                                        @Override
                                        public void onFailureMessage(String content) {
                                            replyPopWindow.btnEnable();
                                            Gson gson = new Gson();
                                            BaseResponse baseResponse = gson.fromJson(content, BaseResponse.class);
                                            Toast.makeText(FriendHomeActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                                            // On code "0" the popup closes and the reply is
                                            // inserted into the adapter locally. The first page is
                                            // then reloaded whatever the code.
                                            if ("0".equals(baseResponse.code)) {
                                                popupWindow.dismiss();
                                                commentAdapter.addReply(ownerUserId,replyCommentId,FriendHomeActivity.this.replyToUserId,FriendHomeActivity.this.replyRecordId,replyContent);
                                            }
                                            loadComments("","0");
                                        }

                                        @Override
                                        public void onNetworkError(Request request, IOException e) {
                                            Toast.makeText(FriendHomeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                            replyPopWindow.btnEnable();
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(replyPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    replyPopWindow.clearData();
                    replyPopWindow.clearFocus();
                }
            });
            ColorDrawable dw = new ColorDrawable(0000000000);
            popupWindow.setBackgroundDrawable(dw);
            //如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
            popupWindow.update();
        }
        // Anchored at commentListView, whereas btnMessage anchors at mPtrFrame.
        popupWindow.showAtLocation(commentListView, Gravity.BOTTOM, 0, 0);
        replyPopWindow.getFocus();
    }

    /**
     * Set by onReplyTo together with replyCommentId and replyRecordId.
     */
    String ownerUserId;
    String replyToUserId;
    /**
     * Reloads the first comment page on the main thread whenever a MessageEvent arrives, such as
     * the one posted after a new message is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        loadComments("","0");
    }

    /**
     * Only permissionRequestCode is handled here. An empty result array, as when the dialog is
     * cancelled, counts as a denial and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareScreenshot();
                }
                 else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * replyRecordId is added only when non-empty, so an empty or null id sends just commentId. On
     * code "0" the entry is removed locally, and every parsed response triggers a reload of the
     * first page.
     */
    @Override
    public void onDeleteReply(String commentId, String replyRecordId) {
        try {
            UserDao userDao = new UserDao(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", this.token);
            jsonObject.put("commentId", commentId);
            if(!TextUtils.isEmpty(replyRecordId)){
                jsonObject.put("replyRecordId", replyRecordId);
            }
            HttpHelper.postString(FriendHomeActivity.this, false, ApiUrls.getAppUrl() + "api/Comment/delete", jsonObject.toString(),
                    new ResponseHandler() {
                        @Override
                        public void onFailureMessage(String content) {
                            Gson gson = new Gson();
                            // The body is parsed as a BaseResponse, and its message is toasted
                            // whatever the code.
                            BaseResponse baseResponse = gson.fromJson(content, BaseResponse.class);
                            Toast.makeText(FriendHomeActivity.this, baseResponse.message, Toast.LENGTH_SHORT).show();
                            if ("0".equals(baseResponse.code)) {
                                commentAdapter.removeComment(commentId,replyRecordId);
                            }
                            loadComments("","0");
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            Toast.makeText(FriendHomeActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
