/*
 * One process-wide holder for a single NetworkChangeReceiver. getInstance creates it lazily with
 * the first context passed; register attaches the receiver to that context once and then sets the
 * listener. unRegisterListener and unRegisterBroad detach the listener or the receiver separately.
 * isRegister prevents registering twice and prevents unregistering a receiver that is not
 * registered.
 */
package com.jalletec.yueda.utils.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalletec.library.baselibrary.log.XLog;

public class RegisterNetBroadcastUtils {
    //每个app都唯一
    private static  RegisterNetBroadcastUtils registerNetBroadcastUtils;
    private Context context;

    private NetworkChangeReceiver networkChangeReceiver;

    private boolean isRegister=false;
    /**
     * The context only matters on the first call; later calls return the same instance and ignore
     * their argument.
     */
    public static  RegisterNetBroadcastUtils getInstance(Context context){
        if(registerNetBroadcastUtils==null){
            synchronized (RegisterNetBroadcastUtils.class){
                if(registerNetBroadcastUtils==null){
                    registerNetBroadcastUtils=  new RegisterNetBroadcastUtils(context);

                }
            }
        }
        return  registerNetBroadcastUtils;

    }
    private RegisterNetBroadcastUtils(Context context){
        this.context=context;
        //广播接收者
        networkChangeReceiver = new NetworkChangeReceiver();
    }

    public  void register(NetWorkInterface netWorkInterface){
        // When already registered, the call only swaps the listener and does not add a second
        // receiver.
        if(!isRegister){
            //行为意图
            IntentFilter intentFilter = new IntentFilter();
            //订阅广播
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            context.registerReceiver(networkChangeReceiver, intentFilter);
            isRegister=true;

        }
        XLog.i("注册监听了。。。。");
        //设置监听
        networkChangeReceiver.registerListener(netWorkInterface);
    }


    /**
     * Broadcasts keep arriving after this, but nothing is notified until register sets a new
     * listener.
     */
    public void unRegisterListener() {
        XLog.i("取消监听了。。。。");
        networkChangeReceiver.unRegisterListener();
    }

    /**
     * Stops broadcasts entirely; a later register call registers the receiver again because
     * isRegister is reset.
     */
    public void unRegisterBroad(){
        if (isRegister) {
            //取消注册广播
            context.unregisterReceiver(networkChangeReceiver);
            isRegister=false;
        }
    }
}
