/*
 * Retrofit declarations for the user-center records, messages, promotion QR code, proxy income and
 * the recharge and withdrawal requests. The record and message queries send a whole request object
 * as the body through Body, so their filter and paging values live in those request classes and
 * are encoded by the configured converter, not as form fields. loadSSZCQrCode and loadPayTransfer
 * send nothing. Each call returns a cold Observable wrapping a HttpRootResult.
 */
package com.talviren.ssczlib.api

import com.talviren.ssczlib.entity.BettingRecordReq
import com.talviren.ssczlib.entity.BettingRecordResp
import com.talviren.ssczlib.entity.GameRecordReq
import com.talviren.ssczlib.entity.GameRecordResp
import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.entity.PayTransfer
import com.talviren.ssczlib.entity.ProxyMoneyReq
import com.talviren.ssczlib.entity.ProxyMoneyResp
import com.talviren.ssczlib.entity.ReappearanceRecordReq
import com.talviren.ssczlib.entity.ReappearanceRecordResp
import com.talviren.ssczlib.entity.RechargeRecordReq
import com.talviren.ssczlib.entity.RechargeRecordResp
import com.talviren.ssczlib.entity.SszcQrCodeResp
import com.talviren.ssczlib.entity.UserCenterMegResp
import com.talviren.ssczlib.entity.UserCenterMsgReq
import com.talviren.ssczlib.entity.WithdrawalRecordReq
import com.talviren.ssczlib.entity.WithdrawalRecordResp
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * doRecharge and doWithdraw are the only form-encoded calls. They send money as the exact string
 * passed in, so formatting and range checks are up to the caller. The withdrawal password goes in
 * the password field, and the bank value sent with a recharge goes in the bank field.
 */
interface UserCenterApi {

    /*获取投注记录*/
    @POST("/api/lottery/record/betLog")
    fun loadBettingRecord(@Body req: BettingRecordReq):
            Observable<HttpRootResult<BettingRecordResp>>

    /*获取充值记录*/
    @POST("/api/lottery/record/pay")
    fun loadRechargeRecord(@Body req: RechargeRecordReq):
            Observable<HttpRootResult<RechargeRecordResp>>

    /*获取提现记录*/
    @POST("/api/lottery/record/withdraw")
    fun loadWithdrawalRecord(@Body req: WithdrawalRecordReq):
            Observable<HttpRootResult<WithdrawalRecordResp>>

    /*加载棋牌游戏记录*/
    @POST("/api/lottery/record/poker")
    fun loadGameRecord(@Body req: GameRecordReq):
            Observable<HttpRootResult<GameRecordResp>>

    /*加载反水记录*/
    @POST("/api/lottery/record/rebate")
    fun loadReappearanceRecord(@Body req: ReappearanceRecordReq):
            Observable<HttpRootResult<ReappearanceRecordResp>>

    /*加载会员消息*/
    @POST("/api/lottery/msg/msg")
    fun loadMyMessage(@Body req: UserCenterMsgReq):
            Observable<HttpRootResult<UserCenterMegResp>>

    /*加载推广二维码*/
    @POST("/api/lottery/user/qrcode")
    fun loadSSZCQrCode():
            Observable<HttpRootResult<SszcQrCodeResp>>


    /*加载代理记录*/
    @POST("/api/lottery/user/proxyIncome")
    fun loadProxyMoneyRecord(@Body req: ProxyMoneyReq):
            Observable<HttpRootResult<ProxyMoneyResp>>

    /*获取充值银行*/
    @POST("/api/lottery/pay/transfer")
    fun loadPayTransfer():
            Observable<HttpRootResult<PayTransfer>>

    /*提交充值申请*/
    @FormUrlEncoded
    @POST("/api/lottery/pay/doTransfer")
    fun doRecharge(@Field("money") money: String, @Field("bank") bank: String):
            Observable<HttpRootResult<Any>>

    /*提交提款申请*/
    @FormUrlEncoded
    @POST("/api/lottery/user/withdraw")
    fun doWithdraw(@Field("money") money: String, @Field("password") password: String):
            Observable<HttpRootResult<Any>>
}
