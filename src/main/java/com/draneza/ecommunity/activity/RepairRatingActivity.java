/*
 * Three rating bars score one finished repair. If the RepairedBean passed in already has a
 * processing speed above zero, its stored scores are shown read-only and submit is hidden.
 * Otherwise each bar change is stored in its score field, and submit posts the three scores with
 * the bean's typeId.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RepairedBean;

import java.util.HashMap;

public class RepairRatingActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	private RatingBar speedBar;
	private RatingBar attitudeBar;
	private RatingBar resultBar;
	private RepairedBean repaired;

	/**
	 * Each score starts at 5, so a bar the user never touches is submitted as 5.
	 */
	float speedScore = 5;
	float attitudeScore = 5;
	float resultScore = 5;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_repair_rating;
	}

	@Override
	protected void initViews() {
		super.initViews();
		speedBar = (RatingBar) findViewById(R.id.rating_bar_1);
		attitudeBar = (RatingBar) findViewById(R.id.rating_bar_2);
		resultBar = (RatingBar) findViewById(R.id.rating_bar_3);
		findViewById(R.id.submit).setOnClickListener(this);
		
		speedBar.setOnRatingBarChangeListener(this);
		attitudeBar.setOnRatingBarChangeListener(this);
		resultBar.setOnRatingBarChangeListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle("评价");

		// The bean must be passed as the Intent.EXTRA_TEMPLATE extra; the next line reads it
		// without a null check.
		repaired = (RepairedBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		if (repaired.getProcessingSpeed() > 0) {
			findViewById(R.id.submit).setVisibility(View.GONE);
			speedBar.setRating((float) repaired.getProcessingSpeed());
			attitudeBar.setRating((float) repaired.getServiceAttitude());
			resultBar.setRating((float) repaired.getResult());
			speedBar.setEnabled(false);
			attitudeBar.setEnabled(false);
			resultBar.setEnabled(false);
		}
	}


	private void submitRating() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("typeId", repaired.getTypeId());
		params.put("processingSpeed", speedScore);
		params.put("serviceAttitude", attitudeScore);
		params.put("result", resultScore);
		httpClient.request("https://api.example/ehome/app/version2-3/savePinAppraise.do", String.class, params, "评价", new RatingResultCallback(this));
	}

	/**
	 * Only the submit button registers this listener, so every click submits.
	 */
	@Override
	public void onClick(View v) {
		submitRating();
	}

	/**
	 * A zero rating is raised to 0.5, so half a star is the lowest score. setRating then calls
	 * this listener again with 0.5, and that call only stores the value.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (rating == 0) {
			rating = 0.5f;
			ratingBar.setRating(rating);
		}
		switch (ratingBar.getId()) {
		case R.id.rating_bar_1:
			speedScore = rating;
			break;
		case R.id.rating_bar_2:
			attitudeScore = rating;
			break;
		case R.id.rating_bar_3:
			resultScore = rating;
			break;
		}
	}

}
