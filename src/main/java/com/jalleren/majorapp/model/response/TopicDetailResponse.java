/*
 * Holds one topic's title, content, image, share link, count, integer id and closed flag.
 */
package com.jalleren.majorapp.model.response;

public class TopicDetailResponse extends BaseResponse {
    public boolean closed;
    public String content;
    public int dynamicCount;
    public String img;
    public String shareUrl;
    public String title;
    public int topicId;
}
