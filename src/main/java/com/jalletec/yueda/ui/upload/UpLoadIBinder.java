/*
 * Operations a bound client calls on the upload service, implemented there by its Binder: reading
 * upload records, starting, pausing, resuming and deleting tasks, counting them, registering a
 * list-refresh listener, and starting every pending upload once a license request returns a
 * result.
 */
package com.jalletec.yueda.ui.upload;

import com.jalletec.yueda.dao.UpLoadBean;
import com.jalletec.yueda.ui.user.uservidoe.fragment.UpLoadingFragment;

import java.util.List;

public interface UpLoadIBinder {
    List<UpLoadBean> readUpLoadData(String userId, int state);

    List<UpLoadBean> readUpLoadDataForId(long id);

    void setInvalidateListener(InvalidateListener invalidateListener);

    void startUpLoad(UpLoadBean upLoadBean);

    void deleteUpLoad(UpLoadBean upLoadBean);

    boolean continueUpLoad(UpLoadBean upLoadBean);

    boolean stopUpLoad(UpLoadBean upLoadBean);

    int getUpLoadTaskNum();

    void deleteVideo(List<UpLoadBean> selects);

    void startAllUpLoad(UpLoadingFragment.LicenseListener licenseListener);
}
