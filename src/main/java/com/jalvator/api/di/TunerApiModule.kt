/*
 * Creates the tuner API client from the shared Retrofit, so it uses that Retrofit's base URL and
 * settings.
 */
package com.jalvator.api.di

import com.jalvator.api.JalvatorTunerApiFECKt
import javax.inject.Singleton
import retrofit2.Retrofit

object TunerApiModule {

    @Singleton
    fun provideJalvatorTunerApiFECKt(retrofit: Retrofit): JalvatorTunerApiFECKt {
        return retrofit.create(JalvatorTunerApiFECKt::class.java)
    }
}
