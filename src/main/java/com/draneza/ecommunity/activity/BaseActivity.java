/*
 * Base of the app's pages. onCreate builds a shared shell from activity_base (title bar, content
 * container, and stubs for the loading and error views), puts the page's layout into the
 * container, then runs the view hooks, creates one network Action, and runs the widget and page
 * set-up hooks. Pages then switch between the loading, content and error views with the result
 * codes 1001, 1002 and 1003, whose views are inflated on first use. onStop and onResume together
 * bring up the gesture lock after the app was in the background, and onDestroy releases what
 * onCreate registered.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.ScreenObserver;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.Action;
import com.draneza.ecommunity.util.net.SimpleCallback;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.widget.TitleView;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements ResultListener, IPageSwitch {
	/** httpClient, action, httpHelper and httpRequest are older names of netAction. */
	public Action netAction, httpClient, action, httpHelper, httpRequest;
	/**
	 * Kept so onDestroy can remove the same instance it registered under "isActive".
	 */
	private EventBus.Listener activeListener;
	/**
	 * Taken from the loading view's image when its stub first inflates; it stays null until the
	 * first 1001, hence the null checks in 1002 and 1003.
	 */
	private AnimationDrawable loadingAnimation;

	private ScreenObserver screenObserver;

	public TitleView titleView, titleBar, titleBarHelper;
	private ImageView errorImage;

	private TextView errorText;

	private Button errorButton;


	/**
	 * Set by inflateErrorView; null means the error view was never built, so 1003 inflates it and
	 * 1001 and 1002 skip it.
	 */
	private ViewStub errorStub;

	/**
	 * Null until the first 1001; after that only its visibility is toggled, which ViewStub passes
	 * on to the inflated view.
	 */
	private ViewStub loadingStub;

	protected String pageTitle;

	/** * 普通布局容器 */
	protected LinearLayout belowTitleContainer, contentContainer, titleBelowContainer, normalLayout;

	/**
	 *  手势密码锁定
	 */
	protected volatile boolean gestureVerified = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		// The listener and the screen observer are set up outside the try, so they exist even if a
		// later step throws, and onDestroy can release them.
		registerActiveListener();
		initScreenObserver();
		try {
			// initLayout must come first, because the view hooks look up views in the page layout
			// it adds. An exception anywhere in the try is only logged, so the page stays open
			// with the steps before the failure done, and addActivity is skipped.
			initLayout();
			initViews();
			// All five fields point to the same Action. It is created after initViews but before
			// initWidgets and initPage, so only the last two hooks can send requests.
			netAction = httpClient = action = httpHelper = httpRequest = new Action(this);
			initWidgets();
			initPage(savedInstanceState);
			MyApplication.getInstance().addActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(e.getMessage());
		}
	}

	// The pages override one name of each hook: the layout under getLayoutResId, getLayoutId or
	// getContentView, the set-up under initPage or one of the names initPage calls.
	protected int getLayoutResId() {
		// The default chain returns 0, meaning no layout resource, and initLayout then falls back
		// to createContentView.
		return getLayoutId();
	}

	protected int getLayoutId() {
		return getContentView();
	}

	protected int getContentView() {
		return 0;
	}

	/**
	 * Runs the six hooks in this fixed order; a page that overrides initPage without calling super
	 * runs none of them.
	 */
	protected void initPage(Bundle savedInstanceState) {
		initData(savedInstanceState);
		initActivity(savedInstanceState);
		setupPage(savedInstanceState);
		initContent(savedInstanceState);
		initLoginedData(savedInstanceState);
		doInit(savedInstanceState);
	}

	protected void initData(Bundle savedInstanceState) {
	}

	protected void initActivity(Bundle savedInstanceState) {
	}

	protected void setupPage(Bundle savedInstanceState) {
	}

	protected void initContent(Bundle savedInstanceState) {
	}

	protected void initLoginedData(Bundle savedInstanceState) {
	}

	protected void doInit(Bundle savedInstanceState) {
	}

	protected void initWidgets() {
	}

	/**
	 * Read once, by initLayout, so changing its answer later has no effect.
	 */
	protected boolean showTitleBar() {
		return needTitle();
	}

	protected boolean needTitle() {
		return true;
	}

	/**
	 * The page's own view look-ups. The layout and the title bar are already in place
	 * (initLayout), so an override need not call super.
	 */
	protected void initViews() {
		// Runs five hooks in this order, after initLayout and before netAction is created, so none
		// of them may use netAction.
		initView();
		bindViews();
		initViews23();
		initViews31();
		initViews32();
	}

	protected void initView() {
	}

	protected void bindViews() {
	}

	protected void initViews23() {
	}

	protected void initViews31() {
	}

	protected void initViews32() {
	}

	private void initLayout() {


		// The three title fields are aliases of one view, and so are the two pairs of container
		// fields.
		titleView = titleBar = titleBarHelper = (TitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		contentContainer = normalLayout = (LinearLayout) findViewById(R.id.noraml_layout);
		belowTitleContainer = titleBelowContainer = (LinearLayout) findViewById(R.id.title_below_container);
		if (showTitleBar()) {

			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);

		}
		// getLayoutResId and createContentView are each called twice, so an override should return
		// the same value every time; the view that gets added comes from the second
		// createContentView call.
		if (getLayoutResId() != 0) {
			// Inflating with a null parent drops the root's own layout params, and MATCH_PARENT in
			// both directions is applied instead.
			contentContainer.addView(LayoutInflater.from(this).inflate(getLayoutResId(), null), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else if (createContentView() != null) {
			contentContainer.addView(createContentView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// Fills the older pages' @ViewInject fields and @OnClick methods.
		ViewUtils.inject(this);


	}

	protected View createContentView() {
		return null;
	}

	@Override
	public void onError(int resultCode) {
		// An empty message leaves the error text as it was, since 1003 only sets non-empty text.
		onResult(resultCode, "");
	}

	@Override
	public void onResult(int resultCode, String msg) {
		onResultWithCount(resultCode, msg,0);
	}

	/**
	 *	页面事件处理
	 * @param resultCode	结果
	 * @param msg			消息
	 * @param count			错误图片资源
	 */
	@Override
	public void onResultWithCount(int resultCode, String msg, int count) {
		// Only 1001, 1002 and 1003 change the page; any other code does nothing. Each of the three
		// cases leaves exactly one of the loading, content and error views shown, and a count of 0
		// keeps the current error image.
		switch (resultCode) {
			case 1001: // show loading view
				// The first call inflates the stub and takes its animation; later calls only show
				// the stub again.
				if (loadingStub == null) {
					loadingStub = (ViewStub) findViewById(R.id.view_stub_page_loading);
					View v = loadingStub.inflate();
					loadingAnimation = (AnimationDrawable) ((ImageView) v.findViewById(R.id.loading)).getDrawable();
				} else {
					loadingStub.setVisibility(View.VISIBLE);
				}
				// Starting only when idle keeps repeated 1001 calls from restarting the animation.
				if (!loadingAnimation.isRunning()) {
					loadingAnimation.start();
				}
				contentContainer.setVisibility(View.GONE);
				if (errorStub != null) {
					errorStub.setVisibility(View.GONE);
				}
				break;
			case 1002: // show content view
				contentContainer.setVisibility(View.VISIBLE);
				if (loadingStub != null) {
					loadingStub.setVisibility(View.GONE);
				}
				if (loadingAnimation != null && loadingAnimation.isRunning()) {
					loadingAnimation.stop();
				}
				if (errorStub != null) {
					errorStub.setVisibility(View.GONE);
				}
				break;
			case 1003: // show error view
				if (errorStub == null) {
					inflateErrorView();
				} else {
					if (errorStub.getVisibility() != View.VISIBLE) {
						errorStub.setVisibility(View.VISIBLE);
					}
				}
				contentContainer.setVisibility(View.GONE);
				if (loadingStub != null) {
					loadingStub.setVisibility(View.GONE);
				}
				if (loadingAnimation != null && loadingAnimation.isRunning()) {
					loadingAnimation.stop();
				}

				if (!TextUtils.isEmpty(msg)) {
					errorText.setText(msg);
				}
				// The order matters: a non-zero count sets the image, but the network-error check
				// below replaces it.
				if (count!=0) {
					errorImage.setBackgroundResource(count);

				}
				// Only a message equal to the netWorkErrorToSet string turns the button into a way
				// to the network settings, and each such call sets a fresh listener.
				if (getString(R.string.netWorkErrorToSet).equals(msg)) {
					errorImage.setBackgroundResource(R.drawable.icon_empty_no_network);
					errorButton.setText(getString(R.string.setNetWork));
					if(errorButton.getVisibility()==View.GONE){
						errorButton.setVisibility(View.VISIBLE);
					}
					errorButton.setOnClickListener(new BaseSettingsClickListener(this));
				}
				break;

		}
	}

	protected void setErrorImage(int errorImg){
		// These three accessors build the error view on first use, so a page can prepare its
		// image, text or button before any 1003.
		if (errorImage == null) {
			inflateErrorView();
		}
		errorImage.setBackgroundResource(errorImg);

	}

	public void setErrorText(String msg){
		if (errorText == null) {
			inflateErrorView();
		}
		errorText.setText(msg);
	}

	protected Button getErrorButton(){
		if (errorButton == null) {
			inflateErrorView();
		}
		return errorButton;
	}

	// Other names of the page states and of the error view's setters.
	@Override
	public void switchLayout(int code, String msg) {
		// 101010, 202020 and 303030 are the older codes of 1001, 1002 and 1003.
		onResult(1000 + code / 101010, msg);
	}

	public void switchLayout(int code) {
		switchLayout(code, "");
	}

	/**
	 * These six one-argument names forward through onError with an empty message.
	 */
	public void setPageState(int code) {
		onError(code);
	}

	public void setLoadState(int code) {
		onError(code);
	}

	public void setLoadingState(int code) {
		onError(code);
	}

	public void setPageStyle(int code) {
		onError(code);
	}

	public void showLoadState(int code) {
		onError(code);
	}

	public void showError(int code) {
		onError(code);
	}

	/**
	 * The two-argument names pass the message on, so with 1003 it replaces the error text.
	 */
	public void showLoadState(int code, String msg) {
		onResult(code, msg);
	}

	public void showError(int code, String msg) {
		onResult(code, msg);
	}

	public void showPageState(int code, String msg) {
		onResult(code, msg);
	}

	public void showLoadingError(int code, String msg) {
		onResult(code, msg);
	}

	public void showEmptyState(int code, String msg) {
		onResult(code, msg);
	}

	public void setErrorTextView(String msg) {
		setErrorText(msg);
	}

	public void setErrorMessage(String msg) {
		setErrorText(msg);
	}

	public void setErrorImageView(int errorImg) {
		setErrorImage(errorImg);
	}

	public Button getErrorBtn() {
		return getErrorButton();
	}

	public TextView getRightTextView() {
		return titleView.getRightTextView();
	}

	private void inflateErrorView() {
		// ViewStub.inflate can run only once, so callers call this only while the error fields are
		// still null.
		errorStub = (ViewStub) findViewById(R.id.view_stub_page_error);
		View view=errorStub.inflate();
		errorImage= (ImageView) view.findViewById(R.id.error_imageview);
		errorText= (TextView) view.findViewById(R.id.error_textview);
		errorButton= (Button) view.findViewById(R.id.error_btn);

	}


	/**
	 * 屏幕锁屏后再次进入应用程序需要手势解锁
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Only a move out of the foreground counts; going from one of the app's pages to another
		// leaves gestureVerified unchanged.
		if (!ViewUtil.isAppInForeground()) {
			// The flag is cleared only for a logged-in user who has the gesture lock on.
			if (AppSession.getInstance().isLoggedIn() && GestureLock.openGestureLock) {
				gestureVerified = false;
			}
		}
	}

	/**
	 * 启动手势解锁界面
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause to track the analytics session.
		MobclickAgent.onResume(this);
		// Opens the lock page only when all four conditions hold: logged in, flag cleared by
		// onStop, a stored gesture password, and the lock turned on.
		if (AppSession.getInstance().isLoggedIn()&&!gestureVerified && !TextUtils.isEmpty(GestureLock.getGestureLockPwd()) && GestureLock.openGestureLock) {
			ActivityNavigator.open(this, MyGestureLockActivity.class);
		}
	}

	/**
	 * 统计
	 */
	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}


	private void initScreenObserver() {
		// The listener gets this activity; onDestroy stops the observer.
		screenObserver = new ScreenObserver(this);
		screenObserver.startObserver(new ScreenLockListener(this));
	}

	private void registerActiveListener() {
		activeListener = new BaseActivityListener(this);
		EventBus.getInstance().addListener("isActive", activeListener);
	}

	public void showNetError(SimpleCallback cb) {
		ActivityNavigator.handleNetCallback(this, cb);
	}

	/**
	 * 登录入口：已登录时直接回调；否则打开登录页，登录成功后 LoginActivity 回调 cb。
	 */
	public void login(SimpleCallback cb) {
		if (AppSession.getInstance().isLoggedIn()) {
			// When already logged in, the callback runs at once on the caller's thread and no page
			// opens.
			cb.onSuccess();
			return;
		}
		LoginActivity.setLoginCallback(cb);
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * The six methods below are other names of login and behave the same way.
	 */
	public void startLogin(SimpleCallback cb) {
		login(cb);
	}

	public void checkLogin(SimpleCallback cb) {
		login(cb);
	}

	public void requestLogin(SimpleCallback cb) {
		login(cb);
	}

	public void requireLogin(SimpleCallback cb) {
		login(cb);
	}

	public void promptLogin(SimpleCallback cb) {
		login(cb);
	}

	public void toLogin(SimpleCallback cb) {
		login(cb);
	}

	public void logout(){
		// The four counters are static fields of TabFirstFragment, so they outlive the fragment;
		// they are zeroed here by hand after the session is cleared.
		AppSession.getInstance().clear();
		//清除主页显示的数据
		TabFirstFragment.stationLetterCount=0;
		TabFirstFragment.noticeCount=0;
		TabFirstFragment.bankMessageCount=0;
		TabFirstFragment.activityCount=0;
		MyApplication.startPush();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the observer and removes the "isActive" listener that onCreate registered.
		screenObserver.stopObserver();
		EventBus.getInstance().removeListener("isActive", activeListener);
		// Cancels the OkHttp requests tagged with this class's simple name, for example
		// "BianMinActivity" on that page, then drops the activity from MyApplication's list.
		OkHttpUtils.getInstance().cancelTag(this.getClass().getSimpleName());
		MyApplication.getInstance().removeActivity(this);
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, on any page, plays the slide-in-left and slide-out-right animations.
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	};

}
