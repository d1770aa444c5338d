/*
 * Shared ttzc endpoints declared for Retrofit, each returning an RxJava Observable. The three POST
 * calls take no arguments and hit fixed paths, and their data comes wrapped in HttpRootResult.
 */
package com.talviren.ttzclib.api

import com.talviren.ttzclib.entity.account.Balance
import com.talviren.ttzclib.entity.gamepk.DiscountBean
import com.talviren.ttzclib.entity.http.DomainLinks
import com.talviren.ttzclib.entity.http.HttpRootResult
import com.talviren.ttzclib.entity.lotteryhistory.LotteryInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface CommonApi {

    //线路列表，url 为完整地址
    @GET
    fun loadDomainList(@Url url: String): Observable<DomainLinks>

    //账户余额
    @POST("/Api/User/balance")
    fun loadBalance(): Observable<HttpRootResult<Balance>>

    //优惠活动
    @POST("/Api/Index/discount")
    fun loadDiscount(): Observable<HttpRootResult<List<DiscountBean>>>

    //开奖记录
    @POST("/Api/Index/lottery_history")
    fun loadLotteryHistory(): Observable<HttpRootResult<List<LotteryInfo>>>
}
