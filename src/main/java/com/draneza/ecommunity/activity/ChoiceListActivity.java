/*
 * Shows a list of goods types loaded from the server and lets the user pick one. The list view is
 * built in code rather than from a layout, with a spacer view as its header. initData sets up the
 * title, adapter and item click listener before calling loadData. ChoiceListLoader then fills
 * either typeList or cachedTypes, and parentId is sent with each request.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类型列表页
 * 
 */
public class ChoiceListActivity extends BaseActivity {

    private static final String TYPE_FLAG = "1001";
    /**
     * Starts equal to TYPE_FLAG, so the first request sends the same value as both flag and
     * parentId.
     */
    String parentId = TYPE_FLAG;
    private ListView listView;
    BaseListAdapter<TypeBean> adapter;
    ArrayList<TypeBean> typeList;
    /**
     * Filled on one branch of the list loader, while typeList is filled on the other.
     */
    ArrayList<TypeBean> cachedTypes;
    TypeBean selectedType;

    @Override
    protected int getLayoutId() {
        // Zero because createContentView supplies the view.
        return 0;
    }

    @Override
    protected View createContentView() {
        listView = new ListView(this);
        // A 10 dp spacer that acts as a top margin; because it is a header, it also shifts the
        // positions that item clicks report by one.
        int height = DisplayUtil.dipToPx(this, 10);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);//控制topmargin
        View topView = new View(this);
        topView.setBackgroundResource(R.color.background_color);
        topView.setLayoutParams(params);
        listView.addHeaderView(topView);
        return listView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle();
        initListView();
        listView.setAdapter(adapter);

        loadData(true, false);
    }

    //顶部工具栏的设置
    private void initTitle() {
        titleView.setTitle(getString(R.string.goodsType));
        titleView.setRightClickListener(new ChoiceListClickListener(this));
    }

    private void initListView() {
        // Must run before setAdapter in initData, or the list would get a null adapter.
        adapter = new ChoiceListAdapter(this, this, R.layout.item_choice_list);
        listView.setOnItemClickListener(new ChoiceItemClickListener(this));
    }

    protected void loadData(boolean showProgressDialog, boolean incrementPage) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", TYPE_FLAG);
        params.put("parentId", parentId);
        netAction.request("https://app.example/ehome/app/version2-3/getPublicTypesList.do", String.class, params, this, new ChoiceListLoader(this));
    }

}
