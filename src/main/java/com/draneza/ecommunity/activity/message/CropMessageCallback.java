/*
 * Applies a successful announcement page to GongGaoActivity and calls finishLoading after every
 * success.
 */
package com.draneza.ecommunity.activity.message;

import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class CropMessageCallback extends ResultHandler<MessageCropBean> {

	final GongGaoActivity activity;
	private final boolean loadMore;

	CropMessageCallback(GongGaoActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	protected void handleSuccess(Response<MessageCropBean> responses){
		List<MessageCropBean> list = responses.getList();
		activity.pageInfo = responses.getPageInfo();
		
		// A null or empty list counts as no data: during load more nothing changes, while a first
		// load or refresh calls onError with 1003 and keeps the old items.
		if(null != list && list.size() > 0){
			// Load more appends the page; a first load or refresh replaces the shown items.
			if(loadMore){
				activity.cropAdapter.addItems(list);
			}else{
				activity.cropAdapter.replaceItems(list);
			}
			activity.onError(1002);
		}else{ 
			if(!loadMore){
				activity.onError(1003);
			}
		}
		activity.finishLoading();
	}
}
