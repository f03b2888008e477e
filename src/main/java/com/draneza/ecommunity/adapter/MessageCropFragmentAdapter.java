/*
 * Two-page adapter built on LeftAndRightOptionAdapter. One MessageCropFragment is for "gongGao"
 * and one for "zhanNeiXin", and both are created for the same room. The adapter keeps its own
 * references so updateCurrentRoom can pass a new room to both pages together.
 */
package com.draneza.ecommunity.adapter;

import android.support.v4.app.FragmentManager;

import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.MessageCropFragment;

/**
 * 物管消息两页：公告与站内信，同一房产
 */
public class MessageCropFragmentAdapter extends LeftAndRightOptionAdapter {
	private final MessageCropFragment noticeFragment;
	private final MessageCropFragment stationFragment;

	public MessageCropFragmentAdapter(FragmentManager fm, RoomBean room) {
		this(fm, MessageCropFragment.newInstance("gongGao", room), MessageCropFragment.newInstance("zhanNeiXin", room));
	}

	/**
	 * Java requires the call to super to come first. This private constructor lets the fragments
	 * made in the public one be both handed to super and kept in fields.
	 */
	private MessageCropFragmentAdapter(FragmentManager fm, MessageCropFragment notice, MessageCropFragment station) {
		super(fm, notice, station);
		noticeFragment = notice;
		stationFragment = station;
	}

	/** 换房产后两页都按新房产重新加载 */
	public void updateCurrentRoom(RoomBean room) {
		noticeFragment.changeRoom(room);
		stationFragment.changeRoom(room);
	}
}
