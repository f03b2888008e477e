/*
 * Binds each sub-category row and marks the one whose name matches the current selection with a
 * flag and red text.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.StringUtil;

/**
 * 子级分类的Adapter
 */
class SubTypeMenuAdapter extends BaseListAdapter<TypeBean> {
    final ListDownMenu menu;

    SubTypeMenuAdapter(ListDownMenu menu, Context context, int resId) {
        super(context, resId);
        this.menu = menu;
    }

    @Override
    public void bindView(ViewHolder holder, TypeBean date) {
        holder.setText2(R.id.content, date.getName());
        // Matching is by name. An empty selected name marks nothing, and a 不限 selection marks the
        // 不限 row of whichever sub list is shown. Unmarked rows use INVISIBLE, so the flag keeps
        // its space.
        if (!StringUtil.isEmpty(menu.selectedType.getName())
                && menu.selectedType.getName().equals(date.getName())) {
            holder.findView(R.id.flag).setVisibility(View.VISIBLE);
            ((TextView) holder.findView(R.id.content)).setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.findView(R.id.flag).setVisibility(View.INVISIBLE);
            ((TextView) holder.findView(R.id.content)).setTextColor(context.getResources().getColor(R.color.body));
        }
    }
}
