/*
 * A dropdown selector: the constructor splits an ordered map into key and value lists, inflates a
 * title row into this view, and puts a list into a PopupWindow whose width comes from
 * DensityUtil.getScreenWidth. Clicking the title row opens or closes the popup. Picking a row sets
 * the title text, stores the index in defaultSelect and passes key, value and menu title to the
 * listener. The adapter reads defaultSelect each time the menu opens, so it can highlight the
 * current choice.
 */
package com.draneza.ecommunity.widget.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @功能 可复用的DownMenu Spinner
 */
public class DownMenu extends FrameLayout {
	public TextView textViewTitle;
	private final PopUpWindowAdapter adapter;
	public PopupWindow popupWindow;
	/**
	 * Parallel lists filled in the map's iteration order: index i of key is the shown text and
	 * index i of value is the value reported for that row.
	 */
	ArrayList<String> value;
	ArrayList<String> key;
	public ListView listViewMenu;
	ImageView imageViewState;
	private LinearLayout layout;
	IListViewMenuSelect listener;
	String title;
	Drawable popUPWindowImage;
	Drawable popUPWindowImageSelected;
	private View divideLine;
	private int downMenuItemWidht;
	private LinkedHashMap<String, String> items;
	Context context;
	private View downWindow;
	// 默认哪个选项被选中
	int defaultSelect = -1;

	/**
	 * @功能 DownMenu 点击项回调
	 */
	interface IListViewMenuSelect {
		/**
		 * @param title 当前需要显示的文字
		 * @param value 需要保存的值
		 * @param pullMenuTitle 菜单的标题
		 */
		public void onItemClick(final String title, final String value, final String pullMenuTitle);
	}

	@SuppressLint("InflateParams")
	public DownMenu(Context context, LinkedHashMap<String, String> items, String title) {
		super(context);
		this.context = context;
		this.items = items;
		this.title = title;
		LayoutInflater.from(context).inflate(R.layout.down_menu_item, this, true);
		downWindow = LayoutInflater.from(context).inflate(R.layout.down_menu, null);
		listViewMenu = (ListView) downWindow.findViewById(R.id.listview);
		// Both calls must run before the PopupWindow is built, since its height uses value.size()
		// and its width uses downMenuItemWidht, which initView sets.
		analysisStr();
		initView();
		// Height is one 48dp row per entry plus 9dp; with three entries it is 3 × dip2px(48) +
		// dip2px(9) pixels.
		popupWindow = new PopupWindow(downWindow, downMenuItemWidht, DensityUtil.dip2px(context, 48.0F) * value.size() + DensityUtil.dip2px(context, 9.0F));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// defaultSelect is still -1 here, so no row is highlighted until showPopMenu passes the
		// current index to the adapter.
		adapter = new PopUpWindowAdapter(context, defaultSelect);
		adapter.setData(key);
		popUPWindowImage = context.getResources().getDrawable(R.drawable.ic_select_down);
		popUPWindowImageSelected = context.getResources().getDrawable(R.drawable.ic_select_up);
		initListener();
	}

	@SuppressLint("ResourceAsColor")
	private void initListener() {
		layout.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The same row both opens and closes the menu; on opening it switches to the
				// selected icon and the highlight text color.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				} else {
					showPopMenu(v);
					if (popUPWindowImageSelected != null) {
						imageViewState.setImageDrawable(popUPWindowImageSelected);
					}
					textViewTitle.setTextColor(getResources().getColor(R.color.business_color));
				}
			}
		});

		// popUpwindow 收起的回调
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// This runs on each dismissal, whether it comes from an outside touch, a second
				// click or an item pick, so the icon and color are reset in one place.
				imageViewState.setImageDrawable(popUPWindowImage);
				textViewTitle.setTextColor(context.getResources().getColor(R.color.textview_color));
			}
		});
	}

	private void initView() {
		textViewTitle = (TextView) findViewById(R.id.textview_title);
		imageViewState = (ImageView) findViewById(R.id.imageview_state);
		layout = (LinearLayout) findViewById(R.id.layout);
		divideLine = findViewById(R.id.divide_line);
		setTitle();
		downMenuItemWidht = DensityUtil.getScreenWidth(context);
	}

	private void setTitle() {
		// -1 means nothing is chosen yet, so the menu title is shown; any other value is used as
		// an index into key and must be in range.
		if (defaultSelect == -1) {
			textViewTitle.setText(title);
		} else {
			textViewTitle.setText(key.get(defaultSelect));
		}
	}

	final void showPopMenu(View parent) {
		// The adapter is refreshed before each display so the highlighted row matches the latest
		// choice, including one set through setDefaultSelect.
		adapter.setDefaultSelect(defaultSelect);
		listViewMenu.setAdapter(adapter);
		popupWindow.showAsDropDown(parent, 0, 1);
		listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				textViewTitle.setText(key.get(position));
				// Storing the position makes this row the highlighted one the next time the menu
				// opens.
				defaultSelect = position;
				popupWindow.dismiss();
				if (listener != null) {
					listener.onItemClick(key.get(position), value.get(position), title);
				}
			}
		});
	}

	// 相关公用的方法
	public void analysisStr() {
		key = new ArrayList<String>();
		value = new ArrayList<String>();

		for (Map.Entry<String, String> entry : items.entrySet()) {
			key.add(entry.getKey());
			value.add(entry.getValue());
		}
	}

	/**
	 * The title updates at once; the row highlight changes only on the next showPopMenu.
	 */
	public void setDefaultSelect(int position) {
		defaultSelect = position;
		setTitle();
	}

	public void setDivideLineDisplay() {
		divideLine.setVisibility(View.VISIBLE);
	}

	public void setOnListViewMenuItemListener(IListViewMenuSelect listener) {
		this.listener = listener;
	}

	/**
	 * Width is in pixels and replaces the title row's layout params, with height set to wrap
	 * content.
	 */
	void setOneMenuWidth(int width) {
		LayoutParams lp = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);
	}

	/**
	 * Resource and Drawable forms both replace the closed-state icon and show it at once, while
	 * the selected-icon setters only store it for the next time the menu opens.
	 */
	public void setPopUpWindowstateImage(int resid) {
		popUPWindowImage = context.getResources().getDrawable(resid);
		imageViewState.setImageDrawable(popUPWindowImage);
	}

	public void setPopUpWindowstateImage(Drawable popUPWindowImage) {
		this.popUPWindowImage = popUPWindowImage;
		imageViewState.setImageDrawable(this.popUPWindowImage);
	}

	public void setPopUpWindowstateImageSelected(int resid) {
		popUPWindowImageSelected = context.getResources().getDrawable(resid);
	}

	public void setPopUpWindowstateImageSelected(Drawable popUPWindowImageSelected) {
		this.popUPWindowImageSelected = popUPWindowImageSelected;
	}
}
