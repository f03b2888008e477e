/*
 * Runs a keyword search screen over three result kinds and keeps a local history of past keywords.
 * A keyword typed in the field or picked from history is stored in pname, saved to
 * SearchHistoryDao and sent with the type chosen in ChangeSearchTypeDialog, the default area and
 * the current page. The response is parsed into whichever adapter currentType selects at reply
 * time, and tapping a row opens the matching detail screen. The text watcher switches between the
 * history panel (empty field) and the result list. doInit must run first because it creates the
 * DAO and inflater that initHistory uses.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.activity.businesscircle.GoodsDetailActivity;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.adapter.ShopAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.SearchHistoryBean;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.dao.SearchHistoryDao;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.widget.ChangeSearchTypeDialog;
import com.draneza.ecommunity.widget.ChangeSearchTypeDialog.IChangeSearchType;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseListActivity, which supplies listView, action, pageInfo and onLoad. It also serves
 * as the list's item-click listener and as the callback the type dialog reports to.
 */
@SuppressLint("InflateParams")
public class MerchantSearchActivity extends BaseListActivity implements OnItemClickListener, IChangeSearchType {
	/**
	 * Its background is swapped by change() to show the chosen search type.
	 */
	@ViewInject(R.id.search_type_iv)
	ImageView searchTypeImage;
	/**
	 * Recreated on each tap of the type button, seeded with currentType.
	 */
	private ChangeSearchTypeDialog changeSearchTypeDialog;
	@ViewInject(R.id.seach_et)
	EditText searchET;
	@ViewInject(R.id.clear_btn)
	ImageView clearBtn;
	@ViewInject(R.id.no_result)
	TextView noResult;
	@ViewInject(R.id.history_ll)
	LinearLayout historyLL;
	/**
	 * Null until doInit, so initHistory and loadData can't run before it.
	 */
	private SearchHistoryDao searchHistoryDao;
	/** 商圈搜索的历史记录分组，与商圈搜索页共用 */
	private static final String HISTORY_TYPE = "1";
	@ViewInject(R.id.history_search_container)
	LinearLayout historySearchContainer;
	private LayoutInflater inflater;
	/**
	 * Holds one of the codes 404040, 505050 or 606060; it picks both the request's "type" value
	 * and which adapter parses the reply.
	 */
	int currentType;
	/**
	 * Keyword of the latest search, set by the search button or a history row and read again
	 * inside the request callbacks for the no-result text.
	 */
	String pname;
	/*商家*/
	ShopAdapter shopAdapter;
	/*商品*/
	GoodsAdapter goodsAdapter;
	/*活动*/
	ActivitiesAdapter activityAdapter;
	@Override
	protected int getContentView() {
		return R.layout.merchant_search_layout;
	}
	/**
	 * An empty field rebuilds and shows history and hides the list. Any other text clears all
	 * three adapters so stale results vanish while the user edits.
	 */
	private void addListenToSearchEt() {
		searchET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if("".equals(s.toString())) {
					clearBtn.setVisibility(View.GONE);
					initHistory();
					listView.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					if(goodsAdapter != null) {
						goodsAdapter.clear();
					}
					if(shopAdapter != null) {
						shopAdapter.clear();
					}
					if(activityAdapter != null) {
						activityAdapter.clear();
					}
				}
				// Runs for both branches, so any edit hides the no-result message.
				noResult.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Returning false leaves the keyboard action to default handling, so the action key does
		// not start a search here.
		searchET.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
		});
	}
	/**
	 * Rebuilds the history panel from the shared bucket, or hides it when findByType returns null
	 * or an empty list.
	 */
	final void initHistory(){
		List<SearchHistoryBean> historyBeans =  searchHistoryDao.findByType(HISTORY_TYPE);
		if(historyBeans != null && historyBeans.size() != 0) {
			//历史搜索
			historyLL.setVisibility(View.VISIBLE);
			// Without clearing first, each call (after every successful search, for example) would
			// append duplicate rows.
			historySearchContainer.removeAllViews();
			// Walks the list from the end, so the last entry returned by findByType is shown at the
			// top.
			for (int i = historyBeans.size() - 1; i >= 0; i--) {
				SearchHistoryBean bean = historyBeans.get(i);
				View convertView = inflater.inflate(R.layout.all_merchant_listview_item, null);
				convertView.findViewById(R.id.RelativeLayout_distance).setVisibility(View.GONE);
				TextView type = (TextView)convertView.findViewById(R.id.type_tv);
				ImageView iconImg = (ImageView)convertView.findViewById(R.id.img);
				iconImg.setBackgroundResource(R.drawable.goods_search_history);
				// Rows with an empty name are inflated but never added, so they can't be seen or
				// tapped.
				if(!ValidateUtils.isEmptyStr(bean.getName())) {
					type.setText(bean.getName());
					historySearchContainer.addView(convertView);
				}
				convertView.setTag(bean.getName());
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag holds the entry's name. loadData starts before setText, and
						// setText then fires the watcher, which clears the adapters and hides the
						// no-result text.
						pname = (String) v.getTag();
						loadData(false, false);
						searchET.setText(pname);
					}
				});
			}
		} else {
			historyLL.setVisibility(View.GONE);
		}
	}

	/**
	 * Order matters: the DAO and inflater must exist before addListenToSearchEt and initHistory.
	 * currentType starts at 505050, which loadData sends as type "1".
	 */
	@Override
	protected void doInit(Bundle savedInstanceState) {
		super.doInit(savedInstanceState);
		searchHistoryDao = new SearchHistoryDao();
		this.inflater=LayoutInflater.from(this);
		addListenToSearchEt();
		initHistory();
		currentType = 505050;
		listView.setOnItemClickListener(this);
	}
	/**
	 * The xUtils OnClick annotation routes taps on the listed view ids to this method.
	 */
	@OnClick(value = {R.id.search_img_btn,R.id.move_search_btn,R.id.clear_btn,R.id.search_btn,R.id.clean_history_img,R.id.search_type_img})
	private void onClick(View v) {
		switch (v.getId()) {
		//键盘隐藏
			case R.id.search_img_btn:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
						overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					}
				},1000);
				break;
			case R.id.clear_btn:
				searchET.setText("");
				break;
			case R.id.search_btn:
				// Takes the raw field text; an empty value is rejected in loadData with a toast.
				pname = searchET.getText().toString();
				loadData(false,false);
				break;
			case R.id.move_search_btn:
				// Same as the back button above, but it finishes at once with no delay.
				imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				break;
			case R.id.clean_history_img:
				searchHistoryDao.deleteByType(HISTORY_TYPE);
				// After deleteByType the bucket has no entries, so initHistory hides the history panel.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						initHistory();
					}
				});

				break;
			case R.id.search_type_img:
				// The dialog reports the user's choice back through change().
				changeSearchTypeDialog = new ChangeSearchTypeDialog(this, currentType);
				changeSearchTypeDialog.setIChangeSearchType(this);
				changeSearchTypeDialog.show();
				break;
		}
	}
	@Override
	public void change(int type) {
		currentType =type;
		switch (type) {
		case 404040:
			searchTypeImage.setBackgroundResource(R.drawable.seller_bg);
			break;
		case 505050:
			searchTypeImage.setBackgroundResource(R.drawable.youhui_bg);
			break;
		case 606060:
			searchTypeImage.setBackgroundResource(R.drawable.activity_bg);
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 历史记录在应用共用的数据库里，它不随本页关闭
	}

	/**
	 * Builds the request from pname and currentType. For example, currentType 404040 sends type
	 * "0", and the reply's gridData is read as ShopBeanNew into shopAdapter. An empty keyword only
	 * shows a toast and calls onLoad.
	 */
	@Override
	protected void loadData(final boolean backgroundRefresh, final boolean loadMore) {
		HashMap<String,Object> localParams = new HashMap<String, Object>();
		if(!ValidateUtils.isEmptyStr(pname)) {
			localParams.put("name", pname);
			// Saved before the request, on every call including load-more pages, whether or not
			// results come back.
			searchHistoryDao.saveHistory(pname, HISTORY_TYPE);
			switch (currentType) {
			case 505050:
				//优惠
				localParams.put("type", "1");
				break;
			case 404040:
				//商家
				localParams.put("type", "0");
				break;
			case 606060:
				//活动
				localParams.put("type", "2");
				break;
			}
			localParams.put("areaId", UserInfo.getInstance().getDefaultArea().getId());
			// Page values come from pageInfo, which onSuccess replaces with the server's pageInfo
			// after each reply.
			localParams.put("page", pageInfo.page);
			localParams.put("pageSize", pageInfo.pageSize);

			action.sendRequest("http://app.example/ehome/app/version2-2/getData.do", String.class,localParams, MerchantSearchActivity.this, backgroundRefresh,  new ActionListener<String>() {
				@Override
				protected void onError(BaseResult<String> result, IPageSwitch pageSwitch, String msg,
						Dialog dialog) {
					// Any error result shows the no-result text for pname and hides the list.
					noResult.setText("抱歉哦，没有找到与\"" + pname + "\"相关的内容");
					noResult.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					onLoad();
				}

				@Override
				protected void onSuccess(BaseResult<String> result) {
					try {
						// The reply string wraps an outer object whose "data" member carries
						// pageInfo and gridData.
						JSONObject jsonObject = new JSONObject(result.getData());
						jsonObject = jsonObject.optJSONObject("data");

						pageInfo = JSONUtil.load(PageInfo.class, jsonObject.optJSONObject("pageInfo"));

						// Reads currentType at reply time, so changing the type while a request is
						// pending parses the reply as the new type.
						switch (currentType) {
							case 404040:
								//商家
								List<ShopBeanNew> shops = JSONUtil.loadList(ShopBeanNew.class, jsonObject.optJSONArray("gridData"));
								if(shops != null && shops.size() > 0) {
									// Load-more appends to the existing adapter. Otherwise a new
									// adapter replaces the list, which resets its scroll position.
									if(loadMore && shopAdapter != null) {
										//结果数据不为空，隐藏无数据页面，打开列表
										shopAdapter.addData(shops);
									} else {
										shopAdapter = new ShopAdapter(MerchantSearchActivity.this);
										listView.setAdapter(shopAdapter);
										shopAdapter.setData(shops);
									}
									// Refreshes the history rows so the saved keyword is included,
									// then the panel is hidden while results show.
									initHistory();
									noResult.setVisibility(View.GONE);
									historyLL.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								} else {
									// An empty page hides the list even during load-more, so
									// earlier pages are hidden too.
									noResult.setText("抱歉哦，没有找到与\"" + pname + "\"相关的内容");
									noResult.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
								break;
							case 505050:
								//商品
								List<GoodsBean> goods = JSONUtil.loadList(GoodsBean.class, jsonObject.optJSONArray("gridData"));
								if(goods != null && goods.size() > 0) {
									if(loadMore && goodsAdapter != null) {
										//结果数据不为空，隐藏无数据页面，打开列表
										goodsAdapter.addData(goods);
									} else {
										goodsAdapter = new GoodsAdapter(MerchantSearchActivity.this);
										listView.setAdapter(goodsAdapter);
										goodsAdapter.setData(goods);
									}
									initHistory();
									historyLL.setVisibility(View.GONE);
									noResult.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								} else {
									noResult.setText("抱歉哦，没有找到与\"" + pname + "\"相关的内容");
									noResult.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
								break;
							case 606060:
								//活动
								List<ActivityBean> activitys = JSONUtil.loadList(ActivityBean.class, jsonObject.optJSONArray("gridData"));
								if(activitys != null && activitys.size() > 0) {
									if(loadMore && activityAdapter != null) {
										//结果数据不为空，隐藏无数据页面，打开列表
										activityAdapter.addData(activitys);
									} else {
										activityAdapter = new ActivitiesAdapter(MerchantSearchActivity.this);
										listView.setAdapter(activityAdapter);
										activityAdapter.setData(activitys);
									}
									initHistory();
									noResult.setVisibility(View.GONE);
									historyLL.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								} else {
									noResult.setText("抱歉哦，没有找到与\"" + pname + "\"相关的内容");
									noResult.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
								break; }
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Called after both outcomes and on the empty-keyword path, so the base list
					// can finish its loading state.
					onLoad();
				}
			});
		} else {
			//搜索框为空
			DialogUtil.showToast("请输入您要搜索的关键字");
			onLoad();
		}

	}

	@Override
	protected boolean needTitle() {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item's class, not currentType, decides which detail screen opens; each one receives
		// the id under Intent.EXTRA_TEXT.
		Object object = parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		if(object instanceof ShopBeanNew) {
			bundle.putString(Intent.EXTRA_TEXT, ((ShopBeanNew)object).getId());
			ActivityUtil.startActivity(this, ShopDetailActivity.class, bundle);
		} else if (object instanceof GoodsBean) {
			bundle.putString(Intent.EXTRA_TEXT, ((GoodsBean)object).getId());
			ActivityUtil.startActivity(this, GoodsDetailActivity.class, bundle);
		} else if (object instanceof ActivityBean) {
			ActivityBean activityBean = (ActivityBean)object;
			// Only on the first open of an unread activity: it is marked "Y", the list is redrawn,
			// and the shared TabFirstFragment.activityCount drops by one.
			if(!activityBean.getIsRead()) {
				activityBean.setIsRead("Y");
				activityAdapter.notifyDataSetChanged();
				TabFirstFragment.activityCount--;
			}
			// The whole bean is passed as Serializable alongside its id.
			bundle.putSerializable(Intent.EXTRA_TEMPLATE, activityBean);
			bundle.putString(Intent.EXTRA_TEXT, activityBean.getId());
			ActivityUtil.startActivity(this, ActivityDetailActivity.class, bundle);
		}
	}
	
}
