package com.draneza.ecommunity.activity;

/**
 * 确认选择的图片
 * 
 */
public class EnsureSelectPicActivity extends AbstractCartActivity {

	/**
	 * True after choosing the camera, false after choosing the album.
	 */
	boolean photoMode;

}
