/*
 * Lists cart items as rows of name and price, with the name wrapped in corner brackets and the
 * price prefixed with a currency sign. The adapter keeps the caller's list reference; a null list
 * shows as no rows.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.shopcar.ShopCarChildEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends BaseAdapter{

    private List<ShopCarChildEntity> items = new ArrayList<ShopCarChildEntity>();
    private LayoutInflater inflater;
    private Context context;

    public ShopCarAdapter(Context context, List<ShopCarChildEntity> items) {
        this.context = context;
        this.items = items ;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getView or getItem for a
        // position.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BalanceHolder holder ;
        if (convertView == null) {
            holder = new BalanceHolder();
            convertView = inflater.inflate(R.layout.item_balance, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_item_money);
            convertView.setTag(holder);
        } else {
            holder = (BalanceHolder) convertView.getTag();
        }
        // For example, name "X" with a new price of 12.5 shows as 【X】 and ¥12.5. The price goes
        // through String.valueOf, so its text follows the value's own type.
        holder.nameText.setText("【"+items.get(position).getName() + "】");
        holder.moneyText.setText("¥" +String.valueOf(items.get(position).getNewPrice()));
        return convertView;
    }

    class BalanceHolder {
        TextView nameText;
        TextView moneyText;
    }
}
