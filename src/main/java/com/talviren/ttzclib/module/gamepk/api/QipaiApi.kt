/*
 * Retrofit calls for entering a chess game, which posts the form field id and answers a URL, and
 * for leaving it.
 */
package com.talviren.ttzclib.module.gamepk.api

import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface QipaiApi {

    //进入棋牌游戏：游戏页的地址（无 id 时为默认平台）
    @POST("/api/game/login")
    @FormUrlEncoded
    fun doqipaiLogin(@Field("id") id: String?): Observable<HttpRootResult<String>>

    //退出棋牌游戏
    @POST("/api/game/logout")
    fun doqipaiLogout(): Observable<HttpRootResult<Any>>
}
