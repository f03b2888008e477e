/*
 * Loads the home function entries. The "a" and "b" arrays under "data" become the fragment's
 * otherShops and functions, and the fragment redraws from them. AppSession.functions is then
 * rebuilt from the entries flagged for order display.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONObject;

class HomeFunctionCallback extends ResultHandler<String> {
    final TabFirstFragment fragment;

    HomeFunctionCallback(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        try {
            JSONObject jsonObject = new JSONObject(response.getData());
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");

            fragment.otherShops = JsonBeanParser.parseList(FunctionBean.class, dataJsonObject.optJSONArray("a"));
            fragment.functions = JsonBeanParser.parseList(FunctionBean.class, dataJsonObject.optJSONArray("b"));

            fragment.updateOtherShopEntry();
            fragment.loadFunctionPages();

            // The list is cleared first, so repeated loads do not duplicate entries. Shops are
            // added before functions, each only when getIsOrderShow is true, and a null list is
            // skipped.
            AppSession.getInstance().functions.clear();
            if (fragment.otherShops != null)
                for (FunctionBean shop : fragment.otherShops) {
                    if (shop.getIsOrderShow()) {
                        AppSession.getInstance().functions.add(shop);
                    }
                }
                // This check is a separate statement after the first loop, not inside it, whatever
                // its indentation suggests.
                if (fragment.functions != null)
                    for (FunctionBean entry2 : fragment.functions) {
                        if (entry2.getIsOrderShow()) {
                            AppSession.getInstance().functions.add(entry2);
                        }
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(Response<String> response, ResultListener listener,
                                 String message, Dialog dialog) {
        // Any failure reports code 1002 through the fragment's onError.
        fragment.onError(1002);
    }
}
