/*
 * One Handler on the main thread, shared by the recording and uploading timers and the share results.
 */
package com.jalletec.yueda.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerHelp {

    public static Handler mHandler = new Handler(Looper.getMainLooper());
}
