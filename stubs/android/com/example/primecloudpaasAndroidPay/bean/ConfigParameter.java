// Stand-in for the payment SDK's ConfigParameter (com.example.primecloudpaasAndroidPay): the order URL,
// request headers and result callback of PaySDK.
package com.example.primecloudpaasAndroidPay.bean;

import java.util.Map;

public class ConfigParameter {
    private final String createOrderUrl;
    private Map<String, String> headMap;
    private Object callBack;

    public ConfigParameter(String createOrderUrl) {
        this.createOrderUrl = createOrderUrl;
    }

    public String getCreateOrderUrl() {
        return createOrderUrl;
    }

    public Map<String, String> getHeadMap() {
        return headMap;
    }

    public void setHeadMap(Map<String, String> headMap) {
        this.headMap = headMap;
    }

    public Object getCallBack() {
        return callBack;
    }

    /** An rx.functions.Action1&lt;Integer&gt;, or an object with a public call(Integer) method; see PaySDK. */
    public void setCallBack(Object callBack) {
        this.callBack = callBack;
    }
}
