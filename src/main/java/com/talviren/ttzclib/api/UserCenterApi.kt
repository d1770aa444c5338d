/*
 * User-session endpoints of the ttzc server as Retrofit calls returning RxJava Observables. The
 * form-encoded ones send their arguments as POST fields named by @Field, and both login and
 * uploadThumb answer with the gamek3 Balance user record.
 */
package com.talviren.ttzclib.api

import com.talviren.ttzclib.entity.gamek3.Balance
import com.talviren.ttzclib.entity.http.HttpRootResult
import com.talviren.ttzclib.entity.usercenter.ExtensionBean
import com.talviren.ttzclib.entity.usercenter.GameRecordResp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * UserAccountSupport.doLoginOut fires logout after it has already dropped the local user, ignoring
 * both result and error. loadGameRecord pages by page and pageSize.
 */
interface UserCenterApi {

    //登录
    @FormUrlEncoded
    @POST("/Api/User/login")
    fun login(@Field("username") username: String, @Field("password") password: String): Observable<HttpRootResult<Balance>>

    //退出登录
    @POST("/Api/User/logout")
    fun logout(): Observable<HttpRootResult<Any>>

    //游戏记录，ticketId "0" 为全部
    @FormUrlEncoded
    @POST("/Api/User/gameRecord")
    fun loadGameRecord(@Field("ticketId") ticketId: String, @Field("day") day: String, @Field("page") page: Int,
                       @Field("pageSize") pageSize: Int): Observable<HttpRootResult<GameRecordResp>>

    //推广链接
    @POST("/Api/User/extension")
    fun loadExtension(): Observable<HttpRootResult<ExtensionBean>>

    //上传头像，thumb 为 PNG 的 Base64
    @FormUrlEncoded
    @POST("/Api/User/uploadThumb")
    fun uploadThumb(@Field("thumb") thumb: String): Observable<HttpRootResult<Balance>>
}
