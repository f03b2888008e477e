/*
 * Shows the unpaid bills of one room in a MyBillFragment, with a room switcher button and a
 * title-bar "more" action. The room comes from the intent's EXTRA_TEMPLATE extra, or else from the
 * default bound room. It must be resolved before the fragment is created, since the fragment is
 * built with it. A 1010 result reporting a successful payment is passed on to the fragment.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.MyBillFragment;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.widget.RoomSelectBtn;

public class PayBindingActivity extends BaseActivity {
    RoomSelectBtn roomSelectBtn;

    RoomBean room;
    MyBillFragment billFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_binding;
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        findViews();

        // Falls back to the default bound room when the caller passes no room.
        room = (RoomBean) this.getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        if (room == null) {
            room = AppSession.getInstance().boundRooms.getDefaultRoom();
        }
        roomSelectBtn.setText((CharSequence) room.getRoomAddress());
        roomSelectBtn.setOnButtonClickListener(new PayBindingRoomClickListener(this));

        initTitle();

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added under its class name as tag and receives the chosen room at
        // construction.
        billFragment = new MyBillFragment("0", room, "1", false, "", "");
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_content, billFragment, MyBillFragment.class.getName());
        ft.commit();
    }

    private void findViews() {
        roomSelectBtn = (RoomSelectBtn) findViewById(R.id.room_select_btn);
    }

    private void initTitle() {
        titleView.setTitle(getString(R.string.unPayBill));
        titleView.setRightButton(getString(R.string.more), new PayBindingBillSearchClickListener(this));
    }

    /**
     * Opens the room picker sheet with the "pay for another room" caption; the listener receives
     * this activity.
     */
    final void showRoomSelectSheet() {
        DialogUtil.showRoomSelectSheet(this, "",
                getString(R.string.toPayOtherRoom), new PayBindingRoomSelectListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a true payment state under result 1010 is forwarded to the fragment; false states
        // and other results are ignored.
        switch (resultCode) {
            case 1010:
                boolean payState = data.getBooleanExtra(Intent.EXTRA_TEXT, false);
                if (payState) {
                    billFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
                break;
        }
    }

}
