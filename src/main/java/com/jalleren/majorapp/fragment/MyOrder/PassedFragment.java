/*
 * Lists the orders with status FINISHED and opens an order's detail screen when a row is tapped.
 * onCreateView binds the views and onActivityCreated sets up the adapter and the click listener.
 * Each onResume then requests the list again. A failed request shows the empty-state text in place
 * of the list, and a successful one shows the list and replaces its rows with the new data.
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

public class PassedFragment extends Fragment {
    @Bind(R.id.total_order_listview)
    ListView orderListView;
    @Bind(R.id.order_empty)
    TextView orderEmpty;
    /**
     * Built in initListView; its rows are replaced on each successful fetch.
     */
    OrderAdapter adapter;
    private static final String TAG = PassedFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up the adapter here, after the views are bound and before onResume triggers the
        // first fetch.
        initListView();
    }

    private void initListView() {
        adapter = new OrderAdapter(getContext());
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderModel orderModel = adapter.getItem(position);
                // The tapped row's orderId, no and orderStatusCode go to the detail screen.
                OrderDetailActivity.start(getContext(), orderModel.orderId, orderModel.no, orderModel.orderStatusCode);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume keeps the list current after the user comes back from another
        // screen.
        requestOrders();
    }

    public void requestOrders() {
        // Asks only for orders whose status is FINISHED.
        ApiClient.getInstance().getOrderList(getContext(), "FINISHED", new ResponseListener<OrderResponse>() {
            @Override
            public void onFailed(final Request request, final String errorId, final String message) {
                // Failure of any kind hides the list and shows the empty text; errorId and message
                // are not used.
                orderListView.setVisibility(View.GONE);
                orderEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OrderResponse response) {
                orderListView.setVisibility(View.VISIBLE);
                orderEmpty.setVisibility(View.GONE);
                // Clearing first means each success fully replaces the rows; if data is null the
                // list becomes empty but stays visible and the empty text stays hidden.
                adapter.clear();
                if(response.data!=null){
                    adapter.addAll(response.data);
                }
            }
        });
    }
}
