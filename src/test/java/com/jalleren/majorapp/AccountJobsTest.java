/*
 * Robolectric tests that drive the account screens end to end against a backend that TestBackend
 * starts before each test and stops after. Store gives the tests server-side values such as SMS
 * and image codes, and lets them change the server's version. Screens are chained by taking the
 * next started intent with started and building that activity from it. Clicks first drain the main
 * looper, and asynchronous answers are awaited with TestBackend.idleUntil. Helpers at the bottom
 * fill the image-code dialog, turn picker wheels, tap sheet rows and read SwitchView state.
 */
package com.jalleren.majorapp;

import static com.jalleren.majorapp.support.Screens.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jalleren.majorapp.activity.BindPhoneNumberActivity;
import com.jalleren.majorapp.activity.AllDynamicActivity;
import com.jalleren.majorapp.activity.ConfigUrlActivity;
import com.jalleren.majorapp.activity.EditNumberActivity;
import com.jalleren.majorapp.activity.GetMedalActivity;
import com.jalleren.majorapp.activity.MessageActivity;
import com.jalleren.majorapp.activity.MineAttentionActivity;
import com.jalleren.majorapp.activity.MineDataActivity;
import com.jalleren.majorapp.activity.MineFansActivity;
import com.jalleren.majorapp.activity.MyCouponActivity;
import com.jalleren.majorapp.activity.MyCourseActivity;
import com.jalleren.majorapp.activity.MyOrderActivity;
import com.jalleren.majorapp.activity.MySeniorAnswerListActivity;
import com.jalleren.majorapp.activity.QuestionReviewListActivity;
import com.jalleren.majorapp.activity.SettingAboutActivity;
import com.jalleren.majorapp.activity.SettingActivity;
import com.jalleren.majorapp.activity.SettingPrivacyActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Comes fresh from TestBackend.start for each test. Tests read codes from it and change server
     * values through it.
     */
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
        // Signing in with this phone must store the same user id both in the user database and in
        // UserConfig.
        LoginAndRegisterActivity login = TestBackend.login(store, "13800000001");
        assertEquals("1", new UserDao(login).getCurrentUser().getUserId());
        assertEquals("1", UserConfig.getInstance(login).getLoginData().getId());
        assertTrue(login.isFinishing());
        // Home is built from the intent that login started, then the mine tab is opened and its
        // name is awaited.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup().get();
        click(home.findViewById(R.id.foot_bar_mine));
        TextView name = home.findViewById(R.id.tv_mine_user_name);
        TestBackend.idleUntil(() -> "张同学".contentEquals(name.getText()));
    }

    @Test
    public void loginRefusesNoPhoneWrongImageCodeAndWrongSmsCode() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // With an empty phone the request is refused before anything is sent, so the toast is
        // checked at once without idling.
        click(login.validBtn);
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        login.mobile.setText("13800000002");
        // A wrong image code must give its toast and must not make the store create an SMS code
        // for the phone.
        sendCode(store, login.validBtn, "0000");
        TestBackend.idleUntil(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.smsCode("13800000002"));
        // null enters the right image code, after which the store holds an SMS code to wait for.
        sendCode(store, login.validBtn, null);
        TestBackend.idleUntil(() -> store.smsCode("13800000002") != null);
        // The wrong SMS code is reported in the loginNotice view rather than by a toast, and no
        // login is kept.
        login.validCode.setText("0000");
        click(login.findViewById(R.id.login_btn));
        TestBackend.idleUntil(() -> "验证码错误".contentEquals(login.loginNotice.getText()));
        assertEquals(View.VISIBLE, login.loginNotice.getVisibility());
        assertFalse(UserConfig.getInstance(login).hasLoginUser());
    }

    @Test
    public void thirdPartyLoginBindsPhoneAndImprovesInfo() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // This third-party login opens binding with the back button invisible.
        click(login.findViewById(R.id.imageView3));
        Intent toBind = started(BindPhoneNumberActivity.class);
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, toBind).setup().get();
        assertEquals(View.INVISIBLE, bind.findViewById(R.id.btn_back).getVisibility());
        // A phone that another account holds is refused and the login is not kept.
        bind.mobile.setText("13800000002");
        // The phone already belongs to another account, so even the right code is refused.
        sendCode(store, bind.validBtn, null);
        TestBackend.idleUntil(() -> store.smsCode("13800000002") != null);
        bind.validCode.setText(store.smsCode("13800000002"));
        click(bind.findViewById(R.id.bing_btn));
        TestBackend.idleUntil(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserConfig.getInstance(bind).hasLoginUser());

        // A phone with no account binds and moves on to the info form.
        bind.mobile.setText("13900000008");
        sendCode(store, bind.validBtn, null);
        TestBackend.idleUntil(() -> store.smsCode("13900000008") != null);
        bind.validCode.setText(store.smsCode("13900000008"));
        click(bind.findViewById(R.id.bing_btn));
        ImproveInfoActivity improve = Robolectric.buildActivity(ImproveInfoActivity.class,
                started(ImproveInfoActivity.class)).setup().get();
        ((EditText) improve.findViewById(R.id.tv_name)).setText("小周");
        click(improve.findViewById(R.id.layoutSex));
        // Picks row 1 of the only wheel; -1 leaves any second wheel alone.
        pick(improve, 1, -1);
        assertEquals("女", ((TextView) improve.findViewById(R.id.tv_sex)).getText().toString());
        click(improve.findViewById(R.id.improve_info_submit));
        // Submitting without an origin is refused by a toast before any request.
        assertEquals("请选择生源地", ShadowToast.getTextOfLatestToast());
        click(improve.findViewById(R.id.layoutLocation));
        // With two wheels, row 0 of the first and row 1 of the second give the city that is shown.
        pick(improve, 0, 1);
        assertEquals("苏州", ((TextView) improve.findViewById(R.id.tv_location)).getText().toString());
        click(improve.findViewById(R.id.improve_info_submit));
        // A complete form starts home, and the new user is now stored and logged in.
        started(HomeActivity.class);
        String qqUser = new UserDao(improve).getCurrentUser().getUserId();
        assertTrue(UserConfig.getInstance(improve).hasLoginUser());

        // The QQ user is known now: the next QQ login goes straight home.
        new UserDao(improve).clearUsers();
        // After the local users are cleared, the same button signs in again through the server.
        LoginAndRegisterActivity again = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        click(again.findViewById(R.id.imageView3));
        started(HomeActivity.class);
        // The account created by the bind is the one that comes back.
        assertEquals(qqUser, new UserDao(again).getCurrentUser().getUserId());
    }

    @Test
    public void weChatLoginAsksForPhoneAndWeiboOnlyCloses() {
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // This button also opens binding, and the improveInfo extra must be true.
        click(login.findViewById(R.id.imageView2));
        Intent bind = started(BindPhoneNumberActivity.class);
        assertTrue(bind.getBooleanExtra("improveInfo", false));
        // Weibo's answer is only logged: its loading dialog closes and nobody is logged in.
        click(login.findViewById(R.id.imageView4));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserConfig.getInstance(login).hasLoginUser());
    }

    @Test
    public void settingsCheckVersionClearCacheKeepPrivacyShowAboutAndLogOut() throws Exception {
        // Only the stored login is needed here, so the login screen is closed.
        TestBackend.login(store, "13800000001").finish();
        java.io.File cached = new java.io.File(ClientApplication.getInstance().getCacheDir(), "img.tmp");
        // 4096 bytes in the cache dir must show as 4K. After the sheet is confirmed the size reads
        // 0K and the file is gone.
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("版本号:1.0.0", text(setting, R.id.version_name));
        assertEquals("4K", text(setting, R.id.tv_setting_clean));
        click(setting.findViewById(R.id.ll_setting_clean));
        sheetItem("确定");
        assertEquals("0K", text(setting, R.id.tv_setting_clean));
        assertFalse(cached.exists());

        click(setting.findViewById(R.id.ll_setting_update));
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With the server's version equal to the app's, the dialog says no update is needed. After
        // setVersion raises it, the dialog names the new version.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("无需更新"));
        store.setVersion("1.1.0", 2);
        // Reset so that idleUntil waits for the new dialog instead of finding the old one.
        ShadowAlertDialog.reset();
        click(setting.findViewById(R.id.ll_setting_update));
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("最新版本：1.1.0"));
        // Confirming the update queues a download whose URL is built on the configured server
        // address.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DownloadManager downloads = (android.app.DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(UserConfig.getInstance(setting).getConfigUrl() + "apk/goodmajor-1.0.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        click(setting.findViewById(R.id.ll_setting_secrecy));
        SettingPrivacyActivity privacy = Robolectric.buildActivity(SettingPrivacyActivity.class,
                started(SettingPrivacyActivity.class)).setup().get();
        View comment = privacy.findViewById(R.id.switch_privacy_comment);
        // Switch states load from the server. The comment switch is awaited open, and one tap must
        // close it at once.
        TestBackend.idleUntil(() -> opened(comment));
        click(comment);
        assertFalse(opened(comment));
        // A second privacy screen loads the saved states. Once find-phone shows its loaded state,
        // comment must still be closed.
        SettingPrivacyActivity reopened = Robolectric.buildActivity(SettingPrivacyActivity.class).setup().get();
        View find = reopened.findViewById(R.id.switch_privacy_find_phone);
        TestBackend.idleUntil(() -> opened(find));
        assertFalse(opened(reopened.findViewById(R.id.switch_privacy_comment)));

        // The settings screen is still alive, so its remaining rows can be tapped after the other
        // screens are built.
        click(setting.findViewById(R.id.ll_setting_about));
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class,
                started(SettingAboutActivity.class)).setup().get();
        assertEquals("版本号1.0.0", text(about, R.id.version_name));

        click(setting.findViewById(R.id.ll_setting_log_out));
        // Logging out is confirmed in a sheet, then login is started, the user is cleared and
        // settings finishes.
        sheetItem("退出登录");
        started(LoginAndRegisterActivity.class);
        assertFalse(UserConfig.getInstance(setting).hasLoginUser());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void serverAddressSetOnTheLoginScreenIsTheOneRequestsUse() {
        // The address requests use before any change; the config screen must show it in both
        // fields.
        String backend = UserConfig.getInstance(ClientApplication.getInstance()).getConfigUrl();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        View title = login.findViewById(R.id.text_head_title);
        click(title);
        // Two title taps start nothing; the third opens the address screen.
        click(title);
        assertNull(nextStarted(ConfigUrlActivity.class));
        click(title);
        ConfigUrlActivity config = Robolectric.buildActivity(ConfigUrlActivity.class, started(ConfigUrlActivity.class)).setup().get();
        EditText app = config.findViewById(R.id.config_url_edit), cas = config.findViewById(R.id.config_url_cas_edit);
        assertEquals(backend, app.getText().toString());
        assertEquals(backend, cas.getText().toString());
        // A preset button fills the app field with its fixed address.
        click(config.findViewById(R.id.config_url_test02));
        assertEquals("http://app.test2.example/", app.getText().toString());
        // Only the second field gets an address that fails; the app field is set back to the
        // working backend.
        cas.setText("http://127.0.0.1:1/");
        app.setText(backend);
        click(config.findViewById(R.id.config_url_save));
        assertTrue(config.isFinishing());

        login.mobile.setText("13800000003");
        // Sending a code without the image dialog already fails with the server error toast, so
        // this request went to the second address.
        click(login.validBtn);
        TestBackend.idleUntil(() -> "服务器异常，请稍等".equals(ShadowToast.getTextOfLatestToast()));
        ConfigUrlActivity again = Robolectric.buildActivity(ConfigUrlActivity.class).setup().get();
        // A fresh config screen reads the saved second address back.
        assertEquals("http://127.0.0.1:1/", ((EditText) again.findViewById(R.id.config_url_cas_edit)).getText().toString());
        ((EditText) again.findViewById(R.id.config_url_cas_edit)).setText(backend + " ");
        // Saving the backend with a trailing space must still work, and the final login proves
        // requests reach it again.
        click(again.findViewById(R.id.config_url_save));
        TestBackend.login(store, "13800000003");
    }

    @Test
    public void myDataSavesNicknameAndChangesExamNumberPassword() {
        TestBackend.login(store, "13800000001").finish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.foot_bar_mine));
        click(home.findViewById(R.id.rl_mine_user));
        MineDataActivity data = Robolectric.buildActivity(MineDataActivity.class, started(MineDataActivity.class)).setup().get();
        // Profile fields arrive asynchronously, so the wait covers both the exam number row and
        // the phone text.
        TestBackend.idleUntil(() -> data.findViewById(R.id.tv_mine_data_number).getVisibility() == View.VISIBLE
                && "手机号：13800000001".equals(text(data, R.id.tv_mine_data_phone)));
        assertEquals("生源地：南京", text(data, R.id.tv_mine_data_region));
        click(data.findViewById(R.id.tv_mine_data_phone));
        // For this user, tapping the phone does not open binding.
        assertNull(nextStarted(BindPhoneNumberActivity.class));
        EditText nick = data.findViewById(R.id.et_mine_data_nickname);
        // A nickname of only a space counts as empty.
        nick.setText(" ");
        click(data.findViewById(R.id.tv_mine_data_save));
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        nick.setText("张三丰");
        click(data.findViewById(R.id.tv_mine_data_save));
        TestBackend.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh data screen reading the nickname back proves it was saved.
        MineDataActivity reopened = Robolectric.buildActivity(MineDataActivity.class).setup().get();
        TestBackend.idleUntil(() -> "张三丰".contentEquals(((EditText) reopened.findViewById(R.id.et_mine_data_nickname)).getText()));

        // The first data screen is still running, so its exam number row opens the password
        // screen.
        click(data.findViewById(R.id.tv_mine_data_number));
        EditNumberActivity edit = Robolectric.buildActivity(EditNumberActivity.class, started(EditNumberActivity.class)).setup().get();
        assertEquals("您的考号:S20170001", text(edit, R.id.number));
        // Each call resets the toasts and waits for the next one. The cases run in order: empty
        // old password, mismatched new passwords, wrong old password, then success.
        assertEquals("请输入原密码", password(edit, "", "654321", "654321"));
        assertEquals("两次密码不一致", password(edit, "123456", "654321", "654320"));
        assertEquals("原密码错误", password(edit, "111111", "654321", "654321"));
        assertEquals("密码修改成功", password(edit, "123456", "654321", "654321"));
        assertTrue(edit.isFinishing());
        // Reopened with the same intent: the old password now fails, so the change was kept.
        EditNumberActivity next = Robolectric.buildActivity(EditNumberActivity.class, edit.getIntent()).setup().get();
        assertEquals("原密码错误", password(next, "123456", "777777", "777777"));
    }

    @Test
    public void bindingAPhoneFromMyDataReturnsThere() {
        LoginAndRegisterActivity login = TestBackend.login(store, "13800000005");
        // Opened with false from a logged-in user, binding shows its back button.
        BindPhoneNumberActivity.startByLogin(login, false);
        BindPhoneNumberActivity bind = Robolectric.buildActivity(BindPhoneNumberActivity.class,
                started(BindPhoneNumberActivity.class)).setup().get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.btn_back).getVisibility());
        bind.mobile.setText("13900000005");
        sendCode(store, bind.validBtn, null);
        TestBackend.idleUntil(() -> store.smsCode("13900000005") != null);
        bind.validCode.setText("0000");
        click(bind.findViewById(R.id.bing_btn));
        TestBackend.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the existing login in place.
        assertTrue(UserConfig.getInstance(bind).hasLoginUser());
        bind.validCode.setText(store.smsCode("13900000005"));
        click(bind.findViewById(R.id.bing_btn));
        // The right code finishes the bind screen, and a new data screen shows the new phone.
        TestBackend.idleUntil(bind::isFinishing);
        MineDataActivity data = Robolectric.buildActivity(MineDataActivity.class).setup().get();
        TestBackend.idleUntil(() -> "手机号：13900000005".equals(text(data, R.id.tv_mine_data_phone)));
    }

    @Test
    public void mineTabShowsProfileCountsBadgeAndOpensEachRow() {
        TestBackend.login(store, "13800000001").finish();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        click(home.findViewById(R.id.foot_bar_mine));
        // The mine tab's fragment is found under the tag DiscoverFragment.
        View mine = home.getSupportFragmentManager().findFragmentByTag("DiscoverFragment").getView();
        TestBackend.idleUntil(() -> "张同学".equals(text(mine, R.id.tv_mine_user_name)));
        assertEquals("2", text(mine, R.id.tv_mine_attention));
        assertEquals("2", text(mine, R.id.tv_mine_fans));
        assertEquals("江苏", text(mine, R.id.tv_mine_user_city));
        assertEquals("南京一中", text(mine, R.id.tv_mine_user_school));
        assertEquals("我的学长答", text(mine, R.id.mine_senior_answer_title));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_login).getVisibility());
        // No badge count before the message centre loads.
        assertEquals("", text(home, R.id.home_message_red));

        // Each row is paired with the screen it must open, and a failing assertion names that
        // screen class.
        Object[][] rows = {{R.id.ll_mine_attention, MineAttentionActivity.class}, {R.id.ll_mine_fans, MineFansActivity.class},
                {R.id.rl_mine_user, MineDataActivity.class}, {R.id.mine_setting, SettingActivity.class},
                {R.id.mine_coupon, MyCouponActivity.class}, {R.id.mine_course, MyCourseActivity.class},
                {R.id.mine_dynamic, AllDynamicActivity.class}, {R.id.mine_order, MyOrderActivity.class},
                {R.id.mine_senior_answer, MySeniorAnswerListActivity.class}, {R.id.home_message, MessageActivity.class}};
        for (Object[] row : rows) {
            click(mine.findViewById((Integer) row[0]));
            // nextStarted takes one intent per row, so each row is checked against only the screen
            // its tap started.
            assertTrue(row[1].toString(), nextStarted((Class<?>) row[1]) != null);
        }
        // The message centre's unread count (a board message, a personal and a system one) becomes the badge.
        Robolectric.buildActivity(MessageActivity.class).setup();
        TestBackend.idleUntil(() -> "3".equals(text(home, R.id.home_message_red)));
        assertEquals("3", text(home, R.id.foot_bar_mine_indicator));
        // After pause and resume, running 300 ms of the looper lets the tab update its own badge
        // copy.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("3", text(mine, R.id.home_message_red));
        assertFalse(home.isFinishing());
    }

    /** The home screen is gone before the answers of its discovery and mine tabs and the mine tab's 300 ms badge update come. */
    @Test
    public void mineTabLeftBeforeItsProfileAndBadgeCome() {
        TestBackend.login(store, "13800000001").finish();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.foot_bar_mine).performClick();
        // The answers are awaited before destroy, then the queued work and the 300 ms delay run.
        // The test passes as long as nothing throws.
        TestBackend.awaitAnswers();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void mineTabShowsASeniorItsCollegeAndSendsALoggedOutUserToLogin() {
        // This phone's user gets the senior layout: a college in the city row, a different answers
        // title and a count of unanswered questions.
        TestBackend.login(store, "13800000004").finish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.foot_bar_mine));
        View mine = home.getSupportFragmentManager().findFragmentByTag("DiscoverFragment").getView();
        TestBackend.idleUntil(() -> "南京大学".equals(text(mine, R.id.tv_mine_user_city)));
        assertEquals("我的问答", text(mine, R.id.mine_senior_answer_title));
        assertEquals("1", text(mine, R.id.ll_mine_no_answer_count));

        // With the stored users cleared, a new home is logged out.
        new UserDao(home).clearUsers();
        HomeActivity out = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(out.findViewById(R.id.foot_bar_mine));
        View mineOut = out.getSupportFragmentManager().findFragmentByTag("DiscoverFragment").getView();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mineOut.findViewById(R.id.mine_login).getVisibility());
        // While logged out, the tab shows its login view and a toast and hides the badge. A row
        // then sends the user to login and finishes home.
        assertEquals(View.INVISIBLE, out.findViewById(R.id.home_message_red).getVisibility());
        click(mineOut.findViewById(R.id.mine_order));
        assertTrue(nextStarted(LoginAndRegisterActivity.class) != null && out.isFinishing());
    }

    @Test
    public void reviewingAPaperEarnsItsMedalOnce() {
        LoginAndRegisterActivity login = TestBackend.login(store, "13800000001");
        // Opening the review list for subject 2 for the first time starts the medal screen.
        QuestionReviewListActivity.start(login, 2);
        Robolectric.buildActivity(QuestionReviewListActivity.class, started(QuestionReviewListActivity.class)).setup();
        GetMedalActivity medal = Robolectric.buildActivity(GetMedalActivity.class, started(GetMedalActivity.class)).setup().get();
        assertEquals("恭喜你回顾试卷", text(medal, R.id.tv_medal));
        click(medal.findViewById(R.id.img_medal_cancel));
        assertTrue(medal.isFinishing());
        QuestionReviewListActivity again = Robolectric.buildActivity(QuestionReviewListActivity.class,
                new Intent().putExtra("subject_id", 2)).setup().get();
        TestBackend.idleUntil(() -> ((android.widget.ListView) again.findViewById(R.id.question_back_list)).getCount() > 0);
        // Reviewing again lists the papers without starting the medal screen.
        assertNull(nextStarted(GetMedalActivity.class));
    }

    private static String password(EditNumberActivity edit, String old, String fresh, String again) {
        // Reset so that the wait below sees only the toast this submit produces.
        ShadowToast.reset();
        ((EditText) edit.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) edit.findViewById(R.id.new_pwd)).setText(fresh);
        ((EditText) edit.findViewById(R.id.new_pwd_again)).setText(again);
        click(edit.findViewById(R.id.commit));
        TestBackend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static boolean opened(View switchView) {
        try {
            // SwitchView has no getter for its state, so the private opened field is read by
            // reflection.
            java.lang.reflect.Field opened = switchView.getClass().getDeclaredField("opened");
            opened.setAccessible(true);
            return opened.getBoolean(switchView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the item of the bottom sheet now showing. */
    private static void sheetItem(String label) {
        // The dialog's content root wraps one LinearLayout whose children are all TextView rows,
        // title and cancel included.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (label.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                click(items.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no sheet item " + label);
    }

    /** The next started screen if it is of this class (null when none or another was started). */
    private static Intent nextStarted(Class<?> screen) {
        // Idles first so that screens started by queued work are recorded. An intent of another
        // class is still removed from the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(ClientApplication.getInstance()).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(screen.getName()) ? i : null;
    }

    /** Taps send code, and when the image code dialog shows enters the code given or the right one. */
    static void sendCode(Store store, View sendButton, String imageCode) {
        Activity activity = (Activity) sendButton.getContext();
        // Which phone field to read depends on whether this is the login screen's send button.
        String phone = ((EditText) activity.findViewById(sendButton.getId() == R.id.login_send_valid_code
                ? R.id.login_mobile_input : R.id.bing_mobile_input)).getText().toString();
        // The code before the tap, so the wait below needs a new one rather than an earlier code.
        String before = store.imageCode(phone);
        click(sendButton);
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && store.imageCode(phone) != null && !store.imageCode(phone).equals(before));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.validate_code_content)).setText(imageCode != null ? imageCode : store.imageCode(phone));
        click(dialog.findViewById(R.id.validate_code_confirm));
    }

    /** Taps a view once the main looper has run what is queued (ButterKnife takes one tap per pass). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Chooses the rows on the picker stand-in that the screen shows over its content, then confirms. */
    static void pick(Activity activity, int first, int second) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The picker is the last child added over the screen's content.
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
        // An array so that the recursive find can set it; the last Button found wins.
        Button[] confirm = new Button[1];
        find(picker, wheels, confirm);
        wheels.get(0).setValue(first);
        if (second >= 0) {
            wheels.get(1).setValue(second);
        }
        confirm[0].performClick();
    }

    /**
     * Depth-first: adds every NumberPicker in layout order and keeps the last Button met.
     */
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
            // Takes started intents off the queue until one of this class turns up and drops the
            // others. idleUntil repeats this while answers keep arriving.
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
