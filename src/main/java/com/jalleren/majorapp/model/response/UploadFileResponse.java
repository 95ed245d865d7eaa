/*
 * Carries one url string beside the BaseResponse fields.
 */
package com.jalleren.majorapp.model.response;

public class UploadFileResponse extends BaseResponse {
    public String url;  //文件访问路径
}
