/*
 * KEYS, switchIds, switches and rights are parallel arrays, so entry i of each refers to the same
 * right. onCreate wires every switch to changeRight with its index, then loadRights fills rights
 * and the switch states from the member info. changeRight updates the local array first, posts the
 * whole array, and rolls back only the changed entry if the post fails. Until a load has
 * succeeded, a toggle is undone and starts another load instead of a save.
 */
package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.view.View;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.MemberInfoResponse;
import com.jalleren.majorapp.model.response.vo.MemberInfo;
import com.jalleren.majorapp.view.ui.switchview.SwitchView;

import okhttp3.Request;

/**
 * Privacy settings: the member's right fields, one switch each (1 allows, 0 refuses). Every change
 * saves all of them at once.
 */
public class SettingPrivacyActivity extends BaseActivity {

    private static final String[] KEYS = {"findPhoneRight", "userContactsRight", "commentRight", "knowSchoolRight", "knowTargetRight"};
    /**
     * Must follow the order of KEYS and of the values array built in loadRights.
     */
    private final int[] switchIds = {R.id.switch_privacy_find_phone, R.id.switch_privacy_contacts, R.id.switch_privacy_comment,
            R.id.switch_privacy_know_school, R.id.switch_privacy_know_target};
    private final SwitchView[] switches = new SwitchView[KEYS.length];
    /**
     * Last known server value of each right, which stays 0 until the first successful load.
     */
    private final int[] rights = new int[KEYS.length];
    /**
     * Set only after every switch has taken its loaded state. Saves are refused while it is false.
     */
    private boolean rightsLoaded;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_privacy);
        initTitle("隐私");
        initBackBtn();
        token = new UserDao(this).getCurrentUser().getToken();
        for (int i = 0; i < KEYS.length; i++) {
            final int index = i;
            switches[i] = (SwitchView) findViewById(switchIds[i]);
            switches[i].setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void onOpened(View view) {
                    changeRight(index, 1);
                }

                @Override
                public void onClosed(View view) {
                    changeRight(index, 0);
                }
            });
        }
        loadRights();
    }

    private void loadRights() {
        JsonParams params = new JsonParams();
        params.put("token", token);
        HttpHelper.postJsonParams(this, true, ApiUrls.getAppUrl() + "api/Member/getMemberInfo", params, new ResponseHandler2<MemberInfoResponse>() {
            @Override
            public void onSuccess(MemberInfoResponse response) {
                super.onSuccess(response);
                MemberInfo info = response.data;
                int[] values = {info.findPhoneRight, info.userContactsRight, info.commentRight, info.knowSchoolRight, info.knowTargetRight};
                for (int i = 0; i < KEYS.length; i++) {
                    rights[i] = values[i];
                    switches[i].setOpened(values[i] == 1);
                }
                rightsLoaded = true;
            }

            @Override
            public void onFailure(Request request, String errorCode, String message) {
                super.onFailure(request, errorCode, message);
                showToast(message);
            }
        }, MemberInfoResponse.class);
    }

    /**
     * The switch moves at once and moves back if the server refuses the change.
     */
    private void changeRight(final int index, final int value) {
        if (!rightsLoaded) {
            // Before loading, every entry of rights is 0, so the switch is put back to off.
            switches[index].setOpened(rights[index] == 1);
            loadRights();
            return;
        }
        final int old = rights[index];
        rights[index] = value;
        switches[index].setOpenedAnimated(value == 1);
        JsonParams params = new JsonParams();
        params.put("token", token);
        // Every right is sent in each request. With rights {1,0,0,1,1}, turning the contacts
        // switch on sends findPhoneRight 1, userContactsRight 1, commentRight 0, knowSchoolRight 1
        // and knowTargetRight 1.
        for (int i = 0; i < KEYS.length; i++) {
            params.put(KEYS[i], rights[i]);
        }
        // Only failure is handled, so a successful save keeps the state already shown. Each
        // pending save rolls back only its own index.
        HttpHelper.postJsonParams(this, false, ApiUrls.getAppUrl() + "api/Member/updMemberRight", params, new ResponseHandler2<BaseResponse>() {
            @Override
            public void onFailure(Request request, String errorCode, String message) {
                super.onFailure(request, errorCode, message);
                // Restores the value from before this toggle, both in the array and on the switch.
                rights[index] = old;
                switches[index].setOpenedAnimated(old == 1);
                showToast(message);
            }
        }, BaseResponse.class);
    }
}
