/*
 * Wires the views of a DynamicDetailActivity to its fields and click methods. bind looks up each
 * view by id in the given source, casts it to the field's type and stores it on the target. Four
 * of the views also get debounced click listeners that call target methods. unbind only sets the
 * same eleven fields back to null, so it should run after bind and once the views are no longer
 * used.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;

public class DynamicDetailActivity$$ViewBinder<T extends com.jalleren.majorapp.activity.DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in a fixed order. ButterKnife's findRequiredView fails with the quoted
     * description if an id is missing, so a layout without any one of these ids stops binding at
     * that point.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dynamic_comment_list, "field 'commentList'");
        target.commentList = finder.castView(view, R.id.dynamic_comment_list, "field 'commentList'");
        // The share view is both a field and a click target. Its debounced listener calls
        // detailShare, but any later setOnClickListener call on the same view replaces it, because
        // a view holds only one click listener.
        view = finder.findRequiredView(source, R.id.dynamic_detail_share, "field 'shareView' and method 'detailShare'");
        target.shareView = finder.castView(view, R.id.dynamic_detail_share, "field 'shareView'");
        // DebouncingOnClickListener drops further clicks that arrive while an earlier click is
        // still being handled, so a double tap calls detailShare only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.detailShare();
            }
        });
        view = finder.findRequiredView(source, R.id.dynamic_detail_praise, "field 'praiseView' and method 'detailPraise'");
        target.praiseView = finder.castView(view, R.id.dynamic_detail_praise, "field 'praiseView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.detailPraise();
            }
        });
        view = finder.findRequiredView(source, R.id.dynamic_detail_comment, "field 'commentView' and method 'detailComment'");
        target.commentView = finder.castView(view, R.id.dynamic_detail_comment, "field 'commentView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.detailComment();
            }
        });
        // Both reply containers are stored as plain View, with no castView step, because their
        // fields are declared as View.
        view = finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
        target.replyToContainer = view;
        view = finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'");
        target.replyToHeader = finder.castView(view, R.id.reply_to_header, "field 'replyToHeader'");
        view = finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'");
        target.replyToContent = finder.castView(view, R.id.reply_to_content, "field 'replyToContent'");
        view = finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
        target.replyContainer = view;
        view = finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'");
        target.replyEdit = finder.castView(view, R.id.view_reply_content, "field 'replyEdit'");
        view = finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'");
        target.replySendBtn = finder.castView(view, R.id.view_reply_send, "field 'replySendBtn'");
        view = finder.findRequiredView(source, R.id.comment_layout, "field 'llView'");
        target.llView = finder.castView(view, R.id.comment_layout, "field 'llView'");
        // This view has no field and only receives a click listener, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.fl_mine_message1, "method 'shareOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareOnClick();
            }
        });
    }

    /**
     * Clears only the field references. The click listeners stay on their views and keep a
     * reference to the target until the views are discarded.
     */
    @Override
    public void unbind(T target) {
        target.commentList = null;
        target.shareView = null;
        target.praiseView = null;
        target.commentView = null;
        target.replyToContainer = null;
        target.replyToHeader = null;
        target.replyToContent = null;
        target.replyContainer = null;
        target.replyEdit = null;
        target.replySendBtn = null;
        target.llView = null;
    }
}
