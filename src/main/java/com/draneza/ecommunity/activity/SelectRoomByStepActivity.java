/*
 * Shows one level of the address hierarchy, from province down to room, as a sorted and searchable
 * list, and returns the picked item to the caller. The level from the intent chooses the title,
 * the request type and the empty-list message by indexing arrays with level minus 100. loadRooms
 * shows the loading view and sends the request, whose reply goes to RoomListLoadCallback. Message
 * 100 on handler then reads roomList and shows either the list or the error layout. Searching goes
 * through filterRooms.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.ClearEditText;
import com.draneza.ecommunity.widget.sortlistview.CharacterParser;
import com.draneza.ecommunity.widget.sortlistview.SideBar;
import com.draneza.ecommunity.widget.sortlistview.SortAdapter;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分级选择房产：省、市、小区、楼栋、房间各一级。EXTRA_TEXT 为级别（100 至 104，同请求码），
 * EXTRA_TITLE 为上一级的编码；选中的一项以 SortModel 放在 EXTRA_TITLE 中，结果码 1010 返回。
 */
public class SelectRoomByStepActivity extends BaseActivity implements Handler.Callback {

	/** 每一级请求的类型（省、省内的市、市内的小区、楼栋、房间），下标为级别减 100 */
	private static final String[] TYPES = {"provice", "cityByProvice", "city", "floor", "room"};

	/** 显示的列表（不含虚拟小区） */
	List<SortModel> roomList = new ArrayList<SortModel>();
	/** 搜索的范围（含虚拟小区），只在选小区时建立 */
	List<SortModel> filteredList;
	SortAdapter sortAdapter;
	ListView listView;
	View loadingLayout;
	View contentLayout;
	View errorLayout;
	/**
	 * Handler(this) binds to the looper of the thread that creates the activity, so handleMessage
	 * runs on the UI thread even when the message is sent from another thread.
	 */
	Handler handler = new Handler(this);

	private TextView errorText;
	private ClearEditText filterEdit;
	private int level;
	private CharacterParser characterParser = new CharacterParser();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_room_by_step;
	}

	@Override
	protected void initViews() {
		listView = (ListView) findViewById(R.id.country_lvcountry);
		loadingLayout = findViewById(R.id.loading_layout);
		contentLayout = findViewById(R.id.normal_fl);
		errorLayout = findViewById(R.id.error_layout);
		errorText = (TextView) findViewById(R.id.error_info);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new RoomSideBarLetterListener(this));
		listView.setOnItemClickListener(new RoomPickItemClickListener(this));
		filterEdit.addTextChangedListener(new RoomSearchTextWatcher(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The level must be between 100 and 104, and it defaults to 100 when the extra is missing.
		// titles, TYPES and the empty messages are all indexed with level − 100. For example, 103
		// gives index 3, which selects the building title and the type "floor".
		level = getIntent().getIntExtra(Intent.EXTRA_TEXT, 100);
		int[] titles = {R.string.ecommunistyProvice, R.string.ecommunityCity, R.string.selectArea,
				R.string.pleaseSelectBuliding, R.string.selectRoom};
		titleView.setTitle(getString(titles[level - 100]));
		// 小区一级的搜索也能找到虚拟小区
		if (level == 102) {
			filteredList = new ArrayList<SortModel>();
		}
		// roomList 在后台填充，排好序后才交给适配器
		sortAdapter = new SortAdapter(this, new ArrayList<SortModel>());
		listView.setAdapter(sortAdapter);
		loadRooms();
	}

	/** 按级别和上一级编码加载本级的列表 */
	private void loadRooms() {
		// Only the loading view is visible while the request runs. handleMessage later hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put("type", TYPES[level - 100]);
		// A missing or empty parent code is sent as an empty string, as the province level needs.
		params.put("code", StringUtil.isEmpty(getIntent().getStringExtra(Intent.EXTRA_TITLE)) ? ""
				: getIntent().getStringExtra(Intent.EXTRA_TITLE));
		netAction.request("https://app.example/ehome/app/version2-3/getDimAddress.do", String.class,
				params, new RoomListLoadCallback(this));
	}

	/** 按拼音首字母排序，非字母的（如楼号、房号）归到 "#" 并按数字大小排 */
	List<SortModel> sortModels(List<SortModel> models) {
		return characterParser.sortModels(models);
	}

	/** 名称包含关键字或拼音以关键字开头的项；关键字为空时显示全部 */
	final void filterRooms(String keyword) {
		// An empty keyword shows the whole roomList again.
		if (StringUtil.isEmpty(keyword)) {
			sortAdapter.updateModels(roomList);
			return;
		}
		List<SortModel> result = new ArrayList<SortModel>();
		// filteredList is non-null only at level 102, so only the community level searches the
		// wider list.
		for (SortModel model : filteredList != null ? filteredList : roomList) {
			if (model.getName().contains(keyword)
					|| characterParser.getSpelling(model.getName()).startsWith(keyword.toLowerCase())) {
				result.add(model);
			}
		}
		sortAdapter.updateModels(result);
	}

	final void showErrorMessage(String message) {
		errorText.setText(message);
	}

	/** 消息 100：列表已在后台排好，显示出来 */
	@Override
	public boolean handleMessage(Message msg) {
		// Other message codes are ignored, but the method still returns true to mark them handled.
		if (msg.what == 100) {
			loadingLayout.setVisibility(View.GONE);
			// When the list is empty, the message matches the level. For example, level 104 shows
			// buildingNoRoom in errorText and leaves the content layout hidden.
			if (roomList.size() == 0) {
				int[] empty = {R.string.noSearchProvice, R.string.noSearchCity, R.string.noSearchArea,
						R.string.areaNoBuilding, R.string.buildingNoRoom};
				errorLayout.setVisibility(View.VISIBLE);
				showErrorMessage(getString(empty[level - 100]));
			} else {
				contentLayout.setVisibility(View.VISIBLE);
				sortAdapter.updateModels(roomList);
			}
		}
		return true;
	}
}
