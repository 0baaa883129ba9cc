/*
 * Dagger provider that builds the tuner API service from a Retrofit instance. Unlike the network
 * factories, it keeps the injected Retrofit provider. On each get() it fetches Retrofit from that
 * provider and passes it to the TunerApiModule singleton. create() makes a new factory on every
 * call, and a null result from the module throws.
 */
package com.jalvator.api.di;

import com.jalvator.api.JalvatorTunerApiFECKt;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class TunerApiModule_ProvideJalvatorTunerApiFECKtFactory implements Provider<JalvatorTunerApiFECKt> {
  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public TunerApiModule_ProvideJalvatorTunerApiFECKtFactory(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JalvatorTunerApiFECKt get() {
    return provideJalvatorTunerApiFECKt(retrofitProvider.get());
  }

  public static TunerApiModule_ProvideJalvatorTunerApiFECKtFactory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new TunerApiModule_ProvideJalvatorTunerApiFECKtFactory(retrofitProvider);
  }

  public static JalvatorTunerApiFECKt provideJalvatorTunerApiFECKt(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(TunerApiModule.INSTANCE.provideJalvatorTunerApiFECKt(retrofit));
  }
}
