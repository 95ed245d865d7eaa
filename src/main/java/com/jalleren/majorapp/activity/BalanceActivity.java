/*
 * Checkout screen that shows an order's total, applies an optional coupon and promotion code
 * picked in child screens, and submits the order before handing off to the payment screen. One of
 * three static start methods packs the price, product id, college id or cart items into the
 * Intent. onCreate reads them, initData fetches the available coupons, and loadCartItems adds the
 * cart item prices into totalPrice. Each onResume recomputes the displayed amounts from
 * totalPrice, couponMoney and promotionPrice, and fetches again whether the user has a bound
 * phone. The pay button requires a bound phone before submitOrder posts the order.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.ShopCarAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.GoodsDao;
import com.jalleren.majorapp.db.dao.StoreDao;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.model.coupon.CouponChildEntity;
import com.jalleren.majorapp.model.coupon.CouponPCEntity;
import com.jalleren.majorapp.model.coupon.CouponParentEntity;
import com.jalleren.majorapp.model.shopcar.ShopCarChildEntity;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.view.MyListView;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.sheetdialog.SheetDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceActivity extends BaseActivity {

    @Bind(R.id.lr_balance_tocoupon)
    LinearLayout lr_balance_tocoupon;
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_balance_coupon_count)
    TextView tv_balance_coupon_count;
    @Bind(R.id.tv_balance_coupon_money)
    TextView tv_balance_coupon_money;
    @Bind(R.id.tv_balance_total_money)
    TextView tv_balance_total_money;
    @Bind(R.id.tv_balance_money)
    TextView tv_balance_money;
    @Bind(R.id.tv_balance_discount)
    TextView tv_balance_discount;
    @Bind(R.id.tv_balance_pay)
    TextView tv_balance_pay;
    @Bind(R.id.lv_balance_ctx)
    MyListView lv_balance_ctx;
    @Bind(R.id.tv_promotion_code_price)
    TextView tv_promotion_code_price;

    /**
     * Coupons from the last successful loadCoupons response; only their count is shown on this
     * screen.
     */
    private List<CouponPCEntity> coupons = new ArrayList<>();
    /**
     * Discount of the chosen coupon, set in onActivityResult and subtracted both in refreshPrices
     * and when computing the payable amount after submission.
     */
    private double couponMoney = 0;
    /**
     * Order total before discounts: the price extra plus the prices that loadCartItems adds for
     * cart items.
     */
    private double totalPrice = 0;
    private Activity activity;
    private String token;
    private String couponId = "";
    private UserDao userDao;
    private GoodsDao cartDao;
    private StoreDao orderDao;
    /**
     * Shared request body, which each network method rebuilds from scratch before posting.
     */
    private JSONObject requestJson;
    private ShopCarAdapter cartAdapter;
    /**
     * 0 means no college; submitOrder sends collegeId only when it is non-zero.
     */
    private int collegeId = 0;
    private double promotionPrice;
    private JSONArray im;
    private String promotionCode;
    /**
     * Holds at most one coupon id, replaced each time the coupon screen returns; submitOrder sends
     * only its first entry.
     */
    private JSONArray couponIds;
    private String productId;
    private List<ShopCarChildEntity> cartItems = new ArrayList<>();
    /**
     * Stays false until loadUserInfo succeeds, so the pay button shows the bind-phone sheet until
     * the server reports a bound phone.
     */
    private boolean bindPhone;

    /**
     * Needs the bound views and productId, so onCreate calls it only after ButterKnife.bind and
     * after reading the extras; the token comes from the locally stored current user.
     */
    private void initData() {
        activity = this;
        userDao = new UserDao(activity);
        cartDao = new GoodsDao(activity);
        orderDao = new StoreDao(activity);
        token = userDao.getCurrentUser().getToken();
        tvHeadTitle.setText("结算中心");
        btnBack.setVisibility(View.VISIBLE);

        // The coupon request is asynchronous, and its response only updates the coupon count
        // label.
        loadCoupons();
    }

    /**
     * 起始结算页方法
     *
     * @param context
     */

    public static void start(Context context, double price, String productId) {
        // Used for a single product: totalPrice comes from price, and with no len extra
        // loadCartItems adds nothing to it.
        Intent intent = new Intent(context, BalanceActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    /**
     * 购物车进结算页调用方法
     *
     * @param context
     * @param time
     * @param shopCarChildEntity
     * @param key
     * @param shopList
     * @param productId
     */
    public static void startWithCartItems(Context context, int time,
                                          ShopCarChildEntity shopCarChildEntity, String key,
                                          List<ShopCarChildEntity> shopList, String productId) {

        // The entity travels as a JSON string under the caller's key, and the list travels as
        // Parcelables under toBList, which onCreate reads into cartItems. No price extra is set,
        // so totalPrice is built only from the first len items of that list.
        String shopCarString = JSON.toJSONString(shopCarChildEntity);
        Intent intent = new Intent(context, BalanceActivity.class);
        intent.putExtra("len", time);
        intent.putExtra("productId", productId);
        intent.putExtra(key, shopCarString);
        // For this cast and extra to work, the caller's list must be an ArrayList whose elements
        // are Parcelable.
        intent.putParcelableArrayListExtra("toBList", (ArrayList<? extends Parcelable>) shopList);
        context.startActivity(intent);
    }

    /**
     * 带学院id的结算页调用方法
     *
     * @param context
     * @param price
     * @param productId
     * @param collegeId
     */
    public static void startWithCollege(Context context, double price, String productId, int collegeId) {
        Intent intent = new Intent(context, BalanceActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("productId", productId);
        // Read back in onCreate, where 0 also serves as the default for no college.
        intent.putExtra("COLLEGE_ID", collegeId);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btnBack(RelativeLayout button) {
        finish();
    }

    private void loadCartItems() {

        try {
            im = new JSONArray("[]");
        } catch (JSONException e) {
        }
        // len defaults to -1 when the extra is missing, so the loop is skipped for the start and
        // startWithCollege entries; otherwise len must not exceed the size of cartItems. Example:
        // two items priced 30 and 20 add 50 to totalPrice and put two {courseId, amount} objects
        // into im.
        int time = getIntent().getIntExtra("len", -1);
        for (int i = 0; i < time; i++) {
            totalPrice = totalPrice + cartItems.get(i).getNewPrice();
            try {
                JSONObject jb = new JSONObject();
                jb.put("courseId", cartItems.get(i).getGoodId());
                jb.put("amount", cartItems.get(i).getNewPrice());
                im.put(jb);
            } catch (JSONException e) {
            }
        }
        // The list view shows cartItems exactly as they arrived in toBList.
        cartAdapter = new ShopCarAdapter(this, cartItems);
        lv_balance_ctx.setAdapter(cartAdapter);
    }

    /**
     * Called from onResume, which Android runs after onActivityResult, so a newly chosen coupon or
     * promotion code shows as soon as the screen returns.
     */
    private void refreshPrices() {
        tv_balance_total_money.setText("¥" + DialogUtils2.formatPrice(totalPrice));
        tv_balance_coupon_money.setText("-¥" + DialogUtils2.formatPrice(couponMoney));
        // The payable amount is clamped at zero, but the discount line is not. Example: total 50,
        // coupon 10 and promotion 45 give 50-10-45 = -5, so the payable shows 0 while the discount
        // line shows 55.
        if ((totalPrice - couponMoney - promotionPrice) > 0) {
            tv_balance_money.setText(DialogUtils2.formatPrice(totalPrice - couponMoney - promotionPrice) + "");
        } else {
            tv_balance_money.setText("0");
        }
        tv_balance_discount.setText("|已优惠 ¥" + DialogUtils2.formatPrice(couponMoney + promotionPrice));
    }

    @OnClick(R.id.tv_balance_pay)
    public void btnPay(TextView textView) {
        MobclickAgent.onEvent(this, "PlaceOrder_click_Submit");
        // bindPhone reflects the latest loadUserInfo response. The sheet's single item opens phone
        // binding, and coming back runs onResume, which fetches the flag again.
        if (!bindPhone){
            SheetDialog dialog = new SheetDialog(this).builder();
            dialog.setTitle("为了您的账号安全，请先绑定手机号！");

            dialog.addSheetItem("确定", SheetDialog.SheetItemColor.Black,
                    new SheetDialog.SheetItemListener() {
                        @Override
                        public void onClick(int position) {
                            BindPhoneNumberActivity.startByLogin(BalanceActivity.this, false);
                        }
                    }).show();
        }else{
            submitOrder();
        }

    }

    /**
     * 加载用户的优惠卷信息
     */
    private void loadCoupons() {
        try {
            requestJson = new JSONObject();
            // productId must already be read from the Intent, which onCreate does before initData
            // calls this.
            requestJson.put("productId", productId);
            HttpHelper.postString(activity, true, ApiUrls.getAppUrl() + "api/couponRecord/available/list", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    try {
                        // Cleared first so that a response replaces the list instead of appending
                        // to it.
                        coupons.clear();
                        JSONObject jb = new JSONObject(content);
                        JSONArray array;
                        // Every response body is parsed here: code 0 carries the data array, 1
                        // stays silent, and any other code shows the server's message. A body that
                        // is not JSON, or lacks code or message, ends in the catch with a generic
                        // error toast.
                        String code = jb.get("code").toString();
                        String message = jb.get("message").toString();
                        if ("0".equals(code)) {
                            array = (JSONArray) jb.get("data");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // Each coupon becomes a parent holding name, validity, value
                                    // and id, with a single child holding the memo text as its
                                    // rule. A missing key throws and abandons the rest of the
                                    // array.
                                    CouponParentEntity couponParentEntity = new CouponParentEntity();
                                    couponParentEntity.setName(object.getString("name"));
                                    couponParentEntity.setDate(object.getString("value_day"));
                                    couponParentEntity.setMoney(object.getString("value"));
                                    couponParentEntity.setId(object.getString("id"));
                                    ArrayList<CouponChildEntity> couponChildEntityList = new ArrayList<CouponChildEntity>();
                                    CouponChildEntity couponChildEntity = new CouponChildEntity();
                                    couponChildEntity.setRule(object.getString("memo"));
                                    couponChildEntityList.add(couponChildEntity);
                                    CouponPCEntity couponPCEntity = new CouponPCEntity(
                                            couponParentEntity, couponChildEntityList
                                    );
                                    coupons.add(couponPCEntity);
                                }
                                // Updated only when the array is non-empty, so with no coupons the
                                // label keeps its layout text.
                                tv_balance_coupon_count.setText(coupons.size() + "张可用");
                            }
                        } else if ("1".equals(code)) {
                            // code 1 is not reported to the user
                        } else {
                            ToastUtil.show(activity, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onNetworkError(final Request request, final IOException e) {
                    ToastUtil.show(BalanceActivity.this.activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "网络错误，请稍后重试");
        }
    }

    private void submitOrder() {

        try {
            requestJson = new JSONObject();
            // amount is the total before any discount; the coupon and the promotion code travel as
            // fields of their own.
            requestJson.put("amount", DialogUtils2.formatPrice(totalPrice));
            // productId must parse as a decimal integer here.
            requestJson.put("productId", Integer.parseInt(productId));
            if (collegeId != 0) {
                requestJson.put("collegeId", collegeId);
            }
            if (!TextUtils.isEmpty(promotionCode)) {
                requestJson.put("promotionCode", promotionCode);
            }
            if(couponIds != null && couponIds.length() != 0){
                // Only the first stored coupon id is sent, converted to an integer.
                requestJson.put("couponRecordId",Integer.parseInt(couponIds.get(0).toString()));
            }
            HttpHelper.postString(activity, true, ApiUrls.getAppUrl() + "api/order/submit/v3", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    Log.i("content", "content:" + content);
                    try {
                        JSONObject jb = new JSONObject(content);
                        String code = jb.get("code").toString();
                        String message = jb.get("message").toString();
                        if ("0".equals(code)) {
                            // On success any open course detail screens are closed. The payable
                            // amount is computed as in refreshPrices and clamped at 0, and the
                            // local goods and store tables are cleared after the payment screen is
                            // started.
                            ActivityStack.getInstance().finishActivityOfClass(CourseDetailActivity.class);
                            JSONObject object = (JSONObject) jb.get("data");
                            String orderNo = object.getString("no");
                            int orderId = object.getInt("id");
                            double payMoney = 0;
                            if ((double) (totalPrice - couponMoney - promotionPrice) > 0) {
                                payMoney = Double.parseDouble(DialogUtils2.formatPrice(totalPrice - couponMoney - promotionPrice));
                            }
                            PayCenterActivity.start(BalanceActivity.this, payMoney, orderNo, productId, orderId);
                            cartDao.clearGoods();
                            orderDao.clearStores();
                        } else if ("2".equals(code)) {
                            cartDao.clearGoods();
                            orderDao.clearStores();
                            ToastUtil.show(activity, message);
                        } else if ("3".equals(code)) {
                            ToastUtil.show(activity, message);
                            cartDao.clearGoods();
                            orderDao.clearStores();
                            finish();
                        } else {
                            ToastUtil.show(activity, "提交失败，请稍后重试~");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "网络错误，请稍后重试");
                    }
                }

                @Override
                public void onNetworkError(final Request request, final IOException e) {
                    ToastUtil.show(BalanceActivity.this.activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "网络错误，请稍后重试");
        }

    }

    @OnClick(R.id.lr_balance_tocoupon)
    public void btnCoupon(LinearLayout lr_balance_tocoupon) {
        MobclickAgent.onEvent(this, "PlaceOrder_click_Coupon");
        Intent intent = new Intent(this, UseCouponActivity.class);
        intent.putExtra("productId", productId);
        // Request code 1 sends the result into the coupon branch of onActivityResult.
        startActivityForResult(intent, 1);

    }

    /**
     * The coupon screen uses request code 1 and the promotion-code screen request code 2. resultCode
     * 0 from the coupon screen means coupon and 1 means promotion code. Android also reports 0
     * (RESULT_CANCELED) when a child finishes without setting a result; from the coupon screen this
     * lands in the coupon branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 || requestCode == 2) {
            if (requestCode == 1 && resultCode == 0) {
                try {
                    // couponIds is reset on every coupon result, so a cancelled or empty pick
                    // drops the previous coupon; with null data the discount also falls to 0.
                    couponIds = new JSONArray("[]");
                } catch (JSONException e) {
                }
                if (data == null) {
                    couponMoney = 0;
                } else {
                    if (TextUtils.isEmpty(data.getStringExtra("coupon"))) {
                        couponMoney = 0;
                    } else {
                        // Example: a coupon extra of "10" sets couponMoney to 10.0, which
                        // refreshPrices subtracts when onResume runs next.
                        couponMoney = Double.parseDouble(data.getStringExtra("coupon"));
                    }
                    couponId = data.getStringExtra("id");
                    couponIds.put(couponId);
                }
            } else if (resultCode == 1) {
                // Any request code 1 or 2 that returns resultCode 1 lands here. The price defaults
                // to 0 when the extra is missing, and an empty code clears the label while
                // promotionPrice keeps the returned value.
                promotionPrice = data.getDoubleExtra("PROMOTION_CODE_PRICE", 0);
                promotionCode = data.getStringExtra("PROMOTION_CODE");
                if (!TextUtils.isEmpty(promotionCode)) {
                    tv_promotion_code_price.setText("-" + promotionPrice + "元");
                } else {
                    tv_promotion_code_price.setText("");
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.lr_promotion_code)
    public void btnpromotionCode(LinearLayout lr_promotion_code) {
        Intent intent = new Intent(this, PromotionCodeActivity.class);
        intent.putExtra("productId", productId);
        // A result for request code 2 takes effect only through the resultCode 1 branch of
        // onActivityResult; other result codes are ignored.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_balance);
        // Views must be bound before initData sets the title and before loadCartItems installs the
        // adapter. The extras must be read before initData because loadCoupons sends productId.
        ButterKnife.bind(this);
        cartItems = getIntent().getParcelableArrayListExtra("toBList");
        totalPrice = getIntent().getDoubleExtra("price", 0);
        productId = getIntent().getStringExtra("productId");
        collegeId = getIntent().getIntExtra("COLLEGE_ID", 0);
        initData();
        // Runs after the price extra is read, so any cart prices are added on top of it.
        loadCartItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after a child screen's result.
        // loadUserInfo fetches bindPhone again each time.
        refreshPrices();
        loadUserInfo();
    }

    /**
     * 加载用户的信息
     */
    private void loadUserInfo(){
        try {
            requestJson = new JSONObject();
            requestJson.put("token", token);
            HttpHelper.postString(this, false, ApiUrls.getAppUrl() + "api/Mypage/getBasicInfo", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String content) {
                    // 下面开始解析
                    try {
                        JSONObject jb = new JSONObject(content);
                        JSONObject object;
                        String code = jb.get("code").toString();
                        if ("0".equals(code)) {
                            object = jb.getJSONObject("data");
                            // bindPhone changes only on code 0; other codes and parse errors keep
                            // the previous value, and a network error only shows a toast.
                            bindPhone = Boolean.parseBoolean(object.get("bindPhone").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(final Request request, final IOException e) {
                    ToastUtil.show(BalanceActivity.this, "服务器异常，请稍等");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
