/*
 * Shows the shopping cart, loading it from the server when the session is valid and otherwise
 * resolving locally stored cart entries through the server. Loaded groups go into the adapter,
 * whose item list is then edited in place by selection, deletion and select-all handling. After
 * every selection change, fillTheTotalPrice recomputes the total, the item count on the submit
 * button and the select-all box. Submitting copies the selected orders into new per-shop beans and
 * passes them to the order confirmation screen. Deletion collects the ids of selected orders
 * first, then removes the orders locally once the user confirms.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.adapter.MyShoppingCartAdapter;
import com.draneza.ecommunity.adapter.MyShoppingCartAdapter.ICheckedChange;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.Shop;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.bean.db.DeleteLocalCarBean;
import com.draneza.ecommunity.dao.DeleteLocalCarDao;
import com.draneza.ecommunity.fragment.TabThirdFragment;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.NotificationCenter;
import com.draneza.ecommunity.util.NotificationCenter.Notification;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.net.Login.LoginListener;
import com.draneza.ecommunity.widget.AlertDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的购物车
 */
public class MyShoppingCartActivity extends BaseActivity implements
        OnCheckedChangeListener, ICheckedChange {

    @ViewInject(R.id.cb_total) // 合计提交订单多选框
    CheckBox selectAll;
    @ViewInject(R.id.tv_total) // 合计
    TextView totalMoney;
    @ViewInject(R.id.btn_action) // 确认提交
    Button actionBtn;
    @ViewInject(R.id.activity_list_lv) // 购物车数据显示列表
    ListView listView;

    /**
     * Holds the shop groups shown in the list; the methods below change its getItems() list
     * directly, so each edit must be followed by notifyDataSetChanged.
     */
    MyShoppingCartAdapter adapter;
    /**
     * Created only in doInit when logged out, or lazily by loadLocalData; it stays null for a
     * logged-in start and is closed in onDestroy.
     */
    private DeleteLocalCarDao localCarDao;

    /**
     * Set only by a touch-down on the select-all box, so onCheckedChanged can tell a user tap from
     * setChecked calls made in code.
     */
    boolean selectAllClick;
    /**
     * Sum of buyNum times finalPrice over the selected orders, rebuilt from zero on each
     * fillTheTotalPrice call.
     */
    private double money;

    /**
     * Total quantity of the selected orders, shown on the submit button when above zero.
     */
    private int counts;

    /**
     * Walks every group's orders in one of two modes: with isDelete false it only collects the ids
     * and quoted product ids of selected orders, each followed by a comma; with isDelete true it
     * removes those orders, then drops groups left empty.
     */
    @SuppressWarnings("unchecked")
    final String[] deleteListViewOrder(final boolean isDelete) {
        StringBuilder sb = new StringBuilder();
        StringBuilder carSb = new StringBuilder();
        List<ShoppingCartBean> dataList = adapter.getItems();
        for (Iterator<ShoppingCartBean> i = dataList.iterator(); i.hasNext();) {
            ShoppingCartBean item = i.next();
            List<Order> orders = item.getOrder();
            // 有的时候其实是没有此集合的。。。
            if (orders != null) {
                for (Iterator<Order> j = orders.iterator(); j.hasNext();) {
                    Order order = j.next();
                    if (order.isSelect()) {
                        if (isDelete) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while the list is being walked.
                            j.remove();
                        } else {
                            sb.append(order.getId()).append(",");
                            carSb.append("'").append(order.getProductId())
                                    .append("'").append(",");
                        }
                    }
                }
                // Groups with a null order list, such as the expired-section header, are skipped
                // here, so the header survives this loop.
                if (isDelete && item.getOrder().size() == 0) {
                    i.remove();
                }
            }
        }
        // If deleting left the expired header as the last group, no expired products remain under
        // it, so the header is dropped too.
        if (isDelete && dataList.size() > 0
                && dataList.get(dataList.size() - 1).getShop().getShopName()
                .equals("已过期产品")) {
            dataList.remove(dataList.size() - 1);
        }
        // Index 0 holds order ids such as "5,7,", and index 1 holds quoted product ids such as
        // "'p1','p2',"; both keep the trailing comma.
        return new String[]{sb.toString(), carSb.toString()};
    }

    /**
     * Collects the selected ids before any removal, because once deleteListViewOrder(true) runs,
     * the selected orders are gone and nothing could be collected.
     */
    final void deleteOrder() {
        String[] orders = deleteListViewOrder(false);
        if (orders[0].length() > 0) {
            // Cuts the trailing comma, so "'p1','p2'," becomes "'p1','p2'" and "5,7," becomes
            // "5,7"; the length check above ensures there is at least one id.
            final String carId = orders[1].toString().substring(0,
                    orders[1].toString().length() - 1);
            final String allId = orders[0].toString().substring(0,
                    orders[0].toString().length() - 1);
            new AlertDialog(MyShoppingCartActivity.this).builder()
                    .setTitle("温馨提示").setMsg("从购物车中删除该商品？")
                    .setPositiveButton("确认", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 后台删除订单
                            deleteShoppingCar(allId, carId);
                            // 前台
                            deleteListViewOrder(true);
                            // The groups were changed in place by deleteListViewOrder(true), so
                            // the list must be told to redraw.
                            adapter.notifyDataSetChanged();

                            // Totals are recomputed from the now smaller list, which also updates
                            // the submit label and the select-all box.
                            fillTheTotalPrice();
                            // When the last group was removed, the empty-cart view replaces the
                            // list.
                            if (adapter.getItems().size() == 0) {
                                goToShopping();
                                switchLayout(303030); // 如果没有数据则显示错误页面
                            }
                        }
                    })
                    .setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        } else {
            DialogUtil.showToast("请选择你要删除的商品");
        }

    }

    /**
     * When logged out, removes entries from the local store by the quoted product ids. When logged
     * in, sends the comma-joined order ids to the server; its success callback does nothing, so
     * the local list is not changed by the result.
     */
    final void deleteShoppingCar(String orderId, String carId) {
        AppSession info;
        if (!(info = UserInfo.getInstance()).isOAuthSessionValid()) {
            // 未登录时从本地购物车删除
            localCarDao.delete(carId);
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>(
                    1);
            params.put("id", orderId);
            action.sendRequest(
                    "http://e.boc.cn/ehome/app/version2-2/deleteShoppingOrderInfo.do",
                    String.class, params, "",
                    new ActionListener<String>() {

                        @Override
                        protected void onSuccess(BaseResult<String> result) {

                        }
                    });
        }
    }

    /**
     * The select-all flag stays true only while every order seen is selected. Selected orders add
     * to the count and the money, for example 2 × 10.5 plus 1 × 3 gives counts 3 and money 24.0. A
     * cart with no orders leaves the flag true.
     */
    final void fillTheTotalPrice() {
        money = 0;
        counts = 0;
        boolean isAllSelect = true;
        for (ShoppingCartBean item : adapter.getItems()) {
            List<Order> orders = item.getOrder();
            // 有的时候其实是没有的...
            if (orders != null) {
                for (Order order : orders) {
                    // Once one order is unselected, the flag stays false for the rest of the loop,
                    // because the first condition can no longer hold.
                    if (isAllSelect && order.isSelect()) {
                        isAllSelect = true;
                    } else {
                        isAllSelect = false;
                    }
                    if (order.isSelect()) {
                        counts += order.getBuyNum();
                        money += order.getBuyNum() * order.getFinalPrice();
                    }
                }
            }
        }
        totalMoney.setText("合计 :¥" + Utils.numberFormat(money, "00"));

        if (counts > 0) {
            actionBtn.setText("提交订单(" + counts + ")");
        } else {
            actionBtn.setText("提交订单");
        }
        // This setChecked does not change any selections, because selectAllClick is false unless
        // the user has just touched the box.
        selectAll.setChecked(isAllSelect);
    }

    /**
     * 去提交订单
     */
    private void goToOrderSureActivity() {
        // Builds a new bean for each shop that holds only its selected orders, so unselected
        // orders are not sent on. A single selected order in an expired group stops the whole
        // collection at once.
        List<ShoppingCartBean> list = new ArrayList<ShoppingCartBean>();
        boolean isPass = false;
        outLoop:
        for (ShoppingCartBean item : adapter.getItems()) {
            List<Order> orders = item.getOrder();
            // 有的时候其实是没有的...
            if (orders != null) {
                List<Order> orderList = new ArrayList<Order>();
                for (Order order : orders) {
                    if (order.isSelect()) {
                        orderList.add(order);
                        // The expired-section header has no orders, so only selected orders in
                        // groups marked outData by loadData can trigger this check.
                        if (item.isOutData()) {
                            isPass = true;
                            break outLoop;
                        }
                    }
                }

                // Shops with nothing selected are left out; if every shop is left out, the toast
                // below asks the user to pick items.
                if (orderList.size() != 0) {
                    ShoppingCartBean orderBean = new ShoppingCartBean();
                    orderBean.setShop(item.getShop());
                    orderBean.setOrder(orderList);
                    list.add(orderBean);
                }
            }
        }
        if (isPass) {
            DialogUtil.showToast("您要提交订单包含过期商品！");
        } else if (list.size() == 0) {
            DialogUtil.showToast("请选择您要提交订单的商品！");
        } else {
            Bundle bundle = new Bundle();
            // The list of selected groups travels under the EXTRA_TEMPLATE key, and the boolean
            // goes under EXTRA_TEXT, for OrderSureActivity to read.
            bundle.putSerializable(Intent.EXTRA_TEMPLATE,
                    (Serializable) list);
            bundle.putBoolean(Intent.EXTRA_TEXT, false);
            ActivityUtil.startActivity(this, OrderSureActivity.class, bundle);
        }
    }

    /**
     * Sets the title, wires the right-hand title text to deleteOrder, and registers this activity
     * as the select-all listener.
     */
    private void initTitle() {
        titleView.setTitle("我的购物车");
        titleView.enableRightTextView("删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder();
            }
        });
        // Must be registered before onResume calls selectAll.setChecked(false); that call is
        // harmless because selectAllClick is still false.
        selectAll.setOnCheckedChangeListener(this);
    }

    /**
     * Fetches the server cart. Current items and expired items arrive as two arrays and are merged
     * into one list: current groups first, then a synthetic header group, then the expired groups.
     * The showLoading and cache parameters are not read here.
     */
    final void loadData(boolean showLoading, final boolean cache) {
        action.sendRequest(
                "http://e.boc.cn/ehome/app/version2-2/getShoppingOrderInfoByEId.do",
                String.class, null, this, new ActionListener<String>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    protected void onSuccess(BaseResult<String> result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result.getData())
                                    .optJSONObject("data");
                            if (jsonObject != null) {
                                List<ShoppingCartBean> dataList = JSONUtil
                                        .loadList(ShoppingCartBean.class,
                                                jsonObject
                                                        .optJSONArray("gridData"));
                                List<ShoppingCartBean> passList = JSONUtil
                                        .loadList(ShoppingCartBean.class,
                                                jsonObject.optJSONArray("outData"));
                                // The empty-cart view is shown only when both arrays are missing
                                // or empty; expired items alone still produce a list.
                                if ((dataList == null || dataList.size() == 0)
                                        && (passList == null || passList.size() == 0)) {
                                    goToShopping();
                                    switchLayout(303030); // 如果没有数据则显示错误页面
                                } else {

                                    // 增加已过期产品板块
                                    if (passList != null && passList.size() != 0) {
                                        if (dataList == null) {
                                            dataList = new ArrayList<ShoppingCartBean>();
                                        }
                                        // The header bean is given only a shop named for the
                                        // expired section and never an order list, which is why
                                        // the loops in this class check orders for null.
                                        ShoppingCartBean nullBean = new ShoppingCartBean();
                                        Shop shop = new Shop();
                                        shop.setShopName("已过期产品");
                                        nullBean.setShop(shop);
                                        dataList.add(nullBean);
                                        for (ShoppingCartBean shoppingCartBean : passList) {
                                            // Marking each expired group lets
                                            // goToOrderSureActivity refuse orders that include
                                            // them.
                                            shoppingCartBean.setOutData(true);
                                        }
                                        dataList.addAll(passList);
                                    }

                                    // Replaces the adapter's data with the merged list; totals are
                                    // not recomputed here.
                                    adapter.setData(dataList);
                                    switchLayout(202020);
                                }
                            } else {
                                goToShopping();
                                switchLayout(303030); // 如果没有数据则显示错误页面
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Logged-out path: sends every locally stored cart entry to the server under the "body" key
     * and shows the groups it returns. Expired items are not handled on this path.
     */
    @SuppressWarnings("unchecked")
    private void loadLocalData() {
        if (localCarDao == null) {
            localCarDao = new DeleteLocalCarDao(this);
        }
        List<DeleteLocalCarBean> befreDelete = localCarDao.findAll();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("body", befreDelete);
        // 请求数据，显示UI
        if (befreDelete == null) {
            // Only a null result from findAll leads here; an empty list is still sent to the
            // server, whose empty reply also leads to the empty-cart view.
            goToShopping();
            switchLayout(303030); // 如果没有数据则显示错误页面
        } else {
            action.sendRequest(
                    "http://e.boc.cn/ehome/app/version2-2/getShoppingByShopping.do",
                    String.class, params, "",
                    new ActionListener<String>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        protected void onSuccess(BaseResult<String> result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result.getData()).optJSONObject("data");
                                if (jsonObject != null) {
                                    List<ShoppingCartBean> dataList = JSONUtil.loadList(ShoppingCartBean.class, jsonObject
                                            .optJSONArray("gridData"));
                                    if (dataList == null || dataList.size() == 0) {
                                        goToShopping();
                                        switchLayout(303030); // 如果没有数据则显示错误页面
                                    } else {
                                        adapter.setData(dataList);
                                        switchLayout(202020);
                                    }
                                } else {
                                    goToShopping();
                                    switchLayout(303030); // 如果没有数据则显示错误页面
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    // 注册下单并支付的按钮的点击事件委托
    @OnClick(R.id.btn_action)
    private void onClick(View mView) {
        // Submitting needs a valid session; without one, login runs first and the order is not
        // submitted automatically afterwards.
        switch (mView.getId()) {
            case R.id.btn_action:
                if (UserInfo.getInstance().isOAuthSessionValid()) {
                    goToOrderSureActivity();
                } else {
                    login(new LoginListener() {
                        @Override
                        public void onSuccess() {
                            PageItem pageItem = new PageItem("我的",
                                    TabThirdFragment.class, true);
                            // Sends the remove_all_page_listen notification with a PageItem for
                            // TabThirdFragment, which has a title and the flag true.
                            NotificationCenter.getDefaultCenter().send(
                                    "remove_all_page_listen",
                                    new Notification(null, pageItem));
                            // After login, the server cart is reloaded on the main thread, because
                            // the reload updates views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadData(true, false);
                                }
                            });
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the adapter's backing store by session state: a logged-in cart is given no local
     * store, and a logged-out cart is given the local store that deleteShoppingCar and onDestroy
     * also use.
     */
    @Override
    protected void doInit(Bundle savedInstanceState) {
        initTitle();
        if (UserInfo.getInstance().isOAuthSessionValid()) {
            adapter = new MyShoppingCartAdapter(this, this, null);
            listView.setAdapter(adapter);
        } else {
            localCarDao = new DeleteLocalCarDao(this);
            adapter = new MyShoppingCartAdapter(this, this, localCarDao);
            listView.setAdapter(adapter);
        }
        listView.setDivider(null);
        // Only a real touch marks the next select-all change as user-driven.
        selectAll.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    selectAllClick = true;
                }
                // Returning false lets the CheckBox still handle the touch and toggle itself,
                // which then fires onCheckedChanged.
                return false;
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_shopping_cart;
    }

    /**
     * Sets up the shared empty-cart view: its text, its image, and a visible button that opens
     * MerchantActivity.
     */
    protected void goToShopping() {
        setErrorTextView("购物车为空");
        setErrorImageView(R.drawable.img_error_car);
        Button errorBtn = getErrorBtn();
        errorBtn.setVisibility(View.VISIBLE);
        errorBtn.setText("去购物");
        errorBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(MyShoppingCartActivity.this,
                        MerchantActivity.class);
            }
        });
    }

    /**
     * Called by the adapter whenever it changes a selection, so the totals and the select-all box
     * follow single-item changes.
     */
    @Override
    public void onChaned() {
        fillTheTotalPrice();
    }

    /**
     * Applies the box state to every order and every shop flag, but only after a user touch.
     * Without the flag, setChecked calls from fillTheTotalPrice would select or clear the whole
     * cart whenever one item changed.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (selectAllClick) {
            for (ShoppingCartBean item : adapter.getItems()) {
                List<Order> orders = item.getOrder();
                if (orders != null) {
                    for (Order order : orders) {
                        order.setSelect(isChecked);
                    }
                    item.getShop().setSelect(isChecked);
                }
            }
            adapter.notifyDataSetChanged();
            fillTheTotalPrice();
            // Resetting the flag means the next change made in code is ignored again.
            selectAllClick = false;
        }
    }

    /**
     * Closes the local cart database only if it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localCarDao != null) {
            localCarDao.closeDb();
        }
    }

    /**
     * Reloads the cart from the matching source each time the screen returns and resets the total,
     * label and box. The reload arrives asynchronously, so these reset values remain until
     * fillTheTotalPrice next runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 已登录则加载服务器购物车，否则加载本地购物车
        if (UserInfo.getInstance().isOAuthSessionValid()) {
            loadData(true, false);
        } else {
            loadLocalData();
        }
        selectAll.setChecked(false);
        totalMoney.setText("合计 :¥" + Utils.numberFormat(0.0, "00"));
        actionBtn.setText("提交订单");
    }
}
