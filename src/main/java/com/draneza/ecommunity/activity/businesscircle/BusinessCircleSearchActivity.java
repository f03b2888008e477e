/*
 * Keyword search screen with two modes, chosen by the boolean EXTRA_TEXT extra. City-search mode
 * fixes searchType at 2004, uses history kind "2" and the searchInfo request, and can narrow the
 * search to one city. The default mode starts at 2002, lets the popup switch among 2001–2003, uses
 * history kind "1" and the getData request. Tapping a history row or the search button sets
 * keyword and calls loadData. loadData saves the keyword to history and sends the request, with
 * the append flag handed to the callback. The shared state is keyword, searchType and pageInfo,
 * and list taps open a detail screen chosen by the clicked item's class.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ActivityDetailActivity;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.activity.secondhand.SecondHandDetailActivity;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.adapter.SecondHandAdapter;
import com.draneza.ecommunity.adapter.ShopAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.SearchHistoryBean;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.dao.SearchHistoryDao;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.ClearEditText;
import com.draneza.ecommunity.widget.SearchTypePopup;

import java.util.HashMap;
import java.util.List;

/**
 * 
 *商圈搜索
 *
 */
@SuppressLint("InflateParams")
public class BusinessCircleSearchActivity extends BaseListActivity implements
		OnClickListener, OnItemClickListener, SearchTypePopup.SearchTypeListener {
	ClearEditText searchEditText;
	TextView searchButton;
	private LinearLayout historyContainer;
	LinearLayout historyLayout;
	TextView noResultView;
	private TextView searchTypeView;
	private SearchHistoryDao historyStore;
	GoodsAdapter goodsAdapter;
	ShopAdapter shopAdapter;
	ActivitiesAdapter activitiesAdapter;
	SecondHandAdapter otherAdapter;
	private LayoutInflater inflater;
	String keyword;
	/**
	 * Values 2001–2004 select the request type in loadData and the history kind everywhere history
	 * is read, saved or cleared.
	 */
	int searchType;
	private View changeTypeView;
	private View searchIconView;
	/**
	 * Set once from the intent in initContent; cityWide and cityCode are only filled in
	 * city-search mode.
	 */
	private boolean isCitySearch;
	private boolean cityWide;
	private String cityCode;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_merchant_search;
	}

	@Override
	protected void initViews() {
		super.initViews();
		searchEditText = (ClearEditText) findViewById(R.id.search_et);
		searchButton = (TextView) findViewById(R.id.search);
		historyContainer = (LinearLayout) findViewById(R.id.history_search_container);
		historyLayout = (LinearLayout) findViewById(R.id.history_l);
		noResultView = (TextView) findViewById(R.id.no_result);
		searchTypeView = (TextView) findViewById(R.id.search_type);
		changeTypeView = findViewById(R.id.change_type);
		View container = findViewById(R.id.search_container);
		searchIconView = findViewById(R.id.search_icon);

		container.setBackground(BitmapUtil.createStrokedBackground("#e4e4e4",
				"#e4e4e4", "#e4e4e4", 8, 1));

		searchButton.setOnClickListener(this);
		changeTypeView.setOnClickListener(this);
		findViewById(R.id.clean_history_btn).setOnClickListener(this);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// The caller sets this flag; BusinessCircleActivity passes false, which gives the default
		// mode.
		isCitySearch = getIntent().getBooleanExtra(Intent.EXTRA_TEXT, false);
		if (isCitySearch) {
			cityWide = getIntent().getBooleanExtra(Intent.EXTRA_TITLE, false);
			searchIconView.setVisibility(View.VISIBLE);
			changeTypeView.setVisibility(View.GONE);
			searchType = 2004;
			// With no attention area, the city code falls back to the value saved under
			// NOT_SELECT_AREA_CITY_CODE, or "" if none is stored; otherwise it comes from the
			// area.
			if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea()
					.getId())) {
				cityCode = PrefsUtil.getString2(this,
						"NOT_SELECT_AREA_CITY_CODE", "");
			} else {
				cityCode = AppSession.getInstance().getAttentionArea()
						.getCityCode();
			}
		} else {
			searchType = 2002;
		}

		// The store and inflater must exist before initListView, which reads history and inflates
		// its rows.
		historyStore = new SearchHistoryDao();
		inflater = LayoutInflater.from(this);

		setupSearchWatcher();
		initListView();

		listView.setOnItemClickListener(this);
	}

	// 显示搜索历史
	final void initListView() {
		List<SearchHistoryBean> historys = null;
		// Kind "2" for city search and "1" for every other type, matching the kinds loadData saves
		// and the clean button deletes.
		if (searchType == 2004) {
			historys = historyStore.findByType("2");
		} else {
			historys = historyStore.findByType("1");
		}
		if (historys == null || historys.size() == 0) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			historyContainer.removeAllViews();
			// Walks the list backwards, so rows appear in reverse of the order findByType returns.
			for (int i = historys.size() - 1; i >= 0; i--) {
				SearchHistoryBean history = historys.get(i);
				View view = inflater.inflate(R.layout.item_general_row, null);
				view.findViewById(R.id.arrow_right).setVisibility(View.GONE);
				TextView textview = (TextView) view
						.findViewById(R.id.item_textView);
				ImageView imageview = (ImageView) view
						.findViewById(R.id.item_imageView);
				imageview
						.setBackgroundResource(R.drawable.my_repair_time);
				// An entry with an empty name still gets a view and listener, but it is never
				// added, so it stays hidden.
				if (!StringUtil.isEmpty(history.getName())) {
					textview.setText(history.getName());
					historyContainer.addView(view);
				}
				view.setTag(history.getName());
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// setText also fires the text watcher, which switches the button label
						// back to search before the request runs.
						keyword = (String) v.getTag();
						searchEditText.setText(keyword);
						loadData(false, false);
					}
				});
			}
		}
	}

	private void setupSearchWatcher() { // 为搜索框设置文字改变事件监听器

		searchEditText.setTextWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {// 如果文本框的文字为空的话，就置searchButton为“取消”
				// The button label doubles as its mode: onClick compares it to the cancel string
				// to choose between closing and searching.
				if (s.length() == 0) {
					searchButton.setText(R.string.cancel);
				} else {
					searchButton.setText(R.string.search);
				}
			}
		});
	}

	@Override
	protected boolean isRefreshEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn_:
			InputMethodManager iManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			iManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// The activity closes 1000 ms after the keyboard-hide request instead of at once.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case R.id.change_type:
			// The popup opens with the current type selected, and a choice comes back through
			// onTypeSelected.
			SearchTypePopup popup = new SearchTypePopup(
					BusinessCircleSearchActivity.this, searchType);
			popup.setListener(BusinessCircleSearchActivity.this);
			popup.showAtLocation(changeTypeView, Gravity.TOP
					| Gravity.LEFT, DisplayUtil.dpToPx(this, 10), DisplayUtil
					.dpToPx(this, 60));
			break;
		case R.id.clean_history_btn:
			if (searchType == 2004) {
				historyStore.deleteByType("2");
			} else {
				historyStore.deleteByType("1");
			}
			// Rebuilds the history area; with no entries left, initListView hides historyLayout.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initListView();
				}
			});
			break;
		case R.id.search:
			if (getString(R.string.cancel).equals(
					searchButton.getText().toString())) {
				InputMethodManager iManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				iManager2.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				finish();

				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			} else {
				keyword = searchEditText.getText().toString();
				loadData(false, false);
			}
			break;
		}
	}

	private void searchInfo(HashMap<String, Object> map, boolean append) {
		httpHelper.request("https://app.example/ehome/app/version2-3/searchInfo.do",
				SecondHandBean.class,
				map, getString(R.string.searching),
				new BusinessCircleSearchSecondHandCallback(this, append));
	}

	@Override
	protected void loadData(boolean isRefreshable, boolean append) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// An empty keyword shows a toast and ends loading without sending a request or saving
		// history.
		if (!StringUtil.isEmpty(keyword)) {
			map.put("name", keyword);

			String type;
			if (searchType == 2004) {
				type = "2";
			} else {
				type = "1";
			}
			// The keyword is saved before the request is sent, whatever its result, and again on
			// every call, including append loads.
			historyStore.saveHistory(keyword, type);

			String areaId = AppSession.getInstance().getAttentionArea().getId();

			map.put("areaId", areaId);
			// Page and page size come from pageInfo, which onTypeSelected resets to 0 when the
			// type changes.
			map.put("page", pageInfo.page);
			map.put("pageSize", pageInfo.pageSize);

			// 2001, 2002 and 2003 map to type "0", "1" and "2" for getData. 2004 sends moduleFlag
			// 1001 to searchInfo and returns early. Any other value sends no type field to
			// getData.
			switch (searchType) {
			case 2001:
				map.put("type", "0");
				break;
			case 2002:
				map.put("type", "1");
				break;
			case 2003:
				map.put("type", "2");
				break;
			case 2004:
				map.put("moduleFlag", "1001");
				// For example, a city search with cityWide false sends areaId "" plus the stored
				// cityCode, while cityWide true keeps the area id.
				if (!cityWide) {//如果不是全城，把areaId置空,城市code放上
					map.put("areaId", "");
					map.put("cityCode", cityCode);
				}
				searchInfo(map, append);
				return;
			}

			// The reply is requested as a String, and BusinessCircleSearchCallback gets the append
			// flag to decide between appending and replacing.
			httpHelper.request("https://app.example/ehome/app/version2-2/getData.do",
					String.class, map,
					getString(R.string.searching), new BusinessCircleSearchCallback(this, append));
		} else {
			DialogUtil.showToast(getString(R.string.pleaseInputKeyWorld));
			finishLoading();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item's class picks the detail screen; an item of any other class opens nothing.
		Object object = ((Adapter) parent.getAdapter()).getItem(position);
		Bundle bundle = new Bundle();
		if (object instanceof ShopBeanNew) {
			bundle.putString(Intent.EXTRA_TEXT, ((ShopBeanNew) object).getId());
			ActivityNavigator.open(this, ShopDetailActivity.class, bundle);
		} else if (object instanceof GoodsBean) {
			bundle.putString(Intent.EXTRA_TEXT, ((GoodsBean) object).getId());
			ActivityNavigator.open(this, GoodsDetailActivity.class, bundle);
		} else if (object instanceof ActivityBean) {
			ActivityBean activityBean = (ActivityBean) object;
			// The first tap on an unread activity marks it "Y", redraws the list and lowers the
			// shared TabFirstFragment.activityCount by one; later taps leave the count alone.
			if (!activityBean.getIsRead()) {
				activityBean.setIsRead("Y");
				activitiesAdapter.notifyDataSetChanged();
				TabFirstFragment.activityCount--;
			}
			bundle.putSerializable(Intent.EXTRA_TEMPLATE, (ActivityBean) object);
			bundle.putString(Intent.EXTRA_TEXT,
					((ActivityBean) object).getId());
			ActivityNavigator.open(this, ActivityDetailActivity.class, bundle);
		} else if (object instanceof SecondHandBean) {
			bundle.putString(Intent.EXTRA_TEXT,
					((SecondHandBean) object).getShId());
			ActivityNavigator.open(this, SecondHandDetailActivity.class,
					bundle);
		}
	}

	@Override
	public void onTypeSelected(int searchType) {
		// Only records the type and, for 2001–2003, resets the page and label; no new search
		// starts until the user searches again.
		this.searchType = searchType;
		switch (searchType) {
		case 2001:
			pageInfo.setPage(0);
			searchTypeView.setText(getString(R.string.shop));
			break;
		case 2002:
			pageInfo.setPage(0);
			searchTypeView.setText(getString(R.string.goods));
			break;
		case 2003:
			pageInfo.setPage(0);
			searchTypeView.setText(getString(R.string.activity));
			break;
		}

	}

}
