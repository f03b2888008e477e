/*
 * Shows a repair request read-only: labelled info rows, the description, up to three images, an
 * optional recording, and a rating button for requests in state "2". The repair and room beans
 * come from the intent. The play button toggles a lazily created MediaPlayer together with a frame
 * animation, and onPause stops both. A rating returned under request code 100 updates the bean and
 * sets ratingSubmitted, which makes finish report RESULT_OK to the caller.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.bean.RepairedBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.widget.TitleEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修详情
 */
public class MyRepairedDetailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout infoContainer;
	private TextView descText;
	private GridView imageGrid;
	private View imageContainer;
	private RelativeLayout recordContainer;
	private Button recordButton;
	/**
	 * Null until the first play, then reset and reused for each later play.
	 */
	private MediaPlayer mediaPlayer;
	ImageView playVideoView;
	AnimationDrawable playAnimation;
	private Button ratingButton;

	/** 是否提交了评分 */
	private boolean ratingSubmitted;
	private RepairedBean repair;
	RoomBean room;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_repaired_detail;
	}
	
	@Override
	protected void initViews() {
		this.infoContainer = (LinearLayout) findViewById(R.id.container);
		this.recordContainer=(RelativeLayout) findViewById(R.id.record_after_container);
		this.descText = (TextView) findViewById(R.id.desc);
		this.imageContainer=findViewById(R.id.image_container);
		this.imageGrid = (GridView) findViewById(R.id.gridview);
		this.ratingButton=(Button) findViewById(R.id.rating_btn);
		playVideoView =  (ImageView) findViewById(R.id.play_video);

		// play_record3 is the idle icon. Stopping, completing in onPause, and failing all restore
		// it.
		playVideoView.setImageResource(R.drawable.play_record3);
		
		recordButton=(Button) findViewById(R.id.record_after_btn);
		recordButton.setOnClickListener(this);
		ratingButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initTitle();
		// repair (EXTRA_TEMPLATE) and room (EXTRA_TEXT) must both be present. showRepairDetail
		// and the state check dereference them.
		repair = (RepairedBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		room = (RoomBean) getIntent().getSerializableExtra(Intent.EXTRA_TEXT);
		showRepairDetail();
		// Only state "2" shows the rating button. A positive processing speed means a rating
		// already exists, so the text changes to view it.
		if ("2".equals(repair.state)) {
			if (repair.getProcessingSpeed() > 0) {
				ratingButton.setText("查看评价");
			}
			ratingButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stops audio and animation when the screen leaves the foreground. playAnimation is always
		// set before playback starts, so it is non-null here.
		if ((mediaPlayer!=null)&&mediaPlayer.isPlaying()) {					
			mediaPlayer.stop();
			playAnimation.stop();
			playVideoView.setImageResource(R.drawable.play_record3);
		}
	}
	
	private void initTitle() {
		titleView.setTitle(getString(R.string.myRepairDetail));
		titleView.setRightButton(getString(R.string.contactCrop),
				new RepairedAreaClickListener(this));
	}
	
	/** 初始化界面 */
	private void showRepairDetail() {
		// Rows: room, contact, phone, commit time, an optional appointment, status, then the
		// repairer's name and phone only for state "1" or "2" with a repairer set. For example,
		// state "1" with an appointment and a repairer gives 8 rows.
		List<PageItem> items = new ArrayList<PageItem>();
		items.add(new PageItem(getString(R.string.room), room.getRoomAddress()));
		items.add(new PageItem(getString(R.string.contactPerson_) + ":", repair.getUserName()));
		items.add(new PageItem(getString(R.string.contact) + ":", repair.getPhone()));
		items.add(new PageItem(getString(R.string.commitTime), repair.getTime()));
		if (!TextUtils.isEmpty(repair.getAppointment())) {
			items.add(new PageItem("预约时间:", repair.getAppointment()));
		}
		items.add(new PageItem(getString(R.string.status), repair.getState(this)));
		if (("1".equals(repair.state) || "2".equals(repair.state))&& !TextUtils.isEmpty(repair.getEmployee())) {
			items.add(new PageItem("维修员:", repair.getEmployee()));
			items.add(new PageItem("维修员电话:", repair.getEmployeetel()));
		}
		
		for (PageItem item : items) {
			TitleEditText editText = new TitleEditText(this);
			editText.setEnabled(false);
			editText.setLabel(item.getName());
			editText.setValue(item.getDescription());
			infoContainer.addView(editText);
		}
		descText.setText(repair.getContent());
		
		// The recording section appears only when a recording URL exists.
		if(!StringUtil.isEmpty(repair.getVideo())){
			recordContainer.setVisibility(View.VISIBLE);
		}
		
		if (repair.haveImage()) {
			// Only non-empty image fields are added, in order 1, 2, 3.
			List<String> imageUrls=new ArrayList<String>(3);
			if (!StringUtil.isEmpty(repair.getImage1())) {
				imageUrls.add(repair.getImage1());
			}
			if (!StringUtil.isEmpty(repair.getImage2())) {
				imageUrls.add(repair.getImage2());
			}
			if (!StringUtil.isEmpty(repair.getImage3())) {
				imageUrls.add(repair.getImage3());
			}
			RepairedImageAdapter productImageAdapter = new RepairedImageAdapter(this, this,
					imageUrls, R.layout.item_published_grida);
			imageGrid.setAdapter(productImageAdapter);
		}
		else {
			imageContainer.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with code 100 is handled. The rating screen must return all three scores
		// as numeric strings, because a missing or non-numeric one makes parseDouble throw.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:// 评分
				if ("2".equals(repair.state)) {
					repair.setProcessingSpeed(Double.parseDouble(data
							.getStringExtra("processingSpeed")));
					repair.setServiceAttitude(Double.parseDouble(data
							.getStringExtra("serviceAttitude")));
					repair.setResult(Double.parseDouble(data
							.getStringExtra("result")));
					ratingButton.setText("查看评价");
					ratingSubmitted = true;
					ratingButton.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}
	
	@Override
	public void finish() {
		// RESULT_OK is reported only when a rating was submitted during this visit.
		if (ratingSubmitted) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	 @Override
	 public void onClick(View v) {
		 switch (v.getId()){
		 case R.id.record_after_btn:				
			// A tap while playing stops playback, so the same button toggles play and stop.
			if ((mediaPlayer!=null)&&mediaPlayer.isPlaying()) {					
				mediaPlayer.stop();
				playAnimation.stop();
				playVideoView.setImageResource(R.drawable.play_record3);
				break;
			}
			
			playVideoView.setImageResource(R.drawable.play_video);
			// The play_video drawable must be an AnimationDrawable for this cast to work.
			playAnimation =  (AnimationDrawable) playVideoView.getDrawable();
		    playAnimation.start();
			
			try {	
				if (mediaPlayer!=null) {
					// reset returns a reused player to the idle state, which setDataSource
					// requires.
					mediaPlayer.reset();
				}else {
					mediaPlayer = new MediaPlayer();						
				}	
				
				mediaPlayer.setOnCompletionListener(new RepairedRecordCompletionListener(this));
				mediaPlayer.setDataSource(this, Uri.parse(repair.getVideo()));
				// prepare is synchronous and blocks the UI thread until the recording is ready.
				mediaPlayer.prepare();
				mediaPlayer.start();
						
			} catch (Exception e) {						
				e.printStackTrace();
				playAnimation.stop();
				playVideoView.setImageResource(R.drawable.play_record3);
				Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
			}
				break;
			case R.id.rating_btn:// 评分
				Bundle bundle = new Bundle();
				// The repair bean goes to the rating screen, and its result returns as request
				// code 100.
				bundle.putSerializable(Intent.EXTRA_TEMPLATE, repair);
				ActivityNavigator.startActivityForResult(this,
						RepairRatingActivity.class, 100, bundle);
				break;
				
		 }
	 }
}
