/*
 * Screen for publishing a new friends-circle post, or for editing one passed in the intent as a
 * FriendRoundBean. initData sets up the title bar, binds the form and requests the type list. In
 * edit mode the form is filled from the bean and its images are loaded into the shared PhotoCache.
 * Camera photos reach PhotoCache through takePhoto and onActivityResult, and the grid adapter is
 * refreshed on every resume. submit filters fast clicks and invalid input, shows a loading dialog
 * and runs a PublishTask on a new thread. Keyboard detection and the half-width character counter
 * mirror those of the reply screen.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.adapter.PublishImageAdapter;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.bean.TypeBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.chartface.ChartFaceView;
import com.draneza.ecommunity.widget.chartface.EmojiParser;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 
 * 发布好友圈动态
 * 
 */
public class PublishFriendsCircleMsgActivity extends BaseActivity implements OnClickListener, OnLayoutChangeListener {

    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0x00000000;
    private GridView imageGrid; // 图片列表
    private PublishImageAdapter imageAdapter;
    ChartFaceView faceView;
    EditText contentEdit; // 内容
    /**
     * Stays null until it is assigned. showTypeDialog returns early while it is null, but
     * findTypeById and TypeSelectListener index into it directly.
     */
    List<TypeBean> typeList;
    /**
     * The chosen category. validateInput requires it, and PublishResultRunnable reads its name
     * after a successful publish.
     */
    TypeBean selectedType;
    TitleSpinnerBtn categorySpinner; // 信息分类
    //地区不可选
    private TitleEditText areaTitle;
    //编辑的时候传值
    FriendRoundBean editingBean;

    private boolean hasSavePic;
    /** 显示剩余字数*/
    private TextView wordCountView;
    /** 最大字数*/
    int maxLength = 140;
    private int textLength;

    /** 发送中的对话框*/
    Dialog progressDialog;
    /** 输入布局容器，点击可隐藏表情面板。 */
    private View containerView;
    private View baseLayout;
    private int screenHeight = 0;
    private int keyboardThreshold = 0; // 界面高度的三分之一，用于判断输入键盘是否弹出
    /**
     * Created lazily the first time the keyboard is seen opening.
     */
    private Handler handler;
    /**
     * Set from the layout changes of baseLayout and read by toggleFacePanel.
     */
    private boolean keyboardVisible;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_neighbourhood_message;
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageGrid = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        this.keyboardThreshold = screenHeight / 3;
        // EXTRA_TEXT carries the bean to edit; when it is absent, the screen makes a new post.
        editingBean = (FriendRoundBean) getIntent().getSerializableExtra(Intent.EXTRA_TEXT);
        initTitle();
        // Both calls depend on editingBean set above; bindFormViews also wires the text watcher and
        // the face panel.
        bindFormViews();
        loadTypes();
    }

    private void initTitle() {
        String buttonText = getString(R.string.sendMessage);
        // Edit mode shows the save text with the modify title; a new post shows the send text with
        // the publish title.
        if (editingBean != null) {
            buttonText = getString(R.string.save);
            titleBar.setTitle(getString(R.string.modifyFriendRound));
        } else {
            titleBar.setTitle(getString(R.string.publishMessage));
        }
        titleBar.setBackListener(new CancelClickListener(this));
        titleBar.setRightButton(buttonText, R.drawable.title_right_bg, new PublishClickListener(this));
    }

    // 校验输入
    private boolean validateInput() {
        // The type is checked before the content, so when both are missing only the type prompt
        // appears.
        if (selectedType == null) {
            DialogUtil.showToast(getString(R.string.choiceFriendRoundType));
            return false;
        } else if (TextUtils.isEmpty(contentEdit.getText())) {
            DialogUtil.showToast(getString(R.string.writeFriendRound));
            return false;
        }
        return true;
    }

    /**
     * 提交动态
     */
    final void submit() {
        //快速点击控制
        if (!ViewUtil.isFastClick() && validateInput()) {
            progressDialog = DialogUtil.showLoadingDialog(this, getString(R.string.sendingMessage));
            // Publishing runs on a plain background thread; progressDialog is kept in a
            // package-visible field so it can be reached outside this method.
            new Thread(new PublishTask(this)).start();
        }
    }

    /**
     * 找到表单的相关控件，并给TextView和EditText注册文本修改监听器
     */
    private void bindFormViews() {
        baseLayout = findViewById(R.id.base_linearLayout);
        wordCountView = (TextView) findViewById(R.id.word_count);

        containerView = findViewById(R.id.container);
        containerView.setOnClickListener(this);
        categorySpinner = (TitleSpinnerBtn) findViewById(R.id.category);
        areaTitle = (TitleEditText) findViewById(R.id.area);
        // The area field is read-only and shows the session's attention area; edit mode replaces
        // it with the bean's area name.
        areaTitle.setEnabled(false);
        areaTitle.setContentText(AppSession.getInstance().getAttentionArea().getTitle());
        contentEdit = (EditText) findViewById(R.id.content);
        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setSelection(contentEdit.length());
        faceView = (ChartFaceView) this.findViewById(R.id.chart_face);
        faceView.bindEditText(contentEdit);

        categorySpinner.setOnClickListener(this);
        findViewById(R.id.image_btn).setOnClickListener(this);
        findViewById(R.id.face_btn).setOnClickListener(this);

        if (editingBean != null) {
            areaTitle.setContentText(editingBean.getAreaName());
            categorySpinner.setSelectedText(editingBean.getTypeName());
            // A TypeBean is rebuilt from the bean's infoType and type name, so validateInput
            // passes without choosing a type again.
            selectedType = new TypeBean(editingBean.getInfoType(), editingBean.getTypeName());
            // The stored content goes through EmojiParser before it is shown, so emoji codes
            // appear as faces.
            contentEdit.setText(EmojiParser.getInstance(this).parse(this, editingBean.getContent()));
            // Each image URL is loaded asynchronously. Each PublishImageLoadCallback adds a bitmap
            // and a "-1" path to PhotoCache when its image arrives.
            for (int i = 0; i < editingBean.getImageUrls().size(); i++) {
                ImageLoader.loadBitmapForActivityWithCallback(this, editingBean.getImageUrls().get(i), new PublishImageLoadCallback(this));
            }
            // existingImageCount is set to the URL count at once, before any of those loads
            // finish.
            PhotoCache.existingImageCount =  editingBean.getImageUrls().size();
        }
        // A transparent selector removes the tap highlight from the grid items.
        imageGrid.setSelector(new ColorDrawable(0));
        imageAdapter = new PublishImageAdapter(false);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));
        contentEdit.setOnClickListener(new HideFaceViewListener(this));
    }

    /**
     * Linear search by enId using TextUtils.equals; returns null when nothing matches. typeList
     * must already be loaded, because it is read without a null check.
     */
    public TypeBean findTypeById(String enId) {
        for (int i = 0; i < this.typeList.size(); i++) {
            if (TextUtils.equals(enId, typeList.get(i).getEnId())) {
                return typeList.get(i);
            }
        }
        return null;
    }

    @Override
    public void onClick(View childView) {
        switch (childView.getId()) {
        case R.id.container:
            faceView.setVisibility(View.GONE);
            break;
        case R.id.face_btn:
            toggleFacePanel();
            break;
        case R.id.category:
            showTypeDialog(new TypeSelectListener(this));
            break;
        case R.id.image_btn:
            showImageChooser();
            break;
        default:
            break;
        }
    }

    private void showTypeDialog(ActionSheetDialog.OnSheetItemClickListener listener) {
        // While the type list has not been loaded, tapping the category does nothing.
        if (typeList == null) {
            return;
        }
        ActionSheetDialog typeDialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.choiceType)).setCancelable(true).setCanceledOnTouchOutside(true);
        for (TypeBean temp : typeList) {

            // Sheet items follow typeList order, and TypeSelectListener reads typeList at
            // whichButton - 1, so the two orders must stay aligned.
            typeDialog.addSheetItem(temp.getName(), ActionSheetDialog.SheetItemColor.Blue, listener);
        }
        typeDialog.show();
    }

    /**
     * 显示拍照的选择菜单
     */
    final void showImageChooser() {
        ActionSheetDialog imageDialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.choice)).setCancelable(true).setCanceledOnTouchOutside(true);
        // The chooser offers two items: the camera, through TakePhotoListener, and picking from
        // the phone, through PhotoPickListener.
        imageDialog.addSheetItem(getString(R.string.takePhone), ActionSheetDialog.SheetItemColor.Blue, new TakePhotoListener(this));
        imageDialog.addSheetItem(getString(R.string.selectFromPhone), ActionSheetDialog.SheetItemColor.Blue, new PhotoPickListener(this));
        imageDialog.show();
    }

    /**
     * 表情与输入法切换 : 表情容器和表情按钮显示
     */
    private void toggleFacePanel() {
        if (faceView.getVisibility() != View.VISIBLE) {
            faceView.setVisibility(View.VISIBLE);
            // The keyboard is hidden only when it was detected as open, so the panel and the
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
     * 加载动态类型列表
     */
    private void loadTypes() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The type list is requested with flag "1002", and TypeListCallback receives the reply.
        String flag = "1002";
        params.put("flag", flag);
        String requestURL = "https://app.example/ehome/app/version2-3/getPublicTypesList.do";
        httpClient.request(requestURL, String.class, params, this, new TypeListCallback(this));
    }

    /**
     * The file the camera writes to; it is saved in instance state so it survives if the activity
     * is recreated while the camera runs.
     */
    private String imagePath = "";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("imagePath");
        // The field is replaced only when a path was saved, so an absent key keeps the current
        // value.
        if (savedPath != null) {
            imagePath = savedPath;
        }
    }

    /**
     * 调用相机拍照
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String sdStatus = Environment.getExternalStorageState();
        // When external storage is not mounted the photo goes into the app cache directory; either
        // way the file name is a random UUID with ".jpg".
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            imagePath = getCacheDir() + "/" + UUID.randomUUID() + ".jpg";
        } else {
            imagePath = Environment.getExternalStorageDirectory() + "/" + UUID.randomUUID() + ".jpg";
        }
        // EXTRA_OUTPUT tells the camera app which file to write, which is why onActivityResult
        // needs only imagePath and not data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    /**
     * 拍照返回后记录图片路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 照相返回
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                // The path is added only while fewer than three are cached, so a fourth photo is
                // dropped.
                if (PhotoCache.imagePaths.size() < 3 && resultCode == RESULT_OK) {
                    PhotoCache.imagePaths.add(imagePath);
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes photos added while the camera or picker was open appear
        // in the grid.
        imageAdapter.refresh();
        baseLayout.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        baseLayout.removeOnLayoutChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back clears the shared PhotoCache before finishing, so its images do not carry into the
        // next publish screen.
        PhotoCache.clear();
        finish();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,int oldBottom) {
        // The bottom rising by more than a third of the screen means the keyboard opened; a zero
        // bottom on either side is ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            if (handler == null) {
                handler = new Handler();
            }
            // HideProgressRunnable is posted 50 ms later instead of being run inside the layout
            // pass.
            handler.postDelayed(new HideProgressRunnable(this), 50L);
            keyboardVisible = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            keyboardVisible = false;
        }
    }

    /** 供输入监听器调用 */
    static long computeTextLength(PublishFriendsCircleMsgActivity activity, CharSequence sequence) {
        return activity.countChars(sequence);
    }

    /**
     * Chars from 1 to 126 count as half and all others as one, and the sum is rounded. For
     * example, "hi你好" gives 0.5 + 0.5 + 1 + 1 = 3. The result is also stored in textLength.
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
        textLength = (int) Math.round(count);
        return textLength;
    }

    /**
     * Built at construction, so it exists before bindFormViews registers it on contentEdit.
     */
    TextWatcher textWatcher = new PublishLengthLimitWatcher(this);

    /** 供输入监听器调用 */
    static void refreshWordCount(PublishFriendsCircleMsgActivity activity, EditText editText) {
        activity.updateWordCount(editText);
    }

    /**
     * 显示剩余字数
     */
    void updateWordCount(EditText editText) {
        // The remaining count goes below zero once the text passes maxLength. For example, 141
        // counted characters show "-1/140".
        long remain = maxLength - getEditTextLength(editText);
        String content = String.valueOf(remain);
        wordCountView.setText(content + "/" + maxLength);
    }

    /**
     * 计算输入框文本的长度
     */
    private long getEditTextLength(EditText editText) {
        String content = editText.getText().toString();
        long l = countChars(content);
        return l;
    }
}
