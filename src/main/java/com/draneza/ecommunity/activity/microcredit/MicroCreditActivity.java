/*
 * Lists loan products in a pull-to-refresh grid that is paged and narrowed by three filter menus.
 * Pulling down resets to page 0 and reloads. Pulling up moves to the next page unless the last
 * page info says there is no more. A filter choice stores its code and then starts a pull-down
 * refresh. Every load goes through loadData, and MicroCreditListCallback writes the result back
 * into pageInfo and the adapter.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MicroCreditBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshGridView;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 小微贷主页
 */
public class MicroCreditActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	BaseListAdapter<MicroCreditBean> adapter;
	private GridView				 gridView;
	PullToRefreshGridView   pullRefreshGridView;//下拉刷新上拉加载
	private DoubleDefineDownMenu filterMenu;//筛选器
	/**
	 * Replaced with the page info of each successful list response, so refresh and loadMore always
	 * read the server's latest lastPage and pageCount.
	 */
	PageInfo pageInfo;
	/**
	 * Filter codes set by MicroCreditFilterListener; while one is null, that filter is left out of
	 * the request.
	 */
	String limitMoney = null;
	String deadLine   = null;
	String purpose    = null;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_micro_credit;
	}

	@Override
	protected void initView()
	{
		pullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.gridView);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		// initGridView must run before loadData, because the list callback writes into the
		// adapter it creates.
		initTitle();
		initGridView();
		pageInfo = new PageInfo(0, 10);
		initFilterMenu();
		loadData(true, false);
		
	}

	//标题修改
	private void initTitle()
	{
		titleView.setTitle(getString(R.string.microCredit));
	}

	//刷新监听，加载更多
	private  void initGridView()
	{

		pullRefreshGridView.setPullLoadEnabled(true);
		pullRefreshGridView.setPullRefreshEnabled(true);
		pullRefreshGridView.setOnRefreshListener(new MicroCreditRefreshListener(this));
		adapter = new MicroCreditGridAdapter(this, this, R.layout.item_micro_credit_adapter);
		gridView = pullRefreshGridView.getRefreshableView();
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
	}

	//下拉刷新
	final synchronized void refresh()
	{

		pageInfo.page = 0;
		loadData(false, false);
	}
	
	//加载更多
	final synchronized void  loadMore()
	{

		// Because of short-circuit order, the page counter only moves when lastPage is false.
		// Example: with pageCount 3 and page 1, the increment gives 2, which is below 3, so it
		// loads. From page 2 the counter becomes 3, which is not below 3, so loading stops, and
		// the page stays at 3 until a refresh or a new response resets it.
		if (pageInfo.lastPage || ++pageInfo.page >= pageInfo.pageCount)
		{
			pullRefreshGridView.setHasMoreData(false);
			return;
		}
		pullRefreshGridView.setHasMoreData(true);
		loadData(false,true);
		
	}
	//下拉刷新结束
	final void onRefreshComplete()
	{
		pullRefreshGridView.setLastUpdatedLabel(TextFormatUtil.getCurrentTime());
		pullRefreshGridView.onPullDownRefreshComplete();
		pullRefreshGridView.onPullUpRefreshComplete();
	}

	//筛选器初始化
	private void initFilterMenu()
	{
		filterMenu = new DoubleDefineDownMenu(this, null);
		belowTitleContainer.addView(filterMenu);
		
		// Each menu maps a display label to the code sent to the server, and LinkedHashMap keeps
		// the entries in insertion order. The first entry uses the menu's own title with code "0",
		// and that title is also what MicroCreditFilterListener compares against to tell the menus
		// apart.
		LinkedHashMap<String, String> applayMoneys = new LinkedHashMap<>();
		applayMoneys.put(getString(R.string.applayMoney), "0");
		applayMoneys.put(getString(R.string.applayMoneyFirst), "1");
		applayMoneys.put(getString(R.string.applayMoneySecond), "2");
		applayMoneys.put(getString(R.string.applayMoneyThird), "3");
		applayMoneys.put(getString(R.string.applayMoneyFourth), "4");
		filterMenu.addMenu(applayMoneys, getString(R.string.applayMoney));

		LinkedHashMap<String, String> applayTimes = new LinkedHashMap<>();
		applayTimes.put(getString(R.string.applayYear), "0");
		applayTimes.put(getString(R.string.applayYearFirst), "1");
		applayTimes.put(getString(R.string.applayYearSecond), "2");
		applayTimes.put(getString(R.string.applayYearThird), "3");
		applayTimes.put(getString(R.string.applayYearFourth), "4");
		applayTimes.put(getString(R.string.applayYearFifth), "5");
		filterMenu.addMenu(applayTimes, getString(R.string.applayYear));
		
		LinkedHashMap<String, String> applayWays = new LinkedHashMap<>();
		applayWays.put(getString(R.string.applayWhy), "0");
		applayWays.put(getString(R.string.applayWhyFist), "1");
		applayWays.put(getString(R.string.applayWhySecond), "2");
		applayWays.put(getString(R.string.applayWhyThird), "3");
		applayWays.put(getString(R.string.applayWhyFourth), "4");
		applayWays.put(getString(R.string.applayWhyFifth), "5");
		filterMenu.addMenu(applayWays, getString(R.string.applayWhy));
		
		filterMenu.build();
		filterMenu.setOnSelectListener(new MicroCreditFilterListener(this));
	}

	//提交请求
	private void loadData(boolean isI, boolean isR){
		
		// page and pageSize are always sent, and each filter is sent only when it is non-null; isR
		// is passed to the callback to choose between appending and replacing.
		HashMap<String, Object> params = new HashMap<>();
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		if (deadLine != null)
		{
			params.put("deadLine", deadLine);
		}
		if (limitMoney != null)
		{
			params.put("limitMoney", limitMoney);
		}
		if (purpose != null)
		{
			params.put("purpose", purpose);
		}
		netAction.request("https://e.boc.cn/ehome/app/version2-2/getLoanProductByCondition.do"
				, MicroCreditBean.class, params, this, isI, new MicroCreditListCallback(this, isR));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// The product's id travels as EXTRA_TEXT, which MicroCreditDetailActivity reads to request
		// that product.
		MicroCreditBean item = (MicroCreditBean) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, item.getId());
		ActivityNavigator.startActivity(this, MicroCreditDetailActivity.class, bundle);
	}
}
