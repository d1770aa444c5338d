package com.talviren.ssczlib.api

import com.talviren.ssczlib.entity.GameCategoryResponse
import com.talviren.ssczlib.entity.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.POST

/**
 * Lottery history endpoints. loadLotteryTitle lists the games by category; it is the same endpoint as
 * GameApi.getGameCategories.
 */
interface LotteryHistoryApi {

    /*获取彩种分类*/
    @POST("/api/lottery/game/categories")
    fun loadLotteryTitle(): Observable<HttpRootResult<GameCategoryResponse>>
}
