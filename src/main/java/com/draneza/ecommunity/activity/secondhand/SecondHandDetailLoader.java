/*
 * Fills SecondHandDetailActivity once the listing-detail request succeeds. The returned
 * SecondHandBean is stored on the activity first, because initListView, showBanner and every view
 * update below read it from there. The header views, the adapter's status and info id, and the
 * frozen-state block are then set. Last, loadData(true, false) requests the comment list, so the
 * adapter already holds the listing's status and id when comments arrive.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class SecondHandDetailLoader extends ResultHandler<SecondHandBean> {

    @Override
    protected void handleSuccess(Response<SecondHandBean> response) {
        activity.secondHandBean = response.getData();
        activity.initListView();
        activity.showBanner();

        activity.titleView5.setText(activity.secondHandBean.getTitle());
        // The price arrives as a string and is matched exactly. Only "-1.0" shows
        // R.string.discussPrice instead of a figure; values such as "-1" or "-1.00" take the
        // formatted path below.
        if ("-1.0".equals(activity.secondHandBean.getPrice())) {
            activity.priceView.setText(activity.getString(R.string.discussPrice));
        } else {
            // 价格末尾字符标红并设为16sp
            String moneyValueString = String.format(activity.getString(R.string.yuanParams), activity.secondHandBean.getPrice());
            SpannableStringBuilder moneySpanBuilder = new SpannableStringBuilder(moneyValueString);
            // Both spans cover only the final character of the formatted string: for a formatted
            // string of length 5 they span indices 4 to 5. The true flag passed to
            // AbsoluteSizeSpan makes 16 a density-independent size.
            moneySpanBuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red_money)),
                    moneyValueString.length() - 1, moneyValueString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneySpanBuilder.setSpan(new AbsoluteSizeSpan(16, true), moneyValueString.length() - 1,
                    moneyValueString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.priceView.setText(moneySpanBuilder);
        }

        activity.areaView.setText(activity.secondHandBean.getAreaName());
        activity.createTimeView.setText(activity.secondHandBean.getCreateTime());
        ImageLoader
                .loadTransformedImageForActivity(activity, activity.userHeadView, activity.secondHandBean.getFaceUrl(),
                        new GlideCircleTransform(activity), R.drawable.head_iv);
        // The nickname is passed through TextFormatUtil.maskExceptFirst before display, while the
        // phone number below is shown exactly as returned.
        activity.userNameView.setText(TextFormatUtil.maskExceptFirst(activity.secondHandBean.getNickName()));
        activity.userPhoneView.setText(activity.secondHandBean.getTelphone());
        activity.descView.setText(activity.secondHandBean.getDesc());
        // 设置商品状态
        activity.adapter.setStatus(activity.secondHandBean.getState());
        // 设置商品id
        activity.adapter.setInfoId(activity.secondHandBean.getShId());

        // 显示冻结状态
        if ("1".equals(activity.secondHandBean.getState())) {
            // Only state "1" reveals the freeze container and fills in the reason; other states
            // leave its visibility untouched here.
            activity.headerView.findViewById(R.id.freeze_container).setVisibility(View.VISIBLE);
            activity.freezeReasonView.setText(activity.secondHandBean.getFreezeReason());
        }

        // 更新评论
        activity.loadData(true, false);
    }

    SecondHandDetailLoader(SecondHandDetailActivity secondHandDetailActivity) {
        activity = secondHandDetailActivity;
    }

    final SecondHandDetailActivity activity;
}
