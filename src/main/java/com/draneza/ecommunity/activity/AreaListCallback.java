/*
 * Handles an area-list response for the community picker. It parses the "data" array into
 * SpinnerItem rows, wraps each in a SortModel and refreshes the visible list. Non-virtual rows are
 * sorted into displayModels. Every row, virtual or not, is added to allModels when that list
 * exists, and allModels is then re-sorted on a separate thread by SortAreaRunnable. An empty
 * visible result swaps the list for the empty view.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.bean.SpinnerItem;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.widget.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AreaListCallback extends ResultHandler<String> {
    final SelectAttentionCommunityActivity activity;

    AreaListCallback(SelectAttentionCommunityActivity selectAttentionCommunityActivity) {
        this.activity = selectAttentionCommunityActivity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        // Clearing first means a missing array or a parse failure leaves the shown list empty.
        this.activity.displayModels.clear();
        this.activity.searchInput.setText("");
        try {
            JSONArray optJSONArray = new JSONObject(response.getData()).optJSONArray("data");
            // With no "data" array, the list stays cleared and the list/empty-view visibility is
            // left as it was.
            if (optJSONArray != null) {
                List<SpinnerItem> parseList = JsonBeanParser.parseList(SpinnerItem.class, optJSONArray);
                ArrayList arrayList = new ArrayList();
                for (SpinnerItem spinnerItem : parseList) {
                    SortModel sortModel = new SortModel();
                    sortModel.setName(spinnerItem.getName());
                    sortModel.setId(spinnerItem.getId());
                    sortModel.setItem(spinnerItem);
                    // Virtual entries are kept only in the full list, not in the displayed one
                    if (!spinnerItem.getIsVirtual()) {
                        arrayList.add(sortModel);
                    }
                    if (this.activity.allModels != null) {
                        this.activity.allModels.add(sortModel);
                    }
                }
                // Only the visible rows are sorted here, on the calling thread.
                this.activity.displayModels.addAll(this.activity.sortModels(arrayList));
                // allModels is replaced by its sorted copy only when that thread finishes, so a
                // read of allModels just after this line may still see the unsorted list.
                new Thread(new SortAreaRunnable(this)).start();
                this.activity.refreshList();
                // arrayList is never null here, so only the count matters. For example, a response
                // made only of virtual rows shows the empty view.
                if (arrayList == null || arrayList.size() == 0) {
                    this.activity.listLayout.setVisibility(View.GONE);
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                this.activity.listLayout.setVisibility(View.VISIBLE);
                this.activity.emptyView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the list stays cleared.
            e.printStackTrace();
        }
    }
}
