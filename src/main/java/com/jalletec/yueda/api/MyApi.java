/*
 * Retrofit interface for the main business endpoints: login, home and match lists, hot videos,
 * video details and comments, finalist lists, user-centre lists, profile and enrolment uploads,
 * search and version check. Each method maps to one POST path and returns
 * Observable<HttpResult<…>>, which RxResultHelper.handleResult unwraps and
 * RxSchedulerHelper.applySchedulers moves to io and back to the main thread. Form methods send
 * their @Field arguments as urlencoded pairs, while the two @Multipart methods send a map of
 * parts. Paging field names and types differ from endpoint to endpoint.
 */
package com.jalletec.yueda.api;

import com.jalletec.library.baselibrary.rx.HttpResult;
import com.jalletec.yueda.ui.detail.detailbean.CommentBean;
import com.jalletec.yueda.ui.detail.detailbean.CompetitionBean;
import com.jalletec.yueda.ui.detail.detailbean.VideoDetailBean;
import com.jalletec.yueda.ui.finalist.bean.FinalistWorksBean;
import com.jalletec.yueda.ui.finalist.bean.ScreenGroup;
import com.jalletec.yueda.ui.group.bean.GroupBean;
import com.jalletec.yueda.ui.home.findfragment.bean.FindBean;
import com.jalletec.yueda.ui.home.signupfragment.bean.SignUpBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.contest.ContestBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.message.MessageBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.order.OrderBean;
import com.jalletec.yueda.ui.home.usercenterfragment.userinfo.producte.ProductBean;
import com.jalletec.yueda.ui.hot.bean.HotVideoBean;
import com.jalletec.yueda.ui.search.bean.AllDataBean;
import com.jalletec.yueda.ui.update.AppVersionBean;
import com.jalletec.yueda.ui.user.login.LoginBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

/**
 * The business calls of getMyApi(): each is POST api/&lt;name&gt; with form fields named as its arguments.
 */
public interface MyApi {

    /**
     * Phone and password go as two form fields, and LoginBean is decoded from the envelope's data.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<HttpResult<LoginBean>> login(@Field("phone") String phone, @Field("password") String password);

    /**
     * Paging here is passed as strings under pageNow and pageSize.
     */
    @FormUrlEncoded
    @POST("api/mainMenu")
    Observable<HttpResult<FindBean>> mainMenu(@Field("pageNow") String pageNow, @Field("pageSize") String pageSize);

    /**
     * Ints under page_size and page_num, with size first in the argument order, unlike hotList
     * where the page number comes first.
     */
    @FormUrlEncoded
    @POST("api/getMatchList")
    Observable<HttpResult<SignUpBean>> getMatchList(@Field("page_size") int page_size, @Field("page_num") int page_num);

    @FormUrlEncoded
    @POST("api/hotList")
    Observable<HttpResult<HotVideoBean>> hotList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * Both ids are sent as strings here, while Api sends eventId as an int.
     */
    @FormUrlEncoded
    @POST("api/getMatchDetail")
    Observable<HttpResult<CompetitionBean>> getMatchDetail(@Field("eventId") String eventId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("api/theVideoDetail")
    Observable<HttpResult<VideoDetailBean>> theVideoDetail(@Field("userId") String userId, @Field("productId") String productId);

    /**
     * The payload is a String; under handleResult a success with null data is reported as
     * NoDataError.
     */
    @FormUrlEncoded
    @POST("api/comment")
    Observable<HttpResult<String>> comment(@Field("userId") String userId, @Field("productId") String productId,
                                           @Field("content") String content, @Field("isJudge") String isJudge);

    /**
     * Returns a list, so an empty comment list reaches subscribers as NoDataError and not as an
     * empty list.
     */
    @FormUrlEncoded
    @POST("api/commentList")
    Observable<HttpResult<List<CommentBean>>> commentList(@Field("productId") String productId);

    /**
     * All six fields go as strings, including the paging values.
     */
    @FormUrlEncoded
    @POST("api/selectedList")
    Observable<HttpResult<FinalistWorksBean>> selectedList(@Field("type") String type, @Field("eventId") String eventId,
                                                           @Field("pageSize") String pageSize, @Field("pageNumber") String pageNumber,
                                                           @Field("areaId") String areaId, @Field("groupId") String groupId);

    /**
     * The type field is an int here, while eventId stays a string.
     */
    @FormUrlEncoded
    @POST("api/areaList")
    Observable<HttpResult<List<ScreenGroup>>> areaList(@Field("eventId") String eventId, @Field("type") int type);

    /**
     * Two overloads share the api/groupList path; Java tells them apart by signature, and the
     * server receives either eventId alone or conditiaonId with paging fields.
     */
    @FormUrlEncoded
    @POST("api/groupList")
    Observable<HttpResult<List<ScreenGroup>>> groupList(@Field("eventId") String eventId);

    /**
     * This overload decodes a GroupBean rather than a list, so the same path yields different
     * payload types.
     */
    @FormUrlEncoded
    @POST("api/groupList")
    Observable<HttpResult<GroupBean>> groupList(@Field("conditiaonId") String conditiaonId, @Field("pageSize") int pageSize,
                                                @Field("currentPage") int currentPage);

    /**
     * Paging under pageSize and pageNo.
     */
    @FormUrlEncoded
    @POST("api/getmessageList")
    Observable<HttpResult<MessageBean>> getmessageList(@Field("userId") String userId, @Field("pageSize") int pageSize,
                                                       @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("api/getorderList")
    Observable<HttpResult<OrderBean>> getorderList(@Field("userId") String userId, @Field("pageSize") int pageSize,
                                                   @Field("pageNo") int pageNo);

    /**
     * This one keys the user by memberId and pages by pageNumber.
     */
    @FormUrlEncoded
    @POST("api/getContestList")
    Observable<HttpResult<ContestBean>> getContestList(@Field("memberId") String memberId, @Field("pageSize") int pageSize,
                                                       @Field("pageNumber") int pageNumber);

    @FormUrlEncoded
    @POST("api/getProductList")
    Observable<HttpResult<ProductBean>> getProductList(@Field("userId") String userId, @Field("matchId") String matchId,
                                                       @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    @Multipart
    @POST("api/personalInfoMode")
    Observable<HttpResult<Integer>> personalInfoMode(@PartMap Map<String, RequestBody> datas);

    /**
     * Same multipart form as personalInfoMode, but with a Boolean payload.
     */
    @Multipart
    @POST("api/enrollInfo")
    Observable<HttpResult<Boolean>> enrollInfo(@PartMap Map<String, RequestBody> datas);

    /**
     * pageNow is an int here but a String in mainMenu, and type is a String.
     */
    @FormUrlEncoded
    @POST("api/search")
    Observable<HttpResult<AllDataBean>> search(@Field("keyword") String keyword,
                                                 @Field("pageNow") int pageNow, @Field("type") String type);

    /**
     * type is a plain int passed through to the server.
     */
    @FormUrlEncoded
    @POST("api/appVersion")
    Observable<HttpResult<AppVersionBean>> appVersion(@Field("type") int type);
}
