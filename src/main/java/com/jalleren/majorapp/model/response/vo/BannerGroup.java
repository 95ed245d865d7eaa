/*
 * Groups a list of BannerData entries under a group name and a String id.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class BannerGroup {
    public List<BannerData> bannerList;
    public String groupName;    //banner图组名
    public String positionId;   //banner图组id
}
