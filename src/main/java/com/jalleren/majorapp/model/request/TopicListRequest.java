/*
 * Request body for a paged topic list: the page number and page size.
 */
package com.jalleren.majorapp.model.request;

public class TopicListRequest {
    public int pageNumber;
    public int pageSize;
}
