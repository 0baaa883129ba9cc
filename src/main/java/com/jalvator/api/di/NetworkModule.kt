package com.jalvator.api.di

import com.jalvator.api.JalvatorUpdatedApis
import com.jalvator.api.EndpointManager
import com.google.gson.Gson
import javax.inject.Singleton
import retrofit2.Retrofit

object NetworkModule {

    /**
     * A single Gson instance is shared by all consumers.
     */
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * Every API built from this Retrofit targets the jalvatorSecureApi base URL.
     */
    @Singleton
    fun provideRetrofit(): Retrofit {
        return JalvatorUpdatedApis.getRetrofitBuilder(EndpointManager.getInstance().jalvatorSecureApi).build();
    }
}
