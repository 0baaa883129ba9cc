/*
 * Declares contracts for RxJava use cases grouped under one parent type: requests, sends and
 * deletes return a Single, retrievals return a Flowable stream, and refreshes return a
 * Completable.
 */
package com.domain.interactor

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface ReactiveInteractor {

  interface RequestInteractor<in Params, Result> : ReactiveInteractor {

    /**
     * Params defaults to null, so callers may omit it.
     */
    fun execute(params: Params? = null): Single<Result>
  }

  interface SendInteractor<in Params, Result> : ReactiveInteractor {

    fun sendSingle(params: Params): Single<Result>
  }

  interface DeleteInteractor<in Params, Result> : ReactiveInteractor {

    fun deleteSingle(params: Params): Single<Result>
  }

  interface RetrieveInteractor<in Params, Result> : ReactiveInteractor {

    fun getBehaviorStream(params: Params): Flowable<Result>
  }

  interface RefreshInteractor<in Params> : ReactiveInteractor {

    fun refreshSingle(params: Params): Completable
  }
}
