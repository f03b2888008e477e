/*
 * Every parse method ends in one shared Gson instance that reads the argument's toString() text,
 * so a String, JSONObject or JSONArray all work. The extra names simply call parse or parseList.
 */
package com.draneza.ecommunity.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 与 bean 互转（Gson）。bean 的字段名即 JSON 的键，列表元素类型取自字段的泛型。
 * 入参可以是 JSON 文本、org.json 的 JSONObject / JSONArray，均按其文本解析。
 */
public class JsonBeanParser {

	/**
	 * Shared by all calls. Gson instances keep no per-call state and can be used from several
	 * threads.
	 */
	private static final Gson gson = new Gson();

	public static String toJson(Object bean) {
		return gson.toJson(bean);
	}

	/** json 为 null 或 JSONObject.NULL 时返回 null */
	public static <T> T parse(Class<T> clazz, Object json) {
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		// Gson throws JsonSyntaxException when the text does not match clazz.
		return gson.fromJson(json.toString(), clazz);
	}

	public static <T> T fromJson(Class<T> clazz, Object json) {
		return parse(clazz, json);
	}

	public static <T> T fromJsonObject(Class<T> clazz, Object json) {
		return parse(clazz, json);
	}

	public static <T> T parseBean(Class<T> clazz, Object json) {
		return parse(clazz, json);
	}

	public static <T> T parseObject(Class<T> clazz, Object json) {
		return parse(clazz, json);
	}

	/** 返回 ArrayList；jsonArray 为 null 时返回空列表 */
	public static <T> List<T> parseList(Class<T> clazz, Object jsonArray) {
		if (jsonArray == null || jsonArray == JSONObject.NULL) {
			return new ArrayList<T>();
		}
		// The parameterized ArrayList type makes Gson build each element as clazz; with a raw List
		// it would produce maps instead.
		return gson.fromJson(jsonArray.toString(),
				TypeToken.getParameterized(ArrayList.class, clazz).getType());
	}

	public static <T> List<T> parseArray(Class<T> clazz, Object jsonArray) {
		return parseList(clazz, jsonArray);
	}

	public static <T> List<T> parseBeanList(Class<T> clazz, Object jsonArray) {
		return parseList(clazz, jsonArray);
	}
}
