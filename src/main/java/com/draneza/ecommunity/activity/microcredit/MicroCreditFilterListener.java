/*
 * Routes a filter menu choice to the matching activity field, then starts a pull-down refresh so
 * the list reloads from page 0.
 */
package com.draneza.ecommunity.activity.microcredit;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.spinner.DoubleDefineDownMenu;

class MicroCreditFilterListener implements DoubleDefineDownMenu.OnMenuSelectListener
{
    final MicroCreditActivity activity;
    
    MicroCreditFilterListener( MicroCreditActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    public void onSelect(String s, String s1, String s2)
    {
        // The third argument is matched against each menu title and the second is stored as the
        // code; a title that matches no menu stores nothing but still refreshes.
        if (this.activity.getString(R.string.applayMoney).equals(s2))
        {
            this.activity.limitMoney = s1;
        }
        else if (this.activity.getString(R.string.applayYear).equals(s2))
        {
            this.activity.deadLine = s1;
        }
        else if (this.activity.getString(R.string.applayWhy).equals(s2))
        {
            this.activity.purpose = s1;
        }
        this.activity.pullRefreshGridView.doPullRefreshing(true, 50L);
    }
}
