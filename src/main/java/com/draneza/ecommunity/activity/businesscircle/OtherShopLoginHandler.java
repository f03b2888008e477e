/*
 * Reports the login outcome to the shop page's JavaScript. Messages with what 100 and 101 become
 * loginSuccess and loginFail calls, each carrying an OtherShopParamsBean as JSON in a
 * single-quoted string. Any other what value is ignored.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.os.Handler;
import android.os.Message;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OtherShopParamsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventBus;
import com.draneza.ecommunity.util.json.JsonBeanParser;

class OtherShopLoginHandler extends Handler {
    final OtherShopActivity activity;

    OtherShopLoginHandler(OtherShopActivity activity) {
        this.activity = activity;
    }

    // Escapes the JSON so it stays inside the single-quoted JavaScript string
    private static String toJsString(String json) {
        if (json == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // just added before each quote would be doubled too, leaving the quote unescaped. For
        // example, it's becomes it\'s.
        return json.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void handleMessage(Message msg) {
        OtherShopParamsBean bean = new OtherShopParamsBean();
        switch (msg.what) {
            // On success, every page is removed down to the first tab. The bean then gets the user
            // id, name, code 0, and a password made from the id plus the activity's salt,
            // encrypted by its encryptor.
            case 100:
                PageItem item = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
                EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, item));
                bean.setId(AppSession.getInstance().ecommunityUser.getId());
                bean.setName(AppSession.getInstance().getUserName());
                bean.setEc("0");
                bean.setEm("登录成功");
                String pwd = AppSession.getInstance().ecommunityUser.getId() + activity.salt;
                bean.setPwd(activity.encryptor.encrypt(pwd.getBytes()));
                activity.webView.loadUrl("javascript:loginSuccess('" + toJsString(JsonBeanParser.toJson(bean)) + "');");
                break;

            // On failure, the bean gets code 1 and empty id, name and password, so the page still
            // receives every field.
            case 101:
                bean.setEc("1");
                bean.setEm("登录失败");
                bean.setId("");
                bean.setName("");
                bean.setPwd("");
                activity.webView.loadUrl("javascript:loginFail('" + toJsString(JsonBeanParser.toJson(bean)) + "');");
                break;
        }
    }
}
