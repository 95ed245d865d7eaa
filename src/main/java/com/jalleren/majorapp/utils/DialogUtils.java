/*
 * Builds the app's custom popup dialogs on one Dialog subclass: a friend-recommendation list, a
 * course recommendation, a coupon card and a coupon-arrival notice. Each show method swaps in its
 * own layout with setContentView and fills the views from its arguments. It loads remote images
 * through Picasso, using ImageUrls to build the full address, and wires up the caller's click
 * listeners. The code here never calls show or dismiss. initCouponNotice reuses the coupon layout
 * and then hides its date row.
 */
package com.jalleren.majorapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.RecommendedComradesEntity;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 描述： 弹出dialogUtils
 */

public class DialogUtils extends Dialog {

    /**
     * Used for inflating items, reading resources and tagging Picasso requests.
     */
    private Context context;

    public DialogUtils(Context context) {
        // Every dialog built by this class uses the dialog_custom style.
        super(context, R.style.dialog_custom);
        this.context = context;
    }


    /**
     *推荐好友
     */
    public void showRecommendFriendDialog(List<RecommendedComradesEntity> data, View.OnClickListener closeOnClickListener, View.OnClickListener addFriendOnClickListener) {
        // Calling setContentView again replaces any earlier layout, so items from a previous call
        // are not kept in the container.
        setContentView(R.layout.dialog_recommend_friend);
        ImageView cloce = (ImageView) findViewById(R.id.close);
        TextView addFriend = (TextView) findViewById(R.id.add_friend);
        TextView cancel = (TextView) findViewById(R.id.ignore);
        LinearLayout addList = (LinearLayout) findViewById(R.id.recommend_friend_container);
        // One item view is inflated and appended per entry, in list order; an empty list leaves
        // the container empty.
        if (data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                // Inflating with no parent drops the item root's layout_* attributes, and addView
                // then gives the item the container's default layout params.
                View friendItem = LayoutInflater.from(context).inflate(R.layout.item_dialog_recommend_friend, null);
                com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus head = (ImageViewPlus) friendItem.findViewById(R.id.header);
                TextView name = (TextView) friendItem.findViewById(R.id.name);
                TextView content = (TextView) friendItem.findViewById(R.id.aim);
                // Only an exact empty string takes the local default header. Any other value,
                // including null, goes through getPhotoUrl, which returns null for null and puts
                // the photo path in front of relative names.
                if ("".equals(data.get(i).getUserImg())) {
                    head.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_user_header));
                } else {
                    Picasso.with(context).load(ImageUrls.getPhotoUrl(data.get(i).getUserImg())).placeholder(R.drawable.total_rank_user_header).error(R.drawable.total_rank_user_header).tag(context).into(head);
                }
                // A target-colleges string shorter than four characters, such as an empty
                // list, shows no text. For example, ["A","B"] becomes "A  B".
                name.setText(data.get(i).getUserNickName());
                // 去掉首尾的 [" 和 "]，各目标院校之间用空格分隔
                String targetColleges = data.get(i).getTargetColleges();
                content.setText(targetColleges.length() < 4 ? "" : targetColleges.substring(2, targetColleges.length() - 2).replace("\",\"", "  "));
                addList.addView(friendItem);
            }
        }
        // The close icon and the ignore text share closeOnClickListener, so both act the same way;
        // only add_friend gets the second listener.
        addFriend.setOnClickListener(addFriendOnClickListener);
        cloce.setOnClickListener(closeOnClickListener);
        cancel.setOnClickListener(closeOnClickListener);
    }

    /**
     *推荐课程
     */
    public void showRecommendProductDialog(String imgUrl, String name, View.OnClickListener closeOnClickListener, View.OnClickListener conclickListener, View.OnClickListener ignoreOnClickListener) {
        setContentView(R.layout.dialog_recommend_product);
        ImageView productImg = (ImageView) findViewById(R.id.product_img);
        TextView productName = (TextView) findViewById(R.id.product_name);
        TextView ignore = (TextView) findViewById(R.id.ignore);
        ImageView close = (ImageView) findViewById(R.id.close);
        TextView conentButton = (TextView) findViewById(R.id.go_to_see);
        // A null or empty URL shows the default header image. Otherwise getFullUrl makes a
        // relative path absolute, and the same drawable serves as placeholder and error image.
        if (TextUtils.isEmpty(imgUrl)) {
            productImg.setImageDrawable(context.getResources().getDrawable(R.drawable.total_rank_user_header));
        } else {
            Picasso.with(context).load(ImageUrls.getFullUrl(imgUrl)).placeholder(R.drawable.total_rank_user_header).error(R.drawable.total_rank_user_header).tag(context).into(productImg);
        }
        productName.setText(name);
        conentButton.setOnClickListener(conclickListener);
        close.setOnClickListener(closeOnClickListener);
        ignore.setOnClickListener(ignoreOnClickListener);
    }

    /**
     *优惠券
     */
    public void showCouponDialog(String date,String coupon_sum,String couponName, View.OnClickListener exitClick, View.OnClickListener getClick) {
        setContentView(R.layout.activity_get_coupon);
        ImageView couponExit = (ImageView) findViewById(R.id.img_coupon_cancel);
        TextView coupen_name = (TextView) findViewById(R.id.tv_coupon_name);
        TextView couponMoney = (TextView) findViewById(R.id.tv_coupon_money);
        TextView enough = (TextView) findViewById(R.id.tv_coupon_request);
        TextView end_time = (TextView) findViewById(R.id.tv_coupon_date);
        TextView coupon = (TextView) findViewById(R.id.tv_coupon);

        // The date is put after a fixed prefix exactly as given, with no parsing or formatting.
        String last_time = "有效期至" + date;
        // The minimum-spend line is fixed text and does not depend on the arguments.
        String enough_money = "满0.1元可用";

        end_time.setText(last_time);
        enough.setText(enough_money);
        couponMoney.setText(coupon_sum);

        // The coupon name gets a fixed suffix before it is displayed.
        String name = couponName + "优惠券";

        coupen_name.setText(name);
        couponExit.setOnClickListener(exitClick);
        coupon.setOnClickListener(getClick);

    }

    /**
     * 优惠券到账通知：优惠券弹窗，不显示有效期
     */
    public void initCouponNotice(String userId, String couponName, String money, View.OnClickListener exitClick, View.OnClickListener getClick) {
        // Builds the coupon layout with an empty date, then hides the date row. Hiding has to come
        // after showCouponDialog, because the row only exists once that layout is set.
        showCouponDialog("", money, couponName, exitClick, getClick);
        findViewById(R.id.tv_coupon_date).setVisibility(View.GONE);
    }

}
