package com.jalletec.yueda.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.jalletec.yueda.ui.upload.UpLoadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Creates UpLoadService and hands its binder to the screens that bind it (Robolectric binds nothing by itself). */
public final class UpLoads {
    private UpLoads() {
    }

    public static UpLoadService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        UpLoadService service = Robolectric.setupService(UpLoadService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpLoadService.class),
                new ComponentName(app, UpLoadService.class), service.onBind(null));
        return service;
    }
}
