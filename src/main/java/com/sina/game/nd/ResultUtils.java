package com.sina.game.nd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON texts handed to SinaSdkListener; every value is a string.
 */
public class ResultUtils {

	/** {"code":"<code>","msg":"<msg>"} */
	public static String toResultMsg(int code, String msg) {
		return createBuilder().append("code", String.valueOf(code))
				.append("msg", msg).toJson();
	}

	public static Builder createBuilder() {
		return new Builder();
	}

	public static class Builder {
		private final JSONObject json = new JSONObject();

		public Builder append(String name, String value) {
			try {
				json.put(name, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		public String toJson() {
			return json.toString();
		}
	}
}
