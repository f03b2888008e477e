/*
 * Shows the user agreement screen. The agree button stays disabled and grey until the checkbox is
 * ticked, and the underlined link opens the full agreement from the app's assets in a full-screen
 * popup WebView. A press on the agree button is handled by SubmitFirstLoginClickListener. Back
 * does not simply close this screen: two presses within three seconds exit the whole app.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StatusBarUtil;

/**
 * 用户协议
 */
public class UserProtocolsActivity extends BaseActivity {
    Button agreeButton;// 同意
    PopupWindow popupWindow;
    private WebView protocolWebView;
    private TextView protocolLink;//用户协议链接
    private CheckBox agreeCheckBox;
    /**
     * -1 means no press yet. Because uptime normally far exceeds 3000 ms, a first press normally
     * only shows the toast.
     */
    private long lastBackPressTime = -1L;
    private View popupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocols;
    }

    @Override
    protected void initActivity(Bundle state) {
        initAgreeViews();
        titleView.setTitle(getString(R.string.userProtocols));
        titleView.show();
    }

    private void initAgreeViews() {
        agreeButton = (Button) findViewById(R.id.agree);
        agreeCheckBox = (CheckBox) findViewById(R.id.is_agree_checkbox);
        protocolLink = (TextView) findViewById(R.id.show_protocls);
        protocolLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Starts disabled and grey so the agreement cannot be accepted before the checkbox is
        // ticked. The listener below switches both state and background together.
        agreeButton.setEnabled(false);
        agreeButton.setBackgroundResource(R.drawable.btn_gray_normal);
        // 是否允许
        agreeCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreeButton.setBackgroundResource(R.drawable.user_regist_btn_selector);
                    agreeButton.setEnabled(true);

                }
                else {
                    agreeButton.setBackgroundResource(R.drawable.btn_gray_normal);
                    agreeButton.setEnabled(false);
                }
            }
        });
        // 同意：记录已同意协议（isFirstLogin=1）后关闭
        agreeButton.setOnClickListener(new SubmitFirstLoginClickListener(this));

        // 查看协议
        protocolLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopUpWindow(protocolLink);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press within 3000 ms of the last one exits. Otherwise the time is recorded and
        // a hint is shown. For example, presses at 10000 and 11500 exit, while presses at 10000
        // and 14000 only show the toast again.
        if (SystemClock.uptimeMillis() - lastBackPressTime < 3000) {
            MyApplication.getInstance().exitApp();
        }
        else {
            lastBackPressTime = SystemClock.uptimeMillis();
            DialogUtil.showToast(getString(R.string.againPressedToExit));
        }
    }

    // 弹出用户协议窗口
    public void createPopUpWindow(View v) {
        // A new view and popup are built on each click, and the fields point at the latest ones.
        popupView = LayoutInflater.from(this).inflate(R.layout.window_protocols, null);
        // Sized to the full screen width and the screen height minus the status bar.
        popupWindow = new PopupWindow(popupView, DisplayUtil.getScreenWidth(this),
                DisplayUtil.getScreenHeight(this) - StatusBarUtil.getStatusBarHeight(this));
        protocolWebView = (WebView) popupView.findViewById(R.id.protocols);
        popupView.findViewById(R.id.exit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background lets outside touches and back dismiss the focusable,
        // outside-touchable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Runs after protocolWebView has been bound from the new popup view.
        initWebView();
    }


    private void initWebView() {
        // The cache is cleared and disabled so the asset page is read fresh each time. Zoom works
        // by gesture without on-screen controls, starting at a scale of 200 percent.
        protocolWebView.clearCache(true);
        protocolWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        protocolWebView.getSettings().setBuiltInZoomControls(false);
        protocolWebView.getSettings().setSupportZoom(true);
        protocolWebView.getSettings().setDisplayZoomControls(false);
        protocolWebView.setInitialScale(200);
        // 从asset文件夹读取文件
        protocolWebView.loadUrl("file:///android_asset/html/user_protocols.html");
    }

}
