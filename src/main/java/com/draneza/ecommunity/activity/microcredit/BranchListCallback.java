/*
 * Turns the server reply for the branch picker into list rows. The JSON "data" array is parsed
 * into SpinnerItem beans, and each bean is wrapped in a SortModel that carries its name, its id as
 * the code and the bean itself. The activity assigns index letters to these rows before the list
 * is rebuilt. An empty result hides the normal view and shows the error view.
 */
package com.draneza.ecommunity.activity.microcredit;

import android.view.View;

import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BranchListCallback extends ResultHandler<String> {
    final SelectBranchActivity activity;

    BranchListCallback(SelectBranchActivity selectBranchActivity) {
        this.activity = selectBranchActivity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        // The old rows and the search text are cleared before parsing, so a new level never shows
        // rows from the previous one.
        this.activity.sourceList.clear();
        this.activity.filterEdit.setText("");
        try {
            JSONArray optJSONArray = new JSONObject(response.getData()).optJSONArray("data");
            // Without a "data" array nothing is added and both views keep their current
            // visibility, leaving the list cleared.
            if (optJSONArray != null) {
                List items = JsonBeanParser.parseList(SpinnerItem.class, optJSONArray);
                List arrayList = new ArrayList();
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    SpinnerItem spinnerItem = (SpinnerItem) it.next();
                    SortModel sortModel = new SortModel();
                    sortModel.setName(spinnerItem.getName());
                    sortModel.setCode(spinnerItem.getId());
                    sortModel.setSpinnerItem(spinnerItem);
                    arrayList.add(sortModel);
                }
                // assignLetters can throw the pinyin exception caught below, in which case nothing
                // from this reply is added.
                this.activity.sourceList.addAll(this.activity.assignLetters(arrayList));
                this.activity.initListView();
                if (arrayList == null || arrayList.size() == 0) {
                    this.activity.normalView.setVisibility(View.GONE);
                    this.activity.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                this.activity.normalView.setVisibility(View.VISIBLE);
                this.activity.errorView.setVisibility(View.GONE);
            }
        } catch (JSONException | com.github.stuxuhai.jpinyin.PinyinException e) {
            e.printStackTrace();
        }
    }
}
