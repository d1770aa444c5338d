/*
 * Retrofit declarations for login, captcha token, logout, registration, password changes and the
 * proxy application and lookup. Each call returns an RxJava Observable, so a request is sent only
 * when it is subscribed. Methods marked FormUrlEncoded send their Field values as a form body.
 * getPicToken, ssLogout and loadProxyMsg post with no fields. Every call except ssLogout decodes
 * into a HttpRootResult wrapper.
 */
package com.talviren.ssczlib.api

import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.entity.SszUser
import com.talviren.ssczlib.entity.UserProxyInfo
import com.talviren.ssczlib.entity.VerificationCodeResp
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Account endpoints. Login and register both send imgCode together with a picToken. ssUpdatePwd
 * and updateWithdrawalPwd post to the same pwdHandle path, and only the type field tells them
 * apart. In both, oldPassword is sent as passwordold.
 */
interface AccountApi {
    /*登陆*/
    @FormUrlEncoded
    @POST("/api/lottery/user/login")
    fun ssLogin(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("imgCode") code: String,
        @Field("picToken") picToken: String
    ):
            Observable<HttpRootResult<SszUser>>

    /*加载验证码token*/
    @POST("/api/lottery/user/picToken")
    fun getPicToken():
            Observable<HttpRootResult<VerificationCodeResp>>

    /**
     * ssLogout returns the raw ResponseBody, so nothing parses it into HttpRootResult; the caller
     * reads or closes the body itself.
     */
    @POST("/api/lottery/user/logout")
    fun ssLogout():  /*注销*/
            Observable<ResponseBody>

    /*注册*/
    @FormUrlEncoded
    @POST("/api/lottery/user/register")
    fun ssSignUp(
        @Field("username") username: String,
        @Field("password1") password: String,
        @Field("password2") repassword: String,
        @Field("imgCode") code: String,
        @Field("picToken") picToken: String,
        @Field("proxyuser") proxyuser: String
    ): Observable<HttpRootResult<SszUser>>

    /*修改登录密码*/
    @FormUrlEncoded
    @POST("/api/lottery/user/pwdHandle")
    fun ssUpdatePwd(
        @Field("passwordold") oldPassword: String,
        @Field("password1") password1: String,
        @Field("password2") password2: String,
        @Field("type") type: Int
    ): Observable<HttpRootResult<Any>>

    /*修改提现密码*/
    @FormUrlEncoded
    @POST("/api/lottery/user/pwdHandle")
    fun updateWithdrawalPwd(
        @Field("passwordold") oldPassword: String,
        @Field("password1") password1: String,
        @Field("password2") password2: String,
        @Field("type") type: Int
    ): Observable<HttpRootResult<Any>>


    /*会员代理申请*/
    @FormUrlEncoded
    @POST("/api/lottery/user/proxyHandle")
    fun applyProxy(@Field("qq") qq: String, @Field("weixin") wechat: String, @Field("phone") phone: String): Observable<HttpRootResult<Any>>

    /*代理信息获取*/
    @POST("/api/lottery/user/proxy")
    fun loadProxyMsg(): Observable<HttpRootResult<UserProxyInfo>>
}
