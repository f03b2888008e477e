/*
 * Base for app fragments. It inflates a shared frame (title bar, an area below it, a content area,
 * and stubs for loading and error views) and places the subclass layout inside it.
 * onActivityCreated runs setup only when getLayoutId, or the older getContentView, is non-zero, in
 * this order: initViews, action assignment, onViewCreated, initData. An exception prints and stops
 * the chain at that point. Page state arrives through the onResult family as codes 1001 (loading),
 * 1002 (loaded) and 1003 (error), which swap visibility among content, loading and error views.
 * The loading and error stubs are inflated on first use.
 */
package com.draneza.ecommunity.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.IPageSwitch;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.util.net.Action;
import com.draneza.ecommunity.widget.TitleView;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseFragment extends Fragment implements ResultListener, IPageSwitch
{
	protected View rootView;
	protected TitleView titleView;
	// currentActivity and action are the older fragments' names of activity and requestAction.
	protected BaseActivity activity, currentActivity;
	protected LinearLayout titleBelowContainer;
	protected RelativeLayout normalLayout;
	protected String pageTitle;
	protected Action requestAction, action;
	private ViewStub pageLoadingStub;
	ViewStub errorStub;
	private ImageView errorImage;
	private TextView errorText;
	private Button errorButton;
	private AnimationDrawable loadingAnimation;

	/**
	 * By default this returns getContentView, which returns 0. Subclasses override one of the two,
	 * and 0 skips all setup.
	 */
	protected int getLayoutId() {
		return getContentView();
	}

	protected int getContentView() {
		return 0;
	}

	/**
	 * By default this delegates to doInit. reloadData reruns it.
	 */
	protected void initData() {
		doInit();
	}

	protected void doInit() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root is the shared frame; the subclass layout is added to normalLayout in initViews.
		rootView = inflater.inflate(R.layout.fragment_base, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = currentActivity = (BaseActivity) getActivity();
		if (getLayoutId() != 0) {
			try {
				initViews();
				// This is assigned after initViews, so requestAction and action are still unset
				// there and become usable from onViewCreated on.
				requestAction = action = activity.netAction;
				onViewCreated();
				initData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void initViews() {
		titleView = (TitleView) rootView.findViewById(R.id.title_view);
		normalLayout = (RelativeLayout) rootView.findViewById(R.id.noraml_layout);
		titleBelowContainer = (LinearLayout) rootView.findViewById(R.id.title_below_container);

		if (showTitleBar()) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (getLayoutId() != 0) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			View normalView = inflater.inflate(getLayoutId(), null);
			// The two -1 values are MATCH_PARENT for width and height.
			normalLayout.addView(normalView, -1, -1);
		}
		// Fills the older fragments' @ViewInject fields and @OnClick methods.
		ViewUtils.inject(this, rootView);
	}

	protected void onViewCreated() {

	}

	protected void reloadData() {
		initData();
	}

	protected boolean showTitleBar() {
		return needTitle();
	}

	protected boolean needTitle() {
		return true;
	}

	@Override
	public void onError(int stateCode) {
		// onError and onResult both funnel into onResultWithCount, with an empty message and a
		// count of 0.
		onResult(stateCode, "");
	}

	@Override
	public void onResult(int stateCode, String message) {
		onResultWithCount(stateCode, message, 0);
	}

	@Override
	public void onResultWithCount(int stateCode, String message, int count) {
		try {
			switch (stateCode) {
			// page loading
			case 1001:
				// The first loading call inflates the stub and keeps the AnimationDrawable from
				// its image. Later calls only show the stub again, and a ViewStub passes
				// setVisibility on to its inflated view.
				if (pageLoadingStub == null) {
					pageLoadingStub = (ViewStub) findViewById2(R.id.view_stub_page_loading);
					View pageLoadingStubView = pageLoadingStub.inflate();
					ImageView loading = (ImageView) pageLoadingStubView.findViewById(R.id.loading);
					loadingAnimation = (AnimationDrawable) loading.getDrawable();
				} else {
					pageLoadingStub.setVisibility(View.VISIBLE);
				}
				if (!loadingAnimation.isRunning()) {
					loadingAnimation.start();
				}
				normalLayout.setVisibility(View.GONE);

				if (errorStub != null)
					errorStub.setVisibility(View.GONE);
				break;
			// page loaded
			case 1002:
				normalLayout.setVisibility(View.VISIBLE);
				if (pageLoadingStub != null) {
					pageLoadingStub.setVisibility(View.GONE);
				}

				if (loadingAnimation != null && loadingAnimation.isRunning()) {
					loadingAnimation.stop();
				}
				if (errorStub != null)
					errorStub.setVisibility(View.GONE);
				break;

			// page error
			case 1003:
				// The first error call inflates the error view, which is visible once inflated.
				// Later calls only make it visible again.
				if (errorStub == null) {
					initErrorView();
				} else {
					if (errorStub.getVisibility() != View.VISIBLE) {
						errorStub.setVisibility(View.VISIBLE);
					}
				}
				if (loadingAnimation != null && loadingAnimation.isRunning()) {
					loadingAnimation.stop();
				}
				normalLayout.setVisibility(View.GONE);
				if (pageLoadingStub != null) {
					pageLoadingStub.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(message))
					errorText.setText(message);
				// Here count is read as a drawable resource id for the error image; 0 keeps the
				// current image.
				if (count != 0)
					errorImage.setBackgroundResource(count);
				// Only an exact match of this network-error text switches to the no-network icon
				// and settings prompt, and shows a button wired to SettingsClickListener.
				if ("网络异常，请检查您的网络状况".equals(message)) {
					errorImage.setBackgroundResource(R.drawable.icon_empty_no_network);
					errorText.setText(getString(R.string.netWorkErrorToSet));
					errorButton.setText(getString(R.string.setNetWork));
					if (errorButton.getVisibility() == View.GONE) {
						errorButton.setVisibility(View.VISIBLE);
					}
					errorButton.setOnClickListener(new SettingsClickListener(BaseFragment.this));
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These setters inflate the error view on demand, so calling one before any 1003 result
	 * inflates the view early.
	 */
	protected void setErrorIcon(int resId) {
		if (errorImage == null) {
			initErrorView();
		}
		errorImage.setBackgroundResource(resId);
	}

	protected Button getErrorButton() {
		if (errorButton == null) {
			initErrorView();
		}
		return errorButton;
	}

	// The older fragments' names of the page states and of the error view's setters.
	@Override
	public void switchLayout(int code, String msg) {
		// 101010, 202020 and 303030 are the older codes of 1001, 1002 and 1003.
		onResult(1000 + code / 101010, msg);
	}

	/**
	 * Uses the same code mapping as the two-argument form, with an empty message. For example,
	 * 303030 / 101010 = 3 gives onResult(1003, ""). A code such as 0 gives 1000, which falls to
	 * the default case and changes nothing.
	 */
	public void switchLayout(int code) {
		switchLayout(code, "");
	}

	protected void setErrorTextView(String msg) {
		if (errorText == null) {
			initErrorView();
		}
		errorText.setText(msg);
	}

	protected void setErrorImageView(int resId) {
		setErrorIcon(resId);
	}

	private void initErrorView() {
		errorStub = (ViewStub) findViewById2(R.id.view_stub_page_error);
		View errorView = errorStub.inflate();
		errorImage = (ImageView) errorView.findViewById(R.id.error_imageview);
		errorText = (TextView) errorView.findViewById(R.id.error_textview);
		errorButton = (Button) errorView.findViewById(R.id.error_btn);
	}

	/**
	 * Searches only the fragment's root view, so it finds nothing until onCreateView has run.
	 */
	protected View findViewById2(int resId) {
		return rootView.findViewById(resId);
	}

	protected View findViewById(int resId) {
		return findViewById2(resId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
