/*
 * Serializable record of one local image: full and thumbnail paths, id, and a selection flag
 * starting false.
 */
package com.draneza.ecommunity.bean;

import java.io.Serializable;

public class ImageItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imagePath;
	public String thumbnailPath;
	public String imageId;
	public boolean isSelected = false;
}
