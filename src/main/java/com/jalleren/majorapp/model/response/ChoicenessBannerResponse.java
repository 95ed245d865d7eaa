/*
 * Reply with a locationTiltle string and a list of BannerData, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.BannerData;

import java.util.List;

public class ChoicenessBannerResponse extends BaseResponse {
    public String locationTiltle;
    public List<BannerData> bannerList;
}
