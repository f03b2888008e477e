/*
 * Turns a successful label-count response into on-screen text. It parses the body as JSON, reads
 * the integer count under data, and writes it through the sameLabelCount format string into the
 * fragment's attentionCountView.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class LabelCountCallback extends ResultHandler<String> {
    final FriendRoundListFragment fragment;

    LabelCountCallback(FriendRoundListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> data) {
        try {
            JSONObject json = new JSONObject(data.getData());
            JSONObject object = json.optJSONObject("data");
            int count = object.getInt("count");
            this.fragment.attentionCountView.setText(String.format(this.fragment.getString(R.string.sameLabelCount), new Object[]{count}));
        } catch (JSONException e) {
            // A malformed body or a non-integer count only prints the stack trace, so the view
            // keeps its previous text.
            e.printStackTrace();
        }
    }
}
