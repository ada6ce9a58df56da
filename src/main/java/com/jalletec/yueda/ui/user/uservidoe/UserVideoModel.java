/*
 * Builds the two network calls behind the user's video screen: one fetches a page of the user's
 * videos, the other deletes videos by id. Each call goes through the NetWorks API, then the
 * applySchedulers and handleResult transforms. The Observable is returned without a subscriber, so
 * the presenter decides when it runs.
 */
package com.jalletec.yueda.ui.user.uservidoe;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.utils.Utils;

import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class UserVideoModel implements UserVideoContract.Model {
    @Override
    public Observable<PublicVideoBean> myVideoList(int type, String uid, int page_index, int page_size) {
        return NetWorks.getInstance()
                .getApi()
                .myVideoList(type,uid,page_index,page_size)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<Boolean> deleteVideo(List<Long> videoIds) {
        // Joins the ids with commas and no trailing comma, so [3, 7, 9] gives "3,7,9"; an empty
        // list leaves the empty string.
        String s ="";
        for (int i=0;i<videoIds.size();i++){
            if (i<videoIds.size()-1){
                s+=String.valueOf(videoIds.get(i))+",";
            }else {
                s+=String.valueOf(videoIds.get(i));
            }
        }


        JSONObject object = new JSONObject();
        try {
            object.put("videoId", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ids travel as one comma-joined string field in a JSON body, not as a JSON array.
        RequestBody body = Utils.getJsonRequestBody(object.toString());


        return NetWorks.getInstance()
                .getApi()
                .deleteVideo(body)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }
}
