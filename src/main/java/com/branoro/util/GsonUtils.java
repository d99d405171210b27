package com.branoro.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON to bean mapping through Gson.
 */
public class GsonUtils {

	private static final Gson GSON = new Gson();

	/** The bean that json describes, or null when json is not valid JSON for it. */
	public static <T> T parseJsonToObject(String json, Class<T> type) {
		try {
			return GSON.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
}
