package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.ShopCarAdapter;
import com.jalleren.majorapp.db.dao.GoodsDao;
import com.jalleren.majorapp.db.entity.GoodsEntity;
import com.jalleren.majorapp.model.shopcar.ShopCarChildEntity;
import com.jalleren.majorapp.utils.DialogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart kept in GoodsDao, with its total, going to checkout with every item. The pay centre
 * closes it once an order is paid or cancelled.
 */
public class CartActivity extends BaseActivity {

    private final List<ShopCarChildEntity> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        initTitle("购物车");
        initBackBtn();
        double total = 0;
        for (GoodsEntity goods : new GoodsDao(this).queryGoods()) {
            items.add(new ShopCarChildEntity(goods.getClassId(), true, null, goods.getClassCtx(), goods.getNewPrice(), goods.getOldPrice()));
            total += goods.getNewPrice();
        }
        ((ListView) findViewById(R.id.lv_cart)).setAdapter(new ShopCarAdapter(this, items));
        ((TextView) findViewById(R.id.tv_cart_total)).setText("合计：¥" + DialogUtils2.formatPrice(total));
        findViewById(R.id.tv_cart_settle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items.isEmpty()) {
                    showToast("购物车是空的");
                    return;
                }
                // The order is placed for the first item's product; every item is listed and
                // priced on the checkout screen.
                BalanceActivity.startWithCartItems(CartActivity.this, items.size(), items.get(0), "shopCar", items,
                        "" + items.get(0).getGoodId());
            }
        });
    }
}
