/*
 * Turns a successful bank branch query into the MyBankStationActivity page. The branch name goes
 * into nameView. Four PageItem rows (person in charge, opening hours, address, phone) are appended
 * to the activity's items list and rendered by addItemViews. The description goes into descView.
 * Each empty text falls back to a string resource, so no row is left blank.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BankBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.TextFormatUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class BankStationInfoTask extends ResultHandler<BankBean> {
    BankStationInfoTask(MyBankStationActivity activity) {
        this.activity = activity;
    }

    private final MyBankStationActivity activity;

    @Override
    protected void handleSuccess(Response<BankBean> response) {
        BankBean bean = response.getData();

        // An empty branch name falls back to R.string.chinaOfBank, while the other empty fields
        // use R.string.no.
        String brhName = StringUtil.isEmpty(bean.getBrhName()) ? activity.getString(R.string.chinaOfBank) : bean.getBrhName();//网点名称
        activity.nameView.setText(brhName);
        String brhPerson = StringUtil.isEmpty(bean.getBrhPerson()) ? activity.getString(R.string.no) : bean.getBrhPerson();//营业厅负责人
        String brhPhone = StringUtil.isEmpty(bean.getBrhPhone()) ? activity.getString(R.string.no) : bean.getBrhPhone();//营业厅电话
        String address = StringUtil.isEmpty(bean.getBrhAddress()) ? activity.getString(R.string.no) : bean.getBrhAddress();        //地址

        //工作日时间
        String workday = !StringUtil.isEmpty(bean.getBrhWorkdayBegintime()) ?
                activity.getString(R.string.workday) + bean.getBrhWorkdayBegintime() + "~" + bean.getBrhWorkdayEndtime() :
                activity.getString(R.string.workday) + activity.getString(R.string.unknown);

        //周末工作时间
        String weekend = !StringUtil.isEmpty(bean.getBrhWeekendBegintime()) ?
                activity.getString(R.string.weekend) + bean.getBrhWeekendBegintime() + "~" + bean.getBrhWeekendEndtime() :
                activity.getString(R.string.weekend) + activity.getString(R.string.unknown);

        // Rows are added in display order, and every row except the last one, the phone row, gets
        // setShortLine(true).
        activity.items.add(new PageItem(brhPerson, R.drawable.icon_user_header, null, false, false).setShortLine(true));//负责人
        // The hours row joins the two strings as workday/weekend, and -1 is passed where the other
        // rows give an icon drawable. Each half checks only its begin time, so an empty weekday
        // begin time yields the workday label followed by the unknown label.
        activity.items.add(new PageItem(workday + "/" + weekend, -1, null, false, false).setShortLine(true));//营业厅工作时间
        activity.items.add(new PageItem(address, R.drawable.icon_address, null, false, false).setShortLine(true));//地址
        activity.items.add(new PageItem(brhPhone, R.drawable.btn_blue_tel, null, false, false));            //营业厅电话
         // Called only after all four rows are in items.
         activity.addItemViews();

        //营业厅介绍
        CharSequence brhDesc = "";
        // An empty description shows the R.string.bankDesc default; any other text is HTML-decoded
        // before it reaches descView.
        if (StringUtil.isEmpty(bean.getBrhDesc())) {
            brhDesc = activity.getResources().getString(R.string.bankDesc);
            activity.descView.setContent(brhDesc);
        } else {
            brhDesc = TextFormatUtil.decodeHtml(bean.getBrhDesc());
            activity.descView.setContent(brhDesc);
        }
    }

}
