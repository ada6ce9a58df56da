package com.jalletec.yueda.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.jalletec.yueda.dao.UpLoadBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpLoadBeanUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private UpLoadBean row(int signUpId, String userId, int state, String time) {
        UpLoadBean bean = new UpLoadBean(null, "/v.mp4", "/c.jpg", null, signUpId, userId, "work", "op1",
                "maestro", "mv", 42, state, 1, null, 3, time, "event", 1);
        UpLoadBeanUtils.insertUpLoadBean(context, bean);
        return bean;
    }

    @Test
    public void storesQueriesUpdatesAndDeletesARow() {
        UpLoadBean bean = row(7, "u1", 2, "2026-01-01 10:00:00");

        DbManager.getDaoSession(context).clear();
        List<UpLoadBean> found = UpLoadBeanUtils.queryIsUpLoadBean(context, bean.getId());
        assertEquals(1, found.size());
        assertEquals("maestro", found.get(0).getMaestro());
        assertEquals(42, found.get(0).getVideoTime());

        bean.setState(1);
        UpLoadBeanUtils.updateUpLoadBean(context, bean);
        DbManager.getDaoSession(context).clear();
        assertEquals(1, UpLoadBeanUtils.queryUpLoadBean(context, "u1", 1).size());

        UpLoadBeanUtils.deleteUpLoadBean(context, bean.getId());
        assertTrue(UpLoadBeanUtils.queryIsUpLoadBean(context, bean.getId()).isEmpty());
        assertTrue(UpLoadBeanUtils.queryUpLoadBean(context).isEmpty());
    }

    @Test
    public void queriesMatchAllConditionsNewestFirst() {
        row(7, "u1", 2, "2026-01-01 10:00:00");
        UpLoadBean newer = row(7, "u1", 2, "2026-01-02 10:00:00");
        row(8, "u1", 2, "2026-01-03 10:00:00");
        row(7, "u2", 2, "2026-01-04 10:00:00");
        row(7, "u1", 1, "2026-01-05 10:00:00");

        List<UpLoadBean> bySignUp = UpLoadBeanUtils.queryUpLoadBean(context, 7, "u1", 2);
        assertEquals(2, bySignUp.size());
        assertEquals(newer.getId(), bySignUp.get(0).getId());
        assertEquals(3, UpLoadBeanUtils.queryUpLoadBean(context, "u1", 2).size());
        assertNull(UpLoadBeanUtils.queryUpLoadBean(context, "", 2));

        UpLoadBeanUtils.deleteUpLoadBean(context, newer);
        assertEquals(1, UpLoadBeanUtils.queryUpLoadBean(context, 7, "u1", 2).size());
    }
}
