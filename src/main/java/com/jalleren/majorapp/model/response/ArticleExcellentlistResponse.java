/*
 * Reply carrying a list of Article items in articleList, plus the shared status fields.
 */
package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.Article;

import java.util.List;

public class ArticleExcellentlistResponse extends BaseResponse {
    public List<Article> articleList;
}
