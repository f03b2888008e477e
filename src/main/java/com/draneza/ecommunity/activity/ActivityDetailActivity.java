/*
 * Shows one shop activity whose id arrives in the intent's EXTRA_TEXT, fetching it by id and
 * handing the reply to ActivityDetailTask. The phone button offers a call dialog when the shop has
 * a phone number, and the shop link opens ShopDetailActivity with the shop id. The view fields are
 * looked up in initViews. The activity field must be filled from the reply before either button is
 * pressed, because both cases read it.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;

import java.util.HashMap;

public class ActivityDetailActivity extends BaseActivity implements View.OnClickListener {
	private Button phoneButton;
	private String activityId;
	TextView nameText;
    TextView timeText;
    TextView addressText;
    TextView contentText;
    TextView shopNameText;
    ImageView imageView;
    ImageView shopImage;
	ActivityBean activity;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_preferential_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.shopActivityDetal));
		activityId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		// Without an id no request is made; onResult gets code 1003 and an error message instead.
		if(activityId == null){
			onResult(1003, getString(R.string.shopActivityError));
		}else{
			loadData();
		}
	}
	
	@Override
	protected void initViews() {
		imageView = (ImageView)findViewById(R.id.image);
		nameText = (TextView)findViewById(R.id.activity_name);
		timeText= (TextView)findViewById(R.id.activity_time);
		addressText = (TextView)findViewById(R.id.activity_address);
		contentText = (TextView)findViewById(R.id.content);
		shopImage = (ImageView)findViewById(R.id.shop_image);
		shopNameText = (TextView)findViewById(R.id.shop_name);
		phoneButton = (Button)findViewById(R.id.phone);
		phoneButton.setOnClickListener(this);
		findViewById(R.id.to_shop).setOnClickListener(this);
	}
	
	private void loadData() {
		final HashMap<String, Object> map = new HashMap<String, Object>(1);
		map.put("id", activityId);
		netAction.request("https://app.example/ehome/app/version2-2/getActivityById.do", ActivityBean.class, map,
				this, new ActivityDetailTask(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.phone:
			if (!StringUtil.isEmpty(activity.getShopPhone())) {
				DialogUtil.showCallPhoneDialog(this, activity.getShopPhone());
			} 
			break;
		case R.id.to_shop:
			Bundle extras = new Bundle();
			extras.putString(Intent.EXTRA_TEXT, activity.getShopId());
			ActivityNavigator.start(this, ShopDetailActivity.class, extras);
			break;
		}
	}
}
