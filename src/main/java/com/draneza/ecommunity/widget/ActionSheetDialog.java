/*
 * Bottom-anchored choice menu built in stages. The constructor reads the display, and builder()
 * inflates the layout and creates the Dialog. Setters and addSheetItem fill in the title and
 * items, and show() lays out the items before showing. Every setter touches views or the dialog
 * made by builder(), so builder() must run first. Items become views only at show(), so they must
 * be added before it.
 */
package com.draneza.ecommunity.widget;

import java.util.ArrayList;
import java.util.List;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * 底部弹出的选择菜单：标题、若干选项和取消按钮
 */
public class ActionSheetDialog {
	Dialog dialog;
	private Context context;
	private Display display;
	private TextView titleView;
	private TextView cancelView;
	private ScrollView scrollLayout;
	private LinearLayout contentLayout;
	/**
	 * Read in show() to pick item backgrounds, so setTitle has to be called before show().
	 */
	private boolean showTitle = false;
	private List<SheetItem> sheetItems;

	public ActionSheetDialog(Context context) {
		this.context = context;
		// The default display is read once here and later supplies the screen width and height in
		// pixels.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * 创建菜单，必须在其他方法之前调用
	 */
	@SuppressLint("InflateParams")
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet_dialog, null);
		// 宽度撑满屏幕
		view.setMinimumWidth(display.getWidth());
		scrollLayout = (ScrollView) view.findViewById(R.id.sLayout_content);
		contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		cancelView = (TextView) view.findViewById(R.id.txt_cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Anchored bottom-left with zero offsets. Together with the minimum width, this makes the
		// sheet span the bottom edge of the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog create() {
		return builder();
	}

	public ActionSheetDialog init() {
		return builder();
	}

	public ActionSheetDialog setTitle(String title) {
		showTitle = true;
		// titleView is null until builder() has run, so calling this first throws
		// NullPointerException.
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 添加一个选项。选项按添加顺序从1开始编号，点击时把编号交给listener
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		if (sheetItems == null) {
			sheetItems = new ArrayList<SheetItem>();
		}
		// Items keep insertion order, and an item's 1-based position is the number passed to its
		// listener.
		sheetItems.add(new SheetItem(strItem, color, listener));
		return this;
	}

	public ActionSheetDialog addItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		return addSheetItem(strItem, color, listener);
	}

	/** 设置选项的布局 */
	private void setSheetItems() {
		// With no items, only the title and the cancel button show.
		if (sheetItems == null || sheetItems.size() <= 0) {
			return;
		}
		int size = sheetItems.size();
		// 选项太多时限制高度，超出部分滚动
		if (size >= 7) {
			// From seven items on, the scroll area is capped at half the display height, e.g. 960
			// px on a 1920 px display. Fewer items keep the layout's own height.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollLayout.getLayoutParams();
			params.height = display.getHeight() / 2;
			scrollLayout.setLayoutParams(params);
		}
		float scale = context.getResources().getDisplayMetrics().density;
		// 45 dp converted to pixels and rounded: density 2.0 gives 90.5, which is truncated to 90.
		int height = (int) (45 * scale + 0.5f);
		for (int i = 1; i <= size; i++) {
			SheetItem sheetItem = sheetItems.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			// 背景：有标题时第一个选项接在标题下面
			if (size == 1) {
				// A lone item uses the bottom background under a title and the single background
				// otherwise.
				textView.setBackgroundResource(showTitle ? R.drawable.actionsheet_bottom_selector
						: R.drawable.actionsheet_single_selector);
			} else if (i == 1 && !showTitle) {
				// The top background is used only when no title sits above the item. For example,
				// three items with a title get middle, middle, bottom; without a title they get
				// top, middle, bottom.
				textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
			} else if (i < size) {
				textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
			} else {
				textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			}
			if (sheetItem.color == null) {
				textView.setTextColor(context.getResources().getColor(R.color.actionsheet_blue));
			} else {
				textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
			}
			textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			// Each item's click handler gets this dialog, its own listener and its 1-based
			// position.
			textView.setOnClickListener(new ActionSheetItemClick(this, sheetItem.itemClickListener, i));
			contentLayout.addView(textView);
		}
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		/** @param which 被点击选项的编号，从1开始 */
		void onClick(int which);
	}

	static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E");

		private String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
