package com.talviren.ttzclib.module.gamepk.api

import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.POST

interface QipaiApi {

    //退出棋牌游戏
    @POST("/api/game/logout")
    fun doqipaiLogout(): Observable<HttpRootResult<Any>>
}
