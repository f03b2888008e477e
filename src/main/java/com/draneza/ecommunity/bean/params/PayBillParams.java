/*
 * Write-only request parameters for paying a bill: room, fee, card index, amount, flag and the SMS
 * verification code. The amount stays a string, so any formatting falls to whoever sets it.
 */
package com.draneza.ecommunity.bean.params;

public class PayBillParams {
	private String roomId;
	private String feesId;
	private String lmtamt;// 卡序号
	private String amount;
	private String flag;
	private String message;// 短信验证码

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setFeesId(String feesId) {
		this.feesId = feesId;
	}

	public void setLmtamt(String lmtamt) {
		this.lmtamt = lmtamt;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
