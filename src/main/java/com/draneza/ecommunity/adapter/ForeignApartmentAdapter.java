/*
 * Pager adapter with two ForeignApartmentFragment pages, created with the arguments "0" and "1".
 * Because getItemPosition returns POSITION_NONE, the pager treats every page as changed on each
 * notifyDataSetChanged.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.draneza.ecommunity.fragment.ForeignApartmentFragment;

import java.util.ArrayList;

public class ForeignApartmentAdapter extends FragmentPagerAdapter {
    private Context context;

    private int pageCount = 2;

    public ArrayList<ForeignApartmentFragment> fragments = new ArrayList<ForeignApartmentFragment>();


    public ForeignApartmentAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each call appends a new fragment, yet the return reads a fixed index. So
                // position 1 gets fragments.get(1) only if position 0 was requested first, and the
                // list grows with every call.
                fragments.add(ForeignApartmentFragment.newInstance(context, "0"));
                return fragments.get(0);
            case 1:
                fragments.add(ForeignApartmentFragment.newInstance(context, "1"));
                return fragments.get(1);
        }
        // Positions other than 0 and 1 give null.
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
