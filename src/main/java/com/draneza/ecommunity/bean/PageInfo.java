/*
 * Holds paging state for one list query: current page, record count, page count, element bounds on
 * the page and first/last flags. Nothing here derives one value from another, so every field is
 * only as current as its last setter call. ObjectRequest fills an instance from the pageInfo
 * object of a paged response.
 */
package com.draneza.ecommunity.bean;

public class PageInfo {
	
	/**页数，1,2,3,4,5...*/
	public int page;
	
	public long count;
	/**每页记录数*/
	public int pagesize;
	
	public int firstElementOnPage;
	
	public int lastElementOnPage;
	/**首页*/
	public boolean firstPage;
	/**尾页*/
	public boolean lastPage;
	public int pageCount;
	
	/**
	 * Separate from pagesize above, with its own getter and setter pair; it defaults to 10 and the
	 * two-argument constructor leaves it at 10.
	 */
	public int pageSize = 10;
	public boolean newQuery;
	
	public PageInfo(){}
	
	/**
	 * The size argument goes to pagesize, so after new PageInfo(2, 20) getPagesize() returns 20
	 * while getPageSize() still returns 10.
	 */
	public PageInfo(int page,int pageSize){
		this.page=page;
		this.pagesize=pageSize;
	}
	
	/**
	 * Count is the only long counter; the page and element fields are int.
	 */
	public long getCount() {
		return count;
	}
	public int getFirstElementOnPage() {
		return firstElementOnPage;
	}
	public int getLastElementOnPage() {
		return lastElementOnPage;
	}
	public int getPage() {
		return page;
	}
	public int getPageCount() {
		return pageCount;
	}
	public int getPageSize() {
		return pageSize;
	}
	
	
	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public boolean isFirstPage() {
		return firstPage;
	}
	public boolean isLastPage() {
		return lastPage;
	}
	public boolean isNewQuery() {
		return newQuery;
	}
	public void setCount(long count) {
		this.count = count;
	}
	public void setFirstElementOnPage(int firstElementOnPage) {
		this.firstElementOnPage = firstElementOnPage;
	}
	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}
	public void setLastElementOnPage(int lastElementOnPage) {
		this.lastElementOnPage = lastElementOnPage;
	}
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}
	public void setNewQuery(boolean newQuery) {
		this.newQuery = newQuery;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}		
}
