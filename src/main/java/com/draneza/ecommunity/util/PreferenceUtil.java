package com.draneza.ecommunity.util;

/**
 * {@link PrefsUtil}的别名
 */
public class PreferenceUtil extends PrefsUtil {
}
