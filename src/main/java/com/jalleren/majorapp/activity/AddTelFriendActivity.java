/*
 * Shows which of the user's phone contacts have joined, as a pull-to-refresh list. On create it
 * asks for READ_CONTACTS. Once that is granted, loadUserInfo posts the saved token to fetch the
 * member's own phone, and its callback hands that phone to uploadContacts. uploadContacts posts
 * the token and the contact phone list and fills the friends list the adapter shows. isLoading and
 * page are shared by the refresh listener and the upload callbacks: isLoading blocks a second
 * upload while one is pending, and page decides whether a reply replaces or extends the rows.
 */
package com.jalleren.majorapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.AttentionAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.MineAttentionEntity;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshBase;
import com.jalleren.majorapp.view.ui.pulltorefresh.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTelFriendActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    RelativeLayout btnBack;
    @Bind(R.id.lv_add_tel_friend)
    PullToRefreshListView listView;
    @Bind(R.id.text_head_title)
    TextView tvTitle;
    private AttentionAdapter contactAdapter;
    private String phone;
    private JSONObject requestBody;
    /**
     * Backing list shared with contactAdapter. It is changed in place and then
     * notifyDataSetChanged is called, so it must stay the same object.
     */
    private List<MineAttentionEntity> friends = new ArrayList<>();
    /**
     * True from the moment a contacts upload is posted until either of its callbacks runs;
     * resetPage also clears it.
     */
    private boolean isLoading;
    private String token;
    /**
     * Starts at 1 and goes up after each successful upload reply. Only the value 1 matters here:
     * it makes the next reply clear friends before adding rows.
     */
    private int page = 1;
    /**
     * Phones sent in the last upload. It is null until uploadContacts first runs, and it is passed
     * as it is to the search screen.
     */
    private ArrayList<String> contactPhones;
    private UserDao userDao;
    /**
     * Matches case 123 in onRequestPermissionsResult, which is how the contacts permission reply
     * is recognised.
     */
    private final int requestCode = 123;
    private View headerView;

    private void initViews() {
        userDao = new UserDao(this);
        // getCurrentUser is used directly, so a stored user must exist before this screen opens.
        // The token is reused by both requests.
        token = userDao.getCurrentUser().getToken();
        tvTitle.setText("通讯录");
        btnBack.setVisibility(View.VISIBLE);
        // The header is inflated with no parent and added to the inner ListView before setAdapter,
        // as older ListView versions require. Its add-type section is hidden and its label
        // replaced.
        headerView = LayoutInflater.from(this).inflate(R.layout.search_friend, null);
        headerView.findViewById(R.id.rl_search_friend).setOnClickListener(new SearchClickListener());
        headerView.findViewById(R.id.ll_add_type_friend).setVisibility(View.GONE);

        ((TextView) headerView.findViewById(R.id.tv_add_friend)).setText("已加入穿杨同学");
        listView.getRefreshableView().addHeaderView(headerView);
        contactAdapter = new AttentionAdapter(this, friends);
        listView.initLoadMoreView();
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("LT", "position:" + position);
                // the list has two header rows before the first friend
                if (position >= 2) {
                    // Position 2 maps to friends index 0, position 3 to index 1, and so on. The
                    // numeric id is turned into a String for FriendHomeActivity.start.
                    String name = friends.get(position - 2).getName();
                    String id1 = friends.get(position - 2).getId() + "";
                    FriendHomeActivity.start(AddTelFriendActivity.this, name, id1);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // An upload already in flight ends the refresh when its reply arrives.
                if (isLoading) {
                    return;
                }
                // A pull sets page back to 1, so the reply replaces the list, then repeats the
                // whole chain starting from the member-info request.
                resetPage();
                loadUserInfo();
            }

        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AddTelFriendActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_add_tel_friend);
        // resetPage and initViews run before checkPermission. That way page is 1, nothing is
        // pending, and listView and contactAdapter exist before any callback that uses them can
        // run.
        resetPage();
        initViews();
        checkPermission();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 123 is the one checkPermission uses for READ_CONTACTS. A result of 0 is
        // PackageManager.PERMISSION_GRANTED, and only the first entry is checked because one
        // permission was requested.
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    loadUserInfo();
                } else {
                    Toast.makeText(this, "已拒绝读取联系人", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void uploadContacts(String contactPhone) {
        // A call while an upload is pending is ignored entirely, so the load-more view is not
        // touched either.
        if (!isLoading) {
            listView.setLoadMoreViewTextLoading();
            requestBody = new JSONObject();
            Log.i("LT", "token:" + token);
            try {
                // contactPhone is the member's own number from loadUserInfo. It is handed to
                // DialogUtils2 with this activity, and the returned list is kept for the search
                // header.
                contactPhones = DialogUtils2.getContactPhones(this, contactPhone);
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < contactPhones.size(); i++) {
                    jsonArray.put(contactPhones.get(i));
                }
                Log.i("LT", jsonArray.toString());
                requestBody.put("token", token);
                requestBody.put("phones", jsonArray);
                // isLoading is set only after both puts succeed, so a JSONException while building
                // the body leaves later uploads unblocked.
                isLoading = true;

                HttpHelper.postString(
                        this,
                        false,
                        ApiUrls.getAppUrl() + "api/friend/contactsFriends",
                        requestBody.toString(),
                        new ResponseHandler() {
                            @Override
                            public void onFailureMessage(String content) {
                                // This callback receives the reply body. Code "0" means rows in
                                // data, and any other code shows its message in the load-more
                                // view. The spinner is stopped and isLoading cleared first, so
                                // both happen whatever the body holds.
                                listView.onRefreshComplete();
                                isLoading = false;
                                // On the first page the old rows are dropped before new ones are
                                // added, so a refresh replaces the list instead of duplicating it.
                                if (page == 1) {
                                    friends.clear();
                                }
                                Log.i("LT", "content:" + content);
                                try {

                                    // The body is parsed once per field. A missing code or message
                                    // key throws JSONException and lands in the catch below.
                                    String code = new JSONObject(content).get("code").toString();
                                    String msg = new JSONObject(content).get("message").toString();

                                    if ("0".equals(code)) {
                                        JSONArray jsonArray = new JSONObject(content).getJSONArray("data");
                                        Log.i("LT", "array:" + jsonArray);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            MineAttentionEntity entity = new MineAttentionEntity();

                                            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                            String collegeName = jsonObject.getString("college");
                                            String collegePic = jsonObject.getString("img");
                                            String schoolName = jsonObject.getString("school");
                                            String userName = jsonObject.getString("nickName");
                                            // A status of "0" marks the user as already added; any
                                            // other number gives false.
                                            boolean add = Integer.parseInt(jsonObject.getString("status")) == 0 ? true : false;
                                            int userId = Integer.parseInt(jsonObject.getString("id"));
                                            String percent = jsonObject.getString("provincePer");
                                            // For example, a provincePer of "85" is stored as
                                            // "85%".
                                            entity.setPercent(percent + "%");
                                            entity.setTarget(collegeName);
                                            entity.setHeader(collegePic);
                                            entity.setSchool(schoolName);
                                            entity.setName(userName);
                                            entity.setAdded(add);
                                            entity.setId(userId);
                                            friends.add(entity);
                                            }
                                        // page moves on only after a successful reply. A failed
                                        // reply therefore keeps page at 1, and the next reply
                                        // still clears the list.
                                        listView.updateLoadMoreViewText(friends);
                                        contactAdapter.notifyDataSetChanged();
                                        page++;
                                    } else {
                                        listView.setLoadMoreViewTextError(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    contactAdapter.notifyDataSetChanged();
                                    // A malformed body still refreshes the adapter, so a cleared
                                    // first page shows as empty beside the server-error text.
                                    listView.setLoadMoreViewTextError("服务器异常，请稍等");
                                }

                            }

                            @Override
                            public void onNetworkError(Request request, IOException e) {
                                // On a network error the rows are left as they were; only the
                                // spinner, the loading flag and the load-more text change.
                                listView.onRefreshComplete();
                                isLoading = false;
                                listView.setLoadMoreViewTextNoNetwork();
                                Log.i("LT", "request:" + request + ",e:" + e);
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sets the state a fresh load starts from: the first page, with nothing pending.
     */
    private void resetPage() {
        page = 1;
        isLoading = false;
    }

    /**
     * First step of every load. It posts the token to getMemberInfo and, on code "0", stores
     * data.phone in phone and starts the upload with it. Other codes and parse errors are only
     * logged. A network error stops the spinner and shows a toast.
     */
    private void loadUserInfo() {
        try {
            requestBody = new JSONObject();
            requestBody.put("token", token);

            HttpHelper.postString(
                    this,
                    false,
                    ApiUrls.getAppUrl() + "api/Member/getMemberInfo",
                    requestBody.toString(),
                    new ResponseHandler() {
                        @Override
                        public void onFailureMessage(String content) {

                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String code = jsonObject.get("code").toString();

                                if ("0".equals(code)) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    phone = data.get("phone").toString();
                                    uploadContacts(phone);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetworkError(Request request, IOException e) {
                            listView.onRefreshComplete();
                            ToastUtil.show(AddTelFriendActivity.this, "服务器异常，请稍等");
                            Log.i("LT", "request:" + request + ",e:" + e);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * If READ_CONTACTS is already granted, the load starts at once. Otherwise the permission is
     * requested, and onRequestPermissionsResult either starts the load or shows a denial toast.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    requestCode);
        } else {
            loadUserInfo();
        }
    }

    /**
     * Handles taps on the header's search row; other ids do nothing. The phone list passed on is
     * whatever the last upload read, which is null before the first one.
     */
    class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_search_friend:
                    SearchFriendActivity.start(AddTelFriendActivity.this, "phone", contactPhones);
                    break;

                default:
                    break;
            }
        }
    }
}
