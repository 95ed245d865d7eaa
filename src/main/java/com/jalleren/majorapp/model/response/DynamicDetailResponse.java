/*
 * Detail of one dynamic, with its fields at the top level: author identity, location and target
 * colleges, friend and like flags, int like and comment counts, content, date, share link and a
 * nested DynamicDetail.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.DynamicDetail;

import java.util.List;

public class DynamicDetailResponse extends BaseResponse {
    public String dynamicId;
    public String userId;
    public String userImg;
    public String userNickName;
    public String provinceName;
    public String cityName;
    public List<String> userTargetColleges;
    public boolean friend;
    public String content;
    public String createDate;
    public boolean like;
    public int likeCount;
    public int commentCount;
    public String shareUrl;
    public DynamicDetail detail;
}
