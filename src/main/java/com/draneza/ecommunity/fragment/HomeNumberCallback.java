/*
 * Fills the home screen's notice, vote and community activity counters from the "data" object of
 * the response.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取 公告、投票、社区活动 数量
 */
class HomeNumberCallback extends ResultHandler<String> {
    final TabFirstFragment fragment;

    HomeNumberCallback(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            JSONObject jsonObjectMain = new JSONObject(response.getData());
            JSONObject jsonObject = jsonObjectMain.optJSONObject("data");
            // Keys "0", "1" and "2" feed the notice, vote and activity views in that order. optInt
            // gives 0 for a missing or non-numeric key, so a count of 3 shows as "有3条" and a
            // missing one as "有0条".
            fragment.noticeCountView.setText("有"
                    + jsonObject.optInt("0") + "条");
            fragment.voteCountView.setText("有"
                    + jsonObject.optInt("1") + "条");
            fragment.communityActivityCountView.setText("有"
                    + jsonObject.optInt("2") + "条");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(Response<String> response, ResultListener listener, String message, Dialog dialog) {
    }
}
