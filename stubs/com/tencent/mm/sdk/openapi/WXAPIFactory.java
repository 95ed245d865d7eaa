// Stand-in for the WeChat SDK's WXAPIFactory (billing): there is no WeChat here, so nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                Log.d("WXAPI", "no WeChat app, order " + req.prepayId + " stays unpaid");
                return false;
            }
        };
    }
}
