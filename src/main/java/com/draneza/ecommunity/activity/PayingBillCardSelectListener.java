/*
 * Sheet item tied to one card. Choosing it shows the masked account number, makes it the selected
 * card and requests a prepay with its limit amount.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.BankCardBean;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.widget.ActionSheetDialog;

class PayingBillCardSelectListener implements ActionSheetDialog.OnSheetItemClickListener {
    private final BankCardBean card;
    final PayingBillActivity outerActivity;

    PayingBillCardSelectListener(PayingBillActivity payingBillActivity, BankCardBean card) {
        this.outerActivity = payingBillActivity;
        this.card = card;
    }

    @Override
    public void onClick(int which) {
        // Each listener holds its own card, so the tapped index is not consulted.
        this.outerActivity.cardNoView.setText(TextFormatUtil.maskMiddle(this.card.getAccno()));
        this.outerActivity.selectedCard = this.card;
        this.outerActivity.requestCardPrepay(this.outerActivity.selectedCard.getLmtamt());
    }
}
