package com.amap.api.services.poisearch;

import android.content.Context;

/**
 * Stand-in for the AMap search SDK (not served by Maven Central), a place search server. The SDK
 * answers through a listener set on the search; its only caller sets none, so there is nobody
 * to answer and the search ends here.
 */
public class PoiSearch {

	public PoiSearch(Context context, Query query) {
	}

	public void searchPOIAsyn() {
	}

	/**
	 * A keyword search in a category and city, one page at a time.
	 */
	public static class Query {
		private final String query;
		private final String category;
		private final String city;
		private int pageNum;
		private int pageSize = 20;

		public Query(String query, String category, String city) {
			this.query = query;
			this.category = category;
			this.city = city;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
	}
}
