/*
 * Success handler for ModifyUserInfoActivity. It copies the saved value into the session's
 * community user and closes the screen with a slide animation.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

//修改成功
class ModifySuccessCallback extends ResultHandler<String> {
    ModifySuccessCallback(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    private final ModifyUserInfoActivity activity;
    @Override
    protected void handleSuccess(final Response<String> response) {
        // fieldName decides what was edited. If it matches the phone label, the input text becomes
        // the mobile number; if it matches the lable label, activity.lable is stored. Any other
        // field is treated as the city.
        if (activity.getString(R.string.phone).equals(activity.fieldName)) {
            AppSession.getInstance().ecommunityUser.setMobile(activity.inputView.getText());
        }
        else if (activity.getString(R.string.lable).equals(activity.fieldName)) {
            AppSession.getInstance().ecommunityUser.setLable(activity.lable);
        }
        else {
            AppSession.getInstance().ecommunityUser.setCity(activity.city);
        }
        DialogUtil.showToast(activity.getString(R.string.modifySuccess));
        // finish is called before overridePendingTransition, so the slide animation applies to
        // closing this screen.
        activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
