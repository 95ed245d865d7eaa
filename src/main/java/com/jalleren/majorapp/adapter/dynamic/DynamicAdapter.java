/*
 * Shows a mixed social feed of DynamicData items in a ListView, using five row layouts: user
 * posts, two article variants, and rows that list topic/live entries or recommended users. getView
 * chooses the layout from getItemViewType, reuses or builds the matching holder, then fills it.
 * For posts, the item's typeId also picks an extra panel placed in introContainer. Click handlers
 * send logged-out users to the login screen and finish the host Activity, call ApiClient for like,
 * follow, unfollow and delete, and write results back into the DynamicData fields before
 * rebinding. Two pieces of state tie the adapter to its host: clickedPosition is set by the
 * comment button and read by increaseCommentCount, and syncModel is a single pending like/comment
 * change that setSyncModel queues and getView applies.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.ArticleDetailActivity;
import com.jalleren.majorapp.activity.CollegeActivity;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.DynamicDetailActivity;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.LiveDetailActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.activity.MistakeSubjectListActivity;
import com.jalleren.majorapp.activity.ProductDetailActivity;
import com.jalleren.majorapp.activity.TestPaperOverviewActivity;
import com.jalleren.majorapp.activity.TopicDetailActivity;
import com.jalleren.majorapp.adapter.ImageGridAdapter;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.listener.ActionListener;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ImageLoader;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.TopicLinkManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.DynamicSyncModel;
import com.jalleren.majorapp.model.MedalEntity;
import com.jalleren.majorapp.model.events.BaseEvent;
import com.jalleren.majorapp.model.response.AttentionFriendResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.DynamicData;
import com.jalleren.majorapp.model.response.vo.RecommendUser;
import com.jalleren.majorapp.model.response.vo.TopicLive;
import com.jalleren.majorapp.utils.DialogUtils;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.utils.MedalUtils;
import com.jalleren.majorapp.view.ComplexTextView;
import com.jalleren.majorapp.view.InternalGridView;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Holders are stored as the tag of each row view, so recycled rows skip findViewById; every
 * handler is attached again on each bind and captures that bind's item.
 */
public class DynamicAdapter extends ArrayAdapter<DynamicData> {

	/**
	 * Each of these view fields holds only the typeId panel most recently inflated by getView.
	 * Every bind inflates a fresh panel and overwrites the field, so it points to whichever row
	 * was bound last, not to a fixed item.
	 */
	private View targetView;
	private View friendView;
	private View courseView;
	private View badgeView;
	private View errorView;
	private View liveView;
	private View articleView;
	/**
	 * One pending praise or comment change for a single dynamic. It is consumed by the first bind
	 * of the row whose dynamicId matches, and stays pending while no such row is bound.
	 */
	private DynamicSyncModel syncModel;
	/**
	 * Set by the comment button just before it posts the comment event; increaseCommentCount later
	 * uses it to find the row to update.
	 */
	private int clickedPosition;
	/**
	 * Called after a successful delete, once the item has been removed from the adapter.
	 */
	private ActionListener deleteListener;
	/**
	 * Stays null when no current user can be read, which keeps every delete button hidden.
	 */
	private String currentUserId;
	private UserDao userDao;

	private View studyPlanView;

	private View productView;

	private View reviewView;

	private View collegeView;

	private int viewMode = 0;

	private Context context;

	/**
	 * Reads the current user id once at construction, so a login or logout afterwards does not
	 * change which rows show a delete button.
	 */
	public DynamicAdapter(Context context) {
		super(context, 0);
		this.context = context;
		userDao = new UserDao(context);
		// Any failure while reading the stored user (for example no user row) is swallowed and
		// currentUserId stays null.
		try {
			currentUserId = userDao.getCurrentUser().getUserId();
		} catch (Exception e) {

		}
	}

	/**
	 * Adds one to the comment count of the row last tapped via its comment button, but only while
	 * that row is on screen. The visible TextView is updated directly, without a rebind.
	 */
	public void increaseCommentCount(ListView listView) {
		int start = listView.getFirstVisiblePosition();
		int end = listView.getLastVisiblePosition();
		// Example: first visible 10, last visible 15, clickedPosition 12 passes the check and
		// gives child index 12 - 10 = 2. If the row has scrolled off, nothing changes, not even
		// the model.
		if (clickedPosition >= start && clickedPosition <= end) {
			DynamicViewHolder holder = (DynamicViewHolder) listView.getChildAt(clickedPosition - start).getTag();
			// The new count comes from the displayed text, so it matches whatever the last bind
			// wrote from showDetail.commentCount.
			int count = Integer.parseInt(holder.commentCountView.getText().toString());
			holder.commentCountView.setText("" + (count + 1));
			// Keeps the model in step with the screen, so a later rebind shows the same
			// incremented number.
			getItem(clickedPosition).showDetail.commentCount = count + 1;
		}
	}

	public void setOnActionListener(ActionListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * Queues the change and rebinds visible rows; getView applies it to the matching dynamic and
	 * then clears it.
	 */
	public void setSyncModel(DynamicSyncModel syncModel) {
		this.syncModel = syncModel;
		notifyDataSetChanged();
	}

	// Item type "1" is a dynamic, "2" and "7" are articles, "5" topics/lives, "6" recommended users
	@Override
	public int getItemViewType(int position) {
		// Example: type "7" maps to 4 and "5" maps to 2. A type outside the listed ones maps to
		// -1, which no layout branch handles.
		return "1".equals(getItem(position).type) ? 0 : "2".equals(getItem(position).type) ? 1 : "5".equals(getItem(position).type) ? 2 : "6".equals(getItem(position).type) ? 3 : "7".equals(getItem(position).type) ? 4 : -1;
	}

	/**
	 * Matches the five values 0 to 4 that getItemViewType produces for known types, so ListView
	 * keeps a separate recycle pool for each layout.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only one of these three holders is assigned on each call, chosen by view type. The fill
		// code below reads only that one.
		DynamicViewHolder holder = null;
		RecommendViewHolder recommendHolder = null;
		ArticleViewHolder articleHolder = null;
		// A new row is inflated with the parent but not attached, so layout params come from the
		// ListView. Its holder is stored as the tag for later recycling.
		if (convertView == null) {
			if (getItemViewType(position) == 0) {
				holder = new DynamicViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_dynamic, parent, false);
				holder.headerView = (ImageViewPlus) convertView.findViewById(R.id.item_dynamic_header);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_dynamic_name);
				holder.locationView = (TextView) convertView.findViewById(R.id.item_dynamic_location);
				holder.collegeView = (TextView) convertView.findViewById(R.id.item_dynamic_collage);
				holder.collegeIconView = (ImageView) convertView.findViewById(R.id.item_dynamic_collage_icon);
				holder.timeView = (TextView) convertView.findViewById(R.id.item_dynamic_time);
				holder.contentView = (ComplexTextView) convertView.findViewById(R.id.item_dynamic_content);
				holder.contentSwitchView = (TextView) convertView.findViewById(R.id.item_dynamic_content_switch);
				holder.introContainer = (ViewGroup) convertView.findViewById(R.id.item_dynamic_intro);
				holder.commentCountView = (TextView) convertView.findViewById(R.id.item_dynamic_comment_count);
				holder.commentButton = (ImageButton) convertView.findViewById(R.id.item_dynamic_btn_comment_count);
				holder.praiseCountView = (TextView) convertView.findViewById(R.id.item_dynamic_praise_count);
				holder.praiseButton = (ImageButton) convertView.findViewById(R.id.item_dynamic_btn_praise_count);
				holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_dynamic_btn_delete);
				holder.attentionButton = (Button) convertView.findViewById(R.id.item_btn_attention_friend);
				convertView.setTag(holder);
			} else if (getItemViewType(position) == 1 || getItemViewType(position) == 4) {
				articleHolder = new ArticleViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_article, parent, false);
				articleHolder.typeView = (TextView) convertView.findViewById(R.id.item_article_type);
				articleHolder.introductionView = (TextView) convertView.findViewById(R.id.item_article_introduction);
				articleHolder.imageView = (ImageView) convertView.findViewById(R.id.item_article_img);
				convertView.setTag(articleHolder);
			} else {
				recommendHolder = new RecommendViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_school_mate_recommend, parent, false);
				recommendHolder.container = (LinearLayout) convertView.findViewById(R.id.item_recommend_container);
				convertView.setTag(recommendHolder);
			}
		} else {
			if (getItemViewType(position) == 0) {
				holder = (DynamicViewHolder) convertView.getTag();
			} else if (getItemViewType(position) == 1 || getItemViewType(position) == 4) {
				articleHolder = (ArticleViewHolder) convertView.getTag();
			} else {
				recommendHolder = (RecommendViewHolder) convertView.getTag();
			}
		}

		// Declared final so the anonymous click listeners below can capture the item bound in this
		// call.
		final DynamicData item = getItem(position);
		if (getItemViewType(position) == 0) {
			// loadProcessedImage is used for the round avatar; R.drawable.attention_header is the
			// fallback image.
			ImageLoader.getInstance().loadProcessedImage(getContext(), item.showDetail.userImg, R.drawable.attention_header, holder.headerView);

			holder.headerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Login gate used by most handlers in this class: with no logged-in user it
					// opens the login screen and finishes the host. The cast requires the
					// adapter's context to be an Activity.
					boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
					if (!loggedIn) {
						LoginAndRegisterActivity.start(context);
						((Activity) getContext()).finish();
					} else {
						String userName = item.showDetail.userNickName;
						String userId = item.showDetail.userId;
						FriendHomeActivity.start(getContext(), userName, userId);
					}
				}
			});

			holder.nameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
					if (!loggedIn) {
						LoginAndRegisterActivity.start(context);
						((Activity) getContext()).finish();
					} else {
						String userName = item.showDetail.userNickName;
						String userId = item.showDetail.userId;
						FriendHomeActivity.start(getContext(), userName, userId);
					}
				}
			});

			holder.nameView.setText(item.showDetail.userNickName);
			holder.timeView.setText(item.showDetail.createDate);

			// Province and city are joined with one space. A null part is printed as "null" by
			// string concatenation.
			holder.locationView.setText(item.showDetail.provinceName + " " + item.showDetail.cityName);

			// Joins the target colleges, each followed by a space. Example: ["A", "B"] gives "A B
			// ".
			StringBuffer buffer = new StringBuffer("");
			for (String college : item.showDetail.userTargetColleges) {
				buffer.append(college + " ");
			}
			// With no target colleges the text is empty and the icon is hidden as well. A null
			// list would already have failed in the loop above.
			if (item.showDetail.userTargetColleges.size() == 0) {
				holder.collegeIconView.setVisibility(View.GONE);
			} else {
				holder.collegeIconView.setVisibility(View.VISIBLE);
			}
			holder.collegeView.setText(buffer.toString());

			// Apply a pending praise/comment change made elsewhere to the matching dynamic once
			if (syncModel != null) {
				// The change is applied directly to the model fields, so it persists across later
				// binds. Clearing syncModel afterwards keeps a rebind from applying it a second
				// time. Example: "type_praise_add" on likeCount 7 gives 8 and like true.
				if (syncModel.dynamicId.equals(item.showDetail.dynamicId)) {
					if (syncModel.type.equals("type_praise_add")) {
						item.showDetail.likeCount = item.showDetail.likeCount + 1;
						item.showDetail.like = true;
					} else if (syncModel.type.equals("type_praise_less")) {
						item.showDetail.likeCount = item.showDetail.likeCount - 1;
						item.showDetail.like = false;
					} else if (syncModel.type.equals("type_comment_add")) {
						item.showDetail.commentCount = item.showDetail.commentCount + 1;
					}
					syncModel = null;
				}
			}

			// Counts are written after the sync step, so a freshly applied change appears on this
			// same bind.
			holder.commentCountView.setText(item.showDetail.commentCount + "");
			holder.praiseCountView.setText(item.showDetail.likeCount + "");
			holder.contentView.setText(item.showDetail.content);
			// Tapping the text opens the dynamic detail, the same target as tapping the whole row
			// below.
			holder.contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
					if (!loggedIn) {
						LoginAndRegisterActivity.start(context);
						((Activity) getContext()).finish();
					} else {
						DynamicDetailActivity.start(context, item.showDetail.typeId, item.showDetail.dynamicId);
					}
				}
			});
			// Final copies so the posted Runnable and the toggle listener can reach this row's
			// views.
			final TextView contentView = holder.contentView;
			final TextView switchView = holder.contentSwitchView;
			// The line count exists only after the TextView has been laid out, so the check is
			// posted to run after layout. Because it runs after this bind finishes, it also
			// measures text that the typeId 11 branch replaces later. Text longer than five lines
			// is cut to five and the toggle is shown.
			holder.contentView.post(new Runnable() {
				@Override
				public void run() {
					if (contentView.getLineCount() > 5) {
						switchView.setVisibility(View.VISIBLE);
						contentView.setMaxLines(5);
						switchView.setText("展开");
					} else {
						switchView.setVisibility(View.GONE);
					}
				}
			});

			// A max of 5 marks the collapsed state. Expanding sets a limit of 1000, large enough
			// for the full text, and changes the label; tapping again collapses back to 5.
			holder.contentSwitchView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (contentView.getMaxLines() == 5) {
						contentView.setMaxLines(1000);
						switchView.setText("收起");
					} else {
						contentView.setMaxLines(5);
						switchView.setText("展开");
					}
				}
			});

			// The row's own click also opens the detail screen. Each bind replaces the listener,
			// so it always refers to the current item.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
					if (!loggedIn) {
						LoginAndRegisterActivity.start(context);
						((Activity) getContext()).finish();
					} else {
						DynamicDetailActivity.start(getContext(), item.showDetail.typeId, item.showDetail.dynamicId);
					}
				}
			});

			// Follow is offered only when the author is not already a friend. The owner check
			// below can hide it again.
			if (item.showDetail.friend) {
				holder.attentionButton.setVisibility(View.GONE);
			} else {
				holder.attentionButton.setVisibility(View.VISIBLE);
			}

			// The delete button needs a known user id, an active login and authorship of the item.
			// For the author's own posts, the attention button is also forced hidden, overriding
			// the friend check above, so this block must run after it.
			if (TextUtils.isEmpty(currentUserId)) {
				holder.deleteButton.setVisibility(View.GONE);
			} else {
				boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
				if (loggedIn) {
					if (currentUserId.equals(item.showDetail.userId)) {
						holder.deleteButton.setVisibility(View.VISIBLE);
						holder.attentionButton.setVisibility(View.GONE);
					} else {
						holder.deleteButton.setVisibility(View.GONE);
					}
				} else {
					holder.deleteButton.setVisibility(View.GONE);
				}
			}

			// The icon follows the like flag, which the praise handler flips and the sync step may
			// also change.
			if (item.showDetail.like) {
				holder.praiseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_hight));
			} else {
				holder.praiseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.like_normal));
			}

			holder.praiseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// The praise button only reacts when the context's class passes
					// isAssignableFrom against HomeActivity or TopicDetailActivity. In other hosts
					// a tap does nothing, not even logging the analytics event.
					if (context.getClass().isAssignableFrom(HomeActivity.class) || context.getClass().isAssignableFrom(TopicDetailActivity.class)) {
						MobclickAgent.onEvent(context, "News_Zan");
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							// The same likeDynamic call is made whether or not the item is already
							// liked. On success the local state flips: likeCount 3 with like false
							// becomes 4 and true, and 4 with true becomes 3 and false.
							ApiClient.getInstance().likeDynamic(getContext(), item.showDetail.dynamicId, new ResponseListener() {
								public void handleResponse(BaseResponse response) {
									if (item.showDetail.like) {
										item.showDetail.likeCount = item.showDetail.likeCount - 1;
									} else {
										item.showDetail.likeCount = item.showDetail.likeCount + 1;
									}

									item.showDetail.like = !item.showDetail.like;
									// A full rebind redraws the icon and count from the updated
									// model.
									notifyDataSetChanged();
								}

								@Override
								public void onFailed(Request request, String errorCode, String errorMessage) {
									// A failed request leaves like and likeCount unchanged and
									// shows the server's message.
									ToastUtil.show(getContext(), errorMessage);
								}

								@Override
								public void onSuccess(Object response) {
									handleResponse((BaseResponse) response);
								}
							});
						}
					}
				}
			});

			// Limited to the same two host classes as the praise button.
			holder.commentButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (context.getClass().isAssignableFrom(HomeActivity.class) || context.getClass().isAssignableFrom(TopicDetailActivity.class)) {
						MobclickAgent.onEvent(context, "News_Remark");
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							// Records the row before posting, so that increaseCommentCount can
							// find it later. The event carries only the dynamicId, and subscribers
							// on the default EventBus pick it up.
							clickedPosition = position;
							BaseEvent.DynamicCommentEvent event = new BaseEvent.DynamicCommentEvent();
							event.setData(item.showDetail.dynamicId);
							EventBus.getDefault().post(event);
						}
					}
				}
			});

			// Final alias of the holder, so the follow callback can hide this row's button.
			final DynamicViewHolder holder_ = holder;

			holder.attentionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					MobclickAgent.onEvent(context, "News_AddFocus");
					boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
					if (!loggedIn) {
						LoginAndRegisterActivity.start(getContext());
						((Activity) getContext()).finish();
					} else {
						// On success the button is hidden only in the view, and showDetail.friend
						// is not set. A later rebind decides visibility from the model again.
						ApiClient.getInstance().followFriend(getContext(), item.showDetail.userId, new ResponseListener() {
							public void handleResponse(final AttentionFriendResponse response) {
								holder_.attentionButton.setVisibility(View.GONE);

								// The recommended-product dialog appears at most once per
								// formatted day after "never" is chosen. The stored date is
								// compared with today's DateUtils.formatDate string, so storing
								// today suppresses it until the string changes the next day.
								if (!com.jalleren.majorapp.manager.UserPreferenceManager.getInstance(context).getRecommendHiddenDate().equals(com.jalleren.majorapp.utils.DateUtils.formatDate(new Date()))) {
									final DialogUtils utils = new DialogUtils(context);
									// The three listeners are, in order: skip (dismiss), go
									// (dismiss, then open the recommended product by id) and never
									// (store today's date, then dismiss).
									utils.showRecommendProductDialog(response.data.recommendedProduct.img, response.data.recommendedProduct.name, new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											MobclickAgent.onEvent(context, "Layer_RecCurr_Skip");
											utils.dismiss();
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											MobclickAgent.onEvent(context, "Layer_RecCurr_Go");
											utils.dismiss();
											ProductDetailActivity.start(context, response.data.recommendedProduct.id);
										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											MobclickAgent.onEvent(context, "Layer_RecCurr_Never");
											com.jalleren.majorapp.manager.UserPreferenceManager.getInstance(context).setRecommendHiddenDate(com.jalleren.majorapp.utils.DateUtils.formatDate(new Date()));
											utils.dismiss();
										}
									});
									utils.show();
								}
							}

							@Override
							public void onFailed(Request request, String errorCode, String errorMessage) {
								ToastUtil.show(getContext(), errorMessage);
							}

							@Override
							public void onSuccess(Object response) {
								handleResponse((AttentionFriendResponse) response);
							}
						});
					}
				}
			});

			// Delete asks for confirmation first, then calls deleteDynamic only after the confirm
			// item is chosen.
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
					if (!loggedIn) {
						LoginAndRegisterActivity.start(context);
						((Activity) getContext()).finish();
					} else {
						SheetDialog sheetDialog = new SheetDialog(context).builder();
						sheetDialog.setTitle("确定删除此条动态？");
						sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
							@Override
							public void onClick(int which) {
								ApiClient.getInstance().deleteDynamic(context, item.showDetail.dynamicId, new ResponseListener() {
									public void handleResponse(BaseResponse response) {
										// The item is removed from the adapter only after the
										// server succeeds. deleteListener runs afterwards, so a
										// host reading the adapter already sees the smaller list.
										remove(item);
										notifyDataSetChanged();

										if (deleteListener != null) {
											deleteListener.onAction();
										}
										ToastUtil.show(context, "动态删除成功");
									}

									@Override
									public void onFailed(Request request, String errorCode, String errorMessage) {
										ToastUtil.show(context, errorMessage);
									}

									@Override
									public void onSuccess(Object response) {
										handleResponse((BaseResponse) response);
									}
								});
							}
						}).show();
					}
				}
			});

			// Each typeId branch clears introContainer and inflates a new panel into it, so a
			// recycled row never keeps another type's panel. The detail.empty flag decides whether
			// the panel is shown. An unlisted typeId hides the container.
			if ("2".equals(item.showDetail.typeId)) {
				targetView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type2_target, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(targetView);

				ImageView pic = (ImageView) targetView.findViewById(R.id.view_target_pic);
				TextView title = (TextView) targetView.findViewById(R.id.view_target_title);
				TextView major = (TextView) targetView.findViewById(R.id.view_target_major);

				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					// The logo address is built by concatenating detail.collegeId, so an empty id
					// still produces a request that falls back to the error drawable.
					String img = "http://www.college-logos.example/static/collegelogo/logo" + item.showDetail.detail.collegeId + ".jpg";
					Picasso.with(getContext()).load(img).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(pic);
					title.setText(item.showDetail.detail.collegeName);
					major.setText("");
					// Major names are appended to a cleared TextView, each followed by a space, as
					// with the college list above.
					for (String majorName : item.showDetail.detail.majorNames) {
						major.append(majorName + " ");
					}
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}

				targetView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// collegeId stays null when the detail has none. A logged-in tap then does
						// nothing, while a logged-out tap still goes to login.
						Integer collegeId = null;
						if (!TextUtils.isEmpty(item.showDetail.detail.collegeId)) {
							collegeId = Integer.parseInt(item.showDetail.detail.collegeId);
						}

						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(context);
							((Activity) getContext()).finish();
						} else if (collegeId != null) {
							CollegeActivity.start(getContext(), collegeId.intValue());
						}
					}
				});
			} else if ("3".equals(item.showDetail.typeId)) {
				// Friend panel: shows the referenced user's avatar, name, source name and target
				// colleges, and opens that user's home on tap.
				friendView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type3_friend, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(friendView);

				ImageViewPlus pic = (ImageViewPlus) friendView.findViewById(R.id.view_friend_pic);
				TextView title = (TextView) friendView.findViewById(R.id.view_friend_title);
				TextView subTitle = (TextView) friendView.findViewById(R.id.view_friend_location);
				TextView content = (TextView) friendView.findViewById(R.id.view_friend_college);

				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					// The stored avatar value is turned into a full address by
					// ImageUrls.getPhotoUrl before Picasso loads it.
					String img = ImageUrls.getPhotoUrl(item.showDetail.detail.userImg);
					Picasso.with(getContext()).load(img).placeholder(R.drawable.attention_header).error(R.drawable.attention_header).tag(getContext()).into(pic);
					title.setText(item.showDetail.detail.userNickName);
					subTitle.setText(item.showDetail.detail.userSourceName);
					content.setText("");
					for (String college : item.showDetail.detail.userTargetColleges) {
						content.append(college + " ");
					}
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}

				friendView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(context);
							((Activity) getContext()).finish();
						} else {
							String userName = item.showDetail.detail.userNickName;
							String userId = item.showDetail.detail.userId;
							FriendHomeActivity.start(getContext(), userName, userId);
						}
					}
				});
			} else if ("5".equals(item.showDetail.typeId)) {
				// Course panel: cover image, course name, teacher and the knowledge point names
				// joined by spaces.
				courseView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type5_course, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(courseView);

				ImageView pic = (ImageView) courseView.findViewById(R.id.view_course_pic);
				TextView title = (TextView) courseView.findViewById(R.id.view_course_title);
				TextView name = (TextView) courseView.findViewById(R.id.view_course_name);
				TextView content = (TextView) courseView.findViewById(R.id.view_course_knowledge);

				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					// An empty string becomes null because Picasso rejects an empty path but
					// accepts null and just shows the placeholder.
					String bigImg = "".equals(item.showDetail.detail.courseImg) ? null : item.showDetail.detail.courseImg;
					Picasso.with(getContext()).load(bigImg).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(pic);
					title.setText(item.showDetail.detail.courseName);
					name.setText(item.showDetail.detail.teacher);
					content.setText("");
					for (String knowledge : item.showDetail.detail.knowlegePointNames) {
						content.append(knowledge + " ");
					}
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}

				courseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							String subjectId = item.showDetail.detail.subjectId;
							String courseId = item.showDetail.detail.courseId;
							String img = item.showDetail.detail.courseImg;
							// Passes subject id, course id and cover image; the two middle
							// arguments are sent as null.
							CourseDetailActivity.launchWithCover(getContext(), subjectId, courseId, null, null, img);
						}
					}
				});
			} else if ("7".equals(item.showDetail.typeId)) {
				// Badge panel: image and intro come from the local MedalUtils table keyed by
				// medalCode, and the title comes from the server's medalName.
				badgeView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type7_badge, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(badgeView);

				ImageView pic = (ImageView) badgeView.findViewById(R.id.view_badge_pic);
				TextView title = (TextView) badgeView.findViewById(R.id.view_badge_title);
				TextView content = (TextView) badgeView.findViewById(R.id.view_badge_intro);

				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					// Whether a medalCode missing from the table returns null depends on
					// MedalUtils; the next line needs a non-null entity.
					MedalEntity medal = MedalUtils.getMedal(item.showDetail.detail.medalCode);
					pic.setImageResource(medal.img);
					title.setText(item.showDetail.detail.medalName);
					content.setText(medal.intro);
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}

				// For logged-in users this tap has no target; it only enforces the login gate.
				badgeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						}
					}
				});
			} else if ("8".equals(item.showDetail.typeId)) {
				// Type 8 always shows a fixed panel without checking detail.empty, and a logged-in
				// tap opens the mistake subject list.
				holder.introContainer.setVisibility(View.VISIBLE);
				errorView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type8_error, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(errorView);

				errorView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							MistakeSubjectListActivity.start(getContext());
						}
					}
				});
			} else if ("9".equals(item.showDetail.typeId)) {
				// Live panel: cover, title, and a line made of a prefix, the anchor name and the
				// anchor introduction.
				liveView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type9_live, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(liveView);

				ImageViewPlus pic = (ImageViewPlus) liveView.findViewById(R.id.view_live_pic);
				TextView title = (TextView) liveView.findViewById(R.id.view_live_title);
				TextView content = (TextView) liveView.findViewById(R.id.view_live_intro);

				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					String img = "".equals(item.showDetail.detail.liveImg) ? null : item.showDetail.detail.liveImg;
					Picasso.with(getContext()).load(img).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(pic);
					title.setText(item.showDetail.detail.liveTitle);
					content.setText("主播" + item.showDetail.detail.liveAnchor + " " + item.showDetail.detail.liveAnchorIntroduction);
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}

				liveView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							// A live with an empty id is ignored on tap instead of being opened.
							if (!TextUtils.isEmpty(item.showDetail.detail.liveId)) {
								LiveDetailActivity.start(getContext(), item.showDetail.detail.liveId);
							}
						}
					}
				});
			} else if ("10".equals(item.showDetail.typeId)) {
				// Article panel: cover, title and introduction. Unlike the other panels, its tap
				// skips the login gate and only needs a non-empty articleId.
				articleView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type10_article, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(articleView);

				ImageView pic = (ImageView) articleView.findViewById(R.id.view_article_pic);
				TextView title = (TextView) articleView.findViewById(R.id.view_article_title);
				TextView content = (TextView) articleView.findViewById(R.id.view_article_intro);

				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					String img = "".equals(item.showDetail.detail.articleImg) ? null : item.showDetail.detail.articleImg;
					Picasso.with(getContext()).load(img).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(pic);
					title.setText(item.showDetail.detail.articleTitle);
					content.setText(item.showDetail.detail.articleIntroduction);
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}

				articleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!TextUtils.isEmpty(item.showDetail.detail.articleId)) {
							ArticleDetailActivity.launch(getContext(), item.showDetail.detail.articleId);
						}
					}
				});
			} else if ("11".equals(item.showDetail.typeId)) {//自定义动态
				// Custom post: reuses the articleView field for an image grid and rewrites the
				// post text with topic links.
				articleView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type11_custom, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(articleView);

				InternalGridView gridView = (InternalGridView) articleView.findViewById(R.id.view_custom_images);
				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					// A new ImageGridAdapter is built on every bind and filled with the image list
					// from the detail.
					ImageGridAdapter adapter = new ImageGridAdapter(getContext(), false);
					gridView.setAdapter(adapter);
					adapter.addAll(item.showDetail.detail.imgs);
					// Overwrites the content text set earlier in getView with a version in which
					// the detail's topics are linked. It must stay after that setText or the links
					// would be lost.
					TopicLinkManager.getInstance().setTopicText(getContext(), item.showDetail.content, holder.contentView, item.showDetail.detail.topics);
					gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The list position parameter here shadows the row position. It is the
							// tapped image's index, passed to the preview as the starting page
							// over the full-size URLs.
							PhotoPreview.builder().setPhotos((ArrayList) ImageUrls.getFullUrls(item.showDetail.detail.imgs)).setCurrentItem(position).setShowDeleteButton(false).start((Activity) getContext());
						}
					});
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}
			} else if ("12".equals(item.showDetail.typeId)) {
				// Study plan panel. Types 12 and 13 share this layout and text, and neither sets a
				// click listener on it.
				studyPlanView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type12_studyplan, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(studyPlanView);

				TextView planContentView = (TextView) studyPlanView.findViewById(R.id.view_content);
				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					// Builds a sentence from the task count and the expected score gain. Example:
					// totalCount 8 and aimRaiseScore 15 place 8 and 15 into the fixed wording.
					planContentView.setText("学案共包含" + item.showDetail.detail.totalCount + "个任务，完成学案中的所有任务后，预计将会提升" + item.showDetail.detail.aimRaiseScore + "分！");
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}
			} else if ("13".equals(item.showDetail.typeId)) {
				studyPlanView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type12_studyplan, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(studyPlanView);

				TextView planContentView = (TextView) studyPlanView.findViewById(R.id.view_content);
				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					planContentView.setText("学案共包含" + item.showDetail.detail.totalCount + "个任务，完成学案中的所有任务后，预计将会提升" + item.showDetail.detail.aimRaiseScore + "分！");
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}
			} else if ("14".equals(item.showDetail.typeId)) {
				// Product panel reuses the study plan layout, using its text for the product name
				// and its view_pic image for the product picture.
				productView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type12_studyplan, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(productView);

				TextView productNameView = (TextView) productView.findViewById(R.id.view_content);
				ImageView imgView = (ImageView) productView.findViewById(R.id.view_pic);
				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					productNameView.setText(item.showDetail.detail.name);
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}

				// The picture is set whether or not detail.empty is true; an empty img string
				// shows the default image instead of requesting a URL.
				if (!"".equals(item.showDetail.detail.img)) {
					Picasso.with(context).load(ImageUrls.getPhotoUrl(item.showDetail.detail.img)).placeholder(R.drawable.attention_header).error(R.drawable.attention_header).into(imgView);
				} else {
					imgView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_image));
				}
				productView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							ProductDetailActivity.start(getContext(), item.showDetail.detail.id);
						}
					}
				});
			} else if ("15".equals(item.showDetail.typeId)) { //模考
				// Type 15 always shows a fixed panel whose tap opens the test paper overview.
				holder.introContainer.setVisibility(View.VISIBLE);

				reviewView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type15_review, null);
				holder.introContainer.removeAllViews();
				holder.introContainer.addView(reviewView);

				reviewView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							TestPaperOverviewActivity.start(getContext());
						}
					}
				});
			} else if ("16".equals(item.showDetail.typeId)) {//院校
				// College panel: logo built from collegeId like type 2, and the title is the
				// college name with a suffix added.
				collegeView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_type16_college, null);
				ImageView pic = (ImageView) collegeView.findViewById(R.id.view_college_pic);
				TextView title = (TextView) collegeView.findViewById(R.id.view_college_title);

				holder.introContainer.removeAllViews();
				holder.introContainer.addView(collegeView);

				if (!item.showDetail.detail.empty) {
					holder.introContainer.setVisibility(View.VISIBLE);
					String img = "http://www.college-logos.example/static/collegelogo/logo" + item.showDetail.detail.collegeId + ".jpg";
					Picasso.with(getContext()).load(img).placeholder(R.drawable.default_image).error(R.drawable.default_image).tag(getContext()).into(pic);
					title.setText(item.showDetail.detail.collegeName + "就业数据");
				} else {
					holder.introContainer.setVisibility(View.GONE);
				}
				collegeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							// Unlike type 2, the id is parsed with no empty check, so an empty or
							// non-numeric collegeId throws NumberFormatException on tap.
							CollegeActivity.start(getContext(), Integer.parseInt(item.showDetail.detail.collegeId));
						}
					}
				});
			} else {
				holder.introContainer.setVisibility(View.GONE);
			}
		} else if (getItemViewType(position) == 1) {
			// Type 1 article rows load articleImg; type 4 rows below fill the same holder but take
			// the image from imgUrl.
			ImageLoader.getInstance().loadImage(getContext(), item.showDetail.articleImg, R.drawable.default_image, articleHolder.imageView);
			if (!TextUtils.isEmpty(item.showDetail.articleIntroduction)) {
				articleHolder.introductionView.setVisibility(View.VISIBLE);
				articleHolder.introductionView.setText(item.showDetail.articleIntroduction);
			} else {
				articleHolder.introductionView.setVisibility(View.GONE);
			}
			articleHolder.typeView.setText(item.showDetail.typeName);
		} else if (getItemViewType(position) == 2) {
			// The container is cleared and one row is inflated per TopicLive. An empty list leaves
			// the container empty and the rows are not recycled.
			recommendHolder.container.removeAllViews();
			for (final TopicLive live : item.showDetail.topicLives) {
				View topicView = LayoutInflater.from(getContext()).inflate(R.layout.view_topic_item, null);
				ImageView imageView = (ImageView) topicView.findViewById(R.id.view_topic_image);
				TextView typeView = (TextView) topicView.findViewById(R.id.view_topic_type);
				TextView nameView = (TextView) topicView.findViewById(R.id.view_topic_name);
				TextView countView = (TextView) topicView.findViewById(R.id.view_topic_count);
				TextView buttonView = (TextView) topicView.findViewById(R.id.view_topic_btn);

				nameView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							// Prefixing "" turns type into a string for any field type. Type 1
							// opens a topic with the id parsed as an int; anything else opens a
							// live by its string id.
							if ("1".equals("" + live.type)) {
								TopicDetailActivity.start(getContext(), Integer.parseInt(live.id));
							} else {
								LiveDetailActivity.start(getContext(), live.id);
							}
						}
					}
				});

				buttonView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							if ("1".equals("" + live.type)) {
								TopicDetailActivity.start(getContext(), Integer.parseInt(live.id));
							} else {
								LiveDetailActivity.start(getContext(), live.id);
							}
						}
					}
				});

				ImageLoader.getInstance().loadImage(getContext(), live.img, R.drawable.default_image, imageView);

				// Topics get hash marks around the title, a topic badge in orange and a join
				// count. Lives get a different badge color and labels chosen by liveStatus.
				if ("1".equals("" + live.type)) {
					nameView.setText("#" + live.title + "#");
					typeView.setText("话题");
					typeView.setBackgroundColor(getContext().getResources().getColor(R.color.orange));
					countView.setText(live.joinCount + "人已参与");
					buttonView.setText("参与话题");
				} else {
					nameView.setText(live.title);
					typeView.setText("直播");
					typeView.setBackgroundColor(getContext().getResources().getColor(R.color.btn_login));
					// liveStatus 1 shows reservation wording for the count and button; any other
					// status shows join wording.
					if ("1".equals(("" + live.liveStatus))) {
						countView.setText(live.joinCount + "人已预约");
						buttonView.setText("预约直播");
					} else {
						countView.setText(live.joinCount + "人已参与");
						buttonView.setText("加入直播");
					}
				}
				recommendHolder.container.addView(topicView);
			}
		} else if (getItemViewType(position) == 3) {
			// One row per recommended user, rebuilt from scratch on each bind.
			recommendHolder.container.removeAllViews();
			for (final RecommendUser user : item.showDetail.users) {
				View userView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_item, null);
				ImageViewPlus imageView = (ImageViewPlus) userView.findViewById(R.id.view_user_header);

				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							FriendHomeActivity.start(getContext(), user.userNickName, user.userId);
						}
					}
				});

				// Analytics parameters for this user row. Each follow tap overwrites the same
				// single key before logging.
				final HashMap<String, String> params = new HashMap<>();
				TextView userNameView = (TextView) userView.findViewById(R.id.view_user_name);
				TextView collegeView = (TextView) userView.findViewById(R.id.view_user_college);
				TextView comradeView = (TextView) userView.findViewById(R.id.comrade_sign);
				final TextView attentionButton = (TextView) userView.findViewById(R.id.view_user_btn);
				final TextView unfollowButton = (TextView) userView.findViewById(R.id.view_unfollow_user_btn);

				attentionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Records whether the recommended user is a comrade, taken from
						// user.comrade.
						if (user.comrade) {
							params.put("是否是战友", "yes");
						} else {
							params.put("是否是战友", "no");
						}
						MobclickAgent.onEvent(context, "News_AddTJFren", params);

						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							ApiClient.getInstance().followFriend(getContext(), user.userId, new ResponseListener() {
								public void handleResponse(final AttentionFriendResponse response) {
									// Success swaps the follow button for the unfollow button in
									// this row only. The swap is not saved in RecommendUser, and a
									// rebind inflates fresh rows.
									attentionButton.setVisibility(View.GONE);
									unfollowButton.setVisibility(View.VISIBLE);
									if (!com.jalleren.majorapp.manager.UserPreferenceManager.getInstance(context).getRecommendHiddenDate().equals(com.jalleren.majorapp.utils.DateUtils.formatDate(new Date()))) {
										final DialogUtils utils = new DialogUtils(context);
										utils.showRecommendProductDialog(response.data.recommendedProduct.img, response.data.recommendedProduct.name, new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												MobclickAgent.onEvent(context, "Layer_RecCurr_Skip");
												utils.dismiss();
											}
										}, new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												MobclickAgent.onEvent(context, "Layer_RecCurr_Go");
												utils.dismiss();
												ProductDetailActivity.start(context, response.data.recommendedProduct.id);
											}
										}, new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												MobclickAgent.onEvent(context, "Layer_RecCurr_Never");
												com.jalleren.majorapp.manager.UserPreferenceManager.getInstance(context).setRecommendHiddenDate(com.jalleren.majorapp.utils.DateUtils.formatDate(new Date()));
												utils.dismiss();
											}
										});
										utils.show();
									}
								}

								@Override
								public void onFailed(Request request, String errorCode, String errorMessage) {
									ToastUtil.show(getContext(), errorMessage);
								}

								@Override
								public void onSuccess(Object response) {
									handleResponse((AttentionFriendResponse) response);
								}
							});
						}
					}
				});

				unfollowButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						boolean loggedIn = UserConfig.getInstance(getContext()).hasLoginUser();
						if (!loggedIn) {
							LoginAndRegisterActivity.start(getContext());
							((Activity) getContext()).finish();
						} else {
							// Unfollow reverses the swap on success; a failure leaves both buttons
							// unchanged and shows the message.
							ApiClient.getInstance().unfollowFriend(getContext(), user.userId, new ResponseListener() {
								public void handleResponse(BaseResponse response) {
									attentionButton.setVisibility(View.VISIBLE);
									unfollowButton.setVisibility(View.GONE);
								}

								@Override
								public void onFailed(Request request, String errorCode, String errorMessage) {
									ToastUtil.show(getContext(), errorMessage);
								}

								@Override
								public void onSuccess(Object response) {
									handleResponse((BaseResponse) response);
								}
							});
						}
					}
				});

				ImageLoader.getInstance().loadProcessedImage(getContext(), user.userImg, R.drawable.attention_header, imageView);
				userNameView.setText(user.userNickName);
				collegeView.setText(user.collegeName);
				// The college line is hidden when collegeName is empty or null.
				if (TextUtils.isEmpty(user.collegeName)) {
					collegeView.setVisibility(View.GONE);
				} else {
					collegeView.setVisibility(View.VISIBLE);
				}

				// Shows the comrade marker only for users flagged comrade.
				if (user.comrade) {
					comradeView.setVisibility(View.VISIBLE);
				} else {
					comradeView.setVisibility(View.GONE);
				}
				recommendHolder.container.addView(userView);
			}
		} else if (getItemViewType(position) == 4) {
			ImageLoader.getInstance().loadImage(getContext(), item.showDetail.imgUrl, R.drawable.default_image, articleHolder.imageView);
			if (!TextUtils.isEmpty(item.showDetail.articleIntroduction)) {
				articleHolder.introductionView.setVisibility(View.VISIBLE);
				articleHolder.introductionView.setText(item.showDetail.articleIntroduction);
			} else {
				articleHolder.introductionView.setVisibility(View.GONE);
			}
			articleHolder.typeView.setText(item.showDetail.typeName);
		}
		return convertView;
	}

	/**
	 * Cached views of a post row. increaseCommentCount also reads commentCountView from here
	 * through the row's tag.
	 */
	class DynamicViewHolder {

		ImageViewPlus headerView;
		TextView nameView;
		TextView locationView;
		TextView collegeView;
		ImageView collegeIconView;
		TextView timeView;
		ComplexTextView contentView;
		TextView contentSwitchView;
		ViewGroup introContainer;
		TextView commentCountView;
		TextView praiseCountView;
		ImageView deleteButton;
		Button attentionButton;
		ImageButton praiseButton;
		ImageButton commentButton;
	}

	/**
	 * Holder for the topic/live and recommended-user rows; container is emptied and refilled on
	 * every bind.
	 */
	class RecommendViewHolder {

		LinearLayout container;
	}

	/**
	 * Holder shared by view types 1 and 4.
	 */
	class ArticleViewHolder {

		TextView typeView;
		TextView introductionView;
		ImageView imageView;
	}

	/**
	 * Runs the normal adapter notification first, then writes a debug log entry, so each rebind
	 * from the like and delete handlers shows up in logcat.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		Log.d("DynamicAdapter", "notifyDataSetChanged");
	}
}
