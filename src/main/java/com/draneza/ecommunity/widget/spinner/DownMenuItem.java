/*
 * One dropdown in the bar: a title with an arrow icon that, when tapped, opens a screen-width
 * PopupWindow listing the map's keys. The constructor splits the LinkedHashMap into parallel keys
 * and values lists and finds the header views. It then builds the popup and adapter, and attaches
 * MenuClickListener to toggle the popup and MenuDismissListener to reset the header. Picking a row
 * goes through MenuItemClickListener, which updates selectedIndex and the title and calls
 * selectListener with the key, the value and defaultTitle. Several package-visible fields are
 * shared with those listener classes.
 */
package com.draneza.ecommunity.widget.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DisplayUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownMenuItem extends FrameLayout {

	public TextView titleView;
	ImageView stateIcon;
	private LinearLayout menuLayout;
	private View divider;

	Context context;
	/**
	 * 记录的内容值与标题的Map集合,要求使用LinkedHashMap,因为只有它才会保证内部的键值对是顺序存储!
	 */
	private LinkedHashMap<String, String> items;
	/**
	 * Parallel lists in map order: keys[i] is the text shown in row i, and values[i] is the value
	 * reported for it.
	 */
	ArrayList<String> keys;
	ArrayList<String> values;

	/** 默认标题*/
	String defaultTitle;
	/** 默认选择条目的索引位置*/
	int selectedIndex = -1;

	/** 下拉列表数据适配器*/
	private final MenuItemAdapter adapter;

	/** 下拉弹出框*/
	public PopupWindow popupWindow;
	/** 下拉菜单的宽度*/
	private int popupWidth;

	/** popupWindow的布局*/
	private View dropdownView;
	/** popupWindow的中弹出列表*/
	public ListView listView;

	/** 收起时的三角形icon*/
	Drawable arrowNormal;
	/** 弹出时的三角形icon*/
	Drawable arrowSelected;

	/**
	 * DoubleDefineDownMenu sets this to a MenuSelectForwarder, and MenuItemClickListener reads it.
	 */
	OnSelectListener selectListener;
	
	@SuppressLint("InflateParams")
	public DownMenuItem(Context context, LinkedHashMap<String, String> items, String defaultTitle) {
		super(context);
		this.context = context;
		this.items = items;
		this.defaultTitle = defaultTitle;

		// The header layout is attached to this view, while the dropdown layout is inflated
		// unattached because the PopupWindow hosts it.
		LayoutInflater.from(this.context).inflate(R.layout.widget_menu_window, this, true);
		// 弹出的下拉菜单
		dropdownView = LayoutInflater.from(context).inflate(R.layout.widget_down_window, null);
		listView = (ListView) dropdownView.findViewById(R.id.listViewdown_window);

		// initData and initViews must run before the PopupWindow is built, because its height
		// needs values.size() and its width needs popupWidth. The height is 48dp per entry plus
		// 9dp, so four entries give 201dp.
		initData();
		initViews();
		//构造PopupWindow对象;
		popupWindow = new PopupWindow(dropdownView, popupWidth, values.size() * DisplayUtil.dip2px(context, 48.0F) + DisplayUtil.dip2px(context, 9.0F));
		//设置焦点
		popupWindow.setFocusable(true);
		//允许外部触摸
		popupWindow.setOutsideTouchable(true);
		//设置允许在外点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		//填充弹出列表  
		adapter = new MenuItemAdapter(context, selectedIndex);
		// The list rows show the keys, in the same order MenuItemClickListener uses to look up
		// keys and values by position.
		adapter.replaceItems(keys);
		
		// Default arrows, which DoubleDefineDownMenu.applyWidths may replace after build.
		arrowNormal = context.getResources().getDrawable(R.drawable.arraw_down_gray);
		arrowSelected = context.getResources().getDrawable(R.drawable.arraw_down_red);
		
		// 绑定点击事件
		bindListeners();
	}
	
	/**
	 * 数据初始化:
	 * <br>具体的：将items集合分别存储到keys与values中（为了方便获取相应的数据；）
	 */
	public void initData(){
		keys = new ArrayList<>();
		values = new ArrayList<>();
		
		// LinkedHashMap iteration follows insertion order, so row positions match the order in
		// which the caller added the entries.
		for (Map.Entry<String,String> entry : items.entrySet()) {
			keys.add(entry.getKey());
			values.add(entry.getValue());
		}
	}
	
	@SuppressLint("ResourceAsColor")
	private void bindListeners() {
		//箭头点击监听
		menuLayout.setOnClickListener(new MenuClickListener(this));
		// 弹出框消失操作,当弹出框消失的时候,对应处理相应的操作;
		popupWindow.setOnDismissListener(new MenuDismissListener(this));
	}

	void showPopup(View view) {
		//处理Item的选中图形;
		adapter.setSelectedPosition(selectedIndex);
		listView.setAdapter(adapter);
		
		// Anchored under the clicked header and offset 1 px down.
		popupWindow.showAsDropDown(view, 0, 1);
		//item的选中监听;
		listView.setOnItemClickListener(new MenuItemClickListener(this));
	}

	/**
	 * 初始化UI
	 */
	private void initViews(){
		titleView = (TextView)findViewById(R.id.textViewTitle);
		stateIcon = (ImageView)findViewById(R.id.imageViewState);
		menuLayout = (LinearLayout)findViewById(R.id.menuWindow);
		divider = (View)findViewById(R.id.line);
		//标题的显示;
		refreshTitle();
		//下拉框的宽度;
		popupWidth = DisplayUtil.getScreenWidth(context);
	}

	/**
	 * Shows defaultTitle while nothing is selected (-1), and otherwise the selected key.
	 */
	private void refreshTitle(){
		//如果默认选择的index=-1;则显示默认标题;
		if(selectedIndex == -1){
			titleView.setText(defaultTitle);
		} else {
			titleView.setText(keys.get(selectedIndex));
		}
	}

	/**
	 * 展示分割条目线
	 */
	public void showDivider(){
		divider.setVisibility(View.VISIBLE);
	}

	/**
	 *	此方法用于设置下拉框的宽度
	 * @param width
	 */
	void setOneMenuWidth(int width){
		menuLayout.setLayoutParams(new FrameLayout.LayoutParams(width,LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 设置默认选项
	 * @param index
	 */
	public void setDefaultSelect(int index){
		// index must be -1 or a valid position in keys. It sets the title now and the highlight
		// for the next popup, without notifying selectListener.
		this.selectedIndex = index;
		refreshTitle();
	}

	/**
	 * 选择bar触发的事件方法;
	 */
	interface OnSelectListener {
		void onSelect(String tag, String value, String ceil);
	}
	
	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}
	
	public void setPopUpWindowstateImage(int drawable){
		// Shown immediately, and also restored by MenuDismissListener whenever the popup closes.
		arrowNormal = context.getResources().getDrawable(drawable);   
		stateIcon.setImageDrawable(arrowNormal);
	}

	public void setPopUpWindowstateImageSelected(int drawable){
		// Only stored here; MenuClickListener shows it the next time the popup opens.
		arrowSelected = context.getResources().getDrawable(drawable);  
	}

	public void setArrowNormal(Drawable arrowNormal) {
		this.arrowNormal = arrowNormal;   
		stateIcon.setImageDrawable(this.arrowNormal);
	}

	public void setArrowSelected(Drawable arrowSelected) {
		this.arrowSelected = arrowSelected;  
	}
}
