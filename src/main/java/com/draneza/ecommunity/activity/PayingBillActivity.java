/*
 * Collects a payment for one of three kinds chosen by the "payType" extra: "0" a list of bills,
 * "1" a shop order, "2" an apartment cost. Each kind's data is read from EXTRA_TITLE, and the card
 * list comes from EXTRA_TEMPLATE. The user picks a bank card from an action sheet, asks for a
 * check code and submits. Submit checks the card and the code, then posts a payType-specific
 * request with the chosen card's getLmtamt value and the typed code. Asking for a code disables
 * the button and starts CountdownThread, which posts a message each second to CountdownHandler to
 * relabel the button until the count reaches zero.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BankCardBean;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.bean.ForeignApartmentCostBean;
import com.draneza.ecommunity.bean.OrderDataBean;
import com.draneza.ecommunity.bean.params.PayBillParams;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StoppableThread;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.ViewUtil;
import com.draneza.ecommunity.widget.ActionSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 缴费
 *
 */
public class PayingBillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only when payType is "1"; read for the total, the shop name, the code request and
     * payShop.
     */
    private OrderDataBean orderData;
    /**
     * Cards listed by showCardSelectSheet; read from EXTRA_TEMPLATE for every payType.
     */
    private List<BankCardBean> bankCards;
    /**
     * Set only when payType is "0"; each entry becomes one PayBillParams in payBills.
     */
    private List<BillBean> bills;
    /**
     * Set only when payType is "2"; supplies both the displayed total and the amount sent by
     * payFees.
     */
    private ForeignApartmentCostBean apartmentCost;
    /**
     * Replaced on every get-code tap; CountdownHandler stops the current one when its count
     * reaches zero.
     */
    private CountdownThread countdownThread;
    /**
     * Built with the activity, so the no-argument Handler constructor binds it to the looper of
     * the thread constructing the activity, where the button updates then run.
     */
    private CountdownHandler handler = new CountdownHandler(this);
    /**
     * Package-visible rather than private; null until a card is chosen, and submit refuses to pay
     * while it is null.
     */
    BankCardBean selectedCard;
    private TextView moneyView;
    TextView cardNoView;
    private EditText checkCodeEdit;
    /** 手机号码 */
    EditText phoneEdit;
    private Button getCodeButton;
    private TextView promptView;
    /**
     * Raw extra compared against "0", "1" and "2"; any other value leaves the totals unset and
     * makes submit do nothing after its checks.
     */
    private String payType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paying_bill;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views are looked up first because every branch below writes moneyView and promptView.
        findViews();
        titleBar.setTitle(getString(R.string.pay_));
        payType = getIntent().getStringExtra("payType");
        // Unchecked cast of the serialized card list, read the same way whatever the payType.
        bankCards = (List<BankCardBean>) getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
        if ("1".equals(payType)) {
            orderData = (OrderDataBean) getIntent().getSerializableExtra(Intent.EXTRA_TITLE);
            // The total comes from the order and is formatted by ViewUtil.formatNumber with two
            // places into the total_money format.
            moneyView.setText(String.format(getString(R.string.total_money), ViewUtil.formatNumber(orderData.getOrderInfo().getTotalPaidAmount(), 2)));
            promptView.setText(String.format(getString(R.string.payingWhere), orderData.getShop().getShopName()));
        } else if ("0".equals(payType)) {
            // 账单缴费
            bills = (List<BillBean>) getIntent().getSerializableExtra(Intent.EXTRA_TITLE);
            // For bills the total arrives as its own double extra rather than being summed from
            // the list; 0 is shown if it is missing.
            double totalMoney = getIntent().getDoubleExtra("totalMoney", 0);
            moneyView.setText(String.format(getString(R.string.total_money), ViewUtil.formatNumber(totalMoney, 2)));
            // The payee name for bills is a plain string in EXTRA_TEXT.
            promptView.setText(String.format(getString(R.string.payingWhere), getIntent().getStringExtra(Intent.EXTRA_TEXT)));
        } else if ("2".equals(payType)) {
            apartmentCost = (ForeignApartmentCostBean) getIntent().getSerializableExtra(Intent.EXTRA_TITLE);
            moneyView.setText(String.format(getString(R.string.total_money), ViewUtil.formatNumber(apartmentCost.getQS(), 2)));
            // No payee line is shown for apartment costs.
            promptView.setText("");
        }
    }

    /**
     * Besides caching views, this registers the activity as click handler for the submit button,
     * the card row and the get-code button, the three ids onClick switches on.
     */
    private void findViews() {
        moneyView = (TextView) findViewById(R.id.money);
        cardNoView = (TextView) findViewById(R.id.card_no);
        checkCodeEdit = (EditText) findViewById(R.id.check_code);
        phoneEdit = (EditText) findViewById(R.id.phone);
        getCodeButton = (Button) findViewById(R.id.get_btn);
        promptView = (TextView) findViewById(R.id.promp);
        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.croppay_mciscsp_type_ll).setOnClickListener(this);
        findViewById(R.id.get_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Returns early when ViewUtil.isFastClick reports true, so that tap triggers no action.
        if (ViewUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.croppay_mciscsp_type_ll:
                showCardSelectSheet();
                break;
            case R.id.submit_btn:
                // Checks run in order, card first and then a non-empty check code; only when both
                // pass is the payType-specific request sent.
                if (selectedCard == null) {
                    DialogUtil.showToast(getString(R.string.pleaseSelectBankCard));
                } else if (TextUtils.isEmpty(checkCodeEdit.getText().toString())) {
                    DialogUtil.showToast(getString(R.string.pleaseInputCheckCode));
                } else {
                    if ("0".equals(payType)) {
                        payBills();
                    } else if ("1".equals(payType)) {
                        payShop();
                    } else if ("2".equals(payType)) {
                        payFees();
                    }
                }
                break;
            case R.id.get_btn:
                // The phone number is read from phoneEdit's tag, not its typed text; a null or
                // empty tag blocks the code request.
                if (phoneEdit.getTag() == null || StringUtil.isEmpty(phoneEdit.getTag().toString())) {
                    DialogUtil.showToast(getString(R.string.pleaseInputCorrectPhone));
                } else {
                    // A fresh thread each time, since a Java Thread can be started only once; the
                    // button is disabled first so it cannot be tapped again during the countdown.
                    countdownThread = new CountdownThread();
                    getCodeButton.setEnabled(false);
                    getCodeButton.setBackgroundResource(R.drawable.btn_gray);
                    // For payType "1", requestCheckCode reads selectedCard, so for that type a
                    // card has to be chosen before this point.
                    requestCheckCode();
                    countdownThread.start();
                }
                break;
            default:
                break;
        }
    }

    private void showCardSelectSheet() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).init().setTitle(getString(R.string.pleaseSelectPayBankCard)).setCancelable(true).setCanceledOnTouchOutside(true);
        for (BankCardBean card : bankCards) {
            // Each entry shows the account number masked by TextFormatUtil.maskMiddle and gets its
            // own listener holding this activity and that card.
            dialog.addItem(TextFormatUtil.maskMiddle(card.getAccno()), ActionSheetDialog.SheetItemColor.Blue, new PayingBillCardSelectListener(this, card));
        }
        dialog.show();
    }

    /**
     * Posts a card-info query with the given account number as "accrem", an empty "cardno" and the
     * session user; PayingBillPhoneCallback receives both this activity and cardNo.
     */
    final void requestCardPrepay(final String cardNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cardno", "");
        params.put("accrem", cardNo);
        params.put("userid", AppSession.getInstance().getUserName());
        params.put("priority", "02");
        params.put("syschannel", "01");

        httpHelper.post(AppConfig.QUERY_CARD_INFO_URL, params, new PayingBillPhoneCallback(this, cardNo));
    }

    /**
     * Sends only the account number; PayingBillCardNoCallback handles the reply.
     */
    final void requestPayAmountCheck(final String cardNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accrem", cardNo);
        httpHelper.post(AppConfig.GET_CARD_NO_URL, params, new PayingBillCardNoCallback(this));
    }

    /**
     * The mobile number is sent under the "cardno" key together with a fixed "cardsta" value; the
     * reply goes to PayingBillMobileCallback.
     */
    final void checkCardStatus(final String mobiletel) {
        HashMap<String, String> params = new HashMap<String, String>(2);
        params.put("cardno", mobiletel);
        params.put("cardsta", "N");

        httpHelper.post(AppConfig.QUERY_CUST_INFO_URL, params, new PayingBillMobileCallback(this));
    }

    /**
     * Endpoint and fields depend on payType: the order branch sends the customer, the shop's debit
     * card, the selected card's getLmtamt as "cardSeq" and the order total, while every other
     * payType sends the tagged phone number and the user id; PayingBillEmptyCallback handles the
     * reply.
     */
    private void requestCheckCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = "";
        if ("1".equals(payType)) {
            params.put("custNo", AppSession.getInstance().getUserName());
            params.put("systemFlag", "ezec");
            params.put("transType", "0110");
            params.put("cardNoIn", orderData.getShop().getDebitCard());
            params.put("cardSeq", selectedCard.getLmtamt());
            params.put("transCur", "CNY");
            // Formatted with two places, the same way as the total shown in initData.
            params.put("transAmt", ViewUtil.formatNumber(orderData.getOrderInfo().getTotalPaidAmount(), 2));

            url = AppConfig.MOBILE_CODE_URL;
        } else {
            // Relies on the tag check already done in onClick.
            params.put("mobile", phoneEdit.getTag().toString());
            params.put("userid", AppSession.getInstance().getUserName());
            params.put("cid", "38");
            url = AppConfig.PAY_SEND_CHIT_URL;
        }
        httpHelper.post(url, params, new PayingBillEmptyCallback(this));
    }

    private void payBills() {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        // All bills share the selected card and the typed check code; only room, fee id, amount
        // and flag differ per entry, and the whole list is sent as the single "data" value.
        List<PayBillParams> billParams = new ArrayList<PayBillParams>(bills.size());
        for (BillBean bill : bills) {
            PayBillParams param = new PayBillParams();
            billParams.add(param);
            param.setRoomId(bill.getRoomId());
            param.setFeesId(bill.getFeesId());
            param.setLmtamt(selectedCard.getLmtamt());
            // The debt amount becomes a string by concatenation with an empty string.
            param.setAmount(bill.getDebtsAmount() + "");
            param.setFlag(bill.getFlag());
            param.setMessage(checkCodeEdit.getText().toString());
        }
        params.put("data", billParams);
        // Shows the paying message while the request runs; PayingBillRoomCallback handles the
        // outcome.
        httpHelper.postWithLoading("https://app.example/ehome/app/version2-4/toPay.do", String.class, params, getString(R.string.paying), new PayingBillRoomCallback(this));
    }

    private void payShop() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Shop payment sends the order id, the code, the card's getLmtamt and getTime values and
        // the tagged phone number.
        params.put("orderId", orderData.getOrderInfo().getId());
        params.put("chkcode", checkCodeEdit.getText().toString());
        params.put("lmtamtout", selectedCard.getLmtamt());
        params.put("expdate", selectedCard.getTime());
        params.put("mobleno", phoneEdit.getTag().toString());
        httpHelper.postWithLoading("https://app.example/ehome/app/version2-2/payShop.do", String.class, params, getString(R.string.paying), new PayingBillPayCallback(this));
    }

    private void payFees() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("feesId", apartmentCost.getID());
        params.put("lmtamt", selectedCard.getLmtamt());
        params.put("message", checkCodeEdit.getText().toString());
        // The same getQS value that initData displays.
        params.put("amount", apartmentCost.getQS());
        httpHelper.postWithLoading("https://app.example/ehome/app/version2-2/mciscdrc.do", String.class, params, getString(R.string.paying), new PayingBillCostCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on resultCode, not requestCode, so any launched activity that returns 1010
        // takes this path.
        switch (resultCode) {
            case 1010:
                Intent it = new Intent();
                // Forwards the boolean under EXTRA_TEXT, defaulting to false, to this screen's
                // caller with the same 1010 code, then finishes with a slide animation.
                it.putExtra(Intent.EXTRA_TEXT, data.getBooleanExtra(Intent.EXTRA_TEXT, false));
                setResult(1010, it);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
    }

    /**
     * As an inner class it reaches the activity's handler field directly; it posts one message per
     * second while stopRequested is false.
     */
    private class CountdownThread extends StoppableThread {
        private int secondsLeft = 60;

        @Override
        public void run() {
            while (!stopRequested) {
                try {
                    Message msg = handler.obtainMessage();
                    // Post-decrement: the first message carries 60, then 59 and so on, so the
                    // message with 0 is sent after about 60 seconds and tells the handler to stop
                    // the thread.
                    msg.arg1 = secondsLeft--;
                    msg.what = 1010;
                    handler.sendMessage(msg);

                    // An interrupt during sleep is swallowed and the loop goes on, so only
                    // stopRequested ends it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Static with a WeakReference, so queued messages do not keep a finished activity reachable;
     * messages arriving after it is collected are dropped.
     */
    public static class CountdownHandler extends Handler {
        private final WeakReference<PayingBillActivity> activityRef;

        public CountdownHandler(PayingBillActivity activity) {
            super();
            activityRef = new WeakReference<PayingBillActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PayingBillActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1010:
                        int secondsLeft = msg.arg1;
                        // At zero the thread is stopped and the button is enabled, set red and
                        // given its plain label; otherwise the label gets the count, e.g. the
                        // second message shows the label followed by "(59)".
                        if (secondsLeft == 0) {
                            activity.countdownThread.stop();
                            activity.getCodeButton.setEnabled(true);
                            activity.getCodeButton.setBackgroundResource(R.drawable.btn_red);
                            activity.getCodeButton.setText(activity.getString(R.string.getCheckCode));
                        } else {
                            activity.getCodeButton.setText(activity.getString(R.string.getCheckCode) + "(" + secondsLeft + ")");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
