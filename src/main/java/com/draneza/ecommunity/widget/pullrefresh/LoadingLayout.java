/*
 * Provides the header or footer for PullToRefreshBase, inflating a different layout for each and
 * mapping every State to progress and arrow visibility plus a hint string. PullToRefreshBase
 * drives it through setState while dragging and releasing, passes the pull ratio through onPull,
 * and reads getContentSize to know how far to reveal it. The arrow and time views may be absent,
 * so every use of them is null-checked.
 */
package com.draneza.ecommunity.widget.pullrefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.pullrefresh.interfaces.ILoadingLayout;

/**
 * @功能 下拉刷新的头部（header）或上拉加载的底部（footer），随状态切换提示文字
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private final boolean header;
	private final TextView hintText;
	private final TextView timeText;
	private final View arrow;
	private final View progress;
	/**
	 * Starts as NONE, but the constructor resets it to RESET right away.
	 */
	private State state = State.NONE;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		this.header = header;
		LayoutInflater.from(context).inflate(header ? R.layout.pull_to_refresh_header : R.layout.pull_to_load_footer, this, true);
		hintText = (TextView) findViewById(header ? R.id.pull_to_refresh_header_hint_textview : R.id.pull_to_load_footer_hint_textview);
		progress = findViewById(header ? R.id.pull_to_refresh_header_progressbar : R.id.pull_to_load_footer_progressbar);
		// 箭头和时间只在头部
		arrow = findViewById(R.id.pull_to_refresh_header_arrow);
		timeText = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		// Applies the initial visibilities and hint before the view is shown.
		setState(State.RESET);
	}

	public void setLastUpdatedLabel(CharSequence label) {
		if (timeText != null) {
			// The label is appended to a fixed prefix string taken from resources.
			timeText.setText(getContext().getString(R.string.pull_to_refresh_header_last_time) + label);
		}
	}

	@Override
	public void setState(State state) {
		this.state = state;
		progress.setVisibility(state == State.REFRESHING ? View.VISIBLE : View.GONE);
		if (arrow != null) {
			arrow.setVisibility(state == State.REFRESHING ? View.GONE : View.VISIBLE);
			// The arrow flips 180 degrees once releasing would start a refresh.
			arrow.setRotation(state == State.RELEASE_TO_REFRESH ? 180 : 0);
		}
		int hint;
		switch (state) {
		case RELEASE_TO_REFRESH:
			hint = header ? R.string.pull_to_refresh_header_hint_ready : R.string.pull_to_refresh_footer_hint_ready;
			break;
		case REFRESHING:
			hint = header ? R.string.pull_to_refresh_refreshing_label : R.string.pull_to_refresh_header_hint_loading;
			break;
		case NO_MORE_DATA:
			hint = R.string.no_more_data;
			break;
		// Every other state, such as RESET or PULL_TO_REFRESH, shows the normal hint.
		default:
			hint = header ? R.string.pull_to_refresh_header_hint_normal : R.string.pull_to_refresh_header_hint_normal2;
		}
		hintText.setText(hint);
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public void onPull(float scale) {
		// 箭头随拉动的比例渐显
		if (arrow != null && state != State.REFRESHING) {
			// Scale is the pulled distance over the content height, so the arrow is fully opaque
			// from one full height on; half a height gives alpha 0.5.
			arrow.setAlpha(Math.min(1f, scale));
		}
	}

	@Override
	public int getContentSize() {
		// The layout's current height is the distance that fully reveals it.
		return getHeight();
	}
}
