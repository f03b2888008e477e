/*
 * Hosts two pages in a ViewPager with a two-button RadioGroup above it, and the intent decides
 * which pair of pages to show. setupPages reads the mode code from EXTRA_TITLE, builds both
 * fragments and a LeftAndRightOptionAdapter for that mode, and adjusts the button labels, group
 * width and top-right icons. setupListeners keeps the pager and the radio group switching
 * together. The same mode code later decides what the top-right buttons do, and whether a publish
 * result refreshes both lists. A new intent rebuilds the pages in place.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.BusinessCircleSearchActivity;
import com.draneza.ecommunity.activity.secondhand.PublishSecondHandActivity;
import com.draneza.ecommunity.adapter.LeftAndRightOptionAdapter;
import com.draneza.ecommunity.bean.MyNearInfo;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.BaseListFragment;
import com.draneza.ecommunity.fragment.CommunitySurroundingGoodsFragment;
import com.draneza.ecommunity.fragment.CommunitySurroundingShopFragment;
import com.draneza.ecommunity.fragment.FindBankAndAtmFragment;
import com.draneza.ecommunity.fragment.LeftOrderFragment;
import com.draneza.ecommunity.fragment.MessageCropFragment;
import com.draneza.ecommunity.fragment.RightOrderFragment;
import com.draneza.ecommunity.fragment.SecondHandSameCityFragment;
import com.draneza.ecommunity.fragment.SecondHandSameCommunityFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StateDrawables;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.RoomSelectBtn;

import java.io.Serializable;
import java.util.List;

/**
 * 通用的左右选项管理Activity：
 * 分为左右，上面为切换按钮，下面为viewpager
 */
public class LeftAndRightOptionActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton btnLeft;
    private RadioButton btnRight;
    /**
     * The room picker is made visible only in message mode when the user has more than one bound
     * room.
     */
    RoomSelectBtn roomSelectBtn;
    RoomBean currentRoom;//当前门牌号

    RadioGroup radioGroup;
    ViewPager viewPager;
    private LeftAndRightOptionAdapter pagerAdapter;
    public ImageView topRightFirstBtn, topRightSecondBtn;//标题栏右侧按钮
    public TextView topRightTvBtn;//标题栏右侧按钮
    String title;
    /**
     * This class only reads the two near lists, sending the one for the checked side to
     * MapActivity in bank mode.
     */
    public List<MyNearInfo> leftNearList;//左侧列表数据， 保存在此处



    public List<MyNearInfo> rightNearList;//右侧列表数据， 保存在此处

    /**
     * Returning false hides the base title bar, because this layout draws its own top bar; message
     * mode makes titleView visible again only when no room is bound.
     */
    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_left_and_right_option;
    }

    @Override
    protected void initViews() {
        super.initViews();
        btnLeft = (RadioButton) findViewById(R.id.btn_left);
        btnRight = (RadioButton) findViewById(R.id.btn_right);
        roomSelectBtn = (RoomSelectBtn) findViewById(R.id.room_select_btn);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        radioGroup = (RadioGroup) findViewById(R.id.my_radio_group);
        topRightTvBtn = (TextView) findViewById(R.id.top_right_tv_btn_);
        topRightFirstBtn = (ImageView) findViewById(R.id.top_right_first_btn_);
        topRightSecondBtn = (ImageView) findViewById(R.id.top_right_second_btn_);

        // Every top-bar view sends its clicks to onClick, which tells them apart by view id.
        topRightTvBtn.setOnClickListener(this);
        topRightFirstBtn.setOnClickListener(this);
        topRightSecondBtn.setOnClickListener(this);
        findViewById(R.id.top_back).setOnClickListener(this);
        findViewById(R.id.top_back_tv).setOnClickListener(this);
    }

    /**
     * Holds the mode code read from the intent, with -1 when it is missing. A value that matches
     * no case builds no pages and makes the top-right buttons do nothing.
     */
    private int titleType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pages are built before the listeners are added, but the listeners are tied to the views
        // rather than the adapter, so they still work after onNewIntent swaps the adapter.
        setupPages();
        setupListeners();
        title = getResources().getString(R.string.tabFirstName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because setupPages reads its extras through getIntent, which
        // would otherwise still return the original intent.
        setIntent(intent);
        setupPages();
    }

    private void setupPages() {
        // For example, an intent carrying EXTRA_TITLE 4003 builds the bank and ATM pages, and 4005
        // builds the two second-hand pages.
        titleType = getIntent().getIntExtra(Intent.EXTRA_TITLE, -1);
        switch (titleType) {
            case 4001:
                setupLeftOrderPage();
                break;
            case 4002:
                setupSurroundPages();
                break;
            case 4003:
                setupBankPages();
                break;
            case 4004:
                setupMessagePages();
                break;
            case 4005:
                setupSecondHandPages();
                break;
        }
        //是否显示右侧页面
        showRightTab = getIntent().getBooleanExtra(Intent.EXTRA_TEMPLATE,false);
        if (showRightTab){
            viewPager.setCurrentItem(1);
            radioGroup.check(R.id.btn_right);
        }
    }

    private boolean showRightTab;

    //公告与站内信
    private void setupMessagePages() {
        radioGroup.getLayoutParams().width = DisplayUtil.dip2px(this, 220.0F);
        btnLeft.setText(getString(R.string.notice));
        btnRight.setText(getString(R.string.stationMessage));
        // With no bound room, no adapter is set; the screen shows an error state with a button
        // that leads to room binding.
        if (AppSession.getInstance().boundRooms.getBoundList().size()==0){//没门牌号
            titleView.setTitle(getString(R.string.cropMessage));
            titleView.setVisibility(View.VISIBLE);
            showBindButton();
            setErrorMessage(getString(R.string.notBingedHouseCropMessage));
            setPageState(1003);
        }else {
            // Both message fragments are built for the default room, and the picker's listener
            // receives both of them so a room change can reach each page.
            currentRoom = AppSession.getInstance().boundRooms.getDefaultRoom();
            final MessageCropFragment noticeFragment = MessageCropFragment.newInstance("gongGao",currentRoom);
            final MessageCropFragment stationFragment = MessageCropFragment.newInstance("zhanNeiXin",currentRoom);
            if (AppSession.getInstance().boundRooms.getBoundList().size()>1){
                roomSelectBtn.setVisibility(View.VISIBLE);
                roomSelectBtn.setOnButtonClickListener(new RoomSelectClickListener(this,noticeFragment,stationFragment));
            }
            roomSelectBtn.setText(currentRoom.getRoomAddress());
            pagerAdapter = new LeftAndRightOptionAdapter(getSupportFragmentManager(), noticeFragment, stationFragment);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Reuses the base class error button and turns it into a link to room binding.
     */
    private void showBindButton(){
        Button error = getErrorButton();
        error.setVisibility(View.VISIBLE);
        error.setText(getString(R.string.goBinding));
        error.setOnClickListener(new OpenBindingHouseListener(this));
    }

    //我的订单
    private void setupLeftOrderPage() {
        // Each mode sets its own group width in dp, converted to pixels: 240 here and for
        // surroundings, 200 for second-hand and 220 for messages; bank mode keeps the layout
        // width.
        radioGroup.getLayoutParams().width = DisplayUtil.dip2px(this, 240.0F);
        btnLeft.setText(getString(R.string.leftOrder));
        btnRight.setText(getString(R.string.rightOrder));
        // The optional EXTRA_TEXT state is passed only to the left order fragment and may be null.
        String state = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        LeftOrderFragment leftFragment = LeftOrderFragment.newInstance(state);
        RightOrderFragment rightFragment = RightOrderFragment.newInstance();
        pagerAdapter = new LeftAndRightOptionAdapter(getSupportFragmentManager(), leftFragment, rightFragment);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 商圈
     */
    private void setupSurroundPages() {
        radioGroup.getLayoutParams().width = DisplayUtil.dip2px(this, 240.0F);
        btnLeft.setText(getString(R.string.surroundGoods_));
        btnRight.setText(getString(R.string.surroundShop_));
        topRightFirstBtn.setBackground(StateDrawables.getSearchButtonDrawable(this));
        String searchText = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // A missing search text becomes an empty string, so both surrounding fragments always
        // receive a non-null value.
        if (searchText == null) {
            searchText = "";
        }
        CommunitySurroundingGoodsFragment goodsFragment = CommunitySurroundingGoodsFragment.newInstance(searchText);
        CommunitySurroundingShopFragment shopFragment = CommunitySurroundingShopFragment.newInstance(searchText);
        pagerAdapter = new LeftAndRightOptionAdapter(getSupportFragmentManager(), goodsFragment, shopFragment);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 二手商店
     */
    private void setupSecondHandPages() {
        radioGroup.getLayoutParams().width = DisplayUtil.dip2px(this, 200.0F);
        btnLeft.setText(getString(R.string.currentArea));
        btnRight.setText(getString(R.string.currentCity));
        // The publish icon is shown only when the current community has a title, while the search
        // icon is always set.
        if (!TextUtils.isEmpty(AppSession.getInstance().getCurrentCommunity().getTitle())) {
            topRightSecondBtn.setBackground(StateDrawables.getPublishButtonDrawable(this));
        }
        topRightFirstBtn.setBackground(StateDrawables.getSearchButtonDrawable(this));
        //设置Fragment
        SecondHandSameCommunityFragment leftFragment = SecondHandSameCommunityFragment.initListView();
        SecondHandSameCityFragment rightFragment = SecondHandSameCityFragment.initListView();
        pagerAdapter = new LeftAndRightOptionAdapter(getSupportFragmentManager(), leftFragment, rightFragment);
        viewPager.setAdapter(pagerAdapter);
    }

    //银行网点， ATM查找
    private void setupBankPages() {
        btnLeft.setText(getString(R.string.bankStation));
        // The "ATM" label is repeated in onTopRightClick as the map title for the right tab, so
        // change both together.
        btnRight.setText("ATM");
        topRightFirstBtn.setBackground(StateDrawables.getMapButtonDrawable(this));

        FindBankAndAtmFragment bankNearFragment = FindBankAndAtmFragment.newInstance("bank");
        FindBankAndAtmFragment atmNearFragment = FindBankAndAtmFragment.newInstance("atm");
        pagerAdapter = new LeftAndRightOptionAdapter(getSupportFragmentManager(), bankNearFragment, atmNearFragment);
        viewPager.setAdapter(pagerAdapter);
    }

    private void setupListeners() {
        //监听ViewPager的改变， 切换RadioGroup
        viewPager.addOnPageChangeListener(new LeftRightPageChangeListener(this));
        //监听RadioGroup的改变， 切换到相应的viewPager项
        radioGroup.setOnCheckedChangeListener(new LeftRightCheckedListener(this));
    }

    @Override
    public void onClick(View view) {
        // Both back views simply finish, and every top-right view is sent on with its id.
        switch (view.getId()) {
            case R.id.top_back:
            case R.id.top_back_tv://返回键
                finish();
                break;
            case R.id.top_right_second_btn_:
            case R.id.top_right_first_btn_:
            case R.id.top_right_tv_btn_:
                onTopRightClick(view.getId());
                break;
        }
    }

    //标题栏右侧点击时
    private void onTopRightClick(int id) {
        // Actions depend on the mode rather than on which button was pressed, except in mode 4005;
        // modes 4001 and 4004 do nothing here.
        switch (titleType) {
            case 4003:
                //搜索地图信息item
                Bundle bundleMap = new Bundle();
                // The checked radio button chooses both the map title and the list: left sends the
                // bank-station label with leftNearList, otherwise "ATM" with rightNearList. The
                // cast requires the stored list object to be Serializable.
                bundleMap.putString(Intent.EXTRA_TITLE, radioGroup.getCheckedRadioButtonId() == R.id.btn_left ? getString(R.string.bankStation) : "ATM");
                bundleMap.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) (radioGroup.getCheckedRadioButtonId() == R.id.btn_left ? leftNearList : rightNearList));
                //地图
                ActivityNavigator.start(this, MapActivity.class, bundleMap);
                break;
            case 4002:
                //搜索商圈
                ActivityNavigator.start(this, BusinessCircleSearchActivity.class);
                break;
            //二手商店Tab右侧按钮
            case 4005:
                if (id == R.id.top_right_first_btn_) {
                    //点击搜索图标
                    Bundle bundle = new Bundle();
                    // Search always sends EXTRA_TEXT true, and adds EXTRA_TITLE true only when the
                    // left, current-area tab is checked.
                    bundle.putBoolean(Intent.EXTRA_TEXT, true);
                    if (btnLeft.isChecked()) {
                        bundle.putBoolean(Intent.EXTRA_TITLE, true);
                    }
                    ActivityNavigator.start(this, BusinessCircleSearchActivity.class, bundle);
                } else {
                    //判断是否登录， 是否绑定房间
                    if (!AppSession.getInstance().isLoggedIn()) {
                        requireLogin();
                        return;
                    }
                    if (!AppSession.getInstance().isRoomBound(AppSession.getInstance().getCurrentCommunity())) {
                        // The dialog's positive button opens room binding, and its negative button
                        // uses EmptyClickListener.
                        new AlertDialog(LeftAndRightOptionActivity.this).create().setTitle(getString(R.string.friendlyPrompt)).setMessageWithGravity(getString(R.string.publishError),
                                Gravity.LEFT).setPositiveButton(getString(R.string.liveInCommunity), new OpenBindingHouseOnClickListener(LeftAndRightOptionActivity.this))
                                .setNegativeButton(getString(R.string.cancel), new EmptyClickListener(LeftAndRightOptionActivity.this)).show();
                        return;
                    }
                    //点击发布二手商品
                    ActivityNavigator.startForResult(LeftAndRightOptionActivity.this, PublishSecondHandActivity.class, 601);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. After a publish, both pages are refreshed, and the casts
        // require the adapter's two items to be BaseListFragment instances.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 601://二手商店发布
                    BaseListFragment fragmentLeft = (BaseListFragment) pagerAdapter.getItem(0);
                    BaseListFragment fragmentRight = (BaseListFragment) pagerAdapter.getItem(1);
                    fragmentRight.getPullRefreshListView().doPullRefreshing(true, 50L);
                    fragmentLeft.getPullRefreshListView().doPullRefreshing(true, 50L);
                    break;
            }
        }
    }

    private void requireLogin() {
        // The login flow is started with RemoveAllPageCallback bound to this activity.
        startLogin(new RemoveAllPageCallback(this));
    }

}
