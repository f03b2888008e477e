/*
 * Holds a product id, a buy quantity and an id, all set by the constructor. Only productId and
 * buyNum have setters, so id stays as constructed, and there are no getters here.
 */
package com.draneza.ecommunity.bean.params;

public class OrderInforParamsBean {
    private static final long serialVersionUID = 1L;
    private String productId;
    private int buyNum;
    private String id;

    public OrderInforParamsBean(String productId, int buyNum, String id) {
        this.productId = productId;
        this.buyNum = buyNum;
        this.id = id;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }
}
