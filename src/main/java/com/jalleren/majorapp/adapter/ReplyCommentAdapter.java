/*
 * Shows the replies of one comment, using the same row layout and CommentHolder as CommentAdapter
 * but with the nested reply line hidden. Each bind wires three taps. The avatar opens the
 * replier's home page, and the text posts a ReplyCommentEvent on the default EventBus. The like
 * icon checks for a login, posts to the like endpoint chosen by commentType, and flips the reply's
 * like state once the server accepts.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.adapter.dynamic.CommentAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.events.ReplyCommentEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.ReplyComment;
import com.jalleren.majorapp.view.ui.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

/**
 * Replies in one comment thread; commentType 1 article, 2 dynamic, 3 answer. Tapping a reply's
 * text posts a ReplyCommentEvent so the screen can answer it.
 */
public class ReplyCommentAdapter extends ArrayAdapter<ReplyComment> {

    /**
     * Indexed by commentType - 1, so 1 is article, 2 is dynamic and 3 is answer. A type outside 1
     * to 3 fails with ArrayIndexOutOfBoundsException on the first like.
     */
    private static final String[] LIKE_URLS = {"api/article/comment/reply/like", "api/dynamic/comment/reply/like",
            "api/user/answer/comment/reply/like"};

    private int commentType;

    public ReplyCommentAdapter(Context context, int commentType) {
        super(context, 0);
        this.commentType = commentType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentAdapter.CommentHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_row, parent, false);
            holder = new CommentAdapter.CommentHolder(convertView);
            // Hidden once, at inflation: replies never show a nested reply line, and these rows
            // stay within this adapter.
            holder.replyText.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (CommentAdapter.CommentHolder) convertView.getTag();
        }
        final ReplyComment reply = getItem(position);
        // A reply aimed at someone gets a "回复<name>：" prefix before its content; with no
        // replyToNickName, the content stands alone.
        holder.bind(getContext(), reply.userImg, reply.userNickName, reply.createTime,
                TextUtils.isEmpty(reply.replyToNickName) ? reply.content : "回复" + reply.replyToNickName + "：" + reply.content,
                reply.like, reply.likeCount);
        // Listeners are reset on every bind because a recycled row would otherwise act on the
        // reply it showed before.
        holder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendHomeActivity.start(getContext(), reply.userNickName, reply.userId);
            }
        });
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyCommentEvent event = new ReplyCommentEvent();
                event.setData(reply);
                EventBus.getDefault().post(event);
            }
        });
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommentAdapter.CommentHolder.checkLogin(getContext())) {
                    return;
                }
                ApiClient.getInstance().postReplyAction(getContext(), reply.id, LIKE_URLS[commentType - 1], new ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The new count is computed from the old like flag before that flag is
                        // flipped. notifyDataSetChanged then redraws both the icon and the number.
                        reply.likeCount = CommentAdapter.CommentHolder.toggleCount(reply.like, reply.likeCount);
                        reply.like = !reply.like;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String errorMsg) {
                        ToastUtil.show(getContext(), errorMsg);
                    }
                });
            }
        });
        return convertView;
    }
}
