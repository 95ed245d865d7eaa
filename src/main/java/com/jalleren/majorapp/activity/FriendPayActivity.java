/*
 * Screen for asking a friend to pay an order. onCreate reads the order id from the intent and
 * requests the order detail. The success callback fills the price, image and name views and keeps
 * the share link, image URL, name and introduction in fields. The submit button passes a fixed
 * title and message, plus the stored link and image URL, to ShareManager, so sharing relies on the
 * detail having loaded first. A failed request shows the error text and closes the screen.
 */
package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.model.response.OrderDetailResponse;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

/**
 * 功能：代付页面
 */
public class FriendPayActivity extends BaseActivity {

    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.order_img)
    ImageView orderImgView;
    @Bind(R.id.order_name)
    TextView orderNameView;
    @Bind(R.id.order_price)
    TextView orderPriceView;
    @Bind(R.id.pay_price)
    TextView payPriceView;

    /**
     * Created in onCreate and used only by btnSubmit.
     */
    ShareManager shareHelper;

    private int orderId;
    /**
     * shareUrl and orderImgUrl stay null until onOrderDetailLoaded runs, and btnSubmit passes
     * whatever they hold at click time.
     */
    private String shareUrl;
    private String orderImgUrl;
    private String orderName;
    private String introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_friend_pay);

        // A missing extra gives id 0, which is still used for the detail request.
        orderId = getIntent().getIntExtra("order_id", 0);
        tvHeadTitle.setText("发起代付请求");
        btnBack.setVisibility(View.VISIBLE);

        shareHelper = new ShareManager(this);

        loadOrderDetail();
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout v) {
        finish();
    }

    @OnClick(R.id.submit)
    public void btnSubmit() {
        shareHelper.share("这个能帮我提分！请帮我提分！", "你的每一小笔开支，都是在帮我的未来做储备，" +
                "请帮我付款吧！", shareUrl, orderImgUrl);
    }

    private void loadOrderDetail() {

        ApiClient.getInstance().getOrderDetail(this, orderId, new ResponseListener() {

            @Override
            public void onFailed(Request request, String errorCode, String errorMessage) {
                Toast.makeText(FriendPayActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                // Closing on failure means the screen is never left showing empty order data.
                finish();
            }

            @Override
            public void onSuccess(Object response) {
                onOrderDetailLoaded((OrderDetailResponse) response);
            }

            // A null response returns before any view or field is touched, so the share fields
            // keep their earlier values.
            public void onOrderDetailLoaded(OrderDetailResponse response) {
                if (response == null) return;

                // The same payMoney value fills both pay_price and order_price, each with a ¥
                // prefix; for example, 25.5 shows as ¥25.5.
                payPriceView.setText("¥" + response.data.payMoney);

                Picasso.with(FriendPayActivity.this)
                        .load("".equals(response.data.imgUrl) ?
                                null :response.data.imgUrl)
                        .placeholder(R.drawable.default_image)
                        .error(R.drawable.default_image)
                        .tag(FriendPayActivity.this)
                        .into(orderImgView);
                orderNameView.setText(response.data.name);
                orderPriceView.setText("¥" + response.data.payMoney);

                orderName = response.data.name;
                shareUrl = response.data.shareUrl;
                orderImgUrl = response.data.imgUrl;
                introduction = response.data.introduction;
            }
        });


    }
}
