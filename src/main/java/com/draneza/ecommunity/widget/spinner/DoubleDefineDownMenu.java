/*
 * Lays out a horizontal bar of DownMenuItem dropdowns and relays their selections to a single
 * OnMenuSelectListener. The constructor inflates the bar layout and reads two optional arrow
 * drawable names from the definespinner attributes. Callers then call addMenu once per dropdown,
 * which only records the map and creates the item. Next they call build, which attaches the items
 * to the container, adds dividers, wires a MenuSelectForwarder to each item and splits the screen
 * width among them. setOnSelectListener may be called before or after build, because the
 * forwarders read selectListener at the moment an item is picked.
 */
package com.draneza.ecommunity.widget.spinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.DisplayUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DoubleDefineDownMenu extends FrameLayout {

	private Context context;

	public List<DownMenuItem> menus;
	/**
	 * Package-visible so MenuSelectForwarder can read it at selection time. While it is null,
	 * selections are dropped.
	 */
	OnMenuSelectListener selectListener;
	private LinearLayout itemContainer;
	
	private TypedArray attributes;
	
	/** 
	 * 自定义属性中的第一个三角形icon
	 */
	private Drawable normalArrow;
	/** 
	 * 自定义属性中的第二个三角形icon
	 */
	private Drawable selectedArrow;
	
	public DoubleDefineDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		menus = new ArrayList<DownMenuItem>();
		itemMaps = new ArrayList<LinkedHashMap<String,String>>();
		// 打气LinearLayout
		inflateLayout();

		//obtainStyledAttributes是TypedArray是一个数组容器用于存放属性的值，所以必须调用recycle方法
		attributes = context.obtainStyledAttributes(attrs, R.styleable.definespinner);
		
		// Indices 0 and 1 are the first two entries of R.styleable.definespinner. Both values are
		// read before recycle, after which the array must not be used.
		String bookbackSpinnerNormalarrowdrawable = attributes.getString(0);
		String bookbackSpinnerSelectedarrowdrawable = attributes.getString(1);
		attributes.recycle();
		
		if(bookbackSpinnerNormalarrowdrawable != null || "" == bookbackSpinnerNormalarrowdrawable) {
			// BitmapUtil.getDrawableByName resolves the name against the R.drawable class. Without
			// the attribute the arrow stays null and the items keep their own default icons.
			normalArrow = BitmapUtil.getDrawableByName(context, R.drawable.class, bookbackSpinnerNormalarrowdrawable);
		}
		
		if(bookbackSpinnerSelectedarrowdrawable != null || "" == bookbackSpinnerSelectedarrowdrawable) {
			selectedArrow = BitmapUtil.getDrawableByName(context, R.drawable.class, bookbackSpinnerSelectedarrowdrawable);
		}
		
	}
	
	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.widget_double_define_downmenu, this, true);
		itemContainer = (LinearLayout) findViewById(R.id.additem);
	}
	
	public List<DownMenuItem> getMenus() {
		return menus;
	}
	
	/**
	 * Holds one map per addMenu call, in the same order as menus.
	 */
	private ArrayList<LinkedHashMap<String, String>> itemMaps;
	
	public void addMenu(LinkedHashMap<String, String> items, String defaultSelectTitle) {
		// 记录内容值与标题的Map集合
		itemMaps.add(items);
		// 构建View
		DownMenuItem item = new DownMenuItem(context, items, defaultSelectTitle);
		// 将布局对象添加到菜单集合中
		menus.add(item);
	}
	
	/**
	 * Must follow all addMenu calls, since menus added afterwards are not attached, wired or sized
	 * by this call.
	 */
	public void build() {
		for(int i = 0; i < menus.size(); i++) {
			// 将下拉菜单布局对象添加到线性布局中
			itemContainer.addView(menus.get(i));
			// Every item except the last shows its divider, so dividers sit only between
			// neighbours.
			if(i != menus.size() - 1){
				menus.get(i).showDivider();
			}
		}
		// 绑定Item的选中监听
		bindSelectListeners();
		// 应用自定义宽度
		applyWidths();
	}
	
	public LinearLayout getContainer() {
		return itemContainer;
	}
	
	/**
	 * 此方法用于对下拉框的各属性进行设置<br>
	 * 1，下拉框的宽度；<br>
	 * 2，下拉框三角的Icon；<br>
	 */
	public void applyWidths() {
		// Integer division gives each menu an equal share, so a 1080 px screen with 3 menus gives
		// 360 px each. Any remainder is left unused.
		int widthEachItem = DisplayUtil.getScreenWidth(context) / menus.size();
		for (int i = 0; i < menus.size(); i++) {
			menus.get(i).setOneMenuWidth(widthEachItem);
			// Arrow drawables from the attributes, when present, override the defaults each item
			// loads in its constructor.
			if(normalArrow != null) {
				menus.get(i).setArrowSelected(normalArrow);
			}
			
			if(selectedArrow != null) {
				menus.get(i).setArrowNormal(selectedArrow);
			}
		}
	}
	
	/**
	 * 绑定Item的选中监听
	 */
	public void bindSelectListeners() {
		for (int i = 0; i < menus.size(); i++) {
			// Each item gets its own forwarder, and all of them point back to this menu, so every
			// item's selection reaches the one selectListener.
			menus.get(i).setOnSelectListener(new MenuSelectForwarder(this));
		}
	}
	
	/**
	 * 设置选择的监听
	 * @param listener
	 */
	public void setOnSelectListener(OnMenuSelectListener listener){
		selectListener = listener;
	}
	
	/**
	 * 菜单选择的监听事件
	 */
	public interface OnMenuSelectListener {

		/**
		 * @param tag 选择的索引tag
		 * @param value 选择的内容
		 * @param ceil 下拉框的标题
		 */
		public void onSelect(String tag, String value, String ceil);
	}
}
