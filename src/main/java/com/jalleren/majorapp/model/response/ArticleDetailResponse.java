/*
 * Server reply whose data field holds one ArticleDetail, beside the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.ArticleDetail;

public class ArticleDetailResponse extends BaseResponse {
    public ArticleDetail data;
}
