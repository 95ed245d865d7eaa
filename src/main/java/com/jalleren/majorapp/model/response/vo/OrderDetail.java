/*
 * Holds one order's product and payment detail, with money amounts as doubles and times as
 * Strings.
 */
package com.jalleren.majorapp.model.response.vo;

public class OrderDetail {
    public double amount;
    public String buyTime;  //下单时间
    public double deductMoney;
    public String imgUrl;
    public String introduction;
    public String name;
    public double payMoney; //支付金额
    public String payTime;
    public String picture;
    /**
     * productId is an int here but a String in OrderModel.
     */
    public int productId;
    public double productPrice; //商品金额
    public String productTypeCode;  //商品类型编号
    public String productTypeName;  //商品类型名字
    public double promotionMoney;
    public String refundTime;   //退单时间
    public String shareUrl; //分享地址
}
