/*
 * Lists the courses the current user has bought and opens a course's detail screen when one is
 * tapped. onCreate builds an empty CourseAdapter and an empty-state view, then posts the user's
 * token to api/course/mylist. The response handler parses the JSON body into PaySuccessEntity rows
 * and adds them to the adapter one at a time. The adapter is the state shared between the network
 * callback and the click listener.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.CourseAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.response.vo.PaySuccessEntity;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseActivity extends BaseActivity {
    @Bind(R.id.my_course_list)
    ListView courseListView;
    CourseAdapter courseAdapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);

        initTitle("我的课程");
        initBackBtn();

        // The list starts empty; rows arrive only from the network callback below.
        courseAdapter = new CourseAdapter(MyCourseActivity.this, false);
        courseListView.setAdapter(courseAdapter);

        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's subject id, course id and cover image go to the detail screen, with
                // null for the two middle arguments.
                CourseDetailActivity.launchWithCover(MyCourseActivity.this, courseAdapter.getItem(position).getSubjectId(), courseAdapter.getItem(position).getId(), null, null, courseAdapter.getItem(position).getImg());
            }
        });

        // Inflating with a null parent drops layout params from the XML, so they are set by hand
        // on the next line.
        TextView emptyView = (TextView) LayoutInflater.from(this).inflate(R.layout.empty_view,null);

        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        ((ViewGroup)(courseListView.getParent())).addView(emptyView);
        // The empty view must be in the hierarchy to be drawn, so it is added to the list's parent
        // first. The ListView then shows it whenever the adapter has no rows: before the response
        // arrives, and after any response whose code is not "0".
        courseListView.setEmptyView(emptyView);

        String token = new UserDao(this).getCurrentUser().getToken();

        try {
            JSONObject params = new JSONObject();
            params.put("token", token);
            // The request body is the JSON object {"token": <token>}, sent as a string.
            HttpHelper.postString(MyCourseActivity.this, false, ApiUrls.getAppUrl() + "api/course/mylist", params.toString(), new ResponseHandler() {
                @Override
                public void onFailureMessage(String body) {
                    Log.i("LT", "视频列表：" + body);
                    try {
                        JSONObject bodyJson = new JSONObject(body);
                        String code = bodyJson.get("code").toString();
                        String message = bodyJson.get("message").toString();

                        // Code "0" carries a data array. Codes "1" and UNLOGIN_CODE end silently,
                        // and any other code shows the server's message in a toast.
                        if ("0".equals(code)) {

                            JSONArray dataJsonArray = bodyJson.getJSONArray("data");
                            for(int i = 0;i<dataJsonArray.length();i++){
                                JSONObject dataJson = (JSONObject) dataJsonArray.get(i);
                                PaySuccessEntity myCourseSingleEntity = new PaySuccessEntity();
                                myCourseSingleEntity.setName(dataJson.get("name").toString());
                                myCourseSingleEntity.setTeacher(dataJson.get("teacher").toString());
                                // The unit is appended to the raw value, so a minutes value of 45
                                // displays as "45min".
                                myCourseSingleEntity.setMinutes(dataJson.get("minutes").toString() + "min");
                                myCourseSingleEntity.setId(dataJson.get("id").toString());
                                myCourseSingleEntity.setImg(dataJson.get("img").toString());

                                JSONArray knowledgePointNamesJsonArray = dataJson.getJSONArray("knowledgePointNames");

                                List<String> knowledgePointNamesList = new ArrayList<>();

                                // Every knowledge point name is converted to a string, keeping the
                                // server's order.
                                for(int j = 0;j< knowledgePointNamesJsonArray.length();j++){
                                    knowledgePointNamesList.add(knowledgePointNamesJsonArray.get(j).toString());
                                }
                                myCourseSingleEntity.setKnowledgePointNames(knowledgePointNamesList);

                                myCourseSingleEntity.setSubjectId(dataJson.get("subjectId").toString());

                                // Rows are added one at a time as they are parsed, so a
                                // JSONException partway through, such as a missing "img" key,
                                // keeps the earlier rows and skips the rest.
                                courseAdapter.add(myCourseSingleEntity);
                            }
                        } else if (!"1".equals(code) && !ResponseHandler2.UNLOGIN_CODE.equals(code)) {
                            ToastUtil.show(MyCourseActivity.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNetworkError(Request request, IOException e) {
                    // A network failure shows a toast asking the user to wait, and the list keeps
                    // showing its empty view.
                    ToastUtil.show(MyCourseActivity.this, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }
            });
        } catch (JSONException e) {
            // put only fails here on an invalid key or value, and in that case no request is sent.
            e.printStackTrace();
        }
    }
}
