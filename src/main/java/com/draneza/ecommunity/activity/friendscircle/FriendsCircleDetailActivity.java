/*
 * Shows one friends-circle post as a list header (author or area, text, images, freeze notice, tab
 * labels), with a list below that switches between the post's comments and its likes. The tab, the
 * active page counters and currentUrl decide which loader loadData runs, and the count snapshots
 * decide when a tab may reuse its list instead of fetching again. Replies, edits, complaints and
 * comment deletion run through other screens or dialogs. Results under request code 101 update the
 * counts or the post, and an edit is passed back to the caller on finish.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseListActivity;
import com.draneza.ecommunity.activity.ComplaintsActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.CommentAdapter;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.bean.LikeBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.params.ComplaintsParamsBean;
import com.draneza.ecommunity.bean.params.LeaveMessageParamsBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.chartface.EmojiParser;

import java.util.HashMap;
import java.util.List;

public class FriendsCircleDetailActivity extends BaseListActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout imageContainer;
	private RelativeLayout topLayout, bottomLayout;
	private TextView commentTab;
	TextView praiseTab;
	private TextView contentText, typeText, statusText, blockageText;
	TextView emptyText;
	private ImageView redLineLeft, redLineRight;
	/**
	 * Selects which list loadData fetches: it must be set to the reply-list or like-list address
	 * before loadData is called, or nothing is loaded.
	 */
	private String currentUrl;

	// 评论
	CommentAdapter replyAdapter;
	// 点赞
	BaseListAdapter<LikeBean> likeAdapter;
	// 朋友圈详情信息
	FriendRoundBean roundBean;
	PageInfo replyPage, likePage;
	CheckBox praiseBox;

	// 0：评论；1：点赞
	int tabIndex;
	private String replyCount;
	private String likesCount;
	// 圈子信息是否被修改过
	boolean modified;
	// 来源标识
	private int sourceType;

	// 评论是否已加载
	boolean repliesLoaded;
	// 点赞是否已加载
	boolean likesLoaded;

	/**
	 * Pixel side of each post image, computed once on the first showImages call with images and
	 * reused afterwards; zero until then.
	 */
	private int imageSize;

	/**
	 * One instance shared by every comment action dialog opened from this screen.
	 */
	CommentMenuListener commentMenuListener;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend_round_detail;
	}

	@Override
	protected void initViews() {
		super.initViews();
		praiseBox = (CheckBox) findViewById(R.id.praise);
		findViewById(R.id.comment_layout).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 5001 is the default when the caller passes no value; only 5002 changes the header layout
		// in initHeaderView.
		sourceType = getIntent().getIntExtra("android.intent.extra.TITLE", 5001);
		roundBean = (FriendRoundBean) getIntent().getSerializableExtra(
				"android.intent.extra.TEMPLATE");
		replyPage = new PageInfo(0, 10);
		likePage = new PageInfo(0, 10);
		// Snapshot of the counts. A tab click reuses its cached list only while the bean's count
		// still equals this snapshot. refresh takes a new snapshot.
		replyCount = roundBean.getReplyCount();
		likesCount = roundBean.getLikesCount();

		// Order matters here: initHeaderView creates emptyText, the tab views and the red lines,
		// and initAdapters creates both adapters, so both must run before the branch below touches
		// them.
		commentMenuListener = new CommentMenuListener();
		initTitleBar();
		initHeaderView();
		initAdapters();

		// The counts are parsed as integers, so a non-numeric count throws. Comments open first
		// when there are any, likes only when there are no comments but some likes, and with
		// neither the comments tab shows the empty text without a request.
		if (Integer.parseInt(roundBean.getReplyCount()) > 0) {
			listView.setAdapter(replyAdapter);
			currentUrl = "https://api.example/ehome/app/version2-4/getPublicInfoReplyList.do";
			loadData(false, false);
			tabIndex = 0;
			updateTabs();
		} else if (Integer.parseInt(roundBean.getLikesCount()) > 0) {
			listView.setAdapter(likeAdapter);
			currentUrl = "https://api.example/ehome/app/version2-3/getPublicLikesList.do";
			loadData(false, false);
			tabIndex = 1;
			updateTabs();
		} else {
			tabIndex = 0;
			listView.setAdapter(replyAdapter);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.noComment));
		}
	}

	public void initTitleBar() {
		titleBar.setTitle(getString(R.string.infoText));
		titleBar.setRightButton(R.drawable.btn_show_menu, new DetailMoreOptionsListener(this));
		titleBar.setBackClickListener(new CloseClickListener(this));
	}

	/**
	 * Handles three views: the comment bar and the two header tabs.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comment_layout:
			if (!AppSession.getInstance().isLoggedIn()) {
				requireLogin();
				return;
			}
			// 禁止操作
			if ("1".equals(roundBean.getState())) {
				DialogUtil.showToast(getString(R.string.noOperate));
				return;
			}
			LeaveMessageParamsBean replyParams = new LeaveMessageParamsBean();
			replyParams.setInfoId(roundBean.getEnId());
			replyParams.setIsReplyMain("Y");
			replyParams.setModuleFlag("1002");
			replyParams.setNickName(roundBean.getNickName());

			Bundle params = new Bundle();
			params.putSerializable("android.intent.extra.TEMPLATE", replyParams);
			// Request code 101 is read in onActivityResult, where a result of 200 bumps the reply
			// count.
			ActivityNavigator.startActivityForResult(this,
					LeaveMessagePulishAndReplyActivity.class, 101, params);
			break;
		case R.id.comment_list:
			tabIndex = 0;
			// The cached comments are reused only after they have been loaded and while the bean's
			// reply count still equals the snapshot taken in initData or refresh; otherwise the
			// list is fetched again with a dialog.
			if (repliesLoaded
					&& replyCount.equals(roundBean.getReplyCount())) {
				listView.setAdapter(replyAdapter);
				// An empty cached list shows the no-comment text and detaches the adapter, so only
				// the header remains visible.
				if (replyAdapter.getCount() <= 0) {
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText(getString(R.string.noComment));
					listView.setAdapter(null);
				} else {
					emptyText.setVisibility(View.GONE);
					listView.setAdapter(replyAdapter);
				}
			} else {
				currentUrl = "https://api.example/ehome/app/version2-4/getPublicInfoReplyList.do";
				loadData(true, false);
			}
			updateTabs();
			break;
		case R.id.praise_list:
			tabIndex = 1;
			// Same reuse rule as the comments tab, using the likes flag and the likes count
			// snapshot.
			if (likesLoaded && likesCount.equals(roundBean.getLikesCount())) {
				listView.setAdapter(likeAdapter);
				if (likeAdapter.getCount() <= 0) {
					emptyText.setVisibility(View.VISIBLE);
					emptyText.setText(getString(R.string.noPraise));
					listView.setAdapter(null);
				} else {
					emptyText.setVisibility(View.GONE);
					listView.setAdapter(likeAdapter);
				}
			} else {
				currentUrl = "https://api.example/ehome/app/version2-3/getPublicLikesList.do";
				loadData(true, false);
			}
			updateTabs();
			break;
		default:
			break;
		}
	}

	private void initHeaderView() {
		listView.setDivider(null);
		ViewUtil.expandTouchArea(praiseBox, 100, 500, 500, 100);
		if (roundBean.getIsLiked()) {
			praiseBox.setChecked(true);
			praiseBox.setTextColor(getResources().getColor(R.color.red));
		} else {
			praiseBox.setChecked(false);
			praiseBox.setTextColor(getResources().getColor(R.color.desc));
		}
		praiseBox.setOnClickListener(new PraiseClickListener(this));
		listView.setOnItemClickListener(this);
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.friend_round_detail, listView, false);
		// 5002 shows the bottom bar with area name and time, and every other source type shows the
		// top bar with nickname, time and a circular avatar.
		if (sourceType == 5002) {
			bottomLayout = (RelativeLayout) headerView
					.findViewById(R.id.bottom_layout);
			bottomLayout.setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.msg_area))
					.setText(roundBean.getAreaName());
			((TextView) headerView.findViewById(R.id.msg_time))
					.setText(roundBean.getCreatetime());

		} else {
			topLayout = (RelativeLayout) headerView
					.findViewById(R.id.top_layout);
			topLayout.setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.user_name))
					.setText(roundBean.getNickName());
			((TextView) headerView.findViewById(R.id.msg_time_top))
					.setText(roundBean.getCreatetime());
			ImageLoader.loadTransformedImageForActivity(this,
					(ImageView) headerView.findViewById(R.id.user_head),
					roundBean.getFaceUrl(), new GlideCircleTransform(this),
					R.drawable.icon_default_head);

		}
		typeText = (TextView) headerView.findViewById(R.id.msg_type);
		contentText = (TextView) headerView.findViewById(R.id.content);
		statusText = (TextView) headerView.findViewById(R.id.msg_status);
		blockageText = (TextView) headerView.findViewById(R.id.msg_blockage);
		redLineLeft = (ImageView) headerView.findViewById(R.id.red_line_left);
		redLineRight = (ImageView) headerView.findViewById(R.id.red_line_right);
		emptyText = (TextView) headerView.findViewById(R.id.empty_tv);

		imageContainer = (LinearLayout) headerView
				.findViewById(R.id.image_container);
		showImages(roundBean.getImageUrls(), imageContainer);
		commentTab = (TextView) headerView.findViewById(R.id.comment_list);
		praiseTab = (TextView) headerView.findViewById(R.id.praise_list);
		commentTab.setOnClickListener(this);
		praiseTab.setOnClickListener(this);

		// The header becomes the first list row, so list positions passed to onItemClick include
		// it.
		listView.addHeaderView(headerView);
		updateFreezeState();
		contentText.setText(EmojiParser.getInstance(this).parse(this,
				roundBean.getContent()));
		typeText.setText(roundBean.getTypeName());
		commentTab.setText(String.format(
				getString(R.string.commentCount), roundBean.getReplyCount()));
		praiseTab.setText(String.format(
				getString(R.string.praiseCount), roundBean.getLikesCount()));
	}

	/**
	 * A post whose state is "1" shows the status label and its freeze reason. Any other state,
	 * including null, hides both.
	 */
	public void updateFreezeState() {
		// 禁止操作
		if ("1".equals(roundBean.getState())) {
			blockageText.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.VISIBLE);
			blockageText.setText(roundBean.getFreezeReason());
		} else {
			blockageText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on currentUrl; any value other than the two list addresses does nothing.
	 */
	@Override
	protected void loadData(boolean showDialog, boolean isScrolling) {
		if ("https://api.example/ehome/app/version2-4/getPublicInfoReplyList.do".equals(currentUrl)) {
			loadReplies(showDialog, isScrolling);
		} else if ("https://api.example/ehome/app/version2-3/getPublicLikesList.do".equals(currentUrl)) {
			loadLikes(showDialog, isScrolling);
		}
	}

	/**
	 * showDialog is not read here; isScrolling is handed to the callback.
	 */
	private void loadReplies(boolean showDialog, boolean isScrolling) {
		HashMap<String, Object> params = new HashMap<String, Object>(3);
		params.put("page", replyPage.page);
		params.put("pageSize", replyPage.pageSize);
		params.put("infoId", roundBean.getEnId());
		params.put("moduleFlag", "1002");

		httpClient.request("https://api.example/ehome/app/version2-4/getPublicInfoReplyList.do",
				CommentBean.class, params, "",
				new CommentListCallback(this, isScrolling));
	}

	public void loadLikes(boolean showDialog, boolean isScrolling) {
		// The like query sends an empty reply id, which together with the post id asks for likes
		// on the post itself.
		HashMap<String, Object> paramValues = new HashMap<String, Object>(7);
		paramValues.put("page", this.likePage.page);
		paramValues.put("pageSize", this.likePage.pageSize);
		paramValues.put("moduleFlag", "1002");
		paramValues.put("likesInfoId", this.roundBean.getEnId());
		paramValues.put("likesInforpyId", "");
		httpClient.request("https://api.example/ehome/app/version2-3/getPublicLikesList.do", LikeBean.class,
				paramValues, "", new LikeListCallback(this
			, isScrolling));
	}

	/**
	 * 更新圈子详情
	 */
	public void loadMomentInfo() {
		HashMap<String, Object> paramValues = new HashMap<String, Object>(7);
		paramValues.put("aiId", this.roundBean.getEnId());
		httpClient.request("https://api.example/ehome/app/version2-3/getAreaMomentInfoByAiId.do", String.class, paramValues,
				"", new DetailLoadCallback(this));
	}

	/**
	 * Re-renders the header from the current bean, including the count labels, but leaves the
	 * freeze notice and author area as they were.
	 */
	public void refreshInfo() {
		contentText.setText(EmojiParser.getInstance(this).parse(this,
				roundBean.getContent()));
		showImages(roundBean.getImageUrls(), imageContainer);
		typeText.setText(roundBean.getTypeName());
		commentTab.setText(String.format(
				getString(R.string.commentCount), roundBean.getReplyCount()));
		praiseTab.setText(String.format(
				getString(R.string.praiseCount), roundBean.getLikesCount()));
	}

	@Override
	public void refresh() {
		// Takes new count snapshots so later tab clicks compare against the refreshed counts, then
		// restarts only the active tab's paging.
		replyCount = roundBean.getReplyCount();
		likesCount = roundBean.getLikesCount();
		if (tabIndex == 0) {
			replyPage.page = 0;
			currentUrl = "https://api.example/ehome/app/version2-4/getPublicInfoReplyList.do";
		} else {
			likePage.page = 0;
			currentUrl = "https://api.example/ehome/app/version2-3/getPublicLikesList.do";
		}
		loadData(true, false);
		loadMomentInfo();

	}

	@Override
	public synchronized void loadMore() {
		if (tabIndex == 0) {
			// The page is pre-incremented before the comparison. With page 0 and pageCount 3,
			// calls load pages 1 and 2. The next call raises page to 3, which is not below 3, so
			// nothing loads.
			if (!(replyPage.lastPage) && ++replyPage.page < replyPage.pageCount) {
				loadData(false, true);
			}
		} else if (1 == tabIndex) {
			if (!(likePage.lastPage) && ++likePage.page < likePage.pageCount) {
				loadData(false, true);
			}
		}
	}

	private void initAdapters() {
		// 初始化评论适配器
		replyAdapter = new CommentAdapter(this,
				"1002", roundBean.getEnId(), roundBean.getState());
		replyAdapter.setListener(new DetailListener(this));
		// 初始化点赞适配器
		likeAdapter = new LikeListAdapter(this, this,
				R.layout.item_friend_round_praise);

	}

	/**
	 * Only tab values 0 and 1 are handled; the red underline and the red text both mark the active
	 * tab.
	 */
	final void updateTabs() {
		if (1 == tabIndex) {
			redLineLeft.setVisibility(View.GONE);
			redLineRight.setVisibility(View.VISIBLE);
			praiseTab
					.setTextColor(getResources().getColor(R.color.red));
			commentTab.setTextColor(getResources()
					.getColor(R.color.desc));
		} else if (tabIndex == 0) {
			redLineLeft.setVisibility(View.VISIBLE);
			redLineRight.setVisibility(View.GONE);
			praiseTab.setTextColor(getResources().getColor(R.color.desc));
			commentTab
					.setTextColor(getResources().getColor(R.color.red));
		}
	}

	/**
	 * The checkbox is passed to the callback, which gets the box it can update after the server
	 * responds.
	 */
	void addPraise(CheckBox praiseBox) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("likesInfoId", roundBean.getEnId());
		params.put("likesInforpyId", "");
		params.put("moduleFlag", "1002");
		params.put("isLikesMain", "Y");
		httpClient.request("https://api.example/ehome/app/version2-3/addPublicLikesInfo.do", String.class,
				params, "", new PraiseCountCallback(this, praiseBox));
	}

	/**
	 * Requires login first. With an empty irId only the post id is sent as enId; otherwise the
	 * post id goes as infoId together with irId. The callback also receives irId.
	 */
	void submitComment(String url, String infoId, String irId) {
		if (!(AppSession.getInstance().isLoggedIn())) {
			requireLogin();
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>(2);
		if (StringUtil.isEmpty(irId)) {
			params.put("enId", infoId);
		} else {
			params.put("infoId", infoId);
			params.put("irId", irId);
		}

		if (!StringUtil.isEmpty(irId)) {
			params.put("irId", irId);
		}
		params.put("moduleFlag", "1002");

		httpClient.request(url, String.class, params,
				getString(R.string.submitData),
				new DeleteFriendRoundCallback(this, irId));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignored on the likes tab. On the comments tab, the header row and any non-comment item
		// give null and are skipped.
		if (1 != tabIndex) {
			Object item = parent.getAdapter().getItem(position);
			CommentBean bean = item instanceof CommentBean ? (CommentBean) item
					: null;
			if (bean != null) {
				// The dialog flags differ depending on whether the comment was written by the
				// logged-in user.
				if (bean.getReplyerId().equals(
						AppSession.getInstance().ecommunityUser.getId())) {
					DialogUtil
							.showCommentActions(this, true, false, false,
									true, bean, commentMenuListener);
				} else {
					DialogUtil
							.showCommentActions(this, false, true, false,
									true, bean, commentMenuListener);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 covers both the reply screen and the edit screen started from the comment menu.
		if (requestCode == 101) {
			switch (resultCode) {
			case 200:
				// The reply count is raised locally by one. The pull refresh, run only on the
				// comments tab, then calls refresh, which snapshots the new count.
				roundBean.setReplyCount(Integer.parseInt(roundBean
						.getReplyCount()) + 1);
				commentTab
						.setText(String.format(
								getString(R.string.commentCount),
								roundBean.getReplyCount()));
				if (tabIndex == 0) {
					refreshListView.doPullRefreshing(true, 50L);
				}
				break;
			case 402:
				// An edit returns the whole updated bean, which replaces roundBean, so later
				// requests and menus use the edited data.
				roundBean = (FriendRoundBean) data
						.getSerializableExtra("MODIFY_BEAN");
				contentText.setText(EmojiParser.getInstance(this)
						.parse(this, roundBean.getContent()));
				showImages(roundBean.getImageUrls(), imageContainer);
				typeText.setText(roundBean.getTypeName());
				// Makes finish report 402 to the caller.
				modified = true;
				break;
			default:
				break;
			}
		}
	}

	private void showImages(List<String> urls, LinearLayout container) {
		// Clearing first keeps repeated calls from stacking duplicate images.
		container.removeAllViews();
		if (urls != null && urls.size() > 0) {
			container.setVisibility(View.VISIBLE);
			if (imageSize <= 0) {
				// Three images per row: screen width minus 10dp and 30dp, split in three. A 1080px
				// screen at density 3 gives (1080 - 30 - 90) / 3 = 320px.
				imageSize = (DisplayUtil.getScreenWidth(this)
						- DisplayUtil.dpToPx(this, 10.0F) - DisplayUtil.dpToPx(
						this, 30.0F)) / 3;
			}
			for (int i = 0; i < urls.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageResource(R.drawable.icon_default_head);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				// Odd positions (1, 3, 5, …) get 5dp left and right margins.
				if (i % 2 == 1) {
					params.setMargins(DisplayUtil.dpToPx(this, 5.0F), 0,
							DisplayUtil.dpToPx(this, 5.0F), 0);
				}
				imageView.setLayoutParams(params);
				// Each image listener receives its index in the url list.
				imageView.setOnClickListener(new ViewImageClickListener(this, i));
				ImageLoader.loadImageWithPlaceholderForActivity(this,
						imageView, urls.get(i),
						R.drawable.default_listview_image);
				container.addView(imageView);
			}
		} else {
			container.setVisibility(View.GONE);
		}
	}

	final void requireLogin() {
		requireLogin(new TabResetTask(this));
	}

	@Override
	public void finish() {
		// 402 is the same code the list screen forwards to its fragment.
		if (modified) {
			setResult(402);
		}
		super.finish();
	}

	class CommentMenuListener implements DialogUtil.CommentActionListener {
		final FriendsCircleDetailActivity activity = FriendsCircleDetailActivity.this;
		private CommentMenuListener() {
		}

		@Override
		public void onCommentAction(int actionId, CommentBean bean) {
			// Every action requires login, before any dialog or screen opens.
			if (!(AppSession.getInstance().isLoggedIn())) {
				requireLogin();
				return;
			}
			Bundle params = new Bundle();
			switch (actionId) {
			case 6001:
				// Deletion happens only after the user confirms in the dialog; the cancel button
				// gets its own listener.
				new AlertDialog(FriendsCircleDetailActivity.this)
						.create()
						.setTitle(getString(R.string.friendlyPrompt))
						.setMessage(getString(R.string.confirmDelete))
						.setPositiveButton(getString(R.string.ok),
								new DeleteReplyClickListener(this, bean))
						.setNegativeButton(getString(R.string.cancel),
								new EmptyClickListener(this)).show();
				break;
			case 6002:
				params.putSerializable("android.intent.extra.TEXT", roundBean);
				// Opens the publish screen with the current bean under request code 101, whose 402
				// result replaces the bean in onActivityResult.
				ActivityNavigator.startActivityForResult(
						FriendsCircleDetailActivity.this,
						PublishFriendsCircleMsgActivity.class, 101, params);
				break;
			case 6003:
				ComplaintsParamsBean complaintParams = new ComplaintsParamsBean();
				complaintParams.setId(roundBean.getEnId());
				complaintParams.setFlag("1002");
				// A null bean means the menu was opened for the post itself rather than a comment.
				if (bean == null) {
					// 对整个圈子进行投诉
					complaintParams.setType("0");
					complaintParams.setTitle(roundBean.getNickName(),
							getString(R.string.whoFriendRound));
					complaintParams.setContent(roundBean.getNickName(),
							roundBean.getContent());

				} else {
					// 对某一条评论或回复进行投诉
					complaintParams.setType("1");
					complaintParams.setCommentId(bean.getIrId());
					complaintParams.setTitle(bean.getNickName(),
							getString(R.string.whoLeaveMessage));
					complaintParams.setContent(bean.getNickName(),
							bean.getReplyContent());
				}

				params.putSerializable("android.intent.extra.TEMPLATE", complaintParams);
				ActivityNavigator.startActivity(
						FriendsCircleDetailActivity.this,
						ComplaintsActivity.class, params);

				break;
			case 6004:
				LeaveMessageParamsBean replyParams = new LeaveMessageParamsBean();
				replyParams.setInfoId(roundBean.getEnId());
				replyParams.setModuleFlag("1002");
				// With no comment the reply targets the post with an empty irId and "Y"; otherwise
				// it targets that comment's irId with "N" and addresses its author.
				if (bean == null) {
					replyParams.setIrId("");
					replyParams.setIsReplyMain("Y");
					replyParams.setNickName(roundBean.getNickName());
				} else {
					replyParams.setIrId(bean.getIrId());
					replyParams.setIsReplyMain("N");
					replyParams.setNickName(bean.getNickName());
				}
				params.putSerializable("android.intent.extra.TEMPLATE", replyParams);
				ActivityNavigator.startActivityForResult(
						FriendsCircleDetailActivity.this,
						LeaveMessagePulishAndReplyActivity.class, 101, params);
				break;
			default:
				break;
			}
		}
	}

}
