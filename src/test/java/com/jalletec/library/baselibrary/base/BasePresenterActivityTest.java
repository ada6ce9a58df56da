package com.jalletec.library.baselibrary.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalletec.yueda.ui.hot.HotVideoActivity;
import com.jalletec.yueda.ui.hot.bean.HotVideoModel;
import com.jalletec.yueda.ui.hot.bean.HotVideoPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.Subscription;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class BasePresenterActivityTest {

    @Test
    public void presenterAndModelComeFromTheTypeArgumentsAndAreReleasedOnDestroy() {
        ActivityController<HotVideoActivity> controller = Robolectric.buildActivity(HotVideoActivity.class).setup();
        HotVideoActivity activity = controller.get();

        assertTrue(activity.mPresenter instanceof HotVideoPresenter);
        assertTrue(activity.mModel instanceof HotVideoModel);
        assertSame(activity, activity.mPresenter.mView);
        assertSame(activity.mModel, activity.mPresenter.mModel);
        assertNotNull(activity.mToolbar);
        assertSame(activity, AppManager.getInstance().getTopActivity());

        Subscription pending = PublishSubject.create().subscribe();
        activity.mPresenter.mRxManager.add(pending);
        assertFalse(pending.isUnsubscribed());

        controller.pause().stop().destroy();

        assertTrue(pending.isUnsubscribed());
        assertFalse(activity == AppManager.getInstance().getTopActivity());
    }
}
