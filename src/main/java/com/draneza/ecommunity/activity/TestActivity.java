/*
 * Developer test screen for opening embedded merchant web pages. It fills three address fields and
 * shows instructions built from two sample JSON payloads. Its buttons save the entered addresses
 * to preferences, then start OtherShopActivity or TestOtherActivity with the address in a Bundle,
 * or run login with a TestLoginCallback. onResume shows AppSession's login state in the title and
 * in whether the login button is enabled, so the screen updates on return from login. findViews
 * must run before any field is touched, which initData ensures by calling it first.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.businesscircle.OtherShopActivity;
import com.draneza.ecommunity.bean.OtherShopParamsBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.PreferenceUtil;
import com.draneza.ecommunity.util.PromptUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.json.JsonUtil;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    private TextView infoText;
    private EditText urlEdit;
    private EditText orderUrlEdit;
    private EditText orderDetailEdit;
    private Button loginButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViews();
        // These keys are the same ones onClick writes, so an address saved there is read back
        // here; an empty string comes back when nothing is stored yet.
        String url = PreferenceUtil.getString(this, "url", "");
        String orderUrl = PreferenceUtil.getString(this, "url_order", "");
        String orderDetailUrl = PreferenceUtil.getString(this, "url_order_detail", "");
        urlEdit.setText(url);
        orderUrlEdit.setText(orderUrl);
        orderDetailEdit.setText(orderDetailUrl);

        urlEdit.setText("http://merchant.example/app/ecommunity/index.do");
        orderUrlEdit
                .setText("http://merchant.example/app/ecommunity/open/saleOrder.do");
        orderDetailEdit
                .setText("http://merchant.example/app/ecommunity/usercenter/mySaleOrder/mySaleOrderDetail.do");

        // One bean is reused for both samples, and each toJson call captures its state at that
        // moment: data holds the success case with ec "0", and data2 the failure case with ec "-1"
        // and empty id, name and pwd.
        OtherShopParamsBean pb = new OtherShopParamsBean();
        pb.setEc("0");
        pb.setEm("e社区用户已成功");
        pb.setId("12345678");
        pb.setName("demo_user");
        pb.setPwd("password");
        String data = JsonUtil.toJson(pb);

        pb.setEc("-1");
        pb.setEm("e社区用户未成功");
        pb.setId("");
        pb.setName("");
        pb.setPwd("");
        String data2 = JsonUtil.toJson(pb);

        // The text tells the page developer that the embedded page gets a data query parameter
        // with this JSON. It also describes the login bridge to call depending on client, and the
        // loginSuccess and loginFail functions the page must define.
        infoText.setText("先登录然后输入首页的网址,点击打开嵌入商户页面,这个时候是登录状态进入你们的页面，访问你们首页网址时会在url后面加上一个data参数，如url?data=" + data + " ,如果直接输入网址点击打开嵌入商户页面，这个时候用户是未登录的状态，url后面也会有一个data参数,如url?data=" + data2 + "这个时候当用户需要登录的时候可以根据client的值来选择登录方法，如果client=android则调用window.eCommunity.eLogin()方法，如果client=ios则调用window.location.href=\"http://window.eCommunity.eLogin\",且两种情况下都要实现function loginSuccess(json){}方法和function loginFail(json){}，页面会弹出一个登录框，当登录成功的时候回触发loginSuccess方法，当登录失败的时候回触发loginFail方法。");
    }


    private void findViews() {
        infoText = (TextView)findViewById(R.id.info);
        urlEdit = (EditText) findViewById(R.id.et);
        orderUrlEdit = (EditText) findViewById(R.id.et_order);
        orderDetailEdit = (EditText) findViewById(R.id.et_order_detail);
        loginButton = (Button) findViewById(R.id.log);
        // All three buttons share this activity as listener, and onClick tells them apart by view
        // id.
        loginButton.setOnClickListener(this);
        findViewById(R.id.go_order).setOnClickListener(this);
        findViewById(R.id.go).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                // An empty address stops here with a toast, so nothing is saved and no screen is
                // started.
                if (StringUtil.isEmpty(urlEdit.getText().toString())) {
                    PromptUtil.showToast( "网址不能为空");
                    return;
                }
                // The address is saved before launching, so the preference keeps the last one
                // opened for the next visit.
                PreferenceUtil.putString(MyApplication.getInstance(),
                        "url", urlEdit.getText().toString());
                String url = urlEdit.getText().toString();
                Bundle b1 = new Bundle();
                // The target screen receives the address under EXTRA_TEXT and a key string under
                // EXTRA_TEMPLATE, with these Intent constants used as plain bundle keys.
                b1.putString(Intent.EXTRA_TEXT, url);
                b1.putString(Intent.EXTRA_TEMPLATE, "YOUR_APP_KEY");
                ActivityUtil.startActivity(this, OtherShopActivity.class, b1);
                break;
            case R.id.go_order:
                // The login check comes before the empty-address check, so a logged-out user only
                // ever sees the login prompt.
                if (!AppSession.getInstance().isLoggedIn()) {

                    PromptUtil.showToast("查询订单请先登录");
                    return;
                }
                if (StringUtil.isEmpty(orderUrlEdit.getText().toString())) {
                    PromptUtil.showToast("地址不能为空");
                    return;
                }
                PreferenceUtil.putString(MyApplication.getInstance(), "url_order", orderUrlEdit.getText().toString());
                // The detail address is saved and passed as OrderPath even when empty, because
                // only the order list address is validated.
                PreferenceUtil.putString(MyApplication.getInstance(), "url_order_detail", orderDetailEdit.getText().toString());
                String url2 = orderUrlEdit.getText().toString();
                Bundle b2 = new Bundle();
                b2.putString(Intent.EXTRA_TEXT, url2);
                b2.putString(Intent.EXTRA_TEMPLATE, "YOUR_APP_KEY");
                b2.putString("OrderPath", orderDetailEdit.getText().toString());
                ActivityUtil.startActivity(this, TestOtherActivity.class, b2);
                break;
            case R.id.log:
                login(new TestLoginCallback(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including after the login flow, so title and
        // button always match the current session.
        titleBar.backButton.setVisibility(View.GONE);
        if(AppSession.getInstance().isLoggedIn()){
            titleBar.setTitle("嵌入商户测试环境(已登录)");
            loginButton.setEnabled(false);
            loginButton.setAlpha(0.7f);
        }else{
            titleBar.setTitle("嵌入商户测试环境(未登录)");
            loginButton.setEnabled(true);
            loginButton.setAlpha(1f);

        }
    }
}
