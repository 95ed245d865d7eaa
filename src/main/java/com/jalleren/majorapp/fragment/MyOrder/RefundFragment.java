/*
 * Lists the orders with status REFUNDED and opens an order's detail screen when a row is tapped.
 * The views are bound in onCreateView, and initData installs the adapter and click listener from
 * onActivityCreated. reqOrderList runs on every onResume to refill the adapter. A failed fetch
 * shows the empty-state text in place of the list, and a successful one shows the list with the
 * fetched rows.
 */
package com.jalleren.majorapp.fragment.MyOrder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.OrderDetailActivity;
import com.jalleren.majorapp.adapter.dynamic.OrderAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.OrderResponse;
import com.jalleren.majorapp.model.response.vo.OrderModel;

import okhttp3.Request;

public class RefundFragment extends Fragment {
    private static final String TAG = "RefundFragment";
    @Bind(R.id.total_order_listview)
    ListView orderListView;
    @Bind(R.id.order_empty)
    TextView orderEmpty;
    /**
     * Created in initData; cleared and refilled by each successful reqOrderList call.
     */
    OrderAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before onResume's first fetch, because the fetch callback uses adapter.
        initData();
    }

    private void initData() {
        adapter = new OrderAdapter(getContext());
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderModel orderModel = adapter.getItem(position);
                // Hands the tapped row's orderId, no and orderStatusCode to the detail screen.
                OrderDetailActivity.start(getContext(), orderModel.orderId, orderModel.no, orderModel.orderStatusCode);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched every time the fragment resumes, not only on first display.
        reqOrderList();
    }

    public void reqOrderList(){
        // Requests only orders whose status is REFUNDED.
        ApiClient.getInstance().getOrderList(getContext(), "REFUNDED", new ResponseListener<OrderResponse>() {
            @Override
            public void onFailed(final Request request, final String errorId, final String message) {
                // Any failure hides the list and shows the empty text, without using errorId or
                // message.
                orderListView.setVisibility(View.GONE);
                orderEmpty.setVisibility(View.VISIBLE);
            }
            @Override
            public void onSuccess(OrderResponse response) {
                orderListView.setVisibility(View.VISIBLE);
                orderEmpty.setVisibility(View.GONE);
                // Clearing before adding keeps rows from piling up across resumes; null data
                // yields an empty visible list with the empty text hidden.
                adapter.clear();
                if(response.data!=null){
                    adapter.addAll(response.data);
                }
            }
        });
    }
}
