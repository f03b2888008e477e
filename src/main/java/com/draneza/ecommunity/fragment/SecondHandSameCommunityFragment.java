/*
 * Shows the second-hand listing for the user's own community, filtered by the session's attention
 * area id and city code, with a two-tab menu for sort type and price. initData checks the
 * attention area's title. Without one it shows an error state with a pick-community button;
 * otherwise it requests the first page and gets sort types from the cached preference string or a
 * request. parseSortTypes adds the sort source and then calls buildPriceMenu, which appends the
 * price source and builds the menu, so the sort source must be added before the price menu is
 * built. Returning from a detail screen with request code 601 reloads the first page.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.secondhand.SecondHandDetailActivity;
import com.draneza.ecommunity.adapter.SecondHandAdapter;
import com.draneza.ecommunity.bean.MenuSourceBean;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.bean.TypeBeanWraper;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.widget.multimenu.ListDownMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

// 同小区
public class SecondHandSameCommunityFragment extends BaseListFragment
        implements AdapterView.OnItemClickListener {

    List<SecondHandBean> items = new ArrayList<SecondHandBean>();

    SecondHandAdapter adapter;

    
    /**
     * Set from the session in initData rather than from a menu, so every page request stays
     * limited to the attention area.
     */
    String areaId;
    String infoTypeId;
    String parentTypeId;
    /**
     * Start as "" rather than null, so the first request sends empty price bounds.
     */
    String priceBeg = "";
    String priceEnd = "";
    private ListDownMenu menu;// 自定义选择标签view
    private String cityCode;//城市码
    private ArrayList<TypeBeanWraper> typeList;// 二手行左边数据列表
    private ArrayList<MenuSourceBean> menuSources;
    public static SecondHandSameCommunityFragment initListView() {
        SecondHandSameCommunityFragment fragment = new SecondHandSameCommunityFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    @Override
    protected void initData() {
        // Capacity 2 matches the sort and price sources, added in that order.
        menuSources = new ArrayList<MenuSourceBean>(2);
        // Read before the title check, so these fields hold session values whichever branch runs.
        areaId = AppSession.getInstance().getAttentionArea().getId();
        cityCode = AppSession.getInstance().getAttentionArea().getCityCode();
        adapter = new SecondHandAdapter(activity, false);

        //占位
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 10f));
        View view = new View(activity);
        view.setBackgroundResource(R.color.background_color);
        view.setLayoutParams(params);
        listView.addHeaderView(view);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Decides on the area's title, not its id, unlike the city fragment.
        if (StringUtil.isEmpty(AppSession.getInstance().getAttentionArea().getTitle())) {
            onResult(1003, getString(R.string.noChoiceCommunity));
            getErrorButton().setVisibility(View.VISIBLE);
            getErrorButton().setText((getString(R.string.selectArea)));
            getErrorButton().setOnClickListener(new SecondHandCommunityPickClickListener(this));
        } else {
            requestPage(true, false);
            String secondHandSort = PrefsUtil.getString2(activity, "secondHandSort", "");
            if ("".equals(secondHandSort)) {
                loadSortTypes();
            } else {
                parseSortTypes(secondHandSort);
            }
        }
    }


    @Override
    protected void requestPage(boolean showLoading, boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", pageInfo.page);
        params.put("pageSize", pageInfo.pageSize);
        params.put("isPrivt", "0");
        // Both areaId and cityCode are sent, so results are limited to the attention area as well
        // as the city.
        params.put("areaId", areaId);
        params.put("cityCode", cityCode);
        params.put("infoTypeId", infoTypeId);
        params.put("parentTypeId", parentTypeId);
        params.put("priceBeg", priceBeg);// 最低价格
        params.put("priceEnd", priceEnd);// 最高价格
        String url = "https://server.example/ehome/app/version2-3/getSecondHandInfoList.do";
        requestAction.requestList(url, SecondHandBean.class,
                params, SecondHandSameCommunityFragment.this,
                showLoading, new SameCommunityListCallback(this, isRefresh));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The spacer header yields a null item, so the null check stops a tap on it from opening
        // the detail screen.
        SecondHandBean item = (SecondHandBean) parent.getAdapter().getItem(position);
        if (item != null) {
        	Bundle bundle = new Bundle();
        	bundle.putString(Intent.EXTRA_TEXT, item.getShId());
        	ActivityNavigator.startForResult(activity, SecondHandDetailActivity.class,
                	601, bundle);
        }
    }

    /**
     * 构建默认价格菜单
     */
    public void buildPriceMenu() {
        // Each call creates a new ListDownMenu and adds another top view to titleBelowContainer.
        // Calling it before parseSortTypes has added the sort source would give a menu with only
        // the price tab.
        LinkedHashMap<TypeBean, ArrayList<TypeBean>> priceMap = new LinkedHashMap<TypeBean, ArrayList<TypeBean>>();
        priceMap.put(new TypeBean("3", "1001", "不限"), null);
        priceMap.put(new TypeBean("3", "1002", "50元以下"), null);
        priceMap.put(new TypeBean("3", "1003", "50-100元"), null);
        priceMap.put(new TypeBean("3", "1004", "100-200元"), null);
        priceMap.put(new TypeBean("3", "1005", "200-300元"), null);
        priceMap.put(new TypeBean("3", "1006", "300-500元"), null);
        priceMap.put(new TypeBean("3", "1007", "500-1000元"), null);
        priceMap.put(new TypeBean("3", "1008", "1000-2000元"), null);
        priceMap.put(new TypeBean("3", "1009", "2000元以上"), null);
        MenuSourceBean priceSource = new MenuSourceBean(false, true, getString(R.string.price),
                priceMap, 3);
        menuSources.add(priceSource);
        menu = new ListDownMenu(this.activity);
        menu.setMenuSources(menuSources);
        menu.setOnMenuSelectListener(new SecondHandCommunityMenuListener(this));// 顶部标签监听对象
        View topView = LayoutInflater.from(this.activity).inflate(R.layout.second_hand_top_view,
                null);
        LinearLayout containerLinear = (LinearLayout) topView.findViewById(R.id.container);
        containerLinear.addView(menu);
        titleBelowContainer.addView(topView);
    }

    /**
     * 加载二手行分类
     */
    protected void loadSortTypes() {
        // Asks for the type list as a raw String and hands the response to
        // SecondHandSortResultCallback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("flag", "1001");
        params.put("parentId", "1001");
        String url = "https://server.example/ehome/app/version2-3/getPublicTypesListAll.do";
        requestAction.request(url, String.class, params, "",
                new SecondHandSortResultCallback(this));
    }

    /**
     * 解析主类型
     */
    final void parseSortTypes(String secondHandSort) {
        try {
            // Expects a JSON object with a "data" array. Any exception, including one from
            // buildPriceMenu, is printed and swallowed, leaving no menu on screen.
            JSONObject json = new JSONObject(secondHandSort);
            this.typeList = (ArrayList<TypeBeanWraper>) JsonBeanParser.parseArray(
                    TypeBeanWraper.class, json.optJSONArray("data"));
            // 二手行 条目中包换的是二级类型列表
            LinkedHashMap<TypeBean, ArrayList<TypeBean>> sortMap = new LinkedHashMap<TypeBean, ArrayList<TypeBean>>();
            for (int i = 0; i < this.typeList.size(); i++) {
                TypeBeanWraper typeBeanWraper = this.typeList.get(i);
                sortMap.put(new TypeBean("2", typeBeanWraper.getEnId(), typeBeanWraper.getName()),
                        typeBeanWraper.getEnIdList());
            }
            MenuSourceBean sortSource = new MenuSourceBean(true, getString(R.string.sort), sortMap, 2);
            // Must precede buildPriceMenu so that the sort tab comes before the price tab.
            menuSources.add(sortSource);
            buildPriceMenu();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (601 == requestCode) {
            // Reloads directly with the loading indicator rather than through a pull refresh as
            // the city fragment does.
            requestPage(true, false);
        }
    }

}
