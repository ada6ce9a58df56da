/*
 * Builds a multipart map from the user id and the cropped path of each picked photo, then posts it
 * through the shared API with the base library's scheduler and result transformers.
 */
package com.jalletec.yueda.ui.home.usercenterfragment.userinfo.userpic;

import com.luck.picture.lib.entity.LocalMedia;
import com.jalletec.library.baselibrary.log.XLog;
import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;

public class UserModel implements UserContrat.Model {

    @Override
    public Observable<Integer> pushTask(String userId, List<LocalMedia> sendPhotoList) {
        Map<String, RequestBody> datas = new HashMap<>();
        datas.put("userId", Utils.getTextRequestBody(userId));
        int size = sendPhotoList.size();
        for (int i = 0; i < size; i++) {
            XLog.i("size:" +size);
            File file = new File(sendPhotoList.get(i).getCutPath());
            XLog.i("PATH:"+file.getAbsolutePath());
            // The key appends a quoted filename to the part name img, so each photo's part carries
            // its own file name; because the map is keyed this way, two photos whose files share a
            // name keep only the last one.
            datas.put("img\";filename=\"" +file.getName(), Utils.getFileRequestBody(file));
        }

        return NetWorks.getInstance().getMyApi().personalInfoMode(datas).compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
