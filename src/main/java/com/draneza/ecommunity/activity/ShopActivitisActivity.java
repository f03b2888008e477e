/*
 * Lists a shop's activities page by page from the server and opens ActivityDetailActivity for a
 * tapped entry. doInit reads the shop from the intent, attaches the adapter and starts the first
 * load. loadData requests one page using the shared pageInfo, then either replaces or appends the
 * adapter's data.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店活动列表
 */
public class ShopActivitisActivity extends BaseListActivity {

	ActivitiesAdapter adapter;

	private ShopBeanNew shopBean;

	@Override
	protected void doInit(Bundle bundle) {

		super.doInit(bundle);

		// The caller must put a ShopBeanNew under EXTRA_TEMPLATE. Its name titles the screen and
		// its id scopes every request.
		shopBean = (ShopBeanNew) getIntent().getSerializableExtra(
				Intent.EXTRA_TEMPLATE);

		titleView.setTitle(shopBean.getShopName());

		adapter = new ActivitiesAdapter(this);

		listView.setAdapter(adapter);

		loadData(true, false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ActivityBean bean = (ActivityBean) parent.getAdapter().getItem(
						position);

				if (bean != null) {

					// The bean is flagged and the list redrawn at once, so TabFirstFragment's
					// static counter drops only once per entry.
					if (!bean.getIsRead()) {
	
						bean.setIsRead("Y");
						adapter.notifyDataSetChanged();
						TabFirstFragment.activityCount--;
					}

					Bundle bundle = new Bundle();
					// Only the activity id is passed to the detail screen, under EXTRA_TEXT.
					bundle.putString(Intent.EXTRA_TEXT, bean.getActivityId());
					ActivityUtil.startActivity(ShopActivitisActivity.this,
							ActivityDetailActivity.class, bundle);
				}

			}
		});

	}

	@Override
	protected int getContentView() {

		return R.layout.activity_shop_activitis;
	}

	@Override
	protected void loadData(boolean isShowDialog, final boolean loadMore) {

		if (isShowDialog)
			switchLayout(101010);

		Map<String, Object> params = new HashMap<String, Object>(4);

		params.put("shopId", shopBean.getId());
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		params.put("isActivity", "true");

		action.sendRequest("http://app.example/ehome/app/version2-2/getShopActivity.do",
				ActivityBean.class, params, "",
				new ActionListener<ActivityBean>() {

					@Override
					protected void onSuccess(BaseResult<ActivityBean> t) {
						switchLayout(202020);
						List<ActivityBean> datas = t.getDatas();
						// pageInfo is replaced by the server's value, so the next loadMore request
						// uses the paging the server returned.
						pageInfo = t.getPageInfo();
						if (datas != null && datas.size() > 0) 
						{
							if (loadMore)
								adapter.addData(datas);
							else
								adapter.setData(datas);

						}

						else if (!loadMore) {
							setErrorTextView("暂无活动信息");
							switchLayout(303030);
						}

						// Runs on every success path, whether the page was empty, replaced or
						// appended.
						onLoad();
					}
				});
	}

}
