// Stand-in for TPShareLogin's WBManager (Weibo sign-in and share); see PlatformManager.
package co.lujun.tpsharelogin.platform.weibo;

import android.content.Context;

import co.lujun.tpsharelogin.platform.PlatformManager;

public class WBManager extends PlatformManager {
    public WBManager(Context context) {
        super(context, "Weibo");
    }

    public void onLoginWithWB() {
        login("avatar_large");
    }
}
