/*
 * Retrofit interface for the enrolment, payment, area and video endpoints. Each method returns an
 * Observable of the server envelope HttpResult, which RxResultHelper.handleResult unwraps to its
 * payload. All but one send their arguments as form fields.
 */
package com.jalletec.yueda.api;

import com.jalletec.library.baselibrary.rx.HttpResult;
import com.jalletec.yueda.ui.enroll.bean.CompetitionAreaBean;
import com.jalletec.yueda.ui.enroll.bean.EnrollInfoBean;
import com.jalletec.yueda.ui.enroll.bean.SignUpEnrollBean;
import com.jalletec.yueda.ui.pay.bean.PayInfoBean;
import com.jalletec.yueda.ui.user.uservidoe.PublicVideoBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The enrolment and video calls of getApi(): POST api/&lt;name&gt; with form fields named as the arguments.
 */
public interface Api {

    @FormUrlEncoded
    @POST("api/getPayInfo")
    Observable<HttpResult<PayInfoBean>> getPayInfo(@Field("signUpId") int signUpId, @Field("groupId") int groupId,
                                                   @Field("userId") String userId);

    /**
     * Under handleResult, a success with an empty list ends in NoDataError rather than emitting an
     * empty list.
     */
    @FormUrlEncoded
    @POST("api/getAreaList")
    Observable<HttpResult<List<CompetitionAreaBean>>> getAreaList(@Field("eventId") int eventId, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/getEnrollInfo")
    Observable<HttpResult<EnrollInfoBean>> getEnrollInfo(@Field("eventId") int eventId, @Field("groupId") int groupId,
                                                         @Field("userId") String userId);

    /**
     * The envelope's data is decoded into SignUpEnrollBean; null data becomes NoDataError under
     * handleResult.
     */
    @FormUrlEncoded
    @POST("api/getEnrollStatus")
    Observable<HttpResult<SignUpEnrollBean>> getEnrollStatus(@Field("eventId") int eventId, @Field("groupId") int groupId,
                                                             @Field("userId") String userId);

    /**
     * The payload is a Boolean, so a false result still counts as data; only null triggers
     * NoDataError.
     */
    @FormUrlEncoded
    @POST("api/enroll")
    Observable<HttpResult<Boolean>> enroll(@Field("eventId") int eventId, @Field("groupId") int groupId,
                                           @Field("userId") String userId);

    /**
     * JSON body {"videoId":"1,2,3"}.
     */
    @POST("api/deleteVideo")
    Observable<HttpResult<Boolean>> deleteVideo(@Body RequestBody body);

    /**
     * Paging uses the names page_index and page_size, unlike MyApi's pageNow, pageNumber or
     * pageNo; names must match the server exactly.
     */
    @FormUrlEncoded
    @POST("api/myVideoList")
    Observable<HttpResult<PublicVideoBean>> myVideoList(@Field("type") int type, @Field("uid") String uid,
                                                        @Field("page_index") int page_index, @Field("page_size") int page_size);
}
