/*
 * Screen for writing a leave-message, a comment or a reply and posting it to the server. initData
 * reads a LeaveMessageParamsBean and a boolean flag from the intent. initContentEdit and initTitle
 * then pick the hint and the title from isReplyMain and that flag, and the title's send text
 * triggers submitReply through SubmitReplyClickListener. While the screen is resumed, layout
 * changes of the root view reveal when the soft keyboard opens or closes, and toggleFacePanel uses
 * this to hide the keyboard when the emoji panel opens. A LengthLimitWatcher built with this
 * activity is the text watcher, and the static computeTextLength and refreshWordCount methods are
 * its entry points for counting against maxLength.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.params.LeaveMessageParamsBean;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.chartface.ChartFaceView;

import java.util.HashMap;

/**
 * 
 * 二手留言板/我的评论/我的留言板,发布回复
 * 
 */
public class LeaveMessagePulishAndReplyActivity extends BaseActivity implements OnClickListener, OnLayoutChangeListener {
    /**
     * Root layout whose bottom edge is compared across layout changes to detect the keyboard.
     */
    private View baseLayout;
    private int screenHeight = 0;
    /**
     * Set in initData to a third of the screen height. A jump in the bottom edge larger than this
     * counts as the keyboard opening or closing; for example, a 1920-pixel screen gives 640.
     */
    private int keyboardThreshold = 0;
    /**
     * Created lazily the first time the keyboard is seen opening.
     */
    private Handler handler;
    /**
     * Set true when the keyboard is detected opening and false when it is detected closing; read
     * by toggleFacePanel.
     */
    private boolean keyboardVisible;
    
    /** 输入表情布局 */
    ChartFaceView faceView;
    /** 内容 */
    EditText contentEdit;
    /** 显示剩余字数 */
    private TextView wordCountView;
    /** 最大字数 */
    int maxLength = 140;
    /**
     * Rounded result of the most recent countChars call.
     */
    private int textLength;
    /** 2手留言板/我的评论/我的留言板传递过来的参数bean */
    private LeaveMessageParamsBean params;
    /** 调起此页面是否是二手留言板列表页面中的留言发布 */
    private boolean isLeaveMessage;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_round_reply;
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        baseLayout = findViewById(R.id.base_linearLayout);
        
        wordCountView = (TextView) findViewById(R.id.word_count);
        
        contentEdit = (EditText) findViewById(R.id.content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Screen height in pixels from the default display; it is the base for keyboard detection.
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        this.keyboardThreshold = screenHeight / 3;
        // This bean must be supplied by the caller: initTitle and initContentEdit call
        // params.getIsReplyMain() without a null check.
        params = (LeaveMessageParamsBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        // EXTRA_TEXT carries a boolean here. When it is absent the flag is false, which selects
        // the comment and reply wording.
        isLeaveMessage = getIntent().getBooleanExtra(Intent.EXTRA_TEXT, false); 
        // Both init calls read params and isLeaveMessage, so they must run after the two lines
        // above.
        initContentEdit();
        initTitle();
    }
    
    private void initTitle() {
        // Four titles: a main post with the flag gives leaveMessage, a main post without it gives
        // comment, a reply with the flag gives replayLeaveMessage, and a reply without it gives
        // replyComment.
        if("Y".equals(params.getIsReplyMain())) {
            if(isLeaveMessage) {
                titleBar.setTitle(getString(R.string.leaveMessage));
            }else {
                //评论
                titleBar.setTitle(getString(R.string.comment));
            }
        } else {
            //回复
            if(isLeaveMessage) {
                titleBar.setTitle(getString(R.string.replayLeaveMessage));
            }else{
                titleBar.setTitle(getString(R.string.replyComment));
            }
        }
        // The right-hand text in the title bar sends the reply; SubmitReplyClickListener receives
        // this activity.
        titleBar.setRightText(getString(R.string.sendMessage), new SubmitReplyClickListener(this));
    }
    
    private void initContentEdit() {
        //输入内容字数统计
        contentEdit.addTextChangedListener(textWatcher);
        // Puts the cursor after any text already in the editor.
        contentEdit.setSelection(contentEdit.length());
        // The editor height is the screen height minus 40 dp.
        contentEdit.setHeight(DisplayUtil.getScreenHeight(this) - DisplayUtil.dipToPx(this, 40.0F));
        if("Y".equals(params.getIsReplyMain())) {
            if(isLeaveMessage) {
                contentEdit.setHint(getString(R.string.writeLeaveMessage));
            } else {
                contentEdit.setHint(getString(R.string.writeComment));
            }
        }else {
            //回复某人
            contentEdit.setHint(String.format(getString(R.string.replyCommentParam), params.getNickName()));
        }
        
        faceView = (ChartFaceView) this.findViewById(R.id.chart_face);
        faceView.bindEditText(contentEdit);
        findViewById(R.id.face_btn).setOnClickListener(this);
        //容器
        findViewById(R.id.container).setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The layout listener is added here and removed in onPause, so keyboard detection runs
        // only while the screen is in front.
        baseLayout.addOnLayoutChangeListener(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        baseLayout.removeOnLayoutChangeListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.container:
            faceView.setVisibility(View.GONE);
            break;
        //表情容器和表情按钮显示
        case R.id.face_btn:
            // Tapping the face button shows or hides the emoji panel; tapping the container hides
            // it.
            this.toggleFacePanel();
            break;
        default:
            break;
        }
    }
    
    /**
     * 切换表情面板，显示时隐藏输入法
     */
    private void toggleFacePanel() {
        if (faceView.getVisibility() != View.VISIBLE) {
            faceView.setVisibility(View.VISIBLE);
            // The keyboard is hidden only if it was detected as open, so the panel and the
            // keyboard are not shown together.
            if (keyboardVisible) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                ViewUtil.hideKeyboard(baseLayout.getWindowToken(), imm);
            }
        } else {
            faceView.setVisibility(View.GONE);
        }
    }
    
    /**
     * 提交回复信息
     */
    final void submitReply() {
        // Request body: ids and isReplyMain come from the caller's bean, the typed text goes as it
        // is, and the module flag is passed through.
        HashMap<String, Object> params_ = new HashMap<String, Object>(4);
        params_.put("infoId", params.getInfoId());
        params_.put("irId", params.getIrId());
        params_.put("isReplyMain", params.getIsReplyMain());
        params_.put("replyContent", contentEdit.getText().toString());
        params_.put("moduleFlag", params.getModuleFlag());
        // The sendingMessage text is passed as the progress message, and ReplySubmitCallback
        // receives the result.
        httpClient.requestWithProgress("https://app.example/ehome/app/version2-4/addPublicInfoReply.do", String.class, params_, getString(R.string.sendingMessage), new ReplySubmitCallback(this));
    }
    
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        // Keyboard opening means the root's bottom rose by more than the threshold. For example,
        // with a threshold of 600, a bottom going from 1800 to 1000 is a change of 800, which is
        // more than 600. A zero bottom on either side is ignored.
        if(oldBottom != 0 && bottom!=0 && (oldBottom - bottom > keyboardThreshold)){
            if(handler == null) {
                handler = new Handler();
            }
            // HideViewRunnable is posted 50 ms later instead of being run inside the layout pass.
            handler.postDelayed(new HideViewRunnable(this), 50L);
            keyboardVisible = true;
        }else if(oldBottom != 0 && bottom !=0 && (bottom - oldBottom > keyboardThreshold)){
            keyboardVisible = false;
        }
    }
    
    /** 供输入监听器调用 */
    static long computeTextLength(LeaveMessagePulishAndReplyActivity activity, CharSequence sequence) {
        return activity.countChars(sequence);
    }

    /**
     * Chars from 1 to 126 count as half and every other char counts as one, and the sum is
     * rounded. For example, "ab中" gives 0.5 + 0.5 + 1 = 2, and "a" gives 0.5, which Math.round
     * turns into 1.
     */
    long countChars(CharSequence chars) {
        double count = 0;
        for (int i = 0; i < chars.length(); i++) {
            char c = chars.charAt(i);
            // Chinese chars take as two
            if (c > 0 && c < 127) {
                count += 0.5;
            } else {
                count += 1;
            }
        }
        // The rounded value is also stored in textLength as a side effect.
        textLength = (int) Math.round(count);
        return textLength;
    }
    
    /**
     * Field initializers run when the object is constructed, before initData, so the watcher
     * already exists when initContentEdit registers it.
     */
    TextWatcher textWatcher = new LengthLimitWatcher(this); 

    /** 供输入监听器调用 */
    static void refreshWordCount(LeaveMessagePulishAndReplyActivity activity, EditText editText) {
        activity.updateWordCount(editText);
    }

    /**
     * 显示剩余字数
     */
    void updateWordCount(EditText editText) {
        // The remaining count can go below zero. For example, 150 counted characters show
        // "-10/140".
        long remain = maxLength - getEditTextLength(editText);
        String content =String.valueOf(remain);
        wordCountView.setText(content + "/" + maxLength);
    }
    
    /**
     * 计算输入框文本的长度
     */
    private long getEditTextLength(EditText editText) {
        String content = editText.getText().toString();
        // countChars also overwrites textLength.
        long l  = countChars(content);
        return l;
    }
}
