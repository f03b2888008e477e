/*
 * On success, sends a removeAllPage event through the app-wide EventBus carrying a PageItem built
 * from the first-tab name string and TabFirstFragment, so whatever listens for that event gets the
 * first tab as its page.
 */
package com.draneza.ecommunity.activity.microcredit;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.net.SimpleCallback;

class AiJiaHomeCallback extends SimpleCallback
{
    final AiJiaActivity activity;
    
    AiJiaHomeCallback( AiJiaActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    public void onSuccess()
    {
        PageItem pageItem = new PageItem(this.activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, pageItem));
    }
}
