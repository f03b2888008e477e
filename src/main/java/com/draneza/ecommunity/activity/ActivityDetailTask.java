/*
 * Fills the activity detail screen once a detail query succeeds. The response's ActivityBean is
 * stored on the owning ActivityDetailActivity, and its background image, name, start and end
 * times, HTML-decoded introduction, shop address, shop name and circular shop logo are then
 * written into that activity's views.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

//活动列表详情查询结果处理
class ActivityDetailTask extends ResultHandler<ActivityBean> {

    ActivityDetailTask(ActivityDetailActivity activity) {

        this.activity = activity;
    }

    final ActivityDetailActivity activity;

    @Override
    protected void handleSuccess(Response<ActivityBean> response) {
        // The bean is stored first because every later line reads it back through
        // activity.activity, so moving this assignment down would read the previously stored bean.
        activity.activity = response.getData();


        //活动背景图
        ImageLoader.loadImageWithPlaceholderForActivity(activity, activity.imageView, activity.activity.getImgUrl(), R.drawable.default_big_image);

        //活动名称
        activity.nameText.setText(activity.activity.getActivityName());
        //活动时间
        activity.timeText.setText(TextFormatUtil.convertDateFormat(activity.activity.getBeginTime(),
                "MM月dd日 HH:mm") + "~" + TextFormatUtil.convertDateFormat(activity.activity.getEndTime(),
                "MM月dd日 HH:mm"));
        //活动介绍
        activity.contentText.setText((TextFormatUtil.decodeHtml(activity.activity.getIntroduce())));



        // An empty shop address shows the R.string.no text rather than a blank field.
        activity.addressText.setText(StringUtil.isEmpty(activity.activity.getShopAddress()) ? activity.getString(R.string.no) : activity.activity.getShopAddress());
        //商家
        activity.shopNameText.setText(activity.activity.getShopName());
        // The logo is drawn through GlideCircleTransform, with default_circle_image as its
        // placeholder.
        ImageLoader.loadTransformedImageForActivity(activity, activity.shopImage, activity.activity.getShopLogo(), new GlideCircleTransform(activity), R.drawable.default_circle_image);

    }

}
