/*
 * Lists announcements for the community the user follows, using the list view and paging from
 * BaseListActivity. initData wires the adapter, then either shows a prompt to choose a community
 * or requests the first page. CropMessageCallback fills the adapter from each response, and
 * tapping a row opens MessageDetailActivity.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.StringUtil;

import java.util.HashMap;

public class GongGaoActivity extends BaseListActivity implements AdapterView.OnItemClickListener {
	   
	BaseListAdapter<MessageCropBean> cropAdapter;
	
	@Override
    protected int getLayoutResId(){
		return R.layout.listview_page_layout;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.communityAnnouncement));
		// The adapter must exist before loadData runs, because the callback writes into
		// cropAdapter.
		initListView();
		// An empty attention area title means no community is chosen, so the error view offers a
		// button to SelectAttentionCommunityActivity and no request is made.
		if(StringUtil.isEmpty(AppSession.getInstance().getAttentionArea().getTitle())){
			onResult(1003, getString(R.string.noChoiceCommunity));
			getErrorButton().setVisibility(View.VISIBLE);
			getErrorButton().setText(getString(R.string.selectArea));
			getErrorButton().setOnClickListener(new SelectAttentionClickListener(this));
		}else{
			loadData(true, false);
		}
	}

	private void initListView() {
		cropAdapter = new CropMessageAdapter(this, getApplicationContext(), R.layout.item_message_crop);
		listView.setAdapter(cropAdapter);
		listView.setOnItemClickListener(this);
		
	}

	/**
	 * The request parameters come from the session's attention area and the current pageInfo, and
	 * roomId is always sent empty. The loadMore flag is passed to the callback, which uses it to
	 * decide whether to append or replace.
	 */
	@Override
	protected void loadData(boolean showLoading, final boolean loadMore) {
		HashMap<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("roomId", "");
		paramsMap.put("flag", AppSession.getInstance().getAttentionArea().getFlag());
		paramsMap.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		paramsMap.put("page", pageInfo.getPage());
		paramsMap.put("pageSize", pageInfo.pageSize);
		
		netAction.requestList("https://app.example/ehome/app/version2-2/getAreaNoticeList.do", MessageCropBean.class, paramsMap, this, showLoading, new CropMessageCallback(this, loadMore));
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MessageCropBean messageCrop  = (MessageCropBean) parent.getAdapter().getItem(position);
		Bundle data = new Bundle();
		// This title makes MessageDetailActivity use its announcement request; no room is passed,
		// so roomId is sent empty there.
		data.putString(Intent.EXTRA_TITLE, getString(R.string.cropMessage));
		data.putString(Intent.EXTRA_TEXT, messageCrop.getId());
		ActivityNavigator.startActivityWithBundle(this, MessageDetailActivity.class, data);
	}
}
