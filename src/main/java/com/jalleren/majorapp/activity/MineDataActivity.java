/*
 * Two independent loads fill the screen: loadExamNumber runs once from onCreate, and
 * loadMemberInfo runs on every onResume. The loaded MemberInfo is kept in memberInfo and shared by
 * the click handlers. The phone row acts only when the info is loaded with an empty phone, the
 * exam-number row passes its name, and saving the nickname reuses its region and sex. Until the
 * first member load succeeds, these handlers do nothing or pass an empty name.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.MemberInfoResponse;
import com.jalleren.majorapp.model.response.TestInfoResponse;
import com.jalleren.majorapp.model.response.vo.MemberInfo;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

import okhttp3.Request;

/**
 * My data: the member info with an editable nickname, binding a phone when none is bound, and the
 * password of the exam number of the last test.
 */
public class MineDataActivity extends BaseActivity {

    private EditText nickNameView;
    /**
     * Null until the first successful member-info load, and replaced on every later load.
     */
    private MemberInfo memberInfo;
    /**
     * Stays null unless the last test returns a non-empty number. The exam-number row is made
     * visible in the same step that sets it.
     */
    private String examNumber;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineDataActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_data);
        initTitle("我的资料");
        initBackBtn();
        nickNameView = (EditText) findViewById(R.id.et_mine_data_nickname);
        findViewById(R.id.tv_mine_data_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickName();
            }
        });
        findViewById(R.id.tv_mine_data_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding is offered only when no phone is stored. With a bound phone, or before
                // the info has loaded, the tap does nothing.
                if (memberInfo != null && TextUtils.isEmpty(memberInfo.phone)) {
                    BindPhoneNumberActivity.startByLogin(MineDataActivity.this, false);
                }
            }
        });
        findViewById(R.id.tv_mine_data_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MineDataActivity.this, EditNumberActivity.class);
                intent.putExtra("exam_number", examNumber);
                // An empty name is passed if the member info has not loaded yet.
                intent.putExtra("exam_name", memberInfo == null ? "" : memberInfo.name);
                startActivity(intent);
            }
        });
        loadExamNumber();
    }

    /**
     * Reloads on each return, so a phone bound meanwhile shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadMemberInfo();
    }

    private void loadMemberInfo() {
        JsonParams params = new JsonParams();
        // The token is read from the locally stored current user on each load.
        params.put("token", new UserDao(this).getCurrentUser().getToken());
        HttpHelper.postJsonParams(this, true, ApiUrls.getAppUrl() + "api/Member/getMemberInfo", params, new ResponseHandler2<MemberInfoResponse>() {
            @Override
            public void onSuccess(MemberInfoResponse response) {
                super.onSuccess(response);
                showMemberInfo(response.data);
            }

            @Override
            public void onFailure(Request request, String errorCode, String message) {
                super.onFailure(request, errorCode, message);
                showToast(message);
            }
        }, MemberInfoResponse.class);
    }

    private void showMemberInfo(MemberInfo info) {
        // Stored before the views are filled, so the click handlers work from this load's values.
        memberInfo = info;
        // With no image path the image view keeps what the layout gives it. The placeholder and
        // the error image are both the default header picture.
        if (!TextUtils.isEmpty(info.img)) {
            Picasso.with(this).load(ImageUrls.getPhotoUrl(info.img)).placeholder(R.drawable.total_rank_user_header)
                    .error(R.drawable.total_rank_user_header).into((ImageView) findViewById(R.id.iv_mine_data_img));
        }
        // Rewritten on every resume, so an unsaved edit in the nickname field is replaced by the
        // server value when the screen comes back.
        nickNameView.setText(info.nickName);
        ((TextView) findViewById(R.id.tv_mine_data_name)).setText("姓名：" + info.name);
        // Sex codes as in ImproveInfoActivity: 1 male, 0 female.
        ((TextView) findViewById(R.id.tv_mine_data_sex)).setText("性别：" + (info.sex == 1 ? "男" : "女"));
        ((TextView) findViewById(R.id.tv_mine_data_region)).setText("生源地：" + info.cityName);
        ((TextView) findViewById(R.id.tv_mine_data_school)).setText("学校：" + info.schoolName);
        ((TextView) findViewById(R.id.tv_mine_data_phone)).setText(TextUtils.isEmpty(info.phone) ? "绑定手机号" : "手机号：" + info.phone);
    }

    /**
     * The exam number row shows only once the last test names a number.
     */
    private void loadExamNumber() {
        ApiClient.getInstance().getLastTestInfo(this, new ResponseListener<TestInfoResponse>() {
            @Override
            public void onSuccess(TestInfoResponse response) {
                // Needs both a data object and a non-empty number. Otherwise nothing changes and
                // examNumber keeps its previous value.
                if (response.data != null && !TextUtils.isEmpty(response.data.number)) {
                    examNumber = response.data.number;
                    TextView numberView = (TextView) findViewById(R.id.tv_mine_data_number);
                    numberView.setText("修改考号密码：" + examNumber);
                    numberView.setVisibility(View.VISIBLE);
                }
            }

            // Failures are ignored, and the exam-number row stays as the layout left it.
            @Override
            public void onFailed(Request request, String errorCode, String message) {
            }
        });
    }

    private void saveNickName() {
        // Trimmed, so a nickname made only of spaces counts as empty.
        final String nickName = nickNameView.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请填写昵称");
            return;
        }
        // Without loaded member info there is no region or sex to send, so the save stops without
        // a message.
        if (memberInfo == null) {
            return;
        }
        // Region, nickname and sex are sent together. The region id goes as text, so 310 becomes
        // "310".
        ApiClient.getInstance().updateBasicMemberInfo(this, "" + memberInfo.regionId, nickName, memberInfo.sex, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // On success, the local user record and the cached memberInfo both take the new
                // nickname, so they match the server without another load.
                new UserDao(MineDataActivity.this).updateNickName(nickName);
                memberInfo.nickName = nickName;
                showToast("保存成功");
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                showToast(message);
            }
        });
    }
}
