/*
 * Sends the app's HTTP requests through OkHttpUtils. The main path builds an encryption key from
 * the current time of day and encrypts the parameters as JSON with that key. It wraps the result
 * as a json field and posts it with headers carrying the same date and time, then hands the key
 * and result class to ObjectResponseCallback. Blocking variants return the raw or decrypted body
 * instead. Plain JSON, form and GET requests skip encryption and report through
 * StringResponseCallback, while the many alias overloads at the end only forward, adapting older
 * ActionListener callers and plain Map parameters.
 */
package com.draneza.ecommunity.util.net;

import android.app.Dialog;
import android.content.Context;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.crypto.CryptoUtil;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.util.net.okhttp.request.RequestCall;
import com.draneza.ecommunity.widget.AlertDialog;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import com.draneza.ecommunity.util.net.Response;

import org.json.JSONObject;

public class Action {
	/**
	 * Used for the request tag, which is the caller's simple class name, and for the relogin
	 * dialog.
	 */
	Context context;

    public Action(Context context) {
        this.context = context;
    }

    /**
     * Fire-and-forget form: no handler, the default message, and progress shown.
     */
    public <T> void request(String url, Class<T> clazz, HashMap<String, Object> params) {
        request(url, clazz, params, (ResultHandler<T>) null);
    }

    /**
     * Defaults used by the shorter overloads: no ResultListener, the 加载中 message, and the progress
     * indicator shown.
     */
    public <T> void request(String url, Class<T> clazz, HashMap<String, Object> params, ResultHandler<T> handler) {
        request(url, clazz, params, null, "加载中", true, handler);
    }

    public <T> void request(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) {
        request(url, clazz, params, null, message, true, handler);
    }

    public <T> void request(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, ResultHandler<T> handler) {
        request(url, clazz, params, resultListener, "加载中", true, handler);
    }
    /**
     * Lets callers hide the progress indicator while keeping the default message.
     */
    public <T> void request(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, boolean isShowProgress, ResultHandler<T> handler) {
        request(url, clazz, params, resultListener, "加载中", isShowProgress, handler);
    }

    /**
     * One Date feeds both the key's HHmmss string and the trandt/trantm headers, so the headers
     * always match the time the key came from; formatting twice could straddle a second.
     */
    public <T> void request(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, String message, boolean isShowProgress, ResultHandler<T> handler) {
        Date date = new Date();
        // The key material is the time of day to the second, e.g. 093015 at 09:30:15.
        String str = TextFormatUtil.formatDate(date, "HHmmss");
        String key = CryptoUtil.generateKey(str);
        Logger.info("url = " + url);
        String str2 = encryptParams(params, key);
        HashMap<String, String> headers = buildHeaders(date, str);
        // ObjectResponseCallback receives the key, target class, listener, progress settings and
        // handler; the tag groups all requests from one screen under its class name.
        OkHttpUtils.postString().url(url).content(str2).headers(headers)
                .tag(context.getClass().getSimpleName())
                .build().execute(new ObjectResponseCallback(this, clazz, key, url, resultListener, isShowProgress, message, handler, url));
    }

    /**
     * With null params the body is an empty string. Otherwise the JSON of params is encrypted with
     * DESede/ECB/PKCS7Padding under the given key, and the body becomes an object whose only
     * field, json, holds the ciphertext. If encryption throws, the error is only printed and json
     * holds null.
     */
    private String encryptParams(HashMap<String, Object> params, String key) {
        String str2 = "";
        if (params != null) {
            Logger.info("params = " + JsonBeanParser.toJson(params));
            String str = null;
            try {
                str = CryptoUtil.encrypt(JsonBeanParser.toJson(params), key, "DESede/ECB/PKCS7Padding");
            } catch (Exception e) {
                e.printStackTrace();
            }
            HashMap requestBody = new HashMap(1);
            requestBody.put("json", str);
            str2 = JsonBeanParser.toJson(requestBody);
        }
        return str2;
    }
    
    /**
     * Session fields that are empty become empty strings; userid carries getUserName() and acton
     * carries getUserId(). The eid header dereferences ecommunityUser, so that session field must
     * not be null. trandt is the yyyyMMdd date and trantm the same HHmmss string the key was made
     * from.
     */
    private HashMap<String, String> buildHeaders(Date date, String str){
    	 HashMap headers = new HashMap();
         headers.put("Accept", "application/json");
         headers.put("Content-Type", "application/json; charset=UTF-8");
         headers.put("clentid", AppConfig.CLIENT_ID);
         headers.put("userid", android.text.TextUtils.isEmpty(AppSession.getInstance().getUserName()) ? "" : (AppSession.getInstance().getUserName()));
         headers.put("acton", android.text.TextUtils.isEmpty(AppSession.getInstance().getUserId()) ? "" : (AppSession.getInstance().getUserId()));
         headers.put("chnflg", "1");
         headers.put("trandt", TextFormatUtil.formatDate(date, "yyyyMMdd"));
         headers.put("trantm", str);
         headers.put("eid", android.text.TextUtils.isEmpty(AppSession.getInstance().ecommunityUser.getId()) ? "" : (AppSession.getInstance().ecommunityUser.getId()));
         headers.put("channel", "android");
         Logger.info("headers = " + JsonBeanParser.toJson(headers));
         return headers;
    }

    /**
     * The same encrypted request, but executed on the calling thread, which it blocks until the
     * server answers; the raw response body is returned without decryption, and a network failure
     * surfaces as IOException.
     */
    public String postSync(String url, HashMap<String, Object> params) throws IOException {
        Date date = new Date();
        String str = TextFormatUtil.formatDate(date, "HHmmss");
        String key = CryptoUtil.generateKey(str);
        String str2 = encryptParams(params, key);
        HashMap<String, String> headers = buildHeaders(date, str);
        RequestCall requestCall = OkHttpUtils.postString().url(url)
        		.content(str2).tag(context.getClass().getSimpleName())
        		.headers(headers)
                .build();
        okhttp3.Response response = requestCall.execute();
        // string() reads the whole body into memory; an OkHttp body can be read only once.
        return response.body().string();
    }

    /**
     * Blocks like postSync, then reads the json field of the response and decrypts it with the key
     * generated for this request. A missing field makes optString return an empty string, and
     * malformed JSON throws JSONException.
     */
    public String postDecrypted(String url, HashMap<String, Object> params) throws Exception {
        Date date = new Date();
        String str = TextFormatUtil.formatDate(date, "HHmmss");
        String key = CryptoUtil.generateKey(str);
        String str2 = encryptParams(params, key);
        HashMap<String, String> headers = buildHeaders(date, str);
        RequestCall requestCall = OkHttpUtils.postString().url(url)
        		.content(str2).tag(context.getClass().getSimpleName())
        		.headers(headers)
                .build();
        okhttp3.Response response = requestCall.execute();
        String responseStr = response.body().string();
        JSONObject jSONObject = new JSONObject(responseStr);
        String str3 = jSONObject.optString("json");
        String str4 = CryptoUtil.decrypt(str3, key, "DESede/ECB/PKCS7Padding");
        Logger.info("decodeStr = " + str4);
        return str4;
    }

    /**
     * Posts params as plain JSON with an explicit UTF-8 JSON media type; nothing is encrypted, but
     * the same headers are sent and the string result goes to handler.
     */
    public void postJson(String url, HashMap<String, String> params, ResultHandler<String> handler) {
        Date date = new Date();
        String str = TextFormatUtil.formatDate(date, "HHmmss");
        Logger.info("url = " + url);
        Logger.info("params = " + JsonBeanParser.toJson(params));
        HashMap<String, String> headers = buildHeaders(date, str);
        RequestCall requestCall = OkHttpUtils.postString().url(url)
        		.content(JsonBeanParser.toJson(params))
                .mediaType(MediaType.parse("application/json; charset=UTF-8"))
                .tag(context.getClass().getSimpleName())
        		.headers(headers)
                .build();
        execute2(requestCall, handler);
    }

    public void request(int acitonType, String url, HashMap<String, String> params, ResultHandler<String> handler) {
        // 3002 sends a GET and 3001 a form POST; any other value sends nothing, and handler is
        // never called.
        if (3002 == acitonType) {
            get(url, params, handler);
        } else if (3001 == acitonType) {
            post(url, params, handler);
        }
    }

    private void get(final String url, HashMap<String, String> params, final ResultHandler<String> handler) {
        // Neither this nor post adds the buildHeaders headers or encrypts params; only post sets a
        // tag.
        RequestCall requestCall = OkHttpUtils.get()
                .url(url)
                .params(params)
                .build();
        execute2(requestCall, handler);
    }

    public void post(final String url, HashMap<String, String> params, final ResultHandler<String> handler) {
        RequestCall requestCall = OkHttpUtils.post()
                .url(url)
                .params(params)
                .tag(context.getClass().getSimpleName())
                .build();
        execute2(requestCall, handler);
    }

    private void execute2(RequestCall requestCall, ResultHandler<String> handler) {
        // Both plain paths report through StringResponseCallback, which also receives this Action.
        StringResponseCallback callback = new StringResponseCallback(this, handler);
        requestCall.execute(callback);
    }

    Dialog dialog;

    /**
     * Cannot be cancelled, so the only way out is the confirm button, which runs
     * LogoutClickListener with this Action.
     */
    final void showReloginDialog() {
        new AlertDialog(context).create()
                .setTitle("温馨提示")
                .setMessage("您的账号已经在另外一个设备上登录了e社区生活通，请点击重新登录")
                .setPositiveButton("确定", new LogoutClickListener(this)).setCancelable(false)
                .show();
    }

    /**
     * 记录用户登录和注册
     */
    public static void logAccess(Context context, String rigisterOrLogin) {
        // Logged-in users are reported with their session user name as nickName; others with an
        // empty string.
        if (AppSession.getInstance().isLoggedIn()) {
            logAccess(context, rigisterOrLogin, AppSession.getInstance().getUserName());
        } else {
            logAccess(context, rigisterOrLogin,"");
        }
    }

    /**
     * 记录用户登录和注册
     */
    public static void logAccess(Context context, String rigisterOrLogin,String nickName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", rigisterOrLogin);
        params.put("nickName", nickName);
        // phoneId is the uuid value stored in preferences, empty if none was saved.
        params.put("phoneId",PrefsUtil.getString2(context, "uuid", ""));
        Action action = new Action(context);
        // Sent through the encrypted path with an empty progress message and no handler, so the
        // reply is not delivered to the caller.
        action.request("https://app.example/ehome/app/version2-2/accessLog.do", String.class, params,"",null);

    }

    // 以下为调用方使用的其他名称
    public <T> void sendRequest(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) { request(url, clazz, params, message, handler); }
    /**
     * These forward their arguments unchanged; getSync therefore sends a POST through postSync,
     * and requestSync and post(url, params) return the decrypted body from postDecrypted.
     */
    public <T> void requestWithProgress(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) { request(url, clazz, params, message, handler); }
    public <T> void requestWithMessage(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) { request(url, clazz, params, message, handler); }
    public <T> void postWithProgress(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) { request(url, clazz, params, message, handler); }
    public <T> void postWithLoading(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) { request(url, clazz, params, message, handler); }
    public <T> void post(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) { request(url, clazz, params, message, handler); }
    public <T> void postJson(String url, Class<T> clazz, HashMap<String, Object> params, String message, ResultHandler<T> handler) { request(url, clazz, params, message, handler); }
    public <T> void requestList(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, boolean isShowProgress, ResultHandler<T> handler) { request(url, clazz, params, resultListener, isShowProgress, handler); }
    public <T> void loadList(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, boolean isShowProgress, ResultHandler<T> handler) { request(url, clazz, params, resultListener, isShowProgress, handler); }
    public <T> void postList(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, boolean isShowProgress, ResultHandler<T> handler) { request(url, clazz, params, resultListener, isShowProgress, handler); }
    public <T> void requestWithErrorView(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, boolean isShowProgress, ResultHandler<T> handler) { request(url, clazz, params, resultListener, isShowProgress, handler); }
    public <T> void requestForList(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, boolean isShowProgress, ResultHandler<T> handler) { request(url, clazz, params, resultListener, isShowProgress, handler); }
    public <T> void requestWithContext(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, ResultHandler<T> handler) { request(url, clazz, params, resultListener, handler); }
    public <T> void post(String url, Class<T> clazz, HashMap<String, Object> params, ResultListener resultListener, ResultHandler<T> handler) { request(url, clazz, params, resultListener, handler); }
    /**
     * Plain Map parameters are copied into a HashMap before forwarding.
     */
    public <T> void requestForPage(String url, Class<T> clazz, Map<String, ?> params, ResultListener resultListener, ResultHandler<T> handler) { request(url, clazz, copy(params), resultListener, handler); }
    /**
     * The int-coded aliases pass acitonType through to the 3001/3002 switch in request.
     */
    public void sendTypedRequest(int acitonType, String url, HashMap<String, String> params, ResultHandler<String> handler) { request(acitonType, url, params, handler); }
    public void requestByCode(int acitonType, String url, HashMap<String, String> params, ResultHandler<String> handler) { request(acitonType, url, params, handler); }
    public void requestTagged(int acitonType, String url, HashMap<String, String> params, ResultHandler<String> handler) { request(acitonType, url, params, handler); }
    public void postForm(int acitonType, String url, HashMap<String, String> params, ResultHandler<String> handler) { request(acitonType, url, params, handler); }
    public void requestForm(String url, HashMap<String, String> params, ResultHandler<String> handler) { post(url, params, handler); }
    public void request(String url, HashMap<String, String> params, ResultHandler<String> handler) { post(url, params, handler); }
    public String getSync(String url, HashMap<String, Object> params) throws IOException { return postSync(url, params); }
    public String requestSync(String url, HashMap<String, Object> params) throws Exception { return postDecrypted(url, params); }
    public String post(String url, HashMap<String, Object> params) throws Exception { return postDecrypted(url, params); }
    public static void sendRegisterLog(Context context, String rigisterOrLogin) { logAccess(context, rigisterOrLogin); }

    // 旧接口ActionListener
    public <T> void sendRequest(String url, Class<T> clazz, Map<String, ?> params, String message, ActionListener<T> listener) { request(url, clazz, copy(params), message, new ActionListenerAdapter<T>(listener)); }
    /**
     * ActionListener callers are wrapped in ActionListenerAdapter so they can use the
     * ResultHandler-based request methods.
     */
    public <T> void sendRequest(String url, Class<T> clazz, Map<String, ?> params, ResultListener resultListener, ActionListener<T> listener) { request(url, clazz, copy(params), resultListener, new ActionListenerAdapter<T>(listener)); }
    public <T> void sendRequest(String url, Class<T> clazz, Map<String, ?> params, ResultListener resultListener, boolean isShowProgress, ActionListener<T> listener) { request(url, clazz, copy(params), resultListener, isShowProgress, new ActionListenerAdapter<T>(listener)); }
    /**
     * Always asks for a String result with an empty progress message.
     */
    public void sendPostRequest(String url, HashMap<String, Object> params, ActionListener<String> listener) { sendRequest(url, String.class, params, "", listener); }

    /**
     * null stays null, which leads encryptParams to send an empty body; otherwise a shallow copy
     * into a new HashMap lets any Map reach the HashMap-typed methods.
     */
    private static HashMap<String, Object> copy(Map<String, ?> params) {
        return params == null ? null : new HashMap<String, Object>(params);
    }
	
}
