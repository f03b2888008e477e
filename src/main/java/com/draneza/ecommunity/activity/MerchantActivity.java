/*
 * Builds the business page for the user's default area from three parts: a fixed grid of six shop
 * categories, a row of up to three shops from the shop-list request, and a list of activity goods
 * from the product request. doInit first checks that the default area has an id. Without one, it
 * shows an error and a button that opens community selection and finishes this activity. Otherwise
 * it creates the shared LayoutInflater and fills the three parts. Taps open the category listing,
 * shop detail, goods detail, discount goods or search screens, passing ids through Bundle extras.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.activity.businesscircle.DiscountGoodsActivity;
import com.draneza.ecommunity.activity.businesscircle.GoodsDetailActivity;
import com.draneza.ecommunity.activity.businesscircle.ShopDetailActivity;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.net.RequestLoader;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams")
// activity_merchant is shared with businesscircle.BusinessCircleActivity, so the ids are its ids.
public class MerchantActivity extends BaseActivity {
	@ViewInject(R.id.shop_type_container)
	LinearLayout shopTypeContainer;
	@ViewInject(R.id.scroll_view)
	ScrollView scrollView;
	@ViewInject(R.id.shop_container)
	LinearLayout shopContainer;
	@ViewInject(R.id.listView)
	ListView listView;
	/**
	 * Assigned only in doInit's non-error branch, before the init methods that inflate items with
	 * it.
	 */
	LayoutInflater inflater;
	/**
	 * Holds six fixed categories, and each PageItem's description carries the category code sent
	 * on tap.
	 */
	private List<PageItem> shopTypes;

	private void initGoodsContainer() {
		// Asks for page 0 with at most 10 goods and isActivity "Y".
		HashMap<String, Object> param = new HashMap<String, Object>(5);
		param.put("pageSize", 10);
		param.put("page", 0);
		param.put("areaId", UserInfo.getInstance().getDefaultArea().getId());
		param.put("sort", "");
		param.put("isActivity", "Y");

		action.sendRequest("http://app.example/ehome/app/version2-2/getProductByArea.do", GoodsBean.class,
				param, "", new ActionListener<GoodsBean>() {

					@Override
					protected void onSuccess(BaseResult<GoodsBean> baseResult) {
						List<GoodsBean> goodsList = baseResult.getDatas();

						// The goods section becomes visible only for a non-empty list, and each
						// response gets a new GoodsAdapter.
						if (goodsList != null && goodsList.size() > 0) {
							findViewById(R.id.goods_ll).setVisibility(
									View.VISIBLE);
							GoodsAdapter adapter = new GoodsAdapter(
									MerchantActivity.this);
							listView.setAdapter(adapter);
							adapter.addData(goodsList);
							// Called after addData, so the adapter already holds the rows.
							Utils.setListViewHeightBasedOnChildren(listView);
						}
						// Runs whether or not goods arrived and returns the scroll view to the
						// top.
						scrollView.fullScroll(ScrollView.FOCUS_UP);
					}

				});
	}

	private void initShopContainer() {
		// These pixel bounds are passed to the image loader for every shop logo.
		final int maxWidth = DensityUtil.dip2px(this, 100);
		final int maxHeight = DensityUtil.dip2px(this, 74);

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("areaId", UserInfo.getInstance().getDefaultArea().getId());
		param.put("page", 0);
		// Requests page 0 with at most 3 shops, matching the three cells of the row.
		param.put("pageSize", 3);

		action.sendRequest("http://app.example/ehome/app/version2-2/getShopList.do", ShopBeanNew.class,
				param, "", new ActionListener<ShopBeanNew>() {
					@Override
					public void onSuccess(BaseResult<ShopBeanNew> baseResult) {
						List<ShopBeanNew> shops = baseResult.getDatas();

						// One dp in pixels, truncated to an int; at density 3.0 this is 3.
						int margin = (int) (1.0f * DensityUtil
								.getDisplayMetrics(MerchantActivity.this).density);
						// Screen width minus four margins, split into thirds: a screen 1080 px
						// wide at density 3 gives (1080 - 12) / 3 = 356 px square cells.
						int shopWidth = (DensityUtil
								.getDisplayMetrics(MerchantActivity.this).widthPixels - margin * 4) / 3;
						// This one LayoutParams object is passed to addView for every shop item,
						// so all items share its size and left margin.
						LayoutParams params = new LayoutParams(shopWidth,
								shopWidth);

						if (shops != null && shops.size() != 0) {
							findViewById(R.id.shop_ll).setVisibility(
									View.VISIBLE);

							// pad the row with placeholder shops
							if (shops.size() < 3) {
								// If one shop is returned, i runs from 1 to 2 and two placeholders
								// are appended, giving three cells.
								for (int i = shops.size(); i < 3; i++) {
									shops.add(new ShopBeanNew()
											.setShopName("虚位以待"));
								}
							}

							for (int i = 0; i < shops.size(); i++) {
								params.leftMargin = margin;
								View item = inflater.inflate(
										R.layout.community_selling_item, null);
								((TextView) item.findViewById(R.id.tv_name_goods))
										.setText(shops.get(i).getShopName());

								ImageView logo = (ImageView) item
										.findViewById(R.id.iv_goods);
								logo.getLayoutParams().width = shopWidth;
								// The logo keeps the cell width but is 30 dp shorter than the
								// cell.
								logo.getLayoutParams().height = shopWidth
										- DensityUtil.dip2px(
												MerchantActivity.this, 30);
								RequestLoader.getInstance().displayImage(
										"https://app.example/ehome/files" + shops.get(i)
												.getLogo(), logo,
										R.drawable.nail, maxWidth, maxHeight);
								shopContainer.addView(item, params);
								// The tag holds the shop so the click listener can read it back
								// from the view.
								item.setTag(shops.get(i));
								item.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										ShopBeanNew s = (ShopBeanNew) v
												.getTag();
										// Placeholders are recognised only by their name, so any
										// shop with that exact name gets the toast instead of
										// opening its detail.
										if ("虚位以待".equals(s.getShopName())) {
											DialogUtil.showToast("该店铺位置虚位以待，期待您的加入");
										} else {
											Bundle bundle = new Bundle();
											// EXTRA_TEXT carries the shop id and EXTRA_TITLE
											// carries its pid.
											bundle.putString(Intent.EXTRA_TEXT,
													s.getId());
											bundle.putString(Intent.EXTRA_TITLE,
													s.getPid());
											ActivityUtil.startActivity(
													MerchantActivity.this,
													ShopDetailActivity.class,
													bundle);
										}
									}
								});
							}
						} else {
							// A null or empty result hides the whole shop section.
							findViewById(R.id.shop_ll).setVisibility(
									View.GONE);
						}
					}
				});
	}

	private void initShopTypeContainer() {
		shopTypes = new ArrayList<PageItem>(6);
		shopTypes.add(new PageItem("酒店会所", null, R.drawable.ic_hotel)
				.setDescription("PC1001"));
		shopTypes.add(new PageItem("休闲娱乐", null, R.drawable.ic_happy_wanjoy)
				.setDescription("PC1002"));
		shopTypes.add(new PageItem("生活服务", null, R.drawable.ic_life)
				.setDescription("PC1003"));
		shopTypes.add(new PageItem("餐饮美食", null, R.drawable.ic_fine_foid)
				.setDescription("PC1004"));
		shopTypes.add(new PageItem("时尚购物", null, R.drawable.ic_shopping)
				.setDescription("PC1005"));
		shopTypes.add(new PageItem("汽车服务", null, R.drawable.ic_caraccessories)
				.setDescription("PC1006"));

		// Each cell is a third of the screen width and 90 dp high, for example 360 px wide on a
		// 1080 px screen.
		int maxItemWidth = DensityUtil.getDisplayMetrics(this).widthPixels / 3;
		int maxItemHeight = DensityUtil.dip2px(this, 90);
		LinearLayout itemContainer = null;
		for (int i = 0; i < shopTypes.size(); i++) {
			LayoutParams params = new LayoutParams(maxItemWidth,
					maxItemHeight);

			// A new horizontal row starts at i = 0 and at i = 3, so the six categories fill two
			// rows of three. itemContainer is never null when used, because i = 0 always creates
			// it.
			if (i % 3 == 0) {
				itemContainer = new LinearLayout(this);
				itemContainer.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1.0f));
				shopTypeContainer.addView(itemContainer);
			}

			// Inflated with a null parent, so the cell's size comes only from the params passed to
			// addView.
			View v = inflater.inflate(R.layout.community_sorting_item, null);
			((TextView) v.findViewById(R.id.tv_shopping_categorize))
					.setText(shopTypes.get(i).getName());
			((ImageView) v.findViewById(R.id.iv_shopping_categorize_logo))
					.setBackgroundResource(shopTypes.get(i).getIcon());
			v.setTag(shopTypes.get(i));
			itemContainer.addView(v, params);
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bd = new Bundle();
					bd.putString(Intent.EXTRA_TEXT,
							((PageItem) v.getTag()).getDescription());
					ActivityUtil.startActivity(MerchantActivity.this,
							CommunitySurroundingActivity.class, bd);
				}
			});
		}
	}

	@OnClick({R.id.see_more_shop, R.id.see_more_goods_second})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.see_more_shop:
			Bundle bundle = new Bundle();
			// Unlike a category tap, this opens the same activity with EXTRA_TITLE "shop" and no
			// category code.
			bundle.putString(Intent.EXTRA_TITLE, "shop");
			ActivityUtil.startActivity(MerchantActivity.this,
					CommunitySurroundingActivity.class, bundle);
			break;
		case R.id.see_more_goods_second:
			ActivityUtil.startActivity(MerchantActivity.this, DiscountGoodsActivity.class);
			break;
		default:
			break;
		}
	}
	
	private void initTitle() {
		titleView.setTitle("社区商圈");
		titleView.enableLeftBtn(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});

		titleView.enableRightBtn(R.drawable.ic_search,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityUtil.startActivity(MerchantActivity.this,
								MerchantSearchActivity.class);
					}
				});
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		initTitle();
		// A null or empty area id means no community is chosen, and in that case nothing is
		// requested.
		if (TextUtils.isEmpty(UserInfo.getInstance().getDefaultArea()
				.getId())) {
			setErrorTextView("您未选择小区，未能查到相关信息，快去选择您感兴趣的小区吧！");
			Button errorBtn = getErrorBtn();
			errorBtn.setText("选择小区");
			errorBtn.setVisibility(View.VISIBLE);
			errorBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The selection screen gets EXTRA_TEXT "1" and EXTRA_TITLE "TabFirstFragment",
					// and this activity finishes right after starting it.
					bundle.putString(Intent.EXTRA_TEXT, "1");
					bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
					ActivityUtil.startActivity(MerchantActivity.this,
							SelectAttentionCommunityActivity.class, bundle);
					finish();
				}
			});
			// Switches to layout 303030 once the error text and button are set up.
			switchLayout(303030);
		} else {
			// The inflater must exist before the init calls below, which use it directly or inside
			// their callbacks.
			inflater = LayoutInflater.from(this);
			initShopTypeContainer();
			initShopContainer();
			initGoodsContainer();
		}
	}
	
	@Override
	protected int getContentView() {
		return R.layout.activity_merchant;
	}
	
	@OnItemClick(R.id.listView)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the GoodsAdapter set in initGoodsContainer, and its id is sent as
		// EXTRA_TEXT.
		GoodsBean goods = (GoodsBean) parent.getAdapter().getItem(position);

		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, goods.getId());
		ActivityUtil.startActivity(MerchantActivity.this,
				GoodsDetailActivity.class, bundle);
	}

}
