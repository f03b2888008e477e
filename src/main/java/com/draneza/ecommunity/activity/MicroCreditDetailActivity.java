/*
 * Shows one loan product's details, fetched by the id in the starting intent's EXTRA_TEXT. The
 * apply button goes through login, then a room-binding check, then a server check, before one of
 * two application screens opens. doInit first sets up two header bars that cross-fade as the page
 * scrolls over the top image, then requests the product. The loaded bean is stored in
 * microCreditDetailBean, which isApplyied and goToApplay both read, so applying does nothing until
 * the load has succeeded.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.bean.MicroCreditDetailBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.NotificationCenter;
import com.draneza.ecommunity.util.NotificationCenter.Notification;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.net.Login.LoginListener;
import com.draneza.ecommunity.util.net.RequestLoader;
import com.draneza.ecommunity.widget.MyScrollView;
import com.draneza.ecommunity.widget.MyScrollView.OnScrollListener;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

//微贷详情
public class MicroCreditDetailActivity extends BaseActivity{

	
	/**
	 * Detail views that loadData fills from the loaded product.
	 */
	@ViewInject(R.id.limitMoneyInfo)
	TextView limitMoneyInfo;
	@ViewInject(R.id.deadLineInfo)
	TextView deadLineInfo;
	@ViewInject(R.id.moneyrate)
	TextView moneyRate;
	@ViewInject(R.id.guaranteeType)
	TextView guaranteeType;
	@ViewInject(R.id.explain)
	TextView explain;
	@ViewInject(R.id.applyCondition)
	TextView applyCondition;
	@ViewInject(R.id.image)
	ImageView image;
	@ViewInject(R.id.name)
	TextView name;
	@ViewInject(R.id.title_first)
	TextView titleFirst;
	@ViewInject(R.id.title_second)
	TextView titleSecond;
	@ViewInject(R.id.title_third)
	TextView titleThird;

	/**
	 * The headers come in pairs: the plain views and the _tra views are cross-faded by the scroll
	 * listener in initTitle, so each control is hidden or wired in both copies.
	 */
	@ViewInject(R.id.air_air_menu)
	LinearLayout airMenu;
	@ViewInject(R.id.air_air_menu_tra)
	LinearLayout airMenuTra;
	@ViewInject(R.id.share_bt)
	ImageView shareBt;
	@ViewInject(R.id.share_bt_tra)
	ImageView shareBtTra;
	@ViewInject(R.id.shopping_car)
	View shoppingCar;
	@ViewInject(R.id.shopping_car_tra)
	View shoppingCarTra;
	@ViewInject(R.id.title_name)
	TextView titleName;
	@ViewInject(R.id.search_icon)
	ImageView searchIcon;
	@ViewInject(R.id.search_icon_tra)
	ImageView searchIconTra;
	
	/**
	 * Scroll distance in pixels over which the two headers fully cross-fade; set in initTitle.
	 */
	float imageHeight;
	/**
	 * Null until loadData succeeds; isApplyied returns early while it is null, so goToApplay never
	 * sees it unset on that path.
	 */
	MicroCreditDetailBean microCreditDetailBean;
	@Override
	protected boolean needTitle() {
		return false;
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_microcredit_detail;
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		
		initTitle();
		loadData();
	}
	
	@OnClick({R.id.apply_mircro_credit_bt})
	public synchronized void onClick(View view) {
		switch (view.getId()) {
		case R.id.apply_mircro_credit_bt:
			//判断是否登录
			if (!UserInfo.getInstance().isOAuthSessionValid()) {
				login();
			}else {
				isApplyied();
			}
			break;

		}
	}
	
	/***
	 * 是否申请过该产品
	 */
	private void isApplyied() {
		if (microCreditDetailBean == null) {
			return;
		}
		// 判断用户是否已绑定房间
		if (!goToBinding()) {
			Map<String, Object> params = new HashMap<String, Object>(1);
			params.put("productId", microCreditDetailBean.getId());
			// Only success leads on to goToApplay, and the String payload is not read; any other
			// outcome is left to ActionListener's own handling.
			action.sendRequest("https://bank.example/ehome/app/version2-2/ifDeal.do", String.class, params, "", new ActionListener<String>() {
				@Override
				protected void onSuccess(BaseResult<String> result) {
					goToApplay();
				}
			});
			
		}
	}
	
	/***
	 * 是否绑定了社区
	 */
	private boolean goToBinding() {
		if (UserInfo.getInstance().boundRooms.getDefaultRoom() == null) {
			// The dialog is posted with runOnUiThread so it is shown on the main thread whichever
			// thread calls this.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 指引到绑定页面
					DialogUtil.showGoToBind(MicroCreditDetailActivity.this, "");
				}
			});
			
			return true;
		}
		
		return false;
	}
	
	/***
	 * 根据不同的类型打开页面
	 */
	final synchronized void goToApplay() {
		Bundle bundle = new Bundle();
		// The whole bean is passed under EXTRA_TEMPLATE for the application screen to read.
		bundle.putSerializable(Intent.EXTRA_TEMPLATE, microCreditDetailBean);
		// Type "1" opens the second-type form; any other type, including null, opens the
		// first-type form.
		if ("1".equals(microCreditDetailBean.getType())) {
			ActivityUtil.startActivity(this, ApplayMicroCreditSecondTypeActivity.class, bundle);
		}else {
			ActivityUtil.startActivity(this, ApplayMicroCreditFirstTypeActivity.class, bundle);
		}
	}
	
	/**
	 * 加载数据
	 */
	private void loadData() {
		Map<String, Object> params = new HashMap<String, Object>(1);
		// A missing extra sends a null id in the request.
		String id = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		params.put("id", id);
		action.sendRequest("https://bank.example/ehome/app/version2-2/getLoanProductById.do", MicroCreditDetailBean.class, params,  this, new ActionListener<MicroCreditDetailBean>() {
			
			protected void onSuccess(BaseResult<MicroCreditDetailBean> result) {
				// Stored before the views are filled so that the apply flow can use it.
				microCreditDetailBean = result.getData();
				limitMoneyInfo.setText(microCreditDetailBean.getLimitMoneyInfo());
				deadLineInfo.setText(microCreditDetailBean.getDeadlineInfo());
				moneyRate.setText(microCreditDetailBean.getMoneyRate());
				guaranteeType.setText(microCreditDetailBean.getGuaranteeType());
				explain.setText(microCreditDetailBean.getExPlain());
				applyCondition.setText(microCreditDetailBean.getApplyCondition());
				name.setText(microCreditDetailBean.getName());
				titleName.setText(microCreditDetailBean.getName());
				// The picture path is appended to the files base address, and default_image is
				// passed as the placeholder.
				RequestLoader.getInstance().displayImage("https://bank.example/ehome/files" + microCreditDetailBean.getPicture(), image, R.drawable.default_image);
				// Type "2" products relabel the three headings as instalment limit, term and rate;
				// other types keep the layout's text.
				if ("2".equals(microCreditDetailBean.getType())) {
					//分期
					titleFirst.setText("分期限额");
					titleSecond.setText("分期期限");
					titleThird.setText("分期利率");
				}
			};
			protected void onError(final BaseResult<MicroCreditDetailBean> result,
					IPageSwitch ips, String text, final Dialog dialog) {
				super.onError(result, ips, text, dialog);
				// needTitle returns false, so the normal title bar is hidden; on error it is shown
				// with a title and a back button.
				titleView.setVisibility(View.VISIBLE);
				titleView.setTitle("微贷");
				titleView.enableLeftBtn(MicroCreditDetailActivity.this);
				
			};
		});
	}

	private void initTitle() {
		shoppingCar.setVisibility(View.GONE);
		shoppingCarTra.setVisibility(View.GONE);
		shareBt.setVisibility(View.GONE);
		shareBtTra.setVisibility(View.GONE);
		searchIcon.setVisibility(View.GONE);
		searchIconTra.setVisibility(View.GONE);
		// Fade distance is 202.5 dp less the status bar height converted to dp, then converted
		// back to px. For example, at density 2 with a 50 px status bar: 202.5 − 25 = 177.5 dp,
		// which is 355 px.
		imageHeight = DensityUtil.dip2px(this, 202.5f - DensityUtil.px2dip(this, Utils.getStatusHeight(this)));
		MyScrollView scrollView = (MyScrollView) findViewById(R.id.scrollView);
		scrollView.setImagePixel((int)imageHeight).setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(int y) {
				// This is the fraction of the fade travelled: y=0 shows only airMenu, and
				// y=imageHeight shows only airMenuTra. For example, y=100 with imageHeight 355
				// gives about 0.28. Only at exactly 1 is airMenu also set to GONE.
				float i = y / imageHeight;
				airMenuTra.setAlpha(i);
				airMenu.setAlpha(1 -i);
				if (i == 1){
					airMenu.setVisibility(View.GONE);
				}else {
					airMenu.setVisibility(View.VISIBLE);
				}
			}
		});
		findViewById(R.id.img_btn_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both back buttons close the page with a slide-out-right transition.
				finish();
				overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			}
		});
		findViewById(R.id.img_btn_back_tra).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			}
		});
	}
	
	private void login() {
		login(new LoginListener() {
			
			@Override
			public void onSuccess() {
				// On login success, a notification carrying the home tab page item goes to
				// listeners of remove_all_page_listen; a failed login does nothing.
				PageItem pageItem = new PageItem("首页", TabFirstFragment.class, true);
				NotificationCenter.getDefaultCenter().send("remove_all_page_listen", new Notification(null, pageItem));
			}
			
			@Override
			public void onFail() {
			}
		});
	}
}
