/*
 * Stacks a header LoadingLayout, a scrollable view created by the subclass, and a footer
 * LoadingLayout vertically, with negative padding placing header and footer just outside the
 * visible area. Touch handling scrolls the whole container: a negative scrollY reveals the header
 * and a positive one the footer, with finger travel divided by OFFSET_RADIO. On release, a layout
 * pulled past its full height enters REFRESHING, stays revealed and notifies the OnRefreshListener
 * after SCROLL_DURATION; otherwise the container scrolls back to 0. Callers end a refresh with
 * onPullDownRefreshComplete or onPullUpRefreshComplete, which reset the state and scroll back.
 */
package com.draneza.ecommunity.widget.pullrefresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.draneza.ecommunity.widget.pullrefresh.interfaces.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的基类：头部、可刷新的View、底部竖向排列，头部和底部用负的padding藏起来，
 * 拉动时整体滚动把它们露出来。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 刷新的监听：下拉刷新和上拉加载更多
	 */
	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Milliseconds for scroll animations, also used as the delay before listener callbacks.
	 */
	private static final int SCROLL_DURATION = 150;
	/** 手指移动的距离和头部移动距离的比 */
	private static final float OFFSET_RADIO = 2.5f;

	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final T refreshableView;
	private OnRefreshListener<T> refreshListener;
	private boolean pullRefreshEnabled = true;
	/**
	 * Pull-up loading stays off until setPullLoadEnabled(true) is called.
	 */
	private boolean pullLoadEnabled;
	/**
	 * Whether the current gesture is moving the header or footer; both touch handlers read and
	 * write it.
	 */
	private boolean dragging;
	/**
	 * Y of the last handled touch in this view's coordinates; move deltas are measured from it.
	 */
	private float lastMotionY = -1;
	private final int touchSlop;
	private ObjectAnimator scrollAnimator;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, true);
		footerLayout = new LoadingLayout(context, false);
		// Called from the base constructor, so subclass fields are not yet initialised when it
		// runs.
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1 lets the content fill whatever space the header and footer
		// leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// 头部在顶端之上，底部在底端之下
		setPadding(0, -headerLayout.getMeasuredHeight(), 0, -footerLayout.getMeasuredHeight());
		// The padding set inside onSizeChanged lands mid-layout, so another layout pass is posted
		// to apply it.
		post(new Runnable() {
			@Override
			public void run() {
				requestLayout();
			}
		});
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
	}

	public boolean isPullRefreshing() {
		// Refresh state lives only in the header's State; no separate flag is kept.
		return headerLayout.getState() == State.REFRESHING;
	}

	public boolean isPullLoading() {
		return footerLayout.getState() == State.REFRESHING;
	}

	/**
	 * 没有更多数据时底部显示"没有更多数据"并收回；再上拉仍会回调，由监听决定
	 */
	public void setHasMoreData(boolean hasMoreData) {
		if (!hasMoreData) {
			footerLayout.setState(State.NO_MORE_DATA);
			// Only a revealed footer (positive scrollY) is scrolled back; a revealed header is
			// left alone.
			if (getScrollY() > 0) {
				smoothScrollTo(0);
			}
		} else if (!isPullLoading()) {
			// A footer that is still loading keeps REFRESHING, so isPullLoading stays true until
			// onPullUpRefreshComplete.
			footerLayout.setState(State.RESET);
		}
	}

	public void onPullDownRefreshComplete() {
		// Ignored unless a refresh is running, so repeated completion calls do nothing.
		if (isPullRefreshing()) {
			headerLayout.setState(State.RESET);
			smoothScrollTo(0);
		}
	}

	public void onPullUpRefreshComplete() {
		if (isPullLoading()) {
			footerLayout.setState(State.RESET);
			smoothScrollTo(0);
		}
	}

	/**
	 * 代码触发下拉刷新：延迟delayMillis后露出头部并回调onPullDownToRefresh
	 */
	public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
		// startRefreshing notifies the listener another SCROLL_DURATION later, so the callback
		// lands at delayMillis + 150 ms.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
				if (smoothScroll) {
					smoothScrollTo(-headerLayout.getContentSize());
				} else {
					scrollTo(0, -headerLayout.getContentSize());
				}
			}
		}, delayMillis);
	}

	protected boolean isReadyForPullDown() {
		// canScrollVertically(-1) returning false means the content is already at its top.
		return !refreshableView.canScrollVertically(-1);
	}

	protected boolean isReadyForPullUp() {
		return !refreshableView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With both directions disabled, every touch goes to the child unchanged.
		if (!pullRefreshEnabled && !pullLoadEnabled) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			// Intercepts only after movement beyond touch slop in a direction that can pull, so
			// taps and normal content scrolling still reach the child.
			if (!dragging && Math.abs(deltaY) > touchSlop) {
				// Moving the anchor here keeps the slop distance out of the pulled amount.
				lastMotionY = event.getY();
				dragging = canPullDown(deltaY) || canPullUp(deltaY);
			}
			break;
		default:
			// Up, cancel and any other action end a drag.
			dragging = false;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 没有子View接住时由这里接住整个手势
			lastMotionY = event.getY();
			dragging = false;
			// Returns false when both pulls are disabled, so the gesture passes on.
			return pullRefreshEnabled || pullLoadEnabled;
		case MotionEvent.ACTION_MOVE:
			float deltaY = event.getY() - lastMotionY;
			lastMotionY = event.getY();
			if (canPullDown(deltaY)) {
				dragging = true;
				// Example: a 50 px downward finger move gives delta 20, so scrollY drops by 20 and
				// 20 px more of the header shows.
				pullHeaderLayout(deltaY / OFFSET_RADIO);
			} else if (canPullUp(deltaY)) {
				dragging = true;
				pullFooterLayout(deltaY / OFFSET_RADIO);
			} else {
				dragging = false;
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release that never pulled is not consumed.
			if (!dragging) {
				return false;
			}
			dragging = false;
			// The sign of scrollY tells which side was revealed; at exactly 0 there is nothing to
			// settle.
			if (getScrollY() < 0) {
				if (headerLayout.getState() == State.RELEASE_TO_REFRESH) {
					startRefreshing();
				} else if (!isPullRefreshing()) {
					headerLayout.setState(State.RESET);
				}
				// A running refresh keeps the header fully revealed; otherwise the container snaps
				// back to 0.
				smoothScrollTo(isPullRefreshing() ? -headerLayout.getContentSize() : 0);
			} else if (getScrollY() > 0) {
				if (footerLayout.getState() == State.RELEASE_TO_REFRESH) {
					startLoading();
				} else if (!isPullLoading()) {
					footerLayout.setState(State.RESET);
				}
				smoothScrollTo(isPullLoading() ? footerLayout.getContentSize() : 0);
			}
			return true;
		}
		return false;
	}

	private boolean canPullDown(float deltaY) {
		// Once the header is partly revealed, moves in either direction keep controlling it; from
		// 0, only a downward move on top-aligned content starts a pull.
		return pullRefreshEnabled && (getScrollY() < 0 || (getScrollY() == 0 && deltaY > 0 && isReadyForPullDown()));
	}

	private boolean canPullUp(float deltaY) {
		return pullLoadEnabled && (getScrollY() > 0 || (getScrollY() == 0 && deltaY < 0 && isReadyForPullUp()));
	}

	private void pullHeaderLayout(float delta) {
		// Clamped at 0 so pushing back up hides the header without revealing the footer; for
		// example, scrollY -30 with delta -50 gives min(0, 20) = 0.
		int scrollY = Math.min(0, getScrollY() - (int) delta);
		scrollTo(0, scrollY);
		int size = headerLayout.getContentSize();
		// Ratio of revealed height to header height; 45 px over 90 px gives 0.5.
		headerLayout.onPull(size == 0 ? 0 : -scrollY / (float) size);
		if (!isPullRefreshing()) {
			// Pulling beyond the full header height means a release will refresh; during a refresh
			// the state is left as it is.
			headerLayout.setState(-scrollY > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
		}
	}

	private void pullFooterLayout(float delta) {
		// Mirrors pullHeaderLayout with a positive scrollY, clamped so the header is never
		// revealed.
		int scrollY = Math.max(0, getScrollY() - (int) delta);
		scrollTo(0, scrollY);
		int size = footerLayout.getContentSize();
		footerLayout.onPull(size == 0 ? 0 : scrollY / (float) size);
		if (!isPullLoading()) {
			footerLayout.setState(scrollY > size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
		}
	}

	private void startRefreshing() {
		// This guard keeps a second trigger, such as doPullRefreshing while a refresh is running,
		// from notifying twice.
		if (isPullRefreshing()) {
			return;
		}
		headerLayout.setState(State.REFRESHING);
		// 等头部滚到位再回调
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshListener != null) {
					refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
				}
			}
		}, SCROLL_DURATION);
	}

	private void startLoading() {
		// The footer stays REFRESHING until onPullUpRefreshComplete resets it.
		footerLayout.setState(State.REFRESHING);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshListener != null) {
					refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
				}
			}
		}, SCROLL_DURATION);
	}

	private void smoothScrollTo(int scrollY) {
		// Cancelling first keeps two animators from fighting over scrollY.
		if (scrollAnimator != null) {
			scrollAnimator.cancel();
		}
		// Animates the View's scrollY property, starting from the current position.
		scrollAnimator = ObjectAnimator.ofInt(this, "scrollY", getScrollY(), scrollY).setDuration(SCROLL_DURATION);
		scrollAnimator.start();
	}
}
