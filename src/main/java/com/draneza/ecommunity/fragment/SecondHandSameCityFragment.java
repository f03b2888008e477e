/*
 * Shows a city-wide second-hand listing with a three-tab drop-down filter menu (district, sort
 * type, price) above the list. initData first resolves the city code and name, from the session's
 * attention area or, when that area has no id, from stored preferences. When a city code is found
 * it requests the first page and starts loading sort types and districts. The sort types come from
 * a cached preference string or a request, and the districts always come from a request.
 * parseSortTypes and buildDistrictMenu each raise menuCount and call buildMenu, which builds the
 * menu only once both sources exist, so the two loads may finish in either order. requestPage
 * reads the package-visible filter fields on every call, so a new request always uses their
 * current values.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.draneza.ecommunity.widget.multimenu.TypeBeanComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

// 同城
public class SecondHandSameCityFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * Read in onActivityResult for request code 602 to find the entry whose shId matches the id
     * returned by the detail screen.
     */
    List<SecondHandBean> items = new ArrayList<SecondHandBean>(1);


    SecondHandAdapter adapter;

    /**
     * Filter fields sent by requestPage on every call; until something sets them they are null and
     * go into the parameter map as null values.
     */
    String areaId;
    String infoTypeId;
    String parentTypeId;
    String priceBeg;
    String priceEnd;

    private ListDownMenu menu;// 自定义选择标签view
    private String cityName;//城市名称
    String cityCode;//城市码
    /**
     * Counts how many of the district and sort sources have been built; buildMenu does nothing
     * until this reaches 2.
     */
    private int menuCount;//菜单个数
    private ArrayList<MenuSourceBean> menuSources;
    private ArrayList<TypeBeanWraper> typeList;// 二手行左边数据列表
    private MenuSourceBean districtSource;// 二手行地区数据列表
    private MenuSourceBean sortSource;// 二手行类型数据列表

    /**
     * Passed to Collections.sort in buildDistrictMenu after each district has its sort letters
     * set.
     */
    private TypeBeanComparator comparator;

    /**
     * Factory that attaches an empty argument bundle; the fragment reads its state from the
     * session and preferences, not from arguments.
     */
    public static SecondHandSameCityFragment initListView() {
        SecondHandSameCityFragment fragment = new SecondHandSameCityFragment();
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
        // Capacity 3 matches the district, sort and price sources that buildMenu adds in that
        // order.
        menuSources = new ArrayList<MenuSourceBean>(3);
        comparator = new TypeBeanComparator();
        adapter = new SecondHandAdapter(activity, false);

        //占位
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dipToPx(activity, 10f));
        View view = new View(activity);
        view.setBackgroundResource(R.color.background_color);
        view.setLayoutParams(params);
        // Adding a header shifts list positions by one, which is why onItemClick reads items
        // through parent.getAdapter() rather than indexing items directly.
        listView.addHeaderView(view);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // With no attention area id, the city falls back to preference values, and a missing value
        // defaults to "", so the name becomes just "全". The "全" prefix labels the whole-city entry
        // that buildDistrictMenu puts first.
        if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getId())) {
            cityCode = PrefsUtil.getString2(activity, "NOT_SELECT_AREA_CITY_CODE", "");
            cityName = "全"
                    + PrefsUtil.getString2(activity, "NOT_SELECT_AREA_CITY_NAME", "");
        } else {
            cityCode = AppSession.getInstance().getAttentionArea().getCityCode();
            cityName = "全" + AppSession.getInstance().getAttentionArea().getCityName();
        }

        // An empty city code puts the page into its error state with a select-area button, and no
        // page, sort or district request is made.
        if (StringUtil.isEmpty(cityCode)) {
            onResult(1003, getString(R.string.noChoiceCommunity));
            getErrorButton().setVisibility(View.VISIBLE);
            getErrorButton().setText((getString(R.string.selectArea)));
            getErrorButton().setOnClickListener(new SecondHandSelectCommunityClickListener(this));
        } else {
            requestPage(true, false);
            // A non-empty cached "secondHandSort" string is parsed directly, which skips the
            // sort-type request; districts are requested either way.
            String secondHandSort = PrefsUtil.getString2(activity, "secondHandSort", "");
            if ("".equals(secondHandSort)) {
                loadSortTypes();
            } else {
                parseSortTypes(secondHandSort);
            }
            loadDistricts();
        }

    }


    @Override
    protected void requestPage(boolean showLoading, boolean isRefresh) {
        // Paging comes from pageInfo and isPrivt is fixed at "0"; isRefresh is only passed through
        // to the list callback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", pageInfo.page);
        params.put("pageSize", pageInfo.pageSize);
        params.put("isPrivt", "0");
        params.put("cityCode", cityCode);
        params.put("areaId", areaId);
        params.put("infoTypeId", infoTypeId);
        params.put("parentTypeId", parentTypeId);
        params.put("priceBeg", priceBeg);// 最低价格
        params.put("priceEnd", priceEnd);// 最高价格
        String url = "https://server.example/ehome/app/version2-3/getSecondHandInfoList.do";
        requestAction.requestList(url, SecondHandBean.class,
                params, SecondHandSameCityFragment.this,
                showLoading, new SecondHandListCallback(this, isRefresh));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SecondHandBean item = (SecondHandBean) parent.getAdapter().getItem(position);
        // 顶部占位视图没有数据
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Intent.EXTRA_TEXT, item.getShId());
            // Request code 601 is matched in onActivityResult to trigger a pull refresh when the
            // detail screen returns.
            ActivityNavigator.startForResult(activity, SecondHandDetailActivity.class,
                    601, bundle);
        }
    }

    /**
     * 构建默认价格菜单
     */
    public void buildMenu() {
        // The tab order is district, sort, price, as added below. The LinkedHashMap keeps the
        // price entries in insertion order, so they appear in the order written, each with type
        // "3" and no sub-list.
        if (this.menuCount >= 2) {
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
            menuSources.add(this.districtSource);
            menuSources.add(sortSource);
            menuSources.add(priceSource);
            menu = new ListDownMenu(this.activity);
            menu.setMenuSources(menuSources);
            menu.setOnMenuSelectListener(new SecondHandCityMenuListener(this));// 顶部标签监听对象
            View topView = LayoutInflater.from(this.activity).inflate(R.layout.second_hand_top_view,
                    null);
            LinearLayout containerLinear = (LinearLayout) topView.findViewById(R.id.container);
            containerLinear.addView(menu);
            // The menu is wrapped in the inflated top view and placed in titleBelowContainer,
            // above the list.
            titleBelowContainer.addView(topView);
        }
    }

    /**
     * 加载二手行分类
     */
    private void loadSortTypes() {
        // Requests the type list as a raw String and hands the response to
        // SecondHandSortSaveCallback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("flag", "1001");
        params.put("parentId", "1001");
        String url = "https://server.example/ehome/app/version2-3/getPublicTypesListAll.do";
        requestAction.request(url, String.class, params, "",
                new SecondHandSortSaveCallback(this));
    }

    /**
     * 解析主类型
     */
    void parseSortTypes(String secondHandSort) {
        try {
            // Expects a JSON object with a "data" array. Each wrapper becomes a type "2" key whose
            // value is its enId list, so each top-level sort type opens its own sub-list.
            JSONObject json = new JSONObject(secondHandSort);
            typeList = (ArrayList<TypeBeanWraper>) JsonBeanParser.parseArray(
                    TypeBeanWraper.class, json.optJSONArray("data"));
            LinkedHashMap<TypeBean, ArrayList<TypeBean>> sortMap = new LinkedHashMap<TypeBean, ArrayList<TypeBean>>();
            for (int i = 0; i < typeList.size(); i++) {
                TypeBeanWraper typeBeanWraper = typeList.get(i);
                sortMap.put(new TypeBean("2", typeBeanWraper.getEnId(), typeBeanWraper.getName()),
                        typeBeanWraper.getEnIdList());
            }
            sortSource = new MenuSourceBean(true, getString(R.string.sort), sortMap, 2);
            // A parse failure reaches the catch block before this increment, so that call adds no
            // sort source and does not count toward the menu.
            this.menuCount += 1;
            buildMenu();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 详细地点数据
     */
    protected void loadDistricts() {
        // Asks for the districts of the current city code and hands the raw response to
        // SecondHandSortLoadCallback.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", "city");
        params.put("code", cityCode);
        String url = "https://server.example/ehome/app/version2-4/getDimAddress.do";
        requestAction.request(url, String.class, params, "",
                new SecondHandSortLoadCallback(this));
    }

    /**
     * Orders districts alphabetically by pinyin and puts a whole-city entry first. Each name's
     * tone-free pinyin gives its first letter in upper case, and anything outside A–Z is stored as
     * "#". For example, a name whose pinyin starts with "c" gets "C". The passed list is changed
     * in place, both its sort letters and its order, and a PinyinException goes to the caller.
     */
    void buildDistrictMenu(List<TypeBean> typeList) throws com.github.stuxuhai.jpinyin.PinyinException {
        LinkedHashMap<TypeBean, ArrayList<TypeBean>> sortMap = new LinkedHashMap<TypeBean, ArrayList<TypeBean>>();
        String sortString;
        for (TypeBean typeBean : typeList) {
            sortString = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(typeBean.getName(), "", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE)
                    .substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                typeBean.setSortLetters(sortString.toUpperCase());
            } else {
                typeBean.setSortLetters("#");
            }
        }
        Collections.sort(typeList, comparator);
        for (int i = 0; i < typeList.size(); i++) {
            // The whole-city entry (type "1", the city code, and a name such as "全" plus the city
            // name, tagged "START") is added only when at least one district exists. An empty list
            // therefore yields an empty district map, but it still counts toward menuCount.
            if (i == 0) {
                TypeBean item = new TypeBean("1", cityCode, cityName);
                item.setSortLetters("START");
                sortMap.put(item, null);
            }
            sortMap.put(typeList.get(i), null);
        }
        // The last argument is the tab index: district 1, sort 2, price 3.
        districtSource = new MenuSourceBean(false, getString(R.string.district), sortMap, 1);
        this.menuCount += 1;
        buildMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (601 == requestCode) {
            // Coming back from a detail opened by onItemClick reloads the list through a pull
            // refresh started after 50 ms.
            getPullRefreshListView().doPullRefreshing(true, 50L);
        }else if (602 == requestCode) {
            // Only the first item with a matching shId is changed; the adapter is then notified so
            // the row redraws.
            String shId = data.getStringExtra(Intent.EXTRA_TEXT);
            for (SecondHandBean temp : items) {
                if (temp.getShId().equals(shId)) {
                    temp.setIsRead("0");// 未读状态变成已读
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
