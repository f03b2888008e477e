/*
 * Binds each loan product to a grid cell: its name goes into the name view, and its picture,
 * loaded with a placeholder, goes into the image view.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MicroCreditBean;

class MicroCreditGridAdapter extends BaseListAdapter<MicroCreditBean>
{
    final MicroCreditActivity activity;
    
    MicroCreditGridAdapter( MicroCreditActivity activity, Context context, int layoutId){
        super(context, layoutId);
        this.activity = activity;
    }
    
    @Override
    public void bindView(ViewHolder viewHolder, MicroCreditBean item)
    {
        viewHolder.setText2(R.id.name, item.getName());
        // The picture value is appended directly to the file base URL, with no separator added.
        viewHolder.loadImage(this.context, R.id.image, "https://e.boc.cn/ehome/ehome-files" + item.getPicture(), R.drawable.default_e_community);
    }
}
