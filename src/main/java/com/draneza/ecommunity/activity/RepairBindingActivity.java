/*
 * Repair request form: it collects a room, contact name, phone, appointment time, text, up to
 * three photos and an optional voice note, then checks them and submits on a background thread. A
 * touch listener on the record button drives startRecording and stopRecording. A countdown
 * runnable on the shared handler runs in between, and stopRecording switches the UI to a playback
 * row. Photos live in the static PhotoCache.selectedPhotos, and the grid adapter is rebuilt on
 * every resume. The fields isUploading, recordFileName and isSubmitting decide whether the commit
 * button may submit.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.RepairGridAdapter;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.okhttp.OkHttpUtils;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.RecordDialog;
import com.draneza.ecommunity.widget.RoomSelectBtn;
import com.draneza.ecommunity.widget.TitleEditText;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;
import com.draneza.ecommunity.widget.WordCountEditText;
import com.example.mp3encodedemo.Mp3Recorder;
import com.example.mp3encodedemo.RecordFileConfig;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class RepairBindingActivity extends BaseActivity implements View.OnClickListener {

	TitleEditText userNameInput;
	TitleEditText phoneInput;
	WordCountEditText contentEdit;
	RoomSelectBtn roomSelect;
	TitleSpinnerBtn timeSpinner;

	RepairGridAdapter gridAdapter;
	Dialog loadingDialog;

	View recordContainer;
	private Button recordAfterBtn;
	Button recordBtn;
	Button recordDeleteBtn;
	private TextView recordTime;
	/**
	 * Blocks submission only while recordFileName is still empty; the delete button resets it to
	 * false.
	 */
	boolean isUploading;
	/**
	 * validateInput treats an empty value as no voice note, and the delete button clears it back
	 * to empty.
	 */
	String recordFileName;
	View recordUpload;
	ImageView playVideo;
	View recordAfterContainer;
	private GridView photoGrid;

	Mp3Recorder recorder;
	RoomBean room;
	/**
	 * Built on the thread that constructs the activity, so the countdown and the post-recording
	 * task run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * Milliseconds left of the 60-second limit; stopRecording takes the recorded length as 60000
	 * minus this, e.g. 45000 left gives 15000 ms.
	 */
	int remainingTime;
	/**
	 * onPrepareDialog shows the countdown prompt only while this is below 11.
	 */
	int remainingSeconds;
	AnimationDrawable playAnimation;
	/**
	 * The same name is used by every recording, for the recorder, for playback and for upload,
	 * each time joined to RecordFileConfig.recordDir.
	 */
	private String recordFileNameValue = "recordFile.mp3";
	private MediaPlayer mediaPlayer;// 播放器
	private int recordedDuration;
	int recordVolume;
	/**
	 * When true, a commit click skips submitRepair.
	 */
	boolean isSubmitting;
	private static final int REQUEST_IMAGE_CAPTURE = 0;
	private String photoPath = "";
	/**
	 * Removed both in onPause and in stopRecording so the countdown never keeps ticking once
	 * recording ends or the screen is left.
	 */
	Runnable timerRunnable = new RecordingCountdownTask(this);


	@Override
	protected int getLayoutId() {
		return R.layout.activity_repair_binding;
	}
	
	/**
	 * Ignores the id, so every managed dialog is a RecordDialog; onPrepareDialog depends on this
	 * when it casts.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		RecordDialog dialog = new RecordDialog(this);
		dialog.build();
		return dialog;
	}
	
	/**
	 * Runs each time the dialog is shown and refreshes the prompt and volume, e.g. 7 seconds left
	 * gives the formatted prompt with 7, while 11 or more gives a blank prompt.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (remainingSeconds < 11) {
			((RecordDialog) dialog).setPrompt(String.format(getString(R.string.recordPrompt), remainingSeconds));
		} else {
			((RecordDialog) dialog).setPrompt("");
		}
		((RecordDialog) dialog).setVolume(recordVolume);
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void initViews() {
		super.initViews();
		roomSelect = (RoomSelectBtn) findViewById(R.id.room_select_btn);
		userNameInput = (TitleEditText) findViewById(R.id.user_name);
		phoneInput = (TitleEditText) findViewById(R.id.phone);
		contentEdit = (WordCountEditText) findViewById(R.id.content);
		photoGrid = (GridView) findViewById(R.id.gridview);
		recordContainer = findViewById(R.id.record_container);
		recordAfterContainer = findViewById(R.id.record_after_container);
		recordUpload = findViewById(R.id.record_upload);
		recordBtn = (Button) findViewById(R.id.record_btn);
		recordAfterBtn = (Button) findViewById(R.id.record_after_btn);
		recordDeleteBtn = (Button) findViewById(R.id.record_delete_btn);
		recordTime = (TextView) findViewById(R.id.record_time);
		playVideo = (ImageView) findViewById(R.id.play_video);
		playVideo.setImageResource(R.drawable.play_record3);
		timeSpinner = (TitleSpinnerBtn) findViewById(R.id.time);

		recordDeleteBtn.setOnClickListener(this);
		recordAfterBtn.setOnClickListener(this);
		findViewById(R.id.commit).setOnClickListener(this);
		timeSpinner.setOnClickListener(this);
	}

	/**
	 * The session's default room must be non-null because its address is read at once. The record
	 * folder is created only when external storage is mounted; otherwise a toast appears, but the
	 * recorder is still built.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		initTitle();
		userNameInput.setText(AppSession.getInstance().openPlatformUser.getCusname());
		phoneInput.setText(AppSession.getInstance().openPlatformUser.getMobileno());
		room = AppSession.getInstance().boundRooms.getDefaultRoom();
		roomSelect.setText((CharSequence) room.getRoomAddress());
		roomSelect.setOnButtonClickListener(new RoomRepairClickListener(RepairBindingActivity.this));
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(RecordFileConfig.recordDir);
			if (!file.isDirectory()) {
				file.mkdir();
			}
		} else {
			Toast.makeText(this, "sdcard error!", Toast.LENGTH_SHORT).show();
		}
		recorder = new Mp3Recorder();
		setupRecordButton();
	
		// Default appointment is now plus 15 minutes; the month needs +1 because Calendar months
		// start at zero. Fields are not zero-padded, so hour 9 and minute 5 give "9:5".
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, 15);
		StringBuilder timeBuilder = new StringBuilder()
				.append(calendar.get(Calendar.YEAR)).append("-")
				.append(calendar.get(Calendar.MONTH) + 1).append("-")
				.append(calendar.get(Calendar.DATE)).append(" ")
				.append(calendar.get(Calendar.HOUR_OF_DAY)).append(":") // 用24小时制
				.append(calendar.get(Calendar.MINUTE));
		timeSpinner.setText(timeBuilder.toString());
	}
	
	/**
	 * Rebuilding the adapter on every resume lets a photo added in onActivityResult, which runs
	 * before onResume, show up in the grid.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initGridView();
	}
	
	/**
	 * Stops playback and its animation and resets the icon; playAnimation is always set before
	 * playback starts, so it is non-null here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			playAnimation.stop();
			playVideo.setImageResource(R.drawable.play_record3);
		}
		// Cancels a pending countdown tick so it cannot fire while the activity is paused.
		handler.removeCallbacks(timerRunnable);
	}

	private void initTitle() {
		titleView.setTitle(getString(R.string.repair));
		titleView.setOnBackClickListener(new RepairCancelClickListener(RepairBindingActivity.this));
	}
	
	/**
	 * A first back press only leaves photo delete mode; otherwise the static photo list is cleared
	 * so the next form starts empty.
	 */
	@Override
	public void onBackPressed() {
		if (gridAdapter.isDeleteMode()) {
			gridAdapter.setDeleteMode(false);
			gridAdapter.notifyDataSetChanged();
		} else {
			PhotoCache.clear();
			finish();
		}
	}
	
	private void initGridView() {
		photoGrid.setSelector(new ColorDrawable(0));
		gridAdapter = new RepairGridAdapter(RepairBindingActivity.this);
		gridAdapter.refresh();
		photoGrid.setAdapter(gridAdapter);
		photoGrid.setOnItemClickListener(new RepairItemClickListener(RepairBindingActivity.this));
		photoGrid.setOnItemLongClickListener(new RepairItemLongClickListener(RepairBindingActivity.this));

	}
	
	/**
	 * Offers two sheet items, take a photo or pick from the phone, each with its own listener.
	 */
	final void showPhotoChooser() {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder()
				.setTitle(getString(R.string.pleaseSelect))
				.setCancelable(true).setCanceledOnTouchOutside(true);
		dialog.addSheetItem(this.getString(R.string.takePhone), ActionSheetDialog.SheetItemColor.Blue, new ClearGestureSheetListener(this));
		dialog.addSheetItem(getString(R.string.selectFromPhone), ActionSheetDialog.SheetItemColor.Blue, new PhotoSheetListener(this));
		dialog.show();
	}
	
	/**
	 * A random UUID name keeps each capture distinct. The path is kept in photoPath so that
	 * onActivityResult can add it to the list.
	 */
	public void takePhoto() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			photoPath = Environment.getExternalStorageDirectory() + "/" + UUID.randomUUID() + ".jpg";
		} else {
			photoPath = getCacheDir() + "/" + UUID.randomUUID() + ".jpg";
		}
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
	}
	

	/**
	 * The camera app may run while this activity is destroyed, so the pending photo path must
	 * survive recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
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

	/**
	 * Only the camera request is handled here; a capture is added only while fewer than three
	 * photos exist, so a fourth is dropped with no message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_IMAGE_CAPTURE:
				if (PhotoCache.selectedPhotos.size() < 3 && resultCode == RESULT_OK) {
					PhotoCache.selectedPhotos.add(photoPath);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			if (validateInput() && !isSubmitting) {
				submitRepair();
			}
			break;

		case R.id.time:
			DialogUtil.showArrangeTimePicker(this, timeSpinner);
			break;

		// Acts as a toggle: a tap during playback stops it. Otherwise the one player is reset and
		// reused, and any setup error is only printed.
		case R.id.record_after_btn:
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				playAnimation.stop();
				playVideo.setImageResource(R.drawable.play_record3);
				break;
			}
			playVideo.setImageResource(R.drawable.play_video);
			playAnimation = (AnimationDrawable) playVideo.getDrawable();
			playAnimation.start();

			try {
				if (mediaPlayer != null) {
					mediaPlayer.reset();
				} else {
					mediaPlayer = new MediaPlayer();
				}
				String filePath = RecordFileConfig.recordDir + recordFileNameValue;
				mediaPlayer.setOnCompletionListener(new RecordCompletionListener(RepairBindingActivity.this));
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Returns to the record button and clears the voice state; the file on disk is left in
		// place.
		case R.id.record_delete_btn:
			recordFileName = "";
			recordContainer.setVisibility(View.VISIBLE);
			recordAfterContainer.setVisibility(View.GONE);
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			isUploading = false;
			break;
			
		default:
			break;
		}
	}

	/**
	 * Checks run in order, and the first failure shows its message and returns false. The time
	 * check compares the current "yyyy-MM-dd HH:mm" text with the chosen time, and at least one of
	 * text, voice or photos must be present.
	 */
	private boolean validateInput() {
		if (isUploading && TextUtils.isEmpty(recordFileName)) {
			DialogUtil.showToast("语音文件正在上传，请稍后提交");
		} else if (TextUtils.isEmpty(roomSelect.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseSelectRepairRoom));
		} else if (TextUtils.isEmpty(userNameInput.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseInputUserName));
		} else if (TextUtils.isEmpty(phoneInput.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseInputPhone));
		} else if (!StringUtil.isValidPhone(phoneInput.getText())) {
			DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
		} else if (TextUtils.isEmpty(timeSpinner.getText())) {
			DialogUtil.showToast("请选择预约时间");
		} else if (StringUtil.isBeforeDate(TextFormatUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm"), timeSpinner.getText())) {
			DialogUtil.showToast("预约时间必须晚于当前时间"); 
		} else if (TextUtils.isEmpty(contentEdit.getText().toString()) && TextUtils.isEmpty(recordFileName) &&
						PhotoCache.selectedPhotos.size() == 0) {
			DialogUtil.showToast("图片、语音、描述三者至少有一个");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The loading dialog is kept in loadingDialog; the request itself runs in RepairSubmitTask on
	 * a new thread, off the UI thread.
	 */
	private void submitRepair() {
		loadingDialog = DialogUtil.showLoadingDialog(this, getString(R.string.commitRepairing));
		GestureLock.openGestureLock = true;
		new Thread(new RepairSubmitTask(this)).start();
	}

	private void setupRecordButton() {
		recordBtn.setOnTouchListener(new RecordTouchListener(this));
	}

	/**
	 * Sends the shared recording as the multipart field "recordFile"; VoiceUploadCallback receives
	 * the result.
	 */
	final void uploadRecord() {
		String targetUrl = "https://api.example/ehome/upload/uploadFileAll.do";
		String filePath = RecordFileConfig.recordDir + recordFileNameValue;
		File recordFile = new File(filePath);
		OkHttpUtils.post()
				.addFile("recordFile", "recordFile.mp3", recordFile)
				.url(targetUrl).build().execute(new VoiceUploadCallback(this));

	}


	/**
	 * Resets the budget to a full 60000 ms before recording; the first countdown tick comes after
	 * 100 ms.
	 */
	final void startRecording() {
		remainingTime = 60000;
		recorder.start(recordFileNameValue);
		handler.postDelayed(timerRunnable, 100);
	}

	/**
	 * Recordings shorter than 1000 ms are rejected and the record button comes back. Otherwise the
	 * playback row shows with delete hidden and the upload marker visible. A task is then posted
	 * after 500 ms.
	 */
	final void stopRecording() {
		recorder.stop();
		recordedDuration = 60000 - remainingTime;
		handler.removeCallbacks(timerRunnable);
		if (recordedDuration < 1000) {
			recordContainer.setVisibility(View.VISIBLE);
			recordAfterContainer.setVisibility(View.GONE);
			DialogUtil.showToast("时间不能少于1秒哟");
		} else {
			recordContainer.setVisibility(View.GONE);
			recordAfterContainer.setVisibility(View.VISIBLE);
			recordDeleteBtn.setVisibility(View.GONE);
			recordUpload.setVisibility(View.VISIBLE);
			// Whole seconds of 59 are shown as 60, e.g. 59800 ms gives 59 and is displayed as 60".
			if (recordedDuration / 1000 == 59) {
				recordTime.setText("60\"");
			} else {
				recordTime.setText((recordedDuration / 1000) + "\"");
			}
			updateRecordWidth();
			
			handler.postDelayed(new RecordStartTask(this), 500);
		}
	}

	/**
	 * Width grows with length over a span of screen width minus 160 dp, with a floor of 120 px.
	 * For example, 1080 px minus 480 px gives 600; 30000 ms gives 300 px, and 10000 ms gives 100,
	 * which is raised to 120.
	 */
	private void updateRecordWidth() {
		float metric = DisplayUtil.getScreenWidth(this)-DisplayUtil.dipToPx(this, 160.0F);
		float value = metric/60000 * recordedDuration;
		if(value < 120){
			value = 120;
		}
		recordAfterBtn.getLayoutParams().width = (int) value;
	}
	
}
