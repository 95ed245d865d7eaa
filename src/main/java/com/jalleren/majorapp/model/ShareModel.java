/*
 * Public-field holder for the url, title, intro and imgUrl of a share.
 */
package com.jalleren.majorapp.model;

public class ShareModel {

    public String url;//分享连接

    public String title;//标题

    public String intro;//介绍

    public String imgUrl;//图片url

    public ShareModel() {
        super();
    }
}
