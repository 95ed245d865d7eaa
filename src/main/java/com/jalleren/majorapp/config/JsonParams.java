/*
 * Wraps a JSONObject so callers can add entries without handling JSONException, which is only
 * printed.
 */
package com.jalleren.majorapp.config;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {


	JSONObject data = new JSONObject();

	public JSONObject getData() {
		return data;
	}

	public void put(String key, Object value) {
		try {
			data.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
