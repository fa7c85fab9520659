package com.galnodex.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helps to handle JSON parsing.
 * 
 */
public final class JSONUtils {
	/**
	 * Returns the string value for the key, or an empty string when the
	 * object is null or the value is missing or JSON null.
	 */
	public static String optString(JSONObject jsonObject, String key)
			throws JSONException {
		// Checking isNull first keeps JSON null from coming back as the text "null".
		if ((jsonObject != null) && !(jsonObject.isNull(key))) {
			return jsonObject.optString(key);
		} else {
			return "";
		}
	}
}
