/*
 * Binds the article detail screen's views to its activity in the Butter Knife binder shape. bind
 * looks each view up by ID in source, casts it to the field's declared type where that type is
 * narrower than View, and stores it in the activity's package-private fields. unbind sets the same
 * fields back to null. The activity's fields must be populated by bind before any of its code
 * reads them, and after unbind every one of them reads as null.
 */
package com.jalleren.majorapp.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.view.ScrollInternalListView;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;

/**
 * T is bounded by ArticleDetailActivity, so the same binder also fills these fields on subclasses
 * of the activity.
 */
public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // parentView is declared as a plain View, so the result of findRequiredView is stored without
    // a castView step. The quoted description names the field in the error that Butter Knife
    // raises when the ID is missing from the layout.
    target.parentView = finder.findRequiredView(source, R.id.parent_view, "field 'parentView'");
    // castView casts the looked-up view to the field's type (TextView here). It repeats the ID and
    // description so that a type mismatch can be reported against the right field.
    target.headerPraise = finder.castView((View) finder.findRequiredView(source, R.id.header_praise, "field 'headerPraise'"), R.id.header_praise, "field 'headerPraise'");
    target.headerComment = finder.castView((View) finder.findRequiredView(source, R.id.header_comment, "field 'headerComment'"), R.id.header_comment, "field 'headerComment'");
    target.headerShare = finder.castView((View) finder.findRequiredView(source, R.id.header_share, "field 'headerShare'"), R.id.header_share, "field 'headerShare'");
    target.articleContent = finder.castView((View) finder.findRequiredView(source, R.id.article_content, "field 'articleContent'"), R.id.article_content, "field 'articleContent'");
    target.articleLoading = finder.castView((View) finder.findRequiredView(source, R.id.article_loading, "field 'articleLoading'"), R.id.article_loading, "field 'articleLoading'");
    target.articleListView = finder.castView((View) finder.findRequiredView(source, R.id.article_others, "field 'articleListView'"), R.id.article_others, "field 'articleListView'");
    target.commentCountView = finder.castView((View) finder.findRequiredView(source, R.id.article_reply_count, "field 'commentCountView'"), R.id.article_reply_count, "field 'commentCountView'");
    target.commentListView = finder.castView((View) finder.findRequiredView(source, R.id.article_comments, "field 'commentListView'"), R.id.article_comments, "field 'commentListView'");
    // Like parentView, this field and replyContainer are plain Views, so they skip the cast.
    target.replyToContainer = finder.findRequiredView(source, R.id.reply_to_container, "field 'replyToContainer'");
    target.replyToHeader = finder.castView((View) finder.findRequiredView(source, R.id.reply_to_header, "field 'replyToHeader'"), R.id.reply_to_header, "field 'replyToHeader'");
    target.replyToContent = finder.castView((View) finder.findRequiredView(source, R.id.reply_to_content, "field 'replyToContent'"), R.id.reply_to_content, "field 'replyToContent'");
    target.replyContainer = finder.findRequiredView(source, R.id.view_reply_container, "field 'replyContainer'");
    target.replyEdit = finder.castView((View) finder.findRequiredView(source, R.id.view_reply_content, "field 'replyEdit'"), R.id.view_reply_content, "field 'replyEdit'");
    target.replySendBtn = finder.castView((View) finder.findRequiredView(source, R.id.view_reply_send, "field 'replySendBtn'"), R.id.view_reply_send, "field 'replySendBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views. Code that runs
    // after unbind and reads them will get null.
    target.parentView = null;
    target.headerPraise = null;
    target.headerComment = null;
    target.headerShare = null;
    target.articleContent = null;
    target.articleLoading = null;
    target.articleListView = null;
    target.commentCountView = null;
    target.commentListView = null;
    target.replyToContainer = null;
    target.replyToHeader = null;
    target.replyToContent = null;
    target.replyContainer = null;
    target.replyEdit = null;
    target.replySendBtn = null;
  }
}
