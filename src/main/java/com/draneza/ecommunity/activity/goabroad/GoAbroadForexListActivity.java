/*
 * Lists currency rates in a mode taken from the launching intent. Mode 0 shows a selectable list
 * and returns the tapped ForexBean as the result, and mode 1 shows the rates read-only. The list
 * comes from the intent; if it is absent or empty, the screen requests it itself, and
 * ForexListQueryCallback replaces forexList and calls initAdapter again. The adapters read
 * forexList and currencyCode from this activity.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.ForexBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GoAbroadForexListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private RelativeLayout leftPanel;
	private TextView leftTitleText;
	private ListView listView;
	private LinearLayout titleBar;
	private View dividerView;
	private TextView dateText;
	private BaseListAdapter<ForexBean> selectAdapter;// 选择外汇适配器
	private BaseListAdapter<ForexBean> lookAdapter;// 查询外汇适配器
	/**
	 * Read from EXTRA_TITLE, with 0 as the default.
	 */
	private int mode;// 区分查询看的外汇对话框和选择外汇对话框 0表示选择 1是显示
	/**
	 * Package-private so that ForexListQueryCallback can replace it.
	 */
	List<ForexBean> forexList;
	/**
	 * SelectForexAdapter compares every row's code with this value, so selection mode needs it
	 * set.
	 */
	String currencyCode;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_go_abroad_forexlist;
	}

	@Override
	protected void initViews() {
		leftPanel = (RelativeLayout) findViewById(R.id.left_1);
		leftTitleText = (TextView) findViewById(R.id.left_2);
		listView = (ListView) findViewById(R.id.listView);
		titleBar = (LinearLayout) findViewById(R.id.title);
		dividerView = (View) findViewById(R.id.divide);
		dateText = (TextView) findViewById(R.id.date);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		mode = getIntent().getIntExtra(Intent.EXTRA_TITLE, 0);
		currencyCode = getIntent().getStringExtra("CRRCY");
		forexList = getIntent().getParcelableArrayListExtra(Intent.EXTRA_TEXT);

		// The time stamp has no zero padding, so 9:05:07 shows as 9:5:7. MONTH is zero-based,
		// hence the + 1.
		Calendar calendar = Calendar.getInstance();
		StringBuilder sb = new StringBuilder();
		sb.append(calendar.get(Calendar.YEAR)).append("-");
		sb.append(calendar.get(Calendar.MONTH) + 1).append("-");
		sb.append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ");

		sb.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":");
		sb.append(calendar.get(Calendar.MINUTE)).append(":");
		sb.append(calendar.get(Calendar.SECOND));

		dateText.setText(sb.toString());

		if (forexList == null || forexList.size() == 0) {
			// The request is asynchronous, so initAdapter below still runs with the null or empty
			// list. The callback fills it in later.
			requestForexList();// 没有传入列表时重新请求
		}
		// Runs before the branch below so that the adapter for the mode exists when it is set on
		// the ListView.
		initAdapter();

		if (mode == 0) {// 区分对话框的标题
			titleView.setTitle(getString(R.string.selectCoin));
			titleBar.setVisibility(View.GONE);
			dividerView.setVisibility(View.VISIBLE);
			listView.setAdapter(selectAdapter);

		} else {
			titleView.setTitle(getString(R.string.forexquery));
			dividerView.setVisibility(View.GONE);
			titleBar.setVisibility(View.VISIBLE);
			leftPanel.setVisibility(View.GONE);
			leftTitleText.setVisibility(View.VISIBLE);
			listView.setAdapter(lookAdapter);
		}
	}

	/**
	 * Creates the adapter for the mode once and replaces its items on every call, so a second call
	 * from the callback refreshes the list in place. For a mode other than 0 or 1 it does nothing.
	 */
	final void initAdapter() {
		if (mode == 0) {
			if (selectAdapter == null) {
				selectAdapter = new SelectForexAdapter(GoAbroadForexListActivity.this,
						this, R.layout.item_select_forex);
			}
			selectAdapter.replaceItems(forexList);

		} else if (mode == 1) {
			if (lookAdapter == null) {
				lookAdapter = new LookForexAdapter(GoAbroadForexListActivity.this,
						this, R.layout.item_look_forex);
			}
			lookAdapter.replaceItems(forexList);

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Taps do nothing outside selection mode.
		if (mode == 0) {
			Intent intent = new Intent();

			// The result carries the bean that the list's adapter holds at the tapped position.
			Adapter adapter = parent.getAdapter();
			ForexBean forexBean = (ForexBean) adapter.getItem(position);// 获取到外汇item
			intent.putExtra(Intent.EXTRA_TEXT, forexBean);// 把外汇item传回去外汇选择界面
			setResult(RESULT_OK, intent);// 设置返回码
			finish();
		}

	}

	/**
	 * 请求外汇牌价列表
	 */
	private void requestForexList() {
		// Sends the same request as the financial screen, reporting 1001 before posting.
		onError(1001);

		HashMap<String, String> params = new HashMap<>();
		params.put("crrncy", "000");
		httpClient.post(AppConfig.RATE_SEARCH_URL, params, new ForexListQueryCallback(this));
	}
}
