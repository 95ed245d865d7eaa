/*
 * Shows the detail of one wrong-answer item and lets the user mark it mastered, share a screenshot
 * of it, and move on to the next item. onCreate reads the launch extras, then posts a detail
 * request. Its reply fills the web views and text views. A second request then fetches the
 * following item and rewires the complete button to open ErrorQueSecondActivity or to finish.
 * Marking mastered sends the minutes spent since onCreate. Sharing checks the storage permission,
 * captures the window, saves it as a PNG and hands that path to ShareManager; storageDir carries
 * the save location between those steps.
 */
package com.jalleren.majorapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.PictureAdapter;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.manager.ShareManager;
import com.jalleren.majorapp.model.response.GraspMistakeResponse;
import com.jalleren.majorapp.model.response.vo.MistakeRequest;
import com.jalleren.majorapp.utils.DialogUtils2;
import com.jalleren.majorapp.utils.ClickThrottle;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错题详情页面
 * 可标记掌握该题、截图分享，并可进入下一题
 */
public class ErrorQueBackActivity extends BaseActivity {
    /**
     * Log tag used by the saveBitmap trace lines.
     */
    private String tag = "ErrorQueBackActivity";

    @Bind(R.id.frame_share)
    FrameLayout frame_share;
    @Bind(R.id.text_head_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_que_back);
        // startTime anchors the minute count sent by graspMistake. initData must run before
        // loadItemDetail, because the request body is built from the paperId, number, subjectId
        // and serial it reads.
        startTime = System.currentTimeMillis();

        //初始化数据
        initData();
        //init分享数据
        initShare();

        //下载题目详情
        loadItemDetail();
    }

    /**
     * Created in initShare and used only by shareImage to show the share dialog.
     */
    ShareManager shareManager;

    private void initShare() {
        // llErrorQueContent must already be bound here, otherwise ShareManager receives null.
        shareManager = new ShareManager(this,llErrorQueContent);

    }


    @Bind(R.id.btn_error_que_get)
    Button btnErrorGet;
    /**
     * Set from the mastery response in graspMistake. The completion handlers in
     * loadDetailAndButtons read it to decide whether to open the medal page.
     */
    private String medalCode;

    /**
     * 掌握该题
     */
    private void graspMistake() {
        endTime = System.currentTimeMillis();
        // Elapsed milliseconds become whole seconds, then whole minutes. For example, 150000 ms
        // gives 150 s and then 2 min, while 30 s gives 0 min, which is raised to 1 so the server
        // never receives zero.
        int time = (int) ((endTime - startTime)/1000);
        time = time/60;
        if(time == 0) {
            time = 1;
        }
        // planMistakeId is 0 unless the screen was opened through startWithPlan.
        ApiClient.getInstance().finishMistake(this, paperId, mistakeSerial, planMistakeId, time,
                new ResponseListener<GraspMistakeResponse>() {
                    // Reacts only to a non-null response. The medal page opens at once only for
                    // the code other_start_mistake; other codes wait for the completion button.
                    // The button is then greyed, relabelled and made unclickable, so the item
                    // cannot be marked twice.
                    public void onResponse(GraspMistakeResponse response) {
                        if (response != null) {
                            medalCode = response.data.medalCode;
                            if(medalCode.equals("other_start_mistake")){
                                GetMedalActivity.start(ErrorQueBackActivity.this,medalCode);
                            }
                            btnErrorGet.setBackgroundResource(R.color.txt_hint);
                            btnErrorGet.setText("已掌握");
                            btnErrorGet.setClickable(false);
                        }
                    }

                    @Override
                    public void onSuccess(GraspMistakeResponse response) {
                        // Success goes through onResponse. onFailed does nothing, so after a
                        // failed call the button stays clickable and the user can try again.
                        onResponse(response);
                    }

                    @Override
                    public void onFailed(Request request, String errcode, String msg) {

                    }
                });
    }


    @Bind(R.id.ll_error_que_answer)
    LinearLayout llQueAnswer;


    @Bind(R.id.btn_error_que_complete)
    Button btnErrorQueComplete;
    @Bind(R.id.btn_error_que_Last)
    Button btnErrorQueLast;



    @Bind(R.id.tv_que_analysis)
    WebView webQueAnalysis;     //解析

    @Bind(R.id.tv_que_correct_percent)
    TextView tvQueCorrectPercent;   //得分

    @Bind(R.id.tv_que_score)
    TextView tvQueScore;            //满分

    /**
     * Read from plan_MistakeId with a default of 0. initData uses it to choose which bottom
     * buttons show.
     */
    private int planMistakeId;

    /**
     * Serializes the whole request into one JSON extra. initData parses it back and lets it
     * override subjectId, number and paperId. No serial or complete extra is set, so the defaults
     * 1 and false apply.
     */
    public static void startWithRequest(Context context, MistakeRequest mistakeRequest) {
        String mistakeJson = JSON.toJSONString(mistakeRequest);

        Intent intent = new Intent(context, ErrorQueBackActivity.class);
        intent.putExtra("mistake_request", mistakeJson);

        context.startActivity(intent);
    }

    /**
     * Launches with separate extras and no plan id, so planMistakeId reads as 0 and the complete
     * button stays visible.
     */
    public static void start(Context context, String number, String subjectId, String paperId, int mistakeSerial, boolean complete){
        Intent intent = new Intent(context,ErrorQueBackActivity.class);
        intent.putExtra("mistake_number",number);
        intent.putExtra("mistake_subjectId",subjectId);
        intent.putExtra("mistake_paperId",paperId);
        intent.putExtra("mistake_serial", mistakeSerial);
        intent.putExtra("mistake_complete",complete);
        context.startActivity(intent);
    }

    /**
     * Same extras as start plus plan_MistakeId. A non-zero value hides both the complete and last
     * buttons in initData.
     */
    public static void startWithPlan(Context context, String number, String subjectId, String paperId, int mistakeSerial, boolean complete,int planMistakeId){
        Intent intent = new Intent(context,ErrorQueBackActivity.class);
        intent.putExtra("mistake_number",number);
        intent.putExtra("mistake_subjectId",subjectId);
        intent.putExtra("mistake_paperId",paperId);
        intent.putExtra("mistake_serial", mistakeSerial);
        intent.putExtra("mistake_complete",complete);
        intent.putExtra("plan_MistakeId",planMistakeId);
        context.startActivity(intent);
    }


    /**
     * Assigned by saveBitmap and read by shareImage to build the shared file path, so a save must
     * happen before the path is built.
     */
    File storageDir;
    /**
     * Writes the bitmap under external storage if it is mounted, else under app-private files.
     * With packageName "/eduapp/img/", File normalizes the doubled and trailing separators to
     * ".../eduapp/img", and the image lands at ".../eduapp/img/myshareImage.png". That matches the
     * string shareImage builds.
     */
    private void saveBitmap(Bitmap b, String packageName, String jpeg_name) {
        Log.e(tag, b == null ? "null" : "bitmap");
        if (isSdCardMounted()) {
            storageDir = Environment.getExternalStorageDirectory();
        } else {
            // 获取内部存储装置
            storageDir = getFilesDir();
        }

        //判断文件夹是否存在，如果不存在就创建文件夹
        File file = new File(storageDir + java.io.File.separator + packageName);
        // mkdirs also creates any missing parent folders such as eduapp.
        if (!file.exists()) {
            file.mkdirs();//不存在就创建文件夹
        }
        Log.e(tag, file.getPath());

        File jpgFile = new File(file.getPath() + File.separator + jpeg_name);
        Log.e(tag, jpgFile.getPath());
        // Deleting first means every share rewrites the same file name with the current capture.
        if (jpgFile.exists()) {
            jpgFile.delete();
        }
        FileOutputStream foutjpg = null;
        try {
            foutjpg = new FileOutputStream(jpgFile);
            if (null != foutjpg) {
                // Saved as PNG whatever the file name says. The quality value 100 has no effect
                // for lossless PNG.
                b.compress(Bitmap.CompressFormat.PNG, 100, foutjpg);
                foutjpg.flush();
                foutjpg.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close covers the path where compress or flush threw before the close inside the
            // try was reached.
            if (foutjpg != null) {
                try {
                    foutjpg.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private String paperId;
    private String knowledgePointId;
    private String topicType;
    private String number;
    /**
     * From mistake_complete, default false. It is sent as complete in both requests, forwarded to
     * the next screen, and hides the mastery button when true.
     */
    private boolean boolComplete;
    private JSONObject requestJson;
    /**
     * From mistake_serial, default 1. It is sent as curSerial in the first detail request only.
     */
    private int mistakeSerial;

    private String subjectId;
    private long startTime;
    private long endTime;

    /**
     * Read once in initData and only forwarded to ErrorQueSecondActivity.
     */
    private String token;

    private void initData(){

        // Requires a logged-in user: getCurrentUser must return a non-null user here.
        token = new UserDao(this).getCurrentUser().getToken();

        subjectId = getIntent().getStringExtra("mistake_subjectId");
        number = getIntent().getStringExtra("mistake_number");
        paperId = getIntent().getStringExtra("mistake_paperId");
        mistakeSerial = getIntent().getIntExtra("mistake_serial", 1);
        boolComplete = getIntent().getBooleanExtra("mistake_complete",false);
        planMistakeId = getIntent().getIntExtra("plan_MistakeId",0);
        // startWithRequest hands the mistake over as one JSON extra.
        MistakeRequest request = JSON.parseObject(getIntent().getStringExtra("mistake_request"), MistakeRequest.class);
        // The fields below are overridden only when a request object was produced.
        // knowledgePointId and topicType are set only on this path and are otherwise forwarded as
        // null.
        if (request != null) {
            subjectId = request.subjectId;
            number = request.number;
            paperId = request.paperId;
            knowledgePointId = request.knowledgePointId;
            topicType = request.topicType;
        }
        // Without a plan id, the complete button shows and later becomes the next or finish
        // control. With a plan id, both bottom buttons are hidden. The last button is hidden in
        // both cases.
        if(planMistakeId == 0){
            btnErrorQueComplete.setVisibility(View.VISIBLE);
            btnErrorQueLast.setVisibility(View.GONE);
        }else{
            btnErrorQueComplete.setVisibility(View.GONE);
            btnErrorQueLast.setVisibility(View.GONE);
        }
        if(boolComplete) {
            btnErrorGet.setVisibility(View.GONE);
        }else {
            btnErrorGet.setVisibility(View.VISIBLE);
        }
    }


    @Bind(R.id.tv_que_parent_context)
    WebView webParentContext;         //父级内容
    @Bind(R.id.tv_que_content)
    WebView webQueContent;      //题干
    @Bind(R.id.tv_your_answer)
    TextView tvYourAnswer;      //你的回答
    @Bind(R.id.tv_correct_answer)
    WebView webCorrectAnswer;       //正确答案
    @Bind(R.id.correct_answer_str)
    TextView correctAnswerStr;

    @Bind(R.id.gview)
    GridView gridView;
    private PictureAdapter answerAdapter;

    /**
     * preSerial and preStatus copy the serial and status of the item just shown. The second
     * request sends them so its reply is what the next button leads to.
     */
    private String preSerial;
    private String preStatus;
    private String status;

    //题目详情
    private void loadItemDetail(){

        try {

            // Example body:
            // {"paperId":"p1","number":"n1","subjectId":12,"complete":false,"curSerial":1}.
            // subjectId must be a numeric string; otherwise Integer.parseInt throws
            // NumberFormatException, which is not the JSONException caught below.
            requestJson = new JSONObject();
            requestJson.put("paperId",paperId);
            requestJson.put("number", number);
            requestJson.put("subjectId", Integer.parseInt(subjectId));
            requestJson.put("complete", boolComplete);
            requestJson.put("curSerial",mistakeSerial);

            // The reply is parsed in onFailureMessage as JSON with code, message and data fields.
            HttpHelper.postString(this,false, ApiUrls.getAppUrl() + "api/mistake/getItemDetail/v3", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String responseMessage) {
                    Log.i("LT","错题详情："+responseMessage);
                    List<String> pictures = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(responseMessage);
                        String code = jsonObject.get("code").toString();
                        String message = jsonObject.get("message").toString();
                        if("0".equals(code)){
                            // Every key read below must be present. org.json's get throws
                            // JSONException on a missing key, which the catch logs, and nothing
                            // after that point is rendered.
                            JSONObject data = (JSONObject) jsonObject.get("data");
                            parentContext = data.get("parentContext").toString();
                            queContent = data.get("context").toString();
                            path = data.get("path").toString();
                            score = data.get("score").toString();
                            solution = data.get("solution").toString();
                            answerContent = data.get("content").toString();
                            itemSerial = data.get("serial").toString();
                            analysis = data.get("analysis").toString();
                            perfectScore = data.get("perfectScore").toString();
                            status = data.get("status").toString();

                            String answerType = data.get("answerType").toString();
                            // Answer type "2" shows the submitted answer images in the grid. Type
                            // "1" shows the typed answer text. Any other value leaves both views
                            // as they were.
                            if("2".equals(answerType)){
                                gridView.setVisibility(View.VISIBLE);
                                tvYourAnswer.setVisibility(View.GONE);
                                JSONArray answerPictures = data.getJSONArray("answerPictures");
                                for(int i = 0; i < answerPictures.length(); i++){
                                    pictures.add(answerPictures.get(i).toString());
                                }
                                answerAdapter = new PictureAdapter(ErrorQueBackActivity.this,pictures);
                                gridView.setAdapter(answerAdapter);
                            }else if("1".equals(answerType)){
                                gridView.setVisibility(View.GONE);
                                tvYourAnswer.setVisibility(View.VISIBLE);
                                if(!TextUtils.isEmpty(answerContent)) {
                                    tvYourAnswer.setText(answerContent);
                                }else{
                                    tvYourAnswer.setText("");
                                }
                            }


                            if (TextUtils.isEmpty(parentContext)) {
                                webParentContext.setVisibility(View.GONE);
                            } else {
                                // HTML that already contains "base64" is re-encoded whole to
                                // Base64 and loaded with the base64 encoding, so its characters
                                // reach the WebView unchanged. Other HTML goes through
                                // DialogUtils2.formatHtml and loads with no base URL.
                                if (parentContext.contains("base64")) {
                                    webParentContext.getSettings().setDefaultTextEncodingName("utf-8");
                                    String base64 = Base64.encodeToString(parentContext.getBytes(), Base64.DEFAULT);
                                    webParentContext.loadData(base64, "text/html; charset=utf-8", "base64");
                                } else {
                                    webParentContext.loadDataWithBaseURL(null, DialogUtils2.formatHtml(parentContext), "text/html", "UTF-8", null);
                                }
                            }

                            if (TextUtils.isEmpty(queContent)) {
                                webQueContent.setVisibility(View.GONE);
                            } else {
                                if (queContent.contains("base64")) {
                                    webQueContent.getSettings().setDefaultTextEncodingName("utf-8");
                                    String base64 = Base64.encodeToString(queContent.getBytes(), Base64.DEFAULT);
                                    webQueContent.loadData(base64, "text/html; charset=utf-8", "base64");
                                } else {
                                    webQueContent.loadDataWithBaseURL(null, DialogUtils2.formatHtml(queContent), "text/html", "UTF-8", null);
                                }
                            }
                            // A solution containing "<p>" is treated as HTML and shown in the web
                            // view. Anything else is plain text in correctAnswerStr, and only one
                            // of the two stays visible.
                            if(solution.contains("<p>")){
                                correctAnswerStr.setVisibility(View.GONE);
                                webCorrectAnswer.setVisibility(View.VISIBLE);
                                if(solution.contains("base64")){
                                    webCorrectAnswer.getSettings().setDefaultTextEncodingName("utf-8");
                                    String base64 = Base64.encodeToString(solution.getBytes(),Base64.DEFAULT);
                                    webCorrectAnswer.loadData(base64, "text/html; charset=utf-8", "base64");
                                }else{
                                    webCorrectAnswer.loadDataWithBaseURL(null, DialogUtils2.formatHtml(solution), "text/html", "UTF-8", null);
                                }
                            }else{
                                correctAnswerStr.setVisibility(View.VISIBLE);
                                webCorrectAnswer.setVisibility(View.GONE);
                                correctAnswerStr.setText(solution);
                            }
                            if(analysis.contains("base64")){
                                webQueAnalysis.getSettings().setDefaultTextEncodingName("utf-8");
                                String base64 = Base64.encodeToString(analysis.getBytes(),Base64.DEFAULT);
                                webQueAnalysis.loadData(base64, "text/html; charset=utf-8", "base64");
                            }else {
                                webQueAnalysis.loadDataWithBaseURL(null, DialogUtils2.formatHtml(analysis), "text/html", "UTF-8", null);
                            }

                            // Both scores pass through DialogUtils2.formatNumber and get the 分
                            // suffix; the first is the full score, the second the user's score.
                            tvQueScore.setText(DialogUtils2.formatNumber(perfectScore) + "分");
                            tvQueCorrectPercent.setText(DialogUtils2.formatNumber(score) + "分");
                            // The second request must start only after these are set, because its
                            // body reads them.
                            preSerial= itemSerial;
                            preStatus = status;
                            loadDetailAndButtons();
                        }else{
                            // Any code other than "0" closes the screen and toasts the server's
                            // message.
                            ErrorQueBackActivity.this.finish();
                            ToastUtil.showToast(ErrorQueBackActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    // Network failure only toasts and logs; the screen stays open with empty
                    // views.
                    ToastUtil.showToast(ErrorQueBackActivity.this,"服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These fields are set only by loadItemDetail. loadDetailAndButtons declares locals with the
     * same names, so these keep the values of the item on screen.
     */
    private String score;
    private String perfectScore;
    private String path;
    private String solution;
    private String queContent;
    private String parentContext;

    private String itemSerial;
    private String answerContent;

    private String analysis;

    private void loadDetailAndButtons() {
        try {

            requestJson = new JSONObject();
            requestJson.put("paperId",paperId);
            requestJson.put("number", number);
            requestJson.put("subjectId", Integer.parseInt(subjectId));
            requestJson.put("complete", boolComplete);
            // Unlike loadItemDetail, this body sends preSerial and preStatus in place of
            // curSerial.
            requestJson.put("preSerial",preSerial);
            requestJson.put("preStatus",preStatus);
            HttpHelper.postString(this,false, ApiUrls.getAppUrl() + "api/mistake/getItemDetail/v3", requestJson.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String responseMessage) {
                    Log.i("LT","错题详情："+responseMessage);
                    try {
                        JSONObject jsonObject = new JSONObject(responseMessage);
                        String code = jsonObject.get("code").toString();
                        final String message = jsonObject.get("message").toString();
                        if("0".equals(code)){
                            // Declared final so the click listener below can capture it. It stays
                            // empty unless the answer type is "2".
                            final List<String> pictures = new ArrayList<>();

                            JSONObject data = (JSONObject) jsonObject.get("data");
                            final String parentContext = data.get("parentContext").toString();
                            final String queContent = data.get("context").toString();
                            final String path = data.get("path").toString();
                            final String score = data.get("score").toString();
                            final String solution = data.get("solution").toString();
                            final String answerContent = data.get("content").toString();
                            final String itemSerial = data.get("serial").toString();
                            // This local medalCode exists only in the code "0" branch. The "2" and
                            // other branches below read the field set by graspMistake.
                            final String medalCode = data.get("medalCode").toString();
                            final String analysis = data.get("analysis").toString();
                            final String perfectScore = data.get("perfectScore").toString();
                            final String status = data.get("status").toString();
                            final String answerType = data.get("answerType").toString();

                            if("2".equals(answerType)){
                                JSONArray answerPictures = data.getJSONArray("answerPictures");
                                for(int i = 0; i < answerPictures.length(); i++){
                                    pictures.add(answerPictures.get(i).toString());
                                }
                            }

                            btnErrorQueComplete.setText("下一题");
                            // setOnClickListener replaces any earlier listener, so each reply
                            // leaves one action on the button.
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // ClickThrottle gates repeated taps, so the next screen is not
                                    // started twice.
                                    if(ClickThrottle.isClickAllowed()) {
                                        Intent i = new Intent(ErrorQueBackActivity.this, ErrorQueSecondActivity.class);
                                        i.putExtra("token", token);
                                        i.putExtra("paperId", paperId);
                                        i.putExtra("number", number);
                                        i.putExtra("knowledgepointId", knowledgePointId);
                                        i.putExtra("topictype", topicType);
                                        i.putExtra("subjectId", subjectId);
                                        i.putExtra("complete", boolComplete);

                                        i.putExtra("parentContext", parentContext);
                                        i.putExtra("queContent", queContent);
                                        i.putExtra("path", path);
                                        i.putExtra("score", score);
                                        i.putExtra("solution", solution);
                                        i.putExtra("answerContent", answerContent);
                                        i.putExtra("serial", itemSerial);
                                        i.putExtra("medalCode", medalCode);
                                        i.putExtra("analysis",analysis);
                                        i.putExtra("perfectScore",perfectScore);
                                        i.putExtra("status",status);
                                        i.putExtra("answerType",answerType);
                                        i.putExtra("planMistakeId",planMistakeId);
                                        // The cast holds because pictures was created as an
                                        // ArrayList.
                                        i.putStringArrayListExtra("answerPictures", (ArrayList<String>) pictures);
                                        startActivity(i);
                                        // Finishing here keeps this item's screen off the back
                                        // stack once the next one opens.
                                        ErrorQueBackActivity.this.finish();
                                    }
                                }
                            });
                        }else if("2".equals(code)){
                            btnErrorQueComplete.setVisibility(View.GONE);
                            btnErrorQueComplete.setText("完成");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(ClickThrottle.isClickAllowed()) {
                                        // Opens the medal page only for a non-empty code other
                                        // than other_start_mistake, because graspMistake already
                                        // opened that one.
                                        if (!medalCode.equals("") && !medalCode.equals("other_start_mistake")) {
                                            Intent intent = new Intent(ErrorQueBackActivity.this, GetMedalActivity.class);

                                            Bundle bundle = new Bundle();
                                            bundle.putString("medalId", medalCode);

                                            intent.putExtras(bundle);

                                            startActivity(intent);
                                        }
                                        ErrorQueBackActivity.this.finish();
                                    }
                                }
                            });
                        }else{
                            btnErrorQueComplete.setVisibility(View.GONE);
                            btnErrorQueComplete.setText("完成");
                            btnErrorQueComplete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(ClickThrottle.isClickAllowed()) {
                                        if (!medalCode.equals("") && !medalCode.equals("other_start_mistake")) {
                                            Intent intent = new Intent(ErrorQueBackActivity.this, GetMedalActivity.class);

                                            Bundle bundle = new Bundle();
                                            bundle.putString("medalId", medalCode);

                                            intent.putExtras(bundle);

                                            startActivity(intent);
                                        }
                                        ErrorQueBackActivity.this.finish();
                                    }
                                }
                            });
                            ToastUtil.showToast(ErrorQueBackActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    ToastUtil.showToast(ErrorQueBackActivity.this,"服务器异常，请稍等");
                    Log.i("LT","request:"+request+",e:"+e);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // True only for the MEDIA_MOUNTED state. Read-only or removed storage sends saveBitmap to
        // app-private storage.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Starts and ends with a separator, so shareImage can join storageDir, this and shareImageName
     * directly.
     */
    private String imageDir = java.io.File.separator + "eduapp" + java.io.File.separator + "img" + java.io.File.separator;
    private String shareImageName = "myshareImage.png";


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 123 is the requestCode field that checkStoragePermission passes to
            // requestPermissions.
            case 123:   //与 checkStoragePermission 中的请求码一致
                // grantResults can be empty when the permission prompt is dismissed, so the length
                // test guards the index.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    Toast.makeText(this, "权限被拒", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @OnClick(R.id.btn_back)
    public void btnBack() {
        finish();
    }

    @OnClick(R.id.btn_error_que_get)
    public void errorGet() {
        // On success graspMistake disables this button; on failure it stays usable for another
        // attempt.
        graspMistake();
    }


    @OnClick(R.id.frame_share)
    public void showSharePop() {
        // Sharing starts by checking the storage permission. The capture runs immediately if the
        // permission is held, or from onRequestPermissionsResult after the user grants it.
        checkStoragePermission();
    }
    /**
     * Must stay equal to the case label handled in onRequestPermissionsResult.
     */
    private final int requestCode = 123;

    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=
                PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }else{
            shareImage();
        }
    }

    /**
     * The steps must run in order. captureScreen produces the bitmap, saveBitmap writes it and
     * sets storageDir, and the share dialog gets the path built from that storageDir.
     */
    private void shareImage() {
        final Bitmap bitmap = captureScreen(ErrorQueBackActivity.this);
        saveBitmap(bitmap, imageDir, shareImageName);
        // For external storage this yields a path such as ".../eduapp/img/myshareImage.png",
        // matching the file saveBitmap wrote.
        shareManager.showImageShareDialog(frame_share,"穿杨同学","我的题目!",storageDir.getPath()+imageDir+shareImageName);
    }

    /**
     * Captures the decor view's drawing cache without the status bar. With a 1080x1920 display and
     * a visible frame top of 72, the result is 1080x1848, starting at y=72.
     */
    public Bitmap captureScreen(Activity activity) {
        View cv = activity.getWindow().getDecorView();
        cv.buildDrawingCache();
        Rect frame = new Rect();
        cv.getWindowVisibleDisplayFrame(frame);
        int stautsHeight = frame.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        cv.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(cv.getDrawingCache(), 0,
                stautsHeight, width, height - stautsHeight);
        // Frees the cache once the crop exists, because createBitmap returned a separate bitmap
        // for the region.
        cv.destroyDrawingCache();
        return bmp;
    }

    /**
     * The content layout passed to ShareManager in initShare, so binding must have filled it
     * before that call.
     */
    @Bind(R.id.ll_error_que_content)
    LinearLayout llErrorQueContent;
}
