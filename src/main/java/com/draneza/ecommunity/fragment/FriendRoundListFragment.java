/*
 * Shows the neighbourhood moments feed in one of three modes chosen by listType: 5001 for the
 * community feed, 5002 for the user's own posts and 5003 for posts under one label. initData sets
 * the title for the mode, adds a header with a member count in mode 5003, installs the row adapter
 * and sends the first request, whose filter depends on the mode. bindItem fills each row and
 * checks the session's cached unread lists; the small listener classes built there receive this
 * fragment for likes, menus, deletion, complaints, detail and image taps. Tapping a row clears
 * that post's unread records and opens the detail screen for a result.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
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
import com.draneza.ecommunity.activity.friendscircle.FriendsCircleDetailActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.StateDrawables;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.GlideCircleTransform;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.chartface.EmojiParser;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class FriendRoundListFragment extends BaseListFragment implements
		AdapterView.OnItemClickListener {
	BaseListAdapter<FriendRoundBean> roundAdapter;
	int listType;
	TextView attentionCountView;
	private String labelType;
	private String typeName;

	/**
	 * Mode values live in fields and are kept when the system recreates the fragment. The
	 * no-argument constructor alone leaves listType 0, which matches no mode.
	 */
	@SuppressLint("ValidFragment")
	public FriendRoundListFragment(int listType) {
		this.listType = listType;
	}
	
	@SuppressLint("ValidFragment")
	public FriendRoundListFragment(int listType,String labelType,String typeName) {
		this.listType = listType;
		this.labelType = labelType;
		this.typeName = typeName;
	}
	
	public FriendRoundListFragment() {
	}

	/**
	 * Saved mode values replace whatever the constructor set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			listType = savedInstanceState.getInt("listType");
			labelType = savedInstanceState.getString("labelType");
			typeName = savedInstanceState.getString("typeName");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("listType", listType);
		outState.putString("labelType", labelType);
		outState.putString("typeName", typeName);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.listview_page_layout;
	}

	@Override
	protected void initData() {
		inflater = LayoutInflater.from(activity);

		initListView();
		setupHeader();
		setupAdapter();

		requestPage(true, false);
	}

	@Override
	public synchronized void refreshList() {
		super.refreshList();
		if (listType == 5003) {
			loadLabelManCount();
		}
	}

	private void initListView() {
		// 5001 and 5003 share the community title with the publish button; 5003 then replaces the
		// title text with typeName and adds a back button. Any other value leaves the title
		// untouched.
		switch (listType) {
		case 5001:
			setupCommunityTitle();
			break;
		case 5002:
			titleView.setTitle(getString(R.string.myPublishFriendRound));
			titleView.showBack(activity);
			break;
		case 5003:
			setupCommunityTitle();
			titleView.setTitle(typeName);
			titleView.showBack(activity);
			break;
		default:
			break;
		}
	}

	private void setupCommunityTitle() {
		titleView.setTitle(getString(R.string.friendRound_));
		titleView
				.setRightButton(StateDrawables.getPublishButtonDrawable(activity), new PublishClickListener(this));
	}

	private void setupHeader() {
		// Only label mode gets the header, so attentionCountView stays null in the other modes.
		if (listType == 5003) {
			// Inflating against listView with attach set to false gives the header list layout
			// params without adding it to the list twice.
			headerView = inflater.inflate(R.layout.tab_third_listview_header,
					listView, false);
			attentionCountView = (TextView) headerView
					.findViewById(R.id.attention_count);
			listView.addHeaderView(headerView);
			loadLabelManCount();
		}
	}

	private void setupAdapter() {
		roundAdapter = new FriendRoundAdapter(this, activity,
				R.layout.item_friend_bound);
		listView.setAdapter(roundAdapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
	}
	
	public void bindItem(ViewHolder helper, FriendRoundBean item, boolean fromCache) {
		RelativeLayout topLayout = (RelativeLayout) helper.findView(R.id.item_top);
		RelativeLayout areaNameLayout = (RelativeLayout) helper.findView(R.id.area_layout);

		// Own-post mode shows area name and time in place of the author block; the other modes
		// show the author's name, time and a circular head image.
		if (listType == 5002) {
			topLayout.setVisibility(View.GONE);
			areaNameLayout.setVisibility(View.VISIBLE);
			helper.setText2(R.id.msg_area,item.getAreaName());
			helper.setText2(R.id.msg_time_, item.getCreatetime());
		} else {
			topLayout.setVisibility(View.VISIBLE);
			areaNameLayout.setVisibility(View.GONE);
			helper.setText2(R.id.user_name, item.getNickName());
			helper.setText2(R.id.msg_time, item.getCreatetime());
			
			ImageView userHead = (ImageView) helper.findView(R.id.user_head);
			// 设置用户头像
			ImageLoader.loadTransformedImageForFragment(this, userHead,item.getFaceUrl(),
					new GlideCircleTransform(activity),R.drawable.icon_default_head);
		}

		// 菜单按钮
		if (listType == 5003) {
			// Label mode hides the title container and uses the alternate menu button with the
			// expand listener; the other modes use the regular menu button with the collapse
			// listener.
			helper.findView(R.id.title_container).setVisibility(View.GONE);
			helper.findView(R.id.show_menu_).setVisibility(View.VISIBLE);
			helper.findView(R.id.show_menu_).setOnClickListener(
					new FriendRoundExpandClickListener(this,item,fromCache));
		} else {
			helper.findView(R.id.show_menu).setOnClickListener(
					new FriendRoundCollapseClickListener(this,item,fromCache));
		}

		TextView msgType = (TextView) helper.findView(R.id.msg_type);
		msgType.setText(item.getTypeName());
		
		// Only in the community feed is the type label clickable, with a pressed background;
		// elsewhere it is a disabled label on white.
		if (listType != 5001) {
			msgType.setBackgroundColor(Color.WHITE);
			msgType.setEnabled(false);
		} else {
			msgType.setEnabled(true);
			msgType.setBackgroundResource(R.drawable.common_item_bg);
			msgType.setOnClickListener(new FriendRoundTypeClickListener(this,item));
		}

		// 内容
		String contentText = item.getContent();
		// Emoji codes in the content are converted to spans before display.
		Spanned spanned = EmojiParser.getInstance(activity).parseEmoji(activity,contentText);
		helper.setSpannedText(R.id.content, spanned);

		// 更新未读消息标识
		updateUnreadPrompts(helper, item, true);

		// 评论文字
		if (item.isExistReplyCount()) {
			helper.setText2(R.id.comment, item.getReplyCount());
		} else {
			helper.setText2(R.id.comment, getString(R.string.comment));
		}

		// 赞文字
		CheckBox praise = (CheckBox) helper.findView(R.id.praise);
		if (item.isExistLikesCount()) {
			praise.setText(item.getLikesCount());
		} else {
			praise.setText(getString(R.string.praise));
		}

		// 赞颜色
		if (item.getIsLiked()) {
			praise.setChecked(true);
			praise.setTextColor(activity.getResources().getColor(R.color.red));
		} else {
			praise.setChecked(false);
			praise.setTextColor(activity.getResources().getColor(R.color.desc));
		}

		// Enlarges the like box's touch area by the four amounts given, as ViewUtil interprets
		// them.
		ViewUtil.expandTouchArea(praise, 100, 500, 500, 100);
		// 赞事件
		praise.setOnClickListener(new FriendRoundPraiseClickListener(this,item,praise));

		// 评论
		helper.findView(R.id.comment_layout).setOnClickListener(
				new FriendRoundDetailClickListener(this,helper,item));

		// 图片
		List<String> adapterImageUrls = item.getImageUrls();
		LinearLayout imageContainer = (LinearLayout) helper.findView(R.id.image_container);
		bindImages(adapterImageUrls, item, imageContainer);
	}

	/**
	 * @param isInit
	 *            为 true 时显示未读标识；为 false 时 helper 可为 null，并移除该贴子的未读记录
	 */
	public boolean updateUnreadPrompts(ViewHolder helper, FriendRoundBean item,
			boolean isInit) {
		// noRefresh becomes true as soon as any cached id, under a key other than "7001", differs
		// from this post's id. The method therefore returns true only when the cache has keys and
		// no compared id belonged to another post; an empty cache returns false.
		boolean noRefresh = false;
		if (AppSession.getInstance().cachedLists.size() != 0) {
			if (helper != null) {
				helper.findView(R.id.praise_prompt).setVisibility(View.GONE);
				helper.findView(R.id.comment_prompt).setVisibility(View.GONE);
			}

			for (String key : AppSession.getInstance().cachedLists.keySet()) {
				// Key "7001" is skipped here and in hasUnreadMessages.
				if ("7001".equals(key))
					continue;
				List<String> messageList = AppSession.getInstance().cachedLists
						.get(key);
				for (int i = 0; i < messageList.size(); i++) {
					if (item.getEnId().equals(messageList.get(i))) {
						if (isInit) {
							// Ids under "7002" or "7003" light the comment prompt; ids under any
							// other key light the praise prompt.
							if ("7003".equals(key) || "7002".equals(key)) {
								helper.findView(R.id.comment_prompt).setVisibility(  // 评论回复消息
												View.VISIBLE);
							} else {
								helper.findView(R.id.praise_prompt).setVisibility(  //点赞消息
												View.VISIBLE);
							}
						} else { // 点击后自动取消该贴子的未读通知
							// Decrementing i after removal keeps the loop from skipping the
							// element that shifts into slot i.
							messageList.remove(i--);
						}
					} else {
						noRefresh = true;
					}
				}
			}

			if (!noRefresh) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否还有未读消息（不含7001）
	 */
	final boolean hasUnreadMessages() {
		// Any non-empty list under a key other than "7001" counts as unread.
		boolean hasUnreadItems = false;
		for (String key : AppSession.getInstance().cachedLists.keySet()) {
			if (!"7001".equals(key)
					&& AppSession.getInstance().cachedLists.get(key).size() > 0) {
				hasUnreadItems = true;
			}
		}

		return hasUnreadItems;
	}

	private int imageSize;

	private void bindImages(List<String> adapterImageUrls, FriendRoundBean item,
			LinearLayout imageContainer) {
		if (adapterImageUrls.size() <= 0) {
			imageContainer.setVisibility(View.GONE);
		} else {
			imageContainer.setVisibility(View.VISIBLE);

			imageContainer.removeAllViews();
			// The size is computed on the first bind with images and reused: screen width minus
			// 10dp and 30dp, divided by three. For a 1080-pixel width where dp2px gives 30 and 90
			// pixels, that is (1080 - 30 - 90) / 3 = 320 pixels per side.
			if (imageSize <= 0) {
				imageSize = (DisplayUtil.getScreenWidth(activity)
						- DisplayUtil.dp2px(activity, 10f) - DisplayUtil.dp2px(
						activity, 30f)) / 3;
			}

			for (int i = 0; i < adapterImageUrls.size(); i++) {
				ImageView imageItem = new ImageView(activity);
				imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageItem.setImageResource(R.drawable.icon_default_head);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				// Odd indexes get 5dp side margins, so in a row of three the middle image is
				// spaced from both neighbours.
				if (i % 2 == 1) {
					layoutParams.setMargins(
							DisplayUtil.dp2px(activity, 5f), 0,
							DisplayUtil.dp2px(activity, 5f), 0);
				}
				imageItem.setLayoutParams(layoutParams);

				// The index tells the listener which of the post's images was tapped.
				imageItem.setOnClickListener(new FriendRoundImageClickListener(
						this,item, i));
				ImageLoader.loadImageWithPlaceholderForFragment(this, imageItem,adapterImageUrls.get(i),
						R.drawable.default_listview_image);

				imageContainer.addView(imageItem);
			}
		}
	}

	@Override
	protected void requestPage(boolean refresh, boolean showLoading) {
		// Community mode with no chosen community shows error 1003 and a button for picking one
		// instead of sending a request.
		if (listType == 5001&&StringUtil.isEmpty(AppSession
				.getInstance().getAttentionArea().getTitle())) {
			onResult(1003,getString(R.string.noChoiceCommunity));
			getErrorButton().setVisibility(View.VISIBLE);
			getErrorButton().setText(getString(R.string.selectArea));
			getErrorButton().setOnClickListener(new SelectCommunityClickListener(this));
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>(4);
			params.put("areaId", AppSession.getInstance().getAttentionArea().getId());
			params.put("page", pageInfo.page);
			params.put("pageSize", pageInfo.pageSize);
			// Label mode filters by typeId; community mode sends isPrivt "0" and every other mode
			// sends "1".
			if (listType == 5003) {
				params.put("typeId", labelType);
			} else if (listType == 5001) {
				params.put("isPrivt", "0");
			} else {
				params.put("isPrivt", "1");
			}

			requestAction.requestWithErrorView("https://community.example/ehome/app/version2-3/getAreaMomentsList.do", FriendRoundBean.class, params, this, refresh,new FriendRoundCallback(this,showLoading));
		}
	}

	private View headerView;
	private LayoutInflater inflater;

	void showItemActions(FriendRoundBean item, final boolean fromCache) {
		// The two conditions are exclusive, so the sheet has exactly one item: delete for cached
		// posts, complaint for the rest.
		ActionSheetDialog dialog = new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true);

		if (fromCache) {
			dialog.addSheetItem(getString(R.string.delete),ActionSheetDialog.SheetItemColor.Blue,new FriendRoundDeleteSheetListener(this,item));
		}

		if (!fromCache) {
			dialog.addSheetItem(getString(R.string.complaint),ActionSheetDialog.SheetItemColor.Blue,new FriendRoundComplaintSheetListener(this,item));
		}
		dialog.show();
	}

	void toggleLike(FriendRoundBean item, CheckBox text) {
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		// The like request always marks the main post, with module "1002" and an empty reply id;
		// the checkbox goes to the callback together with the post.
		params.put("likesInfoId", item.getEnId());
		params.put("likesInforpyId", "");
		params.put("moduleFlag", "1002");
		params.put("isLikesMain", "Y");
		requestAction.requestWithMessage("https://community.example/ehome/app/version2-3/addPublicLikesInfo.do", String.class, params,
				"", new LikeCountCallback(this,text, item));
	}

	final void deleteMoment(String enId) {
		// The delete request is sent only when a user is logged in; otherwise the login flow
		// starts instead.
		if (!AppSession.getInstance().isLoggedIn()) {
			requireLogin();
		} else {
			HashMap<String, Object> hashMap2 = new HashMap<String, Object>(2);
			hashMap2.put("enId", enId);
			requestAction.requestWithMessage("https://community.example/ehome/app/version2-3/deleteAreaMoments.do", String.class,
					hashMap2, getString(R.string.submitData), new DeleteCallback(this));
		}
	}

	private void loadLabelManCount() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>(3);
		hashMap.put("areaId", AppSession.getInstance().getAttentionArea().getId());
		hashMap.put("infoType", labelType);
		hashMap.put("typeName", typeName);

		requestAction.requestWithMessage("https://community.example/ehome/app/version2-3/getAreaLabManCount.do", String.class, hashMap, "",new LabelCountCallback(this));
	}

	final void requireLogin() {
		// The host activity runs the login and is given a callback that holds this fragment.
		activity.startLogin(new FriendRoundSwitchCallback(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any request that returns 402 refreshes the list.
		if (resultCode == 402) {
			refreshList();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FriendRoundBean item = ((FriendRoundBean) parent.getAdapter().getItem(position));
		if (item != null) {
			FriendRoundBean collectItem = ((FriendRoundBean) parent.getAdapter().getItem(position));
			// 已读消息
			boolean isRead = updateUnreadPrompts(null, collectItem, false);

			if (isRead) {
				EventBus.getInstance().dispatch("friendRoundMsg", new EventBus.EventData(null, "false"));
			}

			// The row's prompts are hidden directly, since the row is not rebound here.
			view.findViewById(R.id.comment_prompt).setVisibility(View.GONE);
			view.findViewById(R.id.praise_prompt).setVisibility(View.GONE);

			Bundle bundle = new Bundle();
			// The detail screen gets the mode under EXTRA_TITLE and the post under EXTRA_TEMPLATE,
			// opened with request code 100.
			bundle.putInt(Intent.EXTRA_TITLE, listType);
			bundle.putSerializable(Intent.EXTRA_TEMPLATE, item);

			ActivityNavigator.startActivityForResult(activity,FriendsCircleDetailActivity.class, 100, bundle);
		}
	}
}
