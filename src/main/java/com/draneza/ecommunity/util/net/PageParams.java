/*
 * Mutable holder for one list's paging state, with public fields and matching getters and setters.
 * It carries both page-number paging (pageNum, pageSize, pageCount) and offset paging (offset,
 * limit), plus flags for loading and refreshing. Nothing here keeps these fields consistent with
 * each other.
 */
package com.draneza.ecommunity.util.net;

public class PageParams {

	// 分页
	public int pageNum;
	public int pageSize; // 每页大小
	public int total; // 总条数
	public int pageCount; // 总页数
	public boolean hasMore; // 是否有下页
	public long timestamp;
	public boolean loaded;
	public boolean refreshing;
	public int offset;
	/**
	 * The only field with a non-default starting value: 10 items per request. Every other field
	 * starts at zero or false.
	 */
	public int limit = 10;
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public PageParams() {

	}
	
	/**
	 * Sets only pageNum and pageSize; the offset fields and flags keep their defaults.
	 */
	public PageParams(int pageNum, int pageSize) {
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}
}
