/*
 * Shows one tab of the user's order list, chosen by the type string passed to the constructor.
 * loadData sends a GET with the user's eid and the current page. On success, the ICallBack handler
 * fills the adapter or, when nothing came back, shows a type-specific empty message. The server's
 * pageInfo replaces the local one on every successful response, so the next request uses whatever
 * page values the server reported.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.adapter.MyOrderConventionAdapter;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.ICallBack;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyOrderBuyContentFragment extends BaseListFragment {

	private String type;
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String url;
	private final HttpUtils http = new HttpUtils();
	MyOrderConventionAdapter adapter;

	public MyOrderBuyContentFragment(String type) {
		this.type = type;
	}

	/**
	 * Any type other than the four known ones falls back to the generic no-orders message.
	 */
	final String getEmptyMsg() {
		if ("ALL".equals(type)) {
			return "暂无订单信息";
		} else if ("UNFINISHED".equals(type)) {
			return "暂无未完成订单信息";
		} else if ("ACCEPT".equals(type)) {
			return "暂无已完成订单信息";
		} else if ("SHOPCANCEL".equals(type)) {
			return "暂无取消订单信息";
		} else {
			return "暂无订单信息";
		}
	}

	@Override
	protected void doInit() {
		super.doInit();
		adapter = new MyOrderConventionAdapter(currentActivity, true);
		listView.setAdapter(adapter);
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_food_myorder_buy;
	}

	@Override
	protected void loadData(boolean isResume, boolean isShowDiaog) {
		// The map is a field reused by every request, so it is cleared before being filled again.
		params.clear();
		params.put("id", "");
		params.put("categroy", "order");
		params.put("eid", UserInfo.getInstance().getEid());
		params.put("page", pageInfo.page);
		params.put("pagesize", pageInfo.pagesize);
		url = "https://ecommunity.example/ehome/service/app/getECommerceByCategroy.json" + StringUtil.encodeParams(params);
		http.send(HttpMethod.GET, url, new ICallBack() {
			@Override
			protected void onDataSuccess(JSONObject json) {
				List<OrderDataBean> list = JSONUtil.loadList(
						OrderDataBean.class, json.optJSONArray("data"));
				pageInfo = JSONUtil.load(PageInfo.class, json.opt("pageInfo"));
				// A missing data array is treated the same as an empty one.
				if (list == null || list.size() == 0) {
					// 没有数据
					setErrorTextView(getEmptyMsg());
					switchLayout(303030);
				} else {
					switchLayout(202020);
					// The second flag is set by loadNextPage: the page is appended.
					if (isShowDiaog) {
						adapter.addData(list);
					} else {
						adapter.setData(list);
					}
				}
				// Runs after either outcome of a successful response. A failed request goes to
				// ICallBack.onDataError, which this callback does not override.
				onLoad();
			}
		});
	}

	@Override
	protected boolean needTitle() {
		return false;
	}

}
