/*
 * Binds each repair record row: the title, the contact person, the date in yyyy年MM月dd日 format, and
 * a state label whose text color and background follow the state. The state is the display string
 * from RepairedBean.getState(activity), and the style is chosen by comparing that string against
 * three string resources.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.RepairedBean;
import com.draneza.ecommunity.util.TextFormatUtil;

//维修服务适配器
class RepairedListAdapter extends BaseListAdapter<RepairedBean> {

    RepairedListAdapter(MyRepairedListActivity activity, Context context, int layoutId) {
        super(context, layoutId);
        this.activity = activity;
    }
	final MyRepairedListActivity activity;


    @Override
    public void convert(ViewHolder helper, RepairedBean item) {

        helper.setText2(R.id.title, item.getTitle());
        helper.setText2(R.id.person, activity.getString(R.string.contactPerson_) + ":" + item.getUserName());
        // The item's time is reformatted to the 年月日 pattern before display.
        helper.setText2(R.id.time, TextFormatUtil.convertDateFormat(item.getTime(), "yyyy年MM月dd日"));

        // getState needs the activity to build its text, and the same call is repeated in each
        // comparison below.
        String state = item.getState(activity);
        TextView stateTextView = (TextView) helper.findView(R.id.state);
        stateTextView.setText(state);
        // States are compared by display text. A state matching none of the three resources keeps
        // the view's previous color and background.
        if (activity.getString(R.string.repairStateOne).equals(item.getState(activity))) {
            stateTextView.setTextColor(activity.getResources().getColor(R.color.my_repair_unfinish));
            stateTextView.setBackgroundResource(R.drawable.my_repair_unfinish);
        } else if (activity.getString(R.string.inTheProcessing).equals(item.getState(activity))) {
            stateTextView.setTextColor(activity.getResources().getColor(R.color.my_repairing));
            stateTextView.setBackgroundResource(R.drawable.my_repairing);
        } else if (activity.getString(R.string.repairStateTwo).equals(item.getState(activity))) {
            stateTextView.setTextColor(activity.getResources().getColor(R.color.my_repair_finished));
            stateTextView.setBackgroundResource(R.drawable.my_repair_finished);
        }
    }

}
