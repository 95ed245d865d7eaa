/*
 * Shows an expandable list of knowledge point groups and loads each group's questions only when
 * that group is opened. onCreate reads the subject id, wires the group and child click handlers,
 * then calls loadData. loadData reads the token and requests the latest test info, whose test
 * number and paper group id feed a second request for the knowledge points. Opening a group posts
 * its paper id, the test number and its knowledge point to fetch that group's children. Tapping a
 * child opens ErrorQueBackActivity with a request built from the group, the child and the shared
 * fields.
 */
package com.jalleren.majorapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.MistakeListAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.JsonParams;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.response.BaseResponse;
import com.jalleren.majorapp.model.response.MistakeDetailResponse;
import com.jalleren.majorapp.model.response.MistakeKnowledgeResponse;
import com.jalleren.majorapp.model.response.TestInfoResponse;
import com.jalleren.majorapp.model.response.vo.MistakeRequest;
import com.jalleren.majorapp.view.ui.ToastUtil;

import okhttp3.Request;

public class MistakeListActivity extends BaseActivity{

    @Bind(R.id.mistake_list)
    ExpandableListView mistakeListView;

    /**
     * Created in loadData; the click listeners only reach it through user clicks, which come after
     * it is set.
     */
    MistakeListAdapter adapter;
    /**
     * Read once in loadData and sent with every request from this screen; it stays at its previous
     * value, null on the first load, if the current user lookup throws.
     */
    String token;
    /**
     * Test number from the last-test-info response; group and child clicks send it, so it is null
     * until that response has arrived.
     */
    String number;
    String paperId;
    /**
     * From the launching Intent's subject_id extra; when null or empty it is left out of the
     * knowledge point request but is still copied into child requests.
     */
    String subjectId;

    /**
     * Must run after the views are bound and subjectId is read, because it attaches the adapter
     * and starts the request chain that uses both.
     */
    private void loadData() {
        // Any exception from the user lookup, such as having no current user, is caught here and
        // loading carries on.
        try {
            token = new UserDao(this).getCurrentUser().getToken();
        } catch (Exception e) {
        }

        adapter = new MistakeListAdapter(this);
        mistakeListView.setAdapter(adapter);
        //获取考试期数
        loadLastTestInfo();

    }

    /**
     * Posts the token to getLastTestInfo; on success it stores the test number and chains the
     * knowledge point request, whose groups are handed to the adapter.
     */
    private void loadLastTestInfo() {
        JsonParams params = new JsonParams();
        params.put("token", token);
        HttpHelper.postJsonParams(this, false, ApiUrls.getAppUrl() + "api/Homepage/getLastTestInfo", params, new ResponseHandler2() {
            public void onTestInfoSuccess(TestInfoResponse response) {
                // super.onSuccess runs ResponseHandler2's own onSuccess, not the override below,
                // so this call does not loop back into onTestInfoSuccess.
                super.onSuccess(response);
                // Without data there is no test number or paper group id, so the knowledge point
                // request is not sent and the list stays empty.
                if (response != null && response.data != null) {

                    number = response.data.number;

                    JsonParams params2 = new JsonParams();
                    params2.put("token", token);
                    params2.put("number", response.data.number);
                    // subjectId is optional; when it is null or empty the request carries no
                    // subjectId key.
                    if (!TextUtils.isEmpty(subjectId)) {
                        params2.put("subjectId", subjectId);
                    }
                    params2.put("paperGroupId", response.data.paperGroupId);

                    HttpHelper.postJsonParams(MistakeListActivity.this, false,
                            ApiUrls.getAppUrl() + "api/Homepage/getWarningKnowledgepoints", params2,
                            new ResponseHandler2() {
                                public void onMistakeKnowledgeSuccess(MistakeKnowledgeResponse response) {
                                    super.onSuccess(response);
                                    // Gives the groups to the adapter; each group's children are
                                    // fetched only when that group is opened.
                                    adapter.setData(response.data);
                                }

                                @Override
                                public void onFailure(Request request, String error_code, String message) {
                                    super.onFailure(request, error_code, message);
                                    if (ResponseHandler2.UNLOGIN_CODE.equals(error_code)) {
                                    }
                                }

                                @Override
                                public void onSuccess(BaseResponse response) {
                                    // The cast relies on the response having been parsed as the
                                    // MistakeKnowledgeResponse class passed as the last argument.
                                    onMistakeKnowledgeSuccess((MistakeKnowledgeResponse) response);
                                }
                            }, MistakeKnowledgeResponse.class);


                }
            }

            @Override
            public void onFailure(Request request, String error_code, String message) {
                super.onFailure(request, error_code, message);
                // UNLOGIN_CODE and code 20001 show nothing here; every other test-info failure
                // shows the server message.
                if (ResponseHandler2.UNLOGIN_CODE.equals(error_code)) {
                }else if ("20001".equals(error_code)) {
                } else {
                    ToastUtil.show(MistakeListActivity.this, message);
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                onTestInfoSuccess((TestInfoResponse) response);
            }
        }, TestInfoResponse.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mistake_list);

        initTitle("错题回顾");
        initBackBtn();

        // Read before loadData runs, so the knowledge point request can include it.
        subjectId = getIntent().getStringExtra("subject_id");

        // The handler expands and collapses groups itself and returns true, so the list's default
        // toggling does not also run; the item's open flag decides which way to go.
        mistakeListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                if (adapter.getGroupItem(groupPosition).open) {
                    adapter.getGroupItem(groupPosition).open = false;
                    mistakeListView.collapseGroup(groupPosition);
                } else {
                    adapter.getGroupItem(groupPosition).open = true;
                    // Every opening sends a fresh request for the group's questions, including
                    // groups that were opened before.
                    mistakeListView.expandGroup(groupPosition);

                    // Overwritten by each group that is opened. Child clicks read the paper id
                    // from their own group.
                    paperId = adapter.getGroupItem(groupPosition).paperId;

                    JsonParams params = new JsonParams();
                    params.put("token", token);
                    params.put("paperId", paperId);
                    params.put("number", number);
                    params.put("knowledgepointId", adapter.getGroupItem(groupPosition).knowledgePoint);

                    HttpHelper.postJsonParams(MistakeListActivity.this, false,
                            ApiUrls.getAppUrl() + "api/Mistake/getItemList", params,
                            new ResponseHandler2() {
                                // groupPosition is fixed at click time, so the result is stored on
                                // whichever group sits at that position when the response arrives.
                                public void onMistakeDetailSuccess(MistakeDetailResponse response) {
                                    super.onSuccess(response);
                                    if (response != null && response.data != null) {
                                        adapter.getGroupItem(groupPosition).child = response.data;
                                        // Redraws so the newly loaded children appear under the
                                        // group that is already expanded.
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailure(Request request, String error_code, String message) {
                                    super.onFailure(request, error_code, message);
                                    if (ResponseHandler2.UNLOGIN_CODE.equals(error_code)) {
                                    } else {
                                        // Any failure other than UNLOGIN_CODE shows the server
                                        // message.
                                        ToastUtil.show(MistakeListActivity.this, message);
                                    }
                                }

                                @Override
                                public void onSuccess(BaseResponse response) {
                                    onMistakeDetailSuccess((MistakeDetailResponse) response);
                                }
                            }, MistakeDetailResponse.class);
                }
                // Redraws at once so the changed open state shows before any children arrive.
                adapter.notifyDataSetChanged();
                return true;
            }
        });

        mistakeListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                MistakeRequest request = new MistakeRequest();
                //题号
                request.title = "0" + childPosition;
                request.paperId = adapter.getGroupItem(groupPosition).paperId;
                request.number = number;
                request.knowledgePointId = adapter.getGroupItem(groupPosition).knowledgePoint;
                // The child list exists here because a group's children are only shown after its
                // fetch has stored them; the child's id is sent as topicType.
                request.topicType = adapter.getGroupItem(groupPosition).child.get(childPosition).id;
                request.subjectId = subjectId;

                ErrorQueBackActivity.startWithRequest(MistakeListActivity.this, request);
                return true;
            }
        });

        // Runs last so the click listeners and subjectId are in place before any data starts
        // loading.
        loadData();
    }
}
