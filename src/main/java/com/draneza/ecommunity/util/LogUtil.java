package com.draneza.ecommunity.util;

/**
 * {@link Logger}的别名
 */
public class LogUtil extends Logger {
}
