package com.draneza.ecommunity.widget.pullrefresh.interfaces;

/**
 * @功能 加载Layout接口，主要注明状态，以及下拉改变高度
 */
public interface ILoadingLayout {

	/**
	 * @功能 状态
	 */
	enum State {
		/** 初始状态 */
		NONE,

		/** 重置状态 */
		RESET,

		/** 下拉刷新 */
		PULL_TO_REFRESH,

		/** 松开刷新 */
		RELEASE_TO_REFRESH,

		/** 正在刷新 */
		REFRESHING,

		/** 非下拉刷新，加载更多，不起使用 **/
		@Deprecated
		LOADING,

		/** 没有更多数据 */
		NO_MORE_DATA;
	}

	/**
	 * Sets one of the State values above; LOADING is marked deprecated and is not meant to be
	 * used.
	 */
	void setState(State state);

	State getState();

	void onPull(float scale);

	int getContentSize();

}
