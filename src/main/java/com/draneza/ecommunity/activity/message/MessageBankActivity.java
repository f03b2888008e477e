/*
 * Shows bank messages for one bound room in a pull-to-refresh staggered grid. initData picks the
 * default room, wires the adapter, refresh and click listeners, and loads page 0. Pulls reach
 * doRefresh or doLoadMore through BankPullRefreshListener, and BankMessageCallback fills
 * bankAdapter and ends the refresh. The package-private fields are shared with these helpers and
 * with the room picker, which changes currentRoom and reloads.
 */
package com.draneza.ecommunity.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MessageBank;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.widget.RoomSelectBtn;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshStaggeredGridView;
import com.draneza.ecommunity.widget.staggeredgridview.StaggeredGridView;

import java.util.HashMap;

public class MessageBankActivity extends BaseActivity {
	
	private StaggeredGridView gridView;
	
	BaseListAdapter<MessageBank> bankAdapter;
	
	PageInfo pageInfo;
	
	RoomSelectBtn roomSelectBtn;
	RoomBean currentRoom;
	
	private PullToRefreshStaggeredGridView refreshView;
	private boolean resumeRefresh;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_message_bank;
	}
	
	@Override
	protected void initViews() {
		refreshView = (PullToRefreshStaggeredGridView) findViewById(R.id.staggered_grid_view);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Paging starts at page 0 with 10 items per page, matching the values doRefresh resets to.
		pageInfo = new PageInfo(0, 10);
		gridView = refreshView.getRefreshableView();
		titleView.setTitle(getString(R.string.bankMessage));
		// With no bound room the grid is never wired and currentRoom stays null, so loadData sends
		// nothing and the error view offers binding instead.
		if(AppSession.getInstance().boundRooms.getBoundList().size() == 0){
			showBindingPrompt();
			setErrorText(getString(R.string.notBingedHouseBankMessage));
			onError(1003);
		}else{
			currentRoom = AppSession.getInstance().boundRooms.getDefaultRoom();
			initGridView();
			loadData(true, false);
		}
		// The room picker appears only with two or more bound rooms, and in that case currentRoom
		// is already set from the default room.
		if(AppSession.getInstance().boundRooms.getBoundList().size() > 1){
			roomSelectBtn = new RoomSelectBtn(this);
			belowTitleContainer.addView(roomSelectBtn);
			roomSelectBtn.setText(currentRoom.getRoomAddress());
			roomSelectBtn.setOnButtonClickListener(new RoomSelectClickListener(this));
		}
	}

	private void initGridView() {
		refreshView.setPullLoadEnabled(true);
		refreshView.setPullRefreshEnabled(true);
		refreshView.setOnRefreshListener(new BankPullRefreshListener(MessageBankActivity.this));
		bankAdapter = new BankMessageAdapter(this, MessageBankActivity.this, R.layout.item_message_bank);
		gridView.setAdapter(bankAdapter);
		gridView.setOnItemClickListener(new BankMessageItemClickListener(MessageBankActivity.this));
	}

	private void showBindingPrompt() {
		Button errorButton = getErrorButton();
		errorButton.setVisibility(View.VISIBLE);
		errorButton.setText(getString(R.string.goBinding));
		errorButton.setOnClickListener(new BindingHouseClickListener(MessageBankActivity.this));
	}

	/**
	 * Goes back to the first page and reloads without the loading indicator; the callback then
	 * replaces the items.
	 */
	public synchronized void doRefresh() {
	    pageInfo.page = 0;
	    pageInfo.pagesize = 10;
		loadData(false, false);
	}

	public synchronized void doLoadMore(){
		// The page number is advanced before the request. For example, with pageCount 3 and page
		// 1, page becomes 2 and is loaded; from page 2 it becomes 3, and paging stops. When
		// lastPage is true, short-circuiting skips the increment.
		if(pageInfo.lastPage || (++pageInfo.page >= pageInfo.pageCount)){
			refreshView.setHasMoreData(false);
		}else{
			refreshView.setHasMoreData(true);
			loadData(false, true);
		}
	}
	
	/**
	 * BankMessageCallback calls this after each success to stamp the update time and close both
	 * pull headers, whichever one started the request.
	 */
	final void onRefreshComplete() {
		refreshView.setLastUpdatedLabel(TextFormatUtil.getCurrentTime());
		refreshView.onPullDownRefreshComplete();
		refreshView.onPullUpRefreshComplete();
	}

	@Override 
	protected void onResume() {
		super.onResume();
		// onPause sets resumeRefresh, so returning from any other screen, such as a message
		// detail, reloads page 0 with a fresh PageInfo. The first resume after creation skips
		// this.
		if(resumeRefresh){
			pageInfo = new PageInfo(0, 10);
			loadData(true, false);
			resumeRefresh = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		resumeRefresh = true;
	}

	protected void loadData(boolean showLoading, final boolean loadMore) {
		if(currentRoom != null){
			HashMap<String, Object> params = new HashMap<String, Object>(5);
			params.put("branchid", currentRoom.getBranchCode());
			params.put("areaId", currentRoom.getAreaId());
			params.put("floorid", currentRoom.getFloorId());
			params.put("page", pageInfo.page);
			params.put("pageSize", pageInfo.pageSize);
	
			netAction.requestList("https://app.example/ehome/app/version2-2/getBankNoticeList.do", MessageBank.class, params, MessageBankActivity.this, showLoading, new BankMessageCallback(MessageBankActivity.this, loadMore));
		}
	}
}
