package com.jalletec.yueda.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.jalletec.library.baselibrary.cache.SharedPref;
import com.jalletec.yueda.ui.user.UserInfo;
import com.jalletec.yueda.utils.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoopbackApplication.class)
public class MyApplicationLoginTest {

    @Test
    public void loginIsStoredAndLogoutClearsIt() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setId("42");
        user.setToken("tok");
        user.setRealname("Li");
        MyApplication.doLogin(context, user);

        assertEquals("42", MyApplication.userId);
        assertEquals("tok", MyApplication.mToken);
        UserInfo stored = Storage.getObject("teacher_info", UserInfo.class);
        assertEquals("42", stored.getId());
        assertEquals("tok", stored.getToken());
        assertEquals("Li", MyApplication.getInstance().getUserInfo().getRealname());

        MyApplication.doLogout(context);

        assertNull(MyApplication.mToken);
        assertNull(Storage.getObject("teacher_info", UserInfo.class));
        assertNull(MyApplication.getInstance().getUserInfo().getId());
        assertEquals(true, SharedPref.getInstance(context).get("msg"));
    }
}
