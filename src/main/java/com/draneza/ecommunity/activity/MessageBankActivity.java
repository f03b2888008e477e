package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MessageBank;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.draneza.ecommunity.widget.RoomSelectBtn;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshBase;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshStaggeredGridView;
import com.draneza.ecommunity.widget.staggeredgridview.StaggeredGridView;
import com.draneza.ecommunity.widget.staggeredgridview.StaggeredGridView.OnItemClickListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class MessageBankActivity extends BaseActivity {

	@ViewInject(R.id.pageGridView)
	PullToRefreshStaggeredGridView pageGridView;
	PageInfo pageInfo;
	RoomBean currentRoom;

	BaseListAdapter<MessageBank> adapter;
	private StaggeredGridView gridView;
	
	RoomSelectBtn roomSelectBtn;

	private void initGridView() {

		// 初始化
		pageGridView.setPullLoadEnabled(true);
		pageGridView.setPullRefreshEnabled(true);
		pageGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {

						doRefresh();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<StaggeredGridView> refreshView) {

						doLoadMore();

					}
				});

		adapter = new BaseListAdapter<MessageBank>(this,
				R.layout.adapter_item_bank) {

			@Override
			public void convert(ViewHolder holder, MessageBank t) {

				holder.setText(R.id.item_textview, t.getTitle());
				holder.setText(R.id.item_introtext, StringUtil.fromHtml(t.getContent()));
				holder.setText(R.id.item_bankname, t.getBranchName());
				holder.setText(R.id.item_time, t.getCreateTime());
				if (t.getIsRead()) {
					holder.setVisibility(R.id.unreadImageView, View.INVISIBLE);
				}else {
					holder.setVisibility(R.id.unreadImageView, View.VISIBLE);
				}
			}
		};

		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(StaggeredGridView parent, View view,
					int position, long id) {
				MessageBank bank = (MessageBank) parent.getAdapter().getItem(position);
				if (!bank.getIsRead()) {
					bank.setIsRead("Y");
					adapter.notifyDataSetChanged();
					TabFirstFragment.unReadBankMsg--;
				}
				Bundle bundle = new Bundle();
				bundle.putString(android.content.Intent.EXTRA_TITLE, "银行公告");
				bundle.putSerializable(android.content.Intent.EXTRA_TEMPLATE, currentRoom);
				bundle.putString(android.content.Intent.EXTRA_TEXT, bank.getId());
				ActivityUtil.startActivity(MessageBankActivity.this, MessageDetailActivity.class, bundle);
			}
		});

	}
	private void noBindingRoomsOnClick() {
		Button errorBtn = getErrorBtn();
		errorBtn.setVisibility(View.VISIBLE);
		errorBtn.setText("去绑定");
		errorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(MessageBankActivity.this, BindingHouseActivity.class);
			}
		});
	}

	final void onLoad() {
		// Call onRefreshComplete when the list has been refreshed.
		pageGridView.setLastUpdatedLabel(StringUtil.getFreshTime());
		pageGridView.onPullDownRefreshComplete();
		pageGridView.onPullUpRefreshComplete();
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		pageInfo = new PageInfo(0, 10);
		gridView = pageGridView.getRefreshableView();
		titleView.setTitle("银行公告");
		if(UserInfo.getInstance().boundRooms.getBoundList().size()==0){
			noBindingRoomsOnClick();
			setErrorTextView("没有绑定房产，无法查看银行公告");
			switchLayout(303030);
		}else{
			currentRoom = UserInfo.getInstance().boundRooms.getDefaultRoom();
			initGridView();
			loadData(true, false);
		}
		if (UserInfo.getInstance().boundRooms.getBoundList().size() > 1) {
			roomSelectBtn = new RoomSelectBtn(this);
			titleBelowContainer.addView(roomSelectBtn);
			roomSelectBtn.setText(currentRoom.getRoomAddress());
			roomSelectBtn.setOnclickListen(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogUtil.showSelectRoomDialog(MessageBankActivity.this, "", "",
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									currentRoom = UserInfo.getInstance().boundRooms.getBoundList().get(which-1);
									roomSelectBtn.setText(currentRoom.getRoomAddress());
									pageInfo.page = 0;
									loadData(true, false);
								}
							});
				}
			});
		}
	}

	public synchronized void doLoadMore() {

		if (pageInfo.lastPage) {
			pageGridView.setHasMoreData(false);
			return;
		}
		pageInfo.page++;
		if (pageInfo.page >= pageInfo.pageCount) {
			pageGridView.setHasMoreData(false);
		} else {
			pageGridView.setHasMoreData(true);
			loadData(false, true);
		}
	}

	public synchronized void doRefresh() {

		pageInfo.page = 0;
		pageInfo.pagesize = 10;
		loadData(false, false);

	}

	@Override
	protected int getContentView() {
		return R.layout.activity_message_bank;
	}

	protected void loadData(boolean animProgress, final boolean loadMore) {
		HashMap<String, Object> para = new HashMap<String, Object>(5);
		para.put("branchid", currentRoom.getBranchCode());
		para.put("areaId", currentRoom.getAreaId());
		para.put("floorid", currentRoom.getFloorId());
		para.put("page",pageInfo.page);
        para.put("pageSize",pageInfo.pageSize);
        action.sendRequest("http://api.example/ehome/app/version2-2/getBankNoticeList.do",
				MessageBank.class, para, this, animProgress,new ActionListener<MessageBank>() {

			@Override
			protected void onSuccess(BaseResult<MessageBank> result) {

				List<MessageBank> datas = result.getDatas();
				pageInfo = result.getPageInfo();
				if (datas.size() == 0) {
					switchLayout(303030,"暂无银行公告");
				} else {
					if (loadMore) {
						adapter.addData(datas);
					} else {
						adapter.setData(datas);
					}
					switchLayout(202020);
				}
				onLoad();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(adapter !=null){
			adapter.notifyDataSetChanged();
		}
	}
}
