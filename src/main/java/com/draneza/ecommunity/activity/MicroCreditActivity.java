/*
 * Lists loan products in a pull-to-refresh grid, filtered by three drop-down menus for amount,
 * term and purpose. doInit wires pull-down to doRefresh and pull-up to doLoadMore, builds the
 * adapter, starts a PageInfo at page 0 with size 10, adds the menus and loads the first page with
 * a dialog. loadData sends the page and any chosen filters, then replaces pageInfo with the
 * server's page info and either replaces or appends the adapter's rows. Tapping a product opens
 * its detail screen with the product id, and a notification posted by that detail screen finishes
 * this activity.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MicroCreditBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.NotificationCenter;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshBase;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshGridView;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 微贷
 */
public class MicroCreditActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.gv_micro_credit)
	PullToRefreshGridView pageGridView;
	/**
	 * Rows are appended on load-more and replaced on refresh or filter change.
	 */
	BaseListAdapter<MicroCreditBean> adapter;
	/**
	 * Replaced by the server's page info after each successful load; doLoadMore and onLoad read
	 * page, pageCount and lastPage from it.
	 */
	PageInfo pageInfo;
	private DoubleDefineDownMenu doubleDownMenu;
	private GridView gridView;
	/**
	 * Filters stay null until chosen in a menu, and null filters are left out of the request.
	 */
	String money = null;
	String date = null;
	String use = null;

	/**
	 * Worked example: with page 0, pageCount 3 and lastPage false, the pre-increment makes page 1,
	 * which is below 3, so page 1 is fetched and appended. From page 2 the increment gives 3, the
	 * test fails, a toast shows, and onLoad sees page equal to pageCount and turns off more data.
	 * When lastPage is true, short-circuiting skips the increment.
	 */
	final synchronized void doLoadMore() {
		if (!pageInfo.lastPage && ++pageInfo.page < pageInfo.pageCount) {
			loadData(false, true);
		} else {
			DialogUtil.showToast(getString(R.string.no_more_data));
			onLoad();
		}
	}

	final synchronized void doRefresh() {
		// Going back to page 0 makes loadData replace the rows with the first page.
		pageInfo.page = 0;
		loadData(false, false);
		onLoad();
	}

	private void initGridView() {
		// Converted from dp to pixels once and shared by every row the adapter binds.
		final int imgWidth = DensityUtil.dip2px(this, 152);
		final int imgHeight = DensityUtil.dip2px(this, 112);
		adapter = new BaseListAdapter<MicroCreditBean>(this,
				R.layout.view_micro_credit_item) {

			@Override
			public void convert(ViewHolder vh, MicroCreditBean item) {
				vh.setText(R.id.tv_micro_credit_item, item.getName());
				// The picture path is concatenated directly onto the base address, with no
				// separator added.
				vh.setImageByUrl(R.id.iv_micro_credit_item,
						"https://e.boc.cn/ehome/files" + item.getPicture(),
						R.drawable.view_default_bg, imgWidth, imgHeight);

			}
		};
		gridView = pageGridView.getRefreshableView();
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
	}

	private void initSpinner() {
		doubleDownMenu = new DoubleDefineDownMenu(this, null);
		titleBelowContainer.addView(doubleDownMenu);

		// LinkedHashMap keeps insertion order, so entries iterate in the order listed; each map's
		// first key repeats the heading passed to addMenu, with value "0".
		LinkedHashMap<String, String> linkedHashMap1 = new LinkedHashMap<String, String>();
		linkedHashMap1.put("贷款金额", "0");
		linkedHashMap1.put("50万以下", "1");
		linkedHashMap1.put("50-300万", "2");
		linkedHashMap1.put("300-1000万", "3");
		linkedHashMap1.put("1000万以上", "4");
		doubleDownMenu.addMenu(linkedHashMap1, "贷款金额");

		LinkedHashMap<String, String> linkedHashMap2 = new LinkedHashMap<String, String>();
		linkedHashMap2.put("贷款期限", "0");
		linkedHashMap2.put("1年以内", "1");
		linkedHashMap2.put("1-3年", "2");
		linkedHashMap2.put("3-5年", "3");
		linkedHashMap2.put("5-10年", "4");
		linkedHashMap2.put("10年以上", "5");
		doubleDownMenu.addMenu(linkedHashMap2, "贷款期限");

		LinkedHashMap<String, String> linkedHashMap3 = new LinkedHashMap<String, String>();
		linkedHashMap3.put("贷款用途", "0");
		linkedHashMap3.put("经营", "1");
		linkedHashMap3.put("购房", "2");
		linkedHashMap3.put("购车", "3");
		linkedHashMap3.put("教育", "4");
		linkedHashMap3.put("一般消费", "5");
		doubleDownMenu.addMenu(linkedHashMap3, "贷款用途");

		doubleDownMenu.commit();
		doubleDownMenu.setOnItemSelect(new DoubleDefineDownMenu.IOnItemSelect() {

			public void onItemClick(String selectValue, String viewText,
					String menuText) {
				// menuText tells which filter changed; the selection's viewText is stored in that
				// field and the list reloads with all current filters.
				if ("贷款金额".equals(menuText)) {
					money = viewText;
				} else if ("贷款期限".equals(menuText)) {
					date = viewText;
				} else if ("贷款用途".equals(menuText)) {
					use = viewText;
				}
				pageGridView.doPullRefreshing(true, 50);
				loadData(false, false);
			}

		});
	}

	private void initTitle() {
		titleView.setTitle("微贷");
	}

	/**
	 * showDialog is passed through to sendRequest; isLoadMore decides append versus replace in the
	 * callback.
	 */
	final void loadData(boolean showDialog, final boolean isLoadMore) {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", pageInfo.page);
		parameter.put("pageSize", pageInfo.pageSize);
		if (date != null) {
			parameter.put("deadLine", date);
		}
		if (money != null) {
			parameter.put("limitMoney", money);
		}
		if (use != null) {
			parameter.put("purpose", use);
		}
		action.sendRequest(
				"https://e.boc.cn/ehome/app/version2-2/getLoanProductByCondition.do",
				MicroCreditBean.class, parameter, this, showDialog,
				new ActionListener<MicroCreditBean>() {

					@Override
					protected void onSuccess(BaseResult<MicroCreditBean> result) {
						pageInfo = result.getPageInfo();
						// An empty result, whether from a refresh or a load-more, switches to the
						// error layout with a no-products message instead of touching the adapter.
						if (result.getDatas().size() > 0) {
							switchLayout(202020);
							if (isLoadMore) {
								adapter.addData(result.getDatas());
							} else {
								adapter.setData(result.getDatas());
							}
						} else {
							setErrorTextView("暂无相关微贷产品");
							switchLayout(303030);
						}
					}
				});
	}

	/**
	 * Stamps the refresh time, ends both pull indicators, and sets whether pull-up may load more
	 * by comparing page with pageCount.
	 */
	private void onLoad() {
		pageGridView.setLastUpdatedLabel(StringUtil.getFreshTime());
		pageGridView.onPullDownRefreshComplete();
		pageGridView.onPullUpRefreshComplete();
		if (pageInfo.page == pageInfo.pageCount) {
			pageGridView.setHasMoreData(false);
		} else {
			pageGridView.setHasMoreData(true);
		}
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		initTitle();
		pageGridView.setPullLoadEnabled(true);
		pageGridView.setPullRefreshEnabled(true);
		pageGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						doRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						doLoadMore();
					}

				});
		initGridView();
		// Has to exist before loadData, which reads page and pageSize; the pull listeners
		// registered above also read it.
		pageInfo = new PageInfo(0, 10);
		initSpinner();
		loadData(true, false);
		// Closes this list when the detail screen posts this key.
		NotificationCenter.getDefaultCenter().on(
				"FROM_MicroCreditDetailActivity_CLOSE_MicroCreditActivity",
				new NotificationCenter.NotificationObserver() {

					public void notify(String key, NotificationCenter.Notification notification) {
						finish();
					}
				});
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_micro_credit;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is taken from the grid's adapter by position, and its id goes into the text
		// extra for the detail screen.
		MicroCreditBean item = (MicroCreditBean) parent.getAdapter()
				.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, item.getId());
		ActivityUtil.startActivity(MicroCreditActivity.this,
				MicroCreditDetailActivity.class, bundle);
	}
}
