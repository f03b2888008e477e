/*
 * Holds four strings for a shop request: reserve, shipping, and a selected begin and end time.
 * There is no constructor or getter here, and each field stays null until its setter runs.
 */
package com.draneza.ecommunity.bean.params;

public class ShopInforParamsBean {
    private static final long serialVersionUID = 1L;
    private String reserve;
    private String shipping;
    private String selectBeginTime;
    private String selectEndTime;

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public void setSelectBeginTime(String selectBeginTime) {
        this.selectBeginTime = selectBeginTime;
    }

    public void setSelectEndTime(String selectEndTime) {
        this.selectEndTime = selectEndTime;
    }
}
