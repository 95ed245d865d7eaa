package com.jalleren.majorapp.model.request;

import java.util.List;

/**
 * Body of api/dynamic/publish: the text and the urls of the uploaded pictures.
 */
public class PublishRequest {
    public String content;
    public List<String> pictures;
}
