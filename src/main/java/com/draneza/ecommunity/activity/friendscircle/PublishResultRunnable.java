/*
 * Handles the JSON reply of a publish or edit that PublishTask sent, reading the status from
 * message.ec. On "0" it adds the selected type name to the session user's comma-separated label
 * and clears PhotoCache. It then shows a toast and returns result 201 for a new post, or 402 with
 * the parsed data bean for an edit, and finishes the activity. Code "1001" opens a dialog offering
 * to bind a house, and any other code shows message.em as a toast.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.content.Intent;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.widget.AlertDialog;

import org.json.JSONObject;

/**
 * 发布结果处理Runnable
 * 
 * 
 */
class PublishResultRunnable implements Runnable {

    private final JSONObject response;
    final PublishTask outer;

    PublishResultRunnable(PublishTask outer, JSONObject resp) {
        this.outer = outer;
        this.response = resp;
    }

    @Override
    public void run() {
        JSONObject response_ = response.optJSONObject("message");
        if ("0".equals(response_.optString("ec"))) {
            String attentionType = AppSession.getInstance().ecommunityUser.getLable();
            // With no label yet, the type name becomes the whole label; attentionType is still
            // null afterwards, so the append below is skipped.
            if (attentionType == null) {
                AppSession.getInstance().ecommunityUser.setLable(outer.activity.selectedType.getName());
            }
            //将新的类型追加到标签中，用","分隔
           if ((attentionType != null && !attentionType.contains(outer.activity.selectedType.getName()))) {
                attentionType += ",";
                attentionType += outer.activity.selectedType.getName();
                //更新关注的好友圈的类型
                AppSession.getInstance().ecommunityUser.setLable(attentionType);
            }
            PhotoCache.clear();
            if(outer.activity.editingBean == null) {
                DialogUtil.showToast(outer.activity.getString(R.string.sendFriendRoundSuccess));
                outer.activity.setResult(201);
            }else{
                DialogUtil.showToast(outer.activity.getString(R.string.modifyFriendRoundSuccess));
                Intent intent = new Intent();
                // The edited entry is parsed from the reply's data object and returned to the
                // caller under MODIFY_BEAN.
                FriendRoundBean parseFrom = (FriendRoundBean) JsonBeanParser.parse(FriendRoundBean.class, response.optJSONObject("data"));
                intent.putExtra("MODIFY_BEAN", parseFrom);
                outer.activity.setResult(402, intent);
            }
            outer.activity.finish();
        } else {
            if("1001".equals(response_.optString("ec"))) {
                AlertDialog dialog = new AlertDialog(outer.activity).create();
                dialog.setTitle(outer.activity.getString(R.string.friendlyPrompt)).setMessage(outer.activity.getString(R.string.publishError)).setPositiveButton(outer.activity.getString(R.string.liveInCommunity), new OpenBindingHouseListener(this)).setNegativeButton(outer.activity.getString(R.string.cancel), new CancelDialogListener(this)).show();
            } else {
                DialogUtil.showToast(response_.optString("em"));
            }
        }
    }
    
}
