/*
 * Base RxJava subscriber that turns errors into callbacks. Missing data goes to onNotData, and
 * token errors are handled globally by Utils.dealTokenError without any callback. Parse failures
 * reach onFail with a prefixed message, and every other error passes its own message to onFail.
 * Subclasses still supply onNext and onCompleted.
 */
package com.jalletec.yueda.base;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.jalletec.library.baselibrary.error.NoDataError;
import com.jalletec.library.baselibrary.error.TokenInvalidError;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.yueda.utils.Utils;

import org.json.JSONException;

import rx.Subscriber;

public abstract class BaseSubscrible<T> extends Subscriber<T>{

    public abstract void onFail(String error);
    public abstract void onNotData(String error);


    @Override
    public void onError(Throwable e) {
        XLog.i(e.toString());
        e.printStackTrace();
        if (e instanceof NoDataError) {
            onNotData(e.getMessage());
        }else if (e instanceof TokenInvalidError){
            Utils.dealTokenError();
        } else if (e instanceof IllegalStateException) {
            // Unlike the parse-exception branch below, this branch drops the exception's message.
            onFail("解析失败" + "：");
        } else if (e instanceof ParseException
                || e instanceof JSONException || e instanceof JsonParseException) {
            onFail("解析失败" + "："+e.getMessage());
        } else {
            onFail(e.getMessage());
        }
    }
}
