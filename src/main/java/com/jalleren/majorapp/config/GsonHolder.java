/*
 * Holds one shared Gson instance built with default builder settings.
 */
package com.jalleren.majorapp.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder<T> {
	public static Gson gson = new GsonBuilder().create();
}
