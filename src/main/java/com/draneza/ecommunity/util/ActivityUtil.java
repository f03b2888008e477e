package com.draneza.ecommunity.util;

/**
 * {@link ActivityNavigator}的别名，跳转方法都继承自它
 */
public class ActivityUtil extends ActivityNavigator {
}
