/*
 * Builds the personal tab: a header with the logged-in user's name and round avatar or a login
 * button, a row of three order-status buttons with a pending-count badge, and a menu of feature
 * entries drawn by PageItemListView. initData prepares the separator params, starts the cost-room
 * and app-config requests when their conditions hold, and builds both button groups. onViewCreated
 * looks up the header and containers and routes their clicks to onClick. onResume redraws the
 * header and asks for the pending count each time the tab returns. The order row reads orderCount
 * only while it is being built, so a new count shows only after initOrderTypes runs again.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ForeignApartmentActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.MoreActivity;
import com.draneza.ecommunity.activity.MyAddressActivity;
import com.draneza.ecommunity.activity.MyAttentionActivity;
import com.draneza.ecommunity.activity.MyBillActivity;
import com.draneza.ecommunity.activity.MyEasyBusinessFinanceActivity;
import com.draneza.ecommunity.activity.MyRepairedListActivity;
import com.draneza.ecommunity.activity.PersonInfoActivity;
import com.draneza.ecommunity.activity.WebViewActivity;
import com.draneza.ecommunity.activity.businesscircle.MyShoppingCartActivity;
import com.draneza.ecommunity.activity.friendscircle.FriendsCircleListActivity;
import com.draneza.ecommunity.activity.microcredit.MyMicroCreditListActivity;
import com.draneza.ecommunity.activity.secondhand.MySecondHandActivity;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityJumper;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.PageItemListView;

import java.util.ArrayList;
import java.util.HashMap;

public class TabFourthFragment extends BaseFragment implements View.OnClickListener {

    private TextView   userNameView;
    private ImageView  userHeadView;
    private TextView   loginButton;
    /**
     * One LayoutParams object shared by every separator in the order row: 1 dp wide, 20 dp tall,
     * with a 14 dp top margin.
     */
    private LinearLayout.LayoutParams
                       itemLayoutParams;
    /**
     * 所有账单的按钮
     */
    private ArrayList<PageItem> orderTypeItems;
    /**
     *设置内容的菜单名称和图标.
     */
    private ArrayList<PageItem> menuItems;
    /**
     * 父控件
     */
    private LinearLayout        billContainer, factContainer;
    /**
     * 待处理订单数
     */
    int                           orderCount;
    /**
     * tabfouth名称
     */
    String                        title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_fourth;
    }

    @Override
    protected void initData() {

        // initOrderTypes gives every separator these params, so they must exist before it runs.
        itemLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(activity, 1.0f), DisplayUtil.dpToPx(
                activity, 20.0f));
        itemLayoutParams.topMargin = DisplayUtil.dpToPx(activity, 14.0f);

        loadCostRoomIds();//加载费用房id
        initOrderTypes();//账单
        initMenuItems();
        loadAppConfig();//功能
        title = getString(R.string.tabFourthName);
    }

    @Override
    protected void onViewCreated() {

        // initOrderTypes and initMenuItems fill billContainer and factContainer, so they rely on
        // these lookups having run.
        userNameView = (TextView) findViewById2(R.id.user_name);
        userHeadView = (ImageView) findViewById2(R.id.user_head);
        loginButton = (TextView) findViewById2(R.id.login_btn);
        billContainer = (LinearLayout) findViewById2(R.id.bill_container);
        factContainer = (LinearLayout) findViewById2(R.id.fact_container);

        // The fragment itself handles clicks for all four views; onClick tells them apart by id.
        findViewById2(R.id.see_all_order).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userHeadView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs on every return to the tab, so a login or logout made on another screen shows in
        // the header, and the pending-order count is requested again.
        super.onResume();
        initErrorView();
        loadOrderCounts();//加载小红点
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    /**
     * 头像和错误界面加载.
     */
    private void initErrorView() {
        // Logged in: the name is shown, the login button is gone, and the avatar loads round with
        // R.drawable.head_iv passed as the default image. Logged out: only visibility changes, so
        // the avatar view keeps whatever image it last had.
        if (AppSession.getInstance().isLoggedIn()) {
            userNameView.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            userNameView.setText(AppSession.getInstance().getUserName());
            ImageLoader.loadTransformedImageForFragment(this, userHeadView,
                    AppSession.getInstance().ecommunityUser.getFace(), new GlideCircleTransform(
                            activity), R.drawable.head_iv);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化账单的按钮.
     */
    @SuppressLint("InflateParams")
    final void initOrderTypes() {

        // Each status button carries a description of "1", "2" or "3" next to its name; the
        // pending-count request below also sends status "1".
        orderTypeItems = new ArrayList<PageItem>();
        orderTypeItems.add(new PageItem(getString(R.string.toBeProcessed), null,
                R.drawable.me_order_un_deal).setDescription("1"));
        orderTypeItems.add(new PageItem(getString(R.string.inTheProcessing), null,
                R.drawable.me_order_dealing).setDescription("2"));
        orderTypeItems.add(new PageItem(getString(R.string.hasEnded), null,
                R.drawable.me_order_finished).setDescription("3"));

        int itemSpacing = DisplayUtil.dpToPx(activity, 1.0f);
        int bgWidth = DisplayUtil.getDisplayMetrics(activity).widthPixels;
        // Screen width minus four 1-dp gaps, split three ways: at 1080 px wide and 3 px per dp,
        // (1080 - 12) / 3 = 356 px per button.
        int itemWidth = (bgWidth - itemSpacing * 4) / 3;
        int itemHeight = DisplayUtil.dpToPx(activity, 48.0f);

        // Clearing first lets this method run again without stacking duplicate buttons and
        // separators.
        billContainer.removeAllViews();

        for (PageItem item : orderTypeItems) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            params.leftMargin = itemSpacing;

            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_order_type, null);
            itemView.setLayoutParams(params);

            ImageView itemIv = (ImageView) itemView.findViewById(R.id.item_iv);
            itemIv.setImageResource(item.getIcon());

            TextView itemTv = (TextView) itemView.findViewById(R.id.item_tv);
            itemTv.setText(item.getName());
            // The badge appears only on the button whose name equals the toBeProcessed string and
            // only for a nonzero count; the other buttons keep the layout's own visibility for it.
            if ((orderCount != 0) && getString(R.string.toBeProcessed).equals(item.getName())) {
                TextView orderCountTv = (TextView) itemView.findViewById(R.id.order_count);
                orderCountTv.setText(orderCount + "");
                orderCountTv.setVisibility(View.VISIBLE);
            }
            billContainer.addView(itemView);

            // Every button except the hasEnded one, which is last, is followed by a separator,
            // giving two separators among the three buttons.
            if (!getString(R.string.hasEnded).equals(item.getName())) {
                View line = new View(activity);
                line.setLayoutParams(itemLayoutParams);
                line.setBackgroundColor(activity.getResources().getColor(R.color.line_color));
                billContainer.addView(line);
            }

            // Each button gets its own listener holding its PageItem.
            itemView.setOnClickListener(new FourthFunctionClickListener(this, item));
        }
    }

    /**
     * 加载订单提示数字.
     */
    private void loadOrderCounts() {
        // Only a logged-in session asks for the count; when logged out, orderCount keeps its last
        // value.
        if (AppSession.getInstance().isLoggedIn()) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("status", "1");
            params.put("page", "0");
            params.put("pageSize", "0");
            String api = "https://portal.example/ehome/app/version2-2/getOrderByStatus.do";
            requestAction.sendRequest(api, OrderDataBean.class, params, "", new OrderCountCallback(this));
        }
    }

    @SuppressLint("InflateParams")
    final void initMenuItems() {

        // The list is rebuilt from scratch on each call, so every entry reflects session state at
        // build time.
        menuItems = new ArrayList<PageItem>();
        menuItems.add(new PageItem(getString(R.string.myBill), R.drawable.me_bill, MyBillActivity.class,
                true, true).setDescription("TOOTHERACTIVITY").setShortLine(true));
        // 我的异乡房
        if (AppSession.getInstance().foreignApartmentOpened) {
            // Added only if the cost-room list has opened the service when the menu is built. A
            // later answer does not add it until this method runs again.
            menuItems.add(new PageItem(getString(R.string.myForeignApartment),
                    R.drawable.me_foreignapa, ForeignApartmentActivity.class, true, false).setShortLine(true).setDescription("TOOTHERACTIVITY"));
        }
        // 我的购物车
        menuItems.add(new PageItem(getString(R.string.myShopingCar), R.drawable.me_shoppig_car,
                MyShoppingCartActivity.class, false, false).setDescription("TOOTHERACTIVITY"));

        menuItems.add(new PageItem(getString(R.string.myFriendRound), R.drawable.me_neighbourhood, FriendsCircleListActivity.class,
                true, true).setDescription("TOOTHERACTIVITY").setShortLine(true));

        menuItems.add(new PageItem(getString(R.string.mySecondHand), R.drawable.me_second_hand,
                MySecondHandActivity.class, true, false).setShortLine(true).setDescription(
                "TOOTHERACTIVITY"));

        menuItems.add(new PageItem(getString(R.string.myAttention), R.drawable.me_followed, MyAttentionActivity.class,
                true, false).setDescription("TOOTHERACTIVITY"));
        // 我的银行卡
        {
            // The bank-card URL is built once, from the client id and session values, and stored
            // on its item with setImageUrl; a later login or logout does not change it until the
            // menu is rebuilt.
            HashMap params = new HashMap();
            params.put("clientid", AppConfig.CLIENT_ID);
            params.put("userid", AppSession.getInstance().getUserName());
            params.put("accesstoken", AppSession.getInstance().getUserId());
            params.put("devicetype", "1");
            String url = "https://cards.example/wap/cardmange.php" + TextFormatUtil.buildQueryString(params);
            // This is the only entry tagged TOLOADINGWEB; every other entry is tagged
            // TOOTHERACTIVITY.
            menuItems.add(new PageItem(getString(R.string.myBankCard), R.drawable.me_bank_card,
                    WebViewActivity.class, true, true).setImageUrl(url).setDescription("TOLOADINGWEB").setShortLine(true));
        }
        menuItems.add(new PageItem(getString(R.string.myApplaied), R.drawable.me_microcredit,
                MyMicroCreditListActivity.class, true, false).setShortLine(true).setDescription(
                "TOOTHERACTIVITY"));
        menuItems.add(new PageItem(getString(R.string.myFinancial), R.drawable.me_yi_shang,
                MyEasyBusinessFinanceActivity.class, true, false).setDescription("TOOTHERACTIVITY"));
       menuItems.add(new PageItem(getString(R.string.myAddress), R.drawable.me_address, MyAddressActivity.class, true, true).setShortLine(true).setDescription("TOOTHERACTIVITY"));
       menuItems.add(new PageItem(getString(R.string.myRepaired), R.drawable.me_repaired, MyRepairedListActivity.class, true, false).setDescription("TOOTHERACTIVITY"));
        menuItems.add(new PageItem(getString(R.string.more), R.drawable.me_more, MoreActivity.class,false, true).setDescription("TOOTHERACTIVITY").setShortLine(true));
        // PageItemListView turns the list into views, and one FourthPageItemClickListener instance
        // is registered for the whole list.
        com.draneza.ecommunity.widget.PageItemListView pageItemListView = new PageItemListView(activity, menuItems);
        pageItemListView.setItemClickListener(new FourthPageItemClickListener(this));

        // Clearing factContainer first keeps repeated calls from adding a second menu.
        factContainer.removeAllViews();
        factContainer.addView(pageItemListView.buildItems());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Name and avatar open the profile only when logged in; a logged-out tap does nothing
            // here, since the login button is the entry point then.
            case R.id.user_name:
                if (AppSession.getInstance().isLoggedIn()) {
                    ActivityJumper.open(activity, PersonInfoActivity.class);
                }
                break;
            case R.id.user_head:
                if (AppSession.getInstance().isLoggedIn()) {
                    ActivityJumper.open(activity, PersonInfoActivity.class);
                }
                break;
            case R.id.login_btn:
                activity.checkLogin(new FourthPageNavAction(this));
                break;
            case R.id.see_all_order:
                // When logged in, this opens the order screen with 4001 under EXTRA_TITLE; when
                // logged out, it goes through checkLogin with a different action object from the
                // one the login button uses.
                if (AppSession.getInstance().isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Intent.EXTRA_TITLE, 4001);
                    ActivityJumper.openWithExtras(activity, LeftAndRightOptionActivity.class, bundle);
                } else {
                    activity.checkLogin(new FourthLoginNavAction(this));// token失效或者未登录.
                }
                break;
        }
    }

    /**
     * 加载费用房id.
     */
    private void loadCostRoomIds() {
        // Needs a login; the raw String answer goes to TabFourthStringCallback.
        if (AppSession.getInstance().isLoggedIn()) {
            String api = "https://portal.example/ehome/app/version2-2/getCostRoomIdList.do";
            requestAction.sendRequest(api, String.class, null, "", new TabFourthStringCallback(this));
        }
    }

    /**
     * 加载功能
     */
    private void loadAppConfig() {
        // Fetched only while the session holds no functions, so it is not requested again from
        // this tab while that list stays filled; the query uses the branch, province, city and
        // area ids of the session's attention area.
        if (AppSession.getInstance().functions.size() <= 0) {
            HashMap<String, Object> params = new HashMap<String, Object>(1);
            AttentionAreaBean areaBean = AppSession.getInstance().getAttentionArea();
            params.put("branchId", areaBean.getBranchCode());
            params.put("provinceId", areaBean.getProvinceCode());
            params.put("cityId", areaBean.getCityCode());
            params.put("areaId", areaBean.getId());
            String api = "https://portal.example/ehome/app/version2-4/getAppConfig.do";
            requestAction.sendRequest(api, String.class, params, "", new TabFourthFunctionCallback(this));
        }
    }

}
