/*
 * Classifies the active connection as none, mobile or Wi-Fi using the system ConnectivityManager.
 */
package com.jalletec.yueda.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalletec.library.baselibrary.log.XLog;

public class NetWorkUtils {

    /**
     * These values are returned by getNetWorkState and switched on in NetworkChangeReceiver.
     */
    public  static  final  int NETWORK_NONE =-1;

    public  static  final  int NETWORK_MOBILE=0;

    public  static  final  int NETWORK_WIFI=1;

    public static  int getNetWorkState(Context context){

        //连接管理器
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //获取当前网络连接状态
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network or one that is not yet connected counts as none.
        if(activeNetworkInfo!=null && activeNetworkInfo.isConnected()) {
            XLog.i("activeNetworkInfo.getType():" + activeNetworkInfo.getType());
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                return NETWORK_MOBILE;
            }
        }else {
            return NETWORK_NONE;
        }
        // A connected network of another type, for example Ethernet, also falls through to
        // NETWORK_NONE.
        return NETWORK_NONE;
    }

    public static boolean isNetWorkAvailable(Context context) {
        return getNetWorkState(context) != NETWORK_NONE;
    }
}
