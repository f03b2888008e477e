/*
 * Shows one community activity. Its id arrives as EXTRA_TITLE, loadData fetches the MovementBean,
 * and MovementDetailCallback stores it and then calls initTitle and showDetail. showDetail uses
 * the bean to decide whether to offer an apply button, show the user's existing application with
 * an optional modify button, or show neither. It then fills in the title, organisation, HTML body,
 * times, member count and cover. The apply and modify buttons both open ApplayQuotaActivity for a
 * result, and the returned bean is merged into this one before redrawing. Results that are not OK
 * go to UMShareAPI.
 */
package com.draneza.ecommunity.activity.movement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.MovementBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

public class MovementDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cached cover, set by CoverImageCallback after a load or a failure; while it is null,
     * showDetail starts a load.
     */
    Bitmap coverBitmap;
    ImageView coverImage;
    private Button applyJoinButton;
    private Button modifyApplyButton;
    private WebView contentWebView;
    private TextView titleView4;
    private TextView timeView;
    private TextView messageView;
    private TextView personCountView;
    private TextView applyTimeView;
    private TextView movementTimeView;
    private TextView contactView;
    private TextView phoneView;
    private TextView joinCountView;
    private String movementId;
    private RelativeLayout joinLayout;
    private RelativeLayout applyLayout;
    private ScrollView scrollView;
    /**
     * Set by MovementDetailCallback and changed after an application. initTitle, showDetail,
     * onClick and onActivityResult all read it, so they depend on a successful load.
     */
    MovementBean movement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movement_detail;
    }

    @Override
    protected void initData(Bundle bundle) {
        this.movementId = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        // Without an id no request is made, and the page shows the error state with a message
        // instead.
        if (StringUtil.isEmpty(this.movementId)) {
            showPageState(1003, "传参为空");
        } else {
            loadData();
        }
    }

    final void initTitle() {
        this.titleView.setTitle(this.movement.getNnState());
        this.titleView.setRightButton(R.drawable.btn_share_menu, new ShareClickListener(this));
    }

    /**
     * Returns coverBitmap as it stands after the call; CoverImageCallback is what sets the image
     * view.
     */
    private Bitmap loadCover(String str) {
        ImageLoader.loadBitmapForActivityWithCallback(this, str, new CoverImageCallback(this));
        return this.coverBitmap;
    }

    final void showDetail() {
        // -1, -1 is MATCH_PARENT for both width and height; only the bottom margin varies below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        // Show the apply button, the existing application, or neither, depending on the application state
        if (StringUtil.isEmpty(this.movement.getAmName()) && this.movement.getIsApply()) {
            this.applyJoinButton.setVisibility(View.VISIBLE);
            this.joinLayout.setVisibility(View.GONE);
            // Only this case leaves a 48dp bottom margin under the scroll view, together with the
            // visible apply button.
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 48.0f));
        } else if (!StringUtil.isEmpty(this.movement.getAmName())) {
            this.joinLayout.setVisibility(View.VISIBLE);
            this.applyJoinButton.setVisibility(View.GONE);
            this.contactView.setText(this.movement.getAmName());
            this.phoneView.setText(this.movement.getAmPhone());
            this.joinCountView.setText(this.movement.getAmNum());
            layoutParams.setMargins(0, 0, 0, 0);
            // The modify button is only ever made visible here, never hidden, so otherwise it
            // keeps its previous visibility.
            if (this.movement.getIsApply()) {
                this.modifyApplyButton.setVisibility(View.VISIBLE);
            }
        } else if (StringUtil.isEmpty(this.movement.getApplyStartTime())) {
            this.personCountView.setVisibility(View.GONE);
            this.applyLayout.setVisibility(View.GONE);
            this.applyJoinButton.setVisibility(View.GONE);
            this.joinLayout.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            this.applyJoinButton.setVisibility(View.GONE);
            this.joinLayout.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        this.scrollView.setLayoutParams(layoutParams);
        this.titleView4.setText(TextFormatUtil.formatText(this.movement.getNnTitle()));
        this.timeView.setText(this.movement.getOrgName());
        StringBuilder stringBuilder = new StringBuilder();
        // Html.fromHtml returns a Spanned, and appending it to a StringBuilder keeps only its
        // text. That text is then wrapped in a page with a viewport meta tag.
        stringBuilder.append("<!DOCTYPE html>").append("<html>").append("<head>").append("<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\" />").append("</head>").append("<body>").append(Html.fromHtml(this.movement.getNnActivity())).append("</body>").append("</html>");
        this.contentWebView.loadDataWithBaseURL("", stringBuilder.toString(), "text/html", "utf-8", "");
        this.applyTimeView.setText(this.movement.getApplyTime());
        this.movementTimeView.setText(this.movement.getMovementTime());
        String format = String.format(getString(R.string.join_count), this.movement.getMembersCount());
        // Highlight the part between the first and the last space (the member count)
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
        // The span runs from the first space up to, but not including, the last space. For
        // example, "Joined 12 people" gives 6 to 9, which covers " 12". The formatted string needs
        // a space, or the -1 index makes setSpan throw. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), format.indexOf(" "), format.lastIndexOf(" "), 33);
        // With true, the size 24 is read as dp, applied to the same range.
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(24, true), format.indexOf(" "), format.lastIndexOf(" "), 33);
        this.personCountView.setText(spannableStringBuilder);
        // The cover is fetched only once, and redraws after an application reuse coverBitmap.
        if (this.coverBitmap == null) {
            loadCover(this.movement.getCover());
        }
    }

    @Override
    protected void initView() {
        this.scrollView = (ScrollView) findViewById(R.id.scrollView);
        this.titleView4 = (TextView) findViewById(R.id.title);
        this.timeView = (TextView) findViewById(R.id.time);
        this.messageView = (TextView) findViewById(R.id.message);
        this.personCountView = (TextView) findViewById(R.id.person_count);
        this.coverImage = (ImageView) findViewById(R.id.image);
        this.applyTimeView = (TextView) findViewById(R.id.apply_time);
        this.movementTimeView = (TextView) findViewById(R.id.movement_time);
        this.contactView = (TextView) findViewById(R.id.contact);
        this.phoneView = (TextView) findViewById(R.id.phone);
        this.joinCountView = (TextView) findViewById(R.id.join_count);
        this.joinLayout = (RelativeLayout) findViewById(R.id.layout_join);
        this.applyJoinButton = (Button) findViewById(R.id.apply_join);
        this.applyJoinButton.setOnClickListener(this);
        this.modifyApplyButton = (Button) findViewById(R.id.modify_apply);
        this.modifyApplyButton.setOnClickListener(this);
        this.applyLayout = (RelativeLayout) findViewById(R.id.layout_apply);
        this.contentWebView = (WebView) findViewById(R.id.content);
        // The WebView container is shown and the plain message view hidden, so the body is always
        // drawn by the WebView.
        findViewById(R.id.webivew_container).setVisibility(View.VISIBLE);
        this.messageView.setVisibility(View.GONE);
        // The cover height is 0.56 of the screen width minus 30dp. For example, at 1080px and 3x
        // density: 1080 − 90 = 990, giving a height of 554px.
        float availableWidth = ((float) DisplayUtil.getScreenWidth(this)) - ((float) DisplayUtil.dip2px(this, 30.0f));
        this.coverImage.getLayoutParams().height = (int) (0.56f * availableWidth);
    }

    @Override
    public void onClick(View view) {
        // Login is checked first, then whether a room is bound in the attention area. Only then do
        // the buttons open the form.
        if (!AppSession.getInstance().isLoggedIn()) {
            requireLogin();
        } else if (AppSession.getInstance().isRoomBound(AppSession.getInstance().getAttentionArea())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(Intent.EXTRA_TITLE, this.movement);
            // Modify uses request code 101 and apply uses 100; onActivityResult handles both the
            // same way.
            switch (view.getId()) {
                case R.id.modify_apply:
                    ActivityNavigator.startActivityForResult(this, ApplayQuotaActivity.class, 101, bundle);
                    return;
                case R.id.apply_join:
                    ActivityNavigator.startActivityForResult(this, ApplayQuotaActivity.class, 100, bundle);
                    return;
                default:
                    return;
            }
        } else {
            DialogUtil.showBoundRoomAlert(this, getString(R.string.applayError), getString(R.string.liveInCommunity));
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Any result other than RESULT_OK is passed to UMShareAPI and not handled here.
        if (i2 != -1) {
            UMShareAPI.get(this).onActivityResult(i, i2, intent);
            return;
        }
        switch (i) {
            case 100:
            case 101:
                // The form returns the whole bean, and its contact, phone and id are copied into
                // the current one.
                MovementBean movementBean = (MovementBean) intent.getSerializableExtra("MOVEMENT_BEAN");
                this.movement.setAmName(movementBean.getAmName());
                this.movement.setAmPhone(movementBean.getAmPhone());
                this.movement.setAmId(movementBean.getAmId());
                // addMembersCount receives the old and the new participant count. It must run
                // before setAmNum, or both arguments would be the new value.
                this.movement.addMembersCount(this.movement.getAmNum(), movementBean.getAmNum());
                this.movement.setAmNum(movementBean.getAmNum());
                showDetail();
                return;
            default:
        }
    }

    public void loadData() {
        HashMap hashMap = new HashMap(7);
        hashMap.put("nnSequence", this.movementId);
        this.httpClient.request("https://service.example/ehome/app/version2-4/getCommunityActivityById.do", MovementBean.class, hashMap, this, new MovementDetailCallback(this));
    }

    /**
     * Shows the net-error prompt with MovementDetailHomeCallback, whose success sends a
     * "removeAllPage" event for the first tab.
     */
    private void requireLogin() {
        showNetError(new MovementDetailHomeCallback(this));
    }
}
