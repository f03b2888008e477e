/*
 * Shows one community service centre's details and links to some of its features. initViews finds
 * the views and makes this activity the click listener for the four entries. initData fills the
 * logo, address, phone, fax and two opening-hours lines from the HomeServiceBean passed as the
 * template extra. onClick sends vote and activity taps to their list screens, each with a fixed
 * EXTRA_TEXT value. Guide and notice taps only show a toast saying the feature is not online yet.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.movement.MovementListActivity;
import com.draneza.ecommunity.bean.HomeServiceBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;

public class CommunityAffairsActivity extends BaseActivity implements View.OnClickListener {
    private HomeServiceBean homeService;
    private TextView guideView;
    private TextView noticeView;
    private TextView voteView;
    private TextView activityView;

    private ImageView logoView;
    private TextView addressView;
    private TextView phoneView;
    private TextView faxView;
    private TextView workTimeView;
    private TextView weekendTimeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_affairs;
    }

    @Override
    protected void initViews() {
        guideView = (TextView) findViewById(R.id.affairs_guide);
        noticeView = (TextView) findViewById(R.id.home_notice);
        voteView = (TextView) findViewById(R.id.home_vote);
        activityView = (TextView) findViewById(R.id.home_activity);

        logoView = (ImageView) findViewById(R.id.logo);
        addressView = (TextView) findViewById(R.id.address);
        phoneView = (TextView) findViewById(R.id.phone);
        faxView = (TextView) findViewById(R.id.fax);
        workTimeView = (TextView) findViewById(R.id.work_time);
        weekendTimeView = (TextView) findViewById(R.id.weekend_time);

        guideView.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        voteView.setOnClickListener(this);
        activityView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every following line reads homeService, so a missing extra fails here.
        homeService = (HomeServiceBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        titleView.setTitle(homeService.getName());
        ImageLoader.loadTransformedImage(this, logoView, homeService.getImage(), new GlideCircleTransform(this), R.drawable.center_head);
        addressView.setText(homeService.getAddress());
        phoneView.setText(homeService.getPhone());
        faxView.setText(homeService.getFax());
        // Start and end are joined with a hyphen and put into the workDay format; for example,
        // 09:00 and 18:00 give 09:00-18:00.
        workTimeView.setText(String.format(getString(R.string.workDay), homeService.getStartTime1() + "-" + homeService.getEndTime1()));
        // The second pair of times goes into the weekendDay format in the same way.
        weekendTimeView.setText(String.format(getString(R.string.weekendDay), homeService.getStartTime2() + "-" + homeService.getEndTime2()));
    }

    @Override
    public void onClick(View v) {
        // A new Bundle for each tap; only the vote and activity cases fill it.
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.affairs_guide:
                DialogUtil.showToast("该功能还未上线，敬请期待");
                break;
            case R.id.home_notice:
                DialogUtil.showToast("该功能还未上线，敬请期待");
                break;
            case R.id.home_vote:
                //处理投票界面跳转
                data.putString(Intent.EXTRA_TEXT, "ec");
                ActivityNavigator.startActivity(this, VoteListActivity.class, data);
                break;
            case R.id.home_activity:
                //处理活动界面跳转
                data.putString(Intent.EXTRA_TEXT, "1");
                ActivityNavigator.startActivity(this, MovementListActivity.class, data);
                break;
        }
    }
}
