/*
 * Shows one feed post, called a dynamic, with its author, a card that depends on its type, and its
 * comments, and lets the user like, comment, reply, follow and share. onCreate reads the type and
 * id from the intent, builds the list header through initViews, attaches the adapters and footer,
 * and then calls loadDetail. The detail callback fills the views and starts loadComments. Like and
 * comment actions post sync events on the default EventBus. The reply box's send button gets a new
 * listener each time it is opened, either for a plain comment or for a reply to a chosen comment.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.ImageGridAdapter;
import com.jalleren.majorapp.adapter.dynamic.CommentAdapter;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import org.greenrobot.eventbus.EventBus;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.KeyboardUtils;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.manager.TopicLinkManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.DynamicSyncModel;
import com.jalleren.majorapp.model.MedalEntity;
import com.jalleren.majorapp.model.events.BaseEvent;
import com.jalleren.majorapp.model.events.CommentEvent;
import com.jalleren.majorapp.model.response.AttentionFriendResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.DynamicCommentResponse;
import com.jalleren.majorapp.model.response.DynamicDetailResponse;
import com.jalleren.majorapp.model.response.vo.Comment;
import com.jalleren.majorapp.model.response.vo.Topic;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.utils.MedalUtils;
import com.jalleren.majorapp.view.InternalGridView;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicDetailActivity extends BaseActivity {

    /**
     * Both values travel as string extras under "dynamic_type" and "dynamic_id", and onCreate
     * reads them back with the same keys. The type string picks which card initViews builds.
     */
    public static void start(Context context, String dynamicType, String dynamicId) {
        Intent starter = new Intent(context, DynamicDetailActivity.class);
        starter.putExtra("dynamic_type", dynamicType);
        starter.putExtra("dynamic_id", dynamicId);
        context.startActivity(starter);
    }

    /**
     * 发送动态同步事件
     * @param type type_comment_add type_praise_add type_praise_less
     */
    private void sendSyncEvent(String type) {
        // The event carries only the dynamic id and a type tag. Subscribers on the default
        // EventBus receive it and must work out any count change from the tag.
        DynamicSyncModel dynamicSyncModel = new DynamicSyncModel();
        dynamicSyncModel.dynamicId = dynamicId;
        dynamicSyncModel.type = type;

        BaseEvent.DynamicSyncEvent dynamicSyncEvent = new BaseEvent.DynamicSyncEvent();
        dynamicSyncEvent.setData(dynamicSyncModel);
        EventBus.getDefault().post(dynamicSyncEvent);
    }

    /**
     * Created at the end of onCreate with llView as its anchor, and used only by the share click
     * listener.
     */
    ShareManager shareHelper;

    /**
     * 动态详情
     */
    DynamicDetailResponse dynamicDetail;
    /**
     * 分享
     */
    private String shareUrl;
    /**
     * Set from the detail response. shareImageUrl is expanded to a full photo URL before it is
     * stored.
     */
    private String shareImageUrl;
    private String shareContent;
    private String shareNickName;
    /**
     * 点赞
     */
    private boolean liked;
    /**
     * 评论数
     */
    private int commentCount;
    /**
     * 点赞数
     */
    private int likeCount;
    /**
     * 是否是好友
     */
    private boolean isFriend;

    /**
     * 评论列表
     */
    @Bind(R.id.dynamic_comment_list) ListView commentList;
    /**
     * Created in onCreate before loadDetail. loadComments appends each page to it, and the comment
     * and reply success paths clear it before loading again.
     */
    CommentAdapter commentAdapter;
    /**
     * The footer and its two children are inflated in onCreate after initViews. loadComments only
     * uses them from a network callback, which runs after they exist.
     */
    View footerView;
    TextView footerText;
    ImageView footerSofaImage;

    /**
     * Used only by the type 11 card. imageUrls is first an empty list and is then replaced by the
     * response's image list, which the photo preview also reads.
     */
    ImageGridAdapter imageAdapter;
    List<String> imageUrls;
    /**
     * 分享
     */
    @Bind(R.id.dynamic_detail_share) TextView shareView;
    @OnClick(R.id.dynamic_detail_share)
    public void detailShare() {
        // 分享点击由 onCreate 中设置的监听处理
    }

    @OnClick(R.id.fl_mine_message1)
    public void shareOnClick() {
    }

    /**
     * 点赞
     */
    @Bind(R.id.dynamic_detail_praise) TextView praiseView;
    @OnClick(R.id.dynamic_detail_praise) public void detailPraise() {
        togglePraise();
    }
    /**
     * 评论
     */
    @Bind(R.id.dynamic_detail_comment) TextView commentView;
    @OnClick(R.id.dynamic_detail_comment) public void detailComment() {
        showReplyBox();
    }
    /**
     * 评论回复框
     */
    @Bind(R.id.reply_to_container) View replyToContainer;
    @Bind(R.id.reply_to_header) ImageViewPlus replyToHeader;
    @Bind(R.id.reply_to_content) TextView replyToContent;
    @Bind(R.id.view_reply_container) View replyContainer;
    @Bind(R.id.view_reply_content) EditText replyEdit;
    @Bind(R.id.view_reply_send) TextView replySendBtn;

    /**
     * Header widgets are looked up from headerView in initViews. Only the card fields that match
     * the current dynamicType get assigned; the rest stay null.
     */
    private View headerView;
    private ImageViewPlus headerImage;
    private TextView nameView;
    private TextView locationView;
    private TextView collegeView;
    private TextView attentionView;
    private FrameLayout typeContainer;
    private View typeView;
    private TextView contentView;
    private TextView timeView;
    private TextView allCommentView;
    private TextView writeCommentView;
    /**
     * 高校
     */
    private ImageView targetPicView;
    private TextView targetTitleView;
    private TextView targetMajorView;
    /**
     * 好友
     */
    private ImageViewPlus friendPicView;
    private TextView friendTitleView;
    private TextView friendLocationView;
    private TextView friendCollegeView;
    /**
     * 公开课
     */
    private ImageView coursePicView;
    private TextView courseTitleView;
    private TextView courseNameView;
    private TextView courseKnowledgeView;
    /**
     * 勋章
     */
    private ImageView medalPicView;
    private TextView medalTitleView;
    private TextView medalIntroView;
    /**
     * 错题本
     */
    private ImageView errorPicView;
    private TextView errorTitleView;
    private TextView errorIntroView;
    /**
     * 真题模拟
     */
    private ImageView reviewPicView;
    private TextView reviewTitleView;
    private TextView reviewIntroView;
    /**
     * 直播
     */
    private ImageView livePicView;
    private TextView liveTitleView;
    private TextView liveIntroView;
    /**
     * 文章
     */
    private ImageView articlePicView;
    private TextView articleTitleView;
    private TextView articleIntroView;
    /**
     * 自定义动态
     */
    private InternalGridView customImagesGrid;
    /**
     * Starts as an empty list and is replaced only for type 11 posts. The share listener reads its
     * size to decide whether to add topic links to the shared text.
     */
    private List<Topic> topics = new ArrayList<>();

    /**
     * 就业数据
     */
    private ImageView collegePicView;
    private TextView collegeTitleView;

    /**
     * 学案
     */
    private TextView studyPlanContentView;
    private ImageView studyPlanPicView;
    /**
     * 动态id
     */
    private String dynamicId;
    /**
     * 动态类型 2-16
     */
    private String dynamicType;

    /**
     * 页码
     */
    private int page = 1;
    /**
     * Sent with each comment request. The shown code never changes page except in the reply
     * success path, which sets it back to 1.
     */
    private int pageSize = 10;

    private UserDao userDao;
    /**
     * Stays null when reading the logged-in user fails in onCreate. A null value makes the follow
     * button show for every author.
     */
    private String currentUserId;
    /**
     * Bound by the view binder and passed to ShareManager as its anchor.
     */
    @Bind(R.id.comment_layout) LinearLayout llView;

    /**
     * 初始化头部view
     */
    private void initViews() {
        // 头像
        headerImage = (ImageViewPlus) headerView.findViewById(R.id.dynamic_detail_header);
        // dynamicDetail is null until loadDetail succeeds, so a tap before then does nothing
        // instead of opening the author's page with missing data.
        headerImage.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicDetail == null) {
                        return;
                    }
                    FriendHomeActivity.start(DynamicDetailActivity.this, dynamicDetail.userNickName, dynamicDetail.userId);
                }
            });
        // 昵称
        nameView = (TextView) headerView.findViewById(R.id.dynamic_detail_name);
        // 位置
        locationView = (TextView) headerView.findViewById(R.id.dynamic_detail_location);
        // 高校
        collegeView = (TextView) headerView.findViewById(R.id.dynamic_detail_collage);
        // 关注
        attentionView = (TextView) headerView.findViewById(R.id.dynamic_detail_attention);
        attentionView = (TextView) headerView.findViewById(R.id.dynamic_detail_attention);
        // One button handles both follow and unfollow. isFriend, set from the response in
        // loadDetail, picks the API call.
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicDetail == null) {
                    return;
                }
                if (isFriend) {
                    ApiClient.getInstance().unfollowFriend(DynamicDetailActivity.this, dynamicDetail.userId, new ResponseListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            // The flag and label change only after the server confirms. A failed
                            // call shows the message and leaves both unchanged, so the next tap
                            // tries the same action again.
                            isFriend = !isFriend;
                            attentionView.setText("关注");
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            showToast(message);
                        }
                    });
                } else {
                    ApiClient.getInstance().followFriend(DynamicDetailActivity.this, dynamicDetail.userId, new ResponseListener<AttentionFriendResponse>() {
                        @Override
                        public void onSuccess(AttentionFriendResponse attentionFriendResponse) {
                            isFriend = !isFriend;
                            attentionView.setText("已关注");
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            showToast(message);
                        }
                    });
                }
            }
        });
        // 动态内容
        contentView = (TextView) headerView.findViewById(R.id.dynamic_detail_content);
        /**
         * 动态内容
         */
        typeContainer = (FrameLayout) headerView.findViewById(R.id.dynamic_detail_container);
        // A listener that does nothing still makes the container clickable, so taps on its empty
        // area are handled here and go no further.
        typeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });
        // The type string picks a card layout, and each branch keeps references only to its own
        // card's children. loadDetail later tests the same strings to fill those children, so a
        // type added here needs a matching branch there.
        LayoutInflater inflater = LayoutInflater.from(this);
        if ("2".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type2_target, null);
            targetPicView = (ImageView) typeView.findViewById(R.id.view_target_pic);
            targetTitleView = (TextView) typeView.findViewById(R.id.view_target_title);
            targetMajorView = (TextView) typeView.findViewById(R.id.view_target_major);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // collegeId arrives as a string. A target without a college opens nothing,
                    // as its card in the lists does.
                    if (!TextUtils.isEmpty(dynamicDetail.detail.collegeId)) {
                        int collegeId = Integer.parseInt(dynamicDetail.detail.collegeId);
                        CollegeActivity.start(DynamicDetailActivity.this, collegeId);
                    }
                }
            });
        } else if ("3".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type3_friend, null);
            friendPicView = (ImageViewPlus) typeView.findViewById(R.id.view_friend_pic);
            friendTitleView = (TextView) typeView.findViewById(R.id.view_friend_title);
            friendLocationView = (TextView) typeView.findViewById(R.id.view_friend_location);
            friendCollegeView = (TextView) typeView.findViewById(R.id.view_friend_college);
            // The type 3 card shows another user. A tap opens that user's page using the nickname
            // and id from the response's detail block, not the post author's.
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userNickName = dynamicDetail.detail.userNickName;
                    String userId = dynamicDetail.detail.userId;
                    FriendHomeActivity.start(DynamicDetailActivity.this, userNickName, userId);
                }
            });
        } else if ("5".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type5_course, null);
            coursePicView = (ImageView) typeView.findViewById(R.id.view_course_pic);
            courseTitleView = (TextView) typeView.findViewById(R.id.view_course_title);
            courseNameView = (TextView) typeView.findViewById(R.id.view_course_name);
            courseKnowledgeView = (TextView) typeView.findViewById(R.id.view_course_knowledge);
            // Opens the course with its cover image. The two null arguments are passed to
            // launchWithCover unchanged.
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String subjectId = dynamicDetail.detail.subjectId;
                    String courseId = dynamicDetail.detail.courseId;
                    String courseImg = dynamicDetail.detail.courseImg;
                    CourseDetailActivity.launchWithCover(DynamicDetailActivity.this, subjectId, courseId, null, null, courseImg);
                }
            });
        } else if ("7".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type7_badge, null);
            medalPicView = (ImageView) typeView.findViewById(R.id.view_badge_pic);
            medalTitleView = (TextView) typeView.findViewById(R.id.view_badge_title);
            medalIntroView = (TextView) typeView.findViewById(R.id.view_badge_intro);
        } else if ("8".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type8_error, null);
            errorPicView = (ImageView) typeView.findViewById(R.id.view_error_pic);
            errorTitleView = (TextView) typeView.findViewById(R.id.view_error_title);
            errorIntroView = (TextView) typeView.findViewById(R.id.view_error_intro);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MistakeSubjectListActivity.start(DynamicDetailActivity.this);
                }
            });
        } else if ("9".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type9_live, null);
            livePicView = (ImageView) typeView.findViewById(R.id.view_live_pic);
            liveTitleView = (TextView) typeView.findViewById(R.id.view_live_title);
            liveIntroView = (TextView) typeView.findViewById(R.id.view_live_intro);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveDetailActivity.start(DynamicDetailActivity.this, dynamicDetail.detail.liveId);
                }
            });
        } else if ("10".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type10_article, null);
            articlePicView = (ImageView) typeView.findViewById(R.id.view_article_pic);
            articleTitleView = (TextView) typeView.findViewById(R.id.view_article_title);
            articleIntroView = (TextView) typeView.findViewById(R.id.view_article_intro);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleDetailActivity.launch(DynamicDetailActivity.this, dynamicDetail.detail.articleId);
                }
            });
        } else if ("11".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type11_custom, null);
            customImagesGrid = (InternalGridView) typeView.findViewById(R.id.view_custom_images);
            // The tapped position is used as the starting page. The preview gets every image
            // expanded to a full URL, for example a tap on the third of four images opens it at
            // index 2.
            customImagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    PhotoPreview.builder()
                        .setPhotos((ArrayList<String>) ImageUrls.getFullUrls(imageUrls))
                        .setCurrentItem(i)
                        .setShowDeleteButton(false)
                        .start(DynamicDetailActivity.this);
                }
            });
        } else if ("12".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type12_studyplan, null);
            studyPlanContentView = (TextView) typeView.findViewById(R.id.view_content);
        } else if ("13".equals(dynamicType)) {
            // Types 12, 13 and 14 share the study plan layout. Only type 14 also looks up the
            // picture view and adds a click action.
            typeView = inflater.inflate(R.layout.view_dynamic_type12_studyplan, null);
            studyPlanContentView = (TextView) typeView.findViewById(R.id.view_content);

        } else if ("14".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type12_studyplan, null);
            studyPlanContentView = (TextView) typeView.findViewById(R.id.view_content);
            studyPlanPicView = (ImageView) typeView.findViewById(R.id.view_pic);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(DynamicDetailActivity.this, dynamicDetail.detail.id);
                }
            });
        } else if ("15".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type15_review, null);
            reviewPicView = (ImageView) typeView.findViewById(R.id.view_review_pic);
            reviewTitleView = (TextView) typeView.findViewById(R.id.view_review_title);
            reviewIntroView = (TextView) typeView.findViewById(R.id.view_review_intro);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestPaperOverviewActivity.start(DynamicDetailActivity.this);
                }
            });
        } else if ("16".equals(dynamicType)) {
            typeView = inflater.inflate(R.layout.view_dynamic_type16_college, null);
            collegePicView = (ImageView) typeView.findViewById(R.id.view_college_pic);
            collegeTitleView = (TextView) typeView.findViewById(R.id.view_college_title);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The college id is sent as a string and turned into an int here for
                    // CollegeActivity.
                    CollegeActivity.start(DynamicDetailActivity.this, Integer.parseInt(dynamicDetail.detail.collegeId));
                }
            });
        }
        // typeView is set by one of the branches above. Its child views are filled later, in
        // loadDetail. A type with no branch (1, 4 or 6) has no card, and the container stays empty.
        if (typeView != null) {
            typeContainer.addView(typeView);
        }
        // 发布时间
        timeView = (TextView) headerView.findViewById(R.id.dynamic_detail_time);
        // 写评论
        writeCommentView = (TextView) headerView.findViewById(R.id.dynamic_detail_write_comment);
        // Opens the same reply box as the comment button in the bottom bar.
        writeCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReplyBox();
            }
        });
        // 评论数
        allCommentView = (TextView) headerView.findViewById(R.id.dynamic_detail_all_comment);
        // 评论列表添加header
        commentList.addHeaderView(headerView);
        // 评论输入框
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the dimmed area closes the box and any reply preview. It toggles the
                // keyboard, matching the toggle that opened the box.
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
            }
        });
    }

    /**
     * 加载detail
     */
    public void loadDetail() {
        // Runs once from onCreate. On success it stores the response, copies its share, like and
        // count values into fields, and fills the header and type card. It then starts
        // loadComments. On failure it shows a toast and leaves the header empty.
        ApiClient.getInstance().getDynamicDetail(this, dynamicId, new ResponseListener<DynamicDetailResponse>() {
            @Override
            public void onSuccess(final DynamicDetailResponse response) {
                // Other handlers read dynamicDetail to tell whether the detail has loaded, so it
                // is stored before anything else.
                dynamicDetail = response;
                shareUrl = response.shareUrl;
                shareImageUrl = ImageUrls.getPhotoUrl(response.userImg);
                shareContent = response.content;
                shareNickName = response.userNickName;
                liked = response.like;
                commentCount = response.commentCount;
                likeCount = response.likeCount;
                // 头像
                ImageLoader.getInstance().loadProcessedImage(DynamicDetailActivity.this, response.userImg, R.drawable.attention_header, headerImage);
                // 昵称
                nameView.setText(response.userNickName);
                // 位置
                locationView.setText(response.provinceName + " " + response.cityName);
                // 高校
                StringBuffer sb = new StringBuffer("");

                // Joins the names with a trailing space, for example ["A","B"] gives "A B ".
                for (String targetCollege : response.userTargetColleges) {
                    sb.append(targetCollege + " ");
                }
                collegeView.setText(sb.toString());
                // 关注
                isFriend = response.friend;
                // isFriend is copied from the response here so the follow button's next tap
                // chooses the right call.
                if (response.friend) {
                    attentionView.setText("已关注");
                } else {
                    attentionView.setText("关注");
                }

                // The follow button is hidden only when the logged-in user wrote the post. With no
                // known user id it stays visible.
                if (currentUserId != null && currentUserId.equals(response.userId)) {
                    attentionView.setVisibility(View.GONE);
                } else {
                    attentionView.setVisibility(View.VISIBLE);
                }
                // 动态内容
                contentView.setText(response.content);
                // 发布时间
                timeView.setText(response.createDate);
                // 评论数
                allCommentView.setText(response.commentCount + " 全部评论");
                /**
                 * 点赞
                 */
                praiseView.setText(response.likeCount + "");
                // The icon follows response.like, the same value togglePraise starts from, so the
                // icon and the liked flag start out in step.
                if (response.like) {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                } else {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                }
                /**
                 * 评论数
                 */
                commentView.setText(response.commentCount + "");
                /**
                 * 动态内容
                 */
                if ("2".equals(dynamicType)) {
                    // The logo URL is built by putting collegeId into a fixed path. The default
                    // image shows while it loads and if it fails.
                    ImageLoader.getInstance().loadProcessedImage(DynamicDetailActivity.this,
                        "http://www.logo-host.example/static/collegelogo/logo" + response.detail.collegeId + ".jpg",
                        R.drawable.default_image, targetPicView);
                    targetTitleView.setText(response.detail.collegeName);
                    StringBuffer targetMajorBuffer = new StringBuffer();
                    for (String majorName : response.detail.majorNames) {
                        targetMajorBuffer.append(majorName + " ");
                    }
                    targetMajorView.setText(targetMajorBuffer.toString());
                } else if ("3".equals(dynamicType)) {
                    ImageLoader.getInstance().loadProcessedImage(DynamicDetailActivity.this, response.detail.userImg, R.drawable.attention_header, friendPicView);
                    friendTitleView.setText(response.detail.userNickName);
                    friendLocationView.setText(response.detail.userSourceName);

                    StringBuffer friendCollegeBuffer = new StringBuffer();
                    for (String college : response.detail.userTargetColleges) {
                        friendCollegeBuffer.append(college + " ");
                    }
                    friendCollegeView.setText(friendCollegeBuffer.toString());
                } else if ("5".equals(dynamicType)) {
                    ImageLoader.getInstance().loadProcessedImage(DynamicDetailActivity.this, response.detail.courseImg, R.drawable.default_image, coursePicView);
                    courseTitleView.setText(response.detail.courseName);
                    courseNameView.setText(response.detail.teacher);
                    StringBuffer courseKnowledgeBuffer = new StringBuffer();
                    for (String name : response.detail.knowlegePointNames) {
                        courseKnowledgeBuffer.append(name + " ");
                    }
                    courseKnowledgeView.setText(courseKnowledgeBuffer.toString());
                } else if ("7".equals(dynamicType)) {
                    // MedalUtils maps the medal code to an entity with a drawable resource and an
                    // intro. The title comes from the response.
                    MedalEntity medalEntity = MedalUtils.getMedal(response.detail.medalCode);
                    medalPicView.setImageResource(medalEntity.img);
                    medalTitleView.setText(response.detail.medalName);
                    medalIntroView.setText(medalEntity.intro);
                } else if ("8".equals(dynamicType)) {

                } else if ("9".equals(dynamicType)) {
                    ImageLoader.getInstance().loadProcessedImage(DynamicDetailActivity.this, response.detail.liveImg, R.drawable.default_image, livePicView);
                    liveTitleView.setText(response.detail.liveTitle);
                    liveIntroView.setText("主播" + response.detail.liveAnchor + " " + response.detail.liveAnchorIntroduction);
                } else if ("10".equals(dynamicType)) {
                    ImageLoader.getInstance().loadProcessedImage(DynamicDetailActivity.this, response.detail.articleImg, R.drawable.default_image, articlePicView);
                    articleTitleView.setText(response.detail.articleTitle);
                    articleIntroView.setText(response.detail.articleIntroduction);
                } else if ("11".equals(dynamicType)) {
                    // imageUrls is replaced with the response's list, so the preview click uses
                    // the same list as the grid. Setting the adapter after addAll shows the images
                    // right away.
                    imageUrls = response.detail.imgs;
                    imageAdapter.addAll(imageUrls);
                    customImagesGrid.setAdapter(imageAdapter);
                    // 带话题的内容
                    topics = response.detail.topics;
                    // Replaces the plain text set on contentView above with a version that has
                    // topic links. topics is also kept for the share text.
                    TopicLinkManager.getInstance().setTopicText(DynamicDetailActivity.this, response.content, contentView, topics);
                } else if ("12".equals(dynamicType)) {
                    studyPlanContentView.setText("学案共包含" + response.detail.totalCount + "个任务，完成学案中的所有任务后，预计将会提升" + response.detail.aimRaiseScore + "分！");
                } else if ("13".equals(dynamicType)) {
                    studyPlanContentView.setText("学案共包含" + response.detail.totalCount + "个任务，完成学案中的所有任务后，预计将会提升" + response.detail.aimRaiseScore + "分！");
                } else if ("14".equals(dynamicType)) {
                    studyPlanContentView.setText(response.detail.name);
                    // An empty image string shows the default image without a request. Any other
                    // value is expanded to a full URL and loaded, with the avatar placeholder
                    // while loading and on error.
                    if (!"".equals(response.detail.img)){
                        Picasso.with(DynamicDetailActivity.this)
                                .load(ImageUrls.getPhotoUrl(response.detail.img))
                                .placeholder(R.drawable.attention_header)
                                .error(R.drawable.attention_header)
                                .into(studyPlanPicView);
                    }else{
                        studyPlanPicView.setImageDrawable(getResources().getDrawable(R.drawable.default_image));
                    }

                } else if ("16".equals(dynamicType)) {
                    // Tagged with the activity, so Picasso requests can be paused or cancelled by
                    // that tag.
                    Picasso.with(DynamicDetailActivity.this)
                        .load("http://www.logo-host.example/static/collegelogo/logo" + response.detail.collegeId + ".jpg")
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .tag(DynamicDetailActivity.this)
                        .into(collegePicView);
                    collegeTitleView.setText(response.detail.collegeName + "就业数据");
                }
                // The comments load once commentCount is known, as their footer is compared with it.
                loadComments();
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 加载评论
     */
    public void loadComments() {
        // Sends the current page and pageSize of 10. Results are appended, so a caller that wants
        // a fresh list must clear commentAdapter first, as the comment and reply success paths do.
        ApiClient.getInstance().getDynamicComments(this, dynamicId, page, pageSize, new ResponseListener<DynamicCommentResponse>() {
            @Override
            public void onSuccess(DynamicCommentResponse response) {
                commentAdapter.addAll(response.commentList);
                // An empty page means there are no comments yet. The footer stops responding to
                // taps and shows the sofa image.
                if (response.commentList.isEmpty()) {
                    footerView.setClickable(false);
                    footerSofaImage.setVisibility(View.VISIBLE);
                } else {
                    // Compares this page's size with the total, e.g. 10 returned of 25 shows
                    // "更多评论25", while 8 of 8 removes the footer. commentCount is set in
                    // loadDetail's callback, which starts the first load.
                    if (response.commentList.size() < commentCount) {
                        footerSofaImage.setVisibility(View.GONE);
                        footerText.setText("更多评论" + commentCount);
                    } else {
                        footerSofaImage.setVisibility(View.GONE);
                        commentList.removeFooterView(footerView);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                showToast(message);
                // The sofa image is shown on failure as well, the same as for an empty result.
                footerSofaImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 点赞与取消点赞
     */
    public void togglePraise() {
        // Does nothing until the detail has loaded, since the request needs dynamicDetail's id.
        if (dynamicDetail == null) {
            return;
        }
        // The same likeDynamic call serves both like and unlike. The local liked flag, not the
        // response, decides which way the count and icon move.
        ApiClient.getInstance().likeDynamic(this, dynamicDetail.dynamicId, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // For example, liked true with likeCount 5 sets the empty icon, shows 4 and posts
                // type_praise_less. liked false with 4 shows 5 and posts type_praise_add.
                if (liked) {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                    likeCount -= 1;
                    praiseView.setText(likeCount + "");
                    sendSyncEvent("type_praise_less");
                } else {
                    praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                    likeCount += 1;
                    praiseView.setText(likeCount + "");
                    sendSyncEvent("type_praise_add");
                }
                // Flipped only after the server confirms, so a failed request leaves the flag,
                // icon and count unchanged.
                liked = !liked;
            }

            @Override
            public void onFailed(Request request, String code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 显示评论输入框
     */
    public void showReplyBox() {
        // Focus moves to the edit field and then to the container, and the keyboard is toggled
        // open.
        replyContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        replyContainer.requestFocus();
        KeyboardUtils.getInstance().toggleKeyboard();
        // Setting the listener here replaces any reply-to-comment listener left by onEvent, so
        // sending from this box always posts a top-level comment on the dynamic.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = replyEdit.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and
                // shows a toast.
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                } else if (dynamicDetail != null) {
                    ApiClient.getInstance().addDynamicComment(DynamicDetailActivity.this, dynamicDetail.dynamicId, content, new ResponseListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            replyContainer.setVisibility(View.GONE);
                            replyEdit.setText("");
                            KeyboardUtils.getInstance().toggleKeyboard();
                            // After a comment is added, the list is cleared and reloaded with the
                            // current page value. Subscribers get type_comment_add. The header's
                            // comment counts are not changed here.
                            commentAdapter.clear();
                            loadComments();
                            sendSyncEvent("type_comment_add");
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            showToast(message);
                        }
                    });
                }
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        initTitle("动态详情");
        initBackBtn();

        // Any exception while reading the current user, including when no user is stored, leaves
        // currentUserId null.
        userDao = new UserDao(this);
        try {
            currentUserId = userDao.getCurrentUser().getUserId();
        } catch (Exception e) {
        }

        // 动态类型与id
        dynamicType = getIntent().getStringExtra("dynamic_type");
        // Both values must be set before initViews, which picks the card by dynamicType. A missing
        // type extra matches no branch, so no card is added.
        dynamicId = getIntent().getStringExtra("dynamic_id");

        // 初始化header
        headerView = LayoutInflater.from(this).inflate(R.layout.view_dynamic_detail_common, null);
        // initViews adds headerView to the list, so it runs before setAdapter below.
        initViews();
        // CommentAdapter receives 2 as its second argument, passed unchanged.
        commentAdapter = new CommentAdapter(this, 2);
        imageAdapter = new ImageGridAdapter(this, false);
        imageUrls = new ArrayList<>();
        commentList.setAdapter(commentAdapter);

        // 初始化footer
        footerView = LayoutInflater.from(this).inflate(R.layout.item_comment_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_content);
        footerSofaImage = (ImageView) footerView.findViewById(R.id.img_sofa);
        // Without a login, a tap opens the login screen and finishes this activity. With a login,
        // a tap opens all comments unless the footer still shows the empty-list prompt.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserConfig.getInstance(DynamicDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(DynamicDetailActivity.this);
                    finish();
                    return;
                }

                if (!"来说两句吧，沙发是你的".equals(footerText.getText().toString())){
                    AllDynamicCommentsActivity.start(DynamicDetailActivity.this, dynamicDetail.dynamicId);
                }
            }
        });
        // loadComments may later remove this footer when one page holds all comments. The shown
        // code never adds it back.
        commentList.addFooterView(footerView);
        // 加载数据
        loadDetail();

        // 分享初始化
        shareHelper = new ShareManager(DynamicDetailActivity.this, llView);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserConfig.getInstance(DynamicDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(DynamicDetailActivity.this);
                    finish();
                } else {
                    // Only type 11 fills topics. shareContent is replaced with the topic text
                    // built from its current value before the share dialog opens.
                    if (topics.size() != 0) {
                        shareContent = TopicLinkManager.getInstance().buildTopicText(DynamicDetailActivity.this, shareContent, topics);
                    }
                    shareHelper.showWebShareDialog(shareView, shareNickName, shareContent, shareUrl, shareImageUrl);
                }
            }
        });
    }

    /**
     * Runs on the main thread for each CommentEvent received. It opens the reply box with a
     * preview of the chosen comment's avatar and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        final Comment comment = event.getData();
        replyContainer.setVisibility(View.VISIBLE);
        replyToContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        ImageLoader.getInstance().loadProcessedImage(this, comment.userImg, R.drawable.attention_header, replyToHeader);
        replyToContent.setText(comment.content);
        KeyboardUtils.getInstance().toggleKeyboard();
        // This listener replaces the one from showReplyBox, so the next send replies to this
        // comment until the plain comment box is opened again.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String content = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                } else {
                    // The reply goes to the comment's id through the "api/dynamic/comment/reply"
                    // path. The second argument is passed as null.
                    ApiClient.getInstance().replyCommentToUrl(DynamicDetailActivity.this, comment.id, null, content, "api/dynamic/comment/reply", new ResponseListener<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            replyContainer.setVisibility(View.GONE);
                            replyToContainer.setVisibility(View.GONE);
                            replyEdit.setText("");
                            KeyboardUtils.getInstance().toggleKeyboard();
                            commentAdapter.clear();
                            // page is reset to 1 and the adapter cleared, so the reload shows the
                            // first page again. Unlike a top-level comment, no sync event is
                            // posted here.
                            page = 1;
                            loadComments();
                        }

                        @Override
                        public void onFailed(Request request, String code, String message) {
                            showToast(message);
                        }
                    });
                }
            }
        });
    }

}
