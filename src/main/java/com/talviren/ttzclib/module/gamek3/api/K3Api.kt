/*
 * Retrofit interface for the K3 home data, requested by a POST without a body.
 */
package com.talviren.ttzclib.module.gamek3.api

import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.POST

interface K3Api {

    //首页数据
    @POST("/Api/Index/index")
    fun getHomeData(): Observable<HttpRootResult<K3HomeResponce>>
}
