package com.jalletec.yueda.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.jalletec.library.baselibrary.base.BasePresenter;
import com.jalletec.yueda.application.MyApplication;
import com.jalletec.yueda.ui.detail.detailbean.DetailContract;
import com.jalletec.yueda.ui.detail.detailbean.DetailModel;
import com.jalletec.yueda.ui.detail.detailbean.DetailPresenter;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageContract;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageModel;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessagePresenter;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.ui.user.login.LoginBean;
import com.jalletec.yueda.ui.user.login.LoginContact;
import com.jalletec.yueda.ui.user.login.LoginModel;
import com.jalletec.yueda.ui.user.login.LoginPresenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.biz.BizServer;

/**
 * The real client (Retrofit services and YueDaApi on the app's OkHttp client) against the business stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessApiTest {
    private static BizServer server;

    /** Each call a view gets: method name and first argument. */
    private final List<Object[]> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedOut() {
        MyApplication.mToken = "";
        MyApplication.userId = null;
    }

    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.add(new Object[]{m.getName(), args == null ? null : args[0]});
            return null;
        });
    }

    private Object[] await(String method) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) {
                if (call[0].equals(method)) {
                    calls.remove(call);
                    return call;
                }
            }
        }
        throw new AssertionError("no " + method + " in " + calls.size() + " calls");
    }

    private BizResult call(java.util.function.Consumer<HttpCallBack<BizResult>> request) throws InterruptedException {
        BizResult[] result = new BizResult[1];
        request.accept(new HttpCallBack<BizResult>() {
            @Override
            public void onSuccess(String data, BizResult body) {
                result[0] = body;
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
                throw new AssertionError(statusCode + " " + errorMsg);
            }
        });
        for (long end = System.currentTimeMillis() + 5000; result[0] == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <P extends BasePresenter> P attach(P presenter, Class<?> viewType, Object model) {
        ((BasePresenter) presenter).setVM((com.jalletec.library.baselibrary.base.BaseView) view(viewType),
                (com.jalletec.library.baselibrary.base.BaseModel) model);
        return presenter;
    }

    @Test
    public void loginWithGoodAndWrongPassword() throws Exception {
        LoginPresenter presenter = attach(new LoginPresenter(), LoginContact.View.class, new LoginModel());

        presenter.goLogin("13800000001", "piano123");
        LoginBean login = (LoginBean) await("loginToActivity")[1];
        assertEquals("1", login.getId());
        assertEquals("seed-token-1", login.getToken());

        presenter.goLogin("13800000001", "piano124");
        assertEquals("账号或密码错误", await("loginResult")[1]);
    }

    @Test
    public void registerWithTheIssuedCodeThenReadTheStoredUser() throws Exception {
        String phone = "13911112222";
        assertEquals(0, call(cb -> YueDaApi.sendVerificationCode(phone, "1", cb)).getCode());
        String code = server.store().codeFor(phone);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(0, call(cb -> YueDaApi.register(phone, "Neo", wrong, "secret1", cb)).getCode());

        BizResult registered = call(cb -> YueDaApi.register(phone, "Neo", code, "secret1", cb));
        assertEquals(0, registered.getCode());
        LoginBean login = JSON.parseObject(registered.getData(), LoginBean.class);
        MyApplication.mToken = login.getToken();

        BizResult info = call(cb -> YueDaApi.personalInfo(login.getId(), cb));
        UserInfo user = JSON.parseObject(info.getData(), UserInfo.class);
        assertEquals(login.getId(), user.getId());
        assertEquals(phone, user.getPhone());
        assertEquals("Neo", user.getUsername());
    }

    @Test
    public void anEmptyListReachesTheNoDataPath() throws Exception {
        DetailPresenter presenter = attach(new DetailPresenter(), DetailContract.View.class, new DetailModel());

        presenter.CommentListPresenter("2");
        await("onRequestNoDate");
        presenter.CommentListPresenter("1");
        assertEquals(1, ((List<?>) await("commentListView")[1]).size());
    }

    @Test
    public void anUnknownTokenSignsOutAndOpensLogin() throws Exception {
        MyApplication.mToken = "stale-token";
        MessagePresenter presenter = attach(new MessagePresenter(), MessageContract.View.class, new MessageModel());

        presenter.goTrackDetail("xiaoming", 10, 1);
        for (long end = System.currentTimeMillis() + 5000; MyApplication.mToken != null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(MyApplication.mToken);
        assertTrue(shadowOf(MyApplication.getInstance()).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        assertTrue(calls.isEmpty());
    }
}
