package com.jalleren.majorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalleren.majorapp.activity.BindPhoneNumberActivity;
import com.jalleren.majorapp.activity.HomeActivity;
import com.jalleren.majorapp.activity.ImproveInfoActivity;
import com.jalleren.majorapp.activity.LoginAndRegisterActivity;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.support.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    @Test
    public void smsLoginSavesTheUserThatLaterRequestsUse() {
        LoginAndRegisterActivity login = TestBackend.login(store, "13800000001");
        assertEquals("1", new UserDao(login).getCurrentUser().getUserId());
        assertEquals("1", UserConfig.getInstance(login).getLoginData().getId());
        assertTrue(login.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        home.findViewById(R.id.foot_bar_mine).performClick();
        TextView name = home.findViewById(R.id.tv_mine_user_name);
        TestBackend.idleUntil(() -> "张同学".contentEquals(name.getText()));
    }

    @Test
    public void loginRefusesNoPhoneWrongImageCodeAndWrongSmsCode() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        login.validBtn.performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        login.mobile.setText("13800000002");
        sendCode(store, login.validBtn, "0000");
        TestBackend.idleUntil(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.smsCode("13800000002"));
        sendCode(store, login.validBtn, null);
        TestBackend.idleUntil(() -> store.smsCode("13800000002") != null);
        login.validCode.setText("0000");
        login.findViewById(R.id.login_btn).performClick();
        TestBackend.idleUntil(() -> login.loginNotice.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", login.loginNotice.getText().toString());
        assertFalse(UserConfig.getInstance(login).hasLoginUser());
    }

    @Test
    public void thirdPartyLoginBindsPhoneAndImprovesInfo() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        login.findViewById(R.id.imageView3).performClick();
        Intent toBind = started(BindPhoneNumberActivity.class);
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, toBind).setup().get();
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.btn_back).getVisibility());
        // A phone that another account holds is refused and the login is not kept.
        bind.mobile.setText("13800000002");
        sendCode(store, bind.validBtn, null);
        TestBackend.idleUntil(() -> store.smsCode("13800000002") != null);
        bind.validCode.setText(store.smsCode("13800000002"));
        bind.findViewById(R.id.bing_btn).performClick();
        TestBackend.idleUntil(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserConfig.getInstance(bind).hasLoginUser());

        bind.mobile.setText("13900000008");
        sendCode(store, bind.validBtn, null);
        TestBackend.idleUntil(() -> store.smsCode("13900000008") != null);
        bind.validCode.setText(store.smsCode("13900000008"));
        bind.findViewById(R.id.bing_btn).performClick();
        ImproveInfoActivity improve = Robolectric.buildActivity(ImproveInfoActivity.class,
                started(ImproveInfoActivity.class)).setup().get();
        ((EditText) improve.findViewById(R.id.tv_name)).setText("小周");
        improve.findViewById(R.id.layoutSex).performClick();
        pick(improve, 1, -1);
        assertEquals("女", ((TextView) improve.findViewById(R.id.tv_sex)).getText().toString());
        improve.findViewById(R.id.improve_info_submit).performClick();
        assertEquals("请选择生源地", ShadowToast.getTextOfLatestToast());
        improve.findViewById(R.id.layoutLocation).performClick();
        pick(improve, 0, 1);
        assertEquals("苏州", ((TextView) improve.findViewById(R.id.tv_location)).getText().toString());
        improve.findViewById(R.id.improve_info_submit).performClick();
        started(HomeActivity.class);
        String qqUser = new UserDao(improve).getCurrentUser().getUserId();
        assertTrue(UserConfig.getInstance(improve).hasLoginUser());

        // The QQ user is known now: the next QQ login goes straight home.
        new UserDao(improve).clearUsers();
        LoginAndRegisterActivity again = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        again.findViewById(R.id.imageView3).performClick();
        started(HomeActivity.class);
        assertEquals(qqUser, new UserDao(again).getCurrentUser().getUserId());
    }

    @Test
    public void weChatLoginAsksForPhoneAndWeiboOnlyCloses() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        login.findViewById(R.id.imageView2).performClick();
        Intent bind = started(BindPhoneNumberActivity.class);
        assertTrue(bind.getBooleanExtra("improveInfo", false));
        login.findViewById(R.id.imageView4).performClick();
        assertFalse(UserConfig.getInstance(login).hasLoginUser());
    }

    /** Taps send code, and when the image code dialog shows enters the code given or the right one. */
    static void sendCode(Store store, View sendButton, String imageCode) {
        Activity activity = (Activity) sendButton.getContext();
        String phone = ((EditText) activity.findViewById(sendButton.getId() == R.id.login_send_valid_code
                ? R.id.login_mobile_input : R.id.bing_mobile_input)).getText().toString();
        String before = store.imageCode(phone);
        sendButton.performClick();
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && store.imageCode(phone) != null && !store.imageCode(phone).equals(before));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.validate_code_content)).setText(imageCode != null ? imageCode : store.imageCode(phone));
        dialog.findViewById(R.id.validate_code_confirm).performClick();
    }

    /** Chooses the rows on the picker stand-in that the screen shows over its content, then confirms. */
    static void pick(Activity activity, int first, int second) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
        Button[] confirm = new Button[1];
        find(picker, wheels, confirm);
        wheels.get(0).setValue(first);
        if (second >= 0) {
            wheels.get(1).setValue(second);
        }
        confirm[0].performClick();
    }

    private static void find(View view, java.util.List<NumberPicker> wheels, Button[] confirm) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof Button) {
            confirm[0] = (Button) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), wheels, confirm);
            }
        }
    }

    /** The next screen of this class that the app starts, waiting for the answers it needs. */
    static Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        TestBackend.idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(ClientApplication.getInstance()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
