/*
 * Shows the owner-survey vote page in a WebView, loaded from a fixed server with the followed area
 * and the channel in the URL fragment. initActivity reads the title extras and then calls
 * initWebView, which sets up the WebView and installs clients whose page and progress callbacks
 * start and stop the loading animation through updateAnimator. The share popup, login-session
 * saving and the response-JSON builder are available for the vote clients. The back key steps back
 * through the page history before the screen closes.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.widget.ShareWindow;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 业主调查
 */
@SuppressLint("SetJavaScriptEnabled")
public class VoteActivity extends BaseActivity {
    WebView webView;
    String shareText;
    /**
     * Read from the Intent's EXTRA_TITLE and sent to the page as the channel parameter.
     */
    private String channelTitle;
    // 加载动画：显示与结束
    static final int START_ANIMATOR = 1001, STOP_ANIMATOR = 1002;
    /** 投票页所在的服务器 */
    static final String H5_SERVER = "http://203.0.113.10/ehome_108/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initActivity(Bundle state) {
        webView = (WebView) findViewById(R.id.webView);
        pageTitle = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        channelTitle = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        initWebView();
    }

    // 重写此方法无头部标题栏
    @Override
    protected boolean showTitleBar() {
        return false;
    }

    private void initWebView() {
        // The literal 1001 equals START_ANIMATOR, so the animation shows before the first page has
        // started.
        updateAnimator(1001);
        // 和js交互是否允许
        webView.getSettings().setJavaScriptEnabled(true);
        // 接收表单Form提交
        webView.getSettings().setSaveFormData(true);
        // 设置是否支持缩放
        webView.getSettings().setBuiltInZoomControls(false);
        // 启用javaScript本地数据存储
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 在 Android 4.1 以上版本中，不允许 file 域内的 JavaScript
            // 读取其他文件内容或访问其他域的内容。
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // 登录、分享、返回由 VoteWebViewClient 拦截，其余链接在当前WebView内打开
        webView.setWebViewClient(new VoteWebViewClient(this) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                updateAnimator(START_ANIMATOR);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateAnimator(STOP_ANIMATOR);
            }

        });
        webView.setWebChromeClient(new VoteWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Stopping at 100 as well as in onPageFinished means either callback ends the
                // animation, so stop may be requested more than once per page.
                if (newProgress == 100) {
                    updateAnimator(STOP_ANIMATOR);
                }
            }
        });

        Map<String, String> fields = new HashMap<String, String>();
        fields.put("app", "yes");
        String params = TextFormatUtil.buildQueryString(fields);
        // The map is reused, so clearing it leaves only areaId and channel in the second string.
        // HashMap does not fix the order of the two keys.
        fields.clear();
        fields.put("areaId", AppSession.getInstance().getAttentionArea().getId());
        fields.put("channel", channelTitle);
        String fragmentstr = TextFormatUtil.buildQueryString(fields);

        // The app flag goes with the page path, while areaId and channel follow the # after the
        // vote/vote/voteList route, where the page's own script reads them.
        webView.loadUrl(H5_SERVER + "h5/main.html" + params + "#vote/vote/voteList" + fragmentstr);
    }

    /**
     * @param title
     *            标题
     * @param desc
     *            描述
     * @param bitmap
     *            要显示的图片
     * @param url
     *            分享出来后点击跳转的链接
     */
    public void showSharePopup(String title, String desc, Bitmap bitmap, String url) {
        // The popup anchors to base_linearLayout at bottom centre, so that view must exist in the
        // inflated layout.
        ShareWindow popupWindow = new ShareWindow(this, 2);
        popupWindow.setShareContent(title, desc, bitmap, url);
        popupWindow.showAtLocation((View) findViewById(R.id.base_linearLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    void updateAnimator(int state) {
        // Passes the animation state code on to the base class's onError unchanged.
        onError(state);
    }

    //设置返回提供给h5网页的内容
    String buildResponseJson(String errorCode, String errorMsg, Object data) {
        // LinkedHashMap keeps ec, em and data in insertion order, so the call ("0", "ok", null)
        // yields those three keys in that order.
        LinkedHashMap<String, Object> dataMap = new LinkedHashMap<String, Object>(3);
        dataMap.put("ec", errorCode);
        dataMap.put("em", errorMsg);
        dataMap.put("data", data);
        String respData = JsonBeanParser.toJson(dataMap);
        Logger.debug("json..." + respData.toString());
        return respData;
    }

    //登录成功后保存数据到本地
    public void saveLoginSession(String userName, String userId, String refreshToken) {
        // 保存用户姓名
        AppSession.getInstance().setUserName(userName);
        // 保存用户Id
        AppSession.getInstance().setUserId(userId);
        // 保存RefreshToken
        AboutTokenBean.saveRefreshToken(refreshToken);
        // The task starts only after all three values are stored, and it runs off the UI thread.
        new Thread(new VoteLoginTask(this)).start();

    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only at the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finish();
        }
    }
}
