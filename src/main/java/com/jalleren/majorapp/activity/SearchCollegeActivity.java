/*
 * Searches colleges by name and pages the results into a list. A search from the keyboard or the
 * label button resets page to 1, clears the adapter and calls loadColleges. Stopping a scroll at
 * the last row raises page and appends the next batch. The label button also closes the screen:
 * SearchTextWatcher sets it to 取消 for an empty field and 搜索 otherwise, and btnCancel branches on
 * that text. Tapping a result opens CollegeActivity for that item's id.
 */
package com.jalleren.majorapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.aim.CollegeAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.CollegeListResponse;
import com.jalleren.majorapp.utils.PrefsUtils;
import com.jalleren.majorapp.view.ui.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Request;

public class SearchCollegeActivity extends BaseActivity implements AbsListView.OnScrollListener {
	/**
	 * Set to this in onCreate before initViews, which hands it to the adapter and the item-click
	 * handler.
	 */
	private Activity activity;
	@Bind(R.id.lv_search_content)
	ListView listView;
	@Bind(R.id.et_search)
	EditText etSearch;
	@Bind(R.id.btn_cancel)
	TextView btnCancel;
	@Bind(R.id.imgCancel)
	ImageView imgCancel;
	private CollegeAdapter adapter;
	/**
	 * The 1-based page requested next; a new query resets it to 1 and onScrollStateChanged
	 * increments it.
	 */
	private int page = 1;
	private int pageSize = 10;
	
	private void initViews() {
		etSearch.setHint("请输入院校名称");
		listView.setOnScrollListener(this);
		etSearch.addTextChangedListener(new SearchTextWatcher());
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				hideKeyboard();
				// 4: IME send action, 66: Enter key
				if (actionId == 4 || (event != null && event.getKeyCode() == 66)) {
					// A null event means an IME action and is treated as key-up. For Enter, the
					// key-down event is consumed without searching and only key-up runs the
					// search, so one press searches once.
					switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
						case KeyEvent.ACTION_UP:
							// The list is emptied even for blank input, so pressing Enter on an
							// empty field leaves no results on screen.
							adapter.clear();
							if ("".equals(etSearch.getText().toString())) {
								ToastUtil.show(SearchCollegeActivity.this, "请输入搜索内容");
							} else {
								page = 1;
								loadColleges();
							}
							adapter.notifyDataSetChanged();
							return true;
						default:
							return true;
					}
				}
				return false;
			}
		});
		adapter = new CollegeAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				MobclickAgent.onEvent(activity, "CollegeSearch_XueXiao");
				CollegeActivity.start(activity, adapter.getItem(position).id);
				PrefsUtils.putInt(activity.getApplicationContext(), "position", position);
			}
		});
	}
	
	public static void start(Context context) {
		Intent intent = new Intent(context, SearchCollegeActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Reads the field at call time and appends the response to the adapter. A scroll-triggered
	 * page therefore uses whatever text is in the box when the scroll ends, and earlier rows stay
	 * in place.
	 */
	private void loadColleges() {
		String search = etSearch.getText().toString();
		showLoading(null);
		ApiClient.getInstance().searchColleges(this, search, page, pageSize, new ResponseListener() {
			public void showColleges(CollegeListResponse college) {
				hideLoading();
				if (college != null) {
					adapter.addAll(college.colleges);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailed(final Request request, String code, final String message) {
				hideLoading();
				// A code of "0" is shown as no data instead of the server message.
				if ("0".equals(code)) {
					showToast("暂无数据");
				} else {
					showToast(message);
				}
			}
			
			@Override
			public void onSuccess(Object data) {
				showColleges((CollegeListResponse) data);
			}
		});
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			//当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://是当屏幕停止滚动时
				//判断滚动到底部
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					Log.i("Inner", "bottom-------------------");
					page = page + 1;
					loadColleges();
				}
				break;
		}
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive() && getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	@OnClick(R.id.btn_cancel)
	public void btnCancel() {
		hideKeyboard();
		adapter.clear();
		// The label text set by SearchTextWatcher chooses the action: 取消 closes the screen, and
		// any other label runs a fresh search from page 1.
		if ("取消".equals(btnCancel.getText())) {
			finish();
		} else {
			page = 1;
			loadColleges();
		}
		adapter.notifyDataSetChanged();
	}
	
	
	@OnClick(R.id.imgCancel)
	public void imgCancel() {
		// Emptying the field fires SearchTextWatcher, which switches the label back to 取消 and
		// hides this icon.
		etSearch.setText("");
	}
	
	class SearchTextWatcher implements TextWatcher {
		
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// This tests the resulting text. Only an empty field selects 取消.
			if (s.length() == 0) {
				btnCancel.setText("取消");
				imgCancel.setVisibility(View.INVISIBLE);
			} else {
				btnCancel.setText("搜索");
				imgCancel.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarTintResource(R.color.black);
		setContentView(R.layout.activity_search);
		// Must come before initViews, because the adapter and the item-click handler use activity.
		activity = this;
		initViews();
	}
}
