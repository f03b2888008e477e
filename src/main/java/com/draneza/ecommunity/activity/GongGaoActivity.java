/*
 * Shows the notices for the user's default area as a paged list. doInit builds the adapter first,
 * then loadData requests one page using the shared pageInfo, replaces or appends rows, and calls
 * onLoad. A row shows an unread marker while its state is "N". Tapping a row marks it "Y", redraws
 * the list and opens MessageDetailActivity with the notice id.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;

import java.util.HashMap;
import java.util.List;

public class GongGaoActivity extends BaseListActivity implements OnItemClickListener {
	/**
	 * Created in initListView and written by loadData's success callback, so initListView must run
	 * before any request.
	 */
	BaseListAdapter<MessageCropBean> adapter;
	
	private void initListView() {
		adapter = new BaseListAdapter<MessageCropBean>(getApplicationContext(),
				R.layout.item_gonggao) {
			@Override
			public void convert(ViewHolder vh, MessageCropBean item) {
				// Every row shows the default area's title rather than a value taken from the
				// item.
				vh.setText(R.id.tv_community_name,
						UserInfo.getInstance().getDefaultArea().getTitle());
				vh.setText(R.id.tv_warning_name, item.getTitle());
				vh.setText(R.id.tv_warning_content,
						StringUtil.fromHtml(item.getContent()));
				vh.setText(
						R.id.tv_warning_time,
						StringUtil.changeFormatDate(item.getTime(),
								"MM月dd日"));

				// Only the exact state "N" shows the marker. Null or any other value hides it with
				// INVISIBLE, which keeps its space in the row.
				if ("N".equals(item.getState())) {
					vh.setVisibility(R.id.iv_prop_msg_state, View.VISIBLE);
				} else {
					vh.setVisibility(R.id.iv_prop_msg_state, View.INVISIBLE);
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		super.doInit(savedInstanceState);
		titleView.setTitle("社区公告");
		// Adapter setup comes before the first request so the callback has a list to fill.
		// loadData(true, false) asks for the first page as a refresh.
		initListView();
		loadData(true, false);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_gonggao;
	}

	@Override
	protected void loadData(final boolean isRefresh, final boolean loadMore) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("roomId", "");
		paramMap.put("flag", UserInfo.getInstance().getDefaultArea().getFlag());
		paramMap.put("areaId", UserInfo.getInstance().getDefaultArea().getId());
		// pageInfo is replaced by the server's page info on each success, so the next call asks
		// for whatever page that response reported.
		paramMap.put("page", pageInfo.getPage());
		paramMap.put("pageSize", pageInfo.pageSize);

		action.sendRequest("http://app.example/ehome/app/version2-2/getAreaNoticeList.do",
				MessageCropBean.class, paramMap, this, isRefresh,
				new ActionListener<MessageCropBean>() {

					@Override
					protected void onSuccess(
							BaseResult<MessageCropBean> baseResult) {
						List<MessageCropBean> datas = baseResult.getDatas();
						pageInfo = baseResult.getPageInfo();
						// A loadMore result is appended and any other result replaces the rows. An
						// empty loadMore result leaves the rows and layout as they are, while an
						// empty refresh switches to layout 303030.
						if (datas != null && datas.size() > 0) {
							if (loadMore) {
								adapter.addData(datas);
							} else {
								adapter.setData(datas);
							}
							switchLayout(202020);
						} else if (!loadMore) {
							switchLayout(303030);
						}
						// Runs for both empty and non-empty results.
						onLoad();
					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MessageCropBean m = (MessageCropBean) parent.getAdapter().getItem(
				position);
		if (UserInfo.getInstance().isOAuthSessionValid()) {
			TabFirstFragment.noticeCount--;
		}
		// Only a row not yet "Y" is changed and redrawn, which hides its marker.
		if (!"Y".equals(m.getState())) {
			m.setState("Y");
			adapter.notifyDataSetChanged();
		}
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TITLE, "物管公告");
		bundle.putString(Intent.EXTRA_TEXT, m.getId());
		ActivityUtil.startActivity(this, MessageDetailActivity.class, bundle);
	}
}
