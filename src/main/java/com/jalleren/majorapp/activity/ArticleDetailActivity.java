/*
 * Shows one article: its body in a WebView, its like and comment counts, a short list of other
 * articles and the first page of its comments, with a reply box for posting a new comment or
 * replying to one. onCreate reads the article ID from the intent, then setupListeners wires the
 * buttons, configures the WebView, builds both lists with empty views and footers, reads the login
 * token, and fires three independent requests. loadArticle fills the shared like state (praised,
 * likeCount) and the share fields that the like and share clicks later read. After any successful
 * post, the comment adapter is cleared and commentPage reset to 1 before loadComments runs again,
 * so the list shows a fresh first page.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.ArticleAdapter;
import com.jalleren.majorapp.adapter.dynamic.CommentAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.KeyboardUtils;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.events.CommentEvent;
import com.jalleren.majorapp.model.response.ArticleDetailResponse;
import com.jalleren.majorapp.model.response.ArticleListResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.CommentsResponse;
import com.jalleren.majorapp.model.response.vo.Article;
import com.jalleren.majorapp.model.response.vo.Comment;
import com.jalleren.majorapp.view.ScrollInternalListView;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleDetailActivity extends BaseActivity {
    private String tag = ArticleDetailActivity.class.getSimpleName();

    @Bind(R.id.parent_view)
    View parentView;
    @Bind(R.id.header_praise)
    TextView headerPraise;
    @Bind(R.id.header_comment)
    TextView headerComment;
    @Bind(R.id.header_share)
    TextView headerShare;
    @Bind(R.id.article_content)
    WebView articleContent;
    @Bind(R.id.article_loading)
    FrameLayout articleLoading;
    @Bind(R.id.article_others)
    ScrollInternalListView articleListView;
    @Bind(R.id.article_reply_count)
    TextView commentCountView;
    @Bind(R.id.article_comments)
    ScrollInternalListView commentListView;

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

    /**
     * Footer under the other-articles list. It opens the full article list and is removed once a
     * short page shows there is nothing more.
     */
    View articleFooter;
    /**
     * Footer under the comments list. It opens all comments, and its text shows the total reply
     * count.
     */
    View commentFooter;
    TextView commentFooterText;

    ShareManager sharePopup;
    ArticleAdapter articleAdapter;
    CommentAdapter commentAdapter;

    String articleId;
    String token;
    String shareUrl;
    String shareImg;
    String shareTitle;
    String shareIntro;
    /**
     * Local copy of the server's like state, seeded by loadArticle and flipped after each
     * successful like call rather than refetched.
     */
    boolean praised;
    int likeCount;
    /**
     * Page index sent with both the comment request and the article-list request; reset to 1
     * before each comment reload.
     */
    int commentPage = 1;
    /**
     * Page sizes used both as request limits and as the threshold for hiding a list's footer: a
     * page shorter than this means there is no more to show.
     */
    int articlePageSize = 3;
    int commentPageSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // The ID must be read before setupListeners, because that method ends by firing requests
        // that send it and parse it with Integer.parseInt.
        articleId = getIntent().getStringExtra("article_id");
        setupListeners();
        initTitle("");
        initBackBtn();
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        // Like button. The same likeArticle call is made whether the article is currently liked or
        // not; only the local state decides which way the display flips.
        headerPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // articleId must be a numeric string here, otherwise Integer.parseInt throws
                // NumberFormatException before any request is sent.
                ApiClient.getInstance().likeArticle(ArticleDetailActivity.this,
                        Integer.parseInt(articleId), new ResponseListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse data) {
                                // The toggle runs only after the server accepts the call. Example:
                                // praised false and likeCount 4 becomes praised true, the praised
                                // icon, and a label of "5"; a second success brings it back to
                                // false and "4".
                                praised = !praised;
                                if (praised) {
                                    Drawable  top = getResources().getDrawable(R.drawable.icon_article_praised);
                                    headerPraise.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                    likeCount++;
                                    headerPraise.setText(likeCount+"");
                                } else {
                                    Drawable top = getResources().getDrawable(R.drawable.icon_article_praise);
                                    headerPraise.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                                    likeCount--;
                                    headerPraise.setText(likeCount+"");
                                }
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String msg) {
                                showToast(msg);
                            }
                        });
            }
        });
        // Comment button. Without a logged-in user it opens login and finishes this screen, so the
        // user returns by reopening the article.
        headerComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserConfig.getInstance(ArticleDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(ArticleDetailActivity.this);
                    finish();
                } else {
                    replyContainer.setVisibility(View.VISIBLE);
                    replyEdit.requestFocus();
                    replyContainer.requestFocus();
                    KeyboardUtils.getInstance().toggleKeyboard();
                    // The send listener is replaced on every open, so send posts a new top-level
                    // comment even if onEvent earlier set it to reply to a specific comment.
                    replySendBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String content = replyEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(content)) {
                                showToast("请输入评论");
                                return;
                            }
                            ApiClient.getInstance().addArticleComment(ArticleDetailActivity.this,
                                    Integer.parseInt(articleId), content, new ResponseListener<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse data) {
                                            // Hides the box, empties the text and toggles the
                                            // keyboard back. It then clears the adapter before
                                            // reloading page 1, because loadComments appends;
                                            // without the clear, the old comments would appear
                                            // twice.
                                            replyContainer.setVisibility(View.GONE);
                                            replyEdit.setText("");
                                            KeyboardUtils.getInstance().toggleKeyboard();
                                            commentAdapter.clear();
                                            commentPage = 1;
                                            loadComments();
                                        }

                                        @Override
                                        public void onFailed(Request request, String errorCode, String msg) {
                                            showToast(msg);
                                        }
                                    });
                        }
                    });
                }
            }
        });
        // The share popup is built once, with parentView passed as its parent.
        sharePopup = new ShareManager(this, parentView);
        headerShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserConfig.getInstance(ArticleDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(ArticleDetailActivity.this);
                    finish();
                } else {
                    // The share fields are filled only by a successful loadArticle. Tapping share
                    // before that response arrives passes nulls.
                    sharePopup.showWebShareDialog(headerShare, shareTitle, shareIntro, shareUrl, shareImg);
                }
            }
        });

        // 设置WebView的属性
        articleContent.getSettings().setSupportMultipleWindows(false);
        articleContent.getSettings().setAllowFileAccess(true);
        articleContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        articleContent.getSettings().setBlockNetworkImage(false);
        articleContent.getSettings().setJavaScriptEnabled(true);
        articleContent.getSettings().setDomStorageEnabled(true);
        // Swaps the loading overlay and the content: the overlay shows while a page loads and the
        // WebView shows once it finishes. This runs for every load, including the one started by
        // loadArticle.
        articleContent.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                articleContent.setVisibility(View.VISIBLE);
                articleLoading.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                articleLoading.setVisibility(View.VISIBLE);
                articleContent.setVisibility(View.GONE);
            }
        });

        TextView articleEmpty = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT: full width, height
        // of the text.
        articleEmpty.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        TextView commentEmpty = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        commentEmpty.setText("快来与小伙伴们一起讨论吧！");
        commentEmpty.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

        // 其他文章列表
        ((ViewGroup)articleListView.getParent()).addView(articleEmpty);
        articleListView.setEmptyView(articleEmpty);
        articleFooter = LayoutInflater.from(this).inflate(R.layout.item_article_footer, null);
        articleFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectArticleListActivity.start(ArticleDetailActivity.this);
            }
        });
        articleAdapter = new ArticleAdapter(this);
        articleListView.setAdapter(articleAdapter);
        articleListView.addFooterView(articleFooter);
        articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a new instance of this activity on top of the current one for the tapped
                // article. The current article stays on the back stack.
                ArticleDetailActivity.launch(ArticleDetailActivity.this, articleAdapter.getItem(position).id);
            }
        });

        // 评论列表
        ((ViewGroup)commentListView.getParent()).addView(commentEmpty);
        commentListView.setEmptyView(commentEmpty);
        commentFooter = LayoutInflater.from(this).inflate(R.layout.item_article_footer, null);
        commentFooterText = (TextView) commentFooter.findViewById(R.id.footer_content);
        // Both the footer and the comment button send logged-out users to login and finish this
        // screen.
        commentFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserConfig.getInstance(ArticleDetailActivity.this).hasLoginUser()) {
                    LoginAndRegisterActivity.start(ArticleDetailActivity.this);
                    finish();
                } else {
                    AllArticleCommentsActivity.start(ArticleDetailActivity.this, Integer.parseInt(articleId));
                }
            }
        });
        commentAdapter = new CommentAdapter(this, 1);
        commentListView.setAdapter(commentAdapter);
        commentListView.addFooterView(commentFooter);
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // token stays null for logged-out users, and loadArticle then sends a null token.
        if (UserConfig.getInstance(this).hasLoginUser())
            token = new UserDao(this).getCurrentUser().getToken();
        // The three requests are not chained. Each callback updates only its own views, so they
        // may complete in any order.
        loadArticle();
        loadArticleList();
        loadComments();
        // 点击回复框外部时收起回复框
        replyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replyContainer.setVisibility(View.GONE);
                replyToContainer.setVisibility(View.GONE);
                KeyboardUtils.getInstance().toggleKeyboard();
            }
        });
    }

    /**
     * The extra key must match the one read in onCreate, or articleId ends up null.
     */
    public static void launch(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        context.startActivity(intent);
    }

    private void loadArticle() {
        JsonParams params = new JsonParams();
        params.put("token", token);
        params.put("articleId", articleId);
        // Posts the token and article ID as JSON. The response supplies the page URL for the
        // WebView, the counts and the share data.
        HttpHelper.postJsonParams(this, true, ApiUrls.getAppUrl() + "api/article/detailByUrl", params, new ResponseHandler2<ArticleDetailResponse>() {
            @Override
            public void onSuccess(ArticleDetailResponse data) {
                super.onSuccess(data);
                if (data != null) {
                    // Loading showUrl triggers the WebViewClient callbacks above, which switch
                    // from the loading overlay to the content.
                    articleContent.loadUrl(data.data.showUrl);
                    // likeCount arrives as a string and is parsed so the like button can increment
                    // it. praised is seeded from the server so the first toggle starts from the
                    // real state.
                    likeCount = Integer.parseInt(data.data.likeCount);
                    headerPraise.setText( data.data.likeCount + "");
                    praised = data.data.like;
                    Drawable  top;
                    if (data.data.like){
                        top = getResources().getDrawable(R.drawable.icon_article_praised);
                        headerPraise.setCompoundDrawablesWithIntrinsicBounds(null,top, null, null);
                    }else{
                        top = getResources().getDrawable(R.drawable.icon_article_praise);
                        headerPraise.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
                    }
                    headerComment.setText( data.data.commentCount + "");
                    shareUrl = data.data.shareUrl;
                    shareImg = data.data.img;
                    shareTitle = data.data.title;
                    shareIntro = data.data.introduction;
                }
            }

            @Override
            public void onFailure(Request request, String errorCode, String msg) {
                super.onFailure(request, errorCode, msg);
                // Failures carrying UNLOGIN_CODE are left to the superclass handler without a
                // toast; any other failure shows its message.
                if (!UNLOGIN_CODE.equals(errorCode)) {
                    showToast(msg);
                }
            }
        }, ArticleDetailResponse.class);
    }

    private void loadArticleList() {
        // Requests the other-articles list with articlePageSize as the page length and appends
        // each returned article to the adapter.
        ApiClient.getInstance().getArticleList(this, commentPage, articlePageSize, new ResponseListener<ArticleListResponse>() {
            @Override
            public void onSuccess(ArticleListResponse data) {
                if (data != null && data.data != null) {
                    // A short page hides the "more" footer. Example: with a page size of 3, a
                    // response of 2 articles removes it; a response of 3 keeps it.
                    if (data.data.size() < articlePageSize) {
                        articleListView.removeFooterView(articleFooter);
                    }
                    for (Article article : data.data) {
                        articleAdapter.add(article);
                    }
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String msg) {
                if (!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
                    showToast(msg);
                    // On any failure other than not-logged-in, the footer is also removed, so the
                    // user is not offered a list that failed to load.
                    articleListView.removeFooterView(articleFooter);
                }
            }
        });
    }

    private void loadComments() {
        // Appends one page of comments, then refreshes the reply count label and the footer text
        // with the total from the response.
        ApiClient.getInstance().getArticleComments(this, Integer.parseInt(articleId), commentPage, commentPageSize, new ResponseListener<CommentsResponse>() {
            @Override
            public void onSuccess(CommentsResponse data) {
                if (data != null && data.data != null) {
                    commentCountView.setText("回复" + data.data.totalCount);
                    commentAdapter.addAll(data.data.commentList);
                    commentFooterText.setText("更多回复 " + data.data.totalCount);
                    // With a page size of 5, 4 comments remove the footer. Exactly 5 comments
                    // remove it and add it again, so that repeated reloads leave one footer rather
                    // than stacking duplicates.
                    if (data.data.commentList.size() < commentPageSize) {
                        commentListView.removeFooterView(commentFooter);
                    } else {
                        commentListView.removeFooterView(commentFooter);
                        commentListView.addFooterView(commentFooter);
                    }
                    headerComment.setText(data.data.totalCount);
                }
            }

            @Override
            public void onFailed(Request request, String errorCode, String msg) {
                if (!ResponseHandler2.UNLOGIN_CODE.equals(errorCode)) {
                    showToast(msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the activity ends so the page and its resources are released.
        if (articleContent != null) {
            articleContent.destroy();
        }
    }

    /**
     * EventBus delivers this on the main thread when a CommentEvent is posted. It opens the reply
     * box with the quoted comment's avatar and text.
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
        // Rebinds send so the next post replies to this comment's id through the reply endpoint,
        // instead of adding a top-level comment. The comment button's listener replaces this one
        // again when it is next tapped.
        replySendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentStr = replyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(commentStr)) {
                    showToast("请输入评论");
                    return;
                }
                ApiClient.getInstance().replyCommentToUrl(ArticleDetailActivity.this, comment.id, null, commentStr,
                        "api/article/comment/reply", new ResponseListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse data) {
                                replyContainer.setVisibility(View.GONE);
                                replyToContainer.setVisibility(View.GONE);
                                replyEdit.setText("");
                                KeyboardUtils.getInstance().toggleKeyboard();
                                // Same reset as after a new comment: clear the list, return to
                                // page 1 and reload, so the new reply's effect shows without
                                // duplicates.
                                commentAdapter.clear();
                                commentPage = 1;
                                loadComments();
                            }

                            @Override
                            public void onFailed(Request request, String errorCode, String msg) {
                                showToast(msg);
                            }
                        });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView in step with the activity's own onPause and onResume.
        if (articleContent != null) {
            articleContent.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (articleContent != null) {
            articleContent.onResume();
        }
    }
}
