/*
 * Handles the reply to the foreign apartment check. A non-empty keyword list in the response marks
 * the feature as opened in the shared AppSession, stores the keywords there and relabels the home
 * fee entry; a null or empty list marks it closed.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 判断外租房 开通情况
 */
class ForeignApartmentCallback extends ResultHandler<String> {
    final TabFirstFragment fragment;

    ForeignApartmentCallback(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            JSONObject jsonObjectMain = new JSONObject(response.getData());
            JSONArray jsonArray = jsonObjectMain.optJSONArray("data");
            List<String> keywords = JsonBeanParser.parseList(String.class,
                    jsonArray);
            // A null or empty list only sets the flag to false; searchKeywords and the fee entry's
            // text and icon keep whatever they held.
            if (keywords != null && keywords.size() > 0) {
                AppSession.getInstance().searchKeywords = keywords;
                AppSession.getInstance().foreignApartmentOpened = true;
                fragment.feeName.setText(fragment
                        .getString(R.string.foreignApartment));
                fragment.feeIcon
                        .setBackgroundResource(R.drawable.home_foreignapa);
            } else {
                AppSession.getInstance().foreignApartmentOpened = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(Response<String> response, ResultListener listener, String message, Dialog dialog) {

    }
}
