package com.draneza.ecommunity.activity;

/**
 * 取消订单原因
 */
public class CustomerCancleOrderReasonActivity extends AbstractCartActivity {

	EditEx reasonEdit;

	/**
	 * Picks the success toast: order status change when true, cash payment otherwise.
	 */
	boolean isReasonMode;

}
