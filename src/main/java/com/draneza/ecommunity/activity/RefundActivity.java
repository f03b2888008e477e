/*
 * Runs in two modes chosen by the product's refund status: an empty status means apply, any other
 * value means show progress. One button serves both, applying or cancelling by the same check, and
 * both requests report to RefundSuccessCallback. The reason sheet fills reasonView through
 * ReasonSelectListener, and applyRefund checks reason and amount before sending.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OrderProductBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.util.net.ImageLoader;
import com.draneza.ecommunity.widget.ActionSheetDialog;

import java.util.HashMap;

/**
 * 退款：商品未退款时申请退款（选择原因、填写金额），已申请时显示退款状态，商户处理前可取消申请。
 * 成功后以 RESULT_OK 返回订单详情（请求码 0x66），订单详情随即重新加载。
 */
public class RefundActivity extends BaseActivity implements View.OnClickListener {

	private OrderProductBean product;
	private String orderId;
	private TextView reasonView;
	private EditText moneyEdit;
	private Button actionButton;
	private String[] reasons;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_refund;
	}

	@Override
	protected void initViews() {
		reasonView = (TextView) findViewById(R.id.refund_desc);
		moneyEdit = (EditText) findViewById(R.id.refund_price);
		actionButton = (Button) findViewById(R.id.btn_);
		reasonView.setOnClickListener(this);
		actionButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The product extra is required; every later step reads it without a null check.
		product = (OrderProductBean) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		orderId = getIntent().getStringExtra("orderId");
		// Sheet items are added in this order, so a sheet position maps back to this array.
		reasons = new String[] { getString(R.string.refundResaonOne), getString(R.string.refundResaonTwo),
				getString(R.string.refundResaonThree), getString(R.string.refundResaonFour),
				getString(R.string.refundResaonFive), getString(R.string.refundResaonSix),
				getString(R.string.refundResaonSeven) };
		ImageLoader.loadImageWithPlaceholder(this, (ImageView) findViewById(R.id.goods_image),
				product.getImageUrl(), R.drawable.default_e_community);
		((TextView) findViewById(R.id.des)).setText(product.getProductName());
		((TextView) findViewById(R.id.goods_price)).setText("¥" + ViewUtil.formatNumber(product.getPrice(), 2));
		((TextView) findViewById(R.id.goods_count)).setText("x" + product.getBuyNum());
		if (TextUtils.isEmpty(product.getThstaus())) {// 申请退款
			titleView.setTitle(getString(R.string.applayRefund));
			findViewById(R.id.refund_container).setVisibility(View.VISIBLE);
			// Pre-fills the largest refund allowed, price times quantity, e.g. price 12.5 and
			// count 2 give 25.
			moneyEdit.setText(ViewUtil.formatNumber(product.getPrice() * product.getBuyNum(), 2));
			actionButton.setText(getString(R.string.commitApplayRefund));
			return;
		}
		titleView.setTitle(getString(R.string.refundDetail));
		findViewById(R.id.refund_state_container).setVisibility(View.VISIBLE);
		TextView statusView = (TextView) findViewById(R.id.refund_status);
		// REFUND can still be cancelled; REFUNDING waits for the money; any other non-empty status
		// is shown as completed and the button is hidden.
		if ("REFUND".equals(product.getThstaus())) {// 已申请，等待商户处理，可取消
			statusView.setText(getString(R.string.pleaseWaitShopDeal));
			actionButton.setText(getString(R.string.cancleApplayRefund));
		} else {
			statusView.setText(getString("REFUNDING".equals(product.getThstaus()) ? R.string.pleaseWaitMoney
					: R.string.refundSuccess));
			actionButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refund_desc:
			ActionSheetDialog sheet = new ActionSheetDialog(this).create().setTitle(getString(R.string.refundReason))
					.setCancelable(true).setCanceledOnTouchOutside(true);
			for (String reason : reasons) {
				sheet.addSheetItem(reason, ActionSheetDialog.SheetItemColor.Blue, new ReasonSelectListener());
			}
			sheet.show();
			break;
		case R.id.btn_:
			// The button is visible only with an empty status or REFUND, so the else branch
			// cancels a pending request.
			if (TextUtils.isEmpty(product.getThstaus())) {
				applyRefund();
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>(2);
				params.put("orderId", orderId);
				params.put("productId", product.getProductId());
				netAction.request("https://ecommunity.example/ehome/app/version2-3/cancelRefund.do", String.class,
						params, getString(R.string.cancleApplayRefund), new RefundSuccessCallback(this));
			}
			break;
		}
	}

	private void applyRefund() {
		// With no reason chosen, the toast reuses the reason title as its prompt.
		if (TextUtils.isEmpty(reasonView.getText())) {
			DialogUtil.showToast(getString(R.string.refundReason));
			return;
		}
		double money;
		try {
			money = Double.parseDouble(moneyEdit.getText().toString());
		} catch (NumberFormatException e) {
			// Unparseable or empty input becomes 0 and is then rejected by the range check below.
			money = 0;
		}
		// 退款金额须大于0且不超过该商品的实付金额
		if (money <= 0 || money > product.getPrice() * product.getBuyNum()) {
			DialogUtil.showToast(getString(R.string.pleaseInputSuccessRefundMoney));
			return;
		}
		// Reached only for 0 < money ≤ price × count; for price 10 and count 3, 30 passes while
		// 30.01 is rejected.
		HashMap<String, Object> params = new HashMap<String, Object>(4);
		params.put("orderId", orderId);
		params.put("productId", product.getProductId());
		params.put("reason", reasonView.getText().toString());
		// The amount is sent through formatNumber with two decimals, not as typed.
		params.put("money", ViewUtil.formatNumber(money, 2));
		netAction.request("https://ecommunity.example/ehome/app/version2-3/applyRefund.do", String.class, params,
				getString(R.string.commitApplayRefund), new RefundSuccessCallback(this));
	}

	/** 退款原因：选项编号从1开始 */
	final class ReasonSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
		@Override
		public void onClick(int which) {
			// The sheet reports positions from 1, so the first reason arrives as which 1 and reads
			// reasons[0].
			reasonView.setText(reasons[which - 1]);
		}
	}
}
