/*
 * Sets the shop screen's title from a web page title. When hasJsBack is set, the title may carry a
 * page depth after a plus sign.
 */
package com.draneza.ecommunity.activity.businesscircle;

import com.draneza.ecommunity.util.StringUtil;

class OtherShopTitleRunnable implements Runnable {
    final OtherShopActivity.OtherShopBridge callback;
    private final String title;

    OtherShopTitleRunnable(OtherShopActivity.OtherShopBridge callback, String title) {
        this.callback = callback;
        this.title = title;
    }

    @Override
    public void run() {
        try {
            if (callback.activity.hasJsBack) {
                String s = "详情";
                // A title such as Cart+2 sets pageDepth to 2 and shows Cart. A title without a
                // plus shows 详情 instead.
                if (title.contains("+")) {
                    callback.activity.pageDepth = Integer.parseInt(title.substring(title.indexOf("+") + 1, title.length()));
                    s = title.substring(0, title.indexOf("+"));
                }
                callback.activity.titleView.setTitle(StringUtil.isBlank(title) ? "详情" : s);
            } else {
                callback.activity.titleView.setTitle(title);
            }
        } catch (Exception e) {
            // A non-numeric depth makes parseInt throw before the assignment. The exception is
            // printed here, and the depth and title stay as they were.
            e.printStackTrace();
        }
    }
}
