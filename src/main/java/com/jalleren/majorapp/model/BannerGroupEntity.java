/*
 * Groups a list of BannerItemEntity under a groupName and a string positionId, and can go through
 * Java serialization. The setter keeps the caller's list reference as given, so later changes made
 * by the caller show through getBannerList, and the list is null until set.
 */
package com.jalleren.majorapp.model;

import java.io.Serializable;
import java.util.List;

public class BannerGroupEntity implements Serializable{

    private String groupName;
    private String positionId;
    private List<BannerItemEntity> bannerList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public List<BannerItemEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItemEntity> bannerList) {
        this.bannerList = bannerList;
    }

}
