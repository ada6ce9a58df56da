package com.jalletec.library.baselibrary.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletec.yueda.application.LoopbackApplication;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.base.BaseSubscrible;
import com.jalletec.yueda.ui.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoopbackApplication.class)
public class RxResultHelperTest {

    /** Records which BaseSubscrible branch the envelope reached. */
    static class Recorder<T> extends BaseSubscrible<T> {
        String branch;
        Object value;

        @Override
        public void onFail(String error) {
            branch = "fail";
            value = error;
        }

        @Override
        public void onNotData(String error) {
            branch = "noData";
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(T t) {
            branch = "next";
            value = t;
        }
    }

    private static <T> Recorder<T> deliver(String json, TypeToken<HttpResult<T>> type) {
        HttpResult<T> envelope = new Gson().fromJson(json, type.getType());
        Recorder<T> recorder = new Recorder<>();
        Observable.just(envelope).compose(RxResultHelper.<T>handleResult()).subscribe(recorder);
        return recorder;
    }

    @Test
    public void successEmitsData() {
        Recorder<String> r = deliver("{\"code\":0,\"message\":\"ok\",\"data\":\"x\"}", new TypeToken<HttpResult<String>>() {});
        assertEquals("next", r.branch);
        assertEquals("x", r.value);
    }

    @Test
    public void emptyDataReachesOnNotData() {
        assertEquals("noData", deliver("{\"code\":0,\"message\":\"ok\",\"data\":[]}", new TypeToken<HttpResult<List<String>>>() {}).branch);
        assertEquals("noData", deliver("{\"code\":0,\"message\":\"ok\"}", new TypeToken<HttpResult<String>>() {}).branch);
    }

    @Test
    public void errorCodeReachesOnFailWithMessage() {
        Recorder<String> r = deliver("{\"code\":10002,\"message\":\"bad request\",\"data\":\"x\"}", new TypeToken<HttpResult<String>>() {});
        assertEquals("fail", r.branch);
        assertEquals("bad request", r.value);
    }

    @Test
    public void invalidTokenLogsOutAndOpensLogin() {
        UserInfo user = new UserInfo();
        user.setId("7");
        user.setToken("old");
        MyApplication.doLogin(RuntimeEnvironment.getApplication(), user);

        Recorder<String> r = deliver("{\"code\":10001,\"message\":\"token invalid\"}", new TypeToken<HttpResult<String>>() {});

        assertNull(r.branch);
        assertNull(MyApplication.mToken);
        assertNull(MyApplication.getInstance().getUserInfo().getId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalletec.yueda.ui.user.LoginActivity", next.getComponent().getClassName());
    }
}
