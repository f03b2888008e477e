/*
 * Binds one row of the read-only rate list. It shows the currency name, code and banner, plus two
 * rate lines. left_text is built from getHbuyrt and getHsalrt, and right_text from getBbuyrt and
 * getBsalrt. In each line the first value is formatted into the paramsFinance string and passed to
 * TextFormatUtil.highlightKeyword with colour desc_6fc. The second value is appended with colour
 * desc_ef.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.ForexBean;
import com.draneza.ecommunity.util.TextFormatUtil;

/**
 * 查询外汇适配器
 */
class LookForexAdapter extends BaseListAdapter<ForexBean> {
    final GoAbroadForexListActivity activity;
    LookForexAdapter(GoAbroadForexListActivity activity, Context context, int layout) {
        super(context, layout);
        this.activity = activity;
    }

    @Override
    public void bindView(ViewHolder holder, ForexBean item) {
        // These visibilities are set on every bind, so each recycled row shows the same fixed
        // layout.
        holder.findView(R.id.left_1).setVisibility(View.VISIBLE);
        holder.findView(R.id.left_2).setVisibility(View.GONE);
        holder.findView(R.id.left_title).setVisibility(View.GONE);
        holder.findView(R.id.right_title).setVisibility(View.GONE);

        String financial = String.format(activity.getString(R.string.paramsFinance),
                item.getHbuyrt());
        SpannableStringBuilder highlight = new SpannableStringBuilder();
        highlight.append(TextFormatUtil.highlightKeyword(financial,
                item.getHbuyrt(), activity.getResources().getColor(R.color.desc_6fc)));
        highlight.append(TextFormatUtil.highlightKeyword(item.getHsalrt(),
                item.getHsalrt(), activity.getResources().getColor(R.color.desc_ef)));
        holder.setSpannedText(R.id.left_text, highlight);
        // One builder serves both lines. It is cleared after the left text is set, then refilled
        // for the right line.
        highlight.clear();
        financial = String.format(activity.getString(R.string.paramsFinance),
                item.getBbuyrt());

        highlight.append(TextFormatUtil.highlightKeyword(financial,
                item.getBbuyrt(), activity.getResources().getColor(R.color.desc_6fc)));
        highlight.append(TextFormatUtil.highlightKeyword(item.getBsalrt(),
                item.getBsalrt(), activity.getResources().getColor(R.color.desc_ef)));
        holder.setSpannedText(R.id.right_text, highlight);
        holder.setText(R.id.name, item.getCrrncyname());
        holder.setText(R.id.code, item.getCrrncy());
        holder.setImageDrawable(R.id.image, item.getBanner(activity));

    }
}
