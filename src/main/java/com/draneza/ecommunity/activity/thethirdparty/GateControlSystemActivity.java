/*
 * Hosts the gate-control web page in a WebView and links it to the app session and to Bluetooth
 * LE. On start, the page URL from Intent.EXTRA_TEXT gets a URL-encoded JSON data parameter
 * describing the user's login state, and a JsInterface is exposed as "eCommunity". On API 18 and
 * above, the Bluetooth callbacks are also built. From then on the page drives the flow:
 * GateWebViewClient intercepts share and Bluetooth URLs, setData stores the payload that
 * onServicesDiscovered writes to the matching characteristic, and LoginHandler and
 * ShareResultHandler call back into page JavaScript.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.OtherShopParamsBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.crypto.Encryptor;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.widget.ShareWindow;

import java.util.List;
import java.util.UUID;

public class GateControlSystemActivity extends BaseActivity {

	/**
	 * onServicesDiscovered compares these identifiers with each service and characteristic, as
	 * strings and ignoring case.
	 */
	public static final UUID SERVICE_UUID = UUID
			.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	public static final UUID CHARACTERISTIC_UUID = UUID
			.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	/**
	 * Same values as the 100 and 101 cases that LoginHandler switches on.
	 */
	private final int MSG_LOGIN_SUCCESS = 100;
	private final int MSG_LOGIN_FAIL = 101;
	WebView webView;
	/**
	 * Read from Intent.EXTRA_TEMPLATE and appended to the user id before encryption, both in
	 * initWebView and in LoginHandler. If the extra is missing, Java string concatenation inserts
	 * the text "null".
	 */
	String salt;
	Encryptor encryptor;
	/**
	 * Created in a field initializer, so LoginHandler binds to the looper of the thread that
	 * constructs the activity.
	 */
	final Handler handler = new LoginHandler(this);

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
	protected void initData(Bundle instanceState) {
		// encryptor and salt must be set before initWebView runs, because it uses both to build a
		// logged-in user's password.
		encryptor = new Encryptor();
		// 门禁页面的密钥，和用户id一起加密成密码
		salt = getIntent().getStringExtra(Intent.EXTRA_TEMPLATE);
		initTitle();
		initWebView();
		// Fetched after initWebView. getDefaultAdapter returns null on devices without Bluetooth,
		// which eBluetooth and GateWebViewClient check for.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	/**
	 * 页面初始化, 入口参数: Intent.EXTRA_TEXT 为门禁页面url
	 */
	@SuppressLint("SetJavaScriptEnabled") private void initWebView() {
		String url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		OtherShopParamsBean bean = new OtherShopParamsBean();
		// A logged-in user sends id, name, attention area, ec "0", and a password made by
		// encrypting id plus salt. Authentication is "0" only when a room is bound in the
		// attention area. A logged-out user sends empty id, name and password, ec "1" and
		// authentication "1".
		if (AppSession.getInstance().isLoggedIn()) {
			bean.setId(AppSession.getInstance().ecommunityUser.getId());
			bean.setName(AppSession.getInstance().getUserName());
			bean.setEc("0");
			bean.setEm("e社区用户已成功登录");
			bean.setAreaId(AppSession.getInstance().getAttentionArea().getId());
			bean.setPwd(encryptor.encrypt((AppSession.getInstance()
					.ecommunityUser.getId() + salt).getBytes()));
			if (AppSession.getInstance().isRoomBound(
					AppSession.getInstance().getAttentionArea())) {
				bean.setAuthentication("0");
			} else {
				bean.setAuthentication("1");// 未认证
			}
		} else {
			bean.setEc("1");
			bean.setEm("e社区用户未登录");
			bean.setPwd("");
			bean.setId("");
			bean.setName("");
			bean.setAuthentication("1");
			bean.setAreaId(AppSession.getInstance().getAttentionArea().getId());
		}

		// The whole bean becomes one JSON string, and Uri.encode escapes it so it travels as a
		// single value. It is attached with "?", so it becomes the first query parameter.
		url += "?data=" + Uri.encode(JsonBeanParser.toJson(bean));
		// Loading state 1001 is shown before the page load; GateWebViewClient and GateChromeClient
		// later switch it with showLoadState(1002).
		showLoadState(1001);
		WebSettings websettings = webView.getSettings();
		websettings.setJavaScriptEnabled(true); // 支持js 
		websettings.setUseWideViewPort(true);
		websettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小 
		websettings.setBuiltInZoomControls(false); // 不显示缩放控件 
		websettings.setSupportZoom(true); // 支持缩放
		websettings.setDatabaseEnabled(true);
		websettings.setDomStorageEnabled(true);
		websettings.setAllowFileAccess(true);
		websettings.setGeolocationEnabled(true); // 启用定位
		websettings.setDefaultTextEncodingName("UTF-8");
		// Page script reaches JsInterface under the name "eCommunity". On API 17 and above, only
		// its @JavascriptInterface methods eLogin and eBluetooth can be called.
		webView.addJavascriptInterface(new JsInterface(), "eCommunity");
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(false);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条风格
		webView.loadUrl(url);
		// The LE scan callback and GATT calls need API 18. Below that, gattCallback and
		// leScanCallback stay null and a toast tells the user that some gate functions are
		// unavailable.
		if (Build.VERSION.SDK_INT >= 18) {
			initBluetooth();
		} else {
			DialogUtil.showToast("本机安卓版本过低不能使用部分门禁功能");
		}
		webView.setWebViewClient(new GateWebViewClient(this));
		webView.setWebChromeClient(new GateChromeClient(this));
	}

	public void showShareDialog(String shareTitle, String shareContent,
			Bitmap bitmap, String targetUrl) {
		// The window is anchored at the bottom centre of base_linearLayout, and it reports the
		// share outcome back to the page through ShareResultHandler.
		ShareWindow shareWindow = new ShareWindow(this, 2);
		shareWindow.setShareContent(shareTitle, shareContent, bitmap, targetUrl);
		shareWindow.showAtLocation((View) findViewById(R.id.base_linearLayout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		shareWindow.setCallback(new ShareResultHandler(this));
	}

	private void initTitle() {
		titleView.setTitle("门禁系统");
		titleView.setBackClickListener(new BackClickListener(this));
	}

	// 当按手机Back键时
	@Override public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}

	/**
	 * Package-visible so GateWebViewClient can start LE scans and disconnect the GATT connection.
	 * bluetoothGatt must be assigned before onServicesDiscovered runs.
	 */
	BluetoothAdapter bluetoothAdapter;
	BluetoothGatt bluetoothGatt;
	public BluetoothGattCharacteristic characteristic;
	BluetoothGattCallback gattCallback;
	BluetoothAdapter.LeScanCallback leScanCallback;

	private void initBluetooth() {
		// 蓝牙连接回调
		gattCallback = new GattCallback(this);
		// 蓝牙扫描回调，扫描到设备会在这里显示
		leScanCallback = new ScanResultHandler(this);
	}

	// 发现服务
	@SuppressLint("NewApi") public void onServicesDiscovered(
			List<BluetoothGattService> gattServices) {
		// Walks the services until one matches SERVICE_UUID and holds CHARACTERISTIC_UUID. It then
		// enables notifications on that characteristic, writes the current data string to it, and
		// leaves both loops through the outer label, so at most one write happens per call.
		outer: for (BluetoothGattService gattService : gattServices) {
			// 如果GATT服务根据uuid符合
			if (!gattService.getUuid().toString()
					.equalsIgnoreCase(SERVICE_UUID.toString())) {
				continue;
			}
			// 从GATT服务找到指定的特征
			List<BluetoothGattCharacteristic> gattCharacteristics = gattService
					.getCharacteristics();
			for (BluetoothGattCharacteristic stic : gattCharacteristics) { // 如果特征uuid符合
				if (stic.getUuid().toString()
						.equalsIgnoreCase(CHARACTERISTIC_UUID.toString())) {
					characteristic = stic;
					bluetoothGatt.setCharacteristicNotification(stic,
							true);
					characteristic.setValue(getData());
					boolean result = bluetoothGatt
							.writeCharacteristic(characteristic);
					System.out.println("writeCharacteristic=" + result);
					break outer;
				}
			}
		}
	}

	public String getData() {
		return data;
	}

	/**
	 * Payload taken from an eBluetoothSend URL by GateWebViewClient; it is later written to the
	 * characteristic in onServicesDiscovered.
	 */
	private String data;

	public void setData(String data) {
		this.data = data;
	}

	final class JsInterface {
		/**
		 * Explicit reference to the outer activity, reached through this JsInterface by the
		 * runnables created below.
		 */
		final GateControlSystemActivity activity = GateControlSystemActivity.this;

		@JavascriptInterface public void eLogin() {
			// JavaScript bridge methods run on a WebView background thread, so UI work is posted
			// with runOnUiThread.
			runOnUiThread(new ActivityTaskRunnable(this));
		}

		@JavascriptInterface public void eBluetooth() {
			Logger.info("调用请求蓝牙数据搜索");
			// If there is no adapter or Bluetooth is off, the user is notified on the UI thread
			// and no scan work starts. Otherwise RescanRunnable runs on a new thread.
			if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
				runOnUiThread(new BluetoothUnavailableRunnable(this));
				return;
			}

			new Thread(new RescanRunnable(this)).start();
		}
	}

}
