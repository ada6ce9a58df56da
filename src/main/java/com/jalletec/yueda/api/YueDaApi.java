/*
 * Wraps the server's form-POST endpoints as static methods. Each public method passes its endpoint
 * name and alternating field names and values to post. post builds a form body, sends it
 * asynchronously on the shared OkHttp client, parses the JSON envelope of code, message and data
 * into a BizResult, and delivers success or failure on the main thread. The URL prefix comes from
 * NetWorks.baseUrl, the same prefix the Retrofit services are built on. No state is kept between
 * calls.
 */
package com.jalletec.yueda.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalletec.library.baselibrary.net.OkHttpConfig;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The account, message and video calls answered through a callback: each is POST api/&lt;name&gt;
 * with form fields named as its arguments, on the app's OkHttp client; answers come on the main thread.
 */
public class YueDaApi {
    public static void getAbout(HttpCallBack<BizResult> callBack) {
        post("getAbout", callBack);
    }

    public static void register(String phone, String nickname, String num, String pass, HttpCallBack<BizResult> callBack) {
        post("register", callBack, "phone", phone, "nickname", nickname, "num", num, "pass", pass);
    }

    public static void personalInfo(String userId, HttpCallBack<BizResult> callBack) {
        post("personalInfo", callBack, "userId", userId);
    }

    /**
     * type "1" register or new phone, "2" the account's own phone, "3" binding a third-party account.
     */
    public static void sendVerificationCode(String phone, String type, HttpCallBack<BizResult> callBack) {
        // type is sent as given; nothing here checks it against the three values above.
        post("sendVerificationCode", callBack, "phone", phone, "type", type);
    }

    /**
     * fromType "1" WeChat, "2" Weibo.
     */
    public static void thirdPartLogin(String phone, String num, String password, String fromType, String openid,
                                      String userName, String userIcon, HttpCallBack<BizResult> callBack) {
        // Any argument left null, such as phone or password when only the openid is known, is
        // dropped from the form by post rather than sent empty.
        post("thirdPartLogin", callBack, "phone", phone, "num", num, "password", password, "fromType", fromType,
                "openid", openid, "userName", userName, "userIcon", userIcon);
    }

    public static void thirdPartBindCheck(String from, String openid, String userId, HttpCallBack<BizResult> callBack) {
        post("thirdPartBindCheck", callBack, "from", from, "openid", openid, "userId", userId);
    }

    public static void thirdPartUnbindCheck(String userId, HttpCallBack<BizResult> callBack) {
        post("thirdPartUnbindCheck", callBack, "userId", userId);
    }

    public static void thirdPartUnbind(String userId, String from, HttpCallBack<BizResult> callBack) {
        post("thirdPartUnbind", callBack, "userId", userId, "from", from);
    }

    public static void personalInfoMod(String userId, String name, HttpCallBack<BizResult> callBack) {
        post("personalInfoMod", callBack, "userId", userId, "name", name);
    }

    public static void delMsg(String messageId, HttpCallBack<BizResult> callBack) {
        post("delMsg", callBack, "messageId", messageId);
    }

    public static void changeNoticeStatus(String id, HttpCallBack<BizResult> callBack) {
        post("changeNoticeStatus", callBack, "id", id);
    }

    public static void setComplaint(String content, String userId, String contact, HttpCallBack<BizResult> callBack) {
        post("setComplaint", callBack, "content", content, "userId", userId, "contact", contact);
    }

    public static void phoneModify(String phone, String userId, String num, HttpCallBack<BizResult> callBack) {
        post("phoneModify", callBack, "phone", phone, "userId", userId, "num", num);
    }

    public static void originalPhoneValidate(String phone, String num, HttpCallBack<BizResult> callBack) {
        post("originalPhoneValidate", callBack, "phone", phone, "num", num);
    }

    public static void resetPassword(String phone, String password, String code, HttpCallBack<BizResult> callBack) {
        post("resetPassword", callBack, "phone", phone, "password", password, "code", code);
    }

    public static void getPlayUrlOfFileID(String fileId, HttpCallBack<BizResult> callBack) {
        post("getPlayUrlOfFileID", callBack, "fileId", fileId);
    }

    /**
     * isLike is the new state: "1" like, "0" unlike.
     */
    public static void parse(String videoId, String userId, String isLike, HttpCallBack<BizResult> callBack) {
        post("parse", callBack, "videoId", videoId, "userId", userId, "isLike", isLike);
    }

    public static void addVideoView(String videoId, HttpCallBack<BizResult> callBack) {
        post("addVideoView", callBack, "videoId", videoId);
    }

    /**
     * Sends the name/value pairs (null values left out) and hands the envelope to the callback.
     */
    private static void post(String method, final HttpCallBack<BizResult> callBack, String... nameValues) {
        FormBody.Builder form = new FormBody.Builder();
        // nameValues must hold an even count: index i is a field name and i + 1 its value. With an
        // odd count, the last name's i + 1 lies past the end and the loop throws.
        for (int i = 0; i < nameValues.length; i += 2) {
            // A null value drops the whole pair, so the server sees the field as absent rather
            // than empty; for example ("userId", null) adds nothing to the form.
            if (nameValues[i + 1] != null) {
                form.add(nameValues[i], nameValues[i + 1]);
            }
        }
        // baseUrl has already cut BaseUrl back to its last "/", so this prefix plus "api/getAbout"
        // forms the endpoint path.
        Request request = new Request.Builder().url(NetWorks.baseUrl() + "api/" + method).post(form.build()).build();
        // enqueue runs the callback on an OkHttp worker thread, not the UI thread, which is why
        // both outcomes are handed to the main looper.
        OkHttpConfig.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts are reported with code -1; the exception message
                // passed along may be null.
                fail(callBack, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. It runs before the status check so
                // the body is consumed on both paths; for a non-2xx response the text is then
                // discarded.
                final String text = response.body().string();
                if (!response.isSuccessful()) {
                    fail(callBack, response.code(), response.message());
                    return;
                }
                final BizResult result;
                try {
                    // The reply must be a JSON object with an integer "code". Malformed JSON, a
                    // non-object, or a missing code each throw a RuntimeException, which is caught
                    // below.
                    JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                    JsonElement data = json.get("data");
                    // message becomes null when it is absent or JSON null. data is kept as raw
                    // JSON text, so an object {"id":1} arrives as the string {"id":1}, and callers
                    // parse it into their own bean.
                    result = new BizResult(json.get("code").getAsInt(),
                            json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : null,
                            data == null || data.isJsonNull() ? null : data.toString());
                } catch (RuntimeException e) {
                    // Parse errors keep the HTTP status, usually 200, so callers must tell them
                    // apart from a valid reply by the prefixed message, not by the code.
                    fail(callBack, response.code(), "解析失败：" + e.getMessage());
                    return;
                }
                // The business code is not checked here: any parseable envelope goes to onSuccess
                // with both the raw text and the BizResult, whatever its code.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(text, result);
                    }
                });
            }
        });
    }

    /**
     * Posting to the main looper means onFailure always runs on the UI thread, whichever thread
     * called fail.
     */
    private static void fail(final HttpCallBack<BizResult> callBack, final int code, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(code, msg);
            }
        });
    }
}
