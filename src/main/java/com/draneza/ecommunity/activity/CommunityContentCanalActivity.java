/*
 * Shows a community's content channel page, with the company name, an introduction and a container
 * of rows. initData takes the area id from the EXTRA_TEXT extra and falls back to the user's
 * attention area. It then either shows an error page with a select-area button or loads the area
 * and wires the pay button. CanalInfoCallback receives the AreaBean and fills pageItems.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AreaBean;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.FoldAndUpTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 管家频道
 * 小区内容通道
 * 
 */

@SuppressLint("InflateParams")
public class CommunityContentCanalActivity extends BaseActivity {

    //外部传进来的areaId
    private String areaId = "";
    /**
     * Rows for address, contact and phone, filled by the info callback.
     */
    ArrayList<PageItem> pageItems;
    LinearLayout containerLayout;
    TextView companyNameView;
    FoldAndUpTextView introduceView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_content_canal;
    }

    @Override
    protected void initViews() {
        introduceView = (FoldAndUpTextView) findViewById(R.id.introduce);
        companyNameView = (TextView) findViewById(R.id.company_Name);
        containerLayout = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before any request, so the callback always has a list to fill.
        pageItems = new ArrayList<>();
        titleView.setTitle(getString(R.string.communityContentCanal));
        areaId = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // An empty id and the TOOTHERACTIVITY marker both fall back; for example, opening with
        // TOOTHERACTIVITY gives the id from getAttentionArea().getId().
        if (StringUtil.isEmpty(areaId)
                || "TOOTHERACTIVITY".equals(areaId)) {
            areaId = AppSession.getInstance().getAttentionArea().getId();
        }


        // An id that is still empty after the fallback means no area is chosen, so the page shows
        // an error and a button instead of loading.
        if (TextUtils.isEmpty(areaId)) {
            setErrorText(getString(R.string.selectEmptyArea));
            Button errorButton = getErrorButton();
            errorButton.setText(getString(R.string.selectArea));
            errorButton.setVisibility(View.VISIBLE);
            errorButton.setOnClickListener(new CanalAttentionClickListener(this));
            setPageStyle(1003);
        } else {
            loadData();
            // The pay button is wired only when an area id exists.
            findViewById(R.id.pay_btn).setOnClickListener(new PayBindingClickListener(this));
        }
    }

    //根据小区id获得信息
    private void loadData() {
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("id", areaId);
        netAction.request("https://app.example/ehome/app/version2-2/getAreaForShowById.do", AreaBean.class, params, this, new CanalInfoCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only the first.
        GestureLock.openGestureLock = true;//打开手势锁验证
    }

}
