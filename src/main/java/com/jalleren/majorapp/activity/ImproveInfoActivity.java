/*
 * Collects a nickname, a sex and a home region from a newly logged-in user and sends them to the
 * server, then opens the home screen. onCreate decodes the LoginData passed by start and seeds
 * regionId from it. It then builds the views, the sex picker, the region picker (from a bundled
 * city JSON) and a one-shot location request, in that order. The region picker and the location
 * callback both write regionId and tvLocation, using the parallel provinces, cities and cityIds
 * lists. submitInfo checks all three inputs and stores the user id and token locally before it
 * sends the request.
 */
package com.jalleren.majorapp.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.GsonHolder;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ActivityStack;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.vo.LoginData;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImproveInfoActivity extends BaseActivity {

    private static final String TAG = ImproveInfoActivity.class.getSimpleName();
    @Bind(R.id.text_head_title)
    TextView tvHeadTitle;
    @Bind(R.id.tv_name)
    EditText et_name;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.improve_info_submit)
    Button submit;

    /**
     * Sex code sent to the server: the sex picker sets it to 1 for "男" and to 0 for "女". As an int
     * field it holds 0 until a choice is made.
     */
    int sex;
    private ArrayList<String> sexList = new ArrayList<>();
    private LoginData loginData;
    OptionsPickerView sexPicker;
    OptionsPickerView regionPicker;
    /**
     * provinces, cities and cityIds are parallel: cities.get(i) and cityIds.get(i) hold the names
     * and ids of the cities of provinces.get(i), at matching inner indexes.
     */
    private ArrayList<String> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>();
    private JSONObject cityJson;
    /**
     * Starts as the region id from LoginData and is replaced by a picker choice or a location
     * match; submitInfo refuses to send while it is empty.
     */
    private String regionId;
    private UserDao loginDao;
    private AMapLocationClient locationClient;
    private AMapLocationListener locationListener;
    private AMapLocationClientOption locationOption;
    /**
     * city and district receive the province and the city name, in that order, from the last
     * successful location fix.
     */
    private String city;
    private String district;

    /**
     * Returns the SHA-1 fingerprint of the app's first signing certificate as uppercase hex byte
     * pairs joined by colons, or null if the package or the algorithm is not found. The 20-byte
     * digest gives 59 characters: 40 hex digits and 19 colons.
     */
    public static String getSha1Signature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Pads single-digit values so every byte takes two characters, e.g. 0x0A gives "A"
                // and becomes "0A".
                if (appendString.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            Log.d("sha1", result);
            // Drops the colon the loop adds after the last byte, e.g. "0A:FF:" becomes "0A:FF".
            return result.substring(0, result.length() - 1);

        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Passes the login data as JSON under "login_data", the key onCreate reads back.
     */
    public static void start(Context context, LoginData loginData) {
        Intent i = new Intent(context, ImproveInfoActivity.class);
        i.putExtra("login_data", GsonHolder.gson.toJson(loginData));
        context.startActivity(i);
    }

    /**
     * Creates the DAO that saveLoginData needs. It ties the submit button's color and clickability
     * to whether a nickname is present: first from LoginData, then on each edit of the name field.
     */
    private void initViews() {
        loginDao = new UserDao(this);
        tvHeadTitle.setText("完善信息");
        if (!TextUtils.isEmpty(loginData.getNickName())) {
            submit.setBackgroundColor(getResources().getColor(R.color.btn_login));
            submit.setClickable(true);
        } else {
            submit.setBackgroundColor(getResources().getColor(R.color.txt_hint));
            submit.setClickable(false);
        }
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, matching the trim in submitInfo.
                if (et_name.getText().toString().trim().length() > 0) {
                    submit.setBackgroundColor(getResources().getColor(R.color.btn_login));
                    submit.setClickable(true);
                } else {
                    submit.setBackgroundColor(getResources().getColor(R.color.txt_hint));
                    submit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    /**
     * Checks the nickname, the sex text and the region id in that order, showing a toast and
     * stopping at the first empty one. Only then does it store the id and token and call
     * updateBasicMemberInfo with the region id, the nickname and the sex code.
     */
    private void submitInfo() {
        String nickName = et_name.getText().toString().trim();
        String sexStr = tvSex.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("请填写昵称");
            return;
        }
        if (TextUtils.isEmpty(sexStr)) {
            showToast("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(regionId)) {
            showToast("请选择生源地");
            return;
        }
        // Id and token are stored before the request; onFailed clears the stored users again.
        saveLoginData(loginData);
        ApiClient.getInstance().updateBasicMemberInfo(ImproveInfoActivity.this, regionId, nickName, sex,
                new ResponseListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast("信息补充成功");
                        HomeActivity.start(ImproveInfoActivity.this);
                        UserConfig.getInstance(ImproveInfoActivity.this).saveLoginData(loginData);
                        ActivityStack.getInstance().finishAllActivities();
                    }

                    @Override
                    public void onFailed(Request request, String httpCode, String message) {
                        ToastUtil.show(ImproveInfoActivity.this, message);
                        UserDao loginDao = new UserDao(ImproveInfoActivity.this);
                        loginDao.clearUsers();
                    }
                });
    }

    /**
     * Only sets the selection listener here; llSex fills the options each time it opens the
     * picker.
     */
    private void initSexPicker() {
        sexPicker = new OptionsPickerView(ImproveInfoActivity.this);
        sexPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes sexList, which llSex fills with two entries; any other text
                // would leave sex unchanged.
                String tx = sexList.get(options1);
                tvSex.setText(tx);
                if ("男".equals(tx))
                    sex = 1;
                else if ("女".equals(tx))
                    sex = 0;
            }
        });
    }

    /**
     * loadCityJson and parseCityList must run before setPicker, because setPicker takes the
     * provinces and cities lists that parsing fills. The picker opens on the first province and
     * its first city.
     */
    private void initRegionPicker() {
        regionPicker = new OptionsPickerView(ImproveInfoActivity.this);
        loadCityJson();
        parseCityList();
        regionPicker.setPicker(provinces, cities, true);
        regionPicker.setCancelable(true);
        regionPicker.setTitle("选择生源地");
        regionPicker.setCyclic(false);
        regionPicker.setSelectOptions(0, 0);
        regionPicker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Both indexes apply to the parallel cities and cityIds lists, so the shown name
                // and the stored regionId refer to the same city.
                String city = cities.get(options1).get(option2).toString();
                String tId = cityIds.get(options1).get(option2).toString();
                regionId = tId;
                tvLocation.setText(city);
                Log.i(TAG, "tId:" + tId);
            }
        });
    }

    /**
     * Starts a single location request whose result may fill regionId and tvLocation by matching
     * against the parsed region lists. getSha1Signature here logs the fingerprint under the tag
     * "sha1".
     */
    private void initLocation() {
        getSha1Signature(getApplicationContext());
        //初始化client
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();

        //设置定位监听
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 marks a usable fix; any other code is logged with its error
                    // info.
                    if (aMapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        city = aMapLocation.getProvince();
                        district = aMapLocation.getCity();
                        for (int i = 0; i < provinces.size(); i++) {
                            // Names match by containment, so a list entry "X" matches a located
                            // name "X Province". The first matching province ends the search;
                            // within it the last matching city wins, because the inner loop does
                            // not stop.
                            if (aMapLocation.getProvince().contains(provinces.get(i))) {
                                for (int j = 0; j < cities.get(i).size(); j++) {
                                    if (aMapLocation.getCity().contains(cities.get(i).get(j))) {
                                        regionId = cityIds.get(i).get(j);
                                        tvLocation.setText(cities.get(i).get(j));
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        //显示错误信息
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        if (null != locationClient) {
            // Calling stopLocation before startLocation restarts the request if one is already
            // running.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
    }

    /**
     * Reads assets/city.json through the class loader in 1 KB chunks, decodes it as UTF-8 and
     * parses it into cityJson. On an I/O or JSON error it prints the stack trace and leaves
     * cityJson unset.
     */
    private void loadCityJson() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getClass().getClassLoader().getResourceAsStream("assets/city.json");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            sb.append(bos.toString("utf-8"));

            cityJson = new JSONObject(sb.toString());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"citylist":[{"p":province,"c":[{"n":name,"i":id},...]},...]}. A province without a
     * "c" array is skipped before any list is touched, so the three lists keep the same length. A
     * city whose id equals regionId makes tvLocation show the province name joined with the city
     * name. cityJson is nulled at the end, so parsing happens once per load.
     */
    private void parseCityList() {
        JSONArray citylist;
        try {
            citylist = cityJson.getJSONArray("citylist");
            for (int i = 0; i < citylist.length(); i++) {
                JSONObject obj = citylist.getJSONObject(i);
                String p = obj.getString("p");
                JSONArray c = null;
                try {
                    c = obj.getJSONArray("c");
                } catch (Exception e) {
                    continue;
                }
                provinces.add(p);
                ArrayList<String> ct = new ArrayList<>();
                ArrayList<String> tIds = new ArrayList<>();
                for (int j = 0; j < c.length(); j++) {
                    JSONObject c2 = c.getJSONObject(j);
                    String n = c2.getString("n");
                    String id = c2.getString("i");
                    if (id.equals(regionId)) {
                        tvLocation.setText(p + n);
                    }
                    ct.add(n);
                    tIds.add(id);
                }
                cities.add(ct);
                cityIds.add(tIds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cityJson = null;
    }

    /**
     * Keeps a single stored user: when the query returns a cursor it clears the existing rows,
     * then inserts the id and the token.
     */
    public void saveLoginData(LoginData data) {

        String userId = data.getId();
        String userToken = data.getToken();
        Cursor cursor = loginDao.queryUserCursor();
        if (cursor != null) {
            loginDao.clearUsers();
            cursor.close();
        }
        ContentValues cv = new ContentValues();
        cv.put("userId", userId);
        cv.put("userToken", userToken);
        loginDao.insertUser(cv);
    }

    /**
     * Shows the region picker and hides the soft keyboard opened by the name field.
     */
    @OnClick(R.id.layoutLocation)
    public void llLocation() {
        regionPicker.show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_name.getWindowToken(), 0);
    }

    @OnClick(R.id.layoutSex)
    public void llSex() {
        // The list is rebuilt on each open, so repeated taps do not add duplicate entries.
        sexList.clear();
        sexList.add("男");
        sexList.add("女");
        sexPicker.setPicker(sexList);
        sexPicker.setCyclic(false);
        sexPicker.show();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(et_name.getWindowToken(), 0);
    }

    /**
     * loginData must decode here, because regionId and initViews read it at once. initLocation
     * comes last because its callback reads the lists that initRegionPicker fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTintResource(R.color.black);
        setContentView(R.layout.activity_improve_info);
        String loginDataJson = getIntent().getStringExtra("login_data");
        try {
            loginData = GsonHolder.gson.fromJson(loginDataJson, LoginData.class);
        } catch (Exception e) {
        }
        regionId = loginData.getRegionId();
        initViews();
        initSexPicker();
        initRegionPicker();
        initLocation();
    }

    /**
     * Back first closes an open picker, the region picker before the sex picker, and consumes the
     * key; otherwise the default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (regionPicker.isShowing()) {
                regionPicker.dismiss();
                return true;
            }
            if (sexPicker.isShowing()) {
                sexPicker.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops and releases the location client and nulls it before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}
