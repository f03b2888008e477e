package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.widget.ListMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity implements Serializable{
	private static final long serialVersionUID = 1L;

	@SuppressLint("InflateParams")
	private void initView(){
		List<PageItem> items=new ArrayList<PageItem>(3);
		normalLayout = (LinearLayout) findViewById(R.id.normalLayout);
		normalLayout.removeAllViews();
		items.add(new PageItem("优惠信息", R.drawable.ic_my_youhui, ActivitiyListActivity.class ,"RIGHTTEXT")
				.setImageUrl(TabFirstFragment.unReadYouHuiMsg+ "")
				.setShortLine(true).setFirst(true));
		items.add(new PageItem("物管消息", R.drawable.ic_message_wuguan, MessageCropActivity.class ,"RIGHTTEXT")
				.setImageUrl((TabFirstFragment.unReadZhanMsg + TabFirstFragment.unReadCropMsg) + "")
				.setShortLine(true));
		items.add(new PageItem("银行公告", R.drawable.ic_bank_message, MessageBankActivity.class ,"RIGHTTEXT")
				.setImageUrl(TabFirstFragment.unReadBankMsg + ""));

		final ListMenu menu=new ListMenu(this,items);
		menu.setToOtherListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PageItem item = (PageItem)v.getTag();
				ActivityUtil.startActivity(MessageCenterActivity.this, (Class)item.getPageClz());
			}
		});
		normalLayout.addView(menu.showView());
	}
	@Override
	protected int getContentView() {
		return 0;
	}
	@Override
    protected void doInit(Bundle savedInstanceState) {
    	titleView.setTitle("消息中心");
    }
	@Override
	protected void onResume() {
		super.onResume();
		initView();
	}
}
