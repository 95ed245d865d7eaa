/*
 * Shows every major of one college in an expandable list grouped by catalog, fetched from the
 * server with the current user's token. onCreate sets the layout, then initData reads the token
 * and the college id from the intent, and initList sends the request and attaches the adapter to
 * majorEntities. The response callback appends one MajorPCEntity per catalog to that same list and
 * tells the adapter to redraw, so the adapter and the callback must share the one list instance.
 * Group taps are swallowed, and the back button finishes the activity.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.major.MajorListAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler2;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.major.MajorChildEntity;
import com.jalleren.majorapp.model.major.MajorPCEntity;
import com.jalleren.majorapp.model.major.MajorParentEntity;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MajorAllActivity extends BaseActivity
{

	@Bind(R.id.expand_listview)
	ExpandableListView expand_listview;
	@Bind(R.id.btn_back)
	RelativeLayout btnBack;
	@Bind(R.id.text_head_title)
	TextView tvHeadTitle;
	private Activity activity;
	private MajorListAdapter adapter;
	/**
	 * Handed to the adapter by reference and only appended to by the response handler, so
	 * replacing it with a new list would leave the adapter showing the old one.
	 */
	private List<MajorPCEntity> majorEntities = new ArrayList<MajorPCEntity>();
	private UserDao userDao;
	private String token;
	/**
	 * Overwritten in initData by the "college_id" intent extra before any request is built, so the
	 * initial 1 is not sent; an intent without the extra gives -1.
	 */
	private int collegeId = 1;
	private JSONObject params;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.black);
		setContentView(R.layout.activity_major_all);
		this.activity = this;
		// initData must run first, because loadMajorList reads token and collegeId when it builds
		// the request body.
		initData();
		initList();
	}

	/**
	 * 初始化数据
	 */
	private void initData()
	{
		// Passing null removes the default expand/collapse arrow beside each group.
		expand_listview.setGroupIndicator(null);
		tvHeadTitle.setText("所有专业");
		btnBack.setVisibility(View.VISIBLE);
		userDao = new UserDao(activity);
		token = userDao.getCurrentUser().getToken();
		collegeId = getIntent().getIntExtra("college_id",-1);
	}

	/**
	 * 初始化列表
	 */
	private void initList()
	{
		loadMajorList();
		// The adapter receives majorEntities, the list that the response handler fills later.
		adapter = new MajorListAdapter(this, majorEntities, expand_listview);
		expand_listview.setAdapter(adapter);
		// Returning true marks each group click as handled, so ExpandableListView does not
		// collapse or expand the group when it is tapped.
		expand_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id)
			{
				return true;
			}
		});
	}

	/**
	 * 获取专业列表
	 */
	private void loadMajorList()
	{
		// The request body is JSON with token and collegeId. For example, college id 3 sends a
		// "collegeId" value of 3 as a number, not a string.
		params = new JSONObject();
		try
		{
			params.put("token",token);
			params.put("collegeId",collegeId);
			HttpHelper.postString(MajorAllActivity.this, false, ApiUrls.getAppUrl() + "api/College/getMajorList",
					params.toString(), new ResponseHandler()
					{
						@Override
						public void onFailureMessage(String responseString)
						{
							// The body is parsed again for each field. code is read through
							// toString, so a numeric 0 and the string "0" both select the data
							// branch.
							Log.i("LT","content:"+responseString);
							try {
								String code = new JSONObject(responseString).get("code")
										.toString();
								String message = new JSONObject(responseString).get("message")
										.toString();
								if ("0".equals(code)) {
									// For code "0", each element of data is one catalog:
									// majorCatalog becomes the group name, and each entry of
									// majorInfoList becomes a child holding majorName and id. An
									// id of "12" or 12 both end as the int 12.
									JSONArray data = new JSONObject(responseString).getJSONArray("data");
									// An empty data array adds nothing, but the adapter is still
									// refreshed below.
									if (data!= null && data.length() > 0)
									{
										for (int i=0; i<data.length(); i++) {
											JSONObject one_data  =(JSONObject)data.get(i);
											MajorParentEntity parent= new MajorParentEntity();
											parent.setName(one_data.getString("majorCatalog"));
											JSONArray two_data = one_data.getJSONArray("majorInfoList");
											List<MajorChildEntity> childs = new ArrayList<>();
											for (int j = 0; j<two_data.length(); j++){
												JSONObject two = (JSONObject)two_data.get(j);
												MajorChildEntity child = new MajorChildEntity();
												child.setName(two.getString("majorName"));
												child.setId(Integer.parseInt(two.getString("id")));
												childs.add(child);
											}
											MajorPCEntity entity = new MajorPCEntity(parent,childs);
											// Entries are appended, so another call to
											// loadMajorList would add the catalogs again after the
											// existing ones.
											majorEntities.add(entity);
										}
									}
									adapter.notifyDataSetChanged();
								} else if ("1".equals(code)) {
									adapter.notifyDataSetChanged();
								} else {
									adapter.notifyDataSetChanged();
									// Any other code shows the server message, except
									// ResponseHandler2's not-logged-in code, which gets no toast
									// here.
									if (!ResponseHandler2.UNLOGIN_CODE.equals(code))
									{
										ToastUtil.showToast(activity, message);
									}
								}
							} catch (JSONException e) {
								// Reached when the body lacks code, message or any of the expected
								// data keys.
								ToastUtil.showToast(activity, "网络错误，请稍后重试");
							}
						}

						@Override
						public void onNetworkError(Request request, IOException e)
						{
							// On a transport failure, nothing is added to the list; the user gets
							// a toast and the request and exception are logged.
							ToastUtil.showToast(activity, "服务器异常，请稍等");
							Log.i("LT","request:"+request+",e:"+e);
						}
					});
		}
		catch (JSONException e)
		{
			// Only reached if putting the token or college id into params fails.
			ToastUtil.showToast(activity, "网络错误，请稍后重试");
		}
	}

	/**
	 * 返回
	 * */
	@OnClick(R.id.btn_back)
	public void btnBack(RelativeLayout button)
	{
		finish();
	}
}
