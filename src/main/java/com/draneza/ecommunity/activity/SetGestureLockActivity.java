/*
 * Screen for setting a gesture lock. It builds a 3×3 grid of small dots that mirrors which nodes a
 * gesture string uses, and hands drawn gestures to GestureLockSetListener. It also prepares a
 * horizontal shake animation and the info text. The activity registers with MyApplication on
 * create and unregisters on destroy. Pressing back twice within three seconds exits the whole app.
 */
package com.draneza.ecommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.DisplayUtil;
import com.draneza.ecommunity.widget.GestureLockView;

/**
 * 设置手势密码
 */
public class SetGestureLockActivity extends Activity {

	private TextView middleText;

	TextView infoText;

	private Animation shakeAnimation;

	private LinearLayout dotContainer;

    /** 手势密码 */
    String savedGesture;
    
    /** 尝试过的次数 */
    int attemptCount;
    
    /**
     * -1 means no earlier press; uptime is then far above it, so the first press only shows the
     * toast.
     */
    private long lastBackTime = -1;
    
    private ImageView[] dots;

    private GestureLockView gestureView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_gesture_lock);
        MyApplication.getInstance().addActivity(this);
		initTitleBar();
        initDots();
		initGestureView();
	}

	private void initTitleBar() {
		middleText = (TextView) findViewById(R.id.middle_tv);
		findViewById(R.id.left_tv).setVisibility(View.GONE);
		middleText.setText(getString(R.string.setGestureLock));
        dotContainer = (LinearLayout) findViewById(R.id.doto_container);
    }
    
    private void initDots() {
        // Dots are numbered 0–8 row by row, three rows of three, each 8 dp with a 3 dp margin on
        // every side.
        dots = new ImageView[9];
        int dotMarginPadding = DisplayUtil.dpToPx(this, 3);
        int dotSize = DisplayUtil.dpToPx(this, 8);
        int count = 0;
        for (int i = 0; i < 3; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.setGravity(Gravity.CENTER);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            dotContainer.addView(ll);
            for (int j = 0; j < 3; j++) {
                ImageView iv = new ImageView(this);
                dots[count++] = iv;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(dotSize,dotSize));
                params.setMargins(dotMarginPadding, dotMarginPadding, dotMarginPadding, dotMarginPadding);
                iv.setBackgroundResource(R.drawable.icon_dot_normal);
                ll.addView(iv, params);
            }
        }
    }
    
    /**
     * Each character of the gesture string is a node index. Dot i is lit when its digit appears
     * anywhere in it, so "0148" lights the top-left, top-middle, centre and bottom-middle dots.
     */
    final void highlightDots(String gesture) {
        for (int i = 0; i < 9; i++) {
            if (gesture.contains(i + "")) {
                dots[i].setBackgroundResource(R.drawable.icon_dot_facused);
            } else {
                dots[i].setBackgroundResource(R.drawable.icon_dot_normal);
            }
        }
    }

	/**
	 * 初始化手势密码容器
	 */
	private void initGestureView() {
		gestureView = (GestureLockView) findViewById(R.id.gv);
		infoText = (TextView) findViewById(R.id.info_tv);
		
		// Moves 8 px each way, 50 ms per pass. Ten repeats mean 11 passes, about 550 ms in all.
		shakeAnimation = new TranslateAnimation(-8,8,0,0);
		shakeAnimation.setDuration(50);
		shakeAnimation.setRepeatCount(10);
		shakeAnimation.setRepeatMode(Animation.REVERSE);

        gestureView.setGesture("");
        gestureView.setOnGestureListener(new GestureLockSetListener(this));
	}

    @Override
    public void onBackPressed() {
        // 连按两次返回退出
        if (SystemClock.uptimeMillis() - lastBackTime < 3000) {
            finish();
            super.onBackPressed();
            MyApplication.getInstance().exitApp();
        } else {
            lastBackTime = SystemClock.uptimeMillis();
            DialogUtil.showToast(getString(R.string.againPressedToExit));
        }
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the addActivity in onCreate, so the app-wide list does not keep this finished
		// screen.
		MyApplication.getInstance().removeActivity(this);
	}

}
