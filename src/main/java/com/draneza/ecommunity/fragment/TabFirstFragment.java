package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BianMinActivity;
import com.draneza.ecommunity.activity.CalculateMoneyActivity;
import com.draneza.ecommunity.activity.CommunityAffairsActivity;
import com.draneza.ecommunity.activity.EasyBusinessFinanceActivity;
import com.draneza.ecommunity.activity.ForeignApartmentActivity;
import com.draneza.ecommunity.activity.GoWhereActivity;
import com.draneza.ecommunity.activity.JiuYiGuaHaoActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.activity.MyAttentionCommunityActivity;
import com.draneza.ecommunity.activity.PayBindingActivity;
import com.draneza.ecommunity.activity.PayUnBindingActivity;
import com.draneza.ecommunity.activity.RepairBindingActivity;
import com.draneza.ecommunity.activity.RepairUnBindingActivity;
import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.activity.VoteListActivity;
import com.draneza.ecommunity.activity.WebViewActivity;
import com.draneza.ecommunity.activity.businesscircle.OtherShopActivity;
import com.draneza.ecommunity.activity.goabroad.GoAbroadFinancialActivity;
import com.draneza.ecommunity.activity.message.GongGaoActivity;
import com.draneza.ecommunity.activity.message.MessageCenterActivity;
import com.draneza.ecommunity.activity.microcredit.AiJiaActivity;
import com.draneza.ecommunity.activity.microcredit.MicroCreditActivity;
import com.draneza.ecommunity.activity.microcredit.MicroCreditDetailActivity;
import com.draneza.ecommunity.activity.movement.MovementListActivity;
import com.draneza.ecommunity.activity.thethirdparty.GateControlSystemActivity;
import com.draneza.ecommunity.activity.thethirdparty.OtherShopListActivity;
import com.draneza.ecommunity.bean.AdvertBean;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.BannerBean;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.bean.FunctionLocationBean;
import com.draneza.ecommunity.bean.HomeServiceBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.SignUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.MyGridView;
import com.draneza.ecommunity.widget.bannerview.BannerView;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;
import com.draneza.ecommunity.widget.pullrefresh.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 首页
 */
public class TabFirstFragment extends BaseFragment implements View.OnClickListener{

	private PullToRefreshScrollView pullRefreshScrollView;
	private ScrollView innerScrollView;
	/** 首页部分 */
	private TextView areaNameView;
	private BannerView<BannerBean> bannerView;
	private MyGridView gridView;
	View itemView;
	/** 其他商家 */
	private View otherShopContainer;
	private ImageView oneOtherShopImage;
	
	
	TextView noticeCountView;
	TextView voteCountView;
	View feeIcon;
	TextView feeName;
	TextView communityActivityCountView;
	
	TextView homeServiceNameView;
	
	List<FunctionBean> functions;
	HomeServiceBean homeService;
	List<FunctionBean> otherShops;
	String tabTitle;
	View msgDot;
	/**
	 * These counts are static, so they are shared by all instances and survive recreation of the
	 * fragment. onResume reads them to decide whether the message dot is shown.
	 */
	public static int noticeCount, bankMessageCount, stationLetterCount, activityCount;
	
	/** 首页天气 */
	TextView weatherView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab_first;
	}
	
	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		areaNameView = (TextView) findViewById(R.id.area_name);
		msgDot = findViewById(R.id.msg_dot);
		weatherView = (TextView) findViewById(R.id.weather);
		pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
		// Pull-to-refresh is turned off; the wrapper is used only as a scroll container.
		pullRefreshScrollView.setPullRefreshEnabled(false);
		innerScrollView = (ScrollView) pullRefreshScrollView.getRefreshableView();
		// Inflating against the parent with attachToRoot false gives itemView layout params
		// without adding it there. It is then added to the inner ScrollView.
		itemView = LayoutInflater.from(activity).inflate(R.layout.item_fragment_tab_first, pullRefreshScrollView, false);
		innerScrollView.addView(itemView);
		bannerView = (BannerView) itemView.findViewById(R.id.banner_view);
		gridView = (MyGridView) itemView.findViewById(R.id.my_grid_view);
		// This keeps the grid from taking focus inside the scroll view, which would otherwise
		// scroll the page to the grid on load.
		gridView.setFocusable(false);
		homeServiceNameView = (TextView) itemView.findViewById(R.id.home_service_name);
		otherShopContainer = itemView.findViewById(R.id.other_shop_container);
		oneOtherShopImage = (ImageView) itemView.findViewById(R.id.one_other_shop);
		noticeCountView = (TextView) itemView.findViewById(R.id.community_notes_count);
		voteCountView = (TextView) itemView.findViewById(R.id.community_vote_count);
		communityActivityCountView = (TextView) itemView.findViewById(R.id.community_activity_count);
		feeIcon = itemView.findViewById(R.id.fee_icon);
		feeName = (TextView) itemView.findViewById(R.id.fee_name);
		otherShopContainer.setOnClickListener(this);
		oneOtherShopImage.setOnClickListener(this);
		areaNameView.setOnClickListener(this);
		findViewById(R.id.msg).setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		itemView.findViewById(R.id.notice_container).setOnClickListener(this);
		itemView.findViewById(R.id.vote_container).setOnClickListener(this);
		itemView.findViewById(R.id.activity_container).setOnClickListener(this);
		itemView.findViewById(R.id.repair_container).setOnClickListener(this);
		itemView.findViewById(R.id.fee_container).setOnClickListener(this);
		itemView.findViewById(R.id.yellow_container).setOnClickListener(this);
		itemView.findViewById(R.id.shop_container).setOnClickListener(this);
		itemView.findViewById(R.id.other_shop_container).setOnClickListener(this);
		itemView.findViewById(R.id.home_service_container).setOnClickListener(this);
		itemView.findViewById(R.id.second_hand_conatiner).setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		initErrorView();
		requestAppConfig();
		requestAdverts();
		requestCommitteeInfo();
		requestCostRoomIds();
		requestUnreadCount();
		requestInfoCount();
		requestWeather();
		tabTitle = getString(R.string.tabFirstName);
	}
	
	private void initErrorView() {
		// An empty area title shows the select-area prompt instead.
		if(!TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getTitle())){
			areaNameView.setText(AppSession.getInstance().getAttentionArea().getTitle());
		}else{
			areaNameView.setText(getString(R.string.pleaseSelectArea));
		}
		// Logged-in users see the message entry, and others see the login button. The two are
		// never visible together.
		if (AppSession.getInstance().isLoggedIn()) {
			findViewById(R.id.login).setVisibility(View.GONE);
			findViewById(R.id.msg_container).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.login).setVisibility(View.VISIBLE);
			findViewById(R.id.msg_container).setVisibility(View.GONE);
		}
	}
	
	private void requestAppConfig() {
		HashMap<String, Object> param = new HashMap<String, Object>(1);
		AttentionAreaBean area = AppSession.getInstance().getAttentionArea();
		param.put("branchId", area.getBranchCode());
		param.put("provinceId", area.getProvinceCode());
		param.put("cityId", area.getCityCode());
		param.put("areaId", area.getId());
		requestAction.request("https://api.example/ehome/app/version2-4/getAppConfig.do", String.class, param, this, new HomeFunctionCallback(this));
	}
	
	final void loadFunctionPages() {
		String language = PrefsUtil.getString(activity, "language");
		String defaultLanguage = Locale.getDefault().getLanguage();
		// Chinese names are used only when a stored language is "chinese", or when none is stored
		// and the system language contains "zh". Every other case uses getEnglishName().
		if (TextUtils.isEmpty(language) && defaultLanguage.contains("zh")) {
			language = "chinese";
		}
		ArrayList<PageItem> pages = new ArrayList<PageItem>();
		// functions must be set before this runs. A function appears only if its code has an entry
		// in functionLocations or it is flagged as a shop. Any other code is dropped from the
		// grid.
		for (FunctionBean fun : functions) {
			String itemName = fun.getName();
			if (!"chinese".equals(language)) {
				itemName = fun.getEnglishName();
			}
			if (functionLocations.containsKey(fun.getCode())) {
				FunctionLocationBean location = functionLocations.get(fun.getCode());
				PageItem item = new PageItem(itemName, location.getClassName());
				item.setImageUrl(fun.getIcon());
				item.setLogin(fun.getIsLogin());
				// A fixed description from functionLocations takes precedence over the server's
				// showUrl.
				if (TextUtils.isEmpty(location.getDesc())) {
					item.setDescription(fun.getShowUrl());
				} else {
					item.setDescription(location.getDesc());
				}
				item.setKey(fun.getKey());
				pages.add(item);
			} else if (fun.getIsShop()) {
				PageItem item = new PageItem(itemName, OtherShopActivity.class);
				item.setImageUrl(fun.getIcon());
				item.setLogin(fun.getIsLogin());
				item.setDescription(fun.getShowUrl());
				item.setKey(fun.getKey());
				item.setCode(fun.getCode());
				pages.add(item);
			}
		}
		gridView.setData((MainActivity) activity, pages);
	}
	
	/**
	 * 更新其他商家详情
	 */
	final void updateOtherShopEntry() {
		// With exactly one shop, its icon opens it directly. With zero or several, the container
		// is shown, and it opens the list screen with otherShops as it is, even if empty.
		// otherShops must be non-null before this is called.
		if (otherShops.size() == 1) {
			oneOtherShopImage.setVisibility(View.VISIBLE);
			otherShopContainer.setVisibility(View.GONE);
			ImageLoader.loadImageWithPlaceholderForFragment(this, oneOtherShopImage,
					otherShops.get(0).getIcon(),
					R.drawable.default_listview_image);
		} else {
			oneOtherShopImage.setVisibility(View.GONE);
			otherShopContainer.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 请求广告信息
	 */
	private void requestAdverts() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("areaid", AppSession.getInstance().getAttentionArea().getId());
		param.put("branchid", AppSession.getInstance().getAttentionArea().getBranchCode());
		String url = "https://api.example/ehome/app/version2-2/getAdvert.do";
		requestAction.request(url, AdvertBean.class, param, "",
				new HomeAdvertCallback(this));
	}
	
	final void showBanners(AdvertBean advDomain) {
		List<BannerBean> banners = new ArrayList<BannerBean>();
		// A null advert still reaches setPages with an empty list, which clears any previous
		// banners. Banners appear in a fixed order: head adverts, then the single area advert,
		// then branch adverts.
		if (advDomain != null) {
			if (advDomain.getHeadAdver() != null) {
				banners.addAll(advDomain.getHeadAdver());
			}
			if (advDomain.getAreaAdver() != null) {
				banners.add(advDomain.getAreaAdver());
			}
			if (advDomain.getBranchAdver() != null) {
				banners.addAll(advDomain.getBranchAdver());
			}
		}
		{
			bannerView
					.setPages(new HomeBannerFactory(this), banners)
					.setPageIndicator(new int[] {
							R.drawable.icon_dot_normal,
							R.drawable.icon_dot_facused })
					.setPageTransformer(BannerView.Transformer.DefaultTransformer);
		}
	}
	

	/**
	 * 调用接口获取用户所绑定的房间的未读数量
	 */
	private void requestUnreadCount() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The four comma lists below are sent in parallel. Position i in each list belongs to the
		// same room, so they must stay in loop order.
		param.put("type", "0,1,3,4");
		List<RoomBean> roomList = AppSession.getInstance().boundRooms
				.getBoundList();
		// With no bound rooms, no request is made, and the static counts keep whatever values they
		// already hold.
		if (roomList == null || roomList.size() == 0) {
			return;
		}
		StringBuilder roomIds = new StringBuilder();
		StringBuilder areaIds = new StringBuilder();
		StringBuilder flags = new StringBuilder();
		StringBuilder branchIds = new StringBuilder();
		for (RoomBean room : roomList) {
			roomIds.append(room.getRoomId()).append(",");
			areaIds.append(room.getAreaId()).append(",");
			flags.append(room.getFlag()).append(",");
			branchIds.append(room.getBranchCode()).append(",");
		}
		// The loop leaves a trailing comma after every value, so the text is cut at the last
		// comma. For example, rooms "a" and "b" build "a,b,", which is sent as "a,b". The
		// empty-list return above guarantees a comma exists; otherwise lastIndexOf would give -1
		// and substring would throw.
		param.put("roomId", roomIds.substring(0, roomIds.lastIndexOf(",")));
		param.put("areaId", areaIds.substring(0, areaIds.lastIndexOf(",")));
		param.put("flag", flags.substring(0, flags.lastIndexOf(",")));
		param.put("branchId", branchIds.substring(0, branchIds.lastIndexOf(",")));
		String url = "https://api.example/ehome/app/version2-2/getUnReadCount.do";

		requestAction.request(url, String.class, param, "",
				new HomeCountCallback(this));
	}
	
	/**
	 * 调用接口请求首页的信息数量
	 */
	private void requestInfoCount() {
		// Without a selected area id, no info counts are requested.
		if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea()
				.getId())) {
			return;
		}
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("type", "0,1,2");
		param.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		requestAction.request("https://api.example/ehome/app/version2-4/getInfoCount.do",
				String.class, param, "", new HomeNumberCallback(this));

	}
	
	private void requestCommitteeInfo() {
		// Without a selected area id, the committee request is skipped, and homeService keeps its
		// previous value.
		if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getId())) {
			return;
		}
		HashMap<String, Object> param = new HashMap<String, Object>(1);
		param.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		requestAction.request(
				"https://api.example/ehome/app/version2-4/getCommitteeByAreaId.do",
				HomeServiceBean.class, param, "", new HomeServiceCallback(this));
		
	}
	
	private void requestWeather() {
		//获取天气编号
		String wcode = null;
		if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getId())) {
			// With no area selected, a stored weather code is used instead. The empty default
			// means no weather request is made.
			wcode = PrefsUtil.getStringOrDefault(activity, "notSelectAreaWeatherCode", "");
		} else {
			wcode = AppSession.getInstance().getAttentionArea().getWcode();
		}
		
		if (!TextUtils.isEmpty(wcode)) {
			Date currentDate = new Date();
			StringBuilder url = new StringBuilder();
			url.append("http://open.weather.com.cn/data/");
			url.append("?areaid=").append(wcode);
			url.append("&type=").append("forecast_v");
			// The timestamp is twelve digits, year down to minute. It is part of the signed URL,
			// so the signature only matches a request built with that same moment.
			url.append("&date=").append(TextFormatUtil.formatDate(currentDate,"yyyyMMddHHmm"));
					
			String key = url.toString() + "&appid=" + AppConfig.WEATHER_KEY;
			key = SignUtil.sign(key, AppConfig.WEATHER_SECRET);
			
			// substring(0,6) throws if WEATHER_KEY is shorter than six characters.
			url.append("&appid=").append(AppConfig.WEATHER_KEY.substring(0,6));
			url.append("&key=").append(key);
			
			Logger.info("weather url = " + url.toString());
			requestAction.requestByCode(3002, url.toString(), null, new WeatherCallback(this));
		}
	}
	
	/**
	 * 请求缴费房间ID列表
	 */
	private void requestCostRoomIds() {
		// Cost room ids are requested only for a logged-in user.
		if(AppSession.getInstance().isLoggedIn()){
			String url = "https://api.example/ehome/app/version2-2/getCostRoomIdList.do";
			requestAction.request(url, String.class, null, "", new ForeignApartmentCallback(this));
		}
	}
	

	@Override
	protected boolean showTitleBar() {
		return false;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		switch (v.getId()) {
		case R.id.notice_container:
			ActivityNavigator.startActivity(activity, GongGaoActivity.class);
			break;
		case R.id.vote_container:
			data.putString(Intent.EXTRA_TEXT, "");
			ActivityNavigator.startActivityWithExtras(activity, VoteListActivity.class, data);
			break;
		case R.id.activity_container:
			data.putString(Intent.EXTRA_TEXT, "0");
			ActivityNavigator.startActivityWithExtras(activity, MovementListActivity.class, data);
			break;
		case R.id.area_name:
			if (AppSession.getInstance().isLoggedIn()) {
				ActivityNavigator.startActivity(activity, MyAttentionCommunityActivity.class);
			} else {
				data.putString(Intent.EXTRA_TEXT, "1");
				ActivityNavigator.startActivityWithExtras(activity, SelectAttentionCommunityActivity.class, data);
			}
			break;
		case R.id.repair_container:
			// The binding screen opens only when the user is logged in and has at least one bound
			// room. Every other case goes to the unbinding screen.
			if (AppSession.getInstance().isLoggedIn()&&AppSession.getInstance().boundRooms.getBoundList().size()!=0) {
				ActivityNavigator.startActivity(activity, RepairBindingActivity.class);
			} else {
				ActivityNavigator.startActivity(activity, RepairUnBindingActivity.class);
			}
			break;
		case R.id.msg:
			ActivityNavigator.startActivity(activity, MessageCenterActivity.class);
			break;
		case R.id.fee_container:
			if(AppSession.getInstance().foreignApartmentOpened){
				ActivityNavigator.startActivity(activity,ForeignApartmentActivity.class);
			}else{
				if (AppSession.getInstance().isLoggedIn()&&AppSession.getInstance().boundRooms.getBoundList().size()!=0) {
					ActivityNavigator.startActivity(activity, PayBindingActivity.class);
				} else {
					ActivityNavigator.startActivity(activity, PayUnBindingActivity.class);
				}
			}
			
			break;
		case R.id.login:
			gotoLogin();
			break;
		case R.id.yellow_container:
			DialogUtil.showToast( "该功能还未上线，敬请期待");
			break;
		case R.id.shop_container:
			data.putInt(Intent.EXTRA_TITLE, 4002);
			ActivityNavigator.startActivityWithExtras(activity, LeftAndRightOptionActivity.class,
					data);
			break;
		case R.id.home_service_container:
			data.putSerializable(Intent.EXTRA_TEMPLATE, homeService);
			ActivityNavigator.startActivityWithExtras(activity, CommunityAffairsActivity.class, data);
			break;
		case R.id.one_other_shop:
			// This is reached only from oneOtherShopImage, which is visible only when otherShops
			// holds exactly one entry. Calling it from anywhere else could index an empty list.
			FunctionBean item = otherShops.get(0);
			// A shop that requires login sends a logged-out user to log in first, instead of
			// opening the shop.
			if (item.getIsLogin() && !AppSession.getInstance().isLoggedIn()) {
				gotoLogin();
			} else {
				data.putString(Intent.EXTRA_TITLE, item.getName());
				data.putString(Intent.EXTRA_TEXT, item.getShowUrl());
				data.putString(Intent.EXTRA_TEMPLATE, item.getKey());
				data.putString("code", item.getCode());
				ActivityNavigator.startActivityWithExtras(activity, OtherShopActivity.class, data);
			}
			break;
		case R.id.other_shop_container:
			data.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) otherShops);
			ActivityNavigator.startActivityWithExtras(activity, OtherShopListActivity.class, data);
			break;
		case R.id.second_hand_conatiner:
			data.putInt(Intent.EXTRA_TITLE, 4005);
			ActivityNavigator.startActivityWithExtras(activity, LeftAndRightOptionActivity.class,
					data);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rotation runs every 3000 ms only while the fragment is resumed. onPause stops it, so the
		// two calls must stay paired.
		bannerView.startTurning(3000L);
		// The dot appears when the sum of the four counts is positive. Negative counts could
		// cancel out positive ones.
		if(noticeCount + stationLetterCount + bankMessageCount + activityCount > 0){
			msgDot.setVisibility(View.VISIBLE);
		}else{
			msgDot.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This stops the rotation started in onResume, so the banner does not keep turning while
		// the fragment is paused.
		bannerView.stopTurning();
	}
	
	private void gotoLogin() {
		activity.requestLogin(new HomePageNavigationAction(this));
	}
	
	/**
	 * 功能编码对应的跳转页面
	 */
	private HashMap<String, FunctionLocationBean> functionLocations = new HashMap<String, FunctionLocationBean>();
	{
		functionLocations.put("aj_1003",
				new FunctionLocationBean(AiJiaActivity.class, "17"));// 爱家服务
		functionLocations.put("jk_1004",
				new FunctionLocationBean(JiuYiGuaHaoActivity.class));// 就医挂号
		functionLocations.put("lc_1005",
				new FunctionLocationBean(EasyBusinessFinanceActivity.class, AppConfig.USER_CENTER_URL));// 理财
		functionLocations.put("jf_1006",
				new FunctionLocationBean(BianMinActivity.class));// 便民缴费
		functionLocations.put("cx_1007", 
				new FunctionLocationBean(GoWhereActivity.class, "goWhere"));// 出行订票
		functionLocations.put("wd_1008",
				new FunctionLocationBean(MicroCreditActivity.class));// 微贷
		functionLocations.put("yd_1009",
				new FunctionLocationBean(MicroCreditDetailActivity.class, "14"));
		functionLocations.put("amt_1010",
				new FunctionLocationBean(LeftAndRightOptionActivity.class, "bank"));
		functionLocations.put("jr_1013",
				new FunctionLocationBean(GoAbroadFinancialActivity.class));// 出国金融
		functionLocations.put("yf_1015",
				new FunctionLocationBean(AiJiaActivity.class, "16"));// 爱家服务
		functionLocations.put("mj_1016",
				new FunctionLocationBean(GateControlSystemActivity.class).setDesc("http://gate.example/app/ecommunity/index.do").setKey("YOUR_GATE_KEY"));// 门禁系统
		functionLocations.put("jz_1018",
				new FunctionLocationBean(CalculateMoneyActivity.class));// 算钱
		functionLocations
				.put("bk_1019",
						new FunctionLocationBean(
								WebViewActivity.class,
								"https://card.example/apply/mobile/index?channelId=2&customerId=4900037"));// 办卡
	}
	
	/**
	 * One holder owns one ImageView. createView must run before bindView, or imageView is null.
	 */
	static class BannerHolder implements PageAdapter.PageHolder<BannerBean> {

		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			return imageView;
		}

		@Override
		public void bindView(Context context, int index, BannerBean data) {
			// A non-zero local drawable id takes precedence over picUrl. Only when it is zero is
			// the image loaded from the network with a placeholder.
			if (data.getIcon() != 0) {
				imageView.setImageResource(data.getIcon());
			} else {
				ImageLoader.loadImageWithPlaceholder(context, imageView,
						data.getPicUrl(), R.drawable.default_banner);
			}
			// A new listener is set on every bind, so a recycled view always opens the banner it
			// currently shows.
			imageView.setOnClickListener(new BannerClickListener(this, data, context));
		}
	}
	
}
