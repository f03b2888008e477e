/*
 * Builds the same-city fragment's district menu from the "data" array of the response, turning
 * each spinner item into a TypeBean. Only success is handled here; failure falls to
 * ResultHandler's own handling.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SecondHandSortLoadCallback extends ResultHandler<String> {
    final SecondHandSameCityFragment fragment;

    SecondHandSortLoadCallback(SecondHandSameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            JSONArray jsonArray = new JSONObject(response.getData())
                    .optJSONArray("data");
            // With no "data" array, the menu is left as it is.
            if (jsonArray != null) {
                List<SpinnerItem> spinnerItems = JsonBeanParser.parseList(
                        SpinnerItem.class, jsonArray);
                List<TypeBean> typeBeans = new ArrayList<TypeBean>();
                // Each TypeBean takes the item's name and id as its name and enId, plus the fixed
                // parent id "1".
                for (SpinnerItem item : spinnerItems) {
                    TypeBean bean = new TypeBean();
                    bean.setName(item.getName());
                    bean.setEnId(item.getId());
                    bean.setParentId("1");

                    typeBeans.add(bean);
                }
                fragment.buildDistrictMenu(typeBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
