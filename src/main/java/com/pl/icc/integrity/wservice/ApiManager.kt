package com.pl.icc.integrity.wservice

import com.pl.icc.integrity.R
import com.pl.icc.integrity.core.CoreApplication
import com.pl.icc.integrity.data.Report
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface IccApi {

    @POST("report")
    fun postReport(@Body report: Report): Single<Result>

    @POST("question")
    fun postQuestion(@Body report: Report): Single<Result>
}

object ApiManager {

    /**
     * The base URL is the system property integrity.api.url where it is set, else the
     * api_base_url string. It is read on every call.
     */
    fun getIccApi(): IccApi = Retrofit.Builder()
            .baseUrl(System.getProperty("integrity.api.url") ?: CoreApplication.getStringRes(R.string.api_base_url))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IccApi::class.java)
}
