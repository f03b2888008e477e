package com.draneza.ecommunity.util;

/**
 * {@link DialogUtil}的别名
 */
public class PromptUtil extends DialogUtil {
}
