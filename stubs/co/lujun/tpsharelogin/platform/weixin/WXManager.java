// Stand-in for TPShareLogin's WXManager (WeChat sign-in and share); see PlatformManager.
package co.lujun.tpsharelogin.platform.weixin;

import android.content.Context;

import co.lujun.tpsharelogin.platform.PlatformManager;

public class WXManager extends PlatformManager {
    public WXManager(Context context) {
        super(context, "WeChat");
    }

    public void onLoginWithWX() {
        login("headimgurl");
    }
}
