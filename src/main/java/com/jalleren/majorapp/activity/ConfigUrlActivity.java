/*
 * Lets the user view and change the two server base URLs kept in UserConfig. On create, each text
 * field shows its saved value, or the ApiUrls default when nothing usable is saved. Picking a
 * preset in the radio group overwrites both fields with a matching URL pair, and the fields stay
 * editable afterwards. Save trims both fields, writes them back to UserConfig and closes the
 * screen.
 */
package com.jalleren.majorapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.config.ApiUrls;
import com.jalleren.majorapp.manager.UserConfig;

public class ConfigUrlActivity extends BaseActivity {

	/**
	 * Launches the screen with no extras; all initial values come from UserConfig.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ConfigUrlActivity.class);
		context.startActivity(intent);
	}

	@Bind(R.id.config_url_edit)
	EditText urlEditText;

	@Bind(R.id.config_url_cas_edit)
	EditText casUrlEditText;

	@Bind(R.id.config_url)
	RadioGroup contentUrlChoose;

	@OnClick(R.id.config_url_save)
	void onClick() {
		// An emptied field is saved as "" rather than rejected, so on the next open onCreate falls
		// back to the ApiUrls default for that URL.
		String url = urlEditText.getText().toString().trim();
		UserConfig.getInstance(this).setConfigUrl(url);
		String casUrl = casUrlEditText.getText().toString().trim();
		UserConfig.getInstance(this).setCasUrl(casUrl);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_config_url);

		String savedUrl = UserConfig.getInstance(this).getConfigUrl();
		// Both null and the empty string count as unset here.
		if (savedUrl == null || savedUrl.equals("")) {
			savedUrl = ApiUrls.getAppUrl();
		}
		urlEditText.setText(savedUrl);

		String savedCasUrl = UserConfig.getInstance(this).getCasUrl();
		if (savedCasUrl == null || savedCasUrl.equals("")) {
			savedCasUrl = ApiUrls.getCasUrl();
		}
		casUrlEditText.setText(savedCasUrl);

		contentUrlChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's checked id instead of the checkedId argument; an id that
				// matches no case leaves both fields as they are.
				switch (group.getCheckedRadioButtonId()) {
				case R.id.config_url_test01:
					urlEditText.setText("http://app.test1.example/");
					casUrlEditText.setText("http://cas.test1.example/");
					break;
				case R.id.config_url_test02:
					urlEditText.setText("http://app.test2.example/");
					casUrlEditText.setText("http://cas.test2.example/");
					break;
				case R.id.config_url_local:
					// The local preset points both URLs at the same host and uses a different port
					// for each.
					urlEditText.setText("http://192.168.1.9:11001/");
					casUrlEditText.setText("http://192.168.1.9:16001/");
					break;
				case R.id.config_url_online:
					urlEditText.setText("http://app.prod.example/");
					casUrlEditText.setText("http://cas.prod.example/");
					break;
				}
			}
		});
	}
}
