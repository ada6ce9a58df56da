/*
 * Receiver that turns connectivity-change broadcasts into a call on one registered
 * NetWorkInterface, chosen by the state that NetWorkUtils.getNetWorkState reports.
 */
package com.jalletec.yueda.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Holds only one listener: a later registerListener replaces the earlier one, and null makes
     * broadcasts do nothing.
     */
    private NetWorkInterface  mNetWorkInterface;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            int netWorkState = NetWorkUtils.getNetWorkState(context);
            // The state is computed even when no listener is set; only the dispatch is skipped.
            if(mNetWorkInterface!=null){
                switch (netWorkState){
                    case NetWorkUtils.NETWORK_NONE:
                        mNetWorkInterface.noneNetWork();

                        break;
                    case NetWorkUtils.NETWORK_MOBILE:
                        mNetWorkInterface.mobileNetWork();
                        break;
                    case NetWorkUtils.NETWORK_WIFI:
                        mNetWorkInterface.wifiNetWork();
                        break;
                }
            }

        }

    }

    public  void registerListener(NetWorkInterface netWorkInterface){

        this.mNetWorkInterface=netWorkInterface;
    }


    /**
     * Detaching the listener leaves the receiver itself registered with the system.
     */
    public void unRegisterListener() {
        mNetWorkInterface=null;
    }
}
