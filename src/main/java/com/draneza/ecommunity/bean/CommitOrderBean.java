/*
 * Groups one shop with its list of order entries for a single order submission. The
 * ListElementClass annotation names the list's element type for the project's JSON annotation
 * handling. Serializing an instance only works if ShopInforParamsBean and the list elements are
 * serializable too.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.bean.params.OrderInforParamsBean;
import com.draneza.ecommunity.bean.params.ShopInforParamsBean;
import com.draneza.ecommunity.util.json.annotation.ListElementClass;

import java.io.Serializable;
import java.util.List;

/**
 * @category 一条订单的信息
 */
public class CommitOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/***商户信息*/
	private ShopInforParamsBean shop;	
	/***订单信息*/
	@ListElementClass(elementClass=OrderInforParamsBean.class)
	private List<OrderInforParamsBean> order;
	
	public ShopInforParamsBean getShop() {
		return shop;
	}
	public void setShop(ShopInforParamsBean shop) {
		this.shop = shop;
	}
	/**
	 * Returns the stored list as it is, which may be null. Unlike BoundRoomsBean, no empty list is
	 * substituted.
	 */
	public List<OrderInforParamsBean> getOrder() {
		return order;
	}
	public void setOrder(List<OrderInforParamsBean> order) {
		this.order = order;
	}
}
