// Stand-in for TPShareLogin's platform managers (sign-in and share): a login succeeds with a stand-in identity; no QQ/WeChat/Weibo app here, so a share ends in onError.
package co.lujun.tpsharelogin.platform;

import android.content.Context;
import android.util.Log;

import co.lujun.tpsharelogin.listener.StateListener;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** Answers {"verify_data":{"openid"},"user_data":{"nickname", avatarKey}} for a stand-in user of this platform. */
    protected void login(String avatarKey) {
        String id = appName.toLowerCase() + "-openid-0001";
        try {
            JSONObject user = new JSONObject().put("nickname", appName + "用户").put(avatarKey, "http://127.0.0.1/avatar/" + id + ".png");
            String info = new JSONObject().put("verify_data", new JSONObject().put("openid", id)).put("user_data", user).toString();
            Log.d("TPShareLogin", "login: " + info);
            if (listener != null) listener.onComplete(info);
        } catch (JSONException e) {
            fail("login");
        }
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
