/*
 * Shows the shopping cart and lets the user select, delete and check out goods. The cart comes
 * from the server when AppSession is logged in and from a local LocalCarDao store otherwise.
 * onResume reloads the cart each time the screen returns and resets the select-all box, the total
 * and the commit label. The ShoppingCartAdapter holds the item list, and the selection, deletion,
 * checkout and total passes all read or change that same list in place. Selection changes arrive
 * through onCartChanged or the select-all box and end in updateTotal; checkout groups the selected
 * goods per shop and passes them to OrderSureActivity.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.adapter.ShoppingCartAdapter;
import com.draneza.ecommunity.bean.LocalCarBean;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyShoppingCartActivity extends BaseActivity implements View.OnClickListener, 
	CompoundButton.OnCheckedChangeListener, ShoppingCartAdapter.ShoppingCartListener {
	
	private ListView cartListView;
	private CheckBox selectAllCheckBox;
	private TextView totalMoneyView;
	private Button commitButton;
	
	/**
	 * 标识是否响应事件
	 * */
	boolean suppressCheckEvent;
	/**
	 * Owns the list returned by getItems(). collectSelectedOrders, commitOrder, onCheckedChanged
	 * and updateTotal all work on that list directly, so removals made there change the adapter's
	 * own data.
	 */
	ShoppingCartAdapter cartAdapter;
	private int totalCount;
	private double totalPrice;
	
	/**
	 * 未登录时保存购物车的本地存储
	 * */
	private LocalCarDao localCartStore;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_shopping_cart;
	}

	@Override
	protected void initViews() {
		cartListView = (ListView) findViewById(R.id.listView);
		selectAllCheckBox = (CheckBox) findViewById(R.id.select_all_cb);
		commitButton = (Button) findViewById(R.id.action_btn);
		totalMoneyView = (TextView) findViewById(R.id.total_money);
		findViewById(R.id.action_btn).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initTitleBar();
		// Only the logged-out adapter gets the local store; the server-backed cart passes null.
		if (AppSession.getInstance().isLoggedIn()) {
			cartAdapter = new ShoppingCartAdapter(this, this, null);
			cartListView.setAdapter(cartAdapter);
		} else {
			localCartStore = new LocalCarDao();
			cartAdapter = new ShoppingCartAdapter(this, this, localCartStore);
			cartListView.setAdapter(cartAdapter);
		}
		cartListView.setDivider(null);
		selectAllCheckBox.setOnTouchListener(new ActionDownTouchListener(this));
	}
	
	/**
	 * Logged-out load. localCartStore is created here if initData ran while logged in. A null local
	 * list shows the empty-cart page and error 1003. Otherwise the list is posted under "body".
	 */
	private void loadLocalCart() {
		if (localCartStore == null) localCartStore = new LocalCarDao();
		List<LocalCarBean> localCartList = localCartStore.findAll();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("body", localCartList);
		if(localCartList == null){
			initEmptyView();
			onError(1003);
		}else{
		httpClient.request("https://shop.example/ehome/app/version2-2/getShoppingByShopping.do", String.class, params, "", 
				new CartLoadCallback(this));
		}
	}
	
	private void initTitleBar() {
		titleBar.setTitle(getString(R.string.myShopingCar));
		titleBar.setRightButton(getString(R.string.delete), new CartRefreshClickListener(this));
		selectAllCheckBox.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Fetches the logged-in cart with no request parameters; CartReloadCallback handles the
	 * response.
	 */
	void requestOrderInfo(boolean showErrorPage, boolean showDialog) {
		httpClient.request("https://shop.example/ehome/app/version2-2/getShoppingOrderInfoByEId.do", String.class, null, this, new CartReloadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_btn: //提交订单
			// A logged-out user is sent to login, with CartTabResetTask passed along, instead of
			// checking out from the local cart.
			if (!AppSession.getInstance().isLoggedIn()) {
				login(new CartTabResetTask(this));
				return;
			} else {
				commitOrder();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Walks every selected order in the adapter's list; shops with a null order list are skipped
	 * in both modes. With doDelete false it returns comma-terminated lists: orders 5 and 7 with
	 * products A and B give "5,7," and "'A','B',". With doDelete true it returns two empty
	 * strings. Instead it removes those orders from the list itself, drops any shop left with no
	 * orders, and finally drops the last entry if its shop name equals the failed-goods label.
	 */
	String[] collectSelectedOrders(boolean doDelete) {
		StringBuilder orderIdBuilder = new StringBuilder();
		StringBuilder productIdBuilder = new StringBuilder();
		List<ShoppingCartBean> cartItems = cartAdapter.getItems();
		for(Iterator<ShoppingCartBean> cartIterator=cartItems.iterator(); cartIterator.hasNext();){
			ShoppingCartBean shop = cartIterator.next();
			if (shop.getOrder() != null) {
				for(Iterator<Order> orderIterator=shop.getOrder().iterator(); orderIterator.hasNext();){
					Order order =  orderIterator.next();
					if (order.isSelect()) {
						if (doDelete) {
							// Removing through the iterator lets the loop keep walking the same
							// list without a concurrent-modification error.
							orderIterator.remove();
						} else {
							orderIdBuilder.append(order.getId()).append(",");
							productIdBuilder.append("'").append(order.getProductId()).append("'").append(",");
						}
					}
				}
				if (doDelete) {
					if (shop.getOrder().size() == 0) {
						cartIterator.remove();
					}
				}
			}
		}
		if (doDelete && cartItems.size() > 0
				&& cartItems.get(cartItems.size() - 1).getShop().getShopName().equals(getString(R.string.failedGoods))) {
			cartItems.remove(cartItems.size() - 1);
		}
		String[] result = new String[2];
		result[0] = orderIdBuilder.toString();
		result[1] = productIdBuilder.toString();
		return result;
	}
	
	/**
	 * Only collects; the actual removal is left to CartRemoveClickListener once the user confirms.
	 * An empty order-id list means nothing is selected, so only a toast is shown.
	 */
	final void confirmDelete() {
		String[] deletes = collectSelectedOrders(false);
		if (deletes[0].length() > 0) {
			// Strips the trailing comma from each list, so "5,7," becomes "5,7". deletes[1] is
			// non-empty whenever deletes[0] is, because both grow on the same orders.
			final String productIds = deletes[1].toString().substring(0, deletes[1].toString().length() - 1);
			final String orderIds = deletes[0].toString().substring(0, deletes[0].toString().length() - 1);
			new AlertDialog(this).create()
					.setTitle(getString(R.string.friendlyPrompt)).setMessage(getString(R.string.areYourSureDeleteGoods))
					.setPositiveButton(getString(R.string.ok), new CartRemoveClickListener(this,orderIds,productIds))
					.setNegativeButton(getString(R.string.cancel), new CartNoOpClickListener(this)).show();
		} else {
			DialogUtil.showToast(getString(R.string.pleaseSelectDeleteGoods));
		}
	}
	
	/**
	 * Builds a fresh per-shop list holding only the selected goods and leaves the adapter's beans
	 * unchanged. Selected goods from shops whose type is not "gridData" are left out, and their
	 * names are joined with "、" for a warning. The dialog's confirm button then passes the
	 * filtered list to CartCheckoutClickListener.
	 */
	private void commitOrder() {
		StringBuilder failedNames = new StringBuilder();
		List<ShoppingCartBean> orders = new ArrayList<ShoppingCartBean>();
		List<ShoppingCartBean> cartItems = cartAdapter.getItems();
		for (ShoppingCartBean shop : cartItems) {
			if (shop.getOrder() != null) {
				List<Order> shopOrders = new ArrayList<Order>();
				 for (Order order : shop.getOrder()) {
					if (order.isSelect()) {
						if("gridData".equals(shop.getType())){
						    shopOrders.add(order);
						} else {
							failedNames.append(order.getName()).append("、");
						}
					}
				}
				if(shopOrders.size()!=0){
				    ShoppingCartBean sel= new ShoppingCartBean();
				    sel.setShop(shop.getShop());
					sel.setOrder(shopOrders);
					orders.add(sel);
				}
			}
		}
		
		if(failedNames.length() > 0) {
			// Cuts the last separator, so "A、B、" becomes "A、B".
			String names = failedNames.substring(0, failedNames.lastIndexOf("、"));
			new AlertDialog(this).create()
			.setTitle(getString(R.string.friendlyPrompt))
			.setMessage(String.format(getString(R.string.youCommitOrderContainsFailureGoods), names))
			.setPositiveButton(getString(R.string.ok),new CartCheckoutClickListener(this, orders))
			.setNegativeButton(getString(R.string.cancel), new MyShoppingCartNoOpClickListener(this)).show();
		} else if(orders.size()==0) {
			DialogUtil.showToast(getString(R.string.pleaseSelectOrderGoods));
		} else {
			Bundle data = new Bundle();
			// orders is an ArrayList and therefore Serializable. EXTRA_TEXT false makes
			// OrderSureActivity show each quantity as fixed "×n" text rather than an editable
			// counter.
			data.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) orders);
			data.putBoolean(Intent.EXTRA_TEXT, false);
			ActivityNavigator.startActivity(this, OrderSureActivity.class, data);
		}
	}
	
	@Override
	public void onCartChanged() {
		updateTotal();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Acts only while suppressCheckEvent is true and clears it at the end. A setChecked call
		// made while the flag is false, such as the one in onResume, changes only the box and not
		// the items. When the method does act, every order and its shop take the box's new state.
		if(suppressCheckEvent) {
			List<ShoppingCartBean> cartItems = cartAdapter.getItems();
			for (ShoppingCartBean shop : cartItems) {
				if (shop.getOrder() != null) {
					for (Order order: shop.getOrder()) {
						order.setSelect(isChecked);
					}
					shop.getShop().setSelect(isChecked);
				}
			}
			cartAdapter.notifyDataSetChanged();
			updateTotal();
			suppressCheckEvent = false;
		}
	}
	
	/**
	 * selectAll stays true only if every order in every shop is selected, so an empty cart also
	 * checks the box. Example: selected goods of 2 × 12.5 and 1 × 3.0 give totalCount 3 and
	 * totalPrice 28.0, and the button label gets "(3)" appended.
	 */
	final void updateTotal() {
		List<ShoppingCartBean> cartItems = cartAdapter.getItems();
		boolean selectAll = true;
		totalPrice = 0;
		totalCount = 0;
		for (ShoppingCartBean shop : cartItems) {
			if (shop.getOrder() != null) {
				for (Order order: shop.getOrder()) {
					selectAll = selectAll && order.isSelect();
					if (order.isSelect()) {
						totalCount += order.getBuyNum();
						totalPrice += order.getBuyNum() * order.getFinalPrice();
					}
				}
			}
		}
		totalMoneyView.setText(String.format(getString(R.string.inTotal), 
				ViewUtil.formatNumber(totalPrice, 2)));
		if(totalCount > 0){
		    commitButton.setText(getString(R.string.commitOrder)+"("+totalCount+")");
		}else{
			commitButton.setText(getString(R.string.commitOrder));
		}
		selectAllCheckBox.setChecked(selectAll);
	}
	
	/**
	 * Logged out, the quoted, comma-separated product ids from confirmDelete go to the local
	 * store. Logged in, only the order ids are posted under "id", and CartRequestCallback handles
	 * the reply.
	 */
	void deleteOrder(String orderIds, String productIds) {
		if(!AppSession.getInstance().isLoggedIn()){ //未登录移除对应的本地存储数据
			if (localCartStore == null) localCartStore = new LocalCarDao();
			localCartStore.deleteByProductIds(productIds);
		}else{
		HashMap<String, Object> params = new HashMap<String, Object>(1);
		params.put("id", orderIds);
		httpClient.request("https://shop.example/ehome/app/version2-2/deleteShoppingOrderInfo.do", String.class, params, "", new CartRequestCallback(this));
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume so changes made elsewhere show up, then resets the controls to
		// an unselected, zero-total state.
		if (AppSession.getInstance().isLoggedIn()) {
			requestOrderInfo(true, false);
		}else{
			
		    loadLocalCart();
		
		}
		selectAllCheckBox.setChecked(false);
		totalMoneyView.setText(String.format(getString(R.string.inTotal), 
				ViewUtil.formatNumber(0.0, 2)));
		commitButton.setText(getString(R.string.commitOrder));
	}
	
	/**
	 * 未登录时初始化界面
	 * */
	protected void initEmptyView() {
		setErrorText(getString(R.string.shoppingCarIsEmpty));
		setErrorImage(R.drawable.icon_empty_shopping_car);
		Button btnGoToCircle = getErrorButton();
		btnGoToCircle.setVisibility(View.VISIBLE);
		btnGoToCircle.setText(getString(R.string.goShopping));
		btnGoToCircle.setOnClickListener(new CartToCircleClickListener(this));
	}

}
