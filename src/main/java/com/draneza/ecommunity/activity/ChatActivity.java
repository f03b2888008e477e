/*
 * Shows one reply thread as a chat list and lets the user send new replies with text and faces.
 * initData reads the LeaveMessageParamsBean extra, and its info id, module flag and room id go
 * into both the list request and every send. A send posts the text and appends a local CommentBean
 * at once, without waiting for the server. A layout listener, attached only between onResume and
 * onPause, watches the base layout's bottom edge to tell when the soft keyboard opens or closes.
 * toggleFace reads that flag to hide the keyboard when the face panel opens.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ChatMsgAdapter;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.bean.params.LeaveMessageParamsBean;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.chartface.ChartFaceView;

import java.util.HashMap;

public class ChatActivity extends BaseListActivity implements View.OnClickListener, View.OnLayoutChangeListener
{
    ChartFaceView faceView;
    Button sendButton;
    private EditText inputEdit;
    private LeaveMessageParamsBean params;
    private View baseLayout;
    private Handler handler;
    /**
     * Set and cleared only by onLayoutChange, so it is not updated while the screen is paused.
     */
    private boolean keyboardShown;
    private int screenHeight = 0;// 屏幕高度
    /**
     * One third of the screen height, set in initData; a change of the bottom edge larger than
     * this counts as the keyboard.
     */
    private int keyboardThreshold = 0;// 键盘阀值
    ChatMsgAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initViews() {
        super.initViews();
        baseLayout = findViewById(R.id.base_linearLayout);
        faceView = (ChartFaceView) findViewById(R.id.chart_face);
        inputEdit = (EditText) findViewById(R.id.edit);
        sendButton = (Button) findViewById(R.id.btn_send);

        //表情输入框配置
        faceView.bindEditText(inputEdit);

        //监听
        inputEdit.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Starts disabled, and onClick checks isEnabled again before sending.
        sendButton.setEnabled(false);
        findViewById(R.id.btn_face).setOnClickListener(this);
        inputEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 屏幕高度
        // For example, a 1920 px screen gives 640 px, so a 300 px resize of the layout does not
        // count as the keyboard.
        keyboardThreshold = screenHeight / 3;// 虚拟键盘高度阀值，超过一定高度

        // Pulling is off and loadData asks for up to 500 items, so one request fills the whole
        // thread.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);

        // Every request reads from params, so a missing extra fails on the next line.
        params = (LeaveMessageParamsBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        titleView.setTitle(params.getNickName());
        adapter = new ChatMsgAdapter(this);
        //将新添加的消息置于最底部
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        listView.setDivider(null);
        listView.setAdapter(adapter);
        loadData(true, false);
    }

    //增加聊天条数
    private void initListView() {
        // Sends the typed text as a reply and appends it to the list. The request has a null
        // callback, so the server's answer is never read and the local message is added either
        // way.
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("infoId", params.getInfoId());
        params1.put("irId", "");
        params1.put("isReplyMain", "Y");
        params1.put("replyContent", inputEdit.getText().toString());
        params1.put("moduleFlag", params.getModuleFlag());
        params1.put("roomId", params.getIrId());
        netAction.request("https://app.example/ehome/app/version2-4/addPublicInfoReply.do", String.class, params1, "", null);

        CommentBean commentBean = new CommentBean();
        // The text is read again here, before the field is cleared on the next line; clearing it
        // first would add an empty message.
        commentBean.setReplyContent(inputEdit.getText().toString());
        inputEdit.setText("");
        commentBean.setFaceUrl(AppSession.getInstance().ecommunityUser.getFace());
        commentBean.setReplyedPersonType("0");
        commentBean.setCreateTime(TextFormatUtil.getCurrentTime());
        adapter.addMessage(commentBean);
    }

    @Override
    protected void loadData(boolean showProgressDialog, boolean incrementPage) {
        HashMap<String, Object> params1 = new HashMap<>();
        // pageInfo.page is sent as it is, and neither argument of this method is used.
        params1.put("page", pageInfo.page);
        params1.put("pageSize", 500);
        params1.put("infoId", params.getInfoId());
        params1.put("moduleFlag", params.getModuleFlag());
        params1.put("roomId", params.getIrId());
        netAction.request("https://app.example/ehome/app/version2-4/getPublicInfoReplyList.do", CommentBean.class, params1, "", new ChatCommentCallback(this));
    }

    private TextWatcher textWatcher = new ChatInputWatcher(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_face:
                toggleFace();
                break;
            case R.id.edit:
                // Tapping into the input hides the face panel if it is showing.
                if (faceView.getVisibility() == View.VISIBLE) {
                    faceView.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_send:
                // Both the enabled state and non-empty text are needed, so blank input never
                // sends.
                if (sendButton.isEnabled() && !TextUtils.isEmpty(inputEdit.getText())) {
                    initListView();
                }
                break;
        }
    }

    private void toggleFace() {
        if (faceView.getVisibility() != View.VISIBLE) {
            faceView.setVisibility(View.VISIBLE);
            // The keyboard is hidden only when onLayoutChange has marked it as open.
            if (keyboardShown) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                ViewUtil.hideKeyboard(baseLayout.getWindowToken(), imm);
            }
        } else {
            faceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be nonzero, which skips the first layout pass. Example: with a
        // threshold of 640, a bottom going from 1800 to 1000 shrinks by 800, so the keyboard is
        // marked shown; going from 1000 back to 1800 clears the flag.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            if (handler == null) {
                // Created on the first keyboard opening and reused after that.
                handler = new Handler();
            }

            // Posted 50 ms later instead of running inside the layout callback.
            handler.postDelayed(new HideProgressTask(this), 50);
            keyboardShown = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            keyboardShown = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so repeated resumes never add the listener twice.
        baseLayout.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        baseLayout.removeOnLayoutChangeListener(this);

    }
}
