/*
 * Holds a buyer name, phone and address, all given to the constructor. Each setter can later
 * replace one of them. There are no getters here and no checks on empty or null values.
 */
package com.draneza.ecommunity.bean.params;

public class UserInforParamsBean {
    private static final long serialVersionUID = 1L;
    private String buyerName;
    private String buyerTel;
    private String buyerAddress;

    public UserInforParamsBean(String buyerName, String buyerTel, String buyerAddress) {
        this.buyerName = buyerName;
        this.buyerTel = buyerTel;
        this.buyerAddress = buyerAddress;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }
}
