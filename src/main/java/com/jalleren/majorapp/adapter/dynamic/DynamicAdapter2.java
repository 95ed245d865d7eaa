/*
 * Binds a mixed feed of DynamicData items to list rows that use three layouts: a user dynamic
 * card, an article card, and a shared container that holds either topic/live entries or
 * recommended users. getItemViewType picks the layout from the item's type string, and getView
 * either inflates a row or reuses one, takes its holder from the view tag, then binds by that same
 * type. For dynamic cards, a second choice on showDetail.typeId inflates a fresh detail panel into
 * the row's intro area. Most clicks first ask UserConfig for a logged-in user; if there is none,
 * they open the login screen and finish the hosting Activity. Deleting a dynamic or following a
 * recommended user calls ApiClient, and on success changes the adapter's data and calls
 * notifyDataSetChanged so the list rebinds.
 */
package com.jalleren.majorapp.adapter.dynamic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.ArticleDetailActivity;
import com.jalleren.majorapp.activity.CollegeActivity;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.DynamicDetailActivity;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.LiveDetailActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.MistakeSubjectListActivity;
import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.adapter.ImageGridAdapter;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.TopicLinkManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.MedalEntity;
import com.jalleren.majorapp.model.response.AttentionFriendResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.DynamicData;
import com.jalleren.majorapp.model.response.vo.RecommendUser;
import com.jalleren.majorapp.model.response.vo.TopicLive;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.utils.MedalUtils;
import com.jalleren.majorapp.view.InternalGridView;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

/**
 * List adapter over DynamicData. Its context must be an Activity, because the login redirects, the
 * activity finishes and the photo preview launch all cast getContext() to Activity.
 */
public class DynamicAdapter2 extends ArrayAdapter<DynamicData> {
    /**
     * The same Context that is passed to super, so it equals getContext(). It is used for the
     * SheetDialog, for toasts and for some activity starts.
     */
    private Context context;
    /**
     * Each field holds the detail panel that getView inflated most recently for its typeId;
     * contentView serves both "10" and "11". Every bind overwrites them, so they point only at the
     * last bound row's panel and carry no state between rows.
     */
    private View targetView;
    private View friendView;
    private View courseView;
    private View badgeView;
    private View errorView;
    private View liveView;
    private View contentView;

    /**
     * Used only in the constructor, to read the current user.
     */
    private UserDao userInfoDao;
    /**
     * Read once at construction. It stays null if that lookup throws, and then getView never sets
     * the delete button's visibility.
     */
    private String userId;

    /**
     * Passes 0 as the layout resource because getView is overridden and inflates its own layouts,
     * so ArrayAdapter's default view creation is never used.
     */
    public DynamicAdapter2(Context context) {
        super(context, 0);
        this.context = context;
        userInfoDao = new UserDao(context);
        // Any exception is swallowed, including a NullPointerException when there is no current
        // user object, so the adapter can still be built; userId then remains null.
        try {
            userId = userInfoDao.getCurrentUser().getUserId();
        } catch (Exception e) {
        }
    }

    // Item type codes: "1" dynamic, "2" article, "5" topic/live list, "6" recommended users
    @Override
    public int getItemViewType(int position) {
        // Codes 0 to 3 must stay within getViewTypeCount. Any other type returns -1, which is
        // AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle that row. getView then
        // takes its final branches and binds it as a recommended-user row. For example, type "5"
        // returns 2 and uses the recommend layout filled from topicLives.
        return "1".equals(getItem(position).type) ? 0 : "2".equals(getItem(position).type) ? 1
        : "5".equals(getItem(position).type) ? 2 : "6".equals(getItem(position).type) ? 3 : -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of non-negative codes from getItemViewType. The list keeps one
        // recycle pool per code, and that is what lets getView cast a reused view's tag to the
        // matching holder class.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder that matches this row's type is assigned. The other two stay null and
        // are never read in the binding below.
        DynamicHolder holder = null;
        ArticleHolder articleHolder = null;
        RecommendHolder recommendHolder = null;
        // A new row inflates the layout for its type against parent with attachToRoot false, so it
        // gets the parent's layout params without being added to it. The holder is then stored as
        // the view tag for later reuse.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                holder = new DynamicHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_friend_home_dynamic, parent, false);
                holder.timeText = (TextView) convertView
                        .findViewById(R.id.item_dynamic_time);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.item_dynamic_content);
                holder.introLayout = (ViewGroup) convertView
                        .findViewById(R.id.item_dynamic_intro);
                holder.commentCountText = (TextView) convertView
                        .findViewById(R.id.item_dynamic_comment_count);
                holder.praiseCountText = (TextView) convertView
                        .findViewById(R.id.item_dynamic_praise_count);
                holder.deleteButton = (ImageView) convertView
                        .findViewById(R.id.item_dynamic_btn_delete);
                convertView.setTag(holder);
            } else if (getItemViewType(position) == 1) {
                articleHolder = new ArticleHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_school_mate_article, parent, false);
                articleHolder.typeText = (TextView) convertView
                        .findViewById(R.id.item_article_type);
                articleHolder.introText = (TextView) convertView
                        .findViewById(R.id.item_article_introduction);
                articleHolder.image = (ImageView) convertView
                        .findViewById(R.id.item_article_img);
                convertView.setTag(articleHolder);
            } else {
                // Types 2 and 3, and the unmapped -1, all share the recommend layout, whose
                // container is filled per item during binding.
                recommendHolder = new RecommendHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_school_mate_recommend, parent, false);
                recommendHolder.container = (LinearLayout) convertView
                        .findViewById(R.id.item_recommend_container);
                convertView.setTag(recommendHolder);
            }
        } else {
            // A recycled view comes from this type's own pool, so its tag is the holder class for
            // this type.
            if (getItemViewType(position) == 0) {
                holder = (DynamicHolder) convertView.getTag();
            } else if (getItemViewType(position) == 1) {
                articleHolder = (ArticleHolder) convertView.getTag();
            } else {
                recommendHolder = (RecommendHolder) convertView.getTag();
            }
        }

        // Declared final so the listeners created below can capture this row's item. Every bind
        // replaces those listeners, so a recycled row never acts on the item it showed before.
        final DynamicData item = getItem(position);
        if (getItemViewType(position) == 0) {
            holder.timeText.setText(item.showDetail.createDate + " •");
            StringBuffer sb = new StringBuffer("");
            for (String college : item.showDetail.userTargetColleges) {
                sb.append(college + " ");
            }
            // Concatenating with "" makes these setText(CharSequence) calls. A bare int passed to
            // setText would be treated as a string resource id.
            holder.commentCountText.setText("" + item.showDetail.commentCount);
            holder.praiseCountText.setText("" + item.showDetail.likeCount);
            // Plain content text. For typeId "11", TopicLinkManager rewrites this same view later
            // in the bind.
            holder.contentText.setText(item.showDetail.content);
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the text opens the detail screen with no login check, and only for
                    // typeId "8" or when the detail payload is not empty; otherwise the tap does
                    // nothing. Because the text view is now clickable, taps on it do not reach the
                    // row listener below.
                    if ("8".equals(item.showDetail.typeId) || !item.showDetail.detail.empty )
                        DynamicDetailActivity.start(context, item.showDetail.typeId, item.showDetail.dynamicId);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login and the hosting Activity is finished.
                    // Otherwise the row opens the dynamic's detail screen by typeId and dynamicId.
                    if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        DynamicDetailActivity.start(getContext(), item.showDetail.typeId, item.showDetail.dynamicId);
                    }
                }
            });

            // The delete button shows only on the current user's own dynamics. With no userId, its
            // visibility is not set here, so it keeps the layout default or whatever the recycled
            // row last had.
            if (!TextUtils.isEmpty(userId)) {
                if (userId.equals(item.showDetail.userId)) {
                    holder.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                        LoginAndRegisterActivity.start(context);
                        ((Activity) getContext()).finish();
                    } else {
                        // Deletion asks for confirmation in a SheetDialog; only the "确定" item
                        // triggers the API call.
                        SheetDialog dialog = new SheetDialog(context).builder();
                        dialog.setTitle("确定删除此条动态？");
                        dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.SheetItemListener() {
                                    @Override
                                    public void onClick(int index) {
                                        ApiClient.getInstance()
                                                .deleteDynamic(context, item.showDetail.dynamicId,
                                                        new ResponseListener() {

                                                            public void onResponse(BaseResponse response) {
                                                                // On success the item leaves the adapter's list and
                                                                // the user gets a toast. ArrayAdapter.remove already
                                                                // notifies by default, so the explicit call
                                                                // refreshes a second time and logs through the
                                                                // override below.
                                                                remove(item);
                                                                notifyDataSetChanged();
                                                                ToastUtil.show(context, "动态删除成功");
                                                            }

                                                            @Override
                                                            public void onFailed(Request request, String errCode, String msg) {
                                                                // A failure only shows the server message; the item
                                                                // stays in the list.
                                                                ToastUtil.show(context, msg);
                                                            }

                                                            @Override
                                                            public void onSuccess(Object result) {
                                                                // The generic callback delivers an Object, which is
                                                                // cast to BaseResponse and handed to the typed
                                                                // handler above. A result of any other type would
                                                                // throw ClassCastException.
                                                                onResponse((BaseResponse) result);
                                                            }
                                                        });
                                    }
                                }).show();
                    }
                }
            });

            // Each typeId branch follows the same steps. It inflates a new panel, clears
            // introLayout, adds the panel, fills it only when detail.empty is false and hides
            // introLayout otherwise, then sets the panel's click handler. Clearing first matters
            // because introLayout belongs to a recycled row and would otherwise pile up panels
            // from earlier binds.
            if ("2".equals(item.showDetail.typeId)) {
                // 院校
                targetView = LayoutInflater.from(
                        getContext()).inflate(
                        R.layout.view_dynamic_type2_target, null);
                // The panel was inflated with a null parent, so the layout_* attributes on its XML
                // root are not applied when it is added here.
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(targetView);
                ImageView pic = (ImageView) targetView
                        .findViewById(R.id.view_target_pic);
                TextView title = (TextView) targetView
                        .findViewById(R.id.view_target_title);
                TextView major = (TextView) targetView
                        .findViewById(R.id.view_target_major);
                if (!item.showDetail.detail.empty) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    // The logo URL is built by putting collegeId between a fixed path and ".jpg".
                    // The placeholder shows while loading and on error, and tagging the request
                    // with the context lets Picasso pause or cancel it by that tag.
                    Picasso.with(getContext())
                            .load("http://www.campus-portal.example/static/collegelogo/logo" + item.showDetail.detail.collegeId + ".jpg")
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image).tag(getContext())
                            .into(pic);
                    title.setText(item.showDetail.detail.collegeName);
                    // Clearing before appending keeps majors from a recycled row from stacking up.
                    // Names are joined with a trailing space, so ["A","B"] shows "A B ".
                    major.setText("");
                    for (String name : item.showDetail.detail.majorNames) {
                        major.append(name + " ");
                    }
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }

                targetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is parsed only when non-empty; an empty id opens nothing. A
                        // non-numeric id throws NumberFormatException.
                        Integer collegeId = null;
                        if (!TextUtils.isEmpty(item.showDetail.detail.collegeId)) {
                            collegeId = Integer.parseInt(item.showDetail.detail.collegeId);
                        }
                        // The id was already parsed above, before this check, so a logged-out tap
                        // still reaches parseInt.
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) getContext()).finish();
                        } else if (collegeId != null) {
                            // For a logged-in user with an empty collegeId, the tap is ignored.
                            CollegeActivity.start(getContext(), collegeId);
                        }
                    }
                });
            } else if ("3".equals(item.showDetail.typeId)) {
                // 关注动态
                friendView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type3_friend, null);
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(friendView);
                ImageViewPlus pic = (ImageViewPlus) friendView.findViewById(R.id.view_friend_pic);
                TextView title = (TextView) friendView.findViewById(R.id.view_friend_title);
                TextView location = (TextView) friendView.findViewById(R.id.view_friend_location);
                TextView college = (TextView) friendView.findViewById(R.id.view_friend_college);
                if (!item.showDetail.detail.empty) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    // ImageUrls.getPhotoUrl turns the stored userImg into the URL that Picasso
                    // loads. The circular view falls back to attention_header while loading and on
                    // error.
                    Picasso.with(getContext()).load(ImageUrls.getPhotoUrl(item.showDetail.detail.userImg))
                            .placeholder(R.drawable.attention_header)
                            .error(R.drawable.attention_header).tag(getContext())
                            .into(pic);
                    title.setText(item.showDetail.detail.userNickName);
                    location.setText(item.showDetail.detail.userSourceName);
                    // Cleared first, then target colleges are appended with trailing spaces, the
                    // same way as majors.
                    college.setText("");
                    for (String name : item.showDetail.detail.userTargetColleges) {
                        college.append(name + " ");
                    }
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }
                friendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity) getContext()).finish();
                        } else {
                            // Opens the followed user's home from detail, not the author's. The
                            // local userId shadows the adapter field inside this handler.
                            String nickName = item.showDetail.detail.userNickName;
                            String userId = item.showDetail.detail.userId;
                            FriendHomeActivity.start(getContext(), nickName, userId);
                        }
                    }
                });
            } else if ("5".equals(item.showDetail.typeId)) {
                // 课程
                courseView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type5_course, null);
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(courseView);
                ImageView pic = (ImageView) courseView.findViewById(R.id.view_course_pic);
                TextView title = (TextView) courseView.findViewById(R.id.view_course_title);
                TextView teacher = (TextView) courseView.findViewById(R.id.view_course_name);
                TextView knowledge = (TextView) courseView.findViewById(R.id.view_course_knowledge);
                if (!item.showDetail.detail.empty) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    // An empty courseImg is turned into null because Picasso rejects an empty path
                    // string with IllegalArgumentException, while a null path just shows the
                    // placeholder.
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.courseImg) ? null : item.showDetail.detail.courseImg)
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image).tag(getContext())
                            .into(pic);
                    title.setText(item.showDetail.detail.courseName);
                    teacher.setText(item.showDetail.detail.teacher);
                    knowledge.setText("");
                    // Knowledge point names are joined with trailing spaces after clearing any
                    // text left from a recycled row.
                    for (String name : item.showDetail.detail.knowlegePointNames) {
                        knowledge.append(name + " ");
                    }
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }
                courseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            String subjectId = item.showDetail.detail.subjectId;
                            String courseId = item.showDetail.detail.courseId;
                            // The raw courseImg is forwarded as the cover, so an empty string
                            // reaches the course screen unchanged, unlike the image load above.
                            String cover = item.showDetail.detail.courseImg;
                            CourseDetailActivity.launchWithCover(getContext(), subjectId, courseId, null, null, cover);
                        }
                    }
                });
            } else if ("7".equals(item.showDetail.typeId)) {
                // 勋章
                badgeView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type7_badge, null);
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(badgeView);
                ImageView pic = (ImageView) badgeView.findViewById(R.id.view_badge_pic);
                TextView title = (TextView) badgeView.findViewById(R.id.view_badge_title);
                TextView intro = (TextView) badgeView.findViewById(R.id.view_badge_intro);
                if (!item.showDetail.detail.empty) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    // The medal's image resource and description come from MedalUtils by
                    // medalCode, while the title comes from the server's medalName.
                    MedalEntity medal = MedalUtils.getMedal(item.showDetail.detail.medalCode);
                    pic.setImageResource(medal.img);
                    title.setText(item.showDetail.detail.medalName);
                    intro.setText(medal.intro);
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }
                // For a logged-in user, tapping a medal panel does nothing; the handler only
                // redirects logged-out users.
                badgeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        }
                    }
                });
            } else if ("8".equals(item.showDetail.typeId)) {
                // 错题
                holder.introLayout.setVisibility(View.VISIBLE);
                // Mistake panels skip the detail.empty check: introLayout is always shown, and the
                // panel is static, so nothing in it is bound.
                errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type8_error, null);
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(errorView);
                errorView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Opens the mistake list with no id, because the panel carries none.
                            MistakeSubjectListActivity.start(getContext());
                        }
                    }
                });
            } else if ("9".equals(item.showDetail.typeId)) {
                // 直播
                liveView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type9_live, null);
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(liveView);

                ImageViewPlus livePic = (ImageViewPlus) liveView.findViewById(R.id.view_live_pic);
                TextView liveTitle = (TextView) liveView.findViewById(R.id.view_live_title);
                TextView liveIntro = (TextView) liveView.findViewById(R.id.view_live_intro);
                if (!item.showDetail.detail.empty) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    // Uses the same empty-to-null conversion as the course image, so an empty
                    // liveImg shows the placeholder.
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.liveImg) ? null : item.showDetail.detail.liveImg)
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image).tag(getContext())
                            .into(livePic);
                    liveTitle.setText(item.showDetail.detail.liveTitle);
                    // The intro is "主播" followed by the anchor's name, a space and the anchor's
                    // introduction.
                    liveIntro.setText("主播" + item.showDetail.detail.liveAnchor + " " + item.showDetail.detail.liveAnchorIntroduction);
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }
                liveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // For a logged-in user with no liveId, the tap does nothing.
                            if (!TextUtils.isEmpty(item.showDetail.detail.liveId))
                                LiveDetailActivity.start(getContext(), item.showDetail.detail.liveId);
                        }
                    }
                });
            } else if ("10".equals(item.showDetail.typeId)) {
                // 文章
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type10_article, null);
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(contentView);
                ImageView pic = (ImageView) contentView.findViewById(R.id.view_article_pic);
                TextView title = (TextView) contentView.findViewById(R.id.view_article_title);
                TextView intro = (TextView) contentView.findViewById(R.id.view_article_intro);

                if (!item.showDetail.detail.empty) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    Picasso.with(getContext()).load("".equals(item.showDetail.detail.articleImg) ? null : item.showDetail.detail.articleImg)
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image).tag(getContext())
                            .into(pic);
                    title.setText(item.showDetail.detail.articleTitle);
                    intro.setText(item.showDetail.detail.articleIntroduction);
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Article panels open with no login check, and only when articleId is not
                        // empty.
                        if (!TextUtils.isEmpty(item.showDetail.detail.articleId))
                            ArticleDetailActivity.launch(getContext(), item.showDetail.detail.articleId);
                    }
                });
            } else if ("11".equals(item.showDetail.typeId)) {
                // 图文动态
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type11_custom, null);
                holder.introLayout.removeAllViews();
                holder.introLayout.addView(contentView);

                InternalGridView gridView = (InternalGridView) contentView.findViewById(R.id.view_custom_images);
                if (!item.showDetail.detail.empty) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    // A new ImageGridAdapter is built on every bind, so the grid never shows
                    // images left over from a recycled row.
                    ImageGridAdapter adapter = new ImageGridAdapter(getContext(), false);
                    gridView.setAdapter(adapter);
                    adapter.addAll(item.showDetail.detail.imgs);
                    // Replaces the plain content set earlier with text whose topic mentions are
                    // linked, using the topics list from detail.
                    TopicLinkManager.getInstance().setTopicText(getContext(), item.showDetail.content, holder.contentText, item.showDetail.detail.topics);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // The preview opens at the tapped cell, whose position shadows
                            // getView's position. Image paths are expanded to full URLs by
                            // ImageUrls.getFullUrls, whose result must be an ArrayList for the
                            // cast to succeed.
                            PhotoPreview.builder()
                                    .setPhotos((ArrayList<String>) ImageUrls.getFullUrls(item.showDetail.detail.imgs))
                                    .setCurrentItem(position)
                                    .setShowDeleteButton(false)
                                    .start((Activity) getContext());
                        }
                    });
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }
            } else {
                // other
                holder.introLayout.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == 1) {
            // Article rows load the cover through ImageLoader with default_image as the fallback.
            // The label reads as an ad when advertised is set and as an article otherwise.
            ImageLoader.getInstance().loadImage(getContext(), item.showDetail.articleImg,
                    R.drawable.default_image, articleHolder.image);
            articleHolder.introText.setText(item.showDetail.articleIntroduction);
            if (item.showDetail.advertised)
                articleHolder.typeText.setText("广告");
            else
                articleHolder.typeText.setText("文章");
        } else if (getItemViewType(position) == 2) {
            // The shared container still holds the previous item's entries when the row is
            // recycled, so it is emptied before one freshly inflated entry is added per TopicLive.
            // An empty topicLives list leaves it blank.
            recommendHolder.container.removeAllViews();
            for (final TopicLive topicLive : item.showDetail.topicLives) {
                View topicView = LayoutInflater.from(getContext()).inflate(R.layout.view_topic_item, null);
                ImageView topicImage = (ImageView) topicView.findViewById(R.id.view_topic_image);
                TextView topicTypeText = (TextView) topicView.findViewById(R.id.view_topic_type);
                TextView topicNameText = (TextView) topicView.findViewById(R.id.view_topic_name);
                TextView topicCountText = (TextView) topicView.findViewById(R.id.view_topic_count);
                TextView topicBtn = (TextView) topicView.findViewById(R.id.view_topic_btn);

                // The name and the button route the same way: type 1 opens a topic by its id
                // parsed as an int, and any other type opens a live by its string id.
                topicNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Appending "" makes the comparison work whether type is a number or a
                            // string; for example, the int 1 becomes "1".
                            if ("1".equals(topicLive.type + "")) {
                                // A non-numeric topic id throws NumberFormatException here.
                                TopicDetailActivity.start(getContext(), Integer.parseInt(topicLive.id));
                            } else {
                                LiveDetailActivity.start(getContext(), topicLive.id);
                            }
                        }
                    }
                });
                topicBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            if ("1".equals(topicLive.type + "")) {
                                TopicDetailActivity.start(getContext(), Integer.parseInt(topicLive.id));
                            } else {
                                LiveDetailActivity.start(getContext(), topicLive.id);
                            }
                        }
                    }
                });

                ImageLoader.getInstance().loadImage(getContext(), topicLive.img, R.drawable.default_image, topicImage);
                // Topic entries wrap the title in # marks, so a title T shows as "#T#", and use
                // the orange badge. Live entries show the plain title on the btn_login color.
                if ("1".equals(topicLive.type + "")) {
                    topicNameText.setText("#" + topicLive.title + "#");
                    topicTypeText.setText("话题");
                    topicTypeText.setBackgroundColor(getContext().getResources().getColor(R.color.orange));
                    topicCountText.setText(topicLive.joinCount + "人已参与");
                    topicBtn.setText("参与话题");
                } else {
                    topicNameText.setText(topicLive.title);
                    topicTypeText.setText("直播");
                    topicTypeText.setBackgroundColor(getContext().getResources().getColor(R.color.btn_login));
                    // A liveStatus of 1 shows reservation wording for both the count and the
                    // button; any other status shows joined wording.
                    if ("1".equals(topicLive.liveStatus + "")) {
                        topicCountText.setText(topicLive.joinCount + "人已预约");
                        topicBtn.setText("预约直播");
                    } else {
                        topicCountText.setText(topicLive.joinCount + "人已参与");
                        topicBtn.setText("加入直播");
                    }
                }
                recommendHolder.container.addView(topicView);
            }
        } else {
            // Reached for type "6" and for any unmapped type. The container is rebuilt with one
            // freshly inflated entry per RecommendUser.
            recommendHolder.container.removeAllViews();
            for (final RecommendUser user : item.showDetail.users) {
                View userView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_item, null);
                ImageViewPlus headerImage = (ImageViewPlus) userView.findViewById(R.id.view_user_header);
                headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            FriendHomeActivity.start(getContext(), user.userNickName, user.userId);
                        }
                    }
                });
                TextView userNameText = (TextView) userView.findViewById(R.id.view_user_name);
                TextView userCoText = (TextView) userView.findViewById(R.id.view_user_college);
                TextView userBtn = (TextView) userView.findViewById(R.id.view_user_btn);

                userBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserConfig.getInstance(getContext()).hasLoginUser()) {
                            LoginAndRegisterActivity.start(getContext());
                            ((Activity) getContext()).finish();
                        } else {
                            // Following calls the API. On success the user is dropped from this
                            // item's users list and the refresh rebinds the row without that
                            // entry. On failure the list stays as it was and the message is shown.
                            ApiClient.getInstance().followFriend(getContext(), user.userId, new ResponseListener() {
                                public void onResponse(AttentionFriendResponse response) {
                                    // List.remove(Object) matches by equals, and the user captured
                                    // by this listener is the element taken from that list.
                                    item.showDetail.users.remove(user);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(Request request, String errCode, String msg) {
                                    ToastUtil.show(getContext(), msg);
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    // Same cast-and-delegate pattern as the delete listener; any
                                    // other result type throws ClassCastException.
                                    onResponse((AttentionFriendResponse) result);
                                }
                            });
                        }
                    }
                });

                // The avatar loads through loadProcessedImage, with attention_header as the
                // fallback.
                ImageLoader.getInstance().loadProcessedImage(getContext(), user.userImg, R.drawable.attention_header, headerImage);
                userNameText.setText(user.userNickName);
                userCoText.setText(user.collegeName);
                // The college line is hidden when collegeName is null or empty and shown
                // otherwise.
                if (TextUtils.isEmpty(user.collegeName)) {
                    userCoText.setVisibility(View.GONE);
                } else {
                    userCoText.setVisibility(View.VISIBLE);
                }
                recommendHolder.container.addView(userView);
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Keeps the base refresh and adds a debug log line tagged "DynamicAdapter" for every
        // refresh, including those triggered by remove.
        super.notifyDataSetChanged();
        Log.d("DynamicAdapter", "notifyDataSetChanged");
    }

    /**
     * Views of a dynamic-card row, cached in the row's tag so rebinding skips findViewById.
     * introLayout receives the panel chosen by typeId.
     */
    class DynamicHolder {
        TextView timeText;
        TextView contentText;
        ViewGroup introLayout;
        TextView commentCountText;
        TextView praiseCountText;
        ImageView deleteButton;
    }

    /**
     * Views of an article-card row: the ad/article label, the introduction and the cover image.
     */
    class ArticleHolder {
        TextView typeText;
        TextView introText;
        ImageView image;
    }

    /**
     * Holds the single container of the shared recommend layout, which is filled on each bind with
     * topic/live entries or user entries.
     */
    class RecommendHolder {
        LinearLayout container;
    }
}
