/*
 * Delegates load, loadList and dump to JsonBeanParser, so null input yields null from load and an
 * empty list from loadList.
 */
package com.draneza.ecommunity.util.json;

import java.util.List;

/** JsonBeanParser 的旧名 */
public class JSONUtil {

	public static <T> T load(Class<T> clazz, Object json) {
		return JsonBeanParser.parse(clazz, json);
	}

	public static <T> List<T> loadList(Class<T> clazz, Object jsonArray) {
		return JsonBeanParser.parseList(clazz, jsonArray);
	}

	public static String dump(Object bean) {
		return JsonBeanParser.toJson(bean);
	}
}
