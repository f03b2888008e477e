/*
 * Hosts the friend-circle list as a child fragment created with list type 5001. It refreshes that
 * list when the post detail screen, opened with request code 100, returns one of a fixed set of
 * result codes.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;

import com.draneza.ecommunity.R;

/**
 * 邻居圈界面
 */
public class TabThirdFragment extends BaseFragment {

    private FriendRoundListFragment friendRoundListFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_found_list;
    }

    @Override
    protected void initData() {
        android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        friendRoundListFragment = new FriendRoundListFragment(5001);
        ft.add(R.id.container, friendRoundListFragment);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost that the change may not be restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            switch (resultCode) {
                case 201:
                case 301:
                case 302:
                case 303:
                case 304:
                case 402:
                    friendRoundListFragment.refreshList();
                    break;
            }

        }
    }
}
