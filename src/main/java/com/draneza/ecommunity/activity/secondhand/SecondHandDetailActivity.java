/*
 * Shows one second-hand listing with its comments. The listing id arrives as the intent's
 * EXTRA_TEXT, loadDetail fetches the SecondHandBean through SecondHandDetailLoader, and the header
 * views above the comment list display it. Comments are paged in through loadData into
 * CommentAdapter. Taps on the menu icon or on a comment open action menus routed to
 * CommentActionListener. Edits and replies open other screens with request code 100;
 * onActivityResult reloads the detail or the list according to the returned code, and finish
 * reports RESULT_OK once the listing has changed.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.activity.ComplaintsActivity;
import com.draneza.ecommunity.activity.friendscircle.LeaveMessagePulishAndReplyActivity;
import com.draneza.ecommunity.adapter.CommentAdapter;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.bean.params.ComplaintsParamsBean;
import com.draneza.ecommunity.bean.params.LeaveMessageParamsBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.bannerview.BannerView;
import com.draneza.ecommunity.widget.bannerview.PageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二手详情
 */
public class SecondHandDetailActivity extends BaseListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	View headerView;
	CommentAdapter adapter;
	/**
	 * The current listing; loadData, showBanner, the click handlers and onActivityResult all call
	 * methods on it, so they require it to be non-null.
	 */
	SecondHandBean secondHandBean;
	/**
	 * Receives the action codes 6001 to 6004 chosen in the menus opened by
	 * OwnerActionClickListener and onItemClick.
	 */
	CommentActionListener commentActionListener;

	private BannerView<String> bannerView;
	TextView titleView5;
	TextView priceView;
	TextView areaView;
	TextView createTimeView;
	ImageView userHeadView;
	TextView userNameView;
	TextView userPhoneView;
	TextView descView;
	TextView noCommentView;
	TextView freezeReasonView;
	/**
	 * Set when an edit returns RESULT_OK; finish then passes RESULT_OK on to this screen's own
	 * caller.
	 */
	private boolean dataChanged;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_second_hand_detail;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reusing this screen for a new intent loads the listing id carried in that intent's
		// EXTRA_TEXT.
		loadDetail(intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Override
	protected void initWidgets() {
		super.initWidgets();

		// Inflated against listView for its layout params but not attached; addHeaderView then
		// places it as the first row of the list.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.header_second_hand_detail, listView, false);
		bannerView = (BannerView<String>) headerView
				.findViewById(R.id.banner_view);
		titleView5 = (TextView) headerView.findViewById(R.id.title);
		priceView = (TextView) headerView.findViewById(R.id.price);
		areaView = (TextView) headerView.findViewById(R.id.area_name);
		createTimeView = (TextView) headerView.findViewById(R.id.create_time);
		userHeadView = (ImageView) headerView.findViewById(R.id.user_heade);
		userNameView = (TextView) headerView.findViewById(R.id.user_name);
		userPhoneView = (TextView) headerView.findViewById(R.id.user_phone);
		descView = (TextView) headerView.findViewById(R.id.desc);
		noCommentView = (TextView) headerView.findViewById(R.id.no_comment);
		freezeReasonView = (TextView) headerView.findViewById(R.id.freeze_reason);
		listView.addHeaderView(headerView);

		// "1001" is the same module flag this screen sends with comment pages, complaints, replies
		// and submitComment.
		adapter = new CommentAdapter(this, "1001");
		adapter.setShowLikes(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.comment).setOnClickListener(this);
		findViewById(R.id.phone).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleBar.setTitle(getString(R.string.goodsDetail_));
		loadDetail(getIntent().getStringExtra(Intent.EXTRA_TEXT));
		commentActionListener = new CommentActionListener();
	}

	/**
	 * Dispatches menu choices: 6001 confirms a delete, 6002 edits this listing, 6003 files a
	 * complaint and 6004 replies. In 6003 and 6004 a null comment targets the listing itself,
	 * while a non-null one targets that comment.
	 */
	class CommentActionListener implements
			DialogUtil.CommentActionListener {
		final SecondHandDetailActivity activity = SecondHandDetailActivity.this;

		private CommentActionListener() {
		}

		@Override
		public void onCommentAction(int action, CommentBean comment) {
			// Every action requires login; a logged-out user is sent to login instead and the
			// action is dropped.
			if (!AppSession.getInstance().isLoggedIn()) {
				requireLogin();
				return;
			}
			Bundle bundle = new Bundle();
			switch (action) {
			case 6001:
				new AlertDialog(SecondHandDetailActivity.this)
				.create()
				.setTitle(getString(R.string.friendlyPrompt))
				.setMessage(getString(R.string.confirmDelete))
				.setPositiveButton(getString(R.string.ok),
						new DeleteClickListener(this, comment))
				.setNegativeButton(getString(R.string.cancel),
						new EmptyClickListener(this)).show();
				break;
			case 6002:
				// The listing travels as EXTRA_TEMPLATE to PublishSecondHandActivity, and request
				// code 100 routes its result to onActivityResult.
				bundle.putSerializable(Intent.EXTRA_TEMPLATE, secondHandBean);
				ActivityNavigator.start(SecondHandDetailActivity.this,
						PublishSecondHandActivity.class, 100, bundle);
				break;
			case 6003:
				final ComplaintsParamsBean complaintsParams = new ComplaintsParamsBean();
				complaintsParams.setId(secondHandBean.getShId());
				complaintsParams.setFlag("1001");
				// Type "0" reports the listing, type "1" reports a single comment, which also
				// carries its irId.
				if (comment == null) {
					complaintsParams.setType("0");
					complaintsParams.setTitle(secondHandBean.getNickName(), getString(R.string.whoSecondHand));
					complaintsParams.setContent(secondHandBean.getNickName(), secondHandBean.getTitle());
				} else {
					complaintsParams.setType("1");
					complaintsParams.setTitle(comment.getNickName(), getString(R.string.whoLeaveMessage));
					complaintsParams.setCommentId(comment.getIrId());
					complaintsParams.setContent(comment.getNickName(), comment.getReplyContent());
				}
				bundle.putSerializable(Intent.EXTRA_TEMPLATE, complaintsParams);
				ActivityNavigator.start(SecondHandDetailActivity.this,
						ComplaintsActivity.class, bundle);
				break;
			case 6004:
				final LeaveMessageParamsBean leaveMessageParams = new LeaveMessageParamsBean();
				leaveMessageParams.setInfoId(secondHandBean.getShId());
				leaveMessageParams.setModuleFlag("1001");
				// A reply to the listing sends an empty irId with IsReplyMain "Y"; a reply to a
				// comment sends that comment's irId with "N".
				if (comment == null) {
					leaveMessageParams.setIrId("");
					leaveMessageParams.setIsReplyMain("Y");
					leaveMessageParams.setNickName(secondHandBean.getNickName());
				} else {
					leaveMessageParams.setIrId(comment.getIrId());
					leaveMessageParams.setIsReplyMain("N");
					leaveMessageParams.setNickName(comment.getNickName());
				}
				bundle.putSerializable(Intent.EXTRA_TEMPLATE, leaveMessageParams);
				bundle.putBoolean(Intent.EXTRA_TEXT, true);
				ActivityNavigator.start(SecondHandDetailActivity.this,
						LeaveMessagePulishAndReplyActivity.class,
						100, bundle);
				break;
			}
		}

	}

	/**
	 * Page holder that creates a fit-center ImageView and loads the page's URL into it with a
	 * placeholder; each holder keeps only the view it last created, so bindView must follow
	 * createView.
	 */
	public static class BannerImageFactory implements
			PageAdapter.PageHolder<String> {

		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return imageView;
		}

		@Override
		public void bindView(Context context, int position,
				String imageUrl) {
			ImageLoader.loadImageWithPlaceholder(context, imageView, imageUrl,
					R.drawable.default_big_image);
		}

	}

	/**
	 * Puts the menu icon on the title bar, with its taps handled by OwnerActionClickListener.
	 */
	final void initListView() {
		titleBar.setRightIcon(R.drawable.btn_show_menu, new OwnerActionClickListener(this));
	}

	/**
	 * Fetches one listing by shId and hands the reply to SecondHandDetailLoader; it is called at
	 * start, on a new intent and after result codes RESULT_OK or 501.
	 */
	private void loadDetail(String id) {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shId", id);
		httpClient.request("https://service.example/app/version2-3/getSecondHandInfoByShId.do",
				SecondHandBean.class, params, this, new SecondHandDetailLoader(
						this));
	}

	/**
	 * Collects the non-empty image URLs in order 1 to 3 and leaves the banner untouched when there
	 * are none. Example: with only imgUrl1 and imgUrl3 set, the banner gets two pages.
	 */
	final void showBanner() {
		final List<String> imageUrls = new ArrayList<String>();
		if (!TextUtils.isEmpty(secondHandBean.getImgUrl1())) {
			imageUrls.add(secondHandBean.getImgUrl1());
		}
		if (!TextUtils.isEmpty(secondHandBean.getImgUrl2())) {
			imageUrls.add(secondHandBean.getImgUrl2());
		}
		if (!TextUtils.isEmpty(secondHandBean.getImgUrl3())) {
			imageUrls.add(secondHandBean.getImgUrl3());
		}
		if (imageUrls.size() != 0) {
			bannerView
					.setPages(new SecondHandBannerFactory(this), imageUrls)
					.setPageTransformer(BannerView.Transformer.DefaultTransformer)
					.setPageIndicator(
							new int[] { R.drawable.icon_dot_normal,
									R.drawable.icon_dot_facused });
		}
	}

	@Override
	protected void loadData(boolean isRefresh, boolean isFooterRefresh) {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", pageInfo.page);
		params.put("pageSize", pageInfo.pageSize);
		params.put("infoId", secondHandBean.getShId());
		params.put("moduleFlag", "1001");
		httpClient.request("https://service.example/app/version2-4/getPublicInfoReplyList.do",
				CommentBean.class, params, "",
				new CommentLoadCallback(this, isFooterRefresh));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Calling needs no login; the comment button below does.
		case R.id.phone:
			DialogUtil.showCallPhoneDialog(SecondHandDetailActivity.this,
					secondHandBean.getTelphone());
			break;
		case R.id.comment:
			if (!AppSession.getInstance().isLoggedIn()) {
				requireLogin();
				return;
			}
			// Same parameters as action 6004 on the listing itself, except that irId is left unset
			// here.
			LeaveMessageParamsBean params = new LeaveMessageParamsBean();
			params.setInfoId(secondHandBean.getShId());
			params.setIsReplyMain("Y");
			params.setModuleFlag("1001");
			params.setNickName(secondHandBean.getNickName());
			Bundle bundle = new Bundle();
			bundle.putSerializable(Intent.EXTRA_TEMPLATE, params);
			bundle.putBoolean(Intent.EXTRA_TEXT, true);
			ActivityNavigator.start(SecondHandDetailActivity.this,
					LeaveMessagePulishAndReplyActivity.class,
					100, bundle);
			break;
		}

	}

	/**
	 * Posts to the given url, addressing one comment by infoId and irId when replyId is non-empty,
	 * or otherwise the listing by shId. DeleteCallback receives replyId.
	 */
	void submitComment(String url, String replyMainId, String replyId) {
		// 判断是否有权限提交
		if (!AppSession.getInstance().isLoggedIn()) {
			requireLogin();
			return;
		}

		final HashMap<String, Object> params = new HashMap<String, Object>(2);
		if (!StringUtil.isEmpty(replyId)) {
			params.put("infoId", replyMainId);
			params.put("irId", replyId);
		} else {
			params.put("shId", secondHandBean.getShId());
		}
		params.put("moduleFlag", "1001");
		httpClient
				.request(url, String.class, params, "正在提交申请...",
						new DeleteCallback(this, replyId));
	}

	/**
	 * Starts login with OpenFirstTabTask as the follow-up step.
	 */
	private void requireLogin() {
		startLogin(new OpenFirstTabTask(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final CommentBean comment = (CommentBean) parent.getAdapter().getItem(
				position);
		// the header view has no comment behind it
		if (comment == null) {
			return;
		}
		// The comment's author and other users get different flag sets from showCommentActions;
		// getReplyerId must be non-null because equals is called on it.
		final String userId = comment.getReplyerId();
		if (userId.equals(AppSession.getInstance().ecommunityUser.getId())) {
			DialogUtil.showCommentActions(this, true, false, false, true, comment, commentActionListener);
		} else {
			DialogUtil.showCommentActions(this, false, true, false, true, comment, commentActionListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			switch (resultCode) {
			case RESULT_OK:
				dataChanged = true;
				loadDetail(secondHandBean.getShId());
				break;
			case 200:
				refreshListView.doPullRefreshing(true, 50L);
				break;
			case 501:
				loadDetail(secondHandBean.getShId());
				break;
			}
		}
	}

	@Override
	public void finish() {
		if (dataChanged) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

}
