/*
 * Serializes any bean to JSON text through JsonBeanParser's shared Gson.
 */
package com.draneza.ecommunity.util.json;

/** JsonBeanParser 的旧名 */
public class JsonUtil {

	public static String toJson(Object bean) {
		return JsonBeanParser.toJson(bean);
	}
}
