package com.jalletec.yueda.ui.pay.bean;

/**
 * The entry fee of a competition group.
 */
public class PayInfoBean {

    private String payPrice;

    public String getPayPrice() {
        return payPrice;
    }
}
