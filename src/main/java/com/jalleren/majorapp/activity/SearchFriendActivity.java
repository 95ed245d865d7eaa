/*
 * Searches for classmates in one of three modes chosen by the type extra. "friend" queries the
 * user's friend list, "all" searches everyone, and "phone" matches the phone numbers passed in
 * from contacts. A search from the keyboard or the label button clears friends and calls the
 * matching loader. The loader shows a loading footer, posts the token and query as JSON, and fills
 * friends from the response. One shared footer shows the loading, error and no-result states.
 * Tapping a row opens FriendHomeActivity with that person's name and id.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.adapter.AttentionAdapter;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.config.HttpHelper;
import com.jalleren.majorapp.config.ResponseHandler;
import com.jalleren.majorapp.db.dao.UserDao;
import com.jalleren.majorapp.model.MineAttentionEntity;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendActivity extends BaseActivity {
	@Bind(R.id.et_search)
	EditText etSearch;
	@Bind(R.id.btn_cancel)
	TextView btnCancel;
	@Bind(R.id.imgCancel)
	ImageView imgCancel;
	@Bind(R.id.lv_search_content)
	ListView listView;
	private AttentionAdapter adapter;
	/**
	 * Rows shown by the adapter. The list is cleared before each search, filled by the response
	 * handlers, and indexed by position on item click.
	 */
	private List<MineAttentionEntity> friends = new ArrayList<>();
	private UserDao userDao;
	private String token;
	private JSONObject params;
	/**
	 * Inflated once by addFooter. footerText and progressBar stay null until then, so the footer
	 * helpers are only called after addFooter.
	 */
	private View footerView;
	private TextView footerText;
	private ProgressBar progressBar;
	/**
	 * Selects the loader: "friend", "all" or "phone". Any other value makes a search only clear
	 * the list.
	 */
	private String type;
	/**
	 * Filled only when type is "phone"; the other modes leave it null and never read it.
	 */
	private ArrayList<String> phones;
	
	public static void start(Context context, String type, ArrayList<String> phones) {
		Intent intent = new Intent(context, SearchFriendActivity.class);
		intent.putExtra("type", type);
		intent.putStringArrayListExtra("phones", phones);
		context.startActivity(intent);
	}
	
	private void initViews() {
		etSearch.setHint("昵称/手机号");
		userDao = new UserDao(this);
		// The token from the current user is sent with every request.
		token = userDao.getCurrentUser().getToken();
		type = getIntent().getStringExtra("type");
		// A missing phones extra becomes an empty list, so loadContactFriends can iterate it and
		// send an empty array.
		if ("phone".equals(type)) {
			phones = getIntent().getStringArrayListExtra("phones");
			if (phones == null) {
				phones = new ArrayList<>();
			}
		}
		Log.i("LT", "type:" + type);
		etSearch.addTextChangedListener(new SearchTextWatcher());
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				hideKeyboard();
				// 4: IME send action, 66: Enter key
				if (actionId == 4 || (event != null && event.getKeyCode() == 66)) {
					// A null event means an IME action and is treated as key-up. For Enter, the
					// key-down event is consumed and only key-up searches, so one press sends one
					// request.
					switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
						case KeyEvent.ACTION_UP:
							friends.clear();
							if ("".equals(etSearch.getText().toString())) {
								ToastUtil.show(SearchFriendActivity.this, "请输入搜索内容");
							} else {
								if ("friend".equals(type)) {
									loadFriends();
								} else if ("all".equals(type)) {
									searchFriends();
								}else if("phone".equals(type)){
									loadContactFriends();
								}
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
		adapter = new AttentionAdapter(this, friends);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// addFooter adds the footer as not selectable, so taps on it never reach this
				// handler and position is a row index in friends.
				String name = friends.get(position).getName();
				String id1 = friends.get(position).getId() + "";
				FriendHomeActivity.start(SearchFriendActivity.this, name, id1);
				
			}
		});
	}
	
	
	/**
	 * Lists the user's friends that match the field text. The reply is handled in
	 * onFailureMessage, where a code of "0" means success. The loop appends to friends without
	 * clearing it first, so callers must clear the list before calling.
	 */
	private void loadFriends() {
		addFooter();
		params = new JSONObject();
		try {
			params.put("token", token);
			// The field text is read at send time, so the query is whatever the box holds when the
			// request starts.
			params.put("searchData", etSearch.getText());
			HttpHelper.postString(this, false, ApiUrls.getAppUrl() + "api/friend/getList", params.toString(), new ResponseHandler() {
				@Override
				public void onNetworkError(Request request, IOException e) {
					// The footer keeps this error text and stays attached until the next search
					// adds it again in the loading state.
					showFooterMessage("服务器异常，请稍等");
					ToastUtil.show(SearchFriendActivity.this, "服务器异常，请稍等");
					Log.i("LT", "request:" + request + ",e:" + e);
				}
				
				@Override
				public void onFailureMessage(String responseString) {
					Log.i("LT", "content:" + responseString);
					try {
						// Each lookup parses responseString again. A missing code, message or data
						// key throws JSONException and lands in the catch below.
						String statusCode = new JSONObject(responseString).get("code").toString();
						new JSONObject(responseString).get("message").toString();
						if ("0".equals(statusCode)) {
							// The footer is removed only on success; any other code leaves it
							// showing the no-result text.
							listView.removeFooterView(footerView);
							JSONArray array = new JSONObject(responseString).getJSONArray("data");
							Log.i("LT", "array:" + array);
							for (int i = 0; i < array.length(); i++) {
								MineAttentionEntity attention = new MineAttentionEntity();
								JSONObject object = (JSONObject) array.get(i);
								String college = object.getString("college");
								String image = object.getString("img");
								String school = object.getString("school");
								String nickName = object.getString("nickName");
								// The id arrives as a string and is parsed to an int, e.g. "42"
								// becomes 42.
								int id = Integer.parseInt(object.getString("id"));
								// Example: a provincePer of "35" is shown as "35%".
								attention.setPercent(object.getString("provincePer") + "%");
								attention.setTarget(college);
								attention.setHeader(image);
								attention.setSchool(school);
								attention.setName(nickName);
								// Every returned row is marked as added.
								attention.setAdded(true);
								attention.setId(id);
								friends.add(attention);
							}
							adapter.notifyDataSetChanged();
						} else {
							showNoResult();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showFooterMessage("服务器异常，请稍等");
						ToastUtil.show(SearchFriendActivity.this, "服务器异常，请稍等");
					}
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the same request and parses the reply like loadFriends, but against the searchFriend
	 * endpoint, and rows get no percent value.
	 */
	private void searchFriends() {
		addFooter();
		params = new JSONObject();
		try {
			params.put("token", token);
			params.put("searchData", etSearch.getText());
			HttpHelper.postString(this, false, ApiUrls
					.getAppUrl() + "api/friend/searchFriend", params.toString(), new ResponseHandler() {
				@Override
				public void onNetworkError(Request request, IOException e) {
					showFooterMessage("服务器异常，请稍等");
					ToastUtil.show(SearchFriendActivity.this, "服务器异常，请稍等");
					Log.i("LT", "request:" + request + ",e:" + e);
				}
				
				@Override
				public void onFailureMessage(String responseString) {
					Log.i("LT", "content:" + responseString);
					try {
						String statusCode = new JSONObject(responseString).get("code").toString();
						new JSONObject(responseString).get("message").toString();
						if ("0".equals(statusCode)) {
							listView.removeFooterView(footerView);
							JSONArray array = new JSONObject(responseString).getJSONArray("data");
							Log.i("LT", "array:" + array);
							for (int i = 0; i < array.length(); i++) {
								MineAttentionEntity attention = new MineAttentionEntity();
								JSONObject object = (JSONObject) array.get(i);
								String college = object.getString("college");
								String image = object.getString("img");
								String school = object.getString("school");
								String nickName = object.getString("nickName");
								int id = Integer.parseInt(object.getString("id"));
								attention.setTarget(college);
								attention.setHeader(image);
								attention.setSchool(school);
								attention.setName(nickName);
								attention.setAdded(true);
								attention.setId(id);
								friends.add(attention);
							}
							adapter.notifyDataSetChanged();
						} else {
							showNoResult();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showFooterMessage("服务器异常，请稍等");
						ToastUtil.show(SearchFriendActivity.this, "服务器异常，请稍等");
					}
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Used for the "phone" type. Sends the stored phone numbers, in order, as a JSON array beside
	 * the token and query, then parses the reply like loadFriends, including the percent.
	 */
	private void loadContactFriends() {
		addFooter();
		params = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for(int i=0;i<phones.size();i++){
				array.put(phones.get(i));
			}
			Log.i("LT","我的通讯:"+array.toString());
			params.put("token", token);
			params.put("searchData", etSearch.getText());
			params.put("phones", array);
			HttpHelper.postString(this, false, ApiUrls
					.getAppUrl() + "api/friend/contactsFriends", params.toString(), new ResponseHandler() {
				@Override
				public void onNetworkError(Request request, IOException e) {
					showFooterMessage("服务器异常，请稍等");
					ToastUtil.show(SearchFriendActivity.this, "服务器异常，请稍等");
					Log.i("LT", "request:" + request + ",e:" + e);
				}
				
				@Override
				public void onFailureMessage(String responseString) {
					Log.i("LT", "content:" + responseString);
					try {
						String statusCode = new JSONObject(responseString).get("code").toString();
						new JSONObject(responseString).get("message").toString();
						if ("0".equals(statusCode)) {
							listView.removeFooterView(footerView);
							JSONArray array = new JSONObject(responseString).getJSONArray("data");
							Log.i("LT", "array:" + array);
							for (int i = 0; i < array.length(); i++) {
								MineAttentionEntity attention = new MineAttentionEntity();
								JSONObject object = (JSONObject) array.get(i);
								String college = object.getString("college");
								String image = object.getString("img");
								String school = object.getString("school");
								String nickName = object.getString("nickName");
								int id = Integer.parseInt(object.getString("id"));
								attention.setPercent(object.getString("provincePer") + "%");
								attention.setTarget(college);
								attention.setHeader(image);
								attention.setSchool(school);
								attention.setName(nickName);
								attention.setAdded(true);
								attention.setId(id);
								friends.add(attention);
							}
							adapter.notifyDataSetChanged();
						} else {
							showNoResult();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showFooterMessage("服务器异常，请稍等");
						ToastUtil.show(SearchFriendActivity.this, "服务器异常，请稍等");
					}
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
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
	
	/**
	 * Inflates the footer on first use, then removes it and adds it again. Repeated searches
	 * therefore leave one copy at the bottom of the list, in the loading state.
	 */
	public void addFooter() {
		if (footerView == null) {
			footerView = View.inflate(this, R.layout.layout_load_more, null);
			footerText = (TextView) footerView.findViewById(R.id.text);
			progressBar = (ProgressBar) footerView.findViewById(R.id.progress);
		}
		listView.removeFooterView(footerView);
		listView.setFooterDividersEnabled(false);
		showFooterLoading();
		// isSelectable is false, so tapping the footer does not fire the item-click handler.
		listView.addFooterView(footerView, null, false);
	}
	
	public void showFooterMessage(String message) {
		footerText.setText(message);
		progressBar.setVisibility(View.GONE);
	}
	
	public void showFooterLoading() {
		// Resets the text only when the spinner is hidden, such as after showFooterMessage or
		// showNoResult, so a footer that is already loading is left as it is.
		if (progressBar.getVisibility() != View.VISIBLE) {
			footerText.setText(R.string.pull_to_refresh_refreshing_label);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	@OnClick(R.id.btn_cancel)
	public void btnCancel() {
		hideKeyboard();
		friends.clear();
		// The label set by SearchTextWatcher decides the action: 取消 closes the screen, and any
		// other label reruns the search for the current type.
		if ("取消".equals(btnCancel.getText())) {
			finish();
		} else {
			if ("friend".equals(type)) {
				loadFriends();
			} else if ("all".equals(type)) {
				searchFriends();
			} else if ("phone".equals(type)) {
				loadContactFriends();
			}
			
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Leaves the footer attached with a not-found message and no spinner; callers must have run
	 * addFooter first.
	 */
	public void showNoResult() {
		footerText.setText("暂无该同学");
		progressBar.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.imgCancel)
	public void imgCancel() {
		// Clearing the text fires SearchTextWatcher, which resets the label to 取消 and hides this
		// icon.
		etSearch.setText("");
	}
	
	class SearchTextWatcher implements TextWatcher {
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// This tests the resulting text, so only an empty field selects 取消.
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
		// Runs after setContentView, since initViews configures views from that layout and reads
		// the launching intent's extras.
		initViews();
	}
}
