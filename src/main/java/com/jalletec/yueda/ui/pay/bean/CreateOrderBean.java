/*
 * Collects the fields of an order request. It has setters only; nothing in this class reads the
 * values back.
 */
package com.jalletec.yueda.ui.pay.bean;

/**
 * The order the pay SDK creates: platform "2", orderType "6", payType "1" WeChat / "0" Alipay.
 */
public class CreateOrderBean {

    private String userId;
    private String userName;
    private String eventId;
    private String groupId;
    /**
     * platform, orderType and payType are all Strings, with the codes listed in the class comment.
     */
    private String platform;
    private String orderType;
    private String payType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
