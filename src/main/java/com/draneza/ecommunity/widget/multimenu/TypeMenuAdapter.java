/*
 * Binds each left category row and marks the chosen one with a flag, a pressed background and red
 * text, leaving the rest normal.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.TypeBean;

/**
 * 一级分类的Adapter
 */
class TypeMenuAdapter extends BaseListAdapter<TypeBean> {
    final ListDownMenu menu;

    TypeMenuAdapter(ListDownMenu menu, Context context, int resId) {
        super(context, resId);
        this.menu = menu;
    }

    @Override
    public void bindView(ViewHolder holder, TypeBean date) {
        holder.setText2(R.id.content, date.getName());
        // Two-column menus match a row's name against the selected parent name, single-column
        // menus against the selected name. Whichever field is used must be non-null, since equals
        // is called on it.
        if (menu.currentMenu.isMult()) {
            if (menu.selectedType.getParentName().equals(date.getName())) {
                holder.findView(R.id.flag).setVisibility(View.VISIBLE);
                holder.findView(R.id.item_layout).setBackgroundResource(R.drawable.me_chooser_item_press);
                ((TextView) holder.findView(R.id.content)).setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.findView(R.id.flag).setVisibility(View.INVISIBLE);
                holder.findView(R.id.item_layout).setBackgroundResource(R.drawable.me_chooser_item_normal);
                ((TextView) holder.findView(R.id.content)).setTextColor(context.getResources().getColor(R.color.body));
            }
        } else {
            if (menu.selectedType.getName().equals(date.getName())) {
                holder.findView(R.id.flag).setVisibility(View.VISIBLE);
                holder.findView(R.id.item_layout).setBackgroundResource(R.drawable.me_chooser_item_press);
                ((TextView) holder.findView(R.id.content)).setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.findView(R.id.flag).setVisibility(View.INVISIBLE);
                holder.findView(R.id.item_layout).setBackgroundResource(R.drawable.me_chooser_item_normal);
                ((TextView) holder.findView(R.id.content)).setTextColor(context.getResources().getColor(R.color.body));
            }
        }
    }
}
