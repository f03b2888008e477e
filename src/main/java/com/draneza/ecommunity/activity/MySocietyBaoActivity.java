/*
 * Builds a fixed menu of six entries that each open a page in WebViewActivity. doInit sets the
 * title, fills items, then inflates one row per item into the inherited normalLayout. Each row
 * stores its PageItem as a view tag, and a click reads that tag back to pass the item's name and
 * description as the title and text extras of the launch bundle.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class MySocietyBaoActivity extends BaseActivity {
    private List<PageItem> items;

    @Override
    protected void doInit(Bundle savedInstanceState) {
        titleView.setTitle("我的易商理财");

        // initData must run first. initItemViews loops over items, which is still null before initData
        // fills it.
        initData();
        initItemViews();
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    /**
     * The add order here is the on-screen order, because initItemViews appends one row per item in list
     * order.
     */
    private void initData() {
        items = new ArrayList<PageItem>();
        // Each entry supplies a label, a drawable resource id used as the row icon, a class and a
        // page address.
        items.add(new PageItem("查持仓", 2130837867,
                WebViewActivity.class,
                "https://openapi.bank.example/ezdb/mobileHtml/html/product/fund/myFundsList.html?channel=weiXin"));
        items.add(new PageItem("查交易", 2130837865,
                WebViewActivity.class,
                "https://openapi.bank.example/ezdb/mobileHtml/html/product/acctDetail/tradingList.html?channel=weiXin"));
        items.add(new PageItem("卡异常处理", 2130837863,
                WebViewActivity.class,
                "https://openapi.bank.example/ezdb/mobileHtml/html/product/redeemFailList.html?channel=weiXin"));
        items.add(new PageItem("设置支付密码", 2130837868,
                WebViewActivity.class,
                "https://openapi.bank.example/ezdb/mobileHtml/html/userCenter/pwdManage.html?channel=weiXin"));
        items.add(new PageItem("消息公告", 2130837866,
                WebViewActivity.class, "https://openapi.bank.example/ezdb/mobileHtml/html/message/messageList.html"));
        items.add(new PageItem("帮助中心", 2130837864, WebViewActivity.class,
                "https://openapi.bank.example/ezdb/mobileHtml/html/help/index.html"));
    }

    private void initItemViews() {
        for (PageItem item : items) {
            // Inflating with a null parent means the row root's layout_* attributes are not
            // applied here, so addView below gives the row the container's default layout params.
            View v = LayoutInflater.from(this).inflate(
                    2130903168, null);
            TextView textView = (TextView) v.findViewById(R.id.item_text);
            textView.setText(item.getName());
            ImageView imageView = (ImageView) v.findViewById(R.id.item_image);
            imageView.setBackgroundResource(item.getIcon());
            normalLayout.addView(v);
            // The tag lets the click handler recover which item this row shows from the clicked
            // view itself.
            v.setTag(item);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageItem pageItem = (PageItem) v.getTag();
                    Bundle bundle = new Bundle();
                    bundle.putString(Intent.EXTRA_TITLE, pageItem.getName());
                    bundle.putString(Intent.EXTRA_TEXT,
                            pageItem.getDescription());
                    // The target is always WebViewActivity from this call, not the class stored in
                    // the PageItem, so changing an entry's class in initData does not change where
                    // it opens.
                    ActivityUtil.startActivity(MySocietyBaoActivity.this,
                            WebViewActivity.class, bundle);
                }
            });
        }
    }
}
