package com.alvazo.p2b.common.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例
 */
public class GsonFactory {

	/**
	 * One instance for all callers. Gson is thread-safe, so sharing it is allowed.
	 */
	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
