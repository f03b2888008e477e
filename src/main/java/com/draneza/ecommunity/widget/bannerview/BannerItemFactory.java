/*
 * Lets a page factory implement only create(), which the default createHolder() forwards to.
 */
package com.draneza.ecommunity.widget.bannerview;

/**
 * 页面的工厂：create()返回一个PageAdapter.Holder
 */
public interface BannerItemFactory extends ViewHolderCreator<Object> {

	Object create();

	@Override
	default Object createHolder() {
		return create();
	}
}
