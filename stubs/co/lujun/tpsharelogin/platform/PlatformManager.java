// Stand-in for TPShareLogin's platform managers (sign-in and share): no QQ/WeChat/Weibo app here, so each login and share ends in onError.
package co.lujun.tpsharelogin.platform;

import android.content.Context;
import android.util.Log;

import co.lujun.tpsharelogin.listener.StateListener;

public abstract class PlatformManager {
    /** Share targets: a friend or chat, or the platform's moments/zone. */
    public static final int TARGET_FRIEND = 0, TARGET_MOMENTS = 1;

    protected final Context context;
    private final String appName;
    private StateListener listener;

    protected PlatformManager(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    protected void login() {
        fail("login");
    }

    /** Shares a web page (url) or a local image (url null, image a file path). */
    public void share(int target, String title, String text, String url, String image) {
        fail("share " + title);
    }

    private void fail(String what) {
        String err = appName + " is not installed";
        Log.d("TPShareLogin", what + ": " + err);
        if (listener != null) listener.onError(err);
    }
}
