/*
 * Hosts a web page in a WebView with JavaScript, DOM storage, database and geolocation turned on,
 * and exposes a JsBridge to the page as "eCommunity". setupPage reads the title, URL, template,
 * uid and email flag from the intent, then configures the view. The URL is not loaded directly:
 * requestToken posts an OAuth form first. LoginHandler turns messages 100 and 101 into calls to
 * the page's loginSuccess or loginFail, passing a JSON-encoded OtherShopParamsBean. The back
 * button walks the web history before closing the activity.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OtherShopParamsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventCenter;
import com.draneza.ecommunity.util.crypto.Encryptor;
import com.draneza.ecommunity.util.json.JsonBeanParser;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WebViewNewActivity extends BaseActivity {

    /**
     * Package-private so that the handler and the helper classes can drive it.
     */
    WebView webView;
    private String title;
    String url;
    private String uid;
    /**
     * Appended to the user id before encryption when reporting a successful login to the page.
     */
    private String template;
    private boolean needEmail;
    private String jsParamOne;
    private String jsParamTwo;
    private Encryptor encoder;

    /**
     * The handler switches on the literals 100 and 101. Changing these fields alone will not
     * change how messages are routed.
     */
    int loginSuccessWhat = 100;
    int loginFailWhat = 101;
    /**
     * Created in setupPage. It holds the activity only weakly.
     */
    LoginHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title = intent.getStringExtra(Intent.EXTRA_TITLE);
        url = intent.getStringExtra(Intent.EXTRA_TEXT);
        template = intent.getStringExtra(Intent.EXTRA_TEMPLATE);
        // Sent as client_id in the token request.
        uid = intent.getStringExtra(Intent.EXTRA_UID);
        needEmail = intent.getBooleanExtra(Intent.EXTRA_EMAIL, false);
        handler = new LoginHandler(this);
        encoder = new Encryptor();
        initTitle();
        initWebView();
    }

    private void initTitle() {
        titleView.setTitle(TextUtils.isEmpty(title) ? "网页详情" : title);
        titleView.setBackClickListener(new WebViewNewBackClickListener(this));
    }

    private void initWebView() {
        onError(1001);
        WebSettings webSettings = webView.getSettings();

        /*
         * 设置支持JavaScript
         */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式

        // 开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);


        // 关闭application Cache功能
        webSettings.setAppCacheEnabled(false);


        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);

        webSettings.setDatabaseEnabled(true);
        // Web databases live in the app's private "database" directory.
        String dir = this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);

        webSettings.setAllowFileAccess(true);


        /*
         * 设置可以支持定位
         */
        webSettings.setGeolocationEnabled(true);


        // 设置编码
        webSettings.setDefaultTextEncodingName("UTF-8");

        webView.requestFocus();

        /*
         * 设置滚动条的样式
         */
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewNewClient(this));
        webView.setWebChromeClient(new WebViewNewChromeClient(this));
        webView.setDownloadListener(new WebViewNewDownloadListener(this));
        // Only the methods marked @JavascriptInterface are visible to page scripts under the name
        // window.eCommunity.
        webView.addJavascriptInterface(new JsBridge(), "eCommunity");
        // 取得令牌后由 PayTokenCallback 加载网址
        requestToken();

    }

    private void requestToken() {
        // Form fields for the token request. The client id comes from the intent's uid, user_id is
        // the session user name, and acton is the session user id. Request code 3002 tags the
        // call.
        HashMap<String, String> params = new HashMap<>();
        params.put("enctyp", "");
        params.put("password", "");
        params.put("grant_type", "implicit");
        params.put("user_id", AppSession.getInstance().getUserName());
        params.put("client_secret", "");
        params.put("client_id", uid);
        params.put("acton", AppSession.getInstance().getUserId());
        netAction.postForm(3002, AppConfig.OAUTH_TOKEN_URL, params, new PayTokenCallback(this));

    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history first; the activity closes only when the WebView has
        // no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onError(int layoutId) {
        switch (layoutId) {
            default:
                break;
        }

    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a destroyed activity
     * alive. Messages that arrive after the activity is gone are dropped.
     */
    static class LoginHandler extends Handler {
        private WeakReference<WebViewNewActivity> activityRef;

        public LoginHandler(WebViewNewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewNewActivity activity = activityRef.get();
            if (activity != null) {
                // A fresh bean is built per message and serialized to JSON for the page.
                OtherShopParamsBean param = new OtherShopParamsBean();
                switch (msg.what) {
                    case 100://登录成功
                        // On success, the home tab page is dispatched with "removeAllPage" before
                        // the page is told. This step requires the session's ecommunityUser to be
                        // set.
                        PageItem homePage = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
                        EventCenter.getInstance().dispatch("removeAllPage", new EventCenter.EventData(null, homePage));
                        param.setId(AppSession.getInstance().ecommunityUser.getId());
                        param.setName(AppSession.getInstance().getUserName());
                        //0代表成功；1代表失败
                        param.setEc("0");
                        //描述
                        param.setEm("登录成功");
                        //用户id与模板串拼接后加密
                        param.setPwd(activity.encoder.encrypt((AppSession.getInstance().ecommunityUser.getId() + activity.template).getBytes()));
                        // The JSON is passed as a single-quoted string argument to the page's
                        // loginSuccess function.
                        activity.webView.loadUrl("javascript:loginSuccess('" + JsonBeanParser.toJson(param) + "');");
                        break;
                    case 101://登录失败
                        //0代表成功；1代表失败
                        param.setEc("1");
                        //描述
                        param.setEm("登录失败");
                        // On failure, id, name and pwd are sent as empty strings, so the page
                        // always receives the same set of fields.
                        param.setId("");
                        param.setName("");
                        param.setPwd("");
                        activity.webView.loadUrl("javascript:loginFail('" + JsonBeanParser.toJson(param) + "');");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 供网页脚本调用的接口
    class JsBridge {
        final WebViewNewActivity outer = WebViewNewActivity.this;

        /**
         * Private, so only this activity creates the bridge.
         */
        private JsBridge() {
        }

        @JavascriptInterface
        public String getDeviceType() {
            // The device type, app type and version flag methods return fixed strings that the
            // page reads as-is.
            return "0";

        }

        @JavascriptInterface
        public String getAppType() {
            return "1";

        }

        @JavascriptInterface
        public String getVersionFlag() {
            return "1";
        }

        @JavascriptInterface
        public String getUserId() {
            // Returns the session user name, the same value requestToken sends as user_id.
            return AppSession.getInstance().getUserName();
        }

        @JavascriptInterface
        public String getParamOne() {
            return jsParamOne;
        }

        @JavascriptInterface
        public String getParamTwo() {
            return jsParamTwo;
        }

        @JavascriptInterface
        public void refreshPage() {
            // Bridge methods run off the main thread. The refresh is therefore posted through
            // runOnUiThread, and JsBridgeUiTask does the work.
            WebViewNewActivity.this.runOnUiThread(new JsBridgeUiTask(this));
        }
    }

}
