/*
 * Content built up on this screen lives in two fields. topic is set from the launch extra or from
 * TopicSelectActivity, and pictures gains one server path per successful upload. Both picker
 * results come back through onActivityResult, keyed by REQUEST_TOPIC or REQUEST_IMAGE. Each picked
 * image is copied to a cache file before it is uploaded. publish sends the topic and the text
 * joined as one string, together with the collected paths, then posts the refresh event and
 * closes.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.events.DynamicRefreshEvent;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.UploadFileResponse;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Publishes a dynamic: text, pictures uploaded as they are picked, and a "#topic#" put in front of
 * the text. The feeds reload through DynamicRefreshEvent afterwards.
 */
public class PublishActivity extends BaseActivity {

    private static final int REQUEST_TOPIC = 1;
    private static final int REQUEST_IMAGE = 2;

    private EditText contentView;
    private TextView topicView;
    private LinearLayout imagesView;
    /**
     * Empty by default so publish can prefix it every time. For example, topic "#A#" with text
     * "hi" is sent as "#A#hi", and with no topic just "hi".
     */
    private String topic = "";
    /**
     * Server paths in the order their uploads succeed. A failed upload adds nothing.
     */
    private List<String> pictures = new ArrayList<>();

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * A non-empty topic title starts the dynamic under that topic.
     */
    public static void start(Context context, String topicTitle) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("topic_title", topicTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initTitle("发动态");
        initBackBtn();
        contentView = (EditText) findViewById(R.id.et_publish_content);
        topicView = (TextView) findViewById(R.id.tv_publish_topic);
        imagesView = (LinearLayout) findViewById(R.id.ll_publish_images);
        String topicTitle = getIntent().getStringExtra("topic_title");
        if (!TextUtils.isEmpty(topicTitle)) {
            // The launch title is wrapped in hash signs here, whereas a topic from
            // TopicSelectActivity is used exactly as returned.
            setTopic("#" + topicTitle + "#");
        }
        topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicSelectActivity.startForResult(PublishActivity.this, REQUEST_TOPIC);
            }
        });
        findViewById(R.id.tv_publish_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app offering content of an image type can answer. The returned Uri is later
                // read through the ContentResolver.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE);
            }
        });
        findViewById(R.id.tv_publish_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void setTopic(String topic) {
        this.topic = topic;
        topicView.setText(topic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result is ignored, which keeps the current topic and
        // pictures.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TOPIC) {
            setTopic(data.getStringExtra("topic_name"));
        } else if (requestCode == REQUEST_IMAGE) {
            uploadImage(data.getData());
        }
    }

    /**
     * Copies the picked picture to the cache folder and uploads it; its server path is kept for
     * the publish request.
     */
    private void uploadImage(final Uri uri) {
        // The millisecond timestamp in the name gives each pick its own file in the app cache.
        File file = new File(getCacheDir(), "publish_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read reports the end of the stream. A 20000-byte
            // image takes reads of 8192, 8192 and 3616 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Closed here on success. The catch below closes both quietly, because either may
            // still be open when the exception is thrown.
            in.close();
            out.close();
        } catch (IOException e) {
            closeQuietly(in);
            closeQuietly(out);
            showToast("图片读取失败");
            return;
        }
        ApiClient.getInstance().uploadFile(this, file, new ResponseListener<UploadFileResponse>() {
            @Override
            public void onSuccess(UploadFileResponse response) {
                // Only a successful upload records the server path and shows a 200 by 200 pixel
                // thumbnail loaded from the local Uri.
                pictures.add(response.url);
                ImageView image = new ImageView(PublishActivity.this);
                image.setLayoutParams(new LinearLayout.LayoutParams(200, 200));
                image.setImageURI(uri);
                imagesView.addView(image);
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                showToast(message);
            }
        });
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void publish() {
        String text = contentView.getText().toString().trim();
        // Text or at least one uploaded picture is enough to publish. A topic on its own does not
        // count.
        if (TextUtils.isEmpty(text) && pictures.isEmpty()) {
            showToast("请输入动态内容");
            return;
        }
        ApiClient.getInstance().publishDynamic(this, topic + text, pictures, new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showToast("发布成功");
                // Posted before finishing so that listening feeds reload with the new dynamic.
                EventBus.getDefault().post(new DynamicRefreshEvent());
                finish();
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                showToast(message);
            }
        });
    }
}
