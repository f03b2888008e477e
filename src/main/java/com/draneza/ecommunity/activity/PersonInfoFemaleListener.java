/*
 * Sheet item that saves the user's sex as "f" through updateUserInfo, whatever item index was
 * tapped.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.widget.ActionSheetDialog;

class PersonInfoFemaleListener implements ActionSheetDialog.OnSheetItemClickListener {
    final PersonInfoActivity outerActivity;

    PersonInfoFemaleListener(PersonInfoActivity personInfoActivity) {
        this.outerActivity = personInfoActivity;
    }

    @Override
    public void onClick(int which) {
        this.outerActivity.updateUserInfo("sex", "f");
    }
}
