/*
 * Hosts a WebView shop page tied to the app session. initData configures the WebView, then loads
 * one of two pages. When logged in, it loads an SSO address whose query holds the session user
 * name, the value stored as user id (sent as accessToken) and the saved refresh token; otherwise
 * it loads the plain index page. loginWithCredentials posts an implicit-grant token request under
 * code 3002, handled by TokenLoginCallback. saveLoginState writes the results into AppSession and
 * AboutTokenBean, then starts PostLoginTask on a new thread. Back navigation walks the WebView
 * history before closing the screen.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.util.PromptUtil;
import com.draneza.ecommunity.util.UrlUtil;

import java.util.HashMap;

public class TestIBMBusinessActivity extends BaseActivity {

    WebView webView;

    Dialog loadingDialog;

    boolean firstLoad = true;
    String loginUrl="http://login.sso.eshop.example";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViews32() {
        super.initViews32();
        // initData, initWebView and onBackPressed all dereference this field, so it must be
        // assigned here first.
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

         initWebView();
        if(AppSession.getInstance().isLoggedIn()){
            HashMap<String,String> mp = new HashMap<>();
            mp.put("loginName", AppSession.getInstance().getUserName());
            mp.put("accessToken", AppSession.getInstance().getUserId());
            mp.put("refreshToken", AboutTokenBean.getRefreshToken());
            // The parameters come from a HashMap, so their order in the query string is not fixed.
            String  url="http://mall.shop.example/eshop-mobile/member/login!sso.html"+UrlUtil.toQueryString(mp);
            webView.loadUrl(url);
        }else{
            webView.loadUrl("http://mall.shop.example/eshop-mobile/index.html");
        }

        // The title bar's back arrow goes to WebBackClickListener rather than straight to finish.
        titleBar.setBackClickListener(new WebBackClickListener(this));

    }

        private void requestToken() {

        HashMap<String, String> mp = new HashMap<>();
        mp.put("enctyp", "");
        mp.put("password", "");
        mp.put("grant_type", "implicit");
        mp.put("user_id", AppSession.getInstance().getUserName());
        mp.put("client_secret", "");
        mp.put("client_id", "YOUR_CLIENT_ID");
        mp.put("acton", AppSession.getInstance().getUserId());

        httpClient.request(3002,
                AppConfig.OAUTH_TOKEN_URL, mp,
                new SsoLoginCallback(this));


    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // getDir returns an app-private directory named database, creating it if it does not
        // exist, and WebView database storage is kept there.
        String dbPath = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dbPath);
        //设置WebView是否允许访问文件，默认允许
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webView.requestFocus();
        //滚动条风格，滚动条覆盖在网页上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        }

        // Page navigation and browser-chrome events go to these two clients, each given this
        // activity.
        webView.setWebViewClient(new IbmWebViewClient(this));
        webView.setWebChromeClient(new IbmWebChromeClient(this));

        webView.loadUrl(loginUrl);

    }


    void loginWithCredentials(final String userId, String credential) {
        loadingDialog = PromptUtil.showLoadingDialog( this, "登录中");
        HashMap<String, String> mp = new HashMap<>();
        mp.put("enctyp", "");
        mp.put("password", "");
        mp.put("grant_type", "implicit");
        mp.put("user_id", userId);
        mp.put("client_secret", "");
        mp.put("client_id", AppConfig.CLIENT_ID);
        mp.put("acton", credential);

        // Request code 3002 and the userId captured in TokenLoginCallback are what the reply
        // handler has to work with, alongside the response.
        httpClient.request(3002,
                AppConfig.OAUTH_TOKEN_URL, mp,
                new TokenLoginCallback(this,userId));
    }


    public void saveLoginState(String userId,String token, String refreshToken){

        // userId goes into the session's user name and the token into its user id slot, the same
        // mapping initData reads back as loginName and accessToken.
        AppSession.getInstance().setUserName(userId);
        AppSession.getInstance().setUserId(token);
        AboutTokenBean.saveRefreshToken(refreshToken);

        // PostLoginTask starts only after the session and refresh token are written, so it runs on
        // its own thread with the new values already in place.
        new Thread(new PostLoginTask(this)).start();

    }
    @Override
    public void onBackPressed() {
        // Back first steps through the page history, and closes the activity only when there is
        // none left.
        if (webView.canGoBack()){
            webView.goBack();
        }else{
            finish();
        }
    }


}
