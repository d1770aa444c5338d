/*
 * Declares the HTTP calls the K3 lottery game makes to its server as a Retrofit interface, and
 * each method returns an RxJava Observable of HttpRootResult around the typed payload. Bets, stake
 * deductions and win credits post form fields, while the two balance calls post with no body. No
 * request is sent until the returned Observable is subscribed.
 */
package com.talviren.ttzclib.module.gamek3.api

import com.talviren.ttzclib.entity.gamek3.Balance
import com.talviren.ttzclib.entity.gamek3.K3GameResponce
import com.talviren.ttzclib.entity.gamek3.K3NewLotteryResponce
import com.talviren.ttzclib.entity.gamek3.K3PlayGameResponce
import com.talviren.ttzclib.entity.gamek3.LotteryGameBalance
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface K3GameApi {

    //下注
    @POST("/Api/Ajax/bet_request")
    @FormUrlEncoded
    fun playGame(@Field("id") id :Int ,@Field("number") number :String ,@Field("bet") bet :String ): Observable<HttpRootResult<K3PlayGameResponce>>

    //投注扣款
    @POST("/api/game/down_coin")
    @FormUrlEncoded
    fun downScore(@Field("game_id")  game_id :String , @Field("coin") coin :String): Observable<HttpRootResult<String>>

    //投注赢款
    @POST("/api/game/up_coin")
    @FormUrlEncoded
    fun upScore(@Field("game_id") game_id :String ,@Field("coin") coin :String): Observable<HttpRootResult<String>>

    //游戏获取玩法
    @POST("/Api/Ajax/lottery_bet")
    @FormUrlEncoded
    fun getGameData(@Field("type") type :Int): Observable<HttpRootResult<K3GameResponce>>

    //投注新的一期游戏
    @POST("/Api/Ajax/lottery_time")
    @FormUrlEncoded
    fun getNewLottery(@Field("type") type :Int): Observable<HttpRootResult<K3NewLotteryResponce>>

    //游戏刷新余额
    @POST("/api/ajax/show_user_coin")
    fun refreshBalance(): Observable<HttpRootResult<java.util.ArrayList<LotteryGameBalance>>>

    //登录后取用户信息
    @POST("/Api/User/updateUser")
    fun getBalance(): Observable<HttpRootResult<Balance>>
}
