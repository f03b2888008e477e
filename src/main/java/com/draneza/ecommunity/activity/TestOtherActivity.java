/*
 * List screen on listview_page_layout that TestActivity's order button opens, passing the order
 * address, a key string and an OrderPath detail address in its Bundle. It implements the item
 * click callback for its rows and holds an OrderAdapter, a FunctionBean and an Encryptor.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.OrderAdapter;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.util.crypto.Encryptor;

public class TestOtherActivity extends BaseListActivity implements  AdapterView.OnItemClickListener {

    private OrderAdapter adapter;
    private FunctionBean functionBean;
    private Encryptor loader;

    @Override
    protected void initData(Bundle intent) {


    }

    @Override
    protected void loadData(boolean refresh, boolean hasMore) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
}
