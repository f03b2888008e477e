/*
 * Applies a like request's result to one list row. On success it copies the server's like count
 * and liked flag into both the row's CheckBox and its FriendRoundBean. On failure it either
 * refreshes the whole list or flips the CheckBox. The CheckBox and bean are fixed per instance, so
 * each request needs its own callback.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;
import android.widget.CheckBox;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LikeCountCallback extends ResultHandler<String> {
    final FriendRoundListFragment fragment;
    private final CheckBox likeCheckBox;
    private final FriendRoundBean roundBean;

    LikeCountCallback(FriendRoundListFragment fragment, CheckBox likeCheckBox, FriendRoundBean roundBean) {
        this.fragment = fragment;
        this.likeCheckBox = likeCheckBox;
        this.roundBean = roundBean;
    }

    @Override
    protected void handleSuccess(Response<String> data1) {
        try {
            JSONObject json = new JSONObject(data1.getData());
            JSONObject data = json.optJSONObject("data");
            String count = data.optString("count");
            int likeCount = Integer.parseInt(count);
            // A positive count is shown as the number itself, while zero or less shows the praise
            // label instead; for example, 3 reads as "3" and 0 reads as the label.
            if (likeCount > 0) {
                this.likeCheckBox.setText(data.optString("count"));
            } else {
                this.likeCheckBox.setText(this.fragment.getString(R.string.praise));
            }
            this.roundBean.setLikesCount(likeCount);
            String isLiked = data.optString("isLiked");
            // Only the exact string "1" counts as liked; any other value, including a missing
            // field, marks both the box and the bean as not liked.
            if ("1".equals(isLiked)) {
                this.likeCheckBox.setTextColor(this.fragment.activity.getResources().getColor(R.color.red));
                this.roundBean.setIsLiked("1");
            } else {
                this.likeCheckBox.setTextColor(this.fragment.activity.getResources().getColor(R.color.desc));
                this.roundBean.setIsLiked("0");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void handleFailure(Response<String> data1, ResultListener listener, String message, Dialog progressDlg) {
        super.handleFailure(data1, listener, message, progressDlg);
        String errorCode = data1.getCode();
        // Base failure handling always runs first. Code "1002" then reloads the list without
        // touching the box, while every other failure inverts the box's checked state.
        if ("1002".equals(errorCode)) {
            this.fragment.pullRefreshListView.doPullRefreshing(true, 50L);
        } else {
            this.likeCheckBox.setChecked(!this.likeCheckBox.isChecked());
        }
    }
}
