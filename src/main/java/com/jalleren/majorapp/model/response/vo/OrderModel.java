package com.jalleren.majorapp.model.response.vo;

public class OrderModel {
    public double amount;
    public String buyTime;  //购买时间
    public String courseId;
    /**
     * Prices are doubles with binary rounding error. productId and courseId are text, while
     * orderId is an int.
     */
    public double discountPrice;
    public String imgUrl;
    public String no;
    public int orderId; //订单id
    public String orderStatusCode;  //订单状态编号
    public String orderStatusName;  //订单状态名字
    /**
     * payOverTime is text, not a date type.
     */
    public String payOverTime;  //支付失效时间
    public String payType;  //支付类型
    public double price;    //价格
    public String productId;    //产品id
    public String productName;  //产品名
    public String productTypeCode;  //产品类型编号
    public String productTypeName;  //产品类型名字
    public boolean refund;  //是否申请过
    public String subjectId;    //科目id
}
