/*
 * Shows the detail of one message whose kind comes from the title extra, which must be one of
 * three title strings: area notice, in-site letter or bank notice. Both doInit and onNewIntent
 * read the title, message id and room from the intent, then call getMessageDetail.
 * getMessageDetail picks an endpoint by title, posts the id, and on success parses the response's
 * "data" object into a MessageCropBean or a MessageBank. That result is mapped into a
 * MessageDetailBean, and initView fills the TextViews from it and decides whether the third and
 * fourth lines and the title-bar contact button appear.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MessageBank;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.bean.MessageDetailBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.draneza.ecommunity.util.net.ActionListener;
import com.draneza.ecommunity.util.net.BaseResult;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

	@ViewInject(R.id.tv_descFirst)
	TextView descFirst;
	@ViewInject(R.id.tv_descSecond)
	TextView descSecond;
	@ViewInject(R.id.tv_descThird)
	TextView descThird;
	@ViewInject(R.id.tv_descFourth)
	TextView descFourth;
	@ViewInject(R.id.tv_title)
	TextView title;
	@ViewInject(R.id.tv_content)
	TextView content;

	/**
	 * Labels the title bar and also selects both the endpoint and the parsing branch, so it has to
	 * match one of the three compared strings.
	 */
	String titleName;
	private String msgId;
	/**
	 * Filled from an area-notice response and read later by the contact button, which uses the
	 * room's area instead whenever a room was passed.
	 */
	String areaId;
	/**
	 * Read from the template extra; supplies the room line of an in-site letter and the contact
	 * button's area.
	 */
	RoomBean currentRoom;

	@Override
	protected int getContentView() {
		return R.layout.activity_message_detail;
	}

	@Override
	protected void doInit(Bundle savedInstanceState) {
		Intent intent = getIntent();
		titleName = intent.getStringExtra(Intent.EXTRA_TITLE);
		msgId = intent.getStringExtra(Intent.EXTRA_TEXT);
		currentRoom = (RoomBean) intent.getSerializableExtra(Intent.EXTRA_TEMPLATE);
		titleView.setTitle(titleName);
		getMessageDetail();
	}

	private void getMessageDetail() {
		Map<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("id", msgId);
		String url = null;
		if ("物管公告".equals(titleName)) {
			url = "https://e.boc.cn/ehome/app/version2-2/getAreaNoticeById.do";
		} else if("站内信".equals(titleName)) {
			url = "https://e.boc.cn/ehome/app/version2-2/getMessageById.do";
		} else if("银行公告".equals(titleName)) {
			url = "https://e.boc.cn/ehome/app/version2-2/getBankNoticeById.do";
		} else {
			// Any other title returns before sending, so no request is made and the views keep
			// their layout state.
			return;
		}
		action.sendRequest(url, String.class, parameter, this, new ActionListener<String>() {

			protected void onSuccess(BaseResult<String> result) {
				MessageCropBean messageCropBean;
				MessageDetailBean messageDetailBean = new MessageDetailBean();
				// titleName is read again when the response arrives, so a new intent that changed
				// it in the meantime selects the branch for the new title.
				if ("物管公告".equals(titleName)) {
					try {
						messageCropBean = JSONUtil.load(MessageCropBean.class,
								new JSONObject(result.getData()).getJSONObject("data"));
					} catch (JSONException e) {
						// A malformed body or a missing "data" object leaves the bean null, which
						// routes to the error layout below with a message for this kind.
						messageCropBean = null;
						e.printStackTrace();
					}
					if (messageCropBean == null) {
						switchLayout(303030, "物管公告获取失败，请稍后再试");
						return;
					}
					// Kept so the contact button can open the area's channel when no room came
					// with the intent.
					areaId = messageCropBean.getAreaId();
					messageDetailBean.setDescFirst("小区:" + messageCropBean.getAreaName());
					messageDetailBean.setDescSecond("时间:" + messageCropBean.getTime());
					messageDetailBean.setSubTitle(messageCropBean.getTitle());
					messageDetailBean.setContent(messageCropBean.getContent());
				} else if("站内信".equals(titleName)) {
					try {
						messageCropBean = JSONUtil.load(MessageCropBean.class,
								new JSONObject(result.getData()).getJSONObject("data"));
					} catch (JSONException e) {
						messageCropBean = null;
						e.printStackTrace();
					}
					if (messageCropBean == null) {
						switchLayout(303030, "站内信获取失败，请稍后再试");
						return;
					}
					messageDetailBean.setDescFirst("房间:" + currentRoom.getRoomAddress());
					messageDetailBean.setDescSecond("时间:" + messageCropBean.getTime());
					messageDetailBean.setSubTitle(messageCropBean.getTitle());
					messageDetailBean.setContent(messageCropBean.getContent());
				} else if("银行公告".equals(titleName)) {
					MessageBank messageBank = null;
					try {
						messageBank = JSONUtil.load(MessageBank.class,
								new JSONObject(result.getData()).getJSONObject("data"));
					} catch (JSONException e) {
						messageBank = null;
						e.printStackTrace();
					}
					if (messageBank == null) {
						switchLayout(303030, "银行公告获取失败，请稍后再试");
						return;
					}
					// Only this branch sets the third and fourth lines; initView relies on an
					// empty third line to recognise the other two kinds.
					messageDetailBean.setDescFirst("银行机构:" + messageBank.getBranchName());
					messageDetailBean.setDescSecond("客户经理:" + messageBank.getBranchPerson());
					messageDetailBean.setDescThird("联系电话:" + messageBank.getBranchPhone());
					messageDetailBean.setDescFourth("时间日期:" + messageBank.getCreateTime());
					messageDetailBean.setSubTitle(messageBank.getTitle());
					messageDetailBean.setContent(messageBank.getContent());
				}
				initView(messageDetailBean);
			};

		});
	}

	final void initView(MessageDetailBean messageDetailBean) {
		descFirst.setText(messageDetailBean.getDescFirst());
		descSecond.setText(messageDetailBean.getDescSecond());
		// The area-notice and letter branches never set the third line, so for them lines three
		// and four are hidden and a contact button is added; bank notices show both lines and
		// clear the right-side text.
		if (ValidateUtils.isEmptyStr(messageDetailBean.getDescThird())) {
			descThird.setVisibility(View.GONE);
			descFourth.setVisibility(View.GONE);
			// 非银行公告时在标题栏右侧提供联系物管入口
			titleView.enableRightTextView("联系物管", new View.OnClickListener() {

				public void onClick(View v) {
					Bundle bundle = new Bundle();
					if (currentRoom != null) {
						// Evaluated at click time, so a room from the latest intent overrides the
						// area stored from an area notice.
						areaId = currentRoom.getAreaId();
					}
					bundle.putString(Intent.EXTRA_TEXT, areaId);
					ActivityUtil.startActivity(MessageDetailActivity.this, CommunityContentCanalActivity.class, bundle);
				}
			});
		} else {
			descThird.setText(messageDetailBean.getDescThird());
			descFourth.setText(messageDetailBean.getDescFourth());
			descThird.setVisibility(View.VISIBLE);
			descFourth.setVisibility(View.VISIBLE);
			titleView.setRightText(null, null);
		}
		if (ValidateUtils.isEmptyStr(messageDetailBean.getDescFirst())) {
			descFirst.setVisibility(View.GONE);
		} else {
			descFirst.setVisibility(View.VISIBLE);
		}
		title.setText(messageDetailBean.getSubTitle());
		// Content is rendered as HTML through StringUtil.fromHtml instead of being set as plain
		// text.
		content.setText(StringUtil.fromHtml(messageDetailBean.getContent()));
	}

	/**
	 * Runs when this instance receives a new intent; it repeats doInit's reads so the screen
	 * reloads for the new message.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		titleName = intent.getStringExtra(Intent.EXTRA_TITLE);
		msgId = intent.getStringExtra(Intent.EXTRA_TEXT);
		currentRoom = (RoomBean) intent.getSerializableExtra(Intent.EXTRA_TEMPLATE);
		titleView.setTitle(titleName);
		getMessageDetail();
	}

}
