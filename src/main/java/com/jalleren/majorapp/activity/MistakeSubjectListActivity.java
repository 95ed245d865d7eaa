/*
 * Lists subjects with their counts and opens MistakeListNewActivity for the tapped one. Each
 * onResume clears the adapter and reloads: a last-test-info request supplies the test number,
 * which is stored and then passed to the subject request whose result fills the adapter. A
 * generation counter lets only the newest load add rows, so overlapping resumes do not append the
 * same subjects twice.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.MistakeSubjectAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.MistakeSubjectListResponse;
import com.jalleren.majorapp.model.response.TestInfoResponse;

import okhttp3.Request;

public class MistakeSubjectListActivity extends BaseActivity{

    @Bind(R.id.mistake_subject_list)
    ListView mistakeSubjectListView;

    @Bind(R.id.btn_back)
    View btnBack;

    private MistakeSubjectAdapter adapter;
    /**
     * Test number from the latest test-info response; it is null until the first response and is
     * passed on to MistakeListNewActivity on item clicks.
     */
    private String number;
    /**
     * Incremented by each loadSubjects call; a subject response is used only if the value it
     * captured still matches.
     */
    private int loadGeneration;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MistakeSubjectListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_subject_list);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MistakeSubjectAdapter(this);

        mistakeSubjectListView.setAdapter(adapter);
        mistakeSubjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the row's completed count, total and subject id, together with the test
                // number held at the moment of the click.
                MistakeListNewActivity.start(MistakeSubjectListActivity.this, adapter.getItem(position).completeCount, adapter.getItem(position).total, adapter.getItem(position).subjectId, number);
            }
        });

    }

    private void loadSubjects() {
        // The first resume sets generation 1; if a second resume sets 2 before the reply arrives,
        // the reply tagged 1 is dropped and only the reply tagged 2 fills the cleared adapter.
        final int generation = ++loadGeneration;

        ApiClient.getInstance().getLastTestInfo(MistakeSubjectListActivity.this,
                new ResponseListener() {
                    public void onTestInfoSuccess(TestInfoResponse response) {
                        if (response != null) {
                            number = response.data.number;
                            ApiClient.getInstance().getMistakeSubjects(MistakeSubjectListActivity.this,
                                    number, new ResponseListener() {
                                        public void onSubjectListSuccess(MistakeSubjectListResponse response) {
                                            if (generation == loadGeneration && response != null && response.subjectMistakes != null){
                                                adapter.addAll(response.subjectMistakes);
                                            }
                                        }

                                        @Override
                                        public void onFailed(Request request, String errorCode, String message) {
                                            // Subject-list failures always show the message,
                                            // whatever the code.
                                            showToast(message);
                                        }

                                        @Override
                                        public void onSuccess(Object result) {
                                            onSubjectListSuccess((MistakeSubjectListResponse) result);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String message) {
                        // Code 20001 shows nothing; any other test-info failure shows the message.
                        if ("20001".equals(errorCode)) {
                        } else {
                            showToast(message);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onTestInfoSuccess((TestInfoResponse) result);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before reloading keeps rows from piling up each time the screen returns;
        // loadSubjects then adds only the newest result.
        adapter.clear();
        loadSubjects();
    }
}
