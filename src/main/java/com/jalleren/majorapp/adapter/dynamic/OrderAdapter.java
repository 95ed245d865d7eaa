/*
 * Fills an item_order row per order with picture, name, status, amount and order time. The picture
 * is loaded through Picasso from ImageUrls.getFullUrl of the order's image path.
 */
package com.jalleren.majorapp.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.OrderModel;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

/**
 * Orders: product picture and name, status, amount and order time.
 */
public class OrderAdapter extends ArrayAdapter<OrderModel> {

    public OrderAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is kept, so every bind looks each view up by id again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);
        }
        OrderModel order = getItem(position);
        // default_image shows while loading and on failure, and the request is tagged with the
        // context so this screen's loads can be paused or cancelled together; an amount of 12.5
        // shows as "¥12.5".
        Picasso.with(getContext()).load(ImageUrls.getFullUrl(order.imgUrl)).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).tag(getContext()).into((ImageView) convertView.findViewById(R.id.item_order_image));
        ((TextView) convertView.findViewById(R.id.item_order_name)).setText(order.productName);
        ((TextView) convertView.findViewById(R.id.item_order_status)).setText(order.orderStatusName);
        ((TextView) convertView.findViewById(R.id.item_order_price)).setText("¥" + order.amount);
        ((TextView) convertView.findViewById(R.id.item_order_time)).setText("下单时间：" + order.buyTime);
        return convertView;
    }
}
