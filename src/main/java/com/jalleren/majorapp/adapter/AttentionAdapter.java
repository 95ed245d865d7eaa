/*
 * Adapts a list of MineAttentionEntity records to list rows that show each person's avatar, name,
 * school, target and percent, plus one of two buttons chosen by the entity's added flag. Tapping
 * the visible button sends a follow or unfollow request through ApiClient. On success the row's
 * buttons swap, the entity's flag flips and notifyDataSetChanged rebinds the rows, so the caller's
 * entities see every change. A user who is not logged in is sent to the login screen instead, and
 * tapping the avatar opens FriendHomeActivity for that person.
 */
package com.jalleren.majorapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.FriendHomeActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.MineAttentionEntity;
import com.jalleren.majorapp.model.response.AttentionFriendResponse;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import okhttp3.Request;

public class AttentionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports zero rows, so the list never asks getView for a position.
     */
    private List<MineAttentionEntity> attentionList;

    private UserDao dao;
    private String userId;
    public AttentionAdapter(Context context, List<MineAttentionEntity> attentionList) {
        this.context = context;
        this.attentionList = attentionList;
        this.inflater = LayoutInflater.from(context);
        dao = new UserDao(context);
        try {
            userId = dao.getCurrentUser().getUserId();
        }catch (Exception e){

        }
    }

    /**
     * Reads the entity straight from the list, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public MineAttentionEntity getAttention(int position){
        return this.attentionList.get(position);
    }

    @Override
    public int getCount() {
        return attentionList == null ? 0 : attentionList.size();
    }

    @Override
    public Object getItem(int position) {
        return getAttention(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Caches the row's child views so findViewById runs only when a row is first inflated; the
        // holder lives in the view's tag and is read back when the row is recycled.
        class AttentionHolder{
            ImageViewPlus headerImage;
            TextView nameText;
            TextView schoolText;
            TextView targetText;
            TextView percentText;
            Button addFriendButton;
            Button attentionButton;
            ImageView schoolIcon;
            ImageView collegeIcon;
            ImageView metalIcon;
        }
        AttentionHolder holder = null;
        if (convertView == null){
            // No parent is given, so the layout_ attributes on the layout's root are ignored.
            convertView = inflater.inflate(R.layout.item_mine_attention, null);
            holder = new AttentionHolder();
            holder.headerImage = (ImageViewPlus) convertView.findViewById(R.id.item_img_attention_header);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_tv_attention_name);
            holder.schoolText = (TextView) convertView.findViewById(R.id.item_tv_attention_school);
            holder.targetText = (TextView) convertView.findViewById(R.id.item_tv_attention_target);
            holder.percentText = (TextView) convertView.findViewById(R.id.item_tv_attention_percent);
            holder.addFriendButton = (Button) convertView.findViewById(R.id.item_btn_add_friend);
            holder.attentionButton = (Button) convertView.findViewById(R.id.item_btn_attention_friend);
            holder.schoolIcon = (ImageView) convertView.findViewById(R.id.img_friend_school);
            holder.collegeIcon = (ImageView) convertView.findViewById(R.id.img_friend_collage);
            holder.metalIcon = (ImageView) convertView.findViewById(R.id.img_friend_metal);
            convertView.setTag(holder);
        }else {
            holder = (AttentionHolder) convertView.getTag();
        }
        // Resets the avatar to the default drawable first, so a recycled row does not show the
        // previous person's picture while the new load runs or when no header is set.
        holder.headerImage.setImageDrawable(context.getResources().getDrawable(R.drawable.attention_header));
        holder.nameText.setText(attentionList.get(position).getName());
        holder.schoolText.setText(attentionList.get(position).getSchool());
        holder.targetText.setText(attentionList.get(position).getTarget());
        holder.percentText.setText(attentionList.get(position).getPercent());
        //留空显示——
        if (TextUtils.isEmpty(attentionList.get(position).getSchool())){
            // Visibility is set in both branches because a recycled row may carry state from an
            // earlier bind; an empty or null school shows a dash placeholder.
            holder.schoolText.setVisibility(View.VISIBLE);
            holder.schoolIcon.setVisibility(View.VISIBLE);
            holder.schoolText.setText("——");
        }else{
            holder.schoolText.setVisibility(View.VISIBLE);
            holder.schoolIcon.setVisibility(View.VISIBLE);
            holder.schoolText.setText(attentionList.get(position).getSchool());
        }
        //留空显示考虑中
        if (TextUtils.isEmpty(attentionList.get(position).getTarget())){
            // Same pattern for the target: an empty or null value shows placeholder text, and
            // visibility is reasserted for recycled rows.
            holder.targetText.setVisibility(View.VISIBLE);
            holder.collegeIcon.setVisibility(View.VISIBLE);
            holder.targetText.setText("考虑中...");
        }else{
            holder.targetText.setVisibility(View.VISIBLE);
            holder.collegeIcon.setVisibility(View.VISIBLE);
            holder.targetText.setText(attentionList.get(position).getTarget());
        }
        //留空隐藏
        if(TextUtils.isEmpty(attentionList.get(position).getPercent())){
            // Unlike school and target, an empty percent hides both the text and metalIcon instead
            // of showing a placeholder.
            holder.percentText.setVisibility(View.GONE);
            holder.metalIcon.setVisibility(View.GONE);
        }else{
            holder.percentText.setVisibility(View.VISIBLE);
            holder.metalIcon.setVisibility(View.VISIBLE);
            holder.percentText.setText(attentionList.get(position).getPercent());
        }
        // Only an exact empty string skips the load; any pending request for this image view is
        // then cancelled, so a late result meant for the row's earlier bind cannot replace the
        // default avatar set above.
        if (!"".equals(attentionList.get(position).getHeader())){
            String url = ImageUrls.getPhotoUrl(attentionList.get(position).getHeader());
            // The request is tagged with the row holder, and both the placeholder and the error
            // image fall back to the default avatar.
            Picasso.with(context).load(url).placeholder(R.drawable.attention_header).error(R.drawable.attention_header).tag(holder).into(holder.headerImage);

        } else {
            Picasso.with(context).cancelRequest(holder.headerImage);
        }
        // An added entity shows the item_btn_add_friend button, which leads to the unfollow
        // dialog; otherwise the follow button shows. After each bind exactly one of the two is
        // visible.
        if (attentionList.get(position).isAdded()){
            holder.attentionButton.setVisibility(View.GONE);
            holder.addFriendButton.setVisibility(View.VISIBLE);
        }else {
            holder.attentionButton.setVisibility(View.VISIBLE);
            holder.addFriendButton.setVisibility(View.GONE);
        }
        // Final so the anonymous listener and the response callbacks can reach this row's buttons
        // after the request returns.
        final AttentionHolder clickHolder = holder;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.item_btn_attention_friend:
                        // The analytics event is logged on every tap, before the login and
                        // throttle checks.
                        MobclickAgent.onEvent(context,"College_ZhanYou_GuanZhu");
                        // With no logged-in user the login screen starts and the host is finished;
                        // the cast requires the adapter's context to be an Activity, or it throws
                        // ClassCastException.
                        if(!UserConfig.getInstance(context).hasLoginUser()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity)context).finish();
                            return;
                        }
                        // When ClickThrottle rejects the tap, no request is sent.
                        if (ClickThrottle.isClickAllowed()){
                            // The numeric id is turned into a string by concatenation; position is
                            // the one captured for this bind.
                            ApiClient.getInstance().followFriend(context, "" + attentionList.get(position).getId(), new ResponseListener() {
                                @Override
                                public void onSuccess(Object data) {
                                    // The response is cast to AttentionFriendResponse, but none of
                                    // its fields are read.
                                    onFollowSuccess((AttentionFriendResponse) data);
                                }

                                @Override
                                public void onFailed(Request req, String errCode, String errMsg) {
                                    // On failure the server's message is shown, and the entity and
                                    // buttons stay as they were.
                                    ToastUtil.show(context,errMsg);
                                }

                                public void onFollowSuccess(AttentionFriendResponse baseResponse) {
                                    // Buttons swap at once, then the flag is set so later binds
                                    // keep the same state, and notifyDataSetChanged redraws every
                                    // row.
                                    clickHolder.attentionButton.setVisibility(View.GONE);
                                    clickHolder.addFriendButton.setVisibility(View.VISIBLE);
                                    attentionList.get(position).setAdded(true);
                                    notifyDataSetChanged();
                                }
                            });
                        }

                        break;
                    case R.id.item_btn_add_friend:
                        //用户没有登录的情况
                        if(!UserConfig.getInstance(context).hasLoginUser()) {
                            LoginAndRegisterActivity.start(context);
                            ((Activity)context).finish();
                            return;
                        }
                        // Unfollowing needs confirmation: the request is sent only when the user
                        // picks the single sheet item.
                        SheetDialog sheetDialog = new SheetDialog(context).builder();
                        sheetDialog.setTitle("确定不再关注此人？");
                        sheetDialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black, new SheetDialog.SheetItemListener() {
                            @Override
                            public void onClick(int which) {
                                ApiClient.getInstance().unfollowFriend(context, "" + attentionList.get(position).getId(), new ResponseListener() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        onUnfollowSuccess((BaseResponse) data);
                                    }

                                    @Override
                                    public void onFailed(Request req, String errCode, String errMsg) {
                                        ToastUtil.show(context, errMsg);
                                    }

                                    public void onUnfollowSuccess(BaseResponse baseResponse) {
                                        // Mirror of the follow success path: the follow button
                                        // returns and the flag is cleared before the rows are
                                        // redrawn.
                                        clickHolder.attentionButton.setVisibility(View.VISIBLE);
                                        clickHolder.addFriendButton.setVisibility(View.GONE);
                                        attentionList.get(position).setAdded(false);
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }).show();
                        break;
                    case R.id.item_img_attention_header:
                        // An avatar tap needs no login; it passes the person's name and the id, as
                        // a string, to FriendHomeActivity.
                        String names = attentionList.get(position).getName();
                        String ids = ""+attentionList.get(position).getId();
                        FriendHomeActivity.start(context,names,ids);
                        break;
                    default:break;
                }
            }
        };
        // Both buttons and the avatar share one listener that dispatches on the clicked view's id.
        // A new listener is created and set on every bind.
        holder.addFriendButton.setOnClickListener(clickListener);
        holder.attentionButton.setOnClickListener(clickListener);
        holder.headerImage.setOnClickListener(clickListener);
        return convertView;
    }
}
