/*
 * Serializable record of one shop whose accessors mostly pass values through. Three getters
 * translate stored strings: getIsAttention and getShipping return true only for the exact value
 * "Y", and getPhone picks mobile or falls back to phone. setShopName alone returns the bean, so it
 * can be chained.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.ValidateUtils;

import java.io.Serializable;

public class ShopBean implements Serializable {
    /**
     * Fixing the version at 1 keeps earlier serialized instances readable while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String address;
    private String busBeginTime;
    private String busEndTime;
    private String contact;
    private String imgUrl;// 门店照片
    private String introduce;// 简介
    private String isAttention;
    private String logoUrl;// 门店logo图片
    private String mobile;
    private String phone;
    private String pid;
    private String shipping;// 是否开通配送
    private String shopId;// 商铺编号
    private String shopIntro;// 商铺描述
    private String shopName;// 商铺名称
    private String state;// 商铺状态
    
    public String getAddress() {
        return address;
    }
    public String getBusBeginTime() {
        return busBeginTime;
    }
    public String getBusEndTime() {
        return busEndTime;
    }
    public String getContact() {
        return contact;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getIntroduce() {
        return introduce;
    }
    /**
     * Null, lowercase y, N or any other text all read as false.
     */
    public boolean getIsAttention() {
        return "Y".equals(isAttention);
    }
    public String getLogoUrl() {
        return logoUrl;
    }
    // 优先使用 mobile，为空时退回 phone
    public String getPhone() {
        // Mobile has no getter, so this is the only way to read it. With mobile null or empty, the
        // result is phone even when phone is also empty or null.
        return ValidateUtils.isEmptyStr(mobile) ? phone : mobile;
    }
    public String getPid() {
        return pid;
    }
    public boolean getShipping() {
        return "Y".equals(shipping);
    }
    public String getShopId() {
        return shopId;
    }
    public String getShopIntro() {
        return shopIntro;
    }
    public String getShopName() {
        return shopName;
    }
    public String getState() {
        return state;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setBusBeginTime(String busBeginTime) {
        this.busBeginTime = busBeginTime;
    }
    public void setBusEndTime(String busEndTime) {
        this.busEndTime = busEndTime;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
    /**
     * Takes the raw string while the getter returns a boolean, so only "Y" makes getIsAttention
     * true.
     */
    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
    /**
     * Same convention: only "Y" makes getShipping true.
     */
    public void setShipping(String shipping) {
        this.shipping = shipping;
    }
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
    public void setShopIntro(String shopIntro) {
        this.shopIntro = shopIntro;
    }
    /**
     * Returns this, so a bean can be built as new ShopBean().setShopName(name).
     */
    public ShopBean setShopName(String shopName) {
        this.shopName = shopName;
        return this;
    }
    public void setState(String state) {
        this.state = state;
    }

}
