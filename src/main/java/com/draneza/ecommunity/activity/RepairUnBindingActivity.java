/*
 * Collects a repair request: a room picked through fragments in fl_content, a contact name and
 * phone prefilled from the session, an appointment time, up to three photos held in the shared
 * PhotoCache, a text description and an optional MP3 voice note. The touch listener on the record
 * button drives startRecording and stopRecording, which share remainingMillis with the timer task.
 * The recorded file is played back from RecordConfig.recordDir and sent by uploadRecord.
 * Submitting runs validateInput and then asks for login, submits directly when verified, or
 * switches to the user-rooms fragment, whose own check leads to commitRepair(false). commitRepair
 * shows a loading dialog and runs SubmitRepairTask on a new thread.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.RepairGridAdapter;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.GetUserRoomsFragment;
import com.draneza.ecommunity.fragment.SelectRoomFragment;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.RecordDialog;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.WordCountEditText;
import com.example.mp3encodedemo.Mp3Recorder;
import com.example.mp3encodedemo.RecordConfig;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * 维修报修页面
 */
public class RepairUnBindingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the camera intent. takePhoto starts the camera with the literal 0 and
     * onActivityResult matches case 0, so all three values must stay equal.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;

    /**
     * When true, a logged-in submit goes straight to commitRepair(true); when false it first
     * switches to the user-rooms list.
     */
    boolean verified = false;

    /**
     * Form container whose visibility picks the commit branch: visible means the main form is
     * showing, gone means switchRoomList(true) has put the user-rooms list in front.
     */
    LinearLayout containerLayout;

    /**
     * Set only by switchRoomList(true); onClick validates through it when the form is hidden.
     */
    GetUserRoomsFragment userRoomsFragment;

    /**
     * Room picker added in initFormViews; validateInput reads its selection and room, and
     * onActivityResult forwards every result to it.
     */
    private SelectRoomFragment selectFragment;

    private GridView gridView;

    /**
     * Rebuilt on every onResume; onBackPressed leaves its delete mode before it finishes the
     * activity.
     */
    RepairGridAdapter gridAdapter;
    TitleEditText nameInput;

    TitleEditText phoneInput;

    WordCountEditText contentInput;

    TitleSpinnerBtn timeSpinner;

    Button recordButton;

    Button recordDeleteButton;
    
    /**
     * While true and uploadedVoiceUrl is still empty, validateInput refuses to submit; deleting
     * the recording clears it.
     */
    boolean voiceUploading;

    /**
     * Countdown set to 60000 by startRecording; stopRecording takes the recorded length as 60000
     * minus this value.
     */
    int remainingMillis;

    AnimationDrawable playAnimation;

    ImageView playImageView;

    View recordContainer;

    /**
     * 录音计时控件
     */
    private TextView recordTimeText;

    View recordAfterContainer;

    /**
     * Length of the last recording in ms, e.g. 45500 remaining gives 14500, shown as 14".
     */
    private int recordedMillis;

    private Button recordAfterButton;

    View recordUploadView;

    private MediaPlayer mediaPlayer;

    /**
     * Relative to RecordConfig.recordDir; recording, playback and upload all build the same path
     * from it, so they all refer to one file.
     */
    private String recordFileName = "recordFile.mp3";

    Mp3Recorder recorder;

    Handler uiHandler = new RoomRefreshHandler(this);

    /**
     * Passed to the RecordDialog each time onPrepareDialog runs.
     */
    int volumeLevel;

    /**
     * Target file of the last camera request; kept across activity recreation by
     * onSaveInstanceState and added to PhotoCache when the camera returns RESULT_OK.
     */
    private String photoPath = "";

    private FragmentManager fragmentManager;

    /**
     * Read by onPrepareDialog: below 11 the prompt shows this number, otherwise the prompt is
     * empty.
     */
    int countdownSeconds;

    /**
     * 录音计时任务
     */
    Runnable timerTask = new CountdownRunnable(this);

    /**
     * 语音文件上传完成后的URL
     */
    String uploadedVoiceUrl;
    
    /**
     * Taken from selectFragment only once name, phone and time have all passed validation.
     */
    RoomBean selectedRoom;
    /**
     * 是否提交中
     */
    boolean submitting;

    /**
     * Created by commitRepair before the submit thread starts.
     */
    Dialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_unbinding;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be set before initFormViews, which commits the SelectRoomFragment through it.
        fragmentManager = getSupportFragmentManager();

        initFormViews();
        initTitle();
        nameInput.setText(AppSession.getInstance().openPlatformUser.getCusname());
        phoneInput.setText(AppSession.getInstance().openPlatformUser.getMobileno());
        //判断是否有SD
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File f = new File(RecordConfig.recordDir);
            if (!f.isDirectory())
                f.mkdir();
        } else {
            Toast.makeText(this, "sdcard error!", Toast.LENGTH_SHORT).show();
        }
        recorder = new Mp3Recorder();
        initRecordTouch();

        // Default appointment is now plus 15 minutes, with no zero padding: at 9:50 the text ends
        // in "10:5". MONTH gets 1 added because Calendar months start at 0.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 15);
        StringBuilder sb = new StringBuilder();
        sb.append(cal.get(Calendar.YEAR)).append("-");
        sb.append(cal.get(Calendar.MONTH) + 1).append("-");
        sb.append(cal.get(Calendar.DAY_OF_MONTH)).append(" ");
        sb.append(cal.get(Calendar.HOUR_OF_DAY)).append(":");
        sb.append(cal.get(Calendar.MINUTE));
        timeSpinner.setText(sb.toString());
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id gets a RecordDialog; its prompt and volume are filled in later by
        // onPrepareDialog.
        RecordDialog dialog = new RecordDialog(this);
        dialog.build();
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (countdownSeconds < 11) {
            ((RecordDialog) dialog).setPrompt(String.format(getString(R.string.recordPrompt), countdownSeconds));
        } else {
            ((RecordDialog) dialog).setPrompt("");
        }
        ((RecordDialog) dialog).setVolume(volumeLevel);
        super.onPrepareDialog(id, dialog);
    }

    /**
     * 初始化控件
     */
    private void initFormViews() {
        // Binds the form views and registers this activity for clicks. It then adds
        // SelectRoomFragment under its class-name tag, which switchRoomList later uses to find it.
        nameInput = (TitleEditText) findViewById(R.id.name);

        phoneInput = (TitleEditText) findViewById(R.id.phone);

        contentInput = (WordCountEditText) findViewById(R.id.content);

        containerLayout = (LinearLayout) findViewById(R.id.container);
        gridView = (GridView) findViewById(R.id.grid_view);

        recordContainer = findViewById(R.id.record_container);
        recordAfterContainer = findViewById(R.id.record_after_container);
        recordUploadView = findViewById(R.id.record_upload);
        recordButton = (Button) findViewById(R.id.record_btn);
        recordAfterButton = (Button) findViewById(R.id.record_after_btn);
        recordDeleteButton = (Button) findViewById(R.id.record_delete_btn);

        recordTimeText = (TextView) findViewById(R.id.record_time);
        playImageView = (ImageView) findViewById(R.id.play_video);
        playImageView.setImageResource(R.drawable.play_record3);
        timeSpinner = (TitleSpinnerBtn) findViewById(R.id.time);

        recordDeleteButton.setOnClickListener(this);
        recordAfterButton.setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
        timeSpinner.setOnClickListener(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        selectFragment = new SelectRoomFragment();
        transaction.add(R.id.fl_content, selectFragment, SelectRoomFragment.class.getName());
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new adapter is built and refreshed on every resume, including on return from the
        // camera or the album picker.
        initGridView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback and restores the idle icon, and removes the timer so the countdown does
        // not keep running while the screen is hidden.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            playAnimation.stop();
            playImageView.setImageResource(R.drawable.play_record3);
        }
        uiHandler.removeCallbacks(timerTask);
    }

    @Override
    public void onBackPressed() {
        // The first back press only leaves photo delete mode. A later one clears the shared
        // PhotoCache so the next repair form starts with no photos.
        if (gridAdapter.isDeleteMode()) {
            gridAdapter.setDeleteMode(false);
            gridAdapter.notifyDataSetChanged();
        } else {
            PhotoCache.clear();
            finish();
        }
    }

    /**
     * 注册事件监听
     */
    private void initTitle() {
        titleView.setTitle(getString(R.string.repair));
        titleView.setBackListener(new BackClickListener(this));
    }

    /**
     * 切换房产列表
     *
     * @param showUserRooms 是否显示用户房产列表
     */
    void switchRoomList(boolean showUserRooms) {
        // Shows one of two fragments in fl_content and hides the other, both found by class-name
        // tag. A fragment is added only when its tag is not found. The form container is hidden
        // exactly while the user-rooms list shows.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (showUserRooms) {
            containerLayout.setVisibility(View.GONE);
            Fragment selectRoomFragment = fragmentManager.findFragmentByTag(SelectRoomFragment.class.getName());
            if (selectRoomFragment != null) {
                transaction.hide(selectRoomFragment);
            }
            Fragment getUserRoomsFragment = fragmentManager.findFragmentByTag(GetUserRoomsFragment.class.getName());
            if (getUserRoomsFragment == null) {
                getUserRoomsFragment = new GetUserRoomsFragment();
                transaction.add(R.id.fl_content, getUserRoomsFragment, GetUserRoomsFragment.class.getName());
            } else {
                transaction.show(getUserRoomsFragment);
            }
            userRoomsFragment = (GetUserRoomsFragment) getUserRoomsFragment;
        } else {
            containerLayout.setVisibility(View.VISIBLE);
            Fragment getUserRoomsFragment = fragmentManager.findFragmentByTag(GetUserRoomsFragment.class.getName());
            if (getUserRoomsFragment != null) {
                transaction.hide(getUserRoomsFragment);
            }
            Fragment selectRoomFragment = fragmentManager.findFragmentByTag(SelectRoomFragment.class.getName());
            if (selectRoomFragment == null) {
                transaction.add(R.id.fl_content, new SelectRoomFragment(), SelectRoomFragment.class.getName());
            } else {
                transaction.show(selectRoomFragment);
            }
        }
        transaction.commit();
    }

    ///////照片相关代码//////////////////////////////////////////////////////////////////////////////////////

    /**
     * 初始化gridView
     */
    private void initGridView() {
        // The transparent selector hides the grid's default press highlight. Item clicks open the
        // photo sheet path and long clicks go to ItemLongClickListener.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new RepairGridAdapter(this);
        gridAdapter.refresh();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AddImageItemClickListener(this));
        gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * 底部菜单
     **/
    final void showPhotoSheet() {
        // Two entries, camera and album, each handled by its own listener; the sheet can be
        // dismissed by tapping outside it.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setTitle(getString(R.string.pleaseSelect))
                .setCancelable(true).setCanceledOnTouchOutside(true);
        dialog.addSheetItem(getString(R.string.takePhone), ActionSheetDialog.SheetItemColor.Blue, new GestureLockCloseListener(this));
        dialog.addSheetItem(getString(R.string.selectFromPhone), ActionSheetDialog.SheetItemColor.Blue, new GesturePhotoListener(this));
        dialog.show();
    }

    public void takePhoto() {
        // Uses the root of external storage when it is mounted, else the app cache directory. A
        // random UUID name keeps each shot from overwriting an earlier one.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            imageFile = Environment.getExternalStorageDirectory();
        } else {
            imageFile = getCacheDir();
        }
        // Stored before the camera starts, because the result intent is not read for the path;
        // onActivityResult uses this field.
        photoPath = imageFile + "/" + UUID.randomUUID() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may cause this activity to be recreated, so the pending path must survive
        // here.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String savedPath = savedInstanceState.getString("photoPath");
        if (savedPath != null) {
            photoPath = savedPath;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 0:
            // Only request 0 is handled. A shot is kept only when fewer than 3 photos are cached
            // and the camera returned RESULT_OK, so a cancelled capture leaves PhotoCache
            // unchanged.
            if (PhotoCache.photoPaths.size() < 3 && resultCode == RESULT_OK) {
                PhotoCache.photoPaths.add(photoPath);
            }
            break;

        default:
            break;
        }

        // Every result, whatever its request code, is also passed to the room fragment.
        selectFragment.onActivityResult(requestCode, resultCode, data);
    }

    ///////报修相关代码//////////////////////////////////////////////////////////////////////////////////////
    /**
     * 验证输入
     */
    private boolean validateInput() {
    	// Checks run in a fixed order and stop at the first failure with a toast: room selected,
    	// name non-empty, phone valid, time set, time later than now. Then either a voice upload
    	// is still pending, or text, voice URL and photos are all empty. For example, empty text,
    	// no voice URL and no photos show "at least one of the three".
    	boolean result = false;
        if (selectFragment.checkSelection()) {
            if (TextUtils.isEmpty(nameInput.getText())) {
            	DialogUtil.showToast(getString(R.string.pleaseInputUserName));
            	return result;
            } else if (StringUtil.isValidPhone(phoneInput.getText())) {
            	if(TextUtils.isEmpty(timeSpinner.getText())){
            		DialogUtil.showToast("请选择预约时间");
            		return result;
            	}else if(StringUtil.isNotLater(TextFormatUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"), timeSpinner.getText())){
            		DialogUtil.showToast("预约时间必须晚于当前时间");
            		return result;
            	}else{
            		selectedRoom = selectFragment.getRoomBean();
            	}
            } else {
            	DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
            	return result;
            }
        } else {
            return result;
        }
        if (voiceUploading && TextUtils.isEmpty(uploadedVoiceUrl)) {
        	DialogUtil.showToast("语音文件正在上传，请稍后提交");
		}else if(TextUtils.isEmpty(contentInput.getText().toString()) && TextUtils.isEmpty(uploadedVoiceUrl) && PhotoCache.photoPaths.size() == 0){
			DialogUtil.showToast("图片、语音、描述三者至少有一个");
		}else{
            result = true;
		}
        return result;
    }

    /**
     * 提交报修信息
     */
    private void commitRepair(boolean loggedIn) {
        // The loading dialog and the GestureLock flag are set on the UI thread before the submit
        // task runs on its own thread; loggedIn is passed through to the task.
        loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.commitRepairing));
        GestureLock.openGestureLock = true;
    	new Thread(new SubmitRepairTask(this,loggedIn)).start();
    }

    ///////语音相关代码//////////////////////////////////////////////////////////////////////////////

    /**
     * 初始化录音监听
     */
    private void initRecordTouch() {
        recordButton.setOnTouchListener(new RepairUnBindingRecordTouchListener(this));
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // isFastClick drops rapid repeat taps before any branch runs.
        if (!ViewUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.commit:
                    // True when the form is showing or a submit is in progress; the inner check
                    // then returns at once while submitting. Otherwise the user-rooms list is in
                    // front and its own validation gates commitRepair(false).
                    if (containerLayout.getVisibility() == View.VISIBLE || submitting) {
                    	if (!validateInput() || submitting) {
                    		return;
                    	}
                    	// Order matters: login comes before the verified check, so an unverified
                    	// user who is not logged in is sent to login, not to the rooms list.
                    	if (!AppSession.getInstance().isLoggedIn()) {
                    		// A user who is not logged in must log in first, and the callback
                    		// continues the submit.
                    		login(new RepairTaskCallback(this));
						}else if (verified) {
							commitRepair(true);
						}else {
							 switchRoomList(true);
						}
                    }else{
                    	if (userRoomsFragment.validateInput()) {
							commitRepair(false);
						}
                    }
                    break;
                case R.id.time:
                    DialogUtil.showArrangeTimePicker(this, timeSpinner);
                    break;
                case R.id.record_after_btn:// 播放录音
                    // Toggles playback. A player that exists is reset so setDataSource can be
                    // called again. prepare runs synchronously, and the completion listener
                    // handles the end of playback.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {// 正在播放
                        mediaPlayer.stop();
                        playAnimation.stop();
                        playImageView.setImageResource(R.drawable.play_record3);
                    } else {
                        playImageView.setImageResource(R.drawable.play_video);
                        playAnimation = (AnimationDrawable) playImageView.getDrawable();
                        playAnimation.start();

                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.reset();
                            else {
                                mediaPlayer = new MediaPlayer();
                            }
                            String path = RecordConfig.recordDir + recordFileName;
                            mediaPlayer.setOnCompletionListener(new UnbindRecordCompletionListener(this)); // 设置语音播放的监听
                            mediaPlayer.setDataSource(path);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case R.id.record_delete_btn: // 删除录音
                    // Clearing the URL and the upload flag means validateInput no longer waits for
                    // a voice upload; the record controls return to their idle state.
                    uploadedVoiceUrl = "";
                    recordContainer.setVisibility(View.VISIBLE);
                    recordAfterContainer.setVisibility(View.GONE);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    voiceUploading = false;
                    break;
            }
        }
    }

    final void uploadRecord() {
        // Sends the recording as the multipart field recordFile; UploadResponseCallback handles
        // the reply.
        String name = RecordConfig.recordDir + recordFileName;
        File file = new File(name);
        // 上传语音文件
        OkHttpUtils.post().addFile("recordFile", "recordFile.mp3", file)
                .url("https://upload.example/ehome/upload/uploadFileAll.do")
                .build()
                .execute(new UploadResponseCallback(this));
    }

    /**
     * 开始录音
     */
    final void startRecording() {
        // Recording is capped at 60000 ms; the first timer tick comes after 100 ms.
        remainingMillis = 60000;
        recorder.start(recordFileName);
        uiHandler.postDelayed(timerTask, 100);
    }

    /**
     * 停止录音
     */
    final void stopRecording() {
        recorder.stop();
        // Recorded length in ms, e.g. 60000 − 45500 = 14500.
        recordedMillis = 60000 - remainingMillis;
        uiHandler.removeCallbacks(timerTask);
        // A recording under one second is dropped and the record button shown again.
        if (recordedMillis < 1000) {
            recordContainer.setVisibility(View.VISIBLE);
            recordAfterContainer.setVisibility(View.GONE);
            DialogUtil.showToast("时间不能少于1秒哟");
        } else {
            recordContainer.setVisibility(View.GONE);
            recordAfterContainer.setVisibility(View.VISIBLE);
            recordDeleteButton.setVisibility(View.GONE);
            recordUploadView.setVisibility(View.VISIBLE);
            // Integer division truncates, so any length from 59000 to 59999 ms would read 59"; it
            // is shown as 60" instead.
            if (recordedMillis / 1000 == 59) {
                recordTimeText.setText("60\"");
            } else
                recordTimeText.setText(recordedMillis / 1000 + "\"");

            updateRecordWidth();
            uiHandler.postDelayed(new RefreshRunnable(this), 500);
        }
    }

    /**
     * 按录音时长设置播放按钮宽度，最小为120
     */
    private void updateRecordWidth() {
        // The width scales with recording length over the space left after 160 dp. At 1080 px wide
        // and 3 px per dp that space is 600 px, so 14500 ms gives 145 px. 5000 ms would give 50
        // px, which is raised to the 120 px minimum.
        float totalwidth = (DisplayUtil.getScreenWidth(this) - DisplayUtil.dpToPx(this, 160));
        float onevidth = (totalwidth / 60000.0F);
        float currentWidth = (onevidth * recordedMillis);
        currentWidth = currentWidth < 120 ? 120 : currentWidth;
        recordAfterButton.getLayoutParams().width = (int) currentWidth;
    }
}
