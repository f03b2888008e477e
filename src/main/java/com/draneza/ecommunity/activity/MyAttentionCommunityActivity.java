/*
 * Lists communities in a three-column grid of image tiles, filled first from the rooms bound in
 * AppSession and then from a server request for followed areas. initData sizes the tiles from the
 * screen width. Every onResume rebuilds areaList from the bound rooms, renders it into
 * bindContainer, and then sends the getAttention request, whose callback receives this activity.
 * renderAreas draws whatever areaList holds into the container it is given, tagging each tile with
 * its AttentionAreaBean and attaching click and long-click listeners. The see-other button opens
 * SelectAttentionCommunityActivity.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.net.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我关注的小区列表
 * 
 *
 */
@SuppressLint("InflateParams")
public class MyAttentionCommunityActivity extends BaseActivity implements
		View.OnClickListener {

	LinearLayout attentionContainer;
	int pageIndex;

	List<AttentionAreaBean> areaList;
	private LayoutInflater inflater;

	/**
	 * Tile sizes in pixels, computed once in initData and shared by every renderAreas call.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int itemPadding = 0;

	private LinearLayout bindContainer;
	private TextView bindTextView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_attention_community;
	}

	@Override
	protected void initViews() {

		bindContainer = (LinearLayout) findViewById(R.id.bind_container);

		attentionContainer = (LinearLayout) findViewById(R.id.guanzhu_container);
		bindTextView = (TextView) findViewById(R.id.bind_tv);

		findViewById(R.id.see_other).setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 初始化标题栏
		if (TextUtils.isEmpty(AppSession.getInstance().getAttentionArea()
				.getTitle())) {
			titleView.setTitle(getString(R.string.areaList));
		} else {
			titleView.setTitle(AppSession.getInstance().getAttentionArea().getTitle());
		}

		// 初始化视图

		inflater = LayoutInflater.from(this);

		itemPadding = (int) (10 * DisplayUtil.getDisplayMetrics(this).density);
		// Three columns with four gaps: one padding left of each tile plus one at the right edge.
		// For a 1080px screen at density 3, the padding is 30px and each tile is (1080 - 120) / 3
		// = 320px wide.
		itemWidth = (DisplayUtil.getScreenWidth(this) - (itemPadding * 4)) / 3;
		// Height adds 20dp to the width; renderAreas later takes 50dp off for the image, which
		// leaves room under it for the name text.
		itemHeight = itemWidth + DisplayUtil.dipToPx(this, 20);

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the grid reflects bound rooms and follows that were changed on
		// other screens.
		showBoundAreas();
		loadAttentionAreas();
	}

	public void renderAreas(LinearLayout container) {

		// Clears the container first, so repeated calls replace the tiles instead of appending to
		// them.
		container.removeAllViews();

		// An empty list hides the bound-area label and container whichever container was passed; a
		// non-empty list shows them only when bindContainer is being rendered.
		if (areaList.size() == 0) {
			bindTextView.setVisibility(View.GONE);
			bindContainer.setVisibility(View.GONE);
		} else if (container == bindContainer) {
			bindTextView.setVisibility(View.VISIBLE);
			bindContainer.setVisibility(View.VISIBLE);
		}

		// One LayoutParams instance is shared by all tiles; only leftMargin is set, which gives
		// the per-tile gap used in the width calculation.
		final LinearLayout.LayoutParams inCartBtnParm = new LinearLayout.LayoutParams(
				itemWidth, itemHeight);
		inCartBtnParm.leftMargin = itemPadding;

		LinearLayout rowContainer = null;
		for (int i = 0; i < areaList.size(); i++) {
			// Starts a new horizontal row every third item, so index 0 always creates one and
			// rowContainer is never null when a tile is added.
			if (i % 3 == 0) {
				rowContainer = new LinearLayout(this);
				rowContainer.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				rowContainer.setOrientation(LinearLayout.HORIZONTAL);
				container.addView(rowContainer);
			}

			final View itemGroup = inflater.inflate(
					R.layout.item_my_attention_community, null);

			ImageView img = (ImageView) itemGroup.findViewById(R.id.image);

			TextView name = (TextView) itemGroup.findViewById(R.id.text);
			img.getLayoutParams().width = itemWidth;
			img.getLayoutParams().height = itemHeight
					- DisplayUtil.dipToPx(this, 50);

			// A tile whose title equals the localized "add" string shows the bundled add image
			// instead of loading a remote one.
			if (getString(R.string.add).equals(areaList.get(i).getTitle())) {
				img.setImageBitmap(BitmapUtil.readBitmap(this, R.drawable.arrea_add));
			} else {
				ImageLoader.loadImageWithPlaceholder(this, img, areaList.get(i)
						.getImage(), R.drawable.default_e_community);
			}

			name.setText(areaList.get(i).getTitle());

			rowContainer.addView(itemGroup, inCartBtnParm);

			itemGroup.setTag(areaList.get(i));
			itemGroup.setOnClickListener(new MyAttentionAddClickListener(this));
			itemGroup
					.setOnLongClickListener(new MyAttentionLongClickListener(this));

		}
		onError(1002);
	}

	private void loadAttentionAreas() {
		// Requests the first page (index 0) of up to 5 followed areas, with style "0".
		HashMap<String, Object> params = new HashMap<String, Object>(3);
		params.put("style", "0");
		params.put("page", 0);
		params.put("pageSize", 5);
		netAction.request("https://api.example/ehome/app/version2-2/getAttention.do",
				AttentionAreaBean.class, params, this,
				new MyAttentionLoadCallback(this));
	}

	public void showBoundAreas() {
		// Replaces areaList with a fresh list, discarding whatever a previous render used.
		areaList = new ArrayList<AttentionAreaBean>();
		List<RoomBean> rooms = AppSession.getInstance().boundRooms
				.getBoundList();
		// The set drops beans that AttentionAreaBean's equals and hashCode treat as equal, and
		// HashSet iteration means the tiles do not follow bound-room order.
		Set<AttentionAreaBean> tmp = new HashSet<AttentionAreaBean>();
		if (rooms != null) {

			for (RoomBean room : rooms) {
				AttentionAreaBean area = new AttentionAreaBean();
				// Together with setRoomArea(true), marks these entries as coming from bound rooms.
				area.setAreaAddress("binded");
				area.setAreaId(room.getAreaId());
				area.setAreaName(room.getAreaName());
				area.setCid(room.getCompanyId());
				area.setFlag(room.getFlag());
				area.setBranchCode(room.getBranchCode());
				area.setBranchName(room.getBranchName());
				area.setPicture(room.getPicture());
				area.setRoomArea(true);
				area.setProvinceCode(room.getProvinceCode());
				area.setProviceName(room.getProvinceName());
				area.setCityCode(room.getCityCode());
				area.setCityName(room.getCityName());
				area.setWcode(room.getWcode());
				tmp.add(area);
			}
		}
		for (AttentionAreaBean area : tmp) {
			areaList.add(area);
		}
		renderAreas(bindContainer);

	}

	final void cancelAttention(String areaId) {
		// Asks the server to remove the follow identified by areaId; the reply goes to
		// MyAttentionCountCallback.
		HashMap<String, Object> params = new HashMap<String, Object>(2);
		params.put("keyId", areaId);
		params.put("style", "0");
		netAction.request(
				"https://api.example/ehome/app/version2-2/removeAttention.do",
				String.class, params, "",
				new MyAttentionCountCallback(this));
	}

	@Override
	public void onClick(View v) {

		/* 查看其他小区列表 */
		Bundle extras = new Bundle();
		extras.putString(Intent.EXTRA_TEXT, "0");
		ActivityNavigator.startActivity(this, SelectAttentionCommunityActivity.class,
				extras);
	}
}
