/*
 * Factory that PageAdapter calls once for every page it instantiates.
 */
package com.draneza.ecommunity.widget.bannerview;

/**
 * 为轮播的每一页新建一个PageAdapter.Holder
 */
public interface ViewHolderCreator<H> {
	H createHolder();
}
