package com.jalleren.majorapp.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.manager.CouponNoticeManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.manager.UserInfo;
import com.jalleren.majorapp.manager.UserInfoManager;
import com.jalleren.majorapp.utils.ClickThrottle;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the backend stand-in on a free loopback port, points the app's own address setting at it,
 * and logs in through the login screen as a user does.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static Store start() {
        try (ServerSocket socket = new ServerSocket(0)) {
            int port = socket.getLocalPort();
            socket.close();
            Store store = BackendServer.start(port);
            enableClicks();
            freshProcess();
            // An installed app is signed; the login screen reads the signature.
            ClientApplication app = ClientApplication.getInstance();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
            UserConfig config = UserConfig.getInstance(ClientApplication.getInstance());
            config.setConfigUrl("http://127.0.0.1:" + port + "/");
            config.setCasUrl("http://127.0.0.1:" + port + "/");
            return store;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ButterKnife ignores clicks from one click until the main looper runs its re-enabling post; that flag is
     * static, so a test that ends right after a click would leave every click of the next test ignored.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Robolectric keeps one class loader for every test class, so the app's static state (its singletons, the shared
     * loading dialog, the event bus with the screens earlier tests left registered) outlives the test that made it.
     * A fresh process starts without it.
     */
    static void freshProcess() throws ReflectiveOperationException {
        Object[][] fields = {{EventBus.class, "defaultInstance"}, {HttpHelper.class, "loadingDialog"},
                {UserInfoManager.class, "instance"}, {UserInfo.class, "instance"},
                {CouponNoticeManager.class, "instance"}, {ActivityStack.class, "instance"}};
        for (Object[] f : fields) {
            java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        ClickThrottle.lastClickTime = 0;
    }

    /**
     * Requests still out when a test ends would answer into the next test's main looper, to screens of a test that
     * is over; they are cut off here and their failures handled now, as if the process had ended.
     */
    public static void stop() {
        try {
            okhttp3.Dispatcher calls = calls();
            idleUntil(() -> {
                calls.cancelAll();
                return calls.runningCallsCount() == 0;
            });
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BackendServer.stop();
        }
    }

    /** The app's HTTP client's calls. */
    private static okhttp3.Dispatcher calls() {
        try {
            java.lang.reflect.Field client = HttpHelper.class.getDeclaredField("okHttpClient");
            client.setAccessible(true);
            return ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits, without running the main looper, until every request out has answered; the answers wait in its queue. */
    public static void awaitAnswers() {
        okhttp3.Dispatcher calls = calls();
        long end = System.currentTimeMillis() + 10000;
        while (calls.runningCallsCount() > 0) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper until the condition holds (requests answer on OkHttp's threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in with phone and SMS code through LoginAndRegisterActivity, image code first. */
    public static LoginAndRegisterActivity login(Store store, String phone) {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        login.mobile.setText(phone);
        login.validBtn.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.validate_code_content) != null
                || store.smsCode(phone) != null);
        if (store.smsCode(phone) == null) {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's image (and with it the code) is fetched by Picasso on its own thread.
            idleUntil(() -> store.imageCode(phone) != null);
            ((EditText) dialog.findViewById(R.id.validate_code_content)).setText(store.imageCode(phone));
            ((TextView) dialog.findViewById(R.id.validate_code_confirm)).performClick();
            idleUntil(() -> store.smsCode(phone) != null);
        }
        login.validCode.setText(store.smsCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> UserConfig.getInstance(login).hasLoginUser());
        return login;
    }
}
