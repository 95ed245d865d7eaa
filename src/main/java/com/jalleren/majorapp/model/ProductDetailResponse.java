/*
 * Extends BaseResponse with public fields describing one product, its supplier, type codes,
 * prices, course info and redirect. The Integer and Boolean fields can be null when absent, while
 * price and discountPrice are primitive doubles that default to 0.0.
 */
package com.jalleren.majorapp.model;

import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.CourseInfo;

public class ProductDetailResponse extends BaseResponse{

    public Integer id;
    public String name;
    public Integer supplierId;
    public String supplierName;
    public String typeCode;
    public String typeName;
    public String detailTypeCode;
    public String detailTypeName;
    public Boolean online;
    public double price;
    public double discountPrice;
    public String introduction;
    public String imgUrl;
    public String linkUrl;
    public CourseInfo courseInfo;
    public Boolean redirect;
    public String redirectUrl;

}
