/*
 * Carries one enrollment's sign-up state through plain getters and setters: the order amount and
 * status, the total video duration, an upload flag, the sign-up form status and the uploaded
 * videos as UpLoadedBean items. It has no logic beyond toString.
 */
package com.jalletec.yueda.ui.enroll.bean;

import java.util.List;

public class SignUpEnrollBean {

    private float ordersPrice;//支付的金额
    private float durationSum;//视频时长
    private int isUpload;//是否上传过视频
    private int eventsPlayerStatus;//报名填写的字段
    private int ordersStatus;//订单的状态
    /**
     * Stays null until set; the getter returns the stored list itself, so changes made through it
     * show up in this bean.
     */
    private List<UpLoadedBean> eventsProductsModels;

    public float getOrdersPrice() {
        return ordersPrice;
    }

    public void setOrdersPrice(float ordersPrice) {
        this.ordersPrice = ordersPrice;
    }

    public float getDurationSum() {
        return durationSum;
    }

    public void setDurationSum(float durationSum) {
        this.durationSum = durationSum;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getEventsPlayerStatus() {
        return eventsPlayerStatus;
    }

    public void setEventsPlayerStatus(int eventsPlayerStatus) {
        this.eventsPlayerStatus = eventsPlayerStatus;
    }

    public int getOrdersStatus() {
        return ordersStatus;
    }

    public void setOrdersStatus(int ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    public List<UpLoadedBean> getEventsProductsModels() {
        return eventsProductsModels;
    }

    public void setEventsProductsModels(List<UpLoadedBean> eventsProductsModels) {
        this.eventsProductsModels = eventsProductsModels;
    }

    /**
     * Prints the fields in a different order from their declaration; the list part uses each
     * UpLoadedBean's own toString.
     */
    @Override
    public String toString() {
        return "SignUpEnrollBean{" +
                "eventsPlayerStatus=" + eventsPlayerStatus +
                ", ordersStatus=" + ordersStatus +
                ", ordersPrice=" + ordersPrice +
                ", durationSum=" + durationSum +
                ", isUpload=" + isUpload +
                ", eventsProductsModels=" + eventsProductsModels +
                '}';
    }
}
