/*
 * After the server accepts a profile change, this shows a success toast, writes the value into the
 * session user and refreshes the shown info.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

class PersonInfoModifyCallback extends ResultHandler<String> {
    private final String key;
    private final String value;
    final PersonInfoActivity outerActivity;

    PersonInfoModifyCallback(PersonInfoActivity personInfoActivity, String key, String value) {
        this.outerActivity = personInfoActivity;
        this.key = key;
        this.value = value;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        DialogUtil.showToast(this.outerActivity.getString(R.string.modifySuccess));
        // Only "sex" gets its own branch; any other key, such as "birthday", is stored as the
        // birthday.
        if ("sex".equals(this.key)) {
            AppSession.getInstance().ecommunityUser.setSex(this.value);
        } else {
            AppSession.getInstance().ecommunityUser.setBirthday(this.value);
        }
        // showUserInfo runs only after the session user is updated.
        this.outerActivity.showUserInfo();
    }
}
