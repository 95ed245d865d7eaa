/*
 * Shows one question with a senior's answer, its likes and its comments, and lets the viewer
 * answer, edit, delete, like, comment, reply to a comment or share. The questionId from the
 * launching intent keys the detail, comment, like and delete requests. onCreate wires the views
 * and click handlers, and onResume calls loadDetail. loadDetail fills the shared state (answer,
 * question, user ids, commentCount, liked, share data), picks which answer controls show by
 * comparing the senior's id with the logged-in user's, and calls loadComments while the adapter is
 * empty. The comment and reply paths share one send button whose listener each replaces, and both
 * reload the comment list after a successful post.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.dynamic.CommentAdapter;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.KeyboardUtils;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.events.CommentEvent;
import com.jalleren.majorapp.model.response.AnswerCommentResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.SeniorAnswerDetailResponse;
import com.jalleren.majorapp.model.response.vo.Comment;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 他人回答详情
 */
public class SeniorAnswerDetailActivity extends BaseActivity {

    /**
     * Question key read from the intent. It is passed to the detail, comment, like, delete and
     * add-comment calls and to the screens opened from here.
     */
    private int questionId;
    /**
     * Share data set by loadDetail; all stay null until the first detail response, and the share
     * button passes them on as they are.
     */
    private String shareUrl;
    private String avatarUrl;
    private String question, answer;
    /**
     * Mirrors the server's like state from the last detail response and flips only after a like
     * call succeeds, so togglePraise picks its icon and analytics label from the state before the
     * click.
     */
    private boolean liked;
    private UserDao userDao;
    /**
     * Stays null when the current user can't be read. The owner check in loadDetail then never
     * matches, and the viewer always gets the visitor layout.
     */
    private String currentUserId;
    TextView footerText;
    private String seniorUserId, userId;///对应问题或者回答而不是评论
    /**
     * Total from the detail response. loadComments compares it with the page size to pick the
     * footer state, and showReplyBox raises it locally after a new comment.
     */
    private int commentCount;
    private CommentAdapter commentAdapter;
    /**
     * Page number sent with each comment request, 10 comments per page; the reply path sets it
     * back to 1 before reloading.
     */
    private int commentPage = 1;
    @Bind(R.id.senior_answer_detail_question)
    TextView questionView;
    @Bind(R.id.senior_answer_detail_friend_header)
    ImageViewPlus friendHeaderView;
    @Bind(R.id.senior_answer_detail_friend_name)
    TextView friendNameView;
    @Bind(R.id.senior_answer_detail_question_time)
    TextView questionTimeView;
    @Bind(R.id.senior_answer_detail_layout)
    View answerDetailLayout;
    @Bind(R.id.senior_answer_detail_senior_header)
    ImageViewPlus seniorHeaderView;
    @Bind(R.id.senior_answer_detail_senior_name)
    TextView seniorNameView;
    @Bind(R.id.senior_answer_detail_senior_info)
    TextView seniorInfoView;
    @Bind(R.id.senior_answer_btn)
    TextView answerBtn;
    @Bind(R.id.senior_answer_time)
    TextView answerTimeView;
    @Bind(R.id.senior_answer_detail_content_layout)
    View answerContentLayout;
    @Bind(R.id.senior_answer_detail_content)
    TextView answerContentView;
    @Bind(R.id.senior_answer_detail_more)
    TextView moreAnswerBtn;
    @Bind(R.id.senior_answer_detail_edit_and_del_layout)
    View editAndDelLayout;
    @Bind(R.id.senior_answer_detail_edit_btn)
    TextView editAnswerBtn;
    @Bind(R.id.senior_answer_detail_del_btn)
    TextView delAnswerBtn;
    @Bind(R.id.senior_answer_comment_layout)
    View commentLayout;
    @Bind(R.id.senior_answer_detail_comment_count)
    TextView commentCountView;
    @Bind(R.id.senior_answer_detail_comment_list)
    MyListView commentList;
    /**
     * Inflated in onCreate rather than bound. It is the list footer that shows either the no-data
     * text or the more-comments link, and loadComments may remove and re-add it.
     */
    View footerView;
    @Bind(R.id.senior_answer_detail_comment)
    TextView answerDetailComment;
    @Bind(R.id.senior_answer_detail_praise)
    TextView answerDetailPraise;

    @Bind(R.id.reply_to_container)
    View replyToContainer;
    @Bind(R.id.reply_to_header)
    ImageViewPlus replyToHeader;
    @Bind(R.id.reply_to_content)
    TextView replyToContent;
    @Bind(R.id.view_reply_container)
    View replyContainer;
    @Bind(R.id.view_reply_content)
    EditText replyEdit;
    @Bind(R.id.view_reply_send)
    TextView replySendBtn;
    @Bind(R.id.comment_layout)
    LinearLayout llView;
    ShareManager shareManager;
    @Bind(R.id.senior_answer_detail_share)
    TextView btnShare;

    /**
     * Starts the screen for one question. The extra key must match the one onCreate reads, which
     * falls back to 0 when the extra is absent.
     */
    public static void launch(Context context, int questionId) {
        Intent intent = new Intent(context, SeniorAnswerDetailActivity.class);
        intent.putExtra("QUESTION_ID", questionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_senior_answer_detail);
        questionId = getIntent().getIntExtra("QUESTION_ID", 0);
        initTitle("学长答详情");
        initBackBtn();
        commentAdapter = new CommentAdapter(this, 3);
        commentList.setAdapter(commentAdapter);
        // The footer starts attached, showing the no-data text; once a page arrives, loadComments
        // relabels it, makes it unclickable or removes it.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_article_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.footer_content);
        footerText.setText("暂无数据");
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, a tap opens the login screen and closes this one; with a login
                // it opens the full comment list for the same question.
                if (!UserConfig.getInstance(SeniorAnswerDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(SeniorAnswerDetailActivity.this);
                    finish();
                } else {
                    AllAnswerCommentsActivity.start(SeniorAnswerDetailActivity.this, questionId);
                }
            }
        });
        commentList.addFooterView(footerView);
        userDao = new UserDao(this);
        // Any exception here is ignored so the screen still opens; the viewer is then handled as a
        // visitor.
        try {
            this.currentUserId = userDao.getCurrentUser().getUserId();
        } catch (Exception e) {
        }
        // The two headers open the profile pages for userId and seniorUserId. Both ids are set
        // only by loadDetail, so a tap before its first response passes null.
        friendHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeActivity.start(SeniorAnswerDetailActivity.this, "", userId);
            }
        });
        seniorHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeActivity.start(SeniorAnswerDetailActivity.this, "", seniorUserId);
            }
        });
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this, "AnswerDetail_Click_Answer");
                PublishAskAndAnswerActivity.start(SeniorAnswerDetailActivity.this, questionId, "", "answer");
            }
        });
        moreAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this, "AnswerDetail_Click_OtherAnswer");
                MySeniorAnswerListActivity.start(SeniorAnswerDetailActivity.this, "senior", seniorUserId);
            }
        });
        // Edit opens the publish screen with the current answer text, where the answer button
        // above passes an empty string.
        editAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this, "AnswerDetail_Click_Edit");
                PublishAskAndAnswerActivity.start(SeniorAnswerDetailActivity.this, questionId, answer, "answer");
            }
        });
        delAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this, "AnswerDetail_Click_Delete");
                // Deletion runs only from the sheet's confirm item; the sheet itself sends nothing
                // to the server.
                SheetDialog dialog = new SheetDialog(SeniorAnswerDetailActivity.this).builder();
                dialog.setTitle("确定删除此条回答？");
                dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                    @Override
                    public void onClick(int which) {
                        deleteAnswer();
                    }
                }).show();
            }
        });
        answerDetailComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SeniorAnswerDetailActivity.this, "AnswerDetail_Click_Comment");
                showReplyBox();
            }
        });
        answerDetailPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePraise();
            }
        });
        // A tap on the reply container closes both the input and the quoted-comment strip, undoing
        // what showReplyBox or onEvent opened.
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
            }
        });
        // ShareManager gets llView when it is created. The share uses question, answer, shareUrl
        // and avatarUrl, which are set only after loadDetail returns.
        shareManager = new ShareManager(SeniorAnswerDetailActivity.this, llView);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserConfig.getInstance(SeniorAnswerDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(SeniorAnswerDetailActivity.this);
                    finish();
                } else {
                    shareManager.showWebShareDialog(btnShare, question, answer, shareUrl, avatarUrl);
                }
            }
        });
        // The detail loads in onResume, which runs after onCreate and again every time the screen
        // comes back. Comments load once it has given commentCount, which the footer needs.
    }

    /**
     * Requests one page of 10 comments for the question at commentPage and appends it to the
     * adapter. Callers therefore clear the adapter first when they want a fresh list instead of an
     * extra page.
     */
    public void loadComments() {
        ApiClient.getInstance().getAnswerComments(this, questionId, commentPage, 10, new ResponseListener() {
            public void handleResponse(AnswerCommentResponse response) {
                commentAdapter.addAll(response.commentList);
                // Footer cases traced: an empty page leaves the footer in place but unclickable. A
                // page shorter than commentCount, say 10 of 25, re-adds the footer if it is
                // missing and labels it 更多评论25. A page that holds them all, say 7 of 7, removes
                // the footer.
                if (response.commentList.isEmpty()) {
                    footerView.setClickable(false);
                } else if (response.commentList.size() < commentCount) {
                    if (commentList.getFooterViewsCount() == 0) {
                        commentList.addFooterView(footerView);
                    }
                    footerText.setText("更多评论" + commentCount);
                } else {
                    commentList.removeFooterView(footerView);
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorInfo) {
                showToast(errorInfo);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((AnswerCommentResponse) o);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each CommentEvent, which the view changes here
     * require. It opens the reply box with the chosen comment's avatar and text quoted above the
     * input.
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
        // Replaces the send button's listener, so the button replies to this comment until
        // showReplyBox rebinds it for a new comment.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                    return;
                }
                // The reply is addressed by the comment's id, not the question's, and is sent to
                // the answer-comment reply path.
                ApiClient.getInstance().replyCommentToUrl(SeniorAnswerDetailActivity.this, comment.id, null, content, "api/user/answer/comment/reply", new ResponseListener() {
                    public void handleResponse(BaseResponse response) {
                        replyContainer.setVisibility(View.GONE);
                        replyToContainer.setVisibility(View.GONE);
                        replyEdit.setText("");
                        KeyboardUtils.getInstance().toggleKeyboard();
                        // The list is cleared and set back to page 1 before reloading, because
                        // loadComments appends. commentCount is not changed on this path.
                        commentAdapter.clear();
                        commentPage = 1;
                        loadComments();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorInfo) {
                        showToast(errorInfo);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
            }
        });
    }

    /**
     * Opens the input for a new comment on the answer and rebinds the send button to post one,
     * replacing any reply listener set by onEvent.
     */
    public void showReplyBox() {
        replyContainer.setVisibility(View.VISIBLE);
        replyEdit.requestFocus();
        replyContainer.requestFocus();
        KeyboardUtils.getInstance().toggleKeyboard();
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论");
                    return;
                }
                ApiClient.getInstance().addAnswerComment(SeniorAnswerDetailActivity.this, questionId, content, new ResponseListener() {
                    public void handleResponse(BaseResponse response) {
                        replyContainer.setVisibility(View.GONE);
                        replyEdit.setText("");
                        KeyboardUtils.getInstance().toggleKeyboard();
                        commentAdapter.clear();
                        // The count rises locally rather than from a fresh detail response. With 4
                        // comments the label becomes 评论5, and the reload then compares its page
                        // against 5.
                        commentCount++;
                        commentCountView.setText("评论" + commentCount);
                        loadComments();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorInfo) {
                        showToast(errorInfo);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                });
            }
        });
    }

    /**
     * The same like call is sent for liking and unliking, and only a success flips the state. The
     * icon and analytics label follow the state before the flip: with liked false, the label is
     * 增加, the praised icon is set, and liked becomes true.
     */
    public void togglePraise() {
        ApiClient.getInstance().likeAnswer(this, questionId + "", new ResponseListener() {
            public void handleResponse(BaseResponse response) {
                HashMap<String, String> map = new HashMap<String, String>();
                if (liked) {
                    map.put("praiseResult", "取消");
                    MobclickAgent.onEvent(SeniorAnswerDetailActivity.this, "AnswerDetail_Click_Praise", map);
                    answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                } else {
                    map.put("praiseResult", "增加");
                    MobclickAgent.onEvent(SeniorAnswerDetailActivity.this, "AnswerDetail_Click_Praise", map);
                    answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                }
                liked = !liked;
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorInfo) {
                showToast(errorInfo);
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }

    /**
     * Fetches the question and answer, stores the fields the other handlers rely on and redraws
     * the panel. onResume calls it each time, and deleteAnswer calls it after a delete.
     */
    private void loadDetail() {
        ApiClient.getInstance().getSeniorAnswerDetail(this, questionId, new ResponseListener() {
            public void handleResponse(SeniorAnswerDetailResponse response) {
                // A null response is skipped entirely, leaving the earlier fields and views as
                // they were.
                if (response != null) {
                    answer = response.answer;
                    question = response.question;
                    // Appending "" turns the numeric ids into strings, the form in which they are
                    // compared with currentUserId and passed to other screens.
                    seniorUserId = response.seniorUserId + "";///学长回答的人的Id
                    userId = response.userId + "";
                    commentCount = response.commentCount;
                    // Only an empty adapter triggers a comment load, so the repeated calls from
                    // onResume don't append the same page again. commentCount is assigned just
                    // above because the footer logic reads it.
                    if (commentAdapter.isEmpty()) {
                        loadComments();
                    }
                    liked = response.like;
                    shareUrl = response.shareUrl;
                    avatarUrl = ImageUrls.getPhotoUrl(response.userImg);

                    if (liked) {
                        answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praised), null, null, null);
                    } else {
                        answerDetailPraise.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_article_praise), null, null, null);
                    }
                    questionView.setText(response.question);
                    // An empty image name skips the Picasso request and leaves the header image as
                    // it was. Tagging with the activity groups these requests under it.
                    if (!"".equals(response.userImg)) {
                        Picasso.with(SeniorAnswerDetailActivity.this)
                                .load(ImageUrls.getPhotoUrl(response.userImg))
                                .placeholder(R.drawable.attention_header)
                                .error(R.drawable.attention_header)
                                .tag(SeniorAnswerDetailActivity.this)
                                .into(friendHeaderView);
                    }
                    friendNameView.setText(response.userNickName);
                    questionTimeView.setText(response.createTime + " 提问");
                    if (!"".equals(response.seniorUserImg)) {
                        Picasso.with(SeniorAnswerDetailActivity.this)
                                .load(ImageUrls.getPhotoUrl(response.seniorUserImg))
                                .placeholder(R.drawable.attention_header)
                                .error(R.drawable.attention_header)
                                .tag(SeniorAnswerDetailActivity.this)
                                .into(seniorHeaderView);
                    }
                    seniorNameView.setText(response.seniorUserNickName);
                    // With college A, entry year Y and major B, the line reads "A Y级 B".
                    seniorInfoView.setText(response.seniorCollegeName + " " + response.collegeEntryYear + "级 " + response.seniorMajorName);
                    answerTimeView.setText(response.answerTime + " 回答");
                    answerContentView.setText(response.answer);
                    commentCountView.setText("评论" + response.commentCount);
                    // Owner check: the senior who answered sees edit and delete, or the answer
                    // button if nothing is answered yet. Anyone else sees the answer with a link
                    // to more answers by that senior, or no answer panel at all when it is
                    // unanswered.
                    if (("" + response.seniorUserId).equals(currentUserId)) {
                        if (response.answered) {
                            answerDetailLayout.setVisibility(View.VISIBLE);
                            answerBtn.setVisibility(View.GONE);
                            answerTimeView.setVisibility(View.VISIBLE);
                            answerContentLayout.setVisibility(View.VISIBLE);
                            moreAnswerBtn.setVisibility(View.GONE);
                            editAndDelLayout.setVisibility(View.VISIBLE);
                        } else {
                            answerDetailLayout.setVisibility(View.VISIBLE);
                            answerBtn.setVisibility(View.VISIBLE);
                            answerTimeView.setVisibility(View.GONE);
                            answerContentLayout.setVisibility(View.GONE);
                            editAndDelLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (response.answered) {
                            answerDetailLayout.setVisibility(View.VISIBLE);
                            answerBtn.setVisibility(View.GONE);
                            answerTimeView.setVisibility(View.VISIBLE);
                            answerContentLayout.setVisibility(View.VISIBLE);
                            moreAnswerBtn.setVisibility(View.VISIBLE);
                            editAndDelLayout.setVisibility(View.GONE);
                        } else {
                            answerDetailLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorInfo) {
                // The not-logged-in error code gets no toast here; any other failure shows the
                // server's message.
                if (!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
                    ToastUtil.show(SeniorAnswerDetailActivity.this, errorInfo);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((SeniorAnswerDetailResponse) o);
            }
        });
    }

    /**
     * After a successful delete, the detail is fetched again, so the panel is redrawn from the
     * server's state rather than edited locally.
     */
    private void deleteAnswer() {
        ApiClient.getInstance().deleteAnswer(this, questionId, new ResponseListener() {
            public void handleResponse(BaseResponse response) {
                loadDetail();
            }

            @Override
            public void onFailed(Request request, String errorCode, String errorInfo) {
                if (!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
                    ToastUtil.show(SeniorAnswerDetailActivity.this, errorInfo);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }

    @Override
    protected void onResume() {
        // Because this runs on each resume, changes made on screens opened from here, such as the
        // publish screen, show once the user returns.
        super.onResume();
        loadDetail();
    }
}
