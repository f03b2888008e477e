/*
 * Lists either area notices or in-box messages for one room, depending on type: "gongGao" uses the
 * notice-list endpoint and any other value uses the message-list endpoint. Each request carries
 * the room's id, flag and area id plus the page, and MessageCropCallback handles the reply. The
 * list reloads from page 0 after each pause and resume, and when changeRoom swaps the room.
 * Tapping an unread message marks it read locally, lowers a shared counter in TabFirstFragment and
 * opens MessageDetailActivity.
 */
package com.draneza.ecommunity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.message.MessageDetailActivity;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.bean.PageInfo;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public class MessageCropFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * "gongGao" selects notices; every other value selects in-box messages. This choice drives the
     * URL, the detail title, the empty hint and which counter drops.
     */
    String type;
    /**
     * Must be non-null before requestPage runs, which reads its ids directly.
     */
    RoomBean room;
    BaseListAdapter<MessageCropBean> messageAdapter;

    /**
     * newInstance wraps this constructor. type and room are not put into the arguments, so only
     * these fields hold them.
     */
    public MessageCropFragment(String type, RoomBean room) {
        this.type = type;
        this.room = room;
    }

    @Override
    protected void initData() {
        initListView();
        listView.setOnItemClickListener(this);
        requestPage(true, false);
    }

    /**
     * Set by onPause so that the next onResume knows the fragment is returning rather than
     * appearing for the first time.
     */
    private boolean paused;

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            // A fresh PageInfo(0, 10) restarts paging at page 0 with 10 items per page, and append
            // false replaces the list from the top.
            pageInfo = new PageInfo(0, 10);
            requestPage(true, false);
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    private void initListView() {
        messageAdapter = new MessageCropAdapter(this, activity.getApplicationContext(), R.layout.item_message_crop);
        listView.setAdapter(messageAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.listview_page_layout;
    }

    public static MessageCropFragment newInstance(String type, RoomBean room) {
        MessageCropFragment fragment = new MessageCropFragment(type, room);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void requestPage(boolean showDialog, boolean append) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("roomId", room.getRoomId());
        params.put("flag", room.getFlag());
        params.put("areaId", room.getAreaId());
        params.put("page", pageInfo.getPage());
        params.put("pageSize", pageInfo.pageSize);
        String url = "https://app.example/ehome/app/version2-2/getAreaNoticeList.do";
        // The notice URL is the default. It is replaced for any type other than "gongGao",
        // including null.
        if (!"gongGao".equals(type)) {
            url = "https://app.example/ehome/app/version2-4/getMessageList.do";
        }
        requestAction.requestList(
                url, MessageCropBean.class, params, this, showDialog,
                new MessageCropCallback(this, append));
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageCropBean message = (MessageCropBean) parent.getAdapter().getItem(position);
        // Only an unread message (state not "Y") lowers a static badge counter: noticeCount for
        // notices, stationLetterCount otherwise. Marking it "Y" locally stops a second tap from
        // counting it again.
        if (!"Y".equals(message.getState())) {
            message.setState("Y");
            messageAdapter.notifyDataSetChanged();
            if ("gongGao".equals(type)) {
                TabFirstFragment.noticeCount--;
            }
            else {
                TabFirstFragment.stationLetterCount--;
            }
        }

        Bundle bundle = new Bundle();
        // The room goes under EXTRA_TEMPLATE, the message id under EXTRA_TEXT, and a title that
        // depends on type under EXTRA_TITLE.
        bundle.putSerializable(Intent.EXTRA_TEMPLATE, room);
        bundle.putString(Intent.EXTRA_TEXT, message.getId());
        if ("gongGao".equals(type)) {
            bundle.putString(Intent.EXTRA_TITLE, getString(R.string.cropMessage));
        }
        else
            bundle.putString(Intent.EXTRA_TITLE, getString(R.string.stationMessage));
        ActivityNavigator.startActivity(activity, MessageDetailActivity.class, bundle);

    }

    /**
     * Example: an empty list with type "gongGao" shows noMsg; any other type shows noInsideMsg.
     */
    final String getEmptyHint() {
        return "gongGao".equals(type) ? getString(R.string.noMsg) : getString(R.string.noInsideMsg);
    }

    /**
     * Like onResume, pageInfo is reset here, so the new room's list starts from page 0 with size 10.
     */
    public void changeRoom(RoomBean room) {
        // room must be set before the request, because requestPage reads its ids.
        this.room = room;
        pageInfo = new PageInfo(0, 10);
        requestPage(true, false);
    }
}
