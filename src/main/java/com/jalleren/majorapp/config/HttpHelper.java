/*
 * Wraps one shared OkHttp client for GET, form, JSON and multipart POST calls. Each call checks
 * connectivity first, then builds a request with fixed device, version and app headers plus a
 * Cookie built from the current user's CAS ticket and the saved session id, and enqueues it.
 * Results reach ResponseHandler or ResponseHandler2, whose send methods are called on OkHttp's
 * callback thread. Most POST paths can show one static loading dialog and dismiss it in the
 * callback. All POST paths, but not get, pass the response to saveSessionCookie so later requests
 * carry the new session id.
 */
package com.jalleren.majorapp.config;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalleren.majorapp.R;
import com.jalleren.majorapp.app.ClientApplication;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.manager.UserConfig;
import com.jalleren.majorapp.utils.AppUtils;
import com.jalleren.majorapp.view.ui.loadingdialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 功能描述： 利用okhttp网络请求框架  进行项目中的网络请求封装
 */
public class HttpHelper {

    /**
     * Log tag used both by the JSON body logs and by LoggingInterceptor.
     */
    private static final String TAG = HttpHelper.class.getSimpleName();
    /**
     * One dialog shared by all requests: showLoadingDialog creates it lazily, and
     * dismissLoadingDialog sets it back to null so the next show builds a fresh one for the
     * context of that moment.
     */
    private static LoadingDialog loadingDialog;
    /**
     * 超时时间
     */
    private static final int TIME_OUT = 10;
    /**
     * Built once in the static block; every request shares its connection pool and dispatcher.
     */
    private static OkHttpClient okHttpClient;

    private static final MediaType textPlainType = MediaType.parse("text/plain;");
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type given to the picture part in both multipart uploads.
     */
    private static final MediaType pngMediaType = MediaType.parse("image/png");

    static {
        // Connect timeout is 10 seconds, while reads and writes get 60 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        // Added as an application interceptor, so it runs once per call and sees only the headers
        // set in this class, not those OkHttp adds later.
        builder.interceptors().add(new LoggingInterceptor());// 打印网络请求信息
        okHttpClient = builder.build();
        // At most 10 calls run at once; further enqueued calls wait in the dispatcher queue until
        // one finishes.
        okHttpClient.dispatcher().setMaxRequests(10);// 设置最大同时访问服务器数目
    }

    /**
     * 拼接get请求的参数列表
     *
     * @param params
     * @return
     */
    public static String buildQueryString(Map<String, String> params) {
        // Only values are URL-encoded, and keys are appended as given. Each pair ends with '&', so
        // {a=1, b=x y} gives "a=1&b=x+y&", and get strips the trailing '&'. Pair order follows the
        // map's iteration order, and an empty map gives "". A null value throws
        // NullPointerException out of this method, because only UnsupportedEncodingException is
        // caught.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 显示Dialog
     *
     * @param context
     */
    public static void showLoadingDialog(Context context) {
        // A non-Activity context gets no dialog, and nothing reports that.
        if (context != null && context instanceof Activity) {
            LoadingDialog dialog = loadingDialog;
            // An existing dialog is reused and shown again, whatever context it was created with.
            if (dialog == null) {
                dialog = new LoadingDialog(context, R.style.loadingDialog);
                // Not cancelable by back or an outside touch, so only dismissLoadingDialog closes
                // it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                loadingDialog = dialog;
            }
            dialog.show();
        }
    }

    /**
     * 封装get方法
     */
    public static void get(final Context context, String url, Map<String, String> params,
                           final ResponseHandler handler) {
        // When offline, only a toast is shown and the handler is never called, so the caller gets
        // no callback at all.
        if (!isNetworkAvailable()) {// 网络不可用情况
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // 如果有请求参数 格式化拼接
        if (params != null && params.size() > 0) {
            // Example: url "x/list" with {page=2} becomes "x/list?page=2&", then "x/list?page=2".
            // Null or empty params leave the url as passed.
            url += "?" + buildQueryString(params);
            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }
        // 组拼请求头
        Request request = new Request.Builder().url(url).header("cy-device", "ANDROID")
                .addHeader("Cookie",
                        "USERCASTGC=" + new UserDao(context).getCurrentUser().getCasGc() + ";" + UserConfig.getInstance(context).getSessionId() + ";")
                .addHeader("cy-version", "" + AppUtils.getVersionCode(context))
                .addHeader("cy-app", "GOOD_MAJOR").build();
        // No check here for a finishing Activity: the handler is called whatever the state of the
        // screen.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {//请求失败执行的
                handler.sendFailureMessage(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseHandler.sendSuccessMessage reads the whole body into a String, which
                // consumes the response.
                handler.sendSuccessMessage(response, context);
            }
        });
    }

    /**
     * Post请求，提交的参数为Json(键值对，个数为无限多对)的形式
     *
     * @param context
     * @param isShow
     * @param url
     * @param params
     * @param responseHandler
     */
    public static void postJsonParams(final Context context, final boolean isShow, String url, final JsonParams params,
                                      final ResponseHandler2 responseHandler, Class tClass) {
        // The JSON text is rebuilt from params for the log, for the body and for the copy handed
        // on.
        Log.i(TAG, "json ==> " + params.getData().toString());
        RequestBody requestBody = RequestBody.create(jsonMediaType, params.getData().toString());
        // postBody does the network check, the dialog and the cookie; passing the same text as
        // json lets ResponseHandler2 receive what was sent.
        postBody(context, isShow, url, requestBody, params.getData().toString(), responseHandler, tClass);
    }

    /**
     * 上传头像
     *
     * @param context
     * @param isShow
     * @param url
     * @param params
     * @param file
     * @param responseHandler
     */
    public static void uploadImage(final Context context, final boolean isShow, String url, final JsonParams params, File file,
                                   final ResponseHandler2 responseHandler, Class tClass) {
        // When offline, only a toast is shown: no dialog and no callback.
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (isShow) {
                showLoadingDialog(context);
            }
            //用户头像上传
            Log.d("sendHeaderImg", "filePaht" + file.getPath());
            // Two form parts: "token" carries the JSON text of params, and "picture" carries the
            // file under a fixed filename. OkHttp reads the file only when the body is written, so
            // the file must still exist at send time.
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("token", params.getData().toString())
                    .addFormDataPart("picture", "headerImage_temp.jpg",
                            RequestBody.create(pngMediaType, file)).build();
            // Without a CAS ticket the Cookie is the session id alone; otherwise it is
            // "USERCASTGC=<gc>;<session>;". Example: empty gc and session "GSESSIONID=abc" give
            // just "GSESSIONID=abc".
            String cookieString = TextUtils.isEmpty(new UserDao(context).getCurrentUser().getCasGc()) ?
                    UserConfig.getInstance(context).getSessionId()
                    :
                    "USERCASTGC=" + new UserDao(context).getCurrentUser().getCasGc() + ";" + UserConfig.getInstance(context).getSessionId() + ";";
            Request requestHeaderImg = new Request.Builder().url(url).header("cy-device", "ANDROID")
                    .addHeader("Cookie", cookieString)
                    .addHeader("cy-version", "" + AppUtils.getVersionCode(context))
                    .addHeader("cy-app", "GOOD_MAJOR").post(body).build();

            okHttpClient.newCall(requestHeaderImg).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // For a finishing Activity the method returns before the dialog step and
                    // before the callback.
                    if(context instanceof Activity && ((Activity)context).isFinishing()){
                        return;
                    }
                    if (isShow) {
                        if (isLoadingDialogShowing()) {
                            dismissLoadingDialog();
                        }
                    }
                    responseHandler.sendFailureMessage(call.request(), e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(context instanceof Activity && ((Activity)context).isFinishing()){
                        // The body is never read on this path, so closing it releases the
                        // connection.
                        response.close();
                        return;
                    }
                    if (isShow) {
                        if (isLoadingDialogShowing()) {
                            dismissLoadingDialog();
                        }
                    }
                    // The handler gets the sent JSON, the request and the response. The session
                    // cookie is saved afterwards; it comes from headers, which stay readable after
                    // the body is consumed.
                    responseHandler.sendSuccessMessage(params.getData().toString(), call.request(), response, context, tClass);
                    saveSessionCookie(context, response);

                }

            });
        }
    }

    /**
     * Post请求，提交的参数类型封装成一个类，形式为对象的形式
     *
     * @param context
     * @param isShow
     * @param url
     * @param object
     * @param responseHandler
     */
    public static void postObject(final Context context, final boolean isShow, String url, Object object,
                                  final ResponseHandler2 responseHandler, Class tClass) {
        // fastjson serializes the object separately for the log, for the body and for the json
        // handed to postBody.
        Log.i(TAG, "json ==> " + JSON.toJSONString(object));
        RequestBody requestBody = RequestBody.create(jsonMediaType, JSON.toJSONString(object));
        postBody(context, isShow, url, requestBody, JSON.toJSONString(object), responseHandler, tClass);
    }

    /**
     * post开发的形式，但上传的body可以是 json 对象，也可以是一个 String类型转换的json格式数据
     */
    public static void postString(final Context context, final boolean isShow, String url, String body,
                                  final ResponseHandler responseHandler) {
        // Offline gives only a toast: no dialog and no callback.
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (isShow) {
                showLoadingDialog(context);
            }
            Log.i(TAG, "json ==> " + body.toString());
            RequestBody requestBody = RequestBody.create(jsonMediaType, body);
            //如果还没有 CAS生成的 GC(全局CAS Cookie) 走这里
            if (TextUtils.isEmpty(new UserDao(context).getCurrentUser().getCasGc())) {
                Request request = new Request.Builder().url(url).header("cy-device", "ANDROID")
                        .addHeader("Cookie", UserConfig.getInstance(context).getSessionId())
                        .addHeader("cy-version", "" + AppUtils.getVersionCode(context))
                        .addHeader("cy-app", "GOOD_MAJOR").post(requestBody).build();
                okHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if(context instanceof Activity && ((Activity)context).isFinishing()){
                            return;
                        }
                        if (isShow) {
                            if (isLoadingDialogShowing()) {
                                dismissLoadingDialog();
                            }
                        }

                        responseHandler.sendFailureMessage(call.request(), e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Unlike the failure path, a finishing Activity here still dismisses the
                        // dialog (when isShow) and closes the unread response, but gets no
                        // callback.
                        if(context instanceof Activity && ((Activity)context).isFinishing()){
                            if (isShow) {
                                dismissLoadingDialog();
                            }
                            response.close();
                            return;
                        }
                        if (isShow) {
                            if (isLoadingDialogShowing()) {
                                dismissLoadingDialog();
                            }
                        }
                        // sendSuccessMessage must run first, because it reads the body;
                        // saveSessionCookie then needs only the headers.
                        responseHandler.sendSuccessMessage(response, context);
                        saveSessionCookie(context, response);
                    }
                });
            } else {
                // With a CAS ticket, the ticket and the session id are joined as
                // "USERCASTGC=<gc>;<session>;".
                Request request = new Request.Builder().url(url).header("cy-device", "ANDROID")
                        .addHeader("Cookie", "USERCASTGC=" + new UserDao(context).getCurrentUser().getCasGc() + ";" + UserConfig.getInstance(context).getSessionId() + ";")
                        .addHeader("cy-version", "" + AppUtils.getVersionCode(context))
                        .addHeader("cy-app", "GOOD_MAJOR").post(requestBody).build();
                okHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if(context instanceof Activity && ((Activity)context).isFinishing()){
                            return;
                        }
                        if (isShow) {
                            if (isLoadingDialogShowing()) {
                                dismissLoadingDialog();
                            }
                        }
                        responseHandler.sendFailureMessage(call.request(), e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(context instanceof Activity && ((Activity)context).isFinishing()){
                            if (isShow) {
                                dismissLoadingDialog();
                            }
                            response.close();
                            return;
                        }
                        if (isShow) {
                            if (isLoadingDialogShowing()) {
                                dismissLoadingDialog();
                            }
                        }
                        responseHandler.sendSuccessMessage(response, context);
                        saveSessionCookie(context, response);
                    }
                });
            }
        }
    }

    /**
     * 文件上传
     *
     * @param context
     * @param isShow
     * @param url
     * @param token
     * @param file
     * @param responseHandler
     */
    public static void uploadFile(final Context context, final boolean isShow,
                                  String url, String token, File file, final ResponseHandler responseHandler) {
        // Returns early when offline, after a toast and with no callback.
        if (!isNetworkAvailable()) {// 网络不可用情况
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (isShow) {
            showLoadingDialog(context);
        }
        // The token goes up as a plain text part, not JSON built from params as in uploadImage.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("picture", "headerImage_temp.jpg",
                        RequestBody.create(pngMediaType, file)).build();
        // Same Cookie rule as the other POST paths: session alone without a ticket, combined
        // otherwise.
        String cookie = TextUtils.isEmpty(new UserDao(context).getCurrentUser().getCasGc()) ?
                UserConfig.getInstance(context).getSessionId() :
                "USERCASTGC=" + new UserDao(context).getCurrentUser().getCasGc() + ";" + UserConfig.getInstance(context).getSessionId() + ";";
        Request request = new Request
                .Builder().url(url).header("cy-device", "ANDROID")
                .addHeader("Cookie", cookie)
                .addHeader("cy-version", "" + AppUtils.getVersionCode(context))
                .addHeader("cy-app", "GOOD_MAJOR")
                .post(body).build();

        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A finishing Activity skips both the dialog dismissal and the failure callback.
                if(context instanceof Activity && ((Activity)context).isFinishing()){
                    return;
                }
                if (isShow) {
                    if (isLoadingDialogShowing()) {
                        dismissLoadingDialog();
                    }
                }
                responseHandler.sendFailureMessage(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(context instanceof Activity && ((Activity)context).isFinishing()){
                    // The unread body is closed so the connection can be reused.
                    response.close();
                    return;
                }
                if (isShow) {
                    if (isLoadingDialogShowing()) {
                        dismissLoadingDialog();
                    }
                }
                responseHandler.sendSuccessMessage(response, context);
                saveSessionCookie(context, response);
            }
        });

    }

    /**
     * 以给定的请求体发送post请求，并把请求的json交给回调
     *
     * @param context
     * @param isShow
     * @param url
     * @param body
     * @param responseHandler
     */
    public static void postBody(final Context context, final boolean isShow, String url, RequestBody body, String json,
                                final ResponseHandler2 responseHandler, Class tClass) {
        // Shared path for postJsonParams and postObject; offline gives only a toast, with no
        // dialog and no callback.
        if (!isNetworkAvailable()) {
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (isShow) {
                showLoadingDialog(context);
            }

            // Cookie choice matches uploadImage: an empty CAS ticket sends the session id alone.
            String cookieString = TextUtils.isEmpty(new UserDao(context).getCurrentUser().getCasGc()) ?
                    UserConfig.getInstance(context).getSessionId()
                    :
                    "USERCASTGC=" + new UserDao(context).getCurrentUser().getCasGc() + ";" + UserConfig.getInstance(context).getSessionId() + ";";
            Request request = new Request
                    .Builder().url(url).header("cy-device", "ANDROID")
                    .addHeader("Cookie", cookieString)
                    .addHeader("cy-version", "" + AppUtils.getVersionCode(context))
                    .addHeader("cy-app", "GOOD_MAJOR")
                    .post(body).build();


            // Both callbacks run on OkHttp's thread; the dialog is dismissed there before the
            // handler is called.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if(context instanceof Activity && ((Activity)context).isFinishing()){
                        return;
                    }
                    if (isShow) {
                        if (isLoadingDialogShowing()) {
                            dismissLoadingDialog();
                        }
                    }
                    responseHandler.sendFailureMessage(call.request(), e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A finishing Activity still has the dialog dismissed and the unread response
                    // closed, but no handler call is made.
                    if(context instanceof Activity && ((Activity)context).isFinishing()){
                        if (isShow) {
                            dismissLoadingDialog();
                        }
                        response.close();
                        return;
                    }
                    if (isShow) {
                        if (isLoadingDialogShowing()) {
                            dismissLoadingDialog();
                        }
                    }
                    // The JSON text originally sent and tClass go to ResponseHandler2 together
                    // with the response.
                    responseHandler.sendSuccessMessage(json, call.request(), response, context, tClass);
                    saveSessionCookie(context, response);
                }
            });
        }

    }

    /**
     * 日志拦截器
     */
    static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain)
                throws IOException {
            Request request = chain.request();
            // nanoTime is monotonic, so the elapsed time is not affected by clock changes.
            // Example: 12,345,678 ns prints as "12.3ms".
            long t1 = System.nanoTime();
            // Cookie 中带有登录凭证，不写入日志
            Log.i(TAG, String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers().newBuilder().removeAll("Cookie").build()));
            // An IOException from proceed propagates to the caller, so that call gets no
            // "Received" log line.
            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            // Set-Cookie is removed only from a copied header set; the returned response keeps it,
            // so saveSessionCookie still finds it.
            Log.i(TAG, String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d,
                    response.headers().newBuilder().removeAll("Set-Cookie").build()));
            return response;
        }
    }


    /**
     * 判断网络可用性
     *
     * @return
     */
    public static boolean isNetworkAvailable() {
        // Stays false unless the active network reports both available and connected; any
        // exception also gives false.
        boolean networkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ClientApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                // A null active network (for example airplane mode) leaves the result false.
                networkAvailable = activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();// 网络可用且已连接
            }
        } catch (Exception e) {
            Log.v("ConnectivityManager", e.getMessage());
        }

        return networkAvailable;
    }

    /**
     * 关闭加载提示框
     */
    public static void dismissLoadingDialog() {
        // A dialog that exists but is not showing is kept, so showLoadingDialog will reuse it.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the reference lets the next showLoadingDialog create a new dialog for its
            // own context.
            loadingDialog = null;
        }

    }

    /**
     * Post方式发送表单数据
     *
     * @param context
     * @param url
     * @param params
     * @param handler
     */
    public static void postForm(final Context context, String url,
                                Map<String, String> params, final ResponseHandler handler) {
        // Offline returns after a toast; the handler is not called.
        if (!isNetworkAvailable()) {// 网络不可用情况
            Toast.makeText(ClientApplication.getInstance(), R.string.no_network_connection_toast,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Each entry becomes a form-encoded pair; null or empty params send an empty form body.
        FormBody.Builder fromBody = new FormBody.Builder();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                fromBody.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody formBody = fromBody.build();
        // This Cookie is only "USERCASTGC=<gc>", with no session id and no trailing ';'. This path
        // shows no dialog and has no finishing-Activity check.
        Request request = new Request.Builder().url(url).header("cy-device", "ANDROID")
                .addHeader("Cookie", "USERCASTGC=" + new UserDao(context).getCurrentUser().getCasGc())
                .addHeader("cy-version", "" + AppUtils.getVersionCode(context))
                .addHeader("cy-app", "GOOD_MAJOR").post(formBody).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendFailureMessage(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                handler.sendSuccessMessage(response, context);
                // Runs after the handler has consumed the body; only headers are read here.
                saveSessionCookie(context, response);
            }
        });
    }

    /**
     * 保存SessionId：
     * SET-COOKIE：xxx=xxx;asasdf;ddddddd;aaaaaa;GSESSIONID=验证码校验登录的 localStatus
     */
    private static void saveSessionCookie(Context context, Response response) {
        // OkHttp's Headers.get returns the last value for a name, so only the last Set-Cookie
        // header is checked.
        String cookieStr = response.headers().get("Set-Cookie");
        if (!TextUtils.isEmpty(cookieStr) && cookieStr.contains("GSESSIONID")) {
            // Example: "GSESSIONID=abc; Path=/; HttpOnly" stores "GSESSIONID=abc". The first
            // segment is stored whatever its name, as long as GSESSIONID appears somewhere in the
            // header.
            String[] split = cookieStr.split(";");
            String sessionId = split[0];
            //保存sessionId
            UserConfig.getInstance(context).setSessionId(sessionId);
        }
    }

    /**
     * Dialog 是否正在显示
     *
     * @return
     */
    private static boolean isLoadingDialogShowing() {
        // A null dialog counts as not showing, so callers can test without their own null check.
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        } else {
            return false;
        }

    }

}
