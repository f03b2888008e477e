/*
 * Two-page pager adapter over fragments the caller supplies: position 0 is the left fragment, 1
 * the right, anything else null. The same instances come back on every getItem call. POSITION_NONE
 * marks every page as changed on each notifyDataSetChanged.
 */
package com.draneza.ecommunity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LeftAndRightOptionAdapter extends FragmentPagerAdapter {
    private Fragment leftFragment;

    private Fragment rightFragment;


    public LeftAndRightOptionAdapter(FragmentManager fm, Fragment f1, Fragment f2) {
        super(fm);
        leftFragment = f1;
        rightFragment = f2;

    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment=null;
        switch (position) {
            case 0:
                fragment = leftFragment;
                break;
            case 1:
                fragment = rightFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
