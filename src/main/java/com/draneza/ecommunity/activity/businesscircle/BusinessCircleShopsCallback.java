/*
 * Builds the horizontal row of hot shop tiles on the business circle screen from a shop list. Tile
 * size comes from the screen width so that three tiles and their margins fill it. A list of fewer
 * than three shops is padded with placeholder shops named by the virtualFor string. Each tile is
 * inflated, sized, given its logo, name, tag and click listener, and added to the activity's shop
 * container; an empty or null list hides the shop section.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

/**
 * 热门商圈显示回调
 */
class BusinessCircleShopsCallback extends ResultHandler<ShopBeanNew> {

    final BusinessCircleActivity activity;

    BusinessCircleShopsCallback(BusinessCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(Response<ShopBeanNew> response) {
        List<ShopBeanNew> data = response.getList();
        // One dp in pixels, truncated to int; for example, density 2.75 gives 2.
        int margin = (int) (1 * (DisplayUtil.getDisplayMetrics(activity).density));
        // Four margins cover the gaps around three tiles; for example, a width of 1080 with margin
        // 3 gives (1080 - 12) / 3 = 356.
        int imageWidth = (DisplayUtil.getDisplayMetrics(activity).widthPixels - 4
                * margin) / 3;
        // One params object is shared by every tile, so all tiles get the same size and left
        // margin.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                imageWidth, imageWidth);
        if (data != null && data.size() != 0) {
            activity.findViewById(R.id.shop_ll).setVisibility(View.VISIBLE);
            // Padding runs from the current size up to index 3, so one real shop gets three
            // placeholders and two get two, four tiles in all. It adds to the list from the
            // response, so that list must accept additions.
            if (data.size() < 3) {
                for (int i = data.size(); i < 4; i++) {
                    ShopBeanNew s = new ShopBeanNew();
                    s.setShopName(activity.getString(R.string.virtualFor));
                    data.add(s);
                }
            }
            for (int i = 0; i < data.size(); i++) {
                containerParams.leftMargin = margin;
                View container = activity.inflater.inflate(
                        R.layout.item_shop_horizontal, null);
                TextView name = (TextView) container
                        .findViewById(R.id.item_tv);
                name.setText(data.get(i).getShopName());
                ImageView iv = (ImageView) container
                        .findViewById(R.id.item_iv);
                iv.getLayoutParams().width = imageWidth;
                // The image is as wide as the tile but 30dp shorter; for example, a 356px tile at
                // density 3 gives a 356 - 90 = 266px tall image.
                iv.getLayoutParams().height = imageWidth
                        - DisplayUtil.dipToPx(activity, 30);
                com.draneza.ecommunity.util.net.ImageLoader.loadImageWithPlaceholder(activity,
                        iv, data.get(i).getLogo(),
                        R.drawable.default_horizontal_shop_image);
                // The container is not cleared here, so each successful call adds its tiles after
                // any already there.
                activity.shopContainer
                        .addView(container, containerParams);
                // The tag carries the bean, placeholders included; the click listener reads it to
                // choose between a toast and the detail screen.
                container.setTag(data.get(i));
                container.setOnClickListener(new BusinessCircleShopItemClickListener(this));
            }
        } else {
            activity.findViewById(R.id.shop_ll)
                    .setVisibility(View.GONE);
        }
    }
}
