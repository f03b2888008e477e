package com.draneza.ecommunity.util;

/**
 * {@link DisplayUtil}的别名，换算方法都继承自它
 */
public class DensityUtil extends DisplayUtil {
}
