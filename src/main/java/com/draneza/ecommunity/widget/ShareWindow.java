/*
 * Bottom popup offering share targets: five platforms always, plus SMS when shareType is 0.
 * Callers build it with an Activity, call setShareContent and optionally setCallback, then show
 * it. Each target's click class reads the package-private fields below, starts the share and
 * dismisses the window. Construction dims the activity to alpha 0.5, DismissListener restores it
 * on dismiss, and ShareListener forwards Umeng results to the callback.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ShareWindow extends PopupWindow implements OnClickListener {

	ShareCallback callback;
	/**
	 * One listener per window, shared by all the platform click classes as their Umeng callback.
	 */
	UMShareListener shareListener=new ShareListener(this);
	String shareTitle;
	String shareText;
	String shareUrl;
	Bitmap shareImage;
	Context context;
	private int shareType;
	private View contentView;
	private LinearLayout container;
	private Button cancelButton;
	private List<ShareItem> shareItems;

	/**
	 * A null image makes the platform clicks share text, title and link only.
	 */
	public void setShareContent(String title, String text, Bitmap image,
			String url) {
		this.shareTitle = title;
		this.shareText = text;
		this.shareImage = image;
		this.shareUrl = url;
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	/**
	 * context must be an Activity, because it is cast for window dimming here and by the share
	 * clicks. The dimming happens when the window is built, not when it is shown.
	 */
	public ShareWindow(Context context, int shareType) {
		super();
		this.context = context;
		this.shareType = shareType;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.window_share_action, null);
		container = (LinearLayout) contentView
				.findViewById(R.id.action_container);
		cancelButton = (Button) contentView.findViewById(R.id.cancle_btn);
		cancelButton.setOnClickListener(this);
		// Must come after the lookup of container, since buildShareItems adds rows to it.
		buildShareItems();
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
		ViewUtil.setWindowAlpha((Activity) context, 0.5f);
		this.setOnDismissListener(new DismissListener(this, context));
	}

	private void buildShareItems() {
		shareItems = new ArrayList<ShareItem>(3);
		shareItems.add(new ShareItem(context.getString(R.string.sina),
				R.drawable.share_sina, new SinaShareClick(this)));
		shareItems.add(new ShareItem(context.getString(R.string.friendRound),
				R.drawable.share_friend_round, new WeChatCircleShareClick(this)));
		shareItems.add(new ShareItem(context.getString(R.string.weChat),
				R.drawable.share_wechat, new WeChatShareClick(this)));
		shareItems.add(new ShareItem(context.getString(R.string.qqFriend),
				R.drawable.share_qq, new QqShareClick(this)));
		shareItems.add(new ShareItem(context.getString(R.string.qzone),
				R.drawable.share_qzone, new QzoneShareClick(this)));
		if (shareType == 0) {
			shareItems.add(new ShareItem(context.getString(R.string.sms),
					R.drawable.share_sms, new SmsShareClick(this)));
		}
		// Spacing fits four 50dp icons per row with five equal gaps sharing the leftover width. On
		// a 1080px screen at density 3 that is (1080 - 4 * 150) / 5 = 96px. This value is used as
		// the container's left padding and as each later icon's left margin.
		int padding = 0;
		if (shareItems.size() >= 4) {
			padding = (DisplayUtil.getScreenWidth(context) - 4 * DisplayUtil.dpToPx(context,
					50)) / 5;
		} else {
			padding = (DisplayUtil.getScreenWidth(context) - shareItems.size()
					* DisplayUtil.dpToPx(context, 50))
					/ (shareItems.size() + 1);
		}
		container.setPadding(padding, DisplayUtil.dpToPx(context, 10), 0,
				DisplayUtil.dpToPx(context, 10));
		LinearLayout itemContainer = null;
		for (int i = 0; i < shareItems.size(); i++) {
			View to = LayoutInflater.from(context).inflate(
					R.layout.item_share_action, null);
			LayoutParams lp = new LayoutParams(DisplayUtil.dpToPx(context, 50),
					LayoutParams.WRAP_CONTENT);
			// Indexes 0, 4 and so on start a new weighted row. A row's first icon gets no left
			// margin because the container padding supplies that gap. Six items give rows of four
			// and two.
			if (i % 4 == 0) {
				itemContainer = new LinearLayout(context);
				itemContainer.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						1));
				container.addView(itemContainer);
			} else {
				lp.leftMargin = padding;
			}
			((TextView) to.findViewById(R.id.menu_name)).setText(shareItems
					.get(i).getLabel());
			((ImageView) to.findViewById(R.id.menu_image)).setImageDrawable(shareItems
					.get(i).getIcon());
			to.setOnClickListener(shareItems.get(i).getClickListener());
			// itemContainer is already set here, since index 0 always creates the first row.
			itemContainer.addView(to, lp);
		}
	}

	public interface ShareCallback {
		public void onShareResult(String result);
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button uses this listener; it closes the window without sharing.
		dismiss();
	}

	/**
	 * 分享的数据实体类
	 * 
	 * 
	 */
	private class ShareItem {
		private String label;
		private Drawable icon;
		private View.OnClickListener clickListener;

		public ShareItem() {
			super();
		}

		/**
		 * Resolves the icon resource id to a Drawable at once, through the enclosing window's
		 * context.
		 */
		public ShareItem(String label, int icon,
				View.OnClickListener clickListener) {
			this.label = label;
			this.icon = context.getResources().getDrawable(icon);
			this.clickListener = clickListener;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public Drawable getIcon() {
			return icon;
		}

		public void setIcon(Drawable icon) {
			this.icon = icon;
		}

		public View.OnClickListener getClickListener() {
			return clickListener;
		}

		public void setClickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}
	}

}
