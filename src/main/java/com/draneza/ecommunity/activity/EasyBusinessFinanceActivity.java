/*
 * Shows a finance web page in a WebView that needs OAuth tokens from the app. Each onResume
 * rebuilds the JsBridge, sets up the WebView, registers the bridge under a name chosen by
 * channelType and requests a token. FinanceTokenCallback handles the reply, and targetUrl is
 * loaded once the tokens arrive. The page reads the user id and tokens back through JsBridge. Back
 * moves through the WebView history before finishing, and onDestroy clears the cache and destroys
 * the WebView.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.StringUtil;

import java.util.HashMap;

/*
 *理财界面
 * 网上金融
 */
public class EasyBusinessFinanceActivity extends BaseActivity {

    WebView webView;

    /**
     * True until the first finished page has been logged.
     */
    boolean firstLoad = true;
    /**
     * Both start null; the bridge returns whatever value is current when the page asks.
     */
    String accessToken;
    String refreshToken;
    JsBridge jsBridge;
    /**
     * Only the value isGoAbroadFinancial changes anything here: the bridge name and the client id.
     */
    String channelType;//代理境外投资标志
    private String title;
    /** targetUrl is loaded once the tokens arrive. */
    String targetUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        channelType = getIntent().getStringExtra(Intent.EXTRA_TEMPLATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bridge, the settings and the token request are redone each
        // time the screen comes back.
        initTitle();
        jsBridge = new JsBridge();
        initWebView();
    }

    //顶部栏编辑
    private void initTitle() {
        title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        titleView.setTitle(StringUtil.isEmpty(title) ? "网页详情" : title);
        titleView.backButton.setOnClickListener(new FinanceBackClickListener(this));
        titleView.closeButton.setOnClickListener(new FinanceCloseClickListener(this));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setPageStyle(1001);
        // Read before requestToken, so it is already set when the token reply arrives.
        targetUrl = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        WebSettings webSettings = webView.getSettings();

        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //webview适配手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache - control来决定是否从网络上取数据。
        webSettings.setAppCacheEnabled(false);//关闭缓存
        webSettings.setBuiltInZoomControls(false);//隐藏缩放按钮
        webSettings.setSupportZoom(true);//支持缩放

        // The page must look the bridge up under the same name: app_afs for this channel, app_ezdb
        // for all others.
        if ("isGoAbroadFinancial".equals(channelType)) {//是从投资界面进来的
            webView.addJavascriptInterface(jsBridge, "app_afs");
        } else {
            webView.addJavascriptInterface(jsBridge, "app_ezdb");
        }
        //开启数据库
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }
        requestToken();
        webView.setWebViewClient(new FinanceWebViewClient(this));
    }

    private void requestToken() {
        HashMap<String, String> params = new HashMap<>();
        params.put("enctyp", "");
        params.put("password", "");
        params.put("grant_type", "implicit");
        params.put("user_id", AppSession.getInstance().getUserName());
        params.put("client_secret", "");
        // The client id follows the same channel test as the bridge name.
        if ("isGoAbroadFinancial".equals(channelType)) {
            params.put("client_id", "374");
        } else {
            params.put("client_id", "357");
        }
        params.put("acton", AppSession.getInstance().getUserId());
        //获取令牌
        netAction.request(3002, AppConfig.OAUTH_TOKEN_URL, params, new FinanceTokenCallback(this));
    }

    /**
     * （提供给前端页面直接调用）
     * 暴露给JS页面引用，JavaScript在添加到WebView中以后，可以直接拦截拜访浏览器的window对象
     */
    final class JsBridge {
        @JavascriptInterface
        public String getHeader() {
            return "0";
        }

        @JavascriptInterface
        public String isIndex() {
            return "1";
        }

        @JavascriptInterface
        public String isPointLogin() {
            return "1";
        }

        @JavascriptInterface
        public String getUserId() {
            // Returns the user name, the same value sent as user_id in requestToken.
            return AppSession.getInstance().getUserName();
        }

        @JavascriptInterface
        public String getAccessToken() {
            return accessToken;
        }

        @JavascriptInterface
        public String getRefreshToken() {
            return refreshToken;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history and leaves only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors are printed and swallowed, so the rest of teardown still runs.
        try {
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }
}
