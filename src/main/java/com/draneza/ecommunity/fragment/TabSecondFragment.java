/*
 * Shows the community tab: a header with the user's default area, its neighbour count, a
 * background image and a follow button, plus a menu of shortcuts that open other screens. doInit
 * binds the views, sets the title-bar switch action and the placeholder, builds the menu and asks
 * for notices. onResume refetches the area each time the tab comes back into view. When the notice
 * query reports at least one notice, a flag is set and the menu is rebuilt with the notice entry.
 * The isAttention string, filled from the area response, decides which follow endpoint a click
 * calls and is flipped after each successful call.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.activity.CommunityContentCanalActivity;
import com.draneza.ecommunity.activity.message.GongGaoActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.activity.MerchantActivity;
import com.draneza.ecommunity.activity.MyAttentionCommunityActivity;
import com.draneza.ecommunity.activity.MyBankStationActivity;
import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.bean.AreaBean;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.ImageUtil;
import com.draneza.ecommunity.util.Utils;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.draneza.ecommunity.util.net.ImageLoadingListener;
import com.draneza.ecommunity.util.net.Login.LoginListener;
import com.draneza.ecommunity.util.net.RequestLoader;
import com.draneza.ecommunity.widget.AlertDialog;
import com.draneza.ecommunity.widget.ListMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TabSecondFragment extends BaseFragment implements OnClickListener{
	/**
	 * Menu entries, rebuilt from scratch on every initMenu call and handed to a new ListMenu.
	 */
	private ArrayList<PageItem> items;
	/**
	 * Receives the ListMenu view; it is emptied before each rebuild.
	 */
	LinearLayout factContainer;
	
	RelativeLayout areaLL;
	Button attentionBtn;
	TextView desc;
	TextView areaName;
	TextView areaDesc;
	/**
	 * Follow state of the shown area as the server reports it, compared against "Y" and "N". It
	 * stays empty until getAreaInfo answers for a logged-in user.
	 */
	String isAttention = "";
	boolean hasGongGao;
	
	/**
	 * Request address and prompt text for the follow request; both are set just before sendRequest
	 * and passed as its first and fourth arguments.
	 */
	private String prompt;
	private String requestAddress;

	@Override
	protected void doInit() {
		// Views must be bound before anything below touches areaName, attentionBtn or
		// factContainer.
		findView();
		titleView.setTitle("社区");
		// The action chooses a screen by login state. A logged-in user goes to the followed-area
		// list with this class name as EXTRA_TEXT. A guest goes to the area picker with "1" as
		// EXTRA_TEXT and the class name as EXTRA_TITLE.
		titleView.enableRightTextView("切换小区", new OnClickListener() {
			@Override
			public void onClick(View v) {
				//进入选择关注的小区列表
				Bundle bundle = new Bundle();
				//判断后台选择小区还是前台选择小区
				if (UserInfo.getInstance().isOAuthSessionValid()) {
					bundle.putString(Intent.EXTRA_TEXT, TabSecondFragment.class.getSimpleName());
					ActivityUtil.startActivity(currentActivity, MyAttentionCommunityActivity.class,bundle);
				} else {
					bundle.putString(Intent.EXTRA_TEXT, "1");
					bundle.putString(Intent.EXTRA_TITLE, TabSecondFragment.class.getSimpleName());
					ActivityUtil.startActivity(currentActivity, SelectAttentionCommunityActivity.class,bundle);
				}
			}
		});
		// A missing default area or a blank title shows the placeholder and turns the name into a
		// shortcut to the guest-style picker. The follow click later checks for this same
		// placeholder text to refuse following.
		if(UserInfo.getInstance().getDefaultArea() == null || ValidateUtils.isEmptyStr(UserInfo.getInstance().getDefaultArea().getTitle())){
			areaName.setText("请选择小区");
			areaName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString(Intent.EXTRA_TEXT, "1");
					bundle.putString(Intent.EXTRA_TITLE, TabSecondFragment.class.getSimpleName());
					ActivityUtil.startActivity(currentActivity, SelectAttentionCommunityActivity.class,bundle);
				}
			});
		}else{
			areaName.setText(UserInfo.getInstance().getDefaultArea().getTitle());
		}
		
		// The menu is first built without the notice entry; getGongGao may rebuild it once the
		// count arrives.
		initMenu();
		getGongGao();
	}

	
	@Override
	public void onResume() {
		// Runs on every return to the tab, so an area chosen in the picker screens is fetched
		// again and shown.
		super.onResume();
		//获取小区信息
		getAreaInfo();
	}

	private void findView(){
		factContainer = (LinearLayout) findViewById(R.id.factContainer);
		
		attentionBtn = (Button) findViewById(R.id.tab_2_attention_area_btn);
		desc = (TextView) findViewById(R.id.desc);
		areaName = (TextView) findViewById(R.id.area_name_tv);
		areaDesc = (TextView) findViewById(R.id.area_info_tv);
		areaLL = (RelativeLayout) findViewById(R.id.area_info_ll);
		
		attentionBtn.setOnClickListener(this);
		
	}
	
	/**
	 * 获取小区信息
	 */
	private void getAreaInfo() {
		// Sends a request only when the default area has a non-empty id, and that single id is the
		// only parameter.
		if (!TextUtils.isEmpty(UserInfo.getInstance().getDefaultArea().getId())) {
			Map<String, Object> params = new HashMap<String, Object>(1);
			params.put("id", UserInfo.getInstance().getDefaultArea().getId());
			action.sendRequest("https://ehome.example/ehome/app/version2-2/getAreaForShowById.do", AreaBean.class, params, "", new ActionListener<AreaBean>() {

				@Override
				protected void onSuccess(BaseResult<AreaBean> result) {
					AreaBean area = result.getData();
					if (area != null) {
						// The name comes from the locally stored default area, not from the
						// response. The response's room count is formatted into the sentence, so a
						// count of 42 gives 本小区已有42户邻居入住.
						areaName.setText(UserInfo.getInstance().getDefaultArea().getTitle());
						areaDesc.setText(Html.fromHtml(String.format("本小区已有%1$s户邻居入住", area.getRoomCount())));
						
						//加载背景图
						RequestLoader.getInstance().getImage("https://ehome.example/ehome/files" + area.getPhotoPath(), new ImageLoadingListener() {
							
							// The response's photo path is appended to the files base. A failed
							// load falls back to the bundled default background.
							@Override
							public void onResponse(Bitmap bitmap) {
								areaLL.setBackground(ImageUtil.bitmapToDrawable(bitmap));
							}
							
							@Override
							public void onError(VolleyError error) {
								areaLL.setBackgroundResource(R.drawable.img_attention_bg);
							}
						});
						
						// Follow state is read only for a logged-in user; for guests isAttention
						// keeps its previous value. A room area is drawn as followed even when the
						// server says "N", while isAttention still keeps the server value.
						if (UserInfo.getInstance().isOAuthSessionValid()) {
							isAttention = area.getIsAttention();
							if ("Y".equals(isAttention) || UserInfo.getInstance().getDefaultArea().isRoomArea()) {
								attentionBtn.setBackgroundResource(R.drawable.bt_attented_selector);
							}else{
								attentionBtn.setBackgroundResource(R.drawable.bt_attention_selector);
							}
						}
					}
					
				}
			});
		}
	}
	
	
	/**
	 * 获取公告
	 */
	private void getGongGao(){
		if (!TextUtils.isEmpty(UserInfo.getInstance().getDefaultArea().getId())) {
			// Asks for page 0 with page size 1, because only the total count in the page info is
			// used, not the notices themselves; roomId is sent empty and flag comes from the
			// default area.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("roomId", "");
			params.put("flag", UserInfo.getInstance().getDefaultArea().getFlag());
			params.put("areaId", UserInfo.getInstance().getDefaultArea().getId());
			params.put("page", "0");
			params.put("pageSize", "1");
			
			action.sendRequest("https://ehome.example/ehome/app/version2-2/getAreaNoticeList.do", MessageCropBean.class, params,"", new ActionListener<MessageCropBean>() {
						@Override
						protected void onSuccess(BaseResult<MessageCropBean> result) {
							long count = result.getPageInfo().getCount();
							if(count > 0){
								// The flag is one-shot: initMenu adds the notice entry and then
								// clears the flag. So only the rebuild triggered here shows the
								// entry, and a later initMenu call drops it again.
								hasGongGao = true;
								initMenu();
							}
						}
					});
		}
	}
	
	/**
	 * 点击关注按钮时关注或取消关注当前小区
	 */
	@Override
	public void onClick(View v) {
		// Clicks that come too soon after the previous one are dropped by Utils.isFastDoubleClick.
		if(!Utils.isFastDoubleClick()){
			switch (v.getId()) {
			case R.id.tab_2_attention_area_btn:
				// The placeholder text set in doInit means no area is chosen yet, so a toast is
				// shown instead of sending a request.
				if(("请选择小区").equals(areaName.getText().toString())){
					DialogUtil.showToast("请先选择小区");
				}else{
					attentionArea(UserInfo.getInstance().getDefaultArea().getId());
				}
				break;
			}
			
		}
	}
	
	/**
	 * 关注小区
	 */
	 private void attentionArea(String areaId){
		// Guests are sent to login first. On success all pages are removed and a community tab
		// page is shown again.
		if(!UserInfo.getInstance().isOAuthSessionValid()){
			currentActivity.login(new LoginListener() {
				
				@Override
				public void onSuccess() {
					//删除所有的页面
					((MainActivity) currentActivity).removeAllPages();
					PageItem tab2 = new PageItem("社区", TabSecondFragment.class, true);
					((MainActivity) currentActivity).showPage(tab2);
				}
				
				@Override
				public void onFail() {
				}
			});
		}else{
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("style", "0");
			map.put("keyId", areaId);
			
			
			// "Y" chooses removal; any other value, including the initial empty string, chooses
			// adding.
			if("Y".equals(isAttention)){
                requestAddress = "https://ehome.example/ehome/app/version2-2/removeAttention.do";
				prompt = "取消关注";
			}else{
				requestAddress = "https://ehome.example/ehome/app/version2-2/addAttention.do";
				prompt = "添加关注";
			}
			action.sendRequest(requestAddress, String.class, map, prompt, new ActionListener<String>() {
				@Override
				protected void onSuccess(BaseResult<String> result) {
					// The success handler switches on "N" alone. "N" becomes "Y" with the followed
					// style and toast, and every other value becomes "N" with the follow style and
					// toast.
					if ("N".equals(isAttention)) {
						isAttention = "Y";
						attentionBtn.setBackgroundResource(R.drawable.bt_attented_selector);
						DialogUtil.showToast("关注成功");
					} else {
						isAttention = "N";
						attentionBtn.setBackgroundResource(R.drawable.bt_attention_selector);
						DialogUtil.showToast("取消关注");
					}
				}
			});
		}
	 }


	@Override
	protected int getContentView() {
		// This layout must contain every id looked up in findView.
		return R.layout.activity_homefind;
	}
	
	/**
	 * 初始化显示数据
	 */
	final void initMenu(){
		//初始化属性
		items = new ArrayList<PageItem>();
		// Three fixed entries always appear, the first two drawn with a short divider. The notice
		// entry is appended after them only while hasGongGao is set.
		items.add(new PageItem("社区商圈", R.drawable.first_1, MerchantActivity.class, false, true).setDescription("TOOTHERACTIVITY").setShortLine(true));
		items.add(new PageItem("社区物管", R.drawable.first_2, CommunityContentCanalActivity.class, false, false).setDescription("TOOTHERACTIVITY").setShortLine(true));
		items.add(new PageItem("周边网点", R.drawable.first_4, MyBankStationActivity.class, false, false).setDescription("TOOTHERACTIVITY"));
		if(hasGongGao){
			items.add(new PageItem("社区公告", R.drawable.first_3, GongGaoActivity.class, false, true).setDescription("TOOTHERACTIVITY"));
			hasGongGao = false;
		}
		
		// A new ListMenu is built on each call and wired to the shared click handler below.
		ListMenu listMenu2 = new ListMenu(currentActivity, items);
		listMenu2.setToOtherListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each clicked row carries its PageItem as the view tag.
				final PageItem page = (PageItem) v.getTag();
				// Without a default area, every entry is blocked by a dialog. Its confirm button
				// opens the same login-dependent picker as the title bar, and its cancel button
				// does nothing.
				if(UserInfo.getInstance().getDefaultArea() == null){
					new AlertDialog(currentActivity).create().setTitle("温馨提示")
					.setMessage("您尚未选择小区，现在去选择")
					.setPositiveButton("确认", new OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							//判断后台选择小区还是前台选择小区
							if (UserInfo.getInstance().isOAuthSessionValid()) {
								bundle.putString(Intent.EXTRA_TEXT, TabSecondFragment.class.getSimpleName());
								ActivityUtil.startActivity(currentActivity, MyAttentionCommunityActivity.class,bundle);
							} else {
								bundle.putString(Intent.EXTRA_TEXT, "1");
								bundle.putString(Intent.EXTRA_TITLE, TabSecondFragment.class.getSimpleName());
								ActivityUtil.startActivity(currentActivity, SelectAttentionCommunityActivity.class,bundle);
							}
						}
					}).setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();
					return;
				}
				
				// Entries marked as needing login send guests to login first. After success, pages
				// are reset to a community tab and the chosen entry is then shown on top.
				// Otherwise the entry is shown at once.
				if(page.isLogin() && !UserInfo.getInstance().isOAuthSessionValid()){
					currentActivity.login(new LoginListener() {
						
						@Override
						public void onSuccess() {
							//删除所有的页面
							((MainActivity) currentActivity).removeAllPages();
							PageItem tab2 = new PageItem("小区", TabSecondFragment.class, true);
							((MainActivity) currentActivity).showPage(tab2);
							((MainActivity) currentActivity).showPage(page);
						}
						
						@Override
						public void onFail() {
						}
					});
					
				}else{
					((MainActivity) currentActivity).showPage(page);
				}
			}
		});
		
		// initMenu can run more than once, so the old menu is removed first; otherwise the menus
		// would stack.
		factContainer.removeAllViews();
		factContainer.addView(listMenu2.showView());
	}
	
	
}
