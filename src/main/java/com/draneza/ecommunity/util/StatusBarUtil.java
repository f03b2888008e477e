package com.draneza.ecommunity.util;

/**
 * {@link ViewUtil}的别名（getStatusBarHeight）
 */
public class StatusBarUtil extends ViewUtil {
}
