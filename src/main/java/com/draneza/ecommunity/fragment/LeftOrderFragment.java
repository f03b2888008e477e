/*
 * Hosts four order-status tabs, each backed by a child LeftOrderListFragment tagged "0" to "3"
 * inside fl_content. newInstance stores the starting status in the arguments, and initData reads
 * it back, highlights the matching button and shows its list. Each button click highlights that
 * tab, resets the other three and switches lists. switchFragment hides the current child and shows
 * or adds the target, tracking it through currentTag. On every resume after the first, all tab
 * children are removed and only the current tab is rebuilt, so its list loads again.
 */
package com.draneza.ecommunity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.draneza.ecommunity.R;

public class LeftOrderFragment extends BaseFragment implements View.OnClickListener {

    private Button btnFirst, btnSecond, btnThird, btnFourth;
    /**
     * Starting tab status; the value set in newInstance is replaced by the copy read from the
     * arguments in initData.
     */
    private String orderStatus;
    /**
     * Tags of the four child lists. Each tag is also the status handed to LeftOrderListFragment,
     * and index i belongs to the i-th button.
     */
    private String[] tabTags;
    /**
     * Tag of the child shown now; null until the first switchFragment call.
     */
    private String currentTag;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order_first;
    }

    @Override
    protected void onViewCreated() {
        btnFirst = (Button) findViewById(R.id.first_action);
        btnSecond = (Button) findViewById(R.id.second_action);
        btnThird = (Button) findViewById(R.id.third_action);
        btnFourth = (Button) findViewById(R.id.fourth_action);
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        btnThird.setOnClickListener(this);
        btnFourth.setOnClickListener(this);
    }

    /**
     * orderStatus also goes into the arguments Bundle, so it is kept when the system recreates the
     * fragment. It chooses the first tab shown.
     */
    public static LeftOrderFragment newInstance(String orderStatus) {
        LeftOrderFragment fragment = new LeftOrderFragment();
        fragment.orderStatus = orderStatus;
        Bundle arguments = new Bundle();
        arguments.putString("orderStatus", orderStatus);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData() {
        // The status is read from the arguments rather than taken from the field, so a recreated
        // instance gets it even though newInstance never ran on it. getArguments() would be null
        // for an instance not made through newInstance.
        orderStatus = getArguments().getString("orderStatus");

        fragmentManager = getChildFragmentManager();
        tabTags = new String[] { "0", "1", "2", "3" };
        // Example: orderStatus "2" highlights the third button and shows tab "2". A null status,
        // or any value other than "1" to "3", lands on the first tab.
        if ("1".equals(orderStatus)) {
            setTabState(btnSecond, true);
            switchFragment(tabTags[1], true);
        }
        else if ("2".equals(orderStatus)) {
            setTabState(btnThird, true);
            switchFragment(tabTags[2], true);
        }
        else if ("3".equals(orderStatus)) {
            setTabState(btnFourth, true);
            switchFragment(tabTags[3], true);
        }
        else {
            setTabState(btnFirst, true);
            switchFragment(tabTags[0], true);
        }
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is highlighted first, and each case then resets the other three
        // buttons, so only one tab looks selected after a click.
        setTabState(v, true);
        switch (v.getId()) {
        case R.id.first_action:
            setTabState(btnSecond, false);
            setTabState(btnThird, false);
            setTabState(btnFourth, false);
            switchFragment(tabTags[0], true);
            break;
        case R.id.second_action:
            setTabState(btnFirst, false);
            setTabState(btnThird, false);
            setTabState(btnFourth, false);
            switchFragment(tabTags[1], true);
            break;
        case R.id.third_action:
            setTabState(btnFirst, false);
            setTabState(btnSecond, false);
            setTabState(btnFourth, false);
            switchFragment(tabTags[2], true);
            break;
        case R.id.fourth_action:
            setTabState(btnFirst, false);
            setTabState(btnSecond, false);
            setTabState(btnThird, false);
            switchFragment(tabTags[3], true);
        default:
            break;
        }
    }

    /** Hides the current tab's list and shows (or adds) the one tagged {@code toTag}. */
    private void switchFragment(String toTag, boolean showHidden) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment nextFragment = null;
        // With showHidden true, an existing child with that tag is reused and only shown. With
        // false it is never looked up, so a new LeftOrderListFragment is always added; onResume
        // relies on this after it removes the old children.
        if (showHidden)
            nextFragment = fragmentManager.findFragmentByTag(toTag);
        // The previous list is hidden, not removed, so it keeps its loaded data and switching back
        // to it only shows it again.
        Fragment curFragment = fragmentManager.findFragmentByTag(currentTag);
        if (curFragment != null) {
            ft.hide(curFragment);
        }
        if (nextFragment == null)
            ft.add(R.id.fl_content, new LeftOrderListFragment(toTag), toTag);
        else
            ft.show(nextFragment);
        // currentTag is updated here so the next switch, or the next onResume, knows which child
        // to hide or rebuild.
        currentTag = toTag;
        ft.commit();
    }

    private void setTabState(View v, boolean enabled) {
        // Selected tab: red text on msg_tab_down. Unselected tab: option_title text on msg_tab_up.
        // The cast below requires v to be a Button.
        int color = enabled ? R.color.red : R.color.option_title;
        v.setBackgroundResource(enabled ? R.drawable.msg_tab_down : R.drawable.msg_tab_up);
        ((Button) v).setTextColor(getResources().getColor(color));
    }

    /**
     * Lets the first onResume leave the starting tab alone; only later resumes rebuild it.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        // All four tags are looked up and removed in one transaction, then
        // switchFragment(currentTag, false) adds a fresh child for the current tab. Hidden tabs
        // are dropped too, so returning to one of them later adds it anew.
        if (!firstResume) {
            // drop all tab fragments, then re-create the current one
            FragmentTransaction fragmentTransction = fragmentManager.beginTransaction();
            for (String tabTag : tabTags) {
                Fragment f = fragmentManager.findFragmentByTag(tabTag);
                if (f != null)
                    fragmentTransction.remove(f);
            }
            fragmentTransction.commitAllowingStateLoss();
            switchFragment(currentTag, false);
        }
        else
            firstResume = false;
    }

}
