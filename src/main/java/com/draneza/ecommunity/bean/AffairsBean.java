/*
 * Serializable type with no fields; the only thing it declares is its serialVersionUID, fixed at
 * 1.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class AffairsBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
