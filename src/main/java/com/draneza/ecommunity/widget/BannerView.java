/*
 * Shows banner images in an ImageSwitcher with one dot per image, advancing on a timer and by
 * swipe, and opening a target screen on tap. setItems supplies the banners and rebuilds
 * everything. Every image slot starts as a bundled default bitmap and is overwritten when its
 * remote picture loads. ScrollImageThread bumps currentPosition every few seconds and posts to
 * handler, whose handleMessage swaps the image. The timer and swipes both change currentPosition
 * while locking imageSwitcher. Each page change updates the dots, restarts the timer's countdown
 * and notifies the optional IChangeToFirstPage listener.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.draneza.ecommunity.MyApplication;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BannerDetailActivity;
import com.draneza.ecommunity.activity.WebViewActivity;
import com.draneza.ecommunity.bean.BannerBean;
import com.draneza.ecommunity.util.ActivityUtil;
import com.draneza.ecommunity.util.DensityUtil;
import com.draneza.ecommunity.util.ImageUtil;
import com.draneza.ecommunity.util.StoppableThread;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告栏
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class BannerView extends FrameLayout implements Handler.Callback, View.OnTouchListener {

	/**
	 * Told after each page change whether the banner now shows the first item. Passing a listener
	 * to setItems also makes the first item use a local icon instead of a download.
	 */
	public interface IChangeToFirstPage {
		void change(boolean changed);
	}

	/**
	 * 自动轮播图片的线程
	 * 
	 */
	class ScrollImageThread extends StoppableThread implements Runnable {

		/**
		 * Written both by this loop and, through resetLastTimestamp, by page changes made on the
		 * UI side.
		 */
		private long lastTimestamp;

		public void resetLastTimestamp() {
			lastTimestamp = System.currentTimeMillis();
		}

		@Override
		public void run() {
			resetLastTimestamp();
			while (!stopRequested) {
				long now = System.currentTimeMillis();
				// The check runs once a second, so an advance comes 3 to 4 seconds after the last
				// reset, not exactly 3.
				if (now - lastTimestamp >= 3000) {
					lastTimestamp = now;
					synchronized (imageSwitcher) {
						// The index wraps to the start: with 4 images, position 3 becomes 0.
						currentPosition = (currentPosition + 1) % images.length;
						handler.obtainMessage().sendToTarget();
					}
				}
				// Interruption is ignored. The loop ends only when stopRequested is seen, within about a
				// second.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}

	}

	private boolean automaticSliding;
	private boolean canOnClick;

	private IChangeToFirstPage changeToFirstPage;

	private Context context;

	/**
	 * Index into images and items of the banner on screen. It is volatile because both the scroll
	 * thread and touch handling change it.
	 */
	volatile int currentPosition;

	private DisplayMetrics dm;
	ImageSwitcher imageSwitcher;
	// 图片
	Bitmap[] images;

	private float flW;
	private float flH;

	private List<BannerBean> items;

	private volatile ScrollImageThread scrollImageThread;
	private LinearLayout dotoContainer;
	private ImageView[] dots;
	Handler handler;
	private float downX;
	private List<Animation> animations;
	private boolean manualSliding;

	/**
	 * Requires an Activity context, because the screen width is read from its window manager; any
	 * other Context fails the cast.
	 */
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		// The handler is created on the constructing thread, so handleMessage runs there rather
		// than on the scroll thread.
		handler = new Handler(this);

		// 加载布局
		LayoutInflater.from(context).inflate(R.layout.view_banner, this, true);
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

			@Override
			public View makeView() {
				ImageView imageView = new ImageView(context);
				imageView.setBackgroundColor(0xff000000);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(new ImageSwitcher.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
				return imageView;
			}

		});
		dotoContainer = (LinearLayout) findViewById(R.id.dotsLinearLayout);
		// 获取屏幕密度
		dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		// 获取样式
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.BannerView);
		// Style attributes are read by index into R.styleable.BannerView. The defaults are:
		// automatic and manual sliding on, tap-to-open off, and a 480 by 174 image ratio.
		automaticSliding = attributes.getBoolean(0, true);
		manualSliding = attributes.getBoolean(1, true);
		canOnClick = attributes.getBoolean(2, false);
		flH = attributes.getFloat(5, 174);
		flW = attributes.getFloat(4, 480);
		attributes.recycle();

		// items is still null at this point, so the view starts hidden until setItems is called.
		initBannerView();
	}

	/**
	 * 变更当前状态的圆点
	 */
	private void changeDotoBackground() {
		// dots is only created for two or more banners. With a single banner from the start,
		// nothing here runs, not even the listener call.
		if (dots != null) {
			for (int i = 0; i < dots.length; i++) {
				if (i == currentPosition) {
					dots[i].setBackgroundResource(R.drawable.dot_selected);
				} else {
					dots[i].setBackgroundResource(R.drawable.dot);
				}
			}
			// Every timed or manual change restarts the countdown, so an automatic advance never
			// comes right after a swipe.
			resetScrollImageThread();
			if (this.changeToFirstPage != null) {
				if (currentPosition == 0) {
					this.changeToFirstPage.change(true);
				} else {
					this.changeToFirstPage.change(false);
				}
			}
		}
	}

	private void initBannerView() {
		if (items == null || items.size() < 1) {
			this.setVisibility(GONE);
			return;
		}
		this.setVisibility(VISIBLE);
		// 按宽高比计算高度：屏幕宽 / 图片宽 * 图片高
		int height = (int) (dm.widthPixels / flW * flH);
		// 获取父元素，并设置其高度
		FrameLayout flSwitcher = (FrameLayout) imageSwitcher.getParent();
		ViewGroup.LayoutParams params = flSwitcher.getLayoutParams();
		// The switcher is built before the dots because initDotos sizes its array from images,
		// which initImageSwitcher creates.
		params.height = height;
		// 初始化广告栏
		initImageSwitcher();
		// 初始化圆点
		initDotos();
	}

	/**
	 * 初始化小圆点
	 */
	private void initDotos() {
		// Dots are only built when there are two or more banners; a single banner shows none.
		if (images.length > 1) {
			int width = DensityUtil.dip2px(context, 8);
			int height = DensityUtil.dip2px(context, 8);
			dots = new ImageView[images.length];
			int leftMargin = DensityUtil.dip2px(context, 3);
			LinearLayout.LayoutParams lp = null;
			for (int i = 0; i < images.length; i++) {
				ImageView dot = new ImageView(context);
				dots[i] = dot;
				lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
						width, height));
				lp.rightMargin = leftMargin;
				lp.leftMargin = leftMargin;
				// 默认都是未选中的点
				dot.setBackgroundResource(R.drawable.dot);
				dotoContainer.addView(dot, lp);
			}
		}
		// 标志当前位置为选中状态
		changeDotoBackground();
	}

	/**
	 * 初始化动画
	 */
	private void initImageAnimation() {
		animations = new ArrayList<Animation>(4);
		animations.add(AnimationUtils.loadAnimation(context, R.anim.slide_left_in));
		animations.add(AnimationUtils.loadAnimation(context, R.anim.slide_left_out));
		animations.add(AnimationUtils.loadAnimation(context, R.anim.slide_right_in));
		animations.add(AnimationUtils.loadAnimation(context, R.anim.slide_right_out));
	}

	/**
	 * 初始化图片切换器
	 */
	private void initImageSwitcher() {
		// 初始化动画
		initImageAnimation();
		// 图片展示
		if (this.manualSliding) {
			// Without manual sliding no touch listener is set, so taps do not open targets either.
			imageSwitcher.setOnTouchListener(this);
		}
		
		//设置默认图片
		final Bitmap defaultImage = ImageUtil.readBitMap(context, R.drawable.mc1);
		//先用默认图片填充所有位置
		images = new Bitmap[items.size()];//图片
		// Every slot starts as the same bundled bitmap, so a slot whose download fails keeps
		// showing it.
		for (int i = 0; i < items.size(); i++) {
			images[i] = defaultImage;
		}
		//第一张图片处理
		int start = 0;//开始下标，首页banner传来的数据中第一个使用本地图片
		// With a listener, slot 0 is read locally from the first item's icon and skips the
		// download.
		if (this.changeToFirstPage != null) {
			//将ibanner位放第一张
			Bitmap iBannerImage = ImageUtil.readBitMap(context, items.get(0).getIcon());
			images[0] = iBannerImage;
			start = 1;
		}
				
		for (int i = start; i < images.length; i++) {
				final int position = i;
				// This ImageView is never added to a layout. It only serves as the loader's
				// target, and the bitmap is taken from the callback.
				ImageView view = new ImageView(context);
				MyApplication.getBitmapUtils().display(view, "https://ecommunity.example/ehome/files" + items.get(i).getPicUrl(), new BitmapLoadCallBack<View>() {
					
					@Override
					public void onLoadFailed(View view, String uri, Drawable drawable) {
						
					}
					
					@Override
					public void onLoadCompleted(View view, String uri, Bitmap bitmap,
							BitmapDisplayConfig from, BitmapLoadFrom info) {
						// Other banners show the loaded bitmap only the next time they are
						// switched to. A lone banner is already on screen, so it is refreshed
						// here.
						images[position] = bitmap;
						if (images.length == 1) {
							imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(), images[currentPosition]));
						}
					}
					
				});
				
		}
		// Shows slot currentPosition, which setItems has reset to 0, using the bitmap present at
		// this moment: the default unless slot 0 was read locally.
		imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(), images[currentPosition]));
	}

	private synchronized void resetScrollImageThread() {
		if (scrollImageThread != null) {
			scrollImageThread.resetLastTimestamp();
		}
	}

	/**
	 * Stops any running thread first, so repeated calls replace the timer instead of adding
	 * another.
	 */
	private synchronized void startScrollImageThread() {
		stopScrollImageThread();
		scrollImageThread = new ScrollImageThread();
		scrollImageThread.start();
	}

	private synchronized void stopScrollImageThread() {
		if (scrollImageThread != null) {
			scrollImageThread.stop();
			scrollImageThread = null;
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// Timed advances use the slide_right animation pair, the same one a left swipe uses.
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_right_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.slide_right_out));
		imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(),
				images[currentPosition]));
		changeDotoBackground();
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer when the view is reattached with banners already set; setItems covers
		// the first start.
		if (images != null && images.length > 1 && automaticSliding) {
			startScrollImageThread();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer so that no thread keeps posting after the view leaves the window.
		stopScrollImageThread();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (images != null && images.length >= 1) {
			Bundle bundle = null;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			case MotionEvent.ACTION_UP:
				// With one banner there is no swipe, so any release opens that banner's target.
				if (canOnClick && images.length == 1) {
					BannerBean bannerBean = items.get(currentPosition);
					bundle = new Bundle();
					// Type "2" opens picLink in a web view, type "0" does nothing, and any other
					// type opens the detail screen with the whole bean.
					if ("2".equals(bannerBean.getType())) {
						bundle.putString(Intent.EXTRA_TITLE, "详情");
						bundle.putString(Intent.EXTRA_TEXT, bannerBean.getPicLink());
						ActivityUtil.startActivity(context, WebViewActivity.class, bundle);
					} else if (!"0".equals(bannerBean.getType())) {
						bundle.putSerializable(Intent.EXTRA_TEMPLATE, bannerBean);
						ActivityUtil.startActivity(context, BannerDetailActivity.class, bundle);
					}
				}
			default:
				break;
			}
			// With several banners, a release is compared with the down position. With 4 banners
			// at position 0, a right swipe gives (0 - 1 + 4) % 4 = 3 and a left swipe gives 1.
			if (images.length != 1) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					float nextX = event.getX();

					// Swipes are measured between the down event and ACTION_UP. A movement of
					// 5 px or less counts as a tap.
					if (nextX - downX > 5f) {// 右滑
						synchronized (imageSwitcher) {
							// Adding images.length keeps the operand non-negative, because Java's
							// % would return -1 for position 0.
							currentPosition = (currentPosition - 1 + images.length) % images.length;
						}
						imageSwitcher.setInAnimation(animations.get(0));
						imageSwitcher.setOutAnimation(animations.get(1));
						imageSwitcher.setImageDrawable(new BitmapDrawable(context.getResources(),images[currentPosition]));
						changeDotoBackground();
					} else if (downX - nextX > 5f) {// 左滑
						synchronized (imageSwitcher) {
							currentPosition = (currentPosition + 1) % images.length;
						}
						imageSwitcher.setInAnimation(animations.get(2));
						imageSwitcher.setOutAnimation(animations.get(3));
						imageSwitcher.setImageDrawable(new BitmapDrawable(context.getResources(),images[currentPosition]));
						changeDotoBackground();
					} else if (canOnClick) {
						BannerBean bannerBean = items.get(currentPosition);
						bundle = new Bundle();
						if ("2".equals(bannerBean.getType())) {
							bundle.putString(Intent.EXTRA_TITLE, "详情");
							bundle.putString(Intent.EXTRA_TEXT, bannerBean.getPicLink());
							ActivityUtil.startActivity(context, WebViewActivity.class, bundle);
						} else if (!"0".equals(bannerBean.getType())) {
							bundle.putSerializable(Intent.EXTRA_TEMPLATE, bannerBean);
							ActivityUtil.startActivity(context, BannerDetailActivity.class, bundle);
						}
					}
					break;
				default:
					break;
				}
			}
		}
		// Consuming every event, ACTION_DOWN included, is what lets this listener receive the
		// matching ACTION_UP.
		return true;
	}

	/**
	 * 设置数据源，重新初始化
	 */
	public void setItems(List<BannerBean> items, IChangeToFirstPage changeToFirstPage) {
		// Order matters here. initBannerView reads items and the listener, currentPosition must be
		// 0 before images is rebuilt and indexed, and old dots are removed so they are not added
		// twice.
		this.items = items;
		this.changeToFirstPage = changeToFirstPage;
		currentPosition = 0;
		dotoContainer.removeAllViews();
		initBannerView();
		// The thread starts only for two or more banners with automatic sliding, and it replaces
		// any timer already running.
		if (images != null && images.length > 1 && automaticSliding) {
			startScrollImageThread();
		}
	}

}
