/*
 * Builds a horizontal filter bar of title TextViews, one per MenuSourceBean, and one shared
 * PopupWindow that drops below the bar. The popup holds a left category list, an optional right
 * sub-category list and an optional price-range panel. A title click picks the current menu and
 * its stored selection. showPopup then inflates or reuses the popup view, and refreshLists fills
 * the lists for that menu. The click listeners and adapters in this package read and write the
 * package-private fields directly, and results leave through OnMenuSelectListener.
 */
package com.draneza.ecommunity.widget.multimenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MenuSourceBean;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ListDownMenu extends LinearLayout {

    private Context context;

    private View popupView;

    /**
     * Created on the first showPopup and reused for every menu after that; package-private so the
     * item and confirm listeners can dismiss it.
     */
    PopupWindow popupWindow;

    //操作面板内容
    private RelativeLayout operableLayout;
    //左侧按分类List
    private ListView leftListView;
    //右侧子分类List
    ListView rightListView;
    //左侧分类adapter
    BaseListAdapter<TypeBean> typeAdapter;

    //排序使用
    private SortMultiAdapter sortAdapter;
    //右侧子分类adapter
    BaseListAdapter<TypeBean> subTypeAdapter;

    EditText beginEdit;
    EditText endEdit;
    private Button confirmButton;

    /**
     * Optional; each listener in this package checks it for null before calling it.
     */
    OnMenuSelectListener selectListener;

    //当前展开的那一个Menu
    MenuSourceBean currentMenu;
    /**
     * Reassigned on every pass of the loop in buildMenus, so afterwards it holds only the last
     * title; each menu keeps its own title through setListTitle.
     */
    private TextView titleView;

    //一级分类
    ArrayList<TypeBean> typeList;
    //二级分类
    ArrayList<TypeBean> subTypeList;

    //选定的分类
    TypeBean selectedType;

    /**
     * Indexed by the view id each title gets in buildMenus, so its order must stay fixed once the
     * titles are built.
     */
    ArrayList<MenuSourceBean> menuSources;
    private String allLabel;
    //城市编码
    private String cityCode;

    /**
     * Leaves menuSources unset; the bar has no titles until setMenuSources is called.
     */
    public ListDownMenu(Context context) {
        super(context);
        this.context = context;
    }

    public ListDownMenu(Context context, ArrayList<MenuSourceBean> menuSources) {
        super(context);
        this.context = context;
        this.menuSources = menuSources;
        buildMenus();
    }

    /**
     * Each call adds another set of titles and dividers, because buildMenus adds views without
     * removing existing ones.
     */
    public void setMenuSources(ArrayList<MenuSourceBean> menuSources) {
        this.menuSources = menuSources;
        buildMenus();
    }

    //创建视图
    private void buildMenus() {
        typeList = new ArrayList<TypeBean>();
        // With no attention area id, the city code and name come from preferences under the
        // NOT_SELECT_AREA keys, otherwise from the area itself. The name prefixed with 全 becomes
        // the label of the menu whose id is 1.
        if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getId())) {
            cityCode = PrefsUtil.getString2(context, "NOT_SELECT_AREA_CITY_CODE", "");
            allLabel = "全" + PrefsUtil.getString2(context, "NOT_SELECT_AREA_CITY_NAME", "");
        } else {
            cityCode = AppSession.getInstance().getAttentionArea().getCityCode();
            allLabel = "全" + AppSession.getInstance().getAttentionArea().getCityName();
        }
        // Each title gets an equal share of the screen width, e.g. 1080 px over 4 menus gives 270
        // px each. An empty menuSources list divides by zero here.
        int width = DisplayUtil.getScreenWidth(context) / menuSources.size();
        LayoutParams params = new LayoutParams(width, DisplayUtil.dipToPx(context, 40));
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < menuSources.size(); i++) {
            titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine();
            titleView.setEllipsize(TruncateAt.END);
            // Every title starts with the normal arrow on its right. ListDownMenuItemClickListener
            // swaps in the pressed arrow and PopupDismissListener restores it.
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arraw_gray_normal, 0);
            titleView.setCompoundDrawablePadding(DisplayUtil.dipToPx(context, 3));
            titleView.setLayoutParams(params);
            if (menuSources.get(i).getId() == 1) {
                titleView.setText(allLabel);
            } else {
                titleView.setText(menuSources.get(i).getTitle());
            }


            // The id is the index into menuSources that ListDownMenuItemClickListener reads back
            // to find this title's menu.
            titleView.setId(i);
            titleView.setOnClickListener(new ListDownMenuItemClickListener(this));
            titleView.setPadding(0, 0, DisplayUtil.dipToPx(context, 15), 0);
            // Stored on the menu so the listeners can later change this title's text and arrow.
            menuSources.get(i).setListTitle(titleView);
            addView(titleView);

            LayoutParams vParams = null;
            if (i == menuSources.size()) {
                continue;
            }
            if (vParams == null) {
                // Divider is 2 px wide and 20 dp tall, with 10 dp above and below, so it fills the
                // 40 dp bar height.
                vParams = new LayoutParams(2, DisplayUtil.dipToPx(context, 20));
                vParams.setMargins(0, DisplayUtil.dipToPx(context, 10), 0,
                        DisplayUtil.dipToPx(context, 10));
            }
            View view = new View(context);
            view.setBackgroundResource(R.color.line_color);
            view.setLayoutParams(vParams);
            addView(view);
        }
    }

    /**
     * Needs currentMenu and selectedType set. On the first open it also needs showPopup to have
     * run, because the adapters and rightListView are created in initPopupView. Rebuilds typeList
     * from the menu map's keys in insertion order, fills the left adapter, then sets defaults or
     * the right list from the current selection.
     */
    final void refreshLists() {
        LinkedHashMap<TypeBean, ArrayList<TypeBean>> types = currentMenu.getList();
        typeList.clear();
        for (TypeBean type : types.keySet()) {
            typeList.add(type);
        }
        if (1 == currentMenu.getId()) {
            if (currentMenu.getId() == 1 && sortAdapter != null) {
                // A sort menu with no selection defaults to the first item, copying its enId, name
                // and parentId; typeList must not be empty here.
                if (StringUtil.isEmpty(selectedType.getEnId())) {
                    selectedType.setEnId(typeList.get(0).getEnId());
                    selectedType.setName(typeList.get(0).getName());
                    selectedType.setParentId(typeList.get(0).getParentId());
                }
                sortAdapter.setSelectedId(selectedType.getEnId());
            }
            // SortMultiAdapter keeps a reference to typeList itself, not a copy of it.
            sortAdapter.setItems(typeList);
        } else {
            typeAdapter.replaceItems(typeList);
        }
        // Two-column menu with no selected name, or with 不限 and no parent name: the first category
        // becomes the parent and its name goes on the title. The right column stays hidden until a
        // category is tapped.
        if (currentMenu.isMult() && (StringUtil.isEmpty(selectedType.getName()) ||
                ("不限".equals(selectedType.getName())
                        && StringUtil.isEmpty(selectedType.getParentName())))) {

            TypeBean type = typeList.get(0);
            selectedType.setParentId(type.getEnId());
            selectedType.setParentName(type.getName());
            currentMenu.getListTitle().setText(type.getName());
            // 第一次加载数据，第2级不显示
            rightListView.setVisibility(View.GONE);
        } else if (currentMenu.isMult()) {
            // Otherwise finds the sub list that holds the selected enId and loads it into the
            // right column, e.g. an enId found under the second category loads that category's sub
            // list.
            for (int i = 0; i < typeList.size(); i++) {
                ArrayList<TypeBean> subTypes = currentMenu.getList()
                        .get(typeList.get(i));
                for (int j = 0; j < subTypes.size(); j++) {
                    if (selectedType.getEnId().equals(subTypes.get(j).getEnId())) {
                        subTypeList = subTypes;
                        subTypeAdapter.replaceItems(subTypeList);
                        break;
                    }
                }
            }
        } else if (!currentMenu.isMult() && StringUtil.isEmpty(selectedType.getName())) {
            // A single-column menu with nothing selected defaults to the first category without
            // notifying the listener.
            selectedType.setEnId(typeList.get(0).getEnId());
            selectedType.setName(typeList.get(0).getName());
            //单列，不显示右边列表
            rightListView.setVisibility(View.GONE);
        } else if (!currentMenu.isMult()) {
            //单列表，不显示右边列表
            rightListView.setVisibility(View.GONE);
        }
    }

    /**
     * The given view is the anchor, and the popup appears below it.
     */
    void showPopup(View view) {
        initPopupView();
        if (popupWindow == null) {
            // 弹出框高度
            int popupHeight = DisplayUtil.getScreenHeight(context)
                    - DisplayUtil.dipToPx(context, 110);
            popupWindow = new PopupWindow(popupView,
                    DisplayUtil.getScreenWidth(context), popupHeight);
            // popview关闭时箭头朝下
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }
        // A focusable popup lets its EditTexts in the price panel take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 点击popwindow外时，popwindow自动关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view);
    }

    /**
     * On the first call only, inflates list_menu and wires the adapters and listeners. Later calls
     * just toggle the price panel and switch the left adapter for the current menu. On those calls
     * rightListView visibility is left to refreshLists and TypeItemClickListener.
     */
    private void initPopupView() {
        if (popupView != null) {
            if (currentMenu.isShowInput()) {
                // 第三排类型切换操作面板
                operableLayout.setVisibility(View.VISIBLE);
            } else {
                operableLayout.setVisibility(View.GONE);
            }
			// 类型切换
            if (currentMenu.getId() == 1) {
                leftListView.setAdapter(sortAdapter);
            } else {
                leftListView.setAdapter(typeAdapter);
            }
        } else {
            popupView = LayoutInflater.from(context).inflate(R.layout.list_menu, null);
            operableLayout = (RelativeLayout) popupView.findViewById(R.id.operable_layout);
            leftListView = (ListView) popupView.findViewById(R.id.left_listview);
            rightListView = (ListView) popupView.findViewById(R.id.right_listview);
            beginEdit = (EditText) popupView.findViewById(R.id.begin);
            endEdit = (EditText) popupView.findViewById(R.id.end);
            confirmButton = (Button) popupView.findViewById(R.id.confirm);

            if (currentMenu.isShowInput()) {
                // 第三排类型切换操作面板
                operableLayout.setVisibility(View.VISIBLE);
            } else {
                operableLayout.setVisibility(View.GONE);
            }

            // First open: two-column menus show the right list, single-column menus hide it.
            if (currentMenu.isMult()) {
                // 显示两列表
                rightListView.setVisibility(View.VISIBLE);
            } else {
                // 显示左侧单列表
                rightListView.setVisibility(View.GONE);
            }

            initConfirmButton();
            initAdapters();
            if (currentMenu.getId() == 1) {
                leftListView.setAdapter(sortAdapter);
            } else {
                leftListView.setAdapter(typeAdapter);
            }
        }
    }

    /**
     * Both left adapters share one TypeItemClickListener, which reads menu.typeList by position;
     * this works because both adapters show typeList.
     */
    private void initAdapters() {
        // 一级分类
        typeAdapter = new TypeMenuAdapter(this, context, R.layout.item_list_menu);
        leftListView.setOnItemClickListener(new TypeItemClickListener(this));
        sortAdapter = new SortMultiAdapter(context);
        // 子类型
        subTypeAdapter = new SubTypeMenuAdapter(this, context, R.layout.item_list_menu);
        rightListView.setAdapter(subTypeAdapter);
        rightListView.setOnItemClickListener(new SubTypeItemClickListener(this));
    }

    // ------------------------------------------------------------
    // 事件绑定
    // ------------------------------------------------------------

    private void initConfirmButton() {
        confirmButton.setOnClickListener(new PriceConfirmClickListener(this));
    }

    public void setOnMenuSelectListener(OnMenuSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    // 需要自定义view的具体实现业务，自己实现此接口
    public interface OnMenuSelectListener {
        /**
         * position receives the current menu's id, not a list position.
         */
        void onMenuSelected(TypeBean item, int position);
    }
}
