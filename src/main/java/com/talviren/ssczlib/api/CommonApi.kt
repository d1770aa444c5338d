/*
 * Retrofit declarations for the update check, promotions, the app download link and
 * customer-service info. checkUpdateVersion is the only GET. It takes its whole address from the
 * @Url argument and decodes straight into UpdateInfoEncryp, with no HttpRootResult wrapper.
 * SsczActivity reads its code and data fields from that response.
 */
package com.talviren.ssczlib.api

import com.talviren.ssczlib.entity.AppDownloadUrl
import com.talviren.ssczlib.entity.CustomerServiceResp
import com.talviren.ssczlib.entity.DiscountBean
import com.talviren.ssczlib.entity.DiscountDetail
import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.entity.UpdateInfoEncryp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * loadDiscountById is the only form-encoded call here and sends the promotion id as a form field;
 * the other POSTs send no parameters.
 */
interface CommonApi {

    /*版本检查*/
    @GET
    fun checkUpdateVersion(@Url path: String): Observable<UpdateInfoEncryp>


    /*获取优惠活动*/
    @POST("/api/lottery/index/events")
    fun loadDiscount():
            Observable<HttpRootResult<DiscountBean>>

    /*获取优惠活动详情*/
    @FormUrlEncoded
    @POST("/api/lottery/announcement/getOne")
    fun loadDiscountById(@Field("id") id: Int):
            Observable<HttpRootResult<DiscountDetail>>


    /*获取app下载链接*/
    @POST("/api/lottery/index/downApp")
    fun loadAppDownloadUrl():
            Observable<HttpRootResult<AppDownloadUrl>>

    /*加载客服信息*/
    @POST("/api/lottery/index/kefu")
    fun loadCustomerService():
            Observable<HttpRootResult<CustomerServiceResp>>
}
