/*
 * Parses a paged attention-list response into the fragment's shared fields: page info and an item
 * list whose element type follows the fragment's style code, "0", "1" or "2". When isRefresh is
 * false the list is rebuilt from scratch, and when it is true new items are appended to the
 * existing list. The adapter is then given the whole list, and an empty result shows the
 * fragment's empty hint instead. JSON parse failures are only printed.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.AttentionGoodsBean;
import com.draneza.ecommunity.bean.AttentionShopBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AttentionListCallback extends ResultHandler<String> {

	AttentionListCallback(MyAttentionFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject object = new JSONObject(response.getData());
			JSONObject data = object.optJSONObject("data");
			fragment.pageInfo = JsonBeanParser.parseObject(PageInfo.class, data.opt("pageInfo"));
			// A false isRefresh starts a new list, so earlier pages are dropped; true keeps the
			// list and adds this page to its end.
			if(!isRefresh){
				fragment.attentionList = new ArrayList<>();
			}
			// A style other than the three codes adds nothing, so a first load then ends in the
			// empty-hint branch.
			if("0".equals(fragment.style)){
				fragment.attentionList.addAll(JsonBeanParser.parseList(AttentionAreaBean.class, data.optJSONArray("gridData")));
			}else if("1".equals(fragment.style)){
				fragment.attentionList.addAll(JsonBeanParser.parseList(AttentionShopBean.class, data.optJSONArray("gridData")));
			}else if("2".equals(fragment.style)){
				fragment.attentionList.addAll(JsonBeanParser.parseList(AttentionGoodsBean.class, data.optJSONArray("gridData")));
			}
			// The adapter always receives the complete accumulated list, so replaceItems serves
			// both first loads and appended pages; only the first-load path also calls
			// onError(1002).
			if(fragment.attentionList.size()>0){
				if(!isRefresh){
					fragment.onError(1002);
					fragment.attentionAdapter.replaceItems(fragment.attentionList);
				}else{
					fragment.attentionAdapter.replaceItems(fragment.attentionList);
				}
			}else{
				fragment.onResult(1003, fragment.getEmptyHint());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final MyAttentionFragment fragment;
	private final boolean isRefresh;

}
