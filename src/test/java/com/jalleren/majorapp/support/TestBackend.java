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
import com.jalleren.majorapp.manager.UserConfig;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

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
            // An installed app is signed; the login screen reads the signature.
            ClientApplication app = ClientApplication.getInstance();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
            UserConfig config = UserConfig.getInstance(ClientApplication.getInstance());
            config.setConfigUrl("http://127.0.0.1:" + port + "/");
            config.setCasUrl("http://127.0.0.1:" + port + "/");
            return store;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void stop() {
        BackendServer.stop();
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
