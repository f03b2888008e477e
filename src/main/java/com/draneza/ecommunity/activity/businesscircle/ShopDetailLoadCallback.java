/*
 * Fills the shop detail screen from the loaded shop. This covers the image, name, address and
 * phone rows, description, prompt text, follow heart, and the shipping and payment labels. The
 * shop is stored on the activity, where the attention callback later reads it, and loadShops
 * starts once the screen is filled.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.graphics.Color;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.widget.PageItemListView;

import java.util.ArrayList;

class ShopDetailLoadCallback extends ResultHandler<ShopBeanNew> {
    final ShopDetailActivity activity;

    ShopDetailLoadCallback(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<ShopBeanNew> response) {
        // pageItems is rebuilt and the info container is cleared before adding, so a reload does not
        // duplicate rows.
        activity.pageItems = new ArrayList<>();
        // Every later line reads the shop through the activity field, so it must be assigned
        // first.
        activity.shop = response.getData();
        ImageLoader.loadImageWithPlaceholder(activity, activity.shopImage, activity.shop.getImge(), R.drawable.default_big_image);
        activity.shopNameView.setText(activity.shop.getShopName());
        // The address row and a phone row tagged CALLMOBILE make up the rows built by
        // PageItemListView.
        activity.pageItems.add(new PageItem(activity.shop.getAddress(), R.drawable.icon_address, null, true, true).setShortLine(true));
        activity.pageItems.add(new PageItem(activity.shop.getPhone(), R.drawable.btn_blue_tel, null, false, false).setDescription("CALLMOBILE"));
        activity.infoContainer.removeAllViews();
        activity.infoContainer.addView(new PageItemListView(activity, activity.pageItems).buildItems());
        // A null intro or introduce becomes an empty string; other text is HTML-decoded first.
        activity.descView.setContent(activity.shop.getShopIntro() != null ? TextFormatUtil.decodeHtml(activity.shop.getShopIntro()) : "");
        activity.promptView.setText(activity.shop.getIntroduce() != null ? TextFormatUtil.decodeHtml(activity.shop.getIntroduce()) : "");
        if (activity.shop.getIsAttention()) {
            activity.attentionButton.setBackgroundResource(R.drawable.is_attention_heart);
        } else {
            activity.attentionButton.setBackgroundResource(R.drawable.not_attention_heart);
        }
        // The shipping label is hidden when getShipping is true; otherwise its visibility is left
        // as it was.
        if (activity.shop.getShipping()) {
            activity.shippingView.setVisibility(View.GONE);
        }
        // A shop without online payment gets the booking text, background and colour. It also gets
        // 8dp of horizontal padding, converted to pixels for the device.
        if (!activity.shop.getOnlinePay()) {
            activity.onlinePayView.setText(activity.getString(R.string.supportBooking));
            activity.onlinePayView.setBackgroundResource(R.drawable.online_schedule);
            activity.onlinePayView.setTextColor(Color.parseColor("#1fbcd4"));
            int px = DisplayUtil.dpToPx(activity, 8.0f);
            activity.onlinePayView.setPadding(px, 0, px, 0);
        }
        // loadShops runs only on success, after shop and the views are set.
        activity.loadShops();
    }
}
