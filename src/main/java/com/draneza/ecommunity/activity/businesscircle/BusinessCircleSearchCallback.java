/*
 * Parses a raw JSON search response for the business circle search screen and shows the results in
 * its single list view. The page info is stored on the activity first. Then the activity's
 * searchType decides which bean list is parsed and which of the three per-type adapters receives
 * it: appended for a further page, or replacing the list for a first page. Non-empty results hide
 * the empty prompt and the search history, and empty results show the prompt with the keyword.
 * Success and failure both end with finishLoading on the activity.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.adapter.ActivitiesAdapter;
import com.draneza.ecommunity.adapter.GoodsAdapter;
import com.draneza.ecommunity.adapter.ShopAdapter;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.bean.GoodsBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.ShopBeanNew;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.json.JsonBeanParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索回调
 */
class BusinessCircleSearchCallback extends ResultHandler<String> {
    /**
     * Search screen whose list view, adapters, pageInfo, keyword and searchType this callback
     * reads and writes.
     */
    final BusinessCircleSearchActivity activity;
    /**
     * True when this request fetches a further page to be appended rather than a first page.
     */
    private final boolean loadMore;

    BusinessCircleSearchCallback(BusinessCircleSearchActivity activity, final boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    /**
     * The response carries raw JSON text, and the bean class for its list is chosen from
     * activity.searchType at run time.
     */
    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            // Only a malformed top-level string raises JSONException here; the opt calls below
            // return null for absent keys instead of throwing.
            JSONObject json = new JSONObject(response.getData());
            JSONObject data = json.optJSONObject("data");

            JSONObject jobj_info = data.optJSONObject("pageInfo");
            PageInfo pi = JsonBeanParser.parseBean(PageInfo.class, jobj_info);
            JSONArray jarr = null;
            List<?> items = null;
            // Stored before the switch, so the page info is updated even when the page is empty or
            // the search type matches no case.
            activity.pageInfo = pi;

            // searchType picks the bean type for "gridData": 2001 shops, 2002 goods, 2003
            // activities. Any other value changes no views but still calls finishLoading.
            switch (activity.searchType) {
                case 2001:
                    jarr = data.optJSONArray("gridData");
                    items = JsonBeanParser.parseBeanList(ShopBeanNew.class, jarr);
                    // An empty or absent array counts as no results: the prompt replaces the list,
                    // but the history layout is left as it is.
                    if (items != null && items.size() > 0) {
                        // Load-more appends to the adapter made by the first page; without one for
                        // this search type, the page is shown as a first page.
                        if (loadMore && activity.shopAdapter != null) { // 加载下一页
                            // The unchecked cast holds because items came from parseBeanList with
                            // ShopBeanNew.class.
                            activity.shopAdapter.addItems((List<ShopBeanNew>) items);
                        } else { // 加载第一页
                            // A new adapter is made for each first page, so results from an
                            // earlier search are dropped rather than merged.
                            activity.shopAdapter = new ShopAdapter(
                                    activity);
                            // Set on the shared list view, replacing whichever adapter another
                            // search type had attached.
                            activity.listView.setAdapter(activity.shopAdapter);
                            activity.shopAdapter
                                    .replaceItems((List<ShopBeanNew>) items);
                        }
                        // Hides the prompt and the history and shows the list, so the results take
                        // the place of the history panel.
                        activity.noResultView.setVisibility(View.GONE);
                        activity.historyLayout.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        // 数据为空时显示暂无结果
                        activity.noResultView
                                .setText(String.format(
                                        activity.getString(R.string.searchEmptyPrompt),
                                        activity.keyword));
                        activity.noResultView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                    break;
                // Goods follow the same first-page and load-more path as shops, using the goods
                // adapter and GoodsBean.
                case 2002:
                    jarr = data.optJSONArray("gridData");
                    items = JsonBeanParser.parseBeanList(GoodsBean.class, jarr);
                    if (items != null && items.size() > 0) {
                        if (loadMore && activity.goodsAdapter != null) { // 加载下一页
                            activity.goodsAdapter.addItems((List<GoodsBean>) items);
                        } else { // 加载第一页
                            activity.goodsAdapter = new GoodsAdapter(
                                    activity);
                            activity.listView
                                    .setAdapter(activity.goodsAdapter);
                            activity.goodsAdapter
                                    .replaceItems((List<GoodsBean>) items);
                        }
                        activity.historyLayout.setVisibility(View.GONE);
                        activity.noResultView.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        // 数据为空时显示暂无结果
                        activity.noResultView
                                .setText(String.format(
                                        activity.getString(R.string.searchEmptyPrompt),
                                        activity.keyword));
                        activity.noResultView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                    break;
                // Activities follow the same path again, using the activities adapter and
                // ActivityBean.
                case 2003:
                    jarr = data.optJSONArray("gridData");
                    items = JsonBeanParser.parseBeanList(ActivityBean.class, jarr);
                    if (items != null && items.size() > 0) {
                        if (loadMore && activity.activitiesAdapter != null) { // 加载下一页
                            activity.activitiesAdapter.addItems((List<ActivityBean>) items);
                        } else { // 加载第一页
                            activity.activitiesAdapter = new ActivitiesAdapter(
                                    activity);
                            activity.listView
                                    .setAdapter(activity.activitiesAdapter);
                            activity.activitiesAdapter
                                    .replaceItems((List<ActivityBean>) items);
                        }
                        activity.noResultView.setVisibility(View.GONE);
                        activity.historyLayout.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    } else {
                        // 数据为空时显示暂无结果
                        activity.noResultView
                                .setText(String.format(
                                        activity.getString(R.string.searchEmptyPrompt),
                                        activity.keyword));
                        activity.noResultView.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                    break;
            }

        } catch (JSONException e) {
            // A parse error leaves the views unchanged. finishLoading below still runs.
            e.printStackTrace();
        }

        // Runs after the switch and after a caught JSONException, so the loading state ends on
        // every success that reaches here.
        activity.finishLoading();
    }


    /**
     * On failure the dialog passed in is dismissed and the screen falls back to the empty-result
     * prompt, whatever the search type and whether or not this was a load-more.
     */
    @Override
    protected void handleFailure(Response<String> response,
                                 ResultListener listener, String errorCode, Dialog dialog) {
        dialog.dismiss();

        // 数据为空时显示暂无结果
        activity.noResultView.setText(String.format(
                activity.getString(R.string.searchEmptyPrompt), activity.keyword));
        activity.noResultView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        // Called here as well as in the success path, so loading ends whether the request succeeds
        // or fails.
        activity.finishLoading();
    }
}
