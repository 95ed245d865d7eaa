/*
 * Lists the orders with status WAITING_PAYMENT and opens an order's detail screen when a row is
 * tapped. The views are bound in onCreateView, and the adapter and click listener are installed in
 * onActivityCreated. A fetch on every onResume then fills the adapter. A failed fetch replaces the
 * list with the empty-state text, and a successful one shows the list with the fetched rows.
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

public class NoPayFragment extends Fragment {
    @Bind(R.id.total_order_listview)
    ListView orderListView;
    @Bind(R.id.order_empty)
    TextView orderEmpty;
    /**
     * Created in initListView; cleared and refilled with OrderModel rows on each successful fetch.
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
        // Must run before the first onResume fetch, since the fetch callback uses adapter.
        initListView();
    }

    private void initListView() {
        adapter = new OrderAdapter(getContext());
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderModel orderModel = adapter.getItem(position);
                // Opens the detail screen with the tapped row's orderId, no and orderStatusCode.
                OrderDetailActivity.start(getContext(), orderModel.orderId, orderModel.no, orderModel.orderStatusCode);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches each time the fragment resumes, so a payment made elsewhere shows up on
        // return.
        requestOrders();
    }

    /**
     * Fetches orders with status WAITING_PAYMENT through ApiClient and swaps between the list and
     * the empty-state text depending on the result.
     */
    public void requestOrders() {
        //获取待支付数据
        ApiClient.getInstance().getOrderList(getContext(), "WAITING_PAYMENT", new ResponseListener<OrderResponse>() {
            @Override
            public void onFailed(final Request request, final String errorId, final String message) {
                // On any failure the list is hidden and the empty text shown, ignoring errorId and
                // message.
                orderListView.setVisibility(View.GONE);
                orderEmpty.setVisibility(View.VISIBLE);
            }
            @Override
            public void onSuccess(OrderResponse response) {
                orderListView.setVisibility(View.VISIBLE);
                orderEmpty.setVisibility(View.GONE);
                // Clear, then add, so repeated fetches do not stack rows; null data leaves an
                // empty, visible list with the empty text hidden.
                adapter.clear();
                if(response.data!=null){
                    adapter.addAll(response.data);
                }

            }
        });
    }
}
