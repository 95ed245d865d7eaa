// Stand-in for TPShareLogin's QQManager (QQ sign-in and share); see PlatformManager.
package co.lujun.tpsharelogin.platform.qq;

import android.content.Context;

import co.lujun.tpsharelogin.platform.PlatformManager;

public class QQManager extends PlatformManager {
    public QQManager(Context context) {
        super(context, "QQ");
    }

    public void onLoginWithQQ() {
        login("figureurl_qq_2");
    }
}
