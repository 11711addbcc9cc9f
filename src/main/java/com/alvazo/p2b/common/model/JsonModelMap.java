/*
 * Turns the top-level fields of a JSON object into an insertion-ordered map of raw Gson elements.
 * Each parse overload reduces to the JsonElement one, which requires an object at the top.
 * get(key, clazz) converts one field to a Java type with the shared Gson from GsonFactory.
 */
package com.alvazo.p2b.common.model;

import com.alvazo.p2b.common.utils.GsonFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class JsonModelMap extends LinkedHashMap<String, JsonElement> {

	private static final long serialVersionUID = 1L;

	private JsonModelMap() {
	};

	public static JsonModelMap parse(String jsonStr) {
		return parse(new JsonParser().parse(jsonStr));
	}

	public static JsonModelMap parse(Reader reader) {
		return parse(new JsonParser().parse(reader));
	}

	public static JsonModelMap parse(JsonElement jsonElement) {
		Set<Map.Entry<String, JsonElement>> entrySet = jsonElement.getAsJsonObject().entrySet();
		JsonModelMap jsonModelMap = new JsonModelMap();

		for (Map.Entry<String, JsonElement> entry : entrySet)
			jsonModelMap.put(entry.getKey(), entry.getValue());

		return jsonModelMap;
	}

	public Object get(Object key, Class<?> clazz) {
		return GsonFactory.getGson().fromJson(get(key), clazz);
	}
}
