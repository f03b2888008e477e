/*
 * Single entry point that passes straight to JsonBeanParser.parse, including its null handling.
 */
package com.draneza.ecommunity.util.json;

/** JsonBeanParser 的旧名 */
public class JsonParser {

	public static <T> T parse(Class<T> clazz, Object json) {
		return JsonBeanParser.parse(clazz, json);
	}
}
