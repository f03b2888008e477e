/*
 * Sheet item that saves the user's sex as "m" through updateUserInfo, whatever item index was
 * tapped.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.widget.ActionSheetDialog;

class PersonInfoMaleListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonInfoActivity outerActivity;

    PersonInfoMaleListener(PersonInfoActivity personInfoActivity) {
        this.outerActivity = personInfoActivity;
    }

    @Override
    public void onClick(int which) {
        this.outerActivity.updateUserInfo("sex", "m");
    }
}
