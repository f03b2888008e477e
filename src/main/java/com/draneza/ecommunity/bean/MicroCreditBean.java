/*
 * Read-only microcredit product entry with an id, a display name and a picture address, exposed
 * only through getters.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class MicroCreditBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String picture;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}
}
