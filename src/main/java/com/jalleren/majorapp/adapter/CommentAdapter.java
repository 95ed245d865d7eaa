/*
 * Shows a list of comments. Each row has the author's avatar, nickname, relative time and content,
 * plus a nested list of that comment's replies rendered by ReplyAdapter. The adapter keeps the
 * caller's list reference, not a copy, so removeComment and addReply edit that list in place
 * before calling notifyDataSetChanged. Reply and delete taps go out through ReplyToListener and
 * ReplyDeleteListener, which are also handed to each row's ReplyAdapter along with the anchor view
 * for its popup. The current user's id is read once from UserDao at construction and decides
 * whether a row offers reply or delete.
 */
package com.jalleren.majorapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.comment.CommentItem;
import com.jalleren.majorapp.model.comment.ReplyItem;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.utils.TimeFormatUtils;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private Context context ;
    /**
     * This value is forwarded to the listeners and child adapters. When it equals the current
     * user's id, every comment row shows delete.
     */
    private String  itemId;
    /**
     * Stays null when the current user cannot be read. Rows then show reply and hide delete,
     * because neither id comparison below can match.
     */
    private String currentUserId ;
    /**
     * Passed to each ReplyAdapter, which shows its operation popup at the bottom of this view's
     * window.
     */
    private View anchorView;
    private ReplyToListener replyToListener ;
    private ReplyDeleteListener replyDeleteListener;

    private ArrayList<CommentItem> comments = new ArrayList<CommentItem>();
    private UserDao dao ;

    public interface ReplyToListener {
        void onReplyTo(String commentId, String replyId, String replyToUserId, String replyToNickName);
    }

    /**
     * The comment row's delete button passes an empty record id, which removeComment treats as
     * removing the whole comment.
     */
    public interface ReplyDeleteListener {
        void onDeleteReply(String replyId, String replyRecordId);
    }

    public CommentAdapter(Context context, String itemId, ArrayList<CommentItem> comments,
                          ReplyToListener replyToListener, ReplyDeleteListener replyDeleteListener, View anchorView) {
        this.context = context ;
        this.itemId = itemId ;
        this.comments = comments ;
        this.replyToListener = replyToListener ;
        this.replyDeleteListener = replyDeleteListener ;
        this.anchorView = anchorView ;
        dao = new UserDao(context);
        // Any exception here, including one from a null current user, is swallowed and leaves
        // currentUserId null.
        try {
            currentUserId = dao.getCurrentUser().getUserId() ;
        } catch (Exception e) {
        }
    }

    public CommentItem getComment(int position) {
        return comments.get(position);
    }

    public ArrayList<CommentItem> getComments() {
        return comments;
    }

    /**
     * Finds the first comment whose id equals commentId. With a non-empty replyRecordId it removes
     * only the first reply carrying that record id; otherwise it removes the comment itself. Once
     * a comment matches, the adapter refreshes and stops searching, even if no reply matched. An
     * empty or unknown commentId changes nothing and triggers no refresh.
     */
    public void removeComment(String commentId, String replyRecordId) {
        if(TextUtils.isEmpty(commentId)) {
            return ;
        }
        for(int i = 0 ; i < comments.size() ; i ++) {
            CommentItem item = comments.get(i);
            if(commentId.equals(item.getId())) {
                if(!TextUtils.isEmpty(replyRecordId)) {
                    List<ReplyItem> list = item.getReplyRecordList();
                    for(int j = 0 ; j < list.size() ; j ++) {
                        ReplyItem reply =list.get(j) ;
                        if(replyRecordId.equals(reply.getReplyRecordId())) {
                            // Breaking right after the removal keeps the loop from running on over
                            // a list whose later entries have shifted down.
                            list.remove(reply);
                            break;
                        }
                    }
                } else {
                    comments.remove(item);
                }
                notifyDataSetChanged();
                return ;
            }
        }
    }

    /**
     * Appends a locally built reply to the first comment with a matching id, so it shows without
     * reloading. An empty commentId or replyToUserId, or no matching comment, leaves the list
     * untouched and does not refresh.
     */
    public void addReply(String itemId, String commentId, String replyToUserId, String replyToNickName, String content) {
        if(TextUtils.isEmpty(commentId) || TextUtils.isEmpty(replyToUserId)) {
            return ;
        }
        for(int i = 0 ; i < comments.size() ; i ++) {
            CommentItem item = comments.get(i);
            if(commentId.equals(item.getId())) {
                ReplyItem reply = new ReplyItem() ;
                // Requires a current user in UserDao. The author is read here at call time, not
                // taken from currentUserId, and this read has no exception guard.
                reply.setReplyUserId(dao.getCurrentUser().getUserId());
                reply.setReplyNickName(dao.getCurrentUser().getNickName());
                reply.setReplyToUserId(replyToUserId);
                reply.setReplyToNickName(replyToNickName);
                reply.setReplyContent(content);
                item.getReplyRecordList().add(reply) ;
                notifyDataSetChanged();
                return ;
            }
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when comments are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentHolder holder = null ;
        if (convertView == null) {
            holder = new CommentHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, null);
            holder.avatarImage = (ImageViewPlus) convertView.findViewById(R.id.headIV);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
            holder.dateText = (TextView) convertView.findViewById(R.id.dateTV);
            holder.deleteText = (TextView) convertView.findViewById(R.id.deleteTV);
            holder.replyText = (TextView) convertView.findViewById(R.id.replyTV);
            holder.contentText = (TextView) convertView.findViewById(R.id.contentTV);
            holder.replyListView = (MyListView) convertView.findViewById(R.id.id_stickynavlayout_innerscrollview);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        // A recycled row may still have a pending avatar download for an earlier comment.
        // Cancelling it and resetting the default drawable keeps that image off this row; rows
        // without an image keep the default.
        Picasso.with(context).cancelRequest(holder.avatarImage);
        holder.avatarImage.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        CommentItem item = comments.get(position);
        if (!TextUtils.isEmpty(item.getCommentImg())) {
            Picasso.with(context)
                    .load(ImageUrls.getPhotoUrl(item.getCommentImg()))
                    .placeholder(R.drawable.total_rank_user_header)
                    .error(R.drawable.total_rank_user_header)
                    .tag(context)
                    .into(holder.avatarImage);
        }
        // A nickname that is empty, null or the literal text "null" in any case is shown blank.
        if(!TextUtils.isEmpty(item.getCommentNickName()) && !"null".equalsIgnoreCase(item.getCommentNickName())) {
            holder.nameText.setText(item.getCommentNickName());

        } else {
            holder.nameText.setText("");
        }
        // The comment time must be a decimal long string. Otherwise Long.parseLong throws
        // NumberFormatException, which nothing here catches.
        holder.dateText.setText(TimeFormatUtils.formatTimeAgo(Long.parseLong(item.getCommentTime())));
        // The author sees delete instead of reply on their own comment; everyone else sees reply.
        if(!TextUtils.isEmpty(currentUserId)&&currentUserId.equals(item.getCommentUserId())) {
            holder.replyText.setVisibility(View.GONE);
            holder.deleteText.setVisibility(View.VISIBLE);
        } else {
            holder.replyText.setVisibility(View.VISIBLE);
            holder.deleteText.setVisibility(View.GONE);
        }

        // When itemId equals the current user's id, delete is shown on every row on top of the
        // choice above. Reply keeps the visibility set above.
        if(!TextUtils.isEmpty(itemId) && itemId.equals(currentUserId)) {
            holder.deleteText.setVisibility(View.VISIBLE);
        }

        // Listeners are set on every bind, so a recycled row acts on its new position. The comment
        // is looked up from comments by that position at click time.
        holder.replyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, a tap opens the login screen and finishes the host.
                // The cast requires that the adapter was built with an Activity context.
                if (!UserConfig.getInstance(context).hasLoginUser()) {
                    LoginAndRegisterActivity.start(context);
                    ((Activity) context).finish();
                    return;
                }
                replyToListener.onReplyTo(itemId, comments.get(position).getId(),
                        comments.get(position).getCommentUserId(), comments.get(position).getCommentNickName());
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserConfig.getInstance(context).hasLoginUser()) {
                    LoginAndRegisterActivity.start(context);
                    ((Activity) context).finish();
                    return;
                }
                // An empty record id makes removeComment drop the whole comment rather than one
                // reply.
                replyDeleteListener.onDeleteReply(comments.get(position).getId(), "");
            }
        });

        holder.contentText.setText(item.getContent());
        // A new ReplyAdapter is built on each bind, wrapping the comment's own reply list. Replies
        // added or removed through this adapter therefore appear once notifyDataSetChanged rebinds
        // the row.
        holder.replyListView.setAdapter(new ReplyAdapter(context, itemId,item.getId(), item.getReplyRecordList(),
                replyToListener, replyDeleteListener, anchorView));
        return convertView;
    }

    class CommentHolder {
        private ImageViewPlus avatarImage;
        private TextView nameText;
        private TextView dateText;
        private TextView deleteText;
        private TextView replyText;
        private TextView contentText;
        private MyListView replyListView;
    }
}
