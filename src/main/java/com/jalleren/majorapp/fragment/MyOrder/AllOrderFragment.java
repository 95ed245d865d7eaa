/*
 * Lists the orders fetched with a null status argument and opens an order's detail screen when a
 * row is tapped. onCreateView inflates and binds the views, onActivityCreated installs the adapter
 * and the click listener, and each onResume refetches the list. This order means the adapter
 * exists before any fetch callback uses it. A failed fetch swaps the list for the empty-state
 * text, and a successful one shows the list and replaces its rows.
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

public class AllOrderFragment extends Fragment {
    @Bind(R.id.total_order_listview)
    ListView orderListView;
    @Bind(R.id.order_empty)
    TextView orderEmpty;
    /**
     * Created in initListView; holds the OrderModel rows shown, and is cleared and refilled on
     * each successful fetch.
     */
    OrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound ListView is already set when the adapter is
        // attached.
        initListView();
    }

    private void initListView() {
        adapter = new OrderAdapter(getContext());
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderModel orderModel = adapter.getItem(position);
                // Passes the tapped row's orderId, no and orderStatusCode to the detail screen.
                OrderDetailActivity.start(getContext(), orderModel.orderId, orderModel.no, orderModel.orderStatusCode);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the list each time the fragment comes back into
        // view, e.g. after returning from the detail screen.
        requestOrders();

    }

    public void requestOrders() {
        // Passing null asks for orders without a status filter; the other order tabs pass a status
        // string here instead.
        ApiClient.getInstance().getOrderList(getContext(), null, new ResponseListener<OrderResponse>() {
            @Override
            public void onFailed(final Request request, final String errorId, final String message) {
                // Any failure hides the list and shows the empty text, whatever errorId or message
                // say.
                orderListView.setVisibility(View.GONE);
                orderEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OrderResponse response) {
                orderListView.setVisibility(View.VISIBLE);
                orderEmpty.setVisibility(View.GONE);
                // Clearing before adding stops repeated resumes from duplicating rows. A success
                // with null data leaves the list visible but empty, with the empty text still
                // hidden.
                adapter.clear();
                if(response.data!=null){
                    adapter.addAll(response.data);
                }


            }
        });
    }
}
