/*
 * Declares the recharge and withdrawal calls as a Retrofit interface. Each method returns an
 * RxJava Observable of the server's HttpRootResult envelope. The form-encoded methods send their
 * parameters as POST fields under the names given in @Field. thirdPay is the only method that
 * takes its address at call time through @Url instead of a fixed path.
 */
package com.talviren.ttzclib.module.recharge.api

import com.talviren.ttzclib.entity.http.HttpRootResult
import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList
import com.talviren.ttzclib.entity.rechargebeans.PayUrlBean
import com.talviren.ttzclib.entity.rechargebeans.RechargeWayBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The fixed paths begin with "/", so Retrofit resolves them from the root of the base URL's host
 * and drops any path the base URL carries.
 */
interface RechargeApi {

    //充值方式
    @POST("/Api/Pay/payWay")
    fun getPayWay(): Observable<HttpRootResult<RechargeWayBean>>

    //三方支付，payurl 为通道自己的地址
    @FormUrlEncoded
    @POST
    fun thirdPay(@Url payurl: String, @Field("id") id: Int, @Field("money") money: String): Observable<HttpRootResult<PayUrlBean>>

    //人工充值：提交存款信息
    @FormUrlEncoded
    @POST("/Api/Pay/rengong")
    fun rengongPay(@Field("id") id: Int, @Field("name") name: String, @Field("time") time: String, @Field("money") money: String): Observable<HttpRootResult<Any>>

    //提款信息：银行列表、绑定的手机号和银行卡
    @POST("/Api/User/bankList")
    fun getBankList(): Observable<HttpRootResult<DrawMoneyOfBankList>>

    //提款
    @FormUrlEncoded
    @POST("/Api/User/drawMoney")
    fun drawMoney(@Field("money") money: String, @Field("password") password: String): Observable<HttpRootResult<Any>>

    //添加银行卡
    @FormUrlEncoded
    @POST("/Api/User/addBank")
    fun commitBankCardInfo(@Field("name") name: String, @Field("bank_name") bankName: String, @Field("bank_id") bankId: String,
                           @Field("card") cardNumber: String, @Field("branch") branch: String): Observable<HttpRootResult<Any>>

    //绑定手机号
    @FormUrlEncoded
    @POST("/Api/User/bindPhone")
    fun bindingPhone(@Field("phone") phone: String): Observable<HttpRootResult<Any>>
}
