package com.draneza.ecommunity.activity;

import android.widget.Button;

import com.draneza.ecommunity.bean.IllegalBean;

import java.util.List;

/**
 * 投诉
 */
public class ComplaintsActivity extends AbstractScanQRCodeActivity {

	/**
	 * Complaint types in radio button order. A button's tag is its index here.
	 */
	List<IllegalBean> illegalTypes;
	Button callPoliceButton;

	/**
	 * enId of the chosen complaint type.
	 */
	String reason;
}
