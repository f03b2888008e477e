/*
 * Handles a page of surrounding goods. It saves the page info and the list on the fragment, then
 * appends or replaces adapter rows by the refresh flag. It then sets state 1002 or 1003 and
 * updates the refresh time. Failure clears the stored list and sets 1003.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class SurroundingGoodsCallback extends ResultHandler<GoodsBean> {
	//周边商品结果处理
	final CommunitySurroundingGoodsFragment fragment;
	private final boolean refresh;

	SurroundingGoodsCallback(CommunitySurroundingGoodsFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	protected void handleSuccess(Response<GoodsBean> response) {
		//服务器请求到数据，首先保存到pageInfo和goodsList里面
		fragment.pageInfo = response.getPageInfo();
		fragment.goodsList = response.getList();
		//如果数据大于0，刷新到adapter然后显示结果图
		if (fragment.goodsList.size() > 0) {
			// An empty page sets 1003 even when refresh is true; the adapter then keeps its older
			// rows while the fragment changes state.
			if (refresh) {
				fragment.goodsAdapter.addItems(fragment.goodsList);
			} else {
				fragment.goodsAdapter.replaceItems(fragment.goodsList);
			}
			fragment.onError(1002);
		} else {	
		//如果没有数据则显示空列表
			fragment.onError(1003);
		}
		fragment.updateRefreshTime();
	}

	@Override
	protected void handleFailure(Response<GoodsBean> response, ResultListener resultListener, String errorCode, Dialog dialog) {
		//失败显示失败结果
		fragment.goodsList.clear();
		// After this goodsList is empty, so SurroundingGoodsFilterListener's size check passes on
		// the next filter pick.
		fragment.updateRefreshTime();
		fragment.onError(1003);
	}
}
