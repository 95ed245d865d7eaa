/*
 * Shows one topic with its header image, title, dynamic count and text, two fragment tabs listing
 * its posts, and share, publish and reply actions. The topic id arrives in the launching Intent
 * and is passed to both fragments as an argument. onResume uses it to fetch the detail, whose
 * fields fill the header and are kept for sharing and publishing. Taps on the text, share and
 * publish controls first check for a logged-in user; if there is none, they open login and close
 * this screen. A DynamicCommentEvent opens the reply bar, and sending a reply posts it and then
 * refreshes the tab that currentTab records.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.FragmentsViewPagerAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.fragment.AllTopicFragment;
import com.jalleren.majorapp.fragment.HotTopicFragment;
import com.jalleren.majorapp.listener.ActionListener;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.KeyboardUtils;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.events.BaseEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.TopicDetailResponse;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.tabstrip.PagerSlidingTabStrip;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题详情
 */
public class TopicDetailActivity extends BaseActivity implements ActionListener {


    /**
     * Read in onCreate from the TOPIC_ID extra, defaulting to 1 when the extra is missing.
     */
    private int topicId;

    /**
     * The TOPIC_ID key used here must match the one onCreate reads.
     */
    public static void start(Context context, int topicId) {
        Intent starter = new Intent(context, TopicDetailActivity.class);
        starter.putExtra("TOPIC_ID", topicId);
        context.startActivity(starter);
    }

    /**
     * Adds the hot tab first and the all tab second, so page 0 is hotTopicFragment and page 1 is
     * allTopicFragment; the reply refresh in onEvent depends on this order through currentTab. It
     * must run after topicId is read, because the Bundle captures topicId at this moment.
     */
    private void setupViewPager() {

        ArrayList<Fragment> fragments = new ArrayList<>();

        hotTopicFragment = new HotTopicFragment();
        allTopicFragment = new AllTopicFragment();

        // Both fragments get this same Bundle holding topicId as their arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("topicId", topicId);

        hotTopicFragment.setArguments(bundle);
        allTopicFragment.setArguments(bundle);

        fragments.add(hotTopicFragment);
        fragments.add(allTopicFragment);


        // Both fragments report back through onAction, which lowers the shown count.
        hotTopicFragment.setTopicListener(this);
        allTopicFragment.setTopicListener(this);

        FragmentsViewPagerAdapter adapter = new FragmentsViewPagerAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(adapter);

        // pageChangeListener is registered only on the tab strip, and nowhere else in this code.
        pagerSlidingTabStrip.setViewPager(viewPager);
        pagerSlidingTabStrip.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Records the selected page in currentTab; the other two callbacks only run the default
     * behaviour.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener(){


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // currentTab later decides which fragment reloads after a reply is sent.
            currentTab = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);


        }
    };

    @Bind(R.id.id_stickynavlayout_indicator)
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    HotTopicFragment hotTopicFragment;
    AllTopicFragment allTopicFragment;

    @Bind(R.id.topic_detail_img)
    ImageView headerImg;

    @Bind(R.id.topic_detail_title)
    TextView titleView;
    @Bind(R.id.topic_detail_dynamic_count)
    TextView countView;
    @Bind(R.id.btn_back)
    View backBtn;
    @Bind(R.id.fl_mine_message)
    View shareBtn;

    @Bind(R.id.tv_topic_abstract)
    TextView abstractView;

    @Bind(R.id.tv_topic_content)
    TextView contentView;

    @Bind(R.id.button)
    Button btnView;


    @Bind(R.id.reply_to_container)
    View replyToContainer;

    @Bind(R.id.view_reply_container)
    View replyContainer;

    @Bind(R.id.view_reply_content)
    EditText replyEdit;

    @Bind(R.id.view_reply_send)
    TextView replySendBtn;

    /**
     * title, content, shareUrl and shareImageUrl stay null until the detail request succeeds. The
     * share and publish buttons pass whatever these fields hold at the moment of the tap.
     */
    private String title;
    private String content;
    private String shareUrl;

    /**
     * Kept locally so onAction can decrement it; it is reset from the server on each onResume
     * reload.
     */
    private int dynamicCount;

    private String shareImageUrl;

    /**
     * Called by either fragment. Lowers the count by one and redraws it, for example 12 becomes
     * "11条动态".
     */
    @Override
    public void onAction() {
        dynamicCount--;
        countView.setText(dynamicCount + "条动态");
    }

    ShareManager shareManager;

    /**
     * Index of the selected tab: 0 for hot, 1 for all. It starts at 0 to match the pager's first
     * page.
     */
    int currentTab = 0;

    /**
     * Handed to ShareManager in onCreate as the view it is built with.
     */
    @Bind(R.id.layout_view)
    RelativeLayout llView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);


        // topicId must be set before setupViewPager below, which copies it into the fragment
        // arguments.
        topicId = getIntent().getIntExtra("TOPIC_ID", 1);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.this.finish();
            }
        });

        shareManager = new ShareManager(this, llView);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, login opens and this screen finishes. Otherwise the
                // share dialog receives the cached detail fields, which are still null if
                // loadTopicDetail has not succeeded yet.
                if(!UserConfig.getInstance(TopicDetailActivity.this).hasLoginUser()){
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                }else {
                    shareManager.showWebShareDialog(shareBtn, title, content, shareUrl, shareImageUrl);
                }
            }
        });

        setupViewPager();


        // Tapping the abstract hides it and shows the full content; tapping the content swaps
        // back. After either tap, exactly one of the two views is visible.
        abstractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserConfig.getInstance(TopicDetailActivity.this).hasLoginUser()){
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                }else {
                    abstractView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserConfig.getInstance(TopicDetailActivity.this).hasLoginUser()){
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                }else {
                    abstractView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }
            }
        });

        // Opens the publish screen with the current topic title, which is null before the detail
        // has loaded.
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!UserConfig.getInstance(TopicDetailActivity.this).hasLoginUser()){
                    LoginAndRegisterActivity.start(TopicDetailActivity.this);
                    finish();
                }else {
                    PublishActivity.start(TopicDetailActivity.this,title);
                }
            }
        });


        // Tapping the reply bar hides it, toggles the keyboard and shows btnView again, undoing
        // what onEvent did.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
                btnView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread when a DynamicCommentEvent arrives. The event data, turned into a
     * string, is the id of the post being commented on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BaseEvent.DynamicCommentEvent event) {


        final String dynamicId = event.getData().toString();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.GONE);
        btnView.setVisibility(View.GONE);
        // toggleKeyboard flips the keyboard state instead of forcing it open. This call therefore
        // relies on being paired with the toggle in the reply-bar click or in applyReply.
        KeyboardUtils.getInstance().toggleKeyboard();


        // The send listener is replaced on each event, so it always captures the latest dynamicId
        // and drops earlier ones.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a blank or whitespace-only reply only shows a prompt
                // and sends nothing.
                String content=replyEdit.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show(TopicDetailActivity.this,"请输入评论");
                }else {
                    ApiClient.getInstance().addDynamicComment(TopicDetailActivity.this, dynamicId, content, new ResponseListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            applyReply(response);
                        }

                        @Override
                        public void onFailed(Request request, String errorCode, String errorMsg) {
                            ToastUtil.show(TopicDetailActivity.this,errorMsg);
                        }

                        // Resets the reply bar and toggles the keyboard back, then reloads only
                        // the visible tab. A currentTab of 0 calls hotTopicFragment.bindListView;
                        // any other value calls allTopicFragment.bindAdapter.
                        public void applyReply(BaseResponse response){
                            replyContainer.setVisibility(View.GONE);
                            replyToContainer.setVisibility(View.GONE);
                            replyEdit.setText("");
                            KeyboardUtils.getInstance().toggleKeyboard();
                            btnView.setVisibility(View.VISIBLE);



                            if(currentTab==0){
                                hotTopicFragment.bindListView();
                            }else {
                                allTopicFragment.bindAdapter();
                            }
                        }
                    });
                }


            }
        });

    }

    /**
     * The detail reloads each time the screen resumes, so the text and count refresh after the
     * user returns from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTopicDetail();
    }

    private void loadTopicDetail() {

        ApiClient.getInstance().getTopicDetail(this, topicId, new ResponseListener<TopicDetailResponse>() {
            @Override
            public void onSuccess(TopicDetailResponse response) {
                applyTopicDetail(response);
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorMsg) {

                // The not-logged-in error code fails silently; every other failure shows its
                // message.
                if(!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)){
                    ToastUtil.show(TopicDetailActivity.this,errorMsg);
                }

            }

            // A null response changes nothing. shareImageUrl joins the app base URL and img
            // directly, while the header image builds its URL through ImageUrls.getFullUrl.
            public void applyTopicDetail(TopicDetailResponse topics) {
                if (topics != null) {
                    title = topics.title;
                    content = topics.content;
                    shareUrl = topics.shareUrl;
                    shareImageUrl = ApiUrls.getAppUrl() + topics.img;
                    titleView.setText("#" + topics.title + "#");
                    // Picasso shows default_image while loading and on error, and tags the request
                    // with this activity.
                    Picasso.with(TopicDetailActivity.this)
                            .load(ImageUrls.getFullUrl(topics.img))
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .tag(TopicDetailActivity.this)
                            .into(headerImg);

                    // The server value overwrites any local decrements that onAction made before
                    // this reload.
                    dynamicCount = topics.dynamicCount;
                    countView.setText(topics.dynamicCount + "条动态");
                    abstractView.setText(topics.content);
                    contentView.setText(topics.content);

                    // With empty content the abstract is hidden, and contentView keeps its current
                    // visibility.
                    if(TextUtils.isEmpty(topics.content)){
                        abstractView.setVisibility(View.GONE);
                    }

                }
            }


        });

    }
}
