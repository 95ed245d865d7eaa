/*
 * Shows a list of comments whose rows are held in a CommentHolder and rebound on every getView.
 * Each row wires the avatar to the author's home page and the text to a CommentEvent on the
 * default EventBus. The like icon checks for a login and then calls the like endpoint for the
 * type. When replies exist, a reply line shows the first reply and opens ReplyCommentActivity for
 * the whole thread. CommentHolder's static checkLogin and toggleCount are also used by
 * ReplyCommentAdapter, so likes behave the same for comments and replies.
 */
package com.jalleren.majorapp.adapter.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.ReplyCommentActivity;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.events.CommentEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.Comment;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

/**
 * Comments of an article (type 1), dynamic (2) or answer (3). Tapping a comment's text posts a
 * CommentEvent so the screen can reply to it; its reply line opens the whole thread.
 */
public class CommentAdapter extends ArrayAdapter<Comment> {

    /**
     * Indexed by type - 1, so type 1 uses the article URL, 2 the dynamic URL and 3 the answer URL.
     * Any other type fails on the first like.
     */
    private static final String[] LIKE_URLS = {"api/article/comment/like", "api/dynamic/comment/like",
            "api/user/answer/comment/like"};

    private int type;

    public CommentAdapter(Context context, int type) {
        super(context, 0);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        // The row's views are looked up once, at inflation, and kept in the view's tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_row, parent, false);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        final Comment comment = getItem(position);
        holder.bind(getContext(), comment.userImg, comment.userNickName, comment.createTime, comment.content,
                comment.like, comment.likeCount);
        // Every listener is reassigned on each bind because a recycled row must act on the comment
        // it now shows.
        holder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeActivity.start(getContext(), comment.userNickName, comment.userId);
            }
        });
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentEvent event = new CommentEvent();
                event.setData(comment);
                EventBus.getDefault().post(event);
            }
        });
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the login screen opens and no request is sent.
                if (!CommentHolder.checkLogin(getContext())) {
                    return;
                }
                ApiClient.getInstance().postCommentAction(getContext(), comment.id, LIKE_URLS[type - 1], new ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // toggleCount reads the old like flag, so the flip must come after it.
                        // With like true and likeCount "8", the row then shows "7" and the unliked
                        // icon once notifyDataSetChanged redraws it.
                        comment.likeCount = CommentHolder.toggleCount(comment.like, comment.likeCount);
                        comment.like = !comment.like;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMsg) {
                        // On failure the like state stays unchanged, and only the server's message
                        // is toasted.
                        ToastUtil.show(getContext(), errorMsg);
                    }
                });
            }
        });
        // Only the first reply comes with the comment; the rest are in the thread.
        if (TextUtils.isEmpty(comment.replyCount) || "0".equals(comment.replyCount)) {
            // Visibility is set in both branches because a recycled row may come from a comment
            // with replies.
            holder.replyText.setVisibility(View.GONE);
        } else {
            holder.replyText.setVisibility(View.VISIBLE);
            // A replyCount of "5" shows the first reply, then "查看全部5条回复" on a second line.
            holder.replyText.setText(comment.firstReplierNickName + "：" + comment.firstReplyContent
                    + "\n查看全部" + comment.replyCount + "条回复");
            holder.replyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReplyCommentActivity.Start(getContext(), comment.id, type);
                }
            });
        }
        return convertView;
    }

    /**
     * The comment row, shared with ReplyCommentAdapter.
     */
    public static class CommentHolder {
        public ImageView headerImage;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;
        public ImageView likeIcon;
        public TextView likeCountText;
        public TextView replyText;

        /**
         * Every id looked up here comes from the item_comment_row layout, which both adapters
         * inflate.
         */
        public CommentHolder(View view) {
            headerImage = (ImageView) view.findViewById(R.id.item_comment_header);
            nameText = (TextView) view.findViewById(R.id.item_comment_name);
            timeText = (TextView) view.findViewById(R.id.item_comment_time);
            contentText = (TextView) view.findViewById(R.id.item_comment_content);
            likeIcon = (ImageView) view.findViewById(R.id.item_comment_like);
            likeCountText = (TextView) view.findViewById(R.id.item_comment_like_count);
            replyText = (TextView) view.findViewById(R.id.item_comment_reply);
        }

        /**
         * Takes content as a CharSequence and likeCount as raw text, which is shown without
         * parsing.
         */
        public void bind(Context context, String img, String name, String time, CharSequence content, boolean like, String likeCount) {
            // The default avatar stays when there is no picture or it fails to load.
            Picasso.with(context).load(ImageUrls.getPhotoUrl(img)).placeholder(R.drawable.attention_header)
                    .error(R.drawable.attention_header).tag(context).into(headerImage);
            nameText.setText(name);
            timeText.setText(time);
            contentText.setText(content);
            likeIcon.setImageResource(like ? R.drawable.btn_icon_praised : R.drawable.btn_icon_unpraise);
            likeCountText.setText(likeCount);
        }

        /**
         * Liking needs a user; without one the login screen opens.
         */
        public static boolean checkLogin(Context context) {
            if (!UserConfig.getInstance(context).hasLoginUser()) {
                LoginAndRegisterActivity.start(context);
                return false;
            }
            return true;
        }

        /**
         * The like count after the like is flipped: one less when it was liked, one more if not.
         */
        public static String toggleCount(boolean liked, String count) {
            // An empty or null count is read as 0, so toggling gives "1" when not liked and "-1"
            // when liked. Non-numeric text throws NumberFormatException.
            int n = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
            return String.valueOf(liked ? n - 1 : n + 1);
        }
    }
}
