/*
 * Grid adapter that loads each repair photo into item_grida_image, using default_e_community as
 * the placeholder.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;

import java.util.List;

/**
 * 报修申请图片适配器
 */
class RepairedImageAdapter extends BaseListAdapter<String> {

    RepairedImageAdapter(MyRepairedDetailActivity activity, Context context, List<String> datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }
	final MyRepairedDetailActivity activity;
    @Override
    public void convert(ViewHolder helper, String item) {
        // Each item is appended as is to the fixed files base address, with no separator added, so
        // any slash must come with the item, as in /a.jpg.
        helper.loadImage(activity, R.id.item_grida_image,  "https://e.bank.example/ehome/ehome-files"+item, R.drawable.default_e_community) ;
    }


}
