package com.jalleren.majorapp.model.response;

import com.jalleren.majorapp.model.response.vo.LoginData;

/**
 * The CAS login reply; account is the signed-in user.
 */
public class LoginResponse extends BaseResponse {
    private LoginData account;

    public LoginData getAccount() {
        return account;
    }

    public void setAccount(LoginData account) {
        this.account = account;
    }
}
