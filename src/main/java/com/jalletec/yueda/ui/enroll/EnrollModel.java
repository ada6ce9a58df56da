/*
 * Implements the enrollment Model by calling the NetWorks API services. Every Observable here is
 * composed with both RxSchedulerHelper.applySchedulers and RxResultHelper.handleResult. pushTask
 * builds a multipart map of text fields and optional image files and sends it through getMyApi,
 * while every other method goes through getApi. deleteVideo wraps the video id in a JSON body.
 */
package com.jalletec.yueda.ui.enroll;

import android.text.TextUtils;

import com.jalletec.library.baselibrary.rx.RxResultHelper;
import com.jalletec.library.baselibrary.rx.RxSchedulerHelper;
import com.jalletec.yueda.api.NetWorks;
import com.jalletec.yueda.ui.enroll.bean.CompetitionAreaBean;
import com.jalletec.yueda.ui.enroll.bean.EnrollInfoBean;
import com.jalletec.yueda.ui.enroll.bean.SignUpEnrollBean;
import com.jalletec.yueda.utils.StringUtils;
import com.jalletec.yueda.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class EnrollModel implements EnrollContract.Model {

    @Override
    public Observable<List<CompetitionAreaBean>> areaList(int eventId) {
        return NetWorks.getInstance().getApi()
                .getAreaList(eventId, 1)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<EnrollInfoBean> getEnrollInfo(int eventId, int groupId, String userId) {
            // Here handleResult is composed before applySchedulers, the reverse of areaList,
            // pushTask, getEnroll and deleteVideo; keep that in mind when changing either helper.
            return NetWorks.getInstance().getApi().getEnrollInfo(eventId,groupId,userId).compose(RxResultHelper.<EnrollInfoBean>handleResult())
                    .compose(RxSchedulerHelper.<EnrollInfoBean>applySchedulers());
    }

    @Override
    public Observable<SignUpEnrollBean> getEnrollStatus(int eventId, int groupId, String userId) {
        return NetWorks.getInstance().getApi().getEnrollStatus(eventId,groupId,userId).compose(RxResultHelper.<SignUpEnrollBean>handleResult())
                .compose(RxSchedulerHelper.<SignUpEnrollBean>applySchedulers());
    }

    @Override
    public Observable<Boolean> pushTask(int type, String userId, String matchId, String groupId, String name, int sex, String birth, String address, String startTime, String mentor, String identity, String email, String level, String detailId, String phone, String photoUrl, String idPhoto, String workPicUrl,String netPhotoUrl,String NetidPhoto,String NetworkPic,String teacherPhone) {

        // Each key is a multipart part name and each value its body; text fields are wrapped with
        // Utils.getTextRequestBody and files with Utils.getFileRequestBody.
        Map<String, RequestBody> datas = new HashMap<>();

        // Int fields go as their decimal text, e.g. sex 1 is sent as "1".
        datas.put("type", Utils.getTextRequestBody(String.valueOf(type)));
        datas.put("userId", Utils.getTextRequestBody(userId));
        datas.put("matchId", Utils.getTextRequestBody(matchId));
        datas.put("groupId", Utils.getTextRequestBody(groupId));
        datas.put("name",Utils.getTextRequestBody(name));
        datas.put("sex",Utils.getTextRequestBody(String.valueOf(sex)) );
        datas.put("birth",Utils.getTextRequestBody(birth));
        datas.put("address",Utils.getTextRequestBody(address));
        datas.put("startTime",Utils.getTextRequestBody(startTime));
        datas.put("mentor", Utils.getTextRequestBody(mentor));
        datas.put("identity",Utils.getTextRequestBody(identity));
        datas.put("email",Utils.getTextRequestBody(email));
        // level and the record id are sent only when not blank. detailId travels under the key
        // "id", so an empty detailId omits that part entirely.
        if(StringUtils.notBlank(level)) datas.put("level",Utils.getTextRequestBody(level));
        if(StringUtils.notBlank(detailId)) datas.put("id",Utils.getTextRequestBody(detailId));
        datas.put("phone",Utils.getTextRequestBody(phone));
        datas.put("teacherPhone",Utils.getTextRequestBody(teacherPhone));

        // A local path is uploaded as a file part; otherwise the already uploaded URL is sent as text
        if (TextUtils.isEmpty(photoUrl)) {
            datas.put("pic", Utils.getTextRequestBody(netPhotoUrl));
        } else {
            File pairImageFile = new File(photoUrl);
            // The file name is spliced into the key after the part name. File.getName keeps only
            // the last path segment, so a path ending in a.jpg yields the key
            // pic";filename="a.jpg.
            datas.put("pic\";filename=\"" + pairImageFile.getName(), Utils.getFileRequestBody(pairImageFile));
        }

        // Same choice for idPic: an empty idPhoto sends NetidPhoto as text instead of a file.
        if (TextUtils.isEmpty(idPhoto)) {
            datas.put("idPic", Utils.getTextRequestBody(NetidPhoto));
        } else {
            File idPhotoFile = new File(idPhoto);
            datas.put("idPic\";filename=\"" + idPhotoFile.getName(), Utils.getFileRequestBody(idPhotoFile));
        }

        // markpic is optional: when both workPicUrl and NetworkPic are empty no part is added,
        // while pic and idPic are always put.
        if (!TextUtils.isEmpty(workPicUrl) || !TextUtils.isEmpty(NetworkPic)) {
            if (TextUtils.isEmpty(workPicUrl)) {
                datas.put("markpic", Utils.getTextRequestBody(NetworkPic));
            } else {
                File workPicFile = new File(workPicUrl);
                datas.put("markpic\";filename=\"" + workPicFile.getName(), Utils.getFileRequestBody(workPicFile));
            }
        }
        // The form goes through getMyApi, the only call in this class that does not use getApi.
        return NetWorks.getInstance().getMyApi()
                .enrollInfo(datas)
                .compose(RxSchedulerHelper.applySchedulers())
                .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<Boolean> getEnroll(int eventId, int groupId, String id) {
        return
                NetWorks.getInstance().getApi()
                        .enroll(eventId,groupId,id)
                        .compose(RxSchedulerHelper.applySchedulers())
                        .compose(RxResultHelper.handleResult());
    }

    @Override
    public Observable<Boolean> deleteVideo(int id){
        // The id is sent as a JSON string, e.g. 42 becomes {"videoId":"42"}. A JSONException is
        // only printed, and the body is still built and sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("videoId", "" + id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = Utils.getJsonRequestBody(jsonObject.toString());
        return
                NetWorks.getInstance().getApi().deleteVideo(requestBody)
                        .compose(RxSchedulerHelper.<Boolean>applySchedulers())
                        .compose(RxResultHelper.<Boolean>handleResult());
    }
}
