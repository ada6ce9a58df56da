/*
 * Connectivity callbacks; exactly one runs for each handled connectivity broadcast.
 */
package com.jalletec.yueda.utils.network;

public interface NetWorkInterface {

    void noneNetWork();

    void mobileNetWork();

    void wifiNetWork();
}
