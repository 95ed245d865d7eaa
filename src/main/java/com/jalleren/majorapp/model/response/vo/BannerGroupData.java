/*
 * Wraps the list of BannerGroup entries, each of which holds its own banners.
 */
package com.jalleren.majorapp.model.response.vo;

import java.util.List;

public class BannerGroupData {
    public List<BannerGroup> bannerGroups;
}
