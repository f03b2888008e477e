/*
 * Receives one parsed response: the ec/em message pair, then either a single data object or a list
 * with optional PageInfo. ObjectRequest chooses which part is filled from the shape of the
 * response.
 */
package com.draneza.ecommunity.util.net;

import java.util.List;

import com.draneza.ecommunity.bean.PageInfo;

/**
 * 描述信息：网络请求结果接收对象，用户泛型扩展单一对象或列表对象，封装分页信息 <br />
 *
 */
public class BaseResult<T> {
	
	/**错误码 string*/
	private String ec;
	/**异常信息*/
	private String em;
	/**单一实体对象*/
	private T data;
	/**列表实体对象*/
	private List<T> datas;
	/**分页信息，不需要分页可为null*/
	private PageInfo pageInfo;
	
	public T getData() {
		return data;
	}
	
	/**
	 * ObjectRequest never leaves this null in list mode or when the data object is absent, but it
	 * stays null when a single object was loaded.
	 */
	public List<T> getDatas() {
		return datas;
	}
	
	public String getEc() {
		return ec;
	}
	
	public String getEm() {
		return em;
	}
	
	public PageInfo getPageInfo() {
		return pageInfo;
	}
	
	public void setData(T data) {
		this.data = data;
	}

	public void setDatas(List<T> datas) {
		this.datas = datas;
	}

	public void setEc(String ec) {
		this.ec = ec;
	}

	public void setEm(String em) {
		this.em = em;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}
