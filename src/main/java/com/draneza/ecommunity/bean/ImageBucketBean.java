/*
 * Groups local images by bucket; count is set separately from imageList.
 */
package com.draneza.ecommunity.bean;

import java.util.List;

/**
 * 本地图片bean
 *
 */
public class ImageBucketBean {
	public int count = 0;
	public String bucketName;
	public List<ImageItemBean> imageList;
}
