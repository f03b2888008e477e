/*
 * Shows the detail screen for one product. It reads a product id from the launching intent,
 * fetches the product, then fills an image banner, the name, the sales count, the price or
 * discount price, the description and a small shop menu. Cart counts and add-to-cart go to the
 * server while the session is valid, and to a local database otherwise. Buy-now and follow both
 * need a login first, and buy-now packs the product as a one-item cart for the order confirmation
 * screen. During a discount, a background thread posts the remaining time once a second through a
 * weak-referencing handler, which switches back to the normal price when the text turns empty.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.Order;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.Shop;
import com.draneza.ecommunity.bean.ShoppingCartBean;
import com.draneza.ecommunity.bean.db.DeleteLocalCarBean;
import com.draneza.ecommunity.dao.DeleteLocalCarDao;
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
import com.draneza.ecommunity.widget.bannerview.BannerView;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;
import com.draneza.ecommunity.widget.bannerview.ViewHolderCreator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity {

    @ViewInject(R.id.banner_view)
    BannerView<String> bannerView;
    @ViewInject(R.id.goods_name)
    TextView goodsName;
    @ViewInject(R.id.shipping)
    TextView shipping;
    @ViewInject(R.id.goods_sale_num)
    TextView goodsSaleNum;
    @ViewInject(R.id.attention_btn)
    TextView attentionBtn;
    @ViewInject(R.id.goods_desc)
    FoldAndUpTextView goodsDesc;
    @ViewInject(R.id.container)
    LinearLayout container;
    @ViewInject(R.id.discount_price)
    TextView discountPrice;
    @ViewInject(R.id.price)
    TextView price;
    @ViewInject(R.id.discount_price_title)
    TextView discountPriceTitle;
    @ViewInject(R.id.discout_time)
    TextView discoutTime;
    @ViewInject(R.id.promt)
    TextView promt;
    @ViewInject(R.id.online_pay)
    TextView onlinePay;
    @ViewInject(R.id.shop_name)
    TextView shopName;

    @ViewInject(R.id.title_name)
    TextView titleName;
    @ViewInject(R.id.shopping_car_count)
    TextView shoppingCarCount;
    @ViewInject(R.id.air_menu)
    LinearLayout airMenu;

    @ViewInject(R.id.shopping_car_count_tra)
    TextView shoppingCarCountTra;
    @ViewInject(R.id.air_menu_tra)
    LinearLayout airMenuTra;
    @ViewInject(R.id.phone)
    TextView phone;
    /**
     * 图片的高度
     */
    float imageHeight;
    /**
     * Product id taken from the intent's EXTRA_TEXT in doInit; it is the only parameter of the
     * detail request.
     */
    private String goodsId;
    /**
     * Chosen on each follow tap from the current follow flag: the remove endpoint when already
     * followed, the add endpoint otherwise, with a matching progress prompt.
     */
    private String requestAddress;
    private String prompt;

    /**
     * Stays null until the detail request returns data, so onResume checks it before restarting
     * the banner; most other methods dereference it directly.
     */
    GoodsBean goodsBean;

    /**
     * Discount end as epoch milliseconds, parsed from the product's countDateEnd by
     * updateDiscountTime.
     */
    long endTimeLong;
    /**
     * Remaining discount time in milliseconds. The countdown thread rewrites it every second and
     * stops looping once it is no longer positive.
     */
    long timeMinus;

    /**
     * Kept so that onDestroy can interrupt the countdown; the interrupt ends the thread's sleep
     * and its loop.
     */
    private Thread timeThread;

    /**
     * Created with the activity, so it runs on the thread that builds the activity, and the
     * countdown thread can post UI text to it.
     */
    MyHandler handler = new MyHandler(this);

    @OnClick({R.id.attention_btn, R.id.order_out_button, R.id.add_shopping_cart})
    private void onClick(View view) {
        // Taps that Utils.isFastDoubleClick reports as repeats are dropped, so one tap cannot send
        // two follow, order or cart actions.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.attention_btn:
                sendAttentionRequest();
                break;
            case R.id.order_out_button:
                // Buy-now needs a valid session. After a successful login, the
                // remove_all_page_listen notification is sent with a home page item before moving
                // on to the order screen. A failed login does nothing.
                if (!UserInfo.getInstance().isOAuthSessionValid()) {

                    login(new Login.LoginListener() {

                        @Override
                        public void onSuccess() {
                            PageItem item = new PageItem("首页", TabFirstFragment.class,
                                    true);
                            NotificationCenter.getDefaultCenter().send("remove_all_page_listen",
                                    new NotificationCenter.Notification(null, item));
                            goToOrderSureActivity();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    goToOrderSureActivity();
                }

                break;
            case R.id.add_shopping_cart:
                addToBuyCar();
                break;
            default:
                break;
        }
    }

    /**
     * Opened fresh for each use and closed again with closeDb; it only serves the guest (no
     * session) paths.
     */
    private DeleteLocalCarDao localCarDao;

    /**
     * Adds one unit of this product to the cart. A guest's cart lives in the local table keyed by
     * product id: an existing row with buyNum 2 is rewritten with 3, and a missing row is added
     * with 1. Then the total of all rows is read back for the two badges. A logged-in user sends
     * buyNum 1 to the server instead, and the new total comes back in the response.
     */
    private void addToBuyCar() {

        if (!UserInfo.getInstance().isOAuthSessionValid()) {
            localCarDao = new DeleteLocalCarDao(this);

            DeleteLocalCarBean localCarBean = localCarDao.findByProductId(goodsBean.getId());
            if (localCarBean != null) {
                localCarDao.add(goodsBean.getShopId(), goodsBean.getId(), localCarBean.getBuyNum() + 1);
            } else {
                localCarDao.add(goodsBean.getShopId(), goodsBean.getId(), 1);
            }

            DialogUtil.showToast("加入购物车成功");

            // Total units across every local row, not the row count. Both badges are updated, one
            // in each top bar, and they are hidden at zero.
            int countNum = localCarDao.findAllBuyNum();
            if (countNum == 0) {
                shoppingCarCount.setVisibility(View.GONE);
                shoppingCarCountTra.setVisibility(View.GONE);
            } else {
                shoppingCarCount.setText(countNum + "");
                shoppingCarCount.setVisibility(View.VISIBLE);

                shoppingCarCountTra.setText(countNum + "");
                shoppingCarCountTra.setVisibility(View.VISIBLE);
            }
            localCarDao.closeDb();

        } else {

            HashMap<String, Object> params = new HashMap<String, Object>(3);
            params.put("buyNum", 1);
            params.put("productId", goodsBean.getId());
            params.put("shopId", goodsBean.getShopId());

            action.sendRequest("https://mall.example/ehome/app/version2-2/createShopping.do", String.class, params,
                    "加入购物车",
                    new ActionListener<String>() {
                        @Override
                        protected void onSuccess(BaseResult<String> baseResult) {
                            try {
                                // The count sits in the response JSON's "data" field. optInt gives
                                // 0 when the field is missing, which hides the badges. A parse
                                // failure is only logged, and the toast still shows.
                                JSONObject obj = new JSONObject(baseResult.getData());
                                int count = obj.optInt("data");

                                if (count == 0) {
                                    shoppingCarCount.setVisibility(View.GONE);
                                    shoppingCarCountTra.setVisibility(View.GONE);
                                } else {
                                    shoppingCarCount.setText("" + count);
                                    shoppingCarCount.setVisibility(View.VISIBLE);

                                    shoppingCarCountTra.setText("" + count);
                                    shoppingCarCountTra.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            DialogUtil.showToast("加入购物车成功");
                        }
                    });
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected boolean needTitle() {
        return false;
    }

    @Override
    protected void doInit(Bundle savedInstanceState) {

        // Crossfade distance for the two top bars: 202.5 dp minus the status bar height, converted
        // back to pixels. For example, a 24 dp status bar at density 2 gives (202.5 − 24) × 2 =
        // 357 px.
        imageHeight = DensityUtil.dip2px(this, 202.5f - DensityUtil.px2dip(this, Utils.getStatusHeight(this)));

        initTitle();
        goodsId = getIntent().getStringExtra(Intent.EXTRA_TEXT);

        // Without a product id nothing is requested. The error text and layout 303030 are shown,
        // and the title view is made visible because needTitle returns false.
        if (ValidateUtils.isEmptyStr(goodsId)) {
            setErrorTextView("商品信息获取失败！");
            switchLayout(303030);
            titleView.setVisibility(View.VISIBLE);
        } else {
            getGoodsDetail();
        }
    }

    private void getGoodsDetail() {
        // Layout 101010 is set before the request, and 202020 only after data arrives. Every error
        // path here and in setGoodsView uses 303030 together with setErrorTextView.
        switchLayout(101010);
        HashMap<String, Object> requestParams = new HashMap<String, Object>(1);
        requestParams.put("productId", goodsId);

        action.sendRequest("https://mall.example/ehome/app/version2-2/getProductById.do", GoodsBean.class,
                requestParams, this,
                new ActionListener<GoodsBean>() {

                    // After the base error handling, the title bar is shown with its title, so the
                    // screen still has a visible header.
                    @Override
                    protected void onError(BaseResult<GoodsBean> baseResult,
                                           IPageSwitch context, String message, Dialog d) {
                        super.onError(baseResult, context, message, d);
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setTitle("商品详情");
                    }

                    @Override
                    protected void onSuccess(BaseResult<GoodsBean> baseResult) {
                        goodsBean = baseResult.getData();
                        // A successful response with no data is treated like an error. The views
                        // are filled only when a product exists.
                        if (goodsBean != null) {
                            switchLayout(202020);
                            setGoodsView();
                        } else {
                            setErrorTextView("获取商品详情异常");
                            switchLayout(303030);
                            titleView.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * Runs on every onResume, so the badge reflects changes made on the cart screen. A logged-in
     * user gets the server's count. A guest gets the sum of the local rows, and the database is
     * closed before the views are touched.
     */
    private void getShoppingCarCount() {
        if (UserInfo.getInstance().isOAuthSessionValid()) {

            action.sendRequest("https://mall.example/ehome/app/version2-2/getShoppingCountByEid.do", String.class,
                    null, "", new ActionListener<String>() {
                        @Override
                        protected void onSuccess(BaseResult<String> baseResult) {
                            try {
                                JSONObject jsonObject = new JSONObject(baseResult.getData());
                                // getInt throws when "data" is missing. The catch then leaves both
                                // badges as they were, unlike optInt in addToBuyCar, which hides
                                // them.
                                int count = jsonObject.getInt("data");

                                if (count == 0) {
                                    shoppingCarCount.setVisibility(View.GONE);
                                    shoppingCarCountTra.setVisibility(View.GONE);
                                } else {
                                    shoppingCarCount.setText(count + "");
                                    shoppingCarCount.setVisibility(View.VISIBLE);

                                    shoppingCarCountTra.setText(count + "");
                                    shoppingCarCountTra.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            localCarDao = new DeleteLocalCarDao(this);
            int countNum = localCarDao.findAllBuyNum();
            localCarDao.closeDb();

            if (countNum == 0) {
                shoppingCarCount.setVisibility(View.GONE);
                shoppingCarCountTra.setVisibility(View.GONE);
            } else {
                shoppingCarCount.setText(countNum + "");
                shoppingCarCount.setVisibility(View.VISIBLE);

                shoppingCarCountTra.setText(countNum + "");
                shoppingCarCountTra.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 去确认订单(没去购物车直接购买商品)
     */
    final void goToOrderSureActivity() {
        // Builds the same shape as a one-shop cart: a list with one ShoppingCartBean whose Shop
        // and single Order describe this product at quantity "1". Because the quantity is one, the
        // shop sum, the unit price and the order total are all the final price. Boolean flags
        // become "Y"/"N" strings.
        List<ShoppingCartBean> goodsList = new ArrayList<ShoppingCartBean>();

        Shop shop = new Shop();

        shop.setShipping(goodsBean.getShopShipping() ? "Y" : "N");
        shop.setShopId(goodsBean.getShopId());
        shop.setShopName(goodsBean.getShopName());
        shop.setShopLogo(goodsBean.getShopLogo());
        shop.setShopSumPrice(goodsBean.getFinalPrice());
        shop.setBusBeginTime(goodsBean.getShopBusBeginTime());
        shop.setBusEndTime(goodsBean.getShopBusEndTime());

        ShoppingCartBean shoppingCartBean = new ShoppingCartBean();
        shoppingCartBean.setShop(shop);


        List<Order> orders = new ArrayList<Order>(1);
        Order order = new Order();
        order.setBuyNum("1");
        order.setIsDiscount(goodsBean.getIsDiscount() ? "Y" : "N");
        order.setPrice(goodsBean.getFinalPrice());
        order.setSpPrice(goodsBean.getSpPrice());
        order.setProductId(goodsBean.getId());
        order.setName(goodsBean.getName());
        order.setImage(goodsBean.getImage());
        order.setTotalPrice("" + goodsBean.getFinalPrice());
        order.setShopId(goodsBean.getShopId());
        order.setShopName(goodsBean.getShopName());
        order.setBuyNum("1");

        orders.add(order);
        shoppingCartBean.setOrder(orders);
        goodsList.add(shoppingCartBean);

        Bundle data = new Bundle();
        // The ArrayList is passed as a Serializable under EXTRA_TEMPLATE. EXTRA_TEXT true goes
        // along with it for OrderSureActivity.
        data.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) goodsList);
        data.putBoolean(Intent.EXTRA_TEXT, true);
        ActivityUtil.startActivity(this, OrderSureActivity.class, data);
    }

    /**
     * Wires two parallel sets of controls, one in the opaque title bar and one in the transparent
     * overlay bar. Each pair does the same thing: back, search, cart and share. The scroll
     * listener then crossfades the bars.
     */
    private void initTitle() {
        titleView.setTitle("商品详情");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Must follow finish so the slide-in-left and slide-out-right pair replaces the
                // default exit animation.
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        findViewById(R.id.tra_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(GoodsDetailActivity.this, MerchantSearchActivity.class);
            }
        });
        findViewById(R.id.tra_shopping_car_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(GoodsDetailActivity.this, MyShoppingCartActivity.class);
            }
        });

        findViewById(R.id.tra_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showToast("找张三提供分享内容");
            }
        });

        findViewById(R.id.back_air_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(GoodsDetailActivity.this, MerchantSearchActivity.class);
            }
        });
        findViewById(R.id.shopping_car_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(GoodsDetailActivity.this, MyShoppingCartActivity.class);
            }
        });

        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showToast("找张三提供分享内容");
            }
        });

        MyScrollView myScrollView = (MyScrollView) findViewById(R.id.root_scroll_view);
        myScrollView.setImagePixel((int) imageHeight).setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll(int y) {
                // The scroll offset is divided by the banner-based height. At y equal to half of
                // imageHeight, both bars sit at 0.5 alpha. The opaque bar is set GONE only when
                // the ratio is exactly 1.0, and any other value makes it visible again.
                float alpha = y / imageHeight;
                airMenuTra.setAlpha(alpha);
                airMenu.setAlpha(1 - alpha);

                if (alpha == 1.0) {
                    airMenu.setVisibility(View.GONE);
                } else {
                    airMenu.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Without a session, this starts a login and returns, so the follow action is not resent on
     * its own; the user taps again after logging in.
     */
    private synchronized void sendAttentionRequest() {
        if (!UserInfo.getInstance().isOAuthSessionValid()) {
            login(new Login.LoginListener() {

                @Override
                public void onSuccess() {
                    PageItem item = new PageItem("首页", TabFirstFragment.class,
                            true);
                    NotificationCenter.getDefaultCenter().send("remove_all_page_listen",
                            new NotificationCenter.Notification(null, item));
                }

                @Override
                public void onFail() {

                }
            });
            return;
        }

        // style "2" with keyId set to the product id is sent to both the add and the remove
        // endpoint.
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("style", "2");
        params.put("keyId", goodsBean.getId());

        if (goodsBean.getIsAttention()) {
            prompt = "取消关注";
            requestAddress = "https://mall.example/ehome/app/version2-2/removeAttention.do";

        } else {
            prompt = "添加关注";
            requestAddress = "https://mall.example/ehome/app/version2-2/addAttention.do";
        }
        action.sendRequest(requestAddress, String.class, params, prompt,
                new ActionListener<String>() {

                    @Override
                    protected void onSuccess(BaseResult<String> baseResult) {
                        // Reads the flag again on success and flips it to the opposite "Y"/"N",
                        // along with the button style. This keeps the bean in step with the
                        // endpoint chosen above, as long as nothing else changes the flag while
                        // the request is in flight.
                        if (goodsBean.getIsAttention()) {
                            goodsBean.setIsAttention("N");
                            attentionBtn.setBackgroundResource(R.drawable.shape_red_empty);
                            DialogUtil.showToast("取消关注");
                        } else {
                            goodsBean.setIsAttention("Y");
                            attentionBtn.setBackgroundResource(R.drawable.shape_big_red_button);
                            DialogUtil.showToast("关注成功");
                        }
                    }
                });
    }

    private ArrayList<PageItem> goodsItems;

    /**
     * Fills every product view from goodsBean, and must run only after the detail request has
     * stored it. The menu container is cleared first, so a repeated call replaces the rows instead
     * of adding more.
     */
    final void setGoodsView() {

        goodsItems = new ArrayList<>();

        titleName.setText(goodsBean.getName());
        goodsName.setText(goodsBean.getName());

        // A sale count that arrives as the literal string "null" is shown as 0.
        goodsSaleNum.setText("已售出：" + ("null".equals(goodsBean.getSaleNum()) ? "0" : goodsBean.getSaleNum()));

        List<String> urls = new ArrayList<>();
        // The main image is always added. The second and third are added only when non-empty, so
        // the banner has one to three pages.
        urls.add(goodsBean.getImage());
        if (!ValidateUtils.isEmptyStr(goodsBean.getImage2())) {
            urls.add(goodsBean.getImage2());
        }
        if (!ValidateUtils.isEmptyStr(goodsBean.getImage3())) {
            urls.add(goodsBean.getImage3());
        }

        bannerView.setPages(new ViewHolderCreator<PageAdapter.Holder>() {
            @Override
            public PageAdapter.Holder createHolder() {
                return new NetworkImageHolderView();
            }
        }, urls).setPageTransformer(BannerView.Transformer.AccordionTransformer)
                .setPageIndicator(new int[]{R.drawable.dot_grey, R.drawable.dot_blue});

        // Auto-turning starts here. onPause stops it and onResume restarts it once the product is
        // loaded.
        bannerView.startTurning(3000);

        updateView();

        if (!ValidateUtils.isEmptyStr(goodsBean.getIntroduce())) {
            goodsDesc.setVisibility(View.VISIBLE);
            goodsDesc.setText(StringUtil.fromHtml(goodsBean.getIntroduce()));
        }

        // The shop row is the one the menu treats as a link: it carries the shop logo and the
        // TOOTHERACTIVITY description. The address and phone rows have no target class, and the
        // phone row is tagged CALLMOBILE.
        PageItem item = new PageItem(goodsBean.getShopName(), -1, ShopDetailActivity.class, true, false);
        item.setShortLine(true);
        item.setImageUrl("https://mall.example/ehome/files" + goodsBean.getShopLogo());
        item.setDescription("TOOTHERACTIVITY");
        goodsItems.add(item);

        PageItem item2 = new PageItem(goodsBean.getShopAddress(), R.drawable.icon_address_little, null, false, false);
        item2.setShortLine(true);
        goodsItems.add(item2);
        PageItem item3 = new PageItem(goodsBean.getShopMobile(), R.drawable.icon_phone, null, false, false);
        item3.setDescription("CALLMOBILE");
        goodsItems.add(item3);

        ListMenu listMenu = new ListMenu(this, goodsItems);
        // Opening the shop passes its id as a Serializable under EXTRA_TEXT to ShopDetailActivity.
        listMenu.setToOtherListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putSerializable(Intent.EXTRA_TEXT, goodsBean.getShopId());
                ActivityUtil.startActivity(GoodsDetailActivity.this, ShopDetailActivity.class, data);
            }
        });
        container.removeAllViews();
        container.addView(listMenu.showView());

        if (goodsBean.getIsAttention()) {
            attentionBtn.setBackgroundResource(R.drawable.shape_big_red_button);
        } else {
            attentionBtn.setBackgroundResource(R.drawable.shape_red_empty);
        }

        if (goodsBean.getShopShipping()) {
            shipping.setVisibility(View.GONE);
        }

        // These states are checked after all views are filled, so the error layout replaces the
        // finished content for a product that is OUT or CLOSED.
        if ("OUT".equals(goodsBean.getState())) {
            setErrorTextView("该商品已下架");
            switchLayout(303030);
            titleView.setVisibility(View.VISIBLE);
        } else if ("CLOSED".equals(goodsBean.getState())) {
            setErrorTextView("该商品已冻结");
            switchLayout(303030);
            titleView.setVisibility(View.VISIBLE);
        }

        // When online payment is off, the badge is restyled with the reservation text, a different
        // background, a teal color and 8 dp of side padding. When it is on, the layout's default
        // look is kept.
        if (!goodsBean.getOnlinePay()) {
            onlinePay.setText("支持在线预订");
            onlinePay.setBackgroundResource(R.drawable.icon_online);
            onlinePay.setTextColor(Color.parseColor("#1fbcd4"));
            int padding = DensityUtil.dip2px(this, 8);
            onlinePay.setPadding(padding, 0, padding, 0);

        }

    }

    /**
     * The loop runs only while time remains. Each pass sleeps one second and then recomputes the
     * remaining time from the wall clock instead of subtracting, so delays do not add up. The last
     * pass posts the formatted text for the first non-positive value, and that text drives the
     * handler's switch back to the normal price.
     */
    private void startTimeThread() {
        timeThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while (timeMinus > 0) {
                    try {
                        Thread.sleep(1000);
                        timeMinus = endTimeLong - Calendar.getInstance().getTimeInMillis();
                        Message msg = handler.obtainMessage();
                        msg.obj = format(timeMinus);
                        handler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupt, sent from onDestroy, ends the thread instead of continuing
                        // the countdown.
                        return;
                    }
                }
            }
        });
        timeThread.start();
    }

    final String format(long stime) {
        // 第一步获取多少天
        long day = stime / (24 * 60 * 60 * 1000);
        // The steps strip days, hours and minutes in turn. For 90061000 ms: 1 day leaves 3661000,
        // then 1 hour leaves 61000, then 1 minute leaves 1000, which is 1 second.
        stime -= day * 24 * 60 * 60 * 1000;

        // 第二部获取多少小时
        long hour = stime / (60 * 60 * 1000);
        stime -= hour * 60 * 60 * 1000;

        // 第三部获取多少分钟
        long minute = stime / (60 * 1000);
        stime -= minute * 60 * 1000;

        // 第四步获取多少秒
        long second = stime / 1000;

        String daystr;
        // Each unit is zero-padded to two digits, so a zero unit is exactly "00", which the checks
        // below compare against.
        if (day < 10) {
            daystr = "0" + day;
        } else {
            daystr = "" + day;
        }
        String hourstr;
        if (hour < 10) {
            hourstr = "0" + hour;
        } else {
            hourstr = "" + hour;
        }
        String minutestr;
        if (minute < 10) {
            minutestr = "0" + minute;
        } else {
            minutestr = "" + minute;
        }
        String secondstr;
        if (second < 10) {
            secondstr = "0" + second;
        } else {
            secondstr = "" + second;
        }
        StringBuilder sb = new StringBuilder();
        // Leading zero units are skipped until the first non-zero one, and every unit after it is
        // printed. For example, 125000 ms gives "02分05秒". Under one second, every unit is "00" and
        // the result is empty, which the handler reads as the end of the discount.
        if (!"00".equals(daystr)) {
            sb.append(daystr).append("天  ");
        }
        if (!"00".equals(hourstr) || sb.length() > 0) {
            sb.append(hourstr).append("时");
        }
        if (!"00".equals(minutestr) || sb.length() > 0) {
            sb.append(minutestr).append("分");
        }
        if (!"00".equals(secondstr) || sb.length() > 0) {
            sb.append(secondstr).append("秒");
        }

        return sb.toString();
    }

    @SuppressLint("SimpleDateFormat")
    private void updateDiscountTime() {
        findViewById(R.id.time_layout).setVisibility(View.VISIBLE);
        // Parses with the device's default time zone. The ":00" seconds are appended, so
        // countDateEnd is expected without seconds. On a parse failure the time row stays visible,
        // but no countdown starts.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            endTimeLong = simpleDateFormat.parse(goodsBean.getCountDateEnd() + ":00")
                    .getTime();
            timeMinus = endTimeLong - Calendar.getInstance().getTimeInMillis();
            startTimeThread();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the price block between two looks. With a discount, the special price is shown, the
     * original price is struck through, and a countdown is started. Without one, the discount
     * views and the time row are hidden. The handler calls this again after setting the discount
     * flag to "N" when the countdown ends.
     */
    final void updateView() {
        if (goodsBean.getIsDiscount()) {
            discountPrice.setText(Utils.numberFormat(goodsBean.getSpPrice(), "00"));
            discountPrice.setVisibility(View.VISIBLE);
            discountPriceTitle.setVisibility(View.VISIBLE);

            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            price.setText("原价 " + Utils.numberFormat(goodsBean.getPrice(), "00"));

            updateDiscountTime();
        } else {
            discountPrice.setVisibility(View.GONE);
            discountPriceTitle.setVisibility(View.GONE);
            findViewById(R.id.time_layout).setVisibility(View.GONE);

            // Clearing all paint flags removes the strike-through left over from the discount
            // look.
            price.getPaint().setFlags(0);
            price.setTextSize(24);
            price.setTextColor(Color.RED);
            price.setText("¥" + Utils.numberFormat(goodsBean.getPrice(), "00"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the shared GestureLock flag each time this screen comes to the front.
        GestureLock.openGestureLock = true;

        getShoppingCarCount();
        if (goodsBean != null) {
            // The banner has pages only after setGoodsView, so turning restarts only once the
            // product is loaded.
            bannerView.startTurning(3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bannerView.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread and then drops any queued countdown messages, so none are
        // handled after this point.
        if (timeThread != null) {
            timeThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, and holding the activity only through a WeakReference, so a pending message does not
     * keep the activity reachable. Messages whose activity is gone are ignored.
     */
    static class MyHandler extends Handler {
        private WeakReference<GoodsDetailActivity> myActivity;

        public MyHandler(GoodsDetailActivity activity) {
            myActivity = new WeakReference<GoodsDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GoodsDetailActivity activity = myActivity.get();
            if (activity != null) {
                // msg.obj is always the String built by format in the countdown thread.
                String result = msg.obj.toString();
                // an empty countdown text means the discount has ended
                if ("".equals(result)) {
                    activity.goodsBean.setIsDiscount("N");
                    activity.updateView();
                } else {
                    activity.discoutTime.setText(result);
                }

            }
        }
    }

    /**
     * A banner page holder. createView builds and keeps the ImageView, and UpdateUI loads into
     * that same view, so createView must run first for each holder. Each image path is appended to
     * the file base address, with the default image shown while loading.
     */
    public class NetworkImageHolderView implements PageAdapter.Holder<String> {

        private ImageView imageView;

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            RequestLoader.getInstance().displayImage(
                    "https://mall.example/ehome/files" + data, imageView,
                    R.drawable.default_image);
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }
    }

}
