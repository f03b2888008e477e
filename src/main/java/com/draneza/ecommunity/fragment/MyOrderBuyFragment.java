/*
 * Shows the logged-in user's orders at one chosen shop. The shop list comes from the cached
 * UserInfo ecommunityBeans, or from getEcommerce.do when that is null, and only shops whose
 * isShowOrder is "0" go into ecommunityList. The first of them becomes currentEcommunity and
 * triggers loadData, which posts to that shop's own order URL. Picking another shop in the action
 * sheet resets paging and reloads, and tapping an order can open its detail page in
 * OtherShopActivity.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.activity.businesscircle.OtherShopActivity;
import com.draneza.ecommunity.adapter.MyOrderConventionAdapter;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.db.EcommunityBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.security.SHA1;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.draneza.ecommunity.widget.ActionSheetDialog.SheetItemColor;
import com.draneza.ecommunity.widget.RoomSelectBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderBuyFragment extends BaseListFragment implements
		OnItemClickListener,OnSheetItemClickListener {
	List<EcommunityBean> ecommunityList = new ArrayList<EcommunityBean>();
	EcommunityBean currentEcommunity;

	RoomSelectBtn shopSelectBtn;

	MyOrderConventionAdapter adapter;

	private SHA1 sha1;

	public static MyOrderBuyFragment newInstance() {
		MyOrderBuyFragment newFragment = new MyOrderBuyFragment();

		Bundle bundle = new Bundle();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	private void getEcommunity() {
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("type", "1");
		action.sendRequest("http://api.example/ehome/app/version2-2/getEcommerce.do", String.class, params, "",
				new ActionListener<String>() {

					@Override
					protected void onError(BaseResult<String> result,
							IPageSwitch switchView, String em, final Dialog dialog) {
						super.onError(result, switchView, em, dialog);
					}

					@Override
					protected void onSuccess(BaseResult<String> result) {
						try {
							JSONObject object = new JSONObject(result
									.getData());
							// The parsed list is stored in UserInfo, so later instances take the
							// cached branch in doInit instead of requesting again.
							UserInfo.getInstance().ecommunityBeans = JSONUtil
									.loadList(EcommunityBean.class,
											object.optJSONArray("data"));
							List<EcommunityBean> list = UserInfo.getInstance().ecommunityBeans;
							
							if(list != null && list.size()>0){
								for(EcommunityBean b : list){
						    		if ("0".equals(b.getIsShowOrder()))
										ecommunityList.add(b);
								}
								
							}

							// If no shop has isShowOrder "0", currentEcommunity stays null and
							// loadData is not called, which matters because loadData dereferences
							// it.
							if (ecommunityList != null
									&& ecommunityList.size() > 0) {
								currentEcommunity = ecommunityList.get(0);
								shopSelectBtn.setText(currentEcommunity
										.getShopName());
								loadData(true, false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	final void showSelectShopDialog(Context context,
			OnSheetItemClickListener listt) {
		ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
				.setTitle("请选择购买店铺").setCancelable(true)
				.setCanceledOnTouchOutside(true);
		if (ecommunityList != null) {
			// Items are added in list order, so their positions in the sheet follow
			// ecommunityList.
			for (EcommunityBean ecommunity : ecommunityList) {
				dialog.addSheetItem(ecommunity.getShopName(),
						SheetItemColor.Blue, listt);
			}
		}
		dialog.show();
	}

	@Override
	protected int getContentView() {
		return R.layout.fr_base_list;
	}

	@Override
	protected void doInit() {
		super.doInit();
		
		shopSelectBtn = new RoomSelectBtn(currentActivity);
		titleBelowContainer.addView(shopSelectBtn);
		shopSelectBtn.setName("查询店铺：");
		shopSelectBtn.setOnButtonClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectShopDialog(currentActivity, MyOrderBuyFragment.this);
			}
		});
		sha1 = new SHA1();

		adapter = new MyOrderConventionAdapter(currentActivity,true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Paging starts at page 0 with 10 rows, and the server's pageInfo replaces it after each
		// response.
		pageInfo = new PageInfo(0, 10);

		// 得到带订单的店铺
		if(UserInfo.getInstance().ecommunityBeans == null){
			getEcommunity();
		}else{
			List<EcommunityBean> list = UserInfo.getInstance().ecommunityBeans;
			
			if(list != null && list.size()>0){
				for(EcommunityBean b : list){
		    		if ("0".equals(b.getIsShowOrder()))
						ecommunityList.add(b);
				}
				
			}

			
			if (ecommunityList != null && ecommunityList.size() > 0) {
				currentEcommunity = ecommunityList.get(0);
				shopSelectBtn.setText(currentEcommunity.getShopName());
				loadData(true, false);
			}
		}
	}

	@Override
	protected boolean needTitle() {
		return false;
	}

	@Override
	protected void loadData(boolean showLoading, final boolean loadMore) {
		if (showLoading)
			switchLayout(101010); // 加载中
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("id", UserInfo.getInstance().ecommunityUser.getId());
		params.put("pageSize", pageInfo.pageSize + "");
		params.put("page", pageInfo.page + "");
		params.put("shopId", currentEcommunity.getShopId());

		// pwd is the SHA1 digest of the user id joined to the shop key. For example, id "12" and
		// key "k" hash the bytes of "12k".
		params.put("pwd", sha1.getDigestOfString((UserInfo.getInstance().ecommunityUser
				.getId() + currentEcommunity
				.getKey()).getBytes()));

		// The request goes to the URL supplied by the selected shop rather than to a fixed
		// endpoint.
		action.sendPostRequest(currentEcommunity.getAppOrderUrl(),
				params, new ActionListener<String>() {

					@Override
					protected void onSuccess(BaseResult<String> result) {
						try {
							// onLoad is called before parsing, so it still runs when parsing
							// throws and the catch only prints.
							onLoad();
							JSONObject obj = new JSONObject(result.getData());
							JSONObject data = obj.optJSONObject("data");

							if (data == null) {
								setErrorImageView(R.drawable.nodata);
								switchLayout(303030, "暂无订单消息"); // 无数据
								return;
							}

							List<OrderDataBean> dataList = JSONUtil.loadList(
									OrderDataBean.class,
									data.optJSONArray("gridData"));
							// pageInfo is replaced from the response, so later requests send the
							// page and pageSize the server returned.
							pageInfo = JSONUtil.load(PageInfo.class,
									data.opt("pageInfo"));

							if (dataList == null || dataList.size() == 0) {
								setErrorImageView(R.drawable.nodata);
								switchLayout(303030, "暂无订单消息"); // 无数据
							} else {
								switchLayout(202020); // 加载成功

								if (loadMore) {
									adapter.addData(dataList);
								} else {
									adapter.setData(dataList);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					protected void onError(BaseResult<String> result) {
						super.onError(result);
						setErrorImageView(R.drawable.nodata);
						switchLayout(303030, result.getEm()); // 无数据
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderDataBean order = ((OrderDataBean) parent.getAdapter().getItem(position));
		
		// Only shops whose isShowOrderManage is "0" open a detail page, and for other shops the
		// tap does nothing. The URL is the shop's manage URL plus orderId, so base u and order 5
		// give u?orderId=5.
		if ("0".equals(currentEcommunity.getIsShowOrderManage())) {
			Bundle bundle = new Bundle();
			bundle.putString(Intent.EXTRA_TITLE, "订单详情");
			bundle.putString(Intent.EXTRA_TEXT, currentEcommunity
					.getAppOrderManageurl() + "?orderId=" + order.getOrderInfo().getId());
			bundle.putBoolean("isOrderPage", true);
			ActivityUtil.startActivity(currentActivity, OtherShopActivity.class,
					bundle);
			return;
		}
	}

	@Override
	public void onClick(int which) {
		// which is treated as 1-based: tapping the first shop gives which 1 and selects index 0.
		// Paging restarts so the new shop's list begins at its first page.
		currentEcommunity = ecommunityList.get(which - 1);
		shopSelectBtn.setText(currentEcommunity.getShopName());
		pageInfo = new PageInfo(0, 10);
		loadData(true, false);
	}
}
