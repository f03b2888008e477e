/*
 * Shows the bill H5 pages in a WebView with no title bar. initPage reads the channel and a base
 * address from the intent, adds area and channel query values for some channels, loads the bill
 * list page while the loading view shows, and starts watching the contacts provider. loadContacts
 * reads the device contacts into a cached list and passes them to the page's getContacts function
 * as escaped JSON, shaped by buildJsonResult and escapeJsString. saveLoginInfo and showSharePopup
 * are public entry points that store a login and open a share popup.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.bean.ContactBean;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.widget.ShareWindow;
import com.draneza.ecommunity.widget.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 账单网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class CalculateMoneyActivity extends BaseActivity {
	Handler handler = null;
	private CharacterParser pinyinHelper;
	private ArrayList<ContactBean> contacts;
	private final static int MAX_CONTACTS = 10000;
	/** 账单页所在的服务器 */
	final static String H5_SERVER = "https://app.example/ehome/";
	private StringBuilder urlBuilder;

	/**
	 * Built with a Handler on the thread that creates the activity; registerContactObserver
	 * registers it and onDestroy removes it.
	 */
	public ContentObserver contactObserver = new DataChangeObserver(this, new Handler());
	private String channel;

	WebView webView;
	String pendingUrl;
	HashMap<String, String> params;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initPage(Bundle savedInstanceState) {
		//init webview
		webView = (WebView) findViewById(R.id.webView);
		pinyinHelper = new CharacterParser();
		contacts = new ArrayList<>();

		// The channel comes from EXTRA_TITLE. For "" and "ec", the attention area's id and the
		// channel itself are added through buildQueryString; "2" and any other value add nothing.
		channel=getIntent().getStringExtra(Intent.EXTRA_TITLE);
		// EXTRA_TEXT must be present: new StringBuilder(null) throws, and BaseActivity.onCreate
		// only logs that, so none of the steps below run.
		urlBuilder=new StringBuilder(getIntent().getStringExtra(Intent.EXTRA_TEXT));
		if (!"2".equals(channel)) {
			if ("".equals(channel)) {
				Map<String, String> param = new HashMap<>();
				param.put("areaId", AppSession.getInstance().getAttentionArea().getId());
				param.put("channel", channel);
				urlBuilder.append(TextFormatUtil.buildQueryString(param));
			} else if ("ec".equals(channel)) {
				Map<String, String> param = new HashMap<>();
				param.put("areaId", AppSession.getInstance().getAttentionArea().getId());
				param.put("channel", channel);
				urlBuilder.append(TextFormatUtil.buildQueryString(param));
			}
		}
		loadBillPage();
		registerContactObserver();
	}

	/**
	 * 隐藏标题栏
	 *
	 * @return
	 */
	@Override
	protected boolean showTitleBar() {
		// Read by initLayout, so the title bar is hidden from the start.
		return false;
	}


	/**
	 * WebView事件初始化 .
	 */
	private void loadBillPage() {
		// The loading view covers the page until a 1002 arrives.
		onError(1001);
		webView.getSettings().setJavaScriptEnabled(true); // webview支持js代码
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setBuiltInZoomControls(false); // 不启用缩放工具
		webView.getSettings().setDomStorageEnabled(true);//支持本地存储
		// The two file-access setters exist only from API 16 on.
		if (Build.VERSION.SDK_INT >= 16) { //android系统在4.1以上时，不允许file域的js跨域
			webView.getSettings().setAllowFileAccessFromFileURLs(false);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		}

		webView.setWebViewClient(new CalculateMoneyWebViewClient(this));
		webView.setWebChromeClient(new CalculateMoneyChromeClient(this));
		Map<String, String> param = new HashMap<>();
		param.put("app", "yes");
		// The query holds only app=yes; it must come before the "#bill/bill/billList" fragment,
		// since anything after # is not sent as query.
		String queryString = TextFormatUtil.buildQueryString(param);

		String url = H5_SERVER + "h5/main.html" + queryString + "#bill/bill/billList";
		webView.loadUrl(url);

	}

	/**
	 * 获取通讯录列表信息 .
	 */
	public void loadContacts(boolean isClear) {
		// The provider is queried only when the cache is empty or isClear is set; otherwise the
		// cached list is sent again with code "0".
		if (contacts.size() <= 0 || isClear) {
			contacts.clear();
			Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			int contactIdIndex = 0;
			int nameIndex = 0;
			// Column indexes are looked up only when there are rows; with no rows, the loop below
			// does not run.
			if (cursor.getCount() > 0) {
				contactIdIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			}
			while (cursor.moveToNext()) {
				String id = cursor.getString(contactIdIndex);
				String name = cursor.getString(nameIndex);
				String pingyin = pinyinHelper.getPinyin(name);
				// Names starting with "1" get an empty pinyin.
				if (name.startsWith("1")) {
					pingyin = "";
				}
				// One phone query runs per contact, filtered by its id, so a contact with several
				// numbers adds one ContactBean per number.
				Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
				int phoneIdx = 0;
				if (phones.getCount() > 0) {
					phoneIdx = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				}
				while (phones.moveToNext()) {
					// Parsing as long drops leading zeros, so "0571 123" becomes "0571123" and
					// then 571123. It also rejects a string left empty or with more digits than a
					// long can hold.
					String phoneNumber = phones.getString(phoneIdx).replaceAll("[^0-9]", "");
					// Non-digits (spaces, '+', '-' and the like) are removed before parsing. A number
					// that still cannot be parsed is skipped.
					long pnumber;
					try {
						pnumber = Long.parseLong(phoneNumber);
					} catch (NumberFormatException e) {
						continue;
					}
					Logger.info("phoneNumber " + " " + phoneNumber);
					contacts.add(new ContactBean(name, pnumber, pingyin));
				}
				// Each phone cursor is closed before moving to the next contact.
				phones.close();
			}
			cursor.close();
			// When no usable number is found at all, the page gets code "1".
			if (contacts.size() == 0) {
				webView.loadUrl("javascript:getContacts('" + buildJsonResult("1", "获取通讯录列表失败", contacts) + "')");
			} else {
				webView.loadUrl("javascript:getContacts('" + buildJsonResult("0", "获取通讯录列表成功", contacts) + "')");
			}

		} else {
			webView.loadUrl("javascript:getContacts('" + buildJsonResult("0", "获取通讯录列表成功", contacts) + "')");
		}

	}

	/**
	 * 构建返回给H5的JSON结果
	 *
	 * @param type
	 * @param msg
	 * @param data
	 * @return
	 */
	String buildJsonResult(String type, String msg, Object data) {
		// LinkedHashMap keeps the keys in the order ec, em, data in the JSON.
		LinkedHashMap dsMap = new LinkedHashMap(3);
		dsMap.put("ec", type);
		dsMap.put("em", msg);
		dsMap.put("data", data);
		String json = JsonBeanParser.toJson(dsMap);
		Logger.debug("json..." + json.toString());
		// Escaped because the JSON is placed inside a single-quoted JavaScript string in a
		// javascript: URL.
		return escapeJsString(json);
	}

	private static String escapeJsString(String value) {
		// A null value gives an empty string.
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%'
					|| c < 0x20 || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 监听器初始化事件 .
	 */
	private void registerContactObserver() {
		// Passing true makes changes to any entry under the contacts URI notify the observer too.
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
		new Thread(new LooperThread(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.getContentResolver().unregisterContentObserver(contactObserver);
	}



	/**
	 * 保存登录信息
	 *
	 * @param userName
	 * @param userId
	 * @param accessToken
	 */
	public void saveLoginInfo(String userName, String userId, String accessToken) {
		// The name and user id go to the session and the token is stored as the refresh token,
		// before LoginTask starts on a new thread.
		AppSession.getInstance().setUserName(userName);
		AppSession.getInstance().setUserId(userId);
		AboutTokenBean.saveRefreshToken(accessToken);
		new Thread(new LoginTask(this)).start();
	}

	/**
	 * 显示分享口令 .
	 *
	 * @param title
	 * @param description
	 * @param image
	 * @param url
	 */
	public void showSharePopup(String title, String description, Bitmap image, String url) {
		ShareWindow shareWindow = new ShareWindow(this, 2);
		shareWindow.setShareContent(title, description, image, url);
		// The popup is anchored to base_linearLayout at the bottom centre.
		shareWindow.showAtLocation((View) findViewById(R.id.base_linearLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 监听Back键按下事件
	 */

	@Override
	public void onBackPressed() {
		/**
		 * 监听返回页面
		 */
		if(webView.canGoBack()){
			// Back walks the web page's history first and closes the page only when none is left.
			webView.goBack();
		}else {
			finish();
		}
	}

}
