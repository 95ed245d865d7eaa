/*
 * Main screen that hosts three tab fragments in home_fragment_container and switches them from the
 * footer radio group. It also shows the message badges, the coupon dialogs and the first-run login
 * notice. onCreate must set fragmentManager before calling initTabs and setupTabs, because both
 * read it, and initTabs must fill tabTags before switchTab indexes into it. switchTab keeps each
 * tab fragment alive once added and only hides or shows them by tag, while currentTabIndex tracks
 * the visible tab across recreation through the instance state. Badge text follows MsgCountEvent
 * posts, and two back presses within a second exit the app.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.fragment.MainMineFragment;
import com.jalleren.majorapp.fragment.MainPreferenceFragment;
import com.jalleren.majorapp.fragment.MainSchoolmateFragment;
import com.jalleren.majorapp.manager.CouponNoticeManager;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.events.MsgCountEvent;
import com.jalleren.majorapp.utils.DialogUtils;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.utils.SharedStore;
import com.jalleren.majorapp.view.MyCouponDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class HomeActivity extends BaseFragmentActivity {

    @Bind(R.id.group)
    RadioGroup group;

    @Bind(R.id.home_message_red)
    TextView msgIndicator;

    @Bind(R.id.foot_bar_mine_indicator)
    TextView mineIndicator;

    @Bind(R.id.home_title)
    TextView titleView;

    @Bind(R.id.home_footer)
    View homeFooterView;

    private FragmentManager fragmentManager;

    private DialogUtils dialogUtils;
    private ArrayList<String> tabTags;
    /**
     * Static, so every HomeActivity instance shares it; initTabs resets it to 0 on each creation
     * unless a saved index is present.
     */
    private static int currentTabIndex = 1;
    /**
     * 0 means no back press has been recorded yet; otherwise it marks the start of the one-second
     * exit window.
     */
    private long lastBackPressTime = 0l;
    private MyCouponDialog couponDialog;
    private String couponValidDate;
    private String couponName;
    private String couponValue;
    private boolean loginNoticeShown = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    private void initTabs(Bundle savedInstanceState) {
        // The list position is the tab index used by createFragment, setupTabs and switchTab, so
        // adding a tab means updating all three.
        tabTags = new ArrayList<>(Arrays.asList(
                "SchoolMateFragment",
                "MineFragment",
                "DiscoverFragment"));

        currentTabIndex = 0;
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt("currIndex");
            // After a restore the FragmentManager brings back the old fragments; this hides the
            // saved tab's fragment, and the switchTab call in setupTabs shows it again.
            hideCurrentFragment();
        }

    }

    /**
     * Returns null for any position other than 0, 1 or 2, so callers pass only those indexes,
     * since switchTab calls isAdded on the result.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new MainPreferenceFragment();
                break;
            case 1:
                fragment = new MainSchoolmateFragment();
                break;
            case 2:
                fragment = new MainMineFragment();
                break;
        }
        return fragment;
    }

    private void updateMessageBadge() {
        // Without a logged-in user the count is not read and both badges are hidden. msgIndicator
        // keeps its space (INVISIBLE), while mineIndicator is removed from the layout (GONE).
        if (!ClientApplication.getInstance().hasUserId()) {
            msgIndicator.setVisibility(View.INVISIBLE);
            mineIndicator.setVisibility(View.GONE);
            return;
        }
        msgIndicator.setVisibility(View.VISIBLE);
        mineIndicator.setVisibility(View.VISIBLE);
        String count = ClientApplication.getInstance().getMsgCount();
        // A count above zero is shown on both badges, so "3" shows 3. "0" and "-2" give empty
        // text, and so do null and non-numeric strings, through the caught parse exception. In
        // every such case the badges stay visible.
        try {
            int messageCount = Integer.parseInt(count);
            if (messageCount > 0) {
                msgIndicator.setText(messageCount + "");
                mineIndicator.setText(messageCount + "");
            } else {
                msgIndicator.setText("");
                mineIndicator.setText("");
            }
        } catch (Exception ex) {
            msgIndicator.setText("");
            mineIndicator.setText("");
        }
    }

    private void setupTabs() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown checked id leaves currentTabIndex unchanged, so switchTab just shows
                // the current tab again.
                switch (checkedId) {
                    case R.id.foot_bar_discovery:
                        currentTabIndex = 0;
                        break;
                    case R.id.foot_bar_dynamic:
                        currentTabIndex = 1;
                        break;
                    case R.id.foot_bar_mine:
                        currentTabIndex = 2;
                        break;
                }
                switchTab();
            }
        });
        // Shows the starting tab before any radio button is checked, using the index set by
        // initTabs.
        switchTab();
        couponValidDate = PrefsUtils.getString(getApplicationContext(), "coupon_validDate");
        couponName = PrefsUtils.getString(getApplicationContext(), "coupon_name");
        couponValue = PrefsUtils.getString(getApplicationContext(), "coupon_value");
        // The stored coupon is cleared from prefs before the dialog opens, so it is shown only
        // once even if the activity is recreated.
        if (couponValue != null && !couponValue.equals("")) {
            PrefsUtils.putString(getApplicationContext(), "coupon_validDate", "");
            PrefsUtils.putString(getApplicationContext(), "coupon_name", "");
            PrefsUtils.putString(getApplicationContext(), "coupon_value", "");
            showCouponDialog(couponValidDate, couponValue, couponName);
        }
    }

    private void switchTab() {
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        // The tag lookup finds a fragment kept from an earlier switch or from restored state, so a
        // new one is created only when none exists.
        Fragment currentFragment = this.fragmentManager.findFragmentByTag(this.tabTags.get(currentTabIndex));
        if (currentFragment == null) {
            currentFragment = createFragment(this.currentTabIndex);//解决每次fragment的重复添加
        }

        // Hides every added tab fragment, including the current one, which the same transaction
        // then shows again.
        for (int i = 0; i < tabTags.size(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(this.tabTags.get(i));
            if (fragment != null && fragment.isAdded()) {
                ft.hide(fragment);
            }
        }

        if (currentFragment.isAdded()) {
            ft.show(currentFragment);
        } else {
            ft.add(R.id.home_fragment_container, currentFragment, this.tabTags.get(currentTabIndex));
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved.
        // executePendingTransactions applies it at once, so the next findFragmentByTag already
        // sees the added fragment.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    private void hideCurrentFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag(tabTags.get(currentTabIndex));
        if (fragment != null) {
            // Uses a plain commit, which is queued rather than run at once.
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    public void showFooter() {
        homeFooterView.setVisibility(View.VISIBLE);
    }

    //显示优惠券
    public void showCouponDialog(String couponValidDate, String couponValue, String couponName) {
        // Each call builds a new dialog and points the couponDialog field, which both click
        // handlers dismiss, at it.
        couponDialog = new MyCouponDialog(HomeActivity.this);
        TextView dateView = (TextView) couponDialog.getDateView();
        TextView nameView = (TextView) couponDialog.getNameView();
        TextView requestView = (TextView) couponDialog.getRequestView();
        TextView moneyView = (TextView) couponDialog.getMoneyView();
        nameView.setTextSize(14.0f);
        requestView.setTextSize(10.0f);
        dateView.setText("有效期至" + couponValidDate);
        requestView.setText("满0.1元可用");
        moneyView.setText(couponValue);
        nameView.setText(couponName + "优惠券");
        couponDialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();

            }
        });
        couponDialog.setCouponClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
                MyCouponActivity.launch(HomeActivity.this);
            }
        });
        // Not cancelable, so back presses and outside taps leave it open; only the close and
        // coupon clicks dismiss it.
        couponDialog.setCancelable(false);
        couponDialog.show();
        // The width is set after show and makes the dialog four fifths of the screen width; for
        // example, a 1080-pixel display gives 1080 - 216 = 864.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = couponDialog.getWindow().getAttributes();
        lp.width = display.getWidth() - (display.getWidth() / 5);
        couponDialog.getWindow().setAttributes(lp);
    }


    public void hideFooter() {
        homeFooterView.setVisibility(View.GONE);
    }

    @OnClick(R.id.home_message)
    public void mineMessage() {
        UserConfig config = UserConfig.getInstance(this);
        // A user who is not logged in is sent to the login screen and this screen is finished,
        // instead of opening messages.
        if (!config.hasLoginUser()) {
            LoginAndRegisterActivity.start(this);
            finish();
        } else {
            MessageActivity.start(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the hint and records the time.
        if (lastBackPressTime <= 0l) {
            Toast.makeText(HomeActivity.this, "再按一次  退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }

        long nowTime = System.currentTimeMillis();
        long period = nowTime - lastBackPressTime;
        // A second press within 1000 ms of the recorded time exits. For example, presses at 5000
        // and 5800 ms exit, while presses at 5000 and 6500 ms show the hint again and move the
        // window start to 6500.
        if (period <= 1000) {
            finish();
            ClientApplication.getInstance().exitApp();
        } else {
            Toast.makeText(HomeActivity.this, "再按一次  退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = nowTime;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_home);
        this.fragmentManager = getSupportFragmentManager();

        initTabs(savedInstanceState);
        setupTabs();
        // The activity extra picks a screen to open on top of home: "1" opens the message detail
        // and "2" the message board list, both given the type extra; any other value opens
        // nothing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("activity"))) {
            if ("1".equals(getIntent().getStringExtra("activity"))) {
                MessageDetailActivity.start(this, getIntent().getStringExtra("type"));
            } else if ("2".equals(getIntent().getStringExtra("activity"))) {
                MessageBoardListActivity.start(this, getIntent().getStringExtra("type"));
            }
        }
        dialogUtils = new DialogUtils(this);
        // The notice flag is cleared before the dialog is built, so each setting of the flag
        // yields a single coupon notice.
        if (CouponNoticeManager.getInstance().hasNotice()) {
            CouponNoticeManager.getInstance().setHasNotice(false);
            dialogUtils.initCouponNotice(CouponNoticeManager.getInstance().getUserId(), CouponNoticeManager.getInstance().getCouponName(), CouponNoticeManager.getInstance().getMoney(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogUtils.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogUtils.dismiss();
                    MyCouponActivity.launch(HomeActivity.this);
                }
            });
            dialogUtils.show();
        }
        // The login notice opens whenever the stored flag is false or absent; this class never
        // sets the flag.
        loginNoticeShown = SharedStore.getInstance().getBoolean("login_notice", false);
        if (!loginNoticeShown) {
            LoginNoticeActivity.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that initTabs reads back after recreation.
        outState.putInt("currIndex", currentTabIndex);
    }

    /**
     * 收通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgCountEvent event) {
        updateMessageBadge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation, and each time
        // records the state "0" through DialogUtils2.
        DialogUtils2.saveState(HomeActivity.this, "0");
    }
}
