/*
 * Renders the replies under one comment as single lines of colored names and content, built as
 * HTML. Tapping one's own reply opens a bottom popup of operations, where choosing operation 1
 * calls onDeleteReply. Tapping anyone else's reply calls onReplyTo with that reply's author. The
 * listeners and anchor view come from CommentAdapter, and the list is the comment's own reply
 * list, so changes to it show once the parent rebinds. The current user's id is read once from
 * UserDao when the adapter is built.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.comment.ReplyItem;
import com.jalleren.majorapp.view.ui.OperationPopWindow;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends BaseAdapter {

    private Context context ;
    private String itemId ;
    private String commentId ;
    /**
     * Null when the user cannot be read, in which case every tap takes the reply path.
     */
    private String currentUserId ;
    private View anchorView ;
    private UserDao dao ;
    private CommentAdapter.ReplyToListener replyToListener;
    private CommentAdapter.ReplyDeleteListener replyDeleteListener ;
    /**
     * The operation view is shared by all rows of this adapter. A new PopupWindow wrapping it is
     * created on each own-reply tap and kept in popupWindow, so the selection callback can dismiss
     * it.
     */
    private OperationPopWindow operationPopWindow ;
    private PopupWindow popupWindow = null;
    private List<ReplyItem> replies = new ArrayList<ReplyItem>();


    public ReplyAdapter(Context context, String commentId, String itemId, List<ReplyItem>replies,
                        CommentAdapter.ReplyToListener replyToListener, CommentAdapter.ReplyDeleteListener replyDeleteListener, View anchorView) {
        this.context = context ;
        this.itemId = itemId ;
        this.replies = replies ;
        this.replyToListener = replyToListener ;
        this.replyDeleteListener = replyDeleteListener ;
        this.commentId = commentId ;
        this.anchorView = anchorView ;
        dao = new UserDao(context);
        try {
            currentUserId = dao.getCurrentUser().getUserId() ;
        } catch (Exception e) {
        }
    }

    public ReplyItem getReply(int position) {
        return replies.get(position);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return getReply(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyHolder holder = null ;
        if (convertView == null) {
            holder = new ReplyHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_reply_item, null);
            holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.replyLY);
            holder.replyNameText = (TextView) convertView.findViewById(R.id.replyName);
            holder.replyText = (TextView) convertView.findViewById(R.id.reply);
            holder.replyToNameText = (TextView) convertView.findViewById(R.id.replyToName);
            holder.replyContentText = (TextView) convertView.findViewById(R.id.replyContent);
            convertView.setTag(holder);
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }

        final ReplyItem reply = replies.get(position);
        // The listener captures the final reply for this position. A recycled row therefore gets a
        // fresh listener bound to its new reply.
        holder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the reply's author gets the operation popup. Everyone else, including when
                // no user is known, goes to the reply path.
                if (!TextUtils.isEmpty(currentUserId) && currentUserId.equals(reply.getReplyUserId())) {
                    // The operation view is built on the first tap and reused on later ones; its
                    // listener is set on every tap, for the reply tapped.
                    if (operationPopWindow == null) {
                        operationPopWindow = new OperationPopWindow(context);
                    }
                    operationPopWindow.setOperationListener(new OperationPopWindow.OperationListener() {
                            @Override
                            public void onOperationSelected(int operationType) {
                                switch (operationType) {
                                    case 1:
                                        // The popup is dismissed only after the delete callback
                                        // returns; any other operation type leaves it open.
                                        replyDeleteListener.onDeleteReply(itemId, reply.getReplyRecordId());
                                        popupWindow.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    // The popup spans full width, is focusable, has a fully transparent
                    // background, and is shown at the bottom of the window holding anchorView.
                    popupWindow = new PopupWindow(operationPopWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(true);
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popupWindow.setBackgroundDrawable(dw);
                    popupWindow.update();
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                } else {
                    // The reply's author becomes the reply target, sent with commentId and itemId
                    // as stored in this adapter.
                    replyToListener.onReplyTo(commentId, itemId, reply.getReplyUserId(), reply.getReplyNickName());
                }
            }
        });

        // user-supplied parts are escaped before being embedded in the HTML markup
        String content = "<font color='#0fcbc8'>" + TextUtils.htmlEncode(String.valueOf(reply.getReplyNickName()))  + "</font>" ;
        // The reply word and a second colored name appear only when a target nickname exists. For
        // example, A answering B with "hi" reads as A, the reply word, B, a colon, then "hi"; a
        // reply without a target drops the middle part.
        if(!TextUtils.isEmpty(reply.getReplyToNickName())) {
            content += "回复" + "<font color='#0fcbc8'>" + TextUtils.htmlEncode(reply.getReplyToNickName())  + "</font>" ;
        }
        // String.valueOf turns a null content, like a null author nickname above, into the text
        // "null" instead of passing null to htmlEncode.
        content += "：" + TextUtils.htmlEncode(String.valueOf(reply.getReplyContent())) ;
        // Html.fromHtml turns the font tags into colored spans within one text view.
        holder.replyNameText.setText(Html.fromHtml(content));
        return convertView;
    }

    class ReplyHolder {
        private LinearLayout replyLayout ;
        private TextView replyNameText;
        private TextView replyText;
        private TextView replyToNameText;
        private TextView replyContentText;
    }
}
