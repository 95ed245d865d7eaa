/*
 * Shows the coupons the current user may apply to a product and returns the chosen one to the
 * hosting UseCouponActivity. Once the activity exists, onActivityCreated reads the product id from
 * it, loadCoupons posts that id to the available-list endpoint, and setupAdapter puts a
 * CouponListAdapter over the shared coupons list. The response callback appends parsed entries to
 * that list, then notifies the adapter and switches between the list with its count line and the
 * no-data text. Checking a coupon records its money and id and shows tv_apply, whose click returns
 * both as extras and closes the activity.
 */
package com.jalleren.majorapp.fragment.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.activity.UseCouponActivity;
import com.jalleren.majorapp.adapter.coupon.CouponListAdapter;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.fragment.BaseFragment;
import com.jalleren.majorapp.model.coupon.CouponChildEntity;
import com.jalleren.majorapp.model.coupon.CouponPCEntity;
import com.jalleren.majorapp.model.coupon.CouponParentEntity;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsefulCouponFragment extends BaseFragment {

    private Activity activity;

    /**
     * userId is read from the stored current user in loadCoupons, but the request body built there
     * carries only productId.
     */
    private String userId, productId; // 跳转过来传过来的产品id
    private UserDao userDao;

    private int couponCount = 0;
    private JSONObject requestParams;
    CouponListAdapter adapter;
    /**
     * The adapter is given this same list, and responses add to it in place, so
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<CouponPCEntity> coupons = new ArrayList<>();

    /**
     * Both start empty, so btnApply sends empty extras if nothing has been checked yet.
     */
    private String selectedMoney = "", selectedCouponId = "";

    @Bind(R.id.expand_listview)
    ExpandableListView expand_listview;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.tv_apply)
    TextView tv_apply;
    @Bind(R.id.tv_count)
    TextView tv_count;

    @Override
    public String getTitle() {
        return "可用优惠券";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_expand_lv, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The cast ties this fragment to UseCouponActivity; any other host throws
        // ClassCastException here.
        productId = ((UseCouponActivity) getActivity()).getProductId();
        // setupViews starts the request before setupAdapter creates the adapter, and the response
        // callback uses adapter, so that callback must not run before setupAdapter returns.
        setupViews();
        setupAdapter();
    }

    private void setupViews() {
        // Passing null removes the default expand arrow from the group rows.
        expand_listview.setGroupIndicator(null);
        tv_nodata.setText("无优惠券信息");
        loadCoupons();
    }

    private void setupAdapter() {
        adapter = new CouponListAdapter(activity, coupons, expand_listview);
        expand_listview.setAdapter(adapter);

        adapter.setOnCouponCheckedListener(new CouponListAdapter.OnCouponCheckedListener() {
            @Override
            public void onCouponChecked(boolean isChecked, List<CouponPCEntity> coupons) {
                // When a coupon becomes checked, the loop scans every entry and keeps the money
                // and id of each one whose parent flag is set, so if several were set the last one
                // would win.
                if (isChecked) {
                    int count = coupons.size();
                    // The adapter reports after clearing the other flags, so one entry is checked.
                    for (int i = 0; i < count; i++) {
                        if (coupons.get(i).getParent().isUseCouponChecked()) {
                            selectedMoney = UsefulCouponFragment.this.coupons.get(i).getParent().getMoney();
                            selectedCouponId = coupons.get(i).getParent().getId();
                        }
                    }

                    tv_apply.setVisibility(View.VISIBLE);
                } else {
                    // Unchecking clears only the id; selectedMoney keeps its last value.
                    selectedCouponId = "";

                    tv_apply.setVisibility(View.GONE);
                }
            }
        });

        // 点击groupview的点击事件
        expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click unhandled, so the list still expands or
                // collapses the group itself.
                return false;
            }
        });
    }


    private void loadCoupons() {
        userDao = new UserDao(activity);
        userId = userDao.getCurrentUser().getUserId();
        try {
            requestParams = new JSONObject();
            // The body is a JSON object holding only the product id, for example
            // {"productId":"42"}.
            requestParams.put("productId", productId);
            // The response body is parsed in onFailureMessage, the only handler here besides
            // onNetworkError.
            HttpHelper.postString(activity, true, ApiUrls.getAppUrl() + "api/couponRecord/available/list", requestParams.toString(), new ResponseHandler() {

                @Override
                public void onFailureMessage(String message) {
                    try {
                        JSONObject jobj = new JSONObject(message);
                        String code = jobj.get("code").toString();
                        String msg = jobj.get("message").toString();
                        // Code "0" carries the coupon array; code "1" is passed over without a
                        // message; any other code shows the server's message as a toast.
                        if ("0".equals(code)) {
                            // get throws JSONException if "data" is missing, but a value that is
                            // not an array fails the cast with ClassCastException, which this
                            // catch does not handle.
                            JSONArray data = (JSONArray) jobj.get("data");//获取data对应的值
                            if ((data != null) && (data.length() > 0)) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    // Each array element becomes one group: the parent holds name,
                                    // validity, price, id, order price limit and range id, and a
                                    // single child holds the memo text as its rule.
                                    CouponParentEntity parent = new CouponParentEntity();

                                    // getString throws JSONException on any missing key, which
                                    // stops the loop; entries already added stay in coupons, but
                                    // notifyDataSetChanged is skipped.
                                    parent.setName(jsonObject.getString("name"));
                                    parent.setDate(jsonObject.getString("value_day"));
                                    parent.setMoney(jsonObject.getString("price"));
                                    parent.setId(jsonObject.getString("id"));

                                    parent.setOrderPriceLimit(jsonObject.getString("order_price_limit"));
                                    parent.setRangeId(jsonObject.getString("range_id"));

                                    List<CouponChildEntity> lstChild = new ArrayList<CouponChildEntity>();
                                    CouponChildEntity child = new CouponChildEntity();
                                    child.setRule(jsonObject.getString("memo"));
                                    lstChild.add(child);

                                    CouponPCEntity couponPCEntity = new CouponPCEntity(parent, lstChild);
                                    coupons.add(couponPCEntity);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else if (!"1".equals(code)) {
                            ToastUtil.show(activity, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(activity, "网络错误，请稍后重试");
                    }

                    // This runs after both a parsed reply and a parse failure, so the views always
                    // follow the size of coupons: with 3 entries the list and the count line
                    // showing 3 appear, and with 0 only the no-data text shows.
                    couponCount = coupons.size();
                    if (couponCount > 0) {
                        expand_listview.setVisibility(View.VISIBLE);
                        tv_count.setVisibility(View.VISIBLE);
                        tv_count.setText(Html.fromHtml("您有可用优惠券<font color = #FF6A6A> " + couponCount + " </font>张。"));
                        tv_nodata.setVisibility(View.GONE);
                    } else {
                        expand_listview.setVisibility(View.GONE);
                        tv_count.setVisibility(View.GONE);
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    // Only a toast and a log line; the list, count and no-data views are left as
                    // they are.
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "网络错误，请稍后重试");
        }
    }

    @OnClick(R.id.tv_apply)
    //应用
    public void btnApply(TextView btnApply) {
        Intent intent = new Intent();
        // The amount goes under "coupon" and the coupon id under "id", and the result code 0 is
        // set before the activity finishes.
        intent.putExtra("coupon", selectedMoney);
        intent.putExtra("id", selectedCouponId);
        getActivity().setResult(0, intent);
        getActivity().finish();
    }
}
