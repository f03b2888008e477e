/*
 * Plain holder for one menu button's background, icon, title text, title size, title color and
 * width. Drawables are loaded from resource ids through the context given at construction.
 */
package com.draneza.ecommunity.widget.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单里的一个按钮：背景、宽度、文字和图标
 */
public class SwipeMenuItem {

	private final Context context;
	private Drawable background;
	private Drawable icon;
	private String title;
	/**
	 * Stays 0 until it is set, as do titleColor and width.
	 */
	private int titleSize;
	private int titleColor;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	/** 颜色或图片资源都可以 */
	public void setBackground(int resId) {
		this.background = context.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setIcon(int resId) {
		this.icon = context.getResources().getDrawable(resId);
	}

	/** 文字上方的图标 */
	public void setTitleIcon(int resId) {
		// Same as setIcon, since only one icon field exists.
		setIcon(resId);
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** 单位sp */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleColor() {
		return titleColor;
	}

	/** 单位px */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}
