package com.draneza.ecommunity.util;

/**
 * {@link TextFormatUtil}的别名（toQueryString）
 */
public class UrlUtil extends TextFormatUtil {
}
