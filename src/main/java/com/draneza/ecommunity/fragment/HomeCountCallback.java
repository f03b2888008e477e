package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class HomeCountCallback extends ResultHandler<String> {
    final TabFirstFragment fragment;

    HomeCountCallback(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            // The counts are static, so they are shared by every TabFirstFragment. Keys "0", "1",
            // "3" and "4" are read, key "2" is not, and a missing key gives 0.
            TabFirstFragment.noticeCount = dataJsonObject.optInt("0");
            TabFirstFragment.stationLetterCount = dataJsonObject.optInt("1");
            TabFirstFragment.bankMessageCount = dataJsonObject.optInt("3");
            TabFirstFragment.activityCount = dataJsonObject.optInt("4");
            // The dot is only ever made visible here.
            if ((TabFirstFragment.noticeCount + TabFirstFragment.stationLetterCount + TabFirstFragment.bankMessageCount
                    + TabFirstFragment.activityCount) > 0) {
                fragment.msgDot.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
