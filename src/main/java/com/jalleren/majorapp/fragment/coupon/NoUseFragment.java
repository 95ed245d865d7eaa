/*
 * Shows the user's coupons of one status in an expandable list, or a no-data text when there are
 * none. onCreateView builds the adapter through createAdapter over the coupons list.
 * onActivityCreated then posts the token and getStatus to api/couponRecord/list. The reply refills
 * that list, notifies the adapter and switches between the list and the empty text. Subclasses
 * change status, title and adapter by overriding getStatus, getTitle and createAdapter.
 */
package com.jalleren.majorapp.fragment.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.coupon.NoUseCouponAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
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

/**
 * "My coupons" tab of the unused coupons. The expired and used tabs extend it with their own
 * status and adapter.
 */
public class NoUseFragment extends BaseFragment {

    /**
     * Created once and then only cleared and refilled, never reassigned, so it stays the list
     * object handed to createAdapter.
     */
    private List<CouponPCEntity> coupons = new ArrayList<>();
    private BaseExpandableListAdapter adapter;
    private ExpandableListView listView;
    private TextView noDataView;

    @Override
    public String getTitle() {
        return "未使用";
    }

    /**
     * The status sent to api/couponRecord/list.
     */
    protected String getStatus() {
        return "UNUSED";
    }

    /**
     * Called once per view in onCreateView, before any load.
     */
    protected BaseExpandableListAdapter createAdapter(List<CouponPCEntity> coupons, ExpandableListView listView) {
        return new NoUseCouponAdapter(getActivity(), coupons, listView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expand_lv, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.expand_listview);
        noDataView = (TextView) view.findViewById(R.id.tv_nodata);
        // The count and apply views of the shared layout aren't used on this tab.
        view.findViewById(R.id.tv_count).setVisibility(View.GONE);
        view.findViewById(R.id.tv_apply).setVisibility(View.GONE);
        // null removes the default expand arrow.
        listView.setGroupIndicator(null);
        noDataView.setText("无优惠券信息");
        adapter = createAdapter(coupons, listView);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so adapter, listView and noDataView exist when the reply
        // arrives.
        loadCoupons();
    }

    /**
     * The rows carry the same fields as api/couponRecord/available/list.
     */
    private void loadCoupons() {
        // Captured once so the token lookup and every toast use the same activity.
        final Activity activity = getActivity();
        JSONObject params = new JSONObject();
        try {
            // The stored token of the current user.
            params.put("token", new UserDao(activity).getCurrentUser().getToken());
            params.put("status", getStatus());
        } catch (JSONException e) {
            // A failed put is only logged; the request still goes out with the fields already set.
            e.printStackTrace();
        }
        HttpHelper.postString(activity, true, ApiUrls.getAppUrl() + "api/couponRecord/list", params.toString(), new ResponseHandler() {
            @Override
            public void onFailureMessage(String message) {
                // The reply text arrives in this callback. The list is emptied first so a reply
                // never adds to old rows.
                coupons.clear();
                try {
                    JSONObject result = new JSONObject(message);
                    // Code "0" means the data array is read; any other code shows the server's
                    // message and leaves the list empty.
                    if ("0".equals(result.get("code").toString())) {
                        JSONArray data = result.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            // Each item becomes a parent from name, value_day, price, id,
                            // order_price_limit and range_id, with exactly one child holding memo,
                            // so each group expands to one line.
                            CouponParentEntity parent = new CouponParentEntity();
                            parent.setName(item.getString("name"));
                            parent.setDate(item.getString("value_day"));
                            parent.setMoney(item.getString("price"));
                            parent.setId(item.getString("id"));
                            parent.setOrderPriceLimit(item.getString("order_price_limit"));
                            parent.setRangeId(item.getString("range_id"));
                            List<CouponChildEntity> children = new ArrayList<>();
                            children.add(new CouponChildEntity(item.getString("memo")));
                            coupons.add(new CouponPCEntity(parent, children));
                        }
                    } else {
                        ToastUtil.show(activity, result.get("message").toString());
                    }
                } catch (JSONException e) {
                    // A missing field or a malformed reply stops parsing; items added before that
                    // point remain.
                    e.printStackTrace();
                    ToastUtil.show(activity, "网络错误，请稍后重试");
                }
                // Runs whatever the outcome, so the empty text shows whenever nothing was added.
                adapter.notifyDataSetChanged();
                listView.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
                noDataView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNetworkError(Request request, IOException e) {
                // Only a toast: the rows and their visibility stay as they were.
                ToastUtil.show(activity, "服务器异常，请稍等");
            }
        });
    }
}
