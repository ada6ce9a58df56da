/*
 * Keeps one lazily created instance for version checks. checkAppVersionInfo requests the newest
 * version and compares its versionCode with the installed one on response; a newer one brings up a
 * dialog whose confirm button opens the download url in a viewer, otherwise a toast says the app
 * is current. Request errors are toasted too.
 */
package com.jalletec.yueda.ui.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.R;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.base.BaseSubscrible;
import com.jalletec.yueda.utils.DialogUtils;
import com.jalletec.yueda.utils.ToastUtils;

/**
 * 版本更新: asks the server for the newest version of this app type and offers its download when
 * it is newer than the installed one.
 */
public class UpdateManager {
    private static UpdateManager updateManager;
    /**
     * Kept in a field so the confirm click can dismiss the same dialog; each new dialog replaces
     * it.
     */
    private Dialog updateDialog;

    public static synchronized UpdateManager getUpdateManager() {
        // Synchronized on the class, so concurrent callers get the same instance.
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * type: the app type the server keeps versions for (1 for this Android app).
     */
    public void checkAppVersionInfo(final Context context, int type) {
        NetWorks.getInstance().getMyApi().appVersion(type)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult())
                .subscribe(new BaseSubscrible<AppVersionBean>() {
                    @Override
                    public void onNext(AppVersionBean bean) {
                        // Only a strictly greater code counts as newer; an unreadable installed
                        // code is 0, so any positive server code brings up the dialog.
                        if (bean.getVersionCode() > getVersionCode(context)) {
                            showUpdateDialog(context, bean);
                        } else {
                            ToastUtils.showToast(context, "已是最新版本");
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.showToast(context, error);
                    }

                    @Override
                    public void onNotData(String error) {
                        // A response with no data is treated as no update available.
                        ToastUtils.showToast(context, "已是最新版本");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void showUpdateDialog(final Context context, final AppVersionBean bean) {
        updateDialog = DialogUtils.showDeleteDialog(context, "发现新版本 v" + bean.getVersionName() + "\n" + bean.getContent(),
                context.getString(R.string.cancel), "立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_VIEW on the url leaves the download to whichever app handles the
                        // link.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getUrl())));
                        updateDialog.dismiss();
                    }
                }, 0);
        updateDialog.show();
    }

    private static int getVersionCode(Context context) {
        try {
            // versionCode is the manifest's integer code; 0 is returned when the package is not
            // found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
