package com.jalleren.majorapp.model.response;

/**
 * Fields every reply carries: the app API answers with code ("0" success), CAS with resultCode.
 */
public class BaseResponse {
    public String code;
    public String resultCode;
    public String message;
}
