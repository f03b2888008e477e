/*
 * Plain data holder for one discounted product, with an id, image, name, three prices and a sales
 * count, each exposed through an unchecked getter and setter.
 */
package com.draneza.ecommunity.bean;

public class DiscountGoods {
    private String id;
    private String image;
    /**
     * The prices are doubles, so decimal amounts are stored as binary approximations, and a price
     * that is never set reads as 0 rather than as missing.
     */
    private double memprice;
    private String name;
    private double price;
    private int salenum;
    private double sprice;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public double getMemprice() {
        return memprice;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getSalenum() {
        return salenum;
    }

    public double getSprice() {
        return sprice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMemprice(double memprice) {
        this.memprice = memprice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }

    public void setSprice(double sprice) {
        this.sprice = sprice;
    }

}
