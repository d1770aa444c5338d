/*
 * Retrofit POST declarations for home-page content, lottery game data and bets, balances,
 * third-party card-game services and message read state. Each returns a cold Observable wrapping a
 * HttpRootResult. Calls with arguments are form-encoded. Lottery calls are keyed by a game string,
 * and results and bets also by a period string, taken from earlier categories and periods
 * responses. Several paths end in a slash and others do not, and requests go to each path exactly
 * as written.
 */
package com.talviren.ssczlib.api

import com.talviren.ssczlib.entity.BalanceResponse
import com.talviren.ssczlib.entity.GameCategoryResponse
import com.talviren.ssczlib.entity.GameItemsResponse
import com.talviren.ssczlib.entity.GameNextResultResponse
import com.talviren.ssczlib.entity.GamePlayToServiceResponse
import com.talviren.ssczlib.entity.GameResultResponse
import com.talviren.ssczlib.entity.HomeGameResponse
import com.talviren.ssczlib.entity.HomeMidImgResponse
import com.talviren.ssczlib.entity.HomeMsgResponse
import com.talviren.ssczlib.entity.HomeNoticeResponse
import com.talviren.ssczlib.entity.HomePokerResponse
import com.talviren.ssczlib.entity.HomeRankResponse
import com.talviren.ssczlib.entity.HomeSlideResponse
import com.talviren.ssczlib.entity.HttpRootResult
import com.talviren.ssczlib.entity.MarkMsgReadResponse
import com.talviren.ssczlib.entity.PokerGameResponse
import com.talviren.ssczlib.entity.QipaiLoginBean
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * playGameToService sends one items[] form field for each list entry, so ["a","b"] becomes two
 * items[] fields, and the stake goes as text. doGameScore and doGameScore2 have the same path,
 * fields and types, so they send identical requests and only the caller tells them apart.
 * doPokerBalance decodes straight into the nested BalanceResultBean, not BalanceResponse.
 * markMsgRead takes all message ids as one string field.
 */
interface GameApi {

    /*获取首页公告*/
    @POST("/api/lottery/index/notice")
    fun getHomeNotice(): Observable<HttpRootResult<HomeNoticeResponse>>

    /*获取首页广告图片*/
    @POST("/api/lottery/index/banners")
    fun getHomeAdImg(): Observable<HttpRootResult<HomeMidImgResponse>>

    /*获取首页排行*/
    @POST("/api/lottery/index/ranks")
    fun getHomeRanks(): Observable<HttpRootResult<HomeRankResponse>>

    /*获取首页游戏*/
    @POST("/api/lottery/index/games")
    fun getHomeGames(): Observable<HttpRootResult<HomeGameResponse>>

    /*获取首页轮播图*/
    @POST("/api/lottery/index/slides")
    fun getHomeSlides(): Observable<HttpRootResult<HomeSlideResponse>>

    /*获取首页棋牌游戏*/
    @POST("/api/lottery/poker/services")
    fun getHomePoker(): Observable<HttpRootResult<HomePokerResponse>>

    /*获取首页消息*/
    @POST("/api/lottery/msg/indexMsg")
    fun getHomeMsg(): Observable<HttpRootResult<HomeMsgResponse>>

    /*获取游戏分类*/
    @POST("/api/lottery/game/categories")
    fun getGameCategories(): Observable<HttpRootResult<GameCategoryResponse>>

    /*获取游戏项目*/
    @FormUrlEncoded
    @POST("/api/lottery/game/items/")
    fun getGameItems(@Field("game") game: String): Observable<HttpRootResult<GameItemsResponse>>

    /*获取下期开奖时间*/
    @FormUrlEncoded
    @POST("/api/lottery/game/periods/")
    fun getGameNextResult(@Field("game") game: String): Observable<HttpRootResult<GameNextResultResponse>>

    /*获取游戏开奖结果*/
    @FormUrlEncoded
    @POST("/api/lottery/game/getResult/")
    fun getGameResult(@Field("game") game: String, @Field("period") period: String): Observable<HttpRootResult<GameResultResponse>>

    /*提交游戏所选内容*/
    @FormUrlEncoded
    @POST("/api/lottery/game/bet/")
    fun playGameToService(@Field("game") game: String, @Field("period") period: String, @Field("items[]") items: ArrayList<String>, @Field("money") money: String):
            Observable<HttpRootResult<GamePlayToServiceResponse>>

    /*获取游戏余额*/
    @POST("/api/lottery/user/balance")
    fun getBalance(): Observable<HttpRootResult<BalanceResponse>>

    /*获取游戏棋牌游戏列表*/
    @FormUrlEncoded
    @POST("/api/lottery/poker")
    fun getPokerList(@Field("service") service: String): Observable<HttpRootResult<PokerGameResponse>>

    /*棋牌登录*/
    @FormUrlEncoded
    @POST("/api/lottery/poker/go")
    fun doQipaiLogin(@Field("service") service: String, @Field("gameId") gameId: String): Observable<HttpRootResult<QipaiLoginBean>>

    /*棋牌积分转入*/
    @FormUrlEncoded
    @POST("/api/lottery/poker/doTransit")
    fun doGameScore(@Field("service") service: String, @Field("type") type: String, @Field("money") money: Float): Observable<HttpRootResult<Any>>

    /*棋牌积分转入2*/
    @FormUrlEncoded
    @POST("/api/lottery/poker/doTransit")
    fun doGameScore2(@Field("service") service: String, @Field("type") type: String, @Field("money") money: Float): Observable<HttpRootResult<Any>>

    /*查看第三方游戏余额*/
    @FormUrlEncoded
    @POST("/api/lottery/poker/balance")
    fun doPokerBalance(@Field("service") service: String): Observable<HttpRootResult<BalanceResponse.BalanceResultBean>>

    /*标记消息已读*/
    @FormUrlEncoded
    @POST("/api/lottery/msg/markMsgRead")
    fun markMsgRead(@Field("msgIds") msgIds: String): Observable<HttpRootResult<MarkMsgReadResponse>>

}
