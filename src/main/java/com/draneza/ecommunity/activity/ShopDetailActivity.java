/*
 * Shows one merchant's detail screen. doInit reads the shop id from the launching intent, wires
 * the header buttons and the scroll-driven title fade, then sends three independent requests: the
 * shop record, its goods and its promotions. Only after the shop record arrives does
 * getTheSameShops run, because it needs the record's pid to query similar shops in the user's
 * default area. The loaded shopBean is shared state read by the click handlers and the follow
 * toggle, which flips its attention flag and button background after each successful request. Each
 * list's bottom section is made visible only when its request returns at least one item.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.adapter.ShopAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.NotificationCenter;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.net.Login;
import com.draneza.ecommunity.util.net.RequestLoader;
import com.draneza.ecommunity.widget.FoldAndUpTextView;
import com.draneza.ecommunity.widget.ListMenu;
import com.draneza.ecommunity.widget.MyScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户详情
 */
public class ShopDetailActivity extends BaseActivity {

    //滑动改变透明度的界限
    float imageHeight;

	/**
	 * Views bound by xUtils ViewInject from the activity_shop_detail layout; the code uses them
	 * from doInit onward with no null checks.
	 */
	@ViewInject(R.id.shop_image)
	ImageView shopImage;

	@ViewInject(R.id.shop_name)
	TextView shopName;

	/** 店铺详情列表*/
	ArrayList<PageItem> mItems;
	/**
	 * Holds the ListMenu built from mItems; it is emptied and rebuilt on every shop detail
	 * response.
	 */
	@ViewInject(R.id.container)
	LinearLayout container;

	@ViewInject(R.id.desc)
	FoldAndUpTextView desc;

	@ViewInject(R.id.promt)
	TextView promt;

	@ViewInject(R.id.titlebar_content)
	TextView titleName;

	@ViewInject(R.id.attention)
	Button attentionBtn;

	@ViewInject(R.id.shop_list)
	ListView shopListView;

	@ViewInject(R.id.shipping)
	TextView shipping;

	@ViewInject(R.id.onlinePay)
	TextView onlinePay;

	@ViewInject(R.id.goods_lv)
	ListView goodsListView;


	/**
	 * Promotion list; its adapter is created once in doInit and refilled by getThisShopActivity.
	 */
	@ViewInject(R.id.activity_lv)
	ListView activityListView;

	/**  活动Adapter*/
	ActivitiesAdapter activitiesAdapter;

	/** 商户Id*/
	String shopId;

	/** 商户Bean*/
	ShopBeanNew shopBean;

	/**
	 * Both shopping cart views are hidden in doInit and never shown again here.
	 */
	@ViewInject(R.id.shopping_car)
	View shoppingCar;
	@ViewInject(R.id.shopping_car_tra)
	View shoppingCarTra;

	//默认的空气标题图标
	@ViewInject(R.id.air_menu)
	LinearLayout airMenu;


	//滑动后显示的空气标题图标
	@ViewInject(R.id.air_menu_tra)
	LinearLayout airMenuTra;

	// 获取商户详情
	private void getShopDetail() {
		Map<String, Object> param = new HashMap<String, Object>(1);
		param.put("shopId", shopId);
		// On success this fills the header, info rows and labels, then chains getTheSameShops; on
		// error it only restores a titled header.
		action.sendRequest(
				"https://community.example/ehome/app/version2-2/getShopInfoById.do", ShopBeanNew.class, param, this, new ActionListener<ShopBeanNew>() {
					@Override
					protected void onSuccess(BaseResult<ShopBeanNew> response) {
						// A fresh list on each response, together with removeAllViews below, keeps
						// rows from piling up if the detail is loaded again.
						mItems = new ArrayList<>();
						shopBean = response.getData();

						// The image URL is the files base plus the relative path from getImge,
						// decoded at 720x405 dp, a 16:9 size.
						RequestLoader.getInstance().displayImage("https://community.example/ehome/files" + shopBean.getImge(), shopImage, R.drawable.default_shop,
								DensityUtil.dip2px(getApplicationContext(), 720), DensityUtil.dip2px(getApplicationContext(), 405));
						titleName.setText(shopBean.getShopName());
						shopName.setText(shopBean.getShopName());

						mItems.add(new PageItem(shopBean.getAddress(), R.drawable.icon_list1, null, true, true).setShortLine(true));

						// The phone row carries the description CALLMOBILE, which is handed to
						// ListMenu with the item.
						mItems.add(new PageItem(shopBean.getPhone(), R.drawable.icon_list3, null, false, false).setDescription("CALLMOBILE"));

						container.removeAllViews();
						container.addView(new ListMenu(ShopDetailActivity.this, mItems).showView());

						//店铺详情
						desc.setText(shopBean.getShopIntro() != null ? StringUtil.fromHtml(shopBean.getShopIntro()) : "");

						// A null intro yields empty text instead of passing null to fromHtml.
						promt.setText(shopBean.getIntroduce() != null ? StringUtil.fromHtml(shopBean.getIntroduce()) : "");

						// The button background mirrors the current follow state;
						// sendAttentionRequest swaps the same two drawables.
						if(shopBean.getIsAttention()) {
							attentionBtn.setBackgroundResource(R.drawable.cancel_attention_selector);
						} else {
							attentionBtn.setBackgroundResource(R.drawable.attention_selector);
						}
						// The shipping label is hidden when getShipping() returns true.
						if(shopBean.getShipping()) shipping.setVisibility(View.GONE);
						// When getOnlinePay() is false, the label is restyled in place with new
						// text, background, colour #1fbcd4 and 8 dp side padding.
						if(!shopBean.getOnlinePay()) {

							onlinePay.setText("支持在线预订");
							onlinePay.setBackgroundResource(R.drawable.shape_onlinepay_bg);
							onlinePay.setTextColor(Color.parseColor("#1fbcd4"));
							int padding = DensityUtil.dip2px(ShopDetailActivity.this, 8);
							onlinePay.setPadding(padding, 0, padding, 0);
						}

						// Called only here because it reads shopBean.getPid(), which is null until
						// this response has set shopBean.
						getTheSameShops();
					}

					@Override
					protected void onError(BaseResult<ShopBeanNew> response, IPageSwitch ps, String url, Dialog loadingDialog) {
						super.onError(response, ps, url, loadingDialog);
						titleView.setVisibility(View.VISIBLE);
						titleView.setTitle("商户详情");
					}
				});

	}

	/**
	 * 获取跟本商户同类型的商户
	 */
	final void getTheSameShops() {

		// Page 0 with 5 results, filtered by the shop's pid in the user's default area. The
		// current shop is then removed, so 5 returned shops that include it show as 4.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("areaId", UserInfo.getInstance().getDefaultArea().getId());
		params.put("page", 0);
		params.put("pageSize", 5);
		params.put("sort", shopBean.getPid());
		params.put("shopName", "");
		params.put("orderby", "");
		action.sendRequest("https://community.example/ehome/app/version2-2/getShopList.do", ShopBeanNew.class, params, "", new ActionListener<ShopBeanNew>() {
			@Override
			protected void onSuccess(BaseResult<ShopBeanNew> response) {
				List<ShopBeanNew> shops = response.getDatas();
				if (shops != null) {
					List<ShopBeanNew> list = new ArrayList<ShopBeanNew>(shops.size());
					for (ShopBeanNew sb : shops) {
						// shopId must be non-null here; it comes from the intent in doInit.
						if(!shopId.equals(sb.getId())) {
							list.add(sb);
						}
					}
					shops = list;
				}

				// The section appears only if at least one other shop remains after filtering.
				if (shops != null && shops.size() > 0) {
					findViewById(R.id.shop_list_bottom).setVisibility(View.VISIBLE);

					ShopAdapter shopAdapter = new ShopAdapter(ShopDetailActivity.this);
					shopListView.setAdapter(shopAdapter);
					shopAdapter.setData(shops);
					// Fixes the list's height to the total of its rows so every row is laid out in
					// full.
					Utils.setListViewHeightBasedOnChildren(shopListView);
				}
			}

		});

		// Tapping a shop opens a new ShopDetailActivity with that id in EXTRA_TEXT, which doInit
		// reads back as shopId.
		shopListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopBeanNew shopBean = (ShopBeanNew) parent.getAdapter().getItem(position);
				if(shopBean != null) {
					Bundle bundle = new Bundle();
					bundle.putString(Intent.EXTRA_TEXT, shopBean.getId());
					ActivityUtil.startActivity(ShopDetailActivity.this, ShopDetailActivity.class, bundle);
				}
			}
		});

	}


	//获取该商户的活动
	private void getThisShopActivity() {
		// Asks for the first 3 promotions of this shop, flagged as activities with isActivity Y.
		Map<String, Object> params = new HashMap<String, Object>(4);
		params.put("shopId", shopId);
		params.put("page", 0);
		params.put("pageSize", 3);
		params.put("isActivity", "Y");

		action.sendRequest("https://community.example/ehome/app/version2-2/getShopActivity.do", ActivityBean.class, params, "", new ActionListener<ActivityBean>() {

			@Override
			protected void onSuccess(BaseResult<ActivityBean> response) {
				List<ActivityBean> activises = response.getDatas();
				if (activises != null && activises.size() > 0) {
					findViewById(R.id.activity_list_bottom).setVisibility(View.VISIBLE);
					// Uses the adapter made in doInit, so doInit must create it before calling
					// this method.
					activitiesAdapter.setData(activises);
					Utils.setListViewHeightBasedOnChildren(activityListView);
				}
			}
		});
		activityListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
						ActivityBean ab = (ActivityBean) parent.getAdapter().getItem(pos);
						// The read flag is checked first, so each item sets "Y", refreshes the
						// rows and lowers the shared TabFirstFragment unread count only once.
						if (!ab.getIsRead()) {
							ab.setIsRead("Y");
							//更新未读优惠活动信息数量
							activitiesAdapter.notifyDataSetChanged();
							TabFirstFragment.unReadYouHuiMsg--;
						}

						// The detail screen gets the whole serialized bean plus its id.
						Bundle bun = new Bundle();
						bun.putSerializable(Intent.EXTRA_TEMPLATE, ab);
						bun.putString(Intent.EXTRA_TEXT, ab.getId());
						ActivityUtil.startActivity(ShopDetailActivity.this,
								ActivityDetailActivity.class, bun);
					}
				});
	}

	private void getThisShopGoods() {

		// Requests the first 5 products of this shop.
		Map<String, Object> params = new HashMap<String, Object>(3);
		params.put("shopId", shopId);
		params.put("page", 0);
		params.put("pageSize", 5);

		action.sendRequest("https://community.example/ehome/app/version2-2/getProductByShopId.do", GoodsBean.class, params, "", new ActionListener<GoodsBean>() {
			@Override
			protected void onSuccess(BaseResult<GoodsBean> response) {
				List<GoodsBean> goods = response.getDatas();
				if (goods != null && goods.size() > 0) {
					findViewById(R.id.goods_list_bottom).setVisibility(View.VISIBLE);
					GoodsAdapter goodsAdapter = new GoodsAdapter(ShopDetailActivity.this);
					goodsListView.setAdapter(goodsAdapter);
					goodsAdapter.setData(goods);
					Utils.setListViewHeightBasedOnChildren(goodsListView);
				}
			}

		});

		// Tapping a product opens GoodsDetailActivity with the product id in EXTRA_TEXT.
		goodsListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsBean shopBean = (GoodsBean) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString(Intent.EXTRA_TEXT, shopBean.getId());
				ActivityUtil.startActivity(ShopDetailActivity.this, GoodsDetailActivity.class, bundle);
			}
		});
	}

	/**
	 * Wires two sets of back, search and share buttons, the *_sub ids and the plain ids, with the
	 * same handlers. It also links the scroll view to imageHeight, so doInit must compute
	 * imageHeight first.
	 */
	private void initAirMenuListener() {

		findViewById(R.id.back_sub).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				//退出动画
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
		findViewById(R.id.search_sub).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(ShopDetailActivity.this, MerchantSearchActivity.class);
			}
		});
		findViewById(R.id.share_sub).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share is not implemented here; it only shows a fixed toast.
				DialogUtil.showToast("找张三提供分享内容");
			}
		});
        MyScrollView scrollView = (MyScrollView) findViewById(R.id.new_ScrollView);
        scrollView.setImagePixel((int) imageHeight).setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // With imageHeight 500 and scrollY 250, alpha is 0.5 and both menus are half
                // visible. At exactly 500, alpha is 1 and the default menu is removed from layout.
                float alpha = (float) scrollY / imageHeight ;
                //根据滑倒的距离设置标题图标的透明度
                airMenuTra.setAlpha(alpha);
                airMenu.setAlpha(1- alpha);
                if(alpha == 1) {
                    airMenu.setVisibility(View.GONE);
                } else {
                    airMenu.setVisibility(View.VISIBLE);
                }
            }
        });
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				//退出动画
				overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});
        findViewById(R.id.search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(ShopDetailActivity.this, MerchantSearchActivity.class);
			}
		});
        findViewById(R.id.share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showToast("找张三提供分享内容");
			}
		});

	}

	/**
	 * xUtils routes clicks on these four ids to this method.
	 */
	@OnClick({R.id.attention, R.id.more_activities, R.id.more_good, R.id.join_community})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.attention:  // 关注
				// Ignores rapid repeat taps so one press cannot send two follow toggles.
				if(!Utils.isFastDoubleClick())
					sendAttentionRequest();
				break;
			case R.id.more_activities: // 查看更多活动
				Bundle bundle2 = new Bundle();
				// The more-activities and more-goods screens receive the whole serialized shop
				// bean. The community screen receives its pid with the title "shop".
				bundle2.putSerializable(Intent.EXTRA_TEMPLATE, shopBean);
				ActivityUtil.startActivity(ShopDetailActivity.this, ShopActivitisActivity.class, bundle2);
				break;
			case R.id.more_good: // 查看更多商品
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable(Intent.EXTRA_TEMPLATE, shopBean);
				ActivityUtil.startActivity(ShopDetailActivity.this, ShopsGoodsActivity.class, bundle3);
				break;
			case R.id.join_community:   // 进入周边社区
				Bundle bundle4 = new Bundle();
				bundle4.putString(Intent.EXTRA_TEXT, shopBean.getPid());
				bundle4.putString(Intent.EXTRA_TITLE, "shop");
				ActivityUtil.startActivity(ShopDetailActivity.this, CommunitySurroundingActivity.class, bundle4);
				break;
		}
	}

	/**
	 * Set on each toggle to the toast text and endpoint chosen from the current follow state.
	 */
	private String prompt = null;
	private String requestAddress = null;

	private synchronized void sendAttentionRequest() {
        // Without a valid session this only starts login; no follow request is sent, so the user
        // must tap again after logging in.
        if (!UserInfo.getInstance().isOAuthSessionValid()) {
            login(new Login.LoginListener() {
                @Override
                public void onFail() {
                }

                @Override
                public void onSuccess() {
                    PageItem item = new PageItem("首页", TabFirstFragment.class, true);
                    // After login, posts remove_all_page_listen with a home page item through the
                    // shared notification center.
                    NotificationCenter.getDefaultCenter().send("remove_all_page_listen", new NotificationCenter.Notification(null, item));
                }
            });
        }else if (shopBean != null) {
            Map<String, Object> params = new HashMap<String, Object>(2);
            // style 1 with keyId shopId identifies the followed shop; the endpoint is remove or
            // add depending on the current flag.
            params.put("style", "1");
            params.put("keyId", shopId);
            if(shopBean.getIsAttention()) {
                prompt = "取消关注";
                requestAddress = "https://community.example/ehome/app/version2-2/removeAttention.do";
            }else {
                prompt = "添加关注";
                requestAddress = "https://community.example/ehome/app/version2-2/addAttention.do";
            }

            action.sendRequest(requestAddress, String.class, params, prompt, new ActionListener<String>() {
                @Override
                protected void onSuccess(BaseResult<String> response) {

                    // The flag is read again when the reply arrives and then inverted, so the
                    // flag, button and toast stay in step.
                    if(shopBean.getIsAttention()) {
                        shopBean.setIsAttention("N");
                        attentionBtn.setBackgroundResource(R.drawable.attention_selector);
                        DialogUtil.showToast("取消关注");
                    }else {
                        shopBean.setIsAttention("Y");
                        attentionBtn.setBackgroundResource(R.drawable.cancel_attention_selector);
                        DialogUtil.showToast("关注成功");
                    }
                }
            });
        }
	}

	@Override
	protected void doInit(Bundle args) {
		// 获取商铺ID
		if(ValidateUtils.isEmptyStr(shopId)) shopId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		titleView.setTitle("商户详情");
        // The fade distance is 202.5 dp minus the status bar height in dp, converted to px. At
        // density 2 with a 48 px bar: 24 dp, so 178.5 dp, giving 357 px.
        imageHeight = DensityUtil.dip2px(this, 202.5f - DensityUtil.px2dip(this, Utils.getStatusHeight(this)));
		shoppingCar.setVisibility(View.GONE);
		shoppingCarTra.setVisibility(View.GONE);



        // Must follow the imageHeight line, since the scroll listener divides by it.
        initAirMenuListener();

		// The three requests run independently; the similar-shop query waits on the detail
		// response.
		getShopDetail();
		getThisShopGoods();
		// Created before getThisShopActivity, whose callback calls setData on it.
		activitiesAdapter = new ActivitiesAdapter(ShopDetailActivity.this);
		activityListView.setAdapter(activitiesAdapter);
		getThisShopActivity();
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_shop_detail;
	}

	@Override
	protected boolean needTitle() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sets the shared gesture lock flag each time this screen resumes.
		GestureLock.openGestureLock = true;
	}
}
