/*
 * Shows a course's teacher (name, school, summary and photo) on tab position 2 of
 * CourseDetailActivity's pager. onCreateView inflates and binds the views. onActivityCreated then
 * caches the activity, reads the classId argument and calls loadTeacherInfo. That method posts the
 * id as courseId and fills the views from the JSON reply. The bound fields and the cached activity
 * are set before the request starts, and the reply callback relies on both.
 */
package com.jalleren.majorapp.fragment.Classes;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.fragment.BaseFragment;
import com.jalleren.majorapp.utils.ImageUrls;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.jalleren.majorapp.view.ui.circleimageview.ImageViewPlus;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassTeacherInfoFragment extends BaseFragment {


    @Bind(R.id.tv_class_sir)
    TextView tv_class_sir;
    @Bind(R.id.teacher_name)
    TextView teacher_name;
    @Bind(R.id.teacher_school)
    TextView teacher_school;
    @Bind(R.id.teacher_header)
    ImageViewPlus teacher_header;
    /**
     * Cached in onActivityCreated; the reply callbacks use it for toasts and for Picasso.
     */
    private Activity activity;
    private String teacherName;

    @Override
    public String getTitle() {
        return "老师介绍";
    }

    private JSONObject requestBody;
    /**
     * Read from the fragment arguments under "classId" and sent to the server under the key
     * "courseId".
     */
    private String classId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_teacher_info,container, false);
        // The host must be a CourseDetailActivity, or the cast on the next line throws
        // ClassCastException. The inflated view is handed to its pager at its tab, position 2.
        ButterKnife.bind(this,view);
        ((CourseDetailActivity)getActivity()).getViewPager().setViewForPosition(view,2);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Requires the fragment to have been created with an arguments Bundle; getArguments()
        // returning null would throw here before any request is made.
        classId = getArguments().getString("classId");
        loadTeacherInfo();
    }



    private void loadTeacherInfo() {
        try{
            // A fresh body on each call, e.g. {"courseId":"42"} when classId is "42".
            requestBody = new JSONObject();
            requestBody.put("courseId", classId);

            // POSTs the body as a string to api/course/getCourse under the app base URL; the reply
            // is handled by one of the two callbacks below.
            HttpHelper.postString(activity, false, ApiUrls.getAppUrl() + "api/course/getCourse", requestBody.toString(), new ResponseHandler() {
                @Override
                public void onNetworkError(Request request, IOException e) {
                    // A network failure only shows a toast and logs the request and exception; the
                    // views keep their layout defaults.
                    ToastUtil.show(activity, "服务器异常，请稍等");
                    Log.i("LT", "request:" + request + ",e:" + e);
                }

                @Override
                public void onFailureMessage(String content) {
                    Log.e("content",content);
                    // The reply is parsed here. A code of "0" fills the views from data, "1" does
                    // nothing, and any other code toasts the server's message.
                    try {
                        JSONObject res = new JSONObject(content);
                        String statusCode=res.get("code").toString();
                        String message =res.get("message").toString();
                        if("0".equals(statusCode)){
                            JSONObject data=res.getJSONObject("data");
                            // getString throws JSONException when a key is missing, so views set
                            // before that key keep their new text and later ones stay unchanged;
                            // the catch below only prints the trace.
                            teacherName=data.getString("teacher");
                            teacher_name.setText(teacherName);
                            teacher_school.setText(data.getString("teacherSchool"));
                            tv_class_sir.setText(data.getString("teacherSummary"));
                            // An empty teacherImg skips loading and leaves the header as the
                            // layout set it; otherwise Picasso shows icon_teacher while loading
                            // and if loading fails.
                            if(!"".equals(data.getString("teacherImg"))){
                                Picasso.with(activity).load(ImageUrls.getPhotoUrl(data.getString("teacherImg"))).placeholder(R.drawable.icon_teacher)
                                        .error(R.drawable.icon_teacher).into(teacher_header);
                            }

                        }else if("1".equals(statusCode)){
                        }else{
                            ToastUtil.show(activity,message);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (JSONException e){
            // Reached only if building the body fails, in which case no request is sent.
            e.printStackTrace();
        }
    }
}
